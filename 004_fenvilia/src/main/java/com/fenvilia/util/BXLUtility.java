/*
 * Offers static byte-array helpers for copying, hex formatting, comparison and search, most of
 * them built on java.util.Arrays.
 */
package com.fenvilia.util;

import java.util.Arrays;

/**
 * Byte-array helpers shared by the SDK.
 */
public final class BXLUtility {

    private BXLUtility() {
    }

    /**
     * Same contract as Arrays.copyOfRange: zero-padded past the end, IllegalArgumentException
     * when from is greater than to, ArrayIndexOutOfBoundsException when from is out of range.
     */
    public static byte[] copyOfRange(byte[] original, int from, int to) {
        return Arrays.copyOfRange(original, from, to);
    }

    /**
     * Hex bytes separated by spaces, e.g. "1B 40".
     */
    public static String toHexString(byte[] data) {
        StringBuilder builder = new StringBuilder();
        for (byte b : data) {
            if (builder.length() > 0) {
                builder.append(' ');
            }
            // Masking to 0..255 keeps every byte at two digits, so (byte) 0xF0 prints as F0.
            builder.append(String.format("%02X", b & 0xFF));
        }
        return builder.toString();
    }

    public static boolean equals(byte[] a, byte[] b) {
        return Arrays.equals(a, b);
    }

    /**
     * True when the first length bytes of a and b are the same.
     */
    public static boolean equals(byte[] a, byte[] b, int length) {
        // Checking both lengths first returns false in the case where Arrays.equals would throw
        // for a range past the end.
        if (a.length < length || b.length < length) {
            return false;
        }
        return Arrays.equals(a, 0, length, b, 0, length);
    }

    /**
     * Index of the first key byte in data[from, to), or -1.
     */
    public static int linearSearch(byte[] data, int from, int to, byte key) {
        // The bounds are clamped to 0 and data.length, so an out-of-range from or to never throws,
        // and from >= to returns -1.
        for (int i = Math.max(from, 0); i < to && i < data.length; i++) {
            if (data[i] == key) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Index where the whole key sequence starts inside data[from, to), or -1.
     */
    public static int linearSearch(byte[] data, int from, int to, byte[] key) {
        // end is the last start index where the key still fits. For 10 bytes of data, to 10 and a
        // 3-byte key, end is 7. A key longer than the range puts end below the start, so -1 comes
        // back.
        int end = Math.min(to, data.length) - key.length;
        for (int i = Math.max(from, 0); i <= end; i++) {
            if (Arrays.equals(data, i, i + key.length, key, 0, key.length)) {
                return i;
            }
        }
        return -1;
    }
}
