package com.google.cloud.datastore.core.auth.rules;

import java.util.Collection;
import java.util.List;

/**
 * Collects information about accesses to Firestore data during rules evaluation.
 *
 * <p>An implementation may either eagerly do something each time it is notified of an access, or
 * it may simply record all of the accesses that it was notified of, until {@link #clear()} is
 * called.
 */
public interface RulesAccessCollector {

	/**
	 * Clear any state of this {@link RulesAccessCollector}, resetting the instance to its starting configuration.
	 */
	void clear();

	/** Register the fact that a lookup of {@code lookup} was attempted. */
	void registerLookup(LookupsToAuthorize.Lookup lookup);

	/**
	 * Register the fact that a lookup of {@code lookup} was attempted, along with its response time in
	 * microseconds, and whether the entity referenced by {@code lookup} actually exists.
	 */
	void registerLookup(LookupsToAuthorize.Lookup lookup, long timeUs, boolean exists);

	/** Register the field paths that were accessed. */
	void registerFieldAccesses(Collection<List<String>> fieldPaths);

	/** Set the ruleset name used in the rules evaluation. */
	RulesAccessCollector setRulesetName(String rulesetName);

	/** Set the release name used in the rules evaluation. */
	RulesAccessCollector setReleaseName(String releaseName);
}
