/*
 * Builds the rule evaluation context for one datastore request. The constructor seeds the request
 * map with time, auth, headers and inTransaction. Later calls add or overwrite request fields,
 * supply the resource variable, set the path, or install tracking functions and suppliers whose
 * returned Trackable reports what evaluation used. build(ActionIds) finishes the context: it sets
 * the service and method, installs the request variable either as a snapshot of the map or as the
 * tracking supplier, and hands off to the parent build; the no-argument build always throws.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.cloud.datastore.core.rep.Entity;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.errorprone.annotations.CanIgnoreReturnValue;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.evaluators.AuthRuleEvaluator;
import com.google.firebase.rules.runtime.utils.ExpressionValueUtils;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.protobuf.util.Timestamps;
import com.google.storage.onestore.v3.OnestoreEntity;

import java.util.function.Supplier;

import javax.annotation.Nullable;

/** Datastore implementation of Builder. Prepares the context for evaluation. */
public class DatastoreRuleContextBuilder extends AuthRuleEvaluator.RuleContext.Builder {
  /**
   * Collects the request.* fields; every supplyRequestField call writes here, and build turns the
   * result into the request variable.
   */
  private final ExpressionMapValue.Builder requestVariable;
  /**
   * Wraps the same map builder so reads of request fields can be tracked; it becomes the request
   * variable only when trackRequestVariableAccess was called before build.
   */
  private final TrackingVariableSupplier requestVariableTracker;
  private final RulesRequestContext requestContext;
  /**
   * Set by trackRequestVariableAccess and read only in build; it starts as false.
   */
  private boolean trackRequestVariableAccess;
  private final EntityToExpressionValueConverter entityToExpressionValueConverter;

  private DatastoreRuleContextBuilder(
      RulesRequestContext requestContext,
      EntityToExpressionValueConverter entityToExpressionValueConverter) {
    this.requestVariable = ExpressionMapValue.newBuilder();
    this.requestVariableTracker = TrackingVariableSupplier.lazyMap(requestVariable);
    this.requestContext = requestContext;
    this.entityToExpressionValueConverter = Preconditions.checkNotNull(entityToExpressionValueConverter);
    // The start time is reduced to epoch milliseconds, so any finer precision is lost in
    // request.time.
    supplyRequestField(Constants.RequestFields.TIME,
        ExpressionValueUtils.createValue(Timestamps.fromMillis(requestContext.startTime().toEpochMilli())));
    supplyRequestField(Constants.RequestFields.AUTH,
        makeAuthField(requestContext.jwtToken()));
    supplyRequestField(Constants.RequestFields.HEADERS,
        ExpressionValueUtils.createValue(requestContext.httpRequestHeaders()));
    // inTransaction starts true exactly when the request context has a transaction handle;
    // supplyTransaction can overwrite it later.
    supplyRequestField(Constants.RequestFields.IN_TRANSACTION,
        ExpressionValueUtils.createValue(requestContext.transactionHandle() != null));

    // Every builder is given the no-op debug function.
    supplyFunction(DebugFunction.NOOP);
  }

  /**
   * Supplies the resource variable from the given supplier.
   */
  @CanIgnoreReturnValue
  public DatastoreRuleContextBuilder supplyResource(Supplier<ListenableFuture<ExpressionValue>> supplier) {
    supplyVariable(Constants.Variables.RESOURCE.getName(), supplier);
    return this;
  }

  /**
   * Supplies the resource variable with the given value.
   */
  @CanIgnoreReturnValue
  public DatastoreRuleContextBuilder supplyResource(ExpressionValue resource) {
    supplyVariable(Constants.Variables.RESOURCE.getName(), resource);
    return this;
  }

  /**
   * Adds the resource key that is being accessed. It is used to populate
   * request.path field.
   */
  @CanIgnoreReturnValue
  public DatastoreRuleContextBuilder path(EntityRef key) {
    // The reference is rendered by makeReferencePath, so a final element without an id arrives at
    // the path override as a capture segment.
    ExpressionPathValue pathValue = ContextUtil.makeReferencePath(key).build();
    this.path(pathValue);
    return this;
  }

  @Override
  public AuthRuleEvaluator.RuleContext.Builder path(ExpressionPathValue pathValue) {
    // request.path gets the rendered form, where a trailing capture is dropped and other captures
    // give EXPECTED_UNDEFINED, while the parent builder receives the full path value unchanged.
    supplyRequestField(Constants.RequestFields.PATH, ContextUtil.pathToRequestPath(pathValue));
    return super.path(pathValue);
  }

  /**
   * Enables tracking dynamic function calls. The return value provides access to collected calls
   * once the evaluation is complete.
   */
  public Trackable trackDynamicCalls() {
    // One loader is shared by all five functions, so the returned Trackable reflects calls made
    // through any of them.
    TrackingLoader trackingLoader = new TrackingLoader();
    supplyFunction(new GetResourceFunction(requestContext.databaseRef(), trackingLoader));
    supplyFunction(new ValueResourceFunction(requestContext.databaseRef(), trackingLoader));
    supplyFunction(new ExistsResourceFunction(requestContext.databaseRef(), trackingLoader));
    supplyFunction(new GetAfterResourceFunction(requestContext.databaseRef(),trackingLoader));
    supplyFunction(new ExistsAfterResourceFunction(requestContext.databaseRef(),trackingLoader));
    return trackingLoader;
  }

