/*
 * Stores one Word report template under the fixed attachment id FR_ZGH_JS and later fills it into
 * a per-agency year-end report. frUpload first clears that id through frAttachDelete, then hands
 * the file bytes and a metadata record from createAttch to the file service. queryAttach reads
 * back either that id or the whole module. exportReport loads the stored template with docx4j,
 * builds placeholder values from the caller's params map through getSysTemData, replaces them and
 * saves a .docx under basePath. extractAttach is a standalone helper that turns the multipart
 * parts of a request into attachment entities with random ids.
 */
package com.soldanix.fr.service.zghjs;

import com.soldanix.fileservice.api.IPaAttachService;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.common.util.FileUploadUtil;
import com.soldanix.fileservice.common.util.TranCharset;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fileservice.entity.vo.PaAttachVo;
import com.soldanix.fr.api.zghjs.IFrZghJsExportService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.common.DocxUtils;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.entity.zghjs.FrZghJsExportQo;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.FileUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.servlet.http.HttpServletRequest;

import org.docx4j.Docx4J;
import org.docx4j.openpackaging.packages.WordprocessingMLPackage;
import org.docx4j.openpackaging.parts.WordprocessingML.MainDocumentPart;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

@Indexed
@Service
public class FrZghJsExportService implements IFrZghJsExportService {
    /**
     * File storage service used for upload, delete and lookup by id or module.
     */
    @Autowired
    IPubFileService iPubFileService;

    /**
     * Resolves the stored template record, including its file path, during export.
     */
    @Autowired
    IPaAttachService paAttachService;
    /**
     * Keys shared by the caller's params map and the template placeholders; each is read from
     * params and written to the placeholder map under the same name.
     */
    private static final String  AGY_CODE="agyCode";
    private static final String  FISCAL="fiscal";

    /**
     * Convert the uploaded files of the request into attachment entities
     *
     * @param request
     * @return
     * @throws IOException
     */
    public static List<PaAttach> extractAttach(HttpServletRequest request) throws IOException {
        // One entity is made per non-null part, in the order getFileNames returns the names; a
        // request with no file parts gives an empty list.
        List<PaAttach> attaches = new ArrayList<>();
        // The cast throws ClassCastException for a request that is not multipart.
        MultipartHttpServletRequest multiRequest = (MultipartHttpServletRequest) request;
        //Get all file names of attachment upload controls
        Iterator<String> iter = multiRequest.getFileNames();
        while (iter.hasNext()) {
            //Get a single file
            String name = iter.next();
            MultipartFile file = multiRequest.getFile(name);
            if (file != null) {
                //Obtain file name
                String fileName = file.getOriginalFilename();
                // Names whose detected encoding is not GB2312 are encoded in that detected charset
                // and decoded as UTF-8; GB2312 names pass unchanged. An unknown charset name
                // throws UnsupportedEncodingException, which is an IOException.
                if (!TranCharset.getEncoding(fileName).equals("GB2312")) {
                    fileName = new String(fileName.getBytes(TranCharset.getEncoding(fileName)), "UTF-8");
                }
                String fileSize = FileUploadUtil.getFileSize(file.getSize());
                // Each entity gets a 32-character id, which is a random UUID with its four dashes
                // removed, and its save name equals the original file name.
                PaAttach att = PaAttach.create(
                        UUID.randomUUID().toString().replaceAll("-", ""),
                        fileName, fileSize, file.getBytes());
                att.setSaveFileName(fileName);
                attaches.add(att);
            }
        }
        return attaches;
    }

