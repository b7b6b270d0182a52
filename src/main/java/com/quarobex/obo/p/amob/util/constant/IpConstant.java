/*
 * Holds the server host name and port as mutable static fields.
 */
package com.quarobex.obo.p.amob.util.constant;

public class IpConstant {
	//正式IP地址
	public static String requestIP = "app.oilservice.example";
	//服务器端口
	public static int requestPort = 8463;

}
