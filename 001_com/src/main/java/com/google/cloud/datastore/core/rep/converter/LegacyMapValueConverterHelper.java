/*
 * Holds only public static constants: string type-name values and map-key names used to lay out
 * legacy meaning-wrapped values, entities, users and microsecond timestamps as maps.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.core.rep.Value;
import com.google.common.annotations.VisibleForTesting;

@VisibleForTesting
public class LegacyMapValueConverterHelper {
  /**
   * The meaning wrapper's type-name value goes with the "value" and "meaning" keys below.
   */
  public static final Value LEGACY_MEANING_WRAPPER_TYPE_NAME_VALUE = Value.createString("__legacy_meaning_value__");
  public static final String LEGACY_MEANING_WRAPPER_VALUE_MAP_KEY = "value";
  public static final String LEGACY_MEANING_WRAPPER_MEANING_MAP_KEY = "meaning";

  public static final Value LEGACY_ENTITY_TYPE_NAME_VALUE = Value.createString("__legacy_entity__");

  /**
   * The user type-name value goes with the five user map keys that follow it.
   */
  public static final Value LEGACY_USER_TYPE_NAME_VALUE = Value.createString("__legacy_user__");
  public static final String LEGACY_USER_EMAIL_MAP_KEY = "email";
  public static final String LEGACY_USER_AUTH_DOMAIN_MAP_KEY = "auth_domain";
  public static final String LEGACY_USER_OBFUSCATED_GAIA_ID_MAP_KEY = "gaia_id";
  public static final String LEGACY_USER_FEDERATED_IDENTITY_MAP_KEY = "federated_identity";
  public static final String LEGACY_USER_FEDERATED_PROVIDER_MAP_KEY = "federated_provider";

  /**
   * The timestamp type-name value goes with the single "microseconds" key.
   */
  public static final Value LEGACY_TIMESTAMP_MICROSECONDS_TYPE_NAME_VALUE = Value.createString("__legacy_timestamp__");
  public static final String LEGACY_TIMESTAMP_MICROSECONDS_MICROSECONDS_MAP_KEY = "microseconds";
}
