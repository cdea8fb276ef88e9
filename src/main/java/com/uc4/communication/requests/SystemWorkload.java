package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ServerListItem;
import com.uc4.api.systemoverview.WorkloadItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Returns data displayed in the System data view as it is represented on the server.
 */
public class SystemWorkload extends XMLRequest implements Iterable<WorkloadItem> {
    
    private ArrayList<WorkloadItem> list = new ArrayList<WorkloadItem>(0);
    private WorkloadItem total;
    
    /** Internal Server Id **/
    private final String id;
    
    /**
     * Creates request to gather system data for the logged on client.
     */
    public SystemWorkload() {
        id = null;
    }

    /**
     * Creates request to gather system data for the specified server
     * @param server Server to gather system data for
     */
    public SystemWorkload(ServerListItem server) {
        // The server's id is read once here and sent as idnr. The no-argument form sends no idnr.
        id = server.getId();
    }
    
    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        checkSystemOverviewPrivilege(sessionInfo);
        request.setAttribute("name", "getsrvbusychart");
        if (id != null) {
            request.setAttribute("idnr", id);
        }
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        NodeList rows = doc.getElementsByTagName("row");
        int rowsLen = rows.getLength();
        // The list is replaced, not added to, so running the request again does not double the
        // rows.
        list = new ArrayList<WorkloadItem>();
        for (int i = 0; i < rowsLen; i++) {
            Element row = (Element) rows.item(i);
            WorkloadItem work = new WorkloadItem(row);
            // client -1 carries the total over all clients
            if (work.getClient() == -1) {
                // Only the last row with client -1 is kept as the total, and it is left out of the
                // list and of size(). The total stays null if no such row arrives.
                total = work;
            } else {
                list.add(work);
            }
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    @Override
    public Iterator<WorkloadItem> iterator() {
        return list.iterator();
    }
    

    /**
     * @return Total workload from all available clients.
     */
    public WorkloadItem getTotalWorkload() {
        return total;
    }

    /**
     * @return Number of clients that are available on the queried system.
     */
    public int size() {
        return list.size();
    }
}
