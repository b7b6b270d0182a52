/*
 * Response wrapper that pairs a list of TotalDetailBean rows with a total count and a ReturnBean
 * status.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.util.List;

public class TotalDetailVouchRetBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Package-private fields; totalNumber is stored on its own and is not computed from the size
	 * of the list anywhere in this class.
	 */
	List<TotalDetailBean> totalDetailList;
	Integer totalNumber;
	ReturnBean returnBean;
	
	public List<TotalDetailBean> getTotalDetailList() {
		return totalDetailList;
	}
	public void setTotalDetailList(List<TotalDetailBean> totalDetailList) {
		this.totalDetailList = totalDetailList;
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
