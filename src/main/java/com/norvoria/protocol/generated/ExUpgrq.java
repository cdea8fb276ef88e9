package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class ExUpgrq implements Message
{
   /**
    * The message's name
    */
   public static final String NAME = "EX_UPGRQ";

   /**
    * Upgrade/Updade status LOADED, UPGRADE, UPDATEand ERROR
    */
   private String status;

   /**
    * current agent version
    */
   private String version;

   /**
    * message no for error reporting
    */
   private int msgnr;

   private String msgInsert;

   /**
    * agent name, will be populated by queue
    */
   private String agent;

   /**
    * @return "EX_UPGRQ"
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
      out.putString(status, 2);
      // After the 2-byte status and 255-byte version the offset is 257; the 7 empty bytes bring
      // msgnr to offset 264.
      out.putString(version, 255);
      out.skip(7);// unused
      out.putInt(msgnr);
      out.putString(msgInsert, 1024);
      // After msgInsert the offset is 1292; these 4 empty bytes place agent at 1296.
      out.skip(4);// q_long
      out.putString(agent, 32);
   }

   /**
    * Getter for Upgrade/Updade status LOADED, UPGRADE, UPDATEand ERROR
    */
   public String getStatus()
   {
      return status;
   }

   /**
    * Getter for current agent version
    */
   public String getVersion()
   {
      return version;
   }

   /**
    * Getter for message no for error reporting
    */
   public int getMsgnr()
   {
      return msgnr;
   }

   public String getMsgInsert()
   {
      return msgInsert;
   }

   /**
    * Getter for agent name, will be populated by queue
    */
   public String getAgent()
   {
      return agent;
   }

   /**
    * Setter for Upgrade/Updade status LOADED, UPGRADE, UPDATEand ERROR
    */
   public void setStatus(String status)
   {
      this.status = status;
   }

   /**
    * Setter for current agent version
    */
   public void setVersion(String version)
   {
      this.version = version;
   }

   /**
    * Setter for message no for error reporting
    */
   public void setMsgnr(int msgnr)
   {
      this.msgnr = msgnr;
   }

   public void setMsgInsert(String msgInsert)
   {
      this.msgInsert = msgInsert;
   }

   /**
    * Setter for agent name, will be populated by queue
    */
   public void setAgent(String agent)
   {
      this.agent = agent;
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
      // Fields are read in the same order and widths write() uses, including the two skipped gaps.
      status = in.getString(2);
      version = in.getString(255);
      in.skip(7);
      msgnr = in.getInt();
      msgInsert = in.getString(1024);
      in.skip(4);
      agent = in.getString(32);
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
    * @return 1328
    * @see com.norvoria.protocol.Message#size()
    */
   @Override
   public int size()
   {
      // 2 + 255 + 7 + 4 + 1024 + 4 + 32 = 1328 bytes, with no variable part.
      return 2 + 255 + 7 + 4 + 1024 + 4 + 32;
   }

   @Override
   public void dump(MessageDumper dumper)
   {

      dumper.dump("status", status);
      dumper.dump("version", version);
      dumper.dump("msgnr", msgnr);
      dumper.dump("msgInsert", msgInsert);
      dumper.dump("agent", agent);
   }
}
