package com.uc4.communication.requests;

import com.uc4.api.UC4HostName;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Terminate Hosts.
 * <p>
 * <i>This class requires SYSPRIV_PERFORM system privilege.</i>
 */
public class TerminateHost extends XMLRequest {
   /**
    * The list constructor stores the caller's list itself, so changes made to it before sending
    * change the request.
    */
   List<UC4HostName> hostnames = new ArrayList<UC4HostName>();

   /**
    * Terminates the host.
    * 
    * @param hostname {@link UC4HostName hostname} you want to terminate.
    */
   public TerminateHost(UC4HostName hostname) {
      if (hostname == null) {
         throw new IllegalArgumentException("hostname can't be null");
      }
      hostnames.add(hostname);
   }

   /**
    * Terminates all the given hosts.
    * 
    * @param hostnames list of {@link UC4HostName}s.
    * @throws IllegalArgumentException if argument is null or empty.
    */
   public TerminateHost(List<UC4HostName> hostnames) {
      if (hostnames == null || hostnames.isEmpty()) {
         throw new IllegalArgumentException(
               " at least one hostname must be provided to make TerminateHost request");
      }
      this.hostnames = hostnames;
   }

   @Override
   protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
      Element root = (Element) request.getParentNode();
      // The prepared request element is removed, and one new element per host takes its place,
      // even for a single host.
      root.removeChild(request);

      for (UC4HostName item : hostnames) {
         Element req = doc.createElement("request");
         req.setAttribute("src", getSrc());
         req.setAttribute("name", "terminate_host");
         // Hosts are identified by name, not by id.
         req.setAttribute("objectName", item.getName());
         root.appendChild(req);
      }

   }

   @Override
   protected String getSrc() {
      return "prm";
   }

   @Override
   protected boolean isAllowedInClientZero() {
      return true;
   }
}
