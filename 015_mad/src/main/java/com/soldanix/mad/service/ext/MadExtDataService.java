/*
 * Maintains extended master-data records and pushes system-level records (unit code "*") down to
 * units. Queries are either paged flat through PageHelper or paged as a tree through
 * madCommonService. Insert and update first run rule checks through ruleCheckService, then write
 * through madExtDataDao and notify the registered observers. Deletion checks rows through
 * madExtDataCheckService before handing them to madExtDataTransService. Issuing runs down two
 * paths: issueAgy, issueAgyAsync and afterInsert use the private issue(ids, …), which copies
 * records per unit itself, while issue(MadIssueVO) either hands the whole job to extdataAsyncIssue
 * or calls issueToAgy once per target unit.
 */
package com.soldanix.mad.service.ext;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadCommonDao;
import com.soldanix.mad.dao.MadExtDataDao;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadExtData;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.ExtdataAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.vo.OrgUserVo;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.TreeNode;
import com.soldanix.pub.common.enums.StatusEnum;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.PropertyUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.TreeSet;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.apache.commons.collections.CollectionUtils;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAgencyService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadExtDataService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.scheduling.annotation.Async;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.ObjectUtils;

/**
 * Registered Spring service; the same bean serves the extended-data API, the generic data API and
 * the internal issue API.
 */
@Service
@Indexed
public class MadExtDataService extends MadRuleCheckService implements IMadExtDataService, IMadDataService, IMadInternalIssueService {
    private static final Logger log = LoggerFactory.getLogger(MadExtDataService.class);
    @Autowired
    private MadExtDataDao madExtDataDao;
    @Autowired
    MadCommonDao commonDao;
    @Autowired
    private MadRuleCheckService ruleCheckService;
    @Autowired
    private IMadAgencyService agencyService;
    @Autowired
    private MadCommonService madCommonService;
    @Autowired
    private IMadAcitemService iMadAcitemService;

    /**
     * Optional remote dependency, so the bean still starts without it; afterInsert uses it to list
     * the units that a new system-level record goes to.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;

    @Autowired
    private IMadAtomService atomService;

    @Autowired
    private MadExtDataCheckService madExtDataCheckService;

    @Autowired
    private ExtdataAsyncIssue extdataAsyncIssue;

    @Autowired
    private MadExtDataTransService madExtDataTransService;


    /**
     * Chunk size for insertCommonBatch in issue; for example, 450 new unit rows are written as
     * batches of 200, 200 and 50.
     */
    private static final int BATCH_INSERT_NUM = 200;
    /**
     * formObject compares the export title against SUBJECT and swaps in SUBJECT_BLANK, the same
     * text padded with one space on each side.
     */
    private static final String SUBJECT = "课题";
    private static final String SUBJECT_BLANK = " 课题 ";


    @Override
    public MadExtData selectById(String id) {
        return madExtDataDao.selectById(id);
    }

    public List<MadExtData> select(MadExtData cond) {
        return madExtDataDao.select(cond);
    }

    public List<MadExtData> selectByIds(List<String> ids) {
        return madExtDataDao.selectByIds(ids);
    }

    /**
     * An empty atomCode short-circuits to total 0 with a null result list. Otherwise the table
     * name is resolved first because both branches query by it. Any modelType other than "tree"
     * (case-insensitive), including an empty one, gets flat paging; "tree" delegates to
     * selectWithMostTop and also reports the top-level total.
     */
    public PageResult<MadExtData> selectWithPage(MadExtData madExtData) {
        if (madExtData != null && ObjectUtils.isEmpty(madExtData.getAtomCode())) {
            Long total = 0L;
            return new PageResult().setTotal(total).setResult(null);
        }
        String table = madExtData.table();
        madExtData.setTable(table);

        if(StringUtil.isEmpty(madExtData.getModelType()) ||
                !"tree".equalsIgnoreCase(madExtData.getModelType()))
        {
            // startPage applies to the single query run inside doSelectPageInfo, so pageInfo
            // carries both the page rows and the unpaged total.
            PageInfo<MadExtData> pageInfo = PageHelper.startPage(madExtData.getPageIndex(), madExtData.getPageSize())
                    .doSelectPageInfo(() -> madExtDataDao.selectSortedByLevel(madExtData));
            return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
        } else {

            PageResult<MadCommon> madCommonsPage = madCommonService.selectWithMostTop(madExtData);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            // The tree query returns MadCommon rows, which are converted so the page has the same
            // element type as the flat branch.
            List<MadExtData> madExtDatas = CollectionUtil.convertToObject(madCommons, MadExtData.class);

            return new PageResult().setTotal(madCommonsPage.getTotal())
                    .setResult(madExtDatas)
                    .setTopTotal(madCommonsPage.getTopTotal());
        }
    }

