package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.SearchResultItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Searches the database for objects
 *
 */
public class SearchObject extends XMLRequest {
	
	private static final int DATE_SELECTION_NONE = 0;
	private static final int DATE_SELECTION_CREATED = 1;
	private static final int DATE_SELECTION_MODIFIED = 2;
	private static final int DATE_SELECTION_USED = 3;
	private static final String TITLE_PREFIX = "ObjectTitle:*";
	private static final String WILDCARD = "*";

	private boolean includeScript;
	private String containingText;
	private boolean searchTextinScript;
	private boolean searchTextinDocu;
	private boolean searchTextinTitle;
	private boolean searchTextinArchiveKey;
	private boolean searchInRAValue;
	private String location;
	/**
	 * This list is empty until a response containing LIST_SEARCH has been handled.
	 */
	private ArrayList<SearchResultItem> result = new ArrayList<SearchResultItem>();
	private boolean searchUseOfObjects;
	private boolean includeSubFolder;
	
	private String searchDef = WILDCARD;
	private boolean typeCALE;
	private boolean typeCALL;
	private boolean typeCLNT;
	private boolean typeCODE;
	private boolean typeCPIT;
	private boolean typeDOCU;
	private boolean typeEVNT;
	private boolean typeHOST;
	private boolean typeHOSTG;
	private boolean typeJOBQ;
	private boolean typeJOBF;
	private boolean typeFOLD;
	private boolean typeJOBG;
	private boolean typeJOBI;
	private boolean typeJOBS;
	private boolean typeJOBP;
	private boolean typeLOGIN;
	private boolean typeJSCH;
	private boolean typeSCRI;
	private boolean typeSERV;
	private boolean typeSYNC;
	private boolean typeQUEUE;
	private boolean typeTZ;
	private boolean typeUSER;
	private boolean typeUSRG;
	private boolean typeVARA;
	private boolean typePRPT;
	private boolean typeCITC;
	private boolean typeCONN;
	private boolean typeFILTER;
	private boolean typeHSTA;
	private boolean typeXSL;
	private boolean typeDASH;
	private boolean typeSTORE;
	private boolean typePERIOD;
	private boolean typeSLO;

	private int dateSelection;
	private DateTime fromDate;
	private DateTime toDate;
	private String searchDefCaleKey;
	private VariableDataType dataType;
	private boolean varaKey;
	private boolean varaValues;
	private boolean varaAllValues;
	private boolean includeLinks;

	/**
	 * valid datatypes for search in variable values
	 *
	 */
	public enum VariableDataType{
		CHARACTER("C"), 
		TIMESTAMP("TS"), 
		NUMBER("N"), 
		DATE("D"), 
		TIME("TI");
		
		private String value;
		
		private VariableDataType(String v){
			value = v;
		}
		
		/**
		 * This method is package-private, and the code is what VAR_TYPE carries in the request.
		 */
		String getStringValue(){
			return value;
		}
	}
	
	
	/**
	 * By default the whole tree is searched from the root, using "*" patterns, with no dates, and
	 * with no object type selected.
	 */
	public SearchObject(){
		location = "/";
		includeSubFolder = true;
		searchUseOfObjects = false;
		dateSelection = DATE_SELECTION_NONE;
		// An empty DateTime stands for no date limit until a date selection method is called.
		fromDate = new DateTime("");
		toDate = new DateTime("");
		searchDefCaleKey =WILDCARD;
		containingText = WILDCARD;
		dataType = VariableDataType.CHARACTER;
	}
	
