/*
 * Maintains currency records and the exchange-rate rows attached to each one. Reads return a page
 * of currencies from the currency DAO, then fill their rate lists with one batched rate query.
 * Insert and update validate input, force agency code "*", run a rule pre-check, then write the
 * currency, write its rate rows, adjust field use counts and notify registered observers. Delete
 * clears child records and rates of the listed currencies, issue copies chosen currencies to given
 * agencies with a link to the source id, and globalCacheInfo exports currencies as maps with the
 * RMB entry placed first.
 */
package com.soldanix.mad.service.currency;

import com.baidu.unbiz.fluentvalidator.FluentValidator;
import com.baidu.unbiz.fluentvalidator.Result;
import com.baidu.unbiz.fluentvalidator.ResultCollectors;
import com.baidu.unbiz.fluentvalidator.ValidatorContext;
import com.baidu.unbiz.fluentvalidator.ValidatorHandler;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.PageInfo;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.common.MadCommonObserver;
import com.soldanix.mad.common.entity.MadCommon;
import com.soldanix.mad.dao.MadCurrencyDao;
import com.soldanix.mad.dao.MadExrateDao;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.mad.entity.MadExrate;
import com.soldanix.mad.qo.NodeListQo;
import com.soldanix.mad.service.MadRuleCheckService;
import com.soldanix.mad.service.common.MadCommonCheckService;
import com.soldanix.mad.tree.NodeListTreeNode;
import com.soldanix.mad.vo.acitem.MadAcitemConst;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.entity.PtyEntity;
import com.soldanix.pub.common.util.IDGenerator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.commons.lang3.StringUtils;
import org.soldanix.mad.api.IMadAtomService;
import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IMadCurrencyService;
import org.soldanix.mad.api.IMadDataService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.util.CollectionUtils;

@Service
@org.springframework.stereotype.Indexed
public class MadCurrencyService implements IMadCurrencyService, IMadDataService {
    @Autowired
    private MadCurrencyDao curDao;

    /**
     * Exchange-rate rows, looked up and deleted by the owning currency's id.
     */
    @Autowired
    private MadExrateDao rateDao;

    @Autowired
    private IMadAtomService atomService;

    @Autowired
    private IMadCommonService commonService;

    @Autowired
    private MadRuleCheckService ruleCheckService;

    @Autowired
    private MadCommonCheckService madCommonCheckService;

    public MadCurrency selectById(String id) {
        return null;
    }

    public List<MadCurrency> selectByIds(List<String> ids) {
        return this.curDao.selectByIds(ids);
    }

    /**
     * Returns one page of currencies with their rates filled in; table, atom code and agency "*"
     * are written into cond before querying, replacing whatever the caller set there.
     */
    public PageResult<MadCurrency> selectWithPage(MadCurrency cond) {
        String table = cond.table();
        cond.setTable(table);
        cond.setAgyCode("*");
        cond.setAtomCode(MadAtom.atomCode(table));

        PageInfo<MadCurrency> pageInfo = null;
        if ("*".equals(cond.getAgyCode())) {
            // startPage applies to the first query run inside the lambda, so curDao.select is
            // limited to pageIndex and pageSize, and pageInfo also carries the full match count
            // used for setTotal.
            pageInfo = PageHelper.startPage(cond.getPageIndex(), cond.getPageSize())
                    .doSelectPageInfo(() -> {
                        this.curDao.select(cond);
                    });
        }

        List<MadCurrency> curs = pageInfo.getList();
        // Indexes the page by madId so each rate finds its currency in one lookup; if two rows
        // share an id, the later one wins and only it receives rates.
        Map<String, MadCurrency> curIndex = new HashMap();

        List<String> ids = curs.stream().map(cur -> {
            curIndex.put(cur.getMadId(), cur);
            return cur.getMadId();
        }).collect(Collectors.toList());

        // Skipped on an empty page, so selectByCurIds is never called with an empty id list.
        if (null != ids && ids.size() > 0) {
            List<MadExrate> rates = this.rateDao.selectByCurIds(ids);
            // A rate whose curId is not on this page is ignored. Example: page ids A and B, rates
            // for A, A and C give A two rates, B none, and C is dropped.
            rates.stream().forEach(rate -> {
                MadCurrency cur = curIndex.get(rate.getCurId());
                if (null != cur) {
                    cur.addRate(rate);
                }
            });
        }
        // pageInfo.getList() is the same list whose objects received addRate above, so the
        // returned rows carry their rates.
        return new PageResult().setTotal(pageInfo.getTotal()).setResult(pageInfo.getList());
    }

