/*
 * Splits a string on a delimiter string that may be several characters long. It can ignore
 * delimiters preceded by an escape character and removes escape characters from each returned
 * token. pos holds the start of the next token and becomes -1 once the text is used up.
 */
package com.uc4.util;

import java.util.NoSuchElementException;

public class StringTokenizer {

    private final String text;
    private final String deli;
    private int pos = 0;
    private final char escape;

    public StringTokenizer(String string, String delimiter) {
        // Empty input yields no tokens at all, not one empty token.
        if (string.length() == 0) { pos = -1; }
        this.text = string;
        this.deli = delimiter;
        // An escape value of 0 disables escape handling in nextToken and countTokens.
        this.escape = 0;
    }
    
    public StringTokenizer(String string, String delimiter, char escape) {
        if (string.length() == 0) { pos = -1; }
        this.text = string;
        this.deli = delimiter;
        this.escape = escape;
    }

    public boolean hasMoreTokens() {
        if (pos == -1) {
            return false;
        }
        return true;
    }

    public String nextToken() {
        int t = text.indexOf(deli, pos);
        // skip delimiters that are preceded by the escape character
        if (escape != 0) {
            if (t != -1) {
                if (t > 0 && text.charAt(t-1) == escape) {
                    t = text.indexOf(deli, t+1);
                    while(t != -1 && text.charAt(t-1) == escape) {
                        t = text.indexOf(deli, t+1);
                    }
                }
            }
        }
        int old;
        if (t == -1) {
            if (pos + t == text.length()) {
                throw new NoSuchElementException();
            }
            old = pos;
            pos = -1;
            return unescape(text.substring(old), escape);
        } 
        old = pos;
        pos = t + deli.length();
        // A trailing delimiter ends the sequence, so "a,b," split on "," yields "a" and "b" but no
        // empty third token. A leading delimiter does yield an empty first token.
        if (text.length() == pos) { pos = -1; }
        return unescape(text.substring(old, t), escape);
    }

    public String rest() {
        if (pos == -1) {
            return "";
        } 
        return text.substring(pos);
    }
    
    /**
     * Counts from the start of the text, regardless of how many tokens were already read:
     * unescaped delimiters plus one.
     */
    public int countTokens() {
        int index;
        int start = 0;
        int tokens = 1;
        for (;;) {
            index = text.indexOf(deli, start);
            if (index == -1) {
                break;
            }
            start = index + deli.length();
            if (escape != 0 && index > 0 && escape == text.charAt(index-1)) {
                continue;
            }
            tokens++;
        }
        return tokens;
    }
    
    /**
     * Removes escape characters; an escape character directly following a removed one is kept.
     */
    public static String unescape(String st, char esc) {
        StringBuffer ret = new StringBuffer(st.length());
        int u = st.length();
        // Starting at -10 keeps index 0 eligible for removal. Example with escape '\': the
        // characters a, \, \, b lose the first '\' and keep the second, giving a\b.
        int lastRemoveIndex = -10;
        for(int i = 0;i < u;i++) {
            if (lastRemoveIndex + 1 != i && st.charAt(i) == esc) {
                lastRemoveIndex = i;
            } else {
                ret.append(st.charAt(i));
            }
            
        }
        return ret.toString();
    }

}
