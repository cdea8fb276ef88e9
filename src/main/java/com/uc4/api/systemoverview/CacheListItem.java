/*
 * Reads one cache statistics row from attributes v0 to v8 into fields that the getters return
 * unchanged.
 */
package com.uc4.api.systemoverview;

import org.w3c.dom.Element;

public class CacheListItem
{
	private String name;
	private long thresholdValue;
	private int currentSize;
	private int items;
	private boolean active;
	private int calls;
	private int hits;
	private String hitRatio;
	private String timeUsed;
	
	public CacheListItem(Element row)
	{
		this.name = row.getAttribute("v0");
		// The threshold is parsed as a long so that values above the int range are kept exactly.
		this.thresholdValue = Long.parseLong(row.getAttribute("v1"));
		// parseInt throws NumberFormatException on any missing or non-numeric count attribute, so
		// the whole row fails.
		this.currentSize = Integer.parseInt(row.getAttribute("v2"));
		this.items = Integer.parseInt(row.getAttribute("v3"));
		this.active = "1".equals(row.getAttribute("v4"));
		this.calls = Integer.parseInt(row.getAttribute("v5"));
		this.hits = Integer.parseInt(row.getAttribute("v6"));
		this.hitRatio = row.getAttribute("v7");
		this.timeUsed = row.getAttribute("v8");
	}
	
	public String getName()
	{
		return name;
	}
	
	
	/**
	 * @deprecated use {@link #getThresholdValueLong()}
	 * returns Threshold as an int
	 * @throws RuntimeException if the long value is bigger than Integer.MAX_VALUE. See {@link #getThresholdValueLong()}.
	 */
	@Deprecated
	public int getThresholdValue()
	{
		// For example, 3000000000 is larger than 2147483647 and throws here. A threshold of 500
		// passes and is cast without loss.
		if (thresholdValue > Integer.MAX_VALUE)
			throw new RuntimeException("Integer size exceeded, please use getThresholdValueLong() with long return value");
		
		return (int) thresholdValue;
	}
	
	
	/**
	 * Returns Threshold as long.
	 */
	public long getThresholdValueLong()
	{
		return thresholdValue;
	}
	
	public int getCurrentSize()
	{
		return currentSize;
	}
	
	
	public int getItems()
	{
		return items;
	}
	
	public boolean isActive()
	{
		return active;
	}
	
	public int getCalls()
	{
		return calls;
	}
	
	public int getHits()
	{
		return hits;
	}
	
	public String getHitRatio()
	{
		return hitRatio;
	}
	
	public String getTimeUsed()
	{
		return timeUsed;
	}
	
	
	@Override
	public String toString()
	{
		return name;
	}
}
