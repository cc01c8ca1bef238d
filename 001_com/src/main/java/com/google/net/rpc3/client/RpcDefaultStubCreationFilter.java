/*
 * Filter that returns the stub parameters unchanged, for stubs that need no adjustment.
 */
package com.google.net.rpc3.client;

/** Leaves stub parameters as they are. */
public class RpcDefaultStubCreationFilter implements RpcStubCreationFilter {
  @Override
  public RpcStubParameters filter(RpcStubDescriptor descriptor, RpcStubParameters parameters) {
    return parameters;
  }
}