    public List<MadCurrency> currencyList(MadCurrency cur) {
        return this.curDao.selectCurrency(cur);
    }

    /**
     * Validates, runs the insert pre-check, then writes the currency and each child rate inside
     * one transaction with a 10-second timeout.
     */
    @Transactional(timeout = 10)
    public CheckMsg insert(MadCurrency cond) throws Exception {
        // failFast stops at the first failed rule and only the first error is returned; an empty
        // code reports the code message even if the name is also empty.
        Result check = FluentValidator.checkAll().failFast().on(cond, new CurrencyModifyCheck())
                .doValidate().result(ResultCollectors.toSimple());
        if (check.getErrorNumber() > 0) {
            return CheckMsg.fail(check.getErrors().get(0));
        }
        String table = cond.table();
        cond.setTable(table);
        cond.setAgyCode("*");
        cond.setAtomCode(MadAtom.atomCode(table));
        // New currencies are always top level: level 1 with no parent.
        cond.setLevelNo(1);
        cond.setParentCode(null);
        CheckMsg msg = this.ruleCheckService.prepareInsert(cond);
        // The writes are passed as a callback to success on the pre-check result, and the method
        // returns whatever that call returns.
        return msg.success(() -> {
            this.curDao.insert(cond);

            // 插入折算方式
            cond.getChildren().stream().forEach(rate -> {
                rate.setFiscal(cond.getFiscal());
                rate.setAgyCode(cond.getAgyCode());
                rate.setMofDivCode(cond.getMofDivCode());
                rate.setTenantId(cond.getTenantId());
                rate.setAgyName(cond.getAgyName());
                rate.setCreatedTime(cond.getCreatedTime());
                rate.setCreator(cond.getCreator());
                rate.setCreatorName(cond.getCreatorName());
                rate.setModifiedTime(cond.getModifiedTime());
                rate.setModifier(cond.getModifier());
                rate.setModifierName(cond.getModifierName());
                rate.setCounterCnt(0);
                rate.setIsAddsub(0);
                rate.setVer(0);
                rate.setIsDeleted(0);
                rate.setIsEnabled(1);
                rate.setExrateName(cond.getMadName());
                this.rateDao.insert(rate);
            });
            // Use counts change with the "save" action only after the currency and rate rows are
            // written.
            this.ruleCheckService.changeFieldUseCount(cond, "save");

            this.notifyObservers(cond);

            return CheckMsg.success();
        });
    }

