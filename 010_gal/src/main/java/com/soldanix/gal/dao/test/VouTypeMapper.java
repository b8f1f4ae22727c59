/*
 * Prototype-scoped MyBatis mapper bean named VouTypeMapper for MadVouType records, with key-based
 * delete, read and updates (one of them the BLOB update), full or selective insert, and a
 * parameterless selectAgyCode query.
 */
package com.soldanix.gal.dao.test;

import com.soldanix.mad.entity.MadVouType;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.ArrayList;
import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

/**
 * selectAgyCode returns a raw ArrayList, so callers must cast its elements to whatever type the
 * mapper statement produces; write methods return affected-row counts.
 */
@Indexed
@MyBatisDao
@Repository("VouTypeMapper")
@Scope(value="prototype")
public interface VouTypeMapper
{
	/**
	 * 删除
	 */
	public int deleteByPrimaryKey(String ID);
	
	/**
	 * 插入
	 */
    public int insert(MadVouType record);

    /**
     * 插入（选择性插入）
     */
    public int insertSelective(MadVouType record);

    /**
     * 查询
     */
    public List<MadVouType> selectByPrimaryKey(String ID);

    /**
     * 修改（选择性修改）
     */
    public int updateByPrimaryKeySelective(MadVouType record);

    /**
     * 修改（大字段修改）
     */
    public int updateByPrimaryKeyWithBLOBs(MadVouType record);

    /**
     * 修改
     */
    public int updateByPrimaryKey(MadVouType record);
    
    /**
     * 手工查询
     */
	public ArrayList selectAgyCode();
}
