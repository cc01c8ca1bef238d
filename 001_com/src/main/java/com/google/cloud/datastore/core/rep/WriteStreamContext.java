/*
 * Pairs a write stream ref with an ack version; Write carries it as an optional field.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;

@AutoValue
public abstract class WriteStreamContext {

  public abstract WriteStreamRef ref();

  public abstract long ackVersion();

  public static WriteStreamContext create(WriteStreamRef ref, long ackVersion) {
    return new AutoValue_WriteStreamContext(ref, ackVersion);
  }
}
