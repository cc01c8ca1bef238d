/*
 * Authorizes Datastore lookups, queries, aggregation queries and transactional commits against a
 * Firebase ruleset, in two phases. Phase one evaluates each key, query constraint or mutation
 * synchronously from the request alone, with trackers attached so that a failed evaluation which
 * touched not-yet-loaded data counts as unknown rather than as an error. Any deny or error rejects
 * the whole request at once, all-permit lets it through, and otherwise the per-item states are
 * handed to GetAuthorizer, CommitAuthorizerImpl or checkQueryResources. Those re-evaluate only the
 * unresolved items asynchronously through fullEvaluate once the entities and a read handler exist,
 * using an AsyncLookupManager for dynamic lookups. Every public entry point first obtains the
 * evaluator through getEvaluator, and outcomes of both phases are written to the request's stats.
 */
package com.google.cloud.datastore.core.auth.rules;

import static com.google.cloud.datastore.computation.Computation.tryClose;
import static com.google.cloud.datastore.core.appengv3.converter.AppEngV3ResourceRefToRepConverter.convertValidEntityRef;
import static com.google.cloud.datastore.core.auth.rules.RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN;
import static com.google.cloud.datastore.core.auth.rules.RequestAuthorizationResponse.AUTHORIZED;
import static com.google.cloud.datastore.core.auth.rules.RulesStats.KeyedMulti.PER_MUTATION_EVALUTION_OUTCOME;
import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;
import static com.google.common.base.Preconditions.checkState;
import static com.google.common.collect.ImmutableMap.toImmutableMap;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.computation.CScheduler;
import com.google.cloud.datastore.computation.Computation;
import com.google.cloud.datastore.computation.Remainder;
import com.google.cloud.datastore.core.auth.rules.AsyncPerEntityRulesAuthorizers.FirstPhaseAuthorized;
import com.google.cloud.datastore.core.auth.rules.AsyncPerEntityRulesAuthorizers.PerEntityReadAuthorizer;
import com.google.cloud.datastore.core.auth.rules.AsyncPerEntityRulesAuthorizers.PerEntityWriteAuthorizer;
import com.google.cloud.datastore.core.auth.rules.Constants.ActionIds;
import com.google.cloud.datastore.core.auth.rules.Constants.RequestFields;
import com.google.cloud.datastore.core.auth.rules.QueryToResourceConverter.QueryConstraint;
import com.google.cloud.datastore.core.auth.rules.RulesStats.Label;
import com.google.cloud.datastore.core.auth.rules.RulesStats.Phase;
import com.google.cloud.datastore.core.auth.rules.RulesStats.RuleEvaluationOutcome;
import com.google.cloud.datastore.core.auth.rules.RulesStats.RulesEvaluationResult;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.names.Names;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.EntityRef.PathElement;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.rep.Mutation.Op;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.Read;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.V3Paths;
import com.google.cloud.datastore.core.rep.Write;
import com.google.cloud.datastore.core.stats.GenericStats.TimelineStatsAutoCloseable;
import com.google.common.base.Strings;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator.AuthRuleEvaluatorRequest;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator.RuleContext;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator.RuleResult;
import com.google.firebase.rules.runtime.evaluators.RuleClient;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.PathUtils;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.RulesetAst.Version;
import com.google.firebase.rules.runtime.v1.Undefined;
import com.google.net.rpc3.RpcException;
import com.google.net.util.error.Codes.Code;

import java.util.HashMap;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * Authorizes requests against Firebase security rules in two phases: a first phase evaluated from
 * the request alone, and, where that is inconclusive, a second phase per entity once the data is
 * available.
 */
public class AsyncTwoPhaseRulesAuthorizer implements AsyncRulesAuthorizer {
  /**
   * Placeholder given to phase-one rules as the request resource when the written entity depends
   * on data not yet read; the request-variable tracker then records any rule access, so a failed
   * evaluation is deferred to phase two instead of counting as an error.
   */
  static final ExpressionValue EXPECTED_UNDEFINED =
      ExpressionValue.newBuilder().setUndefined(Undefined.getDefaultInstance()).build();

  /**
   * Key under which toContextAndResource stores a query constraint's resource constraint in the
   * eager resource map that rules see for a query.
   */
  static final String USER_DEFINED_DATA_FIELD = "data";

  static final String RESOURCE_ID_FIELD = "id";

  /**
   * Built in the constructor around the same entity converter as the rest of the class; it splits
   * one query into the QueryConstraint entries that are each evaluated on their own.
   */
  private final QueryToResourceConverter queryToResourceConverter;

  private final FirebaseRulesAuthorizerOptions firebaseRulesAuthorizerOptions;

  private final RuleClient ruleClient;

  /**
   * Passed unchanged to every AsyncLookupManager created by makeLookupManager.
   */
  private final Ticker ticker;

  private final EntityToExpressionValueConverter entityToExpressionValueConverter;

  /**
   * Combined with the request's project id in getEvaluator to choose which ruleset release is
   * evaluated.
   */
  private final String defaultReleaseId;

  public AsyncTwoPhaseRulesAuthorizer(
      FirebaseRulesAuthorizerOptions firebaseRulesAuthorizerOptions,
      RuleClient ruleClient,
      Ticker ticker,
      EntityToExpressionValueConverter entityToExpressionValueConverter,
      String defaultReleaseId) {
    this.firebaseRulesAuthorizerOptions = firebaseRulesAuthorizerOptions;
    this.ruleClient = ruleClient;
    this.ticker = ticker;
    this.entityToExpressionValueConverter = entityToExpressionValueConverter;
    this.defaultReleaseId = defaultReleaseId;
    // Derived from the converter argument rather than injected, so queries and entities are turned
    // into rule values by the same converter.
    this.queryToResourceConverter = new QueryToResourceConverter(entityToExpressionValueConverter);
  }

  @Override
  public PerEntityReadAuthorizer checkRead(RulesRequestContext requestContext, Read read)
      throws DatastoreException {
    // The evaluator is fetched before phase one and then shared with the GetAuthorizer, so both
    // phases run against the same ruleset.
    AuthRuleEvaluator evaluator = getEvaluator(requestContext);
    PhaseOneLookupInfo phaseOneInfo = checkLookupPhaseOne(requestContext, read, evaluator);
    logFirstPhaseStat(requestContext, phaseOneInfo.requestAuthorizationResponse());
    // AUTHORIZED returns the shared PREAUTHORIZED instance, so no per-entity work happens later;
    // AUTHORIZATION_UNKNOWN keeps the per-key states so phase two re-evaluates only keys that were
    // not already authorized.
    switch (phaseOneInfo.requestAuthorizationResponse()) {
      case AUTHORIZED:
        return AsyncPerEntityRulesAuthorizers.PREAUTHORIZED;
      case UNAUTHORIZED:
      case EVALUATION_ERROR:
        throw DatastoreExceptionHelper.permissionDenied();
      case AUTHORIZATION_UNKNOWN:
        return new GetAuthorizer(
            requestContext, read, evaluator, phaseOneInfo.authorizationStates());
      default:
        throw new AssertionError("unreachable");
    }
  }

  @Override
  public Remainder<Void> checkAggregationQuery(
      RulesRequestContext requestContext, AggregationQuery query, ReadHandler readHandler)
      throws DatastoreException {
    // Only the underlying query is authorized; the aggregation applied on top of it is never shown
    // to the rules.
    return checkQuery(requestContext, query.from(), readHandler);
  }

