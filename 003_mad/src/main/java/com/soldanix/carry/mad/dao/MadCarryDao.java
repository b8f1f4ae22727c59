package com.soldanix.carry.mad.dao;

import com.soldanix.carry.core.CarryParamter;

import java.util.List;
import java.util.Map;

import org.apache.ibatis.annotations.Mapper;
import org.springframework.stereotype.Component;
import org.springframework.stereotype.Indexed;

/**
 * Mad基础数据数据库操作类
 */
@Mapper
@Indexed
@Component
public interface MadCarryDao
{

    /**
     * 查询：会计功能
     * 
     * @return List<Map>
     */
    List<Map> selectMadExpfunc(CarryParamter paramter);

    /**
     * 写入：会计功能
     * 
     * @param item
     *            Map
     * @return int
     */
    int insertMadExpfunc(Map item);

    /**
     * 清除：会计功能
     * 
     * @return int
     */
    int cleanMadExpfunc(CarryParamter paramter);
    
    /**
     * 查询：预算单位
     * 
     * @return List<Map>
     */
    List<Map> selectMadProject(CarryParamter paramter);

    /**
     * 写入：预算单位
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadProject(List<Map> items);

    /**
     * 清除：预算单位
     * 
     * @return int
     */
    int cleanMadProject(CarryParamter paramter);

    /**
     * 查询：一般项目支出
     * 
     * @return List<Map>
     */
    List<Map> selectMadAtom(CarryParamter paramter);

    /**
     * 写入：一般项目支出
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadAtom(List<Map> items);

    /**
     * 清除：一般项目支出
     * 
     * @return int
     */
    int cleanMadAtom(CarryParamter paramter);

    /**
     * 查询：项目编码
     * 
     * @return List<Map>
     */
    List<Map> selectMadAitem(CarryParamter paramter);

    /**
     * 写入：项目编码
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadAitem(List<Map> items);

    /**
     * 清除：项目编码
     * 
     * @return int
     */
    int cleanMadAitem(CarryParamter paramter);

    /**
     * 查询：项目辅助项目关系
     * 
     * @return List<Map>
     */
    List<Map> selectMadAcitemAssrel(CarryParamter paramter);

    /**
     * 写入：项目辅助项目关系
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadAcitemAssrel(List<Map> items);

    /**
     * 清除：项目辅助项目关系
     * 
     * @return int
     */
    int cleanMadAcitemAssrel(CarryParamter paramter);

    /**
     * 查询：扩展数据项数据
     * 
     * @return List<Map>
     */
    List<Map> selectMadExtData(CarryParamter paramter);

    /**
     * 写入：扩展数据项数据
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadExtData(List<Map> items);

    /**
     * 清除：扩展数据项数据
     * 
     * @return int
     */
    int cleanMadExtData(CarryParamter paramter);

    /**
     * 查询：经费来源
     * 
     * @return List<Map>
     */
    List<Map> selectMadDeppro(CarryParamter paramter);

    /**
     * 写入：经费来源
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadDeppro(List<Map> items);

    /**
     * 清除：经费来源
     * 
     * @return int
     */
    int cleanMadDeppro(CarryParamter paramter);

    /**
     * 查询：系统开关数据
     * 
     * @return List<Map>
     */
    List<Map> selectMadCommon(CarryParamter paramter);

    /**
     * 写入：系统开关数据
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadCommon(List<Map> items);

    /**
     * 清除：系统开关数据
     * 
     * @return int
     */
    int cleanMadCommon(CarryParamter paramter);

    /**
     * 查询：系统设置模式数据
     * 
     * @return List<Map>
     */
    List<Map> selectMadSetmode(CarryParamter paramter);

    /**
     * 写入：系统设置模式数据
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadSetmode(List<Map> items);

    /**
     * 清除：系统设置模式数据
     * 
     * @return int
     */
    int cleanMadSetmode(CarryParamter paramter);

    /**
     * 查询：币种
     * 
     * @return List<Map>
     */
    List<Map> selectMadCurrent(CarryParamter paramter);

