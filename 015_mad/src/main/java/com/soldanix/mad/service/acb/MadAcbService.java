/*
 * Maintains account sets stored through MadAcbDao, covering paged and plain listing (enriched with
 * accounting rules and finance-chief history), single and batch creation, rule and name changes,
 * and deletion. Creation runs through insert. It validates via MadAcbUtil, fills defaults, looks
 * up the matching account system, clears leftover rows for the same code and amends system
 * accounts. It then writes the row, its history and its periods, and finally calls
 * madAcbTransService.asyncSaveBasicDataToAcb. Batch creation runs each insert on a shared thread
 * pool inside a TransactionTemplate, then copies preset element data from the "*" virtual agency
 * to the new agency. removeAcbCheck returns the ids that pass the closing, voucher and
 * refined-account checks, and delAcb removes dependent data, then the rows, and records deletion
 * history.
 */
package com.soldanix.mad.service.acb;

import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.google.common.collect.Lists;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.ShanXiUploadEnum;
import com.soldanix.mad.common.annotation.MadAcbUpload;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadException;
import com.soldanix.mad.dao.MadAcbDao;
import com.soldanix.mad.dao.MadAcsDao;
import com.soldanix.mad.dao.MadAgencyDao;
import com.soldanix.mad.entity.ElementCtrlLevel;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.mad.entity.MadAcareco;
import com.soldanix.mad.entity.MadAcarecoAco;
import com.soldanix.mad.entity.MadAcarecoAcoAcitem;
import com.soldanix.mad.entity.MadAcb;
import com.soldanix.mad.entity.MadAcbHis;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.entity.MadAcs;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCashflow;
import com.soldanix.mad.entity.MadCashflowAco;
import com.soldanix.mad.entity.MadCashflowAcoAcitem;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.entity.PaOptionTmpl;
import com.soldanix.mad.qo.MadAcbQo;
import com.soldanix.mad.qo.MadAcoQO;
import com.soldanix.mad.qo.MadAgyAcbSetQo;
import com.soldanix.mad.qo.MadBatchCreateAcbQO;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.service.PaOptionService;
import com.soldanix.mad.service.PaOptionTmplService;
import com.soldanix.mad.service.acb.util.MadAcbUtil;
import com.soldanix.mad.service.util.PaOptionUtil;
import com.soldanix.mad.simple.SimpleAcbVo;
import com.soldanix.mad.tree.MadAcbAuthTreeNode;
import com.soldanix.mad.vo.ColumnTypeVO;
import com.soldanix.mad.vo.MadAcbCreateVo;
import com.soldanix.mad.vo.MadAcbFailItemVo;
import com.soldanix.mad.vo.MadAcoAuxVO;
import com.soldanix.mad.vo.MadBatchCreatAcbVO;
import com.soldanix.mad.vo.MadBatchCreateAcbReturnVo;
import com.soldanix.mad.vo.PerdBillNumVO;
import com.soldanix.mad.vo.acb.MadAcbSetVo;
import com.soldanix.mad.vo.acb.MadAcbVO;
import com.soldanix.mad.vo.acb.MadAgyAcbSetVo;
import com.soldanix.mad.vo.acb.MadFinChrManVO;
import com.soldanix.mad.vo.acitem.MadAcoAcitemVO;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.api.UserAcbService;
import com.soldanix.pa.security.entity.PaUserAcb;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.qo.UserAcbRoleQo;
import com.soldanix.pa.security.entity.vo.UserAcbRoleVo;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.CommonUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;

import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.stream.Collectors;

import org.apache.commons.beanutils.BeanUtils;
import org.soldanix.mad.api.IMadAcarecoService;
import org.soldanix.mad.api.IMadAcbHisService;
import org.soldanix.mad.api.IMadAcbService;
import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadAcoAcitemService;
import org.soldanix.mad.api.IMadAcoService;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCashflowService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadNumService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.soldanix.mad.api.IPaOptionService;
import org.soldanix.mad.api.IPaOptionTmplService;
import org.soldanix.mad.external.api.acb.IMadAcbExternalService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.TransactionStatus;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.support.TransactionCallback;
import org.springframework.transaction.support.TransactionTemplate;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 账套mad_acb服务实现
 */
@Service
@Indexed
public class MadAcbService extends MadRuleCheckService implements IMadAcbService {

    private static final Logger log = LoggerFactory.getLogger(MadAcbService.class);

    @Autowired
    private MadAcbDao acbDao;

    @Autowired
    private IMadAcbHisService madAcbHisService;

    @Autowired
    private IMadAcoService madAcoService;

    @Autowired
    private IPaOptionService iPaOptionService;

    @Autowired
    private IPaOptionTmplService iPaOptionTmplService;

    @Autowired
    private MadAcbUtil madAcbUtil;

    @Autowired
    private IMadVouTypeService iMadVouTypeService;

    @Autowired
    private IMadAcitemService iMadAcitemService;

    @Autowired
    private IMadAtomService iMadAtomService;

    @Autowired
    private IMadCommonService commonService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;

    @Autowired
    private MadAgencyDao madAgencyDao;

    @Autowired
    private MadAcsDao acsDao;

    @Autowired
    private PaOptionUtil paOptionUtil;

    @Autowired
    private IMadAcarecoService madAcarecoService;

    @Autowired
    private IMadCashflowService madCashflowService;

    /**
     * Same text that getBatchCreateAcb writes as a literal placeholder acbCode for agencies that
     * have no account set yet.
     */
    public static final String SYS_AUTO_CREATE = "系统自动生成";

    /**
     * Shared by every batchCreateAcb call. Up to 10 threads run tasks. Further tasks wait in a
     * queue of 500, and only a full queue makes the pool add threads beyond 10. Idle extra threads
     * end after 30 seconds. Each batchCreateAcb waits on its task before submitting the next, so
     * one call has at most one task in flight.
     */
    private ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(10, Integer.MAX_VALUE, 30, TimeUnit.SECONDS, new ArrayBlockingQueue<Runnable>(500));

    /**
     * Used only by insertWithTransactional, which opens one transaction per account set so a
     * failure rolls back that item alone.
     */
    @Autowired
    private TransactionTemplate transactionTemplate;

    @Autowired
    private IMadAcoAcitemService madAcoAcitemService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private UserAcbService userAcbService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private RoleService roleService;

    @Autowired
    private MadAcbTransService madAcbTransService;

    /**
     * Optional remote implementations. selectPerdBillNums asks the first non-null one whose bill
     * type is VOUCHER. Because injection is optional the field can be null or empty, and that
     * method then returns an empty list.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames="gal", consumerInterface = IMadAcbExternalService.class)
    private List<IMadAcbExternalService> iMadAcbExternalServices;

    @Autowired
    private PaOptionService paOptionService;

    @Autowired
    private IMadNumService iMadNumService;

    /**
     * The page index and size on madAcb drive PageHelper. The total is the count of account sets
     * matching madAcb, not of the enriched entries.
     */
    public PageResult<MadAcbVO> pageList(MadAcb madAcb) {

        PageInfo<MadAcbVO> pageInfo = PageHelper.startPage(madAcb.getPageIndex(), madAcb.getPageSize())
                .doSelectPageInfo(() -> {
                    // PageHelper pages only the next query, which here is acbDao.selectWithAgyType
                    // inside list. The rule and history lookups that follow in list run unpaged.
                    this.list(madAcb);
                });
        // pageInfo.getList() holds the same VO objects that list enriched in place, so they carry
        // rules and finance chiefs. The return value of list itself is ignored.
        return new PageResult().setTotal(pageInfo.getTotal())
                .setResult(pageInfo.getList());
    }

    /**
     * Loads the account sets matching madAcb, then attaches to each its accounting rules and its
     * finance-chief tenures, newest first after the reverse.
     */
    public List<MadAcbVO> list(MadAcb madAcb) {
        List<MadAcbVO> acbList = null;
        try {
            //获取指定业务年度账套列表
            acbList = acbDao.selectWithAgyType(madAcb);

            for (MadAcbVO acb: acbList) {
                List<PaOption> rules = accountRuleListByAcb(acb);
                acb.setAccountRules(rules);

                //获取账套的财务负责人集合
                MadAcbHis acbHis = new MadAcbHis();
                // Commons BeanUtils takes the destination first. The history query therefore gets
                // the caller's filter fields (a deep clone of madAcb, not of the row) and is then
                // narrowed to this row's code.
                BeanUtils.copyProperties(acbHis, madAcb.deepClone());
                acbHis.setAcbCode(acb.getMadCode());
                acb.setFinChrNames(finChrNameList(acbHis));
                // getFinChrs returns entries in their natural sort order, and reversing flips it
                // for display. The reverse acts on the list already stored in the VO.
                Collections.reverse(acb.getFinChrNames());
            }
        } catch (Exception e) {
            // Failures are only logged. The result is null when the select itself failed, or a
            // list enriched up to the failing item.
            log.error("获取账套列表异常,",e);
        }
        return acbList;
    }

    /**
     * Runs the same query as list without enrichment. Unlike list, a failure is rethrown wrapped,
     * so callers such as skip see an exception rather than null.
     */
    @Override
    public List<MadAcbVO> baseInfoList(MadAcb madAcb) {
        List<MadAcbVO> acbList = null;
        try {
            //获取指定业务年度账套列表
            acbList = acbDao.selectWithAgyType(madAcb);
        } catch (Exception e) {
            log.error("baseInfoList,",e);
            throw new RuntimeException(e);
        }
        return acbList;
    }

