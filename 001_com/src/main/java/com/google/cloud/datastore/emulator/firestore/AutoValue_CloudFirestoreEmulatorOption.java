/*
 * Immutable value holding the Firestore emulator options, plus a mutable builder that fills it.
 * The builder's setters store values in the builder's own fields. build() checks that hostAndPort
 * was set, then passes all five fields to the private constructor, so build() is the only way to
 * create an instance. equals, hashCode and toString cover all five fields and handle null for the
 * four optional ones.
 */
package com.google.cloud.datastore.emulator.firestore;

import com.google.common.net.HostAndPort;

import javax.annotation.Nullable;

final class AutoValue_CloudFirestoreEmulatorOption extends CloudFirestoreEmulatorOption {

  private final HostAndPort hostAndPort;

  /**
   * The four fields from here on may be null, meaning the option was not given; hostAndPort cannot
   * be null, since the setter rejects null and build() rejects an unset value.
   */
  private final @Nullable HostAndPort functionsEmulatorHostAndPort;

  private final @Nullable String seedFromExport;

  private final @Nullable Integer webchannelPort;

  private final @Nullable String rulesFile;

  private AutoValue_CloudFirestoreEmulatorOption(
      HostAndPort hostAndPort,
      @Nullable HostAndPort functionsEmulatorHostAndPort,
      @Nullable String seedFromExport,
      @Nullable Integer webchannelPort,
      @Nullable String rulesFile) {
    this.hostAndPort = hostAndPort;
    this.functionsEmulatorHostAndPort = functionsEmulatorHostAndPort;
    this.seedFromExport = seedFromExport;
    this.webchannelPort = webchannelPort;
    this.rulesFile = rulesFile;
  }

  @Override
  HostAndPort hostAndPort() {
    return hostAndPort;
  }

  @Nullable
  @Override
  HostAndPort functionsEmulatorHostAndPort() {
    return functionsEmulatorHostAndPort;
  }

  @Nullable
  @Override
  String seedFromExport() {
    return seedFromExport;
  }

  @Nullable
  @Override
  Integer webchannelPort() {
    return webchannelPort;
  }

  @Nullable
  @Override
  String rulesFile() {
    return rulesFile;
  }

  @Override
  public String toString() {
    return "CloudFirestoreEmulatorOption{"
        + "hostAndPort=" + hostAndPort + ", "
        + "functionsEmulatorHostAndPort=" + functionsEmulatorHostAndPort + ", "
        + "seedFromExport=" + seedFromExport + ", "
        + "webchannelPort=" + webchannelPort + ", "
        + "rulesFile=" + rulesFile
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Compares through the accessors, so it can match any CloudFirestoreEmulatorOption, not only
    // this class; two nulls in the same field count as equal.
    if (o instanceof CloudFirestoreEmulatorOption) {
      CloudFirestoreEmulatorOption that = (CloudFirestoreEmulatorOption) o;
      return this.hostAndPort.equals(that.hostAndPort())
          && (this.functionsEmulatorHostAndPort == null ? that.functionsEmulatorHostAndPort() == null : this.functionsEmulatorHostAndPort.equals(that.functionsEmulatorHostAndPort()))
          && (this.seedFromExport == null ? that.seedFromExport() == null : this.seedFromExport.equals(that.seedFromExport()))
          && (this.webchannelPort == null ? that.webchannelPort() == null : this.webchannelPort.equals(that.webchannelPort()))
          && (this.rulesFile == null ? that.rulesFile() == null : this.rulesFile.equals(that.rulesFile()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each step multiplies by 1000003 and XORs in the next field's hash, with null counting as 0;
    // int overflow simply wraps. With only hostAndPort set, the last four steps just multiply by
    // 1000003.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.hostAndPort.hashCode();
    h$ *= 1000003;
    h$ ^= (this.functionsEmulatorHostAndPort == null) ? 0 : this.functionsEmulatorHostAndPort.hashCode();
    h$ *= 1000003;
    h$ ^= (this.seedFromExport == null) ? 0 : this.seedFromExport.hashCode();
    h$ *= 1000003;
    h$ ^= (this.webchannelPort == null) ? 0 : this.webchannelPort.hashCode();
    h$ *= 1000003;
    h$ ^= (this.rulesFile == null) ? 0 : this.rulesFile.hashCode();
    return h$;
  }

  static final class Builder extends CloudFirestoreEmulatorOption.Builder {
    /**
     * Builder fields start null; webchannelPort is an Integer so that "not set" stays distinct
     * from every int value.
     */
    private HostAndPort hostAndPort;
    private HostAndPort functionsEmulatorHostAndPort;
    private String seedFromExport;
    private Integer webchannelPort;
    private String rulesFile;
    @Override
    CloudFirestoreEmulatorOption.Builder setHostAndPort(HostAndPort hostAndPort) {
      // Rejecting null here means the required field can be unset but never explicitly null.
      if (hostAndPort == null) {
        throw new NullPointerException("Null hostAndPort");
      }
      this.hostAndPort = hostAndPort;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setFunctionsEmulatorHostAndPort(HostAndPort functionsEmulatorHostAndPort) {
      this.functionsEmulatorHostAndPort = functionsEmulatorHostAndPort;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setSeedFromExport(String seedFromExport) {
      this.seedFromExport = seedFromExport;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setWebchannelPort(int webchannelPort) {
      // The int is autoboxed with no range check, so 0 or a negative value is stored as given.
      this.webchannelPort = webchannelPort;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption.Builder setRulesFile(String rulesFile) {
      this.rulesFile = rulesFile;
      return this;
    }
    @Override
    CloudFirestoreEmulatorOption build() {
      // hostAndPort is the only required property. builder() presets it, so this throws only for a
      // Builder created with new whose hostAndPort was never set.
      if (this.hostAndPort == null) {
        String missing = " hostAndPort";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_CloudFirestoreEmulatorOption(
          this.hostAndPort,
          this.functionsEmulatorHostAndPort,
          this.seedFromExport,
          this.webchannelPort,
          this.rulesFile);
    }
  }

}
