/*
 * Rejects entity and collection values, so cloning copies only the top entity's plain properties.
 */
package com.welrolio.model;

import java.util.Collection;

public class TopEntityConverterPoint implements IConverterPoint {

	public boolean watched(Object value, Class<?> target, Object ctx) {
		return !(value instanceof UniversalEntity || value instanceof Collection<?>);
	}
	
}
