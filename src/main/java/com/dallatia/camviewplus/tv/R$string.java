/*
 * Maps readable names to the integer IDs of the app's string resources, grouped loosely by screen:
 * device list and login, settings, live view, playback, files and about, followed by lowercase
 * names for generic widget, playback-control and preference labels. The class holds no state and
 * has no methods, and the final modifier with the private constructor leaves its static constants
 * as its only use. Each initializer is a compile-time constant, so the Java compiler copies the
 * number into any class that reads it, and a changed value reaches that class only when it is
 * recompiled. Declaration order does not follow numeric order.
 */
package com.dallatia.camviewplus.tv;

/**
 * <p>
 * 字符串资源ID
 * <p>
 */
public final class R$string {
	
	/** 登陆界面的中文字符串 **/
	
	/** 用户名 **/
	public static final int SERVERLIST_USER_NAME = 2131755202;
	
	/** 用户密码 **/
	public static final int SERVERLIST_USER_PASSWORD = 2131755203;
	
	/** 服务器地址 **/
	public static final int SERVERLIST_DEVICE_ADDRESS = 2131755177;
	
	/** 端口 **/
	public static final int SERVERLIST_DEVICE_PORT = 2131755188;
	
	/** 保存 **/
	public static final int SERVERLIST_BUTTON_SAVE = 2131755162;
	
	/** 显示连接状态 **/
	public static final int SERVERLIST_CONNECTION_STATUS = 2131755165;
	
	/** IP/DDNS **/
	public static final int SERVERLIST_IP_DDNS = 2131755192;
	
	/** 用户重要提示 **/
	public static final int USER_OPERATOR_TIP1 = 2131755229;
	
	/** 用户重要提示 * **/
	public static final int USER_OPERATOR_TIP2 = 2131755230;
	
	/** IDS_WARNING **/
	public static final int IDS_WARNING = 2131755051;
	
	/** IDS_CONFIRM **/
	public static final int IDS_CONFIRM = 2131755041;
	
	/** IDS_CANCEL **/
	public static final int IDS_CANCEL = 2131755040;
	
	/** IDS_ALERT **/
	public static final int IDS_NETMODULE_ALERT = 2131755042;
	
	/** IDS_ALERT_INFO **/
	public static final int IDS_NETMODULE_ALERT_INFO = 2131755043;
	
	/** IDS_NetModule_Quit_info **/
	public static final int IDS_NETMODULE_QUIT_INFO = 2131755046;
	
	/** IDS_NetModule_QUIT_confirm **/
	public static final int IDS_NETMODULE_CONFIRM = 2131755045;
	
	/** IDS_NetModule_QUIT_cancel **/
	public static final int IDS_NETMODULE_CANCEL = 2131755044;
	
	/** 增加设备移动端导入 **/
	public static final int SERVERLIST_DEVICE_IMPORT_VIA_MOBILE = 2131755184;
	
	/** 在线设备搜索结果 **/
	public static final int SERVERLIST_ONLINE_DEVICE_SEARCH_RESULT = 2131755195;
	
	/** 服务器列表==》导入设备移动导入 **/
	public static final int SERVERLIST_IMPORT_DEVICE_VIA_MOBILE = 2131755191;
	
	/** 搜索设备 **/
	public static final int SERVERLIST_RESEARCH_DEVICE_ONLINE = 2131755200;
	
	/** 请用官方APP **/
	public static final int PLEASE_USE_OFFICIAL_APP = 2131755147;
	
	/** 设备配对成功 **/
	public static final int SERVERLIST_PAIRING_SUCCESS = 2131755198;
	
	/** 密码长度限制 **/
	public static final int SERVERLIST_DEVICE_PWD_LENGTH_LIMIT = 2131755189;
	
	/** 播放设备 **/
	public static final int SERVERLIST_PLAY_DEVICE = 2131755199;
	
	/** 展示密码 **/
	public static final int SERVERLIST_DEVICE_SHOW_PASSWORD = 2131755190;
	
	/** 编辑设备 **/
	public static final int SERVERLIST_DEVICE_EDIT = 2131755181;
	
	/** 已连接 **/
	public static final int SERVERLIST_CONNECTED = 2131755163;
	
	/** 已登陆 **/
	public static final int SERVERLIST_CONNECT_LOGINED = 2131755171;
	
	/** 连接中 **/
	public static final int SERVERLIST_CONNECTING = 2131755164;
	
	/** 无权限访问 **/
	public static final int SERVERLIST_CONNECT_NO_PERMISSION = 2131755172;
	
