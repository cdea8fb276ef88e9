/*
 * Holds the MVS job options: output-reporting flags, a job type chosen from three codes, job-card
 * values such as job name, class, account, priority and message settings, a parameter and file
 * name, job-log handling codes and the return-code rule for complete JCL jobs. load fills every
 * field from an ATTR_MVS element and clears the dirty flag. Each setter validates its argument,
 * stores it (often upper-cased) and sets the flag, and store writes all 23 values back as a new
 * element only while the flag is set. Job and message class are held as char and converted to and
 * from one-character strings at the XML boundary.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Host attributes for MVS (OS/390) jobs.
 * <p>
 * A job is of one of three types: AE job, JCL, or complete JCL job (JCL with job card).
 */
public class AttributesOS390 implements IHostAttributes {

    /**
     * The codes start at 1, so the initial type value 0 matches none of them, and all three isType
     * methods return false until load or a setType call.
     */
    private static final int TYPE_UC4 = 1;                    /* Job type: AE job */
    private static final int TYPE_JCL_OS390 = 2;              /* Job type: JCL */
    private static final int TYPE_COMPLETE_OS390 = 3;         /* Job type: complete JCL job (job card) */

    /**
     * These are the same three output flags as in the other host attributes but named sysout; in
     * XML they are OutputDb, OutputDbErr and OutputFile.
     */
    private boolean sysoutDatabase, sysoutFile, sysoutErrorOnly;

    private int type;
    private String jobName;
    private char jobClass;
    private String programName, account, priority, msgLevel;
    private char msgClass;
    private String notify, schenv;
    private String jobParameters;
    private String fileName;
    private boolean dirty;

    /**
     * The setters reject anything outside 0 to 2; load does not check the values it reads.
     */
    private int completeJobLog;   // 0, 1 or 2
    private String messageClassesReport;
    private int purgeJobLog;      // 0, 1 or 2
    private int relMsgClass;      // 0, 1 or 2
    private String routeMessageClass;

    private boolean highestReturncode;

    @Override
    public int fieldCount() {
        // Equals the 23 child elements written by store: three output flags, three type flags and
        // seventeen job values.
        return 23;
    }

    @Override
    public void load(XMLDocument doc, Element hostAttr) {
        sysoutDatabase = doc.getBooleanValue(hostAttr, "OutputDb");
        sysoutErrorOnly = doc.getBooleanValue(hostAttr, "OutputDbErr");
        sysoutFile = doc.getBooleanValue(hostAttr, "OutputFile");

        // Each type flag is read and passed with its code and the current type to setIfInitial,
        // and the result becomes the new type. The three calls run in AE, JCL, complete-JCL order,
        // and each sees the type left by the one before.
        type = doc.setIfInitial(doc.getBooleanValue(hostAttr, "MVS_TypeUC4"), TYPE_UC4, type);
        type = doc.setIfInitial(doc.getBooleanValue(hostAttr, "MVS_TypeJCL"), TYPE_JCL_OS390, type);
        type = doc.setIfInitial(doc.getBooleanValue(hostAttr, "MVS_TypeMVS"), TYPE_COMPLETE_OS390, type);

        jobName = doc.getNodeValue(hostAttr, "MVS_JobName");
        // The class is trimmed first, so " A " gives 'A'; an empty or blank element gives a space,
        // which store writes back as a one-character string.
        String jobClassStr = doc.getNodeValue(hostAttr, "MVS_JobClass").trim();
        if (jobClassStr.length() == 0) {
            jobClass = ' ';
        } else {
            jobClass = jobClassStr.charAt(0);
        }

        programName = doc.getNodeValue(hostAttr, "MVS_ProgName");
        account = doc.getNodeValue(hostAttr, "MVS_Account");
        priority = doc.getNodeValue(hostAttr, "MVS_Priority");
        msgLevel = doc.getNodeValue(hostAttr, "MVS_MsgLevel");

        // Appending a space guarantees that charAt(0) exists: an empty value gives ' ' and "X"
        // gives 'X'. Unlike the job class it is not trimmed, so a leading space is kept as the
        // class.
        String msgClassStr = doc.getNodeValue(hostAttr, "MVS_MsgClass") + " ";
        msgClass = msgClassStr.charAt(0);

        notify = doc.getNodeValue(hostAttr, "MVS_Notify");
        schenv = doc.getNodeValue(hostAttr, "MVS_Schenv");
        jobParameters = doc.getNodeValue(hostAttr, "MVS_Params");
        fileName = doc.getNodeValue(hostAttr, "MVS_FileName");
        completeJobLog = doc.getNodeValueInt(hostAttr, "MVS_ComplJobOut", 2);
        messageClassesReport = doc.getNodeValue(hostAttr, "MVS_GetMsgClass");
        purgeJobLog = doc.getNodeValueInt(hostAttr, "MVS_PugreJob", 2);
        relMsgClass = doc.getNodeValueInt(hostAttr, "MVS_RelMsgClass", 2);
        routeMessageClass = doc.getNodeValue(hostAttr, "MVS_RouteMsgClass");
        // Only an exact "H" sets the flag; "L", an empty value or any other text gives false,
        // which store later writes as "L".
        highestReturncode = doc.getNodeValue(hostAttr, "MVS_DetermineRetcode").equals("H");// determine jobreturncode (H-highest,L-lowest)

        dirty = false;
    }