	@Override
	protected String getSrc() {
		return "adm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// The outer request carries the client and system, and the SEARCH element repeats them
		// together with the session language.
		request.setAttribute("client", sessionInfo.getClient());
		request.setAttribute("name", "setsearch");
		request.setAttribute("system", sessionInfo.getSystemName());
		
		Element search = doc.createElement("SEARCH");
		search.setAttribute("client", sessionInfo.getClient());
		search.setAttribute("lang", sessionInfo.getLanguage());
		search.setAttribute("src", "oh");
		search.setAttribute("dirty", "1");
		search.setAttribute("system", sessionInfo.getSystemName());
		request.appendChild(search);
		
		Element tab_objects = doc.createElement("TAB_OBJECTS");
		search.appendChild(tab_objects);
		doc.appendTextChild(tab_objects, "SearchDef", searchDef);
		Element chcklist = doc.createElement("ChkLstObjSelection");
		chcklist.setAttribute("IsSelected", "1");
		tab_objects.appendChild(chcklist);
		doc.appendTextChild(chcklist, "CALE", typeCALE);
		doc.appendTextChild(chcklist, "CALL", typeCALL);
		doc.appendTextChild(chcklist, "CITC", typeCITC);
		doc.appendTextChild(chcklist, "CLNT", typeCLNT);
		doc.appendTextChild(chcklist, "CPIT", typeCPIT);
		doc.appendTextChild(chcklist, "CODE", typeCODE);
		doc.appendTextChild(chcklist, "CONN", typeCONN);
		doc.appendTextChild(chcklist, "DOCU", typeDOCU);
		doc.appendTextChild(chcklist, "EVNT", typeEVNT);
		doc.appendTextChild(chcklist, "HOST", typeHOST);
		doc.appendTextChild(chcklist, "JOBF", typeJOBF);
		doc.appendTextChild(chcklist, "FILTER", typeFILTER);
		doc.appendTextChild(chcklist, "FOLD", typeFOLD);
		doc.appendTextChild(chcklist, "JOBG", typeJOBG);
		doc.appendTextChild(chcklist, "HSTA", typeHSTA);
		doc.appendTextChild(chcklist, "HOSTG", typeHOSTG);
		doc.appendTextChild(chcklist, "JOBI", typeJOBI);
		doc.appendTextChild(chcklist, "JOBS", typeJOBS);
		doc.appendTextChild(chcklist, "QUEUE", typeQUEUE);
		doc.appendTextChild(chcklist, "JOBP", typeJOBP);
		// LSYNC, RCON, RSYS and XREQ are always sent as "0" because this class has no flag for
		// them.
		doc.appendTextChild(chcklist, "LSYNC", "0");
		doc.appendTextChild(chcklist, "LOGIN", typeLOGIN);
		doc.appendTextChild(chcklist, "PRPT", typePRPT);
		doc.appendTextChild(chcklist, "JOBQ", typeJOBQ);
		doc.appendTextChild(chcklist, "RCON", "0");
		doc.appendTextChild(chcklist, "RSYS", "0");
		doc.appendTextChild(chcklist, "JSCH", typeJSCH);
		doc.appendTextChild(chcklist, "SCRI", typeSCRI);
		doc.appendTextChild(chcklist, "SERV", typeSERV);
		doc.appendTextChild(chcklist, "XSL", typeXSL);

		doc.appendTextChild(chcklist, "SYNC", typeSYNC);
		doc.appendTextChild(chcklist, "TZ", typeTZ);
		doc.appendTextChild(chcklist, "USER", typeUSER);		
		doc.appendTextChild(chcklist, "USRG", typeUSRG);
		doc.appendTextChild(chcklist, "VARA", typeVARA);
		doc.appendTextChild(chcklist, "DASH", typeDASH);
		doc.appendTextChild(chcklist, "STORE", typeSTORE);
		doc.appendTextChild(chcklist, "PERIOD", typePERIOD);
		doc.appendTextChild(chcklist, "SLO", typeSLO);
		doc.appendTextChild(chcklist, "XREQ", "0");
		
		// OBJECTS_APP asks for places where objects are used, and OBJECTS asks for the objects
		// themselves.
		doc.appendTextChild(tab_objects, "SearchType", searchUseOfObjects ? "OBJECTS_APP" : "OBJECTS");
		Element path = doc.appendTextChild(tab_objects, "UC4Path", location);
		// An empty id is sent, so the folder is located only by its path.
		path.setAttribute("id", "");
		doc.appendTextChild(tab_objects, "IncludeSubFolder", includeSubFolder);
		doc.appendTextChild(tab_objects, "IncludeLinks", includeLinks);
		doc.appendTextChild(tab_objects, "IncludeVersionControl", false);
		// Script usage is sent only with a use-of-objects search, even if includeScript was left
		// true from an earlier setting.
		doc.appendTextChild(tab_objects, "IncludeScript", searchUseOfObjects && includeScript);
		
		Element tab_date = doc.createElement("TAB_DATE");
		search.appendChild(tab_date);
		// Exactly one of the four date flags is true, since dateSelection holds a single value
		// between 0 and 3.
		doc.appendTextChild(tab_date, "rbtnNoDateSelection", dateSelection == DATE_SELECTION_NONE);
		doc.appendTextChild(tab_date, "CrDate", dateSelection == DATE_SELECTION_CREATED);
		doc.appendTextChild(tab_date, "ModDate", dateSelection == DATE_SELECTION_MODIFIED);
		doc.appendTextChild(tab_date, "LastDate", dateSelection == DATE_SELECTION_USED);
		// With no date selection the empty DateTime values from the constructor are still sent.
		doc.appendTextChild(tab_date, "FromDate", fromDate.getDate());
		doc.appendTextChild(tab_date, "FromTime", fromDate.getTime());
		doc.appendTextChild(tab_date, "ToDate", toDate.getDate());
		doc.appendTextChild(tab_date, "ToTime", toDate.getTime());
		
		Element further_options = doc.createElement("TAB_FURTHEROPTIONS");
		search.appendChild(further_options);
		doc.appendTextChild(further_options, "ContainingText", containingText);
		doc.appendTextChild(further_options, "SearchDefCaleKey", searchDefCaleKey);
		doc.appendTextChild(further_options, "SCRIPT", searchTextinScript);
		doc.appendTextChild(further_options, "DOCU", searchTextinDocu);
		doc.appendTextChild(further_options, "OBJECT_TITLE", searchTextinTitle);
		doc.appendTextChild(further_options, "ARCHIVE_KEY", searchTextinArchiveKey);
		doc.appendTextChild(further_options, "RA_VALUE", searchInRAValue);
		doc.appendTextChild(further_options, "VAR_DEF", varaKey);
		doc.appendTextChild(further_options, "VAR_VALUE_TEXT", varaValues);
		doc.appendTextChild(further_options, "VAR_VALUE_TEXT_ALL", varaAllValues);
		doc.appendTextChild(further_options, "VAR_TYPE", dataType.getStringValue());
		doc.appendTextChild(further_options, "chkValidFrom", false);
		doc.appendTextChild(further_options, "ValidCaleDate", "");
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// Only the first LIST_SEARCH element is read; without one, the previous result is kept
		// unchanged, so a fresh request still reports an empty list.
		Element list_s = (Element) doc.getElementsByTagName("LIST_SEARCH").item(0);
		if(list_s == null){
			return;
		}
		
		NodeList rows = list_s.getChildNodes();
		int len = rows.getLength();
		// A new list replaces the old one, so running the request again never mixes results from
		// two responses.
		result = new ArrayList<SearchResultItem>(len);
		for(int i = 0; i < len; i++){
			// Every child node is cast to Element, so the response must contain no text or
			// whitespace nodes between rows or the cast fails.
			result.add(new SearchResultItem(session, (Element)rows.item(i)));
		}		
	}
	
