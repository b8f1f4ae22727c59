package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.vo.MadUpdateCounterVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * @Description : 对单据的计数器表进行更新
 */
@MyBatisDao
@Indexed
public interface UpdateCounterCntDao {

    /**
     *
     * 方法功能：查看负债科目和现金科目存在且只存在一个
     * @param fiscal,agyCode,isAcitem,isAdmNull
     * @return List<String>
     */
    List<String> selectAcitemCounterCnt(@Param("fiscal") Integer fiscal, @Param("agyCode") String agyCode, @Param("isAcitem") Integer isAcitem, @Param("isAdmNull") Integer isAdmNull);

    /**
     *
     * 方法功能：添加计数器
     * @param madUpdateCounterVO
     */
    void updateCommonCnt(MadUpdateCounterVO madUpdateCounterVO);

    /**
     *
     * 方法功能：查询计数器item和acitemcode和ischk数据
     * @param sql
     * @return List<MadUpdateCounterVO>
     */
    List<MadUpdateCounterVO> selectMadCountCntByAcitems(@Param("sql") String sql);

    /**
     *
     * 方法功能：查询计数器中admcode="" 的数据
     * @return Integer
     */
    Integer selectVouAuxAdmCodeIsNullCount();

    /**
     *
     * 方法功能：查询计数器item表中itemtype=ad的数据
     * @param paramMap
     * @return List<MadUpdateCounterVO>
     */
    List<MadUpdateCounterVO> selectMadCountCntByAco(Map<String, Object> paramMap);

    /**
     *
     * 方法功能：查询计数器中某计数器粒度的数据量
     * @param counterVO
     * @return List<MadUpdateCounterVO>
     */
    List<MadUpdateCounterVO> selectCounter(MadUpdateCounterVO counterVO);

    /**
     *
     * 方法功能：获取负债科目和现金科目
     * @param fisCal
     * @param atomCode
     * @return List<MadAcItem>
     */
    List<MadAcItem> selectMadAcitem(@Param("fiscal") Integer fisCal, @Param("atomCode") String atomCode);

    /**
     *
     * 方法功能：查询出所有需要做负债核对的单位code
     * @param fisCal
     * @return List<String>
     */
    List<String> selectAgyCodesFromAcb(@Param("fiscal") Integer fisCal);

    /**
     *
     * 方法功能：序时账计数器批量修改
     * @param paramMap
     */
    void updateParentCounterCnt(MadUpdateCounterVO paramMap);

    /**
     *
     * 方法功能：批量数量修改
     * @param updateCounterVOList
     */
    void batchUpdateCommonCnt(List<MadUpdateCounterVO> updateCounterVOList);
}