    /**
     * 批量新增账套
     * @param madAcbList
     * @return
     * @throws Exception
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg insertAcbBatch(List<MadAcb> madAcbList) throws Exception {
        CheckMsg msg = new CheckMsg();
        // All inserts share this method's transaction, so an exception from insert becomes a
        // RuntimeException and rolls earlier inserts back. A failed CheckMsg does not stop the
        // loop. The returned msg is the last insert's result and carries the whole input list as
        // data when that one succeeded.
        for(MadAcb madAcb :madAcbList){
            // A blank name or one shorter than four characters leaves madName as supplied.
            if(StringUtil.isNotBlank(madAcb.getAcsName()) && madAcb.getAcsName().length() >= 4){
                // Only a name of at least four characters is used. The last four are replaced by
                // "账套". For example, a six-character name keeps its first two.
                String substring = madAcb.getAcsName().substring(0, madAcb.getAcsName().length() - 4);
                StringBuffer str = new StringBuffer(substring);
                madAcb.setMadName(str.append("账套").toString());
            }
            try{
                msg = insert(madAcb);
                if (msg.isSuccess()){
                    msg.setData(madAcbList);
                }
            }catch (Exception e){
                log.error("insertAcbBatch,",e);
                throw new RuntimeException("账套添加失败!");
            }
        }

        return  msg;
    }

    @Transactional(rollbackFor = Exception.class)
    @MadAcbUpload(ShanXiUploadEnum.MadAcbUploadEnum.INSERT)
    public CheckMsg insert(MadAcb madAcb) throws Exception {
        // Both checks write into the same msg. saveAcbCheck creates it and saveCheckAcbCode may
        // turn it into a failure, so each is tested immediately and nothing is written before both
        // pass.
        CheckMsg msg = madAcbUtil.saveAcbCheck(madAcb);
        // 校验不通过则直接返回
        if (!msg.isSuccess()) return msg;
        madAcbUtil.saveCheckAcbCode(msg, madAcb);
        if (!msg.isSuccess()) return msg;

        madAcb.setAtomCode("ACB");
        madAcb.init();//设置默认值
        setLast(madAcb,"save");
        madAcbUtil.appendAcbDetailForInsert(madAcb);

        // 获取当前单位已创建账套个数，通过该个数来判断是否首次创建账套
        int acbCount = madAcbUtil.getAcbCountByAgy(madAcb);
        MadAcs acsQuery = new MadAcs();
        acsQuery.setMadCode(madAcb.getAcsCode());
        acsQuery.setFiscal(madAcb.getFiscal());
        acsQuery.setMofDivCode(madAcb.getMofDivCode());
        acsQuery.setTenantId(madAcb.getTenantId());
        // The account system is matched by code, fiscal year, region and tenant. If none matches,
        // the create aborts with an exception. If several match, the first row's pairing flag is
        // copied, with null read as 0.
        List<MadAcs> madAcss = acsDao.select(acsQuery);
        if (madAcss.size() == 0) {
            throw new RuntimeException("账套 "+ madAcb.getMadName() +" 对应的科目体系不存在");
        }
        MadAcs madAcs = madAcss.get(0);
        madAcb.setIsPairAc(null == madAcs.getIsPairAc() ? 0 : madAcs.getIsPairAc());
        // 创建账套前如存在该账套代码遗留的相关数据，则进行删除
        checkAcbBeforeInsert(madAcb);

        //补全系统科目
        CheckMsg sysAcoMsg = amendSysAco(madAcb);
        if (!sysAcoMsg.isSuccess()) return sysAcoMsg;
        // checkAcbBeforeInsert must precede this insert. It only clears leftovers when no row with
        // this fiscal year, agency and code exists, which stops being true once the row is
        // written.
        acbDao.insert(madAcb);

        //保存负责人修改记录
        madAcbHisService.insert(madAcb);

        //创建业务年度对应的会计期间
        List<Map<String, String>> acbPerds = madAcbUtil.getPerdsByAcb(madAcb);
        // Periods are derived from the saved account set and written in one batch call.
        acbDao.insertAcbPerd(acbPerds);

        // 将账套分配到单位,异步操作数据录入
        madAcbTransService.asyncSaveBasicDataToAcb(madAcb, acbCount);

        // msg is still the CheckMsg from the two validation steps. Its success is kept, and the
        // saved madAcb, now carrying defaults and isPairAc, becomes the data.
        msg.setMsgInfo("保存成功").setData(madAcb);

        return msg;
    }

    /**
     * Works on the copy from transform, whose agency is always "*". Of checkParam's five tests,
     * only fiscal year, code, account-system code and region can fail here, and the caller's
     * madAcb is never modified.
     */
    private CheckMsg amendSysAco(MadAcb madAcb){
        // 将传入的账套对象转换为查询参数对象
        madAcb = transform(madAcb);
        // 检查传入参数 madAcb，参数不全（如未传区划）时不补全，也不阻断建账
        CheckMsg checkMsg = checkParam(madAcb);
        if(!checkMsg.isSuccess()){
            return CheckMsg.success();
        }
        //补全系统科目
        checkMsg = madAcoService.amendSysAco(madAcb);
        return checkMsg;
    }

    /**
     * Builds a fresh query object with only the scope fields copied and the agency set to "*", the
     * code these queries use for the virtual agency.
     */
    private MadAcb transform(MadAcb madAcb){
        MadAcb paramAcb = new MadAcb();
        paramAcb.setFiscal(madAcb.getFiscal());
        paramAcb.setMadCode(madAcb.getMadCode());
        paramAcb.setAcsCode(madAcb.getAcsCode());
        paramAcb.setMadCode(madAcb.getMadCode());
        paramAcb.setAgyCode("*");
        paramAcb.setTenantId(madAcb.getTenantId());
        paramAcb.setMofDivCode(madAcb.getMofDivCode());
        return paramAcb;
    }

    /**
     * Tests run in a fixed order and the first missing field decides the message. Fiscal year is
     * checked with ObjectUtils.isEmpty, the string fields with StringUtil.isEmpty.
     */
    private CheckMsg checkParam(MadAcb madAcb) {
        if(ObjectUtils.isEmpty(madAcb.getFiscal())){
            return CheckMsg.fail("业务年度不能为空");
        }
        if(StringUtil.isEmpty(madAcb.getMadCode())){
            return CheckMsg.fail("账套代码不能为空");
        }
        if(StringUtil.isEmpty(madAcb.getAcsCode())){
            return CheckMsg.fail("科目体系代码不能为空");
        }
        if(StringUtil.isEmpty(madAcb.getAgyCode())){
            return CheckMsg.fail("单位代码不能为空");
        }
        if(StringUtil.isEmpty(madAcb.getMofDivCode())){
            return CheckMsg.fail("区划编码不能为空");
        }
        return CheckMsg.success();
    }

    /**
     * Reads the accounting items of the "*" agency for this fiscal year, region and tenant. It
     * drops preset non-item atoms via MadUtils and distributes the rest to madAcb's agency.
     */
    private void insertAcitemToAgy(MadAcb madAcb){
        // 查询虚拟单位下的核算项目信息
        MadAcItem cond = new MadAcItem();
        cond.setFiscal(madAcb.getFiscal());
        cond.setAgyCode("*");
        cond.setMofDivCode(madAcb.getMofDivCode());
        cond.setTenantId(madAcb.getTenantId());
        List<MadAcItem> madAcItems = iMadAcitemService.select(cond);
        if (!CollectionUtil.isEmpty(madAcItems)) {
            madAcItems = madAcItems.stream()
                    .filter(acitem -> MadUtils.filterPresetNonAcitemAtom(acitem.getAtomCode()))
                    .collect(Collectors.toList());
        }
        // Preset shared elements not yet linked to any accounting item are appended as stubs
        // carrying only atom code and fiscal year, so they are distributed as well.
        madAcItems.addAll(fillShareCtrlLevelAtoms(cond, madAcItems));
        dynamicIssueSysAcitemData(madAcItems, madAcb.getAgyCode(), madAcb.getMofDivCode(), madAcb.getTenantId());
    }
    // 预置的共享要素如果没有关联到核算项目中，需要补充进来
    private List<MadAcItem> fillShareCtrlLevelAtoms(MadAcItem cond, List<MadAcItem> madAcItems){
        // Preset class-2 elements of the "*" agency at agency control level 01 for cond's fiscal
        // year. cond's region and tenant are not part of this query.
        MadAtom atomParam = new MadAtom();
        atomParam.setFiscal(cond.getFiscal());
        atomParam.setAtomClass(2);
        atomParam.setAgyCode("*");
        atomParam.setAgyCtrlLevel("01");
        atomParam.setIsPreset(1);
        // 查询该业务年度下预置的共享要素
        List<MadAtom> sysShareAtoms = iMadAtomService.selectAll(atomParam);
        List<MadAcItem> fillAtoms = new ArrayList<>();
        if (sysShareAtoms != null && sysShareAtoms.size() > 0) {
            // 排除ACE和EXRATE
            sysShareAtoms = sysShareAtoms.stream().filter(atom -> {
                if ("ACE".equals(atom.getAtomCode()) || "EXRATE".equals(atom.getAtomCode())) {
                    return false;
                }
                return true;
            }).collect(Collectors.toList());
            Map<String, List<MadAcItem>> acitemAtomMap = madAcItems == null ? new HashMap<>()
                    : madAcItems.stream().collect(Collectors.groupingBy(MadAcItem::getAtomCode));
            // An element is filled only when no accounting item carries its atom code. Example:
            // shared elements A, B and ACE with items for A yield one stub, for B, since ACE is
            // dropped above.
            int size = sysShareAtoms.size();
            for (int idx = 0; idx < size; idx++) {
                MadAtom madAtom = sysShareAtoms.get(idx);
                if (acitemAtomMap.get(madAtom.getAtomCode()) == null) {
                    MadAcItem va = new MadAcItem();
                    va.setAtomCode(madAtom.getAtomCode());
                    va.setFiscal(madAtom.getFiscal());
                    fillAtoms.add(va);
                }
            }
        }
        return fillAtoms;
    }

