/*
 * Turns return codes into messages for display.
 */
package com.quarobex.obo.p.amob.util;

public class ReturnCodeUtill {

	public static String NET_CONNECT_ERROR_CODE="NET_CONNECT_ERROR_CODE";
	public static String RETURN_XML_ERROR = "RETURN_XML_ERROR";
	public static String RETURN_EXE_SUCCESS = "00";
	public static String RETURN_EXE_SYSTEM = "01";
	public static String RETURN_EXE_BUSINESS = "02";
	
	/**
	 * 过滤处理返回
	 * @param retCode
	 * @return
	 */
	public static String getRetMsgByCode(String retCode){
		// Null and the two error keys become messages; any other code, "00" included, is returned
		// unchanged.
		if(retCode==null){
			retCode="系统异常!";
		}else if(retCode.equals(NET_CONNECT_ERROR_CODE)){
			retCode="网络连接异常!";
		}else if(retCode.equals(RETURN_XML_ERROR)){
			retCode="响应异常";
		}
		return retCode;
	}
	
	
}
