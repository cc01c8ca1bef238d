/*
 * Checks Datastore entities, keys and partition references against a ValidationConstraint and the
 * config held by the base validator. Each failure is either thrown as a ValidationException or
 * recorded as a ProblemCode in a SuppressedValidationFailures collector. validateEntity walks an
 * entity recursively. It checks the key, narrows the constraint to that key's partition, and then
 * checks each property through validatePropertyMap and validatePropertyValue, descending into
 * nested entities and maps through validateEntityOrMapValue with a depth counter and a growing
 * name-prefix length. Key checks run the partition, database and namespace checks before the path,
 * completeness and size checks. A separate recursive pass, validateNoNameCollisionRelaxed, finds
 * indexed nested-entity names that clash with dotted property names.
 */
package com.google.cloud.datastore.core.rep.validator;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.config.DatastoreCustomizableConfigUtils;
import com.google.cloud.datastore.core.config.proto1api.DatastoreCustomizableConfigPb;
import com.google.cloud.datastore.core.exception.SuppressedValidationFailures;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.names.ProjectIds;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.Value.Meaning;
import com.google.cloud.datastore.core.rep.Value.Type;
import com.google.cloud.datastore.core.rep.size.NaturalSizer;
import com.google.cloud.datastore.core.rep.validator.ValidationConstraint.Context;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.base.Utf8;
import com.google.common.collect.ImmutableMap;

import java.util.HashSet;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/** Validates entities. */
public class EntityValidator extends BaseDatastoreValidator {
  /**
   * Used only to format key paths into error messages.
   */
  private static final ValidationUtils VALIDATION_UTILS = ValidationUtils.INSTANCE;

  public EntityValidator(Config.DatastoreConfig config) {
    super(config);
  }

  /**
   * Checks that a given entity is valid and sanitized for insertion.
   *
   * @param suppressedFailures gets appended with suppressed ValidationExceptions that would
   *     otherwise have been thrown.
   */
  public void validateEntity(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      int maxDepthOverride,
      Entity entity)
      throws ValidationException {
    int maxDepth;
    // A zero override means the configured depth limit applies; any other value, including a
    // negative one, is used as given. For example, an override of 0 with a configured limit of 20
    // gives 20.
    if (maxDepthOverride != 0) {
      maxDepth = maxDepthOverride;
    } else {
      maxDepth = config.getMaxArrayAndEntityValueDepth();
    }
    // The top-level entity starts with no name prefix and at depth 0.
    validateEntity(constraint, suppressedFailures, maxDepth, entity, 0, 0);
  }

  /**
   * @param prefixLength the length of the entity name prefix ("foo" or "foo.bar") that separates
   *     keys under 'obj' from the deeper properties under 'obj.nested_prop': The actual fully
   *     qualified names would be "obj.nested_prop", "obj.other_nested_prop", etc.
   */
  private void validateEntity(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      int maxDepth,
      Entity entity,
      int prefixLength,
      int depth)
      throws ValidationException {

    // Validate the key only once!
    EntityRef key = entity.ref();
    // The key is checked before the constraint is narrowed, so a nested entity's key is compared
    // against the containing entity's partition.
    validateKey(constraint, suppressedFailures, key);
    // Properties are checked against the partition of this entity's key.
    constraint = constraint.withPartitionId(key.partitionRef().databaseRef().partitionId());

    validatePropertyMap(
        constraint, suppressedFailures, entity.propertyMap(), prefixLength, depth, maxDepth);
  }

