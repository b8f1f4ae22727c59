package com.soldanix.fr.entity.zghjs;

import com.soldanix.fr.entity.rpt.FrReportTask;

import lombok.Data;

/**
 *
 * 初始化方案
 *
 */
@Data
public class FrZghJsInitSchemePageQo extends FrReportTask {

    /**
     * 模板方案对象
     */
    private FrZghJsScheme frZghJsScheme;


}
