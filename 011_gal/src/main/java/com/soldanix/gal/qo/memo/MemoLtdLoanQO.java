/*
 * Query object for the long-term loan memo book. It extends GalQO with single and multiple memo
 * ids, a business date, payable and repaid amounts, a status string, and inputor, agency-name and
 * acb-name fields. Because callSuper is false, equals and hashCode ignore the GalQO fields.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.qo.GalQO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.math.BigDecimal;
import java.util.List;

/**
 * 长期借款备查簿查询QO
 */
@Data
@EqualsAndHashCode(callSuper = false)
public class MemoLtdLoanQO extends GalQO {

    private static final long serialVersionUID = -1893305542760394517L;

    private String memoId;

    private List<String> memoIds;

    /**
     * 业务日期
     */
    private String bussDate;

    /**
     * 应付金额
     */
    private BigDecimal ltdApAmt;

    /**
     * 还款金额
     */
    private BigDecimal actPayAmt;

    /**
     * 状态
     */
    private String bondStatus;

    private String inputor;

    private String inputorName;

    private String agyName;

    private String acbName;
}
