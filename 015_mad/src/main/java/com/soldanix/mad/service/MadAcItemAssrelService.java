/*
 * Stores, queries and imports link records that tie one host accounting dimension (project or
 * department project) to value combinations of other dimensions, for a fiscal year, agency,
 * division and tenant. insertBatch and importInsert stamp the context onto each row, reject any
 * two rows with the same combination through validRepeat, and then write through the DAO.
 * vouAcitemAssrel reads saved links and, when a host code is given, adds a link built from the
 * project or department-project master record. downloadTemplate builds an Excel sheet whose
 * columns get drop-downs of "code name" leaf values from hidden sheets, the same text format that
 * importInsert splits back apart.
 */
package com.soldanix.mad.service;

import com.alibaba.fastjson.JSON;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.dao.MadAcItemAssrelDao;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcitemAssrelDO;
import com.soldanix.mad.entity.MadDeppro;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.qo.AssrelImportInsertQo;
import com.soldanix.mad.service.cache.AgencyInfoService;
import com.soldanix.mad.vo.acitem.MadAcItemAssrelVO;
import com.soldanix.mad.vo.acitem.MadAcItemVO;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataValidation;
import org.apache.poi.ss.usermodel.DataValidationConstraint;
import org.apache.poi.ss.usermodel.DataValidationHelper;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.util.CellRangeAddressList;
import org.apache.poi.xssf.usermodel.XSSFCellStyle;
import org.apache.poi.xssf.usermodel.XSSFDataFormat;
import org.apache.poi.xssf.usermodel.XSSFDataValidationHelper;
import org.apache.poi.xssf.usermodel.XSSFRow;
import org.apache.poi.xssf.usermodel.XSSFSheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.soldanix.mad.api.IMadAcItemAssrelService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadDepproService;
import org.soldanix.mad.api.IMadProjectService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

/**
 * Spring service behind IMadAcItemAssrelService; it holds no per-request state, and each method
 * builds its own lists and maps.
 */
@Service
@Indexed
public class MadAcItemAssrelService implements IMadAcItemAssrelService {
    private static final Logger log = LoggerFactory.getLogger(MadAcItemAssrelService.class);
    @Autowired
    private MadAcItemAssrelDao madAcItemAssrelDao;
    @Autowired
    @Lazy
    private IPubFileService pubFileService;
    @Autowired
    private IMadAcitemService acitemService;

    @Autowired
    private IMadProjectService projectService;
    @Autowired
    private IMadDepproService depproService;

    @Autowired
    private AgencyInfoService agencyInfoService;

    /**
     * Name of the template sheet and file; createCellValidationData also looks the sheet up by
     * this name.
     */
    private static final String TITLE = "辅助挂接关系导入";

    /**
     * Kept as a string because the title-cell maps hold only strings and buildExcelExportTitleRow
     * parses the width with Integer.parseInt.
     */
    private static final String CELL_WIDTH = "190";

    /**
     * Field-name suffix: stripped to get an item code ("expfuncCode" becomes "expfunc") and
     * appended to build the code field of an item.
     */
    private static final String CODE = "Code";

    private static final String NAME = "Name";

    /**
     * Header suffixes removed from an unknown header name before it is shown in the checkAcItem
     * error message.
     */
    private static final String ACITEM_CODE = "编码";

    private static final String ACITEM_NAME = "名称";
    /**
     * Row offset used when reading an import workbook; with 0 the subList in importInsert keeps
     * every parsed row.
     */
    private static final int IMPROT_START = 0;
    private static final String PROJECT_CODE = "projectCode";
    private static final String DEPPRO_CODE = "depproCode";

    /**
     * Separator between code and name in a cell; the import splits only at its first occurrence,
     * so names may contain spaces.
     */
    public static final String SPLIT_CODE_NAME = " ";

    /**
     * Module type passed to AgencyInfoService.getAgyInfo when leaf values are loaded.
     */
    public static final String MODULE_TYPE_CODE = "mad";

    /**
     * Key that holds an item's atom code in the import lookup maps and marks atom-code entries in
     * the template request.
     */
    public static final String ATOM_CODE = "AtomCode";

