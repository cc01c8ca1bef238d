/*
 * Gives generated stubs an in-process call path. Each call serializes the request, hands it to
 * RpcServiceParameters.dispatch under the resolved service name, and receives the reply through an
 * RpcCallback. That reply callback reparses the response bytes with the method's prototype,
 * records the status on the RpcClientContext, then passes the outcome on. The blocking path reuses
 * the non-blocking one by making an RpcFutureImpl the callback and waiting on it.
 */
package com.google.net.rpc3.client;

import com.google.common.util.concurrent.AbstractFuture;
import com.google.net.rpc3.RpcException;
import com.google.net.rpc3.server.RpcServerContext;
import com.google.net.rpc3.server.RpcServiceParameters;
import com.google.net.util.Status;
import com.google.net.util.error.Codes;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.concurrent.ExecutionException;

import org.jspecify.nullness.Nullable;

/**
 * The base of generated client stubs. Calls go, in process, to the service of the stub's name
 * that a ServiceParameters registered: the request and the response cross as bytes and are read
 * with the prototypes each side registered, as they would be on a wire.
 */
public abstract class RpcStub {
  private final RpcStubDescriptor descriptor;
  private final RpcStubParameters parameters;
  private final Class<? extends Enum<?>> methodEnum;

  protected RpcStub(
      RpcStubDescriptor descriptor,
      RpcStubParameters parameters,
      Class<? extends Enum<?>> methodEnum) {
    this.descriptor = descriptor;
    // The creation filter runs once here, and every call uses the filtered parameters.
    this.parameters = descriptor.getStubCreationFilter().filter(descriptor, parameters);
    this.methodEnum = methodEnum;
  }

  /** Parameters from a service spec; in this in-process runtime the spec names the service. */
  protected static RpcStubParameters createParamsForVstub(String serviceSpec) {
    return new RpcStubParameters().setServiceName(serviceSpec);
  }

  protected MethodDef newMethodDef(
      String name,
      String protoPackage,
      Enum<?> method,
      MessageLite responsePrototype,
      @Nullable Object options) {
    // Guards against a method constant that belongs to another stub's enum.
    if (!methodEnum.isInstance(method)) {
      throw new IllegalArgumentException(method + " is not a method of " + methodEnum);
    }
    return new MethodDef(name, protoPackage, responsePrototype);
  }

  /** Runs the call and returns its response; {@code callback}, if any, hears the outcome too. */
  @SuppressWarnings("unchecked") // the response was parsed with the method's response prototype
  protected <T extends MessageLite> T startBlockingRpc(
      MethodDef method,
      RpcClientContext ctx,
      MessageLite request,
      @Nullable RpcCallback<? extends MessageLite> callback)
      throws RpcException {
    // The future is the callback of the non-blocking call, so get() waits until that call succeeds
    // or fails.
    RpcFutureImpl<MessageLite> result = new RpcFutureImpl<>(ctx);
    startNonBlockingRpc(method, ctx, request, result);
    try {
      MessageLite response = result.get();
      if (callback != null) {
        // The caller's callback gets the same response object that is returned.
        deliver(callback, response);
      }
      return (T) response;
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      // The interrupt flag is restored and the call is reported as CANCELLED; the caller's
      // callback is not told in this case.
      throw error(Codes.Code.CANCELLED, "interrupted");
    } catch (ExecutionException e) {
      // The cast holds because RpcFutureImpl only receives exceptions through failure, which takes
      // an RpcException.
      RpcException failure = (RpcException) e.getCause();
      if (callback != null) {
        callback.failure(failure);
      }
      throw failure;
    }
  }

  /** Starts the call; {@code callback} hears its response or its failure. */
  protected void startNonBlockingRpc(
      MethodDef method,
      RpcClientContext ctx,
      MessageLite request,
      RpcCallback<? extends MessageLite> callback) {
    // A service name from the parameters wins over the descriptor's default.
    String serviceName =
        parameters.getServiceName() != null
            ? parameters.getServiceName()
            : descriptor.getDefaultServiceName();
    RpcCallback<MessageLite> reply =
        new RpcCallback<MessageLite>() {
          @Override
          public void success(MessageLite response) {
            try {
              // The round trip through bytes gives the caller a message of its own prototype's
              // class, as if it had been read from a wire.
              MessageLite parsed =
                  method.responsePrototype.getParserForType().parseFrom(response.toByteString());
              ctx.setStatus(Status.createCanonicalError(Codes.Code.OK));
              deliver(callback, parsed);
            } catch (InvalidProtocolBufferException e) {
              // A parse error is routed through failure, so the context records INTERNAL and the
              // caller's callback sees a failure, not a success.
              failure(error(Codes.Code.INTERNAL, e.getMessage()));
            }
          }

          @Override
          public void failure(RpcException exception) {
            // Recorded before the callback runs, so a callback that reads the context sees the
            // final status.
            ctx.setStatus(exception.getStatus());
            callback.failure(exception);
          }
        };
    RpcServiceParameters.dispatch(
        method.protoPackage,
        serviceName,
        method.name,
        request.toByteString(),
        new RpcServerContext(reply));
  }

  @SuppressWarnings("unchecked") // the response was parsed with the method's response prototype
  private static <T extends MessageLite> void deliver(
      RpcCallback<T> callback, MessageLite response) {
    // Unchecked: the caller's declared type must match the method's response prototype, or a
    // ClassCastException appears where the response is used.
    callback.success((T) response);
  }

  private static RpcException error(Codes.Code code, String message) {
    return new RpcException(Status.createCanonicalError(code, message));
  }

  /** A method of the service: its name, proto package and response prototype. */
  public static final class MethodDef {
    /**
     * Package-private fields, read directly by startNonBlockingRpc.
     */
    final String name;
    final String protoPackage;
    final MessageLite responsePrototype;

    MethodDef(String name, String protoPackage, MessageLite responsePrototype) {
      this.name = name;
      this.protoPackage = protoPackage;
      this.responsePrototype = responsePrototype;
    }

    public String getName() {
      return name;
    }
  }

  /** A future that is also the callback of its call. */
  protected static class RpcFutureImpl<T> extends AbstractFuture<T>
      implements RpcFuture<T>, RpcCallback<T> {
    private final RpcClientContext ctx;

    public RpcFutureImpl(RpcClientContext ctx) {
      this.ctx = ctx;
    }

    public RpcClientContext getContext() {
      return ctx;
    }

    @Override
    public void success(T response) {
      set(response);
    }

    @Override
    public void failure(RpcException exception) {
      // Completes the future exceptionally, so get() throws ExecutionException with this
      // RpcException as its cause.
      setException(exception);
    }
  }
}
