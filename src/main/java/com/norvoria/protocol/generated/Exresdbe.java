/*
 * Models a fixed-length result record: an int identifier followed by ten text fields of 255
 * characters each, then six bytes of padding. It has no nested arrays or distance fields, so write
 * and read are straight sequential passes that must list the fields in the same order. Each result
 * text is kept as its own field with its own getter and setter, and dump reports all eleven
 * values. The reported size is constant and does not depend on the string contents.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Exresdbe implements Message {

    public static final String NAME = "EXRESDBE";

    /**
     * Integer identifier; it is the first value written and read, ahead of the ten texts.
     */
    private int ahIdnr;
    /**
     * Each resultN value is written into a 255-character slot by putString, so the buffer decides
     * how shorter or longer texts are fitted to it.
     */
    private String result1;
    private String result2;
    private String result3;
    private String result4;
    private String result5;
    private String result6;
    private String result7;
    private String result8;
    private String result9;
    private String result10;

    @Override
    public String getMessageName() {
        return NAME;
    }

    @Override
    public int version() {
        return 1;
    }

    @Override
    public void write(MessageBuffer out) {
        out.putInt(ahIdnr);
        out.putString(result1, 255);
        out.putString(result2, 255);
        out.putString(result3, 255);
        out.putString(result4, 255);
        out.putString(result5, 255);
        out.putString(result6, 255);
        out.putString(result7, 255);
        out.putString(result8, 255);
        out.putString(result9, 255);
        out.putString(result10, 255);
        // Trailing padding that brings the record to 2560 bytes; read skips the same six so a
        // following message starts at the right offset.
        out.skip(6);
    }

    public int getAhIdnr() {
        return ahIdnr;
    }

    public String getResult1() {
        return result1;
    }

    public String getResult2() {
        return result2;
    }

    public String getResult3() {
        return result3;
    }

    public String getResult4() {
        return result4;
    }

    public String getResult5() {
        return result5;
    }

    public String getResult6() {
        return result6;
    }

    public String getResult7() {
        return result7;
    }

    public String getResult8() {
        return result8;
    }

    public String getResult9() {
        return result9;
    }

    public String getResult10() {
        return result10;
    }

    public void setAhIdnr(int ahIdnr) {
        this.ahIdnr = ahIdnr;
    }

    public void setResult1(String result1) {
        this.result1 = result1;
    }

    public void setResult2(String result2) {
        this.result2 = result2;
    }

    public void setResult3(String result3) {
        this.result3 = result3;
    }

    public void setResult4(String result4) {
        this.result4 = result4;
    }

    public void setResult5(String result5) {
        this.result5 = result5;
    }

    public void setResult6(String result6) {
        this.result6 = result6;
    }

    public void setResult7(String result7) {
        this.result7 = result7;
    }

    public void setResult8(String result8) {
        this.result8 = result8;
    }

    public void setResult9(String result9) {
        this.result9 = result9;
    }

    public void setResult10(String result10) {
        this.result10 = result10;
    }

    @Override
    public void read(MessageBuffer in) {
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        ahIdnr = in.getInt();
        result1 = in.getString(255);
        result2 = in.getString(255);
        result3 = in.getString(255);
        result4 = in.getString(255);
        result5 = in.getString(255);
        result6 = in.getString(255);
        result7 = in.getString(255);
        result8 = in.getString(255);
        result9 = in.getString(255);
        result10 = in.getString(255);
        // Consumes the padding, so the buffer ends just past this record.
        in.skip(6);
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        // The four-letter text "null", not a null reference.
        return "null";
    }

    @Override
    public int size() {
        // Fixed total: 4 for ahIdnr, plus 10 × 255 = 2550 for the texts, plus 6 padding bytes
        // gives 2560.
        return 2560;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("ahIdnr", ahIdnr);
        dumper.dump("result1", result1);
        dumper.dump("result2", result2);
        dumper.dump("result3", result3);
        dumper.dump("result4", result4);
        dumper.dump("result5", result5);
        dumper.dump("result6", result6);
        dumper.dump("result7", result7);
        dumper.dump("result8", result8);
        dumper.dump("result9", result9);
        dumper.dump("result10", result10);
    }

}