	/**
	 * A message box in the response does not make the request fail.
	 */
	@Override 
	protected boolean ignoreMessageBox(){
		return true;
	}
	
	/**
	 * This search may also be run in client 0.
	 */
	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
	
	/**
	 * Enables types which are runnable only
	 */
	public void setTypeExecuteable() {
		
		// Every type is cleared first, so only the ten types below remain selected.
		unselectAllObjectTypes();
		
		typeSCRI = true;
		typeJSCH = true;
		typeJOBQ = true;
		typeEVNT = true;
		typeJOBP = true;
		typeJOBS = true;
		typeJOBG = true;
		typeJOBF = true;
		typeCPIT = true;
		typeCALL = true;
	}
	
	/**
	 * returns an iterator for the result
	 * @return
	 */
	public Iterator<SearchResultItem> resultIterator(){
		return result.iterator();
	}

	/**
	 * returns true if the request is for searching for use of objects
	 * @return
	 * @see #setSearchUseOfObjects(boolean)
	 */
	public boolean isSearchUseOfObjects() {
		return searchUseOfObjects;
	}

	/**
	 * defines that the search is for searching for use of objects
	 * Disables textsearch!
	 * 
	 * @param searchUseOfObjects
	 */
	public void setSearchUseOfObjects(boolean searchUseOfObjects) {
		this.searchUseOfObjects = searchUseOfObjects;
		// Turning this on clears every text and variable search field. Turning it off clears only
		// includeScript, and the text settings stay cleared.
		if(searchUseOfObjects){
			disableTextSearch();
		}
		else{
			// disable searching in scripts
			this.includeScript = false;
		}
	}
	
	/**
	 * returns true if Links should be included
	 *
	 * @return
	 */
	public boolean isIncludeLinks(){
	    return includeLinks;		
	}

	/**
	 * Sets if linked objects should be shown.
	 * 
	 * @param includeLinks
	 */
	public void setIncludeLinks(boolean includeLinks){
	    this.includeLinks = includeLinks;
	}	

	public void setIncludeUseInScripts(boolean scripts){
		// This must be called after setSearchUseOfObjects(true), or it throws; turning use search
		// off later resets the value.
		if(!searchUseOfObjects){
			throw new IllegalStateException("Search for use must be active");
		}
		this.includeScript = scripts;
	}
	
	/**
	 * Returns the location set for the search
	 * 
	 * @return
	 * @see #setSearchLocation(String, boolean)
	 */
	public String getSearchLocation(){
		return location;
	}

