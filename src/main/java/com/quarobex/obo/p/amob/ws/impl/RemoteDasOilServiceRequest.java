/*
 * Fetches a company's fuel purchases through the oil SOAP service. getOilDetailListByMap builds
 * the request from the map's compNo entry and hands it to the inherited sendMsg.
 * parseOilDetailRetBean turns the reply into an OilDetailRetBean, using parseReturnBean for the
 * status and parseOilDetailBean for each purchase. No other entry of the map is sent.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.bean.OilDetailBean;
import com.quarobex.obo.p.amob.bean.OilDetailRetBean;
import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.ws.ClientRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

/**
 * SOAP client for the oil service: the fuel purchases of a company with their count and total.
 */
public class RemoteDasOilServiceRequest extends ClientRequest {

	private static final String NAMESPACE = "http://service.das.m.quarobex.com/";
	private static final String SERVICE_NAME = "OilService";

	public OilDetailRetBean getOilDetailListByMap(Map<String, Object> map) {
		final String METHOD_NAME = "getOilDetailListByMap";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		// Only compNo is sent, and only when non-null.
		SoapObject mapReq = new SoapObject(null, "map");
		if (map.get("compNo") != null) {
			SoapObject entriesReq = new SoapObject(null, "entries");
			entriesReq.addProperty("key", "compNo");
			entriesReq.addProperty("value", map.get("compNo"));
			mapReq.addSoapObject(entriesReq);
		}
		request.addSoapObject(mapReq);

		SoapObject response = sendMsg(request, METHOD_NAME, NAMESPACE, SERVICE_NAME);
		return parseOilDetailRetBean(response);
	}

	/**
	 * A null response gives retCode "404" with totalNumber 0. The list items are the properties
	 * left after returnBean, totalAmount and totalNumber, and come first.
	 */
	private OilDetailRetBean parseOilDetailRetBean(SoapObject response) {
		OilDetailRetBean oilDetailRetBean = new OilDetailRetBean();
		ReturnBean returnBean = new ReturnBean();
		if (response == null) {
			returnBean.setRetCode("404");
			oilDetailRetBean.setReturnBean(returnBean);
			oilDetailRetBean.setTotalNumber(0);
			return oilDetailRetBean;
		}
		// Once there is a response, "return" and its "returnBean" are taken as present.
		SoapObject oilDetailRetBean_rsp = (SoapObject) response.getProperty("return");
		SoapObject returnBean_rsp = (SoapObject) oilDetailRetBean_rsp.getProperty("returnBean");
		returnBean = parseReturnBean(returnBean_rsp);
		oilDetailRetBean.setReturnBean(returnBean);

		// A return with returnBean, totalAmount, totalNumber and two purchases has five
		// properties. count then ends at 2, and properties 0 and 1 are read as purchases.
		int count = oilDetailRetBean_rsp.getPropertyCount();
		if (oilDetailRetBean_rsp.hasProperty("returnBean")) {
			count -= 1;
		}
		if (oilDetailRetBean_rsp.hasProperty("totalAmount")) {
			count -= 1;
			// The total is parsed from its text into a BigDecimal, keeping the exact decimal; text
			// that isn't a number throws NumberFormatException.
			oilDetailRetBean.setTotalAmount(new BigDecimal(oilDetailRetBean_rsp.getProperty("totalAmount").toString()));
		}
		if (oilDetailRetBean_rsp.hasProperty("totalNumber")) {
			count -= 1;
			oilDetailRetBean.setTotalNumber(Integer.parseInt(oilDetailRetBean_rsp.getProperty("totalNumber").toString()));
		}
		// The list is built only when an oildetailList element exists; otherwise it stays unset
		// rather than empty.
		if (oilDetailRetBean_rsp.hasProperty("oildetailList")) {
			List<OilDetailBean> oildetailList = new ArrayList<OilDetailBean>();
			for (int i = 0; i < count; i++) {
				SoapObject oilDetailBean_rsp = (SoapObject) oilDetailRetBean_rsp.getProperty(i);
				oildetailList.add(parseOilDetailBean(oilDetailBean_rsp));
			}
			oilDetailRetBean.setOildetailList(oildetailList);
		}
		return oilDetailRetBean;
	}

	private OilDetailBean parseOilDetailBean(SoapObject oRsp) {
		OilDetailBean oilDetailBean = new OilDetailBean();
		// Every purchase field is optional, and an absent one leaves the bean's default. litter,
		// price, amount and balance become BigDecimal, like the total.
		if (oRsp.hasProperty("opetime")) {
			oilDetailBean.setOpetime(oRsp.getProperty("opetime").toString());
		}
		if (oRsp.hasProperty("content")) {
			oilDetailBean.setContent(oRsp.getProperty("content").toString());
		}
		if (oRsp.hasProperty("oilname")) {
			oilDetailBean.setOilname(oRsp.getProperty("oilname").toString());
		}
		if (oRsp.hasProperty("litter")) {
			oilDetailBean.setLitter(new BigDecimal(oRsp.getProperty("litter").toString()));
		}
		if (oRsp.hasProperty("price")) {
			oilDetailBean.setPrice(new BigDecimal(oRsp.getProperty("price").toString()));
		}
		if (oRsp.hasProperty("amount")) {
			oilDetailBean.setAmount(new BigDecimal(oRsp.getProperty("amount").toString()));
		}
		if (oRsp.hasProperty("balance")) {
			oilDetailBean.setBalance(new BigDecimal(oRsp.getProperty("balance").toString()));
		}
		if (oRsp.hasProperty("nodetag")) {
			oilDetailBean.setNodetag(oRsp.getProperty("nodetag").toString());
		}
		if (oRsp.hasProperty("cardNo")) {
			oilDetailBean.setCardNo(oRsp.getProperty("cardNo").toString());
		}
		if (oRsp.hasProperty("pricard")) {
			oilDetailBean.setPricard(oRsp.getProperty("pricard").toString());
		}
		if (oRsp.hasProperty("cardholder")) {
			oilDetailBean.setCardholder(oRsp.getProperty("cardholder").toString());
		}
		return oilDetailBean;
	}

	private ReturnBean parseReturnBean(SoapObject returnBean_rsp) {
		ReturnBean returnBean = new ReturnBean();
		// retCode is read with no presence check; retMsg is optional.
		returnBean.setRetCode(returnBean_rsp.getPropertyAsString("retCode"));
		if (returnBean_rsp.hasProperty("retMsg")) {
			returnBean.setRetMsg(returnBean_rsp.getPropertyAsString("retMsg"));
		}
		return returnBean;
	}
}