  @Override
  public Remainder<Void> checkQuery(
      RulesRequestContext requestContext, Query internalQuery, ReadHandler readHandler)
      throws DatastoreException {
    AuthRuleEvaluator evaluator = getEvaluator(requestContext);
    PhaseOneQueryInfo phaseOneInfo = checkQueryPhaseOne(requestContext, internalQuery, evaluator);
    logFirstPhaseStat(requestContext, phaseOneInfo.requestAuthorizationResponse());

    // Records the phase-one LIST outcome; when phase two runs, checkQueryResource sets the same
    // stat again with each second-phase result.
    requestContext
        .stats()
        .stat(RulesStats.Label.QUERY_EVALUATION_OUTCOME)
        .set(
            RulesEvaluationResult.builder()
                .method(Method.StandardMethods.LIST)
                .result(phaseOneInfo.requestAuthorizationResponse())
                .build());

    switch (phaseOneInfo.requestAuthorizationResponse()) {
      case AUTHORIZED:
        // Pre-authorized.
        return Computation.completed(null);
      case UNAUTHORIZED:
      case EVALUATION_ERROR:
        throw DatastoreExceptionHelper.permissionDenied();
      case AUTHORIZATION_UNKNOWN:
        break;
      default:
        throw new AssertionError();
    }

    // Only the constraints that phase one left unknown are passed on; constraints already
    // authorized are not evaluated again.
    return checkQueryResources(
        requestContext, readHandler, phaseOneInfo.needSecondPhase(), evaluator);
  }

  @Override
  public Remainder<Void> checkWrite(RulesRequestContext requestContext, Write write)
      throws DatastoreException {
    // Every non-transactional write is denied here without evaluating any rule; the first-phase
    // deny is still logged and timed under the evaluation phase so stats match an evaluated
    // denial.
    try (TimelineStatsAutoCloseable ignore =
        requestContext.stats().stat(Phase.EVALUATION).enter()) {
      logFirstPhaseStat(requestContext, RequestAuthorizationResponse.UNAUTHORIZED);
      throw DatastoreExceptionHelper.permissionDenied();
    }
  }

  @Override
  public PerEntityWriteAuthorizer checkCommit(RulesRequestContext requestContext, Write write)
      throws DatastoreException {

    // Commits outside a transaction are denied before the evaluator is even fetched, so no rules
    // lookup or ruleset stat happens for them.
    if (requestContext.transactionHandle() == null) {
      throw DatastoreExceptionHelper.permissionDenied();
    }

    AuthRuleEvaluator evaluator = getEvaluator(requestContext);

    PhaseOneCommitInfo phaseOneInfo = checkCommitPhaseOne(requestContext, write, evaluator);
    logFirstPhaseStat(requestContext, phaseOneInfo.requestAuthorizationResponse());

    switch (phaseOneInfo.requestAuthorizationResponse()) {
      // The key-to-operation map lets FirstPhaseAuthorized report per-entity stats later; its keys
      // are the refs stored in phase one, which for allocated keys are still the incomplete refs.
      case AUTHORIZED:
        // Pre-authorized.
        ImmutableMap<EntityRef, Mutation.Op> entityOperations =
            phaseOneInfo.authorizationStates().entrySet().stream()
                .collect(toImmutableMap(Entry::getKey, e -> e.getValue().mutation.op()));
        return new FirstPhaseAuthorized(requestContext.stats(), entityOperations);
      case UNAUTHORIZED:
      case EVALUATION_ERROR:
        throw DatastoreExceptionHelper.permissionDenied();
      case AUTHORIZATION_UNKNOWN:
        // The inconclusive states include already-authorized mutations, which
        // CommitAuthorizerImpl.checkWrite skips without evaluating.
        return new CommitAuthorizerImpl(
            requestContext, evaluator, phaseOneInfo.authorizationStates());
      default:
        throw new AssertionError("unreachable");
    }
  }

  /**
   * Evaluates each distinct key as a GET with the read's property mask. The first deny or error
   * returns at once, so later keys are neither evaluated nor logged. If every key is authorized
   * the result is conclusive; otherwise all states are kept, e.g. keys A and B with A AUTHORIZED
   * and B unknown give an inconclusive result holding {A: AUTHORIZED, B: AUTHORIZATION_UNKNOWN}.
   */
  private PhaseOneLookupInfo checkLookupPhaseOne(
      RulesRequestContext requestContext, Read read, AuthRuleEvaluator evaluator) {
    try (TimelineStatsAutoCloseable ignore =
        requestContext.stats().stat(Phase.EVALUATION).enter()) {
      ImmutableMap.Builder<EntityRef, RequestAuthorizationResponse> authorizationResults =
          ImmutableMap.builder();
      for (EntityRef key : read.distinctKeys()) {
        DatastoreRuleContextBuilder rulesContextBuilder =
            makeGetRuleContext(requestContext, read.propertyMask(), key);
        // Dynamic calls and access to the not-yet-loaded resource are both tracked, so a failure
        // caused by either becomes AUTHORIZATION_UNKNOWN rather than EVALUATION_ERROR.
        Trackable dataAccessTracker =
            Trackables.of(
                rulesContextBuilder.asyncTrackDynamicCalls(),
                rulesContextBuilder.trackResourceAccess());
        RequestAuthorizationResponse response =
            phaseOneEvaluate(
                evaluator, rulesContextBuilder.build(ActionIds.GET), dataAccessTracker);
        requestContext
            .stats()
            .stat(PER_MUTATION_EVALUTION_OUTCOME)
            .add(
                key,
                RulesEvaluationResult.builder()
                    .result(response)
                    .method(Method.StandardMethods.GET)
                    .build());
        if (canConclusivelyRejectInPhaseOne(response)) {
          return PhaseOneLookupInfo.conclusive(response);
        }
        authorizationResults.put(key, response);
      }
      ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates =
          authorizationResults.buildOrThrow();
      // allMatch on an empty map is true, so a read with no distinct keys is conclusively
      // authorized.
      if (authorizationStates.values().stream().allMatch(AUTHORIZED::equals)) {
        return PhaseOneLookupInfo.conclusive(AUTHORIZED);
      }
      return PhaseOneLookupInfo.inconclusive(authorizationStates);
    }
  }

  @AutoValue
  abstract static class PhaseOneLookupInfo {
    abstract RequestAuthorizationResponse requestAuthorizationResponse();

    abstract ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates();

    private static PhaseOneLookupInfo conclusive(
        RequestAuthorizationResponse requestAuthorizationResponse) {
      return new AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneLookupInfo(
          requestAuthorizationResponse, ImmutableMap.of());
    }

    private static PhaseOneLookupInfo inconclusive(
        ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates) {
      return new AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneLookupInfo(
          AUTHORIZATION_UNKNOWN, authorizationStates);
    }
  }

