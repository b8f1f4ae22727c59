/*
 * Builds report data for a unit and the units directly below it: plan-completion chart rows,
 * income and expense budget amounts per child unit, a breakdown of one unit's budget into account
 * rows with their share of the total, and subsidy-to-lower-level amounts per child unit. Three of
 * the four entry points first call setParentCode, which writes the unit's parent code into the
 * shared query object. The DAO queries then read that value, and a grouping length derived from it
 * in getTbjd and getSrzc. When a keyword is given, matching units come from the remote agency
 * service instead of the DAO, and amounts are fetched one unit at a time by overwriting agyCode on
 * the same query object. getSrzcDetail skips the parent lookup and turns the first budget record
 * into a fixed list of income and expense rows.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.api.zgh.IFrZghRptService;
import com.soldanix.fr.dao.zgh.FrZghRptDao;
import com.soldanix.fr.entity.zgh.FrZghBudget;
import com.soldanix.fr.entity.zgh.qo.ZghQueryQo;
import com.soldanix.fr.entity.zgh.vo.ZghBudgetVo;
import com.soldanix.fr.entity.zgh.vo.ZghQueryVo;
import com.soldanix.mad.entity.MadAgency;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.vo.PtyOrgVo;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadAgencyService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * Class description: 报表服务
 */
@Indexed
@Service
public class FrZghRptService implements IFrZghRptService {
    /**
     * Supplies chart rows, child unit lists, grouped amounts, per-unit amounts and detail records.
     * Every query receives the same mutable query object.
     */
    @Autowired
    private FrZghRptDao frZghRptDao;

    /**
     * Used only by setParentCode to look up a unit's parent organisation for a fiscal year.
     */
    @Autowired
    private OrgService orgService;

    /**
     * Resolved through a remote client for the "mad" microservice and injected as optional. Only
     * the keyword branches of getSrzc and getBzxjzc call it.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "mad")
    private IMadAgencyService agencyService;

    /**
     * 计划-预算完成情况
     *
     * @param zghQueryQo
     * @return
     */
    @Override
    public List<ZghQueryVo> getTbjd(ZghQueryQo zghQueryQo) {
        // Must run before the next line reads parentCode's length. When the org lookup finds
        // nothing, parentCode keeps whatever value the caller passed in.
        setParentCode(zghQueryQo);
        // 这是按照agy_code的级次
        zghQueryQo.setGroupByLen(zghQueryQo.getParentCode().length() + 4);
        // 顶级单位时按前3位分组
        if ("0".equals(zghQueryQo.getParentCode())) {
            // A top-level parent "0" would give 1 + 4 = 5, so the length is fixed at 3 instead.
            // Otherwise a parent "201" (3 characters) gives 3 + 4 = 7, which groups by codes one
            // level below that parent.
            zghQueryQo.setGroupByLen(3);
        }
        // 获取柱状图数据
        List<ZghQueryVo> result = frZghRptDao.getTbjd(zghQueryQo);
        // The DAO rows are returned as-is, with no merging or sorting.
        return result;
    }


    /**
     * 收支预算表
     *
     * @param zghQueryQo
     * @return
     */
    @Override

