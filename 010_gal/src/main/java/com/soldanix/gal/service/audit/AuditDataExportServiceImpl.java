/*
 * Builds audit export packages in the background and records each one as an attachment on an
 * export task. Both export methods build a working directory from the request's fiscal year, unit,
 * account set and period range. The standard export writes an XML file into it, and the 2004
 * format writes one text file per content block. Each then zips the directory and passes the zip
 * and a display name to saveFile. saveFile uploads the zip bytes through the public file service
 * and writes the task row's status and attachment id back through the task DAO in a finally block.
 */
package com.soldanix.gal.service.audit;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.audit.IAuditDataExportService;
import com.soldanix.gal.dao.task.GalExportTaskDao;
import com.soldanix.gal.entity.task.GalExportTask;
import com.soldanix.gal.service.audit.util.FileUtil;
import com.soldanix.gal.vo.audit.AuditDataExportVO;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IPaValsetService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * 审计导出
 *
 */
@Service
@Indexed
public class AuditDataExportServiceImpl implements IAuditDataExportService {

    private static final Logger log = LoggerFactory.getLogger(AuditDataExportServiceImpl.class);

    @Autowired
    private AuditShareDataService auditShareDataService;

    @Autowired
    private AuditGalDataService auditGalDataService;

    @Autowired
    private IPaValsetService paValsetService;

    @Autowired
    private IPubFileService pubFileService;

    @Autowired
    private GalExportTaskDao galExportTaskDao;

    /**
     * 标准导出
     * @param auditDataExportVO 导出参数
     * @param galExportTask 导出任务
     */
    @Async
    public void export(AuditDataExportVO auditDataExportVO, GalExportTask galExportTask) throws Exception {
        //导出路径：导出根目录\FISCAL+AGY_CODE+ACB_CODE+PERD_FROM-PERD_TO
        String filePath = createFilPath(auditDataExportVO);
        // Shared audit data is written under the export directory, and the custom item map it
        // returns is the one handed to getGalMes below.
        Map customItemMap = auditShareDataService.getShareMes(filePath, auditDataExportVO);
        // The XML file is named after the export range, e.g. range "GAL" gives GAL.xml. For any
        // other range the file is still created, but this method writes nothing into it.
        File galFile = FileUtil.createNewFile(filePath, auditDataExportVO.getExpRange() + ".xml", true);
        if (auditDataExportVO.getExpRange().equals("GAL")) {
            auditGalDataService.getGalMes(galFile, auditDataExportVO, customItemMap);
        }
        // The whole export directory is zipped under a temporary name. The user-facing download
        // name comes separately from getZipDownloadFileName.
        String zipFileName = FileUtil.getNewInstance().getTempZipFileName();
        File zipFile = FileUtil.getNewInstance().createZipFile(filePath, zipFileName);

        Map<Object, Object> map = new HashMap<>();
        map.put("zipFileName", getZipDownloadFileName(auditDataExportVO));
        map.put("zipFile", zipFile);
        // The task row is only updated inside saveFile, so an exception from any earlier step
        // leaves the row untouched by this method.
        saveFile(map, auditDataExportVO, galExportTask);
    }

