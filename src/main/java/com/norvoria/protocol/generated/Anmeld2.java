/*
 * Carries a logon request: a nested Vers block, then fixed-width user, host and platform fields,
 * then two tokens of variable length placed after the 1304-byte fixed part. write always emits the
 * full version 3 layout. It reserves a distance slot for each token and patches it with
 * putDistance just before that token's bytes are appended. read follows the same order but stops
 * early for older message versions, and dump masks pass, token, kicks and both variable tokens.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class Anmeld2 implements Message {
    public static final String NAME = "ANMELD2";

    private Vers version = new Vers(); // Version of request
    private String typ; // Identify job client
    private String lang;
    private String name; // Username
    private String dept; // Department
    private String pass; // Password
    private String sw; // Software version
    private String host; // Hostname
    private int sessId; // Session number
    private String clientAdr; // Capability String
    private String plattformSw; // OS and version
    private String plattformHw; // e.g. CPUID
    private int global;
    private String codename; // Release codename
    private String token; // extended exit token
    private String agent; // User agent string
    private int tokenRunid; // Token Runid
    private int exitTokenDist; // Exit token distance
    private int exitTokenLen; // Exit token length
    private String kerbCpSession; // cp session for KERBEROS
    private int kerbTokenDist; // Kerberos token distance
    private int kerbTokenLen; // Kerberos token length
    private String kicks; // external password
    private String exitToken; // exit token
    private String kerbToken; // kerberos token

    @Override
    public String getMessageName() { return "ANMELD2"; }

    @Override
    public int version() { return 3; }

    @Override
    public void write(MessageBuffer out) {
        // The nested version block comes first, so every later offset is shifted by
        // version.size(), which size() adds in.
        version.write(out);
        out.putString(typ, 1);
        out.putString(lang, 1);
        out.putString(name, 200);
        out.putString(dept, 200);
        out.putString(pass, 64);
        out.putString(sw, 32);
        out.putString(host, 32);
        // Two padding bytes bring the fields so far to 532 bytes after the version block; read
        // skips the same 2.
        out.skip(2);
        out.putInt(sessId);
        out.putString(clientAdr, 32);
        out.putString(plattformSw, 32);
        out.putString(plattformHw, 32);
        out.putInt(global);
        out.putString(codename, 200);
        out.putString(token, 128);
        out.putString(agent, 32);
        out.putInt(tokenRunid);
        // The position is saved so putDistance can later overwrite this slot; the exitTokenDist
        // value written here is only a placeholder on the wire.
        int exitTokenDistOffset = out.position();
        out.putInt(exitTokenDist);
        out.putInt(exitTokenLen);
        out.putString(kerbCpSession, 32);
        // The same placeholder scheme is used for the Kerberos token distance.
        int kerbTokenDistOffset = out.position();
        out.putInt(kerbTokenDist);
        out.putInt(kerbTokenLen);
        out.putString(kicks, 256);
        // Each distance is patched right before its data, so it leads to where that data lands.
        // The exit token comes first, so the Kerberos distance is taken after exitTokenLen more
        // bytes have been written.
        out.putDistance(exitTokenDistOffset);
        // exitTokenLen and kerbTokenLen decide how many bytes each token takes, so both must be
        // set to match the token strings before write.
        out.putString(exitToken, exitTokenLen);
        out.putDistance(kerbTokenDistOffset);
        out.putString(kerbToken, kerbTokenLen);
    }

    public Vers getVersion() { return version; }
    public String getTyp() { return typ; }
    public String getLang() { return lang; }
    public String getName() { return name; }
    public String getDept() { return dept; }
    public String getPass() { return pass; }
    public String getSw() { return sw; }
    public String getHost() { return host; }
    public int getSessId() { return sessId; }
    public String getClientAdr() { return clientAdr; }
    public String getPlattformSw() { return plattformSw; }
    public String getPlattformHw() { return plattformHw; }
    public int getGlobal() { return global; }
    public String getCodename() { return codename; }
    public String getToken() { return token; }
    public String getAgent() { return agent; }
    public int getTokenRunid() { return tokenRunid; }
    public int getExitTokenDist() { return exitTokenDist; }
    public int getExitTokenLen() { return exitTokenLen; }
    public String getKerbCpSession() { return kerbCpSession; }
    public int getKerbTokenDist() { return kerbTokenDist; }
    public int getKerbTokenLen() { return kerbTokenLen; }
    public String getKicks() { return kicks; }
    public String getExitToken() { return exitToken; }
    public String getKerbToken() { return kerbToken; }

    public void setVersion(Vers version) { this.version = version; }
    public void setTyp(String typ) { this.typ = typ; }
    public void setLang(String lang) { this.lang = lang; }
    public void setName(String name) { this.name = name; }
    public void setDept(String dept) { this.dept = dept; }
    public void setPass(String pass) { this.pass = pass; }
    public void setSw(String sw) { this.sw = sw; }
    public void setHost(String host) { this.host = host; }
    public void setSessId(int sessId) { this.sessId = sessId; }
    public void setClientAdr(String clientAdr) { this.clientAdr = clientAdr; }
    public void setPlattformSw(String plattformSw) { this.plattformSw = plattformSw; }
    public void setPlattformHw(String plattformHw) { this.plattformHw = plattformHw; }
    public void setGlobal(int global) { this.global = global; }
    public void setCodename(String codename) { this.codename = codename; }
    public void setToken(String token) { this.token = token; }
    public void setAgent(String agent) { this.agent = agent; }
    public void setTokenRunid(int tokenRunid) { this.tokenRunid = tokenRunid; }
    public void setExitTokenDist(int exitTokenDist) { this.exitTokenDist = exitTokenDist; }
    public void setExitTokenLen(int exitTokenLen) { this.exitTokenLen = exitTokenLen; }
    public void setKerbCpSession(String kerbCpSession) { this.kerbCpSession = kerbCpSession; }
    public void setKerbTokenDist(int kerbTokenDist) { this.kerbTokenDist = kerbTokenDist; }
    public void setKerbTokenLen(int kerbTokenLen) { this.kerbTokenLen = kerbTokenLen; }
    public void setKicks(String kicks) { this.kicks = kicks; }
    public void setExitToken(String exitToken) { this.exitToken = exitToken; }
    public void setKerbToken(String kerbToken) { this.kerbToken = kerbToken; }

    @Override
    public void read(MessageBuffer in) { read(1, in); }

    @Override
    public void read(int messageVersion, MessageBuffer in) {
        version.read(messageVersion, in);
        typ = in.getString(1);
        lang = in.getString(1);
        name = in.getString(200);
        dept = in.getString(200);
        pass = in.getString(64);
        sw = in.getString(32);
        host = in.getString(32);
        in.skip(2);
        sessId = in.getInt();
        clientAdr = in.getString(32);
        plattformSw = in.getString(32);
        plattformHw = in.getString(32);
        global = in.getInt();
        codename = in.getString(200);
        // Version gates: below 2, reading ends after codename; below 3, it ends after tokenRunid.
        // For example, messageVersion 2 reads token, agent and tokenRunid but leaves the distance,
        // length, kicks and token fields as they were, 0 or null on a new object. read(in) passes
        // 1, so it reads only up to codename.
        if (messageVersion < 2) return;
        token = in.getString(128);
        agent = in.getString(32);
        tokenRunid = in.getInt();
        if (messageVersion < 3) return;
        exitTokenDist = in.getInt();
        exitTokenLen = in.getInt();
        kerbCpSession = in.getString(32);
        kerbTokenDist = in.getInt();
        kerbTokenLen = in.getInt();
        kicks = in.getString(256);
        // The tokens are fetched by distance and length, not from the current position, so where
        // they are found depends on the distances the sender wrote.
        exitToken = in.getString(exitTokenDist, exitTokenLen);
        kerbToken = in.getString(kerbTokenDist, kerbTokenLen);
    }

    @Override
    public boolean isPrimary() { return true; }

    @Override
    public String routine() { return "null"; }

    /**
     * 1304 is the sum of the fixed fields after the version block: 532 up to the padding, 4 + 96 +
     * 4 + 200 for sessId through codename, 128 + 32 + 4 for token through tokenRunid, and 8 + 32 +
     * 8 + 256 for the distance pairs, kerbCpSession and kicks. The two token lengths and the
     * version block are added on top.
     */
    @Override
    public int size() { return version.size() + exitTokenLen + kerbTokenLen + 1304; }

    @Override
    public void dump(MessageDumper dumper) {
        dumper.dump("version", version);
        dumper.dump("typ", typ);
        dumper.dump("lang", lang);
        dumper.dump("name", name);
        dumper.dump("dept", dept);
        // Credentials are masked so they do not end up in dumps
        dumper.dump("pass", pass == null ? null : "****");
        dumper.dump("sw", sw);
        dumper.dump("host", host);
        dumper.dump("sessId", sessId);
        dumper.dump("clientAdr", clientAdr);
        dumper.dump("plattformSw", plattformSw);
        dumper.dump("plattformHw", plattformHw);
        dumper.dump("global", global);
        dumper.dump("codename", codename);
        // token, kicks and both variable tokens get the same mask. A null still dumps as null, so
        // a dump shows whether a value was present without showing its content.
        dumper.dump("token", token == null ? null : "****");
        dumper.dump("agent", agent);
        dumper.dump("tokenRunid", tokenRunid);
        dumper.dump("exitTokenDist", exitTokenDist);
        dumper.dump("exitTokenLen", exitTokenLen);
        dumper.dump("kerbCpSession", kerbCpSession);
        dumper.dump("kerbTokenDist", kerbTokenDist);
        dumper.dump("kerbTokenLen", kerbTokenLen);
        dumper.dump("kicks", kicks == null ? null : "****");
        dumper.dump("exitToken", exitToken == null ? null : "****");
        dumper.dump("kerbToken", kerbToken == null ? null : "****");
    }
}
