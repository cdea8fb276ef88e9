/*
 * Compiles a shell-style wildcard pattern into a regular expression once and tests whole strings
 * against it. It can ignore case by lowercasing both the pattern and the text.
 */
package com.uc4.util;

import java.io.Serializable;
import java.util.regex.Pattern;

public class WildcardMatcher implements Serializable {

    private static final long serialVersionUID = 1L;
    private static final String SPECIAL_CHARACTER = "\\()+[]$.^{}|";
    private final Pattern reg;
    private final boolean caseSensitive;

    static Pattern setPattern(String pattern, boolean caseSensitive) {
        StringBuffer regPattern = new StringBuffer(pattern.length());
        // '?' becomes one arbitrary character, '*' becomes any run, and other regex metacharacters
        // are backslash-escaped; for example "a*.txt" becomes a.*\.txt.
        for(int i = 0;i < pattern.length();i++) {
            char c = pattern.charAt(i);
            if (c == '?') {
                regPattern.append('.');
            } else if (c == '*') {
                regPattern.append(".*");
            } else if (SPECIAL_CHARACTER.indexOf(c) != -1) {
                regPattern.append('\\');
                regPattern.append(c);
            } else {
                // Only literal characters are lowercased and the Pattern is compiled without
                // flags, so case-insensitive matching depends on matches() lowercasing the text
                // too.
                regPattern.append(caseSensitive?c:Character.toLowerCase(c));
            }
        }
        return Pattern.compile(regPattern.toString());
    }
    

    public WildcardMatcher(String pattern) {
        this.caseSensitive = false;
        reg = setPattern(pattern, caseSensitive);
    }

    public WildcardMatcher(String pattern, boolean caseSensitive) {
        this.caseSensitive = caseSensitive;
        reg = setPattern(pattern, caseSensitive);
    }
    
    public boolean matches(String text) {
        return reg.matcher(caseSensitive?text:text.toLowerCase()).matches();
    }
    
    public boolean isCaseSensitive() {
        return caseSensitive;
    }


    public Pattern getPattern() {
        return reg;
    }

}
