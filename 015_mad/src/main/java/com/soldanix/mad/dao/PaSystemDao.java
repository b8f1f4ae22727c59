/*
 * Declares a single query returning PaSystem value-set rows; unlike the sibling interfaces it does
 * not extend PtyDao.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.PaSystem;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface PaSystemDao {
    /**
     * 系统值集
     */
    List<PaSystem> systemValeSet();
}
