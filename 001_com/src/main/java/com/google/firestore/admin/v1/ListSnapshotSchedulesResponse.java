/*
 * Holds one page of snapshot-schedule results as a read-only protocol buffer message: a repeated
 * list of SnapshotSchedule messages (field 1) and a next-page token string (field 2), with a
 * nested mutable Builder. Bytes enter through the static parseFrom methods, which go through
 * PARSER into the private stream constructor that reads tags until end of input; values leave
 * through writeTo and getSerializedSize in field-number order. The Builder keeps the schedule list
 * either as a plain list guarded by bitField0_ for copy-on-write, or, once a nested-builder
 * accessor is used, inside a RepeatedFieldBuilder, and buildPartial hands the current list to a
 * new message. Both classes store the token as either a String or a ByteString and convert it
 * lazily when read. DEFAULT_INSTANCE, with an empty list and an empty token, is the starting point
 * for newBuilder and the value returned by getDefaultInstance.
 */
package com.google.firestore.admin.v1;

import com.google.protobuf.AbstractMessageLite;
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
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 *
 *
 * <pre>
 * The response for
 * [FirestoreAdmin.ListSnapshotSchedules][google.firestore.admin.v1.FirestoreAdmin.ListSnapshotSchedules].
 * </pre>
 *
 * Protobuf type {@code google.firestore.admin.v1.ListSnapshotSchedulesResponse}
 */
