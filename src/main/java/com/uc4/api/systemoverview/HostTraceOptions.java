package com.uc4.api.systemoverview;

import com.uc4.communication.requests.GetAgentProperties;

/**
 * This class represents all host trace flags.
 */
public class HostTraceOptions
{
    /**
     * This subclass represents all individual trace flags
     */
    public static class HostTraceFlag {  
        /**
         * Position of the flag in the request's full list, counting "Unused" slots too. It can
         * therefore differ from the flag's position in the flags array.
         */
        private final int traceFlagIndex;
        private int value;
        private String text;
        private String description;
        
        /**
         * Builds a new trace flag instance
         * @param idx index number
         * @param val trace level
         * @param txt name of trace flag
         * @param des description what the trace is for
         */
        public HostTraceFlag(int idx, int val, String txt, String des)
        {
            this.traceFlagIndex = idx;
            this.value = val;
            this.text = txt;
            this.description = des;
        }
        
        /**
         * Returns the index number of the trace
         * @return index number of the trace
         */
        public int getIndex()
        {
            return traceFlagIndex;
        }
        
        /**
         * Sets the trace level 
         * @param val the new new trace level
         */
        public void setValue(int val)
        {
            this.value = val;
        }
        
        /**
         * Returns the trace level 
         * @return the trace level
         */
        public int getValue()
        {
            return this.value;
        }
        
        /**
         * Returns the name of trace flag
         * @return the name of trace flag
         */
        public String getText()
        {
            return this.text;
        }
        
        /**
         * Returns the description what trace is for
         * @return the description what trace is for
         */
        public String getDescription()
        {
            return this.description;
        }
        
        /**
         * Two flags are equal when index and trace level match. Text and description are not
         * compared.
         */
        @Override
        public boolean equals(Object obj)
        {
            if (!(obj instanceof HostTraceFlag))
            {
                return false;
            }
            HostTraceFlag other = (HostTraceFlag) obj;
            if (this.traceFlagIndex != other.traceFlagIndex)
            {
                return false;
            }
            if (this.value != other.value)
            {
                return false;
            }
            return true;
        }
        
        @Override
        public int hashCode()
        {
            // Sums index, level and the hash codes of text and description. A null text or
            // description throws NullPointerException here.
            int hCode = 0;
            hCode += traceFlagIndex;
            hCode += value;
            hCode += text.hashCode();
            hCode += description.hashCode();
            return hCode;
        }
    }
    
    /**
     * This enumeration class represents the trigger type which has been used
     */
    public static enum HostTraceTriggerType {
        /**
         * search string was interpreted as simple string for comparison
         */
        SIMPLE_STRING_MATCH, 
        /**
         * search string was interpreted as regex expression
         */
        REGEX_EXPRESSION
    }

    /**
     * This enumeration class represents how host trace output has been done
     */
    public static enum HostTraceType {
        /**
         * trace has been kept in memory only 
         */
        MEMORY_TRACE,
        /**
         * trace has been written out to trace file
         */
        FILE_TRACE
    }
    
    private HostTraceFlag[] flags;
    private int maxTraceSize;
    private String traceFileTrigger;
    private HostTraceTriggerType triggerType;
    private HostTraceType traceType;
    
    /**
     * Creates a new instance with all relevant information taken from the given request
     * @param gap the request which shall be used as source of information
     */
    public HostTraceOptions(GetAgentProperties gap)
    {
        int cntActTraceFlags = 0;
        // First pass only counts the kept flags so the array is sized exactly. Both loops must
        // apply the same filter, or the second pass overruns the array or leaves null slots.
        for(int i = 0; i < gap.getTraceFlagsSize(); i++)
        {
            // ignore trace flags flagged as "Unused"
            if (gap.getTraceFlagText(i).compareToIgnoreCase("Unused") != 0)
            {
                cntActTraceFlags++;
            }
        }
        this.flags = new HostTraceFlag[cntActTraceFlags];
        int curIndex = 0;
        for(int i = 0; i < gap.getTraceFlagsSize(); i++)
        {
            // ignore trace flags flagged as "Unused"
            if (gap.getTraceFlagText(i).compareToIgnoreCase("Unused") != 0)
            {
                // The stored index is the request position i, not curIndex. For example, if
                // request flag 2 is "Unused", request flag 3 lands in flags[2] with index 3.
                this.flags[curIndex] = new HostTraceFlag(i, gap.getTraceFlag(i), gap.getTraceFlagText(i), gap.getTraceFlagDescription(i));
                curIndex++;
            }
        }
        this.maxTraceSize = gap.getMaxTraceSize();
        this.traceFileTrigger = gap.getTrigger();
        // Only "regex", in any letter case, selects REGEX_EXPRESSION. Any other value, including
        // an empty one, falls back to a simple string match.
        this.triggerType = (gap.getTriggerType().compareToIgnoreCase("regex") == 0) ? HostTraceTriggerType.REGEX_EXPRESSION : HostTraceTriggerType.SIMPLE_STRING_MATCH;
        // Only "file", in any letter case, selects FILE_TRACE. Everything else means memory trace.
        this.traceType = (gap.getTraceType().compareToIgnoreCase("file") == 0) ? HostTraceType.FILE_TRACE : HostTraceType.MEMORY_TRACE;
    }

