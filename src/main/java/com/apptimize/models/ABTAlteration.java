package com.apptimize.models;

/**
 * One change that a variant makes: its JSON (key, value) and the variant it belongs to.
 */
public class ABTAlteration extends haxe.lang.HxObject
{
	public Object _jsonData;

	public ABTVariant _variant;

	public ABTAlteration( haxe.lang.EmptyObject empty )
	{
	}


	public ABTAlteration( Object data, ABTVariant variant )
	{
		com.apptimize.models.ABTAlteration.__hx_ctor_apptimize_models_ABTAlteration(this, data, variant);
	}


	protected static void __hx_ctor_apptimize_models_ABTAlteration( com.apptimize.models.ABTAlteration __hx_this, Object data, ABTVariant variant )
	{
		__hx_this._jsonData = data;
		// The back-reference lets a selected alteration report its variant, as the example prints
		// its variant ID.
		__hx_this._variant = variant;
	}


	public String getKey()
	{
		return haxe.lang.Runtime.toString(haxe.lang.Runtime.getField(this._jsonData, "key", true));
	}


	public ABTVariant getVariant()
	{
		return this._variant;
	}


}
