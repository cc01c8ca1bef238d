package com.google.common.flags;

import com.google.errorprone.annotations.CanIgnoreReturnValue;

import org.jspecify.nullness.Nullable;

/**
 * Simple typesafe container for all the information about a flag other than the
 * current value.  This class aims to handle flags defined in two different
 * ways:<ol>
 *   <li>Registered manually. In this case, the optional "simple field name"
 *   will not be present.
 *   <li>Defined on a field of a container class. In this case, the field's
 *   name is recorded along with the flag.
 * </ol>
 */
class FlagDescription implements Comparable<FlagDescription> {
  private final String shortFlagName;
  private final String containerClassName;
  private final @Nullable String simpleFieldName; // null for manual flags
  private final String type;
  private final String doc;
  private final DocLevel docLevel;
  private final @Nullable String altName;
  private final boolean isDeprecated;
  private final String longFlagName;  // constant derived from fields

  /**
   * Builder for initialization.
   */
  static class Builder {
    private final String containerClassName;
    private final @Nullable String simpleFieldName;
    private final String shortFlagName;
    private @Nullable String type;
    private @Nullable String doc;
    private @Nullable DocLevel docLevel;
    private @Nullable String altName;
    private boolean isDeprecated;

    private Builder(String containerClassName, @Nullable String simpleFieldName,
        String shortFlagName) {
      this.containerClassName = containerClassName;
      this.simpleFieldName = simpleFieldName;
      this.shortFlagName = shortFlagName;
    }

    /**
     * Sets the flag type in string form; for example "String"
     */
    Builder type(String type) {
      this.type = checkNotNull(type);
      return this;
    }

    /**
     * Sets the documentation string.
     */
    Builder doc(String doc) {
      this.doc = checkNotNull(doc);
      return this;
    }

    /**
     * Sets the alternate name of the flag; may be null.
     */
    Builder altName(@Nullable String altName) {
      this.altName = altName;
      return this;
    }

    /**
     * Sets the documentation level for the flag.
     *
     * @see DocLevel
     */
    Builder docLevel(DocLevel docLevel) {
      this.docLevel = checkNotNull(docLevel);
      return this;
    }

    /**
     * Sets the deprecated flag.
     */
    Builder isDeprecated(boolean isDeprecated) {
      this.isDeprecated = isDeprecated;
      return this;
    }

    /**
     * Type, doc and docLevel have no defaults; calling build before setting any of them throws
     * IllegalStateException rather than NullPointerException.
     */
    FlagDescription build() {
      return new FlagDescription(shortFlagName, containerClassName,
          simpleFieldName, checkStateNotNull(type), checkStateNotNull(doc),
          checkStateNotNull(docLevel), altName, isDeprecated);
    }
  }

  private FlagDescription(String shortFlagName, String containerClassName,
      @Nullable String simpleFieldName, String type, String doc, DocLevel docLevel,
      @Nullable String altName, boolean isDeprecated) {
    this.shortFlagName = shortFlagName;
    this.containerClassName = containerClassName;
    this.simpleFieldName = simpleFieldName;
    this.type = type;
    this.doc = doc;
    this.docLevel = docLevel;
    // An empty alt name is stored as null, so it never matches a lookup and yields no long alt
    // name.
    this.altName = emptyStringToNull(altName);
    this.isDeprecated = isDeprecated;
    // Runs after altName is normalized, so an empty alt name is not checked and a null one is
    // skipped.
    checkNotReserved(getShortFlagName());
    checkNotReserved(getAltName());
    // For example, container "com.foo.Bar" and short name "port" give "com.foo.Bar.port".
    this.longFlagName = containerClassName + "." + getShortFlagName();
  }

  private static void checkNotReserved(@Nullable String s) {
    // These names are rejected as both short and alt names; a match throws before the object is
    // returned.
    if (s != null && (s.equals("help") || s.equals("helpxml") ||
        s.equals("flagfile") || s.equals("flagresource"))) {
      throw new IllegalArgumentException(
          "The " + s + " flag is built-in and may not be registered");
    }
  }

  /**
   * Builder generator for flags defined on fields. The container class name
   * and the simple field name are split at the last dot of
   * {@code fullyQualifiedFieldName}.
   *
   * @param fullyQualifiedFieldName name of the field
   * @param shortFlagName public name of the flag
   * @return builder
   */
  static Builder createFlagFromField(
      String fullyQualifiedFieldName, String shortFlagName) {
    checkNotNull(shortFlagName);

    // For "com.foo.Bar.port" the dot at index 11 splits it into "com.foo.Bar" and "port".
    int lastDotIndex = findLastDotIndex(fullyQualifiedFieldName);
    return new Builder(
        fullyQualifiedFieldName.substring(0, lastDotIndex),
        fullyQualifiedFieldName.substring(lastDotIndex + 1),
        shortFlagName);
  }

  /**
   * Builder generator for flags with manual registration.
   *
   * @param shortFlagName public name of the flag
   * @param containerClassName name of the container class
   * @return builder
   */
  static Builder createManuallyRegisteredFlag(
      String shortFlagName, String containerClassName) {
    return new Builder(containerClassName, null, shortFlagName);
  }

  // Getters

  /**
   * Gets the full name of the flag, including the container class name.
   */
  String getLongFlagName() {
    return longFlagName;
  }

