/*
 * Holds one integer string-resource identifier; the private constructor prevents instances.
 */
package com.dallatia.common.security;

public final class R$string {
  private R$string() {
  }

  public static final int app_name = 0x7f1000fa;
}
