/*
 * Reduces a list-documents request or a partition-query request to a long by feeding selected
 * fields, in a fixed order, into a hasher from the injected HashFunction. Requests with the same
 * values in those fields always get the same fingerprint.
 */
package com.google.cloud.datastore.core.firestorev1.converter;

import com.google.common.hash.HashFunction;
import com.google.common.hash.Hasher;
import com.google.firestore.v1.ListDocumentsRequest;
import com.google.firestore.v1.PartitionQueryRequest;

import java.nio.charset.StandardCharsets;

/** Defines fingerprints for {@link ListDocumentsRequest} and {@link PartitionQueryRequest}. */
public class FirestoreV1QueryFingerprinter {

  private final HashFunction hashFunction;

  public FirestoreV1QueryFingerprinter(HashFunction hashFunction) {
    this.hashFunction = hashFunction;
  }

  public long fingerprintFor(ListDocumentsRequest request) {
    Hasher hasher = hashFunction.newHasher();
    hasher.putString(request.getParent(), StandardCharsets.UTF_8);
    hasher.putString(request.getCollectionId(), StandardCharsets.UTF_8);
    hasher.putBoolean(request.getShowMissing());
    hasher.putString(request.getOrderBy(), StandardCharsets.UTF_8);
    // The mask adds its serialized proto bytes only when it is set.
    if (request.hasMask()) {
      hasher.putBytes(request.getMask().toByteArray());
    }
    // Guava's asLong needs a hash of at least 64 bits, so the injected function must produce one.
    return hasher.hash().asLong();
  }

  public long fingerprintFor(PartitionQueryRequest request) {
    Hasher hasher = hashFunction.newHasher();
    hasher.putString(request.getParent(), StandardCharsets.UTF_8);
    // toIntExact throws ArithmeticException when the count falls outside int range, for example
    // 3,000,000,000.
    hasher.putInt(Math.toIntExact(request.getPartitionCount()));
    // Only the first collection in the from list is hashed; an empty list hashes the empty string.
    String collectionId =
        request.getStructuredQuery().getFromList().isEmpty()
            ? ""
            : request.getStructuredQuery().getFromList().get(0).getCollectionId();
    hasher.putString(collectionId, StandardCharsets.UTF_8);
    return hasher.hash().asLong();
  }
}
