package com.welrolio.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import net.sf.cglib.beans.BeanCopier;
import net.sf.cglib.core.Converter;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Caches cglib BeanCopier instances per source class, target class and converter flag, and copies
 * bean properties with them.
 */
public class BeansHelper {
	
	private static final Log LOG = LogFactory.getLog(BeansHelper.class);
		
	/**
	 * Read without the lock in getBeanCopier, which a ConcurrentHashMap allows; only writes are
	 * made under the lock.
	 */
	private final static ConcurrentHashMap<Object, BeanCopier> beanCopierMap = 
			new ConcurrentHashMap<Object, BeanCopier>();
	
	private final static Object lock = new Object();
	
	private static class BeanCopierKey {
		
		private final Class<?> source;
		
		private final Class<?> target;
		
		private final boolean useConverter;
		
		public BeanCopierKey(Class<?> source, Class<?> target, boolean useConverter){
			this.source = source;
			this.target = target;
			this.useConverter = useConverter;
		}

		public int hashCode(){
			// Key hash is the sum of both class hashes plus 1 when no converter is used, so
			// swapping source and target gives the same hash; equals still tells them apart.
			return source.hashCode() + target.hashCode() + (useConverter?0:1);
		}
		
		public boolean equals(Object obj){
			if(!(obj instanceof BeanCopierKey)){
				return false;
			}
			
			BeanCopierKey copy = (BeanCopierKey)obj;
			// Classes are compared by identity, so the same class name from another class loader
			// gets its own copier.
			if(source == copy.source && target == copy.target &&
					useConverter == copy.useConverter){
				return true;
			}else{
				return false;
			}
		}
	}

	public static BeanCopier getBeanCopier(Class<?> source, 
			Class<?> target, boolean useConverter){
		BeanCopierKey key = new BeanCopierKey(source, target, useConverter);
		
		BeanCopier copier = beanCopierMap.get(key);
		// Double check: a second lookup under the lock keeps two threads from both creating a
		// copier for one key.
		if(copier == null){
			synchronized(lock){
				copier = beanCopierMap.get(key);
				if(copier == null){
					copier = BeanCopier.create(source, target, useConverter);
					beanCopierMap.put(key, copier);
				}
			}
		}
		
		return copier;
	}
	
	public static BeanCopier getBeanCopier(Class<?> source, Class<?> target){
		return getBeanCopier(source, target, false);
	}

	/**
	 * Clone a new instance of the object.
	 * @param source The object.
	 * @param converter The converter.
	 * @return The new instance.
	 */
	public static Object cloneBean(Object source, Converter converter){
		// Source must not be null and its class needs a public no-argument constructor.
		Class<?> clz = source.getClass();
		
		boolean useConverter = converter != null;
		
		Object target = null;
		try {
			target = clz.newInstance();
			
			BeanCopier copier = getBeanCopier(clz, clz, useConverter);
			if(useConverter){
				copier.copy(source, target, converter);
			}else{
				copier.copy(source, target, null);
			}
			
			return target;
			
		} catch (Throwable th) {
			LOG.error(th.getLocalizedMessage(), th);
			throw new RuntimeException(th.getLocalizedMessage(), th);
		}
	}
	
	/**
	 * Converter for deep entity clones; references holds entities already visited so cycles and
	 * shared entities are cloned only once.
	 */
	public static class UniversalEntityCloneConverter implements Converter {
		
		protected Collection<Object> references = null;
		
		protected IConverterPoint icp = null;
		
		public UniversalEntityCloneConverter(){
			this(new HashSet<Object>(), null);
		}
		
		public UniversalEntityCloneConverter(Collection<Object> references){
			this(references, null);
		}
		
		public UniversalEntityCloneConverter(Collection<Object> references, IConverterPoint icp){
			this.references = references;
			this.icp = icp;
		}