    @Override
    public String name() {
        return "ATTR_MVS";
    }

    /**
     * @return returns the state of the "Determine returncode" option.
     * @see #setUseHighestReturncode(boolean)
     */
    public boolean isUseHighestReturncode() {
        return highestReturncode;
    }

    /**
     * Tells how to interpret returncodes from sub-jobs of a 'complete JCL job' (if option is set -> highest returncode is used)
     * otherwise the lowest returncode is returned.
     *
     * @see #isUseHighestReturncode()
     */
    public void setUseHighestReturncode(boolean highest) {
        this.highestReturncode = highest;
        dirty = true;
    }

    @Override
    public void store(XMLDocument doc, Element objectElement) {
        // With no setter called since load, the object element receives no ATTR_MVS child.
        if (!dirty) return;

        Element hostAttr = doc.createElement(name());
        objectElement.appendChild(hostAttr);

        doc.appendTextChild(hostAttr, "OutputDb", sysoutDatabase);
        doc.appendTextChild(hostAttr, "OutputDbErr", sysoutErrorOnly);
        doc.appendTextChild(hostAttr, "OutputFile", sysoutFile);

        // One flag is written per type code, each produced by compare against the current type,
        // mirroring the three flags load reads.
        doc.appendTextChild(hostAttr, "MVS_TypeUC4", doc.compare(type, TYPE_UC4));
        doc.appendTextChild(hostAttr, "MVS_TypeJCL", doc.compare(type, TYPE_JCL_OS390));
        doc.appendTextChild(hostAttr, "MVS_TypeMVS", doc.compare(type, TYPE_COMPLETE_OS390));

        doc.appendTextChild(hostAttr, "MVS_JobName", jobName);
        doc.appendTextChild(hostAttr, "MVS_JobClass", Character.toString(jobClass));

        doc.appendTextChild(hostAttr, "MVS_ProgName", programName);
        doc.appendTextChild(hostAttr, "MVS_Account", account);
        doc.appendTextChild(hostAttr, "MVS_Priority", priority);
        doc.appendTextChild(hostAttr, "MVS_MsgLevel", msgLevel);

        doc.appendTextChild(hostAttr, "MVS_MsgClass", Character.toString(msgClass));

        doc.appendTextChild(hostAttr, "MVS_Notify", notify);
        doc.appendTextChild(hostAttr, "MVS_Schenv", schenv);
        doc.appendTextChild(hostAttr, "MVS_Params", jobParameters);
        doc.appendTextChild(hostAttr, "MVS_FileName", fileName);
        doc.appendTextChild(hostAttr, "MVS_ComplJobOut", completeJobLog);

        doc.appendTextChild(hostAttr, "MVS_GetMsgClass", messageClassesReport);
        doc.appendTextChild(hostAttr, "MVS_PugreJob", purgeJobLog);
        doc.appendTextChild(hostAttr, "MVS_RelMsgClass", relMsgClass);
        doc.appendTextChild(hostAttr, "MVS_RouteMsgClass", routeMessageClass);

        // Writes "H" or "L" from the boolean, so a value that load read as any other text comes
        // back as "L".
        doc.appendTextChild(hostAttr, "MVS_DetermineRetcode", (highestReturncode ? "H" : "L"));// determine jobreturncode (H-highest,L-lowest)
    }

