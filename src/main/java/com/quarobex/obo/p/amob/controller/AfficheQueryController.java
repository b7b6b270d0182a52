/*
 * Runs affiche list queries off the caller's thread. A screen posts a request to the inbox
 * handler, the controller's own HandlerThread calls the remote affiche service, and the result is
 * sent to every registered outbox handler. The single, lazily created instance owns both the inbox
 * thread and the outbox list. Screens register with addOutboxHandler before sending, and dispose
 * stops the inbox loop and empties the list.
 */
package com.quarobex.obo.p.amob.controller;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.quarobex.obo.p.amob.bean.AfficheRetBean;
import com.quarobex.obo.p.amob.common.BaseController;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.ws.impl.RemoteAfficheServiceRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class AfficheQueryController extends BaseController {
	
	private static final String TAG = AfficheQueryController.class.getSimpleName();

	/**
	 * This is a copy-on-write list, so notifyOutboxHandlers can iterate it while screens add or
	 * remove handlers from other threads. A handler that is added twice is notified twice.
	 */
	private final List<Handler> outboxHandlers = new CopyOnWriteArrayList<Handler>();

	private final HandlerThread inboxHandlerThread = new HandlerThread(
			"Controller Inbox");

	private static AfficheQueryController instance = null;

	@SuppressLint("HandlerLeak")
	private AfficheQueryController() {

		inboxHandlerThread.start();

		// The handler is bound to the inbox thread's looper, so handleMessage and the blocking
		// remote call below run on that thread, not on the caller's thread.
		inboxHandler = new Handler(inboxHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				AfficheQueryController.this.handleMessage(msg);
			}
		};

	}

	public static AfficheQueryController getInstance() {
		if (instance == null) {
			instance = new AfficheQueryController();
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
	 * Each outbox gets its own Message, but they all share the same obj reference. When there are
	 * no outboxes, the result is only logged and then dropped.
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
		switch (msg.what) {
		/* UI Request --> Remote Request */
		case ControllerProtocol.V2C_AFFICHE_QUERY_REQUEST: // affiche list request
			@SuppressWarnings("unchecked")
			Map<String, Object> map = ( Map<String, Object>)msg.obj;
			RemoteAfficheServiceRequest remoteRequest = new RemoteAfficheServiceRequest();
					
			// The request's arg1 and arg2 are passed straight through as the first two arguments,
			// followed by a fixed empty string, false, and the map from obj. A what value that
			// matches no case is logged and ignored.
			AfficheRetBean afficheRetBean = remoteRequest.getAfficheBeanList(msg.arg1, msg.arg2, "", false,map);
			notifyOutboxHandlers(ControllerProtocol.C2V_AFFICHE_QUERY_RESPONSE, 0,
					0, afficheRetBean);
			break;

		}
	}
	
	final void quit() {
		notifyOutboxHandlers(ControllerProtocol.C_QUIT, 0, 0, null);
	}
	

}
