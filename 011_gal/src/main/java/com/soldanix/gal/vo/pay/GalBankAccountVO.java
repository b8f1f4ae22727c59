/*
 * Carries one bank account's entity fields plus two further lists of accounts, so one serializable
 * object can return both groups.
 */
package com.soldanix.gal.vo.pay;

import com.soldanix.gal.entity.pay.GalBankAccount;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

@Data
public class GalBankAccountVO extends GalBankAccount implements Serializable {

    /**
     * A fixed serialVersionUID keeps serialized instances readable after recompiling, as long as
     * the value stays unchanged.
     */
    private static final long serialVersionUID = 3084484329039813466L;

    private List<GalBankAccount> recAccountList;
    private List<GalBankAccount> payAccountList;

}
