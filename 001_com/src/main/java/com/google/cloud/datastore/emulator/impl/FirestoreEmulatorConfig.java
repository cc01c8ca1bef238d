/*
 * Holds the emulator's settings: default security rules, clock, datastore settings, event
 * publisher, seed entities, random source and an optional requests listener. builder() fills every
 * setting except the listener, so callers override only what they need. build() always replaces
 * the chosen clock with a wrapper whose readings are cut to microseconds and always increase, then
 * builds the value.
 */
package com.google.cloud.datastore.emulator.impl;

import com.google.apphosting.datastore.shared.Config;
import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.emulator.impl.events.EventLogger;
import com.google.cloud.datastore.emulator.impl.events.EventPublisher;
import com.google.cloud.datastore.emulator.impl.util.EmulatorRequestsListener;
import com.google.common.collect.ImmutableList;
import com.google.common.time.TimeSource;
import com.google.firebase.rules.v1.File;
import com.google.firebase.rules.v1.Source;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity;

import java.time.Duration;
import java.time.Instant;
import java.time.temporal.ChronoUnit;
import java.util.Random;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.annotation.Nullable;

/** Application specific configuration for the Firestore emulator */
@AutoValue
public abstract class FirestoreEmulatorConfig {
  /** Default security rules to check for Firestore requests. */
  public abstract Source defaultRules();

  /**
   * A time source. The builder wraps the provided time source so that returned times are strictly
   * increasing at microsecond precision.
   */
  public abstract TimeSource timeSource();

  /** The configuration for the underlying datastore supporting the emulator instance. */
  public abstract Config.DatastoreConfig datastoreConfig();

  /** Event publisher to notify on data changes caused by the emulator. */
  public abstract EventPublisher eventPublisher();

  /** Seed data to add on startup. */
  public abstract ImmutableList<OnestoreEntity.EntityProto> seedData();

  /** An instance of {@link Random} to use for random operations. */
  public abstract Random random();

  /** Optional listener for emulator requests. */
  @Nullable
  public abstract EmulatorRequestsListener requestsListener();

  /**
   * The setters here only supply defaults; a later setter call on the returned builder replaces
   * them, and requestsListener stays null unless set.
   */
  public static Builder builder() {
    return new AutoValue_FirestoreEmulatorConfig.Builder()
        .defaultRules(OPEN_RULES)
        .timeSource(TimeSource.system())
        .datastoreConfig(Config.DatastoreConfig.newBuilder().setAllowDatabases(true).build())
        .eventPublisher(new EventLogger())
        .random(new Random())
        .seedData(ImmutableList.of());
  }

  /**
   * Guarantees that no two readings are equal and that none goes backwards at microsecond
   * resolution, even if the wrapped clock stalls or steps back.
   */
  private static final class MicrosecondMonotonicTimeSourceWrapper implements TimeSource {
    private final TimeSource underlying;
    /**
     * Null until the first call, so the first reading passes through with only truncation applied.
     */
    private Instant lastTime = null;

    private MicrosecondMonotonicTimeSourceWrapper(TimeSource underlying) {
      this.underlying = underlying;
    }

    @Override
    public synchronized Instant now() {
      // Example: readings of 10.0000015 s and 10.0000019 s both truncate to 10.000001 s, so the
      // second becomes 10.000002 s; a later reading of 9 s becomes 10.000003 s.
      Instant now = underlying.now().truncatedTo(ChronoUnit.MICROS);
      if (lastTime != null && !now.isAfter(lastTime)) {
        // Make sure our time is at least 1 us after the last one so timestamps keep increasing.
        now = lastTime.plus(Duration.ofNanos(1000));
      }
      lastTime = now;
      return now;
    }
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder defaultRules(Source defaultRules);

    public abstract Builder timeSource(TimeSource timeSource);

    /**
     * Package-private getter that lets build() read the caller's chosen clock before wrapping it.
     */
    abstract TimeSource timeSource();

    public abstract Builder datastoreConfig(Config.DatastoreConfig datastoreConfig);

    public abstract Builder eventPublisher(EventPublisher eventPublisher);

    public abstract Builder seedData(Iterable<OnestoreEntity.EntityProto> seedData);

    public abstract Builder random(Random random);

    public abstract Builder requestsListener(EmulatorRequestsListener requestsListener);

    abstract FirestoreEmulatorConfig autoBuild();

    /**
     * Each call wraps whatever clock is currently set on the builder, then delegates to autoBuild.
     */
    public final FirestoreEmulatorConfig build() {
      timeSource(new MicrosecondMonotonicTimeSourceWrapper(timeSource()));
      return autoBuild();
    }
  }

  // Rules that allow all reads and writes.
  private static final Source OPEN_RULES =
      Source.newBuilder()
          .addFiles(
              File.newBuilder()
                  .setName("OPEN_RULES")
                  .setContent(
                      Stream.of(
                              "rules_version = '2';",
                              "service cloud.firestore {",
                              "  match /databases/{database}/documents {",
                              "    match /{document=**} {",
                              "      allow read, write: if true;",
                              "    }",
                              "  }",
                              "}")
                          .collect(Collectors.joining("\n"))))
          .build();
}
