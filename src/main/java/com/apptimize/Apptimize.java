package com.apptimize;

import com.apptimize.support.persistence.ABTPersistence;
import haxe.root.Array;

/**
 * The library's version and the submission of pending result entries.
 */
public class Apptimize extends haxe.lang.HxObject
{
	public Apptimize( haxe.lang.EmptyObject empty )
	{
	}


	/**
	 * The version in the build file, which the build writes into sdk-version.properties.
	 */
	public static String getApptimizeSDKVersion()
	{
		java.util.Properties properties = new java.util.Properties();
		try (java.io.InputStream in = Apptimize.class.getResourceAsStream("/sdk-version.properties"))
		{
			properties.load(in);
		}
		catch (java.io.IOException ex)
		{
			throw (RuntimeException) haxe.Exception.thrown(ex);
		}

		// Null when the file has no version entry.
		return properties.getProperty("version");
	}


	/**
	 * Posts all pending entries as one JSON array to the results URL and empties the pending log
	 * on success. With nothing pending nothing is sent; a failure throws and the entries stay.
	 */
	public static void flushTracking()
	{
		// The lock is held from the load to the clearing save, so entries added meanwhile wait and
		// are not erased unsent.
		com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.acquire();
		try
		{
			Array<Object> log = ((Array<Object>) (ABTPersistence.loadObject(ABTPersistence.kResultLogsKey, null)) );
			if (log == null || log.length == 0)
			{
				return;
			}

			String url = haxe.lang.Runtime.toString(com.apptimize.support.properties.ABTConfigProperties.sharedInstance().valueForProperty(com.apptimize.support.properties.ABTConfigProperties.RESULTS_URL_KEY));
			java.net.http.HttpRequest request = java.net.http.HttpRequest.newBuilder(java.net.URI.create(url)).header("Content-Type", "application/json").POST(java.net.http.HttpRequest.BodyPublishers.ofString(haxe.format.JsonPrinter.print(log, null, null))).build();
			int status = java.net.http.HttpClient.newHttpClient().send(request, java.net.http.HttpResponse.BodyHandlers.discarding()).statusCode();
			// Any status from 200 to 299 succeeds: 204 / 100 = 2, while 302 / 100 = 3 throws.
			if (status / 100 != 2)
			{
				throw (RuntimeException) haxe.Exception.thrown("The results server answered " + status);
			}

			// The log is emptied only here, after a 2xx, so any earlier failure keeps every entry
			// for the next flush.
			ABTPersistence.saveObject(ABTPersistence.kResultLogsKey, new Array<Object>(), null, true);
		}
		catch (java.io.IOException | InterruptedException ex)
		{
			throw (RuntimeException) haxe.Exception.thrown(ex);
		}
		finally
		{
			com.apptimize.util.ABTDataLock.SYSTEM_DATA_LOCK.release();
		}

	}


}
