/*
 * Gson-mapped value holding cipher, seq and peer_key. equals and hashCode cover all three fields,
 * so two instances with equal contents compare equal.
 */
package com.dallatia.network.dallatia.base;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class BaseEncPassword implements Serializable {

    /**
     * cipher and peerKey start as empty strings, so an instance read from JSON without those keys
     * still holds no null text.
     */
    @SerializedName("cipher")
    public String cipher   = "";
    @SerializedName("seq")
    public int seq;
    @SerializedName("peer_key")
    public String peerKey  = "";

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        BaseEncPassword that = (BaseEncPassword) o;
        return seq == that.seq &&
               Objects.equals(cipher, that.cipher) &&
               Objects.equals(peerKey, that.peerKey);
    }

    @Override
    public int hashCode() {
        return Objects.hash(cipher, seq, peerKey);
    }
}
