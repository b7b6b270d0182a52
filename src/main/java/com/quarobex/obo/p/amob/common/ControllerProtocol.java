/*
 * Numbers the client state machine's message codes as plain int constants. Each module takes three
 * consecutive values: its V2C_ request code n, then C2V_ codes n+1 and n+2 for the processing and
 * response stages. Modules below 1201 begin one past a multiple of a hundred (login at 0x65 = 101,
 * balance query at 0xC9 = 201), while values from 0x4B1 = 1201 to 0x579 = 1401 advance ten at a
 * time. The order of the blocks in the file does not follow their numeric order.
 */
package com.quarobex.obo.p.amob.common;

/**
 * 接口ControllerProtocol.java的实现描述：客户端状态机中的状态定义 
 */
public interface ControllerProtocol {
	// Constants to ignore
	public static final int ARG_IGNORE = -1;

	// common
	public static final int V_REQUEST_QUIT = 0x01;
	/**
	 * Common codes stay below 0x65 = 101, the first module value, so they never land inside a
	 * module's three-value block; ARG_IGNORE at -1 lies below every code here.
	 */
	public static final int C_QUIT = 0x02;
	
	// login module
	public static final int V2C_LOGIN_REQUEST = 0x65;
	/**
	 * Traced for login: request 0x65 = 101 gives processing 0x66 = 102 and response 0x67 = 103,
	 * the offsets every module here keeps.
	 */
	public static final int C2V_LOGIN_REQUEST_PROCESSING = 0x66;
	public static final int C2V_LOGIN_REQUEST_RESPONSE = 0x67;
	
	// balance query module
	public static final int V2C_BALANCE_QUERY_REQUEST = 0xC9;
	public static final int C2V_BALANCE_QUERY_REQUEST_PROCESSING = 0xCA;
	public static final int C2V_BALANCE_QUERY_RESPONSE = 0xCB;

	// balance query cardNos module
	public static final int V2C_BALANCE_QUERY_CARDNOS_REQUEST = 0x1F5;
	/**
	 * This block is listed after balance query but numbered 0x1F5 = 501, above the account block
	 * at 0x12D = 301 that follows it, so finding an unused value means reading every block rather
	 * than just the neighbours.
	 */
	public static final int C2V_BALANCE_QUERY_CARDNOS_PROCESSING = 0x1F6;
	public static final int C2V_BALANCE_QUERY_CARDNOS_RESPONSE = 0x1F7;
	
	// account query module
	public static final int V2C_ACCOUNT_REQUEST = 0x12D;
	public static final int C2V_ACCOUNT_REQUEST_PROCESSING = 0x12E;
	public static final int C2V_ACCOUNT_REQUEST_RESPONSE = 0x12F;
	
	// recharge query module
	public static final int V2C_RECHARGE_QUERY_REQUEST = 0x259;
	public static final int C2V_RECHARGE_QUERY_PROCESSING = 0x25A;
	public static final int C2V_RECHARGE_QUERY_RESPONSE = 0x25B;

	// scane
	public static final int V2C_SCAN_REQUEST = 0x2BD;
	public static final int C2V_SCAN_PROCESSING = 0x2BE;
	public static final int C2V_SCAN_REQUEST_RESPONSE = 0x2BF;

	// upload scan 上传历史
	public static final int V2C_UPLOAD_SCAN_HISTORY_REQ = 0x321;
	/**
	 * The upload module names its second and third values START and END (0x322 = 802, 0x323 = 803)
	 * instead of PROCESSING and RESPONSE, but keeps the same +1 and +2 offsets from 0x321 = 801.
	 */
	public static final int C2V_UPLOAD_SCAN_HISTORY_REQ_START = 0x322;
	public static final int C2V_UPLOAD_SCAN_HISTORY_REQ_END = 0x323;
	
	// recharge module
	public static final int V2C_RECHARGE_REQUEST = 0x4B1;
	public static final int C2V_RECHARGE_REQUEST_PROCESSING = 0x4B2;
	public static final int C2V_RECHARGE_REQUEST_RESPONSE = 0x4B3;
	
	// send verify code module
	public static final int V2C_SEND_VERIFY_CODE_REQUEST = 0x4B1;
	public static final int C2V_SEND_VERIFY_CODE_PROCESSING = 0x4B2;
	public static final int C2V_SEND_VERIFY_CODE_RESPONSE = 0x4B3;
	
