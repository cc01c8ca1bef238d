/*
 * Checks that an AppEngV3 entity's stored entity group agrees with its key; the config decides
 * whether a mismatch rejects the entity or is only recorded.
 */
package com.google.cloud.datastore.core.appengv3.validator;

import com.google.apphosting.datastore.shared.Config;
import com.google.cloud.datastore.core.exception.SuppressedValidationFailures;
import com.google.cloud.datastore.core.rep.V3Paths;
import com.google.cloud.datastore.logs.ProblemCode;
import com.google.storage.onestore.v3.OnestoreEntity;
import javax.annotation.Nullable;

/** Checks of AppEngV3 entities that the converters make before converting them. */
public final class EntityV3Validator {

  private EntityV3Validator() {}

  /**
   * Whether an entity's group, when set, is the root element of its key's path. A mismatch only
   * fails when the config enables the check; otherwise it is recorded in suppressedFailures.
   */
  public static boolean entityDoesV3GroupMatchKey(
      Config.DatastoreConfig config,
      OnestoreEntity.EntityProto entity,
      @Nullable SuppressedValidationFailures suppressedFailures,
      int depth) {
    OnestoreEntity.Path group = entity.getEntityGroup();
    OnestoreEntity.Path keyPath = entity.getKey().getPath();
    // An unset group always passes. A set group needs a non-empty key path whose root group equals
    // it, so a set group on a pathless key never matches.
    boolean matches =
        group.elementSize() == 0
            || (keyPath.elementSize() > 0 && group.equals(V3Paths.entityGroup(keyPath)));
    if (matches) {
      return true;
    }
    if (config.getEnableAppEngV3ValidatorValidateEntityGroupMatchesKey()) {
      return false;
    }
    // With no collector, a suppressed mismatch passes without any record.
    if (suppressedFailures != null) {
      suppressedFailures.add(ProblemCode.ENTITY_GROUP_DOES_NOT_MATCH_KEY);
    }
    return true;
  }
}
