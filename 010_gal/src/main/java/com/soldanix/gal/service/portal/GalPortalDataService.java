/*
 * Serves the portal home page with accounting indicators for one agency, ledger set and fiscal
 * year. Some methods build SQL text with #{p.*} placeholders and run it through HomePageDataDao.
 * In those queries the mof_div_code and tenant_id filters are appended only when those parameters
 * are non-empty. The other methods turn the parameter map into a HomePageQO through createGalQO
 * and hand it to the balance, focus-fund, cash or budget-outlay service. getZdjfData merges four
 * of these sources into one row per period from 1 to perd, plus one year row. Raw amounts and
 * ratios pass through getBigDecimalValue, which turns null or unparseable input into zero.
 */
package com.soldanix.gal.service.portal;

import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.dao.homepage.HomePageDataDao;
import com.soldanix.gal.qo.homepage.HomePageQO;
import com.soldanix.gal.service.portal.impl.BalanceDataService;
import com.soldanix.gal.service.portal.impl.BdgOutlaysDataService;
import com.soldanix.gal.service.portal.impl.CashEquDataService;
import com.soldanix.gal.service.portal.impl.FocusFundDataService;
import com.soldanix.gal.vo.homepage.ChainRatio;
import com.soldanix.pa.portal.api.IGalPortalDataService;
import com.soldanix.pub.common.util.StringUtil;

