package com.uc4.api.objects;

import com.uc4.api.DateTime;
import com.uc4.api.Time;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import java.math.BigDecimal;

import org.w3c.dom.Element;

/**
 * Variable information of object {@link Variable}.
 * Each variable knows multiple attributes. You can set or modify these through
 * this attribute object. Be careful, in case of a hardcoded variable (data_type == Source.STATIC)
 * change attributes that fit with setters getters (e.g. set an empty variable to 
 * character type can be done by {@link #setDataTypeCharacter()}).
 * If you change the data_type (with {@link #setDataTypeCharacter()} or {@link #setDataTypeNumber()}
 * the client programmer should make sure to change the default value and the notfound_initial. This
 * class cannot do that.
 */
public class VariableAttributes {

	/**
	 * Character data type as string.
	 */
	private static final String DATA_TYPE_CHARACTER = "C";
	/**
	 * TimeStamp data type as string.
	 */
	private static final String DATA_TYPE_TIMESTAMP = "TS";
	/**
	 * Number data type as string.
	 */
	private static final String DATA_TYPE_NUMBER = "N";
	/**
	 * Date data type as string.
	 */
	private static final String DATA_TYPE_DATE = "D";
	/**
	 * Time data type as string.
	 */
	private static final String DATA_TYPE_TIME = "TI";

	enum Share {
		NotShareable, ReadOnly, Referenceable
	};

	private Share share;

	private String dataType;

	private boolean notfoundError;

	private boolean dirty;

	private ValidityKeywordType validityKeywordType;

	private boolean checkReadOnly;

	private Source source;

	private String labelSource;

	private String maxValueC;
	private boolean uppercase;

	private String outputFormatN;
	private BigDecimal minValueN, maxValueN;

	private String outputFormatTI;
	private Time minValueTI, maxValueTI;

	private String outputFormatD;
	private DateTime minValueD, maxValueD;

	private String outputFormatTS;
	private DateTime minValueTS, maxValueTS;

	private int sortColumn;

	private boolean sortOrderDesc;

	private boolean checkMaxLen, checkMinNumber, checkMaxNumber, checkMinTime, checkMaxTime, checkMinDate, checkMaxDate, checkMinTimestamp, checkMaxTimestamp;

	private String hostType;

	/**
	 * Defines the source of a variable.
	 */
	public static enum Source {
		/**
		 * Static source: value stored in variable directly.
		 */
		STATIC,
		/**
		 * Value is fetched from an external SQL call.
		 */
		SQL,
		SQLI,
		MULTI,
		FILELIST,
		/**
		 * Fed by backend.
		 */
		BACKEND,
		/**
		 * Value is fetched from an external SQL call.
		 */
		SQL_SEC,
		SQLI_SEC,
		EXEC,
		/**
		 * Fed by XML
		 */
		XML
	};