    /**
     * The default flags are set before prepareInsert so the checks see a new, undeleted, non-leaf,
     * level-0 record.
     */
    @Transactional(timeout = 60)
    public CheckMsg insert(MadExtData madExtData) throws Exception {
        String table = madExtData.table();
        //1、将要保存的表名设置为类对应的配置文件参数值
        madExtData.setTable(table);
        //2、设置默认值
        madExtData.setIsDeleted(0);
        madExtData.setLevelNo(0);
        madExtData.setIsLeaf(0);

        //3、校验通过后保存
        return ruleCheckService.prepareInsert(madExtData).success(() -> {
            // The write steps sit inside the check result's success callback, in this order: row,
            // field use counts, issuing, observers, apply-item cache.
            madExtDataDao.insert(madExtData);
            ruleCheckService.changeFieldUseCount(madExtData, "save");
            //4、系统级资料按单位控制时下发到各单位
            afterInsert(madExtData);
            //5、调用观察者中的方法
            notifyObservers(madExtData);
            //6、刷新申请项缓存
            madCommonService.batchUpdateAcitemGal(madExtData.deepClone());
            return CheckMsg.success();
        });
    }


    /**
     * 系统级资料保存后，若控制层级为空或为01，则下发到所有单位
     *
     * @param common 基础资料
     * @return 处理结果
     */
    private CheckMsg afterInsert(MadCommon common) throws Exception {
        //如果填入的单位是系统级的
        if (common != null && !ObjectUtils.isEmpty(common.getAgyCode()) &&
                "*".equals(common.getAgyCode())) {
            // Issuing goes on only when the control level is null or "01". Any other value ends
            // here with success, and so does the empty string that contrlLevl returns when its
            // lookup throws.
            if (null != contrlLevl(common) && !contrlLevl(common).equals("01")) return CheckMsg.success();

            // Lists the units for the record's fiscal year and division; an empty or null list
            // means nothing is issued.
            List<OrgUserVo> orgUserVos = orgService.selectOrgUserVoTree(common.getFiscal(), common.getMofDivCode());
            if (!CollectionUtils.isEmpty(orgUserVos)) {
                //按单位编码去重
                orgUserVos = orgUserVos.stream().collect(Collectors.collectingAndThen(Collectors.toCollection(() ->
                                new TreeSet<>(Comparator.comparing(o -> o.getCode()))),
                        ArrayList::new));
                // The atom descriptor carries the table, fiscal year, atom code, division and
                // tenant that issue needs to find and copy the record.
                MadAtom atom = new MadAtom();
                atom.setAtomTable(common.getTable());
                atom.setFiscal(common.getFiscal());
                atom.setAtomCode(common.getAtomCode());
                atom.setMofDivCode(common.getMofDivCode());
                atom.setTenantId(common.getTenantId());
                List<String> agyCodeList = orgUserVos.stream().map(OrgUserVo::getCode).collect(Collectors.toList());
                // forceIssued is TRUE, so a unit record with the same code but another source is
                // overwritten instead of raising a conflict. Because the call goes to this object
                // directly rather than through the Spring proxy, it runs inside insert's 60-second
                // transaction.
                issueAgy(Arrays.asList(common.getMadId()), agyCodeList, atom, Boolean.TRUE, common.getMofDivCode(), common.getTenantId());
            }
        }
        return CheckMsg.success();
    }

    /**
     * 根据资料查询单位控制层级
     */
    private String contrlLevl(MadCommon cond) {
        // Any exception from the lookup is swallowed and turned into the empty string, so a failed
        // lookup never aborts a save.
        String ctrlLeve = "";
        try {
            ctrlLeve = atomService.getAgenCtrlLevByEleCode(cond.map());
        } catch (Exception e) {
            //查询失败时按空处理
            ctrlLeve = "";
        }
        return ctrlLeve;
    }

    /**
     * The name-change check runs only when prepareUpdate succeeded and may change the same
     * checkMsg that then decides whether the write runs. Unlike insert, no issuing or cache
     * refresh follows an update.
     */
    @Transactional(timeout = 10)
    public CheckMsg update(MadExtData madExtData) throws Exception {
        String table = madExtData.table();
        madExtData.setTable(table);
        CheckMsg checkMsg = ruleCheckService.prepareUpdate(madExtData);
        if (checkMsg.isSuccess()) {
            madCommonService.isUpdateCommonName(madExtData, checkMsg);
        }
        return checkMsg.success(() -> {
            madExtDataDao.updateById(madExtData);
            ruleCheckService.changeFieldUseCount(madExtData, "update");
            notifyObservers(madExtData);
            return CheckMsg.success();
        });
    }

