package com.soldanix.gal.api.transac.transacrule;

import com.soldanix.gal.vo.transac.GalTransacHisAcoVO;
import com.soldanix.mad.entity.MadAco;

import java.util.List;

/**
 * @Des: 会计科目匹配的规则
 */

public interface IAccountTransacRule {

    /**
     * 匹配：映射关系的多对一的科目匹配
     * @param acoList
     * @param hisAcoList
     * @return
     */
    List mapping(List<MadAco> acoList, List<GalTransacHisAcoVO> hisAcoList);
}
