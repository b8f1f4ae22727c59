/*
 * Defines the MyBatis mapper for GalAmoexpDetail rows, extending GalDao. Its three updates take
 * loosely typed condition maps, while the delete and the lookup take plain id lists.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalAmoexpDetailDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.GalAmoexpDetailVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalAmoexpDetailDao extends GalDao<GalAmoexpDetailDO, GalAmoexpDetailVO> {


    /**
     * The argument is named as DOs but is typed as a list of VOs.
     */
    void batchInsert(List<GalAmoexpDetailVO> galAmoexpDetailDOS);

    /**
     * The map's keys are not checked at compile time, so they must match the names the statement
     * reads.
     */
    void updateByPredCond(Map<String, Object> conditionMap);

    void updateByPlanIds(Map<String, Object> conditionMap);

    void updateDetailVouInfoByVouIds(Map<String, Object> conditionMap);

    void delByPlanIds(List<String> list);

    List<GalAmoexpDetailVO> selectByPlanIds(List<String> list);
}
