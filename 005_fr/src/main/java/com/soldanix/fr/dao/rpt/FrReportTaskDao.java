/*
 * MyBatis mapper for FrReportTask rows: single and batch insert, update and delete; lookups by id,
 * id list, parent or example entity; and projections to bare ids or column maps.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrReportTaskDao {

    List<FrReportTask> selectByIds(List<String> taskIds);

    void insertBatch(List<FrReportTask> taskList);

    void batchUpdate(List<FrReportTask> list);

    /**
     * The list return type means MyBatis yields an empty list, not null, when no task matches the
     * id.
     */
    List<FrReportTask> selectById(String taskId);

    List<FrReportTask> select(FrReportTask param);

    List<FrReportTask> selectByParentId(FrReportTask param);

    void insert(FrReportTask param);

    void updateById(FrReportTask frReportTasks);

    void delete(FrReportTask param);

    void delById(String taskId);

    void delByIds(@Param("taskIds") List<String> taskIds,@Param("fiscal") Integer fiscal);

    /**
     * 查询可维护的报表
     * @param param
     * @return
     */
    List<String> selectTaskIds(FrReportTask param);

    List<Map<String,Object>> selectMap(FrReportTask param);

    /**
     * 获取该表的交易类型
     * @param taskId
     * @param agyCode
     * @param fiscal
     * @return
     */
    FrReportTask getTransTypeByTaskId(@Param("taskId") String taskId, @Param("agyCode") String agyCode, @Param("fiscal") Integer fiscal);
}
