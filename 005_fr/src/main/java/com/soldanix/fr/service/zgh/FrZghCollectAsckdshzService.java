/*
 * Builds a report for one fiscal year and one parent organisation: one row per configured line
 * item, with each direct child's values and per-item totals. getReportData checks fiscal and
 * orgCode, then runs three SQL queries through frDataSourceDao. These fetch the children with
 * their budget rows, the ordered line items, and the child codes plus a 'total' row. Each item
 * names the budget columns to read in item_cell_sns and item_cell_bns. Every call writes one
 * operation log entry.
 */
package com.soldanix.fr.service.zgh;

import com.soldanix.fr.dao.rpt.FrDataSourceDao;
import com.soldanix.fr.dao.zgh.FrZghBudgetDao;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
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
public class FrZghCollectAsckdshzService {
    private static final Logger log = LoggerFactory.getLogger(FrZghCollectAsckdshzService.class);
    /**
     * Runs the raw SQL strings built below and returns each row as a map keyed by column name.
     */
    @Autowired
    public FrDataSourceDao frDataSourceDao;
    @Autowired
    public FrZghBudgetDao frZghBudgetDao;

    @Autowired
    IPtyUserOperLogService operLogService;

    //获取部门总工会预算表数据
    public List<Map<String, Object>> getReportData(Map<String,Object> params){

        // Rows are added one field row at a time. If anything fails, the catch logs the error
        // and rethrows it, so the caller never gets a partial list.
        List<Map<String, Object>> result=new ArrayList<>();
        // Created before the try so the finally block can record it even when validation or a
        // query throws.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH", "getReportData", "按省查看地市总工会汇总表取数", "总工会按省查看地市总工会汇总表取数", "总工会报表页面", null);

        try{
            // Only digits pass, because fiscal and orgCode are concatenated straight into SQL
            // text. A missing parameter becomes "null", is rejected here, and the caller gets an
            // exception.
            String fiscal = numericParam(params.get("fiscal"));
            String orgCode = numericParam(params.get("orgCode"));
            // Children of orgCode for this year are found first; codes ending in 0001 are skipped
            // and only character_code 0 is kept. They are left-joined to same-year budget rows
            // whose 11-character agy_code starts with orgCode. A child without a budget row still
            // appears, with null budget columns.
            StringBuffer queryAgyCodeSql = new StringBuffer( "select  * from (" +
                    " select agency.org_code,budget.* from (" +
                    "  select org_code from mad_agency_ext where fiscal =")
                    .append( fiscal )
                    .append( " and RIGHT ( org_code, 4 ) != " )
                    .append("0001")
                    .append(" and character_code = 0 ")
                    .append( " and parent_code = " )
                    .append( orgCode )
                    .append( " ) agency" )
                    .append(" left join fr_zgh_budget budget ON agency.org_code = budget.agy_code " )
                    .append(" and budget.fiscal = " )
                    .append( fiscal )
                    .append(" and LENGTH(budget.agy_code) = 11 and budget.agy_code like '")
                    .append( orgCode )
                    .append("%') a ORDER BY a.org_code");

            String finQueryAgyCodeSql = String.valueOf(queryAgyCodeSql);
            List<Map<String, Object>> dataList=frDataSourceDao.querySql(finQueryAgyCodeSql);

            StringBuffer queryZghCollectFieldSql = new StringBuffer("select * from fr_zgh_collect_field where fiscal =")
                    .append(fiscal)
                    .append(" order by disp_order");
            String finQueryZghCollectField = String.valueOf(queryZghCollectFieldSql);

            List<Map<String, Object>> queryZghCollectFieldList=frDataSourceDao.querySql(finQueryZghCollectField);

            // Uses the same child filter as the first query, plus an appended 'total' row. These
            // codes decide which _js and _ys keys each output row gets.
            StringBuffer queryZghAgyShortNameSql = new StringBuffer("select org_code,org_name from mad_agency_ext where fiscal =")
                    .append( fiscal )
                    .append(" and RIGHT ( org_code, 4 ) != " )
                    .append("0001")
                    .append(" and parent_code = " )
                    .append( orgCode )
                    .append(" and character_code = 0 ")
                    .append(" UNION ALL ")
                    .append(" select 'total' as org_code,'合计' as org_name ")
                    .append("order by org_code");
            String finQueryZghAgyShortNameSql = String.valueOf(queryZghAgyShortNameSql);
            List<Map<String, Object>> queryZghAgyShortNameList = frDataSourceDao.querySql(finQueryZghAgyShortNameSql);

            //封装返回集合，将明细行数据放入list
            queryZghCollectFieldList.stream().forEach(field->{
                //存放每一行的数据
                Map<String,Object> itemData = new HashMap<>();
                itemData.put("itemSeq",field.get("item_seq"));
                itemData.put("itemCode",field.get("item_code"));
                itemData.put("itemName",field.get("item_name"));

                BigDecimal total_js = BigDecimal.ZERO;
                BigDecimal total_ys = BigDecimal.ZERO;
                for( Map<String,Object> shortName : queryZghAgyShortNameList ){
                    // Takes the first data row whose org_code equals this child's code, so only
                    // one budget row counts per child. The 'total' entry matches only if a data
                    // row has org_code 'total'. Sums are stored separately under total_js and
                    // total_ys.
                    Optional<Map<String, Object>> first = dataList.stream().filter(val -> !StringUtil.isEmpty(val.get("org_code")) && val.get("org_code").equals(shortName.get("org_code"))).findFirst();
                    if(first.isPresent()){
                        Map<String, Object> value = first.get();
                        itemData.put( shortName.get("org_code") + "_js", value.get(field.get("item_cell_sns")) );
                        // The raw value is stored as is, but an empty value counts as 0.00 in the
                        // sum. Example: children with 10.50 and an empty cell give total_js 10.50.
                        // A non-numeric value makes new BigDecimal throw and fails the whole call.
                        String jsValue = StringUtil.isEmpty( value.get(field.get("item_cell_sns")) ) ? "0.00" : String.valueOf(value.get(field.get("item_cell_sns")));
                        total_js = total_js.add( new BigDecimal(jsValue) );
                        itemData.put( shortName.get("org_code") + "_ys", value.get(field.get("item_cell_bns")) );
                        String ysValue = StringUtil.isEmpty( value.get(field.get("item_cell_bns")) ) ? "0.00" : String.valueOf(value.get(field.get("item_cell_bns")));
                        total_ys = total_ys.add( new BigDecimal(ysValue) );
                    }
                }
                itemData.put( "total_js", total_js );
                itemData.put( "total_ys", total_ys );
                result.add(itemData);
            } );
            ptyUserOperLog.setRemark("按省查看地市总工会汇总表取数成功");
        }catch(Exception e){
            log.error("getReportData failed", e);
            ptyUserOperLog.setRemark("按省查看地市总工会汇总表取数出错,"+e.getMessage());
            throw new IllegalStateException("getReportData failed: " + e.getMessage(), e);
        }finally{
            // This runs on the success path and on the rethrow in the catch, so every call
            // writes exactly one log entry.
            operLogService.inserOperLog(ptyUserOperLog);
        }
        return result;
    }

    /**
     * Returns the trimmed text when it is one or more ASCII digits, else throws. Example: " 42 "
     * returns "42"; "", "-1" and "4 2" throw. Leading zeros pass unchanged.
     */
    private static String numericParam(Object value) {
        String text = String.valueOf(value).trim();
        if (!text.matches("\\d+")) {
            throw new IllegalArgumentException("invalid numeric parameter: " + text);
        }
        return text;
    }

}
