/*
 * Pairs a status returnBean with an unread count read as an Integer. The returnBean is nested only
 * when it is set, while unReadNum is always written. An unset count is written as the text "null",
 * because String.valueOf is applied to the boxed Integer.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class unReadNumRetBean extends WSObject
{

    private returnBean _returnBean; 

    /**
     * The count is boxed and starts as null. Unboxing it before load or a setter has given it a
     * value throws NullPointerException.
     */
    private Integer _unReadNum; 


    public returnBean getreturnBean(){
        return _returnBean;
    }


    public void setreturnBean(returnBean value){
        this._returnBean = value;
    }

    public Integer getunReadNum(){
        return _unReadNum;
    }


    public void setunReadNum(Integer value){
        this._unReadNum = value;
    }


	public static unReadNumRetBean loadFrom(Element root) throws Exception{
		if(WSHelper.isNull(root))
			return null;
		unReadNumRetBean result = new unReadNumRetBean();
		result.load(root);
		return result;
	}

	protected void load(Element root) throws Exception{
		setreturnBean(returnBean.loadFrom(WSHelper.getElement(root,"returnBean")));
		setunReadNum(WSHelper.getInteger(root,"unReadNum",false));
	}

	public Element toXMLElement(WSHelper ws, Element root) {
		Element e = ws.createElement("ns4:unReadNumRetBean");
		fillXML(ws,e);
		return e;
	}

	public void fillXML(WSHelper ws, Element e) {

		if(_returnBean!=null)
			ws.addChildNode(e, "returnBean", null, _returnBean);

		ws.addChild(e,"unReadNum",String.valueOf(_unReadNum),false);
	}

}
