/*
 * Defines how events are matched against a release's eventflow trigger rules, and the value types
 * that flow through that matching. A caller builds an EventRuleEvaluatorRequest naming a release,
 * and all of its factory overloads funnel into one method that checks the version. The caller
 * passes the request to RuleClient.getEvaluator, then hands one or more EventRuleContext objects
 * (parsed resource path, event types, id, optional timestamp) to evaluate. Each match comes back
 * as an EventRuleMatch that pairs a Flow with its PathMatch. Flow flattens two different flow
 * message shapes into one immutable record and fills defaults for the fields a source lacks.
 */
package com.google.firebase.rules.runtime.evaluators;

import com.google.auto.value.AutoValue;
import com.google.common.collect.ImmutableList;
import com.google.common.collect.Multimap;
import com.google.eventflow.delivery.v1beta2.DeliveryProto;
import com.google.eventflow.eventsource.v1beta2.EventsourceFlowProto;
import com.google.events.v1.EventTrigger;
import com.google.firebase.eventflow.Trigger;
import com.google.firebase.rules.eventflow.client.path.Path;
import com.google.firebase.rules.eventflow.client.path.PathMatcher;
import com.google.firebase.rules.utils.ResourceNameUtils;
import com.google.firebase.rules.v1.ReleaseExecutableVersion;

import java.util.List;
import java.util.Optional;
import java.util.UUID;
import java.util.function.Function;

import org.joda.time.ReadableInstant;

/** Evaluates the eventflow trigger rules of a release against events. */
public interface EventRuleEvaluator {

  /** Returns the flows whose triggers match {@code context}. */
  List<EventRuleMatch> evaluate(final EventRuleContext context);

  /** Evaluates each of the given contexts and returns the matching flows per context. */
  Multimap<EventRuleContext, EventRuleMatch> evaluate(final List<EventRuleContext> context);

  /** Returns the ruleset name for which this evaluator applies. */
  String getRulesetName();

  /** Returns true if this evaluator has no flows. */
  boolean hasNoFlows();

  /** Identifies the release to evaluate. */
  @AutoValue
  abstract class EventRuleEvaluatorRequest extends BaseEvaluatorRequest {

    // Default to V1.
    private static final ReleaseExecutableVersion DEFAULT_VERSION =
        ReleaseExecutableVersion.EVENT_FLOW_TRIGGERS_EXECUTABLE_V1;

    /**
     * Only EVENT_FLOW_TRIGGERS_EXECUTABLE_V1 or V2 can end up here, because the full factory
     * throws for every other value.
     */
    public abstract ReleaseExecutableVersion version();

    /**
     * Applied to each raw segment when paths are parsed for this release; the context builder
     * accepts the same kind of function.
     */
    public abstract Function<String, String> pathSegmentDecoder();

    public abstract boolean segmentWithWhitespacesAllowed();

    /**
     * Builds the release resource name from the project and release ids, then falls through to the
     * defaults of the next overload.
     */
    public static EventRuleEvaluatorRequest release(
        String projectId, String releaseId, Function<String, String> pathSegmentDecoder) {
      return release(
          ResourceNameUtils.ReleaseReference.formatName(projectId, releaseId), pathSegmentDecoder);
    }

    public static EventRuleEvaluatorRequest release(
        String releaseName, Function<String, String> pathSegmentDecoder) {
      // Uses version V1 and disallows whitespace in path segments.
      return release(
          releaseName, DEFAULT_VERSION, pathSegmentDecoder, /* segmentWithWhitespacesAllowed= */ false);
    }

    public static EventRuleEvaluatorRequest release(
        String releaseName,
        Function<String, String> pathSegmentDecoder,
        boolean segmentWithWhitespacesAllowed) {
      // Keeps the caller's whitespace flag but fixes the version to V1.
      return release(
          releaseName, DEFAULT_VERSION, pathSegmentDecoder, segmentWithWhitespacesAllowed);
    }

    public static EventRuleEvaluatorRequest release(
        String releaseName,
        ReleaseExecutableVersion requestedVersion,
        Function<String, String> pathSegmentDecoder) {
      // Keeps the caller's version but disallows whitespace in segments; an unsupported version
      // still throws in the full factory.
      return release(
          releaseName,
          requestedVersion,
          pathSegmentDecoder,
          /* segmentWithWhitespacesAllowed= */ false);
    }

