/*
 * Query object carrying accounting-set, fiscal-year, period, unit and department filters plus
 * audit and optimistic-lock fields, with Lombok-generated accessors; setFiscal2Year rewrites
 * fiscal in place, so call it before fiscal is read.
 */
package com.soldanix.fr.entity.qo;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.soldanix.fr.common.FrTool;
import com.soldanix.pub.common.util.StringUtil;
import lombok.Data;

@Data
public class FrBaseQo {
    // 账套
    private String groupId;

    // 会计年度
    private Integer fiscal;

    // 年度
    private Integer year;

    // 数据版本
    private String dataVer;

    // 账务主体
    private String transType;

    // 履职单位编码
    private String agyCode;

    // 履职单位名称
    private String agyName;

    // 核算单位和部门编码
    private String agyAndDepCode;

    // 核算单位和部门名称
    private String agyAndDepName;

    // 是否包含结转
    private Integer isIncluedCarried;

    // 是否包含待入账
    private Integer isIncludeUnPosted;

    // 期间类型
    Integer perdType;

    // 期间
    private Integer perd;

    /** 审计信息 **/
    // 创建人
    private String creator;
    // 创建人姓名
    private String creatorName;
    // 创建时间
    private String createdTime;
    // 最后修改人
    private String modifier;
    // 最后修改人姓名
    private String modifierName;
    // 最后修改时间
    private String modifiedTime;

    /** 并发控制 **/
    // 乐观锁
    private Integer ver;


    // 会计年度已设置时，以年度（不为空时）覆盖会计年度
    @JsonIgnore
    public void setFiscal2Year() {
        // When no fiscal year is set, the method returns unchanged, so a year alone never fills in
        // fiscal.
        if (StringUtil.isEmpty(this.getFiscal())) {
            return;
        }
        // The frNvl result is turned into text and parsed back, so it must print as a plain
        // integer or Integer.valueOf throws NumberFormatException.
        this.setFiscal(Integer.valueOf(FrTool.frNvl(this.getYear(), this.getFiscal()).toString()));
    }

}
