/*
 * Immutable value describing a flow through nine string and proto properties: name, event type,
 * service, resource, signed token, trigger, pubsub topic, event trigger and delivery token. All
 * nine are required. Each Builder setter rejects null at once, and build() throws
 * IllegalStateException naming every property left unset. The private constructor checks nothing
 * itself, so the Builder is the only route that enforces these rules. equals, hashCode and
 * toString cover all nine properties.
 */
package com.google.firebase.rules.runtime.evaluators;

import com.google.eventflow.delivery.v1beta2.DeliveryProto;
import com.google.eventflow.eventsource.v1beta2.EventsourceFlowProto;
import com.google.events.v1.EventTrigger;
import com.google.firebase.eventflow.Trigger;

import org.jspecify.nullness.Nullable;

final class AutoValue_EventRuleEvaluator_Flow extends EventRuleEvaluator.Flow {

  private final String name;

  private final String eventType;

  private final String service;

  private final String resource;

  private final EventsourceFlowProto.SignedToken signedToken;

  private final Trigger trigger;

  private final String pubsubTopic;

  private final EventTrigger eventTrigger;

  private final DeliveryProto.DeliveryToken deliveryToken;

  /**
   * Private and unchecked. It is reached only through Builder.build(), which has already verified
   * that every argument is non-null.
   */
  private AutoValue_EventRuleEvaluator_Flow(
      String name,
      String eventType,
      String service,
      String resource,
      EventsourceFlowProto.SignedToken signedToken,
      Trigger trigger,
      String pubsubTopic,
      EventTrigger eventTrigger,
      DeliveryProto.DeliveryToken deliveryToken) {
    this.name = name;
    this.eventType = eventType;
    this.service = service;
    this.resource = resource;
    this.signedToken = signedToken;
    this.trigger = trigger;
    this.pubsubTopic = pubsubTopic;
    this.eventTrigger = eventTrigger;
    this.deliveryToken = deliveryToken;
  }

  @Override
  public String getName() {
    return name;
  }

  @Override
  public String getEventType() {
    return eventType;
  }

  @Override
  public String getService() {
    return service;
  }

  @Override
  public String getResource() {
    return resource;
  }

  @Override
  public EventsourceFlowProto.SignedToken getSignedToken() {
    return signedToken;
  }

  @Override
  public Trigger getTrigger() {
    return trigger;
  }

  @Override
  public String getPubsubTopic() {
    return pubsubTopic;
  }

  @Override
  public EventTrigger getEventTrigger() {
    return eventTrigger;
  }

  @Override
  public DeliveryProto.DeliveryToken getDeliveryToken() {
    return deliveryToken;
  }

  @Override
  public String toString() {
    return "Flow{"
        + "name=" + name + ", "
        + "eventType=" + eventType + ", "
        + "service=" + service + ", "
        + "resource=" + resource + ", "
        + "signedToken=" + signedToken + ", "
        + "trigger=" + trigger + ", "
        + "pubsubTopic=" + pubsubTopic + ", "
        + "eventTrigger=" + eventTrigger + ", "
        + "deliveryToken=" + deliveryToken
        + "}";
  }

  @Override
  public boolean equals(@Nullable Object o) {
    if (o == this) {
      return true;
    }
    // Accepts any Flow implementation and compares through its getters. Each field is dereferenced
    // directly, relying on the Builder's non-null guarantee.
    if (o instanceof EventRuleEvaluator.Flow) {
      EventRuleEvaluator.Flow that = (EventRuleEvaluator.Flow) o;
      return name.equals(that.getName())
          && eventType.equals(that.getEventType())
          && service.equals(that.getService())
          && resource.equals(that.getResource())
          && signedToken.equals(that.getSignedToken())
          && trigger.equals(that.getTrigger())
          && pubsubTopic.equals(that.getPubsubTopic())
          && eventTrigger.equals(that.getEventTrigger())
          && deliveryToken.equals(that.getDeliveryToken());
    }
    return false;
  }

  @Override
  public int hashCode() {
    // Folds the nine fields in declaration order, multiplying by 1000003 and XOR-ing each field's
    // hash. It covers the same fields as equals, so equal flows hash alike.
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= name.hashCode();
    h$ *= 1000003;
    h$ ^= eventType.hashCode();
    h$ *= 1000003;
    h$ ^= service.hashCode();
    h$ *= 1000003;
    h$ ^= resource.hashCode();
    h$ *= 1000003;
    h$ ^= signedToken.hashCode();
    h$ *= 1000003;
    h$ ^= trigger.hashCode();
    h$ *= 1000003;
    h$ ^= pubsubTopic.hashCode();
    h$ *= 1000003;
    h$ ^= eventTrigger.hashCode();
    h$ *= 1000003;
    h$ ^= deliveryToken.hashCode();
    return h$;
  }

