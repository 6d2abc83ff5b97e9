package com.apptimize.support.persistence;

/**
 * A store of values by key. The latency arguments name ABTPersistence's tiers; blockingAs and
 * completion are accepted and unused.
 */
public interface ABTPersistentInterface extends haxe.lang.IHxObject
{
	void save( String key, String value, int blockingAs, boolean highImportance );

	void saveObject( String key, Object value, int blockingAs, boolean highImportance );

	Object load( String key, int blockingAs, Object completion );

	/**
	 * Null when the key holds nothing, in every tier shown.
	 */
	Object loadObject( String key, int blockingAs, Object completion );

	/**
	 * Copies the key's value from tier from to tier to, then calls callback, when not null, with
	 * (key, value).
	 */
	void sync( String key, int from, int to, Object callback );

	/**
	 * latency chooses which tier to empty where there is more than one.
	 */
	void clear( int latency );

}
