/*
 * MyBatis mapper for MadAcitemAssrelDO rows, adding a batch insert and a code lookup to the
 * operations inherited from PtyDao.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAcitemAssrelDO;
import com.soldanix.mad.vo.acitem.MadAcItemAssrelVO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

@MyBatisDao
@Indexed
public interface MadAcItemAssrelDao extends PtyDao <MadAcitemAssrelDO>{

    /**
     *  批量插入
     * @param assrels
     *              对象集合
     */
    void insertBatch(List<MadAcitemAssrelDO> assrels);

    /**
     * Takes the VO type as criteria, yet returns entity rows.
     */
    List<MadAcitemAssrelDO> selectAcitemCode(MadAcItemAssrelVO madAcItemAssrel);
}
