/*
 * Checks the default response and how a response header builds its message from a bundle keyed by
 * result code.
 */
package com.welrolio.services;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.StringReader;
import java.util.PropertyResourceBundle;

import org.junit.Test;

public class ServicesTest {

	@Test
	public void responsesAndMessages() throws Exception {
		IResponse<String> response = ServiceFactory.getDefaultResponse();
		assertEquals(ResultCodeDefs.SUCCESS, response.getHeader().getCode());
		assertEquals("", response.getHeader().setMessage("ignored on success").getMessage());
		assertNull(response.getBody());
		assertEquals("done", response.setBody("done").getBody());

		// The key "100" has to equal the OBJECT_NOT_FOUND code for the lookup to hit; {0} and {1}
		// take the two parameters.
		ResponseCodeMessageHelper.registerMessageBundle(
				new PropertyResourceBundle(new StringReader("100=Object {0} of {1} not found")));
		IResponseHeader header = new ResponseHeaderImpl().setCode(ResultCodeDefs.OBJECT_NOT_FOUND)
				.setMessageParameters(new Object[] { "o1", "orders" });
		assertEquals("Object o1 of orders not found", header.getMessage());
		// FAILED finds no bundle entry and gives an empty message, while an explicitly set message
		// comes back as is.
		assertEquals("", header.setCode(ResultCodeDefs.FAILED).getMessage());
		assertEquals("explicit", header.setMessage("explicit").getMessage());
	}

}
