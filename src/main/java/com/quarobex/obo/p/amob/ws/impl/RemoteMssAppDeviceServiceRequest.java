/*
 * Wraps the generated device-service client for registering, updating and removing an app device,
 * so that none of these calls throws to the caller. Each call returns the service's returnBean, or
 * null after a failure, whose stack trace is printed.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.util.CommonUtils;
import com.quarobex.obo.p.amob.wsdl.AppDeviceServiceImplService;
import com.quarobex.obo.p.amob.wsdl.mapConvertor;
import com.quarobex.obo.p.amob.wsdl.returnBean;

import java.util.Map;

public class RemoteMssAppDeviceServiceRequest {
	/**
	 * One client instance, created together with this object, serves all three calls.
	 */
	private AppDeviceServiceImplService service = new AppDeviceServiceImplService();
	
	/**
	 * Returns null without calling the service when CommonUtils.convertMap2mapConvertor cannot
	 * convert the map.
	 */
	public returnBean installAppDevice(Map<String, Object> map) {
		returnBean returnBean = null;
		mapConvertor mapConvertor = CommonUtils.convertMap2mapConvertor(map);
		if (mapConvertor == null) {
			returnBean = null;
		} else {
			try {
				returnBean = service.installAppDevice(mapConvertor);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return returnBean;
	}
	
	public returnBean updateDeviceInfo(java.lang.String identification,
			int deviceType,
			java.lang.Integer userId,
			java.lang.Integer status,
			java.lang.Integer unReadNum) {
		returnBean returnBean = null;
		try {
			returnBean = service.updateDeviceInfo(identification, deviceType, userId, status, unReadNum);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnBean;
	}
	
	public returnBean unInstallAppDevice(java.lang.String identification,
			int deviceType) {
		returnBean returnBean = null;
		try {
			returnBean = service.unInstallAppDevice(identification, deviceType);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return returnBean;
	}
}
