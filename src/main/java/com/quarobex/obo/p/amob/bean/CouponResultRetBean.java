/*
 * Serializable page of coupons: the coupon list, a return status and a total count.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.util.List;

public class CouponResultRetBean implements Serializable {
	private static final long serialVersionUID = 5569502190547034697L;
	private List<CouponBean> couponList;
	private ReturnBean returnBean;
	/**
	 * This count is held independently of couponList, so it need not equal the list's size. As a
	 * primitive int it reads 0 when unset.
	 */
	private int totalNumber;
	
	public List<CouponBean> getCouponList() {
		return couponList;
	}
	public void setCouponList(List<CouponBean> couponList) {
		this.couponList = couponList;
	}
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}
	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}
	public int getTotalNumber() {
		return totalNumber;
	}

}
