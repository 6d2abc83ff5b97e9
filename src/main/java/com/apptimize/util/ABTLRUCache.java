/*
 * Holds values by string key in a LinkedHashMap kept in access order, so a get refreshes an entry
 * just as a put does, and each put drops the eldest entry once the size passes capacity.
 */
package com.apptimize.util;

/**
 * Keeps at most the given number of entries, dropping the least recently used one.
 */
public class ABTLRUCache<T> extends haxe.lang.HxObject
{
	public java.util.LinkedHashMap<String, T> _map;

	public ABTLRUCache( haxe.lang.EmptyObject empty )
	{
	}


	public ABTLRUCache( int capacity )
	{
		com.apptimize.util.ABTLRUCache.__hx_ctor_apptimize_util_ABTLRUCache(this, capacity);
	}


	protected static <T_c> void __hx_ctor_apptimize_util_ABTLRUCache( com.apptimize.util.ABTLRUCache<T_c> __hx_this, int capacity )
	{
		__hx_this._map = new java.util.LinkedHashMap<String, T_c>(16, 0.75f, true)
		{
			@Override
			protected boolean removeEldestEntry( java.util.Map.Entry<String, T_c> eldest )
			{
				// With capacity 2, putting a third key makes the size 3, so the least recently
				// touched entry is removed.
				return this.size() > capacity;
			}

		};
	}


}
