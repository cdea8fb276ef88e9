/*
 * Builds a "setprompt" request that answers the prompt sets of one running task, identified by the
 * run id in names. The constructor requires that every prompt set named in names has a content
 * entry. createRequest writes a PROMPT element holding a pstree with one node per content entry,
 * and passes entries of type "RA" to appendRAPanel and all other entries to appendPromptSet.
 * handleContent raises resubmitRequired when the response contains a PROMPT element. createRequest
 * clears that flag, so after each send it reflects only the latest response.
 */
package com.uc4.communication.requests;

import com.uc4.api.TaskPromptSetName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.OCVPanel;
import com.uc4.api.objects.PromptElement;
import com.uc4.api.prompt.LabelElement;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.PromptVariableEncoder;
import com.uc4.util.XMLDocument;

import java.util.Iterator;

import org.w3c.dom.Element;

/**
 * Class used to satisfy prompts for a task running in the activity environment.
 */
public class SubmitPrompt extends XMLRequest {

    /**
     * Supplies the run id and the prompt set names that validate checks against content.
     */
    private final TaskPromptSetNames names;
    /**
     * The XML gets one node per entry here, even for entries whose names do not appear in names.
     */
    private final TaskPromptSetContent[] content;

    /**
     * Set by handleContent and read through isResubmitRequired, so it only means something after a
     * response has been handled.
     */
    private boolean resubmitRequired;

    /**
     * Creates a prompt request.
     * @param names              The run id and the related prompt sets
     * @param content            The values of the prompt sets
     */
    public SubmitPrompt(TaskPromptSetNames names, TaskPromptSetContent... content) {
        this.names = names;
        this.content = content;
        // Runs at construction, so missing content fails before any send.
        validate();
    }

    /**
     * Does a linear search of content for each name, so it only checks the names-to-content
     * direction. Duplicate or extra content entries pass, and an empty names set accepts any
     * content.
     */
    private void validate() {
        for (TaskPromptSetName taskPName : names) {
            boolean valid = false;
            UC4ObjectName n = taskPName.getName();
            for (int i = 0; i < content.length; i++) {
                if (n.equals(content[i].getPromptSetName())) {
                    valid = true;
                    break;
                }
            }
            // For example, names {A, B} with content for A only throws here for B.
            if (!valid) throw new IllegalArgumentException("TaskPromptSetContent for PromptSet '" + n.getName() + "' is missing.");
        }
    }

    @Override
    protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
        // Cleared before each build so a reused request does not keep a flag from an earlier
        // response.
        resubmitRequired = false;
        request.setAttribute("name", "setprompt");
        request.setAttribute("idnr", Integer.toString(names.getRunID()));

        Element prompt = doc.createElement("PROMPT");
        request.appendChild(prompt);
        prompt.setAttribute("client", sessionInfo.getClient());
        prompt.setAttribute("src", getSrc());
        prompt.setAttribute("system", sessionInfo.getSystemName());
        prompt.setAttribute("idnr", Integer.toString(names.getRunID()));

        Element tree = doc.createElement("pstree");
        prompt.appendChild(tree);
        // The count is taken from content.length, not from the number of names.
        tree.setAttribute("cnt", Integer.toString(content.length));
        tree.setAttribute("state", "2");

