/*
 * Serializable result holding a list of company accounts, a total count and a return status, each
 * passed through its accessors unchanged.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.util.List;

public class CompAccountListRetBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<CompAccountBean> CompAccountList;
	private Integer totalNumber;
	private ReturnBean returnBean;
	
	public List<CompAccountBean> getCompAccountList() {
		return CompAccountList;
	}
	public void setCompAccountList(List<CompAccountBean> compAccountList) {
		// No this. is needed here, because the field starts with a capital C and so is not
		// shadowed by the lowercase parameter.
		CompAccountList = compAccountList;
	}
	public Integer getTotalNumber() {
		return totalNumber;
	}
	public void setTotalNumber(Integer totalNumber) {
		this.totalNumber = totalNumber;
	}
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}
	
	
}
