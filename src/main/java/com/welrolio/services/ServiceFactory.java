/*
 * Builds default responses: a new header carrying the success code with no message, and a null
 * body.
 */
package com.welrolio.services;

public class ServiceFactory {
	
	/**
	 * 返回一个缺省的 Response Header, 设置成功代码
	 * @return
	 */
	public static IResponseHeader getDefaultResponseHeader() {
		IResponseHeader header = new ResponseHeaderImpl();
		header.setCode(ResultCodeDefs.SUCCESS);
		return header;
	}
	
	/**
	 * 返回一个缺省的结果对象
	 * @return
	 */
	public static <T> IResponse<T> getDefaultResponse() {
		// The caller fills the body later with setBody.
		return new ResponseImpl<T>(getDefaultResponseHeader(), null);
	}
	
}
