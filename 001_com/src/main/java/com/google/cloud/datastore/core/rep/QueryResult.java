/*
 * Models one query result as a cursor paired with a tagged Result holding exactly one variant:
 * empty, an EntityResult, or an AggregationResult. The static factories fill in the cursor and
 * wrap the chosen variant, so callers rarely touch the builders directly. Callers should check the
 * Result's type before reading the entity or aggregation accessor. The nested builders enforce the
 * invariants: AggregationResult.Builder rejects empty values and alias lists of mismatched length,
 * and EntityResult.Builder defaults both versions to -1.
 */
package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.Iterator;
import java.util.Map;

import javax.annotation.Nullable;

/** Represents a single query result (empty, an entity or an aggregation result). */
@AutoValue
public abstract class QueryResult {

  public abstract Cursor cursor();

  public abstract Result result();

  public boolean entityExists() {
    // isEntity() is checked first so entity() is read only on the entity variant; empty and
    // aggregation results report false.
    return result().isEntity() && result().entity().exists();
  }

  public static QueryResult createEmpty(Cursor cursor) {
    // An empty result still carries a cursor, so a caller can resume from the position it marks.
    return builder().cursor(cursor).result(Result.ofEmpty()).build();
  }

  /** Creates an entity query result with undefined create and update versions. */
  public static QueryResult createEntityResultWithNoVersion(Cursor cursor, Entity entity) {
    // Create and update versions are not set here and keep the builder defaults of -1; the entity
    // reference is taken from entity.ref().
    return builder()
        .cursor(cursor)
        .result(
            Result.ofEntity(
                EntityResult.builder().entityRef(entity.ref()).repEntity(entity).build()))
        .build();
  }

  /** Creates an aggregation result whose aliases are the keys of the given map. */
  public static QueryResult createAggregationResult(
      Cursor cursor, ImmutableMap<PropertyPath, Value> aliasedAggregateValues) {
    // Splits the map into two parallel lists in the map's iteration order, so aliases.get(i) names
    // aggregateValues.get(i). For example, {a=1, b=2} gives aliases [a, b] and values [1, 2]. An
    // empty map makes AggregationResult.Builder.build() throw IllegalStateException.
    ImmutableList.Builder<PropertyPath> aliases = ImmutableList.builder();
    ImmutableList.Builder<Value> aggregateValues = ImmutableList.builder();

    for (Map.Entry<PropertyPath, Value> entry : aliasedAggregateValues.entrySet()) {
      aliases.add(entry.getKey());
      aggregateValues.add(entry.getValue());
    }

    return builder()
        .cursor(cursor)
        .result(
            Result.ofAggregation(
                AggregationResult.builder()
                    .aliases(aliases.build())
                    .aggregateValues(aggregateValues.build())
                    .build()))
        .build();
  }

  /**
   * Leaves aliases() null, so a single call to withAliases can attach them later.
   */
  public static QueryResult createAggregationResult(
      Cursor cursor, ImmutableList<Value> aggregateValues) {
    return builder()
        .cursor(cursor)
        .result(Result.ofAggregation(AggregationResult.builder().aggregateValues(aggregateValues).build()))
        .build();
  }

  public static Builder builder() {
    return new AutoValue_QueryResult.Builder();
  }

  public abstract Builder toBuilder();

  /** Builder for {@link QueryResult} */
  @AutoValue.Builder
  public abstract static class Builder {

    /** Sets the cursor for this query result. */
    public abstract Builder cursor(Cursor cursor);

    /**
     * The result must be set before build(), because AutoValue rejects a missing non-nullable
     * property.
     */
    public abstract Builder result(Result result);

    public abstract QueryResult build();
  }

  /** Query results. */
  @AutoOneOf(Result.Type.class)
  public abstract static class Result {

    /**
     * One constant per variant; AutoOneOf uses type() to tell which accessor holds the value.
     */
    public enum Type {
      EMPTY,
      AGGREGATION,
      ENTITY,
    }

    public abstract Type type();

    public boolean isEmpty() {
      return type().equals(Type.EMPTY);
    }

    public boolean isEntity() {
      return type().equals(Type.ENTITY);
    }

    public boolean isAggregation() {
      return type().equals(Type.AGGREGATION);
    }

    /**
     * The EMPTY variant carries no value, so its accessor returns void.
     */
    abstract void empty();

    public abstract EntityResult entity();

    public abstract AggregationResult aggregation();

    public static Result ofEmpty() {
      return AutoOneOf_QueryResult_Result.empty();
    }

    public static Result ofEntity(EntityResult entity) {
      return AutoOneOf_QueryResult_Result.entity(entity);
    }