    /**
     * 写入：币种
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadCurrent(List<Map> items);

    /**
     * 清除：币种
     * 
     * @return int
     */
    int cleanMadCurrent(CarryParamter paramter);

    /**
     * 查询：凭证类型
     * 
     * @return List<Map>
     */
    List<Map> selectMadFatype(CarryParamter paramter);

    /**
     * 写入：凭证类型
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadFatype(List<Map> items);

    /**
     * 清除：凭证类型
     * 
     * @return int
     */
    int cleanMadFatype(CarryParamter paramter);

    /**
     * 查询：凭证类型科目
     * 
     * @return List<Map>
     */
    List<Map> selectMadFatypeAco(CarryParamter paramter);

    /**
     * 写入：凭证类型科目
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadFatypeAco(List<Map> items);

    /**
     * 清除：凭证类型科目
     * 
     * @return int
     */
    int cleanMadFatypeAco(CarryParamter paramter);

    /**
     * 查询：凭证结构关系数据
     * 
     * @return List<Map>
     */
    List<Map> selectMadFatypeTable(CarryParamter paramter);

    /**
     * 写入：凭证结构关系数据
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadFatypeTable(List<Map> items);

    /**
     * 清除：凭证结构关系数据
     * 
     * @return int
     */
    int cleanMadFatypeTable(CarryParamter paramter);

    /**
     * 查询：凭证子表栏目数据
     * 
     * @return List<Map>
     */
    List<Map> selectMadFatypeTableColumn(CarryParamter paramter);

    /**
     * 写入：凭证子表栏目数据
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadFatypeTableColumn(List<Map> items);

    /**
     * 清除：凭证子表栏目数据
     * 
     * @return int
     */
    int cleanMadFatypeTableColumn(CarryParamter paramter);

    /**
     * 查询：科室方案数据数据
     * 
     * @return List<Map>
     */
    List<Map> selectMadAcareco(CarryParamter paramter);

    /**
     * 写入：科室方案数据数据
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadAcareco(List<Map> items);

    /**
     * 清除：科室方案数据数据
     * 
     * @return int
     */
    int cleanMadAcareco(CarryParamter paramter);

    /**
     * 查询：科室科目数据
     * 
     * @return List<Map>
     */
    List<Map> selectMadAcarecoAco(CarryParamter paramter);

    /**
     * 写入：科室科目数据
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadAcarecoAco(List<Map> items);

    /**
     * 清除：科室科目数据
     * 
     * @return int
     */
    int cleanMadAcarecoAco(CarryParamter paramter);

    /**
     * 查询：科室科目核算项目数据
     * 
     * @return List<Map>
     */
    List<Map> selectMadAcarecoAcoAcitem(CarryParamter paramter);

    /**
     * 写入：科室科目核算项目数据
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadAcarecoAcoAcitem(List<Map> items);

    /**
     * 清除：科室科目核算项目数据
     * 
     * @return int
     */
    int cleanMadAcarecoAcoAcitem(CarryParamter paramter);

    /**
     * 查询：收费项目
     * 
     * @return List<Map>
     */
    List<Map> selectMadChargeitem(CarryParamter paramter);

    /**
     * 写入：收费项目
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadChargeitem(List<Map> items);

    /**
     * 清除：收费项目
     * 
     * @return int
     */
    int cleanMadChargeitem(CarryParamter paramter);

    /**
     * 查询：现金流量
     * 
     * @return List<Map>
     */
    List<Map> selectMadCashflow(CarryParamter paramter);

    /**
     * 写入：现金流量
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadCashflow(List<Map> items);

    /**
     * 清除：现金流量
     * 
     * @return int
     */
    int cleanMadCashflow(CarryParamter paramter);

    /**
     * 查询：二级现金流量科目
     * 
     * @return List<Map>
     */
    List<Map> selectMadCashflowAco(CarryParamter paramter);

    /**
     * 写入：二级现金流量科目
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadCashflowAco(List<Map> items);

    /**
     * 清除：二级现金流量科目
     * 
     * @return int
     */
    int cleanMadCashflowAco(CarryParamter paramter);

    /**
     * 查询：二级现金流量对应的核算项目
     * 
     * @return List<Map>
     */
    List<Map> selectMadCashflowAcoAcitem(CarryParamter paramter);

