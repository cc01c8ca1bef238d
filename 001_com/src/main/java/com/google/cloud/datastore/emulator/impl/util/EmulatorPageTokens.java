package com.google.cloud.datastore.emulator.impl.util;

import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.cloud.datastore.emulator.impl.proto.ListCollectionIdsPageToken;
import com.google.cloud.datastore.emulator.impl.proto.ListDocumentsPageToken;
import com.google.common.io.BaseEncoding;
import com.google.protobuf.ByteString;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.Random;

/** Utility for manipulation of pagination tokens. */
public final class EmulatorPageTokens {

  private EmulatorPageTokens() {}

  /**
   * Shared generator; the nonce only needs to make tokens differ, not be unpredictable.
   */
  private static final Random prng = new Random();
  private static final int NONCE_LENGTH = 8;

  /**
   * The random nonce makes two tokens for the same position serialize to different strings.
   */
  private static ByteString randomNonce() {
    byte[] arr = new byte[NONCE_LENGTH];
    prng.nextBytes(arr);
    return ByteString.copyFrom(arr);
  }

  /** Token spec for {@code ListCollectionIds}, which stores a collection ID. */
  public static final class ListCollectionIds {
    public static String serialize(ListCollectionIdsPageToken pageToken) {
      // Standard base64 with padding; a token that passes through a URL may need escaping by the
      // caller.
      return BaseEncoding.base64().encode(pageToken.toByteArray());
    }

    /** Parses a list collection IDs pagination token. */
    public static ListCollectionIdsPageToken deserialize(String raw)
        throws InvalidConversionException {
      try {
        // Malformed base64 makes decode throw IllegalArgumentException, which is not caught here
        // and is not converted.
        return ListCollectionIdsPageToken.parseFrom(BaseEncoding.base64().decode(raw));
      } catch (InvalidProtocolBufferException e) {
        // Only protobuf parse failures are reported as an invalid page token.
        throw new InvalidConversionException("invalid page token", e);
      }
    }

    /**
     * Creates a page token that identifies the last collection ID returned in the result set.
     */
    public static ListCollectionIdsPageToken create(String collectionId) {
      // The token stores the last collection ID returned; the next page resumes after it.
      return ListCollectionIdsPageToken.newBuilder()
          .setCollectionId(collectionId)
          .setNonce(randomNonce())
          .build();
    }
  }

  /** Token spec for {@code ListDocuments}, which stores a document name. */
  public static final class ListDocuments {
    public static String serialize(ListDocumentsPageToken pageToken) {
      return BaseEncoding.base64().encode(pageToken.toByteArray());
    }

    /** Parses a list documents pagination token. */
    public static ListDocumentsPageToken deserialize(String raw) throws InvalidConversionException {
      try {
        return ListDocumentsPageToken.parseFrom(BaseEncoding.base64().decode(raw));
      } catch (InvalidProtocolBufferException e) {
        throw new InvalidConversionException("invalid page token", e);
      }
    }

    /** Creates a page token that identifies the last document returned in the result set. */
    public static ListDocumentsPageToken create(String documentName) {
      // The token stores the full name of the last document returned; the next page resumes after
      // it.
      return ListDocumentsPageToken.newBuilder()
          .setDocumentName(documentName)
          .setNonce(randomNonce())
          .build();
    }
  }
}
