/*
 * A hook that receives a stub's descriptor and its parameters as the stub is created, and returns
 * the parameters the stub uses.
 */
package com.google.net.rpc3.client;

/** Sees, and may replace, the parameters of each stub as it is created. */
public interface RpcStubCreationFilter {
  RpcStubParameters filter(RpcStubDescriptor descriptor, RpcStubParameters parameters);
}
