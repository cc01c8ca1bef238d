/*
 * Holds a database UUID as bytes in an immutable value class, built either at once through create
 * or step by step through the generated builder, and prints the UUID as base16 text.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.MoreObjects;
import com.google.common.io.BaseEncoding;
import com.google.errorprone.annotations.Immutable;
import com.google.protobuf.ByteString;

/**
 * A reference to a database identified by its UUID.
 */
@Immutable
@AutoValue
public abstract class InternalDatabaseRef {

  /** The database's UUID. */
  public abstract ByteString uuid();

  public static InternalDatabaseRef create(ByteString uuid) {
    return new AutoValue_InternalDatabaseRef(uuid);
  }

  /**
   * Memoized, so the hex string is built once per instance; a 16-byte UUID prints as 32 uppercase
   * hex characters.
   */
  @Override
  @Memoized
  public String toString() {
    return MoreObjects.toStringHelper(InternalDatabaseRef.class)
        .add("uuid", BaseEncoding.base16().encode(uuid().toByteArray()))
        .toString();
  }

  public static Builder builder() {
    return new $AutoValue_InternalDatabaseRef.Builder();
  }

  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder uuid(ByteString value);

    /**
     * The uuid property is not nullable, so AutoValue makes build throw if uuid was never set.
     */
    public abstract InternalDatabaseRef build();
  }
}
