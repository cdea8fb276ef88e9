/*
 * Wraps a single Ftxsndrcv under its own message name, so its wire layout is exactly that of the
 * nested record: write, read, size and dump all hand off to the held instance. The field starts as
 * a fresh empty Ftxsndrcv and setFtxsndrcv replaces it, so these calls use whatever instance was
 * set last.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

@SuppressWarnings({ "unused" })
public class Ftxsend implements Message {
    public static final String NAME = "FTXSEND";
    private Ftxsndrcv ftxsndrcv = new Ftxsndrcv();

    @Override
    public String getMessageName() {
        return "FTXSEND";
    }


    @Override
    public int version() {
        return 1;
    }


    @Override
    public void write(MessageBuffer buffer) {
        this.ftxsndrcv.write(buffer);
    }

    public Ftxsndrcv getFtxsndrcv() {
        return this.ftxsndrcv;
    }

    public void setFtxsndrcv(Ftxsndrcv ftxsndrcv) {
        this.ftxsndrcv = ftxsndrcv;
    }

    @Override
    public void read(MessageBuffer buffer) {
        this.read(1, buffer);
    }

    @Override
    public void read(int version, MessageBuffer buffer) {
        // Unlike the other records here, the version is passed on to the nested record rather than
        // ignored.
        this.ftxsndrcv.read(version, buffer);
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
        return
                this.ftxsndrcv.size() +
                        0;
    }

    @Override
    public void dump(MessageDumper out) {
        out.dump("ftxsndrcv", this.ftxsndrcv);

    }
}
