/*
 * Carries GalVO's fields plus fiscal, display names, a list of GalBalanceVO rows, an isCover flag
 * and currency info, and offers isValid to check that the required fields are filled.
 */
package com.soldanix.gal.vo.initbal;

import com.soldanix.gal.vo.GalVO;
import com.soldanix.gal.vo.balance.GalBalanceVO;

import java.util.List;

import lombok.Data;
import org.springframework.util.ObjectUtils;

/**
 * @FileName： InitBalVO.java
 */
@Data
public class InitBalVO extends GalVO {

    private static final long serialVersionUID = 7382353336983666281L;

    private Integer fiscal;

    private String agyName; // 机构名称

    private String acbName; // 账簿名称

    private List<GalBalanceVO> bal;

    private Integer isCover;

    /**
     * 币种信息
     */
    private String curQtyInfo;


    /**
     * Returns false at the first empty value among fiscal, agyCode, acbCode, userCode and
     * userName; ObjectUtils.isEmpty treats null or a zero-length string as empty, so fiscal 0 or a
     * name of " " still passes.
     */
    public boolean isValid() {
        if (ObjectUtils.isEmpty(getFiscal())) {
            return false;
        }

        if (ObjectUtils.isEmpty(getAgyCode())) {
            return false;
        }

        if (ObjectUtils.isEmpty(getAcbCode())) {
            return false;
        }

        if (ObjectUtils.isEmpty(getUserCode())) {
            return false;
        }

        if (ObjectUtils.isEmpty(getUserName())) {
            return false;
        }

        return true;
    }
}
