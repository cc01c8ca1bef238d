/*
 * Checks a single indexed property value in either the v3 OnestoreEntity.PropertyValue form or the
 * IndexValue form. Each validateDatastoreIndexValue overload branches on the value's type: entity
 * references go to a key walker (validateKey or validateIndexValueEntityRef), user values to
 * user-field checks, and geo points to validateGeoPoint when the constraint's config enables it.
 * Strings or bytes go to a byte limit. Both key walkers check app id, namespace, database, path
 * shape, completeness, partition and key size, in that order. Limits and flags come from the
 * config held by BaseDatastoreValidator.
 */
package com.google.cloud.datastore.core.rep.validator;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.exception.SuppressedValidationFailures;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.names.ProjectIds;
import com.google.cloud.datastore.core.rep.IndexValue;
import com.google.cloud.datastore.core.rep.V3Paths;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.cloud.datastore.core.rep.size.NaturalSizer;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.base.Utf8;
import com.google.common.primitives.Booleans;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.List;

/**
 * Validates {@link IndexValue} and {@link OnestoreEntity.PropertyValue} instances.
 */
public class IndexValueValidator extends BaseDatastoreValidator {

  /**
   * Converts user ids only to prove their format. validateUserValue discards the result, and the
   * IndexValue path passes this field to the inherited legacy-user check.
   */
  private final UserIdObfuscator obfuscator;

  public IndexValueValidator(Config.DatastoreConfig config, UserIdObfuscator obfuscator) {
    super(config);
    this.obfuscator = obfuscator;
  }

  /**
   * Throws {@code ValidationException} if {@code indexValue} is not valid.
   */
  public void validateDatastoreIndexValue(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      OnestoreEntity.PropertyValue indexValue,
      String propertyName)
      throws ValidationException {
    // Runs first so that a value with two or more typed fields set fails, instead of the else-if
    // chain below checking only the first match.
    validateV3PropertyValueUnion(indexValue, propertyName);

    // Only reference, point, user and string values get further checks; int64, boolean, double and
    // empty values pass here.
    if (indexValue.hasReferenceValue()) {
      validateReferenceValue(
          constraint, suppressedFailures, indexValue.getReferenceValue());
    } else if (indexValue.hasPointValue()) {
      // When this per-constraint flag is off, any coordinates are accepted.
      if (constraint.getCustomizableConfig(config).getEnableAppEngV3ValidateGeoPoint()) {
        validateGeoPoint(
            indexValue.getPointValue().getX(),
            indexValue.getPointValue().getY());
      }
    } else if (indexValue.hasUserValue()) {
      validateUserValue(indexValue.getUserValue());
    } else if (indexValue.hasStringValue()) {
      // The limit counts encoded bytes, not characters: 1,000 three-byte characters count as
      // 3,000.
      validateLength(
          indexValue.getStringValueAsBytes().length,
          config.getMaxIndexedValueBytes(),
          "value of property \"" + propertyName + "\"");
    }
  }

  /**
   * Throws {@code ValidationException} if {@code indexValue} is not valid.
   */
  public void validateDatastoreIndexValue(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      IndexValue indexValue,
      String propertyName)
      throws ValidationException {
    // There is no default branch, so a type not listed below passes with no checks.
    switch (indexValue.type()) {
      case ENTITY_REF:
        // Switching to IN_KEY_VALUE matches what validateReferenceValue does, so both forms apply
        // the same key rules.
        validateIndexValueEntityRef(
            constraint.withContext(ValidationConstraint.Context.IN_KEY_VALUE),
            suppressedFailures,
            indexValue);
        break;
      case GEO_POINT:
        if (constraint.getCustomizableConfig(config).getEnableAppEngV3ValidateGeoPoint()) {
          validateGeoPoint(
              indexValue.asGeoPoint().getLatitude(),
              indexValue.asGeoPoint().getLongitude());
        }
        break;
      case LEGACY_USER:
        validateUserValueObfuscatedGaiaId(indexValue.asLegacyUser(), obfuscator);
        break;
      case BYTES:
        validateLength(
            indexValue.asBytes().size(),
            config.getMaxIndexedValueBytes(),
            "value of property \"" + propertyName + "\"");
        break;
      case ABSENT_TYPE:
      case TIMESTAMP:
      case STRING:
      case ARRAY:
      case MAP:
        // These types raise IllegalArgumentException rather than ValidationException, so a caller
        // that catches only ValidationException will not handle them.
        throw new IllegalArgumentException(
            "Unsupported value type validating Datastore index value" + indexValue.type());
      case UNMATCHABLE_TYPE:
        throw new AssertionError("impossible.");
    }
  }

