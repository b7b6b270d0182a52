/*
 * Wraps the createUserRelCompNoList response, whose single child named return is a
 * userRelCompNoRetBean. load finds that child and passes it to the bean's own loadFrom.
 * toXMLElement creates the ns4 wrapper, and fillXML adds the bean back.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSObject;

public class UserBusinessServiceImplService_createUserRelCompNoListResponse extends WSObject {

	public userRelCompNoRetBean getreturn(){ 
		return _return; 
	}
	public void setreturn(userRelCompNoRetBean value){ 
		_return = value; 
	}
	private userRelCompNoRetBean _return;
	
	// static methods for serialization...
	
	public static UserBusinessServiceImplService_createUserRelCompNoListResponse loadFrom(org.w3c.dom.Element root) throws Exception {
    		UserBusinessServiceImplService_createUserRelCompNoListResponse result;
    		// A null element yields a null response object rather than one with a null return.
    		if(com.neurospeech.wsclient.WSHelper.isNull(root)){
    			result = null;
    		}else{
    			result = new UserBusinessServiceImplService_createUserRelCompNoListResponse();
    			result.load(root);
    		}
    		return result;
    	}
   	
    	protected void load(org.w3c.dom.Element root) throws Exception {
    		
    		// Only the lookup of the return child happens here; its fields are parsed by the bean
    		// itself.
    		this.setreturn( userRelCompNoRetBean.loadFrom( com.neurospeech.wsclient.WSHelper.getElement(root, "return" ) ) );
    	}

	    	@Override
	    	public org.w3c.dom.Element toXMLElement(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element root){
	    		org.w3c.dom.Element e = ws.createElement( "ns4:createUserRelCompNoListResponse" );
	    		fillXML(ws,e);
	    		return e;
	    	}
	    	
	    	@Override
	    	public void fillXML(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element e){
	    		
	    		// A null return is left out, giving an empty ns4:createUserRelCompNoListResponse
	    		// element.
	    		if( _return != null ){
	    			ws.addChildNode( e, "return", null, _return );
	    		}
	    		
	    	}

}
