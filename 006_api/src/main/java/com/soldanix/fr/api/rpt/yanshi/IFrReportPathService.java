/*
 * Declares a single export that turns an FrReportPath value into a File.
 */
package com.soldanix.fr.api.rpt.yanshi;

import com.soldanix.fr.entity.rpt.FrReportPath;

import java.io.File;

public interface IFrReportPathService {

    /**
     * 预算报表导出
     * @param frReportPath
     * @return
     */
    File exportWord(FrReportPath frReportPath);
}