	/**
	 * Define the folder in which the search should be started; maximum length
	 * is 291 characters
	 * 
	 * @param path
	 * @param includeSubfolder if true subfolders are included in the search 
	 */
	public void setSearchLocation(String path, boolean includeSubfolder) {
		// The limit is counted in Java characters; a null path throws a NullPointerException.
		if(path.length() > 291){
			throw new IllegalArgumentException("Path too long (291):" + path.length());
		}
		location = path;
		includeSubFolder = includeSubfolder;
	}
	
	/**
	 * returns true if subfolders are searched too
	 * @return
	 * @see #setSearchLocation(String, boolean)
	 */
	public boolean isIncludeSubfolder() {
		return includeSubFolder;
	}
	
	/**
	 * Gets the pattern for the name to use in the searchfilter. (syntax UC4;
	 * e.g. "a*b", "A?Z"
	 * 
	 * @return
	 */
	public String getName() {
		return searchDef;
	}

	/**
	 * Sets the objecttitle as name
	 */
	public void setNameAndTitle(String name) {
		// The name gets the title prefix and then passes through setName, so the length limit and
		// uppercasing apply to it as well.
		setName(TITLE_PREFIX + name);		
	}

	/**
	 * Defines the pattern for the objectname to use in the searchfilter. (syntax UC4; e.g. "A*B", "A?Z"); maximum length
	 * is 200 characters
	 * uppercase will be enforced
	 * @param name
	 */
	public void setName(String name) {
		String nameValidation = name;
		// A title search begins with TITLE_PREFIX; the prefix and every "*" are removed before the
		// length check. For example, "ObjectTitle:*A*B" counts as "AB", a length of 2.
		if(name.startsWith(TITLE_PREFIX)){
			nameValidation = nameValidation.replace(TITLE_PREFIX, "");
			// wildcards in objecttitles do not count towards the length limit
			nameValidation = nameValidation.replaceAll(Pattern.quote(WILDCARD), "");
		}
		if(nameValidation.length() > 200){
			// The message reports the full length of name, which can differ from the length that
			// was checked.
			throw new IllegalArgumentException("Name too long (200):" + name.length());
		}
		// The stored pattern is uppercased, so the title prefix is sent as "OBJECTTITLE:*".
		searchDef = name.toUpperCase();
	}

	/**
	 * Returns true if objects of the type calendar should be searched
	 * @return
	 * @see #setTypeCALE(boolean)
	 */
	public boolean isTypeCALE() {
		return typeCALE;
	}

	/**
	 * Defines whether objects of the type calendar should be searched
	 * @param typeCALE
	 */
	public void setTypeCALE(boolean typeCALE) {
		this.typeCALE = typeCALE;
	}

	/**
	 * Returns true if objects of the type CITC should be searched
	 * @return
	 * @see #setTypeCITC(boolean)
	 */
	public boolean isTypeCITC() {
		return typeCITC;
	}

	/**
	 * Defines whether objects of the type CITC should be searched
	 * @param typeCITC
	 */
	public void setTypeCITC(boolean typeCITC) {
		this.typeCITC = typeCITC;
	}

	/**
	 * Returns true if objects of the type CONN should be searched
	 * @return
	 * @see #setTypeCONN(boolean)
	 */
	public boolean isTypeCONN() {
		return typeCONN;
	}

	/**
	 * Defines whether objects of the type CONN should be searched
	 * @param typeCONN
	 */
	public void setTypeCONN(boolean typeCONN) {
		this.typeCONN = typeCONN;
	}

	/**
	 * Returns true if objects of the type FILTER should be searched
	 * @return
	 * @see #setTypeFILTER(boolean)
	 */
	public boolean isTypeFILTER() {
		return typeFILTER;
	}

	
	public boolean isTypeQUEUE() {
		return typeQUEUE;
	}

	public void setTypeQUEUE(boolean typeQUEUE) {
		this.typeQUEUE = typeQUEUE;
	}

	/**
	 * Defines whether objects
	 * of the type FILTER should be searched
	 * @param typeFILTER
	 */
	public void setTypeFILTER(boolean typeFILTER) {
		this.typeFILTER = typeFILTER;
	}

	/**
	 * Returns true if objects of the type HSTA should be searched
	 * @return
	 * @see #setTypeHSTA(boolean)
	 */
	public boolean isTypeHSTA() {
		return typeHSTA;
	}

	/**
	 * Defines whether objects of the type HSTA should be searched
	 * @param typeHSTA
	 */
	public void setTypeHSTA(boolean typeHSTA) {
		this.typeHSTA = typeHSTA;
	}

	/**
	 * Returns true if objects of the type XSL should be searched
	 * @return
	 * @see #setTypeXSL(boolean)
	 */
	public boolean isTypeXSL() {
		return typeXSL;
	}

