/*
 * Rewrites the DatabaseRef inside every entity ref reachable from a datastore value, entity, index
 * value, cursor, query condition, query request or query result. It switches each ref to or from
 * its preserved partition id form and rebuilds the enclosing objects with all other fields kept.
 * The with- methods cover the request side, ending in QueryRequest, and the without- methods cover
 * the result side, ending in QueryResult. Each public overload passes a per-ref function to one of
 * three private walkers: transformRefValue for Values, transformIndexRefValues for IndexValues and
 * transformCursorIndexValues for cursors.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.Condition;
import com.google.cloud.datastore.core.rep.Cursor;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.LogicalCondition;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.PropertyValueCondition;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.QueryRequest;
import com.google.cloud.datastore.core.rep.QueryResult;
import com.google.cloud.datastore.core.rep.Value;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.labs.collect.BiStream;

import java.util.function.Function;

import javax.annotation.Nullable;

/**
 * Utility methods for converting Rep/Index EntityRef and PartitionRef partition ids between their
 * preserved and non-preserved forms, preserving all other fields.
 */
public final class PreservedPartitionIdConverter {

  /**
   * Only the DatabaseRef changes; withDatabaseRef keeps the rest of the PartitionRef.
   */
  public static PartitionRef withPreservedPartitionId(PartitionRef partitionRef) {
    return partitionRef.withDatabaseRef(partitionRef.databaseRef().withPreservedPartitionId());
  }

  /**
   * The path is reused, and only the partition is converted.
   */
  public static EntityRef withPreservedPartitionId(EntityRef entityRef) {
    return EntityRef.create(
        PreservedPartitionIdConverter.withPreservedPartitionId(entityRef.partitionRef()),
        entityRef.path());
  }

  /**
   * The index-form ref carries its database ref, namespace id and segments directly, so it is
   * rebuilt from those three parts.
   */
  private static IndexValue.EntityRef withPreservedPartitionId(
      IndexValue.EntityRef entityRef) {
    return IndexValue.EntityRef.create(
        entityRef.databaseRef().withPreservedPartitionId(),
        entityRef.namespaceId(),
        entityRef.segments());
  }

  /**
   * Descends through arrays, maps and embedded entities and converts every entity ref it finds.
   */
  public static Value withPreservedPartitionIdInRefValues(Value value) {
    return transformRefValue(value, PreservedPartitionIdConverter::withPreservedPartitionId);
  }

  /**
   * Only the property values are converted. The entity's own ref is kept as is, unlike an embedded
   * entity inside a Value, whose ref transformRefValue does convert.
   */
  public static Entity withPreservedPartitionIdInRefValues(Entity entity) {
    return Entity.create(
        entity.ref(),
        BiStream.from(entity.propertyMap())
            .mapValues(PreservedPartitionIdConverter::withPreservedPartitionIdInRefValues)
            .toMap());
  }

  public static IndexValue withPreservedPartitionIdInRefValues(IndexValue indexValue) {
    return transformIndexRefValues(
        indexValue, PreservedPartitionIdConverter::withPreservedPartitionId);
  }

  /**
   * The base query's condition and all three cursors (start, end, resume) are converted, and
   * toBuilder carries over every other query field. An aggregate query is rebuilt around the
   * converted base query so that its other settings are kept.
   */
  public static QueryRequest withPreservedPartitionIdInRefValues(QueryRequest query) {
    Query baseQuery = query.baseQuery();

    Query baseQueryPreservingPartitionIdInRefValues =
        baseQuery.toBuilder()
            .condition(withPreservedPartitionIdInRefValues(baseQuery.condition()))
            .endCursor(withPreservedPartitionIdInRefValues(baseQuery.endCursor()))
            .startCursor(withPreservedPartitionIdInRefValues(baseQuery.startCursor()))
            .resumeCursor(withPreservedPartitionIdInRefValues(baseQuery.resumeCursor()))
            .build();

    switch (query.type()) {
      case ENTITY_QUERY:
        return QueryRequest.ofEntityQuery(baseQueryPreservingPartitionIdInRefValues);
      case AGGREGATE_QUERY:
        return QueryRequest.ofAggregateQuery(
            query.aggregateQuery().toBuilder().from(baseQueryPreservingPartitionIdInRefValues)
                .build());
    }
    // Reached only for a query type that the switch above does not handle.
    throw new AssertionError("unreachable");
  }

