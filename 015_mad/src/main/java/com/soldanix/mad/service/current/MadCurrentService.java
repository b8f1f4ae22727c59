/*
 * Serves MadCurrent records: paged, flat and tree queries, inserts and updates behind rule checks,
 * cache rows, export value mapping, and issuing system-level records down to agencies. Queries
 * first stamp the entity's table and atom code onto the condition, which later lookups such as the
 * atom and control-level queries read. Inserts and updates check organisation codes and rules
 * before writing. After a write they notify the registered observers and update shared common
 * data. Issuing loads the system-level rows (agyCode "*"), refuses when targets already hold them
 * unless forced, then either hands off to the async issuer or builds insert and update lists per
 * agency.
 */
package com.soldanix.mad.service.current;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadCurrentDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadEmployee;
import com.soldanix.mad.entity.PaValset;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.service.MadRuleService;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.CurrentAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.MadCurrentAccVo;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.TreeSet;
import java.util.function.Function;
import java.util.stream.Collectors;

import lombok.Data;
import org.soldanix.mad.api.IMadAgyRefRelService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadCurrentService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadEmployeeService;
import org.soldanix.mad.api.IPaValsetService;
import org.soldanix.mad.external.api.IMadExternalModifyService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring service bean that implements three service interfaces. Its write methods run in Spring
 * transactions with a 10-second timeout.
 */
@Service
@Indexed
public class MadCurrentService implements IMadCurrentService, IMadDataService, IMadInternalIssueService {

    private final static Logger log = LoggerFactory.getLogger(MadCurrentService.class);

    private static final int BATCH_INSERT_COUNT = 200;

    @Autowired
    MadCurrentDao currentDao;

    @Autowired
    IMadAtomService atomService;

    @Autowired
    IMadAgyRefRelService agyRefRelService;

    @Autowired
    MadRuleService eleRuleService;

    @Autowired
    private MadRuleCheckService ruleCheckService;

    @Autowired
    private MadCurrentCheckService currentCheckService;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private IMadEmployeeService employeeService;

    @Autowired
    private MadCurrentTransService madCurrentTransService;

    @Autowired
    private CurrentAsyncIssue currentAsyncIssue;

    /**
     * External modify clients for the "gal" and "rap" microservices. Injection is optional, so the
     * field starts as an empty map and name propagation does nothing when no client is present.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"gal", "rap"}, consumerInterface = IMadExternalModifyService.class)
    private Map<String, IMadExternalModifyService> modifyServiceMap = new HashMap<>();

    @Autowired
    private IPaValsetService paValsetService;

    /**
     * Valset code whose entries map unit type codes to display values during export.
     */
    private static final String CURRENT_AGENCY_TYPE = "CURRENT_AGENCY_TYPE";

    /**
     * Returns null for every id without querying the DAO.
     */
    public MadCurrent selectById(String id) {
        return null;
    }

    public List<MadCurrent> selectByIds(List<String> ids) {
        return currentDao.selectByIds(ids);
    }

    /**
     * In tree mode, paging applies to the top-level rows and their descendants are attached (see
     * selectWithMostTop). Any other modelType pages the plain select directly.
     */
    public PageResult<MadCurrent> selectWithPage(MadCurrent cond) {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        MadAtom atom = PtyEntity.create(MadAtom.class, cond.map());
        //判断是否是树形结构展示
        if(!StringUtil.isEmpty(cond.getModelType()) && "tree".equalsIgnoreCase(cond.getModelType())){
            PageResult<MadCurrent> madCommonsPage = this.selectWithMostTop(cond);
            List<MadCurrent> madCommons = madCommonsPage.getResult();
            List<MadCurrent> madCurrents = CollectionUtil.convertToObject(madCommons, MadCurrent.class);
            return new PageResult()
                    .setTotal(madCommonsPage.getTotal())
                    .setResult(madCurrents)
                    .setTopTotal(madCommonsPage.getTopTotal());
        }else {//平铺查询

            // PageHelper.startPage applies limit and count to the first query run inside
            // doSelectPageInfo, so the DAO call has to stay inside the lambda.
            PageInfo<MadCurrent> pageInfo = PageHelper.startPage(cond.getPageIndex(), cond.getPageSize())
                    .doSelectPageInfo(() -> currentDao.select(cond));
            return new PageResult()
                    .setTotal(pageInfo.getTotal())
                    .setResult(pageInfo.getList());
        }
    }

