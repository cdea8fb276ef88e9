package com.uc4.communication.requests;

import com.uc4.api.objects.User;
import com.uc4.api.objects.UserPrivileges;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Forces the server to write the complete memory trace to a trace file. This trace information is used for
 * analyzing memory consumption of the server.
 */
public class ForceMemoryTrace extends XMLRequest
{
    /**
     * {@inheritDoc}
     */
    @Override
    protected String getSrc()
    {
        return "prm";
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
    {
        request.setAttribute("name", "forcememtrace");
    }

    /**
     * Checks whether the user may force a memory trace.
     */
    protected boolean userhasPrivilege(User user)
    {
        return user.privileges().isPrivilegeSet(UserPrivileges.Privilege.ENABLE_FORCE_MEMORY_TRACE);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    protected boolean isAllowedInClientZero()
    {
        return true;
    }
}
