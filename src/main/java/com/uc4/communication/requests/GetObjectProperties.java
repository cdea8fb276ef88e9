package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.UC4ObjectName;
import com.uc4.api.UC4UserName;
import com.uc4.api.objects.ObjectAuthorizations;
import com.uc4.api.objects.ObjectFactory;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Command class to get the properties of an object.
 */
public class GetObjectProperties extends XMLRequest {

	/**
	 * Only one of the three workflow type codes is kept; 0 is also the default, so an object with
	 * no workflow flag set counts as a normal workflow.
	 */
	private static final int TYPE_NORMAL_WF = 0;
	private static final int TYPE_APPLICATION_WF = 1;
	private static final int TYPE_COMPONENT_WF = 2;
	
	private UC4ObjectName name;
	private String homeFolder;
	private String homeFolderId;
	private String objectType;
	private String title;
	private UC4UserName createdByUser;
	private UC4UserName lastModifiedByUser;
	private UC4UserName lastUsedByUser;
	private DateTime createdDate;
	private DateTime lastModifiedDate;
	private int modificationCount;
	private DateTime lastUsedDate;
	private int usageCount;
	private String archiveKey1;
	private String archiveKey2;
	private UC4UserName openByUser;
	private DateTime openSince;
	private int oh_idnr;
	private int estimatedRuntime;
	private String applicationName;
	private String workflowName;
	private String componentName;
	private int type;
	private ObjectAuthorizations authorizations;
	private String subtype;
	private String platform;
	
	/**
	 * Generates the request with the passed client object name.
	 * 
	 * @param name Client object name
	 */
	public GetObjectProperties(final UC4ObjectName name) {
		checkUC4ObjectName(name);
		this.name = name;
	}

	/**
	 * Returns the internal system id of the object which
	 * properties were requested. 
	 * 
	 * @return object id
	 */
	public String getID() {
		return Integer.toString(oh_idnr);
	}

	/**
	 * Generates the request with the passed server object id.
	 * 
	 * @param oh_idnr Server object id
	 */
	public GetObjectProperties(final int oh_idnr) {
		checkID(oh_idnr);
		this.oh_idnr = oh_idnr;
		this.name = null;
	}

	@Override
	protected void createRequest(final XMLDocument doc, final Element request, ConnectionAttributes sessionInfo) {
		request.setAttribute("name", "getobjproperties");
		// The name is null only when the request was built from an id, so the id is sent instead
		// of the object name.
		if (name == null) {
			request.setAttribute("idnr", Integer.toString(oh_idnr));
		} else {
			request.setAttribute("objectName", name.getName());
		}
	}

	@Override
	protected String getSrc() {
		return "oh";
	}

