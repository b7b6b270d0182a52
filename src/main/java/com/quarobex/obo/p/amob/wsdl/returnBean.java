/*
 * Carries a result code and message as text, read from the retCode and retMsg children and written
 * back under the same names. Each *RetBean class in this package embeds one as its returnBean
 * child.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class returnBean extends WSObject
{

    /**
     * The code is kept as a string, so any test of a result code is a string comparison that is
     * left to the caller.
     */
    private String _retCode; 

    private String _retMsg; 


    public String getretCode(){
        return _retCode;
    }


    public void setretCode(String value){
        this._retCode = value;
    }

    public String getretMsg(){
        return _retMsg;
    }


    public void setretMsg(String value){
        this._retMsg = value;
    }


	public static returnBean loadFrom(Element root) throws Exception{
		if(WSHelper.isNull(root))
			return null;
		returnBean result = new returnBean();
		result.load(root);
		return result;
	}

	/**
	 * Both values are overwritten on each call. loadFrom calls this only on a fresh instance.
	 */
	protected void load(Element root) throws Exception{
		setretCode(WSHelper.getString(root,"retCode",false));
		setretMsg(WSHelper.getString(root,"retMsg",false));
	}

	public Element toXMLElement(WSHelper ws, Element root) {
		Element e = ws.createElement("ns4:returnBean");
		fillXML(ws,e);
		return e;
	}

	public void fillXML(WSHelper ws, Element e) {

		// A null code or message is written as an empty element.
		ws.addChild(e,"retCode",_retCode,false);

		ws.addChild(e,"retMsg",_retMsg,false);
	}

}
