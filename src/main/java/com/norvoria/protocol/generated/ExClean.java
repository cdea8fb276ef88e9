package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * remove all bintab entries from temp table (to remove references before in
 * mass upd or insertall)
 * 
 */
public class ExClean implements Message
{
   /**
    * The message's name
    */
   public static final String NAME = "EX_CLEAN";

   /**
    * Ausfuehrungsheader Nummer
    */
   private int ahIdnr;

   /**
    * @return "EX_CLEAN"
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
      // Four bytes are left empty after ahIdnr, so the message is 8 bytes long as size() reports.
      out.skip(4);// Slop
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
      // The four empty bytes are skipped so the read ends at the same position where write()
      // stops.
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
