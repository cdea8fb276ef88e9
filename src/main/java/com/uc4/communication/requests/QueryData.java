package com.uc4.communication.requests;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Query a dataList from the server<br>
 * The returned data is stored as the attributes of each row <br>.
 */
public class QueryData extends XMLRequest implements Iterable<QueryData.Row>
{
	//name of the request agains the server
	private static final String LIST_REQUEST = "getlist";
	//name of the request and dataset to retrieve from in the server
	private final String requestName;
	/**
	 * Dataset name returned by getSrc(); the constructor rejects null here and for requestName.
	 */
	private final String src;
	//attributes to pass in the request 
	private final Map<String, String> attributes;


	//lines. Each line is a map<Column,Value>
	private List<Row> data;

	//################ constructors ####################################
	/**
	 * Constructor for standard QueryData usage<br>
	 * @param requestName name of the request
	 * @param src dataset to retrieve from in the server
	 * @param attributes attributes list to pass in the query 
	 */
	public QueryData(String requestName, String src, Map<String, String> attributes)
	{
		// Both names are required; only attributes may be null, meaning the request carries just
		// the name attribute.
		if(requestName == null)
			throw new IllegalArgumentException("Request name is missing");
		if(src == null)
			throw new IllegalArgumentException("Source is missing");
		this.requestName = requestName;
		this.src = src;
		// The map is stored as given, so changes made by the caller after construction show up in
		// the request built later.
		this.attributes = attributes;
	}

	//################ creator methods ####################################

	public static QueryData createHostTypeList()
	{
		// Passing null attributes sends only name="getlist" against the "hosttypes" dataset.
		return new QueryData(LIST_REQUEST, "hosttypes", null);
	}

	/**
	 * 
	 * @param parameter value for the param attribute, may be <code>null</code>
	 * @return hostTypeList filteres by parameter
	 */
	public static QueryData createHostTypeList(String parameter)
	{
		String param = parameter;
		Map<String, String> params = new HashMap<String, String>(1);
		// A null filter is sent as an empty param attribute rather than omitted, so the attribute
		// is always present.
		params.put("param", toNonNullString(param));
		return new QueryData(LIST_REQUEST, "hosttypes", params);
	}

	public static QueryData createLoginTypeList(){
		return new QueryData(LIST_REQUEST, "logintypes", null);
	}

	public static QueryData createHostRoleList(){
		return new QueryData(LIST_REQUEST, "hostroles", null);
	}

	/**
	 * @param objName - may be <code>null</code>
	 * @return list of parent workflow names
	 */
	public static QueryData createParentWorkflowList(String objName) {
		Map<String, String> params = new HashMap<String, String>(1);
		// Unlike the other creators, objName goes in unchanged, so a null name is put into the map
		// as a null value.
		params.put("param", objName);
		return new QueryData(LIST_REQUEST, "parentwf", params);
	}

	public static QueryData createReportTypeList(){
		return new QueryData(LIST_REQUEST, "rtype", null);
	}

	public static QueryData createHostList(String agentType){
		String type = agentType;
		// A null agent type becomes the "*" wildcard, matching hosts of every type.
		if(type == null)
			type = "*";
		Map<String, String> params = new HashMap<String, String>(1);
		params.put("type", type);
		return new QueryData(LIST_REQUEST, "host", params);		
	}

	public static QueryData createClientList(){
		return new QueryData(LIST_REQUEST, "clnt", null);		
	}

	public static QueryData createDBConnList(){
		return new QueryData(LIST_REQUEST, "conn.sql", null);		
	}

	public static QueryData createFilterList(){
		Map<String, String> params = new HashMap<String, String>(1);
		params.put("type", "OUTPUT");
		return new QueryData(LIST_REQUEST, "filter", params);  
	}

	public static QueryData createLicenseList(){
		return new QueryData(LIST_REQUEST, "lic", null);		
	}

	/**
	 * @param objectType value for &lt;type&gt; parameter in getlist, defaults to *
	 * @return list of objects of specified <code>objectType</code>
	 */
	public static QueryData createObjectList(String objectType){
		Map<String, String> params = new HashMap<String, String>(1);
		params.put("type", objectType == null ? "*" : objectType);
		return new QueryData(LIST_REQUEST, "oh", params);		
	}

	public static QueryData createCodeListForFT(){
		// The src entry here is a request attribute, separate from the request's own dataset
		// "objects" returned by getSrc().
		Map<String, String> params = new HashMap<String, String>();
		params.put("param", "fts");
		params.put("src", "oh");
		params.put("type", "CODE");

		return new QueryData(LIST_REQUEST, "objects", params);		
	}

	
	public static QueryData createHOSTListForFT(){
		Map<String, String> params = new HashMap<String, String>();
		params.put("param", "r");
		params.put("src", "host");
		params.put("type", "*noerp");

		return new QueryData(LIST_REQUEST, "objects", params);		
	}
	
