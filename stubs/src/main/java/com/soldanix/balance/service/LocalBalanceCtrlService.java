/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): no budget balances are kept in
 * this program, so nothing is occupied or released and each batch comes back as it was sent. */
package com.soldanix.balance.service;

import com.soldanix.balance.api.IBalanceCtrlService;
import com.soldanix.balance.vo.CtrlDTO;

import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class LocalBalanceCtrlService implements IBalanceCtrlService {

    @Override
    public List<CtrlDTO> saveAuditBatchCtrl(List<CtrlDTO> ctrlDTOS) {
        return ctrlDTOS;
    }

    @Override
    public List<CtrlDTO> restartBatchCtrl(List<CtrlDTO> ctrlDTOS) {
        return ctrlDTOS;
    }

    @Override
    public List<CtrlDTO> deleteBatchCtrl(List<CtrlDTO> ctrlDTOS) {
        return ctrlDTOS;
    }
}
