package com.google.cloud.datastore.core.rep;

import com.google.auto.value.AutoValue;
import com.google.auto.value.extension.memoized.Memoized;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;
import com.google.errorprone.annotations.Immutable;

import java.util.Comparator;
import java.util.Iterator;

import javax.annotation.Nullable;

/**
 * Abstraction for an Index definition.
 */

@AutoValue
@Immutable
public abstract class IndexDef {

  /**
   * The classification of an index definition, computed by form().
   */
  public enum Form {
    KINDLESS_SCATTER,
    KEY_ASCENDING,
    KIND_AND_KEY_ASCENDING,
    KIND_AND_PARENT_ASCENDING,
    BUILTIN_SINGLE_PROPERTY,
    BUILTIN_FIRESTORE_COLLECTION_SINGLE_PROPERTY,
    BUILTIN_FIRESTORE_COLLECTION_GROUP_SINGLE_PROPERTY,
    USER_DEFINED,
  }

  public enum IndexAncestor {
    NONE,
    ANCESTOR,
    PARENT,
  }

  /**
   * An indexed property of an index.
   */
  @Immutable
  @AutoValue
  public abstract static class PropertyDef {

    public enum Mode {
      GEOSPATIAL,
      EQUALITY,
      ORDERED
    }

    public static final PropertyDef KEY_ASCENDING = ascending(PropertyPath.KEY);
    public static final PropertyDef KEY_DESCENDING = descending(PropertyPath.KEY);

    public static final Comparator<PropertyDef> PATH_COMPARATOR =
        Comparator.comparing(PropertyDef::path);

    public abstract PropertyPath path();
    // Any defined mode that does not have ORDERED type should have a null Direction.
    public abstract Mode mode();
    @Nullable public abstract Direction direction();

    public static PropertyDef create(
        PropertyPath path, Mode mode, @Nullable Direction direction) {
      // A direction is required for ORDERED and forbidden otherwise. For example, an EQUALITY
      // property with a direction throws IllegalArgumentException.
      Preconditions.checkArgument((mode == Mode.ORDERED) != (direction == null),
          "A direction can be set if-and-only-if the mode is 'ORDERED', was mode: %s direction: %s",
          mode,
          direction);
      return builder().path(path).mode(mode).direction(direction).build();
    }

    public static PropertyDef ordered(PropertyPath path, Direction direction) {
      return create(path, Mode.ORDERED, direction);
    }

    public static PropertyDef equality(PropertyPath path) {
      return create(path, Mode.EQUALITY, null);
    }

    public static PropertyDef ascending(PropertyPath path) {
      return create(path, Mode.ORDERED, Direction.ASCENDING);
    }

    public static PropertyDef descending(PropertyPath path) {
      return create(path, Mode.ORDERED, Direction.DESCENDING);
    }

    @Override
    public final String toString() {
      switch (mode()) {
        case GEOSPATIAL:
          return path() + " GEO";
        case EQUALITY:
          return path() + " EQ";
        case ORDERED:
          return path() + " " + direction();
      }

      // The switch returns for every mode. This line only satisfies the compiler.
      throw new AssertionError("unreachable.");
    }


    public static Builder builder() {
      return new AutoValue_IndexDef_PropertyDef.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder path(PropertyPath path);
      public abstract Builder mode(Mode mode);
      public abstract Builder direction(@Nullable Direction direction);
      public abstract PropertyDef build();
    }
  }

  public static final IndexDef KEY_ASCENDING = createKeyAscendingIndex();

  /**
   * This uses the constructor directly rather than create(). During class initialization create()
   * would return KEY_ASCENDING, which is still null at that point.
   */
  private static IndexDef createKeyAscendingIndex() {
    return new AutoValue_IndexDef(
        Query.Semantics.DATASTORE, 
        null, // null kind
        IndexAncestor.NONE,
        ImmutableList.of());
  }

  public static IndexDef create(
      @Nullable String kind, boolean isAncestor, ImmutableList<PropertyDef> properties) {
    // A true flag maps to ANCESTOR, never to PARENT.
    return create(Query.Semantics.DATASTORE, kind, isAncestor ? IndexAncestor.ANCESTOR : IndexAncestor.NONE, properties);
  }

  public static IndexDef create(
      Query.Semantics semantics,
      @Nullable String kind,
      boolean isAncestor,
      ImmutableList<PropertyDef> properties) {
    return create(semantics, kind, isAncestor ? IndexAncestor.ANCESTOR : IndexAncestor.NONE, properties);
  }

  public static IndexDef create(
      @Nullable String kind, IndexAncestor indexAncestor, ImmutableList<PropertyDef> properties) {
    return create(Query.Semantics.DATASTORE, kind, indexAncestor, properties);
  }

