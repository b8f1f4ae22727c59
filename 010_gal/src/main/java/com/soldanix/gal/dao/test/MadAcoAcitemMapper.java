/*
 * Prototype-scoped MyBatis mapper bean named MadAcoAcitemMapper, with key-based delete, read and
 * update and full or selective insert for MadAcoAcitem records from the mad entity package.
 */
package com.soldanix.gal.dao.test;

import com.soldanix.mad.entity.MadAcoAcitem;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

/**
 * Writes return affected-row counts; selectByPrimaryKey returns a list even for a single key,
 * empty when no row matches.
 */
@Indexed
@MyBatisDao
@Repository("MadAcoAcitemMapper")
@Scope(value="prototype")
public interface MadAcoAcitemMapper
{
	/**
	 * 删除
	 */
	public int deleteByPrimaryKey(String ID);
	
	/**
	 * 插入
	 */
    public int insert(MadAcoAcitem record);

    /**
     * 插入（选择性插入）
     */
    public int insertSelective(MadAcoAcitem record);

    /**
     * 查询
     */
    public List<MadAcoAcitem> selectByPrimaryKey(String ID);

    /**
     * 修改（选择性修改）
     */
    public int updateByPrimaryKeySelective(MadAcoAcitem record);

    /**
     * 修改
     */
    public int updateByPrimaryKey(MadAcoAcitem record);
}
