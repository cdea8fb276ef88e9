/*
 * Holds one access-rights entry: a target name plus nine boolean permission flags. The protected
 * constructor fills it from an XML row element, reading the name from AuthIdnr and the flags from
 * attributes B1 to B9. save writes the same attributes back onto a row that
 * ObjectAuthorizations.store creates and appends, so the parse and save attribute names must stay
 * paired. The public getters and setters only read and change the fields between loading and
 * saving.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * 
 * Implementation of {@link Rights}
 *
 */
public class ObjectRight implements Rights {
	/**
	 * The no-argument constructor sets this to an empty UC4ObjectName, so save has a name to write
	 * until setName replaces it.
	 */
	private UC4ObjectName name;
	/**
	 * The flags map to B1 through B9 in declared order: read is B1 and so on down to defineSLA,
	 * which is B9.
	 */
	private boolean read;
	private boolean write;
	private boolean execute;
	private boolean delete;
	private boolean cancel;
	private boolean statistics;
	private boolean report;
	
	private boolean modifyAtRuntime;
	private boolean defineSLA;
	
	
	public ObjectRight() {
		this.name = new UC4ObjectName("");
	}
	
	protected ObjectRight(XMLDocument doc, Element el) {
		String objName = el.getAttribute("AuthIdnr");
		// A name containing '/' is loaded as a UC4UserName, otherwise as a UC4ObjectName; for
		// example "A/B" becomes a UC4UserName and "A" a UC4ObjectName.
		if (objName.indexOf('/') == -1) {
			this.name = new UC4ObjectName(objName);
		}
		else {
			this.name = new UC4UserName(objName);
		}
		// Each flag comes from the B attribute of the same number that save writes, so a loaded
		// entry is saved under the same attribute names.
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
	
	/**
	 * Only sets attributes on the given row and does not append it; the caller creates the row and
	 * attaches it under the Rights element. Every flag is written as "1" or "0".
	 */
	protected void save(Element row) {
		// Both UC4ObjectName and UC4UserName are written through getName, so the '/' in a user
		// name is what selects the type again when the row is reloaded.
		row.setAttribute("AuthIdnr", name.getName());
		row.setAttribute("B1", read ? "1" : "0");
		row.setAttribute("B2", write ? "1" : "0");
		row.setAttribute("B3", execute ? "1" : "0");
		row.setAttribute("B4", delete ? "1" : "0");
		row.setAttribute("B5", cancel ? "1" : "0");
		row.setAttribute("B6", statistics ? "1" : "0");
		row.setAttribute("B7", report ? "1" : "0");
		row.setAttribute("B8", modifyAtRuntime ? "1" : "0");
		row.setAttribute("B9", defineSLA ? "1" : "0");
	}
	
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#isRead()
	 */
	@Override
	public boolean isRead() {
		return read;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#setRead(boolean)
	 */
	@Override
	public void setRead(boolean read) {
		this.read = read;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#isWrite()
	 */
	@Override
	public boolean isWrite() {
		return write;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#setWrite(boolean)
	 */
	@Override
	public void setWrite(boolean write) {
		this.write = write;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#isExecute()
	 */
	@Override
	public boolean isExecute() {
		return execute;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#setExecute(boolean)
	 */
	@Override
	public void setExecute(boolean execute) {
		this.execute = execute;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#isDelete()
	 */
	@Override
	public boolean isDelete() {
		return delete;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#setDelete(boolean)
	 */
	@Override
	public void setDelete(boolean delete) {
		this.delete = delete;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#isCancel()
	 */
	@Override
	public boolean isCancel() {
		return cancel;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#setCancel(boolean)
	 */
	@Override
	public void setCancel(boolean cancel) {
		this.cancel = cancel;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#isStatistics()
	 */
	@Override
	public boolean isStatistics() {
		return statistics;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#setStatistics(boolean)
	 */
	@Override
	public void setStatistics(boolean statistics) {
		this.statistics = statistics;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#isReport()
	 */
	@Override
	public boolean isReport() {
		return report;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#setReport(boolean)
	 */
	@Override
	public void setReport(boolean report) {
		this.report = report;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#isModifyAtRuntime()
	 */
	@Override
	public boolean isModifyAtRuntime() {
		return modifyAtRuntime;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#setModifyAtRuntime(boolean)
	 */
	@Override
	public void setModifyAtRuntime(boolean modifyAtRuntime) {
		this.modifyAtRuntime = modifyAtRuntime;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#isDefineSLA()
	 */
	@Override
	@Deprecated
	public boolean isDefineSLA() {
		// Although deprecated, this flag is still loaded from B9 and written back by save.
		return defineSLA;
	}
	
	/* (non-Javadoc)
	 * @see com.uc4.api.objects.Rights#setDefineSLA(boolean)
	 */
	@Override
	@Deprecated
	public void setDefineSLA(boolean defineSLA) {
		this.defineSLA = defineSLA;
	}
	
	public UC4ObjectName getName() {
		return name;
	}
	
	public void setName(UC4ObjectName name) {
		this.name = name;
	}
	
	
	
	
	
}
