package com.apptimize.support.properties;

import haxe.ds.StringMap;

/**
 * The library's configuration: defaults, replaced by whatever the library's caller sets.
 */
public class ABTConfigProperties extends haxe.lang.HxObject
{
	public static String ALTERATION_CACHE_SIZE_KEY = "alteration_cache_size";

	public static String GROUPS_BASE_URL_KEY = "groups_base_url";

	/**
	 * No default: "memory" keeps everything in memory, anything else layers memory over disk.
	 */
	public static String STORAGE_TYPE_KEY = "storage_type";

	/**
	 * The folder of the disk tier, a file per key.
	 */
	public static String STORAGE_DIRECTORY_KEY = "storage_directory";

	/**
	 * No default: where pending results are posted.
	 */
	public static String RESULTS_URL_KEY = "results_url";

	public static ABTConfigProperties _sharedInstance;

	public StringMap<Object> _properties;

	public ABTConfigProperties( haxe.lang.EmptyObject empty )
	{
	}


	public ABTConfigProperties()
	{
		com.apptimize.support.properties.ABTConfigProperties.__hx_ctor_apptimize_support_properties_ABTConfigProperties(this);
	}


	protected static void __hx_ctor_apptimize_support_properties_ABTConfigProperties( com.apptimize.support.properties.ABTConfigProperties __hx_this )
	{
		__hx_this._properties = new StringMap<Object>();
		__hx_this._properties.set(ALTERATION_CACHE_SIZE_KEY, 10);
		__hx_this._properties.set(GROUPS_BASE_URL_KEY, "http://localhost:8080");
		// Defaults to the folder abt-storage in java.io.tmpdir, for example /tmp/abt-storage; it
		// must be set before the disk tier is built.
		__hx_this._properties.set(STORAGE_DIRECTORY_KEY, new java.io.File(System.getProperty("java.io.tmpdir"), "abt-storage").getPath());
	}


	/**
	 * Synchronized so that concurrent first calls share one instance and its defaults.
	 */
	public static synchronized ABTConfigProperties sharedInstance()
	{
		if (_sharedInstance == null)
		{
			_sharedInstance = new ABTConfigProperties();
		}

		return _sharedInstance;
	}


	public Object valueForProperty( String key )
	{
		return this._properties.get(key);
	}


	/**
	 * False both for keys never set and for keys set to null, since a null value removes the key.
	 */
	public boolean isPropertyAvailable( String key )
	{
		return this._properties.get(key) != null;
	}


	/**
	 * A null value removes the property.
	 */
	public void setProperty( String key, Object value )
	{
		// Removing instead of storing null keeps valueForProperty and isPropertyAvailable in
		// agreement; a removed default stays removed.
		if (value == null)
		{
			this._properties.remove(key);
		}
		else
		{
			this._properties.set(key, value);
		}

	}


}
