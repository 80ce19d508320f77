/*
 * Generic reply envelope that Gson fills from a server reply: result, version, reason and error
 * codes, plus a data field whose type comes from the Type given to fromJson. Any key missing from
 * the JSON leaves its field null. ChError holds the per-channel failures listed under
 * ch_error_code. ErrorResponseMapper also builds one directly, with every field null, when no
 * error body can be used.
 */
package com.dallatia.network.dallatia.base;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class BaseResponseBean<T> {

    @SerializedName("result")
    private String result;

    @SerializedName("version")
    private String version;

    @SerializedName("ch_error_code")
    private List<ChError> chErrorCode;

    @SerializedName("reason")
    private String reason;

    @SerializedName("error_code")
    private String errorCode;

    /**
     * Gson decides the type of data from the full Type passed to fromJson. If only the raw class
     * is given, T is erased and nested objects come back as Gson's generic maps.
     */
    @SerializedName("data")
    private T data;

    public List<ChError> getChErrorCode() {
        return chErrorCode;
    }

    public T getData() {
        return data;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getReason() {
        return reason;
    }

    public String getResult() {
        return result;
    }

    public String getVersion() {
        return version;
    }

    public void setChErrorCode(List<ChError> chErrorCode) {
        this.chErrorCode = chErrorCode;
    }

    public void setData(T data) {
        this.data = data;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Prints data through its own toString, so the output is only as detailed as that type makes
     * it.
     */
    @Override
    public String toString() {
        return "BaseResponseBean{" +
               "result='" + result + '\'' +
               ", version='" + version + '\'' +
               ", chErrorCode=" + chErrorCode +
               ", reason='" + reason + '\'' +
               ", errorCode='" + errorCode + '\'' +
               ", data=" + data +
               '}';
    }

    /**
     * One entry of ch_error_code: a channel, its error code and reason, and a mutual_array list of
     * strings.
     */
    public static class ChError {

        @SerializedName("channel")
        private String channel;

        @SerializedName("error_code")
        private String errorCode;

        @SerializedName("mutual_array")
        private List<String> mutualArray;

        @SerializedName("reason")
        private String reason;

        public String getChannel() {
            return channel;
        }

        public String getErrorCode() {
            return errorCode;
        }

        public List<String> getMutualArray() {
            return mutualArray;
        }

        public String getReason() {
            return reason;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setErrorCode(String errorCode) {
            this.errorCode = errorCode;
        }

        public void setMutualArray(List<String> mutualArray) {
            this.mutualArray = mutualArray;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }
    }

}
