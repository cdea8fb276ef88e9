package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import org.w3c.dom.Element;

/**
 * The class CockpitControl serves as the base class to all control classes.
 * 
 */
public abstract class CockpitControl
{
	private String caption;
	private int container;
	private String font;
	private boolean fontBold;
	private boolean fontItalic;
	private int fontSize;
	private int lnr;
	private int height;
	private int left;
	private int top;
	private int width;

	/**
	 * Controls inside a frame keep their geometry scaled by 15: setting left 4 stores 60, and
	 * reading 60 returns 4. Integer division drops remainders, so a stored 70 reads as 4.
	 */
	private static final int FRAME_FACTOR = 15;

	
	protected CockpitControl() {}
	
	/**
	 * Missing attributes fall back to defaults: size 12, Lnr -1, height 100, left 100, top 60,
	 * width 80. loadControlValues runs last, so subclass fields are set after the base ones.
	 */
	protected CockpitControl(XMLDocument doc, Element control)
	{
		caption = control.getAttribute("Caption");
		container = doc.getIntAttributeValue(control, "Container", 0);
		font = control.getAttribute("Font");
		fontBold = doc.getBooleanAttributeValue(control, "FontBold");
		fontItalic = doc.getBooleanAttributeValue(control, "FontItalic");
		fontSize = doc.getIntAttributeValue(control, "FontSize", 12);
		lnr =  doc.getIntAttributeValue(control, "Lnr", -1);
		height = doc.getIntAttributeValue(control, "height", 100);
		left = doc.getIntAttributeValue(control, "left", 100);
		top = doc.getIntAttributeValue(control, "top", 60);
		width = doc.getIntAttributeValue(control, "width", 80);
		loadControlValues(doc,  control);
	}
	
	/**
	 * Writes geometry as stored, already multiplied for framed controls.
	 */
	protected void store(XMLDocument doc, Element cpit)
	{
		Element control = doc.createElement("control");
		control.setAttribute("Style", Integer.toString(getStyleId()));
		control.setAttribute("Caption", caption);
		control.setAttribute("Container", Integer.toString(container));
		control.setAttribute("Font", font);
		control.setAttribute("FontBold", fontBold ? "1" : "0");
		control.setAttribute("FontItalic", fontItalic ? "1" : "0");
		control.setAttribute("FontSize", Integer.toString(fontSize));
		control.setAttribute("Lnr", Integer.toString(lnr));
		control.setAttribute("height", Integer.toString(height));
		control.setAttribute("left", Integer.toString(left));
		control.setAttribute("top", Integer.toString(top));
		control.setAttribute("width", Integer.toString(width));
		storeControlValues(doc, control);

		cpit.appendChild(control);
	}

	abstract int getStyleId();
	
	abstract void storeControlValues(XMLDocument doc, Element cpit);
	
	abstract void loadControlValues(XMLDocument doc, Element control);
	
	/**
	 * @return the control's caption
	 */
	public String getCaption()
	{
		return caption;
	}

	/**
	 * @param caption set the control's caption
	 */
	public void setCaption(String caption)
	{
		this.caption = caption;
	}

	/**
	 * The container field defines the inner frame (field), in which the control is displayed. It may contain
	 * the frame ID or the value 0 (this field or the initial control display on the Cockpit itself).
	 * 
	 * @return  the container ID
	 */
	int getContainer()
	{
		return container;
	}

	/**
	 * Geometry is not rescaled here; changing the container after setting sizes reinterprets the
	 * stored values.
	 */
	void setContainer(int container)
	{
		this.container = container;
	}
	
	/**
	 * @return id
	 */
	public int getId()
	{
		return this.lnr;
	}
	
	void setId(int lnr)
	{
		this.lnr = lnr;
	}

	/**
	 * The height value can be defined in inches for the objects on the Cockpit itself, or using a selected
	 * grid for the objects located inside a frame.
	 * 
	 * 
	 * @return  the height of the control
	 */
	public int getHeight()
	{
		// Framed controls read in grid units, others in the raw stored unit.
		if (container == 0)
			return height;
		return height / FRAME_FACTOR;
	}

	/**
	 * @param height set the height of the control
	 */
	public void setHeight(int height)
	{
		if (container == 0)
			this.height = height;
		else
			this.height = height * FRAME_FACTOR;
	}

	/**
	 * The left field defines either the left margin of the inner frame in which the control is located, or -
	 * for objects located directly on the Cockpit - its left margin.
	 * 
	 * @return the inset from left in inches for objects located directly on the Cockpit or according to the selected grid for the objects located inside a frame
	 */
	public int getLeft()
	{
		if (container == 0)
			return left;
		return left / FRAME_FACTOR;
	}

	/**
	 * @param left set the distance from left
	 */
	public void setLeft(int left)
	{
		if (container == 0)
			this.left = left;
		else
			this.left = left * FRAME_FACTOR;
	}

	/**
	 * The top value defines either the upper margin of the inner frame in which the control is located, or its
	 * upper margin.
	 * 
	 * @return the distance from top in inches for objects located directly on the Cockpit or according to the selected grid for the objects located inside a frame
	 */
	public int getTop()
	{
		if (container == 0)
			return top;
		return top / FRAME_FACTOR;
	}

	/**
	 * @param top set the distance from top
	 */
	public void setTop(int top)
	{
		if (container == 0)
			this.top = top;
		else
			this.top = top * FRAME_FACTOR;
	}

	/**
	 * The width value can be defined in inches for the objects on the Cockpit itself, or using a selected
	 * grid for the objects located inside a frame.
	 * 
	 * @param width set the width
	 */
	public void setWidth(int width)
	{
		if (container == 0)
			this.width = width;
		else
			this.width = width * FRAME_FACTOR;
	}

	/**
	 * @return the width
	 */
	public int getWidth()
	{
		if (container == 0)
			return width;
		return width / FRAME_FACTOR;
	}
}
