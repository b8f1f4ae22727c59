/*
 * Groups a report's data sources; sql is typed Object because it may hold an encoded string or a
 * list of FrDsSql entries.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * 报表数据集：SQL数据源和Bean数据源
 */
@Data
public class FrDs implements Serializable {
    private static final long serialVersionUID = 1L;

    // SQL数据源，Base64编码串或FrDsSql列表
    private Object sql;
    // Bean数据源
    private List<FrDsBean> bean;
}
