/*
 * Holds the six components of a Cursor value and gives it value semantics. The constructor rejects
 * a null category or indexValues, and equals and hashCode use all six fields, comparing the byte
 * array by content. Equals reads the other Cursor through its accessors, so any Cursor
 * implementation can be on the other side.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import java.util.Arrays;

import javax.annotation.Nullable;

abstract class $AutoValue_Cursor extends Cursor {

  private final Cursor.Category category;

  /**
   * May be null. The array passed in is kept as is, so later writes to that array show through
   * rawIndexKey(), equals and hashCode.
   */
  private final @Nullable byte[] rawIndexKey;

  private final @Nullable EntityRef key;

  private final ImmutableList<IndexValue> indexValues;

  private final @Nullable ImmutableList<PropertyPath> propertyPaths;

  private final boolean before;

  $AutoValue_Cursor(
      Cursor.Category category,
      @Nullable byte[] rawIndexKey,
      @Nullable EntityRef key,
      ImmutableList<IndexValue> indexValues,
      @Nullable ImmutableList<PropertyPath> propertyPaths,
      boolean before) {
    if (category == null) {
      throw new NullPointerException("Null category");
    }
    this.category = category;
    this.rawIndexKey = rawIndexKey;
    this.key = key;
    if (indexValues == null) {
      throw new NullPointerException("Null indexValues");
    }
    this.indexValues = indexValues;
    this.propertyPaths = propertyPaths;
    this.before = before;
  }

  @Override
  protected Cursor.Category category() {
    return category;
  }

  @Override
  public @Nullable byte[] rawIndexKey() {
    return rawIndexKey;
  }

  @Override
  public @Nullable EntityRef key() {
    return key;
  }

  @Override
  public ImmutableList<IndexValue> indexValues() {
    return indexValues;
  }

  @Override
  public @Nullable ImmutableList<PropertyPath> propertyPaths() {
    return propertyPaths;
  }

  @Override
  public boolean before() {
    return before;
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof Cursor) {
      Cursor that = (Cursor) o;
      // When the other object is of this class, its array is read directly instead of through
      // rawIndexKey(). Either way, Arrays.equals treats two nulls as equal and compares non-null
      // arrays element by element.
      return this.category.equals(that.category())
          && Arrays.equals(this.rawIndexKey, (that instanceof $AutoValue_Cursor) ? ((($AutoValue_Cursor) that).rawIndexKey) : that.rawIndexKey())
          && (this.key == null ? that.key() == null : this.key.equals(that.key()))
          && this.indexValues.equals(that.indexValues())
          && (this.propertyPaths == null ? that.propertyPaths() == null : this.propertyPaths.equals(that.propertyPaths()))
          && this.before == that.before();
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds each field in declaration order: multiply the running value by 1000003, then XOR in
    // the field's hash. A null reference contributes 0, and the byte array contributes
    // Arrays.hashCode.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.category.hashCode();
    h$ *= 1000003;
    h$ ^= Arrays.hashCode(this.rawIndexKey);
    h$ *= 1000003;
    h$ ^= (key == null) ? 0 : this.key.hashCode();
    h$ *= 1000003;
    h$ ^= this.indexValues.hashCode();
    h$ *= 1000003;
    h$ ^= (propertyPaths == null) ? 0 : this.propertyPaths.hashCode();
    h$ *= 1000003;
    // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
    h$ ^= before ? 1231 : 1237;
    return h$;
  }

}
