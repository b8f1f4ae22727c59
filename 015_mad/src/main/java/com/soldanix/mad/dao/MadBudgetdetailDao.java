package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadBudgetdetail;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import org.springframework.stereotype.Indexed;

/**
 * <p>
 * 预算产生科目表 Mapper 接口
 * </p>
 */
@Indexed
@MyBatisDao
public interface MadBudgetdetailDao extends PtyDao<MadBudgetdetail> {

    /**
     * 插入
     * @param madBudgetdetail 预算明细信息
     */
    void insertSelective(MadBudgetdetail madBudgetdetail);
}
