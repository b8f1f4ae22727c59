/*
 * Stores each template's report print data as a JSON attachment through the shared file service,
 * and is selected when pty.store.type is mongoDB or oss. saveIntoFile and loadFile both rebuild
 * the same file name from fiscal, agency, acbCode, scheme id and template code and hash it with
 * md5AttachId, so the attachment id is found again without a stored index. deletePlanFile instead
 * looks up attachment refs by scheme id, which createUploadAttach stores as the attachment's
 * madId.
 */
package com.soldanix.gal.service.print.store.impl;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.soldanix.fileservice.api.IPaAttachRefService;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fileservice.entity.PaAttachRef;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.qo.print.GalBookPrintQO;
import com.soldanix.gal.service.print.store.IGalBookPrintStoreService;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.pub.common.anno.ConditionalOnMultiProperty;
import com.soldanix.pub.common.util.StringUtil;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import lombok.extern.slf4j.Slf4j;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Slf4j
@Indexed
@Service("galBookPrintMongoStoreService")
@ConditionalOnMultiProperty(value = "pty.store.type", havingValue = {"mongoDB", "oss"})
public class GalBookPrintMongoDBStoreService implements IGalBookPrintStoreService {

  // Part of every file name and therefore of every attachment id; changing it leaves data saved
  // under the old value unreachable.
  @Value("${pty.gal.bookprint.file-suffix:.bat}")
  private String suffix;

  private static final ObjectMapper objectMapper = new ObjectMapper();
  @Autowired
  private IPubFileService pubFileService;
  @Autowired
  private IPaAttachRefService paAttachRefService;

  @Override
  public void deletePlanFile(String schemeId, String agyCode, Integer fiscal) {
    // Only schemeId selects what to delete; agyCode and fiscal are not used, and nothing is
    // deleted when no refs exist.
    List<PaAttachRef> attachRefList = paAttachRefService.getAttachRefByMadId(schemeId);
    List<String> attachIdList = attachRefList.stream().map(PaAttachRef::getAttachId).collect(Collectors.toList());
    if (!CollectionUtils.isEmpty(attachIdList)) {
      pubFileService.deleteUploadFiles(attachIdList);
    }
  }

  @Override
  public List<ReportPrintData> loadFile(GalBookPrintQO galBookPrintQO, String printMadCode, List<String> madCodeList) {
    List<ReportPrintData> restReportData = new ArrayList<>();
    ObjectMapper mapper = new ObjectMapper();
    // A non-empty printMadCode loads just that template and madCodeList is ignored.
    if (!StringUtil.isEmpty(printMadCode)) {
      //printMadCode不为空时 表示只打印一个模板
      String fileName = createFileName(printMadCode, galBookPrintQO.getFiscal(), galBookPrintQO.getAgyCode(), galBookPrintQO.getAcbCode(), galBookPrintQO.getSchmId());
      // The id is derived from the name rather than stored, matching what saveIntoFile produced
      // for the same inputs.
      String attachId = md5AttachId(fileName);
      PaAttach attach = pubFileService.selectAttachById(attachId);
      byte[] bytes = pubFileService.fileDownload(attach);
      List<ReportPrintData> reportData = null;
      try {
        // A parse failure is logged and leaves reportData null, so that template adds nothing to
        // the result.
        reportData = mapper.readValue(bytes, new TypeReference<List<ReportPrintData>>() {
        });
        // The condition entry comes back from JSON untyped, so it is converted into
        // ReportCondition before the data is returned.
        reportData.forEach(reportPrintData -> reportPrintData.put("condition",
                mapper.convertValue(reportPrintData.get("condition"), ReportCondition.class)));
      } catch (Exception e) {
        log.error(e.getMessage(), e);
      }
      if (!CollectionUtils.isEmpty(reportData)) {
        restReportData.addAll(reportData);
      }
      return restReportData;
    }
    // Templates are loaded in madCodeList order and their lists concatenated.
    for (String madCode : madCodeList) {
      String fileName = createFileName(madCode, galBookPrintQO.getFiscal(), galBookPrintQO.getAgyCode(), galBookPrintQO.getAcbCode(), galBookPrintQO.getSchmId());
      String attachId = md5AttachId(fileName);
      PaAttach attach = pubFileService.selectAttachById(attachId);
      byte[] bytes = pubFileService.fileDownload(attach);
      List<ReportPrintData> reportData = null;
      try {
        reportData = mapper.readValue(bytes, new TypeReference<List<ReportPrintData>>() {
        });
        reportData.forEach(reportPrintData -> reportPrintData.put("condition",
                mapper.convertValue(reportPrintData.get("condition"), ReportCondition.class)));
      } catch (Exception e) {
        log.error(e.getMessage(), e);
      }
      if (!CollectionUtils.isEmpty(reportData)) {
        restReportData.addAll(reportData);
      }
    }
    return restReportData;
  }

