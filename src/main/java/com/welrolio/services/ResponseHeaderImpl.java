/*
 * Default header that holds a code, an optional explicit message and message parameters. Each
 * setter returns this, so calls can be chained.
 */
package com.welrolio.services;

import com.welrolio.util.StringUtil;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * ResponseHeader 接口的缺省实现
 *
 */
public class ResponseHeaderImpl implements IResponseHeader {

	private static final long serialVersionUID = -2772696169190431197L;
	
	private int code;

	private String message;

	private Object[] messageParameters;

	@Override
	public int getCode() {
		return code;
	}

	@Override
	public String getMessage() {
		// The success code always reads as "", even when a message was set. For any other code, a
		// non-blank explicit message wins; otherwise the text comes from the registered pattern
		// for the code, filled in with the parameters.
		if (code != ResultCodeDefs.SUCCESS) {
			if (StringUtil.isNullOrEmpty(message)) {
				return ResponseCodeMessageHelper.getMessage(getCode(), getMessageParameters());
			}
			return message;
		}
		return "";
	}

	@Override
	public Object[] getMessageParameters() {
		return this.messageParameters;
	}

	@Override
	public ResponseHeaderImpl setCode(int code) {
		this.code = code;
		return this;
	}

	@Override
	public ResponseHeaderImpl setMessage(String message) {
		this.message = message;
		return this;
	}

	@Override
	public ResponseHeaderImpl setMessageParameters(Object[] messageParameters) {
		this.messageParameters = messageParameters;
		return this;
	}

	@Override
	public String toString() {
		// Builds the text by reflection, so it lists every field, including the raw message.
		return new ReflectionToStringBuilder(this).toString();
	}
	
	

}
