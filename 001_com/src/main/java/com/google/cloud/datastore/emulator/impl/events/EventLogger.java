package com.google.cloud.datastore.emulator.impl.events;

import com.google.common.flogger.GoogleLogger;
import com.google.firebase.rules.runtime.evaluators.EventRuleEvaluator.EventRuleContext;
import com.google.firestore.v1.Document;

import javax.annotation.Nullable;

/**
 * Logger based implementation of {@link EventPublisher}.
 *
 * <p>Because there is no default place to deliver an event in the absense of a Functions Emulator,
 * this implementation simply logs to the default system logger.
 */
public class EventLogger implements EventPublisher {

  private static final GoogleLogger logger = GoogleLogger.forEnclosingClass();

  /**
   * Called once per matched trigger, so a single write matching several triggers logs one warning
   * for each.
   */
  @Override
  public void publishEvent(
      String projectId,
      String triggerName,
      EventRuleContext eventRuleContext,
      @Nullable Document before,
      @Nullable Document after) {
    // Every matched trigger only produces this warning; the documents and context are dropped, so
    // events raised while no Functions Emulator is configured are never delivered later.
    logger.atWarning().log(
        "Failed to publish event for trigger %s because Functions Emulator host/port is not"
            + " configured.",
        triggerName);
  }
}