  /**
   * @param prefixLength the length of the entity name prefix ("foo" or "foo.bar") that separates
   *     keys under 'obj' from the deeper properties under 'obj.nested_prop': The actual fully
   *     qualified names would be "obj.nested_prop", "obj.other_nested_prop", etc.
   */
  private void validatePropertyMap(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      Map<String, Value> properties,
      int prefixLength,
      int depth,
      int maxDepth)
      throws ValidationException {
    // Counts indexed values at this map level only. Each indexed array element counts on its own,
    // so an array of three indexed strings plus one indexed integer gives 4. Values inside nested
    // entities or maps are counted by their own validatePropertyMap call.
    int indexedProperties = 0;
    for (Entry<String, Value> property : properties.entrySet()) {
      validatePropertyName(constraint, property.getKey(), prefixLength, "");

      // A non-empty array at depth d needs d + 1 <= maxDepth. With maxDepth 20, an array at depth
      // 20 fails.
      if (property.getValue().type() == Type.ARRAY) {
        // Empty arrays don't increase depth.
        if (!property.getValue().asArray().isEmpty()) {
          // Non-empty array values are, by definition, multi_value -> increases the depth.
          ValidationException.validateAssertion(
              depth + 1 <= maxDepth,
              "At most %s nested array/entity values are supported.",
              maxDepth);
        }

        // Each element is validated one level deeper, and an element that is itself an array
        // reaches the ARRAY case in validatePropertyValue and is rejected.
        for (Value value : property.getValue().asArray()) {
          if (value.isDatastoreIndexed()) {
            // Indexed TEXT values are rejected unless the constraint allows unindexable values.
            ValidationException.validateAssertion(
                constraint.allowUnindexableValue() || isIndexablePropertyMeaning(value.meaning()),
                "Property \"%s\" has a value meaning %s that cannot be indexed.",
                property.getKey(),
                value.meaning());
            indexedProperties++;
          }
          // An entity element here recurses at depth + 2, because validatePropertyValue adds
          // another level for entities and maps.
          validatePropertyValue(
              constraint,
              suppressedFailures,
              property.getKey(),
              value,
              prefixLength,
              depth + 1,
              maxDepth);
        }
      } else {
        if (property.getValue().isDatastoreIndexed()) {
          ValidationException.validateAssertion(
              constraint.allowUnindexableValue()
                  || isIndexablePropertyMeaning(property.getValue().meaning()),
              "Property \"%s\" has a value meaning %s that cannot be indexed.",
              property.getKey(),
              property.getValue().meaning());
          indexedProperties++;
        }
        // A non-array value is validated at the current depth; only its own nesting adds a level.
        validatePropertyValue(
            constraint,
            suppressedFailures,
            property.getKey(),
            property.getValue(),
            prefixLength,
            depth,
            maxDepth);
      }
    }

    // The limit is checked after every property has been validated, so a failure in a single
    // property is reported first.
    ValidationException.validateAssertion(
        indexedProperties <= config.getMaxIndexedProperties(), "Too many indexed properties");
  }

