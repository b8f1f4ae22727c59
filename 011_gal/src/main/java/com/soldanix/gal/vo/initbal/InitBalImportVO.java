/*
 * Holds one opening-balance import request and its results: it extends GalBalanceDO with the Excel
 * inputs (file path, chosen sheets, sheet data as JSON, format settings, row number) alongside
 * unit, year, account-set, period, direction, amount and user fields. Lombok @Data generates the
 * getters, setters, equals, hashCode and toString, so the class has no hand-written methods.
 * Implementing Serializable lets instances be serialized.
 */
package com.soldanix.gal.vo.initbal;

import com.soldanix.gal.bean.balance.GalBalanceDO;
import com.soldanix.gal.qo.transac.ExcelImportFormatQO;
import lombok.Data;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * 期初余额
 **/
@Data
public class InitBalImportVO extends GalBalanceDO implements Serializable{

    /**
     * (传参)excel文件路径
     **/
    private String path;

    /**
     * (传参)sheet列表
     **/
    private List<String> sheets;

    /**
     * (传参)excel数据格式化为json格式
     **/
    private String excelData;

    /**
     * (传参)结果集标题列表
     **/
    private List<Map<String, String>> titleResultList;

    /**
     * (传参)结果集内容列表
     **/
    private List<Map<String, String>> itemResultList;

    /**
     * 单位编号(agyCode)
     **/
    private String agyCode;

    /**
     * 单位名称(agyName)
     **/
    private String agyName;

    /**
     * 年度(fiscal)
     **/
    private Integer fiscal;

    /**
     * 账套编号(acb_code)
     **/
    private String acbCode;

    /**
     * 借贷方向
     **/
    private Integer drCr;

    /**
     * 会计期
     **/
    private String acoCode;

    /**
     * A boxed Integer, like the other Integer fields here, so it stays null until set rather than
     * defaulting to 0; Lombok exposes it as getIsCreateAtom and setIsCreateAtom.
     */
    private Integer isCreateAtom;

    /**
     * 数量金额
     **/
    private BigDecimal qtyAmt;

    /**
     * 原币金额
     **/
    private BigDecimal curAmt;

    /**
     * 本位币金额
     **/
    private BigDecimal amt;

    /**
     * 类型，1是期初，0是取当前会计期的借贷发生额及本年累计借贷发生额
     **/
    private Integer amtType;

    /**
     * 用户编号(user_code)
     **/
    private String userCode;

    /**
     * 用户名称(user_name)
     **/
    private String userName;

    /**
     * excel格式
     **/
    private ExcelImportFormatQO excelImportFormatQO;

    /**
     * excel行号
     **/
    private String rowNum;

    /**
     * 会计月
     **/
    private String acaCode;

    /**
     * excel路径
     **/
    private String absolutePath;

    /**
     * 单位组类型
     **/
    private String agyTypeCode;
}