	/**
	 * Reads the single ATTR_VARA element. Every node read below must be present, because lengths
	 * and substrings are taken on the returned strings without null checks. dirty ends false, so a
	 * store without later changes writes no ATTR_VARA block.
	 */
	protected VariableAttributes(XMLDocument doc) {
		Element attr_vara = (Element) doc.getElementsByTagName("ATTR_VARA").item(0);
		// attributes are only writable when VType is "."
		checkReadOnly = !doc.getNodeValue(attr_vara, "VType").equals(".");
		dataType = doc.getNodeValue(attr_vara, "Type");
		// sometimes, it is multi.. we dont care
		StringTokenizer st = new StringTokenizer(dataType, "|");
		dataType = st.nextToken();
		String temp = doc.getNodeValue(attr_vara, "VRName");
		// VRName must contain a "|". The keyword id is the text before the first one. Without a
		// "|", indexOf returns -1 and substring throws.
		validityKeywordType = ValidityKeywordType.newInstance(temp.substring(0, temp.indexOf('|')));
		notfoundError = doc.getBooleanValue(attr_vara, "NotFoundErr");
		// The first share flag that is set wins, in the order N, L, R. If none is set, share stays
		// null and every isVariable... check returns false.
		if (doc.getBooleanValue(attr_vara, "ShareN"))
			share = Share.NotShareable;
		else if (doc.getBooleanValue(attr_vara, "ShareL"))
			share = Share.ReadOnly;
		else if (doc.getBooleanValue(attr_vara, "ShareR"))
			share = Share.Referenceable;
		String sourceText = doc.getNodeValue(attr_vara, "source");
		// An empty source means STATIC. Any other text must match a Source constant name exactly,
		// or valueOf throws IllegalArgumentException.
		if (sourceText.length() > 0)
			source = Source.valueOf(sourceText);
		else
			source = Source.STATIC;
		labelSource = doc.getNodeValue(attr_vara, "lblSource");
		maxValueC = doc.getNodeValue(attr_vara, "MaxValue_C");
		checkMaxLen = doc.getBooleanValue(attr_vara, "CheckMax_C");
		uppercase = doc.getBooleanValue(attr_vara, "uppercase");
		outputFormatN = doc.getNodeValue(attr_vara, "OutputFormat_N");
		// Empty bounds become null here. Non-empty text must parse as a BigDecimal, Time or
		// DateTime, or construction fails.
		minValueN = toBigdec(doc.getNodeValue(attr_vara, "MinValue_N"));
		maxValueN = toBigdec(doc.getNodeValue(attr_vara, "MaxValue_N"));
		checkMinNumber = doc.getBooleanValue(attr_vara, "CheckMin_N");
		checkMaxNumber = doc.getBooleanValue(attr_vara, "CheckMax_N");
		outputFormatTI = doc.getNodeValue(attr_vara, "OutputFormat_TI");
		minValueTI = toTime(doc.getNodeValue(attr_vara, "MinValue_TI"));
		maxValueTI = toTime(doc.getNodeValue(attr_vara, "MaxValue_TI"));
		checkMinTime = doc.getBooleanValue(attr_vara, "CheckMin_TI");
		checkMaxTime = doc.getBooleanValue(attr_vara, "CheckMax_TI");
		outputFormatD = doc.getNodeValue(attr_vara, "OutputFormat_D");
		minValueD = toDateTime(doc.getNodeValue(attr_vara, "MinValue_D"));
		maxValueD = toDateTime(doc.getNodeValue(attr_vara, "MaxValue_D"));
		checkMinDate = doc.getBooleanValue(attr_vara, "CheckMin_D");
		checkMaxDate = doc.getBooleanValue(attr_vara, "CheckMax_D");
		outputFormatTS = doc.getNodeValue(attr_vara, "OutputFormat_TS");
		minValueTS = toDateTime(doc.getNodeValue(attr_vara, "MinValue_TS"));
		maxValueTS = toDateTime(doc.getNodeValue(attr_vara, "MaxValue_TS"));
		checkMinTimestamp = doc.getBooleanValue(attr_vara, "CheckMin_TS");
		checkMaxTimestamp = doc.getBooleanValue(attr_vara, "CheckMax_TS");
		sortColumn = doc.getNodeValueInt(attr_vara, "sortColumn");
		sortOrderDesc = doc.getBooleanValue(attr_vara, "sortDirection");
		hostType = doc.getNodeValue(attr_vara, "HostType");
		dirty = false;
	}

	public String getSourceLabel() {
		return labelSource;
	}

	/**
	 * Returns null for an empty node value, which means the bound is unset. Otherwise the text is
	 * parsed as a DateTime.
	 */
	private static DateTime toDateTime(String nodeValue) {
		if (nodeValue.length() == 0)
			return null;
		return new DateTime(nodeValue);
	}

	private static Time toTime(String nodeValue) {
		if (nodeValue.length() == 0)
			return null;
		return new Time(nodeValue);
	}

	private static BigDecimal toBigdec(String nodeValue) {
		if (nodeValue.length() == 0)
			return null;
		return new BigDecimal(nodeValue);
	}

	public boolean isReadOnly() {
		return checkReadOnly;
	}

	/**
	 * Get source type of variable.
	 * 
	 * @see #getSourceLabel()
	 * @see com.uc4.api.objects.VariableAttributes.Source
	 * @return short string for source.
	 */
	public Source getSource() {
		return source;
	}

	/**
	 * Get NOTFOUND_ERROR indicator.
	 * 
	 * @return true if variable value must be given in initial contact for SCRI,
	 *         PROC and INFO objects.
	 */
	public boolean isNotFoundError() {
		return notfoundError;
	}

