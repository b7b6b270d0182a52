package com.quarobex.obo.p.amob.bean;

import java.io.Serializable;

/**
 * Row type of NodeInfoListRetBean. Service points are read through wsdl.nodeInfoBean, so no field
 * of this class is filled anywhere.
 */
public class NodeInfoBean implements Serializable {

	private static final long serialVersionUID = 1L;

}
