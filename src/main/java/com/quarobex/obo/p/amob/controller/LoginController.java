/*
 * Performs login, and looks up the users that match a login name and password, on a background
 * HandlerThread. Each result is then sent to the registered outbox handlers. A successful login
 * also updates the shared LoginUser state before the reply is sent, so a screen that receives the
 * response can already read the logged-in user. Screens add an outbox handler, post to
 * getInboxHandler(), and remove the handler when finished.
 */
package com.quarobex.obo.p.amob.controller;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.util.Log;

import com.quarobex.obo.p.amob.bean.LoginBean;
import com.quarobex.obo.p.amob.bean.UserListRetBean;
import com.quarobex.obo.p.amob.bean.UserSessionRetBean;
import com.quarobex.obo.p.amob.common.BaseController;
import com.quarobex.obo.p.amob.common.ControllerProtocol;
import com.quarobex.obo.p.amob.model.LoginUser;
import com.quarobex.obo.p.amob.ws.impl.RemoteLoginRequest;

import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class LoginController extends BaseController {

	private static final String TAG = LoginController.class.getSimpleName();

	private final List<Handler> outboxHandlers = new CopyOnWriteArrayList<Handler>();

	private final HandlerThread inboxHandlerThread = new HandlerThread(
			"Controller Inbox");

	private static LoginController instance = null;

	private LoginController() {

		inboxHandlerThread.start();

		inboxHandler = new Handler(inboxHandlerThread.getLooper()) {
			@Override
			public void handleMessage(Message msg) {
				LoginController.this.handleMessage(msg);
			}
		};

	}

	public static LoginController getInstance() {
		if (instance == null) {
			instance = new LoginController();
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
	}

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
	 * Posting to each outbox's own looper lets the UI thread receive results asynchronously. When
	 * there are no outboxes, the reply is dropped after a warning.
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
		case ControllerProtocol.V2C_LOGIN_REQUEST: // login request

			// obj must be a LoginBean for this request; any other type fails the cast on the inbox
			// thread.
			LoginBean loginBean = (LoginBean) msg.obj;
			RemoteLoginRequest remoteRequest = new RemoteLoginRequest();
			UserSessionRetBean userSessionRetBean = remoteRequest
					.login(loginBean);
			// 用户登录成功后set到LoginUser
			if (userSessionRetBean != null) {
				// Only a retCode of exactly "00" stores the returned user. Any other code clears
				// LoginUser, and a null result leaves it as it was.
				if (userSessionRetBean.getReturnInfo().getRetCode()
						.equals("00")) {
					LoginUser.setLoginUser(userSessionRetBean.getUser());
				} else
					LoginUser.setLoginUser(null);
			}
			// This is sent after LoginUser is updated, and it is sent even when the result is
			// null, so receivers must handle a null obj.
			notifyOutboxHandlers(ControllerProtocol.C2V_LOGIN_REQUEST_RESPONSE, 0, 0,
					userSessionRetBean);
			break;
		case ControllerProtocol.V2C_LOGIN_USERS_REQUEST: // user list request
			@SuppressWarnings("unchecked")
			Map<String, Object> message = (Map<String, Object>) msg.obj;
			LoginBean loginBeanMap = (LoginBean) message.get("loginBean");
			String logintype = (String) message.get("loginType");
			RemoteLoginRequest remoteLoginRequest = new RemoteLoginRequest();
			UserListRetBean userListRetBean = remoteLoginRequest
					.getUserListByMobileOrEmailAndPassword(
							loginBeanMap.getLoginContent(),
							loginBeanMap.getPassword(), logintype);
			notifyOutboxHandlers(ControllerProtocol.C2V_LOGIN_USERS_RESPONSE, 0,
					0, userListRetBean);

			break;
		}
	}

	final void quit() {
		notifyOutboxHandlers(ControllerProtocol.C_QUIT, 0, 0, null);
	}

}
