/*
 * Declares budget info access through GalDao, with GalGsBudInfoDO as both type arguments. It adds
 * a select by GalGsBudInfoQO, a batch insert and several rate queries, each returning its own VO
 * list. queryImpRate, queryAcoImpRate and queryProImpRate share GalGsImpRateQO as input, while the
 * plan and finpro queries each take their own query object.
 */
package com.soldanix.gal.dao.gs;

import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.entity.gs.GalGsBudInfoDO;
import com.soldanix.gal.qo.gs.GalGsBudInfoQO;
import com.soldanix.gal.qo.gs.GalGsFinproImpRateQO;
import com.soldanix.gal.qo.gs.GalGsImpRateQO;
import com.soldanix.gal.qo.gs.GalGsPlanImpRateQO;
import com.soldanix.gal.vo.gs.GalFinproImpRateVO;
import com.soldanix.gal.vo.gs.GalGsAcoImpRateVO;
import com.soldanix.gal.vo.gs.GalGsImpRateResVO;
import com.soldanix.gal.vo.gs.GalGsProImpRateVO;
import com.soldanix.gal.vo.gs.GalPlanImpRateVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface GalGsBudInfoDao extends GalDao<GalGsBudInfoDO, GalGsBudInfoDO>{

    /**
     * 查询预算信息
     * @param qo
     * @return
     */
    List<GalGsBudInfoDO> select(GalGsBudInfoQO qo);
    
    /**
     * 【GS】【ExcelImp】 批量添加预算DO
     * @param budInfos
     */
    void insertBatch(List<GalGsBudInfoDO> budInfos);
	
	List<GalGsImpRateResVO> queryImpRate(GalGsImpRateQO qo);

	List<GalGsAcoImpRateVO> queryAcoImpRate(GalGsImpRateQO qo);

	List<GalGsProImpRateVO> queryProImpRate(GalGsImpRateQO qo);

	List<GalPlanImpRateVO> queryPlanImpRate(GalGsPlanImpRateQO qo);

	List<GalFinproImpRateVO> queryFinproImpRate(GalGsFinproImpRateQO qo);

}
