/*
 * Translates numeric index ids to and from opaque resource-id strings. Encoding wraps the id in an
 * ExternalIndexResource proto, serializes it and writes it as unpadded URL-safe base64. Decoding
 * reverses these steps and rejects, with an InvalidConversionException whose message quotes the
 * input, any string that fails to decode or parse or that carries a non-positive id.
 */
package com.google.cloud.datastore.core.rep.converter;

import com.google.cloud.datastore.admininternal.ExternalIndexResource;
import com.google.cloud.datastore.core.exception.InvalidConversionException;
import com.google.common.io.BaseEncoding;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.InvalidProtocolBufferException;

/** Converters between index resource ids and index ids. */
public class IndexResourceConverterHelper {

  /** Converts an index id string to a long integer. */
  public static long indexResourceIdToIndexId(String stringIndexId)
      throws InvalidConversionException {
    ExternalIndexResource indexResource;
    try {
      indexResource =
          ExternalIndexResource.parseFrom(
              BaseEncoding.base64Url().decode(stringIndexId),
              ExtensionRegistry.getEmptyRegistry());
    } catch (IllegalArgumentException | InvalidProtocolBufferException e) {
      // Both exceptions deriving from parsing incorrect IDs.
      throw new InvalidConversionException(getInvalidIndexResourceIdError(stringIndexId), e);
    }

    // Rejects zero and negative ids even when the bytes parse correctly.
    InvalidConversionException.checkConversion(
        indexResource.getIndexId() > 0, getInvalidIndexResourceIdError(stringIndexId));
    return indexResource.getIndexId();
  }

  /** Converts an index id to an index id string. */
  public static String indexIdToIndexResourceId(long indexId) {
    ExternalIndexResource indexResource =
        ExternalIndexResource.newBuilder().setIndexId(indexId).build();

    return BaseEncoding.base64Url().omitPadding().encode(indexResource.toByteArray());
  }

  /**
   * Builds a message such as: Invalid index resource id "abc".
   */
  public static String getInvalidIndexResourceIdError(String stringIndexId) {
    return String.format("%s \"%s\".", INVALID_INDEX_RESOURCE_ID, stringIndexId);
  }

  public static final String INVALID_INDEX_RESOURCE_ID = "Invalid index resource id";
}
