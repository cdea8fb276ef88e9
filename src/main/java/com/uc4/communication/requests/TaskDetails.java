package com.uc4.communication.requests;

import com.uc4.api.DetailGroup;
import com.uc4.api.systemoverview.UserListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Returns detail data for a task.
 */
public class TaskDetails extends XMLRequest {
    
    private String src;
    private String idnr;

    private List<DetailGroup> groupList;

    /**
     * Returns details of a task, by default from the archive environment.
     * 
     * @param run		Run id of the task
     */
    public TaskDetails(int run) {
        checkID(run);
        src = "ah";
        idnr = Integer.toString(run);
        groupList = Collections.emptyList();
    }

    /**
     * Returns details of a user object.
     * 
     * @param user		User to get detail information for
     */
    public TaskDetails(UserListItem user) throws IllegalArgumentException {
        if (!user.isLoggedOn()) throw new IllegalArgumentException("User is not logged on.");
        // "*" marks a user detail request; createRequest sends it as getahdetails.
        src = "*";
        idnr = user.getID();
        groupList = Collections.emptyList();
    }
    
    /**
     * Sets the Request source to 'activity environment'. Usefull when repeatedly calling the request.
     */
    public void setActivityDetail() {
        src = "eh";
    }
    
    /**
     * Sets the Request source to 'forecast environment. Usefull when repeatedly calling the request.
     */
    public void setForecastDetail() {
        src = "fe";
    }
    
    /**
     * Sets the Request source to 'archive environment.' Usefull when repeatedly calling the request.
     */
    public void setArchiveDetail() {
        src = "ah";
    }

    /**
     * Returns an iterator over all <code>DetailGroup</code>s.
     * 
     * @return Iterator over all groups
     * @see DetailGroup
     */
    public Iterator<DetailGroup> groupIterator() {
        return groupList.iterator();
    }
    
    /**
     * @return Number of objects
     */
    public int size() {
        return groupList.size();
    }
    
    @Override
    protected String getSrc() {
        return src;
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        if (getSrc().equals("*")) {
            request.setAttribute("name", "getahdetails");
        } else {
            // The request name is built from the source, so "eh" gives geteh" + "details, that is
            // getehdetails, and "fe" gives getfedetails.
            request.setAttribute("name", "get" + src + "details");
        }
        request.setAttribute("idnr", idnr);
        request.setAttribute("refresh", "1");
    }

    protected String getIdnr() {
        return idnr;
    }

    /**
     * Searches all detail groups for the named value.
     * 
     * @param name Name of the property
     * @return String value if found, <code>null</code> if no property can be found for the supplied name.
     */
    public String findByName(String name) {
        // The results stay empty until a reply is handled. Groups are searched in order and the
        // first match wins.
        if (groupList.isEmpty())
            return null;
        Iterator<DetailGroup> it = groupList.iterator();
        while (it.hasNext()) {
            DetailGroup detail = it.next();
            String ret = detail.getProperties().getProperty(name);
            if (ret != null)
                return ret;
        }
        return null;
    }
        
    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        Element quitt = (Element) doc.getElementsByTagName("quitt").item(0);
        // A quitt reply keeps the earlier group list, which is empty if no detail reply was
        // handled before.
        if (quitt != null) 
            return;
        groupList = new LinkedList<DetailGroup>();
        Element ehdetails = (Element) doc.getDocumentElement().getFirstChild();
        NodeList tabs = ehdetails.getChildNodes();
        int tabsLen = tabs.getLength();
        for (int i = 0; i < tabsLen; i++) {
            Element detailElement = (Element) tabs.item(i);
            // A sync tab is skipped when the details element has tabSync set to "0".
            if (detailElement.getNodeName().equals("SYNC_DETAIL") &&
                    ehdetails.getAttribute("tabSync").equals("0")) 
                continue;
            NodeList groups = detailElement.getChildNodes();
            int groupsLen = groups.getLength();
            for (int x = 0; x < groupsLen; x++) {                
                Element group = (Element) groups.item(x);
                // Groups marked invisible are left out.
                if (group.getAttribute("visible").equals("0")) 
                    continue;
                LinkedHashMap<String, String> temp = new LinkedHashMap<String, String>();   
                NodeList rows = group.getElementsByTagName("row");
                int rowsLen = rows.getLength();
                for (int z = 0; z < rowsLen; z++) {
                    Element row = (Element) rows.item(z);
                    String value = row.getAttribute("value");
                    // A row whose text repeats an earlier one replaces its value but keeps the
                    // earlier position in the map.
                    temp.put(row.getAttribute("text"), value);
                }
                DetailGroup detailGroup = new DetailGroup(group.getAttribute("text"), temp, detailElement.getAttribute("text"));
                groupList.add(detailGroup);
            }
        }
    }
    
    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }
}
