package com.uc4.api.objects;

import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4TimezoneName;
import com.uc4.util.StringTokenizer;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 *
 * Queue Manager properties.
 *
 */
public class QueueManagerAttributes {
   /**
    * Every setter below marks the object dirty, and store() writes nothing unless something was
    * changed after loading.
    */
   private UC4ObjectName queue;
   private final String hostType;
   private String intAccount;
   private int priority;
   private int maxParallel;
   private int consumption;
   private UC4TimezoneName timezone;
   private UC4HostName hostDst;
   private boolean generateAtRuntime;
   private boolean startJobs;
   private boolean autoTermination;
   private boolean flatFiltering;
   private boolean reportsToDB;
   private boolean dirty;
   private ExtendedReports extendedReports;
   private UC4ObjectName elseExecute;
   private long returnCode;

   /**
    * Reads all settings from the first ATTR_JOBQ element. Several fields go through their setters,
    * so a stored value that breaks a setter rule (for example an Int. Account longer than 16
    * characters) makes loading throw.
    */
   protected QueueManagerAttributes(XMLDocument doc) 
   {
      Element attr = (Element) doc.getElementsByTagName(
         "ATTR_JOBQ").item(0);
      queue = new UC4ObjectName(doc.getNodeValue(attr, "Queue"));
      // Final and read from the document only; store() writes it back unchanged.
      hostType = doc.getNodeValue(attr, "HostAttrType");
      // HostDst holds the host after a '|' separator, for example "X|HOST1" gives HOST1.
      setHostName(doc.getNodeValue(attr, "HostDst"));
      setIntAccount(doc.getNodeValue(attr, "IntAccount"));
      priority = doc.getNodeValueInt(attr, "UC4Priority");
      generateAtRuntime = doc.getBooleanValue(attr, "ActAtRun");
      maxParallel = doc.getNodeValueInt(attr, "MaxParallel");
      setTimezone(new UC4TimezoneName(doc.getNodeValue(attr, "TZ")));
      startJobs = doc.getBooleanValue(attr, "StartJobs");
      autoTermination = doc.getBooleanValue(attr, "AutoTerm");
      flatFiltering = doc.getBooleanValue(attr, "ReplChildren0");
      reportsToDB = doc.getBooleanValue(attr, "Output");
      consumption = doc.getNodeValueInt(attr, "Consumption");
      extendedReports = ExtendedReports.load(doc, attr);
      // Unlike the queue name, this name is prefixed with ObjectFactory.SKIP_NAME_CHECK before it
      // is wrapped.
      elseExecute = new UC4ObjectName(ObjectFactory.SKIP_NAME_CHECK + doc.getNodeValue(attr,
         "RExecute"));
      returnCode = doc.getNodeValueLong(attr, "RMaxOK");
      // Must come last, because the setters called above have already set dirty to true. Without
      // this line every freshly loaded object would be written back by store().
      dirty = false;
   }
   
   /**
    * Takes the token after the first '|'. When there is no second token, the host is left
    * unchanged and stays null right after loading.
    */
   private void setHostName(String nodeValue) {
      StringTokenizer st = new StringTokenizer(nodeValue, "|");
      // The first token is thrown away whatever it holds.
      st.nextToken(); // Skip the first token, the host name follows it
      if (st.hasMoreTokens()) {
         String host = st.nextToken();
         setHost(new UC4HostName (host));
      }
   }