  /**
   * Checks a v3 reference key, from the app id through to its encoded size; any assertion that
   * throws stops the later checks.
   */
  private void validateKey(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      OnestoreEntity.PropertyValue.ReferenceValue key)
      throws ValidationException {

    validateAppId(constraint, key.getApp());

    if (key.hasNameSpace()) {
      validateNonDefaultNamespace(constraint, key.getNameSpace());
    }

    // Database Ids

    // When feature flag is not set, we only allow empty database id
    if (!config.getAllowDatabases()) {
      ValidationException.validateAssertion(
          key.getDatabaseId().isEmpty(),
          ProblemCode.NO_DB_SUPPORT,
          "Database support is not enabled.");
    }

    // Only validate database Id if it is set.
    if (key.hasDatabaseId()) {
      validateDatabase(constraint, key.getDatabaseId());
    }

    List<OnestoreEntity.PropertyValue.ReferenceValuePathElement> path = key.pathElements();
    int numKeyPathElements = path.size();

    ValidationException.validateAssertion(numKeyPathElements != 0, "Key path is empty.");
    // A path of 100 elements passes; 101 elements fail.
    ValidationException.validateAssertion(
        numKeyPathElements <= 100,
        "Key path is too long. Cannot exceed %d elements.",
        100);

    // Counts elements with neither an id nor a name, plus a final element whose id is zero; after
    // the loop the count is compared with the final element's completeness.
    int numIncompleteElements = 0;

    for (int pathIndex = 0; pathIndex < numKeyPathElements; ++pathIndex) {
      OnestoreEntity.PropertyValue.ReferenceValuePathElement element = path.get(pathIndex);

      validateKeyPathKindWithBytes(
          constraint, suppressedFailures, element.getTypeAsBytes(), element.getType());

      boolean elementHasName = element.hasName();
      // An id and a name together fail. A zero id fails on any element but the last, where it
      // marks the key incomplete instead.
      if (element.hasId()) {
        ValidationException.validateAssertion(
            !elementHasName,
            "Key path element has both id (%d) and name (\"%s\").",
            element.getId(),
            element.getName());
        // All ids except the last must be valid
        if (pathIndex < numKeyPathElements - 1) {
          ValidationException.validateAssertion(
              element.getId() != 0, "Key path element id is invalid. Must not be zero.");
        } else if (element.getId() == 0) {
          numIncompleteElements++;
        }
      } else if (elementHasName) {
        validateKeyPathNameWithBytes(
            constraint, suppressedFailures, element.getNameAsBytes(), element.getName());
      } else {
        // A middle element with neither an id nor a name is counted too. When the last element is
        // complete, the count is then 1 where 0 is required, so the check below rejects the key.
        numIncompleteElements++;
      }
    }

    // Whether the entire key is considered complete. A key is partial if the last element has
    // no nonzero id and no name.
    OnestoreEntity.PropertyValue.ReferenceValuePathElement finalElement =
        path.get(numKeyPathElements - 1);
    // For example, a last element with id 0, or with neither an id nor a name, makes the key
    // partial; any name or a nonzero id completes it.
    boolean finalElementComplete =
        (finalElement.hasId() && finalElement.getId() != 0) || finalElement.hasName();

    // The constraint decides whether complete keys and incomplete keys are allowed; for incomplete
    // keys it also takes the query-filter config flag into account.
    if (!constraint.allowCompleteKey()) {
      ValidationException.validateAssertion(
          !finalElementComplete,
          "Key path element must not be complete: %s",
          V3Paths.toPathString(key));
    }
    if (!constraint.allowIncompleteKey(config.getAllowIncompleteKeyPathsInQueryFilters())) {
      ValidationException.validateAssertion(
          finalElementComplete,
          ProblemCode.INCOMPLETE_KEY_PATHS_IN_QUERY_FILTERS,
          "Key path element must not be incomplete: %s",
          V3Paths.toPathString(key));
    }

    // Only the final path element may be incomplete.
    ValidationException.validateAssertion(
        numIncompleteElements == (finalElementComplete ? 0 : 1),
        "Key path element must not be incomplete: %s",
        V3Paths.toPathString(key));

    // Passes when the constraint has no partition id, or when it equals the partition id parsed
    // from the key's app id. Enforcement is gated by the
    // EnableAppEngV3ValidateEntityRefIntraPartition flag, and suppressedFailures is passed along.
    String constraintPartitionId = constraint.partitionId();
    String keyPartitionId = ProjectIds.parseAppId(key.getApp()).partitionId();
    ValidationException.validateAssertionIf(
        constraintPartitionId == null || constraintPartitionId.equals(keyPartitionId),
        ProblemCode.CROSS_PARTITION_ENTITY_REF,
        constraint.getCustomizableConfig(config).getEnableAppEngV3ValidateEntityRefIntraPartition(),
        suppressedFailures,
        "Entity key's app id's partition id '%s' does not match containing entity's '%s'.",
        keyPartitionId,
        constraintPartitionId);

    // A limit of zero or less turns the key size check off.
    int keySizeLimit = constraint.getCustomizableConfig(config).getMaxEntityKeySizeBytes();
    if (keySizeLimit > 0) {
      validateLength(
          NaturalSizer.keyValueSize(key),
          keySizeLimit,
          ProblemCode.KEY_SIZE_OVER_LIMIT,
          "entity key");
    }
  }

