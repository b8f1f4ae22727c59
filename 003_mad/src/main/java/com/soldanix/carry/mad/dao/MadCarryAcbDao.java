package com.soldanix.carry.mad.dao;

import com.soldanix.carry.core.CarryParamter;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * Mad余额表数据库操作类
 */
@Mapper
@Indexed
@Component
public interface MadCarryAcbDao
{

    /**
     * 科目数据查询
     */
    List<Map> selectMadAco(CarryParamter paramter);

    /**
     * 科目数据写入
     */
    int insertMadAco(List<Map> items);

    /**
     * 科目数据清除
     */
    void cleanMadAco(CarryParamter paramter);

    /**
     * 科目及核算项目之间关系的数据查询
     */
    List<Map> selectMadAcoAcitem(CarryParamter paramter);

    /**
     * 科目及核算项目之间关系的数据写入
     */
    int insertMadAcoAcitem(List<Map> items);

    /**
     * 科目及核算项目之间关系的数据清除
     */
    void cleanMadAcoAcitem(CarryParamter paramter);

    /**
     * 科目及辅助项目之间关系的数据查询
     */
    List<Map> selectMadAcoAux(CarryParamter paramter);

    /**
     * 科目及辅助项目之间关系的数据写入
     */
    int insertMadAcoAux(List<Map> items);

    /**
     * 科目及辅助项目之间关系的数据清除
     */
    void cleanMadAcoAux(CarryParamter paramter);

    /**
     * 余额表上一年年底数据查询
     */
    List<Map> selectMadAcb(CarryParamter paramter);

    /**
     * 余额表上一年年底数据写入
     */
    int insertMadAcb(List<Map> items);

    /**
     * 余额表上一年年底数据清除
     */
    void cleanMadAcb(CarryParamter paramter);

    /**
     * 余额表科目数据查询
     */
    List<Map> selectMadAcs(CarryParamter paramter);

    /**
     * 余额表科目数据写入
     */
    int insertMadAcs(List<Map> items);

    /**
     * 余额表科目数据清除
     */
    void cleanMadAcs(CarryParamter paramter);

    /**
     * 余额表核算项目及辅助项目数据查询
     */
    List<Map> selectMadAce(CarryParamter paramter);

    /**
     * 余额表核算项目及辅助项目数据写入
     */
    int insertMadAce(List<Map> items);

    /**
     * 余额表核算项目及辅助项目数据清除
     */
    void cleanMadAce(CarryParamter paramter);

    /**
     * 备注查询
     */
    List<Map> selectMadAcoMemotype(CarryParamter paramter);

    /**
     * 备注写入
     */
    int insertMadAcoMemotype(List<Map> items);

    /**
     * 备注清除
     */
    void cleanMadAcoMemotype(CarryParamter paramter);

}
