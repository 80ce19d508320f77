/*
 * Groups shared constants as nested enums and classes under one holder, covering device types,
 * stream types, connection types, error codes, alarm and event kinds, and upgrade states. Some
 * constants carry a number in a public code field, while others are identified only by declaration
 * order. RSChannel compares against RSDeviceType and ConnectionType and uses StreamType ordinals
 * as bit positions, so reordering those constants changes its results.
 */
package com.dallatia.camviewplus.tv.model.data;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class RSDefine {

	/**
	 * State is a source-retention marker that the compiler drops, so it carries nothing at run
	 * time and only documents fields, methods or parameters that hold a connection state.
	 */
	public static class ConnectState {
		@Retention(RetentionPolicy.SOURCE)
		@Target({ElementType.FIELD, ElementType.METHOD, ElementType.PARAMETER})
		public @interface State {
		}
	}

	public static class Protocol {
	}

	public enum ExpandableLevel {
		EXPAND_LEVEL_0,
		EXPAND_LEVEL_1
	}

	public enum RSPushType {
		BaiDuPush(1),
		GCMPush(3),
		DallaTiaPush(5),
		TutkPush(6);

		private RSPushType(int val) {
		}

	}

	public enum DataChangeEventType {
		DataLoad, 				// 载入
		DataInsert,				// 插入单项
		DataDeleted,            // 删除单项
		DataUpdate,             // 更新单项
		DataDeletedAll,         // 删除全部项目
		DataCheckAll,           // 全部项目进入选择状态
		DataDeleteSelected,     // 删除选中项目
	}

	public enum EventType {
		ChannelDelete,
		DeviceLogout,
		DeviceDelete,
		DeviceListUpdate,
		ChannelListUpdate,
	}

	public enum MaxSizeStreamType {
		MainSize,
		SubSize,
		LastScenes,
		defaultScenes,
		MobileSize,
	}

	/**
	 * Each type carries an explicit numeric code; the codes skip 5, going from IPC at 4 to MDVR at
	 * 6, so code and ordinal differ for MDVR.
	 */
	public enum RSDeviceType {
		DVR(0),
		MVR(1),
		INTEL(2),
		NVR(3),
		IPC(4),
		MDVR(6);

		public final int code;

		RSDeviceType(int val) {
			code = val;
		}
	}

	/**
	 * Declaration order matters: RSChannel.getStreamTypes tests bit ordinal() of the channel's
	 * Abilities, so MainStream is bit 0, SubStream bit 1 and MobileStream bit 2.
	 */
	public enum  StreamType {
		MainStream,
		SubStream,
		MobileStream,
	}

	/**
	 * Codes run without gaps from -19 up to 0; rs_success is the only non-negative code and
	 * rs_fail is -1.
	 */
	public enum RSErrorCode {
		rs_not_support(-19),
		rs_no_permission(-18),
		rs_not_defined(-17),
		rs_unknown_mp4_file(-16),
		rs_hk_mp4_file(-15),
		rs_param_error(-14),
		rs_need_login_first(-13),
		rs_parse_ptz_param_error(-12),
		rs_param_page_not_found(-11),
		rs_need_input_password(-10),
		rs_file_access_error(-9),
		rs_file_not_found(-8),
		rs_record_not_found(-7),
		rs_buffer_too_small(-6),
		rs_session_not_found(-5),
		rs_device_not_found(-4),
		rs_parse_json_error(-3),
		rs_unknown_error(-2),
		rs_fail(-1),
		rs_success(0);

		public final int code;
		RSErrorCode(int code) {
			this.code = code;
		}

		/**
		 * Scans the values in order. Any negative code not listed, such as -20, comes back as
		 * rs_unknown_error; any other unlisted code, such as 1, comes back as rs_success.
		 */
		public static RSErrorCode fromCode(int val) {
			// values() returns constants in declaration order, and the codes are distinct, so at
			// most one constant matches.
			for (RSErrorCode rsErrorCode : values()) {
				if (rsErrorCode.code == val) {
					return rsErrorCode;
				}
			}
			return val < 0 ? rs_unknown_error : rs_success;
		}

	}

	/**
	 * RSChannel.refreshStatusText appends [P2P] for CONNECTION_P2P, [RLY] for CONNECTION_RELAY and
	 * nothing for CONNECTION_NORMAL.
	 */
	public enum ConnectionType {
		CONNECTION_NORMAL,
		CONNECTION_P2P,
		CONNECTION_RELAY
	}

	/**
	 * The numbers listed run 0 to 31 in declaration order, matching each constant's ordinal; the
	 * constructor does not keep them. RSChannel tests bit 27 of a channel's Abilities for speaker
	 * support and bit 26 for white-light support, the positions of LOUD_SPEAKER and WHITE_LIGHT
	 * here.
	 */
	public enum ChannelAbility{
		ABILITY_TYPE_MAINSTREAM(0), //通道能力 主码流
		ABILITY_TYPE_SUBSTREAM(1),        //通道能力 子码流
		ABILITY_TYPE_SNAPSTREAM(2),       //通道能力 抓图码流
		ABILITY_TYPE_OSD(3),              //通道能力 OSD
		ABILITY_TYPE_COLOR(4),            //通道能力 图像设置
		ABILITY_TYPE_TIME(5),             //通道能力 时间
		ABILITY_TYPE_COVER(6),            //通道能力 遮挡
		ABILITY_TYPE_MOTIONSET(7),        //通道能力 移动侦测
		ABILITY_TYPE_MOTIONAREA(8),       //通道能力 移动侦测区域
		ABILITY_TYPE_IO(9),               //通道能力 IO告警
		ABILITY_TYPE_PTZ(10),              //通道能力 云台
		ABILITY_TYPE_IMAGE(11),            //通道能力 图像模式
		ABILITY_TYPE_TIIPC(12),            //通道能力 IPC报警时间
		ABILITY_TYPE_NOSUPMAINSTREAMPARAM(13),         //不支持主码流的参数配置
		ABILITY_TYPE_NOSUPSUBSTREAMPARAM(14),          //不支持子码流的参数配置
		ABILITY_TYPE_NOSUPMOBILESTREAMPARAM(15),       //不支持手机码流的参数配置
		ABILITY_TYPE_INTELLIGENT(16),                   //支持智能模式
		ABILITY_TYPE_IMAGE_IRIS(17),                    //支持光圈
		ABILITY_TYPE_H265(18),                          //支持265编码制式
		ABILITY_TYPE_FISH_EYE(19),                      //支持鱼眼
		ABILITY_TYPE_BINOCULARS(20),                    //支持双目
		ABILITY_TYPE_OSDTRANSPARENCY(21),               //支持OSD透明度
		ABILITY_TYPE_CORRIDOR_ANGLEROTATION(22),        //支持走廊模式旋转180
		ABILITY_TYPE_PIR(23),                           //PIR能力
		ABILITY_TYPE_SMART_MOTIION(24),                 //智能模式侦测
		ABILITY_TYPE_SUPPROT_WIREFREE(25),                //支持无线网络设置
		ABILITY_TYPE_WHITE_LIGHT(26),                        //支持白光灯
		ABILITY_TYPE_LOUD_SPEAKER(27),                       //支持扬声器
		ABILITY_TYPE_TALK_HALF(28),
		ABILITY_TYPE_TALK_FULL(29),
		ABILITY_TYPE_EVENTSTREAM(30),
		ABILITY_TYPE_SOUNDDETECTION(31);

		ChannelAbility(int value) {
		}
	}

	/**
	 * These constants carry no explicit number, so only declaration order identifies them;
	 * inserting one in the middle shifts the ordinal of every later constant.
	 */
	public enum RSAlarmType {
		INTF_IO_ALARM_E,
		INTF_MOTION_ALARM_E,
		INTF_VIDEOLOSS_ALARM_E,
		INTF_DEVSTATUS_REPORT_E,
		INTF_HDDSTATUS_ALARM_E,
		INTF_VIDEO_HIDE_ALARM_E,
		INTF_IPC_PD_ALARM_E,            /**< PD移动 */
		INTF_IPC_SD_ALARM_E,            /**< SD遮挡 */
		INTF_IPC_PEALINE_ALARM_E,       /**< PEA警戒线 */
		INTF_IPC_PEAAREA_ALARM_E,       /**< PEA图形 */
		INTF_IPC_OSC_ALARM_E,           /**< 目标跟踪 */
		INTF_IPC_HD_ALARM_E,            /**< 人形检测 */
		INTF_IPC_FD_ALARM_E,            /**< 强光抑制 */
		INTF_IPC_PCC_ALARM_E,           /**< PCC入侵 */
		INTF_INTELLECT_ALARM_E,
		INTF_ALARM_TYPE_PIR_E,
		INTF_LOWBATTERY_ALARM_E,
		INTF_STORAGEERROR_ALARM_E,
		INTF_STORAGEFULL_ALARM_E,
		INTF_STORAGEUNFORMATTED_ALARM_E,
		INTF_STORAGENULL_ALARM_E,
		INTF_STORAGEREADONLY_ALARM_E,
		INTF_SOUND_ALARM_E,
		INTF_HUMANDETECT_ALARM_E,
		INTF_OD_ALARM_E,
		INTF_FACE_ALARM_E,
		INTF_HUMANVEHICLE_ALARM_E,
		INTF_PERSON_ALARM_E,
		INTF_IPC_CD_ALARM_E,            /**<  CD 荧屏遮挡>  */
		INTF_IPC_QD_ALARM_E,            /**<  QD 荧屏虚焦>  */
		INTF_IPC_AD_ALARM_E,            /**< AD 音频异常  */
		INTF_IPC_LPD_ALARM_E,           /**< LPD 人员滞留 */
		INTF_LOWPOWER_ALARM_E,
		INTF_IPC_RSD_ALARM_E,
		INTF_IPC_THERMAL_ALARM_F,
		INTF_IPC_THERMAL_ALARM_P,
		INTF_IPC_THERMAL_ALARM_L,
		INTF_IPC_THERMAL_ALARM_M
	}
	public enum ActionEventType{
		 ProcessDevicePush,
		 ProcessServerListVideo,
		 ProcessMainTitle,
		 OpenOrClosePTZView,
		 CloseMenu,
		 StartPlayback,
		 StartPreviewDevice,
		 StartPreviewChannel,
		 StopPreviewChannel,
		 StopAllPreviewChannel,
		 SplitPlayWindows,
		 ProcessPlaybackRecord,
		 ProcessLiveRecord,
		 ProcessFloodLight,
		 ProcessAlert,
		 ProcessLiveSnapshot,
		 ProcessPlaybackSnapshot,
		 ProcessSound,
		 ProcessFullScreen,
		 StartDevicesPreview,
		 ProcessPlayFast,
		 ProcessPlaySlow,
		 ProcessPlayPause,
		 ProcessPlaySingleFrame,
		 ProcessRecordType,
		 ProcessPlayMainStream,
		 ProcessPlaySubStream,
		 ProcessTimeUnit,
		 ProcessSynchPlay,
	}

	public enum HttpStatus {
		OK,
		BadRequest,
		Unauthorized,
		NotFound,
		DecryptAESError,
		EncryAESError,
		UnknownError,
		ConnectError,
	}

	public enum IPCType {
		MCU,
		NOMCU
	}

	public enum UpgradeType {
		UPGRADE_NVR,
		UPGRADE_IPC
	}

	/**
	 * The last three states share the same reboot note and are told apart only by their names and
	 * order.
	 */
	public enum FTPCamUpgradeStatus {
		FTP_CAM_NOTHING,               //无固件
		FTP_CAM_NO_FIREWARRE,           //无固件
		FTP_CAM_DOWNLOAD,              //下载固件
		FTP_CAM_DOWNLOAD_OK,           //下载成功
		FTP_CAM_DOWNLOAD_ERROR,        //下载错误
		FTP_CAM_TRANSFER,              //升级传输
		FTP_CAM_UPGRADEING,            //升级中
		FTP_CAM_UPGRADE_SUCCESS,       //执行reboot
		FTP_CAM_UPGRADE_FAIL,          //执行reboot
		FTP_CAM_UPGRADE_DONE,          //执行reboot
	}

	/**
	 * As with the FTP states, the final three differ only by name and position.
	 */
	public enum UDiskUpgradeStatus {
		UDISK_UPGRADE_FIREWARE_ERR,    //无固件
		UDISK_UPGRADE_START,               //开始升级
		UDISK_UPGRADE_TRANSFER,            //传输中
		UDISK_UPGRADE_UPGRADEING,    //升级中
		UDISK_UPGRADE_SUCCESS,    		//执行reboot
		UDISK_UPGRADE_FAIL,    			//执行reboot
		UDISK_UPGRADE_DONE,    			//执行reboot
	}

}
