/*
 * Holds a text or password form field read from an XML element, keeping a string value no longer
 * than the len attribute. A date attribute selects a FormDateValidator, otherwise a valid
 * attribute selects a ReadValidator built from its token list; with neither, any text passes.
 * setValue uppercases when asked and throws on bad input, while isValid only reports.
 */
package com.uc4.api;

import org.w3c.dom.Element;

/**
 * This class represents an Text field of the form.
 * 
 * @see Form
 * 
 */
public class FormItemText extends AbstractFormItem
{

	private String value = "";
	private int length;
	private boolean password;
	private String valid;
	private ReadValidator validator;
	private FormDateValidator dateValidator;

	public FormItemText(Element textElement)
	{
		super(textElement);
		if (textElement.getNodeName().equals("pass"))
		{
			password = true;
		}
		// getAttribute yields an empty string when len is absent, so a missing or non-numeric len
		// makes parseInt throw and the constructor fail.
		length = Integer.parseInt(textElement.getAttribute("len"));
		valid = textElement.getAttribute("valid");
		if (textElement.hasAttribute("date"))
		{
			dateValidator = new FormDateValidator(valid);
		}
		else if (textElement.hasAttribute("valid"))
		{
			validator = new ReadValidator(valid);
		}
	}

	@Override
	public boolean isText()
	{
		return true;
	}

	public boolean isPassword()
	{
		return password;
	}

	public boolean isDate()
	{
		return dateValidator != null;
	}

	public String getInputCheck()
	{
		return valid;
	}

	public int getMaxLength()
	{
		return length;
	}

	public boolean isValid(String test)
	{
		// An empty string on an optional field passes before any validator runs.
		if (!isRequired() && "".equals(test))
		{
			return true;
		}
		if (dateValidator != null)
		{
			return dateValidator.isValid(test);
		}
		if (validator == null)
		{
			return true;
		}
		return validator.isValid(test);
	}

	@Override
	public void setValue(String value)
	{
		String tmp = value;
		// The length is checked on the raw input before uppercasing, and an empty string on an
		// optional field then skips both validators.
		if (tmp.length() > length)
		{
			throw new IllegalArgumentException("Input too long (" + length + "):" + tmp.length());
		}
		if (isUppercase())
		{
			tmp = tmp.toUpperCase();
		}
		if (!isRequired() && "".equals(value))
		{
			this.value = value;
			return;
		}
		if (dateValidator != null)
		{
			if (!dateValidator.isValid(tmp))
			{
				throw new IllegalArgumentException("Invalid date format (" + getInputCheck() + "):" + tmp);
			}
			this.value = tmp;
			return;
		}
		if (validator != null)
		{
			if (!validator.isValid(tmp))
			{
				throw new IllegalArgumentException("Invalid value (" + getInputCheck() + "):" + tmp);
			}
			this.value = tmp;
			return;
		}
		this.value = tmp;
	}

	public String getValue()
	{
		return value;
	}

	public boolean isValid()
	{
		return isValid(value);
	}
}
