package com.google.net.http;

/**
 * Metadata sent inside a response stream by transports that support it. The JDK server does not,
 * so it refuses every {@link HttpTransaction#sendMetadata} call.
 */
public class TransportMetaData {}
