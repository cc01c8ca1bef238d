/*
 * Describes one requested change to a single field's configuration: the field reference, an
 * indexing change, an expiration change and a validate-only flag. Instances are immutable and are
 * made through Builder, and toBuilder copies an existing request so it can be edited.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableSet;

@AutoValue
public abstract class UpdateFieldConfigurationRequest {
  public enum ExpirationMode {
    NO_CHANGE,
    ENABLE,
    DISABLE
  }

  /**
   * Holds exactly one of three choices, reported by getIndexingChange(). Only ENABLE carries data,
   * the set of single-field index modes to apply, and the accessor for a choice that is not
   * selected throws.
   */
  @AutoOneOf(IndexingMode.Mode.class)
  public abstract static class IndexingMode {
    public enum Mode {
      NO_CHANGE,
      ENABLE,
      REVERT
    }

    public abstract Mode getIndexingChange();

    public abstract void noChange();

    public abstract ImmutableSet<SingleFieldIndex.Mode> enable();

    public abstract void revert();

    public static IndexingMode ofNoChange() {
      return AutoOneOf_UpdateFieldConfigurationRequest_IndexingMode.noChange();
    }

    public static IndexingMode ofEnable(ImmutableSet<SingleFieldIndex.Mode> modes) {
      return AutoOneOf_UpdateFieldConfigurationRequest_IndexingMode.enable(modes);
    }

    public static IndexingMode ofRevert() {
      return AutoOneOf_UpdateFieldConfigurationRequest_IndexingMode.revert();
    }
  }

  public abstract SingleFieldRef ref();

  public abstract IndexingMode indexingMode();

  public abstract ExpirationMode expirationMode();

  public abstract boolean validateOnly();

  public abstract Builder toBuilder();

  /**
   * Presets every property except ref so that the request changes nothing, which means build()
   * fails unless ref is set.
   */
  public static Builder builder() {
    return new AutoValue_UpdateFieldConfigurationRequest.Builder()
        .expirationMode(ExpirationMode.NO_CHANGE)
        .indexingMode(IndexingMode.ofNoChange())
        .validateOnly(false);
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder ref(SingleFieldRef ref);

    public abstract Builder indexingMode(IndexingMode indexingMode);

    public abstract Builder expirationMode(ExpirationMode expirationMode);

    public abstract Builder validateOnly(boolean validateOnly);

    public abstract UpdateFieldConfigurationRequest build();
  }
}
