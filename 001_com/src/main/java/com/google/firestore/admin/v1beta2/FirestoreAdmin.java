/*
 * Connects the FirestoreAdmin service and its nine calls on indexes, fields and document export
 * and import to an RPC framework, on both the client and the server side. On the client, Stub
 * pairs each call with a per-stub MethodDef and offers it three ways: blocking, with a callback,
 * or as an RpcFuture through futureInterface(). On the server, ServiceParameters registers one
 * handler per method name; each handler asks a Provider for the implementation on every request
 * and casts the incoming MessageLite to that method's request type. The stub creation filter is
 * static state that every stub reaches through the single shared stubDescriptor_. The newStub,
 * newService and newBlockingService factories are the entry points.
 */
package com.google.firestore.admin.v1beta2;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.inject.Providers;
import com.google.net.rpc3.RpcException;
import com.google.net.rpc3.client.RpcCallback;
import com.google.net.rpc3.client.RpcClientContext;
import com.google.net.rpc3.client.RpcDefaultStubCreationFilter;
import com.google.net.rpc3.client.RpcFuture;
import com.google.net.rpc3.client.RpcStub;
import com.google.net.rpc3.client.RpcStubCreationFilter;
import com.google.net.rpc3.client.RpcStubDescriptor;
import com.google.net.rpc3.client.RpcStubParameters;
import com.google.net.rpc3.impl.RpcUtil;
import com.google.net.rpc3.impl.server.RpcApplicationHandler;
import com.google.net.rpc3.impl.server.RpcBlockingApplicationHandler;
import com.google.net.rpc3.server.RpcServerContext;
import com.google.net.rpc3.server.RpcServiceMethodParameters;
import com.google.protobuf.MessageLite;

import javax.inject.Provider;

/**
 * RPC client stub and service bindings for the FirestoreAdmin service.
 */
@SuppressWarnings("unchecked")
public final class FirestoreAdmin
{
  /**
   * Only the static members and nested types are meant to be used, and the private constructor
   * keeps this holder class from being instantiated.
   */
  private FirestoreAdmin() {}

  /** Methods of the FirestoreAdmin service. */
  public enum Method {
    // creates a composite index.
    // request type: CreateIndexRequest
    // response type: google.longrunning.Operation
    CreateIndex,
    // lists composite indexes.
    // request type: ListIndexesRequest
    // response type: ListIndexesResponse
    ListIndexes,
    // gets a composite index.
    // request type: GetIndexRequest
    // response type: Index
    GetIndex,
    // deletes a composite index.
    // request type: DeleteIndexRequest
    // response type: google.protobuf.Empty
    DeleteIndex,
    // gets a Field.
    // request type: GetFieldRequest
    // response type: Field
    GetField,
    // updates a field configuration.
    // request type: UpdateFieldRequest
    // response type: google.longrunning.Operation
    UpdateField,
    // lists field configurations.
    // request type: ListFieldsRequest
    // response type: ListFieldsResponse
    ListFields,
    // exports documents.
    // request type: ExportDocumentsRequest
    // response type: google.longrunning.Operation
    ExportDocuments,
    // imports documents.
    // request type: ImportDocumentsRequest
    // response type: google.longrunning.Operation
    ImportDocuments
  }

  /** Streams of the FirestoreAdmin service; it has none. */
  public enum Streams
  {
    /**
     * The semicolon closes an empty constant list, so Streams.values() is empty, and any constant
     * added later must go before it.
     */
    ;
  }

  /**
   * Every stub reaches this through stubDescriptor_. It is volatile so that a filter stored by
   * setStubCreationFilter on one thread is visible to reads on other threads without locking. It
   * starts as a default filter and is never null.
   */
  private static volatile RpcStubCreationFilter stubCreationFilter_ =
      new RpcDefaultStubCreationFilter();

  /**
   * A null argument installs a fresh RpcDefaultStubCreationFilter in place of null, so
   * getStubCreationFilter never returns null. The setting is static, so it is seen through the one
   * descriptor that every Stub instance is built with, not per stub.
   */
  public static void setStubCreationFilter(RpcStubCreationFilter stubCreationFilter) {
    stubCreationFilter_ = stubCreationFilter != null ? stubCreationFilter : new RpcDefaultStubCreationFilter();
  }

  /**
   * Both Stub constructors pass this one instance to the superclass, so every stub of this service
   * shares the same filter lookup, failure detection delay and default service name.
   */
  private static final RpcStubDescriptor stubDescriptor_ =
      new RpcStubDescriptor() {
        @Override
        public RpcStubCreationFilter getStubCreationFilter() {
          // Reads the volatile field on each call instead of capturing it when the class loads, so
          // the value returned is whatever setStubCreationFilter stored last.
          return stubCreationFilter_;
        }

        @Override
        public double getFailureDetectionDelay() {
          return -1.0;
        }

        @Override
        public String getDefaultServiceName() {
          // The same literal is passed to the ServiceParameters superclass and used by
          // getServiceDescriptor to find the service, so renaming the service means changing all
          // three.
          return "FirestoreAdmin";
        }
      };

  /**
   * Get the generated stub descriptor object, to be used when creating stub subclasses
   * @return The stub descriptor
   */
  public static RpcStubDescriptor getStubDescriptor() {
    // Returns the single static descriptor, the same object the Stub constructors use, so stub
    // subclasses built from it share the global filter setting.
    return stubDescriptor_;
  }

