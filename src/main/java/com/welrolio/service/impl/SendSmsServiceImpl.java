/*
 * Sends one templated SMS per call by setting up a new CCPRestSmsSDK client from the Dictionary
 * host, port, account and app constants, then hands the gateway's status code back to the caller
 * unchanged.
 */
package com.welrolio.service.impl;

import java.util.HashMap;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import com.cloopen.rest.sdk.CCPRestSmsSDK;
import com.welrolio.service.SendSmsService;
import com.welrolio.services.IService;
import com.welrolio.util.Dictionary;

/**
 * Sends templated SMS through the gateway named in sms.properties.
 */
public class SendSmsServiceImpl implements SendSmsService, IService {

	private static final long serialVersionUID = 4216880753126364851L;

	private static final Log LOG = LogFactory.getLog(SendSmsServiceImpl.class);

	/**
	 * @return the gateway's status code, "000000" when the message was accepted
	 */
	public String sendMsg(String phone, String temId, String[] params) {
		CCPRestSmsSDK sdk = new CCPRestSmsSDK();
		sdk.init(Dictionary.HOST, Dictionary.PORT);
		sdk.setAccount(Dictionary.ACCOUNT_SID, Dictionary.AUTH_TOKEN);
		sdk.setAppId(Dictionary.APP_ID);
		HashMap<String, Object> result = sdk.sendTemplateSMS(phone, temId, params);
		String statusCode = (String) result.get("statusCode");
		// A refusal is only logged, with the gateway's statusMsg; the caller learns of it from the
		// returned code alone.
		if (!"000000".equals(statusCode)) {
			LOG.error("Send SMS to " + phone + " failed: " + statusCode + " " + result.get("statusMsg"));
		}
		return statusCode;
	}

	public String getServiceName() {
		return "SendSmsService";
	}

}
