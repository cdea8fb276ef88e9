/*
 * Builds a "prm" changelogging request for one item or for a batch of servers, agents or agent
 * groups. Single-item constructors set id and array constructors set ids, and createRequest
 * branches on whether ids is null. For a batch it fills the given request with the first id and
 * appends one sibling request element per further id, all marked grp="1".
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentGroupListItem;
import com.uc4.api.systemoverview.AgentListItem;
import com.uc4.api.systemoverview.CheckILMPartitionItem;
import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

public class ChangeLogging extends XMLRequest
{
		private String id;
		private String processName;
		private List<String> ids;
		
		public ChangeLogging(ServerListItem server)
		{
			this.id = server.getId();
		}
		
		/**
		 * Null array entries are skipped, and the array must keep at least one non-null entry
		 * because createRequest reads ids.get(0).
		 */
		public ChangeLogging(ServerListItem[] servers)
		{
			this.ids = new ArrayList<String>();
			for (ServerListItem server : servers)
				if(server != null)
					ids.add(server.getId());
		}
		
		public ChangeLogging(AgentListItem agent)
		{
			this.id = agent.getId();
		}
		
		public ChangeLogging(AgentListItem[] agents)
		{
			this.ids = new ArrayList<String>();
			for(AgentListItem agent : agents)
				if(agent != null)
					ids.add(agent.getId());
		}
		
		/**
		 * Uses the run number as idnr and the item's name as the servername attribute.
		 */
		public ChangeLogging(CheckILMPartitionItem item)
		{
			id = Integer.toString(item.getRunID());
			processName = item.getName().getName();
		}
		
		public ChangeLogging(AgentGroupListItem agentGroup)
		{
			id = agentGroup.getId();
		}
		
		public ChangeLogging(AgentGroupListItem[] agentGroups)
		{
			ids = new ArrayList<String>();
			for(AgentGroupListItem agentGroup : agentGroups)
				if(agentGroup != null)
					ids.add(agentGroup.getId());
		}
		
		@Override
		protected String getSrc()
		{
			return "prm";
		}

		@Override
		protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
		{
			checkSystemOverviewPrivilege(sessionInfo);
			if (ids == null)
			{
				setRequestParameters(request, id);
				if (processName != null)			
					request.setAttribute("servername", processName);
			}
			else
			{
				// Example: ids ["A","B","C"] fill the supplied request with A and add two sibling
				// request elements for B and C under the same parent.
				setRequestParameters(request, ids.get(0));
				request.setAttribute("grp", "1");
				Element root = (Element)request.getParentNode();
				for (int i = 1; i < ids.size(); i++)
				{
					Element req = doc.createElement("request");					
					root.appendChild(req);
					req.setAttribute("grp", "1");
					setRequestParameters(req, ids.get(i));
				}					
			}
		}

		@Override
		protected boolean isAllowedInClientZero()
		{
			return true;
		}
		
		/**
		 * Sets src explicitly because sibling elements made with createElement start with no
		 * attributes.
		 */
		private void setRequestParameters(Element request, final String id)
		{
			request.setAttribute("name", "changelogging");
			request.setAttribute("src", getSrc());
			request.setAttribute("idnr", id);
		}
}