  /**
   * @param prefixLength the length of the entity name prefix ("foo" or "foo.bar") that separates
   *     keys under 'obj' from the deeper properties under 'obj.nested_prop': The actual fully
   *     qualified names would be "obj.nested_prop", "obj.other_nested_prop", etc.
   */
  private void validatePropertyValue(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      String name,
      Value value,
      int prefixLength,
      int depth,
      int maxDepth)
      throws ValidationException {

    // The unindexed context stays in effect for the rest of this value's checks, including the key
    // checks and the nested recursion.
    if (!value.isDatastoreIndexed()) {
      constraint = constraint.withContext(Context.IN_UNINDEXED_VALUE);
    }

    switch (value.type()) {
      case ENTITY_REF:
        // Reference values are checked as keys with the key-value context layered on top of any
        // unindexed context.
        validateKey(
            constraint.withContext(Context.IN_KEY_VALUE),
            suppressedFailures,
            value.asEntityRef());
        break;
      case GEO_POINT:
        // The recorded or asserted failure here is about the meaning and not about the
        // coordinates, which are checked below either way.
        if (value.meaning().equals(Meaning.GEO_POINT_WITHOUT_APP_ENG_V3_MEANING)) {
          DatastoreCustomizableConfigPb.DatastoreCustomizableConfig finalConfig =
              constraint.getCustomizableConfig(config);

          // With the meaning-matches-type flag off, the problem is only recorded, and only when
          // the same-meaning flag is on.
          if (!finalConfig.getEnableAppEngV3ValidatorValidateValueMeaningMatchesType()) {
            if (finalConfig.getEnableValidateGeoPointSameMeaning()) {
              suppressedFailures.add(ProblemCode.GEO_POINT_HAS_UNEXPECTED_MEANING);
            }
          } else {
            // The assertion is always false, so the outcome rests on how validateAssertionIf
            // treats the same-meaning flag.
            ValidationException.validateAssertionIf(
                /* assertion= */ false,
                ProblemCode.GEO_POINT_HAS_UNEXPECTED_MEANING,
                finalConfig.getEnableValidateGeoPointSameMeaning(),
                suppressedFailures,
                "OnestoreEntity.PropertyValue meaning does not match value fields.");
          }
        }
        // A bad latitude or longitude is rethrown only when the geo point flag is on; otherwise it
        // is recorded as INVALID_GEO_POINT and validation continues.
        try {
          validateGeoPoint(value.asGeoPoint().getLatitude(), value.asGeoPoint().getLongitude());
        } catch (ValidationException e) {
          if (constraint.getCustomizableConfig(config).getEnableAppEngV3ValidateGeoPoint()) {
            throw e;
          } else {
            suppressedFailures.add(ProblemCode.INVALID_GEO_POINT);
          }
        }

        break;
      case ENTITY:
      case MAP:
        // Adds the name's UTF-8 byte length plus one for the dot separator. Starting from 0, "foo"
        // gives 4, and "bar" nested inside it gives 4 + 3 + 1 = 8.
        int newPrefixLength = prefixLength + Utf8.encodedLength(name) + 1;
        // The nested value is one level deeper than this property.
        validateEntityOrMapValue(
            constraint,
            suppressedFailures,
            name,
            value,
            newPrefixLength,
            depth + 1,
            maxDepth);
        break;
      case STRING:
      case BYTES:
        validateStringOrBytesLength(name, value, suppressedFailures);
        break;
      case ARRAY:
        // Only array elements of an array can reach this case, because array properties are
        // expanded in validatePropertyMap. An empty inner array gets its own problem code.
        if (value.equals(Value.EMPTY_ARRAY)) {
          throw new ValidationException(
              "An empty list must have only one property",
              ProblemCode.PROPERTY_WITH_INVALID_MULTIPLE_FIELD);
        } else {
          throw new ValidationException("Invalid array inside an array.");
        }
      default:
        // Nothing to validate for the others.
        break;
    }
    // Runs after the type-specific checks for every type, including the ones the switch skips.
    if (!constraint.allowIndexOnlyMeaning()) {
      ValidationException.validateAssertion(
          value.meaning() != Value.Meaning.OMITTED_BY_MEGASTORE_INDEX,
          "Projection property cannot be used.");
    }
  }

  /**
   * Validates an entity or map value one level down and decides whether its failures propagate,
   * depending on whether the value is indexed.
   */
  private void validateEntityOrMapValue(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      String name,
      Value value,
      int newPrefixLength,
      int newDepth,
      int maxDepth)
      throws ValidationException {

    if (!value.isDatastoreIndexed()) {
      constraint = constraint.withContext(Context.IN_UNINDEXED_ENTITY_VALUE);
    }

    try {

      // The depth check sits inside the try, so a too-deep unindexed value can still be wrapped or
      // suppressed.
      ValidationException.validateAssertion(
          newDepth <= maxDepth,
          ProblemCode.VALUE_NESTED_TOO_DEEPLY,
          "At most %s nested array/entity values are supported.",
          maxDepth);

      // Entity values are validated with their own key and a partition narrowed to it. Map values
      // have no key, so their properties keep the current partition constraint.
      if (value.type().equals(Type.ENTITY)) {
        validateEntity(
            constraint.withContext(Context.IN_ENTITY_VALUE),
            suppressedFailures,
            maxDepth,
            value.asEntity(),
            newPrefixLength,
            newDepth);
      } else {
        validatePropertyMap(
            constraint,
            suppressedFailures,
            value.asMap(),
            newPrefixLength,
            newDepth,
            maxDepth);
      }
    } catch (ValidationException exception) {
      // Failures in indexed values are always rethrown; failures in unindexed values are either
      // wrapped and rethrown or suppressed, depending on configuration.
      if (value.isDatastoreIndexed()) {
        // Failures in an indexed value propagate unchanged.
        throw exception;
      } else if (DatastoreCustomizableConfigUtils.getEnableAppEngV3ValidateUnindexedValueEntityProto(
          config, constraint.configOverrides())) {
        // The original failure is kept as the cause of the wrapping exception.
        throw new ValidationException(
            "Property " + name + " contains an invalid nested entity.",
            ProblemCode.INVALID_UNINDEXED_PROPERTY_VALUE,
            exception);
      } else {
        // Once suppressed, the rest of the nested value after the first failure goes unchecked.
        suppressedFailures.add(ProblemCode.INVALID_UNINDEXED_PROPERTY_VALUE);
      }
    }
  }

