/*
 * Keeps a format string; the static show method does nothing.
 */
package com.norvoria.std.utils;

public class displayUtils {
	
	  private String Format = "";
	  
	public void displayUtils (String Format)
	{
		this.Format = Format;
	}


	public static void show() {
	}
}
