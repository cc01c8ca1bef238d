/*
 * Client and server bindings for a gRPC service named by SERVICE_NAME, offering seven unary calls
 * that set and read security rules, clear and export data, report index usage and rule coverage,
 * and register triggers. Each call has a lazily built, cached MethodDescriptor that carries its
 * full name and protobuf marshallers. The async, blocking and future client stubs hand these
 * descriptors to a Channel, while FirestoreEmulatorImplBase.bindService registers the same
 * descriptors on a server. There, a MethodHandlers instance routes each incoming call by an
 * integer id to the matching service method. getServiceDescriptor gathers all seven descriptors
 * under one service, built once under the class lock and shared by every thread.
 */
package com.google.firestore.emulator.v1;

import static io.grpc.MethodDescriptor.generateFullMethodName;

/**
 * Holds only static members and nested types; descriptors are cached in static volatile fields so
 * every stub and server in the process uses the same instances.
 */
@io.grpc.stub.annotations.GrpcGenerated
public final class FirestoreEmulatorGrpc {

  /**
   * The private constructor blocks instantiation, since everything is reached through static
   * methods and nested classes.
   */
  private FirestoreEmulatorGrpc() {
  }

  /**
   * Prefix of every full method name. For example, generateFullMethodName(SERVICE_NAME,
   * "ClearData") joins the two with a slash to give
   * "google.firestore.emulator.v1.FirestoreEmulator/ClearData", the same string the RpcMethod
   * annotation spells out by hand, so the two must be changed together.
   */
  public static final java.lang.String SERVICE_NAME = "google.firestore.emulator.v1.FirestoreEmulator";

  // Static method descriptors that strictly reflect the proto.
  private static volatile io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.SetSecurityRulesRequest,
      com.google.firestore.emulator.v1.SetSecurityRulesResponse> getSetSecurityRulesMethod;

