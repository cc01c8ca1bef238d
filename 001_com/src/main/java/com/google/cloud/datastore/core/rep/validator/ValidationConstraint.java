package com.google.cloud.datastore.core.rep.validator;

import com.google.apphosting.datastore.shared.Config.DatastoreConfig;
import com.google.cloud.datastore.core.config.DatastoreCustomizableConfigUtils;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb.DatastoreCustomizableConfig;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.MoreObjects;
import com.google.common.base.Preconditions;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Sets;

import java.util.EnumSet;
import java.util.Objects;
import java.util.Set;

import javax.annotation.Nullable;

/** Specifies the valid input for a target operation. */
public final class ValidationConstraint {

  /** Specifies the operation being validated. */
  private enum Operation {
    LOOKUP,
    INSERT,
    UPSERT,
    UPDATE,
    DELETE,
    QUERY,
    ALLOCATE_ID,
    ALLOCATE_ID_RANGE,
    RESERVE_ID,
    CREATE_INDEX
  }

  /** Specifies the context where this validation will be used. */
  public enum Context {
    /** The argument is in the key section of entity. */
    IN_KEY_VALUE,
    /** The argument is in the value section of entity. */
    IN_ENTITY_VALUE,
    /** The argument is a trusted internal identifier that is not user visible. */
    TRUSTED,
    /** Specifies the validation is performed for prenormalization. */
    PRENORMALIZATION,
    /** The argument is in the key section of a Query.FilterOnEntityValue. */
    IN_FILTER_ON_ENTITY_VALUE_KEY,
    /** Whether the argument is in the property mask of a PartialEntityFetchPolicy. */
    IN_PROPERTY_MASK,
    /** Whether the argument is in a transform. */
    IN_TRANSFORM,
    /** The validation should only pass for Firestore properties. */
    FIRESTORE,
    /** Property values may be present inside the SingleQueryOperator disjunction. */
    IN_DISJUNCTION,
    /** Whether the argument should be allowed to access metadata. */
    METADATA_ACCESS_ALLOWED,
    /** If validating unindexable values.*/
    IN_UNINDEXED_VALUE,
    /**
     * If validating unindexable values in an EntityProto value.
     */
    IN_UNINDEXED_ENTITY_VALUE,
  }

  /** This constraint allows EntityRef to be looked up. */
  public static final ValidationConstraint LOOKUP = new ValidationConstraint(Operation.LOOKUP);

  /** This constraint allows EntityRef to be inserted in storage. */
  public static final ValidationConstraint INSERT = new ValidationConstraint(Operation.INSERT);

  /**
   * This constraint allows an EntityRef to be inserted in storage without failing if another entity
   * with the same EntityRef already exists
   */
  public static final ValidationConstraint UPSERT = new ValidationConstraint(Operation.UPSERT);

  public static final ValidationConstraint UPDATE = new ValidationConstraint(Operation.UPDATE);

  /** This constraint allows EntityRef to be deleted from storage. */
  public static final ValidationConstraint DELETE = new ValidationConstraint(Operation.DELETE);

  /**
   * This constraint is used to refer to indexed fields within queries. Warning: this should never
   * be used to indicate a mutation of an entity.
   */
  public static final ValidationConstraint QUERY = new ValidationConstraint(Operation.QUERY);

  /** Used to indicate that an incomplete LookupRef is being used to allocate IDs. */
  public static final ValidationConstraint ALLOCATE_ID = new ValidationConstraint(Operation.ALLOCATE_ID);

  /** Used to indicate that an incomplete LookupRef is being used to allocate an ID range. */
  public static final ValidationConstraint ALLOCATE_ID_RANGE =
      new ValidationConstraint(Operation.ALLOCATE_ID_RANGE);

  /** Used to indicate that an entity ref is being used in a ReserveIds RPC. */
  public static final ValidationConstraint RESERVE_ID = new ValidationConstraint(Operation.RESERVE_ID);

  /** Used to define indexes */
  public static final ValidationConstraint CREATE_INDEX =
      new ValidationConstraint(Operation.CREATE_INDEX);

  /** Reserved property names that are still allowed in index definitions. */
  private static final ImmutableSet<PropertyName> WHITELISTED_IN_INDEX_RESERVED_PROPERTY_NAMES =
      ImmutableSet.of(ReservedName.KIND.asPropertyName(), ReservedName.SCATTER.asPropertyName());

