/*
 * Request path constants for the video API, built from a public "v3/video/" root and an internal
 * "v3/inner/video/" root. The roots have no leading slash and end with one, so the nested
 * watermark group joins them directly, e.g. "v3/video/" + "watermark" gives "v3/video/watermark".
 */
package com.dratelor.mix.video.api.constant;

/**
 * 业务路径相关常量
 */
public interface BussinessPathConstant {
    /**
     * 视频通用部分路径信息
     */
    public static final String VIDEO_PATH_PRE = "v3/video/";
    /**
     * 视频内部接口通用部分路径信息
     */
    public static final String VIDEO_INNER_PATH_PRE = "v3/inner/video/";

    /**
     * 接口路径
     */
    public static final String RTMP_STREAM_INNER_PATH = "/v3/inner/video/rtmp";

    /**
     * Unlike RTMP_STREAM_INNER_PATH, this path has a leading slash and no "video" segment.
     */
    public static final String RTMP_STREAM_PATH = "/v3/inner/rtmp";

    /**
     * 视频水印分组
     */
    public interface VideoWatermarkGroup {
        /**
         * 视频水印路径信息
         */
        public static final String VIDEO_WATERMARK_PATH = VIDEO_PATH_PRE + "watermark";
        /**
         * 视频水印内部接口通用部分路径信息
         */
        public static final String VIDEO_WATERMARK_INNER_PATH = VIDEO_INNER_PATH_PRE + "watermark";
    }
}
