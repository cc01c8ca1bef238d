package com.google.api;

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
import com.google.protobuf.UninitializedMessageException;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

/**
 * <pre>
 * Defines the configuration for media download support.
 * </pre>
 *
 * Protobuf type {@code google.api.MediaDownload}
 *
 */
public final class MediaDownload extends
        GeneratedMessage implements
        // @@protoc_insertion_point(message_implements:google.api.MediaDownload)
        MediaDownloadOrBuilder {
private static final long serialVersionUID = 0L;
    // Use MediaDownload.newBuilder() to construct.
    private MediaDownload(GeneratedMessage.Builder<?> builder) {
        super(builder);
    }
    /**
     * The no-arg constructor sets both string fields to "" so a message with nothing set never
     * holds null, and the default instance reports empty strings rather than failing.
     */
    private MediaDownload() {
        downloadService_ = "";
        dropzone_ = "";
    }

    @Override
    @SuppressWarnings({"unused"})
    protected Object newInstance(
            UnusedPrivateParameter unused) {
        return new MediaDownload();
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
        return this.unknownFields;
    }
    private MediaDownload(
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
                // A tag is the field number shifted left by three bits, ORed with the wire type.
                // For example, field 2 as length-delimited (type 2) gives 2*8+2 = 18, and field 6
                // as varint gives 6*8+0 = 48.
                int tag = input.readTag();
                switch (tag) {
                    // readTag returns 0 only at the end of input, so the loop ends cleanly when
                    // the bytes run out.
                    case 0:
                        done = true;
                        break;
                    case 8: {

                        enabled_ = input.readBool();
                        break;
                    }
                    case 18: {
                        // The string is checked as UTF-8 while it is read, so invalid bytes in
                        // field 2 or 3 fail the whole parse instead of being stored.
                        String s = input.readStringRequireUtf8();

                        downloadService_ = s;
                        break;
                    }
                    case 26: {
                        String s = input.readStringRequireUtf8();

                        dropzone_ = s;
                        break;
                    }
                    case 32: {

                        completeNotification_ = input.readBool();
                        break;
                    }
                    case 40: {

                        useDirectDownload_ = input.readBool();
                        break;
                    }
                    case 48: {

                        // The int64 is taken as read, with no range check. Negative values and
                        // zero are kept, and zero is the same as unset.
                        maxDirectDownloadSize_ = input.readInt64();
                        break;
                    }
                    case 56: {

                        servePartialContentOnFullRangeRequest_ = input.readBool();
                        break;
                    }
                    // Any other tag, including a known field number sent with the wrong wire type,
                    // is kept in unknownFields so re-serializing preserves it. If
                    // parseUnknownField returns false, it has read an end-group tag, and parsing
                    // stops there.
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
            this.unknownFields = unknownFields.build();
            makeExtensionsImmutable();
        }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
        return MediaProto.internal_static_google_api_MediaDownload_descriptor;
    }

    @Override
    protected FieldAccessorTable
        internalGetFieldAccessorTable() {
        return MediaProto.internal_static_google_api_MediaDownload_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                    MediaDownload.class, MediaDownload.Builder.class);
    }

    public static final int ENABLED_FIELD_NUMBER = 1;
    private boolean enabled_;
    /**
     * <pre>
     * Download media content.
     * </pre>
     *
     * <code>bool enabled = 1;</code>
     * @return The enabled.
     */
    @Override
    public boolean getEnabled() {
        return enabled_;
    }

    public static final int DOWNLOAD_SERVICE_FIELD_NUMBER = 2;
    /**
     * This holds either a String or a ByteString. Each getter converts on first use and caches the
     * result back into the field. The field is volatile so another thread sees a fully formed
     * object, never a half-written one.
     */
    private volatile Object downloadService_;
    /**
     * <pre>
     * Name of the service to use for downloading the media content.
     * </pre>
     *
     * <code>string download_service = 2;</code>
     * @return The downloadService.
     */
    @Override
    public String getDownloadService() {
        Object ref = downloadService_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                (ByteString) ref;
            String s = bs.toStringUtf8();
            // Caching the decoded String means later calls skip UTF-8 decoding. The bytes were
            // already checked as UTF-8 when parsed or set, so decoding does not lose data.
            downloadService_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Name of the service to use for downloading the media content.
     * </pre>
     *
     * <code>string download_service = 2;</code>
     * @return The bytes for downloadService.
     */
    @Override
    public ByteString
        getDownloadServiceBytes() {
        Object ref = downloadService_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8(
                    (String) ref);
            // The field now holds bytes, so serialization can write them without encoding again. A
            // later getDownloadService call swaps it back to a String.
            downloadService_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int DROPZONE_FIELD_NUMBER = 3;
    private volatile Object dropzone_;
    /**
     * <pre>
     * Name of the dropzone label to use for downloading the media content.
     * </pre>
     *
     * <code>string dropzone = 3;</code>
     * @return The dropzone.
     */
    @Override
    public String getDropzone() {
        Object ref = dropzone_;
        if (ref instanceof String) {
            return (String) ref;
        } else {
            ByteString bs =
                (ByteString) ref;
            String s = bs.toStringUtf8();
            dropzone_ = s;
            return s;
        }
    }
    /**
     * <pre>
     * Name of the dropzone label to use for downloading the media content.
     * </pre>
     *
     * <code>string dropzone = 3;</code>
     * @return The bytes for dropzone.
     */
    @Override
    public ByteString
        getDropzoneBytes() {
        Object ref = dropzone_;
        if (ref instanceof String) {
            ByteString b =
                ByteString.copyFromUtf8(
                    (String) ref);
            dropzone_ = b;
            return b;
        } else {
            return (ByteString) ref;
        }
    }

    public static final int COMPLETE_NOTIFICATION_FIELD_NUMBER = 4;
    private boolean completeNotification_;
    /**
     * <pre>
     * Whether to receive a notification after download is completed.
     * </pre>
     *
     * <code>bool complete_notification = 4;</code>
     * @return The completeNotification.
     */
    @Override
    public boolean getCompleteNotification() {
        return completeNotification_;
    }

    public static final int USE_DIRECT_DOWNLOAD_FIELD_NUMBER = 5;
    private boolean useDirectDownload_;
    /**
     * <pre>
     * Whether to use DirectDownload to download the media content.
     * </pre>
     *
     * <code>bool use_direct_download = 5;</code>
     * @return The useDirectDownload.
     */
    @Override
    public boolean getUseDirectDownload() {
        return useDirectDownload_;
    }

    public static final int MAX_DIRECT_DOWNLOAD_SIZE_FIELD_NUMBER = 6;
    private long maxDirectDownloadSize_;
    /**
     * <pre>
     * Maximum size of the media to download using DirectDownload.
     * </pre>
     *
     * <code>int64 max_direct_download_size = 6;</code>
     * @return The maxDirectDownloadSize.
     */
    @Override
    public long getMaxDirectDownloadSize() {
        return maxDirectDownloadSize_;
    }

    public static final int SERVE_PARTIAL_CONTENT_ON_FULL_RANGE_REQUEST_FIELD_NUMBER = 7;
    private boolean servePartialContentOnFullRangeRequest_;
    /**
     * <pre>
     * Serve media contents using partial content response status (206). Defaults to false.
     * </pre>
     *
     * <code>bool serve_partial_content_on_full_range_request = 7;</code>
     * @return The servePartialContentOnFullRangeRequest.
     */
    @Override
    public boolean getServePartialContentOnFullRangeRequest() {
        return servePartialContentOnFullRangeRequest_;
    }

    /**
     * This caches the result: -1 means not yet computed, 1 means initialized, 0 means not. This
     * message has no required fields, so the answer is always true.
     */
    private byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
        byte isInitialized = memoizedIsInitialized;
        if (isInitialized == 1) return true;
        if (isInitialized == 0) return false;

        memoizedIsInitialized = 1;
        return true;
    }


    /**
     * Fields are written in field-number order, and any field equal to its default (false, "", or
     * 0) is skipped. That keeps the output equal to what getSerializedSize counts.
     */
    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
        if (enabled_) {
            output.writeBool(1, enabled_);
        }
        if (!isStringEmpty(downloadService_)) {
            GeneratedMessage.writeString(output, 2, downloadService_);
        }
        if (!isStringEmpty(dropzone_)) {
            GeneratedMessage.writeString(output, 3, dropzone_);
        }
        if (completeNotification_) {
            output.writeBool(4, completeNotification_);
        }
        if (useDirectDownload_) {
            output.writeBool(5, useDirectDownload_);
        }
        if (maxDirectDownloadSize_ != 0L) {
            output.writeInt64(6, maxDirectDownloadSize_);
        }
        if (servePartialContentOnFullRangeRequest_) {
            output.writeBool(7, servePartialContentOnFullRangeRequest_);
        }
        // Unknown fields go last, after the known ones, and keep the bytes they were parsed with.
        unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
        // The size is computed once and cached in memoizedSize. This works because a built message
        // never changes after construction.
        int size = memoizedSize;
        if (size != -1) return size;

        // Each check here must match the matching condition in writeTo exactly. If they drift
        // apart, the declared length will no longer match the bytes written.
        size = 0;
        if (enabled_) {
            size += CodedOutputStream
                .computeBoolSize(1, enabled_);
        }
        if (!isStringEmpty(downloadService_)) {
            size += GeneratedMessage.computeStringSize(2, downloadService_);
        }
        if (!isStringEmpty(dropzone_)) {
            size += GeneratedMessage.computeStringSize(3, dropzone_);
        }
        if (completeNotification_) {
            size += CodedOutputStream
                .computeBoolSize(4, completeNotification_);
        }
        if (useDirectDownload_) {
            size += CodedOutputStream
                .computeBoolSize(5, useDirectDownload_);
        }
        if (maxDirectDownloadSize_ != 0L) {
            size += CodedOutputStream
                .computeInt64Size(6, maxDirectDownloadSize_);
        }
        if (servePartialContentOnFullRangeRequest_) {
            size += CodedOutputStream
                .computeBoolSize(7, servePartialContentOnFullRangeRequest_);
        }
        size += unknownFields.getSerializedSize();
        memoizedSize = size;
        return size;
    }

    @Override
    public boolean equals(final Object obj) {
        if (obj == this) {
            return true;
        }
        // When the other object is not a MediaDownload, the check falls back to the base class
        // instead of returning false right away.
        if (!(obj instanceof MediaDownload)) {
            return super.equals(obj);
        }
        MediaDownload other = (MediaDownload) obj;

        if (getEnabled()
            != other.getEnabled()) return false;
        if (!getDownloadService()
            .equals(other.getDownloadService())) return false;
        if (!getDropzone()
            .equals(other.getDropzone())) return false;
        if (getCompleteNotification()
            != other.getCompleteNotification()) return false;
        if (getUseDirectDownload()
            != other.getUseDirectDownload()) return false;
        if (getMaxDirectDownloadSize()
            != other.getMaxDirectDownloadSize()) return false;
        if (getServePartialContentOnFullRangeRequest()
            != other.getServePartialContentOnFullRangeRequest()) return false;
        // Two messages with equal known fields but different unknown fields are not equal.
        if (!unknownFields.equals(other.unknownFields)) return false;
        return true;
    }

    @Override
    public int hashCode() {
        // A hash of 0 is treated as "not computed". If a message really hashes to 0, it is
        // recomputed on every call, but the answer stays correct.
        if (memoizedHashCode != 0) {
            return memoizedHashCode;
        }
        // For each field, the field number is mixed in before its value. That way, the same value
        // in different fields gives a different hash. Including the descriptor hash keeps
        // otherwise identical messages of different types apart.
        int hash = 41;
        hash = (19 * hash) + getDescriptor().hashCode();
        hash = (37 * hash) + ENABLED_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getEnabled());
        hash = (37 * hash) + DOWNLOAD_SERVICE_FIELD_NUMBER;
        hash = (53 * hash) + getDownloadService().hashCode();
        hash = (37 * hash) + DROPZONE_FIELD_NUMBER;
        hash = (53 * hash) + getDropzone().hashCode();
        hash = (37 * hash) + COMPLETE_NOTIFICATION_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getCompleteNotification());
        hash = (37 * hash) + USE_DIRECT_DOWNLOAD_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getUseDirectDownload());
        hash = (37 * hash) + MAX_DIRECT_DOWNLOAD_SIZE_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashLong(
            getMaxDirectDownloadSize());
        hash = (37 * hash) + SERVE_PARTIAL_CONTENT_ON_FULL_RANGE_REQUEST_FIELD_NUMBER;
        hash = (53 * hash) + Internal.hashBoolean(
            getServePartialContentOnFullRangeRequest());
        hash = (29 * hash) + unknownFields.hashCode();
        memoizedHashCode = hash;
        return hash;
    }


    public static MediaDownload parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static MediaDownload parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MediaDownload parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static MediaDownload parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MediaDownload parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data);
    }
    public static MediaDownload parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return PARSER.parseFrom(data, extensionRegistry);
    }
    public static MediaDownload parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input);
    }
    public static MediaDownload parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static MediaDownload parseDelimitedFrom(InputStream input)
            throws IOException {
        return GeneratedMessage
            .parseDelimitedWithIOException(PARSER, input);
    }
    public static MediaDownload parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
            .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static MediaDownload parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input);
    }
    public static MediaDownload parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessage
            .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
        // newBuilder() goes through the default instance, so every new builder starts from default
        // field values.
        return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(MediaDownload prototype) {
        return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
        // Merging the default instance would change nothing, so a plain new Builder is used for it
        // and the merge is skipped.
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
     * <pre>
     * Defines the configuration for media download support.
     * </pre>
     *
     * Protobuf type {@code google.api.MediaDownload}
     */
    public static final class Builder extends
            GeneratedMessage.Builder<Builder> implements
            // @@protoc_insertion_point(builder_implements:google.api.MediaDownload)
            MediaDownloadOrBuilder {
        public static final Descriptors.Descriptor
            getDescriptor() {
            return MediaProto.internal_static_google_api_MediaDownload_descriptor;
        }

        @Override
        protected FieldAccessorTable
            internalGetFieldAccessorTable() {
            return MediaProto.internal_static_google_api_MediaDownload_fieldAccessorTable
                .ensureFieldAccessorsInitialized(
                        MediaDownload.class, MediaDownload.Builder.class);
        }


        // Construct using com.google.api.MediaDownload.newBuilder()
        private Builder() {

            maybeForceBuilderInitialization();
        }

        private Builder(
                BuilderParent parent) {
            super(parent);

            maybeForceBuilderInitialization();
        }
        private void maybeForceBuilderInitialization() {
            if (GeneratedMessage
                    .alwaysUseFieldBuilders) {
            }
        }
        @Override
        public Builder clear() {
            super.clear();
            enabled_ = false;

            downloadService_ = "";

            dropzone_ = "";

            completeNotification_ = false;

            useDirectDownload_ = false;

            maxDirectDownloadSize_ = 0L;

            servePartialContentOnFullRangeRequest_ = false;

            return this;
        }

        @Override
        public Descriptors.Descriptor
            getDescriptorForType() {
            return MediaProto.internal_static_google_api_MediaDownload_descriptor;
        }

        @Override
        public MediaDownload getDefaultInstanceForType() {
            return MediaDownload.getDefaultInstance();
        }

        @Override
        public MediaDownload build() {
            // Since isInitialized always returns true, build() and buildPartial() give the same
            // result. The check is kept so the contract is the same as for other messages.
            MediaDownload result = buildPartial();
            if (!result.isInitialized()) {
                throw newUninitializedMessageException(result);
            }
            return result;
        }

        @Override
        public MediaDownload buildPartial() {
            // The builder's field values are copied into the message. A builder reused after this
            // does not change the message it already produced.
            MediaDownload result = new MediaDownload(this);
            result.enabled_ = enabled_;
            result.downloadService_ = downloadService_;
            result.dropzone_ = dropzone_;
            result.completeNotification_ = completeNotification_;
            result.useDirectDownload_ = useDirectDownload_;
            result.maxDirectDownloadSize_ = maxDirectDownloadSize_;
            result.servePartialContentOnFullRangeRequest_ = servePartialContentOnFullRangeRequest_;
            onBuilt();
            return result;
        }

        @Override
        public Builder mergeFrom(Message other) {
            // A MediaDownload takes the typed, field-by-field path below. Any other Message goes
            // through reflection in the base class.
            if (other instanceof MediaDownload) {
                return mergeFrom((MediaDownload)other);
            } else {
                super.mergeFrom(other);
                return this;
            }
        }

        public Builder mergeFrom(MediaDownload other) {
            // The identity check skips the common no-op merge of the default instance.
            if (other == MediaDownload.getDefaultInstance()) return this;
            // Proto3 merge rules apply: only fields that differ from their defaults in other
            // overwrite this builder. A false, "", or 0 in other leaves the current value alone,
            // so a merge can never reset a field to its default.
            if (other.getEnabled() != false) {
                setEnabled(other.getEnabled());
            }
            if (!other.getDownloadService().isEmpty()) {
                // The raw field is copied, whether it holds a String or a ByteString, so a string
                // that has not been decoded yet is not decoded here.
                downloadService_ = other.downloadService_;
                onChanged();
            }
            if (!other.getDropzone().isEmpty()) {
                dropzone_ = other.dropzone_;
                onChanged();
            }
            if (other.getCompleteNotification() != false) {
                setCompleteNotification(other.getCompleteNotification());
            }
            if (other.getUseDirectDownload() != false) {
                setUseDirectDownload(other.getUseDirectDownload());
            }
            if (other.getMaxDirectDownloadSize() != 0L) {
                setMaxDirectDownloadSize(other.getMaxDirectDownloadSize());
            }
            if (other.getServePartialContentOnFullRangeRequest() != false) {
                setServePartialContentOnFullRangeRequest(other.getServePartialContentOnFullRangeRequest());
            }
            // Unknown fields are merged in, not replaced, so fields collected from both sides are
            // kept.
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
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            MediaDownload parsedMessage = null;
            try {
                // Parsing goes into a new message first, and that message is then merged into this
                // builder. That way, an input that fails partway still contributes the fields it
                // read before the error.
                parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
            } catch (InvalidProtocolBufferException e) {
                parsedMessage = (MediaDownload) e.getUnfinishedMessage();
                // The original IOException is unwrapped so callers see the real I/O cause. The
                // finally block still merges the partial message before the exception leaves.
                throw e.unwrapIOException();
            } finally {
                if (parsedMessage != null) {
                    mergeFrom(parsedMessage);
                }
            }
            return this;
        }

        private boolean enabled_ ;
        /**
         * <pre>
         * Download media content.
         * </pre>
         *
         * <code>bool enabled = 1;</code>
         * @return The enabled.
         */
        @Override
        public boolean getEnabled() {
            return enabled_;
        }
        /**
         * <pre>
         * Download media content.
         * </pre>
         *
         * <code>bool enabled = 1;</code>
         * @param value The enabled to set.
         * @return This builder for chaining.
         */
        public Builder setEnabled(boolean value) {

            enabled_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Download media content.
         * </pre>
         *
         * <code>bool enabled = 1;</code>
         * @return This builder for chaining.
         */
        public Builder clearEnabled() {

            enabled_ = false;
            onChanged();
            return this;
        }

        private Object downloadService_ = "";
        /**
         * <pre>
         * Name of the service to use for downloading the media content.
         * </pre>
         *
         * <code>string download_service = 2;</code>
         * @return The downloadService.
         */
        @Override
        public String getDownloadService() {
            Object ref = downloadService_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                downloadService_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * Name of the service to use for downloading the media content.
         * </pre>
         *
         * <code>string download_service = 2;</code>
         * @return The bytes for downloadService.
         */
        @Override
        public ByteString
            getDownloadServiceBytes() {
            Object ref = downloadService_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8(
                        (String) ref);
                downloadService_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * Name of the service to use for downloading the media content.
         * </pre>
         *
         * <code>string download_service = 2;</code>
         * @param value The downloadService to set.
         * @return This builder for chaining.
         */
        public Builder setDownloadService(
            String value) {
            // Null is rejected because an unset string is represented by "" and never by null.
            if (value == null) { throw new NullPointerException(); }
            downloadService_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Name of the service to use for downloading the media content.
         * </pre>
         *
         * <code>string download_service = 2;</code>
         * @return This builder for chaining.
         */
        public Builder clearDownloadService() {

            // This resets the field to the default instance's value, which is "".
            downloadService_ = getDefaultInstance().getDownloadService();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Name of the service to use for downloading the media content.
         * </pre>
         *
         * <code>string download_service = 2;</code>
         * @param value The bytes for downloadService to set.
         * @return This builder for chaining.
         */
        public Builder setDownloadServiceBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            // The bytes are checked as UTF-8 when set, so getDownloadService can decode later
            // without hitting invalid data.
            checkByteStringIsUtf8(value);
            downloadService_ = value;
            onChanged();
            return this;
        }

        private Object dropzone_ = "";
        /**
         * <pre>
         * Name of the dropzone label to use for downloading the media content.
         * </pre>
         *
         * <code>string dropzone = 3;</code>
         * @return The dropzone.
         */
        @Override
        public String getDropzone() {
            Object ref = dropzone_;
            if (!(ref instanceof String)) {
                ByteString bs = (ByteString) ref;
                String s = bs.toStringUtf8();
                dropzone_ = s;
                return s;
            } else {
                return (String) ref;
            }
        }
        /**
         * <pre>
         * Name of the dropzone label to use for downloading the media content.
         * </pre>
         *
         * <code>string dropzone = 3;</code>
         * @return The bytes for dropzone.
         */
        @Override
        public ByteString
            getDropzoneBytes() {
            Object ref = dropzone_;
            if (ref instanceof String) {
                ByteString b =
                    ByteString.copyFromUtf8(
                        (String) ref);
                dropzone_ = b;
                return b;
            } else {
                return (ByteString) ref;
            }
        }
        /**
         * <pre>
         * Name of the dropzone label to use for downloading the media content.
         * </pre>
         *
         * <code>string dropzone = 3;</code>
         * @param value The dropzone to set.
         * @return This builder for chaining.
         */
        public Builder setDropzone(
            String value) {
            if (value == null) { throw new NullPointerException(); }
            dropzone_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Name of the dropzone label to use for downloading the media content.
         * </pre>
         *
         * <code>string dropzone = 3;</code>
         * @return This builder for chaining.
         */
        public Builder clearDropzone() {

            dropzone_ = getDefaultInstance().getDropzone();
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Name of the dropzone label to use for downloading the media content.
         * </pre>
         *
         * <code>string dropzone = 3;</code>
         * @param value The bytes for dropzone to set.
         * @return This builder for chaining.
         */
        public Builder setDropzoneBytes(
                ByteString value) {
            if (value == null) { throw new NullPointerException(); }
            checkByteStringIsUtf8(value);
            dropzone_ = value;
            onChanged();
            return this;
        }

        private boolean completeNotification_ ;
        /**
         * <pre>
         * Whether to receive a notification after download is completed.
         * </pre>
         *
         * <code>bool complete_notification = 4;</code>
         * @return The completeNotification.
         */
        @Override
        public boolean getCompleteNotification() {
            return completeNotification_;
        }
        /**
         * <pre>
         * Whether to receive a notification after download is completed.
         * </pre>
         *
         * <code>bool complete_notification = 4;</code>
         * @param value The completeNotification to set.
         * @return This builder for chaining.
         */
        public Builder setCompleteNotification(boolean value) {

            completeNotification_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Whether to receive a notification after download is completed.
         * </pre>
         *
         * <code>bool complete_notification = 4;</code>
         * @return This builder for chaining.
         */
        public Builder clearCompleteNotification() {

            completeNotification_ = false;
            onChanged();
            return this;
        }

        private boolean useDirectDownload_ ;
        /**
         * <pre>
         * Whether to use DirectDownload to download the media content.
         * </pre>
         *
         * <code>bool use_direct_download = 5;</code>
         * @return The useDirectDownload.
         */
        @Override
        public boolean getUseDirectDownload() {
            return useDirectDownload_;
        }
        /**
         * <pre>
         * Whether to use DirectDownload to download the media content.
         * </pre>
         *
         * <code>bool use_direct_download = 5;</code>
         * @param value The useDirectDownload to set.
         * @return This builder for chaining.
         */
        public Builder setUseDirectDownload(boolean value) {

            useDirectDownload_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Whether to use DirectDownload to download the media content.
         * </pre>
         *
         * <code>bool use_direct_download = 5;</code>
         * @return This builder for chaining.
         */
        public Builder clearUseDirectDownload() {

            useDirectDownload_ = false;
            onChanged();
            return this;
        }

        private long maxDirectDownloadSize_ ;
        /**
         * <pre>
         * Maximum size of the media to download using DirectDownload.
         * </pre>
         *
         * <code>int64 max_direct_download_size = 6;</code>
         * @return The maxDirectDownloadSize.
         */
        @Override
        public long getMaxDirectDownloadSize() {
            return maxDirectDownloadSize_;
        }
        /**
         * <pre>
         * Maximum size of the media to download using DirectDownload.
         * </pre>
         *
         * <code>int64 max_direct_download_size = 6;</code>
         * @param value The maxDirectDownloadSize to set.
         * @return This builder for chaining.
         */
        public Builder setMaxDirectDownloadSize(long value) {

            maxDirectDownloadSize_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Maximum size of the media to download using DirectDownload.
         * </pre>
         *
         * <code>int64 max_direct_download_size = 6;</code>
         * @return This builder for chaining.
         */
        public Builder clearMaxDirectDownloadSize() {

            maxDirectDownloadSize_ = 0L;
            onChanged();
            return this;
        }

        private boolean servePartialContentOnFullRangeRequest_ ;
        /**
         * <pre>
         * Serve media contents using partial content response status (206). Defaults to false.
         * </pre>
         *
         * <code>bool serve_partial_content_on_full_range_request = 7;</code>
         * @return The servePartialContentOnFullRangeRequest.
         */
        @Override
        public boolean getServePartialContentOnFullRangeRequest() {
            return servePartialContentOnFullRangeRequest_;
        }
        /**
         * <pre>
         * Serve media contents using partial content response status (206). Defaults to false.
         * </pre>
         *
         * <code>bool serve_partial_content_on_full_range_request = 7;</code>
         * @param value The servePartialContentOnFullRangeRequest to set.
         * @return This builder for chaining.
         */
        public Builder setServePartialContentOnFullRangeRequest(boolean value) {

            servePartialContentOnFullRangeRequest_ = value;
            onChanged();
            return this;
        }
        /**
         * <pre>
         * Serve media contents using partial content response status (206). Defaults to false.
         * </pre>
         *
         * <code>bool serve_partial_content_on_full_range_request = 7;</code>
         * @return This builder for chaining.
         */
        public Builder clearServePartialContentOnFullRangeRequest() {

            servePartialContentOnFullRangeRequest_ = false;
            onChanged();
            return this;
        }


        @Override
        public final Builder setUnknownFields(
                final UnknownFieldSet unknownFields) {
            return super.setUnknownFields(unknownFields);
        }

        // @@protoc_insertion_point(builder_scope:google.api.MediaDownload)
    }
    // @@protoc_insertion_point(class_scope:google.api.MediaDownload)
    private static final MediaDownload DEFAULT_INSTANCE;
    static {
        // The default instance is built with the no-arg constructor, so every field holds its
        // default value. newBuilder, toBuilder, and mergeFrom all compare against it by identity.
        DEFAULT_INSTANCE = new MediaDownload();
    }
    public static MediaDownload getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
    private static final Parser<MediaDownload>
        PARSER = new AbstractParser<MediaDownload>() {
        @Override
        public MediaDownload parsePartialFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
            // Every parse entry point ends here. Any exception raised carries the partly parsed
            // message.
            return new MediaDownload(input, extensionRegistry);
        }
    };
    public static Parser<MediaDownload> parser() {
        return PARSER;
    }

    @Override
    public Parser<MediaDownload> getParserForType() {
        return PARSER;
    }

    @Override
    public MediaDownload getDefaultInstanceForType() {
        return DEFAULT_INSTANCE;
    }

}
