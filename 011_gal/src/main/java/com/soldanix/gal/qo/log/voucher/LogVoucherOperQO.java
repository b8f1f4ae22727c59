/*
 * Carries the filters for a voucher's operation log query; prepare() fills in missing paging
 * values and returns the same object, and isValid() rejects the query when the inherited checks
 * fail or no vouId is set.
 */
package com.soldanix.gal.qo.log.voucher;

import com.soldanix.gal.qo.GalQO;

import java.util.List;

import lombok.Data;
import org.springframework.util.ObjectUtils;

@Data
public class LogVoucherOperQO extends GalQO {

    /**
     * 序列化ID
     */
    private static final long serialVersionUID = 8780745957660000431L;

    private String vouId;

    private List<String> logSourceList;

    private List<String> actionTypeList;

    @Override
    public LogVoucherOperQO prepare() {
        // ObjectUtils.isEmpty treats only null as empty for a number, so a set page index, even
        // zero, is kept and only a missing one becomes 1.
        if(ObjectUtils.isEmpty(this.getPageIndex())){
            this.setPageIndex(1);
        }
        if(ObjectUtils.isEmpty(this.getPageSize())){
            this.setPageSize(1000);
        }
        return this;
    }

    @Override
    public boolean isValid() {
        if (!super.isValid()){
            return false;
        }

        // Both null and an empty-string vouId fail validation.
        if(ObjectUtils.isEmpty(this.vouId)){
            return false;
        }
        return true;
    }
}