  public static IndexDef create(
      Query.Semantics semantics,
      @Nullable String kind,
      IndexAncestor indexAncestor,
      ImmutableList<PropertyDef> properties) {

    // An empty, kindless Datastore definition is canonicalized to the shared KEY_ASCENDING
    // constant. This includes an ANCESTOR request, which therefore comes back with indexAncestor
    // NONE. PARENT requests are built separately.
    if (properties.isEmpty()
        && kind == null
        && semantics.equals(Query.Semantics.DATASTORE)
        && !indexAncestor.equals(IndexAncestor.PARENT)) {
      return KEY_ASCENDING;
    } else {
      return builder()
          .semantics(semantics)
          .kind(kind)
          .indexAncestor(indexAncestor)
          .propertyDefs(properties)
          .build();
    }
  }

  /**
   * Returns true if this corresponds to the Key ascending index.
   */
  public boolean isKeyAscending() {
    return form() == Form.KEY_ASCENDING;
  }

  public boolean isKindAndKeyAscending() {
    return form() == Form.KIND_AND_KEY_ASCENDING;
  }

  public boolean isKindAndParentAscending() {
    return form() == Form.KIND_AND_PARENT_ASCENDING;
  }

  public boolean isBuiltinSingleProperty() {
    return form() == Form.BUILTIN_SINGLE_PROPERTY;
  }

  public boolean isBuiltinFirestoreCollectionSingleProperty() {
    return form() == Form.BUILTIN_FIRESTORE_COLLECTION_SINGLE_PROPERTY;
  }

  public boolean isBuiltinFirestoreCollectionGroupSingleProperty() {
    return form() == Form.BUILTIN_FIRESTORE_COLLECTION_GROUP_SINGLE_PROPERTY;
  }

  public boolean isKindlessScatter() {
    return form() == Form.KINDLESS_SCATTER;
  }

  public boolean isUserDefined() {
    return form() == Form.USER_DEFINED;
  }

  public boolean isStbti() {
    return !geospatialPropertyPaths().isEmpty();
  }

  /**
   * Firestore indexes are classified first. Every later rule applies only to Datastore semantics.
   */
  @Memoized
  public Form form() {
    int numProperties = propertyDefs().size();
    if (semantics().equals(Query.Semantics.FIRESTORE)) {
        boolean isSinglePropertyAscending =
            numProperties == 1 && Direction.ASCENDING.equals(propertyDefs().get(0).direction());
        boolean isPropertyAndKeyDescending =
            numProperties == 2
                && Direction.DESCENDING.equals(propertyDefs().get(0).direction())
                && PropertyDef.KEY_DESCENDING.equals(propertyDefs().get(1));
        if (isSinglePropertyAscending || isPropertyAndKeyDescending) {
          // ANCESTOR has no case here and falls through to USER_DEFINED. A Firestore index with no
          // properties is also USER_DEFINED.
          switch (indexAncestor()) {
            case NONE:
              return Form.BUILTIN_FIRESTORE_COLLECTION_GROUP_SINGLE_PROPERTY;
            case PARENT:
              return Form.BUILTIN_FIRESTORE_COLLECTION_SINGLE_PROPERTY;
          }
        }
        return Form.USER_DEFINED;
      }
    // For Datastore, an ancestor index or one with more than one property is always user-defined.
    if (indexAncestor().equals(IndexAncestor.ANCESTOR) || numProperties > 1) {
      return Form.USER_DEFINED;
    }

    if (numProperties == 0) {
      // A kindless definition reports KEY_ASCENDING here even when indexAncestor is PARENT.
      if (kind() == null) {
        return Form.KEY_ASCENDING;
      }
      if (indexAncestor().equals(IndexAncestor.PARENT)) {
        return Form.KIND_AND_PARENT_ASCENDING;
      }
      return Form.KIND_AND_KEY_ASCENDING;
    }

    final PropertyDef propertyDef = propertyDefs().get(0);
    // This check comes before the mode and direction checks. A kindless scatter property in any
    // mode is therefore KINDLESS_SCATTER.
    if (kind() == null && propertyDef.path().equals(PropertyPath.SCATTER)) {
      return Form.KINDLESS_SCATTER;
    }

    if (propertyDef.mode() == PropertyDef.Mode.GEOSPATIAL) {
      return Form.USER_DEFINED;
    }

    PropertyPath propertyPath = propertyDef.path();
    // A single ascending key property is user-defined, unlike the zero-property KEY_ASCENDING
    // form. A descending key continues to the next check.
    if (propertyPath.isKey() && propertyDef.direction() == Direction.ASCENDING) {
      return Form.USER_DEFINED;
    }

    if (propertyPath.special().legacyIsPropertyIndexedNormally()
        && indexAncestor().equals(IndexAncestor.NONE)) {
      return Form.BUILTIN_SINGLE_PROPERTY;
    }

    return Form.USER_DEFINED;
  }

