package com.google.cloud.datastore.core.firestorev1;

import java.util.Random;

/**
 * Generates automatically assigned Firestore V1 Document Ids.
 *
 * <p>Generated Document Ids are 20 characters from {@link #AUTO_ID_ALPHABET}.
 */
public final class FirestoreV1AutoIdGenerator {
  private static final String AUTO_ID_ALPHABET =
      "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

  private static final int AUTO_ID_LENGTH = 20;

  private FirestoreV1AutoIdGenerator() {}

  /**
   * Generates an automatically assigned Firestore v1 Document Id.
   */
  public static String generate(Random random) {
    StringBuilder autoId = new StringBuilder();
    int maxRandom = AUTO_ID_ALPHABET.length();
    for (int i = 0; i < AUTO_ID_LENGTH; ++i) {
      // Each of the 20 positions draws one of 62 characters, giving 62^20 possible ids. The
      // quality of the ids depends on the Random passed in.
      autoId.append(AUTO_ID_ALPHABET.charAt(random.nextInt(maxRandom)));
    }
    return autoId.toString();
  }
}
