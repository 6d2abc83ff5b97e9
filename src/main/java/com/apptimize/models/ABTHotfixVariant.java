package com.apptimize.models;

/**
 * A variant outside any seed group: it has no bucket, and applies wherever its filters match.
 */
public class ABTHotfixVariant extends com.apptimize.models.ABTVariant
{
	public ABTHotfixVariant( haxe.lang.EmptyObject empty )
	{
		super(empty);
	}


	/**
	 * Built from the same data as any variant; nothing here differs from ABTVariant.
	 */
	public ABTHotfixVariant( Object data )
	{
		super(data);
	}


}
