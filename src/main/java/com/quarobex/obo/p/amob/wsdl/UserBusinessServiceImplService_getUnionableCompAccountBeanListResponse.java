/*
 * Wraps the getUnionableCompAccountBeanList response, a single compAccountListRetBean held under
 * the child named return. loadFrom builds an instance and runs load, which passes that child to
 * the bean's parser. toXMLElement and fillXML produce the matching ns4 element.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSObject;

public class UserBusinessServiceImplService_getUnionableCompAccountBeanListResponse extends WSObject {

	public compAccountListRetBean getreturn(){ 
		return _return; 
	}
	public void setreturn(compAccountListRetBean value){ 
		_return = value; 
	}
	private compAccountListRetBean _return;

	// static methods for serialization...
	  
	
	public static UserBusinessServiceImplService_getUnionableCompAccountBeanListResponse loadFrom(org.w3c.dom.Element root) throws Exception {
    	    		UserBusinessServiceImplService_getUnionableCompAccountBeanListResponse result;
    	    		// A null root gives a null result, so a caller must check the response itself
    	    		// before calling getreturn.
    	    		if(com.neurospeech.wsclient.WSHelper.isNull(root)){
    	    			result = null;
    	    		}else{
    	    			result = new UserBusinessServiceImplService_getUnionableCompAccountBeanListResponse();
    	    			result.load(root);
    	    		}
    	    		return result;
    	    	}
   	   	
    	    	protected void load(org.w3c.dom.Element root) throws Exception {
    	    		
    	    		// Nested parsing is delegated to compAccountListRetBean.loadFrom; this class
    	    		// only locates the return child.
    	    		this.setreturn( compAccountListRetBean.loadFrom( com.neurospeech.wsclient.WSHelper.getElement(root, "return" ) ) );
    	    	}

	    	@Override
	    	public org.w3c.dom.Element toXMLElement(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element root){
	    		org.w3c.dom.Element e = ws.createElement( "ns4:getUnionableCompAccountBeanListResponse" );
	    		fillXML(ws,e);
	    		return e;
	    	}
	    	
	    	@Override
	    	public void fillXML(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element e){
	    		
	    		// Only a non-null bean is written; otherwise the wrapper is emitted with no
	    		// children.
	    		if( _return != null ){
	    			ws.addChildNode( e, "return", null, _return );
	    		}
	    		
	    	}
	
	
}
