package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Request to refresh one or more systemoverview items<br/>
 * BEWARE: The response to this request does not change the information
 * <br/>
 * <br/>For you can only check for exceptions. Please query again to update the systemoverview items.
 */
public class RefreshServiceManagerScan extends XMLRequest {
	private final String id;
	private List<String> idList;

	/**
	 * @param agent
	 */
	public RefreshServiceManagerScan(AgentListItem agent)
	{
		this.id = agent.getId();
	}
	
	/**
	 * @param server
	 */
	public RefreshServiceManagerScan(ServerListItem server)
	{
		this.id = server.getId();
	}
	
	/**
	 * @param agents array of agents
	 */
	public RefreshServiceManagerScan(AgentListItem[] agents) {
		// With an array, id stays null and idList is used instead; an empty array fails at
		// idList.get(0) when the request is built.
		this.id = null;
		idList = new ArrayList<>();
		for (AgentListItem agent : agents) {
			idList.add(agent.getId());
		}
	}
	
	/**
	 * @param servers array of servers
	 */
	public RefreshServiceManagerScan(ServerListItem[] servers) {
		this.id = null;
		idList = new ArrayList<>();
		for (ServerListItem serv : servers) {
			idList.add(serv.getId());
		}
	}
	

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) 
	{
		if (idList == null) {
			setRequestParameters(request, this.id);
		} else {
			setRequestParameters(request, this.idList.get(0));
			// Extra ids become sibling request elements under the same parent, each carrying its
			// own src, name, grp and idnr.
			Element root = (Element) request.getParentNode();
			for (int i=1; i < idList.size(); i++)
			{
				Element req = doc.createElement("request");
				root.appendChild(req);
				req.setAttribute("src", getSrc());
				setRequestParameters(req, this.idList.get(i));
			}
		}
	}

	/**
	 * Sets the same lookup_smgr parameters on the first and every additional request element.
	 */
	private void setRequestParameters(Element request, String idnr) 
	{
		request.setAttribute("name", "lookup_smgr");
		request.setAttribute("grp", "1");
		request.setAttribute("idnr", idnr);
	}

	/**
	 * @return prm dataset
	 * @see com.uc4.communication.requests.XMLRequest#getSrc()
	 */
	@Override
	protected String getSrc() {
		return "prm";
	}
	
	/**
	 * @return true
	 * @see com.uc4.communication.requests.XMLRequest#isAllowedInClientZero()
	 */
	@Override
	protected boolean isAllowedInClientZero()
	{
		return true;
	}		
}