	/** 用户名密码错误 **/
	public static final int SERVERLIST_CONNECT_USER_ERROR = 2131755173;
	
	/** 用户达到最大连接数 **/
	public static final int SERVERLIST_CONNECT_USER_MAX = 2131755174;
	
	/** 首次登陆 **/
	public static final int SERVERLIST_CONNECT_FIRST_LOGIN = 2131755169;
	
	//**********************************设置管理*************************************//
	/**
	 * 硬解码设置
	 */
	public static final int SETTING_HARDWARE_DECODE = 2131755215;

	/** 默认码流设置， 热键设置 **/
	/** 默认码流设置 **/
	public static final int SETTING_DEFAULT_STREAM_SETTING = 2131755209;
	/**
	 * The hot-key values rise in alphabetical order of the spelled-out digit, not in numeric
	 * order: EIGHT is 2131755217, FIVE 2131755218, FOUR 2131755219, and so on up to ZERO at
	 * 2131755226. Code must therefore map a digit to its constant explicitly; adding the digit to
	 * a base ID would pick the wrong string.
	 */
	public static final int SETTING_HOT_KEY_ZERO = 2131755226;
	public static final int SETTING_HOT_KEY_ONE = 2131755221;
	public static final int SETTING_HOT_KEY_TWO = 2131755225;
	public static final int SETTING_HOT_KEY_THREE = 2131755224;
	public static final int SETTING_HOT_KEY_FOUR = 2131755219;
	public static final int SETTING_HOT_KEY_FIVE = 2131755218;
	public static final int SETTING_HOT_KEY_SIX = 2131755223;
	public static final int SETTING_HOT_KEY_SEVEN = 2131755222;
	public static final int SETTING_HOT_KEY_EIGHT = 2131755217;
	public static final int SETTING_HOT_KEY_NINE = 2131755220;

	/**
	 * 标题
	 */
	public static final int header_title_devices = 2131755275;
	/**
	 * The header-title IDs also follow name order, with about at 2131755274 just before devices at
	 * 2131755275. The declared order here (devices, live, playback, files, about, settings, help)
	 * therefore does not match the numbers.
	 */
	public static final int header_title_live = 2131755278;
	public static final int header_title_playback = 2131755279;
	public static final int header_title_files = 2131755276;
	public static final int header_title_about = 2131755274;
	public static final int header_title_settings = 2131755280;
	public static final int header_title_help = 2131755277;

	/** 删除设备提示信息 **/
	public static final int SERVERLIST_DELETE_CONTENT = 2131755175;
	
	/** 非法IP提示 **/
	public static final int SERVERLIST_CONNECT_IP_ILLEGAL = 2131755170;
	
	/** 保存失败 **/
	public static final int IDS_SAVE_FAILED = 2131755049;

	/** IDS_SAVE_SUCCESS **/
	public static final int IDS_SAVE_SUCCESS = 2131755050;

	/**
	 * IDS_REQUEST_FAILED takes 2131755048, the slot between IDS_NOPERMISSION at 2131755047 and
	 * IDS_SAVE_FAILED at 2131755049, even though it is declared far from the former.
	 */
	public static final int IDS_REQUEST_FAILED = 2131755048;

	public static final int SERVERLIST_CONNECT_CLOSE = 2131755167;
	
	public static final int SERVERLIST_CONNECT_ERROR = 2131755168;
	
	/**
	 * The connection-status messages form one numeric run, from 2131755166 for this API version
	 * error through 2131755174 for SERVERLIST_CONNECT_USER_MAX, although their declarations are
	 * split between the block above and these lines.
	 */
	public static final int SERVERLIST_CONNECT_API_VERSION_ERROR = 2131755166;
	
	/** 搜索无设备 **/
	public static final int SERVERLIST_SEARCH_DEVICE_NO_RESULT = 2131755201;
	
	/** 系统无设备,添加一个设备 **/
	public static final int SERVERLIST_ADD_DIVICE_FIRST = 2131755159;
	
	/** SERVERLIST_DEVICE_NAME */
	public static final int SERVERLIST_DEVICE_NAME = 2131755187;
		
	/** IDS_NoPermission */
	public static final int IDS_NOPERMISSION = 2131755047;

	/** 设备已存在 */
	public static final int SERVERLIST_ALERTOR_CONTENT_DEVICE_EXIST = 2131755160;
	
	/** 取消 */
	public static final int FILE_ALERTOR_CANCEL = 2131755022;
	
	/** 确定 */
	public static final int FILE_ALERTOR_CONFORM = 2131755023;
	
