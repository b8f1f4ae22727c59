/*
 * Carries the currency, account-set codes and tenant used as query input, and can be built from a
 * map by property name.
 */
package com.soldanix.gal.vo.memo.data;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;
import org.apache.commons.beanutils.BeanUtils;

/**
 * 往来科目查询入参
 */
@Data
public class TransAcitemVO implements Serializable {
    private static final long serialVersionUID = -2648401572862069958L;

    private String currentCode;
    private String currentName;
    private List<String> acoCodeList;
    private String tenantId;

    public static TransAcitemVO create(Map map) throws RuntimeException {
        try {
            TransAcitemVO t = new TransAcitemVO();
            // Only map keys that match writable properties are copied, and any copy failure is
            // rethrown unchecked.
            BeanUtils.copyProperties(t, map);
            return t;
        } catch (Exception ex) {
            throw new RuntimeException(ex);
        }
    }
}
