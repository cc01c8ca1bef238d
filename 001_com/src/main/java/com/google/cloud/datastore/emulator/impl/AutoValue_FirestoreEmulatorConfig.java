/*
 * Immutable configuration for the emulator: default rules, time source, datastore config, event
 * publisher, seed entities, random source and an optional requests listener. Callers fill the
 * nested Builder, whose setters reject null for every required property, and autoBuild then checks
 * that all six required properties were set before calling the private constructor. The built
 * value exposes each property through an accessor and compares, hashes and prints by all seven,
 * treating a null listener as equal only to another null listener.
 */
package com.google.cloud.datastore.emulator.impl;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.emulator.impl.events.EventPublisher;
import com.google.cloud.datastore.emulator.impl.util.EmulatorRequestsListener;
import com.google.common.collect.ImmutableList;
import com.google.common.time.TimeSource;
import com.google.firebase.rules.v1.Source;
import com.google.storage.onestore.v3.proto2api.OnestoreEntity;

import java.util.Random;

import javax.annotation.Nullable;

final class AutoValue_FirestoreEmulatorConfig extends FirestoreEmulatorConfig {

  private final Source defaultRules;

  private final TimeSource timeSource;

  private final Config.DatastoreConfig datastoreConfig;

  private final EventPublisher eventPublisher;

  /**
   * Held as an ImmutableList because the builder copies whatever iterable it is given.
   */
  private final ImmutableList<OnestoreEntity.EntityProto> seedData;

  private final Random random;

  /**
   * The only optional property; it may be null, and equals and hashCode guard for that.
   */
  private final EmulatorRequestsListener requestsListener;

  /**
   * Private and performs no null checks of its own: it relies on Builder.autoBuild having verified
   * the six required properties.
   */
  private AutoValue_FirestoreEmulatorConfig(
      Source defaultRules,
      TimeSource timeSource,
      Config.DatastoreConfig datastoreConfig,
      EventPublisher eventPublisher,
      ImmutableList<OnestoreEntity.EntityProto> seedData,
      Random random,
      @Nullable EmulatorRequestsListener requestsListener) {
    this.defaultRules = defaultRules;
    this.timeSource = timeSource;
    this.datastoreConfig = datastoreConfig;
    this.eventPublisher = eventPublisher;
    this.seedData = seedData;
    this.random = random;
    this.requestsListener = requestsListener;
  }

  @Override
  public Source defaultRules() {
    return defaultRules;
  }

  @Override
  public TimeSource timeSource() {
    return timeSource;
  }

  @Override
  public Config.DatastoreConfig datastoreConfig() {
    return datastoreConfig;
  }

  @Override
  public EventPublisher eventPublisher() {
    return eventPublisher;
  }

  @Override
  public ImmutableList<OnestoreEntity.EntityProto> seedData() {
    return seedData;
  }

  @Override
  public Random random() {
    return random;
  }

  @Nullable
  @Override
  public EmulatorRequestsListener requestsListener() {
    return requestsListener;
  }

