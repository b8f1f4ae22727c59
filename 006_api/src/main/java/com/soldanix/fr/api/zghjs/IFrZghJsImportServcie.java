/*
 * Declares report import: one call takes a list of data-source query objects and returns a check
 * message, and another returns an FrTables from one Apache POI sheet, given its .xlsx workbook,
 * the target tables and a data-source query.
 */
package com.soldanix.fr.api.zghjs;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrTables;
import com.soldanix.mad.common.CheckMsg;

import java.util.List;

import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;

public interface IFrZghJsImportServcie {
    /**
     * 报表引入    查询统一规则单位参数集合
     *
     * @param dataSourceQoList
     * @return
     */
    CheckMsg frImport(List<DataSourceQo> dataSourceQoList);

    /**
     * 读取Excel数据到报表
     */
    FrTables readExcel(XSSFWorkbook workbook, FrTables tables, Sheet sheet, DataSourceQo dataSourceQo);
}
