package com.quarobex.obo.p.amob.common;

import android.os.Message;

/**
 * 接口ControllerState.java的实现描述：客户端状态机接口定义 
 */
public interface ControllerState {

	/**
	 * 处理客户端传递的消息(传递的客户端请求操作)
	 * 
	 * @param msg - MSG_XX消息数据.
	 */
	boolean handleMessage(Message msg);
}
