/*
 * Binds the 33 admin RPCs listed in the Method enum to the rpc3 framework, for both callers and
 * implementers. Clients get a Stub from newStub. It offers each call in three forms: one that
 * returns the response directly, one that reports to an RpcCallback, and one reached through
 * futureInterface() that returns an RpcFuture. Every form passes a per-stub MethodDef, the context
 * and the request to the inherited RpcStub machinery. Servers implement ServerInterface or
 * BlockingServerInterface, often by extending a Base*Impl, and hand it to newService or
 * newBlockingService, which builds a ServiceParameters that registers one handler per method. The
 * only shared mutable state is the static stub creation filter, which all stubs read through one
 * descriptor.
 */
package com.google.firestore.admin.v1;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.common.inject.Providers;
import com.google.longrunning.Operation;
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
import com.google.net.rpc3.server.RpcServiceParameters;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Empty;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLite;

import javax.inject.Provider;

/**
 * Holds only static members and nested types. The private constructor prevents instances, so
 * everything is reached through the static factories and the nested classes.
 */
public final class FirestoreAdmin {
  private FirestoreAdmin() {}

  /**
   * Shared by every stub through stubDescriptor_. It is volatile, so a filter installed by
   * setStubCreationFilter on one thread is visible to threads that read it afterwards. It starts
   * as a fresh RpcDefaultStubCreationFilter and is reset to one, so it is never null.
   */
  private static volatile RpcStubCreationFilter stubCreationFilter_ = new RpcDefaultStubCreationFilter();

  /**
   * Replaces the filter for the whole process, not for one stub. Passing null stores a new default
   * filter instead of null, which keeps getStubCreationFilter from ever returning null. The
   * descriptor reads the field each time it is asked, so the new filter applies to every later
   * read.
   */
  public static void setStubCreationFilter(RpcStubCreationFilter filter) {
    stubCreationFilter_ = (filter == null) ? new RpcDefaultStubCreationFilter() : filter;
  }

  /**
   * Single descriptor object passed to both Stub constructors, so all stubs of this service share
   * its filter, its failure detection delay and its default name.
   */
  private static final RpcStubDescriptor stubDescriptor_ = new RpcStubDescriptor() {
      // Returns the field's value at the moment of the call rather than one captured when the
      // descriptor was built. This is what lets a later setStubCreationFilter take effect.
      public RpcStubCreationFilter getStubCreationFilter() {
        return stubCreationFilter_;
      }
      // Returns the constant -1 for every stub of this service; nothing in this class varies it.
      public double getFailureDetectionDelay() {
        return -1;
      }
      // The same literal is passed to the ServiceParameters constructor and to findServiceByName
      // in getServiceDescriptor. The three uses stay consistent only if they are edited together.
      public String getDefaultServiceName() {
        return "FirestoreAdmin";
      }};
  /**
   * Exposes the shared descriptor, so other code reads the same filter, delay and service name
   * that the stubs use.
   */
  public static RpcStubDescriptor getStubDescriptor() {
    return stubDescriptor_;
  }

  /**
   * Looks the service up by name in FirestoreAdminProto's file descriptor on each call. Protobuf's
   * findServiceByName returns null if the file declares no service with that name.
   */
  public static Descriptors.ServiceDescriptor getServiceDescriptor() {
    return FirestoreAdminProto.getDescriptor().findServiceByName("FirestoreAdmin");
  }

  /**
   * Has one constant per RPC, 33 in all. Stub passes Method.class to RpcStub, and each MethodDef
   * names its constant. Adding an RPC therefore means adding a constant here, a MethodDef field,
   * the client and server interface methods, defaults in both base classes, and a registerMethod
   * entry in both export methods.
   */
  public enum Method {
    CreateIndex,
    ListIndexes,
    GetIndex,
    DeleteIndex,
    GetField,
    UpdateField,
    ListFields,
    ExportDocuments,
    ImportDocuments,
    ListBuckets,
    ListSnapshotSchedules,
    GetSnapshotSchedule,
    CreateSnapshotSchedule,
    DeleteSnapshotSchedule,
    UpdateSnapshotSchedule,
    ListSnapshots,
    GetSnapshot,
    DeleteSnapshot,
    UndeleteSnapshot,
    CreateDatabase,
    GetDatabase,
    ListDatabases,
    UpdateDatabase,
    DeleteDatabase,
    UndeleteDatabase,
    GetBackup,
    ListBackups,
    DeleteBackup,
    RestoreDatabase,
    CreateBackupSchedule,
    GetBackupSchedule,
    ListBackupSchedules,
    DeleteBackupSchedule;
  }

  /**
   * Declares no constants; every RPC in this class takes a single request and yields a single
   * response.
   */
  public enum Streams {
    ;
  }

  /**
   * Client handle for the service. Each public method pairs the request with the matching
   * *_method_ definition and forwards to an inherited RpcStub method. The synchronous forms return
   * the response or throw RpcException. The callback forms return void once startNonBlockingRpc
   * returns and deliver the outcome through the callback. futureInterface() gives access to the
   * future-returning forms.
   */
  public static class Stub extends RpcStub implements ClientInterface {
    /**
     * Package-private; code outside the package gets a Stub through
     * FirestoreAdmin.newStub(RpcStubParameters). Passing Method.class gives the base class the
     * enum of all method constants.
     */
    Stub(RpcStubParameters params) {
      super(stubDescriptor_, params, Method.class);
    }

    /**
     * Converts the service spec into stub parameters inside the super call. createParamsForVstub
     * must therefore be static, because Java does not allow an instance method call in the
     * argument list of a supertype constructor call.
     */
    Stub(String serviceSpec) {
      super(stubDescriptor_, createParamsForVstub(serviceSpec), Method.class);
    }


    /**
     * Hands CreateIndex_method_, the context and the request to the inherited startBlockingRpc and
     * returns the result as an Operation, the type that definition names as its response, not an
     * Index. The *_method_ fields are declared further down, but they are instance fields read at
     * call time, so they are assigned once the stub is constructed. The trailing null is the same
     * in every synchronous wrapper.
     */
    public Operation createIndex(RpcClientContext ctx, CreateIndexRequest req)
        throws RpcException {
      return startBlockingRpc(CreateIndex_method_, ctx, req, null);
    }

    /**
     * The return type ListIndexesResponse and the prototype named in ListIndexes_method_ must be
     * changed together. Otherwise the declared type would no longer agree with the method
     * definition sent with the call.
     */
    public ListIndexesResponse listIndexes(RpcClientContext ctx, ListIndexesRequest req)
        throws RpcException {
      return startBlockingRpc(ListIndexes_method_, ctx, req, null);
    }

    /**
     * Unlike createIndex, this read call returns the resource itself, because GetIndex_method_
     * names Index as its response. Any RpcException from the call reaches the caller unchanged,
     * since nothing here catches it.
     */
    public Index getIndex(RpcClientContext ctx, GetIndexRequest req)
        throws RpcException {
      return startBlockingRpc(GetIndex_method_, ctx, req, null);
    }

    /**
     * Deletion yields protobuf's Empty, matching DeleteIndex_method_. Empty carries no fields, so
     * the caller learns of failure only through the declared RpcException.
     */
    public Empty deleteIndex(RpcClientContext ctx, DeleteIndexRequest req)
        throws RpcException {
      return startBlockingRpc(DeleteIndex_method_, ctx, req, null);
    }

    /**
     * Returns the Field message from GetField_method_. Together with listFields it reads field
     * configuration, while updateField returns an Operation instead.
     */
    public Field getField(RpcClientContext ctx, GetFieldRequest req)
        throws RpcException {
      return startBlockingRpc(GetField_method_, ctx, req, null);
    }

    /**
     * Field updates, like index creation, return an Operation. UpdateField_method_ and the
     * callback and future forms of updateField all use that type, so the three entry points agree
     * on the result.
     */
    public Operation updateField(RpcClientContext ctx, UpdateFieldRequest req)
        throws RpcException {
      return startBlockingRpc(UpdateField_method_, ctx, req, null);
    }

    /**
     * Issues exactly one RPC and returns the whole ListFieldsResponse. Any continuation across
     * several calls is left to the caller, since this wrapper does not loop.
     */
    public ListFieldsResponse listFields(RpcClientContext ctx, ListFieldsRequest req)
        throws RpcException {
      return startBlockingRpc(ListFields_method_, ctx, req, null);
    }

    /**
     * exportDocuments and importDocuments both return an Operation and differ only in request type
     * and MethodDef. Swapping their *_method_ fields would still compile, so the field named in
     * each wrapper must match the wrapper's own enum constant.
     */
    public Operation exportDocuments(RpcClientContext ctx, ExportDocumentsRequest req)
        throws RpcException {
      return startBlockingRpc(ExportDocuments_method_, ctx, req, null);
    }

    public Operation importDocuments(RpcClientContext ctx, ImportDocumentsRequest req)
        throws RpcException {
      return startBlockingRpc(ImportDocuments_method_, ctx, req, null);
    }

    /**
     * ListBuckets_method_ names ListBucketsResponse as its prototype. The wrapper adds no retry or
     * paging of its own: one request, one response.
     */
    public ListBucketsResponse listBuckets(RpcClientContext ctx, ListBucketsRequest req)
        throws RpcException {
      return startBlockingRpc(ListBuckets_method_, ctx, req, null);
    }

    /**
     * The snapshot schedule calls run from here to updateSnapshotSchedule. get, create and update
     * return a SnapshotSchedule, delete returns Empty, and list returns
     * ListSnapshotSchedulesResponse.
     */
    public ListSnapshotSchedulesResponse listSnapshotSchedules(RpcClientContext ctx, ListSnapshotSchedulesRequest req)
        throws RpcException {
      return startBlockingRpc(ListSnapshotSchedules_method_, ctx, req, null);
    }

    public SnapshotSchedule getSnapshotSchedule(RpcClientContext ctx, GetSnapshotScheduleRequest req)
        throws RpcException {
      return startBlockingRpc(GetSnapshotSchedule_method_, ctx, req, null);
    }

    public SnapshotSchedule createSnapshotSchedule(RpcClientContext ctx, CreateSnapshotScheduleRequest req)
        throws RpcException {
      return startBlockingRpc(CreateSnapshotSchedule_method_, ctx, req, null);
    }

    public Empty deleteSnapshotSchedule(RpcClientContext ctx, DeleteSnapshotScheduleRequest req)
        throws RpcException {
      return startBlockingRpc(DeleteSnapshotSchedule_method_, ctx, req, null);
    }

    /**
     * Returns the updated SnapshotSchedule directly rather than an Operation, unlike
     * updateDatabase and updateField, because UpdateSnapshotSchedule_method_ names
     * SnapshotSchedule as its response.
     */
    public SnapshotSchedule updateSnapshotSchedule(RpcClientContext ctx, UpdateSnapshotScheduleRequest req)
        throws RpcException {
      return startBlockingRpc(UpdateSnapshotSchedule_method_, ctx, req, null);
    }

    public ListSnapshotsResponse listSnapshots(RpcClientContext ctx, ListSnapshotsRequest req)
        throws RpcException {
      return startBlockingRpc(ListSnapshots_method_, ctx, req, null);
    }

    /**
     * Returns a Snapshot from GetSnapshot_method_. In the snapshot calls, deleteSnapshot and
     * undeleteSnapshot return Empty, while get and list return messages with data.
     */
    public Snapshot getSnapshot(RpcClientContext ctx, GetSnapshotRequest req)
        throws RpcException {
      return startBlockingRpc(GetSnapshot_method_, ctx, req, null);
    }

    public Empty deleteSnapshot(RpcClientContext ctx, DeleteSnapshotRequest req)
        throws RpcException {
      return startBlockingRpc(DeleteSnapshot_method_, ctx, req, null);
    }

    /**
     * undeleteSnapshot returns Empty, while undeleteDatabase returns an Operation. Each follows
     * the prototype in its own MethodDef, so callers get their result differently from the two
     * undelete calls.
     */
    public Empty undeleteSnapshot(RpcClientContext ctx, UndeleteSnapshotRequest req)
        throws RpcException {
      return startBlockingRpc(UndeleteSnapshot_method_, ctx, req, null);
    }

    /**
     * From here through undeleteDatabase, create, update, delete and undelete return an Operation.
     * Get and list return the Database or ListDatabasesResponse message.
     */
    public Operation createDatabase(RpcClientContext ctx, CreateDatabaseRequest req)
        throws RpcException {
      return startBlockingRpc(CreateDatabase_method_, ctx, req, null);
    }

    /**
     * Returns the Database message; it is the one database call here that neither lists nor
     * returns an Operation.
     */
    public Database getDatabase(RpcClientContext ctx, GetDatabaseRequest req)
        throws RpcException {
      return startBlockingRpc(GetDatabase_method_, ctx, req, null);
    }

