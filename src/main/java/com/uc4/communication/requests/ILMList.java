/*
 * Requests the ILM overview and fills the status text, the online partition count and two item
 * lists, history and partitions. createRequest runs the client-zero and system-overview checks
 * before naming the request; handleContent clears both lists first, so a repeated response
 * replaces earlier results. The lists are read through sizes and read-only iterators.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ILMHistoryItem;
import com.uc4.api.systemoverview.ILMPartitionItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class ILMList extends XMLRequest {
    private String						statusText;
    private int							onlinePartitions;
    /**
     * Both lists start empty, so the size methods return 0 before any response.
     */
    private List<ILMHistoryItem>		historyList = new ArrayList<ILMHistoryItem>();
    private List<ILMPartitionItem>		partitionList = new ArrayList<ILMPartitionItem>();

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(final XMLDocument doc, final Element request, final ConnectionAttributes sessionInfo) {
        // Both checks run before the request name is written.
        assertClientZero(sessionInfo);
        checkSystemOverviewPrivilege(sessionInfo);
        request.setAttribute("name", "getilm");
    }

    @Override
    protected void handleContent(final XMLDocument doc, final ConnectionAttributes session) {
        historyList.clear();
        partitionList.clear();
        Element ilm = (Element) doc.getElementsByTagName("ilm").item(0);
        statusText = doc.getNodeValue(ilm,"ILM_Status");
        // -1 when ILM_OnlinePartitions is missing, as passed to getNodeValueInt.
        onlinePartitions = doc.getNodeValueInt(ilm,"ILM_OnlinePartitions",-1);

        Element history = (Element) doc.getElementsByTagName("history").item(0);

        // A missing history or partitions section leaves that list empty instead of stopping the
        // parse.
        if (history != null) {
            NodeList rows_hist = history.getElementsByTagName("row");
            final int len_hist = rows_hist.getLength();
            for (int i = 0; i < len_hist; i++) {
                // Each row is converted by the item constructor, which gets the document, the row
                // and the session.
                historyList.add(new ILMHistoryItem(doc,(Element) rows_hist.item(i),session));
            }
        }

        Element part = (Element) doc.getElementsByTagName("partitions").item(0);
        if (part != null) {
            NodeList rows_part = part.getElementsByTagName("row");
            final int len_part = rows_part.getLength();
            for (int i = 0; i < len_part; i++) {
                partitionList.add(new ILMPartitionItem(doc,(Element) rows_part.item(i),session));
            }
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    public String getStatusText() {
        return statusText;
    }

    public int getOnlinePartitions() {
        return onlinePartitions;
    }

    public int historySize() {
        return historyList.size();
    }

    public Iterator<ILMHistoryItem> history() {
        // Read-only iteration over the history items in response order.
        return new NoRemoveIterator<ILMHistoryItem>(historyList.iterator());
    }

    public int partitionSize() {return partitionList.size();
    }

    public Iterator<ILMPartitionItem> partitions() {
        return new NoRemoveIterator<ILMPartitionItem>(partitionList.iterator());
    }
}
