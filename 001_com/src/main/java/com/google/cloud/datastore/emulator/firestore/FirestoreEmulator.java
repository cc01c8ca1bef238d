/*
 * Builds the emulator's two parts from one config: the time source is taken from the config
 * unchanged, and a new CloudFirestoreV1Router is built from the whole config; the generated
 * AutoValue class stores both.
 */
package com.google.cloud.datastore.emulator.firestore;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.emulator.impl.CloudFirestoreV1Router;
import com.google.cloud.datastore.emulator.impl.FirestoreEmulatorConfig;
import com.google.common.time.TimeSource;

/**
 * Class responsible for providing an emulated datastore to answer various gRPC endpoints.
 */
@AutoValue
public abstract class FirestoreEmulator {
  public abstract TimeSource timeSource();

  public abstract CloudFirestoreV1Router firestoreV1Router();

  public static FirestoreEmulator fromConfig(FirestoreEmulatorConfig config) {
    TimeSource timeSource = config.timeSource();
    CloudFirestoreV1Router firestoreV1Router = new CloudFirestoreV1Router(config);

    return new AutoValue_FirestoreEmulator(timeSource, firestoreV1Router);
  }
}
