/*
 * Holds a device's capabilities and network details as decoded by Gson from a JSON object, with
 * each field bound to its JSON key through @SerializedName so the Java names keep the snake_case
 * form of the payload. In the shown code, data moves one way: a parser fills the private fields,
 * and callers read them through getters or overwrite them through setters, none of which checks or
 * converts a value. Every field uses a boxed or reference type, so a key missing from the JSON
 * leaves its field null rather than false or zero. Two nested types, Stream_profile and
 * Pushinfo_type, each carry a list of strings plus a type string for their own sub-objects.
 */
package com.dallatia.network.dallatia.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * No constructor is declared, so a reflective parser uses the implicit no-argument one, and each
 * field starts as null until the parser or a setter fills it.
 */
public class DeviceInfoResponseBean {
    @SerializedName("device_main_menu")
    private List<String> device_main_menu;
    /**
     * intelligent_chn_arr and device_preview_ability keep the JSON array's order and any duplicate
     * entries, because they are Lists rather than Sets.
     */
    @SerializedName("intelligent_chn_arr")
    private List<String> intelligent_chn_arr;
    /**
     * channel_num and analog_channel_num are separate counts; nothing in this class relates them
     * or checks that either is non-negative.
     */
    @SerializedName("channel_num")
    private Integer channel_num;
    @SerializedName("analog_channel_num")
    private Integer analog_channel_num;

    /**
     * stream_profile must arrive as a JSON object with items and type keys. If the payload sends
     * an array or a string there, Gson rejects the whole response with a JsonSyntaxException
     * rather than leaving only this field null.
     */
    @SerializedName("stream_profile")
    private Stream_profile stream_profile;

    /**
     * Each Boolean flag is null when its key is absent, so unboxing it directly, as in if
     * (bean.getSupport_ftp_upgrade()), throws NullPointerException. Boolean.TRUE.equals(...)
     * treats a missing flag as false instead.
     */
    @SerializedName("support_ftp_upgrade")
    private Boolean support_ftp_upgrade;

    @SerializedName("support_ftp_ipc_upgrade")
    private Boolean support_ftp_ipc_upgrade;

    @SerializedName("support_cloud_upgrade")
    private Boolean support_cloud_upgrade;

    /**
     * push_type is a single string kept apart from the structured pushinfo_type below; the class
     * neither derives one from the other nor checks that they agree.
     */
    @SerializedName("push_type")
    private String push_type;

    @SerializedName("default_stream")
    private String default_stream;

    /**
     * Pushinfo_type is a non-static inner class, so code that builds one by hand needs an existing
     * bean, written as bean.new Pushinfo_type().
     */
    @SerializedName("pushinfo_type")
    private Pushinfo_type pushinfo_type;

    @SerializedName("local_alarmin_num")
    private Integer local_alarmin_num;

    @SerializedName("local_alarmout_num")
    private Integer local_alarmout_num;

    @SerializedName("suggested_modify_pwd")
    private Boolean suggested_modify_pwd;

    @SerializedName("support_ie_down_snap")
    private Boolean support_ie_down_snap;

    @SerializedName("support_face_config")
    private Boolean support_face_config;

    @SerializedName("support_face_attribute")
    private Boolean support_face_attribute;

    @SerializedName("support_human_vehicle_search")
    private Boolean support_human_vehicle_search;

    /**
     * The key keeps its mixed case, support_PidLcd_search. A JSON key spelled
     * support_pidlcd_search would not match, and this field would stay null.
     */
    @SerializedName("support_PidLcd_search")
    private Boolean support_PidLcd_search;

    /**
     * preview_num is an Integer, so the null-unboxing rule for the Boolean flags also applies
     * before it is used in arithmetic or as a loop bound.
     */
    @SerializedName("preview_num")
    private Integer preview_num;

    /**
     * mac_addr and local_ip are stored as raw strings with no parsing or format check, so any
     * value the JSON carries, including an empty string, is kept as it is.
     */
    @SerializedName("mac_addr")
    private String mac_addr;

    @SerializedName("support_smart_record")
    private Boolean support_smart_record;

    @SerializedName("support_substream_playback")
    private Boolean support_substream_playback;

    @SerializedName("support_pir_record")
    private Boolean support_pir_record;

