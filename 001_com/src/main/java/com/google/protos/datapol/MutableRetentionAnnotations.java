/*
 * Defines a mutable protobuf message, RetentionSpec, with two optional fields: a RetentionTag enum
 * (desired_retention, field 1) and a bytes field (context, field 2) whose default is "*". Whether
 * each field is set is tracked by its own bit in bitField0_. Descriptors come from the file
 * descriptor in RetentionAnnotationsInternalDescriptors: the enum is its first enum type and the
 * message its first message type. Parsing goes through mergeFrom(CodedInputStream), and
 * getSerializedSize must be called after the last change and before writeToWithCachedSizes, which
 * checks the bytes written against the cached size. The context value is held as either a String
 * or a byte[] and converted lazily when read.
 */
package com.google.protos.datapol;

import com.google.protobuf.Internal;
import com.google.protobuf.Message;
import com.google.protobuf.MutableMessage;

import java.io.IOException;
import java.util.Arrays;

public final class MutableRetentionAnnotations {
  /**
   * The private constructor means the outer class is only a holder for static members and nested
   * types.
   */
  private MutableRetentionAnnotations() {}
  /** Enum describing possible retention policies. */
  public enum RetentionTag
      implements com.google.protobuf.ProtocolMessageEnum {
    /**
     * <code>RT_DEFAULT = 0;</code>
     */
    RT_DEFAULT(0),
    /**
     * <code>RT_OBSOLETE = 1;</code>
     */
    RT_OBSOLETE(1),
    /**
     * <code>RT_WEEK = 10;</code>
     */
    RT_WEEK(10),
    /**
     * <code>RT_MONTH = 20;</code>
     */
    RT_MONTH(20),
    /**
     * <code>RT_5_WEEKS = 21;</code>
     */
    RT_5_WEEKS(21),
    /**
     * <code>RT_QUARTER = 30;</code>
     */
    RT_QUARTER(30),
    /**
     * <code>RT_HALF_A_YEAR = 40;</code>
     */
    RT_HALF_A_YEAR(40),
    /**
     * <code>RT_YEAR = 50;</code>
     */
    RT_YEAR(50),
    /**
     * <code>RT_16_MONTHS = 58;</code>
     */
    RT_16_MONTHS(58),
    /**
     * <code>RT_YEAR_AND_A_HALF = 60;</code>
     */
    RT_YEAR_AND_A_HALF(60),
    /**
     * <code>RT_2_YEARS = 70;</code>
     */
    RT_2_YEARS(70),
    /**
     * <code>RT_3_YEARS = 80;</code>
     */
    RT_3_YEARS(80),
    /**
     * <code>RT_ARCHIVAL = 1000;</code>
     */
    RT_ARCHIVAL(1000),
    /**
     * Ends the constant list; each constant passes its wire number to the constructor, which
     * stores it in value, so a constant's number and its ordinal differ (RT_WEEK has ordinal 2 but
     * number 10).
     */
    ;

    /**
     * <code>RT_DEFAULT = 0;</code>
     */
    public static final int RT_DEFAULT_VALUE = 0;
    /**
     * <code>RT_OBSOLETE = 1;</code>
     */
    public static final int RT_OBSOLETE_VALUE = 1;
    /**
     * <code>RT_WEEK = 10;</code>
     */
    public static final int RT_WEEK_VALUE = 10;
    /**
     * <code>RT_MONTH = 20;</code>
     */
    public static final int RT_MONTH_VALUE = 20;
    /**
     * <code>RT_5_WEEKS = 21;</code>
     */
    public static final int RT_5_WEEKS_VALUE = 21;
    /**
     * <code>RT_QUARTER = 30;</code>
     */
    public static final int RT_QUARTER_VALUE = 30;
    /**
     * <code>RT_HALF_A_YEAR = 40;</code>
     */
    public static final int RT_HALF_A_YEAR_VALUE = 40;
    /**
     * <code>RT_YEAR = 50;</code>
     */
    public static final int RT_YEAR_VALUE = 50;
    /**
     * <code>RT_16_MONTHS = 58;</code>
     */
    public static final int RT_16_MONTHS_VALUE = 58;
    /**
     * <code>RT_YEAR_AND_A_HALF = 60;</code>
     */
    public static final int RT_YEAR_AND_A_HALF_VALUE = 60;
    /**
     * <code>RT_2_YEARS = 70;</code>
     */
    public static final int RT_2_YEARS_VALUE = 70;
    /**
     * <code>RT_3_YEARS = 80;</code>
     */
    public static final int RT_3_YEARS_VALUE = 80;
    /**
     * <code>RT_ARCHIVAL = 1000;</code>
     */
    public static final int RT_ARCHIVAL_VALUE = 1000;

    @Override
    public final int getNumber() {
      // Returns the wire number, not the ordinal: RT_ARCHIVAL gives 1000 even though it is the
      // thirteenth constant.
      return value;
    }

    /**
     * Maps a wire number back to a constant and returns null for any number not listed, such as 2
     * or 59; the parser treats that null as an unknown value.
     */
    public static RetentionTag forNumber(int value) {
      switch (value) {
        case 0: return RT_DEFAULT;
        case 1: return RT_OBSOLETE;
        case 10: return RT_WEEK;
        case 20: return RT_MONTH;
        case 21: return RT_5_WEEKS;
        case 30: return RT_QUARTER;
        case 40: return RT_HALF_A_YEAR;
        case 50: return RT_YEAR;
        case 58: return RT_16_MONTHS;
        case 60: return RT_YEAR_AND_A_HALF;
        case 70: return RT_2_YEARS;
        case 80: return RT_3_YEARS;
        case 1000: return RT_ARCHIVAL;
        default: return null;
      }
    }

    /**
     * Exposes the number-to-constant lookup as an EnumLiteMap for the protobuf runtime.
     */
    public static Internal.EnumLiteMap<RetentionTag>
        internalGetValueMap() {
      return internalValueMap;
    }
    
    private static final Internal.EnumLiteMap<
        RetentionTag> internalValueMap =
          new Internal.EnumLiteMap<RetentionTag>() {
            @Override
            public RetentionTag findValueByNumber(int number) {
              // Delegates to forNumber, so an unlisted number also gives null here.
              return RetentionTag.forNumber(number);
            }
          };

    @Override
    public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      // Indexes the descriptor's values by ordinal(), which relies on the constants being declared
      // in the same order as the descriptor lists them.
      return getDescriptor().getValues().get(ordinal());
    }
    @Override
    public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
      // Takes the first enum type of the file descriptor.
      return MutableRetentionAnnotations.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Caches values() once, because each call to values() returns a new array.
     */
    private static final RetentionTag[] VALUES = values();