	/**
	 * Defines whether objects of the type XSL should be searched
	 * @param typeXSL
	 */
	public void setTypeXSL(boolean typeXSL) {
		this.typeXSL = typeXSL;
	}

	/**
	 * Defines whether objects of the type CALL should be searched
	 * @return
	 * @see #setTypeCALL(boolean)
	 */
	public boolean isTypeCALL() {
		return typeCALL;
	}

	/**
	 * Defines whether objects of the type CALL should be searched
	 * @param typeCALL
	 */
	public void setTypeCALL(boolean typeCALL) {
		this.typeCALL = typeCALL;
	}

	/**
	 * Defines whether objects of the type CLNT should be searched
	 * @return
	 * @see #setTypeCLNT(boolean)
	 */
	public boolean isTypeCLNT() {
		return typeCLNT;
	}

	/**
	 * Defines whether objects of the type CLNT should be searched
	 * @param typeCLNT
	 */
	public void setTypeCLNT(boolean typeCLNT) {
		this.typeCLNT = typeCLNT;
	}

	/**
	 * Defines whether objects of the type CODE should be searched
	 * @return
	 * @see #setTypeCODE(boolean)
	 */
	public boolean isTypeCODE() {
		return typeCODE;
	}

	/**
	 * Defines whether objects of the type CODE should be searched
	 * @param typeCODE
	 */
	public void setTypeCODE(boolean typeCODE) {
		this.typeCODE = typeCODE;
	}

	/**
	 * Defines whether objects of the type CPIT should be searched
	 * @return
	 * @see #setTypeCPIT(boolean)
	 */
	public boolean isTypeCPIT() {
		return typeCPIT;
	}

	/**
	 * Defines whether objects of the type CPIT should be searched
	 * @param typeCPIT
	 */
	public void setTypeCPIT(boolean typeCPIT) {
		this.typeCPIT = typeCPIT;
	}

	/**
	 * Defines whether objects of the type DOCU should be searched
	 * @return
	 * @see #setTypeDOCU(boolean)
	 */
	public boolean isTypeDOCU() {
		return typeDOCU;
	}

	/**
	 * Defines whether objects of the type DOCU should be searched
	 * @param typeDOCU
	 */
	public void setTypeDOCU(boolean typeDOCU) {
		this.typeDOCU = typeDOCU;
	}

	/**
	 * Defines whether objects of the type EVNT should be searched
	 * @return
	 * @see #setTypeEVNT(boolean)
	 */
	public boolean isTypeEVNT() {
		return typeEVNT;
	}

	/**
	 * Defines whether objects of the type EVNT should be searched
	 * @param typeEVNT
	 */
	public void setTypeEVNT(boolean typeEVNT) {
		this.typeEVNT = typeEVNT;
	}

	/**
	 * Defines whether objects of the type FOLDER should be searched
	 * @return
	 * @see #setTypeFOLD(boolean)
	 */
	public boolean isTypeFOLD() {
		return typeFOLD;
	}

	/**
	 * Defines whether objects of the type FOLDER should be searched
	 * @param typeFOLD
	 */
	public void setTypeFOLD(boolean typeFOLD) {
		this.typeFOLD = typeFOLD;
	}

	/**
	 * Defines whether objects of the type HOST should be searched
	 * @return
	 * @see #setTypeHOST(boolean)
	 */
	public boolean isTypeHOST() {
		return typeHOST;
	}

	/**
	 * Defines whether objects of the type HOST should be searched
	 * @param typeHOST
	 */
	public void setTypeHOST(boolean typeHOST) {
		this.typeHOST = typeHOST;
	}

	/**
	 * Defines whether objects of the type JOBF should be searched
	 * @return
	 * @see #setTypeJOBF(boolean)
	 */
	public boolean isTypeJOBF() {
		return typeJOBF;
	}

	/**
	 * Defines whether objects of the type JOBF should be searched
	 * @param typeJOBF
	 */
	public void setTypeJOBF(boolean typeJOBF) {
		this.typeJOBF = typeJOBF;
	}

	/**
	 * Defines whether objects of the type JOBG should be searched
	 * @return
	 * @see #setTypeJOBG(boolean)
	 */
	public boolean isTypeJOBG() {
		return typeJOBG;
	}

	/**
	 * Defines whether objects of the type JOBG should be searched
	 * @param typeJOBG
	 */
	public void setTypeJOBG(boolean typeJOBG) {
		this.typeJOBG = typeJOBG;
	}

	/**
	 * Defines whether objects of the type JOBI should be searched
	 * @return
	 * @see #setTypeJOBI(boolean)
	 */
	public boolean isTypeJOBI() {
		return typeJOBI;
	}

