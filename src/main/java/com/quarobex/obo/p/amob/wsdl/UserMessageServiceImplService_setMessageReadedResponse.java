/*
 * Carries the reply to a setMessageReaded call as one returnBean and converts it between DOM and
 * object form. loadFrom reads the nested return element, and toXMLElement and fillXML write it
 * back under an ns4:setMessageReadedResponse wrapper.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class UserMessageServiceImplService_setMessageReadedResponse extends WSObject {

	private returnBean _return;
	public  returnBean getreturn(){
		return _return;
	}
	
	public void setreturn( returnBean value){
		_return =value;
	}


	
	/**
	 * Returns null when WSHelper.isNull reports the element as null. Otherwise the instance is
	 * loaded before it is returned.
	 */
	public static UserMessageServiceImplService_setMessageReadedResponse loadFrom(Element root) throws Exception{
		UserMessageServiceImplService_setMessageReadedResponse result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new UserMessageServiceImplService_setMessageReadedResponse();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root) throws Exception{
		setreturn(returnBean.loadFrom(WSHelper.getElement(root,"return")));
	}
	
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:setMessageReadedResponse");
		fillXML(ws, e);
		return e;
	}

	/**
	 * Nothing is written for the return child while _return is null.
	 */
	public void fillXML(WSHelper ws, Element e){
		if(_return!=null)
			ws.addChildNode(e, "return", null, _return);
	}
}