  /**
   * Every field starts null. There is no copy constructor, so each flow is built from scratch by
   * setting all nine properties.
   */
  static final class Builder extends EventRuleEvaluator.Flow.Builder {
    private String name;
    private String eventType;
    private String service;
    private String resource;
    private EventsourceFlowProto.SignedToken signedToken;
    private Trigger trigger;
    private String pubsubTopic;
    private EventTrigger eventTrigger;
    private DeliveryProto.DeliveryToken deliveryToken;
    Builder() {
    }
    /**
     * A null argument fails here rather than at build(), so the stack trace points at the caller
     * that passed it. The other eight setters follow the same rule.
     */
    @Override
    public EventRuleEvaluator.Flow.Builder setName(String name) {
      if (name == null) {
        throw new NullPointerException("Null name");
      }
      this.name = name;
      return this;
    }
    @Override
    public EventRuleEvaluator.Flow.Builder setEventType(String eventType) {
      if (eventType == null) {
        throw new NullPointerException("Null eventType");
      }
      this.eventType = eventType;
      return this;
    }
    @Override
    public EventRuleEvaluator.Flow.Builder setService(String service) {
      if (service == null) {
        throw new NullPointerException("Null service");
      }
      this.service = service;
      return this;
    }
    @Override
    public EventRuleEvaluator.Flow.Builder setResource(String resource) {
      if (resource == null) {
        throw new NullPointerException("Null resource");
      }
      this.resource = resource;
      return this;
    }
    @Override
    public EventRuleEvaluator.Flow.Builder setSignedToken(EventsourceFlowProto.SignedToken signedToken) {
      if (signedToken == null) {
        throw new NullPointerException("Null signedToken");
      }
      this.signedToken = signedToken;
      return this;
    }
    @Override
    public EventRuleEvaluator.Flow.Builder setTrigger(Trigger trigger) {
      if (trigger == null) {
        throw new NullPointerException("Null trigger");
      }
      this.trigger = trigger;
      return this;
    }
    @Override
    public EventRuleEvaluator.Flow.Builder setPubsubTopic(String pubsubTopic) {
      if (pubsubTopic == null) {
        throw new NullPointerException("Null pubsubTopic");
      }
      this.pubsubTopic = pubsubTopic;
      return this;
    }
    @Override
    public EventRuleEvaluator.Flow.Builder setEventTrigger(EventTrigger eventTrigger) {
      if (eventTrigger == null) {
        throw new NullPointerException("Null eventTrigger");
      }
      this.eventTrigger = eventTrigger;
      return this;
    }
    @Override
    public EventRuleEvaluator.Flow.Builder setDeliveryToken(DeliveryProto.DeliveryToken deliveryToken) {
      if (deliveryToken == null) {
        throw new NullPointerException("Null deliveryToken");
      }
      this.deliveryToken = deliveryToken;
      return this;
    }
    @Override
    public EventRuleEvaluator.Flow build() {
      // Checks all nine properties at once so that a single exception reports every gap instead of
      // the first one only.
      if (name == null
          || eventType == null
          || service == null
          || resource == null
          || signedToken == null
          || trigger == null
          || pubsubTopic == null
          || eventTrigger == null
          || deliveryToken == null) {
        // Names are appended in declaration order with a leading space. For example, with only
        // name and service set, the message reads "Missing required properties: eventType resource
        // signedToken trigger pubsubTopic eventTrigger deliveryToken".
        StringBuilder missing = new StringBuilder();
        if (name == null) {
          missing.append(" name");
        }
        if (eventType == null) {
          missing.append(" eventType");
        }
        if (service == null) {
          missing.append(" service");
        }
        if (resource == null) {
          missing.append(" resource");
        }
        if (signedToken == null) {
          missing.append(" signedToken");
        }
        if (trigger == null) {
          missing.append(" trigger");
        }
        if (pubsubTopic == null) {
          missing.append(" pubsubTopic");
        }
        if (eventTrigger == null) {
          missing.append(" eventTrigger");
        }
        if (deliveryToken == null) {
          missing.append(" deliveryToken");
        }
        throw new IllegalStateException("Missing required properties:" + missing);
      }
      return new AutoValue_EventRuleEvaluator_Flow(
          name,
          eventType,
          service,
          resource,
          signedToken,
          trigger,
          pubsubTopic,
          eventTrigger,
          deliveryToken);
    }
  }

}
