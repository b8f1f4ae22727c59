package com.soldanix.gal.dao.pac;

import com.soldanix.gal.bean.pac.GalPacPredataDO;
import com.soldanix.gal.common.GalDao;
import com.soldanix.gal.vo.pac.GalPacPredataVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * @ClassName GalPacPredataDao
 */
@Indexed
@MyBatisDao
public interface GalPacPredataDao  extends GalDao<GalPacPredataDO, GalPacPredataVO>{


    void batchInsert(List<GalPacPredataVO> dos);

    /**
     * @Description  根据tenantId,srcId,SrcPacRuleId删除推演核算预算
     * @MethodName deleteByCondition
     * @param vo 手工制单实体类
     * @return void
     */
    void deleteByCondition(GalPacPredataVO vo);


    /**
     * @Description  插入单条预算
     * @MethodName insertPredata
     * @param vo vo
     * @return void
     */
    void insertPredata(GalPacPredataVO vo);

    /**
     * @Description  根据租户Id、源数据Id、规则Id查询移动平台核算生成的预数据数据
     * @MethodName selectPredata
     * @param vo 手工制单实体
     * @return java.util.List<com.soldanix.gal.vo.pac.GalPacPredataVO>
     */
    List<GalPacPredataVO> selectPredata(GalPacPredataVO vo);

    /**
     * @Description  根据租户Id和源数据Id查询一条预数据
     * @MethodName selectOnePredata
     * @param vo 移动平台手工制单实体类
     * @return com.soldanix.gal.vo.pac.GalPacPredataVO
     */
    GalPacPredataVO selectOnePredata(GalPacPredataVO vo);
}