    /**
     * 写入：二级现金流量对应的核算项目
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadCashflowAcoAcitem(List<Map> items);

    /**
     * 清除：二级现金流量对应的核算项目
     * 
     * @return int
     */
    int cleanMadCashflowAcoAcitem(CarryParamter paramter);

    /**
     * 查询：部门
     * 
     * @return List<Map>
     */
    List<Map> selectMadDepartment(CarryParamter paramter);

    /**
     * 写入：部门
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadDepartment(List<Map> items);

    /**
     * 清除：部门
     * 
     * @return int
     */
    int cleanMadDepartment(CarryParamter paramter);

    /**
     * 查询：人员
     * 
     * @return List<Map>
     */
    List<Map> selectMadEmployee(CarryParamter paramter);

    /**
     * 写入：人员
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadEmployee(List<Map> items);

    /**
     * 清除：人员
     * 
     * @return int
     */
    int cleanMadEmployee(CarryParamter paramter);

    /**
     * 查询：币种
     * 
     * @return List<Map>
     */
    List<Map> selectMadCurrency(CarryParamter paramter);

    /**
     * 写入：币种
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadCurrency(List<Map> items);

    /**
     * 清除：币种
     * 
     * @return int
     */
    int cleanMadCurrency(CarryParamter paramter);

    /**
     * 查询：凭证字
     * 
     * @return List<Map>
     */
    List<Map> selectMadVouType(CarryParamter paramter);

    /**
     * 写入：凭证字
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadVouType(List<Map> items);

    /**
     * 清除：凭证字
     * 
     * @return int
     */
    int cleanMadVouType(CarryParamter paramter);

    /**
     * 查询：合同类型
     * 
     * @return List<Map>
     */
    List<Map> selectMadContracttype(CarryParamter paramter);

    /**
     * 写入：合同类型
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadContracttype(List<Map> items);

    /**
     * 清除：合同类型
     * 
     * @return int
     */
    int cleanMadContracttype(CarryParamter paramter);

    /**
     * 查询：车牌号
     * 
     * @return List<Map>
     */
    List<Map> selectMadPlateNumber(CarryParamter paramter);

    /**
     * 写入：车牌号
     * 
     * @param items
     *            List<Map>
     * @return int
     */
    int insertMadPlateNumber(List<Map> items);

    /**
     * 清除：车牌号
     * 
     * @return int
     */
    int cleanMadPlateNumber(CarryParamter paramter);

    /**
     * 清除：掌政应用-基础数据-经济科目与支出功能分类对照关系
     * 
     * @param paramter
     * @return
     */
    int cleanMadGovExpecoRelation(CarryParamter paramter);

    /**
     * 查询：掌政应用-基础数据-经济科目与支出功能分类对照关系
     * 
     * @param paramter
     * @return
     */
    List<Map> selectMadGovExpecoRelation(CarryParamter paramter);

    /**
     * 写入：掌政应用-基础数据-经济科目与支出功能分类对照关系
     * 
     * @param items
     * @return
     */
    int insertMadGovExpecoRelation(List<Map> items);

    /**
     * 查询：科目的设置分录时是否提醒该科目的受托主体
     * 
     * @param paramter
     * @return
     */
    List<Map> selectMadSubtu(CarryParamter paramter);

    /**
     * 写入：科目的设置分录时是否提醒该科目的受托主体
     * 
     * @param items
     * @return
     */
    int insertMadSubtu(List<Map> items);

    /**
     * 清除：科目的设置分录时是否提醒该科目的受托主体
     * 
     * @param paramter
     * @return
     */
    int cleanMadSubtu(CarryParamter paramter);
    
    /**
     * 查询：单据类型。
     * @param paramter
     * @return
     */
    List<Map> selectMadBillItem(CarryParamter paramter);

    /**
     * 写入：单据类型。
     * @param items
     * @return
     */
    int insertMadBillItem(List<Map> items);

    /**
     * 清除：单据类型。
     * @param paramter
     * @return
     */
    int cleanMadBillItem(CarryParamter paramter);

}
