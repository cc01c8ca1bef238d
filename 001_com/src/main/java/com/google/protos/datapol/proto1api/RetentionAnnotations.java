/*
 * Defines a protocol message with two optional fields: an int32 retention value with field number
 * 1 and a string context with field number 2. A presence bitmask records which fields are set.
 * Setters, mergeFrom and merge turn bits on, and equals, hashCode, the size methods and outputTo
 * only consider fields whose bit is on. Parsing reads wire tags back into the fields, and tags it
 * does not recognize are kept in an UninterpretedTags store so they are written out again. A
 * shared immutable default instance backs getDefaultInstance and the parser, and it rejects every
 * mutation except the clears.
 */
package com.google.protos.datapol.proto1api;

import com.google.io.protocol.Proto2ParserAdapter;
import com.google.io.protocol.Protocol;
import com.google.io.protocol.ProtocolMessage;
import com.google.io.protocol.ProtocolSink;
import com.google.io.protocol.ProtocolSource;
import com.google.io.protocol.ProtocolSupport;
import com.google.io.protocol.ProtocolType;
import com.google.io.protocol.UninterpretedTags;
import com.google.protobuf.Descriptors;
import com.google.protobuf.Internal;
import com.google.protobuf.Parser;

import java.util.Arrays;

/**
 * Holder for the message class only; the private constructor keeps it from being instantiated.
 */
public final class RetentionAnnotations {

    private RetentionAnnotations() {
    }


    /**
     * Mutable message; the nested immutable default instance overrides the mutators to block
     * changes.
     */
    public static class RetentionSpec extends ProtocolMessage<RetentionSpec> {
        private static final long serialVersionUID = 1L;
        /**
         * Bit 1 marks desired_retention as set and bit 2 marks context as set; no other bits are
         * used.
         */
        private int presenceBits;
        private int desired_retention_;
        /**
         * Single byte '*', used as the context value whenever the field is unset.
         */
        private static final byte[] context_DEFAULT_ = new byte[] { '*' };
        /**
         * Declared Object so it may hold a String or a byte[]; getContext accepts both, but
         * getContextAsBytes casts straight to byte[].
         */
        private volatile Object context_ = context_DEFAULT_;

        /**
         * Returns 0 both before any set and after clearDesiredRetention, so use
         * hasDesiredRetention to tell an explicit 0 from unset.
         */
        public final int getDesiredRetention() {
            return desired_retention_;
        }

        public final boolean hasDesiredRetention() {
            return (presenceBits & 1) != 0;
        }

        public RetentionSpec clearDesiredRetention() {
            presenceBits &= ~1;
            this.desired_retention_ = 0;
            return this;
        }

        public RetentionSpec setDesiredRetention(int x) {
            presenceBits |= 1;
            this.desired_retention_ = x;
            return this;
        }

        public final byte[] getContextAsBytes() {
            return (byte[])context_;
        }

        public final boolean hasContext() {
            return (presenceBits & 2) != 0;
        }

        public RetentionSpec clearContext() {
            presenceBits &= ~2;
            // A clone is stored so a caller writing into the getContextAsBytes result cannot
            // change the shared default array.
            this.context_ = context_DEFAULT_.clone();
            return this;
        }

        /**
         * The array is kept as given rather than copied, so later writes to x show through this
         * message.
         */
        public RetentionSpec setContextAsBytes(byte[] x) {
            presenceBits |= 2;
            context_ = x;
            return this;
        }

        /**
         * Decodes UTF-8 on every call without caching the String, so repeated calls allocate each
         * time.
         */
        public final String getContext() {
            Object raw = context_;
            if (raw instanceof String) {
                return (String)raw;
            }
            byte[] bytes = (byte[])raw;
            String str = ProtocolSupport.toStringUtf8(bytes);

            return str;
        }

        /**
         * Null is rejected before the presence bit is touched, so a failed call leaves the message
         * unchanged; the text is stored as UTF-8 bytes straight away.
         */
        public RetentionSpec setContext(String v) {
            if (v == null) {
                throw new NullPointerException();
            }
            presenceBits |= 2;
            context_ = ProtocolSupport.toBytesUtf8(v);

            return this;
        }

        @Override
        public RetentionSpec mergeFrom(RetentionSpec that) {
            assert that != this;
            int bits = presenceBits;
            int thatBits = that.presenceBits;

            if ((thatBits & 1) != 0) {
                bits |= 1;
                this.desired_retention_ = that.desired_retention_;
            }

            if ((thatBits & 2) != 0) {
                bits |= 2;
                this.context_ = that.context_;
            }

            if (that.uninterpreted != null) {
                getUninterpretedForWrite().putAll(that.uninterpreted);
            }

            presenceBits = bits;
            return this;
        }

        @Override
        public boolean equalsIgnoreUninterpreted(RetentionSpec that) {
            return equals(that, true);
        }