    /**
     * For each item other than EXPFUNC, copies the "*" agency's rows in the element's source table
     * to the target agency, but only when that agency has no rows of its own.
     */
    private void dynamicIssueSysAcitemData(List<MadAcItem> madAcItems, String agyCode, String mofDivCode, String tenantId){
        //为单位下发核算项目预置元素的基础数据
        madAcItems.stream().forEach(madAcItem -> {
            if (isFilter(madAcItem.getAtomCode())){
                MadAtom atom = new MadAtom();
                atom.setFiscal(madAcItem.getFiscal());
                atom.setAtomCode(madAcItem.getAtomCode());
                atom.setAgyCode(agyCode);
                atom.setTenantId(tenantId);
                atom.setMofDivCode(mofDivCode);
                // Table and control level are resolved under the target agency. A blank table or
                // level 04 skips the item, and the return inside the lambda only moves on to the
                // next item.
                String tableName = iMadAtomService.selectSourceByAtomCode(atom.map());
                ElementCtrlLevel elementCtrlLevel = iMadAtomService.selectElementCtrlv(atom.map());
                atom.setAgyCtrlLevel(elementCtrlLevel.getAgyCtrlLevel());
                if (!ObjectUtils.isEmpty(tableName)) {
                    //单位控制级次为04时不下发
                    if (atom.getAgyCtrlLevel().equals("04")) {
                        return;
                    }
                    List<String> columnList = new ArrayList<>();
                    List<String> valueList = new ArrayList<>();
                    Map param = new HashMap();
                    param.put("table", tableName);
                    param.put("fiscal", madAcItem.getFiscal());
                    param.put("agyCode", agyCode);
                    param.put("mofDivCode", mofDivCode);
                    param.put("tenantId", tenantId);
                    //查询当前业务年度下，本单位下是否有基础档案数据
                    MadCommon common = PtyEntity.create(MadCommon.class, param);
                    // The count is taken while param still names the target agency. The same map
                    // is then switched to "*" to read the template rows. Rows are copied only when
                    // the count is zero and templates exist, so existing agency data is left as it
                    // is.
                    int count = commonService.count(common);
                    //查询当前业务年度下，虚拟单位下的基础档案数据
                    param.put("agyCode", "*");
                    List<Map> sysAtomDatas = commonService.selectAll(param);
                    List<ColumnTypeVO> columnDataTypeList = commonService.getColumnDataTypes(tableName);
                    if (count == 0 && !sysAtomDatas.isEmpty()) {
                        madAcbUtil.buildIssumAtomStructure(agyCode, columnList, valueList, sysAtomDatas, columnDataTypeList);
                        madAcbUtil.issumAtomData(tableName, columnList, valueList, sysAtomDatas);
                    }
                }
            }
        });
    }

    /**
     * Returns false only for EXPFUNC, which both distribution methods skip. mad must be non-null
     * because equals is called on it.
     */
    public boolean isFilter(String mad){
        if(mad.equals("EXPFUNC")){
            return false;
        }
        return true;
    }

    /**
     * Copies voucher types only to an agency that has none. The same query object is switched to
     * "*" to read the templates, and their ids are issued to this one agency under the creator's
     * names.
     */
    private void insertVouTypeToAgy(MadAcb madAcb){
        MadVouType madVouType = new MadVouType();
        madVouType.setFiscal(madAcb.getFiscal());
        madVouType.setAgyCode(madAcb.getAgyCode());
        madVouType.setMofDivCode(madAcb.getMofDivCode());
        madVouType.setTenantId(madAcb.getTenantId());
        //查询本单位下是否存在 凭证类型数据，不存在则下发虚拟单位下的
        if (! iMadVouTypeService.isAgyHasVouType(madVouType)){
            madVouType.setAgyCode("*");
            List<MadVouType> vouTypes = iMadVouTypeService.select(madVouType);
            List<String> ids = vouTypes.stream().map(MadVouType::getMadId).collect(Collectors.toList());
            iMadVouTypeService.issue(ids,Arrays.asList(madAcb.getAgyCode()),madAcb.getCreator(),madAcb.getCreatorName(),madAcb.getMofDivCode());
        }
    }

    /**
     * Rules supplied on madAcb take precedence. They are completed with the account set's scope by
     * appendAccountRuleInfo and inserted. A null or empty list falls back to the template copy,
     * which aborts when no template exists.
     */
    private void insertAccountRules(MadAcb madAcb){
        //传入核算规则时保存传入的，否则按模板保存
        if (null  != madAcb.getAccountRules() && !madAcb.getAccountRules().isEmpty()){
            madAcbUtil.appendAccountRuleInfo(madAcb.getAccountRules(),madAcb);
            iPaOptionService.insertBatch(madAcb.getAccountRules());
        }else{
            insertAccountRuleFromTmpl(madAcb);
        }
    }

    /**
     * Without selected trees, every enabled "*" account of this account system and agency type is
     * used. With a selection, the selected accounts plus their unselected ancestors from
     * fillSysAcos are used. fetchAcoTrees then flattens the trees into madAcos.
     */
    private void insertAcoByAcb(MadAcb madAcb) throws Exception {
        List<MadAco> madAcos = new ArrayList<>();
        List<MadAco> acoTrees = madAcb.getAcoTrees();
        if (CollectionUtils.isEmpty(acoTrees)){
            MadAco aco = new MadAco();
            aco.setFiscal(madAcb.getFiscal());
            aco.setTenantId(madAcb.getTenantId());
            aco.setMofDivCode(madAcb.getMofDivCode());
            aco.setAgyCode("*");
            aco.setAcsCode(madAcb.getAcsCode());
            aco.setAgyTypeCode(madAcb.getAgyTypeCode());
            //查询当前机构类别下所有可用科目
            aco.setIsEnabled(1);
            acoTrees = madAcoService.selectByAgyAndAcs(aco, Boolean.FALSE);
        }else {
            acoTrees.addAll(fillSysAcos(madAcb));
        }
        //递归遍历准备所有被勾选的科目树
        madAcbUtil.fetchAcoTrees(madAcos, acoTrees, madAcb);
        //对madAcos进行去重处理
        List<String> noDupAcoCodeList = new ArrayList<>();
        // Keeps the first account for each code. Example: codes 1001, 100101, 1001 leave 1001 and
        // 100101.
        madAcos = madAcos.stream().filter(aco -> {
           boolean flag = !noDupAcoCodeList.contains(aco.getMadCode());
           noDupAcoCodeList.add(aco.getMadCode());
           return flag;
        }).collect(Collectors.toList());
        List<String> madCodes = madAcos.stream().map(MadCommon::getMadCode).collect(Collectors.toList());
        // Codes go to insertMadAco in chunks of 666 by reusing madAcb.madCodes. For example, 1500
        // codes give chunks of 666, 666 and 168, and afterwards madCodes holds the last chunk. A
        // failed chunk throws MadException, leaving earlier chunks to the surrounding transaction.
        List<List<String>> lists = Lists.partition(madCodes, 666);
        for(List<String> subList : lists){
            madAcb.setMadCodes(subList);
            CheckMsg check = madAcoService.insertMadAco(madAcb);
            if(!check.isSuccess()){
                throw new MadException(check.getMsgInfo());
            }
        }
    }

    /**
     * Returns the enabled "*" accounts that are ancestors of the selected accounts but were not
     * selected themselves. It returns an empty list when nothing is selected or no such ancestor
     * exists.
     */
    private List<MadAco> fillSysAcos(MadAcb madAcb){
        if (madAcb == null || CollectionUtils.isEmpty(madAcb.getAcoTrees())){
            return new ArrayList<>();
        }
        List<MadAco> selectedAcoes = madAcb.getAcoTrees();
        List<String> selectedAcoCodes = selectedAcoes.stream().map(madAco -> madAco.getMadCode()).collect(Collectors.toList());
        List<String> shouldSysAcoCodes = new ArrayList<>();
        // 查询勾选科目的所有上级科目
        if (!CollectionUtils.isEmpty(selectedAcoCodes)) {
            List<MadAco> sysAcoList = madAcoService.selectAcoByQo(new MadAcoQO(madAcb.getFiscal(), "*", madAcb.getAcsCode(), selectedAcoCodes));
            List<String> selectedAllTraceCodes = madAcoService.getParentMadCodes(sysAcoList);
            if (!CollectionUtils.isEmpty(selectedAllTraceCodes)) {
                // Only ancestors that are not themselves selected are kept. Example: ancestor
                // codes 1001 and 100101 with 100101 selected leave 1001.
                shouldSysAcoCodes = selectedAllTraceCodes.stream().filter(acoCode -> !selectedAcoCodes.contains(acoCode)).collect(Collectors.toList());

            }
        }
        List<MadAco> shouldFillSys = null;
        if (!CollectionUtils.isEmpty(shouldSysAcoCodes)) {
            //查询未勾选的上级科目
            MadAco aco = new MadAco();
            aco.setFiscal(madAcb.getFiscal());
            aco.setAgyCode("*");
            aco.setAcsCode(madAcb.getAcsCode());
            aco.setMofDivCode(madAcb.getMofDivCode());
            aco.setTenantId(madAcb.getTenantId());
            aco.setMadCodes(shouldSysAcoCodes);
            aco.setIsEnabled(1);
            shouldFillSys = madAcoService.selectByAgyAndAcs(aco, Boolean.FALSE);
        }
        // The result is never null, so the caller's addAll needs no check.
        if(shouldFillSys == null){
            shouldFillSys = new ArrayList<>();
        }
        return shouldFillSys;
    }

    /**
     * 新建账套时按模板给账套设置核算规则
     * @param madAcb
     */
    public void insertAccountRuleFromTmpl(MadAcb madAcb) {
        List<PaOption> paOptions = new ArrayList<>();
        PaOptionTmpl condition = new PaOptionTmpl();
        PaOption paOption = null;
        List<PaOptionTmpl> paOptionTmpls = null;
        try {
            //获取即将要插入的核算规则模板
            condition.setGroupName(PaOptionTmplService.GROUP_NAME_ACCOUNT_RULES);
            condition.setFiscal(madAcb.getFiscal());
            condition.setMofDivCode(madAcb.getMofDivCode());
            condition.setTenantId(madAcb.getTenantId());
            paOptionTmpls = iPaOptionTmplService.select(condition);
            // No templates for this fiscal year and region aborts the create. Any failure here is
            // logged and rethrown as a RuntimeException carrying a message and the cause.
            if (ObjectUtils.isEmpty(paOptionTmpls)){
                throw new RuntimeException("预置核算数据为空");
            }
            // Each template yields one rule filled with the account set's scope by
            // appendAccountRuleInfo. All rules are inserted in one batch, and only after every
            // template converted.
            for (PaOptionTmpl paOptionTmpl:paOptionTmpls){
                paOption = new PaOption();
                paOption = madAcbUtil.appendAccountRuleInfo(paOption, madAcb, paOptionTmpl);
                paOptions.add(paOption);
            }

            iPaOptionService.insertBatch(paOptions);
        }catch (Exception e){
            log.error("新建账套初始化核算规则异常",e);
            throw new RuntimeException("新建账套初始化核算规则异常", e);
        }
    }