  private void validateStringOrBytesLength(
      String name, Value value, SuppressedValidationFailures suppressedFailures)
      throws ValidationException {

    String desc = "value of property \"" + name + "\"";

    // A value with this meaning is recorded as a failure but still goes through the length check.
    if (value.meaning() == Meaning.INVALID_ENTITY_PROTO_BYTES) {
      suppressedFailures.add(ProblemCode.INVALID_UNINDEXED_PROPERTY_VALUE);
    }

    int maxLength;
    // The atom-link limit takes priority regardless of indexing. Otherwise indexed values get the
    // indexed limit and unindexed ones get the raw property limit.
    if (value.meaning() == Meaning.ATOM_LINK) {
      maxLength = config.getMaxAtomLinkBytes();
      desc = "Url value";
    } else if (value.isDatastoreIndexed()) {
      maxLength = config.getMaxIndexedValueBytes();
    } else {
      maxLength = config.getMaxRawPropertyBytes();
    }

    // Strings are passed as text and bytes by their size, to different validateLength overloads.
    if (value.type().equals(Type.STRING)) {
      validateLength(value.asString(), maxLength, desc);
    } else {
      validateLength(value.asBytes().size(), maxLength, desc);
    }
  }

  /**
   * Every meaning other than TEXT counts as indexable.
   */
  private static boolean isIndexablePropertyMeaning(Meaning meaning) {
    // TEXT values cannot be indexed.
    return meaning != Meaning.TEXT;
  }

  /** Validates keys. */
  public void validateKey(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      EntityRef entityRef)
      throws ValidationException {
    // Partition checks run first, so cross-partition and bad database errors are reported before
    // path errors.
    validatePartitionRef(constraint, suppressedFailures, entityRef.partitionRef());

    EntityRef.Path path = entityRef.path();

    // An empty path would have no last element for the completeness checks below.
    ValidationException.validateAssertion(!path.isEmpty(), "Key path is empty.");

    // Paths are limited to 100 elements.
    ValidationException.validateAssertion(
        path.size() <= 100,
        "Key path is too long. Cannot exceed %d elements.",
        100);

    // Every element's kind is validated, but only string identifiers are checked further; numeric
    // identifiers pass unchecked here.
    for (int i = 0; i < path.size(); i++) {
      EntityRef.PathElement element = path.elements().get(i);
      validateKind(constraint, suppressedFailures, element.collectionId(), "key path element kind");

      EntityRef.ResourceId resourceId = element.resourceId();
      // A null resource id marks an incomplete element, which is allowed only in the last
      // position.
      if (resourceId != null) {
        if (resourceId.typeOfString()) {
          validateKeyPathName(constraint, suppressedFailures, resourceId.string());
        }
      } else {
        // Only the last element may be incomplete.
        ValidationException.validateAssertion(
            i == path.size() - 1, "Key path element must not be incomplete: %s",
                VALIDATION_UTILS.toPathString(path));
      }
    }

    // Check the completeness of the key against what the constraint allows.
    boolean lastElementComplete = entityRef.lastPathElement().resourceId() != null;

    // Constraints that forbid complete keys require the last element to have no id.
    if (!constraint.allowCompleteKey()) {
      ValidationException.validateAssertion(
          !lastElementComplete,
          "Key path element must not be complete: %s",
          VALIDATION_UTILS.toPathString(path));
    }

    // Whether incomplete keys are allowed also depends on the config flag for query filters.
    if (!constraint.allowIncompleteKey(config.getAllowIncompleteKeyPathsInQueryFilters())) {
      ValidationException.validateAssertion(
          lastElementComplete,
          ProblemCode.INCOMPLETE_KEY_PATHS_IN_QUERY_FILTERS,
          "Key path element must not be incomplete: %s",
          VALIDATION_UTILS.toPathString(path));
    }

    // A limit of zero or less turns the key size check off.
    int keySizeLimit = constraint.getCustomizableConfig(config).getMaxEntityKeySizeBytes();
    if (keySizeLimit > 0) {
      validateLength(
          NaturalSizer.entityRefSize(entityRef),
          keySizeLimit,
          ProblemCode.KEY_SIZE_OVER_LIMIT,
          "entity key");
    }
  }

