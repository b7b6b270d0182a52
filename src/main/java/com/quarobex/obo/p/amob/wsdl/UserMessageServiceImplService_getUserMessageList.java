/*
 * Holds the arguments of getUserMessageList as sent by UserMessageServiceImplService: first,
 * pageSize, sortField, sortOrder and a mapConvertor. It converts them to and from children of an
 * ns4:getUserMessageList element. load reads the scalar children with WSHelper getters and the map
 * child with mapConvertor.loadFrom. fillXML writes the same children in the same order.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSObject;

public class UserMessageServiceImplService_getUserMessageList extends WSObject {

	public Integer getfirst(){
		return _first;
	}
	
	public void setfirst(Integer value){
		this._first = value;
	}
	private Integer _first;
	
	public Integer getpageSize(){
		return _pageSize;
	}
	
	public void setpageSize(Integer value){
		this._pageSize = value;
	}
	private Integer _pageSize;
	
	public String getsortField(){
		return _sortField;
	}
	
	public void setsortField(String value){
		this._sortField = value;
	}
	private String _sortField;
	
	public Boolean getsortOrder(){
		return _sortOrder;
	}
	
	public void setsortOrder(Boolean value){
		this._sortOrder = value;
	}
	private Boolean _sortOrder;
	
	public mapConvertor getmap(){
		return _map;
	}
	
	public void setmap(mapConvertor value){
		this._map = value;
	}
	private mapConvertor _map;
	
	// static methods for serialization...
	
	public static UserMessageServiceImplService_getUserMessageList loadFrom(org.w3c.dom.Element root) throws Exception {
    		UserMessageServiceImplService_getUserMessageList result;
    		// A null element yields null instead of an instance with empty fields.
    		if(com.neurospeech.wsclient.WSHelper.isNull(root)){
    			result = null;
    		}else{
    			result = new UserMessageServiceImplService_getUserMessageList();
    			result.load(root);
    		}
    		return result;
    	}
   	
    	protected void load(org.w3c.dom.Element root) throws Exception {
    		
    		this.setfirst( com.neurospeech.wsclient.WSHelper.getInteger( root, "first", false ) );
    		this.setpageSize( com.neurospeech.wsclient.WSHelper.getInteger( root, "pageSize", false ) );
    		this.setsortField( com.neurospeech.wsclient.WSHelper.getString( root, "sortField", false ) );
    		this.setsortOrder( com.neurospeech.wsclient.WSHelper.getBoolean( root, "sortOrder", false ) );
    		// The map child is handed to mapConvertor, which decides how its entries are read.
    		this.setmap( mapConvertor.loadFrom( com.neurospeech.wsclient.WSHelper.getElement(root, "map" ) ) );
    	}

	    	@Override
	    	public org.w3c.dom.Element toXMLElement( com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element root ){
	    		org.w3c.dom.Element e = ws.createElement( "ns4:getUserMessageList" );
	    		fillXML(ws,e);
	    		return e;
	    	}
	    	
	    	@Override
	    	public void fillXML(com.neurospeech.wsclient.WSHelper ws, org.w3c.dom.Element e){

	    		// The first three scalars are written without a null check, so the caller fills
	    		// them before serializing. getUserMessageList copies all five of its arguments in
	    		// before calling toXMLElement.
	    		ws.addChild( e, "first", String.valueOf(_first), false );
	    		ws.addChild( e, "pageSize", String.valueOf(_pageSize), false );
	    		ws.addChild( e, "sortField", String.valueOf(_sortField), false );
	    		// The conditional unboxes sortOrder, so a null value throws NullPointerException
	    		// here; a set value is written as the text true or false.
	    		ws.addChild( e, "sortOrder", _sortOrder ? "true" : "false", false );
	    		// map is optional and is omitted when null.
	    		if( _map != null ){
	    			ws.addChildNode( e, "map", null, _map );
	    		}

	    	}
	
	
}
