/*
 * Authorizes Datastore reads, queries, aggregation queries and transactional commits by evaluating
 * a Firebase security ruleset that getEvaluator fetches for each request from the project's
 * release. Queries are checked up front: each constraint that QueryToResourceConverter derives
 * becomes a rule context that is evaluated as a list action. Key reads and commits instead return
 * per-entity authorizer objects; the caller later hands them each fetched or written entity,
 * together with a ReadHandler for rule lookups, and they evaluate the get or write rule. Every
 * evaluation goes through evaluate, which records outcome stats and turns a denial or evaluation
 * error into a permission-denied exception.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.appengv3.converter.AppEngV3ResourceRefToRepConverter;
import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.DatastoreExceptionHelper;
import com.google.cloud.datastore.core.names.Names;
import com.google.cloud.datastore.core.rep.AggregationQuery;
import com.google.cloud.datastore.core.rep.Direction;
import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.rep.PartitionRef;
import com.google.cloud.datastore.core.rep.PropertyMask;
import com.google.cloud.datastore.core.rep.PropertyPath;
import com.google.cloud.datastore.core.rep.Query;
import com.google.cloud.datastore.core.rep.Read;
import com.google.cloud.datastore.core.rep.ReadResult;
import com.google.cloud.datastore.core.rep.ReservedName;
import com.google.cloud.datastore.core.rep.Write;
import com.google.cloud.datastore.core.stats.GenericStats;
import com.google.common.base.Preconditions;
import com.google.common.base.Strings;
import com.google.common.base.Ticker;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator;
import com.google.firebase.rules.runtime.evaluators.RuleClient;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.utils.PathUtils;
import com.google.firebase.rules.runtime.v1.ExpressionListValue;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.runtime.v1.RulesetAst;
import com.google.firebase.rules.runtime.v1.Undefined;
import com.google.net.rpc3.RpcException;
import com.google.net.util.error.Codes;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.annotation.Nullable;

/**
 * Firestore rules one phase strategy
 */
public class SinglePhaseRulesAuthorizer implements RulesAuthorizer {

  /**
   * An expression value that carries only the undefined marker, built once and shared.
   */
  static final ExpressionValue EXPECTED_UNDEFINED =
      ExpressionValue.newBuilder().setUndefined(Undefined.getDefaultInstance()).build();

  /**
   * Key under which a synthesized query resource stores the rule-visible constraint on entity
   * contents.
   */
  static final String USER_DEFINED_DATA_FIELD = "data";
  static final String RESOURCE_ID_FIELD = "id";

  private final QueryToResourceConverter queryToResourceConverter;
  /**
   * Passed unchanged into every LookupManager this class creates.
   */
  private final FirebaseRulesAuthorizerOptions firebaseRulesAuthorizerOptions;
  /**
   * Source of rule evaluators; getEvaluator is the only caller.
   */
  private final RuleClient ruleClient;
  /**
   * Handed to each LookupManager along with the options.
   */
  private final Ticker ticker;
  private final EntityToExpressionValueConverter entityToExpressionValueConverter;
  /**
   * Release identifier paired with the request's project id to pick the ruleset to evaluate.
   */
  private final String defaultReleaseId;

  protected SinglePhaseRulesAuthorizer(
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
    // The query converter shares the same entity converter, so query constraints and fetched
    // entities are turned into rule values the same way.
    this.queryToResourceConverter = new QueryToResourceConverter(entityToExpressionValueConverter);
  }

  @Override
  public PerEntityRulesAuthorizers.PerEntityReadAuthorizer checkAccess(RulesRequestContext requestContext, Read read)
      throws DatastoreException {
    // Fetching the evaluator first means a missing or unreachable ruleset fails the whole read
    // before any authorizer is created.
    AuthRuleEvaluator evaluator = getEvaluator(requestContext);
    // Every requested key starts out unknown; GetAuthorizer.checkAccess uses this map to reject
    // any entity whose key was not in the read.
    ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates =
        Maps.toMap(read.keys(), k -> RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN);
    return new GetAuthorizer(requestContext, read, evaluator, authorizationStates);
  }

