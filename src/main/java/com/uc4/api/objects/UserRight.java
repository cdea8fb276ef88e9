/*
 * Holds one right entry of a user or group: an object type, a group number, name, host, login and
 * file filters, and nine permission flags. An instance is either built with defaults or read from
 * an XML row element, where F1 to F8 carry the type and text fields, AL carries the group and B1
 * to B9 the flags. save writes the same attribute names back. Every setter checks its input and
 * sets the modified flag, while neither constructor sets it, so the owner can use isModified and
 * setModified to tell which entries changed since loading or saving.
 */
package com.uc4.api.objects;

import com.uc4.communication.InternalException;
import com.uc4.util.XMLDocument;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Scanner;

import org.w3c.dom.Element;

/**
 * Represents a simple user right.
 * Changes made through the setter methods are tracked.
 * A constructor exists which reads the internal XML format.
 *
 */
public class UserRight implements Rights {

	/**
	 * All available type of right entries of an user or a group  
	 */
	public static enum Type {

		/** All objects */
		ALL,
		/** Calendar */
		CALE,
		/** Universal Calendar */
		CALL,
		/** ConnectCenter Integration */
		CITC,
		/** Client */
		CLNT,
		/** Textobject */
		CODE,
		/** Connection */		
		CONN,
		/** Calendar Period */
		CPIT,
		/** Document */		
		DOCU,
		/** Event Definition */
		EVNT,
		/** Filter */		
		FILTER,
		/** Object Folder */		
		FOLD,
		/** Host */		
		HOST,
		/** Host Group */		
		HOSTG,
		/** Host Availability */
		HSTA,
		/** Task Flow */
		JOBF,
		/** Task Group */		
		JOBG,
		/** Jobplan Template */		
		JOBI,
		/** App Monitor (Formally: Jobplan) */
		JOBP,
		/** Job Queue */
		JOBQ,
		/** Schedules */
		JOBS,
		/** Plan Definition */
		JSCH,
		/** Login */		
		LOGIN,
		/** Prompt Set */		
		PRPT,
		/** Queue */		
		QUEUE,
		/** Exec Definition */		
		SCRI,
		SERV,
		/** Synchronization Definition */
		SYNC,
		/** Timezone */		
		TZ,
		/** Client User */
		USER,
		/** User Group */
		USRG,
		/** Variable */
		VARA,
		/** Excel Definition */
		XLS,
		/** API */
		API,
		/** Scheduled Task (Started/Active Task in App Monitor) */
		JOBD,
		/** SLA Definition */
		@Deprecated
		SLA,
		/** Business Transaction */
		@Deprecated
		BU,
		/** Report */
		REPORT,
		/** Dashboard */
		DASH,
		/** Storage Section */
		STORE,
		/** External Report */
		EXTREP,
		/** XSL Definition */
		XSL,
		PERIOD,
		SLO, 
		XREQ;

		/**
		 * Only ALL differs from its constant name. It is written as "*", which is the form save
		 * puts in F1 and the XML constructor maps back to ALL.
		 */
		public String toString() {
			String str = super.toString();
			if (str.equals("ALL")) {
				return "*";
			}

			return str;
		}

        /**
         * Returns all types which are not marked as deprecated
         */
        public static Collection<Type> getValidTypes() {
            List<Type> valid = new ArrayList<>();
            try {
                Type[] all = Type.values();
                Field f;
                for (Type obj : all) {
                    // Deprecation sits on each constant's public static field, so every constant
                    // is looked up by name through reflection and checked for the annotation; SLA
                    // and BU are the ones left out.
                    f = Type.class.getField(obj.name());
                    if (!f.isAnnotationPresent(Deprecated.class))
                        valid.add(obj);
                }
                return (valid);
            } catch (NoSuchFieldException e) {
                // A name taken from values() always has a matching enum field, but the reflective
                // lookup declares NoSuchFieldException, so it is rethrown unchecked as
                // InternalException.
                throw new InternalException(e);
            }
        }
	}

	private Type type;
	/**
	 * Kept to -1 or 1 to 9 by setGrp; -1 is read from "N" and written as "NOT".
	 */
	private int grp;
	private String name;
	private String host;
	private String login;
	private String fileNameSource;
	private String fileNameDestination;
	private String hostDestination;
	private String loginDestination;
	private boolean read;
	private boolean write;
	private boolean execute;
	private boolean delete;
	private boolean cancel;

