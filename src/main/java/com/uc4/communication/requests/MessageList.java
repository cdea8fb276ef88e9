package com.uc4.communication.requests;

import com.uc4.api.DateTime;
import com.uc4.api.UC4UserName;
import com.uc4.api.systemoverview.MessageListItem;
import com.uc4.communication.ConnectionAttributes;
import com.uc4.util.NoRemoveIterator;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * The MessageList allows returning the entries of the message log
 * A specific sub-set can be defined via parameters
 *
 */
public class MessageList extends XMLRequest implements Iterable<MessageListItem> {

	/**
	 * Sort order enums to define the sort order of the result table
	 */
	public enum Order { 
		ASCENDING, 
		DESCENDING
	};
	
	/**
	 * Defines the type of the message
	 */
	public enum MessageType {
		/**
		 * These ids are sent as MeldType. ALL sends 0.
		 */
		ALL(0), 
		INFORMATION(30), 
		WARNING(31), 
		ERROR(32), 
		MONITORING_SUCCESS(33), 
		MONITORING_FAILED(34);
		

		private int id;
		
		MessageType(int id) {
			this.id = id;
		}
		
		int getId()
		{
			return id;
		}
	}
	
	/**
	 * The category of the message
	 */
	public enum Category {
		/**
		 * These ids are sent as MeldCategory. ALL sends 0.
		 */
		ALL(0), 
		MESSAGE (20), 
		OBJECT_ACCESS(21), 
		ACCESS_TO_HOST(22), 
		LOGON(23), 
		PRIVILEGE(24);
		
		private int id;
		
		Category(int id) {
			this.id = id;
		}
		
		int getId(){
			return id;
		}
	}
	
	private List<MessageListItem> list;
	
	private boolean admin;
	
	private boolean security;
	
	private int maxNumber;
	
	private UC4UserName user;
	
	private MessageType type;
	
	private Category cat;
	
	private int number; 
	
	private String insert;
	
	/**
	 * The default window is the 24 hours before this object is created, not before the request is
	 * sent. An object built at 10:00 covers 10:00 the previous day to 10:00, unless setTimeRange
	 * is called.
	 */
	private DateTime from = DateTime.now().addDays(-1);
	
	private DateTime to = DateTime.now();
	
	private Order order = Order.ASCENDING;

	/**
	 * Constructor for the message list request
	 */
	public MessageList(){
		// Defaults are all types and categories, insert "*" and 100 entries. The 100 lies inside
		// the 1-9999 range that setMaxNumber enforces.
		this.cat = MessageList.Category.ALL;
		this.type = MessageList.MessageType.ALL;
		list = new ArrayList<MessageListItem>();
		this.insert = "*";
		this.maxNumber = 100;
	}

	/**
	 * Filter the admin state of the message
	 * @param value the admin state of the message
	 */
	public void setAdminMessages(boolean value) {
		this.admin = value; 
	}

	/**
	 * Filter for security
	 * @param value the security state of the message
	 */
	public void setSecurityMessages(boolean value) {
		this.security = value;
	}
	
	/**
	 * Set the max. list size of the result
	 * @param maxNumber the limit of the result
	 */
	public void setMaxNumber(int maxNumber) {
		// Bounds are inclusive: 1 and 9999 are accepted, 0 is rejected.
		if(maxNumber < 1 || maxNumber > 9999) 
			throw new IllegalArgumentException("Max. message count out of range (1-9999):" + maxNumber);
		this.maxNumber = maxNumber;
	}

	/**
	 * Filter the data by user name
	 * @param user the user name to filter
	 */
	public void setUser(UC4UserName user) {
		this.user = user;
	}
	
	/**
	 * Set the type of the message as a filter on the message log
	 * @param type the type of the message
	 */
	public void setType(MessageType type) {
		if(type == null)
			throw new IllegalArgumentException("Message type cannot be null");
		this.type = type;
	}

