/*
 * Carries the eight text fields of a userRelCompNo record between a DOM element and a Java object.
 * loadFrom returns null for a root that WSHelper.isNull rejects; otherwise load copies each named
 * child string into its field. toXMLElement and fillXML write the same eight children under a
 * prefixed element. Implementing Serializable also lets instances pass through Java serialization.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.io.Serializable;

import org.w3c.dom.Element;

public class userRelCompNoBean extends WSObject implements Serializable {
	

	private String _compName = null; 
   
	public String getcompName(){
		return _compName;
	}
	public void setcompName(String value){ 
		_compName = value;
	}

	private String _compNo = null; 
   
	public String getcompNo(){
		return _compNo;
	}
	public void setcompNo(String value){ 
		_compNo = value;
	}

	private String _id = null; 
   
	public String getid(){
		return _id;
	}
	public void setid(String value){ 
		_id = value;
	}

	private String _nodeTree = null; 
   
	public String getnodeTree(){
		return _nodeTree;
	}
	public void setnodeTree(String value){ 
		_nodeTree = value;
	}

	private String _relTime = null; 
   
	public String getrelTime(){
		return _relTime;
	}
	public void setrelTime(String value){ 
		_relTime = value;
	}

	private String _status = null; 
   
	public String getstatus(){
		return _status;
	}
	public void setstatus(String value){ 
		_status = value;
	}

	private String _updateTime = null; 
   
	public String getupdateTime(){
		return _updateTime;
	}
	public void setupdateTime(String value){ 
		_updateTime = value;
	}

	private String _userId = null; 
   
	public String getuserId(){
		return _userId;
	}
	public void setuserId(String value){ 
		_userId = value;
	}


  
  
	
	/**
	 * Returns null, not an empty bean, when WSHelper.isNull reports the root as null. A list
	 * loader such as userRelCompNoRetBean.load would then append a null entry.
	 */
	public static userRelCompNoBean loadFrom(Element root) throws Exception {
		 userRelCompNoBean result = null;
		 if(WSHelper.isNull(root)) return result;
		    result = new userRelCompNoBean();
			result.load(root);
			return result;
	}

	/**
	 * Every field is replaced on each call, so reloading an existing bean overwrites all of its
	 * values rather than merging them.
	 */
	protected void load(Element root) throws Exception {
  			this.setcompName( WSHelper.getString(root,"compName",false) ); 		 
	this.setcompNo( WSHelper.getString(root,"compNo",false) ); 		 
	this.setid( WSHelper.getString(root,"id",false) ); 		 
	this.setnodeTree( WSHelper.getString(root,"nodeTree",false) ); 		 
	this.setrelTime( WSHelper.getString(root,"relTime",false) ); 		 
	this.setstatus( WSHelper.getString(root,"status",false) ); 		 
	this.setupdateTime( WSHelper.getString(root,"updateTime",false) ); 		 
	this.setuserId( WSHelper.getString(root,"userId",false) ); 		 
	}

	@Override
	public Element toXMLElement(WSHelper ws,Element root) {
		 Element e = ws.createElement("ns4:userRelCompNoBean");
		 fillXML(ws, e);
		 return e;
	}

	@Override
	public void fillXML(WSHelper ws,Element e) {
 	  
		// Children are written in the same alphabetical order in which load reads them. A null
		// field goes out as the text "null", because String.valueOf turns a null reference into
		// that word. So a bean loaded from an element that lacked a child writes that child back
		// with the value "null", not leaving it out.
		ws.addChild(e,"compName", String.valueOf(_compName) ,false);
 	  
		ws.addChild(e,"compNo", String.valueOf(_compNo) ,false);
 	  
		ws.addChild(e,"id", String.valueOf(_id) ,false);
 	  
		ws.addChild(e,"nodeTree", String.valueOf(_nodeTree) ,false);
 	  
		ws.addChild(e,"relTime", String.valueOf(_relTime) ,false);
 	  
		ws.addChild(e,"status", String.valueOf(_status) ,false);
 	  
		ws.addChild(e,"updateTime", String.valueOf(_updateTime) ,false);
 	  
		ws.addChild(e,"userId", String.valueOf(_userId) ,false);
	  
	}

}