   /**
    * Appends a new ATTR_JOBQ element to the request only when a setter was called since loading.
    * Otherwise the request is left untouched.
    */
   protected void store(XMLDocument doc, Element request) {
      if (!dirty) {
         return;
      }
      
      Element attrjobs = doc.createElement("ATTR_JOBQ");
      request.appendChild(attrjobs);

      doc.appendTextChild(attrjobs, "Queue", queue.getName());
      doc.appendTextChild(attrjobs, "HostDst", hostDst == null ? "" : hostDst.getName());
      doc.appendTextChild(attrjobs, "HostAttrType", hostType);
      doc.appendTextChild(attrjobs, "MaxParallel", maxParallel);
      doc.appendTextChild(attrjobs, "IntAccount", intAccount);
      doc.appendTextChild(attrjobs, "StartJobs", startJobs);
      doc.appendTextChild(attrjobs, "AutoTerm", autoTermination);
      // The three ReplChildren flags are derived from the single flatFiltering value. 0 carries
      // the value, 1 is always 0, and 2 carries its negation.
      doc.appendTextChild(attrjobs, "ReplChildren0", flatFiltering);
      doc.appendTextChild(attrjobs, "ReplChildren1", 0);
      doc.appendTextChild(attrjobs, "ReplChildren2", !flatFiltering);
      doc.appendTextChild(attrjobs, "UC4Priority", Integer.toString(priority));
      doc.appendTextChild(attrjobs, "ActAtRun", generateAtRuntime);
      doc.appendTextChild(attrjobs, "TZ", timezone.getName());
      doc.appendTextChild(attrjobs, "Consumption", consumption);
      doc.appendTextChild(attrjobs, "Output", reportsToDB);
      doc.appendTextChild(attrjobs, "RMaxOK", Long.toString(returnCode));
      doc.appendTextChild(attrjobs, "RExecute", elseExecute.getName());
      
		
		// Extended reports are written inside the same ATTR_JOBQ element, after the other values.
		extendedReports.store(doc, attrjobs);
   }

   /**
    * Retrieve the Queue Name
    * @return the Queue name
    */   
   public UC4ObjectName getQueue() {
      return queue;
   }
   
   /**
    * Set the Queue name for this Queue Manager.
    * @param queue the Queue name
    */
   public void setQueue(UC4ObjectName queue) {
      if (queue == null) {
         throw new IllegalArgumentException("Parameter queue cannot be null");
      }
      this.queue = queue;
      dirty = true;
   }

   /**
    * Check if Reports to the Queue Manager's Database is enabled
    * @return true if Reports to the Queue Manager's Database is enabled
    */
   public boolean isReportsToDB() {
      return reportsToDB;
   }

   /**
    * Enable/Disable Reports to the Queue Manager's Database
    * @param toDB true to enable Reports to the Queue Manager's Database
    */
   public void setReportsToDB(boolean toDB) {
      this.reportsToDB = toDB;
      dirty = true;
   }

   /**
    * Check if flat filtering is enabled
    * @return true if flat filtering is enabled.
    */
   public boolean isFlatFiltering() {
      return flatFiltering;
   }

   /**
    * flat filtering shows all members of job group, not just the master.
    * @param flatFiltering the flatFiltering to set.
    */
   public void setFlatFiltering(boolean flatFiltering) {
      this.flatFiltering = flatFiltering;
      dirty = true;
   }

   /**
    * Check if Auto Termination is enabled for the Queue Manager
    * @return true Auto Termination is enabled
    */
   public boolean isAutoTermination() {
      return autoTermination;
   }

   /**
    * Enable/Disable Auto Termination for the Queue Manager.
    * @param autoTermination the autoTermination to set
    */
   public void setAutoTermination(boolean autoTermination) {
      this.autoTermination = autoTermination;
      dirty = true;
   }

   /**
    * Returns the status of the Queue Manager, i.e. if the Queue Manager is halted or not
    * @return the status of the Queue Manager
    */   
   public boolean isStartJobs() {
      return startJobs;
   }

   /**
    * sets the Queue into Active(started) or Halted(false)
    * @param qi the queue into state.
    */
   public void setStartJobs(boolean qi) {
      this.startJobs = qi;
      dirty = true;
   }

   /**
    * Retrieve whether or not to generate at runtime
    * @return whether or not to generate at runtime
    */
   public boolean isGenerateAtRuntime() {
      return generateAtRuntime;
   }

   /**
    * Set whether or not to generate at runtime
    * @param value whether or not to generate at runtime
    */
   public void setGenerateAtRuntime(boolean value) {
      generateAtRuntime = value;
      dirty = true;
   }

   /**
    * Retrieve the Host name
    * @return the Host name
    */
   public UC4HostName getHost() {
      return hostDst;
   }

   /**
    * Set the Host name.
    * @param host the Host name to set
    */
   public void setHost(UC4HostName host) {
      // A null host fails here with a NullPointerException rather than this message.
      if (host.isEmpty()) {
         throw new IllegalArgumentException("Host name must be provided");
      }
      hostDst = host;
      dirty = true;
   }

   /**
    * Retrieve the Int. Account of the Queue Manager
    * @return the Int. Account of the Queue Manager
    */
   public String getIntAccount() {
      return intAccount;
   }

