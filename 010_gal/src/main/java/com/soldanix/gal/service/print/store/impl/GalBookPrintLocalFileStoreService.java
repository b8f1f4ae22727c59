/*
 * Keeps each template's report print data as one file in a directory built from the base temp dir,
 * fiscal, agency code and scheme id, and is the store used when pty.store.type is local or unset.
 * saveIntoFile creates that directory and writes one file per template code, loadFile reads the
 * files back and joins their lists, and deletePlanFile removes the whole scheme directory at once.
 * Each string path segment from input goes through checkPathPart first.
 */
package com.soldanix.gal.service.print.store.impl;

import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.qo.print.GalBookPrintQO;
import com.soldanix.gal.service.print.store.IGalBookPrintStoreService;
import com.soldanix.gal.service.report.util.GalBatchPrintUtil;
import com.soldanix.gal.vo.print.GalPrintSchemeVO;
import com.soldanix.pub.common.util.StringUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import lombok.extern.slf4j.Slf4j;
import org.apache.commons.io.FileUtils;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Slf4j
@Indexed
@Service("galBookPrintLocalStoreService")
@ConditionalOnProperty(value = "pty.store.type", havingValue = "local", matchIfMissing = true)
public class GalBookPrintLocalFileStoreService implements IGalBookPrintStoreService {

  @Value("${pty.pub.temp.basedir:}")
  private String tempBaseDir;

  /**
   * Appended to every file name, so save and load must run with the same value or saved files are
   * not found.
   */
  @Value("${pty.gal.bookprint.file-suffix:.bat}")
  private String suffix;

  @Override
  public void deletePlanFile(String schemeId, String agyCode, Integer fiscal) {
    // Drops every template file of the scheme together; an IOException is only logged, so callers
    // get no signal of failure.
    String fileDir = createDirPath(fiscal, agyCode, schemeId);
    try {
      File file = new File(fileDir);
      FileUtils.deleteDirectory(file);
    } catch (IOException e) {
      log.error("GalBookPrintStoreService->deletePlanFile", e);
    }
  }

  @Override
  public List<ReportPrintData> loadFile(GalBookPrintQO galBookPrintQO, String printMadCode, List<String> madCodeList) {
    String fileDir = createDirPath(galBookPrintQO.getFiscal(), galBookPrintQO.getAgyCode(), galBookPrintQO.getSchmId());
    List<ReportPrintData> restReportData = new ArrayList<>();
    // A non-empty printMadCode wins and madCodeList is ignored; null or empty file contents add
    // nothing.
    if (!StringUtil.isEmpty(printMadCode)) {
      //printMadCode不为空时 表示只打印一个模板
      String fileName = createFileAbsName(fileDir, printMadCode);
      List<ReportPrintData> reportData = (List<ReportPrintData>) GalBatchPrintUtil.readObjectFromFile(fileName);
      if (!CollectionUtils.isEmpty(reportData)) {
        restReportData.addAll(reportData);
      }
      return restReportData;
    }
    if (CollectionUtils.isEmpty(madCodeList)) {
      return restReportData;
    }
    // Files are read in madCodeList order, so the result keeps that template order.
    for (String madCode : madCodeList) {
      String fileName = createFileAbsName(fileDir, madCode);
      List<ReportPrintData> reportData = (List<ReportPrintData>) GalBatchPrintUtil.readObjectFromFile(fileName);
      if (!CollectionUtils.isEmpty(reportData)) {
        restReportData.addAll(reportData);
      }
    }
    return restReportData;
  }

  @Override
  public void saveIntoFile(GalPrintSchemeVO galPrintSchemeVO, String madCode, List<ReportPrintData> allReportData) {
    String path = createDirPath(galPrintSchemeVO.getFiscal(), galPrintSchemeVO.getAgyCode(), galPrintSchemeVO.getSchmId());
    File fileDir = new File(path);
    // The directory must exist before the write, and saving is the only step here that creates it.
    if (!fileDir.isDirectory()) {
      fileDir.mkdirs();
    }
    path = createFileAbsName(path, madCode);
    GalBatchPrintUtil.writeObjectToFile(allReportData, path);
  }

  private String createFileAbsName(String fileDir, String codePath) {
    return fileDir + File.separator + checkPathPart(codePath) + suffix;
  }

  /**
   * With base dir /data, fiscal 1, agyCode A01 and schemeId S9 this gives /data/1/A01/S9 on a Unix
   * system.
   */
  private String createDirPath(Integer fiscal, String agyCode, String schemeId) {
    return tempBaseDir + File.separator + fiscal + File.separator + checkPathPart(agyCode) + File.separator
        + checkPathPart(schemeId);
  }

  private static String checkPathPart(String part) {
    // Rejects a segment holding a slash or backslash or being exactly . or .., which would change
    // the directory level; null passes through and is concatenated as the text null.
    if (part != null && (part.contains("/") || part.contains("\\") || ".".equals(part) || "..".equals(part))) {
      throw new IllegalArgumentException("Invalid path part: " + part);
    }
    return part;
  }
}
