package com.google.cloud.datastore.emulator.impl.events;

import com.google.firebase.rules.runtime.evaluators.EventRuleEvaluator.EventRuleContext;
import com.google.firestore.v1.Document;

import javax.annotation.Nullable;

/**
 * Specifies the interface to publishing events for firestore triggers.
 *
 * <p>{@link EventRuleContext} abstracts away the details of dispatching events from specific
 * Firestore ({@link EventManager}) write types. Event publishers must deliver an event of provided
 * type to a specific trigger function.
 */
public interface EventPublisher {

  /**
   * Invoked once per matched trigger, with eventRuleContext holding exactly that trigger's single
   * event type. Before is null on create and after is null on delete.
   */
  void publishEvent(
      String projectId,
      String triggerName,
      EventRuleContext eventRuleContext,
      @Nullable Document before,
      @Nullable Document after);
}
