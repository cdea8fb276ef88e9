/*
 * Builds a "getactivities" request from a TaskFilter and turns the LIST rows of the reply into
 * Task objects that can be counted, iterated and sorted by name. createRequest writes every filter
 * setting into one ACTIVITIES_SETUP element, along with the view settings held in this object:
 * tree or list mode, expanded run ids, grouping type and filter client. handleContent replaces the
 * task list with the parsed rows. The sort methods, size() and iterator() then work on that list.
 * The setters only take effect if they are called before the request is built.
 */
package com.uc4.communication.requests;

import com.uc4.api.Task;
import com.uc4.api.TaskFilter;
import com.uc4.api.objects.CustomAttributeFilter;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;

/**
 * Holt aktuelle Liste der displayed items aus dem Activity Monitor
 */
public class ActivityList extends XMLRequest implements Iterable<Task> {

	/**
	 * Starts as the shared empty list, so size() is 0 and iteration yields nothing until
	 * handleContent replaces it with a new ArrayList.
	 */
	private List<Task> act = Collections.emptyList();
	/**
	 * Chooses tree or list view; it drives the mirrored modeList/modeTree flags and decides
	 * whether expanded run ids are sent.
	 */
	private boolean treeMode;
	/**
	 * Sent only in tree mode; setExpandedRunIds stores the caller's list reference, so later
	 * changes to that list show up in the next request.
	 */
	private List<Integer> expandRunIds = new ArrayList<Integer>();
    /**
     * Queues grouping is used unless setGroupingType picks another mode; its wire string goes into
     * the GroupingType element.
     */
    private GroupingType groupingType = GroupingType.QUEUES;
	private TaskFilter filter;
	/**
	 * Written as FilterClient; it stays 0 unless setClient stores a value that passed checkClient.
	 */
	private int client;
	
    /**
     * Each grouping mode carries the literal string written into the GroupingType element, e.g.
     * STATUS sends "statustree".
     */
    public enum GroupingType {
	QUEUES("queuetree"),
	STATUS("statustree"),
	HOSTS("hosttree"),
    CUSTOM_ATTRIBUTES("catree");
	
	private String type;
	
	GroupingType(String type) {
	    this.type = type;
	}
	
	String getType() {
	    return type;
	}
    }
    

    @Override
    protected String getSrc() {
        return "eh";
    }
	
	
	/**
	 * Erfaragt eine list von Taks, welche Filterkriterien von <code>filter</code>
	 * genügen.
	 * 
	 * @param filter
	 */
	public ActivityList(TaskFilter filter) {
		// Delegates with treeMode false, so this form always asks for the flat list view.
		this(filter, false);
	}
	
	/**
	 * Erzeugt aus dem serverseitigen Ordnersystem ein
	 * Task Baum
	 */
	public ActivityList(TaskFilter filter, boolean treeMode) {
		this.treeMode = treeMode;
		this.filter = filter;
		// The filter may be null at this point; createRequest puts a default TaskFilter in its
		// place before reading it.
		client = 0;
	}

	public void sortByNameAscending() {
		// Returns early when no reply has been handled yet, leaving the initial empty list
		// untouched.
		if (act.isEmpty())
			return;

		// Sorts act in place, so every later iterator() call returns tasks in this order until the
		// next reply is handled.
		Collections.sort(act, new NameComperator(false));
	}

	public void sortByNameDescending() {
		if (act.isEmpty())
			return;

		Collections.sort(act, new NameComperator(true));
	}

	
	
	//Implements Comparator interface to sort by name
	private static class NameComperator implements Comparator<Task>, Serializable {

		private static final long serialVersionUID = 1L;
		
		/**
		 * true: compare swaps the arguments.
		 */
		private final boolean descending;
		
		NameComperator(boolean descending) {
			this.descending = descending;
		}
		
		@Override
		public int compare(Task o1, Task o2) {
			// For names "A" and "B", the ascending order gives a negative result, putting A first;
			// the swapped call gives a positive one, putting B first.
			if (descending)
				return o2.getName().compareTo(o1.getName());
			return o1.getName().compareTo(o2.getName());
		}
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// The default filter is stored in the field, so getQueueObject and the other lookups in
		// the helper methods also see a non-null filter.
		if (filter == null)
            filter = new TaskFilter();
        // request.name
		request.setAttribute("name", "getactivities");
	
        // request.fragments
		request.setAttribute("fragment", "LIST");

        // request.setup
        Element e = doc.createElement("ACTIVITIES_SETUP");
        // System name and client come from the session, not from the filter.
        e.setAttribute("system", sessionInfo.getSystemName());
        e.setAttribute("client", sessionInfo.getClient());
        e.setAttribute("idnr", "?idnr#");
        e.setAttribute("SQLUpdate", "1");
				
