/*
 * Authorizes emulator requests against one compiled ruleset and accumulates rule coverage across
 * every check. Commit, lookup and query checks return at once for admin auth. Otherwise they build
 * a minimal request context from the database, request time, transaction and optional JWT, and run
 * the check inside withVerboseErrors with a fresh EmulatorRuleClient. That wrapper rewrites
 * permission-denied errors into messages listing the evaluated statements. Whether the check
 * passes or fails, it feeds the client's traces into the coverage tracker that ruleCoverageReport
 * later reads. Metadata operations and batch writes are allowed only with admin auth.
 */
package com.google.cloud.datastore.emulator.impl.rules;

import com.google.apphosting.datastore.DatastoreV3Pb;
import com.google.cloud.datastore.core.auth.rules.DatastoreRuleContextBuilder;
import com.google.cloud.datastore.core.auth.rules.DebugFunction;
import com.google.cloud.datastore.core.auth.rules.EntityToExpressionValueConverter;
import com.google.cloud.datastore.core.auth.rules.FirebaseRulesAuthorizerOptions;
import com.google.cloud.datastore.core.auth.rules.LookupsToAuthorize;
import com.google.cloud.datastore.core.auth.rules.PerEntityRulesAuthorizers;
import com.google.cloud.datastore.core.auth.rules.RulesAccessCollector;
import com.google.cloud.datastore.core.auth.rules.RulesAuthorizer;
import com.google.cloud.datastore.core.auth.rules.RulesRequestContext;
import com.google.cloud.datastore.core.auth.rules.RulesStats;
import com.google.cloud.datastore.core.auth.rules.SinglePhaseRulesAuthorizer;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.rep.DatabaseRef;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.Read;
import com.google.cloud.datastore.core.rep.Write;
import com.google.cloud.datastore.core.stats.GenericStats;
import com.google.cloud.datastore.core.util.DatastoreConsumer;
import com.google.cloud.datastore.emulator.impl.context.EmulatorAuthorization;
import com.google.cloud.datastore.emulator.impl.context.FirestoreEmulatorRequestContext;
import com.google.cloud.datastore.emulator.impl.storage.FirestoreEmulatorReadHandler;
import com.google.cloud.datastore.emulator.impl.storage.LocalEntityStore;
import com.google.cloud.datastore.emulator.impl.util.EmulatorRequestsListener;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableCollection;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.firebear.client.JwtToken;
import com.google.firebase.rules.runtime.evaluators.RuleClient;
import com.google.firebase.rules.runtime.tracking.PermissionTrace;
import com.google.firebase.rules.runtime.tracking.RuleExpressionTracker;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.v1.Source;
import com.google.firestore.emulator.v1.ExpressionReport;
import com.google.firestore.emulator.v1.RuleCoverageReport;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.time.Instant;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/** Enforces rules at the emulator. */
public final class EmulatorRulesAuthorizer {

  /**
   * Prebuilt and shared, so every denied metadata operation throws this same exception instance.
   */
  private static final DatastoreException METADATA_QUERY_REQUIRE_ADMIN_ERROR =
      DatastoreException.builder()
          .errorCode(DatastoreV3Pb.Error.ErrorCode.PERMISSION_DENIED)
          .message("Metadata operations require admin authentication.")
          .build();

  private static final DatastoreException BATCH_WRITE_REQUIRE_ADMIN_ERROR =
      DatastoreException.builder()
          .errorCode(DatastoreV3Pb.Error.ErrorCode.PERMISSION_DENIED)
          .message("Batch writes require admin authentication.")
          .build();

  private final String releaseId;
  private final FirestoreEmulatorConverters converters;

  private final RulesetAst rulesetAst;
  private final Source rules;
  /**
   * Accumulates expression results from every check made through this instance. Nothing here
   * resets it, so the coverage report reflects all checks since construction.
   */
  private final RuleExpressionTracker<ExpressionReport> tracker =
      new RuleExpressionTracker<>(RuleCoverageNodeBuilder.INSTANCE);
  private final @Nullable EmulatorRequestsListener requestsListener;

  public EmulatorRulesAuthorizer(
      String releaseId,
      RulesetAst rulesetAst,
      FirestoreEmulatorConverters converters,
      Source rules,
      @Nullable EmulatorRequestsListener requestsListener) {
    this.releaseId = releaseId;
    this.converters = converters;
    this.rulesetAst = rulesetAst;
    this.rules = rules;
    this.requestsListener = requestsListener;
  }

