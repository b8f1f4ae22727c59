/*
 * Base query object with paging defaults (page 1, size 10) and common filter fields such as
 * agency, fiscal year, user, role and keyword; map() turns its non-empty properties into a Map.
 */
package com.soldanix.mad.common.qo;

import com.soldanix.pub.common.util.StringUtil;

import java.util.Iterator;
import java.util.Map;
import java.util.Objects;

import lombok.Data;
import org.apache.commons.beanutils.PropertyUtils;

/**
 * Lombok generates the getters that PropertyUtils.describe relies on in map().
 */
@Data
public class BaseQo {
    private Integer pageIndex = 1;

    private Integer pageSize = 10;

    private String agyCode;

    private String agyName;

    private Integer fiscal;

    private String madCode;

    private String madId;

    private String url;

    private String userCode;

    protected Integer levelNo;

    private String srcAgyCode;

    private String userType;

    private String roleCode;

    private String division;

    private String keyword;

    /**
     * 去除为null或‘’的字段
     */
    public Map map() {
        try {
            // describe works on the runtime class, so subclass properties are included; the
            // getClass getter adds a "class" entry, removed next.
            Map map = PropertyUtils.describe(this);
            map.remove("class");
            Iterator<Map.Entry> itera = map.entrySet().iterator();
            Map.Entry entry = null;
            while (itera.hasNext()) {
                entry = itera.next();
                // Drops null values and those StringUtil.isEmpty treats as empty, e.g. an unset
                // agyCode is removed while pageIndex 1 stays.
                if (Objects.isNull(entry.getValue()) || StringUtil.isEmpty(entry.getValue().toString())) {
                    // Removing through the iterator avoids ConcurrentModificationException while
                    // walking the entry set.
                    itera.remove();
                }
            }
            return map;
        } catch (Exception ex) {
            // Reflection failures from describe are rethrown unchecked so callers need no try
            // block.
            throw new RuntimeException(ex);
        }
    }
}
