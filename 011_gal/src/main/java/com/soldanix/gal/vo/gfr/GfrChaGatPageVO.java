/*
 * Holds query results in one of two forms, a paged PageResult or a full list; this class does not
 * check which one is set.
 */
package com.soldanix.gal.vo.gfr;

import com.soldanix.gal.entity.gfr.GfrResultData;
import com.soldanix.pub.common.bean.PageResult;
import lombok.Data;

import java.io.Serializable;
import java.util.List;

/**
 * 抵销账务数据查询结果：分页时为resultList，不分页时为dataList
 */
@Data
public class GfrChaGatPageVO implements Serializable {

    private static final long serialVersionUID = 4471904327315402679L;

    /**
     * 分页结果
     */
    private PageResult<GfrResultData> resultList;

    /**
     * 全部数据
     */
    private List<GfrResultData> dataList;
}
