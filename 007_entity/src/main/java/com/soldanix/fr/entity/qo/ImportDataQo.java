package com.soldanix.fr.entity.qo;

import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 导入报表数据的参数
 */
@Data
public class ImportDataQo {
    // 导入文件路径
    private String filePath;
    // 导入方式
    private String impPattern;
    // 工作表序号 0=第一页
    private Integer excelPageNum;
    // 标题行号
    private Integer titleRow;
    // 起始行号
    private Integer firstCellNum;
    // 结束行号 9999为到最后一行
    private Integer lastCellNum;
    // 起始列（字母）
    private String firstRowNum;
    // 结束列（字母）
    private String lastRowNum;
    // 行序号
    private Integer ordSeq;
    // 标题字段映射
    private List<Map<String, Object>> titleFiledRela;
    // 导入的数据
    private List<Map<String, Object>> excelDataList;
    // 数据表名
    private String tableName;
    // 模板ID
    private String templateId;
    // 单位编码
    private String agyCode;
    // 单位名称
    private String agyName;
    // 账套编码
    private String acbCode;
    // 账套名称
    private String acbName;
    // 会计年度
    private Integer fiscal;
    // 期间类型
    private Integer perdType;
    // 期间
    private Integer perd;
    // 行级次
    private Integer rowLevel;
    // 用户编码
    private String userCode;
    // 用户名称
    private String userName;
    // 数据版本
    private String dataVer;
    // 账务主体
    private String transType;
    // 区划编码
    private String admCode;
}
