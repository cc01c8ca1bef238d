/*
 * Describes an index definition as query semantics, an optional kind, an ancestor setting and an
 * ordered list of property definitions, with equality and hashing over all four. Its Builder can
 * take the property list whole or grow it through propertyDefsBuilder(). toBuilder() seeds the
 * Builder from an existing definition. autoBuild() first settles the property list, defaulting to
 * empty, then checks that semantics and indexAncestor were set before constructing the value.
 */
package com.google.cloud.datastore.core.rep;

import com.google.common.collect.ImmutableList;

import javax.annotation.Nullable;

abstract class $AutoValue_IndexDef extends IndexDef {

  private final Query.Semantics semantics;

  /**
   * The only nullable field. A null kind equals only another null kind and hashes as 0.
   */
  private final @Nullable String kind;

  private final IndexDef.IndexAncestor indexAncestor;

  private final ImmutableList<IndexDef.PropertyDef> propertyDefs;

  $AutoValue_IndexDef(
      Query.Semantics semantics,
      @Nullable String kind,
      IndexDef.IndexAncestor indexAncestor,
      ImmutableList<IndexDef.PropertyDef> propertyDefs) {
    if (semantics == null) {
      throw new NullPointerException("Null semantics");
    }
    this.semantics = semantics;
    this.kind = kind;
    if (indexAncestor == null) {
      throw new NullPointerException("Null indexAncestor");
    }
    this.indexAncestor = indexAncestor;
    if (propertyDefs == null) {
      throw new NullPointerException("Null propertyDefs");
    }
    this.propertyDefs = propertyDefs;
  }

  @Override
  public Query.Semantics semantics() {
    return semantics;
  }

  @Override
  public @Nullable String kind() {
    return kind;
  }

  @Override
  public IndexDef.IndexAncestor indexAncestor() {
    return indexAncestor;
  }

  @Override
  public ImmutableList<IndexDef.PropertyDef> propertyDefs() {
    return propertyDefs;
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof IndexDef) {
      IndexDef that = (IndexDef) o;
      // propertyDefs equality depends on order, so reordering the property definitions gives a
      // different IndexDef.
      return this.semantics.equals(that.semantics())
          && (this.kind == null ? that.kind() == null : this.kind.equals(that.kind()))
          && this.indexAncestor.equals(that.indexAncestor())
          && this.propertyDefs.equals(that.propertyDefs());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= this.semantics.hashCode();
    h$ *= 1000003;
    h$ ^= (kind == null) ? 0 : this.kind.hashCode();
    h$ *= 1000003;
    h$ ^= this.indexAncestor.hashCode();
    h$ *= 1000003;
    h$ ^= this.propertyDefs.hashCode();
    return h$;
  }

  @Override
  public IndexDef.Builder toBuilder() {
    return new Builder(this);
  }

  static class Builder extends IndexDef.Builder {
    private Query.Semantics semantics;
    private @Nullable String kind;
    private IndexDef.IndexAncestor indexAncestor;
    /**
     * Once propertyDefsBuilder() has run, this builder holds the definitions and propertyDefs is
     * null. Before that, only propertyDefs may be set.
     */
    private ImmutableList.Builder<IndexDef.PropertyDef> propertyDefsBuilder$;
    private ImmutableList<IndexDef.PropertyDef> propertyDefs;
    Builder() {
    }
    /**
     * Copies all four values, the list included, so a following call to propertyDefsBuilder()
     * starts with the source's definitions.
     */
    private Builder(IndexDef source) {
      this.semantics = source.semantics();
      this.kind = source.kind();
      this.indexAncestor = source.indexAncestor();
      this.propertyDefs = source.propertyDefs();
    }
    @Override
    public IndexDef.Builder semantics(Query.Semantics semantics) {
      if (semantics == null) {
        throw new NullPointerException("Null semantics");
      }
      this.semantics = semantics;
      return this;
    }
    @Override
    public IndexDef.Builder kind(@Nullable String kind) {
      this.kind = kind;
      return this;
    }
    @Override
    public IndexDef.Builder indexAncestor(IndexDef.IndexAncestor indexAncestor) {
      if (indexAncestor == null) {
        throw new NullPointerException("Null indexAncestor");
      }
      this.indexAncestor = indexAncestor;
      return this;
    }
    @Override
    public IndexDef.Builder propertyDefs(ImmutableList<IndexDef.PropertyDef> propertyDefs) {
      if (propertyDefs == null) {
        throw new NullPointerException("Null propertyDefs");
      }
      // Refused once propertyDefsBuilder() has been called, because autoBuild() uses the builder
      // instead of propertyDefs whenever the builder exists.
      if (propertyDefsBuilder$ != null) {
        throw new IllegalStateException("Cannot set propertyDefs after calling propertyDefsBuilder()");
      }
      this.propertyDefs = propertyDefs;
      return this;
    }
    @Override
    public ImmutableList.Builder<IndexDef.PropertyDef> propertyDefsBuilder() {
      // The list builder is made on first call and reused after that. Any existing list is copied
      // into it in order and then cleared. For example, adding a and b after toBuilder() on a
      // definition with [c] yields [c, a, b].
      if (propertyDefsBuilder$ == null) {
        if (propertyDefs == null) {
          propertyDefsBuilder$ = ImmutableList.builder();
        } else {
          propertyDefsBuilder$ = ImmutableList.builder();
          propertyDefsBuilder$.addAll(propertyDefs);
          propertyDefs = null;
        }
      }
      return propertyDefsBuilder$;
    }
    @Override
    IndexDef autoBuild() {
      // The list is settled before the required-field check, so a builder with no property
      // definitions still builds with an empty list.
      if (propertyDefsBuilder$ != null) {
        propertyDefs = propertyDefsBuilder$.build();
      } else if (propertyDefs == null) {
        propertyDefs = ImmutableList.of();
      }
      // Only semantics and indexAncestor can still be null here: kind is optional, and
      // propertyDefs was just given a value.
      if (this.semantics == null
          || this.indexAncestor == null) {
        StringBuilder missing = new StringBuilder();
        if (this.semantics == null) {
          missing.append(" semantics");
        }
        if (this.indexAncestor == null) {
          missing.append(" indexAncestor");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_IndexDef(
          this.semantics,
          this.kind,
          this.indexAncestor,
          this.propertyDefs);
    }
  }

}
