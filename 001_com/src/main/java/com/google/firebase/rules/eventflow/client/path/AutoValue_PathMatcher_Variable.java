/*
 * Immutable value holding a variable's name, index and Path, with equality, hashing and text all
 * built from those three fields. The constructor refuses any null, so the other methods use the
 * fields without checks.
 */
package com.google.firebase.rules.eventflow.client.path;

import org.jspecify.nullness.Nullable;

final class AutoValue_PathMatcher_Variable extends PathMatcher.Variable {

  private final String name;

  private final Integer index;

  private final Path value;

  AutoValue_PathMatcher_Variable(
      String name,
      Integer index,
      Path value) {
    if (name == null) {
      throw new NullPointerException("Null name");
    }
    this.name = name;
    if (index == null) {
      throw new NullPointerException("Null index");
    }
    this.index = index;
    if (value == null) {
      throw new NullPointerException("Null value");
    }
    this.value = value;
  }

  @Override
  public String name() {
    return name;
  }

  @Override
  public Integer index() {
    return index;
  }

  @Override
  public Path value() {
    return value;
  }

  @Override
  public String toString() {
    return "Variable{"
        + "name=" + name + ", "
        + "index=" + index + ", "
        + "value=" + value
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Any PathMatcher.Variable compares through its accessors, not only this class; index is an
    // Integer, so equals compares values rather than references.
    if (o instanceof PathMatcher.Variable) {
      PathMatcher.Variable that = (PathMatcher.Variable) o;
      return this.name.equals(that.name())
          && this.index.equals(that.index())
          && this.value.equals(that.value());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Each field, in declaration order, is mixed in by multiplying by 1000003 and then XOR-ing its
    // hash, so equal objects hash equally.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= index.hashCode();
    h$ *= 1000003;
    h$ ^= value.hashCode();
    return h$;
  }

}
