package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadSubtu;
import com.soldanix.mad.qo.MadSubtuQO;
import com.soldanix.mad.vo.MadSubtuVO;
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
     * MyBatis looks statements up by interface and method name, so this select and the one
     * inherited from PtyDao resolve to the same statement.
     */
    List<MadSubtuVO> select(MadSubtuQO qo);

    int insertSelective(MadSubtu qo);

    void deleteByIds(MadSubtuQO qo);

    void updateIsEnabledByIds(MadSubtuQO qo);

    int insertBatch(List<MadSubtu> list);

    void modifyRate(MadSubtuQO modifyQo);
}
