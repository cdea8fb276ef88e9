/*
 * Holds the deployment kind of a workflow (normal, application workflow or component workflow)
 * together with the application, workflow and component names that go with it. The constructor
 * reads the DEPLOYMENT element. store writes a fresh one only after a setter has marked the object
 * dirty, so an unchanged deployment is left out of the saved object. Getters for the workflow and
 * component name return null unless the type matches.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

public class Deployment {
	/**
	 * No Deployment Workflow
	 */
	private static final int TYPE_NORMAL_WF = 0;
	/**
	 * Application Deployment Workflow
	 */
	private static final int TYPE_APPLICATION_WF = 1;
	/**
	 * Component Workflow
	 */
	private static final int TYPE_COMPONENT_WF = 2;

	private String applicationName;
	private String workflowName;
	/**
	 * Stays 0, TYPE_NORMAL_WF, when the document has no DEPLOYMENT element and the constructor
	 * returns early.
	 */
	private int type;
	private String componentName;
	private boolean dirty;

	protected Deployment(XMLDocument doc) {
		final Element deployment = (Element) doc.getElementsByTagName("DEPLOYMENT").item(0);
		if (deployment == null) {
			return;
		}
		final boolean enabled = doc.getBooleanValue(deployment, "DeploymentFlag");
		if (!enabled) {
			this.type = TYPE_NORMAL_WF;
		} else {
			// With DeploymentFlag set, WFTypeA picks the kind: true gives an application workflow
			// and false a component workflow; WFTypeC is not read.
			this.type = doc.getBooleanValue(deployment, "WFTypeA") ? TYPE_APPLICATION_WF : TYPE_COMPONENT_WF;
		}
		this.applicationName = doc.getNodeValue(deployment, "AppName");
		this.workflowName = doc.getNodeValue(deployment, "WFName");
		this.componentName = doc.getNodeValue(deployment, "ComponentName");
	}

	protected void store(XMLDocument doc, Element objectElement) {
		if (!this.dirty) {
			return;
		}
		final Element deployment = doc.createElement("DEPLOYMENT");
		objectElement.appendChild(deployment);

		// A normal workflow writes DeploymentFlag, WFTypeA and WFTypeC all false. The other two
		// types set DeploymentFlag and their own type flag.
		final boolean enabled = this.type != TYPE_NORMAL_WF;
		doc.appendTextChild(deployment, "DeploymentFlag", enabled);
		doc.appendTextChild(deployment, "WFTypeA", this.type == TYPE_APPLICATION_WF);
		doc.appendTextChild(deployment, "WFTypeC", this.type == TYPE_COMPONENT_WF);
		doc.appendTextChild(deployment, "AppName", this.applicationName);
		doc.appendTextChild(deployment, "WFName", this.workflowName);
		doc.appendTextChild(deployment, "ComponentName", this.componentName);
	}

	public void setApplicationWorkflow(String applicationName, String workflowName) {
		if (applicationName.length() > 200) {
			throw new IllegalArgumentException("Application Name too long (200):" + applicationName.length());
		}
		if (workflowName.length() > 200) {
			throw new IllegalArgumentException("Workflow Name too long (200):" + workflowName.length());
		}
		this.type = TYPE_APPLICATION_WF;
		this.applicationName = applicationName;
		this.workflowName = workflowName;
		this.dirty = true;
	}

	public void setNormalWorkflow() {
		this.type = TYPE_NORMAL_WF;
		this.dirty = true;
	}

	public String getApplicationName() {
		return this.applicationName;
	}

	public String getWorkflowName() {
		if (this.type != TYPE_APPLICATION_WF) {
			return null;
		}
		return this.workflowName;
	}

	public boolean isApplicationWorkflow() {
		return this.type == TYPE_APPLICATION_WF;
	}

	public boolean isComponentWorkflow() {
		return this.type == TYPE_COMPONENT_WF;
	}

	public boolean isNormalWorkflow() {
		return this.type == TYPE_NORMAL_WF;
	}

	public void setComponentWorkflow(String applicationName, String componentName) {
		// Only the component name length is checked; the application name is taken as given.
		if (componentName.length() > 200) {
			throw new IllegalArgumentException("Component name too long (200):" + componentName.length());
		}

		this.type = TYPE_COMPONENT_WF;
		this.applicationName = applicationName;
		this.componentName = componentName;
		this.dirty = true;
	}

	public String getComponentName() {
		if (this.type != TYPE_COMPONENT_WF) {
			return null;
		}
		return this.componentName;
	}

}
