/*
 * Holds per-call client state: a deadline set by the caller and the final status, which RpcStub
 * records when the call completes.
 */
package com.google.net.rpc3.client;

import com.google.net.util.Status;

import java.time.Duration;

import org.jspecify.nullness.Nullable;

/** The client side of one call: its deadline and, once done, its status. */
public class RpcClientContext {
  private @Nullable Duration deadline;
  private @Nullable Status status;

  public static RpcClientContext create() {
    return new RpcClientContext();
  }

  /**
   * Returns this so calls can be chained after create().
   */
  public RpcClientContext setDeadline(Duration deadline) {
    this.deadline = deadline;
    return this;
  }

  public @Nullable Duration getDeadline() {
    return deadline;
  }

  /** The status of the finished call, or null while it runs. */
  public @Nullable Status getStatus() {
    return status;
  }

  /**
   * Package-private, so only client classes such as RpcStub record the outcome.
   */
  void setStatus(Status status) {
    this.status = status;
  }
}
