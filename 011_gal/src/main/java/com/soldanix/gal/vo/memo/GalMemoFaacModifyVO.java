/*
 * Memo asset record used for changes, which adds the fiscally prescribed depreciation or
 * amortization months as a string.
 */
package com.soldanix.gal.vo.memo;

import com.soldanix.gal.entity.memo.GalMemoFaacDO;

import java.io.Serializable;

import lombok.Data;

@Data
public class GalMemoFaacModifyVO extends GalMemoFaacDO implements Serializable {
    private static final long serialVersionUIOD = 6481160895295162089L;

    /**
     * 财政规定折旧/摊销月份
     */
    private String deprTime;
}
