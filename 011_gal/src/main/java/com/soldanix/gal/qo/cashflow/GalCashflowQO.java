/*
 * Query parameters for cash-flow analysis of vouchers, filtered by date range, voucher ids and
 * status; prepare() normalises the status and dates before use.
 */
package com.soldanix.gal.qo.cashflow;

import com.soldanix.gal.qo.GalQO;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

import org.springframework.util.ObjectUtils;

@Data
public class GalCashflowQO extends GalQO implements Serializable {

    private static final long serialVersionUID = -8126053306319416235L;

    private String vouDateFrom;

    private String vouDateTo;

    private String vouId;

    private String analyStatus;

    private String rptType;

    private List<String> vouIdList;

    private List<String> notInVouIdList;

    private String periodType;

    private Integer isIncludeUnpost;

    /**
     * 法人体名称
     */
    private String agyName;

    /**
     * 现金流量填报项目编码
     */
    private List<String> cashflowCodeList;

    /**
     * 定时调度自动分析和手动分析
     */
    private String autoAnaly;

    @Override
    public GalCashflowQO prepare() {
        // A null or empty status is left as it is; any other value has its surrounding whitespace
        // removed.
        if (!ObjectUtils.isEmpty(analyStatus)) {
            analyStatus = analyStatus.trim();
        }
        // A date that fails the inherited isValidDate check becomes null instead of raising an
        // error.
        this.vouDateFrom = isValidDate(this.vouDateFrom) ? this.vouDateFrom : null;
        this.vouDateTo = isValidDate(this.vouDateTo) ? this.vouDateTo : null;
        return this;
    }
}
