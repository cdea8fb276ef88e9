/*
 * Parses one workload row element into a client number, an average load and per-hour loads, read
 * by attribute position; equality, hashing and text form use the client number alone.
 */
package com.uc4.api.systemoverview;

import org.w3c.dom.Element;

public class WorkloadItem {
    private int client;
    private float averageLoad;
    private float[] hours;

    public WorkloadItem(Element row) {
        client = Integer.parseInt(row.getAttribute("v0"));
        averageLoad = Float.parseFloat(row.getAttribute("v1"));
        hours = new float[26];
        // Attributes v1 to v25 fill slots 0 to 24, so slot 0 repeats the v1 value also parsed as
        // the average load.
        for (int u = 1; u < 26; u++) {
            hours[u - 1] = Float.parseFloat(row.getAttribute("v" + u));
        }
    }

    public float getAverageLoad() {
        return averageLoad;
    }

    public int getClient() {
        return client;
    }

    public float getLoadAt(int hour) {
        if (hour < 1 || hour > 24) {
            throw new IllegalArgumentException("Hour of range (1 - 24):" + hour);
        }
        // The hour indexes the array directly, so hour 3 returns the value parsed from attribute
        // v4.
        return hours[hour];
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof WorkloadItem)) {
            return false;
        }
        WorkloadItem other = (WorkloadItem) obj;

        // Items for the same client are equal even when their loads differ.
        return other.client == client;
    }

    @Override
    public int hashCode() {
        return client;
    }

    @Override
    public String toString() {
        return Integer.toString(client);
    }
}
