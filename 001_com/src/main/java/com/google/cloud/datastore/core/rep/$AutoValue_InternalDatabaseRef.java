/*
 * Identifies a database by a single uuid ByteString and offers a builder to assemble it. Equality
 * and hashing use only the uuid, so two refs holding the same bytes are equal.
 */
package com.google.cloud.datastore.core.rep;

import com.google.protobuf.ByteString;

import org.jspecify.nullness.Nullable;

abstract class $AutoValue_InternalDatabaseRef extends InternalDatabaseRef {

  private final ByteString uuid;

  $AutoValue_InternalDatabaseRef(
      ByteString uuid) {
    if (uuid == null) {
      throw new NullPointerException("Null uuid");
    }
    this.uuid = uuid;
  }

  @Override
  public ByteString uuid() {
    return uuid;
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof InternalDatabaseRef) {
      InternalDatabaseRef that = (InternalDatabaseRef) o;
      return this.uuid.equals(that.uuid());
    }
    return false;
  }

  /**
   * Folds the uuid hash into the starting value 1 after multiplying by 1000003, so the result
   * depends only on the uuid.
   */
  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= uuid.hashCode();
    return h$;
  }

  /**
   * The setter rejects null at once, and build() throws IllegalStateException with "Missing
   * required properties: uuid" when uuid() was never called.
   */
  static class Builder extends InternalDatabaseRef.Builder {
    private ByteString uuid;
    Builder() {
    }
    @Override
    public InternalDatabaseRef.Builder uuid(ByteString uuid) {
      if (uuid == null) {
        throw new NullPointerException("Null uuid");
      }
      this.uuid = uuid;
      return this;
    }
    @Override
    public InternalDatabaseRef build() {
      if (uuid == null) {
        String missing = " uuid";
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_InternalDatabaseRef(
          this.uuid);
    }
  }

}
