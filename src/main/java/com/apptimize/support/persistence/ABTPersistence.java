/*
 * Static gateway to the SDK's key-value storage: the static load, save, sync and clear methods
 * here each hold SYSTEM_DATA_LOCK while they use one storage interface that is built on first use.
 * loadFromHighLatency copies a fixed list of keys from the high-latency tier into the low-latency
 * tier and runs a caller callback once every key has reported back. saveToHighLatency pushes the
 * same keys the other way. A failed save is logged and answered by flushing pending results, and
 * _isFlushing stops a flush that saves again from recursing. A failed load is logged and returns
 * null.
 */
package com.apptimize.support.persistence;

import haxe.NativeStackTrace;
import haxe.root.Array;
import haxe.root.Std;

public class ABTPersistence extends haxe.lang.HxObject
{
	/**
	 * Tier selectors passed to sync as source and destination, and to clear; in this class
	 * ALL_LATENCY is used only by clear.
	 */
	public static int LOW_LATENCY = 0;

	public static int HIGH_LATENCY = 1;

	public static int ALL_LATENCY = 2;

	/**
	 * Storage key names used by the callers of saveString, loadString and the object variants.
	 */
	public static String kMetadataKey = "METADATA_KEY";

	public static String kUserIDKey = "USER_ID_KEY";

	public static String kAnonymousGuidKey = "ANONYMOUS_GUID_KEY";

	public static String kCustomPropertiesKey = "CUSTOM_PROPERTIES_KEY";

	public static String kInternalPropertiesKey = "INTERNAL_PROPERTIES_KEY";

	public static String kResultLogsKey = "RESULT_LOGS_KEY";

	public static String kResultPostsKey = "RESULT_POSTS_KEY";

	public static String kResultPostsListKey = "RESULT_POSTS_LIST_KEY";

	public static String kResultEntrySequenceKey = "RESULT_ENTRY_SEQUENCE_KEY";

	public static String kResultEntryTimestampKey = "RESULT_ENTRY_TIMESTAMP_KEY";

	public static String kApptimizeVersionKey = "APPTIMIZE_VERSION_KEY";

	public static String kLockAccessKey = "LOCK_ACCESS_KEY";

	public static String kPostManagementKey = "POST_MANAGEMENT_KEY";

	public static String kResultLastSubmitTimeKey = "RESULT_LAST_SUBMIT_TIME_KEY";

	public static String kMetadataLastCheckTimeKey = "METADATA_LAST_CHECK_TIME_KEY";

	public static String kDisabledVersions = "DISABLED_VERSIONS_KEY";
	/**
	 * Built by getPersistentInterface on first use and set back to null by shutdown, so the
	 * storage type is chosen again after a shutdown.
	 */
	public static ABTPersistentInterface _persistentInterface;
	/**
	 * True while flushTracking runs; it silences the save-failure log and makes nested
	 * flushTracking calls return at once.
	 */
	public static boolean _isFlushing = false;

	public ABTPersistence( haxe.lang.EmptyObject empty )
	{
	}


	public ABTPersistence()
	{
		com.apptimize.support.persistence.ABTPersistence.__hx_ctor_apptimize_support_persistence_ABTPersistence(this);
	}


	protected static void __hx_ctor_apptimize_support_persistence_ABTPersistence( com.apptimize.support.persistence.ABTPersistence __hx_this )
	{
	}


	/**
	 * The config value under STORAGE_TYPE_KEY must equal exactly "memory" to select a cache-only
	 * store. Any other value, or a missing property, selects a smart store built from a new cache
	 * store and a new disk store. The choice is kept until shutdown.
	 */
	public static ABTPersistentInterface getPersistentInterface()
	{
		if (com.apptimize.support.persistence.ABTPersistence._persistentInterface == null)
		{
			if (com.apptimize.support.properties.ABTConfigProperties.sharedInstance().isPropertyAvailable(com.apptimize.support.properties.ABTConfigProperties.STORAGE_TYPE_KEY) && haxe.lang.Runtime.eq(com.apptimize.support.properties.ABTConfigProperties.sharedInstance().valueForProperty(com.apptimize.support.properties.ABTConfigProperties.STORAGE_TYPE_KEY), "memory"))
			{
				com.apptimize.support.persistence.ABTPersistence._persistentInterface = new com.apptimize.support.persistence.ABTPICacheStorage();
				return com.apptimize.support.persistence.ABTPersistence._persistentInterface;
			}
			else
			{
				com.apptimize.support.persistence.ABTPersistence._persistentInterface = new com.apptimize.support.persistence.ABTPISmartStorage(new com.apptimize.support.persistence.ABTPICacheStorage(), new com.apptimize.support.persistence.ABTPIDiskStorage());
			}

		}

		return com.apptimize.support.persistence.ABTPersistence._persistentInterface;
	}


