/*
 * Defines four protocol buffer message types with their builders and parsers. The request message
 * bundles a DeliveryToken, an EventContext, a JSON string, a SignedToken and
 * InternalEventMetadata, and the response message declares no fields. DeliveryToken stores its
 * destination as a one-of over a plain string topic or one of three nested messages: Probe,
 * HttpEndpoint and PubsubConfig. Bytes come in through each type's PARSER, whose private stream
 * constructor reads tagged fields and keeps unknown ones, and go out through writeTo, whose byte
 * count getSerializedSize computes and caches. Built messages are immutable, so every edit goes
 * through a Builder that copies its state into a fresh message in buildPartial.
 */
package com.google.eventflow.delivery.v1beta2;

import com.google.api.AnnotationsProto;
import com.google.api.VisibilityProto;
import com.google.eventflow.eventsource.v1beta2.EventsourceFlowProto;
import com.google.events.v1.EventContext;
import com.google.events.v1.EventContextOrBuilder;
import com.google.events.v1.EventsContextProto;
import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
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

/**
 * Holder class that is never instantiated. It nests the message types and owns the descriptor and
 * accessor-table statics that the closing static block fills in. The nested types' getDescriptor
 * and internalGetFieldAccessorTable methods read those statics, so touching any nested type first
 * runs this class's static initializer.
 */
public final class DeliveryProto {

  private DeliveryProto() {}

  /**
   * No extensions are declared at this level, so registering into a lite registry adds nothing.
   */
  public static void registerAllExtensions(ExtensionRegistryLite registry) {}

  /**
   * A full ExtensionRegistry is also an ExtensionRegistryLite. Without the cast, this call would
   * resolve back to this same overload and recurse without end; with the cast it reaches the lite
   * overload.
   */
  public static void registerAllExtensions(ExtensionRegistry registry) {
    registerAllExtensions((ExtensionRegistryLite) registry);
  }

  /**
   * Immutable request message with four optional message fields and one string. A message field is
   * null when absent, which lets the has-methods tell an unset field from one set to its default.
   * The string has no presence: an empty string and an unset field look the same.
   */
  public static final class SendEventRequest extends GeneratedMessage
      implements SendEventRequestOrBuilder {
    private static final long serialVersionUID = 0L;

    /**
     * Used by Builder.buildPartial. The superclass takes what it needs from the builder, and the
     * caller then assigns each field directly.
     */
    private SendEventRequest(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }

    /**
     * Only the string needs a starting value. The message fields stay null, which here means
     * absent.
     */
    private SendEventRequest() {
      jsonEncodedData_ = "";
    }

    /**
     * Base-class hook that returns a blank instance. The parameter exists only to give the method
     * a distinct signature.
     */
    @SuppressWarnings({"unused"})
    @Override
    protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
      return new SendEventRequest();
    }

    /**
     * Returns the fields the parser did not recognize. They are kept so that writeTo can emit them
     * again unchanged and equals can compare them.
     */
    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    /**
     * Reads tags until the input ends (tag 0) or until parseUnknownField reports an end-group tag.
     * Each tag packs the field number and the wire type as (number << 3) | type. So 10, 18, 26, 34
     * and 42 are fields 1 to 5, all length-delimited (type 2). If anything fails, this partly
     * filled object is attached to the exception, so callers can recover what was read before the
     * error.
     */
    private SendEventRequest(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry is rejected before any bytes are consumed.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Unknown fields are collected in a local builder and installed in the finally block, so
      // they are kept even when parsing stops partway.
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            // A zero tag marks the end of the input, and the loop stops.
            case 0:
              done = true;
              continue;
            // Field 1. If token_ already holds a value from an earlier occurrence of the same
            // field number, the new value is merged into it rather than replacing it. Example: a
            // first token with flowName "a" followed by one that sets only consumerProjectNumber 5
            // yields a token carrying both values.
            case 10: {
              DeliveryToken.Builder subBuilder = null;
              if (token_ != null) {
                subBuilder = token_.toBuilder();
              }
              token_ = input.readMessage(
                  DeliveryToken.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(token_);
                token_ = subBuilder.buildPartial();
              }

              continue;
            }
            // Field 2, with the same merge-on-repeat rule as field 1.
            case 18: {
              EventContext.Builder subBuilder = null;
              if (context_ != null) {
                subBuilder = context_.toBuilder();
              }
              context_ = input.readMessage(
                  EventContext.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(context_);
                context_ = subBuilder.buildPartial();
              }

              continue;
            }
            // Field 3. readStringRequireUtf8 throws on bytes that are not valid UTF-8. A repeated
            // occurrence simply overwrites the earlier one, so the last value wins.
            case 26: {
              String s = input.readStringRequireUtf8();

              jsonEncodedData_ = s;
              continue;
            }
            // Field 4, a SignedToken type from the eventsource package, kept apart from token_ in
            // field 1. It is merged on repeat like the other message fields.
            case 34: {
              EventsourceFlowProto.SignedToken.Builder subBuilder = null;
              if (deliveryToken_ != null) {
                subBuilder = deliveryToken_.toBuilder();
              }
              deliveryToken_ = input.readMessage(
                  EventsourceFlowProto.SignedToken.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(deliveryToken_);
                deliveryToken_ = subBuilder.buildPartial();
              }

              continue;
            }
            // Field 5, merged on repeat like fields 1, 2 and 4.
            case 42: {
              EventsourceFlowProto.InternalEventMetadata.Builder subBuilder = null;
              if (internalEventMetadata_ != null) {
                subBuilder = internalEventMetadata_.toBuilder();
              }
              internalEventMetadata_ = input.readMessage(
                  EventsourceFlowProto.InternalEventMetadata.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(internalEventMetadata_);
                internalEventMetadata_ = subBuilder.buildPartial();
              }

              continue;
            }
            // Tags with unrecognized field numbers go into unknownFields. A false return means an
            // end-group tag was read, which ends this message.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              continue;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // The parse error is rethrown with this partial object attached as the unfinished message.
        // Builder.mergeFrom reads that object back out.
        throw e.setUnfinishedMessage(this);
      } catch (UninitializedMessageException e) {
        // Converted to InvalidProtocolBufferException so callers deal with a single checked type,
        // still carrying the partial message.
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
      } catch (IOException e) {
        // A plain I/O failure is wrapped the same way and also carries the partial message.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike. So the object handed out through
        // setUnfinishedMessage also has its unknown fields set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    /**
     * Static access to this message's descriptor, held in an outer-class static. Calling it
     * requires DeliveryProto's static initializer to have run, and the JVM triggers that
     * initializer on first access.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return internal_static_google_eventflow_delivery_v1beta2_SendEventRequest_descriptor;
    }

    /**
     * Reflection table that maps the field names to accessor methods.
     * ensureFieldAccessorsInitialized binds it to this class and its Builder on first use.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_google_eventflow_delivery_v1beta2_SendEventRequest_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SendEventRequest.class, SendEventRequest.Builder.class);
    }

    /**
     * Wire field number for the token. It is also mixed into hashCode.
     */
    public static final int TOKEN_FIELD_NUMBER = 1;
    /**
     * Null means not set. getToken then returns the shared default instance, so readers never see
     * null.
     */
    private DeliveryToken token_;

    /**
     * Presence is tracked by nullness alone.
     */
    @Override
    public boolean hasToken() {
      return token_ != null;
    }

    @Override
    public DeliveryToken getToken() {
      return token_ == null
          ? DeliveryToken.getDefaultInstance() : token_;
    }

    /**
     * A built message has no nested builder, so this just returns the message itself.
     */
    @Override
    public DeliveryTokenOrBuilder getTokenOrBuilder() {
      return getToken();
    }

    public static final int CONTEXT_FIELD_NUMBER = 2;
    /**
     * Field 2. Absent while null, like token_.
     */
    private EventContext context_;

    @Override
    public boolean hasContext() {
      return context_ != null;
    }

    @Override
    public EventContext getContext() {
      return context_ == null
          ? EventContext.getDefaultInstance() : context_;
    }

    @Override
    public EventContextOrBuilder getContextOrBuilder() {
      return getContext();
    }

    /**
     * Wire number of the JSON string field. hashCode mixes it in unconditionally.
     */
    public static final int JSON_ENCODED_DATA_FIELD_NUMBER = 3;
    /**
     * Holds either a String or a ByteString. It is volatile so that a conversion cached by one
     * reading thread is seen whole by others; a race at worst repeats the conversion with an equal
     * result. It starts as "", and the parser stores a String.
     */
    private volatile Object jsonEncodedData_;

