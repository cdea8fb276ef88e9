package com.uc4.util;

/**
 * State of the RC4 coding in {@link C2}: the 256 entry state table and the two indexes,
 * carried from the key generation into the coding.
 */
class RC4Key
{
	/**
	 * char is unsigned, so entries need no sign masking when read.
	 */
	final char[] state = new char[256];
	char x;
	char y;
}
