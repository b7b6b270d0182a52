/*
 * Request body for setMessageReaded, made of one user id and any number of message ids. loadFrom
 * fills a new instance from a parsed element, reading each msgIds child as one string.
 * toXMLElement writes the same data back under an ns4:setMessageReaded wrapper, with the id list
 * handed to addChildArrayInline.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class UserMessageServiceImplService_setMessageReaded extends WSObject {

	private Integer _userId;
	public  Integer getuserId(){
		return _userId;
	}
	
	public void setuserId( Integer value){
		_userId =value;
	}
	/**
	 * Starts as an empty vector, so load can append to it directly. The vector itself is returned
	 * by the getter, not a copy.
	 */
	private Vector<String> _msgIds = new Vector<String>();
	public  Vector<String> getmsgIds(){
		return _msgIds;
	}
	
	public void setmsgIds( Vector<String> value){
		_msgIds =value;
	}

	

	public static UserMessageServiceImplService_setMessageReaded loadFrom(Element root) throws Exception{
		UserMessageServiceImplService_setMessageReaded result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new UserMessageServiceImplService_setMessageReaded();
			result.load(root);
		}
		return result;
	}
	
	/**
	 * This is reached only through loadFrom on a fresh instance, so the list is empty at the
	 * start. Two msgIds children therefore give a vector of exactly two strings, in document
	 * order.
	 */
	protected void load(Element root) throws Exception{
		setuserId(WSHelper.getInteger(root,"userId",false));
		// A null list leaves _msgIds empty rather than null.
		NodeList list= WSHelper.getChildren(root,"msgIds");
		if(list!=null){
			for(int i=0;i<list.getLength();i++){
				Element nc=(Element)list.item(i);
				_msgIds.addElement(WSHelper.getString(nc, null,false));
			}
		}
	}
	
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:setMessageReaded");
		fillXML(ws, e);
		return e;
	}

	/**
	 * A null _msgIds, possible through setmsgIds(null), writes no id children but still writes
	 * userId.
	 */
	public void fillXML(WSHelper ws, Element e){
		ws.addChild(e, "userId", String.valueOf(_userId), false);
		if(_msgIds!=null)
			ws.addChildArrayInline(e, "msgIds","null:string",_msgIds);
	}
}
