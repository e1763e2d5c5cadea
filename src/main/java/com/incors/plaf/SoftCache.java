/*
 * Stale entries are purged from the backing HashMap through the reference queue before put,
 * remove, clear and size, and get removes an entry whose value it finds already collected. Because
 * entrySet throws, inherited AbstractMap methods built on it, such as containsKey or values, throw
 * UnsupportedOperationException.
 */
package com.incors.plaf;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.SoftReference;
import java.util.AbstractMap;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/*
 * The SoftCache holds its values through soft references. A hard cache keeps
 * the most recently read elements safe from the garbage collector.
 */
public class SoftCache extends AbstractMap {
	private static final class HardCache {
		public HardCache(int l) {
			cache = new Object[l];
		}

		/**
		 * Works as a ring buffer: lastOne starts at -1 and wraps to 0 after the last slot, so with
		 * size 3 writes go to slots 0, 1, 2, 0, and each add overwrites the oldest reference.
		 */
		public void add(Object o) {
			if (lastOne >= cache.length - 1)
				lastOne = 0;
			else
				lastOne++;
			cache[lastOne] = o;
		}

		public void clear() {
			Arrays.fill(cache, null);
		}

		private final Object cache[];
		private int lastOne;
		{
			lastOne = -1;
		}
	}

	/**
	 * Carries its key so processQueue can remove the map entry once the referent is cleared and
	 * enqueued.
	 */
	private static class SoftValue extends SoftReference {
		private SoftValue(Object obj, Object key, ReferenceQueue queue) {
			super(obj, queue);
			this.key = key;
		}

		private final Object key;
	}

	private final Map map;
	private final HardCache hardCache;
	private final ReferenceQueue queue;

	public SoftCache() {
		this(100);
	}

	/**
	 * A size of 0 disables the hard cache entirely; a negative size throws.
	 */
	public SoftCache(int hardCacheSize) {
		map = new HashMap();
		queue = new ReferenceQueue();
		if (hardCacheSize < 0) {
			throw new IllegalArgumentException(
					"Argument hardCacheSize cannot negative");
		} else {
			if (hardCacheSize > 0) {
				hardCache = new HardCache(hardCacheSize);
			} else {
				hardCache = null;
			}
		}
	}

	public Object get(Object obj) {
		java.lang.ref.Reference ref = (java.lang.ref.Reference) map.get(obj);
		if (ref != null) {
			Object retval = ref.get();
			if (retval == null)
				map.remove(obj);
			else if (hardCache != null)
				hardCache.add(retval);
			return retval;
		} else {
			return null;
		}
	}

	private void processQueue() {
		SoftValue softValue;
		while ((softValue = (SoftValue) queue.poll()) != null)
			map.remove(softValue.key);
	}

	public Object put(Object key, Object value) {
		processQueue();
		return map.put(key, new SoftValue(value, key, queue));
	}

	public Object remove(Object key) {
		processQueue();
		return map.remove(key);
	}

	public void clear() {
		if (hardCache != null)
			hardCache.clear();
		processQueue();
		map.clear();
	}

	public int size() {
		processQueue();
		return map.size();
	}

	public Set entrySet() {
		throw new UnsupportedOperationException();
	}
}