  /**
   * Gets the fully qualified field name or throws UnsupportedOperationException
   * for flags without fields.
   */
  String getFullyQualifiedFieldName() {
    // Throws UnsupportedOperationException for manually registered flags, since getSimpleFieldName
    // does.
    return getContainerClassName() + "." + getSimpleFieldName();
  }

  /**
   * Gets the simple field name or throws UnsupportedOperationException for
   * flags without fields.
   */
  String getSimpleFieldName() {
    // Copied to a local so the null check and the return read the same value.
    String simpleFieldName = this.simpleFieldName;
    if (simpleFieldName == null) {
      throw new UnsupportedOperationException(
          "Flag " + getLongFlagName() + " is not associated with a field");
    }
    return simpleFieldName;
  }

  /**
   * Returns {@code true} if this flag was defined on a field.
   */
  boolean isField() {
    return simpleFieldName != null;
  }

  /**
   * Short name of the flag.
   */
  String getShortFlagName() {
    return shortFlagName;
  }

  /**
   * Name of the container class.
   */
  String getContainerClassName() {
    return containerClassName;
  }

  /**
   * Getter for the type description string.
   */
  String getType() {
    return type;
  }

  /**
   * Getter for the documentation string.
   */
  String getDoc() {
    return doc;
  }

  /**
   * Getter for the documentation level.
   */
  DocLevel getDocLevel() {
    return docLevel;
  }

  /**
   * Gets the alternate name to use for the flag, or {@code null} if none was
   * provided (an empty name counts as none).
   */
  @Nullable String getAltName() {
    return altName;
  }

  /**
   * Gets the full form of the alternate name of the flag, including the class
   * name of the flag, or null if no alt name is defined.
   */
  @Nullable String getLongAltName() {
    return altName != null ? containerClassName + "." + altName : null;
  }

  /**
   * Gets whether the flag has been marked deprecated.
   */
  boolean isDeprecated() {
    return this.isDeprecated;
  }

  /**
   * Returns {@code true} if the given form of the flag name is this flag.
   */
  boolean isPositiveFormOfName(@Nullable String name) {
    if (name == null) {
      return false;
    }
    // Matches short, alt, long and long alt forms; getAltName and getLongAltName may be null,
    // which equals never matches.
    return name.equals(getShortFlagName())
        || name.equals(getAltName())
        || name.equals(getLongFlagName())
        || name.equals(getLongAltName());
  }

  /**
   * Gives a reasonable diagnostic string.
   */
  @Override
  public String toString() {
    return getLongFlagName();
  }

  /**
   * Equality includes all fields.
   */
  @Override
  public boolean equals(@Nullable Object other) {
    if (!(other instanceof FlagDescription)) {
      return false;
    }
    final FlagDescription o = (FlagDescription) other;
    return o.shortFlagName.equals(shortFlagName)
        && o.containerClassName.equals(containerClassName)
        && nullSafeEquals(o.simpleFieldName, simpleFieldName)
        && o.type.equals(type)
        && o.doc.equals(doc)
        && o.docLevel.equals(docLevel)
        && nullSafeEquals(o.altName, altName)
        && o.isDeprecated == isDeprecated;
  }

  /**
   * Hashes only the long name; equal objects always share it, since equality compares the
   * container and short names it is built from.
   */
  @Override
  public int hashCode() {
    return getLongFlagName().hashCode();
  }

  @Override
  public int compareTo(FlagDescription o) {
    // Orders by long name only, so two descriptions differing in doc or type compare as 0 while
    // equals reports them unequal.
    return getLongFlagName().compareTo(o.getLongFlagName());
  }

  // Helpers

  private static int findLastDotIndex(String name) {
    int idx = name.lastIndexOf(".");
    // Also rejects a leading dot (index 0), which would leave an empty container class name.
    if (idx <= 0) {
      throw new IllegalArgumentException("Package name required in name: " + name);
    }
    return idx;
  }

  private static boolean nullSafeEquals(@Nullable Object left, @Nullable Object right) {
    // Two nulls are equal; a null and a non-null value are not.
    return left == null ? left == right : left.equals(right);
  }

  private static @Nullable String emptyStringToNull(@Nullable String string) {
    return string == null || string.isEmpty() ? null : string;
  }

  /**
   * Returns the reference or throws a {@link NullPointerException} if it is null.
   */
  @CanIgnoreReturnValue
  static <T> T checkNotNull(@Nullable T o) {
    if (o == null) {
      throw new NullPointerException();
    }
    return o;
  }

  /**
   * Checks that all elements of an array are non-null.
   */
  static <T> void checkNotNull(T... os) {
    // A null array itself throws NullPointerException when the loop reads it.
    for (T o : os) {
      if (o == null) {
        throw new NullPointerException();
      }
    }
  }

  /**
   * Returns the reference or throws a {@link NullPointerException} with the
   * given message if it is null.
   */
  @CanIgnoreReturnValue
  static <T> T checkNotNull(@Nullable T o, String message) {
    if (o == null) {
      throw new NullPointerException(message);
    }
    return o;
  }

  /**
   * Gets the value of the reference or throws an {@link IllegalStateException}
   * if the value is null.
   */
  @CanIgnoreReturnValue
  static <T> T checkStateNotNull(@Nullable T o) {
    if (o == null) {
      throw new IllegalStateException();
    }
    return o;
  }
}
