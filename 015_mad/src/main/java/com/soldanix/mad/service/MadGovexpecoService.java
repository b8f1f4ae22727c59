/*
 * Reads and writes MadGovexpeco records and copies selected system-level records into agencies.
 * Each query or write first sets the table from the entity and the atom code from that table, then
 * hands the record to the common service. Successful inserts and updates notify every observer
 * held in the observers map. Issuing loads all system records (agyCode "*"), gathers the selected
 * ones, and refuses to overwrite existing agency data unless forced. It then either hands the work
 * to the async issuer or calls issueToAgy for each target agency, which writes inserts and updates
 * and then triggers an asynchronous sync of the hierarchy fields.
 */
package com.soldanix.mad.service;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.MadUtils;
import com.soldanix.mad.common.annotation.MadIssue;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.common.exception.MadIssuedException;
import com.soldanix.mad.dao.MadGovexpecoDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadGovexpeco;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.issue.internal.IMadInternalIssueService;
import com.soldanix.mad.service.issue.internal.impl.GovexpecoAsyncIssue;
import com.soldanix.mad.service.util.MadDataUtil;
import com.soldanix.mad.service.util.MadIssueUtil;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.mad.vo.issue.MadIssueVO;
import com.soldanix.pub.common.anno.Desc;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadDataService;
import org.soldanix.mad.api.IMadGovexpecoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

/**
 * <p>政府预算经济分类ATOM</p>
 */
@Service
@Indexed
public class MadGovexpecoService implements IMadGovexpecoService, IMadDataService, IMadInternalIssueService {

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadGovexpecoDao madGovexpecoDao;

    @Autowired
    private MadGovexpecoTransService madGovexpecoTransService;

    @Autowired
    private GovexpecoAsyncIssue govexpecoAsyncIssue;

    /**
     * 通过系统id查询 政府预算经济分类ATOM 记录
     */
    @Override
    public MadCommon selectById(String id) {

        // The condition carries only the id plus the table the entity reports for itself, which is
        // written back so the common service receives it as an explicit field.
        MadGovexpeco cond = new MadGovexpeco();
        cond.setMadId(id);
        cond.setTable(cond.getTable());
        return commonService.selectById(cond);
    }

