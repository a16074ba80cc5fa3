/*
 * Wraps the list of platform records under the JSON key platforms.
 */
package com.dratelor.mix.basic.vo;

import lombok.Data;

import java.util.List;

@Data
public class PlatformInfoListResultVo {

    private List<PlatformInfoResultVo> platforms;
}