  /**
   * The annotation repeats the name, types and call kind as metadata. The descriptor actually used
   * on the wire comes from the method body, so a change here must be mirrored in the builder chain
   * below, and the reverse.
   */
  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "SetSecurityRules",
      requestType = com.google.firestore.emulator.v1.SetSecurityRulesRequest.class,
      responseType = com.google.firestore.emulator.v1.SetSecurityRulesResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.SetSecurityRulesRequest,
      com.google.firestore.emulator.v1.SetSecurityRulesResponse> getSetSecurityRulesMethod() {
    // The volatile field is read into a local so the fast path reads it only once and returns
    // whatever that read saw, even if another thread assigns the field at the same moment.
    io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.SetSecurityRulesRequest, com.google.firestore.emulator.v1.SetSecurityRulesResponse> getSetSecurityRulesMethod;
    // Fast path: once the descriptor exists, no lock is taken. The field is volatile, so a thread
    // that sees a non-null value also sees the fully built descriptor, not a partly initialised
    // one.
    if ((getSetSecurityRulesMethod = FirestoreEmulatorGrpc.getSetSecurityRulesMethod) == null) {
      // The class object serves as the single lock for every descriptor getter and for
      // getServiceDescriptor, so only one builder runs at a time.
      synchronized (FirestoreEmulatorGrpc.class) {
        // The second check is needed because two threads can both see null above. If threads A and
        // B arrive together, A builds and stores the descriptor. B then enters the lock, re-reads
        // a non-null value and returns A's instance instead of building a second one.
        if ((getSetSecurityRulesMethod = FirestoreEmulatorGrpc.getSetSecurityRulesMethod) == null) {
          // Both the static field and the local are assigned in one statement, so the method
          // returns the very instance it published. The marshallers are derived from the default
          // message instances and handle protobuf serialisation of requests and responses. The
          // schema supplier receives the bare method name and looks up the protobuf
          // MethodDescriptor only when asked.
          FirestoreEmulatorGrpc.getSetSecurityRulesMethod = getSetSecurityRulesMethod =
              io.grpc.MethodDescriptor.<com.google.firestore.emulator.v1.SetSecurityRulesRequest, com.google.firestore.emulator.v1.SetSecurityRulesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "SetSecurityRules"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.SetSecurityRulesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.SetSecurityRulesResponse.getDefaultInstance()))
              .setSchemaDescriptor(new FirestoreEmulatorMethodDescriptorSupplier("SetSecurityRules"))
              .build();
        }
      }
    }
    // Each call after the first returns the identical cached descriptor, so it can be compared by
    // identity and reused for every new call.
    return getSetSecurityRulesMethod;
  }

  /**
   * Cache for the GetSecurityRules descriptor. It follows the same double-checked pattern as the
   * SetSecurityRules getter, and it stays null until the first call to its getter or to
   * getServiceDescriptor.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.GetSecurityRulesRequest,
      com.google.firestore.emulator.v1.GetSecurityRulesResponse> getGetSecurityRulesMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetSecurityRules",
      requestType = com.google.firestore.emulator.v1.GetSecurityRulesRequest.class,
      responseType = com.google.firestore.emulator.v1.GetSecurityRulesResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.GetSecurityRulesRequest,
      com.google.firestore.emulator.v1.GetSecurityRulesResponse> getGetSecurityRulesMethod() {
    // Single volatile read into a local, as in the other getters.
    io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.GetSecurityRulesRequest, com.google.firestore.emulator.v1.GetSecurityRulesResponse> getGetSecurityRulesMethod;
    if ((getGetSecurityRulesMethod = FirestoreEmulatorGrpc.getGetSecurityRulesMethod) == null) {
      // A thread building any other descriptor holds this same class lock, so first-time builds of
      // different methods are serialised too.
      synchronized (FirestoreEmulatorGrpc.class) {
        if ((getGetSecurityRulesMethod = FirestoreEmulatorGrpc.getGetSecurityRulesMethod) == null) {
          // The name "GetSecurityRules" appears three times in this method (annotation, full name
          // and schema supplier). All three must match the service's method name, or descriptor
          // lookups by name will not find it.
          FirestoreEmulatorGrpc.getGetSecurityRulesMethod = getGetSecurityRulesMethod =
              io.grpc.MethodDescriptor.<com.google.firestore.emulator.v1.GetSecurityRulesRequest, com.google.firestore.emulator.v1.GetSecurityRulesResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetSecurityRules"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.GetSecurityRulesRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.GetSecurityRulesResponse.getDefaultInstance()))
              .setSchemaDescriptor(new FirestoreEmulatorMethodDescriptorSupplier("GetSecurityRules"))
              .build();
        }
      }
    }
    return getGetSecurityRulesMethod;
  }

  /**
   * Cache for the ClearData descriptor. Its response type is the protobuf Empty message, so
   * callers get only success or a failure status, with no payload.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.ClearDataRequest,
      com.google.protobuf.Empty> getClearDataMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ClearData",
      requestType = com.google.firestore.emulator.v1.ClearDataRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.ClearDataRequest,
      com.google.protobuf.Empty> getClearDataMethod() {
    io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.ClearDataRequest, com.google.protobuf.Empty> getClearDataMethod;
    // Fast path without locking once the descriptor has been published.
    if ((getClearDataMethod = FirestoreEmulatorGrpc.getClearDataMethod) == null) {
      synchronized (FirestoreEmulatorGrpc.class) {
        if ((getClearDataMethod = FirestoreEmulatorGrpc.getClearDataMethod) == null) {
          // The response marshaller uses Empty's default instance, so a successful reply decodes
          // to an empty message.
          FirestoreEmulatorGrpc.getClearDataMethod = getClearDataMethod =
              io.grpc.MethodDescriptor.<com.google.firestore.emulator.v1.ClearDataRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ClearData"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.ClearDataRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new FirestoreEmulatorMethodDescriptorSupplier("ClearData"))
              .build();
        }
      }
    }
    return getClearDataMethod;
  }

  /**
   * Cache for the ExportData descriptor, which like ClearData answers with Empty.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.ExportDataRequest,
      com.google.protobuf.Empty> getExportDataMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "ExportData",
      requestType = com.google.firestore.emulator.v1.ExportDataRequest.class,
      responseType = com.google.protobuf.Empty.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.ExportDataRequest,
      com.google.protobuf.Empty> getExportDataMethod() {
    io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.ExportDataRequest, com.google.protobuf.Empty> getExportDataMethod;
    // Returns the published descriptor without synchronising when it already exists.
    if ((getExportDataMethod = FirestoreEmulatorGrpc.getExportDataMethod) == null) {
      synchronized (FirestoreEmulatorGrpc.class) {
        if ((getExportDataMethod = FirestoreEmulatorGrpc.getExportDataMethod) == null) {
          // Built once and published to both the static field and the local for the return below.
          FirestoreEmulatorGrpc.getExportDataMethod = getExportDataMethod =
              io.grpc.MethodDescriptor.<com.google.firestore.emulator.v1.ExportDataRequest, com.google.protobuf.Empty>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "ExportData"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.ExportDataRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.protobuf.Empty.getDefaultInstance()))
              .setSchemaDescriptor(new FirestoreEmulatorMethodDescriptorSupplier("ExportData"))
              .build();
        }
      }
    }
    return getExportDataMethod;
  }

  /**
   * Cache for the GetIndexUsage descriptor, which pairs GetIndexUsageRequest with
   * GetIndexUsageResponse.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.GetIndexUsageRequest,
      com.google.firestore.emulator.v1.GetIndexUsageResponse> getGetIndexUsageMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetIndexUsage",
      requestType = com.google.firestore.emulator.v1.GetIndexUsageRequest.class,
      responseType = com.google.firestore.emulator.v1.GetIndexUsageResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.GetIndexUsageRequest,
      com.google.firestore.emulator.v1.GetIndexUsageResponse> getGetIndexUsageMethod() {
    io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.GetIndexUsageRequest, com.google.firestore.emulator.v1.GetIndexUsageResponse> getGetIndexUsageMethod;
    // The same check, lock and recheck sequence as the other descriptor getters.
    if ((getGetIndexUsageMethod = FirestoreEmulatorGrpc.getGetIndexUsageMethod) == null) {
      synchronized (FirestoreEmulatorGrpc.class) {
        if ((getGetIndexUsageMethod = FirestoreEmulatorGrpc.getGetIndexUsageMethod) == null) {
          // Its UNARY type must agree with the annotation above and with the asyncUnaryCall
          // registration in bindService.
          FirestoreEmulatorGrpc.getGetIndexUsageMethod = getGetIndexUsageMethod =
              io.grpc.MethodDescriptor.<com.google.firestore.emulator.v1.GetIndexUsageRequest, com.google.firestore.emulator.v1.GetIndexUsageResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetIndexUsage"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.GetIndexUsageRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.GetIndexUsageResponse.getDefaultInstance()))
              .setSchemaDescriptor(new FirestoreEmulatorMethodDescriptorSupplier("GetIndexUsage"))
              .build();
        }
      }
    }
    return getGetIndexUsageMethod;
  }

  /**
   * Cache for the GetRuleCoverage descriptor. Its response type is RuleCoverageReport rather than
   * a type named after the request.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.GetRuleCoverageRequest,
      com.google.firestore.emulator.v1.RuleCoverageReport> getGetRuleCoverageMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "GetRuleCoverage",
      requestType = com.google.firestore.emulator.v1.GetRuleCoverageRequest.class,
      responseType = com.google.firestore.emulator.v1.RuleCoverageReport.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.GetRuleCoverageRequest,
      com.google.firestore.emulator.v1.RuleCoverageReport> getGetRuleCoverageMethod() {
    io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.GetRuleCoverageRequest, com.google.firestore.emulator.v1.RuleCoverageReport> getGetRuleCoverageMethod;
    if ((getGetRuleCoverageMethod = FirestoreEmulatorGrpc.getGetRuleCoverageMethod) == null) {
      synchronized (FirestoreEmulatorGrpc.class) {
        // The recheck inside the lock stops a second thread from replacing an already published
        // descriptor.
        if ((getGetRuleCoverageMethod = FirestoreEmulatorGrpc.getGetRuleCoverageMethod) == null) {
          // The response marshaller is built from RuleCoverageReport, so changing the reply
          // message means changing this line, the annotation and every stub signature together.
          FirestoreEmulatorGrpc.getGetRuleCoverageMethod = getGetRuleCoverageMethod =
              io.grpc.MethodDescriptor.<com.google.firestore.emulator.v1.GetRuleCoverageRequest, com.google.firestore.emulator.v1.RuleCoverageReport>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "GetRuleCoverage"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.GetRuleCoverageRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.RuleCoverageReport.getDefaultInstance()))
              .setSchemaDescriptor(new FirestoreEmulatorMethodDescriptorSupplier("GetRuleCoverage"))
              .build();
        }
      }
    }
    return getGetRuleCoverageMethod;
  }

  /**
   * Cache for the CreateTrigger descriptor, the last of the seven that getServiceDescriptor lists.
   */
  private static volatile io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.CreateTriggerRequest,
      com.google.firestore.emulator.v1.CreateTriggerResponse> getCreateTriggerMethod;

  @io.grpc.stub.annotations.RpcMethod(
      fullMethodName = SERVICE_NAME + '/' + "CreateTrigger",
      requestType = com.google.firestore.emulator.v1.CreateTriggerRequest.class,
      responseType = com.google.firestore.emulator.v1.CreateTriggerResponse.class,
      methodType = io.grpc.MethodDescriptor.MethodType.UNARY)
  public static io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.CreateTriggerRequest,
      com.google.firestore.emulator.v1.CreateTriggerResponse> getCreateTriggerMethod() {
    io.grpc.MethodDescriptor<com.google.firestore.emulator.v1.CreateTriggerRequest, com.google.firestore.emulator.v1.CreateTriggerResponse> getCreateTriggerMethod;
    if ((getCreateTriggerMethod = FirestoreEmulatorGrpc.getCreateTriggerMethod) == null) {
      synchronized (FirestoreEmulatorGrpc.class) {
        // Second null check under the lock, as in every getter above.
        if ((getCreateTriggerMethod = FirestoreEmulatorGrpc.getCreateTriggerMethod) == null) {
          FirestoreEmulatorGrpc.getCreateTriggerMethod = getCreateTriggerMethod =
              io.grpc.MethodDescriptor.<com.google.firestore.emulator.v1.CreateTriggerRequest, com.google.firestore.emulator.v1.CreateTriggerResponse>newBuilder()
              .setType(io.grpc.MethodDescriptor.MethodType.UNARY)
              .setFullMethodName(generateFullMethodName(SERVICE_NAME, "CreateTrigger"))
              .setSampledToLocalTracing(true)
              .setRequestMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.CreateTriggerRequest.getDefaultInstance()))
              .setResponseMarshaller(io.grpc.protobuf.ProtoUtils.marshaller(
                  com.google.firestore.emulator.v1.CreateTriggerResponse.getDefaultInstance()))
              .setSchemaDescriptor(new FirestoreEmulatorMethodDescriptorSupplier("CreateTrigger"))
              .build();
        }
      }
    }
    // Returns the same shared descriptor to every stub and to the server registration.
    return getCreateTriggerMethod;
  }

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static FirestoreEmulatorStub newStub(io.grpc.Channel channel) {
    // The factory tells AbstractStub how to create this concrete stub type; its newStub simply
    // calls the private constructor.
    io.grpc.stub.AbstractStub.StubFactory<FirestoreEmulatorStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<FirestoreEmulatorStub>() {
        @java.lang.Override
        public FirestoreEmulatorStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new FirestoreEmulatorStub(channel, callOptions);
        }
      };
    // AbstractStub.newStub calls the factory with default CallOptions. Deadlines or other options
    // are added afterwards through the stub's with-methods.
    return FirestoreEmulatorStub.newStub(factory, channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static FirestoreEmulatorBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // Same factory pattern, producing the blocking variant.
    io.grpc.stub.AbstractStub.StubFactory<FirestoreEmulatorBlockingStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<FirestoreEmulatorBlockingStub>() {
        @java.lang.Override
        public FirestoreEmulatorBlockingStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new FirestoreEmulatorBlockingStub(channel, callOptions);
        }
      };
    // The returned stub starts with default CallOptions on the given channel.
    return FirestoreEmulatorBlockingStub.newStub(factory, channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary calls on the service
   */
  public static FirestoreEmulatorFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // Same factory pattern, producing the variant that returns ListenableFuture results.
    io.grpc.stub.AbstractStub.StubFactory<FirestoreEmulatorFutureStub> factory =
      new io.grpc.stub.AbstractStub.StubFactory<FirestoreEmulatorFutureStub>() {
        @java.lang.Override
        public FirestoreEmulatorFutureStub newStub(io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
          return new FirestoreEmulatorFutureStub(channel, callOptions);
        }
      };
    // The result shares the channel; each method call opens its own ClientCall.
    return FirestoreEmulatorFutureStub.newStub(factory, channel);
  }

  /**
   * <pre>
   * Service that implements Firestore Emulator Protocol.
   * </pre>
   */
  public static abstract class FirestoreEmulatorImplBase implements io.grpc.BindableService {

    /**
     * <pre>
     * Update the active Security Rules for the running emulator.
     * </pre>
     */
    public void setSecurityRules(com.google.firestore.emulator.v1.SetSecurityRulesRequest request,
        io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.SetSecurityRulesResponse> responseObserver) {
      // Default body: the call is answered with an UNIMPLEMENTED status through responseObserver.
      // A subclass must override this method to serve it.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getSetSecurityRulesMethod(), responseObserver);
    }

    /**
     * <pre>
     * Retrieves the active Security Rules for the running emulator.
     * </pre>
     */
    public void getSecurityRules(com.google.firestore.emulator.v1.GetSecurityRulesRequest request,
        io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.GetSecurityRulesResponse> responseObserver) {
      // Fails with UNIMPLEMENTED unless overridden, like every handler in this class.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetSecurityRulesMethod(), responseObserver);
    }

    /**
     * <pre>
     * Deletes all data from the Firestore Emulator.
     * </pre>
     */
    public void clearData(com.google.firestore.emulator.v1.ClearDataRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // Without an override, clients calling ClearData get UNIMPLEMENTED instead of a response.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getClearDataMethod(), responseObserver);
    }

    /**
     * <pre>
     * Exports data from the Firestore Emulator.
     * </pre>
     */
    public void exportData(com.google.firestore.emulator.v1.ExportDataRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getExportDataMethod(), responseObserver);
    }

    /**
     * <pre>
     * Returns the current usage data for indexes.
     * </pre>
     */
    public void getIndexUsage(com.google.firestore.emulator.v1.GetIndexUsageRequest request,
        io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.GetIndexUsageResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetIndexUsageMethod(), responseObserver);
    }

    /**
     * <pre>
     * Returns coverage data for rules.
     * </pre>
     */
    public void getRuleCoverage(com.google.firestore.emulator.v1.GetRuleCoverageRequest request,
        io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.RuleCoverageReport> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getGetRuleCoverageMethod(), responseObserver);
    }

    /**
     * <pre>
     * Registers a backend trigger with the emulator.
     * </pre>
     */
    public void createTrigger(com.google.firestore.emulator.v1.CreateTriggerRequest request,
        io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.CreateTriggerResponse> responseObserver) {
      // Default UNIMPLEMENTED reply; overriding it is what makes CreateTrigger available on a
      // server.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(getCreateTriggerMethod(), responseObserver);
    }

    /**
     * The method is final, so subclasses change behaviour only by overriding the handler methods.
     * Each registration pairs a cached descriptor with a MethodHandlers that holds this instance
     * and a method id.
     */
    @java.lang.Override public final io.grpc.ServerServiceDefinition bindService() {
      // Starting from getServiceDescriptor ties the server definition to the same service name and
      // method set that clients use. Each addMethod must reuse the matching descriptor getter, or
      // the registration would not match the service descriptor.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            getSetSecurityRulesMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.google.firestore.emulator.v1.SetSecurityRulesRequest,
                com.google.firestore.emulator.v1.SetSecurityRulesResponse>(
                  this, METHODID_SET_SECURITY_RULES)))
          .addMethod(
            getGetSecurityRulesMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.google.firestore.emulator.v1.GetSecurityRulesRequest,
                com.google.firestore.emulator.v1.GetSecurityRulesResponse>(
                  this, METHODID_GET_SECURITY_RULES)))
          .addMethod(
            getClearDataMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.google.firestore.emulator.v1.ClearDataRequest,
                com.google.protobuf.Empty>(
                  this, METHODID_CLEAR_DATA)))
          .addMethod(
            getExportDataMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.google.firestore.emulator.v1.ExportDataRequest,
                com.google.protobuf.Empty>(
                  this, METHODID_EXPORT_DATA)))
          .addMethod(
            getGetIndexUsageMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.google.firestore.emulator.v1.GetIndexUsageRequest,
                com.google.firestore.emulator.v1.GetIndexUsageResponse>(
                  this, METHODID_GET_INDEX_USAGE)))
          .addMethod(
            getGetRuleCoverageMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.google.firestore.emulator.v1.GetRuleCoverageRequest,
                com.google.firestore.emulator.v1.RuleCoverageReport>(
                  this, METHODID_GET_RULE_COVERAGE)))
          .addMethod(
            getCreateTriggerMethod(),
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                com.google.firestore.emulator.v1.CreateTriggerRequest,
                com.google.firestore.emulator.v1.CreateTriggerResponse>(
                  this, METHODID_CREATE_TRIGGER)))
          .build();
    }
  }

  /**
   * <pre>
   * Service that implements Firestore Emulator Protocol.
   * </pre>
   */
  public static final class FirestoreEmulatorStub extends io.grpc.stub.AbstractAsyncStub<FirestoreEmulatorStub> {
    /**
     * Private, so instances come only from the StubFactory in newStub or from build below.
     */
    private FirestoreEmulatorStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub's with-methods, such as withDeadline, call build to make a copy with changed
     * CallOptions while this stub stays unchanged.
     */
    @java.lang.Override
    protected FirestoreEmulatorStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new FirestoreEmulatorStub(channel, callOptions);
    }

    /**
     * <pre>
     * Update the active Security Rules for the running emulator.
     * </pre>
     */
    public void setSecurityRules(com.google.firestore.emulator.v1.SetSecurityRulesRequest request,
        io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.SetSecurityRulesResponse> responseObserver) {
      // A fresh ClientCall is made per invocation, with this stub's options. The result, or an
      // error status, arrives later on responseObserver instead of being returned.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getSetSecurityRulesMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Retrieves the active Security Rules for the running emulator.
     * </pre>
     */
    public void getSecurityRules(com.google.firestore.emulator.v1.GetSecurityRulesRequest request,
        io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.GetSecurityRulesResponse> responseObserver) {
      // Returns right away; the response is delivered to responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetSecurityRulesMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Deletes all data from the Firestore Emulator.
     * </pre>
     */
    public void clearData(com.google.firestore.emulator.v1.ClearDataRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      // A successful ClearData reports an Empty message through responseObserver's onNext before
      // completion.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getClearDataMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Exports data from the Firestore Emulator.
     * </pre>
     */
    public void exportData(com.google.firestore.emulator.v1.ExportDataRequest request,
        io.grpc.stub.StreamObserver<com.google.protobuf.Empty> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getExportDataMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Returns the current usage data for indexes.
     * </pre>
     */
    public void getIndexUsage(com.google.firestore.emulator.v1.GetIndexUsageRequest request,
        io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.GetIndexUsageResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetIndexUsageMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Returns coverage data for rules.
     * </pre>
     */
    public void getRuleCoverage(com.google.firestore.emulator.v1.GetRuleCoverageRequest request,
        io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.RuleCoverageReport> responseObserver) {
      // Non-blocking; the coverage report is handed to the observer when the server replies.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getGetRuleCoverageMethod(), getCallOptions()), request, responseObserver);
    }

    /**
     * <pre>
     * Registers a backend trigger with the emulator.
     * </pre>
     */
    public void createTrigger(com.google.firestore.emulator.v1.CreateTriggerRequest request,
        io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.CreateTriggerResponse> responseObserver) {
      // Same asynchronous unary pattern as the methods above, using the CreateTrigger descriptor.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(getCreateTriggerMethod(), getCallOptions()), request, responseObserver);
    }
  }

  /**
   * <pre>
   * Service that implements Firestore Emulator Protocol.
   * </pre>
   */
  public static final class FirestoreEmulatorBlockingStub extends io.grpc.stub.AbstractBlockingStub<FirestoreEmulatorBlockingStub> {
    /**
     * Reached only through the factory in newBlockingStub or through build.
     */
    private FirestoreEmulatorBlockingStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Lets with-methods return a copy that keeps the blocking behaviour.
     */
    @java.lang.Override
    protected FirestoreEmulatorBlockingStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new FirestoreEmulatorBlockingStub(channel, callOptions);
    }

    /**
     * <pre>
     * Update the active Security Rules for the running emulator.
     * </pre>
     */
    public com.google.firestore.emulator.v1.SetSecurityRulesResponse setSecurityRules(com.google.firestore.emulator.v1.SetSecurityRulesRequest request) {
      // Blocks the calling thread until the reply arrives. A non-OK status is thrown as a
      // StatusRuntimeException instead of being returned.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getSetSecurityRulesMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Retrieves the active Security Rules for the running emulator.
     * </pre>
     */
    public com.google.firestore.emulator.v1.GetSecurityRulesResponse getSecurityRules(com.google.firestore.emulator.v1.GetSecurityRulesRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetSecurityRulesMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Deletes all data from the Firestore Emulator.
     * </pre>
     */
    public com.google.protobuf.Empty clearData(com.google.firestore.emulator.v1.ClearDataRequest request) {
      // Waits for the server, then returns the Empty reply or throws on failure.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getClearDataMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Exports data from the Firestore Emulator.
     * </pre>
     */
    public com.google.protobuf.Empty exportData(com.google.firestore.emulator.v1.ExportDataRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getExportDataMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Returns the current usage data for indexes.
     * </pre>
     */
    public com.google.firestore.emulator.v1.GetIndexUsageResponse getIndexUsage(com.google.firestore.emulator.v1.GetIndexUsageRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetIndexUsageMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Returns coverage data for rules.
     * </pre>
     */
    public com.google.firestore.emulator.v1.RuleCoverageReport getRuleCoverage(com.google.firestore.emulator.v1.GetRuleCoverageRequest request) {
      // Blocks until the RuleCoverageReport arrives.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getGetRuleCoverageMethod(), getCallOptions(), request);
    }

    /**
     * <pre>
     * Registers a backend trigger with the emulator.
     * </pre>
     */
    public com.google.firestore.emulator.v1.CreateTriggerResponse createTrigger(com.google.firestore.emulator.v1.CreateTriggerRequest request) {
      // Blocking call; the trigger response is returned directly.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), getCreateTriggerMethod(), getCallOptions(), request);
    }
  }

  /**
   * <pre>
   * Service that implements Firestore Emulator Protocol.
   * </pre>
   */
  public static final class FirestoreEmulatorFutureStub extends io.grpc.stub.AbstractFutureStub<FirestoreEmulatorFutureStub> {
    /**
     * Private, so instances come from newFutureStub or from build.
     */
    private FirestoreEmulatorFutureStub(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Copies made by the with-methods keep returning futures.
     */
    @java.lang.Override
    protected FirestoreEmulatorFutureStub build(
        io.grpc.Channel channel, io.grpc.CallOptions callOptions) {
      return new FirestoreEmulatorFutureStub(channel, callOptions);
    }

    /**
     * <pre>
     * Update the active Security Rules for the running emulator.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.firestore.emulator.v1.SetSecurityRulesResponse> setSecurityRules(
        com.google.firestore.emulator.v1.SetSecurityRulesRequest request) {
      // Returns at once with a ListenableFuture. That future completes with the response, or fails
      // with the call's status exception.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getSetSecurityRulesMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Retrieves the active Security Rules for the running emulator.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.firestore.emulator.v1.GetSecurityRulesResponse> getSecurityRules(
        com.google.firestore.emulator.v1.GetSecurityRulesRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetSecurityRulesMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Deletes all data from the Firestore Emulator.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> clearData(
        com.google.firestore.emulator.v1.ClearDataRequest request) {
      // The future resolves to Empty when ClearData succeeds.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getClearDataMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Exports data from the Firestore Emulator.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.protobuf.Empty> exportData(
        com.google.firestore.emulator.v1.ExportDataRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getExportDataMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Returns the current usage data for indexes.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.firestore.emulator.v1.GetIndexUsageResponse> getIndexUsage(
        com.google.firestore.emulator.v1.GetIndexUsageRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetIndexUsageMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Returns coverage data for rules.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.firestore.emulator.v1.RuleCoverageReport> getRuleCoverage(
        com.google.firestore.emulator.v1.GetRuleCoverageRequest request) {
      // The future carries the RuleCoverageReport once the server replies.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getGetRuleCoverageMethod(), getCallOptions()), request);
    }

    /**
     * <pre>
     * Registers a backend trigger with the emulator.
     * </pre>
     */
    public com.google.common.util.concurrent.ListenableFuture<com.google.firestore.emulator.v1.CreateTriggerResponse> createTrigger(
        com.google.firestore.emulator.v1.CreateTriggerRequest request) {
      // Same future-based unary pattern, for CreateTrigger.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(getCreateTriggerMethod(), getCallOptions()), request);
    }
  }

  /**
   * Method ids link bindService registrations to the switch in MethodHandlers.invoke. The seven
   * values 0 to 6 must stay distinct, and each must have a case there, or dispatch falls into the
   * default and throws.
   */
  private static final int METHODID_SET_SECURITY_RULES = 0;
  private static final int METHODID_GET_SECURITY_RULES = 1;
  private static final int METHODID_CLEAR_DATA = 2;
  /**
   * Example: an ExportData call is registered with id 3, and the switch sends id 3 to
   * serviceImpl.exportData.
   */
  private static final int METHODID_EXPORT_DATA = 3;
  private static final int METHODID_GET_INDEX_USAGE = 4;
  private static final int METHODID_GET_RULE_COVERAGE = 5;
  /**
   * The last id. A new RPC needs a new distinct id, a registration in bindService and a case in
   * both invoke methods.
   */
  private static final int METHODID_CREATE_TRIGGER = 6;

  /**
   * One adapter class serves every method. It implements the unary and the three streaming handler
   * interfaces, and the id chosen at construction decides what each call does.
   */
  private static final class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * The service implementation whose overridden methods receive the calls.
     */
    private final FirestoreEmulatorImplBase serviceImpl;
    /**
     * Selects the branch in invoke. It is fixed per instance, so each registered handler always
     * reaches the same service method.
     */
    private final int methodId;

    MethodHandlers(FirestoreEmulatorImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    /**
     * The casts cannot be checked at run time because of generics. They are correct only because
     * bindService builds each handler with the Req and Resp types that belong to its id.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Dispatch is a switch on the stored id, so each incoming request reaches exactly one
      // implementation method.
      switch (methodId) {
        case METHODID_SET_SECURITY_RULES:
          serviceImpl.setSecurityRules((com.google.firestore.emulator.v1.SetSecurityRulesRequest) request,
              (io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.SetSecurityRulesResponse>) responseObserver);
          break;
        case METHODID_GET_SECURITY_RULES:
          serviceImpl.getSecurityRules((com.google.firestore.emulator.v1.GetSecurityRulesRequest) request,
              (io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.GetSecurityRulesResponse>) responseObserver);
          break;
        case METHODID_CLEAR_DATA:
          serviceImpl.clearData((com.google.firestore.emulator.v1.ClearDataRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_EXPORT_DATA:
          serviceImpl.exportData((com.google.firestore.emulator.v1.ExportDataRequest) request,
              (io.grpc.stub.StreamObserver<com.google.protobuf.Empty>) responseObserver);
          break;
        case METHODID_GET_INDEX_USAGE:
          serviceImpl.getIndexUsage((com.google.firestore.emulator.v1.GetIndexUsageRequest) request,
              (io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.GetIndexUsageResponse>) responseObserver);
          break;
        case METHODID_GET_RULE_COVERAGE:
          serviceImpl.getRuleCoverage((com.google.firestore.emulator.v1.GetRuleCoverageRequest) request,
              (io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.RuleCoverageReport>) responseObserver);
          break;
        case METHODID_CREATE_TRIGGER:
          serviceImpl.createTrigger((com.google.firestore.emulator.v1.CreateTriggerRequest) request,
              (io.grpc.stub.StreamObserver<com.google.firestore.emulator.v1.CreateTriggerResponse>) responseObserver);
          break;
        // Reached only if a handler was built with an id that has no case, which the seven
        // registrations in bindService do not do.
        default:
          throw new AssertionError();
      }
    }

    /**
     * The overload for client-streaming and bidirectional calls. No id has a case here, since
     * bindService registers every method through asyncUnaryCall, so any call to it throws.
     */
    @java.lang.Override
    @java.lang.SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  /**
   * Shared base for the schema suppliers. It provides the protobuf file and service descriptors so
   * tools can inspect message and service definitions at run time.
   */
  private static abstract class FirestoreEmulatorBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoFileDescriptorSupplier, io.grpc.protobuf.ProtoServiceDescriptorSupplier {
    FirestoreEmulatorBaseDescriptorSupplier() {}

    @java.lang.Override
    public com.google.protobuf.Descriptors.FileDescriptor getFileDescriptor() {
      // Delegates to FirestoreEmulatorProto, which holds the parsed protobuf file descriptor for
      // this service.
      return com.google.firestore.emulator.v1.FirestoreEmulatorProto.getDescriptor();
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // The lookup is by the short service name, without the package, so the string must match the
      // service name in the file descriptor.
      return getFileDescriptor().findServiceByName("FirestoreEmulator");
    }
  }

  /**
   * Schema supplier for the whole service. Only getServiceDescriptor attaches it.
   */
  private static final class FirestoreEmulatorFileDescriptorSupplier
      extends FirestoreEmulatorBaseDescriptorSupplier {
    FirestoreEmulatorFileDescriptorSupplier() {}
  }

  /**
   * Per-method supplier created inside each descriptor getter; it remembers only the method name
   * and resolves the protobuf descriptor when asked.
   */
  private static final class FirestoreEmulatorMethodDescriptorSupplier
      extends FirestoreEmulatorBaseDescriptorSupplier
      implements io.grpc.protobuf.ProtoMethodDescriptorSupplier {
    /**
     * The short method name, such as "ClearData", without the service prefix.
     */
    private final java.lang.String methodName;

    FirestoreEmulatorMethodDescriptorSupplier(java.lang.String methodName) {
      this.methodName = methodName;
    }

    @java.lang.Override
    public com.google.protobuf.Descriptors.MethodDescriptor getMethodDescriptor() {
      // Resolves the method within the service found by the base class, so a wrong name here
      // yields no matching descriptor.
      return getServiceDescriptor().findMethodByName(methodName);
    }
  }

  /**
   * Cached service descriptor, published once under the class lock like the method descriptors.
   */
  private static volatile io.grpc.ServiceDescriptor serviceDescriptor;

  /**
   * Both client tooling and bindService use this; the first call also forces all seven method
   * descriptors to be built.
   */
  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    io.grpc.ServiceDescriptor result = serviceDescriptor;
    if (result == null) {
      // The getter calls below synchronise on this same class object. Java monitors are reentrant,
      // so the nested locking does not deadlock.
      synchronized (FirestoreEmulatorGrpc.class) {
        result = serviceDescriptor;
        if (result == null) {
          // All seven descriptors share SERVICE_NAME as their prefix, so they belong to this
          // service. Adding an RPC means adding its getter call here too, or bindService would
          // register a method the service descriptor does not list.
          serviceDescriptor = result = io.grpc.ServiceDescriptor.newBuilder(SERVICE_NAME)
              .setSchemaDescriptor(new FirestoreEmulatorFileDescriptorSupplier())
              .addMethod(getSetSecurityRulesMethod())
              .addMethod(getGetSecurityRulesMethod())
              .addMethod(getClearDataMethod())
              .addMethod(getExportDataMethod())
              .addMethod(getGetIndexUsageMethod())
              .addMethod(getGetRuleCoverageMethod())
              .addMethod(getCreateTriggerMethod())
              .build();
        }
      }
    }
    // Returns the local copy, which is non-null whether it came from the fast path or was just
    // built.
    return result;
  }
}