    /**
     * Runs the delete and the insert in one transaction, so a RuntimeException during the insert
     * rolls back the delete as well.
     */
    @Transactional(propagation = Propagation.REQUIRED, rollbackFor = RuntimeException.class)
    @Override
    public Response insertBatch(MadAcItemAssrelVO params) {
        // The three checks return a failed Response with the message in its data, before anything
        // is touched.
        if (params.getFiscal() == null) {
            return Response.fail().setData("年度不能为空！");
        }
        if (params.getAgyCode() == null) {
            return Response.fail().setData("单位不能为空！");
        }

        if (params.getHostItem() == null) {
            return Response.fail().setData("主要素不能为空！");
        }
        // Rows from the caller are changed in place: context, a new id, a creation time and their
        // position as ordSeq.
        List<MadAcitemAssrelDO> acitemAssrelDOS = params.getAcitemAssrelDOS();
        List<String> codeList = new ArrayList<>();
        if (StringUtil.isNotEmpty(acitemAssrelDOS)) {
            for (int i = 0; i < acitemAssrelDOS.size(); i++) {
                acitemAssrelDOS.get(i).setFiscal(params.getFiscal());
                acitemAssrelDOS.get(i).setAgyCode(params.getAgyCode());
                acitemAssrelDOS.get(i).setMofDivCode(params.getMofDivCode());
                acitemAssrelDOS.get(i).setTenantId(params.getTenantId());
                acitemAssrelDOS.get(i).setHostItem(params.getHostItem());
                acitemAssrelDOS.get(i).setAssrelId(CommonUtil.uuid());
                acitemAssrelDOS.get(i).setCreatedTime(DateUtil.nowTime());
                acitemAssrelDOS.get(i).setOrdSeq(i);
                // The row is turned into a VO through its field map to read its non-empty
                // auxiliary fields; only the first row's fields (i == 0) go into codeList, so that
                // row sets which columns make up the duplicate key.
                MadAcItemAssrelVO acItemAssrelVO = MadAcItemAssrelVO.create(MadAcItemAssrelVO.class, acitemAssrelDOS.get(i).map());
                List<Map<String, Object>> nonEmptyAuxList = acItemAssrelVO.getNonEmptyAuxList();
                if (i == 0) {
                    nonEmptyAuxList.stream().forEach(m -> {
                        codeList.add(m.get("fieldName").toString());
                    });
                }
            }

            // A repeated combination stops the save with the message in msg; nothing is deleted in
            // that case.
            CheckMsg msg = validRepeat(acitemAssrelDOS, codeList);
            if (!msg.isSuccess()) {
                return Response.fail().setMsg(msg.getMsgInfo());
            }
            // Deletes the records matched by params before the insert, so the submitted list
            // replaces them rather than adding to them.
            madAcItemAssrelDao.del(params);
            madAcItemAssrelDao.insertBatch(acitemAssrelDOS);
        } else {
            // An empty or missing list still clears the stored links for params.
            madAcItemAssrelDao.del(params);
        }
        return Response.success().setData("保存数据成功！");
    }

    /**
     * Returns the dimensions in use for one host item plus the matching links, with ordSeq
     * renumbered from 0.
     */
    @Override
    public MadAcItemAssrelVO vouAcitemAssrel(MadAcItemAssrelVO acItemRelationVO) {
        //构建参数,根据卡片记录查询已填写的维度
        MadAcItemAssrelVO madAcItemAssrelVOS = new MadAcItemAssrelVO();
        List<String> acitemList = new ArrayList<>();
        // With no saved record found, acitemList stays empty and the host item is not added to it
        // either.
        List<MadAcitemAssrelDO> madAcitemAssrelDOList = madAcItemAssrelDao.selectAcitemCode(acItemRelationVO);
        if (madAcitemAssrelDOList.size() > 0) {
            // The agency's item codes limit which record fields count as dimensions; when the
            // agency has none, acitemCodeList is empty and no field beyond the host is added.
            List<MadAcItemVO> agyAcitems = acitemService.getMadAcItemByAgy(acItemRelationVO.getFiscal(),
                    acItemRelationVO.getAgyCode(), acItemRelationVO.getMofDivCode(), acItemRelationVO.getTenantId());
            List<String> acitemCodeList = new ArrayList<>();
            //如果单位的体系有要素时进行比较
            if (CollectionUtil.isNotEmpty(agyAcitems)) {
                acitemCodeList = agyAcitems.stream().map(m -> m.getAcitemCode()).collect(Collectors.toList());
            }
            // The host item goes first; e.g. "projectCode" loses "Code" and is upper-cased to
            // "PROJECT", the form the agency item codes are compared in.
            acitemList.add(acItemRelationVO.getHostItem().replace(CODE, "").toUpperCase());
            for (int idx = 0, size = madAcitemAssrelDOList.size(); idx < size; idx++) {
                MadAcitemAssrelDO assrelDO = madAcitemAssrelDOList.get(idx);
                Iterator<Map.Entry<String, String>> it = assrelDO.map().entrySet().iterator();
                while (it.hasNext()) {
                    Map.Entry<String, String> entry = it.next();
                    // A field is added once, only if it has a value, is not the host field and,
                    // once stripped and upper-cased, matches an agency item code; e.g.
                    // "expfuncCode" becomes "EXPFUNC".
                    if (entry.getValue() != null
                            && !entry.getKey().equals(acItemRelationVO.getHostItem())
                            && acitemCodeList.contains(entry.getKey().replace(CODE, "").toUpperCase())
                            && !acitemList.contains(entry.getKey().replace(CODE, "").toUpperCase())) {
                        acitemList.add(entry.getKey().replace(CODE, "").toUpperCase());
                    }
                }
            }
        }

        String hostItem = acItemRelationVO.getHostItem();
        Map acItemRelationMap = acItemRelationVO.map();
        // Puts the host code under the host field name (e.g. projectCode = host code), so the
        // select below matches links for that host value.
        acItemRelationMap.put(hostItem, acItemRelationVO.getHostCode());
        MadAcItemAssrelVO acItemAssrelVO = MadAcItemAssrelVO.create(MadAcItemAssrelVO.class, acItemRelationMap);
        madAcItemAssrelVOS.setMadAcitem(acitemList);
        madAcItemAssrelVOS.setAgyCode(acItemRelationVO.getAgyCode());
        madAcItemAssrelVOS.setFiscal(acItemRelationVO.getFiscal());
        madAcItemAssrelVOS.setMofDivCode(acItemRelationVO.getMofDivCode());
        madAcItemAssrelVOS.setTenantId(acItemRelationVO.getTenantId());
        madAcItemAssrelVOS.setHostItem(hostItem);
        //根据维度查询匹配的值
        List<MadAcitemAssrelDO> acitemAssrelList = madAcItemAssrelDao.select(acItemAssrelVO);

        // The master-data link is considered only when a host code was given.
        if (!ObjectUtils.isEmpty(acItemRelationVO.getHostCode())) {
            log.info("辅助核算关联关系查询进入判断,值为:" + acItemRelationVO.getHostCode());
            // For a department project host, the link built from its master record is appended
            // whenever the record exists with an expenditure-function or fund-type code.
            if (DEPPRO_CODE.equals(acItemRelationVO.getHostItem())) {
                MadAcitemAssrelDO addAcitemAssrel = getAcitemAssrelsFromBaseInfo(acItemRelationVO, acitemList);
                if (!ObjectUtils.isEmpty(addAcitemAssrel)) {
                    acitemAssrelList.add(addAcitemAssrel);
                }
            }
            // For a project host, the built link is added only if it carries at least one of the
            // four attribute codes.
            if (PROJECT_CODE.equals(acItemRelationVO.getHostItem())) {
                MadAcitemAssrelDO projectAttributeRel = getAcitemAssrelsFromBaseInfo(acItemRelationVO, acitemList);
                if (!ObjectUtils.isEmpty(projectAttributeRel)
                        && (!ObjectUtils.isEmpty(projectAttributeRel.getExpfuncCode())
                        || !ObjectUtils.isEmpty(projectAttributeRel.getDepproCode())
                        || !ObjectUtils.isEmpty(projectAttributeRel.getFundtypeCode())
                        || !ObjectUtils.isEmpty(projectAttributeRel.getProtypeCode()))) {

                    // An empty result receives the built link; a non-empty result is instead
                    // reduced to the first link for each getNonEmptyAuxKey, and the built link is
                    // not added.
                    if (CollectionUtils.isEmpty(acitemAssrelList)) {
                        acitemAssrelList = acitemAssrelList == null ? new ArrayList<MadAcitemAssrelDO>() : acitemAssrelList;
                        acitemAssrelList.add(projectAttributeRel);
                    } else {
                        //辅助核算弹出框挂接关系去重
                        acitemAssrelList = acitemAssrelList.stream().filter(distinctByKey(MadAcitemAssrelDO::getNonEmptyAuxKey))
                                .collect(Collectors.toList());
                    }
                }

            }
        }

        // Renumbers the final list so ordSeq follows list order, including any added or filtered
        // entries.
        for (int i = 0; i < acitemAssrelList.size(); i++) {
            acitemAssrelList.get(i).setOrdSeq(i);
        }
        madAcItemAssrelVOS.setAcitemAssrelDOS(acitemAssrelList);
        return madAcItemAssrelVOS;
    }

