/*
 * Maintains union agencies per fiscal year by keeping three stores in step: the org tree
 * (OrgService), login users and roles (UserService, RoleService), and extended agency rows (the
 * mad agency-ext client, partly mirrored into the cache service). createAgy, add and the
 * spreadsheet import each derive a child code from a parent or last-sibling code plus a four-digit
 * suffix, save org, user and ext rows, then mark the parent non-leaf. gfrUpload stores a workbook
 * and queues a task row that importOrgAgyExt later consumes. updateOrgParent moves a leaf by
 * deleting and re-adding it, then rewrites reports and user records to the new code, while
 * selectSupUnion fills a per-login list of superior unions level by level.
 */
package com.soldanix.fr.service.zgh;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.common.util.FileUploadUtil;
import com.soldanix.fileservice.common.util.TranCharset;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fr.api.zgh.IFrZghAgencyService;
import com.soldanix.fr.api.zgh.IFrZghCacheService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.FrCollectProceDao;
import com.soldanix.fr.dao.host.FrSubmitProceDao;
import com.soldanix.fr.dao.zgh.FrZghAgencyDao;
import com.soldanix.fr.dao.zgh.FrZghBudgetCoverDao;
import com.soldanix.fr.dao.zgh.FrZghBudgetDao;
import com.soldanix.fr.dao.zgh.FrZghBudgetInstructionsDao;
import com.soldanix.fr.dao.zgh.FrZghBudgetZyzjFDao;
import com.soldanix.fr.dao.zgh.FrZghBudgetZyzjGDao;
import com.soldanix.fr.dao.zgh.FrZghImportLogDao;
import com.soldanix.fr.dao.zgh.FrZghModpLogDao;
import com.soldanix.fr.dao.zgh.FrZghRptDao;
import com.soldanix.fr.dao.zgh.FrZghTaskImportDao;
import com.soldanix.fr.entity.host.FrCollectProce;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.qo.FrAgencyExtQo;
import com.soldanix.fr.entity.qo.ZghAgencyQo;
import com.soldanix.fr.entity.zgh.FrZghBudget;
import com.soldanix.fr.entity.zgh.FrZghBudgetCover;
import com.soldanix.fr.entity.zgh.FrZghBudgetInstructions;
import com.soldanix.fr.entity.zgh.FrZghBudgetZyzjF;
import com.soldanix.fr.entity.zgh.FrZghBudgetZyzjG;
import com.soldanix.fr.entity.zgh.FrZghImportLog;
import com.soldanix.fr.entity.zgh.FrZghModpLog;
import com.soldanix.fr.entity.zgh.FrZghTaskImport;
import com.soldanix.fr.entity.zgh.qo.AgencyListQO;
import com.soldanix.fr.entity.zgh.vo.AgencyListVO;
import com.soldanix.fr.entity.zgh.vo.AgencyVO;
import com.soldanix.fr.entity.zgh.vo.FrAgencyExtVo;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAgencyExt;
import com.soldanix.mad.qo.MadAgencyDelQo;
import com.soldanix.pa.security.api.AuthLogService;
import com.soldanix.pa.security.api.IPtyOrgUserService;
import com.soldanix.pa.security.api.IUnitSystemAdminService;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserService;
import com.soldanix.pa.security.common.enums.PtyUserStatusEnum;
import com.soldanix.pa.security.entity.PtyAuthLog;
import com.soldanix.pa.security.entity.PtyAuthParty;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyOrgUser;
import com.soldanix.pa.security.entity.PtyUser;
import com.soldanix.pa.security.entity.qo.UnitOrgRoleQo;
import com.soldanix.pa.security.entity.qo.UnitRoleFuncQo;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import com.soldanix.pa.security.entity.vo.PtyRoleAuthVo;
import com.soldanix.pa.security.entity.vo.PtyUserVo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PtyContext;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaUserPageCustomService;
import com.soldanix.setting.entity.PaUserPageCustom;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.servlet.http.HttpServletRequest;

import org.apache.commons.beanutils.BeanUtils;
import org.apache.commons.beanutils.ConvertUtils;
import org.apache.commons.beanutils.converters.BigDecimalConverter;
import org.apache.commons.lang3.StringUtils;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.xssf.usermodel.XSSFWorkbook;
import org.soldanix.mad.api.IMadAgencyExtService;
import org.soldanix.mad.api.IMadAgencyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.web.multipart.MultipartFile;
import org.springframework.web.multipart.MultipartHttpServletRequest;

/**
 * 总工会单位维护
 */
@Indexed
@Service
public class FrZghAgencyService implements IFrZghAgencyService {
    private static final Logger log = LoggerFactory.getLogger(FrZghAgencyService.class);

    /**
     * add resolves a parent org id from a parent code and year through this DAO.
     */
    @Autowired
    FrZghRptDao frZghRptDao;
    @Autowired
    private OrgService orgService;

