package com.welrolio.service;

/**
 * 发送短信
 */
public interface SendSmsService {

	/**
	 * 单独发送短信
	 */
	String sendMsg(String phone, String temId, String[] params);
	

}
