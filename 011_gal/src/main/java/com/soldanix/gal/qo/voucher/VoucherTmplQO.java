/*
 * Query object for voucher templates, selected either by template id or by a share level plus the
 * codes that level needs. valild first requires GalQO.isValid, then accepts any request naming
 * tmplId or a non-empty tmplIds, and otherwise dispatches on shareLevel to one of three private
 * checks over the inherited codes.
 */
package com.soldanix.gal.qo.voucher;

import com.soldanix.gal.common.voucher.VoucherBusinessException;
import com.soldanix.gal.common.voucher.VoucherErrorCode;
import com.soldanix.gal.qo.GalQO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

import org.springframework.util.ObjectUtils;

@Data
public class VoucherTmplQO extends GalQO implements Serializable {

    private static final long serialVersionUID = -6622128798010905568L;

    private String       tmplId;

    private String       tmplName;

    private List<String> tmplIds;

    private List<String> keyWords;

    /** 分享级别: pub、agy、pvt **/
    private String       shareLevel;

    private String       vouSummary;

    private String       agyTypeCode;

    public boolean valild() {
        if (super.isValid()) {
            if (!ObjectUtils.isEmpty(tmplId) || !ObjectUtils.isEmpty(tmplIds)) {
                return true;
            }
            // With no ids and an empty shareLevel it throws VoucherBusinessException with
            // VOU_TEMPLATE_PARAM_EXCEPTION rather than returning false.
            if (ObjectUtils.isEmpty(shareLevel)) {
                throw new VoucherBusinessException(VoucherErrorCode.VOU_TEMPLATE_PARAM_EXCEPTION, "模板范围为空");
            }
            if ("pub".equals(shareLevel)) {
                return validPublic();
            }
            if ("agy".equals(shareLevel)) {
                return validAgency();
            }
            if ("pvt".equals(shareLevel)) {
                return validPrivate();
            }

        }
        // A failed base check, or a shareLevel other than pub, agy or pvt, ends here as false.
        return false;
    }

    private boolean validPublic() {
        return !ObjectUtils.isEmpty(acsCode);
    }

    private boolean validAgency() {
        if (ObjectUtils.isEmpty(agyCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(acsCode) || ObjectUtils.isEmpty(acbCode)) {
            return false;
        }
        return true;
    }

    /**
     * pvt needs agyCode, acbCode and userCode; unlike agy, acsCode is not checked.
     */
    private boolean validPrivate() {
        if (ObjectUtils.isEmpty(agyCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(acbCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(userCode)) {
            return false;
        }
        return true;
    }

}
