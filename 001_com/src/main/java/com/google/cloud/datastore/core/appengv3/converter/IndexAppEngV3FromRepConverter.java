/*
 * Converts rep composite indexes and index definitions into AppEngV3 OnestoreEntity CompositeIndex
 * messages. It also turns a rep NeedIndexException into a DatastoreException whose message lists
 * the missing indexes as YAML. convertIndexes and both convertIndex overloads delegate to
 * convertIndexDef, which builds one property per PropertyDef through convertIndexPropertyDef; the
 * overloads then overwrite the id and state. convertIndexToProto2CompositeIndex re-expresses that
 * same result as the proto2 API message. The class keeps no mutable state and is reached through
 * the INSTANCE singleton.
 */
package com.google.cloud.datastore.core.appengv3.converter;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.appengv3.AppEngV3DatabaseRefExtractor;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.CompositeIndex;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.IndexDef;
import com.google.cloud.datastore.core.rep.NeedIndexException;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyPathSegment;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.SchemaChangeState;
import com.google.cloud.datastore.core.rep.ServingIndex;
import com.google.cloud.datastore.core.rep.converter.EquivalentMessageConverter;
import com.google.cloud.datastore.core.rep.converter.GoogleSqlPropertyPathFromRepConverter;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * Handles conversions related to composite indexes (from rep to AppEngV3).
 *
 * <p>This class is thread-safe.</p>
 */
public class IndexAppEngV3FromRepConverter {

  public static final IndexAppEngV3FromRepConverter INSTANCE = new IndexAppEngV3FromRepConverter();

  /**
   * Id written by convertIndexDef for every built-in form; both convertIndex overloads replace it
   * afterwards with the rep index id.
   */
  private static final long BUILTIN_INDEX_ID = 0;

  private IndexAppEngV3FromRepConverter() {
  }

  /**
   * Output keeps the input order and size, and every entry is marked READ_WRITE because it goes
   * through the ServingIndex overload.
   */
  public ImmutableList<OnestoreEntity.CompositeIndex> convertIndexes(
      DatabaseRef database, ImmutableList<ServingIndex> indexes) {
    ImmutableList.Builder<OnestoreEntity.CompositeIndex> v3Indexes = ImmutableList.builder();
    for (ServingIndex index : indexes) {
      OnestoreEntity.CompositeIndex v3Index = convertIndex(database, index);
      v3Indexes.add(v3Index);
    }

    return v3Indexes.build();
  }

  public com.google.storage.onestore.v3.proto2api.OnestoreEntity.CompositeIndex convertIndexToProto2CompositeIndex(
      DatabaseRef databaseRef, CompositeIndex index) {
    // Builds the v3 message first, then converts it to the equivalent proto2 API message using
    // that type's parser.
    return EquivalentMessageConverter.create(
            com.google.storage.onestore.v3.proto2api.OnestoreEntity.CompositeIndex.parser())
        .apply(convertIndex(databaseRef, index));
  }

  public OnestoreEntity.CompositeIndex convertIndex(
      DatabaseRef database, CompositeIndex repIndex) {

    OnestoreEntity.CompositeIndex v3Index = convertIndexDef(database, repIndex.definition());

    // Replaces the id and the default READ_WRITE state that convertIndexDef wrote, so the schema
    // change state decides the v3 state.
    v3Index.setId(repIndex.id());
    v3Index.setState(convertIndexState(repIndex.state()));

    return v3Index;
  }

  public OnestoreEntity.CompositeIndex convertIndex(
      DatabaseRef database, ServingIndex repIndex) {

    OnestoreEntity.CompositeIndex v3Index = convertIndexDef(database, repIndex.definition());

    v3Index.setId(repIndex.id());
    // A serving index is always reported as READ_WRITE, whatever its definition.
    v3Index.setState(
        OnestoreEntity.CompositeIndex.State.READ_WRITE);

    return v3Index;
  }


