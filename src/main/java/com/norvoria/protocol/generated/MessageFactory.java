/*
 * Maps a message name to a new instance of its message class. The name is lowercased once and then
 * matched against one case per message. Each case builds its object and breaks, and a name with no
 * matching case throws ClassNotFoundException. The factory keeps no state, so every call returns a
 * fresh object and calls may come in any order. Adding a message means adding its class and one
 * lowercase case here.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;

/**
 * Holds only the static lookup and no fields, so it is never instantiated in the shown code.
 */
public class MessageFactory {

  /**
   * A new object is created on each call, so callers can change it without affecting other
   * callers. The checked ClassNotFoundException forces each caller to handle an unknown name.
   */
  public static Message getMessageObject(String msgName) throws ClassNotFoundException {
    // No initializer is needed: every case assigns before break and default throws, so the
    // compiler can prove msgObject is set at the return.
    Message msgObject;
    // Lowercasing makes the lookup case-insensitive; "MELDE", "Melde" and "melde" all reach new
    // Melde(). A null msgName throws NullPointerException here, before any case is tried.
    switch (msgName.toLowerCase()) {
      // Every label must be written in lowercase; a label containing an uppercase letter could
      // never equal the lowercased input and would be unreachable.
      case "aktscr":
        msgObject = new Aktscr();
        // Each break matters: without it control falls into the next case, which replaces the
        // object with an instance of the following class.
        break;
      case "callback":
        msgObject = new Callback();
        break;
      case "chglog":
        msgObject = new Chglog();
        break;
      // String cases match whole strings only, so "chglogqu" and "chglog" never collide even
      // though one is a prefix of the other.
      case "chglogqu":
        msgObject = new Chglogqu();
        break;
      case "disconn":
        msgObject = new Disconn();
        break;
      // Labels with underscores map to class names in camel case with the underscores dropped, for
      // example "ev_delet" to EvDelet and "quitt2_rest_f" to Quitt2RestF.
      case "ev_delet":
        msgObject = new EvDelet();
        break;
      case "ev_rcrea":
        msgObject = new EvRcrea();
        break;
      case "ev_revnt":
        msgObject = new EvRevnt();
        break;
      case "ev_rstop":
        msgObject = new EvRstop();
        break;
      case "ev_rgo":
        msgObject = new EvRgo();
        break;
      case "eventqu":
        msgObject = new Eventqu();
        break;
      case "exaktj":
        msgObject = new Exaktj();
        break;
      case "exaktjqu":
        msgObject = new Exaktjqu();
        break;
      case "exinfo":
        msgObject = new Exinfo();
        break;
      case "exquery":
        msgObject = new Exquery();
        break;
      case "exstaj":
        msgObject = new Exstaj();
        break;
      case "exstart":
        msgObject = new Exstart();
        break;
      case "exstartq":
        msgObject = new Exstartq();
        break;
      case "exstop":
        msgObject = new Exstop();
        break;
      case "fh_apinf":
        msgObject = new FhApinf();
        break;
      case "fh_aquit":
        msgObject = new FhAquit();
        break;
      case "fh_pinf":
        msgObject = new FhPinf();
        break;
      case "ft_dir":
        msgObject = new FtDir();
        break;
      case "ft_file":
        msgObject = new FtFile();
        break;
      case "ft_fileg":
        msgObject = new FtFileg();
        break;
      case "ft_quit":
        msgObject = new FtQuit();
        break;
      case "infotext":
        msgObject = new Infotext();
        break;
      case "job_can":
        msgObject = new JobCan();
        break;
      case "job_del":
        msgObject = new JobDel();
        break;
      case "job_inf":
        msgObject = new JobInf();
        break;
      case "kick":
        msgObject = new Kick();
        break;
      // "meld" and "melde" are separate labels for separate classes; the extra letter alone
      // selects Meld or Melde.
      case "meld":
        msgObject = new Meld();
        break;
      case "melde":
        msgObject = new Melde();
        break;
      case "quitt":
        msgObject = new Quitt();
        break;
      // The four quitt variants differ only in their suffixes; the digit stays in the class name,
      // so "quitt2" creates Quitt2 and "quitt_msg2" creates QuittMsg2.
      case "quitt_msg2":
        msgObject = new QuittMsg2();
        break;
      case "quitt2":
        msgObject = new Quitt2();
        break;
      case "quitt2_rest_f":
        msgObject = new Quitt2RestF();
        break;
      case "quitt2_rest_filler":
        msgObject = new Quitt2RestFiller();
        break;
      case "rep_data":
        msgObject = new RepData();
        break;
      case "rep_end":
        msgObject = new RepEnd();
        break;
      case "rep_get":
        msgObject = new RepGet();
        break;
      case "rep_quit":
        msgObject = new RepQuit();
        break;
      case "sapcon":
        msgObject = new Sapcon();
        break;
      case "sapconqu":
        msgObject = new Sapconqu();
        break;
      case "sndmail":
        msgObject = new Sndmail();
        break;
      case "sndmailx":
        msgObject = new Sndmailx();
        break;
      case "srvinfo":
        msgObject = new Srvinfo();
        break;
      case "srvquery":
        msgObject = new Srvquery();
        break;
      case "steplist":
        msgObject = new Steplist();
        break;
      // The "_str" suffix becomes Str in the class name, giving TimediffStr; "zeitzone_str"
      // further down follows the same rule.
      case "timediff_str":
        msgObject = new TimediffStr();
        break;
      case "timestamp":
        msgObject = new Timestamp();
        break;
      case "trcget":
        msgObject = new Trcget();
        break;
      case "trcset":
        msgObject = new Trcset();
        break;
      case "vartab":
        msgObject = new Vartab();
        break;
      case "write":
        msgObject = new Write();
        break;
      case "zeitzone_str":
        msgObject = new ZeitzoneStr();
        break;
      case "exstajqu":
        msgObject = new Exstajqu();
        break;
      case "flush_cl":
        msgObject = new FlushCl();
        break;
      case "flush_us":
        msgObject = new FlushUs();
        break;
      case "cp_stop":
        msgObject = new CpStop();
        break;
      case "cp_stp":
        msgObject = new CpStp();
        break;
      // Entries with the "sub_" prefix each have their own class, for example SubEvRevnt here
      // beside EvRevnt above; both are reachable by name.
      case "sub_ev_revnt":
        msgObject = new SubEvRevnt();
        break;
      case "prompt_value_tab":
        msgObject = new PromptValueTab();
        break;
      case "sub_fh_apinf":
        msgObject = new SubFhApinf();
        break;
      case "cp_clcon":
        msgObject = new CpClcon();
        break;
      case "fh_del":
        msgObject = new FhDel();
        break;
      case "ds":
        msgObject = new Ds();
        break;
      case "dsp":
        msgObject = new Dsp();
        break;
      case "jchild":
        msgObject = new Jchild();
        break;
      case "jchildqu":
        msgObject = new Jchildqu();
        break;
      case "rep_stop":
        msgObject = new RepStop();
        break;
      case "wpinfo2p":
        msgObject = new Wpinfo2p();
        break;
      case "wp_end":
        msgObject = new WpEnd();
        break;
      case "fh_wadel":
        msgObject = new FhWadel();
        break;
      case "fh_watch":
        msgObject = new FhWatch();
        break;
      case "que_act":
        msgObject = new QueAct();
        break;
      case "que_actq":
        msgObject = new QueActq();
        break;
      case "que_chk":
        msgObject = new QueChk();
        break;
      case "que_mod":
        msgObject = new QueMod();
        break;
      case "que_fltr":
        msgObject = new QueFltr();
        break;
      // "timestamp2" is matched exactly and does not reach the earlier "timestamp" case; the same
      // holds for "abs_time2" and "abs_time".
      case "timestamp2":
        msgObject = new Timestamp2();
        break;
      case "ev_s1evt":
        msgObject = new EvS1evt();
        break;
      case "sub_ev_s1evt":
        msgObject = new SubEvS1evt();
        break;
      case "ev_sdele":
        msgObject = new EvSdele();
        break;
      case "chgred":
        msgObject = new Chgred();
        break;
      case "ev_s1cre":
        msgObject = new EvS1cre();
        break;
      case "pinfo2wp":
        msgObject = new Pinfo2wp();
        break;
      case "wp_start":
        msgObject = new WpStart();
        break;
      case "ev_s2cre":
        msgObject = new EvS2cre();
        break;
      case "ev_s2evt":
        msgObject = new EvS2evt();
        break;
      case "sub_ev_s2evt":
        msgObject = new SubEvS2evt();
        break;
      // The trailing "_1" becomes 1 in the class name, so "sub_exstart_1" creates SubExstart1.
      case "sub_exstart_1":
        msgObject = new SubExstart1();
        break;
      case "res_data":
        msgObject = new ResData();
        break;
      case "res_get":
        msgObject = new ResGet();
        break;
      case "valuetab":
        msgObject = new Valuetab();
        break;
      case "conntab1":
        msgObject = new Conntab1();
        break;
      case "rep_rqst":
        msgObject = new RepRqst();
        break;
      case "reptab":
        msgObject = new Reptab();
        break;
      case "srvaktj":
        msgObject = new Srvaktj();
        break;
      case "jobexist":
        msgObject = new Jobexist();
        break;
      case "srvaktjq":
        msgObject = new Srvaktjq();
        break;
      case "exreqdbe":
        msgObject = new Exreqdbe();
        break;
      case "exresdbe":
        msgObject = new Exresdbe();
        break;
      case "fh_cont":
        msgObject = new FhCont();
        break;
      case "fh_hit":
        msgObject = new FhHit();
        break;
      case "fh_chk":
        msgObject = new FhChk();
        break;
      case "fsc_cont":
        msgObject = new FscCont();
        break;
      case "fscan":
        msgObject = new Fscan();
        break;
      case "fscanqu":
        msgObject = new Fscanqu();
        break;
      case "svc_fnd":
        msgObject = new SvcFnd();
        break;
      case "svc_fnda":
        msgObject = new SvcFnda();
        break;
      case "ftxcanc":
        msgObject = new Ftxcanc();
        break;
      case "ftxdel":
        msgObject = new Ftxdel();
        break;
      case "ftxend":
        msgObject = new Ftxend();
        break;
      case "ftxinf":
        msgObject = new Ftxinf();
        break;
      case "ftxquit":
        msgObject = new Ftxquit();
        break;
      // The "_record" suffix becomes Record, giving FtxquitRecord; "ftxwrite_record" below follows
      // the same rule.
      case "ftxquit_record":
        msgObject = new FtxquitRecord();
        break;
      case "ftxrecv":
        msgObject = new Ftxrecv();
        break;
      case "ftxrepg":
        msgObject = new Ftxrepg();
        break;
      case "ftxsend":
        msgObject = new Ftxsend();
        break;
      case "ftxsendq":
        msgObject = new Ftxsendq();
        break;
      case "ftxsndrcv":
        msgObject = new Ftxsndrcv();
        break;
      case "ftxsta":
        msgObject = new Ftxsta();
        break;
      case "ftxwrite":
        msgObject = new Ftxwrite();
        break;
      case "ftxwrite_record":
        msgObject = new FtxwriteRecord();
        break;
      case "exdbque":
        msgObject = new Exdbque();
        break;
      case "exreqcan":
        msgObject = new Exreqcan();
        break;
      case "exreqdbt":
        msgObject = new Exreqdbt();
        break;
      case "exrqdbt2":
        msgObject = new Exrqdbt2();
        break;
      case "exres_tl":
        msgObject = new ExresTl();
        break;
      case "exresdbt":
        msgObject = new Exresdbt();
        break;
      case "exreqdbc":
        msgObject = new Exreqdbc();
        break;
      case "exrqdbc2":
        msgObject = new Exrqdbc2();
        break;
      case "exreqdbf":
        msgObject = new Exreqdbf();
        break;
      case "exrqdbf2":
        msgObject = new Exrqdbf2();
        break;
      case "exreqsta":
        msgObject = new Exreqsta();
        break;
      case "exresdbf":
        msgObject = new Exresdbf();
        break;
      case "ftxrecvq":
        msgObject = new Ftxrecvq();
        break;
      case "ev_s3cre":
        msgObject = new EvS3cre();
        break;
      case "ev_s3evt":
        msgObject = new EvS3evt();
        break;
      case "sub_ev_s3evt":
        msgObject = new SubEvS3evt();
        break;
      case "exdb_cell":
        msgObject = new ExdbCell();
        break;
      case "exdb_meta":
        msgObject = new ExdbMeta();
        break;
      case "ftxendq":
        msgObject = new Ftxendq();
        break;
      case "abs_time":
        msgObject = new AbsTime();
        break;
      case "status_value":
        msgObject = new StatusValue();
        break;
      case "exdbfilter":
        msgObject = new Exdbfilter();
        break;
      case "outfile":
        msgObject = new Outfile();
        break;
      case "exdbruntime":
        msgObject = new Exdbruntime();
        break;
      case "exresdbc":
        msgObject = new Exresdbc();
        break;
      case "childrst":
        msgObject = new Childrst();
        break;
      case "exdbbind":
        msgObject = new Exdbbind();
        break;
      case "abs_time2":
        msgObject = new AbsTime2();
        break;
      case "dbg_data":
        msgObject = new DbgData();
        break;
      case "dbg_go":
        msgObject = new DbgGo();
        break;
      case "dbg_script":
        msgObject = new DbgScript();
        break;
      case "dbg_vartab":
        msgObject = new DbgVartab();
        break;
      case "anmeld2":
        msgObject = new Anmeld2();
        break;
      case "exstart2":
        msgObject = new Exstart2();
        break;
      case "anmeldq2":
        msgObject = new Anmeldq2();
        break;
      case "exstrtq2":
        msgObject = new Exstrtq2();
        break;
      case "vers":
        msgObject = new Vers();
        break;
      // Each "akt_ex_" and "akt_user_" label selects a distinct class; the suffix after the last
      // underscore picks which one.
      case "akt_ex_byte":
        msgObject = new AktExByte();
        break;
      case "akt_ex_date":
        msgObject = new AktExDate();
        break;
      case "akt_ex_lic":
        msgObject = new AktExLic();
        break;
      case "akt_ex_long":
        msgObject = new AktExLong();
        break;
      case "akt_ex_short":
        msgObject = new AktExShort();
        break;
      case "akt_ex_string":
        msgObject = new AktExString();
        break;
      case "akt_user":
        msgObject = new AktUser();
        break;
      case "akt_user_byte":
        msgObject = new AktUserByte();
        break;
      case "akt_user_long":
        msgObject = new AktUserLong();
        break;
      case "akt_user_short":
        msgObject = new AktUserShort();
        break;
      case "akt_user_string":
        msgObject = new AktUserString();
        break;
      case "vers_short":
        msgObject = new VersShort();
        break;
      case "jwp_info":
        msgObject = new JwpInfo();
        break;
      case "jwp_data":
        msgObject = new JwpData();
        break;
      case "kerb_qu":
        msgObject = new KerbQu();
        break;
      case "sdmail2x":
        msgObject = new Sdmail2x();
        break;
      case "sndmail2":
        msgObject = new Sndmail2();
        break;
      case "calcert":
        msgObject = new Calcert();
        break;
      case "calcertq":
        msgObject = new Calcertq();
        break;
      case "feedback":
        msgObject = new Feedback();
        break;
      case "checkdm":
        msgObject = new Checkdm();
        break;
      case "bin_get":
        msgObject = new BinGet();
        break;
      case "bin_put":
        msgObject = new BinPut();
        break;
      case "bin_data":
        msgObject = new BinData();
        break;
      case "binpaths":
        msgObject = new Binpaths();
        break;
      case "bintab":
        msgObject = new Bintab();
        break;
      case "jldap":
        msgObject = new Jldap();
        break;
      case "jldapq":
        msgObject = new Jldapq();
        break;
      case "testsyn":
        msgObject = new Testsyn();
        break;
      case "acljava":
        msgObject = new Acljava();
        break;
      case "acljavaq":
        msgObject = new Acljavaq();
        break;
      case "testsynq":
        msgObject = new Testsynq();
        break;
      case "jsearch":
        msgObject = new Jsearch();
        break;
      case "jsearchq":
        msgObject = new Jsearchq();
        break;
      // ObjListStruct.NAME is "OBJ_LIST_STRUCT", which lowercases to this label, so a name taken
      // from getMessageName() finds its class again. The same holds for Melde, OslfAkt, Outfile,
      // Pinfo2wp, PromptValueTab and Proxyi.
      case "obj_list_struct":
        msgObject = new ObjListStruct();
        break;
      case "proxyi":
        msgObject = new Proxyi();
        break;
      // Proxyie can be created here on its own, and Proxyi.read also creates Proxyie objects
      // directly for its nested entries.
      case "proxyie":
        msgObject = new Proxyie();
        break;
      case "user_add":
        msgObject = new UserAdd();
        break;
      case "user_del":
        msgObject = new UserDel();
        break;
      case "user_upd":
        msgObject = new UserUpd();
        break;
      case "ex_upd":
        msgObject = new ExUpd();
        break;
      // "ex" matches only the bare two-letter name; "ex_upd", "ex_clean" and the other "ex_"
      // labels each have their own case.
      case "ex":
        msgObject = new Ex();
        break;
      case "ex_clean":
        msgObject = new ExClean();
        break;
      case "ex_upgrd":
        msgObject = new ExUpgrd();
        break;
      case "ex_upgrq":
        msgObject = new ExUpgrq();
        break;
      case "kerberos":
        msgObject = new Kerberos();
        break;
      case "oslf_akt":
        msgObject = new OslfAkt();
        break;
      case "trg_slm":
        msgObject = new TrgSlm();
        break;
      case "exec_slm":
        msgObject = new ExecSlm();
        break;
      case "ex_upcan":
        msgObject = new ExUpcan();
        break;
      case "chglogr":
        msgObject = new Chglogr();
        break;
      case "vlt_get":
        msgObject = new VltGet();
        break;
      case "vlt_data":
        msgObject = new VltData();
        break;
      // New cases can go anywhere before default, because string cases have no order dependence; a
      // duplicate label is a compile error.
      case "vault_attributes":
        msgObject = new VaultAttributes();
        break;
      // The message keeps the caller's original spelling, because msgName itself is not
      // lowercased; "Foo" is reported as "Not found Message with name=Foo".
      default:
        throw new ClassNotFoundException("Not found Message with name=" + msgName);
    }
    // Reached only after a case has assigned msgObject and broken out of the switch.
    return msgObject;
  }

}
