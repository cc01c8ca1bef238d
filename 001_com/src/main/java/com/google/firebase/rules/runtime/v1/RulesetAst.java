/*
 * Holds, as an immutable protobuf message, three repeated message lists (file metadata, functions
 * and service rules), a byte fingerprint and a version enum, and pairs them with a mutable
 * Builder. An instance comes from one of two places. One is the wire, where PARSER runs the
 * private stream constructor over the tagged fields. The other is a Builder, whose buildPartial
 * copies its lists and scalars into a fresh instance. writeTo serializes the message, and
 * getSerializedSize and hashCode cache their results on the instance; the caches stay valid
 * because no method of the message changes its fields after construction. Inside the Builder each
 * repeated field lives either in a plain copy-on-write list guarded by a bit in bitField0_ or,
 * once a nested builder is requested, in a RepeatedFieldBuilder, and then the plain list is set to
 * null.
 */
package com.google.firebase.rules.runtime.v1;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;
import com.google.protobuf.UnknownFieldSet;

/**
 * Protobuf type {@code firebase.rules.runtime.v1.RulesetAst}
 */
public final class RulesetAst extends GeneratedMessage implements RulesetAstOrBuilder {
    private static final long serialVersionUID = 0L;

    // Use RulesetAst.newBuilder() to construct.
    private RulesetAst(com.google.protobuf.GeneratedMessage.Builder<?> builder) {
        // Passes the builder only to the superclass; the list fields stay null until buildPartial
        // assigns them right after this constructor returns.
        super(builder);
    }
    /**
     * Sets every field to its protobuf default: shared immutable empty lists, the empty ByteString
     * and version number 0, which forNumber maps to VERSION_UNSPECIFIED. DEFAULT_INSTANCE,
     * newInstance and the stream constructor all start from this state, so a message parsed from
     * empty input keeps exactly these values.
     */
    private RulesetAst() {
        fileMetadata_ = java.util.Collections.emptyList();
        functions_ = java.util.Collections.emptyList();
        serviceRules_ = java.util.Collections.emptyList();
        fingerprint_ = com.google.protobuf.ByteString.EMPTY;
        version_ = 0;
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        // Hands the library a fresh instance carrying the defaults from the no-argument
        // constructor; the parameter only selects this overload and is ignored.
        return new RulesetAst();
    }

