/*
 * Keeps project master data and the rows tied to it: paged and tree queries that merge fields from
 * the auxiliary table and budget-source relation codes, rule-checked insert and update, attachment
 * upload, download and reference bookkeeping, Excel-import updates, and issuing system-level
 * projects down to agencies. Insert and update both run ruleCheckService first, then build
 * relation-code rows with checkBudsourceRelations, and write those rows only after the main
 * project row. Reads attach relation codes through setBudsourceRelationVal, which groups all
 * relation rows of the caller's scope by project code. Issuing starts from the system-level set
 * (agency "*"), issues function classes and fund types first, then either hands the work to
 * projectAsyncIssue or calls issueToAgy once per target agency. Insert and update notify every
 * registered observer after their writes.
 */
package com.soldanix.mad.service.project;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.fileservice.api.IPubFileService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.fileservice.entity.vo.PaAttachVo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadAttachRefDao;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.dao.MadProjectDao;
import com.soldanix.mad.dao.MadProjectRelkeyDao;
import com.soldanix.mad.entity.ElementCtrlLevel;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadAttachRef;
import com.soldanix.mad.entity.MadExpfunc;
import com.soldanix.mad.entity.MadFundtype;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.entity.MadProjectAux;
import com.soldanix.mad.entity.MadProjectRelkey;
import com.soldanix.mad.qo.MadProjectQo;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.MadFundtypeService;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.mad.service.expfunc.MadExpFuncService;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.ProjectAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.ImportAtomVO;
import com.soldanix.mad.vo.ImportReturnVo;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.IPaBillNoService;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.annotation.Resource;

import org.apache.commons.io.FileUtils;
import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadProjectAuxService;
import org.soldanix.mad.api.IMadProjectService;
import org.soldanix.mad.external.api.IMadExternalUpdateService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.context.annotation.Lazy;
import org.springframework.http.ResponseEntity;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * A Spring service that serves three interfaces: project data access, agency cache data, and
 * internal issuing.
 */
@Service
@Indexed
public class MadProjectService implements IMadProjectService, IMadDataService, IMadInternalIssueService {

    private static final Logger log = LoggerFactory.getLogger(MadProjectService.class);

    @Autowired
    private MadProjectDao projectDao;

    @Autowired
    private IMadAtomService atomService;

    @Autowired
    @Lazy
    private IPubFileService pubFileService;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadRuleCheckService ruleCheckService;

    @Autowired
    private MadExpFuncService expFuncService;

    @Autowired
    private MadFundtypeService fundtypeService;

    @Autowired
    private MadAttachRefDao attachRefDao;

    /**
     * Also a lazy proxy; only insert uses it, to draw a project code when none was supplied.
     */
    @Lazy
    @Autowired
    private IPaBillNoService billNoService;

    @Autowired
    private MadCommonDao commonDao;

    @Autowired
    private MadProjectRelkeyDao madProjectRelkeyDao;

    @Autowired
    private MadProjectCheckService projectCheckService;

    @Autowired
    private MadProjectTranService projectTranService;

    @Autowired
    private ProjectAsyncIssue projectAsyncIssue;

