package com.uc4.api.systemoverview;

import com.uc4.api.QueueStatus;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Element;

/**
 * This class represents a single queue item.
 */
public class QueueListItem
{
    private final String id;    
    private final String name;    
    private final int priority;
    private final QueueStatus status;
    private final int maxSlots;
    private final int usedSlots;
    private final int hold;
    private final int waiting;
    private final boolean considerERT;
    
    /**
     * Built once in the static block and only read afterwards.
     */
    private static final Map<String, QueueStatus> mappingTable;

    static {
       mappingTable = new HashMap<>();
       mappingTable.put("queue_green", QueueStatus.GREEN);
       mappingTable.put("queue_red", QueueStatus.RED);
       mappingTable.put("queue_yellow", QueueStatus.YELLOW);
    }
    
    /**
     * Creates a new QueueListItem instance
     * @param row the XMLElement which represents a table row
     */
    public QueueListItem(Element row)
    {
         id  = row.getAttribute("id");
         name = row.getAttribute("v0");
         // The numeric columns are parsed with Integer.parseInt, so an empty, absent or padded
         // value throws NumberFormatException.
         priority = Integer.parseInt(row.getAttribute("v2"));
         String queueInternalStatus = row.getAttribute("v7");
         // An icon name not in the mapping table, or an absent v7, leaves the status null.
         status = mappingTable.get(queueInternalStatus);
         maxSlots = Integer.parseInt(row.getAttribute("v3"));
         usedSlots = Integer.parseInt(row.getAttribute("v4"));
         hold = Integer.parseInt(row.getAttribute("v5"));
         waiting = Integer.parseInt(row.getAttribute("v6"));
         // Only the exact text "1" enables ERT; anything else, including an empty value, means
         // false.
         considerERT = row.getAttribute("v9").equals("1");
    }
    
    /**
     * Returns whether or not the expected run time is considered
     * @return whether or not the expected run time is considered
     */
    public boolean isConsiderERT()
    {
        return this.considerERT;
    }
    
    /**
     * Returns the maximum slots of this queue
     * @return the maximum slots of this queue
     */
    public int getMaxSlots()
    {
        return this.maxSlots;
    }
    
    /**
     * Returns the id
     * @return the id
     */
    public String getId()
    {
        return this.id;
    }
    
    /**
     * Returns the name of the queue
     * @return the name of the queue
     */
    public String getName()
    {
        return this.name;
    }
    
    /**
     * Returns the priority of the queue
     * @return the priority of the queue
     */
    public int getPriority()
    {
        return this.priority;
    }
    
    /**
     * Returns the status of the queue
     * @return the status of the queue
     */
    public QueueStatus getStatus()
    {
        return this.status;
    }
    
    /**
     * Returns the number of used slots
     * @return the number of used slots
     */
    public int getUsedCount()
    {
        return this.usedSlots;
    }
    
    /**
     * Returns the number of hold entries
     * @return the number of hold entries
     */
    public int getHoldCount()
    {
        return this.hold;
    }
    
    /**
     * Returns the number of waiting entries
     * @return the number of waiting entries
     */
    public int getWaitingCount()
    {
        return this.waiting;
    }
    
    @Override
    public String toString() 
    {
        return this.name;
    }
}
