/*
 * Holds the outcome of one named filter; ABTFilterEnvironment stores it in namedFiltersEvaluations
 * so a later reference to the same name reuses it.
 */
package com.apptimize.filter;

/**
 * The recorded outcome of one named filter's evaluation.
 */
public class ABTFilterResult extends haxe.lang.HxObject
{
	public boolean matches;

	public ABTFilterResult( haxe.lang.EmptyObject empty )
	{
	}


	public ABTFilterResult( boolean matches )
	{
		com.apptimize.filter.ABTFilterResult.__hx_ctor_apptimize_filter_ABTFilterResult(this, matches);
	}


	protected static void __hx_ctor_apptimize_filter_ABTFilterResult( com.apptimize.filter.ABTFilterResult __hx_this, boolean matches )
	{
		__hx_this.matches = matches;
	}


}
