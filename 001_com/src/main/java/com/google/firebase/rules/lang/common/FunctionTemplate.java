/*
 * Describes built-in operators and functions by an internal function name and a way to print a
 * call to them as source-like text. Callers pass getSignature an optional receiver operand and
 * arguments that are already printed. The index and range lookups use the operand; every other
 * enum template ignores it and reads fixed positions of the argument list.
 * MethodCallFunctionTemplate joins all arguments and puts the operand in front when there is one.
 * Named calls are shared constants built through makeFunctionTemplate and grouped into holder
 * classes by the receiver type they apply to. BuiltInBooleanOperator.isShortCircuit finds an
 * operator by its function name.
 */
package com.google.firebase.rules.lang.common;

import static com.google.firebase.rules.lang.common.FunctionTemplate.MethodCallFunctionTemplate.makeFunctionTemplate;

import com.google.common.base.Joiner;

import java.util.Arrays;
import java.util.List;

import javax.annotation.Nullable;

/** An interface to describe a function template. */
public interface FunctionTemplate {
  /**
   * Shared by BuiltInTypeConversionFunction and MethodCallFunctionTemplate to separate the printed
   * arguments with ", ". Guava's Joiner throws NullPointerException on a null element because no
   * null handling is configured here.
   */
  static final Joiner ARGUMENT_JOINER = Joiner.on(", ");

  /**
   * Each makeFunctionTemplate call builds a new MethodCallFunctionTemplate, and that class does
   * not override equals. Two templates with the same name are therefore distinct objects that
   * compare unequal, so callers must refer to these constants rather than build fresh ones.
   */
  public static final FunctionTemplate TO_DYN = makeFunctionTemplate("@dyn@");

  /**
   * With a null operand these print as plain calls whose dotted name is part of the function name,
   * not a receiver; for example, POW with ["x", "y"] gives "math.pow(x, y)".
   */
  public static final FunctionTemplate IS_NAN = makeFunctionTemplate("math.isNaN");
  public static final FunctionTemplate IS_INFINITY = makeFunctionTemplate("math.isInfinity");
  public static final FunctionTemplate FLOOR = makeFunctionTemplate("math.floor");
  public static final FunctionTemplate CEIL = makeFunctionTemplate("math.ceil");
  public static final FunctionTemplate ROUND = makeFunctionTemplate("math.round");
  public static final FunctionTemplate ABS = makeFunctionTemplate("math.abs");
  public static final FunctionTemplate POW = makeFunctionTemplate("math.pow");
  public static final FunctionTemplate SQRT = makeFunctionTemplate("math.sqrt");

  public static final FunctionTemplate DURATION_ABS = makeFunctionTemplate("duration.abs");

  public static final FunctionTemplate MD5 = makeFunctionTemplate("hashing.md5");
  public static final FunctionTemplate SHA256 = makeFunctionTemplate("hashing.sha256");
  public static final FunctionTemplate CRC32 = makeFunctionTemplate("hashing.crc32");
  public static final FunctionTemplate CRC32C = makeFunctionTemplate("hashing.crc32c");

  /**
   * IN goes through MethodCallFunctionTemplate like the other constants, so it prints as a call,
   * "in(a, b)", rather than as an infix operator.
   */
  public static final FunctionTemplate IN = makeFunctionTemplate("in");

  /**
   * These also print through MethodCallFunctionTemplate, so CONCAT with a null operand and ["a",
   * "b"] renders "@+@(a, b)".
   */
  public static final class PathDeSugarMethods {
    private PathDeSugarMethods() {}

    public static final FunctionTemplate CONCAT = makeFunctionTemplate("@+@");
    public static final FunctionTemplate TO_PATH = makeFunctionTemplate("@p@");
  }

  /**
   * The function name of this template. Note that this is almost always the printed name. But there
   * are cases where these differ.
   */
  public String getFunctionName();

  /** Generate a method signature using the provided operands and arguments. */
  public String getSignature(@Nullable String operand, List<String> arguments);

  /** An enum of binary math operators. */
  public enum BuiltInMathOperator implements FunctionTemplate {
    MULTIPLY("*"),
    DIVIDE("/"),
    MODULUS("%"),
    ADD("+"),
    MINUS("-");

    private final String functionName;

    private BuiltInMathOperator(String functionName) {
      this.functionName = functionName;
    }

    @Override
    public String getFunctionName() {
      return functionName;
    }

    @Override
    public String getSignature(@Nullable String operand, List<String> arguments) {
      // Prints infix from the first two arguments. The operand and any extra arguments are
      // ignored, and fewer than two arguments makes List.get throw IndexOutOfBoundsException. For
      // example, ADD with ["a", "b"] gives "a + b".
      return String.format("%s %s %s", arguments.get(0), functionName, arguments.get(1));
    }
  }

