package com.uc4.communication.requests;

import com.uc4.api.systemoverview.AgentGroupListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Terminates an agent group. Can also be used to terminate a list of agent
 * groups.
 * 
 * <p>
 * <i>This class requires SYSPRIV_PERFORM system privilege.</i>
 */
public class TerminateAgentGroup extends XMLRequest {
   private String id;
   private List<String> idList;

   /**
    * Use this constructor if you want to terminate a single agent
    * group.
    * 
    * @param agentGroup agent group that shall be terminated
    */
   public TerminateAgentGroup(AgentGroupListItem agentGroup) {
      // Leaves idList null, which createRequest uses to choose the single-group form.
      id = agentGroup.getId();
   }

   /**
    * Use this constructor if you want to terminate a list of agentgroups.
    * 
    * @param agentGroupItems list of one or more agent groups
    * @throws IllegalArgumentException if no agent groups are provided
    */
   public TerminateAgentGroup(List<AgentGroupListItem> agentGroupItems) {
      // An empty list is rejected so that createRequest can always read idList.get(0).
      if (agentGroupItems.size() == 0) {
         throw new IllegalArgumentException("At least one id is required");
      }
      idList = new ArrayList<String>();
      for (AgentGroupListItem item : agentGroupItems) {
         idList.add(item.getId());
      }

   }

   @Override
   protected String getSrc() {
      return "prm";
   }

   @Override
   protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
      // Runs before any attribute is written.
      checkSystemOverviewPrivilege(sessionInfo);
      request.setAttribute("name", "terminate_hostg");
      if (idList == null) {
         request.setAttribute("idnr", id);
      }
      else {
         // The first id goes on the prepared request element. Every further id gets its own
         // sibling request under the same parent, in list order.
         request.setAttribute("idnr", idList.get(0));

         Element root = (Element) request.getParentNode();
         for (int i = 1; i < idList.size(); i++) {
            Element req = doc.createElement("request");
            root.appendChild(req);
            req.setAttribute("name", "terminate_hostg");
            req.setAttribute("src", getSrc());
            req.setAttribute("idnr", idList.get(i));
         }
      }
   }

   @Override
   protected boolean isAllowedInClientZero() {
      return true;
   }
}