	/**
	 * PERMISSION_EXIT_APP and PERMISSION_NEXT_STEP hold the adjacent values 2131755096 and
	 * 2131755097.
	 */
	public static final int PERMISSION_EXIT_APP = 2131755096;
	
	/** 下一步 */
	public static final int PERMISSION_NEXT_STEP = 2131755097;
	
	/** 设备：在线添加设备 **/
	public static final int SERVERLIST_ADD_DEVICE_ONLINE = 2131755158;
	/** 设备：添加设备手动提示 **/
	public static final int SERVERLIST_ADD_DEVICE_MANUAL = 2131755157;

	/**
	 * SERVERLIST_ALERTOR_TITLER, at 2131755161, sits between
	 * SERVERLIST_ALERTOR_CONTENT_DEVICE_EXIST at 2131755160 and SERVERLIST_BUTTON_SAVE at
	 * 2131755162.
	 */
	public static final int SERVERLIST_ALERTOR_TITLER = 2131755161;

	/** 媒体端口 **/
	public static final int SERVERLIST_DEVICE_MEDIA_PORT = 2131755186;

	/**
	 * SERVERLIST_DEVICE_IP_DENS_SN is 2131755185, between SERVERLIST_DEVICE_IMPORT_VIA_MOBILE at
	 * 2131755184 and SERVERLIST_DEVICE_MEDIA_PORT at 2131755186.
	 */
	public static final int SERVERLIST_DEVICE_IP_DENS_SN = 2131755185;

	/**
	 * SERVERLIST_ONLINE_DEV_P2PID, at 2131755196, comes before SERVERLIST_ONLINE_DEV_TYPE at
	 * 2131755197 numerically although it is declared after it. Both follow
	 * SERVERLIST_ONLINE_DEVICE_SEARCH_RESULT at 2131755195.
	 */
	public static final int SERVERLIST_ONLINE_DEV_TYPE = 2131755197;
	public static final int SERVERLIST_ONLINE_DEV_P2PID = 2131755196;
	public static final int SERVERLIST_DELETE_DEVICE = 2131755176;
	public static final int SERVERLIST_DEVICE_BUTTON_ALL = 2131755178;
	public static final int SERVERLIST_DEVICE_BUTTON_IMPORT = 2131755179;
	public static final int SERVERLIST_DEVICE_BUTTON_REVERSE = 2131755180;
	public static final int SERVERLIST_DEVICE_IMPORT_TIPS = 2131755182;
	/** 导入提示内容 **/
	public static final int SERVERLIST_DEVICE_IMPORT_TIPS_CONTENT = 2131755183;
	
	/**
	 * The ABOUT_ constants are declared in descending numeric order, from ABOUT_USER_PLAN at
	 * 2131755016 down to ABOUT_PRIVACY_POLICY at 2131755009. ABOUT_PRIVACY_NETWORK_ERROR, below
	 * them, holds the lowest value in the file, 2131755008.
	 */
	public static final int ABOUT_USER_PLAN = 2131755016;
	public static final int ABOUT_USER_PLAN_JOIN = 2131755017;
	public static final int ABOUT_USER_PLAN_QUIT = 2131755018;
	public static final int ABOUT_RATE_DIALOG_TITLE = 2131755015;
	public static final int ABOUT_RATE_DIALOG_CONFIRM = 2131755014;
	public static final int ABOUT_RATE_DIALOG_CANCEL = 2131755013;
	public static final int ABOUT_RATE_APP = 2131755012;
	public static final int ABOUT_PRIVACY_POLICY_DISAGREE = 2131755011;
	public static final int ABOUT_PRIVACY_POLICY_AGREE = 2131755010;
	public static final int ABOUT_PRIVACY_POLICY = 2131755009;
	/** 关于界面网络异常 */
	public static final int ABOUT_PRIVACY_NETWORK_ERROR = 2131755008;
	
	/** 文件界面共同的分享按钮字符串 **/
	public static final int FILE_BUTTON_SHARE = 2131755032;
	
	/** 文件界面共同的全选按钮字符串 **/
	public static final int FILE_BUTTON_ALL = 2131755027;
	
	/**
	 * 删除按钮
	 */
	public static final int FILE_BUTTON_DELETE = 2131755028;

	/**
	 * FILE_ALERTOR_CONTENT (2131755024) and FILE_ALERTOR_CONTENT_ALL (2131755025) differ only by a
	 * suffix. Because both are plain ints, passing one where the other is meant still compiles, so
	 * the compiler cannot catch a mix-up.
	 */
	public static final int FILE_ALERTOR_CONTENT = 2131755024;
	public static final int FILE_ALERTOR_TITLE = 2131755026;
	public static final int FILE_ALERTOR_CONTENT_ALL = 2131755025;
	