	public static void shutdown()
	{
		// Only drops the reference and clears no data; the next getPersistentInterface call builds
		// a new store from the current configuration.
		com.apptimize.support.persistence.ABTPersistence._persistentInterface = null;
	}


	/**
	 * Syncs each listed key from HIGH_LATENCY into LOW_LATENCY, with all syncs sharing one
	 * callback object, and calls callback with no arguments once every key has been reported. If a
	 * sync throws, the lock is released and the error rethrown, so later keys are not synced and
	 * the callback may never run.
	 */
	public static void loadFromHighLatency( Object callback )
	{
		// The list has 15 keys and leaves out kDisabledVersions, so that key is never moved
		// between tiers; any new key must be added here and in saveToHighLatency.
		Array<String> keys = new Array<String>(new String[]{kMetadataKey, kUserIDKey, kAnonymousGuidKey, kCustomPropertiesKey, kInternalPropertiesKey, kResultLogsKey, kResultPostsKey, kResultEntrySequenceKey, kResultEntryTimestampKey, kApptimizeVersionKey, kLockAccessKey, kPostManagementKey, kResultLastSubmitTimeKey, kMetadataLastCheckTimeKey, kResultPostsListKey});

		// the callback removes synced keys from its own copy, so iteration over keys is unaffected
		Array<String> syncedKeys = keys.copy();
		com.apptimize.support.persistence.ABTPersistence_loadFromHighLatency_171__Fun syncCallback = new com.apptimize.support.persistence.ABTPersistence_loadFromHighLatency_171__Fun(syncedKeys, callback);
		// Released both after the loop and in the catch block; if either release is missing, the
		// lock stays held on that path.
		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.acquire();
		try
		{
			{
				int i = 0;
				while (i < keys.length)
				{
					String k = keys.__get(i);
					++i;
					com.apptimize.support.persistence.ABTPersistence.getPersistentInterface().sync(k, com.apptimize.support.persistence.ABTPersistence.HIGH_LATENCY, com.apptimize.support.persistence.ABTPersistence.LOW_LATENCY, syncCallback);
				}

			}

		}
		catch (java.lang.Throwable ex)
		{
			NativeStackTrace.exception.set(ex);
			Object e = haxe.Exception.caught(ex).unwrap();
			com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
			throw (RuntimeException) haxe.Exception.thrown(e);
		}

		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
	}


	/**
	 * Works like loadFromHighLatency in the other direction: it copies the same 15 keys from
	 * LOW_LATENCY to HIGH_LATENCY with a null callback, so the caller gets no signal when the copy
	 * is done.
	 */
	public static void saveToHighLatency()
	{
		Array<String> keys = new Array<String>(new String[]{kMetadataKey, kUserIDKey, kAnonymousGuidKey, kCustomPropertiesKey, kInternalPropertiesKey, kResultLogsKey, kResultPostsKey, kResultEntrySequenceKey, kResultEntryTimestampKey, kApptimizeVersionKey, kLockAccessKey, kPostManagementKey, kResultLastSubmitTimeKey, kMetadataLastCheckTimeKey, kResultPostsListKey});

		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.acquire();
		try
		{
			{
				int i = 0;
				while (i < keys.length)
				{
					String k = keys.__get(i);
					++i;
					com.apptimize.support.persistence.ABTPersistence.getPersistentInterface().sync(k, com.apptimize.support.persistence.ABTPersistence.LOW_LATENCY, com.apptimize.support.persistence.ABTPersistence.HIGH_LATENCY, null);
				}

			}

		}
		catch (java.lang.Throwable ex)
		{
			NativeStackTrace.exception.set(ex);
			Object e = haxe.Exception.caught(ex).unwrap();
			com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
			throw (RuntimeException) haxe.Exception.thrown(e);
		}

		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
	}


	public static void clear()
	{
		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.acquire();
		try
		{
			// Clears every tier in one call but keeps the current interface, unlike shutdown.
			com.apptimize.support.persistence.ABTPersistence.getPersistentInterface().clear(com.apptimize.support.persistence.ABTPersistence.ALL_LATENCY);
		}
		catch (java.lang.Throwable ex)
		{
			NativeStackTrace.exception.set(ex);
			Object e = haxe.Exception.caught(ex).unwrap();
			com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
			throw (RuntimeException) haxe.Exception.thrown(e);
		}

		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
	}


