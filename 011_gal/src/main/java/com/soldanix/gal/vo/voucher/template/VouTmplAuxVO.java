package com.soldanix.gal.vo.voucher.template;

import com.soldanix.gal.bean.voucher.template.VouTmplAuxDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Equality uses inherited fields, as this class declares none of its own.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VouTmplAuxVO extends VouTmplAuxDO {
    private static final long serialVersionUID = -3930252792311684004L;

}
