/*
 * Holds one parsed metadata JSON document and turns it into seed groups, hotfix variants and named
 * filters, which are then evaluated against a filter environment to pick alterations. Data arrives
 * through loadFromString or hxUnserialize, both of which call _load_data; that parses the text and
 * calls reprocessJson to rebuild the three lists. makeEnvironment builds the environment that the
 * selection, secondary-URL and SDK-parameter methods expect, handing it the same named-filter
 * evaluation map that every uncached selection clears when it finishes. hxSerialize writes the
 * JSON text, the etag and the secondary values in that order, and hxUnserialize reads them back in
 * the same order. The __hx_ overrides map field and method names to members so the Haxe runtime
 * can reach them dynamically.
 */
package com.apptimize.models;

/**
 * Extends HxObject so the name-based overrides at the end of the class can take part in the Haxe
 * runtime's dynamic field lookup and invocation.
 */
public class ABTMetadata extends haxe.lang.HxObject
{
	/**
	 * Sets up nothing, so every field stays null, including the cache and the evaluation map that
	 * the other constructor creates.
	 */
	public    ABTMetadata(haxe.lang.EmptyObject empty) {
	}
	
	
	/**
	 * Leaves _jsonData null, so reprocessJson throws until _load_data has been called.
	 */
	public    ABTMetadata() {
		com.apptimize.models.ABTMetadata.__hx_ctor_apptimize_models_ABTMetadata(this);
	}
	
	
	protected static   void __hx_ctor_apptimize_models_ABTMetadata(com.apptimize.models.ABTMetadata metadata) {
		// The cache capacity comes from a shared config property, converted with Runtime.toInt.
		metadata._alterationCache = new com.apptimize.util.ABTLRUCache<haxe.root.Array<com.apptimize.models.ABTAlteration>>(haxe.lang.Runtime.toInt(com.apptimize.support.properties.ABTConfigProperties.sharedInstance().valueForProperty(com.apptimize.support.properties.ABTConfigProperties.ALTERATION_CACHE_SIZE_KEY)));
		// The evaluation map has to exist before makeEnvironment passes it on and before
		// uncachedSelectAlterationsIntoArray clears it.
		metadata._namedFiltersEvaluations = new haxe.ds.StringMap<com.apptimize.filter.ABTFilterResult>();
	}
	
	
	/**
	 * Not read from the JSON; it is set only through setSecondaryValues, hxUnserialize or the
	 * dynamic setter, and every environment built by makeEnvironment receives it.
	 */
	public  haxe.ds.StringMap<haxe.root.Array<java.lang.String>> _secondaryValues;
	
	/**
	 * Set through setEtag or hxUnserialize and written out by serializeV1.
	 */
	public  volatile java.lang.String _etag;
	
	/**
	 * Shared by reference with each environment from makeEnvironment, so evaluations recorded
	 * there land here, and clearing it here empties it for those environments as well.
	 */
	public  volatile haxe.ds.StringMap<com.apptimize.filter.ABTFilterResult> _namedFiltersEvaluations;
	
	/**
	 * Rebuilt as a new array on each reprocessJson and passed to every environment.
	 */
	public  volatile haxe.root.Array<com.apptimize.filter.ABTNamedFilter> _namedFilters;
	
	/**
	 * Replaced with a new, empty cache on every _load_data, so no cached entries outlive a reload.
	 */
	public  volatile com.apptimize.util.ABTLRUCache<haxe.root.Array<com.apptimize.models.ABTAlteration>> _alterationCache;
	
	/**
	 * Rebuilt by reprocessJson; selection and secondary-URL extraction walk it after the seed
	 * groups.
	 */
	public  volatile haxe.root.Array<com.apptimize.models.ABTHotfixVariant> _hotfixes;
	
	public  volatile haxe.root.Array<com.apptimize.models.ABTSeedGroup> _seedGroups;
	
