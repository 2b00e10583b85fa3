package com.welrolio.util;

/**
 * 用于处理SVVD的相关方法。
 * <p>
 * SVVD可以有字母、数字、空格、划线、斜线
 * 
 * <pre>
 * 示例			
 * SVC55E029-6
 * SVC 55E029-6
 * SVC/55E029-6
 * VE-HD-643A-
 * EXP1-CUX655WS-
 * EXP1 CUX655WS-
 * X1A-FLOTILLA/193
 * UAC2-TRACE43-118
 * UAC2 TRACE43-118
 * WLG/STM2-0000-002
 * EX TOKYO0/2300803
 * ASIATERMINALS-3927
 * </pre>
 */
public class SVVDUtil {
	
	/**
	 * @param src
	 * @return SVVD的标准形式：Service-Vessel-Voyage+Direction, 不带D的保持不变
	 */
	public static String normalizeSVVD(String src){
		if(src == null) return null;
		// Upper-casing before splitting makes the output independent of input case.
		String svvd = src.toUpperCase().trim();
		//将空格和/字符替换为-
		svvd = svvd.replaceAll(" ", "-").replaceAll("/", "-");
		
		//分为4段时，最后一段视为Direction，与Voyage合并
		String[] array = svvd.split("-");
		// Only exactly four segments get merged; "SVC 55E029-6" becomes "SVC-55E029-6", while
		// "A-B-C-D" becomes "A-B-CD".
		if(array.length == 4){
			svvd = array[0] + "-" + array[1] + "-" + array[2] + array[3];
		}
		
		return svvd.toUpperCase();
	}
	
	
	/**
	 * @return 标准化后按-拆分的SVVD数组，供各模块针对性查询SVVD使用
	 */
	public static String[] splitSVVD(String svvd){
		// A null input gives a null here, and the split below then throws.
		svvd = normalizeSVVD(svvd);
		return svvd.split("-");
	}
}
