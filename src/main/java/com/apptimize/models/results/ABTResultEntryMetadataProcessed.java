package com.apptimize.models.results;

import haxe.root.Array;

/**
 * The result entry of one selection. It is an anonymous structure, so that haxe.Serializer and
 * JsonPrinter read its fields: userId, sequenceNumber, variants (the {c, p, v} list) and time
 * (milliseconds since the epoch).
 */
public class ABTResultEntryMetadataProcessed extends haxe.lang.DynamicObject
{
	public ABTResultEntryMetadataProcessed( haxe.lang.EmptyObject empty )
	{
		super(empty);
	}


	public ABTResultEntryMetadataProcessed( com.apptimize.filter.ABTFilterEnvironment env, int sequenceNumber, Array<Object> variantsCyclesPhases )
	{
		// The base is built empty first; the helper below then fills the fields.
		super(haxe.lang.EmptyObject.EMPTY);
		com.apptimize.models.results.ABTResultEntryMetadataProcessed.__hx_ctor_apptimize_models_results_ABTResultEntryMetadataProcessed(this, env, sequenceNumber, variantsCyclesPhases);
	}


	/**
	 * Object values go in the first pair of arrays and numbers in the second, as doubles; a double
	 * holds epoch milliseconds exactly.
	 */
	protected static void __hx_ctor_apptimize_models_results_ABTResultEntryMetadataProcessed( com.apptimize.models.results.ABTResultEntryMetadataProcessed __hx_this, com.apptimize.filter.ABTFilterEnvironment env, int sequenceNumber, Array<Object> variantsCyclesPhases )
	{
		// DynamicObject finds fields by binary search, so each name list stays sorted.
		haxe.lang.DynamicObject.__hx_ctor_haxe_lang_DynamicObject(__hx_this, new String[]{"userId", "variants"}, new Object[]{env.params.userID, variantsCyclesPhases}, new String[]{"sequenceNumber", "time"}, new double[]{((double) (sequenceNumber) ), ((double) (System.currentTimeMillis()) )});
	}


}