	public static final int FILE_NOTICE_CONTENT = 2131755034;

	/** 在线设备 **/
	public static final int SERVERLIST_ONLINE_DEVICE = 2131755194;
	
	/** 修改设备 **/
	public static final int SERVERLIST_MODIFY_DEVICE = 2131755193;
	/**
	 * FILE_BUTTON_REVERSE, at 2131755030, sits numerically between the left-rotate entry at
	 * 2131755029 and the right-rotate entry at 2131755031 declared after it.
	 */
	public static final int FILE_BUTTON_REVERSE = 2131755030;
	public static final int FILE_BUTTON_LEFT_ROTATE = 2131755029;
	public static final int FILE_BUTTON_RIGHT_ROTATE = 2131755031;
	/**
	 * SELECT_ALL (2131755156) and INVERSE_SELECTION (2131755052) are separate IDs from
	 * FILE_BUTTON_ALL, FILE_BUTTON_REVERSE, SERVERLIST_DEVICE_BUTTON_ALL and
	 * SERVERLIST_DEVICE_BUTTON_REVERSE. Each name therefore refers to its own string.
	 */
	public static final int SELECT_ALL = 2131755156;
	public static final int INVERSE_SELECTION = 2131755052;

	/**
	 * 分屏提示
	 */
	public static final int LIVE_SPLIT_ATTENTION_TEXT = 2131755069;
	/**
	 * 分屏提示标题
	 */
	public static final int LIVE_SPLIT_ATTENTION_TITLE = 2131755070;

	/**
	 * MENU_SPLIT_SCREEN takes 2131755090, between MENU_SPLIT_ONE at 2131755089 and MENU_SPLIT_SIX
	 * at 2131755091. This matches the alphabetical position of SCREEN between ONE and SIX.
	 */
	public static final int MENU_SPLIT_SCREEN = 2131755090;
	public static final int MENU_RECORD = 2131755082;
	/**
	 * The siren prompt uses four IDs declared apart from one another: CANCEL at 2131755053,
	 * CONFIRM at 2131755054, INFORM here at 2131755055 and TITLE at 2131755056.
	 */
	public static final int LIVE_ALERT_TURNON_SIREN_INFORM = 2131755055;
	public static final int MENU_ALERT = 2131755071;
	public static final int MENU_PTZ = 2131755081;
	public static final int START_PLAYBACK = 2131755228;
	public static final int MENU_STREAM = 2131755093;
	/**
	 * The split-layout labels run alphabetically: EIGHT 2131755086, FOUR 2131755087, NINE
	 * 2131755088, ONE 2131755089, SIX 2131755091 and SIXTEEN 2131755092. No formula turns a pane
	 * count into its ID; for example, ONE plus 3 gives 2131755092, which is SIXTEEN, not FOUR.
	 */
	public static final int MENU_SPLIT_ONE = 2131755089;
	public static final int MENU_SPLIT_FOUR = 2131755087;
	public static final int MENU_SPLIT_SIX = 2131755091;
	public static final int MENU_SPLIT_NINE = 2131755088;
	public static final int MENU_SPLIT_SIXTEEN = 2131755092;

	public static final int MENU_SPLIT_EIGHT = 2131755086;
	public static final int MENU_SOUND = 2131755084;
	public static final int MENU_SNAPSHOT = 2131755083;
	public static final int MENU_SOUND_CONTROL = 2131755085;
	public static final int MENU_FULL_SCREEN = 2131755076;
	public static final int MENU_WHITE_LIGHT = 2131755095;
	public static final int MENU_OFF = 2131755079;
	public static final int MENU_ON = 2131755080;
	/**
	 * The three stream choices are not contiguous. MAIN at 2131755077 and MOBILE at 2131755078 are
	 * adjacent, while SUB is 2131755094, after the split entries and MENU_STREAM at 2131755093.
	 */
	public static final int MENU_MAIN_STREAM = 2131755077;
	public static final int MENU_SUB_STREAM = 2131755094;
	public static final int MENU_MOBILE_STREAM = 2131755078;
	public static final int MENU_CLOSE_PREVIEW = 2131755074;
	public static final int MENU_CLOSE_ALL_PREVIEW = 2131755073;
	
	public static final int MENU_BASIC_FUNCTION = 2131755072;
	public static final int MENU_DEVICE = 2131755075;
	
