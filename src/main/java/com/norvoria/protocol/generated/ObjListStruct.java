/*
 * ObjListStruct carries a single name as a terminated string. write passes it with a limit of 200,
 * read takes it back without a limit, and size() is computed from the current value.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class ObjListStruct implements Message {

  public static final String NAME = "OBJ_LIST_STRUCT";

  private String objName;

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
    out.putNTString(objName, 200);
  }

  public String getObjName() {
    return objName;
  }

  public void setObjName(String objName) {
    this.objName = objName;
  }

  @Override
  public void read(MessageBuffer in) {
    this.read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    objName = in.getNTString();
  }

  @Override
  public boolean isPrimary() {
    return false;
  }

  /**
   * Returns the four-character string "null", not a null reference.
   */
  @Override
  public String routine() {
    return "null";
  }

  /**
   * Adds one to the name length, so "abc" gives 4. If objName was never set this throws
   * NullPointerException.
   */
  @Override
  public int size() {
    return objName.length() + 1 + 0;
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("objName", this.objName);
  }

}