    public static RetentionTag valueOf(
        com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
      // Rejects a value descriptor that belongs to another enum type, then uses its index into
      // VALUES, relying on the same declaration order as getValueDescriptor.
      if (desc.getType() != getDescriptor()) {
        throw new java.lang.IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private RetentionTag(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf type {@code datapol.RetentionSpec}
   */
  public static final class RetentionSpec extends
      com.google.protobuf.GeneratedMutableMessage<RetentionSpec>
      implements MutableMessage {
    private RetentionSpec() {
      // Sets fields that need explicit defaults; context_ already has its value from its field
      // initializer.
      initFields();
    }
    /**
     * Leaves fields at their declared initial values; the static block uses it to build the
     * default instance and then calls initFields itself.
     */
    private RetentionSpec(boolean noInit) {}

    @java.lang.Override
    public RetentionSpec newMessageForType() {
      return new RetentionSpec();
    }

    public static RetentionSpec newMessage() {
      return new RetentionSpec();
    }

        private void initFields() {
      desiredRetention_ = com.google.protos.datapol.MutableRetentionAnnotations.RetentionTag.RT_DEFAULT;
    }

    public static RetentionSpec getDefaultInstance() {
      return defaultInstance;
    }

    @java.lang.Override
    public final RetentionSpec getDefaultInstanceForType() {
      return defaultInstance;
    }

    public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
      return com.google.protos.datapol.MutableRetentionAnnotations.internal_static_datapol_RetentionSpec_descriptor;
    }

    @java.lang.Override
    protected com.google.protobuf.GeneratedMutableMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Makes sure the reflective accessors are set up for this class before the table is
      // returned.
      return com.google.protos.datapol.MutableRetentionAnnotations.internal_static_datapol_RetentionSpec_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              RetentionSpec.class);
    }

    /**
     * The parser is built from the default instance in the static initializer below.
     */
    public static com.google.protobuf.Parser<RetentionSpec> parser() {
      return PARSER;
    }

    @java.lang.Override
    public com.google.protobuf.Parser<RetentionSpec> getParserForType() {
      return PARSER;
    }

    /**
     * Presence bits: 0x1 marks desired_retention and 0x2 marks context, so a message with both
     * fields set holds 3.
     */
    private int bitField0_;
    public static final int DESIRED_RETENTION_FIELD_NUMBER = 1;
    private com.google.protos.datapol.MutableRetentionAnnotations.RetentionTag desiredRetention_ =
        com.google.protos.datapol.MutableRetentionAnnotations.RetentionTag.RT_DEFAULT;
    /**
     * <code>optional .datapol.RetentionTag desired_retention = 1;</code>
     */
    public boolean hasDesiredRetention() {
      // Presence is read from the bit, not the value, so a field explicitly set to RT_DEFAULT
      // still reports true.
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>optional .datapol.RetentionTag desired_retention = 1;</code>
     */
    public com.google.protos.datapol.MutableRetentionAnnotations.RetentionTag getDesiredRetention() {
      // Returns RT_DEFAULT when the field is unset, so use hasDesiredRetention to tell unset from
      // an explicit RT_DEFAULT.
      return desiredRetention_;
    }
    /**
     * <code>optional .datapol.RetentionTag desired_retention = 1;</code>
     */
    public RetentionSpec setDesiredRetention(com.google.protos.datapol.MutableRetentionAnnotations.RetentionTag value) {
      assertMutable();
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000001;
      desiredRetention_ = value;
      return this;
    }
    /**
     * <code>optional .datapol.RetentionTag desired_retention = 1;</code>
     */
    public RetentionSpec clearDesiredRetention() {
      assertMutable();
      // Clears only bit 0x1 and leaves the context bit as it is.
      bitField0_ = (bitField0_ & ~0x00000001);
      desiredRetention_ = com.google.protos.datapol.MutableRetentionAnnotations.RetentionTag.RT_DEFAULT;
      return this;
    }

    /**
     * Field 2 is length-delimited, so on the wire its tag is (2 << 3) | 2 = 18, the case the
     * parser matches.
     */
    public static final int CONTEXT_FIELD_NUMBER = 2;
    // Holds either a String or a byte[]; converted lazily by the accessors.
    private java.lang.Object context_
        = com.google.protobuf.Internal.byteArrayDefaultValue("*");
    /**
     * <code>optional bytes context = 2 [default = "*"];</code>
     */
    public boolean hasContext() {
      return ((bitField0_ & 0x00000002) != 0);
    }
    /**
     * <code>optional bytes context = 2 [default = "*"];</code>
     */
    public String getContext() {
      // Decodes stored bytes as UTF-8 and caches the String only when the bytes are valid UTF-8,
      // so invalid bytes stay in raw form and are written back unchanged.
      java.lang.Object ref = context_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        byte[] byteArray = (byte[]) ref;
        String s = com.google.protobuf.Internal.toStringUtf8(byteArray);
        if (com.google.protobuf.Internal.isValidUtf8(byteArray)) {
          context_ = s;
        }
        return s;
      }
    }
    /**
     * <code>optional bytes context = 2 [default = "*"];</code>
     */
    public byte[] getContextAsBytes() {
      // Converts a stored String to bytes and keeps the bytes in place of the String; the returned
      // array is the one the message holds, not a copy.
      java.lang.Object ref = context_;
      if (ref instanceof String) {
        String s = (String) ref;
        byte[] b = com.google.protobuf.Internal.toByteArray(s);
        context_ = b;
        return b;
      } else {
        return (byte[]) ref;
      }
    }

    public RetentionSpec setContext(
        String value) {
      assertMutable();
      if (value == null) {
        throw new NullPointerException();
      }
      // Sets the presence bit before storing the value; the null check runs first, so a null
      // argument leaves the message unchanged.
      bitField0_ |= 0x00000002;
      context_ = value;
      return this;
    }
    public RetentionSpec setContextAsBytes(byte[] value) {
      assertMutable();
      if (value == null) {
        throw new NullPointerException();
      }
      bitField0_ |= 0x00000002;
      context_ = value;
      return this;
    }
    public RetentionSpec clearContext() {
      assertMutable();
      
      // Restores the default instance's bytes for "*", so after clearing, getContext still returns
      // "*" while hasContext is false.
      context_ = getDefaultInstance().getContextAsBytes();
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    @Override
    public final boolean isInitialized() {
      // Always true, because neither field is required.
      return true;
    }

    @java.lang.Override
    public RetentionSpec clone() {
      // Builds the copy by merging into a new message; the merge copies byte arrays, so the clone
      // does not share a mutable context array with this message.
      RetentionSpec clone = newMessageForType();
      clone.mergeFrom(this);
      return clone;
    }

    @java.lang.Override
    public RetentionSpec mergeFrom(MutableMessage other) {
      assertMutable();
      // A RetentionSpec goes to the typed merge below; any other message type is handed to the
      // superclass.
      if (other instanceof RetentionSpec) {
        return mergeFrom((RetentionSpec) other);
      }
      return super.mergeFrom(other);
    }

    public RetentionSpec mergeFrom(RetentionSpec other) {
      // Merging a message into itself is rejected before the mutability check.
      if (this == other) {
        throw new java.lang.IllegalArgumentException(
            "mergeFrom(message) called on the same message.");
      }
      assertMutable();
      // Merging the default instance changes nothing, and its unknown fields are not merged
      // either.
      if (other == getDefaultInstance()) {
        return this;
      }
      // Only fields set on other are copied, and they overwrite this message's values; unset
      // fields on other leave this message's values alone.
      if (other.hasDesiredRetention()) {
        setDesiredRetention(other.getDesiredRetention());
      }
      if (other.hasContext()) {
        // Sets the bit directly and copies a byte[] with Arrays.copyOf, so later changes to either
        // array do not affect the other message; a String is shared as is.
        bitField0_ |= 0x00000002;
        java.lang.Object ref = other.context_;
        if (ref instanceof String) {
          context_ = ref;
        } else {
          byte[] bytes = (byte[]) ref;
          context_ = Arrays.copyOf(bytes, bytes.length);
        }
      }
      // Unknown fields from other are added to this message's own.
      mergeUnknownFields(other.unknownFields);
      return this;
    }

    @java.lang.Override
    public boolean equals(java.lang.Object obj) {
      if (obj == this) {
        return true;
      }
      if (!(obj instanceof RetentionSpec)) {
        // For objects that are not RetentionSpec, the result is left to the superclass.
        return super.equals(obj);
      }
      RetentionSpec other = (RetentionSpec) obj;

      boolean result = true;
      // Presence must match first, and values are compared only when present; context is compared
      // as decoded Strings, so a String-held value and a byte-held value with the same UTF-8
      // content are equal.
      result = result && (hasDesiredRetention() == other.hasDesiredRetention());
      if (hasDesiredRetention()) {
        result = result && (getDesiredRetention()
            == other.getDesiredRetention());
      }
      result = result && (hasContext() == other.hasContext());
      if (hasContext()) {
        result = result && getContext().equals(other.getContext());
      }
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @java.lang.Override
    public int hashCode() {
      // Mixes in the descriptor and, for each present field, its field number and value, then the
      // unknown fields; it reads the same presence bits and getContext as equals, so equal
      // messages get equal hashes.
      int hash = 41;
      hash = (19 * hash) + getDescriptorForType().hashCode();
      if (hasDesiredRetention()) {
        hash = (37 * hash) + DESIRED_RETENTION_FIELD_NUMBER;
        hash = (53 * hash) + com.google.protobuf.Internal.hashEnum(getDesiredRetention());
      }
      if (hasContext()) {
        hash = (37 * hash) + CONTEXT_FIELD_NUMBER;
        hash = (53 * hash) + getContext().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      return hash;
    }

    @java.lang.Override
    public RetentionSpec clear() {
      assertMutable();
      // The superclass clear runs first; then each field is reset to its default and its presence
      // bit is cleared.
      super.clear();
      desiredRetention_ = com.google.protos.datapol.MutableRetentionAnnotations.RetentionTag.RT_DEFAULT;
      bitField0_ = (bitField0_ & ~0x00000001);
      context_ = getDefaultInstance().getContextAsBytes();
      bitField0_ = (bitField0_ & ~0x00000002);
      return this;
    }

    @java.lang.Override
    public boolean mergeFrom(com.google.protobuf.CodedInputStream input,
                       com.google.protobuf.ExtensionRegistryLite extensionRegistry) {
      assertMutable();
      try {
        // Starts from the existing unknown fields, so a merge adds to them rather than replacing
        // them.
        com.google.protobuf.UnknownFieldSet.Builder unknownFieldsBuilder =
            com.google.protobuf.UnknownFieldSet.newBuilder(
                unknownFields);
        boolean done = false;
        while (!done) {
          // A tag of 0 means the input has ended; tag 8 is field 1 read as a varint, since (1 <<
          // 3) | 0 = 8.
          int tag = input.readTag();
          switch(tag) {
            case 0:
              done = true;
              break;
            default: {
              // parseUnknownField returning false, for example at the end of a group, also stops
              // the loop.
              if (!parseUnknownField(input, unknownFieldsBuilder,
                                     extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
            case 8: {
              int rawValue = input.readEnum();
              com.google.protos.datapol.MutableRetentionAnnotations.RetentionTag value = com.google.protos.datapol.MutableRetentionAnnotations.RetentionTag.forNumber(rawValue);
              // An enum number with no constant, such as 59, is kept as varint field 1 among the
              // unknown fields instead of being dropped, so it is written out again on
              // serialization.
              if (value != null) {
                bitField0_ |= 0x00000001;
                desiredRetention_ = value;
              } else {
                unknownFieldsBuilder.mergeVarintField(1, rawValue);
              }
              break;
            }
            case 18: {
              bitField0_ |= 0x00000002;
              // The bytes are stored undecoded; UTF-8 decoding is left to getContext.
              byte[] value = input.readByteArray();
              context_ = value;
              break;
            }
          }
        }
        // The unknown fields are replaced only after a full read. On an IOException the method
        // returns false, but field values assigned before the failure keep their new values.
        unknownFields = unknownFieldsBuilder.build();
        return true;
      } catch (IOException e) {
        return false;
      }
    }

    @java.lang.Override
    public void writeToWithCachedSizes(com.google.protobuf.CodedOutputStream output) throws java.io.IOException {
      // Verifies afterwards that the bytes written match the cached size.
      final int totalBytesWrittenBefore = output.getTotalBytesWritten();
      // Writes only the fields whose presence bits are set, in field-number order, followed by the
      // unknown fields.
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeEnum(1, desiredRetention_.getNumber());
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        output.writeByteArray(2, getContextAsBytes());
      }
      unknownFields.writeTo(output);
      {
        final int actualBytesWritten =
            output.getTotalBytesWritten() - totalBytesWrittenBefore;
        // getCachedSize must equal the bytes just written, which holds only if getSerializedSize
        // ran after the last change to this message.
        if (getCachedSize() != actualBytesWritten) {
          throw new RuntimeException(
              "Serialized size doesn't match cached size. "
              + "You might have" 
              + "forgotten to call getSerializedSize() or the message was"
              + "modified concurrently.");
        }
      }
    }

    @java.lang.Override
    public int getSerializedSize() {
      // Adds tag plus payload for each present field. For example, RT_WEEK takes 1 tag byte plus a
      // 1-byte varint (2 bytes), RT_ARCHIVAL's 1000 needs a 2-byte varint (3 bytes), and context
      // "*" takes tag, length and one byte (3 bytes).
      int size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeEnumSize(1, desiredRetention_.getNumber());
      }
      if (((bitField0_ & 0x00000002) != 0)) {
        size += com.google.protobuf.CodedOutputStream
          .computeByteArraySize(2, getContextAsBytes());
      }
      size += unknownFields.getSerializedSize();
      // Stores the total for writeToWithCachedSizes to check against.
      cachedSize = size;
      return size;
    }

    private static final long serialVersionUID = 0L;
    @java.lang.Override
    protected java.lang.Object writeReplace()
        throws java.io.ObjectStreamException {
      // Java serialization is handled by the superclass's writeReplace.
      return super.writeReplace();
    }

    private static final RetentionSpec defaultInstance;
    static {
      // Builds the default instance without the normal constructor, sets its fields, and then
      // makes it immutable; this block comes before PARSER in the source, so the parser is built
      // from a finished default instance.
      defaultInstance = new RetentionSpec(true);
      defaultInstance.initFields();
      defaultInstance.makeImmutable();
    }

    private static final com.google.protobuf.Parser<RetentionSpec>
        PARSER = com.google.protobuf.AbstractMutableMessageLite.internalNewParserForType(defaultInstance);
    private static volatile Message immutableDefault = null;

    @java.lang.Override
    protected Message internalImmutableDefault() {
      // On the first call, looks up the immutable counterpart's default by class name and caches
      // it in the volatile field for later calls.
      if (immutableDefault == null) {
        immutableDefault = internalImmutableDefault("com.google.protos.datapol.RetentionAnnotations$RetentionSpec");
      }
      return immutableDefault;
    }
  }


  public static com.google.protobuf.Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * Must be initialized before the two fields below, which read it through getDescriptor, and
   * static fields are initialized in source order.
   */
  private static final com.google.protobuf.Descriptors.FileDescriptor descriptor = RetentionAnnotationsInternalDescriptors.descriptor;
  private static final com.google.protobuf.Descriptors.Descriptor
    internal_static_datapol_RetentionSpec_descriptor = getDescriptor().getMessageTypes().get(0);
  /**
   * The accessor names follow the order of the message's fields: DesiredRetention for field 1,
   * Context for field 2.
   */
  private static final
    com.google.protobuf.GeneratedMutableMessage.FieldAccessorTable internal_static_datapol_RetentionSpec_fieldAccessorTable = new com.google.protobuf.GeneratedMutableMessage.FieldAccessorTable(
          internal_static_datapol_RetentionSpec_descriptor,
          new String[] { "DesiredRetention", "Context", });
  /**
   * Registers nothing, since this file declares no extensions.
   */
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
      }

  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistry registry) {
    // Casts to the lite registry type so the call goes to the empty overload above.
    registerAllExtensions(
        (com.google.protobuf.ExtensionRegistryLite) registry);
  }
}
