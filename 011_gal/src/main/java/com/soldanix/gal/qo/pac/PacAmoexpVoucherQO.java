/*
 * Request for generating vouchers from amortization plans; it holds the plan list and a voucher
 * date, and tightens the inherited validation so that a request without plans is rejected.
 */
package com.soldanix.gal.qo.pac;

import com.soldanix.gal.vo.pac.GalAmoexpPlanVO;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.util.CollectionUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class PacAmoexpVoucherQO extends PacQO{

    private static final long serialVersionUID = -2257510476584000712L;

    /**
     * 分摊销计划清单
     */
    protected List<GalAmoexpPlanVO> amoexpPlanList;

    /**
     * 凭证日期
     */
    protected String vouDate;

    @Override
    public boolean isValid() {
        // 基础校验
        if(!super.isValid()){
            return false;
        }
        // 接口额外校验
        if(CollectionUtils.isEmpty(amoexpPlanList)){
            // CollectionUtils.isEmpty counts null as empty, so a missing list fails here too.
            return false;
        }
        return true;
    }
}
