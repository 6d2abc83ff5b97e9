/*
 * Wraps one named filter's JSON data; ABTFilterEnvironment.namedFilterMatches scans these by name
 * and evaluates the filters list of the first one that fits.
 */
package com.apptimize.filter;

import haxe.root.Array;

/**
 * A list of filters under a name, which a {"namedFilter": NAME} filter refers to.
 */
public class ABTNamedFilter extends haxe.lang.HxObject
{
	public String name;

	public Array<Object> filters;

	public ABTNamedFilter( haxe.lang.EmptyObject empty )
	{
	}


	public ABTNamedFilter( Object data )
	{
		com.apptimize.filter.ABTNamedFilter.__hx_ctor_apptimize_filter_ABTNamedFilter(this, data);
	}


	protected static void __hx_ctor_apptimize_filter_ABTNamedFilter( com.apptimize.filter.ABTNamedFilter __hx_this, Object data )
	{
		__hx_this.name = haxe.lang.Runtime.toString(haxe.lang.Runtime.getField(data, "name", true));
		// A missing filters list reads as null, which filtersMatch treats as matching.
		__hx_this.filters = ((Array<Object>) (haxe.lang.Runtime.getField(data, "filters", false)) );
	}


}
