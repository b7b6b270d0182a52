/*
 * Holds shared client constants: server base addresses, request paths that are appended to them,
 * fixed codes sent with requests, and sizes for paging and for trimming date text.
 */
package com.quarobex.obo.p.amob.constant;

/**
 * 
 * 类ContextName.java的实现描述：定义交互参数类 
 *
 */
public interface ContextName {
	
	// mobile server addresses
	public static final String 	ADDRESS_PORT_APP_WAP			= "http://app.oilcard.example:8463";
	public static final String ADDRESS_PORT_JFM = "http://www.oilcard.example";
	/**
	 * SERVICE_URL and NOTIFY_URL both equal the app-wap base, which has no trailing slash, so
	 * joining it with a path below gives exactly one slash.
	 */
	public static final String 	SERVICE_URL						= ADDRESS_PORT_APP_WAP;
	/**
	 * Paths start with '/'. The two quarobex-jfm paths sit apart from the quarobex-app-wap paths
	 * below.
	 */
	public static final String  CREDIT_CHARGE_URL				= "/quarobex-jfm/app/goods!list.action";
	public static final String  JFM_MY_ORDER_URL				= "/quarobex-jfm/app/order!list.action";
	
	public static final String  APPLY_CARD_APPLY_URL			= "/quarobex-app-wap/page/order/applyOilCardOnlineInit.jsf";
	public static final String  APPLY_CARD_GUIDE_URL			= "/quarobex-app-wap/page/order/applyGuide.jsf";
	public static final String  APPLY_CARD_QUERY_URL			= "/quarobex-app-wap/page/order/queryApplyProcessInit.jsf";
	public static final String  COUPON_DETAIL_URL			= "/quarobex-app-wap/page/jfm/coupon/couponDetailInit.jsf";
	public static final String	USE_GUIDE					= "/quarobex-app-wap/page/more/useGuide.jsf";
	
	public static final String 	NOTIFY_URL						= ADDRESS_PORT_APP_WAP;
	
	// system error message
	public static final String 	 SYSTEM_ERROR_MESSAGE 	= "系统异常，请重试";

	public static final String 	FROM_CHANNEL 			= "3"; //来源渠道标志
	
	// sync server acctId
	public static final String FORGOT_PASSWORD = "MSS0000001";
	public static final String ACTIVE_MOBILE = "MSS0000002";
	
	public static final String 	APP_ACTIVE_MOBILE_TEMPLATE 	= "SMS_MOBILE_ACTIVE_TO_USER_TEMPLATE";
	public static final String 	APP_REGISTER_USER 	= "APP0000001";
	public static final String 	APP_SMS_MOBILE_REGISTER_TO_USER_TEMPLATE 	= "APP_SMS_MOBILE_REGISTER_TO_USER_TEMPLATE";

	public static final int ADD_IC_CARD_LIST_FIRST = 0;
	/**
	 * Paging for the IC card list starts at 0 with 5 entries per page.
	 */
	public static final int ADD_IC_CARD_LIST_PAGE_SIZE = 5;
	/**
	 * These are substring end indexes for date text laid out as yyyy-MM-dd HH:mm:ss: 16 keeps
	 * through the minutes (yyyy-MM-dd HH:mm) and 19 keeps through the seconds.
	 */
	public static final int DATE_MINUTE_SUBSTRING_END_NUMBER = 16;
	public static final int DATE_SECOND_SUBSTRING_END_NUMBER = 19;
}
