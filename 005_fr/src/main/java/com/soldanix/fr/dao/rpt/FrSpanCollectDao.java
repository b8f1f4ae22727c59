/*
 * MyBatis mapper for FrSpanCollect rows, addressed either by id or by the report info of an
 * example entity; count returns an Integer total for the same kind of filter.
 */
package com.soldanix.fr.dao.rpt;

import com.soldanix.fr.entity.rpt.FrSpanCollect;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrSpanCollectDao {

    void insert(FrSpanCollect param);

    void delById(@Param("id") String id);

    void delByReportInfo(FrSpanCollect frSpanCollectId);

    FrSpanCollect selectById(@Param("id") String id);

    void updateIsEnabledByReportInfo(FrSpanCollect param);

    FrSpanCollect selectByReportInfo(FrSpanCollect param);

    List<FrSpanCollect> select(FrSpanCollect param);

    Integer count(FrSpanCollect param);
}
