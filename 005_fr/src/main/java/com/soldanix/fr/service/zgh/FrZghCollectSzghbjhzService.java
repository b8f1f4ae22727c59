/*
 * Builds the rows of the provincial union's own-level summary report for one fiscal year.
 * getReportData runs three queries through frDataSourceDao: the qualifying agencies joined with
 * their budget rows, the report's items, and the short-name rows that define the output columns.
 * For each item it makes one row. For each short-name row it then copies two budget values from
 * the first agency whose org_code starts with that short name's agy_code. Each call writes one
 * operation-log entry, whether it returns or throws.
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

@Indexed
@Service
/**
 * 省总工会计数据源：省总工会本级汇总
 */
public class FrZghCollectSzghbjhzService {
    private static final Logger log = LoggerFactory.getLogger(FrZghCollectSzghbjhzService.class);

    @Autowired
    public FrDataSourceDao frDataSourceDao;

    @Autowired
    public FrZghBudgetDao frZghBudgetDao;

    /**
     * Receives the log entry that each getReportData call builds at its start.
     */
    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * 省总工会本级汇总：getReportData
     * @param params 参数
     * @return List<Map<String,Object>>
     */
    public List<Map<String,Object>> getReportData(Map<String,Object> params){

        List<Map<String,Object>> result = new ArrayList<>();
        //构建日志
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH","getReportData","省总工会本级汇总表取数","总工会省总工会本级汇总表取数","总工会报表页面", null);

        try{
            // A missing or non-numeric fiscal becomes the text null, so every "fiscal = null"
            // comparison below matches no rows; the item query then returns nothing and the result
            // is an empty list, e.g. fiscal "abc" yields [].
            String fiscal = safeFiscal(params.get("fiscal"));
            // 获取有工会经费收缴的单位编码
            StringBuffer queryAgyCodeSql = new StringBuffer("SELECT * FROM(SELECT * FROM mad_agency_ext WHERE LENGTH( org_code ) = 11 AND RIGHT ( org_code, 4 ) = '")
                    .append("0001").append("' AND LEFT ( org_code, 7 ) < '")
                    .append(FrBeanGetDataConstant.SYART_ORG_CODE).append("') agency LEFT JOIN (SELECT * FROM fr_zgh_budget WHERE fiscal = ")
                    .append(fiscal).append(")  budget ON agency.org_code = budget.agy_code ORDER BY agency.org_code");
            // Keeps agencies whose org_code is 11 characters long, ends in 0001 and has its first
            // seven characters sorting below SYART_ORG_CODE as text; the LEFT JOIN keeps such an
            // agency even without a budget row for the year, with its budget columns null, and
            // ORDER BY org_code decides which agency findFirst picks below.
            String finQueryAgyCodeSql = String.valueOf(queryAgyCodeSql);
            // 查询单位及其预算数据
            List<Map<String,Object>> dataList = frDataSourceDao.querySql(finQueryAgyCodeSql);
            // 获取所定年份fiscal的所有条目
            StringBuffer queryZghCollectFieldSql = new StringBuffer("select * from fr_zgh_collect_field where fiscal =").append(fiscal)
                    .append(" order by disp_order");
            String finQueryZghCollectField = String.valueOf(queryZghCollectFieldSql);
            // Each item row names, in its item_cell_sns and item_cell_bns columns, the budget
            // columns to read for that item.
            List<Map<String,Object>> queryZghCollectFieldList = frDataSourceDao.querySql(finQueryZghCollectField);

            // 获取所定年份（fiscal）的单位缩写名字
            StringBuffer queryZghAgyShortNameSql = new StringBuffer("select * from fr_zgh_agy_short_name where fiscal =").append(fiscal)
                    .append(" order by disp_order");
            String finQueryZghAgyShortNameSql = String.valueOf(queryZghAgyShortNameSql);
            // Each short-name row gives in agy_code the prefix used to find one agency, and names
            // in item_cell_sns and item_cell_bns the output keys its two values are stored under.
            List<Map<String,Object>> queryZghAgyShortNameList = frDataSourceDao.querySql(finQueryZghAgyShortNameSql);
            // One output map per item, in disp_order; the three fixed keys are present even when
            // no agency matches.
            queryZghCollectFieldList.stream().forEach(field -> {
                Map<String,Object> itemData = new HashMap<>();
                itemData.put("itemSeq",field.get("item_seq"));
                itemData.put("itemCode",field.get("item_code"));
                itemData.put("itemName",field.get("item_name"));

                // 按单位编码前缀匹配单位数据
                queryZghAgyShortNameList.stream().forEach(shortName -> {
                    // Prefix match: agy_code 123 matches both org_code 12345670001 and
                    // 12399990001, and findFirst takes the lower one because dataList is sorted;
                    // rows that StringUtil.isEmpty reports as empty are skipped.
                    Optional<Map<String,Object>> first = dataList.stream().filter(val ->
                            !StringUtil.isEmpty(val.get("org_code"))
                                    && String.valueOf(val.get("org_code")).startsWith(String.valueOf(shortName.get("agy_code")))
                    ).findFirst();

                    // With no matching agency, this short name's two keys are left out of the row
                    // rather than set to null; if two short-name rows share a key, the later one
                    // overwrites it.
                    if (first.isPresent()) {
                        Map<String, Object> value = first.get();
                        itemData.put(String.valueOf(shortName.get("item_cell_sns")),value.get(field.get("item_cell_sns")));
                        itemData.put(String.valueOf(shortName.get("item_cell_bns")),value.get(field.get("item_cell_bns")));
                    }


                });
                result.add(itemData);
            });
            ptyUserOperLog.setRemark("省总工会本级汇总表取数成功！");

        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("省总工会本级汇总表取数出错,"+e.getMessage());
            // The failure is passed on to the caller, so no partial list is returned.
            throw new IllegalStateException("省总工会本级汇总表取数出错", e);
        } finally {
            // This runs before the return or the throw, so a log entry is written on success and on failure.
            operLogService.inserOperLog(ptyUserOperLog);
        }

        return result;
    }

    // 年度只允许数字，防止拼接SQL注入
    private static String safeFiscal(Object fiscal) {
        String value = String.valueOf(fiscal);
        // Only a string of digits passes; anything else, including a missing parameter that
        // String.valueOf turns into the text null, yields null in the SQL.
        return value.matches("\\d+") ? value : "null";
    }

}
