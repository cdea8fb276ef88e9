package com.uc4.api.servicefulfillment;

/**
 * Each status carries the message number used both to translate it and to map the server's numeric
 * status back to the enum.
 */
public enum ServiceFulfillmentStatus
{
	Fulfilled(1997),
	Violated(1897),
	;
		
	private int messageNumber;

	private ServiceFulfillmentStatus(final int messageNumber)
	{
		this.messageNumber = messageNumber;
	}

	/**
	 * returns the API message number
	 */
	public int getMessageNumber()
	{
		return messageNumber;
	}
	
	
	/**
	 * For a number from {@link #getMessageNumber()} the function returns the associated enum. 
	 * If no association is found null is returned.
	 */
	public static ServiceFulfillmentStatus convertFromNumber(int number)
	{
		// Linear scan over the constants; a number matching none, such as the 0 default for a
		// missing attribute, returns null.
		for (ServiceFulfillmentStatus status : ServiceFulfillmentStatus.values())
			if (number == status.getMessageNumber())
				return status;
		
		return null;
	}
}
