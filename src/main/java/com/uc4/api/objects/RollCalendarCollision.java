package com.uc4.api.objects;

import com.uc4.api.UC4ObjectName;

import org.w3c.dom.Element;

/**
 * Defines a calendar collision and action when a collision occurs. If the action is to roll
 * a date to a different day, then the InCalendar is the calendar to the roll the date to.<br>
 *  
 * 
 * @see CalendarCondition
 *
 */
public class RollCalendarCollision {
   private CalendarCondition collisionCalendar;
   private CalendarCondition inCalendar;
   private int adjustDays;
   private char sign;

   /**
    * Creates a new RollCalendarCollision with the specified collision calendar
    * and offset.
    * @param collisionCalendar the collision calendar to apply
    * @param offset the day offset (-365-365)
    */
   @Deprecated
   public RollCalendarCollision(CalendarCondition collisionCalendar, int offset) {
      this(collisionCalendar, offset, null);
   }

   /**
    * Creates a new RollCalendarCollision with the specified collision calendar,
    * offset and in calendar.
    * @param collisionCalendar the collision calendar to apply
    * @param offset the day offset (-365-365)
    * @param inCalendar the calendar to roll this date to ; note that in calendar for skip actions should be null
    */
   @Deprecated
   public RollCalendarCollision(CalendarCondition collisionCalendar, int offset, CalendarCondition inCalendar) {
      this.collisionCalendar = collisionCalendar;
      this.inCalendar = inCalendar;
      splitOffset(offset);
   }
   
   /**
    * Creates a new RollCalendarCollision with the specified collision calendar,
    * adjustDays, adjust sign, and in calendar.
    * @param collisionCalendar the collision calendar to apply
    * @param adjustDays the number of days to adjust
    * @param sign the adjustment sign (+, -, or S)
    * @param inCalendar the calendar to roll this date to ; note that in calendar for skip actions should be null
    */
   public RollCalendarCollision(CalendarCondition collisionCalendar, int adjustDays, char sign, CalendarCondition inCalendar) {
      // No range or sign check is made here, unlike setAdjustDays and setAdjustSign.
      this.collisionCalendar = collisionCalendar;
      this.inCalendar = inCalendar;
      this.adjustDays = adjustDays;
      this.sign = sign;
   }

   /**
    * Creates a new RollCalendarCollision with related details from the given
    * row element. If the 'Operator' is empty the sign is a blank.
    * @param row the row element (with processed subelements)
    */
   protected RollCalendarCollision(Element row) {
      collisionCalendar = new CalendarCondition(
            new UC4ObjectName(row.getAttribute("CaleName")), 
            row.getAttribute("CaleKeyName")
         );
      inCalendar = new CalendarCondition(
            new UC4ObjectName(row.getAttribute("RCaleName")),
            row.getAttribute("RCaleNameKey")
         );
      // A space is appended so an empty Operator gives a blank sign instead of an index error.
      // "Skip" keeps only its first letter, 'S', which store() turns back into "Skip".
      String op = row.getAttribute("Operator") + " ";
      sign = op.charAt(0);
      // An absent or non-numeric Offset throws a NumberFormatException.
      adjustDays = Integer.parseInt(row.getAttribute("Offset"));
   }

   /**
    * Splits the provided offset into its constituant parts (sign and adjust days).
    * @param offset A positive, negative or zero day adjustment
    */
   private void splitOffset(int offset) {
      // Example: an offset of -5 gives adjustDays 5 with sign '-', and 7 gives 7 with sign '+'.
      // The range is checked on the signed value.
      checkRange(offset);
      adjustDays = Math.abs(offset);
      if (offset == 0) {
         sign = 'S';
      }
      if (offset < 0) {
         sign = '-';
      } else {
         sign = '+';
      }
   }
   
   /**
    * Retrieve the number of days to adjust the Run Date.
    * @return the number of days to adjust the Run Date
    */
   public int getAdjustDays() {
      return adjustDays;
   }

   /**
    * Set the number of days to adjust the Run Date.
    * @param adjustDays the number of days to adjust the Run Date
    */
   public void setAdjustDays(int adjustDays) {
      // Negative values down to -365 are accepted, even though the sign is kept separately.
      checkRange(adjustDays);
      this.adjustDays = adjustDays;
   }

   /**
    * Check if the provided values for number of days is within range 
    * (-365-365), if not an IllegalArgumentException is thrown.
    * @param value the value to check
    */
   private static void checkRange(int value) {
      if ( (value < -365) || (value > 365) ){
         throw new IllegalArgumentException(
            "Offset out of range (-365-365):" + value
         );
      }
   }

