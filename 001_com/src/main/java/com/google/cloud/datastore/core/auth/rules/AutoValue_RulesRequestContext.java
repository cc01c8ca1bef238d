/*
 * Immutable per-request context for rules evaluation. It holds the database reference, HTTP
 * request headers, a RulesAccessCollector, an optional JWT token, the start time, a RulesStats
 * instance and an optional transaction handle. The Builder enforces the five required fields: its
 * setters reject null, and build lists every one still unset, while jwtToken and transactionHandle
 * may stay null. toBuilder seeds a fresh Builder with all seven fields, so a caller can derive a
 * changed context without touching this one. Equality and hashing include all seven fields; two
 * null optionals count as equal, and a null hashes as 0.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.firebear.client.JwtToken;

import java.time.Instant;

import javax.annotation.Nullable;

final class AutoValue_RulesRequestContext extends RulesRequestContext {

  private final DatabaseRef databaseRef;

  private final ImmutableMap<String, String> httpRequestHeaders;

  /**
   * The collector and stats are compared through their own equals, so whether two contexts are
   * equal depends on how those types define equality.
   */
  private final RulesAccessCollector rulesAccessCollector;

  private final JwtToken jwtToken;

  private final Instant startTime;

  private final RulesStats stats;

  /**
   * A boxed Long lets null mean no transaction; it is compared with equals rather than ==, since
   * two boxed values with the same number need not be the same object.
   */
  private final Long transactionHandle;

  private AutoValue_RulesRequestContext(
      DatabaseRef databaseRef,
      ImmutableMap<String, String> httpRequestHeaders,
      RulesAccessCollector rulesAccessCollector,
      @Nullable JwtToken jwtToken,
      Instant startTime,
      RulesStats stats,
      @Nullable Long transactionHandle) {
    // The constructor stores values as given; it is private, so every instance goes through build,
    // which enforces non-null on the required fields.
    this.databaseRef = databaseRef;
    this.httpRequestHeaders = httpRequestHeaders;
    this.rulesAccessCollector = rulesAccessCollector;
    this.jwtToken = jwtToken;
    this.startTime = startTime;
    this.stats = stats;
    this.transactionHandle = transactionHandle;
  }

  @Override
  public DatabaseRef databaseRef() {
    return databaseRef;
  }

  @Override
  public ImmutableMap<String, String> httpRequestHeaders() {
    return httpRequestHeaders;
  }

  @Override
  public RulesAccessCollector rulesAccessCollector() {
    return rulesAccessCollector;
  }

  @Nullable
  @Override
  public JwtToken jwtToken() {
    return jwtToken;
  }

  @Override
  public Instant startTime() {
    return startTime;
  }

  @Override
  public RulesStats stats() {
    return stats;
  }

  @Nullable
  @Override
  public Long transactionHandle() {
    return transactionHandle;
  }

  @Override
  public String toString() {
    return "RulesRequestContext{"
        + "databaseRef=" + databaseRef + ", "
        + "httpRequestHeaders=" + httpRequestHeaders + ", "
        + "rulesAccessCollector=" + rulesAccessCollector + ", "
        + "jwtToken=" + jwtToken + ", "
        + "startTime=" + startTime + ", "
        + "stats=" + stats + ", "
        + "transactionHandle=" + transactionHandle
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof RulesRequestContext) {
      RulesRequestContext that = (RulesRequestContext) o;
      // The optional fields use a null-aware comparison, where both null counts as equal and one
      // null as unequal. The required fields are dereferenced directly because build guarantees
      // they are set.
      return this.databaseRef.equals(that.databaseRef())
          && this.httpRequestHeaders.equals(that.httpRequestHeaders())
          && this.rulesAccessCollector.equals(that.rulesAccessCollector())
          && (this.jwtToken == null ? that.jwtToken() == null : this.jwtToken.equals(that.jwtToken()))
          && this.startTime.equals(that.startTime())
          && this.stats.equals(that.stats())
          && (this.transactionHandle == null ? that.transactionHandle() == null : this.transactionHandle.equals(that.transactionHandle()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= databaseRef.hashCode();
    h$ *= 1000003;
    h$ ^= httpRequestHeaders.hashCode();
    h$ *= 1000003;
    h$ ^= rulesAccessCollector.hashCode();
    h$ *= 1000003;
    // A null optional contributes 0 before the next multiply, so a context without a token still
    // hashes consistently with equals.
    h$ ^= (jwtToken == null) ? 0 : jwtToken.hashCode();
    h$ *= 1000003;
    h$ ^= startTime.hashCode();
    h$ *= 1000003;
    h$ ^= stats.hashCode();
    h$ *= 1000003;
    h$ ^= (transactionHandle == null) ? 0 : transactionHandle.hashCode();
    return h$;
  }

  @Override
  public RulesRequestContext.Builder toBuilder() {
    // The new Builder starts from this instance's field references, not copies, so the original
    // and any context built from it share the same collector and stats objects.
    return new AutoValue_RulesRequestContext.Builder(this);
  }

  static final class Builder extends RulesRequestContext.Builder {
    private DatabaseRef databaseRef;
    private ImmutableMap<String, String> httpRequestHeaders;
    private RulesAccessCollector rulesAccessCollector;
    private JwtToken jwtToken;
    private Instant startTime;
    private RulesStats stats;
    private Long transactionHandle;
    /**
     * An empty Builder starts with every field null, and the required ones must be set before
     * build.
     */
    Builder() {
    }
    /**
     * Reads through the accessors of source, so any RulesRequestContext can seed a builder.
     */
    private Builder(RulesRequestContext source) {
      this.databaseRef = source.databaseRef();
      this.httpRequestHeaders = source.httpRequestHeaders();
      this.rulesAccessCollector = source.rulesAccessCollector();
      this.jwtToken = source.jwtToken();
      this.startTime = source.startTime();
      this.stats = source.stats();
      this.transactionHandle = source.transactionHandle();
    }
    @Override
    public RulesRequestContext.Builder databaseRef(DatabaseRef databaseRef) {
      if (databaseRef == null) {
        throw new NullPointerException("Null databaseRef");
      }
      this.databaseRef = databaseRef;
      return this;
    }
    @Override
    public RulesRequestContext.Builder httpRequestHeaders(ImmutableMap<String, String> httpRequestHeaders) {
      if (httpRequestHeaders == null) {
        throw new NullPointerException("Null httpRequestHeaders");
      }
      this.httpRequestHeaders = httpRequestHeaders;
      return this;
    }
    @Override
    public RulesRequestContext.Builder rulesAccessCollector(RulesAccessCollector rulesAccessCollector) {
      if (rulesAccessCollector == null) {
        throw new NullPointerException("Null rulesAccessCollector");
      }
      this.rulesAccessCollector = rulesAccessCollector;
      return this;
    }
    /**
     * There is no null check here, so passing null clears a token copied in by toBuilder.
     */
    @Override
    public RulesRequestContext.Builder jwtToken(@Nullable JwtToken jwtToken) {
      this.jwtToken = jwtToken;
      return this;
    }
    @Override
    public RulesRequestContext.Builder startTime(Instant startTime) {
      if (startTime == null) {
        throw new NullPointerException("Null startTime");
      }
      this.startTime = startTime;
      return this;
    }
    @Override
    public RulesRequestContext.Builder stats(RulesStats stats) {
      if (stats == null) {
        throw new NullPointerException("Null stats");
      }
      this.stats = stats;
      return this;
    }
    /**
     * Null is likewise allowed for the transaction handle and means none; it also overrides a
     * value copied in by toBuilder.
     */
    @Override
    public RulesRequestContext.Builder transactionHandle(Long transactionHandle) {
      this.transactionHandle = transactionHandle;
      return this;
    }
    @Override
    public RulesRequestContext build() {
      // Only the five required fields are checked. Example: a new Builder with only databaseRef
      // and stats set fails with "Missing required properties: httpRequestHeaders
      // rulesAccessCollector startTime".
      if (this.databaseRef == null
          || this.httpRequestHeaders == null
          || this.rulesAccessCollector == null
          || this.startTime == null
          || this.stats == null) {
        StringBuilder missing = new StringBuilder();
        if (this.databaseRef == null) {
          missing.append(" databaseRef");
        }
        if (this.httpRequestHeaders == null) {
          missing.append(" httpRequestHeaders");
        }
        if (this.rulesAccessCollector == null) {
          missing.append(" rulesAccessCollector");
        }
        if (this.startTime == null) {
          missing.append(" startTime");
        }
        if (this.stats == null) {
          missing.append(" stats");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_RulesRequestContext(
          this.databaseRef,
          this.httpRequestHeaders,
          this.rulesAccessCollector,
          this.jwtToken,
          this.startTime,
          this.stats,
          this.transactionHandle);
    }
  }

}