        request.appendChild(e);
        
        // setup.actviewmode
        Element actViewMode = doc.createElement("ACTVIEWMODE");
		
        e.appendChild(actViewMode);
		// The two flags are always opposites: tree mode writes modeList 0 and modeTree 1, list
		// mode writes 1 and 0.
		doc.appendTextChild(actViewMode, "modeList", this.treeMode ? "0" : "1");        
	    doc.appendTextChild(actViewMode, "modeTree", this.treeMode ? "1" : "0");        
	    doc.appendTextChild(actViewMode, "FilterClient", Integer.toString(client));        

        Element exp = doc.createElement("expanded");
        // Ids are listed only in tree mode with at least one id; in every other case the element
        // carries cnt "0" and no text.
        if (treeMode && !expandRunIds.isEmpty()) {
            
    	    String cnt = Integer.toString(expandRunIds.size());
    	    StringBuffer runIds = new StringBuffer("");    
    	    
    	    for (int i=0; i < expandRunIds.size(); i++) {
    	        Integer id = expandRunIds.get(i);
    	        
    	        // The first id is written bare and every later one gets a leading comma, so ids 5,
    	        // 12 and 40 give the text "5,12,40" with cnt "3".
    	        if (i < 1) {
    	            runIds.append(id.toString());  
                }
                else {
                    runIds.append("," + id.toString());    
                }
            }
    	    
            exp.setAttribute("cnt", cnt);
            exp.setTextContent(runIds.toString());
        }
        else {
            exp.setAttribute("cnt", "0");
        }

        actViewMode.appendChild(exp);
	    // Top and parent run ids are copied from the filter to position the view in the task tree.
	    doc.appendTextChild(actViewMode, "TopRunId", filter.getTopRunID());        
	    doc.appendTextChild(actViewMode, "ParentRunId", filter.getParentRunID());
	    doc.appendTextChild(actViewMode, "GroupingType", groupingType.getType());
        
        // setup.objects
        Element objects = doc.createElement("OBJECTS");
        
        objects.setAttribute("state", "2");
        
        e.appendChild(objects);
		
        Element title = doc.createElement("Title");
        
        objects.appendChild(title);
        // Each text filter is paired with a flag that inverts it, e.g. notFilterObject true
        // excludes the matching names.
        doc.appendTextChild(objects, "ObjNameFilter", filter.getObjectName());
        doc.appendTextChild(objects, "notFilterObject", filter.isExcludeObjectName());
        doc.appendTextChild(objects, "PeriodDescFilter", filter.getPeriodDescription());
        doc.appendTextChild(objects, "notFilterPeriodDesc", filter.isExcludePeriodDescription());

        Element ckLst = doc.createElement("ChkLstObjSelection");
        
        objects.appendChild(ckLst);
		// One flag per object type; the filter decides which task types the reply includes.
		doc.appendTextChild(ckLst, "CALL", filter.isTypeCALL());
        doc.appendTextChild(ckLst, "CPIT", filter.isTypeCPIT());
        doc.appendTextChild(ckLst, "EVNT", filter.isTypeEVNT());
        doc.appendTextChild(ckLst, "C_HOSTG", filter.isTypeC_HOSTG());
        doc.appendTextChild(ckLst, "JOBF", filter.isTypeJOBF());
        doc.appendTextChild(ckLst, "JOBG", filter.isTypeJOBG());
        doc.appendTextChild(ckLst, "JOBP", filter.isTypeJOBP());
        doc.appendTextChild(ckLst, "JOBS", filter.isTypeJOBS());
        doc.appendTextChild(ckLst, "JSCH", filter.isTypeJSCH());
        doc.appendTextChild(ckLst, "SCRI", filter.isTypeSCRI());
        doc.appendTextChild(ckLst, "C_PERIOD", filter.isTypeC_PERIOD());
        doc.appendTextChild(ckLst, "REPORT", filter.isTypeREPORT());
        doc.appendTextChild(ckLst, "JOBQ", filter.isTypeJOBQ());
        doc.appendTextChild(ckLst, "JOBD", filter.isTypeJOBD());
        doc.appendTextChild(ckLst, "API", filter.isTypeAPI());
        doc.appendTextChild(ckLst, "CAU", filter.isTypeCAU());
        doc.appendTextChild(ckLst, "DEPLOY", filter.isTypeDEPLOY());
        
        // setup.status
        Element status = doc.createElement("STATUS");
        
