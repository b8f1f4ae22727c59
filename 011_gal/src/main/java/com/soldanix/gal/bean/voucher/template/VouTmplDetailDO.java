/*
 * JPA entity for table GAL_VOU_TMPL_DETAIL, holding one entry line of a voucher template keyed by
 * detailId, tied to its template by tmplId and ordered by seq. Several fields carry @ProfileField
 * and tmplId carries @LoadValueFromMap as markers for other code. Lombok @Data generates the
 * accessors, but the hand-written hashCode and equals replace Lombok's. Identity is therefore
 * detailId when present, otherwise the pair tmplId plus seq, so lines that have no id yet can
 * still be told apart in sets and maps.
 */
package com.soldanix.gal.bean.voucher.template;

import com.soldanix.gal.common.anno.LoadValueFromMap;
import com.soldanix.gal.common.anno.ProfileField;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.util.StringUtil;

import lombok.Data;

import java.math.BigDecimal;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * Column names mix upper and lower case (for example fiscal, acs_code), and JPA maps them as
 * written.
 */
@Entity
@Table(name = "GAL_VOU_TMPL_DETAIL")
@Desc("凭证模板分录表")
@Data
public class VouTmplDetailDO extends GalVO {

    /**
     * Keep this value fixed so already-serialized detail lines still deserialize.
     */
    private static final long serialVersionUID = -1308168273128560382L;

    /**
     * 模板ID
     */
    @Column(name = "TMPL_ID")
    @LoadValueFromMap
    protected String tmplId;

    /**
     * 记录ID
     */
    @Id
    @Column(name = "DETAIL_ID")
    protected String detailId;

    /**
     * 账户类别编码
     */
    @Column(name = "ACA_CODE")
    protected String acaCode;

    /**
     * 记录序号
     */
    @Column(name = "DETAIL_SEQ")
    protected Integer seq;

    /**
     * 业务科目代码
     */
    @Column(name = "ACO_CODE")
    @ProfileField
    protected String acoCode;

    /**
     * 核算账户代码
     */
    @Column(name = "ACE_CODE")
    protected String aceCode;

    /**
     * 单位类型代码
     */
    @Column(name = "AGY_TYPE_CODE")
    @ProfileField
    protected String agyTypeCode;

    /**
     * 摘要
     */
    @Column(name = "DETAIL_SUMMARY")
    protected String detailSummary;

    /**
     * 借贷
     */
    @Column(name = "DR_CR")
    @ProfileField
    protected Integer drCr;

    /**
     * 预设金额
     */
    @Column(name = "STAD_AMT")
    protected BigDecimal stadAmt;

    /**
     * 票据号码
     */
    @Column(name = "BILL_NO")
    protected String billNo;

    /**
     * 票据类型代码
     */
    @Column(name = "BILL_TYPE_CODE")
    protected String billTypeCode;

    /**
     * 票据类型名称
     */
    @Column(name = "BILL_TYPE_NAME")
    protected String billTypeName;

    /**
     * 票据日期
     */
    @Column(name = "BILL_DATE")
    protected String billDate;

    /**
     * 业务科目名称
     */
    @Column(name = "ACO_NAME")
    @ProfileField
    protected String acoName;

    /**
     * 年度
     */
    @Column(name = "fiscal")
    protected Integer fiscal;

    /**
     * 账套代码
     */
    @Column(name = "acs_code")
    protected String acsCode;

    /**
     * 单位代码
     */
    @Column(name = "agy_code")
    protected String agyCode;

    /**
     * 核算主体代码
     */
    @Column(name = "acb_code")
    protected String acbCode;

    /**
     * 模板类型
     */
    @Column(name = "TMPL_TYPE")
    protected String tmplType;

    /**
     * 共享等级
     */
    @Column(name = "share_level")
    protected String shareLevel;

    /**
     * 凭证类别
     */
    @Column(name = "vou_type_code")
    protected String vouTypeCode;

    /**
     * 凭证编号
     */
    @Column(name = "vou_no")
    protected String vouNo;

    /**
     * tenantId is private, so subclasses use the generated accessors.
     */
    @Column(name = "TENANT_ID")
    private String tenantId;

    /**
     * important 重写hashcode 和 equals
     */
    @Override
    public int hashCode() {
        //没有记录ID时，按模板ID和序号计算
        if (StringUtil.isEmpty(this.detailId)) {
            // Example: a new line with tmplId hash h and seq 3 hashes to h + 3. Changing detailId,
            // tmplId or seq while the object sits in a hash collection moves its bucket.
            return this.tmplId.hashCode() + this.seq;
        } else {
            // Once an id exists, only detailId decides the hash, matching the id-only comparison
            // in equals.
            return this.detailId.hashCode();
        }
    }

    /**
     * Equality uses the same fields as hashCode: detailId when set, otherwise tmplId and seq.
     */
    @Override
    public boolean equals(Object anObject) {
        // A reference to the same object is equal without any field checks.
        if (this == anObject) {
            return true;
        }
        // Null and any other type fail instanceof and fall through to false.
        if (anObject instanceof VouTmplDetailDO) {
            VouTmplDetailDO other = (VouTmplDetailDO) anObject;
            // If only one side has an id, the two lines never match. A saved line and an unsaved
            // copy are therefore different objects.
            if (StringUtil.isEmpty(this.detailId) || StringUtil.isEmpty(other.detailId)) {
                // Both lines lack an id, so they match only when template and sequence agree;
                // Objects.equals lets either value be null.
                return StringUtil.isEmpty(this.detailId) && StringUtil.isEmpty(other.detailId)
                        && Objects.equals(this.tmplId, other.tmplId) && Objects.equals(this.seq, other.seq);
            }
            // Both sides have ids, so tmplId and seq are ignored. Two lines with the same detailId
            // but different sequences are equal.
            return this.detailId.equals(other.detailId);
        }
        // Reached only for null or for an object that is not a VouTmplDetailDO.
        return false;
    }
}
