package com.welrolio.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EntityStateUtil {
	
	private static final Log LOG = LogFactory.getLog(EntityStateUtil.class);
	
	public EntityStateUtil(){
		
	}

	/**
	 * Get the state holder.
	 * 
	 * @param entities
	 */
	public static <T extends UniversalEntity> EntityStateHolder getEntityStateHolder(Collection<T> entities){
		return getEntityStateHolder(entities, true);
	}
	
	/**
	 * Get the state holder.
	 * 
	 * @param entities
	 */
	public static <T extends UniversalEntity> EntityStateHolder getEntityStateHolder(Collection<T> entities, 
			boolean recursive){
		// A null or empty collection gives an empty holder.
		if(entities == null || entities.size() == 0){
			return new EntityStateHolder();
			
		} 
		
		EntityStateHolder holder = new EntityStateHolder();
		
		getEntityStateHolder0(holder, entities, recursive?DEEP_MOD:TOP_MOD);
		return holder;
	}
	
	/**
	 * Get the state holder.
	 * 
	 * @param entity
	 */
	public static <T extends UniversalEntity> EntityStateHolder getEntityStateHolder(T entity){
		return getEntityStateHolder(entity, true);
	}
	
	public static <T extends UniversalEntity> EntityStateHolder getEntityStateHolder(T entity, boolean recursive){
		// Unlike the collection overload, a null entity is rejected.
		if(entity == null){
			throw new NullPointerException("Entity is null.");
		}
		
		EntityStateHolder holder = new EntityStateHolder();
		
		getEntityStateHolder0(holder, entity, recursive?DEEP_MOD:TOP_MOD);
		return holder;
	}
	
	
	public static final int TOP_MOD = 0;
	
	/**
	 * Collects the single entity in the holder.
	 * @param holder
	 * @param entity
	 * @param mod
	 */
	protected static <T extends UniversalEntity> void getEntityStateHolder0(EntityStateHolder holder, 
			T entity, int mod){
		List<T> entities = new ArrayList<T>();
		entities.add(entity);
		
		getEntityStateHolder0(holder, entities, mod);
	}
	
	public static final int DEEP_MOD = 1;
	
	/**
	 * Marks each not yet processed entity by its state.
	 * In DEEP_MOD all referenced entities are processed too.
	 * @param holder
	 * @param entities
	 * @param mod
	 */
	protected static <T extends UniversalEntity> void getEntityStateHolder0(EntityStateHolder holder, 
			Collection<T> entities, int mod){

		// Entities already in the holder are skipped, which also ends recursion on cyclic
		// references.
		for(UniversalEntity e : entities){
			if(holder.contains(e)){
				continue;
			}
			
			// Any state other than create, delete or update, including null, counts as no change.
			if(IEntityState.CREATE.equals(e.getEntityState())){
				holder.markCreateEntity(e);
				
			}else if(IEntityState.DELETE.equals(e.getEntityState())){
				holder.markDeleteEntity(e);
			
			}else if(IEntityState.UPDATE.equals(e.getEntityState())){
				holder.markUpdateEntity(e);
			
			}else{
				holder.markNochangeEntity(e);
			}
			
			// getReferencedEntity includes e itself, which the contains check then skips.
			if(mod == DEEP_MOD){
				getEntityStateHolder0(holder, 
						UniversalEntityUtil.getReferencedEntity(e), mod);
			}
		}
	}
}
