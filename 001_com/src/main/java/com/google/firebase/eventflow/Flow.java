package com.google.firebase.eventflow;

import com.google.eventflow.delivery.v1beta2.DeliveryProto;
import com.google.events.v1.EventTrigger;
import com.google.events.v1.EventTriggerOrBuilder;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.Any;
import com.google.protobuf.AnyOrBuilder;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/** Events are delivered to this flow when matching event(s) are seen */
public final class Flow extends GeneratedMessage implements FlowOrBuilder {
private static final long serialVersionUID = 0L;

/**
 * The builder-based constructor sets no fields itself; buildPartial copies each field in after
 * calling it.
 */
private Flow(GeneratedMessage.Builder<?> builder) {
    super(builder);
}

/**
 * Strings default to the empty string; message fields stay null, which is how "not set" is told
 * apart from "set to default".
 */
private Flow() {
    name_ = "";
    eventProcessor_ = "";
}

@Override
protected Object newInstance(
    GeneratedMessage.UnusedPrivateParameter unused
) {
    return new Flow();
}

@Override
public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
}

private Flow(
    CodedInputStream input,
    ExtensionRegistryLite extensionRegistry
) throws InvalidProtocolBufferException {
    // this() sets the string fields to empty first, so fields absent from the input read as ""
    // rather than null.
    this();
    // A null registry is refused up front instead of failing somewhere inside a nested read.
    if (extensionRegistry == null) {
        throw new NullPointerException();
    }

    UnknownFieldSet.Builder unknownFields =
      UnknownFieldSet.newBuilder();

    try {

        boolean done = false;
        while (!done) {
        int tag = input.readTag();
        switch (tag) {
            // A tag of 0 means the input is exhausted, which ends the loop normally.
            case 0:
                done = true;
                break;
            default:
                // Tags this message does not know are kept in unknownFields so they are written
                // back out unchanged; a false return means an end-group tag was hit, which also
                // stops parsing.
                if (!parseUnknownField(input, unknownFields,
                                           extensionRegistry, tag)) {
                    done = true;
                }
                break;
            // Tag 10 is field 1 with wire type 2 (length-delimited): 1 << 3 | 2 = 10. The same
            // rule gives 18 for field 2, 26 for 3, 34 for 4, 42 for 5, 50 for 6 and 58 for 7.
            case 10:
                // The read rejects bytes that are not valid UTF-8, so name_ only ever holds a
                // decoded String after parsing.
                java.lang.String s = input.readStringRequireUtf8();

                name_ = s;
                break;

            case 18:
                // If field 2 appears more than once in the input, the later occurrence is merged
                // into the earlier one rather than replacing it.
                Trigger.Builder subBuilder = null;

                if (trigger_ != null) {
                    subBuilder = trigger_.toBuilder();
                }

                // The parsed value is read into trigger_ first; the merge below then folds it onto
                // the copy of the earlier value taken above.
                trigger_ = input.readMessage(
                    Trigger.parser(),
                    extensionRegistry
                );

                if (subBuilder != null) {
                    subBuilder.mergeFrom(trigger_);
                    // buildPartial is used so a sub-message missing required parts still parses;
                    // required checks are left to build().
                    trigger_ = subBuilder.buildPartial();
                }

                break;

            // Field 3 is a member of the transport oneof, so reading it also records 3 as the
            // active case.
            case 26:
                java.lang.String s_ = input.readStringRequireUtf8();

                // The case is set together with the value; getters and writeTo trust transport_
                // only when transportCase_ is 3.
                transportCase_ = 3;
                transport_ = s_;
                break;

            case 34:
                java.lang.String s__ = input.readStringRequireUtf8();

                eventProcessor_ = s__;
                break;

            case 42:
                // Repeated occurrences of the metadata field are merged, same as for trigger.
                Any.Builder subBuilder_ = null;

                if (metadata_ != null) {
                    subBuilder_ = metadata_.toBuilder();
                }

                metadata_ = input.readMessage(
                    Any.parser(),
                    extensionRegistry
                );

                if (subBuilder_ != null) {
                    subBuilder_.mergeFrom(metadata_);
                    metadata_ = subBuilder_.buildPartial();
                }

                break;

            case 50:
                // Repeated occurrences of transports are merged, same as for trigger.
                Transports.Builder subBuilder__ = null;

                if (transports_ != null) {
                    subBuilder__ = transports_.toBuilder();
                }

                transports_ = input.readMessage(
                    Transports.parser(),
                    extensionRegistry
                );

                if (subBuilder__ != null) {
                    subBuilder__.mergeFrom(transports_);
                    transports_ = subBuilder__.buildPartial();
                }

                break;

            case 58:
                // Repeated occurrences of event_trigger are merged, same as for trigger.
                EventTrigger.Builder subBuilder___ = null;

                if (eventTrigger_ != null) {
                    subBuilder___ = eventTrigger_.toBuilder();
                }

                eventTrigger_ = input.readMessage(
                    EventTrigger.parser(),
                    extensionRegistry
                );

                if (subBuilder___ != null) {
                    subBuilder___.mergeFrom(eventTrigger_);
                    eventTrigger_ = subBuilder___.buildPartial();
                }

                break;

        }
        }
    } catch (InvalidProtocolBufferException e) {
        // The partly filled message is attached so a caller can still read whatever fields were
        // decoded before the failure.
        throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
        // A missing required field in a nested message is reported as the same exception type as
        // malformed bytes.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
        // Any other I/O failure is wrapped so callers see a single exception type, again carrying
        // the partial message.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(this);
    } finally {

        // This runs on success and on failure alike, so a partial message attached to an exception
        // still has its unknown fields set.
        this.unknownFields =  unknownFields.build();
        makeExtensionsImmutable();

    }
}

public static final Descriptors.Descriptor
      getDescriptor() {
        return EventFlowProto.internal_static_firebase_eventflow_Flow_descriptor;
      }

  @Override
  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
        return EventFlowProto.internal_static_firebase_eventflow_Flow_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Flow.class, Builder.class);
      }

/**
 * Transports metadata for application use
 *
 * Protobuf type {@code firebase.eventflow.Flow.Transports}
 */
public static final class Transports extends GeneratedMessage implements TransportsOrBuilder {
private static final long serialVersionUID = 0L;

private Transports(GeneratedMessage.Builder<?> builder) {
    super(builder);
}

private Transports() {
    pubsubTopic_ = "";
}

@Override
protected Object newInstance(
    GeneratedMessage.UnusedPrivateParameter unused
) {
    return new Transports();
}

@Override
public final UnknownFieldSet getUnknownFields() {
    return unknownFields;
}

private Transports(
    CodedInputStream input,
    ExtensionRegistryLite extensionRegistry
) throws InvalidProtocolBufferException {
    this();
    if (extensionRegistry == null) {
        throw new NullPointerException();
    }

    UnknownFieldSet.Builder unknownFields =
      UnknownFieldSet.newBuilder();

    try {

        boolean done = false;
        while (!done) {
        // Tag 10 is field 1 with wire type 2, and tag 26 is field 3 with wire type 2 (3 << 3 | 2).
        // Field number 2 has no case here, so it falls to default and is kept as an unknown field.
        int tag = input.readTag();
        switch (tag) {
            case 0:
                done = true;
                break;
            default:
                if (!parseUnknownField(input, unknownFields,
                                           extensionRegistry, tag)) {
                    done = true;
                }
                break;
            case 10:
                java.lang.String s = input.readStringRequireUtf8();

                pubsubTopic_ = s;
                break;

            case 26:
                // If the token appears more than once, the later occurrence is merged into the
                // earlier one.
                DeliveryProto.DeliveryToken.Builder subBuilder = null;

                if (eventflowDeliveryToken_ != null) {
                    subBuilder = eventflowDeliveryToken_.toBuilder();
                }

                eventflowDeliveryToken_ = input.readMessage(
                    DeliveryProto.DeliveryToken.parser(),
                    extensionRegistry
                );

                if (subBuilder != null) {
                    subBuilder.mergeFrom(eventflowDeliveryToken_);
                    eventflowDeliveryToken_ = subBuilder.buildPartial();
                }

                break;

        }
        }
    } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(this);
    } finally {

        // Set in finally so a partial message attached to a thrown exception is still complete in
        // this respect.
        this.unknownFields =  unknownFields.build();
        makeExtensionsImmutable();

    }
}

