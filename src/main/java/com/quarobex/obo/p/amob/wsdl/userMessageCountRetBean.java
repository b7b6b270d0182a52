/*
 * Combines a status returnBean, an overall totalNumber and a list of per-type counts for one XML
 * element. load reads them in that order and fillXML writes them in the same order. fillXML omits
 * the returnBean and the list only when they are null, and always writes totalNumber.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class userMessageCountRetBean extends WSObject
{

    private returnBean _returnBean; 

    /**
     * totalNumber is read from its own child. Nothing here checks it against the sum of the list
     * entries' numbers.
     */
    private Integer _totalNumber; 

    private Vector<userMessageCountBean> _userMessageCountBeanList = new Vector<userMessageCountBean>(); 


    public returnBean getreturnBean(){
        return _returnBean;
    }


    public void setreturnBean(returnBean value){
        this._returnBean = value;
    }

    public Integer gettotalNumber(){
        return _totalNumber;
    }


    public void settotalNumber(Integer value){
        this._totalNumber = value;
    }

    public Vector<userMessageCountBean> getuserMessageCountBeanList(){
        return _userMessageCountBeanList;
    }


    public void setuserMessageCountBeanList(Vector<userMessageCountBean> value){
        this._userMessageCountBeanList = value;
    }


	public static userMessageCountRetBean loadFrom(Element root) throws Exception{
		if(WSHelper.isNull(root))
			return null;
		userMessageCountRetBean result = new userMessageCountRetBean();
		result.load(root);
		return result;
	}

	protected void load(Element root) throws Exception{
		setreturnBean(returnBean.loadFrom(WSHelper.getElement(root,"returnBean")));
		settotalNumber(WSHelper.getInteger(root,"totalNumber",false));
		// Entries are appended to the existing vector, so a second load on the same instance would
		// add them again. loadFrom always loads into a new instance.
		NodeList list = WSHelper.getChildren(root,"userMessageCountBeanList");
		if(list!=null){
			for(int i=0;i < list.getLength();i++){
				Element nc = (Element)list.item(i);
				// A child that WSHelper.isNull rejects adds a null element to the list.
				_userMessageCountBeanList.addElement(userMessageCountBean.loadFrom(nc));
			}
		}
	}

	public Element toXMLElement(WSHelper ws, Element root) {
		Element e = ws.createElement("ns4:userMessageCountRetBean");
		fillXML(ws,e);
		return e;
	}

	public void fillXML(WSHelper ws, Element e) {

		if(_returnBean!=null)
			ws.addChildNode(e, "returnBean", null, _returnBean);

		ws.addChild(e,"totalNumber",String.valueOf(_totalNumber),false);

		// The list is null only if a caller passed null to setuserMessageCountBeanList. An empty
		// vector is still handed to addChildArrayInline.
		if(_userMessageCountBeanList!=null)
			ws.addChildArrayInline(e, "userMessageCountBeanList", null, _userMessageCountBeanList);
	}

}
