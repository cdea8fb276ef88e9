package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * Abfrage der Ereignisse
 * 
 */
public class Eventqu implements Message
{
   /**
    * The message's name
    */
   public static final String NAME = "EVENTQU";

   /**
    * Ausfuehrungsheader Nummer
    */
   private int ahIdnr;

   /**
    * Laenge des Puffers
    */
   private int count;

   /**
    * Ereignis
    */
   private String key1;

   /**
    * @return "EVENTQU"
    * @see com.norvoria.protocol.Message#getMessageName()
    */
   @Override
   public String getMessageName()
   {
      return NAME;
   }

   /**
    * @return 2
    * @see com.norvoria.protocol.Message#version()
    */
   @Override
   public int version()
   {
      // Version 2 is the layout that carries key1 after the two ints.
      return 2;
   }

   /**
    * @see com.norvoria.protocol.Message#write(com.norvoria.protocol.MessageBuffer)
    */
   @Override
   public void write(MessageBuffer out)
   {
      out.putInt(ahIdnr);
      out.putInt(count);
      // key1 takes a fixed 64-byte slot, giving 4 + 4 + 64 = 72 bytes in total.
      out.putString(key1, 64);
   }

   /**
    * Getter for Ausfuehrungsheader Nummer
    */
   public int getAhIdnr()
   {
      return ahIdnr;
   }

   /**
    * Getter for Laenge des Puffers
    */
   public int getCount()
   {
      return count;
   }

   /**
    * Getter for Ereignis
    */
   public String getKey1()
   {
      return key1;
   }

   /**
    * Setter for Ausfuehrungsheader Nummer
    */
   public void setAhIdnr(int ahIdnr)
   {
      this.ahIdnr = ahIdnr;
   }

   /**
    * Setter for Laenge des Puffers
    */
   public void setCount(int count)
   {
      this.count = count;
   }

   /**
    * Setter for Ereignis
    */
   public void setKey1(String key1)
   {
      this.key1 = key1;
   }

   /**
    * @see com.norvoria.protocol.Message#read(com.norvoria.protocol.MessageBuffer)
    */
   @Override
   public void read(MessageBuffer in)
   {
      // This overload decodes as version 1, so only ahIdnr and count are read and key1 keeps its
      // prior value.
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
      count = in.getInt();
      // Version 1 buffers end after the two ints, so reading key1 there would run past the
      // message.
      if (messageVersion < 2)
      {
         return;
      }
      key1 = in.getString(64);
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
    * @return 72
    * @see com.norvoria.protocol.Message#size()
    */
   @Override
   public int size()
   {
      // 4 + 4 + 64 = 72 is the full version 2 layout; a version 1 message is only the first 8 of
      // these bytes.
      return 72;
   }

   @Override
   public void dump(MessageDumper dumper)
   {

      dumper.dump("ahIdnr", ahIdnr);
      dumper.dump("count", count);
      dumper.dump("key1", key1);
   }
}
