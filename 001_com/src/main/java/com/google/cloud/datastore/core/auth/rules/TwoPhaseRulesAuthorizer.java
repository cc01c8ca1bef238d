/*
 * Decides whether Datastore lookups, queries and commits may run under security rules, working in
 * two steps. A first pass evaluates each key, query resource or mutation without supplying stored
 * data. Any single UNAUTHORIZED or EVALUATION_ERROR result ends the loop and denies the whole
 * request. If every item is AUTHORIZED, the request is allowed outright. Otherwise the per-item
 * states are passed on to GetAuthorizer, CommitAuthorizerImpl or checkQueryResources.
 * evaluateRequest treats a failed evaluation as AUTHORIZATION_UNKNOWN only when a tracker shows
 * the rules reached a value that the first pass did not supply.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.appengv3.converter.AppEngV3ResourceRefToRepConverter;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.Read;
import com.google.cloud.datastore.core.rep.V3Paths;
import com.google.cloud.datastore.core.rep.Write;
import com.google.cloud.datastore.core.stats.GenericStats;
import com.google.common.base.Preconditions;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator;
import com.google.firebase.rules.runtime.evaluators.RuleClient;

import java.util.concurrent.ExecutionException;

/**
 * A {@link RulesAuthorizer} that performs two-pass rules authorization. The first pass doesn't load
 * data from the database.
 */
public class TwoPhaseRulesAuthorizer extends SinglePhaseRulesAuthorizer {
  /**
   * Holds no state of its own; all configuration and the evaluator source come from
   * SinglePhaseRulesAuthorizer.
   */
  public TwoPhaseRulesAuthorizer(
      FirebaseRulesAuthorizerOptions options,
      RuleClient ruleClient,
      Ticker ticker,
      EntityToExpressionValueConverter entityToExpressionValueConverter,
      String defaultReleaseName) {
    super(options, ruleClient, ticker, entityToExpressionValueConverter, defaultReleaseName);
  }

  /**
   * Returns PREAUTHORIZED when every distinct key passes without data. It throws permission denied
   * as soon as any key is denied or errors. Otherwise it returns a GetAuthorizer that carries each
   * key's first-pass response.
   */
  @Override
  public PerEntityRulesAuthorizers.PerEntityReadAuthorizer checkAccess(
      RulesRequestContext context, Read read) throws DatastoreException {
    AuthRuleEvaluator evaluator = getEvaluator(context);

    PhaseOneLookupInfo firstPhase = checkLookupPhaseOne(context, read, evaluator);

    // The outcome stat is recorded before the switch, so denials are counted too;
    // AUTHORIZATION_UNKNOWN records nothing here.
    logFirstPhaseStat(context, firstPhase.requestAuthorizationResponse());
    switch (firstPhase.requestAuthorizationResponse()) {
      case UNAUTHORIZED:
      case EVALUATION_ERROR:
        // An evaluation error is handled like a denial. It is only reported when the failure did
        // not touch any tracked, unsupplied value, so a later pass has nothing to add.
        throw DatastoreExceptionHelper.permissionDenied();
      case AUTHORIZED:
        return PerEntityRulesAuthorizers.PREAUTHORIZED;
      case AUTHORIZATION_UNKNOWN:
        // Proceed to read the data.
        break;
    }

    return new GetAuthorizer(context, read, evaluator, firstPhase.authorizationStates());
  }