  /**
   * Enables tracking dynamic function calls in an asynchronous manner. The return value provides access to collected calls
   * once the evaluation is complete.
   */
  public Trackable asyncTrackDynamicCalls() {
    // Same wiring as trackDynamicCalls, but using the asynchronous function classes and an
    // asynchronous loader.
    AsyncTrackingLoader trackingLoader = new AsyncTrackingLoader();
    supplyFunction(new AsyncGetResourceFunction(requestContext.databaseRef(), trackingLoader));
    supplyFunction(new AsyncValueResourceFunction(requestContext.databaseRef(), trackingLoader));
    supplyFunction(new AsyncExistsResourceFunction(requestContext.databaseRef(), trackingLoader));
    supplyFunction(new AsyncGetAfterResourceFunction(requestContext.databaseRef(),trackingLoader));
    supplyFunction(new AsyncExistsAfterResourceFunction(requestContext.databaseRef(),trackingLoader));
    return trackingLoader;
  }

  /**
   * Enables tracking dynamic accesses to request variable  The return value provides access to collected accesses
   * once the evaluation is complete.
   */
  public Trackable trackRequestVariableAccess() {
    // Only the flag is set here; the tracker takes effect when build installs it, so this must be
    // called before build.
    trackRequestVariableAccess = true;
    return requestVariableTracker;
  }

  public Trackable trackResourceAccess() {
    // Supplies resource as a tracking supplier that starts undefined; the returned Trackable
    // reports how evaluation used it.
    TrackingVariableSupplier trackingVariableSupplier = TrackingVariableSupplier.undefined();
    supplyVariable(Constants.Variables.RESOURCE.getName(), trackingVariableSupplier);
    return trackingVariableSupplier;
  }

  /**
   * Supplies field accesses listener.
   */
  @CanIgnoreReturnValue
  public DatastoreRuleContextBuilder trackFieldAccesses() {
    // The list holds a single supplier, which creates a new TrackingFieldAccessListener on each
    // call, each bound to this builder's request context.
    this.listeners(ImmutableList.of(
        (Supplier<EvaluationListener>) () -> new ContextUtil.TrackingFieldAccessListener(requestContext)));
    return this;
  }

  /**
   * Supplies a field on request variable.
   */
  @CanIgnoreReturnValue
  public DatastoreRuleContextBuilder supplyRequestField(Constants.RequestFields field, ExpressionValue value) {
    // Protobuf map builders replace an existing key, so supplying a field twice keeps the last
    // value.
    this.requestVariable.putFields(field.getName(), value);
    return this;
  }

  /**
   * Supplies and update the in-transaction field on the request variable with the provided
   * value.
   */
  public DatastoreRuleContextBuilder supplyTransaction(@Nullable Long transaction) {
    // Only presence matters: any non-null transaction id, including 0, sets inTransaction to true.
    return supplyRequestField(
        Constants.RequestFields.IN_TRANSACTION, ExpressionValueUtils.createValue(transaction != null));
  }

  /**
   * Supplies and update resource field on the request variable. Passing null will reset the field.
   */
  @CanIgnoreReturnValue
  public DatastoreRuleContextBuilder supplyRequestResource(OnestoreEntity.EntityProto entityProto) {
    // A null entity stores the rules NULL value under request.resource instead of removing the
    // key.
    if (entityProto == null) {
      supplyRequestField(Constants.RequestFields.RESOURCE, ExpressionValueUtils.NULL);
    } else {
      supplyRequestField(Constants.RequestFields.RESOURCE, entityToExpressionValueConverter.convert(entityProto));
    }
    return this;
  }

  /**
   * Supplies and update resource field on the request variable. Passing null will reset the field.
   */
  @CanIgnoreReturnValue
  public DatastoreRuleContextBuilder supplyRequestResource(
      Entity entity) {
    if (entity == null) {
      supplyRequestField(Constants.RequestFields.RESOURCE, ExpressionValueUtils.NULL);
    } else {
      supplyRequestField(Constants.RequestFields.RESOURCE, entityToExpressionValueConverter.convert(entity));
    }
    return this;
  }

  public AuthRuleEvaluator.RuleContext build(Constants.ActionIds operation) {
    service(Constants.FIRESTORE_SERVICE);
    // The method field is written here, so it always matches the action the context is built for.
    supplyRequestField(Constants.RequestFields.METHOD, ExpressionValueUtils.createValue(operation.id()));
    if (!trackRequestVariableAccess) {
      // The request map is built at this point, so request fields supplied after build do not
      // reach this context.
      ExpressionValue requestVariable = ExpressionValueUtils.createValue(this.requestVariable.build());
      supplyVariable(Constants.Variables.REQUEST.getName(), requestVariable);
    } else {
      // With tracking on, the request variable is the tracking supplier that wraps the map
      // builder, not a built snapshot.
      supplyVariable(Constants.Variables.REQUEST.getName(), requestVariableTracker);
    }
    method(operation.id());
    return super.build();
  }

  @Override
  @Deprecated
  public AuthRuleEvaluator.RuleContext build() {
    // Throws every time, because a context built without an action would have no request.method
    // and no method name.
    throw new UnsupportedOperationException("Please call the overloaded build instead.");
  }

  public static DatastoreRuleContextBuilder builder(RulesRequestContext requestContext,
      EntityToExpressionValueConverter entityToExpressionValueConverter) {
    // Each call returns a new builder; a null converter throws NullPointerException in the
    // constructor, and requestContext is read at once for time, auth, headers and transaction.
    return new DatastoreRuleContextBuilder(requestContext, entityToExpressionValueConverter);
  }
}