	/**
	 * Writes one string through the interface. A null blocking argument becomes 0 and a null
	 * importance becomes false. A storage failure is not rethrown: it is logged (unless a flush is
	 * already running) and followed by flushTracking while the lock is still held. The caller then
	 * returns normally even though the value may not have been stored.
	 */
	public static void saveString( String key, String value, Object blockingAsObject, Object highImportanceAsObject )
	{
		boolean highImportance;
		if (highImportanceAsObject == null)
		{
			highImportance = false;
		}
		else
		{
			// The cast runs before the lock is taken, so a non-Boolean importance fails here
			// without touching the lock.
			highImportance = haxe.lang.Runtime.toBool((Boolean) highImportanceAsObject);
		}

		int blockingAs;
		if (blockingAsObject == null)
		{
			blockingAs = 0;
		}
		else
		{
			blockingAs = haxe.lang.Runtime.toInt(blockingAsObject);
		}

		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.acquire();
		try
		{
			try
			{
				com.apptimize.support.persistence.ABTPersistence.getPersistentInterface().save(key, value, blockingAs, highImportance);
			}
			catch (java.lang.Throwable ex)
			{
				NativeStackTrace.exception.set(ex);
				Object error = haxe.Exception.caught(ex).unwrap();
				if (!com.apptimize.support.persistence.ABTPersistence._isFlushing)
				{
					com.apptimize.ABTLogger.e(((("Unable to store \"" + key) + "\" to persistent storage. Submitting all pending results data. Error: ") + Std.string(error)), new haxe.lang.DynamicObject(new String[]{"className", "fileName", "methodName"}, new Object[]{"com.apptimize.support.persistence.ABTPersistence", "src/apptimize/support/persistence/ABTPersistence.hx", "saveString"}, new String[]{"lineNumber"}, new double[]{215.0}));
				}

				// Runs after every failure, logged or not. While _isFlushing is set it returns at
				// once, so a save that fails during a flush cannot start another flush.
				com.apptimize.support.persistence.ABTPersistence.flushTracking();
			}

		}
		catch (java.lang.Throwable ex)
		{
			// Catches only what escapes the inner handler, such as an error from the log call, and
			// releases the lock before rethrowing.
			NativeStackTrace.exception.set(ex);
			Object e = haxe.Exception.caught(ex).unwrap();
			com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
			throw (RuntimeException) haxe.Exception.thrown(e);
		}

		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
	}


	/**
	 * Has the same defaults, locking and failure handling as saveString, but passes any object to
	 * the interface's saveObject.
	 */
	public static void saveObject( String key, Object value, Object blockingAsObject, Object highImportanceAsObject )
	{
		boolean highImportance;
		if (highImportanceAsObject == null)
		{
			highImportance = false;
		}
		else
		{
			highImportance = haxe.lang.Runtime.toBool((Boolean) highImportanceAsObject);
		}

		int blockingAs;
		if (blockingAsObject == null)
		{
			blockingAs = 0;
		}
		else
		{
			blockingAs = haxe.lang.Runtime.toInt(blockingAsObject);
		}

		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.acquire();
		try
		{
			try
			{
				com.apptimize.support.persistence.ABTPersistence.getPersistentInterface().saveObject(key, value, blockingAs, highImportance);
			}
			catch (java.lang.Throwable ex)
			{
				NativeStackTrace.exception.set(ex);
				Object error = haxe.Exception.caught(ex).unwrap();
				if (!com.apptimize.support.persistence.ABTPersistence._isFlushing)
				{
					com.apptimize.ABTLogger.e(((("Unable to store \"" + key) + "\" to persistent storage. Submitting all pending results data. Error: ") + Std.string(error)), new haxe.lang.DynamicObject(new String[]{"className", "fileName", "methodName"}, new Object[]{"com.apptimize.support.persistence.ABTPersistence", "src/apptimize/support/persistence/ABTPersistence.hx", "saveObject"}, new String[]{"lineNumber"}, new double[]{229.0}));
				}

				com.apptimize.support.persistence.ABTPersistence.flushTracking();
			}

		}
		catch (java.lang.Throwable ex)
		{
			NativeStackTrace.exception.set(ex);
			Object e = haxe.Exception.caught(ex).unwrap();
			com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
			throw (RuntimeException) haxe.Exception.thrown(e);
		}

		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
	}


