/*
 * A mutable holder for a stub's service name; the setter returns this so that calls can be
 * chained.
 */
package com.google.net.rpc3.client;

import org.jspecify.nullness.Nullable;

/** Where a stub sends its calls: the name of a service (null for the stub's default). */
public class RpcStubParameters {
  private @Nullable String serviceName;

  public RpcStubParameters setServiceName(@Nullable String serviceName) {
    this.serviceName = serviceName;
    return this;
  }

  public @Nullable String getServiceName() {
    return serviceName;
  }
}
