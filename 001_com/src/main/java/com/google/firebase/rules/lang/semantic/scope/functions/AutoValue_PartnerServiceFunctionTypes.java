/*
 * Immutable holder of one Services value for PartnerServiceFunctionTypes, with equality, hashing
 * and toString all derived from that single field.
 */
package com.google.firebase.rules.lang.semantic.scope.functions;

import com.google.firebase.rules.partners.services.Services;
import org.jspecify.nullness.Nullable;

final class AutoValue_PartnerServiceFunctionTypes extends PartnerServiceFunctionTypes {

  private final Services services;

  /**
   * Refusing null here means services() never returns null and equals and hashCode need no null
   * checks.
   */
  AutoValue_PartnerServiceFunctionTypes(
      Services services) {
    if (services == null) {
      throw new NullPointerException("Null services");
    }
    this.services = services;
  }

  @Override
  protected Services services() {
    return services;
  }

  @Override
  public String toString() {
    return "PartnerServiceFunctionTypes{"
        + "services=" + services
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any PartnerServiceFunctionTypes, comparing through its services() accessor.
    if (o instanceof PartnerServiceFunctionTypes) {
      PartnerServiceFunctionTypes that = (PartnerServiceFunctionTypes) o;
      return this.services.equals(that.services());
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= services.hashCode();
    return h$;
  }

}
