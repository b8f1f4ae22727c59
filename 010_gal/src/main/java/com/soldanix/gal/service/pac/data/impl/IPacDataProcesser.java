package com.soldanix.gal.service.pac.data.impl;

import com.soldanix.gal.qo.pac.PacQO;
import com.soldanix.gal.vo.pac.data.PacDataVO;
import com.soldanix.gal.vo.pac.prepare.rule.PacPrepareRuleVO;

import java.util.List;

// 期末业务取数处理
public interface IPacDataProcesser {

    /**
     * 获取期末业务对应的数据
     */
    PacDataVO getPacOutData(PacQO pacQO);

    /**
     * 获取期末业务对应的转入规则
     */
    List<PacPrepareRuleVO> getPacInRuleList(PacQO pacQO);
}
