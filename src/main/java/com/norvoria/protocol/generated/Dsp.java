/*
 * Holds a ds part plus 32 numbered int pairs, dspNDist and dspNLen, and moves them to and from a
 * MessageBuffer as the version 1 message named DSP. write puts ds first and then the 64 ints in
 * pair order (1Dist, 1Len, 2Dist, ... 32Len). read(int, MessageBuffer) takes them back in exactly
 * that order, so the field lists in write, read and dump must change together. read(MessageBuffer)
 * fixes the version at 1, and size() reports ds.size() plus a constant for the ints. Instances are
 * mutable and share no state with one another.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Dsp implements Message {
  /**
   * getMessageName() returns this constant, so changing it changes the name every instance
   * reports.
   */
  public static final String NAME = "DSP";

  /**
   * Starts as a new Ds so write, read, size and dump can run on a fresh instance without a null
   * check; if setDs stores null, write, read and size throw NullPointerException.
   */
  private Ds ds = new Ds();
  /**
   * First of 64 int fields in 32 numbered pairs, each dspNDist followed by dspNLen; all start at
   * 0, and 0 is what write emits for any pair never set or read.
   */
  private int dsp1Dist;
  private int dsp1Len;
  private int dsp2Dist;
  private int dsp2Len;
  private int dsp3Dist;
  private int dsp3Len;
  private int dsp4Dist;
  private int dsp4Len;
  private int dsp5Dist;
  private int dsp5Len;
  private int dsp6Dist;
  private int dsp6Len;
  private int dsp7Dist;
  private int dsp7Len;
  private int dsp8Dist;
  private int dsp8Len;
  private int dsp9Dist;
  private int dsp9Len;
  private int dsp10Dist;
  private int dsp10Len;
  private int dsp11Dist;
  private int dsp11Len;
  private int dsp12Dist;
  private int dsp12Len;
  private int dsp13Dist;
  private int dsp13Len;
  private int dsp14Dist;
  private int dsp14Len;
  private int dsp15Dist;
  private int dsp15Len;
  private int dsp16Dist;
  private int dsp16Len;
  private int dsp17Dist;
  private int dsp17Len;
  private int dsp18Dist;
  private int dsp18Len;
  private int dsp19Dist;
  private int dsp19Len;
  private int dsp20Dist;
  private int dsp20Len;
  private int dsp21Dist;
  private int dsp21Len;
  private int dsp22Dist;
  private int dsp22Len;
  private int dsp23Dist;
  private int dsp23Len;
  private int dsp24Dist;
  private int dsp24Len;
  private int dsp25Dist;
  private int dsp25Len;
  private int dsp26Dist;
  private int dsp26Len;
  private int dsp27Dist;
  private int dsp27Len;
  private int dsp28Dist;
  private int dsp28Len;
  private int dsp29Dist;
  private int dsp29Len;
  private int dsp30Dist;
  private int dsp30Len;
  private int dsp31Dist;
  private int dsp31Len;
  private int dsp32Dist;
  /**
   * Last field of the sequence; a 33rd pair would have to be added to write, read and dump alike,
   * and the 256 in size() would grow by 8.
   */
  private int dsp32Len;

  @Override
  public String getMessageName() {
    return NAME;
  }

  @Override
  public int version() {
    // read(MessageBuffer) passes this same number, so a message read without an explicit version
    // is handled as version 1.
    return 1;
  }

  @Override
  public void write(MessageBuffer out) {
      // ds goes out before any int, and read calls ds.read first, so these two positions must stay
      // matched or every later int lands in the wrong field.
      ds.write(out);
      // Pairs follow strictly by number with Dist before Len: 1Dist, 1Len, 2Dist, 2Len, and so on
      // up to 32Len, making 64 putInt calls in all.
      out.putInt(dsp1Dist);
    out.putInt(dsp1Len);
    out.putInt(dsp2Dist);
    out.putInt(dsp2Len);
    out.putInt(dsp3Dist);
    out.putInt(dsp3Len);
    out.putInt(dsp4Dist);
    out.putInt(dsp4Len);
    out.putInt(dsp5Dist);
    out.putInt(dsp5Len);
    out.putInt(dsp6Dist);
    out.putInt(dsp6Len);
    out.putInt(dsp7Dist);
    out.putInt(dsp7Len);
    out.putInt(dsp8Dist);
    out.putInt(dsp8Len);
    out.putInt(dsp9Dist);
    out.putInt(dsp9Len);
    out.putInt(dsp10Dist);
    out.putInt(dsp10Len);
    out.putInt(dsp11Dist);
    out.putInt(dsp11Len);
    out.putInt(dsp12Dist);
    out.putInt(dsp12Len);
    out.putInt(dsp13Dist);
    out.putInt(dsp13Len);
    out.putInt(dsp14Dist);
    out.putInt(dsp14Len);
    out.putInt(dsp15Dist);
    out.putInt(dsp15Len);
    out.putInt(dsp16Dist);
    out.putInt(dsp16Len);
    out.putInt(dsp17Dist);
    out.putInt(dsp17Len);
    out.putInt(dsp18Dist);
    out.putInt(dsp18Len);
    out.putInt(dsp19Dist);
    out.putInt(dsp19Len);
    out.putInt(dsp20Dist);
    out.putInt(dsp20Len);
    out.putInt(dsp21Dist);
    out.putInt(dsp21Len);
    out.putInt(dsp22Dist);
    out.putInt(dsp22Len);
    out.putInt(dsp23Dist);
    out.putInt(dsp23Len);
    out.putInt(dsp24Dist);
    out.putInt(dsp24Len);
    out.putInt(dsp25Dist);
    out.putInt(dsp25Len);
    out.putInt(dsp26Dist);
    out.putInt(dsp26Len);
    out.putInt(dsp27Dist);
    out.putInt(dsp27Len);
    out.putInt(dsp28Dist);
    out.putInt(dsp28Len);
    out.putInt(dsp29Dist);
    out.putInt(dsp29Len);
    out.putInt(dsp30Dist);
    out.putInt(dsp30Len);
    out.putInt(dsp31Dist);
    out.putInt(dsp31Len);
    out.putInt(dsp32Dist);
    // Nothing is written after this, so the int section always ends with dsp32Len.
    out.putInt(dsp32Len);
  }


  /**
   * Returns the held Ds object itself rather than a copy, so changes made through it show up in
   * the next write, size and dump.
   */
  public Ds getDs() {
    return ds;
  }

  /**
   * Each dspN accessor returns the field as last set or read, or 0 on a fresh instance, with no
   * conversion.
   */
  public int getDsp1Dist() {
    return dsp1Dist;
  }

  public int getDsp1Len() {
    return dsp1Len;
  }

  public int getDsp2Dist() {
    return dsp2Dist;
  }

  public int getDsp2Len() {
    return dsp2Len;
  }

  public int getDsp3Dist() {
    return dsp3Dist;
  }

  public int getDsp3Len() {
    return dsp3Len;
  }

  public int getDsp4Dist() {
    return dsp4Dist;
  }

  public int getDsp4Len() {
    return dsp4Len;
  }

  public int getDsp5Dist() {
    return dsp5Dist;
  }

  public int getDsp5Len() {
    return dsp5Len;
  }

  public int getDsp6Dist() {
    return dsp6Dist;
  }

  public int getDsp6Len() {
    return dsp6Len;
  }

  public int getDsp7Dist() {
    return dsp7Dist;
  }

  public int getDsp7Len() {
    return dsp7Len;
  }

  public int getDsp8Dist() {
    return dsp8Dist;
  }

  public int getDsp8Len() {
    return dsp8Len;
  }

  public int getDsp9Dist() {
    return dsp9Dist;
  }

  public int getDsp9Len() {
    return dsp9Len;
  }

  public int getDsp10Dist() {
    return dsp10Dist;
  }

  public int getDsp10Len() {
    return dsp10Len;
  }

  public int getDsp11Dist() {
    return dsp11Dist;
  }

  public int getDsp11Len() {
    return dsp11Len;
  }

  public int getDsp12Dist() {
    return dsp12Dist;
  }

  public int getDsp12Len() {
    return dsp12Len;
  }

  public int getDsp13Dist() {
    return dsp13Dist;
  }

  public int getDsp13Len() {
    return dsp13Len;
  }

  public int getDsp14Dist() {
    return dsp14Dist;
  }

  public int getDsp14Len() {
    return dsp14Len;
  }

  public int getDsp15Dist() {
    return dsp15Dist;
  }

  public int getDsp15Len() {
    return dsp15Len;
  }

  public int getDsp16Dist() {
    return dsp16Dist;
  }

  public int getDsp16Len() {
    return dsp16Len;
  }

  public int getDsp17Dist() {
    return dsp17Dist;
  }

  public int getDsp17Len() {
    return dsp17Len;
  }

  public int getDsp18Dist() {
    return dsp18Dist;
  }

  public int getDsp18Len() {
    return dsp18Len;
  }

  public int getDsp19Dist() {
    return dsp19Dist;
  }

  public int getDsp19Len() {
    return dsp19Len;
  }

  public int getDsp20Dist() {
    return dsp20Dist;
  }

  public int getDsp20Len() {
    return dsp20Len;
  }

  public int getDsp21Dist() {
    return dsp21Dist;
  }

  public int getDsp21Len() {
    return dsp21Len;
  }

  public int getDsp22Dist() {
    return dsp22Dist;
  }

  public int getDsp22Len() {
    return dsp22Len;
  }

  public int getDsp23Dist() {
    return dsp23Dist;
  }

  public int getDsp23Len() {
    return dsp23Len;
  }

  public int getDsp24Dist() {
    return dsp24Dist;
  }

  public int getDsp24Len() {
    return dsp24Len;
  }

  public int getDsp25Dist() {
    return dsp25Dist;
  }

  public int getDsp25Len() {
    return dsp25Len;
  }

  public int getDsp26Dist() {
    return dsp26Dist;
  }

  public int getDsp26Len() {
    return dsp26Len;
  }

  public int getDsp27Dist() {
    return dsp27Dist;
  }

  public int getDsp27Len() {
    return dsp27Len;
  }

  public int getDsp28Dist() {
    return dsp28Dist;
  }

  public int getDsp28Len() {
    return dsp28Len;
  }

  public int getDsp29Dist() {
    return dsp29Dist;
  }

  public int getDsp29Len() {
    return dsp29Len;
  }

  public int getDsp30Dist() {
    return dsp30Dist;
  }

  public int getDsp30Len() {
    return dsp30Len;
  }

  public int getDsp31Dist() {
    return dsp31Dist;
  }

  public int getDsp31Len() {
    return dsp31Len;
  }

  public int getDsp32Dist() {
    return dsp32Dist;
  }

  public int getDsp32Len() {
    return dsp32Len;
  }



  /**
   * Replaces the object that write, read, size and dump use; a later read fills the new one in
   * place rather than creating another.
   */
  public void setDs(Ds ds) {
    this.ds = ds;
  }

  /**
   * Each setter stores its value with no check; any int, zero and negatives included, is kept and
   * written as is.
   */
  public void setDsp1Dist(int dsp1Dist) {
    this.dsp1Dist = dsp1Dist;
  }

  public void setDsp1Len(int dsp1Len) {
    this.dsp1Len = dsp1Len;
  }

  public void setDsp2Dist(int dsp2Dist) {
    this.dsp2Dist = dsp2Dist;
  }

  public void setDsp2Len(int dsp2Len) {
    this.dsp2Len = dsp2Len;
  }

  public void setDsp3Dist(int dsp3Dist) {
    this.dsp3Dist = dsp3Dist;
  }

  public void setDsp3Len(int dsp3Len) {
    this.dsp3Len = dsp3Len;
  }

  public void setDsp4Dist(int dsp4Dist) {
    this.dsp4Dist = dsp4Dist;
  }

  public void setDsp4Len(int dsp4Len) {
    this.dsp4Len = dsp4Len;
  }

  public void setDsp5Dist(int dsp5Dist) {
    this.dsp5Dist = dsp5Dist;
  }

  public void setDsp5Len(int dsp5Len) {
    this.dsp5Len = dsp5Len;
  }

  public void setDsp6Dist(int dsp6Dist) {
    this.dsp6Dist = dsp6Dist;
  }

  public void setDsp6Len(int dsp6Len) {
    this.dsp6Len = dsp6Len;
  }

  public void setDsp7Dist(int dsp7Dist) {
    this.dsp7Dist = dsp7Dist;
  }

  public void setDsp7Len(int dsp7Len) {
    this.dsp7Len = dsp7Len;
  }

  public void setDsp8Dist(int dsp8Dist) {
    this.dsp8Dist = dsp8Dist;
  }

  public void setDsp8Len(int dsp8Len) {
    this.dsp8Len = dsp8Len;
  }

  public void setDsp9Dist(int dsp9Dist) {
    this.dsp9Dist = dsp9Dist;
  }

  public void setDsp9Len(int dsp9Len) {
    this.dsp9Len = dsp9Len;
  }

  public void setDsp10Dist(int dsp10Dist) {
    this.dsp10Dist = dsp10Dist;
  }

  public void setDsp10Len(int dsp10Len) {
    this.dsp10Len = dsp10Len;
  }

  public void setDsp11Dist(int dsp11Dist) {
    this.dsp11Dist = dsp11Dist;
  }

  public void setDsp11Len(int dsp11Len) {
    this.dsp11Len = dsp11Len;
  }

  public void setDsp12Dist(int dsp12Dist) {
    this.dsp12Dist = dsp12Dist;
  }

  public void setDsp12Len(int dsp12Len) {
    this.dsp12Len = dsp12Len;
  }

  public void setDsp13Dist(int dsp13Dist) {
    this.dsp13Dist = dsp13Dist;
  }

  public void setDsp13Len(int dsp13Len) {
    this.dsp13Len = dsp13Len;
  }

  public void setDsp14Dist(int dsp14Dist) {
    this.dsp14Dist = dsp14Dist;
  }

  public void setDsp14Len(int dsp14Len) {
    this.dsp14Len = dsp14Len;
  }

  public void setDsp15Dist(int dsp15Dist) {
    this.dsp15Dist = dsp15Dist;
  }

  public void setDsp15Len(int dsp15Len) {
    this.dsp15Len = dsp15Len;
  }

  public void setDsp16Dist(int dsp16Dist) {
    this.dsp16Dist = dsp16Dist;
  }

  public void setDsp16Len(int dsp16Len) {
    this.dsp16Len = dsp16Len;
  }

  public void setDsp17Dist(int dsp17Dist) {
    this.dsp17Dist = dsp17Dist;
  }

  public void setDsp17Len(int dsp17Len) {
    this.dsp17Len = dsp17Len;
  }

  public void setDsp18Dist(int dsp18Dist) {
    this.dsp18Dist = dsp18Dist;
  }

  public void setDsp18Len(int dsp18Len) {
    this.dsp18Len = dsp18Len;
  }

  public void setDsp19Dist(int dsp19Dist) {
    this.dsp19Dist = dsp19Dist;
  }

  public void setDsp19Len(int dsp19Len) {
    this.dsp19Len = dsp19Len;
  }

  public void setDsp20Dist(int dsp20Dist) {
    this.dsp20Dist = dsp20Dist;
  }

  public void setDsp20Len(int dsp20Len) {
    this.dsp20Len = dsp20Len;
  }

  public void setDsp21Dist(int dsp21Dist) {
    this.dsp21Dist = dsp21Dist;
  }

  public void setDsp21Len(int dsp21Len) {
    this.dsp21Len = dsp21Len;
  }

  public void setDsp22Dist(int dsp22Dist) {
    this.dsp22Dist = dsp22Dist;
  }

  public void setDsp22Len(int dsp22Len) {
    this.dsp22Len = dsp22Len;
  }

  public void setDsp23Dist(int dsp23Dist) {
    this.dsp23Dist = dsp23Dist;
  }

  public void setDsp23Len(int dsp23Len) {
    this.dsp23Len = dsp23Len;
  }

  public void setDsp24Dist(int dsp24Dist) {
    this.dsp24Dist = dsp24Dist;
  }

  public void setDsp24Len(int dsp24Len) {
    this.dsp24Len = dsp24Len;
  }

  public void setDsp25Dist(int dsp25Dist) {
    this.dsp25Dist = dsp25Dist;
  }

  public void setDsp25Len(int dsp25Len) {
    this.dsp25Len = dsp25Len;
  }

  public void setDsp26Dist(int dsp26Dist) {
    this.dsp26Dist = dsp26Dist;
  }

  public void setDsp26Len(int dsp26Len) {
    this.dsp26Len = dsp26Len;
  }

  public void setDsp27Dist(int dsp27Dist) {
    this.dsp27Dist = dsp27Dist;
  }

  public void setDsp27Len(int dsp27Len) {
    this.dsp27Len = dsp27Len;
  }

  public void setDsp28Dist(int dsp28Dist) {
    this.dsp28Dist = dsp28Dist;
  }

  public void setDsp28Len(int dsp28Len) {
    this.dsp28Len = dsp28Len;
  }

  public void setDsp29Dist(int dsp29Dist) {
    this.dsp29Dist = dsp29Dist;
  }

  public void setDsp29Len(int dsp29Len) {
    this.dsp29Len = dsp29Len;
  }

  public void setDsp30Dist(int dsp30Dist) {
    this.dsp30Dist = dsp30Dist;
  }

  public void setDsp30Len(int dsp30Len) {
    this.dsp30Len = dsp30Len;
  }

  public void setDsp31Dist(int dsp31Dist) {
    this.dsp31Dist = dsp31Dist;
  }

  public void setDsp31Len(int dsp31Len) {
    this.dsp31Len = dsp31Len;
  }

  public void setDsp32Dist(int dsp32Dist) {
    this.dsp32Dist = dsp32Dist;
  }

  public void setDsp32Len(int dsp32Len) {
    this.dsp32Len = dsp32Len;
  }





  @Override
  public void read(MessageBuffer in) {
    // Delegates with 1, the value version() reports, so both read paths share one field order.
    read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    // messageVersion is handed on to ds; the ints that follow are taken in one fixed order after
    // it for any version.
    ds.read(messageVersion, in);
    // Each getInt takes the next int, so these assignments must mirror write, pair 1 Dist then Len
    // up to pair 32. Every int field is overwritten, so no value from an earlier set or read
    // survives.
    this.dsp1Dist = in.getInt();
    this.dsp1Len = in.getInt();
    this.dsp2Dist = in.getInt();
    this.dsp2Len = in.getInt();
    this.dsp3Dist = in.getInt();
    this.dsp3Len = in.getInt();
    this.dsp4Dist = in.getInt();
    this.dsp4Len = in.getInt();
    this.dsp5Dist = in.getInt();
    this.dsp5Len = in.getInt();
    this.dsp6Dist = in.getInt();
    this.dsp6Len = in.getInt();
    this.dsp7Dist = in.getInt();
    this.dsp7Len = in.getInt();
    this.dsp8Dist = in.getInt();
    this.dsp8Len = in.getInt();
    this.dsp9Dist = in.getInt();
    this.dsp9Len = in.getInt();
    this.dsp10Dist = in.getInt();
    this.dsp10Len = in.getInt();
    this.dsp11Dist = in.getInt();
    this.dsp11Len = in.getInt();
    this.dsp12Dist = in.getInt();
    this.dsp12Len = in.getInt();
    this.dsp13Dist = in.getInt();
    this.dsp13Len = in.getInt();
    this.dsp14Dist = in.getInt();
    this.dsp14Len = in.getInt();
    this.dsp15Dist = in.getInt();
    this.dsp15Len = in.getInt();
    this.dsp16Dist = in.getInt();
    this.dsp16Len = in.getInt();
    this.dsp17Dist = in.getInt();
    this.dsp17Len = in.getInt();
    this.dsp18Dist = in.getInt();
    this.dsp18Len = in.getInt();
    this.dsp19Dist = in.getInt();
    this.dsp19Len = in.getInt();
    this.dsp20Dist = in.getInt();
    this.dsp20Len = in.getInt();
    this.dsp21Dist = in.getInt();
    this.dsp21Len = in.getInt();
    this.dsp22Dist = in.getInt();
    this.dsp22Len = in.getInt();
    this.dsp23Dist = in.getInt();
    this.dsp23Len = in.getInt();
    this.dsp24Dist = in.getInt();
    this.dsp24Len = in.getInt();
    this.dsp25Dist = in.getInt();
    this.dsp25Len = in.getInt();
    this.dsp26Dist = in.getInt();
    this.dsp26Len = in.getInt();
    this.dsp27Dist = in.getInt();
    this.dsp27Len = in.getInt();
    this.dsp28Dist = in.getInt();
    this.dsp28Len = in.getInt();
    this.dsp29Dist = in.getInt();
    this.dsp29Len = in.getInt();
    this.dsp30Dist = in.getInt();
    this.dsp30Len = in.getInt();
    this.dsp31Dist = in.getInt();
    this.dsp31Len = in.getInt();
    this.dsp32Dist = in.getInt();
    // Final assignment; read takes the 64 ints after ds and nothing more.
    this.dsp32Len = in.getInt();
  }

  @Override
  public boolean isPrimary() {
    // Always false; no field or argument changes it.
    return false;
  }

  @Override
  public String routine() {
    // Returns the four-letter text "null", which is a non-null String, so a caller testing for a
    // null reference will not treat it as absent.
    return "null";
  }

  @Override
  public int size() {
    // Adds 256 to the ds share, which is the 64 int fields at four each; for example, if ds.size()
    // returned 20 the result would be 276. Changing the number of int fields means changing this
    // constant too.
    return ds.size() + 256;
  }

  @Override
  public void dump(MessageDumper dumper) {
      // Labels each value with its field name and follows write order, ds first, so the dump lists
      // values in the same sequence as the data.
      dumper.dump("ds", ds);
      // Pair entries run from dsp1Dist to dsp32Len, one dump call per int.
      dumper.dump("dsp1Dist", dsp1Dist);
    dumper.dump("dsp1Len", dsp1Len);
    dumper.dump("dsp2Dist", dsp2Dist);
    dumper.dump("dsp2Len", dsp2Len);
    dumper.dump("dsp3Dist", dsp3Dist);
    dumper.dump("dsp3Len", dsp3Len);
    dumper.dump("dsp4Dist", dsp4Dist);
    dumper.dump("dsp4Len", dsp4Len);
    dumper.dump("dsp5Dist", dsp5Dist);
    dumper.dump("dsp5Len", dsp5Len);
    dumper.dump("dsp6Dist", dsp6Dist);
    dumper.dump("dsp6Len", dsp6Len);
    dumper.dump("dsp7Dist", dsp7Dist);
    dumper.dump("dsp7Len", dsp7Len);
    dumper.dump("dsp8Dist", dsp8Dist);
    dumper.dump("dsp8Len", dsp8Len);
    dumper.dump("dsp9Dist", dsp9Dist);
    dumper.dump("dsp9Len", dsp9Len);
    dumper.dump("dsp10Dist", dsp10Dist);
    dumper.dump("dsp10Len", dsp10Len);
    dumper.dump("dsp11Dist", dsp11Dist);
    dumper.dump("dsp11Len", dsp11Len);
    dumper.dump("dsp12Dist", dsp12Dist);
    dumper.dump("dsp12Len", dsp12Len);
    dumper.dump("dsp13Dist", dsp13Dist);
    dumper.dump("dsp13Len", dsp13Len);
    dumper.dump("dsp14Dist", dsp14Dist);
    dumper.dump("dsp14Len", dsp14Len);
    dumper.dump("dsp15Dist", dsp15Dist);
    dumper.dump("dsp15Len", dsp15Len);
    dumper.dump("dsp16Dist", dsp16Dist);
    dumper.dump("dsp16Len", dsp16Len);
    dumper.dump("dsp17Dist", dsp17Dist);
    dumper.dump("dsp17Len", dsp17Len);
    dumper.dump("dsp18Dist", dsp18Dist);
    dumper.dump("dsp18Len", dsp18Len);
    dumper.dump("dsp19Dist", dsp19Dist);
    dumper.dump("dsp19Len", dsp19Len);
    dumper.dump("dsp20Dist", dsp20Dist);
    dumper.dump("dsp20Len", dsp20Len);
    dumper.dump("dsp21Dist", dsp21Dist);
    dumper.dump("dsp21Len", dsp21Len);
    dumper.dump("dsp22Dist", dsp22Dist);
    dumper.dump("dsp22Len", dsp22Len);
    dumper.dump("dsp23Dist", dsp23Dist);
    dumper.dump("dsp23Len", dsp23Len);
    dumper.dump("dsp24Dist", dsp24Dist);
    dumper.dump("dsp24Len", dsp24Len);
    dumper.dump("dsp25Dist", dsp25Dist);
    dumper.dump("dsp25Len", dsp25Len);
    dumper.dump("dsp26Dist", dsp26Dist);
    dumper.dump("dsp26Len", dsp26Len);
    dumper.dump("dsp27Dist", dsp27Dist);
    dumper.dump("dsp27Len", dsp27Len);
    dumper.dump("dsp28Dist", dsp28Dist);
    dumper.dump("dsp28Len", dsp28Len);
    dumper.dump("dsp29Dist", dsp29Dist);
    dumper.dump("dsp29Len", dsp29Len);
    dumper.dump("dsp30Dist", dsp30Dist);
    dumper.dump("dsp30Len", dsp30Len);
    dumper.dump("dsp31Dist", dsp31Dist);
    dumper.dump("dsp31Len", dsp31Len);
    dumper.dump("dsp32Dist", dsp32Dist);
    dumper.dump("dsp32Len", dsp32Len);
  }
}