  /**
   * Only adds the IN_KEY_VALUE context before delegating to validateKey.
   */
  private void validateReferenceValue(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      OnestoreEntity.PropertyValue.ReferenceValue ref)
      throws ValidationException {
    validateKey(
        constraint.withContext(ValidationConstraint.Context.IN_KEY_VALUE),
        suppressedFailures,
        ref);
  }

  /**
   * A nickname always fails, and the user id, if set, must convert. Email, auth domain and any
   * federated fields must be well-formed UTF-8 when that check is enabled.
   */
  private void validateUserValue(OnestoreEntity.PropertyValue.UserValue v3UserValue)
      throws ValidationException {

    ValidationException.validateAssertion(
        !v3UserValue.hasNickname(), "nickname is not supported yet");

    try {
      // We only require user_id to be string, but we still need to validate format of the value.
      if (v3UserValue.hasObfuscatedGaiaid()) {
        // The result is discarded: the call only rejects ids that cannot be converted. Its
        // InvalidConversionException is rethrown as a ValidationException with the cause kept.
        obfuscator.unobfuscate(v3UserValue.getObfuscatedGaiaid());
      }
    } catch (InvalidConversionException e) {
      throw new ValidationException("Invalid user id in user value.", e);
    }

    // Email and auth domain bytes are always checked; the federated fields are checked only when
    // present.
    validateUserFieldBytesAreValidUtf8(
        "OnestoreEntity.PropertyValue.UserValue.email", v3UserValue.getEmailAsBytes());
    validateUserFieldBytesAreValidUtf8(
        "OnestoreEntity.PropertyValue.UserValue.authDomain", v3UserValue.getAuthDomainAsBytes());
    if (v3UserValue.hasFederatedIdentity()) {
      validateUserFieldBytesAreValidUtf8(
          "OnestoreEntity.PropertyValue.UserValue.federatedIdentity",
          v3UserValue.getFederatedIdentityAsBytes());
    }
    if (v3UserValue.hasFederatedProvider()) {
      validateUserFieldBytesAreValidUtf8(
          "OnestoreEntity.PropertyValue.UserValue.federatedProvider",
          v3UserValue.getFederatedProviderAsBytes());
    }
  }

