/*
 * Holds constants shared by the v1 query converters, chiefly the cursor bytes that mark an empty
 * v3 cursor.
 */
package com.google.cloud.datastore.core.cloudv1;

import com.google.protobuf.ByteString;

/** Constants shared by the Cloud Datastore v1 query converters. */
public final class QueryHelper {

  /**
   * The v1 cursor of an empty v3 cursor, since v1 treats empty bytes as no cursor. A lone zero
   * byte is no serialized message (field number 0 is invalid), so no real cursor equals it.
   */
  public static final ByteString V1_EMPTY_CURSOR = ByteString.copyFrom(new byte[] {0});

  /**
   * No instances; constants only.
   */
  private QueryHelper() {}
}
