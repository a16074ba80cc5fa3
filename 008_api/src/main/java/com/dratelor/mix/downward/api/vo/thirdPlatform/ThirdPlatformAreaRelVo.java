/*
 * Describes one area link: an area's name and area code, the name and code of its parent area, and
 * a numeric channel retrieval status. @Data supplies the getters and setters. equals, hashCode and
 * toString below read all six fields through those getters, and equals and hashCode use the same
 * six fields, so equal objects hash alike.
 */
package com.dratelor.mix.downward.api.vo.thirdPlatform;

import lombok.Data;

/**
 * 区域关联实体
 */
@Data
public class ThirdPlatformAreaRelVo {
    // 区域关联ID
    private String id;

    // 区域名称
    private String areaName;

    // 级联区域编码（国标地区）
    private String gbAreaCode;

    // 父区域名称
    private String parentAreaName;

    // 父级联区域编码（国标地区）
    private String parentGbAreaCode;

    // 通道检索状态
    private Integer retrievalStatus;

    /**
     * Returns false at the first of the six fields that differ, with null matching only null. The
     * retrievalStatus Integer is compared first, before the five strings.
     */
    @Override
    public boolean equals(final Object o) {
        if (o == this) return true;
        if (!(o instanceof ThirdPlatformAreaRelVo)) return false;
        final ThirdPlatformAreaRelVo other = (ThirdPlatformAreaRelVo) o;
        // The canEqual call keeps equality symmetric if a subclass narrows canEqual to its own
        // type.
        if (!other.canEqual((Object) this)) return false;
        final Object this$retrievalStatus = this.getRetrievalStatus();
        final Object other$retrievalStatus = other.getRetrievalStatus();
        if (this$retrievalStatus == null ? other$retrievalStatus != null : !this$retrievalStatus.equals(other$retrievalStatus)) return false;
        final Object this$id = this.getId();
        final Object other$id = other.getId();
        if (this$id == null ? other$id != null : !this$id.equals(other$id)) return false;
        final Object this$areaName = this.getAreaName();
        final Object other$areaName = other.getAreaName();
        if (this$areaName == null ? other$areaName != null : !this$areaName.equals(other$areaName)) return false;
        final Object this$gbAreaCode = this.getGbAreaCode();
        final Object other$gbAreaCode = other.getGbAreaCode();
        if (this$gbAreaCode == null ? other$gbAreaCode != null : !this$gbAreaCode.equals(other$gbAreaCode)) return false;
        final Object this$parentAreaName = this.getParentAreaName();
        final Object other$parentAreaName = other.getParentAreaName();
        if (this$parentAreaName == null ? other$parentAreaName != null : !this$parentAreaName.equals(other$parentAreaName)) return false;
        final Object this$parentGbAreaCode = this.getParentGbAreaCode();
        final Object other$parentGbAreaCode = other.getParentGbAreaCode();
        if (this$parentGbAreaCode == null ? other$parentGbAreaCode != null : !this$parentGbAreaCode.equals(other$parentGbAreaCode))
            return false;
        return true;
    }

    /**
     * Returning true for any instance of this class lets plain instances compare equal. A subclass
     * with extra fields should override this alongside equals.
     */
    protected boolean canEqual(final Object other) {
        return other instanceof ThirdPlatformAreaRelVo;
    }

    /**
     * Folds the six fields with multiplier 59, using 43 for null. With every field null the value
     * runs 1, 102, 6061, 357642, 21100921, 1244954382, and then the sixth step overflows int and
     * wraps to 437864549.
     */
    @Override
    public int hashCode() {
        final int PRIME = 59;
        int result = 1;
        final Object $retrievalStatus = this.getRetrievalStatus();
        result = result * PRIME + ($retrievalStatus == null ? 43 : $retrievalStatus.hashCode());
        final Object $id = this.getId();
        result = result * PRIME + ($id == null ? 43 : $id.hashCode());
        final Object $areaName = this.getAreaName();
        result = result * PRIME + ($areaName == null ? 43 : $areaName.hashCode());
        final Object $gbAreaCode = this.getGbAreaCode();
        result = result * PRIME + ($gbAreaCode == null ? 43 : $gbAreaCode.hashCode());
        final Object $parentAreaName = this.getParentAreaName();
        result = result * PRIME + ($parentAreaName == null ? 43 : $parentAreaName.hashCode());
        final Object $parentGbAreaCode = this.getParentGbAreaCode();
        result = result * PRIME + ($parentGbAreaCode == null ? 43 : $parentGbAreaCode.hashCode());
        return result;
    }

    /**
     * Prints the fields in declaration order with retrievalStatus last, although equals and
     * hashCode handle it first; null values appear as the text null.
     */
    @Override
    public String toString() {
        return "ThirdPlatformAreaRelVo(id=" + this.getId() + ", areaName=" + this.getAreaName() + ", gbAreaCode=" + this.getGbAreaCode() + ", parentAreaName=" + this.getParentAreaName() + ", parentGbAreaCode=" + this.getParentGbAreaCode() + ", retrievalStatus=" + this.getRetrievalStatus() + ")";
    }
}
