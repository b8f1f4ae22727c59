/*
 * Checks whether a unit's submitted report for a group, fiscal year, period and period type passed
 * review, and if so lists the units beneath it in the collect hierarchy. auditPassAgyCodes calls
 * auditResult first, then loads the group's collect rows and walks them recursively with
 * setAgyCode, which fills the caller's list.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrExposeService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.FrCollectProceDao;
import com.soldanix.fr.dao.host.FrSubmitProceDao;
import com.soldanix.fr.entity.host.FrCollectProce;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class FrExposeService implements IFrExposeService {
    @Autowired
    FrSubmitProceDao frSubmitProceDao;

    @Autowired
    FrCollectProceDao frCollectProceDao;

    public Boolean auditResult(String groupId, String agyCode, Integer perd, Integer perdType, Integer fiscal) {
        FrSubmitProce frSubmitProce = new FrSubmitProce();
        frSubmitProce.setGroupId(groupId);
        frSubmitProce.setFiscal(fiscal);
        frSubmitProce.setPerd(perd);
        frSubmitProce.setPerdType(perdType);
        frSubmitProce.setSubmitAgyCode(agyCode);

        // Only the first returned row's return state decides the answer; no rows means false.
        List<FrSubmitProce> select = frSubmitProceDao.select(frSubmitProce);
        if (StringUtil.isNotEmpty(select) && select.get(0).getReturnState() == FrTool.PFS_AUDIT_VAL) {
            return true;
        }

        return false;
    }

    public List<String> auditPassAgyCodes(String groupId, String agyCode, Integer perd, Integer perdType, Integer fiscal) {
        List<String> agyCodes = new ArrayList<>();
        // 先确定该层级的报表是否是审核通过状态
        if (auditResult(groupId, agyCode, perd, perdType, fiscal)) {
            FrCollectProce frCollectProce = new FrCollectProce();
            frCollectProce.setGroupId(groupId);
            frCollectProce.setPerd(perd);
            // The period type is matched against the collect rows' report type.
            frCollectProce.setReportType(perdType);
            frCollectProce.setFiscal(fiscal);

            List<FrCollectProce> collectProces = frCollectProceDao.select(frCollectProce);
            setAgyCode(collectProces, agyCode, agyCodes, false);
        }

        return agyCodes;
    }

    /**
     * 向下递归获取 传入单位下的所有单位编码
     *
     * @param data      单位数据的集合
     * @param agyCode   当前单位编码
     * @param agyCodes  结果集
     * @param isEnd     是否为递归调用
     */
    public void setAgyCode(List<FrCollectProce> data, String agyCode, List<String> agyCodes, Boolean isEnd) {
        // Each call rescans the whole list for rows collected by the given unit. Example: A
        // collects B and C and B collects D, so starting at A gives B, D, C; A itself is added
        // only when it has no children.
        List<FrCollectProce> filterData = data.stream().filter(frCollectProce -> agyCode.equals(frCollectProce.getCollectAgyCode())).collect(Collectors.toList());
        //不为空
        if (StringUtil.isNotEmpty(filterData)) {
            filterData.stream().forEach(frCollectProce -> {
                // A submitting unit reached through more than one collector is added once per
                // path, since this add has no duplicate check.
                agyCodes.add(frCollectProce.getSubmitAgyCode());
                setAgyCode(data, frCollectProce.getSubmitAgyCode(), agyCodes, true);
            });
        } else {
            //没有下级单位时加入自身
            if (!agyCodes.contains(agyCode)) {
                agyCodes.add(agyCode);
            }
        }
    }
}