        @Override
        public boolean equals(RetentionSpec that) {
            return equals(that, false);
        }

        @Override
        public boolean equals(RetentionSpec that,
                boolean ignoreUninterpreted) {
            // Presence bits must match exactly, so a field explicitly set to 0 or "*" is not equal
            // to the same field left unset.
            if (that == null) {
                return false;
            }
            if (that == this) {
                return true;
            }
            int bits = presenceBits;
            int thatBits = that.presenceBits;
            if (bits != thatBits) {
                return false;
            }

            if ((bits & 1) != 0) {
                if (desired_retention_ != that.desired_retention_) {
                    return false;
                }
            }

            if ((bits & 2) != 0) {
                if (!ProtocolSupport.stringEquals(context_, that.context_)) {
                    return false;
                }
            }

            return ignoreUninterpreted || UninterpretedTags.equivalent(uninterpreted, that.uninterpreted);
        }

        @Override
        public boolean equals(Object that) {
            return that instanceof RetentionSpec && equals((RetentionSpec)that);
        }

        @Override
        public int hashCode() {
            // Each unset field contributes -113 in place of a value. With nothing set and no
            // unknown tags, the result is (-827155720*31 - 113)*31 - 113 under int overflow.
            int hash = -827155720;
            int bits = presenceBits;
            hash = hash * 31 + ((bits & 1) != 0 ? desired_retention_ : -113);
            hash = hash * 31 + ((bits & 2) != 0 ? ProtocolSupport.stringHashCode(context_) : -113);

            // A null store and an empty store hash the same, because an empty one adds nothing.
            if (uninterpreted != null && !uninterpreted.isEmpty()) {
                hash = hash * 31 + uninterpreted.hashCode();
            }

            return hash;
        }

        @Override
        public boolean isInitialized() {
            // There are no required fields, so any state counts as initialized.
            return true;
        }

        @Override
        public int encodingSize() {
            // Counts one tag byte per set field plus its payload. For example, desired_retention
            // of 300 adds 1 + 2 = 3, and context "ab" adds 1 plus the string's encoded size.
            int n = 0;
            final int bits = presenceBits;
            // A quick skip when neither field is set.
            if ((bits & 3) != 0) {
                if ((bits & 1) != 0) {
                    n += 1 + Protocol.varLongSize(desired_retention_);
                }

                if ((bits & 2) != 0) {
                    n += 1 + ProtocolSupport.stringEncodingSize(context_);
                }

            }

            return uninterpreted != null ? n + uninterpreted.encodingSize() : n;
        }

        @Override
        public int maxEncodingSize() {
            // An upper bound, not an exact size. The 11 covers the int field whether or not it is
            // set: one tag byte plus up to ten varint bytes. The context adds one tag byte plus up
            // to five length bytes plus its UTF-8 length.
            int n = 11;
            final int bits = presenceBits;
            if ((bits & 2) != 0) {
                n += 6 + ProtocolSupport.stringAsUtf8Bytes(context_).length;
            }

            return uninterpreted != null ? n + uninterpreted.maxEncodingSize() : n;
        }

        @Override
        protected RetentionSpec internalClear() {
            // Unlike the per-field clears, this also drops any unknown tags.
            presenceBits = 0;
            this.desired_retention_ = 0;
            this.context_ = context_DEFAULT_.clone();
            this.uninterpreted = null;

            return this;
        }

        @Override
        public RetentionSpec newInstance() {
            return new RetentionSpec();
        }

        @Override
        public ProtocolType getProtocolType() {
            return StaticHolder.protocolType;
        }

        /**
         * Nested holder, so the ProtocolType is built the first time getProtocolType runs rather
         * than when RetentionSpec loads.
         */
        private static final class StaticHolder {
            private static final ProtocolType protocolType = ProtocolType.newProtocolType(
                RetentionSpec.class, "", 
                new ProtocolType.FieldType(
                    "desired_retention", "desired_retention", 1, 0,
                    ProtocolType.FieldBaseType.INT32, ProtocolType.Presence.OPTIONAL),
                new ProtocolType.FieldType(
                    "context", "context", 2, 1,
                    ProtocolType.FieldBaseType.STRING, ProtocolType.Presence.OPTIONAL));
        }

        @Override
        protected ProtocolMessage.FieldAccessorTable internalGetFieldAccessorTable() {
            return FieldAccessorTableHolder.internal_field_accessor_table;
        }

        /**
         * Building this table reads StaticHolder.protocolType, so the first access here also
         * initializes StaticHolder.
         */
        private static class FieldAccessorTableHolder {
            private static final ProtocolMessage.FieldAccessorTable internal_field_accessor_table = new ProtocolMessage.FieldAccessorTable(
                    RetentionSpec.class,
                    StaticHolder.protocolType,
                    "com.google.protos.datapol.RetentionAnnotationsInternalDescriptors",
                    0);
        }

