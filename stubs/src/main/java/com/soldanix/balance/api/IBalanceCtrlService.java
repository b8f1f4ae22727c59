/* Stand-in for the suite's budget balance-control service (com.soldanix.balance): balance controls (remote). */
package com.soldanix.balance.api;

import java.util.List;

import com.soldanix.balance.vo.CtrlDTO;

public interface IBalanceCtrlService {

    List<CtrlDTO> saveAuditBatchCtrl(List<CtrlDTO> ctrlDTOS);

    List<CtrlDTO> restartBatchCtrl(List<CtrlDTO> ctrlDTOS);

    List<CtrlDTO> deleteBatchCtrl(List<CtrlDTO> ctrlDTOS);
}
