/*
 * Serializable result pairing a coupon count with a return status. The count is a boxed Integer,
 * so it reads as null until it is set.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

public class CouponCountResultRetBean implements Serializable{

	private static final long serialVersionUID = 1994239002800940873L;
	
	private Integer count;
	private ReturnBean returnBean;
	
	public Integer getCount() {
		return count;
	}
	public void setCount(Integer count) {
		this.count = count;
	}
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}

}
