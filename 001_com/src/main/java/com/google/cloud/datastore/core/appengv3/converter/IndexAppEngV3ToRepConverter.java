/*
 * Converts AppEngV3 OnestoreEntity composite indexes and index definitions into rep CompositeIndex
 * and IndexDef values, and admin indexing requests into rep initialization and finalization
 * requests. Every public index overload funnels into internalConvertIndex. That method validates
 * the database and state, then calls convertIndexDef, which maps each property through
 * convertIndexPropertyDef. Passing a null database skips the database match, and the proto2
 * variants first convert their input to the equivalent v3 message. Malformed input is reported as
 * InvalidConversionException, and the class keeps no mutable state behind its INSTANCE singleton.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.cloud.datastore.admininternal.FinalizeIndexingRequest;
import com.google.cloud.datastore.admininternal.InitializeIndexingRequest;
import com.google.cloud.datastore.admininternal.InitializeIndexingViaUpdateIndexRequest;
import com.google.cloud.datastore.core.appengv3.AppEngV3DatabaseRefExtractor;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.rep.CompositeIndex;
import com.google.cloud.datastore.core.rep.DatabaseIndexGroup;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.IndexConfiguration;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.IndexFinalizationRequest;
import com.google.cloud.datastore.core.rep.IndexInitializationRequest;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.SchemaChangeState;
import com.google.cloud.datastore.core.rep.WorkflowState;
import com.google.cloud.datastore.core.rep.converter.EquivalentMessageConverter;
import com.google.cloud.datastore.core.rep.converter.GoogleSqlPropertyPathToRepConverter;
import com.google.common.base.Utf8;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMultiset;
import com.google.protobuf.Timestamp;
import com.google.protobuf.util.JavaTimeConversions;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.List;

import javax.annotation.Nullable;

/**
 * Handles conversions related to composite indexes (from AppEngV3 to rep).
 *
 * <p>This class is thread-safe.</p>
 */
public class IndexAppEngV3ToRepConverter {

  public static final IndexAppEngV3ToRepConverter INSTANCE = new IndexAppEngV3ToRepConverter();

  /**
   * Messages used by the two required-field checks in convertInitializeIndexingRequest.
   */
  static final String ERROR_COLLECTION_ID_IS_REQUIRED = "collection id is required";
  static final String ERROR_MIN_INITIALIZE_TIME_IS_REQUIRED = "min initialize time is required";

  private IndexAppEngV3ToRepConverter() {
  }
  /**
   * Returns null for DIRECTION_UNSPECIFIED, so callers choose the default from the property mode.
   * Any other unmatched value throws IllegalArgumentException, and a null argument fails in the
   * switch with NullPointerException.
   */
  @Nullable
  public static Direction convertV3IndexDirectionToRep(OnestoreEntity.Index.Property.Direction direction) {
    switch (direction) {
      case ASCENDING:
        return Direction.ASCENDING;
      case DESCENDING:
        return Direction.DESCENDING;
      case DIRECTION_UNSPECIFIED:
        return null;
      default:
        throw new IllegalArgumentException();
    }
  }

  /**
   * The multiset keeps duplicate indexes as repeated counts rather than dropping them.
   */
  public DatabaseIndexGroup convertDatabaseIndexes(
      @Nullable DatabaseRef database,
      List<OnestoreEntity.CompositeIndex> v3Indexes,
      IndexConfiguration indexConfiguration)
      throws InvalidConversionException {
    ImmutableList<CompositeIndex> indexes = convertIndexes(database, v3Indexes);
    return DatabaseIndexGroup.create(ImmutableMultiset.copyOf(indexes), indexConfiguration);
  }

  public ImmutableList<CompositeIndex> convertIndexes(
      @Nullable DatabaseRef database, List<OnestoreEntity.CompositeIndex> v3CompositeIndexes)
      throws InvalidConversionException {
    return internalConvertIndexes(database, v3CompositeIndexes);
  }

  /** Converts a list of composite indexes without checking which database they belong to. */
  public ImmutableList<CompositeIndex> convertIndexes(List<OnestoreEntity.CompositeIndex> v3CompositeIndexes)
      throws InvalidConversionException {
    return internalConvertIndexes(null, v3CompositeIndexes);
  }

