/*
 * Log record of the asset memo book, mapped to the GAL_MEMO_FAAC_LOG table. It adds a
 * current-period increase and a managed amount to the log fields it inherits.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoFaacLogDO;
import com.soldanix.pub.common.anno.Desc;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Entity;
import javax.persistence.Table;

import lombok.Data;

@Entity
@Table(name = "GAL_MEMO_FAAC_LOG")
@Desc("资产备查簿日志")
@Data
public class GalMemoFaacLogVO extends GalMemoFaacLogDO implements Serializable {
    private static final long serialVersionUID = 6151376770116317508L;
    /**
     * 当期增加
     */
    private BigDecimal currentIncrease;

    /**
     * 经管金额
     */
    private BigDecimal handleMoney;
}
