package com.uc4.util;

import java.util.Iterator;

/**
 * Iterator over another iterator that refuses {@link #remove()}, so a caller cannot change the
 * collection it iterates.
 * @param <T> The element type.
 */
public class NoRemoveIterator<T> implements Iterator<T>
{
	private final Iterator<T> iterator;

	public NoRemoveIterator(Iterator<T> iterator)
	{
		this.iterator = iterator;
	}

	@Override
	public boolean hasNext()
	{
		return iterator.hasNext();
	}

	@Override
	public T next()
	{
		// The element is passed on as it is, so it can still be changed through its own methods.
		return iterator.next();
	}

	/**
	 * @throws UnsupportedOperationException always
	 */
	@Override
	public void remove()
	{
		throw new UnsupportedOperationException("remove is not supported");
	}
}
