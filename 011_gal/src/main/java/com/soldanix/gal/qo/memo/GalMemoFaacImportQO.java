package com.soldanix.gal.qo.memo;

import lombok.Data;

/**
 * @Description 站台下级对账excel导入Qo类
 */
@Data
public class GalMemoFaacImportQO {
    /**
     * 导入数据的年度
     */
    private Integer fiscal;
    /**
     * 行政单位编码
     */
    private String agyCode;
    /**
     * 行政单位
     */
    private String agyName;
    /**
     * 预算单位编码
     */
    private String acbCode;
    /**
     * 附件id
     */
    private String attachId;
    /**
     * 上传用户id
     */
    private String userCode;
    /**
     * 上传用户名称
     */
    private String userName;


    /**
     * sheet名称
     */
    private String sheetName;
    /**
     * sheet编码
     */
    private Integer sheetNum = 0;
    /**
     * 标题行
     */
    private Integer titleRow = 3;
    /**
     * 起始行
     */
    private Integer startRow = 4;
    /**
     * 结束行
     */
    private Integer endRow = 50;
    /**
     * 开始列
     */
    private String startColumn = "A";
    /**
     * 是否初始化对账 1 是 0 否
     */
    private Integer isInitMemoFaac;
    /**
     * 代理法人code
     */
    private String tenantId;
    /**
     * 行政区划代码
     */
    private String mofDivCode;
}
