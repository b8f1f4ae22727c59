/*
 * Manages element definitions and imports element data from spreadsheets. Create, update and
 * delete of a MadAtom each run validation first: code-rule segments, duplicate codes and names in
 * the same scope, accounting-item usage and agency references. The derived fields are the level
 * count and the pinyin initials. Template download builds title cells from the element's code and
 * code rule, then hands them to the Excel helper. Import reads the uploaded attachment from row
 * IMPROT_START on and drops blank rows. It turns each row into a MadCommon subclass bean, rejects
 * duplicates, groups the beans into insertion levels and passes them to
 * atomImportService.insetLevels. DEPARTMENT files take a separate path that can load departments,
 * employees or both, depending on the title row.
 */
package com.soldanix.mad.service;

import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.dao.FieldRelationEleDao;
import com.soldanix.mad.dao.MadAcItemDao;
import com.soldanix.mad.dao.MadAgyRefRelDao;
import com.soldanix.mad.dao.MadAtomDao;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.dao.MadEmployeeDao;
import com.soldanix.mad.dao.MadExtDataDao;
import com.soldanix.mad.dao.MadSubBudgetDao;
import com.soldanix.mad.entity.ElementCtrlLevel;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadBudType;
import com.soldanix.mad.entity.MadBudgetdetail;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadDepartment;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.entity.MadSubBudget;
import com.soldanix.mad.entity.MadSubject;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.mad.service.util.MadExcelUtilService;
import com.soldanix.mad.vo.ImportAtomVO;
import com.soldanix.mad.vo.ImportDeptEmplVO;
import com.soldanix.mad.vo.ImportReturnVo;
import com.soldanix.mad.vo.RefuseCommonsVO;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.ExcelUtils;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAgencyService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadExtDataService;
import org.soldanix.mad.api.IMadProjectService;
import org.soldanix.mad.api.IPaValsetService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadAtomService implements IMadAtomService {

    private static final Logger log = LoggerFactory.getLogger(MadAtomService.class);

    @Autowired
    MadAtomDao atomDao;

    @Autowired
    MadRuleCheckService ruleCheckService;
    @Autowired
    private IMadAgencyService agencyService;

    @Autowired
    FieldRelationEleDao fieldRelationDao;

    @Autowired
    MadExtDataDao extDataDao;

    @Autowired
    MadAgyRefRelDao agyRefRelDao;

    @Autowired
    MadCommonDao commonDao;

    @Autowired
    MadAcItemDao madAcItemDao;

    @Autowired
    @Lazy
    private IPubFileService pubFileService;

    /**
     * Self-typed reference used by contrlLevl, so that lookup goes through the injected bean
     * instead of a direct call on this.
     */
    @Autowired
    private IMadAtomService atomService;

    /**
     * Optional REST client for the "pa" microservice. Because required is false, it can stay null
     * when no bean is available. afterInsert calls it only for system-level rows at control level
     * "01".
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;

    @Autowired
    private IMadExtDataService madExtDataService;

    @Autowired
    private IMadCommonService madCommonService;

    @Autowired
    private IPaValsetService paValsetService;

    @Autowired
    private MadEmployeeDao employeeDao;

    @Autowired
    private MadSubBudgetDao subBudgetDao;

    @Autowired
    private MadAtomImportService atomImportService;

    @Autowired
    private IMadProjectService projectService;

    @Autowired
    MadExcelUtilService madExcelDropDownService;

    private static final int CODE_INDEX = 0;
    /**
     * Index of the first data row. Rows 0 to 2 are header rows, and importDeptEmpl reads row 2 as
     * the column-title row. The same value is passed to ExcelUtils.getExcelData and to the project
     * update calls.
     */
    private static final int IMPROT_START = 3;
    /**
     * Compared case-insensitively with the element's atomTable. A match makes the import require
     * budTypeCode and build MadExpfunc beans.
     */
    private static final String EXPFUNC_TABLE = "MAD_EXPFUNC";

    /**
     * Kept as a string because title cells are string maps. buildExcelExportTitleRow turns it into
     * an int with Integer.parseInt.
     */
    private static final String CELL_WIDTH = "190";
    /**
     * Appended to the element name for template headers. For an element named X, the first two
     * columns become X + CODE_POSTFIX and X + NAME_POSTFIX.
     */
    private static final String NAME_POSTFIX = "名称";
    private static final String CODE_POSTFIX = "编码";
    private static final String FILE_NAME_POSTFIX = "导入模板";
    private static final String CURRENT_TYPE = "单位类型";
    private static final String PROJECT_TYPE = "项目类型";
    private static final String BUDGETARY_AMT = "金额";
    private static final String CURRENT_CUSTOMER = "是否包含往来关系-客户";
    private static final String CURRENT_SUPPLIER = "是否包含往来关系-供应商";
    private static final String IS_CONTAIN = "是";
    /**
     * Value-set code whose entries map unit-type display names to codes for CURRENT imports.
     */
    private static final String CURRENT_AGENCY_TYPE = "CURRENT_AGENCY_TYPE";
    /**
     * Agency code that marks system-level rows throughout this class, as opposed to a concrete
     * agency.
     */
    private static final String SYS_URL = "*";
    /**
     * Stored as atomJudgeUrl by insert. JUDGE_URL_SYS is also the non-null check that selectAgyAll
     * passes to buildUrl, which makes getUrl skip the "-cri" path form.
     */
    private static final int JUDGE_URL_SYS = 1;
    private static final int JUDGE_URL_AGY = 2;
    /**
     * Defaults written onto every MadEmployee bean that initMadCommonAttribute creates for an
     * EMPLOYEE element.
     */
    private static final String EMPLOYEE_DEFAULT_TYPECODE = "0";
    private static final int EMPLOYEE_DEFAULT_ISISSUED = 0;

    private static final String PROJECT_P_NAME = "父级项目名称";
    private static final String PROJECT_P_CODE = "父级项目编码";
    private static final String DEPPRO_CODE = "预算项目编码";
    private static final String EXPFUNC_CODE = "支出功能分类编码";
    private static final String EXPFUNC_NAME = "支出功能分类名称";
    private static final String FUNDTYPE_CODE = "资金性质编码";
    private static final String FUNDTYPE_NAME = "资金性质名称";
    private static final String START_DATE = "开始日期";
    private static final String END_DATE = "结束日期";
    private static final String PRO_AGY_CODE = "承担单位";
    private static final String PRO_MANAGER = "项目负责人";
    private static final String BUD_MORG_CODE = "预算部门编码";
    private static final String ORG_CODE = "职能部门编码";
    private static final String SUMMARY = "项目概况";

    /**
     * Separator inside department cells of employee imports. splitExcelData splits "code->name"
     * into separate code and name cells.
     */
    public static final String SPLIT_CODE_NAME = "->";
    /**
     * 获取指定业务规则
     *
     * @param cond
     * @return MadAtom
     */
    @Override
    public MadAtom getRule(Map cond) {
        // Returns null without touching the DAO when the map or its atomCode entry is missing or
        // empty.
        if (cond == null || ObjectUtils.isEmpty(cond.get("atomCode"))) {
            return null;
        }
        MadAtom atom = atomDao.selectByEleCode(cond);

        return atom;
    }

    /**
     * 查询所有业务规则
     *
     * @param atom
     * @return java.util.List<MadAtom>
     */
    @Override
    public List<MadAtom> selectAll(MadAtom atom) {
        List<MadAtom> madAtomList = atomDao.select(atom);
        // A null check makes getUrl give system-level callers (agyCode "*") the "-cri" page paths.
        Integer check = null;

        return buildUrl(madAtomList, check, atom.getAgyCode());
    }

    @Override
    public List<MadAtom> selectAgyAll(MadAtom atom) {
        List<MadAtom> madAtomList = atomDao.selectAgyAll(atom);
        // A non-null check forces the plain page paths even for agency "*".
        Integer check = JUDGE_URL_SYS;

        return buildUrl(madAtomList, check, atom.getAgyCode());
    }

    public List<MadAtom> selectAgy(MadAtom madAtom) {
        return atomDao.selectAgy(madAtom);
    }

    @Override
    public List<MadAtom> selectByAgy(MadAtom atom) {
        // Agency rows come first, then system rows. The second query reuses the caller's object
        // with agyCode overwritten to "*", so the caller sees that change afterwards.
        List<MadAtom> list = new ArrayList<>();
        if (atom != null && atom.getAgyCode() != null && !"*".equals(atom.getAgyCode())) {
            List<MadAtom> agy = atomDao.select(atom);
            list.addAll(agy);
        }
        atom.setAgyCode("*");
        List<MadAtom> sys = atomDao.select(atom);
        list.addAll(sys);
        return list;
    }

    /**
     * @param atom
     * @return Response
     */
    @Transactional(timeout = 10)
    public Response updateByIds(MadAtom atom) {
        // The code is uppercased before any comparison, so the CURRENT/PROJECT test and the
        // duplicate-code check in checkNameRule both work on upper case.
        atom.setAtomCode(atom.getAtomCode().toUpperCase());

        boolean idCheckIsEdit = false;
        // For CURRENT and PROJECT only, checkIsEditName returns true when the request just toggles
        // isEditName and leaves code, name, code rule, hierarchy flag and allowed control-level
        // settings unchanged. In that case the stricter checkUpdate is skipped.
        if ("CURRENT".equals(atom.getAtomCode()) || "PROJECT".equals(atom.getAtomCode())) {  // 单位、项目允许修改的校验
            idCheckIsEdit = checkIsEditName(atom);

        }
        if (!idCheckIsEdit) {
            Response response = checkUpdate(atom);
            if (!response.isSuccess()) {
                return response;
            }
        }
        // Runs on every update, including the isEditName-only path. A request with an empty code
        // rule while isUnhierch is 0, or with duplicates in scope, is rejected here.
        Response response = checkCodeRule(atom);
        if (!response.isSuccess()) {
            return response;
        }
        // The level count is re-derived from the rule on each update. For example, rule "2-2-3"
        // gives 3.
        int maxLevel = checkMaxLevel(atom);
        atom.setMaxLevel(maxLevel);
        // Each successful update raises the version by exactly one over the value the caller sent.
        atom.setVer(atom.getVer() + 1);
        // Initials are recomputed from the name with all spaces removed. For example, "项 目"
        // becomes "项目" and then "XM".
        atom.setCnphal(getPinYinHeadChar(string2AllTrim(atom.getAtomName())));
        // The trim happens after checkCodeRule and checkMaxLevel have read the rule.
        if (atom != null && !ObjectUtils.isEmpty(atom.getCodeRule())) {
            atom.setCodeRule(atom.getCodeRule().trim());
        }
        atomDao.updateByIds(atom);
        return Response.success().setMsg("修改成功");
    }

    /**
     * @param atom
     * @return Response
     */
    @Transactional(timeout = 10)
    public Response deleteAtomId(MadAtom atom) {
        // Deletion happens only when checkDelete passes. Otherwise its failure message is returned
        // unchanged.
        Response response = checkDelete(atom);
        if (response.isSuccess()) {
            atomDao.deleteById(atom);
            return Response.success().setMsg("删除成功");
        }
        return response;
    }

    public boolean isHaveAgencyByEleCode(Map param) {
        // True when at least one agency-reference row exists for the element, meaning it has been
        // issued, selected or extended by some agency.
        return agyRefRelDao.selectByEleCode(param).size() > 0;
    }

    @Override
    public String getAgenCtrlLevByEleCode(Map param) {
        return atomDao.getAgenCtrlLevByEleCode(param);
    }

    @Override
    public Map<String, String> getCodeRuleByAcs(MadCommon param) {
        return atomDao.selectByAcsCode(param.map());
    }

    @Override
    public ElementCtrlLevel selectElementCtrlv(Map param) {
        ElementCtrlLevel eleCtrlLevel = atomDao.selectElementCtrlv(param);

        // A missing result or empty level leaves the object untouched, and a null result is
        // returned as null.
        String agyCtrlLevel = (eleCtrlLevel != null) ? eleCtrlLevel.getAgyCtrlLevel() : "";
        if (!ObjectUtils.isEmpty(agyCtrlLevel)) {
            // Only levels starting with "01" or "02" get the composed name with a note about
            // system-level enable/disable cascading. Other levels keep whatever name the DAO
            // filled in.
            if (eleCtrlLevel.getAgyCtrlLevel().startsWith("01") || eleCtrlLevel.getAgyCtrlLevel().startsWith("02")) {
                eleCtrlLevel.setAgyCtrlLevelName(eleCtrlLevel.getAgyCtrlLevel() + " 系统级数据停用启用单位级数据会相应改变");
            }
        }

        return eleCtrlLevel;
    }

    /**
     * @param common
     * @return java.lang.String
     */
    @Override
    public String getCodeRule(MadCommon common) {
        // Yields null when the element does not exist or has an empty rule, so callers can treat
        // both cases as "no code rule".
        MadAtom atom = atomDao.selectByEleCode(common.map());
        if (atom == null) {
            return null;
        }
        if (StringUtil.isEmpty(atom.getCodeRule())) {
            return null;
        }
        return atom.getCodeRule();
    }

    @Override
    public MadAtom selectByEleCode(Map param) {
        return atomDao.selectByEleCode(param);
    }

    public MadAtom selectByEleCode(Integer fiscal, String agyCode, String atomCode) {
        // Builds the same key set (atomCode, fiscal, agyCode) that the map-based selectByEleCode
        // sends to the DAO.
        Map<String, Object> param = new HashMap<>();
        param.put("atomCode",atomCode);
        param.put("fiscal",fiscal);
        param.put("agyCode",agyCode);
        MadAtom result = selectByEleCode(param);
        return result;
    }

    public MadAtom selectByEleCode(Integer fiscal, String agyCode, String atomCode, String mofDivCode, String tenantId) {
        // Like the three-argument overload, but also scopes the lookup by mofDivCode and tenantId.
        Map<String, Object> param = new HashMap<>();
        param.put("atomCode",atomCode);
        param.put("fiscal",fiscal);
        param.put("agyCode",agyCode);
        param.put("mofDivCode",mofDivCode);
        param.put("tenantId",tenantId);
        MadAtom result = selectByEleCode(param);
        return result;
    }

    /**
     * Returns null when fiscal, agency or atom code is missing, and fiscal 0 counts as missing, or
     * when no atom has the code.
     * The data list stays empty, so the file holds only the title row.
     */
    public File downloadTemplate(String atomCode, String agyCode, Integer fiscal, String mofDivCode, String tenantId) {
        ExcelExportVO excelExportVO = new ExcelExportVO();
        List data =new ArrayList();

        if (atomCode == null || agyCode == null || fiscal == null || atomCode.isEmpty() || agyCode.isEmpty() || fiscal == 0) {
            log.error("下载模板参数异常, 年度，单位代码，要素代码参数为空");
            return null;
        }

        MadAtom param = new MadAtom();
        param.setFiscal(fiscal);
        param.setAgyCode(agyCode);
        param.setAtomCode(atomCode.toUpperCase());
        param.setMofDivCode(mofDivCode);
        param.setTenantId(tenantId);
        // The lookup uses the uppercased code, so "project" and "PROJECT" find the same element.
        MadAtom atom = selectByEleCode(fiscal, agyCode, atomCode.toUpperCase(), mofDivCode, tenantId);
        if (atom == null) {
            log.error("下载模板失败, 要素不存在: {}", atomCode);
            return null;
        }


        // Agency "*" gets a fixed system-level caption. Any other agency is looked up by code,
        // fiscal year and division, and an empty name is used when it is not found.
        if (agyCode == null || "*".equals(agyCode)) {
            excelExportVO.setAgyName("系统级导入模板");
        } else {
            MadAgency madAgency = agencyService.agencyByCodeFiscal(new MadAgency(agyCode, fiscal, mofDivCode));
            excelExportVO.setAgyName((madAgency != null) ? madAgency.getMadName() : "");
            excelExportVO.setAgyCode(agyCode);
        }

        if (atom != null) {
            excelExportVO.setTitle(atom.getAtomName());
            excelExportVO.setFileName(atom.getAtomName() + FILE_NAME_POSTFIX);
        }

        // The title cells fix the column order that the import later reads by index. For example,
        // PROJECT with a code rule gives 2 code/name columns, 2 parent columns, 13 project columns
        // and 1 trailing column, 18 in all.
        List<Map> tileCellList = createTitleCellList(atom);

        List<ExcelExportTitleRowVO> titleRowList = buildExcelExportTitleRow(tileCellList);

        List<List<ExcelExportTitleRowVO>> titleList = new ArrayList<>();
        // The export helper takes a list of title rows, and this template has exactly one.
        titleList.add(titleRowList);
        excelExportVO.setTitleRowVOList(titleList);
        // The data list is empty, so the produced file has headers only. File creation and styling
        // are handled by madExcelDropDownService.
        return madExcelDropDownService.excelExport(excelExportVO, data);
    }

    /**
     * Column order is code, name, then parent code and name when the element has a code rule, then
     * element-specific columns, then one trailing column. DEPARTMENT replaces the whole list with
     * its own employee columns. Each cell gets a two-digit cellCode from its position, so 18
     * columns get "00" to "17".
     */
    @SuppressWarnings("unchecked")
    private List<Map> createTitleCellList(MadAtom atom) {
        List<Map> titleCellList = null;

        List<Map> list = createCommonTitleCellList(atom.getAtomName());

        // Parent columns exist only for elements with a code rule. initMadCommonAttribute makes
        // the same choice, so template and import stay aligned.
        if (!StringUtil.isEmpty(atom.getCodeRule())) {
            createParentTitleCellList(atom.getAtomName(), list);
        }
        if ("CURRENT".equals(atom.getAtomCode())) {
            titleCellList = createCurrentTitleCellList(list);
        } else if ("PROJECT".equals(atom.getAtomCode())) {
            titleCellList = createProjectTitleCellList(list);
        } else if ("DEPARTMENT".equals(atom.getAtomCode())) {
            titleCellList = createDepartmentTitleCellList();
        } else if ("SUBJECT".equals(atom.getAtomCode())) {
            titleCellList = createSubjectTitleCellList(list);
        } else {
            titleCellList = list;
        }

        // Appended last for every element. The import never maps it, except for the department
        // layout, where it is counted in the ten-cell row check.
        titleCellList.add(createTitelCell("部门说明"));

        int size = titleCellList.size();

        // Codes are assigned after all columns are added, so they always follow the final order.
        for (int idx = 0; idx < size; idx++) {
            Map map = titleCellList.get(idx);
            map.put("cellCode", String.format("%02d", idx));
        }
        return titleCellList;
    }

    /**
     * Adds department, amount, owner and project after the common columns. loadMadSubject reads
     * them in this order starting at titleIdx.
     */
    private List<Map> createSubjectTitleCellList(List<Map> list) {
        list.add(createTitelCell("部门"));
        list.add(createTitelCell("金额"));
        list.add(createTitelCell("课题负责人"));
        list.add(createTitelCell("项目"));

        return list;
    }

    /**
     * Builds the employee-oriented layout used for DEPARTMENT: seven plain columns plus a
     * department column and a control-level column. With the trailing column added by the caller,
     * a row has ten cells, which is the size splitExcelData requires.
     */
    private List<Map> createDepartmentTitleCellList() {
        List<Map> list = new ArrayList<>();

        list.add(createTitelCell("人员编码"));
        list.add(createTitelCell("人员名称"));
        list.add(createTitelCell("居民身份证号(非必填)"));
        list.add(createTitelCell("说明"));
        list.add(createTitelCell("状态"));
        list.add(createTitelCell("开户行"));
        list.add(createTitelCell("银行账号"));

        //从基础要素中查找属主
        list.add(createTitelCellBasics("部门", "1", "MAD_DEPARTMENT", "DEPARTMENT"));

        //从基础要素中查找属主
        list.add(createTitelCellBasics("费用控制级别", "", "", "CONTROL_LEVEL"));
        return list;
    }

    /**
     * Thirteen project columns. loadMadProject reads them in exactly this order, one titleIdx step
     * per column.
     */
    private List<Map> createProjectTitleCellList(List<Map> list) {
        list.add(createTitelCell("项目类型"));
        list.add(createTitelCell("预算项目编码"));
        list.add(createTitelCell("支出功能分类编码"));
        list.add(createTitelCell("支出功能分类名称"));
        list.add(createTitelCell("资金性质编码"));
        list.add(createTitelCell("资金性质名称"));
        list.add(createTitelCell("开始日期"));
        list.add(createTitelCell("结束日期"));
        list.add(createTitelCell("承担单位"));
        list.add(createTitelCell("项目负责人"));
        list.add(createTitelCell("预算部门编码"));
        list.add(createTitelCell("职能部门编码"));
        list.add(createTitelCell("项目概况"));

        return list;
    }

    /**
     * Unit type and the two relationship flags, read in this order by loadMadCurrent.
     */
    private List<Map> createCurrentTitleCellList(List<Map> list) {
        list.add(createTitelCell("单位类型"));
        list.add(createTitelCell("是否包含往来关系-客户"));
        list.add(createTitelCell("是否包含往来关系-供应商"));
        return list;
    }

    /**
     * Starts a fresh mutable list, because callers append more cells to it.
     */
    private static List<Map> createCommonTitleCellList(String atomName) {
        List<Map> list = new ArrayList<>();
        list.add(createTitelCell(atomName + CODE_POSTFIX));
        list.add(createTitelCell(atomName + NAME_POSTFIX));
        return list;
    }

    /**
     * Appends to and returns the same list, so the caller's list grows in place.
     */
    private static List<Map> createParentTitleCellList(String atomName, List<Map> list) {
        list.add(createTitelCell("父级" + atomName + CODE_POSTFIX));
        list.add(createTitelCell("父级" + atomName + NAME_POSTFIX));
        return list;
    }

    /**
     * Plain title cell with only a name and the shared width. The cellCode key is added later by
     * createTitleCellList.
     */
    private static Map<String, String> createTitelCell(String cellName) {
        Map<String, String> titleCell = new HashMap<>();
        titleCell.put("cellName", cellName);
        titleCell.put("cellWidth", CELL_WIDTH);
        return titleCell;
    }

    /**
     * Title cell with extra keys isBasics, atomTable and code, which buildExcelExportTitleRow
     * copies onto the row VO.
     */
    private static Map<String, String> createTitelCellBasics(String cellName, String isBasics, String titel, String code) {
        Map<String, String> titleCell = new HashMap<>();
        titleCell.put("cellName", cellName);
        titleCell.put("cellWidth", CELL_WIDTH);
        titleCell.put("isBasics", isBasics);
        titleCell.put("atomTable", titel);
        titleCell.put("code", code);
        return titleCell;
    }

    /**
     * Checks run in a fixed order and return the first failure: missing request, atomCode,
     * attachId, fiscal (0 counts as missing), then agyCode.
     */
    @SuppressWarnings("unchecked")
    private Response isValidImportParam(ImportAtomVO importAtomVO) {

        if (importAtomVO == null) {
            return Response.fail().setMsg("参数错误");
        }

        if (importAtomVO.getAtomCode() == null || importAtomVO.getAtomCode().isEmpty()) {
            return Response.fail().setMsg("atomCode为空");
        }

        if (importAtomVO.getAttachId() == null || importAtomVO.getAttachId().isEmpty()) {
            return Response.fail().setMsg("attachId为空");
        }

        if (importAtomVO.getFiscal() == null || importAtomVO.getFiscal() == 0) {
            return Response.fail().setMsg("fiscal为空");
        }

        if (importAtomVO.getAgyCode() == null || importAtomVO.getAgyCode().isEmpty()) {
            return Response.fail().setMsg("agyCode为空");
        }

        return Response.success();
    }

    /**
     * Result data is a list of ImportReturnVo: one entry for ordinary elements, or one or two for
     * DEPARTMENT. Title validation for DEPARTMENT can throw MadException out of this method.
     */
    public Response importData(ImportAtomVO importAtomVO) throws Exception {

        Response response = null;

        // A failed check is returned as is. A passing Response is kept and, on the DEPARTMENT
        // path, later carries the result data.
        response = isValidImportParam(importAtomVO);
        if (!response.isSuccess()) {
            return response;
        }

        // Every later comparison against "DEPARTMENT", "DEPPRO", "PROJECT" and "SUBJECT" relies on
        // this uppercase form.
        importAtomVO.setAtomCode(importAtomVO.getAtomCode().toUpperCase());

        CheckMsg checkMsg = CheckMsg.success();

        // A missing attachment record fails before any file read, and nothing is deleted in that
        // case.
        PaAttach paAttach = pubFileService.selectAttachById(importAtomVO.getAttachId());

        if (paAttach == null) {
            return Response.fail().setMsg("获取上传文件失败,请重新上传");
        }

        //转文件从文件服务器读取文件。
        byte[] bytes = pubFileService.fileDownload(paAttach);
        List<List<String>> excelData = null;
        // The downloaded byte stream is preferred. When it is null or empty, the reader falls back
        // to the attachment's relative path.
        if (bytes != null && bytes.length > 0) {
            log.error("mad-atom import download file for the stream.");
            excelData = ExcelUtils.getExcelData(new ByteArrayInputStream(bytes), IMPROT_START);
        } else {
            log.error("mad-atom import download file for the realpath.");
            excelData = ExcelUtils.getExcelData(paAttach.getRelPath(), IMPROT_START);
        }

        // 文件服务有已经上传的文件，但是找不到实际文件，则返回
        if (excelData == null) {
            log.error("mad-atom import download file by PubFileService failed.");
            return Response.fail().setMsg("读取文件服务的上传文件失败，请联系管理员");
        }

        // Blank rows are removed in place, so later row indexes count only non-blank rows.
        filterNull(excelData);

        MadAtom madAtom = new MadAtom();
        madAtom.setFiscal(importAtomVO.getFiscal());
        madAtom.setAtomCode(importAtomVO.getAtomCode());
        madAtom.setMofDivCode(importAtomVO.getMofDivCode());

        // The element is resolved by fiscal year, code and division without an agency, and
        // checkAtom takes the first match. A missing element or one without a table fails the
        // import.
        List<MadAtom> madAtomList = atomDao.select(madAtom);
        madAtom = checkAtom(madAtomList, checkMsg);
        if (!checkMsg.isSuccess()) {
            return Response.fail().setMsg(checkMsg.getMsgInfo());
        }
        // Expenditure-function imports need a budget type. selectBudType fills its name from the
        // system-level record so every MadExpfunc bean gets both code and name.
        if (madAtom.getAtomTable().equalsIgnoreCase(EXPFUNC_TABLE)) {
            //获取资金来源分类参数非空校验
            String budTypeCode = importAtomVO.getBudTypeCode();
            if (budTypeCode == null || budTypeCode.isEmpty()) {
                return Response.fail().setMsg("budTypeCode参数为空");
            }
            selectBudType(importAtomVO);
        }

        List<ImportReturnVo> returnVoList = new ArrayList<>();

        // Department files are normalised by splitExcelData and then routed to importDeptEmpl,
        // which can return separate department and employee results.
        if ("DEPARTMENT".equalsIgnoreCase(importAtomVO.getAtomCode())) {
            splitExcelData(excelData);

            returnVoList = importDeptEmpl(excelData, madAtom, importAtomVO);
        } else {
            ImportReturnVo importReturnVo = new ImportReturnVo();
            importReturnVo.setAtomCode(madAtom.getAtomCode());
            importReturnVo.setAtomName(madAtom.getAtomName());

            List<List<MadCommon>> commonLevelList = new ArrayList();
            List<RefuseCommonsVO> refuseCommons = new ArrayList<>();
            // Rows already stored for this table, agency, year, division and tenant. insetLevels
            // receives them, and DEPPRO also uses their codes to place imported children.
            List<MadCommon> existCommon = getExistCommon(importAtomVO, madAtom);

            // DEPPRO places rows by parent code against existing codes. Every other element groups
            // rows by code length.
            if ("DEPPRO".equals(importAtomVO.getAtomCode())) {
                checkMsg = buildExtData(existCommon, excelData, commonLevelList, madAtom, importAtomVO);
            } else {
                checkMsg = buildExtData(excelData, commonLevelList, madAtom, importAtomVO);
            }
            if (!checkMsg.isSuccess()) {
                return Response.fail().setMsg(checkMsg.getMsgInfo());
            }
            // refuseCommons is passed in empty. insetLevels persists the levels and fills
            // importReturnVo.
            response = atomImportService.insetLevels(importAtomVO, madAtom, commonLevelList, refuseCommons, importReturnVo, existCommon);
            if (!response.isSuccess()) {
                return Response.fail().setMsg(response.getMsg());
            }
            importReturnVo.setIsSuccess(true);
            returnVoList.add(importReturnVo);
            // Projects get two more passes over the same excelData after the common rows are
            // stored. buildExtData has already reordered rows from IMPROT_START on by code length.
            if ("PROJECT".equalsIgnoreCase(importAtomVO.getAtomCode())) {
                projectService.updateImpProject(importAtomVO, excelData, importReturnVo, madAtom, IMPROT_START);
                projectService.updateMadProject(importAtomVO, excelData, IMPROT_START);
            }
        }

        // 如果是导入科目信息则再导入科目预算信息
        if ("SUBJECT".equalsIgnoreCase(importAtomVO.getAtomCode())) {
            // Reads the file path with the same start index. Each remaining row is taken as budget
            // code, name, subject and amount in columns 0 to 3, so every row needs at least four
            // cells.
            List<List<String>> excelDataSheet2 = ExcelUtils.getExcelData(paAttach.getRelPath(), IMPROT_START);
            if (!CollectionUtils.isEmpty(excelDataSheet2)) {
                List<MadSubBudget> list = new ArrayList<>();
                // Starts at IMPROT_START of the returned list, skipping the header rows.
                for (int i = IMPROT_START; i < excelDataSheet2.size(); i++) {
                    List<String> rowList = excelDataSheet2.get(i);
                    MadSubBudget budget = new MadSubBudget();
                    budget.setAgyCode(importAtomVO.getAgyCode());
                    budget.setFiscal(String.valueOf(importAtomVO.getFiscal()));
                    String budgetCode = rowList.get(0);
                    String budgetName = rowList.get(1);
                    String subject = rowList.get(2);
                    String amt = rowList.get(3);
                    // Rows without both a code and a name are skipped silently.
                    if (ObjectUtils.isEmpty(budgetCode) || ObjectUtils.isEmpty(budgetName)) {
                        continue;
                    }
                    budget.setBudgetdetailCode(budgetCode);
                    budget.setBudgetdetailName(budgetName);
                    if (!ObjectUtils.isEmpty(subject)) {
                        budget.setSubjectCode(subject);
                    } else {
                        budget.setSubjectCode(null);
                    }
                    // A row that already matches a stored sub-budget on agency, year, code, name
                    // and subject is skipped. The query runs before an id is assigned.
                    List<MadSubBudget> budgets = subBudgetDao.select(budget);
                    if (budgets != null && budgets.size() > 0) {
                        continue;
                    }
                    budget.setMadId(IDGenerator.id());
                    // Amounts are parsed with BigDecimal. A non-numeric cell throws
                    // NumberFormatException out of the import, and a blank cell stores null.
                    if (!ObjectUtils.isEmpty(amt)) {
                        BigDecimal bigDecimal = new BigDecimal(amt);
                        budget.setBudgetdetailAmt(bigDecimal);
                    } else {
                        budget.setBudgetdetailAmt(null);
                    }

                    list.add(budget);
                }
                if (list != null && list.size() > 0) {
                    subBudgetDao.insertSubBudgets(list);
                }
            }
        }

        // Only the paths that reach this point remove the uploaded file. The early failure returns
        // above leave it stored.
        deleteFile(paAttach);

        // An entry whose success and fail counts are both null is treated as the wrong template.
        // This covers department or employee passes that failed before insetLevels.
        Optional<ImportReturnVo> optional = returnVoList.stream().filter(item -> {
            if (item.getSuccessRowCount() == null && item.getFailRowCount() == null) {
                return true;
            }
            return false;
        }).findFirst();

        if (optional.isPresent()) {
            return Response.fail().setMsg("请导入正确的模板！");
        }
        // On the ordinary path this is the insetLevels response. On the DEPARTMENT path it is the
        // success from parameter validation.
        return response.setData(returnVoList);
    }

    /**
     * Rewrites employee rows in place from index 3 on. Rows that do not have exactly ten cells are
     * left alone.
     */
    private void splitExcelData(List<List<String>> excelData) {
        if (excelData.size() > 3) {
            for (int i = 3; i < excelData.size(); i++) {
                String controlLevel = "";
                List<String> excelStr = excelData.get(i);
                if (excelStr.size() != 10) {
                    continue;
                }
                // Cell 8 holds the control-level display name. "省级", "其他人员" and "厅级" map to keys,
                // and any other value maps to an empty string.
                String controlName = excelStr.get(8);
                if (StringUtils.isEmpty(controlName)){
                    controlLevel = "";
                }
                else if (controlName.equals("省级")) {
                    controlLevel = "provincialRank";
                } else if (controlName.equals("其他人员")) {
                    controlLevel = "othersRank";
                } else if (controlName.equals("厅级")) {
                    controlLevel = "hellRank";
                }
                // Cell 7 in the form "code->name" becomes code in cell 7 and name in cell 8. Cell
                // 8 had already been read as the control level, so it is overwritten here. A cell
                // without exactly one separator stays as is.
                String[] split = excelStr.get(7).split(SPLIT_CODE_NAME);
                if (split.length == 2) {
                    excelStr.set(7, split[0]);
                    excelStr.set(8, split[1]);
                }
                // The mapped key is appended as an eleventh cell of the row.
                excelStr.add(controlLevel);
            }
        }
    }

    /**
     * Drops every row whose cells are all empty according to StringUtil.isEmpty. A row with no
     * cells counts as blank and is removed too.
     */
    private void filterNull(List<List<String>> excelData) {
        if (CollectionUtils.isEmpty(excelData)) {
            return;
        }

        Iterator<List<String>> iterator = excelData.iterator();
        while (iterator.hasNext()) {
            List<String> list = iterator.next();

            boolean allisNull = true;

            for (String cell : list) {
                if (!StringUtil.isEmpty(cell)) {
                    allisNull = false;
                }
            }
            if (allisNull) {
                iterator.remove();
            }
        }
    }

    /**
     * Row 2 decides the mode. Mode 0 loads departments then employees, mode 1 departments only,
     * and mode 2 employees only. A failed title check logs and returns an empty list, and
     * importData turns that into an empty success.
     */
    private List<ImportReturnVo> importDeptEmpl(List<List<String>> excelData, MadAtom madAtom, ImportAtomVO importAtomVO) throws Exception {
        ImportDeptEmplVO importDeptEmplVO = new ImportDeptEmplVO();

        CheckMsg checkMsg = checkTitle(excelData.get(2), importDeptEmplVO, madAtom);

        if (!checkMsg.isSuccess()) {
            log.error(checkMsg.getMsgInfo());
            return new ArrayList<>();
        }

        List<ImportReturnVo> returnVoList = new ArrayList<>();

        Map<Integer, String> map = new HashMap<>();
        // In a combined file (mode 0), department code and name sit in columns 3 and 4. A
        // department-only file (mode 1) has them in columns 0 and 1.
        int importType = importDeptEmplVO.getImportType();
        if (importType == 1 || importType == 0) {
            boolean importSuccess = true;
            ImportReturnVo importReturnVo = new ImportReturnVo();
            importReturnVo.setAtomCode(madAtom.getAtomCode());
            importReturnVo.setAtomName(madAtom.getAtomName());

            map.clear();
            if (importType == 0) {
                map.put(3, "madCode");
                map.put(4, "madName");
            } else {
                map.put(0, "madCode");
                map.put(1, "madName");
            }
            // Comments and enabled status are read from columns 5 and 6 in both department
            // layouts.
            map.put(5, "comments");
            map.put(6, "isEnabled");

            List<List<MadCommon>> commonLevelList = new ArrayList();
            List<RefuseCommonsVO> refuseCommons = new ArrayList<>();

            checkMsg = buildDeptData(excelData, commonLevelList, madAtom, importAtomVO, map);
            if (!checkMsg.isSuccess()) {
                importReturnVo.setMsg("部门导入失败：" + checkMsg.getMsgInfo());
                importSuccess = false;
            } else {
                List<MadCommon> existCommon = getExistCommon(importAtomVO, madAtom);

                Response response = atomImportService.insetLevels(importAtomVO, madAtom, commonLevelList, refuseCommons, importReturnVo, existCommon);
                if (!response.isSuccess()) {
                    importReturnVo.setMsg("部门导入失败：" + response.getMsg());
                    importSuccess = false;
                }
            }
            importReturnVo.setIsSuccess(importSuccess);
            returnVoList.add(importReturnVo);
        }

        // The same shared map is cleared and refilled, so the department mapping above never leaks
        // into the employee pass.
        if (importType == 2 || importType == 0) {
            boolean importSuccess = true;
            ImportReturnVo importReturnVo = new ImportReturnVo();

            map.clear();

            map.put(0, "madCode");
            map.put(1, "madName");
            map.put(2, "cardId");
            // A combined file puts the department columns right after the identity columns. The
            // employee-only layout puts them after the bank columns and adds a control-level
            // column.
            if (importType == 0) {
                map.put(3, "departmentCode");
                map.put(4, "departmentName");
                map.put(5, "comments");
                map.put(6, "isEnabled");
                map.put(7, "accBankName");
                map.put(8, "bankAcc");
            } else {
                map.put(3, "comments");
                map.put(4, "isEnabled");
                map.put(5, "accBankName");
                map.put(6, "bankAcc");
                map.put(7, "departmentCode");
                map.put(8, "departmentName");
                map.put(9, "controlLevel");
            }
            List<List<MadCommon>> commonLevelList = new ArrayList();
            List<RefuseCommonsVO> refuseCommons = new ArrayList<>();

            // The employee element is resolved by fiscal year and code only, with no division or
            // agency.
            MadAtom emplAtom = new MadAtom();
            emplAtom.setFiscal(importAtomVO.getFiscal());
            emplAtom.setAtomCode("EMPLOYEE");

            importReturnVo.setAtomCode(emplAtom.getAtomCode());

            // The checkMsg from checkTitle is reused and mutated by checkAtom, so a failure here
            // shows up on that same object.
            emplAtom = checkAtom(atomDao.select(emplAtom), checkMsg);
            if (!checkMsg.isSuccess()) {
                importReturnVo.setMsg("人员导入失败：" + checkMsg.getMsgInfo());
                importSuccess = false;
            } else {
                importReturnVo.setAtomName(emplAtom.getAtomName());

                checkMsg = buildDeptData(excelData, commonLevelList, emplAtom, importAtomVO, map);
                if (!checkMsg.isSuccess()) {
                    importReturnVo.setMsg("人员导入失败：" + checkMsg.getMsgInfo());
                    importSuccess = false;
                } else {
                    List<MadCommon> existCommon = getExistCommon(importAtomVO, emplAtom);

                    Response response = atomImportService.insetLevels(importAtomVO, emplAtom, commonLevelList, refuseCommons, importReturnVo, existCommon);
                    if (!response.isSuccess()) {
                        importReturnVo.setMsg("人员导入失败：" + response.getMsg());
                        importSuccess = false;
                    }
                }
            }
            importReturnVo.setIsSuccess(importSuccess);
            returnVoList.add(importReturnVo);
        }
        return returnVoList;
    }

    /**
     * On an empty list, sets a failure and returns null. When the first element has no table, sets
     * a failure but still returns that element, so callers must test checkMsg before using the
     * result.
     */
    public MadAtom checkAtom(List<MadAtom> madAtomList, CheckMsg checkMsg) {
        MadAtom atom = null;
        if (madAtomList == null || madAtomList.size() <= 0) {
            checkMsg.setSuccess(false).setMsgInfo("要素类别不存在");
        } else {
            atom = madAtomList.get(0);
        }

        // An element without a table cannot be imported, because every row bean takes its table
        // from the element.
        if (atom != null && StringUtil.isEmpty(atom.getAtomTable())) {
            checkMsg.setSuccess(false).setMsgInfo("获取要素表失败");
        }
        return atom;
    }

    /**
     * Employees need MadEmployee and employeeDao. Every other element queries commonDao with a
     * plain MadCommon scoped to the element's table.
     */
    private List getExistCommon(ImportAtomVO importAtomVO, MadAtom madAtom) {
        MadCommon commonModel = null;
        if ("EMPLOYEE".equals(madAtom.getAtomCode())) {
            commonModel = new MadEmployee();
        } else {
            commonModel = new MadCommon();
        }
        commonModel.setTable(madAtom.getAtomTable());
        commonModel.setAtomCode(importAtomVO.getAtomCode());
        commonModel.setFiscal(importAtomVO.getFiscal());
        commonModel.setAgyCode(importAtomVO.getAgyCode());
        commonModel.setMofDivCode(importAtomVO.getMofDivCode());
        commonModel.setTenantId(importAtomVO.getTenantId());

        if ("EMPLOYEE".equals(madAtom.getAtomCode())) {
            return employeeDao.select((MadEmployee) commonModel);
        } else {
            return commonDao.select(commonModel);
        }
    }

    /**
     * A null attachment is ignored. Otherwise the file service removes the uploaded file by its
     * id.
     */
    private void deleteFile(PaAttach paAttach) {
        if (paAttach != null) {
            pubFileService.deleteUploadFile(paAttach.getAttachId());
        }
    }

    /**
     * Fails only on an empty title row or empty template. A mismatch inside getImportEmployeeMode
     * throws MadException instead of returning a failure.
     */
    private CheckMsg checkTitle(List<String> importTitles, ImportDeptEmplVO importDeptEmplVO, MadAtom madAtom) {
        if (CollectionUtils.isEmpty(importTitles)) {
            return CheckMsg.fail("导入文件标题行为空");
        }

        // The template titles come from ImportDeptEmplVO for this element and are the reference
        // for all three layouts.
        List<String> standardTitles = ImportDeptEmplVO.getTitleImportTitle(madAtom);
        if (CollectionUtils.isEmpty(standardTitles)) {
            return CheckMsg.fail("模板标题行为空");
        }

        int mode = getImportEmployeeMode(standardTitles, importTitles);

        importDeptEmplVO.setImportType(mode);
        return CheckMsg.success();
    }

    /**
     * Same length as the template means mode 0, when every column matches. Otherwise the first
     * imported title picks the layout. A match with template column 0 means employee-only (2); a
     * match with template column 2 means department-only (1). Anything else throws.
     */
    private int getImportEmployeeMode(List<String> standardTitles, List<String> importTitles) {
        CheckMsg checkMsg;

        if (standardTitles.size() == 0 || importTitles.size() == 0) {
            throw new MadException("比较的标题集合为空");
        }
        if (standardTitles.size() != importTitles.size()) {
            if (standardTitles.get(0).equals(importTitles.get(0))) {
                List<String> emplTitle = new ArrayList<>();

                emplTitle.addAll(standardTitles);
                // Removing index 3 twice drops template columns 3 and 4, the department code and
                // name of the combined layout.
                emplTitle.remove(3);
                emplTitle.remove(3);
                checkMsg = checkTitleRowContent(emplTitle, importTitles);
                if (checkMsg.isSuccess()) {
                    return 2;
                }
                throw new MadException(checkMsg.getMsgInfo());
            } else if (standardTitles.get(2).equals(importTitles.get(0))) {
                List<String> deptTitle = new ArrayList<>();

                deptTitle.addAll(standardTitles);

                //去掉前两列
                deptTitle = deptTitle.subList(2, deptTitle.size());
                // Dropping the first two template columns makes the department code column the
                // first expected title.
                checkMsg = checkTitleRowContent(deptTitle, importTitles);
                if (checkMsg.isSuccess()) {
                    return 1;
                }
                throw new MadException(checkMsg.getMsgInfo());
            }
        } else {
            // Equal lengths with a failed comparison fall through to the generic title error
            // below.
            checkMsg = checkTitleRowContent(standardTitles, importTitles);
            if (checkMsg.isSuccess()) {
                return 0;
            }
        }
        throw new MadException("验证标题错误");
    }

    /**
     * Compares only as many columns as the import has, so an import that is a matching prefix of
     * the template passes. For example, 5 matching titles against a 9-title template succeed.
     */
    private CheckMsg checkTitleRowContent(List<String> standardList, List<String> importTitles) {
        if (CollectionUtils.isEmpty(importTitles)) {
            return CheckMsg.fail("导入文件标题行为空");
        }
        if (CollectionUtils.isEmpty(standardList)) {
            // An empty template list counts as success, with an informational message.
            return CheckMsg.success("标准模板标题行为空");
        }
        // An import wider than the template fails before any column is compared.
        if (standardList.size() < importTitles.size()) {
            return CheckMsg.fail("导入文件标题列多于标准模板");
        }
        // The failure message reports the first differing column by zero-based index, with both
        // titles.
        int len = importTitles.size();
        for (int idx = 0; idx < len; idx++) {
            if (!standardList.get(idx).equals(importTitles.get(idx))) {
                return CheckMsg.fail(String.format("导入文件标题行第%d列%s，不同于模板定义的%s", idx, importTitles.get(idx), standardList.get(idx)));
            }
        }

        return CheckMsg.success();
    }

    /**
     * Acts only when the first row's control level is "01" and its agency is "*". It then issues
     * all imported ids to every organisation for that fiscal year. Any other case returns success
     * without doing anything.
     */
    @SuppressWarnings("unchecked")
    private CheckMsg afterInsert(List<MadCommon> commons) throws Exception {
        if (CollectionUtils.isEmpty(commons)) {
            return CheckMsg.success();
        }
        MadCommon madCommon = commons.stream().findFirst().get();
        // The first row stands for the whole batch. Its map supplies the keys for the
        // control-level lookup.
        if (!contrlLevl(madCommon).equals("01")) {
            return CheckMsg.success();
        }

        if (!ObjectUtils.isEmpty(madCommon.getAgyCode()) && SYS_URL.equals(madCommon.getAgyCode())) {

            List<OrgUserVo> orgUserVos = orgService.selectOrgUserVoTree(madCommon.getFiscal());
            if (CollectionUtils.isEmpty(orgUserVos)) {
                return CheckMsg.success();
            }
            // A TreeSet keyed on organisation code removes duplicate codes, keeps the first
            // occurrence and leaves the list sorted by code.
            orgUserVos = orgUserVos.stream().collect(
                    Collectors.collectingAndThen(
                            Collectors.toCollection(
                                    () -> new TreeSet<>(Comparator.comparing(o -> o.getCode()))
                            ), ArrayList::new));
            // Each imported id is issued to every collected agency code.
            List<String> agyCodeList = orgUserVos.stream().map(OrgUserVo::getCode).collect(Collectors.toList());
            MadAtom atom = new MadAtom();
            atom.setAtomTable(madCommon.getTable());
            atom.setFiscal(madCommon.getFiscal());
            atom.setAtomCode(madCommon.getAtomCode());
            atom.setMofDivCode(madCommon.getMofDivCode());
            atom.setTenantId(madCommon.getTenantId());
            // Ids come from all rows of the batch, not just the first.
            List<String> ids = commons.stream().map(common -> common.getMadId()).collect(Collectors.toList());
            // Extension-data rows go through the ext-data service and all other tables through the
            // common service. Both calls pass Boolean.TRUE and the first row's division and
            // tenant.
            if ("MAD_EXT_DATA".equals(madCommon.getTable())) {
                madExtDataService.issueAgy(ids, agyCodeList, atom, Boolean.TRUE, madCommon.getMofDivCode(), madCommon.getTenantId());
            } else {
                madCommonService.issueAgy(ids, agyCodeList, atom, Boolean.TRUE, madCommon.getMofDivCode(), madCommon.getTenantId());
            }

            return CheckMsg.success();
        }

        return CheckMsg.success();
    }

    /**
     * Any exception from the lookup becomes an empty string, so afterInsert then skips issuing.
     */
    private String contrlLevl(MadCommon cond) {
        String ctrlLeve = "";
        try {
            ctrlLeve = atomService.getAgenCtrlLevByEleCode(cond.map());
        } catch (Exception e) {
            ctrlLeve = "";
        }
        return ctrlLeve;
    }

    /**
     * @param importAtomVO
     * @return void
     */
    private void selectBudType(ImportAtomVO importAtomVO) {
        MadBudType madBudType = new MadBudType();
        madBudType.setTable(madBudType.table());
        madBudType.setMadCode(importAtomVO.getBudTypeCode());
        madBudType.setFiscal(importAtomVO.getFiscal());
        madBudType.setAgyCode(SYS_URL); // 资金来源分类取系统级
        madBudType.setMofDivCode(importAtomVO.getMofDivCode());
        // The query is fixed to agency "*", so only system-level budget types are used. When none
        // matches, budTypeName stays as it was.
        List<MadCommon> budTypeList = commonDao.select(madBudType);
        if (budTypeList != null && budTypeList.size() > 0) {
            if (budTypeList.get(0) != null) {
                importAtomVO.setBudTypeName(budTypeList.get(0).getMadName());
            }
        }
    }

    /**
     * Passing null for existing rows selects grouping by code length instead of by parent.
     */
    public CheckMsg buildExtData(List<List<String>> excelData, List<List<MadCommon>> levelList, MadAtom madAtom, ImportAtomVO importAtomVO) {
        return buildExtData(null, excelData, levelList, madAtom, importAtomVO);
    }

    /**
     * Turns one spreadsheet row into one bean and appends it to madCommonList only when every
     * lookup and property copy succeeds. The bean's subclass depends on the element.
     */
    private CheckMsg initMadCommonAttribute(MadAtom madAtom, ImportAtomVO importAtomVO,
                                            Map<String, String> currentAgencyTypeNameMap, Map<String, String> projectTypeNameMap,
                                            Map<String, String> projectMap, Map<String, String> departmentMap,
                                            List<MadCommon> madCommonList, List<String> rowList) {
        CheckMsg checkMsg = CheckMsg.success("数据组装完毕");

        String table = madAtom.getAtomTable();

        // Common columns are fixed at indexes 0 and 1. Parent columns take 2 and 3 only under a
        // code rule. titleIdx then points at the first element-specific column: 2 without a rule,
        // 4 with one.
        Map<Integer, String> titleColumn = new HashMap<>();
        int titleIdx = 2;

        titleColumn.put(0, "madCode");
        titleColumn.put(1, "madName");
        if (!StringUtil.isEmpty(madAtom.getCodeRule())) {
            titleColumn.put(2, "parentCode");
            titleColumn.put(3, "parentName");
            titleIdx = 4;
        }
        // The test is on the element's table, not its code. When that table is exactly "SUBJECT",
        // a comments column is read first and the subject columns shift right by one.
        if (table.equals("SUBJECT")) {
            titleColumn.put(titleIdx, "comments");
            titleIdx++;
        }
        MadCommon madCommon = null;

        // Expenditure-function rows take the budget type chosen for the whole import, not a value
        // from the row.
        if (table.equalsIgnoreCase(EXPFUNC_TABLE)) {

            MadExpfunc madExpfunc = new MadExpfunc();
            madExpfunc.setBudTypeCode(importAtomVO.getBudTypeCode());
            madExpfunc.setBudTypeName(importAtomVO.getBudTypeName());

            madCommon = madExpfunc;
        } else if ("CURRENT".equals(madAtom.getAtomCode())) {
            // Current-unit rows are validated first. A bad unit type stops the whole import before
            // any common field is set.
            checkMsg = loadMadCurrent(rowList, currentAgencyTypeNameMap, titleIdx);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            madCommon = (MadCommon) checkMsg.getData();
        } else if ("DEPARTMENT".equals(madAtom.getAtomCode())) {
            madCommon = new MadDepartment();
        } else if ("SUBJECT".equals(madAtom.getAtomCode())) {
            // Subject rows fail on unknown department or project names. This comes before
            // loadMadCommon, which then fills the shared fields on the same bean.
            checkMsg = loadMadSubject(rowList, projectMap, departmentMap, titleIdx);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            madCommon = (MadSubject) checkMsg.getData();
        } else if ("BUDGETDETAIL".equals(madAtom.getAtomCode())) {
            MadBudgetdetail budgetaryDetail = new MadBudgetdetail();
            madCommon = budgetaryDetail;
        } else if ("EMPLOYEE".equals(madAtom.getAtomCode())) {
            madCommon = new MadEmployee();
            ((MadEmployee) madCommon).setTypeCode(EMPLOYEE_DEFAULT_TYPECODE);
            ((MadEmployee) madCommon).setIsIssued(EMPLOYEE_DEFAULT_ISISSUED);
        } else if ("PROJECT".equals(madAtom.getAtomCode())) {
            checkMsg = loadMadProject(rowList, projectTypeNameMap, titleIdx);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
            madCommon = (MadCommon) checkMsg.getData();
        } else {
            madCommon = new MadCommon();
        }

        // Fills ids, scope fields and mapped columns onto the chosen bean. Only a successful fill
        // adds the bean to the list.
        checkMsg = loadMadCommon(rowList, madCommon, madAtom, importAtomVO, titleColumn);
        // 装载通用信息到MadCommon
        if (checkMsg.isSuccess()) {
            madCommonList.add(madCommon);
        }
        return checkMsg;
    }

    /**
     * Every department or employee row becomes a MadEmployee bean, whichever element is passed.
     * The columns read come only from titleColumn.
     */
    private CheckMsg initDeptAttribute(List<List<MadCommon>> levelList, MadAtom madAtom, ImportAtomVO importAtomVO,
                                       List<MadCommon> madCommonList, List<String> rowList, Map<Integer, String> titleColumn) {
        CheckMsg checkMsg = CheckMsg.success("数据组装完毕");

        MadCommon madCommon = new MadEmployee();

        checkMsg = loadMadCommon(rowList, madCommon, madAtom, importAtomVO, titleColumn);
        // 装载通用信息到MadCommon
        if (checkMsg.isSuccess()) {
            madCommonList.add(madCommon);
        }
        return checkMsg;
    }

    /**
     * 要素导入前的数据转换
     * 数据库已有数据存在 excelData 导入的数据
     *
     * @param excelData
     * @param levelList
     * @param importAtomVO
     */
    public CheckMsg buildExtData(List<MadCommon> existCommon, List<List<String>> excelData, List<List<MadCommon>> levelList, MadAtom madAtom, ImportAtomVO importAtomVO) {
        // Works on a subList view from IMPROT_START on, so the sort by code length also reorders
        // those rows in the caller's list. List.sort is stable, so codes "0101", "01", "0102"
        // become "01", "0101", "0102". Lookup maps are loaded once, rows are converted in order,
        // and the first failing row aborts with its message.
        CheckMsg checkMsg = CheckMsg.success("数据组装完毕");
        if (CollectionUtils.isEmpty(excelData)) {
            return CheckMsg.fail("导入的excel中无数据");
        }

        //获取导入的excel中的有效数据
        excelData = excelData.subList(IMPROT_START, excelData.size());

        //无需要保存的数据不往下执行
        if (excelData.isEmpty()) {
            return CheckMsg.fail("导入的excel从开始行到文件末尾，没有需导入的数据");
        }

        Map<String, String> currentAgencyTypeNameMap = new HashMap<>();
        // Unit types are mandatory for CURRENT. An empty value set fails before any row is read.
        if ("CURRENT".equals(madAtom.getAtomCode())) {
            currentAgencyTypeNameMap = getValsetMap(CURRENT_AGENCY_TYPE);
            if (currentAgencyTypeNameMap == null || currentAgencyTypeNameMap.isEmpty()) {
                return CheckMsg.fail("单位类型数据为空，请补充");
            }
        }

        Map<String, String> projectTypeNameMap = new HashMap<>();
        // For PROJECT an empty type map is allowed. It only makes any row with a non-blank type
        // fail in loadMadProject.
        if ("PROJECT".equals(madAtom.getAtomCode())) {
            projectTypeNameMap = getProjectTypeMap(importAtomVO.getAgyCode(), importAtomVO.getMofDivCode(), importAtomVO.getTenantId());
        }

        //从基础要素中获取项目信息
        Map<String, String> projectMap = new HashMap<>();
        Map<String, String> departmentMap = new HashMap<>();
        // Subjects need both lookup maps filled, because loadMadSubject resolves names to codes
        // and rejects names it cannot find.
        if ("SUBJECT".equals(madAtom.getAtomCode())) {
            projectMap = getProjectMap(importAtomVO.getAgyCode(), importAtomVO.getMofDivCode(), importAtomVO.getTenantId());
            departmentMap = getDepartmentMap(importAtomVO.getAgyCode(), importAtomVO.getMofDivCode(), importAtomVO.getTenantId());
            if (projectMap == null || projectMap.isEmpty()) {
                return CheckMsg.fail("项目数据为空，请补充");
            }
            if (departmentMap == null || departmentMap.isEmpty()) {
                return CheckMsg.fail("部门数据为空，请补充");
            }
        }

        //按照code的长度进行排序，小的在前
        excelData.sort((x, y) -> Integer.compare(x.get(0).length(), y.get(0).length()));

        List<MadCommon> madCommonList = new ArrayList<>();

        //编码的检验在更新 和 插入时判断失败时返回报错信息
        //先将所有的待插入数据组装成 magcommon bean
        for (List<String> rowList : excelData) {

            // Conversion stops at the first bad row, so beans built before it are discarded with
            // the local list.
            checkMsg = initMadCommonAttribute(madAtom, importAtomVO, currentAgencyTypeNameMap, projectTypeNameMap, projectMap, departmentMap, madCommonList, rowList);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
        }
        
        // Duplicate checks run on the whole batch before any grouping, so one duplicate rejects
        // the file.
        checkMsg = validMadCommonList(madCommonList);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }

        // A non-null existing list (DEPPRO) groups by parent codes. A null one groups by code
        // length.
        if (existCommon != null) {
            loadLevelListByParent(levelList, madCommonList, existCommon);
        } else {
            loadLevelList(madCommonList, levelList);
        }
        return checkMsg;
    }

    /**
     * 获取要素导入数据
     *
     * @param excelData
     * @param levelList
     * @param importAtomVO
     */
    public CheckMsg buildDeptData(List<List<String>> excelData, List<List<MadCommon>> levelList, MadAtom madAtom, ImportAtomVO importAtomVO, Map<Integer, String> titleColumn) {
        // Same pipeline as buildExtData without the lookup maps. Columns come from the caller's
        // titleColumn, and grouping is always by code length.
        CheckMsg checkMsg = CheckMsg.success("数据组装完毕");
        if (CollectionUtils.isEmpty(excelData)) {
            return CheckMsg.fail("导入的excel中无数据");
        }

        //获取导入的excel中的有效数据
        excelData = excelData.subList(IMPROT_START, excelData.size());

        //无需要保存的数据不往下执行
        if (excelData.isEmpty()) {
            return CheckMsg.fail("导入的excel从开始行到文件末尾，没有需导入的数据");
        }

        //按照code的长度进行排序，小的在前
        excelData.sort((x, y) -> Integer.compare(x.get(0).length(), y.get(0).length()));

        List<MadCommon> madCommonList = new ArrayList<>();

        //编码的检验在更新 和 插入时判断失败时返回报错信息
        //先将所有的待插入数据组装成 magcommon bean
        for (List<String> rowList : excelData) {

            // The first row that fails to convert aborts the whole pass.
            checkMsg = initDeptAttribute(levelList, madAtom, importAtomVO, madCommonList, rowList, titleColumn);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
        }

        checkMsg = validMadCommonList(madCommonList);

        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }

        // Grouping relies on the sort by code length above, which makes equal-length codes
        // contiguous.
        loadLevelList(madCommonList, levelList);

        return checkMsg;
    }

    /**
     * First level: rows whose parent is a stored code, plus top rows with no parent or whose
     * parent is themselves. Without any such row, the whole batch becomes one level. The remaining
     * rows are placed one generation at a time. For example, with "01" stored, "0101" (parent
     * "01") goes to level 1 and "010101" (parent "0101") to level 2.
     */
    private void loadLevelListByParent(List<List<MadCommon>> levelList, List<MadCommon> madCommonList, List<MadCommon> existCommon) {

        List<MadCommon> sameLevelList = new ArrayList<>();

        List<String> madCodes = new ArrayList<>();

        // Only codes of stored rows count as known parents here. Parents that appear only in the
        // file are handled by loadOtherLevelList.
        List<String> parentCodes = existCommon.stream().map(MadCommon::getMadCode).collect(Collectors.toList());

        List<MadCommon> topList = madCommonList.stream().filter(madCommon -> StringUtil.isEmpty(madCommon.getParentCode()) || madCommon.getMadCode().equals(madCommon.getParentCode())).collect(Collectors.toList());

        List<MadCommon> dbTopList = madCommonList.stream().filter(madCommon -> parentCodes.contains(madCommon.getParentCode())).collect(Collectors.toList());
        sameLevelList.addAll(dbTopList);
        sameLevelList.addAll(topList);
        if (!CollectionUtils.isEmpty(sameLevelList)) {
            levelList.add(sameLevelList);
            for (MadCommon common : sameLevelList) {
                madCodes.add(common.getMadCode());
            }
        } else {
            // This fallback stores everything in one level and skips the generation pass.
            levelList.add(madCommonList);
            return;
        }
        sameLevelList = new ArrayList<>();
        // These rows have a parent that is neither themselves nor a stored code, so they must wait
        // for a parent from an earlier imported level.
        List<MadCommon> otherLevelList = madCommonList.stream().filter(madCommon -> !StringUtil.isEmpty(madCommon.getParentCode()) && (!madCommon.getMadCode().equals(madCommon.getParentCode())) && !parentCodes.contains(madCommon.getParentCode())).collect(Collectors.toList());

        if (otherLevelList != null && otherLevelList.size() > 0) {
            loadOtherLevelList(levelList, otherLevelList, sameLevelList, madCodes);
        }
    }

    /**
     * Each call makes one pass. It moves rows whose parent is already placed into the current
     * level and removes them from otherLevelList. At the end of the pass it either appends that
     * level and recurses on the rest, or appends all leftover rows as a final level. Each
     * recursion removes at least one row, so it ends.
     */
    private void loadOtherLevelList(List<List<MadCommon>> levelList, List<MadCommon> otherLevelList, List<MadCommon> sameLavelList, List<String> madCodes) {
        Iterator<MadCommon> it = otherLevelList.iterator();
        while (it.hasNext()) {
            MadCommon madCommon = it.next();
            // madCodes holds every code placed so far, so a child can join the level right after
            // its parent's level.
            if (madCodes.contains(madCommon.getParentCode())) {
                sameLavelList.add(madCommon);
                it.remove();
            }
            // The end-of-pass work runs on the last element, after any removal for it.
            if (!it.hasNext()) {
                if (sameLavelList.size() > 0) {
                    levelList.add(sameLavelList);
                    for (MadCommon common : sameLavelList) {
                        madCodes.add(common.getMadCode());
                    }

                    sameLavelList = new ArrayList<>();
                    if (otherLevelList.size() > 0) {
                        loadOtherLevelList(levelList, otherLevelList, sameLavelList, madCodes);
                    }
                } else {
                    // Rows whose parent never appears, such as a parent "99" in neither the
                    // database nor the file, all land together in the final level.
                    sameLavelList = otherLevelList;
                    levelList.add(sameLavelList);
                }
                break;
            }
        }
    }

    /**
     * Expects rows sorted by code length and starts a new level whenever the length changes. Codes
     * "01", "02", "0101" give [01, 02] and then [0101]. A repeated code is kept only at its first
     * occurrence.
     */
    @SuppressWarnings("unchecked")
    private void loadLevelList(List<MadCommon> madCommonList, List<List<MadCommon>> levelList) {

        if (CollectionUtils.isEmpty(madCommonList)) {
            return;
        }

        int len = 0;
        List<MadCommon> sameLavelList = new ArrayList<>();

        //按代码字符个数（层级）分组
        List<String> madCodes = new ArrayList<>();

        int size = madCommonList.size();
        for (int idx = 0; idx < size; idx++) {

            MadCommon mad = madCommonList.get(idx);
            // A null code counts as length 0 and goes into the group for that length.
            int currentLen = (mad.getMadCode() != null) ? mad.getMadCode().length() : 0;

            if (currentLen != len) {
                levelList.add(sameLavelList);

                sameLavelList = new ArrayList<>();
                len = currentLen;
            }

            // This de-duplication lets combined department files repeat the same department code
            // on every employee row.
            if (!madCodes.contains(mad.getMadCode())) {
                sameLavelList.add(mad);
                madCodes.add(mad.getMadCode());
            }

            // The group still open when the last row is reached is appended here.
            if (idx == size - 1) {
                levelList.add(sameLavelList);
            }
        }
    }

    /**
     * Fails on an empty batch, on repeated codes except for DEPARTMENT, and on a name repeated
     * under the same parent code. Rows without a parent never clash by name.
     */
    private CheckMsg validMadCommonList(List<MadCommon> madCommonList) {
        if (CollectionUtils.isEmpty(madCommonList)) {
            return CheckMsg.fail("导入数据内容为空");
        }

        // Department rows skip the code check, because a combined file repeats the department code
        // once per employee.
        if (!"DEPARTMENT".equalsIgnoreCase(madCommonList.get(0).getAtomCode())) {
            Map<String, List<MadCommon>> codeMap = madCommonList.stream().collect(Collectors.groupingBy(MadCommon::getMadCode));

            Collection<List<MadCommon>> codeLists = codeMap.values();
            for (List<MadCommon> sameCodes : codeLists) {
                if (!CollectionUtils.isEmpty(sameCodes) && sameCodes.size() > 1) {
                    return CheckMsg.fail("导入文件中的代码重复");
                }
            }
        }

        // Rows are grouped by name and then by parent. For example, "Office" under "01" twice
        // fails, while "Office" under "01" and under "02" passes.
        Map<String, List<MadCommon>> nameMap = madCommonList.stream().collect(Collectors.groupingBy(MadCommon::getMadName));
        Set<Map.Entry<String, List<MadCommon>>> nameEntrySet = nameMap.entrySet();
        for (Iterator<Map.Entry<String, List<MadCommon>>> iterator = nameEntrySet.iterator(); iterator.hasNext(); ) {
            Map.Entry<String, List<MadCommon>> value = iterator.next();
            List<MadCommon> dupNameList = value.getValue();
            if (!CollectionUtils.isEmpty(dupNameList)) {
                Map<String, List<MadCommon>> parentDupName = dupNameList.stream().filter((mad) -> {
                    if (!ObjectUtils.isEmpty(mad.getParentCode())) {
                        return true;
                    }
                    return false;
                }).collect(Collectors.groupingBy(MadCommon::getParentCode));

                Collection<List<MadCommon>> parentDupNameList = parentDupName.values();
                for (List<MadCommon> sameParentCodes : parentDupNameList) {
                    if (!CollectionUtils.isEmpty(sameParentCodes) && sameParentCodes.size() > 1) {
                        return CheckMsg.fail("导入文件中的相同父代码下不能存在名称重复的数据");
                    }
                }
            }
        }
        return CheckMsg.success();
    }

    /**
     * Each call gets a fresh id and starts the row at level 0, not leaf, with sub-items allowed.
     * It takes element and agency scope from the request. Every mapped column is then copied by
     * property name.
     */
    private CheckMsg loadMadCommon(List<String> rowList, MadCommon madCommon, MadAtom madAtom, ImportAtomVO importAtomVO, Map<Integer, String> titleColumn) {
        madCommon.setMadId(IDGenerator.id());
        // The table comes from the element's getTable(), not its atomTable.
        madCommon.setTable(madAtom.getTable());
        madCommon.setLevelNo(0);
        madCommon.setIsLeaf(0);
        madCommon.setIsAddsub(1);
        madCommon.setAtomCode(madAtom.getAtomCode());
        madCommon.setAgyCode(importAtomVO.getAgyCode());
        madCommon.setMofDivCode(importAtomVO.getMofDivCode());
        madCommon.setTenantId(importAtomVO.getTenantId());
        madCommon.setFiscal(importAtomVO.getFiscal());
        madCommon.setAgyName(importAtomVO.getAgyName());

        // Any failure to copy one mapped cell rejects the row as a template error. That includes a
        // row shorter than a mapped index and a value BeanUtils cannot convert.
        Iterator<Map.Entry<Integer, String>> columnIterator = titleColumn.entrySet().iterator();
        while (columnIterator.hasNext()) {
            Map.Entry<Integer, String> entry = columnIterator.next();
            try {
                BeanUtils.setProperty(madCommon, entry.getValue(), rowList.get(entry.getKey()));
            } catch (Exception e) {
                log.error("loadMadCommon异常", e);
                return CheckMsg.fail("数据组装失败，原因：模板错误！");
            }
        }
        return CheckMsg.success("数据组装成功");
    }

    /**
     * Reads the thirteen project columns from titleIdx on. Type, budget project, expenditure
     * function and fund type are checked, and the rest are copied as text. None of these reads
     * catch a short row, so one throws IndexOutOfBoundsException out of the import.
     */
    private CheckMsg loadMadProject(List<String> rowList, Map<String, String> projectTypeNameMap, int titleIdx) {
        MadProject madProject = new MadProject();

        //项目类型
        String proTypeCode = "";
        // projectTypeNameMap is keyed by type code, so this cell must hold a code. The code is
        // stored as given.
        proTypeCode = rowList.get(titleIdx);
        if (!ObjectUtils.isEmpty(proTypeCode)) {
            String projectTypeCode = projectTypeNameMap.get(proTypeCode);
            if (ObjectUtils.isEmpty(projectTypeCode)) {
                return CheckMsg.fail("项目类型【" + proTypeCode + "】在项目类型关系中无此对应，请修改后重新导入");
            }
            madProject.setProTypeCode(proTypeCode);
        } else {
            madProject.setProTypeCode(null);
        }

        //预算项目
        MadCommon common = new MadCommon();
        // This probe object takes its scope from the new MadProject. It is reused for three count
        // lookups, each changing only the code and table.
        common.setFiscal(madProject.getFiscal());
        common.setAgyCode(madProject.getAgyCode());
        common.setMofDivCode(madProject.getMofDivCode());
        common.setTenantId(madProject.getTenantId());

        titleIdx++;
        String madDeppro = rowList.get(titleIdx);
        if (!StringUtils.isEmpty(madDeppro)) {
            common.setMadCode(madDeppro);
            common.setTable("MAD_DEPPRO");
            // A budget project code must match at least one row in MAD_DEPPRO, otherwise the row
            // is rejected.
            if (madCommonService.count(common) == 0) {
                return CheckMsg.fail("预算项目【" + madDeppro + "】在预算项目中无此对应，请修改后重新导入");
            }
            madProject.setDepproCode(madDeppro);
        }

        titleIdx++;

        //支出功能分类编码
        String madExpfuncCode = rowList.get(titleIdx);
        //支出功能分类名称
        titleIdx++;
        String madExpfuncName = rowList.get(titleIdx);

        // Only the code is checked against MAD_EXPFUNC. The name is taken from the file as is. A
        // blank code leaves both fields unset.
        if (!StringUtils.isEmpty(madExpfuncCode)) {
            common.setMadCode(madExpfuncCode);
            common.setTable("MAD_EXPFUNC");
            if (madCommonService.count(common) == 0) {
                return CheckMsg.fail("支出分类【" + madExpfuncCode + "】在支出分类中无此对应，请修改后重新导入");
            }
            madProject.setExpfuncCode(madExpfuncCode);
            madProject.setExpfuncName(madExpfuncName);
        }
        titleIdx++;

        //资金性质编码
        String madFundtypeCode = rowList.get(titleIdx);
        //资金性质名称
        titleIdx++;
        String madFundtypeName = rowList.get(titleIdx);
        if (!StringUtils.isEmpty(madFundtypeCode)) {
            common.setMadCode(madFundtypeCode);
            common.setTable("MAD_FUNDTYPE");
            if (madCommonService.count(common) == 0) {
                return CheckMsg.fail("资金性质【" + madFundtypeCode + "】在资金性质中无此对应，请修改后重新导入");
            }

            madProject.setFundtypeCode(madFundtypeCode);
            madProject.setFundtypeName(madFundtypeName);
        }

        //开始时间
        titleIdx++;
        // Dates, the responsible unit, the manager, the two department codes and the summary are
        // copied as raw strings, one column each.
        madProject.setStartDate(rowList.get(titleIdx));
        //结束时间
        titleIdx++;
        madProject.setEndDate(rowList.get(titleIdx));

        //承担单位
        titleIdx++;
        madProject.setProAgyCode(rowList.get(titleIdx));

        //项目负责人
        titleIdx++;
        madProject.setProManagerName(rowList.get(titleIdx));

        //预算部门编码
        titleIdx++;
        madProject.setBudMorgCode(rowList.get(titleIdx));

        //职能部门编码
        titleIdx++;
        madProject.setOrgCode(rowList.get(titleIdx));

        //项目概况
        titleIdx++;
        madProject.setSummary(rowList.get(titleIdx));

        // Every imported project gets this fixed status and an into-budget status of 0.
        madProject.setProStatus("1");
        madProject.setIntoBudStatus(0);

        return CheckMsg.success().setData(madProject);
    }

    /**
     * Reads department, amount, owner and project in that order. Department and project are given
     * by name and converted to codes, and any unknown name fails the row.
     */
    private CheckMsg loadMadSubject(List<String> rowList, Map<String, String> projectMap, Map<String, String> departmentMap, int titleIdx) {
        MadSubject madSubject = new MadSubject();

        //部门
        String departmentName = rowList.get(titleIdx);

        //金额
        titleIdx++;
        // This amount cell is parsed later. A non-numeric value throws NumberFormatException, and
        // a blank one becomes zero.
        String subjectAmt = rowList.get(titleIdx);

        //课题负责人
        titleIdx++;
        String subUser = rowList.get(titleIdx);

        //项目
        titleIdx++;
        String projectName = rowList.get(titleIdx);
        // A blank department or project clears both code and name instead of failing.
        if (!ObjectUtils.isEmpty(departmentName)) {
            String departmentCode = departmentMap.get(departmentName);
            if (ObjectUtils.isEmpty(departmentCode)) {
                return CheckMsg.fail("部门【" + departmentName + "】填写错误，请修改后重新导入");
            }
            madSubject.setDepartmentCode(departmentCode);
            madSubject.setDepartmentName(departmentName);
        } else {
            madSubject.setDepartmentCode(null);
            madSubject.setDepartmentName(null);
        }
        //项目
        if (!ObjectUtils.isEmpty(projectName)) {
            String projectCode = projectMap.get(projectName);
            if (ObjectUtils.isEmpty(projectCode)) {
                return CheckMsg.fail("项目【" + projectName + "】填写错误，请修改后重新导入");
            }
            madSubject.setProjectCode(projectCode);
            madSubject.setProjectName(projectName);
        } else {
            madSubject.setProjectCode(null);
            madSubject.setProjectName(null);
        }

        // 金额
        if (!ObjectUtils.isEmpty(subjectAmt)) {
            // Scale and digits follow the cell text, so "12.50" keeps two decimals.
            madSubject.setSubjectAmt(new BigDecimal(subjectAmt));
        } else {
            madSubject.setSubjectAmt(BigDecimal.ZERO);
        }

        if (!ObjectUtils.isEmpty(subUser)) {
            madSubject.setSubUserName(subUser);
        } else {
            madSubject.setSubUserName(null);
        }
        return CheckMsg.success().setData(madSubject);
    }

    /**
     * The unit type is given by display name and resolved to a code through the value set. Both
     * relationship flags become 1 only when the cell is exactly "是". Blank or any other text gives
     * 0.
     */
    private CheckMsg loadMadCurrent(List<String> rowList, Map<String, String> currentAgencyTypeNameMap, int titleIdx) {
        MadCurrent madCurrent = new MadCurrent();

        // A blank unit type is allowed and leaves the type unset.
        String currentAgencyTypeName = rowList.get(titleIdx);
        if (!ObjectUtils.isEmpty(currentAgencyTypeName)) {
            String currentAgencyTypeCode = currentAgencyTypeNameMap.get(currentAgencyTypeName);
            if (ObjectUtils.isEmpty(currentAgencyTypeCode)) {
                return CheckMsg.fail("单位类型【" + currentAgencyTypeName + "】填写错误，请修改后重新导入");
            }
            madCurrent.setUnitType(currentAgencyTypeCode);
        }

        //是否包含往来关系-客户
        titleIdx++;
        String isCustom = rowList.get(titleIdx);

        //是否包含往来关系-供应商
        titleIdx++;
        String isSupplier = rowList.get(titleIdx);

        // For example, "是" sets 1, while "否", "1" or an empty cell set 0.
        if (!ObjectUtils.isEmpty(isCustom)) {
            if (isCustom.equals(IS_CONTAIN) || isCustom.equals(1)) {
                madCurrent.setIsCustom(1);
            } else {
                madCurrent.setIsCustom(0);
            }
        } else {
            madCurrent.setIsCustom(0);
        }

        if (!ObjectUtils.isEmpty(isSupplier)) {
            if (isSupplier.equals(IS_CONTAIN) || isSupplier.equals(1)) {
                madCurrent.setIsSupplier(1);
            } else {
                madCurrent.setIsSupplier(0);
            }
        } else {
            madCurrent.setIsSupplier(0);
        }
        return CheckMsg.success().setData(madCurrent);
    }

    /**
     * Builds a display-value to code map from the system-level value set. When two entries share a
     * display value, the later one wins.
     */
    private Map<String, String> getValsetMap(String valsetCode) {
        if (ObjectUtils.isEmpty(valsetCode)) {
            return new HashMap<>();
        }

        PaValset paValset = new PaValset();
        // Always reads agency "*", whatever agency is importing.
        paValset.setAgyCode(SYS_URL);

        paValset.setValsetCode(valsetCode);
        List<PaValset> paValsetList = paValsetService.select(paValset);

        Map<String, String> valsetMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(paValsetList)) {
            for (PaValset valset : paValsetList) {
                valsetMap.put(valset.getVal(), valset.getValCode());
            }
        }
        return valsetMap;
    }

    /**
     * Maps project type code to name for the importing agency, ignoring deleted rows. A blank
     * agency gives an empty map.
     */
    private Map<String, String> getProjectTypeMap(String agyCode, String mofDivCode, String tenantId) {
        if (ObjectUtils.isEmpty(agyCode)) {
            return new HashMap<>();
        }

        MadCommon madProtype = new MadCommon();
        madProtype.setAgyCode(agyCode);
        madProtype.setTenantId(tenantId);
        madProtype.setMofDivCode(mofDivCode);
        madProtype.setIsDeleted(0);
        // Lower-case table name, unlike the upper-case names used for the count lookups.
        madProtype.setTable("mad_protype");

        List<MadCommon> madProtypeList = madCommonService.select(madProtype);

        Map<String, String> protypeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(madProtypeList)) {
            for (MadCommon common : madProtypeList) {
                protypeMap.put(common.getMadCode(), common.getMadName());
            }
        }
        return protypeMap;
    }

    /**
     * Maps project name to code for the agency, ignoring deleted rows. If two projects share a
     * name, the later row's code wins.
     */
    private Map<String, String> getProjectMap(String agyCode, String mofDivCode, String tenantId) {
        if (ObjectUtils.isEmpty(agyCode)) {
            return new HashMap<>();
        }

        MadCommon madProject = new MadCommon();
        madProject.setAgyCode(agyCode);
        madProject.setMofDivCode(mofDivCode);
        madProject.setTenantId(tenantId);
        madProject.setIsDeleted(0);
        madProject.setTable("mad_project");

        List<MadCommon> madProjectList = madCommonService.select(madProject);

        Map<String, String> projectMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(madProjectList)) {
            for (MadCommon common : madProjectList) {
                projectMap.put(common.getMadName(), common.getMadCode());
            }
        }
        return projectMap;
    }

    /**
     * Maps department name to code for the agency, ignoring deleted rows. If two departments share
     * a name, the later row's code wins.
     */
    private Map<String, String> getDepartmentMap(String agyCode, String mofDivCode, String tenantId) {
        if (ObjectUtils.isEmpty(agyCode)) {
            return new HashMap<>();
        }

        MadCommon madDepartment = new MadCommon();
        madDepartment.setAgyCode(agyCode);
        madDepartment.setMofDivCode(mofDivCode);
        madDepartment.setTenantId(tenantId);
        madDepartment.setIsDeleted(0);
        madDepartment.setTable("mad_department");

        List<MadCommon> madDepartmentList = madCommonService.select(madDepartment);

        Map<String, String> departmentMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(madDepartmentList)) {
            for (MadCommon common : madDepartmentList) {
                departmentMap.put(common.getMadName(), common.getMadCode());
            }
        }
        return departmentMap;
    }

    /**
     * Turns each title-cell map into a row VO, in the same order. Empty or null input gives an
     * empty list.
     */
    public List<ExcelExportTitleRowVO> buildExcelExportTitleRow(List<Map> titleCellList) {
        if (titleCellList == null || titleCellList.size() == 0) {
            return new ArrayList<>();
        }
        List<ExcelExportTitleRowVO> titleRowList = new ArrayList<>();

        for (Map<String, String> tileCell : titleCellList) {
            ExcelExportTitleRowVO excelExportTitleRowVO = new ExcelExportTitleRowVO();
            // cellName and cellCode must be present, because toString is called on them directly.
            // cellWidth must be an integer string.
            excelExportTitleRowVO.setName(tileCell.get("cellName").toString());
            excelExportTitleRowVO.setCode(tileCell.get("cellCode").toString());
            excelExportTitleRowVO.setWidth(Integer.parseInt(tileCell.get("cellWidth")));
            excelExportTitleRowVO.setIsBasics(tileCell.get("isBasics"));
            excelExportTitleRowVO.setAtomTable(tileCell.get("atomTable"));
            excelExportTitleRowVO.setCode(tileCell.get("code"));
            titleRowList.add(excelExportTitleRowVO);
        }
        return titleRowList;
    }

    /**
     * 新增业务规则保存
     *
     * @param record
     * @return
     */
    @Transactional(timeout = 10)
    public Response insert(MadAtom record) {
        // New elements are created enabled, not preset, not logical, class 2, version 0. Their
        // data goes in MAD_EXT_DATA. isAddFirst defaults to 1 only when the caller left it null.
        Response response = null;
        if (record.getIsAddFirst() == null) {
            record.setIsAddFirst(1);
        } else {
            record.setIsAddFirst(record.getIsAddFirst());
        }
        record.setIsDeleted(0);
        record.setIsDpermis(0);
        record.setIsLocal(0);
        record.setIsLogicAtom(0);
        record.setAtomClass(2);
        record.setIsEnabled(1);
        record.setIsPreset(0);
        record.setIsEditName(0);
        record.setVer(0);
        record.setAtomCode(record.getAtomCode().toUpperCase());
        // Every element created here stores its rows in the extension-data table, whatever table
        // the caller sent.
        record.setAtomTable("MAD_EXT_DATA");
        if (record != null && !ObjectUtils.isEmpty(record.getCodeRule())) {
            record.setCodeRule(record.getCodeRule().trim());
        }
        int maxLevel = checkMaxLevel(record); // 计算最大级次
        record.setMaxLevel(maxLevel);
        //以名称的拼音首字母作为简拼
        String cnphal = record.getAtomName();
        if (cnphal != null) {
            cnphal = string2AllTrim(cnphal);
            cnphal = getPinYinHeadChar(cnphal);
        }
        // Agency "*" records a system-level element and any other agency an agency-level one.
        if (SYS_URL.equals(record.getAgyCode())) {
            record.setAtomJudgeUrl(JUDGE_URL_SYS);
        } else {
            record.setAtomJudgeUrl(JUDGE_URL_AGY);
        }
        record.setCnphal(cnphal);
        // Validation runs after all defaults are set, so the duplicate check sees the uppercased
        // code. Nothing is inserted when it fails.
        response = checkCodeRule(record);  //校验规则和名称不能重复
        if (response.isSuccess()) {
            atomDao.insert(record);
            response.setMsg("新增要素成功");
            return response;
        }
        return response;
    }

    @Override
    public String selectSourceByAtomCode(Map param) {
        return atomDao.selectSourceByAtomCode(param);
    }

    /***
     * 获取汉字首字母
     * @param str
     * @return java.lang.String
     */
    public static String getPinYinHeadChar(String str) {
        // Takes the first letter of each character's first pinyin reading and keeps other
        // characters as they are, then uppercases everything. For example, "项目a1" gives "XMA1". A
        // null argument throws, so callers pass a non-null name.
        String convert = "";
        for (int j = 0; j < str.length(); j++) {
            char word = str.charAt(j);
            // 提取汉字的首字母
            String[] pinyinArray = PinyinHelper.toHanyuPinyinStringArray(word);
            if (pinyinArray != null) {
                convert += pinyinArray[0].charAt(0);
            } else {
                convert += word; // 如果获取不到拼音，则保留原始字符（可能是数字或符号）
            }
        }
        convert = convert.toUpperCase(); // 将所有字母转换为大写
        return convert;
    }

    /**
     * Returns "" for null or empty input. Otherwise trims the ends and removes every ASCII space,
     * so " A B " becomes "AB".
     */
    public static String string2AllTrim(String value) {
        // 首先判空
        if (value == null || 0 == value.length()) {
            value = "";
        } else {
            value = value.trim().replace(" ", "");
        }
        return value;
    }

    /***
     * 计算最大级次
     * @param record
     * @return int
     */
    public int checkMaxLevel(MadAtom record) {
        // The level count is the number of "-"-separated segments. "2-2-3" gives 3, and a rule
        // without "-" gives 1.
        int maxLevel = 0;
        if (record.getCodeRule() != null && record.getCodeRule() != "") {
            // String.split without a limit drops trailing empty segments, so "2-2-" counts as 2.
            String[] amountLevel = record.getCodeRule().split("-");
            maxLevel = amountLevel.length;
        }
        return maxLevel;
    }

    /**
     * 业务规则修改校验
     *
     * @param madAtom
     */
    private Response checkUpdate(MadAtom madAtom) {
        // Loads the stored row by id. Preset elements cannot be renamed. Any accounting item using
        // the element in that fiscal year blocks every change. Agency references block changes to
        // name and code rule. Control-level changes are limited last.
        MadAtom eleOld = atomDao.selectAtomId(madAtom);
        if ((eleOld.getIsPreset() == 1) && !madAtom.getAtomName().equals(eleOld.getAtomName())) {//是 系统预置的基础要素
            return Response.fail().setMsg("系统预置的基础要素，名称不允许修改");
        }
        MadAcItem madAcItem = new MadAcItem();
        madAcItem.setFiscal(eleOld.getFiscal());
        madAcItem.setAtomCode(eleOld.getAtomCode());
        // Usage is matched on the stored fiscal year and code, not on the request's values.
        int count = madAcItemDao.count(madAcItem);
        if (count > 0) {
            return Response.fail().setMsg("该要素已在多维核算中使用，不允许修改");
        }
        // Once agencies reference the element, the name is compared first and then the code rule,
        // and the first difference is reported.
        if (isHaveAgencyByEleCode(eleOld.map())) { //有其他单位已经引用、下发或自行新增了该要素数据
            if (!madAtom.getAtomName().equals(eleOld.getAtomName())) {
                return Response.fail().setMsg("该要素已经被引用、下发、添加基础数据，名称不允许修改");
            } else if (!madAtom.getCodeRule().equals(eleOld.getCodeRule())) {
                return Response.fail().setMsg("该要素已经被引用、下发、添加基础数据，编码规则不允许修改");
            }
        }

        Response checkedMsg = checkAgyCtrlLevelChanged(madAtom, eleOld);
        if (!checkedMsg.isSuccess()) {
            return checkedMsg;
        }
        return Response.success();
    }


    /**
     * 修改基础要素判断控制级次是否可以修改
     *
     * @param updAtom
     * @param dbAtom
     * @return Response
     */
    private Response checkAgyCtrlLevelChanged(MadAtom updAtom, MadAtom dbAtom) {
        // Missing objects pass. Null and empty levels are treated alike, so null against "" counts
        // as unchanged.
        if (updAtom ==null || dbAtom == null) {
            return Response.success();
        }
        String updAgyCtrlLevel = ObjectUtils.isEmpty(updAtom.getAgyCtrlLevel()) ? "" : updAtom.getAgyCtrlLevel();
        String dbAgyCtrlLevel = ObjectUtils.isEmpty(dbAtom.getAgyCtrlLevel()) ? "" : dbAtom.getAgyCtrlLevel();
        if (updAgyCtrlLevel.equals(dbAgyCtrlLevel)) {
            return Response.success();
        }

        // The only change allowed is "02" to "03". For example, "03" to "02" or "01" to "03" fails
        // with the message below.
        if (("02".equals(dbAtom.getAgyCtrlLevel())) && "03".equals(updAtom.getAgyCtrlLevel())) {
            return Response.success();
        }

        return Response.fail().setMsg("该要素控制规则禁止改变；只允许由[上级下发使用]改变为[下级自行选用]");
    }

    /**
     * 业务规则删除校验
     *
     * @param atom
     */
    private Response checkDelete(MadAtom atom) {
        // Deletion is refused when the element is used by an accounting item, is preset, or is
        // referenced by any agency. These checks run in that order.
        if (atom != null && !"".equals(atom)) {
            MadAtom atomId = atomDao.selectAtomId(atom);

            MadAcItem madAcItem = new MadAcItem();
            madAcItem.setFiscal(atomId.getFiscal());
            madAcItem.setAtomCode(atomId.getAtomCode());
            // Usage is matched on the stored fiscal year and code.
            int count = madAcItemDao.count(madAcItem);
            if (count > 0) {
                return Response.fail().setMsg("该要素已在多维核算中使用，不能删除");
            }
            if (atomId.getIsPreset() == 1) { //是系统预置
                return Response.fail().setMsg("该要素为系统预置，不能删除");
            }
            if (isHaveAgencyByEleCode(atomId.map())) {
                return Response.fail().setMsg("该要素已经已经下发或选用，不能删除");
            }
            return Response.success();
        }
        return Response.fail().setMsg("该要素为空");
    }

    /***
     *校验规则和名称
     * @param madAtom
     * @return Response
     */
    private Response checkCodeRule(MadAtom madAtom) {
        // An empty rule is refused only when isUnhierch is 0. A non-empty rule must have no empty
        // segment. Duplicate code or name is checked last.
        Response response = null;
        String codeRule = madAtom.getCodeRule();
        if (StringUtil.isEmpty(codeRule) && madAtom.getIsUnhierch() == 0) {  //明细科目编码规则不能为空--按规则设置的才要
            return Response.fail().setMsg("选择了按规则设置代码，编码规则不能为空");
        } else if (StringUtil.isNotEmpty(codeRule) && codeRule.length() > 0) {  //编码规则是字符串"01-02-03"
            // The -1 limit keeps empty segments, so "2--3" and "2-3-" both fail here.
            String[] rulels = codeRule.split("-", -1);
            for (int i = 0; i < rulels.length; i++) {
                if (StringUtil.isEmpty(rulels[i])) {
                    return Response.fail().setMsg("编码规则中间不能为空");
                }
            }
        }
        // Runs even when the rule is empty and isUnhierch is not 0.
        response = checkNameRule(madAtom);  //验证名称和编码
        return response;
    }

    /**
     * Fails when another element in scope (different id) has the same code or name. The code is
     * checked first on each row, and the message says system or agency level from the conflicting
     * row's agyCode.
     */
    private Response checkNameRule(MadAtom madAtom) {
        List<MadAtom> atomList = null;
        MadAtom atom = new MadAtom();
        atom.setFiscal(madAtom.getFiscal());
        atom.setAgyCode(madAtom.getAgyCode());
        atom.setMofDivCode(madAtom.getMofDivCode());
        atom.setTenantId(madAtom.getTenantId());
        // Agency-level requests use selectAgyAll. System-level requests clear the agency and
        // preset filters before the plain select.
        if (!SYS_URL.equals(atom.getAgyCode())) { //单位级
            atomList = atomDao.selectAgyAll(atom);
        } else { //系统级
            atom.setAgyCode("");
            atom.setIsPreset(null);
            atomList = atomDao.select(atom);
        }

        // On insert the request id is usually null, so any row with an equal code or name counts
        // as a conflict.
        for (MadAtom atomVO : atomList) {
            if (madAtom.getAtomCode().equals(atomVO.getAtomCode())
                    && (!atomVO.getAtomId().equals(madAtom.getAtomId()))) {
                if (SYS_URL.equals(atomVO.getAgyCode())) {
                    return Response.fail().setMsg("系统级已存在该要素编码");
                }
                return Response.fail().setMsg("单位级已存在该要素编码");
            } else if (madAtom.getAtomName().equals(atomVO.getAtomName())
                    && (!atomVO.getAtomId().equals(madAtom.getAtomId()))) {
                if (SYS_URL.equals(atomVO.getAgyCode())) {
                    return Response.fail().setMsg("系统级已存在该要素名称");
                }
                return Response.fail().setMsg("单位级已存在该要素名称");
            }
        }
        return Response.success();
    }

    /**
     * 拼装存储路径
     *
     * @param madAtomList
     * @param check
     */
    private List<MadAtom> buildUrl(List<MadAtom> madAtomList, Integer check, String agyCode) {
        // The table names on the listed objects are rewritten in place before the URL is built:
        // employee to department, exchange rate to currency. Callers see the rewritten tables.
        for (MadAtom madAtom : madAtomList) {
            // 如果是员工要素前端参数放的是部门
            if ("MAD_EMPLOYEE".equals(madAtom.getAtomTable())) {
                madAtom.setAtomTable("MAD_DEPARTMENT");
            }
            if ("MAD_EXRATE".equals(madAtom.getAtomTable())) {
                madAtom.setAtomTable("MAD_CURRENCY");
            }
            // The URL is built from the rewritten table, so employee elements open the department
            // page.
            String url = getUrl(madAtom.getAtomTable(), madAtom.getAtomCode(), agyCode, madAtom.getAtomId(), check);
            madAtom.setUrl(url);
        }
        return madAtomList;
    }


    /**
     * 路径拼装
     *
     * @param atomTable
     * @param atomCode
     * @param agyCode
     * @return java.lang.String
     */
    public String getUrl(String atomTable, String atomCode, String agyCode, String atomId, Integer check) {
        // The table becomes a lower-case, hyphenated path segment. For example, MAD_EXT_DATA with
        // code ABC, id 7, agency "*" and null check gives
        // "/mad/mad-ext-data-cri?atomCode=ABC&atomId=7". MAD_PROJECT for agency "001" gives
        // "/mad/mad-project".
        if ("MAD_ACS".equals(atomTable)) {
            return "/mad/" + atomTable.toLowerCase().replaceAll("_", "-");
        } else if (check == null && SYS_URL.equals(agyCode)) {
            if ("MAD_EXT_DATA".equals(atomTable)) {
                return "/mad/" + atomTable.toLowerCase().replaceAll("_", "-") + "-cri" + "?atomCode=" + atomCode + "&atomId=" + atomId;
            } else {
                return "/mad/" + atomTable.toLowerCase().replaceAll("_", "-") + "-cri";
            }
        } else {
            if ("MAD_EXT_DATA".equals(atomTable)) {
                return "/mad/" + atomTable.toLowerCase().replaceAll("_", "-") + "?atomCode=" + atomCode + "&atomId=" + atomId;
            } else {
                return "/mad/" + atomTable.toLowerCase().replaceAll("_", "-");
            }
        }
    }

    /**
     * Without a stored row, the request's own isEditName flag decides. With one, both sides are
     * normalised. True only when the agency is the same and isEditName changed, while hierarchy
     * flag, code, name and code rule are equal and the control-level rule holds.
     */
    private boolean checkIsEditName(MadAtom atom) {
        MadAtom dbAtom = atomDao.selectAtomId(atom);

        if (dbAtom == null) {
            return atom.getIsEditName() == null ? false : atom.getIsEditName() == 1;
        }
        // 判定是否修改成功
        MadAtom modifiedAtom = nullToEmptyFields(atom);
        // Normalised clones keep the equals calls below from failing on nulls and leave both
        // originals unchanged.
        dbAtom = nullToEmptyFields(dbAtom);
        // 基础要素的新增单位和需要更新的单位一致则判定为允许修改
        if (modifiedAtom.getAgyCode().equals(dbAtom.getAgyCode()) && modifiedAtom.getIsEditName() != dbAtom.getIsEditName()) {
            // 判定是否只修改了控制级次，且为上级下发使用时，只允许修改支持手工增加时
            boolean checkAgyCtrlLevelAndIsAddFirst = checkAgyCtrlLevelAndIsAddFirst(modifiedAtom, dbAtom);
            // Any other field change returns false, which sends updateByIds through the full
            // checkUpdate.
            if (checkAgyCtrlLevelAndIsAddFirst && (modifiedAtom.getIsUnhierch() == dbAtom.getIsUnhierch()) && modifiedAtom.getAtomCode().equals(dbAtom.getAtomCode())
                    && modifiedAtom.getAtomName().equals(dbAtom.getAtomName()) && modifiedAtom.getCodeRule().equals(dbAtom.getCodeRule())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 控制级次未变时：非02、03级次直接允许；02、03级次还要求是否支持手工增加未变
     *
     * @param modifiedAtom
     * @param dbAtom
     * @return Boolean
     */
    private Boolean checkAgyCtrlLevelAndIsAddFirst(MadAtom modifiedAtom, MadAtom dbAtom) {

        // For example, level "02" with isAddFirst changed from 1 to 0 returns false, while level
        // "01" with the same change returns true.
        if (modifiedAtom.getAgyCtrlLevel().equals(dbAtom.getAgyCtrlLevel())) {
            String agyCtrlLevel = modifiedAtom.getAgyCtrlLevel();
            if (!(agyCtrlLevel.equals("02") || agyCtrlLevel.equals("03"))) {
                return true;
            } else if (modifiedAtom.getIsAddFirst() == dbAtom.getIsAddFirst()) {
                return true;
            }
        }
        return false;
    }

    /**
     * Works on a deep clone, so the caller's object and the stored row keep their nulls. Strings
     * become "" and integer flags become 0.
     */
    private MadAtom nullToEmptyFields(MadAtom atom) {
        MadAtom tempAtom = (MadAtom) atom.deepClone();

        tempAtom.setAgyCode(StringUtil.nvl(tempAtom.getAgyCode(), ""));
        tempAtom.setTenantId(StringUtil.nvl(tempAtom.getTenantId(), ""));
        tempAtom.setMofDivCode(StringUtil.nvl(tempAtom.getMofDivCode(), ""));

        // Missing flags become 0, so a null flag and 0 compare as equal.
        tempAtom.setIsEditName(StringUtil.isEmpty(tempAtom.getIsEditName()) ? 0 : tempAtom.getIsEditName());
        tempAtom.setIsUnhierch(StringUtil.isEmpty(tempAtom.getIsUnhierch()) ? 0 : tempAtom.getIsUnhierch());
        tempAtom.setIsAddFirst(StringUtil.isEmpty(tempAtom.getIsAddFirst()) ? 0 : tempAtom.getIsAddFirst());
        tempAtom.setAgyCtrlLevel(StringUtil.nvl(tempAtom.getAgyCtrlLevel(), ""));
        tempAtom.setAtomCode(StringUtil.nvl(tempAtom.getAtomCode(), ""));
        tempAtom.setAtomName(StringUtil.nvl(tempAtom.getAtomName(), ""));
        tempAtom.setCodeRule(StringUtil.nvl(tempAtom.getCodeRule(), ""));

        return tempAtom;
    }
}