	/**
	 * Set the category of the message
	 * @param cat the category of the message
	 */
	public void setCategory(Category cat) {
		if(cat == null)
			throw new IllegalArgumentException("Message type cannot be null");
		this.cat = cat;
	}

	/**
	 * Filter the message list by message id and insert string
	 * @param number message id
	 * @param insert the filter string for the message insert field
	 */
	public void setTextFilter(int number, String insert) {
		// Accepts number 0-9999999 and an insert of at most 55 characters. A null insert throws
		// NullPointerException at length(). Nothing is assigned unless both checks pass.
		if(number < 0 || number > 9999999) 
			throw new IllegalArgumentException("Message number out of range (0-9999999):" + number);
		
		if(insert.length() > 55)
			throw new IllegalArgumentException("Message insert filter too long(55):" + insert.length());
		
		this.number = number; 
		this.insert = insert;
	}

	/**
	 * Set the lower and the upper date boundary of the message list
	 * @param from the DateTime value of the lower boundary of the message list
	 * @param to the DateTime value of the upper boundary of the message list
	 */
	public void setTimeRange(DateTime from, DateTime to) {
		// A null boundary throws NullPointerException here. The order of from and to is not
		// checked.
		if(from.isEmpty() || to.isEmpty()) 
			throw new IllegalArgumentException("Range timestamps cannot be empty");
		this.from = from;
		this.to = to;
	}

	/**
	 * Define the sort order of the result list
	 * @param order the sort order 
	 */
	public void setOrder(Order order) {
		// Calling name() makes a null order throw NullPointerException now rather than when the
		// request is built.
		order.name();	
		this.order = order;
	}
	
	@Override
	protected String getSrc() {		
		return "adm";
	}

	@Override
	protected boolean isAllowedInClientZero() {		
		return true;
	}

	@Override
	protected void createRequest(XMLDocument doc, Element request, ConnectionAttributes sessionInfo) {
		// The list is cleared on each build, so sending the same request again does not append to
		// the previous result.
		list.clear();
		checkSystemOverviewPrivilege(sessionInfo);
		
		request.setAttribute("name", "setmsglist");
		Element settings = doc.createElement("msgSettings");
		request.appendChild(settings);
		
		// user
		doc.appendTextChild(settings, "UserMeld", user == null ? "*" : user.getName());
		
		// check admin
		doc.appendTextChild(settings, "ChkAdmin", admin);
		
		// check security
		doc.appendTextChild(settings, "ChkSecurity", security);
				
		//max number
		doc.appendTextChild(settings, "MeldCount", maxNumber);
				
		//message type
		doc.appendTextChild(settings, "MeldType", type.getId());

		//category
		doc.appendTextChild(settings, "MeldCategory", cat.getId());

		//Message number
		doc.appendTextChild(settings, "MeldNumber", number);
				
		//Message insert
		doc.appendTextChild(settings, "MeldInsert", insert);

		//Interval					
		doc.appendTextChild(settings, "FromDate", from.toString());
		// Each boundary is sent as a date element and a separate time element.
		doc.appendTextChild(settings, "FromTime", from.getTime());
		doc.appendTextChild(settings, "ToDate", to.toString());
		doc.appendTextChild(settings, "ToTime", to.getTime());
				
		//order
		doc.appendTextChild(settings, "OrderBy", order == MessageList.Order.ASCENDING ? "asc" : "desc");
	}
	
	@Override
	protected void handleContent(XMLDocument doc, ConnectionAttributes session) {
		// Each "row" element in the response becomes one item, in document order.
		NodeList rows = doc.getElementsByTagName("row");
		int len = rows.getLength();
		for(int i = 0;i < len;i++) {
			Element row = (Element)rows.item(i);
			list.add(new MessageListItem(row, session));
		}
	}
	
	@Override
	public Iterator<MessageListItem> iterator() {
		// The wrapper keeps callers from removing entries from the result.
		return new NoRemoveIterator<MessageListItem>(list.iterator());
	}
	
	/**
	 * Returns 0 before the request has been answered.
	 */
	public int size() {
		return list.size();
	}

}
