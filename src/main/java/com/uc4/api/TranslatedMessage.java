package com.uc4.api;

import com.uc4.translate.Message;

/**
 * Represents a translated system message by combining an UC4 message number, the insert and the translation of both.
 */
public final class TranslatedMessage {
	private final int nr;
	private final String insert;
	private final String text;
	private final char type;

	public TranslatedMessage(int nr, String insert, Message translator){
		this.nr = nr;
		this.insert = insert;
		// The translation must be at least one character long, otherwise charAt(0) throws. The
		// text keeps everything after the type character, e.g. "Exyz" gives type 'E' and text
		// "xyz".
		String temp = translator.message(nr, insert);
		// the first character of the translation is the message type
		this.type = temp.charAt(0);
		this.text = temp.substring(1);
	}

	/** Returns the message insert. */
	public String getInsert() {
		return insert;
	}

	/** Returns the message text. */
	public String getText() {
		return text;
	}

	/** Returns the message number. */
	public int getNumber(){
		return nr;
	}

	/** Returns the message type, taken from the first character of the translation. */
	public char getType(){
		return type;
	}

	/**
	 * Returns a human readable string representation of this TranslatedMessage.
	 * @return the text of the message
	 */
	@Override
	public String toString() {
		return getText();
	}

}
