/*
 * Evaluates filter lists for one user. A filter is a JSON object judged by the first of three
 * kinds it has: a namedFilter reference, a urlKey lookup, or a comparison of one user property
 * with value. filtersMatch walks a list through filterMatches, and named filters recurse back into
 * filtersMatch, with their outcomes stored in the caller-supplied namedFiltersEvaluations map.
 * urlKey filters fill a URL template through secondaryUrlForKey and then look for the filter's
 * value in the secondaryValues list kept under that filled URL.
 */
package com.apptimize.filter;

import haxe.ds.StringMap;
import haxe.root.Array;

/**
 * One user's view of the metadata: evaluates filters and fills URL templates from the user's
 * properties.
 */
public class ABTFilterEnvironment extends haxe.lang.HxObject
{
	/**
	 * Group 1 is the text inside a brace pair that holds no other braces, so "a/{tier}/b" captures
	 * "tier", and "{{x}}" matches only the inner "{x}".
	 */
	public static java.util.regex.Pattern PLACEHOLDER = java.util.regex.Pattern.compile("\\{([^{}]*)\\}");

	public ABTFilterEnvParams params;

	public StringMap<String> urlTemplates;

	/**
	 * Keyed by the filled URL, not by the template key; when null, every urlKey filter fails.
	 */
	public StringMap<Array<String>> secondaryValues;

	public int sequenceNumber;

	public Array<ABTNamedFilter> namedFilters;

	/**
	 * Must not be null, since namedFilterMatches reads it first and writes to it on each
	 * evaluation.
	 */
	public StringMap<ABTFilterResult> namedFiltersEvaluations;

	public ABTFilterEnvironment( haxe.lang.EmptyObject empty )
	{
	}


	public ABTFilterEnvironment( ABTFilterEnvParams params, StringMap<String> urlTemplates, StringMap<Array<String>> secondaryValues, int sequenceNumber, Array<ABTNamedFilter> namedFilters, StringMap<ABTFilterResult> namedFiltersEvaluations )
	{
		com.apptimize.filter.ABTFilterEnvironment.__hx_ctor_apptimize_filter_ABTFilterEnvironment(this, params, urlTemplates, secondaryValues, sequenceNumber, namedFilters, namedFiltersEvaluations);
	}


	protected static void __hx_ctor_apptimize_filter_ABTFilterEnvironment( com.apptimize.filter.ABTFilterEnvironment __hx_this, ABTFilterEnvParams params, StringMap<String> urlTemplates, StringMap<Array<String>> secondaryValues, int sequenceNumber, Array<ABTNamedFilter> namedFilters, StringMap<ABTFilterResult> namedFiltersEvaluations )
	{
		__hx_this.params = params;
		__hx_this.urlTemplates = urlTemplates;
		__hx_this.secondaryValues = secondaryValues;
		__hx_this.sequenceNumber = sequenceNumber;
		__hx_this.namedFilters = namedFilters;
		__hx_this.namedFiltersEvaluations = namedFiltersEvaluations;
	}


	/**
	 * The template under key with each {NAME} replaced by the user's property NAME; null when
	 * there is no template or a property it needs is missing.
	 */
	public String secondaryUrlForKey( String key )
	{
		String template = ((String) (this.urlTemplates.get(key)) );
		if (template == null)
		{
			return null;
		}

		// appendReplacement copies the text between matches, so "x/{tier}/y" with tier "beta"
		// becomes "x/beta/y".
		java.util.regex.Matcher placeholder = PLACEHOLDER.matcher(template);
		StringBuilder url = new StringBuilder();
		while (placeholder.find())
		{
			Object value = this.params.properties.get(placeholder.group(1));
			if (value == null)
			{
				// The partly built URL is discarded on the first missing property.
				return null;
			}

			// quoteReplacement keeps any $ or \ in the property value literal instead of treating
			// it as a group reference.
			placeholder.appendReplacement(url, java.util.regex.Matcher.quoteReplacement(haxe.root.Std.string(value)));
		}

		// Adds the text after the last placeholder, so a template with no placeholders comes back
		// unchanged.
		placeholder.appendTail(url);
		return url.toString();
	}


	/**
	 * An absent list matches; otherwise every filter of it must.
	 */
	public boolean filtersMatch( Array<Object> filters )
	{
		int i = 0;
		while (filters != null && i < filters.length)
		{
			// Stops at the first failing filter, so later filters, and any named filters they
			// refer to, are neither evaluated nor stored.
			if (!this.filterMatches(filters.__get(i++)))
			{
				return false;
			}

		}

		return true;
	}


	public boolean filterMatches( Object filter )
	{
		// Read before the branches because both the urlKey and the property branch compare against
		// it.
		Object value = haxe.lang.Runtime.getField(filter, "value", false);
		String namedFilter = haxe.lang.Runtime.toString(haxe.lang.Runtime.getField(filter, "namedFilter", false));
		// A filter that has both namedFilter and urlKey is judged only by the named filter.
		if (namedFilter != null)
		{
			return this.namedFilterMatches(namedFilter);
		}

		String urlKey = haxe.lang.Runtime.toString(haxe.lang.Runtime.getField(filter, "urlKey", false));
		if (urlKey != null)
		{
			String url = this.secondaryUrlForKey(urlKey);
			// A template that cannot be filled, or an absent secondaryValues map, leaves values
			// null, so the filter fails instead of throwing.
			Array<String> values = (( url == null || this.secondaryValues == null ) ? (null) : ((Array<String>) (this.secondaryValues.get(url)) ));
			// The value is compared in its string form, because the stored lists hold strings.
			return values != null && values.contains(haxe.lang.Runtime.toString(value));
		}

		// Compares the user's property named by the filter's "property" field with value using
		// Runtime.eq.
		return haxe.lang.Runtime.eq(this.params.properties.get(haxe.lang.Runtime.toString(haxe.lang.Runtime.getField(filter, "property", false))), value);
	}


	/**
	 * Each named filter is evaluated at most once, its outcome kept in namedFiltersEvaluations;
	 * an unknown name does not match.
	 */
	public boolean namedFilterMatches( String name )
	{
		ABTFilterResult result = ((ABTFilterResult) (this.namedFiltersEvaluations.get(name)) );
		int i = 0;
		// Scans only on a miss; the first filter with the name wins, so a later duplicate is never
		// read, and an unknown name is not stored, so each call scans again.
		while (result == null && i < this.namedFilters.length)
		{
			ABTNamedFilter namedFilter = this.namedFilters.__get(i++);
			if (namedFilter.name.equals(name))
			{
				// Whether or not it matches, the outcome is stored, so later references reuse it.
				result = new ABTFilterResult(this.filtersMatch(namedFilter.filters));
				this.namedFiltersEvaluations.set(name, result);
			}

		}

		return result != null && result.matches;
	}


	/**
	 * Adds the urlKey of each urlKey filter of the list to keys.
	 */
	public static void addUrlKeys( Array<Object> filters, Array<String> keys )
	{
		int i = 0;
		while (filters != null && i < filters.length)
		{
			// Named filters referred to are not expanded here, and a urlKey that appears twice is
			// pushed twice.
			Object urlKey = haxe.lang.Runtime.getField(filters.__get(i++), "urlKey", false);
			if (urlKey != null)
			{
				keys.push(haxe.lang.Runtime.toString(urlKey));
			}

		}

	}


}