   /**
    * Set the adjustment sign to add to the number of days to adjust.
    * @param sign the sign to apply to the adjusted days
    */
   public void setAdjustSign(char sign) {
      // Only '+', '-' and 'S' are accepted.
      if ("+-S".indexOf(sign) == -1) {
         throw new IllegalArgumentException("setAdjustSign() called with invalid value:" + sign);
      }
      this.sign = sign;
   }

   /**
    * Retrieve the sign to apply to the adjusted days.
    * @return the adjustment sign
    */
   public char getAdjustSign() {
      return sign;
   }
   
   /**
    * Get the collision calendar or null if there is none.
    * @return the collision calendar or null if there is none
    */
   public CalendarCondition getCollisionCalendar() {
      return collisionCalendar;
   }
   
   /**
    * Set the collision calendar
    * @param collisionCalendar the collision calendar to set or null to clear
    */
   public void setCollisionCalendar(CalendarCondition collisionCalendar) {
      this.collisionCalendar = collisionCalendar;
   }

   /**
    * Get the in calendar or null if there is none.
    * @return the in calendar or null if there is none.
    */
   public CalendarCondition getInCalendar() {
      return inCalendar;
   }

   /**
    * Set the calendar to operate in.
    * @param inCalendar the calendar to operate in.
    */
   public void setInCalendar(CalendarCondition inCalendar) {
      this.inCalendar = inCalendar;
   }
   
   /**
    * Retrieve the offset, which includes the number of days to adjust the Run Date as well as the sign to apply.
    * @return the offset, which includes the number of days to adjust the Run Date as well as the sign to apply
    */
   @Deprecated
   public int getOffset() {
      // Any sign other than '-', including 'S' and blank, yields a positive offset.
      if (sign == '-') {
         return -adjustDays;
      } else {
         return adjustDays;
      }
   }

   /**
    * Set the offset, which includes the number of days to adjust the Run Date as well as the sign to apply.
    * @param offset the offset to set, which includes the number of days to adjust the Run Date as well as the sign to apply
    */
   @Deprecated
   public void setOffset(int offset) {
      splitOffset(offset);
   }
   
   /**
    * Save this Roll Calendar Collision to the row element
    * @param row the row element to store settings
    */
   protected void store(Element row) {
      // The calendar id attributes are always written as "0", and only names and keywords are
      // carried.
      row.setAttribute("CaleIdnr", "0");
      row.setAttribute("CaleKeyName", collisionCalendar.getKeyword().getName());
      row.setAttribute("CaleName", collisionCalendar.getName().getName());
      // Only the magnitude is written. The direction goes in Operator.
      row.setAttribute("Offset", Integer.toString(adjustDays));
      String operator = Character.toString(sign);
      if (operator.equals("S")) {
         operator = "Skip";
      }
      row.setAttribute("Operator", operator);
      row.setAttribute("RCaleIdnr", "0");
      // A null in calendar is written as empty key and name. A row that is loaded back gets a
      // CalendarCondition with empty values, not null.
      if (inCalendar == null) {
         row.setAttribute("RCaleNameKey", "");
         row.setAttribute("RCaleName", "");
      } else {
         row.setAttribute("RCaleNameKey", inCalendar.getKeyword().getName());
         row.setAttribute("RCaleName", inCalendar.getName().getName());
      }
   }

   @Override
   public boolean equals(Object obj) {
      // A null argument returns false here, because instanceof is false for null.
      if (!(obj instanceof RollCalendarCollision)) {
         return false;
      }

      RollCalendarCollision other = (RollCalendarCollision) obj;
      if (!other.collisionCalendar.equals(collisionCalendar)) {
         return false;
      }

      if (other.getAdjustDays() != getAdjustDays()) {
         return false;
      }
      if (other.getAdjustSign() != getAdjustSign()) {
         return false;
      }

      // When either in calendar is null, two collisions that match on the other fields count as
      // equal.
      if (other.inCalendar == null || inCalendar == null) {
         return true;
      }

      if (!other.inCalendar.equals(inCalendar)) {
         return false;
      }

      return true;
   }

   @Override
   public int hashCode() {
      // The sign does not enter the hash.
      int hash = collisionCalendar.hashCode() + adjustDays;
      if (inCalendar != null) {
         hash += inCalendar.hashCode();
      }
      return hash;
   }

   @Override
   public String toString() {
      return "COLLISION=" + collisionCalendar.toString()
         + ", OFFSET=" + adjustDays 
         + ", ACTION=" + sign
         + ", INCALE=" + inCalendar;
   }
}
