/*
 * Extends PtyDao for MadCurrency with two list queries keyed on a MadCurrency template and a batch
 * insert driven by a raw Map.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadCurrencyDao extends PtyDao<MadCurrency> {

    List<MadCurrency> selectAgyCurrency(MadCurrency typeNo);

    List<MadCurrency> selectCurrency(MadCurrency currency);

    /**
     * The raw Map gets no compile-time key checking; its keys must match what the statement reads.
     */
    void insertBatchByMof(Map map);
}
