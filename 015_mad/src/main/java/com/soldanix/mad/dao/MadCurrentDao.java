/*
 * Extends PtyDao for MadCurrent. It mixes entity-template queries, raw-Map condition calls,
 * list-based batch methods and one multi-argument query bound by Param names.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.vo.MadCurrentAccVo;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadCurrentDao extends PtyDao<MadCurrent> {

    List<MadCurrent> selectAgyCurrent(MadCurrent entity);

    /**
     * The id list is the only argument, so the statement sees it as list; the result is a flat
     * list of strings rather than entities.
     */
    List<String> getCodesByIds(List<String> accIds);

    MadCurrent selectCurrentByCode(MadCurrent current);

    int deleteSelfWithLeaf(Map conditionMap);

    List<Map<String, Object>> getLeafInfoByCode(Map conditionMap);

    int updateIsLeafByCode(Map conditionMap);

    int disEnaleSelfWithLeaf(Map conditionMap);

    int enaleSelfWithLeaf(Map conditionMap);

    int insertCurrentAgencyCode(Map map);

    List<Map<String, Object>> getUpInfo(Map conditionMap);

    void insertSelective(MadCurrent madCurrent);

    List<MadCurrentAccVo> queryList(MadCurrentAccVo param);

    List<MadCurrent> selectByReceiveNos(List<String> list);

    /**
     * Returns an int where batchUpdateCodesIdsById returns void, so callers can read the count
     * MyBatis reports for this statement.
     */
    int insertBatch(List<MadCurrent> arrayList);

    /**
     * A String return is one value from one row, and it is null when nothing matches.
     */
    String selectMaxMadCode(Map map);

    List<MadCurrent> selectCurrentByCodes(Map<String, Object> params);

    void batchUpdateCodesIdsById(List<MadCurrent> madCurrentListUpdate);

    /**
     * With several arguments, MyBatis binds each by its Param name, so the statement refers to
     * fiscal, agyCodes, madCodes, mofDivCode and tenantId; the Java argument order matters only to
     * callers.
     */
    List<String> selectGroupAgyCode(@Param("fiscal") Integer fiscal,
                                    @Param("agyCodes") List<String> agyCodeList, @Param("madCodes") List<String> madCodeList,
                                    @Param("mofDivCode") String mofDivCode, @Param("tenantId") String tenantId);

    List<MadCurrent> selectWithMostTop(MadCurrent madCurrent);

    void insertBatchBMyof(Map map);
}