  public abstract Query.Semantics semantics();

  /**
   * Returns the IndexDef's kind, if any.
   */
  @Nullable public abstract String kind();

  /**
   * Returns true if the index-kind applies to a kind-name. Returns true when the index-def's
   * kind is empty or null, or when it is equal to kind-name.
   */
  public boolean appliesToKind(String kind) {
    return Strings.isNullOrEmpty(kind()) || kind().equals(kind);
  }

  /**
   * Returns true if this is an ancestor index.
   */
  @Deprecated
  public boolean isAncestor() {
    return indexAncestor().equals(IndexAncestor.ANCESTOR);
  }

  /**
   * Returns true if this index has a parent or an ancestor component.
   */
  public boolean hasParentOrAncestor() {
    return indexAncestor().equals(IndexAncestor.PARENT) ||  indexAncestor().equals(IndexAncestor.ANCESTOR);
  }

  public abstract IndexAncestor indexAncestor();

  /**
   * Returns the IndexDef's property definitions.
   */
  public abstract ImmutableList<PropertyDef> propertyDefs();

  /**
   * Returns whether or not this index can provide query results for a query of the given {@code desiredQuerySemantics}.
   *
   * <p>Geospatial indexes serve only Datastore queries. Indexes whose form is {@link Form#KEY_ASCENDING KEY_ASCENDING},
   * {@link Form#KIND_AND_KEY_ASCENDING KIND_AND_KEY_ASCENDING}, or {@link Form#KIND_AND_PARENT_ASCENDING KIND_AND_PARENT_ASCENDING}
   * serve both semantics; all other indexes require {@code desiredQuerySemantics} to equal their own semantics.
   */
  public boolean provides(Query.Semantics desiredQuerySemantics) {
    // The geospatial check comes first, so it overrides the shared-semantics forms below.
    if (isStbti()) {
      return desiredQuerySemantics == Query.Semantics.DATASTORE;
    } else if (isKeyAscending() || isKindAndKeyAscending() || isKindAndParentAscending()) {
      return true;
    } else {
      return semantics() == desiredQuerySemantics;
    }
  }

  /**
   * Returns whether the index includes namespace as property.
   */
  @Memoized
  public boolean containsNamespace() {
    return containsProperty(ReservedName.NAMESPACE.asPropertyPath());
  }

  /**
   * Returns true if the index's only property is the scatter property, false otherwise.
   */
  @Memoized
  public boolean containsOnlyScatterProperty() {
    if (propertyDefs().size() != 1) {
      return false;
    }
    final PropertyDef propertyDef = Iterables.getOnlyElement(propertyDefs());
    return propertyDef.path().equals(PropertyPath.SCATTER);
  }

  /**
   * Returns whether this index includes the key property.
   */
  @Memoized
  public boolean containsKey() {
    return containsProperty(PropertyPath.KEY);
  }

  /**
   * Returns whether this index includes the kind property.
   */
  @Memoized
  public boolean containsKind() {
    // A kind counts if the definition names one, or if the kind property is listed.
    return !Strings.isNullOrEmpty(kind()) || containsProperty(PropertyPath.KIND);
  }

  /**
   * Returns whether this index specifies a parent or includes the parent property.
   */
  @Memoized
  public boolean containsParent() {
    return indexAncestor().equals(IndexAncestor.PARENT) || containsProperty(ReservedName.PARENT_KEY.asPropertyPath());
  }

  /**
   * Returns true if the index only has an ascending scatter property, false otherwise.
   */
  @Memoized
  public boolean containsOnlyAscScatterPropertyPath() {
    if (propertyDefs().size() != 1) {
      return false;
    }
    // The scatter property must be ORDERED and ASCENDING. An EQUALITY or descending scatter
    // property returns false, unlike containsOnlyScatterProperty.
    return Iterables.getOnlyElement(propertyDefs()).equals(PropertyDef.ascending(PropertyPath.SCATTER));
  }

  private boolean containsProperty(PropertyPath propertyPath) {
    for (PropertyDef propertyDef : propertyDefs()) {
      PropertyPath p = propertyDef.path();
      if (p.equals(propertyPath)) {
        return true;
      }
    }
    return false;
  }