  /**
   * Evaluates each query constraint as LIST. A deny or error stops at once; authorized constraints
   * are dropped and only unknown ones are kept for phase two. An empty constraint list, or all
   * constraints authorized, yields conclusive AUTHORIZED. constructQueryResources may itself throw
   * permission denied before any rule runs.
   */
  private PhaseOneQueryInfo checkQueryPhaseOne(
      RulesRequestContext requestContext, Query internalQuery, AuthRuleEvaluator evaluator)
      throws DatastoreException {
    try (TimelineStatsAutoCloseable ignore =
        requestContext.stats().stat(Phase.EVALUATION).enter()) {
      ImmutableList<RuleContextBuilderAndResource> ruleContextBuilderAndResources =
          constructQueryResources(requestContext, internalQuery, evaluator.getRulesetAst().getVersion());

      ImmutableList.Builder<RuleContextBuilderAndResource> inconclusive = ImmutableList.builder();

      for (RuleContextBuilderAndResource contextBuilder : ruleContextBuilderAndResources) {
        RequestAuthorizationResponse requestAuthorizationResponse =
            runFirstPhase(evaluator, contextBuilder);
        if (canConclusivelyRejectInPhaseOne(requestAuthorizationResponse)) {
          return PhaseOneQueryInfo.conclusive(requestAuthorizationResponse);
        }

        if (requestAuthorizationResponse == RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN) {
          inconclusive.add(contextBuilder);
        }
      }

      ImmutableList<RuleContextBuilderAndResource> needSecondPhase = inconclusive.build();
      if (needSecondPhase.isEmpty()) {
        return PhaseOneQueryInfo.conclusive(RequestAuthorizationResponse.AUTHORIZED);
      }
      return PhaseOneQueryInfo.inconclusive(needSecondPhase);
    }
  }

  /**
   * For a lazy constraint the entity is not loaded, so resource access is tracked; for an eager
   * one the computed resource is supplied directly and only dynamic calls are tracked. The builder
   * is mutated here and reused by checkQueryResource in phase two.
   */
  private RequestAuthorizationResponse runFirstPhase(
      AuthRuleEvaluator evaluator, RuleContextBuilderAndResource contextBuilderAndResource) {

    Trackable tracker =
        contextBuilderAndResource.datastoreRuleContextBuilder.asyncTrackDynamicCalls();
    if (contextBuilderAndResource.resourcePath != null) {
      tracker =
          Trackables.of(
              contextBuilderAndResource.datastoreRuleContextBuilder.trackResourceAccess(), tracker);
    } else {
      // An eager pair may have a null resource, in which case nothing is supplied in phase one.
      if (contextBuilderAndResource.resource != null) {
        contextBuilderAndResource.datastoreRuleContextBuilder.supplyResource(
            contextBuilderAndResource.resource);
      }
    }

    return phaseOneEvaluate(
        evaluator, contextBuilderAndResource.datastoreRuleContextBuilder.build(ActionIds.LIST),
        tracker);
  }

  @AutoValue
  abstract static class PhaseOneQueryInfo {
    abstract RequestAuthorizationResponse requestAuthorizationResponse();

    abstract ImmutableList<RuleContextBuilderAndResource> needSecondPhase();

    private static PhaseOneQueryInfo conclusive(
        RequestAuthorizationResponse requestAuthorizationResponse) {
      return new AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneQueryInfo(
          requestAuthorizationResponse, ImmutableList.of());
    }

    private static PhaseOneQueryInfo inconclusive(
        ImmutableList<RuleContextBuilderAndResource> needSecondPhase) {
      return new AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneQueryInfo(
          AUTHORIZATION_UNKNOWN, needSecondPhase);
    }
  }

  /**
   * Dispatches each mutation by operation to an evaluate helper, logs its outcome per ref and
   * stops at the first deny or error. Results are keyed by the converted mutation key, and
   * buildOrThrow throws IllegalArgumentException if two mutations yield the same ref.
   */
  private PhaseOneCommitInfo checkCommitPhaseOne(
      RulesRequestContext requestContext, Write write, AuthRuleEvaluator evaluator) {
    try (TimelineStatsAutoCloseable ignore =
        requestContext.stats().stat(Phase.EVALUATION).enter()) {
      ImmutableMap.Builder<EntityRef, CommitAuthorizationInfo> authorizationStatesBuilder =
          ImmutableMap.builder();
      for (Mutation mutation : write.mutations()) {
        RequestAuthorizationResponse response = null;
        switch (mutation.op()) {
          case DELETE:
          case DELETE_MUST_NOT_EXIST:
          case DELETE_MUST_EXIST:
            response = evaluateDeleteMutation(requestContext, evaluator, mutation);
            break;
          case INSERT:
            if (mutation.allocateKey()) {
              // An allocated-key insert must still have an incomplete last path element here,
              // otherwise an IllegalStateException is thrown; the ref stored for it in phase one
              // is what refOrFallback later maps the assigned key back to.
              checkState(
                  V3Paths.hasIncompleteLastElement(mutation.key()),
                  "For auto ids the authorization should happen before id"
                      + " assignment. This is likely because the retry logic do"
                      + " not set proper retry point to skip the authorization"
                      + " in the case of rpc failure.");
            }

            response = evaluateInsertMutation(requestContext, evaluator, mutation);
            break;
          case UPDATE:
            response = evaluateUpdateMutation(requestContext, evaluator, mutation);
            break;
          case UPSERT:
            response = evaluateUpsertMutation(requestContext, evaluator, mutation);
            break;
          case VERIFY_MUST_EXIST:
          case VERIFY_MUST_NOT_EXIST:
            response = evaluateVerifyMutation(requestContext, evaluator, mutation);
            break;
        }

        // The same converted ref serves as the stat key and as the map key that phase two looks
        // up, through refOrFallback for allocated keys.
        EntityRef ref = convertValidEntityRef(mutation.key(), null, null);
        requestContext
            .stats()
            .stat(PER_MUTATION_EVALUTION_OUTCOME)
            .add(
                ref,
                RulesEvaluationResult.builder()
                    .method(mutation.op(), false)
                    .result(response)
                    .build());

        // On rejection the states built so far are discarded; the returned info has an empty map.
        if (canConclusivelyRejectInPhaseOne(response)) {
          return PhaseOneCommitInfo.unauthorized(response);
        }
        authorizationStatesBuilder.put(ref, new CommitAuthorizationInfo(response, mutation));
      }

      ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates =
          authorizationStatesBuilder.buildOrThrow();
      if (authorizationStates.values().stream().allMatch(CommitAuthorizationInfo::isAuthorized)) {
        return PhaseOneCommitInfo.authorized(authorizationStates);
      }
      return PhaseOneCommitInfo.inconclusive(authorizationStates);
    }
  }

  @AutoValue
  abstract static class PhaseOneCommitInfo {
    abstract RequestAuthorizationResponse requestAuthorizationResponse();

    abstract ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates();

    private static PhaseOneCommitInfo unauthorized(
        RequestAuthorizationResponse requestAuthorizationResponse) {
      return new AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneCommitInfo(
          requestAuthorizationResponse, ImmutableMap.of());
    }

    private static PhaseOneCommitInfo authorized(
        ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates) {
      return new AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneCommitInfo(
          AUTHORIZED, authorizationStates);
    }

    private static PhaseOneCommitInfo inconclusive(
        ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates) {
      return new AutoValue_AsyncTwoPhaseRulesAuthorizer_PhaseOneCommitInfo(
          AUTHORIZATION_UNKNOWN, authorizationStates);
    }
  }

