/*
 * Sorts entities into four lists by their state (created, updated, deleted, nochange), with each
 * entity kept in at most one list. All four mark methods first check the shared allEntities set,
 * so the first mark of an entity decides its list; later marks of it return false and change
 * nothing. The getters filter one list by the runtime component type of the array they are given
 * and return the matches in marking order. EntityStateUtil fills a holder by calling the mark
 * method that matches each entity's state string.
 */
package com.welrolio.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;

/**
 * Groups entities by their entity state (nochange, create, update, delete).
 * Each entity is recorded only once.
 */
public class EntityStateHolder {
	
	/**
	 * Each list keeps entities in marking order; allEntities only guards against recording the
	 * same entity twice.
	 */
	private Collection<UniversalEntity> noChangedEntities = null;
	
	private Collection<UniversalEntity> updatedEntities = null;
	
	private Collection<UniversalEntity> deletedEntites = null;
	
	private Collection<UniversalEntity> createdEntities = null;
	
	private Collection<UniversalEntity> allEntities = null;
	
	public EntityStateHolder(){
		noChangedEntities = new ArrayList<UniversalEntity>();
		updatedEntities = new ArrayList<UniversalEntity>();
		deletedEntites = new ArrayList<UniversalEntity>();
		createdEntities = new ArrayList<UniversalEntity>();
		
		// A HashSet makes the duplicate check fast, but it depends on the entities' equals and
		// hashCode, so two distinct objects that are equal count as one entity.
		allEntities = new HashSet<UniversalEntity>();
	}
	
	public boolean contains(UniversalEntity e){
		return allEntities.contains(e);
	}
	
	/**
	 * Returns true only when the entity was new to the holder; an entity first marked update and
	 * then delete stays in the updated list, and this call returns false.
	 */
	public boolean markDeleteEntity(UniversalEntity entity){
		if(!contains(entity)){
			allEntities.add(entity);
			deletedEntites.add(entity);
			return true;
		}else{
			return false;
		}
	}
	
	public boolean markUpdateEntity(UniversalEntity entity){
		if(!contains(entity)){
			allEntities.add(entity);
			updatedEntities.add(entity);
			return true;
		}else{
			return false;
		}
	}
	
	public boolean markCreateEntity(UniversalEntity entity){
		if(!contains(entity)){
			allEntities.add(entity);
			createdEntities.add(entity);
			return true;
		}else{
			return false;
		}
	}
	
	public boolean markNochangeEntity(UniversalEntity entity){
		if(!contains(entity)){
			allEntities.add(entity);
			noChangedEntities.add(entity);
			return true;
		}else{
			return false;
		}
	}
	
	@SuppressWarnings("unchecked")
	public <T extends UniversalEntity> T[] getDeletedEntites(T[] array){
		// The array's runtime component type, not T, does the filtering: an array of a subclass
		// type yields only deleted entities of that class or its subclasses, while a
		// UniversalEntity[] yields them all.
		Class<?> componentType = array.getClass().getComponentType();
		
		List<T> retList = new ArrayList<T>();
		
		for(UniversalEntity e : deletedEntites){
			if(componentType.isInstance(e)){
				retList.add((T)e);
			}
		}
		
		// toArray fills the given array when it is large enough, setting the slot after the last
		// match to null if it is longer; otherwise it allocates a new array of the same component
		// type.
		return retList.toArray(array);
	}
	
	@SuppressWarnings("unchecked")
	public <T extends UniversalEntity> T[] getCreatedEntities(T[] array){
		Class<?> componentType = array.getClass().getComponentType();
		
		List<T> retList = new ArrayList<T>();
		
		for(UniversalEntity e : createdEntities){
			if(componentType.isInstance(e)){
				retList.add((T)e);
			}
		}
		
		return retList.toArray(array);
	}
	
	@SuppressWarnings("unchecked")
	public <T extends UniversalEntity> T[] getNoChangedEntities(T[] array){
		Class<?> componentType = array.getClass().getComponentType();
		
		List<T> retList = new ArrayList<T>();
		
		for(UniversalEntity e : noChangedEntities){
			if(componentType.isInstance(e)){
				retList.add((T)e);
			}
		}
		
		return retList.toArray(array);
	}
	
	@SuppressWarnings("unchecked")
	public <T extends UniversalEntity> T[] getUpdatedEntities(T[] array){
		Class<?> componentType = array.getClass().getComponentType();
		
		List<T> retList = new ArrayList<T>();
		
		for(UniversalEntity e : updatedEntities){
			if(componentType.isInstance(e)){
				retList.add((T)e);
			}
		}
		
		return retList.toArray(array);
	}
}
