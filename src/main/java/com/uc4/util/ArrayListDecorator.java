/*
 * Extends ArrayList so that single-element add and remove calls tell an optional IChangeListener
 * after the list has changed. When no listener is set, these calls act like plain ArrayList calls.
 */
package com.uc4.util;

import java.util.ArrayList;

public class ArrayListDecorator<T> extends ArrayList<T>
{
	private IChangeListener listener;
	private static final long serialVersionUID = 1L;

	public void setListener(IChangeListener listener)
	{
		this.listener=listener;
	}

	@Override
	public void add(int location, T object)
	{
		super.add(location, object);
		update();
	}

	@Override
	public boolean add(T object)
	{
		boolean ret=super.add(object);
		if(ret)
		{
			update();
		}
		return ret;
	}

	@Override
	public T remove(int location)
	{
		T ret=super.remove(location);
		if(ret!=null)
		{
			update();
		}
		return ret;
	}

	@Override
	public boolean remove(Object object)
	{
		// If the element is absent this returns false, and no update is sent.
		boolean ret=super.remove(object);
		if(ret)
		{
			update();
		}
		return ret;
	}

	private void update()
	{
		if(listener!=null)
		{
			listener.update();
		}
	}
}