  /** Checks if the commit request is allowed. */
  public void checkCommit(
      FirestoreEmulatorRequestContext context,
      long transaction,
      Write write,
      LocalEntityStore.ReadView currentView,
      Map<EntityRef, Optional<Entity>> mutationResults) throws DatastoreException {

    if (write.mutations().isEmpty()) {
      // We have nothing to authorize if there are no mutations.
      return;
    }

    if (isAdmin(context.auth())) {
      // Admins get all power
      return;
    }

    // Non-admin auth supplies its JWT; with no auth the token is null.
    JwtToken jwt = context.auth().map(EmulatorAuthorization::jwt).orElse(null);

    // The key of an arbitrary mutation is used only for its app and database id, so all mutations
    // are taken to share that database. The get() cannot fail because mutations were checked to be
    // non-empty above.
    OnestoreEntity.Reference arbitraryKey =
        write.mutations().stream().map(Mutation::key).findAny().get();
    DatabaseRef dbRef =
        DatabaseRef.createForApp(arbitraryKey.getApp(), arbitraryKey.getDatabaseId());

    RulesRequestContext fakeRequestContext =
        makeRulesContext(dbRef, context.requestTime(), transaction, jwt);

    // Phase one checks the write as a whole and returns a per-entity authorizer. Phase two checks
    // each mutated entity, passing its stored value, its post-mutation value (null when the result
    // was empty) and the whole mutation map.
    withVerboseErrors(
        (client) -> {
          PerEntityRulesAuthorizers.PerEntityWriteAuthorizer perEntityWriteAuthorizer =
              rulesAuthorizer(client).checkCommit(fakeRequestContext, write);

          // This is the list of effects the transaction will take.
          Map<EntityRef, Entity> mutatedEntities = mangleMutations(mutationResults);

          // Reads go to the caller's currentView, not to the mutation results.
          RulesAuthorizer.ReadHandler readHandler =
              new FirestoreEmulatorReadHandler(converters, currentView);

          // Iterates the converted map, so every entry of mutationResults is checked, including
          // those whose result is empty.
          for (EntityRef key : mutatedEntities.keySet()) {
            perEntityWriteAuthorizer.checkAccess(
                readHandler, readHandler.read(key), mutatedEntities.get(key), mutatedEntities);
          }
        });
  }

  /** Checks if the lookup request is allowed. */
  public void checkLookup(
      FirestoreEmulatorRequestContext context,
      @Nullable Long transaction,
      ImmutableSet<EntityRef> keysToLookup,
      LocalEntityStore.ReadView currentView) throws DatastoreException {
    if (keysToLookup.isEmpty()) {
      // We have nothing to authorize if there are no keys being looked up.
      return;
    }

    if (isAdmin(context.auth())) {
      return;
    }

    JwtToken jwt = context.auth().map(EmulatorAuthorization::jwt).orElse(null);

    // Any key serves to find the database.
    EntityRef arbitraryKey = keysToLookup.stream().findAny().get();
    // Lookup keys already carry their database through their partition reference, so no app and id
    // extraction is needed here.
    DatabaseRef dbRef = arbitraryKey.partitionRef().databaseRef();

    RulesRequestContext fakeRequestContext =
        makeRulesContext(dbRef, context.requestTime(), transaction, jwt);

    withVerboseErrors(
        client -> {
          // The whole read is authorized first, and then each key is checked individually against
          // the document the read handler returns for it.
          PerEntityRulesAuthorizers.PerEntityReadAuthorizer perEntityReadAuthorizer =
              rulesAuthorizer(client)
                  .checkAccess(
                      fakeRequestContext,
                      Read.builder().keys(/* keys= */ keysToLookup).build());

          RulesAuthorizer.ReadHandler readHandler =
              new FirestoreEmulatorReadHandler(converters, currentView);

          for (EntityRef key : keysToLookup) {
            perEntityReadAuthorizer.checkAccess(readHandler, readHandler.read(key));
          }
        });
  }

