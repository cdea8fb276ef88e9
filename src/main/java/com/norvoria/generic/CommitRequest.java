/*
 * Saves an object back to the server as a side effect of construction, through the broker's
 * common.saveAndCloseObject call.
 */
package com.norvoria.generic;

import com.norvoria.objects.ObjectBroker;
import com.norvoria.utils.Utils;
import com.uc4.api.objects.UC4Object;

import java.io.IOException;
import java.io.InvalidObjectException;

/**
 * This class is used to save the objects to Automic.
 */
public class CommitRequest
{
	ObjectBroker broker;
	UC4Object Object;

	public CommitRequest(ObjectBroker broker, UC4Object obj, boolean skip, boolean simulate)
			throws IOException
	{
		this.broker = broker;
		this.Object = obj;
		// Both flags must be false; a skipped or simulated run stores nothing. An
		// InvalidObjectException is only printed, while other IOExceptions reach the caller.
		if ((!skip) && (!simulate))
		{
			System.out.println(Utils.getInfoString("Committing all Updates Now for Object: " + this.Object.getName()));
			try
			{
				broker.common.saveAndCloseObject(this.Object);
			} catch (InvalidObjectException e)
			{
				System.out.println(Utils.getErrorString("Error While Saving Object: ")+e.getMessage());
			}
		}
	}
}
