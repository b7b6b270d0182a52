/*
 * Serializable result holding a list of node info records and a return status, both stored and
 * returned unchanged through plain accessors. The fields are package-private, so code in the same
 * package can also set them directly.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.util.List;

public class NodeInfoListRetBean implements Serializable {

	private static final long serialVersionUID = 1L;

	List<NodeInfoBean> nodeInfoBeanList;
	ReturnBean returnBean;
	
	public List<NodeInfoBean> getNodeInfoBeanList() {
		return nodeInfoBeanList;
	}
	public void setNodeInfoBeanList(List<NodeInfoBean> nodeInfoBeanList) {
		this.nodeInfoBeanList = nodeInfoBeanList;
	}
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}
	
	
}
