/*
 * A template detail row for views that adds a webId and its auxiliary-accounting entries; equals
 * and hashCode compare only these two fields, not inherited ones.
 */
package com.soldanix.gal.vo.voucher.template;

import com.soldanix.gal.bean.voucher.template.VouTmplDetailDO;
import lombok.Data;
import lombok.EqualsAndHashCode;

import java.util.List;

@Data
@EqualsAndHashCode(callSuper = false)
public class VouTmplDetailVO extends VouTmplDetailDO {
    private static final long serialVersionUID = -4562829417848915067L;
    protected String webId;
    /**
     * 辅助核算相关id
     */
    private  List<VouTmplAuxVO> auxses;
}
