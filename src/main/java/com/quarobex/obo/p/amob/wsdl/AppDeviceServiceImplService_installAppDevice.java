/*
 * Maps the installAppDevice request body between its DOM element and one map field: loadFrom reads
 * an element into a new object, and toXMLElement writes the object back under an ns4-prefixed
 * element.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

/**
 * Request body for installAppDevice: the device details as a map.
 */
public class AppDeviceServiceImplService_installAppDevice extends WSObject {

	private mapConvertor _map;
	public  mapConvertor getmap(){
		return _map;
	}
	
	public void setmap( mapConvertor value){
		_map =value;
	}

	/**
	 * Returns null for an element that WSHelper reports as null, so callers must check the result
	 * before calling getmap.
	 */
	public static AppDeviceServiceImplService_installAppDevice loadFrom(Element root) throws Exception{
		AppDeviceServiceImplService_installAppDevice result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new AppDeviceServiceImplService_installAppDevice();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root) throws Exception{
		setmap(mapConvertor.loadFrom(WSHelper.getElement(root,"map")));
	}
	
	/**
	 * The root argument is not read; the new element gets its children only through fillXML.
	 */
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:installAppDevice");
		fillXML(ws, e);
		return e;
	}

	/**
	 * Each field is written only when non-null.
	 */
	public void fillXML(WSHelper ws, Element e){
		if(_map!=null)
			ws.addChildNode(e, "map", null, _map);
	}
}