  /**
   * Stops at the first index that fails conversion, so no partial list is returned.
   */
  private ImmutableList<CompositeIndex> internalConvertIndexes(
      @Nullable DatabaseRef database, List<OnestoreEntity.CompositeIndex> v3CompositeIndexes)
      throws InvalidConversionException {
    ImmutableList.Builder<CompositeIndex> compositeIndexesBuilder = ImmutableList.builder();
    for (OnestoreEntity.CompositeIndex v3CompositeIndex : v3CompositeIndexes) {
      CompositeIndex index = internalConvertIndex(database, v3CompositeIndex);
      compositeIndexesBuilder.add(index);
    }
    return compositeIndexesBuilder.build();
  }

  public CompositeIndex convertIndexFromProto2CompositeIndex(
      com.google.storage.onestore.v3.proto2api.OnestoreEntity.CompositeIndex v3CompositeIndex)
      throws InvalidConversionException {
    // Converts the proto2 message to its v3 equivalent first; no expected database is passed, so
    // only the message's own database is validated.
    return convertIndex(
        EquivalentMessageConverter.create(OnestoreEntity.CompositeIndex.parser())
            .apply(v3CompositeIndex));
  }

  /** Converts given OnestoreEntity composite index to the rep composite index. */
  public CompositeIndex convertIndex(
      @Nullable final DatabaseRef database, final OnestoreEntity.CompositeIndex v3CompositeIndex)
      throws InvalidConversionException {
    return internalConvertIndex(database, v3CompositeIndex);
  }

  /** Converts given OnestoreEntity composite to rep composite index. */
  public CompositeIndex convertIndex(final OnestoreEntity.CompositeIndex v3CompositeIndex)
      throws InvalidConversionException {
    return internalConvertIndex(null, v3CompositeIndex);
  }

  private CompositeIndex internalConvertIndex(
      @Nullable DatabaseRef database, final OnestoreEntity.CompositeIndex v3CompositeIndex)
      throws InvalidConversionException {
    // A null mode tells convertIndexDef to derive the default from the index's own properties.
    return internalConvertIndex(database, v3CompositeIndex, null);
  }

  private CompositeIndex internalConvertIndex(
      @Nullable DatabaseRef database,
      final OnestoreEntity.CompositeIndex v3CompositeIndex,
      @Nullable IndexDef.PropertyDef.Mode defaultPropertyMode)
      throws InvalidConversionException {

    // The database is always extracted from and validated against the message; it is compared with
    // the caller's database only when one is given.
    DatabaseRef actualDatabase = AppEngV3DatabaseRefExtractor.INSTANCE.extractValidated(v3CompositeIndex);
    InvalidConversionException.checkConversion(
        database == null || actualDatabase.equals(database),
        "the composite index specifies the wrong database: %s, %s",
        actualDatabase,
        database);
    // The state must be present; it is mapped by convertIndexState below.
    InvalidConversionException.checkConversion(
        v3CompositeIndex.getStateEnum() != null, "a composite index must specify a state");

    CompositeIndex.Builder indexBuilder = CompositeIndex.builder()
        .definition(convertIndexDef(v3CompositeIndex.getDefinition(), defaultPropertyMode))
        .id(v3CompositeIndex.getId())
        .state(convertIndexState(v3CompositeIndex.getStateEnum()));

    return indexBuilder.build();
  }

  /**
   * Only the definition is read; the request's database, id and state are ignored.
   */
  public IndexDef convertCreateIndexRequest(final OnestoreEntity.CompositeIndex v3IndexDef)
      throws InvalidConversionException {
    return convertIndexDef(v3IndexDef.getDefinition(), null);
  }

  public IndexDef convertIndexDefFromProto2IndexDef(
      com.google.storage.onestore.v3.proto2api.OnestoreEntity.Index v3IndexDef,
      @Nullable IndexDef.PropertyDef.Mode defaultPropertyMode) throws InvalidConversionException {
    return convertIndexDef(
        EquivalentMessageConverter.create(OnestoreEntity.Index.parser())
            .apply(v3IndexDef),
        defaultPropertyMode);
  }