  /** An enum of boolean operators. */
  public enum BuiltInBooleanOperator implements FunctionTemplate {
    GREATER_THAN(">"),
    GREATER_THAN_OR_EQUALS(">="),
    LESS_THAN("<"),
    LESS_THAN_OR_EQUALS("<="),
    EQUALS("=="),
    NOT_EQUALS("!="),
    BOOLEAN_AND("&&"),
    BOOLEAN_OR("||"),
    /**
     * The jump operators print through the same infix path as the comparisons, so JUMP_IF with
     * ["x", "y"] gives "x jump-if y".
     */
    JUMP_IF("jump-if"),
    JUMP_UNDEFINED("jump-undef"),
    JUMP("jump"),
    IS_TYPE("is"),
    TERNARY("?");

    /**
     * Scans values() and matches on function name, not on the constant, and the first match
     * decides. "&&" finds BOOLEAN_AND, which is in SHORT_CIRCUITS, so the result is true; ">="
     * gives false. A name no operator has, such as "+", or null (equals returns false for it) also
     * gives false.
     */
    public static boolean isShortCircuit(String functionName) {
      for (BuiltInBooleanOperator op : values()) {
        if (op.functionName.equals(functionName)) {
          return SHORT_CIRCUITS.contains(op);
        }
      }
      return false;
    }

    private final String functionName;
    private final String friendlyName;

    /**
     * Every constant in this enum uses this one-argument constructor, so friendlyName always
     * equals functionName and signatures print the same symbol that getFunctionName returns.
     */
    private BuiltInBooleanOperator(String functionName) {
      this(functionName, functionName);
    }

    private BuiltInBooleanOperator(String functionName, String friendlyName) {
      this.functionName = functionName;
      this.friendlyName = friendlyName;
    }

    @Override
    public String getFunctionName() {
      return functionName;
    }

    @Override
    public String getSignature(@Nullable String operand, List<String> arguments) {
      // TERNARY reads three arguments and prints ["c", "a", "b"] as "c ? a : b". Every other
      // constant is infix over two arguments; for example, GREATER_THAN with ["x", "1"] gives "x >
      // 1".
      if (this != TERNARY) {
        return String.format(
            "%s %s %s",
            arguments.get(0), this.friendlyName, arguments.get(1));
      } else {
        return String.format(
            "%s ? %s : %s",
            arguments.get(0), arguments.get(1), arguments.get(2));
      }
    }

    /**
     * Java initializes this after the enum constants, so it can list them, and isShortCircuit
     * reads it only after class initialization. The comparisons, equality and IS_TYPE are absent,
     * so isShortCircuit reports false for them.
     */
    private static final List<? extends FunctionTemplate> SHORT_CIRCUITS =
        Arrays.asList(
            BuiltInBooleanOperator.BOOLEAN_AND,
            BuiltInBooleanOperator.BOOLEAN_OR,
            BuiltInBooleanOperator.JUMP_IF,
            BuiltInBooleanOperator.JUMP_UNDEFINED,
            BuiltInBooleanOperator.JUMP,
            BuiltInBooleanOperator.TERNARY);
  }

  public enum BuiltInUnaryOperator implements FunctionTemplate {
    BOOLEAN_NOT("!"),
    NEGATE_NUMBER("@neg", "-");

    private final String functionName;
    private final String friendlyName;

    private BuiltInUnaryOperator(String functionName) {
      this(functionName, functionName);
    }

    private BuiltInUnaryOperator(String functionName, String friendlyName) {
      this.functionName = functionName;
      this.friendlyName = friendlyName;
    }

    @Override
    public String getFunctionName() {
      return functionName;
    }

    @Override
    public String getSignature(@Nullable String operand, List<String> arguments) {
      // No space is inserted: BOOLEAN_NOT with ["x"] gives "!x" and NEGATE_NUMBER gives "-x". Only
      // the first argument is read, and the operand is ignored.
      return String.format("%s%s", friendlyName, arguments.get(0));
    }
  }

  /**
   * Printed as calls over all arguments with the operand ignored. Each constant uses the
   * one-argument constructor, so the printed name equals the function name.
   */
  public enum BuiltInTypeConversionFunction implements FunctionTemplate {
    TO_INT("int"),
    TO_FLOAT("float"),
    TO_STRING("string"),
    PATH("path"),
    DURATION_VALUE("duration.value"),
    DURATION_TIME("duration.time"),
    LATLNG_VALUE("latlng.value"),
    TIMESTAMP_VALUE("timestamp.value"),
    TIMESTAMP_DATE("timestamp.date"),
    TIMESTAMP_TIME("timestamp.time");

    private final String functionName;
    private final String friendlyName;

    private BuiltInTypeConversionFunction(String functionName) {
      this(functionName, functionName);
    }