    @Override
    public final UnknownFieldSet
    getUnknownFields() {
        // Returns the fields whose tags this class does not recognize, collected during parsing,
        // so writeTo can emit them again unchanged.
        return this.unknownFields;
    }
    /**
     * Parses one message directly from a coded stream, reading tags until end of input and
     * dispatching on each. A tag packs the field number and wire type as number times 8 plus type.
     * So 10, 18 and 26 are fields 1, 2 and 3 with length-delimited type 2, 34 is field 4 with type
     * 2, and 40 is field 5 with varint type 0. Fields may arrive in any order and may repeat, and
     * the finally block freezes whatever was read even when parsing fails.
     */
    private RulesetAst(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        this();
        // Rejects a null registry before consuming any input; the nested readMessage calls pass
        // the registry on to the element parsers.
        if (extensionRegistry == null) {
            throw new NullPointerException();
        }
        // Tracks which repeated fields have been switched from the shared empty list to a private
        // ArrayList: 0x1 for file metadata, 0x2 for functions, 0x4 for service rules. The finally
        // block reads the same bits to decide which lists need wrapping as unmodifiable.
        int mutable_bitField0_ = 0;
        // Collects every tag that matches no case, so that data survives a parse and reserialize
        // round trip.
        com.google.protobuf.UnknownFieldSet.Builder unknownFields =
                com.google.protobuf.UnknownFieldSet.newBuilder();
        try {
            boolean done = false;
            while (!done) {
                // readTag returns 0 once the input is exhausted, and the first case turns that
                // into loop exit.
                int tag = input.readTag();
                switch (tag) {
                    case 0:
                        done = true;
                        break;
                    // Field 1, one File per occurrence; three occurrences of tag 10 yield a
                    // three-element list in wire order.
                    case 10: {
                        // Allocates the ArrayList only for the first element, because the default
                        // emptyList cannot be added to; later occurrences see bit 0x1 and append
                        // to the same list.
                        if (((mutable_bitField0_ & 0x00000001) == 0)) {
                            fileMetadata_ = new java.util.ArrayList<com.google.firebase.rules.v1.File>();
                            mutable_bitField0_ |= 0x00000001;
                        }
                        // readMessage reads the length prefix and parses that many bytes with the
                        // File parser, so a malformed element aborts the whole message through the
                        // catch blocks below.
                        fileMetadata_.add(
                                input.readMessage(com.google.firebase.rules.v1.File.parser(), extensionRegistry));
                        break;
                    }
                    // Field 2 holds Function elements, handled like field 1 but guarded by bit
                    // 0x2.
                    case 18: {
                        if (((mutable_bitField0_ & 0x00000002) == 0)) {
                            functions_ = new java.util.ArrayList<com.google.firebase.rules.runtime.v1.Function>();
                            mutable_bitField0_ |= 0x00000002;
                        }
                        functions_.add(
                                input.readMessage(com.google.firebase.rules.runtime.v1.Function.parser(), extensionRegistry));
                        break;
                    }
                    // Field 3 holds ServiceRule elements, handled the same way and guarded by bit
                    // 0x4.
                    case 26: {
                        if (((mutable_bitField0_ & 0x00000004) == 0)) {
                            serviceRules_ = new java.util.ArrayList<com.google.firebase.rules.runtime.v1.ServiceRule>();
                            mutable_bitField0_ |= 0x00000004;
                        }
                        serviceRules_.add(
                                input.readMessage(com.google.firebase.rules.runtime.v1.ServiceRule.parser(), extensionRegistry));
                        break;
                    }
                    // Field 4 is a single bytes value, so a later occurrence replaces an earlier
                    // one rather than being concatenated with it.
                    case 34: {

                        fingerprint_ = input.readBytes();
                        break;
                    }
                    // Field 5 is read as a raw varint and stored without checking it against the
                    // Version constants. A wire value of 7 is kept as 7: getVersionValue returns 7
                    // and getVersion reports UNRECOGNIZED. As with field 4, the last occurrence
                    // wins.
                    case 40: {
                        int rawValue = input.readEnum();

                        version_ = rawValue;
                        break;
                    }
                    default:
                        // Stores the unrecognized field in unknownFields; a false return stops the
                        // loop just as end of input would.
                        if (!parseUnknownField(input, unknownFields, extensionRegistry, tag)) {
                            done = true;
                        }
                        break;
                }
            }
        } catch (InvalidProtocolBufferException e) {
            // Attaches this partly filled instance to the exception, so a caller such as
            // Builder.mergeFrom can still merge the fields read before the failure.
            throw e.setUnfinishedMessage(this);
        } catch (com.google.protobuf.UninitializedMessageException e) {
            // A nested element that fails its initialization check is reported as an ordinary
            // parse error carrying the same partial message.
            throw e.asInvalidProtocolBufferException().setUnfinishedMessage(this);
        } catch (java.io.IOException e) {
            // Wraps any other I/O failure from the stream, so every failure leaves this
            // constructor as InvalidProtocolBufferException.
            throw new InvalidProtocolBufferException(
                    e).setUnfinishedMessage(this);
        } finally {
            // Runs on success and on failure alike, so even the partial message attached to an
            // exception exposes read-only lists. Lists whose bit is clear are still the shared
            // immutable defaults and need no wrapping.
            if (((mutable_bitField0_ & 0x00000001) != 0)) {
                fileMetadata_ = java.util.Collections.unmodifiableList(fileMetadata_);
            }
            if (((mutable_bitField0_ & 0x00000002) != 0)) {
                functions_ = java.util.Collections.unmodifiableList(functions_);
            }
            if (((mutable_bitField0_ & 0x00000004) != 0)) {
                serviceRules_ = java.util.Collections.unmodifiableList(serviceRules_);
            }
            // Builds the collected unknown fields last, after all tags have been consumed or the
            // parse has failed.
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    /**
     * Returns the static descriptor held by RulesetAstProto; the Version enum finds its own
     * descriptor through this one.
     */
    public static final com.google.protobuf.Descriptors.Descriptor
    getDescriptor() {
        return RulesetAstProto.internal_static_firebase_rules_runtime_v1_RulesetAst_descriptor;
    }

    /**
     * Supplies the reflection accessor table and binds it to this class and its Builder on first
     * use, so descriptor-based get and set calls reach the fields below.
     */
    @Override
    protected FieldAccessorTable
    internalGetFieldAccessorTable() {
        return RulesetAstProto.internal_static_firebase_rules_runtime_v1_RulesetAst_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        RulesetAst.class, Builder.class);
    }

    /**
     * Protobuf enum {@code firebase.rules.runtime.v1.RulesetAst.Version}
     */
    public enum Version
            implements com.google.protobuf.ProtocolMessageEnum {
        /**
         * <code>VERSION_UNSPECIFIED = 0;</code>
         */
        VERSION_UNSPECIFIED(0),
        /**
         * <code>VERSION_1 = 1;</code>
         */
        VERSION_1(1),
        /**
         * <code>VERSION_2 = 2;</code>
         */
        VERSION_2(2),
        /**
         * Stands for any wire number outside 0 to 2; its -1 is never written, because getNumber
         * refuses it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>VERSION_UNSPECIFIED = 0;</code>
         */
        public static final int VERSION_UNSPECIFIED_VALUE = 0;

        /**
         * <code>VERSION_1 = 1;</code>
         */
        public static final int VERSION_1_VALUE = 1;

        /**
         * <code>VERSION_2 = 2;</code>
         */
        public static final int VERSION_2_VALUE = 2;

        /**
         * Returns the wire number, and throws for UNRECOGNIZED because that constant has no number
         * of its own to write.
         */
        @Override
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
        public static Version forNumber(int value) {
            // Maps a wire number to its constant and returns null, not UNRECOGNIZED, for anything
            // else such as 3 or -1; getVersion on the message and on the builder turns that null
            // into UNRECOGNIZED.
            switch (value) {
                case 0: return VERSION_UNSPECIFIED;
                case 1: return VERSION_1;
                case 2: return VERSION_2;
                default: return null;
            }
        }

        /**
         * Exposes the number-to-constant lookup through the library's EnumLiteMap interface.
         */
        public static com.google.protobuf.Internal.EnumLiteMap<Version>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Delegates to forNumber, so an unknown number yields null here as well.
         */
        private static final com.google.protobuf.Internal.EnumLiteMap<
                Version> internalValueMap =
                new com.google.protobuf.Internal.EnumLiteMap<Version>() {
                    @Override
                    public Version findValueByNumber(int number) {
                        return Version.forNumber(number);
                    }
                };

        /**
         * Finds the descriptor by ordinal. This works because VERSION_UNSPECIFIED, VERSION_1 and
         * VERSION_2 have ordinals 0, 1 and 2, matching their positions in the descriptor.
         * UNRECOGNIZED has ordinal 3 and no descriptor entry, so it throws instead.
         */
        @Override
        public final com.google.protobuf.Descriptors.EnumValueDescriptor
        getValueDescriptor() {
            if (this == UNRECOGNIZED) {
                throw new IllegalStateException(
                        "Can't get the descriptor of an unrecognized enum value.");
            }
            return getDescriptor().getValues().get(ordinal());
        }

        @Override
        public final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptorForType() {
            return getDescriptor();
        }
        public static final com.google.protobuf.Descriptors.EnumDescriptor
        getDescriptor() {
            // Takes Version as the first enum type nested in RulesetAst's descriptor, at index 0.
            return RulesetAst.getDescriptor().getEnumTypes().get(0);
        }

        /**
         * Caches values() once, since each values() call returns a new copy of the array.
         */
        private static final Version[] VALUES = values();

        /**
         * Converts a descriptor back to a constant and refuses descriptors of other enum types. An
         * index of -1 maps to UNRECOGNIZED; any other index is used as an ordinal into VALUES, so
         * index 2 gives VERSION_2.
         */
        public static Version valueOf(
                com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
            if (desc.getType() != getDescriptor()) {
                throw new IllegalArgumentException(
                        "EnumValueDescriptor is not for this type.");
            }
            if (desc.getIndex() == -1) {
                return UNRECOGNIZED;
            }
            return VALUES[desc.getIndex()];
        }

        /**
         * The wire number given to each constant, -1 for UNRECOGNIZED.
         */
        private final int value;

        private Version(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:firebase.rules.runtime.v1.RulesetAst.Version)
    }

    /**
     * hashCode mixes in these field-number constants, while writeTo and getSerializedSize use the
     * same numbers as literals.
     */
    public static final int FILE_METADATA_FIELD_NUMBER = 1;
    /**
     * Never null in a finished message, because the stream constructor and buildPartial assign a
     * list on every path.
     */
    @SuppressWarnings("serial")
    private java.util.List<com.google.firebase.rules.v1.File> fileMetadata_;
    /**
     * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
     */
    @Override
    public java.util.List<com.google.firebase.rules.v1.File> getFileMetadataList() {
        // Returns the stored list itself, without copying, in wire or build order.
        return fileMetadata_;
    }
    /**
     * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
     */
    @Override
    public java.util.List<? extends com.google.firebase.rules.v1.FileOrBuilder>
    getFileMetadataOrBuilderList() {
        // Returns the same list object, typed for callers that accept either messages or builders.
        return fileMetadata_;
    }
    /**
     * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
     */
    @Override
    public int getFileMetadataCount() {
        // Counts through the stored list, so the result agrees with getFileMetadataList().size().
        return fileMetadata_.size();
    }
    /**
     * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
     */
    @Override
    public com.google.firebase.rules.v1.File getFileMetadata(int index) {
        // Delegates to List.get, so an index outside 0 to count minus 1 throws
        // IndexOutOfBoundsException.
        return fileMetadata_.get(index);
    }
    /**
     * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
     */
    @Override
    public com.google.firebase.rules.v1.FileOrBuilder getFileMetadataOrBuilder(
            int index) {
        return fileMetadata_.get(index);
    }

    /**
     * Function elements are written under field number 2.
     */
    public static final int FUNCTIONS_FIELD_NUMBER = 2;
    @SuppressWarnings("serial")
    private java.util.List<com.google.firebase.rules.runtime.v1.Function> functions_;
    /**
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    @Override
    public java.util.List<com.google.firebase.rules.runtime.v1.Function> getFunctionsList() {
        // Returns the stored Function list without copying.
        return functions_;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    @Override
    public java.util.List<? extends com.google.firebase.rules.runtime.v1.FunctionOrBuilder>
    getFunctionsOrBuilderList() {
        return functions_;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    @Override
    public int getFunctionsCount() {
        return functions_.size();
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    @Override
    public com.google.firebase.rules.runtime.v1.Function getFunctions(int index) {
        // Throws IndexOutOfBoundsException for an index outside the list, like getFileMetadata.
        return functions_.get(index);
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
     */
    @Override
    public com.google.firebase.rules.runtime.v1.FunctionOrBuilder getFunctionsOrBuilder(
            int index) {
        return functions_.get(index);
    }

    /**
     * ServiceRule elements are written under field number 3 and are read and stored like the other
     * two repeated fields.
     */
    public static final int SERVICE_RULES_FIELD_NUMBER = 3;
    @SuppressWarnings("serial")
    private java.util.List<com.google.firebase.rules.runtime.v1.ServiceRule> serviceRules_;
    /**
     * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
     */
    @Override
    public java.util.List<com.google.firebase.rules.runtime.v1.ServiceRule> getServiceRulesList() {
        return serviceRules_;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
     */
    @Override
    public java.util.List<? extends com.google.firebase.rules.runtime.v1.ServiceRuleOrBuilder>
    getServiceRulesOrBuilderList() {
        return serviceRules_;
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
     */
    @Override
    public int getServiceRulesCount() {
        return serviceRules_.size();
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
     */
    @Override
    public com.google.firebase.rules.runtime.v1.ServiceRule getServiceRules(int index) {
        // Index bounds follow the same List.get rule as the other element getters.
        return serviceRules_.get(index);
    }
    /**
     * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
     */
    @Override
    public com.google.firebase.rules.runtime.v1.ServiceRuleOrBuilder getServiceRulesOrBuilder(
            int index) {
        return serviceRules_.get(index);
    }

    public static final int FINGERPRINT_FIELD_NUMBER = 4;
    /**
     * Starts as the empty ByteString, which writeTo and getSerializedSize treat as absent.
     */
    private com.google.protobuf.ByteString fingerprint_ = com.google.protobuf.ByteString.EMPTY;
    /**
     * <code>bytes fingerprint = 4;</code>
     * @return The fingerprint.
     */
    @Override
    public com.google.protobuf.ByteString getFingerprint() {
        return fingerprint_;
    }

    public static final int VERSION_FIELD_NUMBER = 5;
    /**
     * Holds the raw wire number rather than a Version, so numbers unknown to this enum survive
     * parsing and reserialization.
     */
    private int version_ = 0;
    /**
     * <code>.firebase.rules.runtime.v1.RulesetAst.Version version = 5;</code>
     * @return The enum numeric value on the wire for version.
     */
    @Override public int getVersionValue() {
        // Returns the raw number, including values outside 0 to 2 that getVersion would report as
        // UNRECOGNIZED.
        return version_;
    }
    /**
     * <code>.firebase.rules.runtime.v1.RulesetAst.Version version = 5;</code>
     * @return The version.
     */
    @Override public Version getVersion() {
        // Maps the raw number and substitutes UNRECOGNIZED for null: 2 gives VERSION_2 and 5 gives
        // UNRECOGNIZED.
        Version result = Version.forNumber(version_);
        return result == null ? Version.UNRECOGNIZED : result;
    }

    /**
     * Caches the initialization check: -1 means not yet computed, 1 true, 0 false.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        // This method checks no required fields and no elements, so the first call records 1 and
        // every call returns true.
        memoizedIsInitialized = 1;
        return true;
    }

    /**
     * Writes fields in ascending field number, each list element under its own tag, and the
     * unknown fields last. Empty lists, an empty fingerprint and version 0 produce no bytes, so a
     * message with default fields writes nothing except its unknown fields. getSerializedSize
     * skips and includes exactly the same fields, so the two stay consistent.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws java.io.IOException {
        for (int i = 0; i < fileMetadata_.size(); i++) {
            output.writeMessage(1, fileMetadata_.get(i));
        }
        for (int i = 0; i < functions_.size(); i++) {
            output.writeMessage(2, functions_.get(i));
        }
        for (int i = 0; i < serviceRules_.size(); i++) {
            output.writeMessage(3, serviceRules_.get(i));
        }
        // Skips a zero-length fingerprint, following the proto3 rule that a default value is not
        // written.
        if (!fingerprint_.isEmpty()) {
            output.writeBytes(4, fingerprint_);
        }
        // Compares the raw number with 0, so unknown numbers such as 7 are still written back out.
        if (version_ != Version.VERSION_UNSPECIFIED.getNumber()) {
            output.writeEnum(5, version_);
        }
        unknownFields.writeTo(output);
    }

    /**
     * Computes the encoded length once and caches it in memoizedSize, where -1 means not yet
     * computed; the cache never needs invalidating because the message's fields do not change
     * after construction.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSize;
        if (size != -1) return size;

        size = 0;
        for (int i = 0; i < fileMetadata_.size(); i++) {
            // computeMessageSize counts the tag, the length prefix and the element's own size, so
            // a 10-byte element under field 1 costs 1 + 1 + 10 = 12 bytes.
            size += CodedOutputStream
                    .computeMessageSize(1, fileMetadata_.get(i));
        }
        for (int i = 0; i < functions_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, functions_.get(i));
        }
        for (int i = 0; i < serviceRules_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(3, serviceRules_.get(i));
        }
        if (!fingerprint_.isEmpty()) {
            // A 3-byte fingerprint costs one tag byte, one length byte and the 3 data bytes, 5 in
            // all.
            size += CodedOutputStream
                    .computeBytesSize(4, fingerprint_);
        }
        if (version_ != Version.VERSION_UNSPECIFIED.getNumber()) {
            // An enum costs its tag plus the varint of its number, so VERSION_2 takes 1 + 1 = 2
            // bytes.
            size += CodedOutputStream
                    .computeEnumSize(5, version_);
        }
        // Adds the unknown fields last, mirroring writeTo.
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    /**
     * Compares field by field with another RulesetAst and hands any other object to the
     * superclass. Lists compare element by element in order, so the same functions in a different
     * order are unequal. Version compares as raw numbers, so messages holding unknown numbers 7
     * and 8 differ even though both report UNRECOGNIZED.
     */
    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof RulesetAst)) {
            return super.equals(obj);
        }
        RulesetAst other = (RulesetAst) obj;

        if (!getFileMetadataList()
                .equals(other.getFileMetadataList())) return false;
        if (!getFunctionsList()
                .equals(other.getFunctionsList())) return false;
        if (!getServiceRulesList()
                .equals(other.getServiceRulesList())) return false;
        if (!getFingerprint()
                .equals(other.getFingerprint())) return false;
        if (version_ != other.version_) return false;
        // Unknown fields take part, so messages that differ only in unrecognized data are unequal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    /**
     * Caches the hash in memoizedHashCode, where 0 means not yet computed; a hash that happens to
     * be 0 is recomputed on every call, always to the same value. Each field mixes in its field
     * number with multiplier 37 and its value with multiplier 53.
     */
    @Override
    public int hashCode() {
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        int hash = 41;
        // Seeds the hash with the descriptor's hash, so messages of other types with similar field
        // values tend to hash apart.
        hash = (19 * hash) + getDescriptor().hashCode();
        // Mixes lists in only when they are non-empty; the fingerprint and version are mixed in
        // unconditionally.
        if (getFileMetadataCount() > 0) {
            hash = (37 * hash) + FILE_METADATA_FIELD_NUMBER;
            hash = (53 * hash) + getFileMetadataList().hashCode();
        }
        if (getFunctionsCount() > 0) {
            hash = (37 * hash) + FUNCTIONS_FIELD_NUMBER;
            hash = (53 * hash) + getFunctionsList().hashCode();
        }
        if (getServiceRulesCount() > 0) {
            hash = (37 * hash) + SERVICE_RULES_FIELD_NUMBER;
            hash = (53 * hash) + getServiceRulesList().hashCode();
        }
        hash = (37 * hash) + FINGERPRINT_FIELD_NUMBER;
        hash = (53 * hash) + getFingerprint().hashCode();
        hash = (37 * hash) + VERSION_FIELD_NUMBER;
        hash = (53 * hash) + version_;
        // Mixes the unknown fields in last with multiplier 29, matching their role in equals.
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }

    /**
     * Parses one complete message from the buffer through PARSER; malformed input throws
     * InvalidProtocolBufferException.
     */
    public static RulesetAst parseFrom(
            java.nio.ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    /**
     * Same as above, but passes the registry on to the nested element parsers.
     */
    public static RulesetAst parseFrom(
            java.nio.ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static RulesetAst parseFrom(
            com.google.protobuf.ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static RulesetAst parseFrom(
            com.google.protobuf.ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Reads the whole array as one message.
     */
    public static RulesetAst parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static RulesetAst parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * The stream forms go through parseWithIOException, which surfaces the stream's own
     * IOException instead of wrapping it.
     */
    public static RulesetAst parseFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input);
    }
    public static RulesetAst parseFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then only that many bytes, so several messages can be
     * read one after another from the same stream.
     */
    public static RulesetAst parseDelimitedFrom(java.io.InputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input);
    }
    public static RulesetAst parseDelimitedFrom(
            java.io.InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static RulesetAst parseFrom(
            CodedInputStream input)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input);
    }
    public static RulesetAst parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws java.io.IOException {
        return com.google.protobuf.GeneratedMessage
                .parseWithIOException(PARSER, input, extensionRegistry);
    }

    /**
     * Returns a fresh empty Builder, the same result as newBuilder().
     */
    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // Starts from the default instance, for which toBuilder skips merging and returns a blank
        // Builder.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(RulesetAst prototype) {
        // Merges prototype into a blank Builder. Its lists are adopted by reference and stay
        // shared until the builder first modifies them.
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // The default instance has nothing to merge, so it skips mergeFrom; any other instance is
        // merged into a new Builder.
        return this == DEFAULT_INSTANCE
                ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    protected Builder newBuilderForType(
            BuilderParent parent) {
        // Creates a Builder attached to a parent builder, so changes made here can be reported
        // upward through the library's change notifications.
        Builder builder = new Builder(parent);
        return builder;
    }
    /**
     * Protobuf type {@code firebase.rules.runtime.v1.RulesetAst}
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessage.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:firebase.rules.runtime.v1.RulesetAst)
            RulesetAstOrBuilder {
        public static final com.google.protobuf.Descriptors.Descriptor
        getDescriptor() {
            return RulesetAstProto.internal_static_firebase_rules_runtime_v1_RulesetAst_descriptor;
        }

        @Override
        protected FieldAccessorTable
        internalGetFieldAccessorTable() {
            return RulesetAstProto.internal_static_firebase_rules_runtime_v1_RulesetAst_fieldAccessorTable
                    .ensureFieldAccessorsInitialized(
                            RulesetAst.class, Builder.class);
        }

        // Construct using com.google.firebase.rules.runtime.v1.RulesetAst.newBuilder()
        private Builder() {
            // Both constructors end with this call, so the library flag checked below applies to
            // every Builder.
            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);
            maybeForceBuilderInitialization();
        }
        /**
         * When the library's alwaysUseFieldBuilders flag is set, switches all three repeated
         * fields to field-builder mode at once, which also sets the three plain lists to null.
         */
        private void maybeForceBuilderInitialization() {
            if (com.google.protobuf.GeneratedMessage
                    .alwaysUseFieldBuilders) {
                getFileMetadataFieldBuilder();
                getFunctionsFieldBuilder();
                getServiceRulesFieldBuilder();
            }
        }
        /**
         * Resets every field to its default. A repeated field in plain-list mode gets the shared
         * empty list back with its ownership bit cleared, so the next add copies the list first. A
         * field in field-builder mode keeps its builder and only empties it.
         */
        @Override
        public Builder clear() {
            super.clear();
            if (fileMetadataBuilder_ == null) {
                fileMetadata_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
            } else {
                fileMetadataBuilder_.clear();
            }
            if (functionsBuilder_ == null) {
                functions_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
            } else {
                functionsBuilder_.clear();
            }
            if (serviceRulesBuilder_ == null) {
                serviceRules_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
            } else {
                serviceRulesBuilder_.clear();
            }
            // Scalars return to the values the default instance reports.
            fingerprint_ = com.google.protobuf.ByteString.EMPTY;
            version_ = 0;
            return this;
        }

        @Override
        public com.google.protobuf.Descriptors.Descriptor
        getDescriptorForType() {
            return RulesetAstProto.internal_static_firebase_rules_runtime_v1_RulesetAst_descriptor;
        }

        @Override
        public RulesetAst getDefaultInstanceForType() {
            return RulesetAst.getDefaultInstance();
        }

        /**
         * Builds and then runs the initialization check. RulesetAst.isInitialized always returns
         * true, so the check always passes and build returns the same result as buildPartial.
         */
        @Override
        public RulesetAst build() {
            RulesetAst result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        /**
         * Hands the builder's lists to the new message without copying them. Clearing an ownership
         * bit after wrapping means the builder stops treating that list as its own, so the next
         * edit copies it and the built message keeps its contents.
         */
        @Override
        public RulesetAst buildPartial() {
            RulesetAst result = new RulesetAst(this);
            int from_bitField0_ = bitField0_;
            if (fileMetadataBuilder_ == null) {
                if (((bitField0_ & 0x00000001) != 0)) {
                    fileMetadata_ = java.util.Collections.unmodifiableList(fileMetadata_);
                    bitField0_ = (bitField0_ & ~0x00000001);
                }
                // When the bit was already clear, the list is either the shared empty list or one
                // adopted by reference in mergeFrom, and it is passed on as it is.
                result.fileMetadata_ = fileMetadata_;
            } else {
                // In field-builder mode the element list comes from the RepeatedFieldBuilder's
                // build.
                result.fileMetadata_ = fileMetadataBuilder_.build();
            }
            if (functionsBuilder_ == null) {
                if (((bitField0_ & 0x00000002) != 0)) {
                    functions_ = java.util.Collections.unmodifiableList(functions_);
                    bitField0_ = (bitField0_ & ~0x00000002);
                }
                result.functions_ = functions_;
            } else {
                result.functions_ = functionsBuilder_.build();
            }
            if (serviceRulesBuilder_ == null) {
                if (((bitField0_ & 0x00000004) != 0)) {
                    serviceRules_ = java.util.Collections.unmodifiableList(serviceRules_);
                    bitField0_ = (bitField0_ & ~0x00000004);
                }
                result.serviceRules_ = serviceRules_;
            } else {
                result.serviceRules_ = serviceRulesBuilder_.build();
            }
            // ByteString values cannot be modified, so the fingerprint is shared with the result
            // rather than copied.
            result.fingerprint_ = fingerprint_;
            result.version_ = version_;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(com.google.protobuf.Message other) {
            // Takes the typed path for RulesetAst and otherwise falls back to the superclass's
            // descriptor-driven merge.
            if (other instanceof RulesetAst) {
                return mergeFrom((RulesetAst)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        /**
         * Appends other's list elements after this builder's own and overwrites scalars only when
         * other holds a non-default value. Merging the default instance returns at once. If this
         * builder holds functions [f1] and other holds [f2, f3], the result is [f1, f2, f3].
         */
        public Builder mergeFrom(RulesetAst other) {
            if (other == RulesetAst.getDefaultInstance()) return this;
            if (fileMetadataBuilder_ == null) {
                if (!other.fileMetadata_.isEmpty()) {
                    // With no elements of its own, the builder adopts other's list by reference
                    // and clears the bit, putting off any copy until the first edit.
                    if (fileMetadata_.isEmpty()) {
                        fileMetadata_ = other.fileMetadata_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                    } else {
                        // Otherwise it first makes the list a private ArrayList if needed and then
                        // appends.
                        ensureFileMetadataIsMutable();
                        fileMetadata_.addAll(other.fileMetadata_);
                    }
                    onChanged();
                }
            } else {
                // If the field builder is empty, it is disposed and replaced by other's list, and
                // it is recreated right away only when the library flag requires that. A non-empty
                // field builder takes other's elements through addAllMessages.
                if (!other.fileMetadata_.isEmpty()) {
                    if (fileMetadataBuilder_.isEmpty()) {
                        fileMetadataBuilder_.dispose();
                        fileMetadataBuilder_ = null;
                        fileMetadata_ = other.fileMetadata_;
                        bitField0_ = (bitField0_ & ~0x00000001);
                        fileMetadataBuilder_ =
                                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                                        getFileMetadataFieldBuilder() : null;
                    } else {
                        fileMetadataBuilder_.addAllMessages(other.fileMetadata_);
                    }
                }
            }
            // Functions merge the same way as file metadata, using bit 0x2.
            if (functionsBuilder_ == null) {
                if (!other.functions_.isEmpty()) {
                    if (functions_.isEmpty()) {
                        functions_ = other.functions_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                    } else {
                        ensureFunctionsIsMutable();
                        functions_.addAll(other.functions_);
                    }
                    onChanged();
                }
            } else {
                if (!other.functions_.isEmpty()) {
                    if (functionsBuilder_.isEmpty()) {
                        functionsBuilder_.dispose();
                        functionsBuilder_ = null;
                        functions_ = other.functions_;
                        bitField0_ = (bitField0_ & ~0x00000002);
                        functionsBuilder_ =
                                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                                        getFunctionsFieldBuilder() : null;
                    } else {
                        functionsBuilder_.addAllMessages(other.functions_);
                    }
                }
            }
            // Service rules follow the same scheme, using bit 0x4.
            if (serviceRulesBuilder_ == null) {
                if (!other.serviceRules_.isEmpty()) {
                    if (serviceRules_.isEmpty()) {
                        serviceRules_ = other.serviceRules_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                    } else {
                        ensureServiceRulesIsMutable();
                        serviceRules_.addAll(other.serviceRules_);
                    }
                    onChanged();
                }
            } else {
                if (!other.serviceRules_.isEmpty()) {
                    if (serviceRulesBuilder_.isEmpty()) {
                        serviceRulesBuilder_.dispose();
                        serviceRulesBuilder_ = null;
                        serviceRules_ = other.serviceRules_;
                        bitField0_ = (bitField0_ & ~0x00000004);
                        serviceRulesBuilder_ =
                                com.google.protobuf.GeneratedMessage.alwaysUseFieldBuilders ?
                                        getServiceRulesFieldBuilder() : null;
                    } else {
                        serviceRulesBuilder_.addAllMessages(other.serviceRules_);
                    }
                }
            }
            // Copies other's fingerprint unless it is the shared EMPTY instance, replacing this
            // builder's value whole rather than appending bytes.
            if (other.getFingerprint() != com.google.protobuf.ByteString.EMPTY) {
                setFingerprint(other.getFingerprint());
            }
            // Does not merge a version of 0 from other, so merging can set a version but cannot
            // reset one to VERSION_UNSPECIFIED.
            if (other.version_ != 0) {
                setVersionValue(other.getVersionValue());
            }
            // Merges other's unknown fields into this builder's set.
            this.mergeUnknownFields(other.unknownFields);
            onChanged();
            return this;
        }

        @Override
        public final boolean isInitialized() {
            // No field is required, so a Builder is always ready to build.
            return true;
        }

        /**
         * Parses a message from the stream and merges it in. On a parse error, the partly read
         * message is taken from the exception and merged by the finally block before the unwrapped
         * IOException propagates. Fields read before the bad bytes therefore remain in this
         * builder.
         */
        @Override
        public Builder mergeFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws java.io.IOException {
            RulesetAst parsedMessage = null;
            try {
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (RulesetAst) e.getUnfinishedMessage();
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }
        /**
         * Holds one ownership bit per repeated field: 0x1 file metadata, 0x2 functions, 0x4
         * service rules. A set bit means the plain list is a private ArrayList that this builder
         * may change in place. A clear bit means the list is shared or immutable and must be
         * copied before any change.
         */
        private int bitField0_;

        /**
         * Null whenever fileMetadataBuilder_ exists, and never null otherwise.
         */
        private java.util.List<com.google.firebase.rules.v1.File> fileMetadata_ =
                java.util.Collections.emptyList();
        /**
         * Copy-on-write step that every in-place edit calls first. A clear bit means the list may
         * be shared, so it is copied into a new ArrayList and the bit is set; a second call finds
         * the bit set and does nothing.
         */
        private void ensureFileMetadataIsMutable() {
            if (!((bitField0_ & 0x00000001) != 0)) {
                fileMetadata_ = new java.util.ArrayList<com.google.firebase.rules.v1.File>(fileMetadata_);
                bitField0_ |= 0x00000001;
            }
        }

        /**
         * Null until a nested builder accessor or the library flag creates it. From then on it
         * holds the elements and every accessor below consults it first, though mergeFrom may drop
         * it again while it is empty.
         */
        private com.google.protobuf.RepeatedFieldBuilder<
                com.google.firebase.rules.v1.File, com.google.firebase.rules.v1.File.Builder, com.google.firebase.rules.v1.FileOrBuilder> fileMetadataBuilder_;

        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        @Override
        public java.util.List<com.google.firebase.rules.v1.File> getFileMetadataList() {
            // Wraps the plain list in a read-only view, so callers cannot change the builder's
            // elements through it.
            if (fileMetadataBuilder_ == null) {
                return java.util.Collections.unmodifiableList(fileMetadata_);
            } else {
                return fileMetadataBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        @Override
        public int getFileMetadataCount() {
            if (fileMetadataBuilder_ == null) {
                return fileMetadata_.size();
            } else {
                return fileMetadataBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        @Override
        public com.google.firebase.rules.v1.File getFileMetadata(int index) {
            if (fileMetadataBuilder_ == null) {
                return fileMetadata_.get(index);
            } else {
                return fileMetadataBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public Builder setFileMetadata(
                int index, com.google.firebase.rules.v1.File value) {
            // Replaces the element at index and rejects null on the plain-list path, where an
            // index outside the list throws IndexOutOfBoundsException.
            if (fileMetadataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFileMetadataIsMutable();
                fileMetadata_.set(index, value);
                onChanged();
            } else {
                fileMetadataBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public Builder setFileMetadata(
                int index, com.google.firebase.rules.v1.File.Builder builderForValue) {
            // Calls build on the given builder immediately, so later edits to builderForValue do
            // not reach the stored element.
            if (fileMetadataBuilder_ == null) {
                ensureFileMetadataIsMutable();
                fileMetadata_.set(index, builderForValue.build());
                onChanged();
            } else {
                fileMetadataBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public Builder addFileMetadata(com.google.firebase.rules.v1.File value) {
            // Appends to the end and rejects null before the list is copied or touched.
            if (fileMetadataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFileMetadataIsMutable();
                fileMetadata_.add(value);
                onChanged();
            } else {
                fileMetadataBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public Builder addFileMetadata(
                int index, com.google.firebase.rules.v1.File value) {
            // Inserts at index and shifts later elements right. An index equal to the count
            // appends, so index 2 on a two-element list adds a third element.
            if (fileMetadataBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFileMetadataIsMutable();
                fileMetadata_.add(index, value);
                onChanged();
            } else {
                fileMetadataBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public Builder addFileMetadata(
                com.google.firebase.rules.v1.File.Builder builderForValue) {
            if (fileMetadataBuilder_ == null) {
                ensureFileMetadataIsMutable();
                fileMetadata_.add(builderForValue.build());
                onChanged();
            } else {
                fileMetadataBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public Builder addFileMetadata(
                int index, com.google.firebase.rules.v1.File.Builder builderForValue) {
            if (fileMetadataBuilder_ == null) {
                ensureFileMetadataIsMutable();
                fileMetadata_.add(index, builderForValue.build());
                onChanged();
            } else {
                fileMetadataBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public Builder addAllFileMetadata(
                Iterable<? extends com.google.firebase.rules.v1.File> values) {
            // Copies every element of values into the owned list through
            // AbstractMessageLite.Builder.addAll, after making sure the list is a private
            // ArrayList.
            if (fileMetadataBuilder_ == null) {
                ensureFileMetadataIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, fileMetadata_);
                onChanged();
            } else {
                fileMetadataBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public Builder clearFileMetadata() {
            // Replaces the list with the shared empty one instead of emptying it in place, because
            // the old list may be held by a built message.
            if (fileMetadataBuilder_ == null) {
                fileMetadata_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000001);
                onChanged();
            } else {
                fileMetadataBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public Builder removeFileMetadata(int index) {
            // Removes by index and shifts later elements left; a list this builder does not own is
            // copied first.
            if (fileMetadataBuilder_ == null) {
                ensureFileMetadataIsMutable();
                fileMetadata_.remove(index);
                onChanged();
            } else {
                fileMetadataBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public com.google.firebase.rules.v1.File.Builder getFileMetadataBuilder(
                int index) {
            // Switches the field to field-builder mode, after which the plain list is null and all
            // access goes through fileMetadataBuilder_; edits made on the returned builder appear
            // in the next build.
            return getFileMetadataFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        @Override
        public com.google.firebase.rules.v1.FileOrBuilder getFileMetadataOrBuilder(
                int index) {
            // Returns the stored message in plain-list mode; in field-builder mode it returns
            // whatever the field builder holds at that index, which may be a live builder.
            if (fileMetadataBuilder_ == null) {
                return fileMetadata_.get(index);  } else {
                return fileMetadataBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        @Override
        public java.util.List<? extends com.google.firebase.rules.v1.FileOrBuilder>
        getFileMetadataOrBuilderList() {
            if (fileMetadataBuilder_ != null) {
                return fileMetadataBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(fileMetadata_);
            }
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public com.google.firebase.rules.v1.File.Builder addFileMetadataBuilder() {
            // Appends a default File and returns its builder so the caller can fill it in place.
            return getFileMetadataFieldBuilder().addBuilder(
                    com.google.firebase.rules.v1.File.getDefaultInstance());
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public com.google.firebase.rules.v1.File.Builder addFileMetadataBuilder(
                int index) {
            // Does the same as addFileMetadataBuilder() but inserts at the given position.
            return getFileMetadataFieldBuilder().addBuilder(
                    index, com.google.firebase.rules.v1.File.getDefaultInstance());
        }
        /**
         * <code>repeated .firebase.rules.v1.File file_metadata = 1;</code>
         */
        public java.util.List<com.google.firebase.rules.v1.File.Builder>
        getFileMetadataBuilderList() {
            // Returns builders for all elements, forcing field-builder mode.
            return getFileMetadataFieldBuilder().getBuilderList();
        }
        private com.google.protobuf.RepeatedFieldBuilder<
                com.google.firebase.rules.v1.File, com.google.firebase.rules.v1.File.Builder, com.google.firebase.rules.v1.FileOrBuilder>
        getFileMetadataFieldBuilder() {
            // Creates the field builder lazily from the current list. It passes the ownership bit,
            // which says whether the field builder may mutate that list directly, together with
            // the parent that should hear about changes. The plain list is then set to null so it
            // cannot drift from the field builder's contents.
            if (fileMetadataBuilder_ == null) {
                fileMetadataBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
                        com.google.firebase.rules.v1.File, com.google.firebase.rules.v1.File.Builder, com.google.firebase.rules.v1.FileOrBuilder>(
                        fileMetadata_,
                        ((bitField0_ & 0x00000001) != 0),
                        getParentForChildren(),
                        isClean());
                fileMetadata_ = null;
            }
            return fileMetadataBuilder_;
        }

        private java.util.List<com.google.firebase.rules.runtime.v1.Function> functions_ =
                java.util.Collections.emptyList();
        /**
         * Same copy-on-write step as ensureFileMetadataIsMutable, governed by bit 0x2.
         */
        private void ensureFunctionsIsMutable() {
            if (!((bitField0_ & 0x00000002) != 0)) {
                functions_ = new java.util.ArrayList<com.google.firebase.rules.runtime.v1.Function>(functions_);
                bitField0_ |= 0x00000002;
            }
        }

        /**
         * Null until the functions field enters field-builder mode; while it exists, functions_ is
         * null.
         */
        private com.google.protobuf.RepeatedFieldBuilder<
                com.google.firebase.rules.runtime.v1.Function, com.google.firebase.rules.runtime.v1.Function.Builder, com.google.firebase.rules.runtime.v1.FunctionOrBuilder> functionsBuilder_;

        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        @Override
        public java.util.List<com.google.firebase.rules.runtime.v1.Function> getFunctionsList() {
            // Returns a read-only view in plain-list mode and the field builder's list otherwise.
            if (functionsBuilder_ == null) {
                return java.util.Collections.unmodifiableList(functions_);
            } else {
                return functionsBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        @Override
        public int getFunctionsCount() {
            if (functionsBuilder_ == null) {
                return functions_.size();
            } else {
                return functionsBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        @Override
        public com.google.firebase.rules.runtime.v1.Function getFunctions(int index) {
            if (functionsBuilder_ == null) {
                return functions_.get(index);
            } else {
                return functionsBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public Builder setFunctions(
                int index, com.google.firebase.rules.runtime.v1.Function value) {
            // Rejects null only on the plain-list path; an element must already exist at index.
            if (functionsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFunctionsIsMutable();
                functions_.set(index, value);
                onChanged();
            } else {
                functionsBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public Builder setFunctions(
                int index, com.google.firebase.rules.runtime.v1.Function.Builder builderForValue) {
            // Builds the passed builder at once and does not keep it.
            if (functionsBuilder_ == null) {
                ensureFunctionsIsMutable();
                functions_.set(index, builderForValue.build());
                onChanged();
            } else {
                functionsBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public Builder addFunctions(com.google.firebase.rules.runtime.v1.Function value) {
            // Appends a Function, first copying the list if this builder does not own it.
            if (functionsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFunctionsIsMutable();
                functions_.add(value);
                onChanged();
            } else {
                functionsBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public Builder addFunctions(
                int index, com.google.firebase.rules.runtime.v1.Function value) {
            // Inserts at index; a position past the count throws.
            if (functionsBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureFunctionsIsMutable();
                functions_.add(index, value);
                onChanged();
            } else {
                functionsBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public Builder addFunctions(
                com.google.firebase.rules.runtime.v1.Function.Builder builderForValue) {
            if (functionsBuilder_ == null) {
                ensureFunctionsIsMutable();
                functions_.add(builderForValue.build());
                onChanged();
            } else {
                functionsBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public Builder addFunctions(
                int index, com.google.firebase.rules.runtime.v1.Function.Builder builderForValue) {
            if (functionsBuilder_ == null) {
                ensureFunctionsIsMutable();
                functions_.add(index, builderForValue.build());
                onChanged();
            } else {
                functionsBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public Builder addAllFunctions(
                Iterable<? extends com.google.firebase.rules.runtime.v1.Function> values) {
            // Appends in bulk through the library helper after making sure this builder owns the
            // list.
            if (functionsBuilder_ == null) {
                ensureFunctionsIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, functions_);
                onChanged();
            } else {
                functionsBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public Builder clearFunctions() {
            // Replaces the list with the shared empty one rather than clearing a list that a built
            // message may hold.
            if (functionsBuilder_ == null) {
                functions_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000002);
                onChanged();
            } else {
                functionsBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public Builder removeFunctions(int index) {
            // Removes by index after copying a list this builder does not own.
            if (functionsBuilder_ == null) {
                ensureFunctionsIsMutable();
                functions_.remove(index);
                onChanged();
            } else {
                functionsBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public com.google.firebase.rules.runtime.v1.Function.Builder getFunctionsBuilder(
                int index) {
            // Forces field-builder mode for functions and returns the builder of the element at
            // index.
            return getFunctionsFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        @Override
        public com.google.firebase.rules.runtime.v1.FunctionOrBuilder getFunctionsOrBuilder(
                int index) {
            if (functionsBuilder_ == null) {
                return functions_.get(index);  } else {
                return functionsBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        @Override
        public java.util.List<? extends com.google.firebase.rules.runtime.v1.FunctionOrBuilder>
        getFunctionsOrBuilderList() {
            if (functionsBuilder_ != null) {
                return functionsBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(functions_);
            }
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public com.google.firebase.rules.runtime.v1.Function.Builder addFunctionsBuilder() {
            // Appends a default Function and returns its builder.
            return getFunctionsFieldBuilder().addBuilder(
                    com.google.firebase.rules.runtime.v1.Function.getDefaultInstance());
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public com.google.firebase.rules.runtime.v1.Function.Builder addFunctionsBuilder(
                int index) {
            return getFunctionsFieldBuilder().addBuilder(
                    index, com.google.firebase.rules.runtime.v1.Function.getDefaultInstance());
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.Function functions = 2;</code>
         */
        public java.util.List<com.google.firebase.rules.runtime.v1.Function.Builder>
        getFunctionsBuilderList() {
            return getFunctionsFieldBuilder().getBuilderList();
        }
        private com.google.protobuf.RepeatedFieldBuilder<
                com.google.firebase.rules.runtime.v1.Function, com.google.firebase.rules.runtime.v1.Function.Builder, com.google.firebase.rules.runtime.v1.FunctionOrBuilder>
        getFunctionsFieldBuilder() {
            // Lazily wraps the current functions list, passing ownership bit 0x2, and then sets
            // the plain list to null.
            if (functionsBuilder_ == null) {
                functionsBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
                        com.google.firebase.rules.runtime.v1.Function, com.google.firebase.rules.runtime.v1.Function.Builder, com.google.firebase.rules.runtime.v1.FunctionOrBuilder>(
                        functions_,
                        ((bitField0_ & 0x00000002) != 0),
                        getParentForChildren(),
                        isClean());
                functions_ = null;
            }
            return functionsBuilder_;
        }

        private java.util.List<com.google.firebase.rules.runtime.v1.ServiceRule> serviceRules_ =
                java.util.Collections.emptyList();
        /**
         * Same copy-on-write step for service rules, governed by bit 0x4.
         */
        private void ensureServiceRulesIsMutable() {
            if (!((bitField0_ & 0x00000004) != 0)) {
                serviceRules_ = new java.util.ArrayList<com.google.firebase.rules.runtime.v1.ServiceRule>(serviceRules_);
                bitField0_ |= 0x00000004;
            }
        }

        /**
         * Null until the service rules field enters field-builder mode; while it exists,
         * serviceRules_ is null.
         */
        private com.google.protobuf.RepeatedFieldBuilder<
                com.google.firebase.rules.runtime.v1.ServiceRule, com.google.firebase.rules.runtime.v1.ServiceRule.Builder, com.google.firebase.rules.runtime.v1.ServiceRuleOrBuilder> serviceRulesBuilder_;

        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        @Override
        public java.util.List<com.google.firebase.rules.runtime.v1.ServiceRule> getServiceRulesList() {
            // Returns a read-only view of the plain list, or the field builder's list once that
            // exists.
            if (serviceRulesBuilder_ == null) {
                return java.util.Collections.unmodifiableList(serviceRules_);
            } else {
                return serviceRulesBuilder_.getMessageList();
            }
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        @Override
        public int getServiceRulesCount() {
            if (serviceRulesBuilder_ == null) {
                return serviceRules_.size();
            } else {
                return serviceRulesBuilder_.getCount();
            }
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        @Override
        public com.google.firebase.rules.runtime.v1.ServiceRule getServiceRules(int index) {
            if (serviceRulesBuilder_ == null) {
                return serviceRules_.get(index);
            } else {
                return serviceRulesBuilder_.getMessage(index);
            }
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public Builder setServiceRules(
                int index, com.google.firebase.rules.runtime.v1.ServiceRule value) {
            // Rejects null on the plain-list path and replaces the element at an existing index.
            if (serviceRulesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureServiceRulesIsMutable();
                serviceRules_.set(index, value);
                onChanged();
            } else {
                serviceRulesBuilder_.setMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public Builder setServiceRules(
                int index, com.google.firebase.rules.runtime.v1.ServiceRule.Builder builderForValue) {
            // Builds the given builder immediately, so the stored ServiceRule does not follow
            // later edits to it.
            if (serviceRulesBuilder_ == null) {
                ensureServiceRulesIsMutable();
                serviceRules_.set(index, builderForValue.build());
                onChanged();
            } else {
                serviceRulesBuilder_.setMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public Builder addServiceRules(com.google.firebase.rules.runtime.v1.ServiceRule value) {
            // Appends a ServiceRule, copying a shared list first.
            if (serviceRulesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureServiceRulesIsMutable();
                serviceRules_.add(value);
                onChanged();
            } else {
                serviceRulesBuilder_.addMessage(value);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public Builder addServiceRules(
                int index, com.google.firebase.rules.runtime.v1.ServiceRule value) {
            // Inserts at index and shifts later elements right.
            if (serviceRulesBuilder_ == null) {
                if (value == null) {
                    throw new NullPointerException();
                }
                ensureServiceRulesIsMutable();
                serviceRules_.add(index, value);
                onChanged();
            } else {
                serviceRulesBuilder_.addMessage(index, value);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public Builder addServiceRules(
                com.google.firebase.rules.runtime.v1.ServiceRule.Builder builderForValue) {
            if (serviceRulesBuilder_ == null) {
                ensureServiceRulesIsMutable();
                serviceRules_.add(builderForValue.build());
                onChanged();
            } else {
                serviceRulesBuilder_.addMessage(builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public Builder addServiceRules(
                int index, com.google.firebase.rules.runtime.v1.ServiceRule.Builder builderForValue) {
            if (serviceRulesBuilder_ == null) {
                ensureServiceRulesIsMutable();
                serviceRules_.add(index, builderForValue.build());
                onChanged();
            } else {
                serviceRulesBuilder_.addMessage(index, builderForValue.build());
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public Builder addAllServiceRules(
                Iterable<? extends com.google.firebase.rules.runtime.v1.ServiceRule> values) {
            // Adds all elements in bulk after ensuring this builder owns the list.
            if (serviceRulesBuilder_ == null) {
                ensureServiceRulesIsMutable();
                AbstractMessageLite.Builder.addAll(
                        values, serviceRules_);
                onChanged();
            } else {
                serviceRulesBuilder_.addAllMessages(values);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public Builder clearServiceRules() {
            // Swaps in the shared empty list and clears bit 0x4, so the next add starts a new
            // ArrayList.
            if (serviceRulesBuilder_ == null) {
                serviceRules_ = java.util.Collections.emptyList();
                bitField0_ = (bitField0_ & ~0x00000004);
                onChanged();
            } else {
                serviceRulesBuilder_.clear();
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public Builder removeServiceRules(int index) {
            // Removes by index, copying a list this builder does not own first.
            if (serviceRulesBuilder_ == null) {
                ensureServiceRulesIsMutable();
                serviceRules_.remove(index);
                onChanged();
            } else {
                serviceRulesBuilder_.remove(index);
            }
            return this;
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public com.google.firebase.rules.runtime.v1.ServiceRule.Builder getServiceRulesBuilder(
                int index) {
            // Returns the element's builder and leaves the field in field-builder mode.
            return getServiceRulesFieldBuilder().getBuilder(index);
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        @Override
        public com.google.firebase.rules.runtime.v1.ServiceRuleOrBuilder getServiceRulesOrBuilder(
                int index) {
            if (serviceRulesBuilder_ == null) {
                return serviceRules_.get(index);  } else {
                return serviceRulesBuilder_.getMessageOrBuilder(index);
            }
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        @Override
        public java.util.List<? extends com.google.firebase.rules.runtime.v1.ServiceRuleOrBuilder>
        getServiceRulesOrBuilderList() {
            if (serviceRulesBuilder_ != null) {
                return serviceRulesBuilder_.getMessageOrBuilderList();
            } else {
                return java.util.Collections.unmodifiableList(serviceRules_);
            }
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public com.google.firebase.rules.runtime.v1.ServiceRule.Builder addServiceRulesBuilder() {
            // Appends a default ServiceRule and returns its builder.
            return getServiceRulesFieldBuilder().addBuilder(
                    com.google.firebase.rules.runtime.v1.ServiceRule.getDefaultInstance());
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public com.google.firebase.rules.runtime.v1.ServiceRule.Builder addServiceRulesBuilder(
                int index) {
            return getServiceRulesFieldBuilder().addBuilder(
                    index, com.google.firebase.rules.runtime.v1.ServiceRule.getDefaultInstance());
        }
        /**
         * <code>repeated .firebase.rules.runtime.v1.ServiceRule service_rules = 3;</code>
         */
        public java.util.List<com.google.firebase.rules.runtime.v1.ServiceRule.Builder>
        getServiceRulesBuilderList() {
            return getServiceRulesFieldBuilder().getBuilderList();
        }
        private com.google.protobuf.RepeatedFieldBuilder<
                com.google.firebase.rules.runtime.v1.ServiceRule, com.google.firebase.rules.runtime.v1.ServiceRule.Builder, com.google.firebase.rules.runtime.v1.ServiceRuleOrBuilder>
        getServiceRulesFieldBuilder() {
            // Lazily creates the field builder from the current list with ownership bit 0x4, and
            // then sets the plain list to null.
            if (serviceRulesBuilder_ == null) {
                serviceRulesBuilder_ = new com.google.protobuf.RepeatedFieldBuilder<
                        com.google.firebase.rules.runtime.v1.ServiceRule, com.google.firebase.rules.runtime.v1.ServiceRule.Builder, com.google.firebase.rules.runtime.v1.ServiceRuleOrBuilder>(
                        serviceRules_,
                        ((bitField0_ & 0x00000004) != 0),
                        getParentForChildren(),
                        isClean());
                serviceRules_ = null;
            }
            return serviceRulesBuilder_;
        }

        /**
         * Starts as the empty ByteString, the same value the default instance reports.
         */
        private com.google.protobuf.ByteString fingerprint_ = com.google.protobuf.ByteString.EMPTY;
        /**
         * <code>bytes fingerprint = 4;</code>
         * @return The fingerprint.
         */
        @Override
        public com.google.protobuf.ByteString getFingerprint() {
            return fingerprint_;
        }
        /**
         * <code>bytes fingerprint = 4;</code>
         * @param value The fingerprint to set.
         * @return This builder for chaining.
         */
        public Builder setFingerprint(com.google.protobuf.ByteString value) {
            // Refuses null; an empty ByteString is accepted and, like the default, is not written.
            if (value == null) { throw new NullPointerException(); }

            fingerprint_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>bytes fingerprint = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearFingerprint() {

            // Resets to the default instance's value, the empty ByteString.
            fingerprint_ = getDefaultInstance().getFingerprint();
            onChanged();
            return this;
        }

        /**
         * Holds the raw wire number, so values outside the Version constants can be kept.
         */
        private int version_ = 0;
        /**
         * <code>.firebase.rules.runtime.v1.RulesetAst.Version version = 5;</code>
         * @return The enum numeric value on the wire for version.
         */
        @Override public int getVersionValue() {
            return version_;
        }
        /**
         * <code>.firebase.rules.runtime.v1.RulesetAst.Version version = 5;</code>
         * @param value The enum numeric value on the wire for version to set.
         * @return This builder for chaining.
         */
        public Builder setVersionValue(int value) {

            // Accepts any int without checking it; 9 would be stored, serialized and reported back
            // as UNRECOGNIZED by getVersion.
            version_ = value;
            onChanged();
            return this;
        }
        /**
         * <code>.firebase.rules.runtime.v1.RulesetAst.Version version = 5;</code>
         * @return The version.
         */
        @Override
        public Version getVersion() {
            // Maps the raw number the same way as the message does, so unknown numbers read as
            // UNRECOGNIZED.
            Version result = Version.forNumber(version_);
            return result == null ? Version.UNRECOGNIZED : result;
        }
        /**
         * <code>.firebase.rules.runtime.v1.RulesetAst.Version version = 5;</code>
         * @param value The version to set.
         * @return This builder for chaining.
         */
        public Builder setVersion(Version value) {
            // Refuses null. UNRECOGNIZED makes getNumber throw IllegalArgumentException because it
            // has no wire number; in either case version_ is left unchanged.
            if (value == null) {
                throw new NullPointerException();
            }

            version_ = value.getNumber();
            onChanged();
            return this;
        }
        /**
         * <code>.firebase.rules.runtime.v1.RulesetAst.Version version = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearVersion() {

            // 0 is VERSION_UNSPECIFIED, which writeTo omits.
            version_ = 0;
            onChanged();
            return this;
        }
        @Override
        public final Builder setUnknownFields(
                final com.google.protobuf.UnknownFieldSet unknownFields) {
            // Returns the superclass result typed as Builder so that calls can chain.
            return super.setUnknownFields(unknownFields);
        }
    }

    // @@protoc_insertion_point(class_scope:firebase.rules.runtime.v1.RulesetAst)
    private static final RulesetAst DEFAULT_INSTANCE;
    static {
        // Created once when the class loads; newBuilder, toBuilder and mergeFrom's early return
        // compare against this exact instance by identity.
        DEFAULT_INSTANCE = new RulesetAst();
    }

    public static RulesetAst getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Each parse creates a new RulesetAst through the stream constructor; on failure, the partial
     * result comes back attached to the exception.
     */
    private static final Parser<RulesetAst>
            PARSER = new com.google.protobuf.AbstractParser<RulesetAst>() {
        @Override
        public RulesetAst parsePartialFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return new RulesetAst(input, extensionRegistry);
        }
    };

    public static Parser<RulesetAst> parser() {
        // Returns the single shared parser, which element parsers of enclosing messages can use to
        // read RulesetAst values.
        return PARSER;
    }

    @Override
    public Parser<RulesetAst> getParserForType() {
        return PARSER;
    }

    @Override
    public RulesetAst getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
