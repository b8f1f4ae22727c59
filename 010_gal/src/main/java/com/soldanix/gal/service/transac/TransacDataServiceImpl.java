/*
 * Imports and exports the spreadsheets used to move an accounting unit's data from an old account
 * system to a new one. For balances, uploadData stores the uploaded workbook as an attachment and
 * returns a preview and the attachment id. importHisBalance later reloads that attachment by id,
 * checks the title row, filters the rows, maps columns to balance and auxiliary-item fields, and
 * saves everything inside one transaction. The download methods build blank balance and asset
 * templates. importTransfacc parses a fixed-asset or intangible-asset sheet, validates each row
 * against the unit's asset types, and saves the rows. The class holds no mutable state of its own;
 * every method works only through the injected services and its arguments.
 */
package com.soldanix.gal.service.transac;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.transac.IInitHisBalanceService;
import com.soldanix.gal.api.transac.ITransacAcoMappingService;
import com.soldanix.gal.api.transac.ITransacDataService;
import com.soldanix.gal.api.transac.ITransacHisAcoService;
import com.soldanix.gal.api.transac.ITransacHisAtomService;
import com.soldanix.gal.api.transac.deprecated.ITransacFaacService;
import com.soldanix.gal.common.GalServiceMsg;
import com.soldanix.gal.common.enums.transac.TransacEnum;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.dao.transac.GalTransacExcelrelDao;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.qo.initbalimport.InitBalImportQO;
import com.soldanix.gal.qo.transac.ExcelImportFormatQO;
import com.soldanix.gal.qo.transac.TransacBaseQO;
import com.soldanix.gal.qo.transac.TransacDownQO;
import com.soldanix.gal.qo.transac.TransacFaacQO;
import com.soldanix.gal.qo.transac.TransacQO;
import com.soldanix.gal.service.memo.util.inner.IMemoFaacUtil;
import com.soldanix.gal.service.transac.deprecated.InitTransacFaccImportToolService;
import com.soldanix.gal.vo.initbal.InitBalImportVO;
import com.soldanix.gal.vo.transac.GalTransacExcelrelVO;
import com.soldanix.gal.vo.transac.GalTransacFaacVO;
import com.soldanix.gal.vo.transac.GalTransacHisAcoVO;
import com.soldanix.gal.vo.transac.GalTransacUploadDataVO;
import com.soldanix.gal.vo.transac.TransacExcelVO;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadFatype;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.qo.MadFatypeQo;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAgencyService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadDepartmentService;
import org.soldanix.mad.api.IMadFatypeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
@Indexed
public class TransacDataServiceImpl implements ITransacDataService {
    private static final Logger log = LoggerFactory.getLogger(TransacDataServiceImpl.class);

    @Autowired
    private IMadAcitemService acitemService;
    @Autowired
    private ITransacHisAcoService transacHisAcoService;
    @Autowired
    private IInitHisBalanceService initHisBalanceService;
    @Autowired
    private ITransacAcoMappingService transacAcoMappingService;
    @Autowired
    private ITransacHisAtomService transacHisAtomService;
    @Autowired
    private IMadAcoAcitemService madAcoAcitemService;
    @Autowired
    private IMadAtomService madAtomService;
    @Autowired
    private IMadAgencyService agencyService;
    @Autowired
    private IMadFatypeService madFatypeRestService;
    @Autowired
    private IMadDepartmentService madDepartmentService;
    /**
     * Supplies the relation rows that tie an asset sheet's column titles to bean attributes;
     * importFacc loads them with action code "1" or "2".
     */
    @Autowired
    private GalTransacExcelrelDao galTransacExcelrelDao;
    /**
     * Builds the attribute list used by the asset import and writes the asset template file; the
     * field name starts with a capital letter.
     */
    @Autowired
    private InitTransacFaccImportToolService TransacFaccImportToolService;

    @Autowired
    private ITransacFaacService transacFaacService;
    @Autowired
    private IPubFileService fileService;
    /**
     * Decides whether an asset type is depreciable; validTransacFaac uses the answer to reject a
     * zero or negative useful life.
     */
    @Autowired
    private IMemoFaacUtil memoFaacUtil;

    /**
     * Does not parse the rows for import; it only previews them. The attachment id it returns as
     * absolutePath is the key that importHisBalance later takes as pattachId, so an upload must
     * happen before the import. An IOException while reading the multipart file is logged and
     * rethrown as GalException instead of being returned as a failure message.
     */
    @Override
    public GalServiceMsg uploadData(MultipartFile file, GalQO qo) {
        GalTransacUploadDataVO uploadDataVO = null;
        try {
            PaAttach attach = PaAttach.create(IDGenerator.id(), file.getOriginalFilename(), null, file.getBytes());
            attach.setMofDivCode(qo.getMofDivCode());
            // 解析上传文件格式
            String format = attach.getFileFormat().substring(1);
            if (!StringUtils.equals("xls", format) && !StringUtils.equals("xlsx", format)) {
                return GalServiceMsg.fail("请上传后缀为xls或xlsx类型的文件");
            }
            // The format is stored without its first character before the upload, and that same
            // value is sent back to the client as impFormat.
            attach.setFileFormat(format);
            //上传文件
            fileService.uploadAttach(attach, attach, Boolean.FALSE);
            // 创建excel文档，预览
            List<List<String>> preview = ExcelUtils.getExcelData(file.getInputStream(), 1);
            //返回内容
            uploadDataVO = new GalTransacUploadDataVO();
            uploadDataVO.setPreview(preview);
            // The attachment id is sent back under the absolutePath name; callers must pass
            // exactly this value as pattachId to importHisBalance.
            uploadDataVO.setAbsolutePath(attach.getAttachId());
            uploadDataVO.setImpFormat(attach.getFileFormat());
        } catch (IOException e) {
            log.error("文件上传失败", e);
            throw new GalException("文件上传失败", e);
        }
        return GalServiceMsg.success().setData(uploadDataVO);
    }

    @Override
    @Transactional
    public GalServiceMsg importHisBalance(InitBalImportVO qo, String pattachId, ExcelImportFormatQO excelFormatQO) {
        // Works from the stored attachment instead of a new upload; a missing attachment or an
        // empty download ends with a failure before any parsing.
        PaAttach paAttach = fileService.selectAttachById(pattachId);
        if (Objects.isNull(paAttach)) {
            return GalServiceMsg.fail("附件不存在");
        }
        byte[] bytes = fileService.fileDownload(paAttach);
        if (bytes == null || bytes.length == 0) {
            return GalServiceMsg.fail("文件内容为空");
        }
        GalServiceMsg checkMsg = null;
        try {
            // 获取Excel的数据
            List<List<String>> excelData = ExcelUtils.getExcelData(new ByteArrayInputStream(bytes),
                    excelFormatQO.getTitleIndex());
            // titleIndex is 1-based. For example, a titleIndex of 3 reads the title from
            // excelData.get(2).
            List<String> titleList = excelData.get(excelFormatQO.getTitleIndex() - 1);
            // User-supplied title mappings replace the sheet's own headings. The check below
            // therefore sees the mapped names, so a column with any heading can satisfy a required
            // title once it is mapped.
            titleList = convertTitle(titleList, excelFormatQO.getTitleMapList());
            // 验证 标表头通过
            checkMsg = checkTitleRow(titleList);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            // 剔除空的行
            excelData = checkAndGetAmtNonNullData(excelData, excelFormatQO);
            // 单位的所有辅助项
            MadAcItem madAcItem = new MadAcItem();
            madAcItem.setAgyCode(qo.getAgyCode());
            madAcItem.setFiscal(qo.getFiscal());
            // Each map in acItems is read by the keys atomName, acitemCode and atomCode further
            // down; these are the unit's auxiliary items for the fiscal year.
            List<Map> acItems = acitemService.selectAcitemByAgy(madAcItem);
            // 解析出标题与辅助项的对应关系
            Map<String, String> titleMap = getAcitemNameByTitle(titleList, acItems);
            // 解析余额数据
            List<InitBalImportVO> transacBalanceDOS = parserImportVO(excelData, acItems, titleList, qo, titleMap);
            // The same base query, copied from qo's map form, feeds both the auxiliary-item
            // parsing and doSave, so both work on the same unit, fiscal year and account system.
            TransacBaseQO baseQO = TransacBaseQO.create(TransacBaseQO.class, qo.map());
            //辅助项Excel数据
            List<TransacExcelVO> excelVOList = parserTransacExcelVO(excelData, titleList, acItems, baseQO);
            // The flag is true only when getIsCreateAtom equals 1. A null value makes compareTo
            // throw a NullPointerException, which the catch below turns into a failure message
            // with rollback.
            boolean isCreateAtom = Integer.valueOf(1).compareTo(qo.getIsCreateAtom()) == 0;
            // 数据保存事务
            checkMsg = doSave(baseQO, transacBalanceDOS, isCreateAtom, excelVOList);
            // 执行完毕删除掉临时的excel文件
            fileService.delByMadId(pattachId);
        } catch (Exception e) {
            log.error("上传导入历史制度期末余额文件失败", e);
            // The exception is swallowed and returned as a message, so the transaction must be
            // marked rollback-only explicitly. Otherwise the balances written in doSave would
            // commit even though the import reported a failure.
            TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
            checkMsg = GalServiceMsg.fail(e.getMessage());
        }
        return checkMsg;
    }

