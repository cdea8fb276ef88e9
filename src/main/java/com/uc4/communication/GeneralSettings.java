package com.uc4.communication;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The GeneralSettings store the settings from within the stored Desktop that
 * relate to the {@link GeneralSettings#getMagneticArea() Magnetic Area},
 * {@link GeneralSettings#setDesktopModeMulti(boolean) Desktop Mode} and settings
 * for the {@link GeneralSettings.ToolbarLabel display of toolbar labels}.
 * They are constructed automatically upon login by the
 * {@link com.uc4.communication.Connection Connection} and can be
 * accessed in the
 * {@link com.uc4.communication.Connection#getSettings() Connection.getSettings()} method.
 * <p>
 * This class provides a method
 * {@link #getMaxStoreImportSize() to get}
 * the maximal size of a resource that can be fetched from or stored to a store.
 *
 */
public class GeneralSettings {

	/**
	 * Windows placement mode.
	 */
	public enum MagneticWindows {

		/**
		 * Windows placement mode OFF.
		 */
		OFF,

		/**
		 * Windows are placed next to each other, when resizing or moving.
		 */
		ON_DRAG,

		/**
		 * When dragging windows, they are placed next to each other when
		 * the mouse button is released.
		 */
		ON_DROP

	};

	/**
	 * The possible modes for the label positions.
	 *
	 */
	public enum ToolbarLabel {

		/**
		 * Display no label.
		 */
		NO,
		/**
		 * Display the label to the right of the icon.
		 */
		RIGHT,
		/**
		 * Display the label below (and center) the icon.
		 */
		BELOW
	};

	private boolean desktopModeMulti;
	private MagneticWindows magneticWindows;
	private int magneticArea;
	private ToolbarLabel toolbarLabel;

	/**
	 * Written as MAX_IMPORT_SIZE on every store. It is also the base of the default for the store
	 * resource limit.
	 */
	private static final int MAX_IMPORT_SIZE = 1024;

	private final int maxStoreImportSize;

	/**
	 * Constructs a new GeneralSettings. Called by the Connection when the
	 * document is read.
	 */
	GeneralSettings(XMLDocument doc) {

		Element general = (Element) doc.getElementsByTagName("GENERAL").item(0);

		// window magnetic properties
		if (doc.getBooleanValue(general, "MAGNETIC_OFF")) {
			magneticWindows = MagneticWindows.OFF;
		}
		if (doc.getBooleanValue(general, "MAGNETIC_E1")) {
			magneticWindows = MagneticWindows.ON_DRAG;
		}
		if (doc.getBooleanValue(general, "MAGNETIC_E2")) {
			magneticWindows = MagneticWindows.ON_DROP;
		}

		// Not checked against the 1 to 25 range that setMagneticArea enforces.
		magneticArea = doc.getNodeValueInt(general, "MAGNETIC_REG");

		// desktop modes
		desktopModeMulti = doc.getBooleanValue(general, "SEPARATE_DESKTOPS");

		// toolbar master
		if (doc.getBooleanValue(general, "TLB_LABELS_OFF")) {
			toolbarLabel = ToolbarLabel.NO;
		}
		if (doc.getBooleanValue(general, "TLB_LABELS_RIGHT")) {
			toolbarLabel = ToolbarLabel.RIGHT;
		}
		if (doc.getBooleanValue(general, "TLB_LABELS_BOTTOM")) {
			toolbarLabel = ToolbarLabel.BELOW;
		}

		// When MAXIMUM_STORE_RESOURCE_SIZE is absent, the default is 1024 * 1024 * 71 = 74,448,896
		// bytes, which is 71 MiB.
		maxStoreImportSize = doc.getNodeValueInt(general, "MAXIMUM_STORE_RESOURCE_SIZE", MAX_IMPORT_SIZE * 1024 * 71);

	}

	/**
	 * Returns the value of the Desktop Mode flag. This is <i>true</i> if the
	 * session is set to be in multi desktop mode. Note that this only takes
	 * effect in the client in case of multi desktop mode.
	 * 
	 * @return state of the Desktop Mode flag.
	 */
	public boolean isDesktopModeMulti() {
		return desktopModeMulti;
	}

	/**
	 * Sets the Desktop Mode. Setting this <i>true</i> sets the session next to
	 * the client to be in multi desktop mode. This has no effect in the client
	 * in case of shared desktop mode.
	 * 
	 * @param desktopModeMulti
	 *            the new mode (multi or shared)
	 */
	public void setDesktopModeMulti(boolean desktopModeMulti) {
		this.desktopModeMulti = desktopModeMulti;
	}

	/**
	 * Returns the flag that controls how Windows are placed automatically.
	 * 
	 * @return placement flag.
	 */
	public MagneticWindows getMagneticWindows() {
		return magneticWindows;
	}

	/**
	 * Sets the flag that controls how Windows are placed automatically. Must
	 * not be <i>null</i>.
	 * 
	 * @param magneticWindows
	 *            the new flag
	 */
	public void setMagneticWindows(MagneticWindows magneticWindows) {

		if (magneticWindows == null) {
			throw new IllegalArgumentException("Parameter magneticWindows must not be null");
		}

		this.magneticWindows = magneticWindows;

	}

	/**
	 * Returns the magnetic area that is used to calculate when to place Windows
	 * together.
	 * 
	 * @return magnetic area (in pixels)
	 */
	public int getMagneticArea() {
		return magneticArea;
	}

	/**
	 * Sets the magnetic area that is used to calculate when to place Windows
	 * together. This setting would control how big the area is that is used to
	 * calculate when two Windows are to be placed next to each other. When
	 * dragging a Window, it is placed next to the second one if the mouse cursor
	 * is within this area around the second Window. This value must be in the
	 * range from 1 - 25.
	 * 
	 * @param magneticArea
	 *            the used Area (in pixels)
	 */
	public void setMagneticArea(int magneticArea) {

		if (magneticArea < 1 || magneticArea > 25) {
			throw new IllegalArgumentException("Magnetic Area out of range (1-25):" + magneticArea);
		}

		this.magneticArea = magneticArea;

	}

	/**
	 * Returns the label mode of the Toolbars. This is either NO, RIGHT, or BELOW.
	 * 
	 * @return label mode
	 */
	public ToolbarLabel getToolbarLabel() {
		return toolbarLabel;
	}

	/**
	 * Sets the label mode of the Toolbars. This is either NO, RIGHT, or BELOW.
	 * Must not be <i>null</i>.
	 * 
	 * @param toolbarLabel
	 *            the new label mode
	 */
	public void setToolbarLabel(ToolbarLabel toolbarLabel) {

		if (toolbarLabel == null) {
			throw new IllegalArgumentException("Parameter toolbarLabel must not be null");
		}

		this.toolbarLabel = toolbarLabel;

	}

	/**
	 * Adds the General Settings into a Document.
	 * 
	 * @param doc
	 *            the Document which shall contain the GENERAL Node
	 * @param parent
	 *            the Element that the GENERAL Node shall be attached to. Can
	 *            be the SETTINGS Node or the DESKTOP Node.
	 */
	void store(XMLDocument doc, Element parent) {

		Element general = doc.createElement("GENERAL");
		parent.appendChild(general);

		// Writes the enum as three exclusive flags, so exactly one is true whenever
		// magneticWindows is not null.
		doc.appendTextChild(general, "MAGNETIC_OFF", magneticWindows == MagneticWindows.OFF);
		doc.appendTextChild(general, "MAGNETIC_E1", magneticWindows == MagneticWindows.ON_DRAG);
		doc.appendTextChild(general, "MAGNETIC_E2", magneticWindows == MagneticWindows.ON_DROP);
		doc.appendTextChild(general, "MAGNETIC_REG", magneticArea);
		doc.appendTextChild(general, "SEPARATE_DESKTOPS", desktopModeMulti);
		// SHARED_DESKTOP is written as the inverse of SEPARATE_DESKTOPS. The constructor reads
		// only SEPARATE_DESKTOPS.
		doc.appendTextChild(general, "SHARED_DESKTOP", !desktopModeMulti);
		doc.appendTextChild(general, "TLB_LABELS_OFF", toolbarLabel == ToolbarLabel.NO);
		doc.appendTextChild(general, "TLB_LABELS_RIGHT", toolbarLabel == ToolbarLabel.RIGHT);
		doc.appendTextChild(general, "TLB_LABELS_BOTTOM", toolbarLabel == ToolbarLabel.BELOW);
		doc.appendTextChild(general, "MAX_IMPORT_SIZE", MAX_IMPORT_SIZE);
		// The I/O path saved is the home directory of the local JVM user, not a value read from
		// the desktop.
		doc.appendTextChild(general, "DEFAULT_IO_PATH", System.getProperty("user.home"));
		doc.appendTextChild(general, "MAXIMUM_STORE_RESOURCE_SIZE", maxStoreImportSize);

	}

	/**
	 * Returns the maximum allowed size (in Bytes) for fetching and
	 * storing resources in the UC4 repository.
	 * See also:
	 * <ul>
	 * <li>
	 * {@link com.uc4.communication.requests.FileLoader FileLoader}
	 * </li>
	 * <li>
	 * {@link com.uc4.communication.requests.EDMCommand EDMCommand}
	 * </li>
	 * </ul>
	 *
	 * @return maximum allowed size of a file that can be fetched from or stored to the
	 * UC4 repository.
	 */
	public int getMaxStoreImportSize() {
		return maxStoreImportSize;
	}

}
