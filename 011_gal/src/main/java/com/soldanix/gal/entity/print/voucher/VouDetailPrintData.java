/*
 * Carries the print data of one voucher detail line as a Lombok @Data bean: voucher and detail
 * ids, summary, account code and names, debit/credit direction, amount and its auxiliary items.
 * Numeric fields use Integer and BigDecimal with no defaults, so readers must handle null. The
 * generated equals and hashCode compare every field, auxs included.
 */
package com.soldanix.gal.entity.print.voucher;

import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 凭证分录打印数据
 */
@Data
public class VouDetailPrintData implements Serializable {

    /**
     * A fixed serial version keeps Java-serialized copies compatible; changing it makes older
     * serialized data fail to load.
     */
    private static final long serialVersionUID = 4460895822261675558L;

    /**
     * 凭证ID
     */
    private String vouId;

    /**
     * 分录ID
     */
    private String detailId;

    /**
     * 摘要
     */
    private String summary;

    /**
     * 分录行号
     */
    private Integer seq;

    /**
     * 科目代码
     */
    private String acoCode;

    /**
     * 科目名称
     */
    private String acoName;

    /**
     * 借贷方向
     */
    private Integer drcr;

    /**
     * 凭证金额
     */
    private BigDecimal amt;

    /**
     * 会计体系代码
     */
    private String acaCode;

    /**
     * 辅助核算项目明细
     */
    private List<VoucherPrintAuxVO> auxs;

    /**
     * 科目全称
     */
    private String acoFName;

    /**
     * 凭证内排序
     */
    private Integer detailSeq;

    /**
     * 多实例租客标识
     */
    private String tenantId;

}
