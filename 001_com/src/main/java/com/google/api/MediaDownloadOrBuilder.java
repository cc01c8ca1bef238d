package com.google.api;

import com.google.protobuf.ByteString;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageOrBuilder;

/**
 * Both MediaDownload and its Builder implement this interface, so code that only reads fields can
 * take either one. For string fields, both forms return the same text: the String getter decodes
 * the UTF-8 bytes that the Bytes getter returns, and unset means "" or empty bytes, never null.
 * The non-null annotation marks return values as non-null for tools that check this.
 */
public interface MediaDownloadOrBuilder extends
        // @@protoc_insertion_point(interface_extends:google.api.MediaDownload)
        MessageOrBuilder {

    /**
     * <pre>
     * Download media content.
     * </pre>
     *
     * <code>bool enabled = 1;</code>
     * @return The enabled.
     */
    boolean getEnabled();

    /**
     * <pre>
     * Name of the service to use for downloading the media content.
     * </pre>
     *
     * <code>string download_service = 2;</code>
     * @return The downloadService.
     */
    String getDownloadService();
    /**
     * <pre>
     * Name of the service to use for downloading the media content.
     * </pre>
     *
     * <code>string download_service = 2;</code>
     * @return The bytes for downloadService.
     */
    ByteString
        getDownloadServiceBytes();

    /**
     * <pre>
     * Name of the dropzone label to use for downloading the media content.
     * </pre>
     *
     * <code>string dropzone = 3;</code>
     * @return The dropzone.
     */
    String getDropzone();
    /**
     * <pre>
     * Name of the dropzone label to use for downloading the media content.
     * </pre>
     *
     * <code>string dropzone = 3;</code>
     * @return The bytes for dropzone.
     */
    ByteString
        getDropzoneBytes();

    /**
     * <pre>
     * Whether to receive a notification after download is completed.
     * </pre>
     *
     * <code>bool complete_notification = 4;</code>
     * @return The completeNotification.
     */
    boolean getCompleteNotification();

    /**
     * <pre>
     * Whether to use DirectDownload to download the media content.
     * </pre>
     *
     * <code>bool use_direct_download = 5;</code>
     * @return The useDirectDownload.
     */
    boolean getUseDirectDownload();

    /**
     * <pre>
     * Maximum size of the media to download using DirectDownload.
     * </pre>
     *
     * <code>int64 max_direct_download_size = 6;</code>
     * @return The maxDirectDownloadSize.
     */
    long getMaxDirectDownloadSize();

    /**
     * <pre>
     * Serve media contents using partial content response status (206). Defaults to false.
     * </pre>
     *
     * <code>bool serve_partial_content_on_full_range_request = 7;</code>
     * @return The servePartialContentOnFullRangeRequest.
     */
    boolean getServePartialContentOnFullRangeRequest();
}
