/*
 * Carries an area, channel ids and a required supportAbility, which validation rejects when blank;
 * enable starts as true.
 */
package com.dratelor.mix.upms.api.bo.device;

import java.util.List;

import javax.validation.constraints.NotBlank;

import lombok.Data;

@Data
public class SetSupportAbilityBo {

    private String areaId;
    private List<String> channelIds;
    @NotBlank
    private String supportAbility;

    private boolean enable = true;
}
