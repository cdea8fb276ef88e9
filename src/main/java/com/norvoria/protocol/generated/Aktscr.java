/*
 * Sends a queue name followed by a script of variable length, which sits after the fixed part and
 * is found by a distance and a length. write leaves a distance placeholder, writes the 208 fixed
 * bytes, then patches the distance and appends the script. read takes the distance and length
 * first and, from version 2 on, uses them to fetch the script back.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Aktscr implements Message {
    public static final String NAME = "AKTSCR";

    private int scriptDist; // distance of script
    private int scriptLen; // length of script
    private String queue; // Queue name
    private String script;

    @Override
    public String getMessageName() { return "AKTSCR"; }

    @Override
    public int version() { return 2; }

    @Override
    public void write(MessageBuffer out) {
        int scriptDistOffset = out.position();
        out.putInt(scriptDist); // Distance to script, patched by putDistance below
        out.putInt(scriptLen); // Length of script
        out.putString(queue, 200);
        out.putDistance(scriptDistOffset);
        // scriptLen sets the width the script is written with, so it must be set to match the
        // script before write; size() grows by the same amount.
        out.putString(script, scriptLen);
    }

    public int getScriptDist() { return scriptDist; }
    public int getScriptLen() { return scriptLen; }
    public String getQueue() { return queue; }
    public String getScript() { return script; }

    public void setScriptDist(int scriptDist) { this.scriptDist = scriptDist; }
    public void setScriptLen(int scriptLen) { this.scriptLen = scriptLen; }
    public void setQueue(String queue) { this.queue = queue; }
    public void setScript(String script) { this.script = script; }

    @Override
    public void read(MessageBuffer in) { read(1, in); }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        scriptDist = in.getInt();
        scriptLen = in.getInt();
        // Below version 2 only the two ints are read; queue and script keep their earlier values,
        // null on a new object. read(in) passes version 1, so it stops here too.
        if (messageVersion < 2) return;
        queue = in.getString(200);
        script = in.getString(scriptDist, scriptLen);
    }

    @Override
    public boolean isPrimary() { return false; }

    @Override
    public String routine() { return "JPAKTJ_R"; }

    /**
     * 4 + 4 + 200 = 208 fixed bytes plus the script; for example, scriptLen 50 gives 258.
     */
    @Override
    public int size() { return scriptLen + 208; }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("scriptDist", scriptDist);
        dumper.dump("scriptLen", scriptLen);
        dumper.dump("queue", queue);
        dumper.dump("script", script);
    }
}
