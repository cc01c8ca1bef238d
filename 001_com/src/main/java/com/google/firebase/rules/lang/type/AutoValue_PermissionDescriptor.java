/*
 * Holds a permission type plus sets of field and function descriptors as an immutable value. It is
 * created only through the nested `Builder`, which null-checks each setter and verifies all three
 * properties at `build`. Equality and hashing use all three values, so two descriptors with the
 * same method and the same sets are interchangeable as set elements or map keys.
 */
package com.google.firebase.rules.lang.type;

import com.google.common.collect.ImmutableSet;

import org.jspecify.nullness.Nullable;

final class AutoValue_PermissionDescriptor extends PermissionDescriptor {

  private final Method.StandardMethods permissionType;

  private final ImmutableSet<FieldDescriptor> fields;

  private final ImmutableSet<FunctionDescriptor> functions;

  private AutoValue_PermissionDescriptor(
      Method.StandardMethods permissionType,
      ImmutableSet<FieldDescriptor> fields,
      ImmutableSet<FunctionDescriptor> functions) {
    this.permissionType = permissionType;
    this.fields = fields;
    this.functions = functions;
  }

  @Override
  public Method.StandardMethods permissionType() {
    return permissionType;
  }

  @Override
  public ImmutableSet<FieldDescriptor> fields() {
    return fields;
  }

  @Override
  public ImmutableSet<FunctionDescriptor> functions() {
    return functions;
  }

  @Override
  public String toString() {
    return "PermissionDescriptor{"
        + "permissionType=" + permissionType + ", "
        + "fields=" + fields + ", "
        + "functions=" + functions
        + "}";
  }

  /**
   * Any `PermissionDescriptor` implementation can compare equal, because the other side is read
   * through its accessors rather than its fields. Set equality ignores element order.
   */
  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    if (o instanceof PermissionDescriptor) {
      PermissionDescriptor that = (PermissionDescriptor) o;
      return this.permissionType.equals(that.permissionType())
          && this.fields.equals(that.fields())
          && this.functions.equals(that.functions());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Starting from 1, each property's hash is mixed in by multiplying by 1000003 and then XORing.
    // The multiplication may overflow, which Java wraps silently. The result is consistent with
    // `equals`, because it uses the same three values.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= permissionType.hashCode();
    h$ *= 1000003;
    h$ ^= fields.hashCode();
    h$ *= 1000003;
    h$ ^= functions.hashCode();
    return h$;
  }

  /**
   * Setters reject null at once. Properties that were never set stay null until `build` reports
   * them.
   */
  static final class Builder extends PermissionDescriptor.Builder {
    private Method.StandardMethods permissionType;
    private ImmutableSet<FieldDescriptor> fields;
    private ImmutableSet<FunctionDescriptor> functions;
    Builder() {
    }
    @Override
    public PermissionDescriptor.Builder permissionType(Method.StandardMethods permissionType) {
      if (permissionType == null) {
        throw new NullPointerException("Null permissionType");
      }
      this.permissionType = permissionType;
      return this;
    }
    @Override
    public PermissionDescriptor.Builder fields(ImmutableSet<FieldDescriptor> fields) {
      if (fields == null) {
        throw new NullPointerException("Null fields");
      }
      this.fields = fields;
      return this;
    }
    @Override
    public PermissionDescriptor.Builder functions(ImmutableSet<FunctionDescriptor> functions) {
      if (functions == null) {
        throw new NullPointerException("Null functions");
      }
      this.functions = functions;
      return this;
    }
    @Override
    public PermissionDescriptor build() {
      // Every missing property is listed in one message rather than failing on the first. For
      // example, if only `fields` was set, the message is "Missing required properties:
      // permissionType functions".
      if (this.permissionType == null
          || this.fields == null
          || this.functions == null) {
        StringBuilder missing = new StringBuilder();
        if (this.permissionType == null) {
          missing.append(" permissionType");
        }
        if (this.fields == null) {
          missing.append(" fields");
        }
        if (this.functions == null) {
          missing.append(" functions");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_PermissionDescriptor(
          this.permissionType,
          this.fields,
          this.functions);
    }
  }

}
