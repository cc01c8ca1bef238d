/*
 * Lists the service classes whose names form the production registry and reads each name from the
 * class's @PartnerService annotation. The example service is kept out of that list, and only its
 * name is returned for tests.
 */
package com.google.firebase.rules.partners.services;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.partners.generator.PartnerService;
import com.google.firebase.rules.partners.services.example.ExampleService;
import com.google.firebase.rules.partners.services.firebasestorage.FirebaseStorageService;
import com.google.firebase.rules.partners.services.firestore.CloudFirestore;

/** List of all service names registered. */
public final class ServiceRegistry {

  private static final ImmutableList<Class<?>> REGISTERED_SERVICES =
      ImmutableList.of(
          FirebaseStorageService.class,
          CloudFirestore.class
          // Add the java classes of the services you want to register.
          );

  public static ImmutableList<String> registeredServiceNames() {
    return REGISTERED_SERVICES.stream()
        .map(clazz -> clazz.getAnnotation(PartnerService.class).service())
        .collect(ImmutableList.toImmutableList());
  }

  public static ImmutableList<String> testingServiceNames() {
    return ImmutableList.of(ExampleService.class.getAnnotation(PartnerService.class).service());
  }

  private ServiceRegistry() {}
}