	/**
	 * Set VariableAttributes::notfoundError to true.
	 */
	public void setNotFoundError() {
		checkReadOnly();
		notfoundError = true;
		dirty = true;
	}
	
	/**
	 * Guard shared by most setters. The output-format, sort-column and sort-order setters skip it,
	 * so they still change fields and set dirty on read-only attributes.
	 */
	private void checkReadOnly(){
		if(checkReadOnly)throw new IllegalStateException("Attributes are read only");
	}

	/**
	 * Set VariableAttributes::notfoundError to false.
	 */
	public void setNotFoundInitial() {
		checkReadOnly();
		notfoundError = false;
		dirty = true;
	}

	/**
	 * Get NOTFOUND_INITIAL indicator.
	 * 
	 * @return true if initial value offered in initial contact for SCRI, PROC
	 *         and INFO objects.
	 */
	public boolean isNotFoundInitial() {
		// The two NOTFOUND indicators are one flag, so exactly one of them is always true.
		return !notfoundError;
	}

	/**
	 * Set Data type to be a character.
	 */
	public void setDataTypeCharacter() {
		checkReadOnly();
		dataType = DATA_TYPE_CHARACTER;
		dirty = true;
	}

	/**
	 * Get Data type.
	 * 
	 * @return true if character or multi-character; false if number or
	 *         multi-number.
	 */
	public boolean isDataTypeCharacter() {
		return dataType.equals(DATA_TYPE_CHARACTER);
	}

	/**
	 * Set Data type to be a number.
	 */
	public void setDataTypeNumber() {
		checkReadOnly();
		dataType = DATA_TYPE_NUMBER;
		dirty = true;
	}

	/**
	 * Set Data type to be a date (without any time information) .
	 */
	public void setDataTypeDate() {
		checkReadOnly();
		dataType = DATA_TYPE_DATE;
		dirty = true;
	}

	/**
	 * Set Data type to be a time (without any date information).
	 */
	public void setDataTypeTime() {
		checkReadOnly();
		dataType = DATA_TYPE_TIME;
		dirty = true;
	}

	/**
	 * Get Data type.
	 * 
	 * @return true if number or multi-number; false if character or
	 *         multi-character.
	 */
	public boolean isDataTypeNumber() {
		return dataType.equals(DATA_TYPE_NUMBER);
	}

	/**
	 * Get Data type.
	 * 
	 * @return true if time (without any date information); false else.
	 */
	public boolean isDataTypeTime() {
		return dataType.equals(DATA_TYPE_TIME);
	}

	/**
	 * Get Data type.
	 * 
	 * @return true if date (without any time information); false else.
	 */
	public boolean isDataTypeDate() {
		return dataType.equals(DATA_TYPE_DATE);
	}

	/**
	 * Set Data type to be a timestamp.
	 */
	public void setDataTypeTimeStamp() {
		checkReadOnly();
		dataType = DATA_TYPE_TIMESTAMP;
		dirty = true;
	}

	/**
	 * Get Data type.
	 * 
	 * @return true if timestamp; false else.
	 */
	public boolean isDataTypeTimeStamp() {
		return dataType.equals(DATA_TYPE_TIMESTAMP);
	}

	/**
	 * Get validity validityKeywordType.
	 * 
	 * @return validity validityKeywordType.
	 */
	public ValidityKeywordType getValidityKeywordType() {
		return validityKeywordType;
	}

	/**
	 * Set validity validityKeywordType.
	 * 
	 * @param validityKeywordType
	 *        the new validity keyword type, must not be null.
	 */
	public void setValidityKeywordType(ValidityKeywordType validityKeywordType) {
		// Called only to fail fast with an exception on a null argument, before the read-only
		// check and before any field changes.
		validityKeywordType.getId();
		checkReadOnly();
		this.validityKeywordType = validityKeywordType;
		dirty = true;
	}

	/**
	 * Set variable to be not shareable.
	 * 
	 * @see #isVariableNotShareable
	 */
	public void setVariableNotShareable() {
		checkReadOnly();
		share = Share.NotShareable;
		dirty = true;
	}

