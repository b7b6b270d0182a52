/*
 * Wraps a list of userRelCompNoBean records and a returnBean status object read from a
 * userRelCompNoRetBean element. load first gathers each relCompNoList child through
 * userRelCompNoBean.loadFrom, then reads returnInfo. fillXML writes them back in that same order,
 * the list inline and then the nested status, skipping either one when it is null.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class userRelCompNoRetBean extends WSObject {
	

	private Vector<userRelCompNoBean> _relCompNoList = new Vector<userRelCompNoBean>();
	public Vector<userRelCompNoBean> getrelCompNoList(){
		return _relCompNoList;
	}
	public void setrelCompNoList(Vector<userRelCompNoBean> value) {
	    this._relCompNoList = value;
	}
  
	private returnBean _returnInfo; 
   
	public returnBean getreturnInfo(){
		return _returnInfo;
	}
	public void setreturnInfo(returnBean value){ 
	    _returnInfo = value; 
	}

  
	
	public static userRelCompNoRetBean loadFrom(Element root) throws Exception {
		 userRelCompNoRetBean result = null;
		 if(WSHelper.isNull(root)) return result;
		    result = new userRelCompNoRetBean();
			result.load(root);
			return result;
	}
			
	protected void load(Element root) throws Exception {
  			 
 	// Appends to the list already held, so loading twice repeats every record. A child that
 	// userRelCompNoBean.loadFrom turns into null is still added as a null entry.
 	NodeList list = WSHelper.getChildren(root,"relCompNoList");
	if (list != null) {
		for (int ix = 0; ix < list.getLength(); ix++) {
			Element nc = (Element) list.item(ix);
			this._relCompNoList.addElement(userRelCompNoBean
					.loadFrom(nc));
		}
	}

	this.setreturnInfo( returnBean.loadFrom(WSHelper.getElement(root,"returnInfo")));

	}

	@Override
	public Element toXMLElement(WSHelper ws,Element root) {
		 Element e = ws.createElement("ns4:userRelCompNoRetBean");
		 fillXML(ws, e);
		 return e;
	}

	@Override
	public void fillXML(WSHelper ws,Element e) {
 	  if (_relCompNoList != null)
		  ws.addChildArrayInline(e, "relCompNoList", null, this._relCompNoList);  
 			if(this._returnInfo != null)
		ws.addChildNode(e,"returnInfo",null , this._returnInfo);
	  
	}

}
