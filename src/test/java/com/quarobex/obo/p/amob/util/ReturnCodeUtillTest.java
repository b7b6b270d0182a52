/*
 * Maps return codes to the text shown to the user: null and the client's own error constants give
 * fixed messages, while RETURN_EXE_BUSINESS gives "02" rather than a message.
 */
package com.quarobex.obo.p.amob.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ReturnCodeUtillTest {

	@Test
	public void localErrorKeysBecomeMessagesAndServerCodesPassThrough() {
		assertEquals("系统异常!", ReturnCodeUtill.getRetMsgByCode(null));
		assertEquals("网络连接异常!", ReturnCodeUtill.getRetMsgByCode(ReturnCodeUtill.NET_CONNECT_ERROR_CODE));
		assertEquals("响应异常", ReturnCodeUtill.getRetMsgByCode(ReturnCodeUtill.RETURN_XML_ERROR));
		assertEquals("02", ReturnCodeUtill.getRetMsgByCode(ReturnCodeUtill.RETURN_EXE_BUSINESS));
	}
}
