package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.wsdl.UserAdviceServiceImplService;

/**
 * submitAdvice returns nothing, and failures are only printed, so callers cannot tell whether the
 * advice was sent.
 */
public class RemoteMssUserAdviceServiceRequest {
	private UserAdviceServiceImplService service = new UserAdviceServiceImplService();
	
	public void submitAdvice(java.lang.String content,
			java.lang.Integer channel,
			java.lang.Integer type,
			java.lang.Integer userId,
			java.lang.String email) {
		try {
			service.submitAdvice(content, channel, type, userId, email);
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
