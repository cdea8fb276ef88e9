/*
 * Holds a 256-wide input string and four ints under TESTSYN, version 1, and copies them to a
 * MessageBuffer and back. write and read use the same order with no skips, so the string is
 * followed directly by remoteWaitTime, throwException, inputNumber and needsDb. throwException and
 * needsDb are plain ints, and nothing here tests or limits their values.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Testsyn implements Message {
    public static final String NAME = "TESTSYN";



    private String input;

    private int remoteWaitTime;

    private int throwException;

    private int inputNumber;

    private int needsDb;

    public Testsyn() {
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
        // The string takes a width of 256 and four 4-byte ints follow it, so 256 + 16 = 272,
        // matching size().
        out.putString(input, 256);
        out.putInt(remoteWaitTime);
        out.putInt(throwException);
        out.putInt(inputNumber);
        out.putInt(needsDb);
    }


    public String getInput(){
        return input;
    }

    public int getRemoteWaitTime(){
        return remoteWaitTime;
    }

    public int getThrowException(){
        return throwException;
    }

    public int getInputNumber(){
        return inputNumber;
    }

    public int getNeedsDb(){
        return needsDb;
    }

    public void setInput( String input){
        this.input = input;
    }
    public void setRemoteWaitTime( int remoteWaitTime){
        this.remoteWaitTime = remoteWaitTime;
    }
    public void setThrowException( int throwException){
        this.throwException = throwException;
    }
    public void setInputNumber( int inputNumber){
        this.inputNumber = inputNumber;
    }
    public void setNeedsDb( int needsDb){
        this.needsDb = needsDb;
    }

    @Override
    public void read(MessageBuffer in) {
        // Passes version 1, which the two-argument read never looks at.
        read(1, in);
    }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        // Uses the same order as write. Reading in any other order would give each int the bytes
        // of another field.
        input = in.getString(256);
        remoteWaitTime = in.getInt();
        throwException = in.getInt();
        inputNumber = in.getInt();
        needsDb = in.getInt();
    }

    @Override
    public boolean isPrimary() {
        return false;
    }

    @Override
    public String routine() {
        // Gives the text "null", not a null reference.
        return "null";
    }

    @Override
    public int size() {
        return 272;
    }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("input", input);
        dumper.dump("remoteWaitTime", remoteWaitTime);
        dumper.dump("throwException", throwException);
        dumper.dump("inputNumber", inputNumber);
        dumper.dump("needsDb", needsDb);
    }
}
