/*
 * Asks the "oh" dataset to reload a schedule's next turnaround with a "jsch_setreload" request.
 * The request carries the schedule's identity and its stored content.
 */
package com.uc4.communication.requests;

import com.uc4.api.objects.Schedule;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ReloadNextTurnaround extends XMLRequest
{
	private final Schedule schedule;

	public ReloadNextTurnaround(Schedule schedule)
	{
		super();
		this.schedule = schedule;
	}

	/**
	 * @param doc
	 * @param request
	 * @param sessionInfo
	 * @see com.uc4.communication.requests.XMLRequest#createRequest(com.uc4.util.XMLDocument,
	 *      org.w3c.dom.Element,
	 *      com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", "jsch_setreload");
		request.setAttribute("id", "SET_RELOAD");

		// set object name or idnr
		if(schedule.getIdnr().length() == 0)
			request.setAttribute("objectName", schedule.getName());
		else
			request.setAttribute("idnr", schedule.getIdnr());

		// The schedule is identified by objectName when its idnr is empty, and by idnr otherwise.
		// Its content is then written into the same request element after those attributes.
		this.schedule.store(doc, request, sessionInfo, true);
	}

	/**
	 * @return OH dataset
	 * @see com.uc4.communication.requests.XMLRequest#getSrc()
	 */
	@Override
	protected String getSrc()
	{
		return "oh";
	}

}
