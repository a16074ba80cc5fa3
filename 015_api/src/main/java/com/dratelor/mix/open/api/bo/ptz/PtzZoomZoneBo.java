/*
 * Request body for a PTZ zoom-to-zone command. It names the device, channel and authorization
 * token, then gives a selection rectangle, window dimensions and a zoom action. Bean validation
 * rejects blank strings, a channel outside 0 to 512 inclusive, and a null zoom action.
 */
package com.dratelor.mix.open.api.bo.ptz;

import javax.validation.constraints.Max;
import javax.validation.constraints.Min;
import javax.validation.constraints.NotBlank;
import javax.validation.constraints.NotNull;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * Lombok generates accessors, equals, hashCode and toString, plus a no-args constructor and an
 * all-args constructor that takes the fields in declaration order.
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class PtzZoomZoneBo {
    /*
     * DeviceSn
     */
    @NotBlank(message = "设备序列号不能为空")
    private String deviceSn;
    /*
     * 通道编号
     */
    @NotNull(message = "通道编号不能为空")
    @Min(value = 0, message = "通道编号取值错误")
    @Max(value = 512, message = "通道编号取值错误")
    private int channelNum;
    /*
     * 云台授权操作token
     */
    @NotBlank(message = "云台授权操作token不能为空")
    private String token;
    /**
     * 放大或缩小区域位置
     */
    @NotNull(message = "通道编号不能为空")
    private int selLeft;

    @NotNull(message = "通道编号不能为空")
    private int selTop;

    @NotNull(message = "通道编号不能为空")
    private int selWidth;

    @NotNull(message = "通道编号不能为空")
    private int selHeight;

    @NotNull(message = "通道编号不能为空")
    private int wndWidth;

    @NotNull(message = "通道编号不能为空")
    private int wndHeight;
    /*
     * 缩放动作
     */
    @NotNull(message = "缩放动作不能为空")
    private Integer zoomIn;
}