        public static Descriptors.Descriptor getDescriptor() {
            return FieldAccessorTableHolder.internal_field_accessor_table.getDescriptor();
        }

        @Override
        protected void outputTo(ProtocolSink output) {
            final int bits = presenceBits;

            if ((bits & 1) != 0) {
                output.putByte((byte) 8);

                output.putVarLong(desired_retention_);
            }

            if ((bits & 2) != 0) {
                output.putByte((byte) 18);
                output.putPrefixedData(ProtocolSupport.stringAsUtf8Bytes(context_));
            }

            if (uninterpreted != null) {
                uninterpreted.put(output);
            }
        }

        @Override
        public boolean merge(ProtocolSource input) {
            boolean result = true;

            int bits = presenceBits;
            int tag;

            while (input.hasRemaining()) {
                tag = input.getVarInt();

                switch (tag) {
                    case 0:
                        result = false;
                        break;
                    case 8:
                        desired_retention_ = input.getVarInt();
                        bits |= 1;
                        continue;
                    case 18:
                        context_ = input.getPrefixedData();
                        bits |= 2;
                        continue;
                    default:
                        getUninterpretedForWrite().putBytes(tag, input.getUninterpreted(tag));
                        continue;
                }

                break;
            }

            // Written after the loop, so fields read before a tag 0 stay marked as present even
            // though the result is false.
            presenceBits = bits;
            return result;
        }

        @Override
        public RetentionSpec getDefaultInstanceForType() {
            return IMMUTABLE_DEFAULT_INSTANCE;
        }

        public static final RetentionSpec getDefaultInstance() {
            return IMMUTABLE_DEFAULT_INSTANCE;
        }

        /**
         * Clearing an already-default field is a harmless no-op, so the clears return quietly.
         * Every setter and both merge methods go through unsupportedOperation.
         */
        public static final RetentionSpec IMMUTABLE_DEFAULT_INSTANCE = new RetentionSpec() {
            private static final long serialVersionUID = 1L;

            {
                // Runs as soon as the anonymous instance is constructed, before it is published
                // through the static field.
                super.makeImmutable();
            }

            @Override
            public RetentionSpec clearDesiredRetention() {
                return this;
            }

            @Override
            public RetentionSpec setDesiredRetention(int x) {
                ProtocolSupport.unsupportedOperation();
                return this;
            }

            @Override
            public RetentionSpec clearContext() {
                return this;
            }

            @Override
            public RetentionSpec setContextAsBytes(byte[] x) {
                ProtocolSupport.unsupportedOperation();
                return this;
            }

            @Override
            public RetentionSpec setContext(String v) {
                ProtocolSupport.unsupportedOperation();
                return this;
            }

            @Override
            public RetentionSpec mergeFrom(RetentionSpec that) {
                ProtocolSupport.unsupportedOperation();
                return this;
            }

            @Override
            public boolean merge(ProtocolSource input) {
                ProtocolSupport.unsupportedOperation();
                return false;
            }
        };

        @Override
        public Parser<RetentionSpec> getParserForType() {
            return PARSER;
        }

        public static Parser<RetentionSpec> parser() {
            return PARSER;
        }

        /**
         * Declared after IMMUTABLE_DEFAULT_INSTANCE, so getDefaultInstance is non-null when this
         * static initializer runs; moving this line above it would pass null.
         */
        private static final Parser<RetentionSpec> PARSER = new Proto2ParserAdapter<RetentionSpec>(getDefaultInstance());
        /**
         * These match the field numbers given to the ProtocolType and the indexes into text and
         * types.
         */
        public static final int kdesired_retention = 1;
        public static final int kcontext = 2;
        private UninterpretedTags uninterpreted;

        /**
         * Created lazily on first write, so messages without unknown tags keep the field null;
         * readers must handle null.
         */
        public UninterpretedTags getUninterpretedForWrite() {
            if (uninterpreted == null) {
                uninterpreted = new UninterpretedTags();
            }

            return uninterpreted;
        }

        @Override
        protected String internalGetImmutableClassName() {
            return "com.google.protos.datapol.RetentionAnnotations$RetentionSpec";
        }

        public static final String[] text;
        public static final int[] types;
        public static final String style = "";
        public static final String style_content_type = "";

        static {
            // Both tables are indexed by field number. Slot 0 is "ErrorCode", and slots 1 and 2
            // are the two fields. The fill with 6 is overwritten for all three slots.
            int index = 3;
            text = new String[index];
            text[0] = "ErrorCode";
            text[1] = "desired_retention";
            text[2] = "context";
            types = new int[index];
            Arrays.fill(types, 6);
            types[0] = 0;
            types[1] = 0;
            types[2] = 2;
        }
    }


}