    @SerializedName("support_flood_light")
    private Boolean support_flood_light;

    @SerializedName("support_record_tag")
    private Boolean support_record_tag;

    @SerializedName("support_backward_play")
    private Boolean support_backward_play;

    @SerializedName("support_speaker")
    private Boolean support_speaker;

    @SerializedName("support_sound_record")
    private Boolean support_sound_record;

    @SerializedName("support_manual_record")
    private Boolean support_manual_record;

    @SerializedName("support_video_cover_record")
    private Boolean support_video_cover_record;

    @SerializedName("support_more_chn_playback")
    private Boolean support_more_chn_playback;

    @SerializedName("support_playback_new_rec_detail")
    private Boolean support_playback_new_rec_detail;

    @SerializedName("support_playback_new_rec_file_download")
    private Boolean support_playback_new_rec_file_download;

    @SerializedName("support_io_record")
    private Boolean support_io_record;

    /**
     * The upgrade sizes are plain Integers that this class never applies. A JSON number outside
     * the int range, such as 3000000000, makes Gson fail the whole parse instead of truncating the
     * value.
     */
    @SerializedName("upgrade_file_max_size")
    private Integer upgrade_file_max_size;

    @SerializedName("upgrade_head_trans_size")
    private Integer upgrade_head_trans_size;

    /**
     * media_port and media_external_port are kept side by side. No rule here chooses between them,
     * and no range check confines them to valid port numbers.
     */
    @SerializedName("media_port")
    private Integer media_port;

    @SerializedName("media_external_port")
    private Integer media_external_port;

    @SerializedName("local_ip")
    private String local_ip;

    /**
     * enable_encryption is only stored and returned; nothing in this class acts on it.
     */
    @SerializedName("enable_encryption")
    private Boolean enable_encryption;

    @SerializedName("device_preview_ability")
    private List<String> device_preview_ability;

    @SerializedName("sound")
    private Boolean sound;

    @SerializedName("support_audio_volume")
    private Boolean support_audio_volume;

    @SerializedName("support_measurement_area")
    private Boolean support_measurement_area;

    /**
     * dev_play_backcap is stored as received; this class neither interprets the number nor limits
     * its range.
     */
    @SerializedName("dev_play_backcap")
    private Integer dev_play_backcap;

    /**
     * dev_type is a Long, while device_type below is a String, and the two map to different JSON
     * keys. The Long lets a value such as 4294967295 decode where an Integer field would make Gson
     * fail.
     */
    @SerializedName("dev_type")
    private Long dev_type;

    @SerializedName("device_type")
    private String device_type;


    /**
     * Getters return the stored reference unchanged. A List comes back as the very object the
     * parser created, so adding to or clearing it alters this bean. A null return means the key
     * was absent or null in the JSON.
     */
    public Integer getAnalog_channel_num() {
        return analog_channel_num;
    }

    public Integer getChannel_num() {
        return channel_num;
    }

    public String getDefault_stream() {
        return default_stream;
    }

    public Integer getDev_play_backcap() {
        return dev_play_backcap;
    }

    public Long getDev_type() {
        return dev_type;
    }

    public List<String> getDevice_main_menu() {
        return device_main_menu;
    }

    public List<String> getDevice_preview_ability() {
        return device_preview_ability;
    }

    public String getDevice_type() {
        return device_type;
    }

    public Boolean getEnable_encryption() {
        return enable_encryption;
    }

    public List<String> getIntelligent_chn_arr() {
        return intelligent_chn_arr;
    }

    public Integer getLocal_alarmin_num() {
        return local_alarmin_num;
    }

    public Integer getLocal_alarmout_num() {
        return local_alarmout_num;
    }

    public String getLocal_ip() {
        return local_ip;
    }

    public String getMac_addr() {
        return mac_addr;
    }

    public Integer getMedia_external_port() {
        return media_external_port;
    }

    public Integer getMedia_port() {
        return media_port;
    }

    public Integer getPreview_num() {
        return preview_num;
    }

    public String getPush_type() {
        return push_type;
    }

    public Pushinfo_type getPushinfo_type() {
        return pushinfo_type;
    }

    public Boolean getSound() {
        return sound;
    }

    public Stream_profile getStream_profile() {
        return stream_profile;
    }