	private boolean statistics;
	private boolean report;
	private boolean modifyAtRuntime;
	
	@Deprecated
	private boolean defineSLA;

	/**
	 * Every setter sets this flag; only setModified clears it.
	 */
	private boolean modified;


	/**
	 * Defaults are type ALL (saved as "*"), group 1, empty strings and all flags false.
	 */
	public UserRight() {
		this.type = Type.ALL;
		this.grp = 1;
		this.name = "";
		this.host = "";
		this.login = "";
		this.fileNameSource = "";
		this.fileNameDestination = "";
		this.hostDestination = "";
		this.loginDestination = "";
	}

	protected UserRight(XMLDocument doc, Element el) {

		String strType = el.getAttribute("F1");
		// True for "*" and also for an empty F1, since indexOf of an empty string is 0. Any other
		// value must be an exact constant name, or valueOf throws IllegalArgumentException.
		if ("*".indexOf(strType) != -1) {
			this.type = Type.ALL;
		} else {
			this.type = Type.valueOf(strType);
		}

		Scanner sc = new Scanner(el.getAttribute("AL"));
		sc.useDelimiter("|");
		// Only the first token of AL is used. "N" becomes -1, and anything else must parse as an
		// integer or NumberFormatException propagates.
		String strGroup = sc.next();
		sc.close();

		if (strGroup.equals("N")) {
			this.grp = -1;
		} else {
			this.grp = Integer.parseInt(strGroup);
		}

		this.name = el.getAttribute("F2");
		this.host = el.getAttribute("F3");
		// F4 and F6 hold the destination host and login, interleaved with F3 and F5. save uses the
		// same mapping, so changing it on only one side would swap the fields.
		this.hostDestination = el.getAttribute("F4");
		this.login = el.getAttribute("F5");
		this.loginDestination = el.getAttribute("F6");
		this.fileNameSource = el.getAttribute("F7");
		this.fileNameDestination = el.getAttribute("F8");

		this.read = doc.getBooleanAttributeValue(el, "B1");
		this.write = doc.getBooleanAttributeValue(el, "B2");
		this.execute = doc.getBooleanAttributeValue(el, "B3");
		this.delete = doc.getBooleanAttributeValue(el, "B4");
		this.cancel = doc.getBooleanAttributeValue(el, "B5");
		this.statistics = doc.getBooleanAttributeValue(el, "B6");
		this.report = doc.getBooleanAttributeValue(el, "B7");
		this.modifyAtRuntime = doc.getBooleanAttributeValue(el, "B8");
		this.defineSLA = doc.getBooleanAttributeValue(el, "B9");

	}

	protected void save(Element row) {

		// The group is written as "NOT" for -1 and as decimal digits otherwise; each flag below is
		// written as "1" or "0".
		row.setAttribute("AL", this.grp == -1 ? "NOT" : Integer.toString(this.grp));
		row.setAttribute("F1", this.type.toString());
		row.setAttribute("F2", this.name);
		row.setAttribute("F3", this.host);
		row.setAttribute("F4", this.hostDestination);
		row.setAttribute("F5", this.login);
		row.setAttribute("F6", this.loginDestination);
		row.setAttribute("F7", this.fileNameSource);
		row.setAttribute("F8", this.fileNameDestination);
		row.setAttribute("B1", this.read ? "1" : "0");
		row.setAttribute("B2", this.write ? "1" : "0");
		row.setAttribute("B3", this.execute ? "1" : "0");
		row.setAttribute("B4", this.delete ? "1" : "0");
		row.setAttribute("B5", this.cancel ? "1" : "0");
		row.setAttribute("B6", this.statistics ? "1" : "0");
		row.setAttribute("B7", this.report ? "1" : "0");
		row.setAttribute("B8", this.modifyAtRuntime ? "1" : "0");
		row.setAttribute("B9", this.defineSLA ? "1" : "0");

	}

	public Type getType() {
		return this.type;
	}

	public void setType(Type type) {
		// Rejecting null keeps save's type.toString() from failing later.
		if (type == null) {
			throw new IllegalArgumentException("Type cannot be null");
		}

		this.type = type;
		this.modified = true;
	}

	public int getGrp() {
		return this.grp;
	}