	/**
	 * The PTZ strings occupy 2131755060 to 2131755068 in name order. LIVE_PTZ_NO_PERMISSION,
	 * declared near the end of the class, fills 2131755063 between IRIS at 2131755062 and PRESET
	 * at 2131755064.
	 */
	public static final int LIVE_PTZ = 2131755060;
	public static final int LIVE_PTZ_START = 2131755066;
	public static final int LIVE_PTZ_STOP = 2131755067;
	public static final int LIVE_PTZ_FOCUS = 2131755061;
	public static final int LIVE_PTZ_ZOOM = 2131755068;
	public static final int LIVE_PTZ_IRIS = 2131755062;
	public static final int LIVE_PTZ_PRESET = 2131755064;
	public static final int LIVE_PTZ_SPEED = 2131755065;
	
	public static final int LIVE_ALERT_TURNON_SIREN_TITLE = 2131755056;
	
	public static final int LIVE_ALERT_TURNON_SIREN_CONFIRM = 2131755054;
	public static final int LIVE_ALERT_TURNON_SIREN_CANCEL = 2131755053;
	
	/**
	 * AUTHORITY_NOTICE_TITLE is 2131755020, and the confirm entry below it is 2131755019, one
	 * lower despite being declared after it.
	 */
	public static final int AUTHORITY_NOTICE_TITLE = 2131755020;
	
	public static final int AUTHORITY_NOTICE_CONFIRM = 2131755019;

	/**
	 * 回放时间刻度
	 */
	public static final int PLAYBACK_TIME_UNIT_5_MIN = 2131755138;
	/**
	 * The time-unit values follow the text order of the suffix: 15_MIN is 2131755134, then 1_HOUR
	 * 2131755135, 2_HOUR 2131755136 and 30_MIN 2131755137, with the 5-minute entry above at
	 * 2131755138. They therefore cannot be indexed by scale length.
	 */
	public static final int PLAYBACK_TIME_UNIT_15_MIN = 2131755134;
	public static final int PLAYBACK_TIME_UNIT_30_MIN = 2131755137;
	public static final int PLAYBACK_TIME_UNIT_1_HOUR= 2131755135;
	public static final int PLAYBACK_TIME_UNIT_2_HOUR = 2131755136;

	public static final int LIVE_PLAY_CHANNEL_NO_PAIR = 2131755058;
	
	/**
	 * 通道离线
	 */
	public static final int LIVE_PLAY_CHANNEL_OFFLINE = 2131755059;

	/** 顶部的字符串 **/
	public static final int PLAYBACK_BASE_FUNCTION = 2131755098;
	/**
	 * PLAYBACK_FULL_SCREEN (2131755103) is a different ID from MENU_FULL_SCREEN (2131755076) and
	 * RECORD_PLAY_MENU_ITEM_FULL_SCREEN_PLAY (2131755149), so a comparison against one of them
	 * never matches the others.
	 */
	public static final int PLAYBACK_FULL_SCREEN = 2131755103;
	public static final int PLAYBACK_SNAPSHOT = 2131755127;
	public static final int PLAYBACK_VOICE_CONTROL = 2131755146;

	/** 底部的字符串 **/
	public static final int PLAYBACK_TIME_UNIT = 2131755133;
	/**
	 * PLAYBACK_STREAM_TYPE and its MAIN and SUB options are consecutive at 2131755129, 2131755130
	 * and 2131755131. They follow PLAYBACK_SNAPSHOT at 2131755127 and PLAYBACK_START at
	 * 2131755128.
	 */
	public static final int PLAYBACK_STREAM_TYPE = 2131755129;
	public static final int PLAYBACK_STREAM_TYPE_MAIN = 2131755130;
	public static final int PLAYBACK_STREAM_TYPE_SUB = 2131755131;
	public static final int PLAYBACK_RECORD_TYPE = 2131755109;
	/**
	 * The record-type filters run from ALARM at 2131755139 up to PIR at 2131755145, with ALL at
	 * 2131755140 in second place. The declared order here is therefore not their numeric order.
	 */
	public static final int PLAYBACK_TOOLBAR_RECORD_ALL = 2131755140;
	public static final int PLAYBACK_TOOLBAR_RECORD_MOTION = 2131755143;
	public static final int PLAYBACK_TOOLBAR_RECORD_ALARM = 2131755139;
	public static final int PLAYBACK_TOOLBAR_RECORD_PIR = 2131755145;
	public static final int PLAYBACK_TOOLBAR_RECORD_IO = 2131755142;
	public static final int PLAYBACK_TOOLBAR_RECORD_NORMAL = 2131755144;
	public static final int PLAYBACK_TOOLBAR_RECORD_INTELLIECT = 2131755141;

	
	/** 抓图失败 **/
	public static final int LIVE_CAPTURE_ERROR = 2131755057;
	
