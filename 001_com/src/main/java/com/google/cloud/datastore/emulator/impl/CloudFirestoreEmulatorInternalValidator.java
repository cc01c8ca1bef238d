/*
 * Validates each entity-carrying mutation in a write against strict insert or update constraints
 * before it is applied. Two constraints are built once per class with strict config overrides, and
 * an EntityValidator built from the datastore config performs the checks, using converters to turn
 * a proto entity into the representation form when the mutation does not already carry one.
 */
package com.google.cloud.datastore.emulator.impl;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.config.DatastoreCustomizableConfigUtils;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.SuppressedValidationFailures;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.rep.Write;
import com.google.cloud.datastore.core.rep.validator.EntityValidator;
import com.google.cloud.datastore.core.rep.validator.ValidationConstraint;
import com.google.cloud.datastore.emulator.impl.context.FirestoreEmulatorRequestContext;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters;

/** Firestore Emulator-specific validation logic. */
final class CloudFirestoreEmulatorInternalValidator {

  /**
   * Built once at class load; both share the strict-validation overrides and differ only in the
   * base constraint.
   */
  private static final ValidationConstraint INSERT_CONSTRAINT = ValidationConstraint.INSERT
      .withConfigOverrides(DatastoreCustomizableConfigUtils.STRICT_VALIDATION_INSTANCE.get());

  private static final ValidationConstraint UPDATE_CONSTRAINT = ValidationConstraint.UPDATE
      .withConfigOverrides(DatastoreCustomizableConfigUtils.STRICT_VALIDATION_INSTANCE.get());

  private final EntityValidator entityValidator;

  private final FirestoreEmulatorConverters converters;

  /**
   * Mutations are validated in order; a DatastoreException from one propagates at once, so later
   * mutations in the same write are not checked.
   */
  public void validateWrite(FirestoreEmulatorRequestContext requestContext,
      SuppressedValidationFailures suppressedFailures, Write write) throws DatastoreException {
    for (Mutation mutation : write.mutations()) {
      switch (mutation.op()) {
        case INSERT:
          entityValidator.validateEntity(
              INSERT_CONSTRAINT,
              suppressedFailures,
              0,
              mutation.repEntity() == null
                  ? converters.protoToEntity(mutation.entity())
                  : mutation.repEntity());
          break;
        // Upserts are held to the update constraint, not the insert one.
        case UPSERT:
        case UPDATE:
          entityValidator.validateEntity(
              UPDATE_CONSTRAINT,
              suppressedFailures,
              0,
              mutation.repEntity() == null
                  ? converters.protoToEntity(mutation.entity())
                  : mutation.repEntity());
          break;
        default:
          // Other operations carry no entity to validate.
          break;
      }
    }
  }

  CloudFirestoreEmulatorInternalValidator(
      Config.DatastoreConfig config, FirestoreEmulatorConverters converters) {
    // A new EntityValidator is created per instance from the given config, while the constraints
    // above stay shared across instances.
    this.entityValidator = new EntityValidator(config);
    this.converters = converters;
  }
}