  /**
   * Returns normally to allow the query and throws to deny it; the handler is used only when some
   * resource is still undecided.
   */
  @Override
  public void checkAccess(RulesRequestContext context, Query query, ReadHandler handler)
      throws DatastoreException {
    AuthRuleEvaluator evaluator = getEvaluator(context);

    PhaseOneQueryInfo firstPhase = checkQueryPhaseOne(context, query, evaluator);

    logFirstPhaseStat(context, firstPhase.requestAuthorizationResponse());
    // Besides the general first-phase outcome, the query outcome is recorded separately under the
    // LIST method.
    context.stats().stat(RulesStats.Label.QUERY_EVALUATION_OUTCOME).set(RulesStats.RulesEvaluationResult
        .builder()
        .method(Method.StandardMethods.LIST)
        .result(firstPhase.requestAuthorizationResponse())
        .build());
    switch (firstPhase.requestAuthorizationResponse()) {
      case UNAUTHORIZED:
      case EVALUATION_ERROR:
        throw DatastoreExceptionHelper.permissionDenied();
      case AUTHORIZED:
        // No authorization constraints.
        return;
      case AUTHORIZATION_UNKNOWN:
        // check the second phase.
        break;
    }

    // Only the resources whose first-pass answer was AUTHORIZATION_UNKNOWN are passed on; those
    // already AUTHORIZED are not checked again.
    checkQueryResources(context, handler, firstPhase.needSecondPhase(), evaluator);
  }

  /**
   * Every plain write is denied here. The EVALUATION phase timer is still entered, and a
   * first-phase denial is logged, so stats match the other paths.
   */
  @Override
  public void checkWrite(RulesRequestContext context, Write write) throws DatastoreException {
    try (GenericStats.TimelineStatsAutoCloseable trackable =
        context.stats().stat(RulesStats.Phase.EVALUATION).enter()) {
      logFirstPhaseStat(context, RequestAuthorizationResponse.UNAUTHORIZED);
      throw DatastoreExceptionHelper.permissionDenied();
    }
  }

  /**
   * Checks the authorization of the write operations against the rules configuration.
   *
   * <p>Each write operation is checked without loading data, and the commit is denied if any check
   * fails. Otherwise an authorizer for the remaining per-entity checks is returned. Requires a
   * transaction.
   */
  @Override
  public PerEntityRulesAuthorizers.PerEntityWriteAuthorizer checkCommit(
      RulesRequestContext context, Write write) throws DatastoreException {
    // A commit without a transaction is denied before any rule is evaluated, so no per-mutation
    // stats are recorded for it.
    if (context.transactionHandle() == null) {
      throw DatastoreExceptionHelper.permissionDenied();
    }

    AuthRuleEvaluator evaluator = getEvaluator(context);

    PhaseOneCommitInfo firstPhase = checkCommitPhaseOne(context, write, evaluator);

    logFirstPhaseStat(context, firstPhase.requestAuthorizationResponse());
    switch (firstPhase.requestAuthorizationResponse()) {
      case UNAUTHORIZED:
      case EVALUATION_ERROR:
        throw DatastoreExceptionHelper.permissionDenied();
      case AUTHORIZED:
        // When every mutation passed the first pass, only each entity's operation is kept.
        // FirstPhaseAuthorized receives a map from key to op, for example {A: INSERT, B: DELETE}.
        ImmutableMap<EntityRef, Mutation.Op> mutations = firstPhase.authorizationStates()
            .entrySet()
            .stream()
            .collect(
                ImmutableMap.toImmutableMap(
                    entry -> entry.getKey(), entry -> entry.getValue().mutation.op()));
        // Allow all the mutations perform for write authorization.
        return new PerEntityRulesAuthorizers.FirstPhaseAuthorized(context.stats(), mutations);
      case AUTHORIZATION_UNKNOWN:
        break;
    }

    // Mixed results: the full per-entity states, with each response and its mutation, go to the
    // second-phase authorizer.
    return new CommitAuthorizerImpl(context, evaluator, firstPhase.authorizationStates());
  }

