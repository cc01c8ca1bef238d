package com.google.cloud.datastore.emulator.impl.events;

import com.google.cloud.datastore.core.exception.DatastoreException;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.core.firestorev1.converter.FirestoreV1ResourceRefFromRepConverter;
import com.google.cloud.datastore.core.rep.EntityRef;
import com.google.cloud.datastore.emulator.impl.util.EntityReadResult;
import com.google.cloud.datastore.emulator.impl.util.FirestoreEmulatorConverters;
import com.google.common.annotations.VisibleForTesting;
import com.google.common.base.Functions;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.firebase.rules.eventflow.client.EventRuleEvaluatorImpl;
import com.google.firebase.rules.eventflow.client.path.Path;
import com.google.firebase.rules.runtime.evaluators.EventRuleEvaluator;
import com.google.firebase.rules.runtime.evaluators.EventRuleEvaluator.EventRuleContext;
import com.google.firebase.rules.runtime.evaluators.EventRuleEvaluator.EventRuleMatch;
import com.google.firebase.rules.runtime.evaluators.EventRuleEvaluator.Flow;
import com.google.firestore.emulator.v1.EventTrigger;
import com.google.thirdparty.jodatime.JavaTimeConversions;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/**
 * Dispatches events given a collection of data models to {@link EventPublisher}.
 *
 * <p>Events are dispatched based on diff'ing the entities before and after a write.
 */
public class EventManager {

  public static final String DOCUMENT_CREATE =
      "providers/cloud.firestore/eventTypes/document.create";
  public static final String DOCUMENT_DELETE =
      "providers/cloud.firestore/eventTypes/document.delete";
  public static final String DOCUMENT_UPDATE =
      "providers/cloud.firestore/eventTypes/document.update";
  public static final String DOCUMENT_WRITE =
      "providers/cloud.firestore/eventTypes/document.write";

  public static final ImmutableSet<String> SUPPORTED_EVENT_TYPES =
      ImmutableSet.of(DOCUMENT_CREATE, DOCUMENT_DELETE, DOCUMENT_UPDATE, DOCUMENT_WRITE);

  public static final String SERVICE_NAME = "firestore.googleapis.com";

  private static final String RULESET_NAME = "";

  /**
   * Identity decoder: the segments split from resource names are passed to the evaluator exactly
   * as they are.
   */
  private static final Function<String, String> SEGMENT_DECODER = Functions.identity();

  private final String projectId;
  private final EventPublisher eventPublisher;
  private final FirestoreEmulatorConverters converters;

  public EventManager(
      String projectId, EventPublisher eventPublisher, FirestoreEmulatorConverters converters) {
    this.projectId = projectId;
    this.eventPublisher = eventPublisher;
    this.converters = converters;
  }

  /**
   * Process a batch of reads representing the same instant in time.
   *
   * <p>The read rows represent a pair of snapshots and any observed differences are dispatched to
   * the configured {@link EventPublisher}.
   *
   * @param triggers list of triggers to check for matches
   * @param rowsBefore rows from the before snapshot
   * @param rowsAfter rows from the after snapshot
   * @throws DatastoreException the rows could not be converted into fs events
   */
  public void reportEvents(
      ImmutableMap<String, EventTrigger> triggers,
      Map<EntityRef, EntityReadResult> rowsBefore,
      Map<EntityRef, EntityReadResult> rowsAfter)
      throws DatastoreException {
    List<Flow> flows =
        triggers.entrySet().stream()
            .map(entry -> createFlow(entry.getKey(), entry.getValue()))
            .collect(ImmutableList.toImmutableList());
    // The evaluator is rebuilt on every call, so changes to the trigger map take effect on the
    // next batch.
    EventRuleEvaluator eventRuleEvaluator = new EventRuleEvaluatorImpl(RULESET_NAME, flows,
        SEGMENT_DECODER);

    for (Map.Entry<EntityRef, EntityReadResult> entry : rowsBefore.entrySet()) {
      EntityReadResult rowBefore = entry.getValue();
      // Every key in rowsBefore must also appear in rowsAfter, otherwise rowAfter is null and the
      // next check throws.
      EntityReadResult rowAfter = rowsAfter.get(entry.getKey());

      // Rows without a version after the write produce no events.
      if (!rowAfter.updatedAt().isPresent()) {
        continue;
      }

      EventRuleContext eventRuleContext =
          EventRuleContext.builder()
              .setResource(toPath(entry.getKey()))
              .setEventTypes(inferEventTypes(rowBefore, rowAfter))
              .setTimestamp(
                  JavaTimeConversions.toJodaInstant(rowAfter.updatedAt().get()))
              .build();

      List<EventRuleMatch> matches = eventRuleEvaluator.evaluate(eventRuleContext);
      for (EventRuleMatch match : matches) {
        // The evaluator was given every trigger under its map key as the flow name, so this lookup
        // finds the trigger that matched rather than returning null.
        String eventType = triggers.get(match.flow().getName()).getEventType();
        // The evaluator context carries every inferred type, for example update and write; each
        // published context narrows this to the one type of the matched trigger, as the publisher
        // requires exactly one.
        EventRuleContext publishedContext =
            eventRuleContext.toBuilder().setEventTypes(ImmutableList.of(eventType)).build();

        eventPublisher.publishEvent(
            projectId,
            match.flow().getName(),
            publishedContext,
            converters.toDocument(rowBefore),
            converters.toDocument(rowAfter));
      }
    }
  }

  @VisibleForTesting
  static Path toPath(EntityRef entityRef) throws InvalidConversionException {
    String resource =
        FirestoreV1ResourceRefFromRepConverter.INSTANCE.convertEntityRefServiceRelative(entityRef);
    // Splits the service-relative name on "/", so a name like
    // "projects/p/databases/d/documents/c/x" becomes one path segment per part, with no decoding
    // applied because SEGMENT_DECODER is the identity.
    return Path.segments(Arrays.asList(resource.split("/")));
  }

  private static Flow createFlow(String name, EventTrigger trigger) {
    return Flow.builder()
        .setName(name)
        .setResource(trigger.getResource())
        .setEventType(trigger.getEventType())
        .setService(trigger.getService())
        .build();
  }

  /**
   * An existing document with an unchanged updatedAt produces an empty list, so the evaluator
   * receives no event types for it. A document that changes produces its specific type followed by
   * DOCUMENT_WRITE.
   */
  private static ImmutableList<String> inferEventTypes(
      EntityReadResult rowBefore, EntityReadResult rowAfter) {
    boolean existsBefore = rowBefore.entity().isPresent();
    boolean existsAfter = rowAfter.entity().isPresent();

    if (existsBefore && existsAfter) {
      // TODO: Checking updatedAt is sufficient to exclude no change at a key; SPEC THAT.
      // TODO: What about changes to the set of indexes where we don't create a new version?
      if (!rowBefore.updatedAt().equals(rowAfter.updatedAt())) {
        return ImmutableList.of(DOCUMENT_UPDATE, DOCUMENT_WRITE);
      }

    } else if (existsBefore) {
      return ImmutableList.of(DOCUMENT_DELETE, DOCUMENT_WRITE);
    } else if (existsAfter) {
      return ImmutableList.of(DOCUMENT_CREATE, DOCUMENT_WRITE);
    }

    return ImmutableList.of();
  }
}
