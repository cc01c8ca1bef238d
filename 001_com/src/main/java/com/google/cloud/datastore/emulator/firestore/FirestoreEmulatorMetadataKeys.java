package com.google.cloud.datastore.emulator.firestore;

import io.grpc.Context;
import io.grpc.Metadata;

import javax.annotation.concurrent.Immutable;

/**
 * Metadata keys used to identify per-request configuration or client info.
 */
@Immutable
public enum FirestoreEmulatorMetadataKeys {
  /** The “Authorization” metadata key. */
  AUTHORIZATION("Authorization"),
  /** The “google-cloud-resource-prefix” metadata key. */
  DATABASE_REF("google-cloud-resource-prefix"),
  /** The gapic routing header. */
  GAPIC_ROUTING_HEADER("x-goog-request-params"),
  /**
   * Each constant keeps the same name for its Context key and its Metadata key, so a header read
   * from metadata can be stored under the matching context key.
   */
  ;

  private final Context.Key<String> context;
  private final Metadata.Key<String> metadata;

  FirestoreEmulatorMetadataKeys(String keyName) {
    this.context = Context.key(keyName);
    // Values use the ASCII marshaller, so these keys carry text headers, not binary ones; binary
    // keys would need a "-bin" suffix.
    this.metadata = Metadata.Key.of(keyName, Metadata.ASCII_STRING_MARSHALLER);
  }

  /**
   * Returns the {@link io.grpc.Context.Key} that can be used to store the value of this metadata
   * key in the Context.
   */
  public io.grpc.Context.Key<String> contextKey() {
    return context;
  }

  /** Returns the {@link Metadata.Key} that is used to find entries in a metadata map. */
  public Metadata.Key<String> metadataKey() {
    return metadata;
  }
}