    /**
     * 过滤重复数据
     */
    private static <T> Predicate<T> distinctByKey(Function<? super T, ?> keyExtractor) {
        // The predicate keeps state: each element passes only if its key was not seen before, so
        // the first element per key wins; a new predicate is needed for each stream, and
        // ConcurrentHashMap lets it run in a parallel stream.
        ConcurrentHashMap<Object, Boolean> map = new ConcurrentHashMap<>(16);
        return t -> map.putIfAbsent(keyExtractor.apply(t), Boolean.TRUE) == null;
    }

    /**
     * Dispatches by host item: projectCode goes to the project path, any other host to the
     * department-project path with the host code as department-project code.
     */
    private MadAcitemAssrelDO getAcitemAssrelsFromBaseInfo(MadAcItemAssrelVO acItemRelationVO, List<String> acitemList) {
        String hostCode = acItemRelationVO.getHostCode();
        Integer fiscal = acItemRelationVO.getFiscal();
        String agyCode = acItemRelationVO.getAgyCode();
        if (PROJECT_CODE.equals(acItemRelationVO.getHostItem())) {
            return getAcitemAssrelsFromBaseProject(acItemRelationVO, fiscal, agyCode);
        } else {
            return getAcitemAssrelsFromBaseDeppro(getMadDeppro(acItemRelationVO, hostCode), acItemRelationVO, fiscal, agyCode);
        }
    }

