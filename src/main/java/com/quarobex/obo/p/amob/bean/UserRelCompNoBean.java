package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

/**
 * A company to bind to a user: the ksoap2-side twin of wsdl.userRelCompNoBean, holding the
 * fields the binding request sends.
 */
public class UserRelCompNoBean implements Serializable {

	private static final long serialVersionUID = 1L;

	private String userId; //用户ID
	private String compNo; //企业编号
	private String compName; //企业名称
	private String nodeTree; //网点树

	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getCompNo() {
		return compNo;
	}
	public void setCompNo(String compNo) {
		this.compNo = compNo;
	}
	public String getCompName() {
		return compName;
	}
	public void setCompName(String compName) {
		this.compName = compName;
	}
	public String getNodeTree() {
		return nodeTree;
	}
	public void setNodeTree(String nodeTree) {
		this.nodeTree = nodeTree;
	}
}
