package com.google.firebase.rules.lang.type;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableSet;
import com.google.errorprone.annotations.Immutable;
import com.google.firebase.rules.lang.DescriptorsProto;

import java.util.stream.Stream;

/**
 * An object describing a service to support rules in. This defines a set of {@link FunctionDescriptor functions}
 */
@Immutable
@AutoValue
public abstract class ServiceDescriptor {
  /** The name of this service. */
  public abstract String service();

  /** A set of permissions that this service requires. */
  public abstract ImmutableSet<PermissionDescriptor> permissions();

  /**
   * Starts the builder with an empty permission set, so a descriptor built without calling
   * permissions() still builds and has no permissions.
   */
  public static Builder builder() {
    return new AutoValue_ServiceDescriptor.Builder().permissions(ImmutableSet.of());
  }

  /**
   * Converts to the proto form. The permission set order is the order the permissions appear in
   * the proto list.
   */
  public DescriptorsProto.ServiceDescriptor toProto() {
    return DescriptorsProto.ServiceDescriptor.newBuilder()
        .setName(service())
        .addAllPermissions(
            permissions().stream().map(PermissionDescriptor::toProto).collect(ImmutableList.toImmutableList()))
        .build();
  }

  /**
   * Builds from the proto form. A permission that appears twice in the proto list is kept once,
   * because the permissions are collected into a set.
   */
  public static ServiceDescriptor fromProto(DescriptorsProto.ServiceDescriptor proto) {
    return builder()
        .service(proto.getName())
        .permissions(
            proto.getPermissionsList().stream()
                .map(PermissionDescriptor::fromProto)
                .collect(ImmutableSet.toImmutableSet()))
        .build();
  }

  /**
   * The five standard methods. Passing this to the filters selects every permission whose type
   * applies to at least one of them.
   */
  public static final ImmutableSet<Method.StandardMethods> ALL_METHODS =
      ImmutableSet.of(
          Method.StandardMethods.LIST,
          Method.StandardMethods.GET,
          Method.StandardMethods.CREATE,
          Method.StandardMethods.UPDATE,
          Method.StandardMethods.DELETE);

  /**
   * Get a set of all {@link FunctionDescriptor} defined in this service for all methods.
   *
   * @return the set of function descriptors defined in this service that support any method.
   */
  public ImmutableSet<FunctionDescriptor> allFunctionDescriptors() {
    return functionDescriptorsFor(ALL_METHODS);
  }

  /**
   * Get a set of all {@link FunctionDescriptor} defined in this service for the given methods.
   *
   * @param methods A set of methods to search for
   * @return a set of all the functions that support any of the given methods
   */
  public ImmutableSet<FunctionDescriptor> functionDescriptorsFor(
      ImmutableSet<Method.StandardMethods> methods) {
    // A function shared by several matching permissions appears once in the result. An empty
    // methods set gives an empty result.
    return filterPermissions(methods)
        .flatMap(descriptor -> descriptor.functions().stream())
        .collect(ImmutableSet.toImmutableSet());
  }

  /**
   * Get a set of all {@link FieldDescriptor} defined in this service for all methods.
   *
   * @return the set of field descriptors defined in this service that support any method.
   */
  public ImmutableSet<FieldDescriptor> allFieldDescriptors() {
    return fieldDescriptorsFor(ALL_METHODS);
  }

  /**
   * Get a set of all {@link FieldDescriptor} defined in this service for the given methods.
   *
   * @param methods A set of methods to search for
   * @return a set of all the fields that support any of the given methods
   */
  public ImmutableSet<FieldDescriptor> fieldDescriptorsFor(
      ImmutableSet<Method.StandardMethods> methods) {
    // A field shared by several matching permissions appears once in the result. An empty methods
    // set gives an empty result.
    return filterPermissions(methods)
        .flatMap(descriptor -> descriptor.fields().stream())
        .collect(ImmutableSet.toImmutableSet());
  }

  /**
   * Keeps a permission when its permission type applies to the id of any of the given methods, or
   * such a method applies to its permission type's id: a CREATE permission is kept for WRITE, and
   * a READ permission for GET and LIST.
   */
  private Stream<PermissionDescriptor> filterPermissions(
      ImmutableSet<Method.StandardMethods> methods) {
    return permissions().stream()
        .filter(
            permissionDescriptor ->
                methods.stream()
                    .anyMatch(method -> permissionDescriptor.permissionType().appliesTo(method.id())
                        || method.appliesTo(permissionDescriptor.permissionType().id())));
  }

  /**
   * AutoValue generates the implementation. The generated build() needs service to have been set.
   */
  @AutoValue.Builder
  public abstract static class Builder {
    public abstract Builder permissions(ImmutableSet<PermissionDescriptor> permissions);

    public abstract Builder service(String service);

    public abstract ServiceDescriptor build();
  }
}
