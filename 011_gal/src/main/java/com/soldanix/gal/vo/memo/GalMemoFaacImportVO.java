/*
 * Request to import memo-book assets from an attached spreadsheet. It names one sheet and a block
 * within it by title row, start and end rows and start column. Header columns are mapped to
 * standard value fields through correspondenceList. The parsed rows travel in importData, together
 * with the year, unit, user, business date and tenant context.
 */
package com.soldanix.gal.vo.memo;

import java.util.List;

import lombok.Data;

/**
 * Lombok generates the accessors, and every field is a nullable wrapper or reference type.
 */
@Data
public class GalMemoFaacImportVO {

    /**
     * 年度
     */
    private Integer fiscal;

    /**
     * 单位代码
     */
    private String agyCode;

    private String acbCode;

    /**
     * 用户编码
     */
    private String userCode;
    /**
     * 用户名
     */
    private String userName;

    /**
     * 导入的备查簿资产
     */
    private List<GalMemoFaacVO> importData;

    /**
     * 勾稽承载的勾稽表头
     * [{表头/列1: ["当期新增", "date", "currentIncreaseMoney"]},{表头/列2: ["当期减少", "date", "currentReduceMoney"]},...]
     * 表头/列、备查簿中列名称、备查簿标准value字段名
     */
    private List<GalMemoFaacImportTitleVO> correspondenceList;

    /**
     * 备查簿导入文件附件Id
     */
    private String attachId;

    /**
     * 导入sheet-仅支持单个sheet
     */
    private Integer sheetNum;

    /**
     * 表头行（注：后续以列值取数据时都会偏移一行，用于适配表头）
     */
    private Integer titleRow;

    /**
     * 起始行
     */
    private Integer startRow;

    /**
     * 结束行
     */
    private Integer endRow;

    /**
     * 起始列
     */
    private String startColumn;

    /**
     * 是否生成备查簿本年未保存的资产
     */
    private Integer isInitMemoFaac;

    /**
     * 资产定制字段内容（例：出租出借: 是）
     */
    private String customContent;

    /**
     * 业务日期
     */
    private String bussDate;

    /**
     * 导入数据的租户
     */
    private String tenantId;

    private String mofDivCode;

}