    /**
     * 分页查询数据
     * 
     * @param cond
     */
    @Override
    public PageResult<MadCommon> selectWithPage(MadGovexpeco cond) {

        // The atom code is derived from the table name, so the two fields always agree on the
        // condition passed down.
        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));

        // Only a modelType of "tree", in any letter case, takes the tree path; a null, empty or
        // other value falls through to the plain paged query.
        if (!StringUtil.isEmpty(cond.getModelType())
            && "tree".equalsIgnoreCase(cond.getModelType())) {
            // Tree mode keeps total and topTotal from the common service but converts each row to
            // MadGovexpeco before returning.
            PageResult<MadCommon> madCommonsPage = commonService.selectWithMostTop(cond);
            List<MadCommon> madCommons = madCommonsPage.getResult();
            List<MadGovexpeco> madGovexpecos = CollectionUtil.convertToObject(madCommons, MadGovexpeco.class);
            // The cast through List<?> lets the converted MadGovexpeco list be returned in the
            // List<MadCommon> result type.
            return new PageResult<MadCommon>().setTotal(madCommonsPage.getTotal())
                .setResult((List<MadCommon>) (List<?>) madGovexpecos).setTopTotal(madCommonsPage.getTopTotal());
        }

        // 查询
        return commonService.selectWithPage(cond);
    }

    /**
     * 查询所有数据
     * 
     * @param cond
     */
    @Override
    public List<MadCommon> select(MadGovexpeco cond) {

        String table = cond.table();
        cond.setTable(table);
        cond.setAtomCode(MadAtom.atomCode(table));
        return commonService.select(cond);
    }

    /**
     * 新增政府预算经济分类
     *
     * @param govexpeco
     */
    @Override
    public CheckMsg insert(MadGovexpeco govexpeco) throws Exception {

        String table = govexpeco.table();
        govexpeco.setTable(table);
        govexpeco.setAtomCode(MadAtom.atomCode(table));

        // A failed insert returns its message before any observer is notified or acitem data is
        // updated.
        CheckMsg msg = commonService.insert(govexpeco, false);
        if (!msg.isSuccess()) {
            return msg;
        }

        notifyObservers(govexpeco);
        // Acitem data is updated with the result of deepClone() on the inserted record, not with
        // the record itself.
        commonService.batchUpdateAcitemGal((MadCommon) govexpeco.deepClone());
        return msg;
    }

    /**
     * 修改政府预算经济分类
     *
     * @param govexpeco
     */
    @Override
    public CheckMsg update(MadGovexpeco govexpeco) throws Exception {

        String table = govexpeco.table();
        govexpeco.setTable(table);
        govexpeco.setAtomCode(MadAtom.atomCode(table));

        // The name check writes its outcome into check, and a failure stops the method before any
        // update is attempted.
        CheckMsg check = new CheckMsg();
        commonService.isUpdateCommonName(govexpeco, check);
        if (!check.isSuccess()) {
            return check;
        }

        CheckMsg msg = commonService.update(govexpeco);
        if (!msg.isSuccess()) {
            return msg;
        }

        // Unlike insert, update notifies observers but does not call batchUpdateAcitemGal.
        notifyObservers(govexpeco);
        return msg;
    }

    /**
     * 根据父id查询所有子级（对数据进行懒加载）
     *
     * @param nodeListQo 结合qo
     */
    @Override
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {

        // The table comes from the entity class because NodeListQo holds no MadGovexpeco to read
        // it from.
        String table = PtyEntity.table(MadGovexpeco.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));

        commonService.nodeList(nodeListQo);

        return commonService.nodeList(nodeListQo);
    }

    /**
     * Each observer's param map gets ACITEM_CODE set to "GOVEXPECO" before update runs with the
     * record's fiscal, agy, acb, atom, mof-div and tenant values.
     */
    public void notifyObservers(MadCommon common) {

        for (MadCommonObserver observer : observers.values()) {

            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "GOVEXPECO");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(),
                common.getMofDivCode(), common.getTenantId());
        }
    }

    @Override
    public List<MadCommonObserver> addObserver(MadCommonObserver observer) {

        // Registering a second observer under an existing observer id replaces the first one, and
        // the returned list is a new snapshot of the map's values.
        observers.put(observer.getObserverId(), observer);

        return new ArrayList<>(observers.values());
    }

    /**
     * 查询系统级已启用的政府经济分类(仅政府)
     * 
     * @param cond GOVEXPECO qo
     * @return 列表
     */
    @Override
    public List<MadCommon> queryGovExpeco(MadGovexpeco cond) {

        // Only system-level (agyCode "*") enabled records for the given division, tenant and
        // fiscal year are selected.
        MadCommon param = new MadCommon();
        param.setAgyCode("*");
        param.setMofDivCode(cond.getMofDivCode());
        param.setTenantId(cond.getTenantId());
        param.setFiscal(cond.getFiscal());
        param.setIsEnabled(1);
        param.setAtomCode("GOVEXPECO");
        param.setTable("MAD_GOVEXPECO");
        // This value replaces the literal atom code set two lines above with the code derived from
        // the table name.
        param.setAtomCode(MadAtom.atomCode("MAD_GOVEXPECO"));
        List<MadCommon> govexpecos = commonService.select(param);
        return govexpecos;
    }

    @Override
    public Map<String, Object> queryGovAndExpeco(MadGovexpeco cond) {

        // The result holds exactly two entries, "GOVEXPECO" for the government classification list
        // and "EXPECO" for the EXPECO list from queryExpeco.
        Map<String, Object> result = new HashMap<>();

        result.put("GOVEXPECO", queryGovExpeco(cond));
        result.put("EXPECO", queryExpeco(cond));
        return result;
    }

    @Override
    @MadIssue
    @Desc("govexpeco")
    public CheckMsg issue(MadIssueVO issueVO) throws Exception {
        // Both the id list and the target agency list must be non-null and non-empty, otherwise
        // the method fails without any database access.
        if (Objects.isNull(issueVO.getIds()) || issueVO.getIds().isEmpty()) {
            return CheckMsg.fail("下发元素为空");
        }
        if (Objects.isNull(issueVO.getToAgyCodes()) || issueVO.getToAgyCodes().isEmpty()) {
            return CheckMsg.fail("下发单位为空");
        }

        CheckMsg checkMsg = new CheckMsg();

        // The selection is resolved against every system-level record for the fiscal year,
        // division and tenant, so that getParentByParentId can work over the whole set.
        List<MadGovexpeco> allSysData =
            getAllDataByFiscalAgy(issueVO.getFiscal(), "*", issueVO.getMofDivCode(), issueVO.getTenantId());
        // 找到所有下发数据
        List<MadGovexpeco> allIssueGovexpeco = MadDataUtil.getParentByParentId(issueVO.getIds(), allSysData);

        List<Map<String, String>> toAgyCodes = issueVO.getToAgyCodes();
        // Unless forced, a single target agency that already holds any of the selected codes
        // aborts the whole issue with a MadIssuedException asking whether to force.
        if (!issueVO.getForceIssued() && isHaveUnitData(issueVO, toAgyCodes, allIssueGovexpeco)) {
            String info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }

        // 是否异步下发
        boolean isAsync = MadIssueUtil.isAsync(allIssueGovexpeco.size(), issueVO.getToAgyCodes().size());
        if (isAsync) {
            // The async path returns at once with a started message, so no per-agency outcome
            // reaches this caller.
            govexpecoAsyncIssue.asyncIssue(issueVO, allIssueGovexpeco);
            return CheckMsg.success("下发任务已启动，正在进行中");
        } else {
            // Agencies are processed in list order, and the first failure returns straight away;
            // agencies handled before it have already been written, because each issueToAgy call
            // commits its own writes.
            if (!CollectionUtils.isEmpty(issueVO.getToAgyCodes()) && !CollectionUtils.isEmpty(allIssueGovexpeco)) {
                for (Map<String, String> map : issueVO.getToAgyCodes()) {
                    String agyCode = map.get("agyCode");
                    checkMsg = issueToAgy(allIssueGovexpeco, agyCode, issueVO);
                    if (!checkMsg.isSuccess()) {
                        return CheckMsg.fail(checkMsg.getMsgInfo());
                    }
                }
            }
        }
        // The success text is the label MadUtils gives for isIssue followed by the success suffix;
        // when isIssue is null, only the suffix is returned.
        if (checkMsg.isSuccess()) {
            String info = "";
            if (Objects.nonNull(issueVO.getIsIssue())) {
                info = MadUtils.getIsIssueMsg(issueVO.getIsIssue());
            }
            return checkMsg.setMsgInfo(info + "成功");
        } else {
            return CheckMsg.fail(checkMsg.getMsgInfo());
        }
    }

    // 判断是否有单位级已经有某些字段 是不能下发的
    private boolean isHaveUnitData(MadIssueVO issueQo, List<Map<String, String>> toAgyCodes,
        List<MadGovexpeco> allIssueData) {
        // 获取要下发的组织
        List<String> agyCodes = toAgyCodes.stream().map(map -> map.get("agyCode")).collect(Collectors.toList());
        // 获取要下发的编码
        List<String> madCodes = allIssueData.stream().map(data -> data.getMadCode()).collect(Collectors.toList());
        // One DAO call returns the target agencies that already hold any of the codes, and a
        // non-empty result means conflicting agency data exists.
        List<String> haveUnitDateAgyCodes =
            madGovexpecoDao.selectGroupAgyCode(issueQo.getFiscal(), agyCodes, madCodes, issueQo.getMofDivCode(),
                issueQo.getTenantId());
        if (CollectionUtil.isNotEmpty(haveUnitDateAgyCodes)) {
            return true;
        }
        return false;
    }

    // 下发到单个agyCode
    public CheckMsg issueToAgy(List<MadGovexpeco> allIssueGovexpeco, String agyCode, MadIssueVO issueQo) {

        if (CollectionUtils.isEmpty(allIssueGovexpeco)) {
            return CheckMsg.fail("没有找到要下发的要素");
        }
        List<MadGovexpeco> allAgyData =
            getAllDataByFiscalAgy(issueQo.getFiscal(), agyCode, issueQo.getMofDivCode(), issueQo.getTenantId());
        Map<String, MadGovexpeco> allAgyCodeMap = new HashMap<>();
        if (!CollectionUtils.isEmpty(allAgyData)) {
            // Agency records are keyed by madCode, and toMap throws IllegalStateException if two
            // of the agency's records share a code.
            allAgyCodeMap = allAgyData.stream().collect(Collectors.toMap(MadGovexpeco::getMadCode, govexpeco -> govexpeco));
        }
        // 要下发的数据 既要新增 又要更新
        List<MadGovexpeco> insertList = new ArrayList<>();
        List<MadGovexpeco> updateList = new ArrayList<>();
        List<String> affectIdList = new ArrayList<>();
        for (MadGovexpeco madGovexpeco : allIssueGovexpeco) {
            // buildIssueData receives the agency's code map, so it can place each record in
            // insertList or updateList and record affected ids.
            MadDataUtil.buildIssueData(agyCode, allAgyCodeMap, insertList, updateList, affectIdList, madGovexpeco);
        }
        // This is a per-agency guard: when not forced, any record that would replace existing
        // agency data throws before anything is written.
        if (!issueQo.getForceIssued() && !CollectionUtils.isEmpty(updateList)) {
            String info = issueQo.getIsIssue() == 1 ? "下发" : "选用";
            throw new MadIssuedException("单位级已存在要" + info + "的数据是否强制" + info);
        }
        // The writes must come first, because syncAfterIssue reloads the agency's rows from the
        // database to rebuild their code and id fields.
        madGovexpecoTransService.issueToAgy(insertList, updateList);
        madGovexpecoTransService.syncAfterIssue(affectIdList, agyCode, issueQo.getFiscal(), issueQo.getMofDivCode(),
            issueQo.getTenantId());
        return CheckMsg.success();
    }

    /**
     * Passing "*" as agyCode loads the system-level records, while a real agency code loads that
     * agency's own rows.
     */
    private List<MadGovexpeco> getAllDataByFiscalAgy(Integer fiscal, String agyCode, String mofDivCode, String tenantId) {
        MadGovexpeco madGovexpeco = new MadGovexpeco();
        madGovexpeco.setAgyCode(agyCode);
        madGovexpeco.setMofDivCode(mofDivCode);
        madGovexpeco.setTenantId(tenantId);
        madGovexpeco.setFiscal(fiscal);
        return madGovexpecoDao.select(madGovexpeco);
    }

    private List<MadCommon> queryExpeco(MadGovexpeco cond) {
        MadCommon param = new MadCommon();
        param.setAgyCode("*");
        param.setTenantId(cond.getTenantId());
        param.setMofDivCode(cond.getMofDivCode());
        param.setFiscal(cond.getFiscal());
        param.setIsEnabled(1);
        param.setAtomCode("EXPECO");
        param.setTable("MAD_EXPECO");
        param.setAtomCode(MadAtom.atomCode("MAD_EXPECO"));
        List<MadCommon> govexpecos = commonService.select(param);
        return govexpecos;
    }
}
