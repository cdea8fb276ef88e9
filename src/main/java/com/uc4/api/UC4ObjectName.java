package com.uc4.api;

/**
 * Generic base class for all UC4 object names.<br>
 * <p>
 * An UC4 object name is a string with up to 200 characters which must contain only allowed characters.<br>
 * Allowed chars are:
 * <dl>
 * <dd>A</dd>
 * <dd>B</dd>
 * <dd>C</dd>
 * <dd>D</dd>
 * <dd>E</dd>
 * <dd>F</dd>
 * <dd>G</dd>
 * <dd>H</dd>
 * <dd>I</dd>
 * <dd>J</dd>
 * <dd>K</dd>
 * <dd>L</dd>
 * <dd>M</dd>
 * <dd>N</dd>
 * <dd>O</dd>
 * <dd>P</dd>
 * <dd>Q</dd>
 * <dd>R</dd>
 * <dd>S</dd>
 * <dd>T</dd>
 * <dd>U</dd>
 * <dd>V</dd>
 * <dd>W</dd>
 * <dd>X</dd>
 * <dd>Y</dd>
 * <dd>Z</dd>
 * <dd>0</dd>
 * <dd>1</dd>
 * <dd>2</dd>
 * <dd>3</dd>
 * <dd>4</dd>
 * <dd>5</dd>
 * <dd>6</dd>
 * <dd>7</dd>
 * <dd>8</dd>
 * <dd>9</dd>
 * <dd>.</dd>
 * <dd>$</dd>
 * <dd>_</dd>
 * <dd>@</dd>
 * <dd>#</dd>
 * <dd>-</dd>
 * </dl>
 * 
 * <p>
 * Note, that names are stored uppercase and case insensitively. The class supports variables as names.
 * <p>
 * This class is immutable.
 */
public class UC4ObjectName {
	private final String name;
	protected int maxLength = 200;

	/**
	 * Returns a new UC4 object name. Creates a new {@link UC4ObjectName} from the given name.
	 * 
	 * @param name
	 *            The object name to parse. Note, that the name is stored uppercase.
	 *            <br><br>
	 *            If name starts with "SKIP_NAME_CHECK" then the check for invalid names is skipped,
	 *            and the name is transformed from name.substring(15), e.g. name = "SKIP_NAME_CHECKThis-is-invalid" will give name = "This-is-invalid"
	 *            
	 * @throws InvalidUC4NameException
	 *             is thrown if the name contains invalid characters or is longer than 200 characters. 
	 */
	public UC4ObjectName(String name) throws InvalidUC4NameException {
		// A null or blank name gives an empty name with no validation.
		if (name == null) {
			this.name = "";
			return;
		}

		String normalizedName = name.trim().toUpperCase();
		if (normalizedName.length() == 0) {
			this.name = "";
		} else if (name.startsWith("SKIP_NAME_CHECK")) {
			this.name = name.substring(15);
		} else if (containsVariable(name) && (name.length() <= 200)) {
			// Names with "&", "{" or "}" are taken over unchecked and unchanged.
			this.name = name;
		} else if (!isValid(normalizedName)) {
			// isValid may be overridden and runs during construction, so an override sees subclass
			// fields that are not yet initialised.
			throw new InvalidUC4NameException(name, this.getAllowedChars(),
					this.maxLength);
		} else {
			this.name = normalizedName;
		}
	}

	/**
	 * Returns a new UC4 object name.
	 * 
	 * @param name
	 *            The object name to set.
	 */
	public UC4ObjectName(UC4ObjectName name) {
		this.name = name.getName();
		this.maxLength = name.maxLength;
	}

	/**
	 * Returns the name of this object.
	 * 
	 * @return The object name.
	 */
	public String getName() {
		return name;
	}

	/**
	 * Tests whether the name is empty or not set.
	 */
	public boolean isEmpty() {
		return name.length() == 0;
	}

	/**
	 * Returns whether this name contains variables - referenced by "&amp;", "{" or "}".
	 */
	public boolean containsVariable() {
		return containsVariable(this.name);
	}

	/**
	 * Returns true, if a string contains a variable.
	 * 
	 * @param val
	 *            The value to test.
	 * @return <b>true</b> or <b>false</b>.
	 */
	public boolean containsVariable(String val) {
		return ((val.indexOf('{') != -1) || (val.indexOf('}') != -1) || (val
				.indexOf('&') != -1));
	}

	/**
	 * Checks the supplied name for validity.
	 * 
	 * @param objectName
	 *            The UC4 object name to check
	 * @return <b>true</b> if the name is correct, <b>false</b> if the name contains invalid characters
	 *         or exceeds the maximum length.
	 */
	public boolean isValid(String objectName) {
		// Special handling for <unknown/unknown>, <UTF-8>, <UCS-2BE> and <UCS-2LE>
		if (objectName.equalsIgnoreCase("<unknown/unknown>"))
			return true;
		// These three are exact, case-sensitive matches, while the one above ignores case; the
		// caller passes an upper-cased name.
		if (objectName.equals("<UTF-8>"))
			return true;
		if (objectName.equals("<UCS-2BE>"))
			return true;
		if (objectName.equals("<UCS-2LE>"))
			return true;

		// This 200 limit is fixed and does not read maxLength; subclasses apply their own limits.
		if (objectName.length() > 200)
			return false;
		for (int i = 0; i < objectName.length(); i++) {
			char t = objectName.charAt(i);
			// Digits pass via Character.isDigit, which also accepts non-ASCII digits.
			if (!Character.isDigit(t)) {
				// If char not in validChars then name invalid
				if (this.getAllowedChars().indexOf(t) == -1) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * Returns a human readable string representing this UC4ObjectName - the object name.
	 * 
	 * @return The name of the object.
	 */
	public String toString() {
		return name;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + name.hashCode();
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final UC4ObjectName other = (UC4ObjectName) obj;
		return other.name.equals(name);
	}

	/**
	 * Returns a string containing the allowed characters besides digits.
	 * <p>
	 * <dl>
	 * <dt>A-Z</dt>
	 * <dt>.</dt>
	 * <dt>$</dt>
	 * <dt>_</dt>
	 * <dt>@</dt>
	 * <dt>#</dt>
	 * <dt>-</dt>
	 * </dl>
	 * 
	 * @return a string with all allowed characters.
	 */
	public String getAllowedChars() {
		return "ABCDEFGHIJKLMNOPQRSTUVWXYZ" + ".$_@#" + "-";
	}
}
