/*
 * Immutable value holding a qualified name and an alias, both required to be non-null. Equality
 * accepts any ModuleQualifier.Module and compares both fields.
 */
package com.google.firebase.rules.lang;

import org.jspecify.nullness.Nullable;

final class AutoValue_ModuleQualifier_Module extends ModuleQualifier.Module {

  private final String qualifiedName;

  private final String alias;

  AutoValue_ModuleQualifier_Module(
      String qualifiedName,
      String alias) {
    // Rejecting null here lets the accessors, equals and hashCode use the fields without null
    // checks.
    if (qualifiedName == null) {
      throw new NullPointerException("Null qualifiedName");
    }
    this.qualifiedName = qualifiedName;
    if (alias == null) {
      throw new NullPointerException("Null alias");
    }
    this.alias = alias;
  }

  @Override
  String qualifiedName() {
    return qualifiedName;
  }

  @Override
  String alias() {
    return alias;
  }

  @Override
  public String toString() {
    return "Module{"
        + "qualifiedName=" + qualifiedName
        + ", alias=" + alias
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Reads the other object through its accessors, so any Module implementation with the same two
    // values is equal.
    if (o instanceof ModuleQualifier.Module) {
      ModuleQualifier.Module that = (ModuleQualifier.Module) o;
      return this.qualifiedName.equals(that.qualifiedName())
          && this.alias.equals(that.alias());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Multiplies by 1000003 and XORs in each field in turn, so the order of the two fields affects
    // the result.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= qualifiedName.hashCode();
    h$ *= 1000003;
    h$ ^= alias.hashCode();
    return h$;
  }

}
