/*
 * Holds a position and a node class for a getNearNodeInfo call and converts them to and from a DOM
 * element. NodeServiceImplService.getNearNodeInfo fills it through the setters and calls
 * toXMLElement. That method creates ns4:getNearNodeInfo and lets fillXML append the children,
 * while loadFrom and load read the same names back.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

/**
 * Request body for getNearNodeInfo: a position and the class of service point.
 */
public class NodeServiceImplService_getNearNodeInfo extends WSObject {

	private Double _currentLongitude;
	public  Double getcurrentLongitude(){
		return _currentLongitude;
	}
	
	/**
	 * The fields are boxed Doubles; the client passes primitive doubles, which Java autoboxes
	 * here.
	 */
	public void setcurrentLongitude( Double value){
		_currentLongitude =value;
	}
	private Double _currentLatitude;
	public  Double getcurrentLatitude(){
		return _currentLatitude;
	}
	
	public void setcurrentLatitude( Double value){
		_currentLatitude =value;
	}
	private String _nodeClass;
	public  String getnodeClass(){
		return _nodeClass;
	}
	
	public void setnodeClass( String value){
		_nodeClass =value;
	}

	/**
	 * Returns null for an element that WSHelper.isNull rejects.
	 */
	public static NodeServiceImplService_getNearNodeInfo loadFrom(Element root) throws Exception{
		NodeServiceImplService_getNearNodeInfo result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new NodeServiceImplService_getNearNodeInfo();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root) throws Exception{
		// Longitude and latitude come back through getDouble, nodeClass through getString, each
		// looked up by the child name fillXML uses.
		setcurrentLongitude(WSHelper.getDouble(root,"currentLongitude",false));
		setcurrentLatitude(WSHelper.getDouble(root,"currentLatitude",false));
		setnodeClass(WSHelper.getString(root,"nodeClass",false));
	}
	
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:getNearNodeInfo");
		fillXML(ws, e);
		return e;
	}

	/**
	 * currentLongitude and currentLatitude are always written; every other field only when non-null.
	 */
	public void fillXML(WSHelper ws, Element e){
		// String.valueOf on a Double uses Java's double text, so a longitude of 120.5 is written
		// as "120.5".
		ws.addChild(e, "currentLongitude", String.valueOf(_currentLongitude), false);
		ws.addChild(e, "currentLatitude", String.valueOf(_currentLatitude), false);
		if(_nodeClass!=null)
			ws.addChild(e, "nodeClass", String.valueOf(_nodeClass), false);
	}
}
