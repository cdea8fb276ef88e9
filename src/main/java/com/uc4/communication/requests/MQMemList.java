package com.uc4.communication.requests;

import com.uc4.api.objects.User;
import com.uc4.api.objects.UserPrivileges;
import com.uc4.api.systemoverview.MQMemListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Get list of MQ memory
 */
public class MQMemList extends XMLRequest implements Iterable<MQMemListItem>
{
    /**
     * Null until a response has been handled, and each response replaces the list.
     */
    private ArrayList<MQMemListItem> list;
    
    @Override
    protected String getSrc()
    {
        return "adm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
    {
        request.setAttribute("name", "getmqmem");
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session)
    {
        NodeList rows = doc.getElementsByTagName("row");
        list = new ArrayList<>();
        
        int rowsLen = rows.getLength();
        for(int i = 0; i < rowsLen; i++) {
            Element row = (Element) rows.item(i);
            list.add(new MQMemListItem(row));
        }
    }
    
    protected boolean userhasPrivilege(User user)
    {
        return user.privileges().isPrivilegeSet(UserPrivileges.Privilege.EXECUTE_ZERO_DOWNTIME_UPGRADE);
    }

    @Override
    protected boolean isAllowedInClientZero()
    {
        return true;
    }
    
    /**
     * Get iterator of MQMemListItem objects detailing MQ memory use
     * @return iterator of MQMemListItem objects, or null if no response was handled yet
     */
    @Override
    public Iterator<MQMemListItem> iterator()
    {
        // Before any response, iterator() returns null, so an enhanced for loop over this object
        // throws NullPointerException. size() returns 0 in that state.
        if(list == null)
            return null;
        
        // This iterator is not wrapped in NoRemoveIterator, so remove() edits the list.
        return list.iterator();
    }
    
    /**
     * Get size of the list of active MQ memory details 
     * @return size of list 
     */
    public int size()
    {
        if(list == null)
            return 0;
        
        return list.size();
    }
    
}