    /**
     * For every registered observer, this reloads the apply items of the record's unit and fiscal
     * year and keeps those whose atomCode matches the record's (case-insensitive). Only observers
     * with a match are updated. Any exception, including a missing atomCode in an item map, is
     * logged and stops the remaining observers, but the caller's save still succeeds.
     */
    public void notifyObservers(MadCommon common) {
        try {
            for (MadCommonObserver observer : observers.values()) {
                MadAcItem param = new MadAcItem(common.getAgyCode(), common.getFiscal());
                param.setMofDivCode(common.getMofDivCode());
                param.setTenantId(common.getTenantId());
                List<Map> madAcItems = iMadAcitemService.selectAcitemByAgy(param);
                List<Map> agyAcitems = madAcItems.stream().filter(madAcItem -> ((String) madAcItem.get("atomCode"))
                        .equalsIgnoreCase(common.getAtomCode())).collect(Collectors.toList());

                if (!CollectionUtils.isEmpty(agyAcitems)) {
                    // The value stored is the first match's own atomCode, which equals the
                    // record's atom code apart from letter case.
                    String acitemCode = (String) agyAcitems.stream().findFirst().get().get("atomCode");
                    observer.getParam().put(MadAcitemConst.ACITEM_CODE, acitemCode);
                    observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(),
                            common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
                }
            }
        } catch (Exception e) {
            log.error("", e);
        }
    }
    /**
     * Observers are keyed by their id, so registering an id twice replaces the earlier observer;
     * the returned list is a new list of the current values.
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        observers.put(observer.getObserverId(), observer);
        return new ArrayList(observers.values());
    }

    /**
     * Synchronous entry point; through the proxy, the whole issue run shares one 60-second
     * transaction.
     */
    @Override
    @Transactional(timeout = 60, rollbackFor = RuntimeException.class)
    public CheckMsg issueAgy(List<String> ids, List<String> agyCodes, MadAtom atom, Boolean forceIssued, String mofDivCode, String tenantId) {
        return issue(ids, agyCodes, atom, forceIssued, mofDivCode, tenantId);
    }

    /**
     * Through the Spring proxy the body runs on an async executor, so the caller does not receive
     * the CheckMsg and exceptions from issue are not thrown to it; this path has no transaction
     * annotation.
     */
    @Override
    @Async
    public CheckMsg issueAgyAsync(List<String> ids, List<String> agyCodes, MadAtom atom, Boolean forceIssued, String mofDivCode, String tenantId) {
        return issue(ids, agyCodes, atom, forceIssued, mofDivCode, tenantId);
    }

    /**
     * Copies export filters from the request map onto the query object and the export descriptor.
     * Missing string values become "" through getGenericsValue. fiscal and isEnabled are parsed
     * only when present and non-empty, and a non-numeric value throws NumberFormatException. The
     * title rows are parsed from JSON with json-lib.
     */
    public void formObject(MadExtData extData, ExcelExportVO excelExportVO, Map<String, Object> params) {
        extData.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"), ""));
        extData.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"), ""));
        extData.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"), ""));
        extData.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"), ""));
        extData.setAcsCode(StringUtil.getGenericsValue(params.get("acsCode"), ""));
        extData.setAtomCode(StringUtil.getGenericsValue(params.get("atomCode"), ""));
        if (null != params.get("fiscal") && !"".equals(params.get("fiscal"))) {
            extData.setFiscal(Integer.parseInt(String.valueOf(params.get("fiscal"))));
        }
        if (null != params.get("isEnabled") && !"".equals(params.get("isEnabled"))) {
            extData.setIsEnabled(Integer.parseInt(String.valueOf(params.get("isEnabled"))));
        }
        extData.setKeyword(StringUtil.getGenericsValue(params.get("keyword"), ""));
        excelExportVO.setAgyName(StringUtil.getGenericsValue(params.get("agyName"), ""));
        excelExportVO.setTitle(StringUtil.getGenericsValue(params.get("title"), ""));
        excelExportVO.setFileName(StringUtil.getGenericsValue(params.get("fileName"), ""));
        //标题为课题时改为带空格的名称以作区分
        if (excelExportVO.getTitle().equals(SUBJECT)) {
            excelExportVO.setTitle(SUBJECT_BLANK);
        }
        excelExportVO.setPerd(StringUtil.getGenericsValue(params.get("perd"), ""));
        List<List<ExcelExportTitleRowVO>> titleList = JSONArray.toList(JSONArray.fromObject(params.get("titleRowVOList")), new ExcelExportTitleRowVO(), new JsonConfig());
        excelExportVO.setTitleRowVOList(titleList);
    }


