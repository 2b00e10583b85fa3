package com.welrolio.services;

import com.welrolio.util.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class ResultCodeDefs {

	/**
	 * 操作成功
	 */
	public static final int SUCCESS = 0;

	/**
	 * 操作失败
	 */
	public static final int FAILED = 1;

	/**
	 * 某一数据对象找不到所对应的 Primary Key
	 */
	public static final int OBJECT_NOT_FOUND = 100;

	/**
	 * 版本号不匹配
	 */
	public static final int VERSION_INCORRECT = 11;

	/**
	 * User Service 的起始代码
	 */
	protected static final int USER_SERVICE_BASE = 1000;
	
	/**
	 * SysMan Service 的起始代码
	 */
	protected static final int SYSMAN_SERVICE_BASE = 2000;
	
	/**
	 * Departure Service 的起始代码
	 */
	protected static final int DEPARTURE_SERVICE_BASE = 3000;
	
	/**
	 * FeederBooking Service 的起始代码
	 */
	protected static final int FEEDERBOOKING_SERVICE_BASE = 4000;

	/**
	 * Fee Service 的起始代码
	 */
	protected static final int FEE_SERVICE_BASE = 5000;
	
	/**
	 * Built once when the class loads; a missing or unreadable global.properties leaves the JVM
	 * default locale.
	 */
	protected static final Locale locale;
	
	static {
		//采用全局的Locale作为系统的Locale
		Properties props = new Properties();
		// The name is relative, so it is looked up in the com/welrolio/services package on the
		// classpath.
		InputStream in = ResultCodeDefs.class.getResourceAsStream("global.properties");
		
		Locale temp = Locale.getDefault();
		
		if (in != null) {
			try {
				props.load(in);
				String language = props.getProperty("LOCALE.language");
				// Country is read only when a language is set, and a blank country becomes "" so
				// the Locale constructor accepts it.
				if (!StringUtil.isNullOrEmpty(language)) {
					String country = props.getProperty("LOCALE.country");
					if (StringUtil.isNullOrEmpty(country)) {
						country = "";
					}
					temp = new Locale(language, country);
				}
			} catch (IOException e) {
				temp = Locale.getDefault();
			} finally {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
		}
		
		locale = temp;	
	}

}
