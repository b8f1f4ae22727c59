/*
 * Builds, for one fiscal year, one row per configured line item, with a pair of values for each
 * entry in fr_zgh_agy_short_name. The values are budget amounts summed per 7-character code
 * prefix. getReportData checks fiscal with numericParam, then runs three queries through
 * frDataSourceDao. These fetch the grouped sums of every js_ and ys_ budget column, the line-item
 * definitions, and the short-name entries. Each line item names the summed columns to read; each
 * entry supplies the two keys they are stored under. Every call writes one operation log entry, on
 * success or failure.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.common.zghConstant.FrBeanGetDataConstant;
import com.soldanix.fr.dao.rpt.FrDataSourceDao;
import com.soldanix.fr.dao.zgh.FrZghBudgetDao;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * @Description 访问 省级单位总工会 预算表 根据单位，取各个地市的总工会口径
 */
@Indexed
@Service
public class FrZghCollectQxZghHzService {
    private static final Logger log = LoggerFactory.getLogger(FrZghCollectQxZghHzService.class);
    /**
     * Runs the raw SQL strings built below; each returned row is a map from column name or alias
     * to value.
     */
    @Autowired
    public FrDataSourceDao frDataSourceDao;
    @Autowired
    public FrZghBudgetDao frZghBudgetDao;

    @Autowired
    IPtyUserOperLogService operLogService;