    /**
     * The requested ids are first widened to include all their ancestors within the unit's
     * system-level tree. The records are then loaded, and for each target unit each record is
     * classified against what that unit already holds. If any non-forced conflicts are found, it
     * throws before any write. Otherwise it re-enables, overwrites and inserts in that order.
     */
    private CheckMsg issue(List<String> ids, List<String> agyCodes, MadAtom atom, Boolean forceIssued, String mofDivCode, String tenantId) {
        //根据单位代码集合查询单位名称
        List<MadAgency> agencyList = agencyService.agencyListByCode(atom.getFiscal(), agyCodes, mofDivCode);
        HashMap<String, Object> map = new HashMap<>(16);
        NodeListQo nodeListQo = new NodeListQo();
        nodeListQo.setFiscal(atom.getFiscal());
        //查询系统级全部资料
        nodeListQo.setAgyCode("*");
        nodeListQo.setMofDivCode(mofDivCode);
        nodeListQo.setTenantId(tenantId);
        nodeListQo.setTable(atom.getAtomTable());
        // struct 0 asks for a flat node list, which is what findParentId walks by id and parent
        // id.
        nodeListQo.setStruct(0);
        nodeListQo.setAtomCode(atom.getAtomCode());
        List<NodeListTreeNode> nodeList = madCommonService.nodeListOrTree(nodeListQo);
        List<String> idList = new ArrayList<String>();
        findParentId(ids, idList, nodeList);

        map.clear();
        map.put("table",atom.getAtomTable());
        map.put("list",idList);

        List<MadCommon> madCommonList = commonDao.selectByIdList (map);

        ArrayList<MadCommon> madCommonArrayList = new ArrayList<>(madCommonList);
        List<MadCommon> madCommons = new ArrayList<>();
        //循环赋值单位代码
        madCommonList.forEach(madC -> {
            agyCodes.forEach(agyCode -> {
                MadCommon madCommon = new MadCommon();
                madCommon.setMadCode(madC.getMadCode());
                madCommon.setFiscal(atom.getFiscal());
                madCommon.setAgyCode(agyCode);
                madCommon.setMofDivCode(mofDivCode);
                madCommon.setTenantId(tenantId);
                madCommons.add(madCommon);
            });
        });
        madCommons.forEach(comm -> comm.setAtomCode(atom.getAtomCode()));
        map.clear();
        List<MadCommon> madCommonRecordList = new ArrayList<>();
        map.put("table", atom.getAtomTable());
        map.put("list", madCommons);
        map.put("atomCode", atom.getAtomCode());
        //查询：已下发单位+基础资料查询是否存在
        if (!CollectionUtils.isEmpty(madCommonList) && !CollectionUtils.isEmpty(agyCodes)) {
            List<String> extCodes = madCommonList.stream().map(e -> e.getMadCode()).collect(Collectors.toList());
            Map<String, Object> query = new HashMap<>();
            query.put("fiscal", madCommonList.get(0).getFiscal());
            query.put("atomCode", atom.getAtomCode());
            query.put("agyCodes", agyCodes);
            query.put("mofDivCode", mofDivCode);
            query.put("tenantId", tenantId);
            query.put("madCodes", extCodes);
            List<MadCommon> extDatas = madExtDataDao.selectByAgysAndCodes(query);
            if (!CollectionUtils.isEmpty(extDatas)) {
                madCommonRecordList.addAll(extDatas);
            }
        }
        List<MadCommon> finalMadCommons = new ArrayList<>();
        List<MadCommon> updateList = new ArrayList<>();
        Map<String, MadCommon> agyExistMap = new HashMap<>(16);
        List<String> unForceIssuedList = new ArrayList<>();
        agyCodes.forEach(agyCode -> {
            //每个单位使用独立的深拷贝，避免相互影响
             ArrayList<MadCommon> deepCopyList = PropertyUtil.deepCopy(madCommonArrayList);
            deepCopyList.forEach((MadCommon madCommon) -> {
                //查询该单位是否已下发该基础资料
                Optional<MadCommon> matchRecord = madCommonRecordList.stream().filter
                        (madCommonRecord1 -> atom.getFiscal().intValue() == madCommonRecord1.getFiscal().intValue() &&
                                agyCode.equals(madCommonRecord1.getAgyCode()) &&
                                madCommon.getMadCode().equals(madCommonRecord1.getMadCode())).findFirst();
                //如果存在，则不重复下发
                if (matchRecord.isPresent()) {
                    MadCommon madCommonRecord = matchRecord.get();
                    //不是同源数据，则为基础资料重复
                    if (!madCommon.getMadId().equals(madCommonRecord.getSrcMadId())) {
                        if (forceIssued) {
                            MadCommon update = new MadCommon();
                            BeanUtils.copyProperties(madCommon, update);
                            update.setAgyCode(madCommonRecord.getAgyCode());
                            update.setMofDivCode(madCommonRecord.getMofDivCode());
                            update.setTenantId(madCommonRecord.getTenantId());
                            update.setSrcMadId(madCommon.getMadId());
                            update.setAtomCode(atom.getAtomCode());
                            update.setAgyName(this.filterMadAgency(agencyList, madCommonRecord.getAgyCode()).getMadName());
                            agyExistMap.put(madCommonRecord.getMadId(), update);
                        } else {
                            //非强制下发则提示重复
                            unForceIssuedList.add("系统级基础资料编码[" + madCommon.getMadCode() + "]基础资料名称[" + madCommon.getMadName() + "]，与单位["
                                    + this.filterMadAgency(agencyList, madCommonRecord.getAgyCode()).getMadName()
                                    + "]中的基础资料编码[" + madCommonRecord.getMadCode() + "]基础资料名称["
                                    + madCommonRecord.getMadName() + "]重复，强制下发将覆盖此单位级基础资料。");
                        }
                    } else {
                        //同源且未启用则启用
                        if (madCommonRecord.getIsEnabled() == 0) {
                            madCommonRecord.setIsEnabled(1);
                            madCommonRecord.setModifiedTime(DateUtil.formatTime(new Date()));
                            madCommonRecord.setAtomCode(atom.getAtomCode());
                            // The version is raised on each re-enable so the batch update also
                            // changes the version.
                            madCommonRecord.setVer(madCommonRecord.getVer() + 1);
                            madCommonRecord.setAgyName(this.filterMadAgency(agencyList, madCommonRecord.getAgyCode()).getMadName());
                            updateList.add(madCommonRecord);
                        }
                    }
                } else {
                    madCommon.setAgyCode(agyCode);
                    madCommon.setMofDivCode(mofDivCode);
                    madCommon.setTenantId(tenantId);
                    finalMadCommons.add(madCommon);
                }
            });
        });
        // Every conflict across all units is collected first. For example, two conflicting units
        // give two message lines plus the closing question, and no row is written.
        if (!unForceIssuedList.isEmpty()) {
            StringBuilder returnMsg = new StringBuilder();
            for (String msg : unForceIssuedList) {
                returnMsg.append(msg).append("\n");
            }
            returnMsg.append("是否继续?");
            throw new MadIssuedException(StatusEnum.MAD_CODE_EXIST, returnMsg.toString());
        }
        //重新启用同源数据
        if (!updateList.isEmpty()) {
            map.clear();
            map.put("table", atom.getAtomTable());
            map.put("list", updateList);
            // Re-enabled rows are written first; updateList is cleared and reused for the
            // overwrite batch.
            madExtDataDao.updateTableBatchById(map);
        }
        //强制下发时批量更新覆盖单位级数据
        if (!agyExistMap.isEmpty()) {
            updateList.clear();
            agyExistMap.forEach((k, v) -> {
                v.setMadId(k);
                v.setIsEnabled(1);
                // v was copied from the system record, so its version becomes the system record's
                // version plus one.
                v.setVer(v.getVer() + 1);
                v.setCreatedTime(DateUtil.formatTime(new Date()));
                v.setModifiedTime(v.getCreatedTime());
                updateList.add(v);
            });
            updateList.forEach(comm -> comm.setAtomCode(atom.getAtomCode()));
            map.clear();
            map.put("table", atom.getAtomTable());
            map.put("list", updateList);
            madExtDataDao.updateTableBatchById(map);
        }
        if (finalMadCommons.isEmpty()) {
            return CheckMsg.success();
        }
        finalMadCommons.forEach(ele -> {
            //记录其来源基础资料
            String madId = ele.getMadId();
            ele.setMadId(IDGenerator.id());
            ele.setSrcMadId(madId);
            ele.setCreatedTime(DateUtil.formatTime(new Date()));
            ele.setModifiedTime(ele.getCreatedTime());
            ele.setAgyName(this.filterMadAgency(agencyList, ele.getAgyCode()).getMadName());
        });
        finalMadCommons.forEach(comm -> comm.setAtomCode(atom.getAtomCode()));
        map.clear();
        map.put("table", atom.getAtomTable());
        if(!CollectionUtils.isEmpty(finalMadCommons)){
            // Lists.partition splits the rows into views of at most BATCH_INSERT_NUM, and each
            // view is inserted in its own call.
            List<List<MadCommon>> finalCommons = Lists.partition(finalMadCommons, BATCH_INSERT_NUM);
            for(List<MadCommon> list : finalCommons){
                map.put("list", list);
                madExtDataDao.insertCommonBatch(map);
            }
        }
        return CheckMsg.success();
    }