  /**
   * Checks an IndexValue entity reference, whose segments alternate between kind and id-or-name.
   * The order mirrors validateKey, but the namespace is skipped when it equals
   * IndexValue.EMPTY_STRING, and validateDatabase runs unconditionally.
   */
  private void validateIndexValueEntityRef(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      IndexValue indexRef)
      throws ValidationException {
    IndexValue.EntityRef ref = indexRef.asEntityRef();
    validateAppId(constraint, ref.databaseRef().appId());

    if (!ref.namespaceId().equals(IndexValue.EMPTY_STRING)) {
      validateNonDefaultNamespace(constraint, ref.namespaceId().asString());
    }

    // Database Ids

    // When feature flag is not set, we only allow empty database id
    if (!config.getAllowDatabases()) {
      ValidationException.validateAssertion(
          ref.databaseRef().databaseId().isEmpty(),
          ProblemCode.NO_DB_SUPPORT,
          "Database support is not enabled.");
    }

    validateDatabase(constraint, ref.databaseRef().databaseId());

    List<IndexValue> path = ref.segments().asArray();
    int numKeyPathSegments = path.size();

    ValidationException.validateAssertion(numKeyPathSegments != 0, "Key path is empty.");
    // Segments are paired, rounding up: 200 segments make 100 elements and pass, while 201 make
    // 101 and fail.
    ValidationException.validateAssertion(
        (numKeyPathSegments + 1) / 2 <= 100,
        "Key path is too long. Cannot exceed %d elements.",
        100);

    // An odd count ends on a bare kind, e.g. [A, 1, B], and is incomplete. An even count can still
    // become incomplete in the loop when the final id is 0 or the final name is empty.
    boolean finalElementComplete = (numKeyPathSegments % 2) == 0;

    for (int pathIndex = 0; pathIndex < numKeyPathSegments; ++pathIndex) {
      IndexValue element = path.get(pathIndex);

      if (pathIndex % 2 == 0) {
        // Even path indices represent the kind.
        validateKind(constraint, suppressedFailures, element.asString(), "key path element kind");
      } else if (element.type() == IndexValue.Type.STRING) {
        // An empty name fails before the last segment and marks the key incomplete at the end; ids
        // below follow the same rule for zero.
        if (pathIndex < numKeyPathSegments - 1) {
          ValidationException.validateAssertion(
              !element.asString().isEmpty(),
              "Key path element must not be incomplete: %s",
              toPathString(path));
        } else {
          if (element.asString().isEmpty()) {
            finalElementComplete = false;
          }
        }
        validateKeyPathName(constraint, suppressedFailures, element.asString());
      } else {
        if (pathIndex < numKeyPathSegments - 1) {
          ValidationException.validateAssertion(
              element.asNumberLong() != 0, "Key path element id is invalid. Must not be zero.");
        } else {
          if (element.asNumberLong() == 0) {
            finalElementComplete = false;
          }
        }
      }
    }

    // No incomplete count is needed here, because incomplete middle segments already failed inside
    // the loop.
    if (!constraint.allowCompleteKey()) {
      ValidationException.validateAssertion(
          !finalElementComplete,
          "Key path element must not be complete: %s",
          toPathString(path));
    }
    if (!constraint.allowIncompleteKey(config.getAllowIncompleteKeyPathsInQueryFilters())) {
      ValidationException.validateAssertion(
          finalElementComplete,
          ProblemCode.INCOMPLETE_KEY_PATHS_IN_QUERY_FILTERS,
          "Key path element must not be incomplete: %s",
          toPathString(path));
    }

    String constraintPartitionId = constraint.partitionId();
    String keyPartitionId = ProjectIds.parseAppId(ref.databaseRef().appId()).partitionId();
    ValidationException.validateAssertionIf(
        constraintPartitionId == null || constraintPartitionId.equals(keyPartitionId),
        ProblemCode.CROSS_PARTITION_ENTITY_REF,
        constraint.getCustomizableConfig(config).getEnableAppEngV3ValidateEntityRefIntraPartition(),
        suppressedFailures,
        "Entity key's app id's partition id '%s' does not match containing entity's '%s'.",
        keyPartitionId,
        constraintPartitionId);

    // The size checked here is the IndexValue's natural size rather than
    // NaturalSizer.keyValueSize.
    int keySizeLimit = constraint.getCustomizableConfig(config).getMaxEntityKeySizeBytes();
    if (keySizeLimit > 0) {
      validateLength(
          indexRef.naturalSize(), keySizeLimit, ProblemCode.KEY_SIZE_OVER_LIMIT, "entity key");
    }
  }

  /**
   * Pairs each kind with the id or name that follows it. [Kind, 5, Child, "a"] renders as [Kind:
   * 5, Child: a], and the odd-length [Kind, 5, Child] renders as [Kind: 5, Child: ].
   */
  private static String toPathString(List<IndexValue> path) {
    StringBuilder stringBuilder = new StringBuilder();

    stringBuilder.append("[");

    for (int i = 0; i < path.size(); i++) {
      if (i % 2 == 0) {
        stringBuilder.append(path.get(i).asString());
        stringBuilder.append(": ");
      } else {
        stringBuilder.append(
            path.get(i).type() == IndexValue.Type.STRING
                ? path.get(i).asString()
                : String.valueOf(path.get(i).asNumberLong()));
        if (i < path.size() - 1) {
          stringBuilder.append(", ");
        }
      }
    }

    stringBuilder.append("]");

    return stringBuilder.toString();
  }

  private void validateUserFieldBytesAreValidUtf8(String fieldName, byte[] bytes)
      throws ValidationException {
    // With the config flag off, every user field passes this check.
    if (!config.getEnableAppEngV3ValidateUserFieldValuesUtf8()) {
      return;
    }
    ValidationException.validateAssertion(
        Utf8.isWellFormed(bytes),
        ProblemCode.USER_FIELD_VALUE_NOT_UTF8,
        "Non-UTF-8 bytes in user field %s.",
        fieldName);
  }

  private static void validateV3PropertyValueUnion(
      OnestoreEntity.PropertyValue value, String propertyName) throws ValidationException {
    // Zero set fields are allowed; two or more fail.
    int numValues =
        Booleans.countTrue(
            value.hasInt64Value(),
            value.hasStringValue(),
            value.hasBooleanValue(),
            value.hasDoubleValue(),
            value.hasPointValue(),
            value.hasUserValue(),
            value.hasReferenceValue());
    ValidationException.validateAssertion(
        numValues <= 1, "The value " + "\"%s\" has multiple types set.", propertyName);
  }
}