    /**
     * Same flow as insert, except level and parent are left as given and the rate rows are
     * replaced rather than added.
     */
    @Transactional(timeout = 10)
    public CheckMsg update(MadCurrency cond) throws Exception {
        Result check = FluentValidator.checkAll().failFast().on(cond, new CurrencyModifyCheck())
                .doValidate().result(ResultCollectors.toSimple());
        if (check.getErrorNumber() > 0) {
            return CheckMsg.fail(check.getErrors().get(0));
        }
        String table = cond.table();
        cond.setTable(table);
        cond.setAgyCode("*");
        cond.setAtomCode(MadAtom.atomCode(table));
        CheckMsg msg = this.ruleCheckService.prepareUpdate(cond);
        return msg.success(() -> {
            this.curDao.updateById(cond);
            // All stored rates of this currency are removed before the children are inserted
            // again, so the submitted child list becomes the complete rate set; an empty list
            // leaves the currency with no rates.
            this.rateDao.delByCurIds(Arrays.asList(cond.getMadId()));
            // 插入折算方式
            cond.getChildren().stream().forEach(rate -> {
                rate.setFiscal(cond.getFiscal());
                rate.setAgyCode(cond.getAgyCode());
                rate.setTenantId(cond.getTenantId());
                rate.setMofDivCode(cond.getMofDivCode());
                rate.setAgyName(cond.getAgyName());
                rate.setCreatedTime(cond.getCreatedTime());
                rate.setCreator(cond.getCreator());
                rate.setCreatorName(cond.getCreatorName());
                rate.setModifiedTime(cond.getModifiedTime());
                rate.setModifier(cond.getModifier());
                rate.setModifierName(cond.getModifierName());
                // Unlike insert, the counter count is copied from the currency instead of being
                // reset to 0.
                rate.setCounterCnt(cond.getCounterCnt());
                rate.setIsAddsub(0);
                rate.setVer(0);
                rate.setIsDeleted(0);
                rate.setIsEnabled(1);
                rate.setExrateName(cond.getMadName());
                this.rateDao.insert(rate);
            });
            this.ruleCheckService.changeFieldUseCount(cond, "update");

            this.notifyObservers(cond);

            return CheckMsg.success();
        });
    }

    /**
     * Runs the delete pre-check, then removes child records and rates of the listed currencies.
     */
    @Transactional(timeout = 10)
    public CheckMsg delete(MadCurrency cond) throws Exception {
        CheckMsg msg = this.ruleCheckService.prepareDelete(cond);
        return msg.success(() -> {
            // A set containing code RMB needs approval from isAllowDeleteCurrency, asked with only
            // the fiscal year and name; a refusal is returned as is and nothing below runs.
            if (!CollectionUtils.isEmpty(cond.getMadCodes()) && cond.getMadCodes().contains("RMB")) {
                Integer fiscal = cond.getFiscal();
                String madName = cond.getMadName();
                MadCommon madCommon = new MadCommon();
                madCommon.setFiscal(fiscal);
                madCommon.setMadName(madName);
                CheckMsg checkMsg = madCommonCheckService.isAllowDeleteCurrency(madCommon);
                if (!checkMsg.isSuccess()) {
                    return checkMsg;
                }
            }
            List<? extends MadCommon> rows = cond.getCommons();
            // With no rows, this callback deletes nothing and still reports success.
            if (null != rows && rows.size() > 0) {
                // Scope fields (fiscal year, agency, division, tenant, account book and set) come
                // from the first row only and are applied to every code in the batch.
                MadCommon first = rows.get(0);
                MadCommon param = new MadCommon();
                param.setFiscal(first.getFiscal());
                param.setAgyCode(first.getAgyCode());
                param.setMofDivCode(first.getMofDivCode());
                param.setTenantId(first.getTenantId());
                param.setAcbCode(first.getAcbCode());
                param.setAcsCode(first.getAcsCode());
                param.setTable(cond.table());
                // Every row's code becomes a parent code for deleteByParentCodes; rates are then
                // removed by cond.getMadIds(), which is taken from cond and not from these rows.
                param.setMadCodes(rows.stream().map(common -> common.getMadCode()).collect(Collectors.toList()));
                this.commonService.deleteByParentCodes(param);
                this.rateDao.delByCurIds(cond.getMadIds());
            }
            return CheckMsg.success();
        });
    }


    /**
     * Fills table and atom code from the MadCurrency entity and returns the common service's node
     * tree for them.
     */
    public List<NodeListTreeNode> nodeList(NodeListQo nodeListQo) {
        String table = PtyEntity.table(MadCurrency.class);
        nodeListQo.setTable(table);
        nodeListQo.setAtomCode(MadAtom.atomCode(table));

        this.commonService.nodeList(nodeListQo);

        return this.commonService.nodeList(nodeListQo);
    }