  /**
   * Evaluates the UPDATE action; UPSERT is also accepted because evaluateUpsertMutation reuses it.
   * The existing entity is unknown in phase one, so resource access is tracked, and
   * request-variable access is tracked too when the new entity depends on existing data.
   */
  private RequestAuthorizationResponse evaluateUpdateMutation(
      RulesRequestContext requestContext, AuthRuleEvaluator evaluator, Mutation mutation) {
    checkArgument(mutation.op().equals(Op.UPDATE) || mutation.op().equals(Op.UPSERT));
    ImmutableList.Builder<Trackable> trackables = ImmutableList.builder();
    DatastoreRuleContextBuilder contextBuilder = makeWriteContext(requestContext, mutation);

    trackables.add(contextBuilder.asyncTrackDynamicCalls()).add(contextBuilder.trackResourceAccess());

    addRequestResourceForWrite(mutation, trackables, contextBuilder);

    Trackable trackable = Trackables.of(trackables.build());
    return phaseOneEvaluate(evaluator, contextBuilder.build(ActionIds.UPDATE), trackable);
  }

  /**
   * Evaluates the CREATE action with the same trackers as an update; UPSERT is accepted for reuse
   * by evaluateUpsertMutation.
   */
  private RequestAuthorizationResponse evaluateInsertMutation(
      RulesRequestContext requestContext, AuthRuleEvaluator evaluator, Mutation mutation) {
    checkArgument(mutation.op().equals(Op.INSERT) || (mutation.op().equals(Op.UPSERT)));
    ImmutableList.Builder<Trackable> trackables = ImmutableList.builder();
    DatastoreRuleContextBuilder contextBuilder = makeWriteContext(requestContext, mutation);

    addRequestResourceForWrite(mutation, trackables, contextBuilder);
    trackables.add(contextBuilder.asyncTrackDynamicCalls()).add(contextBuilder.trackResourceAccess());
    Trackable trackable = Trackables.of(trackables.build());
    return phaseOneEvaluate(evaluator, contextBuilder.build(ActionIds.CREATE), trackable);
  }

  /**
   * Phase one cannot tell whether the entity exists, so both CREATE and UPDATE are evaluated, each
   * with its own context. Only two matching permits or two matching denies are conclusive; any
   * mix, including an error on one side, defers to phase two. Example: insert AUTHORIZED and
   * update UNAUTHORIZED gives AUTHORIZATION_UNKNOWN, and phase two then evaluates CREATE if the
   * old entity is missing, UPDATE if it exists.
   */
  private RequestAuthorizationResponse evaluateUpsertMutation(
      RulesRequestContext requestContext, AuthRuleEvaluator evaluator, Mutation mutation) {
    RequestAuthorizationResponse insert =
        evaluateInsertMutation(requestContext, evaluator, mutation);
    RequestAuthorizationResponse update =
        evaluateUpdateMutation(requestContext, evaluator, mutation);
    if (insert == RequestAuthorizationResponse.AUTHORIZED
        && update == RequestAuthorizationResponse.AUTHORIZED) {
      return RequestAuthorizationResponse.AUTHORIZED;
    }
    if (insert == RequestAuthorizationResponse.UNAUTHORIZED
        && update == RequestAuthorizationResponse.UNAUTHORIZED) {
      return RequestAuthorizationResponse.UNAUTHORIZED;
    }
    return RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN;
  }

  /**
   * Evaluates the DELETE action for all three delete variants, with the same trackers as an
   * update.
   */
  private RequestAuthorizationResponse evaluateDeleteMutation(
      RulesRequestContext requestContext, AuthRuleEvaluator evaluator, Mutation mutation) {
    checkArgument(mutation.op().isDelete());
    ImmutableList.Builder<Trackable> trackables = ImmutableList.builder();
    DatastoreRuleContextBuilder contextBuilder = makeWriteContext(requestContext, mutation);

    trackables.add(contextBuilder.asyncTrackDynamicCalls()).add(contextBuilder.trackResourceAccess());
    addRequestResourceForWrite(mutation, trackables, contextBuilder);
    Trackable trackable = Trackables.of(trackables.build());
    return phaseOneEvaluate(evaluator, contextBuilder.build(ActionIds.DELETE), trackable);
  }

  /**
   * Verify mutations are authorized as a GET of the key with the full property mask, so they use a
   * read context without any write fields.
   */
  private RequestAuthorizationResponse evaluateVerifyMutation(
      RulesRequestContext requestContext, AuthRuleEvaluator evaluator, Mutation mutation) {
    checkArgument(mutation.op().isVerify());
    DatastoreRuleContextBuilder rulesContextBuilder =
        makeGetRuleContext(requestContext, PropertyMask.FULL,
            convertValidEntityRef(mutation.key(), null, null));
    Trackable dataAccessTracker =
        Trackables.of(
            rulesContextBuilder.asyncTrackDynamicCalls(), rulesContextBuilder.trackResourceAccess());
    return phaseOneEvaluate(evaluator, rulesContextBuilder.build(ActionIds.GET), dataAccessTracker);
  }

  /**
   * Decides what phase one may show as the request resource: the mutation's entity when it is
   * fully known, otherwise the undefined placeholder plus a tracker on request-variable access
   * that is appended to the caller's trackable list.
   */
  private static void addRequestResourceForWrite(
      Mutation mutation,
      ImmutableList.Builder<Trackable> trackables,
      DatastoreRuleContextBuilder contextBuilder) {
    if (mutation.ignoresExistingEntityData()) {
      // The written entity does not depend on existing data, so it is known up front.
      contextBuilder.supplyRequestResource(mutation.entity());
    } else {
      // The written entity depends on existing data; track whether the rules access it.
      contextBuilder.supplyRequestField(RequestFields.RESOURCE, EXPECTED_UNDEFINED);
      trackables.add(contextBuilder.trackRequestVariableAccess());
    }
  }

