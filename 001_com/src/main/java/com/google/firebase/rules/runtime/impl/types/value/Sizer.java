package com.google.firebase.rules.runtime.impl.types.value;

/**
 * A shared utility that calculates the sizes of values.
 */
final class Sizer {

  // The "heap size" of an object reference.
  static final int OBJECT_REFERENCE_SIZE = 8;

  // The "heap size" of an enum member.
  private static final int ENUM_SIZE = OBJECT_REFERENCE_SIZE;

  // The "heap size" overhead of a single map entry or path segment.
  private static final int MAP_ENTRY_OVERHEAD = 1;

  private Sizer() {}

  /** Calculates the size of the inner ("in-heap") representation of the Value (without overhead). */
  static final int innerHeapSize(Value v) {
    // Sizes are rough estimates for limiting memory, not exact byte counts.
    switch (v.getKind()) {
      case UNDEFINED:
        // The message is counted at one unit per character here, unlike forString, which counts
        // two.
        return v.undefined().causeMessage().length()
            + v.undefined().sourcePosition().getSerializedSize();
      case NIL:
        return 0;
      case BOOL:
        return Byte.BYTES;
      case DECIMAL:
        return Double.BYTES;
      case INTEGER:
        return Long.BYTES;
      case TIMESTAMP:
        return v.timestamp().getSerializedSize();
      case DURATION:
        return v.duration().getSerializedSize();
      case LATLNG:
        return v.latlng().getSerializedSize();
      case BYTES:
        return v.bytes().size();
      case STRING:
        return forString(v.string());
      case CONSTRAINT:
        // Counts one unit per simple constraint and ignores the size of the constraint values.
        return v.constraint().simpleConstraintValues().size();
      case PATH:
        return forPath(v.path());
      case LIST:
        // Each element adds its own memoized heap size, overhead included, so nested lists are
        // counted recursively.
        return v.list().stream().mapToInt(Value::heapSize).sum();
      case SET:
        return v.set().stream().mapToInt(Value::heapSize).sum();
      case MAP:
        // Each entry costs the entry overhead plus the sizes of its key and value.
        return v.map()
            .entrySet()
            .stream()
            .mapToInt(e -> MAP_ENTRY_OVERHEAD + forString(e.getKey()) + e.getValue().heapSize())
            .sum();
      case MAP_DIFF:
        // Each key costs the entry overhead, the key itself and one enum member for its status.
        return v.mapDiff()
            .keyStatuses()
            .keySet()
            .stream()
            .mapToInt(key -> MAP_ENTRY_OVERHEAD + forString(key) + ENUM_SIZE)
            .sum();
      default:
        throw new AssertionError("unreachable");
    }
  }

  /**
   * For example, "abc" costs 3 * 2 = 6.
   */
  private static final int forString(String s) {
    // Note: we use characters as a proxy for length.
    return s.length() * Character.BYTES;
  }

  private static final int forPath(PathValue p) {
    // Each segment adds one unit of overhead; for example, two simple segments "a" and "bc" cost
    // (1 + 2) + (1 + 4) = 8.
    return p.segments().stream().mapToInt(s -> MAP_ENTRY_OVERHEAD + forSegment(s)).sum();
  }

  private static final int forSegment(PathSegmentValue p) {
    switch (p.getKind()) {
      case SIMPLE:
        return forString(p.simple());
      case CAPTURE:
        // Counts one unit per character; an unset boundValue counts as zero.
        return p.capture().variableName().length()
            + (p.capture().boundValue() == null ? 0 : p.capture().boundValue().length());
      case GLOB_CAPTURE:
        // Recurses into the bound sub-path; an unbound sub-path counts as zero.
        return forString(p.globCapture().variableName())
            + (p.globCapture().boundValue() == null ? 0 : forPath(p.globCapture().boundValue()));
      default:
        throw new AssertionError("unreachable");
    }
  }
}
