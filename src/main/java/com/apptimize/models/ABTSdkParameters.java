package com.apptimize.models;

import haxe.ds.StringMap;
import haxe.root.Array;

/**
 * Parameters that the metadata hands to the library: the server URL templates by name.
 */
public class ABTSdkParameters extends haxe.lang.HxObject
{
	/**
	 * Null when the data has none.
	 */
	public StringMap<String> callServerUrls;

	public ABTSdkParameters( haxe.lang.EmptyObject empty )
	{
	}


	public ABTSdkParameters( Object data )
	{
		com.apptimize.models.ABTSdkParameters.__hx_ctor_apptimize_models_ABTSdkParameters(this, data);
	}


	protected static void __hx_ctor_apptimize_models_ABTSdkParameters( com.apptimize.models.ABTSdkParameters __hx_this, Object data )
	{
		// With no callServerUrls the map stays null, while an empty object gives an empty map.
		Object urls = haxe.lang.Runtime.getField(data, "callServerUrls", false);
		if (urls != null)
		{
			__hx_this.callServerUrls = new StringMap<String>();
			Array<String> names = haxe.root.Reflect.fields(urls);
			int i = 0;
			while (i < names.length)
			{
				String name = names.__get(i++);
				// Every value is turned into a string, whatever its JSON type.
				__hx_this.callServerUrls.set(name, haxe.lang.Runtime.toString(haxe.lang.Runtime.getField(urls, name, true)));
			}

		}

	}


}
