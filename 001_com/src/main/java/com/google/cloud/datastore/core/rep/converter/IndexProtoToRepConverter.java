/*
 * Converts index protos back into internal types, reversing IndexProtoFromRepConverter. toIndex
 * takes the stored id, converts the definition with toIndexDef, maps the state with toState and
 * reads the optional update time. toIndexDef maps the semantics and query scope, then each field
 * through toPropertyDef and toPropertyPath. A definition not flagged as original is normalized
 * after conversion. Malformed or unknown values mostly raise the checked
 * InvalidConversionException; toIndexUnchecked rethrows it as a RuntimeException, and the
 * single-field mode mapping throws IllegalArgumentException. The class holds no state, so its
 * single instance can be shared.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.CompositeIndex;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.SchemaChangeState;
import com.google.cloud.datastore.core.rep.ServingIndex;
import com.google.cloud.datastore.core.rep.SingleFieldIndex;
import com.google.cloud.datastore.core.rep.WorkflowState;
import com.google.cloud.datastore.core.rep.proto.Index;
import com.google.cloud.datastore.core.rep.proto.IndexDefinition;
import com.google.cloud.datastore.core.rep.proto.IndexField;
import com.google.cloud.datastore.core.rep.proto.QueryScope;
import com.google.cloud.datastore.core.rep.proto.Semantics;
import com.google.cloud.datastore.core.rep.proto.SingleFieldIndexMode;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.protobuf.util.JavaTimeConversions;

import java.time.Instant;
import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

/** Converter for converting index proto types to rep types. */
public class IndexProtoToRepConverter {

  public static final IndexProtoToRepConverter INSTANCE = new IndexProtoToRepConverter();

  private IndexProtoToRepConverter() {}

  /** Converts a {@link Index} rep {@link CompositeIndex}. */
  public CompositeIndex toIndex(Index index) throws InvalidConversionException {
    // The stored number is read only when the encoded resource id string is present; otherwise the
    // id stays 0.
    long storedId = 0;
    if (!index.getId().isEmpty()) {
      storedId = index.getStoredId();
    }

    return CompositeIndex.builder()
        .definition(toIndexDef(index.getDefinition()))
        .id(storedId)
        .state(toState(index.getState()))
        .updateTime(toUpdateTime(index))
        .build();
  }

  /** Convert a {@link Index} to a {@link ServingIndex} */
  public ServingIndex toServingIndex(Index index) throws InvalidConversionException {
    // Any conversion failure in toIndex propagates before ServingIndex.of is reached.
    return ServingIndex.of(toIndex(index));
  }

  public CompositeIndex toIndexUnchecked(Index index) {
    try {
      return toIndex(index);
    } catch (InvalidConversionException e) {
      // Rethrows the checked exception as unchecked, keeping it as the cause.
      throw new RuntimeException(e);
    }
  }

  /** Converts a {@link IndexDefinition} rep {@link IndexDef}. */
  public IndexDef toIndexDef(IndexDefinition indexDef) throws InvalidConversionException {
    // In Firestore mode multi-segment paths are allowed and reserved NAME and KEY members map to
    // the key property; in Datastore mode neither applies.
    boolean isFirestore = indexDef.getSemantics().equals(Semantics.CLOUD_FIRESTORE);

    // An empty collection id becomes a null kind, reversing the nullToEmpty on the other side.
    IndexDef def =
        IndexDef.create(
            toRepSemantics(indexDef.getSemantics()),
            Strings.emptyToNull(indexDef.getCollectionId()),
            toIndexAncestor(indexDef.getQueryScope()),
            toPropertyDefs(indexDef.getFieldsList(), isFirestore));
    // A definition flagged original is returned as stored, while any other is passed through
    // normalized(). For example, output from INSTANCE is kept as is, and output from
    // NORMALIZING_INSTANCE is normalized again.
    if (indexDef.getOriginalIndex()) {
      return def;
    } else {
      return def.normalized();
    }
  }

  /** Returns {@link Index#getUpdateTime()} or null if none.. */
  @Nullable
  private Instant toUpdateTime(Index index) {
    // Uses proto field presence: an absent timestamp gives null, so CompositeIndex gets no update
    // time.
    if (!index.hasUpdateTime()) {
      return null;
    }
    return JavaTimeConversions.toJavaInstant(index.getUpdateTime());
  }

  /**
   * Only the two named semantics are accepted; UNRECOGNIZED and any other value throw.
   */
  private Query.Semantics toRepSemantics(Semantics semantics) throws InvalidConversionException {
    switch (semantics) {
      case CLOUD_DATASTORE:
        return Query.Semantics.DATASTORE;
      case CLOUD_FIRESTORE:
        return Query.Semantics.FIRESTORE;
      default:
        throw new InvalidConversionException(
            String.format("Invalid or unknown index semantics: %s.", semantics));
    }
  }

