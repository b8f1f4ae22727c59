/*
 * Platform editions, each holding a display description that toString returns; Jackson writes and
 * reads that description through VersionSerialize and VersionDeSerialize.
 */
package com.soldanix.pa.license.entity.file;

import com.fasterxml.jackson.databind.annotation.JsonDeserialize;
import com.fasterxml.jackson.databind.annotation.JsonSerialize;

/**
 * @description: 平台版本，包含未注册、迷你版、试用版、旗舰版、工会专版
 */
@JsonSerialize(using = VersionSerialize.class)
@JsonDeserialize(using = VersionDeSerialize.class)
public enum Version {

    UNREGISTERED("未注册"),

    MINI("迷你版"),

    TRIAL("试用版"),

    FLAGSHIP("旗舰版"),

    MINI_GH("工会专版");

    private String desc;

    Version(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return desc;
    }

    /**
     * Only the TRIAL and FLAGSHIP descriptions map back to their constants; any other string,
     * including the descriptions of MINI and MINI_GH, gives UNREGISTERED, and a null value makes
     * the switch throw NullPointerException.
     */
    public static Version parseVersion(String value) {
        Version version;
        switch (value) {
            case "试用版":
                version = TRIAL;
                break;
            case "旗舰版":
                version = FLAGSHIP;
                break;
            default:
                version = UNREGISTERED;
        }
        return version;
    }
}