    @Transactional(rollbackFor = Exception.class)
    public CheckMsg update(MadAcb madAcb) throws Exception {
        // updateAcbCheck accepts every input, so after the stamps the method always writes a
        // history record. When rules are supplied it also updates them as a batch, while a null or
        // empty list leaves rules untouched.
        madAcb.setAtomCode("ACB");
        setLast(madAcb,"update");

        CheckMsg checkMsg = updateAcbCheck(madAcb);
        if(!checkMsg.isSuccess()){
           return checkMsg;
        }

        //保存负责人修改记录
        madAcbHisService.insert(madAcb);

        //保存核算规则
        List<PaOption> accountRules = madAcb.getAccountRules();
        if (null != accountRules && !accountRules.isEmpty()){
            iPaOptionService.updateBatch(accountRules);
        }
        return checkMsg;
    }

    /**
     * Returns a successful CheckMsg for any input, so update never stops at this point.
     */
    public CheckMsg updateAcbCheck(MadAcb madAcb) {
        CheckMsg checkMsg = new CheckMsg();
        checkMsg.setSuccess(true);
        return checkMsg;
    }

    @MadAcbUpload(ShanXiUploadEnum.MadAcbUploadEnum.REMOVE)
    @Transactional(rollbackFor = Exception.class)
    public void delAcb(List<MadAcbQo> madAcbQo) {
        List<String> ids = madAcbQo.stream().map(MadAcbQo::getId).collect(Collectors.toList());

        //删除与该账套有关的所有科目
        madAcbUtil.removeAcoByAcbQo(madAcbQo);

        // The rows are loaded after the account removal but before the other helpers and delByIds,
        // because the gip, gal, period and rule cleanups take the loaded entities rather than ids.
        List<MadAcb> acbs = acbDao.selectByIds(ids);
        //删除gip、gal中与该账套相关的数据
        madAcbUtil.removeAcbGipDataByAcbIds(acbs);
        madAcbUtil.removeAcbGalDataByAcbIds(acbs);
        //删除账套会计期间
        madAcbUtil.removeAcbPerdByAcbIds(acbs);
        //删除与该账套有关的所有核算规则
        madAcbUtil.removeAccountRulesByAcbIds(acbs);
        madAcbUtil.removeAcbRollbackIdx(madAcbQo);
        // The account set rows go only after all dependent data. Under this method's transaction,
        // a failing helper rolls everything back with the rows still present.
        acbDao.delByIds(ids);
        //保存删除历史记录
        madAcbHisService.insertDelInfo(ids);
    }

    /**
     * 账套删除前的校验
     * @param ids
     * @return
     */
    public Map<String, Object> removeAcbCheck(List<String> ids) {
        Map<String, Object> result = new HashMap();
        StringBuilder msg = new StringBuilder();
        boolean flag =true;
        // The caller's ids list is narrowed in place. Each check runs on the ids still left and
        // removes the ones it blocks. Example: for a, b and c, where a has a closed period and b
        // has vouchers, delList ends as [c], flag is false and msg joins both messages.
        Integer acbIdsSize = ids.size();
        //判断是否已经进行了结账
        if(!ids.isEmpty()){
            Map<String, Object> usePerdMap = isUsePerd(ids);
            ids.removeAll((List<String>)usePerdMap.get("ndelList"));
            msg.append(usePerdMap.get("msg"));
        }
        //判断该账套底下是否有凭证
        if(!ids.isEmpty()){
            Map<String, Object> useVouMap = isUseVou(ids);
            ids.removeAll((List<String>)useVouMap.get("ndelList"));
            msg.append(useVouMap.get("msg"));
        }
        //判断该账套所属的下发科目是否已经被细化
        if(!ids.isEmpty()){
            Map<String, Object> detailAcoMap = isDetailAco(ids);
            ids.removeAll((List<String>)detailAcoMap.get("ndelList"));
            msg.append(detailAcoMap.get("msg"));
        }
        // flag turns false when any check removed an id. Ids absent from a check's query result
        // stay in the list and count as deletable.
        if(ids.size() != acbIdsSize){
            flag = false;
        }
        result.put("msg",msg.toString());
        result.put("flag",flag);
        result.put("delList",ids);
        return result;
    }

    /**
     * 判断是否已经进行了月份的结账
     * @param ids
     * @return
     */
    private Map<String,Object> isUsePerd(List<String> ids){
        Map<String, Object> result = new HashMap();
        List<Map<String, Object>> perdAcds = acbDao.isUsePerd(ids);
        StringBuffer msg = new StringBuffer();
        //未发生结账的账套id集合
        List delList = new ArrayList();
        //已发生结账的账套id集合
        List ndelList = new ArrayList();
        for(int i=0;i<perdAcds.size();i++){
            Map<String, Object> perdAcd = perdAcds.get(i);
            String acbId = (String)perdAcd.get("ACB_ID");
            // COUNT may come back as any numeric type or null. Going through its string into
            // BigDecimal reads them alike, with null as 0, and a value of one or more blocks
            // deletion.
            BigDecimal count = new BigDecimal(perdAcd.get("COUNT") == null?"0":perdAcd.get("COUNT").toString());
            if(count.intValue()>0){
                ndelList.add(acbId);
                msg.append(" 账套【"+perdAcd.get("ACB_NAME")+"】已有结账发生，不可删除");
            }else{
                delList.add(acbId);
            }
        }
        // delList is filled here, but removeAcbCheck reads only ndelList and msg from this map.
        result.put("ndelList",ndelList);
        result.put("delList",delList);
        result.put("msg",msg.toString());
        return result;
    }

    /**
     * 判断该账套底下是否有凭证
     * @param ids
     * @return
     */
    private Map<String,Object> isUseVou(List<String> ids){
        Map<String, Object> result = new HashMap();
        List<Map<String, Object>> vouAcds = acbDao.isUseVou(ids);
        StringBuffer msg = new StringBuffer();
        // 未发生业务的账套id集合
        List delList = new ArrayList();
        // 已发生业务的账套id集合
        List ndelList = new ArrayList();
        for(int i=0;i<vouAcds.size();i++){
            Map<String, Object> vouAcd = vouAcds.get(i);
            String acbId = (String)vouAcd.get("ACB_ID");
            // Rows without an account set id are skipped, so they fall into neither list.
            if(StringUtil.isEmpty(acbId)){
                continue;
            }
            BigDecimal count = new BigDecimal(vouAcd.get("COUNT") == null?"0":vouAcd.get("COUNT").toString());
            if(count.intValue()>0){
                ndelList.add(acbId);
                // For a blocked account set the row is reloaded to ask the voucher service for
                // per-period counts. These go into the message but not into the decision.
                MadAcb madAcb = acbDao.selectById(acbId);
                List<PerdBillNumVO> perdVouNumVOS = selectPerdBillNums(madAcb.getFiscal(), madAcb.getAgyCode(), madAcb.getMadCode(), madAcb.getMofDivCode(), madAcb.getTenantId());
                if (!CollectionUtils.isEmpty(perdVouNumVOS)) {
                    StringBuffer perdSb = new StringBuffer();
                    StringBuffer perdNumSb = new StringBuffer();
                    for(PerdBillNumVO vouNumVO : perdVouNumVOS){
                        perdSb.append(vouNumVO.getPerd() + ",");
                        perdNumSb.append(vouNumVO.getBillNum() + ",");
                    }
                    // Example: periods 1 and 3 holding 5 and 2 vouchers produce
                    // "，在1,3,月份中，分别还存在5,2,张凭证，…", with trailing commas. When the service returns
                    // no periods, the account set is still blocked but gets no message.
                    msg.append("，在").append(perdSb).append("月份中，分别还存在").append(perdNumSb).append("张凭证，不能删除账套；如果确实需要删除，请先删除凭证。");
                }
            }else{
                delList.add(acbId);
            }
        }
        result.put("ndelList",ndelList);
        result.put("delList",delList);
        result.put("msg",msg.toString());
        return result;
    }

    // 通过凭证类型的外部服务查询各期间的凭证张数
    private List<PerdBillNumVO> selectPerdBillNums(Integer fiscal, String agyCode, String acbCode, String mofDivCode, String tenantId) {
        if(CollectionUtil.isEmpty(iMadAcbExternalServices)){
            return new ArrayList<>();
        }
        try {
            for (IMadAcbExternalService service : iMadAcbExternalServices) {
                if (service == null || !"VOUCHER".equals(service.getBillType())) {
                    continue;
                }
                return service.selectPerdBillNums(fiscal, agyCode, acbCode, mofDivCode, tenantId);
            }
        } catch (Exception e) {
            log.error("madAcbService-selectPerdBillNums externalService error, " + e.toString(), e);
            throw new RuntimeException(e);
        }
        return new ArrayList<>();
    }

    /**
     * 判断该账套所属的下发科目是否已经被细化
     * @param ids
     * @return
     */
    private Map<String,Object> isDetailAco(List<String> ids){
        // Same shape as isUsePerd, counting issued accounts of each account set that have been
        // refined, with the same null and zero handling of COUNT.
        Map<String, Object> result = new HashMap<>();
        List<Map<String, Object>> detailAcos = acbDao.isDetailAco(ids);
        StringBuffer msg = new StringBuffer();
        //可删除的账套id集合
        List delList = new ArrayList();
        //不可删除的账套id集合
        List ndelList = new ArrayList();
        for(int i=0;i<detailAcos.size();i++){
            Map<String, Object> detailAco = detailAcos.get(i);
            String acbId = (String)detailAco.get("ACB_ID");
            BigDecimal count = new BigDecimal(detailAco.get("COUNT") == null?"0":detailAco.get("COUNT").toString());
            if(count.intValue()>0){
                ndelList.add(acbId);
                msg.append( " 账套【"+detailAco.get("ACB_NAME")+"】已有所属下发科目被细化，不可删除");
            }else{
                delList.add(acbId);
            }
        }
        result.put("ndelList",ndelList);
        result.put("delList",delList);
        result.put("msg",msg.toString());
        return result;
    }

    @Override
    public List<MadAcb> selectAcb(MadAcb acb){
        return acbDao.select(acb);
    }

    @Override
    public List<Map<String, Object>> selectAcbInfo(Map<String, Object> params){
        return acbDao.selectAcbInfo(params);
    }

    @Override
    public List<Map<String, Object>> selectAuthAcbInfo(Map<String, Object> params){
        return acbDao.selectAuthAcbInfo(params);
    }