    /**
     * 数据保存事务
     *
     * @param baseQO         基础信息
     * @param transacBalanceDOS 余额数据
     * @param isCreateAtom   是否创建Atom
     * @param excelVOList    转换后的Atom数据
     * @return 执行结果
     */
    @Transactional
    public GalServiceMsg doSave(TransacBaseQO baseQO, List<InitBalImportVO> transacBalanceDOS,
                                boolean isCreateAtom, List<TransacExcelVO> excelVOList) throws Exception {
        //保存余额
        GalServiceMsg checkMsg = initHisBalanceService.saveHisBalance(transacBalanceDOS);
        // 保存失败,则结束
        if (!checkMsg.isSuccess()) {
            // A failed balance save ends here, before the old-system account lookup, and the
            // service's message goes back to importHisBalance unchanged. Because importHisBalance
            // calls doSave directly on the same object, doSave runs inside the caller's
            // transaction.
            return checkMsg;
        }
        // 1. 获取科目体系对应的旧制度科目
        List<GalTransacHisAcoVO> transacHisAcoVOList = transacHisAcoService.selectAcoByAcs(baseQO);
        // An empty old-system account list throws. In importHisBalance that exception is caught
        // and the transaction is marked rollback-only, which undoes the balances saved just above.
        if (CollectionUtils.isEmpty(transacHisAcoVOList)) {
            throw new GalException(GalErrorCode.COMMON_DATA_IS_NOT_EXIST, "没有找到科目体系对应的旧制度科目");
        }
        // 2. 建立旧制度科目的映射关系
        checkMsg = transacAcoMappingService.buildAcoHisMapping(transacHisAcoVOList, baseQO);
        // 3. 如果需要，则根据Excel数据生成辅助项
        if (isCreateAtom) {
            // Auxiliary items are created from the parsed sheet rows only when the caller asked
            // for it; excelVOList is ignored otherwise.
            transacHisAtomService.createAtomByExcelData(excelVOList, baseQO);
        }
        // Returns the mapping step's message; the atom-creation step adds nothing to the result.
        return checkMsg;
    }

    /**
     * 标题映射
     * @param titleList 原数据
     * @param mapTitle 要映射的内容
     * @return 映射后的标题
     */
    private List<String> convertTitle(List<String> titleList, List<String> mapTitle) {
        // An empty or null title list gives an empty list, whatever the mapping holds.
        if (CollectionUtils.isEmpty(titleList)) {
            return new ArrayList<>();
        }
        ArrayList<String> titles = new ArrayList<>(titleList.size());
        // The loop runs over the mapping, not over the titles, so the output always has
        // mapTitle.size() entries. A non-empty mapping entry replaces the title at the same
        // position, and an empty one keeps it. For example, titles [A, B, C] with mapping ["科目编码",
        // "", ""] give ["科目编码", "B", "C"]; titles past the mapping's length are left out.
        for (int i = 0; i < mapTitle.size(); i++) {
            String titleName = mapTitle.get(i);
            if (StringUtils.isNotEmpty(titleName)) {
                titles.add(titleName);
            } else {
                titles.add(titleList.get(i));
            }
        }
        return titles;
    }

    /**
     * excel数据转换 map-> Atom
     * @param data Excel原数据
     * @param title Excel的标题Row
     * @param acitem 单位的辅助项
     * @param qo TransacBaseQO
     * @return Atom数据
     */
    @Override
    public List<TransacExcelVO> parserTransacExcelVO(List<List<String>> data,
                                                     List<String> title,
                                                     List<Map> acitem,
                                                     TransacBaseQO qo
    ) {
        List<TransacExcelVO> result = new ArrayList<>();
        if (CollectionUtils.isEmpty(data)) {
            return result;
        }
        // 辅助项按atomName索引，用来做标题匹配
        Map<String, Map<String, String>> atomNameMap = acitem.stream()
                .collect(Collectors.toMap(v -> (String) v.get("atomName"), v -> v, (a, b) -> a));
        for (int i = 0; i < data.size(); i++) {
            List<String> row = data.get(i);
            TransacExcelVO excelQO = new TransacExcelVO();
            // Every row starts with the unit, fiscal year, account system, user and a fixed
            // agyTypeCode of "1" taken from the base query.
            copyProperties(excelQO, qo);
            for (int j = 0; j < row.size(); j++) {
                String cell = row.get(j);
                // Empty cells are skipped before the title lookup, so an empty auxiliary cell
                // never reaches atomNameMap.
                if (StringUtils.isEmpty(cell)) {
                    continue;
                }
                // Reads the title by the cell's column index, so the title list must be at least
                // as long as every data row.
                String titleName = title.get(j);
                if (StringUtils.equals(titleName, "科目编码")) {
                    excelQO.setAcoCode(cell);
                    continue;
                }
                if (StringUtils.equals(titleName, "科目名称")) {
                    excelQO.setAcoName(cell);
                    continue;
                }
                if (StringUtils.equals(titleName, "借方金额")) {
                    // new BigDecimal throws on text that is not a number.
                    // checkAndGetAmtNonNullData has already rejected amounts that NumberUtils
                    // cannot parse, so rows that reach this point are numeric.
                    excelQO.setDrAmt(new BigDecimal(cell));
                    continue;
                }
                if (StringUtils.equals(titleName, "贷方金额")) {
                    excelQO.setCrAmt(new BigDecimal(cell));
                    continue;
                }
                if (StringUtils.equals(titleName, "部门名称")) {
                    excelQO.setDepartmentName(cell);
                    continue;
                }
                if (StringUtils.equals(titleName, "部门编码")) {
                    excelQO.setDepartmentCode(cell);
                    continue;
                }
                int index;
                // Any other title containing "名称" is taken as an auxiliary-item name column, and
                // the text before it is looked up as an atom name; for example, "X名称" looks up
                // "X". This check comes before "编码", so a title that contains both is treated as a
                // name. The field key is the acitemCode in lower case plus "_name". A prefix
                // missing from atomNameMap makes get return null, and the call throws a
                // NullPointerException.
                if ((index = titleName.indexOf("名称")) != -1) {
                    String name = titleName.substring(0, index);
                    excelQO.addAtomName(atomNameMap.get(name).get("atomCode"),
                            name,
                            atomNameMap.get(name).get("acitemCode").toLowerCase() + "_name",
                            cell);
                } else if ((index = titleName.indexOf("编码")) != -1) {
                    String name = titleName.substring(0, index);
                    excelQO.addAtomCode(atomNameMap.get(name).get("atomCode"),
                            name,
                            atomNameMap.get(name).get("acitemCode").toLowerCase() + "_code",
                            cell);
                }
            }
            // Only rows that TransacExcelVO judges valid are passed on to atom creation; the
            // others are dropped without an error.
            if (excelQO.isValid()) {
                result.add(excelQO);
            }
        }
        return result;
    }

