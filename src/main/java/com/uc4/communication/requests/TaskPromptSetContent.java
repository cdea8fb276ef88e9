package com.uc4.communication.requests;

import com.uc4.api.TaskPromptSetName;
import com.uc4.api.UC4HostName;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.objects.ITaskItem;
import com.uc4.api.objects.OCVPanel;
import com.uc4.api.objects.ObjectFactory;
import com.uc4.api.objects.PromptElement;
import com.uc4.api.objects.PromptSet;
import com.uc4.api.objects.PromptSetDefinition;
import com.uc4.api.objects.UC4Object;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.Maxim;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.PromptVariableEncoder;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Retrieves the contents of a prompt set as an Iterator over the prompt variables. Use this class either in combination with a
 * {@code TaskList} that queries for active tasks waiting for a user prompt to be provided, or with any other request that allows you
 * to retrieve the ID of the prompt set.
 */
public class TaskPromptSetContent extends XMLRequest implements Iterable<PromptElement> {

	private String src;
	private final UC4ObjectName promptSetName;

	private final String idnr;
	private List<PromptElement> promptsElements = new ArrayList<PromptElement>();

	private String promptSetID;

	private String text;
	private PromptSetDefinition promptSetDefinition;

	private String type = "PROMPTSET";

	private OCVPanel ocvPanel;

	private String raAgentname;
	private String raJobtype;

	private String raCaption;

	private String raSubtype;

	/**
	 * @deprecated Does not support specifying the type. Choose other constructor.
	 */
	@Deprecated
	public TaskPromptSetContent(UC4ObjectName promptSetName, int runID){
		// "eh" is the only src value for which handleContent loads prompt elements in execution
		// mode.
		this(promptSetName, runID, "eh");
	}

	public TaskPromptSetContent(PromptSet promptSet) {
		this(new UC4ObjectName(promptSet.getName()), Integer.parseInt(promptSet.getIdnr()), "oh");
	}

	/**
	 * Constructor to request the prompt set of the specified run id.
	 * 
	 * @param promptSetName
	 *            the name of the promptset.
	 * @param runID
	 *            the requested run id.
	 */
	public TaskPromptSetContent(TaskPromptSetName promptSetName, int runID) {
		// The type is set after delegating, because the shared constructor keeps the default
		// PROMPTSET.
		this(promptSetName.getName(), runID, "eh");
		this.type = promptSetName.getType();
	}

	private TaskPromptSetContent(UC4ObjectName promptSetName, int runID, String src){
		// Only constructors that delegate here check the run ID and the name.
		checkID(runID);
		checkUC4ObjectName(promptSetName);
		this.promptSetName = promptSetName;
		this.idnr = Integer.toString(runID);
		this.src = src;
	}

	/**
	 * Constructor to request the prompt set of the specified prompt set definition.
	 * 
	 * @param promptSetDef
	 *            the prompt set definition as PromptSetDefinition object.
	 * 
	 * @deprecated Use {@link #TaskPromptSetContent(PromptSetDefinition, UC4Object)} instead.
	 */
	@Deprecated
	public TaskPromptSetContent(PromptSetDefinition promptSetDef) {
		this.promptSetDefinition = promptSetDef;
		promptSetName = promptSetDef.getName();
		// The deprecated form has no owning object, so "0" is sent as hostidnr.
		idnr = "0";
		src = "oh";
	}

	public TaskPromptSetContent(PromptSetDefinition promptSetDef, UC4Object obj) {
		this.promptSetDefinition = promptSetDef;
		promptSetName = promptSetDef.getName();
		idnr = obj.getIdnr();
		src = "oh";
	}

	public TaskPromptSetContent(PromptSetDefinition promptSetDef, ITaskItem task) {
		this.promptSetDefinition = promptSetDef;
		promptSetName = promptSetDef.getName();
		idnr = task.getIdnr();
		src = "oh";
	}

	public TaskPromptSetContent(PromptSetDefinition promptSetDef, JobPlanMonitor.Task task) {
		this.promptSetDefinition = promptSetDef;
		promptSetName = promptSetDef.getName();
		idnr = Integer.toString(task.getRunID());
		src = "oh";
	}

