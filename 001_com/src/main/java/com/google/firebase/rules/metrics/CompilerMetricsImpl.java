/*
 * Records compiler metrics in three Streamz counters that each instance creates once from a
 * MetricFactory, naming each one as the instance prefix plus a fixed suffix. The shared default
 * instance uses MetricFactory.getDefault() and the streamz_prefix flag. Each record method
 * forwards straight to its matching counter.
 */
package com.google.firebase.rules.metrics;

import com.google.async.threadsafety.annotations.ThreadSafe;
import com.google.monitoring.streamz.Counter0;
import com.google.monitoring.streamz.Counter1;
import com.google.monitoring.streamz.Field;
import com.google.monitoring.streamz.Metadata;
import com.google.monitoring.streamz.MetricFactory;

/**
 * Streamz implementation for Firebase Rules.
 */
@ThreadSafe
public class CompilerMetricsImpl implements CompilerMetrics {
  // Prefix prepended to every metric name, e.g. /firebase/rules/server/
  private final String prefix;

  /**
   * INSTANCE is built when the JVM first initializes this holder, which happens on the first
   * getDefaultInstance() call, so the prefix flag is read then rather than when
   * CompilerMetricsImpl itself loads; class initialization runs only once.
   */
  private static final class InstanceHolder {
    private static final CompilerMetricsImpl INSTANCE =
        new CompilerMetricsImpl(MetricFactory.getDefault(), Flags.serverPrefix());
  }

  /**
   * Get a (singleton) default instance of CompilerMetricsImpl.
   */
  public static CompilerMetricsImpl getDefaultInstance() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Construct a new CompilerMetricsImpl whose metric names start with the given prefix.
   */
  public CompilerMetricsImpl(MetricFactory metricFactory, String prefix) {
    // prefix must be assigned before the getMetricName calls below. With the default flag value,
    // the first counter is named /firebase/rules/server/semantic_issue_counts.
    this.prefix = prefix;
    semanticIssueCounts =
        metricFactory.newCounter(
            getMetricName("semantic_issue_counts"),
            new Metadata("Count of how many semantic issues are gathered per ruleset compiled."),
            Field.ofInteger(
                "issues", "How many semantic issues were found with a ruleset."));
    semanticIssueTypes =
        metricFactory.newCounter(
            getMetricName("semantic_issue_types"),
            new Metadata("Count of issue types gathered during semantic validation."),
            Field.ofString(
                "validator_name", "The name of the validator that found the issue."));
    typeCheckingInterrupts =
        metricFactory.newCounter(
            getMetricName("type_check_interrupts"),
            new Metadata("Count of times type checking is interrupted."));
  }

  /**
   * These are declared after the constructor, but as final fields each is still assigned exactly
   * once inside it.
   */
  private final Counter1<String> semanticIssueTypes;
  private final Counter1<Integer> semanticIssueCounts;
  private final Counter0 typeCheckingInterrupts;

  @Override
  public void recordSemanticIssuesType(String issueType, int increment) {
    // Adds increment to the stream keyed by issueType, which the field metadata describes as the
    // validator name.
    semanticIssueTypes.incrementBy(issueType, increment);
  }

  @Override
  public void recordSemanticIssuesCount(int issueCount) {
    // The issue count is passed as the field value, not as an amount: recordSemanticIssuesCount(3)
    // adds one to the stream whose issues field is 3.
    semanticIssueCounts.increment(issueCount);
  }

  @Override
  public void recordTypeCheckInterrupt() {
    typeCheckingInterrupts.increment();
  }

  private String getMetricName(String name) {
    return prefix + name;
  }
}
