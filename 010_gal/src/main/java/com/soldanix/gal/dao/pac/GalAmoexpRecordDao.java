/*
 * Defines the MyBatis mapper for GalAmoexpRecord rows, extending GalDao. It adds a batch insert, a
 * grouped query and id-list delete and lookup methods.
 */
package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalAmoexpRecordDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.GalAmoexpRecordVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface GalAmoexpRecordDao extends GalDao<GalAmoexpRecordDO, GalAmoexpRecordVO> {
    void insertBatch(List<GalAmoexpRecordVO> list);

    /**
     * The criteria arrive in a map, so callers must supply each key the statement reads.
     */
    List<GalAmoexpRecordVO> selectGroupByPerd(Map<String, Object> paramMap);

    /**
     * Removes by vou id, while selectByPlanIds reads by plan id.
     */
    void deleteByVouIdList(List<String> vouIdList);

    List<GalAmoexpRecordVO> selectByPlanIds(List<String> planIds);
}