    public ListDatabasesResponse listDatabases(RpcClientContext ctx, ListDatabasesRequest req)
        throws RpcException {
      return startBlockingRpc(ListDatabases_method_, ctx, req, null);
    }

    public Operation updateDatabase(RpcClientContext ctx, UpdateDatabaseRequest req)
        throws RpcException {
      return startBlockingRpc(UpdateDatabase_method_, ctx, req, null);
    }

    /**
     * deleteDatabase returns an Operation, while deleteIndex, deleteSnapshot, deleteBackup and the
     * two schedule deletes return Empty. Code that handles deletions generically has to branch on
     * this.
     */
    public Operation deleteDatabase(RpcClientContext ctx, DeleteDatabaseRequest req)
        throws RpcException {
      return startBlockingRpc(DeleteDatabase_method_, ctx, req, null);
    }

    public Operation undeleteDatabase(RpcClientContext ctx, UndeleteDatabaseRequest req)
        throws RpcException {
      return startBlockingRpc(UndeleteDatabase_method_, ctx, req, null);
    }

    /**
     * Returns a Backup from GetBackup_method_. The backup calls are get, list and delete, and
     * delete returns Empty.
     */
    public Backup getBackup(RpcClientContext ctx, GetBackupRequest req)
        throws RpcException {
      return startBlockingRpc(GetBackup_method_, ctx, req, null);
    }

    public ListBackupsResponse listBackups(RpcClientContext ctx, ListBackupsRequest req)
        throws RpcException {
      return startBlockingRpc(ListBackups_method_, ctx, req, null);
    }

    public Empty deleteBackup(RpcClientContext ctx, DeleteBackupRequest req)
        throws RpcException {
      return startBlockingRpc(DeleteBackup_method_, ctx, req, null);
    }

    /**
     * Takes a RestoreDatabaseRequest and, like createDatabase, returns an Operation from
     * RestoreDatabase_method_ rather than a Database message.
     */
    public Operation restoreDatabase(RpcClientContext ctx, RestoreDatabaseRequest req)
        throws RpcException {
      return startBlockingRpc(RestoreDatabase_method_, ctx, req, null);
    }

    /**
     * Create and get for backup schedules return the BackupSchedule message itself rather than an
     * Operation, following the prototypes in CreateBackupSchedule_method_ and
     * GetBackupSchedule_method_.
     */
    public BackupSchedule createBackupSchedule(RpcClientContext ctx, CreateBackupScheduleRequest req)
        throws RpcException {
      return startBlockingRpc(CreateBackupSchedule_method_, ctx, req, null);
    }

    public BackupSchedule getBackupSchedule(RpcClientContext ctx, GetBackupScheduleRequest req)
        throws RpcException {
      return startBlockingRpc(GetBackupSchedule_method_, ctx, req, null);
    }

    /**
     * Returns the whole ListBackupSchedulesResponse from one RPC, as every list wrapper in this
     * stub does.
     */
    public ListBackupSchedulesResponse listBackupSchedules(RpcClientContext ctx, ListBackupSchedulesRequest req)
        throws RpcException {
      return startBlockingRpc(ListBackupSchedules_method_, ctx, req, null);
    }

    /**
     * This is the last synchronous wrapper. The 33 wrappers correspond one to one with the Method
     * constants and with the 33 MethodDef fields, and ClientInterface requires each of them.
     */
    public Empty deleteBackupSchedule(RpcClientContext ctx, DeleteBackupScheduleRequest req)
        throws RpcException {
      return startBlockingRpc(DeleteBackupSchedule_method_, ctx, req, null);
    }


    /**
     * Passes the caller's RpcCallback<Operation> to startNonBlockingRpc with the same
     * CreateIndex_method_ the synchronous form uses, then returns void. The result or failure
     * reaches the caller only through cb, and unlike the synchronous overload no RpcException is
     * declared here.
     */
    public void createIndex(RpcClientContext ctx, CreateIndexRequest req, RpcCallback<Operation> cb) {
      startNonBlockingRpc(CreateIndex_method_, ctx, req, cb);
    }

    /**
     * The callback's type argument matches the prototype named in ListIndexes_method_, the same
     * type the synchronous listIndexes returns.
     */
    public void listIndexes(RpcClientContext ctx, ListIndexesRequest req, RpcCallback<ListIndexesResponse> cb) {
      startNonBlockingRpc(ListIndexes_method_, ctx, req, cb);
    }

    public void getIndex(RpcClientContext ctx, GetIndexRequest req, RpcCallback<Index> cb) {
      startNonBlockingRpc(GetIndex_method_, ctx, req, cb);
    }

    /**
     * Empty has no fields, so whatever this callback receives carries no data about the deleted
     * index.
     */
    public void deleteIndex(RpcClientContext ctx, DeleteIndexRequest req, RpcCallback<Empty> cb) {
      startNonBlockingRpc(DeleteIndex_method_, ctx, req, cb);
    }

    public void getField(RpcClientContext ctx, GetFieldRequest req, RpcCallback<Field> cb) {
      startNonBlockingRpc(GetField_method_, ctx, req, cb);
    }

    public void updateField(RpcClientContext ctx, UpdateFieldRequest req, RpcCallback<Operation> cb) {
      startNonBlockingRpc(UpdateField_method_, ctx, req, cb);
    }

    public void listFields(RpcClientContext ctx, ListFieldsRequest req, RpcCallback<ListFieldsResponse> cb) {
      startNonBlockingRpc(ListFields_method_, ctx, req, cb);
    }

    /**
     * Shares its name with the synchronous exportDocuments and differs only by the trailing
     * callback parameter; Java picks this overload whenever three arguments are passed.
     */
    public void exportDocuments(RpcClientContext ctx, ExportDocumentsRequest req, RpcCallback<Operation> cb) {
      startNonBlockingRpc(ExportDocuments_method_, ctx, req, cb);
    }

    public void importDocuments(RpcClientContext ctx, ImportDocumentsRequest req, RpcCallback<Operation> cb) {
      startNonBlockingRpc(ImportDocuments_method_, ctx, req, cb);
    }

    public void listBuckets(RpcClientContext ctx, ListBucketsRequest req, RpcCallback<ListBucketsResponse> cb) {
      startNonBlockingRpc(ListBuckets_method_, ctx, req, cb);
    }

    public void listSnapshotSchedules(RpcClientContext ctx, ListSnapshotSchedulesRequest req, RpcCallback<ListSnapshotSchedulesResponse> cb) {
      startNonBlockingRpc(ListSnapshotSchedules_method_, ctx, req, cb);
    }

    /**
     * Uses the same GetSnapshotSchedule_method_ instance as the synchronous and future forms. Each
     * MethodDef is an instance field, built once per stub and reused for every call on that stub.
     */
    public void getSnapshotSchedule(RpcClientContext ctx, GetSnapshotScheduleRequest req, RpcCallback<SnapshotSchedule> cb) {
      startNonBlockingRpc(GetSnapshotSchedule_method_, ctx, req, cb);
    }

    public void createSnapshotSchedule(RpcClientContext ctx, CreateSnapshotScheduleRequest req, RpcCallback<SnapshotSchedule> cb) {
      startNonBlockingRpc(CreateSnapshotSchedule_method_, ctx, req, cb);
    }

    public void deleteSnapshotSchedule(RpcClientContext ctx, DeleteSnapshotScheduleRequest req, RpcCallback<Empty> cb) {
      startNonBlockingRpc(DeleteSnapshotSchedule_method_, ctx, req, cb);
    }

    public void updateSnapshotSchedule(RpcClientContext ctx, UpdateSnapshotScheduleRequest req, RpcCallback<SnapshotSchedule> cb) {
      startNonBlockingRpc(UpdateSnapshotSchedule_method_, ctx, req, cb);
    }

    public void listSnapshots(RpcClientContext ctx, ListSnapshotsRequest req, RpcCallback<ListSnapshotsResponse> cb) {
      startNonBlockingRpc(ListSnapshots_method_, ctx, req, cb);
    }

    public void getSnapshot(RpcClientContext ctx, GetSnapshotRequest req, RpcCallback<Snapshot> cb) {
      startNonBlockingRpc(GetSnapshot_method_, ctx, req, cb);
    }

    public void deleteSnapshot(RpcClientContext ctx, DeleteSnapshotRequest req, RpcCallback<Empty> cb) {
      startNonBlockingRpc(DeleteSnapshot_method_, ctx, req, cb);
    }

    /**
     * The callback receives Empty, matching UndeleteSnapshot_method_, while the undeleteDatabase
     * callback below receives an Operation.
     */
    public void undeleteSnapshot(RpcClientContext ctx, UndeleteSnapshotRequest req, RpcCallback<Empty> cb) {
      startNonBlockingRpc(UndeleteSnapshot_method_, ctx, req, cb);
    }

    /**
     * Operation-typed callback, as are the callbacks for updateDatabase, deleteDatabase,
     * undeleteDatabase and restoreDatabase; all five calls that change a database share this
     * result type.
     */
    public void createDatabase(RpcClientContext ctx, CreateDatabaseRequest req, RpcCallback<Operation> cb) {
      startNonBlockingRpc(CreateDatabase_method_, ctx, req, cb);
    }

    public void getDatabase(RpcClientContext ctx, GetDatabaseRequest req, RpcCallback<Database> cb) {
      startNonBlockingRpc(GetDatabase_method_, ctx, req, cb);
    }

    public void listDatabases(RpcClientContext ctx, ListDatabasesRequest req, RpcCallback<ListDatabasesResponse> cb) {
      startNonBlockingRpc(ListDatabases_method_, ctx, req, cb);
    }

    public void updateDatabase(RpcClientContext ctx, UpdateDatabaseRequest req, RpcCallback<Operation> cb) {
      startNonBlockingRpc(UpdateDatabase_method_, ctx, req, cb);
    }

    public void deleteDatabase(RpcClientContext ctx, DeleteDatabaseRequest req, RpcCallback<Operation> cb) {
      startNonBlockingRpc(DeleteDatabase_method_, ctx, req, cb);
    }

    public void undeleteDatabase(RpcClientContext ctx, UndeleteDatabaseRequest req, RpcCallback<Operation> cb) {
      startNonBlockingRpc(UndeleteDatabase_method_, ctx, req, cb);
    }

    public void getBackup(RpcClientContext ctx, GetBackupRequest req, RpcCallback<Backup> cb) {
      startNonBlockingRpc(GetBackup_method_, ctx, req, cb);
    }

    public void listBackups(RpcClientContext ctx, ListBackupsRequest req, RpcCallback<ListBackupsResponse> cb) {
      startNonBlockingRpc(ListBackups_method_, ctx, req, cb);
    }

    /**
     * deleteBackup's callback receives Empty, in contrast to deleteDatabase's Operation callback;
     * each goes through startNonBlockingRpc with its own MethodDef.
     */
    public void deleteBackup(RpcClientContext ctx, DeleteBackupRequest req, RpcCallback<Empty> cb) {
      startNonBlockingRpc(DeleteBackup_method_, ctx, req, cb);
    }

    public void restoreDatabase(RpcClientContext ctx, RestoreDatabaseRequest req, RpcCallback<Operation> cb) {
      startNonBlockingRpc(RestoreDatabase_method_, ctx, req, cb);
    }

    public void createBackupSchedule(RpcClientContext ctx, CreateBackupScheduleRequest req, RpcCallback<BackupSchedule> cb) {
      startNonBlockingRpc(CreateBackupSchedule_method_, ctx, req, cb);
    }

    public void getBackupSchedule(RpcClientContext ctx, GetBackupScheduleRequest req, RpcCallback<BackupSchedule> cb) {
      startNonBlockingRpc(GetBackupSchedule_method_, ctx, req, cb);
    }

    public void listBackupSchedules(RpcClientContext ctx, ListBackupSchedulesRequest req, RpcCallback<ListBackupSchedulesResponse> cb) {
      startNonBlockingRpc(ListBackupSchedules_method_, ctx, req, cb);
    }

    /**
     * This is the last callback overload. The 33 callback forms mirror the synchronous ones name
     * for name, which is how Stub satisfies both halves of ClientInterface.
     */
    public void deleteBackupSchedule(RpcClientContext ctx, DeleteBackupScheduleRequest req, RpcCallback<Empty> cb) {
      startNonBlockingRpc(DeleteBackupSchedule_method_, ctx, req, cb);
    }

