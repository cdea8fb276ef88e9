package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The class {@code StepListItem} represents an entry in the step return code matrix of an object. An
 * entry consists of a step name, a range of acceptable return codes and a boolean indicating whether
 * the return code is interpreted to success or not.
 * <p>
 * The usage of wildcards in a step name such as '*' and '?' is allowed.
 */
public final class StepListItem {
    /**
     * One or two parts of 1 to 8 characters joined by a dot; letters, digits, $, #, @ and the
     * wildcards * and ? are allowed.
     */
    private final static String PATTERN_NAME = "[a-zA-Z0-9$#@\\*\\?]{1,8}(\\.[a-zA-Z0-9$#@\\*\\?]{1,8})?";
    /**
     * Comma list of codes or ranges, each may be negative, for example "0", "-1" or "0-4,8,10-12".
     */
    private final static String PATTERN_RETCODE = "-?\\d+(-\\d+)?(,-?\\d+(-\\d+)?)*";
    private final String stepName, range;
    private final boolean ok;

    /**
     * Creates a new entry of the step matrix with the step and range attribute
     *
     * @param name  the logical step name.
     * @param range the return code range.
     * @param ok    indication if the step is finished with success or not.
     */
    public StepListItem(String name, String range, boolean ok) {
        if (!name.matches(PATTERN_NAME))
            throw new IllegalArgumentException("Invalid character in step name '" + name + "'");
        if (!range.matches(PATTERN_RETCODE))
            throw new IllegalArgumentException("Invalid character in return code '" + range + "'");
        // Names are stored in upper case after validation, so "step1" is read back as "STEP1".
        this.stepName = name.toUpperCase();
        this.range = range;
        this.ok = ok;
    }

    /**
     * Values read from XML are taken as they are, without the pattern check or upper casing.
     */
    protected StepListItem(Element element) {
        this.stepName = element.getAttribute("StepName");
        this.range = element.getAttribute("RetRange");
        // Only "1" counts as success; any other Result value means not ok.
        this.ok = element.getAttribute("Result").equals("1");
    }

    /**
     * Checks whether this entry is interpreted to success or not.
     *
     * @return {@code true} if the return code is to be interpreted to success.
     */
    public boolean isOk() {
        return ok;
    }

    /**
     * Returns the return code range of this item.
     *
     * @return the return code range.
     */
    public String getRange() {
        return range;
    }

    /**
     * Returns the step name entry of this item.
     *
     * @return the step name.
     */
    public String getStepName() {
        return stepName;
    }

    protected void store(XMLDocument doc, Element retcode) {
        Element row = doc.createElement("row");
        retcode.appendChild(row);
        row.setAttribute("StepName", stepName);
        row.setAttribute("RetRange", range);
        row.setAttribute("Result", ok ? "1" : "0");
    }
}