	/**
	 * Sets _isFlushing before calling Apptimize.flushTracking and clears it on both success and
	 * failure, so the flag never stays set after an error. Errors from the flush are logged and
	 * not rethrown.
	 */
	public static void flushTracking()
	{
		if (com.apptimize.support.persistence.ABTPersistence._isFlushing)
		{
			return;
		}
		else
		{
			com.apptimize.support.persistence.ABTPersistence._isFlushing = true;
		}

		try
		{
			com.apptimize.Apptimize.flushTracking();
			com.apptimize.support.persistence.ABTPersistence._isFlushing = false;
		}
		catch (java.lang.Throwable ex)
		{
			haxe.Exception e = haxe.Exception.caught(ex);
			com.apptimize.support.persistence.ABTPersistence._isFlushing = false;
			com.apptimize.ABTLogger.e(("Error on flushing pending results data " + Std.string(e)), new haxe.lang.DynamicObject(new String[]{"className", "fileName", "methodName"}, new Object[]{"com.apptimize.support.persistence.ABTPersistence", "src/apptimize/support/persistence/ABTPersistence.hx", "flushTracking"}, new String[]{"lineNumber"}, new double[]{247.0}));
		}

	}


	/**
	 * Reads one value with a null completion block, and a null blocking argument defaults to 0.
	 * Any failure in the inner try is logged and returns null after the lock is released,
	 * including a cast failure when the stored value is not a String, so a null result can mean a
	 * failed read.
	 */
	public static String loadString( String key, Object blockingAsObject )
	{
		int blockingAs;
		if (blockingAsObject == null)
		{
			blockingAs = 0;
		}
		else
		{
			blockingAs = haxe.lang.Runtime.toInt(blockingAsObject);
		}

		Object completionBlock = null;
		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.acquire();
		String ret;
		try
		{
			try
			{
				ret = ((String) (com.apptimize.support.persistence.ABTPersistence.getPersistentInterface().load(key, blockingAs, completionBlock)) );
			}
			catch (java.lang.Throwable ex)
			{
				NativeStackTrace.exception.set(ex);
				Object error = haxe.Exception.caught(ex).unwrap();
				com.apptimize.ABTLogger.e((("Unable to retrieve \"" + key) + "\" from persistent storage. Error: ") + Std.string(error), new haxe.lang.DynamicObject(new String[]{"className", "fileName", "methodName"}, new Object[]{"com.apptimize.support.persistence.ABTPersistence", "src/apptimize/support/persistence/ABTPersistence.hx", "loadString"}, new String[]{"lineNumber"}, new double[]{261.0}));
				// The early return skips the release after the try blocks, so the lock must be
				// released here first.
				com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
				return null;
			}

		}
		catch (java.lang.Throwable ex)
		{
			NativeStackTrace.exception.set(ex);
			Object e = haxe.Exception.caught(ex).unwrap();
			com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
			throw (RuntimeException) haxe.Exception.thrown(e);
		}

		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
		return ret;
	}


	/**
	 * Works like loadString without the cast: it returns what the interface's loadObject gives, or
	 * null after it logs a failure.
	 */
	public static Object loadObject( String key, Object blockingAsObject )
	{
		int blockingAs;
		if (blockingAsObject == null)
		{
			blockingAs = 0;
		}
		else
		{
			blockingAs = haxe.lang.Runtime.toInt(blockingAsObject);
		}

		Object completionBlock = null;
		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.acquire();
		Object ret;
		try
		{
			try
			{
				ret = com.apptimize.support.persistence.ABTPersistence.getPersistentInterface().loadObject(key, blockingAs, completionBlock);
			}
			catch (java.lang.Throwable ex)
			{
				NativeStackTrace.exception.set(ex);
				Object error = haxe.Exception.caught(ex).unwrap();
				com.apptimize.ABTLogger.e((("Unable to retrieve \"" + key) + "\" from persistent storage. Error: ") + Std.string(error), new haxe.lang.DynamicObject(new String[]{"className", "fileName", "methodName"}, new Object[]{"com.apptimize.support.persistence.ABTPersistence", "src/apptimize/support/persistence/ABTPersistence.hx", "loadObject"}, new String[]{"lineNumber"}, new double[]{274.0}));
				com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
				return null;
			}

		}
		catch (java.lang.Throwable ex)
		{
			NativeStackTrace.exception.set(ex);
			Object e = haxe.Exception.caught(ex).unwrap();
			com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
			throw (RuntimeException) haxe.Exception.thrown(e);
		}

		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
		return ret;
	}


}
