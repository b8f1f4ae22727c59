/*
 * Compares one module's licensed limits with actual usage that callers set beforehand in
 * realityMap, realityUse or realityStr. Each check returns true when a limit is exceeded, and only
 * then overwrites msg with the reason, so msg holds the last failure.
 */
package com.soldanix.pa.license.entity.dongle;

import com.soldanix.pa.license.common.exception.LicenseException;

import java.util.Map;

import lombok.Data;
import org.apache.commons.lang3.StringUtils;

@Data
public class DonglePermit {

    /**
     * Used both as switch cases in validate and as keys of the permit map in PaDongle.
     */
    public static final String AGY_NUM = "agy_num";
    public static final String ACB_NUM = "acb_num";
    public static final String USER_NUM = "user_num";
    public static final String AGY_NAME = "agy_name";

    private Integer agyNum = 0;
    private Integer acbNum = 0;
    private Integer userNum = 0;
    private String agyName = "";

    /**各机构实际账套数*/
    private Map<String,Integer> realityMap = null;
    /**实际使用数*/
    private Integer realityUse = 0;
    /**实际名称*/
    private String realityStr;

    /**提示消息*/
    private String msg = "试用版，操作限制";


    public boolean validateAcbCount(String agyCode) {
        boolean result = false;
        try {
            // The agency matching agyCode fails when its count reaches acbNum, while any other
            // agency fails only when it exceeds it; e.g. with acbNum 2 and map {A:2, B:1}, agyCode
            // A fails on A (2<=2), and agyCode B passes both entries.
            realityMap.forEach((agycodeReg,agyCountReg) -> {
                if(agyCode.equals(agycodeReg)){
                    boolean flag = acbNum <= agyCountReg;
                    if (flag) {
                        msg = "机构账套数超限，授权账套数为："  + acbNum + "," + agycodeReg + "机构实际添加账套数为："  + agyCountReg;
                        // Thrown only to leave forEach early; the catch turns it into a true
                        // result.
                        throw new LicenseException("跳出lambda");
                    }
                } else {
                    boolean flag = acbNum < agyCountReg;
                    if (flag) {
                        msg = "机构账套数超限，授权账套数为："  + acbNum + "," + agycodeReg + "机构实际添加账套数为："  + agyCountReg;
                        throw new LicenseException("跳出lambda");
                    }
                }
            });
        } catch (Exception e) {
            result = true;
        }
        return result;
    }

    public boolean validateUserCount() {
        // One is subtracted from realityUse before comparing; e.g. userNum 5 and realityUse 6 give
        // 5<=5, so the check fails and reports 5 users.
        boolean flag = userNum <= (realityUse -1);
        if (flag) {
            msg = "用户总数超限，授权用户数为："  + userNum + ",实际添加用户数为："+(realityUse -1);
            return true;
        }
        return false;

    }
    /**
     * 校验单位数是否超限
     */
    public boolean validateAgyCount() {
        // Fails when the count merely equals the limit, unlike validate(AGY_NUM), which compares
        // strictly: agyNum 3 with realityUse 3 fails here but passes there.
        boolean flag = agyNum <= realityUse;
        if (flag) {
            msg = "单位数超限，授权单位数为："  + agyNum + ",实际添加单位数为："+realityUse;
            return true;
        }
        return false;
    }

    public boolean validate(String moudle) {
        boolean flag = false;
        // Module keys without a case, such as USER_NUM, match nothing and return false.
        switch (moudle){
            case AGY_NUM:
                flag = agyNum < realityUse;
                if (flag) {
                    msg = "单位数超限，授权单位数为："  + agyNum + ",实际添加单位数为："+realityUse;
                    flag = true;
                }
                break;
            case ACB_NUM:
                try {
                    // Every agency is held to the same strict limit, so a single agency above
                    // acbNum fails the whole check.
                    realityMap.forEach((agycodeReg,agyCountReg) -> {
                        boolean subflag = acbNum < agyCountReg;
                        if (subflag) {
                            msg = "机构账套数超限，授权账套数为："  + acbNum + ",机构" + agycodeReg + "实际添加账套数为："  + agyCountReg;
                            throw new LicenseException("跳出lambda");
                        }
                    });
                } catch (Exception e) {
                    flag = true;
                }
                break;
            case AGY_NAME:
                if(StringUtils.isNotEmpty(realityStr) && ! StringUtils.equals(agyName, realityStr)) {
                    msg = "请修改单位名称信息与注册单位名称信息一致，授权单位名称为："  + agyName + ",实际单位名称为："+realityStr;
                    flag = true;
                }
        }
        return flag;
    }

}