  public OnestoreEntity.CompositeIndex convertIndexDef(DatabaseRef database, IndexDef indexDef) {
    OnestoreEntity.CompositeIndex v3IndexDef = new OnestoreEntity.CompositeIndex();

    AppEngV3DatabaseRefExtractor.set(v3IndexDef, database);

    // Firestore semantics change three things: property names become GoogleSQL paths,
    // ARRAY_CONTAINS properties are accepted, and the definition is tagged Version V2.
    boolean isFirestore = indexDef.semantics().equals(Query.Semantics.FIRESTORE);

    // Default state, which the convertIndex overloads overwrite when they are the caller.
    v3IndexDef.setState(
        OnestoreEntity.CompositeIndex.State.READ_WRITE);

    OnestoreEntity.Index definition = v3IndexDef.getMutableDefinition();

    // Properties keep the order of the rep definition, which matters for index ordering.
    for (IndexDef.PropertyDef propertyDef : indexDef.propertyDefs()) {
      definition.addProperty(convertIndexPropertyDef(propertyDef, isFirestore));
    }

    // Built-in forms fix the kind and ancestor flags and use id 0, with an empty entity type for
    // the kindless forms; USER_DEFINED keeps its own ancestor flag and sets no id here. Firestore
    // collection forms are rejected with IllegalArgumentException.
    switch (indexDef.form()) {
      case KEY_ASCENDING:
        v3IndexDef.setId(BUILTIN_INDEX_ID);
        v3IndexDef.getMutableDefinition()
            .setEntityType("")
            .setAncestor(true);
        break;
      case KIND_AND_KEY_ASCENDING:
      case BUILTIN_SINGLE_PROPERTY:
        v3IndexDef.setId(BUILTIN_INDEX_ID);
        v3IndexDef.getMutableDefinition()
            .setEntityType(indexDef.kind())
            .setAncestor(false);
        break;
      case KIND_AND_PARENT_ASCENDING:
        v3IndexDef.setId(BUILTIN_INDEX_ID);
        v3IndexDef.getMutableDefinition()
            .setEntityType(indexDef.kind())
            .setAncestor(false)
            .setParent(true);
        break;
      case USER_DEFINED:
        v3IndexDef.getMutableDefinition()
            .setEntityType(indexDef.kind())
            .setAncestor(indexDef.isAncestor());
        break;
      case KINDLESS_SCATTER:
        v3IndexDef.setId(BUILTIN_INDEX_ID);
        v3IndexDef.getMutableDefinition()
            .setEntityType("")
            .setAncestor(false);
        break;
      case BUILTIN_FIRESTORE_COLLECTION_SINGLE_PROPERTY:
      case BUILTIN_FIRESTORE_COLLECTION_GROUP_SINGLE_PROPERTY:
        throw new IllegalArgumentException("Unknown index type.");
    }

    // Checked after the switch, so a PARENT ancestor mode adds the parent flag to any form,
    // including USER_DEFINED.
    if (indexDef.indexAncestor().equals(IndexDef.IndexAncestor.PARENT)) {
      v3IndexDef.getMutableDefinition().setParent(true);
    }

    if (isFirestore) {
      v3IndexDef.getMutableDefinition().setVersion(OnestoreEntity.Index.Version.V2);
    }

    return v3IndexDef;
  }

  public OnestoreEntity.Index.Property convertIndexPropertyDef(
      IndexDef.PropertyDef propertyDef, boolean isFirestore) {
    OnestoreEntity.Index.Property v3PropertyDef = new OnestoreEntity.Index.Property();
    PropertyPath path = propertyDef.path();
    // A trailing all-array-elements segment is turned into the ARRAY_CONTAINS mode; for example,
    // path tags[*] becomes name tags with ARRAY_CONTAINS. Outside Firestore, checkArgument throws
    // IllegalArgumentException.
    if (path.lastSegment() instanceof PropertyPathSegment.AllArrayElements) {
      Preconditions.checkArgument(isFirestore, "ARRAY_CONTAINS not allowed in Cloud Datastore.");
      path = path.dropLastPathSegment();
      v3PropertyDef.setMode(OnestoreEntity.Index.Property.Mode.ARRAY_CONTAINS);
    }

    // Datastore names are joined into one delimited string, which cannot tell a delimiter inside a
    // segment from one between segments.
    if (isFirestore) {
      v3PropertyDef.setName(GoogleSqlPropertyPathFromRepConverter.NAME_INSTANCE
          .convertPropertyPath(path));
    } else {
      v3PropertyDef.setName(path.asPropertyNameWithDelimiterAmbiguity().string());
    }

    Direction direction = propertyDef.direction();

    // A null direction, as with non-ordered modes, leaves the v3 direction field unset.
    if (direction != null) {
      switch (direction) {
        case ASCENDING:
          v3PropertyDef.setDirection(OnestoreEntity.Index.Property.Direction.ASCENDING);
          break;
        case DESCENDING:
          v3PropertyDef.setDirection(OnestoreEntity.Index.Property.Direction.DESCENDING);
          break;
      }
    }

    if (propertyDef.mode() == IndexDef.PropertyDef.Mode.GEOSPATIAL) {
      v3PropertyDef.setMode(OnestoreEntity.Index.Property.Mode.GEOSPATIAL);
    }
    return v3PropertyDef;
  }