    private BuiltInTypeConversionFunction(String functionName, String friendlyName) {
      this.functionName = functionName;
      this.friendlyName = friendlyName;
    }

    @Override
    public String getFunctionName() {
      return functionName;
    }

    @Override
    public String getSignature(@Nullable String operand, List<String> arguments) {
      // TO_INT with ["x"] gives "int(x)", DURATION_VALUE with ["1", "'s'"] gives
      // "duration.value(1, 's')", and an empty list gives "int()".
      return String.format(
          "%s(%s)",
          friendlyName, ARGUMENT_JOINER.join(arguments));
    }
  }

  /** A template class for built-in list-subscript lookup. */
  public enum BuiltInIndexFunction implements FunctionTemplate {
    LOOKUP_INDEX("[]");

    private final String functionName;

    private BuiltInIndexFunction(String functionName) {
      this.functionName = functionName;
    }

    @Override
    public String getFunctionName() {
      return functionName;
    }

    @Override
    public String getSignature(@Nullable String operand, List<String> arguments) {
      // The operand is the expression being indexed and only the first argument is used as the
      // index, so operand "list" with ["0"] gives "list[0]". String.format prints a null operand
      // as "null".
      return String.format("%s[%s]", operand, arguments.get(0));
    }
  }

  /** A template class for built-in list-range lookup. */
  public enum BuiltInRangeFunction implements FunctionTemplate {
    LOOKUP_RANGE("@range");

    private final String functionName;

    private BuiltInRangeFunction(String functionName) {
      this.functionName = functionName;
    }

    @Override
    public String getFunctionName() {
      return functionName;
    }

    @Override
    public String getSignature(@Nullable String operand, List<String> arguments) {
      // The first two arguments become the slice bounds, so operand "s" with ["1", "3"] gives
      // "s[1:3]".
      return String.format("%s[%s:%s]", operand, arguments.get(0), arguments.get(1));
    }
  }

  /** A generic implementation of the {@link FunctionTemplate} interface for method calls. */
  public static class MethodCallFunctionTemplate implements FunctionTemplate {
    /**
     * The only state, and it is final, so a single instance can back a shared constant.
     */
    private final String functionName;

    public MethodCallFunctionTemplate(String functionName) {
      this.functionName = functionName;
    }

    @Override
    public String getFunctionName() {
      return functionName;
    }

    @Override
    public String getSignature(@Nullable String operand, List<String> arguments) {
      // A non-null operand gives the receiver form, so operand "list" with HAS_ALL and ["a", "b"]
      // gives "list.hasAll(a, b)". A null operand gives a bare call, "hasAll(a, b)", and an empty
      // argument list gives "list.hasAll()".
      return operand != null
          ? String.format(
              "%s.%s(%s)",
              operand, getFunctionName(), ARGUMENT_JOINER.join(arguments))
          : String.format(
              "%s(%s)",
              getFunctionName(), ARGUMENT_JOINER.join(arguments));
    }

    /** The shorthand method to make a {@link FunctionTemplate}. */
    public static FunctionTemplate makeFunctionTemplate(String functionName) {
      // Returns a new instance on every call. The static import at the top lets the interface's
      // own constants call it without qualification.
      return new MethodCallFunctionTemplate(functionName);
    }
  }

  /** The static class for string method templates. */
  public static final class StringMembers {
    private StringMembers() {}

    /**
     * The same printed name can appear in several holder classes as separate objects, such as SIZE
     * in five of them. Their signatures depend only on the name and operand, so they print
     * identically yet compare unequal.
     */
    public static final FunctionTemplate SPLIT = makeFunctionTemplate("split");
    public static final FunctionTemplate MATCHES = makeFunctionTemplate("matches");
    public static final FunctionTemplate TRIM = makeFunctionTemplate("trim");
    public static final FunctionTemplate UPPER = makeFunctionTemplate("upper");
    public static final FunctionTemplate LOWER = makeFunctionTemplate("lower");
    public static final FunctionTemplate SIZE = makeFunctionTemplate("size");
    public static final FunctionTemplate REPLACE = makeFunctionTemplate("replace");    
    public static final FunctionTemplate UTF8 = makeFunctionTemplate("toUtf8");
  }

  /** The static class for list method templates. */
  public static final class ListMembers {
    private ListMembers() {}

    public static final FunctionTemplate HAS_ALL = makeFunctionTemplate("hasAll");
    public static final FunctionTemplate HAS_ANY = makeFunctionTemplate("hasAny");
    public static final FunctionTemplate HAS_ONLY = makeFunctionTemplate("hasOnly");
    public static final FunctionTemplate JOIN = makeFunctionTemplate("join");
    public static final FunctionTemplate SIZE = makeFunctionTemplate("size");
    public static final FunctionTemplate CONCAT = makeFunctionTemplate("concat");
    public static final FunctionTemplate REMOVE_ALL = makeFunctionTemplate("removeAll");
    public static final FunctionTemplate TO_SET = makeFunctionTemplate("toSet");
  }

