/*
 * Immutable holder of a datastore value: its indexing setting, meaning and type, a long field, an
 * Object field and an optional protobuf UnknownFieldSet. Every field except the unknown field set
 * must be non-null. No equals, hashCode or toString is defined here, so those come from Value or
 * its supertypes.
 */
package com.google.cloud.datastore.core.rep;

import com.google.protobuf.UnknownFieldSet;

import javax.annotation.Nullable;

@SuppressWarnings({"unchecked", "GuardedBy", "nullness"})
final class AutoValue_Value extends Value {

  private final Value.DatastoreIndexing datastoreIndexing;

  private final Value.Meaning meaning;

  private final Value.Type type;

  private final long unboxed;

  private final Object boxed;

  @SuppressWarnings("Immutable")
  private final @Nullable UnknownFieldSet unknownFieldSet;

  AutoValue_Value(
      Value.DatastoreIndexing datastoreIndexing,
      Value.Meaning meaning,
      Value.Type type,
      long unboxed,
      Object boxed,
      @Nullable UnknownFieldSet unknownFieldSet) {
    if (datastoreIndexing == null) {
      throw new NullPointerException("Null datastoreIndexing");
    }
    this.datastoreIndexing = datastoreIndexing;
    if (meaning == null) {
      throw new NullPointerException("Null meaning");
    }
    this.meaning = meaning;
    if (type == null) {
      throw new NullPointerException("Null type");
    }
    this.type = type;
    // unboxed is a primitive long and takes any value, including 0, while boxed below must still
    // be non-null.
    this.unboxed = unboxed;
    if (boxed == null) {
      throw new NullPointerException("Null boxed");
    }
    this.boxed = boxed;
    this.unknownFieldSet = unknownFieldSet;
  }

  @Override
  public Value.DatastoreIndexing datastoreIndexing() {
    return datastoreIndexing;
  }

  @Override
  public Value.Meaning meaning() {
    return meaning;
  }

  @Override
  public Value.Type type() {
    return type;
  }

  // Package-private, unlike the public accessors, so only code in this package reads the raw long
  // and Object fields.
  @Override
  long unboxed() {
    return unboxed;
  }

  @Override
  Object boxed() {
    return boxed;
  }

  @Override
  public @Nullable UnknownFieldSet unknownFieldSet() {
    return unknownFieldSet;
  }

}
