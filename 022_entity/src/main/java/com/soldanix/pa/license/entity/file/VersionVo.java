/*
 * Front-end copy of Version without MINI_GH; toString returns each constant's description.
 */
package com.soldanix.pa.license.entity.file;

/**
 * @description: 前端交互平台版本信息
 **/
public enum VersionVo {

    UNREGISTERED("未注册"),

    MINI("迷你版"),

    TRIAL("试用版"),

    FLAGSHIP("旗舰版");

    private String desc;

    VersionVo(String desc) {
        this.desc = desc;
    }

    @Override
    public String toString() {
        return desc;
    }

    /**
     * Same mapping as Version.parseVersion: the TRIAL and FLAGSHIP descriptions match, and
     * anything else, MINI's description too, gives UNREGISTERED.
     */
    public static VersionVo parseVersion(String value) {
        VersionVo versionVo;
        switch (value) {
            case "试用版":
                versionVo = TRIAL;
                break;
            case "旗舰版":
                versionVo = FLAGSHIP;
                break;
            default:
                versionVo = UNREGISTERED;
        }
        return versionVo;
    }
}
