/*
 * Immutable pairing of a property path with the index value projected for it. The constructor
 * throws NullPointerException on a null argument, checking path before indexValue. equals,
 * hashCode and toString all use both fields.
 */
package com.google.cloud.datastore.core.rep;

import org.jspecify.nullness.Nullable;

final class AutoValue_ProjectedProperty extends ProjectedProperty {

  private final PropertyPath path;

  private final IndexValue indexValue;

  AutoValue_ProjectedProperty(
      PropertyPath path,
      IndexValue indexValue) {
    if (path == null) {
      throw new NullPointerException("Null path");
    }
    this.path = path;
    if (indexValue == null) {
      throw new NullPointerException("Null indexValue");
    }
    this.indexValue = indexValue;
  }

  @Override
  public PropertyPath path() {
    return path;
  }

  @Override
  public IndexValue indexValue() {
    return indexValue;
  }

  @Override
  public String toString() {
    return "ProjectedProperty{"
        + "path=" + path + ", "
        + "indexValue=" + indexValue
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof ProjectedProperty) {
      ProjectedProperty that = (ProjectedProperty) o;
      return this.path.equals(that.path())
          && this.indexValue.equals(that.indexValue());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // For each field in turn, multiplies by 1000003 and then XORs in that field's hash; int
    // overflow simply wraps. The field order matches equals, so equal objects hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= path.hashCode();
    h$ *= 1000003;
    h$ ^= indexValue.hashCode();
    return h$;
  }

}