    /**
     * 标题校验
     * @param titleRow 标题行数据
     * @return GalServiceMsg
     */
    public GalServiceMsg checkTitleRow(List<String> titleRow) {
        GalServiceMsg checkMsg = GalServiceMsg.success("验证标表头通过");
        // 判读有无必要的字段
        HashSet<String> body = new HashSet<>();
        // The duplicate check runs before the required-title checks. Two empty headings also count
        // as duplicates, so a sheet with two blank title cells fails here.
        for (String s : titleRow) {
            if (body.contains(s)) {
                return GalServiceMsg.fail("存在重复标题行");
            }
            body.add(s);
        }
        // The four required titles are checked in this order, and only the first one missing is
        // reported. All other columns are optional.
        if (!body.contains("科目名称")) {
            return GalServiceMsg.fail(String.format("<%s>标题不存在或命名不正确", "科目名称"));
        }
        if (!body.contains("科目编码")) {
            return GalServiceMsg.fail(String.format("<%s>标题不存在或命名不正确", "科目编码"));
        }
        if (!body.contains("借方金额")) {
            return GalServiceMsg.fail(String.format("<%s>标题不存在或命名不正确", "借方金额"));
        }
        if (!body.contains("贷方金额")) {
            return GalServiceMsg.fail(String.format("<%s>标题不存在或命名不正确", "贷方金额"));
        }
        return checkMsg;
    }