    public List<ZghBudgetVo> getSrzc(ZghQueryQo zghQueryQo) {
        // 1.获取parent_code,设置成单位的上级
        setParentCode(zghQueryQo);
        // 2.获取下级单位

        // 按单位名称或代码查询：key_word不为空
        List<ZghBudgetVo> children = new ArrayList<>();
        // The keyword branch returns its own list and exits early. It never reaches the grouping,
        // merging, parent filtering or sorting below.
        if (StringUtil.isNotEmpty(zghQueryQo.getKeyword())) {
            MadAgency agency = new MadAgency();
            agency.setFiscal(zghQueryQo.getFiscal());
            // After setParentCode, agyCode still holds the queried unit, so the remote search runs
            // beneath that unit.
            agency.setParentCode(zghQueryQo.getAgyCode());
            agency.setMadName(zghQueryQo.getKeyword());
            // 从mad中按关键字查询下级单位
            List<MadAgency> keywordList = agencyService.getAgencyByKeywordExternal(agency);
            List<ZghBudgetVo> result = new ArrayList<>();
            for (MadAgency a : keywordList) {
                ZghBudgetVo vo = new ZghBudgetVo();
                vo.setAgyCode(a.getMadCode());
                vo.setAgyName(a.getMadName());
                // Every keyword hit is flagged as having no children, whatever its leaf status in
                // the agency data.
                vo.setHasChildren(Boolean.FALSE);
                result.add(vo);
            }
            children = result;
            // 逐个单位查询金额
            for (ZghBudgetVo vo : children) {
                // Overwrites the caller's agyCode on each pass. After the loop the query object
                // holds the last hit's code.
                zghQueryQo.setAgyCode(vo.getAgyCode());
                // A null result leaves that row's amount fields unset, but the unit stays in the
                // list.
                ZghBudgetVo data = frZghRptDao.getSrzcKeyword(zghQueryQo);
                if (data != null) {
                    vo.setYsDnsrhj(data.getYsDnsrhj());
                    vo.setYsDnzchj(data.getYsDnzchj());
                    vo.setYsJzxn(data.getYsJzxn());
                    vo.setYsSnjz(data.getYsSnjz());
                    vo.setDiffAmt(data.getDiffAmt());
                }
            }
            return children;
        }
        // 下面为非关键词查询
        children = frZghRptDao.getChildAgy(zghQueryQo);
        if (CollectionUtil.isEmpty(children)) {
            return new ArrayList<>();
        }
        // 这是按照agy_code的级次
        zghQueryQo.setGroupByLen(zghQueryQo.getParentCode().length() + 4);
        // 顶级单位时按前3位分组
        if ("0".equals(zghQueryQo.getParentCode())) {
            zghQueryQo.setGroupByLen(3);
        }
        // Amounts here are grouped by the first groupByLen characters of the unit code. Their
        // agyCode values are matched against the child codes below.
        List<ZghBudgetVo> amtList = frZghRptDao.getSrzc(zghQueryQo);
        // 将两个list合并在一起，经过排序
        for (ZghBudgetVo agencyExt : children) {
            // Scans amtList once for each child, so a duplicate code matches only its first row.
            Optional<ZghBudgetVo> optional = amtList.stream().filter(f -> f.getAgyCode().equals(agencyExt.getAgyCode())).findFirst();
            // A child with no amount row is appended with only its code and name. This keeps every
            // child unit in the result even when it has no budget data.
            if (!optional.isPresent()) {
                ZghBudgetVo vo = new ZghBudgetVo();
                vo.setAgyCode(agencyExt.getAgyCode());
                vo.setAgyName(agencyExt.getAgyName());
                // hasChildren is set to false only for leaf units and is left untouched otherwise.
                if (agencyExt.getIsLeaf() != null && agencyExt.getIsLeaf() == 1) {
                    vo.setHasChildren(Boolean.FALSE);
                }
                amtList.add(vo);
                continue;
            }
            // The child list's unit name replaces whatever name the amount query returned.
            optional.get().setAgyName(agencyExt.getAgyName());
            if (agencyExt.getIsLeaf() != null && agencyExt.getIsLeaf() == 1) {
                optional.get().setHasChildren(Boolean.FALSE);
            }
        }
        // A single row is returned without the parent-code filter or sorting, so it may be the
        // parent's own row.
        if (amtList.size() == 1) {
            return amtList;
        }
        // Drops the row whose code equals the parent code and sorts the rest by code as strings.
        // For example, "20101" comes before "2012" because '0' < '2' at the fourth character.
        amtList = amtList.stream().filter(f -> !f.getAgyCode().equals(zghQueryQo.getParentCode())).sorted(Comparator.comparing(ZghBudgetVo::getAgyCode)).collect(Collectors.toList());
        return amtList;
    }

    /**
     * Looks up the unit by fiscal year and code and stores its parent code on the query. Code
     * "201" is mapped to "0", which the callers treat as top level and group by 3 characters. A
     * failed lookup leaves parentCode unchanged.
     */
    private void setParentCode(ZghQueryQo zghQueryQo) {
        PtyOrg query = new PtyOrg();
        query.setFiscal(zghQueryQo.getFiscal());
        query.setOrgCode(zghQueryQo.getAgyCode());
        PtyOrgVo parent = orgService.selectOrgByCode(query);
        if (parent != null) {
            zghQueryQo.setParentCode(parent.getParentOrgCode());
            if ("201".equals(zghQueryQo.getAgyCode())) {
                zghQueryQo.setParentCode("0");
            }

        }
    }

