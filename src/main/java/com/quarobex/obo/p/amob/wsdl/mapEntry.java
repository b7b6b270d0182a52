/*
 * Holds one string key and one string value. loadFrom and load read them from the key and value
 * children of a parsed element, and toXMLElement and fillXML write both back under an ns4:mapEntry
 * wrapper.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class mapEntry extends WSObject {

	private String _key;
	public  String getkey(){
		return _key;
	}
	
	public void setkey( String value){
		_key =value;
	}
	private String _value;
	public  String getvalue(){
		return _value;
	}
	
	public void setvalue( String value){
		_value =value;
	}


	
	/**
	 * Returns null for an element that WSHelper.isNull reports as null. mapConvertor then stores
	 * that null in its list.
	 */
	public static mapEntry loadFrom(Element root) throws Exception{
		mapEntry result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new mapEntry();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root) throws Exception{
		setkey(WSHelper.getString(root,"key",false));
		setvalue(WSHelper.getString(root,"value",false));
	}
	
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:mapEntry");
		fillXML(ws, e);
		return e;
	}

	/**
	 * Both children are written every time, key first and then value.
	 */
	public void fillXML(WSHelper ws, Element e){
		ws.addChild(e, "key", String.valueOf(_key), false);
		ws.addChild(e, "value", String.valueOf(_value), false);
	}
}
