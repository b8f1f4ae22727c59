/*
 * Extends PtyDao for MadExptype with a list batch insert, a list batch update and a grouped
 * agency-code query.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadExptype;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadExptypeDao extends PtyDao<MadExptype> {

    void insertBatch(List<MadExptype> entityList);

    void batchUpdateCodesIdsById(List<MadExptype> madExptypeListUpdate);

    /**
     * Binding uses the Param names, but the Java order differs from the other selectGroupAgyCode
     * methods: madCodes comes last here rather than third, so callers must reorder their
     * arguments.
     */
    List<String> selectGroupAgyCode(@Param("fiscal") Integer fiscal,
                                    @Param("agyCodes") List<String> agyCodeList,
                                    @Param("mofDivCode") String mofDivCode, @Param("tenantId") String tenantId,
                                    @Param("madCodes") List<String> madCodeList);}
