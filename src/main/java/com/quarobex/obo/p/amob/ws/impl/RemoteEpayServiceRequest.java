/*
 * Calls four operations of the recharge payment service. Each public method builds its request,
 * sends it with the inherited sendMsg and takes the "return" element with parseReturn. It then
 * gets the status from parseReturnBean and copies optional fields with getString. payRechargeCard
 * and paymentSubmit share parseRechargeResultRetBean because both read the same fields. Fields
 * other than the status are copied only when there is a return element, and all of them are kept
 * as text, amounts included.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.bean.EpayRetBean;
import com.quarobex.obo.p.amob.bean.RechargeResultRetBean;
import com.quarobex.obo.p.amob.bean.RechargeRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.ws.ClientRequest;

import org.ksoap2.serialization.SoapObject;

/**
 * SOAP client for the recharge payment service: checks and pays a recharge card, checks and
 * submits an online payment. Parameters go flat on the request, named like the arguments. A null
 * response gives a bean whose ReturnBean has retCode "404".
 */
public class RemoteEpayServiceRequest extends ClientRequest {

	private static final String NAMESPACE = "http://service.das.m.quarobex.com/";
	private static final String SERVICE_NAME = "EpayService";

	/**
	 * 验证充值卡
	 */
	public RechargeRetBean verifyRechargeCard(String priCardNo, String rechargeCardNo) {
		final String METHOD_NAME = "verifyRechargeCard";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("priCardNo", priCardNo);
		request.addProperty("rechargeCardNo", rechargeCardNo);
		SoapObject response = sendMsg(request, METHOD_NAME, NAMESPACE, SERVICE_NAME);

		RechargeRetBean rechargeRetBean = new RechargeRetBean();
		// The amount, the company name and both card numbers are taken from the reply, each one
		// only when present.
		SoapObject rsp = parseReturn(response);
		rechargeRetBean.setReturnBean(parseReturnBean(rsp));
		// The null check keeps getString off a missing return, so that bean carries only the 404
		// status.
		if (rsp != null) {
			rechargeRetBean.setAmount(getString(rsp, "amount"));
			rechargeRetBean.setCompName(getString(rsp, "compName"));
			rechargeRetBean.setPriCardNo(getString(rsp, "priCardNo"));
			rechargeRetBean.setRechargeCardNo(getString(rsp, "rechargeCardNo"));
		}
		return rechargeRetBean;
	}

	/**
	 * 使用充值卡进行充值交易
	 */
	public RechargeResultRetBean payRechargeCard(String priCardNo, String rechargeCardNo, String mobile) {
		final String METHOD_NAME = "payRechargeCard";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("priCardNo", priCardNo);
		request.addProperty("rechargeCardNo", rechargeCardNo);
		request.addProperty("mobile", mobile);
		SoapObject response = sendMsg(request, METHOD_NAME, NAMESPACE, SERVICE_NAME);
		return parseRechargeResultRetBean(response);
	}

	/**
	 * 充值校验
	 */
	public EpayRetBean rechargeVerify(String priCardNo, String tradeAmount) {
		final String METHOD_NAME = "rechargeVerify";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("priCardNo", priCardNo);
		// tradeAmount goes out as the text the caller gave, with no formatting here.
		request.addProperty("tradeAmount", tradeAmount);
		SoapObject response = sendMsg(request, METHOD_NAME, NAMESPACE, SERVICE_NAME);

		EpayRetBean epayRetBean = new EpayRetBean();
		SoapObject rsp = parseReturn(response);
		epayRetBean.setReturnBean(parseReturnBean(rsp));
		// Only the company name and priCardNo are copied for this check.
		if (rsp != null) {
			epayRetBean.setCompName(getString(rsp, "compName"));
			epayRetBean.setPriCardNo(getString(rsp, "priCardNo"));
		}
		return epayRetBean;
	}

	/**
	 * 在线充值提交
	 */
	public RechargeResultRetBean paymentSubmit(String priCardNo, String mobile, String userId,
			String tradeAmount, String epayType, String epayFromChannel) {
		final String METHOD_NAME = "paymentSubmit";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("priCardNo", priCardNo);
		request.addProperty("mobile", mobile);
		request.addProperty("userId", userId);
		request.addProperty("tradeAmount", tradeAmount);
		request.addProperty("epayType", epayType);
		// The six properties go in the order of the arguments.
		request.addProperty("epayFromChannel", epayFromChannel);
		SoapObject response = sendMsg(request, METHOD_NAME, NAMESPACE, SERVICE_NAME);
		return parseRechargeResultRetBean(response);
	}

	private RechargeResultRetBean parseRechargeResultRetBean(SoapObject response) {
		RechargeResultRetBean rechargeResultRetBean = new RechargeResultRetBean();
		SoapObject rsp = parseReturn(response);
		rechargeResultRetBean.setReturnBean(parseReturnBean(rsp));
		if (rsp != null) {
			rechargeResultRetBean.setAmount(getString(rsp, "amount"));
			rechargeResultRetBean.setCompName(getString(rsp, "compName"));
			rechargeResultRetBean.setMobile(getString(rsp, "mobile"));
			rechargeResultRetBean.setPriCardNo(getString(rsp, "priCardNo"));
			// Five fields are copied, tradeNo among them, and each stays null when absent.
			rechargeResultRetBean.setTradeNo(getString(rsp, "tradeNo"));
		}
		return rechargeResultRetBean;
	}

	/**
	 * The "return" element of the response, or null when there was no response.
	 */
	private SoapObject parseReturn(SoapObject response) {
		if (response == null) {
			return null;
		}
		return (SoapObject) response.getProperty("return");
	}

	/**
	 * retCode "404" when there is no "return"; otherwise its required returnBean.
	 */
	private ReturnBean parseReturnBean(SoapObject rsp) {
		ReturnBean returnBean = new ReturnBean();
		if (rsp == null) {
			returnBean.setRetCode("404");
			return returnBean;
		}
		// Once a return exists, returnBean and its retCode are required; only retMsg may be
		// absent.
		SoapObject returnBean_rsp = (SoapObject) rsp.getProperty("returnBean");
		returnBean.setRetCode(returnBean_rsp.getPropertyAsString("retCode"));
		if (returnBean_rsp.hasProperty("retMsg")) {
			returnBean.setRetMsg(returnBean_rsp.getPropertyAsString("retMsg"));
		}
		return returnBean;
	}

	/**
	 * The text of an optional field, or null when absent.
	 */
	private String getString(SoapObject rsp, String name) {
		if (rsp.hasProperty(name)) {
			return rsp.getProperty(name).toString();
		}
		return null;
	}
}
