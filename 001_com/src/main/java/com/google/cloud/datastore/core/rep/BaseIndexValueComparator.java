/*
 * Abstract Comparator over IndexValue that gives subclasses shared helpers for entity references,
 * geo points, arrays and maps, leaving compare(IndexValue, IndexValue) itself to them. The helpers
 * call that compare back for nested values, so the ordering of namespaces, segments, elements and
 * map entries comes from the subclass.
 */
package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.common.UnicodeComparator;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.protobuf.ByteString;
import com.google.type.LatLng;

import java.util.Comparator;
import java.util.Iterator;
import java.util.Map;

public abstract class BaseIndexValueComparator implements Comparator<IndexValue> {

  /**
   * Unsigned, so a byte 0x80 sorts after 0x7F, where a signed comparison would put it first.
   */
  protected static final Comparator<ByteString> BYTE_STRING_COMPARATOR =
      ByteString.unsignedLexicographicalComparator();

  /** Compare two IndexValue.EntityRef without considering `truncated`. */
  protected int compareEntityRefWithoutTruncated(
      IndexValue.EntityRef left, IndexValue.EntityRef right) {
    DatabaseRef leftDatabaseRef = left.databaseRef();
    DatabaseRef rightDatabaseRef = right.databaseRef();
    // Fields are compared from coarsest to finest, project id, database id, namespace and then
    // path segments, returning at the first difference.
    int comparison =
        UnicodeComparator.INSTANCE.compare(
            leftDatabaseRef.projectId(), rightDatabaseRef.projectId());
    if (comparison != 0) {
      return comparison;
    }
    comparison =
        UnicodeComparator.INSTANCE.compare(
            leftDatabaseRef.databaseId(), rightDatabaseRef.databaseId());
    if (comparison != 0) {
      return comparison;
    }
    comparison = compare(left.namespaceId(), right.namespaceId());
    if (comparison != 0) {
      return comparison;
    }

    // An absent segment list sorts after an explicitly empty array in either argument position;
    // every other pairing, including both absent, goes to compare.
    if (left.segments().isAbsent() && right.segments().equals(IndexValue.EMPTY_ARRAY)) {
      return 1;
    }
    if (right.segments().isAbsent() && left.segments().equals(IndexValue.EMPTY_ARRAY)) {
      return -1;
    }
    return compare(left.segments(), right.segments());
  }

  protected int compareGeoPoint(LatLng left, LatLng right) {
    // Latitude decides first and longitude breaks ties; Double.compare orders -0.0 before 0.0 and
    // puts NaN above every other value.
    int comparison = Double.compare(left.getLatitude(), right.getLatitude());
    if (comparison != 0) {
      return comparison;
    }
    return Double.compare(left.getLongitude(), right.getLongitude());
  }

  /** Compare two lists of index values element by element, without considering `truncated`. */
  protected int compareArrayWithoutTruncated(
      ImmutableList<IndexValue> left, ImmutableList<IndexValue> right) {
    int leftSize = left.size();
    int rightSize = right.size();
    // The shorter list sorts first on a shared prefix: [a] against [a, b] finds no difference in
    // one step, then Integer.compare(1, 2) returns -1.
    for (int i = 0, n = Math.min(leftSize, rightSize); i < n; i++) {
      int comparison = compare(left.get(i), right.get(i));
      if (comparison != 0) {
        return comparison;
      }
    }
    return Integer.compare(leftSize, rightSize);
  }

  protected int compareMapWithoutTruncated(
      ImmutableMap<IndexValue, IndexValue> left, ImmutableMap<IndexValue, IndexValue> right) {
    // Walks both maps in iteration order, pairing entries by position and comparing key then
    // value; if one map runs out first it sorts first, so {k: v} comes before {k: v, k2: v2}.
    Iterator<Map.Entry<IndexValue, IndexValue>> leftIt = left.entrySet().iterator();
    Iterator<Map.Entry<IndexValue, IndexValue>> rightIt = right.entrySet().iterator();
    while (true) {
      boolean leftHasNext = leftIt.hasNext();
      boolean rightHasNext = rightIt.hasNext();

      if (!leftHasNext) {
        return rightHasNext ? -1 : 0;
      }
      if (!rightHasNext) {
        return 1;
      }

      Map.Entry<IndexValue, IndexValue> leftEntry = leftIt.next();
      Map.Entry<IndexValue, IndexValue> rightEntry = rightIt.next();

      IndexValue leftKey = leftEntry.getKey();
      IndexValue rightKey = rightEntry.getKey();
      int comparison = compare(leftKey, rightKey);
      if (comparison != 0) {
        return comparison;
      }
      IndexValue leftValue = leftEntry.getValue();
      IndexValue rightValue = rightEntry.getValue();
      comparison = compare(leftValue, rightValue);
      if (comparison != 0) {
        return comparison;
      }
    }
  }
}
