/*
 * Packs the state needed to resume a query, namely its fingerprint, an after-cursor carrying a
 * key, and the remaining offset and limit, into a QueryResumeToken. It keeps no state, so the
 * single shared INSTANCE serves all callers.
 */
package com.google.cloud.datastore.core.firestorev1.converter;

import com.google.cloud.datastore.core.index.firestore.ValueToFirestoreIndexValueConverter;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.converter.CursorConverter;
import com.google.cloud.datastore.core.rep.proto.QueryResumeToken;
import com.google.common.base.Preconditions;

/** Converter library for firestore rpc query types and rep types. */
public class FirestoreV1QueryFromRepConverter {

  public static final FirestoreV1QueryFromRepConverter INSTANCE =
      new FirestoreV1QueryFromRepConverter();

  private FirestoreV1QueryFromRepConverter() {}

  public QueryResumeToken convertQueryResumeState(
      long queryFingerprint, Cursor cursor, int offsetRemaining, int limitRemaining) {
    // Each precondition throws IllegalArgumentException. The cursor must be regular, must point
    // after a position and must carry a key.
    Preconditions.checkArgument(cursor.isRegular(), "Expected regular cursor.");
    Preconditions.checkArgument(!cursor.before(), "Expected after cursor.");
    Preconditions.checkArgument(cursor.key() != null, "Expected cursor with key.");
    // Entity refs inside the cursor are encoded with the default index value converter, through
    // its method that ignores the threshold.
    return CursorConverter.toQueryResumeToken(
        cursor,
        ValueToFirestoreIndexValueConverter.DEFAULT::partConvertEntityRefIgnoreThreshold,
        queryFingerprint,
        offsetRemaining,
        limitRemaining);
  }
}
