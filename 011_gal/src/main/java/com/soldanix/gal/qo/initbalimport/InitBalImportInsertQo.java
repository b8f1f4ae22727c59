/*
 * Carries the parameters for inserting an opening-balance import: year, unit and entity codes,
 * uploaded file id, creator, overwrite flag, tenant and fiscal region.
 */
package com.soldanix.gal.qo.initbalimport;

import lombok.Data;

/**
 * Lombok generates the accessors; this class does not implement Serializable.
 */
@Data
public class InitBalImportInsertQo{
    /**
     * 会计年度
     **/
    private Integer fiscal;
    /**
     * 单位代码
     **/
    private String agyCode;
    /**
     * 核算主体代码
     **/
    private String acbCode;
    /**
     * 文件id
     **/
    private String attachId;
    /**
     * 创建人
     **/
    private String userCode;
    /**
     * 创建人名称
     **/
    private String userName;
    /**
     * 是否覆盖同年份数据
     **/
    private Integer  isCover;
    /**
     * 租户id
     */
    private String tenantId;

    /**
     * 财政区划代码
     */
    private String mofDivCode;
}