    /**
     * 收支预算详情
     *
     * @param zghQueryQo
     * @return
     */
    @Override
    public List<ZghBudgetVo> getSrzcDetail(ZghQueryQo zghQueryQo) {
        // No parent lookup happens here; the query object is passed to the DAO exactly as the
        // caller built it.
        List<FrZghBudget> zghBudgets = frZghRptDao.getSrzcDetail(zghQueryQo);
        List<ZghBudgetVo> resultList = new ArrayList();
        if (CollectionUtil.isEmpty(zghBudgets)) {
            return resultList;
        }
        // Only the first record is used, and any further records are ignored.
        FrZghBudget zghBudget = zghBudgets.get(0);
        if (zghBudget == null) {
            return resultList;
        }
        // The two totals are the denominators for the shares. Income rows 401–408 divide by
        // dnsrhj, and expense rows 501–508 divide by dnzchj.
        BigDecimal dnsrhj = zghBudget.getYsDnsrhj(); // 本年收入合计
        BigDecimal dnzchj = zghBudget.getYsDnzchj(); // 本年支出合计
        ZghBudgetVo acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("401");
        acoRow.setAcoName("会费收入");
        acoRow.setAmt(zghBudget.getYsAco401());
        acoRow.setSrzcFlag("1");
        // A zero total gives a share of 0, which avoids the ArithmeticException that dividing by
        // zero would throw.
        if (dnsrhj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            // The share is rounded half-up to 4 decimal places. For example, 250 / 800 gives
            // 0.3125 and 1 / 3 gives 0.3333. srzcFlag "1" marks income rows.
            acoRow.setAmtPer(zghBudget.getYsAco401().divide(dnsrhj, 4, BigDecimal.ROUND_HALF_UP));
        }

        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("402");
        acoRow.setAcoName("拨缴经费收入");
        acoRow.setAmt(zghBudget.getYsAco402());
        acoRow.setSrzcFlag("1");
        if (dnsrhj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco402().divide(dnsrhj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("403");
        acoRow.setAcoName("上级补助收入");
        acoRow.setAmt(zghBudget.getYsAco403());
        acoRow.setSrzcFlag("1");
        if (dnsrhj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco403().divide(dnsrhj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("404");
        acoRow.setAcoName("政府补助收入");
        acoRow.setAmt(zghBudget.getYsAco404());
        acoRow.setSrzcFlag("1");
        if (dnsrhj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco404().divide(dnsrhj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("405");
        acoRow.setAcoName("行政补助收入");
        acoRow.setSrzcFlag("1");
        acoRow.setAmt(zghBudget.getYsAco405());
        if (dnsrhj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco405().divide(dnsrhj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("406");
        acoRow.setAcoName("事业收入");
        acoRow.setAmt(zghBudget.getYsAco406());
        acoRow.setSrzcFlag("1");
        if (dnsrhj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco406().divide(dnsrhj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("407");
        acoRow.setAcoName("投资收益");
        acoRow.setAmt(zghBudget.getYsAco407());
        acoRow.setSrzcFlag("1");
        if (dnsrhj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco407().divide(dnsrhj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("408");
        acoRow.setAcoName("其他收入");
        acoRow.setAmt(zghBudget.getYsAco408());
        acoRow.setSrzcFlag("1");
        if (dnsrhj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco408().divide(dnsrhj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        // From here on the rows are expenses: flag "2", with dnzchj as the denominator.
        acoRow.setAcoCode("501");
        acoRow.setAcoName("职工活动支出");
        acoRow.setAmt(zghBudget.getYsAco501());
        acoRow.setSrzcFlag("2");
        if (dnzchj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco501().divide(dnzchj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("502");
        acoRow.setAcoName("维权支出");
        acoRow.setAmt(zghBudget.getYsAco502());
        acoRow.setSrzcFlag("2");
        if (dnzchj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco502().divide(dnzchj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("503");
        acoRow.setAcoName("业务支出");
        acoRow.setAmt(zghBudget.getYsAco503());
        acoRow.setSrzcFlag("2");
        if (dnzchj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco503().divide(dnzchj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("504");
        acoRow.setAcoName("行政支出");
        acoRow.setAmt(zghBudget.getYsAco504());
        acoRow.setSrzcFlag("2");
        if (dnzchj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco504().divide(dnzchj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("505");
        acoRow.setAcoName("资本性支出");
        acoRow.setAmt(zghBudget.getYsAco505());
        acoRow.setSrzcFlag("2");
        if (dnzchj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco505().divide(dnzchj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("506");
        acoRow.setAcoName("补助下级支出");
        acoRow.setAmt(zghBudget.getYsAco506());
        acoRow.setSrzcFlag("2");
        if (dnzchj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco506().divide(dnzchj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("507");
        acoRow.setAcoName("事业支出");
        acoRow.setAmt(zghBudget.getYsAco507());
        acoRow.setSrzcFlag("2");
        if (dnzchj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco507().divide(dnzchj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        acoRow = new ZghBudgetVo();
        acoRow.setAcoCode("508");
        acoRow.setAcoName("其他支出");
        acoRow.setAmt(zghBudget.getYsAco508());
        acoRow.setSrzcFlag("2");
        if (dnzchj.signum() == 0) {
            acoRow.setAmtPer(new BigDecimal(0));
        } else {
            acoRow.setAmtPer(zghBudget.getYsAco508().divide(dnzchj, 4, BigDecimal.ROUND_HALF_UP));
        }
        resultList.add(acoRow);
        // Returns 16 rows in a fixed order: eight income rows, then eight expense rows.
        return resultList;
    }

    /**
     * 补助下级支出情况
     *
     * @param zghQueryQo
     * @return
     */
    @Override
    public List<ZghBudgetVo> getBzxjzc(ZghQueryQo zghQueryQo) {
        // Resolves parentCode on the shared query before it is passed to getChildAgy or getBzxjzc.
        setParentCode(zghQueryQo);
        // 1.获取parent_code,设置成单位的上级
        // 2.获取下级单位

        // 按单位名称或代码查询：key_word不为空
        List<ZghBudgetVo> children = new ArrayList<>();
        // Keyword hits come from the remote agency service, and leaf units are left out. The
        // non-keyword path takes the DAO's child list unchanged.
        if (StringUtil.isNotEmpty(zghQueryQo.getKeyword())) {
            MadAgency agency = new MadAgency();
            agency.setFiscal(zghQueryQo.getFiscal());
            agency.setParentCode(zghQueryQo.getAgyCode());
            agency.setMadName(zghQueryQo.getKeyword());
            // 从mad中按关键字查询下级单位
            List<MadAgency> keywordList = agencyService.getAgencyByKeywordExternal(agency);
            List<ZghBudgetVo> result = new ArrayList<>();
            for (MadAgency a : keywordList) {
                // 如果单位是末级，就不查询了
                if (a.getIsLeaf() == 1) {
                    continue;
                }
                ZghBudgetVo vo = new ZghBudgetVo();
                vo.setAgyCode(a.getMadCode());
                vo.setAgyName(a.getMadName());
                // Each keyword hit that is kept is flagged as having no children.
                vo.setHasChildren(Boolean.FALSE);
                result.add(vo);
            }
            children = result;
        } else {
            children = frZghRptDao.getChildAgy(zghQueryQo);
        }
        // Both branches share this empty check, which returns a new empty list.
        if (CollectionUtil.isEmpty(children)) {
            return new ArrayList<>();
        }
        // 逐个单位查询，正数记入Pt，负数取绝对值记入Lc
        for (ZghBudgetVo agencyExt : children) {
            // Overwrites the caller's agyCode per unit, so the query ends up holding the last
            // child's code.
            zghQueryQo.setAgyCode(agencyExt.getAgyCode());
            ZghBudgetVo zghBudgetVo = frZghRptDao.getBzxjzc(zghQueryQo);
            // A missing row or a null amount leaves both fields unset for that unit.
            if (null == zghBudgetVo || null == zghBudgetVo.getBzxjzcPt()) {
                continue;
            }
            // For example, 500 sets only Pt = 500, -1200 sets only Lc = 1200, and 0 sets neither.
            if (zghBudgetVo.getBzxjzcPt().signum() == 1) {
                agencyExt.setBzxjzcPt(zghBudgetVo.getBzxjzcPt());
            }
            if (zghBudgetVo.getBzxjzcPt().signum() == -1) {
                agencyExt.setBzxjzcLc(zghBudgetVo.getBzxjzcPt().abs());
            }
        }
        // The list comes back in source order, unsorted and without any parent-code filtering.
        return children;
    }
}