  /**
   * Legacy version of WHITELISTED_IN_INDEX_RESERVED_PROPERTY_NAMES.
   */
  private static final ImmutableSet<PropertyName> LEGACY_WHITELISTED_IN_INDEX_RESERVED_PROPERTY_NAMES =
      ImmutableSet.of(
          ReservedName.NAME.asPropertyName(),
          ReservedName.WHITELISTED_ANCESTOR_1.asPropertyName(),
          ReservedName.WHITELISTED_ANCESTOR_2.asPropertyName(),
          ReservedName.WHITELISTED_ANCESTOR_3.asPropertyName(),
          ReservedName.WHITELISTED_CATEGORY.asPropertyName(),
          ReservedName.WHITELISTED_COURSE_KEY.asPropertyName(),
          ReservedName.WHITELISTED_CREATED_AT.asPropertyName(),
          ReservedName.WHITELISTED_CREATED.asPropertyName(),
          ReservedName.WHITELISTED_DATE.asPropertyName(),
          ReservedName.WHITELISTED_EMAIL.asPropertyName(),
          ReservedName.WHITELISTED_EMPTY_IN_LIST.asPropertyName(),
          ReservedName.WHITELISTED_ENCODED_KEY.asPropertyName(),
          ReservedName.WHITELISTED_ID_1.asPropertyName(),
          ReservedName.WHITELISTED_ID_2.asPropertyName(),
          ReservedName.WHITELISTED_KEY_1.asPropertyName(),
          ReservedName.WHITELISTED_KEY_2.asPropertyName(),
          ReservedName.WHITELISTED_KEY_3.asPropertyName(),
          ReservedName.WHITELISTED_KEY_4.asPropertyName(),
          ReservedName.WHITELISTED_KEY_5.asPropertyName(),
          ReservedName.WHITELISTED_KEY_NAME.asPropertyName(),
          ReservedName.WHITELISTED_KEYNAME.asPropertyName(),
          ReservedName.WHITELISTED_KEYNAMEASD.asPropertyName(),
          ReservedName.WHITELISTED_KDSFEY.asPropertyName(),
          ReservedName.WHITELISTED_LOGINID.asPropertyName(),
          ReservedName.WHITELISTED_MESSAGE.asPropertyName(),
          ReservedName.WHITELISTED_NOTHING.asPropertyName(),
          ReservedName.WHITELISTED_PARENT.asPropertyName(),
          ReservedName.WHITELISTED_RECORDSET.asPropertyName(),
          ReservedName.WHITELISTED_SEVERITY.asPropertyName(),
          ReservedName.WHITELISTED_USERID.asPropertyName());

  private final Operation operation;
  private final ImmutableSet<Context> contexts;
  /**
   * This is null until withPartitionId is called.
   */
  @Nullable private final String partitionId;
  @Nullable private final DatastoreCustomizableConfig configOverrides;

  @VisibleForTesting
  static ImmutableSet<ValidationConstraint> getAllForTesting() {
    ImmutableSet.Builder<ValidationConstraint> all = ImmutableSet.builder();

    // The power set of all Context values is 4096 subsets, so this yields 10 × 4096 = 40960
    // constraints. Sets.powerSet rejects sets of more than 30 elements, so Context must stay
    // within that size.
    Set<Set<Context>> contexts = Sets.powerSet(EnumSet.allOf(Context.class));

    for (Operation op : Operation.values()) {
      for (Set<Context> context : contexts) {
        // The empty subset goes through the single-argument constructor, matching how the public
        // constants are built.
        if (context.isEmpty()) {
          all.add(new ValidationConstraint(op));
        } else {
          all.add(new ValidationConstraint(op, Sets.immutableEnumSet(context), null, null));
        }
      }
    }
    return all.build();
  }

  private ValidationConstraint(
      Operation operation,
      ImmutableSet<Context> contexts,
      @Nullable String partitionId,
      @Nullable DatastoreCustomizableConfig configOverrides) {
    this.operation = operation;
    this.contexts = contexts;
    this.partitionId = partitionId;
    this.configOverrides = configOverrides;
  }

  private ValidationConstraint(Operation operation) {
    this(operation, ImmutableSet.of(), null, null);
  }

  /**
   * Allows validation to know more about the context the call is being made in. This can allow for
   * more narrow validation of the request.
   */
  public ValidationConstraint withContext(@Nullable Context context) {
    // A null or already present context returns this instance unchanged, so repeated calls never
    // create duplicate objects.
    if (context == null || contexts.contains(context)) {
      return this;
    }
    // immutableEnumSet iterates in Context declaration order whatever order contexts were added
    // in, so toString output is stable.
    Iterable<Context> newContexts = FluentIterable.from(contexts).append(context);
    return new ValidationConstraint(
        this.operation, Sets.immutableEnumSet(newContexts), this.partitionId, this.configOverrides);
  }

