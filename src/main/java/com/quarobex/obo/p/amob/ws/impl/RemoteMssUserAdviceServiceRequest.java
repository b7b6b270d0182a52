package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.wsdl.UserAdviceServiceImplService;

/**
 * submitAdvice returns true when the advice was sent, and false after a failure, which is also
 * printed.
 */
public class RemoteMssUserAdviceServiceRequest {
	private UserAdviceServiceImplService service = new UserAdviceServiceImplService();
	
	public boolean submitAdvice(java.lang.String content,
			java.lang.Integer channel,
			java.lang.Integer type,
			java.lang.Integer userId,
			java.lang.String email) {
		try {
			service.submitAdvice(content, channel, type, userId, email);
			return true;
		} catch(Exception e) {
			e.printStackTrace();
			return false;
		}
	}
}
