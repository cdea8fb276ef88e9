/*
 * Accumulates values as a '|'-terminated string and caches the built string and its hash until the
 * next put or clear resets them. toString rebuilds the cache, and hashCode, equals and enumerate
 * all go through toString.
 */
package com.uc4.util;

import java.util.Enumeration;

public class MessageInsert {
    private static final char DELIMITER = '|';

    final StringBuilder sb;
    int hash;
    String cached;
    private static final class InsertEnumeration implements Enumeration<String> {
        final java.util.StringTokenizer t;

        public InsertEnumeration(java.util.StringTokenizer t) {
            super();
            this.t = t;
        }

        public boolean hasMoreElements() {
            return t.hasMoreElements();
        }

        public String nextElement() {
            return t.nextToken();
        }
    }

    public MessageInsert() {
        sb = new StringBuilder();
    }

    /**
     * The given string only fills the cache; the builder stays empty, so after any put the string
     * holds just the put values.
     */
    public MessageInsert(String insert) {
        sb = new StringBuilder();
        cached = insert;
        hash = cached.hashCode();
    }

    public MessageInsert(int size) {
        sb = new StringBuilder(size);
    }

    public MessageInsert put(String arg) {
        // Each value is followed by the delimiter, so put("A").put(5) yields "A|5|".
        sb.append(arg).append(DELIMITER);
        hash = 0;
        cached = null;
        return this;
    }

    public MessageInsert put(int arg) {
        sb.append(arg).append(DELIMITER);
        hash = 0;
        cached = null;
        return this;
    }

    public MessageInsert put(long arg) {
        sb.append(arg).append(DELIMITER);
        hash = 0;
        cached = null;
        return this;
    }

    public MessageInsert put(Object arg) {
        sb.append(arg!=null?arg.toString():"null").append(DELIMITER);
        hash = 0;
        cached = null;
        return this;
    }

    public MessageInsert clear() {
        sb.delete(0, sb.length());
        hash = 0;
        cached = null;
        return this;
    }

    public Enumeration<String> enumerate() {
        // java.util.StringTokenizer skips empty tokens, so "A||B|" enumerates A and B. A value
        // that itself contains '|' comes back as several tokens.
        return new InsertEnumeration(new java.util.StringTokenizer(toString(), "|"));
    }

    @Override
    public int hashCode() {
        if (hash == 0) {
            toString();
        }
        return hash;
    }

    @Override
    public String toString() {
        // rebuild the cached string whenever a put/clear has reset the hash
        if (cached == null || hash != cached.hashCode()) {
            cached = sb.toString();
            hash = cached.hashCode();
        }
        return cached;
    }

    @Override
    public boolean equals(Object arg) {
        if (arg instanceof MessageInsert) {
            MessageInsert obj = (MessageInsert)arg;
            // Equality is by the built string, consistent with hashCode, which is that string's
            // hash.
            return obj.toString().equals(toString());
        }
        return false;
    }

}
