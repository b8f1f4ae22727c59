/*
 * Holds one voucher detail entry for recommendation: sequence, debit/credit direction, amount,
 * subject code and name, summary, auxiliary accounting items, recommended detail id and tenant.
 */
package com.soldanix.gal.qo.voucher.recommend;

import com.google.common.collect.Lists;
import com.soldanix.gal.vo.voucher.VoucherAuxVO;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@Data
public class VouDetailQO implements Serializable {
    /**
     * 凭证明细序号
     */
    private Integer seq;
    /**
     * 借贷方向
     */
    private Integer drCr;
    /**
     * 发生金额
     */
    private BigDecimal stadAmt;
    /**
     * 科目代码
     */
    private String acoCode;
    /**
     * 科目名称
     */
    private String acoName;
    /**
     * 摘要
     */
    private String detailSummary;
    /**
     * 辅助核算
     */
    private List<VoucherAuxVO> auxses;
    /**
     * 推荐的明细id
     */
    private String recoDetailId;
    /**
     * 商户代码
     */
    private String tenantId;

    /**
     * Starts auxses as an empty Guava ArrayList so callers can add to it at once; the setter can
     * still replace it with null.
     */
    public VouDetailQO() {
        this.setAuxses(Lists.newArrayList());
    }
}
