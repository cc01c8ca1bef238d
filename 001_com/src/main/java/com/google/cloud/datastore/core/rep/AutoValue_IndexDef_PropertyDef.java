/*
 * Holds one immutable property entry of an index definition: a property path, a mode and an
 * optional direction. Callers fill the nested Builder and call build, which hands all three values
 * to the private constructor; no other path to an instance appears here. Equality and hashing
 * cover all three fields, and two null directions count as equal.
 */
package com.google.cloud.datastore.core.rep;

import javax.annotation.Nullable;

final class AutoValue_IndexDef_PropertyDef extends IndexDef.PropertyDef {

  private final PropertyPath path;

  private final IndexDef.PropertyDef.Mode mode;

  /**
   * The only optional field; null is stored as given and handled null-safely in equals and
   * hashCode.
   */
  private final @Nullable Direction direction;

  private AutoValue_IndexDef_PropertyDef(
      PropertyPath path,
      IndexDef.PropertyDef.Mode mode,
      @Nullable Direction direction) {
    this.path = path;
    this.mode = mode;
    this.direction = direction;
  }

  @Override
  public PropertyPath path() {
    return path;
  }

  @Override
  public IndexDef.PropertyDef.Mode mode() {
    return mode;
  }

  @Override
  public @Nullable Direction direction() {
    return direction;
  }

  @Override
  public boolean equals(@org.jspecify.nullness.Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PropertyDef implementation and compares through its accessors, so another class
    // holding the same three values counts as equal.
    if (o instanceof IndexDef.PropertyDef) {
      IndexDef.PropertyDef that = (IndexDef.PropertyDef) o;
      return this.path.equals(that.path())
          && this.mode.equals(that.mode())
          && (this.direction == null ? that.direction() == null : this.direction.equals(that.direction()));
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    // Each field is mixed in by multiplying by 1000003 and then XOR-ing its hash; a null direction
    // contributes 0.
    h$ *= 1000003;
    h$ ^= this.path.hashCode();
    h$ *= 1000003;
    h$ ^= this.mode.hashCode();
    h$ *= 1000003;
    h$ ^= (direction == null) ? 0 : this.direction.hashCode();
    return h$;
  }

  static final class Builder extends IndexDef.PropertyDef.Builder {
    private PropertyPath path;
    private IndexDef.PropertyDef.Mode mode;
    private @Nullable Direction direction;
    Builder() {
    }
    @Override
    public IndexDef.PropertyDef.Builder path(PropertyPath path) {
      if (path == null) {
        throw new NullPointerException("Null path");
      }
      this.path = path;
      return this;
    }
    @Override
    public IndexDef.PropertyDef.Builder mode(IndexDef.PropertyDef.Mode mode) {
      if (mode == null) {
        throw new NullPointerException("Null mode");
      }
      this.mode = mode;
      return this;
    }
    @Override
    public IndexDef.PropertyDef.Builder direction(@Nullable Direction direction) {
      this.direction = direction;
      return this;
    }
    @Override
    public IndexDef.PropertyDef build() {
      // Collects every missing name before throwing, so a Builder with neither value set fails
      // with "Missing required properties: path mode".
      if (this.path == null
          || this.mode == null) {
        StringBuilder missing = new StringBuilder();
        if (this.path == null) {
          missing.append(" path");
        }
        if (this.mode == null) {
          missing.append(" mode");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_IndexDef_PropertyDef(
          this.path,
          this.mode,
          this.direction);
    }
  }

}
