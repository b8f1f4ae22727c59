/*
 * Carries a fund record to the view layer along with its detail rows, its voucher, the sub-project
 * name and code, several summed amounts and display strings such as the accounting status and
 * voucher number. It inherits every stored fund field from the entity it extends and adds no logic
 * of its own.
 */
package com.soldanix.gal.vo.fund;

import com.soldanix.gal.entity.fund.GlaTuFundDO;
import com.soldanix.gal.entity.fund.GlaTuFundDetailDO;
import com.soldanix.gal.vo.voucher.VoucherVO;
import lombok.Data;

import java.math.BigDecimal;
import java.util.List;

@Data
public class GlaTuFundVO extends GlaTuFundDO {

    /**
     *
     * 资金明细列表
     */
    List<GlaTuFundDetailDO>  glaTuFundDetailDOList;

    /**
     *
     * 凭证信息
     */
    VoucherVO voucherVO;

    /**
     *
     * 子项目名称
     */
    private String subtuName;

    /**
     *
     * 子项目编码
     */
    private String subtuCode;

    /**
     *
     * 开票金额
     */
    private BigDecimal billAmtSum;

    /**
     *
     * 返点金额
     */
    private BigDecimal levelAmtSum;

    /**
     *
     * 补充协议1金额
     */
    private BigDecimal sup1AmtSum;

    /**
     *
     * 补充协议2金额
     */
    private BigDecimal sup2AmtSum;

    /**
     *
     * 补充协议金额
     */
    private BigDecimal supAmtSum;

    /**
     *
     * 分包金额
     */
    private BigDecimal subAmtSum;

    /**
     *
     * 期初未完工金额
     */
    private BigDecimal begAmt;

    /**
     *
     * 复制的的累计未完工金额
     */
    private BigDecimal pacAmt;

    /**
     *
     * 累计未完工金额
     */
    private BigDecimal crTotalAmt;

    /**
     *
     * 记录总数
     */
    private Integer totalNum;

    /**
     *
     * 日期
     */
    private String fundDate;

    /**
     *
     *记账状态
     */
    private String isAccountedStr;

    /**
     *
     * 凭证号
     */
    private String vouNo;

    /**
     *
     * 凭证类型
     */
    private String vouTypeName;

    /**
     *
     * 凭证期间
     */
    private Integer vouPerd;
}
