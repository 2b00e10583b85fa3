/*
 * Holds SMS account and endpoint settings as string constants, each read from sms.properties
 * through PropertiesUtil when the class is first initialized.
 */
package com.welrolio.util;

/**
 * The fields are static final, so edits to sms.properties after this class loads take effect only
 * after a restart.
 */
public class Dictionary {
	
	//主账号
    public static final String ACCOUNT_SID = PropertiesUtil.getString("ACCOUNT_SID","sms.properties");
    //令牌
    public static final String AUTH_TOKEN  = PropertiesUtil.getString("AUTH_TOKEN","sms.properties");
    // 应用ID
    public static final String APP_ID      = PropertiesUtil.getString("APP_ID", "sms.properties");
    //请求地址
    public static final String HOST        = PropertiesUtil.getString("HOST","sms.properties");
    //端口
    public static final String PORT        = PropertiesUtil.getString("PORT","sms.properties");
}
