/*
 * Carries one page of company accounts as a list of compAccountBean objects, plus a returnBean and
 * a totalNumber count, and converts it between DOM and object form. load builds each list entry
 * through compAccountBean.loadFrom, and fillXML writes the entries, the returnBean and the count
 * back under an ns4:compAccountListRetBean wrapper.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class compAccountListRetBean extends WSObject {

	/**
	 * Starts empty, so load can append to it directly. The getter returns the vector itself.
	 */
	private Vector<compAccountBean> _compAccountList = new Vector<compAccountBean>();
	public  Vector<compAccountBean> getcompAccountList(){
		return _compAccountList;
	}
	
	public void setcompAccountList (Vector<compAccountBean> value){
		_compAccountList =value;
	}
	private returnBean _returnBean;
	public  returnBean getreturnBean(){
		return _returnBean;
	}
	
	public void setreturnBean( returnBean value){
		_returnBean =value;
	}
	private Integer _totalNumber;
	public  Integer gettotalNumber(){
		return _totalNumber;
	}
	
	public void settotalNumber( Integer value){
		_totalNumber =value;
	}

	

	public static compAccountListRetBean loadFrom(Element root) throws Exception{
		compAccountListRetBean result;
		if(WSHelper.isNull(root))
			result=null;
		else{
			result=new compAccountListRetBean();
			result.load(root);
		}
		return result;
	}
	
	/**
	 * This is reached only through loadFrom on a new instance. Each compAccountList child becomes
	 * one entry, in document order, so three such children give a vector of three, whatever
	 * totalNumber holds.
	 */
	protected void load(Element root) throws Exception{
		NodeList list= WSHelper.getChildren(root,"compAccountList");
		if(list!=null){
			for(int i=0;i<list.getLength();i++){
				Element nc=(Element)list.item(i);
				// compAccountBean.loadFrom returns null for a child that WSHelper.isNull reports
				// as null, so the vector can hold null entries.
				_compAccountList.addElement(compAccountBean.loadFrom(nc));
			}
		}
		// returnBean.loadFrom yields null when the returnBean child is absent or null.
		setreturnBean(returnBean.loadFrom(WSHelper.getElement(root,"returnBean")));
		settotalNumber(WSHelper.getInteger(root,"totalNumber",false));
	}
	
	public Element toXMLElement(WSHelper ws, Element root) {
		Element e=ws.createElement("ns4:compAccountListRetBean");
		fillXML(ws, e);
		return e;
	}

	/**
	 * The list and the returnBean are each skipped when null. totalNumber is always written.
	 */
	public void fillXML(WSHelper ws, Element e){
		if(_compAccountList!=null)
			ws.addChildArrayInline(e, "compAccountList",null,_compAccountList);
		if(_returnBean!=null)
			ws.addChildNode(e, "returnBean", null, _returnBean);
		ws.addChild(e, "totalNumber", String.valueOf(_totalNumber), false);
	}
}
