/*
 * Checks that both Crypt directions return null rather than throwing when no DES key can be built.
 */
package com.ibm.rational.common.core.internal.crypto;

import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

class CryptTest {

	@Test
	void aKeyThatMakesNoDesKeyGivesNullInsteadOfThrowing() {
		// KEY is empty as shipped, shorter than the 8 bytes DES needs.
		assertNull(Crypt.encryptPassword("secret"));
		assertNull(Crypt.decryptPassword("c2VjcmV0"));
	}
}
