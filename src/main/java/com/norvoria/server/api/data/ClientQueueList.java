/*
 * Keeps an ordered list of queue filter entries, each pairing a client number with a queue name,
 * and offers positional lookups, per-column copies and a search for the first empty queue name.
 * addQueueFilter checks the client range, while setList replaces the whole list without checks.
 */
package com.norvoria.server.api.data;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ClientQueueList implements Iterable<ClientQueueList.Entry> {
	/**
	 * Stands for the current client: addQueueFilter(queue) stores it, and it is the lowest value
	 * the range check accepts.
	 */
	private static final int CURRENT_CLIENT = -1;
	
	public List<Entry> getList() {
		return list;
	}

	public void setList(List<Entry> list) {
		this.list = list;
	}

	private List<Entry> list = new ArrayList<>();
	
	public static class Entry {
		private int client;
		private String queue;
		public void setClient(int client) {
			this.client = client;
		}
		public void setQueue(String queue) {
			this.queue = queue;
		}
		public int getClient() {
			return client;
		}
		public String getQueue() {
			return queue;
		}
	}
	
	public int size() {
		return list.size();
	}
	
	public List<Integer> getQueueClientList() {
		List<Integer> clients= new ArrayList<>(list.size());
		for (Entry e: list) {
			clients.add(e.getClient());			
		}
		return clients;
	}
	
	public List<String> getQueueList() {
		List<String> queues= new ArrayList<>(list.size());
		for (Entry e: list) {
			queues.add(e.getQueue());
		}
		return queues;
	}	
	
	public int getQueueClient(int n) {
		return list.get(n).getClient();
	}
	
	public String get(int index) {
		// Indexes at or past the end yield null, but a negative index still throws from List.get.
		if (index>=list.size())
			return null;
		return list.get(index).getQueue();
	}
			
	public void addQueueFilter(String queue) {
		addQueueFilter(queue,CURRENT_CLIENT);
	}
	
	public void addQueueFilter(String queue,int client) {
		// Accepts -1 through 9999; e.g. 0 and 9999 pass while -2 and 10000 throw.
		if(client<CURRENT_CLIENT || client>9999)
			throw new IllegalArgumentException("Invalid client:"+client);
		Entry e = new Entry();
		e.setClient(client);
		e.setQueue(queue);		
		list.add(e);
	}

	@Override
	public Iterator<Entry> iterator() {
		return list.iterator();
	}

	public boolean containsEmptyQueue() {
		for(Entry e: list) {
			// A null queue makes isEmpty throw a NullPointerException here and in
			// getClientOfEmptyQueue.
			if (e.getQueue().isEmpty())
				return true;
		}
		return false;
	}
	
	/**
	 * Returns the client of the first empty queue, or 0 if there is none; 0 is also a real client,
	 * so containsEmptyQueue tells the two cases apart.
	 */
	public int getClientOfEmptyQueue() {
		for(Entry e: list) {
			if (e.getQueue().isEmpty())
				return e.getClient();
		}
		return 0;		
	}

	
	public void clear() {
		list.clear();
	}

}
