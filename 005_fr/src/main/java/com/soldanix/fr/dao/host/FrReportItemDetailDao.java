/*
 * Handles FrReportItemDetail rows: a batch insert, deletes and queries filtered by a DataSourceQo,
 * lookups by one id or a list of ids, and checks by acitems text.
 */
package com.soldanix.fr.dao.host;

import com.soldanix.fr.entity.host.FrReportItemDetail;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface FrReportItemDetailDao {

    void patchDelete(DataSourceQo delete);

    void batchInsert(List<FrReportItemDetail> needInsert);

    List<FrReportItemDetail> getReportItemByReportId(DataSourceQo query);

    List<FrReportItemDetail> selectItemDetailByCondition(DataSourceQo query);

    FrReportItemDetail selectById(String itemId);

    /**
     * Returns a single detail, so more than one match makes MyBatis throw.
     */
    FrReportItemDetail select(FrReportItemDetail query);

    List<FrReportItemDetail> selectPdf(FrReportItemDetail query);

    void updateIsDelete(FrReportItemDetail frReportItemDetail);

    /**
     * acitems is passed as one string rather than a list, together with parentItemId.
     */
    List<FrReportItemDetail> selectAcitemIsExist(@Param("acitems") String acitems, @Param("parentItemId") String parentItemId);

    /**
     * Takes the id list as its single unannotated argument.
     */
    List<FrReportItemDetail> selectByIds(List<String> ids);

    List<FrReportItemDetail> selectByReportId(DataSourceQo dataSourceQo);

    void del(DataSourceQo dataSourceQo);

    List<FrReportItemDetail> selByAcitems(@Param("acitems") String acitems);
}
