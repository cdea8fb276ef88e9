/*
 * Holds the attributes of an event job, read from the first ATTR_EVNT element and written back as
 * a new ATTR_EVNT element under a request. Simple values are kept in fields, while max-parallel,
 * the deactivate condition and extended reports are separate objects that load from and store into
 * the same element. The dirty flag set by the setters, together with the max-parallel object's own
 * dirty state, decides whether store writes anything.
 */
package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Event job attributes
 */
public class EventAttributes
{
	private boolean dirty;

	private UC4ObjectName queue;
	private UC4ObjectName startType;
	private String intAccount;
	private boolean generateAtRuntime;
	private int priority;
	private MaxParallel maxParallel;
	private UC4TimezoneName timezone;
	private DeactivateCondition deactivate;
	private ExtendedReports extendedReports;

	protected EventAttributes(XMLDocument doc)
	{
		Element attr = (Element)doc.getElementsByTagName("ATTR_EVNT").item(0);

		// Without an ATTR_EVNT element every field stays null or zero.
		if(attr != null)
		{
			queue = new UC4ObjectName(doc.getNodeValue(attr, "Queue"));
			// These values go through the setters, so loading a document that has ATTR_EVNT
			// already leaves dirty set to true.
			setStartType(new UC4ObjectName(doc.getNodeValue(attr, "StartType")));
			setIntAccount(doc.getNodeValue(attr, "IntAccount"));
			generateAtRuntime = doc.getBooleanValue(attr, "ActAtRun");
			priority = doc.getNodeValueInt(attr, "UC4Priority");
			maxParallel = new MaxParallel(doc, attr);
			setTimezone(new UC4TimezoneName(doc.getNodeValue(attr, "TZ")));
			extendedReports = ExtendedReports.load(doc, attr);
			deactivate = new DeactivateCondition(doc, attr); 
		}
	}

	protected void store(XMLDocument doc, Element request)
	{
		// Nothing is written unless a setter ran here or maxParallel reports a change; when it
		// writes, every attribute is written, not only the changed ones.
		if (!(dirty || maxParallel.isDirty())) return;
		Element attrjobs = doc.createElement("ATTR_EVNT");
		request.appendChild(attrjobs);

		doc.appendTextChild(attrjobs, "Queue", queue.getName());
		doc.appendTextChild(attrjobs, "StartType", startType.getName());
		doc.appendTextChild(attrjobs, "IntAccount", intAccount);
		doc.appendTextChild(attrjobs, "ActAtRun", generateAtRuntime);
		doc.appendTextChild(attrjobs, "UC4Priority", Integer.toString(priority));
		// The three nested objects append their own children to attrjobs in this order, between
		// the priority and TZ elements.
		maxParallel.store(doc, attrjobs);
		deactivate.store(doc, attrjobs);
		extendedReports.store(doc, attrjobs);
		doc.appendTextChild(attrjobs, "TZ", timezone.getName());
	}

	public UC4ObjectName getQueue()
	{
		return queue;
	}

	public void setQueue(UC4ObjectName queue)
	{
		if(queue == null) throw new IllegalArgumentException("Parameter queue cannot be null");
		this.queue = queue;
		dirty = true;
	}

	public UC4ObjectName getStartType()
	{
		return startType;
	}

	public void setStartType(UC4ObjectName startType)
	{
		this.startType = startType;
		dirty = true;
	}

	public String getIntAccount()
	{
		return intAccount;
	}

	public void setIntAccount(String intAccount)
	{
		// 16 characters are accepted and 17 throw; null fails at length().
		if(intAccount.length() >16 ) throw new IllegalArgumentException("Int. Account too long. Only 16 characters are allowed.");

		this.intAccount = intAccount;
		dirty = true;
	}

	public boolean isGenerateAtRuntime()
	{
		return generateAtRuntime;
	}

	public void setGenerateAtRuntime(boolean value)
	{
		generateAtRuntime = value;
		dirty = true;
	}

	public int getPriority()
	{
		return priority;
	}

	public void setPriority(int priority)
	{
		// The range is 0 to 255 inclusive; 256 throws.
		if (priority < 0 || priority > 255) throw new IllegalArgumentException("Priority " + priority + " out of range (0 - 255)");
		this.priority = priority;
		dirty = true;
	}

	/**
	 * Returns the live object, so changes made through it reach store through its isDirty.
	 */
	public MaxParallel maxParallel()
	{
		return maxParallel;
	}

	public UC4TimezoneName getTimezone()
	{
		return timezone;
	}

	public void setTimezone(UC4TimezoneName timezone)
	{
		this.timezone = timezone;
		dirty = true;
	}

	public DeactivateCondition getDeactivate()
	{
		return deactivate;
	}

	public void setDeactivate(DeactivateCondition deactivate)
	{
		if(deactivate == null) throw new IllegalArgumentException("DeactivateCondition cannot be null");
		this.deactivate = deactivate;
		dirty = true;
	}

	public ExtendedReports getExtendedReports()
	{
		return extendedReports;
	}

	public void setExtendedReports(ExtendedReports extendedReports)
	{
		if (extendedReports == null) throw new IllegalArgumentException("Extended Reports cannot be set to null");
		// Does not set dirty, so the new reports are written only when another change makes store
		// run.
		this.extendedReports = extendedReports;
	}
}
