package com.quarobex.obo.p.amob.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.quarobex.obo.p.amob.common.BaseController;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.ws.impl.RemoteMssUserMessageServiceRequest;
import com.quarobex.obo.p.amob.wsdl.userMessageCountRetBean;
import com.quarobex.obo.p.amob.wsdl.userMessageRetBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that runs user message queries on its own inbox thread; replies use the request code
 * plus two, 1351 to 1353 and 1361 to 1363.
 */
public class MssUserMessageController extends BaseController {

    private static final String TAG = LoginController.class.getSimpleName();
    /**
     * Single pattern instance
     */
    private static MssUserMessageController instance = null;
    /**
     * Outbox (Handler reference) list containing every handler that should be
     * notified when an outgoing message is fired
     */
    private final List<Handler> outboxHandlers = new CopyOnWriteArrayList<Handler>();
    /**
     * Handler thread for asynchronous processing
     */
    private final HandlerThread inboxHandlerThread;

    /**
     * Private constructor, launches the inbox handler thread.
     */
    private MssUserMessageController() {
        super();
        inboxHandlerThread = new HandlerThread("Controller Inbox");
        // Must run before getLooper(), which returns null for a thread that has not started.
        inboxHandlerThread.start();
        inboxHandler = new Handler(inboxHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // All requests are handled one after another on the inbox thread.
                MssUserMessageController.this.handleMessage(msg);
            }
        };
    }

    /**
     * Retrieves current instance of the Singleton
     *
     * @return Current Instance
     */
    public static MssUserMessageController getInstance() {
        if (instance == null) {
            instance = new MssUserMessageController();
        }
        return instance;
    }

    /**
     * Closes all threads running on the controller
     */
    public final void dispose() {
        inboxHandlerThread.getLooper().quit();
        for (Handler handler : outboxHandlers) {
            // Drops each outbox handler (the loop runs over a snapshot of the list); its
            // looper belongs to the screen that made it and keeps running.
            outboxHandlers.remove(handler);
        }
    }

    /**
     * Get reference to controller's inbox
     *
     * @return Handler (inbox)
     */
    @Override
    public final Handler getInboxHandler() {
        return inboxHandler;
    }

    /**
     * Get current outbox size
     *
     * @return Integer
     */
    public final Integer getOutboxSize() {
        return outboxHandlers.size();
    }

    /**
     * Add a reference to outbox queue
     *
     * @param handler Handler object
     */
    public final void addOutboxHandler(Handler handler) {
        outboxHandlers.add(handler);
    }

    /**
     * Remove a reference from outbox queue
     *
     * @param handler Handler object
     */
    public final void removeOutboxHandler(Handler handler) {
        outboxHandlers.remove(handler);
    }

    /**
     * Notify all outbox references of an available response
     * for the request
     *
     * @param what Message type
     * @param arg1 Optional Message argument #1
     * @param arg2 Optional Message argument #2
     * @param obj  Message Object (data to pass back to the outbox)
     */
    final void notifyOutboxHandlers(final int what, final int arg1, final int arg2,
                                    final Object obj) {
        if (outboxHandlers.isEmpty()) {
            Log.w(TAG, String.format("No outbox handler to handle outgoing message " + "(%d)", what));
        } else {
            for (Handler handler : outboxHandlers) { // notify
                // One Message per receiver, since a Message can be sent only once; the payload
                // object is the same for all of them.
                final Message msg = Message
                        .obtain(handler, what, arg1, arg2, obj);
                msg.sendToTarget();
            }
        }
    }

    @Override
    protected void handleMessage(final Message msg) {
        Log.d(TAG, "Received message: " + msg);
        RemoteMssUserMessageServiceRequest remoteRequest = new RemoteMssUserMessageServiceRequest();
        // Case 1351 reads its inputs from this Bundle, while case 1361 reads arg1, arg2 and obj.
        Bundle bundle = msg.getData();
        switch (msg.what) {
            /**
             * 通知查询
             */
            case ControllerProtocol.V2C_GET_UN_READ_MESSAGE_NUM_REQUEST: {
                Integer userId = null;
                // An absent key leaves the value null and it is passed on as null; a present value
                // that is not a decimal integer throws NumberFormatException.
                if (bundle.getString("userId") != null) {
                    userId = Integer.parseInt(bundle.getString("userId"));
                }
                String identification = bundle.getString("identification");
                Integer type = null;
                if (bundle.getString("type") != null) {
                    type = Integer.parseInt(bundle.getString("type"));
                }
                Integer status = null;
                if (bundle.getString("status") != null) {
                    status = Integer.parseInt(bundle.getString("status"));
                }
                userMessageCountRetBean userMessageCountRetBean = remoteRequest.getUserMessageCount(
                        userId, identification, type, status);
                notifyOutboxHandlers(ControllerProtocol.C2V_GET_UN_READ_MESSAGE_NUM_REQUEST_RESPONSE, 0, 0, userMessageCountRetBean);
                break;
            }

            /**
             * 消息查询
             */
            case ControllerProtocol.V2C_GET_USER_MESSAGE_REQUEST: {
                final Map<String, Object> paraMap = (Map<String, Object>) msg.obj;
                // arg1 and arg2 come straight from the request message; the third and fourth
                // arguments are always an empty string and false.
                userMessageRetBean userMessageRetBean = remoteRequest.getUserMessageList(msg.arg1,
                        msg.arg2, "", false, paraMap);
                this.notifyOutboxHandlers(ControllerProtocol.C2V_GET_USER_MESSAGE_REQUEST_RESPONSE, 0, 0, userMessageRetBean);
                break;
            }

            // Other codes are ignored without a reply.
            default:
                break;
        }

    }

    final void quit() {
        // Posts code 2 with a null payload to every outbox handler; no thread is stopped.
        notifyOutboxHandlers(ControllerProtocol.C_QUIT, 0, 0, null);
    }
}
