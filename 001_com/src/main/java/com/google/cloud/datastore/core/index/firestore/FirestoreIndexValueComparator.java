/*
 * Orders IndexValues for Firestore indexes and supplies category bounds and inversion for range
 * sets. compare orders first by the ordinal of IndexValue.Type and then by type-specific rules.
 * Ties between strings, bytes, arrays and maps are broken by shallow truncation. The category
 * methods read two tables indexed by type ordinal and treat NaN as a category of its own; invert
 * builds its result as the full range minus the excluded values.
 */
package com.google.cloud.datastore.core.index.firestore;

import com.google.cloud.datastore.core.common.UnicodeComparator;
import com.google.cloud.datastore.core.number.NumberComparisonHelper;
import com.google.cloud.datastore.core.rep.BaseIndexValueComparator;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.IndexValueOrder;
import com.google.cloud.datastore.core.rep.IndexValueRangeSet;
import com.google.errorprone.annotations.Immutable;
import com.google.protobuf.util.Timestamps;

import javax.annotation.Nullable;

@Immutable
public class FirestoreIndexValueComparator extends BaseIndexValueComparator
    implements IndexValueOrder {

  public static final FirestoreIndexValueComparator INSTANCE = new FirestoreIndexValueComparator();

  private FirestoreIndexValueComparator() {}

  @Override
  public IndexValue minValue() {
    return IndexValue.NULL;
  }

  // Indexed by IndexValue.Type ordinal.
  private static final IndexValue[] MIN_VALUES =
      new IndexValue[] {
        null,
        IndexValue.NULL,
        IndexValue.FALSE,
        IndexValue.NEGATIVE_INFINITY,
        IndexValue.MIN_VALID_TIMESTAMP,
        IndexValue.EMPTY_STRING,
        IndexValue.EMPTY_BYTES,
        IndexValue.createEntityRef(IndexValue.EntityRef.EMPTY),
        IndexValue.MIN_GEOPOINT,
        IndexValue.EMPTY_ARRAY,
        IndexValue.EMPTY_MAP,
        null,
        null,
      };

  // Indexed by IndexValue.Type ordinal.
  private static final IndexValue[] NEXT_MIN_VALUES =
      new IndexValue[] {
        null,
        IndexValue.FALSE,
        IndexValue.NAN,
        IndexValue.MIN_VALID_TIMESTAMP,
        IndexValue.EMPTY_STRING,
        IndexValue.EMPTY_BYTES,
        IndexValue.createEntityRef(IndexValue.EntityRef.EMPTY),
        IndexValue.MIN_GEOPOINT,
        IndexValue.EMPTY_ARRAY,
        IndexValue.EMPTY_MAP,
        null,
        null,
        null,
      };

  /**
   * Looks up the smallest value of the argument's type by ordinal. NaN is special-cased to be the
   * minimum of its own category instead of taking the table entry for its type.
   */
  @Override
  public IndexValue minValueOfCategory(IndexValue value) {
    if (value.equals(IndexValue.NAN)) {
      return IndexValue.NAN;
    }
    return MIN_VALUES[value.type().ordinal()];
  }

  /**
   * A null from the table means there is no further category. NaN's next category starts at
   * NEGATIVE_INFINITY, so NaN sits before all other numbers.
   */
  @Nullable
  @Override
  public IndexValue minValueOfNextCategory(IndexValue value) {
    if (value.equals(IndexValue.NAN)) {
      return IndexValue.NEGATIVE_INFINITY;
    }
    return NEXT_MIN_VALUES[value.type().ordinal()];
  }

  @Override
  public IndexValueRangeSet invert(IndexValue value) {
    // The inverse always excludes NULL as well as the value itself. For example, invert(5) covers
    // every value except 5 and NULL, and invert(NULL) covers everything except NULL.
    if (value.equals(IndexValue.NULL)) {
      return IndexValueRangeSet.all(this)
          .difference(IndexValueRangeSet.of(this, IndexValue.NULL));
    }
    if (value.equals(IndexValue.NAN)) {
      return IndexValueRangeSet.all(this)
          .difference(IndexValueRangeSet.of(this, IndexValue.NAN, IndexValue.NULL));
    }
    return IndexValueRangeSet.all(this)
        .difference(IndexValueRangeSet.of(this, value, IndexValue.NULL));
  }

  @Override
  public int compare(@Nullable IndexValue left, @Nullable IndexValue right) {
    // Nulls sort after every non-null value and equal each other.
    if (left == null) {
      return right == null ? 0 : 1;
    } else if (right == null) {
      return -1;
    }
    IndexValue.Type leftType = left.type();
    // Values of different types are never compared by content: the type ordinal alone decides, so
    // any value of a lower-ordinal type comes before every value of a higher one.
    int typeComparison = Integer.compare(leftType.ordinal(), right.type().ordinal());
    if (typeComparison != 0) {
      return typeComparison;
    }
    int comparisonWithoutTruncated;
    switch (leftType) {
      case LEGACY_USER:
        // LEGACY_USER values cannot be ordered here and raise IllegalArgumentException.
        throw new IllegalArgumentException();

      case UNMATCHABLE_TYPE:
      case ABSENT_TYPE:
      case NULL:
        return 0;
      case NUMBER:
        return compareNumber(left, right);
      case TIMESTAMP:
        return Timestamps.compare(left.asTimestamp(), right.asTimestamp());
      case STRING:
        comparisonWithoutTruncated =
            UnicodeComparator.INSTANCE.compare(left.asString(), right.asString());
        break;
      case BYTES:
        comparisonWithoutTruncated =
            BYTE_STRING_COMPARATOR.compare(left.asBytes(), right.asBytes());
        break;
      case ENTITY_REF:
        return compareEntityRefWithoutTruncated(left.asEntityRef(), right.asEntityRef());
      case GEO_POINT:
        return compareGeoPoint(left.asGeoPoint(), right.asGeoPoint());
      case ARRAY:
        comparisonWithoutTruncated = compareArrayWithoutTruncated(left.asArray(), right.asArray());
        break;
      case MAP:
        comparisonWithoutTruncated = compareMapWithoutTruncated(left.asMap(), right.asMap());
        break;

      case BOOLEAN:
        return Boolean.compare(left.asBoolean(), right.asBoolean());

      default:
        comparisonWithoutTruncated = 0;
        break;
    }
    // Only strings, bytes, arrays, maps and unlisted types reach this tie-break. When their
    // content is equal, the untruncated value comes first, since false compares below true.
    if (comparisonWithoutTruncated != 0) {
      return comparisonWithoutTruncated;
    }
    return Boolean.compare(left.isShallowTruncated(), right.isShallowTruncated());
  }

  private static int compareNumber(IndexValue left, IndexValue right) {
    boolean leftIsDouble = left.isNumberDouble();
    boolean rightIsDouble = right.isNumberDouble();
    // Values with the same representation compare directly. For a mixed long and double, the
    // helper always receives the double first, and the result is negated when the double was on
    // the right so the sign still reflects left versus right.
    if (leftIsDouble == rightIsDouble) {
      return leftIsDouble
          ? NumberComparisonHelper.firestoreCompareDoubles(
              left.asNumberDouble(), right.asNumberDouble())
          : Long.compare(left.asNumberLong(), right.asNumberLong());
    } else if (leftIsDouble) {
      return NumberComparisonHelper.firestoreCompareDoubleWithLong(
          left.asNumberDouble(), right.asNumberLong());
    } else {
      return -NumberComparisonHelper.firestoreCompareDoubleWithLong(
          right.asNumberDouble(), left.asNumberLong());
    }
  }

  @Override
  public String toString() {
    return "FirestoreIndexValueComparator";
  }
}
