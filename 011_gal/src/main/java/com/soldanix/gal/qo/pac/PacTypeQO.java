/*
 * Adds filters for listing voucher types: a code, a business view name, an id list, an attachment
 * id and an enabled flag.
 */
package com.soldanix.gal.qo.pac;

import java.util.List;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = false)
public class PacTypeQO extends PacQO {
    protected String acaCode;
    /**
     * 业务视图名称
     */
    protected String		bussTypeName;
    /**
     * pac type id list
     */
    protected List<String> pacTypeIdList;
    protected String attachId;
    /**
     * 是否启用
     */
    protected Integer isEnabled;
}