	public static QueryData createForecastList() {
		Map<String, String> params = new HashMap<String, String>(1);
		params.put("type","FCASTSTATES");
		return new QueryData(LIST_REQUEST, "msglib", params);
	}

	public static QueryData createStatusList() {
		return new QueryData(LIST_REQUEST, "zutyp", null);
	}

	public static QueryData createStatusListWithoutUserReturnCodes() {
		Map<String, String> params = new HashMap<String, String>(1);
		params.put("ignoreUserReturnCodes", "1");
		return new QueryData(LIST_REQUEST, "zutyp", params);
	}

	/**
	 * Fetch a list of objects of specified type in extended form
	 * @param objectType object type, defaults to *
	 * @return extended object list
	 */
	public static QueryData createExtendedObjectList(String objectType){
		Map<String, String> params = new HashMap<String, String>(1);
		params.put("type", objectType == null ? "*" : objectType);
		params.put("extended", "1");
		return new QueryData(LIST_REQUEST, "objects", params);		
	}

	
	

	/**
	 * @param objectType object type
	 * @param subtype object subtype
	 * @param filter filter applied to returned objects
	 * @param right right mandatory for returned objects
	 */
	public static QueryData createObjectList(String objectType, String subtype, String filter, String right)
	{

		if(objectType == null)
			throw new IllegalArgumentException("ObjectType must not be null!");
		// The right goes in the single "param" attribute, so at most one character is allowed;
		// null or empty means no right filter.
		if(right != null && right.length() > 1)
			throw new IllegalArgumentException("Only one right at a time: '" + right + "'!");
		Map<String, String> params = new HashMap<String, String>(1);
		params.put("type", objectType);
		params.put("subtype", toNonNullString(subtype));
		params.put("filter", toNonNullString(filter));
		params.put("param", toNonNullString(right));
		return new QueryData(LIST_REQUEST, "objects", params);		
	}

	public static QueryData createGroupCriteriaList() {
		return new QueryData(LIST_REQUEST, "activity_grouping", null);
	}
	
	/**
	 * Maps null to "" so optional filters are still written as attributes with an empty value.
	 */
	private static String toNonNullString(String value)
	{
		return value == null ? "" : value;
	}
	
	/**
	 * @return {@link QueryData} response to get list of object types
	 */
	public static QueryData createObjectTypeList(){
		return new QueryData(LIST_REQUEST, "otype", null);		
	}
	
	/**
	 * @param parameter value for the param attribute
	 * @param right value for the r attribute
	 * @return {@link QueryData} response to get list of object types
	 */
	public static QueryData createObjectTypeList(String parameter, String right){
		Map<String, String> params = new HashMap<String, String>(1);
		params.put("param", toNonNullString(parameter));
		params.put("r", toNonNullString(right));
		return new QueryData(LIST_REQUEST, "otype", params);		
	}
	
	/**
	 * @return list of valid display names for executable object types
	 */
	public static QueryData createExecutableDisplayTypeList() {
		Map<String, String> params = new HashMap<String, String>(1);
		params.put("param", "dnames");
		params.put("type", "x");
		return new QueryData(LIST_REQUEST, "otype", params);
	}
	
	/**
	 * @return list of itm elements whose id values contain names of executable object types
	 */
	public static QueryData createExecutableObjectTypeList() {
		Map<String, String> params = new HashMap<String, String>(1);
		params.put("type","x");
		return new QueryData(LIST_REQUEST, "otype", params);
	}
 
	public static QueryData createStoreObjectList(final String filter) {
		// Capacity 4 matches the four fixed entries, so the map does not resize.
		Map<String, String> params = new HashMap<String, String>(4);
		params.put("type", "STORE");
		params.put("filter", toNonNullString(filter));
		params.put("platform", "IA");
		params.put("clientzero", "1");
		return new QueryData(LIST_REQUEST, "objects", params);
	}

	public static QueryData createEventRuleList(final String filter) {
		Map<String, String> params = new HashMap<String, String>(4);
		params.put("type", "EVNT");
		params.put("subtype", "RN");
		params.put("filter", toNonNullString(filter));
		params.put("platform", "IA");
		return new QueryData(LIST_REQUEST, "objects", params);
	}
	
	public static QueryData createEventCollectorList(final String filter) {
		Map<String, String> params = new HashMap<String, String>(4);
		params.put("type", "EVNT");
		params.put("subtype", "ON");
		params.put("filter", toNonNullString(filter));
		params.put("platform", "IA");
		return new QueryData(LIST_REQUEST, "objects", params);
	}
	
