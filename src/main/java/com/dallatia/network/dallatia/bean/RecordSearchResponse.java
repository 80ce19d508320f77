/*
 * Gson model for the reply to a recording search. It holds a list of lists of Record entries, each
 * describing one stored recording by channel, start and end date and time, type, ids and size.
 * Record fields are plain values bound to JSON keys. The int fields read as 0 when their key is
 * absent, which is indistinguishable from an explicit 0. toString renders only part of the nested
 * structure, as described on that method.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class RecordSearchResponse {
    /**
     * The JSON record value is an array of arrays, hence the nested List. The outer list is null
     * when the key is absent.
     */
    @SerializedName("record")
    private List<List<Record>> records;

    public List<List<Record>> getRecords() {
        return records;
    }

    public void setRecords(List<List<Record>> records) {
        this.records = records;
    }

    @Override
    public String toString() {
        // Covers both a missing record key and an empty outer array, printing the same fixed text
        // for each.
        if (records == null || records.size() == 0) {
            return "RecordSearchResponse{records=[]}";
        }
        // Only the first inner list is rendered, and later inner lists are skipped. Record strings
        // are joined with no separator. For example, records [[A,B],[C]] prints
        // "RecordSearchResponse{records=" + A + B + "}", with C left out. An empty first inner
        // list prints "RecordSearchResponse{records=}".
        StringBuilder builder = new StringBuilder();
        for (Record record : records.get(0)) {
            builder.append(record.toString());
        }
        return "RecordSearchResponse{" +
                "records=" + builder.toString() +
                '}';
    }

    /**
     * Static nested class so Gson can create it without an enclosing RecordSearchResponse.
     */
    public static class Record {
        @SerializedName("channel")
        private String channel;
        /**
         * 磁盘ID
         */
        @SerializedName("disk_event_id")
        private int diskEventId;
        /**
         * Dates and times are kept as the raw JSON strings, and no parsing or format check happens
         * here.
         */
        @SerializedName("end_date")
        private String endDate;
        @SerializedName("end_time")
        private String endTime;
        /**
         * newRecordType is a String, while recordType below is an int. The two are read from
         * different JSON keys and are independent.
         */
        @SerializedName("new_record_type")
        private String newRecordType;
        /**
         * Primitive int, so a missing record_id key yields 0 rather than null. The same holds for
         * recordType and size.
         */
        @SerializedName("record_id")
        private int recordId;
        @SerializedName("record_type")
        private int recordType;
        /**
         * Raw list of type strings. It is null if record_type_arr is absent, and its toString
         * output appears directly in Record.toString.
         */
        @SerializedName("record_type_arr")
        private List<String> recordTypeArr;
        @SerializedName("size")
        private int size;
        @SerializedName("start_date")
        private String startDate;
        @SerializedName("start_time")
        private String startTime;
        @SerializedName("stream_mode")
        private String streamMode;

        public String getChannel() {
            return channel;
        }

        public int getDiskEventId() {
            return diskEventId;
        }

        public String getEndDate() {
            return endDate;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getNewRecordType() {
            return newRecordType;
        }

        public int getRecordId() {
            return recordId;
        }

        public int getRecordType() {
            return recordType;
        }

        public List<String> getRecordTypeArr() {
            return recordTypeArr;
        }

        public int getSize() {
            return size;
        }

        public String getStartDate() {
            return startDate;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getStreamMode() {
            return streamMode;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setDiskEventId(int diskEventId) {
            this.diskEventId = diskEventId;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setNewRecordType(String newRecordType) {
            this.newRecordType = newRecordType;
        }

        public void setRecordId(int recordId) {
            this.recordId = recordId;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public void setRecordTypeArr(List<String> recordTypeArr) {
            this.recordTypeArr = recordTypeArr;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStreamMode(String streamMode) {
            this.streamMode = streamMode;
        }

        @Override
        public String toString() {
            // String fields are single-quoted, except newRecordType, which prints unquoted.
            // recordTypeArr prints via List.toString, for example [a, b].
            return "Record{" +
                    "channel='" + channel + '\'' +
                    ", streamMode='" + streamMode + '\'' +
                    ", recordType=" + recordType +
                    ", startDate='" + startDate + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", endDate='" + endDate + '\'' +
                    ", endTime='" + endTime + '\'' +
                    ", recordId=" + recordId +
                    ", diskEventId=" + diskEventId +
                    ", size=" + size +
                    ", recordTypeArr=" + recordTypeArr +
                    ", newRecordType=" + newRecordType +
                    '}';
        }
    }
}
