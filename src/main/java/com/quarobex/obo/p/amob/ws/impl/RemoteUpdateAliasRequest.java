/*
 * Builds a SOAP request for the updateCompAliasName operation in the mss namespace, setting fixed
 * relId and aliasName properties; the method takes no arguments and returns nothing.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.ws.ClientRequest;

import org.ksoap2.serialization.SoapObject;

//修改客户名称客户端
public class RemoteUpdateAliasRequest  extends ClientRequest{
	
	public void updateAlias(){
		//请求方法名
		final String METHOD_NAME="updateCompAliasName";//接口方法名
		//请求命名空间
		String NAMESPACE="http://service.mss.m.quarobex.com/";
		//构造请求data
		SoapObject request=new SoapObject(NAMESPACE,METHOD_NAME);
		request.addProperty("relId","3690f992d71a46e2b295a2ef6586a601");
		request.addProperty("aliasName","android");
	}
}
