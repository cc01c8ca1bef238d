package com.google.cloud.datastore.core.rep;

import com.google.common.base.Ascii;

/**
 * Enum types for legacy special properties.
 *
 * <p>{@link #NOT_SPECIAL} stands for any property that is not special; its property name is empty.
 */
public enum SpecialPropertyDescriptor {
  /**
   * The dummy argument selects the constructor that sets an empty name. The other constants derive
   * their names; for example KEY becomes "__key__".
   */
  NOT_SPECIAL(/* propertyName= */ null),
  KEY,
  KIND,
  SCATTER,
  SPLITS,
  UNAPPLIED_LOG_TIMESTAMP_US;

  private final String propertyName;

  SpecialPropertyDescriptor(Object ignore) {
    this.propertyName = "";
  }

  SpecialPropertyDescriptor() {
    // Ascii.toLowerCase is locale-independent, so the derived name does not vary with the default
    // locale.
    this.propertyName = "__" + Ascii.toLowerCase(name()) + "__";
  }

  public String asString() {
    return propertyName;
  }

  /** Checks if the property is computed. */
  public final boolean isComputed() {
    // The switches in these methods list every constant; a constant added without a case reaches
    // the AssertionError at run time.
    switch (this) {
      case KEY:
      case KIND:
      case SCATTER:
        return true;
      case SPLITS:
      case UNAPPLIED_LOG_TIMESTAMP_US:
      case NOT_SPECIAL:
        return false;
    }
    throw new AssertionError();
  }

  /**
   * Checks if the property is stored-computed. These properties come with a real stored value and
   * are computed by some rules at query-time.
   */
  public final boolean isStoredComputed() {
    switch (this) {
      case KEY:
      case KIND:
      case SPLITS:
      case UNAPPLIED_LOG_TIMESTAMP_US:
      case NOT_SPECIAL:
        return false;
      case SCATTER:
        // SCATTER is the only constant that is both computed and stored-computed.
        return true;
    }
    throw new AssertionError();
  }

  /** Checks if a property is allowed to have list value. */
  public final boolean mayValueBeList() {
    switch (this) {
      case KEY:
      case KIND:
      case SCATTER:
      case SPLITS:
      case UNAPPLIED_LOG_TIMESTAMP_US:
        return false;
      case NOT_SPECIAL:
        return true;
    }
    throw new AssertionError();
  }

  /**
   * Checks whether this special property's value depends on the config, meaning conversions to and
   * from these special properties might require additional information such as config when
   * representing or evaluating them.
   */
  public final boolean isConfigDependent() {
    switch (this) {
      case KEY:
      case KIND:
      case SPLITS:
      case UNAPPLIED_LOG_TIMESTAMP_US:
      case NOT_SPECIAL:
        return false;
      case SCATTER:
        return true;
    }
    throw new AssertionError();
  }

  /** Whether this special property is indexed normally (true for {@link #SCATTER} and normal properties). */
  public final boolean legacyIsPropertyIndexedNormally() {
    // This switch expression must be exhaustive, so adding a constant fails to compile here
    // instead of failing at run time.
    return switch (this) {
      case KEY, KIND, SPLITS, UNAPPLIED_LOG_TIMESTAMP_US -> false;
      case SCATTER, NOT_SPECIAL -> true;
    };
  }
}
