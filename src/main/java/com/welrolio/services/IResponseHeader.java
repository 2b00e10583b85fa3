package com.welrolio.services;

import java.io.Serializable;

/**
 *
 * ResponseHeader 定义结果中的头部信息，其中应当带有是否成功的返回代码、返回代码对应的信息等数据。
 */
public interface IResponseHeader extends Serializable {

    /**
     * 获取 code
     * @return
     */
    int getCode();

    /**
     * 获取信息
     * @return
     */
    String getMessage();

    /**
     * 获取信息参数
     * @return
     */
    Object[] getMessageParameters();

    /**
     * 设置 code
     * @param code
     * @return
     */
    IResponseHeader setCode(int code);

    /**
     * 设置 Message
     * @param message
     * @return
     */
    IResponseHeader setMessage(String message);

    /**
     * 设置 Message 相关参数
     * @param messageParameters
     * @return
     */
    IResponseHeader setMessageParameters(Object[] messageParameters);

}
