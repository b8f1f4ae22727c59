package com.soldanix.gal.dao.test;

import com.soldanix.mad.entity.MadAco;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

/**
 * Prototype bean named "MadAcoMapper". Inserts, reads and selective and BLOB updates use
 * MadAco (the mad entity, which carries the BLOB columns too). Writes return affected-row
 * counts, 0 when the key matches nothing.
 */
@Indexed
@MyBatisDao
@Repository("MadAcoMapper")
@Scope(value="prototype")
public interface MadAcoMapper
{
	/**
	 * 删除
	 */
	public int deleteByPrimaryKey(String ID);
	
	/**
	 * 插入
	 */
    public int insert(MadAco record);

    /**
     * 插入（选择性插入）
     */
    public int insertSelective(MadAco record);

    /**
     * 查询
     */
    public List<MadAco> selectByPrimaryKey(String ID);

    /**
     * 修改（选择性修改）
     */
    public int updateByPrimaryKeySelective(MadAco record);

    /**
     * 修改（大字段修改）
     */
    public int updateByPrimaryKeyWithBLOBs(MadAco record);

    /**
     * 修改
     */
    public int updateByPrimaryKey(MadAco record);
}
