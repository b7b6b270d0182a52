package com.quarobex.obo.p.amob.common;

import android.os.Handler;
import android.os.Message;

/**
 * 类BaseController.java的实现描述：控制器基类 
 */
public class BaseController {

	/**
	 * 关联View中的Handler
	 */
	protected Handler inboxHandler = null;
	
	/**
	 * <p>得到消息处理Handler。</p>
	 * 
	 * @return Handler Object.
	 */
	public Handler getInboxHandler() {
		// Null until a subclass assigns inboxHandler, so callers may receive null.
		return inboxHandler;
	}

	/**
	 * <p>重写的MSG更新事件处理句柄。</p>
	 * 
	 * @param msg - MSG_XX消息数据数据.
	 */
    protected void handleMessage(Message msg) {
    	// Does nothing here; subclasses override it to react to messages.
    	;
    }
}
