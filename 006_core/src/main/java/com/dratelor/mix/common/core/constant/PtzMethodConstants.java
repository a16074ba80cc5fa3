/*
 * Collects the message method names for ptz operations as plain strings: ability and move-status
 * queries, move start and stop, fi start and stop, preset locate and preset listing, and zone
 * zoom.
 */
package com.dratelor.mix.common.core.constant;

/**
 * Description:
 * ptz消息方法名
 *
 */
public class PtzMethodConstants {
	public static final String PTZ_ABILITY_GET = "ptz_ability_get";

	public static final String PTZ_MOVE_STAT_GET = "ptz_move_stat_get";

	public static final String PTZ_MOVE_START = "ptz_move_start";

	public static final String PTZ_MOVE_STOP = "ptz_move_stop";

	public static final String PTZ_FI_START = "ptz_fi_start";

	public static final String PTZ_FI_STOP = "ptz_fi_stop";

	public static final String PTZ_PRESET_LOCATE = "ptz_preset_locate";

	public static final String PTZ_PRESETS_GET = "ptz_presets_get";

	public static final String PTZ_ZOOM_ZONE = "ptz_zoom_zone";
}
