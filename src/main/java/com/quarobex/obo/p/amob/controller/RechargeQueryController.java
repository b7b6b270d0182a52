package com.quarobex.obo.p.amob.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.quarobex.obo.p.amob.bean.CompInfoRetBean;
import com.quarobex.obo.p.amob.bean.TotalDetailVouchRetBean;
import com.quarobex.obo.p.amob.common.BaseController;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.ws.impl.RemoteAccountServiceRequest;
import com.quarobex.obo.p.amob.ws.impl.RemoteRechargeServiceRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton running recharge detail and company info queries on its own inbox thread; request 601
 * is answered as 603 and request 301 as 303.
 */
public class RechargeQueryController extends BaseController {

    private static final String TAG = LoginController.class.getSimpleName();
    /**
     * Single pattern instance
     */
    private static RechargeQueryController instance = null;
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
    private RechargeQueryController() {
        super();
        inboxHandlerThread = new HandlerThread("Controller Inbox");
        // Must run before getLooper(), which returns null for a thread that has not started.
        inboxHandlerThread.start();
        inboxHandler = new Handler(inboxHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Queries are handled one at a time on the inbox thread.
                RechargeQueryController.this.handleMessage(msg);
            }
        };
    }

    /**
     * Retrieves current instance of the Singleton
     *
     * @return Current Instance
     */
    public static RechargeQueryController getInstance() {
        if (instance == null) {
            instance = new RechargeQueryController();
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
                // Each receiver needs its own Message, since a Message can be queued only once.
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
             * 查询充值明细
             */
            case ControllerProtocol.V2C_RECHARGE_QUERY_REQUEST: {
                // For code 601, obj must be a Map of String to String; the element types are not
                // checked at this cast.
                Map<String, String> map = (Map<String, String>) msg.obj;
                RemoteRechargeServiceRequest remoteRequest = new RemoteRechargeServiceRequest();
                TotalDetailVouchRetBean totalDetailVouchRetBean = remoteRequest
                        .getTotalDetailVouchBeanListService(map);
                notifyOutboxHandlers(ControllerProtocol.C2V_RECHARGE_QUERY_RESPONSE, 0, 0, totalDetailVouchRetBean);
                break;
            }

            /**
             * 公司信息查询请求
             */
            case ControllerProtocol.V2C_ACCOUNT_REQUEST: {
                // For code 301, obj must be the company number as a String; other types throw
                // ClassCastException, and null is passed on.
                String compNo = (String) msg.obj;
                RemoteAccountServiceRequest rRequest = new RemoteAccountServiceRequest();
                CompInfoRetBean compInfoRetBean = rRequest.getCompInfo(compNo);
                notifyOutboxHandlers(ControllerProtocol.C2V_ACCOUNT_REQUEST_RESPONSE, 0, 0, compInfoRetBean);
                break;
            }

            default:
                // Other codes are ignored without a reply.
                break;
        }

    }

    final void quit() {
        // Posts code 2 with a null payload to every outbox handler; the inbox thread keeps
        // running.
        notifyOutboxHandlers(ControllerProtocol.C_QUIT, 0, 0, null);
    }

}