    /**
     * Returns null when no enabled project matches the host code in this context; otherwise it
     * uses the first match.
     */
    private MadAcitemAssrelDO getAcitemAssrelsFromBaseProject(MadAcItemAssrelVO acItemRelationVO, Integer fiscal, String agyCode) {
        MadAcitemAssrelDO assrelDO = null;
        MadProject project = new MadProject();
        project.setFiscal(fiscal);
        project.setAgyCode(agyCode);
        project.setMofDivCode(acItemRelationVO.getMofDivCode());
        project.setTenantId(acItemRelationVO.getTenantId());
        project.setIsEnabled(1);
        project.setMadCode(acItemRelationVO.getHostCode());
        // Filters on fiscal year, agency, division, tenant, enabled flag 1 and the project code.
        List<MadProject> allProjects = projectService.select(project);
        if (!CollectionUtils.isEmpty(allProjects)) {
            MadProject madProject = allProjects.get(0);
            assrelDO = new MadAcitemAssrelDO();
            assrelDO.setProjectCode(madProject.getMadCode());
            assrelDO.setProjectName(madProject.getMadName());
            assrelDO.setHostItem(PROJECT_CODE);
            assrelDO.setFiscal(fiscal);
            assrelDO.setAgyCode(agyCode);
            assrelDO.setTenantId(acItemRelationVO.getTenantId());
            assrelDO.setMofDivCode(acItemRelationVO.getMofDivCode());

            assrelDO.setExpfuncCode(madProject.getExpfuncCode());
            assrelDO.setExpfuncName(madProject.getExpfuncName());
            assrelDO.setProtypeCode(madProject.getProTypeCode());
            assrelDO.setProtypeName(madProject.getProTypeName());
            assrelDO.setFundtypeCode(madProject.getFundtypeCode());
            assrelDO.setFundtypeName(madProject.getFundtypeName());

            // The department-project code is copied whenever the project has one; its name is
            // filled only if an enabled department project with that code is found.
            String depproCode = madProject.getDepproCode();
            if (!ObjectUtils.isEmpty(depproCode)) {
                MadDeppro deppro = getMadDeppro(acItemRelationVO, depproCode);
                assrelDO.setDepproCode(depproCode);
                if (!ObjectUtils.isEmpty(deppro)) {
                    assrelDO.setDepproName(deppro.getMadName());
                }
            }
        }

        return assrelDO;
    }

    /**
     * Returns null when the department project is missing or has neither an expenditure-function
     * nor a fund-type code.
     */
    private MadAcitemAssrelDO getAcitemAssrelsFromBaseDeppro(MadDeppro deprro, MadAcItemAssrelVO acItemRelationVO,
                                                             Integer fiscal, String agyCode) {
        if (deprro != null) {
            if (!ObjectUtils.isEmpty(deprro.getExpfuncCode()) || !ObjectUtils.isEmpty(deprro.getFundtypeCode())) {
                MadAcitemAssrelDO assrelDO = new MadAcitemAssrelDO();
                assrelDO.setDepproCode(deprro.getMadCode());
                assrelDO.setDepproName(deprro.getMadName());
                assrelDO.setHostItem(DEPPRO_CODE);
                assrelDO.setFiscal(fiscal);
                assrelDO.setAgyCode(agyCode);
                assrelDO.setMofDivCode(acItemRelationVO.getMofDivCode());
                assrelDO.setTenantId(acItemRelationVO.getTenantId());
                assrelDO.setExpfuncCode(deprro.getExpfuncCode());
                assrelDO.setExpfuncName(deprro.getExpfuncName());
                assrelDO.setFundtypeCode(deprro.getFundtypeCode());
                assrelDO.setFundtypeName(deprro.getFundtypeName());
                return assrelDO;
            }
            return null;
        }

        return null;
    }

    /**
     * Returns the first enabled department project with this code in the caller's context, or null
     * when the code is empty or nothing matches.
     */
    private MadDeppro getMadDeppro(MadAcItemAssrelVO acItemRelationVO, String depproCode) {
        MadDeppro madDeppro = null;
        if (!ObjectUtils.isEmpty(depproCode)) {
            MadDeppro deppro = new MadDeppro();
            deppro.setFiscal(acItemRelationVO.getFiscal());
            deppro.setAgyCode(acItemRelationVO.getAgyCode());
            deppro.setMofDivCode(acItemRelationVO.getMofDivCode());
            deppro.setTenantId(acItemRelationVO.getTenantId());
            deppro.setIsEnabled(1);
            deppro.setMadCode(depproCode);
            List<MadDeppro> allDeppro = depproService.selectDeppros(deppro);
            if (!CollectionUtils.isEmpty(allDeppro)) {
                madDeppro = allDeppro.get(0);
            }
        }
        return madDeppro;
    }

