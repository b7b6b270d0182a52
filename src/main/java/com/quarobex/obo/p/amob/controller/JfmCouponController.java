/*
 * Fetches a user's coupon list and coupon count on a background HandlerThread. Requests reach the
 * inbox handler with their parameters in the Message's Bundle, not in obj. The list request also
 * builds a small XML string around the userId and passes its QuarobexMD5.MD5 value as a signature.
 * Both results go to every registered outbox handler under their own response codes.
 */
package com.quarobex.obo.p.amob.controller;

import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.quarobex.obo.p.amob.bean.CouponCountResultRetBean;
import com.quarobex.obo.p.amob.bean.CouponResultRetBean;
import com.quarobex.obo.p.amob.common.BaseController;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.util.QuarobexMD5;
import com.quarobex.obo.p.amob.ws.impl.RemoteJfmCouponServiceRequest;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class JfmCouponController extends BaseController {

	private static final String TAG = JfmCouponController.class
			.getSimpleName();

	/**
	 * The list is copy-on-write, so broadcasting on the inbox thread and registering from the UI
	 * thread can overlap without a ConcurrentModificationException.
	 */
	private final List<Handler> outboxHandlers = new CopyOnWriteArrayList<Handler>();

	private final HandlerThread inboxHandlerThread = new HandlerThread(
			"Controller Inbox");

	private static JfmCouponController instance = null;

	private JfmCouponController() {

		inboxHandlerThread.start();

		inboxHandler = new Handler(inboxHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				JfmCouponController.this.handleMessage(msg);
			}
		};

	}

	public static JfmCouponController getInstance() {
		if (instance == null) {
			instance = new JfmCouponController();
		}
		return instance;
	}

	public final void dispose() {
		// Terminate the Looper loop, all pending tasks will be discarded
		inboxHandlerThread.getLooper().quit();
		// Drop every outbox handler (the loop runs over a snapshot of the list); their loopers
		// belong to the screens that made them and keep running
		for (Handler handler : outboxHandlers) {
			outboxHandlers.remove(handler);
		}
	};

	/** Get inbox Handler */
	@Override
	public final Handler getInboxHandler() {
		return inboxHandler;
	}

	// -----
	// Outboxes
	// -----
	public final Integer getOutboxSize() {
		return outboxHandlers.size();
	}

	public final void addOutboxHandler(Handler handler) {
		outboxHandlers.add(handler);
	}

	public final void removeOutboxHandler(Handler handler) {
		outboxHandlers.remove(handler);
	}

	/**
	 * A fresh Message is needed for each outbox because a Message can be queued to only one
	 * target.
	 */
	final void notifyOutboxHandlers(int what, int arg1, int arg2, Object obj) {
		if (outboxHandlers.isEmpty()) {
			Log.w(TAG,
					String.format(
							"No outbox handler to handle outgoing message (%d)",
							what));
		} else
			for (Handler handler : outboxHandlers) {
				Message msg = android.os.Message.obtain(handler, what, arg1,
						arg2, obj);
				msg.sendToTarget();
			}
	}

	/** Handle inbox message and take appropriate action */
	@Override
	protected void handleMessage(Message msg) {
		Log.d(TAG, "Received message: " + msg);
		String message = null;
		// This is created once per message, before the switch, so both cases share it.
		RemoteJfmCouponServiceRequest remoteRequest = new RemoteJfmCouponServiceRequest();
		// getData never returns null, so missing keys read as defaults: getInt gives 0 and
		// getString gives null.
		Bundle data = msg.getData();
		switch (msg.what) {
		/* UI Request --> Remote Request */
		case ControllerProtocol.V2C_MY_COUPONS_QUERY_REQUEST: { // coupon list request
			int first=data.getInt("first");
			int pageSize=data.getInt("pageSize");
			String sortField=data.getString("sortField");
			int sortOrder=data.getInt("sortOrder");
			String userId=data.getString("userId");
			String couponStatus=data.getString("couponStatus");
			// Only userId goes into the signed string. For userId "7", the input is
			// <xml><userId>7</userId></xml>.
			message = "<xml>"+
					  "<userId>"+userId+"</userId>"+
					  "</xml>";
			 // If the MD5 call throws, the stack trace is printed and signValue stays null. The
			 // list request is still sent, with that null signature.
			 String signValue=null;
					 try {
						signValue = QuarobexMD5.MD5(message);
					} catch (Exception e) {
						e.printStackTrace();
					}
			// Paging, sort and status values pass through unchanged from the Bundle, so a missing
			// sortOrder reaches the service as 0.
			CouponResultRetBean couponResultRetBean = remoteRequest.getCouponBeanListByUser(
					first, pageSize,sortField,sortOrder,userId,couponStatus,signValue);
			notifyOutboxHandlers(
					ControllerProtocol.C2V_MY_COUPONS_QUERY_REQUEST_RESPONSE, 0, 0,
					couponResultRetBean);
		}
		  
			break;
		// 更新优惠券数量
		case ControllerProtocol.V2C_MY_COUPONS_COUNT_REQUEST: {
			
			String userId=data.getString("userId");
			String couponStatus=data.getString("couponStatus");
			// Unlike the list request, the count request carries no signature.
			CouponCountResultRetBean couponCountResultRetBean=
					remoteRequest.getCouponCountByUser(userId, couponStatus);
			notifyOutboxHandlers(
					ControllerProtocol.C2V_MY_COUPONS_COUNT_REQUEST_RESPONSE, 0, 0,
					couponCountResultRetBean);
			
			break;
		}

		}
	}

	final void quit() {
		notifyOutboxHandlers(ControllerProtocol.C_QUIT, 0, 0, null);
	}

}
