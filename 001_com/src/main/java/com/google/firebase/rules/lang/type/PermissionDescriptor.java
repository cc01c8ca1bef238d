/*
 * Groups the fields and functions allowed under one standard method, and converts to and from
 * `DescriptorsProto`. The method is stored as its constant name, such as "READ", and nested
 * descriptors convert through their own `toProto` and `fromProto`.
 */
package com.google.firebase.rules.lang.type;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.DescriptorsProto;

@Immutable
@AutoValue
public abstract class PermissionDescriptor {
  // Permission type, e.g. 'read' or 'write'.
  public abstract Method.StandardMethods permissionType();

  // List of fields with their types supported in this permission.
  public abstract ImmutableSet<FieldDescriptor> fields();

  // List of functions with their type supported in this permission.
  public abstract ImmutableSet<FunctionDescriptor> functions();

  /**
   * Fields and functions default to empty sets, so only `permissionType` must be supplied before
   * `build`.
   */
  public static Builder builder() {
    return new AutoValue_PermissionDescriptor.Builder().fields(ImmutableSet.of()).functions(ImmutableSet.of());
  }

  public DescriptorsProto.PermissionDescriptor toProto() {
    return DescriptorsProto.PermissionDescriptor.newBuilder()
        .setMethod(permissionType().name())
        .addAllFields(
            fields().stream().map(FieldDescriptor::toProto).collect(ImmutableList.toImmutableList()))
        .addAllFunctions(
            functions().stream().map(FunctionDescriptor::toProto).collect(ImmutableList.toImmutableList()))
        .build();
  }

  /**
   * `StandardMethods.valueOf` accepts only upper-case constant names like "READ", not the
   * lower-case ids. Repeated fields or functions in the proto collapse into one set entry.
   */
  public static PermissionDescriptor fromProto(DescriptorsProto.PermissionDescriptor p) {
    return PermissionDescriptor.builder()
        .permissionType(Method.StandardMethods.valueOf(p.getMethod()))
        .fields(p.getFieldsList().stream().map(FieldDescriptor::fromProto).collect(ImmutableSet.toImmutableSet()))
        .functions(p.getFunctionsList().stream().map(FunctionDescriptor::fromProto).collect(ImmutableSet.toImmutableSet()))
        .build();
  }

  /** Builder for {@link PermissionDescriptor}. */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder permissionType(Method.StandardMethods permissionType);

    public abstract Builder fields(ImmutableSet<FieldDescriptor> fields);

    public abstract Builder functions(ImmutableSet<FunctionDescriptor> functions);

    public abstract PermissionDescriptor build();
  }
}
