/*
 * Declares mapper methods for MadBank records (selective insert, condition select, delete and
 * update by id) plus a condition query that returns MadBankBin rows.
 */
package com.soldanix.mad.dao;

import com.soldanix.mad.entity.MadBank;
import com.soldanix.mad.entity.MadBankBin;
import com.soldanix.pub.common.anno.MyBatisDao;

import java.util.List;

import org.springframework.stereotype.Indexed;

/**
 * 基础档案-银行业务编码表
 */
@Indexed
@MyBatisDao
public interface MadBankDao {


    int insertSelective(MadBank madBank);

    List<MadBank> select(MadBank madBank);

    int delById(String id);

    int updateById(MadBank madBank);

    List<MadBankBin> selectMadBankBin(MadBankBin madBankBin);
}
