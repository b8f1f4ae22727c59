/*
 * Declares bank account lookup, insert and update, each reporting through CheckMsg.
 * selectByAccountNo takes a whole GalBankAccountVO as its query.
 */
package com.soldanix.gal.api.pay;

import com.soldanix.gal.qo.pay.GalBankAccountQO;
import com.soldanix.gal.vo.pay.GalBankAccountVO;
import com.soldanix.mad.common.CheckMsg;

public interface IGalBankAccountService {
    CheckMsg getBankInfos(GalBankAccountQO qo);

    CheckMsg selectByAccountNo(GalBankAccountVO qo);

    CheckMsg insert(GalBankAccountVO vo);

    CheckMsg update(GalBankAccountVO vo);
}
