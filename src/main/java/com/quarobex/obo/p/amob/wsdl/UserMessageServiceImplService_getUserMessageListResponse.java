/*
 * Carries the reply to a getUserMessageList call as a single userMessageRetBean and converts it
 * between DOM and object form. loadFrom builds an instance from a parsed element, and toXMLElement
 * and fillXML write it back under an ns4-prefixed wrapper.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class UserMessageServiceImplService_getUserMessageListResponse extends WSObject {

	private userMessageRetBean _return;
	public  userMessageRetBean getreturn(){
		return _return;
	}
	
	public void setreturn( userMessageRetBean value){
		_return =value;
	}


	
	/**
	 * Returns null instead of an empty object when WSHelper.isNull reports the element as null, so
	 * callers must null-check the result.
	 */
	public static UserMessageServiceImplService_getUserMessageListResponse loadFrom(Element root) throws Exception{
		UserMessageServiceImplService_getUserMessageListResponse result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new UserMessageServiceImplService_getUserMessageListResponse();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root) throws Exception{
		// userMessageRetBean.loadFrom applies the same null rule to the nested return child, so
		// _return stays null when that child is absent or null.
		setreturn(userMessageRetBean.loadFrom(WSHelper.getElement(root,"return")));
	}
	
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:getUserMessageListResponse");
		fillXML(ws, e);
		return e;
	}

	/**
	 * The return child is only written when _return is set.
	 */
	public void fillXML(WSHelper ws, Element e){
		if(_return!=null)
			ws.addChildNode(e, "return", null, _return);
	}
}
