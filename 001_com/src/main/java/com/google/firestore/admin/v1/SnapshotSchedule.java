/*
 * Holds an immutable protocol buffer message made of a name string, an optional creation
 * Timestamp, an optional retention Duration and a recurrence that is daily, weekly, monthly or
 * unset. Bytes enter through the static parse methods, which pass a CodedInputStream to PARSER;
 * PARSER runs the private stream constructor, and that constructor fills fields tag by tag. Values
 * are assembled the other way through Builder, whose buildPartial copies its fields into a fresh
 * instance. The message and its Builder both track the recurrence as an int case number (0, 4, 5
 * or 6) paired with one Object slot, and the accessors check that number before casting the slot.
 */
package com.google.firestore.admin.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Duration;
import com.google.protobuf.DurationOrBuilder;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilder;
import com.google.protobuf.Timestamp;
import com.google.protobuf.TimestampOrBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * Protobuf type {@code google.firestore.admin.v1.SnapshotSchedule}
 */
public final class SnapshotSchedule extends GeneratedMessage
    implements
    SnapshotScheduleOrBuilder {
  private static final long serialVersionUID = 0L;

  // Use SnapshotSchedule.newBuilder() to construct.
  private SnapshotSchedule(GeneratedMessage.Builder<?> builder) {
    // Only Builder.buildPartial calls this constructor, and it assigns every field on the result
    // right afterwards.
    super(builder);
  }

  /**
   * Sets the empty state: empty name, null createTime_ and retention_, and recurrenceCase_ 0 with
   * a null slot. DEFAULT_INSTANCE and the stream constructor both start from this state.
   */
  private SnapshotSchedule() {
    name_ = "";
  }

  @Override
  @SuppressWarnings({"unused"})
  protected Object newInstance(GeneratedMessage.UnusedPrivateParameter unused) {
    // Gives the protobuf runtime a blank instance to fill when it creates messages reflectively.
    return new SnapshotSchedule();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    // Returns the set captured in the stream constructor's finally block, or the set taken over
    // from a builder.
    return unknownFields;
  }

  /**
   * Reads fields until tag 0 or an end-group tag. Each known tag is (field number << 3) | 2, the
   * length-delimited wire type, so field 1 arrives as 10, field 2 as 18, and so on up to field 6
   * as 50. Tags it does not know are kept in unknownFields so writeTo can emit them again.
   */
  private SnapshotSchedule(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry fails before any byte is consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // The set is filled locally and attached in the finally block. A message abandoned mid-parse
    // therefore still carries the unknown fields read so far.
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          // readTag returns 0 at the end of input, which ends the loop normally.
          case 0:
            done = true;
            break;
          case 10:
            {
              // Rejects bytes that are not valid UTF-8, so after parsing name_ holds a decoded
              // String.
              String s = input.readStringRequireUtf8();

              name_ = s;
              break;
            }
          case 18:
            {
              // If field 2 appears more than once, the earlier Timestamp is merged with the new
              // one rather than replaced. This is the protobuf rule for repeated singular message
              // fields.
              Timestamp.Builder subBuilder = null;
              if (createTime_ != null) {
                subBuilder = createTime_.toBuilder();
              }
              createTime_ = input.readMessage(Timestamp.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(createTime_);
                createTime_ = subBuilder.buildPartial();
              }

              break;
            }
          case 26:
            {
              // Applies the same merge-on-repeat rule to field 3.
              Duration.Builder subBuilder = null;
              if (retention_ != null) {
                subBuilder = retention_.toBuilder();
              }
              retention_ = input.readMessage(Duration.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(retention_);
                retention_ = subBuilder.buildPartial();
              }

              break;
            }
          case 34:
            {
              // The previous recurrence is merged only when it is the same daily kind. A weekly or
              // monthly value already in the slot is dropped and the case switches to 4. Example:
              // tags 42 then 34 leave recurrenceCase_ at 4, holding only the daily value.
              DailyRecurrence.Builder subBuilder = null;
              if (recurrenceCase_ == 4) {
                subBuilder = ((DailyRecurrence) recurrence_).toBuilder();
              }
              recurrence_ = input.readMessage(DailyRecurrence.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((DailyRecurrence) recurrence_);
                recurrence_ = subBuilder.buildPartial();
              }
              // The case is set after the slot so that the two agree once this block finishes.
              recurrenceCase_ = 4;
              break;
            }
          case 42:
            {
              // Merges only with an earlier weekly value; any other member is replaced and the
              // case becomes 5.
              WeeklyRecurrence.Builder subBuilder = null;
              if (recurrenceCase_ == 5) {
                subBuilder = ((WeeklyRecurrence) recurrence_).toBuilder();
              }
              recurrence_ = input.readMessage(WeeklyRecurrence.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((WeeklyRecurrence) recurrence_);
                recurrence_ = subBuilder.buildPartial();
              }
              recurrenceCase_ = 5;
              break;
            }
          case 50:
            {
              // Merges only with an earlier monthly value; any other member is replaced and the
              // case becomes 6.
              MonthlyRecurrence.Builder subBuilder = null;
              if (recurrenceCase_ == 6) {
                subBuilder = ((MonthlyRecurrence) recurrence_).toBuilder();
              }
              recurrence_ = input.readMessage(MonthlyRecurrence.parser(), extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((MonthlyRecurrence) recurrence_);
                recurrence_ = subBuilder.buildPartial();
              }
              recurrenceCase_ = 6;
              break;
            }
          default:
            {
              // parseUnknownField returns false on an end-group tag, which ends this message when
              // it is nested as a group.
              if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                done = true; // was an endgroup tag
              }
              break;
            }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Each failure path attaches this partly filled instance.
      // Builder.mergeFrom(CodedInputStream, ...) can then keep the fields read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      // Converts to InvalidProtocolBufferException so that callers handle one exception type.
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      // Wraps a plain I/O failure the same way, carrying the unfinished message.
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      // Runs on success and on failure alike, so the unknown fields are always attached.
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }

  public static final Descriptors.Descriptor getDescriptor() {
    // Returns the schema descriptor from ScheduleProto; reflection-based APIs use it to look up
    // fields by number or name.
    return com.google.firestore.admin.v1.ScheduleProto
        .internal_static_google_firestore_admin_v1_SnapshotSchedule_descriptor;
  }

  @Override
  protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
    // ensureFieldAccessorsInitialized binds the shared table to this class and Builder before any
    // reflective get or set. Builder returns the same table.
    return com.google.firestore.admin.v1.ScheduleProto
        .internal_static_google_firestore_admin_v1_SnapshotSchedule_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            com.google.firestore.admin.v1.SnapshotSchedule.class,
            com.google.firestore.admin.v1.SnapshotSchedule.Builder.class);
  }

  /** Enum of recurrence for the snapshot schedule. */
  public enum RecurrenceCase
      implements
          Internal.EnumLite,
          AbstractMessageLite.InternalOneOfEnum {
    /**
     * Each constant's number equals the field number of its member, and 0 means no member is set.
     * This is why recurrenceCase_ is compared against 4, 5 and 6 throughout.
     */
    DAILY_RECURRENCE(4),
    WEEKLY_RECURRENCE(5),
    MONTHLY_RECURRENCE(6),
    RECURRENCE_NOT_SET(0);
    private final int value;

    private RecurrenceCase(int value) {
      this.value = value;
    }

    /**
     * Maps a stored case number back to a constant. Any number other than 0, 4, 5 or 6 yields
     * null.
     */
    public static RecurrenceCase forNumber(int value) {
      switch (value) {
        case 4:
          return DAILY_RECURRENCE;
        case 5:
          return WEEKLY_RECURRENCE;
        case 6:
          return MONTHLY_RECURRENCE;
        case 0:
          return RECURRENCE_NOT_SET;
        default:
          return null;
      }
    }

    @Override
    public int getNumber() {
      return this.value;
    }
  };

  @Override
  public RecurrenceCase getRecurrenceCase() {
    // Derives the answer from recurrenceCase_ alone and does not inspect the slot.
    return RecurrenceCase.forNumber(recurrenceCase_);
  }

  /**
   * Discriminator for recurrence_. 0 means unset with a null slot; 4, 5 and 6 mean the slot holds
   * a DailyRecurrence, WeeklyRecurrence or MonthlyRecurrence. Every cast in this class relies on
   * the two fields agreeing.
   */
  private int recurrenceCase_ = 0;

  @SuppressWarnings("serial")
  private Object recurrence_;

  public static final int NAME_FIELD_NUMBER = 1;

  @SuppressWarnings("serial")
  private volatile Object name_;

  @Override
  public String getName() {
    Object ref = name_;
    if (ref instanceof String) {
      return (String) ref;
    } else {
      // The bytes form is decoded once and the String replaces it in name_.
      ByteString bs = (ByteString) ref;
      String s = bs.toStringUtf8();
      name_ = s;
      return s;
    }
  }

  @Override
  public ByteString getNameBytes() {
    Object ref = name_;
    // Example: the name "ab" is encoded once into a 2-byte ByteString and stored, and later calls
    // and writeTo reuse it.
    if (ref instanceof String) {
      ByteString b =
          ByteString.copyFromUtf8((String) ref);
      name_ = b;
      return b;
    } else {
      return (ByteString) ref;
    }
  }

  public static final int CREATE_TIME_FIELD_NUMBER = 2;
  /**
   * Null means unset. getCreateTime substitutes the shared default Timestamp, so only
   * hasCreateTime tells an unset field apart from a zero timestamp.
   */
  private Timestamp createTime_;

  @Override
  public boolean hasCreateTime() {
    return createTime_ != null;
  }

  @Override
  public Timestamp getCreateTime() {
    return createTime_ == null ? Timestamp.getDefaultInstance() : createTime_;
  }

  @Override
  public TimestampOrBuilder getCreateTimeOrBuilder() {
    return getCreateTime();
  }

  public static final int RETENTION_FIELD_NUMBER = 3;
  /**
   * Null means unset; getRetention substitutes the default Duration in that case.
   */
  private Duration retention_;

  @Override
  public boolean hasRetention() {
    return retention_ != null;
  }

  @Override
  public Duration getRetention() {
    return retention_ == null ? Duration.getDefaultInstance() : retention_;
  }

  @Override
  public DurationOrBuilder getRetentionOrBuilder() {
    return getRetention();
  }

  public static final int DAILY_RECURRENCE_FIELD_NUMBER = 4;

  @Override
  public boolean hasDailyRecurrence() {
    // Presence comes from the case number only, and the same holds for the weekly and monthly
    // checks.
    return recurrenceCase_ == 4;
  }

  @Override
  public DailyRecurrence getDailyRecurrence() {
    // Returns the default instance, never null, when another member or no member is set.
    if (recurrenceCase_ == 4) {
      return (DailyRecurrence) recurrence_;
    }
    return DailyRecurrence.getDefaultInstance();
  }

  @Override
  public DailyRecurrenceOrBuilder getDailyRecurrenceOrBuilder() {
    // An immutable message is its own OrBuilder view, so this returns the same object as
    // getDailyRecurrence.
    if (recurrenceCase_ == 4) {
      return (DailyRecurrence) recurrence_;
    }
    return DailyRecurrence.getDefaultInstance();
  }

  public static final int WEEKLY_RECURRENCE_FIELD_NUMBER = 5;

  @Override
  public boolean hasWeeklyRecurrence() {
    // True only while the weekly member is the active one.
    return recurrenceCase_ == 5;
  }

  @Override
  public WeeklyRecurrence getWeeklyRecurrence() {
    // Returns the default WeeklyRecurrence when weekly is not the active member.
    if (recurrenceCase_ == 5) {
      return (WeeklyRecurrence) recurrence_;
    }
    return WeeklyRecurrence.getDefaultInstance();
  }

  @Override
  public WeeklyRecurrenceOrBuilder getWeeklyRecurrenceOrBuilder() {
    if (recurrenceCase_ == 5) {
      return (WeeklyRecurrence) recurrence_;
    }
    return WeeklyRecurrence.getDefaultInstance();
  }

  public static final int MONTHLY_RECURRENCE_FIELD_NUMBER = 6;

  @Override
  public boolean hasMonthlyRecurrence() {
    // True only while the monthly member is the active one.
    return recurrenceCase_ == 6;
  }

  @Override
  public MonthlyRecurrence getMonthlyRecurrence() {
    // Returns the default MonthlyRecurrence when monthly is not the active member.
    if (recurrenceCase_ == 6) {
      return (MonthlyRecurrence) recurrence_;
    }
    return MonthlyRecurrence.getDefaultInstance();
  }

  @Override
  public MonthlyRecurrenceOrBuilder getMonthlyRecurrenceOrBuilder() {
    if (recurrenceCase_ == 6) {
      return (MonthlyRecurrence) recurrence_;
    }
    return MonthlyRecurrence.getDefaultInstance();
  }

  /**
   * Cache for isInitialized: -1 unknown, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;

  @Override
  public final boolean isInitialized() {
    // No field here carries an initialization check. The first call stores 1 and returns true, and
    // later calls just read the cached byte.
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output) throws IOException {
    // Writes fields in field-number order and skips an empty name and null submessages, so the
    // default instance writes only its unknown fields. At most one recurrence branch fires,
    // because recurrenceCase_ holds a single value.
    if (!GeneratedMessage.isStringEmpty(name_)) {
      GeneratedMessage.writeString(output, 1, name_);
    }
    if (createTime_ != null) {
      output.writeMessage(2, getCreateTime());
    }
    if (retention_ != null) {
      output.writeMessage(3, getRetention());
    }
    if (recurrenceCase_ == 4) {
      output.writeMessage(4, (DailyRecurrence) recurrence_);
    }
    if (recurrenceCase_ == 5) {
      output.writeMessage(5, (WeeklyRecurrence) recurrence_);
    }
    if (recurrenceCase_ == 6) {
      output.writeMessage(6, (MonthlyRecurrence) recurrence_);
    }
    // Unknown fields are appended last, so data this class does not recognize survives a
    // parse-and-write round trip.
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // -1 means not yet computed. Caching is sound because an instance's fields are not reassigned
    // after construction.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    if (!GeneratedMessage.isStringEmpty(name_)) {
      // Example: name "ab" costs 1 tag byte, 1 length byte and 2 data bytes, 4 in total.
      size += GeneratedMessage.computeStringSize(1, name_);
    }
    if (createTime_ != null) {
      // A submessage's size includes its tag, its length prefix and its own serialized body.
      size += CodedOutputStream.computeMessageSize(2, getCreateTime());
    }
    if (retention_ != null) {
      size += CodedOutputStream.computeMessageSize(3, getRetention());
    }
    if (recurrenceCase_ == 4) {
      size +=
          CodedOutputStream.computeMessageSize(4, (DailyRecurrence) recurrence_);
    }
    if (recurrenceCase_ == 5) {
      size +=
          CodedOutputStream.computeMessageSize(5, (WeeklyRecurrence) recurrence_);
    }
    if (recurrenceCase_ == 6) {
      size +=
          CodedOutputStream.computeMessageSize(6, (MonthlyRecurrence) recurrence_);
    }
    size += unknownFields.getSerializedSize();
    // The result must match what writeTo emits, because callers size buffers and length prefixes
    // from it.
    memoizedSize = size;
    return size;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    }
    // Objects of other types go to the superclass comparison rather than returning false directly.
    if (!(obj instanceof SnapshotSchedule)) {
      return super.equals(obj);
    }
    SnapshotSchedule other = (SnapshotSchedule) obj;

    // getName decodes a cached ByteString first, so a String-held name and a bytes-held name with
    // the same text compare equal.
    if (!getName().equals(other.getName())) return false;
    // Presence is compared before the value. An unset createTime and a set zero Timestamp differ,
    // even though getCreateTime returns equal values for both.
    if (hasCreateTime() != other.hasCreateTime()) return false;
    if (hasCreateTime()) {
      if (!getCreateTime().equals(other.getCreateTime())) return false;
    }
    if (hasRetention() != other.hasRetention()) return false;
    if (hasRetention()) {
      if (!getRetention().equals(other.getRetention())) return false;
    }
    // The cases must match before any member is compared, and only the active member is compared.
    // The unset case falls through.
    if (!getRecurrenceCase().equals(other.getRecurrenceCase())) return false;
    switch (recurrenceCase_) {
      case 4:
        if (!getDailyRecurrence().equals(other.getDailyRecurrence())) return false;
        break;
      case 5:
        if (!getWeeklyRecurrence().equals(other.getWeeklyRecurrence())) return false;
        break;
      case 6:
        if (!getMonthlyRecurrence().equals(other.getMonthlyRecurrence())) return false;
        break;
      case 0:
      default:
    }
    // Unknown fields take part, so messages that differ only in unrecognized data are unequal.
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed, so a hash that happens to equal 0 is recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    // Starts from seed 41 and mixes in the descriptor. Each present field then adds its number
    // (times 37) and its value's hash (times 53). Absent submessages and an unset recurrence add
    // nothing, matching equals, which also skips them.
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    hash = (37 * hash) + NAME_FIELD_NUMBER;
    hash = (53 * hash) + getName().hashCode();
    if (hasCreateTime()) {
      hash = (37 * hash) + CREATE_TIME_FIELD_NUMBER;
      hash = (53 * hash) + getCreateTime().hashCode();
    }
    if (hasRetention()) {
      hash = (37 * hash) + RETENTION_FIELD_NUMBER;
      hash = (53 * hash) + getRetention().hashCode();
    }
    // Only the active recurrence member is mixed in, under its own field number, so a daily and a
    // weekly value usually hash differently.
    switch (recurrenceCase_) {
      case 4:
        hash = (37 * hash) + DAILY_RECURRENCE_FIELD_NUMBER;
        hash = (53 * hash) + getDailyRecurrence().hashCode();
        break;
      case 5:
        hash = (37 * hash) + WEEKLY_RECURRENCE_FIELD_NUMBER;
        hash = (53 * hash) + getWeeklyRecurrence().hashCode();
        break;
      case 6:
        hash = (37 * hash) + MONTHLY_RECURRENCE_FIELD_NUMBER;
        hash = (53 * hash) + getMonthlyRecurrence().hashCode();
        break;
      case 0:
      default:
    }
    // Mixes in unknown fields last, mirroring their role in equals.
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static SnapshotSchedule parseFrom(ByteBuffer data)
      throws InvalidProtocolBufferException {
    // The buffer and byte-array overloads delegate straight to PARSER and throw
    // InvalidProtocolBufferException on malformed input.
    return PARSER.parseFrom(data);
  }

  public static SnapshotSchedule parseFrom(
      ByteBuffer data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static SnapshotSchedule parseFrom(ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static SnapshotSchedule parseFrom(
      ByteString data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static SnapshotSchedule parseFrom(byte[] data) throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }

  public static SnapshotSchedule parseFrom(byte[] data, ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }

  public static SnapshotSchedule parseFrom(InputStream input) throws IOException {
    // The stream overloads go through parseWithIOException, so a failure of the stream itself
    // surfaces as IOException.
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static SnapshotSchedule parseFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry) throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  public static SnapshotSchedule parseDelimitedFrom(InputStream input)
      throws IOException {
    // Reads a varint length prefix and then exactly that many bytes, so several messages can be
    // read one after another from one stream.
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input);
  }

  public static SnapshotSchedule parseDelimitedFrom(
      InputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }

  public static SnapshotSchedule parseFrom(CodedInputStream input) throws IOException {
    // Reads from an existing CodedInputStream without length framing, up to the end of its input.
    return GeneratedMessage.parseWithIOException(PARSER, input);
  }

  public static SnapshotSchedule parseFrom(
      CodedInputStream input, ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage.parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() {
    // Instance entry point for a new builder; it does not copy this message's fields.
    return newBuilder();
  }

  public static Builder newBuilder() {
    // DEFAULT_INSTANCE.toBuilder takes the shortcut to an empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }

  public static Builder newBuilder(SnapshotSchedule prototype) {
    // Copies prototype's set fields into a fresh Builder through the field-wise mergeFrom.
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }

  @Override
  public Builder toBuilder() {
    // The default instance has nothing to merge, so that case skips mergeFrom.
    return this == DEFAULT_INSTANCE ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(GeneratedMessage.BuilderParent parent) {
    // The parent is notified of changes, so edits made through this nested builder mark the
    // enclosing builder as changed.
    Builder builder = new Builder(parent);
    return builder;
  }

  /**
   * Protobuf type {@code google.firestore.admin.v1.SnapshotSchedule}
   */
  public static final class Builder extends GeneratedMessage.Builder<Builder>
      implements
      com.google.firestore.admin.v1.SnapshotScheduleOrBuilder {
    public static final Descriptors.Descriptor getDescriptor() {
      return com.google.firestore.admin.v1.ScheduleProto
          .internal_static_google_firestore_admin_v1_SnapshotSchedule_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable internalGetFieldAccessorTable() {
      // Same accessor table as the message; reflective setters on the Builder use it.
      return com.google.firestore.admin.v1.ScheduleProto
          .internal_static_google_firestore_admin_v1_SnapshotSchedule_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              com.google.firestore.admin.v1.SnapshotSchedule.class,
              com.google.firestore.admin.v1.SnapshotSchedule.Builder.class);
    }

    // Construct using com.google.firestore.admin.v1.SnapshotSchedule.newBuilder()
    private Builder() {
      // Field builders are not created here; the get...FieldBuilder methods create them on first
      // use.
      maybeForceBuilderInitialization();
    }

    private Builder(GeneratedMessage.BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }

    private void maybeForceBuilderInitialization() {
      // The branch is empty, so no field builder is created eagerly.
      if (GeneratedMessage.alwaysUseFieldBuilders) {}
    }

    @Override
    public Builder clear() {
      // Drops the createTime and retention field builders, so later sets store plain values. The
      // recurrence field builders are emptied but kept, and the case resets to 0 with a null slot.
      super.clear();
      name_ = "";
      if (createTimeBuilder_ == null) {
        createTime_ = null;
      } else {
        createTime_ = null;
        createTimeBuilder_ = null;
      }
      if (retentionBuilder_ == null) {
        retention_ = null;
      } else {
        retention_ = null;
        retentionBuilder_ = null;
      }
      if (dailyRecurrenceBuilder_ != null) dailyRecurrenceBuilder_.clear();
      if (weeklyRecurrenceBuilder_ != null) weeklyRecurrenceBuilder_.clear();
      if (monthlyRecurrenceBuilder_ != null) monthlyRecurrenceBuilder_.clear();
      recurrenceCase_ = 0;
      recurrence_ = null;
      return this;
    }

    @Override
    public Descriptors.Descriptor getDescriptorForType() {
      return com.google.firestore.admin.v1.ScheduleProto
          .internal_static_google_firestore_admin_v1_SnapshotSchedule_descriptor;
    }

    @Override
    public com.google.firestore.admin.v1.SnapshotSchedule getDefaultInstanceForType() {
      return com.google.firestore.admin.v1.SnapshotSchedule.getDefaultInstance();
    }

    @Override
    public com.google.firestore.admin.v1.SnapshotSchedule build() {
      // Adds only the isInitialized check to buildPartial, and this message's isInitialized
      // returns true.
      com.google.firestore.admin.v1.SnapshotSchedule result = buildPartial();
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public com.google.firestore.admin.v1.SnapshotSchedule buildPartial() {
      // Copies each field into a new message. Where a nested field builder is active the value is
      // built from it; otherwise the plain value is shared. Only the branch that matches
      // recurrenceCase_ assigns the slot, so with case 0 the result keeps a null slot.
      com.google.firestore.admin.v1.SnapshotSchedule result =
          new com.google.firestore.admin.v1.SnapshotSchedule(this);
      result.name_ = name_;
      if (createTimeBuilder_ == null) {
        result.createTime_ = createTime_;
      } else {
        result.createTime_ = createTimeBuilder_.build();
      }
      if (retentionBuilder_ == null) {
        result.retention_ = retention_;
      } else {
        result.retention_ = retentionBuilder_.build();
      }
      if (recurrenceCase_ == 4) {
        if (dailyRecurrenceBuilder_ == null) {
          result.recurrence_ = recurrence_;
        } else {
          result.recurrence_ = dailyRecurrenceBuilder_.build();
        }
      }
      if (recurrenceCase_ == 5) {
        if (weeklyRecurrenceBuilder_ == null) {
          result.recurrence_ = recurrence_;
        } else {
          result.recurrence_ = weeklyRecurrenceBuilder_.build();
        }
      }
      if (recurrenceCase_ == 6) {
        if (monthlyRecurrenceBuilder_ == null) {
          result.recurrence_ = recurrence_;
        } else {
          result.recurrence_ = monthlyRecurrenceBuilder_.build();
        }
      }
      result.recurrenceCase_ = recurrenceCase_;
      // Lets the parent builder, if any, know that a build happened.
      onBuilt();
      return result;
    }

    @Override
    public Builder mergeFrom(Message other) {
      // Messages of this same type take the field-wise path; any other Message falls back to the
      // superclass's reflective merge.
      if (other instanceof com.google.firestore.admin.v1.SnapshotSchedule) {
        return mergeFrom((com.google.firestore.admin.v1.SnapshotSchedule) other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(com.google.firestore.admin.v1.SnapshotSchedule other) {
      // Merging the default instance returns early without calling onChanged.
      if (other == com.google.firestore.admin.v1.SnapshotSchedule.getDefaultInstance()) return this;
      // An empty name in other does not overwrite this builder's name. Example: a builder named
      // "a" merged with an other named "" keeps "a". The raw String or ByteString form is copied.
      if (!other.getName().isEmpty()) {
        name_ = other.name_;
        onChanged();
      }
      // Submessages are merged field by field rather than replaced.
      if (other.hasCreateTime()) {
        mergeCreateTime(other.getCreateTime());
      }
      if (other.hasRetention()) {
        mergeRetention(other.getRetention());
      }
      // Only other's active recurrence is merged. If its kind differs from this builder's, the
      // merge method replaces the current member and switches the case.
      switch (other.getRecurrenceCase()) {
        case DAILY_RECURRENCE:
          {
            mergeDailyRecurrence(other.getDailyRecurrence());
            break;
          }
        case WEEKLY_RECURRENCE:
          {
            mergeWeeklyRecurrence(other.getWeeklyRecurrence());
            break;
          }
        case MONTHLY_RECURRENCE:
          {
            mergeMonthlyRecurrence(other.getMonthlyRecurrence());
            break;
          }
        case RECURRENCE_NOT_SET:
          {
            break;
          }
      }
      this.mergeUnknownFields(other.unknownFields);
      onChanged();
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // No field of this message has an initialization check, so a builder is always buildable.
      return true;
    }

    @Override
    public Builder mergeFrom(CodedInputStream input, ExtensionRegistryLite extensionRegistry)
        throws IOException {
      // Parses a whole message first and then merges it. On failure, the finally block still
      // merges the partly parsed message before the I/O cause is rethrown, so fields read before
      // the error are kept.
      com.google.firestore.admin.v1.SnapshotSchedule parsedMessage = null;
      try {
        parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        parsedMessage = (com.google.firestore.admin.v1.SnapshotSchedule) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    /**
     * Same case-and-slot contract as the message. While a field builder for the active case
     * exists, recurrence_ is null and that builder holds the value.
     */
    private int recurrenceCase_ = 0;
    private Object recurrence_;

    @Override
    public RecurrenceCase getRecurrenceCase() {
      return RecurrenceCase.forNumber(recurrenceCase_);
    }

    public Builder clearRecurrence() {
      // Resets only the case and the slot. A recurrence field builder keeps its contents but goes
      // unread, because every getter and buildPartial check the case first.
      recurrenceCase_ = 0;
      recurrence_ = null;
      onChanged();
      return this;
    }

    /**
     * Holds a String or a UTF-8 ByteString, converted lazily by the two getters below, as in the
     * message.
     */
    private Object name_ = "";

    @Override
    public String getName() {
      Object ref = name_;
      // Decodes a stored ByteString once and caches the String.
      if (!(ref instanceof String)) {
        ByteString bs = (ByteString) ref;
        String s = bs.toStringUtf8();
        name_ = s;
        return s;
      } else {
        return (String) ref;
      }
    }

    @Override
    public ByteString getNameBytes() {
      Object ref = name_;
      if (ref instanceof String) {
        ByteString b =
            ByteString.copyFromUtf8((String) ref);
        name_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public Builder setName(String value) {
      // Null is rejected. An empty string is accepted and is then skipped by writeTo like an unset
      // name.
      if (value == null) {
        throw new NullPointerException();
      }
      name_ = value;
      onChanged();
      return this;
    }

    public Builder clearName() {
      // Resets to the default instance's name, which is the empty string.
      name_ = getDefaultInstance().getName();
      onChanged();
      return this;
    }

    public Builder setNameBytes(ByteString value) {

      if (value == null) {
        throw new NullPointerException();
      }
      // Throws for invalid UTF-8 before storing, so getName can decode the bytes later.
      checkByteStringIsUtf8(value);
      name_ = value;
      onChanged();
      return this;
    }

    /**
     * Plain value used until getCreateTimeFieldBuilder runs. After that call the value lives in
     * createTimeBuilder_ and this field is null.
     */
    private Timestamp createTime_;
    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        createTimeBuilder_;

    @Override
    public boolean hasCreateTime() {
      // An active field builder counts as set even if it holds a default Timestamp.
      return createTimeBuilder_ != null || createTime_ != null;
    }

    @Override
    public Timestamp getCreateTime() {
      if (createTimeBuilder_ == null) {
        return createTime_ == null ? Timestamp.getDefaultInstance() : createTime_;
      } else {
        return createTimeBuilder_.getMessage();
      }
    }

    public Builder setCreateTime(Timestamp value) {
      // With a field builder active, the value is passed to it, so a Timestamp.Builder handed out
      // earlier sees the new value.
      if (createTimeBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        createTime_ = value;
        onChanged();
      } else {
        createTimeBuilder_.setMessage(value);
      }
      return this;
    }

    public Builder setCreateTime(Timestamp.Builder builderForValue) {
      if (createTimeBuilder_ == null) {
        // The argument is built at once, so later changes to builderForValue do not reach this
        // builder.
        createTime_ = builderForValue.build();
        onChanged();
      } else {
        createTimeBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }

    public Builder mergeCreateTime(Timestamp value) {
      // With an existing value, fields set in value overwrite it and the others are kept. With no
      // value, value is stored as is.
      if (createTimeBuilder_ == null) {
        if (createTime_ != null) {
          createTime_ = Timestamp.newBuilder(createTime_).mergeFrom(value).buildPartial();
        } else {
          createTime_ = value;
        }
        onChanged();
      } else {
        createTimeBuilder_.mergeFrom(value);
      }
      return this;
    }

    public Builder clearCreateTime() {
      // Also discards the field builder, so a builder obtained earlier from getCreateTimeBuilder
      // no longer affects this one.
      if (createTimeBuilder_ == null) {
        createTime_ = null;
        onChanged();
      } else {
        createTime_ = null;
        createTimeBuilder_ = null;
      }
      return this;
    }

    public Timestamp.Builder getCreateTimeBuilder() {
      // Forces the field builder into existence, so createTime counts as set from then on.
      onChanged();
      return getCreateTimeFieldBuilder().getBuilder();
    }

    @Override
    public TimestampOrBuilder getCreateTimeOrBuilder() {
      if (createTimeBuilder_ != null) {
        // Prefers the live nested builder's view, so the caller sees edits made through it.
        return createTimeBuilder_.getMessageOrBuilder();
      } else {
        return createTime_ == null ? Timestamp.getDefaultInstance() : createTime_;
      }
    }

    private SingleFieldBuilder<Timestamp, Timestamp.Builder, TimestampOrBuilder>
        getCreateTimeFieldBuilder() {
      // Seeds the nested builder with the current value, or the default Timestamp if unset, and
      // nulls createTime_ so the nested builder is the only holder.
      if (createTimeBuilder_ == null) {
        createTimeBuilder_ =
            new SingleFieldBuilder<>(getCreateTime(), getParentForChildren(), isClean());
        createTime_ = null;
      }
      return createTimeBuilder_;
    }

    /**
     * Plain retention value, moved into retentionBuilder_ once a field builder is requested.
     */
    private Duration retention_;
    private SingleFieldBuilder<Duration, Duration.Builder, DurationOrBuilder>
        retentionBuilder_;

    @Override
    public boolean hasRetention() {
      // An active field builder counts as set regardless of its contents.
      return retentionBuilder_ != null || retention_ != null;
    }

    @Override
    public Duration getRetention() {
      if (retentionBuilder_ == null) {
        return retention_ == null ? Duration.getDefaultInstance() : retention_;
      } else {
        return retentionBuilder_.getMessage();
      }
    }

    public Builder setRetention(Duration value) {
      // With a field builder active, the value goes through it so earlier handed-out builders stay
      // in sync.
      if (retentionBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        retention_ = value;
        onChanged();
      } else {
        retentionBuilder_.setMessage(value);
      }
      return this;
    }

    public Builder setRetention(Duration.Builder builderForValue) {
      if (retentionBuilder_ == null) {
        retention_ = builderForValue.build();
        onChanged();
      } else {
        retentionBuilder_.setMessage(builderForValue.build());
      }
      return this;
    }

    public Builder mergeRetention(Duration value) {
      // Fields set in value overwrite the existing Duration; with no existing value, value is
      // stored directly.
      if (retentionBuilder_ == null) {
        if (retention_ != null) {
          retention_ = Duration.newBuilder(retention_).mergeFrom(value).buildPartial();
        } else {
          retention_ = value;
        }
        onChanged();
      } else {
        retentionBuilder_.mergeFrom(value);
      }
      return this;
    }

    public Builder clearRetention() {
      // Drops the field builder along with the value.
      if (retentionBuilder_ == null) {
        retention_ = null;
        onChanged();
      } else {
        retention_ = null;
        retentionBuilder_ = null;
      }
      return this;
    }

    public Duration.Builder getRetentionBuilder() {
      // Creating the field builder makes retention count as set.
      onChanged();
      return getRetentionFieldBuilder().getBuilder();
    }

    @Override
    public DurationOrBuilder getRetentionOrBuilder() {
      if (retentionBuilder_ != null) {
        return retentionBuilder_.getMessageOrBuilder();
      } else {
        return retention_ == null ? Duration.getDefaultInstance() : retention_;
      }
    }

    private SingleFieldBuilder<Duration, Duration.Builder, DurationOrBuilder>
        getRetentionFieldBuilder() {
      // Moves the current or default Duration into a new nested builder and nulls retention_.
      if (retentionBuilder_ == null) {
        retentionBuilder_ =
            new SingleFieldBuilder<>(getRetention(), getParentForChildren(), isClean());
        retention_ = null;
      }
      return retentionBuilder_;
    }

    /**
     * Created lazily by getDailyRecurrenceFieldBuilder. While it exists and the case is 4, it
     * holds the daily value.
     */
    private SingleFieldBuilder<DailyRecurrence, DailyRecurrence.Builder,
            DailyRecurrenceOrBuilder>
        dailyRecurrenceBuilder_;

    @Override
    public boolean hasDailyRecurrence() {
      return recurrenceCase_ == 4;
    }

    @Override
    public DailyRecurrence getDailyRecurrence() {
      // Both paths return the default instance unless daily is the active member, so a leftover
      // field builder is ignored under another case.
      if (dailyRecurrenceBuilder_ == null) {
        if (recurrenceCase_ == 4) {
          return (DailyRecurrence) recurrence_;
        }
        return DailyRecurrence.getDefaultInstance();
      } else {
        if (recurrenceCase_ == 4) {
          return dailyRecurrenceBuilder_.getMessage();
        }
        return DailyRecurrence.getDefaultInstance();
      }
    }

    /**
     * Sets case 4 last, replacing any weekly or monthly member. Example: after setWeeklyRecurrence
     * then setDailyRecurrence, hasWeeklyRecurrence is false.
     */
    public Builder setDailyRecurrence(DailyRecurrence value) {
      if (dailyRecurrenceBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        recurrence_ = value;
        onChanged();
      } else {
        dailyRecurrenceBuilder_.setMessage(value);
      }
      recurrenceCase_ = 4;
      return this;
    }

    public Builder setDailyRecurrence(DailyRecurrence.Builder builderForValue) {
      if (dailyRecurrenceBuilder_ == null) {
        recurrence_ = builderForValue.build();
        onChanged();
      } else {
        dailyRecurrenceBuilder_.setMessage(builderForValue.build());
      }
      recurrenceCase_ = 4;
      return this;
    }

    /**
     * The slot is merged only if it already holds a non-default daily value; otherwise value
     * replaces whatever member was there. A field builder left over from an earlier daily phase is
     * reseeded with setMessage when the case has moved away.
     */
    public Builder mergeDailyRecurrence(DailyRecurrence value) {
      if (dailyRecurrenceBuilder_ == null) {
        if (recurrenceCase_ == 4
            && recurrence_ != DailyRecurrence.getDefaultInstance()) {
          recurrence_ =
              DailyRecurrence.newBuilder((DailyRecurrence) recurrence_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          recurrence_ = value;
        }
        onChanged();
      } else {
        if (recurrenceCase_ == 4) {
          dailyRecurrenceBuilder_.mergeFrom(value);
        } else {
          dailyRecurrenceBuilder_.setMessage(value);
        }
      }
      recurrenceCase_ = 4;
      return this;
    }

    /**
     * Leaves the case alone unless daily is active, so clearing daily keeps a weekly value intact.
     * An existing field builder is emptied either way.
     */
    public Builder clearDailyRecurrence() {
      if (dailyRecurrenceBuilder_ == null) {
        if (recurrenceCase_ == 4) {
          recurrenceCase_ = 0;
          recurrence_ = null;
          onChanged();
        }
      } else {
        if (recurrenceCase_ == 4) {
          recurrenceCase_ = 0;
          recurrence_ = null;
        }
        dailyRecurrenceBuilder_.clear();
      }
      return this;
    }

    public DailyRecurrence.Builder getDailyRecurrenceBuilder() {
      // Switches the oneof to daily as a side effect, dropping any other member.
      return getDailyRecurrenceFieldBuilder().getBuilder();
    }

    @Override
    public DailyRecurrenceOrBuilder getDailyRecurrenceOrBuilder() {
      // The nested builder is consulted only while daily is the active member.
      if ((recurrenceCase_ == 4) && (dailyRecurrenceBuilder_ != null)) {
        return dailyRecurrenceBuilder_.getMessageOrBuilder();
      } else {
        if (recurrenceCase_ == 4) {
          return (DailyRecurrence) recurrence_;
        }
        return DailyRecurrence.getDefaultInstance();
      }
    }

    private SingleFieldBuilder<DailyRecurrence, DailyRecurrence.Builder,
            DailyRecurrenceOrBuilder>
        getDailyRecurrenceFieldBuilder() {
      // When daily is not active, the nested builder starts from the default instance, so a weekly
      // or monthly value in the slot is discarded rather than cast.
      if (dailyRecurrenceBuilder_ == null) {
        if (!(recurrenceCase_ == 4)) {
          recurrence_ = DailyRecurrence.getDefaultInstance();
        }
        dailyRecurrenceBuilder_ =
            new SingleFieldBuilder<>(
                (DailyRecurrence) recurrence_, getParentForChildren(), isClean());
        recurrence_ = null;
      }
      // The case becomes 4 even when the field builder already existed, which reactivates daily
      // after another member was set.
      recurrenceCase_ = 4;
      onChanged();
      return dailyRecurrenceBuilder_;
    }

    /**
     * Lazily created holder for the weekly value, under the same rules as the daily builder.
     */
    private SingleFieldBuilder<WeeklyRecurrence, WeeklyRecurrence.Builder,
            WeeklyRecurrenceOrBuilder>
        weeklyRecurrenceBuilder_;

    @Override
    public boolean hasWeeklyRecurrence() {
      return recurrenceCase_ == 5;
    }

    @Override
    public WeeklyRecurrence getWeeklyRecurrence() {
      if (weeklyRecurrenceBuilder_ == null) {
        if (recurrenceCase_ == 5) {
          return (WeeklyRecurrence) recurrence_;
        }
        return WeeklyRecurrence.getDefaultInstance();
      } else {
        if (recurrenceCase_ == 5) {
          return weeklyRecurrenceBuilder_.getMessage();
        }
        return WeeklyRecurrence.getDefaultInstance();
      }
    }

    /**
     * Sets case 5, replacing any daily or monthly member.
     */
    public Builder setWeeklyRecurrence(WeeklyRecurrence value) {
      if (weeklyRecurrenceBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        recurrence_ = value;
        onChanged();
      } else {
        weeklyRecurrenceBuilder_.setMessage(value);
      }
      recurrenceCase_ = 5;
      return this;
    }

    public Builder setWeeklyRecurrence(WeeklyRecurrence.Builder builderForValue) {
      if (weeklyRecurrenceBuilder_ == null) {
        recurrence_ = builderForValue.build();
        onChanged();
      } else {
        weeklyRecurrenceBuilder_.setMessage(builderForValue.build());
      }
      recurrenceCase_ = 5;
      return this;
    }

    /**
     * Merges only into an existing non-default weekly value; otherwise value replaces the current
     * member.
     */
    public Builder mergeWeeklyRecurrence(WeeklyRecurrence value) {
      if (weeklyRecurrenceBuilder_ == null) {
        if (recurrenceCase_ == 5
            && recurrence_ != WeeklyRecurrence.getDefaultInstance()) {
          recurrence_ =
              WeeklyRecurrence.newBuilder((WeeklyRecurrence) recurrence_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          recurrence_ = value;
        }
        onChanged();
      } else {
        if (recurrenceCase_ == 5) {
          weeklyRecurrenceBuilder_.mergeFrom(value);
        } else {
          weeklyRecurrenceBuilder_.setMessage(value);
        }
      }
      recurrenceCase_ = 5;
      return this;
    }

    /**
     * Changes the case only when weekly is active; the field builder is emptied either way.
     */
    public Builder clearWeeklyRecurrence() {
      if (weeklyRecurrenceBuilder_ == null) {
        if (recurrenceCase_ == 5) {
          recurrenceCase_ = 0;
          recurrence_ = null;
          onChanged();
        }
      } else {
        if (recurrenceCase_ == 5) {
          recurrenceCase_ = 0;
          recurrence_ = null;
        }
        weeklyRecurrenceBuilder_.clear();
      }
      return this;
    }

    public WeeklyRecurrence.Builder getWeeklyRecurrenceBuilder() {
      // Makes weekly the active member as a side effect.
      return getWeeklyRecurrenceFieldBuilder().getBuilder();
    }

    @Override
    public WeeklyRecurrenceOrBuilder getWeeklyRecurrenceOrBuilder() {
      if ((recurrenceCase_ == 5) && (weeklyRecurrenceBuilder_ != null)) {
        return weeklyRecurrenceBuilder_.getMessageOrBuilder();
      } else {
        if (recurrenceCase_ == 5) {
          return (WeeklyRecurrence) recurrence_;
        }
        return WeeklyRecurrence.getDefaultInstance();
      }
    }

    private SingleFieldBuilder<WeeklyRecurrence, WeeklyRecurrence.Builder,
            WeeklyRecurrenceOrBuilder>
        getWeeklyRecurrenceFieldBuilder() {
      // Starts from the default WeeklyRecurrence when weekly is not active, discarding any other
      // member in the slot.
      if (weeklyRecurrenceBuilder_ == null) {
        if (!(recurrenceCase_ == 5)) {
          recurrence_ = WeeklyRecurrence.getDefaultInstance();
        }
        weeklyRecurrenceBuilder_ =
            new SingleFieldBuilder<>(
                (WeeklyRecurrence) recurrence_, getParentForChildren(), isClean());
        recurrence_ = null;
      }
      recurrenceCase_ = 5;
      onChanged();
      return weeklyRecurrenceBuilder_;
    }

    /**
     * Lazily created holder for the monthly value, under the same rules as the daily builder.
     */
    private SingleFieldBuilder<MonthlyRecurrence, MonthlyRecurrence.Builder,
            MonthlyRecurrenceOrBuilder>
        monthlyRecurrenceBuilder_;

    @Override
    public boolean hasMonthlyRecurrence() {
      return recurrenceCase_ == 6;
    }

    @Override
    public MonthlyRecurrence getMonthlyRecurrence() {
      if (monthlyRecurrenceBuilder_ == null) {
        if (recurrenceCase_ == 6) {
          return (MonthlyRecurrence) recurrence_;
        }
        return MonthlyRecurrence.getDefaultInstance();
      } else {
        if (recurrenceCase_ == 6) {
          return monthlyRecurrenceBuilder_.getMessage();
        }
        return MonthlyRecurrence.getDefaultInstance();
      }
    }

    /**
     * Sets case 6, replacing any daily or weekly member.
     */
    public Builder setMonthlyRecurrence(MonthlyRecurrence value) {
      if (monthlyRecurrenceBuilder_ == null) {
        if (value == null) {
          throw new NullPointerException();
        }
        recurrence_ = value;
        onChanged();
      } else {
        monthlyRecurrenceBuilder_.setMessage(value);
      }
      recurrenceCase_ = 6;
      return this;
    }

    public Builder setMonthlyRecurrence(MonthlyRecurrence.Builder builderForValue) {
      if (monthlyRecurrenceBuilder_ == null) {
        recurrence_ = builderForValue.build();
        onChanged();
      } else {
        monthlyRecurrenceBuilder_.setMessage(builderForValue.build());
      }
      recurrenceCase_ = 6;
      return this;
    }

    /**
     * Merges only into an existing non-default monthly value; otherwise value replaces the current
     * member.
     */
    public Builder mergeMonthlyRecurrence(MonthlyRecurrence value) {
      if (monthlyRecurrenceBuilder_ == null) {
        if (recurrenceCase_ == 6
            && recurrence_ != MonthlyRecurrence.getDefaultInstance()) {
          recurrence_ =
              MonthlyRecurrence.newBuilder((MonthlyRecurrence) recurrence_)
                  .mergeFrom(value)
                  .buildPartial();
        } else {
          recurrence_ = value;
        }
        onChanged();
      } else {
        if (recurrenceCase_ == 6) {
          monthlyRecurrenceBuilder_.mergeFrom(value);
        } else {
          monthlyRecurrenceBuilder_.setMessage(value);
        }
      }
      recurrenceCase_ = 6;
      return this;
    }

    /**
     * Changes the case only when monthly is active; the field builder is emptied either way.
     */
    public Builder clearMonthlyRecurrence() {
      if (monthlyRecurrenceBuilder_ == null) {
        if (recurrenceCase_ == 6) {
          recurrenceCase_ = 0;
          recurrence_ = null;
          onChanged();
        }
      } else {
        if (recurrenceCase_ == 6) {
          recurrenceCase_ = 0;
          recurrence_ = null;
        }
        monthlyRecurrenceBuilder_.clear();
      }
      return this;
    }

    public MonthlyRecurrence.Builder getMonthlyRecurrenceBuilder() {
      // Makes monthly the active member as a side effect.
      return getMonthlyRecurrenceFieldBuilder().getBuilder();
    }

    @Override
    public MonthlyRecurrenceOrBuilder getMonthlyRecurrenceOrBuilder() {
      if ((recurrenceCase_ == 6) && (monthlyRecurrenceBuilder_ != null)) {
        return monthlyRecurrenceBuilder_.getMessageOrBuilder();
      } else {
        if (recurrenceCase_ == 6) {
          return (MonthlyRecurrence) recurrence_;
        }
        return MonthlyRecurrence.getDefaultInstance();
      }
    }

    private SingleFieldBuilder<MonthlyRecurrence, MonthlyRecurrence.Builder,
            MonthlyRecurrenceOrBuilder>
        getMonthlyRecurrenceFieldBuilder() {
      // Starts from the default MonthlyRecurrence when monthly is not active, discarding any other
      // member in the slot.
      if (monthlyRecurrenceBuilder_ == null) {
        if (!(recurrenceCase_ == 6)) {
          recurrence_ = MonthlyRecurrence.getDefaultInstance();
        }
        monthlyRecurrenceBuilder_ =
            new SingleFieldBuilder<>(
                (MonthlyRecurrence) recurrence_, getParentForChildren(), isClean());
        recurrence_ = null;
      }
      recurrenceCase_ = 6;
      onChanged();
      return monthlyRecurrenceBuilder_;
    }

    @Override
    public final Builder setUnknownFields(final UnknownFieldSet unknownFields) {
      // Overridden only to return this Builder type.
      return super.setUnknownFields(unknownFields);
    }
  }

  /**
   * Shared empty instance. newBuilder, toBuilder's shortcut and mergeFrom's early return all
   * compare against this one object by identity.
   */
  private static final com.google.firestore.admin.v1.SnapshotSchedule DEFAULT_INSTANCE;
  static {
    DEFAULT_INSTANCE = new com.google.firestore.admin.v1.SnapshotSchedule();
  }

  public static com.google.firestore.admin.v1.SnapshotSchedule getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  /**
   * Every parse path ends here. parsePartialFrom runs the stream constructor, which throws with
   * the unfinished message attached when input is malformed.
   */
  private static final Parser<SnapshotSchedule> PARSER =
      new AbstractParser<SnapshotSchedule>() {
        @Override
        public SnapshotSchedule parsePartialFrom(
            CodedInputStream input, ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
          return new SnapshotSchedule(input, extensionRegistry);
        }
      };

  public static Parser<SnapshotSchedule> parser() {
    // Exposes the same PARSER that the static parse methods use.
    return PARSER;
  }

  @Override
  public Parser<SnapshotSchedule> getParserForType() {
    return PARSER;
  }

  @Override
  public com.google.firestore.admin.v1.SnapshotSchedule getDefaultInstanceForType() {
    // Same shared instance as getDefaultInstance.
    return DEFAULT_INSTANCE;
  }
}