    /**
     * Creates an {@link EventRuleEvaluatorRequest} based on the input attributes.
     *
     * @param releaseName The name of the given release being targeted.
     * @param requestedVersion The executable version of the release being targeted.
     * @param pathSegmentDecoder The function used to decode path segments when parsing {@link
     *     com.google.firebase.rules.eventflow.client.path.Path}s for this release.
     * @param segmentWithWhitespacesAllowed Whether path segments may contain whitespaces.
     * @return An {@link EventRuleEvaluatorRequest} instance for the given release and version.
     * @throws IllegalArgumentException if the provided version is unsupported.
     */
    public static EventRuleEvaluatorRequest release(
        String releaseName,
        ReleaseExecutableVersion requestedVersion,
        Function<String, String> pathSegmentDecoder,
        boolean segmentWithWhitespacesAllowed) {
      // For example, FIREBASE_RULES_EXECUTABLE_V2 throws "Unsupported executable version" and any
      // value not named here reaches default; a null version makes the switch itself throw
      // NullPointerException.
      switch (requestedVersion) {
        case EVENT_FLOW_TRIGGERS_EXECUTABLE_V1:
        case EVENT_FLOW_TRIGGERS_EXECUTABLE_V2:
          return new AutoValue_EventRuleEvaluator_EventRuleEvaluatorRequest(
              releaseName, requestedVersion, pathSegmentDecoder, segmentWithWhitespacesAllowed);
        case RELEASE_EXECUTABLE_VERSION_UNSPECIFIED:
        case FIREBASE_RULES_EXECUTABLE_V1:
        case FIREBASE_RULES_EXECUTABLE_V2:
          throw new IllegalArgumentException("Unsupported executable version for EventRuleEvaluator");
        default:
          throw new IllegalArgumentException("Unrecognized version");
      }
    }
  }

  /** Details about an event for which triggers need to be found. */
  @AutoValue
  abstract class EventRuleContext {

    /**
     * The event's resource, already parsed into a Path, which evaluation matches against the
     * flows' resource patterns.
     */
    public abstract Path resource();

    /**
     * Can hold several types; create adds exactly one.
     */
    public abstract ImmutableList<String> eventTypes();

    /**
     * Always filled, because builder() seeds a random UUID. Two contexts built separately for the
     * same path and type therefore still differ in their id.
     */
    public abstract String eventId();

    /**
     * Empty unless setTimestamp was called on the builder.
     */
    public abstract Optional<ReadableInstant> timestamp();

    /**
     * Gives a context with one event type, a fresh random id and no timestamp.
     */
    public static EventRuleContext create(Path path, String eventType) {
      return builder().setResource(path).addEventType(eventType).build();
    }

    /**
     * Seeds a random id so build() succeeds without an explicit setEventId; a later setEventId
     * replaces the seeded id.
     */
    public static Builder builder() {
      return new AutoValue_EventRuleEvaluator_EventRuleContext.Builder()
          .setEventId(UUID.randomUUID().toString());
    }

    /**
     * The returned builder keeps the existing event id, so a copy made this way keeps the original
     * event's id.
     */
    public abstract Builder toBuilder();

    @AutoValue.Builder
    public abstract static class Builder {
      /**
       * The identity decoder leaves each segment exactly as written in the string.
       */
      public Builder setResource(String path) {
        return setResource(path, Function.identity());
      }

      /**
       * Each segment passes through the decoder during parsing, so a decoder that fails makes this
       * call fail.
       */
      public Builder setResource(String path, Function<String, String> pathSegmentDecoder) {
        return this.setResource(Path.parse(path, pathSegmentDecoder));
      }

      public abstract Builder setResource(Path resource);

      /**
       * The parser for releases whose request sets segmentWithWhitespacesAllowed;
       * setResource(String, ...) uses Path.parse instead.
       */
      public Builder setResourceWithWhitespaces(
          String path, Function<String, String> pathSegmentDecoder) {
        return this.setResource(Path.parseWithWhitespaces(path, pathSegmentDecoder));
      }

      public abstract Builder setEventTypes(List<String> eventTypes);

      /**
       * Appends to the builder's accumulated list, so repeated calls keep every value given,
       * duplicates included, in call order.
       */
      public Builder addEventType(String eventType) {
        eventTypesBuilder().add(eventType);
        return this;
      }

      public abstract Builder setEventId(String eventId);

      public abstract Builder setTimestamp(ReadableInstant timestamp);

      /**
       * Backs addEventType; build() turns the accumulated entries into eventTypes().
       */
      abstract ImmutableList.Builder<String> eventTypesBuilder();

      public abstract EventRuleContext build();
    }
  }

  /** Trigger and path match corresponding to a matching event. */
  @AutoValue
  abstract class EventRuleMatch {
    public abstract Flow flow();

    public abstract PathMatcher.PathMatch pathMatch();

    /**
     * Converts the older flow message with Flow.fromV1Beta1API before pairing it with the match.
     */
    @Deprecated // Use create(Flow, PathMatcher.PathMatch) instead.
    public static EventRuleMatch create(
        com.google.firebase.eventflow.Flow flow, PathMatcher.PathMatch pathMatch) {
      return new AutoValue_EventRuleEvaluator_EventRuleMatch(Flow.fromV1Beta1API(flow), pathMatch);
    }

    public static EventRuleMatch create(Flow flow, PathMatcher.PathMatch pathMatch) {
      return new AutoValue_EventRuleEvaluator_EventRuleMatch(flow, pathMatch);
    }
  }

  // A wrapper class for a subset of the information from a Flow.
  @AutoValue
  abstract class Flow {
    public abstract String getName();

    /**
     * The event type this flow triggers on, chosen by the converter for the source message.
     */
    public abstract String getEventType();

