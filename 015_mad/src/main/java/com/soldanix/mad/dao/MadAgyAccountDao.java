package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadAgyAccount;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * Every write method returns void, so callers learn nothing about affected rows. count returns
 * Integer, so a null result reaches the caller instead of raising a binding error. selectById
 * yields null when no row has the id.
 */
@Indexed
@MyBatisDao
public interface MadAgyAccountDao {

    /**
     * 插入
     * @param record 实体类
     */
    void insert(MadAgyAccount record);

    /**
     * 插入
     * @param record 实体类
     */
    void insertSelective(MadAgyAccount record);

    /**
     * 删除
     * @param id 键
     */
    void delById(String id);

    /**
     * 批量删除
     * @param ids 键
     */
    void delByIds(List<String> ids);

    /**
     * 删除
     * @param bean 实体类
     */
    void del(MadAgyAccount bean);

    /**
     * 修改
     * @param entity 实体类
     */
    void updateById(MadAgyAccount entity);

    /**
     * 查询
     * @param id 键
     * @return 实体类
     */
    MadAgyAccount selectById(String id);

    /**
     * 查询
     * @param ids 键
     * @return  实体类列表
     */
    List<MadAgyAccount> selectByIds(List<String> ids);

    /**
     * 查询
     * @param o 实体类
     * @return 实体类列表
     */
    List<MadAgyAccount> select(MadAgyAccount o);

    /**
     * 查询
     * @param entity 实体类
     * @return 查询数量
     */
    Integer count(MadAgyAccount entity);

    /**
     * 查询
     * @param eduEnableAgencyMain 实体类
     * @return 实体类列表
     */
    List<MadAgyAccount> getAgyAccounts(MadAgyAccount eduEnableAgencyMain);
}
