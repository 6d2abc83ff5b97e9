/*
 * Completion counter for loadFromHighLatency: each sync report removes its key from the shared
 * list, and the wrapped callback runs once, when the last listed key is removed.
 */
package com.apptimize.support.persistence;

import haxe.root.Array;

public class ABTPersistence_loadFromHighLatency_171__Fun extends haxe.lang.Function
{
	public ABTPersistence_loadFromHighLatency_171__Fun( Array<String> syncedKeys, Object callback )
	{
		// Sets arity 2, matching the key and value passed with each sync report.
		super(2, 0);
		this.syncedKeys = syncedKeys;
		this.callback = callback;
	}


	@Override
	public Object __hx_invoke2_o( double keyAsFloat, Object keyAsObject, double valueAsFloat, Object valueAsObject )
	{
		Object value = (( valueAsObject == haxe.lang.Runtime.undefined ) ? (valueAsFloat) : (valueAsObject));
		// A key given as a number is turned into its string form so it can match the list.
		String key = (( keyAsObject == haxe.lang.Runtime.undefined ) ? (haxe.lang.Runtime.toString(keyAsFloat)) : (haxe.lang.Runtime.toString(keyAsObject)));
		// remove returns false for a key that was already removed or never listed, so a repeated
		// or unknown report neither shrinks the list nor fires the callback again.
		if (this.syncedKeys.remove(key) && (this.syncedKeys.length) == 0)
		{
			((haxe.lang.Function) (this.callback) ).__hx_invoke0_o();
		}

		return null;
	}


	public Array<String> syncedKeys;

	public Object callback;

}
