/*
 * Serializable generic page of results, where the current page number and total page count
 * together tell a caller whether more pages follow.
 */
package com.soldanix.pa.security.service.sync.huaqing.pojo;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 华青接口的分页结果
 */
@Data
public class PageRecord<T> implements Serializable {

    private static final long serialVersionUID = 1L;

    /**
     * 当前页码
     */
    private Integer pageNum;

    /**
     * 总页数
     */
    private Integer totalPages;

    /**
     * 本页数据
     */
    private List<T> values;
}
