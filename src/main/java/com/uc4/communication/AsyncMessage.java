package com.uc4.communication;

import com.uc4.api.DateTime;
import com.uc4.translate.Message;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class holds the information of messages that may be received asynchronously.
 */
public class AsyncMessage {
    private DateTime date;
    private int number;
    private String insert;

    // Will be initialized lazily when needed
    private char type;
    private String text;
    private Message translator;

    public AsyncMessage(Document doc, ConnectionAttributes session) {
        Element message = (Element) doc.getElementsByTagName("message").item(0);
        // The date attribute is read in the session's time zone.
        date = new DateTime(message.getAttribute("date"), session.getSessionTimeZone());
        number = Integer.parseInt(message.getAttribute("nr"));
        insert = message.getAttribute("insert");
        translator = session.getTranslator();
    }

    public AsyncMessage(int nr, String ins, Message translator) {
        // Messages built locally are stamped with the current time rather than a server date.
        date = DateTime.now();
        number = nr;
        insert = ins;
        this.translator = translator;
    }

    public DateTime getDate() {
        return date;
    }

    /**
     * @return Returns the insert.
     */
    public String getInsert() {
        return insert;
    }

    /**
     * @return message number
     */
    public int getNumber() {
        return number;
    }

    /**
     * @return message type
     */
    public char getType() {
        init();
        return type;
    }

    /**
     * @return message text
     */
    public String getText() {
        init();
        return text;
    }

    // Translated text starts with the type character, followed by the message text
    private void init() {
        // A null text means translation has not run yet; afterwards the result is cached.
        if (text == null) {
            String temp = translator.message(number, insert);
            // The first character of the translated message is its type and the rest is the text,
            // so an empty translation would throw here.
            type = temp.charAt(0);
            text = temp.substring(1);
        }
    }
}