    public String getRouteMessageClass() {
        return routeMessageClass;
    }

    public void setRouteMessageClass(String routeMessageClass) {
        // The length test runs on the argument as given, and the upper-cased copy is what gets
        // stored, e.g. "a,b" is kept as "A,B".
        if (routeMessageClass.length() > 36)
            throw new IllegalArgumentException("RouteMessageClass too long (36):" + routeMessageClass);

        this.routeMessageClass = routeMessageClass.toUpperCase();
        dirty = true;
    }

    public int getRelMsgClass() {
        return relMsgClass;
    }

    public void setRelMsgClass(int relMsgClass) {
        // Accepts exactly 0, 1 or 2, matching the other two job-log setters.
        if (relMsgClass < 0 || relMsgClass > 2)
            throw new IllegalArgumentException("relMsgClass parameter out of range (0,1,2):" + relMsgClass);
        this.relMsgClass = relMsgClass;
        dirty = true;
    }

    public int getPurgeJobLog() {
        return purgeJobLog;
    }

    public void setPurgeJobLog(int purgeJobLog) {
        if (purgeJobLog < 0 || purgeJobLog > 2)
            throw new IllegalArgumentException("Purge log parameter out of range (0,1,2):" + purgeJobLog);

        this.purgeJobLog = purgeJobLog;
        dirty = true;
    }

    public String getMessageClassesReport() {
        return messageClassesReport;
    }

    public void setMessageClassesReport(String messageClassesReport) {
        if (messageClassesReport.length() > 36)
            throw new IllegalArgumentException("Message classes report parameter too long (36):" + messageClassesReport.length());
        // Stored upper-cased, with a limit of 36 characters, the same as the route message class.
        this.messageClassesReport = messageClassesReport.toUpperCase();
        dirty = true;
    }

    public int getCompleteJobLog() {
        return completeJobLog;
    }

    public void setCompleteJobLog(int completeJobLog) {
        if (completeJobLog < 0 || completeJobLog > 2)
            throw new IllegalArgumentException("Invalid Job log value (0,1,2):" + completeJobLog);
        this.completeJobLog = completeJobLog;
        dirty = true;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        if (fileName.length() > 255) throw new IllegalArgumentException("Filename too long (255):" + fileName);
        // At most 255 characters and stored upper-cased, so "my.jcl" is kept as "MY.JCL".
        this.fileName = fileName.toUpperCase();
        dirty = true;
    }

    public String getJobParameters() {
        return jobParameters;
    }

    public void setJobParameters(String jobParameters) {
        if (jobParameters.length() > 255)
            throw new IllegalArgumentException("Job parameters too long (255):" + jobParameters.length());
        this.jobParameters = jobParameters.toUpperCase();
        dirty = true;
    }

    public String getNotify() {
        return notify;
    }

    public void setNotify(String notify) {
        // Neither notify nor schenv is upper-cased; each is stored exactly as given after its
        // length check (17 and 16 characters).
        if (notify.length() > 17) throw new IllegalArgumentException("Notification too long (17):" + notify.length());
        this.notify = notify;
        dirty = true;
    }

    public String getSchenv() {
        return schenv;
    }

    public void setSchenv(String sch_env) {
        if (sch_env.length() > 16)
            throw new IllegalArgumentException("Scheduling environment too long (16):" + sch_env.length());
        this.schenv = sch_env;
        dirty = true;
    }

    public char getMsgClass() {
        return msgClass;
    }