  public ValidationConstraint withTrustedContext(boolean isTrusted) {
    if (!isTrusted) {
      // Trust can be added but never revoked. Asking for an untrusted constraint after TRUSTED was
      // added throws IllegalStateException.
      Preconditions.checkState(!contexts.contains(Context.TRUSTED));
      return this;
    } else {
      return withContext(Context.TRUSTED);
    }
  }

  public ValidationConstraint withPartitionId(String partitionId) {
    return new ValidationConstraint(
        this.operation, this.contexts, partitionId, this.configOverrides);
  }

  public ValidationConstraint withConfigOverrides(
      @Nullable DatastoreCustomizableConfig configOverrides) {
    // Overrides can be set only once. The check passes only when none are set yet or the same
    // value is passed again. Passing null or a different value to a constraint that already has
    // overrides throws IllegalStateException.
    Preconditions.checkState(
        this.configOverrides == null || this.configOverrides.equals(configOverrides),
        "Constraint is already using a different configuration override.");
    // With no overrides set and null passed, the same instance is returned.
    if (configOverrides == null) {
      return this;
    }
    return new ValidationConstraint(
        this.operation, this.contexts, this.partitionId, configOverrides);
  }

  public DatastoreCustomizableConfig getCustomizableConfig(DatastoreConfig config) {
    // configOverrides may be null here when no overrides were set.
    return DatastoreCustomizableConfigUtils.getCustomizableConfig(config, configOverrides);
  }

  @Nullable
  public String partitionId() {
    return partitionId;
  }

  @Nullable
  public DatastoreCustomizableConfig configOverrides() {
    return configOverrides;
  }

  public boolean allowMissingKey() {
    return contexts.contains(Context.IN_ENTITY_VALUE);
  }

  /**
   * Complete keys are rejected only for ALLOCATE_ID outside key and entity-value contexts.
   */
  public boolean allowCompleteKey() {
    return contexts.contains(Context.IN_ENTITY_VALUE)
        || contexts.contains(Context.IN_KEY_VALUE)
        || this.operation != Operation.ALLOCATE_ID;
  }

  public boolean allowIncompleteKey(boolean getAllowIncompleteKeyPathsInQueryFilters) {
    // Check for filters on entity value key first.
    if (contexts.contains(Context.IN_FILTER_ON_ENTITY_VALUE_KEY)) {
      return getAllowIncompleteKeyPathsInQueryFilters;
    }

    if (contexts.contains(Context.IN_KEY_VALUE)) {
      // don't allow any incomplete keys in key contexts
      return false;
    }

    // only allow incomplete keys within entity values
    if (contexts.contains(Context.IN_ENTITY_VALUE)) {
      return true;
    }

    // allow incomplete keys in the following operations
    switch (operation) {
      case INSERT:
      case UPSERT:
      // This falls through to ALLOCATE_ID_RANGE and returns true.
      case ALLOCATE_ID:
        // We need to allow incomplete keys for allocateIds method call.
      case ALLOCATE_ID_RANGE:
        return true;
      default:
        return false;
    }
  }

  public boolean allowPartitionMissingProjectId() {
    return contexts.contains(Context.PRENORMALIZATION);
  }

  public boolean allowMissingPartionId() {
    return contexts.contains(Context.PRENORMALIZATION);
  }

  /**
   * This is true whenever allowReservedName() is, in addition to the listed contexts and
   * CREATE_INDEX.
   */
  public boolean allowReservedKey() {
    return contexts.contains(Context.IN_KEY_VALUE)
        || contexts.contains(Context.IN_ENTITY_VALUE)
        || this.operation.equals(Operation.CREATE_INDEX)
        || allowReservedName();
  }

  /**
   * LOOKUP and QUERY allow reserved names unless the constraint is for Firestore. Every other
   * operation needs TRUSTED or METADATA_ACCESS_ALLOWED.
   */
  public boolean allowReservedName() {
    switch (operation) {
      case LOOKUP:
      case QUERY:
        return !contexts.contains(Context.FIRESTORE);
      default:
        return contexts.contains(Context.TRUSTED)
            || contexts.contains(Context.METADATA_ACCESS_ALLOWED);
    }
  }

  public boolean allowReservedName(
      DatastoreConfig config, PropertyName name, boolean firstSegment, boolean lastSegment) {
    return allowReservedName(
        config.getRejectLegacyWhitelistedIndexReservedPropertyNames(),
        name,
        firstSegment,
        lastSegment);
  }

