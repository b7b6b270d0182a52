/*
 * Handles oil detail list and company info requests on a dedicated HandlerThread. A request posted
 * to the inbox handler triggers a blocking remote call on that thread. The returned bean is then
 * sent to every registered outbox handler with the response code. Screens must register an outbox
 * before posting, or the reply is only logged.
 */
package com.quarobex.obo.p.amob.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.quarobex.obo.p.amob.bean.CompInfoRetBean;
import com.quarobex.obo.p.amob.bean.OilDetailRetBean;
import com.quarobex.obo.p.amob.common.BaseController;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.ws.impl.RemoteAccountServiceRequest;
import com.quarobex.obo.p.amob.ws.impl.RemoteDasOilServiceRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class DasOilController extends BaseController {
	
	private static final String TAG = DasOilController.class.getSimpleName();

	/**
	 * Iteration works on a snapshot of the copy-on-write list, so a handler removed during a
	 * broadcast may still receive that one message.
	 */
	private final List<Handler> outboxHandlers = new CopyOnWriteArrayList<Handler>();

	private final HandlerThread inboxHandlerThread = new HandlerThread(
			"Controller Inbox");

	private static DasOilController instance = null;

	private DasOilController() {

		inboxHandlerThread.start();

		// This is assigned after start() because getLooper needs the thread to be running. The
		// anonymous Handler forwards every message to this controller's handleMessage on the inbox
		// thread.
		inboxHandler = new Handler(inboxHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				DasOilController.this.handleMessage(msg);
			}
		};

	}

	public static DasOilController getInstance() {
		if (instance == null) {
			instance = new DasOilController();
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
	 * what, arg1 and arg2 are copied into a fresh Message for each receiver, while obj is shared
	 * by reference among them.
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
		// Unknown what codes fall through the switch, so they are logged above and get no reply.
		switch (msg.what) {
		/* UI Request --> Remote Request */
		
		case ControllerProtocol.V2C_ACCOUNT_REQUEST: // company info request
			// For this request, obj carries only the company number string.
			String compNo = (String) msg.obj;
			RemoteAccountServiceRequest rRequest = new RemoteAccountServiceRequest();
			CompInfoRetBean compInfoRetBean = rRequest.getCompInfo(compNo);
			notifyOutboxHandlers(ControllerProtocol.C2V_ACCOUNT_REQUEST_RESPONSE, 0, 0, compInfoRetBean);
			
			break;
			
		case ControllerProtocol.V2C_OIL_QUERY_REQUEST: // oil detail list request
			@SuppressWarnings("unchecked")
			Map<String, Object> map = ( Map<String, Object>)msg.obj;
			RemoteDasOilServiceRequest remoteRequest = new RemoteDasOilServiceRequest();
			
			// The whole map from obj is handed to the service as is; the controller reads no keys
			// from it.
			OilDetailRetBean oilDetailList = remoteRequest.getOilDetailListByMap(map);
			notifyOutboxHandlers(ControllerProtocol.C2V_OIL_QUERY_RESPONSE, 0, 0, oilDetailList);
			
			
			
			break;

		}
	}
	
	final void quit() {
		notifyOutboxHandlers(ControllerProtocol.C_QUIT, 0, 0, null);
	}

}
