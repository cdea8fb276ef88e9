package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;
import com.uc4.util.XMLDocument;

import java.util.List;

import org.w3c.dom.Element;

/**
 * Provides methods to create the API's UC4 objects. 
 *
 */
public class ObjectFactory {
	static String SKIP_NAME_CHECK = "SKIP_NAME_CHECK"; 
	

	/**
	 * Creates a task of the desired type
	 * @param name the UC4ObjectName of the task
	 * @param objectType the object type of the task
	 * @return A new instance of the desired object with the given name
	 */
	public static JobPlanTask createWorkflowTask(UC4ObjectName name, String objectType) {
		// A plain task is created without extended create options.
		return new JobPlanTask(name, objectType, null);
	}
	
	/**
	 * Creates an external workflow task.
	 * @param name the UC4ObjectName of the task
	 * @param externalParent the external parent, an empty name is used if null
	 * @return A new external task with the given name
	 */
	public static JobPlanTask createExternalWorkflowTask(UC4ObjectName name, UC4ObjectName externalParent) {
		JobPlanTask.ExtendedCreateOptions create = new JobPlanTask.ExtendedCreateOptions();
		// A null external parent becomes an empty object name, so the task always has one.
		create.setExternalTask(externalParent == null ? new UC4ObjectName("") : externalParent);
		return  new JobPlanTask(name, "external", create);
	}
	
	
	/**
	 * Loads the prompt elements below the given element. 
	 * @param promptElementRoot The parent element containing the prompt information
	 * @param isExecutionMode whether the prompts are loaded for execution
	 */
	protected List<PromptElement> loadPromptElements(Element promptElementRoot, boolean isExecutionMode) {
		return PromptElementFactory.loadPromptElements(promptElementRoot, isExecutionMode);
	}
	
	/**
	 * Changes the given object in place and returns that same instance.
	 */
	protected UC4Object updateUC4Object(UC4Object obj, String idnr, String name, String modcnt) {
		obj.setIdnr(idnr);
		obj.setName(name);
		obj.setModCnt(modcnt);
		return obj;
	}
	
	/**
	 * The ObjectAuthorizations constructor and store are protected. These helpers let subclasses
	 * load and save authorizations through this factory.
	 */
	protected ObjectAuthorizations createObjectAuthorizations(XMLDocument doc) {
		return new ObjectAuthorizations(doc);
	}
	
	protected void saveObjectAuthorizations(XMLDocument doc, Element element, ObjectAuthorizations authorizations) {
		authorizations.store(doc, element);
	}
	
	/**
	 * Changes the modification counter of the given object directly. No copy is made.
	 */
	protected void incModCnt(UC4Object obj) {
		obj.incrementModCount();
	}
	
	protected void setModCnt(UC4Object obj, String modCount) {
		obj.setModCnt(modCount);
	}
	
	protected CockpitDesign createCockpitDesign(XMLDocument doc) {
		return new CockpitDesign(doc);
	}

	protected DocuContainer createDocuContainer(XMLDocument doc) {
		return new DocuContainer(doc);
	}

	protected TimeZoneAttributes createTimeZoneAttributes(XMLDocument doc) {
		return new TimeZoneAttributes(doc);
	}
	
}
