/*
 * Requests the list of password exits and keeps one ExitListItem per row of the response. The list
 * is exposed through iterator and size.
 */
package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ExitListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Requests the list of password exits.
 */
public class ExitList extends XMLRequest implements Iterable<ExitListItem> {


    private List<ExitListItem> list = new ArrayList<ExitListItem>();

    @Override
    protected String getSrc() {
        return "prm";
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request,
            ConnectionAttributes sessionInfo) {
        // The privilege check runs before the list is cleared or the request is named.
        checkSystemOverviewPrivilege(sessionInfo);
        // Clearing here means that sending the same object again replaces the earlier results
        // instead of adding to them.
        list.clear();
        request.setAttribute("name", "getpwdexitlist");
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Every row element in the response becomes an item; a response without rows leaves the
        // list empty.
        NodeList rows = doc.getElementsByTagName("row");
        int len = rows.getLength();
        for (int i = 0; i < len; i++) {
            Element row = (Element)rows.item(i);
            list.add(new ExitListItem(row));
        }
    }

    @Override
    protected boolean isAllowedInClientZero() {
        return true;
    }

    @Override
    public Iterator<ExitListItem> iterator() {
        return new NoRemoveIterator<ExitListItem>(list.iterator());
    }

    /**
     * Returns the size of the exit-list.
     */
    public int size() {
        return list.size();
    }

}
