package com.quarobex.obo.p.amob.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.quarobex.obo.p.amob.bean.UserRelCompNoBean;
import com.quarobex.obo.p.amob.common.BaseController;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.ws.impl.RemoteMssUserBusinessRequest;
import com.quarobex.obo.p.amob.wsdl.userRelCompNoRetBean;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 用户业务相关Controller: binds companies to the user (1251, answered with 1253).
 */
public class MssUserBusinessController extends BaseController {

    private static final String TAG = MssUserBusinessController.class.getSimpleName();
    /**
     * Single pattern instance
     */
    private static MssUserBusinessController instance = null;
    /**
     * Outbox (Handler reference) list containing every handler that should be
     * notified when an outgoing message is fired
     */
    private final List<Handler> outboxHandlers = new CopyOnWriteArrayList<>();
    /**
     * Handler thread for asynchronous processing
     */
    private final HandlerThread inboxHandlerThread;

    /**
     * Private constructor, launches the inbox handler thread.
     */
    private MssUserBusinessController() {
        super();
        inboxHandlerThread = new HandlerThread("Controller Inbox");
        // Started before getLooper(), which returns null for a thread that has not started.
        inboxHandlerThread.start();
        inboxHandler = new Handler(inboxHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Requests are processed strictly in arrival order on the inbox thread.
                MssUserBusinessController.this.handleMessage(msg);
            }
        };
    }

    /**
     * Retrieves current instance of the Singleton
     *
     * @return Current Instance
     */
    public static MssUserBusinessController getInstance() {
        if (instance == null) {
            instance = new MssUserBusinessController();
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
            // No registered outbox handler means the reply is dropped, with only a warning.
            Log.w(TAG, String.format("No outbox handler to handle outgoing message " + "(%d)", what));
        } else {
            for (Handler handler : outboxHandlers) { // notify
                // Separate Message per receiver, because a Message can be queued only once.
                final Message msg = Message
                        .obtain(handler, what, arg1, arg2, obj);
                msg.sendToTarget();
            }
        }
    }

    @Override
    protected void handleMessage(final Message msg) {
        Log.d(TAG, "Received message: " + msg);
        switch (msg.what) {
            /**
             * 绑定加油卡
             */
            case ControllerProtocol.V2C_ADD_IC_CARDS_REQUEST: {
                // obj holds the list of companies to bind under "userRelCompNoList"; the reply is
                // null when the call fails.
                Map<String, List> oMap = (Map<String, List>) msg.obj;
                final List<UserRelCompNoBean> userRelCompNoList = oMap.get("userRelCompNoList");
                final RemoteMssUserBusinessRequest remoteRequest = new RemoteMssUserBusinessRequest();
                userRelCompNoRetBean retBean = remoteRequest.createUserRelCompNoList(userRelCompNoList);
                notifyOutboxHandlers(ControllerProtocol.C2V_ADD_IC_CARDS_RESPONSE, 0, 0, retBean);
                break;
            }

            default:
                break;
        }

    }

    final void quit() {
        // Posts code 2 with a null payload; it does not stop the inbox thread.
        notifyOutboxHandlers(ControllerProtocol.C_QUIT, 0, 0, null);
    }

}