  private IndexDef convertIndexDef(
      OnestoreEntity.Index v3IndexDef, @Nullable IndexDef.PropertyDef.Mode defaultPropertyMode)
      throws InvalidConversionException {

    // Only Version V2 selects Firestore semantics; every other version is read as Datastore.
    Query.Semantics version = Query.Semantics.DATASTORE;
    if (v3IndexDef.getVersionEnum().equals(OnestoreEntity.Index.Version.V2)) {
      version = Query.Semantics.FIRESTORE;
    }

    // A mode supplied by the caller takes precedence over the computed one.
    if (defaultPropertyMode == null) {
      defaultPropertyMode = computeDefaultPropertyMode(v3IndexDef);
    }

    ImmutableList.Builder<IndexDef.PropertyDef> propertiesBuilder = ImmutableList.builder();
    for (OnestoreEntity.Index.Property v3PropertyDef : v3IndexDef.propertys()) {
      propertiesBuilder.add(
          convertIndexPropertyDef(
              defaultPropertyMode,
              v3PropertyDef,
              version.equals(Query.Semantics.FIRESTORE)));
    }

    ImmutableList<IndexDef.PropertyDef> properties = propertiesBuilder.build();
    String kind = v3IndexDef.getEntityType();
    // An empty entity type marks a kindless index, which rep expresses as a null kind.
    if (kind.isEmpty()) {
      kind = null;
    }
    // If both ancestor and parent are set, ANCESTOR wins.
    IndexDef.IndexAncestor indexAncestor = IndexDef.IndexAncestor.NONE;
    if (v3IndexDef.isAncestor()) {
      indexAncestor = IndexDef.IndexAncestor.ANCESTOR;
    } else if (v3IndexDef.isParent()) {
      indexAncestor = IndexDef.IndexAncestor.PARENT;
    }
    return IndexDef.create(version, kind, indexAncestor, properties);
  }

  /**
   * Decides what unspecified property modes become. For example, properties [loc GEOSPATIAL, name
   * unspecified] give name EQUALITY, which then must carry no direction; without a geospatial
   * property, name would be ORDERED.
   */
  private IndexDef.PropertyDef.Mode computeDefaultPropertyMode(OnestoreEntity.Index v3IndexDef)
      throws InvalidConversionException {
    for (OnestoreEntity.Index.Property v3PropertyDef : v3IndexDef.propertys()) {
      if (v3PropertyDef.getModeEnum() == OnestoreEntity.Index.Property.Mode.GEOSPATIAL) {
        return IndexDef.PropertyDef.Mode.EQUALITY;
      }
    }
    return IndexDef.PropertyDef.Mode.ORDERED;
  }

  private IndexDef.PropertyDef convertIndexPropertyDef(
      IndexDef.PropertyDef.Mode defaultPropertyMode,
      OnestoreEntity.Index.Property v3PropertyDef,
      boolean isFirestore)
      throws InvalidConversionException {
    IndexDef.PropertyDef.Mode propertyMode;
    // ARRAY_CONTAINS is stored as ORDERED, and its array marker moves into the path below; mode
    // values not listed throw IllegalStateException.
    switch (v3PropertyDef.getModeEnum()) {
      case MODE_UNSPECIFIED:
        propertyMode = defaultPropertyMode;
        break;
      case GEOSPATIAL:
        propertyMode = IndexDef.PropertyDef.Mode.GEOSPATIAL;
        break;
      case ARRAY_CONTAINS:
        InvalidConversionException.checkConversion(
            isFirestore,
            "ARRAY_CONTAINS is not allowed in Cloud Datastore.");
        propertyMode = IndexDef.PropertyDef.Mode.ORDERED;
        break;
      default:
        throw new IllegalStateException();
    }

    Direction direction =
        convertV3IndexDirectionToRep(v3PropertyDef.getDirectionEnum());
    // An ORDERED property with no direction defaults to ASCENDING. In the other branch, EQUALITY
    // with DESCENDING fails the check, while ORDERED with DESCENDING passes it.
    if (direction == null && propertyMode == IndexDef.PropertyDef.Mode.ORDERED) {
      direction = Direction.ASCENDING;
    } else {
      // Ordered properties need a direction; other modes must not have one.
      InvalidConversionException.checkConversion(
          (propertyMode == IndexDef.PropertyDef.Mode.ORDERED) != (direction == null),
          "direction required");
    }

    // The raw name bytes must be valid UTF-8 before they are parsed as a path.
    InvalidConversionException.checkConversion(
        Utf8.isWellFormed(v3PropertyDef.getNameAsBytes()), "non-Utf-8 property path");

    // Firestore names are parsed as GoogleSQL paths, while Datastore names are split from the
    // delimited string even where that split is ambiguous.
    PropertyPath path = isFirestore
        ? GoogleSqlPropertyPathToRepConverter.NAME_INSTANCE
        .convertPropertyPath(v3PropertyDef.getName())
        : PropertyPath.createFromAmbiguousPathString(v3PropertyDef.getName());

    // Appends an all-array-elements segment, the reverse of what IndexAppEngV3FromRepConverter
    // does; for example, name tags with ARRAY_CONTAINS becomes tags[*].
    if (isFirestore
        && OnestoreEntity.Index.Property.Mode.ARRAY_CONTAINS.equals(v3PropertyDef.getModeEnum())) {
      path = PropertyPath.create(path, PropertyPathSegment.AllArrayElements.create());
    }

    return IndexDef.PropertyDef.create(path, propertyMode, direction);
  }