	/**
	 * The cache-clearing strings are contiguous from 2131755204 to 2131755208, right after
	 * SERVERLIST_USER_PASSWORD at 2131755203.
	 */
	public static final int SETTING_CLEAN_UP_CACHE = 2131755204;
	public static final int SETTING_CLEAR_APP_CACHE = 2131755205;
	public static final int SETTING_CLEAR_APP_CACHE_DESCRIBE = 2131755206;
	public static final int SETTING_CLEAR_IMAGE_CACHE = 2131755207;
	public static final int SETTING_CLEAR_IMAGE_CACHE_DESCRIBE = 2131755208;
	
	/**
	 * The settings dialog uses CANCEL at 2131755210, the two content strings at 2131755211 and
	 * 2131755212, OK at 2131755213 and TITLE at 2131755214. SETTING_DEFAULT_STREAM_SETTING at
	 * 2131755209 sits just before this block.
	 */
	public static final int SETTING_DIALOG_CONTENT_CLEAR_APP_CACHE = 2131755211;
	public static final int SETTING_DIALOG_TITLE = 2131755214;
	public static final int SETTING_DIALOG_CONTENT_CLEAR_IMAGE_CACHE = 2131755212;
	public static final int SETTING_DIALOG_OK = 2131755213;
	public static final int SETTING_DIALOG_CANCEL = 2131755210;
	
	public static final int SETTING_STREAM_SETTING_DESCRIBE = 2131755227;
	
	public static final int SETTING_HARD_DECODE_SETTING_DESCRIBE = 2131755216;
	
	// 回放录像类型字串
	/**
	 * 录像异常
	 */
	public static final int PLAYBACK_RECORD_EXCEPTION = 2131755108;

	/**
	 * The record-play menu items fill 2131755148 to 2131755155 in name order, starting with
	 * FAST_PLAY and ending with SOUND_CONTROL_PLAY. FULL_SCREEN_PLAY, declared first, holds the
	 * second value.
	 */
	public static final int RECORD_PLAY_MENU_ITEM_FULL_SCREEN_PLAY = 2131755149;

	public static final int RECORD_PLAY_MENU_ITEM_FAST_PLAY = 2131755148;

	public static final int RECORD_PLAY_MENU_ITEM_SLOW_PLAY = 2131755153;

	public static final int RECORD_PLAY_MENU_ITEM_PAUSE = 2131755150;

	public static final int RECORD_PLAY_MENU_ITEM_SINGLE_FRAME_PLAY = 2131755152;

	public static final int RECORD_PLAY_MENU_ITEM_PLAY = 2131755151;

	public static final int RECORD_PLAY_MENU_ITEM_SNAPSHOT_PLAY = 2131755154;

	public static final int RECORD_PLAY_MENU_ITEM_SOUND_CONTROL_PLAY = 2131755155;

	public static final int PLAYBACK_CHANNEL_NO_PERMISSION = 2131755099;

	public static final int PLAYBACK_CHANNEL_OFFLINE = 2131755100;

	public static final int PLAYBACK_DEVICE_OFFLINE = 2131755101;

	public static final int PLAYBACK_START = 2131755128;

	public static final int PLAYBACK_PAUSE = 2131755104;

	public static final int PLAYBACK_PLAY = 2131755105;

	public static final int PLAYBACK_FAST = 2131755102;

	public static final int PLAYBACK_SLOW = 2131755126;

	public static final int PLAYBACK_SINGLE_FRAME = 2131755125;
	

