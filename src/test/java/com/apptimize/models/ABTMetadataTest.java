/*
 * Exercises ABTMetadata loaded from one JSON fixture: how users are split among variants, filters
 * on properties, named filters and secondary URLs, the result entries that selection stores, and
 * SDK-parameter URL templates. Each test starts from fresh memory storage, and user(i) builds the
 * filter parameters passed to makeEnvironment, which ResultLogTest also uses. Environments made
 * from one metadata object record named-filter outcomes in that object, so a filter's first result
 * stands for later checks.
 */
package com.apptimize.models;

import static org.junit.Assert.*;

import com.apptimize.filter.ABTFilterEnvParams;
import com.apptimize.filter.ABTFilterEnvironment;
import com.apptimize.support.persistence.ABTPersistence;
import com.apptimize.support.properties.ABTConfigProperties;
import haxe.ds.StringMap;
import haxe.root.Array;
import java.util.HashSet;
import java.util.Set;
import org.junit.Before;
import org.junit.Test;

public class ABTMetadataTest
{
	/**
	 * The URL the tests expect for the groupsApiUrl key when the user's app key is k1 and the
	 * targeting ID is t1.
	 */
	static final String GROUPS_URL = "http://localhost:8080/api/pilot-groups/?appKey=k1&pilotTargetingId=t1";

	/**
	 * Seed split divides the range 0 to 100 between variants 12 and 13. Seed pro holds 21, gated
	 * on plan, 22, gated on a groupsApiUrl value of g1, and 23, with an empty range. Hotfix 99
	 * uses the named filter beta.
	 */
	static final String JSON = "{'appKey': 'k1', 'sequenceNumber': 7,"
		+ " 'namedFilters': [{'name': 'beta', 'filters': [{'property': 'tier', 'value': 'beta'}]}],"
		+ " 'seedGroups': [{'seed': 'split', 'variants': ["
		+ "   {'variantId': 12, 'cycle': 3, 'phase': 1, 'range': [0, 50], 'alterations': [{'key': 'color', 'value': 'red'}]},"
		+ "   {'variantId': 13, 'cycle': 3, 'phase': 1, 'range': [50, 100], 'alterations': [{'key': 'color', 'value': 'blue'}]}]},"
		+ "  {'seed': 'pro', 'sdkParameters': {'callServerUrls': {'groupsApiUrl': 'http://localhost/g/{lpilot_targeting_id}'}}, 'variants': ["
		+ "   {'variantId': 21, 'cycle': 1, 'phase': 0, 'range': [0, 100], 'filters': [{'property': 'plan', 'value': 'pro'}], 'alterations': [{'key': 'pro', 'value': 1}]},"
		+ "   {'variantId': 22, 'cycle': 1, 'phase': 0, 'range': [0, 100], 'filters': [{'urlKey': 'groupsApiUrl', 'value': 'g1'}], 'alterations': [{'key': 'group', 'value': 1}]},"
		+ "   {'variantId': 23, 'cycle': 1, 'phase': 0, 'range': [0, 0], 'filters': [{'urlKey': 'groupsApiUrl', 'value': 'x'}, {'urlKey': 'cohortsApiUrl', 'value': 'x'}]}]}],"
		+ " 'hotfixes': [{'variantId': 99, 'cycle': 1, 'phase': 0, 'filters': [{'namedFilter': 'beta'}], 'alterations': [{'key': 'fix', 'value': 1}]}]}";

	/**
	 * The fixture is written with single quotes for readability, and they become double quotes
	 * before parsing.
	 */
	ABTMetadata metadata = ABTMetadata.loadFromString(JSON.replace('\'', '"'));

	@Before
	public void memoryStorage()
	{
		ABTConfigProperties.sharedInstance().setProperty(ABTConfigProperties.STORAGE_TYPE_KEY, "memory");
		ABTPersistence.shutdown();
	}


	/** User i: plan pro when i % 3 == 0, tier beta when i % 4 == 0, targeting ID t1. */
	public static ABTFilterEnvParams user( int i )
	{
		// The l-prefixed keys also fill URL templates, as {lpilot_targeting_id} becomes t1 in the
		// SDK-parameter test.
		StringMap<Object> properties = new StringMap<Object>();
		properties.set("lapp_key", "k1");
		properties.set("lpilot_targeting_id", "t1");
		properties.set("plan", i % 3 == 0 ? "pro" : "free");
		properties.set("tier", i % 4 == 0 ? "beta" : "general");
		return new ABTFilterEnvParams("user" + i, properties);
	}


	/**
	 * A set, so a variant that carries several alterations is counted once.
	 */
	static Set<Integer> variantIds( Array<ABTAlteration> alterations )
	{
		Set<Integer> ids = new HashSet<Integer>();
		for (int i = 0; i < alterations.length; i++)
		{
			ids.add(alterations.__get(i).getVariant().getVariantID());
		}

		return ids;
	}


