/*
 * Query object carrying filters for the fixed-asset depreciation register on top of GalQO: asset
 * type, status, department, two keyword fields and the depreciation year and month, whose equals
 * and hashCode come from Lombok's @Data and ignore GalQO's fields.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.qo.GalQO;
import lombok.Data;

import java.io.Serializable;

/**
 * @Description 固定资产折旧信息及使用情况登记
 *
 */
@Data
public class MemoFaacDeprDetailQO extends GalQO implements Serializable {
    /**
     * A fixed ID keeps serialized instances readable after fields change.
     */
    private static final long serialVersionUID = -8379381108256238642L;
    /**
     * 资产类型
     */
    private String faTypeCode;

    /**
     * 固定资产状态
     */
    private String faStatus;

    /**
     * 搜索字段
     */
    private String searchKeyword;

    /**
     * 搜索字段
     */
    private String keyword;

    /**
     * 所属部门编码
     */
    private String usedeptCode;

    /**
     * 折旧期间年
     */
    private Integer deprFiscal;

    /**
     * 折旧期间月
     */
    private Integer deprPerd;

}
