package com.uc4.communication.requests;

import com.uc4.api.systemoverview.ILMPartitionItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * Drops the physical partition for a specified partition item in ILM.
 *
 */
public class DropILMPartition extends XMLRequest {

	private final String id;
	private final String dbType;
	private final String stgID;
	/**
	 * Partition number; it is sent as attribute v2 and is also used to choose the stage id.
	 */
	private final int nr;
	private final String parent;
	private static final String STG_ORI_ID = "-1";

	/**
	 * Creates a new request to drop the physical partition for a specified
	 * partition item in ILM.
	 *
	 * @param partition
	 *            The partition item to drop.
	 */
	public DropILMPartition(ILMPartitionItem partition) {
		this.id = partition.getId();
		this.dbType = partition.getDbType();
		this.nr = partition.getNumber();
		this.parent = partition.getParent();

		// Partition 0 of type N with a three-part parent name uses the original stage id
		if ("N".equalsIgnoreCase(dbType) && nr == 0 && parent.split("_").length == 3) {
			stgID = STG_ORI_ID;
		} else {
			stgID = partition.getStageId();
		}
	}

	@Override
	protected String getSrc() {
		return "prm";
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request,
			ConnectionAttributes sessionInfo) {
		// Runs before the privilege check, so a request sent outside client 0 fails on the client
		// check first.
		assertClientZero(sessionInfo);
		checkSystemOverviewPrivilege(sessionInfo);

		request.setAttribute("name", "ilm_drop");
		request.setAttribute("idnr", id);
		request.setAttribute("v2", Integer.toString(nr));
		request.setAttribute("v10", dbType);
		request.setAttribute("v13", stgID);

	}

	@Override
	protected boolean isAllowedInClientZero() {
		return true;
	}
}
