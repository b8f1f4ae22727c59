package com.soldanix.fr.api.host;

import com.soldanix.fr.entity.export.FileForExport;
import com.soldanix.fr.entity.export.FrRpExport;
import com.soldanix.fr.entity.export.FrRpTable;
import com.soldanix.pub.common.bean.Response;

import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/**
 * 定义导出EXCEL模板接口
 */
public interface IFrRpExportService {
    /**
     * 查询EXCEL模板映射
     */
    List<FrRpTable> selectRpMap();
    /**
     *导出EXCEL
     */
    FileForExport export(FrRpExport frRpExport, HttpServletRequest request) throws IOException;
    /**
     *导出EXCEL下载
     */
    Response doDownloadFile(HttpServletResponse response, String filePath, File exportFile, String rpName);

}