    /**
     * Imports links from an uploaded Excel file: header check, per-cell validation against leaf
     * master data, then duplicate check and insert.
     */
    @Override
    public CheckMsg importInsert(AssrelImportInsertQo assrelImportInsertQo) {
        CheckMsg checkMsg = null;
        // The attachment id from the request must resolve to stored file metadata.
        PaAttach paAttach = pubFileService.selectAttachById(assrelImportInsertQo.getAttachId());
        if (paAttach == null) {
            return CheckMsg.fail(new String[]{"获取上传文件失败,请重新上传"});
        }
        byte[] fileBytes = pubFileService.fileDownload(paAttach);
        List<List<String>> excelData = null;
        // Downloaded bytes are parsed from memory; with no bytes the file is read from the
        // attachment's relPath.
        if (fileBytes != null && fileBytes.length > 0) {
            log.error("mad-acitem-assrel import download file for the stream.");
            excelData = ExcelUtils.getExcelData(new ByteArrayInputStream(fileBytes), IMPROT_START + 1);
        } else {
            log.error("mad-acitem-assrel import download file for the realpath.");
            excelData = ExcelUtils.getExcelData(paAttach.getRelPath());
        }
        // Null means neither reading path produced data.
        if (excelData == null) {
            log.error("mad-acitem-assrel import download file by PubFileService failed.");
            return CheckMsg.fail(new String[]{"读取文件服务的上传文件失败，请联系管理员"});
        }

        excelData = excelData.subList(IMPROT_START, excelData.size());
        // Row 0 is the header, so one row or fewer means there is no data to import.
        if (excelData.size() <= 1) {
            return CheckMsg.fail(new String[]{}).setMsgInfo("表格中没有导入的数据！");
        }
        MadAcItem acItem = new MadAcItem();
        acItem.setAgyCode(assrelImportInsertQo.getAgyCode());
        acItem.setFiscal(assrelImportInsertQo.getFiscal());
        acItem.setMofDivCode(assrelImportInsertQo.getMofDivCode());
        acItem.setTenantId(assrelImportInsertQo.getTenantId());
        // Each entry becomes a two-entry map: atom name to item code, and ATOM_CODE to the atom
        // code; headers are matched against the atom names.
        List<Map> madAtomList = acitemService.selectAcitemByAgy(acItem);
        if (CollectionUtils.isEmpty(madAtomList)) {
            return CheckMsg.fail(new String[]{"获取要素失败"});
        }
        List<Map<String, String>> acItemMapList = new ArrayList<>();
        Map<String, String> acItemMap;
        for (Map map : madAtomList) {
            acItemMap = new HashMap<>();
            acItemMap.put(map.get("atomName").toString(), map.get("acitemCode").toString());
            acItemMap.put(ATOM_CODE, map.get("atomCode").toString());
            acItemMapList.add(acItemMap);
        }

        // Any non-empty header that is not an agency atom name stops the import before any cell is
        // read.
        List<String> acItemList = excelData.get(0);
        checkMsg = checkAcItem(acItemList, acItemMapList);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        //排除标题行
        excelData = excelData.subList(1, excelData.size());
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("fiscal", assrelImportInsertQo.getFiscal());
        paramMap.put("agyCode", assrelImportInsertQo.getAgyCode());
        paramMap.put("mofDivCode", StringUtil.nvl(assrelImportInsertQo.getMofDivCode(), ""));
        // Leaf, enabled master values for each atom code, used to check every imported cell.
        Map<String, List<Map<String, Object>>> leafAtomData = selectLeafDataByAtomCode(paramMap);
        List<MadAcitemAssrelDO> madAcitemAssrelDOList = new ArrayList<>();
        List<Map<String, String>> madAcitemAssrelDOMap = new ArrayList<>();
        MadAcitemAssrelDO madAcitemAssrelDO;
        String[] split;
        Map<String, String> dataEnMap;
        List<Map<String, Object>> leafAtomList;
        HashMap<Integer, StringBuffer> promptMsgMap = new HashMap<>();
        // The inner loops walk the columns, the agency items and each item's map entries to find
        // the item whose atom name equals the column header.
        for (int i = 0; i < excelData.size(); i++) {
            dataEnMap = new HashMap<>();
            for (int j = 0; j < acItemList.size(); j++) {
                for (Map<String, String> entry : acItemMapList) {
                    for (Map.Entry<String, String> stringEntry : entry.entrySet()) {
                        leafAtomList = leafAtomData.get(entry.get(ATOM_CODE));
                        // A match gives the column its item; the entry's value is the item code,
                        // which names the row's fields.
                        if (stringEntry.getKey().equals(acItemList.get(j))) {
                            String cellValue = excelData.get(i).get(j);
                            String cellCodeValue = "";
                            String cellNameValue = "";
                            if (!StringUtils.isEmpty(cellValue)) {
                                // Splits at the first space only: "101 Office Supplies" gives code
                                // "101" and name "Office Supplies"; a cell with no space, or an
                                // empty one, leaves both as empty strings.
                                split = cellValue.split(SPLIT_CODE_NAME, 2);
                                if (split != null && split.length == 2) {
                                    cellCodeValue = split[0];
                                    cellNameValue = split[1];
                                }
                            }
                            // Field names are the lower-cased item code plus "Code"/"Name", e.g.
                            // item code "EXPFUNC" gives expfuncCode and expfuncName.
                            dataEnMap.put(stringEntry.getValue().toLowerCase() + CODE, cellCodeValue);
                            dataEnMap.put(stringEntry.getValue().toLowerCase() + NAME, cellNameValue);
                            String finalCellNameValue = cellNameValue;
                            String finalCellCodeValue = cellCodeValue;
                            // The code and the name must both match one leaf value of that atom;
                            // empty strings never match, so blank cells are reported too.
                            boolean present = leafAtomList.stream().filter(a -> a.get("name").equals(finalCellNameValue) && a.get("code").equals(finalCellCodeValue)).findFirst().isPresent();
                            if (!present) {
                                // Failing headers are collected per data row, numbered from 1
                                // after the header row, and joined with commas.
                                promptMsgMap.put(i + 1, promptMsgMap.containsKey(i + 1) ? promptMsgMap.get(i + 1).append("," + stringEntry.getKey()) : new StringBuffer(stringEntry.getKey()));
                            }
                        }
                    }
                }

            }
            // The row is built from the collected fields even when it has errors; errors are
            // reported only after every row is read.
            madAcitemAssrelDOMap.add(dataEnMap);

            madAcitemAssrelDO = MadAcitemAssrelDO.create(MadAcitemAssrelDO.class, dataEnMap);

            madAcitemAssrelDOList.add(madAcitemAssrelDO);
        }
        // Joins all rows with errors into one message, so the user sees every bad cell at once.
        StringBuffer promptMsg = new StringBuffer();
        Iterator<Map.Entry<Integer, StringBuffer>> entryIterator = promptMsgMap.entrySet().iterator();
        while (entryIterator.hasNext()) {
            Map.Entry<Integer, StringBuffer> integerStringBufferEntry = entryIterator.next();
            promptMsg.append("第" + integerStringBufferEntry.getKey() + "行:" + integerStringBufferEntry.getValue() + "为空或在基础数据中不存在;");
        }

        // Any invalid cell fails the whole import, and nothing is written.
        if (!StringUtils.isEmpty(promptMsg.toString())) {
            return CheckMsg.fail(new String[]{promptMsg.toString()});
        }
        CheckMsg msg = createAssrelInsert(madAcitemAssrelDOList, assrelImportInsertQo);
        return msg;
    }

