/*
 * Pairs a DatastoreRuleContextBuilder with the resource for rules evaluation, given either eagerly
 * as an ExpressionValue or lazily as an ExpressionPathValue. The eager and lazy factories each
 * fill one form and leave the other null.
 */
package com.google.cloud.datastore.core.auth.rules;

import static com.google.common.base.Preconditions.checkArgument;
import static com.google.common.base.Preconditions.checkNotNull;

import com.google.firebase.rules.runtime.v1.ExpressionPathValue;
import com.google.firebase.rules.runtime.v1.ExpressionValue;

import javax.annotation.Nullable;

class RuleContextBuilderAndResource {
  final DatastoreRuleContextBuilder datastoreRuleContextBuilder;
  @Nullable final ExpressionValue resource;
  @Nullable final ExpressionPathValue resourcePath;

  private RuleContextBuilderAndResource(
      DatastoreRuleContextBuilder datastoreRuleContextBuilder,
      @Nullable ExpressionValue resource,
      @Nullable ExpressionPathValue resourcePath) {
    this.datastoreRuleContextBuilder = checkNotNull(datastoreRuleContextBuilder);
    // Forbids setting both the value and the path; the check itself still permits both to be null.
    checkArgument(resource == null || resourcePath == null);
    this.resource = resource;
    this.resourcePath = resourcePath;
  }

  static RuleContextBuilderAndResource eager(
      DatastoreRuleContextBuilder datastoreRuleContextBuilder, ExpressionValue resource) {
    return new RuleContextBuilderAndResource(datastoreRuleContextBuilder, resource, null);
  }

  static RuleContextBuilderAndResource lazy(
      DatastoreRuleContextBuilder datastoreRuleContextBuilder, ExpressionPathValue resourcePath) {
    return new RuleContextBuilderAndResource(datastoreRuleContextBuilder, null, resourcePath);
  }
}