	/**
	 * Check SHARE_N.
	 * 
	 * @return true if variable is local (not being shared by object copies from
	 *         other clients), false otherwise.
	 */
	public boolean isVariableNotShareable() {
		return share == Share.NotShareable;
	}

	/**
	 * Set variable values to read only.
	 * 
	 * @see #isVariableReadOnly
	 */
	public void setVariableReadOnly() {
		checkReadOnly();
		share = Share.ReadOnly;
		dirty = true;
	}

	/**
	 * Check SHARE_L.
	 * 
	 * @return true if variable is subject to read-only sharing, false otherwise.
	 */
	public boolean isVariableReadOnly() {
		return share == Share.ReadOnly;
	}

	/**
	 * Set variable values to be referenceable by other objects.
	 * 
	 * @see #isVariableReferenceable
	 */
	public void setVariableReferenceable() {
		checkReadOnly();
		share = Share.Referenceable;
		dirty = true;
	}

	/**
	 * Check SHARE_R.
	 * 
	 * @return true if variable may be referenced by other objects.
	 */
	public boolean isVariableReferenceable() {
		return share == Share.Referenceable;
	}

	/**
	 * Set output format for your character variable type. If the max. length
	 * is null the length is not checked when entering the value.
	 * 
	 * @param maxLength
	 *        of your character variable. Takes values in the range [1 - 1024].
	 * @param uppercase
	 *        value of your character variable. Sets contents to uppercase if
	 *        true.
	 * @throws IllegalArgumentException
	 *         if maxLength is out of range.
	 */
	public void setOutputFormatCharacter(Integer maxLength, boolean uppercase) {
		// A null length turns off the length check and clears the stored maximum. getMaximumLength
		// then returns -1.
		if (maxLength != null) {
			if (maxLength < 1 || maxLength > 1024)
				throw new IllegalArgumentException("Max. Length out of range (1-1024):" + maxLength);
			this.maxValueC = Integer.toString(maxLength);
			this.checkMaxLen = true;
		} else {
			maxValueC = null;
			checkMaxLen = false;
		}
		this.uppercase = uppercase;

		dirty = true;
	}

	/**
	 * Set output format for your number variable. If any of the given values are
	 * null then these values for max or min are NOT used.
	 * 
	 * @param minValue
	 *        null or a number in the range
	 *        [-9999999999999999.9999999999999999 -
	 *        9999999999999999.9999999999999999].
	 * @param maxValue
	 *        null or a number in the range
	 *        [-9999999999999999.9999999999999999 -
	 *        9999999999999999.9999999999999999].
	 * @param format
	 *        (e.g. 0.00) string takes only values out of the options that are
	 *        available.
	 * @throws IllegalArgumentException
	 *         if minValue or maxValue are out of the given range or the format
	 *         is not supported.
	 */
	public void setOutputFormatNumber(BigDecimal minValue, BigDecimal maxValue, String format) {
		// checkRange either throws or returns true, so this block runs whenever neither bound
		// overflows. An unsupported format still throws before any field is touched.
		if (checkRange(minValue) && checkRange(maxValue)) {
			validateNumberFormat(format);
			this.outputFormatN = format;
			if (minValue != null)
				this.checkMinNumber = true;
			else
				checkMinNumber = false;
			if (maxValue != null)
				this.checkMaxNumber = true;
			else
				checkMaxNumber = false;
			this.minValueN = minValue;
			this.maxValueN = maxValue;
			dirty = true;
		}
	}

	private static boolean checkRange(BigDecimal number) throws IllegalArgumentException {
		if (number != null) {
			// Counts integer and fraction digits with the sign removed, for example -12.5 gives
			// "12" and "5". Each part may have at most 16 digits. BigDecimal.toString can use
			// exponent notation such as 1E+20, which gives "1E+20" as the integer part.
			String[] numberDecimal = number.toString().replace("-", "").split("\\.");
			if (numberDecimal[0].length() > 16 || (numberDecimal.length == 2 && numberDecimal[1].length() > 16))
				throw new IllegalArgumentException(number + " is out of range -9999999999999999.9999999999999999 to +9999999999999999.9999999999999999");
		}
		return true;
	}

