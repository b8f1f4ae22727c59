package com.soldanix.fr.api.host;

import com.soldanix.fr.entity.host.FrReportsImpQo;
import com.soldanix.mad.common.CheckMsg;

import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.springframework.web.multipart.MultipartFile;

/**
 * 基础报表导入
 */
public interface IFrReportsImpService {

    /**
     * Returns com.soldanix.fr.common.CheckMsg, not the com.soldanix.mad.common one.
     */
    CheckMsg importTem(FrReportsImpQo frReportsImpQo,MultipartFile file);

    /**
     * 预览导入的Excel
     */
    CheckMsg previewExcel(XSSFWorkbook wb, FrReportsImpQo impQo);
}