	public TaskPromptSetContent(UC4ObjectName promptSetName, ITaskItem task) {
		this.promptSetName = promptSetName;
		idnr = task.getIdnr();
		src = "oh";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {

		request.setAttribute("name", "guidyncomponent");
		request.setAttribute("type", type);
		request.setAttribute("hostidnr", idnr);
		request.setAttribute("component", promptSetName.getName());
		request.setAttribute("src", src);
		// without a definition, a second request for the dynamic component is added
		if(promptSetDefinition == null){
			Node parent = request.getParentNode();
			Element req2 = doc.createElement("request");
			parent.appendChild(req2);
			req2.setAttribute("name", "getdyncomponent");
			req2.setAttribute("src", src);
			req2.setAttribute("hostidnr", idnr);
			req2.setAttribute("type", type);
			req2.setAttribute("component", promptSetName.getName());
		}
	}

	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {

		this.promptsElements = new ArrayList<PromptElement>();

		Element citcont = (Element) doc.getElementsByTagName("citcont").item(0);
		// A citcont element means an OCV or RA panel. In that case the prompt list stays empty and
		// text stays unset.
		if (citcont != null) {
			this.ocvPanel = new OCVPanel(doc, citcont, session);
			this.handleRAPanel(citcont);
			return;
		}
		Element readPanel = (Element) doc.getElementsByTagName("readpanel").item(0);
		this.text = readPanel.getAttribute("text");

		// Only "eh" loads the prompt elements in execution mode; "oh" does not.
		boolean isExecutionMode = this.src.equals("eh");

		this.promptsElements = new Helper().loadPromptElements(readPanel, isExecutionMode);
		if (this.promptSetDefinition == null) {
			Element psetElement = (Element) doc.getElementsByTagName("PROMPTSET").item(0);
			// The ID is read before the PRPTBOX check, so it is set even when no default values
			// are present.
			this.promptSetID = psetElement.getAttribute("idnr");
			Element box = (Element) psetElement.getElementsByTagName("PRPTBOX").item(0);
			if (box == null) {
				return;
			}
			for (PromptElement el : this.promptsElements) {
				// Default values are matched by the encoded variable name used as the tag name
				// under PRPTBOX. Elements with no match keep the values they were loaded with.
				String tagName = PromptVariableEncoder.encodeVariableName(el.getVariable());
				Element defValue = (Element) box.getElementsByTagName(tagName).item(0);
				if (defValue != null) {
					el.updateDefaultValue(defValue);
				}
			}
		} else {
			for (PromptElement el : this.promptsElements) {
				// Arrays.binarySearch needs getElementIDs to return a sorted array; otherwise a
				// present ID may not be found and its value is not applied.
				if (Arrays.binarySearch(this.promptSetDefinition.getElementIDs(), el.getVariable()) >= 0) {
					if (this.promptSetDefinition.hasList(el.getVariable())) {
						String[] values = this.promptSetDefinition.getValues(el.getVariable());
						el.setValues(values);
					} else {
						String value = this.promptSetDefinition.getValue(el.getVariable());
						// Values of elements shown as passwords go through Maxim.deMaxim before
						// they are set.
						if ("1".equals(el.getProperty("showaspassword"))) {
							value = Maxim.deMaxim(value, "zP7Qn%9x");
						}
						el.setValue(value);
					}
				}
			}
		}
	}

	/**
	 * This subclass overrides the protected factory method only so that it can be called from this
	 * class.
	 */
	static class Helper extends ObjectFactory {
		@Override
		protected List<PromptElement> loadPromptElements(Element promptElementRoot, boolean isExecutionMode) {
			return super.loadPromptElements(promptElementRoot, isExecutionMode);
		}
	}

	private void handleRAPanel(Element citcont) {
		this.raAgentname = citcont.getAttribute("agentname");
		this.raJobtype = citcont.getAttribute("jobtype");
		this.raCaption = citcont.getAttribute("text");
		// Only the first cit element is read. Without one, the subtype stays null.
		Element cit = (Element) citcont.getElementsByTagName("cit").item(0);
		if (cit != null) {
			this.raSubtype = cit.getAttribute("subtype");
		}
	}

	/**
	 * 
	 * @return RA-specific agent name
	 */
	public UC4HostName getRaAgentName() {
		// A missing agent name gives an empty UC4HostName instead of null.
		if (this.raAgentname == null) {
			return new UC4HostName("");
		}
		return new UC4HostName(this.raAgentname);
	}

	/**
	 * 
	 * @return RA-specific job type
	 */
	public String getRaJobtype() {
		return this.raJobtype;
	}

	/**
	 * 
	 * @return RA-specific subtype
	 */
	public String getRaSubtype() {
		return this.raSubtype;
	}

	/**
	 * 
	 * @return RA-specific caption
	 */
	public String getRaCaption() {
		return this.raCaption;
	}

	@Override
	public Iterator<PromptElement> iterator() {
		return new NoRemoveIterator<PromptElement>(this.promptsElements.iterator());
	}

	/**
	 * 
	 * @return the prompts text.
	 */
	public String getText() {
		return this.text;
	}

	/**
	 * 
	 * @return the OCV panel values
	 */
	public OCVPanel ocvValues() {
		return this.ocvPanel;
	}

	/**
	 * 
	 * @return the name of the prompt set.
	 */
	public UC4ObjectName getPromptSetName() {
		return this.promptSetName;
	}

	/**
	 * 
	 * @return the number of elements in this prompt set.
	 */
	public int size() {
		if (this.promptsElements == null) {
			return 0;
		}
		return this.promptsElements.size();
	}

	/**
	 * 
	 * @return the type if specified. Otherwise default PROMPTSET
	 */
	public String getType() {
		return type;
	}
	
	/**
	 * @return id of the prompt set
	 */
	public String getPromptSetID() {
		return promptSetID;
	}	

	@Override
	protected String getSrc() {
		return "";
	}
	
	@Override
	protected boolean isAllowedInClientZero(){
		return true;
	}
}
