/*
 * Serializable result holding a list of affiche entries, a return status and a total count, each
 * stored and returned exactly as given.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.util.List;

public class AfficheRetBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private List<AfficheBean> afficheBeanList;
	private ReturnBean returnBean;
	/**
	 * This is a primitive int, so an unset total reads as 0 rather than null.
	 */
	private int totalNumber;
	
	
	public List<AfficheBean> getAfficheBeanList() {
		return afficheBeanList;
	}
	public void setAfficheBeanList(List<AfficheBean> afficheBeanList) {
		this.afficheBeanList = afficheBeanList;
	}
	public ReturnBean getReturnBean() {
		return returnBean;
	}
	public void setReturnBean(ReturnBean returnBean) {
		this.returnBean = returnBean;
	}
	public int getTotalNumber() {
		return totalNumber;
	}
	public void setTotalNumber(int totalNumber) {
		this.totalNumber = totalNumber;
	}
	
}
