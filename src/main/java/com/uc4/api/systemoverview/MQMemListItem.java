package com.uc4.api.systemoverview;

import org.w3c.dom.Element;

/**
 * This class represents a single message.
 */
public class MQMemListItem
{
    private String key;
    private String mqmemType1;
    private String mqmemType2;
    private String client;
    private String routine;
    private String inputMsg;
    private String outputMsg;
    private String idType;
    private String id;
    private String taskStatus;
    private String zduVersion;

    /**
     * Creates a new MQMemListItem instance
     * @param row the XMLElement which represents a table row
     */
    public MQMemListItem(Element row)
    {
        // The key comes from the row's "id" attribute; v7 is a separate id column, typed by v6.
        this.key = row.getAttribute("id");
        // Every column is kept as raw text with no parsing, so building an item cannot fail on bad
        // content; an absent attribute becomes an empty string.
        this.mqmemType1 = row.getAttribute("v0");
        this.mqmemType2 = row.getAttribute("v1");
        this.client = row.getAttribute("v2");
        this.routine = row.getAttribute("v3");
        this.inputMsg = row.getAttribute("v4");
        this.outputMsg = row.getAttribute("v5");
        this.idType = row.getAttribute("v6");
        this.id = row.getAttribute("v7");
        this.taskStatus = row.getAttribute("v8");
        this.zduVersion = row.getAttribute("v9");
    }

    /**
     * Returns the internal id for MQ memory
     * @return the internal id for MQ memory
     */
    public String getKey()
    {
        return this.key;
    }

    /**
     * Returns the mqmem type, first level
     * @return the mqmem type, first level
     */
    public String getMQmemType1()
    {
        return this.mqmemType1;
    }

    /**
     * Returns the mqmem type, second level
     * @return the mqmem type, second level
     */
    public String getMQmemType2()
    {
        return this.mqmemType2;
    }

    /**
     * Sets the mqmem type, second level
     * @param type2 the mqmem type, second level
     */
    public void setMQmemType2(String type2)
    {
        // Only the second-level type and the task status can be changed after construction; every
        // other field is set once from the row.
        this.mqmemType2 = type2;
    }

    /**
     * Returns the client
     * @return the client
     */
    public String getClient()
    {
        return this.client;
    }

    /**
     * Returns the routine name of the message
     * @return the routine name of the message
     */
    public String getRoutine()
    {
        return this.routine;
    }

    /**
     * Returns the input message of the message
     * @return the input message of the message
     */
    public String getInputMsg()
    {
        return this.inputMsg;
    }

    /**
     * Returns the output message of the message
     * @return the output message of the message
     */
    public String getOutputMsg()
    {
        return this.outputMsg;
    }

    /**
     * Returns the id type
     * @return the id type
     */
    public String getIdType()
    {
        return this.idType;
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
     * Returns the task status
     * @return the task status
     */
    public String getTaskStatus()
    {
        return this.taskStatus;
    }

    /**
     * Sets a new task status
     * @param status new task status
     */
    public void setTaskStatus(String status)
    {
        this.taskStatus = status;
    }

    /**
     * Returns the ZDU version
     * @return the ZDU version
     */
    public String getZduVersion()
    {
        return this.zduVersion;
    }
}