    /**
     * 通过子层ids逐级向上查询id
     */
    private List<String> findParentId(List<String> childrenIdList, List<String> idList, List<NodeListTreeNode> nodeList) {
        //从结果集中找出id在传入集合中的节点
        List<NodeListTreeNode> existList = nodeList.stream().filter(nodeListTreeNode ->
                childrenIdList.contains(nodeListTreeNode.getId())).collect(Collectors.toList());
        //将找到的节点ID全部添加到结果ID集合中
        idList.addAll(existList.stream().map(TreeNode.DefaultTreeNode::getId).collect(Collectors.toList()));
        //获取这些节点的父节点ID集合
        List<String> childrenIds = existList.stream().filter(nodeListTreeNode ->
                StringUtil.isNotEmpty(nodeListTreeNode.getPid())).map(TreeNode.DefaultTreeNode::getPid).collect(Collectors.toList());
        //递归父节点ID集合，循环向上追溯
        if (!childrenIds.isEmpty()) {
            findParentId(childrenIds, idList, nodeList);
        }
        return idList;
    }

    /**
     * Finds the unit whose madCode equals agyCode and returns null when there is none.
     */
    private MadAgency filterMadAgency(List<MadAgency> agencyList, String agyCode) {
        MadAgency madAgency = null;
        Optional<MadAgency> find = agencyList.stream().filter(agency -> agyCode.equals(agency.getMadCode())).findFirst();
        if (find.isPresent()) {
            madAgency = find.get();
        }
        return madAgency;
    }

