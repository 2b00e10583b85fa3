package com.welrolio.services;

import java.io.Serializable;

/**
 * 
 * 所有服务都应当实现此 Marker Interface
 *
 */
public interface IService extends Serializable {
	
	/**
	 * 服务的名字
	 * @return
	 */
	String getServiceName();
	
}