import java.io.BufferedReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.sql.Clob;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import lombok.Data;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class GalPortalDataService implements IGalPortalDataService  {

    private final Logger logger = LoggerFactory.getLogger(GalPortalDataService.class);

    /**
     * Runs the SQL strings built below; the whole parameter map is bound to their #{p.*}
     * placeholders.
     */
    @Autowired
    private HomePageDataDao homePageDataDao;

    @Autowired
    private BalanceDataService balanceDataService;

    @Autowired
    private FocusFundDataService focusFundDataservice;

    @Autowired
    private CashEquDataService cashEquDataService;

    @Autowired
    private BdgOutlaysDataService bdgOutlaysDataService;

    /**
     * Counts vouchers by status for the requested period and for the whole fiscal year: status F
     * goes to wsh, A or D to ysh, and P to yjz. The query groups by status and period, so each
     * row's num is a partial count that is summed here. Example: rows (perd 3, F, 5) and (perd 4,
     * A, 2) with perd "3" give currMonth wsh 5, ysh 0 and currYear wsh 5, ysh 2. A null paraMap
     * returns an empty map.
     */
    @Override
    public Map countVouStaData(Map paraMap) {
        List resList = new ArrayList();
        Map monthMap = new HashMap();
        Map yearMap = new HashMap();
        Map resMap = new HashMap();
        if(paraMap!=null){
            String querystr = "SELECT SUM(1) as \"num\",gv.perd as \"perd\",gv.vou_status as \"vouSta\" FROM gal_voucher gv WHERE gv.agy_code = #{p.agyCode} AND acb_code = #{p.acbCode} AND fiscal = #{p.fiscal}";
            if(!StringUtil.isEmpty(paraMap.get("mofDivCode"))){
                querystr+= " and mof_div_code=#{p.mofDivCode}";
            }
            if(!StringUtil.isEmpty(paraMap.get("tenantId"))){
                querystr+= " and tenant_id=#{p.tenantId}";
            }
            querystr+= "  GROUP BY gv.vou_status,gv.perd";
            resList=this.homePageDataDao.getQueryResult( querystr, paraMap );
            int yearWsh = 0;
            int yearYsh = 0;
            int yearYjz = 0;
            int monWsh = 0;
            int monYsh = 0;
            int monYjz = 0;
            for ( Object row : resList ) {
                HashMap map = (HashMap) row;
                // The row's period is compared as text with paraMap's perd cast to String, so perd
                // must be passed as a String. A row adds to the month counts only when both its
                // period and its status match.
                if (String.valueOf(map.get("perd")).equals((String) paraMap.get("perd")) && map.get("vouSta").equals("F")) {
                    monWsh+=Integer.valueOf(String.valueOf(map.get("num")));
                } else if (String.valueOf(map.get("perd")).equals((String) paraMap.get("perd")) && (map.get("vouSta").equals("A") || (map.get("vouSta").equals("D")))) {
                    monYsh+=Integer.valueOf(String.valueOf(map.get("num")));
                } else if (String.valueOf(map.get("perd")).equals((String) paraMap.get("perd")) && map.get("vouSta").equals("P")) {
                    monYjz+=Integer.valueOf(String.valueOf(map.get("num")));
                }
                // Year counts are taken independently of the month branch above, so a row with any
                // of the four codes adds to the year whatever its period.
                if(map.get("vouSta").equals("F")){
                    yearWsh+=Integer.valueOf(String.valueOf(map.get("num")));
                }else if(map.get("vouSta").equals("A") || (map.get("vouSta").equals("D"))){
                    yearYsh+=Integer.valueOf(String.valueOf(map.get("num")));
                }else if(map.get("vouSta").equals("P")){
                    yearYjz+=Integer.valueOf(String.valueOf(map.get("num")));
                }
            }
            monthMap.put("wsh",monWsh);
            monthMap.put("ysh",monYsh);
            monthMap.put("yjz",monYjz);
            yearMap.put("wsh",yearWsh);
            yearMap.put("ysh",yearYsh);
            yearMap.put("yjz",yearYjz);
            resMap.put("currMonth",monthMap);
            resMap.put("currYear",yearMap);
        }
        return resMap;
    }

    /**
     * Delegates to the balance service, which receives whatever account list createGalQO picked
     * for the portlet id.
     */
    @Override
    public List bankInfoData(Map paraMap) {
        // 查询实体
        HomePageQO galQO = this.createGalQO(paraMap);
        // 查询实体为空时返回空集合
        if (galQO == null) {
            return new ArrayList();
        }
        // 执行数据分析
        return this.balanceDataService.getAcoPerdsBalList(galQO);
    }

    /**
     * fiscal must be present and numeric: a missing value becomes "" and parseInt then throws
     * NumberFormatException. perd falls back to 12 when absent. The query object is always
     * created, so this method never returns null.
     */
    private HomePageQO createGalQO(Map paraMap) {
        HomePageQO galQO = new HomePageQO();
        // 预算单位
        galQO.setAgyCode(StringUtil.getGenericsValue(paraMap.get("agyCode"), new String()));
        // 行政区划
        galQO.setMofDivCode(StringUtil.getGenericsValue(paraMap.get("mofDivCode"), new String()));
        // 租户编码
        galQO.setTenantId(StringUtil.getGenericsValue(paraMap.get("tenantId"), new String()));
        // 账套
        galQO.setAcbCode(StringUtil.getGenericsValue(paraMap.get("acbCode"), new String()));
        // 会计年度
        galQO.setFiscal(Integer.parseInt(StringUtil.nvl(paraMap.get("fiscal"), "")));
        // 创建人
        galQO.setUserCode(StringUtil.getGenericsValue(paraMap.get("creator"), new String()));
        //期间
        galQO.setPerd(Integer.parseInt(StringUtil.nvl(paraMap.get("perd"),"12")));

        String protlatId = (String) paraMap.get("portletId");

        // portletId decides which account lists are copied. bankAccount takes acoList as given,
        // bud merges three code groups, and any other id leaves the lists unset.
        switch (StringUtil.nvl(protlatId, "")) {
            case "bankAccount":
                Object acoList = paraMap.get("acoList");
                galQO.setAcoList((List<String>) acoList);
                break;
            case "bud" :
                //科目列表
                List<String> budAcoList = new ArrayList<>();
                List<String> budAcoTypeList = new ArrayList<>();

                // The code groups are appended in the order aboard, serve, publicCar. A group's
                // acitems list is read only when its acoCode key exists. Example: aboard codes
                // [a1] and serve codes [s1, s2] give acoList [a1, s1, s2].
                if (paraMap.containsKey("zdjf_aboard_acoCode")) {
                    budAcoList.addAll((List) paraMap.get("zdjf_aboard_acoCode"));
                    if(paraMap.containsKey("zdjf_aboard_acitems")){
                        budAcoTypeList.addAll((List) paraMap.get("zdjf_aboard_acitems"));
                    }
                }
                if (paraMap.containsKey("zdjf_serve_acoCode")) {
                    budAcoList.addAll((List) paraMap.get("zdjf_serve_acoCode"));
                    if(paraMap.containsKey("zdjf_serve_acitems")){
                        budAcoTypeList.addAll((List) paraMap.get("zdjf_serve_acitems"));
                    }
                }
                if (paraMap.containsKey("zdjf_publicCar_acoCode")) {
                    budAcoList.addAll((List) paraMap.get("zdjf_publicCar_acoCode"));
                    if(paraMap.containsKey("zdjf_publicCar_acitems")){
                        budAcoTypeList.addAll((List) paraMap.get("zdjf_publicCar_acitems"));
                    }
                }
                galQO.setAcoList(budAcoList);
                galQO.setAcoItemList(budAcoTypeList);
                // The whole parameter map is passed as the item map, so every request key travels
                // with the query object.
                galQO.setAcoItemMap(paraMap);
                break;
            default:
                break;
        }

        return galQO;
    }

    //资产负债率 debtRatioData + 重点经费 imptCostData
    @Override
    public Map getZdjfData(Map param) {
        Map debtRatioData = this.debtRatioData(param);
        Map imptCostData  = this.imptCostData(param);
        //预算支出 bdgPayData + 现金结余 cashData
        List<Map<String, Object>> bdgPayData = this.bdgPayData(param);

        List cashData = this.cashData(param);

        List<RowBeanFinanceIndex> perdRows = new ArrayList<>();

        // perd defaults to 12, so a request without a period covers the whole year.
        int perd  =  param.get("perd") == null ? 12 : Integer.parseInt(param.get("perd").toString());

        String fiscal = String.valueOf(param.get("fiscal"));

        // One row is built for each period from 1 through perd. A period without data still gets a
        // row, with a zero budget amount.
        for(int idx = 1 ;idx <= perd;idx++){
            RowBeanFinanceIndex perdIndex = this.createPerdIndexRowBean(idx,fiscal,
                                                                        debtRatioData,imptCostData,
                                                                        bdgPayData,cashData);
            perdRows.add(perdIndex);
        }

        RowBeanFinanceIndex fiscalIndex = new RowBeanFinanceIndex();

        RowBeanDebtAssRatio fiscalDebtAssRastio = new RowBeanDebtAssRatio();

        // debtRatioData always stores a "year" map keyed by the fiscal year text, so the year
        // ratio is normally read from there.
        if(debtRatioData.get("year") != null){
            Map debtRatioMap = (Map)debtRatioData.get("year");

            if(debtRatioMap.get(param.get("fiscal").toString()) !=  null ){
                String ratio = (String)debtRatioMap.get(param.get("fiscal").toString());

                BigDecimal ratioDecimal = (ratio == null || ratio.length() == 0) ? new BigDecimal("0") : new BigDecimal(ratio);

                // The previous period of the year is the year before; its ratio comes from the same query.
                Map lastParam = new HashMap(param);
                // The query runs again on a copy of the parameters with fiscal reduced by one
                // (year N becomes N-1). The copy leaves the caller's map unchanged for the calls
                // above.
                lastParam.put("fiscal", Integer.parseInt(param.get("fiscal").toString()) - 1);
                String lastRatio = (String)((Map)this.debtRatioData(lastParam).get("year")).get(lastParam.get("fiscal").toString());

                fiscalDebtAssRastio.setZcfzlRatio(ratioDecimal);
                // The year's link ratio compares this year's ratio with the previous year's, using
                // the formula in linkRatio.
                fiscalDebtAssRastio.setZcfzlLinkRatio(this.linkRatio(ratioDecimal, lastRatio));
            }
        }
        else{
            if(perdRows.size() >0 ){
                fiscalDebtAssRastio = perdRows.get(perdRows.size()-1).getZcfzl();
            }
        }

        fiscalIndex.setZcfzl(fiscalDebtAssRastio);

        if(Objects.isNull(fiscalIndex.getZcfzl())){
            fiscalIndex.setZcfzl(new RowBeanDebtAssRatio());
        }
        // The year row carries empty cash and key-fund beans; only the debt ratio and the budget
        // expense are filled at year level.
        fiscalIndex.setXjjdjw(new RowBeanCashEqu());

        RowBeanBugetExpense bugetExpenseRow = this.createYearBugetExpenseRow(perdRows);
        bugetExpenseRow.setFiscal(fiscal);
        fiscalIndex.setYszc(bugetExpenseRow);

        fiscalIndex.setZdjf(new RowBeanKeyFund());

        Map<String,Object> zbObjectMap = new HashMap<>();
        zbObjectMap.put("month",perdRows);
        zbObjectMap.put("year",fiscalIndex);

        return zbObjectMap;
    }

    /**
     * Sums the zzcAmt of each period's budget row and skips nulls. The monthly amounts have
     * already passed through NumberTools.wan, so the total is in the same unit. Example: months
     * 1.5, 2.0 and 0 give 3.5. An empty list gives a bean whose amount stays null.
     */
    private RowBeanBugetExpense createYearBugetExpenseRow(List<RowBeanFinanceIndex> perdRows){
        RowBeanBugetExpense bugetExpense = new RowBeanBugetExpense();
        if(!CollectionUtils.isEmpty(perdRows)){
            List<RowBeanBugetExpense> bugetExpenses = perdRows.stream().map(row->row.getYszc()).collect(Collectors.toList());

            BigDecimal yearAmt = bugetExpenses.stream()
                    .filter(row->null != row.getZzcAmt())
                    .map(row->row.getZzcAmt())
                    .reduce(BigDecimal.ZERO,BigDecimal::add);

            bugetExpense.setZzcAmt(yearAmt);
        }
        return bugetExpense;
    }

    /**
     * Builds one period's row from the four sources. Each part stays an empty bean when its source
     * has nothing for period idx.
     */
    private RowBeanFinanceIndex createPerdIndexRowBean(int idx,String fiscal,Map debtRatioData,Map imptCostData,List<Map<String, Object>> bdgPayData,List cashData){
        RowBeanDebtAssRatio debtAssRastio = new RowBeanDebtAssRatio();
        RowBeanBugetExpense budgetExpense = new RowBeanBugetExpense();
        RowBeanKeyFund keyFund = new RowBeanKeyFund();
        RowBeanCashEqu cashEqu = new RowBeanCashEqu();

        //资产负债率
        if(debtRatioData != null){
            // The month map is keyed by period text, for example "3" for period 3.
            Map map = (Map)debtRatioData.get("month");
            if(map.get(String.valueOf(idx)) != null){
                String ratio = (String)map.get(String.valueOf(idx));
                BigDecimal ratioDecimal = BigDecimal.ZERO;
                // A non-numeric ratio text falls back to zero, so one bad period does not fail the
                // whole row. Such text comes, for example, from a zero asset balance in
                // debtRatioData.
                if(!ObjectUtils.isEmpty(ratio)) {
                    try {
                        ratioDecimal = new BigDecimal(ratio);
                    }
                    catch (Exception e) {}
                }
                debtAssRastio.setPerd(String.valueOf(idx));
                debtAssRastio.setZcfzlRatio(ratioDecimal);
                // The previous period is looked up under idx-1. For period 1 the key "0" is
                // absent, so the previous value counts as zero.
                debtAssRastio.setZcfzlLinkRatio(this.linkRatio(ratioDecimal, (String)map.get(String.valueOf(idx - 1))));
            }
        }

        //重点经费支出
        if(imptCostData != null){
            // Focus-fund data is keyed by period text. Each period's map supplies the abroad,
            // recept and car amounts.
            if((Map)imptCostData.get(String.valueOf(idx)) != null){
                Map map = (Map)imptCostData.get(String.valueOf(idx));
                keyFund = this.createKeyFundRowBean(map);
            }
        }

        //预算支出
        if (!CollectionUtils.isEmpty(bdgPayData)) {
            // Rows may carry the period under "perd" or "PERD" and the amount under "perdAmt" or
            // "PERDAMT"; the lower-case key is tried first. A row with neither period key yields
            // the text "null", which parseInt rejects.
            List<Map<String, Object>> perds = bdgPayData.stream().filter(map->{
                String perd = null != map.get("perd") ? String.valueOf(map.get("perd")) : String.valueOf(map.get("PERD"));
                return idx ==  Integer.parseInt(perd);
            }).collect(Collectors.toList());
            if (!CollectionUtils.isEmpty(perds)) {
                // Only the first row found for a period is used.
                Map<String, Object> map = perds.get(0);
                String perd = null != map.get("perd") ? String.valueOf(map.get("perd")) : String.valueOf(map.get("PERD"));
                Object perdAmt = map.get("perdAmt") != null  ?   map.get("perdAmt"): map.get("PERDAMT");
                budgetExpense = createBdgExpenseRowBean(fiscal, perd, perdAmt);
            }else{
                // A period missing from the data still gets a zero-amount row, so the yearly sum
                // always sees perd rows.
                budgetExpense = this.createBdgExpenseRowBean(fiscal,String.valueOf(idx),null);
            }
        }
        else{
            budgetExpense = this.createBdgExpenseRowBean(fiscal,String.valueOf(idx),null);
        }
        //现金结余
        if(cashData != null && cashData.size() > 0 && cashData.size() >= idx){
            ChainRatio ratio = (ChainRatio)cashData.get(idx-1);
            cashEqu.setPerd(String.valueOf(idx));
            cashEqu.setLinkRatio(ratio.getLinkRatio());
            //万元显示
            cashEqu.setBalAmt(new BigDecimal(NumberTools.wan(ratio.getBalAmt())));
        }

        RowBeanFinanceIndex index = new RowBeanFinanceIndex();
        index.setZcfzl(debtAssRastio);
        index.setXjjdjw(cashEqu);
        index.setYszc(budgetExpense);
        index.setZdjf(keyFund);
        return index;
    }

    // 较上期变动率: (本期 - 上期) / 上期; 无上期或上期为 0 时为 0
    private BigDecimal linkRatio(BigDecimal ratio, String lastRatio){
        BigDecimal last = this.getBigDecimalValue(lastRatio);
        return (BigDecimal)NumberTools.divide(NumberTools.subtract(ratio, last), last);
    }

    /**
     * A null or unparseable amount becomes zero before it is passed through NumberTools.wan. The
     * result is then parsed back into a BigDecimal.
     */
    private RowBeanBugetExpense createBdgExpenseRowBean(String fiscal,String perd,Object amt){
        RowBeanBugetExpense budgetExpense = new RowBeanBugetExpense();
        BigDecimal   perdAmt = this.getBigDecimalValue(amt);
        budgetExpense.setFiscal(fiscal);
        budgetExpense.setPerd(perd);
        budgetExpense.setZzcAmt(new BigDecimal(NumberTools.wan(perdAmt)));
        return budgetExpense;
    }

    /**
     * The total is abroad + recept + car. Each share is its amount divided by that total, and the
     * shares are set only when the total is non-zero; otherwise the share fields stay null.
     * Example: 2, 3 and 5 give a total of 10, and the shares are 2/10, 3/10 and 5/10.
     */
    private RowBeanKeyFund createKeyFundRowBean(Map map){
        RowBeanKeyFund keyFund = new RowBeanKeyFund();
        BigDecimal abroad = this.getBigDecimalValue(map.get("abroad"));
        BigDecimal recept = this.getBigDecimalValue(map.get("recept"));
        BigDecimal  car = this.getBigDecimalValue(map.get("car"));
        BigDecimal  sumAmt  = (BigDecimal)NumberTools.add(abroad,recept);
        sumAmt = (BigDecimal)NumberTools.add(sumAmt,car);
        keyFund.setCgAmt(abroad);
        keyFund.setZdAmt(recept);
        keyFund.setGcAmt(car);
        keyFund.setZzcAmt(sumAmt);
        if(sumAmt.compareTo(BigDecimal.ZERO) != 0){
            keyFund.setCgRatio((BigDecimal)NumberTools.divide(abroad,sumAmt));
            keyFund.setZdRatio((BigDecimal)NumberTools.divide(recept,sumAmt));
            keyFund.setGcRatio((BigDecimal)NumberTools.divide(car,sumAmt));
        }
        return keyFund;
    }

    /**
     * Parses the object's toString. Null and any parse failure both yield zero, so "12.50" gives
     * 12.50 and "abc" gives 0.
     */
    private BigDecimal getBigDecimalValue(Object object){
        if(object == null){
            return new BigDecimal("0");
        }
        BigDecimal amt = null;

        try{
            amt = new BigDecimal(object.toString());
        }catch(Exception e){

        }

        if(amt == null){
            amt = new BigDecimal("0");
        }
        return amt;
    }

    @Data
    class RowBeanFinanceIndex{
        //一般预算资金支出
        private RowBeanBugetExpense yszc;
        //重点经费支出
        private RowBeanKeyFund zdjf;
        //资产负债率
        private RowBeanDebtAssRatio zcfzl;
        //现金结余
        private RowBeanCashEqu xjjdjw;

    }

    @Data
    class RowBeanBugetExpense{
        //会计年度
        private String fiscal;
        //期间
        private String perd;
        //资金支出总金额
        private BigDecimal zzcAmt;
        //其中项目支出金额
        private BigDecimal xmAmt;
        //其中项目支出占比
        private BigDecimal xmRatio;
        //人员支出金额
        private BigDecimal ryAmt;
        //人员支出占比
        private BigDecimal ryRatio;
        //公用支出金额
        private BigDecimal gyAmt;
        //公用支出占比
        private BigDecimal gyRatio;
    }

    @Data
    class RowBeanDebtAssRatio{
        //会计年度
        private String fiscal;
        //期间
        private String perd;
        //资产负债总占比
        private BigDecimal zcfzlRatio;
        //资产负债较上期变动率
        private BigDecimal zcfzlLinkRatio;
    }

    @Data
    class RowBeanKeyFund{
        //会计年度
        private String fiscal;
        //期间
        private String perd;
        //大额资金总金额
        private BigDecimal zzcAmt;
        //出国费用金额
        private BigDecimal cgAmt;
        //出国费用占比
        private BigDecimal cgRatio;
        //招待费用金额
        private BigDecimal zdAmt;
        //招待费用占比
        private BigDecimal zdRatio;
        //公车费用金额
        private BigDecimal gcAmt;
        //公车费用占比
        private BigDecimal gcRatio;
    }

    /**
     * The link ratio is copied as is from the cash service's ChainRatio, while the balance goes
     * through NumberTools.wan.
     */
    @Data
    class RowBeanCashEqu{
        //会计年度
        private String fiscal;
        //期间
        private String perd;
        //现金余额总金额
        private BigDecimal balAmt;
        //环比
        private BigDecimal linkRatio;
    }

    //资产负债率
    public Map debtRatioData(Map paraMap){
        // Sums (dr_amt - cr_amt) × acc_bal per period for account codes starting with 2 (zfz) and
        // with 1 (zzc). Balances are joined to mad_aco on code, agency and ledger set. The month
        // ratio is zfz/zzc per period, and the year ratio divides the totals over all periods.
        // Example: zfz 40 and 60 with zzc 100 and 200 give month "1" 0.40, month "2" 0.30 and year
        // 100/300 = 0.33.
        List zfzList = new ArrayList();//负债总额数量
        List zzcList = new ArrayList();//资产总额数量
        Map resMap=new HashMap();

            String zfzStr ="SELECT   gbl.perd as \"perd\",   SUM((gbl.dr_amt - gbl.cr_amt)* maco.acc_bal) as \"blc_amt\"  FROM    gal_balance gbl,    mad_aco maco  WHERE gbl.aco_code = maco.mad_code    AND gbl.agy_code = maco.agy_code    AND gbl.acb_code = maco.acb_code    AND gbl.agy_code = #{p.agyCode} ";
                 if(!StringUtil.isEmpty(paraMap.get("mofDivCode"))){
                     zfzStr+= " and gbl.mof_div_code=#{p.mofDivCode}";
                 }
                if(!StringUtil.isEmpty(paraMap.get("tenantId"))){
                    zfzStr+= " and gbl.tenant_id=#{p.tenantId}";
                }
                zfzStr+="   AND gbl.fiscal = #{p.fiscal}    AND maco.mad_code LIKE '2%'  GROUP BY gbl.perd";

           String zzcStr =" SELECT   gbl.perd as \"perd\",    SUM((gbl.dr_amt - gbl.cr_amt)* maco.acc_bal) as \"blc_amt\"  FROM    gal_balance gbl,    mad_aco maco  WHERE gbl.aco_code = maco.mad_code    AND gbl.agy_code = maco.agy_code    AND gbl.acb_code = maco.acb_code    AND gbl.agy_code = #{p.agyCode} ";
                     if(!StringUtil.isEmpty(paraMap.get("mofDivCode"))){
                         zzcStr+= " and gbl.mof_div_code=#{p.mofDivCode}";
                     }
                    if(!StringUtil.isEmpty(paraMap.get("tenantId"))){
                        zzcStr+= " and gbl.tenant_id=#{p.tenantId}";
                    }
                    zzcStr+="   AND gbl.fiscal = #{p.fiscal}    AND maco.mad_code LIKE '1%' GROUP BY gbl.perd";
            zfzList=this.homePageDataDao.getQueryResult(zfzStr, paraMap);
        zzcList=this.homePageDataDao.getQueryResult(zzcStr, paraMap);
        // Formats to two decimals with DecimalFormat's default HALF_EVEN rounding, so 0.3333
        // becomes "0.33".
        DecimalFormat  df = new DecimalFormat("######0.00");
        Double zfz =  0.0;
        Double zzc =  0.0;
        HashMap mothDebt = new HashMap();//月度资产负债率
        HashMap yearDebt = new HashMap();//年度资产负债率
        // Each liability row is paired with the asset row of the same period, compared as
        // integers, and the key is the asset row's period text. A period present in only one list
        // gets no month entry. The per-period division has no zero check, so a zero asset balance
        // produces non-numeric text.
        for(Object zfzO:zfzList){
            Map zfzMap=(Map)zfzO;
            zfz +=Double.parseDouble(zfzMap.get("blc_amt").toString());
            for(Object zzcO:zzcList){
                Map zzcMap = (Map)zzcO;
                if(Integer.parseInt(zfzMap.get("perd").toString())==Integer.parseInt(zzcMap.get("perd").toString())){//如果期间相同
                    mothDebt.put(zzcMap.get("perd").toString(),df.format(Double.parseDouble(zfzMap.get("blc_amt").toString())/Double.parseDouble(zzcMap.get("blc_amt").toString())));//计算资产负债率
                }
            }
        }
        for(Object zzcO:zzcList){
            zzc +=Double.parseDouble(((Map)zzcO).get("blc_amt").toString());
        }
        Double debt = 0.0D;
        // With a zero asset total the year ratio stays 0.0, so the year entry is always a
        // two-decimal number.
        if(zzc != 0){
            debt = zfz/zzc;
        }
        // Keyed by the fiscal text; fiscal must be present or toString throws.
        yearDebt.put(paraMap.get("fiscal").toString(),df.format((debt)));
        resMap.put("month",mothDebt);//月份
        resMap.put("year",yearDebt);//年份
        return resMap;
    }

    //大额资金 focusFund
    public  Map imptCostData(Map paraMap){
        // 查询实体
        HomePageQO galQO = this.createGalQO(paraMap);
        // 查询实体为空时返回空集合
        if (galQO == null) {
            return new HashMap();
        }
        // 执行数据分析
        return this.focusFundDataservice.getData(galQO);
    }

    //项目执行率 projectRatio
    public List projectCompData(Map paraMap){
        // Lists every project of the agency, left-joined with the sum of stad_amt for account
        // codes starting with 5 in the fiscal year. zxl is that spending divided by pro_money,
        // formatted to two decimals, and the list is ordered by zxl descending. Projects without
        // postings keep a null spending amount. The mof_div_code and tenant_id filters apply only
        // to the posting subquery.
        List zxlList=new ArrayList();//执行率
        String zfzStr="SELECT  xm.projectCode projectCode,  xm.projectName projectName,  xm.proMoney projectMoney,  xm.zcAmt zcAmt,  FORMAT(xm.zcAmt / xm.proMoney,2) zxl  FROM  (SELECT  mpr.`mad_code` projectCode,  mpr.mad_name projectName,  mpr.pro_money proMoney,  gva.amt zcAmt  FROM  mad_project mpr  LEFT JOIN  (SELECT  agy_code, project_code,  project_name,  aco_code,  SUM(stad_amt) amt, max(fiscal) fiscal,  mof_div_code, tenant_id  FROM  gal_vou_aux  WHERE aco_code LIKE '5%'  AND agy_Code=#{p.agyCode} ";
                  if(!StringUtil.isEmpty(paraMap.get("mofDivCode"))){
                      zfzStr+=" and mof_div_code=#{p.mofDivCode}";
                  }
                if(!StringUtil.isEmpty(paraMap.get("tenantId"))){
                    zfzStr+=" and tenant_id=#{p.tenantId}";
                }
                zfzStr+=" AND fiscal= #{p.fiscal}  GROUP BY project_code,project_name,aco_code) gva  ON mpr.mad_code = gva.project_code AND mpr.agy_code = gva.agy_code AND mpr.mof_div_code = gva.mof_div_code AND mpr.fiscal = gva.fiscal WHERE mpr.agy_code=#{p.agyCode}) xm  ORDER BY zxl DESC ";
        zxlList=this.homePageDataDao.getQueryResult(zfzStr, paraMap);
        return zxlList;
    }

    // 单位事项提醒 agencyRem
    public List agencyRem(Map paraMap){
        // The first query counts bills per business type over all bills, with no agency filter.
        // The second fetches this agency's bills ordered by bill date. Each type with at least one
        // matching bill becomes an entry whose detail keeps that date order. Types without bills
        // are dropped, and the count is not copied into the result.
        List resList = new ArrayList();//返回集合
        List temTypeList = new ArrayList();//存放外层临时数据
        List temDataList = new ArrayList();//存放内层临时数据
        String typeStr = "SELECT  COUNT(1) as \"sumNum\", gbt.biz_type_name as \"billTypeName\", gbt.biz_type_code as \"billTypeCode\" FROM gip_bill gb LEFT JOIN gip_biz_type gbt ON gb.biz_type_code=gbt.biz_type_code  GROUP BY gbt.biz_type_code,gbt.biz_type_name";
        temTypeList = this.homePageDataDao.getQueryResult(typeStr);
        String dataStr = "SELECT gbt.biz_type_name as \"billTypeName\",gbt.biz_type_code as \"billTypeCode\",text01 as \"content\",amt01 as \"je\" "
                       + "FROM gip_bill gb,gip_biz_type gbt WHERE gb.biz_type_code=gbt.biz_type_code  AND gb.agy_code = #{p.agyCode}";
        if(!StringUtil.isEmpty(paraMap.get("mofDivCode"))){
            dataStr+=" and gb.mof_div_code=#{p.mofDivCode}";
        }
        if(!StringUtil.isEmpty(paraMap.get("tenantId"))){
            dataStr+=" and gb.tenant_id=#{p.tenantId}";
        }
        dataStr += " ORDER BY gb.bill_date ASC";
        temDataList = this.homePageDataDao.getQueryResult(dataStr, paraMap);

        for (Object typeO : temTypeList) {
            HashMap resMap2 = new HashMap();
            List<HashMap<String, Object>> temList = new ArrayList();
            Map typeMap = (HashMap) typeO;
                for (Object dataO : temDataList) {
                    HashMap temMap = new HashMap();
                    Map dataMap = (HashMap) dataO;
                    // Types and bills are matched on billTypeCode by scanning every bill for each
                    // type.
                    if(typeMap.get("billTypeCode")!=null && dataMap !=null &&typeMap.get("billTypeCode").equals(dataMap.get("billTypeCode"))){
                        Object object = dataMap.get("content");
                        // Clob content is read into a String so the result can be serialized;
                        // other values are kept as they are.
                        if (object !=null && object instanceof Clob){
                            temMap.put("content", clob2Str((Clob)object));
                        }else{
                            temMap.put("content", dataMap.get("content"));
                        }
                        temMap.put("je", dataMap.get("je"));
                        temList.add(temMap);
                    }
                }
                if( temList.size()>0){
                    resMap2.put("detail",temList);
                    resMap2.put("billTypeCode",typeMap.get("billTypeCode"));
                    resMap2.put("billTypeName",typeMap.get("billTypeName"));
                    resList.add(resMap2);
                }
        }
        return resList;
    }

    //预算支出 bdgPayData
    public  List<Map<String, Object>> bdgPayData(Map paraMap){
        // 查询实体
        HomePageQO galQO = this.createGalQO(paraMap);
        // 查询实体为空时返回空集合
        if (galQO == null) {
            return new ArrayList<>();
        }
        // 执行数据分析
        return this.bdgOutlaysDataService.getBdgPayData(galQO);
    }

    //现金结余 cashData
    public List cashData(Map paraMap){
        // 查询实体
        HomePageQO galQO = this.createGalQO(paraMap);
        // 查询实体为空时返回空集合
        if (galQO == null) {
            return new ArrayList<>();
        }
        // 执行数据分析
        return this.cashEquDataService.getPerdRatioList(galQO);
    }

    /**
     * Reads the Clob line by line and joins the lines with no separator, so line breaks are
     * dropped: "a\nb" becomes "ab". try-with-resources closes both readers. Any failure is
     * rethrown as a RuntimeException whose message includes the cause.
     */
    private String clob2Str(Clob clob) {
        String content="";
        try {
            try (Reader is = clob.getCharacterStream();// 得到流
                 BufferedReader buff = new BufferedReader(is)) {
            String line = buff.readLine();
            StringBuffer sb = new StringBuffer();
             while (line != null) {
                sb.append(line);
                 line = buff.readLine();
            }
            content = sb.toString();
            return content;
            }
         }catch (Exception e) {
        throw new RuntimeException("java.sql.Clob类型转java.lang.String类型出错..."+e.getCause());
         }
    }
}