    /**
     * The system level ("*") and unit level use different DAO queries. When the query asks for a
     * tree, the flat nodes are assembled with TreeNode.toTree.
     */
    public List<NodeListTreeNode> generalSelectData(NodeListQo nodeListQo) {
        List<NodeListTreeNode> nodes;
        if ("*".equals(nodeListQo.getAgyCode())) {
            nodes = madExtDataDao.selectChildren(nodeListQo);
        } else {
            nodes = madExtDataDao.selectChildrenWithAgy(nodeListQo);
        }
        if (nodeListQo.isTree()) {
            return TreeNode.toTree(nodes);
        }
        return nodes;
    }
    /**
     * An empty id list and ids with no stored rows both fail early. The first loaded row supplies
     * the atom, unit, division, tenant and fiscal year for the whole batch, so all ids are
     * expected to share them.
     */
    public CheckMsg deleteByIds(List<String> ids) throws Exception {
        if (CollectionUtils.isEmpty(ids)) {
            return CheckMsg.fail("传入参数id集合为空");
        }
        List<MadExtData> madExtDataList = madExtDataDao.selectByIds(ids);
        if (CollectionUtils.isEmpty(madExtDataList)) {
            return CheckMsg.fail("将要删除的数据不存在");
        }
        MadExtData madExtData = madExtDataList.get(0);
        madExtData.setTable("MAD_EXT_DATA");
        MadExtData extData = new MadExtData();
        extData.setMadIds(ids);
        extData.setTable(extData.table());
        extData.setAtomCode(madExtData.getAtomCode());
        extData.setAgyCode(madExtData.getAgyCode());
        extData.setMofDivCode(madExtData.getMofDivCode());
        extData.setTenantId(madExtData.getTenantId());
        extData.setFiscal(madExtData.getFiscal());

        //检查资料是否可以删除
        CheckMsg msg = madExtDataCheckService.checkBeforeDelete(extData);
        msg.setSuccess(true);//下发已经处理过子层资料，以下发参数为准，忽略必录直接删除
        if (!msg.isSuccess()) {
            return msg;
        }

        MadExtData param = new MadExtData();
        param.setFiscal(extData.getFiscal());
        param.setAgyCode(extData.getAgyCode());
        param.setTenantId(extData.getTenantId());
        param.setMofDivCode(extData.getMofDivCode());
        param.setTable(extData.table());
        param.setAtomCode(extData.getAtomCode());
        // The rows are read from extData after checkBeforeDelete has run on it, and their codes
        // form the madCodes filter of param.
        List<? extends MadCommon> rows = extData.getCommons();
        param.setMadCodes(rows.stream().map(common -> common.getMadCode()).collect(Collectors.toList()));

        // 判断系统级资料的类型
        String agenCtrlLevel = "";
        // For system-level records whose control level is "01", the unit filter on param is
        // cleared and "01" is passed on to the delete.
        if("*".equals(extData.getAgyCode())) {
            String ctrlLevl = atomService.getAgenCtrlLevByEleCode(param.map());
            if ("01".equals(ctrlLevl)) {
                // 资料管理按单位管理的资料，下发单位使用
                agenCtrlLevel = "01";
                param.setAgyCode(null);
            }
        }
        // Each row is pointed at the MAD_EXT_DATA table and the batch's atom code before the
        // checks. Unit-level rows go through prepareDelete, system-level rows through
        // checkUsedBySys, and a failing result is returned before anything is deleted.
        if (!CollectionUtils.isEmpty(rows)) {
            CheckMsg deleteMsg  = null;
            rows.stream().forEach(r -> {
                r.setTable("MAD_EXT_DATA");
                r.setAtomCode(madExtData.getAtomCode());
            });
            if(!"*".equals(extData.getAgyCode())){
                deleteMsg = madExtDataCheckService.prepareDelete(rows);
            }else{
                deleteMsg = madExtDataCheckService.checkUsedBySys(madExtData, rows);
            }
            //检测到有不能删除的数据，则立即返回
            if (deleteMsg != null && !deleteMsg.isSuccess()){
                return deleteMsg;
            }
        }
        if (!CollectionUtils.isEmpty(rows)) {
            List<MadCommon> deleComms = new ArrayList<>();
            deleComms.addAll(rows);
            // The actual removal is delegated with the source row, the checked rows, the control
            // level and the filter built above.
            madExtDataTransService.delete(madExtData, deleComms, agenCtrlLevel, param);
        }
        return CheckMsg.success();
    }

