package com.google.firebase.rules.lang.type;

import com.google.common.collect.ImmutableMap;

import javax.annotation.Nullable;

/** An enum of supported type names used in the compiler. */
public enum TypeName {
  // Scalar types.
  BOOL("bool"),
  BYTES("bytes"),
  CONSTRAINT("constraint"),
  DURATION("duration"),
  FLOAT("float"),
  INT("int"),
  LATLNG("latlng"),
  // Collection types
  LIST("list"),
  SET("set"),
  // Wildcard types
  NUMBER("number"),
  // Map
  MAP("map"),
  STRING("string"),
  TIMESTAMP("timestamp"),
  // Path template.
  PATH_TEMPLATE("path"),
  MAP_DIFF("map_diff");

  private String friendlyName;

  /**
   * Maps each friendly name to its constant. buildOrThrow fails class initialisation if two
   * constants share a friendly name.
   */
  public static final ImmutableMap<String, TypeName> typesMap;

  static {
    ImmutableMap.Builder<String, TypeName> mapBuilder = ImmutableMap.builder();
    for (TypeName type : TypeName.values()) {
      mapBuilder.put(type.friendlyName, type);
    }
    typesMap = mapBuilder.buildOrThrow();
  }

  TypeName(String friendlyName) {
    this.friendlyName = friendlyName;
  }

  @Nullable
  public static TypeName fromString(String name) {
    // ImmutableMap.get returns null for an unknown name. The catch turns a null name into null as
    // well.
    try {
      return typesMap.get(name);
    } catch (NullPointerException e) {
      return null;
    }
  }

  /**
   * Returns the friendly name, for example "path" for PATH_TEMPLATE, not the constant name.
   */
  @Override
  public String toString() {
    return friendlyName;
  }

  /** This method should be used only in formating and debugging. */
  public String getFriendlyName() {
    return friendlyName;
  }
}
