/*
 * Sends one SMS through SendSmsServiceImpl to an in-process SmsGatewayStandIn that reads the same
 * account settings, once unchanged and once with another token, checking the returned status and
 * what the gateway printed.
 */
package com.welrolio.service.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.PrintStream;
import java.util.Properties;

import org.junit.Test;

import smsgateway.SmsGatewayStandIn;

public class SendSmsServiceImplTest {

	/**
	 * The gateway is stopped in finally, so a failing send still frees its port for the next test.
	 */
	private static String send(Properties account, ByteArrayOutputStream delivered) throws Exception {
		SmsGatewayStandIn gateway = new SmsGatewayStandIn(account, new PrintStream(delivered, true));
		gateway.start();
		try {
			return new SendSmsServiceImpl().sendMsg("13800000000", "1", new String[] { "1234", "5" });
		} finally {
			gateway.stop();
		}
	}

	private static Properties account() throws Exception {
		Properties account = new Properties();
		try (InputStream in = SendSmsServiceImplTest.class.getResourceAsStream("/sms.properties")) {
			account.load(in);
		}
		return account;
	}

	@Test
	public void sendsTemplatedSmsThroughTheGateway() throws Exception {
		ByteArrayOutputStream delivered = new ByteArrayOutputStream();
		assertEquals("000000", send(account(), delivered));
		assertEquals("SMS to 13800000000 template 1 data [1234, 5]", delivered.toString().trim());
	}

	@Test
	public void gatewayWithAnotherTokenRefuses() throws Exception {
		// Only the gateway's copy of the settings is changed, so the two sides hold different
		// tokens; the test expects a non-success code and nothing delivered.
		Properties account = account();
		account.setProperty("AUTH_TOKEN", "anothertoken");
		ByteArrayOutputStream delivered = new ByteArrayOutputStream();
		assertNotEquals("000000", send(account, delivered));
		assertEquals("", delivered.toString());
	}

}
