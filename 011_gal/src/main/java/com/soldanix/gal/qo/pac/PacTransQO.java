/*
 * Adds a transaction key to the shared query fields.
 */
package com.soldanix.gal.qo.pac;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class PacTransQO extends PacQO {
    private static final long serialVersionUID = -1687030325367132321L;
    /**
     * 事务的主键
     */
    protected String transId;

    public PacTransQO() {
        super();
    }

    /**
     * Sets only the transaction key; every inherited filter stays null.
     */
    public PacTransQO(String transId) {
        super();
        this.transId = transId;
    }
}
