/*
 * Converts internal index types into their proto messages: composite and serving indexes,
 * definitions, property paths, workflow states and single-field modes. toIndex encodes the
 * resource id through IndexResourceConverterHelper, converts the definition with toIndexDef, and
 * maps the state with toState. toIndexDef builds each field with toIndexField, which in turn uses
 * toPathInternal, toMode and toDirection. The only shared state is the normalize flag, fixed per
 * instance. When it is set, a trailing key-ascending field is appended, Firestore key members are
 * renamed to the reserved NAME property, and the output is flagged as not original. Unknown enum
 * values either map to UNRECOGNIZED or raise IllegalArgumentException, depending on the mapping.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.CompositeIndex;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.SchemaChangeState;
import com.google.cloud.datastore.core.rep.ServingIndex;
import com.google.cloud.datastore.core.rep.SingleFieldIndex;
import com.google.cloud.datastore.core.rep.WorkflowState;
import com.google.cloud.datastore.core.rep.proto.ConsistentWorkflowState;
import com.google.cloud.datastore.core.rep.proto.Index;
import com.google.cloud.datastore.core.rep.proto.IndexDefinition;
import com.google.cloud.datastore.core.rep.proto.IndexField;
import com.google.cloud.datastore.core.rep.proto.PropertyPath;
import com.google.cloud.datastore.core.rep.proto.QueryScope;
import com.google.cloud.datastore.core.rep.proto.Semantics;
import com.google.cloud.datastore.core.rep.proto.SingleFieldIndexMode;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.Iterables;
import com.google.protobuf.Empty;
import com.google.protobuf.util.JavaTimeConversions;

import java.util.ArrayList;
import java.util.List;

/** Converter for converting rep type {@link CompositeIndex} to proto. */
public class IndexProtoFromRepConverter {

  /**
   * A normalizing instance.
   *
   * <p>The result IndexDefinition will be normalized and will not be the original input index
   * definition.
   */
  @Deprecated // use INSTANCE instead.
  public static final IndexProtoFromRepConverter NORMALIZING_INSTANCE =
      new IndexProtoFromRepConverter(/* normalize= */ true);

  /**
   * A non-normalizing instance.
   *
   * <p>The result IndexDefinition is the original input index definition.
   */
  public static final IndexProtoFromRepConverter INSTANCE =
      new IndexProtoFromRepConverter(/* normalize= */ false);

  /**
   * Set once at construction and read by toIndexDef (as the inverse of originalIndex),
   * toIndexFields, toPathInternal and toPath, which refuses to run when it is true.
   */
  private final boolean normalize;

  /**
   * Private, so NORMALIZING_INSTANCE and INSTANCE are the only instances that can exist.
   */
  private IndexProtoFromRepConverter(boolean normalize) {
    this.normalize = normalize;
  }

  /** Converts a rep typed index to a proto typed index. */
  public Index toIndex(CompositeIndex index) {
    // The id is written twice, as an encoded resource id string and as the raw stored number;
    // IndexProtoToRepConverter reads the number back only when the encoded string is non-empty.
    Index.Builder builder =
        Index.newBuilder()
            .setId(IndexResourceConverterHelper.indexIdToIndexResourceId(index.id()))
            .setStoredId(index.id())
            .setDefinition(toIndexDef(index.definition()))
            .setState(toState(index.state()));

    // The update time is optional; when it is null the proto field stays unset, so hasUpdateTime
    // is false on the result.
    if (index.updateTime() != null) {
      builder.setUpdateTime(JavaTimeConversions.toProtoTimestamp(index.updateTime()));
    }

    return builder.build();
  }

  /** Convert a {@link ServingIndex} to an {@link Index} proto. */
  public Index toIndex(ServingIndex index) {
    // A serving index has no state or update time of its own, so it is wrapped in a non-error
    // SERVING state, which toState maps to READY, and no update time is written.
    return toIndex(
        CompositeIndex.builder()
            .id(index.id())
            .state(SchemaChangeState.of(WorkflowState.SERVING))
            .definition(index.definition())
            .build());
  }