public static final Descriptors.Descriptor
      getDescriptor() {
        return EventFlowProto.internal_static_firebase_eventflow_Flow_Transports_descriptor;
      }

  @Override
  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
        return EventFlowProto.internal_static_firebase_eventflow_Flow_Transports_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Transports.class, Builder.class);
      }

public static final int PUBSUB_TOPIC_FIELD_NUMBER = 1;
/**
 * The field holds either a String or a UTF-8 ByteString; each getter converts on demand and caches
 * the converted form. It is volatile so the cached form becomes visible to other threads.
 */
private volatile Object pubsubTopic_;
/**
 * Topic to publish events to
 *
 * string pubsub_topic = 1;
 */
@Override
public String getPubsubTopic() {
      Object ref = pubsubTopic_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        // Any value that is not a String is the raw bytes from parsing; decoding happens once and
        // the String then replaces the bytes.
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        pubsubTopic_ = s;
        return s;
      }
    }
/**
 * Topic to publish events to
 *
 * string pubsub_topic = 1;
 */
@Override
public ByteString getPubsubTopicBytes() {
      Object ref = pubsubTopic_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        // The encoded bytes replace the String, so repeated byte access does not re-encode. A
        // later String read decodes them again.
        pubsubTopic_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

public static final int EVENTFLOW_DELIVERY_TOKEN_FIELD_NUMBER = 3;

private DeliveryProto.DeliveryToken eventflowDeliveryToken_;

/**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
@Override
public boolean hasEventflowDeliveryToken() {
        // Presence is tracked by null, so a token explicitly set to its default instance still
        // counts as present.
        return eventflowDeliveryToken_ != null;
      }
/**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
@Override
public DeliveryProto.DeliveryToken getEventflowDeliveryToken() {
        // The default instance is returned rather than null, so callers never need a null check;
        // use hasEventflowDeliveryToken to tell the two apart.
        return eventflowDeliveryToken_ == null ? DeliveryProto.DeliveryToken.getDefaultInstance() : eventflowDeliveryToken_;
      }
/**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
@Override
public DeliveryProto.DeliveryTokenOrBuilder getEventflowDeliveryTokenOrBuilder() {
        return getEventflowDeliveryToken();
      }

/**
 * -1 means not yet computed, 1 means initialized, 0 means not. This message has no required
 * fields, so the only value it ever stores is 1.
 */
private byte memoizedIsInitialized = -1;

@Override
public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

@Override
public void writeTo(CodedOutputStream output) throws IOException {
      // Proto3 string fields are left off the wire when empty, so "" and an unset topic serialize
      // the same way.
      if (!isStringEmpty(pubsubTopic_)) {
        writeString(output, 1, pubsubTopic_);
      }

      if (eventflowDeliveryToken_ != null) {
        output.writeMessage(3, getEventflowDeliveryToken());
      }

      // Unknown fields go last, after all known fields, in field-number order.
      unknownFields.writeTo(output);
    }

@Override
public int getSerializedSize() {
      // memoizedSize is -1 until first computed. The message is immutable, so the cached size
      // stays valid.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;

      if (!isStringEmpty(pubsubTopic_)) {
        size += computeStringSize(1, pubsubTopic_);
      }
      if (eventflowDeliveryToken_ != null) {
        size += CodedOutputStream
          .computeMessageSize(3, getEventflowDeliveryToken());
      }

      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

@Override
public boolean equals(
         Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof Transports)) {
        // A non-Transports argument is passed to the superclass, which compares by descriptor and
        // field values.
        return super.equals(obj);
      }
      Transports other = (Transports) obj;

      if (!getPubsubTopic()
          .equals(other.getPubsubTopic())) {
        return false;
      }
      // Presence is compared before value, so an unset token never equals a token set to its
      // default instance.
      if (hasEventflowDeliveryToken() != other.hasEventflowDeliveryToken()) {
        return false;
      }
      if (hasEventflowDeliveryToken()) {
        if (!getEventflowDeliveryToken()
            .equals(other.getEventflowDeliveryToken())) {
          return false;
        }
      }
      if (!unknownFields.equals(other.unknownFields)) {
        return false;
      }
      return true;
    }

