/*
 * Converts a whole number plus a unit suffix into a protobuf Duration: matches says whether a
 * suffix names a known unit, and convert looks the unit up and scales the number by it. Each unit
 * scales by either whole seconds or nanoseconds. The multiplication is checked, so overflow throws
 * ArithmeticException rather than wrapping.
 */
package com.google.firebase.rules.units;

import com.google.common.base.Preconditions;
import com.google.common.math.LongMath;
import com.google.protobuf.Duration;
import com.google.protobuf.util.Durations;

import java.util.concurrent.TimeUnit;

import org.jspecify.nullness.Nullable;

/** Converter for duration literals with the unit suffixes w, d, h, m, s, ms and ns. */
public class DurationUnitConverter implements UnitConverter<Duration> {
  /**
   * Multipliers are in seconds for w through s, so WEEK is 86400 × 7 = 604800 seconds; ms and ns
   * scale nanoseconds instead.
   */
  private enum Unit {
    WEEK("w", TimeUnit.DAYS.toSeconds(1) * TimeConstants.DAYS_IN_WEEK),
    DAY("d", TimeUnit.DAYS.toSeconds(1)),
    HOUR("h", TimeUnit.HOURS.toSeconds(1)),
    MINUTE("m", TimeUnit.MINUTES.toSeconds(1)),
    SECOND("s", 1),
    MILLIS("ms", 0, TimeConstants.NANOS_IN_MILLI_SECOND),
    NANOS("ns", 0, 1);

    private final String suffix;
    private final long secondsMultiplier;
    private final int nanoSecondsMultiplier;

    Unit(String suffix, long secondsMultiplier) {
      this(suffix, secondsMultiplier, 0);
    }

    Unit(String suffix, long secondsMultiplier, int nanoSecondsMultiplier) {
      this.suffix = suffix;
      // Exactly one multiplier must be non-zero; the XOR rejects both or neither, which would fail
      // when the enum is initialized.
      Preconditions.checkArgument(
          (nanoSecondsMultiplier != 0) ^ (secondsMultiplier != 0),
          "nanoSecondsMultiplier and secondsMultiplier are mutually exclusive.");
      this.secondsMultiplier = secondsMultiplier;
      this.nanoSecondsMultiplier = nanoSecondsMultiplier;
    }

    Duration makeDuration(long duration) {
      if (nanoSecondsMultiplier != 0) {
        return Durations.fromNanos(LongMath.checkedMultiply(duration, nanoSecondsMultiplier));
      }
      Duration out =
          Duration.newBuilder()
              .setSeconds(LongMath.checkedMultiply(duration, secondsMultiplier))
              .build();
      // Rejects second counts outside the range Durations.isValid accepts, about ±315,576,000,000
      // seconds; for example 600000 w gives 362,880,000,000 seconds and throws here.
      Preconditions.checkArgument(Durations.isValid(out), "Invalid duration");
      return out;
    }

    /**
     * Compares whole suffixes exactly, so "m" and "ms" stay distinct; returns null for an unknown
     * suffix.
     */
    private static @Nullable Unit find(String suffix) {
      for (Unit unit : Unit.values()) {
        if (unit.suffix.equals(suffix)) {
          return unit;
        }
      }
      return null;
    }
  }

  @Override
  public boolean matches(String unit) {
    return Unit.find(unit) != null;
  }

  @Override
  public Duration convert(long value, String unit) {
    // An unknown suffix throws NullPointerException here, so callers are expected to check matches
    // first.
    Unit durationUnit = Preconditions.checkNotNull(Unit.find(unit));
    return durationUnit.makeDuration(value);
  }
}