    /**
     * Returns all host trace flags but "Unused" flags are excluded!
     * @return all host trace flags
     */
    public HostTraceFlag[] getFlags()
    {
        // The copy is shallow: the array is new but the HostTraceFlag objects are shared, so
        // setValue on a returned flag changes this instance.
        return this.flags.clone();
    }
    
    /**
     * Sets new trace flag settings
     * @param flags new trace settings
     * @see #getFlags()
     * @throws IllegalArgumentException thrown if array of flags has wrong dimensions
     */
    public void setFlags(HostTraceFlag[] flags)
    {
        // Only the length is checked, not the flag indexes or their order. A null argument throws
        // NullPointerException.
        if (this.flags.length != flags.length)
        {
            throw new IllegalArgumentException("argument flags size does not match internal flag size");
        }
        // A shallow copy, so later writes to the caller's array do not reach this instance but
        // changes to the shared flag objects do.
        this.flags = flags.clone();
    }
    
    /**
     * Returns the current maximum trace size
     * @return the current maximum trace size
     */
    public int getMaxTraceSize()
    {
        return this.maxTraceSize;
    }
    
    /**
     * Sets the new maximum trace size
     * @param maxTraceSize the new maximum trace size
     */
    public void setMaxTraceSize(int maxTraceSize)
    {
        this.maxTraceSize = maxTraceSize;
    }
    
    /**
     * Returns the current search string trigger for host trace
     * @return the current search string trigger
     */
    public String getTraceFileTrigger()
    {
        return this.traceFileTrigger;
    }
    
    /**
     * Sets a new search string trigger for host trace
     * @param traceFileTrigger a new search string trigger
     */
    public void setTraceFileTrigger(String traceFileTrigger)
    {
        this.traceFileTrigger = traceFileTrigger;
    }
    
    /**
     * Returns the current trigger type
     * @return the current trigger type
     * @see HostTraceTriggerType
     */
    public HostTraceTriggerType getTriggerType()
    {
        return this.triggerType;
    }
    
    /**
     * Sets the new trigger type
     * @param triggerType the new trigger type
     * @see HostTraceTriggerType
     */
    public void setTriggerType(HostTraceTriggerType triggerType)
    {
        this.triggerType = triggerType;
    }

    /**
     * Returns the trace type
     * @return the current tracing type
     * @see HostTraceType
     */
    public HostTraceType getTraceType()
    {
        return this.traceType;
    }
    
    /**
     * Sets the new trace type
     * @param traceType the new trace type
     * @see HostTraceType
     */
    public void setTraceType(HostTraceType traceType)
    {
        this.traceType = traceType;
    }    

    @Override
    public boolean equals(Object obj)
    {
        if (!(obj instanceof HostTraceOptions))
        {
            return false;
        }
        HostTraceOptions other = (HostTraceOptions) obj;
        // getFlags() returns a copy; flags are compared position by position, so the same flags in
        // another order are not equal.
        HostTraceFlag[] otherTraceFlags = other.getFlags();
        if (this.flags.length != otherTraceFlags.length)
        {
            return false;
        }
        for(int i = 0; i < flags.length; i++)
        {
            if (!this.flags[i].equals(otherTraceFlags[i]))
            {
                return false;
            }
        }
        if (this.maxTraceSize != other.maxTraceSize)
        {
            return false;
        }
        // The trigger is compared ignoring case. A null trigger on this side throws
        // NullPointerException.
        if (this.traceFileTrigger.compareToIgnoreCase(other.traceFileTrigger) != 0)
        {
            return false;
        }
        if (this.triggerType != other.triggerType)
        {
            return false;
        }
        if (this.traceType != other.traceType)
        {
            return false;
        }
        return true;
    }
    
    @Override
    public int hashCode()
    {
        // A plain sum, so flag order does not change the result. Trigger, trigger type and trace
        // type must be non-null.
        int hCode = 0;
        for(int i = 0; i < this.flags.length; i++)
        {
            hCode += this.flags[i].hashCode();
        }
        hCode += this.getMaxTraceSize();
        hCode += this.getTraceFileTrigger().hashCode();
        hCode += this.getTriggerType().hashCode();
        hCode += this.getTraceType().hashCode();
        return hCode;
    }
}
