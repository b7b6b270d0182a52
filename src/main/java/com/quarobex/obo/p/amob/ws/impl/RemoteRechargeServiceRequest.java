/*
 * Requests a paged list of recharge transaction details from the recharge service and turns the
 * SOAP reply into a TotalDetailVouchRetBean. The filter map is copied key by key into a map
 * element, only for six recognized keys with non-null values, and the request is passed to the
 * inherited sendMsg. The reply is parsed into a status ReturnBean, an optional total count and a
 * list of TotalDetailBean rows built field by field.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.bean.TotalDetailBean;
import com.quarobex.obo.p.amob.bean.TotalDetailVouchRetBean;
import com.quarobex.obo.p.amob.ws.ClientRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RemoteRechargeServiceRequest  extends ClientRequest{

	private static final String NAMESPACE = "http://service.das.m.quarobex.com/";
	private static final String SERVICE_NAME = "RechargeService";


	public TotalDetailVouchRetBean getTotalDetailVouchBeanListService(Map<String, String> map){

		final String METHOD_NAME = "getTotalDetailVouchBeanListService";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);

		SoapObject mapReq = new SoapObject(null, "map");
		addEntriesToSoapMap(mapReq,map);
		request.addSoapObject(mapReq);

		SoapObject response = sendMsg(request,METHOD_NAME,NAMESPACE,SERVICE_NAME);

		
	return parseTotalDetailVouch(response);
	}

	
	private void addEntriesToSoapMap(SoapObject mapReq,
			Map<String, String> map) {
		// Only currentPage, pageSize, compNo, startDate, endDate and topNumber are sent; any other
		// key is ignored, and the map must be non-null.
		if (map.get("currentPage") != null) {
			addEntryToSoapMap(mapReq, map, "currentPage");
		}
		if (map.get("pageSize") != null) {
			addEntryToSoapMap(mapReq, map, "pageSize");
		}
		if (map.get("compNo") != null) {
			addEntryToSoapMap(mapReq, map, "compNo");
		}
		if (map.get("startDate") != null) {
			addEntryToSoapMap(mapReq, map, "startDate");
		}
		if (map.get("endDate") != null) {
			addEntryToSoapMap(mapReq, map, "endDate");
		}
		if (map.get("topNumber") != null) {
			addEntryToSoapMap(mapReq, map, "topNumber");
		}
	}
	
	
	private void addEntryToSoapMap(
			SoapObject mapConvertorReq,
			Map<String, String> map,
			String key) {
		SoapObject entriesReq = new SoapObject(null, "entries");

			addkeyAndValueToSoapMap(key, entriesReq, map);
			mapConvertorReq.addSoapObject(entriesReq);
		}
	
	private void addkeyAndValueToSoapMap(
			String key,
			SoapObject entriesReq, Map<String, String> map) {
		if (map.get(key) != null) {
			entriesReq.addProperty("key", key);
			entriesReq.addProperty("value", map.get(key));
		}
	}
	
	
	private TotalDetailVouchRetBean parseTotalDetailVouch(SoapObject response){
		TotalDetailVouchRetBean tRetBean = new TotalDetailVouchRetBean();
		ReturnBean returnBean = new ReturnBean();
		// A null reply yields a bean whose ReturnBean carries retCode 404 and which has no list or
		// total.
		if(response==null){
			returnBean.setRetCode("404");
			tRetBean.setReturnBean(returnBean);
			return tRetBean;
		}
		SoapObject tRetBean_rsp = (SoapObject)response.getProperty("return");
		SoapObject returnBeanRsp_rsp = (SoapObject) tRetBean_rsp.getProperty("returnBean");
		returnBean = parseReturnBean(returnBeanRsp_rsp);
		tRetBean.setReturnBean(returnBean);
		// Detail rows are counted by subtracting the returnBean and totalNumber properties from
		// the total property count. Example: properties returnBean, row, row, totalNumber give 4 -
		// 2 = 2.
		int count = tRetBean_rsp.getPropertyCount();
		if( tRetBean_rsp.hasProperty("returnBean")){
			count -= 1;
		}
		if( tRetBean_rsp.hasProperty("totalNumber")){
			count -= 1;
			// totalNumber is parsed as an int, so non-numeric text throws NumberFormatException.
			int totalNumber = Integer.parseInt(tRetBean_rsp.getProperty("totalNumber").toString());
			tRetBean.setTotalNumber(totalNumber);
		}
		if(tRetBean_rsp.hasProperty("totalDetailList")){
			List<TotalDetailBean> totalDetailList = new ArrayList<TotalDetailBean>();
			// Rows are read by position from index 1 up to count, so they must follow returnBean
			// at index 0 and come before totalNumber; in the example indices 1 and 2 are read.
			for(int i =1; i < count + 1 ; i++){
				SoapObject totalDetailBean_rsp = (SoapObject)tRetBean_rsp.getProperty(i);
				TotalDetailBean totalDetailBean = parseTotalDetailBean(totalDetailBean_rsp);
				totalDetailList.add(totalDetailBean);
			}
			tRetBean.setTotalDetailList(totalDetailList);
			return tRetBean;
		}
		// Without a totalDetailList property the list is left unset.
		return tRetBean;	
	}
	private TotalDetailBean parseTotalDetailBean(SoapObject tBean_rsp){
		TotalDetailBean tBean = new TotalDetailBean();

		// Each field is copied only when present, using the property's string form; missing fields
		// stay at the bean's defaults.
		if(tBean_rsp.hasProperty("opeTime")){
			tBean.setOpeTime(tBean_rsp.getProperty("opeTime").toString());
		}

		if(tBean_rsp.hasProperty("nodeNo")){
			tBean.setNodeNo(tBean_rsp.getProperty("nodeNo").toString());
		}

		if(tBean_rsp.hasProperty("nodeName")){
			tBean.setNodeName(tBean_rsp.getProperty("nodeName").toString());
		}

		if(tBean_rsp.hasProperty("compNo")){
			tBean.setCompNo(tBean_rsp.getProperty("compNo").toString());
		}

		if(tBean_rsp.hasProperty("compName")){
			tBean.setCompName(tBean_rsp.getProperty("compName").toString());
		}

		if(tBean_rsp.hasProperty("cardNo")){
			tBean.setCardNo(tBean_rsp.getProperty("cardNo").toString());
		}

		// tradeAmount and balance are converted to BigDecimal from that string form.
		if(tBean_rsp.hasProperty("tradeAmount")){
			tBean.setTradeAmount(parseStringToBigDecimal(tBean_rsp.getProperty("tradeAmount").toString()));
		}

		if(tBean_rsp.hasProperty("tradeStatus")){
			tBean.setTradeStatus(tBean_rsp.getProperty("tradeStatus").toString());
		}

		if(tBean_rsp.hasProperty("tradeCode")){
			tBean.setTradeCode(tBean_rsp.getProperty("tradeCode").toString());
		}
		if(tBean_rsp.hasProperty("tradeCodeName")){
			tBean. setTradeCodeName(tBean_rsp.getProperty("tradeCodeName").toString());
		}

		if(tBean_rsp.hasProperty("balance")){
			tBean.setBalance(parseStringToBigDecimal(tBean_rsp.getProperty("balance").toString()));
		}

		if(tBean_rsp.hasProperty("teminalNo")){
			tBean.setTeminalNo(tBean_rsp.getProperty("teminalNo").toString());
		}

		if(tBean_rsp.hasProperty("ttc")){
			tBean.setTtc(tBean_rsp.getProperty("ttc").toString());
		}

		if(tBean_rsp.hasProperty("settleTime")){
			tBean.setSettleTime(tBean_rsp.getProperty("settleTime").toString());
		}
		return tBean;
	}
	
	private BigDecimal parseStringToBigDecimal(String data){
		// Accepts decimal text such as 12.50 and throws NumberFormatException for anything else,
		// which propagates out of the whole parse.
		return new BigDecimal(data);
	}
	
	private ReturnBean parseReturnBean(SoapObject  returnBeanRsp_rsp){
		ReturnBean returnBean = new ReturnBean();
		// retCode is read unconditionally here, while retMsg is set only when present.
		returnBean.setRetCode(returnBeanRsp_rsp.getPropertyAsString("retCode"));
		if(returnBeanRsp_rsp.hasProperty("retMsg")){
			returnBean.setRetMsg(returnBeanRsp_rsp.getPropertyAsString("retMsg"));
		}
		return returnBean;
	}
}