    /**
     * 根据查询条件查询账套信息
     * @param madAcbQo
     * @return
     */
    public List<MadAcb> selectAcbByQo(MadAcbQo madAcbQo) {
        return acbDao.selectAcbByQo(madAcbQo);
    }
    /**
     * 账套核算规则集合
     * @param madAcb
     * @return
     */
    @Override
    public List<PaOption> accountRuleListByAcb(MadAcb madAcb) {
        List<PaOption> accountRules = null;
        try {
            PaOption paOption = new PaOption();
            // Commons BeanUtils takes the destination first, so the option query gets the account
            // set's scope fields from a deep clone. It is then narrowed to this code and the
            // ACCOUNT_RULES group.
            BeanUtils.copyProperties(paOption, madAcb.deepClone());
            paOption.setAcbCode(madAcb.getMadCode());
            // 核算规则分组
            paOption.setGroupName("ACCOUNT_RULES");
            paOption.setMofDivCode(madAcb.getMofDivCode());
            accountRules = iPaOptionService.select(paOption);
        }catch (Exception e){
            log.error("accountRuleListByAcb",e);
            // On any exception the method logs and returns an empty list, so list keeps enriching
            // the other account sets.
            accountRules = new ArrayList<>();
        }
        return accountRules;
    }

    /**
     * 核算规则集合
     * @param fiscal
     * @return
     */
    public List<PaOption> accountRuleListByTmpl(Integer fiscal) {
        List<PaOption> accountRules = null;
        try {
            // Templates are filtered by group and fiscal year only. transTmplsToRules converts
            // them and addFieldValues fills their field values. Any failure yields an empty list.
            PaOptionTmpl param = new PaOptionTmpl();
            // 核算规则分组
            param.setGroupName("ACCOUNT_RULES");
            param.setFiscal(fiscal);
            List<PaOptionTmpl> accountRuleTmpls = iPaOptionTmplService.select(param);
            accountRules = madAcbUtil.transTmplsToRules(accountRuleTmpls);
            paOptionUtil.addFieldValues(accountRules);
        } catch (Exception e) {
            log.error("accountRuleListByTmpl", e);
            accountRules = new ArrayList<>();
        }
        return accountRules;
    }

    public List<MadFinChrManVO> finChrNameList(MadAcbHis madAcbHis) {
        // History rows matching the filter are folded by getFinChrs into one entry per
        // finance-chief tenure.
        List<MadAcbHis> acbHis = madAcbHisService.list(madAcbHis);
        return getFinChrs(acbHis);
    }

    /**
     * Groups history by account set id. A row with the same chief name as the open entry extends
     * it, and a different name closes the open entry into result and opens a new one. Example:
     * rows at T1 and T2 for Zhang and T3 for Li give Zhang T1–T3 and Li from T3. An empty input
     * gives an empty list.
     */
    public List<MadFinChrManVO> getFinChrs(List<MadAcbHis> acbHis) {
        List<MadFinChrManVO> result = new ArrayList<>();
        if (!acbHis.isEmpty()) {
            Map<String, MadFinChrManVO> finChrsCache = new HashMap<>();
            for (MadAcbHis curAcbHis : acbHis) {
                String key = curAcbHis.getAcbId();
                if (finChrsCache.containsKey(key)) {
                    MadFinChrManVO cachedFinChrMan = finChrsCache.get(key);
                    sumFinChrInfo(result, finChrsCache, curAcbHis, key, cachedFinChrMan);
                } else {
                    String startDate = DateUtil.formatTime(DateUtil.parseTime(curAcbHis.getModifiedTime()));
                    MadFinChrManVO chrMan = new MadFinChrManVO(curAcbHis.getFinChfName(), "", startDate);
                    finChrsCache.put(key, chrMan);
                }

            }

            // The entries still open after the loop, one per account set id, join the closed ones.
            // The first of them has its end cleared, and with one account set's history that is
            // the current chief. The list is then sorted by the VO's natural order.
            List<MadFinChrManVO> finChrMans = new ArrayList<>(finChrsCache.values());
            finChrMans.get(0).setEndTerm(null);
            result.addAll(finChrMans);
            result = result.stream().sorted().collect(Collectors.toList());
        }
        return result;
    }

    private void sumFinChrInfo(List<MadFinChrManVO> result, Map<String, MadFinChrManVO> finChrsCache, MadAcbHis curAcbHis, String key, MadFinChrManVO cachedFinChrMan) {
        // Same name, later time: the end moves to the new time. Same name, earlier time: the end
        // becomes the old start and the start moves back. A different name, or either name empty,
        // ends the cached tenure at the current time and starts a new one.
        LocalDateTime lastterm = DateUtil.paseLocalDateTime(cachedFinChrMan.getStartTerm());
        LocalDateTime currentTerm = DateUtil.paseLocalDateTime(curAcbHis.getModifiedTime());
        String finChfName = cachedFinChrMan.getName();
        String curFinChfName = curAcbHis.getFinChfName();
        if (!StringUtil.isEmpty(curFinChfName) && !StringUtil.isEmpty(finChfName) && finChfName.equals(curFinChfName)) {
            if (currentTerm.compareTo(lastterm) > 0) {
                cachedFinChrMan.setEndTerm(DateUtil.formatLocalDateTime(currentTerm));
            } else {
                cachedFinChrMan.setEndTerm(DateUtil.formatLocalDateTime(lastterm));
                cachedFinChrMan.setStartTerm(DateUtil.formatLocalDateTime(currentTerm));
            }
        } else {
            cachedFinChrMan.setEndTerm(DateUtil.formatLocalDateTime(currentTerm));
            result.add(cachedFinChrMan);
            String startDate = DateUtil.formatTime(DateUtil.parseTime(curAcbHis.getModifiedTime()));
            MadFinChrManVO chrMan = new MadFinChrManVO(curAcbHis.getFinChfName(), "", startDate);
            finChrsCache.put(key, chrMan);
        }
    }

    public boolean isAcbPairAc(MadAcb madAcb) {
        // Needs either an id or all of fiscal year, agency and code. Otherwise the answer is false
        // without any query.
        if (!isValidParam(madAcb)) {
            return false;
        }

        // count guards the select. The first matching row decides, with pairing flag 1 meaning
        // true and null read as 0.
        int count = acbDao.count(madAcb);
        if (count > 0) {
            List<MadAcb> acbs = acbDao.select(madAcb);
            if (acbs != null && acbs.size() > 0) {
                MadAcb acb = acbs.get(0);
                Integer isPairAc = acb.getIsPairAc();
                int i = isPairAc == null ? 0 : isPairAc.intValue();
                return i == 1;
            }
        }
        return false;
    }

    public List<MadAcb> getAcbByAgyCode(MadAcb madAcb) {
        return acbDao.selectByAgyCode(madAcb);
    }

    public List<MadAcbAuthTreeNode> listMadAcbTreeVo(Integer fiscal) {
        return acbDao.listMadAcbTreeVo(fiscal);
    }

    public CheckMsg modifyFinChf(MadAcbVO madAcb) throws InvocationTargetException, IllegalAccessException {
        CheckMsg msg = CheckMsg.success().setMsgInfo("修改账务负责人成功");

        // 前置校验
        Integer isBatchUpdateData = madAcb.getIsBatchUpdateWithModifyName();

        // isBatchUpdateWithModifyName must be set. The value 0 also needs a voucher date. These
        // rules are checked before the database is read.
        if (isBatchUpdateData == null) {
            return CheckMsg.fail("请选择对凭证更新的操作");
        }

        if (isBatchUpdateData != null && isBatchUpdateData == 0) {
            String vouDate = madAcb.getVouDate();
            if (ObjectUtils.isEmpty(vouDate)) {
                return CheckMsg.fail("请选择对凭证更新的日期");
            }
        }

        if (ObjectUtils.isEmpty(madAcb.getFinChfName())) {
            return CheckMsg.fail("要修改的财务负责人名称不能为空");
        }

        MadAcb acbInDB = acbDao.selectById(madAcb.getMadId());

        // A new name equal to the stored one fails. When no row exists, the method reaches the
        // else branch and only clears the success flag on msg.
        if (acbInDB != null && !ObjectUtils.isEmpty(acbInDB.getFinChfName())) {
            if (acbInDB.getFinChfName().equals(madAcb.getFinChfName())) {
                return CheckMsg.fail("要修改的财务负责人名称和当前财务负责人名称相同，不需要修改");
            }
        }

        if (null != acbInDB) {
            // A supplied transfer date becomes "<date> 12:34:56". Without one the current time is
            // used. The same string is written to madAcb and to both time fields of the history
            // record.
            String acbModifiedTime = madAcb.getTransDate() == null ? DateUtil.nowTime() : String.format("%s %s", madAcb.getTransDate(), "12:34:56");
            madAcb.setModifiedTime(acbModifiedTime);
            MadAcbHis acbHis = new MadAcbHis();
            // The history record starts as a copy of the stored row, gets a new uuid and the row's
            // id, code, name and scope. It carries the new chief's name, so it describes the state
            // after the change.
            BeanUtils.copyProperties(acbHis, acbInDB.deepClone());
            acbHis.setMadId(CommonUtil.uuid());
            acbHis.setAcbId(acbInDB.getMadId());
            acbHis.setAcbCode(acbInDB.getMadCode());
            acbHis.setAcbName(acbInDB.getMadName());
            acbHis.setFiscal(acbInDB.getFiscal());
            acbHis.setAgyCode(acbInDB.getAgyCode());

            acbHis.setMofDivCode(acbInDB.getMofDivCode());
            acbHis.setTenantId(acbInDB.getTenantId());
            acbHis.setFinChfName(madAcb.getFinChfName());
            acbHis.setAcbModifiedTime(acbModifiedTime);
            acbHis.setModifiedTime(acbModifiedTime);
            acbHis.setAgyName(acbInDB.getAgyName());

            //批量更新业务数据
            madAcbTransService.batchUpdateFinChfName(acbInDB, madAcb, acbHis, isBatchUpdateData, msg);

            MadAcbHis madAcbHis = new MadAcbHis();
            madAcbHis.setAcbId(acbInDB.getMadId());
            // History is re-read by account set id after the update and reversed to newest-first,
            // matching list.
            List<MadFinChrManVO> finChrNames = this.finChrNameList(madAcbHis);
            Collections.reverse(finChrNames);
            msg.setData(finChrNames);
        } else {
            msg.setSuccess(false);
        }

        return msg;
    }

