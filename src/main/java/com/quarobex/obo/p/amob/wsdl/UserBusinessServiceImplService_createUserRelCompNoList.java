/*
 * Carries a list of userRelCompNoBean entries as the createUserRelCompNoList request. load turns
 * each repeated userRelCompNoBeanList child into a bean and appends it to the vector. fillXML
 * writes the vector back through addChildArrayInline under the same element name.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.NodeList;

public class UserBusinessServiceImplService_createUserRelCompNoList extends WSObject {

	/**
	 * Starts as an empty vector, so the list is null only when setuserRelCompNoBeanList is given
	 * null.
	 */
	private Vector<userRelCompNoBean> _userRelCompNoBeanList = new Vector<userRelCompNoBean>();
	
	public Vector<userRelCompNoBean> getuserRelCompNoBeanList(){ 
		return _userRelCompNoBeanList; 
	}
	public void setuserRelCompNoBeanList(Vector<userRelCompNoBean> value){ 
		_userRelCompNoBeanList = value; 
	}
	
	// static methods for serialization...
	
	public static UserBusinessServiceImplService_createUserRelCompNoList loadFrom(org.w3c.dom.Element root) throws Exception {
    		UserBusinessServiceImplService_createUserRelCompNoList result;
    		if(com.neurospeech.wsclient.WSHelper.isNull(root)){
    			result = null;
    		}else{
    			result = new UserBusinessServiceImplService_createUserRelCompNoList();
    			result.load(root);
    		}
    		return result;
    	}
   	
    	protected void load(org.w3c.dom.Element root) throws Exception {
    		NodeList  nl = com.neurospeech.wsclient.WSHelper.getChildren( root, "userRelCompNoBeanList" );
    		if( nl != null ){
    			userRelCompNoBean nv;
	    			for( int i=0; i<nl.getLength(); i++ ){
	    				org.w3c.dom.Element nc = (org.w3c.dom.Element) nl.item(i);
	    				nv = userRelCompNoBean.loadFrom(nc);
	    				// Entries are appended, not replaced. Calling load on an object that
	    				// already holds two beans, with three children present, leaves five.
	    				// loadFrom avoids this because it always loads into a new instance.
	    				_userRelCompNoBeanList.addElement(nv);
	    			}
    		}
    	}

	    	@Override
	    	public org.w3c.dom.Element toXMLElement(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element root) {
	    		org.w3c.dom.Element e = ws.createElement( "ns4:createUserRelCompNoList" );
	    		fillXML(ws,e);
	    		return e;
	    	}
	    	
	    	@Override
	    	public void fillXML(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element e) {

	    		// A null vector writes nothing, while an empty one is still handed to
	    		// addChildArrayInline.
	    		if( _userRelCompNoBeanList != null ){
	    			ws.addChildArrayInline( e, "userRelCompNoBeanList", null, _userRelCompNoBeanList );
	    		}

	    	}

}
