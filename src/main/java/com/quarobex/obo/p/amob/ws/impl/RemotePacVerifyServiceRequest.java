/*
 * Builds SOAP requests that send and check verification codes, and reads each reply into a
 * ReturnBean. Each public method wraps its maps as child objects of the operation element, hands
 * the request to the inherited sendMsg with this class's namespace and service name, then parses
 * the reply with parseRespone2ReturnBean. Maps are converted by helpers that copy only named keys,
 * each becoming an entries element with key and value children.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.bean.ReturnBean;
import com.quarobex.obo.p.amob.ws.ClientRequest;

import java.util.Map;

import org.ksoap2.serialization.SoapObject;

public class RemotePacVerifyServiceRequest extends ClientRequest{
	private static final String NAMESPACE = "http://service.pac.m.quarobex.com/";
	private static final String SERVICE_NAME = "VerifyService";

	/**
	 * 发送验证码方法
	 * @category sendVerifyCode
	 * @param map
	 */
	public ReturnBean sendVerifyCode(Map<String, Object> verifyCodeMap, Map<String, String> map){

		final String METHOD_NAME = "sendVerifyCode";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
			// The child is named verifyCodeMap with no namespace; only businessNo, businessType,
			// verifyMode and templateKey are copied, so other keys are dropped and both maps must
			// be non-null.
			SoapObject verifyCodeMapReq = new SoapObject(null, "verifyCodeMap");
			addSendVerifyCodeVerifyCodeMapEntriesToSoapMap(verifyCodeMapReq,verifyCodeMap);
			request.addSoapObject(verifyCodeMapReq);
			
			SoapObject mapReq = new SoapObject(null, "map");
			addSendVerifyCodeMapEntriesToSoapMap(mapReq,map);
			request.addSoapObject(mapReq);
			
			SoapObject response = sendMsg(request,METHOD_NAME,NAMESPACE,SERVICE_NAME);

		return parseRespone2ReturnBean(response);
	}
	
	
	
	/**
	 * 验证验证码是否正确方法
	 * @category checkVerifyCode()
	 */
	public ReturnBean checkVerifyCode(Map<String, Object> verifyCodeMap){

		final String METHOD_NAME = "checkVerifyCode";
		SoapObject request = new SoapObject(NAMESPACE, METHOD_NAME);
		
			SoapObject verifyCodeMapReq = new SoapObject(null, "verifyCodeMap");
			addCheckVerifyCodeVerifyCodeMapEntriesToSoapMap(verifyCodeMapReq,verifyCodeMap);
			request.addSoapObject(verifyCodeMapReq);
			
			SoapObject response = sendMsg(request,METHOD_NAME,NAMESPACE,SERVICE_NAME);

		return parseRespone2ReturnBean(response);
	}
	

	/*
	 * 解析返回
	 */
	private ReturnBean parseRespone2ReturnBean(SoapObject response){

		ReturnBean returnBean = new ReturnBean();
		// A null reply, or a reply whose return object is null, is reported as retCode 404 rather
		// than as null, so callers get a bean to check.
		if(response==null){
			returnBean.setRetCode("404");
			return returnBean;
		}
	
		SoapObject returnBeanRsp_rsp 
			= (SoapObject) response.getProperty("return");
		if(returnBeanRsp_rsp==null){
			returnBean.setRetCode("404");
			return returnBean;
		}
		// retCode is read unconditionally, while retMsg is optional and stays unset when absent.
		returnBean.setRetCode(returnBeanRsp_rsp.getPropertyAsString("retCode"));
		if(returnBeanRsp_rsp.hasProperty("retMsg")){
			returnBean.setRetMsg(returnBeanRsp_rsp.getPropertyAsString("retMsg"));
		}
		return returnBean;
	}
	
	private void addSendVerifyCodeVerifyCodeMapEntriesToSoapMap(SoapObject mapReq, Map<String, Object> verifyCodeMap) {
		if (verifyCodeMap.get("businessNo") != null) {
			addEntryToSoapMap(mapReq, verifyCodeMap, "businessNo");
		}
		if (verifyCodeMap.get("businessType") != null) {
			addEntryToSoapMap(mapReq, verifyCodeMap, "businessType");
		}
		if (verifyCodeMap.get("verifyMode") != null) {
			addEntryToSoapMap(mapReq, verifyCodeMap, "verifyMode");
		}
		if (verifyCodeMap.get("templateKey") != null) {
			addEntryToSoapMap(mapReq, verifyCodeMap, "templateKey");
		}
	}
	
	private void addSendVerifyCodeMapEntriesToSoapMap(SoapObject mapReq, Map<String, String> map) {
		if (map.get("receiver") != null) {
			addEntryToSoapMap(mapReq, map, "receiver");
		}
		if (map.get("loginName") != null) {
			addEntryToSoapMap(mapReq, map, "loginName");
		}

	}

	/**
	 * Check requests send businessNo, businessType and verifyCode, but not verifyMode or
	 * templateKey.
	 */
	private void addCheckVerifyCodeVerifyCodeMapEntriesToSoapMap(SoapObject mapReq, Map<String, Object> verifyCodeMap) {
		if (verifyCodeMap.get("businessNo") != null) {
			addEntryToSoapMap(mapReq, verifyCodeMap, "businessNo");
		}
		if (verifyCodeMap.get("businessType") != null) {
			addEntryToSoapMap(mapReq, verifyCodeMap, "businessType");
		}
		if (verifyCodeMap.get("verifyCode") != null) {
			addEntryToSoapMap(mapReq, verifyCodeMap, "verifyCode");
		}

	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void addEntryToSoapMap(
			SoapObject mapConvertorReq,
			Map map,
			String key) {
		// For example, key businessNo with value B1 becomes one entries child holding key
		// businessNo and value B1; callers test for null first, so no empty entries element is
		// added.
		SoapObject entriesReq = new SoapObject(null, "entries");

			addkeyAndValueToSoapMap(key, entriesReq, map);
			mapConvertorReq.addSoapObject(entriesReq);
		}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	private void addkeyAndValueToSoapMap(
			String key,
			SoapObject entriesReq, Map map) {
		if (map.get(key) != null) {
			entriesReq.addProperty("key", key);
			entriesReq.addProperty("value", map.get(key));
		}
	}
}