@Override
public int hashCode() {
      // 0 is the "not computed" marker. A hash that really comes out as 0 is recomputed on every
      // call, which gives the same answer.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // Each field contributes its field number and then its value, and optional messages
      // contribute only when present. This keeps hashCode consistent with equals.
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + PUBSUB_TOPIC_FIELD_NUMBER;
      hash = (53 * hash) + getPubsubTopic()
          .hashCode();
      if (hasEventflowDeliveryToken()) {
        hash = (37 * hash) + EVENTFLOW_DELIVERY_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getEventflowDeliveryToken()
            .hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

public static Transports parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
public static Transports parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
public static Transports parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
public static Transports parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
public static Transports parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
public static Transports parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
public static Transports parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
public static Transports parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
public static Transports parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }
public static Transports parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
public static Transports parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
public static Transports parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

@Override
public Builder newBuilderForType() {
      return newBuilder();
    }

public static Builder newBuilder() {
      // Every builder starts from the shared default instance, so a new builder is empty.
      return DEFAULT_INSTANCE.toBuilder();
    }
public static Builder newBuilder(Transports prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

@Override
public Builder toBuilder() {
      // The default instance has nothing to copy, so the merge is skipped for it.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

@Override
protected Builder newBuilderForType(
          BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
      }
/**
 * Transports metadata for application use
 *
 * Protobuf type {@code firebase.eventflow.Flow.Transports}
 */
public static final class Builder extends GeneratedMessage.Builder<Builder> implements TransportsOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
            return EventFlowProto.internal_static_firebase_eventflow_Flow_Transports_descriptor;
          }

      @Override
      protected GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
            return EventFlowProto.internal_static_firebase_eventflow_Flow_Transports_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    Transports.class, Builder.class);
          }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The branch body is empty, so nested field builders are created lazily on first request
       * whatever the flag says.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage
                .alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        super.clear();

        pubsubTopic_ = "";

        // Both branches null the value; the field builder is also dropped, so later reads fall
        // back to the default instance.
        if (eventflowDeliveryTokenBuilder_ == null) {
          eventflowDeliveryToken_ = null;
        } else {
          eventflowDeliveryToken_ = null;
          eventflowDeliveryTokenBuilder_ = null;
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return EventFlowProto.internal_static_firebase_eventflow_Flow_Transports_descriptor;
      }

      @Override
      public Transports getDefaultInstanceForType() {
        return Transports.getDefaultInstance();
      }

      @Override
      public Transports build() {
        Transports result = buildPartial();
        // isInitialized is always true here, so build() never throws for this type; the check is
        // kept for the general builder contract.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Transports buildPartial() {
        // The builder keeps its state after building, so it can be changed and built again without
        // affecting this result.
        Transports result = new Transports(this);
        result.pubsubTopic_ = pubsubTopic_;
        if (eventflowDeliveryTokenBuilder_ == null) {
          result.eventflowDeliveryToken_ = eventflowDeliveryToken_;
        } else {
          // When a nested builder is active, it is the only holder of the token and its current
          // state is built here.
          result.eventflowDeliveryToken_ = eventflowDeliveryTokenBuilder_.build();
        }
        onBuilt();
        return result;
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof Transports) {
          return mergeFrom((Transports)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(Transports other) {
        // Merging the shared default is a no-op and is skipped by identity alone.
        if (other == Transports.getDefaultInstance()) return this;
        // An empty topic in the other message never overwrites a value already set here, because
        // proto3 cannot tell empty from unset.
        if (!other.getPubsubTopic().isEmpty()) {
          // The raw field is copied, so a not-yet-decoded ByteString in the source stays
          // undecoded.
          pubsubTopic_ = other.pubsubTopic_;
          onChanged();
        }
        // A present token is merged field by field, not replaced.
        if (other.hasEventflowDeliveryToken()) {
          mergeEventflowDeliveryToken(other.getEventflowDeliveryToken());
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Transports parsedMessage = null;
        try {
          parsedMessage = parser().parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Whatever was decoded before the failure is still merged in by the finally block, then
          // the original cause is rethrown.
          parsedMessage = (Transports)e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          // parsedMessage is null only if the exception carried no partial message; nothing is
          // merged in that case.
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Same String-or-ByteString dual storage as in the message, but not volatile, since a
       * builder is not meant for use across threads.
       */
      private Object pubsubTopic_ = "";
      /**
 * Topic to publish events to
 *
 * string pubsub_topic = 1;
 */
@Override
public String getPubsubTopic() {
        Object ref = pubsubTopic_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          pubsubTopic_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
/**
 * Topic to publish events to
 *
 * string pubsub_topic = 1;
 */
@Override
public ByteString getPubsubTopicBytes() {
        Object ref = pubsubTopic_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          pubsubTopic_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
/**
 * Topic to publish events to
 *
 * string pubsub_topic = 1;
 */
public Builder setPubsubTopic(
              String value) {
        // null is refused; clearPubsubTopic is the way to reset the field to empty.
        if (value == null) {
    throw new NullPointerException();
  }

        pubsubTopic_ = value;
        onChanged();
        return this;
      }
/**
 * Topic to publish events to
 *
 * string pubsub_topic = 1;
 */
public Builder clearPubsubTopic() {

        // Clearing resets to the default instance's value, which is the empty string.
        pubsubTopic_ = getDefaultInstance().getPubsubTopic();
        onChanged();
        return this;
      }
/**
 * Topic to publish events to
 *
 * string pubsub_topic = 1;
 */
public Builder setPubsubTopicBytes(
              ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected here, so the stored ByteString always decodes
  // cleanly.
  checkByteStringIsUtf8(value);

        pubsubTopic_ = value;
        onChanged();
        return this;
      }

      private DeliveryProto.DeliveryToken eventflowDeliveryToken_;

      private SingleFieldBuilder<
          DeliveryProto.DeliveryToken, DeliveryProto.DeliveryToken.Builder, DeliveryProto.DeliveryTokenOrBuilder> eventflowDeliveryTokenBuilder_;
      /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
@Override
public boolean hasEventflowDeliveryToken() {
        // An active nested builder counts as present even if nothing was set on it, so
        // getEventflowDeliveryTokenBuilder alone makes the field present.
        return eventflowDeliveryTokenBuilder_ != null || eventflowDeliveryToken_ != null;
      }
      /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
@Override
public DeliveryProto.DeliveryToken getEventflowDeliveryToken() {
        if (eventflowDeliveryTokenBuilder_ == null) {
          return eventflowDeliveryToken_ == null ? DeliveryProto.DeliveryToken.getDefaultInstance() : eventflowDeliveryToken_;
        } else {
          return eventflowDeliveryTokenBuilder_.getMessage();
        }
      }
      /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
public Builder setEventflowDeliveryToken(DeliveryProto.DeliveryToken value) {
        // With an active nested builder the value goes into that builder; the plain field stays
        // null in that state.
        if (eventflowDeliveryTokenBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          eventflowDeliveryToken_ = value;
          onChanged();
        } else {
          eventflowDeliveryTokenBuilder_.setMessage(value);
        }

        return this;
      }
      /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
public Builder setEventflowDeliveryToken(
                DeliveryProto.DeliveryToken.Builder builderForValue) {
        if (eventflowDeliveryTokenBuilder_ == null) {
          // The given builder is built immediately; later changes to it are not seen here.
          eventflowDeliveryToken_ = builderForValue.build();
          onChanged();
        } else {
          eventflowDeliveryTokenBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
public Builder mergeEventflowDeliveryToken(DeliveryProto.DeliveryToken value) {
        if (eventflowDeliveryTokenBuilder_ == null) {
          // An existing token is merged field by field with the new one; if there is none yet, the
          // argument is stored as is.
          if (eventflowDeliveryToken_ != null) {
            eventflowDeliveryToken_ =
              DeliveryProto.DeliveryToken.newBuilder(eventflowDeliveryToken_).mergeFrom(value).buildPartial();
          } else {
            eventflowDeliveryToken_ = value;
          }
          onChanged();
        } else {
          eventflowDeliveryTokenBuilder_.mergeFrom(value);
        }
  
        return this;
      }
      /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
public Builder clearEventflowDeliveryToken() {
        if (eventflowDeliveryTokenBuilder_ == null) {
          eventflowDeliveryToken_ = null;
          onChanged();
        } else {
          // Dropping the nested builder as well stops it from still counting as present in
          // hasEventflowDeliveryToken.
          eventflowDeliveryToken_ = null;
          eventflowDeliveryTokenBuilder_ = null;
        }

        return this;
      }
      /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
public DeliveryProto.DeliveryToken.Builder getEventflowDeliveryTokenBuilder() {
        // Marked changed before the builder is handed out, since the caller may modify it
        // directly.
        onChanged();
        return (DeliveryProto.DeliveryToken.Builder) getEventflowDeliveryTokenFieldBuilder().getBuilder();
      }
      /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
@Override
public DeliveryProto.DeliveryTokenOrBuilder getEventflowDeliveryTokenOrBuilder() {
        if (eventflowDeliveryTokenBuilder_ != null) {
          return eventflowDeliveryTokenBuilder_.getMessageOrBuilder();
        } else {
          return eventflowDeliveryToken_ == null ?
              DeliveryProto.DeliveryToken.getDefaultInstance() : eventflowDeliveryToken_;
        }
      }
      /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
private SingleFieldBuilder<
          DeliveryProto.DeliveryToken, DeliveryProto.DeliveryToken.Builder, DeliveryProto.DeliveryTokenOrBuilder> 
          getEventflowDeliveryTokenFieldBuilder() {
        if (eventflowDeliveryTokenBuilder_ == null) {
          // The current value seeds the nested builder, and getParentForChildren lets changes made
          // in it mark this builder changed.
          eventflowDeliveryTokenBuilder_ = new SingleFieldBuilder<
              DeliveryProto.DeliveryToken, DeliveryProto.DeliveryToken.Builder, DeliveryProto.DeliveryTokenOrBuilder>(
                  getEventflowDeliveryToken(),
                  getParentForChildren(),
                  isClean());
          // From here on the nested builder owns the value; the plain field is nulled so there are
          // never two competing copies.
          eventflowDeliveryToken_ = null;
        }
        return eventflowDeliveryTokenBuilder_;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

    }

 private static final Transports DEFAULT_INSTANCE;
static {
    // The shared default instance, with an empty topic and no token.
    DEFAULT_INSTANCE = new Transports();
  }

  public static Transports getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Transports> PARSER;
static {
    PARSER = new AbstractParser<Transports>() {
      @Override
      public Transports parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each parse makes a new message through the stream constructor.
        return new Transports(input, extensionRegistry);
      }
    };
  }

  public static Parser<Transports> parser() {
    return PARSER;
  }

  @Override
  public Parser<Transports> getParserForType() {
    return PARSER;
  }

  @Override
  public Transports getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}

public interface TransportsOrBuilder extends
    MessageOrBuilder {

  /**
 * Topic to publish events to
 *
 * string pubsub_topic = 1;
 */
String getPubsubTopic();
  /**
 * Topic to publish events to
 *
 * string pubsub_topic = 1;
 */
ByteString getPubsubTopicBytes();

  /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
boolean hasEventflowDeliveryToken();
  /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
DeliveryProto.DeliveryToken getEventflowDeliveryToken();
  /**
 * Token for use with eventflow deliver
 *
 * .eventflow.DeliveryToken eventflow_delivery_token = 3;
 */
DeliveryProto.DeliveryTokenOrBuilder getEventflowDeliveryTokenOrBuilder();

}

public enum TransportCase
      implements Internal.EnumLite, AbstractMessageLite.InternalOneOfEnum {
    /**
     * Only one member exists in the transport oneof; 3 is its field number.
     */
    @Deprecated PUBSUB_TOPIC(3),
    TRANSPORT_NOT_SET(0);
    private final int value;
    private TransportCase(int value) {
      this.value = value;
    }

    public static TransportCase forNumber(int value) {
      switch (value) {
        case 3: return PUBSUB_TOPIC;
        case 0: return TRANSPORT_NOT_SET;
        // An unrecognized case number gives null, not TRANSPORT_NOT_SET.
        default: return null;
      }
    }
    @Override
    public int getNumber() {
      return this.value;
    }
  };

@Override
public TransportCase
  getTransportCase() {
    return TransportCase.forNumber(
        transportCase_);
  }

/**
 * 0 means no oneof member is set; in that case transport_ holds nothing meaningful.
 */
private int transportCase_ = 0;
/**
 * Holds the value of whichever oneof member transportCase_ names; for case 3 that is a String or a
 * UTF-8 ByteString.
 */
private Object transport_;
public static final int NAME_FIELD_NUMBER = 1;
/**
 * String-or-ByteString storage with lazy conversion, volatile so the cached form is visible across
 * threads.
 */
private volatile Object name_;
/**
 * Unique name for the flow within the application
 *
 * string name = 1;
 */
@Override
public String getName() {
      Object ref = name_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        name_ = s;
        return s;
      }
    }
/**
 * Unique name for the flow within the application
 *
 * string name = 1;
 */
@Override
public ByteString getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

public static final int TRIGGER_FIELD_NUMBER = 2;

private Trigger trigger_;

/**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
@Override
public boolean hasTrigger() {
        // Presence is tracked by null, so a trigger set to its default instance still counts as
        // present.
        return trigger_ != null;
      }
/**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
@Override
public Trigger getTrigger() {
        // Never returns null; the default instance stands for "not set". Check hasTrigger to tell
        // the two apart.
        return trigger_ == null ? Trigger.getDefaultInstance() : trigger_;
      }
/**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
@Override
public TriggerOrBuilder getTriggerOrBuilder() {
        return getTrigger();
      }

public static final int EVENT_TRIGGER_FIELD_NUMBER = 7;

private EventTrigger eventTrigger_;

/**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
@Override
public boolean hasEventTrigger() {
        return eventTrigger_ != null;
      }
/**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
@Override
public EventTrigger getEventTrigger() {
        return eventTrigger_ == null ? EventTrigger.getDefaultInstance() : eventTrigger_;
      }
/**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
@Override
public EventTriggerOrBuilder getEventTriggerOrBuilder() {
        return getEventTrigger();
      }

/**
 * This is field 3 of Flow, separate from Transports.PUBSUB_TOPIC_FIELD_NUMBER, which is field 1 of
 * the nested message.
 */
public static final int PUBSUB_TOPIC_FIELD_NUMBER = 3;
/**
 * Topic to publish events to
 *
 * <pre>
 * Deprecated: use {@link FlowOrBuilder#getTransports()} instead.
 * </pre>
 *
 * string pubsub_topic = 3 [deprecated = true];
 */
@Override
@Deprecated
public boolean hasPubsubTopic() {
        // Unlike the other string fields, this oneof member has presence, so an explicitly set
        // empty topic still reports true.
        return transportCase_ == 3;
      }
/**
 * Topic to publish events to
 *
 * <pre>
 * Deprecated: use {@link FlowOrBuilder#getTransports()} instead.
 * </pre>
 *
 * string pubsub_topic = 3 [deprecated = true];
 */
@Override
@Deprecated
public String getPubsubTopic() {
        // When another case or no case is active, reads fall back to "" and the oneof slot is left
        // untouched.
        Object ref = "";
        if (transportCase_ == 3) {
          ref = transport_;
        }
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          // The decoded String is cached only while case 3 is still active, so a read never writes
          // into a slot that belongs to another member.
          if (transportCase_ == 3) {
            transport_ = s;
          }
          return s;
        }
      }
/**
 * Topic to publish events to
 *
 * <pre>
 * Deprecated: use {@link FlowOrBuilder#getTransports()} instead.
 * </pre>
 *
 * string pubsub_topic = 3 [deprecated = true];
 */
@Override
@Deprecated
public ByteString getPubsubTopicBytes() {
      Object ref = "";
        if (transportCase_ == 3) {
          ref = transport_;
        }
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        // Same guard as the String getter: the encoded bytes are cached back only for case 3.
        if (transportCase_ == 3) {
          transport_ = b;
        }
        return b;
      } else {
        return (ByteString) ref;
      }
    }

public static final int EVENT_PROCESSOR_FIELD_NUMBER = 4;
/**
 * String-or-ByteString storage with lazy conversion, as for name_.
 */
private volatile Object eventProcessor_;
/**
 * Resource name of the event processor to deliver events to
 *
 * string event_processor = 4;
 */
@Override
public String getEventProcessor() {
      Object ref = eventProcessor_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        eventProcessor_ = s;
        return s;
      }
    }
/**
 * Resource name of the event processor to deliver events to
 *
 * string event_processor = 4;
 */
@Override
public ByteString getEventProcessorBytes() {
      Object ref = eventProcessor_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        eventProcessor_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

public static final int METADATA_FIELD_NUMBER = 5;

private Any metadata_;

/**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
@Override
public boolean hasMetadata() {
        return metadata_ != null;
      }
/**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
@Override
public Any getMetadata() {
        // Returns the empty Any when unset; use hasMetadata to tell that apart from an explicitly
        // empty value.
        return metadata_ == null ? Any.getDefaultInstance() : metadata_;
      }
/**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
@Override
public AnyOrBuilder getMetadataOrBuilder() {
        return getMetadata();
      }

public static final int TRANSPORTS_FIELD_NUMBER = 6;

private Transports transports_;

/**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
@Override
public boolean hasTransports() {
        return transports_ != null;
      }
/**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
@Override
public Transports getTransports() {
        // Returns the Transports default instance when unset; use hasTransports for presence.
        return transports_ == null ? Transports.getDefaultInstance() : transports_;
      }
/**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
@Override
public TransportsOrBuilder getTransportsOrBuilder() {
        return getTransports();
      }

/**
 * Flow has no required fields, so only 1 is ever stored after the first call.
 */
private byte memoizedIsInitialized = -1;

@Override
public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) {
        return true;
      }
      if (isInitialized == 0) {
        return false;
      }

      memoizedIsInitialized = 1;
      return true;
    }

@Override
public void writeTo(CodedOutputStream output) throws IOException {
      // Fields are written in field-number order, 1 to 7, followed by unknown fields.
      if (!isStringEmpty(name_)) {
        writeString(output, 1, name_);
      }

      if (trigger_ != null) {
        output.writeMessage(2, getTrigger());
      }

      // The oneof member is written whenever its case is set, even if the string is empty, unlike
      // the plain string fields.
      if (transportCase_ == 3) {
        writeString(output, 3, transport_);
      }

      if (!isStringEmpty(eventProcessor_)) {
        writeString(output, 4, eventProcessor_);
      }

      if (metadata_ != null) {
        output.writeMessage(5, getMetadata());
      }

      if (transports_ != null) {
        output.writeMessage(6, getTransports());
      }

      if (eventTrigger_ != null) {
        output.writeMessage(7, getEventTrigger());
      }

      unknownFields.writeTo(output);
    }

@Override
public int getSerializedSize() {
      // -1 marks "not computed"; the cached size is reused because the message cannot change.
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;

      if (!isStringEmpty(name_)) {
        size += computeStringSize(1, name_);
      }
      if (trigger_ != null) {
        size += CodedOutputStream
          .computeMessageSize(2, getTrigger());
      }

      // The size counts the oneof string whenever case 3 is active, matching writeTo byte for
      // byte.
      if (transportCase_ == 3) {
        size += computeStringSize(3, transport_);
      }

      if (!isStringEmpty(eventProcessor_)) {
        size += computeStringSize(4, eventProcessor_);
      }
      if (metadata_ != null) {
        size += CodedOutputStream
          .computeMessageSize(5, getMetadata());
      }
      if (transports_ != null) {
        size += CodedOutputStream
          .computeMessageSize(6, getTransports());
      }
      if (eventTrigger_ != null) {
        size += CodedOutputStream
          .computeMessageSize(7, getEventTrigger());
      }
      size += unknownFields.getSerializedSize();

      // The cached size must match exactly what writeTo emits; both methods have to change
      // together.
      memoizedSize = size;
      return size;
    }

@Override
public boolean equals(
         Object obj) {
      if (obj == this) {
       return true;
      }
      // A non-Flow argument is handed to the superclass comparison.
      if (!(obj instanceof Flow)) {
        return super.equals(obj);
      }
      Flow other = (Flow) obj;

      if (!getName()
          .equals(other.getName())) {
        return false;
      }
      if (hasTrigger() != other.hasTrigger()) {
        return false;
      }
      if (hasTrigger()) {
        if (!getTrigger()
            .equals(other.getTrigger())) {
          return false;
        }
      }
      if (hasEventTrigger() != other.hasEventTrigger()) {
        return false;
      }
      if (hasEventTrigger()) {
        if (!getEventTrigger()
            .equals(other.getEventTrigger())) {
          return false;
        }
      }
      if (!getEventProcessor()
          .equals(other.getEventProcessor())) {
        return false;
      }
      if (hasMetadata() != other.hasMetadata()) {
        return false;
      }
      if (hasMetadata()) {
        if (!getMetadata()
            .equals(other.getMetadata())) {
          return false;
        }
      }
      if (hasTransports() != other.hasTransports()) {
        return false;
      }
      if (hasTransports()) {
        if (!getTransports()
            .equals(other.getTransports())) {
          return false;
        }
      }
      // The active cases must match first; only then is the member's value compared below.
      if (!getTransportCase().equals(other.getTransportCase())) {
          return false;
      }
      switch (transportCase_) {
        case 3:
          if (!getPubsubTopic()
              .equals(other.getPubsubTopic())) {
            return false;
          }
          break;
        case 0:
        default:
      }
      if (!unknownFields.equals(other.unknownFields)) {
        return false;
      }
      return true;
    }

@Override
public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      // The descriptor hash is mixed in so messages of different types with the same fields tend
      // to hash apart.
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + NAME_FIELD_NUMBER;
      hash = (53 * hash) + getName()
          .hashCode();
      if (hasTrigger()) {
        hash = (37 * hash) + TRIGGER_FIELD_NUMBER;
        hash = (53 * hash) + getTrigger()
            .hashCode();
      }
      if (hasEventTrigger()) {
        hash = (37 * hash) + EVENT_TRIGGER_FIELD_NUMBER;
        hash = (53 * hash) + getEventTrigger()
            .hashCode();
      }
      hash = (37 * hash) + EVENT_PROCESSOR_FIELD_NUMBER;
      hash = (53 * hash) + getEventProcessor()
          .hashCode();
      if (hasMetadata()) {
        hash = (37 * hash) + METADATA_FIELD_NUMBER;
        hash = (53 * hash) + getMetadata()
            .hashCode();
      }
      if (hasTransports()) {
        hash = (37 * hash) + TRANSPORTS_FIELD_NUMBER;
        hash = (53 * hash) + getTransports()
            .hashCode();
      }
      // The oneof member is hashed only when set, in line with equals.
      switch (transportCase_) {
        case 3:
          hash = (37 * hash) + PUBSUB_TOPIC_FIELD_NUMBER;
          hash = (53 * hash) + getPubsubTopic()
              .hashCode();
          break;
        case 0:
        default:
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

public static Flow parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
public static Flow parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
public static Flow parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
public static Flow parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
public static Flow parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
public static Flow parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
public static Flow parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
public static Flow parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
public static Flow parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }
public static Flow parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
public static Flow parseFrom(CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
public static Flow parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

@Override
public Builder newBuilderForType() {
      return newBuilder();
    }

public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
public static Builder newBuilder(Flow prototype) {
      // The prototype's fields are merged onto an empty builder, so empty strings in the prototype
      // stay empty.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

@Override
public Builder toBuilder() {
      // The default instance has nothing to copy, so the merge is skipped for it.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

@Override
protected Builder newBuilderForType(
          BuilderParent parent) {
        Builder builder = new Builder(parent);
        return builder;
      }
/**
 * Builder for {@link Flow}
 *
 * Protobuf type {@code firebase.eventflow.Flow}
 */
public static final class Builder extends GeneratedMessage.Builder<Builder> implements FlowOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
            return EventFlowProto.internal_static_firebase_eventflow_Flow_descriptor;
          }

      @Override
      protected GeneratedMessage.FieldAccessorTable
          internalGetFieldAccessorTable() {
            return EventFlowProto.internal_static_firebase_eventflow_Flow_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                    Flow.class, Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessage
                .alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        super.clear();

        name_ = "";

        // Both branches null the value; dropping the field builder makes hasTrigger false again.
        if (triggerBuilder_ == null) {
          trigger_ = null;
        } else {
          trigger_ = null;
          triggerBuilder_ = null;
        }
        if (eventTriggerBuilder_ == null) {
          eventTrigger_ = null;
        } else {
          eventTrigger_ = null;
          eventTriggerBuilder_ = null;
        }
        eventProcessor_ = "";

        if (metadataBuilder_ == null) {
          metadata_ = null;
        } else {
          metadata_ = null;
          metadataBuilder_ = null;
        }
        if (transportsBuilder_ == null) {
          transports_ = null;
        } else {
          transports_ = null;
          transportsBuilder_ = null;
        }
        // The oneof is reset along with every other field.
        transportCase_ = 0;
        transport_ = null;
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return EventFlowProto.internal_static_firebase_eventflow_Flow_descriptor;
      }

      @Override
      public Flow getDefaultInstanceForType() {
        return Flow.getDefaultInstance();
      }

      @Override
      public Flow build() {
        Flow result = buildPartial();
        // Always passes for Flow, since isInitialized has nothing to check.
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public Flow buildPartial() {
        Flow result = new Flow(this);
        result.name_ = name_;
        if (triggerBuilder_ == null) {
          result.trigger_ = trigger_;
        } else {
          result.trigger_ = triggerBuilder_.build();
        }
        if (eventTriggerBuilder_ == null) {
          result.eventTrigger_ = eventTrigger_;
        } else {
          result.eventTrigger_ = eventTriggerBuilder_.build();
        }
        // transport_ is copied only while case 3 is active, so a stale value left over from
        // another case is not carried into the result.
        if (transportCase_ == 3) {
          result.transport_ = transport_;
        }
        result.eventProcessor_ = eventProcessor_;
        if (metadataBuilder_ == null) {
          result.metadata_ = metadata_;
        } else {
          result.metadata_ = metadataBuilder_.build();
        }
        if (transportsBuilder_ == null) {
          result.transports_ = transports_;
        } else {
          result.transports_ = transportsBuilder_.build();
        }
        // The case is copied after the value so the result's oneof stays consistent with
        // transport_.
        result.transportCase_ = transportCase_;
        onBuilt();
        return result;
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof Flow) {
          return mergeFrom((Flow)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(Flow other) {
        // Merging the shared default is a no-op and is skipped by identity.
        if (other == Flow.getDefaultInstance()) return this;
        // Empty strings in the other message do not overwrite values set here.
        if (!other.getName().isEmpty()) {
          name_ = other.name_;
          onChanged();
        }
        // Message fields present in the other message are merged field by field, not replaced.
        if (other.hasTrigger()) {
          mergeTrigger(other.getTrigger());
        }
        if (other.hasEventTrigger()) {
          mergeEventTrigger(other.getEventTrigger());
        }
        if (!other.getEventProcessor().isEmpty()) {
          eventProcessor_ = other.eventProcessor_;
          onChanged();
        }
        if (other.hasMetadata()) {
          mergeMetadata(other.getMetadata());
        }
        if (other.hasTransports()) {
          mergeTransports(other.getTransports());
        }
        // A set oneof member in the other message replaces whatever oneof member is set here; an
        // unset oneof leaves this one alone.
        switch (other.getTransportCase()) {
          case PUBSUB_TOPIC:
            transportCase_ = 3;
            transport_ = other.transport_;
            onChanged();
            break;
          case TRANSPORT_NOT_SET: {
            break;
          }
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        Flow parsedMessage = null;
        try {
          parsedMessage = parser().parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Fields decoded before the failure are still merged in the finally block before the
          // cause is rethrown.
          parsedMessage = (Flow)e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Builder-side oneof state; 0 means no member is set.
       */
      private int transportCase_ = 0;
      private Object transport_;
      @Override
      public TransportCase
          getTransportCase() {
        return TransportCase.forNumber(
            transportCase_);
      }

      /**
       * Clears whichever oneof member is set.
       */
      public Builder clearTransport() {
        transportCase_ = 0;
        transport_ = null;
        onChanged();
        return this;
      }

      private Object name_ = "";
      /**
 * Unique name for the flow within the application
 *
 * string name = 1;
 */
@Override
public String getName() {
        Object ref = name_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          name_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
/**
 * Unique name for the flow within the application
 *
 * string name = 1;
 */
@Override
public ByteString getNameBytes() {
        Object ref = name_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          name_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
/**
 * Unique name for the flow within the application
 *
 * string name = 1;
 */
public Builder setName(
              String value) {
        // null is refused; use clearName to reset the field to empty.
        if (value == null) {
    throw new NullPointerException();
  }

        name_ = value;
        onChanged();
        return this;
      }
/**
 * Unique name for the flow within the application
 *
 * string name = 1;
 */
public Builder clearName() {

        name_ = getDefaultInstance().getName();
        onChanged();
        return this;
      }
/**
 * Unique name for the flow within the application
 *
 * string name = 1;
 */
public Builder setNameBytes(
              ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected, so later decoding cannot fail.
  checkByteStringIsUtf8(value);

        name_ = value;
        onChanged();
        return this;
      }

      private Trigger trigger_;

      private SingleFieldBuilder<
          Trigger, Trigger.Builder, TriggerOrBuilder> triggerBuilder_;
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
@Override
public boolean hasTrigger() {
        // An active nested builder counts as present even when it is empty.
        return triggerBuilder_ != null || trigger_ != null;
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
@Override
public Trigger getTrigger() {
        if (triggerBuilder_ == null) {
          return trigger_ == null ? Trigger.getDefaultInstance() : trigger_;
        } else {
          return triggerBuilder_.getMessage();
        }
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
public Builder setTrigger(Trigger value) {
        // With an active nested builder, the new value goes into it and the plain field stays
        // null.
        if (triggerBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          trigger_ = value;
          onChanged();
        } else {
          triggerBuilder_.setMessage(value);
        }

        return this;
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
public Builder setTrigger(
                Trigger.Builder builderForValue) {
        if (triggerBuilder_ == null) {
          trigger_ = builderForValue.build();
          onChanged();
        } else {
          triggerBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
public Builder mergeTrigger(Trigger value) {
        if (triggerBuilder_ == null) {
          // An existing value is merged field by field; otherwise the argument is stored directly.
          if (trigger_ != null) {
            trigger_ =
              Trigger.newBuilder(trigger_).mergeFrom(value).buildPartial();
          } else {
            trigger_ = value;
          }
          onChanged();
        } else {
          triggerBuilder_.mergeFrom(value);
        }
  
        return this;
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
public Builder clearTrigger() {
        if (triggerBuilder_ == null) {
          trigger_ = null;
          onChanged();
        } else {
          // The nested builder is dropped too, so hasTrigger becomes false.
          trigger_ = null;
          triggerBuilder_ = null;
        }

        return this;
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
public Trigger.Builder getTriggerBuilder() {
        // Marked changed before the builder is handed out, since the caller may modify it
        // directly.
        onChanged();
        return (Trigger.Builder) getTriggerFieldBuilder().getBuilder();
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
@Override
public TriggerOrBuilder getTriggerOrBuilder() {
        if (triggerBuilder_ != null) {
          return triggerBuilder_.getMessageOrBuilder();
        } else {
          return trigger_ == null ?
              Trigger.getDefaultInstance() : trigger_;
        }
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getEventTrigger()} in required for any workflows which adhere to this
 * message.
 *
 * .firebase.eventflow.Trigger trigger = 2;
 */
private SingleFieldBuilder<
          Trigger, Trigger.Builder, TriggerOrBuilder> 
          getTriggerFieldBuilder() {
        if (triggerBuilder_ == null) {
          triggerBuilder_ = new SingleFieldBuilder<
              Trigger, Trigger.Builder, TriggerOrBuilder>(
                  getTrigger(),
                  getParentForChildren(),
                  isClean());
          // The nested builder now owns the value; the plain field is nulled so there is only one
          // copy.
          trigger_ = null;
        }
        return triggerBuilder_;
      }

      private EventTrigger eventTrigger_;

      private SingleFieldBuilder<
          EventTrigger, EventTrigger.Builder, EventTriggerOrBuilder> eventTriggerBuilder_;
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
@Override
public boolean hasEventTrigger() {
        return eventTriggerBuilder_ != null || eventTrigger_ != null;
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
@Override
public EventTrigger getEventTrigger() {
        if (eventTriggerBuilder_ == null) {
          return eventTrigger_ == null ? EventTrigger.getDefaultInstance() : eventTrigger_;
        } else {
          return eventTriggerBuilder_.getMessage();
        }
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
public Builder setEventTrigger(EventTrigger value) {
        if (eventTriggerBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          eventTrigger_ = value;
          onChanged();
        } else {
          eventTriggerBuilder_.setMessage(value);
        }

        return this;
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
public Builder setEventTrigger(
                EventTrigger.Builder builderForValue) {
        if (eventTriggerBuilder_ == null) {
          eventTrigger_ = builderForValue.build();
          onChanged();
        } else {
          eventTriggerBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
public Builder mergeEventTrigger(EventTrigger value) {
        if (eventTriggerBuilder_ == null) {
          // An existing event trigger is merged field by field with the new one.
          if (eventTrigger_ != null) {
            eventTrigger_ =
              EventTrigger.newBuilder(eventTrigger_).mergeFrom(value).buildPartial();
          } else {
            eventTrigger_ = value;
          }
          onChanged();
        } else {
          eventTriggerBuilder_.mergeFrom(value);
        }
  
        return this;
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
public Builder clearEventTrigger() {
        if (eventTriggerBuilder_ == null) {
          eventTrigger_ = null;
          onChanged();
        } else {
          // The nested builder is dropped too, so hasEventTrigger becomes false.
          eventTrigger_ = null;
          eventTriggerBuilder_ = null;
        }

        return this;
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
public EventTrigger.Builder getEventTriggerBuilder() {
        onChanged();
        return (EventTrigger.Builder) getEventTriggerFieldBuilder().getBuilder();
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
@Override
public EventTriggerOrBuilder getEventTriggerOrBuilder() {
        if (eventTriggerBuilder_ != null) {
          return eventTriggerBuilder_.getMessageOrBuilder();
        } else {
          return eventTrigger_ == null ?
              EventTrigger.getDefaultInstance() : eventTrigger_;
        }
      }
      /**
 * Trigger that determines when events are delivered to this flow. Either this or
 * {@link FlowOrBuilder#getTrigger()} in required for any workflows which adhere to this message.
 *
 * .google.events.v1.EventTrigger event_trigger = 7;
 */
private SingleFieldBuilder<
          EventTrigger, EventTrigger.Builder, EventTriggerOrBuilder> 
          getEventTriggerFieldBuilder() {
        if (eventTriggerBuilder_ == null) {
          eventTriggerBuilder_ = new SingleFieldBuilder<
              EventTrigger, EventTrigger.Builder, EventTriggerOrBuilder>(
                  getEventTrigger(),
                  getParentForChildren(),
                  isClean());
          // The nested builder now owns the value; the plain field is nulled.
          eventTrigger_ = null;
        }
        return eventTriggerBuilder_;
      }
      /**
 * Topic to publish events to
 *
 * <pre>
 * Deprecated: use {@link FlowOrBuilder#getTransports()} instead.
 * </pre>
 *
 * string pubsub_topic = 3 [deprecated = true];
 */
@Override
@Deprecated
public boolean hasPubsubTopic() {
        return transportCase_ == 3;
      }
      /**
 * Topic to publish events to
 *
 * <pre>
 * Deprecated: use {@link FlowOrBuilder#getTransports()} instead.
 * </pre>
 *
 * string pubsub_topic = 3 [deprecated = true];
 */
@Override
@Deprecated
public String getPubsubTopic() {
        // Reads "" when another case or no case is active, without touching the slot.
        Object ref = "";
        if (transportCase_ == 3) {
          ref = transport_;
        }
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          // The decoded String is cached only while case 3 is active.
          if (transportCase_ == 3) {
            transport_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
 * Topic to publish events to
 *
 * <pre>
 * Deprecated: use {@link FlowOrBuilder#getTransports()} instead.
 * </pre>
 *
 * string pubsub_topic = 3 [deprecated = true];
 */
@Override
@Deprecated
public ByteString getPubsubTopicBytes() {
      Object ref = "";
        if (transportCase_ == 3) {
          ref = transport_;
        }
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        if (transportCase_ == 3) {
          transport_ = b;
        }
        return b;
      } else {
        return (ByteString) ref;
      }
    }
      /**
 * Topic to publish events to
 *
 * <pre>
 * Deprecated: use {@link FlowOrBuilder#getTransports()} instead.
 * </pre>
 *
 * string pubsub_topic = 3 [deprecated = true];
 */
@Deprecated
public Builder setPubsubTopic(
              String value) {
        if (value == null) {
    throw new NullPointerException();
  }

        // Setting the topic makes it the active oneof member, replacing any other member.
        transportCase_ = 3;
        transport_ = value;
        onChanged();
        return this;
      }
      /**
 * Topic to publish events to
 *
 * <pre>
 * Deprecated: use {@link FlowOrBuilder#getTransports()} instead.
 * </pre>
 *
 * string pubsub_topic = 3 [deprecated = true];
 */
@Deprecated
public Builder clearPubsubTopic() {
        // Only clears when this member is the active one; a different active member is left
        // intact.
        if (transportCase_ == 3) {
          transportCase_ = 0;
          transport_ = null;
          onChanged();
        }
        return this;
      }
      /**
 * Topic to publish events to
 *
 * <pre>
 * Deprecated: use {@link FlowOrBuilder#getTransports()} instead.
 * </pre>
 *
 * string pubsub_topic = 3 [deprecated = true];
 */
@Deprecated
public Builder setPubsubTopicBytes(
              ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected before they can become the oneof value.
  checkByteStringIsUtf8(value);

        transportCase_ = 3;
        transport_ = value;
        onChanged();
        return this;
      }

      private Object eventProcessor_ = "";
      /**
 * Resource name of the event processor to deliver events to
 *
 * string event_processor = 4;
 */
@Override
public String getEventProcessor() {
        Object ref = eventProcessor_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          eventProcessor_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }
/**
 * Resource name of the event processor to deliver events to
 *
 * string event_processor = 4;
 */
@Override
public ByteString getEventProcessorBytes() {
        Object ref = eventProcessor_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          eventProcessor_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
/**
 * Resource name of the event processor to deliver events to
 *
 * string event_processor = 4;
 */
public Builder setEventProcessor(
              String value) {
        // null is refused; use clearEventProcessor to reset the field to empty.
        if (value == null) {
    throw new NullPointerException();
  }

        eventProcessor_ = value;
        onChanged();
        return this;
      }
/**
 * Resource name of the event processor to deliver events to
 *
 * string event_processor = 4;
 */
public Builder clearEventProcessor() {

        eventProcessor_ = getDefaultInstance().getEventProcessor();
        onChanged();
        return this;
      }
/**
 * Resource name of the event processor to deliver events to
 *
 * string event_processor = 4;
 */
public Builder setEventProcessorBytes(
              ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Bytes that are not valid UTF-8 are rejected.
  checkByteStringIsUtf8(value);

        eventProcessor_ = value;
        onChanged();
        return this;
      }

      private Any metadata_;

      private SingleFieldBuilder<
          Any, Any.Builder, AnyOrBuilder> metadataBuilder_;
      /**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
@Override
public boolean hasMetadata() {
        return metadataBuilder_ != null || metadata_ != null;
      }
      /**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
@Override
public Any getMetadata() {
        if (metadataBuilder_ == null) {
          return metadata_ == null ? Any.getDefaultInstance() : metadata_;
        } else {
          return metadataBuilder_.getMessage();
        }
      }
      /**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
public Builder setMetadata(Any value) {
        if (metadataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          metadata_ = value;
          onChanged();
        } else {
          metadataBuilder_.setMessage(value);
        }

        return this;
      }
      /**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
public Builder setMetadata(
                Any.Builder builderForValue) {
        if (metadataBuilder_ == null) {
          metadata_ = builderForValue.build();
          onChanged();
        } else {
          metadataBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
public Builder mergeMetadata(Any value) {
        if (metadataBuilder_ == null) {
          // An existing Any is merged with the new one; otherwise the argument is stored as is.
          if (metadata_ != null) {
            metadata_ =
              Any.newBuilder(metadata_).mergeFrom(value).buildPartial();
          } else {
            metadata_ = value;
          }
          onChanged();
        } else {
          metadataBuilder_.mergeFrom(value);
        }
  
        return this;
      }
      /**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
public Builder clearMetadata() {
        if (metadataBuilder_ == null) {
          metadata_ = null;
          onChanged();
        } else {
          metadata_ = null;
          metadataBuilder_ = null;
        }

        return this;
      }
      /**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
public Any.Builder getMetadataBuilder() {
        onChanged();
        return (Any.Builder) getMetadataFieldBuilder().getBuilder();
      }
      /**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
@Override
public AnyOrBuilder getMetadataOrBuilder() {
        if (metadataBuilder_ != null) {
          return metadataBuilder_.getMessageOrBuilder();
        } else {
          return metadata_ == null ?
              Any.getDefaultInstance() : metadata_;
        }
      }
      /**
 * Metadata for application use
 *
 * .google.protobuf.Any metadata = 5;
 */
private SingleFieldBuilder<
          Any, Any.Builder, AnyOrBuilder> 
          getMetadataFieldBuilder() {
        if (metadataBuilder_ == null) {
          metadataBuilder_ = new SingleFieldBuilder<
              Any, Any.Builder, AnyOrBuilder>(
                  getMetadata(),
                  getParentForChildren(),
                  isClean());
          // The nested builder now owns the metadata value; the plain field is nulled.
          metadata_ = null;
        }
        return metadataBuilder_;
      }

      private Transports transports_;

      private SingleFieldBuilder<
          Transports, Transports.Builder, TransportsOrBuilder> transportsBuilder_;
      /**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
@Override
public boolean hasTransports() {
        return transportsBuilder_ != null || transports_ != null;
      }
      /**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
@Override
public Transports getTransports() {
        if (transportsBuilder_ == null) {
          return transports_ == null ? Transports.getDefaultInstance() : transports_;
        } else {
          return transportsBuilder_.getMessage();
        }
      }
      /**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
public Builder setTransports(Transports value) {
        if (transportsBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          transports_ = value;
          onChanged();
        } else {
          transportsBuilder_.setMessage(value);
        }

        return this;
      }
      /**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
public Builder setTransports(
                Transports.Builder builderForValue) {
        if (transportsBuilder_ == null) {
          transports_ = builderForValue.build();
          onChanged();
        } else {
          transportsBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }
      /**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
public Builder mergeTransports(Transports value) {
        if (transportsBuilder_ == null) {
          // Existing transports are merged field by field with the new value, so a topic already
          // set survives a merge with an empty one.
          if (transports_ != null) {
            transports_ =
              Transports.newBuilder(transports_).mergeFrom(value).buildPartial();
          } else {
            transports_ = value;
          }
          onChanged();
        } else {
          transportsBuilder_.mergeFrom(value);
        }
  
        return this;
      }
      /**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
public Builder clearTransports() {
        if (transportsBuilder_ == null) {
          transports_ = null;
          onChanged();
        } else {
          transports_ = null;
          transportsBuilder_ = null;
        }

        return this;
      }
      /**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
public Transports.Builder getTransportsBuilder() {
        onChanged();
        return (Transports.Builder) getTransportsFieldBuilder().getBuilder();
      }
      /**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
@Override
public TransportsOrBuilder getTransportsOrBuilder() {
        if (transportsBuilder_ != null) {
          return transportsBuilder_.getMessageOrBuilder();
        } else {
          return transports_ == null ?
              Transports.getDefaultInstance() : transports_;
        }
      }
      /**
 * Transports metadata for application use.
 *
 * <pre>
 * Supersedes {@link FlowOrBuilder#getPubsubTopic()}
 * </pre>
 *
 * .firebase.eventflow.Flow.Transports transports = 6;
 */
private SingleFieldBuilder<
          Transports, Transports.Builder, TransportsOrBuilder> 
          getTransportsFieldBuilder() {
        if (transportsBuilder_ == null) {
          transportsBuilder_ = new SingleFieldBuilder<
              Transports, Transports.Builder, TransportsOrBuilder>(
                  getTransports(),
                  getParentForChildren(),
                  isClean());
          // The nested builder now owns the transports value; the plain field is nulled.
          transports_ = null;
        }
        return transportsBuilder_;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

    }

 private static final Flow DEFAULT_INSTANCE;
static {
    // The shared default instance has empty strings and unset message fields. It is used as the
    // "not set" value and as the start point for builders.
    DEFAULT_INSTANCE = new Flow();
  }

  public static Flow getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<Flow> PARSER;
static {
    PARSER = new AbstractParser<Flow>() {
      @Override
      public Flow parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each parse makes a fresh message through the stream constructor; a failure carries the
        // partial message inside the exception.
        return new Flow(input, extensionRegistry);
      }
    };
  }

  public static Parser<Flow> parser() {
    return PARSER;
  }

  @Override
  public Parser<Flow> getParserForType() {
    return PARSER;
  }

  @Override
  public Flow getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
