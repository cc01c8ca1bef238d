package com.google.net.rpc3.client;

import com.google.common.util.concurrent.ListenableFuture;

/** The pending response of a call; it fails with the call's RpcException. */
public interface RpcFuture<T> extends ListenableFuture<T> {}