  /**
   * Inverse of toQueryScope: STANDARD maps to NONE and COLLECTION to PARENT, and anything else
   * throws.
   */
  private IndexDef.IndexAncestor toIndexAncestor(QueryScope queryScope)
      throws InvalidConversionException {
    switch (queryScope) {
      case STANDARD:
        return IndexDef.IndexAncestor.NONE;
      case COLLECTION:
        return IndexDef.IndexAncestor.PARENT;
      case ANCESTOR:
        return IndexDef.IndexAncestor.ANCESTOR;
      default:
        throw new InvalidConversionException(
            String.format("Invalid or unknown index type: %s.", queryScope));
    }
  }

  private ImmutableList<IndexDef.PropertyDef> toPropertyDefs(
      List<IndexField> fields, boolean isFirestore) throws InvalidConversionException {
    // Field order is kept, and the first field that fails to convert aborts the whole definition.
    ImmutableList.Builder<IndexDef.PropertyDef> results = ImmutableList.builder();
    for (IndexField field : fields) {
      results.add(toPropertyDef(field, isFirestore));
    }

    return results.build();
  }

  private IndexDef.PropertyDef toPropertyDef(IndexField field, boolean isFirestore)
      throws InvalidConversionException {
    return IndexDef.PropertyDef.create(
        toPropertyPath(field.getProperty(), isFirestore),
        toMode(field.getMode()),
        toDirection(field.getDirection()));
  }

  /**
   * This is for converting from a single field index proto property path.
   *
   * <p>Some SFI specific validations will be performed in this conversion.
   */
  public PropertyPath toSingleFieldIndexPropertyPath(
      com.google.cloud.datastore.core.rep.proto.PropertyPath path)
      throws InvalidConversionException {
    // An empty path is rejected first, with the public constant message that callers can compare
    // against.
    InvalidConversionException.checkConversion(
        !path.getSegmentsList().isEmpty(), ERROR_PROPERTY_PATH_IS_EMPTY);

    // Single-field paths are always treated as Firestore, so they may have several segments and
    // NAME or KEY becomes the key property.
    return toPropertyPath(checkSingleFieldIndexPropertyPath(path), /*isFirestore=*/ true);
  }

  private com.google.cloud.datastore.core.rep.proto.PropertyPath
      checkSingleFieldIndexPropertyPath(
          com.google.cloud.datastore.core.rep.proto.PropertyPath propertyPath)
          throws InvalidConversionException {
    // Every segment must be a member; a path such as a then array index 0 fails here.
    InvalidConversionException.checkConversion(
        propertyPath.getSegmentsList().stream()
            .allMatch(
                segment ->
                    segment.getSegmentTypeCase()
                        == com.google.cloud.datastore.core.rep.proto.PropertyPath.Segment
                            .SegmentTypeCase.MEMBER),
        "only member segments are supported in property paths");
    return propertyPath;
  }

  /**
   * Datastore mode requires exactly one segment, while Firestore mode accepts any number of
   * segments, including zero.
   */
  @Nullable
  public PropertyPath toPropertyPath(
      com.google.cloud.datastore.core.rep.proto.PropertyPath path, boolean isFirestore)
      throws InvalidConversionException {
    // Datastore mode currently does not support compositeField indexes.
    InvalidConversionException.checkConversion(
        isFirestore || path.getSegmentsCount() == 1,
        "Invalid datastore property.");

    List<PropertyPathSegment> segments = new ArrayList<>(path.getSegmentsCount());
    for (com.google.cloud.datastore.core.rep.proto.PropertyPath.Segment segment :
        path.getSegmentsList()) {
      switch (segment.getSegmentTypeCase()) {
        case MEMBER:
          PropertyName propertyName = PropertyName.create(segment.getMember());
          // In Firestore mode, both reserved NAME and KEY map to the internal key property,
          // undoing the NAME rename made on the way out; in Datastore mode they stay as ordinary
          // names.
          if (isFirestore
              && propertyName.isReserved()
              && (propertyName.equals(ReservedName.NAME.asPropertyName())
                  || propertyName.equals(ReservedName.KEY.asPropertyName()))) {
            propertyName = PropertyName.KEY;
          }
          segments.add(PropertyPathSegment.Member.create(propertyName));
          break;
        case INDEX:
          segments.add(PropertyPathSegment.Index.create(segment.getIndex()));
          break;
        case ALL_ARRAY_ELEMENTS:
          segments.add(PropertyPathSegment.AllArrayElements.create());
          break;
        // A segment with no type set fails the whole path.
        case SEGMENTTYPE_NOT_SET:
        default:
          throw new InvalidConversionException("Unknown property path segment.");
      }
    }

    return PropertyPath.createFromSegments(segments);
  }

