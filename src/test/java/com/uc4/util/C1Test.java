/*
 * Checks that a value coded by C1's instance, under a key built from the user idnr and session id,
 * is decoded by CITEncryption.decrypt given only the session.
 */
package com.uc4.util;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.uc4.communication.ConnectionAttributes;

import org.junit.jupiter.api.Test;

class C1Test {

	@Test
	void valueCodedWithTheSessionKeyIsDecodedByCITEncryption() {
		ConnectionAttributes session = new ConnectionAttributes() {
			{
				setUserIdnr("1234");
				setSessionId("0000000000004711");
			}
		};
		String key = C2.set8ByteString("1234") + C2.set8ByteString("0000000000004711");
		String plain = "pass|wörd";
		// The length prefix has four digits, so the 9 characters of plain give 0009pass|wörd.
		String raw = C2.fillString(String.format("%04d", plain.length()) + plain, " ", 63);
		String coded = C1.getRC4Instance(key).encrypt(raw, true);

		assertEquals(plain, CITEncryption.decrypt(coded, session));
	}
}