	@Override
	protected void handleContent(final XMLDocument doc, ConnectionAttributes session) {
		Element root = doc.getDocumentElement();
		objectType = cleanUpOType(doc.getNodeValue(root, "OType"));
		homeFolder = doc.getNodeValue(root, "HomeFolderPath");
		homeFolderId = doc.getNodeValue(root, "HomeFolderPathId");
		title = doc.getNodeValue(root, "Title");
		// The name comes from the server, so the prefix asks UC4ObjectName to accept it without
		// the usual name check. The field is overwritten, so getName() returns the server's
		// spelling rather than the caller's.
		name = new UC4ObjectName("SKIP_NAME_CHECK" + doc.getNodeValue(root, "Name"));
		createdByUser = new UC4UserName(doc.getNodeValue(root, "CrUser"));
		lastModifiedByUser = new UC4UserName(doc.getNodeValue(root, "ModUser"));
		lastUsedByUser = new UC4UserName(doc.getNodeValue(root, "LastUser"));
		createdDate = new DateTime(doc.getNodeValue(root, "CrDate"), session.getSessionTimeZone());
		lastModifiedDate = new DateTime(doc.getNodeValue(root, "ModDate"), session.getSessionTimeZone());
		modificationCount = doc.getNodeValueInt(root, "ModCnt");
		lastUsedDate = new DateTime(doc.getNodeValue(root, "LastDate"), session.getSessionTimeZone());
		usageCount = doc.getNodeValueInt(root, "LastCnt");
		archiveKey1 = doc.getNodeValue(root, "ArchiveKey1");
		archiveKey2 = doc.getNodeValue(root, "ArchiveKey2");
		openByUser = new UC4UserName(doc.getNodeValue(root, "OpenUser"));
		openSince = new DateTime(doc.getNodeValue(root, "OpenDate"), session.getSessionTimeZone());

		estimatedRuntime = doc.getNodeValueInt(root, "Ert");

		applicationName = doc.getNodeValue(root, "AppName");
		workflowName = doc.getNodeValue(root, "WFName");
		componentName = doc.getNodeValue(root, "ComponentName");
		// The flags are checked in order N, A, C, so if several are set, the last one wins, with
		// component taking precedence over application.
		if (doc.getNodeValueInt(root, "WFTypeN") != 0) {
			type = TYPE_NORMAL_WF;
		}
		if (doc.getNodeValueInt(root, "WFTypeA") != 0) {
			type = TYPE_APPLICATION_WF;
		}
		if (doc.getNodeValueInt(root, "WFTypeC") != 0) {
			type = TYPE_COMPONENT_WF;
		}
		// When the request was made by name, the id is still 0 here; it is then taken from the
		// idnr attribute of the first OBJPROPERTIES element. Integer.parseInt throws if that
		// attribute is empty or not numeric.
		if (oh_idnr == 0) {
			Element properties = (Element) root.getElementsByTagName("OBJPROPERTIES").item(0);
			if (properties != null) {
				oh_idnr = Integer.parseInt(properties.getAttribute("idnr"));
			}
		}
		authorizations = new Helper().createObjAuthorization(doc);
		subtype = doc.getNodeValue(root, "SubType");
		// An empty subtype or platform is stored as null, so the getters return null when the
		// value is absent.
		if ("".equals(subtype)) {
			subtype = null;
		}
		platform = doc.getNodeValue(root, "HOSTAttrTypeDst");
		if ("".equals(platform)) {
			platform = null;
		}
	}

	// cuts the OType off at the first underscore
	private static String cleanUpOType(String otype) {
		String type = otype;
		int i = otype.indexOf('_');
		if (i > 0) {
			type = otype.substring(0, i);
		}
		return type.toUpperCase().trim();
	}

	/**
	 * Returns the name of the objects home folder
	 * 
	 * @return folder name
	 */
	public String getHomeFolder() {
		return homeFolder;
	}

	/**
	 * Returns a boolean indicating whether the object is a
	 * component workflow
	 * 
	 * @return true, if component workflow
	 */
	public boolean isComponentWorkflow() {
		return type == TYPE_COMPONENT_WF;
	}

	/**
	 * Returns the object's application name, if any
	 * 
	 * @return object application name
	 */
	public String getApplicationName() {
		// The application name is returned for both application and component workflows; only
		// normal workflows give null.
		if (type == TYPE_NORMAL_WF) {
			return null;
		}
		return applicationName;
	}

	/**
	 * Returns the object's workflow name, if any
	 * 
	 * @return object workflow name
	 */
	public String getWorkflowName() {
		if (type != TYPE_APPLICATION_WF) {
			return null;
		}
		return workflowName;
	}

	/**
	 * Returns a boolean indicating whether the object is a
	 * application workflow
	 * 
	 * @return true, if application workflow
	 */
	public boolean isApplicationWorkflow() {
		return type == TYPE_APPLICATION_WF;
	}

	/**
	 * Returns the object's component name, if any
	 * 
	 * @return object component name
	 */
	public String getComponentName() {
		if (type != TYPE_COMPONENT_WF) {
			return null;
		}
		return componentName;
	}

	/**
	 * Returns a boolean indicating whether the object is a
	 * normal workflow
	 * 
	 * @return true, if normal workflow
	 */
	public boolean isNormalWorkflow() {
		return type == TYPE_NORMAL_WF;
	}