  /** Checks if a query is allowed. */
  public void checkQuery(
      FirestoreEmulatorRequestContext context, Query query, LocalEntityStore.ReadView currentView)
      throws DatastoreException {
    // Queries have no empty shortcut, take the database from the request context rather than from
    // a key, and pass no transaction.
    if (isAdmin(context.auth())) {
      return;
    }

    JwtToken jwt = context.auth().map(EmulatorAuthorization::jwt).orElse(null);

    RulesRequestContext fakeRequestContext =
        makeRulesContext(context.databaseRef(), context.requestTime(), null, jwt);

    RulesAuthorizer.ReadHandler readHandler =
        new FirestoreEmulatorReadHandler(converters, currentView);

    // The query is converted to disjunctive normal form before the rules check, and the read
    // handler is passed along for any reads the check needs.
    withVerboseErrors(
        client ->
            rulesAuthorizer(client)
                .checkAccess(
                    fakeRequestContext, converters.toDisjunctiveNormalForm(query), readHandler));
  }

  /**
   * Turns empty Optionals into null values for the per-entity authorizer. A HashMap is used
   * because it accepts null values, which an ImmutableMap would reject.
   */
  private Map<EntityRef, Entity> mangleMutations(Map<EntityRef, Optional<Entity>> mutationResults) {
    Map<EntityRef, Entity> mangled = new HashMap<>();
    for (Map.Entry<EntityRef, Optional<Entity>> entry : mutationResults.entrySet()) {
      mangled.put(entry.getKey(), entry.getValue().orElse(null));
    }
    return mangled;
  }

  /** Authorize a metadata operation. Metadata requires admin auth */
  public void checkMetadataOperation(FirestoreEmulatorRequestContext context)
      throws DatastoreException {
    if (isAdmin(context.auth())) {
      return;
    }
    // Any caller without admin auth is denied, including one with no auth at all.
    throw METADATA_QUERY_REQUIRE_ADMIN_ERROR;
  }

  /** Check that batch write requests are allowed. Batch write requires admin auth */
  public void checkBatchWrite(FirestoreEmulatorRequestContext context) throws DatastoreException {
    if (isAdmin(context.auth())) {
      return;
    }
    throw BATCH_WRITE_REQUIRE_ADMIN_ERROR;
  }

  /**
   * Missing auth counts as non-admin.
   */
  private static boolean isAdmin(Optional<EmulatorAuthorization> auth) {
    return auth.isPresent() && auth.get().kind().equals(EmulatorAuthorization.Kind.ADMIN);
  }

  /** Produces a minimal {@link RulesRequestContext}. */
  private static RulesRequestContext makeRulesContext(
      DatabaseRef dbRef,
      Instant timestamp,
      @Nullable Long transaction,
      @Nullable JwtToken jwt) {
    // Headers are left empty, and the access collector discards everything. Stats go to a local
    // instance, and a null transaction or JWT is passed through as is.
    return RulesRequestContext.builder()
        .databaseRef(dbRef)
        .httpRequestHeaders(ImmutableMap.of())
        .rulesAccessCollector(new FakeRulesAccessCollector())
        .jwtToken(jwt)
        .startTime(timestamp)
        .stats(new EmulatorRulesStats())
        .transactionHandle(transaction)
        .build();
  }

  /** Builds a {@link SinglePhaseRulesAuthorizer} whose rule contexts use the stdout debug function. */
  private RulesAuthorizer rulesAuthorizer(RuleClient ruleClient) {
    return new SinglePhaseRulesAuthorizer(
        FirebaseRulesAuthorizerOptions.builder().build(),
        ruleClient,
        Ticker.systemTicker(),
        new EntityToExpressionValueConverter(),
        releaseId) {
      @Override
      protected DatastoreRuleContextBuilder makeRulesContext(RulesRequestContext requestContext) {
        // The parent builds the normal context first; only the debug function is added on top.
        DatastoreRuleContextBuilder builder = super.makeRulesContext(requestContext);
        builder.supplyFunction(DebugFunction.STDOUT);
        return builder;
      }
    };
  }

