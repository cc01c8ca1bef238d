package com.google.net.rpc3;

import com.google.common.base.Preconditions;
import com.google.errorprone.annotations.CheckReturnValue;
import com.google.io.protocol.MessageSet;
import com.google.net.rpc3.impl.RpcStatusFactory;
import com.google.net.rpc3.impl.RpcStatusUtil;
import com.google.net.util.Status;
import com.google.net.util.error.Codes;

import java.io.IOException;
import java.net.InetSocketAddress;

/**
 * RpcException is the main exception object that Google3 code should generally
 * expect to receive when calling an RPC interface.
 */
@CheckReturnValue
public class RpcException extends IOException {
  /**
   * Transient, so a deserialized instance has a null status and every getter that reads it will
   * fail.
   */
  protected final transient Status status;
  private InetSocketAddress serverAddress;
  private String methodName;
  private MessageSet responseExtensions;

  public RpcException(Status status) {
    // The message is derived from the status itself, and unlike the two-argument form this
    // constructor does not null-check the status first.
    super(RpcStatusUtil.toString(status));
    this.status = status;
  }

  public RpcException(Status status, String message) {
    super(message);
    // Rejects a null status up front so the getters below never see one.
    this.status = Preconditions.checkNotNull(status);
  }

  /**
   * Creates an {@link RpcException} with an application error
   *
   * @param applicationError application error code, expected to be > 0
   * @param errorDetail application error detail, which may be empty or null.
   */
  public RpcException(int applicationError, String errorDetail) {
    // The detail is concatenated as-is, so a null detail shows up in the message as the text
    // "null".
    this(
        RpcStatusFactory.createApplicationError(applicationError, errorDetail),
        "Application error (" + applicationError + "): " + errorDetail);
  }

  /**
   * Creates an {@link RpcException} from its legacy components.
   *
   * @deprecated Please let the RPC system construct these for you. Please do
   *             not construct these yourself.
   */
  @Deprecated
  public RpcException(RpcStatus rpcStatus, int applicationError,
                      String errorDetail, String message) {
    super(message);
    this.status = RpcStatusFactory.fromLegacyStatusFull(
        rpcStatus, errorDetail, applicationError);

    // A legacy status that is still ACTIVE or OK is not an error, so both checks run after
    // conversion and reject it with IllegalArgumentException.
    Preconditions.checkArgument(!RpcStatusUtil.isActive(status),
        "Cannot return ACTIVE from an RPC");
    Preconditions.checkArgument(!RpcStatusUtil.isOk(status),
        "Cannot return OK from an RPC as an Exception");
  }

  /**
   * Constructs a {@link RpcStatus} object from this status.
   *
   * <p>Please do not use!
   *
   * @deprecated
   */
  @Deprecated
  public final RpcStatus getRpcStatus() {
    return RpcStatusUtil.toLegacyRpcStatus(status);
  }

  /**
   * Returns the {@link Status} of this exception.
   */
  public final Status getStatus() {
    return status;
  }

  /**
   * Returns the canonical {@link Codes.Code} of the status.
   */
  public final Codes.Code getCode() {
    return status.getCanonicalCode();
  }

  /**
   * Returns true if this RPC Status was associated with an application error,
   * as opposed to a system error or success.  Analogous to
   * {@link RpcStatusUtil#isApplicationError}.
   */
  public final boolean isApplicationError() {
    return RpcStatusUtil.isApplicationError(status);
  }

  /**
   * Return the application-level error code from the {@link Status}
   * associated with an application error, returning zero for all other errors.
   * Analogous to {@link
   * RpcStatusUtil#getApplicationErrorCode}.
   */
  public final int getApplicationError() {
    return RpcStatusUtil.getApplicationErrorCode(status);
  }

  /**
   * Get an optional error details string associated with an {@link RpcStatus}
   * that was created on the server side.  Returns <code>null</code> when the
   * detail is missing or empty.
   */
  public final String getErrorDetail() {
    // Both null and an empty string come back as null, so callers only need a single null check.
    String rpcDetail = RpcStatusUtil.getLegacyErrorDetail(status);
    if (rpcDetail != null && rpcDetail.length() != 0) {
      return rpcDetail;
    }

    return null;
  }

  // Deprecated methods and constructors

  @Deprecated
  public RpcException(Status status,
                      String prefix,
                      InetSocketAddress serverAddress,
                      String methodName,
                      MessageSet responseExtensions) {
    // The prefix is prepended with no separator, so the caller supplies any spacing or punctuation
    // it wants.
    super(prefix + RpcStatusUtil.toString(status));
    this.status = status;
    this.serverAddress = serverAddress;
    this.methodName = methodName;
    this.responseExtensions = responseExtensions;
  }

  @Deprecated
  protected String getMethodName() {
    return methodName;
  }

  @Deprecated
  protected InetSocketAddress getServerAddress() {
    return serverAddress;
  }

  @Deprecated
  protected MessageSet getResponseExtensions() {
    return responseExtensions;
  }
}