  /**
   * Unlike the rep-to-proto toMode, an unknown mode, including UNRECOGNIZED, throws here.
   */
  private IndexDef.PropertyDef.Mode toMode(IndexField.Mode mode)
      throws InvalidConversionException {
    switch (mode) {
      case ORDERED:
        return IndexDef.PropertyDef.Mode.ORDERED;
      case EQUALITY:
        return IndexDef.PropertyDef.Mode.EQUALITY;
      case GEOSPATIAL:
        return IndexDef.PropertyDef.Mode.GEOSPATIAL;
    }
    throw new InvalidConversionException(String.format("Unknown Index field mode: %s.", mode));
  }

  /**
   * Throws an unchecked exception, which lets it run inside the stream map in
   * toSingleFieldIndexingModes.
   */
  private SingleFieldIndex.Mode toSingleFieldIndexingMode(SingleFieldIndexMode mode) {
    switch (mode) {
      case SINGLE_FIELD_INDEX_MODE_COLLECTION_ASC:
        return SingleFieldIndex.Mode.COLLECTION_ASC;
      case SINGLE_FIELD_INDEX_MODE_COLLECTION_DESC:
        return SingleFieldIndex.Mode.COLLECTION_DESC;
      case SINGLE_FIELD_INDEX_MODE_COLLECTION_CONTAINS:
        return SingleFieldIndex.Mode.COLLECTION_CONTAINS;
      case SINGLE_FIELD_INDEX_MODE_COLLECTION_GROUP_ASC:
        return SingleFieldIndex.Mode.COLLECTION_GROUP_ASC;
      case SINGLE_FIELD_INDEX_MODE_COLLECTION_GROUP_DESC:
        return SingleFieldIndex.Mode.COLLECTION_GROUP_DESC;
      case SINGLE_FIELD_INDEX_MODE_COLLECTION_GROUP_CONTAINS:
        return SingleFieldIndex.Mode.COLLECTION_GROUP_CONTAINS;
      default:
        throw new IllegalArgumentException("Unrecognized SingleFieldIndexMode: " + mode);
    }
  }

  public ImmutableSet<SingleFieldIndex.Mode> toSingleFieldIndexingModes(
      List<SingleFieldIndexMode> modes) throws InvalidConversionException {
    // Duplicates are found by comparing the distinct count with the size; for example, [ASC, ASC]
    // gives 1 against 2 and is rejected. The check runs before mapping, so duplicates cannot
    // silently collapse into the set.
    if (modes.stream().distinct().count() != modes.size()) {
      throw new InvalidConversionException("Duplicate modes are not allowed");
    }
    return modes.stream()
        .map(this::toSingleFieldIndexingMode)
        .collect(ImmutableSet.toImmutableSet());
  }

  /** Null direction means that the direction is irrelevant. */
  @Nullable
  private Direction toDirection(IndexField.Direction direction) throws InvalidConversionException {
    // DIRECTION_UNSPECIFIED gives null, meaning direction does not matter; UNRECOGNIZED breaks out
    // to the exception below.
    switch (direction) {
      case DIRECTION_UNSPECIFIED:
        return null;
      case ASCENDING:
        return Direction.ASCENDING;
      case DESCENDING:
        return Direction.DESCENDING;
      case UNRECOGNIZED:
        break;
    }
    throw new InvalidConversionException(
        String.format("Unknown Index field direction: %s.", direction));
  }

  /** Converts a proto typed state to a rep typed state. */
  public SchemaChangeState toState(Index.State state) throws InvalidConversionException {
    // Inverse of toState on the other converter: ERROR becomes an errored DISABLING, and
    // ERROR_ENABLING becomes an errored ENABLING.
    switch (state) {
      case CREATING:
        return SchemaChangeState.of(WorkflowState.ENABLING);
      case CREATED:
        return SchemaChangeState.of(WorkflowState.CREATED);
      case NON_SERVING:
        return SchemaChangeState.of(WorkflowState.NON_SERVING);
      case READY:
        return SchemaChangeState.of(WorkflowState.SERVING);
      case DELETING:
        return SchemaChangeState.of(WorkflowState.DISABLING);
      case ERROR:
        return SchemaChangeState.ofError(WorkflowState.DISABLING);
      case ERROR_ENABLING:
        return SchemaChangeState.ofError(WorkflowState.ENABLING);
      case STATE_UNSPECIFIED:
      case UNRECOGNIZED:
        throw new InvalidConversionException(
            String.format("Invalid or unknown index state: %s.", state));
      // Reached only for enum constants not listed above.
      default:
        throw new AssertionError(state);
    }
  }

  // Error messages.
  public static final String ERROR_PROPERTY_PATH_IS_EMPTY = "property path must not be empty";
}
