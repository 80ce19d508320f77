/*
 * Declares two static methods whose bodies are supplied by native JNI code.
 */
package com.dallatia.common.security;

public class JniSecurity {

    public static native boolean checkSignature();

    public static native String getSecertKey();
}
