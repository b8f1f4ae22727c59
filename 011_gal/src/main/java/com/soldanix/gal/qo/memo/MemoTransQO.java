/*
 * Holds query values and reports itself valid only when the inherited fiscal, agyCode and acbCode
 * are all non-empty.
 */
package com.soldanix.gal.qo.memo;

import com.soldanix.gal.qo.GalQO;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;
import lombok.ToString;
import org.springframework.util.ObjectUtils;

/**
 * Equality skips inherited fields, so instances differing only in fiscal compare equal.
 */
@ToString
@Data
@EqualsAndHashCode(callSuper = false)
public class MemoTransQO extends GalQO implements Serializable {

    private static final long serialVersionUID = 251858597803441854L;
    private String acoCode;
    private String currentCode;
    private Integer checkStatus;
    private List<List<String>> checkList;
    private String startingDate;

    /**
     * ObjectUtils.isEmpty treats null and empty strings as empty; an Integer fiscal fails only
     * when null.
     */
    @Override
    public boolean isValid() {
        if (ObjectUtils.isEmpty(fiscal)) {
            return false;
        }
        if (ObjectUtils.isEmpty(agyCode)) {
            return false;
        }
        if (ObjectUtils.isEmpty(acbCode)) {
            return false;
        }
        return true;
    }
}