  /**
   * Null cursors and cursors that are not regular are returned unchanged.
   */
  public static Cursor withPreservedPartitionIdInRefValues(@Nullable Cursor cursor) {
    return transformCursorIndexValues(
        cursor, PreservedPartitionIdConverter::withPreservedPartitionIdInRefValues);
  }

  /**
   * Only filter values are rewritten. A property-value condition on the key path is left as is; a
   * logical condition is rebuilt with each sub-condition converted recursively; any other
   * condition type is returned unchanged.
   */
  public static Condition withPreservedPartitionIdInRefValues(Condition condition) {
    if (condition instanceof PropertyValueCondition) {
      PropertyValueCondition propertyValueCondition = (PropertyValueCondition) condition;
      if (!propertyValueCondition.propertyPath().isKey()) {
        return PropertyValueCondition.create(
            propertyValueCondition.op(),
            propertyValueCondition.propertyPath(),
            withPreservedPartitionIdInRefValues(propertyValueCondition.value()));
      }
    } else if (condition instanceof LogicalCondition) {
      LogicalCondition logicalCondition = (LogicalCondition) condition;
      ImmutableList<Condition> subConditions =
          logicalCondition.subConditions().stream()
              .map(PreservedPartitionIdConverter::withPreservedPartitionIdInRefValues)
              .collect(ImmutableList.toImmutableList());
      return LogicalCondition.create(logicalCondition.op(), subConditions);
    }
    return condition;
  }

  public static PartitionRef withoutPreservedPartitionId(PartitionRef partitionRef) {
    return partitionRef.withDatabaseRef(partitionRef.databaseRef().withoutPreservedPartitionId());
  }

  public static EntityRef withoutPreservedPartitionId(EntityRef entityRef) {
    return EntityRef.create(
        PreservedPartitionIdConverter.withoutPreservedPartitionId(entityRef.partitionRef()),
        entityRef.path());
  }

  private static IndexValue.EntityRef withoutPreservedPartitionId(
      IndexValue.EntityRef entityRef) {
    return IndexValue.EntityRef.create(
        entityRef.databaseRef().withoutPreservedPartitionId(),
        entityRef.namespaceId(),
        entityRef.segments());
  }

  public static Value withoutPreservedPartitionIdInRefValues(Value value) {
    return transformRefValue(value, PreservedPartitionIdConverter::withoutPreservedPartitionId);
  }

  public static Entity withoutPreservedPartitionIdInRefValues(Entity entity) {
    return Entity.create(
        entity.ref(),
        BiStream.from(entity.propertyMap())
            .mapValues(PreservedPartitionIdConverter::withoutPreservedPartitionIdInRefValues)
            .toMap());
  }

  public static IndexValue withoutPreservedPartitionIdInRefValues(IndexValue indexValue) {
    return transformIndexRefValues(
        indexValue, PreservedPartitionIdConverter::withoutPreservedPartitionId);
  }

  /**
   * A result with no entity is returned unchanged, cursor included. Otherwise the entity's
   * property values and the cursor are converted, and the rest of the result is rebuilt around
   * them.
   */
  public static QueryResult withoutPreservedPartitionIdInRefValues(QueryResult queryResult) {
    if (!queryResult.entityExists()) {
      return queryResult;
    }
    Entity repEntity =
        withoutPreservedPartitionIdInRefValues(queryResult.result().entity().repEntity());
    Cursor cursor = withoutPreservedPartitionIdInRefValues(queryResult.cursor());
    return queryResult.toBuilder()
        .result(QueryResult.Result
          .ofEntity(queryResult.result().entity().toBuilder()
            .repEntity(repEntity)
            .build()))
        .cursor(cursor)
        .build();
  }

  public static Cursor withoutPreservedPartitionIdInRefValues(@Nullable Cursor cursor) {
    return transformCursorIndexValues(
        cursor, PreservedPartitionIdConverter::withoutPreservedPartitionIdInRefValues);
  }

