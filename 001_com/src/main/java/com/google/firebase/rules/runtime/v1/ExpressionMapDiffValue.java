/*
 * Holds one protobuf map field, key_statuses (field 1), mapping string keys to KeyStatus enum
 * numbers, with an immutable message class and a mutable Builder. Data enters by parsing, through
 * PARSER and the stream constructor, or through Builder puts and merges, and leaves through
 * writeTo. Each side keeps its entries in a MapField that stays null until first needed and reads
 * as a shared empty field meanwhile. buildPartial hands the Builder's MapField to the new message
 * and freezes it, so the Builder copies it before its next write. Enum getters convert stored
 * numbers through keyStatusesValueConverter, while the ...Value getters expose the raw numbers.
 */
package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapEntry;
import com.google.protobuf.MapField;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;
import com.google.protobuf.ProtocolMessageEnum;
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Map;

/**
 * Protobuf type {@code firebase.rules.runtime.v1.ExpressionMapDiffValue}
 */
public final class ExpressionMapDiffValue extends
    GeneratedMessage implements
    ExpressionMapDiffValueOrBuilder {
/**
 * Fixed at zero so the serialized form of this class carries a stable version number.
 */
private static final long serialVersionUID = 0L;
  // Use ExpressionMapDiffValue.newBuilder() to construct.
  private ExpressionMapDiffValue(GeneratedMessage.Builder<?> builder) {
    // The builder passes its state in here; buildPartial then assigns keyStatuses_ directly.
    super(builder);
  }
  private ExpressionMapDiffValue() {
  }

  /**
   * Used by the protobuf runtime to create a blank instance without the builder path.
   */
  @SuppressWarnings({"unused"})
  @Override
  protected Object newInstance(
      UnusedPrivateParameter unused) {
    return new ExpressionMapDiffValue();
  }

  @Override
  public final UnknownFieldSet getUnknownFields() {
    return this.unknownFields;
  }
  /**
   * Parses fields until tag 0 marks the end of input, or until parseUnknownField returns false.
   * Whatever happens, the finally block fixes unknownFields, so a partial message attached to an
   * exception is still readable.
   */
  private ExpressionMapDiffValue(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    this();
    // A null registry is rejected up front, before any bytes are consumed.
    if (extensionRegistry == null) {
      throw new NullPointerException();
    }
    // Bit 0 records whether keyStatuses_ has been created yet, so the map is only allocated once a
    // first entry actually arrives.
    int mutable_bitField0_ = 0;
    UnknownFieldSet.Builder unknownFields = UnknownFieldSet.newBuilder();
    try {
      boolean done = false;
      while (!done) {
        int tag = input.readTag();
        switch (tag) {
          case 0:
            done = true;
            break;
          // Tag 10 is field 1 with wire type 2, because (1 << 3) | 2 = 10: each map entry arrives
          // as its own length-delimited key/value message.
          case 10: {
            if ((mutable_bitField0_ & 0x00000001) == 0) {
              keyStatuses_ = MapField.newMapField(
                  KeyStatusesDefaultEntryHolder.defaultEntry);
              mutable_bitField0_ |= 0x00000001;
            }
            MapEntry<String, Integer>
            keyStatuses__ = input.readMessage(
                KeyStatusesDefaultEntryHolder.defaultEntry.getParserForType(), extensionRegistry);
            // A repeated key overwrites the earlier value, so for entries a:1 then a:3 the map
            // ends with a:3. Values are stored as raw numbers, so a number outside 0..3 is kept
            // here as it is.
            keyStatuses_.getMutableMap().put(
                keyStatuses__.getKey(),
                keyStatuses__.getValue());
            break;
          }
          default: {
            // Fields other than 1 are kept in unknownFields, so writeTo can emit them again
            // unchanged.
            if (!parseUnknownField(
                input, unknownFields, extensionRegistry, tag)) {
              done = true;
            }
            break;
          }
        }
      }
    } catch (InvalidProtocolBufferException e) {
      // Each failure is rethrown as InvalidProtocolBufferException carrying this partly filled
      // message, which Builder.mergeFrom uses to keep entries read before the error.
      throw e.setUnfinishedMessage(this);
    } catch (UninitializedMessageException e) {
      throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
    } catch (IOException e) {
      throw new InvalidProtocolBufferException(e).setUnfinishedMessage(this);
    } finally {
      this.unknownFields = unknownFields.build();
      makeExtensionsImmutable();
    }
  }
  public static final Descriptors.Descriptor
      getDescriptor() {
    return RuntimeProto.internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_descriptor;
  }

  /**
   * Lets reflective field access reach the map by field number; 1 is the only valid number and any
   * other throws.
   */
  @SuppressWarnings({"rawtypes"})
  @Override
  protected MapField internalGetMapField(
      int number) {
    switch (number) {
      case 1:
        return internalGetKeyStatuses();
      default:
        throw new RuntimeException(
            "Invalid map field number: " + number);
    }
  }
  @Override
  protected GeneratedMessage.FieldAccessorTable
      internalGetFieldAccessorTable() {
    return RuntimeProto.internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_fieldAccessorTable
        .ensureFieldAccessorsInitialized(
            ExpressionMapDiffValue.class, ExpressionMapDiffValue.Builder.class);
  }

  /**
   * Protobuf enum {@code firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus}
   */
  public enum KeyStatus
      implements ProtocolMessageEnum {
    /**
     * <code>UNCHANGED = 0;</code>
     */
    UNCHANGED(0),
    /**
     * <code>ADDED = 1;</code>
     */
    ADDED(1),
    /**
     * <code>REMOVED = 2;</code>
     */
    REMOVED(2),
    /**
     * <code>CHANGED = 3;</code>
     */
    CHANGED(3),
    /**
     * Stands for any number without a named constant, such as 7 read from the wire; it has no
     * number of its own.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>UNCHANGED = 0;</code>
     */
    public static final int UNCHANGED_VALUE = 0;
    /**
     * <code>ADDED = 1;</code>
     */
    public static final int ADDED_VALUE = 1;
    /**
     * <code>REMOVED = 2;</code>
     */
    public static final int REMOVED_VALUE = 2;
    /**
     * <code>CHANGED = 3;</code>
     */
    public static final int CHANGED_VALUE = 3;


    /**
     * UNRECOGNIZED throws here instead of returning -1, so an unknown value can never be written
     * back out as if it were valid.
     */
    public final int getNumber() {
      if (this == UNRECOGNIZED) {
        throw new IllegalArgumentException(
            "Can't get the number of an unknown enum value.");
      }
      return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static KeyStatus forNumber(int value) {
      switch (value) {
        case 0: return UNCHANGED;
        case 1: return ADDED;
        case 2: return REMOVED;
        case 3: return CHANGED;
        default: return null;
      }
    }

    public static Internal.EnumLiteMap<KeyStatus>
        internalGetValueMap() {
      return internalValueMap;
    }
    /**
     * Lookup object used by the map converter to turn stored numbers back into constants.
     */
    private static final Internal.EnumLiteMap<
        KeyStatus> internalValueMap =
          new Internal.EnumLiteMap<KeyStatus>() {
            public KeyStatus findValueByNumber(int number) {
              return KeyStatus.forNumber(number);
            }
          };

    public final Descriptors.EnumValueDescriptor
        getValueDescriptor() {
      if (this == UNRECOGNIZED) {
        throw new IllegalStateException(
            "Can't get the descriptor of an unrecognized enum value.");
      }
      // Indexing by ordinal works because the named constants are declared in the same order as
      // the descriptor's values; UNRECOGNIZED is last and is excluded above.
      return getDescriptor().getValues().get(ordinal());
    }
    public final Descriptors.EnumDescriptor
        getDescriptorForType() {
      return getDescriptor();
    }
    public static final Descriptors.EnumDescriptor
        getDescriptor() {
      return ExpressionMapDiffValue.getDescriptor().getEnumTypes().get(0);
    }

    /**
     * Cached once because values() returns a new array on every call.
     */
    private static final KeyStatus[] VALUES = values();

    /**
     * The reverse of getValueDescriptor: the descriptor's index selects the constant by
     * declaration order, and an index of -1 maps to UNRECOGNIZED.
     */
    public static KeyStatus valueOf(
        Descriptors.EnumValueDescriptor desc) {
      if (desc.getType() != getDescriptor()) {
        throw new IllegalArgumentException(
          "EnumValueDescriptor is not for this type.");
      }
      if (desc.getIndex() == -1) {
        return UNRECOGNIZED;
      }
      return VALUES[desc.getIndex()];
    }

    private final int value;

    private KeyStatus(int value) {
      this.value = value;
    }
  }

  /**
   * Nested holder, so the default entry is built only when this class is first used, after the
   * descriptors it depends on are available.
   */
  private static final class KeyStatusesDefaultEntryHolder {
    /**
     * Template entry whose parser and builder are used for every key/value pair read, written or
     * sized; its value default is UNCHANGED's number.
     */
    static final MapEntry<String, Integer> defaultEntry =
            MapEntry
            .newDefaultInstance(RuntimeProto.internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_KeyStatusesEntry_descriptor,
            WireFormat.FieldType.STRING,
            "",
            WireFormat.FieldType.ENUM,
            KeyStatus.UNCHANGED.getNumber());
  }

  @SuppressWarnings("serial")
  private MapField<String, Integer> keyStatuses_;
  /**
   * With no entries yet, returns the shared empty MapField without storing it, so reading an empty
   * message never allocates.
   */
  private MapField<String, Integer>
  internalGetKeyStatuses() {
    if (keyStatuses_ == null) {
      return MapField.emptyMapField(
          KeyStatusesDefaultEntryHolder.defaultEntry);
    }
    return keyStatuses_;
  }

  /**
   * Converts stored numbers to KeyStatus, mapping numbers unknown to forNumber to UNRECOGNIZED; in
   * reverse it takes the constant's number.
   */
  private static final Internal.MapAdapter.Converter<Integer, KeyStatus> keyStatusesValueConverter =
            Internal.MapAdapter.newEnumConverter(KeyStatus.internalGetValueMap(), KeyStatus.UNRECOGNIZED);

  /**
   * Returns a live view over the given map that converts values on each access, so nothing is
   * copied.
   */
  private static final Map<String, KeyStatus> internalGetAdaptedKeyStatusesMap(Map<String, Integer> map) {
    return new Internal.MapAdapter<String, KeyStatus, Integer>(
        map, keyStatusesValueConverter);
  }

  public static final int KEY_STATUSES_FIELD_NUMBER = 1;
  /**
   * Counts every stored entry, including those whose number has no named constant.
   */
  public int getKeyStatusesCount() {
    return internalGetKeyStatuses().getMap().size();
  }
  /**
   * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
   */
  public boolean containsKeyStatuses(
      String key) {
    if (key == null) { throw new NullPointerException("map key"); }
    return internalGetKeyStatuses().getMap().containsKey(key);
  }
  /**
   * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
   */
  @Override
  public Map<String, KeyStatus> getKeyStatusesMap() {
    // Read-only view in enum form: an entry stored as 7 shows as UNRECOGNIZED here but stays 7 in
    // getKeyStatusesValueMap.
    return internalGetAdaptedKeyStatusesMap(
        internalGetKeyStatuses().getMap());
  }
  /**
   * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
   */
  @Override
  public KeyStatus getKeyStatusesOrDefault(
      String key,
KeyStatus defaultValue) {
    if (key == null) { throw new NullPointerException("map key"); }
    Map<String, Integer> map =
        internalGetKeyStatuses().getMap();
    // The default is returned only when the key is absent; a present key with an unknown number
    // yields UNRECOGNIZED, not defaultValue.
    return map.containsKey(key) ? keyStatusesValueConverter.doForward(map.get(key)) : defaultValue;
  }
  /**
   * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
   */
  @Override
  public KeyStatus getKeyStatusesOrThrow(
      String key) {
    if (key == null) { throw new NullPointerException("map key"); }
    Map<String, Integer> map =
        internalGetKeyStatuses().getMap();
    if (!map.containsKey(key)) {
      // A missing key throws IllegalArgumentException with no message, unlike the null-key check
      // above, which throws NullPointerException.
      throw new IllegalArgumentException();
    }
    return keyStatusesValueConverter.doForward(map.get(key));
  }

  /**
   * Use {@link #getKeyStatusesValueMap()} instead.
   */
  @Override
  @Deprecated
  public java.util.Map<String, Integer>
  getKeyStatusesValue() {
    return getKeyStatusesValueMap();
  }
  /**
   * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
   */
  @Override
  public java.util.Map<String, Integer>
  getKeyStatusesValueMap() {
    // Raw numbers as stored, including unknown ones, so unrecognized values survive a round trip.
    return internalGetKeyStatuses().getMap();
  }
  /**
   * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
   */
  @Override
  public int getKeyStatusesValueOrDefault(
      String key,
      int defaultValue) {
    if (key == null) { throw new NullPointerException("map key"); }
    java.util.Map<String, Integer> map =
        internalGetKeyStatuses().getMap();
    // Unboxes the stored Integer; the default is used only when the key is missing.
    return map.containsKey(key) ? map.get(key) : defaultValue;
  }
  /**
   * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
   */
  @Override
  public int getKeyStatusesValueOrThrow(
      String key) {
    if (key == null) { throw new NullPointerException("map key"); }
    java.util.Map<String, Integer> map =
        internalGetKeyStatuses().getMap();
    if (!map.containsKey(key)) {
      throw new IllegalArgumentException();
    }
    return map.get(key);
  }

  /**
   * Tri-state cache: -1 not yet checked, 0 false, 1 true.
   */
  private byte memoizedIsInitialized = -1;
  @Override
  public final boolean isInitialized() {
    byte isInitialized = memoizedIsInitialized;
    if (isInitialized == 1) return true;
    if (isInitialized == 0) return false;

    // The map has no required sub-fields, so the check always succeeds and is cached as true.
    memoizedIsInitialized = 1;
    return true;
  }

  @Override
  public void writeTo(CodedOutputStream output)
                      throws IOException {
    // Writes each entry as a length-delimited field-1 message, the same layout the parsing
    // constructor reads back, then appends the kept unknown fields.
    GeneratedMessage
      .serializeStringMapTo(
        output,
        internalGetKeyStatuses(),
        KeyStatusesDefaultEntryHolder.defaultEntry,
        1);
    unknownFields.writeTo(output);
  }

  @Override
  public int getSerializedSize() {
    // memoizedSize is -1 until first computed; caching relies on the message never changing after
    // build.
    int size = memoizedSize;
    if (size != -1) return size;

    size = 0;
    for (java.util.Map.Entry<String, Integer> entry
         : internalGetKeyStatuses().getMap().entrySet()) {
      // Each entry is rebuilt as a MapEntry so its exact encoded size, tag and length prefix
      // included, can be measured.
      MapEntry<String, Integer>
      keyStatuses__ = KeyStatusesDefaultEntryHolder.defaultEntry.newBuilderForType()
          .setKey(entry.getKey())
          .setValue(entry.getValue())
          .build();
      size += CodedOutputStream.computeMessageSize(1, keyStatuses__);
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
    // Any other Message goes to the superclass comparison rather than returning false.
    if (!(obj instanceof ExpressionMapDiffValue)) {
      return super.equals(obj);
    }
    ExpressionMapDiffValue other = (ExpressionMapDiffValue) obj;

    // Map contents are compared first, then unknown fields, so two messages differing only in
    // unknown fields are not equal.
    if (!internalGetKeyStatuses().equals(
        other.internalGetKeyStatuses())) return false;
    if (!unknownFields.equals(other.unknownFields)) return false;
    return true;
  }

  @Override
  public int hashCode() {
    // 0 means not yet computed, so a hash that works out to exactly 0 is recomputed on each call.
    if (memoizedHashCode != 0) {
      return memoizedHashCode;
    }
    int hash = 41;
    hash = (19 * hash) + getDescriptor().hashCode();
    // The field number is mixed in only when the map has entries, so an empty map adds nothing to
    // the hash.
    if (!internalGetKeyStatuses().getMap().isEmpty()) {
      hash = (37 * hash) + KEY_STATUSES_FIELD_NUMBER;
      hash = (53 * hash) + internalGetKeyStatuses().hashCode();
    }
    hash = (29 * hash) + unknownFields.hashCode();
    memoizedHashCode = hash;
    return hash;
  }

  public static ExpressionMapDiffValue parseFrom(
      ByteBuffer data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ExpressionMapDiffValue parseFrom(
      ByteBuffer data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ExpressionMapDiffValue parseFrom(
      ByteString data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ExpressionMapDiffValue parseFrom(
      ByteString data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  public static ExpressionMapDiffValue parseFrom(byte[] data)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data);
  }
  public static ExpressionMapDiffValue parseFrom(
      byte[] data,
      ExtensionRegistryLite extensionRegistry)
      throws InvalidProtocolBufferException {
    return PARSER.parseFrom(data, extensionRegistry);
  }
  /**
   * Stream variants report I/O failures as IOException instead of wrapping them in
   * InvalidProtocolBufferException.
   */
  public static ExpressionMapDiffValue parseFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ExpressionMapDiffValue parseFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }
  /**
   * Reads a varint length prefix first, then exactly that many bytes as one message, so several
   * messages can share one stream.
   */
  public static ExpressionMapDiffValue parseDelimitedFrom(InputStream input)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input);
  }
  public static ExpressionMapDiffValue parseDelimitedFrom(
      InputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
  }
  public static ExpressionMapDiffValue parseFrom(
      CodedInputStream input)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input);
  }
  public static ExpressionMapDiffValue parseFrom(
      CodedInputStream input,
      ExtensionRegistryLite extensionRegistry)
      throws IOException {
    return GeneratedMessage
        .parseWithIOException(PARSER, input, extensionRegistry);
  }

  @Override
  public Builder newBuilderForType() { return newBuilder(); }
  public static Builder newBuilder() {
    // The default instance has no entries, so this yields a fresh empty Builder.
    return DEFAULT_INSTANCE.toBuilder();
  }
  public static Builder newBuilder(ExpressionMapDiffValue prototype) {
    return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
  }
  @Override
  public Builder toBuilder() {
    // Skips merging for the default instance, since it has nothing to copy.
    return this == DEFAULT_INSTANCE
        ? new Builder() : new Builder().mergeFrom(this);
  }

  @Override
  protected Builder newBuilderForType(
      BuilderParent parent) {
    // The parent Builder is notified when this nested Builder changes.
    Builder builder = new Builder(parent);
    return builder;
  }
  /**
   * Protobuf type {@code firebase.rules.runtime.v1.ExpressionMapDiffValue}
   */
  public static final class Builder extends
      GeneratedMessage.Builder<Builder> implements
      ExpressionMapDiffValueOrBuilder {
    /**
     * Bit flags for this Builder's set fields.
     */
    private int bitField0_;

    public static final Descriptors.Descriptor
        getDescriptor() {
      return RuntimeProto.internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_descriptor;
    }

    @SuppressWarnings({"rawtypes"})
    protected MapField internalGetMapField(
        int number) {
      switch (number) {
        case 1:
          return internalGetKeyStatuses();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    /**
     * Counterpart of internalGetMapField for writes, returning a map that may be modified; field 1
     * is the only valid number.
     */
    @SuppressWarnings({"rawtypes"})
    protected MapField internalGetMutableMapField(
        int number) {
      switch (number) {
        case 1:
          return internalGetMutableKeyStatuses();
        default:
          throw new RuntimeException(
              "Invalid map field number: " + number);
      }
    }
    @Override
    protected GeneratedMessage.FieldAccessorTable
        internalGetFieldAccessorTable() {
      return RuntimeProto.internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              ExpressionMapDiffValue.class, ExpressionMapDiffValue.Builder.class);
    }

    // Construct using com.google.firebase.rules.runtime.v1.ExpressionMapDiffValue.newBuilder()
    private Builder() {
      maybeForceBuilderInitialization();
    }

    private Builder(
        BuilderParent parent) {
      super(parent);
      maybeForceBuilderInitialization();
    }
    private void maybeForceBuilderInitialization() {
      if (ExpressionMapDiffValue.alwaysUseFieldBuilders) {
      }
    }
    @Override
    public Builder clear() {
      super.clear();
      // Goes through the mutable accessor, so a map shared with an already built message is copied
      // before clearing and that message keeps its entries.
      internalGetMutableKeyStatuses().clear();
      return this;
    }

    @Override
    public Descriptors.Descriptor
        getDescriptorForType() {
      return RuntimeProto.internal_static_firebase_rules_runtime_v1_ExpressionMapDiffValue_descriptor;
    }

    @Override
    public ExpressionMapDiffValue getDefaultInstanceForType() {
      return ExpressionMapDiffValue.getDefaultInstance();
    }

    @Override
    public ExpressionMapDiffValue build() {
      ExpressionMapDiffValue result = buildPartial();
      // isInitialized is always true for this message, so this check passes and build behaves like
      // buildPartial.
      if (!result.isInitialized()) {
        throw newUninitializedMessageException(result);
      }
      return result;
    }

    @Override
    public ExpressionMapDiffValue buildPartial() {
      ExpressionMapDiffValue result = new ExpressionMapDiffValue(this);
      int from_bitField0_ = bitField0_;
      // Hands over the Builder's own MapField, or the shared empty one if none exists, then
      // freezes it; the Builder's next write sees it is immutable and copies it.
      result.keyStatuses_ = internalGetKeyStatuses();
      result.keyStatuses_.makeImmutable();
      onBuilt();
      return result;
    }


    @Override
    public Builder mergeFrom(Message other) {
      // Same-type messages take the typed fast path; others fall back to the superclass's
      // reflective field-by-field merge.
      if (other instanceof ExpressionMapDiffValue) {
        return mergeFrom((ExpressionMapDiffValue)other);
      } else {
        super.mergeFrom(other);
        return this;
      }
    }

    public Builder mergeFrom(ExpressionMapDiffValue other) {
      // Merging the default instance would add nothing, so it returns at once.
      if (other == ExpressionMapDiffValue.getDefaultInstance()) return this;
      // Entries from other overwrite equal keys: a builder holding {a: ADDED} merged with {a:
      // REMOVED, b: CHANGED} ends with {a: REMOVED, b: CHANGED}.
      internalGetMutableKeyStatuses().mergeFrom(
          other.internalGetKeyStatuses());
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
      ExpressionMapDiffValue parsedMessage = null;
      try {
        parsedMessage = ExpressionMapDiffValue.PARSER.parsePartialFrom(input, extensionRegistry);
      } catch (InvalidProtocolBufferException e) {
        // On failure the partial message is still merged in the finally block, so entries parsed
        // before the error stay in this Builder; then the underlying IOException is rethrown when
        // there is one.
        parsedMessage = (ExpressionMapDiffValue) e.getUnfinishedMessage();
        throw e.unwrapIOException();
      } finally {
        if (parsedMessage != null) {
          mergeFrom(parsedMessage);
        }
      }
      return this;
    }

    private MapField<String, Integer> keyStatuses_;
    private MapField<String, Integer>
    internalGetKeyStatuses() {
      if (keyStatuses_ == null) {
        return MapField.emptyMapField(
            KeyStatusesDefaultEntryHolder.defaultEntry);
      }
      return keyStatuses_;
    }
    /**
     * Calls onChanged, creates the MapField on first use, and copies it if buildPartial froze it,
     * so every write lands on a map owned only by this Builder.
     */
    private MapField<String, Integer>
    internalGetMutableKeyStatuses() {
      onChanged();
      if (keyStatuses_ == null) {
        keyStatuses_ = MapField.newMapField(
            KeyStatusesDefaultEntryHolder.defaultEntry);
      }
      if (!keyStatuses_.isMutable()) {
        keyStatuses_ = keyStatuses_.copy();
      }
      return keyStatuses_;
    }
    public int getKeyStatusesCount() {
      return internalGetKeyStatuses().getMap().size();
    }
    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    public boolean containsKeyStatuses(
        String key) {
      if (key == null) { throw new NullPointerException("map key"); }
      return internalGetKeyStatuses().getMap().containsKey(key);
    }
    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    @Override
    public Map<String, KeyStatus> getKeyStatusesMap() {
      return internalGetAdaptedKeyStatusesMap(
          internalGetKeyStatuses().getMap());
    }
    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    @Override
    public KeyStatus getKeyStatusesOrDefault(
        String key,
KeyStatus defaultValue) {
      if (key == null) { throw new NullPointerException("map key"); }
      Map<String, Integer> map =
          internalGetKeyStatuses().getMap();
      return map.containsKey(key) ? keyStatusesValueConverter.doForward(map.get(key)) : defaultValue;
    }
    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    @Override
    public KeyStatus getKeyStatusesOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException("map key"); }
      Map<String, Integer> map =
          internalGetKeyStatuses().getMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return keyStatusesValueConverter.doForward(map.get(key));
    }

    public Builder clearKeyStatuses() {
      // Clearing still allocates or copies the map first, because it goes through the mutable
      // accessor.
      internalGetMutableKeyStatuses().getMutableMap()
          .clear();
      return this;
    }
    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    public Builder removeKeyStatuses(
        String key) {
      if (key == null) { throw new NullPointerException("map key"); }
      internalGetMutableKeyStatuses().getMutableMap()
          .remove(key);
      return this;
    }
    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    public Builder putKeyStatuses(
        String key,
        KeyStatus value) {
      if (key == null) { throw new NullPointerException("map key"); }
      // The enum is stored as its number; passing UNRECOGNIZED fails, because getNumber throws for
      // it.
      internalGetMutableKeyStatuses().getMutableMap()
          .put(key, keyStatusesValueConverter.doBackward(value));
      return this;
    }
    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    public Builder putAllKeyStatuses(
        Map<String, KeyStatus> values) {
      // Goes through the converting view, so each value is turned into its number as it is stored.
      internalGetAdaptedKeyStatusesMap(
                          internalGetMutableKeyStatuses().getMutableMap())
                          .putAll(values);
      return this;
    }

    /**
     * Use {@link #getKeyStatusesValueMap()} instead.
     */
    @Deprecated
    public java.util.Map<String, Integer>
    getKeyStatusesValue() {
      return getKeyStatusesValueMap();
    }
    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    @Override
    public java.util.Map<String, Integer>
    getKeyStatusesValueMap() {
      return internalGetKeyStatuses().getMap();
    }
    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    @Override
    public int getKeyStatusesValueOrDefault(
        String key,
        int defaultValue) {
      if (key == null) { throw new NullPointerException("map key"); }
      java.util.Map<String, Integer> map =
          internalGetKeyStatuses().getMap();
      return map.containsKey(key) ? map.get(key) : defaultValue;
    }
    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    @Override
    public int getKeyStatusesValueOrThrow(
        String key) {
      if (key == null) { throw new NullPointerException("map key"); }
      java.util.Map<String, Integer> map =
          internalGetKeyStatuses().getMap();
      if (!map.containsKey(key)) {
        throw new IllegalArgumentException();
      }
      return map.get(key);
    }

    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    public Builder putKeyStatusesValue(
        String key,
        int value) {
      if (key == null) { throw new NullPointerException("map key"); }
      
      // Any int is accepted, including numbers without a named constant; those read back as
      // UNRECOGNIZED through the enum getters.
      internalGetMutableKeyStatuses().getMutableMap()
          .put(key, value);
      return this;
    }
    /**
     * <code>map&lt;string, .firebase.rules.runtime.v1.ExpressionMapDiffValue.KeyStatus&gt; key_statuses = 1;</code>
     */
    public Builder putAllKeyStatusesValue(
        Map<String, Integer> values) {
      // Copies raw numbers in without converting them; keys already present are overwritten.
      internalGetMutableKeyStatuses().getMutableMap()
          .putAll(values);
      return this;
    }
    @Override
    public final Builder setUnknownFields(
        final UnknownFieldSet unknownFields) {
      return super.setUnknownFields(unknownFields);
    }
  }

  private static final ExpressionMapDiffValue DEFAULT_INSTANCE;
  static {
    // Created with no entries, so its map reads as the shared empty field; newBuilder and merges
    // compare against this exact instance.
    DEFAULT_INSTANCE = new ExpressionMapDiffValue();
  }

  public static ExpressionMapDiffValue getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static final Parser<ExpressionMapDiffValue>
      PARSER = new AbstractParser<ExpressionMapDiffValue>() {
    @Override
    public ExpressionMapDiffValue parsePartialFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      // Uses the parsing constructor; the parseFrom methods of AbstractParser then check
      // isInitialized, while parsePartialFrom callers get the result unchecked.
      return new ExpressionMapDiffValue(input, extensionRegistry);
    }
  };

  public static Parser<ExpressionMapDiffValue> parser() {
    return PARSER;
  }

  @Override
  public Parser<ExpressionMapDiffValue> getParserForType() {
    return PARSER;
  }

  @Override
  public ExpressionMapDiffValue getDefaultInstanceForType() {
    return DEFAULT_INSTANCE;
  }

}
