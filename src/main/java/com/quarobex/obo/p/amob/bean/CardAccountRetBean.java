package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.util.List;

public class CardAccountRetBean implements Serializable {

	private static final long serialVersionUID = 1L;

	List<CardAccountBean> cardAccountList;
	ReturnBean returnBean;
	/**
	 * Integer rather than int: a response without a total leaves this null, so unboxing it
	 * directly throws NullPointerException.
	 */
	Integer totalNumber;
	
	public List<CardAccountBean> getCardAccountList() {
		return cardAccountList;
	}
	public void setCardAccountList(List<CardAccountBean> cardAccountList) {
		this.cardAccountList = cardAccountList;
	}
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}
	public Integer getTotalNumber() {
		return totalNumber;
	}
	public void setTotalNumber(Integer totalNumber) {
		this.totalNumber = totalNumber;
	}
}
