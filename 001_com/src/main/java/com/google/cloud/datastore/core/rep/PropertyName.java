/*
 * Wraps a property name string together with its special-property descriptor, computed once when
 * the name is made. create always yields a name, using NOT_SPECIAL for ordinary strings, while
 * specialLookup yields one only for special strings. Equality, hashing and ordering use the string
 * alone; the descriptor is derived from the string, so it cannot make equal strings unequal.
 */
package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.common.UnicodeComparator;
import com.google.cloud.datastore.core.names.Names;
import com.google.errorprone.annotations.Immutable;
import javax.annotation.Nullable;

/** The name of a property, ordered by Unicode code point (UTF-8 byte order). */
@Immutable
public final class PropertyName implements Comparable<PropertyName> {

  /**
   * Built through create at class initialization, so its descriptor is looked up like any other
   * name's.
   */
  public static final PropertyName KEY = create(SpecialPropertyDescriptor.KEY.asString());

  private final String string;
  private final SpecialPropertyDescriptor special;

  private PropertyName(String string, SpecialPropertyDescriptor special) {
    this.string = string;
    this.special = special;
  }

  public static PropertyName create(String string) {
    SpecialPropertyDescriptor special = specialDescriptor(string);
    // Ordinary names get NOT_SPECIAL rather than null, so special() never returns null.
    return new PropertyName(string, special == null ? SpecialPropertyDescriptor.NOT_SPECIAL : special);
  }

  /** The name if it is a special property's, else null. */
  @Nullable
  public static PropertyName specialLookup(String string) {
    SpecialPropertyDescriptor special = specialDescriptor(string);
    return special == null ? null : new PropertyName(string, special);
  }

  @Nullable
  private static SpecialPropertyDescriptor specialDescriptor(String string) {
    // Names that are not reserved cannot be special, so they skip the scan over all descriptor
    // values.
    if (!Names.isNameReserved(string)) {
      return null;
    }
    for (SpecialPropertyDescriptor special : SpecialPropertyDescriptor.values()) {
      // NOT_SPECIAL is skipped so that its string can never be matched as a special name.
      if (special != SpecialPropertyDescriptor.NOT_SPECIAL && special.asString().equals(string)) {
        return special;
      }
    }
    return null;
  }

  public String string() {
    return string;
  }

  public SpecialPropertyDescriptor special() {
    return special;
  }

  public boolean isKey() {
    return special == SpecialPropertyDescriptor.KEY;
  }

  /** Whether the name has the reserved form __name__. */
  public boolean isReserved() {
    return Names.isNameReserved(string);
  }

  @Override
  public int compareTo(PropertyName other) {
    return UnicodeComparator.INSTANCE.compare(string, other.string);
  }

  @Override
  public boolean equals(Object object) {
    return object instanceof PropertyName && string.equals(((PropertyName) object).string);
  }

  @Override
  public int hashCode() {
    return string.hashCode();
  }

  @Override
  public String toString() {
    return string;
  }
}
