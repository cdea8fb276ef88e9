package com.norvoria.protocol.generated;

import java.util.ArrayList;
import java.util.List;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class ExUpgrd implements Message
{
   /**
    * The message's name
    */
   public static final String NAME = "EX_UPGRD";

   /**
    * Ausfuehrungsheader Nummer
    */
   private int ahIdnr;

   /**
    * report der durchgeführten aktionen
    */
   private String cauReport;

   /**
    * Feld für den Nachrichtenaustausch
    */
   private int bintabDist;

   /**
    * Feld für den Nachrichtenaustausch
    */
   private int bintabEntries;

   private Bintab[] bintab;

   /**
    * Konstruktor.
    */
   public ExUpgrd()
   {
      bintab = new Bintab[0];
   }

   /**
    * @return "EX_UPGRD"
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
      // Four empty bytes follow ahIdnr, making the first block 8 bytes.
      out.skip(4);// unused
      out.putString(cauReport, 256);
      // The dist field's position is kept so putDistance can be pointed at it just before the
      // entries are written.
      int bintabDistOffset = out.position();
      out.putInt(bintabDist);
      out.putInt(bintabEntries);
      out.putDistance(bintabDistOffset);
      // Writes every element of the array, so bintabEntries should equal bintab.length for the
      // message to describe its own content.
      for (int i = 0; i < bintab.length; i++)
      {
         bintab[i].write(out);
      }
   }

   /**
    * Getter for Ausfuehrungsheader Nummer
    */
   public int getAhIdnr()
   {
      return ahIdnr;
   }

   /**
    * Getter for report der durchgeführten aktionen
    */
   public String getCauReport()
   {
      return cauReport;
   }

   /**
    * Getter for Feld für den Nachrichtenaustausch
    */
   public int getBintabDist()
   {
      return bintabDist;
   }

   /**
    * Getter for Feld für den Nachrichtenaustausch
    */
   public int getBintabEntries()
   {
      return bintabEntries;
   }

   public Bintab[] getBintab()
   {
      return bintab;
   }

   /**
    * Setter for Ausfuehrungsheader Nummer
    */
   public void setAhIdnr(int ahIdnr)
   {
      this.ahIdnr = ahIdnr;
   }

   /**
    * Setter for report der durchgeführten aktionen
    */
   public void setCauReport(String cauReport)
   {
      this.cauReport = cauReport;
   }

   /**
    * Setter for Feld für den Nachrichtenaustausch
    */
   public void setBintabDist(int bintabDist)
   {
      this.bintabDist = bintabDist;
   }

   /**
    * Setter for Feld für den Nachrichtenaustausch
    */
   public void setBintabEntries(int bintabEntries)
   {
      this.bintabEntries = bintabEntries;
   }

   public void setBintab(Bintab[] bintab)
   {
      this.bintab = bintab;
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
      in.skip(4);
      cauReport = in.getString(256);
      bintabDist = in.getInt();
      bintabEntries = in.getInt();
      // A negative count is rejected before any entry is allocated or read.
      if (bintabEntries < 0)
      {
         throw new IllegalArgumentException("Invalid bintab entry count: " + bintabEntries);
      }
      // The entries are read from offset bintabDist, counted from the start of the buffer, not
      // from the current position.
      in.setPositionRelativeToStart(bintabDist);
      List<Bintab> entries = new ArrayList<Bintab>();
      for (int i = 0; i < bintabEntries; i++)
      {
         Bintab entry = new Bintab();
         entry.read(messageVersion, in);
         entries.add(entry);
      }
      // An entry count of 0 gives an empty array rather than null.
      bintab = entries.toArray(new Bintab[entries.size()]);
      // Restores the buffer position after the jump to bintabDist.
      in.resetPosition();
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
      // 8 (ahIdnr and 4 empty bytes) + 256 (cauReport) + 4 (bintabDist) + 4 (bintabEntries) = 272
      // fixed bytes, plus the entries.
      return 8 + 256 + sizeOfBintab() + 4 + 4 + 0;
   }

   private int sizeOfBintab()
   {
      int size = 0;
      // Counts up to bintabEntries and indexes bintab, so the array must hold at least that many
      // elements.
      for (int i = 0; i < bintabEntries; i++)
      {
         size += bintab[i].size();
      }
      return size;
   }

   @Override
   public void dump(MessageDumper dumper)
   {

      dumper.dump("ahIdnr", ahIdnr);
      dumper.dump("cauReport", cauReport);
      dumper.dump("bintabDist", bintabDist);
      dumper.dump("bintabEntries", bintabEntries);
      dumper.dump("bintab", bintab);
   }
}
