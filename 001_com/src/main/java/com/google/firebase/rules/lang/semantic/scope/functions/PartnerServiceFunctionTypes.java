/*
 * Builds FunctionDescriptorProviders for partner services, found by name in the wrapped Services.
 * forService exposes all of a service's descriptors. atPermission reduces a permission's ids to
 * recognized standard methods and passes them to forPermissionsList, which exposes only the
 * descriptors for those methods. Each provider is the get method of an ImmutableSetMultimap keyed
 * by descriptor name. That multimap is built once, when the provider is created, so an unknown
 * service or name yields an empty set rather than null.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.ImmutableSetMultimap;
import com.google.firebase.rules.lang.type.FunctionDescriptor;
import com.google.firebase.rules.lang.type.Method.StandardMethods;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.Permission;

import java.util.Optional;
import java.util.function.Function;

@ThreadSafe
@AutoValue
public abstract class PartnerServiceFunctionTypes {
  protected abstract Services services();

  public static PartnerServiceFunctionTypes create(Services services) {
    return new AutoValue_PartnerServiceFunctionTypes(services);
  }

  public FunctionDescriptorProvider forService(String serviceName) {
    return services()
        .forService(serviceName)
        .<ImmutableSetMultimap<String, FunctionDescriptor>>map(
            service ->
                service.allFunctionDescriptors().stream()
                    .collect(
                        ImmutableSetMultimap.toImmutableSetMultimap(
                            FunctionDescriptor::name, Function.identity())))
        .orElse(ImmutableSetMultimap.of())::get;
  }

  public FunctionDescriptorProvider atPermission(String serviceName, Permission permission) {
    // Ids whose names match no StandardMethods value are dropped. If none match, the provider is
    // built from an empty method set.
    return forPermissionsList(
        serviceName,
        permission
            .getIdsList()
            .stream()
            // Erase all but the method name.
            .map(id -> StandardMethods.fromName(id.getName()))
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(ImmutableSet.toImmutableSet()));
  }

  public FunctionDescriptorProvider forPermissionsList(
      String serviceName,
      ImmutableSet<StandardMethods> methods) {
    // Unlike forService, only descriptors returned for the given methods are indexed. A missing
    // service falls back to an empty multimap.
    return services()
        .forService(serviceName)
        .<ImmutableSetMultimap<String, FunctionDescriptor>>map(
            service ->
                service.functionDescriptorsFor(methods).stream()
                    .collect(
                        ImmutableSetMultimap.toImmutableSetMultimap(
                            FunctionDescriptor::name, m -> m)))
        .orElse(ImmutableSetMultimap.of())::get;
  }
}
