/*
 * Prototype-scoped MyBatis mapper bean named AcbPerdMapper, with key-based delete, read and update
 * and full or selective insert for AcbPerd records.
 */
package com.soldanix.gal.dao.test;

import com.soldanix.gal.test.model.AcbPerd;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

/**
 * Write methods return affected-row counts, 0 when the key matches nothing; selectByPrimaryKey
 * returns a list, empty when no row matches.
 */
@Indexed
@MyBatisDao
@Repository("AcbPerdMapper")
@Scope(value="prototype")
public interface AcbPerdMapper
{
	/**
	 * 删除
	 */
	public int deleteByPrimaryKey(String ID);
	
	/**
	 * 插入
	 */
    public int insert(AcbPerd record);

    /**
     * 插入（选择性插入）
     */
    public int insertSelective(AcbPerd record);

    /**
     * 查询
     */
    public List<AcbPerd> selectByPrimaryKey(String ID);

    /**
     * 修改（选择性修改）
     */
    public int updateByPrimaryKeySelective(AcbPerd record);

    /**
     * 修改
     */
    public int updateByPrimaryKey(AcbPerd record);
}
