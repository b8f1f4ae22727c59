package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadSubtu;
import com.soldanix.mad.qo.MadSubtuQO;
import com.soldanix.pub.common.anno.MyBatisDao;
import com.soldanix.pub.common.dao.PtyDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 税收分类率Dao层
 *
 */
@Indexed
@MyBatisDao
public interface MadSubtuDao extends PtyDao<MadSubtu> {
    /**
     * Overrides the select inherited from PtyDao, so its statement in MadSubtuDao.xml serves every
     * caller; the rows are MadSubtuVO.
     */
    List select(MadSubtu qo);

    int insertSelective(MadSubtu qo);

    void deleteByIds(MadSubtuQO qo);

    void updateIsEnabledByIds(MadSubtuQO qo);

    int insertBatch(List<MadSubtu> list);

    void modifyRate(MadSubtuQO modifyQo);
}
