/*
 * Wraps a repeated list of node records and a status returnBean for one XML response element. load
 * gathers every nodeInfoBeanList child into the vector and then reads the returnBean child.
 * fillXML writes the list inline before the status and skips either one when it is null.
 */
package com.quarobex.obo.p.amob.wsdl;

import com.neurospeech.wsclient.WSHelper;
import com.neurospeech.wsclient.WSObject;

import java.util.Vector;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class nodeInfoListRetBean extends WSObject
{

    private returnBean _returnBean; 

    /**
     * Starts as an empty Vector so load can append without a null check. The getter returns this
     * same vector, so changes a caller makes appear in later fillXML output.
     */
    private Vector<nodeInfoBean> _nodeInfoBeanList = new Vector<nodeInfoBean>(); 


    public Vector<nodeInfoBean> getnodeInfoBeanList(){
        return _nodeInfoBeanList;
    }


    public void setnodeInfoBeanList(Vector<nodeInfoBean> value){
        this._nodeInfoBeanList = value;
    }

    public returnBean getreturnBean(){
        return _returnBean;
    }


    public void setreturnBean(returnBean value){
        this._returnBean = value;
    }


	public static nodeInfoListRetBean loadFrom(Element root) throws Exception{
		if(WSHelper.isNull(root))
			return null;
		nodeInfoListRetBean result = new nodeInfoListRetBean();
		result.load(root);
		return result;
	}

	protected void load(Element root) throws Exception{
		NodeList list = WSHelper.getChildren(root,"nodeInfoBeanList");
		if(list!=null){
			for(int i=0;i < list.getLength();i++){
				Element nc = (Element)list.item(i);
				// A child that WSHelper.isNull rejects makes loadFrom return null, which is stored
				// as a null entry in the list.
				_nodeInfoBeanList.addElement(nodeInfoBean.loadFrom(nc));
			}
		}
		setreturnBean(returnBean.loadFrom(WSHelper.getElement(root,"returnBean")));
	}

	public Element toXMLElement(WSHelper ws, Element root) {
		Element e = ws.createElement("ns4:nodeInfoListRetBean");
		fillXML(ws,e);
		return e;
	}

	public void fillXML(WSHelper ws, Element e) {

		if(_nodeInfoBeanList!=null)
			ws.addChildArrayInline(e, "nodeInfoBeanList", null, _nodeInfoBeanList);

		if(_returnBean!=null)
			ws.addChildNode(e, "returnBean", null, _returnBean);
	}

}
