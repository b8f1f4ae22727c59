/*
 * Declares data-import operations. Uploaded files or a file path go in and return a GalServiceMsg.
 * Raw string rows are parsed into TransacExcelVO lists, and template downloads return
 * java.io.File.
 */
package com.soldanix.gal.api.transac;

import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.initbalimport.InitBalImportQO;
import com.soldanix.gal.qo.transac.ExcelImportFormatQO;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.qo.transac.TransacDownQO;
import com.soldanix.gal.qo.transac.TransacFaacQO;
import com.soldanix.gal.vo.initbal.InitBalImportVO;
import com.soldanix.gal.vo.transac.TransacExcelVO;

import java.io.File;
import java.util.List;
import java.util.Map;

import org.springframework.web.multipart.MultipartFile;

/**
 * @InterfaceName ITransacDataService.java
 * @Description 交易数据导入服务类
 */
public interface ITransacDataService {

    /**
     * Takes the upload as a Spring MultipartFile, with a GalQO for context.
     */
    GalServiceMsg uploadData(MultipartFile multipartFile, GalQO galQO);

    /**
     * Reads from a path string rather than an uploaded file, using the format given in
     * ExcelImportFormatQO.
     */
    GalServiceMsg importHisBalance(InitBalImportVO im, String filePath, ExcelImportFormatQO egfQO);

    /**
     * fieldMappings is a list of raw Map values, so its keys and values are not type-checked.
     */
    List<TransacExcelVO> parserTransacExcelVO(List<List<String>> datas, List<String> titles, List<Map> fieldMappings, TransacBaseQO transacBaseQO);

    File downloadTemplate(InitBalImportQO importGenFormatQO);

    /**
     * Same File result as downloadTemplate, but driven by TransacDownQO.
     */
    File downloadFaTemplate(TransacDownQO transacDownQO);

    /**
     * Takes the query object before the file, the reverse of uploadData.
     */
    GalServiceMsg importTransfacc(TransacFaacQO transacFaqo, MultipartFile multipartFile);

}
