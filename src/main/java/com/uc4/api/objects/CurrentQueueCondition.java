package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

import java.util.Iterator;

/**
 * Use this to check the current queue.
 */
public class CurrentQueueCondition extends ConditionOrAction implements Condition {
  
  /** Default constructor. */
  public CurrentQueueCondition() {
    // Starts with an empty queue name so the parameter always exists before it is read.
    setParameter("XC_P01", "");
  }
  
  /**
   * Sets the queue name.
   * @param queueName the queue name.
   */
  public void setQueueName(UC4ObjectName queueName) {
    // Only the name is stored, so getQueueName returns a new object equal in name, not the one
    // passed in.
    setParameter("XC_P01", queueName.getName());
  }
  
  /**
   * Returns the queue name.
   * @return the queue name.
   */
  public UC4ObjectName getQueueName() {
    return new UC4ObjectName(getParameter("XC_P01"));
  }

  /** {@inheritDoc} */
  @Override
  public boolean isBeforeCondition() {
    // Usable both before and after execution, unlike conditions that return false here.
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isAfterCondition() {
    return true;
  }

  /** {@inheritDoc} */
  @Override
  public String getId() {
    return "CURRENT QUEUE";
  }

  /** @see ConditionOrAction#addWhen(ConditionOrAction) */
  @Override
  public void addWhen(ConditionOrAction item) {
    super.addWhen(item);
  }

  /** @see ConditionOrAction#addElse(ConditionOrAction) */
  @Override
  public void addElse(ConditionOrAction item) {
    super.addElse(item);
  }

  /** @see ConditionOrAction#whenSize() */
  @Override
  public int whenSize() {
    return super.whenSize();
  }

  /** @see ConditionOrAction#elseSize() */
  @Override
  public int elseSize() {
    return super.elseSize();
  }

  /** @see ConditionOrAction#whenIterator() */
  @Override
  public Iterator<ConditionOrAction> whenIterator() {
    return super.whenIterator();
  }

  /** @see ConditionOrAction#elseIterator() */
  @Override
  public Iterator<ConditionOrAction> elseIterator() {
    return super.elseIterator();
  }

  /** {@inheritDoc} */
  @Override
  public boolean isAction() {
    // Marks this as a condition, not an action.
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isIF() {
    return false;
  }

  /** @see ConditionOrAction#getParameterMessageID() */
  @Override
  public int getParameterMessageID() {
    // The three message IDs share the suffix 005 and differ only in the leading 912, 913 and 914.
    return 912005;
  }
  
  /** @see ConditionOrAction#getSkeletonMessageID() */
  @Override
  public int getSkeletonMessageID() {
    return 913005;
  }

  /** @see ConditionOrAction#getDisplayMessageID() */
  @Override
  public int getDisplayMessageID() {
    return 914005;
  }
}
