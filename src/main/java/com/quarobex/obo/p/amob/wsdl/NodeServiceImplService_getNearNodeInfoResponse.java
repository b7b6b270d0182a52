/*
 * Converts getNearNodeInfoResponse between its DOM element and an object: loadFrom hands the
 * "return" child to nodeInfoListRetBean.loadFrom, and toXMLElement writes the held list back under
 * an ns4-prefixed element.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

/**
 * Response wrapper whose only content is the nodeInfoListRetBean under the "return" child.
 */
public class NodeServiceImplService_getNearNodeInfoResponse extends WSObject {

	private nodeInfoListRetBean _return;
	public  nodeInfoListRetBean getreturn(){
		return _return;
	}
	
	public void setreturn( nodeInfoListRetBean value){
		_return =value;
	}

	/**
	 * Returns null, not an empty object, for an element WSHelper.isNull accepts, so callers must
	 * test the result before calling getreturn.
	 */
	public static NodeServiceImplService_getNearNodeInfoResponse loadFrom(Element root) throws Exception{
		NodeServiceImplService_getNearNodeInfoResponse result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new NodeServiceImplService_getNearNodeInfoResponse();
			result.load(root);
		}
		return result;
	}
	
	protected void load(Element root) throws Exception{
		setreturn(nodeInfoListRetBean.loadFrom(WSHelper.getElement(root,"return")));
	}
	
	/**
	 * The root parameter is unused; the "return" child is added by fillXML only when set.
	 */
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:getNearNodeInfoResponse");
		fillXML(ws, e);
		return e;
	}

	public void fillXML(WSHelper ws, Element e){
		if(_return!=null)
			ws.addChildNode(e, "return", null, _return);
	}
}