        status.setAttribute("state", "2");
        
        e.appendChild(status);

        // status.status
        Element statusStatus = doc.createElement("Status");
        // The default attribute is a fixed literal; the actual status selection is the text taken
        // from filter.getStatus().
        statusStatus.setAttribute("default", "1800-1899,1560-1564,1900-1999,1600-1799,1300-1599");
        Text statusStatusText = doc.createTextNode(filter.getStatus());

        statusStatus.appendChild(statusStatusText);
        status.appendChild(statusStatus);

        // status.messagenumber
        Element statusMessageNumber = doc.createElement("MessageNumber");
        Text statusMessageNumberText = doc.createTextNode(filter.getMessageNumber());

        statusMessageNumber.appendChild(statusMessageNumberText);
        status.appendChild(statusMessageNumber);
        
        // status.messageinsert
        Element statusMessageInsert = doc.createElement("MessageInsert");
        Text statusMessageInsertText = doc.createTextNode(filter.getMessageInsert());

        statusMessageInsert.appendChild(statusMessageInsertText);
        status.appendChild(statusMessageInsert);
        
        // setup.host
        Element host = doc.createElement("HOST");
        
        host.setAttribute("state", "2");
        
        e.appendChild(host);

		    // Host selection text and its exclusion flag are followed by one flag per platform in
		    // PlatformList.
		    doc.appendTextChild(host, "HostSelection", filter.getHost());
        doc.appendTextChild(host, "notFilterHost", filter.isExcludeHost());

        // host.platformlist
        Element platformList = doc.createElement("PlatformList");
        
        host.appendChild(platformList);
		
		platformList.setAttribute("IsSelected", "1");
		
        doc.appendTextChild(platformList, "BS2000", filter.isPlatformBS2000());
        doc.appendTextChild(platformList, "CIT", filter.isPlatformCIT());
        doc.appendTextChild(platformList, "GCOS8", filter.isPlatformGCOS8());
        doc.appendTextChild(platformList, "JMX", filter.isPlatformJMX());
        doc.appendTextChild(platformList, "MAIL", filter.isPlatformMAIL());
        doc.appendTextChild(platformList, "MPE", filter.isPlatformMPE());
        doc.appendTextChild(platformList, "MVS", filter.isPlatformMVS());
        doc.appendTextChild(platformList, "NSK", filter.isPlatformNSK());
        doc.appendTextChild(platformList, "OA", filter.isPlatformOA());
        doc.appendTextChild(platformList, "OS400", filter.isPlatformOS400());
        doc.appendTextChild(platformList, "PS", filter.isPlatformPS());
        doc.appendTextChild(platformList, "R3", filter.isPlatformR3());
        doc.appendTextChild(platformList, "SIEBEL", filter.isPlatformSiebel());
        doc.appendTextChild(platformList, "SQL", filter.isPlatformSQL());
        doc.appendTextChild(platformList, "UNIX", filter.isPlatformUNIX());
        doc.appendTextChild(platformList, "VMS", filter.isPlatformVMS());
        doc.appendTextChild(platformList, "WINDOWS", filter.isPlatformWindows());
            		    
        // setup.user
        Element user = doc.createElement("USER");
        
        user.setAttribute("state", "2");
        
        e.appendChild(user);

        // Only the user selection text and its exclusion flag come from the filter; the other user
        // values are fixed.
        doc.appendTextChild(user, "UserSelection", filter.getUser());
        doc.appendTextChild(user, "UserIdnr", "0|*");
        doc.appendTextChild(user, "rbtnFilter", "1");
		    doc.appendTextChild(user, "rbtnUser", "0");
		    doc.appendTextChild(user, "notFilterUser", filter.isExcludeUser());
        
        // setup.archive
        Element archive = doc.createElement("ARCHIVE");
        
        archive.setAttribute("state", "2");
        
        e.appendChild(archive);

        doc.appendTextChild(archive, "ArchiveKey1", filter.getArchiveKey1());
        doc.appendTextChild(archive, "ArchiveKey2", filter.getArchiveKey2());
		    // AndRelation and OrRelation are always written as opposites, so exactly one of them
		    // is set for the two archive keys.
		    doc.appendTextChild(archive, "AndRelation", filter.isArchiveKeyAndRelation());
		    doc.appendTextChild(archive, "OrRelation", !filter.isArchiveKeyAndRelation());
		    doc.appendTextChild(archive, "notFilterArchieve1", filter.isExcludeArchiveKey1());
		    doc.appendTextChild(archive, "notFilterArchieve2", filter.isExcludeArchiveKey2());
        
