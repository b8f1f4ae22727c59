/*
 * Declares file import. saveFile stores an uploaded MultipartFile and returns a string, and
 * delFile takes a string file path. impData, saveData and getDataSql all work from an
 * ImportDataQo.
 */
package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.ImportDataQo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.bean.Response;

import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * @ClassName IFrFileImpService
 */
public interface IFrFileImpService {
    /**
     * This returns the com.soldanix.mad.common CheckMsg.
     */
    CheckMsg impData(ImportDataQo importDataQo);
    void saveData(ImportDataQo importDataQo);
    /**
     * Takes a boxed Integer task id and returns the common Response type.
     */
    Response importResult(Integer taskId);
    String saveFile(MultipartFile multipartFile);
    void delFile(String filePath);
    /**
     * 拼接导入数据的插入SQL
     */
    String getDataSql(ImportDataQo importDataQo, List<Map<String, Object>> dataList);
}
