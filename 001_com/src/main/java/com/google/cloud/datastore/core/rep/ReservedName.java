/*
 * Fixed set of reserved property names, each exposed as a raw string, a PropertyName and a
 * single-member PropertyPath. The three forms are built once per constant in the constructor and
 * then reused by the accessors. Every name must satisfy Names.isNameReserved. If any constant
 * fails that check, the enum's initialization fails, which surfaces as ExceptionInInitializerError
 * on first use.
 */
package com.google.cloud.datastore.core.rep;

import com.google.cloud.datastore.core.names.Names;
import com.google.common.base.Preconditions;

/** Reserved property names. */
public enum ReservedName {

  KEY("__key__"),

  KIND("__kind__"),

  COLLECTION("__collection__"),

  DOCUMENT("__document__"),

  PROPERTY("__property__"),

  SCATTER("__scatter__"),

  SPLITS("__splits__"),

  UNAPPLIED_LOG_TIMESTAMP_US("__unapplied_log_timestamp_us__"),

  NAME("__name__"),

  TYPE("__type__"),

  NAMESPACE("__namespace__"),

  ANCESTOR_KEY("__ancestor_key__"),

  PARENT_KEY("__parent_key__"),

  PROPERTY_PATH("__property_path__"),

  PROPERTY_VALUE("__property_value__"),

  ALL("__all__"),

  BLOBINFO("__BlobInfo__"),

  STATS_KIND("__Stat_Kind__"),

  /**
   * The WHITELISTED_ constants listed through the end are ordinary entries, and each one must
   * still pass the same reserved-name check in the constructor.
   */
  WHITELISTED_ANCESTOR_1("__ancestor__"),
  WHITELISTED_ANCESTOR_2("__ ancestor __"),
  WHITELISTED_ANCESTOR_3("__Ancestor__"),
  WHITELISTED_CATEGORY("__category__"),
  WHITELISTED_COURSE_KEY("__Course_key__"),
  WHITELISTED_CREATED_AT("__createdAt__"),
  WHITELISTED_CREATED("__created__"),
  WHITELISTED_DATE("__date__"),
  WHITELISTED_EMAIL("__email__"),
  WHITELISTED_EMPTY_IN_LIST("__empty_IN_list__"),
  WHITELISTED_ENCODED_KEY("__encodedKey__"),
  WHITELISTED_ID_1("__ID__"),
  WHITELISTED_ID_2("__id__"),
  WHITELISTED_KEY_1("__KEY__"),
  WHITELISTED_KEY_2("__Key__"),
  WHITELISTED_KEY_3("___KEY___"),
  WHITELISTED_KEY_4("____key____"),
  WHITELISTED_KEY_5("__key___"),
  WHITELISTED_KEY_NAME("__key_name__"),
  WHITELISTED_KEYNAME("__keyname__"),
  WHITELISTED_KEYNAMEASD("__keynameasd__"),
  WHITELISTED_KDSFEY("__kdsfey__"),
  WHITELISTED_LOGINID("__loginid__"),
  WHITELISTED_MESSAGE("__message__"),
  WHITELISTED_NOTHING("__nothing__"),
  WHITELISTED_PARENT("__parent__"),
  WHITELISTED_RECORDSET("__recordSet__"),
  WHITELISTED_SEVERITY("__severity__"),
  WHITELISTED_USERID("__userId__");

  /**
   * Precomputed once per constant, so the accessors return the same shared instances on every
   * call.
   */
  private final String string;
  private final PropertyName propertyName;
  private final PropertyPath propertyPath;

  /**
   * The check runs before any field is set, so a non-reserved literal stops enum initialization.
   */
  private ReservedName(String name) {
    Preconditions.checkArgument(Names.isNameReserved(name));
    this.string = name;
    this.propertyName = PropertyName.create(string);
    this.propertyPath = PropertyPath.createFromMemberName(string);
  }

  public String asString() {
    return string;
  }

  public PropertyName asPropertyName() {
    return propertyName;
  }

  public PropertyPath asPropertyPath() {
    return propertyPath;
  }

  @Override
  public String toString() {
    // Returns the raw reserved string rather than the constant name, for example "__key__" for
    // KEY.
    return asString();
  }
}
