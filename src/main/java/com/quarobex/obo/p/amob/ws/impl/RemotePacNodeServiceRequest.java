/*
 * Looks up nodes near a longitude and latitude for a node class through a stub created anew on
 * each call, returning null if the call throws.
 */
package com.quarobex.obo.p.amob.ws.impl;

import com.quarobex.obo.p.amob.wsdl.NodeServiceImplService;
import com.quarobex.obo.p.amob.wsdl.nodeInfoListRetBean;

public class RemotePacNodeServiceRequest {
	public nodeInfoListRetBean getNearNodeInfo(double currentLongitude, double currentLatitude, String nodeClass) {
		NodeServiceImplService service = new NodeServiceImplService();

		nodeInfoListRetBean nBean = null;
		try {
			nBean = service.getNearNodeInfo(currentLongitude, currentLatitude, nodeClass);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return nBean;
	}
}