  @Override
  public void checkAccess(
      RulesRequestContext requestContext, Query internalQuery, ReadHandler readHandler)
      throws DatastoreException {
    // The ruleset version is read from the evaluator because buildMatchPath builds a different
    // match path for VERSION_2.
    AuthRuleEvaluator evaluator = getEvaluator(requestContext);
    ImmutableList<RuleContextBuilderAndResource> resourcesToAuthorize =
        constructQueryResources(requestContext, internalQuery, evaluator.getRulesetAst().getVersion());
    // Evaluation happens here, before any results are returned, so a denied constraint throws and
    // no rows are read under it.
    checkQueryResources(requestContext, readHandler, resourcesToAuthorize, evaluator);
  }

  @Override
  public void checkAccess(
      RulesRequestContext requestContext, AggregationQuery query, ReadHandler readHandler)
      throws DatastoreException {
    // An aggregation is authorized exactly as the query it aggregates over; the aggregation itself
    // adds nothing to the rule context.
    checkAccess(requestContext, query.from(), readHandler);
  }

  @Override
  public void checkWrite(RulesRequestContext requestContext, Write write)
      throws DatastoreException {
    // Writes outside of a commit are always denied under this strategy, whatever the ruleset says.
    throw DatastoreExceptionHelper.permissionDenied();
  }

  @Override
  public PerEntityRulesAuthorizers.PerEntityWriteAuthorizer checkCommit(RulesRequestContext requestContext, Write write)
      throws DatastoreException {
    // A commit without a transaction handle is denied before the ruleset is even fetched.
    if (requestContext.transactionHandle() == null) {
      throw DatastoreExceptionHelper.permissionDenied();
    }
    AuthRuleEvaluator evaluator = getEvaluator(requestContext);
    // The map is keyed by each mutation's original key; two mutations on the same key make the
    // immutable-map collector throw IllegalArgumentException.
    ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates = prepareCommitCheck(write);
    return new CommitAuthorizerImpl(requestContext, evaluator, authorizationStates);
  }

  final ImmutableList<RuleContextBuilderAndResource> constructQueryResources(
      RulesRequestContext requestContext, Query internalQuery, RulesetAst.Version rulesVersion)
      throws DatastoreException {

    // A null kind passes this check, and buildMatchPath then uses two captures in place of a kind
    // segment.
    if (internalQuery.kind() != null && Names.isNameReserved(internalQuery.kind())) {
      // Don't allow queries over special kinds
      throw DatastoreExceptionHelper.permissionDenied();
    }
      ImmutableList.Builder<RuleContextBuilderAndResource> contextAndResources = ImmutableList.builder();
      // The converter may yield several constraints for one query; each becomes its own rule
      // context, and all of them must be allowed.
      Iterable<QueryToResourceConverter.QueryConstraint> constraints = queryToResourceConverter.convert(internalQuery);
      for (QueryToResourceConverter.QueryConstraint constraint : constraints) {
          contextAndResources.add(
                  toContextAndResource(requestContext, internalQuery, constraint, rulesVersion));
      }
      return contextAndResources.build();
  }

    /** Precomputes a map from all original keys to their target authorization states. */
    private static ImmutableMap<EntityRef, CommitAuthorizationInfo> prepareCommitCheck(Write write) {
        // An auto-allocate mutation has a key that is missing its final path element, so the map
        // holds the original key, not the post-allocation key.
        return write.mutations().stream()
                .collect(
                        ImmutableMap.toImmutableMap(
                                m -> AppEngV3ResourceRefToRepConverter.convertValidEntityRef(m.key(), null, null),
                                m ->
                                        new CommitAuthorizationInfo(
                                                RequestAuthorizationResponse.AUTHORIZATION_UNKNOWN, m)));
    }

    /**
     * Evaluates each prepared query resource in order. The first denial throws, so later
     * constraints are never evaluated. An empty list evaluates nothing and raises no denial.
     */
    final void checkQueryResources(
            RulesRequestContext requestContext,
            ReadHandler readHandler,
            ImmutableList<RuleContextBuilderAndResource> resourcesToAuthorize,
            AuthRuleEvaluator evaluator)
            throws DatastoreException {
        // One LookupManager is shared by all constraints of this query.
        LookupManager lookupManager = makeLookupManager(requestContext);
        for (RuleContextBuilderAndResource contextBuilder : resourcesToAuthorize) {
            checkQueryResource(contextBuilder, requestContext, evaluator, lookupManager, readHandler);
        }
    }

