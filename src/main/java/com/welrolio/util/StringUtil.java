/*
 * String helpers: boolean parsing with a fallback, null-tolerant trimming and blank checks, digit
 * checks, literal replacement and tokenizing splits. The multi-token split first rewrites the
 * other tokens into the first one with replaceAll. It then calls the tokenizer split, which can
 * drop pieces through a Validator.
 */
package com.welrolio.util;

import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

public final class StringUtil {
	
	/**
	 * 解析字符串为布尔值
	 * */
	public static boolean parseBoolean(String val, boolean defaultVal) {
		// Matching ignores case and surrounding blanks, so " yes " gives true, while "1" falls
		// through to defaultVal.
		if (val == null || val.trim().length() == 0) {
			return defaultVal;
		}
		if ("N".equalsIgnoreCase(val.trim())) {
			return false;
		}
		if ("NO".equalsIgnoreCase(val.trim())) {
			return false;
		}
		if ("F".equalsIgnoreCase(val.trim())) {
			return false;
		}
		if ("FALSE".equalsIgnoreCase(val.trim())) {
			return false;
		}
		if ("Y".equalsIgnoreCase(val.trim())) {
			return true;
		}
		if ("YES".equalsIgnoreCase(val.trim())) {
			return true;
		}
		if ("T".equalsIgnoreCase(val.trim())) {
			return true;
		}
		if ("TRUE".equalsIgnoreCase(val.trim())) {
			return true;
		}
		return defaultVal;
	}
	
	/**
	 * 格式化字符串（去空格）
	 * */
	public static String trim(String val) {
		if (val == null) {
			return "";
		}
		return val.trim();
	}
	
	/**
	 * 判断字符串是否为Null或者空（包括只有空格的字符串）
	 * */
	public static boolean isNullOrEmpty(String val) {
		// trim drops spaces and control characters, so "  " counts as empty.
		if (val == null || val.trim().length() == 0) {
			return true;
		}
		return false;
	}
	
	/**
	 * 判断是否为数
	 * */
	public static boolean isDigit(String source) 
		throws NullPointerException {
		if (source == null) {
			throw new NullPointerException("Source string is NULL");
		}
		// Only ASCII 0 to 9 pass, so "-1" and "1.5" are false. An empty string returns true
		// because the loop never runs.
		for (int i = source.length() - 1; i >= 0; --i) {
			if (source.charAt(i) > '9' ||
				source.charAt(i) < '0') {
				return false;				
			}
		}
		return true;
	}
	
	/**
	 * 用指定的分隔符组将字符串分解为数组. 处理不了相连的分隔符，
	 * 如果有相邻的分隔符，效果表现为只有一个分隔符。
	 * */
	public static String[] split(String source, String[] tokens) {
		
		if (tokens == null || tokens.length == 0) {
			throw new IllegalArgumentException("Token is null or empty.");
		}
		if (tokens.length == 1) {
			return split(source, tokens[0]);
		}
		// With tokens {",", ";"} and source "a;b,c", the semicolon becomes a comma and the result
		// is [a, b, c].
		String token = tokens[0];
		for (String t : tokens) {
			if (t != token) {
				source = replaceAll(source, t, token);
			}
		}
		return split(source, token);
	}	
	
	/**
	 * 用指定的分隔符将字符串分解为数组. 处理不了相连的分隔符，
	 * 如果有相邻的分隔符，效果表现为只有一个分隔符。
	 * */
	public static String[] split(String source, String token) {
		return split(source, token, null);
	}
	
	/**
	 * 用指定的分隔符将字符串分解为数组，并用 Validator 对象对分解后的字符串类型进行验证. 
	 * 处理不了相连的分隔符，如果有相邻的分隔符，效果表现为只有一个分隔符。
	 * */
	public static String[] split(String source, String token, Validator validator) {
		
		// Each character of token is a separate delimiter and no empty pieces come back, so "a,,b"
		// split on "," gives [a, b].
		final StringTokenizer tokenizer = new StringTokenizer(source, token);
		final List<String> list = new ArrayList<String>();
		
		while (tokenizer.hasMoreTokens()) {
			final String next = tokenizer.nextToken();
			if (validator != null && !validator.vaildate(next)) {
				continue;
			}
			list.add(next);
		}
		
		return list.toArray(new String[0]);
	}
	
	/**
	 * 替换字符串
	 * */
	public static String replaceAll(String source, String oldString, String newString) {

		int start = 0;
		// Replacement is literal, not regex, and runs left to right without overlap: "aaa" with
		// "aa" replaced by "x" gives "xa". With no match, source itself is returned.
		int end = source.indexOf(oldString);
		final int len = oldString.length();
		
		if (end >= 0) {
			final StringBuffer sb = new StringBuffer();
			do {
				sb.append(source.substring(start, end));
				sb.append(newString);
				start = end + len;
				end = source.indexOf(oldString, start);
			} while (end >= 0);
			sb.append(source.substring(start));
			return sb.toString();
		}
		
		return source;
	}
		
	public static interface Validator {
		/**
		 * Return false to drop a piece from the split result.
		 */
		public boolean vaildate(Object element);		
	}
	
}