    public static Result ofAggregation(AggregationResult aggregation) {
      return AutoOneOf_QueryResult_Result.aggregation(aggregation);
    }
  }

  /** Aggregation result. */
  @AutoValue
  public abstract static class AggregationResult {
    /** Aggregation values for individual aggregators. */
    public abstract ImmutableList<Value> aggregateValues();

    /** Aliases of the aggregate values, if defined. */
    @Nullable
    public abstract ImmutableList<PropertyPath> aliases();

    public static Builder builder() {
      return new AutoValue_QueryResult_AggregationResult.Builder();
    }

    public abstract Builder toBuilder();

    /**
     * Aliases can be attached only once and must match the value count one to one. For example,
     * three aggregate values need exactly three aliases, otherwise IllegalArgumentException is
     * thrown. A second call throws IllegalStateException.
     */
    public AggregationResult withAliases(ImmutableList<PropertyPath> aliases) {
      Preconditions.checkState(aliases() == null, "Aliases are already defined.");
      Preconditions.checkArgument(
          aliases.size() == aggregateValues().size(),
          "Size of aliases (%s) does not match size of aggregate values (%s)",
          aliases.size(),
          aggregateValues().size());
      return toBuilder().aliases(aliases).build();
    }

    /** Builder for {@link AggregationResult}. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder aliases(ImmutableList<PropertyPath> aliases);

      public abstract Builder aggregateValues(ImmutableList<Value> aggregateValues);

      public abstract AggregationResult autoBuild();

      /**
       * Every builder path goes through this method, so no AggregationResult exists with zero
       * values or a mismatched alias list.
       */
      public AggregationResult build() {
        AggregationResult aggregationResult = autoBuild();
        Preconditions.checkState(
            !aggregationResult.aggregateValues().isEmpty(),
            "Aggregate values can not be empty.");

        // Null aliases are allowed and checked only by withAliases when they are attached later.
        if (aggregationResult.aliases() != null) {
          Preconditions.checkState(
              aggregationResult.aliases().size() == aggregationResult.aggregateValues().size(),
              "Size of aliases (%s) does not match size of aggregate values (%s)",
              aggregationResult.aliases().size(),
              aggregationResult.aggregateValues().size());
        }
        return aggregationResult;
      }
    }
  }

  /** Entity result, for an existing or a missing entity. */
  @AutoValue
  public abstract static class EntityResult {

    /** Returns the key of this entity result. */
    public abstract EntityRef entityRef();

    /**
     * Returns an in-memory typed representation of the entity.
     *
     * <p>Either this field or the sideChannelEntityProto is set when the entity exists.
     */
    @Nullable
    public abstract Entity repEntity();

    /**
     * An alternative proto form of the entity; a missing entity has both this and repEntity null.
     */
    @Nullable
    public abstract OnestoreEntity.EntityProto sideChannelEntityProto();

    /**
     * Returns the commit version in which the entity was first created, or -1 when it is
     * undefined.
     */
    public abstract long createVersion();

    /** Returns the commit version in which the entity last changed, or -1 when it is undefined. */
    public abstract long updateVersion();

    /**
     * A missing entity is marked only by both representations being null; versions and the key are
     * present either way.
     */
    public boolean exists() {
      return repEntity() != null || sideChannelEntityProto() != null;
    }

    /**
     * Only existing entities may be masked; a FULL mask returns the same instance unchanged.
     */
    public EntityResult withMask(PropertyMask propertyMask) {
      Preconditions.checkState(exists());
      if (propertyMask.equals(PropertyMask.FULL)) {
        return this;
      }

      // A partial mask works only on the typed entity, so a result holding only the side-channel
      // proto fails here with NullPointerException.
      Preconditions.checkNotNull(repEntity());

      Entity repEntity = repEntity() == null ? null : propertyMask.mask(repEntity());

      // The proto is cleared because it would still hold the unmasked properties and could
      // contradict the masked repEntity.
      return toBuilder().sideChannelEntityProto(null).repEntity(repEntity).build();
    }

    /**
     * Both versions start at -1, meaning undefined, so callers that do not know them need not set
     * them.
     */
    public static Builder builder() {
      return new AutoValue_QueryResult_EntityResult.Builder()
          .createVersion(-1)
          .updateVersion(-1);
    }

    public abstract Builder toBuilder();

    /** Builder for {@link EntityResult}. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder entityRef(EntityRef entityRef);

      public abstract Builder sideChannelEntityProto(
          @Nullable OnestoreEntity.EntityProto entityProto);

      public abstract Builder repEntity(@Nullable Entity entity);

      public abstract Builder createVersion(long createVersion);

      public abstract Builder updateVersion(long updateVersion);

      public abstract EntityResult build();
    }
  }
}