  /**
   * Checks the authorization of a lookup operation. If doing a lookup on multiple key, the evaluator
   * conservatively unauthorize the operation if any of the key failed to pass the authorization
   * check.
   */
  private PhaseOneLookupInfo checkLookupPhaseOne(
      RulesRequestContext context,
      Read read,
      AuthRuleEvaluator evaluator) {
    // The try-with-resources times the whole first pass under the EVALUATION phase and stops the
    // timer on every return path.
    try (GenericStats.TimelineStatsAutoCloseable trackable =
        context.stats().stat(RulesStats.Phase.EVALUATION).enter()) {
      ImmutableMap.Builder<EntityRef, RequestAuthorizationResponse> authorizationResults =
          ImmutableMap.builder();
      // Ensure the rule can work with all the provided keys.
      for (EntityRef key : read.distinctKeys()) {
        // Each key gets its own GET context limited to the read's property mask.
        DatastoreRuleContextBuilder rulesContextBuilder =
            makeGetRuleContext(context, read.propertyMask(), key);
        // Both trackers are combined, so a dynamic call or an access to the resource marks a
        // failed evaluation as data-dependent rather than an error.
        Trackable dataAccessTracker =
            Trackables.of(
                rulesContextBuilder.trackDynamicCalls(), rulesContextBuilder.trackResourceAccess());
        RequestAuthorizationResponse response =
            evaluateRequest(
                evaluator,
                rulesContextBuilder.build(Constants.ActionIds.GET),
                dataAccessTracker);
        // The per-key stat is added before the rejection check, so the key that causes the
        // rejection is recorded as well.
        context
            .stats()
            .stat(RulesStats.KeyedMulti.PER_MUTATION_EVALUTION_OUTCOME)
            .add(
                key,
                RulesStats.RulesEvaluationResult.builder()
                    .result(response)
                    .method(Method.StandardMethods.GET)
                    .build());

        // The first denial or error returns at once; keys after it are neither evaluated nor
        // recorded.
        if (canConclusivelyRejectInPhaseOne(response)) {
          return PhaseOneLookupInfo.conclusive(response);
        }

        authorizationResults.put(key, response);
      }

      // buildOrThrow throws IllegalArgumentException on a repeated key; iterating distinctKeys
      // keeps each key once.
      ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates =
          authorizationResults.buildOrThrow();
      // allMatch is true on an empty stream, so a read with no keys is conclusively AUTHORIZED.
      // For keys A=AUTHORIZED and B=UNKNOWN, the result is inconclusive with both entries kept.
      boolean allAuthorized =
          authorizationStates
              .values()
              .stream()
              .allMatch(RequestAuthorizationResponse.AUTHORIZED::equals);
      if (allAuthorized) {
        // We can conclusively allow.
        return PhaseOneLookupInfo.conclusive(RequestAuthorizationResponse.AUTHORIZED);
      }
      // Otherwise, we need to check the resource data.
      return PhaseOneLookupInfo.inconclusive(authorizationStates);
    }
  }

  /**
   * Checks the authorization of a query operation against each of its query resources. Resources
   * whose result is unknown are collected for the second phase.
   */
  private PhaseOneQueryInfo checkQueryPhaseOne(
      RulesRequestContext context,
      Query query,
      AuthRuleEvaluator evaluator)
      throws DatastoreException {
    // Timed under the EVALUATION phase like the lookup and commit first passes.
    try (GenericStats.TimelineStatsAutoCloseable trackable =
        context.stats().stat(RulesStats.Phase.EVALUATION).enter()) {
      // The query is split into resources, each paired with its own rule context builder, using
      // the version of the ruleset the evaluator holds.
      ImmutableList<RuleContextBuilderAndResource> ruleContextBuilderAndResources =
          constructQueryResources(context, query, evaluator.getRulesetAst().getVersion());

      ImmutableList.Builder<RuleContextBuilderAndResource> needSecondPhase =
          ImmutableList.builder();
      // Each resource is evaluated in order; a denial or error on any one returns immediately
      // without evaluating the rest.
      for (RuleContextBuilderAndResource contextBuilder : ruleContextBuilderAndResources) {
        RequestAuthorizationResponse requestAuthorizationResponse =
            runFirstPhase(evaluator, contextBuilder);
        if (canConclusivelyRejectInPhaseOne(requestAuthorizationResponse)) {
          return PhaseOneQueryInfo.conclusive(requestAuthorizationResponse);
        } else if (requestAuthorizationResponse == RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN) {
          // needs a second phase check
          needSecondPhase.add(contextBuilder);
        }
      }

      // Resources that came back AUTHORIZED are not added, so this list holds only the undecided
      // ones.
      ImmutableList<RuleContextBuilderAndResource> needSecondPhaseChecks = needSecondPhase.build();
      // Empty means every resource was authorized, including the case where the query yields no
      // resources at all.
      if (needSecondPhaseChecks.isEmpty()) {
        return PhaseOneQueryInfo.conclusive(RequestAuthorizationResponse.AUTHORIZED);
      }
      return PhaseOneQueryInfo.inconclusive(needSecondPhaseChecks);
    }
  }

