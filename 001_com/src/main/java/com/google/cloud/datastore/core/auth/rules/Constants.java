/*
 * Gathers the fixed names used to build rules evaluation input: the top-level variable names, the
 * action ids used as the method, the dynamic function names, the keys of the request map, and the
 * service name.
 */
package com.google.cloud.datastore.core.auth.rules;

public interface Constants {
  enum Variables {
    REQUEST("request"),
    RESOURCE("resource");

    private final String name;

    Variables(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  /**
   * Each id() value is written into the request method field and also passed as the evaluation
   * method when a context is built.
   */
  enum ActionIds {
    GET("get"),
    LIST("list"),
    CREATE("create"),
    UPDATE("update"),
    DELETE("delete"),
    ALLOCATE_IDS("allocateIds");

    private final String id;

    ActionIds(String id) {
      this.id = id;
    }

    public String id() {
      return id;
    }
  }

  enum RuntimeFunctionNames {
    GET("get"),
    EXISTS("exists"),
    VALUE("value"),
    GET_AFTER("getAfter"),
    EXISTS_AFTER("existsAfter");

    private final String name;

    RuntimeFunctionNames(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  /**
   * Each name is a key in the request variable's map; supplying the same key again keeps the last
   * value.
   */
  enum RequestFields {
    TIME("time"),
    PATH("path"),
    IN_TRANSACTION("inTransaction"),
    FIELDS("fields"),
    METHOD("method"),
    WRITE_FIELDS("writeFields"),
    READ_FIELDS("readFields"),
    TRANSFORMS("transforms"),
    AUTH("auth"),
    HEADERS("headers"),
    RESOURCE("resource"),
    AUTO_ID("autoId"),
    QUERY("query");

    private final String name;

    RequestFields(String name) {
      this.name = name;
    }

    public String getName() {
      return name;
    }
  }

  /**
   * Passed as the service name on every context built by
   * DatastoreRuleContextBuilder.build(ActionIds).
   */
  String FIRESTORE_SERVICE = "cloud.firestore";
}