	private static void validateNumberFormat(String test) {
		String[] supported = { "0.00", "+0.00", "-0.00", "0", "-0", "+0", "0000000000000000" };
		for (String format : supported) {
			if (format.equals(test))
				return;
		}
		throw new IllegalArgumentException("Number format not supported:" + test);
	}

	/**
	 * Set output format for your timestamp variable.
	 * 
	 * @param minValue
	 *        null or a date and time.
	 * @param maxValue
	 *        null or a date and time.
	 * @param format
	 *        (e.g. yyyymmddhh24miss) string takes only values out of the options
	 *        that are available.
	 * @throws IllegalArgumentException
	 *         for an unknown timestamp format.
	 */
	public void setOutputFormatTimestamp(DateTime minValue, DateTime maxValue, String format) {
		validateTimestampFormat(format);
		this.outputFormatTS = format;
		this.minValueTS = minValue;
		this.maxValueTS = maxValue;
		if (minValue != null)
			this.checkMinTimestamp = true;
		else
			checkMinTimestamp = false;
		if (maxValue != null)
			this.checkMaxTimestamp = true;
		else
			checkMaxTimestamp = false;
		dirty = true;
	}

	private static void validateTimestampFormat(String test) {
		String[] supported = { "yyyy-mm-dd hh:mm:ss", "yyyymmddhh24miss" };
		for (String format : supported) {
			if (format.equals(test))
				return;
		}
		throw new IllegalArgumentException("Timestamp format not supported:" + test);
	}

	/**
	 * Set output format for your date variable.
	 * 
	 * @param minValue
	 *        null or a date.
	 * @param maxValue
	 *        null or a date.
	 * @param format
	 *        (e.g. yyyymmdd) string takes only values out of the options that are
	 *        available.
	 * @throws IllegalArgumentException
	 *         for an unknown date format.
	 */
	public void setOutputFormatDate(DateTime minValue, DateTime maxValue, String format) {
		validateDateFormat(format);
		this.outputFormatD = format;
		this.minValueD = minValue;
		this.maxValueD = maxValue;
		if (minValue != null)
			this.checkMinDate = true;
		else
			checkMinDate = false;
		if (maxValue != null)
			this.checkMaxDate = true;
		else
			checkMaxDate = false;
		dirty = true;
	}

	private static void validateDateFormat(String test) {
		String[] supported = { "dd-mon-yyyy", "dd-mon-rr", "mm-dd-yyyy", "yyyymmdd", "mmddrr", "ddmmrr", "mm-dd-rr", "mm/dd/rr", "yyyy-mm-dd", "mm/dd/yyyy", "yyyy.mm.dd", "dd.mm.yyyy", "dd-mm-yyyy", "dd-mon-yy", "mm/dd/yy", "yy.mm.dd", "yy-mm-dd", "dd.mm.yy", "dd-mm-yy",
				"ddmmyyyy", "mmddyyyy", "ddmmyy", "mmddyy", "yymmdd" };
		for (String format : supported) {
			if (format.equals(test))
				return;
		}
		throw new IllegalArgumentException("Date format not supported:" + test);
	}

	/**
	 * Set output format for your time variable.
	 * 
	 * @param minValue
	 *        null or a time.
	 * @param maxValue
	 *        null or a time.
	 * @param format
	 *        (e.g. hhmm) string, takes values starting with 'h' or 'm'.
	 * @throws IllegalArgumentException
	 *         for an unknown time format.
	 */
	public void setOutputFormatTime(Time minValue, Time maxValue, String format) {
		validateTimeFormat(format);
		this.minValueTI = minValue;
		this.maxValueTI = maxValue;
		this.outputFormatTI = format;
		if (minValue != null)
			this.checkMinTime = true;
		else
			checkMinTime = false;
		if (maxValue != null)
			this.checkMaxTime = true;
		else
			checkMaxTime = false;
		dirty = true;
	}

	private static void validateTimeFormat(String test) {
		String[] supported = { "hhmmss", "hh:mm:ss", "hhmm", "hh:mm", "mmss", "mm:ss" };
		for (String format : supported) {
			if (format.equals(test))
				return;
		}
		throw new IllegalArgumentException("Time format not supported:" + test);
	}

