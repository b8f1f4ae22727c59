/*
 * Records and updates FrSubmitProce submissions. It covers inserts, lookups by submitting agency
 * codes, state and flag updates, deletions by key or id, and to-do and done lists for a workflow
 * query.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.FrWfQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrSubmitProceDao {
    void insert(FrSubmitProce frReportTitle);

    List<FrSubmitProce> select(FrSubmitProce frReportTitle);

    List<FrSubmitProce> selectBySubmitAgyCodes(FrSubmitProce frSubmitProce);

    List<FrSubmitProce> selectSubmit(FrSubmitProce frSubmitProce);

    void updateById(FrSubmitProce copy);

    /**
     * Batch form of updateById, taking a list of entities in one call.
     */
    void updateBatch(List<FrSubmitProce> frSubmitProces);

    /**
     * The query object is bound as cond, so the statement reads its fields through that prefix.
     * Rows come back as String-keyed maps.
     */
    List<Map<String, Object>> frWfTodo(@Param("cond")FrWfQo frWfQo);

    void updateAuditState(FrSubmitProce frSubmitProce);

    void updateReturnState(FrSubmitProce frSubmitProce);

    /**
     * Uses the same cond binding as frWfTodo, plus the creator string.
     */
    List<Map<String, Object>> frWfDone(@Param("cond")FrWfQo frWfQo, @Param("creator")String creator);

    List<FrSubmitProce> selectWfSubmit(FrSubmitProce frSubmitProce);

    void deleteByOnlyKey(FrSubmitProce frSubmitProce);

    /**
     * Binds the code list as submitAgyCode with fiscal and returnState, matching the list name
     * used by FrCollectProceDao.selectByAgyCodes.
     */
    List<FrSubmitProce> selectByAgyCodes(@Param("submitAgyCode") List<String> strings, @Param("fiscal") Integer fiscal,@Param("returnState") Integer returnState);

    /**
     * Binds the id under the name id, unlike the other deletes here, which take an entity.
     */
    void delById(@Param("id")String id);

    void updateIsCollect(FrSubmitProce frSubmitProce);
}
