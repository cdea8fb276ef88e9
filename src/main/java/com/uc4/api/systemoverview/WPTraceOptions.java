package com.uc4.api.systemoverview;

import com.uc4.api.TraceOptions;
import com.uc4.communication.requests.GetWPProperties;

/**
 * Trace options for workprocesses
 * 
 */
public class WPTraceOptions extends TraceOptions {
    /** Trigger for additional traces */
    private String triggerText;

    /**
     * Create trace option object with the supplied infos
     * @param gwpOpt workprocess response containing the infos
     */
    public WPTraceOptions(GetWPProperties gwpOpt) {
        // Only use the actually used trace options
        int cntActTraceFlags = 0;
        // Two passes over the flags: the first counts the used ones so the array can be sized
        // exactly, and the second fills it.
        for (int i = 0; i < gwpOpt.getTraceFlagsSize(); i++) {
            if (isTraceFlagUsed(gwpOpt.getTraceFlagText(i))) {
                cntActTraceFlags++;
            }
        }

        flags = new TraceFlag[cntActTraceFlags];
        int curIndex = 0;
        for (int i = 0; i < gwpOpt.getTraceFlagsSize(); i++) {
            if (isTraceFlagUsed(gwpOpt.getTraceFlagText(i))) {
                // The position i in the response is kept as the flag's index, so indexes can have
                // gaps where unused flags were dropped.
                flags[curIndex] = new TraceFlag(i, gwpOpt.getTraceFlag(i), gwpOpt.getTraceFlagText(i), gwpOpt
                        .getTraceFlagDescription(i));
                curIndex++;
            }
        }
        maxTraceSize = gwpOpt.getMaxTraceSize();
        triggerText = gwpOpt.getTriggerText();

        // Any trace type other than "file", in any letter case, is treated as a memory trace.
        traceType = (gwpOpt.getTraceType().compareToIgnoreCase("file") == 0) ? TraceType.FILE_TRACE
                : TraceType.MEMORY_TRACE;
    }

    @Override
    public boolean equals(Object obj) {
        // Also rejects null, so equals(null) returns false instead of throwing.
        if (!(obj instanceof WPTraceOptions)) {
            return false;
        }
        WPTraceOptions other = (WPTraceOptions) obj;

        // Check trace flags
        TraceFlag[] otherTraceFlags = other.getTraceFlags();
        if (flags.length != otherTraceFlags.length) {
            return false;
        }
        // Flags are compared in order, so the same flags in a different order count as unequal.
        for (int i = 0; i < flags.length; i++) {
            if (!flags[i].equals(otherTraceFlags[i])) {
                return false;
            }
        }

        if (getMaxTraceSize() != other.getMaxTraceSize()) {
            return false;
        }
        // The trigger text is compared ignoring case, yet hashCode uses the case-sensitive String
        // hash.
        if (getTriggerText().compareToIgnoreCase(other.getTriggerText()) != 0) {
            return false;
        }
        if (getTraceType() != other.getTraceType()) {
            return false;
        }

        return true;
    }

    /** @return Text a trigger must contain in order to activate the full trace. */
    public String getTriggerText() {
        return triggerText;
    }

    /** @param triggerText Text a trigger must contain in order to activate the full trace. */
    public void setTriggerText(String triggerText) {
        this.triggerText = triggerText;
    }

    @Override
    public int hashCode() {
        int hCode = 0;
        for (int i = 0; i < flags.length; i++) {
            hCode += flags[i].hashCode();
        }
        // Only flags and trigger text feed the hash; size and type are left out, which still keeps
        // equal objects at equal hashes.
        hCode += getTriggerText().hashCode();
        return hCode;
    }

    /**
     * Check if the text of the trace flags does not say that it is unused
     * @param traceFlagText trace flag definition
     * @return <code>true</code> if it is a used flag, <code>false</code> else
     */
    private static boolean isTraceFlagUsed(String traceFlagText) {
        // A flag counts as unused only when its text equals one of these three labels, ignoring
        // case; any other text is kept.
        return !(traceFlagText.equalsIgnoreCase("Unused") || traceFlagText.equalsIgnoreCase("Unbenutzt") || traceFlagText
                .equalsIgnoreCase("Inutilisé"));
    }
}
