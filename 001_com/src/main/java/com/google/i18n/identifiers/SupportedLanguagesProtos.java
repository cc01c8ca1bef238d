/*
 * Defines protocol buffer message types for a table of tiers. TierId gives each tier a wire
 * number. TierLanguages pairs one required TierId key with a repeated list of strings.
 * AllTiersProto holds a repeated list of TierLanguages. Bytes come in through each message's
 * static PARSER, whose private stream constructor reads tagged fields, and go out through writeTo,
 * sized ahead by getSerializedSize. New values are put together in a Builder and frozen by build
 * or buildPartial. Every type finds its schema descriptor and reflection accessor table in static
 * fields of the outer class, which are filled once, in a fixed order, when it loads.
 */
package com.google.i18n.identifiers;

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
import com.google.protobuf.LazyStringArrayList;
import com.google.protobuf.LazyStringList;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.ProtocolStringList;
import com.google.protobuf.RepeatedFieldBuilder;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Holder for the nested types and the file descriptor. The private constructor stops instances, so
 * only static members are used.
 */
public final class SupportedLanguagesProtos {
  private SupportedLanguagesProtos() {}

  /**
   * Adds nothing to the registry, since none of the types here declare extension fields. The
   * ExtensionRegistry overload below casts down and forwards here, so both entry points behave
   * alike.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {}

  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * Protobuf enum {@code i18n.identifiers.TierId}
   */
  public enum TierId
      implements ProtocolMessageEnum {
    /**
     * <code>TIER_0 = 0;</code>
     */
    TIER_0(0),
    /**
     * <code>TIER_1 = 1;</code>
     */
    TIER_1(1),
    /**
     * <code>TIER_2 = 2;</code>
     */
    TIER_2(2),
    /**
     * <code>TIER_3 = 3;</code>
     */
    TIER_3(3),
    /**
     * <code>TIER_4 = 4;</code>
     */
    TIER_4(4),
    /**
     * <code>TIER_5 = 6;</code>
     */
    TIER_5(6),
    /**
     * <code>TIER_6 = 9;</code>
     */
    TIER_6(9),
    /**
     * <code>TIER_SPECIAL = 8;</code>
     */
    TIER_SPECIAL(8),
    /**
     * <code>TIER_TOP_REGIONAL_VARIANTS = 10;</code>
     */
    TIER_TOP_REGIONAL_VARIANTS(10),
    /**
     * <code>OTHERS = 5;</code>
     */
    OTHERS(5),
    /**
     * Declaration order differs from wire numbers: OTHERS has number 5 but is declared last, and 7
     * has no constant. getValueDescriptor and valueOf work by position, so this order must match
     * the order of values in the schema descriptor, not the numeric order.
     */
    ;

    /**
     * <code>TIER_0 = 0;</code>
     */
    public static final int TIER_0_VALUE = 0;
    /**
     * <code>TIER_1 = 1;</code>
     */
    public static final int TIER_1_VALUE = 1;
    /**
     * <code>TIER_2 = 2;</code>
     */
    public static final int TIER_2_VALUE = 2;
    /**
     * <code>TIER_3 = 3;</code>
     */
    public static final int TIER_3_VALUE = 3;
    /**
     * <code>TIER_4 = 4;</code>
     */
    public static final int TIER_4_VALUE = 4;
    /**
     * <code>OTHERS = 5;</code>
     */
    public static final int OTHERS_VALUE = 5;
    /**
     * <code>TIER_5 = 6;</code>
     */
    public static final int TIER_5_VALUE = 6;
    /**
     * <code>TIER_SPECIAL = 8;</code>
     */
    public static final int TIER_SPECIAL_VALUE = 8;
    /**
     * <code>TIER_6 = 9;</code>
     */
    public static final int TIER_6_VALUE = 9;
    /**
     * <code>TIER_TOP_REGIONAL_VARIANTS = 10;</code>
     */
    public static final int TIER_TOP_REGIONAL_VARIANTS_VALUE = 10;


    /**
     * Returns the wire number given to the constructor, not ordinal(). For example
     * TIER_5.getNumber() is 6 while its ordinal is 5.
     */
    public final int getNumber() {
      return value;
    }

    /**
     * Maps a wire number back to a constant through an explicit switch. Numbers with no constant,
     * such as 7 or any negative value, give null instead of throwing. Callers here treat null as
     * unrecognized: the parser keeps the number as an unknown field, and getKey falls back to
     * TIER_0.
     */
    public static TierId forNumber(int value) {
      switch (value) {
        case 0: return TIER_0;
        case 1: return TIER_1;
        case 2: return TIER_2;
        case 3: return TIER_3;
        case 4: return TIER_4;
        case 5: return OTHERS;
        case 6: return TIER_5;
        case 8: return TIER_SPECIAL;
        case 9: return TIER_6;
        case 10: return TIER_TOP_REGIONAL_VARIANTS;
        default: return null;
      }
    }

    /**
     * Exposes the number lookup through the library's EnumLiteMap interface. The map holds no
     * table of its own and sends each lookup to forNumber, so the two always agree.
     */
    public static Internal.EnumLiteMap<TierId>
        internalGetValueMap() {
      return internalValueMap;
    }
    private static final Internal.EnumLiteMap<
        TierId> internalValueMap =
          new Internal.EnumLiteMap<TierId>() {
            public TierId findValueByNumber(int number) {
              return TierId.forNumber(number);
            }
          };

    /**
     * Picks the schema value by ordinal() position, not by number. For TIER_SPECIAL (ordinal 7,
     * number 8) it reads entry 7 of the descriptor's value list.
     */
    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    /**
     * The enum's schema is the first enum type in the file descriptor. Reading it goes through the
     * outer getDescriptor, so it depends on the outer class's static setup having run.
     */
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return SupportedLanguagesProtos.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached copy of values(), because values() returns a fresh array on each call. valueOf
     * indexes into it.
     */
    private static final TierId[] VALUES = values();

    /**
     * Rejects descriptors of any other enum type, then uses the descriptor's index as an array
     * position. That index is a position in the schema's value list, so this undoes
     * getValueDescriptor only while declaration order and schema order agree.
     */
    public static TierId valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      return VALUES[desc.getIndex()];
    }

