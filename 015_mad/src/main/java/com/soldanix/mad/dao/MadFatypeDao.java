/*
 * Mapper for MadFatype rows that adds to BaseDao batch inserts and updates, several lookups driven
 * by MadFatypeQo objects or entity lists, and a query returning grouped agyCodes. That query
 * filters by fiscal year, division, tenant and code lists, and its parameters are bound by the
 * names in their Param annotations.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.qo.MadFatypeQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@Indexed
@MyBatisDao
public interface MadFatypeDao extends BaseDao<MadFatype> {

    /**
     * Receives the ids already split into sublists, a list of lists, rather than one flat list.
     */
    List<MadFatype> selectByIdList(List<List<String>> list);

    void insertBatch(List<MadFatype> list);

    List<MadFatype> selectAgyMadFaTypeListByCode(List<MadFatype> list);

    List<MadFatype> selectAgyListByQo(MadFatypeQo code);

    List<MadFatype> selectByMadCode(MadFatypeQo qo);

    List<MadFatype> selectGroupByMadCode(MadFatypeQo qo);

    Integer updateFatypeBatchById(Map<String, Object> stringObjectMap);

    /**
     * <p>
     * 根据整体数据组装成的批量修改临时表语句的对表单条数据批量更新code相关字段
     *
     * @param updateList
     */
    void batchUpdateCodesIdsById(List<MadFatype> updateList);

    /**
     * 查询分组后的单位编码
     * @param fiscal
     * @param agyCodes
     * @param mofDivCode
     * @param tenantId
     * @param madCodes
     * @return
     */
    List<String> selectGroupAgyCode(@Param("fiscal") Integer fiscal, @Param("agyCodes") List<String> agyCodes, @Param("mofDivCode") String mofDivCode, @Param("tenantId") String tenantId, @Param("madCodes") List<String> madCodes);
}