    public List<MadAgyAcbSetVo> listMadAgyAcbSetVo(MadAgyAcbSetQo qo) {
        PtyOrg query = new PtyOrg();
        query.setUserCode(qo.getUserCode());
        query.setFiscal(qo.getFiscal());
        List<PtyOrg> userOrgList = orgService.getOrg(query);
        HashMap<String, Object> queryMap = new HashMap<>(4);
        queryMap.put("fiscal", qo.getFiscal());
        queryMap.put("agyCodes", userOrgList.stream().map(PtyOrg::getOrgCode).collect(Collectors.toList()));
        // Without a region in the query, the region of the user's first organisation is used and
        // written back into qo.
        if (StringUtil.isEmpty(qo.getMofDivCode())) {
            qo.setMofDivCode(userOrgList.get(0).getMofDivCode());
        }
        queryMap.put("mofDivCode", qo.getMofDivCode());
        queryMap.put("tenantId", qo.getTenantId());
        List<Map> agencyList = madAgencyDao.selectGlobalCacheInfo(queryMap);
        List<MadAgyAcbSetVo> agyAcbSetVoList = new ArrayList<>();
        agencyList.forEach(map -> {
            MadAgyAcbSetVo vo = new MadAgyAcbSetVo();
            try {
                // A row that fails to populate is logged, and the partly filled VO is still added,
                // so every agency row appears.
                BeanUtils.populate(vo, map);
            } catch (Exception e) {
                log.error("listMadAgyAcbSetVo", e);
            }
            agyAcbSetVoList.add(vo);
        });

        // 判断用户账套权限
        PaUserAcb userAcb = new PaUserAcb();
        userAcb.setUserCode(qo.getUserCode());
        userAcb.setFiscal(qo.getFiscal());
        userAcb.setMofDivCode(qo.getMofDivCode());
        UserAcbRoleVo userAcbRoleVo = userAcbService.getUserAcb(userAcb);
        // The same map, holding fiscal year, the user's agency codes, region and tenant, selects
        // both the agencies and their account sets.
        List<Map<String, Object>> acbMap = this.selectAcbInfo(queryMap);
        List<MadAcbSetVo> acbSetVoList = new ArrayList<>();
        acbMap.forEach(map -> {
            MadAcbSetVo vo = new MadAcbSetVo();
            try {
                BeanUtils.populate(vo, map);
                addAcbSetVoList(userAcbRoleVo, acbSetVoList, vo);
            } catch (Exception e) {
                log.error("错误=======>", e);
            }
        });
        // Account sets that passed the role filter are grouped by agency code, so each agency VO
        // picks up its own list.
        Map<String, List<MadAcbSetVo>> agyAcbGroupList = acbSetVoList.stream().collect(Collectors.groupingBy(MadAcbSetVo::getAgyCode));
        agyAcbSetVoList.forEach(vo -> {
            List<MadAcbSetVo> madAcbSetVos = agyAcbGroupList.get(vo.getCode());
            UserAcbRoleQo userAcbRoleQo = new UserAcbRoleQo();
            try {
                BeanUtils.copyProperties(userAcbRoleQo, qo);
            } catch (Exception e) {
                log.error("对象数据复制异常", e);
            }
            // The user's allowed account set codes are looked up again for every agency. When that
            // list is non-empty, account sets not in it are removed. An agency without account
            // sets gets an empty list.
            List<String> acbCodes = userAcbService.selectAcbCodeByUser(userAcbRoleQo);
            if (CollectionUtils.isEmpty(madAcbSetVos)) {
                madAcbSetVos = Collections.emptyList();
            } else if (!CollectionUtils.isEmpty(acbCodes)) {
                madAcbSetVos.removeIf(f -> !acbCodes.contains(f.getCode()));
            }
            vo.setAcbList(madAcbSetVos);
        });

        return agyAcbSetVoList;
    }

    /**
     * A non-empty agyAcbMap restricts the list to keys formed as agency code plus account set
     * code, for example 101 and 001 give 101001. A null or empty map lets every account set
     * through.
     */
    private void addAcbSetVoList(UserAcbRoleVo userAcbRoleVo, List<MadAcbSetVo> acbSetVoList, MadAcbSetVo vo) {
        if (null != userAcbRoleVo.getAgyAcbMap() && !userAcbRoleVo.getAgyAcbMap().isEmpty()) {
            String agyAcb = vo.getAgyCode() + vo.getCode();
            if (userAcbRoleVo.getAgyAcbMap().containsKey(agyAcb)) {
                acbSetVoList.add(vo);
            }
        } else {
            acbSetVoList.add(vo);
        }
    }

    /**
     * A null object is invalid. Without an id, fiscal year, agency code and account set code are
     * all required, while any id alone is enough.
     */
    private boolean isValidParam(MadAcb madAcb) {
        if (madAcb == null) {
            return false;
        }
        if (ObjectUtils.isEmpty(madAcb.getMadId())) {
            if (ObjectUtils.isEmpty(madAcb.getFiscal())
                    || ObjectUtils.isEmpty(madAcb.getAgyCode())
                    || ObjectUtils.isEmpty(madAcb.getMadCode())) {
                return false;
            }
        }
        return true;
    }

    public Integer count(MadAcb cond) {

        return acbDao.count(cond);
    }

    public CheckMsg batchCreateAcb(List<MadAcbCreateVo> madAcbList) throws Exception {
        CheckMsg msg = new CheckMsg();
        List<MadAcbFailItemVo> failItemVos = new ArrayList<>();
        int successCount = 0, fialCount = 0;
        for (MadAcbCreateVo madAcb : madAcbList) {
            // Industry type becomes agency type, which decides the template accounts used for the
            // agency.
            madAcb.setAgyTypeCode(madAcb.getIndustryType());
            // Only when no account set code is supplied, madCode gets the next number from
            // getAcbNo for this agency, region, tenant and fiscal year.
            if (StringUtil.isEmpty(madAcb.getAcbCode())) {
                MadAcbVO madAcbVO = new MadAcbVO();
                madAcbVO.setAgyCode(madAcb.getAgyCode());
                madAcbVO.setMofDivCode(madAcb.getMofDivCode());
                madAcbVO.setTenantId(madAcb.getTenantId());
                madAcbVO.setFiscal(madAcb.getFiscal());
                String acbNo = madAcbUtil.getAcbNo(madAcbVO);
                madAcb.setMadCode(acbNo);
            }
            // An empty acbName derives the name from acsName by dropping its last four characters
            // and appending 账套. An acsName shorter than four characters leaves madName unset. A
            // supplied acbName is used as it is.
            if (StringUtil.isEmpty(madAcb.getAcbName())) {
                if(madAcb.getAcsName() != null && madAcb.getAcsName().length() >= 4){
                    String substring = madAcb.getAcsName().substring(0, madAcb.getAcsName().length() - 4);
                    StringBuffer str = new StringBuffer(substring);
                    madAcb.setMadName(str.append("账套").toString());
                }
            } else {
                madAcb.setMadName(madAcb.getAcbName());
            }
            // Ids are assigned here, before submission, so failure records and the task see the
            // same id.
            if (StringUtil.isEmpty(madAcb.getMadId())) {
                madAcb.setMadId(IDGenerator.id());
            }
            // Any exception inside the task becomes a plain failed CheckMsg, so one bad item is
            // counted and the loop continues with the next one.
            Future<CheckMsg> submit = threadPoolExecutor.submit(new Callable<CheckMsg>() {
                @Override
                public CheckMsg call() throws Exception {
                    try {
                        CheckMsg checkMsg = insertWithTransactional(madAcb);
                        return checkMsg;
                    } catch (Exception e) {
                        log.error(e.getMessage(), e);
                        return CheckMsg.fail();
                    }
                }
            });

            // Waiting on each task makes the items run one after another. A failure is recorded
            // with code, name, fiscal year and the task's message.
            CheckMsg checkMsg = submit.get();
            if (!checkMsg.isSuccess()) {
                MadAcbFailItemVo failItemVo = new MadAcbFailItemVo();
                failItemVo.setAcbCode(madAcb.getMadCode());
                failItemVo.setAcbName(madAcb.getMadName());
                failItemVo.setFiscal(madAcb.getFiscal());
                failItemVo.setErrMsg(checkMsg.getMsgInfo());
                failItemVos.add(failItemVo);
                fialCount++;
            } else {
                successCount++;
            }
        }
        // msg is a fresh CheckMsg whose data is the per-item summary. Item failures are reported
        // only through the counts and the failure list.
        MadBatchCreateAcbReturnVo returnVo = new MadBatchCreateAcbReturnVo();
        returnVo.setSuccessRowCount(successCount);
        returnVo.setFailRowCount(fialCount);
        returnVo.setMadAcbFailItemVoList(failItemVos);
        msg.setData(returnVo);

        return msg;
    }

    private CheckMsg insertWithTransactional(MadAcb madAcb) {
        if (ObjectUtils.isEmpty(madAcb)) {
            return CheckMsg.fail("账套为空");
        }
        //在事务中建立账套，失败时回滚
        CheckMsg checkMsg = transactionTemplate.execute(new TransactionCallback<CheckMsg>() {
            @Override
            public CheckMsg doInTransaction(TransactionStatus status) {
                try {
                    // insert is called directly on this object, so its own @Transactional is not
                    // applied here. This template's transaction is the one in force. A failed
                    // CheckMsg or an exception marks it rollback-only; an exception is turned into
                    // a failed CheckMsg and returned.
                    CheckMsg copyMsg = insert(madAcb);
                    if (!copyMsg.isSuccess()) {
                        //设置只回滚
                        status.setRollbackOnly();
                    }
                    return copyMsg;
                } catch (Exception e) {
                    log.error("insertWithTransactional" + e.getMessage(), e);
                    status.setRollbackOnly();
                    return CheckMsg.fail("建立账套失败");
                }
            }
        });
        // 建账成功后为单位下发系统要素数据
        if (checkMsg.isSuccess()) {
            MadAtom madAtomQo = new MadAtom();
            madAtomQo.setAgyCode("*");
            madAtomQo.setMofDivCode(madAcb.getMofDivCode());
            madAtomQo.setTenantId(madAcb.getTenantId());
            madAtomQo.setAtomClass(2);
            madAtomQo.setIsEnabled(1);
            madAtomQo.setFiscal(madAcb.getFiscal());

            // Enabled class-2 elements of the "*" agency for this region, tenant and fiscal year.
            // With none, success is returned with a message saying no related elements were found.
            List<MadAtom> atoms = iMadAtomService.selectAll(madAtomQo);
            //只下发单位控制级次以02开头的要素
            if (CollectionUtils.isEmpty(atoms)) {
                return CheckMsg.success("建立账套成功，未找到相关联要素");
            } else {
                atoms = filterAtom(atoms);
            }

            try {
                long currentTimeMillis = System.currentTimeMillis();
                //等待核算项目数据准备完毕后开始下发
                while (madAcb.getMadAcItems() == null) {
                }
                List<MadAcItem> madAcItems = madAcb.getMadAcItems();
                // Elements already present as accounting items on madAcb are removed from the
                // list. Only the remainder is copied to the agency.
                List<String> atomCodes = madAcItems.stream().filter(acitem -> StringUtil.isNotEmpty(acitem.getAtomCode())).map(MadAcItem::getAtomCode).collect(Collectors.toList());
                if(CollectionUtil.isNotEmpty(atomCodes)){
                    atoms = atoms.stream().filter(atom -> !atomCodes.contains(atom.getAtomCode())).collect(Collectors.toList());
                }
                dynamicIssueSysAtomData(atoms, madAcb.getAgyCode(), madAcb.getMofDivCode(), madAcb.getTenantId());
            } catch (Exception e) {
                log.error(e.getMessage(), e);
                throw e;
            }

        }
        return checkMsg;
    }