    /**
     * Single file upload
     *
     * @param frZghJsAttachQo
     * @param file
     * @param request
     * @return
     */
    @Override
    public CheckMsg frUpload(FrZghJsExportQo frZghJsAttachQo, MultipartFile file, HttpServletRequest request) {
        //Parameter check
        if (StringUtil.isEmpty(frZghJsAttachQo) ||
                !FrTool.valuesNotEmpty(frZghJsAttachQo.getFiscal(), frZghJsAttachQo.getAgyCode())) {
            // Reached when the query object is empty or when the fiscal year or agency code is
            // missing; the query object is checked first, so the getters are never called on null.
            return CheckMsg.fail("上传参数不够，无法确定具体上传年度");
        }
        // A missing file or one of zero bytes is rejected before anything is deleted.
        if (!FrTool.valuesNotEmpty(file) || file.getSize() == 0) {
            return CheckMsg.fail("文件不存在或文件无内容，请重新上传文件");
        }
        // Any earlier upload under the fixed id is removed before the new one is stored;
        // queryAttach and exportReport read that same id.
        frAttachDelete("FR_ZGH_JS");
        String fileName = file.getOriginalFilename();
        // The metadata record carries the fixed id and the uploaded name, while the content
        // travels separately in upload below.
        PaAttach attach = createAttch(frZghJsAttachQo);
        attach.setFileName(fileName);

        //File storage
        try {
            // The content, the name and the checks all come from `file`.
            PaAttach upload = PaAttach.create(UUID.randomUUID().toString().replaceAll("-", ""),
                    fileName, FileUploadUtil.getFileSize(file.getSize()), file.getBytes());
            upload.setSaveFileName(fileName);
            iPubFileService.uploadAttach(upload, attach, true);
            // On success the returned id is the fixed FR_ZGH_JS set in createAttch.
            return CheckMsg.suc(attach.getAttachId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception from reading the bytes or storing them ends here after its stack trace is
        // printed.
        return CheckMsg.fail("附件上传失败！");
    }

    /**
     * Query attachment
     *
     * @param frZghJsAttachQo
     * @param bool
     * @return
     */
    @Override
    public CheckMsg queryAttach(FrZghJsExportQo frZghJsAttachQo, Boolean bool) {

        //按附件ID查询单个附件
        if (bool) {
            // bool is unboxed by the if, so null throws NullPointerException. True returns the
            // single record under the fixed id, and false lists every attachment of the FR_ZGH_JS
            // module. The query object is not read.
            PaAttach paAttach = iPubFileService.selectAttachById("FR_ZGH_JS");
            return CheckMsg.suc(paAttach).setMsgInfo("查询成功");
        }
        //按模块ID查询附件列表
        List<PaAttachVo> attachs = iPubFileService.selectByMadId("FR_ZGH_JS");

        return CheckMsg.suc(attachs).setMsgInfo("查询成功");
    }

    /**
     * Export the report document filled from the uploaded template
     *
     * @param basePath
     * @param params
     * @return
     */
    @Override
    public File exportReport(String basePath, Map<String, Object> params) {
        // Returns null when no template record exists, when its file is missing on disk, when the
        // saved file cannot be found afterwards, or when any step throws.
        try {
            File returnFile = null;
            PaAttach paAttach = paAttachService.getPaAttach("FR_ZGH_JS");
            if (!StringUtil.isEmpty(paAttach)) {
                String relPath = paAttach.getRelPath();
                File file = new File(relPath);
                if (file.exists()) {
                    WordprocessingMLPackage wordMLPackage;
                    // The stream is closed as soon as the package is loaded, and later work uses
                    // only the in-memory package.
                    try (FileInputStream in = new FileInputStream(file)) {
                        wordMLPackage = WordprocessingMLPackage.load(in);
                    }
                    // The name joins the agency code, fixed text, the fiscal year and .docx; a
                    // missing key concatenates as the text null.
                    String temName = params.get(AGY_CODE) + "单位_" + "关于" +params.get(FISCAL) + "年决算工作的报告.docx";
                    MainDocumentPart mainDocumentPart = wordMLPackage.getMainDocumentPart();
                    //Clean excess tags in the Word document in advance
                    DocxUtils.cleanDocumentPart(mainDocumentPart);
                    //Build the placeholder parameter map
                    FrZghJsExportQo frZghJsAttachQo = new FrZghJsExportQo();
                    // A fresh query object is used only to carry the placeholder map built from
                    // params into variableReplace.
                    getSysTemData(frZghJsAttachQo, params);
                    //Replace the template placeholders
                    mainDocumentPart.variableReplace(frZghJsAttachQo.getSystemParams());
                    //Export folder judgment,Create when not present
                    File outFile = new File(basePath);
                    // mkdirs also creates any missing parent folders.
                    if (!outFile.exists()) {
                        outFile.mkdirs();
                    }
                    String finPast = basePath + File.separator + temName;
                    Docx4J.save(wordMLPackage, new File(finPast));
                    // The saved file is returned only if a regular file exists at the built path.
                    if (FileUtil.isFile(finPast)) {
                        returnFile = new File(finPast);
                    }
                }
            }
            return returnFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Acquire report parameters
     *
     * @param frZghJsAttachQo
     * @param getData
     */
    private void getSysTemData(FrZghJsExportQo frZghJsAttachQo, Map<String, Object> getData) {
        //These are all the place holders in the template, and the place holders here match the place holders in the template
        Map<String, String> systemParams = frZghJsAttachQo.getSystemParams();

        // A null or empty map is replaced by a new HashMap; a non-empty one would be reused and
        // added to.
        if (StringUtil.isEmpty(systemParams)) {
            systemParams = new HashMap<>();
        }
        // Single value assignment
        DocxUtils.setVal2Map(systemParams, FISCAL, getData.get(FISCAL));
        // lastYear and nextYear are copied from params as given; nothing here derives them from
        // fiscal.
        DocxUtils.setVal2Map(systemParams, "lastYear", getData.get("lastYear"));
        DocxUtils.setVal2Map(systemParams, "nextYear", getData.get("nextYear"));
        DocxUtils.setVal2Map(systemParams, AGY_CODE, getData.get(AGY_CODE));
        DocxUtils.setVal2Map(systemParams, "agyName", getData.get("agyName"));

        // Storing the map back is needed when it was newly created, since otherwise only the local
        // variable would hold it.
        frZghJsAttachQo.setSystemParams(systemParams);
    }

    /**
     * Delete report attachment
     *
     * @param transIds
     */
    @Override
    public void frAttachDelete(String transIds) {
        // Null or empty ids are ignored, so no delete call reaches the file service.
        if (StringUtil.isNotEmpty(transIds)) {
            iPubFileService.deleteUploadFile(transIds);
        }

    }

    private PaAttach createAttch(FrZghJsExportQo frZghJsAttachQo) {
        PaAttach attach = new PaAttach();
        // Record id, module id and system id all use the same fixed value, which queryAttach and
        // exportReport look up.
        attach.setAttachId("FR_ZGH_JS");
        attach.setMadId("FR_ZGH_JS");
        attach.setFiscal(frZghJsAttachQo.getFiscal());
        // Agency, acb and adm codes are the literal *, so the record does not carry the agency
        // code that frUpload validates.
        attach.setAgyCode("*");
        attach.setAcbCode("*");
        // Creation time is the current time formatted by DateUtil, and the remark comes from the
        // query object's description.
        attach.setCreatedTime(DateUtil.formatTime(new Date()));
        attach.setRemark(frZghJsAttachQo.getDescpt());
        attach.setAdmCode("*");
        attach.setSysId("FR_ZGH_JS");
        return attach;
    }
}