        // setup.zduVersion
        Element zduVersion = doc.createElement("ZDUVersion");
        
        zduVersion.setAttribute("state", "2");
        
        e.appendChild(zduVersion);

        // Base and target selection flags are both taken from the filter as they stand.
        doc.appendTextChild(zduVersion, "zduBase", filter.isZduBaseSelect());
        doc.appendTextChild(zduVersion, "zduTarget", filter.isZduTargetSelect());
        // setup.buttons
        Element buttons = doc.createElement("BUTTONS");
        
        buttons.setAttribute("BTN_OK", "1");
        buttons.setAttribute("state", "2");
        
        e.appendChild(buttons);

        doc.appendTextChild(buttons, "BTN_OK", "0");
        
        // setup.queues
        Element queues = doc.createElement("QUEUES");
        e.appendChild(queues);

        // The count decides the layout: 0 or 1 writes a single Path built for index 0, while 3
        // writes a multiple element with rows for indexes 0, 1 and 2.
        int queueObjectCount = filter.getQueueObjectCount();
        if (queueObjectCount <= 1) {
            // No/one Queue choosen --> path-Tag with one path can be used.
            doc.appendTextChild(queues, "Path", createQueuePath(sessionInfo, 0));
        } else {
            // choosing more than one Queue --> multi tag is nessecary
            Element multi = doc.createElement("multiple");
            queues.appendChild(multi);

            for (int i = 0; i < queueObjectCount; i++) {
                Element entry = doc.createElement("row");
                multi.appendChild(entry);
                entry.setAttribute("Path", createQueuePath(sessionInfo, i));
            }
        }
        
        // setup.cusattr
        Element customAttr = doc.createElement("CUSTATTR");
        Element custAttrMulti = doc.createElement("multiple");
        
        // Each custom attribute filter becomes one row carrying name, pipe-joined values, filter
        // text and an exclude flag of "1" or "0".
        Iterator<CustomAttributeFilter> it = filter.customAttributeFilterIterator();
	int caf_count = 0;
        while (it.hasNext()) {
            Element row = doc.createElement("row");
            CustomAttributeFilter caf = it.next();
            row.setAttribute("name", caf.getCustomAttribute().getName());
            row.setAttribute("values", createSelectedValuesString(caf));
            row.setAttribute("filter", caf.getFilter());
            //For exclude values (true,false)
            row.setAttribute("exclude", caf.isExclude() ? "1" : "0");
            custAttrMulti.appendChild(row);
	    caf_count++;
        }
	// The multiple element is attached only when rows exist; with no filters, CUSTATTR is still
	// appended but left empty.
	if (caf_count > 0)
	        customAttr.appendChild(custAttrMulti);
        e.appendChild(customAttr);
        
        // setup.activation
        Element activation = doc.createElement("ACTIVATION");
        String timeFrameValue = "none";
        
        // Maps the filter's time frame to the wire value; ALL and any unlisted value both send
        // "none".
        switch (filter.getTimeFrame()) {
	        case ALL: timeFrameValue = "none";
	        	break;
	        case BEFORE: timeFrameValue = "Before";
	        	break;
	        case AFTER: timeFrameValue = "After";
	        	break;
	        case BETWEEN: timeFrameValue = "Between";
	    		break;
	        case LAST: timeFrameValue = "Last";
	    		break;
	        case LAST7DAYS: timeFrameValue = "Last7D";
	    		break;
	        case LAST24HOURS: timeFrameValue = "Last24H";
	    		break;
	        case LASTHOUR: timeFrameValue = "LastH";
				break;
	        default: timeFrameValue = "none";
	        	break;
        }

        doc.appendTextChild(activation, "TimeFrame", timeFrameValue);
        // The timestamps are converted with toString directly, so the filter has to supply
        // non-null values here.
        doc.appendTextChild(activation, "TimestampFrom", filter.getTimestampFrom().toString());
        doc.appendTextChild(activation, "TimestampTo", filter.getTimestampTo().toString());
        doc.appendTextChild(activation, "LastTimeCnt", filter.getLastTimeCnt());
        
        String timeUnitValue = "minutes";
        
        // Any unit other than hours or days falls back to "minutes".
        switch (filter.getTimeUnit()) {
	        case MINUTES: timeUnitValue = "minutes";
	        	break;
	        case HOURS: timeUnitValue = "hours";
	    		break;
	        case DAYS: timeUnitValue = "days";
	    		break;
	        default: timeUnitValue = "minutes";
	        	break;
        }
        doc.appendTextChild(activation, "LastTimeUnit", timeUnitValue);
        
        e.appendChild(activation);
	}

