/*
 * Request body for removeMessage, made of a user id and a message id. loadFrom reads both values
 * from the children of a parsed element into a new instance, and toXMLElement writes them back
 * under an ns4:removeMessage wrapper.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class UserMessageServiceImplService_removeMessage extends WSObject {

	private Integer _userId;
	public  Integer getuserId(){
		return _userId;
	}
	
	public void setuserId( Integer value){
		_userId =value;
	}
	private String _msgId;
	public  String getmsgId(){
		return _msgId;
	}
	
	public void setmsgId( String value){
		_msgId =value;
	}


	
	/**
	 * Gives null for an element that WSHelper.isNull reports as null, otherwise a fully loaded
	 * instance.
	 */
	public static UserMessageServiceImplService_removeMessage loadFrom(Element root) throws Exception{
		UserMessageServiceImplService_removeMessage result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new UserMessageServiceImplService_removeMessage();
			result.load(root);
		}
		return result;
	}
	
	/**
	 * Each child is read by its element name, so the order of the two calls does not depend on
	 * document order.
	 */
	protected void load(Element root) throws Exception{
		setuserId(WSHelper.getInteger(root,"userId",false));
		setmsgId(WSHelper.getString(root,"msgId",false));
	}
	
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:removeMessage");
		fillXML(ws, e);
		return e;
	}

	/**
	 * Writes the userId and msgId children every time, in that order, whether or not either field
	 * was set.
	 */
	public void fillXML(WSHelper ws, Element e){
		ws.addChild(e, "userId", String.valueOf(_userId), false);
		ws.addChild(e, "msgId", String.valueOf(_msgId), false);
	}
}
