/*
 * Wraps a message number and insert text, and asks a Message translator for the text on first use,
 * then caches it. The first character of the translator's result becomes the message type and the
 * rest becomes the text.
 */
package com.uc4.api;

import com.uc4.translate.Message;

/**
 * This class represents a request for a message from the Message store.
 * 
 */
public class MessageBox {

	private int nr;
	private String insert;
	private String text;
	private char type = '?';
	private Message translator;

	public MessageBox(int nr, String insert, Message translator) {
		super();
		this.nr = nr;
		this.insert = insert;
		this.translator = translator;
	}

	public String getInsert() {
		return insert;
	}

	public int getNumber() {
		return nr;
	}

	public String getText() {
		if (translator == null) {
			type = 'E';
			text = "Translator missing";
			return text;
		}
		if (text == null) {
			String temp = translator.message(nr, insert);
			type = temp.charAt(0);
			text = temp.substring(1);
		}
		return text;
	}

	public char getType() {
		// '?' means the text has not been fetched yet.
		if (type == '?')
			getText();
		return type;
	}

	@Override
	public String toString() {
		return getText();
	}

}
