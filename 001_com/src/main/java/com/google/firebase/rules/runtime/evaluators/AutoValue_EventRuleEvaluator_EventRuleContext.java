/*
 * Immutable value holding an event rule context: a resource path, a list of event types, an event
 * id and an optional timestamp, with value-based equals, hashCode and toString. Its Builder
 * accepts event types either all at once through setEventTypes or one by one through
 * eventTypesBuilder(). Once the incremental builder has been requested, setEventTypes throws.
 * build() defaults event types to an empty list and the timestamp to Optional.empty(), and fails
 * with a message naming each missing required property.
 */
package com.google.firebase.rules.runtime.evaluators;

import com.google.common.collect.ImmutableList;
import com.google.firebase.rules.eventflow.client.path.Path;

import java.util.List;
import java.util.Optional;

import org.joda.time.ReadableInstant;
import org.jspecify.nullness.Nullable;

final class AutoValue_EventRuleEvaluator_EventRuleContext extends EventRuleEvaluator.EventRuleContext {

  private final Path resource;

  private final ImmutableList<String> eventTypes;

  private final String eventId;

  private final Optional<ReadableInstant> timestamp;

  /**
   * Performs no null checks of its own. The Builder enforces the required properties before
   * calling it.
   */
  private AutoValue_EventRuleEvaluator_EventRuleContext(
      Path resource,
      ImmutableList<String> eventTypes,
      String eventId,
      Optional<ReadableInstant> timestamp) {
    this.resource = resource;
    this.eventTypes = eventTypes;
    this.eventId = eventId;
    this.timestamp = timestamp;
  }

  @Override
  public Path resource() {
    return resource;
  }

  @Override
  public ImmutableList<String> eventTypes() {
    return eventTypes;
  }

  @Override
  public String eventId() {
    return eventId;
  }

  @Override
  public Optional<ReadableInstant> timestamp() {
    return timestamp;
  }

  @Override
  public String toString() {
    return "EventRuleContext{"
        + "resource=" + resource + ", "
        + "eventTypes=" + eventTypes + ", "
        + "eventId=" + eventId + ", "
        + "timestamp=" + timestamp
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any EventRuleContext and compares through its accessors, so another implementation
    // with the same four values compares equal.
    if (o instanceof EventRuleEvaluator.EventRuleContext) {
      EventRuleEvaluator.EventRuleContext that = (EventRuleEvaluator.EventRuleContext) o;
      return resource.equals(that.resource())
          && eventTypes.equals(that.eventTypes())
          && eventId.equals(that.eventId())
          && timestamp.equals(that.timestamp());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the fields in declaration order, multiplying by 1000003 and XOR-ing each field's hash.
    // It covers the same fields as equals, so equal contexts hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= resource.hashCode();
    h$ *= 1000003;
    h$ ^= eventTypes.hashCode();
    h$ *= 1000003;
    h$ ^= eventId.hashCode();
    h$ *= 1000003;
    h$ ^= timestamp.hashCode();
    return h$;
  }

  @Override
  public EventRuleEvaluator.EventRuleContext.Builder toBuilder() {
    return new AutoValue_EventRuleEvaluator_EventRuleContext.Builder(this);
  }

  static final class Builder extends EventRuleEvaluator.EventRuleContext.Builder {
    private Path resource;
    private ImmutableList.Builder<String> eventTypesBuilder$;
    private ImmutableList<String> eventTypes;
    private String eventId;
    private Optional<ReadableInstant> timestamp = Optional.empty();
    Builder() {
    }
    /**
     * Seeds the builder from an existing context. eventTypes is stored as a finished list, so a
     * later eventTypesBuilder() call copies it into a new list builder.
     */
    private Builder(EventRuleEvaluator.EventRuleContext source) {
      this.resource = source.resource();
      this.eventTypes = source.eventTypes();
      this.eventId = source.eventId();
      this.timestamp = source.timestamp();
    }
    @Override
    public EventRuleEvaluator.EventRuleContext.Builder setResource(Path resource) {
      if (resource == null) {
        throw new NullPointerException("Null resource");
      }
      this.resource = resource;
      return this;
    }
    @Override
    public EventRuleEvaluator.EventRuleContext.Builder setEventTypes(List<String> eventTypes) {
      // setEventTypes is forbidden after eventTypesBuilder(), because build() would otherwise
      // prefer the list builder and silently drop the list set here.
      if (this.eventTypesBuilder$ != null) {
        throw new IllegalStateException("Cannot set eventTypes after calling eventTypesBuilder()");
      }
      this.eventTypes = ImmutableList.copyOf(eventTypes);
      return this;
    }
    @Override
    ImmutableList.Builder<String> eventTypesBuilder() {
      // The first call creates the list builder, moving any list already set into it and clearing
      // eventTypes. Later calls return the same builder. For example, setEventTypes([a]) followed
      // by eventTypesBuilder().add(b) builds [a, b].
      if (eventTypesBuilder$ == null) {
        if (eventTypes == null) {
          eventTypesBuilder$ = ImmutableList.builder();
        } else {
          eventTypesBuilder$ = ImmutableList.builder();
          eventTypesBuilder$.addAll(eventTypes);
          eventTypes = null;
        }
      }
      return eventTypesBuilder$;
    }
    @Override
    public EventRuleEvaluator.EventRuleContext.Builder setEventId(String eventId) {
      if (eventId == null) {
        throw new NullPointerException("Null eventId");
      }
      this.eventId = eventId;
      return this;
    }
    @Override
    public EventRuleEvaluator.EventRuleContext.Builder setTimestamp(
        ReadableInstant timestamp) {
      // Optional.of throws NullPointerException on a null timestamp. Never calling this leaves
      // Optional.empty().
      this.timestamp = Optional.of(timestamp);
      return this;
    }
    @Override
    public EventRuleEvaluator.EventRuleContext build() {
      // The list builder, when present, takes precedence. With neither a list nor a list builder,
      // event types become an empty list instead of an error.
      if (eventTypesBuilder$ != null) {
        this.eventTypes = eventTypesBuilder$.build();
      } else if (this.eventTypes == null) {
        this.eventTypes = ImmutableList.of();
      }
      // With both properties unset, the message reads "Missing required properties: resource
      // eventId".
      if (resource == null
          || eventId == null) {
        StringBuilder missing = new StringBuilder();
        if (resource == null) {
          missing.append(" resource");
        }
        if (eventId == null) {
          missing.append(" eventId");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_EventRuleEvaluator_EventRuleContext(
          resource,
          eventTypes,
          eventId,
          timestamp);
    }
  }

}
