/*
 * Tests ConnectionDO. Its referral, dereference and search-scope flags each resolve to one value.
 * Its password is checked through a serialization round trip. Its equality is by connection name
 * alone, ignoring case.
 */
package com.britefen.wizarddos;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import org.junit.jupiter.api.Test;

class ConnectionDOTest {

	@Test
	void flagsMapToReferralDereferenceAndScopeByPriority() {
		ConnectionDO c = new ConnectionDO();
		// With no flags set, the defaults are "NO" referral, dereference 0 and scope 2.
		assertEquals("NO", c.getReferral());
		assertEquals(0, c.getDereference());
		assertEquals(2, c.getSearchScope());
		// Each round sets one more flag of each group, and the newly set flag decides the result
		// over those set earlier.
		c.setRebingReferrals(true);
		c.setSearching(true);
		c.setSubTreeSearch(true);
		assertEquals("REBIND", c.getReferral());
		assertEquals(1, c.getDereference());
		c.setAuthReferrals(true);
		c.setAlways(true);
		c.setOnelevelSearch(true);
		assertEquals("AUTH", c.getReferral());
		assertEquals(3, c.getDereference());
		assertEquals(1, c.getSearchScope());
		// With every flag set, the bind, finding and base-search flags win, giving "BIND", 2 and
		// 0.
		c.setBindReferrals(true);
		c.setFinding(true);
		c.setBaseSearch(true);
		assertEquals("BIND", c.getReferral());
		assertEquals(2, c.getDereference());
		assertEquals(0, c.getSearchScope());
	}

	@Test
	void passwordIsKeptOnlyAsTransientWhenCryptCannotEncrypt() throws Exception {
		ConnectionDO c = new ConnectionDO("Local", "127.0.0.1", "dc=x", "389", "3", "cn=a", null, "10", "5", "(cn=*)");
		c.setSavePassword(true);
		c.setPassword("secret");
		assertEquals("secret", c.getPassword());
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(c);
		ConnectionDO copy = (ConnectionDO) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
		// Crypt.KEY is empty as shipped, so nothing was encrypted and nothing survives.
		assertNull(copy.getPassword());
		// Equality is by name only, so the copy still equals the original although its password is
		// gone.
		assertEquals(c, copy);
	}

	@Test
	void equalityIsTheNameIgnoringCase() {
		ConnectionDO a = new ConnectionDO();
		a.setConnectionName("Local");
		ConnectionDO b = new ConnectionDO();
		b.setConnectionName("LOCAL");
		// The host differs, but only the name decides equality and the hash.
		b.setHostName("elsewhere");
		assertEquals(a, b);
		assertEquals(a.hashCode(), b.hashCode());
		b.setConnectionName("other");
		assertNotEquals(a, b);
	}
}
