package com.welrolio.model;

/**
 * Hook that lets a clone skip some property values.
 */
public interface IConverterPoint {
	
	/**
	 * Decides whether a value is converted; values not watched are
	 * replaced by null.
	 * 
	 * @param value
	 * @param target
	 * @param context
	 * @return true if the value need to be converted.
	 */
	boolean watched(Object value, Class<?> target, Object context);
	
}