    public Boolean getSuggested_modify_pwd() {
        return suggested_modify_pwd;
    }

    public Boolean getSupport_PidLcd_search() {
        return support_PidLcd_search;
    }

    public Boolean getSupport_audio_volume() {
        return support_audio_volume;
    }

    public Boolean getSupport_backward_play() {
        return support_backward_play;
    }

    public Boolean getSupport_cloud_upgrade() {
        return support_cloud_upgrade;
    }

    public Boolean getSupport_face_attribute() {
        return support_face_attribute;
    }

    public Boolean getSupport_face_config() {
        return support_face_config;
    }

    public Boolean getSupport_flood_light() {
        return support_flood_light;
    }

    public Boolean getSupport_ftp_ipc_upgrade() {
        return support_ftp_ipc_upgrade;
    }

    public Boolean getSupport_ftp_upgrade() {
        return support_ftp_upgrade;
    }

    public Boolean getSupport_human_vehicle_search() {
        return support_human_vehicle_search;
    }

    public Boolean getSupport_ie_down_snap() {
        return support_ie_down_snap;
    }

    public Boolean getSupport_io_record() {
        return support_io_record;
    }

    public Boolean getSupport_manual_record() {
        return support_manual_record;
    }

    public Boolean getSupport_measurement_area() {
        return support_measurement_area;
    }

    public Boolean getSupport_more_chn_playback() {
        return support_more_chn_playback;
    }

    public Boolean getSupport_pir_record() {
        return support_pir_record;
    }

    public Boolean getSupport_playback_new_rec_detail() {
        return support_playback_new_rec_detail;
    }

    public Boolean getSupport_playback_new_rec_file_download() {
        return support_playback_new_rec_file_download;
    }

    public Boolean getSupport_record_tag() {
        return support_record_tag;
    }

    public Boolean getSupport_smart_record() {
        return support_smart_record;
    }

    public Boolean getSupport_sound_record() {
        return support_sound_record;
    }

    public Boolean getSupport_speaker() {
        return support_speaker;
    }

    public Boolean getSupport_substream_playback() {
        return support_substream_playback;
    }

    public Boolean getSupport_video_cover_record() {
        return support_video_cover_record;
    }

    public Integer getUpgrade_file_max_size() {
        return upgrade_file_max_size;
    }

    public Integer getUpgrade_head_trans_size() {
        return upgrade_head_trans_size;
    }

    /**
     * Setters assign without copying or validating. Passing null clears a value, and a list passed
     * in stays shared with the caller, who can still change it afterwards.
     */
    public void setAnalog_channel_num(Integer analog_channel_num) {
        this.analog_channel_num = analog_channel_num;
    }

    public void setChannel_num(Integer channel_num) {
        this.channel_num = channel_num;
    }

    public void setDefault_stream(String default_stream) {
        this.default_stream = default_stream;
    }

    public void setDev_play_backcap(Integer dev_play_backcap) {
        this.dev_play_backcap = dev_play_backcap;
    }

    public void setDev_type(Long dev_type) {
        this.dev_type = dev_type;
    }

    public void setDevice_main_menu(List<String> device_main_menu) {
        this.device_main_menu = device_main_menu;
    }

