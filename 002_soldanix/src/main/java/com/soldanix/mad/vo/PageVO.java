/*
 * Lombok paging bean. A setter given null replaces the default, so the getters can return null.
 */
package com.soldanix.mad.vo;

import lombok.Data;

/**
 * 分页参数：默认第 1 页、每页 10 条
 */
@Data
public class PageVO {
    private Integer pageIndex = 1;
    private Integer pageSize = 10;
}
