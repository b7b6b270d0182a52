/*
 * Maps a userMessageRetBean XML element to and from a Java object holding a nested returnBean, an
 * optional total and a list of userMessageBean items. loadFrom builds an instance, and load reads
 * each child by name, handing nested types to their own loadFrom. toXMLElement creates the
 * prefixed element, and fillXML writes the same children back in a fixed order.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class userMessageRetBean extends WSObject {
	

	private returnBean _returnBean; 
   
	public returnBean getreturnBean(){
		return _returnBean;
	}
	public void setreturnBean(returnBean value){ 
	    _returnBean = value; 
	}

  
	private Integer _totalNumber = null; 
   
	public Integer gettotalNumber(){
		return _totalNumber;
	}
	public void settotalNumber(Integer value){ 
	    _totalNumber = value; 
	}

  
	/**
	 * Starts empty rather than null, so load can append straight away. The getter hands out this
	 * same Vector, so changes made by callers show up here.
	 */
	private Vector<userMessageBean> _userMessageBeanList = new Vector<userMessageBean>();
	public Vector<userMessageBean> getuserMessageBeanList(){
		return _userMessageBeanList;
	}
	public void setuserMessageBeanList(Vector<userMessageBean> value) {
	    this._userMessageBeanList = value;
	}
  
	
	public static userMessageRetBean loadFrom(Element root) throws Exception {
		 userMessageRetBean result = null;
		 if(WSHelper.isNull(root)) return result;
		    result = new userMessageRetBean();
			result.load(root);
			return result;
	}
			
	protected void load(Element root) throws Exception {
  			this.setreturnBean( returnBean.loadFrom(WSHelper.getElement(root,"returnBean")));

	this.settotalNumber( WSHelper.getInteger(root,"totalNumber",false) );
	 
 	// Each matching child is appended to the list already held, so running load twice on one
 	// object doubles the list.
 	NodeList list = WSHelper.getChildren(root,"userMessageBeanList");
	if (list != null) {
		for (int ix = 0; ix < list.getLength(); ix++) {
			Element nc = (Element) list.item(ix);
			this._userMessageBeanList.addElement(userMessageBean
					.loadFrom(nc));
		}
	}

	}

	@Override
	public Element toXMLElement(WSHelper ws,Element root) {
		 Element e = ws.createElement("ns4:userMessageRetBean");
		 fillXML(ws, e);
		 return e;
	}

	@Override
	public void fillXML(WSHelper ws,Element e) {
 			if(this._returnBean != null)
		ws.addChildNode(e,"returnBean",null , this._returnBean);
 	  
		// A null total is written as the text "null", because String.valueOf turns a null
		// reference into that word.
		ws.addChild(e,"totalNumber", String.valueOf(_totalNumber) ,false);
	  if (_userMessageBeanList != null)
		  ws.addChildArrayInline(e, "userMessageBeanList", null, this._userMessageBeanList);  

	}

}
