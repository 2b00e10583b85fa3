/*
 * Keeps one process-wide table that maps response-code text to message patterns. Resource bundles
 * fill the table, and a response header reads from it when it needs text for its code.
 */
package com.welrolio.services;

import com.welrolio.util.StringUtil;

import java.text.MessageFormat;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

/**
 * 一个辅助类, 负责 Resource Bundle 的整理
 *
 */
public class ResponseCodeMessageHelper {

	private static final HashMap<String, String> codeMessageMap = new HashMap<String, String> ();
	
	public static void registerMessageBundle(ResourceBundle bundle) {
		if (bundle == null) {
			return;
		}
		Iterator<String> iterator = bundle.keySet().iterator();
		while (iterator.hasNext()) {
			String key = iterator.next();
			String message = bundle.getString(key);
			// A later bundle overwrites an earlier entry that has the same key.
			codeMessageMap.put(key, message);
		}
	}
	
	public static String getMessage(int responseCode, Object[] params) {
		
		// The code is looked up as its decimal text, so code 100 matches key "100". A missing or
		// blank pattern gives "".
		String message = codeMessageMap.get(responseCode + "");
		if (StringUtil.isNullOrEmpty(message)) {
			return "";
		}
		else {
			return MessageFormat.format(message, params);
		}
		
	}
	
}