  /**
   * Checks the database and namespace, then compares the key's partition with the constraint's
   * partition.
   */
  void validatePartitionRef(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      PartitionRef partitionRef)
      throws ValidationException {

    validateDatabaseRef(constraint, partitionRef.databaseRef());
    validateNamespace(constraint, partitionRef.namespace());

    // A null constraint partition means there is no containing entity, and the assertion passes.
    String constraintPartitionId = constraint.partitionId();
    String keyPartitionId = partitionRef.databaseRef().partitionId();
    // Cross-partition references inside unindexed values are reported under a separate problem
    // code.
    ProblemCode problemCode =
        constraint.inUnindexedValue()
            ? ProblemCode.UNINDEXED_CROSS_PARTITION_ENTITY_REF
            : ProblemCode.CROSS_PARTITION_ENTITY_REF;
    // Without a containing entity there is nothing to compare to.
    ValidationException.validateAssertionIf(
        constraintPartitionId == null || constraintPartitionId.equals(keyPartitionId),
        problemCode,
        constraint.getCustomizableConfig(config).getEnableAppEngV3ValidateEntityRefIntraPartition(),
        suppressedFailures,
        "Entity key's app id's partition id '%s' does not match containing entity's '%s'.",
        keyPartitionId,
        constraintPartitionId);
  }

  /**
   * Validate the information in a {@link DatabaseRef} for validity and compatibility with the
   * {@link ValidationConstraint}.
   */
  void validateDatabaseRef(ValidationConstraint constraint, DatabaseRef databaseRef)
      throws ValidationException {
    // Checked before the project-id format so that an empty id gets its own message.
    ValidationException.validateAssertion(
        !databaseRef.rawProjectId().isEmpty(), "The app id is the empty string.");

    ValidationException.validateAssertion(
        ProjectIds.isValidProjectId(databaseRef.rawProjectId()),
        "\"%s\" is an invalid app id.",
        databaseRef.rawProjectId());

    // With databases disabled, only an empty database id is accepted.
    if (!config.getAllowDatabases()) {
      ValidationException.validateAssertion(
          databaseRef.databaseId().isEmpty(),
          ProblemCode.NO_DB_SUPPORT,
          "Database support is not enabled.");
    }

    // A non-empty database id is validated on its own.
    if (!databaseRef.databaseId().isEmpty()) {
      validateDatabase(constraint, databaseRef.databaseId());
    }

    // Metadata projects are rejected unless the constraint allows metadata access.
    if (!constraint.allowMetadataAccess()) {
      ValidationException.validateAssertion(
          !databaseRef.isMetadata(), "The project id %s is reserved.", databaseRef.projectId());
    }

    // Reserved project ids are rejected unless the constraint allows reserved keys.
    if (!constraint.allowReservedKey()) {
      validateStringNotReserved(databaseRef.projectId(), "app id");
    }
  }