	/**
	 * Get output maximum length for your character variable.
	 * 
	 * @return maximum length of your variable, or -1 if no maximum length is
	 *         set.
	 */
	public int getMaximumLength() {
		if (maxValueC == null)
			return -1;
		// maxValueC holds the digits read from MaxValue_C or written by setOutputFormatCharacter.
		// Non-numeric text would throw NumberFormatException.
		return Integer.parseInt(maxValueC);
	}

	/**
	 * Get output number format for your variable.
	 * 
	 * @return format (e.g. 0.00) string takes only values out of the options
	 *         that are available.
	 */
	public String getNumberFormat() {
		return outputFormatN;
	}

	/**
	 * Get minimum value of your number variable.
	 * 
	 * @return minValue takes values in the range [-9999999999999999.9999999999999999 -
	 *         9999999999999999.9999999999999999].
	 */
	public BigDecimal getMinimumNumber() {
		return minValueN;
	}

	/**
	 * Get maximum value of your number variable.
	 * 
	 * @return maxValue takes values in the range [-9999999999999999.9999999999999999 -
	 *         9999999999999999.9999999999999999].
	 */
	public BigDecimal getMaximumNumber() {
		return maxValueN;
	}

	/**
	 * Get uppercase flag of your character variable.
	 * 
	 * @return true if the content of the variable is in upper case.
	 */
	public boolean isUppercase() {
		return uppercase;
	}

	/**
	 * Get output timestamp format for your variable.
	 * 
	 * @return format (e.g. yyyymmddhh24miss) string takes only values out of
	 *         the options that are available.
	 */
	public String getTimestampFormat() {
		return outputFormatTS;
	}

	/**
	 * Get output time format for your time variable.
	 * 
	 * @return (e.g. hhmm) string, takes values starting with 'h' or 'm'.
	 */
	public String getTimeFormat() {
		return outputFormatTI;
	}

	/**
	 * Get output date format for your variable.
	 * 
	 * @return (e.g. yyyymmdd) string takes only values out of the options that
	 *         are available.
	 */
	public String getDateFormat() {
		return outputFormatD;
	}

	/**
	 * Get minimum value for your timestamp variable.
	 * 
	 * @return a timestamp as lower bound.
	 */
	public DateTime getMinimumTimestamp() {
		return minValueTS;
	}

	/**
	 * Get maximum value for your timestamp variable.
	 * 
	 * @return a timestamp as upper bound.
	 */
	public DateTime getMaximumTimestamp() {
		return maxValueTS;
	}

	/**
	 * Get minimum value for your time variable.
	 * 
	 * @return lower bound for your variable.
	 */
	public Time getMinimumTime() {
		return minValueTI;
	}

	/**
	 * Get maximum value for your time variable.
	 * 
	 * @return upper time bound for your variable.
	 */
	public Time getMaximumTime() {
		return maxValueTI;
	}

	/**
	 * Get minimum value for your date variable.
	 * 
	 * @return a date as lower bound.
	 */
	public DateTime getMinimumDate() {
		return minValueD;
	}

	/**
	 * Get maximum value for your date variable.
	 * 
	 * @return upper date bound for your variable.
	 */
	public DateTime getMaximumDate() {
		return maxValueD;
	}

	/**
	 * Set the column number in the 'Variable Properties' pop-up window ('Edit >
	 * Properties').
	 * 
	 * @param sortColumn
	 *        (column numbering starts from 0 - 5).
	 * @throws IllegalArgumentException
	 *         if the column index is out of range.
	 */
	public void setSortColumn(int sortColumn) {
		if (sortColumn < 0 || sortColumn > 5)
			throw new IllegalArgumentException("Invalid column index");
		this.sortColumn = sortColumn;
		dirty = true;
	}

	/**
	 * Get the "sort by column number" information in the 'Variable Properties'
	 * pop-up window ('Edit > Properties').
	 * 
	 * @return VariableAttributes::sortColumn (column numbering starts from 0).
	 */
	public int getSortColumn() {
		return sortColumn;
	}

	/**
	 * Set the sort order for the column 'Name' in the 'Variable Properties'
	 * pop-up window ('Edit > Properties').
	 * 
	 * @param isAscending
	 *        true if ascending order is required, descending otherwise.
	 */
	public void setSortOrder(boolean isAscending) {
		sortOrderDesc = !isAscending;
		dirty = true;
	}

