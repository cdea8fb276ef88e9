package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * cancel update/upgrade
 * 
 */
public class ExUpcan implements Message
{
   /**
    * The message's name
    */
   public static final String NAME = "EX_UPCAN";

   /**
    * Ausfuehrungsheader Nummer
    */
   private int ahIdnr;

   /**
    * @return "EX_UPCAN"
    * @see com.norvoria.protocol.Message#getMessageName()
    */
   @Override
   public String getMessageName()
   {
      return NAME;
   }

   /**
    * @return 1
    * @see com.norvoria.protocol.Message#version()
    */
   @Override
   public int version()
   {
      return 1;
   }

   /**
    * @see com.norvoria.protocol.Message#write(com.norvoria.protocol.MessageBuffer)
    */
   @Override
   public void write(MessageBuffer out)
   {
      out.putInt(ahIdnr);
      // Four empty bytes follow ahIdnr to keep the message at 8 bytes.
      out.skip(4);// P_slot
   }

   /**
    * Getter for Ausfuehrungsheader Nummer
    */
   public int getAhIdnr()
   {
      return ahIdnr;
   }

   /**
    * Setter for Ausfuehrungsheader Nummer
    */
   public void setAhIdnr(int ahIdnr)
   {
      this.ahIdnr = ahIdnr;
   }

   /**
    * @see com.norvoria.protocol.Message#read(com.norvoria.protocol.MessageBuffer)
    */
   @Override
   public void read(MessageBuffer in)
   {
      read(1, in);
   }

   /**
    * @see com.norvoria.protocol.Message#read(int,
    *      com.norvoria.protocol.MessageBuffer)
    */
   @Override
   public void read(int messageVersion, MessageBuffer in)
   {
      ahIdnr = in.getInt();
      // Skips the same four bytes write() leaves empty, so reading and writing cover the same
      // span.
      in.skip(4);

   }

   /**
    * @return false
    * @see com.norvoria.protocol.Message#isPrimary()
    */
   @Override
   public boolean isPrimary()
   {
      return false;
   }

   /**
    * @return "null"
    * @see com.norvoria.protocol.Message#routine()
    */
   @Override
   public String routine()
   {
      return "null";
   }

   /**
    * @return 8
    * @see com.norvoria.protocol.Message#size()
    */
   @Override
   public int size()
   {
      // 4 for ahIdnr + 4 skipped bytes = 8.
      return 8;
   }

   @Override
   public void dump(MessageDumper dumper)
   {

      dumper.dump("ahIdnr", ahIdnr);
   }
}
