/*
 * Declares data access for PaOption records over PtyDao, adding a list batch insert,
 * condition-based update and save, a map-driven batch insert and a single-value lookup.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.PaOption;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface PaOptionDao extends PtyDao<PaOption>{
    int insertBatch(List<PaOption> paOptionList);

    void updateCondOption(PaOption paOption);

    void saveCondOption(PaOption paOption);

    void insertBatchByMof(Map param);

    String selectOptValue(PaOption paOption);
}
