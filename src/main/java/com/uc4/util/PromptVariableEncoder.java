/*
 * Converts variable names to and from a form in which '#', '$', '§' and '@' are replaced by the
 * codes "s.00" to "s.03"; all other characters pass through unchanged.
 */
package com.uc4.util;

public class PromptVariableEncoder {
    
    public static String encodeVariableName(String variable) {
        StringBuilder st = new StringBuilder(variable.length());
        for(int i = 0;i < variable.length();i++) {
            char c = variable.charAt(i);
            switch(c) {
            case '#': st.append("s.00"); break;
            case '$': st.append("s.01"); break;
            case '§': st.append("s.02"); break;
            case '@': st.append("s.03"); break;
            default: st.append(c); break;
            }
        }
        return st.toString();
    }
    
    public static String decodeVariableName(String variable) {
        StringBuilder st = new StringBuilder(variable.length());
        for(int i = 0;i < variable.length();i++) {
            char c = variable.charAt(i);
            if (c == '.') {
                // drop the preceding 's' and skip to the last digit of the "s.0N" code
                st.setLength(st.length()-1);
                i += 2;
                if (i >= variable.length()) {
                    break;
                }
                char id = variable.charAt(i);
                // Example: "s.00A" appends 's', removes it at '.', jumps to the second '0' and
                // appends '#', then appends 'A', giving "#A". Digits other than 0 to 3 add
                // nothing.
                switch(id) {
                case '0': st.append('#'); break;
                case '1': st.append('$'); break;
                case '2': st.append('§'); break;
                case '3': st.append('@'); break;
                }
            } else {
                st.append(c);
            }
        }
        return st.toString();
    }

}
