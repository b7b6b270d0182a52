/*
 * Holds the five parameters of the submitAdvice operation and converts them between fields and
 * child elements of an ns4:submitAdvice element. The parameters are text content and email, plus
 * integer channel, type and userId. loadFrom reads each child by name through WSHelper.
 * toXMLElement creates the wrapper, and fillXML appends one child for each field that is set.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSObject;

public class UserAdviceServiceImplService_submitAdvice extends WSObject {

	public String getcontent(){ 
		return _content; 
	}
	public void setcontent(String value){ 
		_content = value; 
	}
	private String _content;
	
	public Integer getchannel(){
		return _channel;
	}
	
	public void setchannel(Integer value){
		this._channel = value;
	}
	
	private Integer _channel;
	
	public Integer gettype(){
		return _type;
	}
	
	public void settype(Integer value){
		this._type = value;
	}
	
	private Integer _type;
	
	public Integer getuserId(){
		return _userId;
	}
	
	public void setuserId(Integer value){
		this._userId = value;
	}
	
	private Integer _userId;
	
	public String getemail(){
		return _email;
	}
	
	public void setemail(String value){
		this._email = value;
	}
	
	private String _email;
	
	// static methods for serialization...
	
	public static UserAdviceServiceImplService_submitAdvice loadFrom(org.w3c.dom.Element root) throws Exception {
    		UserAdviceServiceImplService_submitAdvice result;
    		// A root the helper reports as null yields null instead of an instance with empty
    		// fields, so callers must test the result.
    		if(com.neurospeech.wsclient.WSHelper.isNull(root)){
    			result = null;
    		}else{
    			result = new UserAdviceServiceImplService_submitAdvice();
    			result.load(root);
    		}
    		return result;
    	}
   	
    	protected void load(org.w3c.dom.Element root) throws Exception {
    		
    		// The children are read by name in the same order fillXML writes them. The trailing
    		// false matches the flag fillXML passes to addChild.
    		this.setcontent( com.neurospeech.wsclient.WSHelper.getString( root, "content", false) );
    		this.setchannel( com.neurospeech.wsclient.WSHelper.getInteger( root, "channel", false ) );
    		this.settype( com.neurospeech.wsclient.WSHelper.getInteger( root, "type", false ) );
    		this.setuserId( com.neurospeech.wsclient.WSHelper.getInteger( root, "userId", false ) );
    		this.setemail( com.neurospeech.wsclient.WSHelper.getString( root, "email", false ) );
    	}

	    	@Override
	    	public org.w3c.dom.Element toXMLElement(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element root) {
	    		org.w3c.dom.Element e = ws.createElement( "ns4:submitAdvice" );
	    		fillXML(ws,e);
	    		return e;
	    	}
	    	
	    	@Override
	    	public void fillXML(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element e) {

	    		// Every field is written only when non-null, so an unset field leaves no child
	    		// element. For example, setting only content and userId yields exactly two
	    		// children, in the order content, userId.
	    		if( _content != null ){
	    			ws.addChild( e, "content", String.valueOf(_content), false );
	    		}
	    		if( _channel != null ){
	    			ws.addChild( e, "channel", String.valueOf(_channel), false );
	    		}
	    		if( _type != null ){
	    			ws.addChild( e, "type", String.valueOf(_type), false );
	    		}
	    		if( _userId != null ){
	    			ws.addChild( e, "userId", String.valueOf(_userId), false );
	    		}
	    		if( _email != null ){
	    			ws.addChild( e, "email", String.valueOf(_email), false );
	    		}
	    		
	    	}
	
	
}
