/*
 * Calls a SOAP account service for a company's balances, card balances and profile, and turns each
 * reply into a result bean. Each public method builds a request named after the remote method,
 * passes it to the inherited sendMsg together with the namespace and service name, and hands the
 * reply to a matching private parser. Every parser follows the same pattern. A null reply yields
 * only a ReturnBean with retCode "404". Otherwise the "return" object is unpacked, its nested
 * returnBean is parsed first, and each optional field is copied as a string only when present.
 * List replies find their item count by subtracting the known non-list fields from the total
 * property count.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.bean.AccountRetBean;
import com.quarobex.obo.p.amob.bean.CardAccountBean;
import com.quarobex.obo.p.amob.bean.CardAccountRetBean;
import com.quarobex.obo.p.amob.bean.CompInfoRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.bean.TotalAccountBean;
import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.ws.ClientRequest;

import java.util.ArrayList;
import java.util.List;

import org.ksoap2.serialization.SoapObject;

public class RemoteAccountServiceRequest extends ClientRequest {
	/**
	 * Every request object in this class is created in this namespace, and the same value plus
	 * SERVICE_NAME are passed to sendMsg on each call.
	 */
	private static final String NAMESPACE = "http://service.das.m.quarobex.com/";
	private static final String SERVICE_NAME = "AccountService";

	/**
	 * Sends compNo with paging, where the page number goes out under the property name "current".
	 * The reply is parsed by parseAccount, the same parser getCardNosAccountBalance uses, so both
	 * can carry a totalAccount, a totalNumber and a card list.
	 */
	public AccountRetBean getInitAccountBalance(String compNo, Integer currentPage,Integer pageSize) {
		String METHOD_NAME = "getInitAccountBalance";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("compNo", compNo);
		request.addProperty("current", currentPage);
		request.addProperty("pageSize", pageSize);
		SoapObject response = sendMsg(request, METHOD_NAME, NAMESPACE,SERVICE_NAME);
		return parseAccount(response);
	}
	
	/**
	 * The card numbers go out as one string property, so any list of cards must already be joined
	 * by the caller.
	 */
	public AccountRetBean getCardNosAccountBalance(String compNo, String cardNos) {
		String METHOD_NAME = "getCardNosAccountBalance";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("compNo", compNo);
		request.addProperty("cardNos", cardNos);
		SoapObject response = sendMsg(request, METHOD_NAME, NAMESPACE,SERVICE_NAME);
		return parseAccount(response);
	}
	
	/**
	 * Uses the same paging properties as getInitAccountBalance but takes primitive ints. It is
	 * parsed by parseCardAccount, whose result has no totalAccount and whose list property is
	 * named cardAccountList.
	 */
	public CardAccountRetBean getCardAccountBalance(String compNo, int currentPage,int pageSize) {
		String METHOD_NAME = "getCardAccountBalance";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("compNo", compNo);
		request.addProperty("current", currentPage);
		request.addProperty("pageSize", pageSize);
		SoapObject response = sendMsg(request, METHOD_NAME, NAMESPACE,SERVICE_NAME);

		return parseCardAccount(response);
	}

	/**
	 * Sends only compNo and maps the company profile reply through parseCompInfoRetBean.
	 */
	public CompInfoRetBean getCompInfo(String compNo){
		String METHOD_NAME = "getCompInfo";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		request.addProperty("compNo", compNo);
		SoapObject response = sendMsg(request, METHOD_NAME, NAMESPACE,SERVICE_NAME);
		return parseCompInfoRetBean(response);
	}
	
	/**
	 * Each profile field is copied as its toString form only if the "return" object has it, so
	 * absent fields keep whatever the new CompInfoRetBean starts with. The returnBean child is
	 * read without a presence check.
	 */
	private CompInfoRetBean parseCompInfoRetBean(SoapObject respnose) {
		CompInfoRetBean compInfoRetBean = new CompInfoRetBean();

		ReturnBean returnBean = new ReturnBean();
		if (respnose == null) {
			returnBean.setRetCode("404");
			compInfoRetBean.setReturnBean(returnBean);
		} else {
			SoapObject compInfoRetBean_rsp;
			compInfoRetBean_rsp = (SoapObject) respnose.getProperty("return");
			SoapObject returnBeanRsp_rsp;
			returnBeanRsp_rsp = (SoapObject) compInfoRetBean_rsp
					.getProperty("returnBean");
			returnBean = parseReturnBean(returnBeanRsp_rsp);
			compInfoRetBean.setReturnBean(returnBean);
			
			if(compInfoRetBean_rsp.hasProperty("address")){
				compInfoRetBean.setAddress(compInfoRetBean_rsp.getProperty("address").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("aliasName")){
				compInfoRetBean.setAliasName(compInfoRetBean_rsp.getProperty("aliasName").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("bgDate")){
				compInfoRetBean.setBgDate(compInfoRetBean_rsp.getProperty("bgDate").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("certificateNo")){
				compInfoRetBean.setCertificateNo(compInfoRetBean_rsp.getProperty("certificateNo").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("compName")){
				compInfoRetBean.setCompName(compInfoRetBean_rsp.getProperty("compName").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("compNo")){
				compInfoRetBean.setCompNo(compInfoRetBean_rsp.getProperty("compNo").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("compStatus")){
				compInfoRetBean.setCompStatus(compInfoRetBean_rsp.getProperty("compStatus").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("compStatusName")){
				compInfoRetBean.setCompStatusName(compInfoRetBean_rsp.getProperty("compStatusName").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("confidence")){
				compInfoRetBean.setConfidence(compInfoRetBean_rsp.getProperty("confidence").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("confidenceName")){
				compInfoRetBean.setConfidenceName(compInfoRetBean_rsp.getProperty("confidenceName").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("contactPerson")){
				compInfoRetBean.setContactPerson(compInfoRetBean_rsp.getProperty("contactPerson").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("nodeName")){
				compInfoRetBean.setNodeName(compInfoRetBean_rsp.getProperty("nodeName").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("oilCardcount")){
				compInfoRetBean.setOilCardcount(compInfoRetBean_rsp.getProperty("oilCardcount").toString());
			}
						
			if(compInfoRetBean_rsp.hasProperty("postNo")){
				compInfoRetBean.setPostNo(compInfoRetBean_rsp.getProperty("postNo").toString());
			}
			
					
			// Unlike the other fields, telephone is also skipped when CommonUtils.isAnyType
			// returns true for its value.
			if(compInfoRetBean_rsp.hasProperty("telephone") && !CommonUtils.isAnyType(compInfoRetBean_rsp.getProperty("telephone"))){
				compInfoRetBean.setTelephone(compInfoRetBean_rsp.getProperty("telephone").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("wssCardcount")){
				compInfoRetBean.setWssCardcount(compInfoRetBean_rsp.getProperty("wssCardcount").toString());
			}
			
			if(compInfoRetBean_rsp.hasProperty("priCardNo")){
				compInfoRetBean.setPriCardNo(compInfoRetBean_rsp.getProperty("priCardNo").toString());
			}
		}
		return compInfoRetBean;
	}

	/**
	 * Builds an AccountRetBean from the "return" object: the status from returnBean, an optional
	 * totalAccount summary, an optional totalNumber and an optional card list.
	 */
	private AccountRetBean parseAccount(SoapObject response) {
		AccountRetBean accountRetBean = new AccountRetBean();

		ReturnBean returnBean = new ReturnBean();
		if (response == null) {
			returnBean.setRetCode("404");
			accountRetBean.setReturnBean(returnBean);
		} else {
			SoapObject accountRetBean_rsp;
			accountRetBean_rsp = (SoapObject) response.getProperty("return");
			SoapObject returnBeanRsp_rsp;
			returnBeanRsp_rsp = (SoapObject) accountRetBean_rsp
					.getProperty("returnBean");
			returnBean = parseReturnBean(returnBeanRsp_rsp);
			accountRetBean.setReturnBean(returnBean);
			// the list items are the properties left after the non-list fields
			int count = accountRetBean_rsp.getPropertyCount();
			// Worked example: a "return" holding returnBean, totalAccount, totalNumber and two
			// card entries has 5 properties. Subtracting the three known fields leaves count 2, so
			// indices 0 and 1 are read as cards.
			if (accountRetBean_rsp.hasProperty("returnBean")) {
				count = count - 1;
			}
			if (accountRetBean_rsp.hasProperty("totalAccount")) {
				count = count - 1;
				SoapObject totalAccount_rsp;
				totalAccount_rsp = (SoapObject) accountRetBean_rsp
						.getProperty("totalAccount");
				TotalAccountBean totalAccount = parseTotalAccount(totalAccount_rsp);
				accountRetBean.setTotalAccount(totalAccount);
			}
			// Integer.parseInt throws NumberFormatException if totalNumber is not a plain integer
			// string, and that exception is not caught here.
			if (accountRetBean_rsp.hasProperty("totalNumber")) {
				count = count - 1;
				int totalNumber = Integer.parseInt(accountRetBean_rsp
						.getProperty("totalNumber").toString());
				accountRetBean.setTotalNumber(totalNumber);
			}
			// The loop reads indices 0 to count-1 directly. The card entries must therefore occupy
			// the first count positions of the reply, and each one must be a SoapObject, or the
			// cast fails.
			if (accountRetBean_rsp.hasProperty("cardAccountBeanList")) {
				List<CardAccountBean> cardAccountBeanList = new ArrayList<CardAccountBean>();
				for (int i = 0; i < count; i++) {
					SoapObject cardAccountBean_rsp;
					cardAccountBean_rsp = (SoapObject) accountRetBean_rsp
							.getProperty(i);
					CardAccountBean cardAccountBean = parseCardAccountBean(cardAccountBean_rsp);
					cardAccountBeanList.add(cardAccountBean);
				}
				accountRetBean.setCardAccountBeanList(cardAccountBeanList);
			}

		}
		return accountRetBean;
	}

	/**
	 * Mirrors parseAccount but only returnBean and totalNumber are subtracted from the property
	 * count. The list is built only when a cardAccountList property exists.
	 */
	private CardAccountRetBean parseCardAccount(SoapObject response) {
		CardAccountRetBean cardAccountRetBean = new CardAccountRetBean();
		ReturnBean returnBean = new ReturnBean();
		if (response == null) {
			returnBean.setRetCode("404");
			cardAccountRetBean.setReturnBean(returnBean);
		} else {
			SoapObject cardAccountRetBean_rsp;
			cardAccountRetBean_rsp = (SoapObject) response
					.getProperty("return");
			SoapObject returnBeanRsp_rsp;
			returnBeanRsp_rsp = (SoapObject) cardAccountRetBean_rsp
					.getProperty("returnBean");
			returnBean = parseReturnBean(returnBeanRsp_rsp);
			cardAccountRetBean.setReturnBean(returnBean);
			// the list items are the properties left after the non-list fields
			int count = cardAccountRetBean_rsp.getPropertyCount();
			// Worked example: returnBean, totalNumber and three card entries make 5 properties,
			// and 5 - 2 = 3 entries are read from indices 0, 1 and 2.
			if (cardAccountRetBean_rsp.hasProperty("returnBean")) {
				count = count - 1;
			}
			if (cardAccountRetBean_rsp.hasProperty("totalNumber")) {
				count = count - 1;
				int totalNumber = Integer.parseInt(cardAccountRetBean_rsp
						.getProperty("totalNumber").toString());
				cardAccountRetBean.setTotalNumber(totalNumber);
			}
			if (cardAccountRetBean_rsp.hasProperty("cardAccountList")) {
				List<CardAccountBean> cardAccountList = new ArrayList<CardAccountBean>();
				for (int i = 0; i < count; i++) {
					SoapObject cardAccountBean_rsp;
					cardAccountBean_rsp = (SoapObject) cardAccountRetBean_rsp
							.getProperty(i);
					CardAccountBean cardAccountBean = parseCardAccountBean(cardAccountBean_rsp);
					cardAccountList.add(cardAccountBean);
				}
				cardAccountRetBean.setCardAccountList(cardAccountList);
			}
		}
		return cardAccountRetBean;
	}

	/**
	 * Shared by both list parsers to map one card entry. Every field, balances and integrals
	 * included, is kept as its string form, so no numeric parsing or validation happens here.
	 * Missing fields are left unset.
	 */
	private CardAccountBean parseCardAccountBean(SoapObject cardAccountBean_rsp) {
		CardAccountBean cardAccountBean = new CardAccountBean();
		if (cardAccountBean_rsp.hasProperty("compNo")) {
			cardAccountBean.setCompNo(cardAccountBean_rsp.getProperty(
					"compNo").toString());
		}
		if (cardAccountBean_rsp.hasProperty("cardNo")) {
			cardAccountBean.setCardNo(cardAccountBean_rsp.getProperty(
					"cardNo").toString());
		}
		if (cardAccountBean_rsp.hasProperty("pricard")) {
			cardAccountBean.setPricard(cardAccountBean_rsp.getProperty(
					"pricard").toString());
		}
		if (cardAccountBean_rsp.hasProperty("cardholder")) {
			cardAccountBean.setCardholder(cardAccountBean_rsp.getProperty(
					"cardholder").toString());
		}
		if (cardAccountBean_rsp.hasProperty("busNo")) {
			cardAccountBean.setBusNo(cardAccountBean_rsp.getProperty("busNo")
					.toString());
		}
		if (cardAccountBean_rsp.hasProperty("balance")) {
			cardAccountBean.setBalance(cardAccountBean_rsp.getProperty(
					"balance").toString());
		}
		if (cardAccountBean_rsp.hasProperty("preBalance")) {
			cardAccountBean.setPreBalance(cardAccountBean_rsp.getProperty(
					"preBalance").toString());
		}
		if (cardAccountBean_rsp.hasProperty("integral")) {
			cardAccountBean.setIntegral(cardAccountBean_rsp.getProperty(
					"integral").toString());
		}
		if (cardAccountBean_rsp.hasProperty("integralStatus")) {
			cardAccountBean.setIntegralStatus(cardAccountBean_rsp.getProperty(
					"integralStatus").toString());
		}
		if (cardAccountBean_rsp.hasProperty("integralStatusName")) {
			cardAccountBean.setIntegralStatusName(cardAccountBean_rsp.getProperty("integralStatusName").toString());
		}
		
		if (cardAccountBean_rsp.hasProperty("preIntegral")) {
			cardAccountBean.setPreIntegral(cardAccountBean_rsp.getProperty(
					"preIntegral").toString());
		}
		if (cardAccountBean_rsp.hasProperty("status")) {
			cardAccountBean.setStatus(cardAccountBean_rsp.getProperty(
					"status").toString());
		}
		if (cardAccountBean_rsp.hasProperty("opeTime")) {
			cardAccountBean.setOpeTime(cardAccountBean_rsp.getProperty(
					"opeTime").toString());
		}

		if(cardAccountBean_rsp.hasProperty("nodeName")){
			cardAccountBean.setNodeName(cardAccountBean_rsp.getProperty("nodeName").toString());
		}

		if(cardAccountBean_rsp.hasProperty("cardStatus")){
			cardAccountBean.setCardStatus(cardAccountBean_rsp.getProperty("cardStatus").toString());
		}

		if(cardAccountBean_rsp.hasProperty("validDate")){
			cardAccountBean.setValidDate(cardAccountBean_rsp.getProperty("validDate").toString());
		}

		return cardAccountBean;
	}

	/**
	 * Maps the totalAccount summary used only by parseAccount. As with the card fields, balance
	 * and integral stay strings and missing fields are left unset.
	 */
	private TotalAccountBean parseTotalAccount(SoapObject totalAccount_rsp) {
		TotalAccountBean totalAccountBean = new TotalAccountBean();
		if (totalAccount_rsp.hasProperty("compNo")) {
			totalAccountBean.setCompNo(totalAccount_rsp.getProperty("compNo")
					.toString());
		}
		if (totalAccount_rsp.hasProperty("compName")) {
			totalAccountBean.setCompName(totalAccount_rsp.getProperty(
					"compName").toString());
		}
		if (totalAccount_rsp.hasProperty("balance")) {
			totalAccountBean.setBalance(totalAccount_rsp.getProperty("balance")
					.toString());
		}
		if (totalAccount_rsp.hasProperty("integral")) {
			totalAccountBean.setIntegral(totalAccount_rsp.getProperty(
					"integral").toString());
		}
		if (totalAccount_rsp.hasProperty("accountStatus")) {
			totalAccountBean.setAccountStatus(totalAccount_rsp.getProperty(
					"accountStatus").toString());
		}

		return totalAccountBean;
	}

	/**
	 * Called by every parser before any other field. retCode is read with no presence check, while
	 * retMsg is copied only when present. The "404" code never comes from here; it is set only by
	 * the callers for a null reply.
	 */
	private ReturnBean parseReturnBean(SoapObject returnBeanRsp_rsp) {
		ReturnBean returnBean = new ReturnBean();
		returnBean.setRetCode(returnBeanRsp_rsp.getPropertyAsString("retCode"));
		if (returnBeanRsp_rsp.hasProperty("retMsg")) {
			returnBean.setRetMsg(returnBeanRsp_rsp.getPropertyAsString("retMsg"));
		}
		return returnBean;
	}

}