	@Test
	public void selectionSplitsUsersStablyAndRecordsTheirEntries()
	{
		ABTMetadata again = ABTMetadata.loadFromString(JSON.replace('\'', '"'));
		Set<Integer> seen = new HashSet<Integer>();
		// Of users 0 to 19, seven (0, 3, ..., 18) are on plan pro and five (0, 4, ..., 16) have
		// tier beta.
		for (int i = 0; i < 20; i++)
		{
			Set<Integer> ids = variantIds(metadata.selectAlterationsIntoArray(metadata.makeEnvironment(user(i), null)));
			// A separately loaded copy of the metadata picks the same variants for the same user.
			assertEquals(ids, variantIds(again.selectAlterationsIntoArray(again.makeEnvironment(user(i), null))));
			assertTrue(ids.contains(12) != ids.contains(13));
			assertEquals(i % 3 == 0, ids.contains(21));
			assertEquals(i % 4 == 0, ids.contains(99));
			// No secondary values are set, so the g1 filter on variant 22 never matches.
			assertFalse(ids.contains(22));
			seen.addAll(ids);
		}

		assertTrue(seen.contains(12) && seen.contains(13));
		Array<Object> log = (Array<Object>) ABTPersistence.loadObject(ABTPersistence.kResultLogsKey, null);
		// 40 is 20 users times two selections, one per metadata copy, and both copies store under
		// the same key.
		assertEquals(40, log.length);
		Object entry = log.__get(0);
		assertEquals("user0", haxe.lang.Runtime.getField(entry, "userId", true));
		assertEquals(7, haxe.lang.Runtime.toInt(haxe.lang.Runtime.getField(entry, "sequenceNumber", true)));
		Array<Object> variants = (Array<Object>) haxe.lang.Runtime.getField(entry, "variants", true);
		// User 0 gets 21, one of 12 and 13, and hotfix 99, yet its entry lists only two variants,
		// both from seed groups.
		assertEquals(2, variants.length);
		for (int i = 0; i < variants.length; i++)
		{
			int v = haxe.lang.Runtime.toInt(haxe.lang.Runtime.getField(variants.__get(i), "v", true));
			assertTrue(v == 21 || v == 12 || v == 13);
		}

	}


	@Test
	public void secondaryUrlsAreFilledOnceAndFeedUrlKeyFilters()
	{
		ABTFilterEnvironment env = metadata.makeEnvironment(user(1), null);
		// Only variant 22's groupsApiUrl filter yields a needed URL; cohortsApiUrl yields none,
		// since secondaryUrlForKey returns null for it in filterForms.
		assertEquals("[" + GROUPS_URL + "]", metadata.extractNeededSecondaryUrls(env).toString());
		assertFalse(variantIds(metadata.uncachedSelectAlterationsIntoArray(env, false)).contains(22));
		StringMap<Array<String>> secondaryValues = new StringMap<Array<String>>();
		// Once g1 is among the values for this URL, variant 22's filter matches.
		secondaryValues.set(GROUPS_URL, new Array<String>(new String[]{"g0", "g1"}));
		metadata.setSecondaryValues(secondaryValues);
		assertTrue(variantIds(metadata.uncachedSelectAlterationsIntoArray(metadata.makeEnvironment(user(1), null), false)).contains(22));
	}


	@Test
	public void serverTemplatesFromSdkParametersFillUrls()
	{
		ABTSdkParameters sdkParams = metadata.extractSdkParameters(metadata.makeEnvironment(user(1), null));
		assertEquals("[http://localhost/g/t1]", metadata.extractNeededSecondaryUrls(metadata.makeEnvironment(user(1), sdkParams)).toString());
	}


	@Test
	public void copyPersistentValuesCarriesNamedFilterEvaluations()
	{
		// User 4 has tier beta, so beta matches and the outcome is recorded in the metadata.
		assertTrue(metadata.makeEnvironment(user(4), null).filterMatches(haxe.format.JsonParser.parse("{\"namedFilter\": \"beta\"}")));
		ABTMetadata other = ABTMetadata.loadFromString(JSON.replace('\'', '"'));
		// User 1 has tier general, so this match comes from the copied outcome.
		other.copyPersistentValues(metadata);
		assertTrue(other.makeEnvironment(user(1), null).filterMatches(haxe.format.JsonParser.parse("{\"namedFilter\": \"beta\"}")));
		// Clearing the copy's map leaves the source's entry in place, so the copy holds a map of
		// its own.
		other._namedFiltersEvaluations.clear();
		assertTrue(metadata._namedFiltersEvaluations.exists("beta"));
	}


	@Test
	public void filterForms()
	{
		// User 3 is on plan pro with tier general.
		ABTFilterEnvParams params = user(3);
		ABTFilterEnvironment env = metadata.makeEnvironment(params, null);
		assertTrue(env.filtersMatch(null));
		assertTrue(env.filtersMatch((Array<Object>) haxe.format.JsonParser.parse("[{\"property\": \"plan\", \"value\": \"pro\"}]")));
		// Every filter in a list must match, and tier beta fails here.
		assertFalse(env.filtersMatch((Array<Object>) haxe.format.JsonParser.parse("[{\"property\": \"plan\", \"value\": \"pro\"}, {\"property\": \"tier\", \"value\": \"beta\"}]")));
		assertFalse(env.filtersMatch((Array<Object>) haxe.format.JsonParser.parse("[{\"property\": \"missing\", \"value\": \"pro\"}]")));
		assertFalse(env.filtersMatch((Array<Object>) haxe.format.JsonParser.parse("[{\"namedFilter\": \"unknown\"}]")));
		// Beta fails for tier general, and that outcome is stored in the metadata.
		assertFalse(env.filtersMatch((Array<Object>) haxe.format.JsonParser.parse("[{\"namedFilter\": \"beta\"}]")));
		// A named filter is evaluated once: its recorded outcome stands after the property changes.
		params.properties.set("tier", "beta");
		assertFalse(env.filtersMatch((Array<Object>) haxe.format.JsonParser.parse("[{\"namedFilter\": \"beta\"}]")));
		assertFalse(((com.apptimize.filter.ABTFilterResult) metadata._namedFiltersEvaluations.get("beta")).matches);
		assertNull(env.secondaryUrlForKey("cohortsApiUrl"));
		assertNull(env.secondaryUrlForKey("unknown"));
	}


	@Test
	public void nullMetadataIsRejected()
	{
		try
		{
			ABTMetadata.loadFromString("null");
			fail();
		}
		catch (RuntimeException ex)
		{
			assertTrue(ex.toString().contains("Unable to process metadata"));
		}

	}


}
