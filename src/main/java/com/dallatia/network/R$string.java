/*
 * Holds integer identifiers for six string resources, five sharing one prefix; the private
 * constructor prevents instances.
 */
package com.dallatia.network;

public final class R$string {
  private R$string() {
  }

  public static final int IDS_NETMODULE_ALERT = 0x7f100022;

  public static final int IDS_NETMODULE_ALERT_INFO = 0x7f100023;

  public static final int IDS_NETMODULE_CANCEL = 0x7f100024;

  public static final int IDS_NETMODULE_CONFIRM = 0x7f100025;

  public static final int IDS_NETMODULE_QUIT_INFO = 0x7f100026;

  /**
   * Same value as the app_name constant in the other string classes.
   */
  public static final int app_name = 0x7f1000fa;
}
