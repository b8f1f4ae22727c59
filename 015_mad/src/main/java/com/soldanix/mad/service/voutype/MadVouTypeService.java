/*
 * Serves voucher type records and their links to account books. Rows are read and written through
 * the shared common service or the type DAO. Each type's account book codes live as PaOption rows
 * under system MAD, whose option code is VOU_TYPE_IN_ACB_ plus the type code and whose option
 * value is the type code. Paged reads join those rows back into acbList, and insert and update
 * replace them after a successful write and observer notification. Issue methods copy selected
 * types to other agencies, and deletes run the check service's delete preparation only in the
 * agency-scoped path.
 */
package com.soldanix.mad.service.voutype;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadVouTypeDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadVouType;
import com.soldanix.mad.entity.PaOption;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.common.MadCommonService;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadVouTypeService;
import org.soldanix.mad.api.IPaOptionService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class MadVouTypeService extends MadCommonService implements IMadVouTypeService, IMadDataService {

    private static final Logger log = LoggerFactory.getLogger(MadVouTypeService.class);

    /**
     * Generic table-driven CRUD, used for paging, the insert and the follow-up updates; voutypeDao
     * serves the direct queries and the issued copies.
     */
    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadVouTypeDao voutypeDao;

    @Autowired
    private IPaOptionService paOptionService;

    @Autowired
    private MadVouTypeCheckService madVouTypeCheckService;

    @Autowired
    private MadVouTypeTranService madVouTypeTranService;

    /**
     * System id stamped on every PaOption row this class queries, inserts or removes.
     */
    private static final String SYS_ID = "MAD";

    /**
     * Builds a condition holding only the id and its table, then lets the common service load the
     * row as a MadCommon.
     */
    public MadCommon selectById(String vouTypeId) {
        MadVouType cond = new MadVouType();
        cond.setMadId(vouTypeId);
        cond.setTable(cond.getTable());
        return this.commonService.selectById(cond);
    }

    /**
     * The caller's page index and size are replaced by 0 and 100 before the query, whatever they
     * were.
     */
    public PageResult<MadVouType> selectWithPage(MadVouType cond) {
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        cond.setPageIndex(0);
        cond.setPageSize(100);
        return assembleVouTypePageResult(cond);
    }

    /**
     * Loads the generic page, then turns each row into a MadVouType carrying its account book
     * codes. Example: rows 01 and 02, with link rows for 01 on books A and B, give 01 an acbList
     * of [A, B] and 02 an empty list. When there are no link rows at all, the else branch copies
     * the rows without setting acbList.
     */
    private PageResult<MadVouType> assembleVouTypePageResult(MadVouType cond) {
        PageResult<MadCommon> result = this.commonService.selectWithPage(cond);
        List<MadCommon> commons = result.getResult();
        Map<String, List<PaOption>> acbMap = setAcbCodeInVoutype(cond, commons);
        List<MadVouType> vouTypes = new ArrayList<>();
        if (!CollectionUtils.isEmpty(acbMap)) {
            for (MadCommon common : commons) {
                MadVouType vouType = new MadVouType();
                vouType.clone(common.map());
                // The map is grouped by option value, which holds the type code, so the row's code
                // is the lookup key.
                String key = common.getMadCode();
                List<PaOption> options = acbMap.get(key);
                if (!CollectionUtils.isEmpty(options)) {
                    List<String> acbCodes = options.stream().map(o -> o.getAcbCode()).collect(Collectors.toList());
                    vouType.setAcbList(acbCodes);
                } else {
                    vouType.setAcbList(new ArrayList<>());
                }
                vouTypes.add(vouType);
            }
        } else if (!CollectionUtils.isEmpty(commons)) {
            commons.forEach(c -> {
                MadVouType vouType = new MadVouType();
                vouType.clone(c.map());
                vouTypes.add(vouType);
            });
        }
        PageResult<MadVouType> pageResult = new PageResult<>();
        pageResult.setResult(vouTypes);
        // Totals come from the underlying query, not from the converted list.
        pageResult.setTotal(result.getTotal());
        pageResult.setTopTotal(result.getTopTotal());
        return pageResult;
    }

    /**
     * Queries the links of every row on the page in one call, filtered by fiscal year, agency,
     * system and the list of option codes, then groups them by option value. A null or empty page
     * returns an empty map without querying.
     */
    private Map<String, List<PaOption>> setAcbCodeInVoutype(MadVouType cond, List<MadCommon> commons) {
        if (commons == null || commons.isEmpty()) {
            return new HashMap<>();
        }
        PaOption query = new PaOption();
        query.setFiscal(cond.getFiscal());
        query.setAgyCode(cond.getAgyCode());
        List<String> optCodeList = commons.stream().map(m -> {
            return createVouTypeOptCode(m.getMadCode());
        }).collect(Collectors.toList());
        query.setOptCodeList(optCodeList);
        query.setSysId(SYS_ID);
        List<PaOption> options = this.paOptionService.select(query);
        if (!CollectionUtils.isEmpty(options)) {
            return options.stream().collect(Collectors.groupingBy(o -> o.getOptValue()));
        } else {
            return new HashMap<>();
        }
    }

    /**
     * Example: type code 01 gives VOU_TYPE_IN_ACB_01. Reads, removals and inserts all build the
     * code here, so their codes match.
     */
    private String createVouTypeOptCode(String vouTypeCode) {
        return String.format("%s_%s", "VOU_TYPE_IN_ACB", vouTypeCode);
    }

    @Override
    public List<MadVouType> select(MadVouType cond) {
        List<MadVouType> eles = voutypeDao.select(cond);
        return eles;
    }

    /**
     * Projects each DAO row to a map with the keys name and code; no matches give an empty list.
     */
    public List<Map> list(MadVouType cond) {
        List<MadVouType> eles = voutypeDao.select(cond);
        Map transMap = null;
        List<Map> transList = new ArrayList<>();
        for (MadVouType type : eles) {
            transMap = new HashMap<>();
            transMap.put("name", type.getMadName());
            transMap.put("code", type.getMadCode());
            transList.add(transMap);
        }
        return transList;
    }

    /**
     * Fixes the state fields before the generic insert, overriding whatever the caller sent:
     * enabled, not add-sub, a level-1 leaf, not deleted, with counter and version at zero.
     */
    public CheckMsg insert(MadVouType voutype) throws Exception {
        String table = voutype.table();
        voutype.setTable(table);
        voutype.setAtomCode(MadAtom.atomCode(table));
        voutype.setIsEnabled(1);
        voutype.setIsAddsub(0);
        voutype.setIsLeaf(1);
        voutype.setLevelNo(1);
        voutype.setIsDeleted(0);
        voutype.setCounterCnt(0);
        voutype.setVer(0);
        String fname = voutype.getMadFname();
        CheckMsg msg = this.commonService.insert(voutype, Boolean.FALSE);
        // insert 可能改写 mad_fname，此处恢复传入的原值
        if (voutype.getMadFname() != null && fname != null && !fname.equals(voutype.getMadFname())) {
            voutype.setMadFname(fname);
            // This second write persists the restored name. It runs only when both names are
            // non-null and differ, and it happens before the insert result is checked.
            this.commonService.updateById(voutype);
        }
        // A failed insert returns its message with no notification and no change to the links.
        boolean success = msg.isSuccess();
        if (success) {
            notifyObservers(voutype);
            // Links are saved only when the insert succeeded, as are observer notifications.
            saveVouTypeAcbs(msg, voutype);
        }
        return msg;
    }

    /**
     * Replaces links rather than merging them. Existing rows for this fiscal year, agency,
     * division and code are removed first, so a null or empty acbList leaves the type with no
     * links. Batch insert errors are logged and set msg to a failure.
     */
    private void saveVouTypeAcbs(CheckMsg msg, MadVouType voutype) {
        List<String> acbs = voutype.getAcbList();
        PaOption deleteParams = new PaOption();
        deleteParams.setFiscal(voutype.getFiscal());
        deleteParams.setAgyCode(voutype.getAgyCode());
        deleteParams.setSysId(SYS_ID);
        deleteParams.setOptCode(createVouTypeOptCode(voutype.getMadCode()));
        deleteParams.setOptValue(voutype.getMadCode());
        // Uses the same atom code, option code and value that getNewPaOption writes, so the
        // removal matches the rows this method creates for the type.
        deleteParams.setAtomCode("VOUTYPE");
        deleteParams.setMofDivCode(voutype.getMofDivCode());
        // The removal sits outside the try, so an exception from it reaches the caller instead of
        // turning msg into a failure.
        this.paOptionService.remove(deleteParams);
        if (!CollectionUtils.isEmpty(acbs)) {
            try {
                List<PaOption> options = new ArrayList<>();
                for (String acbCode : acbs) {
                    PaOption option = getNewPaOption(voutype, acbCode);
                    options.add(option);
                }
                if (!CollectionUtils.isEmpty(options)) {
                    this.paOptionService.insertBatch(options);
                }
            } catch (Exception e) {
                log.error("保存凭证类型所属账套时报错", e);
                msg.setSuccess(false).setMsgInfo("保存凭证类型失败");
            }
        }
    }

    private PaOption getNewPaOption(MadVouType vouType, String acbCode) {
        PaOption option = new PaOption();
        // Each link gets a fresh id and carries the type's fiscal year, agency, division, tenant
        // and name, marked visible and not editable.
        option.setOptId(IDGenerator.id());
        option.setFiscal(vouType.getFiscal());
        option.setAgyCode(vouType.getAgyCode());
        option.setMofDivCode(vouType.getMofDivCode());
        option.setTenantId(vouType.getTenantId());
        option.setOptCode(createVouTypeOptCode(vouType.getMadCode()));
        option.setOptValue(vouType.getMadCode());
        option.setOptName(vouType.getMadName());
        option.setAtomCode("VOUTYPE");
        option.setIsVisible(1);
        option.setIsEdit(0);
        option.setSysId(SYS_ID);
        option.setAcbCode(acbCode);
        return option;
    }

    /**
     * Sets the table and the enabled flag, then runs prepareUpdate, returning its message before
     * any write if it fails. Otherwise it writes the row through the transaction bean and writes
     * again with the caller's full name when one was sent. It then notifies observers and replaces
     * the account book links, so the links are rewritten on every update that passes the check.
     */
    public CheckMsg update(MadVouType voutype) throws Exception {
        String table = voutype.table();
        voutype.setTable(table);
        voutype.setAtomCode(MadAtom.atomCode(table));
        voutype.setIsEnabled(1);
        String fname = voutype.getMadFname();
        CheckMsg msg = this.madVouTypeCheckService.prepareUpdate(voutype);
        if (!msg.isSuccess()) {
            return msg;
        }
        madVouTypeTranService.updateById(voutype);
        if (!ObjectUtils.isEmpty(fname)) {
            voutype.setMadFname(fname);
            this.commonService.updateById(voutype);
        }
        if (msg.isSuccess()) {
            notifyObservers(voutype);
        }
        saveVouTypeAcbs(msg, voutype);
        return msg;
    }

    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        // The table and atom code come from the MadVouType class, overwriting whatever the query
        // object held.
        String table = PtyEntity.table(MadVouType.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));
        this.commonService.nodeList(nodeListQo);
        return this.commonService.nodeList(nodeListQo);
    }

    @Override
    public void issue(List<String> ids, List<String> agyCodes, String creator, String creatorName, String mofDivCode) {
        if (!CollectionUtils.isEmpty(ids)) {
            List<MadVouType> eles = voutypeDao.selectByIds(ids);
            agyCodes.forEach(agy -> eles.forEach(ele -> {
                ele.setSrcMadId(ele.getMadId());
                ele.setAgyCode(agy);
                ele.setModifiedTime(DateUtil.nowTime());
                ele.setCreator(creator);
                ele.setCreatorName(creatorName);
                ele.setCreatedTime(DateUtil.nowTime());
                ele.setModifier("");
                ele.setModifierName("");
                ele.setMofDivCode(mofDivCode);
                ele.setVer(0);
                ele.setMadId(IDGenerator.id());
                voutypeDao.insert(ele);
                // Restores the source id so the next agency's copy again records the source as
                // srcMadId rather than the previous copy.
                ele.setMadId(ele.getSrcMadId());
            }));
        }
    }

    /**
     * Copies selected types to agencies while skipping pairs that already hold them, in one
     * transaction that rolls back on any exception. For each agency and type it lists all of the
     * agency's types, and with none it inserts a copy. Otherwise it walks that list. A row with
     * the source's fiscal year and code is re-enabled if disabled and stops later inserts for this
     * pair. While inserts are still allowed, a non-matching row triggers a lookup by fiscal year,
     * code, agency and division, which inserts a copy only when nothing is found.
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg issueAgy(List<String> ids, List<String> agyCodes, MadAtom atom, String creator, String creatorName) {
        if (CollectionUtils.isEmpty(ids)) {
            // An empty id list fails before any query, with a message that nothing was selected
            // for issuing.
            return CheckMsg.fail("未选择下发数据");
        }
        List<MadVouType> eles = voutypeDao.selectByIds(ids);
        for (String agy : agyCodes) {
            for (MadVouType ele : eles) {
                MadVouType type = new MadVouType();
                type.setAgyCode(agy);
                //下发单位是否存在，存在判断是否停用，停用则启用，不存在则下发凭证
                List<MadVouType> madVouType = voutypeDao.select(type);
                if (madVouType.size() > 0) {
                    boolean isGo = true;
                    for (MadVouType types : madVouType) {
                        // Reloads the source row by id on every pass. The id is restored after
                        // each insert, so this keeps reading the source rather than a copy.
                        MadVouType madVouTypeInDB = voutypeDao.selectById(ele.getMadId());
                        if (types.getFiscal().equals(madVouTypeInDB.getFiscal()) && types.getMadCode().equals(madVouTypeInDB.getMadCode())) {
                            if (types.getIsEnabled().equals(0)) {
                                types.setIsEnabled(1);
                                voutypeDao.updateById(types);
                                //已存在则不再下发
                                isGo = false;
                            } else {
                                isGo = false;
                            }
                        } else if (isGo) {
                            MadVouType vType = new MadVouType();
                            vType.setFiscal(madVouTypeInDB.getFiscal());
                            vType.setMadCode(madVouTypeInDB.getMadCode());
                            vType.setAgyCode(agy);
                            vType.setMofDivCode(madVouTypeInDB.getMofDivCode());
                            List<MadVouType> select = voutypeDao.select(vType);
                            if (select.size() == 0) {
                                ele.setSrcMadId(ele.getMadId());
                                ele.setMadId(IDGenerator.id());
                                ele.setAgyCode(agy);
                                ele.setModifiedTime(DateUtil.nowTime());
                                ele.setCreator(creator);
                                ele.setCreatorName(creatorName);
                                ele.setCreatedTime(DateUtil.nowTime());
                                ele.setModifier("");
                                ele.setModifierName("");
                                ele.setModifiedTime("");
                                ele.setVer(0);
                                voutypeDao.insert(ele);
                                // Puts the source id back so the reload above and the next agency
                                // still refer to the source row.
                                ele.setMadId(ele.getSrcMadId());
                            }
                        }
                    }
                } else {
                    ele.setSrcMadId(ele.getMadId());
                    ele.setMadId(IDGenerator.id());
                    ele.setAgyCode(agy);
                    ele.setModifiedTime(DateUtil.nowTime());
                    ele.setCreator(creator);
                    ele.setCreatorName(creatorName);
                    ele.setCreatedTime(DateUtil.nowTime());
                    ele.setModifier("");
                    ele.setModifierName("");
                    ele.setModifiedTime("");
                    ele.setVer(0);
                    voutypeDao.insert(ele);
                    ele.setMadId(ele.getSrcMadId());
                }
            }

        }
        return CheckMsg.success();
    }

    /**
     * True when the DAO counts at least one row matching cond.
     */
    @Override
    public boolean isAgyHasVouType(MadVouType cond) {
        boolean res = false;
        Integer count = this.voutypeDao.count(cond);
        if (count > 0) {
            res = true;
        }
        return res;
    }

    /**
     * Before each observer runs, puts ACITEM_CODE = VOUTYPE into its parameter map, then passes
     * the record's fiscal year, agency, account book, atom code, division and tenant.
     */
    public void notifyObservers(MadCommon common) {
        for (MadCommonObserver observer : observers.values()) {
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "VOUTYPE");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    /**
     * Observers are keyed by id, so registering the same id again replaces the earlier observer;
     * returns a copied list of the current observers.
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }

    /**
     * System-scoped delete: skips prepareDelete and deletes the ids directly.
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg deleteByIdsWithSys(List<String> ids) {
        return deleteByIds(ids, Boolean.FALSE);
    }

    /**
     * Agency-scoped delete: loads the rows and lets prepareDelete veto the delete first.
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg deleteByIdsWithAgy(List<String> ids) {
        return deleteByIds(ids, Boolean.TRUE);
    }

    /**
     * Empty ids fail at once. The delete condition holds only the ids, the table and the atom
     * code. A failure from delete is returned as is. A success without text gets 删除成功. An
     * exception is logged and returned as a plain failure, so it does not leave this method.
     */
    private CheckMsg deleteByIds(List<String> ids, boolean isPrepare) {
        if (CollectionUtils.isEmpty(ids)) {
            return CheckMsg.fail("删除参数为空");
        }
        if (isPrepare) {
            List<MadVouType> madVouTypes = voutypeDao.selectByIds(ids);
            CheckMsg checkMsg = this.madVouTypeCheckService.prepareDelete(madVouTypes);
            if(!checkMsg.isSuccess()){
                return checkMsg;
            }
        }
        MadVouType vouType = new MadVouType();
        vouType.setMadIds(ids);
        String table = vouType.table();
        vouType.setTable(table);
        vouType.setAtomCode(MadAtom.atomCode(table));
        try {
            CheckMsg msg = this.delete(vouType);
            if (!msg.isSuccess()) {
                return msg;
            }
            if (ObjectUtils.isEmpty(msg.getMsgInfo())) {
                msg.setMsgInfo("删除成功");
            }
            return msg;
        } catch (Exception e) {
            log.error("删除凭证类型失败", e);
        }
        return CheckMsg.fail("删除失败");
    }
}
