package com.quarobex.obo.p.amob.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.quarobex.obo.p.amob.bean.EpayRetBean;
import com.quarobex.obo.p.amob.bean.RechargeResultRetBean;
import com.quarobex.obo.p.amob.bean.RechargeRetBean;
import com.quarobex.obo.p.amob.common.BaseController;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.ws.impl.RemoteEpayServiceRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Singleton handling recharge card and online recharge requests on its own inbox thread; each
 * reply uses the request code plus two (1271 to 1273, 1281 to 1283, 1291 to 1293, 1301 to 1303).
 */
public class RechargeController extends BaseController {

    private static final String TAG = LoginController.class.getSimpleName();
    /**
     * Single pattern instance
     */
    private static RechargeController instance = null;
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
    private RechargeController() {
        super();
        inboxHandlerThread = new HandlerThread("Controller Inbox");
        // Must run before getLooper(), which returns null for a thread that has not started.
        inboxHandlerThread.start();
        inboxHandler = new Handler(inboxHandlerThread.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // All requests, including payment submissions, run one at a time on the inbox
                // thread.
                RechargeController.this.handleMessage(msg);
            }
        };
    }

    /**
     * Retrieves current instance of the Singleton
     *
     * @return Current Instance
     */
    public static RechargeController getInstance() {
        if (instance == null) {
            instance = new RechargeController();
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
            // With an empty outbox, the result of the request is dropped and only a warning is
            // logged.
            Log.w(TAG, String.format("No outbox handler to handle outgoing message " + "(%d)", what));
        } else {
            for (Handler handler : outboxHandlers) { // notify
                // A new Message per receiver, since one Message cannot be sent twice; the result
                // object is shared.
                final Message msg = Message
                        .obtain(handler, what, arg1, arg2, obj);
                msg.sendToTarget();
            }
        }
    }

    @Override
    protected void handleMessage(final Message msg) {
        Log.d(TAG, "Received message: " + msg);

        // One service object per message, used by whichever case runs.
        RemoteEpayServiceRequest epayService = new RemoteEpayServiceRequest();

        // Every case reads its inputs from the message's Bundle; msg.obj is not used here.
        Bundle bundle = msg.getData();
        switch (msg.what) {
            /**
             * 验证充值卡
             */
            case ControllerProtocol.V2C_RECHARGE_BY_RECHARGECARD_REQUEST: {
                // getString returns null for an absent key, and such nulls are passed to the
                // service unchanged.
                String priCardNo = bundle.getString("priCardNo");
                String rechargeCardNo = bundle.getString("rechargeCardNo");
                RechargeRetBean rechargeRetBean = epayService.verifyRechargeCard(priCardNo, rechargeCardNo);
                notifyOutboxHandlers(ControllerProtocol.C2V_RECHARGE_BY_RECHARGECARD_REQUEST_RESPONSE, 0, 0, rechargeRetBean);
                break;
            }

            /**
             * 使用充值卡进行充值交易
             */
            case ControllerProtocol.V2C_RECHARGE_CONFIRM_BY_RECHARGECARD_REQUEST: {
                String priCardNo = bundle.getString("priCardNo");
                String rechargeCardNo = bundle.getString("rechargeCardNo");
                String mobile = bundle.getString("mobile");
                RechargeResultRetBean rechargeResultRetBean = epayService.payRechargeCard(priCardNo,
                        rechargeCardNo, mobile);
                notifyOutboxHandlers(ControllerProtocol.C2V_RECHARGE_CONFIRM_BY_RECHARGECARD_REQUEST_RESPONSE, 0, 0, rechargeResultRetBean);
                break;
            }

            /**
             * 充值校验
             */
            case ControllerProtocol.V2C_RECHARGE_BY_ALIPAY_REQUEST: {
                String priCardNo = bundle.getString("priCardNo");
                // The amount stays a String; it is not parsed or range-checked here.
                String tradeAmount = bundle.getString("tradeAmount");

                EpayRetBean epayRetBean = epayService.rechargeVerify(priCardNo, tradeAmount);
                this.notifyOutboxHandlers(ControllerProtocol.C2V_RECHARGE_BY_ALIPAY_REQUEST_RESPONSE, 0, 0, epayRetBean);
                break;
            }

            /**
             * 在线充值提交
             */
            case ControllerProtocol.V2C_RECHARGE_CONFIRM_BY_ALIPAY_REQUEST: {
                String priCardNo = bundle.getString("priCardNo");
                String mobile = bundle.getString("mobile");
                String userId = bundle.getString("userId");
                String tradeAmount = bundle.getString("tradeAmount");
                String epayType = bundle.getString("epayType");
                String epayFromChannel = bundle.getString("epayFromChannel");
                RechargeResultRetBean rechargeResultRetBean = epayService.paymentSubmit(priCardNo,
                        mobile, userId, tradeAmount, epayType, epayFromChannel);
                notifyOutboxHandlers(ControllerProtocol.C2V_RECHARGE_CONFIRM_BY_ALIPAY_REQUEST_RESPONSE, 0, 0, rechargeResultRetBean);
                break;
            }

            default:
                // Unknown codes produce no reply.
                break;
        }

    }

    final void quit() {
        // Posts code 2 with a null payload; no thread is stopped.
        notifyOutboxHandlers(ControllerProtocol.C_QUIT, 0, 0, null);
    }
}