    /**
     * 检查Actual 数据, 获取 借方信息和贷方信息 其中有一个 不为空的行
     *
     * @param excelData   Excel数据
     * @param excelQO excel转换类
     * @return 过滤空数据
     */
    public List<List<String>> checkAndGetAmtNonNullData(List<List<String>> excelData,
                                                        ExcelImportFormatQO excelQO
    ) {
        // Rebuilds the mapped title list the same way importHisBalance does, so the column indexes
        // below match the titles that were checked.
        List<String> title = convertTitle(excelData.get(excelQO.getTitleIndex() - 1), excelQO.getTitleMapList());
        // 从数据起始行开始截取
        List<List<String>> result = excelData.subList(excelQO.getDataStartRowIndex() - 1, excelData.size());
        Iterator<List<String>> it = result.iterator();
        //获取其中科目的编码和名称
        int acoIndex = title.indexOf("科目编码");
        int acoNameIndex = title.indexOf("科目名称");
        //获取借方和贷方
        int crIndex = title.indexOf("贷方金额");
        int drIndex = title.indexOf("借方金额");
        // i counts only rows that are kept, so the row number in an error message is the 1-based
        // position among the remaining data rows, not the sheet row. For example, if one blank row
        // is removed before a bad row, that bad row is reported as row 1.
        int i = 0;
        while (it.hasNext()) {
            List<String> row = it.next();
            // A row is dropped only when both its code and name are empty and at least one amount
            // is empty. A row with no code or name but both amounts filled is kept and fails the
            // next check.
            if (StringUtils.isEmpty(row.get(acoIndex)) && StringUtils.isEmpty(row.get(acoNameIndex)) && (StringUtils.isEmpty(row.get(crIndex)) || StringUtils.isEmpty(row.get(drIndex)))) {
                it.remove();
                continue;
            }
            // Any row that survives must have both the account code and the account name,
            // otherwise the whole import stops with this row's number.
            if (StringUtils.isEmpty(row.get(acoIndex)) || StringUtils.isEmpty(row.get(acoNameIndex))) {
                throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT,
                        String.format("第%s行的科目名称或科目编码为空,请修改后重新导入", i + 1));
            }
            // Either amount alone is enough; only a row with both amounts empty is rejected.
            if (StringUtils.isEmpty(row.get(crIndex)) && StringUtils.isEmpty(row.get(drIndex))) {
                throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT,
                        String.format("第%s行的借方金额和贷方金额为空,请修改后重新导入", i + 1));
            }
            // NumberUtils.isParsable accepts plain forms such as "12.50" or "-3" but rejects text
            // such as "1,000.00", so grouping separators fail here.
            if (StringUtils.isNotEmpty(row.get(crIndex)) && !NumberUtils.isParsable(row.get(crIndex))) {
                throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT,
                        String.format("第%s行的贷方金额格式错误,错误内容:%s,请修改后重新导入", i + 1, row.get(crIndex)));
            }
            if (StringUtils.isNotEmpty(row.get(drIndex)) && !NumberUtils.isParsable(row.get(drIndex))) {
                throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT,
                        String.format("第%s行的借方金额格式错误,错误内容:%s,请修改后重新导入", i + 1, row.get(drIndex)));
            }
            i++;
        }
        return result;
    }

    /**
     * Builds the lookup from column title to InitBalImportVO property name that parserImportVO
     * hands to BeanUtils.setProperty. The fixed titles come first, and auxiliary columns are added
     * from the sheet's own titles.
     */
    public Map<String, String> getAcitemNameByTitle(List<String> title, List<Map> acItems) {
        Map<String, String> result = new HashMap<>();
        result.put("科目编码", "acoCode");
        result.put("科目名称", "acoName");
        result.put("贷方金额", "crAmt");
        result.put("借方金额", "drAmt");
        result.put("往来日期", "bussDate");
        result.put("到期日", "expiryDate");
        // Maps atom name to acitemCode, keeping the first entry when names repeat.
        Map<String, String> map = acItems.stream().collect(Collectors.toMap(key -> (String) key.get("atomName"), value -> (String) value.get("acitemCode"), (a, b) -> a));
        for (String s : title) {
            int index;
            // Here "编码" is tested before "名称", the reverse of parserTransacExcelVO. Properties use
            // a camel-case suffix. For example, a title "X编码" whose atom has acitemCode "AB" maps
            // to "abCode", where parserTransacExcelVO uses "ab_code".
            if ((index = s.indexOf("编码")) != -1) {
                String name = s.substring(0, index);
                if (map.containsKey(name)) {
                    // putIfAbsent keeps the fixed entries above, so the account code and name
                    // titles are never overwritten even if "科目" matched an atom name. Titles whose
                    // prefix is not an atom name get no entry and are skipped later.
                    result.putIfAbsent(s, map.get(name).toLowerCase(Locale.ROOT) + "Code");
                }
            } else if ((index = s.indexOf("名称")) != -1) {
                String name = s.substring(0, index);
                if (map.containsKey(name)) {
                    result.putIfAbsent(s, map.get(name).toLowerCase(Locale.ROOT) + "Name");
                }
            }
        }
        return result;
    }

    public List<InitBalImportVO> parserImportVO(List<List<String>> excelData,
                                                List<Map> acItems,
                                                List<String> title,
                                                InitBalImportVO qo,
                                                Map<String, String> titleMap) throws Exception {
        ArrayList<InitBalImportVO> result = new ArrayList<>();
        // 数据行从列表首行开始
        int i = 0;
        int len = excelData.size();
        for (; i < len; i++) {
            List<String> row = excelData.get(i);
            InitBalImportVO info = new InitBalImportVO();
            info.setAcbCode(qo.getAcbCode());
            info.setAgyCode(qo.getAgyCode());
            info.setAgyName(qo.getAgyName());
            info.setFiscal(qo.getFiscal());
            // rowNum is the 0-based position in the filtered data list, so the first data row is
            // "0". The error below reports this number.
            info.setRowNum(String.valueOf(i));
            info.setUserCode(qo.getUserCode());
            info.setUserName(qo.getUserName());
            info.setMofDivCode(qo.getMofDivCode());
            info.setAcsCode(qo.getAcsCode());
            // 因为科目名称编码顺序不固定，所以根据列表关联
            for (int j = 0; j < row.size(); j++) {
                String cell = row.get(j);
                // A cell is set only when it is non-empty and its title has a property in
                // titleMap. Columns such as department name are ignored unless an atom matches
                // them. BeanUtils converts the text to the property's type.
                if (StringUtil.isNotEmpty(cell) && titleMap.get(title.get(j)) != null) {
                    try {
                        BeanUtils.setProperty(info, titleMap.get(title.get(j)), cell);
                    } catch (IllegalAccessException | InvocationTargetException e) {
                        log.error("使用反射赋值失败", e);
                        // Rethrown to importHisBalance, whose catch marks the transaction for
                        // rollback.
                        throw e;
                    }
                }
            }
            // Checked after all cells are set, so a code or name supplied under a mapped title
            // also counts.
            if (StringUtils.isEmpty(info.getAcoCode()) || StringUtils.isEmpty(info.getAcoName())) {
                throw new IllegalArgumentException(String.format("第%s行的科目编码和名称为空", info.getRowNum()));
            }
            result.add(info);
        }
        return result;
    }

    /**
     * 赋值
     *
     * @param source the source bean
     * @param target the target bean
     */
    private void copyProperties(TransacExcelVO source, TransacBaseQO target) {
        // Copies from the second argument into the first, against what the parameter names
        // suggest, and always sets agyTypeCode to "1".
        source.setAcsCode(target.getAcsCode());
        source.setFiscal(target.getFiscal());
        source.setAdmCode(target.getAdmCode());
        source.setAgyCode(target.getAgyCode());
        source.setAcbCode(target.getAcbCode());
        source.setUserName(target.getUserName());
        source.setUserCode(target.getUserCode());
        source.setAgyTypeCode("1");
    }

    /**
     * 下载新旧账体系转换模板
     */
    @Override
    public File downloadTemplate(InitBalImportQO initBalImportQO) {
        //设置基础查询类
        initBalImportQO.setMofDivCode(null);
        // 构建模板需要的数据 1. 旧制度的所有科目
        TransacQO transacQO = new TransacQO();
        transacQO.setAdmCode(initBalImportQO.getMofDivCode());
        transacQO.setFiscal(initBalImportQO.getFiscal());
        transacQO.setAcsCode(initBalImportQO.getAcsCode());
        // Old-system accounts for the selected account system. Their leaf accounts become the
        // template's prefilled rows in createData.
        List<MadAco> acos = transacHisAcoService.getAcosByAcs(transacQO);
        // 2. 查询所在选择指定辅助项的全部科目
        MadAcoQO madAcoQO = new MadAcoQO();
        madAcoQO.setFiscal(initBalImportQO.getFiscal());
        madAcoQO.setAgyCode(initBalImportQO.getAgyCode());
        // Passes the code prefixes "1", "2" and "3" as acoCodeStart, so only accounts under those
        // prefixes add auxiliary columns.
        madAcoQO.setAcoCodeStart(Arrays.asList("1", "2", "3"));
        List<MadAcoAcitemVO> acoAcitems = madAcoAcitemService.distinctAcitemForAgy(madAcoQO);
        //3.选择单位的辅助项
        MadAtom atom = new MadAtom();
        atom.setAgyCode(initBalImportQO.getAgyCode());
        atom.setFiscal(initBalImportQO.getFiscal());
        // The unit's auxiliary atoms. createExportTitle adds a column pair only for atoms that
        // also appear in acoAcitems.
        List<MadAtom> madAtomList = madAtomService.selectAgyAll(atom);

        // 生成excel 数据
        ExcelExportVO excelExportVO = new ExcelExportVO();
        excelExportVO.setTitle("新旧账转换模板");
        List<List<ExcelExportTitleRowVO>> title = new ArrayList<>();
        List<ExcelExportTitleRowVO> titleList = createExportTitle(madAtomList, acoAcitems, acos);
        title.add(titleList);
        excelExportVO.setTitleRowVOList(title);
        // 填充数据
        List<Map> data = createData(acos, titleList);
        excelExportVO.setFileName("新旧账转换模板");
        //如果有选择单位
        if (initBalImportQO.getAgyCode() != null && !initBalImportQO.getAgyCode().equals("*")) {
            MadAgency madAgency = new MadAgency();
            madAgency.setFiscal(initBalImportQO.getFiscal());
            madAgency.setMadCode(initBalImportQO.getAgyCode());
            madAgency = agencyService.agencyByCodeFiscal(madAgency);
            if (madAgency != null) {
                excelExportVO.setAgyName(madAgency.getMadName());
            }
        }
        File file = ExcelUtils.export(excelExportVO, data);
        //清空前两行
        delRows(file.getPath());

        return file;
    }

    /**
     * Opens the workbook, changes the first sheet and writes it back to the same path. An
     * IOException is only printed, so the caller still receives the file, possibly unchanged.
     */
    private void delRows(String path) {
        try (FileInputStream is = new FileInputStream(path);
             XSSFWorkbook workbook = new XSSFWorkbook(is)) {
            XSSFSheet sheet = workbook.getSheetAt(0);
            int mergedRegions = sheet.getNumMergedRegions();
            //删除合并单元格
            for (int i = mergedRegions - 1; i >= 0; i--) {
                sheet.removeMergedRegion(i);
            }
            //删除前两行
            sheet.shiftRows(1, 2, -1);
            sheet.shiftRows(1, 2, -1);
            try (FileOutputStream os = new FileOutputStream(path)) {
                workbook.write(os);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds either a fixed-asset or an intangible-asset template. The choice is made from the
     * matter id and recorded in faacFlag, which getMadFatypeList reads, so the flag must be set
     * before that call.
     */
    @Override
    public File downloadFaTemplate(TransacDownQO initBalImportQO) {

        // 生成excel 数据
        ExcelExportVO excelExportVO = new ExcelExportVO();
        List<List<ExcelExportTitleRowVO>> title = new ArrayList<>();
        List<ExcelExportTitleRowVO> titleList = new ArrayList<>();
        //true固定资产，false无形资产
        if (isFixFaac(initBalImportQO.getMatterId())) {
            initBalImportQO.setFaacFlag(true);
            excelExportVO.setTitle("固定资产补提折旧信息表（截至2021年12月31日）");
            titleList = createFaExportTitle();
            excelExportVO.setFileName("固定资产折旧信息表模板");
        } else {
            initBalImportQO.setFaacFlag(false);
            excelExportVO.setTitle("无形资产信息表（截至2021年12月31日）");
            titleList = createIaExportTitle();
            excelExportVO.setFileName("无形资产信息表模板");
        }
        title.add(titleList);
        excelExportVO.setTitleRowVOList(title);
        // 填充数据
        List<MadFatype> data = getMadFatypeList(initBalImportQO);
        // 使用部门
        MadDepartment madDepartment = new MadDepartment();
        madDepartment.setFiscal(initBalImportQO.getFiscal());
        madDepartment.setAgyCode(initBalImportQO.getAgyCode());
        // The unit's departments are passed to the export tool together with the asset types.
        List<MadDepartment> madDepartments = madDepartmentService.select(madDepartment);
        //如果有选择单位
        if (initBalImportQO.getAgyCode() != null && !initBalImportQO.getAgyCode().equals("*")) {
            MadAgency madAgency = new MadAgency();
            madAgency.setFiscal(initBalImportQO.getFiscal());
            madAgency.setMadCode(initBalImportQO.getAgyCode());
            // Finds the unit by a list query and uses only the first match for the "单位名称："
            // caption.
            List<MadAgency> madAgencys = agencyService.getAgencyListByCond(madAgency);

            if (!CollectionUtils.isEmpty(madAgencys)) {
                madAgency = madAgencys.stream().findFirst().get();
                excelExportVO.setAgyName("单位名称：" + madAgency.getMadName());
            }

        }
        excelExportVO.setPerd("单位：元");
        // 导出资产信息模板
        File file = InitTransacFaccImportToolService.export(excelExportVO, data, madDepartments, initBalImportQO);
        return file;
    }

    private List<MadFatype> getMadFatypeList(TransacDownQO qo) {
        // 所有固定资产、无形资产的类别
        MadFatype madFatype = new MadFatype();
        madFatype.setFiscal(qo.getFiscal());
        madFatype.setAgyCode(qo.getAgyCode());
        madFatype.setMofDivCode(qo.getMofDivCode());
        madFatype.setIsLeaf(1);
        List<MadFatype> madFatypes = madFatypeRestService.select(madFatype);
        // faacFlag is unboxed here, so it must have been set first. The leaf types are split by
        // the code prefix "07": the fixed-asset template keeps codes that do not start with it,
        // and the other template keeps only codes that do.
        if (qo.getFaacFlag()) {
            madFatypes = madFatypes.stream().filter(v -> {
                return !v.getMadCode().startsWith("07");
            }).collect(Collectors.toList());
        } else {
            madFatypes = madFatypes.stream().filter(v -> {
                return v.getMadCode().startsWith("07");
            }).collect(Collectors.toList());
        }
        return madFatypes;
    }

    /**
     * @param matterId 事项ID，用于区分固定资产与无形资产
     */
    private boolean isFixFaac(String matterId) {
        // A null or empty matter id throws instead of falling back to either asset kind.
        if (matterId == null || matterId.length() == 0) {
            throw new GalException(GalErrorCode.COMMON_ILLEGAL_ARGUMENT, "判断是固定资产还是无形资产补提错误，参数为空");
        }
        // Exactly these four matter codes select the fixed-asset path; any other non-empty id
        // selects the intangible path.
        if (TransacEnum.Matter.MATTER_1028.getCode().equals(matterId)
                || TransacEnum.Matter.MATTER_1029.getCode().equals(matterId)
                || TransacEnum.Matter.MATTER_1032.getCode().equals(matterId)
                || TransacEnum.Matter.MATTER_1033.getCode().equals(matterId)) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * 创建固定资产折旧信息表头
     */
    private List<ExcelExportTitleRowVO> createFaExportTitle() {
        // 标题List
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        // Each code is the field name for its column. Titles ending in "*" lose that character in
        // importFacc before they are matched against the relation rows. This layout has 13
        // columns; the intangible one has 11, without model number and using department.
        titleRowVOS.add(createTitleRow("faacId", "序号", 60));
        titleRowVOS.add(createTitleRow("faNo", "资产编号*", 120));
        titleRowVOS.add(createTitleRow("faTypeName", "资产分类*", 120));
        titleRowVOS.add(createTitleRow("faName", "资产名称*", 120));
        titleRowVOS.add(createTitleRow("modelNo", "型号", 120));
        titleRowVOS.add(createTitleRow("estYear", "折旧年限（年）*", 120));
        titleRowVOS.add(createTitleRow("acqDate", "入账日期*", 120));
        titleRowVOS.add(createTitleRow("faQty", "数量*", 120));
        titleRowVOS.add(createTitleRow("originalAmt", "（总）原值*", 120));
        titleRowVOS.add(createTitleRow("deprSumAmt", "累计折旧*", 120));
        titleRowVOS.add(createTitleRow("comments", "备注", 170));
        titleRowVOS.add(createTitleRow("purchaseDate", "购置日期", 120));
        titleRowVOS.add(createTitleRow("usedeptCode", "使用部门", 120));
        return titleRowVOS;
    }

    /**
     * Builds one export column from its field code, display title and width.
     */
    private ExcelExportTitleRowVO createTitleRow(String code, String name, int width) {
        ExcelExportTitleRowVO titleRow = new ExcelExportTitleRowVO();
        titleRow.setCode(code);
        titleRow.setName(name);
        titleRow.setWidth(width);
        return titleRow;
    }

    /**
     * 创建无形资产信息表头
     */
    private List<ExcelExportTitleRowVO> createIaExportTitle() {
        // 标题List
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        // Column positions 2 and 3 hold the asset type and asset name in both templates, which are
        // the two cells importFacc uses to find empty rows.
        titleRowVOS.add(createTitleRow("faacId", "序号", 60));
        titleRowVOS.add(createTitleRow("faNo", "资产编号*", 120));
        titleRowVOS.add(createTitleRow("faTypeName", "资产类别*", 120));
        titleRowVOS.add(createTitleRow("faName", "资产名称*", 120));
        titleRowVOS.add(createTitleRow("estYear", "摊销年限（年）*", 120));
        titleRowVOS.add(createTitleRow("acqDate", "入账日期*", 120));
        titleRowVOS.add(createTitleRow("faQty", "数量*", 120));
        titleRowVOS.add(createTitleRow("originalAmt", "原值*", 120));
        titleRowVOS.add(createTitleRow("deprSumAmt", "累计摊销*", 120));
        titleRowVOS.add(createTitleRow("comments", "备注", 170));
        titleRowVOS.add(createTitleRow("purchaseDate", "购置日期", 120));
        return titleRowVOS;
    }

    /**
     * 创建标题
     */
    private List<ExcelExportTitleRowVO> createExportTitle(List<MadAtom> madAtomList, List<MadAcoAcitemVO> acoAcitems, List<MadAco> acos) {
        // 列宽
        int width = 180;
        // 标题List
        List<ExcelExportTitleRowVO> titleRowVOS = new ArrayList<>();
        // 科目编码
        ExcelExportTitleRowVO excelExportTitleRowVO = new ExcelExportTitleRowVO();
        // The first six columns are fixed. Their titles match checkTitleRow and
        // getAcitemNameByTitle, so a template filled in as exported passes the import checks
        // without any mapping.
        excelExportTitleRowVO.setName("科目编码");
        excelExportTitleRowVO.setCode("acoCode");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);
        // 科目名称
        excelExportTitleRowVO = new ExcelExportTitleRowVO();
        excelExportTitleRowVO.setName("科目名称");
        excelExportTitleRowVO.setCode("acoName");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);

        // 借方金额
        excelExportTitleRowVO = new ExcelExportTitleRowVO();
        excelExportTitleRowVO.setName("借方金额");
        excelExportTitleRowVO.setCode("dr");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);

        // 贷方金额
        excelExportTitleRowVO = new ExcelExportTitleRowVO();
        excelExportTitleRowVO.setName("贷方金额");
        excelExportTitleRowVO.setCode("cr");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);

        //往来日期
        excelExportTitleRowVO = new ExcelExportTitleRowVO();
        excelExportTitleRowVO.setName("往来日期");
        excelExportTitleRowVO.setCode("bussDate");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);

        //到期日
        excelExportTitleRowVO = new ExcelExportTitleRowVO();
        excelExportTitleRowVO.setName("到期日");
        excelExportTitleRowVO.setCode("expiryDate");
        excelExportTitleRowVO.setWidth(width);
        titleRowVOS.add(excelExportTitleRowVO);

        // 辅助项： 大辅助项名称+编码
        Map<String, MadAtom> atomMap = new HashMap<>();
        for (MadAtom madAtom : madAtomList) {
            atomMap.put(madAtom.getAtomCode(), madAtom);
        }
        // 已创建的辅助项
        List<String> distinctAtomCodes = new ArrayList<>();
        // Adds a "<atom name>编码" and "<atom name>名称" column pair once for each atom that some
        // account uses, in the order acoAcitems lists them. These headings have the form that the
        // import splits back into atom name and suffix.
        for (MadAcoAcitemVO madAcoAcitemVO : acoAcitems) {
            if (atomMap.containsKey(madAcoAcitemVO.getAcitemTypeCode())
                    && !distinctAtomCodes.contains(madAcoAcitemVO.getAcitemTypeCode())) {
                MadAtom madAtom = atomMap.get(madAcoAcitemVO.getAcitemTypeCode());
                excelExportTitleRowVO = new ExcelExportTitleRowVO();
                excelExportTitleRowVO.setName(madAtom.getAtomName() + "编码");
                excelExportTitleRowVO.setCode(madAtom.getAtomCode().toLowerCase() + "Code");
                excelExportTitleRowVO.setWidth(width);
                titleRowVOS.add(excelExportTitleRowVO);
                distinctAtomCodes.add(madAtom.getAtomCode());
                excelExportTitleRowVO = new ExcelExportTitleRowVO();
                excelExportTitleRowVO.setName(madAtom.getAtomName() + "名称");
                excelExportTitleRowVO.setCode(madAtom.getAtomCode().toLowerCase() + "Name");
                excelExportTitleRowVO.setWidth(width);
                titleRowVOS.add(excelExportTitleRowVO);
            }
        }
        return titleRowVOS;
    }


    /**
     * @param acos          本版本需要填写的科目
     * @param titleRowVOSs 行
     */
    private List<Map> createData(List<MadAco> acos, List<ExcelExportTitleRowVO> titleRowVOSs) {
        // 行数据 每一行是一个map里面key对应字段名vale对应值
        List<Map> data = new ArrayList<>();
        //数据模板 key为标题 值为“”
        Map<String, Object> rowDataModel = new HashMap<>();
        // The template maps every column code to an empty string, so export cells without a value
        // come out blank.
        for (ExcelExportTitleRowVO excelExportTitleRowVO : titleRowVOSs) {
            rowDataModel.put(excelExportTitleRowVO.getCode(), "");
        }
        for (MadAco madAco : acos) {
            Map<String, Object> rowData = new HashMap<>();
            // A fresh copy for each account keeps rows from sharing one map.
            rowData.putAll(rowDataModel);
            // 最末级的科目
            if (madAco.getIsLeaf().intValue() == 1) {
                rowData.put("acoCode", madAco.getMadCode());
                rowData.put("acoName", madAco.getMadName());
                data.add(rowData);
            }
        }

        return data;
    }

    /**
     * 导入资产信息
     */
    @Override
    public GalServiceMsg importTransfacc(TransacFaacQO qo, MultipartFile file) {


        // Delegates the whole asset import to importFacc, including every validation and the save.
        GalServiceMsg checkMsg = importFacc(qo, file);

        return checkMsg;
    }

    private GalServiceMsg importFacc(TransacFaacQO qo, MultipartFile file) {
        GalServiceMsg checkMsg = null;
        InputStream inputStream = null;
        List<List<String>> excelData = null;
        List<String> errorMsg = new ArrayList<>();
        String matterId = qo.getMatterId();
        String actionCode = "";
        MadFatypeQo madFatypeQO = new MadFatypeQo();
        // A fixed-asset matter uses action code "1" and an intangible one uses "2". The code
        // selects the column relations and is stored as the version on the query and on every row.
        if (isFixFaac(qo.getMatterId())) {
            actionCode = "1";
            madFatypeQO.setMadCode("01");
        } else {
            actionCode = "2";
            madFatypeQO.setMadCode("02");
        }
        qo.setVer(Integer.valueOf(actionCode));
        try {
            inputStream = file.getInputStream();
            // Reads the sheet with 4 as the title index. The code below expects the title row at
            // list index 2 and data from list index 4.
            excelData = ExcelUtils.getExcelData(inputStream, 4);
        } catch (Exception e) {
            log.error("导入资产补提折旧信息表报错, ", e);
            return GalServiceMsg.fail("导入资产信息Excel文件失败");
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                return GalServiceMsg.fail("关闭流失败");
            }
        }

        // 3.处理标题有*的情况,去除标题中的*号
        List<String> titleRow = excelData.get(2);
        for (int j = 0; j < titleRow.size(); j++) {
            String titleName = titleRow.get(j);
            // Removes the last character of any title that contains "*", so "资产编号*" becomes "资产编号"
            // and matches the relation rows.
            if (titleName.contains("*")) {
                titleRow.set(j, titleName.substring(0, titleName.length() - 1));
            }
        }

        // 去除后面的空行
        for (int i = excelData.size() - 1; i > 2; i--) {
            if (ObjectUtils.isEmpty(excelData.get(i).get(2)) && ObjectUtils.isEmpty(excelData.get(i).get(3))) {
                excelData.remove(i);
            }
        }

        MadFatypeQo fatypeQo = new MadFatypeQo();
        fatypeQo.setFiscal(qo.getFiscal());
        fatypeQo.setAgyCode(qo.getAgyCode());
        MadFatype fatype = new MadFatype();
        fatype.setAgyCode(qo.getAgyCode());
        fatype.setFiscal(qo.getFiscal());
        fatype.setIsLeaf(1);
        List<MadFatype> fatypeEstYearGroup = null;
        Map<String, MadFatype> fatypeMap = null;

        List<GalTransacExcelrelVO> galTransacExcelrelList = galTransacExcelrelDao.selectByFaccId(actionCode);
        // The attribute list pairs with the relation order used in transFromObject, where the j-th
        // matched cell is written to the j-th attribute.
        List<String> attributeList = TransacFaccImportToolService.buildAttrList(titleRow, galTransacExcelrelList);
        List<GalTransacFaacVO> galTransacFaacs = null;
        checkMsg = transFromObject(qo, attributeList, excelData, titleRow, galTransacExcelrelList);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        galTransacFaacs = (List<GalTransacFaacVO>) checkMsg.getData();
        //用户选择的部门信息拆分为部门名称和编码
        buildTransacFaac(galTransacFaacs);
        if (CollectionUtils.isEmpty(galTransacFaacs)) {
            return GalServiceMsg.fail("导入数据为空");
        }
        //检查信息是否合法
        errorMsg.addAll(checkImportFaac(galTransacFaacs));

        if (errorMsg.size() > 0) {
            return GalServiceMsg.fail("导入资产信息Excel文件失败").setData(errorMsg);
        }
        try {
            //所有资产类别【去重】
            fatypeEstYearGroup = madFatypeRestService.selectGroupByMadCode(fatypeQo);
            //所有末级资产类别
            List<MadFatype> fatypes = madFatypeRestService.select(fatype);
            // 编码重复时保留第一个
            fatypeMap = fatypes != null ? fatypes.stream().collect(Collectors.toMap(MadFatype::getMadCode, Function.identity(), (a, b) -> a)) : new HashMap<>();

            int s = galTransacFaacs.size();
            for (int idx = 0; idx < s; idx++) {
                GalTransacFaacVO item = galTransacFaacs.get(idx);
                // Each imported row gets a new primary key; rows are never matched to existing
                // records.
                item.setFaacId(IDGenerator.id());//数据导入主键生成
                item.setIsSpited(0);
                item.setVer(Integer.parseInt(actionCode));
                // The type code comes from an exact name match. An unknown name leaves it null,
                // and validTransacFaac then stops the import at that row.
                item.setFaTypeCode(findFatypeCodeByName(item.getFaTypeName(), fatypes));//资产种类名称映射
                // Rows with an empty useful life were already rejected by checkImportFaac, so here
                // the entered value is kept.
                item.setEstYear(calculateEstYear(item, fatypeEstYearGroup));//解析折旧年限
                item.setInputor(qo.getUserCode());
                item.setInputorName(qo.getUserName());
                item.setMofDivCode(qo.getMofDivCode());
                // checkImportFaac has usually already defaulted the purchase date; this is a
                // second fallback to the entry date.
                if (item.getPurchaseDate() == null) {
                    item.setPurchaseDate(item.getAcqDate());
                }
                // The first row that fails stops the whole import with that row's message, and
                // nothing is saved.
                GalServiceMsg faacMsg = validTransacFaac(idx, item, fatypeEstYearGroup, fatypeMap);
                if (!faacMsg.isSuccess()) {
                    return faacMsg;
                }
            }
            return saveTransFacc(galTransacFaacs, qo);
        } catch (Exception e) {
            log.error("新旧制度转换，导入资产补提折旧信息异常；", e);
            // Exceptions from the type lookups or the per-row steps become a failure message that
            // includes the exception text.
            return GalServiceMsg.fail("导入数据错误，" + e.getMessage());
        }
    }

    private GalServiceMsg transFromObject(TransacFaacQO qo, List<String> attributeList, List<List<String>> excelData, List<String> titleRow, List<GalTransacExcelrelVO> galTransacExcelrelList) {
        GalServiceMsg checkMsg = GalServiceMsg.success();
        List<GalTransacFaacVO> galTransFaccs = new ArrayList<>();
        if (CollectionUtils.isEmpty(attributeList) || CollectionUtils.isEmpty(excelData)) {
            return GalServiceMsg.fail("获取内容失败");
        }
        // Data rows start at list index 4, after the empty-row removal, so index 3 is never read
        // as data.
        List<List<String>> contentList = excelData.subList(4, excelData.size());
        int len = contentList.size();
        for (int i = 0; i < len; i++) {
            GalTransacFaacVO galTransacFaacVO = new GalTransacFaacVO();
            galTransacFaacVO.setFiscal(qo.getFiscal());
            galTransacFaacVO.setAcbCode(qo.getAcbCode());
            galTransacFaacVO.setAgyCode(qo.getAgyCode());
            galTransacFaacVO.setMofDivCode(qo.getMofDivCode());
            // 明细行号用于导入错误提示
            galTransacFaacVO.setRowNum(String.valueOf(i + 4 + 1));
            galTransacFaacVO.setUserCode(qo.getUserCode());
            galTransacFaacVO.setUserName(qo.getUserName());
            List<String> list = contentList.get(i);
            List<String> part = new ArrayList<>();
            // Collects this row's cells in relation order and skips relations whose column title
            // is absent from the sheet.
            galTransacExcelrelList.stream().forEach(item -> {
                int index = titleRow.indexOf(item.getExcelFieldName());
                if (index != -1) {
                    part.add(list.get(index));
                }
            });
            for (int j = 0; j < part.size(); j++) {
                if (StringUtil.isNotEmpty(part.get(j))) {
                    try {
                        // BeanUtils converts the text to the property's type. A failure on any
                        // column ends the whole parse with the useful-life message, whichever
                        // column caused it.
                        BeanUtils.setProperty(galTransacFaacVO, attributeList.get(j), part.get(j));
                    } catch (Exception e) {
                        return GalServiceMsg.fail("数据有误，年限必须为数字");
                    }
                }
            }
            galTransFaccs.add(galTransacFaacVO);
        }
        checkMsg.setData(galTransFaccs);
        return checkMsg;
    }

    /**
     * 把导入的部门信息（格式：编码-名称）
     * 拆解为部门名称+部门编码
     *
     * @param galTransacFaacs 导入的资产信息
     */
    private void buildTransacFaac(List<GalTransacFaacVO> galTransacFaacs) {
        // A value in the form "code-name" is split at the first "-"; for example, "001-Admin"
        // becomes code "001" and name "Admin". A value without "-" makes substring throw, and the
        // exception leaves importFacc because this call sits outside its try block.
        if (!CollectionUtils.isEmpty(galTransacFaacs)) {
            for (GalTransacFaacVO galTransacFaacVO : galTransacFaacs) {
                String usedeptCodeAndName = galTransacFaacVO.getUsedeptCode();
                if (StringUtil.isEmpty(usedeptCodeAndName)) {
                    continue;
                }
                String usedeptCode = usedeptCodeAndName.substring(0, usedeptCodeAndName.indexOf("-"));
                String usedeptName = usedeptCodeAndName.substring(usedeptCodeAndName.indexOf("-") + 1, usedeptCodeAndName.length());
                galTransacFaacVO.setUsedeptCode(usedeptCode);
                galTransacFaacVO.setUsedeptName(usedeptName);
            }
        }
    }

    /**
     * 校验信息是否合法
     *
     * @param galTransacFaacs 导入的资产信息
     * @return 错误信息
     */
    private List<String> checkImportFaac(List<GalTransacFaacVO> galTransacFaacs) {
        if (galTransacFaacs == null) {
            return new ArrayList<>();
        }
        Map<String, MadFatype> fatypeMap = selectMadFatypes(galTransacFaacs);//按名称获取所有末级资产类别
        List<String> errorMsg = new ArrayList<>();//错误信息
        galTransacFaacs.stream().forEach(item -> {
            // 资产编号只需要必填
            if (item.getFaNo() == null || "".equals(item.getFaNo())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：资产编号不能为空");
            }
            // 资产名称
            if (item.getFaName() == null || "".equals(item.getFaName())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：资产名称不能为空");
            }
            // 资产大类判空
            if (item.getFaTypeName() == null || "".equals(item.getFaTypeName())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：资产类型不能为空");
            }
            //折旧年限
            if (item.getEstYear() == null || "".equals(item.getEstYear())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：折旧年限不能为空");
            }
            // 入账日期判空
            if (item.getAcqDate() == null || "".equals(item.getAcqDate())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：入账日期不能为空");
            }
            // 入账日期格式验证
            if (item.getAcqDate() != null) {
                // 默认转化为 yyyy-MM-dd
                item.setAcqDate(DateUtil.formatDate(item.getAcqDate()));
            }
            if (item.getAcqDate() != null && !DateUtil.isValidDate(item.getAcqDate())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：入账日期格式有问题，必须为YYYY-MM-DD或日期非法[" + item.getAcqDate() + "]");
            }
            //数量
            if (item.getFaQty() == null || "".equals(item.getFaQty())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：数量不能为空");
            }
            //原值
            if (item.getOriginalAmt() == null || "".equals(item.getOriginalAmt())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：原值不能为空");
            }
            //累计折旧
            if (item.getDeprSumAmt() == null || "".equals(item.getDeprSumAmt())) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：累计折旧不能为空");
            }

            // 购置日期格式验证
            if (item.getPurchaseDate() != null) {
                item.setPurchaseDate(DateUtil.formatDate(item.getPurchaseDate()));
            } else {
                // An empty purchase date takes the entry date, so the date-order check below
                // passes for that row.
                item.setPurchaseDate(item.getAcqDate()); // 购置日期为空时，使用入账日期
            }
            // 购置日期不能晚于入账日期
            if (item.getPurchaseDate() != null && item.getAcqDate() != null
                    && item.getPurchaseDate().compareTo(item.getAcqDate()) > 0) {
                errorMsg.add("第" + item.getRowNum() + "行输入有误：入账日期不能在购置日期之前");
            }
        });

        // 判断是否有重复的资产编号(没有就是空集)
        final List<String> dupFaNos = galTransacFaacs.stream()
                .collect(Collectors.toMap(faac -> faac.getFaNo() + faac.getFaTypeName(), e -> 1, Integer::sum))
                .entrySet().stream()
                .filter(entry -> entry.getValue() > 1)
                .map(Map.Entry::getKey)
                .collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(dupFaNos)) { // 存在资产编号重复的情况
            String join = String.join(",", dupFaNos);
            // The duplicate message goes to the front of the list, with the joined keys cut at 150
            // characters plus "...".
            errorMsg.add(0, String.format("文档中存在 %d 个重复的资产编号，请检查后重新导入：%s", dupFaNos.size(), join.length() > 150 ? join.substring(0, 150) + "..." : join));
        }
        return errorMsg;
    }

    /*查询所有的资产类别*/
    private Map<String, MadFatype> selectMadFatypes(List<GalTransacFaacVO> galTransacFaacs) {
        // Queries leaf types using the first row's unit and fiscal year, on the basis that all
        // rows share them, and keys the result by name, keeping the first entry on repeats. Empty
        // input returns null.
        if (!ObjectUtils.isEmpty(galTransacFaacs)) {
            MadFatype madFatype = new MadFatype();
            madFatype.setAgyCode(galTransacFaacs.get(0).getAgyCode());
            madFatype.setFiscal(galTransacFaacs.get(0).getFiscal());
            madFatype.setIsLeaf(1);
            List<MadFatype> madFatypes = madFatypeRestService.select(madFatype);
            Map<String, MadFatype> map = madFatypes.stream().collect(Collectors.toMap(MadFatype::getMadName, Function.identity(), (a, b) -> a));
            return map;
        }
        return null;
    }

    //根据大类名称获取大类编码
    private String findFatypeCodeByName(String faTypeName, List<MadFatype> madFatypeList) {
        //参数为空返回null
        if (faTypeName == null || madFatypeList == null) {
            return null;
        }
        // Linear scan with an exact, case-sensitive name match; the first match wins, and entries
        // that are null or have no name are skipped.
        int size = madFatypeList.size();
        for (int idx = 0; idx < size; idx++) {
            MadFatype madFatype = madFatypeList.get(idx);
            if (madFatype != null && madFatype.getMadName() != null) {
                if (faTypeName.equals(madFatype.getMadName())) {
                    return madFatype.getMadCode();
                }
            }
        }
        return null;
    }

    //解析折旧年限，如果没填，自动填充对应大类的默认年限
    private BigDecimal calculateEstYear(GalTransacFaacVO item, List<MadFatype> fatypeEstYearGroup) {
        // A useful life already filled in is returned unchanged.
        if (item.getEstYear() != null) {
            return item.getEstYear();
        } else {
            if (!CollectionUtils.isEmpty(fatypeEstYearGroup)) {
                return item.getEstYear();
            }
            int size = fatypeEstYearGroup.size();
            for (int idx = 0; idx < size; idx++) {
                MadFatype madFatype = fatypeEstYearGroup.get(idx);
                if (madFatype != null && madFatype.getMadCode() != null &&
                        item.getFaTypeCode().equals(madFatype.getMadCode())) {
                    return madFatype.getEstYear().setScale(0, BigDecimal.ROUND_HALF_UP);
                }
            }
        }
        return BigDecimal.ZERO;
    }

    /**
     * 校验每一条资产信息的合法性，年限、日期等是否OK
     *
     * @param item 资产信息
     * @return 校验结果
     */
    private GalServiceMsg validTransacFaac(int rowIdx, GalTransacFaacVO item, List<MadFatype> fatypeEstYearGroup, Map<String, MadFatype> fatypeMap) {
        // Row numbers here are the 1-based position in the parsed list, not the sheet row used by
        // checkImportFaac. The first data row is reported as "第 1 行" here but as row 5 there.
        if (null == item.getFaTypeCode() || item.getFaTypeCode().length() == 0) {
            return GalServiceMsg.fail(String.format("第 %d 行的资产类型名称[%s]在系统中未找到，请确认", rowIdx + 1, item.getFaTypeName()));
        }
        //入账日期校验
        if (ObjectUtils.isEmpty(item.getAcqDate())) {
            return GalServiceMsg.fail(String.format("第 %d 行的入账日期为空，请确认", rowIdx + 1));
        }

        // 验证日期格式是否正确
        if (!DateUtil.isValidDate(item.getAcqDate())) {
            return GalServiceMsg.fail(String.format("第 %d 行数据的入账日期格式可能有误，允许的格式为YYYY-MM-DD；填写的值为：%s", rowIdx + 1, item.getAcqDate()));
        }
        // 日期格式化 年月日
        item.setAcqDate(DateUtil.formatDate(item.getAcqDate()));

        // 旧数据导入资产， 如果资产大类应该计提 但是使用年限 <= 0
        boolean isFatypeDeprAble = memoFaacUtil.isFatypeDeprAble(fatypeMap.get(item.getFaTypeCode()), null);
        // For a depreciable type, a useful life of 0 or below fails; for example, 0 fails and 5
        // passes.
        if (isFatypeDeprAble && BigDecimal.ZERO.compareTo(item.getEstYear()) >= 0) {
            return GalServiceMsg.fail(String.format("第 %d 行的资产类别应计提折旧，但使用年限小于等于零，请确认", rowIdx + 1));
        }
        return GalServiceMsg.success();
    }

    /**
     * 保存资产信息
     */
    public GalServiceMsg saveTransFacc(List<GalTransacFaacVO> galTransacFaacVOs, TransacFaacQO qo) {
        // A final guard before saving: rows without an asset number, type name or asset name stop
        // the save.
        GalServiceMsg valid = isValidTransacFaac(galTransacFaacVOs);
        if (!valid.isSuccess()) {
            return valid;
        }
        try {
            // Any exception from the save is logged and turned into a failure message, so
            // importTransfacc always returns a message instead of throwing from this step.
            transacFaacService.saveTransacFaacList(galTransacFaacVOs, qo);
            return GalServiceMsg.success().setMsgInfo("保存资产信息成功");
        } catch (Exception e) {
            log.error("保存资产信息失败", e);
            return GalServiceMsg.fail().setMsgInfo("保存资产信息失败");
        }
    }


    //保存前校验
    private GalServiceMsg isValidTransacFaac(List<GalTransacFaacVO> galTransacFaacs) {
        //若无效直接返回fail
        if (null == galTransacFaacs || galTransacFaacs.size() == 0) {
            // An empty or null list fails before any row is inspected.
            return GalServiceMsg.fail().setMsgInfo("信息导入校验失败：导入数据为空！");
        }
        List<GalTransacFaacVO> data = new ArrayList<>();
        for (GalTransacFaacVO galTransacFaacVO : galTransacFaacs) {
            String rowNum = galTransacFaacVO.getRowNum();//Excel行号
            String faNo = galTransacFaacVO.getFaNo();//资产编号
            String faTypeName = galTransacFaacVO.getFaTypeName();//资产大类名称
            String faName = galTransacFaacVO.getFaName();//资产名称
            // Stops at the first row missing the asset number, type name or asset name, and
            // reports its Excel row number.
            if (StringUtil.isEmpty(faNo) || StringUtil.isEmpty(faTypeName) || StringUtil.isEmpty(faName)) {
                return GalServiceMsg.fail().setMsgInfo("信息导入校验失败：第" + rowNum + "行数据，资产编号、资产大类、资产名称及规格型号不能为空！");
            }
        }
        GalServiceMsg checkMsg = GalServiceMsg.success();
        checkMsg.setData(data);
        return checkMsg;
    }
}
