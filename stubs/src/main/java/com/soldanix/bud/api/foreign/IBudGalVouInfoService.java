/* Stand-in for the suite's budget service (com.soldanix.bud): what the ledger tells the budget service about vouchers using balances. */
package com.soldanix.bud.api.foreign;

import java.util.List;

import com.soldanix.bud.entity.vo.BudBalanceVo;

public interface IBudGalVouInfoService {

    List<BudBalanceVo> getVouBalanceInfo(List<String> balanceIds);
}
