package com.apptimize.util;

/**
 * A re-entrant lock: a thread holding it may take it again, as saves made during a flush do.
 */
public class ABTDataLock extends haxe.lang.HxObject
{
	/**
	 * Shared by the data store and the flush, so their reads and saves of the pending log never
	 * interleave.
	 */
	public static ABTDataLock SYSTEM_DATA_LOCK = new ABTDataLock();

	public java.util.concurrent.locks.ReentrantLock _lock;

	public ABTDataLock( haxe.lang.EmptyObject empty )
	{
	}


	public ABTDataLock()
	{
		com.apptimize.util.ABTDataLock.__hx_ctor_apptimize_util_ABTDataLock(this);
	}


	protected static void __hx_ctor_apptimize_util_ABTDataLock( com.apptimize.util.ABTDataLock __hx_this )
	{
		__hx_this._lock = new java.util.concurrent.locks.ReentrantLock();
	}


	/**
	 * Blocks until free; each acquire must be matched by one release on the same thread.
	 */
	public void acquire()
	{
		this._lock.lock();
	}


	/**
	 * Releasing from a thread that does not hold the lock throws IllegalMonitorStateException.
	 */
	public void release()
	{
		this._lock.unlock();
	}


}