	/**
	 * Get the "sort by name in ascending order" information in the 'Variable
	 * Properties' pop-up window ('Edit > Properties').
	 * 
	 * @return true if sorting is in ascending order.
	 */
	public boolean isSortOrderAscending() {
		return !sortOrderDesc;
	}

	/**
	 * Get the "sort by name in descending order" information in the 'Variable
	 * Properties' pop-up window ('Edit > Properties').
	 * 
	 * @return true if sorting is in descending order.
	 */
	public boolean isSortOrderDescending() {
		return sortOrderDesc;
	}

	/**
	 * Value length for a character type variable must be checked against a
	 * maximum limit.
	 * 
	 * @return true if value length for a character type variable must be checked
	 *         against a maximum limit; false otherwise.
	 */
	public boolean isCheckMaxLength() {
		return checkMaxLen;
	}

	/**
	 * Value of a number type variable must be checked against a minimum limit.
	 * 
	 * @return true if a variable value must be checked against a minimum limit;
	 *         false otherwise.
	 */
	public boolean isCheckMinNumber() {
		return checkMinNumber;
	}

	/**
	 * Value of a number type variable must be checked against a maximum limit.
	 * 
	 * @return true if a variable value must be checked against a maximum limit;
	 *         false otherwise.
	 */
	public boolean isCheckMaxNumber() {
		return checkMaxNumber;
	}

	/**
	 * Value of a time type variable must be checked against a minimum limit.
	 * 
	 * @return true if a variable value must be checked against a minimum limit;
	 *         false otherwise.
	 */
	public boolean isCheckMinTime() {
		return checkMinTime;
	}

	/**
	 * Value of a time type variable must be checked against a maximum limit.
	 * 
	 * @return true if a variable value must be checked against a maximum limit;
	 *         false otherwise.
	 */
	public boolean isCheckMaxTime() {
		return checkMaxTime;
	}

	/**
	 * Value of a date type variable must be checked against a minimum limit.
	 * 
	 * @return true if a variable value must be checked against a minimum limit;
	 *         false otherwise.
	 */
	public boolean isCheckMinDate() {
		return checkMinDate;
	}

	/**
	 * Value of a date type variable must be checked against a maximum limit.
	 * 
	 * @return true if a variable value must be checked against a maximum limit;
	 *         false otherwise.
	 */
	public boolean isCheckMaxDate() {
		return checkMaxDate;
	}

	/**
	 * Value of a timestamp type variable must be checked against a minimum limit.
	 * 
	 * @return true if a variable value must be checked against a minimum limit;
	 *         false otherwise.
	 */
	public boolean isCheckMinTimestamp() {
		return checkMinTimestamp;
	}

	/**
	 * Value of a timestamp type variable must be checked against a maximum limit.
	 * 
	 * @return true if a variable value must be checked against a maximum limit;
	 *         false otherwise.
	 */
	public boolean isCheckMaxTimestamp() {
		return checkMaxTimestamp;
	}

	/**
	 * Get the host type of the variable.
	 * 
	 * @return the host type as read from the object.
	 */
	public String getHostType() {
		return hostType;
	}