   /**
    * @return the consumption.
    */
   public int getConsumption() {
      return consumption;
   }

   /**
    * @param consumption the consumption to set
    */
   public void setConsumption(int consumption) {
      // Accepts 0 to 100000 inclusive.
      if ((consumption < 0) || (consumption > 100000)) {
         throw new IllegalArgumentException("Consumption out of range (0-100000):"
            + consumption);
      }
      this.consumption = consumption;
      dirty = true;
   }

   /**
    * Sets the Int. Account for the Queue Manager
    * @param intAccount the Int. Account name
    */
   public void setIntAccount(String intAccount) {
      // A null account fails here with a NullPointerException. An empty string is accepted.
      if (intAccount.length() > 16) {
         throw new IllegalArgumentException("Int. Account too long. Only 16 characters are allowed.");
      }
      this.intAccount = intAccount;
      dirty = true;
   }

   /**
    * Retrieve the Queue Manager priority
    * @return the Queue Manager priority
    */
   public int getPriority() {
      return priority;
   }

   /**
    * Set the Queue Manager priority
    * @param priority the priority
    */
   public void setPriority(int priority) {
      // Accepts 0 to 255 inclusive.
      if ((priority < 0) || (priority > 255)) {
         throw new IllegalArgumentException("Priority " + priority
            + " out of range (0 - 255)");
      }
      this.priority = priority;
      dirty = true;
   }
   
   /**
    * Retrieve the Max Parallel for the Queue Manager
    * @return the Max Parallel for the Queue Manager
    */
   public int getMaxParallel() {
      return maxParallel;
   }

   /**
    * Set the Max Parallel for the Queue Manager
    * @param maxParallel the Max Parallel
    */
   public void setMaxParallel(int maxParallel) {
      // No range check is made, so negative values are accepted.
      this.maxParallel = maxParallel;
      dirty = true;
   }

   /**
    * Retrieve the TimeZone name
    * @return the TimeZone name
    */
   public UC4TimezoneName getTimezone() {
      return timezone;
   }

   /**
    * Set the TimeZone name for the Queue Manager
    * @param timezone the timezone name
    */
   public void setTimezone(UC4TimezoneName timezone) {
      // A null timezone is accepted here, but store() calls getName() on it.
      this.timezone = timezone;
      dirty = true;
   }

   /**
    * Retrieve the extended report properties for the queue manager as an Extended Report object
    * @return the extended report properties for the queue manager
    */
   public ExtendedReports getExtendedReports() {
      return extendedReports;
   }

   /**
    * Set the extended report properties for the queue manager
    * @param extendedReports the extended report properties for the queue manager
    */
   public void setExtendedReports(ExtendedReports extendedReports) {
      if (extendedReports == null) {
         throw new IllegalArgumentException("Extended Reports cannot be set to null");
      }
      this.extendedReports = extendedReports;
      dirty = true;
   }

	/**
	 * Read-only, since no setter exists and the field is final.
	 */
	public String getHostType() {
		return hostType;
	}
	
	/**
	 * The largest return code considered OK.
	 */
	public long getReturnCode() {
		return returnCode;
	}
	
	/**
	 * Sets the largest return code considered OK. Valid values are from 0 to 9999999999. If the return code provided is outside of this
	 * range an IllegalArgumentException thrown.
	 */
	public void setReturnCode(long returnCode) {
		// The upper bound, 9999999999, is above the int range, which is why the value is a long.
		if ((returnCode < 0L) || (returnCode > 9999999999L)) {
			throw new IllegalArgumentException("Max Expected Return Code " + returnCode + " out of range (0 - 9999999999)");
		}
		this.returnCode = returnCode;
		dirty = true;
	}
	
	/**
	 * Retrieves the name of the object to execute if the return code exceeds the largest return code considered OK
	 */
	public UC4ObjectName getElseExecute() {
		return elseExecute;
	}
	
	/**
	 * Sets the name of the object to execute if the return code exceeds the largest return code considered OK
	 */
	public void setElseExecute(UC4ObjectName elseExecute) {
		// A null name is stored as an empty name, so store() can always call getName().
		if (elseExecute == null) {
			this.elseExecute = new UC4ObjectName("");
		} else {
			this.elseExecute = elseExecute;
		}
		dirty = true;
	}

}