    /**
     * Injected with required=false, so this field is null when no matching bean exists; update
     * calls it only when projectCheckService reports that vouchers and balances must follow the
     * change.
     */
    @Lazy
    @Qualifier("galMadUpdateServiceImpl")
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "gal")
    private IMadExternalUpdateService galMadUpdateServiceImpl;

    /**
     * Table name passed to the batch update calls in updateImpProject.
     */
    private static final String TABLE_NAME = "MAD_PROJECT";

    /**
     * Service for the auxiliary project table, picked by bean name: selectWithPage merges its rows
     * in, insert adds one row per project and update rewrites the row for the madId.
     */
    @Resource(name = "prjProjectAuxService")
    IMadProjectAuxService iMadProjectAuxService;

    private static final int IS_BUDSOURCE_ZRZYB_DEFAULT = 2;

    public MadProject selectById(String id) {
        return projectDao.selectById(id);
    }

    public List<MadProject> selectByIds(List<String> ids) {
        return projectDao.selectByIds(ids);
    }

    /**
     * The model type picks the path: "tree" pages over top-level codes through selectWithMostTop,
     * and anything else pages the project rows directly and then overlays the auxiliary fields;
     * both paths fill relation codes first.
     */
    public PageResult<MadProject> selectWithPage(MadProject project) {
        String table = project.table();
        project.setTable(table);
        project.setAtomCode(MadAtom.atomCode(table));
        // The compare ignores case, so "Tree" also takes the tree path; a null or empty model type
        // takes the flat path.
        if (!StringUtil.isEmpty(project.getModelType()) && "tree".equalsIgnoreCase(project.getModelType())) {
            PageResult<MadProject> madCommonsPage = selectWithMostTop(project);
            List<MadProject> madProjects = madCommonsPage.getResult();
            List<MadProject> results = setBudsourceRelationVal(project, madProjects);
            // topTotal carries the count of top-level rows so the caller can page the tree by its
            // roots while total counts every matched project.
            return new PageResult().setTotal(madCommonsPage.getTotal()).setResult(results).setTopTotal(madCommonsPage.getTopTotal());
        } else {
            // PageHelper.startPage applies to the first query run inside doSelectPageInfo, so only
            // projectDao.select is paged, with pageIndex and pageSize taken from the request.
            PageInfo<MadProject> pageInfo = PageHelper.startPage(project.getPageIndex(), project.getPageSize())
                    .doSelectPageInfo(() -> projectDao.select(project));
            List<MadProject> madProjects = setBudsourceRelationVal(project, pageInfo.getList());
            // 合成辅助字段与主表字段
            if (StringUtil.isNotEmpty(madProjects) && !StringUtil.isEmpty(madProjects.get(0))) {
                // 处理合成
                List<String> madIds = madProjects.stream().map(MadProject::getMadId).collect(Collectors.toList());
                // The auxiliary lookup is limited to the same fiscal year, agency, division and
                // tenant, and to the madIds on this page, so its size is bounded by the page size.
                MadProjectAux madProjectAux = new MadProjectAux();
                madProjectAux.setFiscal(project.getFiscal());
                madProjectAux.setAgyCode(project.getAgyCode());
                madProjectAux.setMofDivCode(project.getMofDivCode());
                madProjectAux.setTenantId(project.getTenantId());
                madProjectAux.setMadIds(madIds);
                List<MadProjectAux> auxList = iMadProjectAuxService.selectByMadIds(madProjectAux);
                // Each project takes the first auxiliary row with the same madId; the search is
                // linear, so the cost is the page size times the number of auxiliary rows.
                madProjects.stream().forEach(m -> {
                    // 合成辅助字段到返回项目字段
                    Optional<MadProjectAux> auxFound = auxList.stream().filter(a -> m.getMadId().equals(a.getMadId())).findFirst();
                    if (auxFound.isPresent()) {
                        MadProjectAux aux = auxFound.get();
                        // The main row's isEnabled is written into the auxiliary object first
                        // because copyProperties copies every matching property, nulls included;
                        // without this step the auxiliary table's flag would replace the project's
                        // own.
                        Integer isEnabled = m.getIsEnabled();
                        aux.setIsEnabled(isEnabled);
                        BeanUtils.copyProperties(aux, m);

                    }
                });
            }
            return new PageResult().setTotal(pageInfo.getTotal()).setResult(madProjects);
        }
    }

    /**
     * Pages over top-level rows, then builds the page from every project whose first-level code
     * belongs to one of those rows. For example, with top codes "01" and "02" on the page, project
     * "0101" (madCode01 "01") is included and "0301" is not. Rows are deduplicated by code and
     * sorted by code before return.
     */
    private PageResult<MadProject> selectWithMostTop(MadProject cond) {
        PageInfo<MadCommon> pageInfo = PageHelper.startPage(cond.getPageIndex(), cond.getPageSize())
                .doSelectPageInfo(() -> commonDao.selectWithMostTop(cond));
        List<MadCommon> madCommonsMostTop = pageInfo.getList();
        // This second run of the same query is not paged, because PageHelper binds startPage only
        // to the query run above, so its size is the count of all top-level rows.
        Integer firstSize = commonDao.selectWithMostTop(cond).size();
        Integer totalSize = 0;
        List<MadProject> madProjects = new ArrayList<>();
        if (!StringUtil.isEmpty(madCommonsMostTop)) {
            List<MadProject> pageList = new ArrayList<>();
            List<MadProject> madProjectsAll = projectDao.select(cond);
            totalSize = madProjectsAll.size();
            // The merge function keeps the first row for a repeated first-level code, so
            // duplicates do not raise an exception here.
            Map<String, MadCommon> madCommonMap = madCommonsMostTop.stream().collect(Collectors.toMap(MadCommon::getMadCode01, Function.identity(), (existing, replacement) -> existing));
            if (!StringUtil.isEmpty(madProjectsAll)) {
                // toMap has no merge function here, so two projects with the same madCode in
                // cond's result raise IllegalStateException.
                Map<String, MadProject> allProjectMap = madProjectsAll.stream().collect(Collectors.toMap(MadProject::getMadCode, p -> p));
                // 处理虚拟头
                for (MadCommon common : madCommonsMostTop) {
                    // A top-level code with no project record becomes a header row built from the
                    // common row's map, so every root on the page shows even without its own
                    // project.
                    MadProject madProject = allProjectMap.get(common.getMadCode());
                    if (madProject == null) {
                        madProject = new MadProject();
                        madProject.clone(common.map());
                    }
                    pageList.add(madProject);
                }
                // 处理分页数据
                for (MadProject project : madProjectsAll) {
                    // A project is kept only when its first-level code is one of the top codes on
                    // this page, which limits the result to the subtrees of the current roots.
                    if (madCommonMap.containsKey(project.getMadCode01())) {
                        pageList.add(project);
                    }
                }
                // 去重排序
                List<MadProject> madCommonsDis = pageList.stream().filter(MadCommonService.distinctByKey(MadCommon::getMadCode)).collect(Collectors.toList());
                madCommonsDis.forEach(stad -> stad.setTopTotal(firstSize));
                madProjects = madCommonsDis.stream().sorted(Comparator.comparing(MadCommon::getMadCode)).collect(Collectors.toList());
            }
        }
        // When the top-level page is empty, total stays 0 and the result is an empty list, while
        // topTotal still reports the count of all top-level rows.
        return new PageResult().setTotal(totalSize.longValue()).setResult(madProjects).setTopTotal(firstSize.longValue());
    }

    @Override
    public List<MadProject> select(MadProject project) {
        return projectDao.select(project);
    }

    /**
     * Reads the whole file from relPath into memory and sends it as an attachment with a
     * URL-encoded file name; returns null when no attachment has this id, and a missing file
     * raises IOException.
     */
    public ResponseEntity<byte[]> fileDownload(String attachId) throws IOException {
        PaAttach paAttach = selectDownloadFile(attachId);
        if (paAttach != null) {
            String fileName = StringUtil.urlEncode(paAttach.getFileName());
            return ResponseEntity.ok().header("Content-Disposition", "attachment;filename=" + fileName + "").body(FileUtils.readFileToByteArray(new File(paAttach.getRelPath())));
        }
        return null;
    }

    /**
     * The transaction times out after 10 seconds. A code is drawn when none is given, defaults are
     * filled, rules are checked, and relation rows are built before any write happens.
     */
    @Transactional(timeout = 10)
    public CheckMsg insert(MadProject project) throws Exception {
        String table = project.table();
        project.setTable(table);
        project.setAtomCode(MadAtom.atomCode(table));
        //自动编号
        String zdbh = "自动编号";
        // A code is drawn from billNoService with type "project" when madCode is empty or equals
        // the zdbh literal; the bill info holds the project's cache map plus scope keys and
        // today's date as transDate.
        if (!StringUtil.isNotEmpty(project.getMadCode()) || zdbh.equals(project.getMadCode())) {
            Map billInfo = new HashMap();
            billInfo.putAll(project.toCache());
            billInfo.put("agyCode", project.getAgyCode());
            billInfo.put("mofDivCode", project.getMofDivCode());
            billInfo.put("tenantId", project.getTenantId());
            billInfo.put("fiscal", project.getFiscal());
            billInfo.put("transDate", DateUtil.nowDate());
            String madCode = billNoService.getBillNo("project", billInfo);
            project.setMadCode(madCode);
        }
        if (!StringUtil.isNotEmpty(project.getCategoryCode())) {
            // Category "01" is used when none is given, before the rule check, so the check sees
            // it.
            project.setCategoryCode("01"); // 默认项目类别
        }
        // A failed rule check returns at once, so nothing has been written and no code has been
        // stored on a row.
        CheckMsg msg = ruleCheckService.prepareInsert(project, Boolean.TRUE);
        if (!msg.isSuccess()) {
            return msg;
        }
        // Audit state starts as "0" when the caller leaves it empty.
        if(StringUtil.isEmpty(project.getAuditState())){
            project.setAuditState("0");
        }
        // checkBudsourceRelations may set msg to failed and fill its message; the writes below are
        // passed as a callback to msg.success rather than run directly.
        List<MadProjectRelkey> budsourceRelationList = checkBudsourceRelations(msg, project);
        return msg.success(() -> {
            // The project row is written first, then the auxiliary row copied from it with its own
            // UUID as id, then field-use counts, observers, the acitem update on
            // project.deepClone(), and last the relation rows.
            projectDao.insert(project); // 新增 madproject
            MadProjectAux madProjectAux = new MadProjectAux();
            BeanUtils.copyProperties(project, madProjectAux);
            madProjectAux.setId(StringUtil.getUUID());
            iMadProjectAuxService.insertSelective(madProjectAux); // 新增 mad_project_aux
            ruleCheckService.changeFieldUseCount(project, "save");
            notifyObservers(project);
            commonService.batchUpdateAcitemGal(project.deepClone());
            if (!CollectionUtils.isEmpty(budsourceRelationList)) {
                madProjectRelkeyDao.insertBatch(budsourceRelationList); // 新增预算来源关联码
            }
            return CheckMsg.success();
        });
    }

    /**
     * Loads the stored row, checks the code change, the rules, the name change and the relation
     * rows in that order; the first failing check returns its message and nothing is written.
     */
    @Transactional
    public CheckMsg update(MadProject project) throws Exception {
        String table = project.table();
        project.setTable(table);
        project.setAtomCode(MadAtom.atomCode(table));
        // The stored row is read before any change so the code, name and sync checks compare the
        // request against what is in the database.
        MadProject proInDB = projectDao.selectById(project.getMadId());
        CheckMsg codeMsg = projectCheckService.isChangeCode(project, proInDB);
        if (!codeMsg.isSuccess()) {
            return codeMsg;
        }
        CheckMsg msg = ruleCheckService.prepareUpdate(project);
        if (!msg.isSuccess()) {
            return msg;
        }
        // The element settings for this table feed the used check, the name check and the decision
        // to sync vouchers and balances.
        MadAtom atom = atomService.selectByEleCode(project.map());
        boolean isUsed = projectCheckService.checkIsUsed(project);
        boolean isUpdateVouAuxAndGalBal = projectCheckService.isUpdateVouAuxAndGalBal(project, proInDB, atom, isUsed);
        CheckMsg checkMsg = projectCheckService.isCheckChangeName(project, proInDB, atom, isUsed);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        List<MadProjectRelkey> budsourceRelationList = checkBudsourceRelations(msg, project);
        // msg may have been turned to failed by checkBudsourceRelations, in which case the method
        // returns that message without writing.
        if (msg.isSuccess()) {
            // isLeaf is cleared before updateById, so the leaf flag sent by the caller is not
            // passed on.
            project.setIsLeaf(null);
            projectDao.updateById(project);
            commonService.afterUpdate(project);
            ruleCheckService.changeFieldUseCount(project, "update");
            notifyObservers(project);
            // The external sync runs only when isUpdateVouAuxAndGalBal is true, which is the only
            // time the optional galMadUpdateServiceImpl is called.
            if (isUpdateVouAuxAndGalBal) {
                galMadUpdateServiceImpl.updateMadData(project); // 同步账务侧的项目数据
            }
            // Old relation rows are deleted before the new ones are written; when the new list is
            // empty, the project ends with no relation rows.
            deleteBudsourceRelation(project);
            if (!CollectionUtils.isEmpty(budsourceRelationList)) {
                madProjectRelkeyDao.insertBatch(budsourceRelationList); // 重新写入预算来源关联码
            }
            MadProjectAux madProjectAux = new MadProjectAux();
            BeanUtils.copyProperties(project, madProjectAux);
            madProjectAux.setModifier(madProjectAux.getCreator());
            madProjectAux.setModifierName(madProjectAux.getCreatorName());
            madProjectAux.setModifiedTime(DateUtil.nowTime());
            madProjectAux.setModifier("");
            madProjectAux.setMofDivCode(madProjectAux.getMofDivCode());
            madProjectAux.setTenantId(madProjectAux.getTenantId());
            madProjectAux.setModifierName("");
            madProjectAux.setModifiedTime("");
            // The auxiliary row is matched by madId, so it must already exist for this update to
            // change anything.
            iMadProjectAuxService.updateByMadId(madProjectAux); // 修改 mad_project_aux
            msg = CheckMsg.success();
        }
        return msg;
    }

    /**
     * Derives the table and atom code from the MadProject entity itself, so the node list is built
     * for projects whatever the query object carries.
     */
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        String table = PtyEntity.table(MadProject.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        List<NodeListTreeNode> nodes = commonService.refNodeList(nodeListQo);
        return nodes;
    }

    /**
     * Each attachment is stamped with the project's agency, division, book, creator and fiscal
     * before upload. A reference row to the project is then inserted for each.
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg upload(MadProject project, List<PaAttach> attaches) throws Exception {
        attaches.forEach(attach -> {
            attach.setAgyCode(project.getAgyCode());
            attach.setMofDivCode(project.getMofDivCode());
            attach.setAcbCode(project.getAcbCode());
            attach.setCreator(project.getCreator());
            attach.setFiscal(project.getFiscal());
        });
        // saveAttachRef runs after upLoad and reads each attachment's attachId, createdTime,
        // creator, fiscal and remark, so it sees whatever values upLoad has left on these objects.
        pubFileService.upLoad(attaches);
        saveAttachRef(attaches, project);
        return CheckMsg.success();
    }

    public List<PaAttachVo> fileList(String madId) {
        return pubFileService.selectByMadId(madId);
    }

    public PaAttach selectDownloadFile(String attchId) {
        return pubFileService.selectAttachById(attchId);
    }

    /**
     * Saves the file and inserts a reference row with fiscal 0, empty agency, atom and madId, and
     * version 1, so the attachment exists before it belongs to any project; saveUpload later sends
     * fiscal, agency, atom and madId for an attachId through updateAttachRef.
     */
    public void upload(PaAttach paAttach) throws IOException {
        pubFileService.saveFile(paAttach, true);
        MadAttachRef ref = new MadAttachRef();
        ref.setAttachId(paAttach.getAttachId());
        ref.setRefId(IDGenerator.id());
        ref.setFiscal(0);
        ref.setAgyCode("");
        ref.setAtomCode("");
        ref.setMadId("");
        ref.setVer(1);
        attachRefDao.insert(ref);
    }

    /**
     * Updates attachment rows and their reference rows in one transaction, one pair per entry in
     * params, with missing fiscal turned into 0 and missing codes into "".
     */
    @Transactional(rollbackFor = Exception.class)
    public void saveUpload(List<MadProject> params) {
        ArrayList<PaAttach> paAttaches = new ArrayList<>();
        params.forEach(param -> {
            PaAttach paAttach = new PaAttach();
            paAttach.setAttachId(param.getAttachId());
            // For example, a param with null fiscal and null agyCode gives an attachment with
            // fiscal 0 and agyCode "".
            paAttach.setFiscal(Objects.isNull(param.getFiscal()) ? 0 : param.getFiscal());
            paAttach.setAgyCode(StringUtils.isEmpty(param.getAgyCode()) ? "" : param.getAgyCode());
            paAttach.setAcbCode(StringUtils.isEmpty(param.getAcbCode()) ? "" : param.getAcbCode());
            paAttach.setSysId(StringUtils.isEmpty(param.getSysId()) ? "" : param.getSysId());
            paAttach.setRemark(param.getRemark());
            paAttach.setModifier(param.getModifier());
            paAttach.setModifierName(param.getModifierName());
            // The modified time is the current time formatted by dateToStrLong, not a value from
            // the request.
            paAttach.setModifiedTime(StringUtil.dateToStrLong(new Date()));
            paAttach.setVer(param.getVer());
            paAttach.setMofDivCode(param.getMofDivCode());
            paAttaches.add(paAttach);
        });
        pubFileService.updateAttachBatch(paAttaches);
        updateAttachRef(params);
    }

    /**
     * Builds the agency cache list for projects: rows selected by params, relation codes filled,
     * sorted by concatenated level codes when the element has no code rule, and each row turned
     * into a cache map.
     */
    @Override
    public List<Map> agyCacheInfo(Map params) {
        MadProject cond = new MadProject();
        // params is cloned into cond, so the row query uses every key the map carries, while the
        // atom and relation lookups below use only fiscal and agyCode.
        cond.clone(params);
        List<MadProject> rows = projectDao.select(cond);
        String atomCode = MadAtom.atomCode(cond.getTable());
        MadAtom atomQuery = new MadAtom();
        atomQuery.setAtomCode(atomCode);
        MadProject queryProject = new MadProject();
        if (!ObjectUtils.isEmpty(params.get("fiscal"))) {
            // Integer.parseInt runs outside the try block, so a non-numeric fiscal raises
            // NumberFormatException to the caller.
            Integer fiscal = Integer.parseInt(params.get("fiscal").toString());
            queryProject.setFiscal(fiscal);
            atomQuery.setFiscal(fiscal);
        }
        if (!ObjectUtils.isEmpty(params.get("agyCode"))) {
            String agyCode = params.get("agyCode").toString();
            queryProject.setAgyCode(agyCode);
            atomQuery.setAgyCode(agyCode);
        }
        // queryProject holds only fiscal and agency, so the relation rows are not narrowed by
        // division or tenant here.
        setBudsourceRelationVal(queryProject, rows);
        try {
            boolean isOrder = false;
            List<MadAtom> atoms = atomService.selectByAgy(atomQuery);
            // Ordering is switched on only when the first atom for the agency has an empty code
            // rule and there are rows to order.
            if (!CollectionUtils.isEmpty(atoms) && atoms.get(0) != null) {
                String coreRule = atoms.get(0).getCodeRule();
                if (ObjectUtils.isEmpty(coreRule) && !CollectionUtils.isEmpty(rows)) {
                    isOrder = true;
                }
            }
            if (isOrder && !CollectionUtils.isEmpty(rows)) {
                setPkeyForOrder(rows);
                rows = rows.stream().sorted(Comparator.comparing(MadProject::getOriginCode)).collect(Collectors.toList());
            }
        } catch (Exception e) {
            log.error(" *** 获取单位缓存 项目 无编码规则 进行排序 报错*** ", e);
        }
        // relKeyList is the list filled by setBudsourceRelationVal: empty when the project has no
        // relation rows or only a single "*" row.
        return rows.stream().map(rs -> {
            Map<String, Object> map = rs.toCache();
            List<Map<String, Object>> relKeyList = rs.getBudsourceAndRelationList();
            map.put("relKeyList", relKeyList);
            return map;
        }).collect(Collectors.toList());
    }

    /**
     * Builds one reference update per param with the same null defaults as saveUpload and sends
     * them in one batch; no refId is set on these rows.
     */
    private void updateAttachRef(List<MadProject> params) {
        ArrayList<MadAttachRef> attachRefList = new ArrayList<>();
        params.forEach(param -> {
            MadAttachRef ref = new MadAttachRef();
            ref.setFiscal(param.getFiscal() == null ? 0 : param.getFiscal());
            ref.setAgyCode(StringUtils.isEmpty(param.getAgyCode()) ? "" : param.getAgyCode());
            ref.setAtomCode(StringUtils.isEmpty(param.getAtomCode()) ? "" : param.getAtomCode());
            ref.setMadId(param.getMadId());
            ref.setAttachId(param.getAttachId());
            ref.setRemark(param.getRemark());
            ref.setModifier(param.getModifier());
            ref.setModifierName(param.getModifierName());
            ref.setModifiedTime(StringUtil.dateToStrLong(new Date()));
            ref.setMofDivCode(param.getMofDivCode());
            ref.setVer(param.getVer());
            ref.setAgyName(param.getAgyName());
            attachRefList.add(ref);
        });
        attachRefDao.updateBatch(attachRefList);
    }

    /**
     * @param attachId 文件id
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean deleteUploadFile(String attachId) {

        // The attachment is read first because its relPath is needed after its row is gone; an
        // unknown id returns FALSE and deletes nothing, and deleteQuietly raises no error for a
        // missing file, so that case still returns TRUE.
        PaAttach paAttach = pubFileService.selectAttachById(attachId);
        if (paAttach != null) {
            // 删除附件
            pubFileService.deleteUploadFile(attachId);
            // 删除附件关联
            attachRefDao.delById(attachId);
            // 删除本地文件
            FileUtils.deleteQuietly(new File(paAttach.getRelPath()));
            return Boolean.TRUE;
        }

        return Boolean.FALSE;
    }

    @Transactional(rollbackFor = Exception.class)
    public void upload(PaAttach paAttach, MadProject madProject) throws IOException {
        // The attachment id comes from the project object, and the content type becomes the save
        // type, so the caller must set both before calling.
        paAttach.setAttachId(madProject.getAttachId());
        paAttach.setFiscal(Objects.isNull(madProject.getFiscal()) ? 0 : madProject.getFiscal());
        paAttach.setAgyCode(StringUtils.isEmpty(madProject.getAgyCode()) ? "" : madProject.getAgyCode());
        paAttach.setAcbCode(StringUtils.isEmpty(madProject.getAcbCode()) ? "" : madProject.getAcbCode());
        paAttach.setSysId(StringUtils.isEmpty(madProject.getSysId()) ? "" : madProject.getSysId());
        paAttach.setCreator(madProject.getCreator());
        paAttach.setCreatorName(madProject.getCreatorName());
        paAttach.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        paAttach.setRemark(madProject.getRemark());
        paAttach.setSaveType(madProject.getContentType());

        // The file is saved before the reference row is inserted, so the reference uses the
        // attachment's stored file name and remark.
        pubFileService.saveFile(paAttach, true);

        MadAttachRef ref = new MadAttachRef();
        ref.setRefId(IDGenerator.id());
        ref.setAttachId(paAttach.getAttachId());
        ref.setFiscal(Objects.isNull(madProject.getFiscal()) ? 0 : madProject.getFiscal());
        ref.setAgyCode(StringUtils.isEmpty(madProject.getAgyCode()) ? "" : madProject.getAgyCode());
        ref.setAcbCode(StringUtils.isEmpty(madProject.getAcbCode()) ? "" : madProject.getAcbCode());
        ref.setAtomCode(StringUtils.isEmpty(madProject.getAtomCode()) ? "" : madProject.getAtomCode());
        // An empty madId is stored as a single space here, while the other empty codes become "".
        ref.setMadId(StringUtils.isEmpty(madProject.getMadId()) ? " " : madProject.getMadId());
        ref.setVer(madProject.getVer());
        ref.setFileName(paAttach.getFileName());
        ref.setRemark(paAttach.getRemark());
        ref.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        ref.setCreatorName(madProject.getCreatorName());
        ref.setCreator(madProject.getCreator());
        ref.setAgyName(madProject.getAgyName());
        attachRefDao.insert(ref);
    }

    /**
     * 保存附件到项目
     *
     * @param fileList
     * @param eleProject
     */
    @Transactional(rollbackFor = Exception.class)
    public void saveAttachRef(List<PaAttach> fileList, MadProject eleProject) {
        // Inserts one reference per file. The version is 1, and the modified fields take the
        // creation values.
        String table = eleProject.table();
        // The atom code is derived once from the project's table and shared by every reference;
        // fiscal comes from each attachment, not from the project.
        String atomCode = MadAtom.atomCode(table);
        for (PaAttach att : fileList) {
            MadAttachRef ref = new MadAttachRef();
            ref.setAgyCode(eleProject.getAgyCode());
            ref.setAttachId(att.getAttachId());
            ref.setCreatedTime(att.getCreatedTime());
            ref.setCreator(att.getCreator());
            ref.setAtomCode(atomCode);
            ref.setVer(1);
            ref.setFileName(att.getFileName());
            ref.setMadId(eleProject.getMadId());
            ref.setModifiedTime(att.getCreatedTime());
            ref.setModifier(att.getCreator());
            ref.setFiscal(att.getFiscal());
            ref.setRemark(att.getRemark());
            ref.setRefId(IDGenerator.id());
            attachRefDao.insert(ref);
        }
    }

    /**
     * 根据传入的系统级项目id查出系统级项目，取其所有层次的父级项目code，
     * 返回系统级中对应这些code的项目id
     */
    private List<String> selectSysParentProject(List<String> ids, Integer fiscal) {
        // Returns null when ids is empty, when the projects have no level codes, or when no
        // system-level project matches, so callers must check for null.
        if (!CollectionUtils.isEmpty(ids)) {
            List<MadProject> sysProjectList = projectDao.selectByIds(ids);
            List<String> sysParentCodes = getParentMadCodes(fiscal, sysProjectList);
            if (!CollectionUtils.isEmpty(sysParentCodes)) {
                MadProject queryProject = new MadProject();
                // Agency "*" selects the system-level projects of the fiscal year; they are then
                // filtered to those whose code is one of the collected level codes.
                queryProject.setAgyCode("*");
                queryProject.setFiscal(fiscal);
                List<MadProject> parentProjectList = projectDao.select(queryProject);
                if (!CollectionUtils.isEmpty(parentProjectList)) {
                    parentProjectList = parentProjectList.stream().filter(pro -> pro.getMadCode() != null && sysParentCodes.contains(pro.getMadCode())).collect(Collectors.toList());
                    if (!CollectionUtils.isEmpty(parentProjectList)) {
                        List<String> pids = parentProjectList
                                .stream()
                                .map(MadProject::getMadId)
                                .collect(Collectors.toList());
                        return pids;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Returns the rows whose system code is in sysParentCodes for the given agencies, grouped by
     * agency code; returns null when there are no codes or no rows, and a row without agyCode
     * raises NullPointerException in groupingBy.
     */
    private Map<String, List<Map<String, String>>> selectInAgyCodes(Integer fiscal, List<String> agyCodes, List<String> sysParentCodes) {
        if (!CollectionUtils.isEmpty(sysParentCodes)) {
            // 查询单位级  对应 项目code下的  父项目code  增加年度
            Map<String, Object> params = new HashMap<>();
            params.put("fiscal", fiscal);
            params.put("agyCodes", agyCodes);
            params.put("sysCodes", sysParentCodes);
            List<Map<String, String>> repeatCodes = projectDao.selectCodesBySysCode(params);
            if (!CollectionUtils.isEmpty(repeatCodes)) {
                return repeatCodes.stream().collect(Collectors.groupingBy(map -> map.get("agyCode")));
            }
        }
        return null;
    }

    /**
     * 根据项目  取出项目的所有层次的父级项目code  包括自身层次
     *
     * @param sysProjectList
     * @return
     */
    private List<String> getParentMadCodes(Integer fiscal, List<MadProject> sysProjectList) {
        List<String> sysMadCodes = new ArrayList<>();
        for (MadProject project : sysProjectList) {
            Map<String, String> sysAcoMap = (Map) project.map();
            // levelNo is unboxed to int, so a project with a null level raises
            // NullPointerException.
            int num = project.getLevelNo();
            for (int i = 1; i <= num; i++) {
                if ((!ObjectUtils.isEmpty(sysAcoMap.get("madCode0" + i)) && !sysMadCodes.contains(sysAcoMap.get("madCode0" + i)))) {
                    sysMadCodes.add(sysAcoMap.get("madCode0" + i));
                }
            }
        }
        return sysMadCodes;
    }


    /**
     * 同步资金性质
     *
     * @param issueVo
     * @param fiscal
     * @param projects
     * @return
     */
    private boolean issueFundType(MadIssueVO issueVo, Integer fiscal, List<MadProject> projects) {
        if (CollectionUtils.isEmpty(projects)) {
            return false;
        }
        List<MadCommon> commonList = new ArrayList<>();
        for (MadProject madProject : projects) {
            if (StringUtil.isNotEmpty(madProject.getFundtypeCode()) && StringUtil.isNotEmpty(madProject.getFundtypeName())) {
                MadCommon common = new MadCommon();
                common.setMadCode(madProject.getFundtypeCode());
                common.setMadName(madProject.getFundtypeName());
                common.setFiscal(fiscal);
                commonList.add(common);
            }
        }
        // Unlike issueExpfunc, this calls fundtypeService even when no project carries a fund
        // type.
        MadIssueVO issueVO = rebuildMadIssueQo(issueVo, commonList, PtyEntity.table(MadFundtype.class));
        try {
            fundtypeService.issue(issueVO);
            return true;
        } catch (Exception e) {
            log.error("MadDepproService-->issueExpfunc  expfunc issued failed ", e);
            return false;
        }
    }

    /**
     * 同步功能分类
     *
     * @param issueVo
     * @param fiscal
     * @param projects
     * @return
     */
    private boolean issueExpfunc(MadIssueVO issueVo, Integer fiscal, List<MadProject> projects) {
        if (CollectionUtils.isEmpty(projects)) {
            return Boolean.FALSE;
        }
        List<MadCommon> commonList = new ArrayList<>();
        for (MadProject madProject : projects) {
            if (StringUtil.isNotEmpty(madProject.getExpfuncCode()) && StringUtil.isNotEmpty(madProject.getExpfuncName()) ) {
                MadCommon common = new MadCommon();
                common.setMadCode(madProject.getExpfuncCode());
                common.setMadName(madProject.getExpfuncName());
                common.setFiscal(fiscal);
                commonList.add(common);
            }
        }

        if (CollectionUtils.isEmpty(commonList)) {
            return Boolean.TRUE;
        }
        MadIssueVO expFuncIssueQo = rebuildMadIssueQo(issueVo, commonList, PtyEntity.table(MadExpfunc.class));
        try {
            expFuncService.issue(expFuncIssueQo);
            return Boolean.TRUE;
        } catch (Exception e) {
            log.error("MadDepproService-->issueExpfunc  expfunc issued failed ", e);
            return Boolean.FALSE;
        }
    }


    /**
     * Works on a copy so the caller's issue object keeps its own ids and flags; copyProperties is
     * shallow, so list fields such as toAgyCodes are shared with the original.
     */
    private MadIssueVO rebuildMadIssueQo(MadIssueVO issueQo, List<MadCommon> commonList, String tableName) {
        // The ids sent downstream are those of rows in the target table that match each code, name
        // and fiscal year, not the project ids.
        List<String> childrenIds = getChildrenIds(commonList, tableName);
        MadIssueVO copyIssue = new MadIssueVO();
        BeanUtils.copyProperties(issueQo, copyIssue);
        copyIssue.setIds(childrenIds);
        copyIssue.setAtomCode("EXPFUNC");
        // Forced issue is set on the copy whatever the caller chose, so the dependent data is
        // issued even where agencies already hold it.
        copyIssue.setForceIssued(Boolean.TRUE);
        return copyIssue;
    }

    private List<String> getChildrenIds(List<MadCommon> commonList, String tableName) {
        Map param = new HashMap();
        param.put("table", tableName);
        param.put("commonList", commonList);
        return commonService.selectIdsByCodesNamesFiscal(param);
    }

    /**
     * 文件备注修改
     *
     * @param paAttach
     * @return
     */
    @Transactional(rollbackFor = Exception.class)
    public Boolean updateRemark(PaAttach paAttach) {
        Boolean update = pubFileService.updateAttachRemark(paAttach);
        Integer updateRef = 0;
        if (update) {
            MadAttachRef madAttachRef = new MadAttachRef();
            madAttachRef.setAttachId(paAttach.getAttachId());
            madAttachRef.setRemark(paAttach.getRemark());
            updateRef = attachRefDao.updateRemark(madAttachRef);
        }
        return update && updateRef > 0;
    }

    //观察者模式相关处理
    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "PROJECT");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    //观察者集合
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }

    @Override
    public void updateImpProject(ImportAtomVO importAtomVO, List<List<String>> excelData, ImportReturnVo importReturnVo, MadAtom madAtom, int improtStart) {
        Integer fiscal = importAtomVO.getFiscal();
        String agyCode = importAtomVO.getAgyCode();
        MadCommon qcommon = new MadCommon();
        qcommon.setFiscal(fiscal);
        qcommon.setAgyCode(agyCode);
        qcommon.setMofDivCode(importAtomVO.getMofDivCode());
        qcommon.setTenantId(importAtomVO.getTenantId());
        qcommon.setTable("MAD_PROJECT");
        // All projects of the import scope are loaded once and grouped by code, so every row looks
        // up its project and parent in memory.
        List<MadCommon> commonList = commonService.select(qcommon); // 所有项目
        //转成map
        Map<String, List<MadCommon>> commonMap = commonList.stream().
                collect(Collectors.groupingBy(MadCommon::getMadCode)); // 项目以编码分组key MadCode
        List<String> failProjectCodeList = new ArrayList<>();
        List<MadCommon> pMadCommonUpdateList = new ArrayList<>();// 项目父级集合
        List<MadCommon> madCommonUpdateList = new ArrayList<>();// 子级集合
        //excel 校验失败项目
        if (importReturnVo != null && importReturnVo.getFailItemList() != null) {
            List<Map<String, Object>> list = importReturnVo.getFailItemList();
            if (list != null) {
                for (Map<String, Object> map : list) {
                    String failProjectCode = (String) map.get("madCode");
                    failProjectCodeList.add(failProjectCode);// 存编码
                }
            }
        }
        CheckMsg checkMsg = new CheckMsg();
        // Fewer than 3 rows means no links are built; rows before improtStart are dropped, and a
        // start past the end raises IndexOutOfBoundsException.
        if (excelData != null && excelData.size() >= 3) {
            excelData = excelData.subList(improtStart, excelData.size());
            //遍历项目excel数据
            for (List<String> projectVo : excelData) {
                String code = projectVo.get(0);// 项目编码
                if (code == null || "".equals(code)) {
                    continue;
                }
                // 失败的项目过滤掉不导入
                if (failProjectCodeList.contains(code)) {
                    continue;
                }
                List<MadCommon> mList = commonMap.get(code); // 项目相同编码
                if (mList == null || mList.size() <= 0) {
                    continue;
                }
                // Only the first project with a given code is linked.
                MadCommon co = mList.get(0);
                if (projectVo.size() <= 3) {
                    continue;
                }
                String pcode = projectVo.get(3); // 父类编码

                if (pcode == null || pcode.equals("") || code.equals(pcode) || !code.startsWith(pcode)) {
                    continue;
                }
                List<MadCommon> pList = commonMap.get(pcode);// 父类编码相同项目
                if (pList != null && pList.size() > 0) {
                    MadCommon pco = pList.get(0);
                    pco.setTable("MAD_PROJECT");
                    co.setTable("MAD_PROJECT");
                    co.setParentCode(pco.getMadCode());
                    co.setParentId(pco.getMadId());
                    co.setParent(pco);
                    // The same checkMsg instance is passed for every row, and a row is linked only
                    // when it reports success after initCommon.
                    projectCheckService.initCommon(co, pco, checkMsg);
                    if (checkMsg.isSuccess()) {
                        // A null version becomes 0 and any other is increased by one; the parent
                        // is marked as a non-leaf.
                        pco.setVer(pco.getVer() == null ? 0 : pco.getVer() + 1);
                        pco.setIsLeaf(0);
                        pMadCommonUpdateList.add(pco);
                        // The child takes the parent's enabled flag.
                        co.setIsEnabled(pco.getIsEnabled());
                        madCommonUpdateList.add(co);
                    }
                }
            }
        }

        Map<String, Object> updateMap = new HashMap<>();
        updateMap.put("table", TABLE_NAME);
        //更新项目
        if (pMadCommonUpdateList.size() > 0) {
            // Updates are sent in chunks of 100, with the list entry of the shared updateMap
            // replaced for each chunk; parents go through commonService and children straight
            // through commonDao.
            List<List<MadCommon>> partitionUpdateList = Lists.partition(pMadCommonUpdateList, 100);
			partitionUpdateList.stream().forEach(sub -> {
				updateMap.remove("list");
				updateMap.put("list", sub);
				commonService.updateBatchByIds(updateMap);
			});
        }
        if (madCommonUpdateList.size() > 0) {
            List<List<MadCommon>> partitionUpdateList = Lists.partition(madCommonUpdateList, 100);
            partitionUpdateList.stream().forEach(sub -> {
                updateMap.remove("list");
                updateMap.put("list", sub);
                commonDao.updateTableBatchById(updateMap);
            });
        }
    }


    @Override
    public void updateMadProject(ImportAtomVO importAtomVO, List<List<String>> excelData, int improtStart) {
        if (excelData != null && excelData.size() >= 3) {
            excelData = excelData.subList(improtStart, excelData.size());
            excelData.forEach(a -> {
                MadProject madProject = new MadProject();
                madProject.setAgyCode(importAtomVO.getAgyCode());
                madProject.setFiscal(importAtomVO.getFiscal());
                madProject.setMofDivCode(importAtomVO.getMofDivCode());
                madProject.setMadCode(a.get(0));
                madProject.setMofDivCode(importAtomVO.getMofDivCode());
                // A row of any other width still calls updateByMadCode, carrying only the code,
                // agency, fiscal year and division.
                if (a.size() == 15) {
                    madProject.setDepproCode(a.get(3));
                    madProject.setExpfuncCode(a.get(4));
                    madProject.setExpfuncName(a.get(5));
                    madProject.setFundtypeCode(a.get(6));
                    madProject.setFundtypeName(a.get(7));
                    madProject.setStartDate(a.get(8));
                    madProject.setEndDate(a.get(9));
                    madProject.setProAgyCode(a.get(10));
                    madProject.setProManagerName(a.get(11));
                    madProject.setBudMorgCode(a.get(12));
                    madProject.setOrgCode(a.get(13));
                    madProject.setSummary(a.get(14));
                } else if (a.size() == 17) {
                    madProject.setDepproCode(a.get(5));
                    madProject.setExpfuncCode(a.get(6));
                    madProject.setExpfuncName(a.get(7));
                    madProject.setFundtypeCode(a.get(8));
                    madProject.setFundtypeName(a.get(9));
                    madProject.setStartDate(a.get(10));
                    madProject.setEndDate(a.get(11));
                    madProject.setProAgyCode(a.get(12));
                    madProject.setProManagerName(a.get(13));
                    madProject.setBudMorgCode(a.get(14));
                    madProject.setOrgCode(a.get(15));
                    madProject.setSummary(a.get(16));
                }
                projectDao.updateByMadCode(madProject);
            });
        }
    }

    public List<String> getCategoriesByProjects(List<String> projectCodeList, String agyCode, String fiscal, String mofDivCode, String tenantId) {
        return projectDao.getCategoriesByProjects(projectCodeList, agyCode, fiscal, mofDivCode, tenantId);
    }

    /**
     * Any error from the category query is logged and turns into an empty list, so the agency
     * cache still builds.
     */
    @Override
    public List<Map> categoryAgyCacheInfo(Map params) {
        try {
            return projectDao.selectCategory(params);
        } catch (Exception e) {
            log.error(" 单位缓存 获取 mad_project_category **** MadProjectService **** categoryAgyCacheInfo 报错。", e);
            return new ArrayList<>();
        }
    }


    /**
     * Returns every enabled descendant of the project, deduplicated by code and sorted by code.
     */
    public List<MadProject> getChild(MadProject project) {
        List<MadProject> list = new ArrayList<>();

        List<MadProject> descendants = getChildList(project);
        if (descendants != null && descendants.size() > 0) {
            list.addAll(descendants);
        }
        list = list.stream().filter(MadCommonService.distinctByKey(MadCommon::getMadCode)).collect(Collectors.toList());
        list = list.stream().sorted(Comparator.comparing(MadCommon::getMadCode)).collect(Collectors.toList());
        return list;
    }

    @Override
    public List<MadProjectRelkey> getProjectRelKeys(MadProjectRelkey madProjectRelkey) {
        // ObjectUtils.isEmpty is true for a null object here, so only a null argument returns
        // null.
        if(ObjectUtils.isEmpty(madProjectRelkey))
            return null;
        return madProjectRelkeyDao.select(madProjectRelkey);
    }

    /**
     * Walks the tree depth first: enabled children are found by parentCode equal to this project's
     * code, and each non-leaf child is walked in turn, so the recursion depth equals the tree
     * depth.
     */
    private List<MadProject> getChildList(MadProject project) {
        List<MadProject> list = new ArrayList<>();

        MadProject cond = new MadProject();
        cond.setAgyCode(project.getAgyCode());
        cond.setTenantId(project.getTenantId());
        cond.setMofDivCode(project.getMofDivCode());
        cond.setFiscal(project.getFiscal());

        cond.setParentCode(project.getMadCode());
        cond.setIsEnabled(1);
        List<MadProject> children = select(cond);

        for (MadProject p : children) {
            list.add(p);
            if (p.getIsLeaf() != null && p.getIsLeaf() == 1) {
                continue;
            }
            // A child whose code equals this project's own parent code is kept but not walked,
            // which stops a two-node loop from recursing without end.
            if (p.getMadCode().equals(project.getParentCode())) {
                continue;
            }
            List<MadProject> descendants = getChildList(p);
            if (descendants != null && descendants.size() > 0) {
                list.addAll(descendants);
            }
        }

        return list;
    }

    /**
     * 校验预算来源  和关联码
     *
     * @param msg
     * @param project
     */
    private List<MadProjectRelkey> checkBudsourceRelations(CheckMsg msg, MadProject project) {
        Integer isBudsourceSet = project.getIsRelkeyAssoBudsource();
        List<MadProjectRelkey> insertList = new ArrayList<>();
        isBudsourceSet = isBudsourceSet == null ? 0 : isBudsourceSet;
        if (0 == isBudsourceSet) {
            String relationCode = project.getRelationCode();
            if (!ObjectUtils.isEmpty(relationCode)) {
                MadProjectRelkey budsourceRelation = new MadProjectRelkey();
                budsourceRelation.clone(project.map());
                budsourceRelation.setRelkeyId(IDGenerator.id());
                budsourceRelation.setProjectCode(project.getMadCode());
                budsourceRelation.setProjectName(project.getMadName());
                budsourceRelation.setMofDivCode(project.getMofDivCode());
                budsourceRelation.setBudsourceCode("*");
                budsourceRelation.setBudsourceName("*");
                budsourceRelation.setRelkeyCode(relationCode);
                insertList.add(budsourceRelation);
                // relationCode is cleared after the row copies it, so the project passed on to
                // insert or update holds null for it.
                project.setRelationCode(null);
            }
            return insertList;
        }
        List<Map<String, Object>> budsourceAndRelationList = project.getBudsourceAndRelationList();
        //按预算来源 且 前端传入空数据 时，提示错误
        if (1 == isBudsourceSet && CollectionUtils.isEmpty(budsourceAndRelationList)) {
            msg.setSuccess(Boolean.FALSE);
            msg.setMsgInfo("按预算来源设置关联码，关联关系不能为空");
            return insertList;
        } else if (2 == isBudsourceSet) {
            //空数据时不校验
            if (CollectionUtils.isEmpty(budsourceAndRelationList)) {
                msg.setSuccess(Boolean.TRUE);
                return new ArrayList<>();
            }
            if (budsourceAndRelationList.size() == 1) {
                Map<String, Object> empty = budsourceAndRelationList.get(0);
                if (ObjectUtils.isEmpty(empty.get("budsourceCode")) && ObjectUtils.isEmpty(empty.get("budsourceName")) && ObjectUtils.isEmpty(empty.get("relkeyCode"))) {
                    msg.setSuccess(Boolean.TRUE);
                    return new ArrayList<>();
                }
            }
        }
        //非空校验  和 预算来源重复校验
        List<String> budsourceCode = new ArrayList<>();
        // For example, entries [A/a/K1, B/b/empty, A/a/K2] give: A added, B skipped because its
        // relation code is empty, and the second A fails as a repeated budget source.
        for (Map<String, Object> m : budsourceAndRelationList) {
            String budsourceCodeVal = (String) m.get("budsourceCode");
            String budsourceNameVal = (String) m.get("budsourceName");
            String relationCodeVal = (String) m.get("relkeyCode");
            if (ObjectUtils.isEmpty(budsourceCodeVal) || ObjectUtils.isEmpty(budsourceNameVal)) {
                msg.setSuccess(Boolean.FALSE);
                msg.setMsgInfo("预算来源设置关联码中，预算来源不能为空");
                break;
            } else if (ObjectUtils.isEmpty(relationCodeVal)) {
                // An entry with no relation code is skipped before the repeat check, so its budget
                // source is not recorded and a later entry with the same source is accepted.
                continue;
            }
            if (budsourceCode.contains(budsourceCodeVal)) {
                msg.setSuccess(Boolean.FALSE);
                msg.setMsgInfo("同一预算来源不能关联多个项目关联码");
                break;
            }

            MadProjectRelkey budsourceRelation = new MadProjectRelkey();
            budsourceRelation.clone(project.map());
            budsourceRelation.setRelkeyId(IDGenerator.id());
            budsourceRelation.setProjectCode(project.getMadCode());
            budsourceRelation.setProjectName(project.getMadName());

            budsourceRelation.setBudsourceCode(budsourceCodeVal);
            budsourceRelation.setBudsourceName(budsourceNameVal);
            budsourceRelation.setRelkeyCode(relationCodeVal);
            budsourceRelation.setMofDivCode(project.getMofDivCode());
            insertList.add(budsourceRelation);
            budsourceCode.add(budsourceCodeVal);
        }
        return insertList;
    }

    /**
     * 取消原来的预算来源  关联码
     *
     * @param project
     */
    private void deleteBudsourceRelation(MadProject project) {
        madProjectRelkeyDao.deleteByProject(project);
    }

    //    判断是否设置了预算来源和关联码： 1对多
    private List<MadProject> setBudsourceRelationVal(MadProject project, List<MadProject> madProjects) {
        List<MadProjectRelkey> budRelList = selectBudsourceRelation(project);
        Map<String, List<MadProjectRelkey>> map = null;
        if (!CollectionUtils.isEmpty(budRelList)) {
            map = budRelList.stream().collect(Collectors.groupingBy(MadProjectRelkey::getProjectCode));
        }
        if (!CollectionUtils.isEmpty(madProjects)) {
            for (MadProject pro : madProjects) {
                String madCode = pro.getMadCode();
                List<Map<String, Object>> mapList = new ArrayList<>();
                if (map == null || CollectionUtils.isEmpty(map.get(madCode))) {
                    // 说明没有关联码的设置
                } else {
                    List<MadProjectRelkey> vals = map.get(madCode);
                    if (vals != null && vals.size() == 1 && vals.get(0).getBudsourceCode().equals("*")) {
                        pro.setRelationCode(vals.get(0).getRelkeyCode());
                    } else {
                        for (MadProjectRelkey re : vals) {
                            Map<String, Object> m = new HashMap<>();
                            m.put("relkeyId", re.getRelkeyId());
                            m.put("budsourceCode", re.getBudsourceCode());
                            m.put("budsourceName", re.getBudsourceName());
                            m.put("relkeyCode", re.getRelkeyCode());
                            mapList.add(m);
                        }
                    }
                }
                // A project with no mode stored is reported as mode 0.
                if (pro.getIsRelkeyAssoBudsource() == null) {
                    pro.setIsRelkeyAssoBudsource(0);
                }
                pro.setBudsourceAndRelationList(mapList);
            }
        }
        return madProjects;
    }

    /**
     * Relation rows are scoped by fiscal year, agency, division and tenant; a null field on the
     * project is passed as it is to the query.
     */
    private List<MadProjectRelkey> selectBudsourceRelation(MadProject project) {
        MadProjectRelkey params = new MadProjectRelkey();
        params.setFiscal(project.getFiscal());
        params.setAgyCode(project.getAgyCode());
        params.setMofDivCode(project.getMofDivCode());
        params.setTenantId(project.getTenantId());
        List<MadProjectRelkey> list = madProjectRelkeyDao.select(params);
        return list;
    }

    public boolean checkIsUsed(MadProject project) {
        return projectCheckService.checkIsUsed(project);
    }

    /**
     * Sets the table and atom code first because the element lookup reads them from the project's
     * map.
     */
    public boolean isCheckAllowChangeName(MadProject project) {
        String table = project.table();
        project.setTable(table);
        project.setAtomCode(MadAtom.atomCode(table));
        MadAtom atom = atomService.selectByEleCode(project.map());
        return projectCheckService.isCheckAllowChangeName(project, atom);
    }

    /**
     * Builds the sort key in originCode: it starts from madCode, is replaced by madCode01 when
     * that is set, and then gets each non-empty madCode02 to madCode09 appended. For example,
     * codes "01", "02", "03" give "010203", and madCode "X" with an empty madCode01 and madCode02
     * "02" gives "X02".
     */
    private void setPkeyForOrder(List<MadProject> rows) {
        // 拼接各级编码作为排序用编码
        String pkey = "";
        if (!CollectionUtils.isEmpty(rows)) {
            for (MadProject project : rows) {
                pkey = project.getMadCode();
                String code01 = project.getMadCode01();
                String code02 = project.getMadCode02();
                String code03 = project.getMadCode03();
                String code04 = project.getMadCode04();
                String code05 = project.getMadCode05();
                String code06 = project.getMadCode06();
                String code07 = project.getMadCode07();
                String code08 = project.getMadCode08();
                String code09 = project.getMadCode09();

                if (!ObjectUtils.isEmpty(code01)) {
                    pkey = code01;
                }
                if (!ObjectUtils.isEmpty(code02)) {
                    pkey += code02;
                }
                if (!ObjectUtils.isEmpty(code03)) {
                    pkey += code03;
                }
                if (!ObjectUtils.isEmpty(code04)) {
                    pkey += code04;
                }
                if (!ObjectUtils.isEmpty(code05)) {
                    pkey += code05;
                }
                if (!ObjectUtils.isEmpty(code06)) {
                    pkey += code06;
                }
                if (!ObjectUtils.isEmpty(code07)) {
                    pkey += code07;
                }
                if (!ObjectUtils.isEmpty(code08)) {
                    pkey += code08;
                }
                if (!ObjectUtils.isEmpty(code09)) {
                    pkey += code09;
                }
                project.setOriginCode(pkey);
            }
        }
    }

    /**
     * Returns an empty list when no element control level exists for the fiscal year, atom and
     * division. Otherwise it lists the nodes of the query's agency, minus the leaves whose codes
     * the selected agency already has. For example, leaves "0101" and "0102" with "0101" held by
     * the selected agency leave "0102", and parent code "01" goes to commonService, which decides
     * which parent nodes remain.
     */
    public List<NodeListTreeNode> noSelectNodeListOrTree(NodeListQo nodeListQo) {
        List<NodeListTreeNode> nodeListTreeNodeList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>(2);
        map.put("fiscal", nodeListQo.getFiscal());
        map.put("atomCode", nodeListQo.getAtomCode());
        map.put("mofDivCode", nodeListQo.getMofDivCode());
        ElementCtrlLevel eleCtrlLev = atomService.selectElementCtrlv(map);

        if (eleCtrlLev != null) {

            MadProject queryProject = new MadProject();
            queryProject.setFiscal(nodeListQo.getFiscal());
            queryProject.setAgyCode(nodeListQo.getAgyCode());
            queryProject.setMofDivCode(nodeListQo.getMofDivCode());
            queryProject.setTenantId(nodeListQo.getTenantId());
            List<MadProject> sysAllProject = projectDao.select(queryProject);

            List<NodeListTreeNode> sysNodes = toTransNodeListTreeNode(sysAllProject);

            MadProject agyProject = new MadProject();
            agyProject.setFiscal(nodeListQo.getFiscal());
            agyProject.setAgyCode(nodeListQo.getSelectAgyCode());

            agyProject.setMofDivCode(nodeListQo.getMofDivCode());
            agyProject.setTenantId(nodeListQo.getTenantId());
            List<MadProject> agyAllProject = projectDao.select(agyProject);
            List<NodeListTreeNode> agyNodes = toTransNodeListTreeNode(agyAllProject);

            // getIsLeaf is unboxed in the compare, so a node with a null leaf flag raises
            // NullPointerException.
            List<NodeListTreeNode> leafList = sysNodes.stream()
                    .filter(nodeListTreeNode -> nodeListTreeNode.getIsLeaf() == 1).collect(Collectors.toList());

            List<NodeListTreeNode> removeSelectLeaf = new ArrayList<>();
            List<NodeListTreeNode> directPCodeLists = new ArrayList<>();

            leafList.stream().forEach(
                    nodeListTreeNode -> {
                        List<NodeListTreeNode> nodeList = agyNodes.stream()
                                .filter(agySelectedNode -> agySelectedNode.getCode().equals(nodeListTreeNode.getCode()))
                                .collect(Collectors.toList());
                        removeSelectLeaf.addAll(nodeList);

                    }
            );
            List<String> agySelectedCodes = removeSelectLeaf.stream().map(TreeNode.DefaultTreeNode::getCode).collect(Collectors.toList());

            List<NodeListTreeNode> effecticeSysNode = sysNodes.stream().filter(sysNode -> !agySelectedCodes.contains(sysNode.getCode()))
                    .collect(Collectors.toList());

            // The distinct parent codes of the removed leaves are passed on so commonService can
            // drop parents left without children.
            List<String> directPCodes = removeSelectLeaf.stream().map(TreeNode.DefaultTreeNode::getPcode).distinct().collect(Collectors.toList());
            List<NodeListTreeNode> finalResult = commonService.removeUnUseleasePCodes(effecticeSysNode, directPCodes);
            // The same filtered list is returned flat or built into a tree, as the query asks.
            if (nodeListQo.isTree()) {
                return TreeNode.toTree(finalResult);
            }
            return finalResult;
        }
        return nodeListTreeNodeList;
    }

    /**
     * Returns true only when agency, project code and fiscal year are all set and at least one
     * budget item row exists; missing input and query errors are logged and give false.
     */
    public boolean isBuditemProject(MadProject project) {
        boolean b = false;
        try {
            if (StringUtil.isNotEmpty(project.getAgyCode()) && StringUtil.isNotEmpty(project.getProjectCode()) && !ObjectUtils.isEmpty(project.getFiscal())) {
                b = projectDao.getBuditemCount(project) > 0;
            } else {
                log.error("请求参数非法。单位、年度、项目不能为空!");
            }
        } catch (Exception e) {
            log.error("查询项目异常" + MadProjectService.class, e);
        }
        return b;
    }

    public List<MadProject> selectByQo(MadProjectQo project) {
        return projectDao.selectByQo(project);
    }


    /**
     * Copies id, code, name, parent id, full name, level, parent code and leaf flag into tree
     * nodes; null or empty input gives an empty list.
     */
    private List<NodeListTreeNode> toTransNodeListTreeNode(List<MadProject> projects) {
        List<NodeListTreeNode> nodes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(projects)) {
            for (MadProject pro : projects) {
                NodeListTreeNode node = new NodeListTreeNode();
                node.setId(pro.getMadId());
                node.setCode(pro.getMadCode());
                node.setName(pro.getMadName());
                node.setPid(pro.getParentId());
                node.setFname(pro.getMadFname());
                node.setLevelNo(pro.getLevelNo());
                node.setPcode(pro.getParentCode());
                node.setIsLeaf(pro.getIsLeaf());
                nodes.add(node);
            }
        }
        return nodes;
    }

    @MadIssue
    @Desc(value = "project")
    @Override
    public CheckMsg issue(MadIssueVO issueVO) throws Exception{

        CheckMsg checkMsg = new CheckMsg();
        // 系统级全部项目
        List<MadProject> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId());
        List<MadProject> allIssueProjects = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);
        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        List<String> agyCodes = toAgyCodes.stream().map(map1 -> map1.get("agyCode")).collect(Collectors.toList());

        if (CollectionUtils.isEmpty(allIssueProjects)){
            return CheckMsg.fail("下发数据不存在");
        }

        // 先下发功能分类 资金性质
        if (!issueExpfunc(issueVO,issueVO.getFiscal(),allIssueProjects)) {
            throw new RuntimeException("下发功能分类失败");
        }

        if (!issueFundType(issueVO, issueVO.getFiscal(), allIssueProjects)) {
            throw new RuntimeException("下发功资金性质失败");
        }

        // Unless forced, any target agency that already holds one of the codes stops the issue
        // with MadIssuedException, whose message is built from isIssue.
        if (!issueVO.getForceIssued() && isHaveUnitData(issueVO, toAgyCodes, allIssueProjects)) {
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }
        // The choice depends on the number of projects and of target agencies; the async path
        // returns success at once, before the work is done.
        boolean isAsync = MadIssueUtil.isAsync(allIssueProjects.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            projectAsyncIssue.asyncIssue(issueVO, allIssueProjects);
            return CheckMsg.success("下发任务已启动，正在进行中");

        }

        // The first agency that fails ends the loop with its message, after the agencies before it
        // have already been processed.
        if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueProjects)) {
            for (Map<String, String> map : issueVO.getToAgyCodes()) {
                String agyCode = map.get("agyCode");
                checkMsg = issueToAgy(allIssueProjects, agyCode, issueVO);
                if (!checkMsg.isSuccess()) {
                    return CheckMsg.fail(checkMsg.getMsgInfo());
                }
            }
        }

        return CheckMsg.success("预算来源下发成功");
    }


    /**
     * True when the grouped query reports at least one target agency holding any of the issued
     * codes in the fiscal year, division and tenant.
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadProject> allIssueData) {
        List<String> agyCodes  = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        List<String> haveUnitDateAgyCodes = projectDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, madCodes,
                issueQo.getMofDivCode(),  issueQo.getTenantId());
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)){
            return true;
        }
        return false;
    }

    /**
     * Passing "*" as the agency reads the system-level rows; any other code reads that agency's
     * rows.
     */
    private List<MadProject> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadProject madProject = new MadProject();
        madProject.setAgyCode(agyCode);
        madProject.setMofDivCode(mofDivCode);
        madProject.setTenantId(tenantId);
        madProject.setFiscal(fiscal);
        return projectDao.select(madProject);
    }



    /**
     * Issues the given system-level projects to one agency. A project whose madCode already exists
     * at that agency keeps that agency's madId and isEnabled and goes to the update list. Every
     * other project gets a fresh id and goes to the insert list. Each incoming instance is copied
     * before madId, agyCode and sometimes isEnabled are set, so the instances the synchronous loop
     * in issue passes for every agency keep their system-level values.
     */
    public CheckMsg issueToAgy(List<MadProject> allIssueBudSource, String agyCode, MadIssueVO issueQo) {
        if (CollectionUtils.isEmpty(allIssueBudSource)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }

        List<MadProject> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId());
        Map<String, MadProject> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            // toMap has no merge function, so two projects with the same code at one agency raise
            // IllegalStateException.
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadProject::getMadCode, MadBudSource -> MadBudSource));
        }

        List<MadProject> insertList = new ArrayList<>();
        List<MadProject> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();
        for (MadProject sysProject : allIssueBudSource) {
            MadProject madBudSource = new MadProject();
            BeanUtils.copyProperties(sysProject, madBudSource);
            MadProject existsProject = allAgyCodeMap.get(madBudSource.getMadCode());
            String madId = null;
            if (existsProject != null) {
                madId = existsProject.getMadId();
                madBudSource.setIsEnabled(existsProject.getIsEnabled());
            } else {
                madId = IDGenerator.id();
            }
            madBudSource.setMadId(madId);
            madBudSource.setAgyCode(agyCode);
            if (existsProject != null) {
                updateList.add(madBudSource);
            } else {
                insertList.add(madBudSource);
            }
            // Ids of both inserted and updated projects are collected, so the follow-up sync
            // covers every project touched at this agency.
            affectIdList.add(madId);
        }
        // Inserts and updates are written before the sync runs, so syncAfterIssue finds every id
        // in affectIdList already stored.
        projectTranService.issueToAgy(insertList, updateList);
        projectTranService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(), issueQo.getMofDivCode(), issueQo.getTenantId());
        return CheckMsg.success();
    }
}
