package com.soldanix.gal.qo.initbalimport;

import lombok.Data;

import java.io.Serializable;

/**
 * 期初数导入参数
 */
@Data
public class InitBalImportQO implements Serializable {

    /**
     * 会计年度
     */
    private Integer fiscal;

    /**
     * 单位代码
     */
    private String agyCode;

    /**
     * 核算主体代码
     */
    private String acbCode;

    /**
     * 期间
     */
    private Integer perd;

    /**
     * 创建人
     */
    private String creator;

    /**
     * 单位名称
     */
    private String agyName;

    /**
     * 创建人名称
     */
    private String creatorName;

    /**
     * 核算主体名称
     */
    private String acbName;

    /**
     * 创建人名称
     */
    private String userName;

    /**
     * 创建人
     */
    private String userCode;

    /**
     * 科目套代码
     */
    private String acsCode;

    /**
     * 科目套名称
     */
    private String acsName;


    /**
     * Excel文件存储路径
     */
    private String filePath;

    /**
     * 内容工作表名称
     */
    private String sheetName;

    /**
     * 内容工作表
     */
    private Integer sheetNum;

    /**
     * 表头所在行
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
     * 租户id
     */
    private String tenantId;

    /**
     * 财政区划代码
     */
    private String mofDivCode;

}
