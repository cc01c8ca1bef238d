/*
 * Builds the error text for a query that lacks a usable index, with a link for creating each index
 * or checking its status. makeV1Beta2IndexCreationMessage picks the wording from each missing
 * index's reason and calls createLink for the links. createLink fills a config format string with
 * the project id and the encoded index. encodedIndex builds a Firestore admin v1beta2 Index proto
 * through one of two convertToApiIndex overloads and base64url-encodes its bytes. The injected
 * converters turn kinds and property paths into collection IDs and field paths, and no field
 * changes after construction.
 */
package com.google.cloud.datastore.core.firestorev1.converter;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.NeedIndexException;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.SingleFieldIndex;
import com.google.cloud.datastore.core.rep.converter.GoogleSqlPropertyPathFromRepConverter;
import com.google.cloud.datastore.core.rep.converter.IndexResourceConverterHelper;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.common.io.BaseEncoding;
import com.google.firestore.admin.v1beta2.Index;

import java.util.OptionalLong;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class FirestoreV1RecommendedIndexFormatter {
  // Index links carry the index as URL-safe base64 without '=' padding.
  private static final BaseEncoding ENCODER = BaseEncoding.base64Url().omitPadding();
  /**
   * Both convertToApiIndex overloads put this in the resource name when the database id is empty.
   */
  private static final String DEFAULT_DATABASE = "(default)";

  /**
   * Used as the last segment of a composite index name when there is no index id, so that a
   * missing index still gets a full resource name.
   */
  private static final String MISSING_INDEX_NAME = "_";

  /**
   * Supplies the two link format strings, one for composite indexes and one for single-field
   * indexes, that createLink chooses between.
   */
  private final Config.DatastoreConfig config;
  private final FirestoreV1ResourceRefFromRepConverter resourceRefFromRepConverter;
  private final GoogleSqlPropertyPathFromRepConverter propertyPathFromRepConverter;

  public FirestoreV1RecommendedIndexFormatter(
      Config.DatastoreConfig config,
      FirestoreV1ResourceRefFromRepConverter resourceRefFromRepConverter,
      GoogleSqlPropertyPathFromRepConverter propertyPathFromRepConverter) {
    this.config = config;
    this.resourceRefFromRepConverter = resourceRefFromRepConverter;
    this.propertyPathFromRepConverter = propertyPathFromRepConverter;
  }

  /**
   * Returns one sentence for a single missing index, or a summary sentence followed by one link
   * per line for several.
   */
  public String makeV1Beta2IndexCreationMessage(
      DatabaseRef databaseRef, ImmutableSet<NeedIndexException.MissingIndex> missingIndexes) {
    // An empty set throws IllegalArgumentException, because no message or link could be built
    // without at least one index.
    Preconditions.checkArgument(!missingIndexes.isEmpty());

    // A lone index gets wording for its reason, and the single-field cases also name the
    // collection, the field and the mode.
    if (missingIndexes.size() == 1) {
      NeedIndexException.MissingIndex missingIndex = Iterables.getOnlyElement(missingIndexes);

      switch (missingIndex.reason()) {
        case NON_EXISTENT_SFI:
          SingleFieldIndex.Def sfiDef = missingIndex.nonExistentSfi();
          // The arguments are numbered so the template can print the mode (third argument) before
          // the collection and field. The link is %4$s and is followed by a trailing space.
          return String.format(
              "The query requires a %3$s index for collection %1$s and field %2$s."
                  + " You can create it here: %4$s ",
              resourceRefFromRepConverter.convertEntityCollectionId(
                  sfiDef.ref().referenceType().singleField().kind()),
              propertyPathFromRepConverter.convertPropertyPath(
                  sfiDef.ref().referenceType().singleField().path()),
              sfiDef.mode().name(),
              createLink(databaseRef, missingIndex));
        case NON_EXISTENT_COMPOSITE:
          return String.format(
              "The query requires an index. You can create it here: %s",
              createLink(databaseRef, missingIndex));
        // An existing composite index whose workflow state is up is still building, so its link is
        // a status link. Otherwise the wording is the same as for a composite index that does not
        // exist.
        case NON_SERVING_COMPOSITE:
          return String.format(
              missingIndex.nonServingComposite().state().workflowState().up()
                  ? "The query requires an index. That index is currently building and cannot be"
                      + " used yet. See its status here: %s"
                  : "The query requires an index. You can create it here: %s",
              createLink(databaseRef, missingIndex));
        // Same choice as the composite case: an up workflow state means the index is not ready
        // yet, and any other state gets the create wording.
        case NON_SERVING_SFI:
          SingleFieldIndex sfi = missingIndex.nonServingSfi();
          return String.format(
              sfi.state().workflowState().up()
                  ? "The query requires a %3$s index for collection %1$s and field %2$s. That"
                      + " index is not ready yet. See its status here: %4$s "
                  : "The query requires a %3$s index for collection %1$s and field %2$s. You can"
                      + " create it here: %4$s ",
              resourceRefFromRepConverter.convertEntityCollectionId(
                  sfi.ref().referenceType().singleField().kind()),
              propertyPathFromRepConverter.convertPropertyPath(
                  sfi.ref().referenceType().singleField().path()),
              sfi.mode().name(),
              createLink(databaseRef, missingIndex));
      }
    }

    String format;
    // The wording depends on the whole set: all non-existent, all non-serving, or a mix of the
    // two.
    if (missingIndexes.stream().allMatch(idx -> idx.reason().nonExistent())) {
      format = "The query requires multiple indexes. You can create them by following these"
          + " links:%s";
    } else if (missingIndexes.stream().allMatch(idx -> idx.reason().nonServing())) {
      format = "The query requires multiple indexes that are currently building and cannot be used"
          + " yet. You can see their status by following these links:%s";
    } else {
      format = "The query requires multiple indexes, some of which are currently building and"
          + " cannot be used yet. You can create them or see their status by following these"
          + " links:%s";
    }
    // The joiner puts a newline before every link. For links A and B, %s receives "\nA\nB", so the
    // links start on the line after the sentence.
    return String.format(format, missingIndexes.stream()
        .map(missing -> createLink(databaseRef, missing))
        .collect(Collectors.joining("\n", "\n", "")));
  }

  /**
   * compositeIndex() picks the format string. The format gets the project id as its first argument
   * and the encoded index as its second.
   */
  private String createLink(DatabaseRef databaseRef, NeedIndexException.MissingIndex missingIndex) {
    return String.format(missingIndex.compositeIndex()
            ? config.getFirestoreIndexCreationLinkFormatString()
            : config.getFirestoreSingleFieldIndexLinkFormatString(),
        databaseRef.projectId(), encodedIndex(databaseRef, missingIndex));
  }

  /**
   * Only a non-serving composite keeps its real id in the index name. A non-existent composite is
   * passed an empty OptionalLong, so its name ends in MISSING_INDEX_NAME.
   */
  private String encodedIndex(DatabaseRef databaseRef, NeedIndexException.MissingIndex missingIndex) {
    Index apiIndex = null;
    switch (missingIndex.reason()) {
      case NON_EXISTENT_SFI:
        apiIndex = convertToApiIndex(databaseRef, missingIndex.nonExistentSfi());
        break;
      case NON_EXISTENT_COMPOSITE:
        apiIndex = convertToApiIndex(databaseRef, missingIndex.nonExistentComposite(),
            OptionalLong.empty());
        break;
      case NON_SERVING_COMPOSITE:
        apiIndex = convertToApiIndex(databaseRef, missingIndex.nonServingComposite().definition(),
            OptionalLong.of(missingIndex.nonServingComposite().id()));
        break;
      case NON_SERVING_SFI:
        apiIndex = convertToApiIndex(databaseRef, missingIndex.nonServingSfi().def());
        break;
    }
    // ENCODER gives URL-safe base64 with no padding, so the proto bytes can go straight into a
    // link.
    return ENCODER.encode(apiIndex.toByteArray());
  }

  /**
   * For project p, an empty database id, kind Task and no index id, the name is
   * projects/p/databases/(default)/collectionGroups/Task/indexes/_. The scope comes from the
   * ancestor setting, and the fields come from toIndexFields.
   */
  public Index convertToApiIndex(DatabaseRef databaseRef, IndexDef indexDef, OptionalLong indexId) {
    String indexName = indexId.isPresent()
        ? IndexResourceConverterHelper.indexIdToIndexResourceId(indexId.getAsLong())
        : MISSING_INDEX_NAME;

    return Index.newBuilder()
        .setName(String.join("/",
            "projects",
            databaseRef.projectId(),
            "databases",
            databaseRef.databaseId().isEmpty() ? DEFAULT_DATABASE : databaseRef.databaseId(),
            "collectionGroups",
            indexDef.kind(),
            "indexes",
            indexName))
        .setQueryScope(toQueryScope(indexDef.indexAncestor()))
        .addAllFields(toIndexFields(indexDef.propertyDefs())
            .collect(ImmutableList.toImmutableList()))
        .build();
  }

  /**
   * Single-field indexes are named under fields rather than indexes, using the converted field
   * path, and each one gets exactly one IndexField.
   */
  private Index convertToApiIndex(DatabaseRef databaseRef, SingleFieldIndex.Def indexDef) {
    // References at database or kind level do not point to a single field, so they cannot become a
    // field resource name and are rejected before the path is read.
    switch (indexDef.ref().referenceType().typeOf()) {
      case DATABASE:
      case KIND:
        throw new IllegalArgumentException(
            "Firestore field recommendation must be for a specific exemption or override");
      default:
        break;
    }

    String fieldPath = propertyPathFromRepConverter.convertPropertyPath(
        indexDef.ref().referenceType().singleField().path());

    Index.Builder builder = Index.newBuilder()
        .setName(String.join("/",
            "projects",
            databaseRef.projectId(),
            "databases",
            databaseRef.databaseId().isEmpty() ? DEFAULT_DATABASE : databaseRef.databaseId(),
            "collectionGroups",
            indexDef.ref().referenceType().singleField().kind(),
            "fields",
            fieldPath));

    // Each mode sets a scope and either an order (ascending or descending) or CONTAINS array
    // config. The three COLLECTION_ modes and the three COLLECTION_GROUP_ modes differ only in
    // scope.
    switch (indexDef.mode()) {
      case COLLECTION_ASC:
        return builder.setQueryScope(Index.QueryScope.COLLECTION)
            .addFields(Index.IndexField.newBuilder()
                .setFieldPath(fieldPath)
                .setOrder(Index.IndexField.Order.ASCENDING))
            .build();
      case COLLECTION_DESC:
        return builder.setQueryScope(Index.QueryScope.COLLECTION)
            .addFields(Index.IndexField.newBuilder()
                .setFieldPath(fieldPath)
                .setOrder(Index.IndexField.Order.DESCENDING))
            .build();
      case COLLECTION_CONTAINS:
        return builder.setQueryScope(Index.QueryScope.COLLECTION)
            .addFields(Index.IndexField.newBuilder()
                .setFieldPath(fieldPath)
                .setArrayConfig(Index.IndexField.ArrayConfig.CONTAINS))
            .build();
      case COLLECTION_GROUP_ASC:
        return builder.setQueryScope(Index.QueryScope.COLLECTION_GROUP)
            .addFields(Index.IndexField.newBuilder()
                .setFieldPath(fieldPath)
                .setOrder(Index.IndexField.Order.ASCENDING))
            .build();
      case COLLECTION_GROUP_DESC:
        return builder.setQueryScope(Index.QueryScope.COLLECTION_GROUP)
            .addFields(Index.IndexField.newBuilder()
                .setFieldPath(fieldPath)
                .setOrder(Index.IndexField.Order.DESCENDING))
            .build();
      case COLLECTION_GROUP_CONTAINS:
        return builder.setQueryScope(Index.QueryScope.COLLECTION_GROUP)
            .addFields(Index.IndexField.newBuilder()
                .setFieldPath(fieldPath)
                .setArrayConfig(Index.IndexField.ArrayConfig.CONTAINS))
            .build();
    }

    // Reached only when the mode matches none of the six cases above.
    throw new IllegalArgumentException("Unknown SingleFieldIndex.Mode: " + indexDef.mode());
  }

  /**
   * Keeps the order of propertyDefs. For defs [a ASC, b DESC] it yields a ASC, b DESC, then the
   * reserved name field ascending. An empty list yields only that reserved name field.
   */
  private Stream<Index.IndexField> toIndexFields(ImmutableList<IndexDef.PropertyDef> propertyDefs) {
    // Appends an ascending key field unless the last property is already the key.
    Stream<Index.IndexField> implicitKeyAscending = Stream.empty();
    // The isEmpty check comes first because Iterables.getLast throws on an empty list. An empty
    // list therefore always gets the key field.
    if (propertyDefs.isEmpty() || !Iterables.getLast(propertyDefs).path().isKey()) {
      implicitKeyAscending =
          Stream.of(
              Index.IndexField.newBuilder()
                  .setFieldPath(ReservedName.NAME.asString())
                  .setOrder(Index.IndexField.Order.ASCENDING)
                  .build());
    }

    return Stream.concat(
        propertyDefs.stream()
            .map(
                def -> {
                  // For an array-elements path, the last segment is dropped so the field path
                  // names the array itself, and it gets CONTAINS instead of an order.
                  if (def.path().isArrayElements()) {
                    return Index.IndexField.newBuilder()
                        .setFieldPath(
                            propertyPathFromRepConverter.convertPropertyPath(
                                def.path()
                                    .dropLastPathSegment()))
                        .setArrayConfig(Index.IndexField.ArrayConfig.CONTAINS)
                        .build();
                  }

                  // Any direction other than DESCENDING maps to ASCENDING, including a null
                  // direction, since equals(null) is false.
                  return Index.IndexField.newBuilder()
                      .setFieldPath(propertyPathFromRepConverter.convertPropertyPath(
                          def.path()))
                      .setOrder(
                          Direction.DESCENDING.equals(def.direction())
                              ? Index.IndexField.Order.DESCENDING
                              : Index.IndexField.Order.ASCENDING)
                      .build();
                }),
        implicitKeyAscending);
  }

  /**
   * Only PARENT narrows the scope to COLLECTION. NONE and ANCESTOR both map to COLLECTION_GROUP.
   */
  private static Index.QueryScope toQueryScope(IndexDef.IndexAncestor indexAncestor) {
    switch (indexAncestor) {
      case NONE:
        return Index.QueryScope.COLLECTION_GROUP;
      case PARENT:
        return Index.QueryScope.COLLECTION;
      case ANCESTOR:
        return Index.QueryScope.COLLECTION_GROUP;
    }

    // Reached only for an ancestor value that none of the three cases covers.
    throw new IllegalArgumentException("Unknown IndexDef.IndexAncestor: " + indexAncestor);
  }
}
