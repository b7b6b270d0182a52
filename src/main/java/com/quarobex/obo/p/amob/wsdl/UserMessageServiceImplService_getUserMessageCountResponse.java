/*
 * Wraps the getUserMessageCount response, a userMessageCountRetBean held under the child named
 * return, which UserMessageServiceImplService.getUserMessageCount unwraps and returns. loadFrom
 * creates the object and calls load. toXMLElement and fillXML write it back as an ns4 element.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSObject;

public class UserMessageServiceImplService_getUserMessageCountResponse extends WSObject {

	public userMessageCountRetBean getreturn(){ 
		return _return; 
	}
	public void setreturn(userMessageCountRetBean value){ 
		_return = value; 
	}
	private userMessageCountRetBean _return;
	
	// static methods for serialization...
	
	
	public static UserMessageServiceImplService_getUserMessageCountResponse loadFrom(org.w3c.dom.Element root) throws Exception {
    	    		UserMessageServiceImplService_getUserMessageCountResponse result;
    	    		// A null element yields null instead of a response whose return is null.
    	    		if(com.neurospeech.wsclient.WSHelper.isNull(root)){
    	    			result = null;
    	    		}else{
    	    			result = new UserMessageServiceImplService_getUserMessageCountResponse();
    	    			result.load(root);
    	    		}
    	    		return result;
    	    	}
   	   	
    	    	protected void load(org.w3c.dom.Element root) throws Exception {
    	    		
    	    		// Locating the return child is done here; its fields are parsed by the bean's
    	    		// own loadFrom.
    	    		this.setreturn( userMessageCountRetBean.loadFrom( com.neurospeech.wsclient.WSHelper.getElement(root, "return" ) ) );
    	    	}

	    	@Override
	    	public org.w3c.dom.Element toXMLElement( com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element root ){
	    		org.w3c.dom.Element e = ws.createElement( "ns4:getUserMessageCountResponse" );
	    		fillXML(ws,e);
	    		return e;
	    	}
	    	
	    	@Override
	    	public void fillXML(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element e){
	    		
	    		// A null bean is omitted, leaving an empty wrapper element.
	    		if( _return != null ){
	    			ws.addChildNode( e, "return", null, _return );
	    		}
	    		
	    	}
	
	
}