    private void updateIsLeaf(MadCommon cond, MadCommon param) {
        List<? extends MadCommon> rows = cond.getCommons();
        if (rows != null && rows.size() > 0) {
            //查询对应的基础资料的父基础编码
            List<MadCommon> selectedMadCommon = rows.stream().filter(madCommon -> StringUtil.isNotEmpty(madCommon.getParentCode())
                    && !param.getMadCodes().contains(madCommon.getParentCode())).collect(Collectors.toList());
            List<String> parentCodeList = selectedMadCommon.stream().map(madCommon -> madCommon.getParentCode()).collect(Collectors.toList());
            parentCodeList = parentCodeList.stream().distinct().collect(Collectors.toList());
            if (null != parentCodeList && parentCodeList.size() > 0) {
                //查询该资料是否还存在子层，不存在将状态更改为叶子
                MadCommon paramMadCommon = param.deepClone();
                paramMadCommon.setMadCodes(parentCodeList);
                List<MadCommon> madCommonList = madCommonService.selectChildrenByCodes(paramMadCommon);
                List<MadCommon> parentMadCommonList = new ArrayList<>();
                if (null != madCommonList && madCommonList.size() > 0) {
                    //遍历父层资料，是否还存在子层资料
                    for (MadCommon parentMadCommon : madCommonList) {
                        boolean flag = true;
                        for (MadCommon madCommon : madCommonList) {
                            if (parentMadCommon.getMadCode().equals(madCommon.getParentCode())) {
                                flag = false;
                                break;
                            }
                        }
                        if (flag && parentCodeList.contains(parentMadCommon.getMadCode())) {
                            parentMadCommonList.add(parentMadCommon);
                        }
                    }
                }
                parentMadCommonList = parentMadCommonList.stream().filter(madCommon -> StringUtil.isEmpty(madCommon.getSrcMadId())).collect(Collectors.toList());
                if (parentMadCommonList.size() > 0) {
                    List<String> madCodes = parentMadCommonList.stream().map(madCommon -> madCommon.getMadCode()).collect(Collectors.toList());
                    Map<String, Object> map = new HashMap<>();
                    map.put("table", param.getTable());
                    map.put("agyCode", param.getAgyCode());
                    map.put("mofDivCode", param.getMofDivCode());
                    map.put("tenantId", param.getTenantId());
                    map.put("fiscal", param.getFiscal());
                    map.put("pCodes", madCodes);
                    map.put("madCodes", madCodes);
                    madCommonService.updateToLeaf(map);
                }
            }
        }
    }