    /**
     * Keeps elements whose agency control level starts with 02. Example: 0201 is kept, while 01 or
     * a null level is dropped.
     */
    private List<MadAtom> filterAtom(List<MadAtom> atoms) {
        atoms = atoms.stream().filter(madAtom -> {
            Boolean isPass = false;
            String agyCtrlLevel = madAtom.getAgyCtrlLevel();
            if (StringUtil.isNotEmpty(agyCtrlLevel)){
                isPass = agyCtrlLevel.startsWith("02");
            }

            return isPass;
        }).collect(Collectors.toList());
        return atoms;
    }

    public PageResult<MadBatchCreatAcbVO> getBatchCreateAcbWithPage(MadBatchCreateAcbQO qo) {
        List<MadBatchCreatAcbVO> list = getBatchCreateAcb(qo);
        // A keyword matches an exact agency code or name, a name containing it, or a code starting
        // with it. The total is counted after this filter.
        if(StringUtil.isNotEmpty(qo.getKeyWord())){
            list = list.stream().filter(madBatchCreatAcbVO -> {
                String keyWord = qo.getKeyWord();
                return keyWord.equals(madBatchCreatAcbVO.getAgyCode())||keyWord.equals(madBatchCreatAcbVO.getAgyName())||madBatchCreatAcbVO.getAgyName().contains(keyWord)||madBatchCreatAcbVO.getAgyCode().startsWith(keyWord);
            }).collect(Collectors.toList());
        }
        long total = list.size();
        // Pages in memory. Example: 25 rows with size 10 give rows 20 to 24 for page 3, an empty
        // list for page 5 since start is clamped to the end, and rows 0 to 9 for page 0 since
        // start is clamped to zero.
        Integer start = (qo.getPageIndex() - 1) * qo.getPageSize();
        start = start > 0 ? start : 0;
        Integer end = start + qo.getPageSize();
        end = end > list.size() ? list.size() : end;
        start = start > end ? end : start;
        list = list.subList(start, end);
        return new PageResult().setTotal(total)
                .setResult(list);
    }

    /**
     * Lists every leaf agency of the fiscal year and region, ordered by code, with a flag telling
     * whether it already has an account set.
     */
    private List<MadBatchCreatAcbVO> getBatchCreateAcb(MadBatchCreateAcbQO qo) {
        List<MadBatchCreatAcbVO> madBatchCreateAcbList = new ArrayList<>();
        MadAgency madAgency = new MadAgency();
        madAgency.setIsLeaf(1);
        madAgency.setFiscal(qo.getFiscal());
        madAgency.setMofDivCode(qo.getMofDivCode());
        List<MadAgency> agencyList = madAgencyDao.selectOrderByCode(madAgency);
        if(CollectionUtils.isEmpty(agencyList)){
            return madBatchCreateAcbList;
        }
        //获取当前业务年度所有账套数据。
        MadAcb acb = new MadAcb();
        acb.setFiscal(qo.getFiscal());
        acb.setMofDivCode(qo.getMofDivCode());
        List<MadAcbVO> allAcbList = acbDao.selectWithAgyType(acb);
        for(MadAgency agency : agencyList){
            MadBatchCreatAcbVO createAcb = new MadBatchCreatAcbVO();
            createAcb.setAgyCode(agency.getMadCode());
            createAcb.setMofDivCode(qo.getMofDivCode());
            createAcb.setTenantId(qo.getTenantId());
            createAcb.setAgyName(agency.getMadName());
            createAcb.setAgyTypeCode(agency.getAgyTypeCode());
            createAcb.setIndustryType(agency.getAgyTypeCode());
            if(!CollectionUtils.isEmpty(allAcbList)){
                Map<String, List<MadAcbVO>> acbgroup = allAcbList.stream().collect(Collectors.groupingBy(MadAcb::getAgyCode));
                List<String> exitAcbAgyCodeList = allAcbList.stream().map(MadAcb::getAgyCode).collect(Collectors.toList());
                // An agency with account sets takes the account system code of its first one, so
                // the batch screen can default to it.
                if(acbgroup.containsKey(agency.getMadCode())){
                    MadAcb exitacb = acbgroup.get(agency.getMadCode()).get(0);
                    createAcb.setAcsCode(exitacb.getAcsCode());
                }
                //已存在账套标识
                if(exitAcbAgyCodeList.contains(agency.getMadCode())){
                    createAcb.setIsExistAcb(0);
                    createAcb.setAcbCode("已有账套请单独建立");
                    createAcb.setAcbName("已有账套请单独建立");
                }else{
                    createAcb.setIsExistAcb(1);
                    createAcb.setAcbCode("系统自动生成");
                    createAcb.setAcbName("");
                }
            }else{
                createAcb.setIsExistAcb(1);
                createAcb.setAcbCode("系统自动生成");
                createAcb.setAcbName("");
            }
            madBatchCreateAcbList.add(createAcb);
        }
        return madBatchCreateAcbList;
    }

    /**
     * For each element other than EXPFUNC, copies the "*" agency's rows in its source table to the
     * target agency when that agency has none. An element with no source table is logged and
     * skipped.
     */
    private void dynamicIssueSysAtomData(List<MadAtom> atoms, String agyCode, String mofDivCode, String tenantId){
        for(MadAtom madAtom : atoms){
            if (isFilter(madAtom.getAtomCode())){
                MadAtom atom = new MadAtom();
                atom.setFiscal(madAtom.getFiscal());
                atom.setAtomCode(madAtom.getAtomCode());
                atom.setAgyCode(agyCode);
                atom.setMofDivCode(mofDivCode);
                atom.setTenantId(tenantId);
                String tableName = iMadAtomService.selectSourceByAtomCode(atom.map());
                if (ObjectUtils.isEmpty(tableName)){
                    log.error("madAcb createBatch dynamicIssueSysAtomData error, atomTable of atom is null, atomCode: {}", madAtom.getAtomCode());
                    continue;
                }
                List<String> columnList = new ArrayList<>();
                List<String> valueList = new ArrayList<>();
                Map param = new HashMap();
                param.put("table", tableName);
                param.put("fiscal", madAtom.getFiscal());
                param.put("agyCode", agyCode);
                param.put("mofDivCode", mofDivCode);
                param.put("tenantId", tenantId);
                // tableName为MAD_EXT_DATA时，加atom_code的where条件
                if("MAD_EXT_DATA".equalsIgnoreCase(tableName)){
                    param.put("atomCode", atom.getAtomCode());
                }
                //查询当前业务年度下，本单位下是否有基础档案数据
                MadCommon common = PtyEntity.create(MadCommon.class, param);
                int count = commonService.count(common);
                //查询当前业务年度下，虚拟单位下的基础档案数据
                param.put("agyCode", "*");
                List<Map> sysAtomDatas = commonService.selectAll(param);
                // 表名大小写兼容
                List<ColumnTypeVO> columnDataTypeList = commonService.getColumnDataTypes(tableName.toLowerCase());
                if (CollectionUtils.isEmpty(columnDataTypeList)){
                    columnDataTypeList = commonService.getColumnDataTypes(tableName);
                }
                // 如果本单位下没有数据，则下发虚拟单位下的
                if (count == 0 && !sysAtomDatas.isEmpty()){
                    madAcbUtil.buildIssumAtomStructure(agyCode, columnList,valueList,sysAtomDatas, columnDataTypeList);
                    madAcbUtil.issumAtomData(tableName,columnList,valueList,sysAtomDatas);
                }
            }
        }
    }

    /**
     * Chooses the landing route. When hasMadAcb is true and the fiscal year has no account set for
     * the agency, the result is GAL-GUIDE. Otherwise option *TUC_ENABLE_TUC_PAGE set to 1 gives
     * TUC-GUIDE. Otherwise the first role's skip URL is used, or INDEX when that URL is empty.
     */
    public String skip(Map<String, Object> map) {
        // hasMadAcb and fiscal are cast from the map, so they must be present as a Boolean and an
        // Integer.
        boolean hasMadAcb = (boolean) map.get("hasMadAcb");
        Integer fiscal = (Integer)map.get("fiscal");
        String agyCode = (String)map.get("agyCode");
        String mofDivCode = (String)map.get("mofDivCode");
        String tenantId = StringUtil.nvl(map.get("tenantId"), "");
        String roleCode = (String)map.get("roleCode");
        MadAcb madAcb = new MadAcb(fiscal, agyCode, mofDivCode, null);
        madAcb.setTenantId(tenantId);
        if(hasMadAcb && CollectionUtils.isEmpty(this.baseInfoList(madAcb))){
            return "GAL-GUIDE";
        }
        //如果启用了TUC页面，先跳转至TUC引导页
        PaOption paOption = new PaOption();
        paOption.setOptId("*TUC_ENABLE_TUC_PAGE");
        String s = paOptionService.selectOptValue(paOption);
        if( "1".equals(s)){
            return "TUC-GUIDE";
        }
        //按角色配置的跳转地址
        PtyRole ptyRole = new PtyRole();
        ptyRole.setRoleCode(roleCode);
        ptyRole.setFiscal(fiscal);
        ptyRole = roleService.selectByRoleCode(ptyRole).get(0);

        return StringUtil.isEmpty(ptyRole.getSkipUrl())?"INDEX":ptyRole.getSkipUrl();
    }

