/*
 * Builds an XML request that asks the server for an auto-forecast and keeps the rows of the reply
 * as AutoForecastItem objects. The constructor sets the defaults. These are every object type
 * except JSCH, every platform, "*" for each text filter, and today from 00:00 to 23:59 as the
 * search window. Callers change the filters through the setters, and the createRequest override
 * then writes them all into one AUTOFORECAST element. The handleContent override replaces the
 * result list from the reply, and iterator and size read that same list.
 */
package com.uc4.communication.requests;

import com.uc4.api.AutoForecastItem;
import com.uc4.api.DateTime;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class QueryAutoforecast extends XMLRequest implements Iterable<AutoForecastItem> {

	/**
	 * Object-type filters. createRequest writes each one as a child element of ChkLstObjSelection
	 * under the same tag name.
	 */
	private boolean typeCALL;
	private boolean typeEVNT;
	private boolean typeJOBF;
	private boolean typeJOBG;
	private boolean typeJOBS;
	private boolean typeJOBP;
	private boolean typeJOBQ;
	private boolean typeJSCH;
	private boolean typeSCRI;
	private boolean typeC_PERIOD;

	/**
	 * Platform filters. createRequest writes each one as a child of PlatformList, reading it
	 * through its getter rather than the field.
	 */
	private  boolean platformBS2000;
	private  boolean platformCIT;
	private  boolean platformGCOS8;
	private  boolean platformJMX;
	private  boolean platformMAIL;
	private  boolean platformMPE;
	private  boolean platformMVS;
	private  boolean platformNSK;
	private  boolean platformOA;
	private  boolean platformOS400;
	private  boolean platformPS;
	private  boolean platformR3;
	private  boolean platformSiebel;
	private  boolean platformSQL;
	private  boolean platformUNIX;
	private  boolean platformVMS;
	private  boolean platformWindows;

	/**
	 * Name pattern sent as SearchDef. setName caps it at 200 characters.
	 */
	private String name;

	/**
	 * Search window sent as FromDate/FromTime and ToDate/ToTime. It is separate from range, which
	 * fills PeriodStart/PeriodEnd under CalcPeriod.
	 */
	private DateTime dateFrom;
	private DateTime dateTo;
	private String host;
	private String login;
	private String sourceHost;
	private String sourceLogin;

	/**
	 * Items from the last reply handled. handleContent clears and refills this list, so handling a
	 * second reply replaces the items instead of appending to them.
	 */
	private List<AutoForecastItem> list = new ArrayList<AutoForecastItem>();
	/**
	 * Set once in the constructor. createRequest reads its calculated bounds each time it builds a
	 * request.
	 */
	private final AutoForecastRange range;

	/**
	 * Creates a Request to Query the Auto Forecast
	 *
	 * @param range
	 *            specifies the time interval to calculate forecasts for
	 */
	public QueryAutoforecast(AutoForecastRange range) {
		// A null range is accepted here but fails in createRequest, because getCalculatedFrom is
		// then called on a null reference.
		this.range = range;

		typeCALL = true;
		typeEVNT = true;
		typeJOBF = true;
		typeJOBG = true;
		typeJOBS = true;
		typeJOBP = true;
		typeJOBQ = true;
		// JSCH is the only object type left off by default. selectAllObjectTypes or
		// setTypeJSCH(true) turns it on.
		typeJSCH = false;
		typeSCRI = true;
		typeC_PERIOD = true;

		platformBS2000 = true;
		platformCIT = true;
		platformGCOS8 =true;
		platformJMX = true;
		platformMAIL = true;
		platformMPE = true;
		platformMVS = true;
		platformNSK = true;
		platformOA = true;
		platformOS400 = true;
		platformPS = true;
		platformR3 = true;
		platformSiebel = true;
		platformSQL =true;
		platformUNIX =true;
		platformVMS = true;
		platformWindows = true;

		name = "*";

		// now is read once so both bounds share one day. Two separate reads could fall on either
		// side of midnight and give different days. A call at 14:30 gives 00:00 and 23:59 of that
		// same day.
		final DateTime now = DateTime.now();
		dateFrom = new DateTime(now.getYear(), now.getMonth(), now.getDay(), 0, 0);
		dateTo = new DateTime(now.getYear(), now.getMonth(), now.getDay(), 23, 59);
		host = "*";
		login = "*";
		sourceHost = "*";
		sourceLogin = "*";

	}

	@Override
	protected void createRequest(final XMLDocument doc, final Element request, final ConnectionAttributes sessionInfo) {
		request.setAttribute("client", sessionInfo.getClient());
		// The request name attribute is fixed, while client and system come from the session
		// passed in.
		request.setAttribute("name", "setautoforecast");
		request.setAttribute("system", sessionInfo.getSystemName());

		final Element autoforecast = doc.createElement("AUTOFORECAST");
		request.appendChild(autoforecast);

		autoforecast.setAttribute("client", sessionInfo.getClient());
		autoforecast.setAttribute("lang", sessionInfo.getLanguage());
		// getSrc, overridden below, supplies "fe" here.
		autoforecast.setAttribute("src", getSrc());
		autoforecast.setAttribute("system", sessionInfo.getSystemName());

		final Element tabsearch = doc.createElement("TAB_Search");
		tabsearch.setAttribute("state", "2");
		autoforecast.appendChild(tabsearch);

		final Element calcPeriod = doc.createElement("CalcPeriod");
		tabsearch.appendChild(calcPeriod);
		// CalcLock is always written as "0"; no field in this class changes it.
		calcPeriod.setAttribute("CalcLock", "0");

		// The two halves of the range's calculated start are joined with a literal "T" between the
		// date and the time.
		doc.appendTextChild(calcPeriod, "PeriodStart", range.getCalculatedFrom().getDate() + "T" + range.getCalculatedFrom().getTime());

		doc.appendTextChild(calcPeriod, "PeriodEnd", range.getCalculatedTo().getDate() + "T" + range.getCalculatedTo().getTime());

		final Element objects = doc.createElement("ChkLstObjSelection");
		objects.setAttribute("IsSelected", "1");
		tabsearch.appendChild(objects);

		// appendTextChild is handed the boolean field directly, so the element text follows each
		// flag's current value.
		doc.appendTextChild(objects, "CALL",	typeCALL);
		doc.appendTextChild(objects, "EVNT",	typeEVNT);
		doc.appendTextChild(objects, "JOBF",	typeJOBF);
		doc.appendTextChild(objects, "JOBG",	typeJOBG);
		doc.appendTextChild(objects, "JOBS",	typeJOBS);
		doc.appendTextChild(objects, "JOBP", 	typeJOBP);
		doc.appendTextChild(objects, "JOBQ",	typeJOBQ);
		doc.appendTextChild(objects, "JSCH",	typeJSCH);
		doc.appendTextChild(objects, "SCRI",	typeSCRI);
		doc.appendTextChild(objects, "C_PERIOD",typeC_PERIOD);

		// Text filters are written as stored. Their setters cap host and sourceHost at 32
		// characters and name, login and sourceLogin at 200. The constructor default for each is
		// "*".
		doc.appendTextChild(tabsearch, "SearchDef", 	name);
		doc.appendTextChild(tabsearch, "FromDate", 		dateFrom.getDate());
		doc.appendTextChild(tabsearch, "FromTime", 		dateFrom.getTime());
		doc.appendTextChild(tabsearch, "ToDate", 		dateTo.getDate());
		doc.appendTextChild(tabsearch, "ToTime", 		dateTo.getTime());
		doc.appendTextChild(tabsearch, "Host", 			host);
		doc.appendTextChild(tabsearch, "Login", 		login);
		doc.appendTextChild(tabsearch, "HostQ", 		sourceHost);
		doc.appendTextChild(tabsearch, "LoginQ", 		sourceLogin);

		final Element platformList = doc.createElement("PlatformList");
		tabsearch.appendChild(platformList);
		platformList.setAttribute("IsSelected", "1");

		// These lines call the getters rather than reading the fields. A subclass that overrides a
		// getter therefore changes what is sent.
		doc.appendTextChild(platformList, "BS2000", 	isPlatformBS2000());
		doc.appendTextChild(platformList, "CIT", 		isPlatformCIT());
		doc.appendTextChild(platformList, "GCOS8", 		isPlatformGCOS8());
		doc.appendTextChild(platformList, "JMX", 		isPlatformJMX());
		doc.appendTextChild(platformList, "MAIL", 		isPlatformMAIL());
		doc.appendTextChild(platformList, "MPE", 		isPlatformMPE());
		doc.appendTextChild(platformList, "MVS", 		isPlatformMVS());
		doc.appendTextChild(platformList, "NSK", 		isPlatformNSK());
		doc.appendTextChild(platformList, "OA", 		isPlatformOA());
		doc.appendTextChild(platformList, "OS400", 		isPlatformOS400());
		doc.appendTextChild(platformList, "PS", 		isPlatformPS());
		doc.appendTextChild(platformList, "R3", 		isPlatformR3());
		doc.appendTextChild(platformList, "SIEBEL", 	isPlatformSiebel());
		doc.appendTextChild(platformList, "SQL", 		isPlatformSQL());
		doc.appendTextChild(platformList, "UNIX", 		isPlatformUNIX());
		doc.appendTextChild(platformList, "VMS", 		isPlatformVMS());
		doc.appendTextChild(platformList, "WINDOWS", 	isPlatformWindows());

		// PanelResult is appended empty, with only its state attribute.
		final Element panelResult = doc.createElement("PanelResult");
		panelResult.setAttribute("state", "2");
		autoforecast.appendChild(panelResult);
	}

	@Override
	protected void handleContent(final XMLDocument doc, final ConnectionAttributes session) {

		// The list is cleared before parsing, so items from an earlier reply never mix with new
		// ones.
		list.clear();
		// getElementsByTagName matches "row" elements at any depth in the reply. With no matches
		// the loop does not run and the list stays empty.
		final NodeList rows = doc.getElementsByTagName("row");

		final int size = rows.getLength();
		for (int i = 0; i < size; i++) {
			// The cast holds because getElementsByTagName returns only Element nodes. Each
			// AutoForecastItem is built from the row and the session.
			final Element row = (Element) rows.item(i);
			final AutoForecastItem item = new AutoForecastItem(session, row);
			list.add(item);
		}

	}

	/**
	 * Clears all ten object-type flags, including JSCH.
	 */
	public void deselectAllObjectTypes() {
		selectTypes(false);
	}

	public void selectAllObjectTypes() {
		selectTypes(true);
	}

	/**
	 * Shared by the select and deselect methods. A new type field must be added here, in the
	 * constructor and in createRequest.
	 */
	private void selectTypes(final boolean select) {
		typeCALL = select;
		typeEVNT = select;
		typeJOBF = select;
		typeJOBG = select;
		typeJOBS = select;
		typeJOBP = select;
		typeJOBQ = select;
		typeJSCH = select;
		typeSCRI = select;
		typeC_PERIOD = select;

	}

	@Override
	public Iterator<AutoForecastItem> iterator() {
		// Hands out the list's iterator wrapped in NoRemoveIterator rather than the list itself.
		// Iteration follows the items in document order from the last reply.
		return new NoRemoveIterator<AutoForecastItem>(list.iterator());
	}

	public int size() {
		// Returns 0 until a reply has been handled, and after a reply with no rows.
		return list.size();
	}

	@Override
	protected boolean ignoreMessageBox() {
		return true;
	}

	/**
	 * @return the sourceHost
	 */
	public String getSourceHost() {
		return sourceHost;
	}

	/**
	 * @param sourceHost
	 *            the sourceHost to set
	 */
	public void setSourceHost(final String sourceHost) {
		// Calling length() means a null argument throws NullPointerException before the check. A
		// 32-character host is accepted and a 33-character one is rejected.
		if (sourceHost.length() > 32) {
			throw new IllegalArgumentException("Source Host too long (32):" + sourceHost.length());
		}

		// Wildcard patterns such as "*" are stored unchanged.
		this.sourceHost = sourceHost;
	}

	/**
	 * @return the sourceLogin
	 */
	public String getSourceLogin() {
		return sourceLogin;
	}

	/**
	 * @param sourceLogin
	 *            the sourceLogin to set
	 */
	public void setSourceLogin(final String sourceLogin) {
		// Same limit as setLogin: 200 characters accepted, 201 rejected.
		if (sourceLogin.length() > 200) {
			throw new IllegalArgumentException("Source Login too long (200):" + sourceLogin.length());
		}
		this.sourceLogin = sourceLogin;
	}

	/**
	 * @return the login
	 */
	public String getLogin() {
		return login;
	}

	/**
	 * @param login
	 *            the login to set
	 */
	public void setLogin(final String login) {
		// The message reports the rejected length, for example "Login too long (200):201".
		if (login.length() > 200) {
			throw new IllegalArgumentException("Login too long (200):" + login.length());
		}
		this.login = login;
	}

	/**
	 * @return the host
	 */
	public String getHost() {
		return host;
	}

	/**
	 * @param host
	 *            the host to set
	 */
	public void setHost(final String host) {
		// Same 32-character limit as setSourceHost. Both end up as sibling elements, Host and
		// HostQ.
		if (host.length() > 32) {
			throw new IllegalArgumentException("Host filter too long (32):" + host.length());
		}
		this.host = host;
	}

	/**
	 * @return the dateFrom
	 */
	public DateTime getDateFrom() {
		return dateFrom;
	}

	/**
	 * @param dateFrom
	 *            the dateFrom to set
	 */
	public void setDateFrom(final DateTime dateFrom) {
		// Only emptiness is checked. The setters do not compare dateFrom with dateTo, so a window
		// that ends before it starts is still sent as given.
		if (dateFrom.isEmpty()) {
			throw new IllegalArgumentException("DateFrom must not be empty");
		}

		this.dateFrom = dateFrom;
	}

	/**
	 * @return the dateTo
	 */
	public DateTime getDateTo() {
		return dateTo;
	}

	/**
	 * @param dateTo
	 *            the dateTo to set
	 */
	public void setDateTo(final DateTime dateTo) {
		// A null argument throws NullPointerException from isEmpty rather than the
		// IllegalArgumentException below.
		if (dateTo.isEmpty()) {
			throw new IllegalArgumentException("DateTo must not be empty");
		}

		this.dateTo = dateTo;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @param name
	 *            the name to set
	 */
	public void setName(final String name) {
		// The limit applies to the SearchDef pattern; the default "*" is one character.
		if (name.length() > 200) {
			throw new IllegalArgumentException("Name too long (200):" + name.length());
		}

		this.name = name;
	}

	/**
	 * @return the typeCALL
	 */
	public boolean isTypeCALL() {
		return typeCALL;
	}

	/**
	 * @param typeCALL
	 *            the typeCALL to set
	 */
	public void setTypeCALL(final boolean typeCALL) {
		// Type setters do no validation. Each change affects only the next createRequest call.
		this.typeCALL = typeCALL;
	}

	/**
	 * @return the typeEVNT
	 */
	public boolean isTypeEVNT() {
		return typeEVNT;
	}

	/**
	 * @param typeEVNT
	 *            the typeEVNT to set
	 */
	public void setTypeEVNT(final boolean typeEVNT) {
		this.typeEVNT = typeEVNT;
	}

	/**
	 * @return the typeJOBF
	 */
	public boolean isTypeJOBF() {
		return typeJOBF;
	}

	/**
	 * @param typeJOBF
	 *            the typeJOBF to set
	 */
	public void setTypeJOBF(final boolean typeJOBF) {
		this.typeJOBF = typeJOBF;
	}

	/**
	 * @return the typeJOBG
	 */
	public boolean isTypeJOBG() {
		return typeJOBG;
	}

	/**
	 * @param typeJOBG
	 *            the typeJOBG to set
	 */
	public void setTypeJOBG(final boolean typeJOBG) {
		this.typeJOBG = typeJOBG;
	}

	/**
	 * @return the typeJOBS
	 */
	public boolean isTypeJOBS() {
		return typeJOBS;
	}

	/**
	 * @param typeJOBS
	 *            the typeJOBS to set
	 */
	public void setTypeJOBS(final boolean typeJOBS) {
		this.typeJOBS = typeJOBS;
	}

	/**
	 * @return the typeJOBP
	 */
	public boolean isTypeJOBP() {
		return typeJOBP;
	}

	/**
	 * @param typeJOBP
	 *            the typeJOBP to set
	 */
	public void setTypeJOBP(final boolean typeJOBP) {
		this.typeJOBP = typeJOBP;
	}

	/**
	 * @return the typeJOBQ
	 */
	public boolean isTypeJOBQ() {
		return typeJOBQ;
	}

	/**
	 * @param typeJOBQ
	 *            the typeJOBQ to set
	 */
	public void setTypeJOBQ(final boolean typeJOBQ) {
		this.typeJOBQ = typeJOBQ;
	}

	/**
	 * @return the typeJSCH
	 */
	public boolean isTypeJSCH() {
		return typeJSCH;
	}

	/**
	 * @param typeJSCH
	 *            the typeJSCH to set
	 */
	public void setTypeJSCH(final boolean typeJSCH) {
		// Setting this to true is the only way to include JSCH without also turning on the other
		// nine types.
		this.typeJSCH = typeJSCH;
	}

	/**
	 * @return the typeSCRI
	 */
	public boolean isTypeSCRI() {
		return typeSCRI;
	}

	/**
	 * @param typeSCRI
	 *            the typeSCRI to set
	 */
	public void setTypeSCRI(final boolean typeSCRI) {
		this.typeSCRI = typeSCRI;
	}

	/**
	 * @return the typeC_PERIOD
	 */

	public boolean isTypeC_PERIOD() {
		return typeC_PERIOD;
	}

	/**
	 * @param typeC_PERIOD
	 *            the typeC_PERIOD to set
	 */
	public void setTypeC_PERIOD(final boolean typeC_PERIOD) {
		this.typeC_PERIOD = typeC_PERIOD;
	}

	@Override
	protected String getSrc() {
		// Written into the src attribute of AUTOFORECAST.
		return "fe";
	}

	/**
	 * Sets all seventeen platform flags to true, the same state the constructor leaves them in.
	 */
	public void selectAllPlatforms() {
		selectPlatform(true);
	}

	public void unselectAllPlatforms() {
		selectPlatform(false);
	}

	/**
	 * Shared by selectAllPlatforms and unselectAllPlatforms. A new platform field must be added
	 * here, in the constructor and in createRequest.
	 */
	private void selectPlatform(final boolean value) {
		platformBS2000 = value;
		platformCIT = value;
		platformGCOS8 = value;
		platformJMX = value;
		platformMAIL = value;
		platformMPE = value;
		platformMVS = value;
		platformNSK = value;
		platformOA = value;
		platformOS400 = value;
		platformPS = value;
		platformR3 = value;
		platformSiebel = value;
		platformSQL = value;
		platformUNIX = value;
		platformVMS = value;
		platformWindows = value;
	}

	/**
	 * Platform getters return the field unchanged. createRequest reads every platform flag through
	 * them.
	 */
	public boolean isPlatformBS2000() {
		return platformBS2000;
	}

	public void setPlatformBS2000(final boolean platformBS2000) {
		this.platformBS2000 = platformBS2000;
	}

	public boolean isPlatformCIT() {
		return platformCIT;
	}

	public void setPlatformCIT(final boolean platformCIT) {
		this.platformCIT = platformCIT;
	}

	public boolean isPlatformGCOS8() {
		return platformGCOS8;
	}

	public void setPlatformGCOS8(final boolean platformGCOS8) {
		this.platformGCOS8 = platformGCOS8;
	}

	public boolean isPlatformJMX() {
		return platformJMX;
	}

	public void setPlatformJMX(final boolean platformJMX) {
		this.platformJMX = platformJMX;
	}

	public boolean isPlatformMAIL() {
		return platformMAIL;
	}

	public void setPlatformMAIL(final boolean platformMAIL) {
		this.platformMAIL = platformMAIL;
	}

	public boolean isPlatformMPE() {
		return platformMPE;
	}

	public void setPlatformMPE(final boolean platformMPE) {
		this.platformMPE = platformMPE;
	}

	public boolean isPlatformMVS() {
		return platformMVS;
	}

	public void setPlatformMVS(final boolean platformMVS) {
		this.platformMVS = platformMVS;
	}

	public boolean isPlatformNSK() {
		return platformNSK;
	}

	public void setPlatformNSK(final boolean platformNSK) {
		this.platformNSK = platformNSK;
	}

	public boolean isPlatformOA() {
		return platformOA;
	}

	public void setPlatformOA(final boolean platformOA) {
		this.platformOA = platformOA;
	}

	public boolean isPlatformOS400() {
		return platformOS400;
	}

	public void setPlatformOS400(final boolean platformOS400) {
		this.platformOS400 = platformOS400;
	}

	public boolean isPlatformPS() {
		return platformPS;
	}

	public void setPlatformPS(final boolean platformPS) {
		this.platformPS = platformPS;
	}

	public boolean isPlatformR3() {
		return platformR3;
	}

	public void setPlatformR3(final boolean platformR3) {
		this.platformR3 = platformR3;
	}

	public boolean isPlatformSiebel() {
		return platformSiebel;
	}

	public void setPlatformSiebel(final boolean platformSiebel) {
		this.platformSiebel = platformSiebel;
	}

	public boolean isPlatformSQL() {
		return platformSQL;
	}

	public void setPlatformSQL(final boolean platformSQL) {
		this.platformSQL = platformSQL;
	}

	public boolean isPlatformUNIX() {
		return platformUNIX;
	}

	public void setPlatformUNIX(final boolean platformUNIX) {
		this.platformUNIX = platformUNIX;
	}

	public boolean isPlatformVMS() {
		return platformVMS;
	}

	public void setPlatformVMS(final boolean platformVMS) {
		this.platformVMS = platformVMS;
	}

	public boolean isPlatformWindows() {
		return platformWindows;
	}

	public void setPlatformWindows(final boolean platformWindows) {
		this.platformWindows = platformWindows;
	}

}