	/**
	 * Root of the parsed JSON; the other methods read keys from it by name through
	 * Runtime.getField.
	 */
	public  volatile java.lang.Object _jsonData;
	
	
	/**
	 * A string that fails to parse, or that parses to null, makes _load_data throw, so the caller
	 * never receives a partly loaded object.
	 */
	public static   com.apptimize.models.ABTMetadata loadFromString(java.lang.String str) {
		com.apptimize.models.ABTMetadata metadata = new com.apptimize.models.ABTMetadata();
		metadata._load_data(str);
		return metadata;
	}
	
	
	/**
	 * Only named-filter evaluations carry over. Copying the map means a later clear on either
	 * object leaves the other one intact. A null argument, or a null map on it, leaves this
	 * object's map unchanged.
	 */
	public   void copyPersistentValues(com.apptimize.models.ABTMetadata m) {
		if (( m == null )) {
			return;
		}
		if (( m._namedFiltersEvaluations != null )) {
			this._namedFiltersEvaluations = m._namedFiltersEvaluations.copy();
		}
	}
	
	
	/**
	 * With base URL "B", groupsApiUrl starts as
	 * "B/api/pilot-groups/?appKey={lapp_key}&pilotTargetingId={lpilot_targeting_id}", and
	 * cohortsApiUrl ends in {m_cohort_id}.
	 */
	public   com.apptimize.filter.ABTFilterEnvironment makeEnvironment(com.apptimize.filter.ABTFilterEnvParams envParams, com.apptimize.models.ABTSdkParameters sdkParams) {
		haxe.ds.StringMap<java.lang.String> urlDefaults = new haxe.ds.StringMap<java.lang.String>();
		urlDefaults.set("groupsApiUrl", this.getGroupsUrlTemplate("lpilot_targeting_id"));
		urlDefaults.set("cohortsApiUrl", this.getGroupsUrlTemplate("m_cohort_id"));
		// Server-provided URLs replace the defaults entirely
		if ((( sdkParams != null ) && (( sdkParams.callServerUrls != null ) ))) {
			urlDefaults = sdkParams.callServerUrls;
		}
		// The environment receives references, not copies, to the secondary values, named filters
		// and evaluation map, along with the sequence number read from the JSON.
		return new com.apptimize.filter.ABTFilterEnvironment(envParams, urlDefaults, this._secondaryValues, this.getSequenceNumber(), this._namedFilters, this._namedFiltersEvaluations);
	}
	
	
	/**
	 * The key is wrapped in braces as a placeholder: key "x" with base "B" gives
	 * "B/api/pilot-groups/?appKey={lapp_key}&pilotTargetingId={x}".
	 */
	public   java.lang.String getGroupsUrlTemplate(java.lang.String pilotIdKey) {
		java.lang.String groupsBaseUrl = haxe.lang.Runtime.toString(com.apptimize.support.properties.ABTConfigProperties.sharedInstance().valueForProperty(com.apptimize.support.properties.ABTConfigProperties.GROUPS_BASE_URL_KEY));
		return ( ( groupsBaseUrl + "/api/pilot-groups/?appKey={lapp_key}&pilotTargetingId={" ) + pilotIdKey ) + "}";
	}
	
	
	/**
	 * The cache is replaced before parsing. If parsing throws, the cache is already empty, while
	 * _jsonData and the lists still hold their earlier values.
	 */
	public   void _load_data(java.lang.String metadataStr) {
		this._alterationCache = new com.apptimize.util.ABTLRUCache<haxe.root.Array<com.apptimize.models.ABTAlteration>>(haxe.lang.Runtime.toInt(com.apptimize.support.properties.ABTConfigProperties.sharedInstance().valueForProperty(com.apptimize.support.properties.ABTConfigProperties.ALTERATION_CACHE_SIZE_KEY)));
		// Parse errors from JsonParser propagate to the caller.
		this._jsonData = new haxe.format.JsonParser(metadataStr).doParse();
		// Must run after _jsonData is assigned, because it reads only from that field.
		this.reprocessJson();
	}
	
	
	/**
	 * Each list is replaced by a new empty array before being filled, so repeated calls never
	 * duplicate entries, and a key whose value is null gives an empty list.
	 */
	public   void reprocessJson() {
		if (( this._jsonData == null )) {
			// Null data means nothing was parsed or loaded, so no list is rebuilt and the earlier
			// ones stay in place.
			throw ((java.lang.RuntimeException) (haxe.Exception.thrown("Unable to process metadata")) );
		}
		this._seedGroups = new haxe.root.Array<com.apptimize.models.ABTSeedGroup>();
		if (( haxe.lang.Runtime.getField(this._jsonData, "seedGroups", true) != null )) {
			{
				// The value must be an array; any other JSON type fails this cast with a
				// ClassCastException.
				haxe.root.Array<java.lang.Object> dataArray = ((haxe.root.Array<java.lang.Object>) (haxe.lang.Runtime.getField(this._jsonData, "seedGroups", true)) );
				{
					int i = 0;
					while (( i < dataArray.length )) {
						java.lang.Object groupData = dataArray.__get(i);
						i++;
						// Each raw element goes to the ABTSeedGroup constructor in source order,
						// so list order matches the JSON order.
						this._seedGroups.push(new com.apptimize.models.ABTSeedGroup(groupData));
					}
					
				}
				
			}
			
		}
		
		this._hotfixes = new haxe.root.Array<com.apptimize.models.ABTHotfixVariant>();
		if (( haxe.lang.Runtime.getField(this._jsonData, "hotfixes", true) != null )) {
			{
				haxe.root.Array<java.lang.Object> dataArray = ((haxe.root.Array<java.lang.Object>) (haxe.lang.Runtime.getField(this._jsonData, "hotfixes", true)) );
				{
					int i = 0;
					while (( i < dataArray.length )) {
						java.lang.Object hotfixData = dataArray.__get(i);
						i++;
						this._hotfixes.push(new com.apptimize.models.ABTHotfixVariant(hotfixData));
					}
					
				}
				
			}
			
		}
		
		// Logs the raw namedFilters value, even when it is null, before the list is rebuilt.
		com.apptimize.ABTLogger.i(( "JSONNamedFilters: " + haxe.root.Std.string(haxe.lang.Runtime.getField(this._jsonData, "namedFilters", true)) ), new haxe.lang.DynamicObject(new java.lang.String[]{"className", "fileName", "methodName"}, new java.lang.Object[]{"com.apptimize.models.ABTMetadata", "src/apptimize/models/ABTMetadata.hx", "reprocessJson"}, new java.lang.String[]{"lineNumber"}, new double[]{197.0}));
		this._namedFilters = new haxe.root.Array<com.apptimize.filter.ABTNamedFilter>();
		if (( haxe.lang.Runtime.getField(this._jsonData, "namedFilters", true) != null )) {
			{
				haxe.root.Array<java.lang.Object> dataArray = ((haxe.root.Array<java.lang.Object>) (haxe.lang.Runtime.getField(this._jsonData, "namedFilters", true)) );
				{
					int i = 0;
					while (( i < dataArray.length )) {
						java.lang.Object filterData = dataArray.__get(i);
						i++;
						this._namedFilters.push(new com.apptimize.filter.ABTNamedFilter(filterData));
					}
					
				}
				
			}
			
		}
		
	}
	
	
	/**
	 * Walks every seed group and then every hotfix, each appending into the one result array with
	 * false as its last argument, so seed-group alterations always come before hotfix alterations.
	 */
	public   haxe.root.Array<com.apptimize.models.ABTAlteration> uncachedSelectAlterationsIntoArray(com.apptimize.filter.ABTFilterEnvironment env, java.lang.Object isArchivedArg) {
		boolean isArchived = ( haxe.lang.Runtime.eq(isArchivedArg, null) ? (true) : (haxe.lang.Runtime.toBool(((java.lang.Boolean) (isArchivedArg) ))) );
		haxe.root.Array<com.apptimize.models.ABTAlteration> result = new haxe.root.Array<com.apptimize.models.ABTAlteration>();
		{
			haxe.root.Array<com.apptimize.models.ABTSeedGroup> seedGroups = this._seedGroups;
			{
				int i = 0;
				while (( i < seedGroups.length )) {
					com.apptimize.models.ABTSeedGroup seedGroup = seedGroups.__get(i);
					i++;
					seedGroup.selectAlterationsIntoArray(env, result, false);
				}
				
			}
			
		}
		
		{
			haxe.root.Array<com.apptimize.models.ABTHotfixVariant> hotfixes = this._hotfixes;
			{
				int i = 0;
				while (( i < hotfixes.length )) {
					com.apptimize.models.ABTHotfixVariant hotfix = hotfixes.__get(i);
					i++;
					hotfix.selectAlterationsIntoArray(env, result, false);
				}
				
			}
			
		}
		
		// Runs after every group and hotfix has been evaluated, so cached filter results are
		// reused within one selection and recomputed on the next. Environments share this map, so
		// it is emptied for them too.
		this._namedFiltersEvaluations.clear();
		return result;
	}
	
	
	/**
	 * Does the same selection with false as the flag, then records the outcome in the result log
	 * through metadataProcessed.
	 */
	public   haxe.root.Array<com.apptimize.models.ABTAlteration> selectAlterationsIntoArray(com.apptimize.filter.ABTFilterEnvironment env) {
		haxe.root.Array<com.apptimize.models.ABTAlteration> result = this.uncachedSelectAlterationsIntoArray(env, false);
		this.metadataProcessed(env, result);
		return result;
	}
	
	
	/**
	 * Collects URL keys from all seed groups and then all hotfixes, and resolves each distinct key
	 * once through the environment. For keys [a, b, a] with a→"u1" and b→null, the result is
	 * ["u1"].
	 */
	public   haxe.root.Array<java.lang.String> extractNeededSecondaryUrls(com.apptimize.filter.ABTFilterEnvironment env) {
		haxe.root.Array<java.lang.String> all_keys = new haxe.root.Array<java.lang.String>();
		{
			haxe.root.Array<com.apptimize.models.ABTSeedGroup> seedGroups = this._seedGroups;
			{
				int i = 0;
				while (( i < seedGroups.length )) {
					com.apptimize.models.ABTSeedGroup seedGroup = seedGroups.__get(i);
					i++;
					all_keys = all_keys.concat(seedGroup.getUrlKeys());
				}
				
			}
			
		}
		
		{
			haxe.root.Array<com.apptimize.models.ABTHotfixVariant> hotfixes = this._hotfixes;
			{
				int i = 0;
				while (( i < hotfixes.length )) {
					com.apptimize.models.ABTHotfixVariant hotfix = hotfixes.__get(i);
					i++;
					all_keys = all_keys.concat(hotfix.getUrlKeys());
				}
				
			}
			
		}
		
		haxe.root.Array<java.lang.String> urls = new haxe.root.Array<java.lang.String>();
		haxe.ds.StringMap<java.lang.String> urlLookupResults = new haxe.ds.StringMap<java.lang.String>();
		{
			int i = 0;
			while (( i < all_keys.length )) {
				java.lang.String key = all_keys.__get(i);
				i++;
				// A key whose lookup gave null is still recorded, so it is never looked up again;
				// two different keys that resolve to the same URL both add it.
				if ( ! (urlLookupResults.exists(key)) ) {
					java.lang.String url = env.secondaryUrlForKey(key);
					urlLookupResults.set(key, url);
					if (( url != null )) {
						urls.push(url);
					}
					
				}
				
			}
			
		}
		
		return urls;
	}
	
	
	/**
	 * Starts from parameters built with a null source and lets each seed group apply its values
	 * onto that one object in list order. Hotfixes are not consulted. With no seed groups, the
	 * fresh object is returned.
	 */
	public   com.apptimize.models.ABTSdkParameters extractSdkParameters(com.apptimize.filter.ABTFilterEnvironment env) {
		com.apptimize.models.ABTSdkParameters sdkParams = new com.apptimize.models.ABTSdkParameters(((java.lang.Object) (null) ));
		if (( this._seedGroups != null )) {
			{
				haxe.root.Array<com.apptimize.models.ABTSeedGroup> seedGroups = this._seedGroups;
				{
					int i = 0;
					while (( i < seedGroups.length )) {
						com.apptimize.models.ABTSeedGroup seedGroup = seedGroups.__get(i);
						i++;
						seedGroup.applySdkParameters(sdkParams, env);
					}
					
				}
				
			}
			
		}
		
		return sdkParams;
	}
	
	
	/**
	 * Builds a result entry from the environment, the JSON sequence number and the per-variant
	 * summary, and hands it to the shared data store's result log.
	 */
	public   void metadataProcessed(com.apptimize.filter.ABTFilterEnvironment env, haxe.root.Array<com.apptimize.models.ABTAlteration> alterations) {
		com.apptimize.models.results.ABTResultEntryMetadataProcessed entry = new com.apptimize.models.results.ABTResultEntryMetadataProcessed(env, this.getSequenceNumber(), this.getVariantsCyclesPhases(alterations));
		com.apptimize.ABTDataStore.sharedInstance().addResultLogEntry(env, entry);
	}
	
	
	/**
	 * Reduces alterations to one {c, p, v} record per variant ID. For alterations on variants 5, 5
	 * and 7, the result is two records.
	 */
	public   haxe.root.Array<java.lang.Object> getVariantsCyclesPhases(haxe.root.Array<com.apptimize.models.ABTAlteration> alterations) {
		haxe.ds.IntMap<java.lang.Object> variants = new haxe.ds.IntMap<java.lang.Object>();
		{
			int i = 0;
			while (( i < alterations.length )) {
				com.apptimize.models.ABTAlteration alteration = alterations.__get(i);
				i++;
				com.apptimize.models.ABTVariant variant = alteration.getVariant();
				// getPhase is called before the hotfix check, so it runs for hotfix variants too.
				int phase = variant.getPhase();
				// One entry per non-hotfix variant
				if (( haxe.root.Type.getClass(variant) != com.apptimize.models.ABTHotfixVariant.class )) {
					// When several alterations share a variant ID, only the first one found
					// produces the record.
					if ( ! (variants.exists(variant.getVariantID())) ) {
						int variantId = variant.getVariantID();
						int cycle = variant.getCycle();
						// The cycle, phase and variant ID are stored as doubles under c, p and v.
						variants.set(variantId, new haxe.lang.DynamicObject(new java.lang.String[0], new java.lang.Object[0], new java.lang.String[]{"c", "p", "v"}, new double[]{cycle, phase, variantId})
						);
					}
					
				}
				
			}
			
		}
		
		// Lambda.array returns the map's values in the map's own iteration order, which need not
		// match the order of the alterations.
		return haxe.root.Lambda.array(variants);
	}
	
	
	/**
	 * Returns the live parsed object itself, so changes a caller makes to it show up in later
	 * reads.
	 */
	public   java.lang.Object getMetaData() {
		return this._jsonData;
	}
	
	
	public   int getSequenceNumber() {
		// The JSON number is read as a double and truncated toward zero by the int cast.
		return ((int) (haxe.lang.Runtime.getField_f(this._jsonData, "sequenceNumber", true)) );
	}
	
	
	public   haxe.root.Array<java.lang.String> getCheckinUrls() {
		// The JSON array is returned as is, with no copy; null comes back when the key holds null.
		return ((haxe.root.Array<java.lang.String>) (haxe.lang.Runtime.getField(this._jsonData, "checkinUrls", true)) );
	}
	
	
	public   java.lang.String getAppKey() {
		// Converts the appKey value to a string through Runtime.toString.
		return haxe.lang.Runtime.toString(haxe.lang.Runtime.getField(this._jsonData, "appKey", true));
	}
	
	
	public   java.lang.String getEtag() {
		return this._etag;
	}
	
	
	public   void setEtag(java.lang.String e) {
		this._etag = e;
	}
	
	
	public   void setSecondaryValues(haxe.ds.StringMap<haxe.root.Array<java.lang.String>> sv) {
		this._secondaryValues = sv;
	}
	
	
	public   haxe.ds.StringMap<haxe.root.Array<java.lang.String>> getSecondaryValues() {
		return this._secondaryValues;
	}
	
	
	/**
	 * Puts the running SDK version first when disableAllVersions is set, then the listed versions.
	 * With both set and the list ["x"], the result is [current SDK version, "x"].
	 */
	public   haxe.root.Array<java.lang.String> getDisabledVersions() {
		boolean disableAll = haxe.lang.Runtime.toBool(((java.lang.Boolean) (haxe.lang.Runtime.getField(this._jsonData, "disableAllVersions", false)) ));
		haxe.root.Array<java.lang.String> versions = ((haxe.root.Array<java.lang.String>) (haxe.lang.Runtime.getField(this._jsonData, "disabledCrossPlatformVersions", false)) );
		haxe.root.Array<java.lang.String> allVersions = new haxe.root.Array<java.lang.String>();
		if (disableAll) {
			allVersions.push(com.apptimize.Apptimize.getApptimizeSDKVersion());
		}
		
		if ((versions != null)) {
			// concat builds a new array, so the JSON array itself is not modified.
			allVersions = allVersions.concat(versions);
		}
		
		return allVersions;
	}
	
	
	/**
	 * The write order must match the read order in hxUnserialize: JSON text, etag, secondary
	 * values.
	 */
	public   void hxSerialize(haxe.Serializer s) {
		this.serializeV1(s);
		s.serialize(this._secondaryValues);
	}
	
	
	public   void serializeV1(haxe.Serializer s) {
		// The parsed data is printed back to JSON text, so the reader rebuilds the lists by
		// parsing it again rather than storing them.
		java.lang.String jsonString = haxe.format.JsonPrinter.print(this._jsonData, null, null);
		s.serialize(jsonString);
		s.serialize(this._etag);
	}
	
	
	public   void hxUnserialize(haxe.Unserializer u) {
		// Reads the JSON text first; _load_data reparses it and rebuilds the cache and lists
		// before the etag is read.
		java.lang.String jsonString = haxe.lang.Runtime.toString(u.unserialize());
		this._load_data(jsonString);
		this._etag = haxe.lang.Runtime.toString(u.unserialize());
		
		// Older serialized data may not contain secondary values
		try {
			this._secondaryValues = ((haxe.ds.StringMap<haxe.root.Array<java.lang.String>>) (u.unserialize()) );
		}
		catch (java.lang.Throwable e) {
			// Keeps the caught exception in NativeStackTrace before falling back to null secondary
			// values.
			haxe.NativeStackTrace.exception.set(e);
			{
				this._secondaryValues = null;
			}
			
		}
		
		// Evaluations are not serialized, so each unserialized object starts with an empty map,
		// which replaces any map set earlier.
		this._namedFiltersEvaluations = new haxe.ds.StringMap<com.apptimize.filter.ABTFilterResult>();
	}
	
	
	/**
	 * Name-based setter for the dynamic runtime. It covers the eight instance fields, casting the
	 * value to each field's type, and passes any other name to the superclass.
	 */
	@Override public   java.lang.Object __hx_setField(java.lang.String field, java.lang.Object value, boolean handleProperties) {
		{
			boolean executeDefault = true;
			if (( field != null )) {
				switch (field) {
					case "_namedFilters":
					{
						executeDefault = false;
						this._namedFilters = ((haxe.root.Array<com.apptimize.filter.ABTNamedFilter>) (value) );
						return value;
					}
					
					
					case "_seedGroups":
					{
						executeDefault = false;
						this._seedGroups = ((haxe.root.Array<com.apptimize.models.ABTSeedGroup>) (value) );
						return value;
					}
					
					
					case "_jsonData":
					{
						executeDefault = false;
						this._jsonData = value;
						return value;
					}
					
					
					case "_etag":
					{
						executeDefault = false;
						// The value is converted with Runtime.toString rather than cast.
						this._etag = haxe.lang.Runtime.toString(value);
						return value;
					}
					
					
					case "_namedFiltersEvaluations":
					{
						executeDefault = false;
						this._namedFiltersEvaluations = ((haxe.ds.StringMap<com.apptimize.filter.ABTFilterResult>) (value) );
						return value;
					}
					
					
					case "_secondaryValues":
					{
						executeDefault = false;
						this._secondaryValues = ((haxe.ds.StringMap<haxe.root.Array<java.lang.String>>) (value) );
						return value;
					}
					
					
					case "_alterationCache":
					{
						executeDefault = false;
						this._alterationCache = ((com.apptimize.util.ABTLRUCache<haxe.root.Array<com.apptimize.models.ABTAlteration>>) (value) );
						return value;
					}
					
					
					case "_hotfixes":
					{
						executeDefault = false;
						this._hotfixes = ((haxe.root.Array<com.apptimize.models.ABTHotfixVariant>) (value) );
						return value;
					}
					
					
					default:
						break;
				}
			}
			
			if (executeDefault) {
				return super.__hx_setField(field, value, handleProperties);
			}
			 else {
				throw null;
			}
			
		}
		
	}
	
	
	/**
	 * Only _jsonData accepts a double; the number is boxed into the Object field.
	 */
	@Override public   double __hx_setField_f(java.lang.String field, double value, boolean handleProperties) {
		{
			boolean executeDefault = true;
			if (( field != null )) {
				switch (field) {
					case "_jsonData":
					{
						executeDefault = false;
						this._jsonData = value;
						return value;
					}
					
					
					default:
						break;
				}
			}
			
			if (executeDefault) {
				return super.__hx_setField_f(field, value, handleProperties);
			}
			 else {
				throw null;
			}
			
		}
		
	}
	
	
	/**
	 * Field names return the current field values. Method names return a Closure bound to this
	 * object, which the runtime can call later through __hx_invokeField.
	 */
	@Override public   java.lang.Object __hx_getField(java.lang.String field, boolean throwErrors, boolean isCheck, boolean handleProperties) {
		{
			boolean executeDefault = true;
			if (( field != null )) {
				switch (field) {
					case "extractNeededSecondaryUrls":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "extractNeededSecondaryUrls");
					}
					
					
					case "reprocessJson":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "reprocessJson");
					}
					
					
					case "_jsonData":
					{
						executeDefault = false;
						return this._jsonData;
					}
					
					
					case "_hotfixes":
					{
						executeDefault = false;
						return this._hotfixes;
					}
					
					
					case "getGroupsUrlTemplate":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "getGroupsUrlTemplate");
					}
					
					
					case "makeEnvironment":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "makeEnvironment");
					}
					
					
					case "getDisabledVersions":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "getDisabledVersions");
					}
					
					
					case "_etag":
					{
						executeDefault = false;
						return this._etag;
					}
					
					
					case "setSecondaryValues":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "setSecondaryValues");
					}
					
					
					case "extractSdkParameters":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "extractSdkParameters");
					}
					
					
					case "getAppKey":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "getAppKey");
					}
					
					
					case "_namedFiltersEvaluations":
					{
						executeDefault = false;
						return this._namedFiltersEvaluations;
					}
					
					
					case "serializeV1":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "serializeV1");
					}
					
					
					case "getEtag":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "getEtag");
					}
					
					
					case "metadataProcessed":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "metadataProcessed");
					}
					
					
					case "setEtag":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "setEtag");
					}
					
					
					case "_alterationCache":
					{
						executeDefault = false;
						return this._alterationCache;
					}
					
					
					case "getCheckinUrls":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "getCheckinUrls");
					}
					
					
					case "copyPersistentValues":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "copyPersistentValues");
					}
					
					
					case "hxUnserialize":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "hxUnserialize");
					}
					
					
					case "_load_data":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "_load_data");
					}
					
					
					case "getSequenceNumber":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "getSequenceNumber");
					}
					
					
					case "getMetaData":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "getMetaData");
					}
					
					
					case "getSecondaryValues":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "getSecondaryValues");
					}
					
					
					case "uncachedSelectAlterationsIntoArray":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "uncachedSelectAlterationsIntoArray");
					}
					
					
					case "hxSerialize":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "hxSerialize");
					}
					
					
					case "getVariantsCyclesPhases":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "getVariantsCyclesPhases");
					}
					
					
					case "selectAlterationsIntoArray":
					{
						executeDefault = false;
						return new haxe.lang.Closure(this, "selectAlterationsIntoArray");
					}
					
					
					case "_secondaryValues":
					{
						executeDefault = false;
						return this._secondaryValues;
					}
					
					
					case "_namedFilters":
					{
						executeDefault = false;
						return this._namedFilters;
					}
					
					
					case "_seedGroups":
					{
						executeDefault = false;
						return this._seedGroups;
					}
					
					
					default:
						break;
				}
			}
			
			if (executeDefault) {
				return super.__hx_getField(field, throwErrors, isCheck, handleProperties);
			}
			 else {
				throw null;
			}
			
		}
		
	}
	
	
	@Override public   double __hx_getField_f(java.lang.String field, boolean throwErrors, boolean handleProperties) {
		{
			boolean executeDefault = true;
			if (( field != null )) {
				switch (field) {
					case "_jsonData":
					{
						executeDefault = false;
						return haxe.lang.Runtime.toDouble(this._jsonData);
					}
					
					
					default:
						break;
				}
			}
			
			if (executeDefault) {
				return super.__hx_getField_f(field, throwErrors, handleProperties);
			}
			 else {
				throw null;
			}
			
		}
		
	}
	
	
	/**
	 * Calls a method by name with arguments taken from dynargs. Methods returning void break out
	 * and return null, and unknown names go to the superclass.
	 */
	@Override public   java.lang.Object __hx_invokeField(java.lang.String field, java.lang.Object[] dynargs) {
		{
			boolean executeDefault = true;
			if (( field != null )) {
				switch (field) {
					case "extractNeededSecondaryUrls":
					{
						executeDefault = false;
						return this.extractNeededSecondaryUrls(( (com.apptimize.filter.ABTFilterEnvironment) (dynargs[0]) ));
					}
					
					
					case "reprocessJson":
					{
						executeDefault = false;
						this.reprocessJson();
						break;
					}
					
					
					case "setSecondaryValues":
					{
						executeDefault = false;
						this.setSecondaryValues(( (haxe.ds.StringMap<haxe.root.Array<java.lang.String>>) (dynargs[0]) ));
						break;
					}
					
					
					case "getGroupsUrlTemplate":
					{
						executeDefault = false;
						return this.getGroupsUrlTemplate(haxe.lang.Runtime.toString(dynargs[0]));
					}
					
					
					case "makeEnvironment":
					{
						executeDefault = false;
						return this.makeEnvironment(( (com.apptimize.filter.ABTFilterEnvParams) (dynargs[0]) ), ( (com.apptimize.models.ABTSdkParameters) (dynargs[1]) ));
					}
					
					
					case "getDisabledVersions":
					{
						executeDefault = false;
						return this.getDisabledVersions();
					}
					
					
					case "getAppKey":
					{
						executeDefault = false;
						return this.getAppKey();
					}
					
					
					case "serializeV1":
					{
						executeDefault = false;
						this.serializeV1(( (haxe.Serializer) (dynargs[0]) ));
						break;
					}
					
					
					case "getEtag":
					{
						executeDefault = false;
						return this.getEtag();
					}
					
					
					case "metadataProcessed":
					{
						executeDefault = false;
						this.metadataProcessed(( (com.apptimize.filter.ABTFilterEnvironment) (dynargs[0]) ), ( (haxe.root.Array<com.apptimize.models.ABTAlteration>) (dynargs[1]) ));
						break;
					}
					
					
					case "setEtag":
					{
						executeDefault = false;
						this.setEtag(haxe.lang.Runtime.toString(dynargs[0]));
						break;
					}
					
					
					case "getCheckinUrls":
					{
						executeDefault = false;
						return this.getCheckinUrls();
					}
					
					
					case "copyPersistentValues":
					{
						executeDefault = false;
						this.copyPersistentValues(( (com.apptimize.models.ABTMetadata) (dynargs[0]) ));
						break;
					}
					
					
					case "hxUnserialize":
					{
						executeDefault = false;
						this.hxUnserialize(( (haxe.Unserializer) (dynargs[0]) ));
						break;
					}
					
					
					case "_load_data":
					{
						executeDefault = false;
						this._load_data(haxe.lang.Runtime.toString(dynargs[0]));
						break;
					}
					
					
					case "getSequenceNumber":
					{
						executeDefault = false;
						return this.getSequenceNumber();
					}
					
					
					case "getMetaData":
					{
						executeDefault = false;
						return this.getMetaData();
					}
					
					
					case "getSecondaryValues":
					{
						executeDefault = false;
						return this.getSecondaryValues();
					}
					
					
					case "uncachedSelectAlterationsIntoArray":
					{
						executeDefault = false;
						// A missing second argument becomes null, which
						// uncachedSelectAlterationsIntoArray treats as true.
						return this.uncachedSelectAlterationsIntoArray(( (com.apptimize.filter.ABTFilterEnvironment) (dynargs[0]) ), ( ( dynargs.length > 1 ) ? (dynargs[1]) : (null) ));
					}
					
					
					case "hxSerialize":
					{
						executeDefault = false;
						this.hxSerialize(( (haxe.Serializer) (dynargs[0]) ));
						break;
					}
					
					
					case "getVariantsCyclesPhases":
					{
						executeDefault = false;
						return this.getVariantsCyclesPhases(( (haxe.root.Array<com.apptimize.models.ABTAlteration>) (dynargs[0]) ));
					}
					
					
					case "selectAlterationsIntoArray":
					{
						executeDefault = false;
						return this.selectAlterationsIntoArray(( (com.apptimize.filter.ABTFilterEnvironment) (dynargs[0]) ));
					}
					
					
					case "extractSdkParameters":
					{
						executeDefault = false;
						return this.extractSdkParameters(( (com.apptimize.filter.ABTFilterEnvironment) (dynargs[0]) ));
					}
					
					
					default:
						break;
				}
			}
			
			if (executeDefault) {
				return super.__hx_invokeField(field, dynargs);
			}
			 else {
				return null;
			}
			
		}
		
	}
	
	
	/**
	 * Adds the eight instance field names before the superclass adds its own, so reflection sees
	 * this class's fields first.
	 */
	@Override public   void __hx_getFields(haxe.root.Array<java.lang.String> baseArr) {
		baseArr.push("_secondaryValues");
		baseArr.push("_etag");
		baseArr.push("_namedFiltersEvaluations");
		baseArr.push("_namedFilters");
		baseArr.push("_alterationCache");
		baseArr.push("_hotfixes");
		baseArr.push("_seedGroups");
		baseArr.push("_jsonData");
		{
			super.__hx_getFields(baseArr);
		}
		
	}
	
	
}
