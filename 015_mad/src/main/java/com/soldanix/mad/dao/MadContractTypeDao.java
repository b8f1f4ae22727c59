/*
 * Extends PtyDao for MadContractType with a batch insert, a batch update and a lookup by agyCodes,
 * each taking a whole list.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadContractType;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadContractTypeDao extends PtyDao<MadContractType> {

    /**
     * Because the list is the only argument, it reaches the statement under MyBatis's default
     * name, list.
     */
    void insertBatch(List<MadContractType> list);

    List<MadContractType> selectByAgyCodes(List<String> agyCodes);

    void updateBatch(List<MadContractType> contractTypes);
}
