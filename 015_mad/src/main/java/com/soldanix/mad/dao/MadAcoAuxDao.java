/*
 * MyBatis mapper for the auxiliary-accounting links of accounting subjects (MadAcoAux), extending
 * PtyDao. Rows are added in batches and removed either by a parameter map or by a list of subject
 * ids; reads by map return either entities or MadAcoAuxVO views, so callers pick the shape they
 * need.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAcoAux;
import com.soldanix.mad.vo.MadAcoAuxVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadAcoAuxDao extends PtyDao<MadAcoAux> {

    /**
     * 批量插入
     *
     * @param madAcoAuxes
     */
    void batchInsert(List<MadAcoAux> madAcoAuxes);

    /**
     * 根据会计科目删除
     *
     * @param param
     */
    void deleteByAco(Map<String, Object> param);

    /**
     * 根据会计科目查询
     *
     * @param param
     * @return
     */
    List<MadAcoAux> select(Map<String, Object> param);

    /**
     * 根据会计科目查询
     *
     * @param param
     * @return
     */
    List<MadAcoAuxVO> selectAcoAuxVOs(Map<String, Object> param);

    /**
     * 根据科目ID删除所有辅助核
     *
     * @param acoIds
     */
    void delByAcoIds(List<String> acoIds);
}
