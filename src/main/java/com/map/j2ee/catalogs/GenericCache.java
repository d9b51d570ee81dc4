package com.map.j2ee.catalogs;

import EDU.oswego.cs.dl.util.concurrent.ConcurrentHashMap;

import java.util.Map;

/**
 * Caché genérica en memoria: guarda objetos por clave, cada uno envuelto en un
 * <code>CachedObject</code> con la hora en que se admitió y la del último acceso.
 * Las subclases añaden las entradas en <code>cacheMap</code>.
 */
public class GenericCache {

	/** Entradas de la caché: clave -> CachedObject. */
	protected Map cacheMap = new ConcurrentHashMap();

	/** Milisegundos que vive una entrada desde que se admitió; 0, no caduca. */
	protected long timeToLive = 0;

	/**
	 * Devuelve el objeto guardado bajo la clave y anota el acceso. Una entrada caducada se
	 * retira y se devuelve <code>null</code>, igual que una clave que no está.
	 */
	public Object recover(Object key) {
		// A missing key and an expired entry both give null, so callers cannot tell them apart.
		CachedObject cobj = (CachedObject) cacheMap.get(key);
		if (cobj == null) {
			return null;
		}
		long now = System.currentTimeMillis();
		if (cobj.hasExpired(now)) {
			cacheMap.remove(key);
			return null;
		}
		// Only the last-access time is updated; expiry counts from timeCached, so reading an entry
		// never extends its life.
		cobj.timeAccessedLast = now;
		return cobj.getCachedData();
	}

	/**
	 * Un objeto de la caché con sus marcas de tiempo.
	 */
	public class CachedObject {

		long timeCached;

		long timeAccessedLast;

		private Object cachedData;

		public CachedObject(Object data) {
			cachedData = data;
			timeCached = timeAccessedLast = System.currentTimeMillis();
		}

		public Object getCachedData() {
			return cachedData;
		}

		/**
		 * Caduca cuando ha vivido más de <code>timeToLive</code> desde que se admitió.
		 */
		boolean hasExpired(long now) {
			// With timeToLive 60000 and timeCached 0, the entry is still valid at 60000 and
			// expired at 60001. This reads the enclosing cache's current timeToLive.
			return timeToLive > 0 && now - timeCached > timeToLive;
		}
	}
}
