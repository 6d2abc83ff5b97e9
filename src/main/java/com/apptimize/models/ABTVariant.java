/*
 * Wraps one variant's JSON data and builds its alterations once, at construction, each pointing
 * back at this variant. The getters read the JSON on every call. ABTSeedGroup first asks
 * rangeHolds with the user's bucket and then calls selectAlterationsIntoArray; a true result tells
 * the group to stop at this variant.
 */
package com.apptimize.models;

import haxe.root.Array;

/**
 * A variant of a seed group: its IDs, its bucket range [start, end), its filters and its
 * alterations.
 */
public class ABTVariant extends haxe.lang.HxObject
{
	public Object _jsonData;

	public Array<ABTAlteration> _alterations;

	public ABTVariant( haxe.lang.EmptyObject empty )
	{
	}


	public ABTVariant( Object data )
	{
		com.apptimize.models.ABTVariant.__hx_ctor_apptimize_models_ABTVariant(this, data);
	}


	protected static void __hx_ctor_apptimize_models_ABTVariant( com.apptimize.models.ABTVariant __hx_this, Object data )
	{
		__hx_this._jsonData = data;
		__hx_this._alterations = new Array<ABTAlteration>();
		Array<Object> dataArray = ((Array<Object>) (haxe.lang.Runtime.getField(data, "alterations", false)) );
		int i = 0;
		while (dataArray != null && i < dataArray.length)
		{
			// Passing the variant itself is what getVariant later returns; the alterations keep
			// the order of the JSON list.
			__hx_this._alterations.push(new ABTAlteration(dataArray.__get(i++), __hx_this));
		}

	}


	public int getVariantID()
	{
		return haxe.lang.Runtime.toInt(haxe.lang.Runtime.getField(this._jsonData, "variantId", true));
	}


	public int getCycle()
	{
		return haxe.lang.Runtime.toInt(haxe.lang.Runtime.getField(this._jsonData, "cycle", true));
	}


	public int getPhase()
	{
		return haxe.lang.Runtime.toInt(haxe.lang.Runtime.getField(this._jsonData, "phase", true));
	}


	public Array<Object> getFilters()
	{
		return ((Array<Object>) (haxe.lang.Runtime.getField(this._jsonData, "filters", false)) );
	}


	public boolean rangeHolds( int bucket )
	{
		Array<Object> range = ((Array<Object>) (haxe.lang.Runtime.getField(this._jsonData, "range", true)) );
		// Start is inclusive and end exclusive: range [0, 50] holds buckets 0 to 49, and bucket 50
		// falls to a later variant; equal bounds hold nothing.
		return haxe.lang.Runtime.toInt(range.__get(0)) <= bucket && bucket < haxe.lang.Runtime.toInt(range.__get(1));
	}


	/**
	 * Adds this variant's alterations when its filters match; isArchived is accepted and unused.
	 */
	public boolean selectAlterationsIntoArray( com.apptimize.filter.ABTFilterEnvironment env, Array<ABTAlteration> result, boolean isArchived )
	{
		if (!env.filtersMatch(this.getFilters()))
		{
			// False rather than an empty addition lets ABTSeedGroup go on to later variants whose
			// ranges also hold the bucket.
			return false;
		}

		int i = 0;
		while (i < this._alterations.length)
		{
			result.push(this._alterations.__get(i++));
		}

		// True even when there are no alterations, so a matching empty variant still ends the
		// group's search.
		return true;
	}


	public Array<String> getUrlKeys()
	{
		Array<String> keys = new Array<String>();
		// Only this variant's own filters are read.
		com.apptimize.filter.ABTFilterEnvironment.addUrlKeys(this.getFilters(), keys);
		return keys;
	}


}