    /**
     * 2004版
     *
     * @param auditDataExportVO auditDataExportVO
     * @param galExportTask 导出任务
     */
    @Async
    public void export2004(AuditDataExportVO auditDataExportVO, GalExportTask galExportTask) throws Exception {
        // The map is created outside the try so that the SQLException path can still hand saveFile
        // a name without a zip.
        Map<Object, Object> map = new HashMap<>();
        try {
            // Translates the request's unit type code into its display value from the
            // AGENCY_TYPE_CODE value set. The first entry whose valCode matches wins, and with no
            // match the code is kept. The request object itself is changed, so the 2004 service
            // below receives the translated value.
            PaValset valset = new PaValset();
            valset.setValsetCode("AGENCY_TYPE_CODE");
            List<PaValset> agyTypes = paValsetService.selectByValsetCode(valset);
            if (!CollectionUtils.isEmpty(agyTypes)) {
                agyTypes = agyTypes.stream().filter(val -> auditDataExportVO.getUnitType().equals(val.getValCode())).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(agyTypes)) {
                    auditDataExportVO.setUnitType(agyTypes.get(0).getVal());
                }
            }
            // The 2004 service is created with new rather than injected, so it gets no Spring
            // dependency injection or proxying.
            AuditDataExport2004Service auditExport2004DataService = new AuditDataExport2004Service();
            // Each returned map is read for a "title" and a "content" string, and createTxtFiles
            // turns each one into a text file.
            List<Map<String, Object>> contents = auditExport2004DataService.execute(auditDataExportVO);
            //导出路径：导出根目录\FISCAL+AGY_CODE+ACB_CODE+PERD_FROM-PERD_TO
            String filePath = createFilPath(auditDataExportVO);
            createTxtFiles(filePath, contents);
            String zipFileName = FileUtil.getNewInstance().getTempZipFileName();
            File zipFile = FileUtil.getNewInstance().createZipFile(filePath, zipFileName);

            map.put("zipFileName", getZipDownloadFileName(auditDataExportVO));
            map.put("zipFile", zipFile);
        } catch (SQLException e) {
            log.error(e.getMessage(), e);
            galExportTask.setTaskStatus("ERROR");
            map.put("zipFileName", getZipDownloadFileName(auditDataExportVO));
        }
        saveFile(map, auditDataExportVO, galExportTask);
    }

    /**
     * 保存导出的zip文件并更新任务状态
     *
     * @param map              map
     * @param auditDataExportVO auditDataExportVO
     */
    private void saveFile(Map<Object, Object> map, AuditDataExportVO auditDataExportVO, GalExportTask galExportTask) {
        InputStream in = null;
        // The caller must put "zipFileName" in the map. "zipFile" may be absent, which skips the
        // upload.
        String fileName = map.get("zipFileName").toString();
        File zipFile = (File) map.get("zipFile");
        // The attachment id is set on the task before any upload, so the saved task row carries it
        // even when the upload fails or is skipped.
        String attachId = IDGenerator.id();
        galExportTask.setAttachId(attachId);
        try {
            if (zipFile != null) {
                in = new BufferedInputStream(new FileInputStream(zipFile.getPath()));
                byte[] buffer = new byte[in.available()];
                in.read(buffer);
                // Only a zip of more than one byte is uploaded. Otherwise the status is left as it
                // came in, e.g. ERROR from the 2004 SQL failure path.
                if (buffer.length > 1) {
                    PaAttach paAttach = PaAttach.create(attachId,fileName, null, buffer);
                    PaAttach resultPaAttach = uploadAttach(paAttach, auditDataExportVO);
                    // 存附件
                    pubFileService.saveFile(resultPaAttach,Boolean.TRUE);
                    // FINISH is set only after the file service save returns. An exception while
                    // reading or uploading switches the status to ERROR instead.
                    galExportTask.setTaskStatus("FINISH");
                }
            }
        } catch (Exception e) {
            galExportTask.setTaskStatus("ERROR");
            log.error(e.getMessage(), e);
        } finally {
            // The task row is written in finally, so the status and attachment id reach the
            // database whether the upload succeeded, failed or was skipped. The stream is closed
            // only after that.
            galExportTaskDao.updateById(galExportTask);
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    log.error(e.getMessage(), e);
                }
            }
        }
    }

    /**
     * 附件实体
     *
     * @param paAttach          paAttach
     * @param auditDataExportVO auditDataExportVO
     * @return PaAttach
     */
    private PaAttach uploadAttach(PaAttach paAttach, AuditDataExportVO auditDataExportVO) {
        // Fills the attachment's ownership fields from the request and returns the same object. A
        // null fiscal year is stored as 0, unit and account set codes become empty strings, and
        // the system id is GAL.
        paAttach.setFiscal(Objects.isNull(auditDataExportVO.getFiscal()) ? 0 : auditDataExportVO.getFiscal());
        paAttach.setAgyCode("");
        paAttach.setAcbCode("");
        paAttach.setCreator(auditDataExportVO.getUserCode());
        paAttach.setCreatorName(auditDataExportVO.getUserName());
        paAttach.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        paAttach.setTempAttach(Boolean.FALSE);

        paAttach.setSysId("GAL");
        return paAttach;
    }

    /**
     * 生成txt文件
     *
     * @param filePath filePath
     * @param contents contents
     */
    private void createTxtFiles(String filePath, List<Map<String, Object>> contents) {
        // A null or empty list writes no files. Each map with title "A", for example, is written
        // as A.txt in UTF-8 under filePath.
        if (!CollectionUtils.isEmpty(contents)) {
            contents.stream().forEach(map -> {
                String title = (String) map.get("title");
                String content = (String) map.get("content");
                FileUtil.writeToFile(filePath, title + ".txt", content, true, "utf-8");
            });
        }
    }

    /**
     * 创建导出目录路径
     *
     * @param auditDataExportVO auditDataExportVO
     * @return String
     */
    private String createFilPath(AuditDataExportVO auditDataExportVO) {
        // Joins fiscal year, unit code, account set code and period range under the export root,
        // with no separator among the first four. E.g. values 1, "A", "B", 3 and 5 give
        // <root>/1AB3-5.
        String expBasePath = FileUtil.getNewInstance().createExpDir();
        String pathName = auditDataExportVO.getFiscal() + auditDataExportVO.getAgyCode() + auditDataExportVO.getAcbCode()
                + auditDataExportVO.getPerdFrom() + "-" + auditDataExportVO.getPerdTo();
        pathName = expBasePath + File.separator + pathName;
        return pathName;
    }

    /**
     * 组装导出zip文件名字
     *
     * @param auditDataExportVO auditDataExportVO
     * @return 单位编码单位名称(年度年起始期间至截止期间月审计数据).zip
     */
    private String getZipDownloadFileName(AuditDataExportVO auditDataExportVO) {
        // E.g. unit code "A", unit name "N", fiscal year 1 and periods 3 to 5 give
        // "AN(1年3至5月审计数据).zip". A null field is appended as the text null.
        StringBuffer sb = new StringBuffer();
        sb.append(auditDataExportVO.getAgyCode());
        sb.append(auditDataExportVO.getAgyName());
        sb.append("(");
        sb.append(auditDataExportVO.getFiscal());
        sb.append("年");
        sb.append(auditDataExportVO.getPerdFrom());
        sb.append("至");
        sb.append(auditDataExportVO.getPerdTo());
        sb.append("月审计数据");
        sb.append(")");
        sb.append(".zip");
        return sb.toString();
    }
}
