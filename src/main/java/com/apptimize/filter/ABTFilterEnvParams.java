package com.apptimize.filter;

import haxe.ds.StringMap;

/**
 * What the library's caller knows of one user: its ID and its properties, which the filters and
 * the URL templates read.
 */
public class ABTFilterEnvParams extends haxe.lang.HxObject
{
	public String userID;

	public StringMap<Object> properties;

	public ABTFilterEnvParams( haxe.lang.EmptyObject empty )
	{
	}


	/**
	 * properties must not be null once a filter reads a property or fills a URL, since both call
	 * properties.get without a check.
	 */
	public ABTFilterEnvParams( String userID, StringMap<Object> properties )
	{
		com.apptimize.filter.ABTFilterEnvParams.__hx_ctor_apptimize_filter_ABTFilterEnvParams(this, userID, properties);
	}


	protected static void __hx_ctor_apptimize_filter_ABTFilterEnvParams( com.apptimize.filter.ABTFilterEnvParams __hx_this, String userID, StringMap<Object> properties )
	{
		__hx_this.userID = userID;
		__hx_this.properties = properties;
	}


}
