/*
 * Pairs a service name with a set of permission descriptors as an immutable value. Instances come
 * only from the nested `Builder`, which rejects null in each setter and checks at `build` that
 * both properties were set. `equals` and `hashCode` cover both values, and the hash mixes in each
 * property by multiplying by 1000003 and XORing.
 */
package com.google.firebase.rules.lang.type;

import com.google.common.collect.ImmutableSet;

import org.jspecify.nullness.Nullable;

final class AutoValue_ServiceDescriptor extends ServiceDescriptor {

  private final String service;

  private final ImmutableSet<PermissionDescriptor> permissions;

  private AutoValue_ServiceDescriptor(
      String service,
      ImmutableSet<PermissionDescriptor> permissions) {
    this.service = service;
    this.permissions = permissions;
  }

  @Override
  public String service() {
    return service;
  }

  @Override
  public ImmutableSet<PermissionDescriptor> permissions() {
    return permissions;
  }

  @Override
  public String toString() {
    return "ServiceDescriptor{"
        + "service=" + service + ", "
        + "permissions=" + permissions
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // The other object is read through its accessors, so any `ServiceDescriptor` implementation
    // with the same name and permission set compares equal.
    if (o instanceof ServiceDescriptor) {
      ServiceDescriptor that = (ServiceDescriptor) o;
      return this.service.equals(that.service())
          && this.permissions.equals(that.permissions());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // The hash is 1 times 1000003, XOR the service hash, times 1000003, XOR the permissions hash.
    // Overflow wraps, and the order of those steps must not change.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= service.hashCode();
    h$ *= 1000003;
    h$ ^= permissions.hashCode();
    return h$;
  }

  static final class Builder extends ServiceDescriptor.Builder {
    private String service;
    private ImmutableSet<PermissionDescriptor> permissions;
    Builder() {
    }
    @Override
    public ServiceDescriptor.Builder service(String service) {
      if (service == null) {
        throw new NullPointerException("Null service");
      }
      this.service = service;
      return this;
    }
    @Override
    public ServiceDescriptor.Builder permissions(ImmutableSet<PermissionDescriptor> permissions) {
      if (permissions == null) {
        throw new NullPointerException("Null permissions");
      }
      this.permissions = permissions;
      return this;
    }
    @Override
    public ServiceDescriptor build() {
      // Both missing names are gathered into one message. A builder with neither property set
      // reports "Missing required properties: service permissions".
      if (this.service == null
          || this.permissions == null) {
        StringBuilder missing = new StringBuilder();
        if (this.service == null) {
          missing.append(" service");
        }
        if (this.permissions == null) {
          missing.append(" permissions");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_ServiceDescriptor(
          this.service,
          this.permissions);
    }
  }

}