  /** The static class for set method templates. */
  public static final class SetMembers {
    private SetMembers() {}

    public static final FunctionTemplate HAS_ALL = makeFunctionTemplate("hasAll");
    public static final FunctionTemplate HAS_ANY = makeFunctionTemplate("hasAny");
    public static final FunctionTemplate HAS_ONLY = makeFunctionTemplate("hasOnly");
    public static final FunctionTemplate SIZE = makeFunctionTemplate("size");
    public static final FunctionTemplate UNION = makeFunctionTemplate("union");
    public static final FunctionTemplate INTERSECTION = makeFunctionTemplate("intersection");
    public static final FunctionTemplate DIFFERENCE = makeFunctionTemplate("difference");
  }

  /** The static class for map method templates. */
  public static final class MapMembers {
    private MapMembers() {}

    public static final FunctionTemplate KEYS = makeFunctionTemplate("keys");
    public static final FunctionTemplate VALUES = makeFunctionTemplate("values");
    public static final FunctionTemplate SIZE = makeFunctionTemplate("size");
    /**
     * The constant name differs from the printed name: operand "m" with ["'k'", "0"] gives
     * "m.get('k', 0)".
     */
    public static final FunctionTemplate GET_OR_DEFAULT = makeFunctionTemplate("get");
    public static final FunctionTemplate DIFF = makeFunctionTemplate("diff");
  }

  /** The static class for map diff method templates. */
  public static final class MapDiffMembers {
    private MapDiffMembers() {}

    public static final FunctionTemplate ADDED_KEYS = makeFunctionTemplate("addedKeys");
    public static final FunctionTemplate AFFECTED_KEYS = makeFunctionTemplate("affectedKeys");
    public static final FunctionTemplate CHANGED_KEYS = makeFunctionTemplate("changedKeys");
    public static final FunctionTemplate REMOVED_KEYS = makeFunctionTemplate("removedKeys");
    public static final FunctionTemplate UNCHANGED_KEYS = makeFunctionTemplate("unchangedKeys");
  }

  /** The static class for latLng method templates. */
  public static final class LatLngMembers {
    private LatLngMembers() {}

    public static final FunctionTemplate LATITUDE = makeFunctionTemplate("latitude");
    public static final FunctionTemplate LONGITUDE = makeFunctionTemplate("longitude");
    public static final FunctionTemplate DISTANCE = makeFunctionTemplate("distance");
  }

  /** The static class for duration method templates. */
  public static final class DurationMembers {
    private DurationMembers() {}

    public static final FunctionTemplate NANOS = makeFunctionTemplate("nanos");
    public static final FunctionTemplate SECONDS = makeFunctionTemplate("seconds");
  }

  /** The static class for timestamp method templates. */
  public static final class TimestampMembers {
    private TimestampMembers() {}

    public static final FunctionTemplate NANOS = makeFunctionTemplate("nanos");
    public static final FunctionTemplate SECONDS = makeFunctionTemplate("seconds");
    public static final FunctionTemplate MINUTES = makeFunctionTemplate("minutes");
    public static final FunctionTemplate HOURS = makeFunctionTemplate("hours");
    public static final FunctionTemplate DAY = makeFunctionTemplate("day");
    public static final FunctionTemplate MONTH = makeFunctionTemplate("month");
    public static final FunctionTemplate YEAR = makeFunctionTemplate("year");
    public static final FunctionTemplate DAY_OF_YEAR = makeFunctionTemplate("dayOfYear");
    public static final FunctionTemplate DAY_OF_WEEK = makeFunctionTemplate("dayOfWeek");
    public static final FunctionTemplate DATE = makeFunctionTemplate("date");
    public static final FunctionTemplate TO_MILLIS = makeFunctionTemplate("toMillis");
    public static final FunctionTemplate TIME = makeFunctionTemplate("time");
  }

  /** The static class for path method templates. */
  public static final class PathMembers {
    private PathMembers() {}

    public static final FunctionTemplate BIND = makeFunctionTemplate("bind");
    public static final FunctionTemplate SEGMENTS = makeFunctionTemplate("segments");
  }

  /** The static class for bytes method templates. */
  public static final class BytesMembers {
    private BytesMembers() {}

    public static final FunctionTemplate SIZE = makeFunctionTemplate("size");
    /**
     * Prints under its method name rather than the constant name, so operand "b" with no arguments
     * gives "b.toBase64()".
     */
    public static final FunctionTemplate BASE_64 = makeFunctionTemplate("toBase64");
    public static final FunctionTemplate HEX_STRING = makeFunctionTemplate("toHexString");
  }
}
