/*
 * Serializable record of one coupon: its id, product name, creation, consumption and expiry dates,
 * the seller where it was consumed, and a status string. The three dates are java.util.Date values
 * and the rest are strings, all passed through plain accessors.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.util.Date;

public class CouponBean implements Serializable{
	private static final long serialVersionUID = -5767259172863911725L;
	
	private String id;
	private String productName;
	private Date couponCreateDate;
	private Date couponConsumeDate;
	private Date validEndTime;
	private String couponConsumeSellerName;
	private String couponStatus;
	
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getProductName() {
		return productName;
	}
	public void setProductName(String productName) {
		this.productName = productName;
	}
	/**
	 * Returns the stored Date instance itself, not a copy, so calling setTime on the returned
	 * object changes this bean. The setters likewise keep the caller's own instance.
	 */
	public Date getCouponCreateDate() {
		return couponCreateDate;
	}
	public void setCouponCreateDate(Date couponCreateDate) {
		this.couponCreateDate = couponCreateDate;
	}
	public Date getCouponConsumeDate() {
		return couponConsumeDate;
	}
	public void setCouponConsumeDate(Date couponConsumeDate) {
		this.couponConsumeDate = couponConsumeDate;
	}
	public Date getValidEndTime() {
		return validEndTime;
	}
	public void setValidEndTime(Date validEndTime) {
		this.validEndTime = validEndTime;
	}
	public String getCouponConsumeSellerName() {
		return couponConsumeSellerName;
	}
	public void setCouponConsumeSellerName(String couponConsumeSellerName) {
		this.couponConsumeSellerName = couponConsumeSellerName;
	}
	public String getCouponStatus() {
		return couponStatus;
	}
	public void setCouponStatus(String couponStatus) {
		this.couponStatus = couponStatus;
	}
	
}
