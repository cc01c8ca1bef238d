package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

@SuppressWarnings({"unchecked", "GuardedBy", "nullness"})
final class AutoValue_Value_LegacyUser extends Value.LegacyUser {

  private final String email;

  private final String authDomain;

  private final String obfuscatedGaiaId;

  @SuppressWarnings("Immutable")
  private final @Nullable String federatedIdentity;

  @SuppressWarnings("Immutable")
  private final @Nullable String federatedProvider;

  AutoValue_Value_LegacyUser(
      String email,
      String authDomain,
      String obfuscatedGaiaId,
      @Nullable String federatedIdentity,
      @Nullable String federatedProvider) {
    // Checks run in declaration order, so with both email and authDomain null the message names
    // only email.
    if (email == null) {
      throw new NullPointerException("Null email");
    }
    this.email = email;
    if (authDomain == null) {
      throw new NullPointerException("Null authDomain");
    }
    this.authDomain = authDomain;
    if (obfuscatedGaiaId == null) {
      throw new NullPointerException("Null obfuscatedGaiaId");
    }
    this.obfuscatedGaiaId = obfuscatedGaiaId;
    // Stored without checks, so either federated field may be null independently of the other.
    this.federatedIdentity = federatedIdentity;
    this.federatedProvider = federatedProvider;
  }

  @Override
  public String email() {
    return email;
  }

  @Override
  public String authDomain() {
    return authDomain;
  }

  @Override
  public String obfuscatedGaiaId() {
    return obfuscatedGaiaId;
  }

  @Override
  public @Nullable String federatedIdentity() {
    return federatedIdentity;
  }

  @Override
  public @Nullable String federatedProvider() {
    return federatedProvider;
  }

  @Override
  public String toString() {
    // Prints every field; a null federated field appears as the text null.
    return "LegacyUser{"
         + "email=" + email + ", "
         + "authDomain=" + authDomain + ", "
         + "obfuscatedGaiaId=" + obfuscatedGaiaId + ", "
         + "federatedIdentity=" + federatedIdentity + ", "
         + "federatedProvider=" + federatedProvider
        + "}";
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any Value.LegacyUser, whatever its class, is compared field by field through its accessors.
    if (o instanceof Value.LegacyUser) {
      Value.LegacyUser that = (Value.LegacyUser) o;
      // Required strings are compared directly; each nullable field matches only when both are
      // null or both are equal strings.
      return this.email.equals(that.email())
          && this.authDomain.equals(that.authDomain())
          && this.obfuscatedGaiaId.equals(that.obfuscatedGaiaId())
          && (this.federatedIdentity == null ? that.federatedIdentity() == null : this.federatedIdentity.equals(that.federatedIdentity()))
          && (this.federatedProvider == null ? that.federatedProvider() == null : this.federatedProvider.equals(that.federatedProvider()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= email.hashCode();
    h$ *= 1000003;
    h$ ^= authDomain.hashCode();
    h$ *= 1000003;
    h$ ^= obfuscatedGaiaId.hashCode();
    h$ *= 1000003;
    // Null federated fields contribute 0, consistent with equals treating two nulls as equal.
    h$ ^= (federatedIdentity == null) ? 0 : federatedIdentity.hashCode();
    h$ *= 1000003;
    h$ ^= (federatedProvider == null) ? 0 : federatedProvider.hashCode();
    return h$;
  }

}
