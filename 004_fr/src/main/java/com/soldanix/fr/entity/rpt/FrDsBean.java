/*
 * Maps a dataset name to the name of the bean that supplies its data, as a serializable Lombok
 * value object.
 */
package com.soldanix.fr.entity.rpt;

import java.io.Serializable;

import lombok.Data;

/**
 * Bean数据源：数据集名称对应的取数Bean
 */
@Data
public class FrDsBean implements Serializable {
    private static final long serialVersionUID = 1L;

    // 数据集名称
    private String dataSetName;
    // 取数Bean名称
    private String beanName;
}