    @Override
    public List<Map> globalCacheInfo(Map params) {
        MadCurrency cond = new MadCurrency();
        // clone copies the request parameters into the condition; agency code is then forced to
        // "*" whatever params held.
        cond.clone(params);
        cond.setAgyCode("*");
        List<MadCurrency> rows = this.curDao.select(cond);

        List<Map> caches = rows.stream().map(cur ->
            cur.toCache()
        ).collect(Collectors.toList());
        if (!CollectionUtils.isEmpty(caches)) {
            // Only the first map whose "code" is RMB is used, and indexOf locates it by equals.
            List<Map> rmb = caches.parallelStream().filter(map -> "RMB".equals(map.get("code"))).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(rmb)) {
                int index = caches.indexOf(rmb.get(0));
                // A swap, not a move: the RMB entry and the first entry trade places. Example:
                // [USD, EUR, RMB] becomes [RMB, EUR, USD]; if RMB is already first the list is
                // unchanged.
                Collections.swap(caches, index, 0);
            }
        }
        return caches;
    }

    /**
     * 下发币种
     * @param ids 要下发的币种Id列表
     * @param agyCodes 要下发的单位列表
     */
    public void issue(List<String> ids, List<String> agyCodes) {
        // Copies are made by changing and reinserting the loaded objects once per agency; 2
        // currencies and 3 agencies give 6 inserts, each with a fresh id.
        List<MadCurrency> eles = this.curDao.selectByIds(ids);
        // 记录原始币种Id，作为下发数据的来源Id
        Map<MadCurrency, String> srcIds = new IdentityHashMap<>();
        // Keyed by object identity, so the original id is still found after setMadId and
        // setAgyCode change the element inside the loop.
        eles.forEach(ele -> srcIds.put(ele, ele.getMadId()));
        agyCodes.forEach(agy -> {
            eles.forEach(ele -> {
                ele.setMadId(IDGenerator.id());
                ele.setAgyCode(agy);
                // srcMadId always points to the id read from the database, never to the id given
                // to an earlier copy.
                ele.setSrcMadId(srcIds.get(ele));
                this.curDao.insert(ele);
            });
        });
    }

    /**
     * Rule set shared by insert and update, checked in order: code, name, then symbol length.
     */
    private static class CurrencyModifyCheck extends ValidatorHandler<MadCurrency> {
        @Override
        public boolean validate(ValidatorContext context, MadCurrency t) {
            if (StringUtils.isEmpty(t.getMadCode())) {
                context.addErrorMsg("币种编码空");
                return false;
            }

            if (StringUtils.isEmpty(t.getMadName())) {
                context.addErrorMsg("币种名称空");
                return false;
            }

            // StringUtils.length counts a null symbol as 0, so a missing symbol passes while a
            // 5-character symbol fails.
            if (StringUtils.length(t.getCurSymbol()) > 4) {
                context.addErrorMsg("货币符号长度最长4个字符");
                return false;
            }

            return true;
        }
    }

    /**
     * Each registered observer gets its ACITEM_CODE parameter set to CURRENCY before update is
     * called with the record's fiscal year, agency, account book, atom, division and tenant.
     */
    public void notifyObservers(MadCommon common){
        for(MadCommonObserver observer : observers.values()){
            observer.getParam().put(MadAcitemConst.ACITEM_CODE, "CURRENCY");
            observer.update(common.getFiscal(), common.getAgyCode(), common.getAcbCode(), common.getAtomCode(), common.getMofDivCode(), common.getTenantId());
        }
    }

    /**
     * Registering an id already present replaces the earlier observer; the returned list is a new
     * copy of all registered observers.
     */
    public List<MadCommonObserver> addObserver(MadCommonObserver observer){
        observers.put(observer.getObserverId(), observer);
        return new ArrayList<>(observers.values());
    }
}