  /**
   * Get the generated service descriptor object.
   * @return Generated descriptor
   */
  public static com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
    // Looks the service up by name in FirestoreAdminProto's file descriptor. Protobuf's
    // findServiceByName returns null when the file has no service of that name, so this string has
    // to agree with the proto definition.
    return FirestoreAdminProto.getDescriptor().findServiceByName("FirestoreAdmin");
  }

  /**
   * Client stub for the service.
   * @see ClientInterface
   */
  public static class Stub extends RpcStub implements ClientInterface {
    /**
     * The constructor is package-private, so code outside this package builds stubs through
     * newStub. Passing Method.class ties the stub to the nine constants of the Method enum.
     */
    Stub(RpcStubParameters params) {
      super(stubDescriptor_, params, Method.class);
    }

    /**
     * Passes the spec string through the inherited createParamsForVstub, then makes the same
     * superclass call as the other constructor, with the shared descriptor and Method.class.
     */
    Stub(java.lang.String stubSpec) {
      super(stubDescriptor_, createParamsForVstub(stubSpec), Method.class);
    }

    @Override
    public com.google.longrunning.Operation createIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.CreateIndexRequest request)
        throws RpcException {
      // The result of startBlockingRpc is cast to Operation. That cast relies on
      // CreateIndex_method_ using Operation's default instance as its response prototype, so the
      // two must be changed together.
      return (com.google.longrunning.Operation) startBlockingRpc(
          CreateIndex_method_,
          ctx,
          request,
          null);
    }

    @Override
    public com.google.firestore.admin.v1beta2.ListIndexesResponse listIndexes(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ListIndexesRequest request)
        throws RpcException {
      // Follows the same pattern as createIndex. ListIndexes_method_ supplies the method name and
      // the ListIndexesResponse prototype, and the cast here must name that same type.
      return (com.google.firestore.admin.v1beta2.ListIndexesResponse) startBlockingRpc(
          ListIndexes_method_,
          ctx,
          request,
          null);
    }

    @Override
    public com.google.firestore.admin.v1beta2.Index getIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.GetIndexRequest request)
        throws RpcException {
      // The cast target Index matches the prototype in GetIndex_method_. The response is the Index
      // message itself, not a wrapper like the one the list calls return.
      return (com.google.firestore.admin.v1beta2.Index) startBlockingRpc(
          GetIndex_method_,
          ctx,
          request,
          null);
    }

    @Override
    public com.google.protobuf.Empty deleteIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.DeleteIndexRequest request)
        throws RpcException {
      // The response type is protobuf Empty, which has no fields, so a caller learns only that the
      // call returned.
      return (com.google.protobuf.Empty) startBlockingRpc(
          DeleteIndex_method_,
          ctx,
          request,
          null);
    }

    @Override
    public com.google.firestore.admin.v1beta2.Field getField(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.GetFieldRequest request)
        throws RpcException {
      // Returns the Field message directly, and the cast target must match the Field prototype in
      // GetField_method_.
      return (com.google.firestore.admin.v1beta2.Field) startBlockingRpc(
          GetField_method_,
          ctx,
          request,
          null);
    }

    @Override
    public com.google.longrunning.Operation updateField(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.UpdateFieldRequest request)
        throws RpcException {
      // UpdateField returns an Operation, as do CreateIndex, ExportDocuments and ImportDocuments.
      // All four MethodDefs use Operation's default instance, so all four casts are to Operation.
      return (com.google.longrunning.Operation) startBlockingRpc(
          UpdateField_method_,
          ctx,
          request,
          null);
    }

    @Override
    public com.google.firestore.admin.v1beta2.ListFieldsResponse listFields(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ListFieldsRequest request)
        throws RpcException {
      // The ListFieldsResponse cast pairs with the prototype in ListFields_method_, in the same
      // way listIndexes pairs with ListIndexes_method_.
      return (com.google.firestore.admin.v1beta2.ListFieldsResponse) startBlockingRpc(
          ListFields_method_,
          ctx,
          request,
          null);
    }

    @Override
    public com.google.longrunning.Operation exportDocuments(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ExportDocumentsRequest request)
        throws RpcException {
      // Shares Operation as its response type with the other three operation-returning calls, so
      // only the MethodDef passed here tells them apart.
      return (com.google.longrunning.Operation) startBlockingRpc(
          ExportDocuments_method_,
          ctx,
          request,
          null);
    }

    @Override
    public com.google.longrunning.Operation importDocuments(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ImportDocumentsRequest request)
        throws RpcException {
      // Every blocking call in this stub passes null as its final argument, in the position where
      // the callback overloads pass their callback.
      return (com.google.longrunning.Operation) startBlockingRpc(
          ImportDocuments_method_,
          ctx,
          request,
          null);
    }


    @Override
    public void createIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.CreateIndexRequest request,
        RpcCallback<com.google.longrunning.Operation> callback) {
      // Unlike the blocking overload, this one returns nothing and declares no RpcException. The
      // Operation response can reach the caller only through the callback argument.
      startNonBlockingRpc(
          CreateIndex_method_,
          ctx,
          request,
          callback);
    }

    @Override
    public void listIndexes(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ListIndexesRequest request,
        RpcCallback<com.google.firestore.admin.v1beta2.ListIndexesResponse> callback) {
      // Passes the caller's callback in the slot where the blocking overload passes null. The
      // callback's ListIndexesResponse type must agree with the prototype in ListIndexes_method_.
      startNonBlockingRpc(
          ListIndexes_method_,
          ctx,
          request,
          callback);
    }

    @Override
    public void getIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.GetIndexRequest request,
        RpcCallback<com.google.firestore.admin.v1beta2.Index> callback) {
      // Uses the same MethodDef as the blocking getIndex, so both overloads send the same method
      // name and expect the same Index response.
      startNonBlockingRpc(
          GetIndex_method_,
          ctx,
          request,
          callback);
    }

    @Override
    public void deleteIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.DeleteIndexRequest request,
        RpcCallback<com.google.protobuf.Empty> callback) {
      // The callback is typed on Empty, which matches DeleteIndex_method_'s response prototype.
      startNonBlockingRpc(
          DeleteIndex_method_,
          ctx,
          request,
          callback);
    }

    @Override
    public void getField(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.GetFieldRequest request,
        RpcCallback<com.google.firestore.admin.v1beta2.Field> callback) {
      // Shares GetField_method_ with the blocking getField and with the future form, so all three
      // forms of the call stay in step.
      startNonBlockingRpc(
          GetField_method_,
          ctx,
          request,
          callback);
    }

    @Override
    public void updateField(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.UpdateFieldRequest request,
        RpcCallback<com.google.longrunning.Operation> callback) {
      // The callback receives an Operation, the same response type that the blocking updateField
      // casts to.
      startNonBlockingRpc(
          UpdateField_method_,
          ctx,
          request,
          callback);
    }

    @Override
    public void listFields(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ListFieldsRequest request,
        RpcCallback<com.google.firestore.admin.v1beta2.ListFieldsResponse> callback) {
      // The ListFieldsResponse type parameter on the callback must match the prototype in
      // ListFields_method_.
      startNonBlockingRpc(
          ListFields_method_,
          ctx,
          request,
          callback);
    }

    @Override
    public void exportDocuments(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ExportDocumentsRequest request,
        RpcCallback<com.google.longrunning.Operation> callback) {
      // Identical in shape to importDocuments below; the only difference between the two is the
      // MethodDef passed in.
      startNonBlockingRpc(
          ExportDocuments_method_,
          ctx,
          request,
          callback);
    }

    @Override
    public void importDocuments(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ImportDocumentsRequest request,
        RpcCallback<com.google.longrunning.Operation> callback) {
      // Passes the caller's callback through unchanged, so this stub adds no wrapping around how
      // the result is delivered.
      startNonBlockingRpc(
          ImportDocuments_method_,
          ctx,
          request,
          callback);
    }


    /**
     * Returns the one FutureInterface created together with this stub, so repeated calls give the
     * same object, and its calls go through this stub's startNonBlockingRpc.
     */
    public FutureInterface futureInterface() {
      return futureInterface;
    }

    /**
     * This anonymous inner class is bound to the enclosing stub. It is initialized before the
     * MethodDef fields below, which works because each method reads those fields through Stub.this
     * only when the method is called.
     */
    private final FutureInterface futureInterface = new FutureInterface() {
      @Override
      public RpcFuture<com.google.longrunning.Operation> createIndex(
          RpcClientContext ctx,
          com.google.firestore.admin.v1beta2.CreateIndexRequest request) {
        // Creates a new future for each call. It is handed to startNonBlockingRpc in the position
        // where the callback overloads pass an RpcCallback, so it receives the call's outcome; ctx
        // is passed to the future as well.
        RpcFutureImpl<com.google.longrunning.Operation> result =
            new RpcFutureImpl<com.google.longrunning.Operation>(ctx);

        // Stub.this is needed because, inside this anonymous class, a bare this names the
        // FutureInterface, which has no startNonBlockingRpc.
        Stub.this.startNonBlockingRpc(
            CreateIndex_method_, ctx, request, result);
        // The future is returned once startNonBlockingRpc has been called, and the caller reads
        // the Operation from it.
        return result;
      }

      @Override
      public RpcFuture<com.google.firestore.admin.v1beta2.ListIndexesResponse> listIndexes(
          RpcClientContext ctx,
          com.google.firestore.admin.v1beta2.ListIndexesRequest request) {
        RpcFutureImpl<com.google.firestore.admin.v1beta2.ListIndexesResponse> result =
            new RpcFutureImpl<com.google.firestore.admin.v1beta2.ListIndexesResponse>(ctx);

        Stub.this.startNonBlockingRpc(
            ListIndexes_method_, ctx, request, result);
        return result;
      }

      @Override
      public RpcFuture<com.google.firestore.admin.v1beta2.Index> getIndex(
          RpcClientContext ctx,
          com.google.firestore.admin.v1beta2.GetIndexRequest request) {
        // A future typed on Index, the same type as the blocking getIndex's cast and the callback
        // form's parameter.
        RpcFutureImpl<com.google.firestore.admin.v1beta2.Index> result =
            new RpcFutureImpl<com.google.firestore.admin.v1beta2.Index>(ctx);

        Stub.this.startNonBlockingRpc(
            GetIndex_method_, ctx, request, result);
        return result;
      }

      @Override
      public RpcFuture<com.google.protobuf.Empty> deleteIndex(
          RpcClientContext ctx,
          com.google.firestore.admin.v1beta2.DeleteIndexRequest request) {
        // An Empty-typed future: when it completes it carries no data, only the outcome of
        // DeleteIndex.
        RpcFutureImpl<com.google.protobuf.Empty> result =
            new RpcFutureImpl<com.google.protobuf.Empty>(ctx);

        Stub.this.startNonBlockingRpc(
            DeleteIndex_method_, ctx, request, result);
        return result;
      }

      @Override
      public RpcFuture<com.google.firestore.admin.v1beta2.Field> getField(
          RpcClientContext ctx,
          com.google.firestore.admin.v1beta2.GetFieldRequest request) {
        RpcFutureImpl<com.google.firestore.admin.v1beta2.Field> result =
            new RpcFutureImpl<com.google.firestore.admin.v1beta2.Field>(ctx);

        Stub.this.startNonBlockingRpc(
            GetField_method_, ctx, request, result);
        return result;
      }

      @Override
      public RpcFuture<com.google.longrunning.Operation> updateField(
          RpcClientContext ctx,
          com.google.firestore.admin.v1beta2.UpdateFieldRequest request) {
        RpcFutureImpl<com.google.longrunning.Operation> result =
            new RpcFutureImpl<com.google.longrunning.Operation>(ctx);

        Stub.this.startNonBlockingRpc(
            UpdateField_method_, ctx, request, result);
        return result;
      }

      @Override
      public RpcFuture<com.google.firestore.admin.v1beta2.ListFieldsResponse> listFields(
          RpcClientContext ctx,
          com.google.firestore.admin.v1beta2.ListFieldsRequest request) {
        RpcFutureImpl<com.google.firestore.admin.v1beta2.ListFieldsResponse> result =
            new RpcFutureImpl<com.google.firestore.admin.v1beta2.ListFieldsResponse>(ctx);

        Stub.this.startNonBlockingRpc(
            ListFields_method_, ctx, request, result);
        return result;
      }

      @Override
      public RpcFuture<com.google.longrunning.Operation> exportDocuments(
          RpcClientContext ctx,
          com.google.firestore.admin.v1beta2.ExportDocumentsRequest request) {
        RpcFutureImpl<com.google.longrunning.Operation> result =
            new RpcFutureImpl<com.google.longrunning.Operation>(ctx);

        Stub.this.startNonBlockingRpc(
            ExportDocuments_method_, ctx, request, result);
        return result;
      }

      @Override
      public RpcFuture<com.google.longrunning.Operation> importDocuments(
          RpcClientContext ctx,
          com.google.firestore.admin.v1beta2.ImportDocumentsRequest request) {
        RpcFutureImpl<com.google.longrunning.Operation> result =
            new RpcFutureImpl<com.google.longrunning.Operation>(ctx);

        // Every future method follows the same three steps: create a future, start the call with
        // this stub's MethodDef, and return the future. A new service method needs a matching
        // block here, in both stub overloads, and in both server export methods.
        Stub.this.startNonBlockingRpc(
            ImportDocuments_method_, ctx, request, result);
        return result;
      }

    };

    /**
     * These are instance fields, so each stub builds its own nine MethodDefs through the inherited
     * newMethodDef. The arguments are the method name, the proto package, the Method constant and
     * the response type's default instance, and the name and package strings are the same ones
     * ServiceParameters uses when it registers the method.
     */
    protected final RpcStub.MethodDef CreateIndex_method_ =
      newMethodDef(
        "CreateIndex",
        "google.firestore.admin.v1beta2",
        Method.CreateIndex,
        com.google.longrunning.Operation.getDefaultInstance(),
        null);
    /**
     * The response prototype here, ListIndexesResponse, is the type the blocking listIndexes casts
     * to and the type the callback and future overloads are parameterized with.
     */
    protected final RpcStub.MethodDef ListIndexes_method_ =
      newMethodDef(
        "ListIndexes",
        "google.firestore.admin.v1beta2",
        Method.ListIndexes,
        com.google.firestore.admin.v1beta2.ListIndexesResponse.getDefaultInstance(),
        null);
    /**
     * The Index default instance becomes the response prototype, in line with the server's
     * registration of GetIndex.
     */
    protected final RpcStub.MethodDef GetIndex_method_ =
      newMethodDef(
        "GetIndex",
        "google.firestore.admin.v1beta2",
        Method.GetIndex,
        com.google.firestore.admin.v1beta2.Index.getDefaultInstance(),
        null);
    /**
     * Uses protobuf Empty's default instance as the response prototype, which matches the server's
     * registration of DeleteIndex.
     */
    protected final RpcStub.MethodDef DeleteIndex_method_ =
      newMethodDef(
        "DeleteIndex",
        "google.firestore.admin.v1beta2",
        Method.DeleteIndex,
        com.google.protobuf.Empty.getDefaultInstance(),
        null);
    protected final RpcStub.MethodDef GetField_method_ =
      newMethodDef(
        "GetField",
        "google.firestore.admin.v1beta2",
        Method.GetField,
        com.google.firestore.admin.v1beta2.Field.getDefaultInstance(),
        null);
    /**
     * Uses the Operation prototype, shared with CreateIndex, ExportDocuments and ImportDocuments;
     * the Method constant and name string are what distinguish them.
     */
    protected final RpcStub.MethodDef UpdateField_method_ =
      newMethodDef(
        "UpdateField",
        "google.firestore.admin.v1beta2",
        Method.UpdateField,
        com.google.longrunning.Operation.getDefaultInstance(),
        null);
    /**
     * The ListFieldsResponse prototype here and the one in the server's ListFields registration
     * must name the same message type.
     */
    protected final RpcStub.MethodDef ListFields_method_ =
      newMethodDef(
        "ListFields",
        "google.firestore.admin.v1beta2",
        Method.ListFields,
        com.google.firestore.admin.v1beta2.ListFieldsResponse.getDefaultInstance(),
        null);
    protected final RpcStub.MethodDef ExportDocuments_method_ =
      newMethodDef(
        "ExportDocuments",
        "google.firestore.admin.v1beta2",
        Method.ExportDocuments,
        com.google.longrunning.Operation.getDefaultInstance(),
        null);
    /**
     * The last of the nine definitions. A new service method would need a new Method constant and
     * a MethodDef here under the same name.
     */
    protected final RpcStub.MethodDef ImportDocuments_method_ =
      newMethodDef(
        "ImportDocuments",
        "google.firestore.admin.v1beta2",
        Method.ImportDocuments,
        com.google.longrunning.Operation.getDefaultInstance(),
        null);

  }

  /**
   * Call this to create a new strongly-typed stub for the service.
   * @param parameters Stub parameters
   * @return A newly allocated stub using the supplied parameters.
   */
  public static Stub newStub(RpcStubParameters parameters) {
    // Each call allocates a new Stub and nothing is cached, while every stub shares the static
    // descriptor and its filter.
    return new Stub(parameters);
  }

  /**
   * Creates a stub from a service spec string.
   * @param serviceUrl Service spec
   * @return A newly allocated stub
   */
  public static Stub newStub(String serviceUrl) {
    // Works like the parameters overload, except that the spec string is turned into parameters
    // inside the Stub constructor.
    return new Stub(serviceUrl);
  }

  /**
   * Client calls, as Stub implements them: a blocking and a callback overload for each method.
   */
  public interface ClientInterface {
    /**
     * This is the blocking form, which returns the typed response and may throw RpcException. Each
     * method name has this form and a callback form, for eighteen methods in all.
     */
    public com.google.longrunning.Operation createIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.CreateIndexRequest request)
        throws RpcException;

    public com.google.firestore.admin.v1beta2.ListIndexesResponse listIndexes(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ListIndexesRequest request)
        throws RpcException;

    public com.google.firestore.admin.v1beta2.Index getIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.GetIndexRequest request)
        throws RpcException;

    public com.google.protobuf.Empty deleteIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.DeleteIndexRequest request)
        throws RpcException;

    public com.google.firestore.admin.v1beta2.Field getField(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.GetFieldRequest request)
        throws RpcException;

    public com.google.longrunning.Operation updateField(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.UpdateFieldRequest request)
        throws RpcException;

    public com.google.firestore.admin.v1beta2.ListFieldsResponse listFields(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ListFieldsRequest request)
        throws RpcException;

    public com.google.longrunning.Operation exportDocuments(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ExportDocumentsRequest request)
        throws RpcException;

    public com.google.longrunning.Operation importDocuments(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ImportDocumentsRequest request)
        throws RpcException;

    /**
     * The callback forms return nothing and declare no checked exception; Stub implements them
     * with startNonBlockingRpc.
     */
    public void createIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.CreateIndexRequest request,
        RpcCallback<com.google.longrunning.Operation> callback);

    public void listIndexes(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ListIndexesRequest request,
        RpcCallback<com.google.firestore.admin.v1beta2.ListIndexesResponse> callback);

    public void getIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.GetIndexRequest request,
        RpcCallback<com.google.firestore.admin.v1beta2.Index> callback);

    public void deleteIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.DeleteIndexRequest request,
        RpcCallback<com.google.protobuf.Empty> callback);

    public void getField(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.GetFieldRequest request,
        RpcCallback<com.google.firestore.admin.v1beta2.Field> callback);

    public void updateField(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.UpdateFieldRequest request,
        RpcCallback<com.google.longrunning.Operation> callback);

    public void listFields(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ListFieldsRequest request,
        RpcCallback<com.google.firestore.admin.v1beta2.ListFieldsResponse> callback);

    public void exportDocuments(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ExportDocumentsRequest request,
        RpcCallback<com.google.longrunning.Operation> callback);

    public void importDocuments(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ImportDocumentsRequest request,
        RpcCallback<com.google.longrunning.Operation> callback);
  }

  /**
   * Non-blocking server interface; implementations reply through the server context.
   */
  public interface ServerInterface {
    /**
     * Called by the handler that exportMethodsForService registers under CreateIndex, with the
     * incoming MessageLite already cast to CreateIndexRequest.
     */
    public void createIndex(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.CreateIndexRequest request);

    public void listIndexes(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ListIndexesRequest request);

    public void getIndex(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.GetIndexRequest request);

    public void deleteIndex(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.DeleteIndexRequest request);

    public void getField(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.GetFieldRequest request);

    public void updateField(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.UpdateFieldRequest request);

    public void listFields(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ListFieldsRequest request);

    public void exportDocuments(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ExportDocumentsRequest request);

    public void importDocuments(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ImportDocumentsRequest request);
  }

  /**
   * Blocking server interface; implementations return the response.
   */
  public interface BlockingServerInterface {
    /**
     * Called by the blocking handler registered under CreateIndex, and the Operation returned here
     * becomes that handler's return value.
     */
    public com.google.longrunning.Operation createIndex(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.CreateIndexRequest request)
      throws RpcException;

    public com.google.firestore.admin.v1beta2.ListIndexesResponse listIndexes(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ListIndexesRequest request)
      throws RpcException;

    public com.google.firestore.admin.v1beta2.Index getIndex(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.GetIndexRequest request)
      throws RpcException;

    public com.google.protobuf.Empty deleteIndex(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.DeleteIndexRequest request)
      throws RpcException;

    public com.google.firestore.admin.v1beta2.Field getField(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.GetFieldRequest request)
      throws RpcException;

    public com.google.longrunning.Operation updateField(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.UpdateFieldRequest request)
      throws RpcException;

    public com.google.firestore.admin.v1beta2.ListFieldsResponse listFields(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ListFieldsRequest request)
      throws RpcException;

    public com.google.longrunning.Operation exportDocuments(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ExportDocumentsRequest request)
      throws RpcException;

    public com.google.longrunning.Operation importDocuments(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ImportDocumentsRequest request)
      throws RpcException;

  }

  /**
   * Client calls that return an RpcFuture for the response.
   */
  @ThreadSafe
  public interface FutureInterface
  {
    /**
     * Stub implements this interface through its futureInterface field, where each method starts
     * the call and returns a new RpcFutureImpl.
     */
    public RpcFuture<com.google.longrunning.Operation> createIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.CreateIndexRequest request);

    public RpcFuture<com.google.firestore.admin.v1beta2.ListIndexesResponse> listIndexes(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ListIndexesRequest request);

    public RpcFuture<com.google.firestore.admin.v1beta2.Index> getIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.GetIndexRequest request);

    public RpcFuture<com.google.protobuf.Empty> deleteIndex(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.DeleteIndexRequest request);

    public RpcFuture<com.google.firestore.admin.v1beta2.Field> getField(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.GetFieldRequest request);

    public RpcFuture<com.google.longrunning.Operation> updateField(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.UpdateFieldRequest request);

    public RpcFuture<com.google.firestore.admin.v1beta2.ListFieldsResponse> listFields(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ListFieldsRequest request);

    public RpcFuture<com.google.longrunning.Operation> exportDocuments(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ExportDocumentsRequest request);

    public RpcFuture<com.google.longrunning.Operation> importDocuments(
        RpcClientContext ctx,
        com.google.firestore.admin.v1beta2.ImportDocumentsRequest request);

  }

  /**
   * Base implementation that reports every method as not implemented.
   * @see ServerInterface
   */
  public static abstract class BaseServerImpl implements ServerInterface {
    /**
     * The class has no abstract members but is declared abstract, so it must be subclassed. A
     * subclass overrides the methods it supports, and the rest hand ctx to
     * RpcUtil.serviceMethodNotImplemented.
     */
    @Override
    public void createIndex(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.CreateIndexRequest request) {

      // The request is ignored and only ctx is passed on, so the not-implemented answer is the
      // same whatever the request contains.
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void listIndexes(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ListIndexesRequest request) {

      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void getIndex(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.GetIndexRequest request) {

      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void deleteIndex(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.DeleteIndexRequest request) {

      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void getField(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.GetFieldRequest request) {

      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void updateField(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.UpdateFieldRequest request) {

      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void listFields(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ListFieldsRequest request) {

      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void exportDocuments(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ExportDocumentsRequest request) {

      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    @Override
    public void importDocuments(
      RpcServerContext ctx,
      com.google.firestore.admin.v1beta2.ImportDocumentsRequest request) {

      RpcUtil.serviceMethodNotImplemented(ctx);
    }

  }

  /**
   * Base implementation that reports every method as not implemented and returns null.
   * @see BlockingServerInterface
   */
  public static abstract class BaseBlockingServerImpl implements BlockingServerInterface {
    /**
     * Follows the same approach as BaseServerImpl, except that each method here must also return a
     * response, which is why null follows the not-implemented call.
     */
    @Override
    public com.google.longrunning.Operation createIndex(
        RpcServerContext ctx,
        com.google.firestore.admin.v1beta2.CreateIndexRequest request)
        throws RpcException {

      RpcUtil.serviceMethodNotImplemented(ctx);
      // This null is what handleBlockingRequest returns for the method when a subclass does not
      // override it.
      return null;
    }

    @Override
    public com.google.firestore.admin.v1beta2.ListIndexesResponse listIndexes(
        RpcServerContext ctx,
        com.google.firestore.admin.v1beta2.ListIndexesRequest request)
        throws RpcException {

      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public com.google.firestore.admin.v1beta2.Index getIndex(
        RpcServerContext ctx,
        com.google.firestore.admin.v1beta2.GetIndexRequest request)
        throws RpcException {

      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public com.google.protobuf.Empty deleteIndex(
        RpcServerContext ctx,
        com.google.firestore.admin.v1beta2.DeleteIndexRequest request)
        throws RpcException {

      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public com.google.firestore.admin.v1beta2.Field getField(
        RpcServerContext ctx,
        com.google.firestore.admin.v1beta2.GetFieldRequest request)
        throws RpcException {

      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public com.google.longrunning.Operation updateField(
        RpcServerContext ctx,
        com.google.firestore.admin.v1beta2.UpdateFieldRequest request)
        throws RpcException {

      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public com.google.firestore.admin.v1beta2.ListFieldsResponse listFields(
        RpcServerContext ctx,
        com.google.firestore.admin.v1beta2.ListFieldsRequest request)
        throws RpcException {

      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public com.google.longrunning.Operation exportDocuments(
        RpcServerContext ctx,
        com.google.firestore.admin.v1beta2.ExportDocumentsRequest request)
        throws RpcException {

      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    @Override
    public com.google.longrunning.Operation importDocuments(
        RpcServerContext ctx,
        com.google.firestore.admin.v1beta2.ImportDocumentsRequest request)
        throws RpcException {

      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

  }

  /**
   * Service registration for the FirestoreAdmin methods, with per-method parameters.
   */
  public static final class ServiceParameters extends com.google.net.rpc3.server.RpcServiceParameters {
    /**
     * One parameters object per method is created with each ServiceParameters instance. Both
     * export methods pass the same field for a given method name, and the getMethod_ getters
     * return these same objects.
     */
    private final com.google.net.rpc3.server.RpcServiceMethodParameters CreateIndex_parameters_ =
        new com.google.net.rpc3.server.RpcServiceMethodParameters();
    private final com.google.net.rpc3.server.RpcServiceMethodParameters ListIndexes_parameters_ =
        new com.google.net.rpc3.server.RpcServiceMethodParameters();
    private final com.google.net.rpc3.server.RpcServiceMethodParameters GetIndex_parameters_ =
        new com.google.net.rpc3.server.RpcServiceMethodParameters();
    private final com.google.net.rpc3.server.RpcServiceMethodParameters DeleteIndex_parameters_ =
        new com.google.net.rpc3.server.RpcServiceMethodParameters();
    private final com.google.net.rpc3.server.RpcServiceMethodParameters GetField_parameters_ =
        new com.google.net.rpc3.server.RpcServiceMethodParameters();
    private final com.google.net.rpc3.server.RpcServiceMethodParameters UpdateField_parameters_ =
        new com.google.net.rpc3.server.RpcServiceMethodParameters();
    private final com.google.net.rpc3.server.RpcServiceMethodParameters ListFields_parameters_ =
        new com.google.net.rpc3.server.RpcServiceMethodParameters();
    private final com.google.net.rpc3.server.RpcServiceMethodParameters ExportDocuments_parameters_ =
        new com.google.net.rpc3.server.RpcServiceMethodParameters();
    private final com.google.net.rpc3.server.RpcServiceMethodParameters ImportDocuments_parameters_ =
        new com.google.net.rpc3.server.RpcServiceMethodParameters();


    /**
     * The constructor is private, so instances come only from newService or newBlockingService,
     * each of which calls exactly one export method right after construction.
     */
    private ServiceParameters() {
      super("FirestoreAdmin");
      // This package string is the same one each client MethodDef is built with.
      setProtoPackageName("google.firestore.admin.v1beta2");
    }

    /**
     * Registers nine non-blocking handlers, one per block. Each handler captures the Provider and
     * calls get() on every request rather than once here, so a Provider that returns different
     * objects gives each request its own implementation. Returns this so that newService can
     * return the result directly.
     */
    private ServiceParameters exportMethodsForService(final Provider<? extends ServerInterface> service) {
      {
        // Each handler is an anonymous RpcApplicationHandler that casts the MessageLite to the
        // method's request type and forwards it along with ctx. Because the handler returns void,
        // any reply has to go through ctx.
        RpcApplicationHandler applicationHandler = new RpcApplicationHandler() {
          @Override
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            // The cast relies on the CreateIndexRequest default instance passed to registerMethod
            // below as the request prototype; if the two differed, this line would throw
            // ClassCastException.
            service.get().createIndex(ctx, (com.google.firestore.admin.v1beta2.CreateIndexRequest) request);
          }
        };
        // The arguments are the method name, the request prototype, the response prototype, null,
        // this method's parameters object and the handler. The name and response prototype mirror
        // CreateIndex_method_ on the client side.
        registerMethod("CreateIndex",
            com.google.firestore.admin.v1beta2.CreateIndexRequest.getDefaultInstance(),
            com.google.longrunning.Operation.getDefaultInstance(),
            null,
            CreateIndex_parameters_,
            applicationHandler);
      }
      {
        RpcApplicationHandler applicationHandler = new RpcApplicationHandler() {
          @Override
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            // Performs the same cast and forward as the CreateIndex block, here for
            // ListIndexesRequest.
            service.get().listIndexes(ctx, (com.google.firestore.admin.v1beta2.ListIndexesRequest) request);
          }
        };
        registerMethod("ListIndexes",
            com.google.firestore.admin.v1beta2.ListIndexesRequest.getDefaultInstance(),
            com.google.firestore.admin.v1beta2.ListIndexesResponse.getDefaultInstance(),
            null,
            ListIndexes_parameters_,
            applicationHandler);
      }
      {
        RpcApplicationHandler applicationHandler = new RpcApplicationHandler() {
          @Override
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            // Forwards to getIndex, and the response prototype registered below is the Index
            // message itself.
            service.get().getIndex(ctx, (com.google.firestore.admin.v1beta2.GetIndexRequest) request);
          }
        };
        registerMethod("GetIndex",
            com.google.firestore.admin.v1beta2.GetIndexRequest.getDefaultInstance(),
            com.google.firestore.admin.v1beta2.Index.getDefaultInstance(),
            null,
            GetIndex_parameters_,
            applicationHandler);
      }
      {
        RpcApplicationHandler applicationHandler = new RpcApplicationHandler() {
          @Override
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            // DeleteIndex registers Empty as its response prototype, which matches the client's
            // DeleteIndex_method_.
            service.get().deleteIndex(ctx, (com.google.firestore.admin.v1beta2.DeleteIndexRequest) request);
          }
        };
        registerMethod("DeleteIndex",
            com.google.firestore.admin.v1beta2.DeleteIndexRequest.getDefaultInstance(),
            com.google.protobuf.Empty.getDefaultInstance(),
            null,
            DeleteIndex_parameters_,
            applicationHandler);
      }
      {
        RpcApplicationHandler applicationHandler = new RpcApplicationHandler() {
          @Override
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            // Forwards to getField after casting to GetFieldRequest, the type given as the request
            // prototype below.
            service.get().getField(ctx, (com.google.firestore.admin.v1beta2.GetFieldRequest) request);
          }
        };
        registerMethod("GetField",
            com.google.firestore.admin.v1beta2.GetFieldRequest.getDefaultInstance(),
            com.google.firestore.admin.v1beta2.Field.getDefaultInstance(),
            null,
            GetField_parameters_,
            applicationHandler);
      }
      {
        RpcApplicationHandler applicationHandler = new RpcApplicationHandler() {
          @Override
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            // One of the four methods registered with the Operation response prototype.
            service.get().updateField(ctx, (com.google.firestore.admin.v1beta2.UpdateFieldRequest) request);
          }
        };
        registerMethod("UpdateField",
            com.google.firestore.admin.v1beta2.UpdateFieldRequest.getDefaultInstance(),
            com.google.longrunning.Operation.getDefaultInstance(),
            null,
            UpdateField_parameters_,
            applicationHandler);
      }
      {
        RpcApplicationHandler applicationHandler = new RpcApplicationHandler() {
          @Override
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().listFields(ctx, (com.google.firestore.admin.v1beta2.ListFieldsRequest) request);
          }
        };
        registerMethod("ListFields",
            com.google.firestore.admin.v1beta2.ListFieldsRequest.getDefaultInstance(),
            com.google.firestore.admin.v1beta2.ListFieldsResponse.getDefaultInstance(),
            null,
            ListFields_parameters_,
            applicationHandler);
      }
      {
        RpcApplicationHandler applicationHandler = new RpcApplicationHandler() {
          @Override
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            // The cast to ExportDocumentsRequest pairs with the request prototype in the
            // registerMethod call just below.
            service.get().exportDocuments(ctx, (com.google.firestore.admin.v1beta2.ExportDocumentsRequest) request);
          }
        };
        registerMethod("ExportDocuments",
            com.google.firestore.admin.v1beta2.ExportDocumentsRequest.getDefaultInstance(),
            com.google.longrunning.Operation.getDefaultInstance(),
            null,
            ExportDocuments_parameters_,
            applicationHandler);
      }
      {
        RpcApplicationHandler applicationHandler = new RpcApplicationHandler() {
          @Override
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            // The last non-blocking handler; after this block every Method constant has a
            // registration under its own name.
            service.get().importDocuments(ctx, (com.google.firestore.admin.v1beta2.ImportDocumentsRequest) request);
          }
        };
        registerMethod("ImportDocuments",
            com.google.firestore.admin.v1beta2.ImportDocumentsRequest.getDefaultInstance(),
            com.google.longrunning.Operation.getDefaultInstance(),
            null,
            ImportDocuments_parameters_,
            applicationHandler);
      }

      // Returning this lets newService chain construction and export in a single expression.
      return this;
    }

    /**
     * This is the blocking counterpart of exportMethodsForService. It registers the same nine
     * names, prototypes and parameters objects, but each handler returns the implementation's
     * response instead of leaving the reply to ctx. The factories call only one of the two export
     * methods on any instance.
     */
    private ServiceParameters exportMethodsForBlockingService(final Provider<? extends BlockingServerInterface> service) {
      {
        // handleBlockingRequest declares RpcException, as the blocking interface methods do, and
        // nothing here catches it, so an implementation's exception passes straight out of the
        // handler.
        RpcBlockingApplicationHandler applicationHandler = new RpcBlockingApplicationHandler() {
          @Override
          public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request)
              throws RpcException {
            // Whatever the implementation returns is returned as the MessageLite response,
            // including the null from BaseBlockingServerImpl.
            return service.get().createIndex(ctx, (com.google.firestore.admin.v1beta2.CreateIndexRequest) request);
          }
        };
        // Uses CreateIndex_parameters_, the same object the non-blocking export uses, so settings
        // made through getMethod_CreateIndex apply whichever export path was taken.
        registerMethod("CreateIndex",
            com.google.firestore.admin.v1beta2.CreateIndexRequest.getDefaultInstance(),
            com.google.longrunning.Operation.getDefaultInstance(),
            null,
            CreateIndex_parameters_,
            applicationHandler);
      }
      {
        RpcBlockingApplicationHandler applicationHandler = new RpcBlockingApplicationHandler() {
          @Override
          public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request)
              throws RpcException {
            return service.get().listIndexes(ctx, (com.google.firestore.admin.v1beta2.ListIndexesRequest) request);
          }
        };
        registerMethod("ListIndexes",
            com.google.firestore.admin.v1beta2.ListIndexesRequest.getDefaultInstance(),
            com.google.firestore.admin.v1beta2.ListIndexesResponse.getDefaultInstance(),
            null,
            ListIndexes_parameters_,
            applicationHandler);
      }
      {
        RpcBlockingApplicationHandler applicationHandler = new RpcBlockingApplicationHandler() {
          @Override
          public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request)
              throws RpcException {
            return service.get().getIndex(ctx, (com.google.firestore.admin.v1beta2.GetIndexRequest) request);
          }
        };
        registerMethod("GetIndex",
            com.google.firestore.admin.v1beta2.GetIndexRequest.getDefaultInstance(),
            com.google.firestore.admin.v1beta2.Index.getDefaultInstance(),
            null,
            GetIndex_parameters_,
            applicationHandler);
      }
      {
        RpcBlockingApplicationHandler applicationHandler = new RpcBlockingApplicationHandler() {
          @Override
          public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request)
              throws RpcException {
            // Passes back the Empty that the implementation's deleteIndex returns.
            return service.get().deleteIndex(ctx, (com.google.firestore.admin.v1beta2.DeleteIndexRequest) request);
          }
        };
        registerMethod("DeleteIndex",
            com.google.firestore.admin.v1beta2.DeleteIndexRequest.getDefaultInstance(),
            com.google.protobuf.Empty.getDefaultInstance(),
            null,
            DeleteIndex_parameters_,
            applicationHandler);
      }
      {
        RpcBlockingApplicationHandler applicationHandler = new RpcBlockingApplicationHandler() {
          @Override
          public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request)
              throws RpcException {
            return service.get().getField(ctx, (com.google.firestore.admin.v1beta2.GetFieldRequest) request);
          }
        };
        registerMethod("GetField",
            com.google.firestore.admin.v1beta2.GetFieldRequest.getDefaultInstance(),
            com.google.firestore.admin.v1beta2.Field.getDefaultInstance(),
            null,
            GetField_parameters_,
            applicationHandler);
      }
      {
        RpcBlockingApplicationHandler applicationHandler = new RpcBlockingApplicationHandler() {
          @Override
          public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request)
              throws RpcException {
            // The Operation returned by updateField goes back unchanged as the response.
            return service.get().updateField(ctx, (com.google.firestore.admin.v1beta2.UpdateFieldRequest) request);
          }
        };
        registerMethod("UpdateField",
            com.google.firestore.admin.v1beta2.UpdateFieldRequest.getDefaultInstance(),
            com.google.longrunning.Operation.getDefaultInstance(),
            null,
            UpdateField_parameters_,
            applicationHandler);
      }
      {
        RpcBlockingApplicationHandler applicationHandler = new RpcBlockingApplicationHandler() {
          @Override
          public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request)
              throws RpcException {
            return service.get().listFields(ctx, (com.google.firestore.admin.v1beta2.ListFieldsRequest) request);
          }
        };
        registerMethod("ListFields",
            com.google.firestore.admin.v1beta2.ListFieldsRequest.getDefaultInstance(),
            com.google.firestore.admin.v1beta2.ListFieldsResponse.getDefaultInstance(),
            null,
            ListFields_parameters_,
            applicationHandler);
      }
      {
        RpcBlockingApplicationHandler applicationHandler = new RpcBlockingApplicationHandler() {
          @Override
          public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request)
              throws RpcException {
            return service.get().exportDocuments(ctx, (com.google.firestore.admin.v1beta2.ExportDocumentsRequest) request);
          }
        };
        registerMethod("ExportDocuments",
            com.google.firestore.admin.v1beta2.ExportDocumentsRequest.getDefaultInstance(),
            com.google.longrunning.Operation.getDefaultInstance(),
            null,
            ExportDocuments_parameters_,
            applicationHandler);
      }
      {
        RpcBlockingApplicationHandler applicationHandler = new RpcBlockingApplicationHandler() {
          @Override
          public MessageLite handleBlockingRequest(RpcServerContext ctx, MessageLite request)
              throws RpcException {
            // The last blocking handler, mirroring the final non-blocking block above, with the
            // same name, prototypes and parameters object.
            return service.get().importDocuments(ctx, (com.google.firestore.admin.v1beta2.ImportDocumentsRequest) request);
          }
        };
        registerMethod("ImportDocuments",
            com.google.firestore.admin.v1beta2.ImportDocumentsRequest.getDefaultInstance(),
            com.google.longrunning.Operation.getDefaultInstance(),
            null,
            ImportDocuments_parameters_,
            applicationHandler);
      }

      // Returned so that newBlockingService can chain construction and export.
      return this;
    }

    /** See: method createIndex() */
    public RpcServiceMethodParameters getMethod_CreateIndex() {
      // Returns the field itself rather than a copy, so changes made through it act on the same
      // object that was handed to registerMethod for CreateIndex.
      return CreateIndex_parameters_;
    }

    /** See: method listIndexes() */
    public RpcServiceMethodParameters getMethod_ListIndexes() {
      return ListIndexes_parameters_;
    }

    /** See: method getIndex() */
    public RpcServiceMethodParameters getMethod_GetIndex() {
      // Returns the object registered for GetIndex, shared by both export paths.
      return GetIndex_parameters_;
    }

    /** See: method deleteIndex() */
    public RpcServiceMethodParameters getMethod_DeleteIndex() {
      return DeleteIndex_parameters_;
    }

    /** See: method getField() */
    public RpcServiceMethodParameters getMethod_GetField() {
      return GetField_parameters_;
    }

    /** See: method updateField() */
    public RpcServiceMethodParameters getMethod_UpdateField() {
      return UpdateField_parameters_;
    }

    /** See: method listFields() */
    public RpcServiceMethodParameters getMethod_ListFields() {
      return ListFields_parameters_;
    }

    /** See: method exportDocuments() */
    public RpcServiceMethodParameters getMethod_ExportDocuments() {
      return ExportDocuments_parameters_;
    }

    /** See: method importDocuments() */
    public RpcServiceMethodParameters getMethod_ImportDocuments() {
      // The last of the nine getters, and like the others it returns its method's parameters
      // object by reference.
      return ImportDocuments_parameters_;
    }


    public com.google.protobuf.Descriptors.ServiceDescriptor getServiceDescriptor() {
      // Delegates to the static lookup, so the instance and the holder class report the same
      // descriptor.
      return FirestoreAdmin.getServiceDescriptor();
    }

  }

  /**
   * Exports a ServerInterface implementation as a FirestoreAdmin service.
   * @param impl The impl
   * @return A newly allocated ServiceParameters
   */
  public static ServiceParameters newService(ServerInterface impl) {
    // Wraps impl with Providers.of and defers to the Provider overload, so both overloads share
    // one registration path.
    return newService(Providers.of(impl));
  }

  /**
   * @see #newService(ServerInterface)
   */
  public static ServiceParameters newService(Provider<? extends ServerInterface> impl) {
    // Builds a fresh ServiceParameters and registers the non-blocking handlers on it, so each call
    // yields an independent instance with its own parameters objects.
    return new ServiceParameters().exportMethodsForService(impl);
  }

  /**
   * Exports a BlockingServerInterface implementation as a FirestoreAdmin service.
   * @param impl Interface implementation
   * @return A newly allocated ServiceParameters
   */
  public static ServiceParameters newBlockingService(BlockingServerInterface impl) {
    // Wraps impl with Providers.of and defers to the Provider overload, as newService does for the
    // non-blocking interface.
    return newBlockingService(Providers.of(impl));
  }

  /**
   * @see #newBlockingService(BlockingServerInterface)
   */
  public static ServiceParameters newBlockingService(Provider<? extends BlockingServerInterface> impl) {
    // Registers the blocking handlers on a fresh instance. Since each factory calls only one
    // export method, an instance is registered either as blocking or as non-blocking, never both.
    return new ServiceParameters().exportMethodsForBlockingService(impl);
  }

}
