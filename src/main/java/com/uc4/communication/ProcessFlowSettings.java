/*
 * Holds a user's process-flow (JOBPDEF) options: the constructor reads them from the first JOBPDEF
 * element of a document, public getters and setters expose them, and store writes them back as a
 * new JOBPDEF element. Reading and writing are not symmetric: store emits a flag for every else
 * action and alias choice plus several fixed-text children, while the constructor reads only some
 * of those flags and starts elseAction and askForAlias from defaults. Tooltip flags are written
 * into a nested tooltip_details element.
 */
package com.uc4.communication;

import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.TaskState;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class ProcessFlowSettings {

    /**
     * Each constant carries the exact text used in ExtJPWhen; ENDED_INACTIVE's text is
     * ENDED_INACTIV, so lookups must compare text rather than name().
     */
    public enum ExternalTaskStatus {
        ENDED_OK("ENDED_OK"), ENDED_INACTIVE("ENDED_INACTIV"), ENDED_SKIPPED("ENDED_SKIPPED");
        final String text;
        ExternalTaskStatus(String text) {
            this.text = text;
        }
    }

    public enum AskForAlias {
        ALWAYS, DUPLICATE_ONLY, NEVER
    }

    public enum ElseAction {
        BLOCK, SKIP, BLOCK_ABORT, ABORT
    }

    private TaskState statusForInternalTasks;
    private ExternalTaskStatus statusForExternalTasks;
    private AskForAlias askForAlias;
    private ElseAction elseAction;
    private UC4ObjectName elseExecute;
    private boolean tooltipThumbnail;
    private boolean tooltipGeneral;
    private boolean tooltipExternalDependency;
    private boolean tooltipCheckpoint;
    private boolean tooltipEarliest;
    private boolean tooltipDependencies;
    private boolean tooltipCalendar;
    private boolean tooltipRuntime;
    private boolean tooltipConditions;

    ProcessFlowSettings(XMLDocument doc) {
        Element jobpdef = (Element)doc.getElementsByTagName("JOBPDEF").item(0);
        // The When text is handed to TaskState as is; store writes it back through getName.
        statusForInternalTasks = new TaskState(doc.getNodeValue(jobpdef, "When"));
        String extStatus = doc.getNodeValue(jobpdef, "ExtJPWhen");
        // Linear search over the three constants; text that matches none leaves
        // statusForExternalTasks null, which store then writes as empty text.
        for(ExternalTaskStatus s : ExternalTaskStatus.values())
            if(s.text.equals(extStatus)) {
                statusForExternalTasks = s;
                break;
            }
        // SKIP is the starting value for the setIfInitial chain below, which is tried in the order
        // BLOCK, BLOCK_ABORT, ABORT; the WElseS flag that store writes is never read here.
        elseAction = ElseAction.SKIP;
        elseAction = doc.setIfInitial(doc.getBooleanValue(jobpdef, "WElseH"), ElseAction.BLOCK, elseAction);
        elseAction = doc.setIfInitial(doc.getBooleanValue(jobpdef, "WElseX"), ElseAction.BLOCK_ABORT, elseAction);
        elseAction = doc.setIfInitial(doc.getBooleanValue(jobpdef, "WElseA"), ElseAction.ABORT, elseAction);
        // ChkWhenExec is not read; store derives it from whether this name is empty.
        elseExecute = new UC4ObjectName(doc.getNodeValue(jobpdef, "WhenExecute"));

        // These flags are looked up by name under jobpdef, while store writes them inside
        // tooltip_details; the result flag is not read and is written as fixed text 1.
        tooltipThumbnail = doc.getBooleanValue(jobpdef, "thumbnail");
        tooltipGeneral = doc.getBooleanValue(jobpdef, "general");
        tooltipExternalDependency = doc.getBooleanValue(jobpdef, "external");
        tooltipCheckpoint = doc.getBooleanValue(jobpdef, "checkpoint");
        tooltipEarliest = doc.getBooleanValue(jobpdef, "after");
        // The lowercase when key is the dependencies tooltip flag, separate from the When key read
        // for internal task status.
        tooltipDependencies = doc.getBooleanValue(jobpdef, "when");
        tooltipRuntime = doc.getBooleanValue(jobpdef, "runtime");
        tooltipCalendar = doc.getBooleanValue(jobpdef, "calendars");
        tooltipConditions = doc.getBooleanValue(jobpdef, "conditions");

        // DUPLICATE_ONLY is the starting value, and the NEVER flag is tried before ALWAYS; ADupli
        // and the plain Always child are not read.
        askForAlias = AskForAlias.DUPLICATE_ONLY;
        askForAlias = doc.setIfInitial(doc.getBooleanValue(jobpdef, "ANever"), AskForAlias.NEVER, askForAlias);
        askForAlias = doc.setIfInitial(doc.getBooleanValue(jobpdef, "AAlways"), AskForAlias.ALWAYS, askForAlias);

    }

    public TaskState getStatusForInternalTasks() {
        return statusForInternalTasks;
    }

    public void setStatusForInternalTasks(TaskState statusForInternalTasks) {
        this.statusForInternalTasks = statusForInternalTasks;
    }

    public ExternalTaskStatus getStatusForExternalTasks() {
        return statusForExternalTasks;
    }

    /**
     * null is accepted; store writes it as an empty ExtJPWhen value.
     */
    public void setStatusForExternalTasks(ExternalTaskStatus statusForExternalTasks) {
        this.statusForExternalTasks = statusForExternalTasks;
    }

    public AskForAlias getAskForAlias() {
        return askForAlias;
    }

    public void setAskForAlias(AskForAlias askForAlias) {
        this.askForAlias = askForAlias;
    }

    public ElseAction getElseAction() {
        return elseAction;
    }

    public void setElseAction(ElseAction elseAction) {
        this.elseAction = elseAction;
    }

    public UC4ObjectName getElseExecute() {
        return elseExecute;
    }

    public void setElseExecute(UC4ObjectName elseExecute) {
        this.elseExecute = elseExecute;
    }

    public boolean isTooltipThumbnail() {
        return tooltipThumbnail;
    }

    public void setTooltipThumbnail(boolean tooltipThumbnail) {
        this.tooltipThumbnail = tooltipThumbnail;
    }

    public boolean isTooltipGeneral() {
        return tooltipGeneral;
    }

    public void setTooltipGeneral(boolean tooltipGeneral) {
        this.tooltipGeneral = tooltipGeneral;
    }

    public boolean isTooltipExternalDependency() {
        return tooltipExternalDependency;
    }

    public void setTooltipExternalDependency(boolean tooltipExternalDependency) {
        this.tooltipExternalDependency = tooltipExternalDependency;
    }

    public boolean isTooltipCheckpoint() {
        return tooltipCheckpoint;
    }

    public void setTooltipCheckpoint(boolean tooltipCheckpoint) {
        this.tooltipCheckpoint = tooltipCheckpoint;
    }

    public boolean isTooltipEarliest() {
        return tooltipEarliest;
    }

    public void setTooltipEarliest(boolean tooltipEarliest) {
        this.tooltipEarliest = tooltipEarliest;
    }

    public boolean isTooltipDependencies() {
        return tooltipDependencies;
    }

    public void setTooltipDependencies(boolean tooltipDependencies) {
        this.tooltipDependencies = tooltipDependencies;
    }

    public boolean isTooltipCalendar() {
        return tooltipCalendar;
    }

    public void setTooltipCalendar(boolean tooltipCalendar) {
        this.tooltipCalendar = tooltipCalendar;
    }

    public boolean isTooltipRuntime() {
        return tooltipRuntime;
    }

    public void setTooltipRuntime(boolean tooltipRuntime) {
        this.tooltipRuntime = tooltipRuntime;
    }

    public boolean isTooltipConditions() {
        return tooltipConditions;
    }

    public void setTooltipConditions(boolean tooltipConditions) {
        this.tooltipConditions = tooltipConditions;
    }

    /**
     * Appends a JOBPDEF child to parent and writes its children in a fixed order, with the
     * tooltip_details element nested after JPClassic and before Always.
     */
    void store(XMLDocument doc, Element parent) {
        Element jobpdef = doc.createElement("JOBPDEF");
        parent.appendChild(jobpdef);
        doc.appendTextChild(jobpdef, "When", statusForInternalTasks.getName());
        doc.appendTextChild(jobpdef, "ExtJPWhen", statusForExternalTasks == null ? "" : statusForExternalTasks.text);
        // One flag per ElseAction constant, each produced by doc.compare of elseAction against
        // that constant.
        doc.appendTextChild(jobpdef, "WElseS", doc.compare(elseAction, ElseAction.SKIP));
        doc.appendTextChild(jobpdef, "WElseH", doc.compare(elseAction, ElseAction.BLOCK));
        doc.appendTextChild(jobpdef, "WElseX", doc.compare(elseAction, ElseAction.BLOCK_ABORT));
        doc.appendTextChild(jobpdef, "WElseA", doc.compare(elseAction, ElseAction.ABORT));
        // ChkWhenExec is derived, not stored: it reflects whether elseExecute holds a name.
        doc.appendTextChild(jobpdef, "ChkWhenExec", !elseExecute.isEmpty());
        doc.appendTextChild(jobpdef, "WhenExecute", elseExecute.getName());
        // OPEN, RequireLines, CheckLines, JPEnhanced and JPClassic are written as fixed text and
        // are not kept in this class.
        doc.appendTextChild(jobpdef, "OPEN", "0");
        doc.appendTextChild(jobpdef, "RequireLines", "0");
        doc.appendTextChild(jobpdef, "CheckLines", "1");
        doc.appendTextChild(jobpdef, "JPEnhanced", "1");
        doc.appendTextChild(jobpdef, "JPClassic", "0");
        Element toolTipElement = doc.createElement("tooltip_details");
        jobpdef.appendChild(toolTipElement);
        doc.appendTextChild(toolTipElement, "thumbnail", tooltipThumbnail);
        doc.appendTextChild(toolTipElement, "general", tooltipGeneral);
        doc.appendTextChild(toolTipElement, "external", tooltipExternalDependency);
        doc.appendTextChild(toolTipElement, "checkpoint", tooltipCheckpoint);
        doc.appendTextChild(toolTipElement, "after", tooltipEarliest);
        doc.appendTextChild(toolTipElement, "when", tooltipDependencies);
        doc.appendTextChild(toolTipElement, "runtime", tooltipRuntime);
        doc.appendTextChild(toolTipElement, "result", "1");
        doc.appendTextChild(toolTipElement, "calendars", tooltipCalendar);
        doc.appendTextChild(toolTipElement, "conditions", tooltipConditions);
        // Always is a fixed child distinct from AAlways, which carries the ALWAYS alias choice.
        doc.appendTextChild(jobpdef, "Always", "0");
        doc.appendTextChild(jobpdef, "ADupli", doc.compare(askForAlias, AskForAlias.DUPLICATE_ONLY));
        doc.appendTextChild(jobpdef, "ANever", doc.compare(askForAlias, AskForAlias.NEVER));
        doc.appendTextChild(jobpdef, "AAlways", doc.compare(askForAlias, AskForAlias.ALWAYS));
    }

}
