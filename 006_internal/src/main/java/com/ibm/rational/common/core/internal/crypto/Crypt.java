/*
 * Turns a password into DES ciphertext carried as Base64 text, and turns that text back into the
 * password. Both directions build the same secret key from the key constant and use the UTF-8
 * bytes of the text. Any failure, from key setup to malformed input, makes either method return
 * null instead of throwing.
 */
package com.ibm.rational.common.core.internal.crypto;

import java.security.spec.KeySpec;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES based password encryption with Base64 encoded output.
 */
public class Crypt {

	public static final String DES_ENCRYPTION_SCHEME = "DES";

	private static final String UNICODE_FORMAT = "UTF8";

	private static final String KEY = "";


	public static String encryptPassword(String password) {
        try {
            // The transformation names only the algorithm, so the provider's default mode and
            // padding apply, and decryption relies on getting the same defaults.
            Cipher cipher = Cipher.getInstance(DES_ENCRYPTION_SCHEME);
            cipher.init(Cipher.ENCRYPT_MODE, createSecretKey());

            byte[] unencrptedText = password.getBytes(UNICODE_FORMAT);
            byte[] encryptedText = cipher.doFinal(unencrptedText);

            return Base64.getEncoder().encodeToString(encryptedText);
        } catch (Exception e) {
            return null;
        }
	}

	public static String decryptPassword(String password) {
		try {
            Cipher cipher = Cipher.getInstance(DES_ENCRYPTION_SCHEME);
            cipher.init(Cipher.DECRYPT_MODE, createSecretKey());
            // The MIME decoder accepts line breaks and ignores characters outside the Base64
            // alphabet, so it also reads the single-line output of the basic encoder.
            byte[] encryptedText = Base64.getMimeDecoder().decode(password);
            byte[] decryptedText = cipher.doFinal(encryptedText);
            return bytes2String(decryptedText);
		} catch (Exception e){
			return null;
		}
	}

	private static SecretKey createSecretKey() throws Exception {
		
		byte[] encryptionKeyAsBytes = KEY.getBytes(UNICODE_FORMAT);
		KeySpec keySpec = new DESKeySpec(encryptionKeyAsBytes);
		SecretKeyFactory secretKeyFactory = SecretKeyFactory.getInstance(DES_ENCRYPTION_SCHEME);
		
		return secretKeyFactory.generateSecret(keySpec);
	}

	private static String bytes2String(byte[] bytes) throws Exception {
		// The same charset that encryptPassword encodes with.
		return new String(bytes, UNICODE_FORMAT);
	}

	/**
	 * Encrypts a sample string, decrypts the result and prints whether the decrypted text matches
	 * the input.
	 */
	public static void main(String[] args) {
		String input = "sampleuser";
		String encrypted = encryptPassword(input);
		System.out.println("encrypted: " + encrypted);
		
		String decrypted = decryptPassword(encrypted);
		System.out.println("decrypted: " + decrypted);

		if (input.equals(decrypted)) System.out.println("Encryption / Decryption OK");
		else System.out.println("...............");
	}
}
