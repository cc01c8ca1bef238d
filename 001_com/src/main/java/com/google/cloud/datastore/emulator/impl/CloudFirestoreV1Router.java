/*
 * Sends every Firestore v1 and emulator call to a CloudFirestoreV1 that serves one database,
 * creating that instance on first use and caching it in a map keyed by DatabaseRef. Each unary
 * method first builds a request context from the request's own resource field, falling back to the
 * call headers, and then hands the same request plus that context to the chosen instance. Write
 * and listen streams cannot be routed until a request arrives, so RoutedStream captures the
 * headers when the stream opens and opens the real stream on the first request. getOrListDocuments
 * converts its request and re-enters the list or get path.
 */
package com.google.cloud.datastore.emulator.impl;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.emulator.firestore.FirestoreEmulatorMetadataKeys;
import com.google.cloud.datastore.emulator.impl.context.EmulatorAuthorization;
import com.google.cloud.datastore.emulator.impl.context.FirestoreEmulatorRequestContext;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters;
import com.google.common.collect.ImmutableList;
import com.google.firestore.emulator.v1.ClearDataRequest;
import com.google.firestore.emulator.v1.CreateTriggerRequest;
import com.google.firestore.emulator.v1.CreateTriggerResponse;
import com.google.firestore.emulator.v1.ExportDataRequest;
import com.google.firestore.emulator.v1.GetIndexUsageRequest;
import com.google.firestore.emulator.v1.GetIndexUsageResponse;
import com.google.firestore.emulator.v1.GetRuleCoverageRequest;
import com.google.firestore.emulator.v1.GetSecurityRulesRequest;
import com.google.firestore.emulator.v1.GetSecurityRulesResponse;
import com.google.firestore.emulator.v1.RuleCoverageReport;
import com.google.firestore.emulator.v1.SetSecurityRulesRequest;
import com.google.firestore.emulator.v1.SetSecurityRulesResponse;
import com.google.firestore.v1.BatchGetDocumentsRequest;
import com.google.firestore.v1.BatchGetDocumentsResponse;
import com.google.firestore.v1.BatchWriteRequest;
import com.google.firestore.v1.BatchWriteResponse;
import com.google.firestore.v1.BeginTransactionRequest;
import com.google.firestore.v1.BeginTransactionResponse;
import com.google.firestore.v1.CommitRequest;
import com.google.firestore.v1.CommitResponse;
import com.google.firestore.v1.CreateDocumentRequest;
import com.google.firestore.v1.DeleteDocumentRequest;
import com.google.firestore.v1.Document;
import com.google.firestore.v1.GetDocumentRequest;
import com.google.firestore.v1.GetOrListDocumentsRequest;
import com.google.firestore.v1.GetOrListDocumentsResponse;
import com.google.firestore.v1.ListCollectionIdsRequest;
import com.google.firestore.v1.ListCollectionIdsResponse;
import com.google.firestore.v1.ListDocumentsRequest;
import com.google.firestore.v1.ListDocumentsResponse;
import com.google.firestore.v1.ListenRequest;
import com.google.firestore.v1.ListenResponse;
import com.google.firestore.v1.RollbackRequest;
import com.google.firestore.v1.RunAggregationQueryRequest;
import com.google.firestore.v1.RunAggregationQueryResponse;
import com.google.firestore.v1.RunQueryRequest;
import com.google.firestore.v1.RunQueryResponse;
import com.google.firestore.v1.UpdateDocumentRequest;
import com.google.firestore.v1.WriteRequest;
import com.google.firestore.v1.WriteResponse;

import io.grpc.stub.StreamObserver;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;

import javax.annotation.Nullable;

/**
 * Routes each Firestore v1 and emulator call to the {@link CloudFirestoreV1} of its database, one
 * per database, created on first use. A call's database comes from its resource name, else from
 * the routing header ({@code x-goog-request-params}), else from the resource-prefix header; a name
 * that gives only a project means that project's default database. The request time comes from
 * the config's time source and the auth from the {@code Authorization} header.
 */
public final class CloudFirestoreV1Router {
  /** App ids of the emulated databases are {@code dev~PROJECT}. */
  private static final String PARTITION_ID = "dev";

  /**
   * Anchored at the start and matched with find(), so trailing segments are ignored:
   * "projects/p/databases/d/documents/c/x" gives group 1 "p" and group 2 "d", while "projects/p"
   * gives "p" and a null group 2. Segments cannot contain a slash, and a name that does not begin
   * with "projects/" matches nothing.
   */
  private static final Pattern DATABASE_NAME =
      Pattern.compile("^projects/([^/]+)(?:/databases/([^/]+))?");

