package com.uc4.communication.requests;

import com.uc4.api.StatisticSearchItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Retrieves Statistics information for up to 5000 tasks. Without any specific
 * limit, it will try to retrieve all runs of the specified program or job plan.
 * In case of a job plan, all runs of all contained resources may be returned.
 * <p>
 * <i>This class requires VIEW_PROD and SYSPRIV_LOGBOARD privilege.</i>
 */
public class TaskStatistics extends XMLRequest implements Iterable<StatisticSearchItem> {
   /**
    * -1 marks "not set". It serves as the maxResult default and, for lnr, means the run ID is sent
    * without a pool number.
    */
   private static final int USE_DEFAULT_LIMIT = -1;
   private static final int MAX_LIMIT = 5000;

   private int runID;
   private int lnr;
   private int maxResult;

   private List<StatisticSearchItem> list;

   /**
    * Looks for statistics for all pools for a specific run (run ID).
    *
    * @param runID run ID
    */
   public TaskStatistics(int runID) {
      // lnr is overwritten after delegation, so checkLnr never sees the -1 sentinel and the
      // request sends the run ID alone.
      this(runID, 1);
      lnr = USE_DEFAULT_LIMIT;
   }

   /**
    * Looks for statistics for a single pool for a specific run (run ID) and
    * pool.
    *
    * @param runID run ID
    * @param lnr   lnr
    */
   public TaskStatistics(int runID, int lnr) {
      this.runID = runID;
      this.lnr = lnr;
      checkID(runID);
      checkLnr(lnr);
      maxResult = USE_DEFAULT_LIMIT;
   }

   @Override
   protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
      request.setAttribute("name", "getstatistics");
      if (lnr == USE_DEFAULT_LIMIT) {
         request.setAttribute("idnr", String.valueOf(runID));
      }
      else {
         // For example, run ID 1234 and lnr 3 are sent as idnr "1234/3".
         request.setAttribute("idnr", String.valueOf(runID) + "/" + String.valueOf(lnr));
      }
      // maxNumber is left out unless setMaxResult() was called, so the request carries no limit.
      if (maxResult != USE_DEFAULT_LIMIT) {
         request.setAttribute("maxNumber", Integer.toString(maxResult));
      }
   }

   @Override
   protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
      // Set when the response contains any STATISTICS_L element. The same flag is passed to every
      // row.
      boolean logging = doc.getElementsByTagName("STATISTICS_L").getLength() > 0;
      NodeList rows = doc.getElementsByTagName("row");
      int rowsLen = rows.getLength();

      list = new ArrayList<StatisticSearchItem>(rowsLen);
      for (int i = 0; i < rowsLen; i++) {
         list.add(new StatisticSearchItem((Element) rows.item(i), logging, session, doc));
      }
   }

   /**
    * Defines a limit of returned statistic entries.
    *
    * @param maxResult prescribed max records
    */
   public void setMaxResult(int maxResult) {
      // Accepted range is 1 to 5000 inclusive, so 0 and 5001 both throw. Once set, the limit
      // cannot be reset to "no limit".
      if (maxResult < 1 || maxResult > MAX_LIMIT) {
         throw new IllegalArgumentException("Limit out of allowed range (1-" + MAX_LIMIT + "): " + maxResult);
      }
      this.maxResult = maxResult;
   }

   /**
    * Returns the number of statistics returned with this request
    *
    * @return size of the list
    */
   public int size() {
      // The list is null until a response has been handled.
      if (list == null) {
         return 0;
      }
      return list.size();
   }

   @Override
   protected String getSrc() {
      return "eh";
   }

   @Override
   protected boolean isAllowedInClientZero() {
      return true;
   }

   /**
    * Delivers a List of Statistics of this program
    *
    * @return an Iterator of the list
    */
   public Iterator<StatisticSearchItem> iterator() {
      if (list == null) {
         // Before a response, an empty iterator is returned.
         return new ArrayList<StatisticSearchItem>(1).iterator();
      }
      return new NoRemoveIterator<StatisticSearchItem>(list.iterator());
   }

}