    /**
     * Remote client for the mad service's extended agency rows: name checks, last-child lookup,
     * insert, update and delete all go through it. With required = false the field may stay null
     * when no client bean is registered.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"mad"})
    private IMadAgencyExtService madAgencyExtService;

    /**
     * Remote agency-tree client used only by getAgyList, for keyword search and for listing
     * children by parent code.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"mad"})
    private IMadAgencyService agencyService;

    /**
     * Grants the default role to users created by installData and add.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"pa"})
    private RoleService roleService;

    /**
     * Submission records: getAgyList flags submitted agencies from them, while delete and
     * updateOrgParent refuse to change agencies that have them.
     */
    @Autowired
    private FrSubmitProceDao frSubmitProceDao;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"pa"})
    private UserService userService;

    /**
     * Reads attachment metadata and deletes uploaded files; importOrgAgyExt loads its workbook
     * path through it.
     */
    @Autowired
    private IPubFileService pubFileService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"pa"})
    private IPtyOrgUserService ptyOrgUserService;
    /**
     * Holds per-row import problems: written by insertImoprtLog, paged by
     * selectImportErrorDataByUserCode and removed by deleteErrorDataByIds.
     */
    @Autowired
    private FrZghImportLogDao frZghImportLogDao;

    /**
     * Same service type as pubFileService; gfrUpload uploads through this field and deletes
     * through the other one.
     */
    @Autowired
    private IPubFileService iPubFileService;
    /**
     * Queue of pending timed imports: gfrUpload inserts a row and importOrgAgyExt deletes it by
     * task id when it runs as a timed task.
     */
    @Autowired
    private FrZghTaskImportDao frZghTaskImportDao;
    /**
     * createAgy, update and addMadAgencyExtData push the ext rows they write into this cache;
     * installData does not.
     */
    @Autowired
    private IFrZghCacheService frZghCacheService;

    /**
     * Maps requested org codes to agency codes for delete and runs the superior-union queries by
     * region name and by parent id.
     */
    @Autowired
    private FrZghAgencyDao frZghAgencyDao;
    /**
     * One of five report-table DAOs (budget, cover, instructions, ZyzjF, ZyzjG) that delete purges
     * by agency code and updateReportOrg re-points to a new code.
     */
    @Autowired
    private FrZghBudgetDao frZghBudgetDao;
    @Autowired
    private FrZghBudgetCoverDao frZghBudgetCoverDao;

    @Autowired
    private FrZghBudgetInstructionsDao frZghBudgetInstructionsDao;

    @Autowired
    private FrZghBudgetZyzjGDao frZghBudgetZyzjGDao;

    @Autowired
    private FrZghBudgetZyzjFDao frZghBudgetZyzjFDao;

    /**
     * Collection records; any for an agency block its deletion and its move in updateOrgParent.
     */
    @Autowired
    private FrCollectProceDao frCollectProceDao;

    /**
     * updateUserData re-points org-role and role-function rows from the old org id to the new one
     * through this service.
     */
    @Autowired
    IUnitSystemAdminService unitSystemAdminService;

    /**
     * Auth log rows whose user code is renamed when a moved agency's account is renamed.
     */
    @Autowired
    AuthLogService authLogService;

    /**
     * Per-user page layout rows that updateUserData rewrites to the new user and agency codes.
     */
    @Autowired
    PaUserPageCustomService paUserPageCustomService;

    /**
     * Receives one move log row per migrated user in updateUserData.
     */
    @Autowired
    FrZghModpLogDao frZghModpLogDao;

    // 上级工会的查询结果，按登录用户各存一份，供其后按上级id取下级
    private static final Map<String, List<FrAgencyExtVo>> supUnionResults = new ConcurrentHashMap<>();

    /**
     * Returns the list for the current login name, creating an empty one on first use;
     * String.valueOf turns a missing name into the text "null", so all such callers share one
     * list. getSupUnionList clears it before refilling, and selectSupUnion's parent-id branch
     * reads whatever the last refill left.
     */
    private static List<FrAgencyExtVo> supUnionResult() {
        return supUnionResults.computeIfAbsent(String.valueOf(PtyContext.getUsername()), user -> new ArrayList<>());
    }

    /**
     * 日志操作
     */
    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * 添加单位信息
     *
     * @return
     */
    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public CheckMsg createAgy(AgencyVO agencyVO) {
        // Validates name, parent and year, rejects a name already used in the org store or under
        // the parent's seven-character code prefix, then derives the new code, saves org, user and
        // ext rows, and marks the parent ext row non-leaf. Validation problems come back as
        // failure messages; later errors propagate as exceptions.
        String agyName = agencyVO.getAgyName();
        String parentId = agencyVO.getParentId();
        Integer fiscal = agencyVO.getFiscal();
        if (StringUtil.isEmpty(agyName)) {
            return CheckMsg.fail("新增单位名称为空");
        }
        if (StringUtil.isEmpty(parentId)) {
            return CheckMsg.fail("父级单位不存在");
        }
        if (StringUtil.isEmpty(fiscal)) {
            return CheckMsg.fail("年度为空");
        }
        // Global name check in the org store, made before the parent is loaded; any non-zero count
        // rejects the request.
        if (orgService.orgNameOnly(agyName) != 0) {
            return CheckMsg.fail("单位名称已存在");
        }

        PtyOrg query = new PtyOrg();
        query.setFiscal(fiscal);

        PtyOrg parent = orgService.selectByOrgId(parentId);
        if (parent == null) {
            return CheckMsg.fail("父级单位不存在");
        }
        // Name uniqueness is checked again in the ext store, scoped by year and by the first seven
        // characters of the parent code; Math.min keeps a shorter parent code whole, e.g. "12345"
        // stays "12345" while "12345678901" becomes "1234567".
        Integer sameNameCount = madAgencyExtService.orgNameOnly(agencyVO.getAgyName(), agencyVO.getFiscal(), parent.getOrgCode().substring(0, Math.min(7, parent.getOrgCode().length())));
        if (sameNameCount >= 1) {
            // 存在相同名称的单位不允许重复录入
            return CheckMsg.fail("该单位已存在");
        }
        query.setOrgCode(parent.getOrgCode());

        // 获取下级单位最大的记录
        MadAgencyExt madAgencyExt = new MadAgencyExt();
        // Character code 4 restricts the last-child lookup to union-type siblings, so other
        // siblings do not affect the numbering.
        madAgencyExt.setCharacterCode("4");//工会类型
        madAgencyExt.setParentId(parentId);
        MadAgencyExt lastChild = madAgencyExtService.getLastCodeByParentId(madAgencyExt);
        // Default for a parent with no union child yet: parent code plus "1000", e.g. parent
        // "1234567" gives "12345671000".
        String orgCode = parent.getOrgCode() + "1000";
        if (null != lastChild && StringUtil.isNotEmpty(lastChild.getOrgCode())) {
            String lastCode = lastChild.getOrgCode();
            // The last child's final four characters are its sibling number; the rest, taken from
            // the child rather than the parent, is reused as the prefix.
            String lastCodeSuffix = lastCode.substring(lastCode.length() - 4, lastCode.length());
            String lastCodePrefix = lastCode.substring(0, lastCode.length() - 4);
            // A suffix other than "0001" is incremented and padded back to four digits, e.g.
            // "12345671003" becomes "12345671004"; a suffix of "0001" keeps the default. A suffix
            // of "9999" yields "10000", which getCode leaves at five digits, and a non-numeric
            // suffix throws NumberFormatException.
            if (!"0001".equals(lastCodeSuffix)) {
                Long lastNewCode = Long.parseLong(lastCodeSuffix) + 1;
                orgCode = lastCodePrefix + getCode(lastNewCode.toString());
            }
        }

        // 2、编制机构信息
        PtyOrg org = new PtyOrg();
        org.setOrgCode(orgCode);
        org.setOrgName(agyName);
        org.setParentOrgId(parentId);
        // The generated org id is shared by the org row, the user's main org and the ext row,
        // linking all three.
        String orgId = IDGenerator.id();
        org.setOrgId(orgId);
        org.setFiscal(fiscal);
        org.setOrgType("3");
        org.setIndustryType("2");
        orgService.saveOrg(org);

        //3、编制用户信息
        PtyUser ptyUser = new PtyUser();
        // Every user created by this class starts with this same fixed password value.
        ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");

        // The login code is the generated org code, so the account name follows the agency's place
        // in the tree.
        ptyUser.setUserCode(orgCode);
        ptyUser.setUserName(agyName);
        ptyUser.setIsModify("0");
        ptyUser.setIsDelete("0");
        ptyUser.setUserId(IDGenerator.id());
        ptyUser.setMainOrgid(orgId);
        // Falls back to the NORMAL status when the freshly built user carries none.
        if (StringUtils.isEmpty(ptyUser.getStatus())) {
            ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
        }
        ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
        ptyUser.setFiscal(agencyVO.getFiscal());//年度
        userService.zghSaveUser(ptyUser);

        //4、插入数据
        MadAgencyExt ext = new MadAgencyExt();
        // 生成主键
        ext.setId(IDGenerator.id());
        // Both the parent fields and the 'under' fields point at the direct parent here, whereas
        // installData sets 'under' to the agency running the import.
        ext.setParentCode(parent.getOrgCode());
        ext.setParentId(parentId);
        ext.setParentName(parent.getOrgName());
        ext.setOrgId(orgId);
        ext.setOrgCode(orgCode);
        ext.setUnderCode(parent.getOrgCode());
        ext.setUnderName(parent.getOrgName());
        ext.setOrgName(agyName);
        ext.setFiscal(fiscal);
        // A new agency starts as a leaf; the parent's flag is flipped afterwards.
        ext.setIsLeaf("Y");
        // 工会类型
        ext.setCharacterCode("4");
        madAgencyExtService.insert(ext);

        //新增设置系统内存存储
        frZghCacheService.setMadAgencyExt(ext);
        
        // The parent ext row is found by its org id and year, flagged non-leaf, written back and
        // cached; if selectByCode finds nothing, the setIsLeaf call throws a NullPointerException.
        MadAgencyExt madAgencyExtParent = new MadAgencyExt();
        madAgencyExtParent.setOrgId(agencyVO.getParentId());
        madAgencyExtParent.setFiscal(agencyVO.getFiscal());
        MadAgencyExt madAgencyExt1 = madAgencyExtService.selectByCode(madAgencyExtParent);
        madAgencyExt1.setIsLeaf("N");
        madAgencyExtService.update(madAgencyExt1);

        //查询修改设置系统内存存储
        frZghCacheService.setMadAgencyExt(madAgencyExt1);
        return CheckMsg.success("添加成功");
    }

    /**
     * 获取单位报表列表
     *
     * @param agencyListQO
     * @return
     */
    @Override
    public List<AgencyListVO> getAgyList(AgencyListQO agencyListQO) {
        // Builds list rows from the remote agency tree in one of three ways: with a keyword, name
        // matches flagged by their own submissions; without keyword or group, plain children with
        // no submit flag set; with a group, children flagged by submissions received by the given
        // agency. Agency queries use the QO's fiscal, submission queries its year, and only
        // submissions with returnState 0 count.
        List<AgencyListVO> list = new ArrayList<>();
        List<MadAgency> agencyTreeNodeList = new ArrayList<>();
        MadAgency agency = new MadAgency();
        agency.setFiscal(agencyListQO.getFiscal());
        agency.setParentCode(agencyListQO.getAgyCode());
        //根据对象返回查询结果
        if (agencyListQO.getKeyword() != null && agencyListQO.getKeyword().trim().length() > 0) {
            agency.setMadName(agencyListQO.getKeyword());
            agencyTreeNodeList = agencyService.getAgencyByKeywordExternal(agency);
            // A null or empty keyword result leaves the returned list empty.
            if (agencyTreeNodeList != null && agencyTreeNodeList.size() > 0) {
                FrSubmitProce frSubmitProce = new FrSubmitProce();
                frSubmitProce.setFiscal(agencyListQO.getYear());
                frSubmitProce.setSubmitAgyCodes(agencyTreeNodeList.stream().map(MadAgency::getMadCode).collect(Collectors.toList()));
                frSubmitProce.setGroupId(agencyListQO.getGroupId());
                frSubmitProce.setReturnState(0);
                List<FrSubmitProce> frSubmitProceList = frSubmitProceDao.selectBySubmitAgyCodes(frSubmitProce);
                buildSubmitData(list, agencyTreeNodeList, frSubmitProceList);
            }
        } else {
            agencyTreeNodeList = agencyService.getAgencyByParentCodeExternal(agency);
            // A blank or whitespace-only group id means no submission lookup at all.
            if (agencyListQO.getGroupId() == null || agencyListQO.getGroupId().trim().length() == 0) {
                agencyTreeNodeList.stream().forEach(node -> {
                    AgencyListVO vo = new AgencyListVO();
                    vo.setId(node.getAfaOrgId());
                    vo.setCode(node.getMadCode());
                    vo.setName(node.getMadName());
                    vo.setPcode(node.getParentCode());
                    // Only an isLeaf value of exactly 1 counts as a leaf; null or any other number
                    // yields false.
                    vo.setLeaf((node.getIsLeaf() != null && node.getIsLeaf() == 1) ? true : false);
                    vo.setTypeCode(node.getTypeCode());
                    vo.setExecAccountCode(node.getExecAccountCode());
                    list.add(vo);
                });
            } else {
                FrSubmitProce frSubmitProce = new FrSubmitProce();
                frSubmitProce.setFiscal(agencyListQO.getYear());
                // Here submissions are matched by receiving agency rather than by the found codes,
                // so every submission sent to the given agency in this year and group is a
                // candidate.
                frSubmitProce.setReceiveAgyCode(agencyListQO.getAgyCode());
                frSubmitProce.setGroupId(agencyListQO.getGroupId());
                frSubmitProce.setReturnState(0);
                List<FrSubmitProce> frSubmitProceList = frSubmitProceDao.select(frSubmitProce);
                buildSubmitData(list, agencyTreeNodeList, frSubmitProceList);
            }
        }
        return list;
    }

    @Override
    public Map<String, Object> verifyOrgByOrgAndFiscal(MadAgencyExt madAgencyExt) {
        // Pairs the remote verification result for the agency with its ext row under the keys
        // verifyOrgData and homePageData; both calls use the same query object.
        Map<String, Object> dataMap = new HashMap<>();
        List<String> verifyOrgData = madAgencyExtService.dataVerificationByCode(madAgencyExt);
        MadAgencyExt homePageData = madAgencyExtService.selectByCode(madAgencyExt);
        dataMap.put("verifyOrgData", verifyOrgData);
        dataMap.put("homePageData", homePageData);
        return dataMap;
    }

    @Override
    public CheckMsg gfrUpload(MultipartFile file, MadAgencyExt madAgencyExt, HttpServletRequest request) {
        // Validates, stores and queues an uploaded workbook for a later timed import; the
        // multipart file is read only for the template check, while the stored bytes come from the
        // first attachment extracted from the request.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH", "importOrgAgyExtTiming",
                "定时任务上传", "定时任务上传接口", "组织机构页面", null);
        String fileName = file.getOriginalFilename();
        //首先进行校验 如果点击上传所到一个模板不合格 就提示模板不合格请重新上传
        // 创建附件类
        PaAttach attach = createAttch(madAgencyExt, true);
        attach.setFileName(fileName);
        try {
            InputStream inputStream = new ByteArrayInputStream(file.getBytes());
            XSSFWorkbook workbook = new XSSFWorkbook(inputStream);
            // The template is recognised by the text of the first cell of the second row on the
            // first sheet; a missing row or cell throws and ends up in the catch block as a failed
            // upload.
            Cell cell = workbook.getSheetAt(0).getRow(1).getCell(0);
            if (!"市级工会总预算构成单位信息统计表".equals(cell.toString())) {
                ptyUserOperLog.setRemark("上传失败，上传的模板不正确");
                return CheckMsg.fail("请上传正确的模板");
            }
            //将文件添加到数据库中
            List<PaAttach> paAttachList = FileUploadUtil.extractAttach(request);
            // Only the first attachment pulled from the request is stored, under the metadata
            // prepared earlier; the true flag is passed through to the file service.
            iPubFileService.uploadAttach(paAttachList.get(0), attach, true);
            // 将该条数据新增到之前的表中
            FrZghTaskImport frZghTaskImport = insterFrZghTaskImport(madAgencyExt, attach);
            // 使用自定义的定时任务
            frZghTaskImportDao.insertSelective(frZghTaskImport);
            ptyUserOperLog.setRemark(madAgencyExt.getOrgCode() + "单位上传定时导入成功");
        } catch (Exception e) {
            // Any failure, including an unreadable workbook, deletes the attachment by its
            // pre-generated id and reports a generic failure; the exception itself is only
            // printed.
            e.printStackTrace();
            pubFileService.deleteUploadFile(attach.getAttachId());
            ptyUserOperLog.setRemark(madAgencyExt.getOrgCode() + "单位上传定时导入出错：" + e.getMessage());
            return CheckMsg.fail("上传失败");
        }
        return CheckMsg.success("上传成功");
    }

    @Transactional(rollbackFor = RuntimeException.class)
    @Override
    public CheckMsg delete(MadAgencyDelQo madAgencyDelQo) {
        // Rejects an empty code list or missing year, maps the requested org codes to agency
        // codes, refuses when any of them has a live submission or a collection, otherwise purges
        // their five report tables and finally deletes the agencies remotely. A null code list
        // throws a NullPointerException at the size check.
        if (madAgencyDelQo.getOrgCodeList().size() <= 0 || madAgencyDelQo.getFiscal() == null) {
            return CheckMsg.fail().setMsgInfo("删除失败");
        }
        // Codes that match no agency are dropped; when none match, the checks and purges are
        // skipped and only the remote delete runs.
        List<String> agyCodes = frZghAgencyDao.selectByIdList(madAgencyDelQo.getOrgCodeList(), madAgencyDelQo.getFiscal());
        if (agyCodes.size() > 0) {
            // The returned text names every blocking agency; an empty string means none block.
            String submitStr = checkSubmitList(agyCodes, madAgencyDelQo.getFiscal());
            if (StringUtil.isNotEmpty(submitStr)) {
                return CheckMsg.fail().setMsgInfo(submitStr);
            }
            String Collectstr = checkCollectList(agyCodes, madAgencyDelQo.getFiscal());
            if (StringUtil.isNotEmpty(Collectstr)) {
                return CheckMsg.fail().setMsgInfo(Collectstr);
            }
            // Report rows are purged only after both checks pass; a purge error is rethrown as a
            // RuntimeException carrying just the message, which rolls back purges already done.
            try {
                // 未提交、未汇总的单位才删除其报表数据
                frZghBudgetDao.delByCodes(agyCodes, madAgencyDelQo.getFiscal());
                frZghBudgetZyzjFDao.delByCodes(agyCodes, madAgencyDelQo.getFiscal());
                frZghBudgetZyzjGDao.delByCodes(agyCodes, madAgencyDelQo.getFiscal());
                frZghBudgetInstructionsDao.delByCodes(agyCodes, madAgencyDelQo.getFiscal());
                frZghBudgetCoverDao.delByCodes(agyCodes, madAgencyDelQo.getFiscal());
            } catch (Exception e) {
                throw new RuntimeException(e.getMessage());
            }
        }
        // The remote delete runs last; a failed result is turned into an exception so the
        // transaction rolls back the report purges rather than leaving reports whose agency still
        // exists.
        com.soldanix.mad.common.CheckMsg madCheckMsg = madAgencyExtService.delete(madAgencyDelQo);
        if (!madCheckMsg.isSuccess()) {
            throw new RuntimeException(madCheckMsg.getMsgInfo());
        }
        return CheckMsg.success().setMsgInfo("删除成功");
    }

    private FrZghTaskImport insterFrZghTaskImport(MadAgencyExt madAgencyExt, PaAttach attach) {
        // Builds, without saving, a task row keyed by a random UUID with its dashes removed (32
        // hex characters), copying the attachment id and the uploader's year, org code and user
        // from the request object.
        FrZghTaskImport frZghTaskImport = new FrZghTaskImport();
        frZghTaskImport.setTaskId(UUID.randomUUID().toString().replace("-", ""));
        frZghTaskImport.setAttachId(attach.getAttachId());
        frZghTaskImport.setFiscal(madAgencyExt.getFiscal());
        frZghTaskImport.setOrgCode(madAgencyExt.getOrgCode());
        frZghTaskImport.setUserName(madAgencyExt.getUserName());
        frZghTaskImport.setUserCode(madAgencyExt.getUserCode());
        return frZghTaskImport;
    }

    private PaAttach createAttch(MadAgencyExt madAgencyExt, Boolean finUpload) {
        // Prepares attachment metadata with fresh random attachment and mad ids, the uploader's
        // year, org code and user code, a creation time, system FR and account code "*".
        PaAttach attach = new PaAttach();
        attach.setAttachId(StringUtil.getUUID());
        attach.setMadId(StringUtil.getUUID());
        attach.setFiscal(madAgencyExt.getFiscal());
        attach.setAgyCode(madAgencyExt.getOrgCode());
        attach.setAcbCode("*");
        attach.setCreator(madAgencyExt.getUserCode());
        attach.setCreatedTime(DateUtil.formatTime(new Date()));
        attach.setSysId("FR");
        return attach;
    }

    public static List<PaAttach> extractAttach(HttpServletRequest request) throws Exception {
        // Collects every file part of a multipart request into attachments, each with a
        // 32-character random id, its size text and its bytes. A request that is not multipart
        // fails with a ClassCastException.
        List<PaAttach> attaches = new ArrayList<>();
        MultipartHttpServletRequest multiRequest = (MultipartHttpServletRequest) request;
        Iterator iter = multiRequest.getFileNames();
        while (iter.hasNext()) {
            String name = (String) iter.next();
            MultipartFile file = multiRequest.getFile(name);
            if (file != null) {
                String fileName = file.getOriginalFilename();
                // Names whose detected encoding is not GB2312 are re-read: their bytes in the
                // detected encoding are decoded as UTF-8.
                if (!TranCharset.getEncoding(fileName).equals("GB2312")) {
                    fileName = new String(fileName.getBytes(TranCharset.getEncoding(fileName)), "UTF-8");
                }
                String fileSize = FileUploadUtil.getFileSize(file.getSize());
                PaAttach att = PaAttach.create(UUID.randomUUID().toString().replaceAll("-", ""), fileName, fileSize, file.getBytes());
                attaches.add(att);
            }
        }
        return attaches;
    }

    @Override
    public void deleteErrorDataByIds(List<String> ids) {
        // Removes the listed import-problem rows by id.
        frZghImportLogDao.delByIds(ids);
    }

    @Override
    public PageResult<FrZghImportLog> selectImportErrorDataByUserCode(MadAgencyExt madAgencyExt) {
        // Lists one user's import-problem rows, matched by both user name and user code, one page
        // at a time; PageHelper's startPage applies the page index and size to the single select
        // run inside the lambda, and the total comes from its count query.
        FrZghImportLog frZghImportLog = new FrZghImportLog();
        frZghImportLog.setUserName(madAgencyExt.getUserName());
        frZghImportLog.setUserCode(madAgencyExt.getUserCode());
        //分页数据
        PageInfo<FrZghImportLog> objectPageInfo = PageHelper.startPage(madAgencyExt.getPageIndex(), madAgencyExt.getPageSize()).doSelectPageInfo(() -> frZghImportLogDao.select(frZghImportLog));
        //返回结果数据
        return new PageResult()
                //返回总条数
                .setTotal(objectPageInfo.getTotal())
                //返回列表数据
                .setResult(objectPageInfo.getList());


    }

    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public Map importOrgAgyExt(MadAgencyExt madAgencyExt, Boolean timedTask, String taskId) {
        // Reads the stored workbook sheet by sheet and turns each data row into a new agency under
        // the union named in its parent column, logging duplicate names and unresolved parents to
        // the import log. On success it returns lists under success and fail; a row that fails in
        // installData aborts the whole import.
        String orgIdParentSuperiors = null;
        String jumpFalg = "1";//0表示合格，1表示跳过
        Set<String> orgParentId = new HashSet<>();
        String orgCode = null;
        //读取文件内容excel 创建excel工作簿
        //通过附件获取数据
        PaAttach paAttach = pubFileService.selectAttachById(madAgencyExt.getAttachId());
        // A missing attachment throws before the try block, so its finally does not run and a
        // timed task row stays queued.
        if (null == paAttach) {
            log.info("获取上传文件失败,请重新上传");
            throw new RuntimeException("获取上传文件失败,请重新上传");
        }
        Map<String, List<MadAgencyExt>> resultMap = new HashMap<>();
        List<MadAgencyExt> success = new ArrayList<>();
        List<MadAgencyExt> fail = new ArrayList<>();
        //获取父机构
        PtyOrg queryOrg = new PtyOrg();
        queryOrg.setOrgCode(madAgencyExt.getOrgCode());
        queryOrg.setFiscal(madAgencyExt.getFiscal());
        PtyOrgVo org = orgService.selectOrgByCode(queryOrg);
        Map<String, PtyUserVo> userMap = ptyOrgUserService.selectByOrgCode(queryOrg).stream().collect(Collectors.toMap(PtyUserVo::getUserCode, Function.identity(), (v1, v2) -> v2));
        // An unknown importing org returns an empty map, also before the try block, leaving the
        // attachment and any task row in place.
        if (org == null) {
            return resultMap;
        }
        MadAgencyExt madAgencyExt1 = new MadAgencyExt();
        madAgencyExt1.setOrgCode(madAgencyExt.getOrgCode());
        madAgencyExt1.setFiscal(madAgencyExt.getFiscal());
        // The importing agency's own org id is the starting parent for each row; it is replaced
        // when the row's parent union resolves.
        List<MadAgencyExt> agyList = madAgencyExtService.select(madAgencyExt1);
        String orgId = "";//本单位id
        if (agyList.size() > 0) {
            MadAgencyExt agyExt = agyList.get(0);
            orgId = agyExt.getOrgId();
        }
        InputStream is = null;
        XSSFWorkbook workbook = null;
        try {
            String userName = madAgencyExt.getCreatorName();
            String userCode = madAgencyExt.getUserCode();
            Integer fiscal = madAgencyExt.getFiscal();
            Map<String, String> map = getCellNameHashMap();
            List<String> list = new ArrayList<String>();
            String path = paAttach.getRelPath();
            log.info("获取的文件的路径为:{}", path);
            is = new FileInputStream(path);
            log.info("获取的文件流为:{}", is);
            workbook = new XSSFWorkbook(is);
            log.info("获取的文件为:{}", workbook);
            //获取并校验上级机构字段,获取sheet parent_agency
            String orgIdParentSuperior = "";
            // Optional sheet parent_agency names, in its first cell, a superior agency code; when
            // that code exists for the year, its org code scopes duplicate-name checks and
            // parent-union lookups to its subtree. Otherwise the scope stays an empty string.
            Sheet sheetTow = workbook.getSheet("parent_agency");
            if (sheetTow != null && sheetTow.getRow(0) != null) {
                DataFormatter dataFormatter = new DataFormatter();
                // DataFormatter reads the code as displayed, so a number-typed cell keeps its
                // shown digits instead of a floating-point value.
                String parentCode = dataFormatter.formatCellValue(sheetTow.getRow(0).getCell(0));
                if (StringUtil.isNotEmpty(parentCode)) {
                    MadAgencyExt madAgencyExtParent = new MadAgencyExt();
                    madAgencyExtParent.setOrgCode(parentCode);
                    madAgencyExtParent.setFiscal(madAgencyExt.getFiscal());
                    List<MadAgencyExt> select = madAgencyExtService.select(madAgencyExtParent);
                    //判断结果集是否不为空
                    if (!CollectionUtils.isEmpty(select)) {
                        orgIdParentSuperior = select.get(0).getOrgCode();
                        orgIdParentSuperiors = orgIdParentSuperior;
                    }
                }
            }
            //逐个解析sheet
            for (int getSheet = 0; getSheet <= workbook.getNumberOfSheets() - 1; getSheet++) {
                // Hidden sheets and the parent_agency sheet are not data sheets; every other sheet
                // is parsed the same way.
                if (workbook.isSheetHidden(getSheet)) {
                    //如果为隐藏sheet,跳过解析
                    continue;
                }
                if ("parent_agency".equals(workbook.getSheetName(getSheet))) {
                    //如果为特殊sheet跳过parent_agency
                    continue;
                }
                Sheet sheet = workbook.getSheetAt(getSheet);
                if (null == sheet) {
                    return resultMap;
                }
                Map<Integer, String> totalMap = new LinkedHashMap<>();
                //获取sheet表第四行的表头
                Row rowTotal = sheet.getRow(3);
                for (int i = 0; i < rowTotal.getLastCellNum(); i++) {
                    if (0 == i) {
                        totalMap.put(i, "单位名称");
                    } else {
                        totalMap.put(i, rowTotal.getCell(i).toString());
                    }
                }
                //从下标为6的行开始读取数据
                for (int rowNum = 6; rowNum <= sheet.getLastRowNum(); rowNum++) {
                    short lastCellNum = sheet.getRow(rowNum).getLastCellNum();
                    //判断如果该行的单元格位-1表示该行是个空数据
                    if (-1 == lastCellNum) {
                        break;
                    }
                    //判断该行的一列数据是否为空,如果为空跳过
                    if (StringUtil.isEmpty(sheet.getRow(rowNum).getCell(0)) && StringUtil.isEmpty(sheet.getRow(rowNum).getCell(5))) {
                        continue;
                    }
                    Row row = sheet.getRow(rowNum);
                    String firstCode = madAgencyExt.getOrgCode();
                    //对数据进行切割
                    String[] value = this.getCellValue(row.getCell(0)).split(" ");
                    // A name already present for the year under the superior code from
                    // parent_agency is not imported; it is logged with its raw name, phone and
                    // contact.
                    Integer sameNameCount = madAgencyExtService.orgNameOnly(value[0], madAgencyExt.getFiscal(), orgIdParentSuperior);
                    if (sameNameCount >= 1) {
                        //跳过如果存在相同单位的信息
                        MadAgencyExt ext = new MadAgencyExt();
                        ext.setOrgName(sheet.getRow(rowNum).getCell(0).toString());
                        DataFormatter dataFormatter = new DataFormatter();
                        // The phone goes through DataFormatter so a number-typed cell keeps its
                        // displayed digits; the contact in column 5 is read with toString.
                        String telephone = dataFormatter.formatCellValue(sheet.getRow(rowNum).getCell(6));
                        ext.setRegisterMobile(telephone);
                        ext.setUnitManager(sheet.getRow(rowNum).getCell(5).toString());
                        this.insertImoprtLog(ext, rowNum, "单位名相同", madAgencyExt);
                    } else {
                        MadAgencyExt ext = new MadAgencyExt();
                        String parentId = orgId;
                        // Each row starts as skipped and qualifies only once its parent union is
                        // found.
                        jumpFalg = "1";
                        //父级工会
                        List<MadAgencyExt> select = new ArrayList<>();
                        // Only the first seven columns are read; each header text must match a key
                        // of getCellNameHashMap, whose value names the ext property to fill.
                        for (int cellNum = 0; cellNum < 7; cellNum++) {
                            String cellName = totalMap.get(cellNum);
                            String code = map.get(totalMap.get(cellNum));
                            Cell cell = row.getCell(cellNum);
                            if (null != cell) {
                                //对数据进行切割
                                String[] valueArr = this.getCellValue(cell).split(" ");
                                orgParentId.add(madAgencyExt.getOrgId());
                                // For the parent-union column, the tab-free name is looked up for
                                // the year under the superior code, with both bracket spellings
                                // prepared by setOrgNames.
                                if (cellName.equals("上级工会")) {
                                    if (!"".equals(valueArr[0])&&valueArr[0]!=null) {
                                        String orgname = valueArr[0];
                                        // Tabs inside the trimmed token are removed by splitting
                                        // on them and joining the non-empty pieces, e.g. A, tab, B
                                        // becomes "AB".
                                        String[] data = valueArr[0].trim().split("\t");
                                        StringBuffer dataString = new StringBuffer("");
                                        Arrays.stream(data).forEach(e -> {
                                            if (StringUtil.isNotEmpty(e)) {
                                                dataString.append(e);
                                            }
                                        });
                                        orgname = dataString.toString();
                                        MadAgencyExt agencyExt = new MadAgencyExt();
                                        this.setOrgNames(valueArr, orgname, agencyExt);
                                        agencyExt.setFiscal(fiscal);
                                        agencyExt.setOrgCode(orgIdParentSuperior);
                                        select = madAgencyExtService.selectMadAgencyExtByFiscalAndOrgName(agencyExt);
                                        if (select.size() > 0) {
                                            jumpFalg = "0";
                                        }
                                        if (select.size() > 0) {
                                            List<MadAgencyExt> selectParnetCode = new ArrayList<>();
                                            // With a superior code set, only the first match whose
                                            // org code starts with it is kept; when none does, the
                                            // row is marked skipped, though the unfiltered first
                                            // match still fills the parent fields.
                                            if (StringUtil.isNotEmpty(orgIdParentSuperior)) {
                                                String finalOrgIdParentSuperiors = orgIdParentSuperiors;
                                                Optional<MadAgencyExt> firstMadAgencyExt = select.stream().filter(madAgencyCode -> madAgencyCode.getOrgCode().startsWith(finalOrgIdParentSuperiors)).findFirst();
                                                if (firstMadAgencyExt.isPresent()) {
                                                    selectParnetCode.add(firstMadAgencyExt.get());
                                                    select = selectParnetCode;
                                                } else {
                                                    jumpFalg = "1";
                                                }
                                            }
                                            // The chosen union becomes the parent: its org id, its
                                            // code as the base for the new code, and its code, id
                                            // and name on the new row.
                                            MadAgencyExt agencyExt1 = select.get(0);
                                            orgParentId.add(agencyExt1.getOrgId());
                                            parentId = agencyExt1.getOrgId();
                                            firstCode = agencyExt1.getOrgCode();
                                            ext.setParentCode(agencyExt1.getOrgCode());
                                            ext.setParentId(agencyExt1.getOrgId());
                                            ext.setParentName(agencyExt1.getOrgName());

                                        } else {
                                            jumpFalg = "1";
                                        }
                                    }
                                }
                                // Every non-null cell in the first seven columns, the parent
                                // column included, is stored tab-stripped on the property its
                                // header maps to.
                                String[] data = valueArr[0].trim().split("\t");
                                StringBuffer dataString = new StringBuffer("");
                                Arrays.stream(data).forEach(e -> {
                                    if (StringUtil.isNotEmpty(e)) {
                                        dataString.append(e);
                                    }
                                });
                                //数据存储
                                BeanUtils.setProperty(ext, code, dataString.toString());
                                if (valueArr.length == 2 && code.equals("typeCode")) {
                                    BeanUtils.setProperty(ext, "typeName", valueArr[1]);
                                }
                                if (valueArr.length == 2 && code.equals("characterCode")) {
                                    BeanUtils.setProperty(ext, "characterName", valueArr[1]);
                                }
                                // The yes/no column is stored as "3" for 是 and "0" for anything
                                // else, overwriting the raw text set just before.
                                if (code.equals("orgLuType")) {
                                    BeanUtils.setProperty(ext, "orgLuType", "是".equals(valueArr[0]) ? "3" : "0");
                                }
                            }
                        }
                        if ("0".equals(jumpFalg)) {
                            // installData rethrows any failure, so one bad row becomes a
                            // RuntimeException here and rolls back the rows created so far in the
                            // local transaction.
                            this.installData(madAgencyExt, success, fail, org, userName, userCode, fiscal, firstCode, ext, parentId, select, rowNum);
                        } else {
                            this.insertImoprtLog(ext, rowNum, "没有上级工会", madAgencyExt);
                        }
                    }
                }
            }
            resultMap.put("success", success);
            resultMap.put("fail", fail);
        } catch (Exception e) {
            log.error(e.getMessage());
            e.printStackTrace();
            throw new RuntimeException(e);
        } finally {
            // Cleanup runs for success and failure alike: workbook and stream are closed, the
            // uploaded attachment is deleted and, for a timed run, the queued task row is removed,
            // so a failed timed import is not retried.
            closeQuietly(workbook);
            closeQuietly(is);
            if (paAttach != null) {
                pubFileService.deleteUploadFile(paAttach.getAttachId());
            }
            if (timedTask) {
                // 删除这条数据
                frZghTaskImportDao.delById(taskId);
            }
        }
        return resultMap;
    }

    private void closeQuietly(Closeable closeable) {
        // Closes without propagating: null is ignored and an IOException is only logged.
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            log.error(e.getMessage());
        }
    }

    @Transactional(rollbackFor = {Exception.class, RuntimeException.class})
    public void insertImoprtLog(MadAgencyExt ext, Integer rowNum, String errorReason, MadAgencyExt madAgencyExt) {

        FrZghImportLog frZghImportLog = new FrZghImportLog();
        frZghImportLog.setId(UUID.randomUUID().toString().replace("-", ""));
        frZghImportLog.setAgencyName(ext.getOrgName());
        frZghImportLog.setTelephone(ext.getRegisterMobile());
        frZghImportLog.setSumbitName(ext.getUnitManager());
        frZghImportLog.setFiscal(ext.getFiscal());
        frZghImportLog.setUserCode(madAgencyExt.getUserCode());
        frZghImportLog.setUserName(madAgencyExt.getUserName());
        frZghImportLog.setErrorLine(rowNum + 1);
        frZghImportLog.setErrorReason(errorReason);
        frZghImportLogDao.insertSelective(frZghImportLog);
    }

    private void installData(MadAgencyExt madAgencyExt, List<MadAgencyExt> success, List<MadAgencyExt> fail, PtyOrgVo org, String userName, String userCode, Integer fiscal, String firstCode, MadAgencyExt ext, String parentId, List<MadAgencyExt> select, Integer rowNum) {
        // Creates one imported agency: computes its code from the parent's code and its last
        // sibling, saves the org row, a user and its default role, inserts the ext row, then marks
        // the parent non-leaf. It writes the parent id and character code onto the shared import
        // request object, which the last-child lookup reads. Any failure is logged to the import
        // log, added to the fail list and rethrown.
        madAgencyExt.setParentId(parentId);
        String orgCode = getOrgCode(madAgencyExt, firstCode, ext);
        // The lookup uses the request object just filled with parent id and character code, so
        // numbering counts only siblings of the same union type.
        MadAgencyExt lastChild = madAgencyExtService.getLastCodeByParentId(madAgencyExt);
        orgCode = cutOutCode(orgCode, lastChild);
        ext.setOrgCode(orgCode);
        // The 'under' fields name the agency running the import, not the parent union.
        ext.setUnderCode(org.getOrgCode());
        //设置得到本机构的机构名
        ext.setUnderName(org.getOrgName());
        ext.setId(CommonUtil.uuid());
        ext.setCreator(userCode);
        ext.setCreatorName(userName);
        ext.setModifier(userCode);
        ext.setModifierName(userName);
        ext.setModifiedTime(DateUtil.nowTime());
        ext.setFiscal(fiscal);
        ext.setIsLeaf("Y");
        ext.setIsDwbj(0);
        ext.setIsDt("1");//是否导入
        try {
            PtyOrg newOrg = new PtyOrg();
            newOrg.setOrgCode(ext.getOrgCode());
            newOrg.setOrgName(ext.getOrgName());
            newOrg.setParentOrgId(ext.getParentId());
            newOrg.setParentOrgCode(ext.getParentCode());
            String orgId = IDGenerator.id();
            newOrg.setOrgId(orgId);
            newOrg.setOrgAddr(ext.getBusinessAddress());
            newOrg.setFiscal(ext.getFiscal());
            ext.setOrgId(orgId);
            newOrg.setOrgType("3");
            orgService.saveOrg(newOrg);

            //新增用户信息
            PtyUser ptyUser = new PtyUser();
            // 作为新单位的用户
            ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");
            List<String> userCodeList = new ArrayList<>();
            // The contact phone, when given, becomes the login code; otherwise the generated org
            // code does. That single code is also the one granted the default role.
            if (StringUtil.isNotEmpty(ext.getRegisterMobile())) {
                ptyUser.setUserCode(ext.getRegisterMobile());
                userCodeList.add(ext.getRegisterMobile());
            } else {
                ptyUser.setUserCode(ext.getOrgCode());
                userCodeList.add(ext.getOrgCode());
            }
            ptyUser.setUserName(ext.getOrgName());
            ptyUser.setIsModify("0");
            ptyUser.setIsDelete("0");
            ptyUser.setUserId(IDGenerator.id());
            ptyUser.setMainOrgid(orgId);
            if (StringUtils.isEmpty(ptyUser.getStatus())) {
                ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
            }
            ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
            ptyUser.setFiscal(ext.getFiscal());//年度
            //调用新增用户接口
            userService.zghSaveUser(ptyUser);
            //新增菜单权限
            PtyRoleAuthVo ptyRoleAuthVo = new PtyRoleAuthVo();
            ptyRoleAuthVo.setCreateUserCode(ext.getCreator());
            ptyRoleAuthVo.setCreateUserName(ext.getCreatorName());
            ptyRoleAuthVo.setFiscal(ext.getFiscal());
            ptyRoleAuthVo.setUserCodeList(userCodeList);
            // The default role is granted only after the user exists, for the code chosen earlier.
            roleService.authDefaultRole(ptyRoleAuthVo);
            madAgencyExtService.insert(ext);
            // With a resolved parent union, that union's ext row is reloaded by org id and year
            // and flagged non-leaf; otherwise the importing agency's row is. An empty lookup
            // throws inside the try and fails the row.
            if (select.size() > 0) {
                MadAgencyExt agencyExt1 = select.get(0);
                MadAgencyExt madAgencyExtPaent = new MadAgencyExt();
                madAgencyExtPaent.setOrgId(agencyExt1.getOrgId());
                madAgencyExtPaent.setFiscal(agencyExt1.getFiscal());
                List<MadAgencyExt> selectData = madAgencyExtService.select(madAgencyExtPaent);
                MadAgencyExt madAgencyExt2 = selectData.get(0);
                madAgencyExt2.setIsLeaf("N");
                madAgencyExtService.update(madAgencyExt2);
            } else {
                MadAgencyExt madAgencyExtPaent = new MadAgencyExt();
                madAgencyExtPaent.setFiscal(madAgencyExt.getFiscal());
                madAgencyExtPaent.setOrgCode(madAgencyExt.getOrgCode());
                List<MadAgencyExt> orgdata = madAgencyExtService.select(madAgencyExtPaent);
                MadAgencyExt madAgencyExt2 = orgdata.get(0);
                madAgencyExt2.setIsLeaf("N");
                madAgencyExtService.update(madAgencyExt2);
            }
            success.add(ext);
        } catch (Exception e) {
            // The reason logged is the exception message, which can be null for some exceptions.
            this.insertImoprtLog(ext, rowNum, e.getMessage(), madAgencyExt);
            log.error(e.getMessage());
            fail.add(ext);
            e.printStackTrace();
            throw new RuntimeException(e);
        }
    }

    @Override
    public CheckMsg update(MadAgencyExt madAgencyExt) {
        String msgInfo = madAgencyExtService.update(madAgencyExt).getMsgInfo();
        frZghCacheService.setMadAgencyExt(madAgencyExt);
        return new CheckMsg().setMsgInfo(msgInfo);
    }

    @Override
    public File downloadQuartzExcel(String agyCode, Integer fiscal) {
        return null;
    }

    /**
     * 新增单位信息
     *
     * @param zghAgencyQo 条件
     * @return 状态信息
     */
    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public CheckMsg add(ZghAgencyQo zghAgencyQo) {
        // Creates an agency from a form: defaults the division code, resolves the parent id from
        // the parent code and year, lets addOrgDate save the org and ext rows, and creates a user
        // with the default role only when a contact phone is given. A null year fails on unboxing.
        if (StringUtil.isEmpty(zghAgencyQo.getMofDivCode())) {
            zghAgencyQo.setMofDivCode("87");
        }
        int fiscal = zghAgencyQo.getFiscal();
        String orgId = IDGenerator.id();

        // The parent must be found by the report DAO for that year; otherwise the exception rolls
        // back the transaction.
        String parentId = frZghRptDao.selectByCode(zghAgencyQo.getParentCode(), fiscal);
        if (parentId == null) {
            throw new RuntimeException("父级单位不存在");
        }

        PtyOrg query = new PtyOrg();
        query.setFiscal(fiscal);

        PtyOrg parent = orgService.selectByOrgId(parentId);
        // A failure returned by addOrgDate stops here before any user is created.
        CheckMsg checkMsg = addOrgDate(zghAgencyQo, parent, orgId, zghAgencyQo.getParentCode());
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        //新增机构和用户信息
        //3、编制用户信息
        if (StringUtil.isNotEmpty(zghAgencyQo.getRegisterMobile())) {
            PtyUser ptyUser = new PtyUser();
            // 作为新单位的用户

            ptyUser.setPassword("e1eaefff2b0db057ead93db2a5259b52");
            if (StringUtil.isNotEmpty(zghAgencyQo.getRegisterMobile())) {
                ptyUser.setUserCode(zghAgencyQo.getRegisterMobile());
            } else {
                ptyUser.setUserCode(zghAgencyQo.getOrgCode());
            }
            ptyUser.setUserName(zghAgencyQo.getOrgName());
            ptyUser.setIsModify("0");
            ptyUser.setIsDelete("0");
            ptyUser.setUserId(IDGenerator.id());
            ptyUser.setMainOrgid(orgId);
            ptyUser.setMofDivCode(zghAgencyQo.getMofDivCode());
            if (StringUtils.isEmpty(ptyUser.getStatus())) {
                ptyUser.setStatus(PtyUserStatusEnum.NORMAL.getCode());
            }
            ptyUser.setCreateTime(new Timestamp(System.currentTimeMillis()));
            ptyUser.setFiscal(zghAgencyQo.getFiscal());//年度
            userService.zghSaveUser(ptyUser);
            //新增菜单权限
            PtyRoleAuthVo ptyRoleAuthVo = new PtyRoleAuthVo();
            ptyRoleAuthVo.setCreateUserCode(zghAgencyQo.getCreator());
            ptyRoleAuthVo.setCreateUserName(zghAgencyQo.getCreatorName());
            ptyRoleAuthVo.setFiscal(zghAgencyQo.getFiscal());
            ptyRoleAuthVo.setMofDivCode(zghAgencyQo.getMofDivCode());
            List<String> userCodeList = new ArrayList<>();
            userCodeList.add(zghAgencyQo.getRegisterMobile());
            ptyRoleAuthVo.setUserCodeList(userCodeList);
            roleService.authDefaultRole(ptyRoleAuthVo);
        }
        return CheckMsg.success("添加成功");
    }

    public CheckMsg addOrgDate(ZghAgencyQo zghAgencyQo, PtyOrg parent, String orgId, String parentCode) {

        // 判断单位name是否存在相同单位
        Integer sameNameCount = madAgencyExtService.orgNameOnly(zghAgencyQo.getOrgName(), zghAgencyQo.getFiscal(), parent.getOrgCode().substring(0, 7));
        if (sameNameCount >= 1) {
            // 存在相同名称的单位不允许重复录入
            throw new RuntimeException("单位名称已存在");
        }
        // 获取下级单位最大的记录
        MadAgencyExt madAgencyExt = new MadAgencyExt();
        String orgCode;
        //工会
        if ("4".equals(zghAgencyQo.getCharacterCode())) {
            madAgencyExt.setCharacterCode("4");
            orgCode = parentCode + "1000";
        } else {
            madAgencyExt.setCharacterCode("");
            orgCode = parentCode + "0001";
        }

        madAgencyExt.setParentId(parent.getOrgId());
        MadAgencyExt lastChild = madAgencyExtService.getLastCodeByParentId(madAgencyExt);

        if (null != lastChild && StringUtil.isNotEmpty(lastChild.getOrgCode())) {
            String lastCode = lastChild.getOrgCode();
            String lastCodeSuffix = lastCode.substring(lastCode.length() - 4, lastCode.length());
            String lastCodePrefix = lastCode.substring(0, lastCode.length() - 4);
            if (!"0001".equals(lastCodeSuffix)) {
                Long lastNewCode = Long.parseLong(lastCodeSuffix) + 1;
                orgCode = lastCodePrefix + getCode(lastNewCode.toString());
            } else if (!"1000".equals(lastCodeSuffix)) {
                Long lastNewCode = Long.parseLong(lastCodeSuffix) + 1;
                orgCode = lastCodePrefix + getCode(lastNewCode.toString());
            }
        }
        madAgencyExt.setParentId(zghAgencyQo.getOrgId());
        madAgencyExt.setFiscal(zghAgencyQo.getFiscal());
        // Whenever a last child exists, this recomputes the code from it unconditionally, so the
        // final result is the last sibling's prefix plus its suffix incremented and padded, e.g.
        // "12345671003" gives "12345671004" and "12345670001" gives "12345670002". A non-numeric
        // suffix throws NumberFormatException.
        if (lastChild != null && StringUtil.isNotEmpty(lastChild.getOrgCode())) {
            String lastCode = lastChild.getOrgCode();
            String lastCodeSuffix = lastCode.substring(lastCode.length() - 4, lastCode.length());
            String lastCodePrefix = lastCode.substring(0, lastCode.length() - 4);
            Long lastNewCode = Long.parseLong(lastCodeSuffix) + 1;
            orgCode = lastCodePrefix + getCode(lastNewCode.toString());
        }

        // 2.编制机构信息
        PtyOrg org = new PtyOrg();
        org.setOrgCode(orgCode);
        org.setOrgName(zghAgencyQo.getOrgName());
        org.setParentOrgId(parent.getOrgId());
        org.setOrgId(orgId);
        org.setFiscal(zghAgencyQo.getFiscal());

        org.setOrgType("3");// 编制单位
        org.setIndustryType("2");
        org.setMofDivCode(zghAgencyQo.getMofDivCode());
        // The org row is saved before the ext row, and both carry the org id generated by the
        // caller.
        orgService.saveOrg(org);
        //3.新增mad_agency_ext数据
        addMadAgencyExtData(zghAgencyQo, parent, orgId, orgCode);
        // For a move, a modification log is prepared with old and new codes and parent names, the
        // five report tables are re-pointed to the new code, and the user migration's result
        // becomes this method's result, possibly carrying data about a renamed account.
        if (!StringUtil.isEmpty(zghAgencyQo.getIsUpdateParentOrg()) && zghAgencyQo.getIsUpdateParentOrg()) {
            FrZghModpLog frZghModpLog = new FrZghModpLog();
            frZghModpLog.setNewAgyCode(orgCode);
            frZghModpLog.setOriginalAgyCode(zghAgencyQo.getOrgCode());
            frZghModpLog.setNewAgyName(zghAgencyQo.getOrgName());
            frZghModpLog.setOriginalAgyName(zghAgencyQo.getOrgName());
            frZghModpLog.setNewParentCode(parent.getOrgCode());
            frZghModpLog.setOriginalParentCode(zghAgencyQo.getParentCode());
            frZghModpLog.setNewParentName(parent.getOrgName());
            frZghModpLog.setOriginalParentName(zghAgencyQo.getParentName());
            updateReportOrg(zghAgencyQo, orgCode);
            //修改迁移用户相关信息
            return updateUserData(zghAgencyQo, orgId, orgCode, frZghModpLog);
        }
        return CheckMsg.success().setMsgInfo("保存成功");
    }

    public void addMadAgencyExtData(ZghAgencyQo zghAgencyQo, PtyOrg parent, String orgId, String orgCode) {
        MadAgencyExt ext = new MadAgencyExt();
        try {
            //BigDecimal 的默认值为0
            BigDecimalConverter bd = new BigDecimalConverter(BigDecimal.ZERO);
            ConvertUtils.register(bd, BigDecimal.class);
            // Copies every same-named property from the form onto the new ext row; a copy error is
            // only printed, and the explicit setters that follow still run and override any copied
            // values they name.
            BeanUtils.copyProperties(ext, zghAgencyQo);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        // 生成主键
        ext.setId(IDGenerator.id());
        ext.setParentCode(parent.getOrgCode());
        ext.setParentId(parent.getOrgId());
        ext.setParentName(parent.getOrgName());
        ext.setOrgId(orgId);
        ext.setOrgCode(orgCode);
        ext.setUnderCode(parent.getOrgCode());
        ext.setUnderName(parent.getOrgName());
        ext.setOrgName(zghAgencyQo.getOrgName());
        ext.setFiscal(zghAgencyQo.getFiscal());
        ext.setCharacterCode(zghAgencyQo.getCharacterCode());
        //默认为末级
        ext.setIsLeaf("Y");
        ext.setIsDwbj(zghAgencyQo.getIsDwbj());
        //行政区划
        ext.setMofDivCode(zghAgencyQo.getMofDivCode());
        madAgencyExtService.insert(ext);

        //新增设置系统内存存储
        frZghCacheService.setMadAgencyExt(ext);

        // 设置上一级单位为非末级
        MadAgencyExt madAgencyExtParent = new MadAgencyExt();
        madAgencyExtParent.setOrgId(parent.getOrgId());
        madAgencyExtParent.setFiscal(zghAgencyQo.getFiscal());
        // The parent's ext row is loaded by its org id and year; updateRoleByIsLeaf runs with the
        // two fill-in role codes before the row is flagged non-leaf, written back and cached.
        MadAgencyExt madAgencyExt1 = madAgencyExtService.selectByCode(madAgencyExtParent);
        // 该父级非末级工会上面角色配置删除
        madAgencyExtService.updateRoleByIsLeaf(madAgencyExt1, "budget_fill_in", "budget_fill_system");
        madAgencyExt1.setIsLeaf("N");
        madAgencyExtService.update(madAgencyExt1);

        //查询修改设置系统内存存储
        frZghCacheService.setMadAgencyExt(madAgencyExt1);
    }

    /**
     * 组装单位列表并标记是否上报
     */
    private void buildSubmitData(List<AgencyListVO> list, List<MadAgency> agencyTreeNodeList, List<FrSubmitProce> frSubmitProceList) {
        // Turns each tree node into a list row and flags it submitted when any submission's
        // submitting-agency code equals the node code; the search is linear per node, e.g. 50
        // nodes against 200 submissions make up to 10,000 comparisons.
        agencyTreeNodeList.stream().forEach(node -> {
            AgencyListVO vo = new AgencyListVO();
            vo.setId(node.getAfaOrgId());
            vo.setCode(node.getMadCode());
            vo.setName(node.getMadName());
            vo.setPcode(node.getParentCode());
            vo.setLeaf((node.getIsLeaf() != null && node.getIsLeaf() == 1) ? true : false);
            vo.setTypeCode(node.getTypeCode());
            vo.setExecAccountCode(node.getExecAccountCode());
            FrSubmitProce find = frSubmitProceList.stream().filter(row -> {
                return node.getMadCode().equals(row.getSubmitAgyCode());
            }).findFirst().orElse(null);
            if (find != null) {
                vo.setSubmit(true);
            } else {
                vo.setSubmit(false);
            }
            list.add(vo);
        });
    }

    /**
     * 编码左补0至4位
     *
     * @param code
     * @return
     */

    private String getCode(String code) {
        // Pads with leading zeros to four characters, e.g. "7" becomes "0007" and "15" becomes
        // "0015"; longer text such as "10000" and empty text are returned unchanged.
        if (StringUtil.isEmpty(code)) {
            return code;
        }
        int length = code.length();
        if (length < 4) {
            for (int i = 0; i < 4 - length; i++) {
                code = "0" + code;
            }
        }
        return code;
    }

    private String getOrgCode(MadAgencyExt madAgencyExt, String firstCode, MadAgencyExt ext) {
        // Returns the first candidate code, firstCode plus "1000" for character code 4 and plus
        // "0001" otherwise, and sets the matching character filter on the request object that
        // installData passes to the last-child lookup.
        String orgCode;
        if ("4".equals(ext.getCharacterCode())) {
            orgCode = firstCode + "1000";
            madAgencyExt.setCharacterCode("4");
        } else {
            orgCode = firstCode + "0001";
            madAgencyExt.setCharacterCode("");
        }
        return orgCode;
    }

    private String cutOutCode(String orgCode, MadAgencyExt lastChild) {
        // Replaces the candidate with the last sibling's prefix and its suffix plus one whenever a
        // last sibling exists, since the second branch catches exactly the "0001" case the first
        // excludes, e.g. "12345670001" gives "12345670002" and "12345671000" gives "12345671001".
        // Without a last sibling the candidate stands.
        if (null != lastChild && StringUtil.isNotEmpty(lastChild.getOrgCode())) {
            String lastCode = lastChild.getOrgCode();
            String lastCodeSuffix = lastCode.substring(lastCode.length() - 4, lastCode.length());
            String lastCodePrefix = lastCode.substring(0, lastCode.length() - 4);
            if (!"0001".equals(lastCodeSuffix)) {
                Long lastNewCode = Long.parseLong(lastCodeSuffix) + 1;
                orgCode = lastCodePrefix + getCode(lastNewCode.toString());
            } else if (!"1000".equals(lastCodeSuffix)) {
                Long lastNewCode = Long.parseLong(lastCodeSuffix) + 1;
                orgCode = lastCodePrefix + getCode(lastNewCode.toString());
            }
        }
        return orgCode;
    }

    private void setOrgNames(String[] valueArr, String orgname, MadAgencyExt agencyExt) {
        // Prepares both bracket spellings of a parent name for lookup: with half-width brackets
        // the raw token is the org name and the full-width form the Chinese name; with full-width
        // brackets the reverse; with neither both get the raw token. Only the converted form comes
        // from the tab-free name, e.g. "A(B)" gives org name "A(B)" and Chinese name "A（B）".
        boolean hasHalfWidthParen = orgname.contains("(");
        boolean hasFullWidthParen = orgname.contains("（");
        if (hasHalfWidthParen) {
            agencyExt.setOrgName(valueArr[0]);
            String replace = orgname.replace("(", "（").replace(")", "）");
            agencyExt.setChineseOgrName(replace);
        } else if (hasFullWidthParen) {
            String replace = orgname.replace("（", "(").replace("）", ")");
            agencyExt.setChineseOgrName(valueArr[0]);
            agencyExt.setOrgName(replace);
        } else {
            agencyExt.setOrgName(valueArr[0]);
            agencyExt.setChineseOgrName(valueArr[0]);
        }
    }

    /**
     * 1.数据在Cell 单元格的存储格式,获取数据类型的值
     *
     * @param cell
     * @return
     */
    private String getCellValue(Cell cell) {
        // Turns a cell into text by type: blank gives empty text, date-formatted numbers give
        // yyyy-MM-dd, other numbers their displayed form, strings and booleans their values,
        // formulas their formula text rather than the result, e.g. "A1+B1", and error or other
        // types fixed marker text. A null cell throws a NullPointerException.
        String cellValue = "";
        switch (cell.getCellTypeEnum()) {
            //空值
            case BLANK:
                cellValue = "";
                break;
            // 判断是日期还是数字类型的单元格
            case NUMERIC:
                if (org.apache.poi.ss.usermodel.DateUtil.isCellDateFormatted(cell)) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    cellValue = sdf.format(org.apache.poi.ss.usermodel.DateUtil.getJavaDate(cell.getNumericCellValue())).toString();
                } else {
                    DataFormatter dataFormatter = new DataFormatter();
                    cellValue = dataFormatter.formatCellValue(cell);
                    break;
                }
                break;
            // 判断字符串类型
            case STRING:
                cellValue = cell.getStringCellValue();
                break;
            // 布尔值
            case BOOLEAN:
                cellValue = cell.getBooleanCellValue() + "";
                break;
            // 公式
            case FORMULA:
                cellValue = cell.getCellFormula() + "";
                break;
            // 非法的字符 未知类型
            case ERROR:
                cellValue = "非法字符";
                break;
            default:
                cellValue = "未知类型";
        }
        return cellValue;
    }

    /**
     * 定义 字段名称--对应数据库字段--表
     */
    private Map<String, String> getCellNameHashMap() {
        // Maps header text to ext property names for the import; headers must match exactly,
        // including the line break and full-width brackets in the last key, or the lookup finds no
        // property.
        LinkedHashMap<String, String> map = new LinkedHashMap<>();
        map.put("单位名称", "orgName");                     //单位全称
        map.put("单位类别", "typeCode");                      //单位类别编码
        map.put("工会性质", "characterCode");                     //工会性质编码
        map.put("预算汇总填报人姓名", "unitManager");              //预算汇总联系人
        map.put("预算汇总填报人联系电话", "registerMobile");                     //预算汇总联系人手机号码
        map.put("上级工会", "parentName");
        map.put("是否总工会下属企事业单位\n（总工会二级单位）", "orgLuType");
        return map;
    }

    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public CheckMsg updateOrgParent(ZghAgencyQo zghAgencyQo) {
        // Moves one leaf agency under a new parent: the stored ext row is copied over the request,
        // the move is refused for non-leaf, submitted, collected or self-parented agencies, then
        // the old row is deleted remotely and addOrgDate re-creates it with a new org id and code
        // under the parent.
        if (StringUtil.isEmpty(zghAgencyQo.getFiscal()) || StringUtil.isEmpty(zghAgencyQo.getOrgCode())) {
            return CheckMsg.fail().setMsgInfo("参数为空！");
        }
        MadAgencyExt agencyExt = new MadAgencyExt();
        agencyExt.setFiscal(zghAgencyQo.getFiscal());
        agencyExt.setOrgCode(zghAgencyQo.getOrgCode());
        MadAgencyExt madAgencyExt = madAgencyExtService.selectByCode(agencyExt);
        if (StringUtil.isEmpty(madAgencyExt)) {
            return CheckMsg.fail().setMsgInfo("当前单位不存在");
        }
        try {
            //BigDecimal 的默认值为0
            BigDecimalConverter bd = new BigDecimalConverter(BigDecimal.ZERO);
            ConvertUtils.register(bd, BigDecimal.class);
            // The copy direction is store to request: each property both types share replaces the
            // caller's value with the stored one, so later checks see stored values such as the
            // leaf flag.
            BeanUtils.copyProperties(zghAgencyQo, madAgencyExt);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        if ("N".equals(zghAgencyQo.getIsLeaf())) {
            return CheckMsg.fail().setMsgInfo("当前单位非末级不能修改！");
        }
        // checkSubmit has a side effect: when none of the agency's submissions carries the
        // blocking return state, it deletes them all before returning true.
        if (!checkSubmit(zghAgencyQo)) {
            return CheckMsg.fail().setMsgInfo("当前单位已提交不能修改！");
        }
        if (!checkCollect(zghAgencyQo)) {
            return CheckMsg.fail().setMsgInfo("当前单位已汇总不能修改！");
        }
        // The new parent id comes from the request and is compared with the org id held after the
        // copy; a null org id throws here.
        if (zghAgencyQo.getOrgId().equals(zghAgencyQo.getParentOrgId())) {
            return CheckMsg.fail().setMsgInfo("上级工会与当前工会相同,请重新选择!");
        }
        // The old row is deleted before the new parent is checked; the missing-parent exception
        // rolls back local work, while a failed delete returns a message without throwing.
        boolean delResult = madAgencyExtService.deleteOrgById(madAgencyExt);
        if (!delResult) {
            return CheckMsg.fail().setMsgInfo("删除单位失败");
        }
        PtyOrg parent = orgService.selectByOrgId(zghAgencyQo.getParentOrgId());
        if (StringUtil.isEmpty(parent)) {
            throw new RuntimeException("父级单位不存在");
        }
        //新增或插入
        String orgId = IDGenerator.id();
        // The parent's own code is the base for the new code, e.g. moving under "1234568" with
        // last sibling "12345681001" gives "12345681002".
        CheckMsg checkMsg = addOrgDate(zghAgencyQo, parent, orgId, parent.getOrgCode());
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        // Data on the result means updateUserData renamed the agency's account; that result, with
        // the new org code, goes back to the caller unchanged.
        if (!StringUtil.isEmpty(checkMsg.getData())) {
            return checkMsg;
        }
        return CheckMsg.suc("修改成功");
    }

    @Override
    @Transactional(rollbackFor = RuntimeException.class)
    public CheckMsg updateOrgParentList(ZghAgencyQo zghAgencyQo) {
        // Moves each listed code in order by reusing one request object; a returned failure stops
        // the loop without throwing, so moves already made stay in the transaction and commit.
        List orgCodes = zghAgencyQo.getOrgCodes();
        //更据工会的code顺序循环单个工会迁移
        for (int i = 0; i < orgCodes.size(); i++) {
            // Each element is turned into text with String.valueOf, so a null element becomes
            // "null".
            String orgCode = String.valueOf(orgCodes.get(i));
            zghAgencyQo.setOrgCode(orgCode);
            CheckMsg checkMsg = updateOrgParent(zghAgencyQo);
            if (!checkMsg.isSuccess()) {
                return checkMsg;
            }
        }
        return CheckMsg.suc("修改成功");
    }

    //查询上级工会
    @Override
    public CheckMsg selectSupUnion(FrAgencyExtQo frAgencyExtQo) {
        //按地区查询上级工会
        if (frAgencyExtQo.getIsAllCheck() != null && frAgencyExtQo.getIsAllCheck().intValue() != 1) {
            //未指定上级时重新查询
            if (StringUtil.isEmpty(frAgencyExtQo.getParentOrgId())) {
                //查询上级工会
                getSupUnionList(frAgencyExtQo);
                // With isAllCheck set to anything but 1, answers come from the per-login list:
                // with no parent id the list is rebuilt from the region names and entries without
                // a parent id are returned. A null or 1 isAllCheck returns the org tree below the
                // parent id from the org service instead.
                return CheckMsg.success().setData(supUnionResult().stream().filter(e -> StringUtil.isEmpty(e.getParentId())).collect(Collectors.toList()));
            } else {
                // Children are read only from the cached list, so a parent id absent from the last
                // rebuild, or a login that never rebuilt, gets an empty list.
                return CheckMsg.success().setData(supUnionResult().stream().filter(e -> frAgencyExtQo.getParentOrgId().equals(e.getParentId())).collect(Collectors.toList()));
            }
        } else {
            //查询下级机构树
            return CheckMsg.success().setData(orgService.selectOrgTreeListByPid(frAgencyExtQo.getParentOrgId(), frAgencyExtQo.getFiscal()));
        }
    }

    public void getSupUnionListByProvince(FrAgencyExtQo frAgencyExtQo) {
        //查询上级工会 新的 省级上级工会
        FrAgencyExtQo provinceQo = new FrAgencyExtQo();
        // Starts from province-level unions, code length 7, matching the province name and adds
        // them and their top-level parents at length 3 to the per-login list; nothing is added
        // when no province union matches.
        provinceQo.setProvinceName(frAgencyExtQo.getProvinceName());
        provinceQo.setCodeLen(7);
        provinceQo.setFiscal(frAgencyExtQo.getFiscal());
        List<FrAgencyExtVo> provinceSupUnionList = frZghAgencyDao.selectSupUnionByName(provinceQo);
        if (CollectionUtil.isNotEmpty(provinceSupUnionList)) {
            supUnionResult().addAll(provinceSupUnionList);
            //根据省级上级工会 查询其上级
            getSupUnionListById(3, provinceSupUnionList, frAgencyExtQo.getFiscal());
        }

    }

    public void getSupUnionListByCity(FrAgencyExtQo frAgencyExtQo) {
        //查询上级工会 新的 市级上级工会
        FrAgencyExtQo cityQo = new FrAgencyExtQo();
        cityQo.setCityName(frAgencyExtQo.getCityName());
        // City-level unions have code length 11; when the city name matches, their parents at
        // lengths 7 and 3 are added too, and when it matches nothing the search falls back to the
        // province name.
        cityQo.setCodeLen(11);
        cityQo.setFiscal(frAgencyExtQo.getFiscal());
        List<FrAgencyExtVo> citySupUnionList = frZghAgencyDao.selectSupUnionByName(cityQo);
        if (CollectionUtil.isNotEmpty(citySupUnionList)) {
            supUnionResult().addAll(citySupUnionList);
            //根据市级上级工会 逐级查询其上级
            getSupUnionListById(7, citySupUnionList, frAgencyExtQo.getFiscal());
        } else {
            getSupUnionListByProvince(frAgencyExtQo);
        }
    }

    public void getSupUnionListByCounty(FrAgencyExtQo frAgencyExtQo) {
        //查询上级工会 新的 县级上级工会
        FrAgencyExtQo countyQo = new FrAgencyExtQo();
        countyQo.setCountyName(frAgencyExtQo.getCountyName());
        // County-level unions have code length 15, climbed through 11, 7 and 3; no match falls
        // back to the city name.
        countyQo.setCodeLen(15);
        countyQo.setFiscal(frAgencyExtQo.getFiscal());
        List<FrAgencyExtVo> countySupUnionList = frZghAgencyDao.selectSupUnionByName(countyQo);
        if (CollectionUtil.isNotEmpty(countySupUnionList)) {
            supUnionResult().addAll(countySupUnionList);
            //根据县级上级工会 逐级查询其上级
            getSupUnionListById(11, countySupUnionList, frAgencyExtQo.getFiscal());
        } else {
            getSupUnionListByCity(frAgencyExtQo);
        }
    }

    public void getSupUnionListByStreet(FrAgencyExtQo frAgencyExtQo) {
        //查询上级工会 新的 镇级上级工会
        FrAgencyExtQo streetQo = new FrAgencyExtQo();
        streetQo.setStreetName(frAgencyExtQo.getStreetName());
        // Street-level unions have code length 19, climbed through 15, 11, 7 and 3; because each
        // level falls back to the next one up, a street name that matches nothing can end in a
        // province search.
        streetQo.setCodeLen(19);
        streetQo.setFiscal(frAgencyExtQo.getFiscal());
        List<FrAgencyExtVo> streetSupUnionList = frZghAgencyDao.selectSupUnionByName(streetQo);
        if (CollectionUtil.isNotEmpty(streetSupUnionList)) {
            supUnionResult().addAll(streetSupUnionList);
            //根据镇级上级工会 逐级查询其上级
            getSupUnionListById(15, streetSupUnionList, frAgencyExtQo.getFiscal());
        } else {
            getSupUnionListByCounty(frAgencyExtQo);
        }
    }

    public void getSupUnionListById(Integer codeLength, List<FrAgencyExtVo> startSupUnionList, Integer fiscal) {
        //按父级id逐级向上查询上级工会, 编码长度每级减4, 直到长度为3
        //存储每次循环的list
        List<FrAgencyExtVo> supUnionList = startSupUnionList;
        for (int codeLen = codeLength; codeLen >= 3; codeLen -= 4) {
            if (CollectionUtil.isNotEmpty(supUnionList)) {
                List<String> parentIds = supUnionList.stream().map(FrAgencyExtVo::getParentId).distinct().collect(Collectors.toList());
                FrAgencyExtQo frAgencyExtQo = new FrAgencyExtQo();
                frAgencyExtQo.setParentIds(parentIds);
                frAgencyExtQo.setCodeLen(codeLen);
                frAgencyExtQo.setFiscal(fiscal);
                supUnionList = frZghAgencyDao.selectSupUnionById(frAgencyExtQo);
                supUnionResult().addAll(supUnionList);
            }
        }

    }

    public void getSupUnionList(FrAgencyExtQo frAgencyExtQo) {
        // Clears the current login's list and refills it from the most specific region name given,
        // street before county, city and province; with no name given the list stays empty.
        supUnionResult().clear();
        if (StringUtil.isNotEmpty(frAgencyExtQo.getStreetName())) {
            getSupUnionListByStreet(frAgencyExtQo);
        } else if (StringUtil.isNotEmpty(frAgencyExtQo.getCountyName())) {
            getSupUnionListByCounty(frAgencyExtQo);
        } else if (StringUtil.isNotEmpty(frAgencyExtQo.getCityName())) {
            getSupUnionListByCity(frAgencyExtQo);
        } else if (StringUtil.isNotEmpty(frAgencyExtQo.getProvinceName())) {
            getSupUnionListByProvince(frAgencyExtQo);
        }
    }

    /**
     * 修改迁移用户相关信息
     *
     * @param zghAgencyQo
     * @param orgId
     * @param orgCode
     * @return
     */
    public CheckMsg updateUserData(ZghAgencyQo zghAgencyQo, String orgId, String orgCode, FrZghModpLog frZghModpLog) {
        // Migrates what is tied to the moved agency's old org id to the new org id and code:
        // users, org-user links, org roles and role functions, then, when an account was named
        // after the old org code, auth parties and auth logs, and finally the first user's page
        // layouts. Returns success carrying isResetAccount and the new code when an account was
        // renamed, otherwise plain success.
        ZghAgencyQo result = new ZghAgencyQo();
        //修改用户相关信息
        PtyUser user = new PtyUser();
        List<String> orgIdList = new ArrayList<>();
        orgIdList.add(zghAgencyQo.getOrgId());
        user.setMainOrgid(zghAgencyQo.getOrgId());
        user.setFiscal(zghAgencyQo.getFiscal());
        List<PtyUser> userList = userService.select(user);
        // The first user's code is captured before any rename, because the page-layout rows looked
        // up at the end are still stored under the old code.
        String userCode = StringUtil.isNotEmpty(userList) && userList.size() > 0 ? userList.get(0).getUserCode() : null;
        if (StringUtil.isNotEmpty(userList) && userList.size() > 0) {
            for (PtyUser ptyUser : userList) {
                frZghModpLog.setNewUserCode(ptyUser.getUserCode());
                frZghModpLog.setNewUserName(ptyUser.getUserName());
                frZghModpLog.setOriginalUserCode(ptyUser.getUserCode());
                frZghModpLog.setOriginalUserName(ptyUser.getUserName());
                // An account whose code equals the old org code was named after the agency, so it
                // is renamed to the new code and the reset flag is set.
                if (zghAgencyQo.getOrgCode().equals(ptyUser.getUserCode())) {
                    ptyUser.setUserCode(orgCode);//设置新的工会code
                    result.setIsResetAccount(true);
                    result.setOrgCode(orgCode);
                    frZghModpLog.setNewUserCode(orgCode);
                }
                ptyUser.setMainOrgid(orgId);
                // One modification log row is inserted per user, reusing the same log object with
                // a fresh id; a failed user update returns a failure after its log row is written,
                // without throwing, so earlier changes stay in the transaction.
                Boolean updateResult = userService.updateByUserId(ptyUser);
                frZghModpLog.setCreator(zghAgencyQo.getCreator());
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                frZghModpLog.setCreatedTime(df.format(new Date()));
                frZghModpLog.setFiscal(zghAgencyQo.getFiscal());
                frZghModpLog.setId(StringUtil.getUUID());
                frZghModpLogDao.insert(frZghModpLog);
                if (!updateResult) {
                    return CheckMsg.fail().setMsgInfo("用户信息机构修改失败");
                }
            }
        }
        //修改组织人员相关信息
        PtyOrgUser ptyOrgUser = new PtyOrgUser();
        ptyOrgUser.setFiscal(zghAgencyQo.getFiscal());
        ptyOrgUser.setOrgId(zghAgencyQo.getOrgId());
        List<PtyOrgUser> orgUserList = ptyOrgUserService.select(ptyOrgUser);
        if (StringUtil.isNotEmpty(orgUserList) && orgUserList.size() > 0) {
            for (PtyOrgUser orgUser : orgUserList) {
                // Org-user links follow the same rename rule and are re-pointed to the new org id;
                // their update results are not checked.
                if (zghAgencyQo.getOrgCode().equals(orgUser.getUserCode())) {
                    orgUser.setUserCode(orgCode);//设置新的工会code
                    result.setIsResetAccount(true);
                    result.setOrgCode(orgCode);
                }
                orgUser.setOrgId(orgId);
                ptyOrgUserService.updateById(orgUser);
            }
        }
        //修改对应权限信息
        List<String> roleCode = unitSystemAdminService.selUnitOrgRoleByOrgId(zghAgencyQo.getOrgId());
        // Org-role rows and role-function rows are re-pointed in bulk from the old org id to the
        // new one, each only when the old id has any.
        if (!StringUtil.isEmpty(roleCode)) {
            UnitOrgRoleQo orgRole = new UnitOrgRoleQo();
            orgRole.setNewOrgId(orgId);
            orgRole.setOrgId(zghAgencyQo.getOrgId());
            unitSystemAdminService.updateOrgRoleByOgId(orgRole);
        }
        //角色数据权限表
        List<UnitRoleFuncQo> unitRoleFuncQoList = unitSystemAdminService.selUnitRoleFuncByOgId(zghAgencyQo.getOrgId());
        if (StringUtil.isNotEmpty(unitRoleFuncQoList) && unitRoleFuncQoList.size() > 0) {
            UnitRoleFuncQo roleFunc = new UnitRoleFuncQo();
            roleFunc.setNewOrgId(orgId);
            roleFunc.setOrgId(zghAgencyQo.getOrgId());
            unitSystemAdminService.updateRoleFuncByOrgId(roleFunc);
        }

        //pasecurity.auth_log表
        if (!StringUtil.isEmpty(result.getIsResetAccount()) && result.getIsResetAccount()) {
            // Only a renamed account has its auth parties and auth log rows moved from the old org
            // code to the new one.
            List<PtyAuthParty> ptyAuthPartyList = userService.selectByPartyCode(zghAgencyQo.getOrgCode(), zghAgencyQo.getFiscal());
            if (StringUtil.isNotEmpty(ptyAuthPartyList) && ptyAuthPartyList.size() > 0) {
                for (PtyAuthParty ptyAuthParty : ptyAuthPartyList) {
                    ptyAuthParty.setNewPartyCode(orgCode);
                    userService.updateByPartyCode(ptyAuthParty);
                }
            }
            List<PtyAuthLog> ptyAuthLogList = authLogService.selectByUserCode(zghAgencyQo.getOrgCode());
            if (StringUtil.isNotEmpty(ptyAuthLogList) && ptyAuthLogList.size() > 0) {
                for (PtyAuthLog ptyAuthLog : ptyAuthLogList) {
                    ptyAuthLog.setUserCode(orgCode);
                    authLogService.updateUserCode(ptyAuthLog);
                }
            }
        }
        //用户前端自定义布局配置表pa_user_page_custom
        PaUserPageCustom paUserPageCustom = new PaUserPageCustom();
        paUserPageCustom.setUserCode(userCode);
        paUserPageCustom.setFiscal(zghAgencyQo.getFiscal());
        List<PaUserPageCustom> pageCustomList = paUserPageCustomService.selectByUserCode(paUserPageCustom);
        // Page layouts of the first user get the new user code when the account was renamed and
        // the new agency code whenever they carry any agency code; rows with neither change are
        // not written.
        if (StringUtil.isNotEmpty(userCode) && StringUtil.isNotEmpty(pageCustomList) && pageCustomList.size() > 0) {
            for (PaUserPageCustom pageCustom : pageCustomList) {
                boolean isUpdate = false;
                //用户编码
                if (!StringUtil.isEmpty(result.getIsResetAccount()) && result.getIsResetAccount()) {
                    pageCustom.setUserCode(orgCode);
                    isUpdate = true;
                }
                //agyCode
                if (StringUtil.isNotEmpty(pageCustom.getAgyCode())) {
                    pageCustom.setAgyCode(orgCode);
                    isUpdate = true;
                }
                if (isUpdate) {
                    paUserPageCustomService.updateById(pageCustom);
                }
            }
        }
        // A renamed account is reported through the result's data, which updateOrgParent passes
        // back to its caller.
        if (!StringUtil.isEmpty(result.getIsResetAccount()) && result.getIsResetAccount()) {
            return CheckMsg.suc(result);
        }
        return CheckMsg.success();
    }

    public String checkSubmitList(List<String> agyCodes, Integer fiscal) {

        if (agyCodes.size() <= 0 || fiscal == null) {
            return new String();
        }
        Integer returnState = 0;
        List<FrSubmitProce> submitData = frSubmitProceDao.selectByAgyCodes(agyCodes, fiscal, returnState);
        if (StringUtil.isNotEmpty(submitData) && submitData.size() != 0) {
            StringBuffer sb = new StringBuffer();
            submitData.stream().forEach(node -> {
                sb.append("【").append(node.getSubmitAgyName()).append("】").append("已经提交,不能删除");
            });
            return sb.toString();
        }
        return new String();
    }

    public Boolean checkSubmit(ZghAgencyQo zghAgencyQo) {
        // Finds this agency's zgh-input submissions for the year: none means true; any with return
        // state FrTool.RETURN_STATE_F means false; otherwise all of them are deleted and true is
        // returned, so passing the check clears the agency's earlier submissions.
        FrSubmitProce frSubmitProce = new FrSubmitProce();
        frSubmitProce.setFiscal(zghAgencyQo.getFiscal());//年度
        frSubmitProce.setSubmitAgyCode(zghAgencyQo.getOrgCode());
        frSubmitProce.setTransType("zgh-input");
        List<FrSubmitProce> submitData = frSubmitProceDao.select(frSubmitProce);
        if (StringUtil.isNotEmpty(submitData) && submitData.size() != 0) {
            List<FrSubmitProce> submitReturnDate = submitData.stream().filter(s -> FrTool.RETURN_STATE_F.equals(s.getReturnState())).collect(Collectors.toList());
            if (!StringUtil.isNotEmpty(submitReturnDate)) {
                for (FrSubmitProce submitProce : submitData) {
                    frSubmitProceDao.delById(submitProce.getId());
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public String checkCollectList(List<String> agyCodes, Integer fiscal) {
        // Same message scheme for collections, naming each record's collecting agency, e.g.
        // "【A】已经汇总,不能删除"; no return-state filter applies here.
        if (agyCodes.size() <= 0 || fiscal == null) {
            return new String();
        }
        List<FrCollectProce> collectData = frCollectProceDao.selectByAgyCodes(agyCodes, fiscal);
        if (StringUtil.isNotEmpty(collectData) && collectData.size() != 0) {
            StringBuffer sb = new StringBuffer();
            collectData.stream().forEach(node -> {
                sb.append("【").append(node.getCollectAgyName()).append("】").append("已经汇总,不能删除");
            });
            return sb.toString();
        }
        return new String();
    }

    public Boolean checkCollect(ZghAgencyQo zghAgencyQo) {
        // Any zgh-input collection record for the year that lists this agency as submitter blocks
        // the move.
        FrCollectProce frCollectProce = new FrCollectProce();
        frCollectProce.setFiscal(zghAgencyQo.getFiscal());//年度
        frCollectProce.setSubmitAgyCode(zghAgencyQo.getOrgCode());
        frCollectProce.setTransType("zgh-input");
        List<FrCollectProce> collectData = frCollectProceDao.select(frCollectProce);
        if (StringUtil.isNotEmpty(collectData) && collectData.size() != 0) {
            return false;
        }
        return true;
    }

    /**
     * 修改报表的单位编码
     */
    public void updateReportOrg(ZghAgencyQo zghAgencyQo, String agyCode) {
        // For each of the five report tables, finds the year's zgh-input record under the old
        // agency code and writes a new object holding only that record's id and the new code. Each
        // table is read as a single record, and a table with none is skipped.
        FrZghBudgetCover budgetCover = frZghBudgetCoverDao.selectByAgyCode(zghAgencyQo.getOrgCode(), zghAgencyQo.getFiscal(), "zgh-input");
        if (!StringUtil.isEmpty(budgetCover)) {
            FrZghBudgetCover newbudgetCover = new FrZghBudgetCover();
            newbudgetCover.setAgyCode(agyCode);
            newbudgetCover.setId(budgetCover.getId());
            frZghBudgetCoverDao.updateById(newbudgetCover);
        }
        FrZghBudget budget = frZghBudgetDao.selectByAgyCode(zghAgencyQo.getOrgCode(), zghAgencyQo.getFiscal(), "zgh-input");
        if (!StringUtil.isEmpty(budget)) {
            FrZghBudget newbudget = new FrZghBudget();
            newbudget.setAgyCode(agyCode);
            newbudget.setId(budget.getId());
            frZghBudgetDao.updateById(newbudget);
        }
        FrZghBudgetZyzjF budgetZyzjF = frZghBudgetZyzjFDao.selectByAgyCode(zghAgencyQo.getOrgCode(), zghAgencyQo.getFiscal(), "zgh-input");
        if (!StringUtil.isEmpty(budgetZyzjF)) {
            FrZghBudgetZyzjF newbudgetZyzjF = new FrZghBudgetZyzjF();
            newbudgetZyzjF.setAgyCode(agyCode);
            newbudgetZyzjF.setId(budgetZyzjF.getId());
            frZghBudgetZyzjFDao.updateById(newbudgetZyzjF);
        }
        FrZghBudgetZyzjG budgetZyzjG = frZghBudgetZyzjGDao.selectByAgyCode(zghAgencyQo.getOrgCode(), zghAgencyQo.getFiscal(), "zgh-input");
        if (!StringUtil.isEmpty(budgetZyzjG)) {
            FrZghBudgetZyzjG newbudgetZyzjG = new FrZghBudgetZyzjG();
            newbudgetZyzjG.setAgyCode(agyCode);
            newbudgetZyzjG.setId(budgetZyzjG.getId());
            frZghBudgetZyzjGDao.updateById(newbudgetZyzjG);
        }
        FrZghBudgetInstructions budgetInstructions = frZghBudgetInstructionsDao.selectByAgyCode(zghAgencyQo.getOrgCode(), zghAgencyQo.getFiscal(), "zgh-input");
        if (!StringUtil.isEmpty(budgetInstructions)) {
            FrZghBudgetInstructions newbudgetInstructions = new FrZghBudgetInstructions();
            newbudgetInstructions.setAgyCode(agyCode);
            newbudgetInstructions.setId(budgetInstructions.getId());
            frZghBudgetInstructionsDao.updateById(newbudgetInstructions);
        }
    }
}
