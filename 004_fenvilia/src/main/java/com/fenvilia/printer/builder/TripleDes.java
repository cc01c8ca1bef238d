/*
 * Turns encrypted card-track bytes into plaintext with a Triple DES cipher. The key comes from a
 * system property read afresh on every call, so the property may be set or changed at any time
 * before decrypt runs.
 */
package com.fenvilia.printer.builder;

import java.security.GeneralSecurityException;
import java.util.HexFormat;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Decrypts the card reader's encrypted track data with Triple DES. The key belongs to the
 * installation that loaded it into the reader: it is read from the system property named by
 * KEY_PROPERTY, 24 bytes as 48 hex digits, and the SDK holds none of its own. The mode
 * (CBC, zero IV, PKCS#5 padding) is fixed by no caller and chosen here plainly.
 */
public final class TripleDes {

    public static final String KEY_PROPERTY = "fenvilia.msr.key";

    private static final String TRANSFORMATION = "DESede/CBC/PKCS5Padding";

    private TripleDes() {
    }

    public static byte[] decrypt(byte[] data) {
        String key = System.getProperty(KEY_PROPERTY);
        // Without the property there is no key, so the call fails before any cipher work.
        if (key == null) {
            throw new IllegalStateException("No Triple DES key: set the system property " + KEY_PROPERTY);
        }
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            // parseHex throws IllegalArgumentException on an odd length or non-hex digits; a key
            // of the wrong size fails in init instead.
            cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(HexFormat.of().parseHex(key), "DESede"),
                    new IvParameterSpec(new byte[8]));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            // Padding and key errors are GeneralSecurityExceptions, and they leave as an unchecked
            // IllegalStateException that holds the cause.
            throw new IllegalStateException(e);
        }
    }
}
