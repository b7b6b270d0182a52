/*
 * Holds a count and a type code as boxed Integers, read with getInteger and written back with
 * String.valueOf. It serves as the list element of userMessageCountRetBean.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class userMessageCountBean extends WSObject
{

    private Integer _number; 

    private Integer _type; 


    public Integer getnumber(){
        return _number;
    }


    public void setnumber(Integer value){
        this._number = value;
    }

    public Integer gettype(){
        return _type;
    }


    public void settype(Integer value){
        this._type = value;
    }


	public static userMessageCountBean loadFrom(Element root) throws Exception{
		if(WSHelper.isNull(root))
			return null;
		userMessageCountBean result = new userMessageCountBean();
		result.load(root);
		return result;
	}

	protected void load(Element root) throws Exception{
		setnumber(WSHelper.getInteger(root,"number",false));
		settype(WSHelper.getInteger(root,"type",false));
	}

	public Element toXMLElement(WSHelper ws, Element root) {
		Element e = ws.createElement("ns4:userMessageCountBean");
		fillXML(ws,e);
		return e;
	}

	public void fillXML(WSHelper ws, Element e) {

		// Both children are always written, and an unset value becomes text. For example, a bean
		// with number 5 and no type yields number "5" and type "null".
		ws.addChild(e,"number",String.valueOf(_number),false);

		ws.addChild(e,"type",String.valueOf(_type),false);
	}

}
