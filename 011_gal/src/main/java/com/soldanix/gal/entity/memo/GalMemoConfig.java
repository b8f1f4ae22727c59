/*
 * JPA entity mapping GAL_MEMO_CONFIG rows, each tying a memo type to an account code and its
 * direction within an account system, accounting body, agency, fiscal year, tenant and financial
 * division. The id key has no generator, so it must be set before persisting. The flag and year
 * fields are primitives that default to 0 rather than null, and so cannot represent a null column.
 */
package com.soldanix.gal.entity.memo;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import lombok.Data;

/**
 * 凭单事项归并配置数据表(GalMemoConfig)实体类
 *
 */
@Entity
@Table(name = "GAL_MEMO_CONFIG")
@Data
public class GalMemoConfig implements Serializable {

    /**
     * Pinned so serialized instances survive recompiling; changing it breaks reading older
     * serialized forms.
     */
    private static final long serialVersionUID = -5735868441026651118L;

    /**
     * 账务主体
     */
    @Column(name = "acb_code")
    private String acbCode;
    /**
     * 会计科目编码
     */
    @Column(name = "aco_code")
    private String acoCode;
    /**
     * 会计科目名称
     */
    @Column(name = "aco_name")
    private String acoName;
    /**
     * 科目体系
     */
    @Column(name = "acs_code")
    private String acsCode;
    /**
     * 单位编码
     */
    @Column(name = "agy_code")
    private String agyCode;
    /**
     * 借贷标志
     */
    @Column(name = "dr_cr")
    private byte drCr;
    /**
     * 会计年度
     */
    @Column(name = "fiscal")
    private int fiscal;
    /**
     * id
     */

    @Id
    @Column(name = "id")
    private String id;
    /**
     * 是否包含下级科目
     */
    @Column(name = "is_contain_children")
    private byte isContainChildren;
    /**
     * 是否启用
     */
    @Column(name = "is_enabled")
    private byte isEnabled;
    /**
     * 凭单类型
     */
    @Column(name = "memo_type")
    private String memoType;
    /**
     * 租户id
     */
    @Column(name = "TENANT_ID")
    private String tenantId;
    /**
     * 隶属财政
     */
    @Column(name = "MOF_DIV_CODE")
    private String mofDivCode;

}
