/*
 * Issues difference items for one object standard to an agency. A query built from the first item
 * and the request loads the current MadAcarecoAco rows through the DAO. The lazily injected
 * service then receives the items, those rows and an agency map, and does the writing; this class
 * only gathers its inputs.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadAcarecoAcoDao;
import com.soldanix.mad.entity.MadAcarecoAco;
import com.soldanix.mad.service.acareco.MadAcarecoService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 【政府公务卡还款方式】对象标准下发
 *
 */
@Slf4j
@Service("acarecoAsyncIssue")
@Indexed
public class AcarecoAsyncIssue extends DefaultAsyncIssue {

    @Autowired
    @Lazy
    MadAcarecoService madAcarecoService;

    @Autowired
    MadAcarecoAcoDao madAcarecoAcoDao;

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) {
        // Null or empty input yields a failure message instead of an exception, and this check has
        // to run before get(0).
        if (CollectionUtils.isEmpty(shouldIssueList)) {
            return CheckMsg.fail("差异项下发集合为空");
        }
        // Fiscal, agency, acb and acs codes are read from the first item only, so all items in the
        // list are expected to share them.
        MadCommon madCommon = shouldIssueList.get(0);
        MadAcarecoAco qo = new MadAcarecoAco();
        qo.setFiscal(madCommon.getFiscal());
        qo.setAgyCode(madCommon.getAgyCode());
        qo.setMofDivCode(issueQO.getMofDivCode());
        qo.setTenantId(issueQO.getTenantId());
        qo.setAcbCode(madCommon.getAcbCode());
        qo.setAcsCode(madCommon.getAcsCode());

        List<MadAcarecoAco> sysAcarecoAcos = selectAcarecoAcos(qo);
        CheckMsg checkMsg = madAcarecoService.issueToAgy(issueQO, (List) shouldIssueList, sysAcarecoAcos, createAgyMap(agyCode, acbCode));
        return checkMsg;
    }

    private List<MadAcarecoAco> selectAcarecoAcos(MadAcarecoAco madAcarecoAco) {
        return madAcarecoAcoDao.select(madAcarecoAco);
    }


}
