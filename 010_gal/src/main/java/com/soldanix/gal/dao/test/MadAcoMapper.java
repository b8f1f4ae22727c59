package com.soldanix.gal.dao.test;

import com.soldanix.gal.test.model.MadAco;
import com.soldanix.gal.test.model.MadAcoWithBLOBs;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Repository;

/**
 * Prototype bean named "MadAcoMapper". Inserts, reads and selective and BLOB updates use
 * MadAcoWithBLOBs, but plain updateByPrimaryKey takes the base MadAco. Writes return affected-row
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
    public int insert(MadAcoWithBLOBs record);

    /**
     * 插入（选择性插入）
     */
    public int insertSelective(MadAcoWithBLOBs record);

    /**
     * 查询
     */
    public List<MadAcoWithBLOBs> selectByPrimaryKey(String ID);

    /**
     * 修改（选择性修改）
     */
    public int updateByPrimaryKeySelective(MadAcoWithBLOBs record);

    /**
     * 修改（大字段修改）
     */
    public int updateByPrimaryKeyWithBLOBs(MadAcoWithBLOBs record);

    /**
     * 修改
     */
    public int updateByPrimaryKey(MadAco record);
}
