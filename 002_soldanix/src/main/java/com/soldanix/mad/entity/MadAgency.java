/*
 * JPA entity for MAD_AGENCY that adds unit attributes to the fields inherited from MadCommon. Its
 * constructors prefill the lookup keys.
 */
package com.soldanix.mad.entity;

import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.pub.common.anno.Desc;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Entity
@Table(name = "MAD_AGENCY")
@Desc("单位")
@Data
@EqualsAndHashCode(callSuper = false)
public class MadAgency extends MadCommon {
    private static final long serialVersionUID = 1L;

    @Column(name = "AGY_TYPE_CODE")
    private String agyTypeCode; // 单位类型

    @Column(name = "AREA")
    private String area; // 所属地区

    @Column(name = "ADDRESS")
    private String address; // 地址

    @Column(name = "POST_CODE")
    private String postCode; // 邮编

    @Column(name = "EMAIL")
    private String email; // 电子邮箱

    @Column(name = "AFA_ORG_ID")
    private String afaOrgId; // 机构ID

    @Column(name = "TYPE_CODE")
    private String typeCode; // 单位类别

    @Column(name = "EXEC_ACCOUNT_CODE")
    private String execAccountCode; // 单位执行会计制度

    public MadAgency() {
    }

    /**
     * 按单位编码与年度构造查询条件
     */
    public MadAgency(String madCode, Integer fiscal) {
        // madCode and fiscal are inherited fields assigned directly. Every other field stays null,
        // so only these keys constrain a lookup built from this object.
        this.madCode = madCode;
        this.fiscal = fiscal;
    }

    public MadAgency(String madCode, Integer fiscal, String mofDivCode) {
        this(madCode, fiscal);
        // The two-argument constructor runs first, and then mofDivCode is set through its setter.
        // The result has all three keys filled.
        setMofDivCode(mofDivCode);
    }
}
