package com.apptimize.models;

import haxe.root.Array;

/**
 * An experiment: a user whom its filters let in gets a bucket 0-99 from the group's seed and the
 * user ID, and the first variant whose range holds that bucket and whose filters match.
 */
public class ABTSeedGroup extends haxe.lang.HxObject
{
	public Object _jsonData;

	public Array<ABTVariant> _variants;

	public ABTSdkParameters _sdkParameters;

	public ABTSeedGroup( haxe.lang.EmptyObject empty )
	{
	}


	public ABTSeedGroup( Object data )
	{
		com.apptimize.models.ABTSeedGroup.__hx_ctor_apptimize_models_ABTSeedGroup(this, data);
	}


	protected static void __hx_ctor_apptimize_models_ABTSeedGroup( com.apptimize.models.ABTSeedGroup __hx_this, Object data )
	{
		__hx_this._jsonData = data;
		__hx_this._sdkParameters = new ABTSdkParameters(haxe.lang.Runtime.getField(data, "sdkParameters", false));
		__hx_this._variants = new Array<ABTVariant>();
		Array<Object> dataArray = ((Array<Object>) (haxe.lang.Runtime.getField(data, "variants", false)) );
		int i = 0;
		// Variants keep the JSON order, which decides which variant wins when several hold a
		// bucket.
		while (dataArray != null && i < dataArray.length)
		{
			__hx_this._variants.push(new ABTVariant(dataArray.__get(i++)));
		}

	}


	public Array<Object> getFilters()
	{
		return ((Array<Object>) (haxe.lang.Runtime.getField(this._jsonData, "filters", false)) );
	}


	/**
	 * The same seed and user ID give the same bucket in every run and process.
	 */
	public int bucketFor( String userID )
	{
		java.util.zip.CRC32 crc = new java.util.zip.CRC32();
		// Hashes "seed/userID" in UTF-8; changing the separator or the seed moves users between
		// buckets.
		crc.update((haxe.lang.Runtime.toString(haxe.lang.Runtime.getField(this._jsonData, "seed", true)) + "/" + userID).getBytes(java.nio.charset.StandardCharsets.UTF_8));
		// getValue lies in 0 to 4294967295 and is never negative, so the bucket is 0-99:
		// 4294967295 % 100 = 95.
		return ((int) (crc.getValue() % 100) );
	}


	public void selectAlterationsIntoArray( com.apptimize.filter.ABTFilterEnvironment env, Array<ABTAlteration> result, boolean isArchived )
	{
		// Group filters come first; a user outside them gets no variant at all.
		if (!env.filtersMatch(this.getFilters()))
		{
			return;
		}

		int bucket = this.bucketFor(env.params.userID);
		int i = 0;
		while (i < this._variants.length)
		{
			ABTVariant variant = this._variants.__get(i++);
			// The range is checked before the filters, so a variant's filters, and the named
			// filters they use, are evaluated only for buckets it holds; a variant whose filters
			// fail passes the bucket on to later variants.
			if (variant.rangeHolds(bucket) && variant.selectAlterationsIntoArray(env, result, isArchived))
			{
				return;
			}

		}

	}


	public Array<String> getUrlKeys()
	{
		Array<String> keys = new Array<String>();
		// Group keys first, then each variant's keys in order, duplicates kept.
		com.apptimize.filter.ABTFilterEnvironment.addUrlKeys(this.getFilters(), keys);
		int i = 0;
		while (i < this._variants.length)
		{
			keys = keys.concat(this._variants.__get(i++).getUrlKeys());
		}

		return keys;
	}


	/**
	 * When the group's filters match, its server URLs go into sdkParams.
	 */
	public void applySdkParameters( ABTSdkParameters sdkParams, com.apptimize.filter.ABTFilterEnvironment env )
	{
		haxe.ds.StringMap<String> urls = this._sdkParameters.callServerUrls;
		if (urls == null || !env.filtersMatch(this.getFilters()))
		{
			return;
		}

		// Created only when first needed; URLs of several matching groups merge, a later group
		// replacing an earlier one under the same name.
		if (sdkParams.callServerUrls == null)
		{
			sdkParams.callServerUrls = new haxe.ds.StringMap<String>();
		}

		haxe.ds._StringMap.StringMapKeyIterator<String> names = ((haxe.ds._StringMap.StringMapKeyIterator<String>) (urls.keys()) );
		while (names.hasNext())
		{
			String name = names.next();
			sdkParams.callServerUrls.set(name, ((String) (urls.get(name)) ));
		}

	}


}
