/*
 * Abstract base for entities: it gives reflective property access through Commons BeanUtils, a
 * state string limited to four values, and a toString that does not walk into related entities.
 * setEntityState turns its input into lowercase and maps null or blank input to nochange. This
 * lets getEntityState be compared by equals with the IEntityState constants, as EntityStateUtil
 * does. Subclasses supply getId, which toString uses to describe referenced entities.
 */
package com.welrolio.model;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.Collection;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.lang3.builder.ReflectionToStringBuilder;

/**<pre>
 * Base entity.
 * 
 * Entity State
 * -------------
 * 1	nochange
 * 2	create
 * 3	delete
 * 4	update
 * </pre>
 */
public abstract class UniversalEntity implements IEntityState, Cloneable, Serializable {
	
	private static final long serialVersionUID = -6805961325507857814L;

	/**
	 * @param propertyName
	 * @param value
	 * @throws IllegalAccessException
	 * @throws InvocationTargetException
	 */
	public void setProperty(String propertyName, Object value) 
		throws IllegalAccessException, InvocationTargetException{
		// BeanUtils converts the value to the property's type where it can, such as the string "5"
		// to an int property; getProperty below uses PropertyUtils and returns the raw value with
		// no conversion.
		BeanUtils.setProperty(this, propertyName, value);
	}
	
	
	public Object getProperty(String propertyName)
		throws IllegalAccessException, InvocationTargetException, NoSuchMethodException{
		return PropertyUtils.getProperty(this, propertyName);
	}
	
	public abstract String getId();
	
	/**
	 * Default value of entity state is 'nochange'.
	 */
	private String entityState = IEntityState.NOOP;
	
	/**
	 * return always 'nochange', 'create', 'delete', 'update' only.
	 * @return
	 */
	public String getEntityState() {
		return entityState;
	}
	
	public void setEntityState(String entityState) {
		// Null or blank input resets the state to nochange instead of failing.
		if(entityState == null || entityState.trim().length() == 0){
			this.entityState = IEntityState.NOOP;
			
		}else if(IEntityState.NOOP.equalsIgnoreCase(entityState) ||
				IEntityState.CREATE.equalsIgnoreCase(entityState) ||
				IEntityState.UPDATE.equalsIgnoreCase(entityState) ||
				IEntityState.DELETE.equalsIgnoreCase(entityState)){
			// Stores the lowercase form, so "UPDATE" becomes "update" and equals
			// IEntityState.UPDATE; any other word, such as "remove", is rejected below.
			this.entityState = entityState.toLowerCase();
			
		}else{
			throw new IllegalArgumentException("EntityState " + entityState + " is illegal.");
		}
	}
	
	@Override
	public String toString(){
		ReflectionToStringBuilder builder = new ReflectionToStringBuilder(this){

			@Override
			protected boolean accept(Field field) {
				// Fields named password are left out of the output.
				return !field.getName().equals("password") && super.accept(field);
			}

			@Override
			protected Object getValue(Field field) throws IllegalArgumentException, IllegalAccessException {
				Object v = super.getValue(field);
				
				if(v == null){
					return null;
				}
				
				// The choice uses the field's declared type: a collection shows only its runtime
				// class and an entity only its type and id, so printing never recurses into
				// related entities or cycles between them.
				if(Collection.class.isAssignableFrom(field.getType())){
					return "Collection:<type='"+v.getClass()+"'>";
				}else if(UniversalEntity.class.isAssignableFrom(field.getType())){
					return "Entity:<type='"+field.getType()+"' id='"+((UniversalEntity)v).getId()+"'>";
				}else{
					return v;
				}
			}
		};
		
		return builder.toString();
	}
	
}