	/** 回放录像异常信息 **/
	public static final int PLAYBACK_SEARCH_RECORD_RECORD_NO_DATA = 2131755124;
	/**
	 * Two similar names hold different values: PLAYBACK_SEARCH_RECORD_MSG_RECORD_NO_DATA is
	 * 2131755122 and PLAYBACK_SEARCH_RECORD_RECORD_NO_DATA is 2131755124. An int comparison
	 * against one never matches the other.
	 */
	public static final int PLAYBACK_SEARCH_RECORD_MSG_END = 2131755112;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_NO_AUTHORITY = 2131755119;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_NOCHANNEL = 2131755116;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_NOTONLINE = 2131755117;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_NOVIDEO = 2131755118;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_PLAYBACKING = 2131755120;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_MAX_PREVIEW_NUMBER = 2131755115;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_HDD_FORMATING = 2131755113;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_HDD_MODIFYING = 2131755114;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_BANDWIDTH_NOT_ENOUGH = 2131755111;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_ACTIVE_FAILED = 2131755110;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_UNKNOWN_ERROR = 2131755123;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_RECORD_NO_DATA = 2131755122;
	public static final int PLAYBACK_SEARCH_RECORD_MSG_RECORD_IFRAME_END = 2131755121;
	/**
	 * FILE_SEARCHBAR_CONTENT, at 2131755038, belongs numerically with the FILE_ entries, between
	 * FILE_SDCARD_ERROR at 2131755037 and FILE_SHARE at 2131755039, though it is declared among
	 * the playback messages.
	 */
	public static final int FILE_SEARCHBAR_CONTENT = 2131755038;
	public static final int PLAYBACK_SYNC_PLAYBACK = 2131755132;
	public static final int PLAYBACK_RECORD = 2131755107;
	public static final int PLAYBACK_PLAY_FAILED = 2131755106;
	public static final int FILE_RECORDPLAY_ERROR = 2131755035;
	public static final int FILE_RECORDPLAY_SWITCH_ERROR = 2131755036;
	public static final int FILE_MENU_ITEM_SELECT = 2131755033;
	public static final int FILE_SHARE = 2131755039;
	
	public static final int CRASH_PROBLEM = 2131755021;
	
	public static final int FILE_SDCARD_ERROR = 2131755037;
	
	public static final int LIVE_PTZ_NO_PERMISSION = 2131755063;
    
    /**
     * Lowercase names start here, and their values lie above the uppercase ones, whose highest is
     * USER_OPERATOR_TIP2 at 2131755230. The lowercase range begins at 2131755231 with the abc_
     * entries declared at the end of the class, so appbar_scrolling_view_behavior gets 2131755259.
     */
    public static final int appbar_scrolling_view_behavior = 2131755259;
    public static final int bottom_sheet_behavior = 2131755260;

    /**
     * The weekday names are numbered alphabetically, friday first at 2131755261. Adding 1 to
     * calendar_sunday (2131755264) gives 2131755265, which is calendar_thursday, not monday, so
     * weekdays need an explicit mapping.
     */
    public static final int calendar_friday = 2131755261;
    public static final int calendar_monday = 2131755262;
    public static final int calendar_saturday = 2131755263;
    public static final int calendar_sunday = 2131755264;
    public static final int calendar_thursday = 2131755265;
    public static final int calendar_tuesday = 2131755266;
    public static final int calendar_wednesday = 2131755267;

    public static final int character_counter_content_description = 2131755268;
    public static final int character_counter_pattern = 2131755269;
    public static final int copy = 2131755270;
    public static final int expand_button_title = 2131755271;
    public static final int fab_transformation_scrim_behavior = 2131755272;
    public static final int fab_transformation_sheet_behavior = 2131755273;
    /**
     * Although loading is declared first in this group, it holds the largest value, 2131755322.
     * load_end (2131755320) and load_failed (2131755321) sort before it because the underscore
     * precedes the letter i.
     */
    public static final int loading = 2131755322;
    public static final int load_end = 2131755320;
    public static final int load_failed = 2131755321;

    public static final int hide_bottom_view_on_scroll_behavior = 2131755281;