	public static QueryData createEventDefinitionList(final String filter) {
		Map<String, String> params = new HashMap<String, String>(4);
		params.put("type", "VARA");
		params.put("subtype", "XML");
		params.put("filter", toNonNullString(filter));
		params.put("platform", "IA");
		return new QueryData(LIST_REQUEST, "objects", params);
	}

	/**
	 * An empty map (not null) leads to the same request as null, since the loop over it adds
	 * nothing.
	 */
	public static QueryData createVaultProvidersList() {
		Map<String, String> params = new HashMap<String, String>();
		return new QueryData(LIST_REQUEST, "externalvaults", params);
		}
	
	public static QueryData createVaultSafeProvidersList() {
		Map<String, String> params = new HashMap<String, String>();
		return new QueryData(LIST_REQUEST, "VAULTSAFES", params);
		}

	//################ communication implementation ####################################
	/**
	 * @param doc
	 * @param request
	 * @param sessionInfo
	 * @see com.uc4.communication.requests.XMLRequest#createRequest(com.uc4.util.XMLDocument, org.w3c.dom.Element, com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo)
	{
		request.setAttribute("name", requestName);
		// Entries are copied as attributes in map iteration order; a key of "name" would overwrite
		// the request name set above.
		if(attributes != null)
		{
			//set attributes to request
			for(Map.Entry<String, String> entry : attributes.entrySet())
				request.setAttribute(entry.getKey(), entry.getValue());
		}
	}

	/**
	 * @return client dataset
	 * @see com.uc4.communication.requests.XMLRequest#getSrc()
	 */
	@Override
	protected String getSrc()
	{
		return src;
	}

	//################ data access methods ####################################
	
	/**
	 * @return number of columns in dataset<br>
	 * -1 , if dataset is empty
	 */
	public int getColumnCount()
	{
		// Returns -1 before the response is handled (data is null) and also when no rows came
		// back.
		if(data == null || data.size() == 0)
			return -1;
		// Columns are taken from the last row only; rows with other attributes are not considered.
		Row last = data.get(data.size() - 1);
		return last.map.getLength();
	}
	
	/**
	 * @return array of column names of the last row<br>
	 * <code>null</code>, if dataset is empty
	 */
	public String[] getColumnNames()
	{
		if(data == null || data.size() == 0)
			return null;
		Row last = data.get(data.size() - 1);
		// Names keep the attribute map's index order, e.g. a row with 3 attributes gives an array
		// of length 3.
		List<String> names = new ArrayList<String>(last.map.getLength());
		for(int i = 0, len = last.map.getLength(); i < len; i++) {
			Node n = last.map.item(i);
			names.add(n.getNodeName());
		}
		return names.toArray(new String[last.map.getLength()]);
	}
	
	
	/**
	 * line of query data
	 */
	public static class Row
	{ 
		/**
		 * Holds the live DOM attribute map of the itm element, so values are read from the
		 * response document on demand.
		 */
		NamedNodeMap map;

		Row(Element itm)
		{
			map = itm.getAttributes();
		}
		
		/**
		 * @param columnName
		 * @return value of column 'columnName'
		 */
		public String getString(String columnName)
		{
			// A column missing from this row yields null rather than an empty string.
			Node node = map.getNamedItem(columnName);
			if(node == null)
				return null;
			return node.getNodeValue();
		} 
	}

	/**
	 * Store the xml-data into the internal format<br>
	 * @param doc
	 * @param session
	 * @see com.uc4.communication.requests.XMLRequest#handleContent(com.uc4.util.XMLDocument, com.uc4.communication.ConnectionAttributes)
	 */
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) 
	{
		// Every itm element anywhere in the document becomes a row, in document order.
		NodeList rows = doc.getElementsByTagName("itm");
		int rowsLen = rows.getLength();
		data = new ArrayList<Row>(rows.getLength());
		for(int i = 0; i < rowsLen; i++)
		{
			Element e = (Element)rows.item(i);
			data.add(new Row(e));
		}
	}

	/**
	 * get Iterator for Rows<br>
	 * @return iterator that does not support removal
	 */
	@Override
	public Iterator<Row> iterator() 
	{
		// Fails with a NullPointerException if called before handleContent has filled data; the
		// same holds for size().
		return new NoRemoveIterator<Row>(data.iterator());
	}

	/**
	 * @return number of rows in dataset
	 */
	public int size()
	{
		return data.size();
	}

	/**
	 * @return true
	 * @see com.uc4.communication.requests.XMLRequest#isAllowedInClientZero()
	 */
	@Override
	protected boolean isAllowedInClientZero() 
	{
		return true;
	}
}
