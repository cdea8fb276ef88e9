/*
 * PromptValueTab carries a name and value pair as two terminated strings. write limits them to 200
 * and 1024, read takes them back in the same order, and size() is computed from both current
 * lengths.
 */
package com.norvoria.protocol.generated;

import com.norvoria.protocol.Message;
import com.norvoria.protocol.MessageBuffer;
import com.norvoria.protocol.MessageDumper;

public class PromptValueTab implements Message {

  public static final String NAME = "PROMPT_VALUE_TAB";

  private String name;
  private String value;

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
    out.putNTString(name, 200);
    out.putNTString(value, 1024);
  }

  public String getName() {
    return name;
  }

  public String getValue() {
    return value;
  }

  public void setName(String name) {
    this.name = name;
  }

  public void setValue(String value) {
    this.value = value;
  }

  @Override
  public void read(MessageBuffer in) {
    this.read(1, in);
  }

  @Override
  public void read(int messageVersion, MessageBuffer in) {
    name = in.getNTString();
    value = in.getNTString();
  }

  @Override
  public boolean isPrimary() {
    return false;
  }

  @Override
  public String routine() {
    return "null";
  }

  /**
   * Each string adds its length plus one, so a name of "x" and a value of "42" give 2 + 3 = 5.
   * Either field being null makes this throw NullPointerException.
   */
  @Override
  public int size() {
    return name.length() + 1 + value.length() + 1 + 0;
  }

  @Override
  public void dump(MessageDumper dumper) {
    dumper.dump("name", this.name);
    dumper.dump("value", this.value);
  }

}
