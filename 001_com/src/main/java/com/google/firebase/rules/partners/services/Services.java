/*
 * Maps service names to ServiceDescriptor objects read from descriptor files and answers lookups
 * by name. getDefault shares one instance for the registered names, built on first use through
 * ServicesContainer. forTests builds a fresh instance on every call, for the example service only.
 * All file reading happens when an instance is built, never on lookup.
 */
package com.google.firebase.rules.partners.services;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.errorprone.annotations.concurrent.LazyInit;
import com.google.firebase.rules.lang.type.ServiceDescriptor;
import com.google.firebase.rules.lang.type.ServiceDescriptorFileHelper;

import java.io.IOException;
import java.util.Optional;
import java.util.function.Function;

@ThreadSafe
public class Services {

  private static ServicesContainer container = new ServicesContainer();

  @VisibleForTesting final ImmutableMap<String, ServiceDescriptor> allDescriptors;

  @VisibleForTesting
  public Services(ImmutableMap<String, ServiceDescriptor> allDescriptors) {
    this.allDescriptors = allDescriptors;
  }

  /**
   * Keys each descriptor by its own service() value; two descriptors with the same service name
   * make the Guava collector throw IllegalArgumentException.
   */
  private static ImmutableMap<String, ServiceDescriptor> loadDescriptors(
      ImmutableList<String> registeredServiceNames) throws IOException {
    return ServiceDescriptorFileHelper.readDescriptors(Services.class, registeredServiceNames)
        .stream()
        .collect(ImmutableMap.toImmutableMap(ServiceDescriptor::service, Function.identity()));
  }

  public static Services getDefault() throws IOException {
    return container.get();
  }

  @VisibleForTesting
  public static Services forTests() {
    try {
      return new Services(loadDescriptors(ServiceRegistry.testingServiceNames()));
    } catch (IOException e) {
      return new Services(ImmutableMap.of());
    }
  }

  public Optional<ServiceDescriptor> forService(String name) {
    return Optional.ofNullable(allDescriptors.get(name));
  }

  @ThreadSafe
  // Lazily creates the default instance once, using double-checked locking.
  private static final class ServicesContainer {

    @ThreadSafe.Suppress(reason = "b/114769945")
    private volatile boolean initialized = false;
    @LazyInit private Services instance;

    public Services get() throws IOException {
      // If loading throws, initialized stays false and the next call retries. instance is assigned
      // before the volatile flag, so a thread that sees true also sees the instance.
      if (!initialized) {
        synchronized (this) {
          if (!initialized) {
            instance = new Services(loadDescriptors(ServiceRegistry.registeredServiceNames()));
            initialized = true;
          }
        }
      }
      return instance;
    }
  }
}
