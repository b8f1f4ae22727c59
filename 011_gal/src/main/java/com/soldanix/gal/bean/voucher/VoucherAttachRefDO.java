/*
 * Maps one row of gal_vou_attach_ref, which ties a voucher (vouId) to an attachment (attachId) and
 * carries fiscal, agyCode and acbCode alongside. Lombok's @Data generates the getters, setters,
 * equals, hashCode and toString from all of the fields, and Serializable lets instances be written
 * out whole.
 */
package com.soldanix.gal.bean.voucher;

import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "gal_vou_attach_ref")
@Desc(value = "凭证附件关系表")
@Data
public class VoucherAttachRefDO implements Serializable {

    /**
     * Pins the serialized form, so instances stay readable after recompiling as long as the fields
     * remain compatible.
     */
    private static final long serialVersionUID = 7266954369873517385L;

    /**
     * The database assigns this key on insert under the IDENTITY strategy, so a new instance has
     * no refId until it is persisted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    @Column(name = "ref_id")
    private String refId;

    @Column(name = "fiscal")
    private Integer fiscal;

    @Column(name = "agy_code")
    private String agyCode;

    @Column(name = "acb_code")
    private String acbCode;

    @Column(name = "vou_id")
    private String vouId;

    @Column(name = "attach_id")
    private String attachId;

    @Column(name = "ord_seq")
    private Integer ordSeq;

    @Column(name = "file_name")
    private String fileName;

    @Column(name = "created_time")
    private String createdTime;

    @Column(name = "creator")
    private String creator;

    @Column(name = "creator_name")
    private String creatorName;

    @Column(name = "modifier")
    private String modifier;

    @Column(name = "modifier_name")
    private String modifierName;

    @Column(name = "modified_time")
    private String modifiedTime;

    @Column(name = "remark")
    private String remark;
    // 附件路径
    private String url;
    @Column(name = "TENANT_ID")
    private String tenantId;
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;
}
