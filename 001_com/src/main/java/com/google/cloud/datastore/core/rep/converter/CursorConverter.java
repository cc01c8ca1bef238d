/*
 * Converts query cursors to and from version-1 QueryResumeToken messages. In the forward
 * direction, the cursor's index values are converted in order, and the cursor key, mapped by a
 * caller-supplied function, is appended as the last index value. The fingerprint and remaining
 * offset are always set, and the remaining limit only in some cases. In the backward direction,
 * the last index value is read back as the key and all earlier ones as the cursor's index values.
 * Both directions therefore depend on the key being last.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.proto.QueryResumeToken;
import com.google.common.collect.ImmutableList;
import com.google.protobuf.Int32Value;

import java.util.List;
import java.util.function.Function;

import javax.annotation.Nullable;

/** Converts over {@link com.google.cloud.datastore.core.rep.Cursor}s. */
public class CursorConverter {

  /**
   * Shared instance; the constructor is private and every method shown is static.
   */
  public static final CursorConverter INSTANCE = new CursorConverter();

  private CursorConverter() {}

  /**
   * Converts a {@link Cursor} to a {@link QueryResumeToken}.
   */
  public static QueryResumeToken toQueryResumeToken(
      Cursor cursor,
      Function<EntityRef, IndexValue.EntityRef> entityRefToIndexValue,
      long queryFingerprint,
      int offsetRemaining,
      int limitRemaining) {
    QueryResumeToken.V1.Builder apiQrtV1Builder =
        QueryResumeToken.V1.newBuilder().setFingerprint(queryFingerprint);
    // Values are appended in the cursor's order, which toCursor keeps when it rebuilds the list.
    for (IndexValue indexValue : cursor.indexValues()) {
      com.google.cloud.datastore.core.rep.proto.IndexValue apiIndexValue =
          IndexValueFromRepConverter.INSTANCE.convertIndexValue(indexValue);
      apiQrtV1Builder.addIndexValues(apiIndexValue);
    }
    EntityRef keyEntityRef = cursor.key();
    // The caller decides how the key is expressed as an index value before it is converted
    // relative to the database.
    IndexValue.EntityRef keyIndexValue = entityRefToIndexValue.apply(keyEntityRef);
    com.google.cloud.datastore.core.rep.proto.IndexValue apiKeyEntityRefIndexValue =
        IndexValueFromRepConverter.INSTANCE.convertEntityRefRelDatabase(keyIndexValue);
    // The key goes last, after every index value, because toCursor takes the final entry as the
    // key.
    apiQrtV1Builder.addIndexValues(apiKeyEntityRefIndexValue).setOffsetRemaining(offsetRemaining);
    // The remaining limit is only recorded once the offset has been used up.
    if (limitRemaining >= 0 && offsetRemaining == 0) {
      Int32Value limitRemainingInt32Value = Int32Value.of(limitRemaining);
      apiQrtV1Builder.setLimitRemaining(limitRemainingInt32Value);
    }
    return QueryResumeToken.newBuilder().setV1(apiQrtV1Builder.build()).build();
  }

  public static Cursor toCursor(
      QueryResumeToken queryResumeToken, DatabaseRef databaseRef,
      Function<IndexValue.EntityRef, EntityRef> indexValueToEntityRef)
      throws InvalidConversionException {
    // Delegates with null field names.
    return toCursor(queryResumeToken, databaseRef, indexValueToEntityRef, null);
  }

  /**
   * Converts a {@link QueryResumeToken} to a {@link Cursor}.
   *
   * @param indexValueToEntityRef converts embedded {@link IndexValue.EntityRef}s into some other
   *     {@link EntityRef}'s, so that the cursor can better represent the other criteria that is
   *     being compared in queries.
   */
  public static Cursor toCursor(
      QueryResumeToken queryResumeToken,
      DatabaseRef databaseRef,
      Function<IndexValue.EntityRef, EntityRef> indexValueToEntityRef,
      @Nullable ImmutableList<PropertyPath> fieldNames)
      throws InvalidConversionException {
    QueryResumeToken.V1 apiQrtV1 = queryResumeToken.getV1();
    List<com.google.cloud.datastore.core.rep.proto.IndexValue> apiIndexValues =
        apiQrtV1.getIndexValuesList();
    // The token must hold at least one index value. With three values, indexes 0 and 1 become
    // index values and index 2 becomes the key. With none, keyIndex is -1 and get throws.
    int keyIndex = apiIndexValues.size() - 1;
    com.google.cloud.datastore.core.rep.proto.IndexValue apiIndexValueEntityRef =
        apiIndexValues.get(keyIndex);
    IndexValue.EntityRef keyIndexValue =
        IndexValueToRepConverter.INSTANCE.convertEntityRefRelDatabase(
            databaseRef, apiIndexValueEntityRef);
    // The caller's function may turn the key into a different EntityRef that better matches what
    // the query compares.
    EntityRef keyEntityRef = indexValueToEntityRef.apply(keyIndexValue);
    ImmutableList.Builder<IndexValue> indexValuesBuilder = ImmutableList.builder();
    // Stops before keyIndex so the key is not added again as an ordinary index value.
    for (int i = 0; i < keyIndex; i++) {
      com.google.cloud.datastore.core.rep.proto.IndexValue apiIndexValue = apiIndexValues.get(i);
      IndexValue indexValue =
          IndexValueToRepConverter.INSTANCE.convertIndexValue(databaseRef, apiIndexValue);
      indexValuesBuilder.add(indexValue);
    }
    // fieldNames may be null here, as it always is when called through the three-argument
    // overload.
    return Cursor.after(keyEntityRef, fieldNames, indexValuesBuilder.build());
  }
}
