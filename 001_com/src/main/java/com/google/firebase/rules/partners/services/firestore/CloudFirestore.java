package com.google.firebase.rules.partners.services.firestore;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.rules.lang.type.Method;
import com.google.firebase.rules.partners.generator.PartnerService;
import com.google.firebase.rules.runtime.common.EvaluationListener;
import com.google.firebase.rules.runtime.v1.ExpressionMapValue;
import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;
import com.google.firebase.rules.v1.SourcePosition;

/**
 * Context object for service cloud.firestore.
 */
@PartnerService(service = "cloud.firestore")
public final class CloudFirestore {

  /**
   * Defines the base context object for service cloud.firestore.
   */
  public interface BaseContext {
    // Path parameters
    ExpressionPathValue path();

    // Service output variables.
    Method.StandardMethods method();
    /**
     * Bound by the converters as the "request" rule variable; returned as is since it is already
     * an ExpressionValue.
     */
    ExpressionMapValue request();
    /**
     * Bound as the "resource" rule variable and passed through wrap unchanged when it is already
     * an ExpressionValue.
     */
    ExpressionValue resource();

    // Service output functions.
    ExpressionValue debug(ExpressionValue value);
    /**
     * Each lookup function takes the source position of the rule call so results and errors can be
     * tied back to the rule text.
     */
    ListenableFuture<ExpressionValue> get(ExpressionPathValue path, SourcePosition source);
    ListenableFuture<ExpressionValue> getAfter(ExpressionPathValue path, SourcePosition source);
    /**
     * The converters bind this under the rule function name "value", alongside get and exists.
     */
    ListenableFuture<ExpressionValue> value(ExpressionPathValue path, SourcePosition source);
    ListenableFuture<ExpressionValue> exists(ExpressionPathValue path, SourcePosition source);
    /**
     * The After variants back getAfter and existsAfter; the converters pass their path through
     * like the others.
     */
    ListenableFuture<ExpressionValue> existsAfter(ExpressionPathValue path, SourcePosition source);

    // System output functions
    EvaluationListener listener();
   }

  /**
   * Method context for service cloud.firestore, method get;
   */
  public interface GetContext extends BaseContext {
    /**
     * Each method context fixes method() by default, so implementations supply only the remaining
     * members.
     */
    @Override
    public default Method.StandardMethods method() {
      return Method.StandardMethods.GET;
    }
  }

  /**
   * Method context for service cloud.firestore, method list;
   */
  public interface ListContext extends BaseContext {
    @Override
    public default Method.StandardMethods method() {
      // The converters label a rule context by name, for example "create" or "delete", not through
      // this value.
      return Method.StandardMethods.LIST;
    }
  }

  /**
   * Method context for service cloud.firestore, method create;
   */
  public interface CreateContext extends BaseContext {
    @Override
    public default Method.StandardMethods method() {
      return Method.StandardMethods.CREATE;
    }
  }

  /**
   * Method context for service cloud.firestore, method update;
   */
  public interface UpdateContext extends BaseContext {
    @Override
    public default Method.StandardMethods method() {
      return Method.StandardMethods.UPDATE;
    }
  }

  /**
   * Method context for service cloud.firestore, method delete;
   */
  public interface DeleteContext extends BaseContext {
    @Override
    public default Method.StandardMethods method() {
      return Method.StandardMethods.DELETE;
    }
  }

  // Prevent instantiation
  private CloudFirestore() {}
}
