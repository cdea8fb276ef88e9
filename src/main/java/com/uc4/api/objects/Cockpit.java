package com.uc4.api.objects;

import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The object class "*Cockpit" represents a dialog whose controls can be displayed as pie charts,
 * lamps, traffic lights, bar charts and boxes.
 */
public class Cockpit extends UC4Object implements LifecycleSaveAware
{
	private XHeader header;
	private SyncList syncList;
	private CockpitDesign cpitDesign;
	private Runtime runtime;
	private ObjectValues values;
	private Process process;

	/** {@inheritDoc} */
	@Override
	void loadContent(XMLDocument doc, ConnectionAttributes session)
	{
		// All parts are built from the same document; storeContent writes them back in this order.
		header = new XHeader(doc);
		syncList = new SyncList(doc);
		cpitDesign = new CockpitDesign(doc);
		runtime = new Runtime(doc);
		values = new ObjectValues(doc);
		process = new Process(doc);
	}
	
	/** {@inheritDoc} */
	@Override
	public boolean isExecutable()
	{
		return true;
	}

	/** {@inheritDoc} */
	@Override
	void storeContent(XMLDocument doc, Element objectElement, ConnectionAttributes sessionInfo)
	{
		header.store(doc, objectElement);
		syncList.store(doc, objectElement);
		cpitDesign.store(doc, objectElement);
		runtime.store(doc, objectElement);
		values.store(doc, objectElement);
		process .store(doc, objectElement);		
	}
	
	/**
	 * @return access to the JO header values (for advanced use)
	 */
	public XHeader header()
	{
		return header;
	}

	/**
	 * @return access to the JO syncs (for advanced use)
	 */
	public SyncList syncs()
	{
		return syncList;
	}

	/**
	 * @return design and controls
	 */
	public CockpitDesign design()
	{
		return cpitDesign;
	}

	/**
	 * @return access to the JO runtime (for advanced use)
	 */
	public Runtime runtime()
	{
		return runtime;
	}

	/**
	 * @return access to the JO values (for advanced use)
	 */
	public ObjectValues values()
	{
		return values;
	}

	/**
	 * @return the process script
	 */
	public String getProcess()
	{
		return process.getText();
	}

	/**
	 * Sets the process script.
	 */
	public void setProcess(String script)
	{
		process.setText(script);
	}

	/** {@inheritDoc} */
	@Override
	public void afterSaveObject()
	{
		if (values != null)
			values.cleanAfterSave();
	}

}
