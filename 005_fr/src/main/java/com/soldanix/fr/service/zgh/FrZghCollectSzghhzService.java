/*
 * Builds the rows of the provincial union summary report for one fiscal year. It follows the same
 * steps as the own-level summary: it queries the agencies with their budget rows, the report's
 * items and the short-name columns, then fills one row per item. The differences are which
 * agencies qualify and that an agency must match a short name's agy_code exactly. Each call writes
 * one operation-log entry on success and on failure.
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
 * 省总工会计数据源：省总工会汇总
 */
public class FrZghCollectSzghhzService {
    private static final Logger log = LoggerFactory.getLogger(FrZghCollectSzghhzService.class);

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
     * 省总工会汇总：getReportData
     * @param params 参数
     * @return List<Map<String,Object>>
     */
    public List<Map<String,Object>> getReportData(Map<String,Object> params){

        List<Map<String,Object>> result = new ArrayList<>();
        //构建日志
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH","getReportData","省总工会汇总表取数","总工会省总工会汇总表取数","总工会报表页面", null);

        try{
            // A missing or non-numeric fiscal becomes the text null, so each "fiscal = null" test
            // matches nothing and the report comes back as an empty list.
            String fiscal = safeFiscal(params.get("fiscal"));
            // 获取有工会经费收缴的单位编码
            StringBuffer queryAgyCodeSql = new StringBuffer("select * from mad_agency_ext agency left join fr_zgh_budget budget on agency.org_code = budget.agy_code where agency.parent_code = '")
                    .append("201").append("' and agency.org_code < '")
                    .append(FrBeanGetDataConstant.SYART_ORG_CODE).append("' and agency.org_code != '")
                    .append(FrBeanGetDataConstant.NONEED_SYART_ORG_CODE).append("' and budget.fiscal = ")
                    .append(fiscal).append(" order by agency.org_code");
            // Agencies must have parent_code 201, an org_code sorting below SYART_ORG_CODE, and an
            // org_code other than NONEED_SYART_ORG_CODE. Because budget.fiscal is tested in WHERE,
            // an agency with no budget row for the year is dropped entirely, so this LEFT JOIN
            // acts like an inner join.
            String finQueryAgyCodeSql = String.valueOf(queryAgyCodeSql);
            // 查询单位及其预算数据
            List<Map<String,Object>> dataList = frDataSourceDao.querySql(finQueryAgyCodeSql);
            // 获取所定年份fiscal的所有条目
            StringBuffer queryZghCollectFieldSql = new StringBuffer("select * from fr_zgh_collect_field where fiscal =").append(fiscal)
                    .append(" order by disp_order");
            String finQueryZghCollectField = String.valueOf(queryZghCollectFieldSql);
            // Each item row names, in item_cell_sns and item_cell_bns, which budget columns hold
            // that item's two values.
            List<Map<String,Object>> queryZghCollectFieldList = frDataSourceDao.querySql(finQueryZghCollectField);

            // 获取所定年份（fiscal）的单位缩写名字
            StringBuffer queryZghAgyShortNameSql = new StringBuffer("select * from fr_zgh_agy_short_name where fiscal =").append(fiscal)
                    .append(" order by disp_order");
            String finQueryZghAgyShortNameSql = String.valueOf(queryZghAgyShortNameSql);
            // Each short-name row gives the agency code to look up and the two output keys its
            // values are stored under.
            List<Map<String,Object>> queryZghAgyShortNameList = frDataSourceDao.querySql(finQueryZghAgyShortNameSql);
            // One output map per item, in disp_order, always carrying itemSeq, itemCode and
            // itemName.
            queryZghCollectFieldList.stream().forEach(field -> {
                Map<String,Object> itemData = new HashMap<>();
                itemData.put("itemSeq",field.get("item_seq"));
                itemData.put("itemCode",field.get("item_code"));
                itemData.put("itemName",field.get("item_name"));

                // 按单位编码匹配单位数据
                queryZghAgyShortNameList.stream().forEach(shortName -> {
                    // Exact match by equals on the values as the DAO returned them, unlike the
                    // prefix match in the own-level summary; findFirst returns the lowest org_code
                    // if several rows match.
                    Optional<Map<String,Object>> first = dataList.stream().filter(val ->
                            !StringUtil.isEmpty(val.get("org_code"))
                                    && val.get("org_code").equals(shortName.get("agy_code"))
                    ).findFirst();

                    // An agency missing from dataList, for example one with no budget row for the
                    // year, leaves this short name's keys absent; a key shared by two short-name
                    // rows keeps the later value.
                    if (first.isPresent()) {
                        Map<String, Object> value = first.get();
                        itemData.put(String.valueOf(shortName.get("item_cell_sns")),value.get(field.get("item_cell_sns")));
                        itemData.put(String.valueOf(shortName.get("item_cell_bns")),value.get(field.get("item_cell_bns")));
                    }


                });
                result.add(itemData);
            });
            ptyUserOperLog.setRemark("省总工会汇总表取数成功！");

        }catch (Exception e){
            e.printStackTrace();
            ptyUserOperLog.setRemark("省总工会汇总表取数出错,"+e.getMessage());
            // The failure is passed on to the caller rather than returning a partial list.
            throw new RuntimeException("省总工会汇总表取数出错", e);
        } finally {
            // This runs before the return or the throw, so a log entry is written on success and on failure.
            operLogService.inserOperLog(ptyUserOperLog);
        }

        return result;
    }

    // 年度只允许数字，防止拼接SQL注入
    private static String safeFiscal(Object fiscal) {
        String value = String.valueOf(fiscal);
        // Only a string of digits passes; any other value, including a missing one, is replaced by
        // the SQL literal null.
        return value.matches("\\d+") ? value : "null";
    }

}
