package com.quarobex.obo.p.amob.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.bean.UserIdRetBean;
import com.quarobex.obo.p.amob.common.BaseController;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.ws.impl.RemoteUserServiceRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton that runs user account requests on its own inbox thread and answers every registered
 * outbox handler with the request code plus two, e.g. request 1221 is answered with 1223.
 */
public class MssUserController extends BaseController {

    private static final String TAG = LoginController.class.getSimpleName();
    /**
     * Single pattern instance
     */
    private static MssUserController instance = null;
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
    private MssUserController() {
        super();
        inboxHandlerThread = new HandlerThread("Controller Inbox");
        // The thread must be started before getLooper(), which returns null for a thread that has
        // not started and otherwise waits until the looper exists.
        inboxHandlerThread.start();
        inboxHandler = new Handler(inboxHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // Every request is forwarded here, so requests are handled one at a time on the
                // inbox thread, never on the sender's thread.
                MssUserController.this.handleMessage(msg);
            }
        };
    }

    /**
     * Retrieves current instance of the Singleton
     *
     * @return Current Instance
     */
    public static MssUserController getInstance() {
        // The first call creates the controller and starts its thread; later calls return the same
        // instance.
        if (instance == null) {
            instance = new MssUserController();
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
            // The instance field is left set, so getInstance keeps returning this controller
            // afterwards.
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
            // With no outbox handler registered, the reply is dropped and only a warning is
            // logged.
            Log.w(TAG, String.format("No outbox handler to handle outgoing message " + "(%d)", what));
        } else {
            for (Handler handler : outboxHandlers) { // notify
                // Each receiver gets its own Message, since one Message can be queued only once;
                // all of them share the same obj.
                final Message msg = Message
                        .obtain(handler, what, arg1, arg2, obj);
                msg.sendToTarget();
            }
        }
    }


    @Override
    protected void handleMessage(final Message msg) {
        Log.d(TAG, "Received message: " + msg);
        // Unchecked cast: every case here expects obj to be a Map with String keys, or null.
        final Map<String, Object> paraMap = (Map<String, Object>) msg.obj;
        RemoteUserServiceRequest remoteRequest = new RemoteUserServiceRequest();
        ReturnBean returnBean = new ReturnBean();
        switch (msg.what) {
            /**
             * 注册并激活手机
             */
            case ControllerProtocol.V2C_REGISTER_USER_REQUEST: {
                returnBean = remoteRequest.registerAndActivedMobile(paraMap);
                this.notifyOutboxHandlers(ControllerProtocol.C2V_REGISTER_USER_RESPONSE, 0, 0, returnBean);
                break;
            }

            /**
             * 被动激活
             */
            case ControllerProtocol.V2C_ACTIVE_MOBILE_OR_EMAIL_REQUEST: {
                returnBean = remoteRequest.activeMobileOrEmail(paraMap);
                this.notifyOutboxHandlers(ControllerProtocol.C2V_ACTIVE_MOBILE_OR_EMAIL_RESPONSE, 0, 0, returnBean);
                break;
            }

            /**
             * 重置密码 校验
             */
            case ControllerProtocol.V2C_VERIFY_RESETINFO_REQUEST: {
                // Each value must be a String or absent; any other type throws ClassCastException
                // here.
                String resetValue = (String) paraMap.get("resetValue");
                String resetType = (String) paraMap.get("resetType");
                String mobileOrEmail = (String) paraMap.get("mobileOrEmail");
                String resetMode = (String) paraMap.get("resetMode");
                UserIdRetBean userIdRetBean = remoteRequest.verifyResetInfo(resetValue, resetType, mobileOrEmail, resetMode);
                this.notifyOutboxHandlers(ControllerProtocol.C2V_VERIFY_RESETINFO_RESPONSE, 0, 0, userIdRetBean);
                break;
            }

            /**
             * 重置密码
             */
            case ControllerProtocol.V2C_RESET_PASSWORD_REQUEST: {
                returnBean = remoteRequest.resetPassword(paraMap);
                this.notifyOutboxHandlers(ControllerProtocol.C2V_RESET_PASSWORD_RESPONSE, 0, 0, returnBean);
                break;
            }

            case ControllerProtocol.V2C_UPDATE_USER_INFO_REQUEST: {
                returnBean = remoteRequest.updateUserInfoBean(paraMap);
                this.notifyOutboxHandlers(ControllerProtocol.C2V_UPDATE_USER_INFO_RESPONSE, 0, 0, returnBean);
                break;
            }

            case ControllerProtocol.V2C_APPLY_MEMBER_REQUEST: {
                // userId must be present, since a missing key throws NullPointerException on the
                // inbox thread; any value type is accepted through toString().
                final String userId = paraMap.get("userId").toString();
                returnBean = remoteRequest.applyMember(userId);
                this.notifyOutboxHandlers(ControllerProtocol.C2V_APPLY_MEMBER_RESPONSE, 0, 0, returnBean);
                break;
            }

            // Unknown codes get no reply.
            default:
                break;
        }

    }

    final void quit() {
        // Sends code 2 with a null payload to every outbox handler; it stops no thread, which is
        // left to dispose().
        notifyOutboxHandlers(ControllerProtocol.C_QUIT, 0, 0, null);
    }
}