	/**
	 * Defines whether objects of the type HOSTG should be searched
	 * @return
	 * @see #setTypeHOSTG(boolean)
	 */
	public boolean isTypeHOSTG() {
		return typeHOSTG;
	}

	/**
	 * Defines whether objects of the type HOSTG should be searched
	 * @param typeHOSTG
	 */
	public void setTypeHOSTG(boolean typeHOSTG) {
		this.typeHOSTG = typeHOSTG;
	}

	/**
	 * Defines whether objects of the type JOBI should be searched
	 * @param typeJOBI
	 */
	public void setTypeJOBI(boolean typeJOBI) {
		this.typeJOBI = typeJOBI;
	}

	/**
	 * Defines whether objects of the type JOBP should be searched
	 * @return
	 * @see #setTypeJOBP(boolean)
	 */
	public boolean isTypeJOBP() {
		return typeJOBP;
	}

	/**
	 * Defines whether objects of the type JOBP should be searched
	 * @param typeJOBP
	 */
	public void setTypeJOBP(boolean typeJOBP) {
		this.typeJOBP = typeJOBP;
	}

	/**
	 * Defines whether objects of the type JOBS should be searched
	 * @return
	 * @see #setTypeJOBS(boolean)
	 */
	public boolean isTypeJOBS() {
		return typeJOBS;
	}

	/**
	 * Defines whether objects of the type JOBS should be searched
	 * @param typeJOBS
	 */
	public void setTypeJOBS(boolean typeJOBS) {
		this.typeJOBS = typeJOBS;
	}

	/**
	 * Defines whether objects of the type JSCH should be searched
	 * @return
	 * @see #setTypeJSCH(boolean)
	 */
	public boolean isTypeJSCH() {
		return typeJSCH;
	}

	/**
	 * Defines whether objects of the type JSCH should be searched
	 * @param typeJSCH
	 */
	public void setTypeJSCH(boolean typeJSCH) {
		this.typeJSCH = typeJSCH;
	}

	/**
	 * Defines whether objects of the type LOGIN should be searched
	 * @return
	 * @see #setTypeLOGIN(boolean)
	 */
	public boolean isTypeLOGIN() {
		return typeLOGIN;
	}

	/**
	 * Defines whether objects of the type LOGIN should be searched
	 * @param typeLOGIN
	 */
	public void setTypeLOGIN(boolean typeLOGIN) {
		this.typeLOGIN = typeLOGIN;
	}

	/**
	 * Defines whether objects of the type SCRI should be searched
	 * @return
	 * @see #setTypeSCRI(boolean)
	 */
	public boolean isTypeSCRI() {
		return typeSCRI;
	}

	/**
	 * Defines whether objects of the type SCRI should be searched
	 * @param typeSCRI
	 */
	public void setTypeSCRI(boolean typeSCRI) {
		this.typeSCRI = typeSCRI;
	}

	/**
	 * Defines whether objects of the type SERV should be searched
	 * @return
	 * @see #setTypeSERV(boolean)
	 */
	public boolean isTypeSERV() {
		return typeSERV;
	}

	/**
	 * Defines whether objects of the type SERV should be searched
	 * @param typeSERV
	 */
	public void setTypeSERV(boolean typeSERV) {
		this.typeSERV = typeSERV;
	}

	/**
	 * Defines whether objects of the type SYNC should be searched
	 * @return
	 * @see #setTypeSYNC(boolean)
	 */
	public boolean isTypeSYNC() {
		return typeSYNC;
	}

	/**
	 * Defines whether objects of the type SYNC should be searched
	 * @param typeSYNC
	 */
	public void setTypeSYNC(boolean typeSYNC) {
		this.typeSYNC = typeSYNC;
	}

	/**
	 * Defines whether objects of the type TZ should be searched
	 * @return
	 * @see #setTypeTZ(boolean)
	 */
	public boolean isTypeTZ() {
		return typeTZ;
	}

	/**
	 * Defines whether objects of the type TZ should be searched
	 * @param typeTZ
	 */
	public void setTypeTZ(boolean typeTZ) {
		this.typeTZ = typeTZ;
	}

	/**
	 * Defines whether objects of the type USER should be searched
	 * @return
	 * @see #setTypeUSER(boolean)
	 */
	public boolean isTypeUSER() {
		return typeUSER;
	}

	/**
	 * Defines whether objects of the type USER should be searched
	 * @param typeUSER
	 */
	public void setTypeUSER(boolean typeUSER) {
		this.typeUSER = typeUSER;
	}

	/**
	 * Returns true if objects of the type PRPT should be searched
	 * @return
	 * @see #setTypePRPT(boolean)
	 */
	public boolean isTypePRPT() {
		return typePRPT;
	}