  private void withVerboseErrors(DatastoreConsumer<RuleClient> check)
      throws DatastoreException {

    // A fresh client per check keeps this request's traces apart from other checks. The error
    // message and the coverage update therefore see only this check's traces.
    EmulatorRuleClient client = new EmulatorRuleClient(rulesetAst, requestsListener);
    try {
      // Only PERMISSION_DENIED errors are rewritten with the trace listing; any other error code
      // propagates unchanged.
      check.accept(client);
    } catch (DatastoreException e) {
      // Not a rules eval failure, just re-throw.
      throw (e.getErrorCode() != DatastoreV3Pb.Error.ErrorCode.PERMISSION_DENIED)
          ? e
          : verboseError(e, client.permissionTraces());
    } finally {
      // Runs on success and on failure, so coverage also counts checks that were denied or threw.
      tracker.addResultsFrom(client.permissionTraces());
    }
  }

  private static DatastoreException verboseError(
      DatastoreException cause, Collection<PermissionTrace> traces) {
    // Each trace becomes text such as "false for 'get' @ L12", with the error text in place of
    // false when there is one. The entries are joined with ", " after a leading newline.
    String statementsEvaluated =
        traces.stream()
            .map(
                trace ->
                    String.format(
                        "%s for '%s' @ L%d",
                        // The `trace.error()` field only contains the error if the
                        // statement evaluated to something other than a boolean.
                        trace.error().orElse("false"),
                        trace.method(),
                        trace.permissionBody().getSourcePosition().getLine()))
            .collect(Collectors.joining(", ", "\n", ""));
    // An empty trace collection would join to a bare newline, so a fixed message is used instead.
    String message = traces.isEmpty() ? "No matching allow statements" : statementsEvaluated;
    // Keeps the error code and the original exception's own cause, replaces the message, and does
    // not attach the original exception itself.
    return DatastoreException.builder()
        .errorCode(cause.getErrorCode())
        .message(message)
        .cause(cause.getCause())
        .build();
  }

  public RuleCoverageReport ruleCoverageReport() {
    // Built from every trace collected since construction and paired with the rules source.
    ImmutableCollection<ExpressionReport> children = tracker.expressionReports(rulesetAst);
    return RuleCoverageReport.newBuilder().setRules(rules).addAllReport(children).build();
  }

  RulesetAst rulesetAst() {
    return this.rulesetAst;
  }

  /** Stubs out a {@link RulesAccessCollector}, this class is not used by emulator. */
  private static final class FakeRulesAccessCollector implements RulesAccessCollector {
    @Override
    public void clear() {}

    @Override
    public void registerLookup(LookupsToAuthorize.Lookup lookup) {}

    @Override
    public void registerLookup(
        LookupsToAuthorize.Lookup lookup, long durationInMicros, boolean success) {}

    @Override
    public void registerFieldAccesses(Collection<List<String>> fields) {}

    @Override
    public RulesAccessCollector setReleaseName(String name) {
      return this;
    }

    @Override
    public RulesAccessCollector setRulesetName(String name) {
      return this;
    }
  }

  /** Dummy implementation of {@link RulesStats}. */
  private static final class EmulatorRulesStats extends GenericStats implements RulesStats {

    /**
     * Each field registers one stats family with the base class, and each stat overload below
     * delegates to the matching family.
     */
    private final Stats<Summing, GenericStats.SummingStat> summingStats =
        register(Summing.class, summingBuilder);
    private final Stats<Label, GenericStats.LabelStat> labelStats =
        register(Label.class, labelBuilder);
    private final Stats<Phase, GenericStats.TimelineStat> phaseStats =
        register(Phase.class, durationBuilder(SYSTEM_TIMING));
    private final Stats<KeyedMulti, GenericStats.KeyedMultiStat> keyedMultiStats =
        register(KeyedMulti.class, keyedMultiBuilder);
    private final Stats<Multi, GenericStats.MultiStat> multiStats =
        register(Multi.class, multiBuilder);

    EmulatorRulesStats() {
      super(CategoryTypeMismatchReporter.NOP);
    }

    @Override
    public SummingStat stat(Summing category) {
      return summingStats.stat(category);
    }

    @Override
    public LabelStat stat(Label category) {
      return labelStats.stat(category);
    }

    @Override
    public TimelineStat stat(Phase category) {
      return phaseStats.stat(category);
    }

    @Override
    public KeyedMultiStat stat(KeyedMulti category) {
      return keyedMultiStats.stat(category);
    }

    @Override
    public MultiStat stat(Multi category) {
      return multiStats.stat(category);
    }
  }
}
