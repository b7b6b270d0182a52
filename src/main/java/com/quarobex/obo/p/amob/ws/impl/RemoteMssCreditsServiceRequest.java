/*
 * Calls the remote credits SOAP service for a user's per-year credit records and maps the reply to
 * local beans. getCreditsForYearBeanListByUserId builds the request, sends it through the
 * inherited sendMsg and hands the reply to parseCreditsForYearRetBean. That parser reads the
 * status block first. When the list is present, it then builds one CreditsForYearBean for each
 * remaining property. A null reply is reported as retCode "404".
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.bean.CreditsForYearBean;
import com.quarobex.obo.p.amob.bean.CreditsForYearRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.ws.ClientRequest;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RemoteMssCreditsServiceRequest extends ClientRequest {

	private static final String NAMESPACE = "http://service.mss.m.quarobex.com/";
	private static final String SERVICE_NAME = "CreditsService";

	/**
	 * Sends userId as the only parameter. A null reply becomes a result with retCode "404" and no
	 * list.
	 */
	public CreditsForYearRetBean getCreditsForYearBeanListByUserId(Integer userId) {
		String METHOD_NAME = "getCreditsForYearBeanListByUserId";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("userId", userId);
        SoapObject rsp = sendMsg(request, METHOD_NAME, NAMESPACE, SERVICE_NAME);
        return parseCreditsForYearRetBean(rsp);
	}

	private CreditsForYearRetBean parseCreditsForYearRetBean(SoapObject rsp) {
		CreditsForYearRetBean creditsForYearRetBean = new CreditsForYearRetBean();
		ReturnBean returnBean = new ReturnBean();
	    if (rsp == null) {
	    	returnBean.setRetCode("404");
			creditsForYearRetBean.setReturnBean(returnBean);
	    } else {
	    	//顺带，解析返回结果
	    	SoapObject creditsForYearRetBean_rsp = (SoapObject)rsp.getProperty("return");
			// The status block is read unconditionally. If the block is null, parseReturnBean
			// still returns a ReturnBean, with retCode "404".
			SoapObject returnBean_rsp = (SoapObject)creditsForYearRetBean_rsp.getProperty("returnBean");
			returnBean = parseReturnBean(returnBean_rsp);
			creditsForYearRetBean.setReturnBean(returnBean);
	    	// Every property except returnBean is taken as a credits entry. For example, 4
	    	// properties including returnBean give 3 entries, read at indices 0 to 2, so the
	    	// entries must come first in the return object.
	    	int count = creditsForYearRetBean_rsp.getPropertyCount();
	    	if (creditsForYearRetBean_rsp.hasProperty("returnBean")) {
	    		--count;
			}
			if (creditsForYearRetBean_rsp.hasProperty("creditsForYearBeanList")) {
				List<CreditsForYearBean> creditsForYearBeanList = new ArrayList<CreditsForYearBean>();
				for (int i = 0; i < count; i++) {
					SoapObject creditsForYearBean_rsp = (SoapObject)creditsForYearRetBean_rsp.getProperty(i);
					CreditsForYearBean bean = parseCreditsForYearBean(creditsForYearBean_rsp);
					creditsForYearBeanList.add(bean);
				}
				creditsForYearRetBean.setCreditsForYearBeanList(creditsForYearBeanList);
			}
	    }
	    return creditsForYearRetBean;
	}

	/**
	 * Every field is kept as its string form, including the numeric totals and invalidDate. Fields
	 * absent from the entry stay unset.
	 */
	private CreditsForYearBean parseCreditsForYearBean(SoapObject creditsForYearBean_rsp) {
		CreditsForYearBean bean = new CreditsForYearBean();
		if (creditsForYearBean_rsp.hasProperty("year")) {
			bean.setYear(creditsForYearBean_rsp.getProperty("year").toString());
		}
		if (creditsForYearBean_rsp.hasProperty("creditsTotal")) {
			bean.setCreditsTotal(creditsForYearBean_rsp.getProperty("creditsTotal").toString());
		}
		if (creditsForYearBean_rsp.hasProperty("creditsConsumed")) {
			bean.setCreditsConsumed(creditsForYearBean_rsp.getProperty("creditsConsumed").toString());
		}
		if (creditsForYearBean_rsp.hasProperty("creditsValid")) {
			bean.setCreditsValid(creditsForYearBean_rsp.getProperty("creditsValid").toString());
		}
		if (creditsForYearBean_rsp.hasProperty("invalidDate")) {
			bean.setInvalidDate(creditsForYearBean_rsp.getProperty("invalidDate").toString());
		}
		return bean;
	}

	/**
	 * A null status block gives retCode "404"; retMsg is copied only when the block has it.
	 */
	private ReturnBean parseReturnBean(SoapObject returnBeanRsp_rsp) {
		ReturnBean returnBean = new ReturnBean();
		if (returnBeanRsp_rsp == null) {
			returnBean.setRetCode("404");
		} else {
			returnBean.setRetCode(returnBeanRsp_rsp.getPropertyAsString("retCode"));
			if (returnBeanRsp_rsp.hasProperty("retMsg")) {
				returnBean.setRetMsg(returnBeanRsp_rsp.getPropertyAsString("retMsg"));
			}
		}
		return returnBean;
	}
}
