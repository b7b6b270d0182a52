/*
 * Holds one node record and its status returnBean from a single XML element. load delegates each
 * child to that type's loadFrom, so either field ends up null whenever WSHelper.isNull rejects the
 * element that getElement returned. fillXML writes only the fields that are not null.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import org.w3c.dom.Element;

public class nodeInfoRetBean extends WSObject
{

    private nodeInfoBean _nodeInfo; 

    private returnBean _returnBean; 


    public nodeInfoBean getnodeInfo(){
        return _nodeInfo;
    }


    public void setnodeInfo(nodeInfoBean value){
        this._nodeInfo = value;
    }

    public returnBean getreturnBean(){
        return _returnBean;
    }


    public void setreturnBean(returnBean value){
        this._returnBean = value;
    }


	public static nodeInfoRetBean loadFrom(Element root) throws Exception{
		if(WSHelper.isNull(root))
			return null;
		nodeInfoRetBean result = new nodeInfoRetBean();
		result.load(root);
		return result;
	}

	protected void load(Element root) throws Exception{
		setnodeInfo(nodeInfoBean.loadFrom(WSHelper.getElement(root,"nodeInfo")));
		setreturnBean(returnBean.loadFrom(WSHelper.getElement(root,"returnBean")));
	}

	public Element toXMLElement(WSHelper ws, Element root) {
		Element e = ws.createElement("ns4:nodeInfoRetBean");
		fillXML(ws,e);
		return e;
	}

	public void fillXML(WSHelper ws, Element e) {

		// Both nested beans are written through addChildNode under the names nodeInfo and
		// returnBean. These match the names load looks up, so reading the output back restores
		// both fields.
		if(_nodeInfo!=null)
			ws.addChildNode(e, "nodeInfo", null, _nodeInfo);

		if(_returnBean!=null)
			ws.addChildNode(e, "returnBean", null, _returnBean);
	}

}