	/**
	 * The three request attributes are always written, even when nothing changed. The early return
	 * below then sends only them. source and validityKeywordType must be non-null here.
	 */
	protected void store(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("OVD_VRName", validityKeywordType.getId());
		request.setAttribute("data_type", source.toString());
		request.setAttribute("replacementmode", "2");
		if (!dirty)
			return; // will ignore all modifications, if there were none.
		Element attr_vara = doc.createElement("ATTR_VARA");
		request.appendChild(attr_vara);
		doc.appendTextChild(attr_vara, "VType", ".");
		doc.appendTextChild(attr_vara, "Type", dataType);
		doc.appendTextChild(attr_vara, "lblSource", getLabelSource(source.toString()));
		doc.appendTextChild(attr_vara, "source", source.toString());
		// The client id must parse as an int. Share flags are sent as true only for client 0, so
		// every other client sends all three as false whatever share holds.
		boolean isClientZero = Integer.parseInt(sessionInfo.getClient()) == 0;
		doc.appendTextChild(attr_vara, "VRName", validityKeywordType.getId());
		doc.appendTextChild(attr_vara, "NotFoundErr", notfoundError);
		// NotFoundDef is always the inverse of NotFoundErr.
		doc.appendTextChild(attr_vara, "NotFoundDef", !notfoundError);
		doc.appendTextChild(attr_vara, "ShareN", isClientZero && share == Share.NotShareable);
		doc.appendTextChild(attr_vara, "ShareL", isClientZero && share == Share.ReadOnly);
		doc.appendTextChild(attr_vara, "ShareR", isClientZero && share == Share.Referenceable);

		doc.appendTextChild(attr_vara, "MaxValue_C", maxValueC);
		doc.appendTextChild(attr_vara, "CheckMax_C", checkMaxLen);
		doc.appendTextChild(attr_vara, "uppercase", uppercase);

		doc.appendTextChild(attr_vara, "OutputFormat_N", outputFormatN);
		// Null number bounds are passed as null text. Null time, date and timestamp bounds are
		// replaced by defaults in the helpers below, while their check flags stay false.
		doc.appendTextChild(attr_vara, "MinValue_N", toString(minValueN));
		doc.appendTextChild(attr_vara, "CheckMin_N", checkMinNumber);
		doc.appendTextChild(attr_vara, "MaxValue_N", toString(maxValueN));
		doc.appendTextChild(attr_vara, "CheckMax_N", checkMaxNumber);

		doc.appendTextChild(attr_vara, "OutputFormat_TI", outputFormatTI);
		doc.appendTextChild(attr_vara, "MinValue_TI", toString(minValueTI));
		doc.appendTextChild(attr_vara, "CheckMin_TI", checkMinTime);
		doc.appendTextChild(attr_vara, "MaxValue_TI", toString(maxValueTI));
		doc.appendTextChild(attr_vara, "CheckMax_TI", checkMaxTime);

		doc.appendTextChild(attr_vara, "OutputFormat_D", outputFormatD);
		doc.appendTextChild(attr_vara, "MinValue_D", toDateString(minValueD, true));
		doc.appendTextChild(attr_vara, "CheckMin_D", checkMinDate);
		doc.appendTextChild(attr_vara, "MaxValue_D", toDateString(maxValueD, false));
		doc.appendTextChild(attr_vara, "CheckMax_D", checkMaxDate);

		doc.appendTextChild(attr_vara, "OutputFormat_TS", outputFormatTS);
		doc.appendTextChild(attr_vara, "MinValue_TS", toTimestampString(minValueTS));
		doc.appendTextChild(attr_vara, "CheckMin_TS", checkMinTimestamp);
		doc.appendTextChild(attr_vara, "MaxValue_TS", toTimestampString(maxValueTS));
		doc.appendTextChild(attr_vara, "CheckMax_TS", checkMaxTimestamp);

		doc.appendTextChild(attr_vara, "sortColumn", sortColumn);
		doc.appendTextChild(attr_vara, "sortDirection", sortOrderDesc);
	}

	/**
	 * Turns an enum name into a label, for example SQL_SEC becomes "Sql_sec". The value must be
	 * non-empty, or charAt(0) throws.
	 */
	private static String getLabelSource(String value) {
		String lower = value.toLowerCase();
		return Character.toUpperCase(lower.charAt(0)) + lower.substring(1);
	}

	private static String toTimestampString(DateTime date) {
		DateTime d = date;
		// A null bound is sent as the current date and time.
		if (date == null) {
			d = DateTime.now();
		}
		return d.getDate() + " " + d.getTimeWithSeconds();
	}

	private static String toDateString(DateTime date, boolean min) {
		DateTime d = date;
		// A null minimum becomes today minus 15 days, and a null maximum becomes today plus 15
		// days.
		if (date == null) {
			// default bounds: 15 days before or after today
			d = DateTime.now();
			if (min)
				d.addDays(-15);
			else
				d.addDays(15);
		}
		return d.getDate();
	}

	private static String toString(Time time) {
		Time t = time;
		if (time == null) {
			// A missing time bound is sent as "00:00".
			t = new Time("00:00");
		}
		return t.toString();
	}

	private static String toString(BigDecimal dec) {
		if (dec == null) {
			return null;
		}
		return dec.toString();
	}
}
