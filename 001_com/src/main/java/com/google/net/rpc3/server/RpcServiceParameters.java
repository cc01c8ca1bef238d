/*
 * An in-process method registry that all services share. Generated subclasses register handlers
 * under a key made of proto package, service name and method name. dispatch looks a call up by the
 * same key, parses the request bytes with the registered prototype and runs the handler. Every
 * failure on that path ends the context with a canonical error instead of throwing to the caller:
 * a missing method, unparsable bytes, or a RuntimeException from the handler. setProtoPackageName
 * must be called before registerMethod, because the key is built from the package at registration
 * time.
 */
package com.google.net.rpc3.server;

import com.google.net.rpc3.RpcException;
import com.google.net.rpc3.impl.server.RpcApplicationHandler;
import com.google.net.rpc3.impl.server.RpcBlockingApplicationHandler;
import com.google.net.util.Status;
import com.google.net.util.error.Codes;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLite;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jspecify.nullness.Nullable;

/**
 * The methods of a service. Registering a method makes it reachable, in this process, by stubs of
 * the service's name (the latest registration of a method wins).
 */
public class RpcServiceParameters {
  /**
   * The map is static, so registrations from every instance share it; ConcurrentHashMap lets
   * registration and dispatch run on different threads.
   */
  private static final Map<String, RegisteredMethod> REGISTRY = new ConcurrentHashMap<>();

  private final String serviceName;
  /**
   * The package is empty by default, which gives keys with a leading dot, such as ".Svc/Get".
   */
  private String protoPackageName = "";

  protected RpcServiceParameters(String serviceName) {
    this.serviceName = serviceName;
  }

  public String getServiceName() {
    return serviceName;
  }

  public void setProtoPackageName(String protoPackageName) {
    this.protoPackageName = protoPackageName;
  }

  protected void registerMethod(
      String methodName,
      MessageLite requestPrototype,
      MessageLite responsePrototype,
      @Nullable Object options,
      RpcServiceMethodParameters parameters,
      RpcApplicationHandler handler) {
    // The response prototype, options and parameters are not stored; put replaces any earlier
    // handler under the same key.
    REGISTRY.put(key(protoPackageName, serviceName, methodName),
        new RegisteredMethod(requestPrototype, handler::handleRequest));
  }

  protected void registerMethod(
      String methodName,
      MessageLite requestPrototype,
      MessageLite responsePrototype,
      @Nullable Object options,
      RpcServiceMethodParameters parameters,
      RpcBlockingApplicationHandler handler) {
    REGISTRY.put(key(protoPackageName, serviceName, methodName),
        new RegisteredMethod(
            requestPrototype,
            (ctx, request) -> {
              try {
                MessageLite response = handler.handleBlockingRequest(ctx, request);
                if (response != null) {
                  ctx.reply(response);
                }
              } catch (RpcException e) {
                ctx.fail(e);
              }
            }));
  }

  /** Runs a call: reads the request with the method's prototype and hands it to the handler. */
  public static void dispatch(
      String protoPackage, String serviceName, String methodName, ByteString request,
      RpcServerContext ctx) {
    RegisteredMethod method = REGISTRY.get(key(protoPackage, serviceName, methodName));
    // For example, if nothing is registered under "p.S/M", the call fails with UNIMPLEMENTED and
    // the message "no service serves p.S/M".
    if (method == null) {
      ctx.fail(error(Codes.Code.UNIMPLEMENTED,
          "no service serves " + key(protoPackage, serviceName, methodName)));
      return;
    }
    MessageLite parsed;
    try {
      parsed = method.requestPrototype.getParserForType().parseFrom(request);
    } catch (InvalidProtocolBufferException e) {
      ctx.fail(error(Codes.Code.INVALID_ARGUMENT, e.getMessage()));
      return;
    }
    try {
      method.handler.handleRequest(ctx, parsed);
    } catch (RuntimeException e) {
      ctx.fail(error(Codes.Code.INTERNAL, String.valueOf(e)));
    }
  }

  private static RpcException error(Codes.Code code, String message) {
    return new RpcException(Status.createCanonicalError(code, message));
  }

  private static String key(String protoPackage, String serviceName, String methodName) {
    // For example, package "foo.bar", service "Svc" and method "Get" give "foo.bar.Svc/Get";
    // registration and dispatch must pass the same three parts.
    return protoPackage + "." + serviceName + "/" + methodName;
  }

  private static final class RegisteredMethod {
    final MessageLite requestPrototype;
    final RpcApplicationHandler handler;

    RegisteredMethod(MessageLite requestPrototype, RpcApplicationHandler handler) {
      this.requestPrototype = requestPrototype;
      this.handler = handler;
    }
  }
}
