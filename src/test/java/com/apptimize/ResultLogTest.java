/*
 * Checks three things: variant selection writes result-log entries that a flush posts in one
 * request and then clears; the entries stay stored and an error is logged when the post fails; and
 * disabled versions are listed in order. Before each test, storage is switched to memory,
 * persistence is shut down, and the selections for users 1 and 2 leave two pending entries. The
 * posting test runs stubs/ResultsServer.java as a child Java process and reads its port from the
 * first line the process prints.
 */
package com.apptimize;

import static org.junit.Assert.*;

import com.apptimize.models.ABTMetadata;
import com.apptimize.models.ABTMetadataTest;
import com.apptimize.support.persistence.ABTPersistence;
import com.apptimize.support.properties.ABTConfigProperties;
import haxe.root.Array;
import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import org.junit.Before;
import org.junit.Test;

public class ResultLogTest
{
	ABTMetadata metadata = ABTMetadata.loadFromString("{\"sequenceNumber\": 7, \"disableAllVersions\": true, \"disabledCrossPlatformVersions\": [\"0.9.0\"]}");

	@Before
	public void twoPendingEntries()
	{
		ABTConfigProperties.sharedInstance().setProperty(ABTConfigProperties.STORAGE_TYPE_KEY, "memory");
		ABTPersistence.shutdown();
		// Each selection records one entry, so users 1 and 2 leave exactly two pending.
		metadata.selectAlterationsIntoArray(metadata.makeEnvironment(ABTMetadataTest.user(1), null));
		metadata.selectAlterationsIntoArray(metadata.makeEnvironment(ABTMetadataTest.user(2), null));
	}


	static int pending()
	{
		return ((Array<Object>) ABTPersistence.loadObject(ABTPersistence.kResultLogsKey, null)).length;
	}


	@Test(timeout = 60000)
	public void flushPostsAllPendingEntriesInOneBody() throws Exception
	{
		// Port 0 lets the server bind any free port, and the test timeout covers a server that
		// never prints its port.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ResultsServer.java", "0").start();
		try
		{
			BufferedReader out = new BufferedReader(new InputStreamReader(server.getInputStream()));
			String port = out.readLine().replace("listening on ", "");
			ABTConfigProperties.sharedInstance().setProperty(ABTConfigProperties.RESULTS_URL_KEY, "http://localhost:" + port + "/results");
			Apptimize.flushTracking();
			String body = out.readLine();
			// The server prints each POST body on one line, so a single line holding both users'
			// entries means they went in one JSON array.
			assertTrue(body, body.startsWith("[{") && body.contains("\"userId\":\"user1\"") && body.contains("\"userId\":\"user2\""));
			assertEquals(0, pending());
		}
		finally
		{
			server.destroy();
		}

	}


	@Test
	public void failingFlushIsLoggedAndKeepsEntries() throws Exception
	{
		// Binding a socket and then closing it yields a port with no listener, so the post to it
		// is refused.
		java.net.ServerSocket closed = new java.net.ServerSocket(0);
		closed.close();
		ABTConfigProperties.sharedInstance().setProperty(ABTConfigProperties.RESULTS_URL_KEY, "http://localhost:" + closed.getLocalPort() + "/results");
		PrintStream err = System.err;
		ByteArrayOutputStream log = new ByteArrayOutputStream();
		System.setErr(new PrintStream(log, true));
		try
		{
			ABTPersistence.flushTracking();
		}
		finally
		{
			System.setErr(err);
		}

		assertTrue(log.toString().contains("Error on flushing pending results data"));
		assertEquals(2, pending());
	}


	@Test
	public void disablingAllVersionsDisablesThisOneFirst()
	{
		// The expected list puts 1.0.0 ahead of 0.9.0, the version named in the metadata.
		assertEquals("[1.0.0,0.9.0]", metadata.getDisabledVersions().toString());
	}


}