		public Object convert(Object value, Class target, Object context) {
			
			// A point that does not watch the value makes the copied property null.
			if(icp != null && !icp.watched(value, target, context)){
				return null;
			}
			
			// Collections come back as a new HashSet, or an ArrayList for a List property, holding
			// only clones of unseen UniversalEntity elements; other elements and already seen
			// entities are dropped.
			if(value instanceof Collection<?>){
				Collection clones = List.class.isAssignableFrom(target) ? new ArrayList() : new HashSet();
				
				for(Object o : (Collection<?>)value){
					if(o instanceof UniversalEntity){
						UniversalEntity e = (UniversalEntity) o;
						if(references.contains(e)){
						}else{
							references.add(e);
							clones.add(BeansHelper.cloneUniversalEntity0(e, this));
						}
					}
				}
				return clones;
			}
			
			if(value instanceof UniversalEntity){
				// A reference to an entity already being cloned, such as a back reference to the
				// top source, becomes null rather than a shared object.
				if(references.contains(value)){
					return null;
				}else{
					references.add(value);
					value = BeansHelper.cloneUniversalEntity0(
							(UniversalEntity)value, this);
					return value;
				}
				
			}
			
			return value;
		}
	}

	public static final int CLONE_SHORT = 1;
	
	/**
	 * Clone it and it's referenced by default.
	 * @param <T>
	 * @param source The source.
	 * @return The top clone.
	 */
	public static <T extends UniversalEntity> T cloneUniversalEntity(T source){
		return cloneUniversalEntity(source, (IConverterPoint)null);
	}
	
	/**
	 * Clone the source with a mod. <br/>
	 * 
	 * if mod is CLONE_SHORT, only clone the top.
	 * else clone with referenced by default.
	 * 
	 * @param <T>
	 * @param source The source.
	 * @param mod Clone mod.
	 * @return the cloned.
	 */
	public static <T extends UniversalEntity> T cloneUniversalEntity(T source, int mod){
		// Any mod other than CLONE_SHORT gives the deep clone.
		if(mod == CLONE_SHORT){
			return cloneUniversalEntity(source, new TopEntityConverterPoint());
		}else{
			return cloneUniversalEntity(source, (IConverterPoint)null);
		}
	}
	
	/**
	 * Clone the source with the specified converter point. <br/>
	 * 
	 * The source is registered as already referenced, so references
	 * back to it are not cloned again.
	 * 
	 * @param <T> 
	 * @param source The source.
	 * @param point The converter point, may be null.
	 * @return the cloned.
	 */
	public static <T extends UniversalEntity> T cloneUniversalEntity(
			T source, IConverterPoint point){
		Set<Object> references = new HashSet<Object>();
		// The source is added before copying starts, so references back to it come out null.
		references.add(source);
		UniversalEntityCloneConverter converter =
				new UniversalEntityCloneConverter(references, point);
		
		return cloneUniversalEntity0(source, converter);
	}
	
	/**
	 * Clone source entity using the given converter.
	 * @param source The source entity.
	 * @param converter The converter holding the references.
	 * @return the cloned entity, or null if cloning failed.
	 */
	@SuppressWarnings("unchecked")
	protected static <T extends UniversalEntity> T cloneUniversalEntity0(
			T source, UniversalEntityCloneConverter converter){
		
		Class<?> clz = source.getClass();
		
		// The converter is never null from the callers shown, so the converter copier is used.
		boolean useConverter = converter != null;
		
		T target = null;
		try {
			target = (T) clz.newInstance();
			
			BeanCopier copier = getBeanCopier(clz, clz, useConverter);
			if(useConverter){
				copier.copy(source, target, converter);
			}else{
				copier.copy(source, target, null);
			}
			
			return target;
			
		} catch (Throwable th) {
			LOG.error(th.getLocalizedMessage(), th);
			return null;
		}
	}
	
	public static void copyProperties(Object source, Object target, Converter converter){
		 copyProperties(source, source.getClass(), target, target.getClass(), converter);
	}
	
	public static void copyProperties(Object source, Object target){
		copyProperties(source, target, null);
	}
	
	public static void copyProperties(Object source, Class<?> srcClass, Object target, 
			Class<?> targetClass, Converter converter){
		// A null converter picks the copier built without converter support, matching the null
		// passed to copy.
		boolean useConverter = converter != null;
		
		BeanCopier copier = getBeanCopier(srcClass, targetClass, useConverter);
		copier.copy(source, target, converter);
	}
	
}