  /** Evaluate one query contextBuilders that might requires to fetch authorization data. */
  private RequestAuthorizationResponse runFirstPhase(
      AuthRuleEvaluator evaluator, RuleContextBuilderAndResource contextBuilderAndResource) {
    // Dynamic calls are always tracked; what happens with the resource depends on which field of
    // the pair is set.
    Trackable dataAccessTracker =
        contextBuilderAndResource.datastoreRuleContextBuilder.trackDynamicCalls();
    // With a resource path, the resource is not supplied but any access to it is tracked, so a
    // rule reading it yields AUTHORIZATION_UNKNOWN instead of an error.
    if (contextBuilderAndResource.resourcePath != null) {
      dataAccessTracker =
          Trackables.of(
              contextBuilderAndResource.datastoreRuleContextBuilder.trackResourceAccess(),
              dataAccessTracker);
    } else if (contextBuilderAndResource.resource != null) {
      // With a concrete resource, it is supplied to the context so rules can read it during the
      // first pass. If neither field is set, only dynamic calls are tracked.
      contextBuilderAndResource.datastoreRuleContextBuilder.supplyResource(
          contextBuilderAndResource.resource);
    }

    return evaluateRequest(
        evaluator,
        contextBuilderAndResource.datastoreRuleContextBuilder.build(Constants.ActionIds.LIST),
        dataAccessTracker);
  }

