/*
 * Supplies shared checks for app and project ids, databases, namespaces, property names, kinds,
 * key names, geo points and user values, each throwing ValidationException when a rule fails.
 * Limits such as the maximum indexed value size come from the DatastoreConfig passed to the
 * constructor. Reserved kinds listed in that config skip the reserved-name check. Most checks take
 * a ValidationConstraint that can lift the reserved-name, reserved-key or metadata restrictions.
 * Kinds and key names arrive either as a String or as raw bytes. Both forms split into a UTF-8
 * path and a non-UTF-8 path; the non-UTF-8 path measures length on the raw bytes, and its encoding
 * failure is gated by config and suppressedFailures.
 */
package com.google.cloud.datastore.core.rep.validator;

import static com.google.cloud.datastore.core.exception.ValidationException.validateAssertion;
import static com.google.cloud.datastore.core.exception.ValidationException.validateAssertionIf;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.exception.SuppressedValidationFailures;
import com.google.cloud.datastore.core.exception.ValidationException;
import com.google.cloud.datastore.core.names.Names;
import com.google.cloud.datastore.core.names.ProjectIds;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.PropertyName;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.Value;
import com.google.cloud.datastore.core.rep.converter.ConverterHelper;
import com.google.cloud.datastore.core.rep.converter.UserIdObfuscator;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.common.base.Preconditions;
import com.google.common.base.Utf8;
import com.google.common.collect.ImmutableSet;

import java.nio.charset.StandardCharsets;

/** Shared validation helpers for datastore ids, names and values. */
public abstract class BaseDatastoreValidator {

  /**
   * Supplies size limits and the reserved-kind allow list used by the checks below.
   */
  protected final Config.DatastoreConfig config;
  // Reserved kinds that are exempt from the reserved-name check.
  protected final ImmutableSet<String> allowedReservedKinds;

  /**
   * The allow list is read from config once here, so later config changes do not alter it.
   */
  protected BaseDatastoreValidator(Config.DatastoreConfig config) {
    this.config = config;
    allowedReservedKinds = ImmutableSet.copyOf(config.getReservedKindsToAllowList());
  }

  public Config.DatastoreConfig config() {
    return config;
  }

  /**
   * The reserved-name check is skipped when the constraint allows reserved keys, but the
   * partition-id pattern is always enforced.
   */
  protected void validatePartitionIdDimension(
      ValidationConstraint constraint, String id, String dim) throws ValidationException {
    if (!constraint.allowReservedKey()) {
      validateStringNotReserved(id, dim);
    }
    validateAssertion(
        ProjectIds.PARTITION_ID_REGEX.matcher(id).matches(), "Illegal string \"%s\" in %s.", id, dim);
  }

  /** Checks validity of application id. */
  public void validateAppId(ValidationConstraint constraint, String appId)
      throws ValidationException {
      // Empty input is rejected before parsing so it gets its own message.
      validateAssertion(!appId.isEmpty(), "The app id is the empty string.");
    validateAppId(constraint, appId, "app id");
  }

  /**
   * Parsing and the metadata and reserved checks share one try, so an IllegalArgumentException
   * from any of them is reported as an invalid id carrying desc.
   */
  protected void validateAppId(ValidationConstraint constraint, String appId, String desc)
      throws ValidationException {
    try {
      ProjectIds.ParsedAppId parsedAppId = ProjectIds.parseAppId(appId);
      if (!constraint.allowMetadataAccess()) {
        validateAssertion(
            parsedAppId.metadata() == null,
            "The project id %s is reserved.",
            DatabaseRef.createForDefaultDatabase(appId).projectId());
      }
      if (!constraint.allowReservedKey()) {
        validateStringNotReserved(parsedAppId.projectId(), desc);
      }
    } catch (IllegalArgumentException e) {
      throw new ValidationException(String.format("\"%s\" is an invalid %s.", appId, desc), e);
    }
  }

