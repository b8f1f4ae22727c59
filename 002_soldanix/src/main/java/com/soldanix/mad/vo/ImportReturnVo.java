/*
 * Reports the result of one atom import: a success flag, counts of rows that passed and failed, a
 * message, the failed items and the tenantId. The hand-written getters take the place of Lombok's,
 * which still provides the setters.
 */
package com.soldanix.mad.vo;

import java.util.List;

import lombok.Data;

@Data
public class ImportReturnVo {
    /**
     * 成功 true 失败false
     */
    private Boolean isSuccess;
    private String atomCode;
    private String atomName;
    private Integer successRowCount;
    private Integer failRowCount;
    private String  msg;
    /**
     * The raw List fixes no element type, so it can hold any kind of item.
     */
    private List    failItemList;
    private String  tenantId;

    public Boolean getIsSuccess() {
        return isSuccess;
    }

    public String getAtomCode() {
        return atomCode;
    }

    public String getAtomName() {
        return atomName;
    }

    public Integer getSuccessRowCount() {
        return successRowCount;
    }

    public Integer getFailRowCount() {
        return failRowCount;
    }

    public String getMsg() {
        return msg;
    }

    public List getFailItemList() {
        return failItemList;
    }

    public String getTenantId() {
        return tenantId;
    }
}
