/*
 * Immutable request carrying a SingleFieldRef, an indexing mode, an expiration mode and a
 * validateOnly flag, built only through the nested Builder because the constructor is private.
 * Setters on the Builder reject null and record when the primitive flag has been set. build()
 * checks that every property is present before calling the constructor, which itself does no
 * checks. toBuilder() copies a finished request back into a Builder so one property can be changed
 * and a new request built.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_UpdateFieldConfigurationRequest extends UpdateFieldConfigurationRequest {

  private final SingleFieldRef ref;

  private final UpdateFieldConfigurationRequest.IndexingMode indexingMode;

  private final UpdateFieldConfigurationRequest.ExpirationMode expirationMode;

  private final boolean validateOnly;

  /**
   * Performs no null checks because build() has already verified every reference field, and code
   * outside this class cannot reach it.
   */
  private AutoValue_UpdateFieldConfigurationRequest(
      SingleFieldRef ref,
      UpdateFieldConfigurationRequest.IndexingMode indexingMode,
      UpdateFieldConfigurationRequest.ExpirationMode expirationMode,
      boolean validateOnly) {
    this.ref = ref;
    this.indexingMode = indexingMode;
    this.expirationMode = expirationMode;
    this.validateOnly = validateOnly;
  }

  @Override
  public SingleFieldRef ref() {
    return ref;
  }

  @Override
  public UpdateFieldConfigurationRequest.IndexingMode indexingMode() {
    return indexingMode;
  }

  @Override
  public UpdateFieldConfigurationRequest.ExpirationMode expirationMode() {
    return expirationMode;
  }

  @Override
  public boolean validateOnly() {
    return validateOnly;
  }

  @Override
  public String toString() {
    return "UpdateFieldConfigurationRequest{"
         + "ref=" + ref + ", "
         + "indexingMode=" + indexingMode + ", "
         + "expirationMode=" + expirationMode + ", "
         + "validateOnly=" + validateOnly
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any UpdateFieldConfigurationRequest and reads its values through accessors, so
    // equality spans implementations.
    if (o instanceof UpdateFieldConfigurationRequest) {
      UpdateFieldConfigurationRequest that = (UpdateFieldConfigurationRequest) o;
      return (this.ref.equals(that.ref()))
           && (this.indexingMode.equals(that.indexingMode()))
           && (this.expirationMode.equals(that.expirationMode()))
           && (this.validateOnly == that.validateOnly());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= ref.hashCode();
    h$ *= 1000003;
    h$ ^= indexingMode.hashCode();
    h$ *= 1000003;
    h$ ^= expirationMode.hashCode();
    h$ *= 1000003;
    // Booleans contribute 1231 for true and 1237 for false, the same values Boolean.hashCode uses.
    h$ ^= validateOnly ? 1231 : 1237;
    return h$;
  }

  @Override
  public UpdateFieldConfigurationRequest.Builder toBuilder() {
    return new AutoValue_UpdateFieldConfigurationRequest.Builder(this);
  }

  static final class Builder extends UpdateFieldConfigurationRequest.Builder {
    private SingleFieldRef ref;
    private UpdateFieldConfigurationRequest.IndexingMode indexingMode;
    private UpdateFieldConfigurationRequest.ExpirationMode expirationMode;
    private boolean validateOnly;
    /**
     * Bit 1 records whether validateOnly was set, since a primitive boolean has no null to mark it
     * as missing; the reference fields use null for that instead.
     */
    private byte set$0;
    Builder() {
    }
    private Builder(UpdateFieldConfigurationRequest source) {
      this.ref = source.ref();
      this.indexingMode = source.indexingMode();
      this.expirationMode = source.expirationMode();
      this.validateOnly = source.validateOnly();
      // A source request is already complete, so the validateOnly bit is marked set along with the
      // copied values.
      set$0 = 1;
    }
    @Override
    public UpdateFieldConfigurationRequest.Builder ref(SingleFieldRef ref) {
      if (ref == null) {
        throw new NullPointerException("Null ref");
      }
      this.ref = ref;
      return this;
    }
    @Override
    public UpdateFieldConfigurationRequest.Builder indexingMode(UpdateFieldConfigurationRequest.IndexingMode indexingMode) {
      if (indexingMode == null) {
        throw new NullPointerException("Null indexingMode");
      }
      this.indexingMode = indexingMode;
      return this;
    }
    @Override
    public UpdateFieldConfigurationRequest.Builder expirationMode(UpdateFieldConfigurationRequest.ExpirationMode expirationMode) {
      if (expirationMode == null) {
        throw new NullPointerException("Null expirationMode");
      }
      this.expirationMode = expirationMode;
      return this;
    }
    @Override
    public UpdateFieldConfigurationRequest.Builder validateOnly(boolean validateOnly) {
      this.validateOnly = validateOnly;
      // Sets the only tracked bit, so calling this once, with either true or false, satisfies
      // build().
      set$0 |= (byte) 1;
      return this;
    }
    @Override
    public UpdateFieldConfigurationRequest build() {
      // Fails if any reference field is still null or validateOnly was never set; for example a
      // Builder with only ref set throws IllegalStateException with the message "Missing required
      // properties: indexingMode expirationMode validateOnly".
      if (set$0 != 1
          || this.ref == null
          || this.indexingMode == null
          || this.expirationMode == null) {
        StringBuilder missing = new StringBuilder();
        if (this.ref == null) {
          missing.append(" ref");
        }
        if (this.indexingMode == null) {
          missing.append(" indexingMode");
        }
        if (this.expirationMode == null) {
          missing.append(" expirationMode");
        }
        if ((set$0 & 1) == 0) {
          missing.append(" validateOnly");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_UpdateFieldConfigurationRequest(
          this.ref,
          this.indexingMode,
          this.expirationMode,
          this.validateOnly);
    }
  }

}
