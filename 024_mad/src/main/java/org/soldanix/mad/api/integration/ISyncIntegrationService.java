package org.soldanix.mad.api.integration;

import com.soldanix.mad.common.CheckMsg;

import java.util.List;
import java.util.Map;

/**
 * <p>接口描述： 账务集成接口</p>
 */
public interface ISyncIntegrationService {

    /**
     * 会计品种新增接口
     */
    CheckMsg syncAccountCls(List<Map<String,Object>> list);
    /**
     * 账套定义新增接口
     */
    CheckMsg syncAcctSet(List<Map<String,Object>> list);
    /**
     * 系统科目数据新增接口
     */
    CheckMsg syncBal(List<Map<String,Object>> list);
    /**
     * 凭证主表数据新增接口
     */
    CheckMsg syncVouHead(List<Map<String,Object>> list);
    /**
     * 凭证明细表数据新增接口
     */
    CheckMsg syncVouDetail(List<Map<String,Object>> list);
    /**
     * 凭证票据关联表数据新增接口
     */
    CheckMsg syncVouBillRelation(List<Map<String,Object>> list);
    /**
     * 凭证现金流量表数据新增接口
     */
    CheckMsg syncVouCashFlow(List<Map<String,Object>> list);
    /**
     * 凭证差错登记簿数据新增接口
     */
    CheckMsg syncVouDiff(List<Map<String,Object>> list);

    /**
     * 会计品种更新接口
     */
    CheckMsg updateAccountCls(List<Map<String,Object>> list);
    /**
     * 账套定义更新接口
     */
    CheckMsg updateAcctSet(List<Map<String,Object>> list);
    /**
     * 系统科目数据更新接口
     */
    CheckMsg updateBal(List<Map<String,Object>> list);
    /**
     * 凭证主表数据更新接口
     */
    CheckMsg updateVouHead(List<Map<String,Object>> list);
    /**
     * 凭证明细表数据更新接口
     */
    CheckMsg updateVouDetail(List<Map<String,Object>> list);
    /**
     * 凭证票据关联表数据更新接口
     */
    CheckMsg updateVouBillRelation(List<Map<String,Object>> list);
    /**
     * 凭证现金流量表数据更新接口
     */
    CheckMsg updateVouCashFlow(List<Map<String,Object>> list);
    /**
     * 凭证差错登记簿数据更新接口
     */
    CheckMsg updateVouDiff(List<Map<String,Object>> list);

    /**
     * 会计品种删除接口
     */
    CheckMsg removeAccountCls(List<Map<String,Object>> list);
    /**
     * 账套定义删除接口
     */
    CheckMsg removeAcctSet(List<Map<String,Object>> list);
    /**
     * 系统科目数据删除接口
     */
    CheckMsg removeBal(List<Map<String,Object>> list);
    /**
     * 凭证主表数据删除接口
     */
    CheckMsg removeVouHead(List<Map<String,Object>> list);
    /**
     * 凭证明细表数据删除接口
     */
    CheckMsg removeVouDetail(List<Map<String,Object>> list);
    /**
     * 凭证票据关联表数据删除接口
     */
    CheckMsg removeVouBillRelation(List<Map<String,Object>> list);
    /**
     * 凭证现金流量表数据删除接口
     */
    CheckMsg removeVouCashFlow(List<Map<String,Object>> list);
    /**
     * 凭证差错登记簿数据删除接口
     */
    CheckMsg removeVouDiff(List<Map<String,Object>> list);
}