    public abstract String getService();

    public abstract String getResource();

    /**
     * Opaque token passed on delivery. From the older API it wraps the serialized delivery token;
     * from v1beta2 it is the flow's own token.
     */
    public abstract EventsourceFlowProto.SignedToken getSignedToken();

    public abstract Trigger getTrigger();

    public abstract String getPubsubTopic();

    public abstract EventTrigger getEventTrigger();

    public abstract DeliveryProto.DeliveryToken getDeliveryToken();

    /**
     * Event type and resource come from the EventTrigger, or from the older Trigger when the
     * EventTrigger's event type is empty. The delivery token is taken from the transports and
     * rebuilt when it has no flow name.
     */
    public static Flow fromV1Beta1API(com.google.firebase.eventflow.Flow flow) {
      DeliveryProto.DeliveryToken deliveryToken = flow.getTransports().getEventflowDeliveryToken();
      // Example: a flow with no eventflow delivery token gets one holding the flow's name and
      // pubsub topic, so the token always names its flow.
      if (deliveryToken.getFlowName().isEmpty()) {
        deliveryToken =
            DeliveryProto.DeliveryToken.newBuilder()
                .setFlowName(flow.getName())
                .setPubsubTopic(flow.getPubsubTopic())
                .build();
      }
      String eventType = flow.getEventTrigger().getEventType();
      String resource = flow.getEventTrigger().getResource();
      // Type and resource switch together, so both always come from the same trigger message.
      if (eventType.isEmpty()) { // No Event Trigger.
        eventType = flow.getTrigger().getEventType();
        resource = flow.getTrigger().getResource();
      }
      // Marked as an unsigned V1 delivery token whose data is the delivery token's serialized
      // bytes.
      EventsourceFlowProto.SignedToken signedToken =
          EventsourceFlowProto.SignedToken.newBuilder()
              .setVersion(EventsourceFlowProto.SignedToken.DataType.UNSIGNED_DELIVERY_TOKEN_V1)
              .setData(deliveryToken.toByteString())
              .build();
      // The service comes from the EventTrigger even when type and resource fell back to the older
      // Trigger.
      return builder()
          .setName(flow.getName())
          .setEventType(eventType)
          .setService(flow.getEventTrigger().getService())
          .setResource(resource)
          .setSignedToken(signedToken)
          .setTrigger(flow.getTrigger())
          .setPubsubTopic(flow.getPubsubTopic())
          .setEventTrigger(flow.getEventTrigger())
          .setDeliveryToken(deliveryToken)
          .build();
    }

    public static List<Flow> fromV1Beta1API(List<com.google.firebase.eventflow.Flow> flows) {
      // Converts each flow and returns an immutable list in the input order.
      return flows.stream().map(Flow::fromV1Beta1API).collect(ImmutableList.toImmutableList());
    }

    /**
     * Only name, type, service, resource and token are set; trigger, pubsub topic, event trigger
     * and delivery token keep the defaults from builder().
     */
    public static Flow fromV1Beta2API(EventsourceFlowProto.Flow v1Beta2Flow) {
      return AutoValue_EventRuleEvaluator_Flow.builder()
          .setName(v1Beta2Flow.getName())
          .setEventType(v1Beta2Flow.getTrigger().getEventType())
          .setService(v1Beta2Flow.getTrigger().getService())
          .setResource(v1Beta2Flow.getTrigger().getResource())
          .setSignedToken(v1Beta2Flow.getDeliveryToken())
          .build();
    }

    public static List<Flow> fromV1Beta2API(List<EventsourceFlowProto.Flow> flows) {
      // Same as the older-API list form: order is kept and the result is immutable.
      return flows.stream().map(Flow::fromV1Beta2API).collect(ImmutableList.toImmutableList());
    }

    /**
     * Defaults the proto and topic fields so build() needs only name, event type, service and
     * resource to be set.
     */
    public static Builder builder() {
      return new AutoValue_EventRuleEvaluator_Flow.Builder()
          .setSignedToken(EventsourceFlowProto.SignedToken.getDefaultInstance())
          .setTrigger(Trigger.getDefaultInstance())
          .setPubsubTopic("")
          .setEventTrigger(EventTrigger.getDefaultInstance())
          .setDeliveryToken(DeliveryProto.DeliveryToken.getDefaultInstance());
    }

    @AutoValue.Builder
    public abstract static class Builder {
      public abstract Builder setName(String name);

      public abstract Builder setEventType(String eventType);

      public abstract Builder setService(String service);

      public abstract Builder setResource(String resource);

      public abstract Builder setSignedToken(EventsourceFlowProto.SignedToken signedToken);

      public abstract Builder setTrigger(Trigger trigger);

      public abstract Builder setPubsubTopic(String pubsubTopic);

      public abstract Builder setEventTrigger(EventTrigger eventTrigger);

      public abstract Builder setDeliveryToken(DeliveryProto.DeliveryToken deliveryToken);

      public abstract Flow build();
    }
  }
}