    /**
     * Chooses between two DAO queries. The wildcard agency "*" always uses the plain select.
     * Otherwise, a control level starting with "01" switches to selectAgyCurrent, and anything
     * else, including an empty level, falls back to the plain select.
     */
    public List<MadCurrent> select(MadCurrent cond) {
        List<MadCurrent> res = null;
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        MadAtom atom = PtyEntity.create(MadAtom.class, cond.map());
        String ctrlLev = atomService.getAgenCtrlLevByEleCode(atom.map());
        if ("*".equals(atom.getAgyCode())) {
            res = currentDao.select(cond);
        } else if (StringUtil.isNotEmpty(ctrlLev) && ctrlLev.startsWith("01")) {
            res = currentDao.selectAgyCurrent(cond);
        } else {
            res = currentDao.select(cond);
        }
        return res;
    }

    /**
     * Order matters: the organisation code check runs before defaults are filled and before rule
     * preparation. The DAO insert, field use counting, observer notification and common data
     * update are all passed as a callback to the CheckMsg returned by prepareInsert.
     */
    @Transactional(timeout = 10)
    public CheckMsg insert(MadCurrent cond) throws Exception {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = this.checkOrgCode(cond);
        if (!msg.isSuccess()) {
            return msg;
        }
        // Null supplier and custom flags default to 0 before rule checks see the record.
        if (cond != null && cond.getIsSupplier() == null) {
            cond.setIsSupplier(0);
        }
        if (cond != null && cond.getIsCustom() == null) {
            cond.setIsCustom(0);
        }
        return ruleCheckService.prepareInsert(cond).success(() -> {
            currentDao.insert(cond);
            ruleCheckService.changeFieldUseCount(cond, "save");
            //通知对象
            this.notifyObservers(cond);
            commonService.batchUpdateAcitemGal((MadCommon) cond.deepClone());
            return CheckMsg.success();
        });
    }

    /**
     * Three checks run in sequence, and the first failure is returned unchanged: organisation
     * code, current-specific update preparation, then rule preparation. The name check is applied
     * only once rule preparation has succeeded.
     */
    @Transactional(timeout = 10)
    public CheckMsg update(MadCurrent cond) throws Exception {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        final CheckMsg orgCodeMsg = this.checkOrgCode(cond);
        if (!orgCodeMsg.isSuccess())
            return orgCodeMsg;
        CheckMsg checkMsg = currentCheckService.prepareUpdate(cond);
        if (!checkMsg.isSuccess())
            return checkMsg;
        CheckMsg msg = ruleCheckService.prepareUpdate(cond);
        boolean isUpdateGalAcitemNames = false;
        if (msg.isSuccess()) {
            MadAtom atom = atomService.selectByEleCode(cond.map());
            Integer isEditName = atom.getIsEditName();
            // 是否可以编辑名称
            if (isEditName != null && isEditName == 1) {
                CheckMsg check = new CheckMsg();
                check.setSuccess(true);
                commonService.isUpdateCommonName(cond, check);
                if (!check.isSuccess()) {
                    isUpdateGalAcitemNames = true;
                }
            } else {
                commonService.isUpdateCommonName(cond, msg);
            }
        }
        if (msg.isSuccess()) {
            // 不修改isLeaf
            cond.setIsLeaf(null);
            currentDao.updateById(cond);
            commonService.afterUpdate(cond);
            ruleCheckService.changeFieldUseCount(cond, "update");
            //通知使用对象
            this.notifyObservers(cond);
            // 更新GAL中往来单位名称
            if(isUpdateGalAcitemNames) {
                // Runs only after the row, common data and observers have been updated, so
                // external services receive the saved name.
                updateGalCurrentNames(cond);
            }
        }
        return msg;
    }

