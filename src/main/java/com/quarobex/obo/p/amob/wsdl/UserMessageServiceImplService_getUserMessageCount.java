/*
 * Holds the arguments of getUserMessageCount (userId, identification, type and status) and
 * converts them to and from children of an ns4:getUserMessageCount element. loadFrom returns null
 * for a null element and otherwise runs load, which reads the four children by name. toXMLElement
 * creates the wrapper, and fillXML appends the children in the same order.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSObject;

public class UserMessageServiceImplService_getUserMessageCount extends WSObject {

	public Integer getuserId(){
		return _userId;
	}
	
	public void setuserId(Integer value){
		this._userId = value;
	}
	private Integer _userId;
	
	public String getidentification(){
		return _identification;
	}
	
	public void setidentification(String value){
		this._identification = value;
	}
	private String _identification;
	
	public Integer gettype(){
		return _type;
	}
	
	public void settype(Integer value){
		this._type = value;
	}
	private Integer _type;
	
	public Integer getstatus(){
		return _status;
	}
	
	public void setstatus(Integer value){
		this._status = value;
	}
	private Integer _status;
	
	// static methods for serialization...
	
	public static UserMessageServiceImplService_getUserMessageCount loadFrom(org.w3c.dom.Element root) throws Exception {
    	    		UserMessageServiceImplService_getUserMessageCount result;
    	    		if(com.neurospeech.wsclient.WSHelper.isNull(root)){
    	    			result = null;
    	    		}else{
    	    			result = new UserMessageServiceImplService_getUserMessageCount();
    	    			result.load(root);
    	    		}
    	    		return result;
    	    	}
   	   	
    	    	protected void load(org.w3c.dom.Element root) throws Exception {
    	    		
    	    		// Each value is read with the same false flag that fillXML passes when
    	    		// writing.
    	    		this.setuserId( com.neurospeech.wsclient.WSHelper.getInteger( root, "userId", false ) );
    	    		this.setidentification( com.neurospeech.wsclient.WSHelper.getString( root, "identification", false ) );
    	    		this.settype( com.neurospeech.wsclient.WSHelper.getInteger( root, "type", false ) );
    	    		this.setstatus( com.neurospeech.wsclient.WSHelper.getInteger( root, "status", false ) );
    	    	}

	    	@Override
	    	public org.w3c.dom.Element toXMLElement( com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element root ){
	    		org.w3c.dom.Element e = ws.createElement( "ns4:getUserMessageCount" );
	    		fillXML(ws,e);
	    		return e;
	    	}
	    	
	    	@Override
	    	public void fillXML(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element e){

	    		// userId and identification are written unconditionally, so they are expected to
	    		// be set. String.valueOf turns an Integer such as 42 into the text 42.
	    		ws.addChild( e, "userId", String.valueOf(_userId), false );
	    		ws.addChild( e, "identification", String.valueOf(_identification), false );
	    		// type and status are optional, and a null value leaves its child out. For
	    		// example, setting only status gives the children userId, identification, status.
	    		if( _type != null ){
	    			ws.addChild( e, "type", String.valueOf(_type), false );
	    		}
	    		if( _status != null ){
	    			ws.addChild( e, "status", String.valueOf(_status), false );
	    		}

	    	}
	
	
}