        for (TaskPromptSetContent ps : content) {
            Element node2 = doc.createElement("node");
            tree.appendChild(node2);
            node2.setAttribute("content", "1");
            node2.setAttribute("id", ps.getPromptSetName().getName());
            node2.setAttribute("name", ps.getPromptSetName().getName());
            node2.setAttribute("type", ps.getType());

            if (ps.getType().equals("RA")) {
                appendRAPanel(doc, node2, ps);
            } else {
                appendPromptSet(doc, node2, ps, sessionInfo);
            }
        }
    }

    private static void appendRAPanel(XMLDocument doc, Element node, TaskPromptSetContent ps) {
        Element citm = doc.createElement("CIT_M");
        node.appendChild(citm);
        Element cont = doc.createElement("citcont");
        citm.appendChild(cont);
        cont.setAttribute("agentname", ps.getRaAgentName().getName());
        cont.setAttribute("jobtype", ps.getRaJobtype());
        cont.setAttribute("text", ps.getRaCaption());
        Element cit = doc.createElement("cit");
        cont.appendChild(cit);
        cit.setAttribute("cittype", "2");
        cit.setAttribute("subtype", ps.getRaSubtype());

        OCVPanel raPanel = ps.ocvValues();
        for (OCVPanel.CITValue v : raPanel) {
            // General job panel values are left out, and every other value becomes one component
            // with its connection and encryption flags written as "1" or "0".
            if (v.isGeneralJobPanel()) continue;
            Element comp = doc.createElement("component");
            cit.appendChild(comp);
            comp.setAttribute("con", v.isConnection() ? "1" : "0");
            comp.setAttribute("enc", v.isEncryption() ? "1" : "0");
            comp.setAttribute("type", "2");
            comp.setAttribute("value", v.getValue());
            comp.setAttribute("xmlName", v.getXmlName());
        }
    }

    private static void appendPromptSet(XMLDocument doc, Element node, TaskPromptSetContent ps, ConnectionAttributes sessionInfo) {
        Element promptSetElement = doc.createElement("PROMPTSET");
        node.appendChild(promptSetElement);
        promptSetElement.setAttribute("client", sessionInfo.getClient());
        promptSetElement.setAttribute("idnr", ps.getPromptSetID());
        promptSetElement.setAttribute("name", ps.getPromptSetName().getName());
        promptSetElement.setAttribute("ontop", "1");
        promptSetElement.setAttribute("src", "eh");
        promptSetElement.setAttribute("system", sessionInfo.getSystemName());

        Element box = doc.createElement("PRPTBOX");
        promptSetElement.appendChild(box);

        box.setAttribute("promptset", ps.getPromptSetName().getName());
        box.setAttribute("prptmode", "0");

        Iterator<PromptElement> it = ps.iterator();
        while (it.hasNext()) {
            PromptElement pe = it.next();
            // Label elements are skipped because they produce no element of their own in the box.
            if (pe instanceof LabelElement) continue;
            // The element name comes from the variable name through PromptVariableEncoder rather
            // than from a fixed tag.
            Element idElement = doc.createElement(PromptVariableEncoder.encodeVariableName(pe.getVariable()));
            box.appendChild(idElement);
            idElement.setAttribute("msginsert", "");
            idElement.setAttribute("altview", "");
            idElement.setAttribute("msgnr", "-1");
            idElement.setAttribute("haslist",
                    pe.hasList() ?
                            "1" :
                            "0"
            );

            if (pe.hasList()) {
                Element elValues = doc.createElement("values");
                idElement.appendChild(elValues);
                String[] values = pe.getValues();
                // When getValues returns null, the single value is split on ';', so "a;b" gives
                // two value elements. String.split drops trailing empty parts, so "a;;" gives only
                // one.
                if (values == null) values = pe.getValue().split(";");
                for (int i = 0; i < values.length; i++) {
                    Element elValue = doc.createElement("value");
                    // The lnr attribute is 1-based, in the order of the values array.
                    elValue.setAttribute("lnr", String.valueOf(i+1));
                    elValue.appendChild(doc.createTextNode(values[i]));
                    elValues.appendChild(elValue);
                }
            } else {
                idElement.appendChild(doc.createTextNode(pe.getValue()));
            }
        }
    }

    @Override
    protected String getSrc() {
        return "eh";
    }

    @Override
    protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
        // Any PROMPT element in the response is taken to mean the prompt must be sent again.
        if (doc.getElementsByTagName("PROMPT").item(0) != null) {
            resubmitRequired = true;
        }
    }

    /**
     * Indicates if a resend of the prompt is required. For example, if the
     * prompt was skipped and the dynamic prompt elements need to be determined
     * again.
     * @return true if a resend is required
     */
    public boolean isResubmitRequired() {
        return resubmitRequired;
    }
}