	public void setGrp(int grp) {

		// Accepts -1 or 1 to 9 only. For example, 0, 10 and -2 all throw, and the stored value
		// stays unchanged.
		if (grp < -1 || grp == 0 || grp > 9) {
			throw new IllegalArgumentException("Group out of range (-1,1-9):" + grp);
		}

		this.grp = grp;
		this.modified = true;
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {

		// The 200-character limit matches host, login and the destination fields. A null argument
		// throws NullPointerException from length() instead of being stored.
		if (name.length() > 200) {
			throw new IllegalArgumentException("Name too long (200):" + name.length());
		}

		this.name = name;
		this.modified = true;
	}

	public String getHost() {
		return this.host;
	}

	public void setHost(String host) {

		if (host.length() > 200) {
			throw new IllegalArgumentException("Host out of range (200):" + host.length());
		}

		this.host = host;
		this.modified = true;
	}

	public String getLogin() {
		return this.login;
	}

	public void setLogin(String login) {

		if (login.length() > 200) {
			throw new IllegalArgumentException("Login too long (200):" + login.length());
		}

		this.login = login;
		this.modified = true;
	}

	public String getFileNameSource() {
		return this.fileNameSource;
	}

	public void setFileNameSource(String fileNameSource) {

		// File names allow up to 255 characters. Unlike the other setters, the message shows the
		// name itself rather than its length.
		if (fileNameSource.length() > 255) {
			throw new IllegalArgumentException("File name too long (255):" + fileNameSource);
		}

		this.fileNameSource = fileNameSource;
		this.modified = true;
	}

	public String getFileNameDestination() {
		return this.fileNameDestination;
	}

	public void setFileNameDestination(String fileNameDestination) {

		if (fileNameDestination.length() > 255) {
			throw new IllegalArgumentException("File name too long (255):" + fileNameDestination.length());
		}

		this.fileNameDestination = fileNameDestination;
		this.modified = true;
	}

	public String getHostDestination() {
		return this.hostDestination;
	}

	public void setHostDestination(String hostDestination) {

		if (hostDestination.length() > 200) {
			throw new IllegalArgumentException("Host destination too long (200):" + hostDestination.length());
		}

		this.hostDestination = hostDestination;
		this.modified = true;
	}

	public String getLoginDestination() {
		return this.loginDestination;
	}

	public void setLoginDestination(String loginDestination) {

		if (loginDestination.length() > 200) {
			throw new IllegalArgumentException("Login destination too long (200):" + loginDestination.length());
		}

		this.loginDestination = loginDestination;
		this.modified = true;
	}

	@Override
	public boolean isRead() {
		return read;
	}

	@Override
	public void setRead(boolean read) {
		// Marks the entry modified even when the value is unchanged, as every setter here does.
		this.read = read;
		this.modified = true;
	}

	@Override
	public boolean isWrite() {
		return write;
	}

	@Override
	public void setWrite(boolean write) {
		this.write = write;
		this.modified = true;
	}

	@Override
	public boolean isExecute() {
		return execute;
	}

	@Override
	public void setExecute(boolean execute) {
		this.execute = execute;
		this.modified = true;
	}

	@Override
	public boolean isDelete() {
		return delete;
	}

	@Override
	public void setDelete(boolean delete) {
		this.delete = delete;
		this.modified = true;
	}

	@Override
	public boolean isCancel() {
		return cancel;
	}

	@Override
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
		this.modified = true;
	}

	@Override
	public boolean isStatistics() {
		return statistics;
	}

	@Override
	public void setStatistics(boolean statistics) {
		this.statistics = statistics;
		this.modified = true;
	}

	@Override
	public boolean isReport() {
		return report;
	}

	@Override
	public void setReport(boolean report) {
		this.report = report;
		this.modified = true;
	}

	@Override
	public boolean isModifyAtRuntime() {
		return modifyAtRuntime;
	}

	@Override
	public void setModifyAtRuntime(boolean modifyAtRuntime) {
		this.modifyAtRuntime = modifyAtRuntime;
		this.modified = true;
	}
	
	@Override
	@Deprecated
	public boolean isDefineSLA() {
		return this.defineSLA;
	}

	@Override
	@Deprecated
	public void setDefineSLA(boolean defineSLA) {
		// Still read from B9 and written back by save, so the flag survives a load and save cycle.
		this.defineSLA = defineSLA;
		this.modified = true;
	}
	
	/**
	 * Lets the owning object find entries changed through setters since the last reset.
	 */
	protected boolean isModified() {
		return modified;
	}

	/**
	 * Used by the owner to clear the flag, for example after saving, since the class itself only
	 * ever sets it.
	 */
	protected void setModified(boolean b) {
		this.modified = b;		
	}

}
