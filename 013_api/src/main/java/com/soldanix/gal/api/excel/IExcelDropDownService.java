/*
 * Produces an export File from an ExcelExportVO, rows of any element type and a file name.
 */
package com.soldanix.gal.api.excel;

import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.File;
import java.util.List;

public interface IExcelDropDownService {
    File excelExport(ExcelExportVO exportVO, List<?> data, String fileName);
}
