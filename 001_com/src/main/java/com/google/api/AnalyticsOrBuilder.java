package com.google.api;

import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

/**
 * Read-only view shared by the Analytics message and its builder. Both repeated fields,
 * producer_destinations and rules, read as empty lists when unset, never null.
 */
public interface AnalyticsOrBuilder
    extends
    MessageOrBuilder {

  /**
   *
   *
   * <pre>
   * Represents a list of destination to push metrics captured from usage.
   * The fields of each destination should be populated from backends (e.g.
   * ProCloud, Borg, etc.). They are used to filter metrics by destinations.
   * Destinations are verified against the onboarding status of producer
   * projects.
   * </pre>
   *
   * <code>repeated .google.api.Analytics.AnalyticsDestination producer_destinations = 1;</code>
   */
  java.util.List<Analytics.AnalyticsDestination> getProducerDestinationsList();

  /**
   *
   *
   * <pre>
   * Represents a list of destination to push metrics captured from usage.
   * The fields of each destination should be populated from backends (e.g.
   * ProCloud, Borg, etc.). They are used to filter metrics by destinations.
   * Destinations are verified against the onboarding status of producer
   * projects.
   * </pre>
   *
   * <code>repeated .google.api.Analytics.AnalyticsDestination producer_destinations = 1;</code>
   */
  Analytics.AnalyticsDestination getProducerDestinations(int index);

  /**
   *
   *
   * <pre>
   * Represents a list of destination to push metrics captured from usage.
   * The fields of each destination should be populated from backends (e.g.
   * ProCloud, Borg, etc.). They are used to filter metrics by destinations.
   * Destinations are verified against the onboarding status of producer
   * projects.
   * </pre>
   *
   * <code>repeated .google.api.Analytics.AnalyticsDestination producer_destinations = 1;</code>
   */
  int getProducerDestinationsCount();

  /**
   *
   *
   * <pre>
   * Represents a list of destination to push metrics captured from usage.
   * The fields of each destination should be populated from backends (e.g.
   * ProCloud, Borg, etc.). They are used to filter metrics by destinations.
   * Destinations are verified against the onboarding status of producer
   * projects.
   * </pre>
   *
   * <code>repeated .google.api.Analytics.AnalyticsDestination producer_destinations = 1;</code>
   */
  java.util.List<? extends Analytics.AnalyticsDestinationOrBuilder>
      getProducerDestinationsOrBuilderList();

  /**
   *
   *
   * <pre>
   * Represents a list of destination to push metrics captured from usage.
   * The fields of each destination should be populated from backends (e.g.
   * ProCloud, Borg, etc.). They are used to filter metrics by destinations.
   * Destinations are verified against the onboarding status of producer
   * projects.
   * </pre>
   *
   * <code>repeated .google.api.Analytics.AnalyticsDestination producer_destinations = 1;</code>
   */
  Analytics.AnalyticsDestinationOrBuilder getProducerDestinationsOrBuilder(int index);

  /**
   *
   *
   * <pre>
   * The rules of applying sampling configuration and BI for each API method.
   * </pre>
   *
   * <code>repeated .google.api.AnalyticsRule rules = 2;</code>
   */
  java.util.List<AnalyticsRule> getRulesList();

  /**
   *
   *
   * <pre>
   * The rules of applying sampling configuration and BI for each API method.
   * </pre>
   *
   * <code>repeated .google.api.AnalyticsRule rules = 2;</code>
   */
  AnalyticsRule getRules(int index);

  /**
   *
   *
   * <pre>
   * The rules of applying sampling configuration and BI for each API method.
   * </pre>
   *
   * <code>repeated .google.api.AnalyticsRule rules = 2;</code>
   */
  int getRulesCount();

  /**
   *
   *
   * <pre>
   * The rules of applying sampling configuration and BI for each API method.
   * </pre>
   *
   * <code>repeated .google.api.AnalyticsRule rules = 2;</code>
   */
  java.util.List<? extends AnalyticsRuleOrBuilder> getRulesOrBuilderList();

  /**
   *
   *
   * <pre>
   * The rules of applying sampling configuration and BI for each API method.
   * </pre>
   *
   * <code>repeated .google.api.AnalyticsRule rules = 2;</code>
   */
  AnalyticsRuleOrBuilder getRulesOrBuilder(int index);
}
