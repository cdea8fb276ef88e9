package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class ExUpd implements Message
{
   /**
    * The message's name
    */
   public static final String NAME = "EX_UPD";

   /**
    * Header trrrVERSION ==> Entspricht trrrVERSION der pp2cpc.h
    */
   private Vers wpVersion = new Vers();

   /**
    * Satzindex bezogen auf den Regeldatensatz
    */
   private int index;

   /**
    * Header trrrTIMESTAMP <!-- Timestamp des Puffers -->
    */
   private Timestamp ts = new Timestamp();

   /**
    * Grund für den Nachrichtenaustausch ( V - Variable,A - Ausfuehrung )
    */
   private String reason;

   /**
    * enthält die Reportdaten
    */
   private Ex data = new Ex();

   /**
    * Header trrrCALLBACK
    */
   private Callback cpCallback = new Callback();

   /**
    * Grund für den Nachrichtenaustausch ( V - Variable,A - Ausfuehrung )
    */
   private String starttype;

   /**
    * Feld für den Nachrichtenaustausch
    */
   private int exstrtq2Dist;

   /**
    * Feld für den Nachrichtenaustausch
    */
   private int exstrtq2Len;

   /**
    * connectionId
    */
   private String connId;

   private String exstrtq2Msg;

   /**
    * @return "EX_UPD"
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
      return 2;
   }

   /**
    * @see com.norvoria.protocol.Message#write(com.norvoria.protocol.MessageBuffer)
    */
   @Override
   public void write(MessageBuffer out)
   {
      wpVersion.write(out);
      out.putInt(index);
      ts.write(out);
      out.putString(reason, 1);
      // The 1-character reason is followed by 3 empty bytes, so the next field starts 4 bytes
      // further on.
      out.skip(3);// P
      data.write(out);
      cpCallback.write(out);
      out.putString(starttype, 1);
      out.skip(3);// P
      // The position of the dist field is kept so putDistance can be pointed at it once the fixed
      // fields are written.
      int exstrtq2DistOffset = out.position();
      out.putInt(exstrtq2Dist);
      out.putInt(exstrtq2Len);
      out.putString(connId, 32);
      // Runs only after connId, so the position at this point is where exstrtq2Msg starts.
      out.putDistance(exstrtq2DistOffset);
      // The text uses exactly exstrtq2Len bytes, so exstrtq2Len must be set to match exstrtq2Msg
      // before writing.
      out.putString(exstrtq2Msg, exstrtq2Len);
   }

   /**
    * Getter for Header trrrVERSION ==> Entspricht trrrVERSION der pp2cpc.h
    */
   public Vers getWpVersion()
   {
      return wpVersion;
   }

   /**
    * Getter for Satzindex bezogen auf den Regeldatensatz
    */
   public int getIndex()
   {
      return index;
   }

   /**
    * Getter for Header trrrTIMESTAMP <!-- Timestamp des Puffers -->
    */
   public Timestamp getTs()
   {
      return ts;
   }

   /**
    * Getter for Grund für den Nachrichtenaustausch ( V - Variable,A -
    * Ausfuehrung )
    */
   public String getReason()
   {
      return reason;
   }

   /**
    * Getter for enthält die Reportdaten
    */
   public Ex getData()
   {
      return data;
   }

   /**
    * Getter for Header trrrCALLBACK
    */
   public Callback getCpCallback()
   {
      return cpCallback;
   }

   /**
    * Getter for Grund für den Nachrichtenaustausch ( V - Variable,A -
    * Ausfuehrung )
    */
   public String getStarttype()
   {
      return starttype;
   }

   /**
    * Getter for Feld für den Nachrichtenaustausch
    */
   public int getExstrtq2Dist()
   {
      return exstrtq2Dist;
   }

   /**
    * Getter for Feld für den Nachrichtenaustausch
    */
   public int getExstrtq2Len()
   {
      return exstrtq2Len;
   }

   /**
    * Getter for connectionId
    */
   public String getConnId()
   {
      return connId;
   }

   public String getExstrtq2Msg()
   {
      return exstrtq2Msg;
   }

   /**
    * Setter for Header trrrVERSION ==> Entspricht trrrVERSION der pp2cpc.h
    */
   public void setWpVersion(Vers wpVersion)
   {
      this.wpVersion = wpVersion;
   }

   /**
    * Setter for Satzindex bezogen auf den Regeldatensatz
    */
   public void setIndex(int index)
   {
      this.index = index;
   }

   /**
    * Setter for Header trrrTIMESTAMP <!-- Timestamp des Puffers -->
    */
   public void setTs(Timestamp ts)
   {
      this.ts = ts;
   }

   /**
    * Setter for Grund für den Nachrichtenaustausch ( V - Variable,A -
    * Ausfuehrung )
    */
   public void setReason(String reason)
   {
      this.reason = reason;
   }

   /**
    * Setter for enthält die Reportdaten
    */
   public void setData(Ex data)
   {
      this.data = data;
   }

   /**
    * Setter for Header trrrCALLBACK
    */
   public void setCpCallback(Callback cpCallback)
   {
      this.cpCallback = cpCallback;
   }

   /**
    * Setter for Grund für den Nachrichtenaustausch ( V - Variable,A -
    * Ausfuehrung )
    */
   public void setStarttype(String starttype)
   {
      this.starttype = starttype;
   }

   /**
    * Setter for Feld für den Nachrichtenaustausch
    */
   public void setExstrtq2Dist(int exstrtq2Dist)
   {
      this.exstrtq2Dist = exstrtq2Dist;
   }

   /**
    * Setter for Feld für den Nachrichtenaustausch
    */
   public void setExstrtq2Len(int exstrtq2Len)
   {
      this.exstrtq2Len = exstrtq2Len;
   }

   /**
    * Setter for connectionId
    */
   public void setConnId(String connId)
   {
      this.connId = connId;
   }

   public void setExstrtq2Msg(String exstrtq2Msg)
   {
      this.exstrtq2Msg = exstrtq2Msg;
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
      wpVersion.read(messageVersion, in);
      index = in.getInt();
      ts.read(messageVersion, in);
      reason = in.getString(1);
      in.skip(3);

      data.read(messageVersion, in);
      // A version 1 message ends after the report data; the callback, starttype, connId and text
      // then keep their prior values.
      if (messageVersion < 2)
      {
         return;
      }
      cpCallback.read(messageVersion, in);
      starttype = in.getString(1);
      in.skip(3);

      exstrtq2Dist = in.getInt();
      exstrtq2Len = in.getInt();
      connId = in.getString(32);
      // The text is taken from offset exstrtq2Dist with length exstrtq2Len, not from the current
      // position.
      exstrtq2Msg = in.getString(exstrtq2Dist, exstrtq2Len);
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
      // The fixed 4 + 4 + 4 + 4 + 4 + 32 = 52 bytes are index, reason with padding, starttype with
      // padding, dist, len and connId; the nested parts and the variable text are added on top.
      return wpVersion.size() + ts.size() + data.size() + cpCallback.size() + exstrtq2Len + 4 + 4 + 4 + 4 + 4 + 32 + 0;
   }

   @Override
   public void dump(MessageDumper dumper)
   {

      dumper.dump("wpVersion", wpVersion);
      dumper.dump("index", index);
      dumper.dump("ts", ts);
      dumper.dump("reason", reason);
      dumper.dump("data", data);
      dumper.dump("cpCallback", cpCallback);
      dumper.dump("starttype", starttype);
      dumper.dump("exstrtq2Dist", exstrtq2Dist);
      dumper.dump("exstrtq2Len", exstrtq2Len);
      dumper.dump("connId", connId);
      dumper.dump("exstrtq2Msg", exstrtq2Msg);
   }
}
