/*
 * Maps one standard import column, by code and name, to the key of the matching column in the
 * imported file.
 */
package com.soldanix.gal.vo.memo;

import lombok.Data;

import java.io.Serializable;

/**
 * 资产导入的标准列与导入文件列的对应关系
 */
@Data
public class GalMemoFaacImportTitleVO implements Serializable {

    private static final long serialVersionUID = 1856420930187546306L;

    /**
     * 标准列编码
     */
    private String code;

    /**
     * 标准列名称
     */
    private String name;

    /**
     * 对应的导入文件列
     */
    private String key;
}