  /** Converts index state. Throws InvalidConversionException if the state is unknown. */
  public SchemaChangeState convertIndexState(OnestoreEntity.CompositeIndex.State v3IndexState)
      throws InvalidConversionException {
    // Both DELETED and ERROR map to DISABLING, with ERROR also setting the error flag. Values not
    // listed fall through to InvalidConversionException.
    switch (v3IndexState) {
      case WRITE_ONLY:
        return SchemaChangeState.of(WorkflowState.ENABLING);
      case READ_WRITE:
        return SchemaChangeState.of(WorkflowState.SERVING);
      case DELETED:
        return SchemaChangeState.of(WorkflowState.DISABLING);
      case ERROR:
        return SchemaChangeState.ofError(WorkflowState.DISABLING);
    }

    throw new InvalidConversionException("unknown v3 composite index state");
  }

  /**
   * Requires a non-empty collection id, plus a min initialize time on either the inner request or
   * the envelope.
   */
  public IndexInitializationRequest convertInitializeIndexingRequest(
      InitializeIndexingViaUpdateIndexRequest envelope)
      throws InvalidConversionException {
    InitializeIndexingRequest request = envelope.getInitializeIndexingRequest();
    InvalidConversionException.checkConversion(
        !request.getCollectionId().isEmpty(), ERROR_COLLECTION_ID_IS_REQUIRED);

    InvalidConversionException.checkConversion(
        request.hasMinInitializeTime() || envelope.hasMinInitializeTime(),
        ERROR_MIN_INITIALIZE_TIME_IS_REQUIRED);

    // The request's min initialize time takes precedence over the envelope's.
    Timestamp initializeTime = envelope.getMinInitializeTime();
    if (request.hasMinInitializeTime()) {

      initializeTime = request.getMinInitializeTime();
    }

    // Turns an IllegalArgumentException from the timestamp conversion or from
    // IndexInitializationRequest.create into InvalidConversionException.
    try {
      return IndexInitializationRequest.create(
          request.getCollectionId(),
          JavaTimeConversions.toJavaInstant(initializeTime));
    } catch (IllegalArgumentException e) {
      throw new InvalidConversionException(e);
    }
  }

  /**
   * The collection id becomes the kind, and the index list is always empty. An
   * IllegalArgumentException raised while building, for example from the timestamp conversion, is
   * rethrown as InvalidConversionException.
   */
  public IndexFinalizationRequest convertFinalizeIndexingRequest(
      FinalizeIndexingRequest request) throws InvalidConversionException {
    try {
      return IndexFinalizationRequest.builder()
          .kind(request.getCollectionId())
          .isError(request.getError())
          .minStartTime(JavaTimeConversions.toJavaInstant(request.getMinStartTime()))
          .indexes(ImmutableList.of())
          .build();
    } catch (IllegalArgumentException e) {
      throw new InvalidConversionException(e);
    }
  }
}
