/*
 * Carries the five values of an updateDeviceInfo call (device identification and type, user id,
 * status and unReadNum) and maps them to and from a DOM element. toXMLElement creates the
 * ns4:updateDeviceInfo element and hands it to fillXML, which appends one text child per value in
 * a fixed order. loadFrom and load read the same child names back, so the two directions must keep
 * matching names.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

/**
 * Request body for updateDeviceInfo: the device, the user and the sign-in status.
 */
public class AppDeviceServiceImplService_updateDeviceInfo extends WSObject {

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
	private Integer _userId;
	public  Integer getuserId(){
		return _userId;
	}
	
	public void setuserId( Integer value){
		_userId =value;
	}
	private Integer _status;
	public  Integer getstatus(){
		return _status;
	}
	
	public void setstatus( Integer value){
		_status =value;
	}
	private Integer _unReadNum;
	public  Integer getunReadNum(){
		return _unReadNum;
	}
	
	public void setunReadNum( Integer value){
		_unReadNum =value;
	}

	/**
	 * Returns null for an element that WSHelper.isNull rejects.
	 */
	public static AppDeviceServiceImplService_updateDeviceInfo loadFrom(Element root) throws Exception{
		AppDeviceServiceImplService_updateDeviceInfo result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new AppDeviceServiceImplService_updateDeviceInfo();
			result.load(root);
		}
		return result;
	}
	
	/**
	 * Reads are by child name, not by position, so the order of these calls need not follow the
	 * order fillXML writes them in.
	 */
	protected void load(Element root) throws Exception{
		setidentification(WSHelper.getString(root,"identification",false));
		setdeviceType(WSHelper.getInteger(root,"deviceType",false));
		setuserId(WSHelper.getInteger(root,"userId",false));
		setstatus(WSHelper.getInteger(root,"status",false));
		setunReadNum(WSHelper.getInteger(root,"unReadNum",false));
	}
	
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:updateDeviceInfo");
		fillXML(ws, e);
		return e;
	}

	/**
	 * deviceType is always written; every other field only when non-null.
	 */
	public void fillXML(WSHelper ws, Element e){
		if(_identification!=null)
			ws.addChild(e, "identification", String.valueOf(_identification), false);
		// Unlike its neighbours, this line has no null check, so deviceType is written even when
		// it is unset.
		ws.addChild(e, "deviceType", String.valueOf(_deviceType), false);
		// An unset user id, status or unread count leaves its element out entirely rather than
		// writing it empty.
		if(_userId!=null)
			ws.addChild(e, "userId", String.valueOf(_userId), false);
		if(_status!=null)
			ws.addChild(e, "status", String.valueOf(_status), false);
		if(_unReadNum!=null)
			ws.addChild(e, "unReadNum", String.valueOf(_unReadNum), false);
	}
}
