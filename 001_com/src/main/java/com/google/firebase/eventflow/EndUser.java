/*
 * Holds an immutable message with two fields, a google.protobuf.Struct claims (field 1) and a
 * UTF-8 string service_account (field 2), together with its mutable Builder and its Parser. Bytes
 * enter through the static parseFrom methods, which pass them to PARSER and from there to the
 * stream-reading constructor. Values set in code go through Builder setters and buildPartial
 * instead. Output goes through writeTo and getSerializedSize. The string field holds either a
 * String or a ByteString and converts lazily between them, caching whichever form was last
 * requested.
 */
package com.google.firebase.eventflow;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.Struct;
import com.google.protobuf.StructOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code firebase.eventflow.EndUser}
 */
public final  class EndUser extends
    GeneratedMessage implements
    // @@protoc_insertion_point(message_implements:firebase.eventflow.EndUser)
    EndUserOrBuilder {
private static final long serialVersionUID = 0L;
  // Use EndUser.newBuilder() to construct.
  private EndUser(GeneratedMessage.Builder<?> builder) {
    // Only the builder's unknown fields reach the new object through super; buildPartial assigns
    // claims_ and serviceAccount_ directly after this constructor returns.
    super(builder);
  }
  /**
   * Every instance starts with claims_ null, meaning absent, and an empty service account, the
   * proto3 default. DEFAULT_INSTANCE and the parsing constructor both begin from this state.
   */
  private EndUser() {
    serviceAccount_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(
      GeneratedMessage.UnusedPrivateParameter unused) {
    return new EndUser();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Reads tags until the stream ends and fills the fields in place. PARSER.parsePartialFrom is its
   * only caller, and on failure the partly filled object is attached to the thrown exception.
   */
  private EndUser(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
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
          // Tag 10 is (1 << 3) | 2, which is field 1 with the length-delimited wire type, holding
          // the Struct.
          case 10: {
            Struct.Builder subBuilder = null;
            // A repeated claims entry in the stream is merged into the earlier one rather than
            // replacing it, so {a:1} followed by {b:2} yields {a:1, b:2}.
            if (claims_ != null) {
              subBuilder = claims_.toBuilder();
            }
            claims_ = input.readMessage(Struct.parser(), extensionRegistry);
            if (subBuilder != null) {
              subBuilder.mergeFrom(claims_);
              claims_ = subBuilder.buildPartial();
            }

            continue;
          }
          // Tag 18 is (2 << 3) | 2, the length-delimited service_account; a later occurrence
          // simply overwrites the earlier string.
          case 18: {
            // Bytes that are not valid UTF-8 make this throw InvalidProtocolBufferException, so a
            // parsed message holds a valid String here.
            String s = input.readStringRequireUtf8();

            serviceAccount_ = s;
            continue;
          }
          default: {
            // Any other tag is stored in unknownFields so that writeTo can emit it again; a false
            // return stops reading.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            continue;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // The partly filled message travels with the exception, so Builder.mergeFrom can still merge
      // whatever was read before the error.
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
    return EventFlowProto
        .internal_static_firebase_eventflow_EndUser_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the shared table to this class and its Builder on
    // first use, which enables reflective access to fields by name.
    return EventFlowProto
        .internal_static_firebase_eventflow_EndUser_fieldAccessorTable.ensureFieldAccessorsInitialized(
            EndUser.class,
            EndUser.Builder.class);
  }

  public static final int CLAIMS_FIELD_NUMBER = 1;
  /**
   * Null means claims was never set, which is different from being set to an empty Struct.
   * hasClaims, equals, hashCode and writeTo all distinguish the two cases.
   */
  private Struct claims_;
  /**
   * <code>.google.protobuf.Struct claims = 1;</code>
   * @return Whether the claims field is set.
   */
  @Override
  public boolean hasClaims() {
    return claims_ != null;
  }
  /**
   * <code>.google.protobuf.Struct claims = 1;</code>
   * @return The claims.
   */
  @Override
  public Struct getClaims() {
    // Never returns null, because an unset field reads as the shared empty Struct; use hasClaims
    // to test whether claims is present.
    return claims_ == null ? Struct.getDefaultInstance() : claims_;
  }
  /**
   * <code>.google.protobuf.Struct claims = 1;</code>
   */
  @Override
  public StructOrBuilder getClaimsOrBuilder() {
    return getClaims();
  }

  public static final int SERVICE_ACCOUNT_FIELD_NUMBER = 2;
  // @@protoc_insertion_point(reflection_private_field_number:firebase.eventflow.EndUser.service_account)
  private volatile Object serviceAccount_ = "";
  /**
   * <code>string service_account = 2;</code>
   * @return The serviceAccount.
   */
  @Override
  public String getServiceAccount() {
    // serviceAccount_ holds a String or its UTF-8 ByteString. The requested form is built on
    // demand and written back, and volatile makes that swap visible to other threads.
    Object ref = serviceAccount_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = 
          (ByteString) ref;
      String s = bs.toStringUtf8();
      serviceAccount_ = s;
      return s;
    }
  }
  /**
   * <code>string service_account = 2;</code>
   * @return The bytes for serviceAccount.
   */
  @Override
  public ByteString
      getServiceAccountBytes() {
    // Works the other way from getServiceAccount: the String is encoded once, and later calls
    // return the cached ByteString without encoding again.
    Object ref = serviceAccount_;
    if (ref instanceof String) {
      ByteString b = 
          ByteString.copyFromUtf8(
              (String) ref);
      serviceAccount_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // Nothing is checked, so the first call records 1 and every later call returns true from the
    // line above.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Fields are written in field-number order and skipped when they hold defaults (absent claims,
    // empty string). For example, "abc" alone is written as the bytes 0x12 0x03 'a' 'b' 'c',
    // followed by any unknown fields.
    if (claims_ != null) {
      output.writeMessage(1, getClaims());
    }
    if (!GeneratedMessage.isStringEmpty(serviceAccount_)) {
      GeneratedMessage.writeString(output, 2, serviceAccount_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize stays -1 until the first computation. The field values never change after
    // construction, so the cached size stays valid.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (claims_ != null) {
      size += CodedOutputStream
        .computeMessageSize(1, getClaims());
    }
    if (!GeneratedMessage.isStringEmpty(serviceAccount_)) {
      // Example: "abc" costs 1 tag byte, 1 length byte and 3 data bytes. A message holding only
      // that value and no unknown fields therefore has size 5.
      size += GeneratedMessage.computeStringSize(2, serviceAccount_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
     return true;
    }
    if (!(obj instanceof EndUser)) {
      return super.equals(obj);
    }
    EndUser other = (EndUser) obj;

    // Presence is compared before content. An unset claims never equals a set but empty one, even
    // though getClaims returns an empty Struct for both.
    if (hasClaims() != other.hasClaims()) return false;
    if (hasClaims()) {
      if (!getClaims()
          .equals(other.getClaims())) return false;
    }
    if (!getServiceAccount()
        .equals(other.getServiceAccount())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // memoizedHashCode is 0 until computed, so a hash that happens to be 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    // Each field mixes in 37 times the running hash plus its number, then 53 times that plus the
    // value's hash. service_account is mixed in even when it is empty.
    hash = (19 * hash) + getDescriptor().hashCode();
    if (hasClaims()) {
      hash = (37 * hash) + CLAIMS_FIELD_NUMBER;
      hash = (53 * hash) + getClaims().hashCode();
    }
    hash = (37 * hash) + SERVICE_ACCOUNT_FIELD_NUMBER;
    hash = (53 * hash) + getServiceAccount().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  /**
   * Every parseFrom overload delegates to PARSER, which runs parsePartialFrom and then rejects a
   * result whose isInitialized is false. For this type that check always passes.
   */
  public static EndUser parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EndUser parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EndUser parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EndUser parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EndUser parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static EndUser parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static EndUser parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static EndUser parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * The delimited forms first read a varint length and then parse only that many bytes, so several
   * messages can follow one another in a single stream.
   */
  public static EndUser parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static EndUser parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static EndUser parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static EndUser parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(EndUser prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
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
   * Protobuf type {@code firebase.eventflow.EndUser}
   */
  public static final class Builder extends
      // @@protoc_insertion_point(builder_implements:firebase.eventflow.EndUser)
      GeneratedMessage.Builder<Builder> implements
      EndUserOrBuilder {
    public static final Descriptors.Descriptor
        getDescriptor() {
      return EventFlowProto
          .internal_static_firebase_eventflow_EndUser_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
      return EventFlowProto
          .internal_static_firebase_eventflow_EndUser_fieldAccessorTable.ensureFieldAccessorsInitialized(
              EndUser.class, Builder.class);
    }

    // Construct using com.google.firebase.eventflow.EndUser.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (GeneratedMessage.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      // Resets both claims representations and the string to their defaults. Dropping
      // claimsBuilder_ detaches any Struct.Builder handed out earlier by getClaimsBuilder.
      super.clear();
      if (claimsBuilder_ == null) {
        claims_ = null;
      } else {
        claims_ = null;
        claimsBuilder_ = null;
      }
      serviceAccount_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return EventFlowProto
          .internal_static_firebase_eventflow_EndUser_descriptor;
    }

    @Override
    public EndUser getDefaultInstanceForType() {
      return EndUser.getDefaultInstance();
    }

    @Override
    public EndUser build() {
      // isInitialized always returns true for this type, so build never throws here and behaves
      // like buildPartial.
      EndUser result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public EndUser buildPartial() {
      // Values move across by reference, and the string keeps whatever String or ByteString form
      // it has in the builder. With a field builder active, claims is taken from that field
      // builder.
      EndUser result = new EndUser(this);
      if (claimsBuilder_ == null) {
        result.claims_ = claims_;
      } else {
        result.claims_ = claimsBuilder_.build();
      }
      result.serviceAccount_ = serviceAccount_;
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      if (other instanceof EndUser) {
        return mergeFrom((EndUser)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(EndUser other) {
      if (other == EndUser.getDefaultInstance()) return this;
      if (other.hasClaims()) {
        mergeClaims(other.getClaims());
      }
      // Only a non-empty service account overwrites, so merging can never clear it. A builder
      // holding "a" keeps "a" after merging a message that holds "".
      if (!other.getServiceAccount().isEmpty()) {
        serviceAccount_ = other.serviceAccount_;
        onChanged();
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
      EndUser parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On a parse error the partly read message is taken from the exception and merged in the
        // finally block. The error still propagates, unwrapped to a plain IOException when one
        // caused it.
        parsedMessage = (EndUser) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Claims lives in one place at a time: in claims_ until getClaimsFieldBuilder creates
     * claimsBuilder_, which then holds the value while claims_ stays null.
     */
    private Struct claims_;
    private SingleFieldBuilder<
        Struct, Struct.Builder,
        StructOrBuilder> claimsBuilder_;
    /**
     * <code>.google.protobuf.Struct claims = 1;</code>
     * @return Whether the claims field is set.
     */
    public boolean hasClaims() {
      // Either representation being non-null counts as set, so merely calling getClaimsBuilder
      // marks claims as present.
      return claimsBuilder_ != null || claims_ != null;
    }
    /**
     * <code>.google.protobuf.Struct claims = 1;</code>
     * @return The claims.
     */
    public Struct getClaims() {
      if (claimsBuilder_ == null) {
        return claims_ == null ? Struct.getDefaultInstance() : claims_;
      } else {
        return claimsBuilder_.getMessage();
      }
    }
    /**
     * <code>.google.protobuf.Struct claims = 1;</code>
     */
    public Builder setClaims(Struct value) {
      if (claimsBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        claims_ = value;
        onChanged();
      } else {
        claimsBuilder_.setMessage(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Struct claims = 1;</code>
     */
    public Builder setClaims(Struct.Builder builderForValue) {
      if (claimsBuilder_ == null) {
        claims_ = builderForValue.build();
        onChanged();
      } else {
        claimsBuilder_.setMessage(builderForValue.build());
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Struct claims = 1;</code>
     */
    public Builder mergeClaims(Struct value) {
      // An existing value is merged on a copy: map entries from value are added, and for a shared
      // key value's entry wins, so {a:1} merged with {a:2, b:3} gives {a:2, b:3}. With nothing
      // set, value is taken as is.
      if (claimsBuilder_ == null) {
        if (claims_ != null) {
          claims_ =
            Struct.newBuilder(claims_).mergeFrom(value).buildPartial();
        } else {
          claims_ = value;
        }
        onChanged();
      } else {
        claimsBuilder_.mergeFrom(value);
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Struct claims = 1;</code>
     */
    public Builder clearClaims() {
      // Both representations become null, so hasClaims turns false and a previously returned
      // Struct.Builder no longer feeds this field.
      if (claimsBuilder_ == null) {
        claims_ = null;
        onChanged();
      } else {
        claims_ = null;
        claimsBuilder_ = null;
      }

      return this;
    }
    /**
     * <code>.google.protobuf.Struct claims = 1;</code>
     */
    public Struct.Builder getClaimsBuilder() {
      // onChanged is signalled before the builder is handed out. Edits made to the returned
      // Struct.Builder show up in the next build.
      onChanged();
      return getClaimsFieldBuilder().getBuilder();
    }
    /**
     * <code>.google.protobuf.Struct claims = 1;</code>
     */
    public StructOrBuilder getClaimsOrBuilder() {
      if (claimsBuilder_ != null) {
        return claimsBuilder_.getMessageOrBuilder();
      } else {
        return claims_ == null ?
            Struct.getDefaultInstance() : claims_;
      }
    }
    /**
     * <code>.google.protobuf.Struct claims = 1;</code>
     */
    private SingleFieldBuilder<
        Struct, Struct.Builder,
        StructOrBuilder>
        getClaimsFieldBuilder() {
      // Created on first need and seeded with the current claims, or with the empty Struct if none
      // is set. It is linked to this builder as its parent.
      if (claimsBuilder_ == null) {
        claimsBuilder_ = new SingleFieldBuilder<>(
                getClaims(),
                getParentForChildren(),
                isClean());
        claims_ = null;
      }
      return claimsBuilder_;
    }

    private Object serviceAccount_ = "";
    /**
     * <code>string service_account = 2;</code>
     * @return The serviceAccount.
     */
    public String getServiceAccount() {
      Object ref = serviceAccount_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        serviceAccount_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }
    /**
     * <code>string service_account = 2;</code>
     * @return The bytes for serviceAccount.
     */
    public ByteString
        getServiceAccountBytes() {
      Object ref = serviceAccount_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        serviceAccount_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }
    /**
     * <code>string service_account = 2;</code>
     * @param value The serviceAccount to set.
     * @return This builder for chaining.
     */
    public Builder setServiceAccount(
        String value) {
      // Null is refused. An empty string is accepted and means the field is left out when the
      // message is written.
      if (value == null) {
    throw new NullPointerException();
  }
  
      serviceAccount_ = value;
      onChanged();
      return this;
    }
    /**
     * <code>string service_account = 2;</code>
     * @return This builder for chaining.
     */
    public Builder clearServiceAccount() {
      
      serviceAccount_ = getDefaultInstance().getServiceAccount();
      onChanged();
      return this;
    }
    /**
     * <code>string service_account = 2;</code>
     * @param value The bytes for serviceAccount to set.
     * @return This builder for chaining.
     */
    public Builder setServiceAccountBytes(
        ByteString value) {
      if (value == null) {
    throw new NullPointerException();
  }
  // The bytes must be valid UTF-8; checkByteStringIsUtf8 throws IllegalArgumentException
  // otherwise, before anything is stored.
  checkByteStringIsUtf8(value);
      
      serviceAccount_ = value;
      onChanged();
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:firebase.eventflow.EndUser)
  }

  // @@protoc_insertion_point(class_scope:firebase.eventflow.EndUser)
  private static final EndUser DEFAULT_INSTANCE;
  
  public static EndUser getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  static {
    // The shared default is built once, when the class loads, through the no-argument constructor,
    // so every field holds its default.
    DEFAULT_INSTANCE = new EndUser();
  }

  private static final Parser<EndUser>
      PARSER = new AbstractParser<EndUser>() {
    @Override
    public EndUser parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return new EndUser(input, extensionRegistry);
    }
  };

  public static Parser<EndUser> parser() {
    return PARSER;
  }

  @Override
  public Parser<EndUser> getParserForType() {
    return PARSER;
  }

  @Override
  public EndUser getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