    /**
     * Checks each header name against the atom names; empty headers are skipped, and the first
     * unknown one ends the check with a message naming it.
     */
    private CheckMsg checkAcItem(List<String> atomNameList, List<Map<String, String>> acItemMapList) {
        for (String atomName : atomNameList) {
            boolean isPresent = acItemMapList.stream().filter(acitemMap -> acitemMap.containsKey(atomName)).findFirst().isPresent();
            if (!isPresent && !StringUtils.isEmpty(atomName)) {
                return CheckMsg.fail(new String[]{"核算要素'" + atomName.replace(ACITEM_CODE, "").replace(ACITEM_NAME, "")
                        + "'不存在！请重新导出模板！"});
            }
        }
        return CheckMsg.success(new String[]{});
    }

    private CheckMsg checkData(List<List<String>> excelData) {
        CheckMsg checkMsg = CheckMsg.success(new String[]{});
        int size = excelData.get(0).size();
        if (size == 0) {
            return CheckMsg.fail(new String[]{"导入数据不能为空！"});
        }
        for (int i = 0; i < excelData.size(); i++) {
            if (excelData.get(i).size() < size) {
                return CheckMsg.fail(new String[]{"第" + (i + 4) + "行导入数据不能为空！"});
            }
            for (int j = 0; j < excelData.get(i).size(); j++) {
                if (!StringUtil.isNotEmpty(excelData.get(i).get(j))) {
                    return CheckMsg.fail(new String[]{"第" + (i + 4) + "行导入数据不能为空！"});
                }
            }
        }
        return checkMsg;
    }

    /**
     * Checks imported rows together with the records already stored for the request, then inserts
     * only the imported rows.
     */
    private CheckMsg createAssrelInsert(List<MadAcitemAssrelDO> madAcitemAssrelDOList, AssrelImportInsertQo assrelImportInsertQo) {
        List<MadAcitemAssrelDO> assrelDOSList = new ArrayList<>();
        // Stored records come first, so the imported rows get ordSeq values after them: with 3
        // stored rows, the first imported row gets 3.
        assrelDOSList.addAll(madAcItemAssrelDao.select(assrelImportInsertQo));
        assrelDOSList.addAll(madAcitemAssrelDOList);
        List<String> codeList = new ArrayList<>();
        // Every combined row, stored ones included, is stamped in memory with the request's
        // context, a new id and a time; only the imported rows are written afterwards.
        if (StringUtil.isNotEmpty(assrelDOSList)) {
            for (int i = 0; i < assrelDOSList.size(); i++) {

                assrelDOSList.get(i).setFiscal(assrelImportInsertQo.getFiscal());
                assrelDOSList.get(i).setAgyCode(assrelImportInsertQo.getAgyCode());
                assrelDOSList.get(i).setMofDivCode(assrelImportInsertQo.getMofDivCode());
                assrelDOSList.get(i).setTenantId(assrelImportInsertQo.getTenantId());
                assrelDOSList.get(i).setHostItem(assrelImportInsertQo.getHostItem());
                assrelDOSList.get(i).setAssrelId(CommonUtil.uuid());
                assrelDOSList.get(i).setCreatedTime(DateUtil.nowTime());
                assrelDOSList.get(i).setOrdSeq(i);
                // The duplicate key uses the non-empty fields of the first combined row, which is
                // a stored record when one exists.
                AssrelImportInsertQo assrelImportInsert = AssrelImportInsertQo.create(AssrelImportInsertQo.class, assrelDOSList.get(i).map());
                List<Map<String, Object>> nonEmptyAuxList = assrelImportInsert.getNonEmptyAuxList();
                if (i == 0) {
                    nonEmptyAuxList.stream().forEach(m -> {
                        codeList.add(m.get("fieldName").toString());
                    });
                }
            }

            // Repeats are checked across stored and imported rows, so an imported row cannot match
            // an existing link or another imported row.
            CheckMsg msg = validRepeat(assrelDOSList, codeList);
            if (!msg.isSuccess()) {
                return msg;
            }

            madAcItemAssrelDao.insertBatch(madAcitemAssrelDOList);
        }

        return CheckMsg.success(new String[]{}).setData("导入数据成功！");
    }