  /**
   * Checks the authorization of the write operations against the rules configuration.
   *
   * <p>Each operation type is evaluated with its own action: inserts as create, updates as update,
   * upserts as both, deletes as delete and verifications as get.
   */
  private PhaseOneCommitInfo checkCommitPhaseOne(
      RulesRequestContext context,
      Write write,
      AuthRuleEvaluator evaluator) {
    try (GenericStats.TimelineStatsAutoCloseable trackable =
        context.stats().stat(RulesStats.Phase.EVALUATION).enter()) {
      // Keyed by entity, so two mutations on the same key make buildOrThrow below throw
      // IllegalArgumentException.
      ImmutableMap.Builder<EntityRef, CommitAuthorizationInfo> firstPassStateBuilder = ImmutableMap.builder();

      // Mutations are evaluated in order; the first denial or error stops the loop.
      for (Mutation mutation : write.mutations()) {
        RequestAuthorizationResponse firstPassResponse = null;
        switch (mutation.op()) {
          case INSERT:
            // With an allocated key, the id must not be assigned yet; checkState throws
            // IllegalStateException if the last path element is complete.
            if (mutation.allocateKey()) {
              // check that allocateKey implies an incomplete last kind.
              Preconditions.checkState(
                  V3Paths.hasIncompleteLastElement(mutation.key()),
                  "For auto ids the authorization should happen before id assignment. "
                      + "This is likely because the retry logic do not set proper retry point "
                      + "to skip the authorization in the case of rpc failure.");
            }
            firstPassResponse = evaluateInsertMutation(context, evaluator, mutation);
            break;
          case UPDATE:
            firstPassResponse = evaluateUpdateMutation(context, evaluator, mutation);
            break;
          case UPSERT:
            firstPassResponse = evaluateUpsertMutation(context, evaluator, mutation);
            break;
          case DELETE:
          case DELETE_MUST_EXIST:
          case DELETE_MUST_NOT_EXIST:
            firstPassResponse = evaluateDeleteMutation(context, evaluator, mutation);
            break;
          case VERIFY_MUST_EXIST:
          case VERIFY_MUST_NOT_EXIST:
            firstPassResponse = evaluateVerifyMutation(context, evaluator, mutation);
            break;
          default:
            break;
        }

        // The mutation key is converted to an EntityRef once, and that value serves both as the
        // stat key and as the state map key.
        EntityRef entityRef = AppEngV3ResourceRefToRepConverter.convertValidEntityRef(mutation.key(), null, null);
        context
            .stats()
            .stat(RulesStats.KeyedMulti.PER_MUTATION_EVALUTION_OUTCOME)
            .add(
                entityRef,
                RulesStats.RulesEvaluationResult.builder()
                    .method(mutation.op(), false)
                    .result(firstPassResponse)
                    .build());

        // A denied or failed mutation rejects the whole commit; the returned info carries an empty
        // state map.
        if (canConclusivelyRejectInPhaseOne(firstPassResponse)) {
          return PhaseOneCommitInfo.unauthorized(firstPassResponse);
        }

        // The mutation is stored with its response so the second phase and the op map in
        // checkCommit can reach it.
        firstPassStateBuilder.put(entityRef, new CommitAuthorizationInfo(firstPassResponse, mutation));
      }

      ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates = firstPassStateBuilder.buildOrThrow();
      // Like the lookup path, an empty mutation list makes allMatch true and the commit
      // authorized.
      boolean allAuthorized =
          authorizationStates
              .values()
              .stream()
              .allMatch(CommitAuthorizationInfo::isAuthorized);
      // All mutations passed, so the states are kept only to build the per-entity op map.
      if (allAuthorized) {
        // We can conclusively allow.
        return PhaseOneCommitInfo.authorized(authorizationStates);
      }
      // Otherwise, we need to check the resource data.
      return PhaseOneCommitInfo.inconclusive(authorizationStates);
    }
  }

  /**
   * Check the resources to authorize partial or full updates to a given entity.
   *
   * @return The phase one result
   */
  private RequestAuthorizationResponse evaluateUpdateMutation(RulesRequestContext context,
      AuthRuleEvaluator evaluator,
      Mutation mutation) {
    // UPSERT is accepted because evaluateUpsertMutation also calls this method.
    Preconditions.checkArgument(
        mutation.op().equals(Mutation.Op.UPDATE) || mutation.op().equals(Mutation.Op.UPSERT));

    ImmutableList.Builder<Trackable> trackables = ImmutableList.builder();

    // The context is built from the mutation; resource access and dynamic calls are tracked, not
    // supplied.
    DatastoreRuleContextBuilder contextBuilder = makeWriteContext(context, mutation);
    trackables.add(contextBuilder.trackDynamicCalls())
        .add(contextBuilder.trackResourceAccess());

    // When the mutation depends on existing data, this also adds request-variable tracking to the
    // shared list before it is combined.
    addRequestResourceForWrite(mutation, trackables, contextBuilder);

    Trackable trackable = Trackables.of(trackables.build());
    return evaluateRequest(
        evaluator, contextBuilder.build(Constants.ActionIds.UPDATE), trackable);
  }

