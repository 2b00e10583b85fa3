package com.welrolio.model;

/**
 * Allowed entity state values, all lower case.
 */
public interface IEntityState {

	/**
	 * The Entity will not perform any operation if the state is 'nochange'. 
	 */
	public static final String NOOP = "nochange";
	
	public static final String CREATE = "create";
	
	public static final String DELETE = "delete";
	
	public static final String UPDATE = "update";
}
