/*
 * Maps opcode text from kick notifications to enum constants through a table filled once during
 * class initialization, with unknown text falling back to KICK_UNDEFINED.
 */
package com.uc4.communication;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/*
 * Each constant carries the opcode text found in the body of a <kick> element.
 */
public enum KickEventType
{
    TREE_CHANGED("OFS"),
    HIGHEST_CALL_OPERATOR_CHANGED("EOI"),
    ACTIVITY_LIST_CHANGED("EH"),
    PROCESSING_STOPPED("SYS_STOP"),
    PROCESSING_STARTED("SYS_GO"),
    PROMPT_INPUT_REQUIRED("PRMPT"),
    HOST_ASSIGNMENT_CHANGED("HACL"),
    KICK_UNDEFINED("UNDEFINED");

    private final String type;

    KickEventType(String type)
    {
        this.type = type;
    }

    String getEventTypeValue()
    {
        return type;
    }

    private static final Map<String, KickEventType> lookup = new ConcurrentHashMap<String, KickEventType>();

    /**
     * Runs after all constants exist, so values() is complete; the UNDEFINED text itself also maps
     * to KICK_UNDEFINED.
     */
    static
    {
        for (KickEventType eventType : KickEventType.values())
            lookup.put(eventType.getEventTypeValue(), eventType);

    }

    /**
     * Exact, case-sensitive match, e.g. "EH" gives ACTIVITY_LIST_CHANGED but "eh" gives
     * KICK_UNDEFINED.
     */
    public static KickEventType get(String value)
    {
        KickEventType ret = lookup.get(value);
        if (ret != null)
            return ret;
        else
            return KICK_UNDEFINED;
    }
}
