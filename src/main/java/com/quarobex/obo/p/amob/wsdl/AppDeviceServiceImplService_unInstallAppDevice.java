/*
 * Holds the two values of an unInstallAppDevice call and converts them to and from a DOM element.
 * Callers set identification and deviceType, then toXMLElement creates the ns4:unInstallAppDevice
 * element and fillXML adds one child per value. loadFrom goes the other way and reads the same
 * child names back through load.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

/**
 * Request body for unInstallAppDevice: the device to forget.
 */
public class AppDeviceServiceImplService_unInstallAppDevice extends WSObject {

	private String _identification;
	public  String getidentification(){
		return _identification;
	}
	
	public void setidentification( String value){
		_identification =value;
	}
	private Integer _deviceType;
	public  Integer getdeviceType(){
		return _deviceType;
	}
	
	public void setdeviceType( Integer value){
		_deviceType =value;
	}

	/**
	 * Returns null for an element that WSHelper.isNull rejects.
	 */
	public static AppDeviceServiceImplService_unInstallAppDevice loadFrom(Element root) throws Exception{
		AppDeviceServiceImplService_unInstallAppDevice result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new AppDeviceServiceImplService_unInstallAppDevice();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root) throws Exception{
		// Each value is read from the child with the same name that fillXML writes, so renaming
		// one side alone breaks the round trip.
		setidentification(WSHelper.getString(root,"identification",false));
		setdeviceType(WSHelper.getInteger(root,"deviceType",false));
	}
	
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:unInstallAppDevice");
		fillXML(ws, e);
		return e;
	}

	/**
	 * deviceType is always written; every other field only when non-null.
	 */
	public void fillXML(WSHelper ws, Element e){
		if(_identification!=null)
			ws.addChild(e, "identification", String.valueOf(_identification), false);
		// String.valueOf gives the Integer's decimal text, so deviceType 3 is written as the text
		// "3".
		ws.addChild(e, "deviceType", String.valueOf(_deviceType), false);
	}
}
