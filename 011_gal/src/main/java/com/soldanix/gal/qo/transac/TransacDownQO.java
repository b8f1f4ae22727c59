/*
 * Extends the initial-balance import query with a set (账套) ID and an accounting-enterprise flag
 * for detail lookups; @Data adds accessors for both.
 */
package com.soldanix.gal.qo.transac;

import com.soldanix.gal.qo.initbalimport.InitBalImportQO;
import lombok.Data;

/**
 * @description 查询详情对象
 */
@Data
public class TransacDownQO extends InitBalImportQO {
    private static final long serialVersionUID = 3952598858719879567L;
    /**
     * 账套ID
     */
    private String                   matterId;
    /**
     * 会计企业标志
     */
    private Boolean                  faacFlag;

}
