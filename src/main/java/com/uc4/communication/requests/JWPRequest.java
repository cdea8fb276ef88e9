/*
 * Base for requests whose body is a JAXB-bound object: createRequest sets the "name" attribute
 * from requestName() and marshals the object returned by createRequestObject as DOM content inside
 * the request element.
 */
package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import javax.xml.bind.JAXB;
import javax.xml.transform.dom.DOMResult;

import org.w3c.dom.Element;

public abstract class JWPRequest extends XMLRequest
{
    @Override
        protected String getSrc()
        {
            return "jwp";
        }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
    {
        request.setAttribute("name",requestName());
        JAXB.marshal(createRequestObject(sessionInfo), new DOMResult(request));
    }

    protected abstract String requestName();

    protected abstract Object createRequestObject(ConnectionAttributes sessionInfo);
}
