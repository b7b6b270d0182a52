/*
 * Holds the unInstallAppDeviceResponse reply, one returnBean kept under the "return" child;
 * loadFrom turns a reply element into an object and toXMLElement does the reverse.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class AppDeviceServiceImplService_unInstallAppDeviceResponse extends WSObject {

	private returnBean _return;
	public  returnBean getreturn(){
		return _return;
	}
	
	public void setreturn( returnBean value){
		_return =value;
	}

	/**
	 * A null element gives a null result rather than an empty object, so a caller must test for
	 * null before calling getreturn.
	 */
	public static AppDeviceServiceImplService_unInstallAppDeviceResponse loadFrom(Element root) throws Exception{
		AppDeviceServiceImplService_unInstallAppDeviceResponse result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new AppDeviceServiceImplService_unInstallAppDeviceResponse();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root) throws Exception{
		setreturn(returnBean.loadFrom(WSHelper.getElement(root,"return")));
	}
	
	/**
	 * Ignores root and builds a fresh ns4-prefixed element, which gets its "return" child from
	 * fillXML.
	 */
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:unInstallAppDeviceResponse");
		fillXML(ws, e);
		return e;
	}

	public void fillXML(WSHelper ws, Element e){
		if(_return!=null)
			ws.addChildNode(e, "return", null, _return);
	}
}