    /**
     * One FutureInterface object per Stub, built as an anonymous inner class so its methods can
     * call the stub's inherited startNonBlockingRpc and read its *_method_ fields. Fields
     * initialize in textual order, so this one is built before those fields are assigned. That is
     * harmless, because its methods read them only when invoked, after construction.
     */
    private final FutureInterface futureInterface =
      new FutureInterface() {

        // Future form of createIndex: returns an RpcFuture<Operation> instead of taking a
        // callback, using the same CreateIndex_method_ as the other two forms.
        public RpcFuture<Operation> createIndex(RpcClientContext ctx, CreateIndexRequest req) {
          // A new RpcFutureImpl is created for each call from the caller's context, so no two
          // calls share a future.
          RpcFutureImpl<Operation> future = new RpcFutureImpl<Operation>(ctx);
          // The future itself goes in the callback position, so whatever startNonBlockingRpc
          // delivers to a callback is delivered to this future.
          startNonBlockingRpc(CreateIndex_method_, ctx, req, future);
          // Returned as soon as startNonBlockingRpc returns; the Operation is read from the future
          // rather than from this method's return value.
          return future;
        }

        public RpcFuture<ListIndexesResponse> listIndexes(RpcClientContext ctx, ListIndexesRequest req) {
          RpcFutureImpl<ListIndexesResponse> future = new RpcFutureImpl<ListIndexesResponse>(ctx);
          startNonBlockingRpc(ListIndexes_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Index> getIndex(RpcClientContext ctx, GetIndexRequest req) {
          RpcFutureImpl<Index> future = new RpcFutureImpl<Index>(ctx);
          startNonBlockingRpc(GetIndex_method_, ctx, req, future);
          return future;
        }

        // Typed RpcFuture<Empty>. All 33 methods in this block follow the same steps (new future,
        // start, return) and differ only in type argument and MethodDef.
        public RpcFuture<Empty> deleteIndex(RpcClientContext ctx, DeleteIndexRequest req) {
          RpcFutureImpl<Empty> future = new RpcFutureImpl<Empty>(ctx);
          startNonBlockingRpc(DeleteIndex_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Field> getField(RpcClientContext ctx, GetFieldRequest req) {
          RpcFutureImpl<Field> future = new RpcFutureImpl<Field>(ctx);
          startNonBlockingRpc(GetField_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Operation> updateField(RpcClientContext ctx, UpdateFieldRequest req) {
          RpcFutureImpl<Operation> future = new RpcFutureImpl<Operation>(ctx);
          startNonBlockingRpc(UpdateField_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<ListFieldsResponse> listFields(RpcClientContext ctx, ListFieldsRequest req) {
          RpcFutureImpl<ListFieldsResponse> future = new RpcFutureImpl<ListFieldsResponse>(ctx);
          startNonBlockingRpc(ListFields_method_, ctx, req, future);
          return future;
        }

        // Both the exportDocuments and importDocuments futures resolve to an Operation; as in the
        // synchronous forms, only the MethodDef field tells them apart.
        public RpcFuture<Operation> exportDocuments(RpcClientContext ctx, ExportDocumentsRequest req) {
          RpcFutureImpl<Operation> future = new RpcFutureImpl<Operation>(ctx);
          startNonBlockingRpc(ExportDocuments_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Operation> importDocuments(RpcClientContext ctx, ImportDocumentsRequest req) {
          RpcFutureImpl<Operation> future = new RpcFutureImpl<Operation>(ctx);
          startNonBlockingRpc(ImportDocuments_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<ListBucketsResponse> listBuckets(RpcClientContext ctx, ListBucketsRequest req) {
          RpcFutureImpl<ListBucketsResponse> future = new RpcFutureImpl<ListBucketsResponse>(ctx);
          startNonBlockingRpc(ListBuckets_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<ListSnapshotSchedulesResponse> listSnapshotSchedules(RpcClientContext ctx, ListSnapshotSchedulesRequest req) {
          RpcFutureImpl<ListSnapshotSchedulesResponse> future = new RpcFutureImpl<ListSnapshotSchedulesResponse>(ctx);
          startNonBlockingRpc(ListSnapshotSchedules_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<SnapshotSchedule> getSnapshotSchedule(RpcClientContext ctx, GetSnapshotScheduleRequest req) {
          RpcFutureImpl<SnapshotSchedule> future = new RpcFutureImpl<SnapshotSchedule>(ctx);
          startNonBlockingRpc(GetSnapshotSchedule_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<SnapshotSchedule> createSnapshotSchedule(RpcClientContext ctx, CreateSnapshotScheduleRequest req) {
          RpcFutureImpl<SnapshotSchedule> future = new RpcFutureImpl<SnapshotSchedule>(ctx);
          startNonBlockingRpc(CreateSnapshotSchedule_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Empty> deleteSnapshotSchedule(RpcClientContext ctx, DeleteSnapshotScheduleRequest req) {
          RpcFutureImpl<Empty> future = new RpcFutureImpl<Empty>(ctx);
          startNonBlockingRpc(DeleteSnapshotSchedule_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<SnapshotSchedule> updateSnapshotSchedule(RpcClientContext ctx, UpdateSnapshotScheduleRequest req) {
          RpcFutureImpl<SnapshotSchedule> future = new RpcFutureImpl<SnapshotSchedule>(ctx);
          startNonBlockingRpc(UpdateSnapshotSchedule_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<ListSnapshotsResponse> listSnapshots(RpcClientContext ctx, ListSnapshotsRequest req) {
          RpcFutureImpl<ListSnapshotsResponse> future = new RpcFutureImpl<ListSnapshotsResponse>(ctx);
          startNonBlockingRpc(ListSnapshots_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Snapshot> getSnapshot(RpcClientContext ctx, GetSnapshotRequest req) {
          RpcFutureImpl<Snapshot> future = new RpcFutureImpl<Snapshot>(ctx);
          startNonBlockingRpc(GetSnapshot_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Empty> deleteSnapshot(RpcClientContext ctx, DeleteSnapshotRequest req) {
          RpcFutureImpl<Empty> future = new RpcFutureImpl<Empty>(ctx);
          startNonBlockingRpc(DeleteSnapshot_method_, ctx, req, future);
          return future;
        }

        // Resolves to Empty, matching UndeleteSnapshot_method_, although the database counterpart
        // resolves to an Operation.
        public RpcFuture<Empty> undeleteSnapshot(RpcClientContext ctx, UndeleteSnapshotRequest req) {
          RpcFutureImpl<Empty> future = new RpcFutureImpl<Empty>(ctx);
          startNonBlockingRpc(UndeleteSnapshot_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Operation> createDatabase(RpcClientContext ctx, CreateDatabaseRequest req) {
          RpcFutureImpl<Operation> future = new RpcFutureImpl<Operation>(ctx);
          startNonBlockingRpc(CreateDatabase_method_, ctx, req, future);
          return future;
        }

        // Resolves to the Database message itself; among the database futures, only this one and
        // listDatabases do not resolve to an Operation.
        public RpcFuture<Database> getDatabase(RpcClientContext ctx, GetDatabaseRequest req) {
          RpcFutureImpl<Database> future = new RpcFutureImpl<Database>(ctx);
          startNonBlockingRpc(GetDatabase_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<ListDatabasesResponse> listDatabases(RpcClientContext ctx, ListDatabasesRequest req) {
          RpcFutureImpl<ListDatabasesResponse> future = new RpcFutureImpl<ListDatabasesResponse>(ctx);
          startNonBlockingRpc(ListDatabases_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Operation> updateDatabase(RpcClientContext ctx, UpdateDatabaseRequest req) {
          RpcFutureImpl<Operation> future = new RpcFutureImpl<Operation>(ctx);
          startNonBlockingRpc(UpdateDatabase_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Operation> deleteDatabase(RpcClientContext ctx, DeleteDatabaseRequest req) {
          RpcFutureImpl<Operation> future = new RpcFutureImpl<Operation>(ctx);
          startNonBlockingRpc(DeleteDatabase_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Operation> undeleteDatabase(RpcClientContext ctx, UndeleteDatabaseRequest req) {
          RpcFutureImpl<Operation> future = new RpcFutureImpl<Operation>(ctx);
          startNonBlockingRpc(UndeleteDatabase_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Backup> getBackup(RpcClientContext ctx, GetBackupRequest req) {
          RpcFutureImpl<Backup> future = new RpcFutureImpl<Backup>(ctx);
          startNonBlockingRpc(GetBackup_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<ListBackupsResponse> listBackups(RpcClientContext ctx, ListBackupsRequest req) {
          RpcFutureImpl<ListBackupsResponse> future = new RpcFutureImpl<ListBackupsResponse>(ctx);
          startNonBlockingRpc(ListBackups_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<Empty> deleteBackup(RpcClientContext ctx, DeleteBackupRequest req) {
          RpcFutureImpl<Empty> future = new RpcFutureImpl<Empty>(ctx);
          startNonBlockingRpc(DeleteBackup_method_, ctx, req, future);
          return future;
        }

        // Resolves to an Operation via RestoreDatabase_method_, like the create, update, delete
        // and undelete database futures in this block.
        public RpcFuture<Operation> restoreDatabase(RpcClientContext ctx, RestoreDatabaseRequest req) {
          RpcFutureImpl<Operation> future = new RpcFutureImpl<Operation>(ctx);
          startNonBlockingRpc(RestoreDatabase_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<BackupSchedule> createBackupSchedule(RpcClientContext ctx, CreateBackupScheduleRequest req) {
          RpcFutureImpl<BackupSchedule> future = new RpcFutureImpl<BackupSchedule>(ctx);
          startNonBlockingRpc(CreateBackupSchedule_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<BackupSchedule> getBackupSchedule(RpcClientContext ctx, GetBackupScheduleRequest req) {
          RpcFutureImpl<BackupSchedule> future = new RpcFutureImpl<BackupSchedule>(ctx);
          startNonBlockingRpc(GetBackupSchedule_method_, ctx, req, future);
          return future;
        }

        public RpcFuture<ListBackupSchedulesResponse> listBackupSchedules(RpcClientContext ctx, ListBackupSchedulesRequest req) {
          RpcFutureImpl<ListBackupSchedulesResponse> future = new RpcFutureImpl<ListBackupSchedulesResponse>(ctx);
          startNonBlockingRpc(ListBackupSchedules_method_, ctx, req, future);
          return future;
        }

        // This is the last future method. FutureInterface declares exactly these 33 methods, so a
        // new RPC needs a method here as well as in the interface.
        public RpcFuture<Empty> deleteBackupSchedule(RpcClientContext ctx, DeleteBackupScheduleRequest req) {
          RpcFutureImpl<Empty> future = new RpcFutureImpl<Empty>(ctx);
          startNonBlockingRpc(DeleteBackupSchedule_method_, ctx, req, future);
          return future;
        }};

    /**
     * Returns the same FutureInterface object on every call for this stub. Future-returning
     * overloads cannot live on Stub itself, because they would take the same parameters as the
     * synchronous methods, and Java cannot overload on return type alone.
     */
    public FutureInterface futureInterface() {
      return futureInterface;
    }
    /**
     * Per-stub definition for CreateIndex. It passes the RPC name, the proto package, the Method
     * constant, Operation's default instance as the response type, and a null. The name and
     * package must agree with the server registration in ServiceParameters, which registers the
     * same name under the package set by setProtoPackageName.
     */
    protected final MethodDef CreateIndex_method_ = newMethodDef(
        "CreateIndex",
        "google.firestore.admin.v1",
        Method.CreateIndex,
        Operation.getDefaultInstance(),
        null);

    /**
     * ListIndexes uses ListIndexesResponse as its response type. All 33 definitions pass the same
     * package string, so changing it needs matching edits in every definition and in
     * ServiceParameters.
     */
    protected final MethodDef ListIndexes_method_ = newMethodDef(
        "ListIndexes",
        "google.firestore.admin.v1",
        Method.ListIndexes,
        ListIndexesResponse.getDefaultInstance(),
        null);

    protected final MethodDef GetIndex_method_ = newMethodDef(
        "GetIndex",
        "google.firestore.admin.v1",
        Method.GetIndex,
        Index.getDefaultInstance(),
        null);

    /**
     * Empty's default instance marks DeleteIndex as returning no data; the server registration for
     * DeleteIndex uses the same prototype.
     */
    protected final MethodDef DeleteIndex_method_ = newMethodDef(
        "DeleteIndex",
        "google.firestore.admin.v1",
        Method.DeleteIndex,
        Empty.getDefaultInstance(),
        null);

    protected final MethodDef GetField_method_ = newMethodDef(
        "GetField",
        "google.firestore.admin.v1",
        Method.GetField,
        Field.getDefaultInstance(),
        null);

    /**
     * UpdateField names Operation as its response, not Field, so updateField callers receive an
     * Operation while getField callers receive a Field.
     */
    protected final MethodDef UpdateField_method_ = newMethodDef(
        "UpdateField",
        "google.firestore.admin.v1",
        Method.UpdateField,
        Operation.getDefaultInstance(),
        null);

    protected final MethodDef ListFields_method_ = newMethodDef(
        "ListFields",
        "google.firestore.admin.v1",
        Method.ListFields,
        ListFieldsResponse.getDefaultInstance(),
        null);

    /**
     * ExportDocuments and ImportDocuments, defined next, differ here only in name and constant;
     * both name Operation as their response.
     */
    protected final MethodDef ExportDocuments_method_ = newMethodDef(
        "ExportDocuments",
        "google.firestore.admin.v1",
        Method.ExportDocuments,
        Operation.getDefaultInstance(),
        null);

    protected final MethodDef ImportDocuments_method_ = newMethodDef(
        "ImportDocuments",
        "google.firestore.admin.v1",
        Method.ImportDocuments,
        Operation.getDefaultInstance(),
        null);

    protected final MethodDef ListBuckets_method_ = newMethodDef(
        "ListBuckets",
        "google.firestore.admin.v1",
        Method.ListBuckets,
        ListBucketsResponse.getDefaultInstance(),
        null);

    /**
     * ListSnapshotSchedules pairs with ListSnapshotSchedulesResponse here and in both
     * registerMethod calls for it; all three places must name the same type.
     */
    protected final MethodDef ListSnapshotSchedules_method_ = newMethodDef(
        "ListSnapshotSchedules",
        "google.firestore.admin.v1",
        Method.ListSnapshotSchedules,
        ListSnapshotSchedulesResponse.getDefaultInstance(),
        null);

    protected final MethodDef GetSnapshotSchedule_method_ = newMethodDef(
        "GetSnapshotSchedule",
        "google.firestore.admin.v1",
        Method.GetSnapshotSchedule,
        SnapshotSchedule.getDefaultInstance(),
        null);

    protected final MethodDef CreateSnapshotSchedule_method_ = newMethodDef(
        "CreateSnapshotSchedule",
        "google.firestore.admin.v1",
        Method.CreateSnapshotSchedule,
        SnapshotSchedule.getDefaultInstance(),
        null);

    protected final MethodDef DeleteSnapshotSchedule_method_ = newMethodDef(
        "DeleteSnapshotSchedule",
        "google.firestore.admin.v1",
        Method.DeleteSnapshotSchedule,
        Empty.getDefaultInstance(),
        null);

    protected final MethodDef UpdateSnapshotSchedule_method_ = newMethodDef(
        "UpdateSnapshotSchedule",
        "google.firestore.admin.v1",
        Method.UpdateSnapshotSchedule,
        SnapshotSchedule.getDefaultInstance(),
        null);

    protected final MethodDef ListSnapshots_method_ = newMethodDef(
        "ListSnapshots",
        "google.firestore.admin.v1",
        Method.ListSnapshots,
        ListSnapshotsResponse.getDefaultInstance(),
        null);

    protected final MethodDef GetSnapshot_method_ = newMethodDef(
        "GetSnapshot",
        "google.firestore.admin.v1",
        Method.GetSnapshot,
        Snapshot.getDefaultInstance(),
        null);

    /**
     * The constant here is DeleteSnapshot, not DeleteSnapshotSchedule. A wrong constant would
     * still compile, because every constant has the same enum type, so the pairing must be checked
     * by eye.
     */
    protected final MethodDef DeleteSnapshot_method_ = newMethodDef(
        "DeleteSnapshot",
        "google.firestore.admin.v1",
        Method.DeleteSnapshot,
        Empty.getDefaultInstance(),
        null);

    protected final MethodDef UndeleteSnapshot_method_ = newMethodDef(
        "UndeleteSnapshot",
        "google.firestore.admin.v1",
        Method.UndeleteSnapshot,
        Empty.getDefaultInstance(),
        null);

    /**
     * CreateDatabase's response prototype is Operation, matching the server registration, which
     * also passes Operation.getDefaultInstance() for it.
     */
    protected final MethodDef CreateDatabase_method_ = newMethodDef(
        "CreateDatabase",
        "google.firestore.admin.v1",
        Method.CreateDatabase,
        Operation.getDefaultInstance(),
        null);

    protected final MethodDef GetDatabase_method_ = newMethodDef(
        "GetDatabase",
        "google.firestore.admin.v1",
        Method.GetDatabase,
        Database.getDefaultInstance(),
        null);

    protected final MethodDef ListDatabases_method_ = newMethodDef(
        "ListDatabases",
        "google.firestore.admin.v1",
        Method.ListDatabases,
        ListDatabasesResponse.getDefaultInstance(),
        null);

    protected final MethodDef UpdateDatabase_method_ = newMethodDef(
        "UpdateDatabase",
        "google.firestore.admin.v1",
        Method.UpdateDatabase,
        Operation.getDefaultInstance(),
        null);

    /**
     * DeleteDatabase names Operation, whereas DeleteIndex_method_ and DeleteBackup_method_ name
     * Empty; the client and server sides must make the same choice for each method.
     */
    protected final MethodDef DeleteDatabase_method_ = newMethodDef(
        "DeleteDatabase",
        "google.firestore.admin.v1",
        Method.DeleteDatabase,
        Operation.getDefaultInstance(),
        null);

    protected final MethodDef UndeleteDatabase_method_ = newMethodDef(
        "UndeleteDatabase",
        "google.firestore.admin.v1",
        Method.UndeleteDatabase,
        Operation.getDefaultInstance(),
        null);

    protected final MethodDef GetBackup_method_ = newMethodDef(
        "GetBackup",
        "google.firestore.admin.v1",
        Method.GetBackup,
        Backup.getDefaultInstance(),
        null);

    protected final MethodDef ListBackups_method_ = newMethodDef(
        "ListBackups",
        "google.firestore.admin.v1",
        Method.ListBackups,
        ListBackupsResponse.getDefaultInstance(),
        null);

    protected final MethodDef DeleteBackup_method_ = newMethodDef(
        "DeleteBackup",
        "google.firestore.admin.v1",
        Method.DeleteBackup,
        Empty.getDefaultInstance(),
        null);

    /**
     * RestoreDatabase returns an Operation, like CreateDatabase. Its request type appears only in
     * the wrappers and the server registration, since the arguments of a MethodDef name no request
     * prototype.
     */
    protected final MethodDef RestoreDatabase_method_ = newMethodDef(
        "RestoreDatabase",
        "google.firestore.admin.v1",
        Method.RestoreDatabase,
        Operation.getDefaultInstance(),
        null);

    /**
     * CreateBackupSchedule returns the BackupSchedule directly, the same prototype
     * GetBackupSchedule_method_ uses.
     */
    protected final MethodDef CreateBackupSchedule_method_ = newMethodDef(
        "CreateBackupSchedule",
        "google.firestore.admin.v1",
        Method.CreateBackupSchedule,
        BackupSchedule.getDefaultInstance(),
        null);

    protected final MethodDef GetBackupSchedule_method_ = newMethodDef(
        "GetBackupSchedule",
        "google.firestore.admin.v1",
        Method.GetBackupSchedule,
        BackupSchedule.getDefaultInstance(),
        null);

    protected final MethodDef ListBackupSchedules_method_ = newMethodDef(
        "ListBackupSchedules",
        "google.firestore.admin.v1",
        Method.ListBackupSchedules,
        ListBackupSchedulesResponse.getDefaultInstance(),
        null);

    /**
     * This is the last definition; each of the 33 Method constants is named by exactly one
     * MethodDef field in Stub.
     */
    protected final MethodDef DeleteBackupSchedule_method_ = newMethodDef(
        "DeleteBackupSchedule",
        "google.firestore.admin.v1",
        Method.DeleteBackupSchedule,
        Empty.getDefaultInstance(),
        null);
  }

  /**
   * Public entry point for clients that already have RpcStubParameters. Each call builds a new
   * Stub, which shares stubDescriptor_, and with it the current stub creation filter, with every
   * other stub.
   */
  public static Stub newStub(RpcStubParameters params) {
    return new Stub(params);
  }

  /**
   * Variant that takes a service spec string, which the Stub constructor converts with
   * createParamsForVstub before calling RpcStub.
   */
  public static Stub newStub(String serviceSpec) {
    return new Stub(serviceSpec);
  }

  /**
   * Future-returning view of the client calls, reached through Stub.futureInterface(). Its methods
   * mirror the synchronous ones in ClientInterface, but they return an RpcFuture and declare no
   * checked RpcException at the call itself.
   */
  @ThreadSafe
  public interface FutureInterface {
    public RpcFuture<Operation> createIndex(RpcClientContext ctx, CreateIndexRequest request);

    public RpcFuture<ListIndexesResponse> listIndexes(RpcClientContext ctx, ListIndexesRequest request);

    public RpcFuture<Index> getIndex(RpcClientContext ctx, GetIndexRequest request);

    public RpcFuture<Empty> deleteIndex(RpcClientContext ctx, DeleteIndexRequest request);

    public RpcFuture<Field> getField(RpcClientContext ctx, GetFieldRequest request);

    public RpcFuture<Operation> updateField(RpcClientContext ctx, UpdateFieldRequest request);

    public RpcFuture<ListFieldsResponse> listFields(RpcClientContext ctx, ListFieldsRequest request);

    public RpcFuture<Operation> exportDocuments(RpcClientContext ctx, ExportDocumentsRequest request);

    public RpcFuture<Operation> importDocuments(RpcClientContext ctx, ImportDocumentsRequest request);

    public RpcFuture<ListBucketsResponse> listBuckets(RpcClientContext ctx, ListBucketsRequest request);

    public RpcFuture<ListSnapshotSchedulesResponse> listSnapshotSchedules(RpcClientContext ctx, ListSnapshotSchedulesRequest request);

    public RpcFuture<SnapshotSchedule> getSnapshotSchedule(RpcClientContext ctx, GetSnapshotScheduleRequest request);

    public RpcFuture<SnapshotSchedule> createSnapshotSchedule(RpcClientContext ctx, CreateSnapshotScheduleRequest request);

    public RpcFuture<Empty> deleteSnapshotSchedule(RpcClientContext ctx, DeleteSnapshotScheduleRequest request);

    public RpcFuture<SnapshotSchedule> updateSnapshotSchedule(RpcClientContext ctx, UpdateSnapshotScheduleRequest request);

    public RpcFuture<ListSnapshotsResponse> listSnapshots(RpcClientContext ctx, ListSnapshotsRequest request);

    public RpcFuture<Snapshot> getSnapshot(RpcClientContext ctx, GetSnapshotRequest request);

    public RpcFuture<Empty> deleteSnapshot(RpcClientContext ctx, DeleteSnapshotRequest request);

    public RpcFuture<Empty> undeleteSnapshot(RpcClientContext ctx, UndeleteSnapshotRequest request);

    public RpcFuture<Operation> createDatabase(RpcClientContext ctx, CreateDatabaseRequest request);

    public RpcFuture<Database> getDatabase(RpcClientContext ctx, GetDatabaseRequest request);

    public RpcFuture<ListDatabasesResponse> listDatabases(RpcClientContext ctx, ListDatabasesRequest request);

    public RpcFuture<Operation> updateDatabase(RpcClientContext ctx, UpdateDatabaseRequest request);

    public RpcFuture<Operation> deleteDatabase(RpcClientContext ctx, DeleteDatabaseRequest request);

    public RpcFuture<Operation> undeleteDatabase(RpcClientContext ctx, UndeleteDatabaseRequest request);

    public RpcFuture<Backup> getBackup(RpcClientContext ctx, GetBackupRequest request);

    public RpcFuture<ListBackupsResponse> listBackups(RpcClientContext ctx, ListBackupsRequest request);

    public RpcFuture<Empty> deleteBackup(RpcClientContext ctx, DeleteBackupRequest request);

    public RpcFuture<Operation> restoreDatabase(RpcClientContext ctx, RestoreDatabaseRequest request);

    public RpcFuture<BackupSchedule> createBackupSchedule(RpcClientContext ctx, CreateBackupScheduleRequest request);

    public RpcFuture<BackupSchedule> getBackupSchedule(RpcClientContext ctx, GetBackupScheduleRequest request);

    public RpcFuture<ListBackupSchedulesResponse> listBackupSchedules(RpcClientContext ctx, ListBackupSchedulesRequest request);

    public RpcFuture<Empty> deleteBackupSchedule(RpcClientContext ctx, DeleteBackupScheduleRequest request);

  }

  /**
   * Contract that Stub implements. It has 33 synchronous methods that return the response and may
   * throw RpcException, followed by 33 callback overloads with the same names that return void.
   * Code written against this interface can receive any implementation, not only a Stub.
   */
  public interface ClientInterface {
    public Operation createIndex(RpcClientContext ctx, CreateIndexRequest request)
      throws RpcException;

    public ListIndexesResponse listIndexes(RpcClientContext ctx, ListIndexesRequest request)
      throws RpcException;

    public Index getIndex(RpcClientContext ctx, GetIndexRequest request)
      throws RpcException;

    public Empty deleteIndex(RpcClientContext ctx, DeleteIndexRequest request)
      throws RpcException;

    public Field getField(RpcClientContext ctx, GetFieldRequest request)
      throws RpcException;

    public Operation updateField(RpcClientContext ctx, UpdateFieldRequest request)
      throws RpcException;

    public ListFieldsResponse listFields(RpcClientContext ctx, ListFieldsRequest request)
      throws RpcException;

    public Operation exportDocuments(RpcClientContext ctx, ExportDocumentsRequest request)
      throws RpcException;

    public Operation importDocuments(RpcClientContext ctx, ImportDocumentsRequest request)
      throws RpcException;

    public ListBucketsResponse listBuckets(RpcClientContext ctx, ListBucketsRequest request)
      throws RpcException;

    public ListSnapshotSchedulesResponse listSnapshotSchedules(RpcClientContext ctx, ListSnapshotSchedulesRequest request)
      throws RpcException;

    public SnapshotSchedule getSnapshotSchedule(RpcClientContext ctx, GetSnapshotScheduleRequest request)
      throws RpcException;

    public SnapshotSchedule createSnapshotSchedule(RpcClientContext ctx, CreateSnapshotScheduleRequest request)
      throws RpcException;

    public Empty deleteSnapshotSchedule(RpcClientContext ctx, DeleteSnapshotScheduleRequest request)
      throws RpcException;

    public SnapshotSchedule updateSnapshotSchedule(RpcClientContext ctx, UpdateSnapshotScheduleRequest request)
      throws RpcException;

    public ListSnapshotsResponse listSnapshots(RpcClientContext ctx, ListSnapshotsRequest request)
      throws RpcException;

    public Snapshot getSnapshot(RpcClientContext ctx, GetSnapshotRequest request)
      throws RpcException;

    public Empty deleteSnapshot(RpcClientContext ctx, DeleteSnapshotRequest request)
      throws RpcException;

    public Empty undeleteSnapshot(RpcClientContext ctx, UndeleteSnapshotRequest request)
      throws RpcException;

    public Operation createDatabase(RpcClientContext ctx, CreateDatabaseRequest request)
      throws RpcException;

    public Database getDatabase(RpcClientContext ctx, GetDatabaseRequest request)
      throws RpcException;

    public ListDatabasesResponse listDatabases(RpcClientContext ctx, ListDatabasesRequest request)
      throws RpcException;

    public Operation updateDatabase(RpcClientContext ctx, UpdateDatabaseRequest request)
      throws RpcException;

    public Operation deleteDatabase(RpcClientContext ctx, DeleteDatabaseRequest request)
      throws RpcException;

    public Operation undeleteDatabase(RpcClientContext ctx, UndeleteDatabaseRequest request)
      throws RpcException;

    public Backup getBackup(RpcClientContext ctx, GetBackupRequest request)
      throws RpcException;

    public ListBackupsResponse listBackups(RpcClientContext ctx, ListBackupsRequest request)
      throws RpcException;

    public Empty deleteBackup(RpcClientContext ctx, DeleteBackupRequest request)
      throws RpcException;

    public Operation restoreDatabase(RpcClientContext ctx, RestoreDatabaseRequest request)
      throws RpcException;

    public BackupSchedule createBackupSchedule(RpcClientContext ctx, CreateBackupScheduleRequest request)
      throws RpcException;

    public BackupSchedule getBackupSchedule(RpcClientContext ctx, GetBackupScheduleRequest request)
      throws RpcException;

    public ListBackupSchedulesResponse listBackupSchedules(RpcClientContext ctx, ListBackupSchedulesRequest request)
      throws RpcException;

    public Empty deleteBackupSchedule(RpcClientContext ctx, DeleteBackupScheduleRequest request)
      throws RpcException;

    /**
     * The callback overloads start here. Each takes the same first two parameters as its
     * synchronous method plus an RpcCallback typed to the same response, and declares no checked
     * exception.
     */
    public void createIndex(RpcClientContext ctx, CreateIndexRequest request,
    RpcCallback<Operation> callback);

    public void listIndexes(RpcClientContext ctx, ListIndexesRequest request,
    RpcCallback<ListIndexesResponse> callback);

    public void getIndex(RpcClientContext ctx, GetIndexRequest request,
    RpcCallback<Index> callback);

    public void deleteIndex(RpcClientContext ctx, DeleteIndexRequest request,
    RpcCallback<Empty> callback);

    public void getField(RpcClientContext ctx, GetFieldRequest request,
    RpcCallback<Field> callback);

    public void updateField(RpcClientContext ctx, UpdateFieldRequest request,
    RpcCallback<Operation> callback);

    public void listFields(RpcClientContext ctx, ListFieldsRequest request,
    RpcCallback<ListFieldsResponse> callback);

    public void exportDocuments(RpcClientContext ctx, ExportDocumentsRequest request,
    RpcCallback<Operation> callback);

    public void importDocuments(RpcClientContext ctx, ImportDocumentsRequest request,
    RpcCallback<Operation> callback);

    public void listBuckets(RpcClientContext ctx, ListBucketsRequest request,
    RpcCallback<ListBucketsResponse> callback);

    public void listSnapshotSchedules(RpcClientContext ctx, ListSnapshotSchedulesRequest request,
    RpcCallback<ListSnapshotSchedulesResponse> callback);

    public void getSnapshotSchedule(RpcClientContext ctx, GetSnapshotScheduleRequest request,
    RpcCallback<SnapshotSchedule> callback);

    public void createSnapshotSchedule(RpcClientContext ctx, CreateSnapshotScheduleRequest request,
    RpcCallback<SnapshotSchedule> callback);

    public void deleteSnapshotSchedule(RpcClientContext ctx, DeleteSnapshotScheduleRequest request,
    RpcCallback<Empty> callback);

    public void updateSnapshotSchedule(RpcClientContext ctx, UpdateSnapshotScheduleRequest request,
    RpcCallback<SnapshotSchedule> callback);

    public void listSnapshots(RpcClientContext ctx, ListSnapshotsRequest request,
    RpcCallback<ListSnapshotsResponse> callback);

    public void getSnapshot(RpcClientContext ctx, GetSnapshotRequest request,
    RpcCallback<Snapshot> callback);

    public void deleteSnapshot(RpcClientContext ctx, DeleteSnapshotRequest request,
    RpcCallback<Empty> callback);

    public void undeleteSnapshot(RpcClientContext ctx, UndeleteSnapshotRequest request,
    RpcCallback<Empty> callback);

    public void createDatabase(RpcClientContext ctx, CreateDatabaseRequest request,
    RpcCallback<Operation> callback);

    public void getDatabase(RpcClientContext ctx, GetDatabaseRequest request,
    RpcCallback<Database> callback);

    public void listDatabases(RpcClientContext ctx, ListDatabasesRequest request,
    RpcCallback<ListDatabasesResponse> callback);

    public void updateDatabase(RpcClientContext ctx, UpdateDatabaseRequest request,
    RpcCallback<Operation> callback);

    public void deleteDatabase(RpcClientContext ctx, DeleteDatabaseRequest request,
    RpcCallback<Operation> callback);

    public void undeleteDatabase(RpcClientContext ctx, UndeleteDatabaseRequest request,
    RpcCallback<Operation> callback);

    public void getBackup(RpcClientContext ctx, GetBackupRequest request,
    RpcCallback<Backup> callback);

    public void listBackups(RpcClientContext ctx, ListBackupsRequest request,
    RpcCallback<ListBackupsResponse> callback);

    public void deleteBackup(RpcClientContext ctx, DeleteBackupRequest request,
    RpcCallback<Empty> callback);

    public void restoreDatabase(RpcClientContext ctx, RestoreDatabaseRequest request,
    RpcCallback<Operation> callback);

    public void createBackupSchedule(RpcClientContext ctx, CreateBackupScheduleRequest request,
    RpcCallback<BackupSchedule> callback);

    public void getBackupSchedule(RpcClientContext ctx, GetBackupScheduleRequest request,
    RpcCallback<BackupSchedule> callback);

    public void listBackupSchedules(RpcClientContext ctx, ListBackupSchedulesRequest request,
    RpcCallback<ListBackupSchedulesResponse> callback);

    public void deleteBackupSchedule(RpcClientContext ctx, DeleteBackupScheduleRequest request,
    RpcCallback<Empty> callback);

  }

  /**
   * Asynchronous server contract. Each method returns void, so it has no return value to carry the
   * response, leaving the RpcServerContext as the handle the call receives for it. Implementations
   * are registered with newService, whose handlers cast the incoming MessageLite to the parameter
   * type before calling in.
   */
  public interface ServerInterface {
    /**
     * Takes only the server context and the typed request; the registered handler has already cast
     * the request.
     */
    public void createIndex(RpcServerContext ctx, CreateIndexRequest request);
    public void listIndexes(RpcServerContext ctx, ListIndexesRequest request);
    public void getIndex(RpcServerContext ctx, GetIndexRequest request);
    public void deleteIndex(RpcServerContext ctx, DeleteIndexRequest request);
    public void getField(RpcServerContext ctx, GetFieldRequest request);
    public void updateField(RpcServerContext ctx, UpdateFieldRequest request);
    public void listFields(RpcServerContext ctx, ListFieldsRequest request);
    public void exportDocuments(RpcServerContext ctx, ExportDocumentsRequest request);
    public void importDocuments(RpcServerContext ctx, ImportDocumentsRequest request);
    public void listBuckets(RpcServerContext ctx, ListBucketsRequest request);
    public void listSnapshotSchedules(RpcServerContext ctx, ListSnapshotSchedulesRequest request);
    public void getSnapshotSchedule(RpcServerContext ctx, GetSnapshotScheduleRequest request);
    public void createSnapshotSchedule(RpcServerContext ctx, CreateSnapshotScheduleRequest request);
    public void deleteSnapshotSchedule(RpcServerContext ctx, DeleteSnapshotScheduleRequest request);
    public void updateSnapshotSchedule(RpcServerContext ctx, UpdateSnapshotScheduleRequest request);
    public void listSnapshots(RpcServerContext ctx, ListSnapshotsRequest request);
    public void getSnapshot(RpcServerContext ctx, GetSnapshotRequest request);
    public void deleteSnapshot(RpcServerContext ctx, DeleteSnapshotRequest request);
    public void undeleteSnapshot(RpcServerContext ctx, UndeleteSnapshotRequest request);
    public void createDatabase(RpcServerContext ctx, CreateDatabaseRequest request);
    public void getDatabase(RpcServerContext ctx, GetDatabaseRequest request);
    public void listDatabases(RpcServerContext ctx, ListDatabasesRequest request);
    public void updateDatabase(RpcServerContext ctx, UpdateDatabaseRequest request);
    public void deleteDatabase(RpcServerContext ctx, DeleteDatabaseRequest request);
    public void undeleteDatabase(RpcServerContext ctx, UndeleteDatabaseRequest request);
    public void getBackup(RpcServerContext ctx, GetBackupRequest request);
    public void listBackups(RpcServerContext ctx, ListBackupsRequest request);
    public void deleteBackup(RpcServerContext ctx, DeleteBackupRequest request);
    public void restoreDatabase(RpcServerContext ctx, RestoreDatabaseRequest request);
    public void createBackupSchedule(RpcServerContext ctx, CreateBackupScheduleRequest request);
    public void getBackupSchedule(RpcServerContext ctx, GetBackupScheduleRequest request);
    public void listBackupSchedules(RpcServerContext ctx, ListBackupSchedulesRequest request);
    public void deleteBackupSchedule(RpcServerContext ctx, DeleteBackupScheduleRequest request);

  }

  /**
   * Synchronous server contract used with newBlockingService. Each method returns the response
   * message and may throw RpcException, and the matching RpcBlockingApplicationHandler returns
   * that value.
   */
  public interface BlockingServerInterface {
    /**
     * The Operation returned here is what the registered blocking handler passes back; a thrown
     * RpcException leaves the handler instead.
     */
    public Operation createIndex(RpcServerContext ctx, CreateIndexRequest request)
          throws RpcException;
    public ListIndexesResponse listIndexes(RpcServerContext ctx, ListIndexesRequest request)
          throws RpcException;
    public Index getIndex(RpcServerContext ctx, GetIndexRequest request)
          throws RpcException;
    public Empty deleteIndex(RpcServerContext ctx, DeleteIndexRequest request)
          throws RpcException;
    public Field getField(RpcServerContext ctx, GetFieldRequest request)
          throws RpcException;
    public Operation updateField(RpcServerContext ctx, UpdateFieldRequest request)
          throws RpcException;
    public ListFieldsResponse listFields(RpcServerContext ctx, ListFieldsRequest request)
          throws RpcException;
    public Operation exportDocuments(RpcServerContext ctx, ExportDocumentsRequest request)
          throws RpcException;
    public Operation importDocuments(RpcServerContext ctx, ImportDocumentsRequest request)
          throws RpcException;
    public ListBucketsResponse listBuckets(RpcServerContext ctx, ListBucketsRequest request)
          throws RpcException;
    public ListSnapshotSchedulesResponse listSnapshotSchedules(RpcServerContext ctx, ListSnapshotSchedulesRequest request)
          throws RpcException;
    public SnapshotSchedule getSnapshotSchedule(RpcServerContext ctx, GetSnapshotScheduleRequest request)
          throws RpcException;
    public SnapshotSchedule createSnapshotSchedule(RpcServerContext ctx, CreateSnapshotScheduleRequest request)
          throws RpcException;
    public Empty deleteSnapshotSchedule(RpcServerContext ctx, DeleteSnapshotScheduleRequest request)
          throws RpcException;
    public SnapshotSchedule updateSnapshotSchedule(RpcServerContext ctx, UpdateSnapshotScheduleRequest request)
          throws RpcException;
    public ListSnapshotsResponse listSnapshots(RpcServerContext ctx, ListSnapshotsRequest request)
          throws RpcException;
    public Snapshot getSnapshot(RpcServerContext ctx, GetSnapshotRequest request)
          throws RpcException;
    public Empty deleteSnapshot(RpcServerContext ctx, DeleteSnapshotRequest request)
          throws RpcException;
    public Empty undeleteSnapshot(RpcServerContext ctx, UndeleteSnapshotRequest request)
          throws RpcException;
    public Operation createDatabase(RpcServerContext ctx, CreateDatabaseRequest request)
          throws RpcException;
    public Database getDatabase(RpcServerContext ctx, GetDatabaseRequest request)
          throws RpcException;
    public ListDatabasesResponse listDatabases(RpcServerContext ctx, ListDatabasesRequest request)
          throws RpcException;
    public Operation updateDatabase(RpcServerContext ctx, UpdateDatabaseRequest request)
          throws RpcException;
    public Operation deleteDatabase(RpcServerContext ctx, DeleteDatabaseRequest request)
          throws RpcException;
    public Operation undeleteDatabase(RpcServerContext ctx, UndeleteDatabaseRequest request)
          throws RpcException;
    public Backup getBackup(RpcServerContext ctx, GetBackupRequest request)
          throws RpcException;
    public ListBackupsResponse listBackups(RpcServerContext ctx, ListBackupsRequest request)
          throws RpcException;
    public Empty deleteBackup(RpcServerContext ctx, DeleteBackupRequest request)
          throws RpcException;
    public Operation restoreDatabase(RpcServerContext ctx, RestoreDatabaseRequest request)
          throws RpcException;
    public BackupSchedule createBackupSchedule(RpcServerContext ctx, CreateBackupScheduleRequest request)
          throws RpcException;
    public BackupSchedule getBackupSchedule(RpcServerContext ctx, GetBackupScheduleRequest request)
          throws RpcException;
    public ListBackupSchedulesResponse listBackupSchedules(RpcServerContext ctx, ListBackupSchedulesRequest request)
          throws RpcException;
    public Empty deleteBackupSchedule(RpcServerContext ctx, DeleteBackupScheduleRequest request)
          throws RpcException;

  }

  /**
   * Wraps one implementation with Providers.of and delegates to the provider overload, so both
   * overloads share one registration path.
   */
  public static ServiceParameters newService(ServerInterface service) {
    return newService(Providers.of(service));
  }

  /**
   * Creates a new ServiceParameters and registers every method with an asynchronous handler. The
   * provider is not called here. Each handler calls service.get() when a request arrives, so the
   * provider decides per request which object serves it.
   */
  public static ServiceParameters newService(Provider<? extends ServerInterface> service) {
    return new ServiceParameters().exportMethodsForService(service);
  }

  /**
   * Blocking counterpart of newService(ServerInterface): the same wrapping, but the implementation
   * returns responses directly.
   */
  public static ServiceParameters newBlockingService(BlockingServerInterface service) {
    return newBlockingService(Providers.of(service));
  }

  /**
   * Builds a new ServiceParameters holding blocking handlers only. An instance never holds both
   * sets, because the export methods are private and each factory runs exactly one of them on a
   * new instance.
   */
  public static ServiceParameters newBlockingService(Provider<? extends BlockingServerInterface> service) {
    return new ServiceParameters().exportMethodsForBlockingService(service);
  }

  /**
   * Default base for blocking servers: every method reports the call as not implemented through
   * RpcUtil and returns null, so a subclass overrides only the RPCs it serves. It is abstract
   * although it has no abstract methods, so it cannot be instantiated itself and must be
   * subclassed.
   */
  public static abstract class BaseBlockingServerImpl implements BlockingServerInterface {
    public Operation createIndex(RpcServerContext ctx, CreateIndexRequest request)
        throws RpcException {
      // Marks the call as not implemented on ctx. Whether this throws is up to RpcUtil; if it
      // returns normally, the null below is the method's result.
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public ListIndexesResponse listIndexes(RpcServerContext ctx, ListIndexesRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Index getIndex(RpcServerContext ctx, GetIndexRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Empty deleteIndex(RpcServerContext ctx, DeleteIndexRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Field getField(RpcServerContext ctx, GetFieldRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Operation updateField(RpcServerContext ctx, UpdateFieldRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public ListFieldsResponse listFields(RpcServerContext ctx, ListFieldsRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Operation exportDocuments(RpcServerContext ctx, ExportDocumentsRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Operation importDocuments(RpcServerContext ctx, ImportDocumentsRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public ListBucketsResponse listBuckets(RpcServerContext ctx, ListBucketsRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public ListSnapshotSchedulesResponse listSnapshotSchedules(RpcServerContext ctx, ListSnapshotSchedulesRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public SnapshotSchedule getSnapshotSchedule(RpcServerContext ctx, GetSnapshotScheduleRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public SnapshotSchedule createSnapshotSchedule(RpcServerContext ctx, CreateSnapshotScheduleRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Empty deleteSnapshotSchedule(RpcServerContext ctx, DeleteSnapshotScheduleRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public SnapshotSchedule updateSnapshotSchedule(RpcServerContext ctx, UpdateSnapshotScheduleRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public ListSnapshotsResponse listSnapshots(RpcServerContext ctx, ListSnapshotsRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Snapshot getSnapshot(RpcServerContext ctx, GetSnapshotRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Empty deleteSnapshot(RpcServerContext ctx, DeleteSnapshotRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    /**
     * Like every default here, undeleteSnapshot ignores its request and passes only ctx to
     * serviceMethodNotImplemented, so a subclass that does not override it still answers the call
     * through RpcUtil.
     */
    public Empty undeleteSnapshot(RpcServerContext ctx, UndeleteSnapshotRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Operation createDatabase(RpcServerContext ctx, CreateDatabaseRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Database getDatabase(RpcServerContext ctx, GetDatabaseRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public ListDatabasesResponse listDatabases(RpcServerContext ctx, ListDatabasesRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Operation updateDatabase(RpcServerContext ctx, UpdateDatabaseRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Operation deleteDatabase(RpcServerContext ctx, DeleteDatabaseRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Operation undeleteDatabase(RpcServerContext ctx, UndeleteDatabaseRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Backup getBackup(RpcServerContext ctx, GetBackupRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public ListBackupsResponse listBackups(RpcServerContext ctx, ListBackupsRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Empty deleteBackup(RpcServerContext ctx, DeleteBackupRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public Operation restoreDatabase(RpcServerContext ctx, RestoreDatabaseRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public BackupSchedule createBackupSchedule(RpcServerContext ctx, CreateBackupScheduleRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public BackupSchedule getBackupSchedule(RpcServerContext ctx, GetBackupScheduleRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    public ListBackupSchedulesResponse listBackupSchedules(RpcServerContext ctx, ListBackupSchedulesRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

    /**
     * This is the last default. A new method in BlockingServerInterface needs a default here too,
     * or concrete subclasses that do not override it stop compiling.
     */
    public Empty deleteBackupSchedule(RpcServerContext ctx, DeleteBackupScheduleRequest request)
        throws RpcException {
      RpcUtil.serviceMethodNotImplemented(ctx);
      return null;
    }

  }

  /**
   * Asynchronous counterpart of BaseBlockingServerImpl: each of the 33 methods passes ctx to
   * RpcUtil.serviceMethodNotImplemented and returns. It is also abstract with no abstract methods,
   * so it is meant to be subclassed with the supported RPCs overridden.
   */
  public static abstract class BaseServerImpl implements ServerInterface {
    public void createIndex(RpcServerContext ctx, CreateIndexRequest request) {
      // There is no return value here, unlike the blocking default, so the not-implemented status
      // travels only through ctx.
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void listIndexes(RpcServerContext ctx, ListIndexesRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void getIndex(RpcServerContext ctx, GetIndexRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void deleteIndex(RpcServerContext ctx, DeleteIndexRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void getField(RpcServerContext ctx, GetFieldRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void updateField(RpcServerContext ctx, UpdateFieldRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void listFields(RpcServerContext ctx, ListFieldsRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void exportDocuments(RpcServerContext ctx, ExportDocumentsRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void importDocuments(RpcServerContext ctx, ImportDocumentsRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void listBuckets(RpcServerContext ctx, ListBucketsRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void listSnapshotSchedules(RpcServerContext ctx, ListSnapshotSchedulesRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void getSnapshotSchedule(RpcServerContext ctx, GetSnapshotScheduleRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void createSnapshotSchedule(RpcServerContext ctx, CreateSnapshotScheduleRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void deleteSnapshotSchedule(RpcServerContext ctx, DeleteSnapshotScheduleRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void updateSnapshotSchedule(RpcServerContext ctx, UpdateSnapshotScheduleRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void listSnapshots(RpcServerContext ctx, ListSnapshotsRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void getSnapshot(RpcServerContext ctx, GetSnapshotRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void deleteSnapshot(RpcServerContext ctx, DeleteSnapshotRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void undeleteSnapshot(RpcServerContext ctx, UndeleteSnapshotRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void createDatabase(RpcServerContext ctx, CreateDatabaseRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void getDatabase(RpcServerContext ctx, GetDatabaseRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void listDatabases(RpcServerContext ctx, ListDatabasesRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void updateDatabase(RpcServerContext ctx, UpdateDatabaseRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void deleteDatabase(RpcServerContext ctx, DeleteDatabaseRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void undeleteDatabase(RpcServerContext ctx, UndeleteDatabaseRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void getBackup(RpcServerContext ctx, GetBackupRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void listBackups(RpcServerContext ctx, ListBackupsRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void deleteBackup(RpcServerContext ctx, DeleteBackupRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void restoreDatabase(RpcServerContext ctx, RestoreDatabaseRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void createBackupSchedule(RpcServerContext ctx, CreateBackupScheduleRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void getBackupSchedule(RpcServerContext ctx, GetBackupScheduleRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    public void listBackupSchedules(RpcServerContext ctx, ListBackupSchedulesRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

    /**
     * This is the last asynchronous default. The same rule holds as for the blocking base: each
     * ServerInterface method needs a default here.
     */
    public void deleteBackupSchedule(RpcServerContext ctx, DeleteBackupScheduleRequest request) {
      RpcUtil.serviceMethodNotImplemented(ctx);
    }

  }

  /**
   * Server-side registration for the service, created only through the private constructor by the
   * newService and newBlockingService factories. It holds one RpcServiceMethodParameters per RPC,
   * registers a handler for each, and returns those per-method objects through the getMethod_*
   * accessors.
   */
  public static final class ServiceParameters
    extends RpcServiceParameters {
    /**
     * Per-method parameters for CreateIndex. The same instance goes to registerMethod in whichever
     * export method runs and is returned by getMethod_CreateIndex. Field initializers run before
     * the constructor body, and the export methods run after construction, so these fields are
     * non-null when registration reads them.
     */
    private final RpcServiceMethodParameters CreateIndex_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ListIndexes_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters GetIndex_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters DeleteIndex_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters GetField_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters UpdateField_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ListFields_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ExportDocuments_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ImportDocuments_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ListBuckets_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ListSnapshotSchedules_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters GetSnapshotSchedule_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters CreateSnapshotSchedule_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters DeleteSnapshotSchedule_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters UpdateSnapshotSchedule_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ListSnapshots_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters GetSnapshot_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters DeleteSnapshot_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters UndeleteSnapshot_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters CreateDatabase_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters GetDatabase_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ListDatabases_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters UpdateDatabase_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters DeleteDatabase_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters UndeleteDatabase_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters GetBackup_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ListBackups_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters DeleteBackup_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters RestoreDatabase_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters CreateBackupSchedule_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters GetBackupSchedule_parameters_ =
      new RpcServiceMethodParameters();
    private final RpcServiceMethodParameters ListBackupSchedules_parameters_ =
      new RpcServiceMethodParameters();
    /**
     * Last of the 33 per-method objects, one per Method constant, each built with the no-argument
     * constructor. None is shared between methods or between ServiceParameters instances.
     */
    private final RpcServiceMethodParameters DeleteBackupSchedule_parameters_ =
      new RpcServiceMethodParameters();


    /**
     * Private, so instances come only from the four static factories of the outer class, each of
     * which immediately runs one export method on the new object.
     */
    private ServiceParameters() {
      // Registers under the same service name the client descriptor reports from
      // getDefaultServiceName.
      super("FirestoreAdmin");

      // Sets the proto package to the same string every client MethodDef passes to newMethodDef.
      setProtoPackageName("google.firestore.admin.v1");
    }

    /**
     * Registers all 33 RPCs with RpcApplicationHandler callbacks for a ServerInterface
     * implementation, and returns this so the factory can return the object in one expression.
     * Each registration passes the RPC name, the request and response default instances, a null,
     * the method's parameters object and the handler.
     */
    private ServiceParameters exportMethodsForService(
        final Provider<? extends ServerInterface> service) {
      // CreateIndex is registered with CreateIndexRequest as the request prototype and Operation
      // as the response, mirroring CreateIndex_method_ on the client side.
      this.registerMethod("CreateIndex", CreateIndexRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, CreateIndex_parameters_,
        new RpcApplicationHandler() {
          // Receives the request typed only as MessageLite. Each handler serves the single method
          // it was registered for, which is why each one hard-codes its own cast.
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            // Calls service.get() on every request rather than once at registration. The cast to
            // CreateIndexRequest relies on the request prototype registered just above being of
            // that type.
            service.get().createIndex(ctx, (CreateIndexRequest) request);
          }
        });

      this.registerMethod("ListIndexes", ListIndexesRequest.getDefaultInstance(), ListIndexesResponse.getDefaultInstance(), null, ListIndexes_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().listIndexes(ctx, (ListIndexesRequest) request);
          }
        });

      this.registerMethod("GetIndex", GetIndexRequest.getDefaultInstance(), Index.getDefaultInstance(), null, GetIndex_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().getIndex(ctx, (GetIndexRequest) request);
          }
        });

      this.registerMethod("DeleteIndex", DeleteIndexRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, DeleteIndex_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().deleteIndex(ctx, (DeleteIndexRequest) request);
          }
        });

      this.registerMethod("GetField", GetFieldRequest.getDefaultInstance(), Field.getDefaultInstance(), null, GetField_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            // Forwards to getField and returns nothing itself; with ServerInterface, the response
            // does not pass back through this handler.
            service.get().getField(ctx, (GetFieldRequest) request);
          }
        });

      this.registerMethod("UpdateField", UpdateFieldRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, UpdateField_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().updateField(ctx, (UpdateFieldRequest) request);
          }
        });

      this.registerMethod("ListFields", ListFieldsRequest.getDefaultInstance(), ListFieldsResponse.getDefaultInstance(), null, ListFields_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().listFields(ctx, (ListFieldsRequest) request);
          }
        });

      this.registerMethod("ExportDocuments", ExportDocumentsRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, ExportDocuments_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().exportDocuments(ctx, (ExportDocumentsRequest) request);
          }
        });

      this.registerMethod("ImportDocuments", ImportDocumentsRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, ImportDocuments_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().importDocuments(ctx, (ImportDocumentsRequest) request);
          }
        });

      this.registerMethod("ListBuckets", ListBucketsRequest.getDefaultInstance(), ListBucketsResponse.getDefaultInstance(), null, ListBuckets_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().listBuckets(ctx, (ListBucketsRequest) request);
          }
        });

      this.registerMethod("ListSnapshotSchedules", ListSnapshotSchedulesRequest.getDefaultInstance(), ListSnapshotSchedulesResponse.getDefaultInstance(), null, ListSnapshotSchedules_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().listSnapshotSchedules(ctx, (ListSnapshotSchedulesRequest) request);
          }
        });

      this.registerMethod("GetSnapshotSchedule", GetSnapshotScheduleRequest.getDefaultInstance(), SnapshotSchedule.getDefaultInstance(), null, GetSnapshotSchedule_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().getSnapshotSchedule(ctx, (GetSnapshotScheduleRequest) request);
          }
        });

      this.registerMethod("CreateSnapshotSchedule", CreateSnapshotScheduleRequest.getDefaultInstance(), SnapshotSchedule.getDefaultInstance(), null, CreateSnapshotSchedule_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().createSnapshotSchedule(ctx, (CreateSnapshotScheduleRequest) request);
          }
        });

      this.registerMethod("DeleteSnapshotSchedule", DeleteSnapshotScheduleRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, DeleteSnapshotSchedule_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().deleteSnapshotSchedule(ctx, (DeleteSnapshotScheduleRequest) request);
          }
        });

      this.registerMethod("UpdateSnapshotSchedule", UpdateSnapshotScheduleRequest.getDefaultInstance(), SnapshotSchedule.getDefaultInstance(), null, UpdateSnapshotSchedule_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().updateSnapshotSchedule(ctx, (UpdateSnapshotScheduleRequest) request);
          }
        });

      this.registerMethod("ListSnapshots", ListSnapshotsRequest.getDefaultInstance(), ListSnapshotsResponse.getDefaultInstance(), null, ListSnapshots_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().listSnapshots(ctx, (ListSnapshotsRequest) request);
          }
        });

      this.registerMethod("GetSnapshot", GetSnapshotRequest.getDefaultInstance(), Snapshot.getDefaultInstance(), null, GetSnapshot_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().getSnapshot(ctx, (GetSnapshotRequest) request);
          }
        });

      this.registerMethod("DeleteSnapshot", DeleteSnapshotRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, DeleteSnapshot_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().deleteSnapshot(ctx, (DeleteSnapshotRequest) request);
          }
        });

      // UndeleteSnapshot is registered with Empty as the response prototype, the same type its
      // client MethodDef names.
      this.registerMethod("UndeleteSnapshot", UndeleteSnapshotRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, UndeleteSnapshot_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().undeleteSnapshot(ctx, (UndeleteSnapshotRequest) request);
          }
        });

      // CreateDatabase takes a CreateDatabaseRequest and answers with an Operation; the name
      // string is the same as in CreateDatabase_method_ and in Method.CreateDatabase.
      this.registerMethod("CreateDatabase", CreateDatabaseRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, CreateDatabase_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().createDatabase(ctx, (CreateDatabaseRequest) request);
          }
        });

      this.registerMethod("GetDatabase", GetDatabaseRequest.getDefaultInstance(), Database.getDefaultInstance(), null, GetDatabase_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().getDatabase(ctx, (GetDatabaseRequest) request);
          }
        });

      this.registerMethod("ListDatabases", ListDatabasesRequest.getDefaultInstance(), ListDatabasesResponse.getDefaultInstance(), null, ListDatabases_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().listDatabases(ctx, (ListDatabasesRequest) request);
          }
        });

      this.registerMethod("UpdateDatabase", UpdateDatabaseRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, UpdateDatabase_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().updateDatabase(ctx, (UpdateDatabaseRequest) request);
          }
        });

      this.registerMethod("DeleteDatabase", DeleteDatabaseRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, DeleteDatabase_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().deleteDatabase(ctx, (DeleteDatabaseRequest) request);
          }
        });

      this.registerMethod("UndeleteDatabase", UndeleteDatabaseRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, UndeleteDatabase_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().undeleteDatabase(ctx, (UndeleteDatabaseRequest) request);
          }
        });

      this.registerMethod("GetBackup", GetBackupRequest.getDefaultInstance(), Backup.getDefaultInstance(), null, GetBackup_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().getBackup(ctx, (GetBackupRequest) request);
          }
        });

      this.registerMethod("ListBackups", ListBackupsRequest.getDefaultInstance(), ListBackupsResponse.getDefaultInstance(), null, ListBackups_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().listBackups(ctx, (ListBackupsRequest) request);
          }
        });

      this.registerMethod("DeleteBackup", DeleteBackupRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, DeleteBackup_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().deleteBackup(ctx, (DeleteBackupRequest) request);
          }
        });

      this.registerMethod("RestoreDatabase", RestoreDatabaseRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, RestoreDatabase_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().restoreDatabase(ctx, (RestoreDatabaseRequest) request);
          }
        });

      this.registerMethod("CreateBackupSchedule", CreateBackupScheduleRequest.getDefaultInstance(), BackupSchedule.getDefaultInstance(), null, CreateBackupSchedule_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().createBackupSchedule(ctx, (CreateBackupScheduleRequest) request);
          }
        });

      this.registerMethod("GetBackupSchedule", GetBackupScheduleRequest.getDefaultInstance(), BackupSchedule.getDefaultInstance(), null, GetBackupSchedule_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().getBackupSchedule(ctx, (GetBackupScheduleRequest) request);
          }
        });

      this.registerMethod("ListBackupSchedules", ListBackupSchedulesRequest.getDefaultInstance(), ListBackupSchedulesResponse.getDefaultInstance(), null, ListBackupSchedules_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().listBackupSchedules(ctx, (ListBackupSchedulesRequest) request);
          }
        });

      // Last asynchronous registration, with Empty as the response and
      // DeleteBackupSchedule_parameters_ as its per-method object.
      this.registerMethod("DeleteBackupSchedule", DeleteBackupScheduleRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, DeleteBackupSchedule_parameters_,
        new RpcApplicationHandler() {
          public void handleRequest(RpcServerContext ctx, MessageLite request) {
            service.get().deleteBackupSchedule(ctx, (DeleteBackupScheduleRequest) request);
          }
        });

      // All 33 asynchronous registrations are done; returning this lets newService hand back the
      // configured object directly.
      return this;
    }

    /**
     * Blocking twin of exportMethodsForService. It uses the same names, prototypes and parameter
     * objects, but each handler is an RpcBlockingApplicationHandler that returns the
     * implementation's response. Only one of the two export methods runs for a given instance.
     */
    private ServiceParameters exportMethodsForBlockingService(
        final Provider<? extends BlockingServerInterface> service) {
      // Same arguments as the asynchronous CreateIndex registration, including the shared
      // CreateIndex_parameters_ object; only the kind of handler differs.
      this.registerMethod("CreateIndex", CreateIndexRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, CreateIndex_parameters_,
        new RpcBlockingApplicationHandler() {
          // Declares Operation as its return type and RpcException as a checked exception, so the
          // implementation's response and failure both pass straight out of the handler.
          public Operation handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            // Like the asynchronous handler, calls service.get() per request and casts the
            // MessageLite to the request type registered above. The returned Operation is not
            // inspected, so a null from a BaseBlockingServerImpl default passes through as is.
            return service.get().createIndex(ctx, (CreateIndexRequest) request);
          }
        });

      this.registerMethod("ListIndexes", ListIndexesRequest.getDefaultInstance(), ListIndexesResponse.getDefaultInstance(), null, ListIndexes_parameters_,
        new RpcBlockingApplicationHandler() {
          public ListIndexesResponse handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().listIndexes(ctx, (ListIndexesRequest) request);
          }
        });

      this.registerMethod("GetIndex", GetIndexRequest.getDefaultInstance(), Index.getDefaultInstance(), null, GetIndex_parameters_,
        new RpcBlockingApplicationHandler() {
          public Index handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().getIndex(ctx, (GetIndexRequest) request);
          }
        });

      this.registerMethod("DeleteIndex", DeleteIndexRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, DeleteIndex_parameters_,
        new RpcBlockingApplicationHandler() {
          public Empty handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            // Returns the implementation's Empty; the declared return type matches the Empty
            // prototype registered for DeleteIndex.
            return service.get().deleteIndex(ctx, (DeleteIndexRequest) request);
          }
        });

      this.registerMethod("GetField", GetFieldRequest.getDefaultInstance(), Field.getDefaultInstance(), null, GetField_parameters_,
        new RpcBlockingApplicationHandler() {
          public Field handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().getField(ctx, (GetFieldRequest) request);
          }
        });

      this.registerMethod("UpdateField", UpdateFieldRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, UpdateField_parameters_,
        new RpcBlockingApplicationHandler() {
          public Operation handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().updateField(ctx, (UpdateFieldRequest) request);
          }
        });

      this.registerMethod("ListFields", ListFieldsRequest.getDefaultInstance(), ListFieldsResponse.getDefaultInstance(), null, ListFields_parameters_,
        new RpcBlockingApplicationHandler() {
          public ListFieldsResponse handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().listFields(ctx, (ListFieldsRequest) request);
          }
        });

      this.registerMethod("ExportDocuments", ExportDocumentsRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, ExportDocuments_parameters_,
        new RpcBlockingApplicationHandler() {
          public Operation handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().exportDocuments(ctx, (ExportDocumentsRequest) request);
          }
        });

      this.registerMethod("ImportDocuments", ImportDocumentsRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, ImportDocuments_parameters_,
        new RpcBlockingApplicationHandler() {
          public Operation handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().importDocuments(ctx, (ImportDocumentsRequest) request);
          }
        });

      this.registerMethod("ListBuckets", ListBucketsRequest.getDefaultInstance(), ListBucketsResponse.getDefaultInstance(), null, ListBuckets_parameters_,
        new RpcBlockingApplicationHandler() {
          public ListBucketsResponse handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().listBuckets(ctx, (ListBucketsRequest) request);
          }
        });

      this.registerMethod("ListSnapshotSchedules", ListSnapshotSchedulesRequest.getDefaultInstance(), ListSnapshotSchedulesResponse.getDefaultInstance(), null, ListSnapshotSchedules_parameters_,
        new RpcBlockingApplicationHandler() {
          public ListSnapshotSchedulesResponse handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().listSnapshotSchedules(ctx, (ListSnapshotSchedulesRequest) request);
          }
        });

      this.registerMethod("GetSnapshotSchedule", GetSnapshotScheduleRequest.getDefaultInstance(), SnapshotSchedule.getDefaultInstance(), null, GetSnapshotSchedule_parameters_,
        new RpcBlockingApplicationHandler() {
          public SnapshotSchedule handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().getSnapshotSchedule(ctx, (GetSnapshotScheduleRequest) request);
          }
        });

      this.registerMethod("CreateSnapshotSchedule", CreateSnapshotScheduleRequest.getDefaultInstance(), SnapshotSchedule.getDefaultInstance(), null, CreateSnapshotSchedule_parameters_,
        new RpcBlockingApplicationHandler() {
          public SnapshotSchedule handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().createSnapshotSchedule(ctx, (CreateSnapshotScheduleRequest) request);
          }
        });

      this.registerMethod("DeleteSnapshotSchedule", DeleteSnapshotScheduleRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, DeleteSnapshotSchedule_parameters_,
        new RpcBlockingApplicationHandler() {
          public Empty handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().deleteSnapshotSchedule(ctx, (DeleteSnapshotScheduleRequest) request);
          }
        });

      this.registerMethod("UpdateSnapshotSchedule", UpdateSnapshotScheduleRequest.getDefaultInstance(), SnapshotSchedule.getDefaultInstance(), null, UpdateSnapshotSchedule_parameters_,
        new RpcBlockingApplicationHandler() {
          public SnapshotSchedule handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().updateSnapshotSchedule(ctx, (UpdateSnapshotScheduleRequest) request);
          }
        });

      this.registerMethod("ListSnapshots", ListSnapshotsRequest.getDefaultInstance(), ListSnapshotsResponse.getDefaultInstance(), null, ListSnapshots_parameters_,
        new RpcBlockingApplicationHandler() {
          public ListSnapshotsResponse handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().listSnapshots(ctx, (ListSnapshotsRequest) request);
          }
        });

      this.registerMethod("GetSnapshot", GetSnapshotRequest.getDefaultInstance(), Snapshot.getDefaultInstance(), null, GetSnapshot_parameters_,
        new RpcBlockingApplicationHandler() {
          public Snapshot handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().getSnapshot(ctx, (GetSnapshotRequest) request);
          }
        });

      this.registerMethod("DeleteSnapshot", DeleteSnapshotRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, DeleteSnapshot_parameters_,
        new RpcBlockingApplicationHandler() {
          public Empty handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().deleteSnapshot(ctx, (DeleteSnapshotRequest) request);
          }
        });

      this.registerMethod("UndeleteSnapshot", UndeleteSnapshotRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, UndeleteSnapshot_parameters_,
        new RpcBlockingApplicationHandler() {
          public Empty handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().undeleteSnapshot(ctx, (UndeleteSnapshotRequest) request);
          }
        });

      this.registerMethod("CreateDatabase", CreateDatabaseRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, CreateDatabase_parameters_,
        new RpcBlockingApplicationHandler() {
          public Operation handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().createDatabase(ctx, (CreateDatabaseRequest) request);
          }
        });

      this.registerMethod("GetDatabase", GetDatabaseRequest.getDefaultInstance(), Database.getDefaultInstance(), null, GetDatabase_parameters_,
        new RpcBlockingApplicationHandler() {
          public Database handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().getDatabase(ctx, (GetDatabaseRequest) request);
          }
        });

      this.registerMethod("ListDatabases", ListDatabasesRequest.getDefaultInstance(), ListDatabasesResponse.getDefaultInstance(), null, ListDatabases_parameters_,
        new RpcBlockingApplicationHandler() {
          public ListDatabasesResponse handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().listDatabases(ctx, (ListDatabasesRequest) request);
          }
        });

      this.registerMethod("UpdateDatabase", UpdateDatabaseRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, UpdateDatabase_parameters_,
        new RpcBlockingApplicationHandler() {
          public Operation handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().updateDatabase(ctx, (UpdateDatabaseRequest) request);
          }
        });

      this.registerMethod("DeleteDatabase", DeleteDatabaseRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, DeleteDatabase_parameters_,
        new RpcBlockingApplicationHandler() {
          public Operation handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().deleteDatabase(ctx, (DeleteDatabaseRequest) request);
          }
        });

      this.registerMethod("UndeleteDatabase", UndeleteDatabaseRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, UndeleteDatabase_parameters_,
        new RpcBlockingApplicationHandler() {
          public Operation handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().undeleteDatabase(ctx, (UndeleteDatabaseRequest) request);
          }
        });

      this.registerMethod("GetBackup", GetBackupRequest.getDefaultInstance(), Backup.getDefaultInstance(), null, GetBackup_parameters_,
        new RpcBlockingApplicationHandler() {
          public Backup handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().getBackup(ctx, (GetBackupRequest) request);
          }
        });

      this.registerMethod("ListBackups", ListBackupsRequest.getDefaultInstance(), ListBackupsResponse.getDefaultInstance(), null, ListBackups_parameters_,
        new RpcBlockingApplicationHandler() {
          public ListBackupsResponse handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().listBackups(ctx, (ListBackupsRequest) request);
          }
        });

      this.registerMethod("DeleteBackup", DeleteBackupRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, DeleteBackup_parameters_,
        new RpcBlockingApplicationHandler() {
          public Empty handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().deleteBackup(ctx, (DeleteBackupRequest) request);
          }
        });

      // Returns an Operation, matching RestoreDatabase_method_ on the client and the Operation
      // prototype in this registration.
      this.registerMethod("RestoreDatabase", RestoreDatabaseRequest.getDefaultInstance(), Operation.getDefaultInstance(), null, RestoreDatabase_parameters_,
        new RpcBlockingApplicationHandler() {
          public Operation handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().restoreDatabase(ctx, (RestoreDatabaseRequest) request);
          }
        });

      this.registerMethod("CreateBackupSchedule", CreateBackupScheduleRequest.getDefaultInstance(), BackupSchedule.getDefaultInstance(), null, CreateBackupSchedule_parameters_,
        new RpcBlockingApplicationHandler() {
          public BackupSchedule handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().createBackupSchedule(ctx, (CreateBackupScheduleRequest) request);
          }
        });

      this.registerMethod("GetBackupSchedule", GetBackupScheduleRequest.getDefaultInstance(), BackupSchedule.getDefaultInstance(), null, GetBackupSchedule_parameters_,
        new RpcBlockingApplicationHandler() {
          public BackupSchedule handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().getBackupSchedule(ctx, (GetBackupScheduleRequest) request);
          }
        });

      this.registerMethod("ListBackupSchedules", ListBackupSchedulesRequest.getDefaultInstance(), ListBackupSchedulesResponse.getDefaultInstance(), null, ListBackupSchedules_parameters_,
        new RpcBlockingApplicationHandler() {
          public ListBackupSchedulesResponse handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().listBackupSchedules(ctx, (ListBackupSchedulesRequest) request);
          }
        });

      // Last blocking registration; its handler returns the Empty produced by
      // deleteBackupSchedule.
      this.registerMethod("DeleteBackupSchedule", DeleteBackupScheduleRequest.getDefaultInstance(), Empty.getDefaultInstance(), null, DeleteBackupSchedule_parameters_,
        new RpcBlockingApplicationHandler() {
          public Empty handleBlockingRequest(RpcServerContext ctx, MessageLite request) throws RpcException {
            return service.get().deleteBackupSchedule(ctx, (DeleteBackupScheduleRequest) request);
          }
        });

      // All 33 blocking registrations are done; newBlockingService returns this instance.
      return this;
    }

    /**
     * Returns the exact object passed to registerMethod for CreateIndex, so the caller gets the
     * per-method parameters of the registration rather than a new one.
     */
    public RpcServiceMethodParameters getMethod_CreateIndex() {
      return CreateIndex_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ListIndexes() {
      return ListIndexes_parameters_;
    }

    public RpcServiceMethodParameters getMethod_GetIndex() {
      return GetIndex_parameters_;
    }

    public RpcServiceMethodParameters getMethod_DeleteIndex() {
      return DeleteIndex_parameters_;
    }

    public RpcServiceMethodParameters getMethod_GetField() {
      return GetField_parameters_;
    }

    public RpcServiceMethodParameters getMethod_UpdateField() {
      return UpdateField_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ListFields() {
      return ListFields_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ExportDocuments() {
      return ExportDocuments_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ImportDocuments() {
      return ImportDocuments_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ListBuckets() {
      return ListBuckets_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ListSnapshotSchedules() {
      return ListSnapshotSchedules_parameters_;
    }

    public RpcServiceMethodParameters getMethod_GetSnapshotSchedule() {
      return GetSnapshotSchedule_parameters_;
    }

    public RpcServiceMethodParameters getMethod_CreateSnapshotSchedule() {
      return CreateSnapshotSchedule_parameters_;
    }

    public RpcServiceMethodParameters getMethod_DeleteSnapshotSchedule() {
      return DeleteSnapshotSchedule_parameters_;
    }

    public RpcServiceMethodParameters getMethod_UpdateSnapshotSchedule() {
      return UpdateSnapshotSchedule_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ListSnapshots() {
      return ListSnapshots_parameters_;
    }

    public RpcServiceMethodParameters getMethod_GetSnapshot() {
      return GetSnapshot_parameters_;
    }

    public RpcServiceMethodParameters getMethod_DeleteSnapshot() {
      return DeleteSnapshot_parameters_;
    }

    public RpcServiceMethodParameters getMethod_UndeleteSnapshot() {
      return UndeleteSnapshot_parameters_;
    }

    public RpcServiceMethodParameters getMethod_CreateDatabase() {
      return CreateDatabase_parameters_;
    }

    public RpcServiceMethodParameters getMethod_GetDatabase() {
      return GetDatabase_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ListDatabases() {
      return ListDatabases_parameters_;
    }

    public RpcServiceMethodParameters getMethod_UpdateDatabase() {
      return UpdateDatabase_parameters_;
    }

    public RpcServiceMethodParameters getMethod_DeleteDatabase() {
      return DeleteDatabase_parameters_;
    }

    public RpcServiceMethodParameters getMethod_UndeleteDatabase() {
      return UndeleteDatabase_parameters_;
    }

    public RpcServiceMethodParameters getMethod_GetBackup() {
      return GetBackup_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ListBackups() {
      return ListBackups_parameters_;
    }

    public RpcServiceMethodParameters getMethod_DeleteBackup() {
      return DeleteBackup_parameters_;
    }

    public RpcServiceMethodParameters getMethod_RestoreDatabase() {
      return RestoreDatabase_parameters_;
    }

    public RpcServiceMethodParameters getMethod_CreateBackupSchedule() {
      return CreateBackupSchedule_parameters_;
    }

    public RpcServiceMethodParameters getMethod_GetBackupSchedule() {
      return GetBackupSchedule_parameters_;
    }

    public RpcServiceMethodParameters getMethod_ListBackupSchedules() {
      return ListBackupSchedules_parameters_;
    }

    /**
     * This is the last accessor; there is one getMethod_ accessor for each of the 33 parameter
     * fields, named after the Method constant.
     */
    public RpcServiceMethodParameters getMethod_DeleteBackupSchedule() {
      return DeleteBackupSchedule_parameters_;
    }


    /**
     * Instance access to the outer class's service descriptor. It is looked up by name on each
     * call and is null if the proto file has no service called FirestoreAdmin.
     */
    public Descriptors.ServiceDescriptor getServiceDescriptor() {
      return FirestoreAdmin.getServiceDescriptor();
    }
  }
}