    /**
     * If a ByteString is stored, decodes it once as UTF-8 and caches the String in its place, so
     * later calls return directly.
     */
    @Override
    public String getJsonEncodedData() {
      Object ref = jsonEncodedData_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        jsonEncodedData_ = s;
        return s;
      }
    }

    /**
     * The mirror conversion: encodes the String as UTF-8 and caches the bytes. Calling the two
     * getters alternately swaps the cached form each time, and each swap costs one conversion.
     * Example: get "{}" as a String, then as bytes (which converts), then as a String again (which
     * decodes).
     */
    @Override
    public ByteString getJsonEncodedDataBytes() {
      Object ref = jsonEncodedData_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        jsonEncodedData_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int DELIVERY_TOKEN_FIELD_NUMBER = 4;
    /**
     * Field 4, a SignedToken. It is separate from token_, which is a DeliveryToken, even though
     * the two names are alike.
     */
    private EventsourceFlowProto.SignedToken deliveryToken_;

    @Override
    public boolean hasDeliveryToken() {
      return deliveryToken_ != null;
    }

    @Override
    public EventsourceFlowProto.SignedToken getDeliveryToken() {
      return deliveryToken_ == null
          ? EventsourceFlowProto.SignedToken.getDefaultInstance() : deliveryToken_;
    }

    @Override
    public EventsourceFlowProto.SignedTokenOrBuilder getDeliveryTokenOrBuilder() {
      return getDeliveryToken();
    }

    public static final int INTERNAL_EVENT_METADATA_FIELD_NUMBER = 5;
    /**
     * Field 5. Absent while null.
     */
    private EventsourceFlowProto.InternalEventMetadata internalEventMetadata_;

    @Override
    public boolean hasInternalEventMetadata() {
      return internalEventMetadata_ != null;
    }

    @Override
    public EventsourceFlowProto.InternalEventMetadata getInternalEventMetadata() {
      return internalEventMetadata_ == null
          ? EventsourceFlowProto.InternalEventMetadata.getDefaultInstance() : internalEventMetadata_;
    }

    @Override
    public EventsourceFlowProto.InternalEventMetadataOrBuilder getInternalEventMetadataOrBuilder() {
      return getInternalEventMetadata();
    }

    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * No field is required, so there is nothing to check. The first call stores 1, and every call
     * returns true.
     */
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

    /**
     * Emits the fields in ascending field number, skipping null messages and an empty string so
     * that defaults cost no bytes. It then appends the retained unknown fields. Any change here
     * must be matched in getSerializedSize, which computes the same byte count in advance.
     */
    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      if (token_ != null) {
        output.writeMessage(1, getToken());
      }
      if (context_ != null) {
        output.writeMessage(2, getContext());
      }
      // isStringEmpty accepts either stored form, String or ByteString, so no conversion happens
      // just to test for emptiness.
      if (!GeneratedMessage.isStringEmpty(jsonEncodedData_)) {
        GeneratedMessage.writeString(output, 3, jsonEncodedData_);
      }
      if (deliveryToken_ != null) {
        output.writeMessage(4, getDeliveryToken());
      }
      if (internalEventMetadata_ != null) {
        output.writeMessage(5, getInternalEventMetadata());
      }
      // Unknown fields come last, after all known fields, which keeps a parsed message's
      // unrecognized data when it is written back out.
      unknownFields.writeTo(output);
    }

    /**
     * Cached in memoizedSize, where -1 means not yet computed. Caching is correct because the
     * message cannot change after construction. Each present message field costs a tag, a length
     * prefix and its body. Example: a token whose own size is 10 adds 1 + 1 + 10 = 12 bytes.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      if (token_ != null) {
        size += CodedOutputStream
          .computeMessageSize(1, getToken());
      }
      if (context_ != null) {
        size += CodedOutputStream
          .computeMessageSize(2, getContext());
      }
      // For the string, "ab" at field 3 adds 1 tag byte, 1 length byte and 2 data bytes, 4 bytes
      // in all.
      if (!GeneratedMessage.isStringEmpty(jsonEncodedData_)) {
        size += GeneratedMessage.computeStringSize(3, jsonEncodedData_);
      }
      if (deliveryToken_ != null) {
        size += CodedOutputStream
          .computeMessageSize(4, getDeliveryToken());
      }
      if (internalEventMetadata_ != null) {
        size += CodedOutputStream
          .computeMessageSize(5, getInternalEventMetadata());
      }
      size += unknownFields.getSerializedSize();
      // Stored so that repeated calls from writers and from enclosing messages do not walk the
      // fields again.
      memoizedSize = size;
      return size;
    }

    /**
     * Compares presence and then value for each message field, then the string, then the unknown
     * fields. An object of any other class is passed to the base implementation rather than
     * rejected outright.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof SendEventRequest)) {
        return super.equals(obj);
      }
      SendEventRequest other = (SendEventRequest) obj;

      // Presence must match. So an unset token differs from one explicitly set to the default
      // instance, even though getToken returns equal values for both.
      if (hasToken() != other.hasToken()) return false;
      if (hasToken()) {
        if (!getToken()
            .equals(other.getToken())) return false;
      }
      if (hasContext() != other.hasContext()) return false;
      if (hasContext()) {
        if (!getContext()
            .equals(other.getContext())) return false;
      }
      // The string has no presence, so only its text is compared. getJsonEncodedData turns
      // whichever form is stored into a String first.
      if (!getJsonEncodedData()
          .equals(other.getJsonEncodedData())) return false;
      if (hasDeliveryToken() != other.hasDeliveryToken()) return false;
      if (hasDeliveryToken()) {
        if (!getDeliveryToken()
            .equals(other.getDeliveryToken())) return false;
      }
      if (hasInternalEventMetadata() != other.hasInternalEventMetadata()) return false;
      if (hasInternalEventMetadata()) {
        if (!getInternalEventMetadata()
            .equals(other.getInternalEventMetadata())) return false;
      }
      // Unknown fields count as well, so two requests that differ only in unrecognized data are
      // not equal.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Starts from the descriptor's hash, then for each present field mixes in its number and then
     * its value's hash, and ends with the unknown fields. The result is cached in
     * memoizedHashCode, with 0 meaning not computed, so a hash that really is 0 is simply
     * recomputed on each call. Fields count on the same presence terms as in equals, so equal
     * messages get equal hashes.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasToken()) {
        hash = (37 * hash) + TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getToken().hashCode();
      }
      if (hasContext()) {
        hash = (37 * hash) + CONTEXT_FIELD_NUMBER;
        hash = (53 * hash) + getContext().hashCode();
      }
      // The string is mixed in even when empty, matching equals, which compares it in all cases.
      hash = (37 * hash) + JSON_ENCODED_DATA_FIELD_NUMBER;
      hash = (53 * hash) + getJsonEncodedData().hashCode();
      if (hasDeliveryToken()) {
        hash = (37 * hash) + DELIVERY_TOKEN_FIELD_NUMBER;
        hash = (53 * hash) + getDeliveryToken().hashCode();
      }
      if (hasInternalEventMetadata()) {
        hash = (37 * hash) + INTERNAL_EVENT_METADATA_FIELD_NUMBER;
        hash = (53 * hash) + getInternalEventMetadata().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Every parseFrom overload delegates to PARSER. The ByteBuffer, ByteString and byte-array
     * forms signal malformed input with InvalidProtocolBufferException.
     */
    public static SendEventRequest parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SendEventRequest parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SendEventRequest parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SendEventRequest parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SendEventRequest parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SendEventRequest parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream forms go through parseWithIOException, so a read failure in the underlying stream
     * reaches the caller as an IOException.
     */
    public static SendEventRequest parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static SendEventRequest parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes. This allows several messages
     * written one after another to be read back from one stream.
     */
    public static SendEventRequest parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static SendEventRequest parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static SendEventRequest parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static SendEventRequest parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Same as the static newBuilder: a fresh, empty builder.
     */
    @Override
    public SendEventRequest.Builder newBuilderForType() { return newBuilder(); }

    /**
     * Goes through DEFAULT_INSTANCE.toBuilder, which for the default instance skips the merge and
     * returns an empty builder.
     */
    public static SendEventRequest.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Starts from an empty builder and merges the prototype in. Because mergeFrom ignores absent
     * messages and empty strings, the copy ends up holding the same values as the prototype.
     */
    public static SendEventRequest.Builder newBuilder(SendEventRequest prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * The identity check avoids a pointless merge when copying the all-default instance.
     */
    @Override
    public SendEventRequest.Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new SendEventRequest.Builder() : new SendEventRequest.Builder().mergeFrom(this);
    }

    /**
     * Used when this message is edited as a field of an enclosing builder. The parent is then
     * notified when this builder changes.
     */
    @Override
    protected SendEventRequest.Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      SendEventRequest.Builder builder = new SendEventRequest.Builder(parent);
      return builder;
    }

    /**
     * Mutable counterpart of SendEventRequest, with no locking of its own. Each message field can
     * live in one of two places: a plain value (token_) or, once a nested builder has been
     * requested, a SingleFieldBuilder (tokenBuilder_) that owns it. Only one of each pair holds
     * the value at a time, and every accessor checks the nested builder first.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<SendEventRequest.Builder> implements SendEventRequestOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return internal_static_google_eventflow_delivery_v1beta2_SendEventRequest_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return internal_static_google_eventflow_delivery_v1beta2_SendEventRequest_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                SendEventRequest.class, SendEventRequest.Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      /**
       * Constructor for a builder nested in a parent builder. Changes here are reported to the
       * parent through the base class, so the parent knows its state changed.
       */
      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (SendEventRequest.alwaysUseFieldBuilders) {
        }
      }

      /**
       * Resets every field to its unset state and drops any nested builders. A later
       * getTokenBuilder therefore starts from the default value rather than from stale content.
       */
      @Override
      public SendEventRequest.Builder clear() {
        super.clear();
        if (tokenBuilder_ == null) {
          token_ = null;
        } else {
          token_ = null;
          tokenBuilder_ = null;
        }
        if (contextBuilder_ == null) {
          context_ = null;
        } else {
          context_ = null;
          contextBuilder_ = null;
        }
        jsonEncodedData_ = "";

        if (deliveryTokenBuilder_ == null) {
          deliveryToken_ = null;
        } else {
          deliveryToken_ = null;
          deliveryTokenBuilder_ = null;
        }
        if (internalEventMetadataBuilder_ == null) {
          internalEventMetadata_ = null;
        } else {
          internalEventMetadata_ = null;
          internalEventMetadataBuilder_ = null;
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return internal_static_google_eventflow_delivery_v1beta2_SendEventRequest_descriptor;
      }

      /**
       * The default instance of the message type, which is also what an absent nested field reads
       * as.
       */
      @Override
      public SendEventRequest getDefaultInstanceForType() {
        return SendEventRequest.getDefaultInstance();
      }

      /**
       * isInitialized always returns true for this type, so build never throws for missing fields.
       * It differs from buildPartial only by that check.
       */
      @Override
      public SendEventRequest build() {
        SendEventRequest result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies references into a new message. Plain values are immutable messages and Strings or
       * ByteStrings, so they can be shared; fields owned by a nested builder are built fresh. The
       * builder remains usable afterwards, and assigning new values to it later does not alter the
       * returned message.
       */
      @Override
      public SendEventRequest buildPartial() {
        SendEventRequest result = new SendEventRequest(this);
        if (tokenBuilder_ == null) {
          result.token_ = token_;
        } else {
          result.token_ = tokenBuilder_.build();
        }
        if (contextBuilder_ == null) {
          result.context_ = context_;
        } else {
          result.context_ = contextBuilder_.build();
        }
        result.jsonEncodedData_ = jsonEncodedData_;
        if (deliveryTokenBuilder_ == null) {
          result.deliveryToken_ = deliveryToken_;
        } else {
          result.deliveryToken_ = deliveryTokenBuilder_.build();
        }
        if (internalEventMetadataBuilder_ == null) {
          result.internalEventMetadata_ = internalEventMetadata_;
        } else {
          result.internalEventMetadata_ = internalEventMetadataBuilder_.build();
        }
        onBuilt();
        return result;
      }


      /**
       * A message of the same type takes the typed merge. Any other Message is handed to the base
       * class's reflective merge.
       */
      @Override
      public SendEventRequest.Builder mergeFrom(Message other) {
        if (other instanceof SendEventRequest) {
          return mergeFrom((SendEventRequest)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * A message field present in other is merged into ours recursively rather than replaced. The
       * string replaces ours only when other's is non-empty, so a merge can never clear a value.
       * Example: ours holds "{}" and other holds "", and the result keeps "{}". Merging the
       * default instance returns at once.
       */
      public SendEventRequest.Builder mergeFrom(SendEventRequest other) {
        if (other == SendEventRequest.getDefaultInstance()) return this;
        if (other.hasToken()) {
          mergeToken(other.getToken());
        }
        if (other.hasContext()) {
          mergeContext(other.getContext());
        }
        if (!other.getJsonEncodedData().isEmpty()) {
          // Copies the stored object as it is, String or ByteString, without converting it.
          jsonEncodedData_ = other.jsonEncodedData_;
          onChanged();
        }
        if (other.hasDeliveryToken()) {
          mergeDeliveryToken(other.getDeliveryToken());
        }
        if (other.hasInternalEventMetadata()) {
          mergeInternalEventMetadata(other.getInternalEventMetadata());
        }
        // Other's unknown fields are merged into ours rather than replacing them.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Nothing is required, so a builder is complete at every point.
       */
      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Parses a whole message first and then merges it into this builder. If parsing fails, the
       * finally block still merges whatever was read before the error, taken from the exception,
       * and only then rethrows. After a failure the builder is therefore left partly updated, not
       * unchanged.
       */
      @Override
      public SendEventRequest.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        SendEventRequest parsedMessage = null;
        try {
          parsedMessage =
              SendEventRequest.PARSER.parsePartialFrom(
                  input,
                  extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage =
              (SendEventRequest) e.getUnfinishedMessage();
          // unwrapIOException rethrows the underlying IOException when the parse error was caused
          // by one; otherwise it rethrows the parse error itself.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      /**
       * Plain storage for field 1. It is used until getTokenFieldBuilder moves the value into
       * tokenBuilder_ and sets this field to null.
       */
      private DeliveryToken token_;
      /**
       * Created lazily. Once non-null it is the only holder of the field's value, until clear or
       * clearToken drops it.
       */
      private SingleFieldBuilder<
          DeliveryToken, DeliveryToken.Builder, DeliveryTokenOrBuilder> tokenBuilder_;

      /**
       * Returns true as soon as a nested builder exists, even if nothing was set in it. So calling
       * getTokenBuilder alone marks the token as present, and the next build produces an empty
       * token rather than no token.
       */
      @Override
      public boolean hasToken() {
        return tokenBuilder_ != null || token_ != null;
      }

      /**
       * Reads the nested builder's current message when one exists. Otherwise it reads the plain
       * value, falling back to the default instance.
       */
      @Override
      public DeliveryToken getToken() {
        if (tokenBuilder_ == null) {
          return token_ == null ? DeliveryToken.getDefaultInstance() : token_;
        } else {
          return tokenBuilder_.getMessage();
        }
      }

      /**
       * Replaces the whole value. When a nested builder exists, the value goes into that builder
       * so it remains the only holder of the field.
       */
      public SendEventRequest.Builder setToken(DeliveryToken value) {
        if (tokenBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          token_ = value;
          onChanged();
        } else {
          tokenBuilder_.setMessage(value);
        }

        return this;
      }

      /**
       * Builds the given builder immediately. Later changes to builderForValue do not reach this
       * request.
       */
      public SendEventRequest.Builder setToken(
          DeliveryToken.Builder builderForValue) {
        if (tokenBuilder_ == null) {
          token_ = builderForValue.build();
          onChanged();
        } else {
          tokenBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }

      /**
       * With no current value, the argument is adopted as it is. Otherwise the current value is
       * copied into a new builder, the argument is merged on top, and the result replaces the
       * value. Example: current flowName "a" merged with an argument setting consumerProjectNumber
       * 7 keeps both; an argument with flowName "b" would replace "a", since non-empty strings
       * win.
       */
      public SendEventRequest.Builder mergeToken(DeliveryToken value) {
        if (tokenBuilder_ == null) {
          if (token_ != null) {
            token_ =
              DeliveryToken.newBuilder(token_).mergeFrom(value).buildPartial();
          } else {
            token_ = value;
          }
          onChanged();
        } else {
          tokenBuilder_.mergeFrom(value);
        }
        return this;
      }

      /**
       * Dropping tokenBuilder_ along with token_ means a later getTokenBuilder starts from the
       * default value, not from the cleared content.
       */
      public SendEventRequest.Builder clearToken() {
        if (tokenBuilder_ == null) {
          token_ = null;
          onChanged();
        } else {
          token_ = null;
          tokenBuilder_ = null;
        }

        return this;
      }

      /**
       * Returns a live nested builder: edits made through it show up in this builder's getToken
       * and in the next build. Any current value is moved into the nested builder first, and the
       * field counts as present from then on.
       */
      public DeliveryToken.Builder getTokenBuilder() {

        onChanged();
        return getTokenFieldBuilder().getBuilder();
      }

      /**
       * Read-only view of the field that avoids building the nested value when a nested builder
       * exists.
       */
      @Override
      public DeliveryTokenOrBuilder getTokenOrBuilder() {
        if (tokenBuilder_ != null) {
          return tokenBuilder_.getMessageOrBuilder();
        } else {
          return token_ == null ?
              DeliveryToken.getDefaultInstance() : token_;
        }
      }

      /**
       * On first use, creates the nested builder seeded with the current value (or the default)
       * and registers this builder as its parent, so edits made through it are reported here.
       */
      private SingleFieldBuilder<
          DeliveryToken, DeliveryToken.Builder, DeliveryTokenOrBuilder>
          getTokenFieldBuilder() {
        if (tokenBuilder_ == null) {
          tokenBuilder_ = new SingleFieldBuilder<>(
              getToken(),
              getParentForChildren(),
              isClean());
          // Keeps the rule that only one of token_ and tokenBuilder_ holds the value.
          token_ = null;
        }
        return tokenBuilder_;
      }

      /**
       * Plain storage for field 2. It is managed exactly like token_, together with
       * contextBuilder_.
       */
      private EventContext context_;
      private SingleFieldBuilder<
          EventContext, EventContext.Builder, EventContextOrBuilder> contextBuilder_;

      /**
       * As for the token: a nested builder alone marks the context as present.
       */
      @Override
      public boolean hasContext() {
        return contextBuilder_ != null || context_ != null;
      }

      @Override
      public EventContext getContext() {
        if (contextBuilder_ == null) {
          return context_ == null ? EventContext.getDefaultInstance() : context_;
        } else {
          return contextBuilder_.getMessage();
        }
      }

      /**
       * Whole-value replacement for field 2. It is routed into contextBuilder_ when that builder
       * exists.
       */
      public SendEventRequest.Builder setContext(EventContext value) {
        if (contextBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          context_ = value;
          onChanged();
        } else {
          contextBuilder_.setMessage(value);
        }

        return this;
      }

      /**
       * Builds the argument now, so later edits to builderForValue are not seen here.
       */
      public SendEventRequest.Builder setContext(
          EventContext.Builder builderForValue) {
        if (contextBuilder_ == null) {
          context_ = builderForValue.build();
          onChanged();
        } else {
          contextBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }

      /**
       * Merges into an existing context through a copy, or adopts the argument when none is held.
       */
      public SendEventRequest.Builder mergeContext(EventContext value) {
        if (contextBuilder_ == null) {
          if (context_ != null) {
            context_ =
              EventContext.newBuilder(context_).mergeFrom(value).buildPartial();
          } else {
            context_ = value;
          }
          onChanged();
        } else {
          contextBuilder_.mergeFrom(value);
        }
        return this;
      }

      /**
       * Clears the value and discards the nested builder, so the next getContextBuilder starts
       * from the default.
       */
      public SendEventRequest.Builder clearContext() {
        if (contextBuilder_ == null) {
          context_ = null;
          onChanged();
        } else {
          context_ = null;
          contextBuilder_ = null;
        }

        return this;
      }

      /**
       * Live nested builder for field 2. Requesting it marks the context as present.
       */
      public EventContext.Builder getContextBuilder() {

        onChanged();
        return getContextFieldBuilder().getBuilder();
      }

      @Override
      public EventContextOrBuilder getContextOrBuilder() {
        if (contextBuilder_ != null) {
          return contextBuilder_.getMessageOrBuilder();
        } else {
          return context_ == null ?
              EventContext.getDefaultInstance() : context_;
        }
      }

      /**
       * Moves the current context, or the default, into a new nested builder and sets the plain
       * field to null.
       */
      private SingleFieldBuilder<
          EventContext, EventContext.Builder, EventContextOrBuilder>
          getContextFieldBuilder() {
        if (contextBuilder_ == null) {
          contextBuilder_ = new SingleFieldBuilder<>(
              getContext(),
              getParentForChildren(),
              isClean());
          context_ = null;
        }
        return contextBuilder_;
      }

      /**
       * Same String-or-ByteString storage as in the message, starting empty.
       */
      private Object jsonEncodedData_ = "";

      /**
       * Decodes stored bytes once and caches the String.
       */
      @Override
      public String getJsonEncodedData() {
        Object ref = jsonEncodedData_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          jsonEncodedData_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * Encodes a stored String once and caches the bytes.
       */
      @Override
      public ByteString getJsonEncodedDataBytes() {
        Object ref = jsonEncodedData_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          jsonEncodedData_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Null is rejected. The empty string is accepted but means unset, so it will not be written
       * to the wire.
       */
      public SendEventRequest.Builder setJsonEncodedData(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }

        jsonEncodedData_ = value;
        onChanged();
        return this;
      }

      /**
       * Restores the default instance's value, the empty string.
       */
      public SendEventRequest.Builder clearJsonEncodedData() {

        jsonEncodedData_ = getDefaultInstance().getJsonEncodedData();
        onChanged();
        return this;
      }

      /**
       * checkByteStringIsUtf8 throws on invalid UTF-8, so the stored bytes can be decoded later.
       * They are stored as given, without conversion.
       */
      public SendEventRequest.Builder setJsonEncodedDataBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        jsonEncodedData_ = value;
        onChanged();
        return this;
      }

      /**
       * Plain storage for field 4, the SignedToken. It is managed together with
       * deliveryTokenBuilder_ under the same two-holder rule as token_.
       */
      private EventsourceFlowProto.SignedToken deliveryToken_;
      private SingleFieldBuilder<
          EventsourceFlowProto.SignedToken, EventsourceFlowProto.SignedToken.Builder, EventsourceFlowProto.SignedTokenOrBuilder> deliveryTokenBuilder_;

      /**
       * A nested builder alone counts as presence here too.
       */
      @Override
      public boolean hasDeliveryToken() {
        return deliveryTokenBuilder_ != null || deliveryToken_ != null;
      }

      @Override
      public EventsourceFlowProto.SignedToken getDeliveryToken() {
        if (deliveryTokenBuilder_ == null) {
          return deliveryToken_ == null ? EventsourceFlowProto.SignedToken.getDefaultInstance() : deliveryToken_;
        } else {
          return deliveryTokenBuilder_.getMessage();
        }
      }

      /**
       * Replaces field 4 entirely, going through deliveryTokenBuilder_ when it exists.
       */
      public SendEventRequest.Builder setDeliveryToken(EventsourceFlowProto.SignedToken value) {
        if (deliveryTokenBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          deliveryToken_ = value;
          onChanged();
        } else {
          deliveryTokenBuilder_.setMessage(value);
        }

        return this;
      }

      /**
       * Takes a snapshot of the given builder through build().
       */
      public SendEventRequest.Builder setDeliveryToken(
          EventsourceFlowProto.SignedToken.Builder builderForValue) {
        if (deliveryTokenBuilder_ == null) {
          deliveryToken_ = builderForValue.build();
          onChanged();
        } else {
          deliveryTokenBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }

      /**
       * Merges into a held SignedToken through a fresh builder copy, or adopts the argument when
       * the field is unset.
       */
      public SendEventRequest.Builder mergeDeliveryToken(EventsourceFlowProto.SignedToken value) {
        if (deliveryTokenBuilder_ == null) {
          if (deliveryToken_ != null) {
            deliveryToken_ =
              EventsourceFlowProto.SignedToken.newBuilder(deliveryToken_).mergeFrom(value).buildPartial();
          } else {
            deliveryToken_ = value;
          }
          onChanged();
        } else {
          deliveryTokenBuilder_.mergeFrom(value);
        }

        return this;
      }

      /**
       * Clears field 4 and drops its nested builder.
       */
      public SendEventRequest.Builder clearDeliveryToken() {
        if (deliveryTokenBuilder_ == null) {
          deliveryToken_ = null;
          onChanged();
        } else {
          deliveryToken_ = null;
          deliveryTokenBuilder_ = null;
        }

        return this;
      }

      /**
       * Live nested builder for field 4. Requesting it marks the field as present.
       */
      public EventsourceFlowProto.SignedToken.Builder getDeliveryTokenBuilder() {

        onChanged();
        return getDeliveryTokenFieldBuilder().getBuilder();
      }

      @Override
      public EventsourceFlowProto.SignedTokenOrBuilder getDeliveryTokenOrBuilder() {
        if (deliveryTokenBuilder_ != null) {
          return deliveryTokenBuilder_.getMessageOrBuilder();
        } else {
          return deliveryToken_ == null ?
              EventsourceFlowProto.SignedToken.getDefaultInstance() : deliveryToken_;
        }
      }

      /**
       * Seeds the nested builder from the current SignedToken or its default and sets the plain
       * field to null.
       */
      private SingleFieldBuilder<
          EventsourceFlowProto.SignedToken, EventsourceFlowProto.SignedToken.Builder, EventsourceFlowProto.SignedTokenOrBuilder>
          getDeliveryTokenFieldBuilder() {
        if (deliveryTokenBuilder_ == null) {
          deliveryTokenBuilder_ = new SingleFieldBuilder<>(
              getDeliveryToken(),
              getParentForChildren(),
              isClean());
          deliveryToken_ = null;
        }
        return deliveryTokenBuilder_;
      }

      /**
       * Plain storage for field 5. It is managed together with internalEventMetadataBuilder_ under
       * the same rules as the other message fields.
       */
      private EventsourceFlowProto.InternalEventMetadata internalEventMetadata_;
      private SingleFieldBuilder<
          EventsourceFlowProto.InternalEventMetadata, EventsourceFlowProto.InternalEventMetadata.Builder, EventsourceFlowProto.InternalEventMetadataOrBuilder> internalEventMetadataBuilder_;

      /**
       * True once a nested builder exists or a value is held.
       */
      @Override
      public boolean hasInternalEventMetadata() {
        return internalEventMetadataBuilder_ != null || internalEventMetadata_ != null;
      }

      @Override
      public EventsourceFlowProto.InternalEventMetadata getInternalEventMetadata() {
        if (internalEventMetadataBuilder_ == null) {
          return internalEventMetadata_ == null ? EventsourceFlowProto.InternalEventMetadata.getDefaultInstance() : internalEventMetadata_;
        } else {
          return internalEventMetadataBuilder_.getMessage();
        }
      }

      /**
       * Whole-value replacement for field 5.
       */
      public SendEventRequest.Builder setInternalEventMetadata(EventsourceFlowProto.InternalEventMetadata value) {
        if (internalEventMetadataBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          internalEventMetadata_ = value;
          onChanged();
        } else {
          internalEventMetadataBuilder_.setMessage(value);
        }

        return this;
      }

      /**
       * Builds the argument at once. Later edits to it are not seen here.
       */
      public SendEventRequest.Builder setInternalEventMetadata(
          EventsourceFlowProto.InternalEventMetadata.Builder builderForValue) {
        if (internalEventMetadataBuilder_ == null) {
          internalEventMetadata_ = builderForValue.build();
          onChanged();
        } else {
          internalEventMetadataBuilder_.setMessage(builderForValue.build());
        }

        return this;
      }

      /**
       * Same merge rules as mergeToken, applied to field 5.
       */
      public SendEventRequest.Builder mergeInternalEventMetadata(EventsourceFlowProto.InternalEventMetadata value) {
        if (internalEventMetadataBuilder_ == null) {
          if (internalEventMetadata_ != null) {
            internalEventMetadata_ =
              EventsourceFlowProto.InternalEventMetadata.newBuilder(internalEventMetadata_).mergeFrom(value).buildPartial();
          } else {
            internalEventMetadata_ = value;
          }
          onChanged();
        } else {
          internalEventMetadataBuilder_.mergeFrom(value);
        }

        return this;
      }

      /**
       * Clears field 5 and discards its nested builder.
       */
      public SendEventRequest.Builder clearInternalEventMetadata() {
        if (internalEventMetadataBuilder_ == null) {
          internalEventMetadata_ = null;
          onChanged();
        } else {
          internalEventMetadata_ = null;
          internalEventMetadataBuilder_ = null;
        }

        return this;
      }

      /**
       * Live nested builder for field 5. Requesting it marks the field as present.
       */
      public EventsourceFlowProto.InternalEventMetadata.Builder getInternalEventMetadataBuilder() {

        onChanged();
        return getInternalEventMetadataFieldBuilder().getBuilder();
      }

      @Override
      public EventsourceFlowProto.InternalEventMetadataOrBuilder getInternalEventMetadataOrBuilder() {
        if (internalEventMetadataBuilder_ != null) {
          return internalEventMetadataBuilder_.getMessageOrBuilder();
        } else {
          return internalEventMetadata_ == null ?
              EventsourceFlowProto.InternalEventMetadata.getDefaultInstance() : internalEventMetadata_;
        }
      }

      /**
       * Moves the current metadata, or the default, into a new nested builder and sets the plain
       * field to null.
       */
      private SingleFieldBuilder<
          EventsourceFlowProto.InternalEventMetadata, EventsourceFlowProto.InternalEventMetadata.Builder, EventsourceFlowProto.InternalEventMetadataOrBuilder>
          getInternalEventMetadataFieldBuilder() {
        if (internalEventMetadataBuilder_ == null) {
          internalEventMetadataBuilder_ = new SingleFieldBuilder<>(
              getInternalEventMetadata(),
              getParentForChildren(),
              isClean());
          internalEventMetadata_ = null;
        }
        return internalEventMetadataBuilder_;
      }

      /**
       * Replaces, rather than merges, the unknown fields. It narrows the return type to this
       * Builder for chaining.
       */
      @Override
      public final SendEventRequest.Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

    }


    /**
     * Shared all-default message. It is returned by getters for absent fields and used by
     * newBuilder; identity checks against it let toBuilder and mergeFrom skip work.
     */
    private static final SendEventRequest DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SendEventRequest();
    }

    public static SendEventRequest getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * The one parser for this type. parsePartialFrom runs the stream constructor, and the
     * AbstractParser base supplies the byte-array, ByteString, ByteBuffer and delimited entry
     * points that the parseFrom methods call.
     */
    private static final Parser<SendEventRequest>
        PARSER = new AbstractParser<SendEventRequest>() {
      @Override
      public SendEventRequest parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new SendEventRequest(input, extensionRegistry);
      }
    };

    /**
     * Exposed so that other messages can read this type as a nested field. DeliveryToken.parser()
     * is used in the same way inside this class.
     */
    public static Parser<SendEventRequest> parser() {
      return PARSER;
    }

    @Override
    public Parser<SendEventRequest> getParserForType() {
      return PARSER;
    }

    @Override
    public SendEventRequest getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Message with no declared fields. It still carries whatever unknown fields it is parsed with or
   * given, so its encoded form is empty unless such data is present.
   */
  public static final class SendEventResponse extends GeneratedMessage
      implements SendEventResponseOrBuilder {
    private static final long serialVersionUID = 0L;

    private SendEventResponse(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }

    private SendEventResponse() {
    }

    @SuppressWarnings({"unused"})
    @Override
    protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
      return new SendEventResponse();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    /**
     * With no field numbers defined, every non-zero tag goes to unknownFields.
     */
    private SendEventResponse(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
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
            case 0:
              done = true;
              continue;
            // Each tag, whatever its number, is kept as unknown data.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              continue;
            }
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
        // Installed on both success and failure, as in the request's constructor.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    public static final Descriptors.Descriptor
        getDescriptor() {
      return internal_static_google_eventflow_delivery_v1beta2_SendEventResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_google_eventflow_delivery_v1beta2_SendEventResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SendEventResponse.class, SendEventResponse.Builder.class);
    }

    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * There is nothing to check, so the result is true and is cached on the first call.
     */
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

    /**
     * Only the retained unknown fields are written. A freshly built response serializes to zero
     * bytes.
     */
    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      unknownFields.writeTo(output);
    }

    /**
     * The size is the unknown fields' size alone, 0 for a fresh response, cached after the first
     * call.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Two responses are equal exactly when their unknown fields match.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof SendEventResponse)) {
        return super.equals(obj);
      }
      SendEventResponse other = (SendEventResponse) obj;

      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Only the descriptor hash and the unknown fields contribute. All fresh responses therefore
     * share one hash.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * Parses bytes into a response. Every non-zero tag becomes an unknown field.
     */
    public static SendEventResponse parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SendEventResponse parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SendEventResponse parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SendEventResponse parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SendEventResponse parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SendEventResponse parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream forms report read failures as IOException, like the request's.
     */
    public static SendEventResponse parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static SendEventResponse parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static SendEventResponse parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static SendEventResponse parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static SendEventResponse parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static SendEventResponse parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public SendEventResponse.Builder newBuilderForType() { return newBuilder(); }

    public static SendEventResponse.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype's unknown fields into a new builder.
     */
    public static SendEventResponse.Builder newBuilder(SendEventResponse prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Returns an empty builder for the default instance and a merged copy for any other instance.
     */
    @Override
    public SendEventResponse.Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new SendEventResponse.Builder() : new SendEventResponse.Builder().mergeFrom(this);
    }

    @Override
    protected SendEventResponse.Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      SendEventResponse.Builder builder = new SendEventResponse.Builder(parent);
      return builder;
    }

    /**
     * Builder whose only state is the unknown fields kept by the base class.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<SendEventResponse.Builder> implements SendEventResponseOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return internal_static_google_eventflow_delivery_v1beta2_SendEventResponse_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return internal_static_google_eventflow_delivery_v1beta2_SendEventResponse_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                SendEventResponse.class, SendEventResponse.Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (SendEventResponse.alwaysUseFieldBuilders) {
        }
      }

      /**
       * Only the base-class state, the unknown fields, needs resetting.
       */
      @Override
      public SendEventResponse.Builder clear() {
        super.clear();
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return internal_static_google_eventflow_delivery_v1beta2_SendEventResponse_descriptor;
      }

      @Override
      public SendEventResponse getDefaultInstanceForType() {
        return SendEventResponse.getDefaultInstance();
      }

      @Override
      public SendEventResponse build() {
        SendEventResponse result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Creates the response from this builder's base-class state; there are no fields to copy.
       */
      @Override
      public SendEventResponse buildPartial() {
        SendEventResponse result = new SendEventResponse(this);
        onBuilt();
        return result;
      }


      @Override
      public SendEventResponse.Builder mergeFrom(Message other) {
        if (other instanceof SendEventResponse) {
          return mergeFrom((SendEventResponse)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merging only combines unknown fields. The default instance is skipped.
       */
      public SendEventResponse.Builder mergeFrom(SendEventResponse other) {
        if (other == SendEventResponse.getDefaultInstance()) return this;
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Same partial-merge-on-failure behavior as the request builder: data read before an error
       * is merged before the exception propagates.
       */
      @Override
      public SendEventResponse.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        SendEventResponse parsedMessage = null;
        try {
          parsedMessage =
              SendEventResponse.PARSER.parsePartialFrom(
                  input,
                  extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage =
              (SendEventResponse) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }

      @Override
      public final SendEventResponse.Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }
    }


    /**
     * Shared empty response.
     */
    private static final SendEventResponse DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SendEventResponse();
    }

    public static SendEventResponse getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Parser that runs the stream constructor above.
     */
    private static final Parser<SendEventResponse>
        PARSER = new AbstractParser<SendEventResponse>() {
      @Override
      public SendEventResponse parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new SendEventResponse(input, extensionRegistry);
      }
    };

    public static Parser<SendEventResponse> parser() {
      return PARSER;
    }

    @Override
    public Parser<SendEventResponse> getParserForType() {
      return PARSER;
    }

    @Override
    public SendEventResponse getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Message naming a delivery destination plus three plain fields. Fields 1, 2, 5 and 7 share one
   * slot as a one-of: destinationCase_ records which member is set (0 for none), and destination_
   * holds its value, a String or ByteString for case 1 or the nested message for the others.
   * Fields 3, 4 and 6 are independent: two strings and a signed 64-bit number.
   */
  public static final class DeliveryToken extends GeneratedMessage
      implements DeliveryTokenOrBuilder {
    private static final long serialVersionUID = 0L;

    private DeliveryToken(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }

    /**
     * Only the two plain strings need starting values. The one-of starts at case 0 through its
     * field initializer, and the number starts at 0.
     */
    private DeliveryToken() {
      flowName_ = "";
      routingPubsubTopic_ = "";
    }

    @SuppressWarnings({"unused"})
    @Override
    protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
      return new DeliveryToken();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return unknownFields;
    }

    /**
     * Tag map: 10 is field 1 (string), 18 is field 2, 26 is field 3, 32 is field 4 as a varint
     * (wire type 0), 42 is field 5, 50 is field 6 and 58 is field 7. Unknown tags are kept, and
     * errors attach the partial token to the exception.
     */
    private DeliveryToken(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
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
            case 0:
              done = true;
              continue;
            // A string member replaces whatever one-of member came before; strings are never
            // merged. Example: field 5 followed by field 1 on the wire leaves only the string, in
            // case 1.
            case 10: {
              String s = input.readStringRequireUtf8();
              destinationCase_ = 1;
              destination_ = s;
              continue;
            }
            // A Probe is merged only into an earlier Probe. If the one-of currently holds a
            // different member, that member is discarded. Example: field 5 followed by field 2
            // leaves case 2 holding only the probe.
            case 18: {
              Probe.Builder subBuilder = null;
              if (destinationCase_ == 2) {
                subBuilder = ((Probe) destination_).toBuilder();
              }
              destination_ =
                  input.readMessage(Probe.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((Probe) destination_);
                destination_ = subBuilder.buildPartial();
              }
              // The case is updated after the value is stored, so the merge check above still sees
              // the previous case.
              destinationCase_ = 2;
              continue;
            }
            // Field 3. Read as UTF-8; a later occurrence overwrites an earlier one.
            case 26: {
              String s = input.readStringRequireUtf8();

              flowName_ = s;
              continue;
            }
            // readInt64 decodes a varint as a signed 64-bit value. Negative numbers occupy ten
            // bytes on the wire.
            case 32: {

              consumerProjectNumber_ = input.readInt64();
              continue;
            }
            // Field 5, an HttpEndpoint. It is merged only into an earlier HttpEndpoint in the
            // one-of.
            case 42: {
              HttpEndpoint.Builder subBuilder = null;
              if (destinationCase_ == 5) {
                subBuilder = ((HttpEndpoint) destination_).toBuilder();
              }
              destination_ =
                  input.readMessage(HttpEndpoint.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((HttpEndpoint) destination_);
                destination_ = subBuilder.buildPartial();
              }
              destinationCase_ = 5;
              continue;
            }
            // Field 6. It is a plain string, independent of the one-of string topic in field 1.
            case 50: {
              String s = input.readStringRequireUtf8();

              routingPubsubTopic_ = s;
              continue;
            }
            // Field 7, a PubsubConfig. It is merged only into an earlier PubsubConfig in the
            // one-of.
            case 58: {
              PubsubConfig.Builder subBuilder = null;
              if (destinationCase_ == 7) {
                subBuilder = ((PubsubConfig) destination_).toBuilder();
              }
              destination_ =
                  input.readMessage(PubsubConfig.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((PubsubConfig) destination_);
                destination_ = subBuilder.buildPartial();
              }
              destinationCase_ = 7;
              continue;
            }
            // Unrecognized tags are kept. A false return means an end-group tag was read, which
            // ends this message.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              continue;
            }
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
        // Unknown fields are installed on both the success and the failure path.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }

    /**
     * Descriptor of this type, read from the outer-class static set by the closing static block.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_descriptor;
    }

    /**
     * Binds the reflection table to DeliveryToken and its Builder on first use.
     */
    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              DeliveryToken.class, DeliveryToken.Builder.class);
    }

    /**
     * Nested message with a single string at field 1. It is the value stored in DeliveryToken's
     * one-of for case 5.
     */
    public static final class HttpEndpoint extends GeneratedMessage
        implements HttpEndpointOrBuilder {
      private static final long serialVersionUID = 0L;

      private HttpEndpoint(GeneratedMessage.Builder<?> builder) {
        super(builder);
      }

      /**
       * The string starts empty, which is also the unset state.
       */
      private HttpEndpoint() {
        targetUri_ = "";
      }

      @SuppressWarnings({"unused"})
      @Override
      protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
        return new HttpEndpoint();
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
      }

      /**
       * Reads field 1 (tag 10) as UTF-8 and keeps every other tag as unknown data. A repeated
       * field 1 overwrites the earlier value.
       */
      private HttpEndpoint(
          CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        this();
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
              case 0:
                done = true;
                continue;
              // The last occurrence of field 1 wins.
              case 10: {
                String s = input.readStringRequireUtf8();

                targetUri_ = s;
                continue;
              }
              // An end-group tag makes parseUnknownField return false, which stops the loop.
              default: {
                if (!parseUnknownField(
                    input, unknownFields, extensionRegistry, tag)) {
                  done = true;
                }
                continue;
              }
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
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      }

      /**
       * This descriptor is entry 0 of DeliveryToken's nested types, looked up in the closing
       * static block.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_HttpEndpoint_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_HttpEndpoint_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                HttpEndpoint.class, HttpEndpoint.Builder.class);
      }

      /**
       * Wire number of targetUri, also used in hashCode.
       */
      public static final int TARGET_URI_FIELD_NUMBER = 1;
      /**
       * Holds a String or a ByteString, with the same lazy conversion and caching as the request's
       * string field.
       */
      private volatile Object targetUri_;

      /**
       * Decodes stored bytes once and caches the resulting String.
       */
      @Override
      public String getTargetUri() {
        Object ref = targetUri_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          targetUri_ = s;
          return s;
        }
      }

      /**
       * Encodes a stored String once and caches the bytes.
       */
      @Override
      public ByteString getTargetUriBytes() {
        Object ref = targetUri_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8((String) ref);
          targetUri_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Cache for isInitialized: -1 means not yet computed and 1 means true.
       */
      private byte memoizedIsInitialized = -1;

      /**
       * No required fields, so the first call stores 1 and returns true.
       */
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

      /**
       * Writes field 1 only when it is non-empty, then appends the unknown fields. An endpoint
       * with an empty URI and no unknown data serializes to zero bytes.
       */
      @Override
      public void writeTo(CodedOutputStream output)
          throws IOException {
        if (!GeneratedMessage.isStringEmpty(targetUri_)) {
          GeneratedMessage.writeString(output, 1, targetUri_);
        }
        unknownFields.writeTo(output);
      }

      /**
       * Must agree with writeTo. Example: a 20-character ASCII URI costs 1 tag byte, 1 length byte
       * and 20 data bytes, 22 in all. The result is cached in memoizedSize.
       */
      @Override
      public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
          return size;
        }

        size = 0;
        if (!GeneratedMessage.isStringEmpty(targetUri_)) {
          size += GeneratedMessage.computeStringSize(1, targetUri_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
      }

      /**
       * Compares the URI text and the unknown fields. An object of another class goes to the base
       * implementation.
       */
      @Override
      public boolean equals(Object obj) {
        if (obj == this) {
         return true;
        }
        if (!(obj instanceof HttpEndpoint)) {
          return super.equals(obj);
        }
        HttpEndpoint other = (HttpEndpoint) obj;

        if (!getTargetUri()
            .equals(other.getTargetUri())) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
      }

      /**
       * Mixes in the descriptor, the field number and the URI's hash, then the unknown fields. The
       * result is cached, with 0 meaning not computed.
       */
      @Override
      public int hashCode() {
        if (memoizedHashCode != 0) {
          return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + TARGET_URI_FIELD_NUMBER;
        hash = (53 * hash) + getTargetUri().hashCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
      }

      /**
       * Each overload delegates to PARSER, as for the other types.
       */
      public static HttpEndpoint parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static HttpEndpoint parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static HttpEndpoint parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static HttpEndpoint parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static HttpEndpoint parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static HttpEndpoint parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      /**
       * Stream read failures reach the caller as IOException.
       */
      public static HttpEndpoint parseFrom(InputStream input)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input);
      }
      public static HttpEndpoint parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input, extensionRegistry);
      }
      /**
       * Reads one length-prefixed endpoint from a stream that may hold several messages in a row.
       */
      public static HttpEndpoint parseDelimitedFrom(InputStream input)
          throws IOException {
        return GeneratedMessage
            .parseDelimitedWithIOException(PARSER, input);
      }
      public static HttpEndpoint parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessage
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }
      public static HttpEndpoint parseFrom(
          CodedInputStream input)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input);
      }
      public static HttpEndpoint parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public HttpEndpoint.Builder newBuilderForType() { return newBuilder(); }

      /**
       * An empty builder, obtained through the default instance.
       */
      public static HttpEndpoint.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * Empty builder plus a merge, so an empty URI in the prototype leaves the builder's URI
       * empty as well.
       */
      public static HttpEndpoint.Builder newBuilder(HttpEndpoint prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Returns an empty builder for the default instance and a merged copy otherwise.
       */
      @Override
      public HttpEndpoint.Builder toBuilder() {
        return this == DEFAULT_INSTANCE
            ? new HttpEndpoint.Builder() : new HttpEndpoint.Builder().mergeFrom(this);
      }

      /**
       * Builder attached to a parent builder, which is notified when it changes.
       */
      @Override
      protected HttpEndpoint.Builder newBuilderForType(
          GeneratedMessage.BuilderParent parent) {
        HttpEndpoint.Builder builder = new HttpEndpoint.Builder(parent);
        return builder;
      }

      /**
       * Mutable counterpart of HttpEndpoint, holding one String-or-ByteString field.
       */
      public static final class Builder extends
          GeneratedMessage.Builder<HttpEndpoint.Builder> implements HttpEndpointOrBuilder {
        public static final Descriptors.Descriptor
            getDescriptor() {
          return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_HttpEndpoint_descriptor;
        }

        @Override
        protected FieldAccessorTable
            internalGetFieldAccessorTable() {
          return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_HttpEndpoint_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                  HttpEndpoint.class, HttpEndpoint.Builder.class);
        }

        private Builder() {
          maybeForceBuilderInitialization();
        }

        private Builder(
            GeneratedMessage.BuilderParent parent) {
          super(parent);
          maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
          if (HttpEndpoint.alwaysUseFieldBuilders) {
          }
        }

        /**
         * Resets the URI to empty along with the base-class state.
         */
        @Override
        public HttpEndpoint.Builder clear() {
          super.clear();
          targetUri_ = "";

          return this;
        }

        @Override
        public Descriptors.Descriptor
            getDescriptorForType() {
          return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_HttpEndpoint_descriptor;
        }

        @Override
        public HttpEndpoint getDefaultInstanceForType() {
          return HttpEndpoint.getDefaultInstance();
        }

        /**
         * isInitialized is always true here, so this never throws for missing fields.
         */
        @Override
        public HttpEndpoint build() {
          HttpEndpoint result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        /**
         * Copies the stored URI object, in whichever form it is held, into a new message.
         */
        @Override
        public HttpEndpoint buildPartial() {
          HttpEndpoint result = new HttpEndpoint(this);
          result.targetUri_ = targetUri_;
          onBuilt();
          return result;
        }


        /**
         * A message of the same type takes the typed merge; any other Message takes the base
         * class's reflective merge.
         */
        @Override
        public HttpEndpoint.Builder mergeFrom(Message other) {
          if (other instanceof HttpEndpoint) {
            return mergeFrom((HttpEndpoint)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }

        /**
         * An empty URI in other leaves ours unchanged, so merging cannot clear the value. Merging
         * the default instance returns at once.
         */
        public HttpEndpoint.Builder mergeFrom(HttpEndpoint other) {
          if (other == HttpEndpoint.getDefaultInstance()) return this;
          // Tests emptiness on the decoded String, then copies the raw stored object.
          if (!other.getTargetUri().isEmpty()) {
            targetUri_ = other.targetUri_;
            onChanged();
          }
          this.mergeUnknownFields(other.unknownFields);
          onChanged();
          return this;
        }

        @Override
        public final boolean isInitialized() {
          return true;
        }

        /**
         * Merges data parsed before an error into this builder before rethrowing, so the builder
         * can be partly updated after a failure.
         */
        @Override
        public HttpEndpoint.Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          HttpEndpoint parsedMessage = null;
          try {
            parsedMessage =
                HttpEndpoint.PARSER.parsePartialFrom(
                    input,
                    extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            // The partly read endpoint is taken from the exception so the finally block can merge
            // it.
            parsedMessage =
                (HttpEndpoint) e.getUnfinishedMessage();
            throw e.unwrapIOException();
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }

        /**
         * Starts empty and is not volatile, unlike the message's copy.
         */
        private Object targetUri_ = "";

        /**
         * Decodes a ByteString once and caches the String.
         */
        @Override
        public String getTargetUri() {
          Object ref = targetUri_;
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            targetUri_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }

        /**
         * Encodes a String once and caches the bytes.
         */
        @Override
        public ByteString getTargetUriBytes() {
          Object ref = targetUri_;
          if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            targetUri_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        /**
         * Null throws. The empty string is allowed and means unset.
         */
        public HttpEndpoint.Builder setTargetUri(
            String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          targetUri_ = value;
          onChanged();
          return this;
        }

        /**
         * Restores the default value, the empty string.
         */
        public HttpEndpoint.Builder clearTargetUri() {

          targetUri_ = getDefaultInstance().getTargetUri();
          onChanged();
          return this;
        }

        /**
         * Null throws, and invalid UTF-8 throws before anything is stored.
         */
        public HttpEndpoint.Builder setTargetUriBytes(
            ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          targetUri_ = value;
          onChanged();
          return this;
        }
        /**
         * Replaces the unknown fields and returns this builder for chaining.
         */
        @Override
        public final HttpEndpoint.Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
          return super.setUnknownFields(unknownFields);
        }

      }


      /**
       * Shared all-default endpoint. It is returned by DeliveryToken.getHttpEndpoint whenever case
       * 5 is not active.
       */
      private static final HttpEndpoint DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new HttpEndpoint();
      }

      public static HttpEndpoint getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Parser used both by the static parseFrom methods and by DeliveryToken's parser for field
       * 5.
       */
      private static final Parser<HttpEndpoint>
          PARSER = new AbstractParser<HttpEndpoint>() {
        @Override
        public HttpEndpoint parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new HttpEndpoint(input, extensionRegistry);
        }
      };

      public static Parser<HttpEndpoint> parser() {
        return PARSER;
      }

      @Override
      public Parser<HttpEndpoint> getParserForType() {
        return PARSER;
      }

      @Override
      public HttpEndpoint getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
      }

    }

    /**
     * Nested message holding one string id at field 1. It is the value stored in DeliveryToken's
     * one-of for case 2.
     */
    public static final class Probe extends GeneratedMessage
        implements ProbeOrBuilder {
      private static final long serialVersionUID = 0L;

      private Probe(GeneratedMessage.Builder<?> builder) {
        super(builder);
      }

      /**
       * The id starts empty, the unset state.
       */
      private Probe() {
        probeId_ = "";
      }

      @SuppressWarnings({"unused"})
      @Override
      protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
        return new Probe();
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
      }

      /**
       * Reads field 1 (tag 10) as UTF-8. Other tags are kept as unknown data, and a repeated field
       * 1 overwrites the earlier value.
       */
      private Probe(
          CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        this();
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
              case 0:
                done = true;
                continue;
              // Last occurrence wins.
              case 10: {
                String s = input.readStringRequireUtf8();

                probeId_ = s;
                continue;
              }
              default: {
                if (!parseUnknownField(
                    input, unknownFields, extensionRegistry, tag)) {
                  done = true;
                }
                continue;
              }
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
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      }

      public static final Descriptors.Descriptor
          getDescriptor() {
        return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_Probe_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_Probe_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                Probe.class, Probe.Builder.class);
      }

      /**
       * Wire number of the id, also mixed into hashCode.
       */
      public static final int PROBE_ID_FIELD_NUMBER = 1;
      /**
       * Holds a String or a ByteString and is volatile, with conversions cached as they happen.
       */
      private volatile Object probeId_;

      /**
       * Decodes once and caches the String form.
       */
      @Override
      public String getProbeId() {
        Object ref = probeId_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          probeId_ = s;
          return s;
        }
      }

      /**
       * Encodes once and caches the byte form.
       */
      @Override
      public ByteString getProbeIdBytes() {
        Object ref = probeId_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8((String) ref);
          probeId_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Cache for isInitialized: -1 means not yet computed and 1 means true.
       */
      private byte memoizedIsInitialized = -1;

      /**
       * Nothing is required, so the result is true, cached after the first call.
       */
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

      /**
       * Skips an empty id, then writes the unknown fields. An empty probe still takes space inside
       * DeliveryToken, because the one-of writes its tag and a zero length.
       */
      @Override
      public void writeTo(CodedOutputStream output)
          throws IOException {
        if (!GeneratedMessage.isStringEmpty(probeId_)) {
          GeneratedMessage.writeString(output, 1, probeId_);
        }
        unknownFields.writeTo(output);
      }

      /**
       * Cached in memoizedSize. Example: the id "p1" gives 1 + 1 + 2 = 4 bytes.
       */
      @Override
      public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
          return size;
        }

        size = 0;
        if (!GeneratedMessage.isStringEmpty(probeId_)) {
          size += GeneratedMessage.computeStringSize(1, probeId_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
      }

      /**
       * Equal when the id text and the unknown fields match.
       */
      @Override
      public boolean equals(Object obj) {
        if (obj == this) {
         return true;
        }
        if (!(obj instanceof Probe)) {
          return super.equals(obj);
        }
        Probe other = (Probe) obj;

        if (!getProbeId()
            .equals(other.getProbeId())) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
      }

      /**
       * Descriptor, field number, id hash and unknown fields, cached with 0 meaning not computed.
       */
      @Override
      public int hashCode() {
        if (memoizedHashCode != 0) {
          return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + PROBE_ID_FIELD_NUMBER;
        hash = (53 * hash) + getProbeId().hashCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
      }

      /**
       * Delegates to PARSER like every other parseFrom.
       */
      public static Probe parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static Probe parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static Probe parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static Probe parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static Probe parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static Probe parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static Probe parseFrom(InputStream input)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input);
      }
      public static Probe parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input, extensionRegistry);
      }
      /**
       * Reads a length prefix, then the probe itself.
       */
      public static Probe parseDelimitedFrom(InputStream input)
          throws IOException {
        return GeneratedMessage
            .parseDelimitedWithIOException(PARSER, input);
      }
      public static Probe parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessage
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }
      public static Probe parseFrom(
          CodedInputStream input)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input);
      }
      public static Probe parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public Probe.Builder newBuilderForType() { return newBuilder(); }

      /**
       * An empty builder, obtained through the default instance.
       */
      public static Probe.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * Copies the prototype into a fresh builder by merging.
       */
      public static Probe.Builder newBuilder(Probe prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Returns an empty builder for the default instance and a merged copy otherwise.
       */
      @Override
      public Probe.Builder toBuilder() {
        return this == DEFAULT_INSTANCE
            ? new Probe.Builder() : new Probe.Builder().mergeFrom(this);
      }

      @Override
      protected Probe.Builder newBuilderForType(
          GeneratedMessage.BuilderParent parent) {
        Probe.Builder builder = new Probe.Builder(parent);
        return builder;
      }

      /**
       * Mutable counterpart of Probe.
       */
      public static final class Builder extends
          GeneratedMessage.Builder<Probe.Builder> implements ProbeOrBuilder {
        public static final Descriptors.Descriptor
            getDescriptor() {
          return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_Probe_descriptor;
        }

        @Override
        protected FieldAccessorTable
            internalGetFieldAccessorTable() {
          return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_Probe_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                  Probe.class, Probe.Builder.class);
        }

        private Builder() {
          maybeForceBuilderInitialization();
        }

        private Builder(
            GeneratedMessage.BuilderParent parent) {
          super(parent);
          maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
          if (Probe.alwaysUseFieldBuilders) {
          }
        }

        /**
         * Resets the id to empty.
         */
        @Override
        public Probe.Builder clear() {
          super.clear();
          probeId_ = "";

          return this;
        }

        @Override
        public Descriptors.Descriptor
            getDescriptorForType() {
          return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_Probe_descriptor;
        }

        @Override
        public Probe getDefaultInstanceForType() {
          return Probe.getDefaultInstance();
        }

        /**
         * Never throws for missing fields, since isInitialized is always true here.
         */
        @Override
        public Probe build() {
          Probe result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        /**
         * Copies the stored id object into a new Probe.
         */
        @Override
        public Probe buildPartial() {
          Probe result = new Probe(this);
          result.probeId_ = probeId_;
          onBuilt();
          return result;
        }


        @Override
        public Probe.Builder mergeFrom(Message other) {
          if (other instanceof Probe) {
            return mergeFrom((Probe)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }

        /**
         * A non-empty id in other replaces ours and an empty one is ignored, so a merge never
         * clears the id.
         */
        public Probe.Builder mergeFrom(Probe other) {
          if (other == Probe.getDefaultInstance()) return this;
          if (!other.getProbeId().isEmpty()) {
            probeId_ = other.probeId_;
            onChanged();
          }
          this.mergeUnknownFields(other.unknownFields);
          onChanged();
          return this;
        }

        @Override
        public final boolean isInitialized() {
          return true;
        }

        /**
         * Data read before a parse error is merged before the error propagates.
         */
        @Override
        public Probe.Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          Probe parsedMessage = null;
          try {
            parsedMessage =
                Probe.PARSER.parsePartialFrom(
                    input,
                    extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage =
                (Probe) e.getUnfinishedMessage();
            throw e.unwrapIOException();
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }

        /**
         * Starts empty.
         */
        private Object probeId_ = "";

        @Override
        public String getProbeId() {
          Object ref = probeId_;
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            probeId_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }

        @Override
        public ByteString getProbeIdBytes() {
          Object ref = probeId_;
          if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            probeId_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        /**
         * Null throws, while an empty string is accepted and means unset.
         */
        public Probe.Builder setProbeId(
            String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          probeId_ = value;
          onChanged();
          return this;
        }

        /**
         * Restores the empty default.
         */
        public Probe.Builder clearProbeId() {

          probeId_ = getDefaultInstance().getProbeId();
          onChanged();
          return this;
        }

        /**
         * Validates UTF-8 before storing, so invalid bytes leave the id unchanged.
         */
        public Probe.Builder setProbeIdBytes(
            ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          probeId_ = value;
          onChanged();
          return this;
        }
        /**
         * Replaces the unknown fields and returns this builder for chaining.
         */
        @Override
        public final Probe.Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
          return super.setUnknownFields(unknownFields);
        }

      }


      /**
       * Shared empty probe. It is returned by getProbe whenever case 2 is not active.
       */
      private static final Probe DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new Probe();
      }

      public static Probe getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Parser that DeliveryToken also uses for field 2.
       */
      private static final Parser<Probe>
          PARSER = new AbstractParser<Probe>() {
        @Override
        public Probe parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new Probe(input, extensionRegistry);
        }
      };

      public static Parser<Probe> parser() {
        return PARSER;
      }

      @Override
      public Parser<Probe> getParserForType() {
        return PARSER;
      }

      @Override
      public Probe getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
      }

    }

    /**
     * Nested message with one string topic at field 1. It fills DeliveryToken's one-of as case 7,
     * which is distinct from the bare string topic of case 1.
     */
    public static final class PubsubConfig extends GeneratedMessage
        implements PubsubConfigOrBuilder {
      private static final long serialVersionUID = 0L;

      private PubsubConfig(GeneratedMessage.Builder<?> builder) {
        super(builder);
      }

      /**
       * The topic starts empty.
       */
      private PubsubConfig() {
        topic_ = "";
      }

      @SuppressWarnings({"unused"})
      @Override
      protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
        return new PubsubConfig();
      }

      @Override
      public final UnknownFieldSet getUnknownFields() {
        return unknownFields;
      }

      /**
       * Reads field 1 (tag 10) as UTF-8. Other tags become unknown data, and the last field 1
       * wins.
       */
      private PubsubConfig(
          CodedInputStream input, ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        this();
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
              case 0:
                done = true;
                continue;
              // A repeated occurrence overwrites the earlier one.
              case 10: {
                String s = input.readStringRequireUtf8();

                topic_ = s;
                continue;
              }
              default: {
                if (!parseUnknownField(
                    input, unknownFields, extensionRegistry, tag)) {
                  done = true;
                }
                continue;
              }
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
          this.unknownFields = unknownFields.build();
          makeExtensionsImmutable();
        }
      }

      public static final Descriptors.Descriptor
          getDescriptor() {
        return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_PubsubConfig_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_PubsubConfig_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                PubsubConfig.class, PubsubConfig.Builder.class);
      }

      /**
       * Wire number of the topic, also used in hashCode.
       */
      public static final int TOPIC_FIELD_NUMBER = 1;
      /**
       * Holds a String or a ByteString and is volatile, with lazy conversion caching.
       */
      private volatile Object topic_;

      /**
       * Decodes once and caches the String.
       */
      @Override
      public String getTopic() {
        Object ref = topic_;
        if (ref instanceof String) {
          return (String) ref;
        } else {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          topic_ = s;
          return s;
        }
      }

      /**
       * Encodes once and caches the bytes.
       */
      @Override
      public ByteString getTopicBytes() {
        Object ref = topic_;
        if (ref instanceof String) {
          ByteString b =
              ByteString.copyFromUtf8((String) ref);
          topic_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Cache for isInitialized: -1 means not yet computed and 1 means true.
       */
      private byte memoizedIsInitialized = -1;

      /**
       * No checks are needed, so the result is true and is cached.
       */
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

      /**
       * Writes the topic only when it is non-empty, followed by the unknown fields.
       */
      @Override
      public void writeTo(CodedOutputStream output)
          throws IOException {
        if (!GeneratedMessage.isStringEmpty(topic_)) {
          GeneratedMessage.writeString(output, 1, topic_);
        }
        unknownFields.writeTo(output);
      }

      /**
       * Must match writeTo. A topic of n ASCII characters (with n below 128) costs n + 2 bytes.
       * Cached after the first call.
       */
      @Override
      public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) {
          return size;
        }

        size = 0;
        if (!GeneratedMessage.isStringEmpty(topic_)) {
          size += GeneratedMessage.computeStringSize(1, topic_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
      }

      /**
       * Compares the topic text and the unknown fields.
       */
      @Override
      public boolean equals(Object obj) {
        if (obj == this) {
         return true;
        }
        if (!(obj instanceof PubsubConfig)) {
          return super.equals(obj);
        }
        PubsubConfig other = (PubsubConfig) obj;

        if (!getTopic()
            .equals(other.getTopic())) return false;
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
      }

      /**
       * Mixes the descriptor, field number, topic hash and unknown fields, with the usual cache.
       */
      @Override
      public int hashCode() {
        if (memoizedHashCode != 0) {
          return memoizedHashCode;
        }
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + TOPIC_FIELD_NUMBER;
        hash = (53 * hash) + getTopic().hashCode();
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
      }

      /**
       * Delegates to PARSER.
       */
      public static PubsubConfig parseFrom(
          ByteBuffer data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static PubsubConfig parseFrom(
          ByteBuffer data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static PubsubConfig parseFrom(
          ByteString data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static PubsubConfig parseFrom(
          ByteString data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      public static PubsubConfig parseFrom(byte[] data)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
      }
      public static PubsubConfig parseFrom(
          byte[] data,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
      }
      /**
       * Stream variants report read failures as IOException.
       */
      public static PubsubConfig parseFrom(InputStream input)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input);
      }
      public static PubsubConfig parseFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input, extensionRegistry);
      }
      /**
       * Length-prefixed read of a single PubsubConfig.
       */
      public static PubsubConfig parseDelimitedFrom(InputStream input)
          throws IOException {
        return GeneratedMessage
            .parseDelimitedWithIOException(PARSER, input);
      }
      public static PubsubConfig parseDelimitedFrom(
          InputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessage
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
      }
      public static PubsubConfig parseFrom(
          CodedInputStream input)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input);
      }
      public static PubsubConfig parseFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input, extensionRegistry);
      }

      @Override
      public PubsubConfig.Builder newBuilderForType() { return newBuilder(); }

      /**
       * An empty builder, obtained through the default instance.
       */
      public static PubsubConfig.Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
      }

      /**
       * Copies the prototype through a merge.
       */
      public static PubsubConfig.Builder newBuilder(PubsubConfig prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
      }

      /**
       * Returns an empty builder for the default instance and a merged copy otherwise.
       */
      @Override
      public PubsubConfig.Builder toBuilder() {
        return this == DEFAULT_INSTANCE
            ? new PubsubConfig.Builder() : new PubsubConfig.Builder().mergeFrom(this);
      }

      @Override
      protected PubsubConfig.Builder newBuilderForType(
          GeneratedMessage.BuilderParent parent) {
        PubsubConfig.Builder builder = new PubsubConfig.Builder(parent);
        return builder;
      }

      /**
       * Mutable counterpart of PubsubConfig.
       */
      public static final class Builder extends
          GeneratedMessage.Builder<PubsubConfig.Builder> implements PubsubConfigOrBuilder {
        public static final Descriptors.Descriptor
            getDescriptor() {
          return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_PubsubConfig_descriptor;
        }

        @Override
        protected FieldAccessorTable
            internalGetFieldAccessorTable() {
          return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_PubsubConfig_fieldAccessorTable
              .ensureFieldAccessorsInitialized(
                  PubsubConfig.class, PubsubConfig.Builder.class);
        }

        private Builder() {
          maybeForceBuilderInitialization();
        }

        private Builder(
            GeneratedMessage.BuilderParent parent) {
          super(parent);
          maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
          if (PubsubConfig.alwaysUseFieldBuilders) {
          }
        }

        /**
         * Resets the topic to empty.
         */
        @Override
        public PubsubConfig.Builder clear() {
          super.clear();
          topic_ = "";

          return this;
        }

        @Override
        public Descriptors.Descriptor
            getDescriptorForType() {
          return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_PubsubConfig_descriptor;
        }

        @Override
        public PubsubConfig getDefaultInstanceForType() {
          return PubsubConfig.getDefaultInstance();
        }

        /**
         * Never throws for missing fields.
         */
        @Override
        public PubsubConfig build() {
          PubsubConfig result = buildPartial();
          if (!result.isInitialized()) {
            throw newUninitializedMessageException(result);
          }
          return result;
        }

        /**
         * Copies the stored topic object into a new message.
         */
        @Override
        public PubsubConfig buildPartial() {
          PubsubConfig result = new PubsubConfig(this);
          result.topic_ = topic_;
          onBuilt();
          return result;
        }


        @Override
        public PubsubConfig.Builder mergeFrom(Message other) {
          if (other instanceof PubsubConfig) {
            return mergeFrom((PubsubConfig)other);
          } else {
            super.mergeFrom(other);
            return this;
          }
        }

        /**
         * Only a non-empty topic in other overwrites ours.
         */
        public PubsubConfig.Builder mergeFrom(PubsubConfig other) {
          if (other == PubsubConfig.getDefaultInstance()) return this;
          if (!other.getTopic().isEmpty()) {
            topic_ = other.topic_;
            onChanged();
          }
          this.mergeUnknownFields(other.unknownFields);
          onChanged();
          return this;
        }

        @Override
        public final boolean isInitialized() {
          return true;
        }

        /**
         * Merges data parsed before a failure, then rethrows.
         */
        @Override
        public PubsubConfig.Builder mergeFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
          PubsubConfig parsedMessage = null;
          try {
            parsedMessage =
                PubsubConfig.PARSER.parsePartialFrom(
                    input,
                    extensionRegistry);
          } catch (InvalidProtocolBufferException e) {
            parsedMessage =
                (PubsubConfig) e.getUnfinishedMessage();
            throw e.unwrapIOException();
          } finally {
            if (parsedMessage != null) {
              mergeFrom(parsedMessage);
            }
          }
          return this;
        }

        /**
         * Starts empty.
         */
        private Object topic_ = "";

        @Override
        public String getTopic() {
          Object ref = topic_;
          if (!(ref instanceof String)) {
            ByteString bs = (ByteString) ref;
            String s = bs.toStringUtf8();
            topic_ = s;
            return s;
          } else {
            return (String) ref;
          }
        }

        @Override
        public ByteString getTopicBytes() {
          Object ref = topic_;
          if (ref instanceof String) {
            ByteString b = ByteString.copyFromUtf8((String) ref);
            topic_ = b;
            return b;
          } else {
            return (ByteString) ref;
          }
        }

        /**
         * Null throws, while empty is accepted and means unset.
         */
        public PubsubConfig.Builder setTopic(
            String value) {
          if (value == null) {
            throw new NullPointerException();
          }

          topic_ = value;
          onChanged();
          return this;
        }

        /**
         * Restores the empty default.
         */
        public PubsubConfig.Builder clearTopic() {

          topic_ = getDefaultInstance().getTopic();
          onChanged();
          return this;
        }

        /**
         * Rejects null and invalid UTF-8 before storing anything.
         */
        public PubsubConfig.Builder setTopicBytes(
            ByteString value) {
          if (value == null) {
            throw new NullPointerException();
          }
          checkByteStringIsUtf8(value);

          topic_ = value;
          onChanged();
          return this;
        }
        @Override
        public final PubsubConfig.Builder setUnknownFields(
            final UnknownFieldSet unknownFields) {
          return super.setUnknownFields(unknownFields);
        }

      }


      /**
       * Shared empty config. It is returned by getExternalPubsubTopic whenever case 7 is not
       * active.
       */
      private static final PubsubConfig DEFAULT_INSTANCE;
      static {
        DEFAULT_INSTANCE = new PubsubConfig();
      }

      public static PubsubConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
      }

      /**
       * Parser that DeliveryToken uses for field 7.
       */
      private static final Parser<PubsubConfig>
          PARSER = new AbstractParser<PubsubConfig>() {
        @Override
        public PubsubConfig parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new PubsubConfig(input, extensionRegistry);
        }
      };

      public static Parser<PubsubConfig> parser() {
        return PARSER;
      }

      @Override
      public Parser<PubsubConfig> getParserForType() {
        return PARSER;
      }

      @Override
      public PubsubConfig getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
      }

    }

    /**
     * Names the one-of member currently set. Each constant's number equals the field number of
     * that member, and DESTINATION_NOT_SET is 0.
     */
    public enum DestinationCase
       implements Internal.EnumLite, AbstractMessageLite.InternalOneOfEnum {
      PUBSUB_TOPIC(1),
      PROBE(2),
      HTTP_ENDPOINT(5),
      EXTERNAL_PUBSUB_TOPIC(7),
      DESTINATION_NOT_SET(0);
      /**
       * The field number this constant stands for, returned by getNumber.
       */
      private final int value;
      private DestinationCase(int value) {
        this.value = value;
      }
      /**
       * Returns null for any number other than 0, 1, 2, 5 and 7. The case fields in this class are
       * only ever assigned those values, so getDestinationCase does not return null.
       */
      public static DestinationCase forNumber(int value) {
        switch (value) {
          case 1: return PUBSUB_TOPIC;
          case 2: return PROBE;
          case 5: return HTTP_ENDPOINT;
          case 7: return EXTERNAL_PUBSUB_TOPIC;
          case 0: return DESTINATION_NOT_SET;
          default: return null;
        }
      }
      @Override
      public int getNumber() {
        return this.value;
      }
    }

    /**
     * Turns the stored case number into its enum constant.
     */
    @Override
    public DestinationCase
        getDestinationCase() {
      return DestinationCase.forNumber(
          destinationCase_);
    }

    /**
     * The active member's field number, or 0 when none is set. Switching members replaces
     * destination_ wholesale.
     */
    private int destinationCase_ = 0;
    /**
     * Its type depends on destinationCase_: a String or ByteString for 1, a Probe for 2, an
     * HttpEndpoint for 5 and a PubsubConfig for 7. It is read only after checking the case.
     */
    private Object destination_;
    /**
     * Field number of the bare string topic. It doubles as the case value for that member.
     */
    public static final int PUBSUB_TOPIC_FIELD_NUMBER = 1;
    @Override
    public boolean hasPubsubTopic() {
      return destinationCase_ == 1;
    }
    /**
     * When case 1 is not set, returns "" without touching destination_. When it is set, a
     * ByteString is decoded, and the String is cached only while the case is still 1, so a value
     * of another member is never overwritten.
     */
    @Override
    public String getPubsubTopic() {
      Object ref = "";
      if (destinationCase_ == 1) {
        ref = destination_;
      }
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (destinationCase_ == 1) {
          destination_ = s;
        }
        return s;
      }
    }
    /**
     * Same case guard as getPubsubTopic, in the other direction. When case 1 is unset, it returns
     * the bytes of "" and caches nothing.
     */
    @Override
    public ByteString getPubsubTopicBytes() {
      Object ref = "";
      if (destinationCase_ == 1) {
        ref = destination_;
      }
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        if (destinationCase_ == 1) {
          destination_ = b;
        }
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Field number of the Probe member and also its case value.
     */
    public static final int PROBE_FIELD_NUMBER = 2;
    @Override
    public boolean hasProbe() {
      return destinationCase_ == 2;
    }
    /**
     * The cast relies on the case check just above. Asking for a member that is not set yields its
     * default instance, never null.
     */
    @Override
    public Probe getProbe() {
      if (destinationCase_ == 2) {
        return (Probe) destination_;
      }
      return Probe.getDefaultInstance();
    }
    /**
     * A built token has no nested builders, so this returns the Probe itself or the default.
     */
    @Override
    public ProbeOrBuilder getProbeOrBuilder() {
      if (destinationCase_ == 2) {
        return (Probe) destination_;
      }
      return Probe.getDefaultInstance();
    }

    /**
     * Field number and case value of the HttpEndpoint member.
     */
    public static final int HTTP_ENDPOINT_FIELD_NUMBER = 5;
    @Override
    public boolean hasHttpEndpoint() {
      return destinationCase_ == 5;
    }
    /**
     * Returns the held endpoint only while case 5 is active, and the default otherwise.
     */
    @Override
    public HttpEndpoint getHttpEndpoint() {
      if (destinationCase_ == 5) {
        return (HttpEndpoint) destination_;
      }
      return HttpEndpoint.getDefaultInstance();
    }
    @Override
    public HttpEndpointOrBuilder getHttpEndpointOrBuilder() {
      if (destinationCase_ == 5) {
        return (HttpEndpoint) destination_;
      }
      return HttpEndpoint.getDefaultInstance();
    }

    /**
     * Field number and case value of the PubsubConfig member.
     */
    public static final int EXTERNAL_PUBSUB_TOPIC_FIELD_NUMBER = 7;
    @Override
    public boolean hasExternalPubsubTopic() {
      return destinationCase_ == 7;
    }
    /**
     * Case 7 holds a PubsubConfig message, not a string. The default is returned while another
     * member is set.
     */
    @Override
    public PubsubConfig getExternalPubsubTopic() {
      if (destinationCase_ == 7) {
        return (PubsubConfig) destination_;
      }
      return PubsubConfig.getDefaultInstance();
    }
    @Override
    public PubsubConfigOrBuilder getExternalPubsubTopicOrBuilder() {
      if (destinationCase_ == 7) {
        return (PubsubConfig) destination_;
      }
      return PubsubConfig.getDefaultInstance();
    }

    /**
     * Wire number of flowName.
     */
    public static final int FLOW_NAME_FIELD_NUMBER = 3;
    /**
     * Plain string field, volatile, holding a String or a ByteString with cached conversions.
     */
    private volatile Object flowName_;

    /**
     * Decodes once and caches the String.
     */
    @Override
    public String getFlowName() {
      Object ref = flowName_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        flowName_ = s;
        return s;
      }
    }

    /**
     * Encodes once and caches the bytes.
     */
    @Override
    public ByteString getFlowNameBytes() {
      Object ref = flowName_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        flowName_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Wire number of the 64-bit number.
     */
    public static final int CONSUMER_PROJECT_NUMBER_FIELD_NUMBER = 4;
    /**
     * 0 is the default. It is not written, so it cannot be told apart from an unset value.
     */
    private long consumerProjectNumber_;

    @Override
    public long getConsumerProjectNumber() {
      return consumerProjectNumber_;
    }

    /**
     * Wire number of the routing topic, a plain string independent of the one-of.
     */
    public static final int ROUTING_PUBSUB_TOPIC_FIELD_NUMBER = 6;
    /**
     * Same String-or-ByteString storage as flowName.
     */
    private volatile Object routingPubsubTopic_;

    @Override
    public String getRoutingPubsubTopic() {
      Object ref = routingPubsubTopic_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs =
            (ByteString) ref;
        String s = bs.toStringUtf8();
        routingPubsubTopic_ = s;
        return s;
      }
    }

    @Override
    public ByteString getRoutingPubsubTopicBytes() {
      Object ref = routingPubsubTopic_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        routingPubsubTopic_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     * Cache for isInitialized: -1 means not yet computed and 1 means true.
     */
    private byte memoizedIsInitialized = -1;

    /**
     * No required fields; the first call caches 1 and returns true.
     */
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

    /**
     * Written in field-number order, interleaving one-of members with plain fields. A one-of
     * member is written whenever its case is set, even if its value is empty, while plain fields
     * skip their defaults. Example: setPubsubTopic("") still emits field 1 with a zero length, two
     * bytes in all.
     */
    @Override
    public void writeTo(CodedOutputStream output)
        throws IOException {
      // writeString accepts either stored form, String or ByteString.
      if (destinationCase_ == 1) {
        GeneratedMessage.writeString(output, 1, destination_);
      }
      if (destinationCase_ == 2) {
        output.writeMessage(2, (Probe) destination_);
      }
      if (!GeneratedMessage.isStringEmpty(flowName_)) {
        GeneratedMessage.writeString(output, 3, flowName_);
      }
      // Zero is skipped, and a negative value is written at ten bytes.
      if (consumerProjectNumber_ != 0L) {
        output.writeInt64(4, consumerProjectNumber_);
      }
      if (destinationCase_ == 5) {
        output.writeMessage(5, (HttpEndpoint) destination_);
      }
      if (!GeneratedMessage.isStringEmpty(routingPubsubTopic_)) {
        GeneratedMessage.writeString(output, 6, routingPubsubTopic_);
      }
      if (destinationCase_ == 7) {
        output.writeMessage(7, (PubsubConfig) destination_);
      }
      unknownFields.writeTo(output);
    }

    /**
     * Mirrors writeTo field for field and is cached. Example: flowName "f1" adds 1 + 1 + 2 = 4,
     * and consumerProjectNumber 300 needs a 2-byte varint, since it is at least 128 and below
     * 16384, so it adds 1 + 2 = 3. That makes 7 bytes before any one-of member.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) {
        return size;
      }

      size = 0;
      // Counted without an emptiness check, in line with writeTo.
      if (destinationCase_ == 1) {
        size += GeneratedMessage.computeStringSize(1, destination_);
      }
      if (destinationCase_ == 2) {
        size += CodedOutputStream
          .computeMessageSize(2, (Probe) destination_);
      }
      if (!GeneratedMessage.isStringEmpty(flowName_)) {
        size += GeneratedMessage.computeStringSize(3, flowName_);
      }
      if (consumerProjectNumber_ != 0L) {
        size += CodedOutputStream
          .computeInt64Size(4, consumerProjectNumber_);
      }
      if (destinationCase_ == 5) {
        size += CodedOutputStream
          .computeMessageSize(5, (HttpEndpoint) destination_);
      }
      if (!GeneratedMessage.isStringEmpty(routingPubsubTopic_)) {
        size += GeneratedMessage.computeStringSize(6, routingPubsubTopic_);
      }
      if (destinationCase_ == 7) {
        size += CodedOutputStream
          .computeMessageSize(7, (PubsubConfig) destination_);
      }
      // Unknown fields are added last, then the total is stored for later calls.
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Compares the plain fields, then the active case, then only the member that case names.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof DeliveryToken)) {
        return super.equals(obj);
      }
      DeliveryToken other = (DeliveryToken) obj;

      if (!getFlowName()
          .equals(other.getFlowName())) return false;
      if (getConsumerProjectNumber()
          != other.getConsumerProjectNumber()) return false;
      if (!getRoutingPubsubTopic()
          .equals(other.getRoutingPubsubTopic())) return false;
      // Both sides return known constants, so this compares which member is set before the switch
      // compares their values.
      if (!getDestinationCase().equals(other.getDestinationCase())) return false;
      // Each branch compares only the active member. With case 0 no value is compared.
      switch (destinationCase_) {
        case 1:
          if (!getPubsubTopic()
              .equals(other.getPubsubTopic())) return false;
          break;
        case 2:
          if (!getProbe()
              .equals(other.getProbe())) return false;
          break;
        case 5:
          if (!getHttpEndpoint()
              .equals(other.getHttpEndpoint())) return false;
          break;
        case 7:
          if (!getExternalPubsubTopic()
              .equals(other.getExternalPubsubTopic())) return false;
          break;
        case 0:
        default:
      }
      // Unrecognized data must also match.
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * The plain fields are mixed in unconditionally. Of the one-of, only the active member
     * contributes, keyed by its field number. Cached with 0 meaning not computed.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      hash = (37 * hash) + FLOW_NAME_FIELD_NUMBER;
      hash = (53 * hash) + getFlowName().hashCode();
      // Internal.hashLong folds the 64-bit value into an int before mixing.
      hash = (37 * hash) + CONSUMER_PROJECT_NUMBER_FIELD_NUMBER;
      hash = (53 * hash) + Internal.hashLong(
          getConsumerProjectNumber());
      hash = (37 * hash) + ROUTING_PUBSUB_TOPIC_FIELD_NUMBER;
      hash = (53 * hash) + getRoutingPubsubTopic().hashCode();
      // With case 0, nothing from the one-of is mixed in.
      switch (destinationCase_) {
        case 1:
          hash = (37 * hash) + PUBSUB_TOPIC_FIELD_NUMBER;
          hash = (53 * hash) + getPubsubTopic().hashCode();
          break;
        case 2:
          hash = (37 * hash) + PROBE_FIELD_NUMBER;
          hash = (53 * hash) + getProbe().hashCode();
          break;
        case 5:
          hash = (37 * hash) + HTTP_ENDPOINT_FIELD_NUMBER;
          hash = (53 * hash) + getHttpEndpoint().hashCode();
          break;
        case 7:
          hash = (37 * hash) + EXTERNAL_PUBSUB_TOPIC_FIELD_NUMBER;
          hash = (53 * hash) + getExternalPubsubTopic().hashCode();
          break;
        case 0:
        default:
      }
      // Unknown fields come last, then the hash is cached.
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * All overloads delegate to PARSER, which runs the stream constructor.
     */
    public static DeliveryToken parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DeliveryToken parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeliveryToken parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DeliveryToken parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static DeliveryToken parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static DeliveryToken parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream read failures surface as IOException.
     */
    public static DeliveryToken parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static DeliveryToken parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads one length-prefixed token.
     */
    public static DeliveryToken parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static DeliveryToken parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static DeliveryToken parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static DeliveryToken parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public DeliveryToken.Builder newBuilderForType() { return newBuilder(); }

    /**
     * An empty builder, obtained through the default instance.
     */
    public static DeliveryToken.Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }

    /**
     * Copies the prototype through mergeFrom, including its active one-of member.
     */
    public static DeliveryToken.Builder newBuilder(DeliveryToken prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Returns an empty builder for the default instance and a merged copy otherwise.
     */
    @Override
    public DeliveryToken.Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new DeliveryToken.Builder() : new DeliveryToken.Builder().mergeFrom(this);
    }

    /**
     * Builder attached to a parent, which is notified of changes.
     */
    @Override
    protected DeliveryToken.Builder newBuilderForType(
        GeneratedMessage.BuilderParent parent) {
      DeliveryToken.Builder builder = new DeliveryToken.Builder(parent);
      return builder;
    }

    /**
     * The one-of is stored in destinationCase_ and destination_ as in the message, plus a lazily
     * created SingleFieldBuilder for each message member. When a member's nested builder exists
     * and the case names that member, the nested builder holds the value.
     */
    public static final class Builder extends
        GeneratedMessage.Builder<DeliveryToken.Builder> implements DeliveryTokenOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                DeliveryToken.class, DeliveryToken.Builder.class);
      }

      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          GeneratedMessage.BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (DeliveryToken.alwaysUseFieldBuilders) {
        }
      }

      /**
       * Resets the plain fields to their defaults and the one-of to no member.
       */
      @Override
      public DeliveryToken.Builder clear() {
        super.clear();
        flowName_ = "";

        consumerProjectNumber_ = 0L;

        routingPubsubTopic_ = "";

        // Clearing the case as well as the value keeps the has-methods false for every member.
        destinationCase_ = 0;
        destination_ = null;
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_descriptor;
      }

      @Override
      public DeliveryToken getDefaultInstanceForType() {
        return DeliveryToken.getDefaultInstance();
      }

      /**
       * Never throws for missing fields, since isInitialized always returns true.
       */
      @Override
      public DeliveryToken build() {
        DeliveryToken result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies the one-of value only for the active case, taking it from that member's nested
       * builder when one exists. The plain fields and the case number are then copied as they are.
       */
      @Override
      public DeliveryToken buildPartial() {
        DeliveryToken result = new DeliveryToken(this);
        // A string member is copied in its stored form, String or ByteString.
        if (destinationCase_ == 1) {
          result.destination_ = destination_;
        }
        // For case 2, the nested builder, when present, produces a fresh Probe.
        if (destinationCase_ == 2) {
          if (probeBuilder_ == null) {
            result.destination_ = destination_;
          } else {
            result.destination_ = probeBuilder_.build();
          }
        }
        if (destinationCase_ == 5) {
          if (httpEndpointBuilder_ == null) {
            result.destination_ = destination_;
          } else {
            result.destination_ = httpEndpointBuilder_.build();
          }
        }
        if (destinationCase_ == 7) {
          if (externalPubsubTopicBuilder_ == null) {
            result.destination_ = destination_;
          } else {
            result.destination_ = externalPubsubTopicBuilder_.build();
          }
        }
        result.flowName_ = flowName_;
        result.consumerProjectNumber_ = consumerProjectNumber_;
        result.routingPubsubTopic_ = routingPubsubTopic_;
        // The case is copied after the value, so the new message pairs them consistently.
        result.destinationCase_ = destinationCase_;
        onBuilt();
        return result;
      }


      /**
       * A message of the same type takes the typed merge; any other Message takes the base class's
       * reflective merge.
       */
      @Override
      public DeliveryToken.Builder mergeFrom(Message other) {
        if (other instanceof DeliveryToken) {
          return mergeFrom((DeliveryToken)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Plain fields are copied only when other's value is non-default, so a merge cannot reset
       * them. Example: ours has flowName "a" and other has "", and "a" stays. For the one-of,
       * other's active member either replaces ours or, if it is the same message member, merges
       * into it. Example: ours is case 5 and other is case 2, so the result is case 2 holding
       * other's probe.
       */
      public DeliveryToken.Builder mergeFrom(DeliveryToken other) {
        if (other == DeliveryToken.getDefaultInstance()) return this;
        // Tests the decoded text, then copies the raw stored object.
        if (!other.getFlowName().isEmpty()) {
          flowName_ = other.flowName_;
          onChanged();
        }
        // Goes through the setter, which also signals the change.
        if (other.getConsumerProjectNumber() != 0L) {
          setConsumerProjectNumber(other.getConsumerProjectNumber());
        }
        if (!other.getRoutingPubsubTopic().isEmpty()) {
          routingPubsubTopic_ = other.routingPubsubTopic_;
          onChanged();
        }
        // Switches on other's active member. Case 0 leaves ours untouched.
        switch (other.getDestinationCase()) {
          case PUBSUB_TOPIC: {
            destinationCase_ = 1;
            // A string member is never merged; it replaces whatever member we held.
            destination_ = other.destination_;
            onChanged();
            break;
          }
          // mergeProbe merges into our probe only if we already hold one, and otherwise replaces
          // our member.
          case PROBE: {
            mergeProbe(other.getProbe());
            break;
          }
          case HTTP_ENDPOINT: {
            mergeHttpEndpoint(other.getHttpEndpoint());
            break;
          }
          case EXTERNAL_PUBSUB_TOPIC: {
            mergeExternalPubsubTopic(other.getExternalPubsubTopic());
            break;
          }
          // Nothing to merge; our one-of stays as it is.
          case DESTINATION_NOT_SET: {
            break;
          }
        }
        // Unknown fields are merged rather than replaced.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        return true;
      }

      /**
       * Merges data read before a parse error into this builder, then rethrows.
       */
      @Override
      public DeliveryToken.Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        DeliveryToken parsedMessage = null;
        try {
          parsedMessage =
              DeliveryToken.PARSER.parsePartialFrom(
                  input,
                  extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage =
              (DeliveryToken) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * 0 means no member is set. The member setters below switch it.
       */
      private int destinationCase_ = 0;
      /**
       * The member's value, or null once that member's nested builder owns it.
       */
      private Object destination_;

      /**
       * Turns the stored case number into its enum constant.
       */
      @Override
      public DestinationCase
          getDestinationCase() {
        return DestinationCase.forNumber(
            destinationCase_);
      }

      /**
       * Empties the one-of whatever member is set. The plain fields are untouched.
       */
      public DeliveryToken.Builder clearDestination() {
        destinationCase_ = 0;
        destination_ = null;
        onChanged();
        return this;
      }


      /**
       * True only while case 1 is active.
       */
      @Override
      public boolean hasPubsubTopic() {
        return destinationCase_ == 1;
      }
      /**
       * Returns "" unless case 1 is active. A decoded String is cached only under case 1.
       */
      @Override
      public String getPubsubTopic() {
        Object ref = "";
        if (destinationCase_ == 1) {
          ref = destination_;
        }
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          if (destinationCase_ == 1) {
            destination_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * Bytes of the topic under case 1, or of "" otherwise, without caching in the latter case.
       */
      @Override
      public ByteString getPubsubTopicBytes() {
        Object ref = "";
        if (destinationCase_ == 1) {
          ref = destination_;
        }
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          if (destinationCase_ == 1) {
            destination_ = b;
          }
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Switches the one-of to case 1, discarding any other member's value.
       */
      public DeliveryToken.Builder setPubsubTopic(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }
        destinationCase_ = 1;
        destination_ = value;
        onChanged();
        return this;
      }

      /**
       * Acts only when case 1 is set, so it cannot clear a different member.
       */
      public DeliveryToken.Builder clearPubsubTopic() {
        if (destinationCase_ == 1) {
          destinationCase_ = 0;
          destination_ = null;
          onChanged();
        }
        return this;
      }

      /**
       * UTF-8 is validated before the case switches, so on failure the one-of is left as it was.
       */
      public DeliveryToken.Builder setPubsubTopicBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        destinationCase_ = 1;
        destination_ = value;
        onChanged();
        return this;
      }

      /**
       * Nested builder for the Probe member, created only by getProbeFieldBuilder.
       */
      private SingleFieldBuilder<
          Probe, Probe.Builder, ProbeOrBuilder> probeBuilder_;

      /**
       * Presence follows the case alone.
       */
      @Override
      public boolean hasProbe() {
        return destinationCase_ == 2;
      }
      /**
       * Returns the default unless case 2 is active. In that case it reads the nested builder when
       * one exists and the plain value otherwise.
       */
      @Override
      public Probe getProbe() {
        if (probeBuilder_ == null) {
          if (destinationCase_ == 2) {
            return (Probe) destination_;
          }
          return Probe.getDefaultInstance();
        } else {
          if (destinationCase_ == 2) {
            return probeBuilder_.getMessage();
          }
          return Probe.getDefaultInstance();
        }
      }

      /**
       * On the plain path, null throws before anything changes. Either way the case becomes 2,
       * replacing any other member.
       */
      public DeliveryToken.Builder setProbe(Probe value) {
        if (probeBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          destination_ = value;
          onChanged();
        } else {
          probeBuilder_.setMessage(value);
        }
        // The case is set after the value is stored, on both paths.
        destinationCase_ = 2;
        return this;
      }

      /**
       * Builds the argument at once and makes the probe the active member.
       */
      public DeliveryToken.Builder setProbe(
          Probe.Builder builderForValue) {
        if (probeBuilder_ == null) {
          destination_ = builderForValue.build();
          onChanged();
        } else {
          probeBuilder_.setMessage(builderForValue.build());
        }
        destinationCase_ = 2;
        return this;
      }

      /**
       * Without a nested builder: merges into the held Probe when case 2 holds a non-default one,
       * and otherwise adopts the argument as it is. With a nested builder: merges when case 2 is
       * active, and otherwise resets the nested builder to the argument. Either way the case ends
       * up as 2.
       */
      public DeliveryToken.Builder mergeProbe(Probe value) {
        if (probeBuilder_ == null) {
          // The identity check against the default instance skips a merge that would only copy the
          // argument.
          if (destinationCase_ == 2 &&
              destination_ != Probe.getDefaultInstance()) {
            destination_ = Probe.newBuilder((Probe) destination_)
                .mergeFrom(value).buildPartial();
          } else {
            destination_ = value;
          }
          onChanged();
        } else {
          // If another member was active, the nested builder's older content is replaced rather
          // than merged.
          if (destinationCase_ == 2) {
            probeBuilder_.mergeFrom(value);
          } else {
            probeBuilder_.setMessage(value);
          }
        }
        destinationCase_ = 2;
        return this;
      }

      /**
       * Resets the case only when it was 2. If a nested builder exists, its content is cleared
       * even when another member is active.
       */
      public DeliveryToken.Builder clearProbe() {
        if (probeBuilder_ == null) {
          if (destinationCase_ == 2) {
            destinationCase_ = 0;
            destination_ = null;
            onChanged();
          }
        } else {
          if (destinationCase_ == 2) {
            destinationCase_ = 0;
            destination_ = null;
          }
          probeBuilder_.clear();
        }
        return this;
      }

      /**
       * Makes the probe the active member as a side effect, through getProbeFieldBuilder.
       */
      public Probe.Builder getProbeBuilder() {
        return getProbeFieldBuilder().getBuilder();
      }
      /**
       * Read-only view: the nested builder when case 2 is active and one exists, the plain Probe
       * under case 2, and the default otherwise.
       */
      @Override
      public ProbeOrBuilder getProbeOrBuilder() {
        if ((destinationCase_ == 2) && (probeBuilder_ != null)) {
          return probeBuilder_.getMessageOrBuilder();
        } else {
          if (destinationCase_ == 2) {
            return (Probe) destination_;
          }
          return Probe.getDefaultInstance();
        }
      }

      /**
       * On first call, seeds the nested builder from the held Probe if case 2 is active, and
       * otherwise from the default, which drops any other member's value. Every call then sets the
       * case to 2 and signals a change. Example: with case 1 holding "t", calling this leaves case
       * 2 with an empty probe, and "t" is gone.
       */
      private SingleFieldBuilder<
          Probe, Probe.Builder, ProbeOrBuilder>
          getProbeFieldBuilder() {
        if (probeBuilder_ == null) {
          // Ensures the cast below sees a Probe rather than another member's value.
          if (!(destinationCase_ == 2)) {
            destination_ = Probe.getDefaultInstance();
          }
          probeBuilder_ = new SingleFieldBuilder<>(
              (Probe) destination_,
              getParentForChildren(),
              isClean());
          // The nested builder now owns the value, so the shared slot is emptied.
          destination_ = null;
        }
        destinationCase_ = 2;
        onChanged();
        return probeBuilder_;
      }

      /**
       * Nested builder for the HttpEndpoint member. It follows the same rules as probeBuilder_,
       * for case 5.
       */
      private SingleFieldBuilder<
          HttpEndpoint, HttpEndpoint.Builder, HttpEndpointOrBuilder> httpEndpointBuilder_;

      /**
       * True only while case 5 is active.
       */
      @Override
      public boolean hasHttpEndpoint() {
        return destinationCase_ == 5;
      }
      /**
       * Returns the endpoint under case 5 from the nested builder or the plain value, and the
       * default otherwise.
       */
      @Override
      public HttpEndpoint getHttpEndpoint() {
        if (httpEndpointBuilder_ == null) {
          if (destinationCase_ == 5) {
            return (HttpEndpoint) destination_;
          }
          return HttpEndpoint.getDefaultInstance();
        } else {
          if (destinationCase_ == 5) {
            return httpEndpointBuilder_.getMessage();
          }
          return HttpEndpoint.getDefaultInstance();
        }
      }

      /**
       * Makes the endpoint the active member, replacing any other. On the plain path, null throws
       * first.
       */
      public DeliveryToken.Builder setHttpEndpoint(HttpEndpoint value) {
        if (httpEndpointBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          destination_ = value;
          onChanged();
        } else {
          httpEndpointBuilder_.setMessage(value);
        }
        destinationCase_ = 5;
        return this;
      }

      /**
       * Snapshots the given builder and switches to case 5.
       */
      public DeliveryToken.Builder setHttpEndpoint(
          HttpEndpoint.Builder builderForValue) {
        if (httpEndpointBuilder_ == null) {
          destination_ = builderForValue.build();
          onChanged();
        } else {
          httpEndpointBuilder_.setMessage(builderForValue.build());
        }
        destinationCase_ = 5;
        return this;
      }

      /**
       * Merges into a held non-default endpoint under case 5, and otherwise replaces the active
       * member with the argument. Either way the case becomes 5.
       */
      public DeliveryToken.Builder mergeHttpEndpoint(HttpEndpoint value) {
        if (httpEndpointBuilder_ == null) {
          if (destinationCase_ == 5 &&
              destination_ != HttpEndpoint.getDefaultInstance()) {
            destination_ = HttpEndpoint.newBuilder((HttpEndpoint) destination_)
                .mergeFrom(value).buildPartial();
          } else {
            destination_ = value;
          }
          onChanged();
        } else {
          if (destinationCase_ == 5) {
            httpEndpointBuilder_.mergeFrom(value);
          } else {
            httpEndpointBuilder_.setMessage(value);
          }
        }
        destinationCase_ = 5;
        return this;
      }

      /**
       * Clears only when case 5 is active, apart from clearing the nested builder's content when
       * one exists.
       */
      public DeliveryToken.Builder clearHttpEndpoint() {
        if (httpEndpointBuilder_ == null) {
          if (destinationCase_ == 5) {
            destinationCase_ = 0;
            destination_ = null;
            onChanged();
          }
        } else {
          if (destinationCase_ == 5) {
            destinationCase_ = 0;
            destination_ = null;
          }
          httpEndpointBuilder_.clear();
        }
        return this;
      }

      /**
       * Switches the one-of to case 5 and returns a live nested builder.
       */
      public HttpEndpoint.Builder getHttpEndpointBuilder() {
        return getHttpEndpointFieldBuilder().getBuilder();
      }
      /**
       * Nested builder's view under case 5, the plain endpoint under case 5 without one, and the
       * default otherwise.
       */
      @Override
      public HttpEndpointOrBuilder getHttpEndpointOrBuilder() {
        if ((destinationCase_ == 5) && (httpEndpointBuilder_ != null)) {
          return httpEndpointBuilder_.getMessageOrBuilder();
        } else {
          if (destinationCase_ == 5) {
            return (HttpEndpoint) destination_;
          }
          return HttpEndpoint.getDefaultInstance();
        }
      }

      /**
       * Seeds from the held endpoint or the default, empties the shared slot, then sets case 5 and
       * signals a change on every call.
       */
      private SingleFieldBuilder<
          HttpEndpoint, HttpEndpoint.Builder, HttpEndpointOrBuilder>
          getHttpEndpointFieldBuilder() {
        if (httpEndpointBuilder_ == null) {
          if (!(destinationCase_ == 5)) {
            destination_ = HttpEndpoint.getDefaultInstance();
          }
          httpEndpointBuilder_ = new SingleFieldBuilder<>(
              (HttpEndpoint) destination_,
              getParentForChildren(),
              isClean());
          destination_ = null;
        }
        destinationCase_ = 5;
        onChanged();
        return httpEndpointBuilder_;
      }

      /**
       * Nested builder for the PubsubConfig member under case 7.
       */
      private SingleFieldBuilder<
          PubsubConfig, PubsubConfig.Builder, PubsubConfigOrBuilder> externalPubsubTopicBuilder_;

      /**
       * True only while case 7 is active.
       */
      @Override
      public boolean hasExternalPubsubTopic() {
        return destinationCase_ == 7;
      }
      /**
       * Returns the config under case 7, and the default otherwise.
       */
      @Override
      public PubsubConfig getExternalPubsubTopic() {
        if (externalPubsubTopicBuilder_ == null) {
          if (destinationCase_ == 7) {
            return (PubsubConfig) destination_;
          }
          return PubsubConfig.getDefaultInstance();
        } else {
          if (destinationCase_ == 7) {
            return externalPubsubTopicBuilder_.getMessage();
          }
          return PubsubConfig.getDefaultInstance();
        }
      }

      /**
       * Makes the PubsubConfig the active member, displacing any other.
       */
      public DeliveryToken.Builder setExternalPubsubTopic(PubsubConfig value) {
        if (externalPubsubTopicBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          destination_ = value;
          onChanged();
        } else {
          externalPubsubTopicBuilder_.setMessage(value);
        }
        destinationCase_ = 7;
        return this;
      }

      /**
       * Builds the argument immediately and switches to case 7.
       */
      public DeliveryToken.Builder setExternalPubsubTopic(
          PubsubConfig.Builder builderForValue) {
        if (externalPubsubTopicBuilder_ == null) {
          destination_ = builderForValue.build();
          onChanged();
        } else {
          externalPubsubTopicBuilder_.setMessage(builderForValue.build());
        }
        destinationCase_ = 7;
        return this;
      }

      /**
       * Merges into a held non-default config under case 7, and otherwise replaces the member. The
       * case ends up as 7.
       */
      public DeliveryToken.Builder mergeExternalPubsubTopic(PubsubConfig value) {
        if (externalPubsubTopicBuilder_ == null) {
          if (destinationCase_ == 7 &&
              destination_ != PubsubConfig.getDefaultInstance()) {
            destination_ = PubsubConfig.newBuilder((PubsubConfig) destination_)
                .mergeFrom(value).buildPartial();
          } else {
            destination_ = value;
          }
          onChanged();
        } else {
          if (destinationCase_ == 7) {
            externalPubsubTopicBuilder_.mergeFrom(value);
          } else {
            externalPubsubTopicBuilder_.setMessage(value);
          }
        }
        destinationCase_ = 7;
        return this;
      }

      /**
       * Resets the case only if it was 7. If a nested builder exists, it is cleared in any case.
       */
      public DeliveryToken.Builder clearExternalPubsubTopic() {
        if (externalPubsubTopicBuilder_ == null) {
          if (destinationCase_ == 7) {
            destinationCase_ = 0;
            destination_ = null;
            onChanged();
          }
        } else {
          if (destinationCase_ == 7) {
            destinationCase_ = 0;
            destination_ = null;
          }
          externalPubsubTopicBuilder_.clear();
        }
        return this;
      }

      /**
       * Returns a live nested builder and makes case 7 active.
       */
      public PubsubConfig.Builder getExternalPubsubTopicBuilder() {
        return getExternalPubsubTopicFieldBuilder().getBuilder();
      }
      /**
       * Nested builder's view under case 7, the plain value under case 7 without one, and the
       * default otherwise.
       */
      @Override
      public PubsubConfigOrBuilder getExternalPubsubTopicOrBuilder() {
        if ((destinationCase_ == 7) && (externalPubsubTopicBuilder_ != null)) {
          return externalPubsubTopicBuilder_.getMessageOrBuilder();
        } else {
          if (destinationCase_ == 7) {
            return (PubsubConfig) destination_;
          }
          return PubsubConfig.getDefaultInstance();
        }
      }

      /**
       * Seeds from the held config, or from the default when another member was active, then
       * empties the slot and sets case 7.
       */
      private SingleFieldBuilder<
          PubsubConfig, PubsubConfig.Builder, PubsubConfigOrBuilder>
          getExternalPubsubTopicFieldBuilder() {
        if (externalPubsubTopicBuilder_ == null) {
          if (!(destinationCase_ == 7)) {
            destination_ = PubsubConfig.getDefaultInstance();
          }
          externalPubsubTopicBuilder_ = new SingleFieldBuilder<>(
              (PubsubConfig) destination_,
              getParentForChildren(),
              isClean());
          destination_ = null;
        }
        destinationCase_ = 7;
        onChanged();
        return externalPubsubTopicBuilder_;
      }

      /**
       * Plain string, starting empty, unaffected by the one-of.
       */
      private Object flowName_ = "";

      /**
       * Decodes a ByteString once and caches the String.
       */
      @Override
      public String getFlowName() {
        Object ref = flowName_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          flowName_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * Encodes a String once and caches the bytes.
       */
      @Override
      public ByteString getFlowNameBytes() {
        Object ref = flowName_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          flowName_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Null throws, while empty is accepted and means unset.
       */
      public DeliveryToken.Builder setFlowName(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }

        flowName_ = value;
        onChanged();
        return this;
      }

      /**
       * Restores the empty default.
       */
      public DeliveryToken.Builder clearFlowName() {

        flowName_ = getDefaultInstance().getFlowName();
        onChanged();
        return this;
      }

      /**
       * Null and invalid UTF-8 are rejected before anything is stored.
       */
      public DeliveryToken.Builder setFlowNameBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        flowName_ = value;
        onChanged();
        return this;
      }

      /**
       * Starts at 0, the unset value.
       */
      private long consumerProjectNumber_;

      @Override
      public long getConsumerProjectNumber() {
        return consumerProjectNumber_;
      }

      /**
       * Any long is accepted, including negatives. Setting 0 has the same effect as clearing,
       * since 0 is not serialized.
       */
      public DeliveryToken.Builder setConsumerProjectNumber(long value) {

        consumerProjectNumber_ = value;
        onChanged();
        return this;
      }

      /**
       * Back to 0, which is not written on the wire.
       */
      public DeliveryToken.Builder clearConsumerProjectNumber() {

        consumerProjectNumber_ = 0L;
        onChanged();
        return this;
      }

      /**
       * Plain string, starting empty, separate from the one-of string topic.
       */
      private Object routingPubsubTopic_ = "";

      /**
       * Decodes a ByteString once and caches the String.
       */
      @Override
      public String getRoutingPubsubTopic() {
        Object ref = routingPubsubTopic_;
        if (!(ref instanceof String)) {
          ByteString bs = (ByteString) ref;
          String s = bs.toStringUtf8();
          routingPubsubTopic_ = s;
          return s;
        } else {
          return (String) ref;
        }
      }

      /**
       * Encodes a String once and caches the bytes.
       */
      @Override
      public ByteString getRoutingPubsubTopicBytes() {
        Object ref = routingPubsubTopic_;
        if (ref instanceof String) {
          ByteString b = ByteString.copyFromUtf8((String) ref);
          routingPubsubTopic_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }

      /**
       * Null throws, while empty is accepted.
       */
      public DeliveryToken.Builder setRoutingPubsubTopic(
          String value) {
        if (value == null) {
          throw new NullPointerException();
        }

        routingPubsubTopic_ = value;
        onChanged();
        return this;
      }

      /**
       * Restores the empty default.
       */
      public DeliveryToken.Builder clearRoutingPubsubTopic() {

        routingPubsubTopic_ = getDefaultInstance().getRoutingPubsubTopic();
        onChanged();
        return this;
      }

      /**
       * Validated as UTF-8 before being stored.
       */
      public DeliveryToken.Builder setRoutingPubsubTopicBytes(
          ByteString value) {
        if (value == null) {
          throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        routingPubsubTopic_ = value;
        onChanged();
        return this;
      }
      /**
       * Replaces the unknown fields and returns this builder for chaining.
       */
      @Override
      public final DeliveryToken.Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

    }


    /**
     * Shared all-default token. It is returned by SendEventRequest.getToken when no token is set.
     */
    private static final DeliveryToken DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new DeliveryToken();
    }

    public static DeliveryToken getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Parser that also serves SendEventRequest's field 1 through DeliveryToken.parser().
     */
    private static final Parser<DeliveryToken>
        PARSER = new AbstractParser<DeliveryToken>() {
      @Override
      public DeliveryToken parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new DeliveryToken(input, extensionRegistry);
      }
    };

    public static Parser<DeliveryToken> parser() {
      return PARSER;
    }

    @Override
    public Parser<DeliveryToken> getParserForType() {
      return PARSER;
    }

    @Override
    public DeliveryToken getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Read methods shared by PubsubConfig and its Builder, so callers can read either without
     * building.
     */
    public interface PubsubConfigOrBuilder extends
        MessageOrBuilder {

      String getTopic();

      ByteString
          getTopicBytes();
    }

    /**
     * Read methods shared by Probe and its Builder.
     */
    public interface ProbeOrBuilder extends
        MessageOrBuilder {

      String getProbeId();

      ByteString
          getProbeIdBytes();
    }

    /**
     * Read methods shared by HttpEndpoint and its Builder.
     */
    public interface HttpEndpointOrBuilder extends
        MessageOrBuilder {

      String getTargetUri();

      ByteString
          getTargetUriBytes();
    }
  }


  /**
   * Descriptor and accessor-table statics, one pair per message type. They are final and assigned
   * once by the static block at the end of the class.
   */
  private static final Descriptors.Descriptor
    internal_static_google_eventflow_delivery_v1beta2_SendEventRequest_descriptor;
  private static final
    GeneratedMessage.FieldAccessorTable
      internal_static_google_eventflow_delivery_v1beta2_SendEventRequest_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_google_eventflow_delivery_v1beta2_SendEventResponse_descriptor;
  private static final
    GeneratedMessage.FieldAccessorTable
      internal_static_google_eventflow_delivery_v1beta2_SendEventResponse_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_descriptor;
  private static final
    GeneratedMessage.FieldAccessorTable
      internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_HttpEndpoint_descriptor;
  private static final
    GeneratedMessage.FieldAccessorTable
      internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_HttpEndpoint_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_Probe_descriptor;
  private static final
    GeneratedMessage.FieldAccessorTable
      internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_Probe_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_PubsubConfig_descriptor;
  private static final
    GeneratedMessage.FieldAccessorTable
      internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_PubsubConfig_fieldAccessorTable;

  /**
   * File-level descriptor that the closing static block indexes for each message type.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Declared above the static block so that it is assigned before that block reads it through
   * getDescriptor, since static initializers run in textual order.
   */
  private static final Descriptors.FileDescriptor
      descriptor = DeliveryProtoInternalDescriptors.descriptor;

  /**
   * Read methods common to SendEventRequest and its Builder. There are has-methods only for the
   * message fields, because the string has no presence.
   */
  public interface SendEventRequestOrBuilder extends
      MessageOrBuilder {

    boolean hasToken();
    DeliveryToken getToken();
    DeliveryTokenOrBuilder getTokenOrBuilder();

    boolean hasContext();
    EventContext getContext();
    EventContextOrBuilder getContextOrBuilder();

    String getJsonEncodedData();
    ByteString
        getJsonEncodedDataBytes();

    boolean hasDeliveryToken();
    EventsourceFlowProto.SignedToken getDeliveryToken();
    EventsourceFlowProto.SignedTokenOrBuilder getDeliveryTokenOrBuilder();

    boolean hasInternalEventMetadata();
    EventsourceFlowProto.InternalEventMetadata getInternalEventMetadata();
    EventsourceFlowProto.InternalEventMetadataOrBuilder getInternalEventMetadataOrBuilder();
  }

  /**
   * No fields, so only the base reading methods apply.
   */
  public interface SendEventResponseOrBuilder extends
      MessageOrBuilder {
  }

  /**
   * Read methods common to DeliveryToken and its Builder. getDestinationCase tells which of the
   * four member getters returns a real value rather than a default.
   */
  public interface DeliveryTokenOrBuilder extends
      MessageOrBuilder {

    boolean hasPubsubTopic();
    String getPubsubTopic();
    ByteString
        getPubsubTopicBytes();

    boolean hasProbe();
    DeliveryToken.Probe getProbe();
    DeliveryToken.ProbeOrBuilder getProbeOrBuilder();

    boolean hasHttpEndpoint();
    DeliveryToken.HttpEndpoint getHttpEndpoint();
    DeliveryToken.HttpEndpointOrBuilder getHttpEndpointOrBuilder();

    boolean hasExternalPubsubTopic();
    DeliveryToken.PubsubConfig getExternalPubsubTopic();
    DeliveryToken.PubsubConfigOrBuilder getExternalPubsubTopicOrBuilder();

    String getFlowName();
    ByteString
        getFlowNameBytes();

    long getConsumerProjectNumber();

    String getRoutingPubsubTopic();
    ByteString
        getRoutingPubsubTopicBytes();

    DeliveryToken.DestinationCase getDestinationCase();
  }

  static {
    // Message types are looked up by position in the file descriptor. Indexes 0, 1 and 2 must
    // match the order of the message types there, or each class would be bound to the wrong
    // descriptor.
    internal_static_google_eventflow_delivery_v1beta2_SendEventRequest_descriptor =
      getDescriptor().getMessageTypes().get(0);
    // Names of the reflective accessors, in field order. Each name is matched to methods on the
    // class and its Builder when the table is first used.
    internal_static_google_eventflow_delivery_v1beta2_SendEventRequest_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_google_eventflow_delivery_v1beta2_SendEventRequest_descriptor,
        new String[] { "Token", "Context", "JsonEncodedData", "DeliveryToken", "InternalEventMetadata", });
    internal_static_google_eventflow_delivery_v1beta2_SendEventResponse_descriptor =
      getDescriptor().getMessageTypes().get(1);
    // The empty name list matches a message with no fields.
    internal_static_google_eventflow_delivery_v1beta2_SendEventResponse_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_google_eventflow_delivery_v1beta2_SendEventResponse_descriptor,
        new String[] {  });
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_descriptor =
      getDescriptor().getMessageTypes().get(2);
    // The final name, Destination, stands for the one-of rather than for a single field.
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_descriptor,
        new String[] { "PubsubTopic", "Probe", "HttpEndpoint", "ExternalPubsubTopic", "FlowName", "ConsumerProjectNumber", "RoutingPubsubTopic", "Destination", });
    // Nested types are also taken by position: 0 is HttpEndpoint, 1 is Probe and 2 is
    // PubsubConfig.
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_HttpEndpoint_descriptor =
      internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_descriptor.getNestedTypes().get(0);
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_HttpEndpoint_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_HttpEndpoint_descriptor,
        new String[] { "TargetUri", });
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_Probe_descriptor =
      internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_descriptor.getNestedTypes().get(1);
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_Probe_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_Probe_descriptor,
        new String[] { "ProbeId", });
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_PubsubConfig_descriptor =
      internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_descriptor.getNestedTypes().get(2);
    internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_PubsubConfig_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_google_eventflow_delivery_v1beta2_DeliveryToken_PubsubConfig_descriptor,
        new String[] { "Topic", });
    // Builds a registry holding the two option extensions the file uses, then has the file
    // descriptor re-read its options with them, so those options become readable as typed
    // extensions.
    ExtensionRegistry registry = ExtensionRegistry.newInstance();
    registry.add(VisibilityProto.fieldVisibility);
    registry.add(AnnotationsProto.http);
    Descriptors.FileDescriptor.internalUpdateFileDescriptor(descriptor, registry);
    // Touches each dependency's descriptor so that those classes are initialized along with this
    // one.
    AnnotationsProto.getDescriptor();
    VisibilityProto.getDescriptor();
    EventsContextProto.getDescriptor();
    EventsourceFlowProto.getDescriptor();
  }
}