	// check verify code module
	public static final int V2C_CHECK_VERIFY_CODE_REQUEST = 0x4BB;
	/**
	 * 0x4BB = 1211 is ten above 0x4B1 = 1201, the first step of the ten-apart spacing that runs on
	 * through apply member.
	 */
	public static final int C2V_CHECK_VERIFY_CODE_PROCESSING = 0x4BC;
	public static final int C2V_CHECK_VERIFY_CODE_RESPONSE = 0x4BD;
	
	// register user module
	public static final int V2C_REGISTER_USER_REQUEST = 0x4C5;
	public static final int C2V_REGISTER_USER_PROCESSING = 0x4C6;
	public static final int C2V_REGISTER_USER_RESPONSE = 0x4C7;
	
	// verify resetinfo module
	public static final int V2C_VERIFY_RESETINFO_REQUEST = 0x4CF;
	public static final int C2V_VERIFY_RESETINFO_PROCESSING = 0x4D0;
	public static final int C2V_VERIFY_RESETINFO_RESPONSE = 0x4D1;
	
	// reset password module
	public static final int V2C_RESET_PASSWORD_REQUEST = 0x4D9;
	public static final int C2V_RESET_PASSWORD_PROCESSING = 0x4DA;
	public static final int C2V_RESET_PASSWORD_RESPONSE = 0x4DB;

	// login users module
	public static final int V2C_LOGIN_USERS_REQUEST = 0x44D;
	/**
	 * At 0x44D = 1101 this is the last block on a hundred boundary, even though it is listed after
	 * blocks numbered 1201 to 1241.
	 */
	public static final int C2V_LOGIN_USERS_REQUEST_PROCESSING = 0x44E;
	public static final int C2V_LOGIN_USERS_RESPONSE = 0x44F;
	
	// add ic cards module
	public static final int V2C_ADD_IC_CARDS_REQUEST = 0x4E3;
	/**
	 * Add IC cards picks the ten-step back up after the login users block: 0x4E3 = 1251 follows
	 * reset password at 0x4D9 = 1241.
	 */
	public static final int C2V_ADD_IC_CARDS_PROCESSING = 0x4E4;
	public static final int C2V_ADD_IC_CARDS_RESPONSE = 0x4E5;
	
	// oil query module
	public static final int V2C_OIL_QUERY_REQUEST = 0x4ED;
	public static final int C2V_OIL_QUERY_PROCESSING = 0x4EE;
	public static final int C2V_OIL_QUERY_RESPONSE = 0x4EF;
	
	// affiche module
	public static final int V2C_AFFICHE_QUERY_REQUEST = 0x4F7;
	public static final int C2V_AFFICHE_QUERY_PROCESSING = 0x4F8;
	public static final int C2V_AFFICHE_QUERY_RESPONSE = 0x4F9;
	
	// recharge by rechargecard module
	public static final int V2C_RECHARGE_BY_RECHARGECARD_REQUEST = 0x4F7;
	public static final int C2V_RECHARGE_BY_RECHARGECARD_REQUEST_PROCESSING = 0x4F8;
	public static final int C2V_RECHARGE_BY_RECHARGECARD_REQUEST_RESPONSE = 0x4F9;

	// recharge confirm by rechargecard module
	public static final int V2C_RECHARGE_CONFIRM_BY_RECHARGECARD_REQUEST = 0x501;
	/**
	 * Confirm by recharge card at 0x501 = 1281 follows 0x4F7 = 1271; its response 0x503 = 1283
	 * leaves 1284 to 1290 unused before the next block.
	 */
	public static final int C2V_RECHARGE_CONFIRM_BY_RECHARGECARD_REQUEST_PROCESSING = 0x502;
	public static final int C2V_RECHARGE_CONFIRM_BY_RECHARGECARD_REQUEST_RESPONSE = 0x503;

	// recharge by alipay module
	public static final int V2C_RECHARGE_BY_ALIPAY_REQUEST = 0x50B;
	public static final int C2V_RECHARGE_BY_ALIPAY_REQUEST_PROCESSING = 0x50C;
	public static final int C2V_RECHARGE_BY_ALIPAY_REQUEST_RESPONSE = 0x50D;

