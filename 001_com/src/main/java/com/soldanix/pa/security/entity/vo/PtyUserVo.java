/*
 * User view with org links, roles, status and image text, plus three date fields that each accept
 * either a Date or a string parsed by DateUtil.parseDate.
 */
package com.soldanix.pa.security.entity.vo;

import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pub.common.util.DateUtil;

import java.io.Serializable;
import java.util.Date;
import java.util.List;

import lombok.Data;

@Data
public class PtyUserVo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String mainOrgName;

    private String mofDivCode;

    private Date startDate;

    private String userCode;

    private String userName;

    private List<PtyOrgUser> ptyOrgUserList;

    private Integer userCodeExist;

    private Integer fiscal;

    private Date invlidate;

    private String mainOrgid;

    private Date endDate;

    private List<PtyRoleVo> ptyRoleVoList;

    private String mainOrgCode;

    private String userImageBase64;

    private String status;

    /**
     * 以格式化后的日期文本赋值
     */
    public void setInvlidate(String invlidate) {
        // How the text is read, including blank or malformed values, is decided by
        // DateUtil.parseDate.
        this.invlidate = DateUtil.parseDate(invlidate);
    }

    public void setInvlidate(Date invlidate) {
        this.invlidate = invlidate;
    }

    /**
     * startDate and endDate follow the same pattern: a string is parsed, and a Date is stored as
     * given.
     */
    public void setStartDate(String startDate) {
        this.startDate = DateUtil.parseDate(startDate);
    }

    public void setStartDate(Date startDate) {
        this.startDate = startDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = DateUtil.parseDate(endDate);
    }

    public void setEndDate(Date endDate) {
        this.endDate = endDate;
    }
}
