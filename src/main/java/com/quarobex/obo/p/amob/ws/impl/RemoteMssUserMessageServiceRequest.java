/*
 * Forwards user-message queries and updates to a generated web-service stub held in one field,
 * created with the instance and shared by every method. Each method passes its arguments through,
 * catches any exception from the stub, prints its stack trace and returns null in that case, so
 * callers must treat null as failure.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.wsdl.UserMessageServiceImplService;
import com.quarobex.obo.p.amob.wsdl.returnBean;
import com.quarobex.obo.p.amob.wsdl.userMessageCountRetBean;
import com.quarobex.obo.p.amob.wsdl.userMessageRetBean;

import java.util.List;
import java.util.Map;
import java.util.Vector;

public class RemoteMssUserMessageServiceRequest {
	private UserMessageServiceImplService service = new UserMessageServiceImplService();
	public userMessageCountRetBean getUserMessageCount(Integer userId,String identification ,Integer type ,Integer status ){
		userMessageCountRetBean userMessageCountRetBean = null;
		try {
			userMessageCountRetBean = service.getUserMessageCount(userId, identification, type, status);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userMessageCountRetBean;

	}
	
	
	public userMessageRetBean getUserMessageList(Integer first,Integer pageSize,String sortField ,Boolean sortOrder ,Map<String, Object> map ){
		userMessageRetBean userMessageRetBean = null;
		try {
			// The filter map is converted by CommonUtils into the stub's map type before the call,
			// while paging and sort values go through unchanged.
			userMessageRetBean = service.getUserMessageList(first, pageSize, sortField, sortOrder,
					CommonUtils.convertMap2mapConvertor(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return userMessageRetBean;

	}
	
	public returnBean setMessageReaded(Integer userId,List<String> msgIds){
		returnBean returnBean = null;
		
		// The IDs are copied into a Vector in list order for the stub; this runs before the try,
		// so a null msgIds throws to the caller instead of returning null.
		Vector<String> idVector = new Vector<String>();
		for (int i = 0; i < msgIds.size(); i++) {
			idVector.add(msgIds.get(i));
		}
		try {
			returnBean = service.setMessageReaded(userId, idVector);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnBean;

	}
	
	public returnBean removeMessage(Integer userId,String msgId){
		returnBean returnBean = null;
		
		try {
			returnBean = service.removeMessage(userId, msgId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnBean;

	}

}