  /**
   * ENTITY_REF values are converted directly. ARRAY elements, MAP values and ENTITY properties are
   * converted recursively, and an embedded entity's own ref is converted as well. Values of any
   * other type are returned as they are. Each result is built through withBoxedValue on the
   * original Value rather than through a new Value.
   */
  private static Value transformRefValue(
      Value value, Function<EntityRef, EntityRef> transformation) {
    if (value.type() == Value.Type.ENTITY_REF) {
      return value.withBoxedValue(transformation.apply(value.asEntityRef()));
    } else if (value.type() == Value.Type.ARRAY) {
      ImmutableList.Builder<Value> modifiedList = ImmutableList.builder();
      for (Value v : value.asArray()) {
        modifiedList.add(transformRefValue(v, transformation));
      }
      return value.withBoxedValue(modifiedList.build());
    } else if (value.type() == Value.Type.ENTITY) {
      ImmutableMap<String, Value> modifiedProperties =
          BiStream.from(value.asEntity().propertyMap())
              .mapValues((v) -> transformRefValue(v, transformation))
              .toMap();
      Entity entity = Entity.create(transformation.apply(value.asEntity().ref()),
          modifiedProperties);
      return value.withBoxedValue(entity);
    } else if (value.type() == Value.Type.MAP) {
      ImmutableMap<String, Value> modifiedProperties =
          BiStream.from(value.asMap())
              .mapValues((v) -> transformRefValue(v, transformation))
              .toMap();
      return value.withBoxedValue(modifiedProperties);
    } else {
      return value;
    }
  }

  /**
   * Index-form counterpart of transformRefValue. IndexValue has no entity case here, and in a MAP
   * both keys and values go through the walker because the keys are IndexValues too.
   */
  private static IndexValue transformIndexRefValues(IndexValue indexValue,
      Function<IndexValue.EntityRef, IndexValue.EntityRef> transformation) {
    if (indexValue.type() == IndexValue.Type.ENTITY_REF) {
      return indexValue.withBoxedValue(transformation.apply(indexValue.asEntityRef()));
    } else if (indexValue.type() == IndexValue.Type.ARRAY) {
      ImmutableList.Builder<IndexValue> modifiedList = ImmutableList.builder();
      for (IndexValue v : indexValue.asArray()) {
        modifiedList.add(transformIndexRefValues(v, transformation));
      }
      return indexValue.withBoxedValue(modifiedList.build());
    } else if (indexValue.type() == IndexValue.Type.MAP) {
      ImmutableMap<IndexValue, IndexValue> modifiedProperties =
          BiStream.from(indexValue.asMap())
              .mapKeys((k) -> transformIndexRefValues(k, transformation))
              .mapValues((v) -> transformIndexRefValues(v, transformation))
              .toMap();
      return indexValue.withBoxedValue(modifiedProperties);
    } else {
      return indexValue;
    }
  }

  /**
   * The cursor's property paths and index values are read in step by position. A value whose path
   * is the key is kept unchanged, and every other value is transformed; the cursor key and the
   * before flag are kept. Example: paths [a, key] with values [ref1, ref2] give [converted ref1,
   * ref2].
   */
  private static Cursor transformCursorIndexValues(
      @Nullable Cursor cursor, Function<IndexValue, IndexValue> transformation) {
    if (cursor == null || !cursor.isRegular()) {
      return cursor;
    }
    ImmutableList.Builder<IndexValue> indexValues = ImmutableList.builder();
    // The loop runs over the index-value count and reads propertyPaths at the same position, so
    // the paths list must be at least as long.
    for (int i = 0; i < cursor.indexValues().size(); i++) {
      PropertyPath propertyPath = cursor.propertyPaths().get(i);
      IndexValue indexValue = cursor.indexValues().get(i);
      indexValues.add(propertyPath.isKey() ? indexValue : transformation.apply(indexValue));
    }
    return Cursor.create(
        cursor.key(), cursor.propertyPaths(), indexValues.build(), cursor.before());
  }

  /**
   * Static-only utility; it cannot be instantiated.
   */
  private PreservedPartitionIdConverter() {
  }
}
