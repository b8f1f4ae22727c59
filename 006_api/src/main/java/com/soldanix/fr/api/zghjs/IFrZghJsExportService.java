package com.soldanix.fr.api.zghjs;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.entity.zghjs.FrZghJsExportQo;

import java.io.File;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;

import org.springframework.web.multipart.MultipartFile;

/**
 * @Description 导出
 */
public interface IFrZghJsExportService {
    /**
     * 上传
     *
     * @param frExportCollectQo
     * @param file
     * @param request
     * @return
     */
    CheckMsg frUpload(FrZghJsExportQo frExportCollectQo, MultipartFile file, HttpServletRequest request);

    /**
     * 附件查询
     *
     * @param frExportCollectQo
     * @param isNoBaseAddr
     * @return
     */
    CheckMsg queryAttach(FrZghJsExportQo frExportCollectQo, Boolean isNoBaseAddr);

    /**
     * 导出报表
     *
     * @param tableName
     * @param params
     * @return
     */
    File exportReport(String tableName, Map<String, Object> params);

    /**
     * 删除附件
     */
    void frAttachDelete(String transIds);
}