public final class ListSnapshotSchedulesResponse extends GeneratedMessage
    implements
    // @@protoc_insertion_point(message_implements:google.firestore.admin.v1.ListSnapshotSchedulesResponse)
    ListSnapshotSchedulesResponseOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use ListSnapshotSchedulesResponse.newBuilder() to construct.
  private ListSnapshotSchedulesResponse(GeneratedMessage.Builder<?> builder) {
    // Only the base state comes from the builder here; buildPartial assigns snapshotSchedules_ and
    // nextPageToken_ on the result right after this constructor returns.
    super(builder);
  }

  /**
   * Sets the field defaults: an empty immutable list and an empty token. The parsing constructor
   * runs this first, so a field absent from the input keeps these values.
   */
  private ListSnapshotSchedulesResponse() {
    snapshotSchedules_ = java.util.Collections.emptyList();
    nextPageToken_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(UnusedPrivateParameter unused) {
    // Returns a fresh empty message through the no-argument constructor, with the defaults above.
    return new ListSnapshotSchedulesResponse();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    // Holds fields read from the wire whose numbers this type does not know, so writeTo can emit
    // them again unchanged.
    return this.unknownFields;
  }

  private ListSnapshotSchedulesResponse(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // Fails fast on a null registry, before any bytes are consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0x1 records whether snapshotSchedules_ has already been replaced by a private ArrayList,
    // so only the first schedule read allocates a list and later ones append to it.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        // readTag returns 0 at the end of the input, which is the normal way the loop stops.
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2 (1 << 3 | 2 = 10): a length-delimited
          // SnapshotSchedule. Each occurrence appends one element, so repeated entries keep their
          // wire order.
          case 10:
            if (!((mutable_bitField0_ & 0x00000001) != 0)) {
              snapshotSchedules_ = new java.util.ArrayList<SnapshotSchedule>();
              mutable_bitField0_ |= 0x00000001;
            }
            snapshotSchedules_.add(
                input.readMessage(SnapshotSchedule.parser(), extensionRegistry));
            break;
          // Tag 18 is field 2 with wire type 2 (2 << 3 | 2 = 18). The string is checked as UTF-8
          // while it is read, and if the field appears more than once the last value wins.
          case 18:
            {
              String s = input.readStringRequireUtf8();

              nextPageToken_ = s;
              break;
            }
          default:
            {
              // Any other tag is stored in unknownFields; parseUnknownField returns false only for
              // an end-group tag, which also ends this message.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Attaches the partly built message so callers such as Builder.mergeFrom can recover the
      // fields read before the failure.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      // Converts a missing-required-field error into the same exception type, still carrying the
      // partial message.
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (java.io.IOException e) {
      // Plain I/O failures are wrapped so every failure leaves this constructor as an
      // InvalidProtocolBufferException.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so even a partial message exposes an unmodifiable
      // list and a built unknown-field set. If no schedule was read, the bit is clear and the list
      // stays the empty list from the no-argument constructor.
      if (((mutable_bitField0_ & 0x00000001) != 0)) {
        snapshotSchedules_ = java.util.Collections.unmodifiableList(snapshotSchedules_);
      }
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  /**
   * Returns the schema descriptor for this message type, which reflection-based library code and
   * hashCode use.
   */
  public static final Descriptors.Descriptor getDescriptor() {
    return FirestoreAdminProto
        .internal_static_google_firestore_admin_v1_ListSnapshotSchedulesResponse_descriptor;
  }

  @Override
  protected FieldAccessorTable internalGetFieldAccessorTable() {
    // Binds the descriptor's fields to this class's accessors the first time it is needed, for
    // reflective get and set.
    return FirestoreAdminProto
        .internal_static_google_firestore_admin_v1_ListSnapshotSchedulesResponse_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ListSnapshotSchedulesResponse.class,
            ListSnapshotSchedulesResponse.Builder.class);
  }

  /**
   * The wire field numbers: 1 for the schedule list and 2 for the token. hashCode also mixes them
   * in.
   */
  public static final int SNAPSHOT_SCHEDULES_FIELD_NUMBER = 1;

  @SuppressWarnings("serial")
  private java.util.List<SnapshotSchedule> snapshotSchedules_;

  /**
   *
   *
   * <pre>
   * List of snapshot schedules.
   * </pre>
   *
   * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
   */
  @Override
  public java.util.List<SnapshotSchedule> getSnapshotSchedulesList() {
    // Returns the stored list as is, without a copy.
    return snapshotSchedules_;
  }

  /**
   *
   *
   * <pre>
   * List of snapshot schedules.
   * </pre>
   *
   * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
   */
  @Override
  public java.util.List<? extends SnapshotScheduleOrBuilder> getSnapshotSchedulesOrBuilderList() {
    // The same list, typed as SnapshotScheduleOrBuilder views; each element is a full
    // SnapshotSchedule.
    return snapshotSchedules_;
  }

  /**
   *
   *
   * <pre>
   * List of snapshot schedules.
   * </pre>
   *
   * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
   */
  @Override
  public int getSnapshotSchedulesCount() {
    // Zero when the response carries no schedules, for example on the default instance.
    return snapshotSchedules_.size();
  }

  /**
   *
   *
   * <pre>
   * List of snapshot schedules.
   * </pre>
   *
   * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
   */
  @Override
  public SnapshotSchedule getSnapshotSchedules(int index) {
    // Index must be in 0 to count - 1; otherwise List.get throws IndexOutOfBoundsException.
    return snapshotSchedules_.get(index);
  }

  /**
   *
   *
   * <pre>
   * List of snapshot schedules.
   * </pre>
   *
   * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
   */
  @Override
  public SnapshotScheduleOrBuilder getSnapshotSchedulesOrBuilder(int index) {
    return snapshotSchedules_.get(index);
  }

  public static final int NEXT_PAGE_TOKEN_FIELD_NUMBER = 2;

  /**
   * Holds either a String or a UTF-8 ByteString. It is volatile so that a conversion cached by one
   * thread is seen whole by others reading the same message.
   */
  @SuppressWarnings("serial")
  private volatile Object nextPageToken_;

  /**
   *
   *
   * <pre>
   * Token for the next page of results.
   * </pre>
   *
   * <code>string next_page_token = 2;</code>
   *
   * @return The nextPageToken.
   */
  @Override
  public String getNextPageToken() {
    // If the stored value is bytes, it is decoded once and the String replaces it. For example,
    // bytes for "abc" become the String "abc" on the first call, and later calls return that
    // String directly.
    Object ref = nextPageToken_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      nextPageToken_ = s;
      return s;
    }
  }

  /**
   *
   *
   * <pre>
   * Token for the next page of results.
   * </pre>
   *
   * <code>string next_page_token = 2;</code>
   *
   * @return The bytes for nextPageToken.
   */
  @Override
  public ByteString getNextPageTokenBytes() {
    Object ref = nextPageToken_;
    if (ref instanceof String) {
      // The reverse conversion: a String is encoded to UTF-8 once and the ByteString is cached, so
      // writers asking for bytes do not re-encode each time.
      ByteString b = ByteString.copyFromUtf8((String) ref);
      nextPageToken_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  /**
   * Caches the isInitialized answer: -1 means not yet computed, 1 means true, 0 means false.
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

    // No field here needs a required-field check, so the answer is always true and is cached as 1.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws java.io.IOException {
    // Writes each schedule as field 1 in list order, then the token as field 2, then unknown
    // fields. An empty token is skipped entirely, so the default instance writes zero bytes.
    for (int i = 0; i < snapshotSchedules_.size(); i++) {
      output.writeMessage(1, snapshotSchedules_.get(i));
    }
    if (!isStringEmpty(nextPageToken_)) {
      GeneratedMessage.writeString(output, 2, nextPageToken_);
    }
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize of -1 means not computed. Because the message's fields are not changed after
    // construction, the first result can be reused.
    int size = memoizedSize;
    if (size != -1) {
      return size;
    }

    size = 0;
    for (int i = 0; i < snapshotSchedules_.size(); i++) {
      // Each element costs tag plus length prefix plus body. For example, a 5-byte schedule adds 1
      // + 1 + 5 = 7 bytes, and a token "ab" adds 1 + 1 + 2 = 4 bytes, for 11 bytes before unknown
      // fields.
      size +=
          CodedOutputStream.computeMessageSize(1, snapshotSchedules_.get(i));
    }
    if (!isStringEmpty(nextPageToken_)) {
      size += GeneratedMessage.computeStringSize(2, nextPageToken_);
    }
    size += unknownFields.getSerializedSize();
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(final Object obj) {
    // A non-matching type falls back to the base class comparison. The token is compared in String
    // form, so a message that stores it as bytes equals one that stores it as a String.
    if (obj == this) {
      return true;
    }
    if (!(obj instanceof ListSnapshotSchedulesResponse)) {
      return super.equals(obj);
    }
    ListSnapshotSchedulesResponse other = (ListSnapshotSchedulesResponse) obj;

    if (!getSnapshotSchedulesList().equals(other.getSnapshotSchedulesList())) return false;
    if (!getNextPageToken().equals(other.getNextPageToken())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 serves as the "not computed" marker, so a hash that happens to be 0 is recomputed on every
    // call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // The list contributes only when non-empty, while the token always contributes (an empty
    // string hashes to 0). This keeps the hash consistent with equals, since lists compare equal
    // only when the contents match.
    if (getSnapshotSchedulesCount() > 0) {
      hash = (37 * hash) + SNAPSHOT_SCHEDULES_FIELD_NUMBER;
      hash = (53 * hash) + getSnapshotSchedulesList().hashCode();
    }
    hash = (37 * hash) + NEXT_PAGE_TOKEN_FIELD_NUMBER;
    hash = (53 * hash) + getNextPageToken().hashCode();
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

    /**
     * Each parseFrom overload hands the bytes to PARSER. Those from in-memory data report bad
     * input as InvalidProtocolBufferException, and the parse also checks that the result is
     * initialized.
     */
    public static ListSnapshotSchedulesResponse parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ListSnapshotSchedulesResponse parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ListSnapshotSchedulesResponse parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ListSnapshotSchedulesResponse parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ListSnapshotSchedulesResponse parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static ListSnapshotSchedulesResponse parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static ListSnapshotSchedulesResponse parseFrom(InputStream input)
      throws java.io.IOException {
    // The stream overloads use parseWithIOException so an underlying I/O error surfaces as
    // IOException instead of the wrapped protocol exception.
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static ListSnapshotSchedulesResponse parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static ListSnapshotSchedulesResponse parseDelimitedFrom(InputStream input)
      throws java.io.IOException {
    // Reads a varint length prefix first and then exactly that many bytes as one message, so
    // several messages can be read one after another from the same stream.
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static ListSnapshotSchedulesResponse parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static ListSnapshotSchedulesResponse parseFrom(CodedInputStream input)
      throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static ListSnapshotSchedulesResponse parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws java.io.IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    // Creates a builder starting from the default instance.
    return newBuilder();
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(ListSnapshotSchedulesResponse prototype) {
    // Starts from the defaults and copies in the prototype's schedules, its non-empty token and
    // its unknown fields.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance needs no merge, because a new Builder already holds the same empty
    // values.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(BuilderParent parent) {
    // Builder tied to a parent builder, so that changes made here are reported up to the enclosing
    // builder.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   *
   *
   * <pre>
   * The response for
   * [FirestoreAdmin.ListSnapshotSchedules][google.firestore.admin.v1.FirestoreAdmin.ListSnapshotSchedules].
   * </pre>
   *
   * Protobuf type {@code google.firestore.admin.v1.ListSnapshotSchedulesResponse}
   */
  public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements
      // @@protoc_insertion_point(builder_implements:google.firestore.admin.v1.ListSnapshotSchedulesResponse)
      ListSnapshotSchedulesResponseOrBuilder {
    /**
     * Bit 0x1 is set while snapshotSchedules_ is this builder's own ArrayList and may be changed
     * in place. When it is clear, the list may be shared or immutable and must be copied before
     * any change.
     */
    private int bitField0_;

    public static final Descriptors.Descriptor getDescriptor() {
      return FirestoreAdminProto
          .internal_static_google_firestore_admin_v1_ListSnapshotSchedulesResponse_descriptor;
    }

    @Override
    protected FieldAccessorTable internalGetFieldAccessorTable() {
      return FirestoreAdminProto
          .internal_static_google_firestore_admin_v1_ListSnapshotSchedulesResponse_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ListSnapshotSchedulesResponse.class,
              ListSnapshotSchedulesResponse.Builder.class);
    }

    // Construct using com.google.firestore.admin.v1.ListSnapshotSchedulesResponse.newBuilder()
    private Builder() {

      // Both constructors go through this, so the field-builder mode is chosen the same way
      // however the builder is made.
      maybeForceBuilderInitialization();
    }

    private Builder(BuilderParent parent) {
      super(parent);

      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // When the library-wide alwaysUseFieldBuilders flag is on, the builder switches at once to
      // RepeatedFieldBuilder storage instead of the plain list.
      if (alwaysUseFieldBuilders) {
        getSnapshotSchedulesFieldBuilder();
      }
    }

    @Override
    public Builder clear() {
      super.clear();
      // Resets whichever storage is active. In list mode, clearing the bit makes the next change
      // copy instead of altering the shared empty list.
      if (snapshotSchedulesBuilder_ == null) {
        snapshotSchedules_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
      } else {
        snapshotSchedulesBuilder_.clear();
      }
      nextPageToken_ = "";
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return FirestoreAdminProto
          .internal_static_google_firestore_admin_v1_ListSnapshotSchedulesResponse_descriptor;
    }

    @Override
    public ListSnapshotSchedulesResponse getDefaultInstanceForType() {
      return ListSnapshotSchedulesResponse.getDefaultInstance();
    }

    @Override
    public ListSnapshotSchedulesResponse build() {
      // Builds first, then checks. isInitialized on this message type caches and returns true, so
      // the exception branch is not taken here.
      ListSnapshotSchedulesResponse result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ListSnapshotSchedulesResponse buildPartial() {
      // The new message takes the builder's current list without copying it.
      ListSnapshotSchedulesResponse result = new ListSnapshotSchedulesResponse(this);
      int from_bitField0_ = bitField0_;
      if (snapshotSchedulesBuilder_ == null) {
        // The list is wrapped as unmodifiable and the bit is cleared, so a later change through
        // this builder copies first and cannot alter the message just built.
        if (((bitField0_ & 0x00000001) != 0)) {
          snapshotSchedules_ = java.util.Collections.unmodifiableList(snapshotSchedules_);
          bitField0_ = (bitField0_ & ~0x00000001);
        }
        result.snapshotSchedules_ = snapshotSchedules_;
      } else {
        // In field-builder mode, the RepeatedFieldBuilder assembles the list from its elements and
        // nested builders.
        result.snapshotSchedules_ = snapshotSchedulesBuilder_.build();
      }
      // The token is passed in whatever form it is held, String or ByteString; the message
      // converts it lazily.
      result.nextPageToken_ = nextPageToken_;
      // Lets the library reset its change tracking, so a later edit can notify the parent again.
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Same-type messages use the typed merge below; any other Message goes through the base
      // class's reflective merge.
      if (other instanceof ListSnapshotSchedulesResponse) {
        return mergeFrom((ListSnapshotSchedulesResponse) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ListSnapshotSchedulesResponse other) {
      // Merging the default instance changes nothing, so it returns at once.
      if (other == ListSnapshotSchedulesResponse.getDefaultInstance()) return this;
      if (snapshotSchedulesBuilder_ == null) {
        if (!other.snapshotSchedules_.isEmpty()) {
          // An empty local list simply adopts the other message's list. The bit is cleared because
          // that list belongs to the other message and must be copied before any change.
          if (snapshotSchedules_.isEmpty()) {
            snapshotSchedules_ = other.snapshotSchedules_;
            bitField0_ = (bitField0_ & ~0x00000001);
          } else {
            // Otherwise the other list's elements are appended after the current ones, in order.
            ensureSnapshotSchedulesIsMutable();
            snapshotSchedules_.addAll(other.snapshotSchedules_);
          }
          onChanged();
        }
      } else {
        if (!other.snapshotSchedules_.isEmpty()) {
          // An empty field builder is discarded so the other list can be adopted without copying.
          // It is recreated only when the library flag forces field-builder mode.
          if (snapshotSchedulesBuilder_.isEmpty()) {
            snapshotSchedulesBuilder_.dispose();
            snapshotSchedulesBuilder_ = null;
            snapshotSchedules_ = other.snapshotSchedules_;
            bitField0_ = (bitField0_ & ~0x00000001);
            snapshotSchedulesBuilder_ =
                ListSnapshotSchedulesResponse.alwaysUseFieldBuilders
                    ? getSnapshotSchedulesFieldBuilder()
                    : null;
          } else {
            snapshotSchedulesBuilder_.addAllMessages(other.snapshotSchedules_);
          }
        }
      }
      // Only a non-empty token overrides the current one. For example, current "a" merged with ""
      // stays "a", and merged with "b" becomes "b".
      if (!other.getNextPageToken().isEmpty()) {
        nextPageToken_ = other.nextPageToken_;
        onChanged();
      }
      // Merges unknown fields. The unconditional onChanged after it makes sure the parent is
      // notified even when nothing above changed.
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      return true;
    }

    @Override
    public Builder mergeFrom(
        CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws java.io.IOException {
      ListSnapshotSchedulesResponse parsedMessage = null;
      try {
        // Parses the whole message first, then merges it in. A parse failure still merges the
        // fields read before the error (taken from the exception in the finally block) and then
        // rethrows the exception.
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (ListSnapshotSchedulesResponse) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Starts as the shared empty list with bit 0x1 clear. It becomes null after the switch to
     * field-builder mode, and from then on all access goes through snapshotSchedulesBuilder_.
     */
    private java.util.List<SnapshotSchedule> snapshotSchedules_ = java.util.Collections.emptyList();

    /**
     * Copy-on-write step. For example, after adopting another message's 3-element list, the first
     * add copies the 3 elements into a new ArrayList, sets the bit, and appends, leaving the other
     * message's list unchanged.
     */
    private void ensureSnapshotSchedulesIsMutable() {
      if (!((bitField0_ & 0x00000001) != 0)) {
        snapshotSchedules_ =
            new java.util.ArrayList<SnapshotSchedule>(snapshotSchedules_);
        bitField0_ |= 0x00000001;
      }
    }

    /**
     * Null until getSnapshotSchedulesFieldBuilder runs. Once set, it owns the elements and every
     * list accessor routes through it.
     */
    private RepeatedFieldBuilder<SnapshotSchedule, SnapshotSchedule.Builder, SnapshotScheduleOrBuilder> snapshotSchedulesBuilder_;

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public java.util.List<SnapshotSchedule> getSnapshotSchedulesList() {
      if (snapshotSchedulesBuilder_ == null) {
        // Read-only wrapper, so callers cannot bypass ensureSnapshotSchedulesIsMutable and change
        // a shared list.
        return java.util.Collections.unmodifiableList(snapshotSchedules_);
      } else {
        return snapshotSchedulesBuilder_.getMessageList();
      }
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public int getSnapshotSchedulesCount() {
      if (snapshotSchedulesBuilder_ == null) {
        return snapshotSchedules_.size();
      } else {
        return snapshotSchedulesBuilder_.getCount();
      }
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public SnapshotSchedule getSnapshotSchedules(int index) {
      if (snapshotSchedulesBuilder_ == null) {
        return snapshotSchedules_.get(index);
      } else {
        return snapshotSchedulesBuilder_.getMessage(index);
      }
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public Builder setSnapshotSchedules(int index, SnapshotSchedule value) {
      if (snapshotSchedulesBuilder_ == null) {
        // In list mode, null is rejected before the copy step, so a failed call leaves the list
        // unchanged.
        if (value == null) {
          throw new NullPointerException();
        }
        ensureSnapshotSchedulesIsMutable();
        snapshotSchedules_.set(index, value);
        onChanged();
      } else {
        snapshotSchedulesBuilder_.setMessage(index, value);
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public Builder setSnapshotSchedules(
        int index, SnapshotSchedule.Builder builderForValue) {
      if (snapshotSchedulesBuilder_ == null) {
        ensureSnapshotSchedulesIsMutable();
        // The element is built from the given builder at call time; later edits to that builder do
        // not reach this list.
        snapshotSchedules_.set(index, builderForValue.build());
        onChanged();
      } else {
        snapshotSchedulesBuilder_.setMessage(index, builderForValue.build());
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public Builder addSnapshotSchedules(SnapshotSchedule value) {
      if (snapshotSchedulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureSnapshotSchedulesIsMutable();
        snapshotSchedules_.add(value);
        onChanged();
      } else {
        snapshotSchedulesBuilder_.addMessage(value);
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public Builder addSnapshotSchedules(int index, SnapshotSchedule value) {
      if (snapshotSchedulesBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        ensureSnapshotSchedulesIsMutable();
        // Inserts at index and shifts later elements right; index may range from 0 up to the
        // current count.
        snapshotSchedules_.add(index, value);
        onChanged();
      } else {
        snapshotSchedulesBuilder_.addMessage(index, value);
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public Builder addSnapshotSchedules(
        SnapshotSchedule.Builder builderForValue) {
      if (snapshotSchedulesBuilder_ == null) {
        ensureSnapshotSchedulesIsMutable();
        snapshotSchedules_.add(builderForValue.build());
        onChanged();
      } else {
        snapshotSchedulesBuilder_.addMessage(builderForValue.build());
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public Builder addSnapshotSchedules(
        int index, SnapshotSchedule.Builder builderForValue) {
      if (snapshotSchedulesBuilder_ == null) {
        ensureSnapshotSchedulesIsMutable();
        snapshotSchedules_.add(index, builderForValue.build());
        onChanged();
      } else {
        snapshotSchedulesBuilder_.addMessage(index, builderForValue.build());
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public Builder addAllSnapshotSchedules(
        Iterable<? extends SnapshotSchedule> values) {
      if (snapshotSchedulesBuilder_ == null) {
        ensureSnapshotSchedulesIsMutable();
        // Copies the list if needed, then appends every value in iteration order.
        AbstractMessageLite.Builder.addAll(
            values, snapshotSchedules_);
        onChanged();
      } else {
        snapshotSchedulesBuilder_.addAllMessages(values);
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public Builder clearSnapshotSchedules() {
      if (snapshotSchedulesBuilder_ == null) {
        // Drops to the shared empty list instead of clearing in place, since the current list may
        // not be this builder's own.
        snapshotSchedules_ = java.util.Collections.emptyList();
        bitField0_ = (bitField0_ & ~0x00000001);
        onChanged();
      } else {
        snapshotSchedulesBuilder_.clear();
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public Builder removeSnapshotSchedules(int index) {
      if (snapshotSchedulesBuilder_ == null) {
        ensureSnapshotSchedulesIsMutable();
        // Removes the element and shifts later ones left; an index out of range throws from
        // List.remove.
        snapshotSchedules_.remove(index);
        onChanged();
      } else {
        snapshotSchedulesBuilder_.remove(index);
      }
      return this;
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public SnapshotSchedule.Builder getSnapshotSchedulesBuilder(
        int index) {
      // Switches the builder to field-builder mode for good and returns a nested builder whose
      // edits show up in later reads and in build.
      return getSnapshotSchedulesFieldBuilder().getBuilder(index);
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public SnapshotScheduleOrBuilder getSnapshotSchedulesOrBuilder(
        int index) {
      if (snapshotSchedulesBuilder_ == null) {
        return snapshotSchedules_.get(index);
      } else {
        return snapshotSchedulesBuilder_.getMessageOrBuilder(index);
      }
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public java.util.List<? extends SnapshotScheduleOrBuilder>
    getSnapshotSchedulesOrBuilderList() {
      // The mode checks here are in the reverse order to the other getters, but both branches give
      // the same read-only contents.
      if (snapshotSchedulesBuilder_ != null) {
        return snapshotSchedulesBuilder_.getMessageOrBuilderList();
      } else {
        return java.util.Collections.unmodifiableList(snapshotSchedules_);
      }
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public SnapshotSchedule.Builder addSnapshotSchedulesBuilder() {
      // Appends a default-valued SnapshotSchedule and returns its builder so the new element can
      // be filled in place.
      return getSnapshotSchedulesFieldBuilder()
          .addBuilder(SnapshotSchedule.getDefaultInstance());
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public SnapshotSchedule.Builder addSnapshotSchedulesBuilder(
        int index) {
      return getSnapshotSchedulesFieldBuilder()
          .addBuilder(index, SnapshotSchedule.getDefaultInstance());
    }

    /**
     *
     *
     * <pre>
     * List of snapshot schedules.
     * </pre>
     *
     * <code>repeated .google.firestore.admin.v1.SnapshotSchedule snapshot_schedules = 1;</code>
     */
    public java.util.List<SnapshotSchedule.Builder>
    getSnapshotSchedulesBuilderList() {
      return getSnapshotSchedulesFieldBuilder().getBuilderList();
    }

    private RepeatedFieldBuilder<SnapshotSchedule, SnapshotSchedule.Builder, SnapshotScheduleOrBuilder> getSnapshotSchedulesFieldBuilder() {
      if (snapshotSchedulesBuilder_ == null) {
        // Hands over the current list along with whether it is this builder's own mutable copy
        // (bit 0x1), so the RepeatedFieldBuilder knows whether it must copy before changing it.
        snapshotSchedulesBuilder_ =
            new RepeatedFieldBuilder<SnapshotSchedule, SnapshotSchedule.Builder, SnapshotScheduleOrBuilder>(
                snapshotSchedules_,
                ((bitField0_ & 0x00000001) != 0),
                getParentForChildren(),
                isClean());
        // Nulling the plain list leaves the RepeatedFieldBuilder as the only holder of the
        // elements.
        snapshotSchedules_ = null;
      }
      return snapshotSchedulesBuilder_;
    }

    /**
     * Same String-or-ByteString scheme as the message. It is not volatile, since the builder is
     * mutable state used by one caller at a time.
     */
    private Object nextPageToken_ = "";

    /**
     *
     *
     * <pre>
     * Token for the next page of results.
     * </pre>
     *
     * <code>string next_page_token = 2;</code>
     *
     * @return The nextPageToken.
     */
    public String getNextPageToken() {
      // Decodes bytes to a String once and caches it in place of the bytes.
      Object ref = nextPageToken_;
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        nextPageToken_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    /**
     *
     *
     * <pre>
     * Token for the next page of results.
     * </pre>
     *
     * <code>string next_page_token = 2;</code>
     *
     * @return The bytes for nextPageToken.
     */
    public ByteString getNextPageTokenBytes() {
      Object ref = nextPageToken_;
      if (ref instanceof String) {
        ByteString b = ByteString.copyFromUtf8((String) ref);
        nextPageToken_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    /**
     *
     *
     * <pre>
     * Token for the next page of results.
     * </pre>
     *
     * <code>string next_page_token = 2;</code>
     *
     * @param value The nextPageToken to set.
     * @return This builder for chaining.
     */
    public Builder setNextPageToken(String value) {
      // Null is rejected; an empty string is allowed and means the token is absent on the wire.
      if (value == null) {
        throw new NullPointerException();
      }
      nextPageToken_ = value;
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Token for the next page of results.
     * </pre>
     *
     * <code>string next_page_token = 2;</code>
     *
     * @return This builder for chaining.
     */
    public Builder clearNextPageToken() {
      // Resets to the default instance's token, which the no-argument constructor sets to "".
      nextPageToken_ = getDefaultInstance().getNextPageToken();
      onChanged();
      return this;
    }

    /**
     *
     *
     * <pre>
     * Token for the next page of results.
     * </pre>
     *
     * <code>string next_page_token = 2;</code>
     *
     * @param value The bytes for nextPageToken to set.
     * @return This builder for chaining.
     */
    public Builder setNextPageTokenBytes(ByteString value) {
      if (value == null) {
        throw new NullPointerException();
      }
      // Rejects bytes that are not valid UTF-8, matching the UTF-8 check applied when field 2 is
      // parsed.
      checkByteStringIsUtf8(value);
      nextPageToken_ = value;
      onChanged();
      return this;
    }

    @Override
    public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
      // Only delegates to the base class; being final, it cannot be overridden.
      return super.setUnknownFields(unknownFields);
    }

    // @@protoc_insertion_point(builder_scope:google.firestore.admin.v1.ListSnapshotSchedulesResponse)
  }

  // @@protoc_insertion_point(class_scope:google.firestore.admin.v1.ListSnapshotSchedulesResponse)
  private static final ListSnapshotSchedulesResponse
      DEFAULT_INSTANCE;

  static {
    // Built once when the class loads, with an empty list and an empty token. toBuilder and
    // mergeFrom compare against it by identity.
    DEFAULT_INSTANCE = new ListSnapshotSchedulesResponse();
  }

  public static ListSnapshotSchedulesResponse getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * The single parser shared by all parseFrom overloads and by Builder.mergeFrom.
   */
  private static final Parser<ListSnapshotSchedulesResponse>
      PARSER = new AbstractParser<ListSnapshotSchedulesResponse>() {
    @Override
      public ListSnapshotSchedulesResponse parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // parsePartialFrom does no initialization check itself; PARSER.parseFrom adds that check
      // around it.
      return new ListSnapshotSchedulesResponse(input, extensionRegistry);
    }
  };

  /**
   * Lets other messages parse this type as a nested field; SnapshotSchedule.parser is used the
   * same way in the stream constructor above.
   */
  public static Parser<ListSnapshotSchedulesResponse> parser() {
    return PARSER;
  }

  @Override
  public Parser<ListSnapshotSchedulesResponse> getParserForType() {
    return PARSER;
  }

  @Override
  public ListSnapshotSchedulesResponse getDefaultInstanceForType() {
    // Returns the shared empty instance, the same object getDefaultInstance returns.
    return DEFAULT_INSTANCE;
  }
}