  /**
   * Check the resources to authorize the creation of a given entity.
   *
   * @return The phase one result
   */
  private RequestAuthorizationResponse evaluateInsertMutation(
      RulesRequestContext context, AuthRuleEvaluator evaluator, Mutation mutation) {
    // UPSERT is accepted because evaluateUpsertMutation also calls this method.
    Preconditions.checkArgument(
        mutation.op().equals(Mutation.Op.INSERT) || mutation.op().equals(Mutation.Op.UPSERT));

    ImmutableList.Builder<Trackable> trackables = ImmutableList.builder();

    DatastoreRuleContextBuilder contextBuilder = makeWriteContext(context, mutation);
    // Unlike update and delete, the request resource is set up before the other trackers are
    // added. All of them end up in the same combined tracker.
    addRequestResourceForWrite(mutation, trackables, contextBuilder);

    trackables.add(contextBuilder.trackDynamicCalls())
        .add(contextBuilder.trackResourceAccess());

    Trackable trackable = Trackables.of(trackables.build());

    return evaluateRequest(
        evaluator, contextBuilder.build(Constants.ActionIds.CREATE), trackable);
  }

  /**
   * Get the permission result for a Upsert request.
   */
  private RequestAuthorizationResponse evaluateUpsertMutation(
      RulesRequestContext context,
      AuthRuleEvaluator evaluator,
      Mutation mutation) {
    // Both actions are evaluated, and each runs its own rule evaluation.
    RequestAuthorizationResponse insertResponse = evaluateInsertMutation(context, evaluator, mutation);
    RequestAuthorizationResponse updateResponse = evaluateUpdateMutation(context, evaluator, mutation);

    // Both allowed gives AUTHORIZED, and both denied gives UNAUTHORIZED. Anything else gives
    // AUTHORIZATION_UNKNOWN, for example insert AUTHORIZED with update UNAUTHORIZED, or any
    // EVALUATION_ERROR. So an upsert never rejects early on an error.
    if (insertResponse == RequestAuthorizationResponse.AUTHORIZED
        && updateResponse == RequestAuthorizationResponse.AUTHORIZED) {
      return RequestAuthorizationResponse.AUTHORIZED;
    } else if (insertResponse == RequestAuthorizationResponse.UNAUTHORIZED
        && updateResponse == RequestAuthorizationResponse.UNAUTHORIZED) {
      return RequestAuthorizationResponse.UNAUTHORIZED;
    } else {
      // Something details to be evaluated in the second pass.
      return RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN;
    }
  }

  /**
   * Evaluates the delete action for every delete variant, tracking resource access, dynamic calls
   * and, when needed, the request resource.
   */
  private RequestAuthorizationResponse evaluateDeleteMutation(
      RulesRequestContext context, AuthRuleEvaluator evaluator, Mutation mutation) {
    // Covers DELETE, DELETE_MUST_EXIST and DELETE_MUST_NOT_EXIST, all of which the caller routes
    // here.
    Preconditions.checkArgument(mutation.op().isDelete());

    ImmutableList.Builder<Trackable> trackables = ImmutableList.builder();

    DatastoreRuleContextBuilder contextBuilder = makeWriteContext(context, mutation);
    trackables.add(contextBuilder.trackDynamicCalls())
        .add(contextBuilder.trackResourceAccess());
    addRequestResourceForWrite(mutation, trackables, contextBuilder);
    Trackable trackable = Trackables.of(trackables.build());
    return evaluateRequest(
        evaluator, contextBuilder.build(Constants.ActionIds.DELETE), trackable);
  }

  /**
   * Verifications are checked as a GET of the whole entity, with the full property mask, just as
   * if the entity were read.
   */
  private RequestAuthorizationResponse evaluateVerifyMutation(
      RulesRequestContext context, AuthRuleEvaluator evaluator, Mutation mutation) {
    Preconditions.checkArgument(mutation.op().isVerify());

    DatastoreRuleContextBuilder rulesContextBuilder =
        makeGetRuleContext(
            context,
            PropertyMask.FULL,
            AppEngV3ResourceRefToRepConverter.convertValidEntityRef(mutation.key(), null, null));
    Trackable dataAccessTracker =
        Trackables.of(
            rulesContextBuilder.trackDynamicCalls(), rulesContextBuilder.trackResourceAccess());
    return evaluateRequest(
        evaluator, rulesContextBuilder.build(Constants.ActionIds.GET), dataAccessTracker);
  }