  @Override
  public String toString() {
    return "FirestoreEmulatorConfig{"
        + "defaultRules=" + defaultRules + ", "
        + "timeSource=" + timeSource + ", "
        + "datastoreConfig=" + datastoreConfig + ", "
        + "eventPublisher=" + eventPublisher + ", "
        + "seedData=" + seedData + ", "
        + "random=" + random + ", "
        + "requestsListener=" + requestsListener
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof FirestoreEmulatorConfig) {
      FirestoreEmulatorConfig that = (FirestoreEmulatorConfig) o;
      // Required properties are dereferenced directly since autoBuild guaranteed them; only
      // requestsListener needs the null-aware comparison.
      return this.defaultRules.equals(that.defaultRules())
          && this.timeSource.equals(that.timeSource())
          && this.datastoreConfig.equals(that.datastoreConfig())
          && this.eventPublisher.equals(that.eventPublisher())
          && this.seedData.equals(that.seedData())
          && this.random.equals(that.random())
          && (this.requestsListener == null ? that.requestsListener() == null : this.requestsListener.equals(that.requestsListener()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= defaultRules.hashCode();
    h$ *= 1000003;
    h$ ^= timeSource.hashCode();
    h$ *= 1000003;
    h$ ^= datastoreConfig.hashCode();
    h$ *= 1000003;
    h$ ^= eventPublisher.hashCode();
    h$ *= 1000003;
    h$ ^= seedData.hashCode();
    h$ *= 1000003;
    h$ ^= random.hashCode();
    h$ *= 1000003;
    // A null listener contributes 0, so two configs that differ only by both lacking a listener
    // still hash alike.
    h$ ^= (requestsListener == null) ? 0 : requestsListener.hashCode();
    return h$;
  }

  /**
   * Mutable and not thread-safe; setters return this for chaining and may be called repeatedly,
   * with the last value winning.
   */
  static final class Builder extends FirestoreEmulatorConfig.Builder {
    private Source defaultRules;
    private TimeSource timeSource;
    private Config.DatastoreConfig datastoreConfig;
    private EventPublisher eventPublisher;
    private ImmutableList<OnestoreEntity.EntityProto> seedData;
    private Random random;
    private EmulatorRequestsListener requestsListener;
    @Override
    public FirestoreEmulatorConfig.Builder defaultRules(Source defaultRules) {
      if (defaultRules == null) {
        throw new NullPointerException("Null defaultRules");
      }
      this.defaultRules = defaultRules;
      return this;
    }

    @Override
    public FirestoreEmulatorConfig.Builder timeSource(TimeSource timeSource) {
      if (timeSource == null) {
        throw new NullPointerException("Null timeSource");
      }
      this.timeSource = timeSource;
      return this;
    }

    @Override
    TimeSource timeSource() {
      if (this.timeSource == null) {
        throw new IllegalStateException("Property \"timeSource\" has not been set");
      }
      return this.timeSource;
    }

    @Override
    public FirestoreEmulatorConfig.Builder datastoreConfig(Config.DatastoreConfig datastoreConfig) {
      if (datastoreConfig == null) {
        throw new NullPointerException("Null datastoreConfig");
      }
      this.datastoreConfig = datastoreConfig;
      return this;
    }

    @Override
    public FirestoreEmulatorConfig.Builder eventPublisher(EventPublisher eventPublisher) {
      if (eventPublisher == null) {
        throw new NullPointerException("Null eventPublisher");
      }
      this.eventPublisher = eventPublisher;
      return this;
    }

    @Override
    public FirestoreEmulatorConfig.Builder seedData(Iterable<OnestoreEntity.EntityProto> seedData) {
      // Copies the iterable, so later changes to the caller's collection do not reach the config;
      // unlike the other setters there is no explicit null check.
      this.seedData = ImmutableList.copyOf(seedData);
      return this;
    }

    @Override
    public FirestoreEmulatorConfig.Builder random(Random random) {
      if (random == null) {
        throw new NullPointerException("Null random");
      }
      this.random = random;
      return this;
    }

    @Override
    public FirestoreEmulatorConfig.Builder requestsListener(@Nullable EmulatorRequestsListener requestsListener) {
      // Accepts null, which leaves the config without a listener.
      this.requestsListener = requestsListener;
      return this;
    }

    @Override
    FirestoreEmulatorConfig autoBuild() {
      // requestsListener is deliberately excluded from this check because it is optional.
      if (this.defaultRules == null
          || this.timeSource == null
          || this.datastoreConfig == null
          || this.eventPublisher == null
          || this.seedData == null
          || this.random == null) {
        // Collects every unset property rather than stopping at the first, so if only timeSource
        // and random were never set the message reads "Missing required properties: timeSource
        // random".
        StringBuilder missing = new StringBuilder();
        if (this.defaultRules == null) {
          missing.append(" defaultRules");
        }
        if (this.timeSource == null) {
          missing.append(" timeSource");
        }
        if (this.datastoreConfig == null) {
          missing.append(" datastoreConfig");
        }
        if (this.eventPublisher == null) {
          missing.append(" eventPublisher");
        }
        if (this.seedData == null) {
          missing.append(" seedData");
        }
        if (this.random == null) {
          missing.append(" random");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      // The builder's ImmutableList and other references are passed through as-is, so building
      // twice shares the same property objects.
      return new AutoValue_FirestoreEmulatorConfig(
          this.defaultRules,
          this.timeSource,
          this.datastoreConfig,
          this.eventPublisher,
          this.seedData,
          this.random,
          this.requestsListener);
    }
  }

}