   /** Used to validate project ids. */
  public void validateProjectId(ValidationConstraint constraint, String projectId)
      throws ValidationException {
    validateAssertion(
        ProjectIds.isValidProjectId(projectId), "\"%s\" is an invalid project id.", projectId);
    if (!constraint.allowReservedKey()) {
      validateStringNotReserved(projectId, "project id");
    }
  }

  /** Checks validity of an unprefixed property name. */
  public void validatePropertyName(ValidationConstraint constraint, String str)
      throws ValidationException {
    validatePropertyName(constraint, str, "");
  }

  /** Checks validity of an unprefixed property name. */
  public void validatePropertyName(ValidationConstraint constraint, String str, String desc)
      throws ValidationException {
    validatePropertyName(constraint, str, 0, desc);
  }

  /** Checks validity of a prefixed property name. */
  public void validatePropertyName(
      ValidationConstraint constraint, String str, int prefixLength, String desc)
      throws ValidationException {

    // An empty desc becomes "property.name", and "foo" becomes "foo.property.name".
    desc = desc.isEmpty() ? "property.name" : desc + ".property.name";

    validateStringNotEmpty(str, desc);
    // The prefix length is added to the name's UTF-8 size; a 3-byte name with prefixLength 10 is
    // measured as 13 bytes against the indexed-value limit and reported as "flattened ...".
    validateLength(
        Utf8.encodedLength(str) + prefixLength,
        config.getMaxIndexedValueBytes(),
        (prefixLength > 0) ? "flattened " + desc : desc);
    // The reserved check runs unless reserved names are allowed in general, or the name is exactly
    // the key name and the constraint allows the key property.
    boolean isKeyProperty = str.equals(ReservedName.KEY.asString());
    boolean allowKeyProperty =
        constraint.allowReservedName(config, PropertyName.KEY, true, true);
    // The key property name may be exempted from the reserved-name check by the constraint.
    if (!(constraint.allowReservedName() || (allowKeyProperty && isKeyProperty))) {
      validateStringNotReserved(str, desc);
    }
  }

  /** Checks whether the supplied string is reserved. */
  public void validateStringNotReserved(String str, String desc) throws ValidationException {
    validateAssertion(!Names.isNameReserved(str), "The %s \"%s\" is reserved.", desc, str);
  }

  /** Checks whether the supplied string is the empty string. */
  public void validateStringNotEmpty(String str, String desc) throws ValidationException {
    validateAssertion(!str.isEmpty(), "The %s is the empty string.", desc);
  }

  /**
   * Checks whether the supplied string exceeds a maximum length (in UTF-8 bytes). The supplied
   * {@code maxLength} value is inclusive.
   */
  public void validateLength(String str, int maxLength, String desc) throws ValidationException {
    // Each char takes at most 3 UTF-8 bytes, so the exact encoded size only needs to be
    // measured when 3 * length exceeds maxLength.
    if (3 * str.length() <= maxLength) {
      // With maxLength 1500, a 500-char string returns here (1500 <= 1500), while a 501-char
      // string falls through to an exact byte count.
      return;
    }
    validateLength(Utf8.encodedLength(str), maxLength, desc);
  }

  /**
   * Checks whether a supplied byte count exceeds a maximum length. The supplied {@code maxLength}
   * value is inclusive.
   */
  public void validateLength(int length, int maxLength, String desc) throws ValidationException {
    validateAssertion(
        length <= maxLength, "The %s is longer than %d bytes.", desc, maxLength);
  }

  /**
   * Same inclusive check as above, but it reports the given ProblemCode with the failure.
   */
  public void validateLength(int length, int maxLength, ProblemCode problemCode, String desc)
      throws ValidationException {
    validateAssertion(
        length <= maxLength,
        problemCode,
        "The %s is longer than %d bytes.",
            desc,
        maxLength);
  }

