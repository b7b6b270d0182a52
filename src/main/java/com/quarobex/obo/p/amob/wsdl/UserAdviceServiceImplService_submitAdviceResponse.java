/*
 * Represents the empty submitAdvice response. It has no fields, so load reads nothing, and
 * serializing produces a bare ns4:submitAdviceResponse element with no children.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSObject;

public class UserAdviceServiceImplService_submitAdviceResponse extends WSObject {

	// static methods for serialization...
	
	
	public static UserAdviceServiceImplService_submitAdviceResponse loadFrom(org.w3c.dom.Element root) throws Exception {
	    		UserAdviceServiceImplService_submitAdviceResponse result;
	    		// A null element gives null, and a present one gives an empty instance; that
	    		// distinction is the only information this type carries.
	    		if(com.neurospeech.wsclient.WSHelper.isNull(root)){
	    			result = null;
	    		}else{
	    			result = new UserAdviceServiceImplService_submitAdviceResponse();
	    			result.load(root);
	    		}
	    		return result;
	    	}
	   	
	    	protected void load(org.w3c.dom.Element root) throws Exception {
	    		
	    		
	    	}

	    	@Override
	    	public org.w3c.dom.Element toXMLElement( com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element root ){
	    		org.w3c.dom.Element e = ws.createElement( "ns4:submitAdviceResponse" );
	    		fillXML(ws,e);
	    		return e;
	    	}
	    	
	    	@Override
	    	public void fillXML(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element e){
	    		
	    		
	    	}
	
	
}
