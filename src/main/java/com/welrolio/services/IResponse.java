package com.welrolio.services;

import java.io.Serializable;

/**
 * 响应传输对象, 用于对处理结果的封装, 可以返回代码以及信息等响应结果
 *
 */
public interface IResponse<T> extends Serializable {

    /**
     * 获取 ResponseHeader
     * @return
     */
    IResponseHeader getHeader();

    /**
     * 设置 ResponseHeader
     * @param header
     * @return
     */
    IResponse<T> setHeader(IResponseHeader header);

    /**
     * 获取 ResponseBody
     * @return
     */
    T getBody();

    /**
     * 设置 ResponseBody
     * @param body
     * @return
     */
    IResponse<T> setBody(T body);

}
