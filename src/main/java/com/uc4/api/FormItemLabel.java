/*
 * A form item for label controls. It is never required, and it returns null for both its value and
 * its id. It reports isLabel as true and throws IllegalStateException on any setValue call.
 */
package com.uc4.api;

import org.w3c.dom.Element;

/**
 * This kind of item does not support setting a value.
 *
 */
public class FormItemLabel extends AbstractFormItem
{

    public FormItemLabel(Element element)
    {
        super(element);
    }

    @Override
    public boolean isLabel()
    {
        return true;
    }

    @Override
    public void setValue(String value)
    {
        throw new IllegalStateException("Cannot set the value of a label control");
    }

    @Override
    public String getValue()
    {
        return null;
    }

    @Override
    public boolean isRequired()
    {
        return false;
    }

    @Override
    public String getId()
    {
        return null;
    }

}
