/*
 * Pairs a protocol Message with an XMLDocument base created without a DOM Document.
 */
package com.uc4.util;

import com.norvoria.protocol.Message;

public class NATDocument extends XMLDocument {

    private final Message message;

    public NATDocument(Message msg) {
        super(null);
        message = msg;
    }

    public Message getMessage() {
        return message;
    }

}
