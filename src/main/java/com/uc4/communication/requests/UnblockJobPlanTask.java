package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Release the waiting block condition of a task that was blocked by job plan
 * sequence settings.
 * 
 * <p>
 * <i>This class requires VIEW_PROD and SYSPRIV_LOGBOARD privilege.</i>
 * 
 * @see #UnblockJobPlanTask(int)
 */
public class UnblockJobPlanTask extends XMLRequest {
   private String idnr;

   /**
    * Unblock a task that was started within a job plan
    * 
    * @param runID uc4 run id of task to be unblocked
    */
   public UnblockJobPlanTask(int runID) {
      checkID(runID);
      // Sent as the run ID alone, for example "1234".
      idnr = Integer.toString(runID);
   }

   /**
    * Unblock a task that was started within a job plan.
    * 
    * @param parentRunID uc4 run id of job plan
    * @param lnr         log number of job plan resource for which the block
    *                    condition shall be removed
    */
   public UnblockJobPlanTask(int parentRunID, int lnr) {
      checkID(parentRunID);
      checkLnr(lnr);
      // For example, parent run ID 1234 and lnr 5 are sent as idnr "1234/5".
      idnr = Integer.toString(parentRunID) + "/" + Integer.toString(lnr);
   }

   @Override
   protected String getSrc() {
      return "eh";
   }

   @Override
   protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
      request.setAttribute("name", "unblocktask");
      request.setAttribute("idnr", idnr);
   }
}