  /** Checks whether two app-ids are the same. */
  public void validateSameApp(String appIdA, String appIdB) throws ValidationException {
    // Null ids raise NullPointerException rather than ValidationException.
    Preconditions.checkNotNull(appIdA);
    Preconditions.checkNotNull(appIdB);
    validateAssertion(
        appIdA.equals(appIdB), "%s%s vs. %s", "mismatched app ids within request: ", appIdA, appIdB);
  }

  protected void validateGeoPoint(double lat, double lon) throws ValidationException {
    // NaN fails every comparison, so these range checks also catch non-finite values.
    if (!(Math.abs(lat) <= 90.0)) { // True also if lat is not finite.
      // A NaN latitude fails with the not-a-number message; any other out-of-range value, such as
      // 91 or infinity, passes this check and then hits the unconditional range failure.
      validateAssertion(
          !Double.isNaN(lat), ProblemCode.INVALID_GEO_POINT, "Geo point latitude is not a number.");
      validateAssertion(
          false,
          ProblemCode.INVALID_GEO_POINT,
          "Geo point latitude outside permitted range -90.0 to 90.0.");
    }
    if (!(Math.abs(lon) <= 180.0)) { // True also if lon is not finite.
      validateAssertion(
          !Double.isNaN(lon), ProblemCode.INVALID_GEO_POINT, "Geo point longitude is not a number.");
      validateAssertion(
          false,
          ProblemCode.INVALID_GEO_POINT,
          "Geo point longitude outside permitted range -180.0 to 180.0.");
    }
  }

  public void validateKind(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      String kind,
      String desc)
      throws ValidationException {
    // Null is returned when the kind is valid UTF-8.
    byte[] collectionBytes = ConverterHelper.convertStringToBytesIfNonUtf8(desc, kind);
    // Non-UTF-8 input is decoded back to a String only for the allow-list and reserved-name
    // lookups; length is taken from the bytes.
    if (collectionBytes == null) {
      validateUtf8Kind(constraint, kind, desc);
    } else {
      validateNonUtf8Kind(
          constraint,
          suppressedFailures,
          collectionBytes,
          new String(collectionBytes, StandardCharsets.UTF_8),
          desc);
    }
  }

  protected void validateKeyPathKindWithBytes(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      byte[] kindBytes,
      String kindString)
      throws ValidationException {
    String desc = "key path element kind";
    // An empty byte array is well-formed UTF-8, so empty kinds always take the UTF-8 path and its
    // empty check.
    if (Utf8.isWellFormed(kindBytes)) {
      validateUtf8Kind(constraint, kindString, desc);
    } else {
      validateNonUtf8Kind(constraint, suppressedFailures, kindBytes, kindString, desc);
    }
  }

  private void validateUtf8Kind(ValidationConstraint constraint, String kindString, String desc)
      throws ValidationException {
    validateStringNotEmpty(kindString, desc);
    validateLength(kindString, config.getMaxIndexedValueBytes(), desc);
    if (!constraint.allowReservedKey()) {
      // Allow-listed reserved kinds return early, skipping only the reserved-name check; the empty
      // and length checks have already run.
      if (allowedReservedKinds.contains(kindString)) {
        return;
      }
      validateStringNotReserved(kindString, desc);
    }
  }

  private void validateNonUtf8Kind(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      byte[] kindBytes,
      String kindString,
      String desc)
      throws ValidationException {
    // The condition is the literal false, so whether this raises depends entirely on the config
    // flag and suppressedFailures handed to validateAssertionIf.
    validateAssertionIf(
        false,
        ProblemCode.KIND_NOT_UTF8,
        constraint.getCustomizableConfig(config).getEnableAppEngV3ValidateKindUtf8(),
        suppressedFailures,
        "The %s is not valid UTF-8.",
        desc);
    validateLength(kindBytes.length, config.getMaxIndexedValueBytes(), desc);
    if (!constraint.allowReservedKey()) {
      if (allowedReservedKinds.contains(kindString)) {
        return;
      }
      validateStringNotReserved(kindString, desc);
    }
  }

