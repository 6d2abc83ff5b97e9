package com.apptimize;

/**
 * Writes each message with its level; errors go to standard error.
 */
public class ABTLogger extends haxe.lang.HxObject
{
	public ABTLogger( haxe.lang.EmptyObject empty )
	{
	}


	/**
	 * posInfos is ignored; info messages go to standard output.
	 */
	public static void i( String msg, Object posInfos )
	{
		System.out.println("INFO " + msg);
	}


	public static void e( String msg, Object posInfos )
	{
		System.err.println("ERROR " + msg);
	}


}
