/* Stand-in for the suite's platform library (com.soldanix.pub): shared accounting constants. */
package com.soldanix.pub.common.constant;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class PubConstant {
    private PubConstant() {
    }

    /** accounting elements (会计要素 codes) whose balance is on the debit side: 资产 1, 费用 5, 预算支出 7 */
    public static final List<Integer> DR_ACES = Collections.unmodifiableList(Arrays.asList(1, 5, 7));

    /** accounting elements whose lines take part in current-account reconciliation (往来核销): 资产 1, 负债 2 */
    public static final List<String> ACARECO_ACO_CODE = Collections.unmodifiableList(Arrays.asList("1", "2"));
}