  /** Converts a rep typed IndexDef to a proto typed IndexDef. */
  public IndexDefinition toIndexDef(IndexDef indexDef) {
    IndexDefinition.Builder builder = IndexDefinition.newBuilder();

    // Firestore semantics decides both the semantics enum and whether key members may be renamed
    // in paths.
    boolean isFirestore = indexDef.semantics().equals(Query.Semantics.FIRESTORE);

    // A null kind becomes an empty collection id, which the reverse converter turns back into
    // null; originalIndex records whether this instance normalized the fields, and the reverse
    // converter uses it to decide whether to normalize again.
    return builder
        .setCollectionId(Strings.nullToEmpty(indexDef.kind()))
        .setSemantics(isFirestore ? Semantics.CLOUD_FIRESTORE : Semantics.CLOUD_DATASTORE)
        .setQueryScope(toQueryScope(indexDef.indexAncestor()))
        .addAllFields(toIndexFields(indexDef.propertyDefs(), isFirestore))
        .setOriginalIndex(!normalize)
        .build();
  }

  @VisibleForTesting
  public List<IndexField> toIndexFields(List<IndexDef.PropertyDef> propertyDefs, boolean isFirestore) {
    List<IndexField> fields = new ArrayList<>(propertyDefs.size());
    for (IndexDef.PropertyDef propertyDef : propertyDefs) {
      fields.add(toIndexField(propertyDef, isFirestore));
    }

    // Normalization makes the key the last field. For example, [a, b] becomes [a, b, key asc], [a,
    // key] is left unchanged, and an empty list becomes [key asc]; a non-normalizing instance
    // returns exactly one field per input def.
    if (normalize && (propertyDefs.isEmpty() || !Iterables.getLast(propertyDefs).path().isKey())) {
      fields.add(toIndexField(IndexDef.PropertyDef.KEY_ASCENDING, isFirestore));
    }

    return fields;
  }

  private IndexField toIndexField(IndexDef.PropertyDef propertyDef, boolean isFirestore) {
    IndexField.Builder builder =
        IndexField.newBuilder()
            .setMode(toMode(propertyDef.mode()))
            .setProperty(toPathInternal(propertyDef.path(), isFirestore));
    // A null direction means direction does not matter, so the proto field is left at its default
    // instead of being set.
    if (propertyDef.direction() != null) {
      builder.setDirection(toDirection(propertyDef.direction()));
    }
    return builder.build();
  }

  /**
   * Converts a rep {@link com.google.cloud.datastore.core.rep.PropertyPath} to an external-facing
   * {@link PropertyPath}.
   *
   * @param isFirestore indicates Firestore mode, where the key property is mapped to the reserved
   *     NAME property during normalization
   */
  private PropertyPath toPathInternal(
      com.google.cloud.datastore.core.rep.PropertyPath path, boolean isFirestore) {
    PropertyPath.Builder builder = PropertyPath.newBuilder();

    // Walks the linked path through next(), emitting one proto segment per rep segment in order; a
    // null path gives a PropertyPath with no segments.
    while (path != null) {
      if (path.segment() instanceof PropertyPathSegment.Member) {
        PropertyPathSegment.Member memberSegment = (PropertyPathSegment.Member) path.segment();
        PropertyName propertyName = memberSegment.name();
        // Use the reserved NAME property name for @@key during normalization in Firestore mode.
        if (isFirestore && propertyName.isKey() && normalize) {
          propertyName = ReservedName.NAME.asPropertyName();
        }
        builder.addSegments(
            PropertyPath.Segment.newBuilder().setMember(propertyName.string()).build());
      } else if (path.segment() instanceof PropertyPathSegment.Index) {
        builder.addSegments(
            PropertyPath.Segment.newBuilder()
                .setIndex(((PropertyPathSegment.Index) path.segment()).index())
                .build());
      } else if (path.segment() instanceof PropertyPathSegment.AllArrayElements) {
        builder.addSegments(
            PropertyPath.Segment.newBuilder()
                .setAllArrayElements(Empty.getDefaultInstance())
                .build());
      } else {
        // Any segment subtype other than member, index or all-array-elements is rejected.
        throw new IllegalArgumentException("Unknown property path segment.");
      }
      path = path.next();
    }

    return builder.build();
  }

  /**
   * Converts a rep {@link com.google.cloud.datastore.core.rep.PropertyPath} to an external-facing
   * {@link PropertyPath}.
   *
   * <p>Only allowed on a non-normalizing instance.
   */
  public PropertyPath toPath(com.google.cloud.datastore.core.rep.PropertyPath path) {
    // toPath always passes isFirestore=true, but that flag only changes output when normalize is
    // also set; this check rules that case out, so the result is the same in either mode.
    Preconditions.checkArgument(
        !normalize,
        "toPath is safe to call in FS native or DS mode unless path normalization is on");
    return toPathInternal(path, /*isFirestore=*/ true);
  }

