/*
 * Builds, for one fiscal year, one row per configured line item, with a pair of values for each
 * entry in fr_zgh_agy_short_name. getReportData checks fiscal, then queries through
 * frDataSourceDao: agencies with their budget rows, the line items, and the short-name entries.
 * For each item and entry, the first agency whose code starts with the entry's agy_code supplies
 * the values. The entry's own item_cell_sns and item_cell_bns give the output keys. One operation
 * log entry is written per call.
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
public class FrZghCollectDszghhzService {
    private static final Logger log = LoggerFactory.getLogger(FrZghCollectDszghhzService.class);
    @Autowired
    public FrDataSourceDao frDataSourceDao;
    @Autowired
    public FrZghBudgetDao frZghBudgetDao;

    @Autowired
    IPtyUserOperLogService operLogService;

    //获取部门总工会预算表数据
    public List<Map<String, Object>> getReportData(Map<String,Object> params){

        List<Map<String, Object>> result=new ArrayList<>();
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR_ZGH", "getReportData", "地市总工会汇总表取数", "总工会地市总工会汇总表取数", "总工会报表页面", null);

        try{
            // Only digits pass, because fiscal is concatenated into SQL. A missing value throws,
            // and the catch passes the error to the caller.
            String fiscal = numericParam(params.get("fiscal"));
            //将 地市级总工会视图 数据进行汇总, 关联省级单位和各地市预算表
            StringBuffer queryAgyCodeSql = new StringBuffer("SELECT * FROM(SELECT * FROM mad_agency_ext WHERE LENGTH( org_code ) = 11 AND RIGHT ( org_code, 4 ) != '")
                    .append( "0001" ) // 取数 非根节点 总工会
                    .append( "' AND character_code != 1 AND LEFT ( org_code, 7 ) < '" )
                    .append( FrBeanGetDataConstant.SYART_ORG_CODE ) // 取数代码前7位小于省级代码的单位
                    .append( "' ) agency LEFT JOIN (SELECT * FROM fr_zgh_budget WHERE fiscal = ")
                    .append( fiscal )
                    .append( ") budget ON agency.org_code = budget.agy_code ORDER BY agency.org_code" );
            String finQueryAgyCodeSql = String.valueOf(queryAgyCodeSql);
            List<Map<String, Object>> dataList=frDataSourceDao.querySql(finQueryAgyCodeSql);

            //获取序列行含义
            StringBuffer queryZghCollectFieldSql = new StringBuffer("select * from fr_zgh_collect_field where fiscal =")
                    .append(fiscal)
                    .append(" order by disp_order");
            String finQueryZghCollectField = String.valueOf(queryZghCollectFieldSql);
            List<Map<String, Object>> queryZghCollectFieldList=frDataSourceDao.querySql(finQueryZghCollectField);

            //获取简称维护
            StringBuffer queryZghAgyShortNameSql = new StringBuffer("select * from fr_zgh_agy_short_name where fiscal =")
                    .append(fiscal)
                    .append(" order by disp_order");
            String finQueryZghAgyShortNameSql = String.valueOf(queryZghAgyShortNameSql);
            List<Map<String, Object>> queryZghAgyShortNameList = frDataSourceDao.querySql(finQueryZghAgyShortNameSql);

            //封装返回集合，将明细行数据放入list
            queryZghCollectFieldList.stream().forEach(field->{
                //存放每一行的数据
                Map<String,Object> itemData = new HashMap<>();
                itemData.put("itemSeq",field.get("item_seq"));
                itemData.put("itemCode",field.get("item_code"));
                itemData.put("itemName",field.get("item_name"));

                queryZghAgyShortNameList.stream().forEach( shortName -> {
                    // Prefix match: the first agency, in org_code order, whose code starts with
                    // the entry's agy_code is used; later agencies sharing that prefix are
                    // ignored. An entry with no match adds no keys to this row.
                    Optional<Map<String, Object>> first = dataList.stream().filter(val -> !StringUtil.isEmpty(val.get("org_code")) && String.valueOf(val.get("org_code")).startsWith( String.valueOf(shortName.get("agy_code")) ) ).findFirst();
                    if(first.isPresent()){
                        Map<String, Object> value = first.get();
                        // The entry's column supplies the key and the line item's column names
                        // which budget field to read. If two entries share a key, the later entry
                        // in disp_order overwrites the earlier.
                        itemData.put( String.valueOf(shortName.get("item_cell_sns")), value.get(field.get("item_cell_sns")) );
                        itemData.put( String.valueOf(shortName.get("item_cell_bns")), value.get(field.get("item_cell_bns")) );
                    }
                } );
                result.add(itemData);
            } );
            ptyUserOperLog.setRemark("地市总工会汇总表取数成功");
        }catch(Exception e){
            e.printStackTrace();
            // The error goes to the caller, so no partial list is returned.
            ptyUserOperLog.setRemark("地市总工会汇总表取数出错,"+e.getMessage());
            throw new RuntimeException("地市总工会汇总表取数出错", e);
        }finally{
            operLogService.inserOperLog(ptyUserOperLog);
        }
        return result;
    }

    /**
     * Returns the trimmed text only when it is one or more ASCII digits, so "null" from a missing
     * key and "" both throw.
     */
    private static String numericParam(Object value) {
        String text = String.valueOf(value).trim();
        if (!text.matches("\\d+")) {
            throw new IllegalArgumentException("invalid numeric parameter: " + text);
        }
        return text;
    }

}
