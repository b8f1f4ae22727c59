/*
 * Extends the GfrMatterCurrent entity with query and display fields for the opposite unit and the
 * transfer voucher, leaving the entity unchanged.
 */
package com.soldanix.gal.vo.gfr;

import com.soldanix.gal.entity.gfr.GfrMatterCurrent;
import lombok.Data;

/**
 * Lombok's default callSuper is false, so the generated equals and hashCode compare only the
 * fields declared here.
 */
@Data
public class GfrMatterCurrentVO extends GfrMatterCurrent {

    private String orgKeyCode;
    /**
     * 对应辅助核算编码
     */
    private String agyKeyCode;
    /**
     * 查询key
     */
    private String queryKey;
    /**
     * 对应往来单位编码
     */
    private String oppositeAgyCode;
    /**
     * 对应往来单位名称
     */
    private String oppositeAgyName;
    /**
     * 转往来凭证ID
     */
    private String toVouId;
    /**
     * 转往来凭证编号
     */
    private String toVouNo;
    /**
     * 转往来凭证类型名称
     */
    private String toVouTypeName;
    /**
     * 转往来凭证期间
     */
    private String toVouPerd;
}