  /**
   * Supplies the time source, the requests listener and the datastore config; every per-database
   * instance is built from this same config.
   */
  private final FirestoreEmulatorConfig config;
  private final FirestoreEmulatorConverters converters;
  /**
   * One instance per database. Entries are looked up and added only in the synchronized
   * database(...), and this class never removes one, so a database's instance lasts as long as the
   * router.
   */
  private final Map<DatabaseRef, CloudFirestoreV1> databases = new ConcurrentHashMap<>();

  public CloudFirestoreV1Router(FirestoreEmulatorConfig config) {
    this.config = config;
    // The converters turn names into DatabaseRefs and translate getOrList requests; one set is
    // shared by all databases.
    this.converters = new FirestoreEmulatorConverters(PARTITION_ID, config.datastoreConfig());
  }

  /**
   * Every unary method has this shape: resolve the context from the request's name field (or the
   * headers), then pick or create that context's database and delegate to it.
   */
  public Document getDocument(GetDocumentRequest request) throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getName());
    return database(context).getDocument(context, request);
  }

  public ListDocumentsResponse listDocuments(ListDocumentsRequest request)
      throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getParent());
    return database(context).listDocuments(context, request);
  }

  /** A name with an odd number of segments below documents lists a collection; else it gets. */
  public GetOrListDocumentsResponse getOrListDocuments(GetOrListDocumentsRequest request)
      throws DatastoreException {
    // A null list request means the name is a document, so the call becomes a get. Either way the
    // converted request re-enters a public method, which resolves the database from the converted
    // name.
    ListDocumentsRequest list = converters.toListDocumentsRequest(request);
    if (list != null) {
      return converters.toGetOrListDocumentsResponse(listDocuments(list));
    }
    return converters.toGetOrListDocumentsResponse(
        getDocument(converters.toGetDocumentRequest(request)));
  }

  public Document createDocument(CreateDocumentRequest request) throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getParent());
    return database(context).createDocument(context, request);
  }

  public Document updateDocument(UpdateDocumentRequest request) throws DatastoreException {
    // The database comes from the target document's full name, e.g.
    // "projects/p/databases/d/documents/c/x" routes to "projects/p/databases/d".
    FirestoreEmulatorRequestContext context = context(request.getDocument().getName());
    return database(context).updateDocument(context, request);
  }

  public void deleteDocument(DeleteDocumentRequest request) throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getName());
    database(context).deleteDocument(context, request);
  }

  public ImmutableList<BatchGetDocumentsResponse> batchGetDocuments(
      BatchGetDocumentsRequest request) throws DatastoreException {
    // Routed by the request's database field alone; document names inside the request take no part
    // in routing.
    FirestoreEmulatorRequestContext context = context(request.getDatabase());
    return database(context).batchGetDocuments(context, request);
  }

  public BeginTransactionResponse beginTransaction(BeginTransactionRequest request)
      throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getDatabase());
    return database(context).beginTransaction(context, request);
  }

  public CommitResponse commit(CommitRequest request) throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getDatabase());
    return database(context).commit(context, request);
  }

  public void rollback(RollbackRequest request) throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getDatabase());
    database(context).rollback(context, request);
  }

  public ImmutableList<RunQueryResponse> runQuery(RunQueryRequest request)
      throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getParent());
    return database(context).runQuery(context, request);
  }

  public ImmutableList<RunAggregationQueryResponse> runAggregationQuery(
      RunAggregationQueryRequest request) throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getParent());
    return database(context).runAggregationQuery(context, request);
  }

  public ListCollectionIdsResponse listCollectionIds(ListCollectionIdsRequest request)
      throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getParent());
    return database(context).listCollectionIds(context, request);
  }

  public BatchWriteResponse batchWrite(BatchWriteRequest request) throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getDatabase());
    return database(context).batchWrite(context, request);
  }

  /** The stream's database is taken from its first request (or the headers). */
  public StreamObserver<WriteRequest> writeStream(StreamObserver<WriteResponse> responseObserver)
      throws DatastoreException {
    // The lambda opens the real write stream only once RoutedStream knows the database; the client
    // gets responses through the same responseObserver whether they come from RoutedStream or from
    // the opened stream.
    return new RoutedStream<>(
        responseObserver,
        WriteRequest::getDatabase,
        context -> database(context).writeStream(context, responseObserver));
  }

  public StreamObserver<ListenRequest> listenStream(
      StreamObserver<ListenResponse> responseObserver) throws DatastoreException {
    // Same routing as writeStream, using the listen request's database field.
    return new RoutedStream<>(
        responseObserver,
        ListenRequest::getDatabase,
        context -> database(context).listenStream(context, responseObserver));
  }

  public SetSecurityRulesResponse setSecurityRules(SetSecurityRulesRequest request)
      throws DatastoreException {
    // These requests usually name only a project, and databaseName turns "projects/p" into that
    // project's default database.
    FirestoreEmulatorRequestContext context = context(request.getProject());
    return database(context).setSecurityRules(context, request);
  }

  public GetSecurityRulesResponse getSecurityRules(GetSecurityRulesRequest request)
      throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getProject());
    return database(context).getSecurityRules(context, request);
  }

  public void clearData(ClearDataRequest request) throws DatastoreException {
    // The name field wins when it is set. If the database field is empty too, "" does not match
    // the name pattern, so resolution falls through to the headers.
    FirestoreEmulatorRequestContext context =
        context(request.getName().isEmpty() ? request.getDatabase() : request.getName());
    database(context).clearData(context, request);
  }

  public void exportData(ExportDataRequest request) throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getDatabase());
    database(context).exportData(context, request);
  }

  public GetIndexUsageResponse getIndexUsage(GetIndexUsageRequest request)
      throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getDatabase());
    return database(context).getIndexUsage(context, request);
  }

  public RuleCoverageReport getRuleCoverage(GetRuleCoverageRequest request)
      throws DatastoreException {
    FirestoreEmulatorRequestContext context = context(request.getProject());
    // Routed to the project's default database unless the project field itself names a database.
    return database(context).ruleCoverageReport(context, request);
  }

  /** A trigger belongs to the database its resource pattern names, else to the named project's. */
  public CreateTriggerResponse createTrigger(CreateTriggerRequest request)
      throws DatastoreException {
    String resource = request.getEventTrigger().getResource();
    FirestoreEmulatorRequestContext context =
        context(DATABASE_NAME.matcher(resource).find() ? resource : request.getName());
    return database(context).createTrigger(context, request);
  }

  /** The context of a call on the current gRPC context's headers. */
  private FirestoreEmulatorRequestContext context(@Nullable String resourceName)
      throws DatastoreException {
    // Headers are read from the current gRPC Context, so this has to run while the call's Context
    // is current. Streams use the other overload with headers captured earlier.
    return context(resourceName, Headers.current());
  }

  private FirestoreEmulatorRequestContext context(@Nullable String resourceName, Headers headers)
      throws DatastoreException {
    // Candidates in priority order: the request field, the routing header's database, then the
    // resource-prefix header. Each is normalized by databaseName, and null, empty or non-matching
    // ones are skipped. E.g. an empty request field with routing
    // "database=projects%2Fp%2Fdatabases%2Fd" resolves to "projects/p/databases/d". All three
    // values are computed up front because Stream.of takes values; only the mapping is lazy.
    String databaseName =
        Stream.of(resourceName, headers.routingDatabase(), headers.resourcePrefix)
            .map(CloudFirestoreV1Router::databaseName)
            .filter(name -> name != null)
            .findFirst()
            .orElseThrow(
                () ->
                    DatastoreExceptionHelper.badRequest(
                        "The request names no database (projects/{project_id}/databases/"
                            + "{database_id})."));
    // The request time is read once per context, so every step of one call shares it. For a
    // stream, the context, and so the time, is made at its first request.
    return FirestoreEmulatorRequestContext.builder()
        .databaseRef(converters.toDatabaseRef(databaseName))
        .requestTime(config.timeSource().now())
        .auth(EmulatorAuthorization.fromHeader(headers.authorization))
        .build();
  }

  /** {@code projects/P/databases/D} from the start of a name, or null. */
  @Nullable
  private static String databaseName(@Nullable String name) {
    // A null input comes from an absent header or field; returning null sends the caller on to the
    // next candidate.
    if (name == null) {
      return null;
    }
    Matcher m = DATABASE_NAME.matcher(name);
    if (!m.find()) {
      return null;
    }
    // The result is always the full two-part form; a missing database segment becomes
    // DatabaseRef.FIRESTORE_API_DEFAULT_DATABASE_NAME.
    return String.format(
        "projects/%s/databases/%s",
        m.group(1),
        m.group(2) != null ? m.group(2) : DatabaseRef.FIRESTORE_API_DEFAULT_DATABASE_NAME);
  }

  /**
   * Synchronized so the get-then-put is atomic: two first calls for the same database cannot each
   * create an instance and leave callers on different ones.
   */
  private synchronized CloudFirestoreV1 database(FirestoreEmulatorRequestContext context)
      throws DatastoreException {
    CloudFirestoreV1 database = databases.get(context.databaseRef());
    if (database == null) {
      database =
          new CloudFirestoreV1(config, context.databaseRef(), config.requestsListener());
      databases.put(context.databaseRef(), database);
    }
    return database;
  }

  /** The headers of a call, as the gRPC interceptors (or the webchannel) put them in the Context. */
  private static final class Headers {
    /**
     * Raw header values, each null when the call did not send it; resourcePrefix is offered to
     * databaseName as is.
     */
    @Nullable private final String authorization;
    @Nullable private final String routing;
    @Nullable private final String resourcePrefix;

    private Headers(String authorization, String routing, String resourcePrefix) {
      this.authorization = authorization;
      this.routing = routing;
      this.resourcePrefix = resourcePrefix;
    }

    static Headers current() {
      return new Headers(
          FirestoreEmulatorMetadataKeys.AUTHORIZATION.contextKey().get(),
          FirestoreEmulatorMetadataKeys.GAPIC_ROUTING_HEADER.contextKey().get(),
          FirestoreEmulatorMetadataKeys.DATABASE_REF.contextKey().get());
    }

    /**
     * The routing header is URL-encoded {@code key=value} pairs joined by {@code &}; the database
     * is the value of whichever names one. A bare value (as the webchannel sets it) is the name.
     */
    @Nullable
    String routingDatabase() {
      if (routing == null) {
        return null;
      }
      // Each pair's value is the text after its first '='. With no '=', indexOf gives -1, so the
      // whole param is taken, which is how a bare value is read. E.g.
      // "database=projects%2Fp%2Fdatabases%2Fd" decodes to "projects/p/databases/d".
      for (String param : routing.split("&")) {
        String value = URLDecoder.decode(param.substring(param.indexOf('=') + 1), StandardCharsets.UTF_8);
        // The first value that parses as a database name wins. It is returned decoded but not
        // normalized, and context() normalizes it again.
        if (databaseName(value) != null) {
          return value;
        }
      }
      return null;
    }
  }

  /**
   * Lets the opener lambda throw the checked DatastoreException, which a
   * java.util.function.Function cannot do.
   */
  private interface StreamOpener<ReqT> {
    StreamObserver<ReqT> open(FirestoreEmulatorRequestContext context) throws DatastoreException;
  }

  /**
   * A stream whose database is known only from its first request: the headers are read when the
   * stream opens (a bad Authorization header fails it then), the target stream is opened on the
   * first request.
   */
  private final class RoutedStream<ReqT, RespT> implements StreamObserver<ReqT> {
    private final StreamObserver<RespT> responseObserver;
    private final Function<ReqT, String> databaseOf;
    private final StreamOpener<ReqT> opener;
    private final Headers headers;
    /**
     * Null until the first request opens the real stream; it is read and set only under this
     * object's lock.
     */
    @Nullable private StreamObserver<ReqT> target;

    RoutedStream(
        StreamObserver<RespT> responseObserver,
        Function<ReqT, String> databaseOf,
        StreamOpener<ReqT> opener)
        throws DatastoreException {
      this.responseObserver = responseObserver;
      this.databaseOf = databaseOf;
      this.opener = opener;
      // Captured when the stream opens; onNext later reuses them as the routing fallback and the
      // auth source.
      this.headers = Headers.current();
      // The parsed result is discarded; the context built on the first request parses the same
      // header again.
      EmulatorAuthorization.fromHeader(headers.authorization);
    }

    /**
     * Synchronized so that concurrent first requests open only one target and requests reach it
     * one at a time.
     */
    @Override
    public synchronized void onNext(ReqT request) {
      if (target == null) {
        try {
          // The request's database field is tried first, then the captured headers. On failure the
          // error goes to the client and this request is dropped; target stays null, so a later
          // request tries to open again.
          target = opener.open(context(databaseOf.apply(request), headers));
        } catch (DatastoreException e) {
          responseObserver.onError(e);
          return;
        }
      }
      target.onNext(request);
    }

    @Override
    public synchronized void onError(Throwable t) {
      if (target != null) {
        target.onError(t);
      }
    }

    @Override
    public synchronized void onCompleted() {
      if (target != null) {
        target.onCompleted();
      } else {
        // Completed before any request arrived: no target exists, so the client side is completed
        // directly.
        responseObserver.onCompleted();
      }
    }
  }
}
