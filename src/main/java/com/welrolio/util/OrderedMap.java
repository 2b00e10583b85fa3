package com.welrolio.util;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.AbstractSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * An alternate Map implementation which preserves insertion order of its keys.
 *
 */
@SuppressWarnings("unchecked")
public class OrderedMap implements Map, Cloneable, Serializable {

    private static final long serialVersionUID = 445885982827666L;

    /**
     * keyList sets the iteration order and map holds the values; every mutator has to update both.
     */
    private transient ArrayList keyList;
    private transient HashMap map;
    /**
     * Built lazily and tied to this instance; clone resets it so a copy never shares the view.
     */
    private transient Set keySet = null;

    /**
     * Constructor for the OrderedMap object
     */
    public OrderedMap() {
        this(16);
    }

    /**
     * Constructor for the OrderedMap object
     *
     * @param initialCapacity  initial capacity of the map and the key list
     */
    public OrderedMap(int initialCapacity) {
        map = new HashMap(initialCapacity);
        keyList = new ArrayList(initialCapacity);
    }

    /**
     * 特意为子类提供的方法
     * Method putKey.
     *
     * @param key  the key to record
     */
    protected void putKey(Object key) {
        // Unlike put, this records order without storing a value, so keyList may briefly hold keys
        // that are absent from map.
        if(!keyList.contains(key))
        {
            keyList.add(key);
        }
    }

    /**
     * Method put.
     *
     * @param key    the key, must not be null
     * @param value  the value
     * @return Object
     */
    public Object put(Object key, Object value) {
        // Null keys are rejected so the keyList and map lookups stay consistent.
        if(key == null)
        {
            throw new NullPointerException();
        }
        // Re-putting an existing key keeps its first position; contains is a linear scan, so each
        // put costs O(n).
        if(!keyList.contains(key))
        {
            keyList.add(key);
        }
        return map.put(key, value);
    }

    /**
     * Method putAll.
     *
     * @param t  the map whose entries are copied in its key order
     */
    public void putAll(OrderedMap t) {
        // Copies in the source map's insertion order.
        Iterator iter = t.keyList.iterator();
        while(iter.hasNext())
        {
            Object key = iter.next();
            put(key, t.get(key));
        }
    }

    /**
     * Method putAll.
     *
     * @param t  must be an OrderedMap
     */
    public void putAll(Map t) {
        // Plain Maps are rejected because they carry no order to keep.
        if(!(t instanceof OrderedMap))
        {
            throw new IllegalArgumentException(getClass().getName()
                     + " is required");
        }
        putAll((OrderedMap)t);
    }

    /**
     * Method entrySet.
     *
     * @return Set
     */
    public Set entrySet() {
        // entrySet and values come from the HashMap, so they do not follow insertion order.
        return map.entrySet();
    }

    /**
     * Method keySet.
     *
     * @return Set
     */
    public Set keySet() {
        if(keySet == null)
        {
            keySet =
                     new AbstractSet() {
                        // The iterator's remove also drops the value from map.
                        public Iterator iterator()
                        {
                            final Iterator iter = keyList.iterator();
                            return new Iterator() {
                                private Object last;
                                public boolean hasNext() { return iter.hasNext(); }
                                public Object next() { return last = iter.next(); }
                                public void remove() { iter.remove(); map.remove(last); }
                            };
                        }
                        public int size()
                        {
                            return keyList.size();
                        }
                        public boolean contains(Object o)
                        {
                            return keyList.contains(o);
                        }
                        // Removal goes through the map so both structures stay in step.
                        public boolean remove(Object o)
                        {
                            int oldSize = size();
                            OrderedMap.this.remove(o);
                            return size() != oldSize;
                        }
                        public void clear()
                        {
                            OrderedMap.this.clear();
                        }
                    };
        }
        return keySet;
    }

    /**
     * Method values.
     *
     * @return Collection
     */
    public Collection values() {
        return map.values();
    }

    /**
     * Method remove.
     *
     * @param key  the key to remove
     * @return Object
     */
    public Object remove(Object key) {
        // ArrayList.remove(Object) drops only the first equal key, which is enough because keys
        // are unique.
        keyList.remove(key);
        return map.remove(key);
    }

    /**
     * Method clear.
     */
    public void clear() {
        map.clear();
        keyList.clear();
    }

    /**
     *@return Object
     */
    public Object clone() {
        try {
            OrderedMap m = (OrderedMap)super.clone();
            // Shallow copy: the collections are copied, but the keys and values are shared.
            m.map = (HashMap)map.clone();
            m.keyList = (ArrayList)keyList.clone();
            m.keySet = null;
            return m;
        } catch(CloneNotSupportedException ex) {
            throw new InternalError();
        }
    }

    /**
     * Method containsKey.
     *
     * @param key  the key to look up
     * @return boolean
     */
    public boolean containsKey(Object key) {
        // Key presence is taken from keyList, not from map.
        return keyList.contains(key);
    }

    /**
     * Method containsValue.
     *
     * @param value  the value to look up
     * @return boolean
     */
    public boolean containsValue(Object value) {
        return map.containsValue(value);
    }

    /**
     * Method get.
     *
     * @param key  the key to look up
     * @return Object
     */
    public Object get(Object key) {
        return map.get(key);
    }

    /**
     * Method isEmpty.
     *
     * @return boolean
     */
    public boolean isEmpty() {
        return keyList.isEmpty();
    }

    /**
     * Method size.
     *
     * @return int
     */
    public int size() {
        return keyList.size();
    }

    /**
     * Keys are written one by one in order, then the HashMap; readObject must read them back in
     * exactly this sequence.
     */
    private void writeObject(ObjectOutputStream os) throws IOException {
        os.defaultWriteObject();
        os.writeInt(size());
        Iterator iter = keySet().iterator();
        while(iter.hasNext())
        {
            Object key = iter.next();
            os.writeObject(key);
        }
        os.writeObject(map);
    }

    private void readObject(ObjectInputStream in)
            throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        int size = in.readInt();
        // transient fields are not restored by defaultReadObject
        keyList = new ArrayList(Math.max(size, 0));
        for(int i = 0; i < size; i++)
        {
            Object key = in.readObject();
            putKey(key);
        }
        map = (HashMap)in.readObject();
    }
}