    /**
     * The lb_ entries form an unbroken run in declared order, from 2131755282 here to
     * lb_search_bar_hint_with_title_speech at 2131755319.
     */
    public static final int lb_control_display_fast_forward_multiplier = 2131755282;
    public static final int lb_control_display_rewind_multiplier = 2131755283;
    public static final int lb_guidedaction_continue_title = 2131755284;
    public static final int lb_guidedaction_finish_title = 2131755285;
    public static final int lb_media_player_error = 2131755286;
    public static final int lb_navigation_menu_contentDescription = 2131755287;
    public static final int lb_onboarding_accessibility_next = 2131755288;
    public static final int lb_onboarding_get_started = 2131755289;
    public static final int lb_playback_controls_closed_captioning_disable = 2131755290;
    public static final int lb_playback_controls_closed_captioning_enable = 2131755291;
    public static final int lb_playback_controls_fast_forward = 2131755292;
    public static final int lb_playback_controls_fast_forward_multiplier = 2131755293;
    public static final int lb_playback_controls_hidden = 2131755294;
    public static final int lb_playback_controls_high_quality_disable = 2131755295;
    public static final int lb_playback_controls_high_quality_enable = 2131755296;
    public static final int lb_playback_controls_more_actions = 2131755297;
    public static final int lb_playback_controls_pause = 2131755298;
    public static final int lb_playback_controls_picture_in_picture = 2131755299;
    public static final int lb_playback_controls_play = 2131755300;
    public static final int lb_playback_controls_repeat_all = 2131755301;
    public static final int lb_playback_controls_repeat_none = 2131755302;
    public static final int lb_playback_controls_repeat_one = 2131755303;
    public static final int lb_playback_controls_rewind = 2131755304;
    public static final int lb_playback_controls_rewind_multiplier = 2131755305;
    public static final int lb_playback_controls_shown = 2131755306;
    public static final int lb_playback_controls_shuffle_disable = 2131755307;
    public static final int lb_playback_controls_shuffle_enable = 2131755308;
    public static final int lb_playback_controls_skip_next = 2131755309;
    public static final int lb_playback_controls_skip_previous = 2131755310;
    public static final int lb_playback_controls_thumb_down = 2131755311;
    public static final int lb_playback_controls_thumb_down_outline = 2131755312;
    public static final int lb_playback_controls_thumb_up = 2131755313;
    public static final int lb_playback_controls_thumb_up_outline = 2131755314;
    public static final int lb_playback_time_separator = 2131755315;
    public static final int lb_search_bar_hint = 2131755316;
    public static final int lb_search_bar_hint_speech = 2131755317;
    public static final int lb_search_bar_hint_with_title = 2131755318;
    public static final int lb_search_bar_hint_with_title_speech = 2131755319;
    /**
     * mtrl_chip_close_icon_content_description is 2131755323; the gap after 2131755319 is filled
     * by the three load entries declared above.
     */
    public static final int mtrl_chip_close_icon_content_description = 2131755323;
    public static final int not_set = 2131755324;
    public static final int orb_search_action = 2131755325;
    public static final int password_toggle_content_description = 2131755326;
    public static final int path_password_eye = 2131755327;
    public static final int path_password_eye_mask_strike_through = 2131755328;
    public static final int path_password_eye_mask_visible = 2131755329;
    public static final int path_password_strike_through = 2131755330;

    /**
     * The preference labels continue the run from 2131755331 to v7_preference_on at 2131755336,
     * the highest value in the file.
     */
    public static final int preference_copied = 2131755331;
    public static final int search_menu_title = 2131755332;
    public static final int status_bar_notification_info_overflow = 2131755333;
    public static final int summary_collapsed_preference_list = 2131755334;
    public static final int v7_preference_off = 2131755335;
    public static final int v7_preference_on = 2131755336;
	/**
	 * The abc_ entries run consecutively in declared order, from 2131755231 here to
	 * abc_toolbar_collapse_description at 2131755257.
	 */
	public static final int abc_action_bar_home_description = 2131755231;
	public static final int abc_action_bar_up_description = 2131755232;
	public static final int abc_action_menu_overflow_description = 2131755233;

	public static final int abc_action_mode_done = 2131755234;

	public static final int abc_activity_chooser_view_see_all = 2131755235;

	public static final int abc_activitychooserview_choose_application = 2131755236;

	public static final int abc_capital_off = 2131755237;

	public static final int abc_capital_on = 2131755238;

	public static final int abc_menu_alt_shortcut_label = 2131755239;
	public static final int abc_menu_ctrl_shortcut_label = 2131755240;
	public static final int abc_menu_delete_shortcut_label = 2131755241;
	public static final int abc_menu_enter_shortcut_label = 2131755242;
	public static final int abc_menu_function_shortcut_label = 2131755243;
	public static final int abc_menu_meta_shortcut_label = 2131755244;
	public static final int abc_menu_shift_shortcut_label = 2131755245;
	public static final int abc_menu_space_shortcut_label = 2131755246;
	public static final int abc_menu_sym_shortcut_label = 2131755247;
	public static final int abc_prepend_shortcut_label = 2131755248;
	public static final int abc_search_hint = 2131755249;
	public static final int abc_searchview_description_clear = 2131755250;
	public static final int abc_searchview_description_query = 2131755251;
	public static final int abc_searchview_description_search = 2131755252;
	public static final int abc_searchview_description_submit = 2131755253;
	public static final int abc_searchview_description_voice = 2131755254;
	public static final int abc_shareactionprovider_share_with = 2131755255;
	public static final int abc_shareactionprovider_share_with_application = 2131755256;
	public static final int abc_toolbar_collapse_description = 2131755257;


	/**
	 * app_name, at 2131755258, fills the slot between the abc_ run and
	 * appbar_scrolling_view_behavior at 2131755259.
	 */
	public static final int app_name = 2131755258;
	/**
	 * The private, empty constructor stops instances from being created, and with the final class
	 * it leaves the static fields as the only way to use this type.
	 */
	private R$string() {
	}
}
