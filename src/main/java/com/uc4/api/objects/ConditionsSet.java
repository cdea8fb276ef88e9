/*
 * Holds the ordered top-level conditions and actions of one side of a task: pre-condition,
 * post-condition, or an IF set once setIFCondition is called. The protected constructor loads
 * items from the first PreCon or PostCon descendant of the task element and its first conditions
 * element, building each through ConditionOrAction. store writes the set back under a
 * preconditions or postconditions wrapper. validate walks every item and the when and else
 * children of conditions, rejecting any item whose flags do not allow this side.
 */
package com.uc4.api.objects;

import com.uc4.util.XMLDocument;

import java.io.InvalidObjectException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class ConditionsSet implements Iterable<ConditionOrAction>
{
	private final boolean isPreCondition;
	private final List<ConditionOrAction> condActionList=new ArrayList<>();
	/**
	 * Written to the stored XML and passed to every item. They come from the constructor, not from
	 * the loaded XML, and stay "0" with the short constructor.
	 */
	private String idnr="0";
	private String lnr="0";
	/**
	 * Set only through setIFCondition, after which it overrides the side in both store and
	 * checkParam.
	 */
	private boolean isIF;
	
	ConditionsSet(boolean preCondition)
	{
		isPreCondition=preCondition;
	}
	
	protected ConditionsSet(boolean preCondition, Element task, String idnr, String lnr)
	{
		this.idnr=idnr;
		this.lnr=lnr;
		isPreCondition=preCondition;
		extractValues(task);
	}
	
	/**
	 * A missing PreCon, PostCon or conditions element leaves the set empty instead of failing. An
	 * item with an unknown id still throws InternalException from ConditionOrAction.
	 */
	private void extractValues(Element task)
	{
		String elementName=isPreCondition ? "PreCon" :"PostCon";
		Element el=(Element)task.getElementsByTagName(elementName).item(0);
		if (el==null)
			return;
		
		Element conditions=(Element)el.getElementsByTagName("conditions").item(0);
		if (conditions==null)
			return;
		
		NodeList list=conditions.getChildNodes();
		int listLen=list.getLength();
		for (int i=0;;)
		{
			if (i>=listLen)
				break;
			Node n=list.item(i++);
			if (n instanceof Element)
			{
				Element condOrActionElement=(Element)n;
				if (condOrActionElement.getNodeName().equals("action"))
					condActionList.add(ConditionOrAction.createAction(condOrActionElement));
				if (condOrActionElement.getNodeName().equals("condition"))
					condActionList.add(ConditionOrAction.createCondition(condOrActionElement));
			}
		}		
	}
	
	public void clear()
	{
		if (condActionList==null)
			return;
		condActionList.clear();
	}
	
	void setIFCondition()
	{
		isIF=true;
	}

	@Override
	public Iterator<ConditionOrAction> iterator()
	{
		if (condActionList==null)
			return null;
		return condActionList.iterator();
	}

	/**
	 * Add a condition or action.
	 * @param item  Condition or Action to add.
	 */
	public void add(ConditionOrAction item)
	{
		condActionList.add(item);		
	}
	
	/**
	 * Get the number of Conditions or Actions stored.
	 * @return Number of Condition or Action objects.
	 **/
	public int size()
	{
		if (condActionList==null)
			return 0;
		return condActionList.size();
	}


	void store(XMLDocument doc, Element task, int branchType)
	{
		Element el=doc.createElement(isPreCondition ? "preconditions" : "postconditions");
		task.appendChild(el);
		
		Element con=doc.createElement(isPreCondition ? "PreCon" : "PostCon");
		el.appendChild(con);
		
		con.setAttribute("idnr", idnr);
		con.setAttribute("lnr", lnr);
		con.setAttribute("BranchType", Integer.toString(branchType));
		
		Element conditions=doc.createElement("conditions");
		con.appendChild(conditions);
		conditions.setAttribute("id", "CONDITIONS");
		conditions.setAttribute("Idnr",idnr);
		conditions.setAttribute("Lnr",lnr);
		
		// The block and each item are marked "3" when it is an IF set, else "1" or "2" for the pre-
		// or post-condition side.
		String location= isPreCondition ?"1":"2";
		if (isIF)
			location="3";
		
		conditions.setAttribute("location",location);
		el.setAttribute("location",location);
		
		for (ConditionOrAction ca: condActionList)
		{
			ca.store(doc, conditions, location, idnr, lnr);
		}
	}

	void validate() throws InvalidObjectException
	{
		if (condActionList==null)
			return;
		for (ConditionOrAction ca: condActionList)
			checkAllowedCondition(ca);
	}
	
	/**
	 * Non-actions are cast to Condition to reach their when and else children. An action ends the
	 * walk after its own check, so its children are not visited.
	 */
	public void checkAllowedCondition(ConditionOrAction ca) throws InvalidObjectException
	{
		checkParam(ca);	
		
		if (ca.isAction())
			return;
		Condition cond=(Condition) ca;
		Iterator<ConditionOrAction> it=cond.whenIterator();
		if (it!=null)
		while (it.hasNext())
		{
			ConditionOrAction item=it.next();
			checkAllowedCondition(item);
		}
		
		it=cond.elseIterator();
		if (it!=null)
		while (it.hasNext())
		{
			ConditionOrAction item=it.next();
			checkAllowedCondition(item);
		}
		
	}

	/**
	 * In an IF set only isIF matters. Otherwise the item must allow the set's side: a
	 * post-condition set, for example, rejects an item whose isAfterCondition is false, and the
	 * InvalidObjectException names its id.
	 */
	private void checkParam(ConditionOrAction ca) throws InvalidObjectException
	{
		if (isIF)
		{
			if (!ca.isIF())
				throw new InvalidObjectException("Condition or Action with ID '"+ca.getId()+"' is not allowed as an IF condition.");
		}
		else
		{
			if (isPreCondition&&!ca.isBeforeCondition())
				throw new InvalidObjectException("Condition or Action with ID '"+ca.getId()+"' is not allowed as a Pre-Condition.");
			if (!isPreCondition&&!ca.isAfterCondition())
				throw new InvalidObjectException("Condition or Action with ID '"+ca.getId()+"' is not allowed as a Post-Condition.");
		}
	}


	/**
	 * Copies the ids and the IF mark and deep-copies each item, so the clone shares no item with
	 * this set.
	 */
	public ConditionsSet copy()
	{
		ConditionsSet clone=new ConditionsSet(isPreCondition);
		clone.idnr=idnr;
		clone.lnr=lnr;
		clone.isIF=isIF;
		for (ConditionOrAction c:condActionList)
			clone.condActionList.add(c.copy());
		return clone;
	}

}
