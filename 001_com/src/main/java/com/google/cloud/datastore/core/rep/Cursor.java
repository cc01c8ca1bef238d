package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.io.BaseEncoding;

import javax.annotation.Nullable;

/** Class representing a cursor which an user can pass in a Cloud Datastore request. */
@AutoValue
public abstract class Cursor {

  /** Different categories of cursor. */
  protected enum Category {
    /** Empty cursor. */
    EMPTY,

    /** A cursor pointing to a raw index key. */
    RAW_INDEX,

    /** Other cursors. */
    REGULAR
  }

  /** Empty cursor. */
  public static final Cursor EMPTY =
      new AutoValue_Cursor(
          Category.EMPTY,
          null,
          null,
          ImmutableList.of(),
          ImmutableList.of(),
          /* before= */ false);

  /** Cursor pointing to the first raw index entry. */
  public static final Cursor RAW_INDEX_KEY_FIRST =
      new AutoValue_Cursor(
          Category.RAW_INDEX,
          null,
          null,
          ImmutableList.of(),
          ImmutableList.of(),
          /* before= */ false);

  /** Cursor pointing to the start of the query. */
  public static final Cursor START =
      new AutoValue_Cursor(
          Category.REGULAR,
          null,
          null,
          ImmutableList.of(),
          ImmutableList.of(),
          /* before= */ true);

  /** Cursor pointing to the end of the query. */
  public static final Cursor END =
      new AutoValue_Cursor(
          Category.REGULAR,
          null,
          null,
          ImmutableList.of(),
          ImmutableList.of(),
          /* before= */ false);

  /**
   * Creates cursor after a certain key.
   *
   * @param key Key of the entity.
   * @param propertyPaths Paths of properties the cursor sees.
   * @param indexValues Index values which the cursor is pointing to.
   */
  public static Cursor after(
      EntityRef key,
      @Nullable ImmutableList<PropertyPath> propertyPaths,
      ImmutableList<IndexValue> indexValues) {
    // Unlike create, this rejects a null key with a NullPointerException.
    Preconditions.checkNotNull(key);
    return create(key, propertyPaths, indexValues, /* before= */ false);
  }

  /**
   * Creates regular cursor.
   *
   * @param key Key of the entity.
   * @param propertyPaths Paths of properties the cursor sees.
   * @param indexValues Index values which the cursor is pointing to.
   * @param before Determines if the cursor is pointing to the range before the regular cursor. If
   *     false then the cursor is pointing to the range after the regular cursor
   */
  public static Cursor create(
      @Nullable EntityRef key,
      @Nullable ImmutableList<PropertyPath> propertyPaths,
      ImmutableList<IndexValue> indexValues,
      boolean before) {
    // AutoValue constructor arguments follow accessor declaration order (category, rawIndexKey,
    // key, indexValues, propertyPaths, before), not this method's parameter order.
    return new AutoValue_Cursor(Category.REGULAR, null, key, indexValues, propertyPaths, before);
  }

  /**
   * Creates cursor pointing to the input rawIndexKey.
   *
   * @param rawIndexKey Index key which the cursor is pointing to.
   * @param before Determines if the cursor is pointing to the range before the regular cursor. If
   *     false then the cursor is pointing to the range after the regular cursor
   */
  public static Cursor createRawIndex(byte[] rawIndexKey, boolean before) {
    // Raw-index cursors never carry a key, and both of their lists are empty.
    Preconditions.checkNotNull(rawIndexKey);
    return new AutoValue_Cursor(
        Category.RAW_INDEX, rawIndexKey, null, ImmutableList.of(), ImmutableList.of(), before);
  }

  /** Category to which the cursor belongs. */
  protected abstract Category category();

  /** Raw index key on which the Cursor points to. */
  public abstract @Nullable byte[] rawIndexKey();

  /** Key on which the Cursor points to. */
  public abstract @Nullable EntityRef key();

  /** Value the cursor is pointing to. */
  public abstract ImmutableList<IndexValue> indexValues();

  /** Paths of properties that are seen for a cursor. */
  public abstract @Nullable ImmutableList<PropertyPath> propertyPaths();

  /**
   * Determines if the cursor is pointing to the range before the regular cursor. If false then the
   * cursor is pointing to the range after the regular cursor.
   */
  public abstract boolean before();

  /**
   * EMPTY cursors are neither raw-index nor regular, so both checks return false for them.
   */
  public boolean isRawIndex() {
    return category() == Category.RAW_INDEX;
  }

  public boolean isRegular() {
    return category() == Category.REGULAR;
  }

  /** Creates cursor's toString. */
  @Memoized
  @Override
  public String toString() {
    // The result is computed once per instance and cached. For example, a regular cursor with
    // before true, index values 1 and 2, and key k prints "before (1, 2, k)"; START prints "before
    // ()".
    StringBuilder builder = new StringBuilder();
    builder.append(before() ? "before (" : "after (");
    switch (category()) {
      case RAW_INDEX:
        // The raw key bytes are shown as standard base64.
        if (rawIndexKey() != null) {
          builder.append(BaseEncoding.base64().encode(rawIndexKey()));
        }
        break;
      case REGULAR:
        Joiner.on(", ").appendTo(builder, indexValues());
        break;
      case EMPTY:
        break;
      default:
        break;
    }
    if (key() != null) {
      // The separator is added only when index values were printed before the key. This keeps a
      // key-only cursor as "after (k)" rather than "after (, k)".
      if (!indexValues().isEmpty()) {
        builder.append(", ");
      }
      builder.append(key());
    }
    builder.append(')');
    return builder.toString();
  }
}
