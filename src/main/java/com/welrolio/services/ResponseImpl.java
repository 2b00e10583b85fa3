/*
 * Generic response that pairs a header with a body of type T. Each setter returns this for
 * chaining.
 */
package com.welrolio.services;

import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**
 * 结果的缺省实现
 *
 */
public class ResponseImpl<T> implements IResponse<T> {

	private static final long serialVersionUID = -565382355758628252L;

	/**
	 * The null field initializers run before this body, so they do not overwrite the values set
	 * here. Either argument may be null.
	 */
	public ResponseImpl(IResponseHeader header, T body) {
		setHeader(header);
		setBody(body);
	}
	
	private IResponseHeader header = null;

	private T body = null;

	@Override
	public ResponseImpl<T> setBody(T body) {
		this.body = body;
		return this;
	}

	@Override
	public ResponseImpl<T> setHeader(IResponseHeader header) {
		this.header = header;
		return this;
	}

	@Override
	public T getBody() {
		return body;
	}

	@Override
	public IResponseHeader getHeader() {
		return header;
	}

	@Override
	public String toString() {
		return new ReflectionToStringBuilder(this).toString();
	}

}
