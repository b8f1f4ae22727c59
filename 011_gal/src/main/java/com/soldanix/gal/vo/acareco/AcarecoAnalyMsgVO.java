/*
 * Adds an analyStatus string to CheckMsg and declares PRECISE and INDISTINCT string constants
 * alongside it.
 */
package com.soldanix.gal.vo.acareco;

import com.soldanix.mad.common.CheckMsg;
import lombok.Data;

@Data
public class AcarecoAnalyMsgVO extends CheckMsg {
    public static final String PRECISE = "PRECISE";
    public static final String INDISTINCT = "INDISTINCT";
    private String analyStatus;
}
