package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * event_mgr external sdele event
 * 
 */
public class EvSdele implements Message
{
   /**
    * The message's name
    */
   public static final String NAME = "EV_SDELE";

   /**
    * Ausfuehrungsheader Nummer
    */
   private int ahIdnr;

   /**
    * Laufnummer
    */
   private int lnr;

   /**
    * Unused
    */
   private String unused;

   /**
    * @return "EV_SDELE"
    * @see com.norvoria.protocol.Message#getMessageName()
    */
   @Override
   public String getMessageName()
   {
      // Returns the constant, so it always matches the name this class is registered and dumped
      // under.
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
      // The write order must mirror read(int, MessageBuffer) field for field, because the buffer
      // holds only the raw values at fixed positions.
      out.putInt(ahIdnr);
      out.putInt(lnr);
      // The string is written into a fixed 8-byte slot, so the layout stays 4 + 4 + 8 = 16 bytes,
      // the value size() reports.
      out.putString(unused, 8);
   }

   /**
    * Getter for Ausfuehrungsheader Nummer
    */
   public int getAhIdnr()
   {
      return ahIdnr;
   }

   /**
    * Getter for Laufnummer
    */
   public int getLnr()
   {
      return lnr;
   }

   /**
    * Getter for Unused
    */
   public String getUnused()
   {
      return unused;
   }

   /**
    * Setter for Ausfuehrungsheader Nummer
    */
   public void setAhIdnr(int ahIdnr)
   {
      this.ahIdnr = ahIdnr;
   }

   /**
    * Setter for Laufnummer
    */
   public void setLnr(int lnr)
   {
      this.lnr = lnr;
   }

   /**
    * Setter for Unused
    */
   public void setUnused(String unused)
   {
      this.unused = unused;
   }

   /**
    * @see com.norvoria.protocol.Message#read(com.norvoria.protocol.MessageBuffer)
    */
   @Override
   public void read(MessageBuffer in)
   {
      // A read with no version is decoded as version 1.
      read(1, in);
   }

   /**
    * @see com.norvoria.protocol.Message#read(int,
    *      com.norvoria.protocol.MessageBuffer)
    */
   @Override
   public void read(int messageVersion, MessageBuffer in)
   {
      // Reads the same three fields in the same order write() puts them.
      ahIdnr = in.getInt();
      lnr = in.getInt();
      unused = in.getString(8);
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
    * @return 16
    * @see com.norvoria.protocol.Message#size()
    */
   @Override
   public int size()
   {
      // 4 (ahIdnr) + 4 (lnr) + 8 (unused) = 16; this must change whenever a field width in write()
      // changes.
      return 16;
   }

   @Override
   public void dump(MessageDumper dumper)
   {

      dumper.dump("ahIdnr", ahIdnr);
      dumper.dump("lnr", lnr);
      dumper.dump("unused", unused);
   }
}
