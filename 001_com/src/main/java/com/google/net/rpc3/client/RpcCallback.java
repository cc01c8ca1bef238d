/*
 * Callback for a call's outcome: success with the response, or failure with the RpcException.
 */
package com.google.net.rpc3.client;

import com.google.net.rpc3.RpcException;

/** Receives the outcome of a non-blocking call: its response, or the failure. */
public interface RpcCallback<T> {
  void success(T response);

  void failure(RpcException exception);
}
