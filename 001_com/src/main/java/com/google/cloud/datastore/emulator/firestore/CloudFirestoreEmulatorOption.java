package com.google.cloud.datastore.emulator.firestore;

import com.google.auto.value.AutoValue;
import com.google.common.net.HostAndPort;
import com.google.errorprone.annotations.CheckReturnValue;

import javax.annotation.Nullable;

/**
 * Configuration options for the Cloud Firestore emulator.
 */
@CheckReturnValue
@AutoValue
public abstract class CloudFirestoreEmulatorOption {
  /**
   * Returns the HostAndPort to bind the emulator to. The default is "localhost:8080".
   */
  abstract HostAndPort hostAndPort();

  /**
   * Returns the HostAndPort that the Functions emulator is bound to.
   */
  @Nullable
  abstract HostAndPort functionsEmulatorHostAndPort();

  /**
   * If set, import data from this export when the emulator starts.
   */
  @Nullable
  abstract String seedFromExport();

  /**
   * If set, the port to bind the webchannel emulator to.
   */
  @Nullable
  abstract Integer webchannelPort();

  /**
   * If set, use the .rules file as the default ruleset for Firestore.
   */
  @Nullable
  abstract String rulesFile();

  /**
   * Returns a builder for CloudFirestoreEmulatorOption with default values set:
   *  - "localhost:8080" for hostAndPort
   */
  static Builder builder() {
    // The default host is preset, so build() succeeds even when no host is given.
    return new AutoValue_CloudFirestoreEmulatorOption.Builder()
        .setHostAndPort(HostAndPort.fromParts("localhost", 8080));
  }

  @AutoValue.Builder
  abstract static class Builder {
    abstract Builder setHostAndPort(HostAndPort hostAndPort);
    abstract Builder setFunctionsEmulatorHostAndPort(HostAndPort functionsEmulatorHostAndPort);
    abstract Builder setSeedFromExport(String seedFromExport);
    /**
     * This takes a primitive int, so a set port can never be null. Leaving it unset is the only
     * way to get null.
     */
    abstract Builder setWebchannelPort(int webchannelPort);
    abstract Builder setRulesFile(String rulesFile);
    abstract CloudFirestoreEmulatorOption build();
  }
}
