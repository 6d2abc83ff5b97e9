package com.apptimize;

import com.apptimize.support.persistence.ABTPersistence;
import haxe.root.Array;

/**
 * Keeps the result entries that wait to be submitted, as one list stored under kResultLogsKey.
 */
public class ABTDataStore extends haxe.lang.HxObject
{
	public static ABTDataStore _sharedInstance;

	public ABTDataStore( haxe.lang.EmptyObject empty )
	{
	}


	public ABTDataStore()
	{
		com.apptimize.ABTDataStore.__hx_ctor_apptimize_ABTDataStore(this);
	}


	protected static void __hx_ctor_apptimize_ABTDataStore( com.apptimize.ABTDataStore __hx_this )
	{
	}


	/**
	 * Synchronized so that two threads asking first still share one instance.
	 */
	public static synchronized ABTDataStore sharedInstance()
	{
		if (_sharedInstance == null)
		{
			_sharedInstance = new ABTDataStore();
		}

		return _sharedInstance;
	}


	/**
	 * Adds the entry to the pending log and saves the log to both tiers; a save that fails takes
	 * ABTPersistence's flush path.
	 */
	public void addResultLogEntry( com.apptimize.filter.ABTFilterEnvironment env, Object entry )
	{
		// Taking the lock that flushTracking also holds keeps this load-push-save from
		// interleaving with a flush, so an entry is never cleared unsent.
		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.acquire();
		try
		{
			Array<Object> log = ((Array<Object>) (ABTPersistence.loadObject(ABTPersistence.kResultLogsKey, null)) );
			// With no log stored yet, the first entry starts a new list.
			if (log == null)
			{
				log = new Array<Object>();
			}

			log.push(entry);
			ABTPersistence.saveObject(ABTPersistence.kResultLogsKey, log, null, true);
		}
		finally
		{
			com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
		}

	}


}
