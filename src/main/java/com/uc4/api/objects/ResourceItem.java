package com.uc4.api.objects;

import com.uc4.communication.requests.UploadBinary;

import org.w3c.dom.Element;

/**
 * Resource item which represents entry data in the resource item list.
 * 
 */
public class ResourceItem {
	
	/**
	 * All fields are final and filled once from the row's attributes. An absent attribute gives an
	 * empty string.
	 */
	private final String checksum;
	private final String filename;
	private final String name;
	private final String platform;
	private final String sw;
	private final String hw;
	private final int size;
	private final UploadBinary.ContentType fileType;
	private final String version;
	private final String idnr;
	/**
	 * The parent idnr associated with a given resource item
	 */
	private final String parentIdnr;
	
	/**
	 * Constructor
	 * @param resourceElement the resourceListElement of a given resourceElement
	 * @param idnr the idnr of the resourceList to use
	 */
	public ResourceItem(Element resourceElement, String idnr) {
		
		// Only a non-null "row" element is accepted.
		if(resourceElement==null) {
			throw new IllegalArgumentException("Resource item element is null!");
		}
		
		if(!"row".equals(resourceElement.getNodeName())) {
			throw new IllegalArgumentException("Resource item is not a row element!");
		}
		
		this.parentIdnr = idnr;
		this.checksum = resourceElement.getAttribute("checksum");
		this.filename = resourceElement.getAttribute("filename");
		this.name = resourceElement.getAttribute("name");
		this.platform = resourceElement.getAttribute("platform");
		this.sw = resourceElement.getAttribute("sw");
		this.hw = resourceElement.getAttribute("hw");
		// An absent or non-numeric size throws a NumberFormatException.
		this.size = Integer.parseInt(resourceElement.getAttribute("size"));
		this.idnr = resourceElement.getAttribute("id");
		// An empty fileType defaults to TEXT. Any other value must match a ContentType constant
		// exactly, or valueOf throws.
		if(!"".equals(resourceElement.getAttribute("fileType"))) {
			fileType = UploadBinary.ContentType.valueOf(resourceElement.getAttribute("fileType"));
		} else {
			fileType = UploadBinary.ContentType.TEXT;
		}
		
		this.version = resourceElement.getAttribute("version");
	}

	/**
	 * @return the checksum
	 */
	public String getChecksum() {
		return checksum;
	}

	/**
	 * @return the filename
	 */
	public String getFilename() {
		return filename;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return name;
	}

	/**
	 * @return the platform
	 */
	public String getPlatform() {
		return platform;
	}

	/**
	 * @return the sw
	 */
	public String getSw() {
		return sw;
	}

	/**
	 * @return the hw
	 */
	public String getHw() {
		return hw;
	}

	/**
	 * @return the size
	 */
	public int getSize() {
		return size;
	}

	/**
	 * @return the fileType
	 */
	public UploadBinary.ContentType getFileType() {
		return fileType;
	}

	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * @return the idnr
	 */
	public String getIdnr() {
		return idnr;
	}

	/**
	 * @return the parentIdnr
	 */
	public String getParentIdnr() {
		return parentIdnr;
	}
}
