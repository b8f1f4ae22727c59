/*
 * Issues asset category difference items to an agency together with existing MadFatypeAcoDO rows.
 * The codes of all items are collected, and one query loads the rows for the request's fiscal year
 * under agency code "*". The service then receives the items, those rows, the agency and the
 * request.
 */
package com.soldanix.mad.service.issue.internal.impl;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadFatypeAcoDao;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.entity.MadFatypeAcoDO;
import com.soldanix.mad.qo.MadFatypeQo;
import com.soldanix.mad.service.fatype.MadFatypeService;
import com.soldanix.mad.service.issue.internal.DefaultAsyncIssue;
import com.soldanix.mad.vo.issue.MadIssueVO;

import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 【资产类别】对象标准下发
 */
@Slf4j
@Service("fatypeAsyncIssue")
@Indexed
public class FatypeAsyncIssue extends DefaultAsyncIssue {

    @Autowired
    @Lazy
    MadFatypeService madFatypeService;

    @Autowired
    MadFatypeAcoDao madFatypeAcoDao;

    public FatypeAsyncIssue() {
    }

    @Override
    protected CheckMsg issueToAgy(List<? extends MadCommon> shouldIssueList, String agyCode, String acbCode, MadIssueVO issueQO) throws Exception {
        // This cast is unchecked: elements are assumed to be MadFatype, and a mismatch would only
        // show as ClassCastException when they are read.
        List<MadFatype> allIssueFatypes = (List<MadFatype>) shouldIssueList;
        // The year comes from the request, not from the items.
        List<MadFatypeAcoDO> fatypeAcoDOList = getFatypeAcoByFatype(allIssueFatypes, issueQO.getFiscal());
        return madFatypeService.issueToAgy(allIssueFatypes, fatypeAcoDOList, agyCode, issueQO);
    }

    /**
     * 根据下发的类别集合获取年度内所有单位（*）的对照表数据
     *
     * @param allIssueFatypes 下发的类别集合
     * @param fiscal 年度
     * @return 对照表数据
     */
    private List<MadFatypeAcoDO> getFatypeAcoByFatype(List<MadFatype> allIssueFatypes, Integer fiscal) {
        MadFatypeQo qo = new MadFatypeQo();
        qo.setFiscal(fiscal);
        // The query uses agency "*" rather than agyCode, so the rows are not narrowed to the
        // target agency.
        qo.setAgyCode("*");
        List<String> allCodes = allIssueFatypes.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        qo.setFatypeCodeList(allCodes);
        // qo.map() turns the query object into the map form that selectByQo takes.
        return madFatypeAcoDao.selectByQo(qo.map());
    }

}