  /* Helper method to supply the expected request.resource for writes and update/deletes. */
  private static void addRequestResourceForWrite(
      Mutation mutation,
      ImmutableList.Builder<Trackable> trackables,
      DatastoreRuleContextBuilder contextBuilder) {
    // When the mutation ignores existing entity data, its entity is the request resource;
    // otherwise the request resource is left undefined and access to it is tracked.
    if (mutation.ignoresExistingEntityData()) {
      contextBuilder.supplyRequestResource(mutation.entity());
    } else {
      contextBuilder.supplyRequestField(Constants.RequestFields.RESOURCE, EXPECTED_UNDEFINED);
      // The tracker goes into the caller's list, so reading request.resource counts as touched
      // data in the combined tracker.
      trackables.add(contextBuilder.trackRequestVariableAccess());
    }
  }

  /** Send the request to the evaluator and waiting for the result. */
  private static RequestAuthorizationResponse evaluateRequest(
      AuthRuleEvaluator evaluator,
      AuthRuleEvaluator.RuleContext ruleContext,
      Trackable trackable) {
    // Blocks on the evaluator's future, so the calling thread waits until the rule result is
    // ready.
    AuthRuleEvaluator.RuleResult ruleResult;
    try {
      ruleResult = evaluator.evaluate(ruleContext).get();
      // A completed evaluation is always conclusive: permit means AUTHORIZED, and anything else
      // means UNAUTHORIZED.
      return ruleResult.permit() ? RequestAuthorizationResponse.AUTHORIZED : RequestAuthorizationResponse.UNAUTHORIZED;
    } catch (InterruptedException e) {
      // The interrupt flag is restored before rethrowing, so callers further up can still see the
      // interruption.
      Thread.currentThread().interrupt();
      throw new RuntimeException(e);
    } catch (ExecutionException ee) {
      // A failed evaluation is AUTHORIZATION_UNKNOWN if any tracker recorded access to an
      // unsupplied value, otherwise EVALUATION_ERROR. For example, a failure after touching a
      // tracked resource is unknown, but a failure with no tracked access is an error.
      return trackable.isCalled()
            ? RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN
            : RequestAuthorizationResponse.EVALUATION_ERROR;
    }
  }

  /**
   * Predicate testing whether the first phase response can directly determine the outcome of the
   * authorization.
   */
  private static boolean canConclusivelyRejectInPhaseOne(RequestAuthorizationResponse response) {
    // Only denial and error end phase one early; unknown and authorized both let the loop
    // continue.
    switch (response) {
      case AUTHORIZATION_UNKNOWN:
      case AUTHORIZED:
        return false;
      case EVALUATION_ERROR:
      case UNAUTHORIZED:
        // We can reject conservatively.
        return true;
    }
    // The switch covers every constant without a default, so this throw exists only to satisfy the
    // compiler and for values it cannot reach.
    throw new AssertionError("unreachable");
  }

  private static void logFirstPhaseStat(RulesRequestContext context,
      RequestAuthorizationResponse rulesResult) {
    // Stays null for AUTHORIZATION_UNKNOWN, so no outcome label is set when the first pass is
    // undecided.
    RulesStats.RuleEvaluationOutcome eval = null;
    switch (rulesResult) {
      case AUTHORIZED:
        eval = RulesStats.RuleEvaluationOutcome.RULES_FIRST_PHASE_ALLOWED;
        break;
      case AUTHORIZATION_UNKNOWN:
        // No stat.
        break;
      case EVALUATION_ERROR:
        eval = RulesStats.RuleEvaluationOutcome.RULES_FIRST_PHASE_ERROR;
        break;
      case UNAUTHORIZED:
        eval = RulesStats.RuleEvaluationOutcome.RULES_FIRST_PHASE_DENIED;
        break;
    }
    if (eval != null) {
      // Set, not added, so a later call for the same request replaces this value.
      context.stats().stat(RulesStats.Label.RULE_EVALUATION_OUTCOME).set(eval);
    }
  }

