/*
 * Models the JSON body of a channel-information response for Gson to deserialize: a top-level
 * result string and a data object that nests a channel_param block, which holds the per-channel
 * entries plus min_size, max_size and type. Data is reached from the root through Data and
 * ChannelParam down to the ChannelInfo items, and each link is null if its key is missing. The
 * nested fields use @SerializedName to map snake_case keys. The data and result fields carry no
 * annotation, so under Gson's default naming they bind only to keys spelled exactly that way.
 */
package com.dallatia.network.dallatia.api;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ApiChannelInfo {
    /**
     * Null when the response has no data object, so callers must check it before calling
     * getChannelParam.
     */
    private Data data;

    private String result;

    public Data getData() {
        return data;
    }

    public String getResult() {
        return result;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public void setResult(String result) {
        this.result = result;
    }

    /**
     * One channel entry; Gson fills the fields directly by reflection, so the setters below matter
     * only for code that builds instances by hand.
     */
    public static class ChannelInfo {
        /**
         * An absent JSON key leaves this list, and the other List fields, null rather than empty.
         */
        @SerializedName("ability")
        private List<String> ability;
        @SerializedName("alarm_in_num")
        private int alarmInNum;
        @SerializedName("alarm_out_num")
        private int alarmOutNum;
        @SerializedName("channel")
        private String channel;
        @SerializedName("channel_alias")
        private String channelAlias;
        @SerializedName("channel_name")
        private String channelName;
        /**
         * Primitive, so a missing videoloss key reads as false.
         */
        @SerializedName("videoloss")
        private boolean videoLoss;
        @SerializedName("connect_status")
        private String connectStatus;

        @SerializedName("intelligent_ability")
        private List<String> intelligentAbility;

        /**
         * Boxed, so a missing preview_permission key stays null and can be told apart from an
         * explicit false.
         */
        @SerializedName("preview_permission")
        private Boolean previewPermission;

        @SerializedName("show_ptz_setting")
        private boolean showPtzSetting;

        @SerializedName("talk_audio_ability")
        private List<String> talkAudioAbility;

        /**
         * A missing key yields 0, which cannot be told apart from a sent value of 0.
         */
        @SerializedName("wireless_ipc_type")
        private int wirelessIPCType;

        public boolean isVideoLoss() {
            return videoLoss;
        }

        /**
         * May return null; unboxing it directly in a condition would throw NullPointerException,
         * whereas Boolean.TRUE.equals(...) treats null as false.
         */
        public Boolean getPreviewPermission() {
            return previewPermission;
        }

        public void setPreviewPermission(Boolean previewPermission) {
            this.previewPermission = previewPermission;
        }

        public void setVideoLoss(boolean videoLoss) {
            this.videoLoss = videoLoss;
        }

        public int getWirelessIPCType() {
            return wirelessIPCType;
        }

        public void setWirelessIPCType(int wirelessIPCType) {
            this.wirelessIPCType = wirelessIPCType;
        }

        public boolean isShowPtzSetting() {
            return showPtzSetting;
        }

        public void setShowPtzSetting(boolean showPtzSetting) {
            this.showPtzSetting = showPtzSetting;
        }

        /**
         * Returns the stored list itself, so changes the caller makes also alter this object.
         */
        public List<String> getIntelligentAbility() {
            return intelligentAbility;
        }

        public void setIntelligentAbility(List<String> intelligentAbility) {
            this.intelligentAbility = intelligentAbility;
        }

        public List<String> getTalkAudioAbility() {
            return talkAudioAbility;
        }

        public void setTalkAudioAbility(List<String> talkAudioAbility) {
            this.talkAudioAbility = talkAudioAbility;
        }

        public List<String> getAbility() {
            return ability;
        }

        public void setAbility(List<String> ability) {
            this.ability = ability;
        }

        public int getAlarmInNum() {
            return alarmInNum;
        }

        public void setAlarmInNum(int alarmInNum) {
            this.alarmInNum = alarmInNum;
        }

        public int getAlarmOutNum() {
            return alarmOutNum;
        }

        public void setAlarmOutNum(int alarmOutNum) {
            this.alarmOutNum = alarmOutNum;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getChannelAlias() {
            return channelAlias;
        }

        public void setChannelAlias(String channelAlias) {
            this.channelAlias = channelAlias;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        public void setConnectStatus(String connectStatus) {
            this.connectStatus = connectStatus;
        }

        public String getConnectStatus() {
            return connectStatus;
        }
    }

    /**
     * Holds the channel list together with min_size, max_size and type, all stored as received,
     * with no check against the item count.
     */
    public static class ChannelParam {
        @SerializedName("items")
        private List<ChannelInfo> items;
        @SerializedName("max_size")
        private int maxSize;
        @SerializedName("min_size")
        private int minSize;
        @SerializedName("type")
        private String type;

        public List<ChannelInfo> getItems() {
            return items;
        }

        public void setItems(List<ChannelInfo> items) {
            this.items = items;
        }

        public int getMaxSize() {
            return maxSize;
        }

        public void setMaxSize(int maxSize) {
            this.maxSize = maxSize;
        }

        public int getMinSize() {
            return minSize;
        }

        public void setMinSize(int minSize) {
            this.minSize = minSize;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }
    }


    /**
     * Only channel_param is mapped; Gson skips any other keys inside the data object.
     */
    public static class Data {
        @SerializedName("channel_param")
        private ChannelParam channelParam;

        public ChannelParam getChannelParam() {
            return channelParam;
        }

        public void setChannelParam(ChannelParam channelParam) {
            this.channelParam = channelParam;
        }
    }
}
