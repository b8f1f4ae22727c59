package org.soldanix.mad.api;

import com.soldanix.mad.vo.MadAcoMemotypeVO;

import java.util.List;

/**
 * 核算组织备注类型
 *
 */
public interface IMadAcoMemotypeService {

    /**
     * 查询核算组织对应会计主体的备注信息
     */
    List<MadAcoMemotypeVO> getAcoMemoTypeList(Integer agyId);

    /**
     * 依据核算组织和备注查询备注类型（一对多/多对多）
     *
     */
    List<MadAcoMemotypeVO> selectByAcoCodes(MadAcoMemotypeVO acoCodes);

}
