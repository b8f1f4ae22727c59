/*
 * Base class for a module permission: it carries a count, a use figure, a platform Version and an
 * expiry date string, plus an id and name that subtypes replace with constants. Setters return
 * this so calls chain, and Lombok leaves these hand-written accessors in place. Two getters
 * compute their result rather than read a field: days to expiry comes from DateUtil, and the
 * reminder text is built from the expiry date.
 */
package com.soldanix.pa.license.entity.file;

import com.soldanix.pa.license.common.util.DateUtil;
import com.soldanix.pa.license.common.util.StringUtil;
import lombok.Data;
import lombok.experimental.Accessors;

/**
 * @description: 权限基类
 **/
@Data
@Accessors(chain = true)
public class Permit {
    protected int count;

    protected int use;

    protected Version version;

    protected String expiredDate;

    private String permitId;

    private String permitName;

    private int daysBetween;

    private String remind;

    /**
     * Returns 0 when expiredDate is null or empty; otherwise it asks DateUtil, stores the result
     * in the field and returns it, so a value passed to setDaysBetween is replaced on the next
     * call.
     */
    public int getDaysBetween() {
        if (StringUtil.isEmpty(expiredDate))
            return 0;
        daysBetween = DateUtil.daysBetween(expiredDate);
        return daysBetween;
    }

    /**
     * Builds the message from expiredDate on every call and never reads the remind field; a null
     * date is printed as the text null.
     */
    public String getRemind() {
        return "当前模块为试用版，功能将在" + expiredDate + "后受限，如需正式使用，请购买！";
    }

    public int getCount() {
        return count;
    }

    public int getUse() {
        return use;
    }

    public Version getVersion() {
        return version;
    }

    public String getExpiredDate() {
        return expiredDate;
    }

    public String getPermitId() {
        return permitId;
    }

    public String getPermitName() {
        return permitName;
    }

    public Permit setCount(int count) {
        this.count = count;
        return this;
    }

    public Permit setUse(int use) {
        this.use = use;
        return this;
    }

    public Permit setVersion(Version version) {
        this.version = version;
        return this;
    }

    public Permit setExpiredDate(String expiredDate) {
        this.expiredDate = expiredDate;
        return this;
    }

    public Permit setPermitId(String permitId) {
        this.permitId = permitId;
        return this;
    }

    public Permit setPermitName(String permitName) {
        this.permitName = permitName;
        return this;
    }

    public Permit setDaysBetween(int daysBetween) {
        this.daysBetween = daysBetween;
        return this;
    }

    public Permit setRemind(String remind) {
        this.remind = remind;
        return this;
    }
}
