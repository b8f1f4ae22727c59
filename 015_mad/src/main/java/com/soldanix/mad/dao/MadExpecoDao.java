/*
 * Extends PtyDao for MadExpeco with a list batch insert, a list batch update, a lookup from a
 * MadExpeco template and a grouped agency-code query.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadExpeco;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadExpecoDao extends PtyDao<MadExpeco> {

    void insertBatch(List<MadExpeco> entityList);

    void batchUpdateCodesIdsById(List<MadExpeco> madExpecoListUpdate);

    List<MadExpeco> selectByMadCode(MadExpeco vo);

    /**
     * Uses the same Param names and order as the MadCurrentDao version, so positional callers can
     * pass the same argument lists.
     */
    List<String> selectGroupAgyCode(@Param("fiscal") Integer fiscal,
                                    @Param("agyCodes") List<String> agyCodeList, @Param("madCodes") List<String> madCodeList,
                                    @Param("mofDivCode") String mofDivCode, @Param("tenantId") String tenantId);
}
