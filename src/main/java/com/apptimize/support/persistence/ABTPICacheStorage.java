/*
 * Keeps values in one in-memory StringMap; save and load pass through to saveObject and
 * loadObject, so strings and objects share the map. The blocking, importance, completion and
 * latency arguments are ignored, and the contents live only as long as this object.
 */
package com.apptimize.support.persistence;

import haxe.ds.StringMap;

/**
 * The memory tier: values are kept as given.
 */
public class ABTPICacheStorage extends haxe.lang.HxObject implements ABTPersistentInterface
{
	public StringMap<Object> _values;

	public ABTPICacheStorage( haxe.lang.EmptyObject empty )
	{
	}


	public ABTPICacheStorage()
	{
		com.apptimize.support.persistence.ABTPICacheStorage.__hx_ctor_apptimize_support_persistence_ABTPICacheStorage(this);
	}


	protected static void __hx_ctor_apptimize_support_persistence_ABTPICacheStorage( com.apptimize.support.persistence.ABTPICacheStorage __hx_this )
	{
		__hx_this._values = new StringMap<Object>();
	}


	public void save( String key, String value, int blockingAs, boolean highImportance )
	{
		this.saveObject(key, value, blockingAs, highImportance);
	}


	public void saveObject( String key, Object value, int blockingAs, boolean highImportance )
	{
		// A second save under the same key replaces the first.
		this._values.set(key, value);
	}


	public Object load( String key, int blockingAs, Object completion )
	{
		return this.loadObject(key, blockingAs, completion);
	}


	public Object loadObject( String key, int blockingAs, Object completion )
	{
		// A missing key gives null, which ABTPISmartStorage takes as the sign to read the disk
		// tier.
		return this._values.get(key);
	}


	/**
	 * A single tier has nothing to copy, but still reports (key, value).
	 */
	public void sync( String key, int from, int to, Object callback )
	{
		if (callback != null)
		{
			((haxe.lang.Function) (callback) ).__hx_invoke2_o(0.0, key, 0.0, this.loadObject(key, 0, null));
		}

	}


	public void clear( int latency )
	{
		// Empties every key whatever latency is given.
		this._values.clear();
	}


}
