package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoOneOf;
import com.google.auto.value.AutoValue;
import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.Immutable;

import java.util.Comparator;

import javax.annotation.Nullable;

/**
 * Represents a subfield that should be indexed.
 *
 * <p>This class currently supports representing:
 *
 * <ul>
 *   <li>A database-level property
 *   <li>A kind-level property
 *   <li>Property under kind scope
 * </ul>
 *
 * <p>This class is used by {@link SingleFieldIndex}, {@link SingleFieldIndexingRule}, and {@link
 * ExpirationRule}.
 */
@Immutable
@AutoValue
public abstract class SingleFieldRef implements Comparable<SingleFieldRef> {

  /**
   * The single shared database ref; ofDatabase always returns this instance.
   */
  private static final SingleFieldRef DATABASE_FIELD_REF =
      SingleFieldRef.builder().referenceType(ReferenceType.ofDatabase()).build();

  /** References information applicable only for one entity kind. */
  @Immutable
  @AutoValue
  public abstract static class SingleField {
    /** kind anchors path and must present. */
    public abstract String kind();

    /** Path should be non-empty. */
    public abstract PropertyPath path();

    /** creates builder. */
    public static Builder builder() {
      return new AutoValue_SingleFieldRef_SingleField.Builder();
    }

    /** AutoValue builder. */
    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder kind(String kind);

      public abstract Builder path(PropertyPath path);

      public abstract SingleField build();
    }
  }

  /** Differentiates between level type, and provides the relevant information for it if any. */
  @Immutable
  @AutoOneOf(ReferenceType.Type.class)
  public abstract static class ReferenceType {

    /** Enumerates the possible types of a reference. */
    public enum Type {
      DATABASE,
      KIND,
      SINGLE_FIELD,
    }

    public abstract Type typeOf();

    public boolean isDatabase() {
      return typeOf().equals(Type.DATABASE);
    }

    public boolean isKind() {
      return typeOf().equals(Type.KIND);
    }

    public boolean isSingleField() {
      return typeOf().equals(Type.SINGLE_FIELD);
    }

    public abstract void database();

    /** Entity kind. Must present. */
    public abstract String kind();

    /** Fields that can be indexed via SFI. Must present. */
    public abstract SingleField singleField();

    public static ReferenceType ofDatabase() {
      return AutoOneOf_SingleFieldRef_ReferenceType.database();
    }

    public static ReferenceType ofKind(String kind) {
      return AutoOneOf_SingleFieldRef_ReferenceType.kind(kind);
    }

    public static ReferenceType ofSingleField(SingleField singleField) {
      return AutoOneOf_SingleFieldRef_ReferenceType.singleField(singleField);
    }
  }

  public abstract ReferenceType referenceType();

  public static SingleFieldRef ofDatabase() {
    return DATABASE_FIELD_REF;
  }

  public static SingleFieldRef ofKind(String kind) {
    return SingleFieldRef.builder().referenceType(ReferenceType.ofKind(kind)).build();
  }

  public static SingleFieldRef ofSingleField(SingleField singleField) {
    return SingleFieldRef.builder().referenceType(ReferenceType.ofSingleField(singleField)).build();
  }

  /**
   * Builds a reference for the given Property Path.
   *
   * @param kind Kind name in this reference.
   * @param path Must be a trivial property path.
   * @return valid single field reference.
   */
  public static SingleFieldRef ofSingleField(String kind, PropertyPath path) {
    // A non-trivial path throws IllegalArgumentException, and the message contains the path. The
    // overload that takes a SingleField does not apply this check.
    Preconditions.checkArgument(
        RepHelper.isTrivialPropertyPath(path),
        "Only trivial paths are allowed in SFI property paths, instead received: %s",
        path);
    return ofSingleField(SingleField.builder().kind(kind).path(path).build());
  }

  /**
   * Returns the parent reference of this field (the closest most-specific level mapped to the
   * current one). Or null if this reference is of {@link ReferenceType.Type#DATABASE} type.
   */
  @Nullable
  public SingleFieldRef parent() {
    // The parent chain walks up one level at a time. For example, path a.b on kind K gives a on K,
    // then K, then the database, then null. A path with a single segment has no shorter path, so
    // its parent is the kind.
    return switch (referenceType().typeOf()) {
      case DATABASE -> null;
      case KIND -> SingleFieldRef.ofDatabase();
      case SINGLE_FIELD -> {
        PropertyPath path = referenceType().singleField().path().dropLastPathSegment();
        if (path == null) {
          yield SingleFieldRef.ofKind(referenceType().singleField().kind());
        }
        yield SingleFieldRef.ofSingleField(referenceType().singleField().kind(), path);
      }
    };
  }

  /** Returns the kind this field refers to, if any. */
  @Nullable
  public String kind() {
    return switch (referenceType().typeOf()) {
      case DATABASE -> null;
      case KIND -> referenceType().kind();
      case SINGLE_FIELD -> referenceType().singleField().kind();
    };
  }

  @Override
  public int compareTo(SingleFieldRef o) {
    // Orders by kind with null first, so the database ref sorts before every kind. Within a kind,
    // a ref with no path (a kind ref) sorts before field refs, which are then ordered by path. Two
    // refs of the same kind and type with no path compare as 0.
    return Comparator.comparing(
            SingleFieldRef::kind, Comparator.nullsFirst(Comparator.naturalOrder()))
        .thenComparing(
            ref -> ref.referenceType().isSingleField() ? ref.referenceType().singleField().path() : null,
            Comparator.nullsFirst(Comparator.naturalOrder()))
        .compare(this, o);
  }

  /** Creates builder. */
  public static Builder builder() {
    return new AutoValue_SingleFieldRef.Builder();
  }

  /** AutoValue builder. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract SingleFieldRef.Builder referenceType(ReferenceType referenceType);

    public abstract SingleFieldRef build();
  }
}