    //获取部门总工会预算表数据
    public List<Map<String, Object>> getReportData(Map<String,Object> params){

        // Filled with one map per line item in disp_order; returned only when every step succeeds.
        List<Map<String, Object>> result=new ArrayList<>();
        // Created before the try so the finally block can write it even if validation or a query
        // throws.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH", "getReportData", "区县总工会汇总表取数", "总工会区县总工会汇总表取数", "总工会报表页面", null);

        try{
            // Only digits pass, because fiscal is concatenated into SQL. A missing value throws,
            // and the catch passes the error to the caller.
            String fiscal = numericParam(params.get("fiscal"));
            //将 地市级总工会视图 数据进行汇总, 关联省级单位和各地市预算表
            StringBuffer queryAgyCodeSql = new StringBuffer("SELECT " +
                    " a.org_code AS org_code, " +
                    " SUM( js_snjz ) AS js_snjz, " +
                    " SUM( js_aco401 ) AS js_aco401, " +
                    " SUM( js_aco402 ) AS js_aco402, " +
                    " SUM( js_aco403 ) AS js_aco403, " +
                    " SUM( js_aco40301 ) AS js_aco40301, " +
                    " SUM( js_aco40302 ) AS js_aco40302, " +
                    " SUM( js_aco40303 ) AS js_aco40303, " +
                    " SUM( js_aco40304 ) AS js_aco40304, " +
                    " SUM( js_aco40305 ) AS js_aco40305, " +
                    " SUM( js_aco40306 ) AS js_aco40306, " +
                    " SUM( js_aco40307 ) AS js_aco40307, " +
                    " SUM( js_aco404 ) AS js_aco404, " +
                    " SUM( js_aco405 ) AS js_aco405, " +
                    " SUM( js_aco406 ) AS js_aco406, " +
                    " SUM( js_aco407 ) AS js_aco407, " +
                    " SUM( js_aco408 ) AS js_aco408, " +
                    " SUM( js_dnsrhj ) AS js_dnsrhj, " +
                    " SUM( js_aco501 ) AS js_aco501, " +
                    " SUM( js_aco50101 ) AS js_aco50101, " +
                    " SUM( js_aco50102 ) AS js_aco50102, " +
                    " SUM( js_aco50103 ) AS js_aco50103, " +
                    " SUM( js_aco50104 ) AS js_aco50104, " +
                    " SUM( js_aco502 ) AS js_aco502, " +
                    " SUM( js_aco50201 ) AS js_aco50201, " +
                    " SUM( js_aco50202 ) AS js_aco50202, " +
                    " SUM( js_aco50203 ) AS js_aco50203, " +
                    " SUM( js_aco50204 ) AS js_aco50204, " +
                    " SUM( js_aco50205 ) AS js_aco50205, " +
                    " SUM( js_aco50206 ) AS js_aco50206, " +
                    " SUM( js_aco503 ) AS js_aco503, " +
                    " SUM( js_aco50301 ) AS js_aco50301, " +
                    " SUM( js_aco50302 ) AS js_aco50302, " +
                    " SUM( js_aco50303 ) AS js_aco50303, " +
                    " SUM( js_aco50304 ) AS js_aco50304, " +
                    " SUM( js_aco50305 ) AS js_aco50305, " +
                    " SUM( js_aco504 ) AS js_aco504, " +
                    " SUM( js_aco50401 ) AS js_aco50401, " +
                    " SUM( js_aco50402 ) AS js_aco50402, " +
                    " SUM( js_aco50403 ) AS js_aco50403, " +
                    " SUM( js_aco50404 ) AS js_aco50404, " +
                    " SUM( js_aco505 ) AS js_aco505, " +
                    " SUM( js_aco50501 ) AS js_aco50501, " +
                    " SUM( js_aco50502 ) AS js_aco50502, " +
                    " SUM( js_aco50503 ) AS js_aco50503, " +
                    " SUM( js_aco50504 ) AS js_aco50504, " +
                    " SUM( js_aco50505 ) AS js_aco50505, " +
                    " SUM( js_aco50506 ) AS js_aco50506, " +
                    " SUM( js_aco50507 ) AS js_aco50507, " +
                    " SUM( js_aco506 ) AS js_aco506, " +
                    " SUM( js_aco50601 ) AS js_aco50601, " +
                    " SUM( js_aco50602 ) AS js_aco50602, " +
                    " SUM( js_aco50603 ) AS js_aco50603, " +
                    " SUM( js_aco50604 ) AS js_aco50604, " +
                    " SUM( js_aco50605 ) AS js_aco50605, " +
                    " SUM( js_aco50606 ) AS js_aco50606, " +
                    " SUM( js_aco50607 ) AS js_aco50607, " +
                    " SUM( js_aco507 ) AS js_aco507, " +
                    " SUM( js_aco508 ) AS js_aco508, " +
                    " SUM( js_dnzchj ) AS js_dnzchj, " +
                    " SUM( js_jzxn ) AS js_jzxn, " +
                    " SUM( js_dyjy ) AS js_dyjy, " +
                    " SUM( js_dnjy ) AS js_dnjy, " +
                    " SUM( js_sydwzyzjsr ) AS js_sydwzyzjsr, " +
                    " SUM( js_sydwzyzjzc ) AS js_sydwzyzjzc, " +
                    " SUM( js_zsr ) AS js_zsr, " +
                    " SUM( js_zzc ) AS js_zzc, " +
                    " SUM( js_jzjyhj ) AS js_jzjyhj, " +
                    " SUM( ys_snjz ) AS ys_snjz, " +
                    " SUM( ys_aco401 ) AS ys_aco401, " +
                    " SUM( ys_aco402 ) AS ys_aco402, " +
                    " SUM( ys_aco403 ) AS ys_aco403, " +
                    " SUM( ys_aco40301 ) AS ys_aco40301, " +
                    " SUM( ys_aco40302 ) AS ys_aco40302, " +
                    " SUM( ys_aco40303 ) AS ys_aco40303, " +
                    " SUM( ys_aco40304 ) AS ys_aco40304, " +
                    " SUM( ys_aco40305 ) AS ys_aco40305, " +
                    " SUM( ys_aco40306 ) AS ys_aco40306, " +
                    " SUM( ys_aco40307 ) AS ys_aco40307, " +
                    " SUM( ys_aco404 ) AS ys_aco404, " +
                    " SUM( ys_aco405 ) AS ys_aco405, " +
                    " SUM( ys_aco406 ) AS ys_aco406, " +
                    " SUM( ys_aco407 ) AS ys_aco407, " +
                    " SUM( ys_aco408 ) AS ys_aco408, " +
                    " SUM( ys_dnsrhj ) AS ys_dnsrhj, " +
                    " SUM( ys_aco501 ) AS ys_aco501, " +
                    " SUM( ys_aco50101 ) AS ys_aco50101, " +
                    " SUM( ys_aco50102 ) AS ys_aco50102, " +
                    " SUM( ys_aco50103 ) AS ys_aco50103, " +
                    " SUM( ys_aco50104 ) AS ys_aco50104, " +
                    " SUM( ys_aco502 ) AS ys_aco502, " +
                    " SUM( ys_aco50201 ) AS ys_aco50201, " +
                    " SUM( ys_aco50202 ) AS ys_aco50202, " +
                    " SUM( ys_aco50203 ) AS ys_aco50203, " +
                    " SUM( ys_aco50204 ) AS ys_aco50204, " +
                    " SUM( ys_aco50205 ) AS ys_aco50205, " +
                    " SUM( ys_aco50206 ) AS ys_aco50206, " +
                    " SUM( ys_aco503 ) AS ys_aco503, " +
                    " SUM( ys_aco50301 ) AS ys_aco50301, " +
                    " SUM( ys_aco50302 ) AS ys_aco50302, " +
                    " SUM( ys_aco50303 ) AS ys_aco50303, " +
                    " SUM( ys_aco50304 ) AS ys_aco50304, " +
                    " SUM( ys_aco50305 ) AS ys_aco50305, " +
                    " SUM( ys_aco504 ) AS ys_aco504, " +
                    " SUM( ys_aco50401 ) AS ys_aco50401, " +
                    " SUM( ys_aco50402 ) AS ys_aco50402, " +
                    " SUM( ys_aco50403 ) AS ys_aco50403, " +
                    " SUM( ys_aco50404 ) AS ys_aco50404, " +
                    " SUM( ys_aco505 ) AS ys_aco505, " +
                    " SUM( ys_aco50501 ) AS ys_aco50501, " +
                    " SUM( ys_aco50502 ) AS ys_aco50502, " +
                    " SUM( ys_aco50503 ) AS ys_aco50503, " +
                    " SUM( ys_aco50504 ) AS ys_aco50504, " +
                    " SUM( ys_aco50505 ) AS ys_aco50505, " +
                    " SUM( ys_aco50506 ) AS ys_aco50506, " +
                    " SUM( ys_aco50507 ) AS ys_aco50507, " +
                    " SUM( ys_aco506 ) AS ys_aco506, " +
                    " SUM( ys_aco50601 ) AS ys_aco50601, " +
                    " SUM( ys_aco50602 ) AS ys_aco50602, " +
                    " SUM( ys_aco50603 ) AS ys_aco50603, " +
                    " SUM( ys_aco50604 ) AS ys_aco50604, " +
                    " SUM( ys_aco50605 ) AS ys_aco50605, " +
                    " SUM( ys_aco50606 ) AS ys_aco50606, " +
                    " SUM( ys_aco50607 ) AS ys_aco50607, " +
                    " SUM( ys_aco507 ) AS ys_aco507, " +
                    " SUM( ys_aco508 ) AS ys_aco508, " +
                    " SUM( ys_ybf ) AS ys_ybf, " +
                    " SUM( ys_dnzchj ) AS ys_dnzchj, " +
                    " SUM( ys_jzxn ) AS ys_jzxn, " +
                    " SUM( ys_dyjy ) AS ys_dyjy, " +
                    " SUM( ys_dnjy ) AS ys_dnjy, " +
                    " SUM( ys_sydwzyzjsr ) AS ys_sydwzyzjsr, " +
                    " SUM( ys_sydwzyzjzc ) AS ys_sydwzyzjzc, " +
                    " SUM( ys_zsr ) AS ys_zsr, " +
                    " SUM( ys_zzc ) AS ys_zzc, " +
                    " SUM( ys_jzjyhj ) AS ys_jzjyhj " +
                    " FROM " +
                    " ( SELECT  agency.org_code,budget.* " +
                    " FROM " +
                    " mad_agency_ext agency " +
                    " LEFT JOIN fr_zgh_budget budget ON agency.org_code = SUBSTR( budget.agy_code, 1, 7 ) " +
                    " WHERE " +
                    " LEFT(agency.org_code,7) < '" + FrBeanGetDataConstant.SYART_ORG_CODE +"'" + // 除去省级单位
                    " AND agency.org_code != "+"'" + FrBeanGetDataConstant.NONEED_SYART_ORG_CODE +"'" +
                    " AND budget.fiscal = " + fiscal +
                    " AND LENGTH( budget.agy_code ) = 15 " +
                    " AND SUBSTR( budget.agy_code, 8, 4 ) != " + "'0001'" + " ORDER BY agency.org_code ) a " +
                    " GROUP BY SUBSTR( a.agy_code, 1, 7 ) ORDER BY SUBSTR(a.agy_code,1,7)");


            // Rows are grouped by SUBSTR(a.agy_code, 1, 7), which the join makes equal to
            // a.org_code, so each result row has one org_code. Example: two qualifying budget rows
            // sharing their first 7 characters, with js_snjz 100 and 50, give one row with js_snjz
            // 150. A column null in every row of a group sums to null.
            String finQueryAgyCodeSql = String.valueOf(queryAgyCodeSql);
            // Each row holds org_code plus one summed value per js_ or ys_ alias. The ys_ list
            // also has ys_ybf, with no js_ counterpart, so a line item naming js_ybf reads null.
            // Rows come back ordered by the 7-character prefix.
            List<Map<String, Object>> dataList=frDataSourceDao.querySql(finQueryAgyCodeSql);

            //获取序列行含义
            StringBuffer queryZghCollectFieldSql = new StringBuffer("select * from fr_zgh_collect_field where fiscal =")
                    .append(fiscal)
                    .append(" order by disp_order");
            String finQueryZghCollectField = String.valueOf(queryZghCollectFieldSql);
            // Line-item definitions for the year in disp_order; each becomes one output row and
            // names, in item_cell_sns and item_cell_bns, which summed columns to read.
            List<Map<String, Object>> queryZghCollectFieldList=frDataSourceDao.querySql(finQueryZghCollectField);

            //获取简称维护
            StringBuffer queryZghAgyShortNameSql = new StringBuffer("select * from fr_zgh_agy_short_name where fiscal =")
                    .append(fiscal)
                    .append(" order by disp_order");
            String finQueryZghAgyShortNameSql = String.valueOf(queryZghAgyShortNameSql);
            // Short-name entries for the year in disp_order. Each agy_code picks a summed row; its
            // item_cell_sns and item_cell_bns give the two output key names.
            List<Map<String, Object>> queryZghAgyShortNameList = frDataSourceDao.querySql(finQueryZghAgyShortNameSql);

            //封装返回集合，将明细行数据放入list
            queryZghCollectFieldList.stream().forEach(field->{
                //存放每一行的数据
                Map<String,Object> itemData = new HashMap<>();
                itemData.put("itemSeq",field.get("item_seq"));
                itemData.put("itemCode",field.get("item_code"));
                itemData.put("itemName",field.get("item_name"));

                queryZghAgyShortNameList.stream().forEach( shortName -> {
                    // Here the summed row's org_code must equal the entry's agy_code exactly,
                    // unlike a prefix match. An entry with no matching row adds no keys, so those
                    // keys are absent from the item map rather than null.
                    Optional<Map<String, Object>> first = dataList.stream().filter(val -> !StringUtil.isEmpty(val.get("org_code")) && val.get("org_code").equals(shortName.get("agy_code"))).findFirst();
                    if(first.isPresent()){
                        Map<String, Object> value = first.get();
                        // The entry's column gives the key and the line item's column names the
                        // sum to read. Example: a line item whose item_cell_sns is js_snjz, with
                        // an entry whose item_cell_sns is K, stores that prefix's js_snjz sum
                        // under K. Entries sharing a key overwrite in disp_order.
                        itemData.put( String.valueOf(shortName.get("item_cell_sns")), value.get(field.get("item_cell_sns")) );
                        itemData.put( String.valueOf(shortName.get("item_cell_bns")), value.get(field.get("item_cell_bns")) );
                    }

                } );
                // Each line item adds one map, even when no entry matched and it holds only
                // itemSeq, itemCode and itemName.
                result.add(itemData);
            } );
            ptyUserOperLog.setRemark("区县总工会汇总表取数成功！");
        }catch(Exception e){
            // The remark records the failure text for the log entry that the finally block still
            // writes.
            e.printStackTrace();
            ptyUserOperLog.setRemark("区县总工会汇总表取数出错,"+e.getMessage());
            // The error goes to the caller, so no partial list is returned.
            throw new RuntimeException("区县总工会汇总表取数出错", e);
        }finally{
            // This runs on success and on the throw in the catch, so each call logs exactly
            // once.
            operLogService.inserOperLog(ptyUserOperLog);
        }
        return result;
    }

    /**
     * Returns the trimmed text only when it is one or more ASCII digits, else throws
     * IllegalArgumentException. Example: " 42 " returns "42"; a missing key yields "null" and
     * throws, as do "" and "-1".
     */
    private static String numericParam(Object value) {
        String text = String.valueOf(value).trim();
        if (!text.matches("\\d+")) {
            throw new IllegalArgumentException("invalid numeric parameter: " + text);
        }
        return text;
    }

}