    /**
     * Groups rows by the joined values of itemList and fails if any group has more than one row.
     */
    private CheckMsg validRepeat(List<MadAcitemAssrelDO> assrelDOSList, List<String> itemList) {
        Map<String, List<MadAcitemAssrelDO>> groupMap = new HashMap<>();
        for (MadAcitemAssrelDO assrel : assrelDOSList) {
            String key = "";
            Map assrelMap = assrel.map();
            // Values are joined with "-" and null becomes empty: expfuncCode 201 with a null
            // fundtypeCode gives the key "201-"; with an empty itemList every key is "" and any
            // two rows count as repeats.
            for (String item : itemList) {
                key += (key.length() > 0 ? "-" : "");
                key += (assrelMap.get(item) == null ? "" : assrelMap.get(item).toString());
            }
            List<MadAcitemAssrelDO> list = (groupMap.get(key) == null ? new ArrayList<>() : groupMap.get(key));
            list.add(assrel);
            groupMap.put(key, list);
        }
        List<String> repeatData = new ArrayList<>();
        for (String gm : groupMap.keySet()) {
            List<MadAcitemAssrelDO> list = groupMap.get(gm);
            if (CollectionUtil.isNotEmpty(list)) {
                // One description per repeated group, taken from its first row.
                if (list.size() > 1) {
                    Map valMap = list.stream().findFirst().get().map();
                    StringBuffer buffer = new StringBuffer();
                    for (String s : itemList) {
                        String item = s.replace(CODE, "");
                        String codeVal = valMap.get(s) == null ? "" : valMap.get(s).toString();
                        String nameVal = valMap.get(item + NAME) == null ? "" : valMap.get(item + NAME).toString();
                        // Each field adds its code value directly followed by the value of the
                        // matching Name field, then "+"; the trailing "+" is removed below.
                        buffer.append(codeVal + nameVal + "+");
                    }
                    repeatData.add(buffer.deleteCharAt(buffer.length() - 1).toString());
                }
            }
        }
        if (CollectionUtil.isNotEmpty(repeatData)) {
            // List.toString wraps the descriptions in brackets and separates them with ", ".
            return CheckMsg.fail(new String[]{repeatData.toString() + "的组合数据重复存在多条，请检查后重新选择"});
        }
        return CheckMsg.success(new String[]{});
    }

    /**
     * Appends one title-row VO per map to titleRowList; maps must use the keys createTitelCell
     * writes.
     */
    @Override
    public void buildExcelExportTitleRow(List<ExcelExportTitleRowVO> titleRowList,List<Map> titleCellList) {
        ExcelExportTitleRowVO excelExportTitleRowVO = null;
        if (titleCellList != null && titleCellList.size() > 0) {
            for (Map<String, String> tileCell : titleCellList) {
                excelExportTitleRowVO = new ExcelExportTitleRowVO();
                excelExportTitleRowVO.setName(tileCell.get("cellName").toString());
                excelExportTitleRowVO.setCode(tileCell.get("cellCode").toString());
                // cellWidth must be numeric text such as "190"; other text makes parseInt throw
                // NumberFormatException.
                excelExportTitleRowVO.setWidth(Integer.parseInt(tileCell.get("cellWidth")));
                titleRowList.add(excelExportTitleRowVO);
            }
        }

    }

    /**
     * Builds a title-cell map with the fixed width CELL_WIDTH.
     */
    private Map<String, String> createTitelCell(String cellName, String cellCode) {
        Map<String, String> titleCell = new HashMap<>();
        titleCell.put("cellName", cellName);
        titleCell.put("cellWidth", CELL_WIDTH);
        titleCell.put("cellCode", cellCode);
        return titleCell;
    }

