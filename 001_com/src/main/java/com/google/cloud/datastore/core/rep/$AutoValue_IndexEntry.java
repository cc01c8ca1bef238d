/*
 * Holds one immutable index entry made of a serving index, an optional ancestor value, an ordered
 * list of index values and an entity reference. The constructor rejects a null for every part
 * except the ancestor, so only ancestorValue() can return null. equals and hashCode use all four
 * parts and treat two null ancestors as equal, so entries can be set members or map keys.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

abstract class $AutoValue_IndexEntry extends IndexEntry {

  private final ServingIndex index;

  /**
   * May be null; equals, hashCode and toString each handle the null case instead of failing.
   */
  private final IndexValue ancestorValue;

  private final ImmutableList<IndexValue> values;

  private final EntityRef entityRef;

  $AutoValue_IndexEntry(
      ServingIndex index,
      @Nullable IndexValue ancestorValue,
      ImmutableList<IndexValue> values,
      EntityRef entityRef) {
    if (index == null) {
      throw new NullPointerException("Null index");
    }
    this.index = index;
    this.ancestorValue = ancestorValue;
    if (values == null) {
      throw new NullPointerException("Null values");
    }
    this.values = values;
    if (entityRef == null) {
      throw new NullPointerException("Null entityRef");
    }
    this.entityRef = entityRef;
  }

  @Override
  public ServingIndex index() {
    return index;
  }

  @Override
  public @Nullable IndexValue ancestorValue() {
    return ancestorValue;
  }

  @Override
  public ImmutableList<IndexValue> values() {
    return values;
  }

  @Override
  public EntityRef entityRef() {
    return entityRef;
  }

  @Override
  public String toString() {
    return "IndexEntry{"
        + "index=" + index + ", "
        + "ancestorValue=" + ancestorValue + ", "
        + "values=" + values + ", "
        + "entityRef=" + entityRef
        + "}";
  }

  /**
   * Matches any IndexEntry by reading the other side through its accessors; list equality is
   * positional, so the same values in another order do not match.
   */
  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexEntry) {
      IndexEntry that = (IndexEntry) o;
      return this.index.equals(that.index())
          && (this.ancestorValue == null ? that.ancestorValue() == null : this.ancestorValue.equals(that.ancestorValue()))
          && this.values.equals(that.values())
          && this.entityRef.equals(that.entityRef());
    }
    return false;
  }

  /**
   * Starts at 1, then for each part multiplies by 1000003 and XORs in that part's hash; a null
   * ancestor adds 0, which matches equals.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= index.hashCode();
    h$ *= 1000003;
    h$ ^= (ancestorValue == null) ? 0 : ancestorValue.hashCode();
    h$ *= 1000003;
    h$ ^= values.hashCode();
    h$ *= 1000003;
    h$ ^= entityRef.hashCode();
    return h$;
  }

}
