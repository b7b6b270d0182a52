/*
 * Maps the getNodeInfoByNodeNo response between a DOM element and a single nodeInfoRetBean held
 * under the child named return. loadFrom builds an instance and delegates to load. toXMLElement
 * creates the ns4-prefixed wrapper and calls fillXML to add that child back.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSObject;

public class NodeServiceImplService_getNodeInfoByNodeNoResponse extends WSObject {

	public nodeInfoRetBean getreturn(){ 
		return _return; 
	}
	public void setreturn(nodeInfoRetBean value){ 
		_return = value; 
	}
	private nodeInfoRetBean _return;
	
	// static methods for serialization...
	
	
	public static NodeServiceImplService_getNodeInfoByNodeNoResponse loadFrom(org.w3c.dom.Element root) throws Exception {
	    		NodeServiceImplService_getNodeInfoByNodeNoResponse result;
	    		// A root the helper reports as null yields null rather than an empty object, so
	    		// callers must check the result before reading getreturn.
	    		if(com.neurospeech.wsclient.WSHelper.isNull(root)){
	    			result = null;
	    		}else{
	    			result = new NodeServiceImplService_getNodeInfoByNodeNoResponse();
	    			result.load(root);
	    		}
	    		return result;
	    	}
	   	
	    	protected void load(org.w3c.dom.Element root) throws Exception {
	    		
	    		// Parsing of the nested element is handed to nodeInfoRetBean.loadFrom, so whatever
	    		// that parser yields for the return child becomes the stored value.
	    		this.setreturn( nodeInfoRetBean.loadFrom( com.neurospeech.wsclient.WSHelper.getElement(root, "return" ) ) );
	    	}

	    	@Override
	    	public org.w3c.dom.Element toXMLElement( com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element root ){
	    		org.w3c.dom.Element e = ws.createElement( "ns4:getNodeInfoByNodeNoResponse" );
	    		fillXML(ws,e);
	    		return e;
	    	}
	    	
	    	@Override
	    	public void fillXML(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element e){
	    		
	    		if( _return != null ){
	    			ws.addChildNode( e, "return", null, _return );
	    		}
	    		
	    	}
	
	
}