  // Only to organize the processing steps of lookup.
  @AutoValue
  abstract static class PhaseOneLookupInfo {
    /**
     * AUTHORIZED, UNAUTHORIZED, EVALUATION_ERROR, or AUTHORIZATION_UNKNOWN when the per-key map
     * must be consulted.
     */
    abstract RequestAuthorizationResponse requestAuthorizationResponse();

    abstract ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates();

    private static PhaseOneLookupInfo conclusive(
        RequestAuthorizationResponse requestAuthorizationResponse) {
      // Conclusive results carry an empty map, since checkAccess reads the states only in the
      // AUTHORIZATION_UNKNOWN case.
      return new AutoValue_TwoPhaseRulesAuthorizer_PhaseOneLookupInfo(
          requestAuthorizationResponse, ImmutableMap.of());
    }

    private static PhaseOneLookupInfo inconclusive(
        ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates) {
      // The overall response is fixed to AUTHORIZATION_UNKNOWN, which routes checkAccess to
      // GetAuthorizer.
      return new AutoValue_TwoPhaseRulesAuthorizer_PhaseOneLookupInfo(
          RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN, authorizationStates);
    }
  }

  // Only to organise the processing steps for query.
  @AutoValue
  abstract static class PhaseOneQueryInfo {
    abstract RequestAuthorizationResponse requestAuthorizationResponse();

    /**
     * Holds only the resources that still need the second phase; it is empty for conclusive
     * results.
     */
    abstract ImmutableList<RuleContextBuilderAndResource> needSecondPhase();

    private static PhaseOneQueryInfo conclusive(
        RequestAuthorizationResponse requestAuthorizationResponse) {
      // Used both for early rejection and for the all-authorized result, so the list is empty in
      // both cases.
      return new AutoValue_TwoPhaseRulesAuthorizer_PhaseOneQueryInfo(
          requestAuthorizationResponse, ImmutableList.of());
    }

    private static PhaseOneQueryInfo inconclusive(
        ImmutableList<RuleContextBuilderAndResource> needSecondPhase) {
      // The overall response is fixed to AUTHORIZATION_UNKNOWN, which makes checkAccess call
      // checkQueryResources.
      return new AutoValue_TwoPhaseRulesAuthorizer_PhaseOneQueryInfo(
          RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN, needSecondPhase);
    }
  }

  // Only to organise the processing steps for commit.
  @AutoValue
  abstract static class PhaseOneCommitInfo {
    abstract RequestAuthorizationResponse requestAuthorizationResponse();

    abstract ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates();

    /**
     * Despite its name, it also carries EVALUATION_ERROR, since it receives the rejecting response
     * as given.
     */
    private static PhaseOneCommitInfo unauthorized(
        RequestAuthorizationResponse requestAuthorizationResponse) {
      return new AutoValue_TwoPhaseRulesAuthorizer_PhaseOneCommitInfo(
          requestAuthorizationResponse, ImmutableMap.of());
    }

    private static PhaseOneCommitInfo authorized(
        ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates) {
      // Unlike the lookup case, the authorized result keeps the states, because checkCommit builds
      // its op map from them.
      return new AutoValue_TwoPhaseRulesAuthorizer_PhaseOneCommitInfo(
          RequestAuthorizationResponse.AUTHORIZED, authorizationStates);
    }

    private static PhaseOneCommitInfo inconclusive(
        ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates) {
      // The overall response is fixed to AUTHORIZATION_UNKNOWN, which sends checkCommit to
      // CommitAuthorizerImpl.
      return new AutoValue_TwoPhaseRulesAuthorizer_PhaseOneCommitInfo(
          RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN, authorizationStates);
    }
  }

}