	/**
	 * Defines whether objects of the type PRPT should be searched
	 * @param typePRPT
	 */
	public void setTypePRPT(boolean typePRPT) {
		this.typePRPT = typePRPT;
	}

	/**
	 * Returns true if objects of the type USRG should be searched
	 * @return
	 * @see #setTypeUSRG(boolean)
	 */
	public boolean isTypeUSRG() {
		return typeUSRG;
	}

	/**
	 * Defines whether objects of the type USRG should be searched
	 * @param typeUSRG
	 */
	public void setTypeUSRG(boolean typeUSRG) {
		this.typeUSRG = typeUSRG;
	}

	/**
	 * Returns true if objects of the type VARA should be searched
	 * @return
	 * @see #setTypeVARA(boolean)
	 */
	public boolean isTypeVARA() {
		return typeVARA;
	}

	/**
	 * Defines whether objects of the type VARA should be searched
	 * @param typeVARA
	 */
	public void setTypeVARA(boolean typeVARA) {
		this.typeVARA = typeVARA;
	}

	public boolean isTypeJOBQ() {
		return typeJOBQ;
	}

	public void setTypeJOBQ(boolean typeJOBQ) {
		this.typeJOBQ = typeJOBQ;
	}

	public boolean isTypeDASH() {
		return typeDASH;
	}
		
	public void setTypeSTORE(boolean typeSTORE) {
		this.typeSTORE = typeSTORE;
	}

	public void setTypePERIOD(boolean typePERIOD) {
		this.typePERIOD = typePERIOD;
	}
	
	public boolean isTypeSLO() {
		return typeSLO;
	}

	public void setTypeSLO(boolean typeSLO) {
		this.typeSLO = typeSLO;
	}

	
	public boolean isTypeSTORE() {
		return typeSTORE;
	}

	public boolean isTypePERIOD() {
		return typePERIOD;
	}
	
	public void setTypeDASH(boolean typeDASH) {
		this.typeDASH = typeDASH;
	}

	/**
	 * Sets all object types for the search
	 */
	public void selectAllObjectTypes() {
		selectUnselect(true);
	}
	
	/**
	 * Disabled all object types for the search
	 */
	public void unselectAllObjectTypes() {
		selectUnselect(false);
	}
	
	/**
	 * typeHOSTG is assigned twice, which does no harm. Any new type flag must be added here, in
	 * createRequest and in the accessors.
	 */
	private void selectUnselect(boolean select){
		typeHOSTG = select;
		typeHOST = select;
		typeEVNT = select;
		typeDOCU = select;
		typeCPIT = select;
		typeCODE = select;
		typeCLNT = select;
		typeCALL = select;
		typeCALE = select;
		
		typeQUEUE = select;
		typeJOBP = select;
		typeJOBS = select;
		typeJOBI = select;
		typeJOBG = select;
		typeFOLD = select;
		typeJOBF = select;
		typeSLO = select;
		typePERIOD = select;
		typeSTORE = select;
		typeDASH = select;
		typeJOBQ = select;
		typeSYNC = select;
		typeSERV = select;
		typeSCRI = select;
		typeJSCH = select;
		typeLOGIN = select;
		typePRPT = select;
		typeXSL = select;
		typeHSTA = select;
		typeFILTER = select;
		typeCONN = select;
		typeCITC = select;
		typeHOSTG = select;		
		typeVARA = select;
		typeUSRG = select;
		typeUSER = select;
		typeTZ = select;		
	}

	/**
	 * Enables no date selection
	 */
	public void setNoDateSelection() {
		dateSelection = DATE_SELECTION_NONE;
	}
	
	/**
	 * returns true if no date selection is enabled
	 * @return
	 */
	public boolean isNoDateSelection(){
		return dateSelection == DATE_SELECTION_NONE;
	}

	/**
	 * Define to search for objects which were created between fromDate and
	 * toDate
	 * 
	 * @param fromDate
	 * @param toDate
	 */
	public void setDateSelectionCreated(DateTime fromDate, DateTime toDate) {
		// The dates are stored as given, and the order of from and to is not checked.
		this.fromDate = fromDate;
		this.toDate = toDate;
		dateSelection = DATE_SELECTION_CREATED;
	}
	
	/**
	 * returns true if data selection with creation date is enabled
	 * @return
	 */
	public boolean isDateSelectionCreated(){
		return dateSelection == DATE_SELECTION_CREATED;
	}

	/**
	 * Define to search for objects which were modified between fromDate and
	 * toDate
	 * 
	 * @param fromDate
	 * @param toDate
	 */
	public void setDateSelectionModified(DateTime fromDate, DateTime toDate) {
		this.fromDate = fromDate;
		this.toDate = toDate;
		dateSelection = DATE_SELECTION_MODIFIED;
	}
	
