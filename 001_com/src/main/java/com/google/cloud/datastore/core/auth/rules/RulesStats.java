/*
 * Holds the keys of a Firebase Rules stat table. Each enum picks one kind of stat, and the
 * matching stat overload returns the GenericStats type for that kind: summing, label, timeline,
 * multi or keyed multi. RulesEvaluationResult pairs a rules method with a
 * RequestAuthorizationResponse. Its builder can derive the method from a mutation op.
 */
package com.google.cloud.datastore.core.auth.rules;

import com.google.auto.value.AutoValue;
import com.google.cloud.datastore.core.rep.Mutation;
import com.google.cloud.datastore.core.stats.GenericStats;
import com.google.errorprone.annotations.CheckReturnValue;
import com.google.firebase.rules.lang.type.Method;

/**
 * Stat table for Firebase Rules in datastore.
 */
public interface RulesStats {

  enum Summing {
    RULES_READ_COUNT,
    RULES_READ_LATENCY_US,
    RULES_EXISTS_COUNT,
    RULES_EXISTS_LATENCY_US,
    RULES_ACCESS_COUNT,
    RULES_RESOURCE_ACCESS_COUNT,
  }

  enum RuleEvaluationOutcome {
    RULES_FIRST_PHASE_ALLOWED,
    RULES_FIRST_PHASE_DENIED,
    RULES_FIRST_PHASE_ERROR,
    RULES_SECOND_PHASE_ALLOWED,
    RULES_SECOND_PHASE_DENIED,
    RULES_SECOND_PHASE_ERROR,
  }

  enum Label {
    RULESET_ID,
    RULE_EVALUATION_OUTCOME,
    QUERY_EVALUATION_OUTCOME,
  }

  enum Multi {
    EVALUATION_LOOKUP,
  }

  enum KeyedMulti {
    PER_MUTATION_EVALUTION_OUTCOME,
  }

  enum Phase {
    EVALUATION,
  }

  @CheckReturnValue
  GenericStats.SummingStat stat(Summing key);

  @CheckReturnValue
  GenericStats.LabelStat stat(Label key);

  @CheckReturnValue
  GenericStats.TimelineStat stat(Phase key);

  @CheckReturnValue
  GenericStats.KeyedMultiStat stat(KeyedMulti key);

  @CheckReturnValue
  GenericStats.MultiStat stat(Multi key);

  /**
   * Holds Firebase rules evaluation result and the associated rules method (e.g., CREATE).
   */
  @AutoValue
  abstract class RulesEvaluationResult {
    public abstract Method.StandardMethods method();

    public abstract RequestAuthorizationResponse result();

    public static Builder builder() {
      return new AutoValue_RulesStats_RulesEvaluationResult.Builder();
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder result(RequestAuthorizationResponse result);

      public abstract Builder method(Method.StandardMethods method);

      /**
       * Maps a mutation op to the rules method it is judged as, and only UPSERT reads
       * oldEntityExists. For example, UPSERT with false yields CREATE and with true yields UPDATE,
       * while INSERT yields CREATE whatever the flag. All three delete variants become DELETE.
       */
      public Builder method(Mutation.Op op, boolean oldEntityExists) {
        switch (op) {
          case INSERT:
            return this.method(Method.StandardMethods.CREATE);
          case UPDATE:
            return this.method(Method.StandardMethods.UPDATE);
          case UPSERT:
            // An upsert is an update if the entity already exists, otherwise a create.
            return oldEntityExists
                ? this.method(Method.StandardMethods.UPDATE)
                : this.method(Method.StandardMethods.CREATE);
          case DELETE:
          case DELETE_MUST_EXIST:
          case DELETE_MUST_NOT_EXIST:
            return this.method(Method.StandardMethods.DELETE);
          // Both verify ops become GET whether or not the entity exists.
          case VERIFY_MUST_EXIST:
          case VERIFY_MUST_NOT_EXIST:
            return this.method(Method.StandardMethods.GET);
        }

        // OP enums are exhaustive.
        throw new AssertionError("unreachable");
      }

      public abstract RulesEvaluationResult build();
    }
  }
}