  /**
   * Blocks on the evaluation future. A permit or deny is conclusive. A failed evaluation becomes
   * AUTHORIZATION_UNKNOWN if any tracked access happened and EVALUATION_ERROR otherwise.
   * Interruption restores the thread's interrupt flag before rethrowing unchecked, so callers up
   * the stack still see it.
   */
  private static RequestAuthorizationResponse phaseOneEvaluate(
      AuthRuleEvaluator evaluator, RuleContext ruleContext, Trackable trackable) {
    try {
      // Phase one blocks on the evaluation result.
      RuleResult result = evaluator.evaluate(ruleContext).get();
      if (result.permit()) {
        return RequestAuthorizationResponse.AUTHORIZED;
      } else {
        return RequestAuthorizationResponse.UNAUTHORIZED;
      }
    } catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      throw new RuntimeException(e);
    } catch (ExecutionException e) {
      // If the evaluation touched tracked data that is only available later, defer to the
      // second phase; otherwise it is an evaluation error.
      return trackable.isCalled()
          ? RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN
          : RequestAuthorizationResponse.EVALUATION_ERROR;
    }
  }

  /**
   * Only deny and error end phase one early; permit and unknown let evaluation continue with the
   * remaining items.
   */
  private static boolean canConclusivelyRejectInPhaseOne(RequestAuthorizationResponse response) {
    switch (response) {
      case AUTHORIZED:
      case AUTHORIZATION_UNKNOWN:
        return false;
      case UNAUTHORIZED:
      case EVALUATION_ERROR:
        return true;
      default:
        throw new AssertionError("unreachable");
    }
  }

  /**
   * Maps a phase-one outcome to a first-phase stat; AUTHORIZATION_UNKNOWN records nothing here
   * because fullEvaluate records the second-phase outcome later.
   */
  private static void logFirstPhaseStat(
      RulesRequestContext requestContext, RequestAuthorizationResponse result) {
    @Nullable RuleEvaluationOutcome stat = null;
    switch (result) {
      case AUTHORIZED:
        stat = RuleEvaluationOutcome.RULES_FIRST_PHASE_ALLOWED;
        break;
      case UNAUTHORIZED:
        stat = RuleEvaluationOutcome.RULES_FIRST_PHASE_DENIED;
        break;
      case EVALUATION_ERROR:
        stat = RuleEvaluationOutcome.RULES_FIRST_PHASE_ERROR;
        break;
      case AUTHORIZATION_UNKNOWN:
        break; // uninteresting for stats
    }
    if (stat != null) {
      requestContext.stats().stat(Label.RULE_EVALUATION_OUTCOME).set(stat);
    }
  }

  /** Converts {@code internalQuery} into the rule contexts and resources to evaluate for it. */
  final ImmutableList<RuleContextBuilderAndResource> constructQueryResources(
      RulesRequestContext requestContext, Query internalQuery, Version rulesVersion)
      throws DatastoreException {
    // prohibited reserved kind
    if (internalQuery.kind() != null && Names.isNameReserved(internalQuery.kind())) {
      // A query on a reserved kind is denied before any constraint is built or rule evaluated.
      throw DatastoreExceptionHelper.permissionDenied();
    }
    ImmutableList.Builder<RuleContextBuilderAndResource> contextAndResources =
        ImmutableList.builder();
    // Each constraint produced by the converter becomes its own context/resource pair, and phase
    // one must authorize every pair for the query to pass without phase two.
    Iterable<QueryConstraint> constraints = queryToResourceConverter.convert(internalQuery);

    for (QueryConstraint queryConstraint : constraints) {
      contextAndResources.add(
          toContextAndResource(requestContext, internalQuery, queryConstraint, rulesVersion));
    }
    return contextAndResources.build();
  }

  /** Runs the second phase evaluation for each of {@code resourcesToAuthorize}. */
  final Remainder<Void> checkQueryResources(
      RulesRequestContext requestContext,
      ReadHandler readHandler,
      ImmutableList<RuleContextBuilderAndResource> resourcesToAuthorize,
      AuthRuleEvaluator evaluator)
      throws DatastoreException {
    // One lookup manager is shared by all resources of this query.
    AsyncLookupManager lookupManager = makeLookupManager(requestContext);
    // Runs checkQueryResource for each remaining resource; drop discards the per-item values so
    // the result is a Remainder<Void>.
    return Computation.forEach(
            resourcesToAuthorize,
            contextBuilder ->
                checkQueryResource(contextBuilder, requestContext, evaluator, lookupManager, readHandler))
        .drop();
  }

  /**
   * Eager pairs get the lookup functions and then the precomputed resource; lazy pairs pass their
   * path to the lookup manager instead. Either way the context is evaluated as LIST through
   * fullEvaluate, and each result is set on QUERY_EVALUATION_OUTCOME.
   */
  private static Remainder<Void> checkQueryResource(
      RuleContextBuilderAndResource contextBuilderAndResource,
      RulesRequestContext requestContext,
      AuthRuleEvaluator evaluator,
      AsyncLookupManager lookupManager,
      ReadHandler readHandler)
      throws DatastoreException {
    if (contextBuilderAndResource.resourcePath == null) {
      lookupManager.addDynamicLookupFunctionsAndVariables(
          readHandler, contextBuilderAndResource.datastoreRuleContextBuilder);
      contextBuilderAndResource.datastoreRuleContextBuilder.supplyResource(
          contextBuilderAndResource.resource);
    } else {
      lookupManager.addDynamicLookupFunctionsAndVariables(
          readHandler,
          contextBuilderAndResource.datastoreRuleContextBuilder,
          contextBuilderAndResource.resourcePath);
    }
    RuleContext context =
        contextBuilderAndResource.datastoreRuleContextBuilder.build(ActionIds.LIST);
    return fullEvaluate(
        requestContext,
        evaluator,
        context,
        (result) ->
            requestContext
                .stats()
                .stat(Label.QUERY_EVALUATION_OUTCOME)
                .set(
                    RulesEvaluationResult.builder()
                        .method(Method.StandardMethods.LIST)
                        .result(result)
                        .build()));
  }

  /**
   * Per-mutation phase-one state kept for phase two: the phase-one response, the mutation itself
   * and, for allocated keys, the ref computed at construction time.
   */
  static final class CommitAuthorizationInfo {
    @Nullable final EntityRef referenceBeforeAssignId; // null unless the key is allocated
    final RequestAuthorizationResponse requestAuthorizationResponse;
    final Mutation mutation;

    CommitAuthorizationInfo(RequestAuthorizationResponse requestAuthorizationResponse, Mutation mutation) {
      // Computed while the key is still incomplete, since phase one runs before id assignment;
      // makeWriteContext uses it for allocated keys instead of converting the mutation key again.
      this.referenceBeforeAssignId =
          mutation.allocateKey() ? convertValidEntityRef(mutation.key(), null, null) : null;
      this.requestAuthorizationResponse = requestAuthorizationResponse;
      this.mutation = mutation;
    }

    /**
     * Only AUTHORIZED counts; AUTHORIZATION_UNKNOWN entries still need phase two.
     */
    boolean isAuthorized() {
      return requestAuthorizationResponse == AUTHORIZED;
    }
  }

  /**
   * Phase-two read authorizer created only when phase one was inconclusive; it re-evaluates each
   * delivered entity that was not already authorized.
   */
  final class GetAuthorizer implements PerEntityReadAuthorizer {
    private final RulesRequestContext requestContext;
    private final Read read;
    private final AuthRuleEvaluator evaluator;
    private final ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates;
    /**
     * Created once in the constructor and shared by every checkRead call of this read.
     */
    private final AsyncLookupManager lookupManager;

    GetAuthorizer(
        RulesRequestContext requestContext,
        Read read,
        AuthRuleEvaluator evaluator,
        ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates) {
      this.requestContext = requestContext;
      this.read = read;
      this.evaluator = evaluator;
      this.authorizationStates = authorizationStates;
      this.lookupManager = makeLookupManager(requestContext);
    }

    @Override
    public boolean isPreAuthorized() {
      return false;
    }

    @Override
    public Remainder<Void> checkRead(ReadHandler readHandler, ReadResult entityUnderAuthorization)
        throws DatastoreException {
      // The work runs inside the evaluation-phase timer opened here and passed to tryClose.
      return tryClose(
          requestContext.stats().stat(Phase.EVALUATION).enter(),
          ignore -> {
            EntityRef key = entityUnderAuthorization.entityRef();

            // Every entity passed in must belong to the original read; otherwise checkNotNull
            // throws NullPointerException with the key in its message.
            RequestAuthorizationResponse authorizationState =
                checkNotNull(
                    authorizationStates.get(key),
                    "%s was not part of the original request",
                    key);

            // Keys authorized in phase one skip evaluation and, unlike the write path, record no
            // second-phase stat.
            if (authorizationState == AUTHORIZED) {
              return Computation.completed(null);
            }

            DatastoreRuleContextBuilder ruleContextBuilder =
                makeGetRuleContext(requestContext, read.propertyMask(), key);

            // The same supplier object is given as the rules resource and to the lookup manager.
            LazyCollectingSupplier resourceVariable =
                new LazyCollectingSupplier(
                    entityToExpressionValueConverter, requestContext, entityUnderAuthorization);

            ruleContextBuilder.supplyResource(resourceVariable);

            lookupManager.addDynamicLookupFunctionsAndVariables(
                readHandler, ruleContextBuilder, resourceVariable);

            // Evaluated as GET against the real entity; a deny or failure fails the returned
            // computation with permission denied.
            return fullEvaluate(
                requestContext,
                evaluator,
                ruleContextBuilder.build(ActionIds.GET),
                result ->
                    requestContext
                        .stats()
                        .stat(PER_MUTATION_EVALUTION_OUTCOME)
                        .add(
                            key,
                            RulesEvaluationResult.builder()
                                .method(Method.StandardMethods.GET)
                                .result(result)
                                .build()));
          });
    }
  }

  /**
   * Phase-two commit authorizer created only for inconclusive commits; checkWrite is called per
   * written entity with its old state, new state and the whole write batch.
   */
  final class CommitAuthorizerImpl implements PerEntityWriteAuthorizer {
    private final RulesRequestContext requestContext;
    private final AuthRuleEvaluator evaluator;
    private final ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates;
    /**
     * Created once in the constructor and shared by every checkWrite call of this commit.
     */
    private final AsyncLookupManager lookupManager;

    CommitAuthorizerImpl(
        RulesRequestContext requestContext,
        AuthRuleEvaluator evaluator,
        ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates) {
      this.requestContext = requestContext;
      this.evaluator = evaluator;
      this.lookupManager = makeLookupManager(requestContext);
      this.authorizationStates = authorizationStates;
    }

    @Override
    public Remainder<Void> checkWrite(
        ReadHandler readHandler,
        ReadResult oldEntity,
        Entity newEntity,
        Map<EntityRef, Entity> writeBatch)
        throws DatastoreException {
      return tryClose(
          requestContext.stats().stat(Phase.EVALUATION).enter(),
          ignore -> {
            // An allocated key now carries the assigned id, which phase one never saw;
            // refOrFallback maps it back to the ID-less ref that phase one stored.
            EntityRef key = refOrFallback(oldEntity.entityRef());

            // An entity outside the original request makes checkNotNull throw
            // NullPointerException; the message shows the entity's real ref, not the fallback.
            CommitAuthorizationInfo authorizationInfo =
                checkNotNull(
                    authorizationStates.get(key),
                    "%s was not part of the original request",
                    oldEntity.entityRef());

            // Authorized mutations still log a per-entity stat here, now with the operation
            // refined by whether the old entity exists.
            if (authorizationInfo.requestAuthorizationResponse == AUTHORIZED) {
              requestContext
                  .stats()
                  .stat(PER_MUTATION_EVALUTION_OUTCOME)
                  .add(
                      key,
                      RulesEvaluationResult.builder()
                          .method(authorizationInfo.mutation.op(), oldEntity.exists())
                          .result(AUTHORIZED)
                          .build());
              return Computation.completed(null);
            }

            // For allocated keys this builds the context on the pre-assignment ref, so rules see
            // the same path as in phase one.
            DatastoreRuleContextBuilder ruleContextBuilder =
                makeWriteContext(requestContext, authorizationInfo);

            LazyCollectingSupplier resourceVariable =
                new LazyCollectingSupplier(
                    entityToExpressionValueConverter, requestContext, oldEntity);

            // The write batch is passed so lookups made by the rules can consider other writes of
            // the same commit.
            lookupManager.addDynamicLookupFunctionsAndVariables(
                readHandler, ruleContextBuilder, resourceVariable, writeBatch);

            // The request resource is now the entity that will actually be written, replacing what
            // phase one had to treat as unknown.
            ruleContextBuilder.supplyRequestResource(newEntity);
            return fullEvaluate(
                requestContext,
                evaluator,
                ruleContextBuilder.build(
                    actionId(authorizationInfo.mutation.op(), oldEntity.exists())),
                result ->
                    requestContext
                        .stats()
                        .stat(PER_MUTATION_EVALUTION_OUTCOME)
                        .add(
                            key,
                            RulesEvaluationResult.builder()
                                .method(authorizationInfo.mutation.op(), oldEntity.exists())
                                .result(result)
                                .build()));
          });
    }

    /**
     * Returns {@code key} if it was part of the request, otherwise the ID-less ref with the same
     * parent and kind, as recorded before ID allocation.
     */
    private EntityRef refOrFallback(EntityRef key) {
      // Example: a request key Parent/Kind with an incomplete last element is stored under that
      // ref; the written entity arrives as Parent/Kind/<assigned id>, which is absent, so Parent
      // plus an incomplete Kind element is returned and found.
      if (!authorizationStates.containsKey(key)) {
        return key.parent().append(PathElement.createIncomplete(key.collectionId()));
      }
      return key;
    }
  }

  /**
   * Evaluates asynchronously on the immediate scheduler. A failed evaluation logs a second-phase
   * error and reports EVALUATION_ERROR; a deny logs and reports UNAUTHORIZED; both then throw
   * permission denied, the former keeping the cause. A permit logs and reports AUTHORIZED and
   * completes normally.
   */
  private static Remainder<Void> fullEvaluate(
      RulesRequestContext requestContext,
      AuthRuleEvaluator evaluator,
      RuleContext ruleContext,
      Consumer<RequestAuthorizationResponse> reportStats)
      throws DatastoreException {
    return Computation.tryCatch(
            () ->
                Computation.fromFuture(evaluator.evaluate(ruleContext), CScheduler.IMMEDIATE),
            Exception.class,
            e -> {
              // Any evaluation failure denies the request.
              requestContext
                  .stats()
                  .stat(Label.RULE_EVALUATION_OUTCOME)
                  .set(RuleEvaluationOutcome.RULES_SECOND_PHASE_ERROR);
              reportStats.accept(RequestAuthorizationResponse.EVALUATION_ERROR);
              throw DatastoreExceptionHelper.permissionDenied(e);
            })
        .thenConsume(
            (result) -> {
              if (!result.permit()) {
                requestContext
                    .stats()
                    .stat(Label.RULE_EVALUATION_OUTCOME)
                    .set(RuleEvaluationOutcome.RULES_SECOND_PHASE_DENIED);
                reportStats.accept(RequestAuthorizationResponse.UNAUTHORIZED);
                throw DatastoreExceptionHelper.permissionDenied();
              }
              requestContext
                  .stats()
                  .stat(Label.RULE_EVALUATION_OUTCOME)
                  .set(RuleEvaluationOutcome.RULES_SECOND_PHASE_ALLOWED);
              reportStats.accept(RequestAuthorizationResponse.AUTHORIZED);
            });
  }

  private RuleContextBuilderAndResource toContextAndResource(
      RulesRequestContext requestContext,
      Query internalQuery,
      QueryConstraint queryConstraint,
      Version rulesVersion) throws DatastoreException {
    // Query contexts carry the transaction handle, which may be null outside a transaction.
    DatastoreRuleContextBuilder requestBuilder =
        makeRulesContext(requestContext).supplyTransaction(requestContext.transactionHandle());


    final ExpressionValue fields;

    // With a full property mask the requested fields come from the projection.
    if (internalQuery.propertyMask().equals(PropertyMask.FULL)) {
      // With a full mask the requested fields are the projection paths, or NULL when there is no
      // projection.
      fields = propertyPathListToExpressionValue(internalQuery.projection());
    } else {
      // Otherwise the property mask alone defines the fields, and the projection is ignored.
      fields = PropertyMaskHelper.convertPropertyMaskToExpressionValue(internalQuery.propertyMask());
    }

    // Rules see whether the query runs in a transaction, which fields it reads, and a map
    // describing the query.
    requestBuilder.supplyRequestField(
            RequestFields.IN_TRANSACTION,
            ExpressionValueUtils.createValue(requestContext.transactionHandle() != null))
        .supplyRequestField(RequestFields.FIELDS, fields);
    requestBuilder.supplyRequestField(
        RequestFields.QUERY, queryToExpression(internalQuery));
    ExpressionValue keyConstraint = queryConstraint.keyConstraint();
    // A key constraint that is a single path gives a lazy pair: the context's path is that key and
    // the entity is looked up later rather than computed from the constraint.
    if (keyConstraint != null && ExpressionValueUtils.isPath(keyConstraint)) {
      // The key is constrained to a single path; the resource is loaded lazily.
      requestBuilder.path(keyConstraint.getPathValue());
      return RuleContextBuilderAndResource.lazy(requestBuilder, keyConstraint.getPathValue());
    } else {
      // Without a single-path key, the context path is the match path and the resource is built
      // from the constraint itself.
      requestBuilder.path(buildMatchPath(requestContext, internalQuery, rulesVersion));
      requestBuilder.trackFieldAccesses();
      Map<String, ExpressionValue> fieldsMap = new HashMap<>();
      // A non-path key constraint is exposed under the reserved name field, next to the data
      // constraint.
      if (keyConstraint != null) {
        fieldsMap.put(ReservedName.NAME.asString(), keyConstraint);
      }
      fieldsMap.put(USER_DEFINED_DATA_FIELD, queryConstraint.resourceConstraint());
      ExpressionValue resource = ExpressionValueUtils.createValue(fieldsMap);
      return RuleContextBuilderAndResource.eager(requestBuilder, resource);
    }
  }

  /**
   * Builds the match path for a query without a path key constraint: the ancestor path, a glob for
   * non-shallow queries, then the kind (or a capture for kindless queries) and a capture for the
   * id. With Firestore semantics and rules older than version 2, a non-shallow query ends at the
   * glob.
   */
  private static ExpressionPathValue buildMatchPath(
      RulesRequestContext requestContext, Query internalQuery, RulesetAst.Version rulesVersion)
      throws DatastoreException {
    // With no ancestor, the path starts from an empty ref in the request's database and the
    // query's namespace.
    EntityRef ancestorRef =
        internalQuery.ancestor() != null
            ? internalQuery.ancestor()
            : EntityRef.createEmpty(
                PartitionRef.create(
                    requestContext.databaseRef(), internalQuery.scope().namespace()));
    PathUtils.Builder pathBuilder = ContextUtil.makeReferencePath(ancestorRef);
    if (!internalQuery.isShallow()) {
      // Example: a non-shallow Firestore-semantics query on kind K under ancestor A gives A, glob,
      // K, capture for version 2 rules, and just A followed by a glob for older rules.
      if (internalQuery.semantics().equals(Query.Semantics.FIRESTORE) && rulesVersion.equals(Version.VERSION_2)){
        pathBuilder.appendGlob();
      } else if (internalQuery.semantics().equals(Query.Semantics.FIRESTORE)){
        return pathBuilder.appendGlob().build();
      } else {
        // Non-shallow queries can only be matched with Firestore semantics.
        throw DatastoreExceptionHelper.permissionDenied();
      }
    }
    // A kinded query fixes the kind segment and captures only the id.
    if (!Strings.isNullOrEmpty(internalQuery.kind())) {
      pathBuilder.appendSegment(internalQuery.kind()).appendCapture();
    } else {
      // Kindless query: capture both the kind and the id.
      pathBuilder.appendCapture().appendCapture();
    }
    return pathBuilder.build();
  }

  /**
   * Every rule context in this class is created through this method, so an override changes all of
   * them.
   */
  protected DatastoreRuleContextBuilder makeRulesContext(RulesRequestContext requestContext) {
    return DatastoreRuleContextBuilder.builder(requestContext, this.entityToExpressionValueConverter);
  }

  /**
   * Each call returns a new manager; query checks and per-entity authorizers each create their
   * own.
   */
  private AsyncLookupManager makeLookupManager(RulesRequestContext requestContext) {
    return new AsyncLookupManager(
        requestContext,
        entityToExpressionValueConverter,
        firebaseRulesAuthorizerOptions,
        ticker);
  }

  /**
   * Phase-two entry: allocated-key mutations use the ref stored before id assignment; other
   * mutations convert their current key.
   */
  final DatastoreRuleContextBuilder makeWriteContext(
      RulesRequestContext requestContext, CommitAuthorizationInfo authorizationInfo) {
    if (authorizationInfo.mutation.allocateKey()) {
      return makeWriteContext(
          requestContext, authorizationInfo.referenceBeforeAssignId, authorizationInfo.mutation);
    }
    return makeWriteContext(requestContext, authorizationInfo.mutation);
  }

  /**
   * Phase-one entry: the mutation key is converted as it stands, which for allocated inserts is
   * still incomplete.
   */
  final DatastoreRuleContextBuilder makeWriteContext(
      RulesRequestContext requestContext, Mutation mutation) {
    return makeWriteContext(
        requestContext, convertValidEntityRef(mutation.key(), null, null), mutation);
  }

  /**
   * Builds a write context at key. TRANSFORMS holds only the transformed paths, or NULL without a
   * transformation. WRITE_FIELDS is the transform list followed by the write mask paths when both
   * are lists, the mask alone when only it is a list, else the transforms value; e.g. transforms
   * [a] and mask [b, c] give [a, b, c]. READ_FIELDS mirrors the read mask, and AUTO_ID is set only
   * for INSERT.
   */
  final DatastoreRuleContextBuilder makeWriteContext(
      RulesRequestContext requestContext, EntityRef key, Mutation mutation) {
    DatastoreRuleContextBuilder contextBuilder = makeRulesContext(requestContext).path(key);

    // Populate transforms field
    ExpressionValue modifiedFieldsList = ExpressionValueUtils.NULL;
    if (mutation.transformation() != null) {
      modifiedFieldsList =
          ExpressionValueUtils.transformList(
              mutation.transformation().propertyTransformations(),
              (expr) -> PropertyPathToExpressionValue.INSTANCE.apply(expr.propertyPath()));
    }
    // Supplied before the merge below, so rules see transforms separately from the combined write
    // fields.
    contextBuilder.supplyRequestField(RequestFields.TRANSFORMS, modifiedFieldsList);

    // Populate write_fields
    ExpressionValue maskPropertiesList =
        PropertyMaskHelper.convertPropertyMaskToExpressionValue(mutation.writePropertyMask());

    if (maskPropertiesList.hasListValue() && modifiedFieldsList.hasListValue()) {
      // If both lists are present, then we need to combine them.
      modifiedFieldsList =
          ExpressionValue.newBuilder()
              .setListValue(
                  ExpressionListValue.newBuilder(modifiedFieldsList.getListValue())
                      .addAllValues(maskPropertiesList.getListValue().getValuesList()))
              .build();
    } else if (maskPropertiesList.hasListValue()) {
      modifiedFieldsList = maskPropertiesList;
    }
    contextBuilder.supplyRequestField(RequestFields.WRITE_FIELDS, modifiedFieldsList);

    // Populate read_fields
    contextBuilder.supplyRequestField(
        RequestFields.READ_FIELDS,
        PropertyMaskHelper.convertPropertyMaskToExpressionValue(mutation.readPropertyMask()));

    // Populate auto_id
    if (mutation.op() == Op.INSERT) {
      // Other operations leave this field unsupplied.
      contextBuilder.supplyRequestField(
          RequestFields.AUTO_ID, ExpressionValueUtils.createValue(mutation.allocateKey()));
    }

    return contextBuilder;
  }

  /**
   * Requests the release for the project with the default release id. A null evaluator or a
   * NOT_FOUND RPC status denies the request; any other RPC failure is an internal error. On
   * success the ruleset id is logged and the release and ruleset names are handed to the access
   * collector.
   */
  final AuthRuleEvaluator getEvaluator(RulesRequestContext requestContext)
      throws DatastoreException {
    AuthRuleEvaluatorRequest evaluatorRequest =
        AuthRuleEvaluatorRequest.release(requestContext.databaseRef().projectId(), defaultReleaseId);
    try {
      AuthRuleEvaluator evaluator = ruleClient.getEvaluator(evaluatorRequest);
      if (evaluator == null) {
        throw DatastoreExceptionHelper.permissionDenied();
      }
      requestContext
          .stats()
          .stat(Label.RULESET_ID)
          .set(rulesetNameToId(evaluator.getRulesetName()));
      requestContext
          .rulesAccessCollector()
          .setReleaseName(evaluatorRequest.releaseName())
          .setRulesetName(evaluator.getRulesetName());
      return evaluator;
    } catch (RpcException e) {
      if (e.getStatus().getCanonicalCode() == Code.NOT_FOUND) {
        throw DatastoreExceptionHelper.permissionDenied(e);
      }
      throw DatastoreExceptionHelper.internalError(e);
    }
  }

  /**
   * Returns the text after the last slash, e.g. "a/b" gives "b". checkArgument rejects a name with
   * no slash, one whose only slash is at index 0, and one ending in a slash, as those leave no id.
   */
  private static String rulesetNameToId(String rulesetName) {
    int lastIndex = rulesetName.lastIndexOf('/');
    checkArgument(lastIndex > 0 && lastIndex < rulesetName.length() - 1);
    return rulesetName.substring(lastIndex + 1);
  }

  /**
   * Converts the list of property paths to an {@link ExpressionValue} for use by the rules, or
   * null if the list is empty.
   */
  private ExpressionValue propertyPathListToExpressionValue(
      ImmutableList<PropertyPath> propertyPaths) {
    // An empty projection maps to NULL rather than an empty list.
    if (propertyPaths.isEmpty()) {
      return ExpressionValueUtils.NULL;
    }
    ExpressionListValue.Builder listBuilder = ExpressionListValue.newBuilder();
    for (PropertyPath propertyPath : propertyPaths) {
      listBuilder.addValues(PropertyPathToExpressionValue.INSTANCE.apply(propertyPath));
    }
    return ExpressionValueUtils.createValue(listBuilder.build());
  }

  /**
   * @return a representation of the query supplied to the rules as the query request field.
   */
  private ExpressionValue queryToExpression(Query query) {
    // Shallow queries expose their ancestor under "parent", other queries under "ancestor"; the
    // value is the ancestor's reference path or NULL. "distinct" is the negation of
    // allowDuplicateResults, orderBy maps each path to ASC or DESC keeping the first direction
    // when a path repeats, and allDescendants is true only for non-shallow queries with Firestore
    // semantics.
    String ancestorPropertyName = query.isShallow() ? "parent" : "ancestor";
    return ExpressionValueUtils.createValue(
        ExpressionMapValue.newBuilder()
            .putFields("distinct", ExpressionValueUtils.createValue(!query.allowDuplicateResults()))
            .putFields("selectOnlyKeys", ExpressionValueUtils.createValue(query.selectOnlyKeys()))
            .putFields(
                "groupBy",
                ExpressionValueUtils.createValue(
                    query.distinctOn().stream()
                        .collect(
                            Collectors.toMap(
                                PropertyPathToExpressionValue.INSTANCE::asString,
                                (path) -> ExpressionValueUtils.createValue(true)))))
            .putFields("kind", ExpressionValueUtils.createValue(query.kind()))
            .putFields(
                ancestorPropertyName,
                query.ancestor() != null
                    ? ExpressionValueUtils.createValue(
                        ContextUtil.makeReferencePath(query.ancestor()).build())
                    : ExpressionValueUtils.NULL)
            .putFields(
                "orderBy",
                ExpressionValueUtils.createValue(
                    query.orderBy().stream()
                        .collect(
                            Collectors.toMap(
                                (pathAndDirection) ->
                                    PropertyPathToExpressionValue.INSTANCE.asString(
                                        pathAndDirection.propertyPath()),
                                (pathAndDirection) ->
                                    pathAndDirection.direction() == Direction.ASCENDING
                                        ? "ASC"
                                        : "DESC",
                                (direction1, direction2) -> direction1))))
            .putFields("limit", ExpressionValueUtils.createValue(query.limit()))
            .putFields("offset", ExpressionValueUtils.createValue(query.offset()))
            .putFields(
                "allDescendants",
                ExpressionValueUtils.createValue(
                    !query.isShallow() && query.semantics().equals(Query.Semantics.FIRESTORE)))
            .build());
  }

  /** Builds a rule context for reading {@code key} with the fields in {@code propertyMask}. */
  final DatastoreRuleContextBuilder makeGetRuleContext(
      RulesRequestContext requestContext, PropertyMask propertyMask, EntityRef key) {
    // Shared by lookups and verify mutations: the path is the key, the transaction handle may be
    // null, and the requested fields come from the property mask.
    return makeRulesContext(requestContext)
        .path(key)
        .supplyTransaction(requestContext.transactionHandle())
        .supplyRequestField(
            RequestFields.FIELDS, PropertyMaskHelper.convertPropertyMaskToExpressionValue(propertyMask));
  }

  /**
   * Maps a mutation to the rules action, refining UPSERT by existence: an existing old entity
   * gives UPDATE, a missing one CREATE; verify operations give GET and all deletes give DELETE.
   */
  private static Constants.ActionIds actionId(Mutation.Op op, boolean oldEntityExists) {
    switch (op) {
      case DELETE:
      case DELETE_MUST_NOT_EXIST:
      case DELETE_MUST_EXIST:
        return Constants.ActionIds.DELETE;
      case INSERT:
        return Constants.ActionIds.CREATE;
      case UPDATE:
        return Constants.ActionIds.UPDATE;
      case UPSERT:
        if (oldEntityExists) {
          return Constants.ActionIds.UPDATE;
        }
        return Constants.ActionIds.CREATE;
      case VERIFY_MUST_EXIST:
      case VERIFY_MUST_NOT_EXIST:
        return Constants.ActionIds.GET;
    }
    // Reached only if op matches none of the listed cases.
    throw new AssertionError("unreachable");
  }
}
