/*
 * Chooses the transaction concurrency mode for a request. A process-wide flag takes precedence if
 * it is set; otherwise the mode comes from the request's config overrides. The proto enum is then
 * mapped to the rep enum.
 */
package com.google.cloud.datastore.core.config;

import com.google.apphosting.base.DatastorePb;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.rep.TransactionOptions;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.flags.Flag;
import com.google.common.flags.FlagSpec;

/**
 * Binds Spanner-level concurrency mode.
 *
 * <p>The relevant entry point is {@link
 * #spannerConcurrencyMode(DatastorePb.DatastoreApiSettings)}.
 */
public class SpannerConcurrencyModeUtils {

  /**
   * Flag.nullEnum makes the default null, which means no override and the per-request setting
   * applies.
   */
  @FlagSpec(
      name = "spanner_concurrency_mode_override_for_test",
      help = "Sets the SpannerConcurrencyMode globally for all apps.")
  @VisibleForTesting
  public static final Flag<DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.ConcurrencyMode>
      spannerConcurrencyModeOverrideForTests =
          Flag.nullEnum(DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.ConcurrencyMode.class);

  private SpannerConcurrencyModeUtils() {}

  /** Read and binds to which concurrency mode is set for current request. */
  public static TransactionOptions.ConcurrencyMode spannerConcurrencyMode(
      DatastorePb.DatastoreApiSettings settings) {
    DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.ConcurrencyMode testOverride =
        spannerConcurrencyModeOverrideForTests.get();
    // A set flag skips the request settings entirely.
    if (testOverride != null) {
      return toRep(testOverride);
    }
    // The descriptor declares DEFAULT_TO_PESSIMISTIC_LOCKING as this field's default when it is
    // unset.
    return toRep(settings.getConfigOverrides().getConcurrencyMode());
  }

  private static TransactionOptions.ConcurrencyMode toRep(
      DatastoreCustomizableConfigPb.DatastoreCustomizableConfig.ConcurrencyMode concurrencyMode) {
    switch (concurrencyMode) {
      case DEFAULT_TO_OPTIMISTIC_LOCKING:
        return TransactionOptions.ConcurrencyMode.OPTIMISTIC;
      case EG_SIMULATION_WITH_OPTIMISTIC_LOCKING:
        return TransactionOptions.ConcurrencyMode.EG_SIMULATION;
      // This covers DEFAULT_TO_PESSIMISTIC_LOCKING and any other value not listed above, so
      // everything else maps to PESSIMISTIC.
      default:
        return TransactionOptions.ConcurrencyMode.PESSIMISTIC;
    }
  }
}
