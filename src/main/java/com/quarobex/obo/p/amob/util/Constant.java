/*
 * Shared constants: server return codes, session key names, paging start and size for four lists,
 * and numeric ids for user-center screens. The paging and screen values are non-final statics, so
 * any code can change them for the whole app.
 */
package com.quarobex.obo.p.amob.util;

public class Constant {
	/**
	 * 程序返回码
	 */
	
	//请求成功
	public static final String RETURN_CODE_SUC = "00";
	//请求异常
	public static final String RETURN_CODE_EXCEPTION = "01";
	//请求失败
	public static final String RETURN_CODE_FALURE = "02";
	//会话过期
	public static final String RETURN_CODE_SESSION_EXPIRED = "03";
	/**
	 * Unlike the two-digit codes above, a network failure uses "404".
	 */
	public static final String RETURN_CODE_NETWORK_ERROR = "404";
	
	// 普通用户session
	public static final String SESSION = "session";
	// 管理员session
	public static final String ADMINSESSION = "adminSession";
	// 标识
	public static final String CBRP = "cbrp";
	
	//余额查询 翻页控制
	public static int BALANCE_QUERY_INIT_PAGE = 0;
	/**
	 * Paging starts at page 0 with 10 rows per page.
	 */
	public static int BALANCE_QUERY_PAGE_SIZE = 10;
	//充值查询 翻页控制
		public static int RECHARGE_QUERY_INIT_PAGE = 0;
		public static int RECHARGE_QUERY_PAGE_SIZE = 10;
	//我的优惠券 翻页控制
		public static int MY_COUPONS_INIT_PAGE = 0;
		public static int MY_COUPONS_PAGE_SIZE = 10;
		
		//我的消息 列表翻页
		public static int MY_USER_MESSAGE_INIT_PAGE = 0;
		public static int MY_USER_MESSAGE_PAGE_SIZE = 10;
	
	//切换界面控制（用户中心）
	public static int PAGE_USER_SERVICE = 1001;
	public static int PAGE_MY_ACCOUNT = 1002;
	public static int PAGE_RECHARGE_QUERY = 1003;
	public static int PAGE_PASSWORD_LOCK = 1005;
	public static int PAGE_PASSWORD_LOCK_SET = 1006;
	public static int PAGE_OIL_QUERY = 1007;
	public static int PAGE_MY_INFO = 1008;
	public static int PAGE_MY_MESSAGE = 1009;
	
}