    /**
   * Returns an index def identical to this one, but with redundant last-key-ascending
   * components removed. For example: [kind, prop, key.asc] is transformed to [kind, prop], and
   * [kind, key.asc] is transformed to [kind]. For Firestore indexes ending in a descending
   * non-key property, a descending key component is appended.
   */
  public IndexDef normalized() {
    if (!propertyDefs().isEmpty()) {
      PropertyDef last = Iterables.getLast(propertyDefs());
      // Only one trailing component is removed. For example, [a, key.asc, key.asc] becomes [a,
      // key.asc]. The result is built directly, so an empty kindless result is not swapped for the
      // KEY_ASCENDING constant.
      if (last.equals(PropertyDef.KEY_ASCENDING)) {
        return builder()
            .semantics(semantics())
            .kind(kind())
            .indexAncestor(indexAncestor())
            .propertyDefs(
                propertyDefs().subList(0, propertyDefs().size() - 1))
            .build();
      } else if (semantics() == Query.Semantics.FIRESTORE
        && Direction.DESCENDING.equals(last.direction())
        && !last.path().isKey()) {
        // For example, [a desc] becomes [a desc, key desc]. The new last component is a key, so
        // normalizing the result again leaves it unchanged.
        return builder()
            .semantics(semantics())
            .kind(kind())
            .indexAncestor(indexAncestor())
            .propertyDefs(ImmutableList.<PropertyDef>builder().addAll(propertyDefs()).add(PropertyDef.KEY_DESCENDING).build())
            .build();
      }
    }
    return this;
  }

  /** Retrieves the set of property paths corresponding to {@link PropertyDef.Mode#EQUALITY}. */
  @Memoized
  public ImmutableSet<PropertyPath> equalityPropertyPaths() {
    ImmutableSet.Builder<PropertyPath> equalityPropertyPathsBuilder = ImmutableSet.builder();
    for (PropertyDef propertyDef : propertyDefs()) {
      if (propertyDef.mode() == PropertyDef.Mode.EQUALITY) {
        equalityPropertyPathsBuilder.add(propertyDef.path());
      }
    }
    return equalityPropertyPathsBuilder.build();
  }

  /**
   * Retrieves the set of property paths corresponding to {@link PropertyDef.Mode#GEOSPATIAL}.
   */
  @Memoized
  public ImmutableSet<PropertyPath> geospatialPropertyPaths() {
    ImmutableSet.Builder<PropertyPath> geospatialPropertyPathsBuilder = ImmutableSet.builder();
    for (PropertyDef propertyDef : propertyDefs()) {
      if (propertyDef.mode() == PropertyDef.Mode.GEOSPATIAL) {
        geospatialPropertyPathsBuilder.add(propertyDef.path());
      }
    }
    return geospatialPropertyPathsBuilder.build();
  }

  private static final Joiner JOINER = Joiner.on(", ");

  @Memoized
  @Override
  public String toString() {
    // Other forms print as semantics, ancestor word, kind and the property list. For example, a
    // Datastore ancestor index on kind Foo prints as "Datastore ancestor index on 'Foo' for
    // (...)". A null kind prints as ''.
    if (form().equals(Form.KEY_ASCENDING)) {
      return "Datastore Primary Key Index";
    }
    StringBuilder builder = new StringBuilder();
    switch (semantics()) {
      case DATASTORE:
        builder.append("Datastore ");
        break;
      case FIRESTORE:
        builder.append("Firestore ");
        break;
    }
    // NONE has no case, so nothing is appended for it.
    switch (indexAncestor()) {
      case PARENT:
        builder.append("parent ");
        break;
      case ANCESTOR:
        builder.append("ancestor ");
        break;
    }
    builder.append("index on '").append(Strings.nullToEmpty(kind())).append("' for (");
    return JOINER.appendTo(builder, propertyDefs()).append(')').toString();
  }

  /**
   * Returns a builder initialized with the values of this index definition.
   */
  public abstract Builder toBuilder();

  public static Builder builder() {
    return new $AutoValue_IndexDef.Builder();
  }
  
  /**
   * Builder for {@link IndexDef}.
   */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder semantics(Query.Semantics semantics);
    public abstract Builder kind(@Nullable String kind);
    public abstract Builder indexAncestor(IndexAncestor indexAncestor);
    /**
     * AutoValue rejects calling propertyDefs(...) after propertyDefsBuilder() on the same builder.
     */
    public abstract ImmutableList.Builder<PropertyDef> propertyDefsBuilder();
    public abstract Builder propertyDefs(ImmutableList<PropertyDef> propertyDefs);

    public Builder propertyDefs(PropertyDef... propertyDefs) {
      return propertyDefs(ImmutableList.copyOf(propertyDefs));
    }

    abstract IndexDef autoBuild();
    
    /**
     * No checks are added here. Builder-made definitions skip the KEY_ASCENDING canonicalization
     * that create() applies.
     */
    public IndexDef build() {
      return autoBuild();
    }
  }
}