    /**
     * Wire number of this constant, fixed at construction. It differs from ordinal() for TIER_5
     * and every constant declared after it.
     */
    private final int value;

    private TierId(int value) {
      this.value = value;
    }
  }

  /**
   * Protobuf type {@code i18n.identifiers.TierLanguages}
   *
   * <pre>
   * Maps the tier key to the associated languages.
   * </pre>
   */
  public static final class TierLanguages extends
      GeneratedMessage implements
      TierLanguagesOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use TierLanguages.newBuilder() to construct.
    private TierLanguages(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }
    /**
     * Gives the empty state: key number 0 with its presence bit clear, and the shared empty string
     * list. The stream constructor starts from here, so fields absent from the input keep these
     * values.
     */
    private TierLanguages() {
      key_ = 0;
      languageCode_ = LazyStringArrayList.EMPTY;
    }

    /**
     * Hook the base class can call to get a fresh empty message of this type. The parameter is
     * ignored.
     */
    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new TierLanguages();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads one message tag by tag until it meets tag 0 (end of input) or a tag that
     * parseUnknownField declines. A tag is the field number shifted left three bits plus the wire
     * type: 8 is field 1 as a varint, and 18 is field 2 as length-delimited bytes. Every other tag
     * is kept in unknownFields and written back out by writeTo.
     */
    private TierLanguages(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry is rejected before any bytes are read.
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      // Local bit 0x2 records that languageCode_ has been swapped for a new list owned by this
      // parse. It is separate from bitField0_, which holds field presence.
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 8: {
              // An enum number outside TierId is not dropped. It goes into unknownFields as varint
              // field 1, and the key stays unset. For example, a raw 7 leaves hasKey() false, so
              // the message fails isInitialized, yet writeTo still writes the 7 back out.
              int rawValue = input.readEnum();
                @SuppressWarnings("deprecation")
              TierId value = TierId.forNumber(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(1, rawValue);
              } else {
                // Presence bit 0x1 is set only for recognized numbers. If field 1 appears more
                // than once, each valid value overwrites key_, so the last valid one wins.
                bitField0_ |= 0x00000001;
                key_ = rawValue;
              }
              break;
            }
            case 18: {
              // Strings are read as raw ByteString and stored in the lazy list. They are turned
              // into String only when read through getLanguageCode.
              ByteString bs = input.readBytes();
              // The first element replaces the shared empty list with a new one, so the shared
              // EMPTY instance is never written to.
              if (!((mutable_bitField0_ & 0x00000002) != 0)) {
                languageCode_ = new LazyStringArrayList();
                mutable_bitField0_ |= 0x00000002;
              }
              languageCode_.add(bs);
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Each failure path attaches this partly filled message to the exception, so a caller can
        // recover the fields read so far. IOException and UninitializedMessageException are
        // converted, so every failure leaves as InvalidProtocolBufferException.
        throw e.setUnfinishedMessage(this);
      } catch (UninitializedMessageException e) {
        throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike. The list is frozen to an unmodifiable view and the
        // unknown fields are built, so even an unfinished message carried by an exception cannot
        // be changed through its list.
        if (((mutable_bitField0_ & 0x00000002) != 0)) {
          languageCode_ = languageCode_.getUnmodifiableView();
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    /**
     * Schema for this message, read from the outer class's static field. Builder.getDescriptor
     * returns the same object.
     */
    public static final Descriptors.Descriptor
        getDescriptor() {
      return SupportedLanguagesProtos.internal_static_i18n_identifiers_TierLanguages_descriptor;
    }

    /**
     * Accessor table for reflection-based field access. ensureFieldAccessorsInitialized binds it
     * to this class and its Builder on first use.
     */
    @Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return SupportedLanguagesProtos.internal_static_i18n_identifiers_TierLanguages_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              TierLanguages.class, Builder.class);
    }

    /**
     * Presence bits of the built message. Only 0x1, meaning the key was set, is used. The repeated
     * list needs no bit, because an empty list means absent.
     */
    private int bitField0_;
    public static final int KEY_FIELD_NUMBER = 1;
    /**
     * Stored as the wire number, not the enum, so getKey converts it on each call.
     */
    private int key_;
    /**
     * <code>required .i18n.identifiers.TierId key = 1;</code>
     * @return Whether the key field is set.
     */
    @Override
    public boolean hasKey() {
      return ((bitField0_ & 0x00000001) != 0);
    }
    /**
     * <code>required .i18n.identifiers.TierId key = 1;</code>
     * @return The key.
     */
    @Override
    public TierId getKey() {
      // Converts the stored number. When nothing was set, key_ is 0, which is also TIER_0, so
      // callers must use hasKey to tell an unset key from an explicit TIER_0.
      @SuppressWarnings("deprecation")
      TierId result = TierId.forNumber(key_);
      return result == null ? TierId.TIER_0 : result;
    }

    public static final int LANGUAGE_CODE_FIELD_NUMBER = 2;
    private LazyStringList languageCode_;
    /**
     * <code>repeated string language_code = 2;</code>
     * @return A list containing the languageCode.
     */
    public ProtocolStringList
        getLanguageCodeList() {
      // Returned without copying. It is either the shared empty list or a view frozen by the
      // parser or by Builder.buildPartial, so callers cannot change the message through it.
      return languageCode_;
    }
    /**
     * <code>repeated string language_code = 2;</code>
     * @return The count of languageCode.
     */
    public int getLanguageCodeCount() {
      return languageCode_.size();
    }
    /**
     * <code>repeated string language_code = 2;</code>
     * @param index The index of the element to return.
     * @return The languageCode at the given index.
     */
    public String getLanguageCode(int index) {
      return languageCode_.get(index);
    }
    /**
     * <code>repeated string language_code = 2;</code>
     * @param index The index of the value to return.
     * @return The bytes of the languageCode at the given index.
     */
    public ByteString
        getLanguageCodeBytes(int index) {
      // Returns the element as bytes without making a String. An index outside the list throws, as
      // with any list access.
      return languageCode_.getByteString(index);
    }

    /**
     * Cache for isInitialized: -1 means not yet checked, 0 means the required key is missing, and
     * 1 means complete. A built message does not change, so the answer can be kept.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Key is the only required field; the language list may be empty.
      if (!hasKey()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    /**
     * Writes fields in field-number order: the key first, and only if present, then one tagged
     * entry per string (repeated strings are not packed), then any unknown fields kept from
     * parsing. getRaw passes the stored form, String or ByteString, without forcing a conversion.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) != 0)) {
        output.writeEnum(1, key_);
      }
      for (int i = 0; i < languageCode_.size(); i++) {
        GeneratedMessage.writeString(output, 2, languageCode_.getRaw(i));
      }
      unknownFields.writeTo(output);
    }

    /**
     * Computes and caches the number of bytes writeTo will produce; -1 in memoizedSize means not
     * yet computed. Each string costs its length prefix plus its bytes, and tag 18 costs one byte
     * per element. Example: key TIER_1 with codes "en" and "fr" costs 2 bytes for the key (tag and
     * value), 3 + 3 for the strings and 2 tag bytes, 10 in total.
     */
    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) != 0)) {
        size += CodedOutputStream
          .computeEnumSize(1, key_);
      }
      {
        int dataSize = 0;
        for (int i = 0; i < languageCode_.size(); i++) {
          dataSize += computeStringSizeNoTag(languageCode_.getRaw(i));
        }
        size += dataSize;
        size += 1 * getLanguageCodeList().size();
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Another TierLanguages is equal when key presence matches, the key numbers match if set, the
     * string lists are equal element by element in order, and the unknown fields match. Objects of
     * any other type go to the base class comparison.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof TierLanguages)) {
        return super.equals(obj);
      }
      TierLanguages other = (TierLanguages) obj;

      if (hasKey() != other.hasKey()) return false;
      if (hasKey()) {
        if (key_ != other.key_) return false;
      }
      if (!getLanguageCodeList()
          .equals(other.getLanguageCodeList())) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Mixes in the descriptor, then each present field as its field number and value, then the
     * unknown fields, so equal messages hash alike. The result is cached in memoizedHashCode,
     * where 0 means not cached, so a message whose hash works out to 0 recomputes it on every
     * call.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasKey()) {
        hash = (37 * hash) + KEY_FIELD_NUMBER;
        hash = (53 * hash) + key_;
      }
      if (getLanguageCodeCount() > 0) {
        hash = (37 * hash) + LANGUAGE_CODE_FIELD_NUMBER;
        hash = (53 * hash) + getLanguageCodeList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }



    /**
     * Every parseFrom and parseDelimitedFrom overload below delegates to PARSER, whose partial
     * parse is the stream constructor. The library's parse entry points then reject a result that
     * lacks its required key. The InputStream and CodedInputStream forms go through
     * parseWithIOException, so stream errors surface as IOException. The delimited forms first
     * read a varint length and parse only that many bytes.
     */
    public static TierLanguages parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TierLanguages parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TierLanguages parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TierLanguages parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TierLanguages parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static TierLanguages parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static TierLanguages parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static TierLanguages parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static TierLanguages parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static TierLanguages parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static TierLanguages parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static TierLanguages parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    /**
     * A fresh builder comes from the default instance, which toBuilder maps to an empty Builder.
     * The prototype overload then copies the prototype's fields in through mergeFrom.
     */
    public static Builder newBuilder() {
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(TierLanguages prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * Skips the merge for the default instance, which has nothing to copy. Any other message is
     * merged into a new Builder, so the builder starts with this message's fields.
     */
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    /**
     * Makes a builder nested under a parent builder, so that its changes are reported to that
     * parent through onChanged.
     */
    @Override
    protected Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code i18n.identifiers.TierLanguages}
     *
     * <pre>
     * Maps the tier key to the associated languages.
     * </pre>
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> implements
        TierLanguagesOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return SupportedLanguagesProtos.internal_static_i18n_identifiers_TierLanguages_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return SupportedLanguagesProtos.internal_static_i18n_identifiers_TierLanguages_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                TierLanguages.class, Builder.class);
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
        if (TierLanguages
                .alwaysUseFieldBuilders) {
        }
      }
      /**
       * Resets both fields and their bits. The list goes back to the shared empty instance with
       * the mutable bit cleared, so the next add copies before writing.
       */
      @Override
      public Builder clear() {
        super.clear();
        key_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        languageCode_ = LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return SupportedLanguagesProtos.internal_static_i18n_identifiers_TierLanguages_descriptor;
      }

      @Override
      public TierLanguages getDefaultInstanceForType() {
        return TierLanguages.getDefaultInstance();
      }

      /**
       * Same as buildPartial, but throws if the result lacks the required key. For example,
       * build() on a builder where only addLanguageCode was called fails.
       */
      @Override
      public TierLanguages build() {
        TierLanguages result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      /**
       * Copies only presence bit 0x1 across. Mutability bit 0x2 belongs to the builder and never
       * reaches the message.
       */
      @Override
      public TierLanguages buildPartial() {
        TierLanguages result = new TierLanguages(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) != 0)) {
          to_bitField0_ |= 0x00000001;
        }
        result.key_ = key_;
        // The list is handed to the message as an unmodifiable view, and the builder drops its
        // mutable bit. A later add in this builder then copies first instead of changing the built
        // message.
        if (((bitField0_ & 0x00000002) != 0)) {
          languageCode_ = languageCode_.getUnmodifiableView();
          bitField0_ = (bitField0_ & ~0x00000002);
        }
        result.languageCode_ = languageCode_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      /**
       * Takes the typed path for another TierLanguages. Any other message goes to the base class's
       * descriptor-driven merge.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof TierLanguages) {
          return mergeFrom((TierLanguages)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Merging the default instance does nothing. A set key in other replaces this builder's key,
       * and other's strings are appended after this builder's own.
       */
      public Builder mergeFrom(TierLanguages other) {
        if (other == TierLanguages.getDefaultInstance()) return this;
        if (other.hasKey()) {
          setKey(other.getKey());
        }
        if (!other.languageCode_.isEmpty()) {
          // With no strings of its own, the builder shares other's list instead of copying it and
          // clears its mutable bit, so a later write copies it. Otherwise it copies if needed and
          // appends: ["en"] merged with ["fr"] gives ["en", "fr"].
          if (languageCode_.isEmpty()) {
            languageCode_ = other.languageCode_;
            bitField0_ = (bitField0_ & ~0x00000002);
          } else {
            ensureLanguageCodeIsMutable();
            languageCode_.addAll(other.languageCode_);
          }
          onChanged();
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      /**
       * Same rule as the message, without caching, since a builder can still change.
       */
      @Override
      public final boolean isInitialized() {
        if (!hasKey()) {
          return false;
        }
        return true;
      }

      /**
       * Parses a whole message, then merges it in. If parsing fails, the partly read message
       * carried by the exception is still merged in the finally block before the error is
       * rethrown, so fields read before the fault stay in this builder. unwrapIOException rethrows
       * the underlying IOException when one caused the failure.
       */
      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        TierLanguages parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (TierLanguages) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Builder bits: 0x1 means the key is set, and 0x2 means languageCode_ is a private list this
       * builder may write to. Without 0x2, the list may be shared with a built message, another
       * message or the empty instance, and must be copied first.
       */
      private int bitField0_;

      private int key_ = 0;
      /**
       * <code>required .i18n.identifiers.TierId key = 1;</code>
       * @return Whether the key field is set.
       */
      @Override
      public boolean hasKey() {
        return ((bitField0_ & 0x00000001) != 0);
      }
      /**
       * <code>required .i18n.identifiers.TierId key = 1;</code>
       * @return The key.
       */
      @Override
      public TierId getKey() {
        @SuppressWarnings("deprecation")
        TierId result = TierId.forNumber(key_);
        return result == null ? TierId.TIER_0 : result;
      }
      /**
       * <code>required .i18n.identifiers.TierId key = 1;</code>
       * @param value The key to set.
       * @return This builder for chaining.
       */
      public Builder setKey(TierId value) {
        // Null is rejected. The enum is stored as its number, so setKey(TIER_6) stores 9.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000001;
        key_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>required .i18n.identifiers.TierId key = 1;</code>
       * @return This builder for chaining.
       */
      public Builder clearKey() {
        // Clears presence and resets the number to 0, the same state as a new builder.
        bitField0_ = (bitField0_ & ~0x00000001);
        key_ = 0;
        onChanged();
        return this;
      }

      private LazyStringList languageCode_ = LazyStringArrayList.EMPTY;
      /**
       * Copy-on-write guard. While bit 0x2 is clear the current list may be shared, so it is
       * copied into a new LazyStringArrayList before any write. Every list mutator below calls it
       * first.
       */
      private void ensureLanguageCodeIsMutable() {
        if (!((bitField0_ & 0x00000002) != 0)) {
          languageCode_ = new LazyStringArrayList(languageCode_);
          bitField0_ |= 0x00000002;
         }
      }
      /**
       * <code>repeated string language_code = 2;</code>
       * @return A list containing the languageCode.
       */
      public ProtocolStringList
          getLanguageCodeList() {
        // Read-only view, so callers cannot write past the builder's copy-on-write bit.
        return languageCode_.getUnmodifiableView();
      }
      /**
       * <code>repeated string language_code = 2;</code>
       * @return The count of languageCode.
       */
      public int getLanguageCodeCount() {
        return languageCode_.size();
      }
      /**
       * <code>repeated string language_code = 2;</code>
       * @param index The index of the element to return.
       * @return The languageCode at the given index.
       */
      public String getLanguageCode(int index) {
        return languageCode_.get(index);
      }
      /**
       * <code>repeated string language_code = 2;</code>
       * @param index The index of the value to return.
       * @return The bytes of the languageCode at the given index.
       */
      public ByteString
          getLanguageCodeBytes(int index) {
        return languageCode_.getByteString(index);
      }
      /**
       * <code>repeated string language_code = 2;</code>
       * @param index The index to set the value at.
       * @param value The languageCode to set.
       * @return This builder for chaining.
       */
      public Builder setLanguageCode(
          int index, String value) {
        // Null is rejected before the copy. An index outside the current size makes the list's set
        // throw.
        if (value == null) {
    throw new NullPointerException();
  }
  ensureLanguageCodeIsMutable();
        languageCode_.set(index, value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string language_code = 2;</code>
       * @param value The languageCode to add.
       * @return This builder for chaining.
       */
      public Builder addLanguageCode(
          String value) {
        // Null is rejected before the list is copied, so a failed call leaves the builder
        // unchanged.
        if (value == null) {
    throw new NullPointerException();
  }
  ensureLanguageCodeIsMutable();
        languageCode_.add(value);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string language_code = 2;</code>
       * @param values The languageCode to add.
       * @return This builder for chaining.
       */
      public Builder addAllLanguageCode(
          Iterable<String> values) {
        // Copies first, then hands the values to the library's addAll helper. The copy is made
        // even if values turns out to be empty.
        ensureLanguageCodeIsMutable();
        AbstractMessageLite.Builder.addAll(
            values, languageCode_);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string language_code = 2;</code>
       * @return This builder for chaining.
       */
      public Builder clearLanguageCode() {
        // Goes back to the shared empty list and clears bit 0x2 instead of clearing in place,
        // since the old list may be shared with a built message.
        languageCode_ =
          LazyStringArrayList.EMPTY;
        bitField0_ = (bitField0_ & ~0x00000002);
        onChanged();
        return this;
      }
      /**
       * <code>repeated string language_code = 2;</code>
       * @param value The bytes of the languageCode to add.
       * @return This builder for chaining.
       */
      public Builder addLanguageCodeBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  // Stores the bytes as given, without turning them into a String.
  ensureLanguageCodeIsMutable();
        languageCode_.add(value);
        onChanged();
        return this;
      }
    }

    /**
     * Shared empty message used by getDefaultInstance, newBuilder and the merge short-cut. The
     * static block creates it once, when the class initializes.
     */
    private static final TierLanguages DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new TierLanguages();
    }

    public static TierLanguages getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Parser whose partial parse is the stream constructor. The library's parseFrom methods add
     * the required-field check on top.
     */
    private static final Parser<TierLanguages>
        PARSER = new AbstractParser<TierLanguages>() {
      @Override
      public TierLanguages parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new TierLanguages(input, extensionRegistry);
      }
    };

    public static Parser<TierLanguages> parser() {
      return PARSER;
    }

    @Override
    public Parser<TierLanguages> getParserForType() {
      return PARSER;
    }

    @Override
    public TierLanguages getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only interface implemented by both the message and its Builder, so code can read the key
   * and strings from either without building.
   */
  public interface TierLanguagesOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>required .i18n.identifiers.TierId key = 1;</code>
     * @return Whether the key field is set.
     */
    boolean hasKey();
    /**
     * <code>required .i18n.identifiers.TierId key = 1;</code>
     * @return The key.
     */
    TierId getKey();

    /**
     * <code>repeated string language_code = 2;</code>
     * @return A list containing the languageCode.
     */
    List<String>
        getLanguageCodeList();
    /**
     * <code>repeated string language_code = 2;</code>
     * @return The count of languageCode.
     */
    int getLanguageCodeCount();
    /**
     * <code>repeated string language_code = 2;</code>
     * @param index The index of the element to return.
     * @return The languageCode at the given index.
     */
    String getLanguageCode(int index);
    /**
     * <code>repeated string language_code = 2;</code>
     * @param index The index of the value to return.
     * @return The bytes of the languageCode at the given index.
     */
    ByteString
        getLanguageCodeBytes(int index);
  }

  /**
   * Protobuf type {@code i18n.identifiers.AllTiersProto}
   */
  public static final class AllTiersProto extends
      GeneratedMessage implements
      AllTiersProtoOrBuilder {
  private static final long serialVersionUID = 0L;
    // Use AllTiersProto.newBuilder() to construct.
    private AllTiersProto(GeneratedMessage.Builder<?> builder) {
      super(builder);
    }
    private AllTiersProto() {
      // Empty state: tier_ is the shared immutable empty list.
      tier_ = Collections.emptyList();
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
        UnusedPrivateParameter unused) {
      return new AllTiersProto();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Reads tag 10 (field 1, length-delimited) as an embedded TierLanguages, parsed by that type's
     * parser with the same registry. Every other tag goes to unknownFields, as in TierLanguages.
     */
    private AllTiersProto(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      if (extensionRegistry == null) {
        throw new NullPointerException();
      }
      int mutable_bitField0_ = 0;
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            case 10: {
              // The first tier swaps the shared empty list for an ArrayList owned by this parse.
              // Local bit 0x1 records that the swap happened.
              if (!((mutable_bitField0_ & 0x00000001) != 0)) {
                tier_ = new ArrayList<TierLanguages>();
                mutable_bitField0_ |= 0x00000001;
              }
              // readMessage uses the nested parser's partial parse, so a nested tier without a key
              // is accepted here and is caught only by this message's isInitialized.
              tier_.add(
                  input.readMessage(TierLanguages.parser(), extensionRegistry));
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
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
        // Freezes the list on success and on failure, so an unfinished message carried by an
        // exception is read-only too.
        if (((mutable_bitField0_ & 0x00000001) != 0)) {
          tier_ = Collections.unmodifiableList(tier_);
        }
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      return SupportedLanguagesProtos.internal_static_i18n_identifiers_AllTiersProto_descriptor;
    }

    @Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return SupportedLanguagesProtos.internal_static_i18n_identifiers_AllTiersProto_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              AllTiersProto.class, Builder.class);
    }

    public static final int TIER_FIELD_NUMBER = 1;
    /**
     * Either the shared empty list or an unmodifiable list, so the getters below return it
     * directly.
     */
    private List<TierLanguages> tier_;
    /**
     * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
     */
    @Override
    public List<TierLanguages> getTierList() {
      return tier_;
    }
    /**
     * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
     */
    @Override
    public List<? extends TierLanguagesOrBuilder>
        getTierOrBuilderList() {
      return tier_;
    }
    /**
     * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
     */
    @Override
    public int getTierCount() {
      return tier_.size();
    }
    /**
     * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
     */
    @Override
    public TierLanguages getTier(int index) {
      return tier_.get(index);
    }
    /**
     * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
     */
    @Override
    public TierLanguagesOrBuilder getTierOrBuilder(
        int index) {
      return tier_.get(index);
    }

    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Required fields are checked through the nesting: the message is complete only if every
      // tier has its key. An empty list counts as complete. The first failure is cached as 0.
      for (int i = 0; i < getTierCount(); i++) {
        if (!getTier(i).isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Each tier is written as tag 10, a length varint, then the nested bytes. getSerializedSize
      // must count exactly the same bytes.
      for (int i = 0; i < tier_.size(); i++) {
        output.writeMessage(1, tier_.get(i));
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      // computeMessageSize counts the tag, the length prefix and the nested message's own size.
      // Example: one tier holding TIER_1 and "en" has a nested size of 2 + 4 = 6, so it adds 1 + 1
      // + 6 = 8 bytes.
      for (int i = 0; i < tier_.size(); i++) {
        size += CodedOutputStream
          .computeMessageSize(1, tier_.get(i));
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    /**
     * Equal when the tier lists are equal in order, using each TierLanguages.equals, and the
     * unknown fields match.
     */
    @Override
    public boolean equals(Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof AllTiersProto)) {
        return super.equals(obj);
      }
      AllTiersProto other = (AllTiersProto) obj;

      if (!getTierList()
          .equals(other.getTierList())) return false;
      if (!unknownFields.equals(other.unknownFields)) return false;
      return true;
    }

    /**
     * Same mixing scheme as TierLanguages. The list's hash combines each tier's hashCode, and each
     * tier caches its own.
     */
    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (getTierCount() > 0) {
        hash = (37 * hash) + TIER_FIELD_NUMBER;
        hash = (53 * hash) + getTierList().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }



    /**
     * These overloads match those of TierLanguages: all go through PARSER. The check after parsing
     * also fails when any nested tier lacks its key.
     */
    public static AllTiersProto parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AllTiersProto parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AllTiersProto parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AllTiersProto parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AllTiersProto parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static AllTiersProto parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static AllTiersProto parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static AllTiersProto parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static AllTiersProto parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static AllTiersProto parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessage
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static AllTiersProto parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessage
          .parseWithIOException(PARSER, input);
    }
    public static AllTiersProto parseFrom(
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
    public static Builder newBuilder(AllTiersProto prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    /**
     * The default instance maps to an empty builder; any other message is merged into a new one.
     */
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
     * Protobuf type {@code i18n.identifiers.AllTiersProto}
     */
    public static final class Builder extends
        com.google.protobuf.GeneratedMessage.Builder<Builder> implements
        AllTiersProtoOrBuilder {
      public static final Descriptors.Descriptor
          getDescriptor() {
        return SupportedLanguagesProtos.internal_static_i18n_identifiers_AllTiersProto_descriptor;
      }

      @Override
      protected FieldAccessorTable
          internalGetFieldAccessorTable() {
        return SupportedLanguagesProtos.internal_static_i18n_identifiers_AllTiersProto_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                AllTiersProto.class, Builder.class);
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
       * When the library's alwaysUseFieldBuilders flag is on, the builder switches to
       * field-builder mode at once instead of on first use.
       */
      private void maybeForceBuilderInitialization() {
        if (AllTiersProto
                .alwaysUseFieldBuilders) {
          getTierFieldBuilder();
        }
      }
      /**
       * Resets whichever storage is active. The plain list goes back to the shared empty list,
       * while an active field builder is emptied in place and kept.
       */
      @Override
      public Builder clear() {
        super.clear();
        if (tierBuilder_ == null) {
          tier_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
        } else {
          tierBuilder_.clear();
        }
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return SupportedLanguagesProtos.internal_static_i18n_identifiers_AllTiersProto_descriptor;
      }

      @Override
      public AllTiersProto getDefaultInstanceForType() {
        return AllTiersProto.getDefaultInstance();
      }

      @Override
      public AllTiersProto build() {
        AllTiersProto result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public AllTiersProto buildPartial() {
        // In list mode the list is frozen and the builder drops its mutable bit, so later edits
        // copy first. In field-builder mode the field builder supplies the list of built tiers.
        AllTiersProto result = new AllTiersProto(this);
        int from_bitField0_ = bitField0_;
        if (tierBuilder_ == null) {
          if (((bitField0_ & 0x00000001) != 0)) {
            tier_ = Collections.unmodifiableList(tier_);
            bitField0_ = (bitField0_ & ~0x00000001);
          }
          result.tier_ = tier_;
        } else {
          result.tier_ = tierBuilder_.build();
        }
        onBuilt();
        return result;
      }

      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof AllTiersProto) {
          return mergeFrom((AllTiersProto)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      /**
       * Appends other's tiers after this builder's own. Merging the default instance does nothing.
       */
      public Builder mergeFrom(AllTiersProto other) {
        if (other == AllTiersProto.getDefaultInstance()) return this;
        if (tierBuilder_ == null) {
          if (!other.tier_.isEmpty()) {
            // In list mode, a builder with no tiers shares other's list and clears its mutable
            // bit, so a later edit copies it.
            if (tier_.isEmpty()) {
              tier_ = other.tier_;
              bitField0_ = (bitField0_ & ~0x00000001);
            } else {
              ensureTierIsMutable();
              tier_.addAll(other.tier_);
            }
            onChanged();
          }
        } else {
          if (!other.tier_.isEmpty()) {
            // In field-builder mode with no tiers yet, the field builder is disposed and other's
            // list is adopted directly. A new field builder is made only when
            // alwaysUseFieldBuilders is set, and that moves the list into it. Otherwise the tiers
            // are appended through the field builder.
            if (tierBuilder_.isEmpty()) {
              tierBuilder_.dispose();
              tierBuilder_ = null;
              tier_ = other.tier_;
              bitField0_ = (bitField0_ & ~0x00000001);
              tierBuilder_ =
                GeneratedMessage.alwaysUseFieldBuilders ?
                   getTierFieldBuilder() : null;
            } else {
              tierBuilder_.addAllMessages(other.tier_);
            }
          }
        }
        mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // No cache here, since the builder can still change; every tier is checked on each call.
        for (int i = 0; i < getTierCount(); i++) {
          if (!getTier(i).isInitialized()) {
            return false;
          }
        }
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Same pattern as TierLanguages.Builder: a partly parsed message is merged in before the
        // failure is rethrown.
        AllTiersProto parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (AllTiersProto) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * Only bit 0x1 is used: tier_ is a private ArrayList this builder may change. It matters
       * only in list mode.
       */
      private int bitField0_;

      /**
       * List-mode storage. It is null once getTierFieldBuilder has moved the tiers into
       * tierBuilder_, which is why every accessor checks tierBuilder_ first.
       */
      private List<TierLanguages> tier_ =
        Collections.emptyList();
      /**
       * Copy-on-write for list mode: a possibly shared list is copied into a new ArrayList before
       * the first change.
       */
      private void ensureTierIsMutable() {
        if (!((bitField0_ & 0x00000001) != 0)) {
          tier_ = new ArrayList<TierLanguages>(tier_);
          bitField0_ |= 0x00000001;
         }
      }

      /**
       * Field-builder mode storage, created lazily by getTierFieldBuilder. While it is set, tier_
       * is null and all reads and writes go through it.
       */
      private RepeatedFieldBuilder<
          TierLanguages, TierLanguages.Builder, TierLanguagesOrBuilder> tierBuilder_;

      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      @Override
      public List<TierLanguages> getTierList() {
        if (tierBuilder_ == null) {
          return Collections.unmodifiableList(tier_);
        } else {
          return tierBuilder_.getMessageList();
        }
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      @Override
      public int getTierCount() {
        if (tierBuilder_ == null) {
          return tier_.size();
        } else {
          return tierBuilder_.getCount();
        }
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      @Override
      public TierLanguages getTier(int index) {
        if (tierBuilder_ == null) {
          return tier_.get(index);
        } else {
          return tierBuilder_.getMessage(index);
        }
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public Builder setTier(
          int index, TierLanguages value) {
        // Null is rejected here only in list mode. In field-builder mode the value goes straight
        // to the field builder.
        if (tierBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTierIsMutable();
          tier_.set(index, value);
          onChanged();
        } else {
          tierBuilder_.setMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public Builder setTier(
          int index, TierLanguages.Builder builderForValue) {
        // Builds the given builder first, so this throws if that builder has no key. Only the
        // built tier is stored, so later changes to that builder do not reach this list.
        if (tierBuilder_ == null) {
          ensureTierIsMutable();
          tier_.set(index, builderForValue.build());
          onChanged();
        } else {
          tierBuilder_.setMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public Builder addTier(TierLanguages value) {
        // Appends at the end. In list mode null is rejected before the list is copied.
        if (tierBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTierIsMutable();
          tier_.add(value);
          onChanged();
        } else {
          tierBuilder_.addMessage(value);
        }
        return this;
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public Builder addTier(
          int index, TierLanguages value) {
        // Inserts before index and shifts later tiers up. An index equal to the count appends.
        if (tierBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          ensureTierIsMutable();
          tier_.add(index, value);
          onChanged();
        } else {
          tierBuilder_.addMessage(index, value);
        }
        return this;
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public Builder addTier(
          TierLanguages.Builder builderForValue) {
        // Stores builderForValue.build(), so a builder without a key makes this throw.
        if (tierBuilder_ == null) {
          ensureTierIsMutable();
          tier_.add(builderForValue.build());
          onChanged();
        } else {
          tierBuilder_.addMessage(builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public Builder addTier(
          int index, TierLanguages.Builder builderForValue) {
        if (tierBuilder_ == null) {
          ensureTierIsMutable();
          tier_.add(index, builderForValue.build());
          onChanged();
        } else {
          tierBuilder_.addMessage(index, builderForValue.build());
        }
        return this;
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public Builder addAllTier(
          Iterable<? extends TierLanguages> values) {
        // Sends the whole collection to the active storage, copying the list first in list mode.
        if (tierBuilder_ == null) {
          ensureTierIsMutable();
          AbstractMessageLite.Builder.addAll(
              values, tier_);
          onChanged();
        } else {
          tierBuilder_.addAllMessages(values);
        }
        return this;
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public Builder clearTier() {
        if (tierBuilder_ == null) {
          tier_ = Collections.emptyList();
          bitField0_ = (bitField0_ & ~0x00000001);
          onChanged();
        } else {
          tierBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public Builder removeTier(int index) {
        // Copies first in list mode, then removes the tier, moving every later tier down one
        // place.
        if (tierBuilder_ == null) {
          ensureTierIsMutable();
          tier_.remove(index);
          onChanged();
        } else {
          tierBuilder_.remove(index);
        }
        return this;
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public TierLanguages.Builder getTierBuilder(
          int index) {
        // Switches to field-builder mode if not already in it, and returns an editable builder for
        // that tier. Edits to it are seen by later getTier and build calls.
        return getTierFieldBuilder().getBuilder(index);
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      @Override
      public TierLanguagesOrBuilder getTierOrBuilder(
          int index) {
        // In field-builder mode this may be a live nested builder rather than a built tier.
        if (tierBuilder_ == null) {
          return tier_.get(index);
        } else {
          return tierBuilder_.getMessageOrBuilder(index);
        }
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      @Override
      public List<? extends TierLanguagesOrBuilder>
           getTierOrBuilderList() {
        if (tierBuilder_ != null) {
          return tierBuilder_.getMessageOrBuilderList();
        } else {
          return Collections.unmodifiableList(tier_);
        }
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public TierLanguages.Builder addTierBuilder() {
        // Appends a builder started from the default instance, so it has no key; setKey must be
        // called on it before build succeeds.
        return getTierFieldBuilder().addBuilder(
            TierLanguages.getDefaultInstance());
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public TierLanguages.Builder addTierBuilder(
          int index) {
        return getTierFieldBuilder().addBuilder(
            index, TierLanguages.getDefaultInstance());
      }
      /**
       * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
       */
      public List<TierLanguages.Builder>
           getTierBuilderList() {
        return getTierFieldBuilder().getBuilderList();
      }
      /**
       * Creates the field builder from the current list, telling it whether this builder already
       * owns that list (bit 0x1), which parent to notify and whether the builder is clean. It then
       * nulls tier_ so the list is no longer used directly.
       */
      private RepeatedFieldBuilder<
          TierLanguages, TierLanguages.Builder, TierLanguagesOrBuilder>
          getTierFieldBuilder() {
        if (tierBuilder_ == null) {
          tierBuilder_ = new RepeatedFieldBuilder<
              TierLanguages, TierLanguages.Builder, TierLanguagesOrBuilder>(
                  tier_,
                  ((bitField0_ & 0x00000001) != 0),
                  getParentForChildren(),
                  isClean());
          tier_ = null;
        }
        return tierBuilder_;
      }
    }

    /**
     * Shared empty AllTiersProto, created once when the class initializes.
     */
    private static final AllTiersProto DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new AllTiersProto();
    }

    public static AllTiersProto getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    private static final Parser<AllTiersProto>
        PARSER = new AbstractParser<AllTiersProto>() {
      @Override
      public AllTiersProto parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        return new AllTiersProto(input, extensionRegistry);
      }
    };

    public static Parser<AllTiersProto> parser() {
      return PARSER;
    }

    @Override
    public Parser<AllTiersProto> getParserForType() {
      return PARSER;
    }

    @Override
    public AllTiersProto getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only interface implemented by AllTiersProto and its Builder. getTierOrBuilder may return
   * a built tier or a live nested builder, depending on the builder's mode.
   */
  public interface AllTiersProtoOrBuilder extends
      MessageOrBuilder {

    /**
     * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
     */
    List<TierLanguages>
        getTierList();
    /**
     * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
     */
    TierLanguages getTier(int index);
    /**
     * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
     */
    int getTierCount();
    /**
     * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
     */
    List<? extends TierLanguagesOrBuilder>
        getTierOrBuilderList();
    /**
     * <code>repeated .i18n.identifiers.TierLanguages tier = 1;</code>
     */
    TierLanguagesOrBuilder getTierOrBuilder(
        int index);
  }

  /**
   * File-level schema, taken from a separate holder class. The static block after it reads it
   * through getDescriptor, and Java runs static blocks in the order they appear, so this one must
   * stay above that one.
   */
  private static final Descriptors.FileDescriptor descriptor;
  static {
    descriptor = SupportedLanguagesProtosInternalDescriptors.descriptor;
  }
  private static final Descriptors.Descriptor
    internal_static_i18n_identifiers_TierLanguages_descriptor;
  private static final
    GeneratedMessage.FieldAccessorTable
      internal_static_i18n_identifiers_TierLanguages_fieldAccessorTable;
  private static final Descriptors.Descriptor
    internal_static_i18n_identifiers_AllTiersProto_descriptor;
  private static final
    GeneratedMessage.FieldAccessorTable
      internal_static_i18n_identifiers_AllTiersProto_fieldAccessorTable;
  static {
    // Message types are looked up by position: entry 0 goes to TierLanguages and entry 1 to
    // AllTiersProto, matching their order in the schema. Each name array gives the camel-case
    // field names the accessor table uses to find methods such as getKey and getLanguageCodeList
    // by reflection.
    internal_static_i18n_identifiers_TierLanguages_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_i18n_identifiers_TierLanguages_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_i18n_identifiers_TierLanguages_descriptor,
        new String[] { "Key", "LanguageCode", });
    internal_static_i18n_identifiers_AllTiersProto_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_i18n_identifiers_AllTiersProto_fieldAccessorTable = new
      GeneratedMessage.FieldAccessorTable(
        internal_static_i18n_identifiers_AllTiersProto_descriptor,
        new String[] { "Tier", });
  }

  /**
   * File schema shared by both messages and by TierId.getDescriptor.
   */
  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
}
