/*
 * Models one condition or action node in a tree of nested conditions and actions. Each node has
 * named parameters and two child lists for the when branch and the else branch. createCondition
 * and createAction get a concrete instance for an element's id from ConditionFactory, then fill
 * its flags, parameters and children through loadChildNodes, which recurses into every nested
 * action or condition element. store writes the same tree back to XML and copies the caller's
 * location, idnr and lnr onto every element it emits. copy rebuilds a tree through the same
 * factory, and equals and hashCode compare flags, parameters and both child lists.
 */
package com.uc4.api.objects;

import com.uc4.communication.InternalException;
import com.uc4.util.XMLDocument;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class ConditionOrAction
{
	/**
	 * Parameter names offered to subclasses. They are already upper-case, the form Param gives to
	 * names read from XML, so lookups through getParameter match loaded entries.
	 */
	protected static final String PAR0="XC_P01";
	protected static final String PAR1="XC_P02";
	protected static final String PAR2="XC_P03";
	protected static final String PAR3="XC_P04";
	/**
	 * Kept sorted by Param.compareTo, which orders by name in reverse, so iteration and stored XML
	 * list parameters from the highest name down. Ordering and equality look only at the name, so
	 * the set holds at most one entry per name.
	 */
	protected Set<Param> params=new TreeSet<>();
	/**
	 * Children of the when and else branches, filled in document order when loading and written
	 * back in list order by store.
	 */
	private List<ConditionOrAction> whenList=new ArrayList<>();
	private List<ConditionOrAction> elseList=new ArrayList<>();
	/**
	 * Defaults for objects made directly; loadChildNodes overwrites both.
	 */
	private boolean once=false;
	private boolean active=true;
	
	
	/**
	 * Subclasses supply the identity and placement flags. getId drives factory lookup in copy and
	 * the derived prompt and script names, and the three placement flags are written into stored
	 * XML and checked by ConditionsSet during validation.
	 */
	public abstract String getId();

	public abstract boolean isAction();

	public abstract boolean isBeforeCondition();

	public abstract boolean isAfterCondition();

	public abstract boolean isIF();
	
	public abstract int getParameterMessageID();

	public abstract int getSkeletonMessageID();

	public abstract int getDisplayMessageID();

	
	/**
	 * The id attribute selects the concrete class. An unknown id raises InternalException before
	 * any child node is read.
	 */
	static ConditionOrAction createCondition(Element el)
	{
		String id=el.getAttribute("id");
		ConditionOrAction object=(ConditionOrAction)createConditionFromId(id);
		if (object==null)
			throw new InternalException("Condition with ID '"+id+"' not found");
		object.loadChildNodes(el);
		return object;
	}
	
	/**
	 * Creates a Condition based on the ID of the wanted object.
	 * @param id			ID of the Condition
	 * @return				a Condition object for the given ID.
	 */
	public static Condition createConditionFromId(String id)
	{
		return ConditionFactory.createConditionFromId(id);
	}
	
	/**
	 * Creates a Action based on the ID of the wanted object.
	 * @param id			ID of the Action
	 * @return				a Action object for the given ID.
	 */
	public static Action createActionFromId(String id)
	{
		return ConditionFactory.createActionFromId(id);
	}

	
	/**
	 * Counterpart of createCondition for action elements; both end in loadChildNodes, so nested
	 * when and else children are built recursively.
	 */
	static ConditionOrAction createAction(Element el)
	{
		String id=el.getAttribute("id");
		ConditionOrAction object=(ConditionOrAction)createActionFromId(id);
		if (object==null)
			throw new InternalException("Action with ID '"+id+"' not found");
		object.loadChildNodes(el);
		return object;
	}
	
	/**
	 * Returns normally only when op exactly equals one of the six comparison operators, e.g. "<>"
	 * passes while "!=" or " = " throws IllegalArgumentException. It returns no value, so it acts
	 * as a check rather than a test.
	 */
	void isValidOperator(String op) throws IllegalArgumentException
	{
		String[] valid={"<", "<=", "=", ">", ">=","<>"};
		for (String v: valid)
		{
			if (v.equals(op))
				return;
		}
		throw new IllegalArgumentException("Invalid operator '"+op+"'");
		
	}
	
	/**
	 * Only "1" makes once or active true, and getAttribute returns an empty string for an absent
	 * attribute, so a loaded object is inactive unless active="1" is present. Direct children
	 * named params, when and else are handled; other elements and text nodes are skipped.
	 */
	private void loadChildNodes(Element condOrAction)
	{
		once=condOrAction.getAttribute("once").equals("1");
		active=condOrAction.getAttribute("active").equals("1");
		NodeList list=condOrAction.getChildNodes();
		int listLen=list.getLength();
		for (int i=0;;)
		{
			if (i>=listLen)
				break;
			Node n=list.item(i++);
			if (n instanceof Element)
			{
				Element element=(Element)n;
				if (element.getNodeName().equals("params"))
				{
					NodeList parms=element.getChildNodes();
					int len=parms.getLength();
					for (int x=0;;)
					{
						if (x>=len)
							break;
						// Only element children named param become parameters; the index advances
						// on both paths, so text nodes between them cannot stall the loop.
						Node node=parms.item(x);
						if (node instanceof Element && node.getNodeName().equals("param"))
						{
							Element pEl=(Element)parms.item(x++);
							Param p=new Param(pEl);
							// TreeSet ignores an add that compares equal, so removing first lets
							// the last param element for a name replace any earlier one.
							params.remove(p);
							params.add(p);
						}
						else
							x++;
					}
				}
					
				if (element.getNodeName().equals("when"))
					addToChildList(whenList, element);
				
				if (element.getNodeName().equals("else"))
					addToChildList(elseList, element);
			}
		}

	}
	
	/**
	 * Turns each action or condition element directly under a when or else element into an object
	 * and appends it in document order; other element names are ignored.
	 */
	private static void addToChildList(List<ConditionOrAction> list, Element parent)
	{
		NodeList childNodes=parent.getChildNodes();
		int childNodesLen=childNodes.getLength();
		for (int i=0;;)
		{
			if (i>=childNodesLen)
				break;
			Node n=childNodes.item(i++);
			if (n instanceof Element)
			{
				Element el=(Element)n;
				if (el.getNodeName().equals("action"))
				{
					ConditionOrAction action=createAction(el);
					list.add(action);
				}
				
				if (el.getNodeName().equals("condition"))
				{
					ConditionOrAction cond=createCondition(el);
					list.add(cond);
				}
			}
		}
	}

	/**
	 * Linear scan by exact name. Names read from XML are upper-case, so a lower-case name matches
	 * only entries set through setParameter. An absent name yields an empty string, not null.
	 */
	public String getParameter(String name)
	{
		for (Param p: params)
		{
			if (p.name.equals(name))
				return p.value;
		}
		return "";
	}
	
	/**
	 * Returns false both when the name is missing and when its flag is unset.
	 */
	public boolean isParameterAltView(String name)
	{
		for (Param p: params)
		{
			if (p.name.equals(name))
				return p.altView;
		}
		return false;
	}
	
	
	/**
	 * Stores a plain value with type "V" and clears the alternate view flag.
	 */
	void setParameter(String name, String value)
	{
		setParameter(name, value, "V");
	}
	
	
	/**
	 * Set the parameter of the Condition or Action.
	 * @param name		name of the parameter
	 * @param value		new value
	 * @param type		type. "A" marks an alternate view, otherwise the type is stored as given (e.g. "V" for value).
	 */
	public void setParameter(String name, String value, String type)
	{
		// For an existing name only altView and value change, and the stored type is kept. A new
		// entry records the type as given, except "A", which stores type "V" with altView set. For
		// example, ("X", "1", "A") on a new name gives type V with altView true.
		for (Param p: params)
		{
			if (p.name.equals(name))
			{
				if (type.equals("A"))
					p.altView=true;
				else
					p.altView=false;
				p.value=value;
				return;
			}
		}
		Param p=new Param();
		p.name=name;
		p.value=value;
		if (type.equals("A"))
		{
			p.altView=true;
			p.type="V";
		}
		else
			p.type=type;
		
		params.add(p);
	}
	
	/**
	 * Replaces the sub-parameter map of an existing parameter by reference. An unknown name is
	 * silently ignored, so setParameter must run first, as it does in copy.
	 */
	void setSubParam(String name, Map<String, String> map)
	{
		for (Param p: params)
		{
			if (p.name.equals(name))
			{
				p.subParams=map;
				return;
			}			
		}
	}
	

	/**
	 * Returns the live map of the matching parameter, so changes through it alter the stored
	 * parameter; null when no parameter has that name.
	 */
	Map<String, String> getSubParam(String name)
	{
		for (Param p: params)
		{
			if (p.name.equals(name))
				return p.subParams;		
		}
		return null;
	}


	/**
	 * One named parameter with value, type, alternate view flag and an insertion-ordered map of
	 * sub-parameters; its identity is the name alone.
	 */
	static class Param implements Comparable<Param>
	{
		String name;
		String value;
		boolean altView;
		String type;
		Map<String, String> subParams=new LinkedHashMap<>(); 
		
		Param()
		{
			// Nothing to do
		}
		
		/**
		 * getElementsByTagName searches all descendants, so every nested param at any depth
		 * becomes a sub-parameter keyed by its upper-cased name, and a later duplicate name
		 * overwrites the earlier value.
		 */
		Param(Element el)
		{
			type=el.getAttribute("type");
			name=el.getAttribute("name").toUpperCase();
			value=el.getAttribute("value");
			altView=el.getAttribute("altview").equals("1");
			NodeList childNodes=el.getElementsByTagName("param");
			int childNodesLen=childNodes.getLength();
			if (childNodesLen!=0)
			{
				for (int i=0;;)
				{
					if (i>=childNodesLen)
						break;
					Element param=(Element)childNodes.item(i++);
					subParams.put(param.getAttribute("name").toUpperCase(), param.getAttribute("value"));
				}
			}
		}
		
		/**
		 * Compares the other name to this one, which gives descending order, e.g. "XC_P02" sorts
		 * before "XC_P01". A null name on either side throws NullPointerException, so the name
		 * must be set before the Param enters the set.
		 */
		public int compareTo(Param o)
		{
			return   o.name.compareTo(name);
		}
		
		/**
		 * Hashes the name only, matching equals and compareTo.
		 */
		public int hashCode()
		{
			final int prime = 31;
			int result = 1;
			result = prime * result + ((name == null) ? 0 : name.hashCode());
			return result;
		}

		public boolean equals(Object obj)
		{
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Param other = (Param) obj;
			if (name == null)
			{
				if (other.name != null)
					return false;
			}
			else if (!name.equals(other.name))
				return false;
			return true;
		}

		public String toString()
		{
			return "Param [name=" + name + ", value=" + value +  "]";
		}
	}
	
	/**
	 * Return the name of a prompt implementation script of this condition or action.
	 **/
	public String getPromptName()
	{
		// Only the prefix depends on the action flag; both names come from getId through
		// createName.
		if (isAction())
			return createName("XC_PRPT.ACTION.");
		return createName("XC_PRPT.CONDITION.");
	}
	
	/**
	 * Return the name of a script implementation of this condition or action.
	 **/
	public String getScriptName()
	{
		if (isAction())
			return createName("XC_INC.ACTION.");
		return createName("XC_INC.CONDITION.");
	}

	/**
	 * Appends the id to the prefix and turns spaces and hyphens into underscores, e.g. prefix
	 * "XC_INC.ACTION." and id "MY ID-1" give "XC_INC.ACTION.MY_ID_1"; other characters are kept.
	 */
	private String createName(String prefix)
	{
		String id=getId();
		StringBuilder st=new StringBuilder(prefix);
		for (int i=0; i<id.length(); i++)
		{
			char c=id.charAt(i);
			if (c==' '|| c=='-')
				c='_';
			st.append(c);
		}
		return st.toString();
	}
	
	
	/**
	 * Rejecting null here keeps the child lists free of null entries, which store and copy would
	 * otherwise dereference.
	 */
	void addWhen(ConditionOrAction item)
	{
		if (item==null)
			throw new NullPointerException();
		whenList.add(item);

	}
	
	void addElse(ConditionOrAction item)
	{
		if (item==null)
			throw new NullPointerException();
		elseList.add(item);	
	}
	
	int whenSize()
	{
		if (whenList==null)
			return -1;
		return whenList.size();
	}
	
	int elseSize()
	{
		if (elseList==null)
			return -1;
		return elseList.size();

	}
	
	/**
	 * Iterates the live list, so removal through the iterator changes this object.
	 */
	Iterator<ConditionOrAction> whenIterator()
	{
		if (whenList==null)
			return null;
		return whenList.iterator();
	}
	
	Iterator<ConditionOrAction> elseIterator()
	{
		if (elseList==null)
			return null;
		return elseList.iterator();
	}

	public boolean isOnce()
	{
		return once;
	}

	public void setOnce(boolean once)
	{
		this.once=once;
	}

	/**
	 * Verify if the Condition or Action is active. Default is 'true'.
	 * @return if object is active.
	 **/
	public boolean isActive()
	{
		return active;
	}

	/**
	 * Set if Condition or Action should be executed or not.
	 * @param active	true if the condition/action should be executed, 'false' for no execution
	 **/
	public void setActive(boolean active)
	{
		this.active=active;
	}

	/**
	 * Appends one action or condition element carrying the caller's location, idnr and lnr, the
	 * flags as "1" or "0", the derived prompt and script names and type A or C. Parameters follow
	 * inside params in set order, then a when wrapper and an else wrapper, each written only when
	 * its list is non-empty. Children are stored recursively with the same location data, so one
	 * call writes the whole subtree.
	 */
	void store(XMLDocument doc, Element conditions, String location, String idnr, String lnr)
	{
		String elementName=isAction() ? "action" : "condition";
		Element el=doc.createElement(elementName);
		conditions.appendChild(el);
		// Bundles the three location values so storeParameter and storeWhenList receive them
		// together.
		StorageParameter storage=new StorageParameter();
		storage.idnr=idnr;
		storage.lnr=lnr;
		storage.location=location;
				
		el.setAttribute("id", getId());
		el.setAttribute("idnr", idnr);
		el.setAttribute("lnr", lnr);
		el.setAttribute("location", location);
		el.setAttribute("once", once?"1":"0");
		el.setAttribute("active", active?"1":"0");
		el.setAttribute("postScript", isAfterCondition()?"1":"0");
		el.setAttribute("preScript", isBeforeCondition()?"1":"0");
		el.setAttribute("promptName", getPromptName());
		el.setAttribute("scriptName", getScriptName());
		el.setAttribute("type", isAction() ? "A" : "C");
		
		Element parElement=doc.createElement("params");
		el.appendChild(parElement);
		for (Param par: params)
		{
			storeParameter(par,doc,parElement,storage);
		}
		
		storeWhenList(doc, el, storage);
		
		// The else wrapper repeats the owner's identifying attributes with type E, mirroring the
		// when wrapper written by storeWhenList.
		if (elseList!=null&&elseList.size()>0)
		{
			Element elseElement=doc.createElement("else");
			el.appendChild(elseElement);

			elseElement.setAttribute("id", getId());
			elseElement.setAttribute("idnr", idnr);
			elseElement.setAttribute("lnr", lnr);
			elseElement.setAttribute("location", location);
			elseElement.setAttribute("once", once?"1":"0");
			elseElement.setAttribute("postScript", isAfterCondition()?"1":"0");
			elseElement.setAttribute("preScript", isBeforeCondition()?"1":"0");
			elseElement.setAttribute("promptName", getPromptName());
			elseElement.setAttribute("scriptName", getScriptName());
			elseElement.setAttribute("type", "E");
			for (ConditionOrAction ca: elseList)
				ca.store(doc, elseElement, location, idnr, lnr);
		}
	}
	
	private static class StorageParameter
	{
		String idnr;
		String lnr;
		String location;
	}
	
	/**
	 * An empty when list writes no wrapper at all, so loading the XML back yields an empty when
	 * list again.
	 */
	private void storeWhenList(XMLDocument doc, Element parent, StorageParameter storage)
	{
		if (whenList==null||whenList.size()==0)
			return;
		
		Element when=doc.createElement("when");
		parent.appendChild(when);
		
		when.setAttribute("id", getId());
		when.setAttribute("idnr", storage.idnr);
		when.setAttribute("lnr", storage.lnr);
		when.setAttribute("location", storage.location);
		when.setAttribute("once", once?"1":"0");
		when.setAttribute("postScript", isAfterCondition()?"1":"0");
		when.setAttribute("preScript", isBeforeCondition()?"1":"0");
		when.setAttribute("promptName", getPromptName());
		when.setAttribute("scriptName", getScriptName());
		when.setAttribute("type", "W");
		
		for (ConditionOrAction ca: whenList)
			ca.store(doc, when, storage.location, storage.idnr, storage.lnr);
		
	}
	
	/**
	 * Writes one param element, then one nested param of type S per sub-parameter in map order;
	 * Param(Element) reads those nested elements back as sub-parameters.
	 */
	private static void storeParameter(Param par, XMLDocument doc, Element parent, StorageParameter storage)
	{
		Element param=doc.createElement("param");
		parent.appendChild(param);
		param.setAttribute("altview", par.altView ? "1" : "0");
		param.setAttribute("idnr", storage.idnr);
		param.setAttribute("lnr", storage.lnr);
		param.setAttribute("location", storage.location);
		param.setAttribute("name", par.name);
		param.setAttribute("type", par.type);
		param.setAttribute("value", par.value);
		if (par.subParams!=null)
		{
			for (Map.Entry<String, String> entry: par.subParams.entrySet())
			{
				Element subPar=doc.createElement("param");
				param.appendChild(subPar);
				subPar.setAttribute("type", "S");
				subPar.setAttribute("name", entry.getKey());
				subPar.setAttribute("value", entry.getValue());	
			}
		}
	}
	

	/**
	 * Combines flags, parameters and both child lists but not the id. The params part depends only
	 * on parameter names, because Param hashes by name.
	 */
	@Override
	public int hashCode()
	{
		final int prime = 31;
		int result = 1;
		result = prime * result + (active ? 1231 : 1237);
		result = prime * result + ((elseList == null) ? 0 : elseList.hashCode());
		result = prime * result + (once ? 1231 : 1237);
		result = prime * result + ((params == null) ? 0 : params.hashCode());
		result = prime * result + ((whenList == null) ? 0 : whenList.hashCode());
		return result;
	}


	/**
	 * Requires the same concrete class and equal flags, parameter names and child lists, with
	 * child lists compared element by element through this method. Parameter values, types and
	 * sub-parameters are not compared, because the set comparison goes through Param ordering,
	 * which uses only the name.
	 */
	@Override
	public boolean equals(Object obj)
	{
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ConditionOrAction other = (ConditionOrAction) obj;
		if (active != other.active)
			return false;
		if (!sameElseList(other.elseList))
			return false;
		if (once != other.once)
			return false;
		if (!sameParameter(other.params))
			return false;
		if (!sameWhenList(other.whenList))
			return false;
		return true;
	}


	private boolean sameWhenList(List<ConditionOrAction> otherWhenList)
	{
		if (whenList==otherWhenList)
			return true;
		if (whenList==null||otherWhenList==null)
			return false;
		
		return whenList.equals(otherWhenList);
	}


	private boolean sameParameter(Set<Param> otherParameter)
	{
		if (otherParameter==null&&params!=null)
			return false;
		if (otherParameter!=null&&params==null)
			return false;
		
		return params.equals(otherParameter);
	}


	private boolean sameElseList(List<ConditionOrAction> otherElseList)
	{
		if (elseList==otherElseList)
			return true;
		if (elseList==null||otherElseList==null)
			return false;
		
		return elseList.equals(otherElseList);
	}
	
	/**
	 * Create a deep copy of the Condition or Action.
	 * @return	A copy of the current object.
	 **/
	public ConditionOrAction copy()
	{
		// A fresh factory instance for the same id gives the clone the same concrete class. Flags
		// are copied first, then each child is copied recursively, then parameters are rebuilt one
		// by one.
		ConditionOrAction clone=null;
		if (isAction())
		{
			clone=(ConditionOrAction)createActionFromId(getId());
		}
		else
		{
			clone=(ConditionOrAction)createConditionFromId(getId());
		}
		clone.setActive(isActive());
		clone.setOnce(isOnce());
		Iterator<ConditionOrAction> whenIterator=whenIterator();
		while(whenIterator.hasNext())
			clone.addWhen(whenIterator.next().copy());
		
		Iterator<ConditionOrAction> elseIterator=elseIterator();
		while(elseIterator.hasNext())
			clone.addElse(elseIterator.next().copy());
		
		for (Param param: params)
		{
			// setParameter resets altView from the type, and a stored type is never "A", so the
			// alternate view flag is applied by a second call that keeps the stored type.
			clone.setParameter(param.name,param.value,param.type);
			if (param.altView)
				clone.setParameter(param.name,param.value,"A");
			// The clone gets its own copy of the map, so later sub-parameter changes on either
			// object leave the other unchanged.
			clone.setSubParam(param.name, new LinkedHashMap<>(param.subParams));
		}
		
		return clone;
	}
	
}