    /**
     * Builds the import template: one text-formatted header per requested item, with drop-downs of
     * its leaf values, written to a new per-call directory.
     */
    @Override
    public File downloadTemplate(Map<String, Object> params) {
        // 创建Excel的工作书册 Workbook,对应到一个excel文档
        XSSFWorkbook workbook = new XSSFWorkbook();
        // 创建Excel的工作sheet,对应到一个excel文档的tab
        XSSFSheet sheet = workbook.createSheet(TITLE);
        // The "@" format marks the header cells as text.
        XSSFCellStyle cellStyle = workbook.createCellStyle();
        XSSFDataFormat dataFormat = workbook.createDataFormat();
        cellStyle.setDataFormat(dataFormat.getFormat("@"));
        // 创建Excel的sheet的一行
        XSSFRow row = sheet.createRow(0);
        // acitemAssrelDOS is a JSON object of name entries and matching atom-code entries; keys
        // without ATOM_CODE are names, and the atom code is read from the same key with Name
        // replaced by AtomCode, e.g. expfuncName to expfuncAtomCode.
        Map<String, String> para = (Map<String, String>) JSON.parse(params.get("acitemAssrelDOS").toString());
        List<Map> tileCellList = new ArrayList<>();
        for (Map.Entry<String, String> entry : para.entrySet()) {
            if (entry.getKey().indexOf(ATOM_CODE) == -1) {
                String atomCode = para.get(entry.getKey().replace(NAME, ATOM_CODE));
                tileCellList.add(createTitelCell(entry.getValue(), atomCode));
            }
        }
        // Leaf values are loaded once for all columns, before the loop changes params.
        Map<String, List<Map<String, Object>>> agyInfo = selectLeafDataByAtomCode(params);
        sheet.setDefaultColumnWidth(22);
        for (int i = 0; i < tileCellList.size(); i++) {
            // 创建Excel的sheet的一列
            Cell cell = row.createCell(i);
            cell.setCellStyle(cellStyle);
            String titleCellName = String.valueOf(tileCellList.get(i).get("cellName"));
            String titleCellCode = String.valueOf(tileCellList.get(i).get("cellCode"));
            cell.setCellType(org.apache.poi.ss.usermodel.CellType.STRING);
            cell.setCellValue(titleCellName);
            // Writes the current column's atom code into the caller's params map.
            params.put("atomCode", titleCellCode);
            // Leaf values are looked up by the upper-cased atom code, while the hidden sheet is
            // named with the code as given.
            fillCellDropDown(workbook, sheet, agyInfo.get(titleCellCode.toUpperCase()), titleCellCode, i);
        }
        // Fixed name in a separate directory per call under the working directory, so calls do not
        // share a file. A write failure is only logged, and the file is still returned.
        File dir = new File(System.getProperty("user.dir") + File.separator + CommonUtil.uuid());
        dir.mkdirs();
        File file = new File(dir, TITLE + ".xlsx");
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            // The workbook is written and closed before the stream is flushed and closed.
            FileOutputStream fos = new FileOutputStream(file);
            workbook.write(fos);
            workbook.close();
            fos.flush();
            fos.close();
        } catch (Exception e) {
            log.error("错误===>", e);
        }
        return file;
    }

    /**
     * Puts the options on a hidden sheet named after the atom code and refers to it from a list
     * validation on one column; with no options the column gets no drop-down.
     */
    private void fillCellDropDown(Workbook workbook, XSSFSheet sheet, List<Map<String, Object>> atomList,
                                  String atomCode, int columnNum) {
        //下拉列表元素很多时方到另一个sheet中，并且隐藏
        ArrayList<String> atomDropDownList = new ArrayList<>();
        if (CollectionUtils.isEmpty(atomList)) {
            return;
        }
        atomList.stream().forEach(atom -> {
            // Options are "code name" joined by one space, the format importInsert splits at the
            // first space.
            atomDropDownList.add(atom.get("code") + " "  + atom.get("name") );
        });
        String[] currentArray = atomDropDownList.toArray(new String[atomDropDownList.size()]);
        // POI rejects a second sheet with the same name, so each column's atom code must be
        // distinct.
        Sheet currentSheet = workbook.createSheet(atomCode);
        generateHiddenSheet(currentArray, currentSheet);
        // Applies to rows 1 to 1000 of this column, leaving header row 0 free; e.g. three options
        // give the range "CODE!$A$1:$A$3".
        sheet.addValidationData(createCellValidationData(workbook, atomCode + "!$A$1:$A$" + currentArray.length, 1, columnNum, 1000, columnNum));
        // The sheet is hidden only after its data and the validation are added.
        workbook.setSheetHidden(workbook.getSheetIndex(atomCode), true);
    }

    /**
     * Keeps only entries whose isLeaf and isEnabled are both 1, for each atom code key returned by
     * AgencyInfoService.
     */
    private Map<String, List<Map<String, Object>>> selectLeafDataByAtomCode(Map<String, Object> params) {
        Map<String, List<Map<String, Object>>> leafAtomData = new HashMap<>();
        Map<String, List<Map<String, Object>>> agyInfo = (Map) agencyInfoService.getAgyInfo(MODULE_TYPE_CODE, params);
        for (Map.Entry<String, List<Map<String, Object>>> stringListEntry : agyInfo.entrySet()) {
            // Both flags go through String.valueOf and Integer.valueOf, so a missing or
            // non-numeric flag throws NumberFormatException.
            List<Map<String, Object>> isLeafData = stringListEntry.getValue().stream().filter(data -> 1 == Integer.valueOf(String.valueOf(data.get("isLeaf")))
                    && 1 == Integer.valueOf(String.valueOf(data.get("isEnabled")))).collect(Collectors.toList());
            leafAtomData.put(stringListEntry.getKey(), isLeafData);
        }
        return leafAtomData;
    }

    /**
     * 生成隐藏的sheet
     *
     * @param typeArrays 下拉数据
     * @param sheet 隐藏的sheet
     */
    private void generateHiddenSheet(String[] typeArrays, Sheet sheet) {
        // Writes one option per row in column A, the column the validation formula refers to.
        for (int i = 0; i < typeArrays.length; i++) {
            Row row = sheet.createRow(i);
            Cell cell = row.createCell(0);
            cell.setCellValue(typeArrays[i]);
        }
    }

    /**
     * 在excel表格中填充某些常量值，并做简单约束
     *
     * @param wb 工作簿对象
     * @param fillRangeExpress 填充的引用数据范围
     * @param firstRow 声明该约束生效的起始行
     * @param firstCol 声明该约束生效的起始列
     * @param endRow 声明该约束生效的截止行
     * @param endCol 声明该约束生效的截止列
     */
    public DataValidation createCellValidationData(Workbook wb, String fillRangeExpress, int firstRow, int firstCol, int endRow, int endCol){
        // CellRangeAddressList takes first row, last row, first column, last column, in that
        // order.
        CellRangeAddressList regions = new CellRangeAddressList(firstRow, endRow, firstCol, endCol);
        // The helper is always bound to the TITLE sheet, whichever workbook sheet the data lives
        // on.
        DataValidationHelper dvHelper = new XSSFDataValidationHelper((XSSFSheet)wb.getSheet(TITLE));
        // The list is taken from the cell range named in fillRangeExpress.
        DataValidationConstraint formulaListConstraint = dvHelper.createFormulaListConstraint(fillRangeExpress);
        DataValidation dataValidation = dvHelper.createValidation(formulaListConstraint, regions);
        return dataValidation;
    }
}
