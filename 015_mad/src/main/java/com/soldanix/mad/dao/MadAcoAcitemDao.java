/*
 * MyBatis mapper linking accounting subjects (MadAco) to function subjects, extending PtyDao.
 * Reads return MadAcoAcitemVO or raw maps; writes come as a VO batch insert, map-driven
 * insert-selects and deletes scoped by subject ids plus unit, account set, year and division,
 * whose @Param names are the names the mapped SQL refers to.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * 会计科目功能科目关联数据库操作
 *
 */
@MyBatisDao
@Indexed
public interface MadAcoAcitemDao extends PtyDao<MadAcoAcitem> {

    /**
     * 根据会计科目查询
     *
     * @param aco
     * @return
     */
    List<MadAcoAcitemVO> selectByAco(MadAco aco);

    /**
     * 根据单位，账套、年度查询科目与功能科目对应关系
     *
     * @param map
     * @return
     */
    List<Map> selectAcitemByAgy(Map map);

    /**
     * 批量插入
     *
     * @param acoAcitems
     */
    void insertBatch(List<MadAcoAcitemVO> acoAcitems);

    /**
     * 根据会计科目编码批量删除
     *
     * @param acoIds
     */
    void delByAcoIds(@Param("acoIds") List<String> acoIds, @Param("agyCode") String agyCode, @Param("acbCode") String acbCode, @Param("fiscal") Integer fiscal, @Param("mofDivCode") String mofDivCode);


    List<MadAcoAcitemVO> selectByAcoQo(MadAcoQO qo);

    /**
     * distinct and distinctForAgy take the same raw map; the keys each one needs are set by its
     * mapped statement.
     */
    List<MadAcoAcitemVO> distinct(Map map);

    List<MadAcoAcitemVO> distinctForAgy(Map map);

    /**
     * 规则专表使用（扩展框架规则）
     *
     * @param paraMap
     */
    void insertSelect(Map paraMap);

    void insertSelectAcoAcitem(Map paraMap);

    List<MadAcoAcitemVO> selectByAcitemWay(MadAcoAcitem madAcoAcitem);

    void deleteBudAcoAcitemByAco(MadAco madAco);

    /**
     * Typed as Map<String, Object>, unlike the raw Map of its neighbours, and returns entities
     * rather than VOs.
     */
    List<MadAcoAcitem> queryBySQL(Map<String, Object> param);

    List<MadAcoAcitemVO> selectByAcoCodeList(Map<String, Object> param);

    void insertBatchByMof(Map map);
}
