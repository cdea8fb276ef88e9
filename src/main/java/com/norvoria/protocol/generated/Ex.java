package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

/**
 * PP to IBL: Aktuelles Datum/Zeit
 * 
 */
public class Ex implements Message
{
   /**
    * The message's name
    */
   public static final String NAME = "EX";

   /**
    * Bereich f. Alphanummerische Temporaere Variable
    */
   private AktExString stringArea;

   /**
    * Bereich f. Temporaere Byte Variable
    */
   private AktExByte byteArea;

   /**
    * Bereich f. Temporaere LONG Variable
    */
   private AktExLong longArea;

   /**
    * Bereich f. Temporaere SHORT Variable
    */
   private AktExShort shortArea;

   /**
    * Bereich f. Temporaere DATE Variable
    */
   private AktExDate dateArea;

   /**
    * Version des Protokolls
    */
   private VersShort version;

   /**
    * Anzahl verfuegbarer Lizenzen
    */
   private AktExLic lizenz;

   /**
    * Every area is created up front so write, read, size and dump never meet a null member unless
    * a setter puts one in.
    */
   public Ex()
   {
      stringArea = new AktExString();
      byteArea = new AktExByte();
      longArea = new AktExLong();
      shortArea = new AktExShort();
      dateArea = new AktExDate();
      version = new VersShort();
      lizenz = new AktExLic();
   }

   /**
    * @return "EX"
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
      // The areas are written back to back in this fixed order with no padding between them;
      // read(int, MessageBuffer) must consume them in the same order.
      stringArea.write(out);
      byteArea.write(out);
      longArea.write(out);
      shortArea.write(out);
      dateArea.write(out);
      version.write(out);
      lizenz.write(out);
   }

   /**
    * Getter for Bereich f. Alphanummerische Temporaere Variable
    */
   public AktExString getStringArea()
   {
      return stringArea;
   }

   /**
    * Getter for Bereich f. Temporaere Byte Variable
    */
   public AktExByte getByteArea()
   {
      return byteArea;
   }

   /**
    * Getter for Bereich f. Temporaere LONG Variable
    */
   public AktExLong getLongArea()
   {
      return longArea;
   }

   /**
    * Getter for Bereich f. Temporaere SHORT Variable
    */
   public AktExShort getShortArea()
   {
      return shortArea;
   }

   /**
    * Getter for Bereich f. Temporaere DATE Variable
    */
   public AktExDate getDateArea()
   {
      return dateArea;
   }

   /**
    * Getter for Version des Protokolls
    */
   public VersShort getVersion()
   {
      return version;
   }

   /**
    * Getter for Anzahl verfuegbarer Lizenzen
    */
   public AktExLic getLizenz()
   {
      return lizenz;
   }

   /**
    * Setter for Bereich f. Alphanummerische Temporaere Variable
    */
   public void setStringArea(AktExString stringArea)
   {
      this.stringArea = stringArea;
   }

   /**
    * Setter for Bereich f. Temporaere Byte Variable
    */
   public void setByteArea(AktExByte byteArea)
   {
      this.byteArea = byteArea;
   }

   /**
    * Setter for Bereich f. Temporaere LONG Variable
    */
   public void setLongArea(AktExLong longArea)
   {
      this.longArea = longArea;
   }

   /**
    * Setter for Bereich f. Temporaere SHORT Variable
    */
   public void setShortArea(AktExShort shortArea)
   {
      this.shortArea = shortArea;
   }

   /**
    * Setter for Bereich f. Temporaere DATE Variable
    */
   public void setDateArea(AktExDate dateArea)
   {
      this.dateArea = dateArea;
   }

   /**
    * Setter for Version des Protokolls
    */
   public void setVersion(VersShort version)
   {
      this.version = version;
   }

   /**
    * Setter for Anzahl verfuegbarer Lizenzen
    */
   public void setLizenz(AktExLic lizenz)
   {
      this.lizenz = lizenz;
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
      // Each area reads its own bytes and passes messageVersion on, so version-dependent layouts
      // are decided inside the areas.
      stringArea.read(messageVersion, in);
      byteArea.read(messageVersion, in);
      longArea.read(messageVersion, in);
      shortArea.read(messageVersion, in);
      dateArea.read(messageVersion, in);
      version.read(messageVersion, in);
      lizenz.read(messageVersion, in);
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
    * @return sum of the length of the elements
    * @see com.norvoria.protocol.Message#size()
    */
   @Override
   public int size()
   {
      // The total is the sum of the area sizes, so it follows any change inside them; the trailing
      // 0 adds no bytes.
      return stringArea.size() + byteArea.size() + longArea.size() + shortArea.size() + dateArea.size()
            + version.size() + lizenz.size() + 0;
   }

   @Override
   public void dump(MessageDumper dumper)
   {

      dumper.dump("stringArea", stringArea);
      dumper.dump("byteArea", byteArea);
      dumper.dump("longArea", longArea);
      dumper.dump("shortArea", shortArea);
      dumper.dump("dateArea", dateArea);
      dumper.dump("version", version);
      dumper.dump("lizenz", lizenz);
   }
}
