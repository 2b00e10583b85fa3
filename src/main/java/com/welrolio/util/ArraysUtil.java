/*
 * Linear search helpers for Object and char arrays, plus a sort wrapper. The membership checks
 * reduce to the index searches, which return NOT_FOND when nothing matches; the array itself must
 * not be null.
 */
package com.welrolio.util;

import java.util.Arrays;
import java.util.Comparator;

public final class ArraysUtil {
	
	/**
	 * 在 indexOfArray() 方法中, 如果返回这个整数, 说明给指定的元素没有找到
	 * */
	public static final int NOT_FOND = -1;
	
	/**
	 * 判断指定的元素是否跟数组中的任一元素相等
	 * */
	public static boolean inArray(Object arrays[], Object element) {
		return (indexOfArray(arrays, element) != NOT_FOND);
	}
	
	/**
	 * 在数组中查询指定的元素的下标
	 * */
	public static int indexOfArray(Object arrays[], Object element) {
		final int len = arrays.length;
		for(int i = 0; i < len; ++i) {
			// The identity check comes first, so a null element matches a null slot; otherwise
			// equals decides. The first match wins, e.g. "b" in {"a","b","b"} gives 1.
			if (element == arrays[i]) {
				return i;	
			}
			else if (element != null && element.equals(arrays[i])) {
				return i;
			}
		}
		return NOT_FOND;
	}

	public static void sort(Object[] elements, Comparator comparator) {
		// Sorts in place; a null comparator uses natural ordering.
		Arrays.sort(elements, comparator);
	}
	
	/**
	 * 判断指定的元素是否跟数组中的任一元素相等
	 * */
	public static boolean inArray(char arrays[], char element) {
		return (indexOfArray(arrays, element) != NOT_FOND);
	}
	
	/**
	 * 在数组中查询指定的元素的下标
	 * */
	public static int indexOfArray(char arrays[], char element) {
		final int len = arrays.length;
		for(int i = 0; i < len; ++i) {
			if (element == arrays[i]) {
				return i;
			}
		}
		return NOT_FOND;
	}
	
	
}
