package com.google.firebase.rules.runtime.common;

import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue.KindCase;

/**
 * Metadata for the {@link ExpressionValue.KindCase} enum.
 */
public class KindCaseHelper {

  /**
   * Holds only static metadata, so it is never instantiated.
   */
  private KindCaseHelper() {
  }

  /**
   * Kind cases that can be sorted in some stable order.
   *
   * <p>Examples: 1, 2, 3 (Int); 'abc', 'def' (String).
   */
  public static final ImmutableSet<KindCase> ORDERABLE_KIND_CASES =
      ImmutableSet.of(
          KindCase.TIMESTAMP_VALUE,
          KindCase.DURATION_VALUE,
          KindCase.FLOAT_VALUE,
          KindCase.INT_VALUE,
          KindCase.STRING_VALUE,
          KindCase.BYTES_VALUE);

  /**
   * Kind cases that can be meaningfully compared.
   *
   * <p>Examples: 'bunny' == 'bunny' (String).
   */
  public static final ImmutableSet<KindCase> COMPARABLE_KIND_CASES =
      ImmutableSet.of(
          KindCase.BOOL_VALUE,
          KindCase.DURATION_VALUE,
          KindCase.FLOAT_VALUE,
          KindCase.INT_VALUE,
          KindCase.LATLNG_VALUE,
          KindCase.MAP_VALUE,
          KindCase.NULL_VALUE,
          KindCase.STRING_VALUE,
          KindCase.BYTES_VALUE,
          KindCase.TIMESTAMP_VALUE,
          KindCase.PATH_VALUE,
          KindCase.LIST_VALUE,
          KindCase.SET_VALUE);

  /**
   * Returns a string representation of the kind-case.
   *
   * @param kindCase The kind case enum value such as {@link KindCase#LATLNG_VALUE}
   * @return The kind name such as 'latlng'.
   */
  public static String kindToString(KindCase kindCase) {
    // The returned names appear in messages. Renaming one changes the text users see.
    switch (kindCase) {
      case BOOL_VALUE:
        return "bool";
      case DURATION_VALUE:
        return "duration";
      case FLOAT_VALUE:
        return "float";
      case INT_VALUE:
        return "int";
      case LATLNG_VALUE:
        return "latlng";
      case LIST_VALUE:
        return "list";
      case SET_VALUE:
        return "set";
      case MAP_VALUE:
        return "map";
      case NULL_VALUE:
        return "null";
      case STRING_VALUE:
        return "string";
      case BYTES_VALUE:
        return "bytes";
      case TIMESTAMP_VALUE:
        return "timestamp";
      case CONSTRAINT_VALUE:
        return "constraint";
      case PATH_VALUE:
        return "path";
      case MAP_DIFF_VALUE:
        return "map_diff";
      case UNDEFINED:
        return "undefined";
      // Any kind without a mapping, including an unset kind, throws rather than returning a
      // placeholder name.
      default:
        throw new IllegalArgumentException(String.format("Unsupported 'kindCase': %s",
            kindCase.name()));
    }
  }
}
