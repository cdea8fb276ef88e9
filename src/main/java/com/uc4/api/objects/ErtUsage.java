package com.uc4.api.objects;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Enum containing all supported ERT usage types
 */
public enum ErtUsage
{
	/**
	 * The first number is the id used by getErtUsage; the second is the message id returned by
	 * getMLSId.
	 */
	NONE(0, 4002840),
	NOMINAL(1, 4002841),
	NUMERIC(2, 4002842),
	TIMESTAMP(3, 4002843),
	DATE(4, 4002844),
	TIME(5, 4002845);

	private int id;
	private int mlsMessageId;
	private static Map<Integer, ErtUsage> ertUsageMap = null;

	private ErtUsage(int id, int mlsId)
	{
		this.id = id;
		this.mlsMessageId = mlsId;
	}

	/**
	 * @return id of the ERT usage
	 */
	public int getId()
	{
		return this.id;
	}

	/**
	 * @return message id for the ERT usage
	 */
	public int getMLSId()
	{
		return mlsMessageId;
	}

	/**
	 * Returns an ErtUsage object by the specified id
	 * 
	 * @param id ERT usage id
	 * @return ErtUsage object, NONE if the id could not be found
	 */
	public static ErtUsage getErtUsage(int id)
	{
		createErtUsageMap();
		ErtUsage ertUsage = ertUsageMap.get(id);
		// Unknown ids fall back to NONE rather than null, so a caller cannot tell id 0 from an
		// unknown id.
		return ertUsage == null ? NONE : ertUsage;
	}

	/**
	 * Returns a key value map (key: ERT ID, value: ErtUsage Object) of all ERT usage types
	 * 
	 * @return unmodifiable map with ERT usage id and ErtUsage object
	 */
	public static Map<Integer, ErtUsage> getErtUsageKeyValues()
	{
		createErtUsageMap();
		// The map is only readable through this view, so callers cannot change later lookups.
		return Collections.unmodifiableMap(ertUsageMap);
	}

	private static void createErtUsageMap()
	{
		// The map is built on the first lookup and reused afterwards.
		if (ertUsageMap == null)
		{
			ertUsageMap = new HashMap<Integer, ErtUsage>();

			// fill map
			for (ErtUsage ertUsage : ErtUsage.values())
			{
				ertUsageMap.put(ertUsage.getId(), ertUsage);
			}
		}
	}
}