  /**
   * Maps each workflow state one-to-one by name; a value outside these cases falls through to the
   * exception.
   */
  public ConsistentWorkflowState toConsistentWorkflowState(WorkflowState state) {
    switch (state) {
      case CREATED:
        return ConsistentWorkflowState.CREATED;
      case ENABLING:
        return ConsistentWorkflowState.ENABLING;
      case SERVING:
        return ConsistentWorkflowState.SERVING;
      case NON_SERVING:
        return ConsistentWorkflowState.NON_SERVING;
      case DISABLING:
        return ConsistentWorkflowState.DISABLING;
      case DELETED:
        return ConsistentWorkflowState.DELETED;
    }

    throw new IllegalArgumentException("Unrecognized WorkflowState: " + state);
  }

  /**
   * One-to-one mapping onto the prefixed proto enum; anything unmatched throws.
   */
  public SingleFieldIndexMode toSingleFieldIndexingMode(SingleFieldIndex.Mode mode) {
    switch (mode) {
      case COLLECTION_ASC:
        return SingleFieldIndexMode.SINGLE_FIELD_INDEX_MODE_COLLECTION_ASC;
      case COLLECTION_DESC:
        return SingleFieldIndexMode.SINGLE_FIELD_INDEX_MODE_COLLECTION_DESC;
      case COLLECTION_CONTAINS:
        return SingleFieldIndexMode.SINGLE_FIELD_INDEX_MODE_COLLECTION_CONTAINS;
      case COLLECTION_GROUP_ASC:
        return SingleFieldIndexMode.SINGLE_FIELD_INDEX_MODE_COLLECTION_GROUP_ASC;
      case COLLECTION_GROUP_DESC:
        return SingleFieldIndexMode.SINGLE_FIELD_INDEX_MODE_COLLECTION_GROUP_DESC;
      case COLLECTION_GROUP_CONTAINS:
        return SingleFieldIndexMode.SINGLE_FIELD_INDEX_MODE_COLLECTION_GROUP_CONTAINS;
    }
    throw new IllegalArgumentException("Unrecognized SFI mode: " + mode);
  }

  /**
   * Unlike the state mappings, an unmatched mode yields UNRECOGNIZED instead of throwing.
   */
  private IndexField.Mode toMode(IndexDef.PropertyDef.Mode mode) {
    switch (mode) {
      case ORDERED:
        return IndexField.Mode.ORDERED;
      case EQUALITY:
        return IndexField.Mode.EQUALITY;
      case GEOSPATIAL:
        return IndexField.Mode.GEOSPATIAL;
    }
    return IndexField.Mode.UNRECOGNIZED;
  }

  private IndexField.Direction toDirection(Direction direction) {
    switch (direction) {
      case ASCENDING:
        return IndexField.Direction.ASCENDING;
      case DESCENDING:
        return IndexField.Direction.DESCENDING;
    }
    return IndexField.Direction.UNRECOGNIZED;
  }

  /**
   * The names differ between the two enums: PARENT becomes COLLECTION, and NONE becomes STANDARD.
   */
  private QueryScope toQueryScope(IndexDef.IndexAncestor indexAncestor) {
    switch (indexAncestor) {
      case PARENT:
        return QueryScope.COLLECTION;
      case ANCESTOR:
        return QueryScope.ANCESTOR;
      case NONE:
        return QueryScope.STANDARD;
    }
    return QueryScope.UNRECOGNIZED;
  }

  /** Converts a rep typed state to a proto typed state. */
  public Index.State toState(SchemaChangeState state) {
    // The error flag is checked first, and only ENABLING and DISABLING have error forms. For
    // example, an errored DISABLING becomes ERROR, an errored ENABLING becomes ERROR_ENABLING, and
    // an errored SERVING throws.
    if (state.error()) {
      switch (state.workflowState()) {
        case ENABLING:
          return Index.State.ERROR_ENABLING;
        case DISABLING:
          return Index.State.ERROR;
        default:
          throw new IllegalArgumentException("Unsupported index state " + state);
      }
    }
    // The names shift here as well: ENABLING becomes CREATING, SERVING becomes READY and DISABLING
    // becomes DELETING, while DELETED and any other unlisted state throw.
    switch (state.workflowState()) {
      case CREATED:
        return Index.State.CREATED;
      case ENABLING:
        return Index.State.CREATING;
      case SERVING:
        return Index.State.READY;
      case NON_SERVING:
        return Index.State.NON_SERVING;
      case DISABLING:
        return Index.State.DELETING;
      default:
        throw new IllegalArgumentException("Invalid or unknown index state.");
    }
  }
}