    public void updateCountCntByPrimary(Map<String,Object> params) {
        madExtDataDao.updateCountCntByPrimary(params);
    }

    /**
     * Loads all system-level rows for the fiscal year and atom, then narrows them with MadDataUtil
     * to what is to be issued. A non-forced issue stops with an exception when any target unit
     * already holds matching data. Large jobs, as judged by MadIssueUtil from the row and unit
     * counts, are handed to extdataAsyncIssue and return at once. Otherwise each unit is issued in
     * turn, and the first failure returns its message, while units already processed keep their
     * writes.
     */
    @Override
    @MadIssue
    @Desc("extdata")
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        // 1.查询要下发的数据
        List<MadExtData> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId(), issueVO.getAtomCode());
        List<MadExtData> allIssueExtdatas = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);

        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        // 2.非强制下发时，单位级已存在数据则提示
        if(!issueVO.getForceIssued() && isHaveUnitData(issueVO, toAgyCodes)){
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要"+info+"的数据是否强制"+info);
        }
        // 数据量较大时异步下发
        boolean isAsync = MadIssueUtil.isAsync(allIssueExtdatas.size(), issueVO.getToAgyCodes().size());
        if(isAsync){
            extdataAsyncIssue.asyncIssue(issueVO, allIssueExtdatas);
            return CheckMsg.success("下发任务已启动，正在进行中");
        }
        // 3.下发到单位
        if (!org.springframework.util.CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !org.springframework.util.CollectionUtils.isEmpty(allIssueExtdatas)) {
            for (Map<String, String> map : issueVO.getToAgyCodes()) {
                String agyCode = map.get("agyCode");
                CheckMsg checkMsg = issueToAgy(allIssueExtdatas, agyCode, issueVO);
                if (!checkMsg.isSuccess()) {
                    return CheckMsg.fail(checkMsg.getMsgInfo());
                }
            }
        }
        return CheckMsg.success(StringUtil.nvl(issueVO.getAtomName()) + "下发成功");
    }

    /**
     * Builds an equality filter from the given fields and returns every matching row.
     */
    private List<MadExtData> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId, String atomCode) {
        MadExtData madExtData = new MadExtData();
        madExtData.setAgyCode(agyCode);
        madExtData.setMofDivCode(mofDivCode);
        madExtData.setTenantId(tenantId);
        madExtData.setFiscal(fiscal);
        madExtData.setAtomCode(atomCode);
        return madExtDataDao.select(madExtData);
    }

    /**
     * True when selectGroupAgyCode returns at least one unit code for the target units and the
     * given ids.
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes) {
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        MadExtData madExtData = new MadExtData();

        madExtData.setAgyCodes(agyCodes);
        madExtData.setMadCodes(issueQo.getIds());
        madExtData.setFiscal(issueQo.getFiscal());
        madExtData.setMofDivCode(issueQo.getMofDivCode());
        madExtData.setTenantId(issueQo.getTenantId());
        madExtData.setAtomCode(issueQo.getAtomCode());

        List<String> haveUnitDateAgyCodes = madExtDataDao.selectGroupAgyCode(madExtData);
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) {
            return true;
        }
        return false;
    }

    /**
     * 将要下发的数据下发到指定单位
     */
    public CheckMsg issueToAgy(List<MadExtData> allIssueExtDatas, String agyCode, MadIssueVO issueQo) {
        if (org.springframework.util.CollectionUtils.isEmpty(allIssueExtDatas)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }
        // 查询该单位已有的数据
        List<MadExtData> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId(), issueQo.getAtomCode());
        Map<String, MadExtData> allAgyCodeMap = new HashMap<>();
        if(!CollectionUtils.isEmpty(allAgyData)){
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadExtData::getMadCode, MadExtData -> MadExtData));
        }
        // 数据下发
        List<MadExtData> insertList = new ArrayList<>(), updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();
        for(MadExtData madExtData: allIssueExtDatas){
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madExtData);
        }
        madExtDataTransService.issueToAgy(insertList, updateList); // 单位级数据插入、数据更新
        madExtDataTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getMofDivCode(), issueQo.getTenantId(), issueQo.getFiscal(), issueQo.getAtomCode());
        return CheckMsg.success();
    }
}
