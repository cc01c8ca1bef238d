/*
 * The abstract description that generated service classes give their stubs; subclasses supply the
 * creation filter, the failure delay and the default service name.
 */
package com.google.net.rpc3.client;

/** What a generated service class tells its stubs: service name, creation filter, failure delay. */
public abstract class RpcStubDescriptor {
  public abstract RpcStubCreationFilter getStubCreationFilter();

  /** Seconds before a silent server is taken as failed; negative for none. */
  public abstract double getFailureDetectionDelay();

  public abstract String getDefaultServiceName();
}