  @Override
  public void saveIntoFile(GalPrintSchemeVO galPrintSchemeVO, String madCode, List<ReportPrintData> allReportData) {
    String fileName = createFileName(madCode, galPrintSchemeVO.getFiscal(), galPrintSchemeVO.getAgyCode(), galPrintSchemeVO.getAcbCode(), galPrintSchemeVO.getSchmId());
    String dataStr = null;
    try {
      // Uses the shared static mapper; a serialization error is only logged and the save still
      // goes ahead.
      dataStr = objectMapper.writeValueAsString(allReportData);
    } catch (JsonProcessingException e) {
      log.error("GalBookPrintMongoDBStoreService.saveIntoFile --> %s", e);
    }
    PaAttach paAttach = createUploadAttach(galPrintSchemeVO, fileName);
    pubFileService.saveFile(paAttach, Boolean.TRUE, dataStr);
  }

  private PaAttach createUploadAttach(GalPrintSchemeVO galPrintSchemeVO, String fileName) {
    String attachId = md5AttachId(fileName);
    // The attachment gets the hashed id and the readable file name, and is tagged with scheme id,
    // agency and acbCode.
    PaAttach paAttach = PaAttach.create(attachId, fileName, null, null);
    paAttach.setMadId(galPrintSchemeVO.getSchmId());
    paAttach.setAgyCode(galPrintSchemeVO.getAgyCode());
    paAttach.setAcbCode(galPrintSchemeVO.getAcbCode());
    paAttach.setTempAttach(Boolean.TRUE);
    paAttach.setSysId("GAL");
    return paAttach;
  }

  private String createFileName(String code, Integer fiscal, String agyCode, String acbCode, String schemeId) {
    // With fiscal 1, agyCode A01, acbCode B2, schemeId S9, code M3 and suffix .bat this yields
    // 1-A01-B2-S9-M3.bat; a null part is formatted as null.
    return String.format("%s-%s-%s-%s-%s%s", fiscal, agyCode, acbCode, schemeId, code, suffix);
  }

  // Hashes the name with MD5 and writes the 16 digest bytes as lowercase hex, so equal names give
  // equal ids on the same platform charset.
  public static String md5AttachId(String str) {
    MessageDigest md5 = null;
    try {
      md5 = MessageDigest.getInstance("md5");
    } catch (NoSuchAlgorithmException e) {
      log.error("GalBookPrintMongoDBStoreService.mad5AttachId --> %s", e);
    }

    md5.reset();
    md5.update(str.getBytes());
    byte[] encrypt = md5.digest();
    StringBuilder sb = new StringBuilder();
    for (byte t : encrypt) {
      // Masking with 0xFF turns a signed byte into 0..255, so -1 becomes ff rather than ffffffff.
      sb.append(Integer.toHexString(t & 0xFF));
    }
    String re = sb.toString();
    return re;
  }
}
