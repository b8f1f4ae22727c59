/*
 * Serializable record of one frequently used keyword: its id, text, owning table code and use
 * counter, plus agencyCode, createUser, rgCode and setYear scope fields.
 */
package com.soldanix.gal.vo.common;

import lombok.Data;

import java.io.Serializable;

/**
 * 凭证系统高频关键字
 */
@Data
public class GLKeyWordVO implements Serializable {

    private static final long serialVersionUID = -1207391578106243513L;

    /**
     * 关键字ID
     */
    private String keywordGuid;

    /**
     * 关键字
     */
    private String keywordName;

    /**
     * 所属表
     */
    private String tableCode;

    /**
     * 使用次数
     */
    private Integer useCount;

    private String agencyCode;

    private String createUser;

    private String rgCode;

    private Integer setYear;
}
