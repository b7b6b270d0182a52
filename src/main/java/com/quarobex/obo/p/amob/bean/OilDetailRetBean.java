/*
 * Response wrapper that pairs a list of OilDetailBean rows with a row count, a summed amount and a
 * ReturnBean result, as a serializable bean with plain accessors.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

public class OilDetailRetBean implements Serializable{
	private static final long serialVersionUID = 1L;
	
	/**
	 * The fields are package-private, so classes in this package can reach them without the
	 * getters; nothing here derives totalNumber or totalAmount from the list.
	 */
	List<OilDetailBean> oildetailList;
	Integer totalNumber;
	BigDecimal totalAmount;
	ReturnBean returnBean;

	public List<OilDetailBean> getOildetailList() {
		return oildetailList;
	}
	public void setOildetailList(List<OilDetailBean> oildetailList) {
		this.oildetailList = oildetailList;
	}
	public Integer getTotalNumber() {
		return totalNumber;
	}
	public void setTotalNumber(Integer totalNumber) {
		this.totalNumber = totalNumber;
	}
	public BigDecimal getTotalAmount() {
		return totalAmount;
	}
	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}
	
}
