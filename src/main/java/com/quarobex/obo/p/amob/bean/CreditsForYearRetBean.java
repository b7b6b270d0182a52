/*
 * Serializable result holding the per-year credit records as a list, together with a return
 * status.
 */
package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;
import java.util.List;

public class CreditsForYearRetBean implements Serializable
{
	private static final long serialVersionUID = 1L;

	/**
	 * The fields are package-private, so classes in this package can set them directly without
	 * going through the setters.
	 */
	List<CreditsForYearBean> creditsForYearBeanList;

	ReturnBean returnBean;

	public List<CreditsForYearBean> getCreditsForYearBeanList()
	{
		return creditsForYearBeanList;
	}

	public void setCreditsForYearBeanList(
			List<CreditsForYearBean> creditsForYearBeanList)
	{
		this.creditsForYearBeanList = creditsForYearBeanList;
	}

	public ReturnBean getReturnBean()
	{
		return returnBean;
	}

	public void setReturnBean(ReturnBean returnBean)
	{
		this.returnBean = returnBean;
	}

}