  /** Converts a NeedIndexException to an equivalent App Engine DatastoreException. */
  public DatastoreException convertNeedIndexException(NeedIndexException needIndexException) {
    // The recommendation suffix is added only when at least one missing index is nonexistent. For
    // example, two such indexes produce " recommended indexes are:" followed by each index's YAML
    // on a new line.
    String message = needIndexException.getMessage();
    if (needIndexException.missingIndexes().stream().anyMatch(idx -> idx.reason().nonExistent())) {
      List<IndexDef> indexDefs = new ArrayList<>();
      for (NeedIndexException.MissingIndex index : needIndexException.missingIndexes()) {
        if (index.reason().nonExistent()) {
          indexDefs.add(index.nonExistentComposite());
        }
      }
      if (indexDefs.size() > 1) {
        message += " recommended indexes are:";
      } else {
        message += " recommended index is:";
      }
      for (IndexDef indexDef : indexDefs) {
        message += "\n" + convertIndexDefToYaml(indexDef);
      }
    }
    // Keeps the original exception as the cause and tags it with the NEED_INDEX error code.
    return new DatastoreException(
        message,
        DatastoreV3Pb.Error.ErrorCode.NEED_INDEX,
        needIndexException);
  }

  /**
   * For kind Foo, ancestor set, and property a descending, this yields "- kind: Foo", "  ancestor:
   * yes", "  properties:", "  - name: a", "    direction: desc", each ended by the platform line
   * separator; ascending directions are omitted.
   */
  @VisibleForTesting
  String convertIndexDefToYaml(IndexDef indexDef) {
    StringBuilder yamlBuilder = new StringBuilder();
    yamlBuilder.append(String.format("- kind: %s%n", indexDef.kind()));
    if (indexDef.isAncestor()) {
      yamlBuilder.append(String.format("  ancestor: yes%n"));
    }
    List<IndexDef.PropertyDef> propertyDefs = indexDef.propertyDefs();
    if (!propertyDefs.isEmpty()) {
      yamlBuilder.append(String.format("  properties:%n"));

      for (IndexDef.PropertyDef propertyDef : propertyDefs) {
        yamlBuilder.append(String.format("  - name: %s%n", propertyDef.path().asStringLossy()));

        if (propertyDef.direction() == Direction.DESCENDING) {
          yamlBuilder.append(String.format("    direction: desc%n"));
        }

        if (propertyDef.mode() == IndexDef.PropertyDef.Mode.GEOSPATIAL) {
          yamlBuilder.append(String.format("    mode: geospatial%n"));
        }
      }
    }
    return yamlBuilder.toString();
  }

  /**
   * The error flag takes precedence over the workflow state. CREATED, DISABLING and DELETED all
   * map to DELETED, while NON_SERVING and ENABLING map to WRITE_ONLY.
   */
  public OnestoreEntity.CompositeIndex.State convertIndexState(SchemaChangeState state) {
    if (state.error()) {
      return OnestoreEntity.CompositeIndex.State.ERROR;
    }

    switch (state.workflowState()) {
      case CREATED:
        return OnestoreEntity.CompositeIndex.State.DELETED;

      case SERVING:
        return OnestoreEntity.CompositeIndex.State.READ_WRITE;

      case NON_SERVING:
      case ENABLING:
        return OnestoreEntity.CompositeIndex.State.WRITE_ONLY;

      case DISABLING:
      case DELETED:
        return OnestoreEntity.CompositeIndex.State.DELETED;

      default:
        throw new IllegalArgumentException(String.format("Unknown index state: %s", state));
    }
  }
}
