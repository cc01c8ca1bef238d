/*
 * Turns IndexValues back into model values. convertIndexValue handles only numbers, keeping the
 * double or long form, and rejects every other type. convertEntityRef rebuilds an EntityRef from
 * an index entity reference: the path is read as alternating collection-id and resource-id
 * segments, and each pair becomes one path element within a partition built from the database ref
 * and namespace.
 */
package com.google.cloud.datastore.core.index.firestore;

import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.Value;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

/** Converts an {@link IndexValue} to a Firestore {@link Value}. */
public class FirestoreIndexValueToValueConverter {

  public static final FirestoreIndexValueToValueConverter INSTANCE =
      new FirestoreIndexValueToValueConverter();

  public Value convertIndexValue(IndexValue indexValue) {
    switch (indexValue.type()) {
      case LEGACY_USER:
      case MAP:
      case ARRAY:
      case GEO_POINT:
      case ENTITY_REF:
      case BYTES:
      case STRING:
      case TIMESTAMP:
      case BOOLEAN:
      case NULL:
      case ABSENT_TYPE:
        // Every non-number type is refused with an IllegalArgumentException naming the type;
        // UNMATCHABLE_TYPE instead raises AssertionError.
        throw new IllegalArgumentException("Unsupported IndexValue type " + indexValue.type());
      case NUMBER:
        if (indexValue.isNumberDouble()) {
          return Value.createDouble(indexValue.asNumberDouble());
        } else {
          return Value.createLong(indexValue.asNumberLong());
        }
      case UNMATCHABLE_TYPE:
        throw new AssertionError("impossible");
    }
    throw new AssertionError("unreachable");
  }

  public EntityRef convertEntityRef(IndexValue.EntityRef entityRefIV) {
    // These preconditions throw IllegalArgumentException when the namespace, the segment array or
    // its last segment is shallow-truncated. An empty segment array skips the last-segment check.
    Preconditions.checkArgument(!entityRefIV.namespaceId().isShallowTruncated());
    Preconditions.checkArgument(!entityRefIV.segments().isShallowTruncated());
    PartitionRef partitionRef =
        PartitionRef.create(entityRefIV.databaseRef(), entityRefIV.namespaceId().asString());
    ImmutableList<IndexValue> segmentsArray = entityRefIV.segments().asArray();
    int numSegments = segmentsArray.size();
    Preconditions.checkArgument(
        numSegments == 0 || !segmentsArray.get(numSegments-1).isShallowTruncated());
    ImmutableList.Builder<EntityRef.PathElement> entityRefPathBuilder = ImmutableList.builder();

    // Steps two at a time: segments ["users", 42, "posts", "a"] yield the path elements (users,
    // number 42) and (posts, string a).
    for (int kindIndex = 0; kindIndex < numSegments; kindIndex += 2) {
      IndexValue collectionIdSegment = segmentsArray.get(kindIndex);
      IndexValue resourceIdSegment = segmentsArray.get(kindIndex + 1);
      String collectionId = collectionIdSegment.asString();
      EntityRef.ResourceId resourceId;
      switch (resourceIdSegment.type()) {
        case NUMBER:
          long resourceIdLong = resourceIdSegment.asNumberLong();
          resourceId = EntityRef.ResourceId.ofNumber(resourceIdLong);
          break;
        case STRING:
          String resourceIdString = resourceIdSegment.asString();
          resourceId = EntityRef.ResourceId.ofString(resourceIdString);
          break;
        // A resource-id segment of any other type passes a null resource id to PathElement.create.
        default:
          resourceId = null;
      }
      EntityRef.PathElement entityRefPathElement =
          EntityRef.PathElement.create(collectionId, resourceId);
      entityRefPathBuilder.add(entityRefPathElement);
    }

    return EntityRef.create(partitionRef, entityRefPathBuilder.build());
  }

  private FirestoreIndexValueToValueConverter() {}
}