    /**
     * Fills in the MadCurrent table and atom code on the query object, then delegates child-node
     * building to the common service.
     */
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        String table = PtyEntity.table(MadCurrent.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        // 调用公共节点方法
        List<NodeListTreeNode> nodes = commonService.sonNodeList(nodeListQo);
        return nodes;
    }

    /**
     * Pair of agency code and mad code, compared case-insensitively. For example, ("a01","X")
     * equals ("A01","x"). If either code is null on either side, the pair is unequal, even to
     * itself.
     */
    @Data
    class AgyMadVO {
        private String agyCode;
        private String madCode;

        public AgyMadVO(String agyCode, String madCode) {
            this.agyCode = agyCode;
            this.madCode = madCode;
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == null || agyCode == null || madCode == null || !(obj instanceof AgyMadVO)) {
                return false;
            } else {
                if (((AgyMadVO) obj).getAgyCode() == null || ((AgyMadVO) obj).getMadCode() == null) {
                    return false;
                }
                String srcAgyCode = ((AgyMadVO) obj).getAgyCode();
                String srcMadCode = ((AgyMadVO) obj).getMadCode();
                if (agyCode.equalsIgnoreCase(srcAgyCode) && madCode.equalsIgnoreCase(srcMadCode)) {
                    return true;
                } else {
                    return false;
                }
            }
        }
    }

    public List<MadCurrent> selectByReceiveNos(List<String> ids) {
        return currentDao.selectByReceiveNos(ids);
    }

    @Override
    public int insertBatch(List<MadCurrent> currents) {
        return currentDao.insertBatch(currents);
    }

    /**
     * 查询父级元素
     *
     * @param eles 元素
     * @return 父级元素
     */
    private List<MadCurrent> selectParentList(List<MadCurrent> eles) {
        List<MadCurrent> parentEles = new ArrayList<>();
        if (!CollectionUtils.isEmpty(eles)) {
            //获取父类id集合
            Map<String, List<MadCurrent>> parentIdMap = eles.stream()
                    .filter(current -> !StringUtil.isEmpty(current.getParentId()))
                    .collect(Collectors.groupingBy(MadCommon::getParentId));
            if (!parentIdMap.keySet().isEmpty()) {
                final List<String> pIds = new ArrayList<>(parentIdMap.keySet());
                parentEles = currentDao.selectByIds(pIds);
            }
        }
        return parentEles;
    }

    /**
     * 通知各个观察者
     *
     * @param common 公共模型
     */
    public void notifyObservers(MadCommon common) {
        observers.values().forEach(observer -> {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "CURRENT");
            observer.update(
                    common.getFiscal(),
                    common.getAgyCode(),
                    common.getAcbCode(),
                    common.getAtomCode(),
                    common.getMofDivCode(),
                    common.getTenantId()
            );
        });
    }

    /**
     * Observers are keyed by observer id, so registering the same id again replaces the earlier
     * one. Returns a new list of the current observers.
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }

    /**
     * Merges enabled current-unit bank accounts (encrypt 0) with enabled employees that have a
     * bank account (encrypt 4) for one fiscal year and agency. fiscal must be a numeric string,
     * because Integer.valueOf parses it for the employee query.
     */
    public List<MadCurrentAccVo> currentAcc(Map map) {
        String fiscal = (String) map.get("fiscal");
        String agyCode = (String) map.get("agyCode");
        MadCurrentAccVo acc = new MadCurrentAccVo();
        acc.setIsEnabled(1);
        acc.setFiscal(fiscal);
        acc.setAgyCode(agyCode);

        //获取银行账号
        List<MadCurrentAccVo> accVos = currentDao.queryList(acc);
        for (MadCurrentAccVo madCurrentAccVo : accVos) {
            madCurrentAccVo.setEncrypt(0);
        }
        MadEmployee emp = new MadEmployee();
        emp.setIsEnabled(1);
        emp.setFiscal(Integer.valueOf(fiscal));
        emp.setAgyCode(agyCode);
        List<MadEmployee> employees = employeeService.select(emp);
        for (MadEmployee madEmployee : employees) {
            if (StringUtil.isNotEmpty(madEmployee.getBankAcc())) {
                MadCurrentAccVo accVo = new MadCurrentAccVo();
                accVo.setReceiveAccountName(madEmployee.getMadName());
                accVo.setReceiveAccountNo(madEmployee.getBankAcc());
                accVo.setReceiveBank(madEmployee.getAccBankName());
                accVo.setEncrypt(4);
                accVos.add(accVo);
            }

        }
        // 按账号和户名去重
        List<MadCurrentAccVo> vos = accVos.stream().collect(
                Collectors.collectingAndThen(
                        Collectors.toCollection(() -> new TreeSet<>(Comparator.comparing(o -> o.getReceiveAccountNo() + ";" + o.getReceiveAccountName()))), ArrayList::new));
        return vos;
    }

    public String selectMaxMadCode(Map mapParam) {
        String madCode = currentDao.selectMaxMadCode(mapParam);

        return madCode;
    }

    /**
     * 往来单位缓存查询
     *
     * @param params 参数
     * @return 结果
     */
    @Override
    public List<Map> agyCacheInfo(Map params) {
        MadCurrent current = new MadCurrent();
        current.clone(params);
        List<MadCurrent> currentList = currentDao.select(current);
        //转换对象
        return currentList.stream().map(data -> {
            Map map = data.toCache();
            map.put("unitType", data.getUnitType());
            return map;
        }).collect(Collectors.toList());
    }

    /**
     * 修改GAL的往来单位的名称
     *
     * @param current 往来单位
     */
    private void updateGalCurrentNames(MadCurrent current) {
        if (current.getFiscal() != null
                && !ObjectUtils.isEmpty(current.getAgyCode())
                && !ObjectUtils.isEmpty(current.getMadCode())
                && !ObjectUtils.isEmpty(current.getMadName())) {
            current.setAcitemCode("CURRENT");
            if (modifyServiceMap != null) {
                Set<String> keySet = modifyServiceMap.keySet();
                Iterator<String> it = keySet.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    IMadExternalModifyService modifyService = modifyServiceMap.get(key);
                    if (modifyService != null) {
                        modifyService.modifyAcitemNames(current);
                    }
                }
            }
        }
    }

    public List<MadCurrent> selectCurrentByCodes(Map<String, Object> params) {
        List<MadCurrent> currents = currentDao.selectCurrentByCodes(params);
        return currents;
    }

    @MadIssue
    @Desc("current")
    @Override
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        CheckMsg checkMsg = new CheckMsg();
        if (Objects.isNull(issueVO.getIds()) || issueVO.getIds().isEmpty()) {
            return CheckMsg.fail("下发元素为空");
        }
        if (Objects.isNull(issueVO.getToAgyCodes()) || issueVO.getToAgyCodes().isEmpty()) {
            return CheckMsg.fail("下发单位为空");
        }
        List<MadCurrent> allSysData = getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId());
        List<MadCurrent> allIssueCurrents = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);
        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        // Without forceIssued, a target agency that already holds any of these mad codes makes
        // this throw MadIssuedException, whose message asks whether to force the operation.
        if (!issueVO.getForceIssued() && isHaveUnitData(issueVO, toAgyCodes, allIssueCurrents)) {
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }
        //大数据异步下发
        boolean isAsync = MadIssueUtil.isAsync(allIssueCurrents.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            currentAsyncIssue.asyncIssue(issueVO, allIssueCurrents);
            return CheckMsg.success("下发任务已启动，正在进行中");
        }
        if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueCurrents)) {
            // Issues to each target agency in turn. The method reports success after the loop
            // whatever each issueToAgy returned.
            for (Map<String, String> map : issueVO.getToAgyCodes()) {
                String agyCode = map.get("agyCode");
                checkMsg = this.issueToAgy(allIssueCurrents, agyCode, issueVO);
            }
        }
        return CheckMsg.success("往来单位下发成功");
    }

    /**
     * 存在要下发的往来单位数据
     *
     * @param issueQo      查询条件
     * @param toAgyCodes   下发单位
     * @param allIssueData 要下发的数据
     * @return 结果
     */
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes, List<MadCurrent> allIssueData) {
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        MadCurrent madCurrent = new MadCurrent();
        madCurrent.setAgyCodes(agyCodes);
        madCurrent.setMadCodes(madCodes);
        madCurrent.setFiscal(issueQo.getFiscal());
        List<String> haveUnitDateAgyCodes = currentDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, madCodes, issueQo.getMofDivCode(), issueQo.getTenantId());
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) return true;
        return false;
    }

    /**
     * 下发往来单位到单位
     *
     * @param madCurrents 要下发的往来单位
     * @param agyCode     单位编码
     * @param issueQo     下发参数
     * @return 结果
     */
    public CheckMsg issueToAgy(List<MadCurrent> madCurrents, String agyCode, MadIssueVO issueQo) {
        if (CollectionUtils.isEmpty(madCurrents)) return CheckMsg.fail("没有找到要下发的要素");
        List<MadCurrent> allAgyData = getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId());
        Map<String, MadCurrent> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadCommon::getMadCode, current -> current));
        }
        List<MadCurrent> insertList = new ArrayList<>();
        List<MadCurrent> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();
        for (MadCurrent madCurrent : madCurrents) {
            //处理单位下发数据
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madCurrent);
        }
        //数据插入
        madCurrentTransService.issueToAgy(insertList, updateList);
        //下发后同步
        madCurrentTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(), issueQo.getMofDivCode(), issueQo.getTenantId());
        return CheckMsg.success();
    }

    /**
     * 根据条件查询该机构下所有数据
     *
     * @param fiscalYear 年度
     * @param agyCode    机构
     * @return 往来单位
     */
    private List<MadCurrent> getAllDataByFiscalAgy(Integer fiscalYear, String agyCode, String mofDivCode, String tenantId) {
        MadCurrent madCurrent = new MadCurrent();
        madCurrent.setAgyCode(agyCode);
        madCurrent.setMofDivCode(mofDivCode);
        madCurrent.setTenantId(tenantId);
        madCurrent.setFiscal(fiscalYear);
        return currentDao.select(madCurrent);
    }

    /**
     * 检查组织机构代码是否存在
     *
     * @param current 往来单位
     * @return 结果
     */
    public CheckMsg checkOrgCode(MadCurrent current) {
        CheckMsg msg = new CheckMsg();
        msg.setSuccess(true);
        String orgCode = current.getOrgCode();
        if (!ObjectUtils.isEmpty(orgCode)) {
            MadCurrent queryCurrent = new MadCurrent();
            queryCurrent.setFiscal(current.getFiscal());
            queryCurrent.setAgyCode(current.getAgyCode());
            queryCurrent.setMofDivCode(current.getMofDivCode());
            queryCurrent.setTenantId(current.getTenantId());
            List<MadCurrent> list = currentDao.select(queryCurrent);
            if (!CollectionUtils.isEmpty(list)) {
                List<String> orgCodes = list.stream().filter(cu
                                -> !cu.getMadCode().equals(current.getMadCode())   //新增的时候madCode为null,后期修改时,不能把自身判断在内
                                && !ObjectUtils.isEmpty(cu.getOrgCode()))
                        .map(cu -> cu.getOrgCode()).collect(Collectors.toList());
                if (!CollectionUtils.isEmpty(orgCodes) && orgCodes.contains(orgCode)) {
                    msg.setSuccess(false).setMsgInfo("组织机构代码已存在在当前往来单位中");
                }
            }

        }
        return msg;
    }

    /**
     * Pages only the top-level rows, then loads every row matching cond and appends those whose
     * madCode01 matches a paged top row. For example, top rows 01 and 02 with all rows 01, 0101,
     * 02, 0201, 03 give 01, 0101, 02, 0201.
     */
    public PageResult<MadCurrent> selectWithMostTop(MadCurrent cond) {
        PageInfo<MadCurrent> pageInfo = PageHelper.startPage(cond.getPageIndex(), cond.getPageSize())
                .doSelectPageInfo(() -> currentDao.selectWithMostTop(cond));
        Integer total = Integer.valueOf(String.valueOf(pageInfo.getTotal()));
        List<MadCurrent> madCommons = new ArrayList<>();
        List<MadCurrent> madCommonsAll = new ArrayList<>();
        List<MadCurrent> madCommonsMostTop = pageInfo.getList();
        if (!StringUtil.isEmpty(madCommonsMostTop)) {
            madCommonsAll = currentDao.select(cond);
            // Duplicate madCode01 keys keep the first top row, so toMap does not throw on them.
            Map<String, MadCurrent> madCommonMap = madCommonsMostTop.stream().collect(Collectors.toMap(MadCommon::getMadCode01, Function.identity(), (existing, replacement) -> existing));
            if (!StringUtil.isEmpty(madCommonsAll)) {
                for (MadCurrent madCommon : madCommonsAll) {
                    if (madCommonMap.containsKey(madCommon.getMadCode01())) {
                        pageInfo.getList().add(madCommon);
                    }
                }
                // Rows added by the append loop may repeat paged top rows, so the list is
                // deduplicated by madCode. Every remaining row gets the top-level total and is
                // sorted by madCode.
                List<MadCurrent> madCommonsDis = pageInfo.getList().stream().filter(MadCommonService.distinctByKey(MadCommon::getMadCode)).collect(Collectors.toList());
                madCommonsDis.forEach(stad -> stad.setTopTotal(total));
                madCommons = madCommonsDis.stream().sorted(Comparator.comparing(MadCommon::getMadCode)).collect(Collectors.toList());
            }
        }
        // total is the size of all matching rows rather than the returned subset. topTotal is
        // PageHelper's count of top-level rows.
        return new PageResult()
                .setTotal((long) madCommonsAll.size())
                .setResult(madCommons)
                .setTopTotal((long) total);
    }

    public void delById(String id) {
        currentDao.delById(id);
    }

    /**
     * Replaces each row's unitType code in place with the value of the first CURRENT_AGENCY_TYPE
     * valset entry whose valCode matches. Codes without a match, or a fiscal year with no valset
     * entries, leave the rows unchanged.
     */
    public void exportConstruct(List<MadCurrent> data, MadCurrent current) {
        PaValset paValset = new PaValset();
        paValset.setValsetCode(CURRENT_AGENCY_TYPE);
        paValset.setFiscal(current.getFiscal());
        List<PaValset> paValsets = paValsetService.selectByValsetCode(paValset);
        if (CollectionUtil.isNotEmpty(paValsets)) {
            Map<String, List<PaValset>> valsetMap = paValsets.stream().collect(Collectors.groupingBy(PaValset::getValCode));
            data.forEach(item -> {
                if (CollectionUtil.isNotEmpty(valsetMap.get(item.getUnitType()))) {
                    String val = valsetMap.get(item.getUnitType()).get(0).getVal();
                    item.setUnitType(val);
                }
            });
        }
    }
}
