package com.quarobex.obo.p.amob.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.quarobex.obo.p.amob.common.BaseController;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.ws.impl.RemotePacNodeServiceRequest;
import com.quarobex.obo.p.amob.wsdl.nodeInfoListRetBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 网点管理相关Controller
 */
public class PacNodeController extends BaseController {

    private static final String TAG = PacNodeController.class.getSimpleName();
    /**
     * Created by the first getInstance call, whose constructor starts the inbox thread.
     */
    private static PacNodeController instance = null;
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
    private PacNodeController() {
        super();
        inboxHandlerThread = new HandlerThread("Controller Inbox");
        // Must run before getLooper(), which returns null for a thread that has not started.
        inboxHandlerThread.start();
        inboxHandler = new Handler(inboxHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                PacNodeController.this.handleMessage(msg);
            }
        };
    }

    /**
     * Retrieves current instance of the Singleton
     *
     * @return Current Instance
     */
    public static PacNodeController getInstance() {
        if (instance == null) {
            instance = new PacNodeController();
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
            // With an empty outbox, the reply is lost and only a warning is logged.
            Log.w(TAG, String.format("No outbox handler to handle outgoing message " + "(%d)", what));
        } else {
            for (Handler handler : outboxHandlers) { // notify
                // A fresh Message per receiver, since one Message cannot be queued twice.
                final Message msg = Message
                        .obtain(handler, what, arg1, arg2, obj);
                msg.sendToTarget();
            }
        }
    }

    @Override
    protected void handleMessage(final Message msg) {
        Log.d(TAG, "Received message: " + msg);

        RemotePacNodeServiceRequest pacNodeService = new RemotePacNodeServiceRequest();
        Bundle bundle = msg.getData();
        switch (msg.what) {
            /**
             * 网点查询
             */
            case ControllerProtocol.V2C_GET_NEAR_NODE_INFO_REQUEST: {
                // Bundle.getDouble returns 0.0 for a missing key, so absent coordinates are sent
                // as 0.0 rather than rejected.
                double currentLongitude = bundle.getDouble("currentLongitude");
                double currentLatitude = bundle.getDouble("currentLatitude");
                // null when the key is absent, and passed on as null.
                String nodeClass = bundle.getString("nodeClass");
                nodeInfoListRetBean nodeInfoListRetBean = pacNodeService.getNearNodeInfo(
                        currentLongitude, currentLatitude, nodeClass);
                // Reply code is the request code plus two: 1341 is answered as 1343.
                this.notifyOutboxHandlers(ControllerProtocol.C2V_GET_NEAR_NODE_INFO_REQUEST_RESPONSE, 0, 0, nodeInfoListRetBean);
                break;
            }
            default:
                break;
        }

    }

    final void quit() {
        // Posts code 2 with a null payload; the inbox thread keeps running.
        notifyOutboxHandlers(ControllerProtocol.C_QUIT, 0, 0, null);
    }

}
