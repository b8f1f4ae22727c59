/*
 * Manages SQL records that keep separate MySQL and Oracle text, and runs them as ad hoc queries.
 * save stores the text in the column chosen by dbType and replaces any record with the same key;
 * neededEtcSql and confirmSqlByDbType load records and copy the column for the requested dbType
 * back into sql. floatFetch rewrites plain placeholders to params-prefixed ones with
 * handleSqlParam and hands the text to companyFetch, which runs it through the data source DAO.
 * initReport resolves the report with a fallback to the shared definition.
 */
package com.soldanix.fr.service.etc;

import com.soldanix.fr.api.etc.IEtcFloatService;
import com.soldanix.fr.dao.etc.FrEtcSqlDao;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportTotalDao;
import com.soldanix.fr.entity.etc.FrEtcSql;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class EtcFloatService implements IEtcFloatService {

    @Autowired(required = true)
    FrEtcSqlDao frEtcSqlDao;

    @Autowired(required = true)
    DataSourceDao dataSourceDao;

    @Autowired
    EtcUtilService etcUtilService;

    @Autowired
    FrReportDao frReportDao;

    @Autowired
    FrReportTotalDao frReportTotalDao;

    /**
     * When no report exists for the caller's acbCode and agyCode, retries with both set to "*" and
     * the same fiscal year and report code; the result map is empty if neither lookup succeeds.
     */
    @Override
    public Map<String, Object> initReport(DataSourceQo dataSourceQo) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        FrReport resultReport = frReportDao.getReport(dataSourceQo);
        if(resultReport==null){
            DataSourceQo systemReportQo = new DataSourceQo();
            systemReportQo.setAcbCode("*");
            systemReportQo.setAgyCode("*");
            systemReportQo.setFiscal(dataSourceQo.getFiscal());
            systemReportQo.setReportCode(dataSourceQo.getReportCode());
            resultReport = frReportDao.getReport(systemReportQo);
        }
        if (resultReport!=null){
            dataSourceQo.setReportId(resultReport.getReportId());
            resultMap.put("reportId",resultReport.getReportId());
            List<Map> itemList = getTableData(resultReport,dataSourceQo);
            resultMap.put("tableData",itemList);
        }
        return resultMap;
    }

    private List<Map> getTableData(FrReport resultReport, DataSourceQo dataSourceQo) {
        frReportTotalDao.getReportTotalByPerd(dataSourceQo);
        return null;
    }



    /**
     * Delete and insert run in one transaction whose timeout is in seconds, so a failed insert
     * also undoes the delete. dbType 0 stores the text as MySQL SQL; null or any other value
     * stores it as Oracle SQL.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    @Override
    public void save(FrEtcSql frEtcSql) {
        Integer dbType = frEtcSql.getDbType();
        if(dbType != null && dbType == 0){
            frEtcSql.setMysqlSql(frEtcSql.getSql());
        }else{
            frEtcSql.setOracleSql(frEtcSql.getSql());
        }
        // The delete key is dbType, fiscal, agyCode, acbCode and etcCode, so saving acts as a
        // replace for that combination.
        FrEtcSql cFrEtcSql=new FrEtcSql();
        cFrEtcSql.setDbType(frEtcSql.getDbType());
        cFrEtcSql.setFiscal(frEtcSql.getFiscal());
        cFrEtcSql.setAgyCode(frEtcSql.getAgyCode());
        cFrEtcSql.setAcbCode(frEtcSql.getAcbCode());
        cFrEtcSql.setEtcCode(frEtcSql.getEtcCode());
        frEtcSqlDao.del(cFrEtcSql);
        // Each save gets a fresh UUID, stamps creation and modification with the current time, and
        // records the creator as modifier.
        frEtcSql.setId(StringUtil.getUUID());
        frEtcSql.setCreatedTime(StringUtil.dateToStrLong(new Date()));
        frEtcSql.setModifiedTime(StringUtil.dateToStrLong(new Date()));
        frEtcSql.setModifier(frEtcSql.getCreator());
        frEtcSql.setModifierName(frEtcSql.getCreatorName());
        frEtcSqlDao.insert(frEtcSql);
    }

    @Override
    public Object sqlList(FrEtcSql frEtcSql) {
        // A null isSystem is treated as "0", which loads the shared records keyed by "*".
        return neededEtcSql(frEtcSql,StringUtil.nvl(frEtcSql.getIsSystem(), "0"));
    }


    @Override
    public Object floatFetch(FrEtcSql frEtcSql) {
        List<Map> result=new ArrayList<>();
        // Returns an empty list without querying when sql is empty.
        if(StringUtil.isNotEmpty(frEtcSql.getSql())){
            frEtcSql.setSql(handleSqlParam(frEtcSql));
            result= companyFetch(frEtcSql);
        }
        return result;
    }

    @Override
    public String handleSqlParam(FrEtcSql frEtcSql) {
        String resultSql="";
        if(StringUtil.isNotEmpty(frEtcSql.getSql())){
            String sql = frEtcSql.getSql();
            // Example: "where fiscal = #{fiscal} and perd = #{perd}" becomes "where fiscal =
            // #{params.fiscal} and perd = #{params.perd}"; other placeholders are left as they
            // are. Returns an empty string when sql is empty.
            resultSql=sql.replace("#{agyCode}", "#{params.agyCode}")
                    .replace("#{acbCode}", "#{params.acbCode}")
                    .replace("#{fiscal}", "#{params.fiscal}")
                    .replace("#{perd}", "#{params.perd}");
        }
        return resultSql;
    }

    @Override
    public List<Map> companyFetch(FrEtcSql frEtcSql) {
        List<Map> result = new ArrayList<>();
        if (StringUtil.isNotEmpty(frEtcSql.getSql())) {
            result = dataSourceDao.querySql(frEtcSql.getSql(), frEtcSql);
        }
        return result;
    }


    /**
     * isSystem "0" filters on acbCode and agyCode "*"; "1" filters on the caller's agyCode,
     * acbCode and etcCode; any other value filters on dbType and fiscal alone.
     */
    @Override
    public List<FrEtcSql> neededEtcSql(FrEtcSql frEtcSql,String isSystem){
        FrEtcSql cFrEtcSql=new FrEtcSql();
        cFrEtcSql.setDbType(frEtcSql.getDbType());
        cFrEtcSql.setFiscal(frEtcSql.getFiscal());
        if(isSystem.equals("0")){
            cFrEtcSql.setAcbCode("*");
            cFrEtcSql.setAgyCode("*");
        }else if(isSystem.equals("1")){
            cFrEtcSql.setAgyCode(frEtcSql.getAgyCode());
            cFrEtcSql.setAcbCode(frEtcSql.getAcbCode());
            cFrEtcSql.setEtcCode(frEtcSql.getEtcCode());
        }
        List<FrEtcSql> frEtcSqls = confirmSqlByDbType(frEtcSql.getDbType(),isSystem,frEtcSqlDao.select(cFrEtcSql));
        return frEtcSqls;
    }

    /**
     * Returns the list untouched when dbType is empty or the list is null or empty. Otherwise
     * copies mysqlSql into sql for dbType 0 and oracleSql for any other value, matching how save
     * splits the text, and sets isSystem to 0 when the isSystem argument is "0" and to 1
     * otherwise.
     */
    @Override
    public List<FrEtcSql>confirmSqlByDbType(Integer dbType,String isSystem,List<FrEtcSql> querdList){
        if(StringUtil.isEmpty(dbType)){
            return querdList;
        }
        if(querdList==null||querdList.size()==0){
            return querdList;
        }else{
            if(dbType==0){
                for (FrEtcSql frEtcSql:querdList){
                    frEtcSql.setSql(frEtcSql.getMysqlSql());
                    if(isSystem.equals("0")){
                        frEtcSql.setIsSystem(0);
                    }else{
                        frEtcSql.setIsSystem(1);
                    }
                }
            }else{
                for (FrEtcSql frEtcSql:querdList){
                    frEtcSql.setSql(frEtcSql.getOracleSql());
                    if(isSystem.equals("0")){
                        frEtcSql.setIsSystem(0);
                    }else{
                        frEtcSql.setIsSystem(1);
                    }
                }
            }
            return querdList;
        }
    }

}
