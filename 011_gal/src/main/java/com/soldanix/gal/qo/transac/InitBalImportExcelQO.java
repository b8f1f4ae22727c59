/*
 * Carries opening-balance Excel import parameters: file path, sheet names, raw data, and parsed
 * title and item rows as string maps. It is Serializable with a fixed serialVersionUID.
 */
package com.soldanix.gal.qo.transac;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

import lombok.Data;

/**
 * 期初余额 Excel 导入的参数
 *
 *
 */
@Data
public class InitBalImportExcelQO implements Serializable {

    private static final long serialVersionUID = -2432221645929051770L;

    private String path;

    private List<String> sheets;

    private String excelData;

    private List<Map<String, String>> titleResultList;

    private List<Map<String, String>> itemResultList;

    private String tenantId;
}
