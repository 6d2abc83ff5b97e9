/*
 * Tests the persistence layer's two tiers: a fast tier read and written at once, and a
 * high-latency tier on disk under a temporary folder. Before each test, the storage type is
 * cleared, the directory is pointed at the folder and persistence is shut down, which drops state
 * left by earlier tests. After each test it is shut down again. counting returns a zero-argument
 * Haxe function that counts its calls and serves as the completion callback of
 * loadFromHighLatency.
 */
package com.apptimize.support.persistence;

import static org.junit.Assert.*;

import com.apptimize.models.ABTMetadata;
import com.apptimize.support.properties.ABTConfigProperties;
import haxe.ds.StringMap;
import haxe.root.Array;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ABTPersistenceTest
{
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	ABTConfigProperties config = ABTConfigProperties.sharedInstance();

	@Before
	public void diskStorage()
	{
		config.setProperty(ABTConfigProperties.STORAGE_TYPE_KEY, null);
		config.setProperty(ABTConfigProperties.STORAGE_DIRECTORY_KEY, folder.getRoot().getPath());
		ABTPersistence.shutdown();
	}


	@After
	public void dropBackend()
	{
		ABTPersistence.shutdown();
	}


	/**
	 * The one-element array lets the anonymous class raise a count that the caller reads back.
	 */
	static haxe.lang.Function counting( int[] calls )
	{
		return new haxe.lang.Function(0, 0)
		{
			@Override
			public Object __hx_invoke0_o()
			{
				calls[0]++;
				return null;
			}

		};
	}


	@Test
	public void memoryStorageGivesValuesBack()
	{
		// Memory storage is chosen after the shutdown and before the first save, and no file
		// appears in the folder.
		config.setProperty(ABTConfigProperties.STORAGE_TYPE_KEY, "memory");
		ABTPersistence.saveString("k", "v", null, true);
		ABTPersistence.saveObject("a", new Array<Object>(new Object[]{"x"}), null, null);
		assertEquals("v", ABTPersistence.loadString("k", null));
		assertEquals("[x]", ABTPersistence.loadObject("a", null).toString());
		// A key saved as an object gives null from loadString.
		assertNull(ABTPersistence.loadString("a", null));
		assertEquals(0, folder.getRoot().list().length);
	}


	@Test
	public void metadataSurvivesShutdownThroughTheDiskTier()
	{
		ABTMetadata metadata = ABTMetadata.loadFromString("{\"sequenceNumber\": 7}");
		metadata.setEtag("e1");
		StringMap<Array<String>> secondaryValues = new StringMap<Array<String>>();
		secondaryValues.set("http://localhost/g", new Array<String>(new String[]{"g1"}));
		metadata.setSecondaryValues(secondaryValues);
		ABTPersistence.saveObject(ABTPersistence.kMetadataKey, metadata, null, null);
		// Nothing is on disk until saveToHighLatency runs.
		assertEquals(0, folder.getRoot().list().length);
		ABTPersistence.saveToHighLatency();
		ABTPersistence.shutdown();
		int[] calls = {0};
		// After shutdown, loading from the disk tier calls the callback once.
		ABTPersistence.loadFromHighLatency(counting(calls));
		assertEquals(1, calls[0]);
		// Deleting the file after the load shows that the reads below, including the etag and
		// secondary values, come from the loaded fast tier.
		new File(folder.getRoot(), ABTPersistence.kMetadataKey).delete();
		ABTMetadata loaded = (ABTMetadata) ABTPersistence.loadObject(ABTPersistence.kMetadataKey, null);
		assertEquals(7, loaded.getSequenceNumber());
		assertEquals("e1", loaded.getEtag());
		assertEquals("[g1]", loaded.getSecondaryValues().get("http://localhost/g").toString());
	}


	@Test
	public void loadFromHighLatencyCompletesOnceWhenKeysAreReportedTwice()
	{
		// Each sync runs twice with the same callback, yet the completion callback runs only once.
		ABTPersistence._persistentInterface = new ABTPICacheStorage()
		{
			@Override
			public void sync( String key, int from, int to, Object callback )
			{
				super.sync(key, from, to, callback);
				super.sync(key, from, to, callback);
			}

		};
		int[] calls = {0};
		ABTPersistence.loadFromHighLatency(counting(calls));
		assertEquals(1, calls[0]);
	}


	@Test
	public void clearEmptiesBothTiers()
	{
		ABTPersistence.saveString("k", "v", null, true);
		ABTPersistence.clear();
		assertNull(ABTPersistence.loadString("k", null));
		// After shutdown the value is still gone, so clear reached the disk tier as well.
		ABTPersistence.shutdown();
		assertNull(ABTPersistence.loadString("k", null));
	}


	@Test
	public void failingSaveIsLoggedAndFlushesTracking() throws Exception
	{
		// A path under a plain file can't be made a directory, so the save fails.
		config.setProperty(ABTConfigProperties.STORAGE_DIRECTORY_KEY, folder.newFile().getPath() + "/storage");
		config.setProperty(ABTConfigProperties.RESULTS_URL_KEY, null);
		// A pending result entry makes the failed save also try to flush, and that flush fails and
		// is logged too.
		ABTPersistence.saveObject(ABTPersistence.kResultLogsKey, new Array<Object>(new Object[]{"entry"}), null, false);
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try
		{
			ABTPersistence.saveString("k", "v", null, true);
		}
		finally
		{
			System.setErr(err);
		}

		assertTrue(log.toString().contains("Unable to store \"k\""));
		assertTrue(log.toString().contains("Error on flushing pending results data"));
	}


}