    public void setDevice_preview_ability(List<String> device_preview_ability) {
        this.device_preview_ability = device_preview_ability;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public void setEnable_encryption(Boolean enable_encryption) {
        this.enable_encryption = enable_encryption;
    }

    public void setIntelligent_chn_arr(List<String> intelligent_chn_arr) {
        this.intelligent_chn_arr = intelligent_chn_arr;
    }

    public void setLocal_alarmin_num(Integer local_alarmin_num) {
        this.local_alarmin_num = local_alarmin_num;
    }

    public void setLocal_alarmout_num(Integer local_alarmout_num) {
        this.local_alarmout_num = local_alarmout_num;
    }

    public void setLocal_ip(String local_ip) {
        this.local_ip = local_ip;
    }

    public void setMac_addr(String mac_addr) {
        this.mac_addr = mac_addr;
    }

    public void setMedia_external_port(Integer media_external_port) {
        this.media_external_port = media_external_port;
    }

    public void setMedia_port(Integer media_port) {
        this.media_port = media_port;
    }

    public void setPreview_num(Integer preview_num) {
        this.preview_num = preview_num;
    }

    public void setPush_type(String push_type) {
        this.push_type = push_type;
    }

    public void setPushinfo_type(Pushinfo_type pushinfo_type) {
        this.pushinfo_type = pushinfo_type;
    }

    public void setSound(Boolean sound) {
        this.sound = sound;
    }

    public void setStream_profile(Stream_profile stream_profile) {
        this.stream_profile = stream_profile;
    }

    public void setSuggested_modify_pwd(Boolean suggested_modify_pwd) {
        this.suggested_modify_pwd = suggested_modify_pwd;
    }

    public void setSupport_PidLcd_search(Boolean support_PidLcd_search) {
        this.support_PidLcd_search = support_PidLcd_search;
    }

    public void setSupport_audio_volume(Boolean support_audio_volume) {
        this.support_audio_volume = support_audio_volume;
    }

    public void setSupport_backward_play(Boolean support_backward_play) {
        this.support_backward_play = support_backward_play;
    }

    public void setSupport_cloud_upgrade(Boolean support_cloud_upgrade) {
        this.support_cloud_upgrade = support_cloud_upgrade;
    }

    public void setSupport_face_attribute(Boolean support_face_attribute) {
        this.support_face_attribute = support_face_attribute;
    }

    public void setSupport_face_config(Boolean support_face_config) {
        this.support_face_config = support_face_config;
    }

    public void setSupport_flood_light(Boolean support_flood_light) {
        this.support_flood_light = support_flood_light;
    }

    public void setSupport_ftp_ipc_upgrade(Boolean support_ftp_ipc_upgrade) {
        this.support_ftp_ipc_upgrade = support_ftp_ipc_upgrade;
    }

    public void setSupport_ftp_upgrade(Boolean support_ftp_upgrade) {
        this.support_ftp_upgrade = support_ftp_upgrade;
    }

    public void setSupport_human_vehicle_search(Boolean support_human_vehicle_search) {
        this.support_human_vehicle_search = support_human_vehicle_search;
    }

    public void setSupport_ie_down_snap(Boolean support_ie_down_snap) {
        this.support_ie_down_snap = support_ie_down_snap;
    }

    public void setSupport_io_record(Boolean support_io_record) {
        this.support_io_record = support_io_record;
    }

    public void setSupport_manual_record(Boolean support_manual_record) {
        this.support_manual_record = support_manual_record;
    }

    public void setSupport_measurement_area(Boolean support_measurement_area) {
        this.support_measurement_area = support_measurement_area;
    }

    public void setSupport_more_chn_playback(Boolean support_more_chn_playback) {
        this.support_more_chn_playback = support_more_chn_playback;
    }

    public void setSupport_pir_record(Boolean support_pir_record) {
        this.support_pir_record = support_pir_record;
    }

    public void setSupport_playback_new_rec_detail(Boolean support_playback_new_rec_detail) {
        this.support_playback_new_rec_detail = support_playback_new_rec_detail;
    }

    public void setSupport_playback_new_rec_file_download(Boolean support_playback_new_rec_file_download) {
        this.support_playback_new_rec_file_download = support_playback_new_rec_file_download;
    }

    public void setSupport_record_tag(Boolean support_record_tag) {
        this.support_record_tag = support_record_tag;
    }

    public void setSupport_smart_record(Boolean support_smart_record) {
        this.support_smart_record = support_smart_record;
    }

    public void setSupport_sound_record(Boolean support_sound_record) {
        this.support_sound_record = support_sound_record;
    }

    public void setSupport_speaker(Boolean support_speaker) {
        this.support_speaker = support_speaker;
    }

    public void setSupport_substream_playback(Boolean support_substream_playback) {
        this.support_substream_playback = support_substream_playback;
    }

    public void setSupport_video_cover_record(Boolean support_video_cover_record) {
        this.support_video_cover_record = support_video_cover_record;
    }

    public void setUpgrade_file_max_size(Integer upgrade_file_max_size) {
        this.upgrade_file_max_size = upgrade_file_max_size;
    }

    public void setUpgrade_head_trans_size(Integer upgrade_head_trans_size) {
        this.upgrade_head_trans_size = upgrade_head_trans_size;
    }

    /**
     * Joins fields into one line. String concatenation turns each null field into the text null,
     * so a half-filled bean does not make this method throw.
     */
    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so push_type set to abc prints
        // push_type='abc'. A null push_type prints push_type='null', which looks the same as the
        // literal string null. stream_profile and pushinfo_type have no toString of their own, so
        // they print in Object's form: the class name followed by @ and a hash code.
        return "DeviceInfoResponseBean{" +
                "device_main_menu=" + device_main_menu +
                ", intelligent_chn_arr=" + intelligent_chn_arr +
                ", channel_num=" + channel_num +
                ", analog_channel_num=" + analog_channel_num +
                ", stream_profile=" + stream_profile +
                ", support_ftp_upgrade=" + support_ftp_upgrade +
                ", support_ftp_ipc_upgrade=" + support_ftp_ipc_upgrade +
                ", support_cloud_upgrade=" + support_cloud_upgrade +
                ", push_type='" + push_type + '\'' +
                ", default_stream='" + default_stream + '\'' +
                ", pushinfo_type=" + pushinfo_type +
                ", local_alarmin_num=" + local_alarmin_num +
                ", local_alarmout_num=" + local_alarmout_num +
                ", suggested_modify_pwd=" + suggested_modify_pwd +
                ", support_ie_down_snap=" + support_ie_down_snap +
                ", support_face_config=" + support_face_config +
                ", support_face_attribute=" + support_face_attribute +
                ", support_human_vehicle_search=" + support_human_vehicle_search +
                ", support_PidLcd_search=" + support_PidLcd_search +
                ", preview_num=" + preview_num +
                ", mac_addr='" + mac_addr + '\'' +
                ", support_smart_record=" + support_smart_record +
                ", support_substream_playback=" + support_substream_playback +
                ", support_pir_record=" + support_pir_record +
                ", support_flood_light=" + support_flood_light +
                ", support_record_tag=" + support_record_tag +
                ", support_backward_play=" + support_backward_play +
                ", support_speaker=" + support_speaker +
                ", support_sound_record=" + support_sound_record +
                ", support_manual_record=" + support_manual_record +
                ", support_video_cover_record=" + support_video_cover_record +
                ", support_more_chn_playback=" + support_more_chn_playback +
                ", support_playback_new_rec_detail=" + support_playback_new_rec_detail +
                ", support_playback_new_rec_file_download=" + support_playback_new_rec_file_download +
                ", support_io_record=" + support_io_record +
                ", upgrade_file_max_size=" + upgrade_file_max_size +
                ", upgrade_head_trans_size=" + upgrade_head_trans_size +
                ", media_port=" + media_port +
                ", media_external_port=" + media_external_port +
                ", local_ip='" + local_ip + '\'' +
                ", enable_encryption=" + enable_encryption +
                ", device_preview_ability=" + device_preview_ability +
                ", sound=" + sound +
                ", support_audio_volume=" + support_audio_volume +
                ", dev_play_backcap=" + dev_play_backcap +
                ", dev_type=" + dev_type +
                ", device_type='" + device_type + '\'' +
                '}';
    }

    /**
     * Static nested type, so Gson or any caller can create it without an enclosing bean. It pairs
     * a list of item strings with a type string and applies no checks to either.
     */
    public static class  Stream_profile {
        @SerializedName("items")
        private List<String> items;

        @SerializedName("type")
        private String type;

        public void setItems(List<String> items) {
            this.items = items;
        }

        public void setType(String type) {
            this.type = type;
        }

        public List<String> getItems() {
            return items;
        }

        public String getType() {
            return type;
        }
    }

    /**
     * Decodes the same items and type keys as Stream_profile. As an inner class, each instance
     * holds a hidden reference to an enclosing DeviceInfoResponseBean, and it has no toString.
     */
    public class Pushinfo_type {
        @SerializedName("items")
        private List<String> items;

        public List<String> getItems() {
            return items;
        }

        public String getType() {
            return type;
        }

        public void setItems(List<String> items) {
            this.items = items;
        }

        public void setType(String type) {
            this.type = type;
        }

        /**
         * Declared after the methods. Gson finds fields by reflection, so their position in the
         * class does not affect the mapping to the type key.
         */
        @SerializedName("type")
        private String type;
    }
}
