package com.soldanix.gal.vo.voucher.template;

import com.soldanix.gal.bean.voucher.template.VouTmplCustomDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

/**
 * Lombok equality delegates to the superclass, and no fields are declared here.
 */
@Data
@EqualsAndHashCode(callSuper = true)
public class VouTmplCustomVO extends VouTmplCustomDO {
    private static final long serialVersionUID = -7161101531742879274L;
}
