/*
 * Builds per-account balance series for a home page: for each requested account it starts from the
 * carried-forward balance and adds each period's net movement, producing a running balance per
 * period. getAcoPerdsBalList fills in default account code prefixes when none are given, runs two
 * aggregate queries (opening balances and per-period movements), then formData pairs every account
 * returned by the account service with the rows whose code begins with that account's code.
 * Amounts are formatted through NumberTools.wan and each account name gets the WAN suffix. SQL
 * text, the query runner and the balance summing come from CommonDataService.
 */
package com.soldanix.gal.service.portal.impl;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.qo.homepage.HomePageQO;
import com.soldanix.gal.vo.homepage.AcoBal;
import com.soldanix.gal.vo.homepage.AcoPerdsBalBean;
import com.soldanix.mad.entity.MadAco;
import com.soldanix.mad.qo.MadAcoQO;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class BalanceDataService extends CommonDataService {
    /** 日志记录 */
    private static final Logger log = LoggerFactory.getLogger(BalanceDataService.class);

    /**
     * Fallback account code prefixes. The list itself, not a copy, is set onto the query object
     * when the caller supplies none.
     */
    private static final List<String> DEFAULT_ACO_LIST = new ArrayList<>();
    // 默认处理三个科目
    static {
        DEFAULT_ACO_LIST.add("1002");
        DEFAULT_ACO_LIST.add("1001");
        DEFAULT_ACO_LIST.add("1011");
    }

    private static final String WAN = "(万元)";

    /**
     *  结余(期初)余额
     * @param qo 查询输入
     * @return 科目余额
     */
    public List<AcoPerdsBalBean> getAcoPerdsBalList(HomePageQO qo) {
        // 校验科目，如果校验不到值使用默认的科目
        if (qo != null && CollectionUtils.isEmpty(qo.getAcoList())) {
            // This runs only for a non-null qo whose account list is null or empty. qo is changed
            // in place, so the balance queries and the account lookup in formData all see the same
            // prefixes.
            qo.setAcoList(DEFAULT_ACO_LIST);
        }
        // 获取期初余额
        List<AcoBal> begBalList = getBegBalList(qo);
        // Holds net movements grouped by account code and period, read from the combined
        // opening-balance and voucher view. formData filters both lists per account, so each query
        // runs once per request.
        List<AcoBal> curBalList = getPerdBalList(qo);
        // 加工返回值
        List<AcoPerdsBalBean> reList = formData(qo, begBalList, curBalList);
        return reList;
    }

    /**
     * Returns one bean per account returned by the account service, in the service's order. An
     * empty account result gives an empty list before any bean is built.
     */
    private List<AcoPerdsBalBean> formData(HomePageQO qo, List <AcoBal> begBalList, List<AcoBal> curBalList) {
        List<MadAco> acoList = getAcoList(createAcoQO(qo));
        if (CollectionUtils.isEmpty(acoList)) {
            return new ArrayList<>();
        }
        List<AcoPerdsBalBean> reList = new ArrayList<>();
        acoList.forEach(madAco -> {
            AcoPerdsBalBean acoResultBean = createAcoResultBean(madAco, begBalList, curBalList, qo);
            log.warn("portal-bankAccount, " + acoResultBean.getAcoName());
            // The first bean for an account code wins and later beans with the same code are
            // dropped. Each check rebuilds the code list, so the cost grows with the square of the
            // account count.
            if (!CollectionUtils.isEmpty(reList)) {
                // 防止过滤出重复的科目
                List<String> acoCodes = reList.stream().map(AcoPerdsBalBean::getAcoCode).collect(Collectors.toList());
                if (!acoCodes.contains(acoResultBean.getAcoCode())) {
                    reList.add(acoResultBean);
                }
            } else {
                reList.add(acoResultBean);
            }
        });
        return reList;
    }

    private MadAcoQO createAcoQO(HomePageQO qo) {
        MadAcoQO acoQO = new MadAcoQO();
        acoQO.setFiscal(qo.getFiscal());
        acoQO.setAgyCode(qo.getAgyCode());
        acoQO.setMofDivCode(qo.getMofDivCode());
        acoQO.setTenantId(qo.getTenantId());
        acoQO.setAcbCode(qo.getAcbCode());
        acoQO.setAcoCodeList(qo.getAcoList());
        return acoQO;
    }

    /**
     * Matching is by prefix, so an account coded 1002 also picks up rows coded 100201. The
     * account's getAccBal value is the multiplier passed to sumBalAmt, which sets the sign of
     * every balance this bean gets.
     */
    private AcoPerdsBalBean createAcoResultBean(MadAco madAco, List<AcoBal> begBalList, List<AcoBal> curBalList, HomePageQO qo) { // 转换名称万元处理
        AcoPerdsBalBean acoInfo = new AcoPerdsBalBean();
        acoInfo.setAcoCode(madAco.getMadCode());
        acoInfo.setAcoName(madAco.getMadName());
        acoInfo.setAccBal(madAco.getAccBal());
        // 过滤指定科目
        List<AcoBal> acoBegBalList = begBalList.stream().filter(acobal -> acobal.getAcoCode() != null && acobal.getAcoCode().startsWith(madAco.getMadCode())).collect(Collectors.toList());
        // 过滤出指定科目当前账期范围
        List<AcoBal> acoCurBalList = curBalList.stream().filter(acobal -> acobal.getAcoCode() != null && acobal.getAcoCode().startsWith(madAco.getMadCode())).collect(Collectors.toList());
        // 计算初始结余金额
        BigDecimal amt = sumBalAmt(acoBegBalList, madAco.getAccBal());

        // 阶段的当期值
        int perd = qo.getPerd() == null ? 12 : qo.getPerd().intValue();
        // With perd null the loop covers 12 periods; with perd 3 it covers 3. Each entry is the
        // running total. For example, opening 100 with movements 20, -5 and 0 gives 120, 115 and
        // 115 before formatting, and 115 also becomes balAmt.
        List<String> perdList = new ArrayList<>();
        // 逐期累加发生额得到每期结余
        for (int perdIndex = 1; perdIndex <= perd; perdIndex++) {
            int perdFinal = perdIndex;
            List<AcoBal> perdCurList = acoCurBalList.stream().filter(acoBal -> acoBal.getPerd().intValue() == perdFinal).collect(Collectors.toList());
            // 计算本期的值
            BigDecimal perdCurrAmt = sumBalAmt(perdCurList, madAco.getAccBal());
            // 计算本期的结余
            amt = (BigDecimal) NumberTools.add(amt, perdCurrAmt);
            // 格式化
            perdList.add(NumberTools.wan(amt));
        }
        // 处理一下阶段值
        acoInfo.setPerdBalAmts(perdList);
        // 当前的结余金额
        acoInfo.setBalAmt(NumberTools.wan(amt));
        // 格式化一下科目名称
        acoInfo.setAcoName(wanString(acoInfo.getAcoName()));
        return acoInfo;
    }

    /**
     * A null or empty name is returned as is, without the suffix.
     */
    private static String wanString(String str) {
        if (ObjectUtils.isEmpty(str)) {
            return str;
        }
        return str + WAN;
    }

    /**
     * 查询结转余额(上年年结)
     */
    private List<AcoBal> getBegBalList(HomePageQO qo) {
        String commonSql = createCommonSql(qo);
        // The WHERE values are written into the text by createCommonSql, so no bind parameters are
        // passed. Only VOU_KIND 'B' rows are summed, one row per account code.
        String sql = "select sum(DR_AMT) as \"drAmt\", sum(CR_AMT) as \"crAmt\", ACO_CODE as \"acoCode\", MIN(ACO_NAME) as \"acoName\" from GAL_BALANCE " + tableAlias + commonSql;
            sql += " AND " + tableAlias + ".VOU_KIND = 'B' ";
            sql += " GROUP BY " + tableAlias + ".ACO_CODE ORDER BY " + tableAlias + ".ACO_CODE";

        List<AcoBal> rows = getQueryResultBean(sql, null, new AcoBal());
        return rows;
    }

    /**
     * 查询每个阶段余额(每个账期的发生额度)
     */
    private List<AcoBal> getPerdBalList(HomePageQO qo) {
        String commonSql = createCommonSql(qo);
        // SQL_V_GAL_ALL_ACO_BAL has six placeholders, which getAllBalParams fills. Grouping by
        // code and period gives one movement row per account per period.
        String sql = "select sum(DR_AMT) as \"drAmt\", sum(CR_AMT) as \"crAmt\", ACO_CODE as \"acoCode\", MIN(ACO_NAME) as \"acoName\", PERD as \"perd\" from "
                + SQL_V_GAL_ALL_ACO_BAL + tableAlias + commonSql;
        sql += " GROUP BY " + tableAlias + ".ACO_CODE, " + tableAlias + ".PERD ";
        sql += " ORDER BY " + tableAlias + ".ACO_CODE, " + tableAlias + ".PERD ";
        List<AcoBal> rows = getQueryResultBean(sql, getAllBalParams(qo), new AcoBal());
        return rows;
    }
}
