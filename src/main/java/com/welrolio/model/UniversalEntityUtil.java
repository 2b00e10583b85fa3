/*
 * Walks the object graph from an entity through its bean properties and gathers every
 * UniversalEntity reached, including the start entity. getReferencedEntity seeds a one-element
 * set, and getReferencedEntity0 recurses depth first. A single referencedSet is shared by all
 * calls and serves as both the result and the visited set, so cycles end. EntityStateUtil uses the
 * result to reach related entities in deep mode.
 */
package com.welrolio.model;

import java.util.Collection;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.apache.commons.beanutils.PropertyUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class UniversalEntityUtil {
	
	private static final Log LOG = LogFactory.getLog(UniversalEntityUtil.class);

	/**
	 * Collects the entity and all entities reachable from it.
	 * @param entity
	 * @return
	 */
	public static Collection<UniversalEntity> getReferencedEntity(UniversalEntity entity){
		Set<UniversalEntity> entities = new HashSet<UniversalEntity>();
		entities.add(entity);
		
		Set<UniversalEntity> referencedSet = new HashSet<UniversalEntity>();
		getReferencedEntity0(entities, referencedSet);
		
		return referencedSet;
	}
	
	/**
	 * Get all the referenced entities. references will be included.
	 * @param entities
	 * @param referencedSet
	 */
	protected static void getReferencedEntity0(
			Collection<UniversalEntity> entities, Collection<UniversalEntity> referencedSet){
		
		for(UniversalEntity entity : entities){
			// This check repeats the filter used when nextSet was built, because a sibling's
			// recursion may have added the same entity since then.
			if(referencedSet.contains(entity)){
				continue;
			}
			
			Set<UniversalEntity> nextSet = new HashSet<UniversalEntity>();
			
			// Adding the entity before recursing stops cycles, since a child that points back here
			// finds it already visited.
			referencedSet.add(entity);
			
			try {
				Map<?, ?> describeMap = PropertyUtils.describe(entity);
				
				for(Object target : describeMap.values()){
					if(target == null){
						continue;
					}
					
					Class<?> returnType = target.getClass();
					
					// Only collections and single entities are followed; entities held in a Map
					// property or an array are not reached.
					if(Set.class.isAssignableFrom(returnType) ||
							Collection.class.isAssignableFrom(returnType) ||
							UniversalEntity.class.isAssignableFrom(returnType)){
						
						if(Set.class.isInstance(target)){
							for(Object child : (Set<?>)target){
								if(UniversalEntity.class.isInstance(child) &&
										!referencedSet.contains(child)){
									nextSet.add((UniversalEntity)child);
								}
							}
							
						}else if(Collection.class.isInstance(target)){
							for(Object child : (Collection<?>)target){
								if(UniversalEntity.class.isInstance(child) &&
										!referencedSet.contains(child)){
									nextSet.add((UniversalEntity)child);
								}
							}
							
						}else if(UniversalEntity.class.isInstance(target)){
							if(!referencedSet.contains(target)){
								nextSet.add((UniversalEntity)target);
							}
						}else{
							// discard primitive.
						}
					}
				}
				
			} catch (Throwable th) {
				// A failing getter is logged, and the entity stays in the result; children already
				// gathered into nextSet before the failure are still visited.
				LOG.error("Describe entity " + entity + " failed.", th);
			}
			
			// Recursion depth grows with the length of the reference chain, one call level for
			// each step from the start entity.
			getReferencedEntity0(nextSet, referencedSet);
		}
	}
}
