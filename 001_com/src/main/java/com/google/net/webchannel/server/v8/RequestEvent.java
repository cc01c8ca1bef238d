package com.google.net.webchannel.server.v8;

import com.google.common.collect.Lists;
import com.google.net.http.HttpTransaction;
import com.google.net.http.RawResponseHeaders;
import com.google.net.webchannel.server.common.Event;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.List;

/** An event represents a HTTP POST request. */
class RequestEvent extends Event {

  // For each request, there could be many chunks from the client. This class combines all chunks
  // into the request body.
  private final ParsedRequest parsedRequest;
  private final HttpTransaction httpTransaction;
  private final RawResponseHeaders responseHeaders;
  /**
   * Built from the chunks on the first getRequestBody call after data arrives, then cached. Stays
   * null if no chunk was ever added.
   */
  private String requestBody = null;

  // Size of the buffer used to read each chunk of the POST body.
  public static final int CHUNK_SIZE = 1024 * 64;
  private final List<byte[]> chunks = Lists.newArrayList();
  private final List<Integer> chunkSizes = Lists.newArrayList();
  private static final Charset UTF_8 = Charset.forName("UTF-8");

  public RequestEvent(
      ParsedRequest parsedRequest,
      HttpTransaction httpTransaction,
      RawResponseHeaders responseHeaders) {
    super(Event.Source.CLIENT);
    this.parsedRequest = parsedRequest;
    this.httpTransaction = httpTransaction;
    this.responseHeaders = responseHeaders;
  }

  public ParsedRequest getParsedRequest() {
    return parsedRequest;
  }

  public HttpTransaction getHttpTransaction() {
    return httpTransaction;
  }

  public RawResponseHeaders getResponseHeaders() {
    return responseHeaders;
  }

  /**
   * The chunks are joined and decoded together, so a multi-byte UTF-8 character split across a
   * chunk boundary decodes intact. Chunks added after a call replace the cached body
   * with only the new data.
   */
  public String getRequestBody() {
    if (!chunks.isEmpty()) {
      ByteArrayOutputStream bytes = new ByteArrayOutputStream();
      for (int i = 0; i < chunks.size(); i++) {
        bytes.write(chunks.get(i), 0, chunkSizes.get(i));
      }
      requestBody = new String(bytes.toByteArray(), UTF_8);
      chunks.clear();
      chunkSizes.clear();
    }
    return requestBody;
  }

  /**
   * The array is stored without copying; only the first size bytes are used, and callers pass a
   * fresh buffer for every chunk.
   */
  public void addChunk(byte[] chunk, int size) {
    chunks.add(chunk);
    chunkSizes.add(size);
  }
}