    /**
     * Client 0 sessions use their own format. Otherwise, system "AE", client "12" and queue object
     * "Q1" give "AE - 0012 - All Queues\ Q1". A non-numeric client makes parseInt throw
     * NumberFormatException.
     */
    private String createQueuePath(ConnectionAttributes sessionInfo, int queueObjectIndex) {
        if (Integer.parseInt(sessionInfo.getClient()) == 0) {
            return createQueuePathClientZero(sessionInfo, queueObjectIndex);
        } else {
            StringBuilder st = new StringBuilder(sessionInfo.getSystemName());
            st.append(" - ").append(formatClient(sessionInfo.getClient())).append(" - All Queues"); // Alle
                                                                                    // Queues
                                                                                    // auswählen
            if (filter != null) {
                // The queue suffix is appended only when the filter holds a queue object at this
                // index; otherwise the path selects all queues of the client.
                if (filter.getQueueObject(queueObjectIndex) != null) {
                    st.append("\\ ").append(filter.getQueueObject(queueObjectIndex));
                }
            }
            return st.toString();
        }
    }

    /**
     * A null filter or a queue client of -1 yields just the system name. Otherwise system "AE"
     * with queue client 100 gives "AE\ AE - 0100 - All Queues", plus the queue object suffix if
     * one is set.
     */
    private String createQueuePathClientZero(ConnectionAttributes sessionInfo, int queueObjectIndex) {
        if (filter != null) {
            // showClients?
            if (filter.getQueueClient(queueObjectIndex) != -1) {
                // Client 0
                StringBuilder st = new StringBuilder(sessionInfo.getSystemName());
                st.append("\\ ");

                // System
                st.append(sessionInfo.getSystemName());
                st.append(" - ");

                // Client
                st.append(formatClient(String.valueOf(filter.getQueueClient(queueObjectIndex))));
                st.append(" - All Queues"); // Alle Queues auswählen

                if (filter.getQueueObject(queueObjectIndex) != null) {
                    st.append("\\ ").append(filter.getQueueObject(queueObjectIndex));
                }
                return st.toString();
            } else {
                return sessionInfo.getSystemName();
            }
        } else {
            return sessionInfo.getSystemName();
        }
    }

    /**
     * Joins the selected values with "|" between them and none at the end, e.g. "a" and "b" give
     * "a|b"; a null filter or no values give "".
     */
    private static String createSelectedValuesString(CustomAttributeFilter custAttrFilter) {
        if (custAttrFilter == null) {
            return "";
        }

        StringBuilder st = new StringBuilder();
        for (Iterator<String> values = custAttrFilter.selectedValuesIterator(); values.hasNext();) {
            st.append(values.next());
            if (values.hasNext()) {
                st.append("|");
            }
        }
        return st.toString();
    }

    /**
     * Left-pads with zeros to four characters, so "5" becomes "0005"; strings of four or more
     * characters come back unchanged.
     */
    private static String formatClient(String cl) {
        StringBuilder st = new StringBuilder(4);
        st.append(cl);
        while (st.length() < 4) {
            st.insert(0, '0');
        }
        return st.toString();
    }
    
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {		
		// Reads the first LIST element of the reply; the rows are looked up inside it.
		Element list = (Element) doc.getElementsByTagName("LIST").item(0);
	
		// getElementsByTagName returns "row" elements at any depth below LIST, in document order.
		NodeList rows = list.getElementsByTagName("row");
		
		int len = rows.getLength();
		// A fresh list replaces the previous result, dropping earlier tasks and any sort order
		// applied to them.
		act = new ArrayList<Task>(len);
				
		for (int i = 0; i < len; i++) {
			Element row = (Element) rows.item(i);
			Task task = new Task(row, session);
						
			// In request-test sessions, tasks whose name contains "REGTEST" and tasks of type
			// "API" are skipped, so size() can be smaller than the row count.
			if (session.isRequestTest() && task.getName().indexOf("REGTEST") != -1)
				continue;
			if (session.isRequestTest() && task.getType().equals("API"))
				continue;
			
			act.add(task);
		}
	}
	
	public int size() {
		return act.size();
	}
	
	@Override
	public Iterator<Task> iterator() {
		return act.iterator();
	}

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    public void setExpandedRunIds(List<Integer> expandRunIds) {
        this.expandRunIds = expandRunIds;
    }

    public void setGroupingType(GroupingType groupingType) {
        this.groupingType = groupingType;
    }
    
    public void setClient(int client) {
	// checkClient runs before assignment, so a rejected value leaves the previous client in place.
	checkClient(client);
	this.client = client;
    }
}
