package com.soldanix.fr.entity.export;

import java.util.List;

import lombok.Data;

/**
 * 机构报表导出对象 FrRpExport
 *
 */
@Data
public class FrRpExport {

    /** 会计年度 */
    private Integer fiscal;

    /** 单位代码 */
    private String agyCode;

    /** 核算主体代码 */
    private String acbCode;

    /** 期间 */
    private Integer perd;

    /** 导出类型 */
    private String exportType;

    /** 报表集合 */
    private List<FrRpTable> frRpTables;

    /** 导出压缩包名 */
    private String zipFileName;
}
