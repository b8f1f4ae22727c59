package com.soldanix.gal.dao.pac;

import com.soldanix.gal.vo.pac.report.PacReportDataAuxVO;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

/**
 * pac数据Dao操作类
 */
@Indexed
@MyBatisDao
public interface GalPacReportDataDao {

    /**
     * 查询待核算数据
     * @param querystr 查询语句
     * @return 查询结果
     */
    List<PacReportDataAuxVO> getPacQueryResult(@Param(value = "querystr") String querystr);
}
