/*
 * Looks up field descriptors for a named partner service in a Services registry. It returns either
 * every field of that service or only the fields its descriptor gives for a set of standard
 * methods. A service name that the registry doesn't know yields an empty set, not an error.
 */
package com.google.firebase.rules.lang.semantic.scope.fields;

import static com.google.common.collect.ImmutableSet.toImmutableSet;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.lang.type.FieldDescriptor;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.lang.type.ServiceDescriptor;
import com.google.firebase.rules.partners.services.Services;
import com.google.firebase.rules.runtime.v1.Permission;

import java.util.Optional;

/**
 * A thread-safe class for generating expression descriptors from service fields contributed by
 * partner rulesets.
 */
@ThreadSafe
@AutoValue
public abstract class PartnerServiceFieldTypes {
  /**
   * The registry used by every lookup below; all three queries go through its forService.
   */
  protected abstract Services services();

  public static PartnerServiceFieldTypes create(Services services) {
    return new AutoValue_PartnerServiceFieldTypes(services);
  }

  public ImmutableSet<FieldDescriptor> forService(String serviceName) {
    // When the service is absent the Optional is empty, and the empty set is returned in its
    // place.
    return services().forService(serviceName).map(ServiceDescriptor::allFieldDescriptors)
        .orElse(ImmutableSet.of());
  }

  public ImmutableSet<FieldDescriptor> atPermission(
      String serviceName, Permission permission) {
    // Each identifier name in the permission is mapped to a standard method. Names that match none
    // are dropped without error, and repeats collapse in the set. If no name matches, the method
    // set is empty and is still passed on.
    return forPermissionsList(serviceName,
        permission.getIdsList().stream()
            .map(identifier -> Method.StandardMethods.fromName(identifier.getName()))
            .filter(Optional::isPresent)
            .map(Optional::get)
            .collect(toImmutableSet()));
  }

  public ImmutableSet<FieldDescriptor> forPermissionsList(
      String serviceName, ImmutableSet<Method.StandardMethods> requestedMethods) {
    // The service's own descriptor chooses which fields the requested methods expose; none of that
    // choice is made here.
    return services().forService(serviceName)
        .map((serviceType) -> serviceType.fieldDescriptorsFor(requestedMethods))
        .orElse(ImmutableSet.of());
  }
}
