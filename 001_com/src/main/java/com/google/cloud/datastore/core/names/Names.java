/*
 * Decides whether a name is reserved: it must be longer than two delimiters and both start and end
 * with "__". Three overloads apply the same test to a String, a ByteString and a raw byte array,
 * the last two comparing the delimiter's UTF-8 bytes.
 */
package com.google.cloud.datastore.core.names;

import com.google.protobuf.ByteString;

import javax.annotation.Nullable;

public class Names {
    private Names() {}

    public static final String URI_MEANING_ZLIB = "ZLIB";

    public static final String RESERVED_DELIMITER = "__";
    private static final ByteString RESERVED_DELIMITER_BYTES =
            ByteString.copyFromUtf8(RESERVED_DELIMITER);
    private static final byte[] RESERVED_DELIMITER_BYTE_ARRAY =
            RESERVED_DELIMITER_BYTES.toByteArray();

    /**
     * A null name is never reserved. The strict length check means "__x__" is reserved, but "____"
     * and "__" are not, because the two delimiters must not overlap or touch with nothing between
     * them.
     */
    public static boolean isNameReserved(@Nullable String name) {
        if (name == null) {
            return false;
        }
        return name.length() > 2 * RESERVED_DELIMITER.length()
                && name.startsWith(RESERVED_DELIMITER)
                && name.endsWith(RESERVED_DELIMITER);
    }

    public static boolean isNameReserved(ByteString name) {
        return name.size() > 2 * RESERVED_DELIMITER_BYTES.size()
                && name.startsWith(RESERVED_DELIMITER_BYTES)
                && name.endsWith(RESERVED_DELIMITER_BYTES);
    }

    public static boolean isNameReserved(byte[] name) {
        // Note: this faster method avoids copying the array (unlike ByteString creation).
        if (name.length <= 2 * RESERVED_DELIMITER_BYTE_ARRAY.length) {
            return false;
        }

        int endBase = name.length - RESERVED_DELIMITER_BYTE_ARRAY.length;
        // One pass checks the leading bytes at i and the trailing bytes at endBase + i together.
        for (int i = 0; i < RESERVED_DELIMITER_BYTE_ARRAY.length; i++) {
            if (name[i] != RESERVED_DELIMITER_BYTE_ARRAY[i]) {
                return false;
            }
            if (name[endBase + i] != RESERVED_DELIMITER_BYTE_ARRAY[i]) {
                return false;
            }
        }

        return true;
    }
}