	/**
	 * returns true if data selection with modification date is enabled
	 * @return
	 */
	public boolean isDateSelectionModified(){
		return dateSelection == DATE_SELECTION_MODIFIED;
	}
	
	/**
	 * Define to search for objects which were used between fromDate and
	 * toDate (last date used)
	 * 
	 * @param fromDate
	 * @param toDate
	 */
	public void setDateSelectionUsed(DateTime fromDate, DateTime toDate) {
		this.fromDate = fromDate;
		this.toDate = toDate;
		dateSelection = DATE_SELECTION_USED;
	}
	
	/**
	 * returns true if data selection with last use date is enabled
	 * @return
	 */
	public boolean isDateSelectionUsed(){
		return dateSelection == DATE_SELECTION_USED;
	}
	
	/**
	 * returns the start-date
	 * @return 
	 */
	public DateTime getFromDate(){
		return fromDate;
	}
	
	/**
	 * returns the end date
	 * @return 
	 */
	public DateTime getToDate(){
		return toDate;
	}

	/**
	 * Define the Filter for the Calendar (here Keyword Filter) 
	 * @param keywordPattern
	 */
	public void searchCalendarKeyword(String keywordPattern) {
		// Only the length is checked; a null pattern throws a NullPointerException.
		if(keywordPattern.length() > 255){
			throw new IllegalArgumentException("Keywordpattern too long (255):" + keywordPattern.length());
		}
		// enforce uppercase
		searchDefCaleKey = keywordPattern.toUpperCase();
	}

	/**
	 * Search for objects
	 * which contain strings as defined by pattern in :
	 * <ul>
	 * <li>Scriptsource</li>
	 * <li>Objectdocumentation</li>
	 * <li>Objecttitle</li>
	 * <li>Archivekeys</li>
	 * </ul>
	 * Pattern allows wildcards (*,?)
	 * 
	 * @param pattern
	 *            search pattern
	 * @param process
	 * @param documentation
	 * @param objectTitle
	 * @param archiveKeys
	 */
	public void setTextSearch(String pattern, boolean process, boolean documentation,
			boolean objectTitle, boolean archiveKeys) {
		if(pattern.length() > 255){
			throw new IllegalArgumentException("Pattern too long (255):" + pattern.length());
		}
		// Call setSearchUseOfObjects(false) first; otherwise any text search throws.
		if(searchUseOfObjects){
			throw new IllegalStateException("Text search is not allowed when searching for use of objects");
		}
		containingText = pattern;
		searchTextinScript = process;
		searchTextinDocu = documentation;
		searchTextinTitle = objectTitle;
		searchTextinArchiveKey = archiveKeys;
		// A text search and a runtime-attribute search cannot both be active, so each of them
		// resets the flags of the other.
		searchInRAValue = false;
	}
	
	/**
	 * Searches in all runtime attributes's value columns  
	 *
	 * @param pattern
	 */
	public void searchInRAValues(String pattern){
		if(pattern.length() > 255){
			throw new IllegalArgumentException("Pattern too long (255):" + pattern.length());
		}
		if(searchUseOfObjects){
			throw new IllegalStateException("Text search is not allowed when searching for use of objects");
		}
		containingText = pattern;
		searchInRAValue = true;
		searchTextinScript = false;
		searchTextinDocu = false;
		searchTextinTitle = false;
		searchTextinArchiveKey = false;
	}

	/**
	 * Defines a search for VARA for the given patterns.
	 * @param pattern the main pattern
	 * @param varaKey false if variable names are not serarched
	 * @param value true if values should be serached
	 * @param allValueColumns false if only the first column of variable values is searched
	 * @param dataType the datatype (variable)
	 */
	public void setSearchInVariable(String pattern, boolean varaKey, boolean value, boolean allValueColumns, VariableDataType dataType){
		// Unlike the other text setters, this one checks neither the length nor the use-of-objects
		// state, and dataType is not checked for null.
		containingText = pattern;
		this.dataType = dataType;
		this.varaKey = varaKey;
		this.varaValues = value;
		this.varaAllValues = allValueColumns;
	}
	
	/**
	 * Disables text search.
	 */
	public void disableTextSearch(){
		containingText = WILDCARD;
		searchTextinScript = false;
		searchTextinDocu = false;
		searchTextinTitle = false;
		searchTextinArchiveKey = false;
		searchInRAValue = false;
		dataType = VariableDataType.CHARACTER;
		varaKey = false;
		varaValues = false;
		varaAllValues = false;
	}
	
	/**
	 * Returns the count of found objects (not bytes of xmlresponse).
	 * @return
	 */
	public int size(){
		// The size counts the items parsed from the last handled response.
		return result.size();
	}
}
