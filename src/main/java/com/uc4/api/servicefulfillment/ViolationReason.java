/*
 * Holds a violation message number and its insert text, and translates them into readable text on
 * first request through the given translator.
 */
package com.uc4.api.servicefulfillment;

import com.uc4.translate.Message;

public class ViolationReason
{
	private int nr;
	private String insert;
	
	/**
	 * cached text, null if not retrieved so far 
	 */
	private String text;
	private Message translator;
	
	public ViolationReason(int nr, String insert, Message translator)
	{
		this.nr = nr;
		this.insert = insert;
		this.translator = translator;
	}
	
	public String getInsert()
	{
		return insert;
	}
	
	public int getNumber()
	{
		return nr;
	}	
	
	public String getText()
	{
		// With no translator, a fixed text is returned on every call and nothing is cached.
		if (translator == null)
		{
			text = "Translator missing";
			return text;
		}
		
		if (text == null)
		{
			String temp = translator.message(nr, insert);
			// The first character of the translated message is dropped. An empty translation would
			// make substring(1) throw.
			text = temp.substring(1);
		}
		return text;
	}
	
	@Override
	public String toString()
	{
		return getText();
	}
}