	// recharge confirm by alipay module
	public static final int V2C_RECHARGE_CONFIRM_BY_ALIPAY_REQUEST = 0x515;
	public static final int C2V_RECHARGE_CONFIRM_BY_ALIPAY_REQUEST_PROCESSING = 0x516;
	public static final int C2V_RECHARGE_CONFIRM_BY_ALIPAY_REQUEST_RESPONSE = 0x517;

	// recharge confirm all module
	public static final int V2C_RECHARGE_CONFIRM_REQUEST = 0x515;
	public static final int C2V_RECHARGE_CONFIRM_REQUEST_PROCESSING = 0x516;
	public static final int C2V_RECHARGE_CONFIRM_REQUEST_RESPONSE = 0x517;
	
	//my coupons query module
	public static final int V2C_MY_COUPONS_QUERY_REQUEST = 0x51F;
	public static final int C2V_MY_COUPONS_QUERY_REQUEST_PROCESSING = 0x520;
	public static final int C2V_MY_COUPONS_QUERY_REQUEST_RESPONSE = 0x521;
	
	//my coupons count query module
	public static final int V2C_MY_COUPONS_COUNT_REQUEST = 0x529;
	public static final int C2V_MY_COUPONS_COUNT_REQUEST_PROCESSING = 0x52A;
	public static final int C2V_MY_COUPONS_COUNT_REQUEST_RESPONSE = 0x52B;
	
	//credits for year query module
	public static final int V2C_CREDITS_FOR_YEAR_REQUEST = 0x533;
	public static final int C2V_CREDITS_FOR_YEAR_REQUEST_PROCESSING = 0x534;
	public static final int C2V_CREDITS_FOR_YEAR_REQUEST_RESPONSE = 0x535;
	
	//get nearby node info query module
	public static final int V2C_GET_NEAR_NODE_INFO_REQUEST = 0x53D;
	public static final int C2V_GET_NEAR_NODE_INFO_REQUEST_PROCESSING = 0x53E;
	public static final int C2V_GET_NEAR_NODE_INFO_REQUEST_RESPONSE = 0x53F;
	
	//get un-read message num query module
	public static final int V2C_GET_UN_READ_MESSAGE_NUM_REQUEST = 0x547;
	/**
	 * Unread message count sits at 0x547 = 1351; no constant here uses n+3 to n+9 within any
	 * ten-step block.
	 */
	public static final int C2V_GET_UN_READ_MESSAGE_NUM_REQUEST_PROCESSING = 0x548;
	public static final int C2V_GET_UN_READ_MESSAGE_NUM_REQUEST_RESPONSE = 0x549;
	
	//get user messages query module
	public static final int V2C_GET_USER_MESSAGE_REQUEST = 0x551;
	public static final int C2V_GET_USER_MESSAGE_REQUEST_PROCESSING = 0x552;
	public static final int C2V_GET_USER_MESSAGE_REQUEST_RESPONSE = 0x553;
	
	//submit advice query module
	public static final int V2C_SUBMIT_ADVICE_REQUEST = 0x55B;
	public static final int C2V_SUBMIT_ADVICE_PROCESSING = 0x55C;
	public static final int C2V_SUBMIT_ADVICE_RESPONSE = 0x55D;
	
	//update user info query module
	public static final int V2C_UPDATE_USER_INFO_REQUEST = 0x565;
	public static final int C2V_UPDATE_USER_INFO_PROCESSING = 0x566;
	public static final int C2V_UPDATE_USER_INFO_RESPONSE = 0x567;
	
	//active mobile or email query module
	public static final int V2C_ACTIVE_MOBILE_OR_EMAIL_REQUEST = 0x56F;
	public static final int C2V_ACTIVE_MOBILE_OR_EMAIL_PROCESSING = 0x570;
	public static final int C2V_ACTIVE_MOBILE_OR_EMAIL_RESPONSE = 0x571;
	
	//apply member query module
	public static final int V2C_APPLY_MEMBER_REQUEST = 0x579;
	/**
	 * Apply member at 0x579 = 1401 holds the highest value; a further module keeping the ten-step
	 * would start at 0x583 = 1411.
	 */
	public static final int C2V_APPLY_MEMBER_PROCESSING = 0x57A;
	public static final int C2V_APPLY_MEMBER_RESPONSE = 0x57B;
	
}
