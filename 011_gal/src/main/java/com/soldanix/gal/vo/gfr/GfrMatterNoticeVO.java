/*
 * Adds a template switch, the chosen voucher IDs and a business document type to the
 * GfrMatterNotice entity.
 */
package com.soldanix.gal.vo.gfr;

import com.soldanix.gal.entity.gfr.GfrMatterNotice;
import lombok.Data;

import java.util.List;

/**
 * The generated equals and hashCode ignore inherited fields, because callSuper is not set.
 */
@Data
public class GfrMatterNoticeVO extends GfrMatterNotice {

    /**
     * 模板开关是否打开 1是 0否
     */
    private Integer isShow;
    /**
     * 本次选定的凭证ID
     */
    private List<String> bills;
    /**
     * 业务单据类型ID
     */
    private String bizTypeId;

}