    /**
     * 建账前如果该账套尚不存在，则清理该账套代码遗留的科目、acareco及现金流量数据，避免脏数据
     * @param madAcb
     */
    private void checkAcbBeforeInsert(MadAcb madAcb) {
        // Without fiscal year, agency or code nothing is cleaned. When a row with this code
        // already exists, nothing is cleaned either, so an existing account set's data stays.
        if(!ObjectUtils.isEmpty(madAcb.getFiscal()) && !ObjectUtils.isEmpty(madAcb.getAgyCode()) && !ObjectUtils.isEmpty(madAcb.getMadCode())){
            MadAcb queryAcb = new MadAcb();
            queryAcb.setFiscal(madAcb.getFiscal());
            queryAcb.setAgyCode(madAcb.getAgyCode());
            queryAcb.setMadCode(madAcb.getMadCode());
            queryAcb.setMofDivCode(madAcb.getMofDivCode());
            queryAcb.setTenantId(madAcb.getTenantId());
            // 判断账套是否存在，不存在时才清理遗留数据
            List<MadAcb> acbList = acbDao.select(queryAcb);
            // Account cleanup logs and swallows its own errors. Errors from the acareco and
            // cash-flow cleanups propagate and abort the create.
            if(CollectionUtils.isEmpty(acbList)){
                // 删除科目及科目关联要素
                this.checkDeteleAco(madAcb);

                // 删除acareco相关数据
                this.checkDeteleAcareco(madAcb);

                // 删除现金流量、现金流量科目、现金流量科目要素
                this.checkDeteleCashflow(madAcb);
            }
        }
    }

    /**
     * For each of the cash-flow, cash-flow account and cash-flow account item tables, rows scoped
     * to this fiscal year, agency, code, region and tenant are deleted only when the select finds
     * some.
     */
    private void checkDeteleCashflow(MadAcb madAcb) {
        MadCashflow madCashflow = new MadCashflow();
        madCashflow.setFiscal(madAcb.getFiscal());
        madCashflow.setAgyCode(madAcb.getAgyCode());
        madCashflow.setAcbCode(madAcb.getMadCode());
        madCashflow.setTenantId(madAcb.getTenantId());
        madCashflow.setMofDivCode(madAcb.getMofDivCode());
        List<MadCashflow> cashflows = madCashflowService.selectMadCashflows(madCashflow);
        if (!CollectionUtils.isEmpty(cashflows)){
            madCashflowService.deleteCashflow(madCashflow);
        }
        List<MadCashflowAco> cashflowAcos = madCashflowService.selectCashflowAco(madCashflow);
        if (!CollectionUtils.isEmpty(cashflowAcos)){
            madCashflowService.deleteCashflowAco(madCashflow);
        }
        List<MadCashflowAcoAcitem> cashflowAcoAcitems = madCashflowService.selectCashflowAcoAcitem(madCashflow);
        if (!CollectionUtils.isEmpty(cashflowAcoAcitems)){
            madCashflowService.deleteCashflowAcoAcitem(madCashflow);
        }
    }


    /**
     * Same select-then-delete pattern over three acareco tables. The account item table is queried
     * and deleted with the first query object.
     */
    private void checkDeteleAcareco(MadAcb madAcb) {
        MadAcareco queryAcareco = new MadAcareco();
        queryAcareco.setFiscal(madAcb.getFiscal());
        queryAcareco.setAgyCode(madAcb.getAgyCode());
        queryAcareco.setAcbCode(madAcb.getMadCode());
        queryAcareco.setMofDivCode(madAcb.getMofDivCode());
        queryAcareco.setTenantId(madAcb.getTenantId());
        List<MadAcareco> acarecos = madAcarecoService.selectMadAcarecos(queryAcareco);
        if (!CollectionUtils.isEmpty(acarecos)){
            madAcarecoService.delMadAcareco(queryAcareco);
        }
        MadAcarecoAco queryAcarecoAco = new MadAcarecoAco();
        queryAcarecoAco.setFiscal(madAcb.getFiscal());
        queryAcarecoAco.setAgyCode(madAcb.getAgyCode());
        queryAcarecoAco.setAcbCode(madAcb.getMadCode());
        queryAcarecoAco.setMofDivCode(madAcb.getMofDivCode());
        queryAcarecoAco.setTenantId(madAcb.getTenantId());
        List<MadAcarecoAco> acarecoAcos = madAcarecoService.selectAcarecoAco(queryAcarecoAco);
        if (!CollectionUtils.isEmpty(acarecoAcos)){
            madAcarecoService.delMadAcarecoAco(queryAcarecoAco);
        }
        List<MadAcarecoAcoAcitem> acarecoAcoAcitems = madAcarecoService.selectMadAcarecoAcoAcitem(queryAcareco);
        if (!CollectionUtils.isEmpty(acarecoAcoAcitems)){
            madAcarecoService.deleteMadAcarecoAcoAcitem(queryAcareco);
        }
    }

    /**
     * Deletes accounts, their element links and their auxiliary settings for this code. Any
     * exception is logged and swallowed, so insert continues.
     */
    private void checkDeteleAco(MadAcb madAcb) {
        //查询当前账套下的科目数据
        try {
            MadAco queryAco = new MadAco();
            queryAco.setAcbCode(madAcb.getMadCode());
            queryAco.setAgyCode(madAcb.getAgyCode());
            queryAco.setFiscal(madAcb.getFiscal());
            queryAco.setMofDivCode(madAcb.getMofDivCode());
            queryAco.setTenantId(madAcb.getTenantId());
            List<MadAco> acoList = madAcoService.select(queryAco);
            if (!CollectionUtils.isEmpty(acoList)){
                madAcoService.deleteByAco(queryAco);
            }
            // 查询当前科目关联的科目要素
            List<MadAcoAcitemVO> acoAcitems = madAcoAcitemService.selectByAco(queryAco);
            if (!CollectionUtils.isEmpty(acoAcitems)){
                madAcoAcitemService.deleteAcoAcitemByMadAco(queryAco);
            }
            // 查询当前科目关联的辅助核算
            List<MadAcoAuxVO> auxList = madAcoAcitemService.selectAcoAuxByAco(queryAco);
            if (!CollectionUtils.isEmpty(auxList)){
                madAcoAcitemService.deleteAcoAuxByMadAco(queryAco);
            }
        }catch (Exception e){
            log.error("**** 新建账套时，删除当前账套code对应科目的垃圾数据报错 ** MadAcbService ** checkDeteleAco **", e);
        }
    }

    @MadAcbUpload(ShanXiUploadEnum.MadAcbUploadEnum.MODIFY)
    public CheckMsg updateAcbName(MadAcbVO acbVO) {
        // Requires an id, a non-empty new name, an existing row, a name different from the stored
        // one and a chosen update mode. Each failure returns its own message before anything is
        // written.
        CheckMsg msg = new CheckMsg();
        String madId = acbVO.getMadId();
        if (ObjectUtils.isEmpty(madId)){
            return msg.setSuccess(Boolean.FALSE).setMsgInfo("参数错误");
        }
        if (ObjectUtils.isEmpty(acbVO.getModifyAcbName())){
            return msg.setSuccess(Boolean.FALSE).setMsgInfo("修改的名称不能为空");
        }
        MadAcb acbInDB = acbDao.selectById(madId);
        if (ObjectUtils.isEmpty(acbInDB)){
            return msg.setSuccess(Boolean.FALSE).setMsgInfo("要修改的账套不存在");
        }
        if (acbInDB.getMadName().equals(acbVO.getModifyAcbName())){
            return msg.setSuccess(Boolean.FALSE).setMsgInfo("修改名称和当前账套名称相同，不需要修改");
        }

        Integer fiscal = acbInDB.getFiscal();
        String agyCode = acbInDB.getAgyCode();
        String mofDivCode = acbInDB.getMofDivCode();
        String tenantId = acbInDB.getTenantId();
        String acbCode = acbInDB.getMadCode();

        Integer isBatchUpdateWithModifyName = acbVO.getIsBatchUpdateWithModifyName();
        if (isBatchUpdateWithModifyName == null){
            return msg.setSuccess(Boolean.FALSE).setMsgInfo("请选择【仅对修改后的数据生效】或【同步更新本年发生数据】");
        }

        // The map carries the account set's scope and the new name. agyName is added only when the
        // request's agency name differs from the stored one, and it is also set on acbInDB before
        // both are handed to updateBatchByAcbName.
        Map<String,Object> params = new HashMap<>();
        params.put("fiscal",fiscal);
        params.put("agyCode",agyCode);
        params.put("mofDivCode",mofDivCode);
        params.put("tenantId",tenantId);
        params.put("acbCode",acbCode);
        params.put("acbName",acbVO.getModifyAcbName());
        String agyName = acbVO.getAgyName();
        if (!acbInDB.getAgyName().equals(agyName)){
            acbInDB.setAgyName(agyName);
            params.put("agyName",agyName);
        }
        madAcbTransService.updateBatchByAcbName(acbVO, acbInDB, params);

        msg.setSuccess(Boolean.TRUE).setMsgInfo("修改成功");
        return msg;
    }

    public String getAcbCode(MadAcbVO madAcb) {
        String acbCode = madAcbUtil.getAcbCodeByNum(madAcb);
        return acbCode;
    }

    public boolean checkAcbCode(MadAcbVO madAcb) {
        // A code equal to the one suggested automatically returns false without calling
        // madAcbUtil.checkAcbCode.
        if (madAcb.getAutoAcbCode() != null && madAcb.getAutoAcbCode().equals(madAcb.getMadCode())){
            return Boolean.FALSE;
        }
        return madAcbUtil.checkAcbCode(madAcb);
    }

    public List<SimpleAcbVo> selectSimpleAcb(MadAcb acb){
        // A null query or one without a fiscal year yields an empty list, so the query is never
        // run unscoped by year.
        if(acb == null || acb.getFiscal() == null){
            return new ArrayList<>();
        }
        return acbDao.selectSimpleAcb(acb);
    }
}
