/*
 * Holds two integer limits for authorization calls as an immutable AutoValue. builder() presets
 * both limits, so callers only set the ones they want to change before calling build().
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.auto.value.AutoValue;

/** Control specific parameters about our authorization calls. */
@AutoValue
public abstract class FirebaseRulesAuthorizerOptions {
  /**
   * The default for maxAllowedAccess applied by builder().
   */
  private static final int DEFAULT_MAX_ALLOWED_ACCESS = 20;
  /**
   * The default for maxPerEntityAllowedAccess applied by builder(); it is lower than the overall
   * default.
   */
  private static final int DEFAULT_MAX_PER_ENTITY_ALLOWED_ACCESS = 10;

  public abstract int maxAllowedAccess();

  public abstract int maxPerEntityAllowedAccess();

  public static Builder builder() {
    return new AutoValue_FirebaseRulesAuthorizerOptions.Builder()
        .maxAllowedAccess(DEFAULT_MAX_ALLOWED_ACCESS)
        .maxPerEntityAllowedAccess(DEFAULT_MAX_PER_ENTITY_ALLOWED_ACCESS);
  }

  /** A builder for creating FirebaseRulesAuthorizerOptions */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder maxAllowedAccess(int maxAccess);

    public abstract Builder maxPerEntityAllowedAccess(int maxPerEntityAccess);

    public abstract FirebaseRulesAuthorizerOptions build();
  }
}