    public void setMsgClass(char msgClass) {
        // There is no range or letter check: any char is accepted and upper-cased, so 'a' becomes
        // 'A' and a digit is kept unchanged.
        this.msgClass = Character.toUpperCase(msgClass);
        dirty = true;
    }

    public String getMsgLevel() {
        return msgLevel;
    }

    public void setMsgLevel(String msgLevel) {
        if (msgLevel.length() > 3) throw new IllegalArgumentException("MsgLevel too long (3):" + msgLevel.length());
        this.msgLevel = msgLevel.toUpperCase();
        dirty = true;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        // Null and "" both clear the priority to an empty string, which store writes as is.
        if (priority == null || priority.length() == 0) {
            this.priority = "";
        } else {
            // The text must parse as a plain decimal int, so " 7" throws NumberFormatException.
            // "07" parses to 7, passes the 0 to 15 check and is stored as "07", not as "7".
            int i = Integer.parseInt(priority);
            if (i < 0 || i > 15) throw new IllegalArgumentException("Priority out of range (0 - 15):" + priority);
            this.priority = priority;
        }
        dirty = true;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        if (account.length() > 40) throw new IllegalArgumentException("Accounting Information too long (40):" + account.length());
        this.account = account.toUpperCase();
        dirty = true;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        if (programName.length() > 20) throw new IllegalArgumentException("Program name too long (20):" + programName.length());
        this.programName = programName.toUpperCase();
        dirty = true;
    }

    public char getJobClass() {
        return jobClass;
    }

    public void setJobClass(char jobClass) {
        // Handled the same way as setMsgClass: any char is accepted and upper-cased, with no
        // validation.
        this.jobClass = Character.toUpperCase(jobClass);
        dirty = true;
    }

    public String getJobName() {
        return jobName;
    }

    public void setJobName(String jobName) {
        // The argument must be non-null and up to 8 characters; "payroll1" is stored as
        // "PAYROLL1". Unlike the MPE job name, there is no first-letter check.
        if (jobName.length() > 8) throw new IllegalArgumentException("Job name too long (8):" + jobName.length());
        this.jobName = jobName.toUpperCase();
        dirty = true;
    }

    public boolean isTypeJCL_JobCard() {
        return type == TYPE_COMPLETE_OS390;
    }

    /**
     * Setting a type replaces the previous one, so at most one isType method is true at a time.
     */
    public void setTypeJCL_JobCard(){type = TYPE_COMPLETE_OS390; dirty = true;      }

    public boolean isTypeJCL() {
        return type == TYPE_JCL_OS390;
    }

    public void setTypeJCL() {
        type = TYPE_JCL_OS390;
        dirty = true;
    }

    /**
     * isTypeUC4 and setTypeUC4 only forward to the AE methods, since TYPE_UC4 is the code for AE
     * jobs.
     */
    @Deprecated
    public boolean isTypeUC4() {
        return isTypeAE();
    }

    @Deprecated
    public void setTypeUC4() {
        setTypeAE();
    }

    public boolean isTypeAE() {
        return type == TYPE_UC4;
    }

    public void setTypeAE() {
        type = TYPE_UC4;
        dirty = true;
    }

    /**
     * Report sysout from the JCL/AE to the database.
     */
    public boolean isSysoutDatabase() {
        return sysoutDatabase;
    }

    /**
     * Report sysout from the JCL/AE to the database.
     */
    public void setSysoutDatabase(boolean sysoutDatabase) {
        this.sysoutDatabase = sysoutDatabase;
        dirty = true;
    }

    /**
     * Report sysout to the database only on error.
     */
    public boolean isSysoutErrorOnly() {
        return sysoutErrorOnly;
    }

    /**
     * Report sysout to the database only on error.
     */
    public void setSysoutErrorOnly(boolean sysoutErrorOnly) {
        this.sysoutErrorOnly = sysoutErrorOnly;
        dirty = true;
    }

    /**
     * Write the sysout to a file.
     */
    public boolean isSysoutFile() {
        return sysoutFile;
    }

    /**
     * Write the sysout to a file.
     */
    public void setSysoutFile(boolean sysoutFile) {
        this.sysoutFile = sysoutFile;
        dirty = true;
    }
}
