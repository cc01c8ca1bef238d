package com.google.cloud.datastore.core.auth.rules;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.firebear.client.JwtToken;

import java.time.Instant;

import javax.annotation.Nullable;

/**
 * Additional rules-related request information piped through the request flow.
 */
@AutoValue
public abstract class RulesRequestContext {

	/**
	 * The starting time of the request being processed.
	 */
	public abstract Instant startTime();

	/**
	 * DatabaseRef object that this request is taking place on.
	 */
	public abstract DatabaseRef databaseRef();

	/**
	 * The JWT token associated with the current request, if any.
	 */
	@Nullable
	public abstract JwtToken jwtToken();

	/**
	 * HTTP request header map that this request was made with.
	 */
	public abstract ImmutableMap<String, String> httpRequestHeaders();

	/**
	 * Receives the lookups and field accesses made during evaluation; a builder from toBuilder
	 * keeps a reference to this same collector.
	 */
	public abstract RulesAccessCollector rulesAccessCollector();

	/** Stat table for reporting Firebase Rules stats. */
	public abstract RulesStats stats();

	/**
	 * The transaction handle corresponding to this request, if any.
	 */
	@Nullable
	public abstract Long transactionHandle();

	/**
	 * Copies every property into a new builder, so a single field can be replaced without
	 * restating the rest.
	 */
	public abstract Builder toBuilder();

	public static Builder builder() {
		// build() throws if any property other than jwtToken or transactionHandle was never set;
		// those two default to null.
		return new AutoValue_RulesRequestContext.Builder();
	}

	@AutoValue.Builder
	public abstract static class Builder {

		public abstract Builder startTime(Instant startTime);

		public abstract Builder databaseRef(DatabaseRef databaseRef);

		public abstract Builder jwtToken(@Nullable JwtToken jwtToken);

		public abstract Builder httpRequestHeaders(ImmutableMap<String, String> httpRequestHeaders);

		public abstract Builder rulesAccessCollector(RulesAccessCollector rulesAccessCollector);

		public abstract Builder stats(RulesStats stats);

		public abstract Builder transactionHandle(Long handle);

		public abstract RulesRequestContext build();
	}
}
