/*
 * Combines a memory tier and a disk tier given at construction. ABTPersistence's latency constants
 * pick the tier for sync and clear. A value saved without high importance lives only in memory, so
 * it reaches disk only through a later important save or a sync toward the disk tier.
 */
package com.apptimize.support.persistence;

/**
 * Memory over disk. Saves go to memory, and to disk too when highly important; loads read memory
 * and fall back to disk.
 */
public class ABTPISmartStorage extends haxe.lang.HxObject implements ABTPersistentInterface
{
	public ABTPersistentInterface _cache;

	public ABTPersistentInterface _disk;

	public ABTPISmartStorage( haxe.lang.EmptyObject empty )
	{
	}


	public ABTPISmartStorage( ABTPersistentInterface cache, ABTPersistentInterface disk )
	{
		com.apptimize.support.persistence.ABTPISmartStorage.__hx_ctor_apptimize_support_persistence_ABTPISmartStorage(this, cache, disk);
	}


	protected static void __hx_ctor_apptimize_support_persistence_ABTPISmartStorage( com.apptimize.support.persistence.ABTPISmartStorage __hx_this, ABTPersistentInterface cache, ABTPersistentInterface disk )
	{
		__hx_this._cache = cache;
		__hx_this._disk = disk;
	}


	public ABTPersistentInterface tier( int latency )
	{
		// Only LOW_LATENCY picks memory; HIGH_LATENCY and any other value pick disk.
		return (( latency == ABTPersistence.LOW_LATENCY ) ? (this._cache) : (this._disk));
	}


	public void save( String key, String value, int blockingAs, boolean highImportance )
	{
		this.saveObject(key, value, blockingAs, highImportance);
	}


	public void saveObject( String key, Object value, int blockingAs, boolean highImportance )
	{
		// Memory is written first, so if the disk write throws, memory already holds the new
		// value.
		this._cache.saveObject(key, value, blockingAs, highImportance);
		if (highImportance)
		{
			this._disk.saveObject(key, value, blockingAs, highImportance);
		}

	}


	public Object load( String key, int blockingAs, Object completion )
	{
		return this.loadObject(key, blockingAs, completion);
	}


	public Object loadObject( String key, int blockingAs, Object completion )
	{
		Object value = this._cache.loadObject(key, blockingAs, completion);
		// A null from memory, whether the key is missing or null was stored, falls through to
		// disk, so a stored null cannot hide an older disk value.
		return (( value == null ) ? (this._disk.loadObject(key, blockingAs, completion)) : (value));
	}


	public void sync( String key, int from, int to, Object callback )
	{
		Object value = this.tier(from).loadObject(key, 0, null);
		// Saved with highImportance false, and a null read from the source tier is saved too.
		this.tier(to).saveObject(key, value, 0, false);
		if (callback != null)
		{
			((haxe.lang.Function) (callback) ).__hx_invoke2_o(0.0, key, 0.0, value);
		}

	}


	public void clear( int latency )
	{
		// LOW_LATENCY clears memory only, HIGH_LATENCY clears disk only, and any other value
		// clears both.
		if (latency != ABTPersistence.HIGH_LATENCY)
		{
			this._cache.clear(latency);
		}

		if (latency != ABTPersistence.LOW_LATENCY)
		{
			this._disk.clear(latency);
		}

	}


}
