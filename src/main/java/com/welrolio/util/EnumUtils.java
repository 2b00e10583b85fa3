package com.welrolio.util;

import java.util.Collections;
import java.util.EnumSet;
import java.util.Iterator;
import java.util.Set;

public final class EnumUtils {
	
	/**
	 * 定义枚举的匹配器，可实现由枚举中找出对应元素。
	 * 
	 */
	public static abstract class EnumFilter<T> {
		
		/**
		 * @param candidate 正在匹配的枚举对象
		 * @param source 源指标，用于匹配
		 * @return 是否相等
		 */
		public abstract boolean isEqual(T candidate, Object source);		
	}
	
	
	/**
	 * @return 指定类型枚举的全部元素（同步集合）
	 */
	public static <E extends Enum<E>> Set<E> allOf(Class<E> elementType) {
		// A fresh set is built on each call, so callers cannot alter any shared state.
		return Collections.synchronizedSet(EnumSet.allOf(elementType));
	}

	/**
	 * 根据枚举提供的元素比较器，在枚举中查找指定的元素
	 * 
	 * @param elementType 需要处理的枚举类
	 * @param source 比较源对象
	 * @param filter 用于比较的元素的查探过程的元素比较器
	 */
	public static <E extends Enum<E>> E identify(Class<E> elementType, Object source, EnumFilter<E> filter ){
		// EnumSet iterates in declaration order, so the first matching constant wins; null means
		// none matched.
		Iterator<E> iterator = allOf(elementType).iterator();
		while(iterator.hasNext()){
			E e = iterator.next();
			if (filter.isEqual(e, source)){
				return e;
			}
		}
		return null;
	}
	
}