  void validateKeyPathName(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      String nameString)
      throws ValidationException {
    String desc = "key path element name";
    // Null is returned when the name is valid UTF-8.
    byte[] elementBytes = ConverterHelper.convertStringToBytesIfNonUtf8(desc, nameString);
    if (elementBytes == null) {
      validateUtf8Name(constraint, nameString, desc);
    } else {
      validateNonUtf8Name(
          constraint,
          suppressedFailures,
          elementBytes,
          new String(elementBytes, StandardCharsets.UTF_8),
          desc);
    }
  }

  protected void validateKeyPathNameWithBytes(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      byte[] nameBytes,
      String nameString)
      throws ValidationException {
    String desc = "key path element name";
    if (Utf8.isWellFormed(nameBytes)) {
      // This byte-based path checks for an empty name here because validateUtf8Name does not.
      validateStringNotEmpty(nameString, desc);
      validateUtf8Name(constraint, nameString, desc);
    } else {
      validateNonUtf8Name(constraint, suppressedFailures, nameBytes, nameString, desc);
    }
  }

  private void validateUtf8Name(ValidationConstraint constraint, String nameString, String desc)
      throws ValidationException {
    validateLength(nameString, config.getMaxIndexedValueBytes(), desc);
    if (!constraint.allowReservedKey()) {
      validateStringNotReserved(nameString, desc);
    }
  }

  private void validateNonUtf8Name(
      ValidationConstraint constraint,
      SuppressedValidationFailures suppressedFailures,
      byte[] nameBytes,
      String nameString,
      String desc)
      throws ValidationException {
    // As for kinds, the failure here is always asserted, and the name-specific config flag and
    // suppressedFailures decide whether it raises.
    validateAssertionIf(
        false,
        ProblemCode.KEY_NAME_NOT_UTF8,
        constraint.getCustomizableConfig(config).getEnableAppEngV3ValidateKeyNameUtf8(),
        suppressedFailures,
        "The %s is not valid UTF-8.",
        desc);
    validateLength(nameBytes.length, config.getMaxIndexedValueBytes(), desc);
    if (!constraint.allowReservedKey()) {
      validateStringNotReserved(nameString, desc);
    }
  }

  /** Validates a database against the restrictions placed upon it. */
  public void validateDatabase(ValidationConstraint constraint, String database)
      throws ValidationException {
    // The limit is applied to String.length(), a count of chars, before the pattern check.
    validateAssertion(
        database.length() <= 100,
        "The database is longer than %d bytes.",
            100);
    validatePartitionIdDimension(constraint, database, "database");
  }

  /** Validates that the namespace is non-empty and matches the required pattern. */
  public void validateNonDefaultNamespace(ValidationConstraint constraint, String namespace)
      throws ValidationException {
    validateAssertion(!namespace.isEmpty(), "The namespace is the empty string.");
    validateNamespace(constraint, namespace);
  }

  /** Validates namespace against the restrictions placed upon it. */
  public void validateNamespace(ValidationConstraint constraint, String namespace)
      throws ValidationException {
    // An empty namespace passes with no further checks; validateNonDefaultNamespace rejects it
    // before calling here.
    if (namespace.isEmpty()) {
      return;
    }
    validateAssertion(
        namespace.length() <= 100,
        "The namespace is longer than %d bytes.",
            100);
    validatePartitionIdDimension(constraint, namespace, "namespace");
  }

  /** Validates that a user value contains a valid obfuscated gaia id. */
  public void validateUserValueObfuscatedGaiaId(
      Value.LegacyUser userValue, UserIdObfuscator obfuscator) throws ValidationException {
    try {
      if (!userValue.obfuscatedGaiaId().isEmpty()) {
        obfuscator.unobfuscate(userValue.obfuscatedGaiaId());
      }
    } catch (InvalidConversionException e) {
      throw new ValidationException("Invalid user id in user value.", e);
    }
  }
}