  public boolean allowReservedName(
      boolean rejectLegacyWhitelistedIndexReservedPropertyNames,
      PropertyName name,
      boolean firstSegment,
      boolean lastSegment) {
    // A key name is only valid as the last path segment and never inside a property mask.
    if (name.isKey()) {
      if (!lastSegment) {
        return false;
      }

      if (contexts.contains(Context.IN_PROPERTY_MASK)) {
        return false;
      }

      switch (operation) {
        // The key property is allowed in Lookup, Query and index operations; in Firestore only as
        // the first segment.
        case LOOKUP:
        case QUERY:
        case CREATE_INDEX:
          return !contexts.contains(Context.FIRESTORE) || firstSegment;
        default:
          // Only trusted callers may supply the __key__ property directly during writes.
          return !contexts.contains(Context.FIRESTORE) && contexts.contains(Context.TRUSTED);
      }
    } else if (contexts.contains(Context.FIRESTORE)) {
      switch (operation) {
        case LOOKUP:
        case QUERY:
        case CREATE_INDEX:
          // In Firestore reads and index definitions, TYPE is the only reserved name allowed. It
          // must be a later segment that ends the path, outside property masks. For example, it is
          // allowed as the second segment of a two-segment path.
          return name.equals(ReservedName.TYPE.asPropertyName())
              && !firstSegment
              && lastSegment
              && !contexts.contains(Context.IN_PROPERTY_MASK);

        default:
          // Firestore properties starting with __ are not allowed in any write operations.
          return false;
      }
    } else if (operation == Operation.CREATE_INDEX) {
      // Index definitions accept reserved names only as single-segment paths, that is, both the
      // first and the last segment.
      if (firstSegment && lastSegment) {
        if (WHITELISTED_IN_INDEX_RESERVED_PROPERTY_NAMES.contains(name)) {
          // We allow some additional reserved property names to be used in index definitions.
          return true;
        }

        // When this is enabled, the set of allowable reserved properties is reduced.
        if (rejectLegacyWhitelistedIndexReservedPropertyNames) {
          return false;
        }

        // The legacy set is consulted only while the reject flag is false.
        return LEGACY_WHITELISTED_IN_INDEX_RESERVED_PROPERTY_NAMES.contains(name);
      }

      return false;
    } else {
      // Outside Firestore and index definitions, segment position is ignored and only the
      // operation and contexts decide.
      return allowReservedName();
    }
  }

  /**
   * Metadata access is never granted inside key or entity values, even when
   * METADATA_ACCESS_ALLOWED is present.
   */
  public boolean allowMetadataAccess() {
    return contexts.contains(Context.METADATA_ACCESS_ALLOWED)
        && !contexts.contains(Context.IN_KEY_VALUE)
        && !contexts.contains(Context.IN_ENTITY_VALUE);
  }

  public boolean allowMultisegmentPath() {
    return contexts.contains(Context.FIRESTORE)
        || contexts.contains(Context.IN_PROPERTY_MASK)
        || contexts.contains(Context.IN_TRANSFORM);
  }

  public boolean allowAllArrayElements() {
    switch (operation) {
      case QUERY:
        // A property mask inside a Firestore query disables whole-array element access.
        return contexts.contains(Context.FIRESTORE)
            && !contexts.contains(Context.IN_PROPERTY_MASK);
      case CREATE_INDEX:
        return contexts.contains(Context.FIRESTORE);
      default:
        return false;
    }
  }

  public boolean allowIndexOnlyMeaning() {
    return operation == Operation.LOOKUP || operation == Operation.QUERY;
  }

  public boolean allowCompoundValues() {
    // Queries reject compound values except inside a disjunction. All other operations accept
    // them.
    return this.operation != Operation.QUERY || this.contexts.contains(Context.IN_DISJUNCTION);
  }

  public boolean allowUnindexableValue() {
    return contexts.contains(Context.IN_UNINDEXED_ENTITY_VALUE);
  }

  public boolean inUnindexedValue() {
    return contexts.contains(Context.IN_UNINDEXED_VALUE);
  }

  @Override
  public boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof ValidationConstraint)) {
      return false;
    } else {
      ValidationConstraint otherConstraint = (ValidationConstraint) other;
      // The partition and overrides are part of identity, so the same operation and contexts with
      // different partitions are not equal.
      return this.operation == otherConstraint.operation
          && this.contexts.equals(otherConstraint.contexts)
          && Objects.equals(this.partitionId, otherConstraint.partitionId)
          && Objects.equals(this.configOverrides, otherConstraint.configOverrides);
    }
  }

  @Override
  public int hashCode() {
    return Objects.hash(operation, contexts, partitionId, configOverrides);
  }

  @Override
  public String toString() {
    return MoreObjects.toStringHelper(this)
        .add("operation", operation)
        .add("contexts", contexts)
        .add("partition", partitionId)
        .add("hasConfigOverrides", configOverrides != null)
        .toString();
  }
}
