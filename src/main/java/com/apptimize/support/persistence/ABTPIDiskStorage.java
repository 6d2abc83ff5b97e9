/*
 * Keeps each key as a file of that name in a folder fixed at construction from the configuration.
 * Values pass through haxe.Serializer on save and haxe.Unserializer on load, so a load builds new
 * objects from the file's text rather than returning the saved instances. The blocking and
 * completion arguments are ignored.
 */
package com.apptimize.support.persistence;

import com.apptimize.support.properties.ABTConfigProperties;

/**
 * The disk tier: a file per key in the folder that ABTConfigProperties.STORAGE_DIRECTORY_KEY
 * names, holding the value as written by haxe.Serializer.
 */
public class ABTPIDiskStorage extends haxe.lang.HxObject implements ABTPersistentInterface
{
	public java.io.File _directory;

	public ABTPIDiskStorage( haxe.lang.EmptyObject empty )
	{
	}


	public ABTPIDiskStorage()
	{
		com.apptimize.support.persistence.ABTPIDiskStorage.__hx_ctor_apptimize_support_persistence_ABTPIDiskStorage(this);
	}


	protected static void __hx_ctor_apptimize_support_persistence_ABTPIDiskStorage( com.apptimize.support.persistence.ABTPIDiskStorage __hx_this )
	{
		// Read once, so changing STORAGE_DIRECTORY_KEY afterwards does not move this instance's
		// folder.
		__hx_this._directory = new java.io.File(haxe.lang.Runtime.toString(ABTConfigProperties.sharedInstance().valueForProperty(ABTConfigProperties.STORAGE_DIRECTORY_KEY)));
	}


	public void save( String key, String value, int blockingAs, boolean highImportance )
	{
		this.saveObject(key, value, blockingAs, highImportance);
	}


	/**
	 * A write that fails throws.
	 */
	public void saveObject( String key, Object value, int blockingAs, boolean highImportance )
	{
		try
		{
			// Runs on every save, so a folder deleted in between is made again; an existing folder
			// is left as it is.
			java.nio.file.Files.createDirectories(this._directory.toPath());
			// The key is the file name as it stands, and the write replaces any earlier contents.
			java.nio.file.Files.writeString(new java.io.File(this._directory, key).toPath(), haxe.Serializer.run(value));
		}
		catch (java.io.IOException ex)
		{
			throw (RuntimeException) haxe.Exception.thrown(ex);
		}

	}


	public Object load( String key, int blockingAs, Object completion )
	{
		return this.loadObject(key, blockingAs, completion);
	}


	/**
	 * A missing file reads as null.
	 */
	public Object loadObject( String key, int blockingAs, Object completion )
	{
		java.io.File file = new java.io.File(this._directory, key);
		// Checked first so that a key never saved reads as null rather than failing on the read.
		if (!file.exists())
		{
			return null;
		}

		try
		{
			return haxe.Unserializer.run(java.nio.file.Files.readString(file.toPath()));
		}
		catch (java.io.IOException ex)
		{
			throw (RuntimeException) haxe.Exception.thrown(ex);
		}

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
		// listFiles gives null when the folder does not exist, and the loop then does nothing.
		java.io.File[] files = this._directory.listFiles();
		int i = 0;
		while (files != null && i < files.length)
		{
			// Deletes every file in the folder, not only ones this class wrote, ignores latency,
			// and ignores delete's result, so a file that cannot be removed stays.
			files[i++].delete();
		}

	}


}
