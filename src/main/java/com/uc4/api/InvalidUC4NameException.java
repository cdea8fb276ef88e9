package com.uc4.api;

/**
 * This Exception is thrown when an invalid Alias or Object name is parsed.
 *
 */
public class InvalidUC4NameException extends RuntimeException
{
	private static final long	serialVersionUID	= 1L;
	
	private String invalidName;
	private String allowedCharacters;
	private int maxLength;
	
	public InvalidUC4NameException(String invalidName)
	{
		// Empty characters and zero length suppress those parts of the message.
		this(invalidName, "", 0);
	}
	
	public InvalidUC4NameException(String invalidName, String allowedCharacters, int maxLength)
	{
		this.invalidName = invalidName;
		this.allowedCharacters = allowedCharacters;
		this.maxLength = maxLength;
	}
	
	@Override
	public String getMessage()
	{
		// The message is built on each call from the stored fields rather than passed to the
		// superclass.
		StringBuilder message = new StringBuilder("Invalid Object/Alias name: '" + invalidName + "'.");
		if(!allowedCharacters.isEmpty())
		{
			message.append(" Allowed characters are: '" + allowedCharacters + "'.");
		}
		if(maxLength > 0)
		{
			message.append(" Maximal allowed length is: " + maxLength + ".");
		}
		return message.toString();
	}

	/**
	 * Returns the name that was rejected.
	 */
	public String getInvalidName()
	{
		return invalidName;
	}

	/**
	 * Returns a String with the characters that are allowed in name.
	 */
	public String getAllowedCharacters()
	{
		return allowedCharacters;
	}

	/**
	 * Returns the int value of the maximal allowed number of characters in name.
	 */
	public int getMaxLength()
	{
		return maxLength;
	}

}
