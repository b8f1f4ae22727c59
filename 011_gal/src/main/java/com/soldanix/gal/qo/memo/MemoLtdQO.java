/*
 * Query object for bond memo records: authority and budget-unit codes and names, fiscal year,
 * purchase and cash-in details, bond status and name, handler, approval attachment, and a memoIds
 * list alongside the single memoId. It only declares fields; its behaviour comes from Lombok and
 * GalQO.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.qo.GalQO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

/**
 * Lombok generates accessors, toString, equals and hashCode; without callSuper, equals and
 * hashCode compare only the fields declared here, not those inherited from GalQO.
 */
@Data
public class MemoLtdQO extends GalQO {

    private static final long serialVersionUID = -6619886512417648537L;

    private String memoId;
    /**
     * 主管机关代码
     */
    private String agyCode;
    /**
     * 主管机关名称
     */
    private String agyName;
    /**
     * 预算单位代码
     */
    private String acbCode;
    /**
     * 预算单位名称
     */
    private String acbName;
    /**
     * 所属年度
     */
    private Integer fiscal;
    /**
     * 采购日期
     */
    private String purchaseDate;
    /**
     * 采购价格
     */
    private BigDecimal purchasePrice;
    /**
     * 采购凭证
     */
    private String purchaseVou;
    /**
     * 债券状态
     */
    private String bondStatus;
    /**
     * 兑付日期
     */
    private String cashinDate;
    /**
     * 兑付凭证
     */
    private String cashinVouId;
    /**
     * 经办人
     */
    private String creator;

    /**
     * 经办人姓名
     */
    private String creatorName;

    /**
     * 审批单附件
     */
    private String attachId;

    /**
     * memoId 列表
     * */
    private List<String> memoIds;

    /**
     * 债券名称
     */
    private String bondName;
}