	/**
	 * Returns an integer containing the id number of the
	 * object's home folder
	 * 
	 * @return numeric folder id
	 */
	public int getHomeFolderId() {
		// This throws NumberFormatException if the reply had an empty or non-numeric
		// HomeFolderPathId.
		return Integer.parseInt(homeFolderId);
	}

	/**
	 * Returns the objects estimated runtime
	 * 
	 * @return estimated runtime
	 */
	public int getEstimatedRuntime() {
		return estimatedRuntime;
	}

	/**
	 * Returns the objects title
	 * 
	 * @return object title
	 */
	public String getTitle() {
		return title;
	}

	/**
	 * Returns the user that created the object
	 * 
	 * @return created by user
	 */
	public UC4UserName getCreatedByUser() {
		return createdByUser;
	}

	/**
	 * Returns the objects name. Note that this may be differ
	 * from the given name. The technical name may have
	 * different case sensitivity that the name given when
	 * generating the request.
	 * 
	 * @return object name
	 */
	public UC4ObjectName getName() {
		return name;
	}

	/**
	 * Returns the user that last modified the object
	 * 
	 * @return modified by user
	 */
	public UC4UserName getLastModifiedByUser() {
		return lastModifiedByUser;
	}

	/**
	 * Returns the object creation date
	 * 
	 * @return object creation date
	 */
	public DateTime getCreatedDate() {
		return createdDate;
	}

	/**
	 * Returns the object last modification date
	 * 
	 * @return last modification date
	 */
	public DateTime getLastModifiedDate() {
		return lastModifiedDate;
	}

	/**
	 * Returns the object modification count
	 * 
	 * @return modification count
	 */
	public int getModificationCount() {
		return modificationCount;
	}

	/**
	 * Returns the user that last used the object
	 * 
	 * @return last used by user
	 */
	public UC4UserName getLastUsedByUser() {
		return lastUsedByUser;
	}

	/**
	 * Returns the date the object was last used
	 * 
	 * @return last used date
	 */
	public DateTime getLastUsedDate() {
		return lastUsedDate;
	}

	/**
	 * Returns the object usage count
	 * 
	 * @return usage count
	 */
	public int getUsageCount() {
		return usageCount;
	}

	/**
	 * Returns the contents of the object arcive key 1
	 * 
	 * @return content of object archive key 1
	 */
	public String getArchiveKey1() {
		return archiveKey1;
	}

	/**
	 * Returns the contents of the object arcive key 2
	 * 
	 * @return content of object archive key 2
	 */
	public String getArchiveKey2() {
		return archiveKey2;
	}

	/**
	 * Returns the user that has opened the object
	 * 
	 * @return name of user who opened the object, null, if not opened
	 */
	public UC4UserName getOpenByUser() {
		// An empty user or date means the object is not open; either one is reported as null
		// instead of an empty value.
		if (openByUser.isEmpty()) {
			return null;
		}
		return openByUser;
	}

	/**
	 * Returns the date since when the object has been
	 * opened
	 * 
	 * @return opened date, null if not opened
	 */
	public DateTime getOpenSince() {
		if (openSince.isEmpty()) {
			return null;
		}
		return openSince;
	}

	/**
	 * Returns the object type string
	 * 
	 * @return the object type
	 */
	public String getObjectType() {
		return objectType;
	}

	/**
	 * Returns an ObjectAuthorization container, which contains
	 * information about the current user's rights when
	 * opening the object
	 * 
	 * @return author.
	 */
	public ObjectAuthorizations getObjectAuthorizations() {
		return authorizations;
	}

	/**
	 * Returns the subtype. Values depend on the object type.
	 * 
	 * @return subtype. null if there is no subtype.
	 */
	public String getSubType() {
		return subtype;
	}

	/**
	 * Returns a platform name.
	 * For FileTransfer objects, this is the type of the destination host.
	 * 
	 * @return name of the platform (or null)
	 */
	public String getPlatform() {
		return platform;
	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}

	// restricts the access to ObjectFactory
	static class Helper extends ObjectFactory {
		ObjectAuthorizations createObjAuthorization(XMLDocument doc) {
			return super.createObjectAuthorizations(doc);
		}
	}
}
