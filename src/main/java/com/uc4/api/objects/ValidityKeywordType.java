/*
 * Defines a fixed set of validity keyword type ids as shared constants, one for each entry of the
 * types table. It also builds an instance for an id string read elsewhere. Instances compare and
 * hash by id only.
 */
package com.uc4.api.objects;

public class ValidityKeywordType {

	private ValidityKeywordType(String id) {
		this.id = id;
	}

	/**
	 * newInstance accepts only ids in this table, and the constants below take them by index, so
	 * the order here must match them.
	 */
	private static final String[] types = { "*", "FREI", "HON", "JBN", "JPN", "JPS", "USN", "USS" };

	private String id;

	public static final ValidityKeywordType NONE = new ValidityKeywordType(types[0]);
	public static final ValidityKeywordType FREELY_SELECTED = new ValidityKeywordType(types[1]);
	public static final ValidityKeywordType HOST_NAME = new ValidityKeywordType(types[2]);
	public static final ValidityKeywordType TASK_NAME = new ValidityKeywordType(types[3]);
	public static final ValidityKeywordType JOBPLAN_NAME = new ValidityKeywordType(types[4]);
	public static final ValidityKeywordType JOBPLAN_SESSION = new ValidityKeywordType(types[5]);
	public static final ValidityKeywordType USER_NAME = new ValidityKeywordType(types[6]);
	public static final ValidityKeywordType USER_SESSION = new ValidityKeywordType(types[7]);

	/**
	 * Returns a new instance for a known type id, or null if the id is unknown
	 */
	public static ValidityKeywordType newInstance(String id) {
		// The match is exact and case-sensitive. The result is a new object that equals the
		// matching constant by id, and null is returned for an unknown or null id.
		for (int cnt = 0; cnt < types.length; cnt++) {
			if (types[cnt].equals(id)) {
				return new ValidityKeywordType(id);
			}
		}
		return null;
	}

	public String getId() {
		return id;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof ValidityKeywordType)) {
			return false;
		}
		final ValidityKeywordType other = (ValidityKeywordType) obj;
		// The id is never null, since both creation paths take it from the types table.
		return other.getId().equals(this.id);
	}

	public int hashCode() {
		return id.hashCode();
	}

	public String toString() {
		return id;
	}

}
