/*
 * Declares view, export and print queries over FcqStatBussPorgVO rows. Export works from
 * ExportFcqStatBussProgQO, while view and print use FcqStatBussProgQO.
 */
package com.soldanix.gal.api.report;

import com.soldanix.gal.qo.report.ExportFcqStatBussProgQO;
import com.soldanix.gal.qo.report.FcqStatBussProgQO;
import com.soldanix.gal.vo.report.FcqStatBussPorgVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.List;
import java.util.Map;

/**
 * getExcelExportVO and getPrintData return an ExcelExportVO and a map respectively, instead of a
 * row list.
 */
public interface IFcqStatBussProgService {
    // 查看
    List<FcqStatBussPorgVO> get(FcqStatBussProgQO fcqStatBussProgQO);

    // 导出
    List<FcqStatBussPorgVO> getExportData(ExportFcqStatBussProgQO exportFcqStatBussProgQO);

    // 打印
    List<FcqStatBussPorgVO> print(FcqStatBussProgQO fcqStatBussProgQO);

    // 获取ExcelExportVO对象
    ExcelExportVO getExcelExportVO(ExportFcqStatBussProgQO exportFcqStatBussProgQO);

    // 获取打印所需要的数据
    Map<String, Object> getPrintData(FcqStatBussProgQO fcqStatBussProgQO);

}
