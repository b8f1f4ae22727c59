/*
 * Stores FrReportConfiguration entries. Reads take a fiscal year, a DataSourceQo or an entity used
 * as the filter. Writes are a delete by ids and a batch insert.
 */
package com.soldanix.fr.dao.etc;

import com.soldanix.fr.entity.etc.FrReportConfiguration;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * @Description: 行列配置
 */
@MyBatisDao
@Indexed
public interface FrReportConfigurationDao {
    /**
     * 查询内置配置
     * @param fiscal
     * @return
     */
    List<FrReportConfiguration> select(@Param("fiscal") Integer fiscal);

    /**
     * Returns one configuration or null when nothing matches. MyBatis throws if the statement
     * yields several rows.
     */
    FrReportConfiguration selectByCode(DataSourceQo qo);

    void delByIds(FrReportConfiguration frReportConfiguration);

    void insertBatch(List<FrReportConfiguration> frReportConfigurations);

    Integer selectByIsSystem(@Param("fiscal") Integer fiscal, @Param("reportId") String reportId, @Param("reportCode") String reportCode);

    Integer queryFormulaSource(FrReportConfiguration frReportConfiguration);
}
