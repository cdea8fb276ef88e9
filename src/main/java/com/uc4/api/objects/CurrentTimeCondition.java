package com.uc4.api.objects;

import com.uc4.api.Time;

import java.util.Iterator;

/**
 * Use this to check the current time.
 */
public class CurrentTimeCondition extends ConditionOrAction implements Condition {
  
  /**
   * Default constructor. When after 00:00.
   */
  public CurrentTimeCondition() {
    // Both parameters are set so that getWhen and getTime work on a fresh object.
    setWhen(When.AFTER);
    setTime(new Time("00:00"));
  }

  /** One of AFTER or BEFORE. Use with setWhen. */
  public static enum When {
    /** before.*/
    BEFORE,
    /** after.*/
    AFTER
  };
  
  /**
   * Sets the when parameter. Must be one of BEFORE or AFTER.
   * @param when BEFORE or AFTER.
   */
  public void setWhen(When when) {
    // A null argument throws NullPointerException; any value other than BEFORE is stored as AFTER.
    if (when.equals(When.BEFORE)) {
      // These two marker strings must match the ones compared in getWhen.
      setParameter("XC_P01", "##911006");
    } else {
      setParameter("XC_P01", "##911007");
    }
  }
  
  /**
   * Sets the time.
   * @param time the time.
   */
  public void setTime(Time time) {
    setParameter("XC_P02", time.toString());
  }
  
  /**
   * Returns the when parameter. Can be BEFORE or AFTER.
   * @return the when parameter.
   */
  public When getWhen() {
    // Any stored value other than the BEFORE marker reads as AFTER, including unknown ones.
    if (getParameter("XC_P01").equals("##911006")) {
      return When.BEFORE;
    }
    return When.AFTER;
  }
  
  /**
   * Returns the time to compare with.
   * @return the time to compare with.
   */
  public Time getTime() {
    // Returns a new Time parsed from the stored text each call.
    return new Time(getParameter("XC_P02"));
  }

  /** {@inheritDoc} */
  @Override
  public boolean isBeforeCondition() {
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
    return "CURRENT TIME";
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
    return false;
  }

  /** {@inheritDoc} */
  @Override
  public boolean isIF() {
    // Unlike CurrentQueueCondition, this condition reports true here.
    return true;
  }

  /** @see ConditionOrAction#getParameterMessageID() */
  @Override
  public int getParameterMessageID() {
    // The suffix 006 ties these three IDs together; 912, 913 and 914 select the message kind.
    return 912006;
  }
  
  /** @see ConditionOrAction#getSkeletonMessageID() */
  @Override
  public int getSkeletonMessageID() {
    return 913006;
  }

  /** @see ConditionOrAction#getDisplayMessageID() */
  @Override
  public int getDisplayMessageID() {
    return 914006;
  }
}
