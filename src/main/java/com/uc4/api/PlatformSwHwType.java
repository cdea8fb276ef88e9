package com.uc4.api;

/**
 * This Enum contains standard PlatformSwHwTypes that can be used for rating selection.
 * 
 */
public enum PlatformSwHwType
{
  /**
   * Matches every platform, software and hardware.
   */  
  ALL("*_*_*"),
  /**
   * Each value needs exactly three parts separated by underscores; the constructor reads split
   * indexes 0 to 2.
   */
  UNIX_ALL("UNIX_*_*"),
  UNIX_AIX_ALL("UNIX_AIX_*"),
  UNIX_AIX_POWERPC("UNIX_AIX_POWERPC"),
  UNIX_AIX_POWERPC64("UNIX_AIX_POWERPC64"),
  UNIX_DEC_ALL("UNIX_DEC_*"),
  UNIX_DEC_ALPHA("UNIX_DEC_ALPHA"),
  UNIX_HPUX_ALL("UNIX_HPUX_*"),
  UNIX_HPUX_HP9000("UNIX_HPUX_HP9000"),
  UNIX_HPUX_IA64("UNIX_HPUX_IA64"),
  UNIX_LINUX_ALL("UNIX_LINUX_*"),
  UNIX_LINUX_X86("UNIX_LINUX_X86"),
  UNIX_LINUX_X64("UNIX_LINUX_X64"),
  UNIX_LINUX_IA64("UNIX_LINUX_IA64"),
  UNIX_LINUX_POWERPC64("UNIX_LINUX_POWERPC64"),
  UNIX_SOLARIS_ALL("UNIX_SOLARIS_*"),
  UNIX_SOLARIS_SPARC("UNIX_SOLARIS_SPARC"),
  UNIX_SOLARIS_SPARC64("UNIX_SOLARIS_SPARC64"),
  UNIX_SOLARIS_X86("UNIX_SOLARIS_X86"),
  UNIX_SOLARIS_X64("UNIX_SOLARIS_X64"),
  UNIX_ZLINUX_ALL("UNIX_ZLINUX_*"),
  UNIX_LINUX_POWERPC64LE("UNIX_LINUX_POWERPC64LE"),
  UNIX_ZLINUX_ZSERIES("UNIX_ZLINUX_ZSERIES"),
  UNIX_ZLINUX_ZSERIES64("UNIX_ZLINUX_ZSERIES64"),
  WINDOWS_ALL("WINDOWS_*_*"),
  /**
   * "*" stands in the software part, so these match any Windows software for the given hardware.
   */
  WINDOWS_X86("WINDOWS_*_X86"),
  WINDOWS_X64("WINDOWS_*_X64"),
  PLUGIN("PLUGIN_*_*");
  
  private String value;
  private String platform;
  private String sw;
  private String hw;

  PlatformSwHwType(String value)
  {
    this.value = value;
    // Underscore is the separator, so no part may contain one; "UNIX_LINUX_X64" gives UNIX, LINUX
    // and X64.
    String[] split = value.split("_");
    platform = split[0];
    sw = split[1];
    hw = split[2];
  }

  /**
   * Returns a String representation of the PlatformSwHwType (e.g. UNIX_LINUX_X64).
   */
  public String getValue()
  {
    return value;
  }

  /**
   * Returns the platform part of the PlatformSwHwType (e.g. UNIX).
   */
  public String getPlatform()
  {
    return platform;
  }

  /**
   * Returns the software part of the PlatformSwHwType (e.g. LINUX).
   */
  public String getSw()
  {
    return sw;
  }

  /**
   * Returns the hardware part of the PlatformSwHwType (e.g. X64).
   */
  public String getHw()
  {
    return hw;
  }

  /**
   * Returns the PlatformSwHwType enum representation of the three input string (e.g. parse("UNIX", "LINUX", "X86") would be PlatformSwHwType.UNIX_LINUX_X86).
   * @return The enum representation, otherwise null.
   */
  public static PlatformSwHwType parse(String platform, String sw, String hw)
  {
    // Only exact string matches count; wildcards are not expanded, so parse("UNIX", "LINUX", "*")
    // returns null while parse("UNIX", "*", "*") returns UNIX_ALL.
    String combinedValue = platform + "_" + sw + "_" + hw;
    for (PlatformSwHwType type : PlatformSwHwType.values())
    {
      if (combinedValue.equals(type.getValue()))
      {
        return type;
      }
    }
    
    // Any combination not listed gives null rather than an exception.
    return null;
  }
}
