/*
 * Serves three account queries on a background HandlerThread: balance paged by company, company
 * info, and the balance of one card. Screens post a request Message to the inbox handler.
 * handleMessage unpacks obj, calls RemoteAccountServiceRequest synchronously on that thread, and
 * sends the result bean to all outbox handlers under a matching response code. The single instance
 * is built on the first getInstance call, which also starts the thread.
 */
package com.quarobex.obo.p.amob.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.quarobex.obo.p.amob.bean.AccountRetBean;
import com.quarobex.obo.p.amob.bean.CompInfoRetBean;
import com.quarobex.obo.p.amob.common.BaseController;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.ws.impl.RemoteAccountServiceRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class BalanceQueryController extends BaseController {

	private static final String TAG = BalanceQueryController.class
			.getSimpleName();

	/**
	 * These are the registered result receivers. The list is copy-on-write, so the inbox thread
	 * can iterate it while screens register or unregister at the same time.
	 */
	private final List<Handler> outboxHandlers = new CopyOnWriteArrayList<Handler>();

	private final HandlerThread inboxHandlerThread = new HandlerThread(
			"Controller Inbox");

	private static BalanceQueryController instance = null;

	private BalanceQueryController() {

		inboxHandlerThread.start();

		inboxHandler = new Handler(inboxHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				BalanceQueryController.this.handleMessage(msg);
			}
		};

	}

	/**
	 * The first call builds the controller and starts its inbox thread. Every later call returns
	 * that same object.
	 */
	public static BalanceQueryController getInstance() {
		if (instance == null) {
			instance = new BalanceQueryController();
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
	 * Replies are delivered on each outbox handler's own looper, so the UI thread gets results
	 * without blocking. If the list is empty, the result is logged and lost.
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
		case ControllerProtocol.V2C_BALANCE_QUERY_REQUEST: { // account balance request
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>) msg.obj;
			RemoteAccountServiceRequest remoteRequest = new RemoteAccountServiceRequest();
			// currentPage and pageSize must be present as decimal strings. If a key is missing,
			// parseInt gets null and throws on the inbox thread, and no response is sent.
			AccountRetBean accountRetBean = remoteRequest
					.getInitAccountBalance(map.get("compNo"),
							Integer.parseInt(map.get("currentPage")),
							Integer.parseInt(map.get("pageSize")));
			notifyOutboxHandlers(ControllerProtocol.C2V_BALANCE_QUERY_RESPONSE,
					0, 0, accountRetBean);

		}
			break;

		// Here obj is the bare company number string, not a map.
		case ControllerProtocol.V2C_ACCOUNT_REQUEST: { // company info request
			String compNo = (String) msg.obj;
			RemoteAccountServiceRequest remoteRequest = new RemoteAccountServiceRequest();
			CompInfoRetBean compInfoRetBean = remoteRequest.getCompInfo(compNo);
			notifyOutboxHandlers(ControllerProtocol.C2V_ACCOUNT_REQUEST_RESPONSE, 0, 0,
					compInfoRetBean);

		}
			break;

		case ControllerProtocol.V2C_BALANCE_QUERY_CARDNOS_REQUEST: { // card balance request
			@SuppressWarnings("unchecked")
			Map<String, String> map = (Map<String, String>) msg.obj;
			// A fixed prefix is put in front of the entered cardNo. For example, cardNo "42" is
			// sent as that prefix followed by 42.
			String cardNo = "100011330000" + map.get("cardNo");
			String compNo = map.get("compNo");
			RemoteAccountServiceRequest remoteRequest = new RemoteAccountServiceRequest();
			
			AccountRetBean accountRetBean = remoteRequest
					.getCardNosAccountBalance(compNo, cardNo);
			notifyOutboxHandlers(ControllerProtocol.C2V_BALANCE_QUERY_CARDNOS_RESPONSE,
					0, 0, accountRetBean);

		}
			break;
		}
	}

	/**
	 * Sends C_QUIT with no payload to all current outbox handlers. Unlike dispose, it leaves the
	 * inbox thread and the list untouched.
	 */
	final void quit() {
		notifyOutboxHandlers(ControllerProtocol.C_QUIT, 0, 0, null);
	}

}
