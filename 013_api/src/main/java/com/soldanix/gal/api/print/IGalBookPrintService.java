/*
 * Declares the book-printing operations: saving a print scheme from a GalPrintSchemeVO, reading
 * its details by scheme id, deleting schemes by agency, user and print category, and listing
 * templates. Print data, reloading, Excel export and report caching are driven by a GalBookPrintQO
 * or by an agency code. Most calls report their outcome through CheckMsg. getPaPrintTmplList
 * returns a template list and exportExcel returns a File. printCategory is an Integer in
 * deletePlan but a String in getPaPrintTmplList, so callers must convert between the two.
 */
package com.soldanix.gal.api.print;

import com.soldanix.gal.qo.print.GalBookPrintAcoQO;
import com.soldanix.gal.qo.print.GalBookPrintAuxQO;
import com.soldanix.gal.qo.print.GalBookPrintQO;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.io.File;
import java.util.List;

public interface IGalBookPrintService {

    // 打印管理-方案设置：保存方案
    public CheckMsg savePrintPlan(GalPrintSchemeVO printScheme);

    // 打印管理-方案设置：获取明细信息
    public CheckMsg getPlanDetailList(String schemeId);

    // 打印管理：获取打印数据
    public CheckMsg getPrintData(GalBookPrintQO printQO);
	
    // 打印管理：删除方案
    public CheckMsg deletePlan(String agyCode, String userId , Integer printCategory) ;

    // 打印管理：获取常用打印模板
    public List<PaPrtPrintTmpl> getPaPrintTmplList(String agyCode, String acb_code, String tmplName, String userId, String printCategory);

    // 打印管理：打印方案设置-会计科目信息查询
    public CheckMsg getBookPrintAcoAcitemList(GalBookPrintAcoQO acoQO);

    // 打印管理-方案设置：重新加载打印数据
    public CheckMsg reloadPrintData(String agyCode);

    // 账簿 预打印处理
    public CheckMsg getBookPrintAuxAcoList(GalBookPrintAuxQO auxQO);

    // 打印管理：导出报表
    public File exportExcel(GalBookPrintQO printQO);

    // 打印报表：点击保存按钮，缓存报表数据
    CheckMsg cacheUreportData(GalBookPrintQO printQO);

}