    private static void checkQueryResource(
            RuleContextBuilderAndResource contextBuilderAndResource,
            RulesRequestContext requestContext,
            AuthRuleEvaluator evaluator,
            LookupManager lookupManager,
            ReadHandler readHandler)
            throws DatastoreException {
        // An eager entry carries a synthesized resource and no concrete path, so the resource is
        // supplied directly. A lazy entry has a concrete document path, which is handed to the
        // lookup manager instead.
        if (contextBuilderAndResource.resourcePath == null) {
            // If the key isn't concrete, add a resource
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
        // Queries are always evaluated as the list action, whichever branch built the resource.
        AuthRuleEvaluator.RuleContext context = contextBuilderAndResource.datastoreRuleContextBuilder.build(Constants.ActionIds.LIST);
        evaluate(
                requestContext,
                evaluator,
                context,
                result -> {
                    requestContext
                            .stats()
                            .stat(RulesStats.Label.QUERY_EVALUATION_OUTCOME)
                            .set(
                                    RulesStats.RulesEvaluationResult.builder()
                                            .method(Method.StandardMethods.LIST)
                                            .result(result)
                                            .build());
                });
    }

    /**
     * Builds the rule context for one query constraint. If the key constraint is absent or is not
     * a concrete path, the context matches the query's collection path, tracks field accesses, and
     * gets a synthesized resource holding the key constraint (if any) under the reserved name and
     * the content constraint under the data field. If the key constraint is a concrete path, that
     * path is used as-is and the resource is resolved lazily.
     */
    private RuleContextBuilderAndResource toContextAndResource(
            RulesRequestContext requestContext,
            Query internalQuery,
            QueryToResourceConverter.QueryConstraint queryConstraint,
            RulesetAst.Version rulesVersion)
            throws DatastoreException {
        DatastoreRuleContextBuilder requestBuilder =
                makeRulesContext(requestContext).supplyTransaction(requestContext.transactionHandle());
        ExpressionValue fields;
        // With a full property mask the rule sees the projection list, which is NULL for an empty
        // projection; otherwise it sees the converted mask.
        if (internalQuery.propertyMask().equals(PropertyMask.FULL)) {
            fields = propertyPathListToExpressionValue(internalQuery.projection());
        } else {
            fields = PropertyMaskHelper.convertPropertyMaskToExpressionValue(internalQuery.propertyMask());
        }

        requestBuilder
                .supplyRequestField(
                        Constants.RequestFields.IN_TRANSACTION,
                        ExpressionValueUtils.createValue(requestContext.transactionHandle() != null))
                .supplyRequestField(Constants.RequestFields.FIELDS, fields);

        // The query description is shared by every constraint's context; only the path and
        // resource differ between constraints.
        requestBuilder.supplyRequestField(Constants.RequestFields.QUERY, queryToExpression(internalQuery));
        ExpressionValue keyConstraint = queryConstraint.keyConstraint();
        if (keyConstraint == null || !ExpressionValueUtils.isPath(keyConstraint)) {
            requestBuilder.path(buildMatchPath(requestContext, internalQuery, rulesVersion));
            // Field tracking is switched on only for the synthesized-resource case.
            requestBuilder.trackFieldAccesses();
            Map<String, ExpressionValue> fieldsMap = new HashMap<>();
            if (keyConstraint != null) {
                fieldsMap.put(ReservedName.NAME.asString(), keyConstraint);
            }
            fieldsMap.put(USER_DEFINED_DATA_FIELD, queryConstraint.resourceConstraint());
            ExpressionValue resource = ExpressionValueUtils.createValue(fieldsMap);
            return RuleContextBuilderAndResource.eager(requestBuilder, resource);
        } else {
            // The concrete path also becomes the context's match path, so the rule matches the
            // single document the constraint pins down.
            requestBuilder.path(keyConstraint.getPathValue());
            return RuleContextBuilderAndResource.lazy(requestBuilder, keyConstraint.getPathValue());
        }
    }

    /** Constructs the firebase rules path that this query accesses. */
    private static ExpressionPathValue buildMatchPath(
            RulesRequestContext requestContext, Query internalQuery, RulesetAst.Version rulesVersion)
            throws DatastoreException {
            // Without an ancestor, matching starts at an empty reference in the request's database
            // and the query's namespace.
            EntityRef ancestorRef =
                    internalQuery.ancestor() != null
                            ? internalQuery.ancestor()
                            : EntityRef.createEmpty(
                            PartitionRef.create(
                                    requestContext.databaseRef(), internalQuery.scope().namespace()));

            PathUtils.Builder pathBuilder = ContextUtil.makeReferencePath(ancestorRef);
            // Branch order matters: shallow queries pass in either semantics, while non-shallow
            // Datastore-semantics queries reach the final branch and are denied.
            if (internalQuery.isShallow()) {
                // Shallow queries match directly below the ancestor
            } else if (internalQuery.semantics().equals(Query.Semantics.FIRESTORE) && rulesVersion.equals(RulesetAst.Version.VERSION_2)) {
                // VERSION_2 rulesets get the glob followed by the kind segment and capture below,
                // so a non-shallow Firestore query on kind Task under ancestor A becomes A's path,
                // glob, Task, capture.
                pathBuilder.appendGlob();
            } else if (internalQuery.semantics().equals(Query.Semantics.FIRESTORE)) {
                // Other rules versions match the whole subtree with a glob
                return pathBuilder.appendGlob().build();
            } else {
                // Disallow Datastore mode collection group queries
                throw DatastoreExceptionHelper.permissionDenied();
            }
            // A null or empty kind gets two captures, so it matches any collection and any
            // document id at that level.
            if (!Strings.isNullOrEmpty(internalQuery.kind())) {
                pathBuilder.appendSegment(internalQuery.kind()).appendCapture();
            } else {
                pathBuilder.appendCapture().appendCapture();
            }

            return pathBuilder.build();
    }

  /**
   * Turns a projection into a rule list of property paths, one per path in the same order; an
   * empty projection yields NULL rather than an empty list.
   */
  private ExpressionValue propertyPathListToExpressionValue(
      ImmutableList<PropertyPath> propertyPaths) {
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
   * Describes the query to the rules as a map. The ancestor goes under "parent" for shallow
   * queries and "ancestor" otherwise, and is NULL when the query has none. "distinct" is the
   * negation of allowDuplicateResults. "allDescendants" is true only for non-shallow
   * Firestore-semantics queries. In "orderBy", a property listed twice keeps its first direction,
   * while "groupBy" uses a collector with no merge function, so a repeated distinct-on path throws
   * IllegalStateException.
   */
  private ExpressionValue queryToExpression(Query query) {
    String ancestorPropertyName = query.isShallow() ? "parent" : "ancestor";
    return ExpressionValueUtils.createValue(
        ExpressionMapValue.newBuilder()
            .putFields("distinct", ExpressionValueUtils.createValue(!query.allowDuplicateResults()))
            .putFields(
                "selectOnlyKeys",
                ExpressionValueUtils.createValue(query.selectOnlyKeys()))
            .putFields(
                "groupBy",
                ExpressionValueUtils.createValue(
                    query.distinctOn().stream()
                        .collect(
                            Collectors.toMap(
                                PropertyPathToExpressionValue.INSTANCE::asString,
                                path -> ExpressionValueUtils.createValue(true)))))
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
                                pathAndDirection ->
                                    PropertyPathToExpressionValue.INSTANCE.asString(
                                        pathAndDirection.propertyPath()),
                                pathAndDirection ->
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

  /**
   * Rule context for reading one entity: the path is the entity key, and the requested fields come
   * from the read's property mask.
   */
  final DatastoreRuleContextBuilder makeGetRuleContext(
      RulesRequestContext requestContext, PropertyMask propertyMask, EntityRef key) {
    return makeRulesContext(requestContext)
        .path(key)
        .supplyTransaction(requestContext.transactionHandle())
        .supplyRequestField(
            Constants.RequestFields.FIELDS,
            PropertyMaskHelper.convertPropertyMaskToExpressionValue(propertyMask));
  }

  /**
   * For key-allocating mutations, the path is the key recorded before an id was assigned; other
   * mutations use the mutation's own key.
   */
  final DatastoreRuleContextBuilder makeWriteContext(
      RulesRequestContext requestContext, CommitAuthorizationInfo authorizationInfo) {
    if (authorizationInfo.mutation.allocateKey()) {
      return makeWriteContext(
          requestContext, authorizationInfo.referenceBeforeAssignId, authorizationInfo.mutation);
    }
    return makeWriteContext(requestContext, authorizationInfo.mutation);
  }

  final DatastoreRuleContextBuilder makeWriteContext(
      RulesRequestContext requestContext, Mutation mutation) {
    return makeWriteContext(
        requestContext, AppEngV3ResourceRefToRepConverter.convertValidEntityRef(mutation.key(), null, null), mutation);
  }

  final DatastoreRuleContextBuilder makeWriteContext(
      RulesRequestContext requestContext, EntityRef key, Mutation mutation) {
    // The transforms field is supplied before modifiedFieldsList is merged below, so it holds only
    // transformed paths, or NULL when there is no transformation.
    DatastoreRuleContextBuilder contextBuilder = makeRulesContext(requestContext).path(key);
    ExpressionValue modifiedFieldsList = ExpressionValueUtils.NULL;
    if (mutation.transformation() != null) {
      modifiedFieldsList =
          ExpressionValueUtils.transformList(
              mutation.transformation().propertyTransformations(),
              propertyTransformation ->
                  PropertyPathToExpressionValue.INSTANCE.apply(propertyTransformation.propertyPath()));
    }

    contextBuilder.supplyRequestField(Constants.RequestFields.TRANSFORMS, modifiedFieldsList);
    ExpressionValue maskPropertiesList =
        PropertyMaskHelper.convertPropertyMaskToExpressionValue(mutation.writePropertyMask());
    // The write fields are the transformed paths followed by the mask paths; for example,
    // transform [a] with mask [b, c] gives [a, b, c]. If only the mask converts to a list, the
    // mask alone is used. Otherwise the transform value stands, which may be NULL.
    if (maskPropertiesList.hasListValue() && modifiedFieldsList.hasListValue()) {
      modifiedFieldsList =
          ExpressionValue.newBuilder()
              .setListValue(
                  ExpressionListValue.newBuilder(modifiedFieldsList.getListValue())
                      .addAllValues(maskPropertiesList.getListValue().getValuesList()))
              .build();
    } else if (maskPropertiesList.hasListValue()) {
      modifiedFieldsList = maskPropertiesList;
    }

    contextBuilder.supplyRequestField(Constants.RequestFields.WRITE_FIELDS, modifiedFieldsList);
    contextBuilder.supplyRequestField(
        Constants.RequestFields.READ_FIELDS,
        PropertyMaskHelper.convertPropertyMaskToExpressionValue(mutation.readPropertyMask()));

    // The auto-id flag is supplied only for inserts and records whether the key is being
    // allocated.
    if (mutation.op() == Mutation.Op.INSERT) {
      contextBuilder.supplyRequestField(
          Constants.RequestFields.AUTO_ID,
          ExpressionValueUtils.createValue(mutation.allocateKey()));
    }
    return contextBuilder;
  }

  /**
   * Blocks until the rule result is available and records the overall outcome stat. It reports
   * AUTHORIZED, UNAUTHORIZED or EVALUATION_ERROR to the caller's per-method stats consumer, and
   * throws permission denied for both a denial and an evaluation failure; the failure's cause is
   * kept.
   */
  private static void evaluate(
      RulesRequestContext requestContext,
      AuthRuleEvaluator evaluator,
      AuthRuleEvaluator.RuleContext context,
      Consumer<RequestAuthorizationResponse> reportStats)
      throws DatastoreException {
    try {
      AuthRuleEvaluator.RuleResult value = evaluator.evaluate(context).get();
      if (value.permit()) {
        requestContext
            .stats()
            .stat(RulesStats.Label.RULE_EVALUATION_OUTCOME)
            .set(RulesStats.RuleEvaluationOutcome.RULES_SECOND_PHASE_ALLOWED);
        reportStats.accept(RequestAuthorizationResponse.AUTHORIZED);
      } else {
        requestContext
            .stats()
            .stat(RulesStats.Label.RULE_EVALUATION_OUTCOME)
            .set(RulesStats.RuleEvaluationOutcome.RULES_SECOND_PHASE_DENIED);
        reportStats.accept(RequestAuthorizationResponse.UNAUTHORIZED);
        throw DatastoreExceptionHelper.permissionDenied();
      }
    } catch (InterruptedException e) {
      // The interrupt flag is restored before rethrowing unchecked, so callers up the stack can
      // still see the interruption.
      Thread.currentThread().interrupt();
      throw new RuntimeException(e);
    } catch (ExecutionException e) {
      requestContext
          .stats()
          .stat(RulesStats.Label.RULE_EVALUATION_OUTCOME)
          .set(RulesStats.RuleEvaluationOutcome.RULES_SECOND_PHASE_ERROR);
      reportStats.accept(RequestAuthorizationResponse.EVALUATION_ERROR);
      // TODO: Should deny be the result here?
      throw DatastoreExceptionHelper.permissionDenied(e.getCause());
    }
  }

  final AuthRuleEvaluator getEvaluator(RulesRequestContext requestContext)
      throws DatastoreException {
    // The release is chosen from the request's project id and the fixed default release id.
    AuthRuleEvaluator.AuthRuleEvaluatorRequest evaluatorRequest =
        AuthRuleEvaluator.AuthRuleEvaluatorRequest.release(requestContext.databaseRef().projectId(), defaultReleaseId);
    try {
      AuthRuleEvaluator evaluator = ruleClient.getEvaluator(evaluatorRequest);
      // A missing evaluator is treated as a denial rather than an internal error.
      if (evaluator == null) {
        throw DatastoreExceptionHelper.permissionDenied();
      }
      // Records the ruleset id stat and the release and ruleset names only once an evaluator was
      // obtained, so failed lookups leave them unset.
      requestContext
          .stats()
          .stat(RulesStats.Label.RULESET_ID)
          .set(rulesetNameToId(evaluator.getRulesetName()));
      requestContext
          .rulesAccessCollector()
          .setReleaseName(evaluatorRequest.releaseName())
          .setRulesetName(evaluator.getRulesetName());
      return evaluator;
    } catch (RpcException e) {
      // A NOT_FOUND from the rules service becomes a permission denial; any other RPC failure
      // becomes an internal error.
      if (e.getStatus().getCanonicalCode() == Codes.Code.NOT_FOUND) {
        throw DatastoreExceptionHelper.permissionDenied(e);
      }
      throw DatastoreExceptionHelper.internalError(e);
    }
  }

  /** Convert rulesetName to id by extract the last segment. */
  private static String rulesetNameToId(String rulesetName) {
    // For example, "a/b" gives lastIndex 1, which passes the check and returns "b". A name with no
    // slash, a leading-only slash, or a trailing slash fails the precondition with
    // IllegalArgumentException.
    int lastIndex = rulesetName.lastIndexOf('/');
    Preconditions.checkArgument(lastIndex > 0 && lastIndex < rulesetName.length() - 1);
    return rulesetName.substring(lastIndex + 1);
  }

  /**
   * Every rule context in this class is started here, so an override changes reads, queries and
   * writes alike.
   */
  protected DatastoreRuleContextBuilder makeRulesContext(RulesRequestContext requestContext) {
    return DatastoreRuleContextBuilder.builder(requestContext, entityToExpressionValueConverter);
  }

  /**
   * Maps a mutation to the rule action it is checked as. An upsert counts as an update when the
   * old entity exists and as a create otherwise. All delete variants map to delete, and both
   * verify variants map to get.
   */
  private static Constants.ActionIds actionId(final Mutation.Op op, boolean oldEntityExists) {
    switch (op) {
      case INSERT:
        return Constants.ActionIds.CREATE;
      case UPDATE:
        return Constants.ActionIds.UPDATE;
      case UPSERT:
        if (oldEntityExists) {
          return Constants.ActionIds.UPDATE; // already exists
        } else {
          return Constants.ActionIds.CREATE;
        }
      case DELETE:
      case DELETE_MUST_EXIST:
      case DELETE_MUST_NOT_EXIST:
        return Constants.ActionIds.DELETE;
      case VERIFY_MUST_EXIST:
      case VERIFY_MUST_NOT_EXIST:
        return Constants.ActionIds.GET;
      default:
        throw new AssertionError("unreachable");
    }
  }

  /**
   * A new manager is made for each query check and for each per-entity authorizer, never shared
   * between requests.
   */
  private LookupManager makeLookupManager(RulesRequestContext requestContext) {
    return new LookupManager(
        requestContext,
        entityToExpressionValueConverter,
        firebaseRulesAuthorizerOptions,
        ticker);
  }

  /**
   * Per-entity read authorizer returned for key reads. It holds one evaluator and one
   * LookupManager for the whole read and evaluates the get rule as each entity arrives.
   */
  final class GetAuthorizer implements PerEntityRulesAuthorizers.PerEntityReadAuthorizer {
    private final RulesRequestContext requestContext;
    private final Read read;
    private final AuthRuleEvaluator evaluator;
    private final ImmutableMap<EntityRef, RequestAuthorizationResponse> authorizationStates;
    private final LookupManager lookupManager;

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

    /**
     * Returns false unconditionally; access is decided entity by entity in checkAccess.
     */
    @Override
    public boolean isPreAuthorized() {
      return false;
    }

    @Override
    public void checkAccess(ReadHandler readHandler, final ReadResult entityUnderAuthorization)
        throws DatastoreException {
      // The try-with-resources block times the evaluation phase in the request stats, including
      // the time for lookups and for a denial.
      try (GenericStats.TimelineStatsAutoCloseable tracker =
          requestContext.stats().stat(RulesStats.Phase.EVALUATION).enter()) {
        EntityRef key = entityUnderAuthorization.entityRef();
        // An entity whose key was not requested fails with a NullPointerException carrying that
        // key.
        RequestAuthorizationResponse authorizationState =
            Preconditions.checkNotNull(
                authorizationStates.get(key), "%s was not part of the original request", key);
        if (authorizationState == RequestAuthorizationResponse.AUTHORIZED) {
          // Already authorized; nothing to evaluate.
          return;
        }
        DatastoreRuleContextBuilder ruleContextBuilder =
            makeGetRuleContext(requestContext, read.propertyMask(), key);
        // The entity under authorization is wrapped once and used both as the rule resource and by
        // the lookup manager.
        LazyCollectingSupplier resourceVariable =
            new LazyCollectingSupplier(
                entityToExpressionValueConverter, requestContext, entityUnderAuthorization);
        ruleContextBuilder.supplyResource(resourceVariable);
        lookupManager.addDynamicLookupFunctionsAndVariables(
            readHandler, ruleContextBuilder, resourceVariable);
        evaluate(
            requestContext,
            evaluator,
            ruleContextBuilder.build(Constants.ActionIds.GET),
            result -> {
              requestContext
                  .stats()
                  .stat(RulesStats.KeyedMulti.PER_MUTATION_EVALUTION_OUTCOME)
                  .add(
                      key,
                      RulesStats.RulesEvaluationResult.builder()
                          .method(Method.StandardMethods.GET)
                          .result(result)
                          .build());
            });
      }
    }
  }

  /**
   * Pairs a mutation with its authorization state. For key-allocating mutations it also keeps the
   * key converted before an id is assigned; otherwise that field is null.
   */
  static final class CommitAuthorizationInfo {
    @Nullable final EntityRef referenceBeforeAssignId;
    final RequestAuthorizationResponse requestAuthorizationResponse;
    final Mutation mutation;

    CommitAuthorizationInfo(
        RequestAuthorizationResponse requestAuthorizationResponse, Mutation mutation) {
      // The key is converted at construction time, when the mutation's key still lacks its final
      // id.
      this.referenceBeforeAssignId =
          mutation.allocateKey() ? AppEngV3ResourceRefToRepConverter.convertValidEntityRef(mutation.key(), null, null) : null;
      this.requestAuthorizationResponse = requestAuthorizationResponse;
      this.mutation = mutation;
    }

    boolean isAuthorized() {
      return requestAuthorizationResponse == RequestAuthorizationResponse.AUTHORIZED;
    }
  }

  /**
   * Per-entity commit authorizer. Each mutated entity's old value, new value and the rest of the
   * write batch are checked against the write rule matching the mutation's operation.
   */
  final class CommitAuthorizerImpl implements PerEntityRulesAuthorizers.PerEntityWriteAuthorizer {
    private final RulesRequestContext requestContext;
    private final AuthRuleEvaluator evaluator;
    private final ImmutableMap<EntityRef, CommitAuthorizationInfo> authorizationStates;
    private final LookupManager lookupManager;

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
    public void checkAccess(
        ReadHandler readHandler,
        ReadResult oldEntity,
        Entity newEntity,
        Map<EntityRef, Entity> writeBatch)
        throws DatastoreException {
      try (GenericStats.TimelineStatsAutoCloseable tracker =
          requestContext.stats().stat(RulesStats.Phase.EVALUATION).enter()) {
        // The old entity's key may already carry an allocated id, so it is mapped back to the
        // incomplete key used in the map. The failure message reports the unmapped key.
        EntityRef key = refOrFallback(oldEntity.entityRef());
        CommitAuthorizationInfo authorizationInfo =
            Preconditions.checkNotNull(
                authorizationStates.get(key),
                "%s was not part of the original request",
                oldEntity.entityRef());
        // Even without evaluation, the per-mutation outcome is recorded as authorized so the stats
        // cover every mutation.
        if (authorizationInfo.requestAuthorizationResponse
            == RequestAuthorizationResponse.AUTHORIZED) {
          // Already authorized; only record the outcome.
          requestContext
              .stats()
              .stat(RulesStats.KeyedMulti.PER_MUTATION_EVALUTION_OUTCOME)
              .add(
                  key,
                  RulesStats.RulesEvaluationResult.builder()
                      .method(authorizationInfo.mutation.op(), oldEntity.exists())
                      .result(RequestAuthorizationResponse.AUTHORIZED)
                      .build());
          return;
        }
        DatastoreRuleContextBuilder ruleContextBuilder =
            makeWriteContext(requestContext, authorizationInfo);
        LazyCollectingSupplier resourceVariable =
            new LazyCollectingSupplier(entityToExpressionValueConverter, requestContext, oldEntity);
        // Unlike reads, lookups also receive the write batch, so rules can see other entities
        // written in the same commit.
        lookupManager.addDynamicLookupFunctionsAndVariables(
            readHandler, ruleContextBuilder, resourceVariable, writeBatch);

        // The new entity becomes the request resource, while the old entity stays the resource.
        ruleContextBuilder.supplyRequestResource(newEntity);

        evaluate(
            requestContext,
            evaluator,
            ruleContextBuilder.build(
                actionId(authorizationInfo.mutation.op(), oldEntity.exists())),
            result -> {
              requestContext
                  .stats()
                  .stat(RulesStats.KeyedMulti.PER_MUTATION_EVALUTION_OUTCOME)
                  .add(
                      key,
                      RulesStats.RulesEvaluationResult.builder()
                          .method(authorizationInfo.mutation.op(), oldEntity.exists())
                          .result(result)
                          .build());
            });
      }
    }

    /**
     * Returns the key unchanged when the map holds it. Otherwise it swaps the final path element
     * for an incomplete one in the same collection; for example, a key ending in Task with id 123
     * becomes its parent plus an incomplete Task element, which is how a key-allocating mutation's
     * key looks before the id is assigned.
     */
    private EntityRef refOrFallback(EntityRef key) {
      // If the key isn't found due to key allocation, create a reference for a mutation where that
      // field is incomplete.
      if (!authorizationStates.containsKey(key)) {
        return key.parent().append(EntityRef.PathElement.createIncomplete(key.collectionId()));
      }
      return key;
    }
  }
}