  /** Validates a query or transaction against an entity key. */
  public void validateKeyInPartition(EntityRef value, PartitionRef expectedPartition, String desc)
      throws ValidationException {
    // The key's database must match the expected one before namespaces are compared.
    PartitionRef partitionRef = value.partitionRef();
    DatabaseRef dbName = partitionRef.databaseRef();
    DatabaseRefValidator.INSTANCE.validateDatabaseRefMatch(dbName, expectedPartition.databaseRef());

    String expectedNamespace = expectedPartition.namespace();
    // An expected namespace of "__all__" accepts any key namespace. Otherwise the namespaces must
    // be equal, so "a" against "b" fails.
    ValidationException.validateAssertion(
        (expectedNamespace.isEmpty() && partitionRef.namespace().isEmpty())
            || "__all__".equals(expectedNamespace)
            || partitionRef.namespace().equals(expectedNamespace),
        "The query namespace is '%s' but %s namespace is '%s'.",
        expectedNamespace,
        desc,
        partitionRef.namespace());
  }

  /**
   * Checks if there are any name collisions introduced by flattened indexing.
   *
   * <p>i.e. Entity may not have a nested entity property called "foo" as well as other properties
   * prefixed with "foo.".
   */
  public void validateNoNameCollisionRelaxed(Entity entity) throws ValidationException {
    validateNoNameCollisionRelaxed(entity.propertyMap());
  }

  /**
   * Each map level has its own pair of sets, so names are compared only with siblings at the same
   * level.
   */
  private void validateNoNameCollisionRelaxed(ImmutableMap<String, Value> propertyMap)
      throws ValidationException {
    // Names of indexed nested entity/map properties at this level, and the dot-separated prefixes
    // of indexed property names seen so far.
    Set<String> nestedNames = new HashSet<>();
    Set<String> namePrefixes = new HashSet<>();

    for (Entry<String, Value> property : propertyMap.entrySet()) {
      String name = property.getKey();
      Value value = property.getValue();

      if (value.isDatastoreIndexed()) {
        if (value.type() == Type.MAP || value.type() == Type.ENTITY) {
          // Collisions are caught in either iteration order. If "foo.x" comes first, "foo" is
          // already a prefix when the entity "foo" arrives; if "foo" comes first, the prefix walk
          // for "foo.x" finds it here.
          nestedNames.add(name);
          ValidationException.validateAssertion(
              !namePrefixes.contains(name),
              ProblemCode.INDEXED_PROPERTY_NAME_COLLISION,
              "Entity has a nested entity property named '%s' as well as a property prefixed with '%s.',"
                  + " this results in name collision.",
              name,
              name);
        }

        String prefix = name;
        int index;
        // Walks the prefixes from longest to shortest, so "a.b.c" yields "a.b" and then "a". A dot
        // at index 0 ends the walk.
        while ((index = prefix.lastIndexOf('.')) > 0) {
          prefix = prefix.substring(0, index);
          ValidationException.validateAssertion(
              !nestedNames.contains(prefix),
              ProblemCode.INDEXED_PROPERTY_NAME_COLLISION,
              "Entity has a nested entity property named '%s' as well as a property prefixed with '%s.',"
                  + " this results in name collision.",
              prefix,
              prefix);
          // If we already added a prefix, we already verified the collision with this and all of
          // its prefixes, so just break out of the loop and avoid doing more redundant work.
          if (!namePrefixes.add(prefix)) {
            // A prefix already in the set had its shorter prefixes checked and added before, so
            // the walk can stop.
            break;
          }
        }
        // Only indexed nested values are descended into; unindexed entity or map values are never
        // checked for collisions.
        if (value.type() == Type.MAP) {
          validateNoNameCollisionRelaxed(value.asMap());
        } else if (value.type() == Type.ENTITY) {
          validateNoNameCollisionRelaxed(value.asEntity().propertyMap());
        }
      }
    }
  }
}
