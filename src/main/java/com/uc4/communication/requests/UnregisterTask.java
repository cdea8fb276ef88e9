/*
 * Builds a deleteentry request for one run ID or for a batch of run IDs. The constructors check
 * the IDs and fill either idnr or idnrList, leaving the other null, and createRequest picks the
 * form by which one is null. For a batch, the request element passed in carries the first ID, and
 * a sibling request element is appended to its parent for each further ID.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Element;

/**
 * Deletes all runs with any state.
 * 
 * <p>
 * <i>This class requires VIEW_PROD, SYSPRIV_LOGBOARD or CANCEL_PROD
 * privileges.</i>
 */
public class UnregisterTask extends XMLRequest {
   private String idnr;
   private List<String> idnrList;

   /**
    * Delete a single run.
    * 
    * @param runID Run-ID which will be unregistered.
    */
   public UnregisterTask(int runID) {
      checkID(runID);

      this.idnr = Integer.toString(runID);
      this.idnrList = null;
   }

   /**
    * Delete a list of runs.
    * 
    * @param runIds List of run-ID's to delete.
    */
   public UnregisterTask(int[] runIds) {
      // An empty array is rejected so createRequest can always read idnrList.get(0).
      if (runIds.length == 0) {
         throw new IllegalArgumentException("At least one runId is required");
      }
      this.idnrList = new ArrayList<String>();

      for (int runId : runIds) {
         // Each ID is checked before it is added, so a single invalid ID fails the whole
         // constructor.
         checkID(runId);

         idnrList.add(String.valueOf(runId));
      }

      this.idnr = null;
   }

   @Override
   protected String getSrc() {
      return "eh";
   }

   @Override
   protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
      if (idnrList == null) {
         request.setAttribute("name", "deleteentry");
         request.setAttribute("idnr", idnr);
      } else {
         String firstIdnr = idnrList.get(0);
         setRequestAttributes(request, firstIdnr);

         // For example, IDs {5, 7, 9} give the passed element idnr 5, followed by appended
         // elements for 7 and 9.
         Element root = (Element) request.getParentNode();
         for (int i = 1; i < idnrList.size(); i++) {
            Element req = doc.createElement("request");
            root.appendChild(req);
            setRequestAttributes(req, idnrList.get(i));
         }
      }
   }

   private void setRequestAttributes(Element request, String runId) {
      request.setAttribute("name", "deleteentry");
      request.setAttribute("grp", "1");
      request.setAttribute("idnr", runId);
      request.setAttribute("src", getSrc());
   }
}
