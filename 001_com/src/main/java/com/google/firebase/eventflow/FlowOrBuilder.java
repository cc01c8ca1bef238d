package com.google.firebase.eventflow;

/**
 * Read-only view shared by Flow and its builder. Field numbers are not in declaration order:
 * event_trigger is 7 yet sits after trigger 2.
 */
public interface FlowOrBuilder extends
    
    com.google.protobuf.MessageOrBuilder {

  /**
   * <code>string name = 1;</code>
   * @return The name.
   */
  java.lang.String getName();
  /**
   * <code>string name = 1;</code>
   * @return The bytes for name.
   */
  com.google.protobuf.ByteString
      getNameBytes();

  /**
   * <code>.firebase.eventflow.Trigger trigger = 2;</code>
   * @return Whether the trigger field is set.
   */
  boolean hasTrigger();
  /**
   * <code>.firebase.eventflow.Trigger trigger = 2;</code>
   * @return The trigger.
   */
  Trigger getTrigger();
  /**
   * <code>.firebase.eventflow.Trigger trigger = 2;</code>
   */
  TriggerOrBuilder getTriggerOrBuilder();

  /**
   * <code>.google.events.v1.EventTrigger event_trigger = 7;</code>
   * @return Whether the eventTrigger field is set.
   */
  boolean hasEventTrigger();
  /**
   * <code>.google.events.v1.EventTrigger event_trigger = 7;</code>
   * @return The eventTrigger.
   */
  com.google.events.v1.EventTrigger getEventTrigger();
  /**
   * <code>.google.events.v1.EventTrigger event_trigger = 7;</code>
   */
  com.google.events.v1.EventTriggerOrBuilder getEventTriggerOrBuilder();

  /**
   * <code>string pubsub_topic = 3 [deprecated = true];</code>
   * @return Whether the pubsubTopic field is set.
   */
  @java.lang.Deprecated boolean hasPubsubTopic();
  /**
   * <code>string pubsub_topic = 3 [deprecated = true];</code>
   * @return The pubsubTopic.
   */
  @java.lang.Deprecated java.lang.String getPubsubTopic();
  /**
   * <code>string pubsub_topic = 3 [deprecated = true];</code>
   * @return The bytes for pubsubTopic.
   */
  @java.lang.Deprecated com.google.protobuf.ByteString
      getPubsubTopicBytes();

  /**
   * <code>string event_processor = 4;</code>
   * @return The eventProcessor.
   */
  java.lang.String getEventProcessor();
  /**
   * <code>string event_processor = 4;</code>
   * @return The bytes for eventProcessor.
   */
  com.google.protobuf.ByteString
      getEventProcessorBytes();

  /**
   * <code>.google.protobuf.Any metadata = 5;</code>
   * @return Whether the metadata field is set.
   */
  boolean hasMetadata();
  /**
   * <code>.google.protobuf.Any metadata = 5;</code>
   * @return The metadata.
   */
  com.google.protobuf.Any getMetadata();
  /**
   * <code>.google.protobuf.Any metadata = 5;</code>
   */
  com.google.protobuf.AnyOrBuilder getMetadataOrBuilder();

  /**
   * <code>.firebase.eventflow.Flow.Transports transports = 6;</code>
   * @return Whether the transports field is set.
   */
  boolean hasTransports();
  /**
   * <code>.firebase.eventflow.Flow.Transports transports = 6;</code>
   * @return The transports.
   */
  Flow.Transports getTransports();
  /**
   * <code>.firebase.eventflow.Flow.Transports transports = 6;</code>
   */
  Flow.TransportsOrBuilder getTransportsOrBuilder();

  /**
   * The transport oneof holds only the deprecated pubsub_topic, so hasPubsubTopic reports whether
   * that case is set; the transports message is a separate field outside the oneof.
   */
  Flow.TransportCase getTransportCase();
}
