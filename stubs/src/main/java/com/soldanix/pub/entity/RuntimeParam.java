/* Stand-in for the suite's platform library (com.soldanix.pub): the run-time parameters of a request that licence and module queries are asked with (the transaction fiscal year) */
package com.soldanix.pub.entity;

import java.io.Serializable;
import java.time.LocalDate;

public class RuntimeParam implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 业务年度 */
    private Integer transFiscal;

    public Integer getTransFiscal() {
        return transFiscal;
    }

    public void setTransFiscal(Integer transFiscal) {
        this.transFiscal = transFiscal;
    }

    /** the parameters of a request that carries none: the current year */
    public static RuntimeParam createDefault() {
        RuntimeParam p = new RuntimeParam();
        p.setTransFiscal(LocalDate.now().getYear());
        return p;
    }
}
