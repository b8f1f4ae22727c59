/*
 * Request for business-type operations with a type id list and a name; it replaces the inherited
 * validation with its own required-field check and adds a stricter check for reordering.
 */
package com.soldanix.gal.qo.pac;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import org.springframework.util.ObjectUtils;

@Data
@EqualsAndHashCode(callSuper = false)
public class PacBussTypeQO extends PacQO {

    /**
     * 业务类型ID清单
     */
    List<String> bussTypeIdList;

    /**
     * 类型名称
     */
    String bussTypeName;

    /**
     * 重排
     */
    public boolean isValidReorderAction() {
        // Both conditions must hold: invalid fields, or a null or empty id list, each give false.
        if (isValid()) {
            if (bussTypeIdList == null || bussTypeIdList.size() == 0) {
                return false;
            }
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean isValid() {
        // Does not call super.isValid(); a null or empty-string value in any of these six fields
        // fails.
        if (ObjectUtils.isEmpty(fiscal)) {
            return false;
        }
        if (ObjectUtils.isEmpty(acsCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(occTimeType)) {
            return false;
        }
        if (ObjectUtils.isEmpty(acaCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(userCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(userName)) {
            return false;
        }
        return true;
    }
}
