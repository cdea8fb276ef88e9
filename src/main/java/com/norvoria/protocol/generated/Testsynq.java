/*
 * Holds a 256-wide result string and an int under TESTSYNQ, version 1, and copies them to and from
 * a MessageBuffer in matching order.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Testsynq implements Message {
    public static final String NAME = "TESTSYNQ";



    private String result;

    private int outputNumber;

    public Testsynq() {
    }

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
        out.putString(result, 256);
        out.putInt(outputNumber);
        // Four padding bytes follow outputNumber, so 256 + 4 + 4 = 264, the value size() returns.
        // read skips the same four, so both sides pass over 264.
        out.skip(4);
    }


    public String getResult(){
        return result;
    }

    public int getOutputNumber(){
        return outputNumber;
    }

    public void setResult( String result){
        this.result = result;
    }
    public void setOutputNumber( int outputNumber){
        this.outputNumber = outputNumber;
    }

    @Override
    public void read(MessageBuffer in) {
        // Passes version 1, the only layout read has.
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        result = in.getString(256);
        outputNumber = in.getInt();
        in.skip(4);
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        return "null";
    }

    @Override
    public int size() {
        return 264;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("result", result);
        // The skipped bytes hold no value and are not dumped.
        dumper.dump("outputNumber", outputNumber);
    }
}
