/*
 * Manages report systems and their assignment to agencies for a fiscal year. selectSystemVal
 * returns an agency's systems together with a report tree built by IBaseReportService.
 * insertAgySysRep replaces assignments: it deletes the existing agency-system and
 * agency-system-report rows matching the query. Then, through drawDemo, it writes one system row
 * per agency and one report link per agency and report id. queryAllData lists the assignments for
 * a fiscal year and division, keyed by agency code.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.host.IBaseReportService;
import com.soldanix.fr.api.host.IFrAgySystemReportService;
import com.soldanix.fr.api.host.IFrAgySystemService;
import com.soldanix.fr.api.host.IFrReportSystemService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.host.FrReportSystemDao;
import com.soldanix.fr.entity.host.FrAgySystem;
import com.soldanix.fr.entity.host.FrAgySystemReport;
import com.soldanix.fr.entity.host.FrReportSystem;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.SystemQo;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class FrReportSystemService implements IFrReportSystemService {


    @Autowired
    FrReportSystemDao frReportSystemDao;
    @Autowired
    IBaseReportService iBaseReportService;
    @Autowired
    IFrAgySystemReportService iFrAgySystemReportService;
    @Autowired
    IFrAgySystemService iFrAgySystemService;


    /**@description:根据模糊带查询体系*/
    public List<FrReportSystem> selectByCodeAndName(FrReportSystem frReportSystem){
        // Matching is left entirely to the DAO, and its list is returned unchanged.
        List<FrReportSystem> returnString =frReportSystemDao.selectByCodeAndName(frReportSystem);
        return returnString;
    }


    public Object selectSystemVal(FrReportSystem frReportSystem){
        Map<String,Object> systemAndReoprtMap=new HashMap<>();
        // An entity rejected by FrTool.valuesNotEmpty yields an empty map; otherwise the map holds
        // systemList and reportTree.
        if(FrTool.valuesNotEmpty(frReportSystem)){
            List<FrReportSystem> systemList= new ArrayList<>();
            systemList=frReportSystemDao.selectByAgy(frReportSystem);
            systemAndReoprtMap.put("systemList",systemList);
            DataSourceQo dataSourceQo =new DataSourceQo();
            // Properties with matching names are copied into the query that drives the report
            // tree, so only fields shared by both types carry over.
            BeanUtils.copyProperties(frReportSystem,dataSourceQo);
            Map<String,Object> reportMap=new HashMap<>();
            //机构体系的树形报表结构
            reportMap= (Map<String, Object>) iBaseReportService.initSystemList(dataSourceQo, systemList);
            systemAndReoprtMap.put("reportTree",reportMap);
        }
        return systemAndReoprtMap;
    }

    /**
     * Deletes and inserts run in one transaction that rolls back on any exception, with a timeout
     * of 3000, which Spring reads as seconds.
     */
    @Transactional(rollbackFor = Exception.class,timeout = 3000)
    public CheckMsg insertAgySysRep(SystemQo systemQo){
        // Agency codes, fiscal year, system id and report id list must all be present; otherwise
        // nothing changes and a failure message is returned.
        if(FrTool.valuesNotEmpty(systemQo)
                && !StringUtil.isEmpty(systemQo.getAgyCodes())
                && !StringUtil.isEmpty(systemQo.getFiscal())
                && !StringUtil.isEmpty(systemQo.getSystemId())
                && !StringUtil.isEmpty(systemQo.getReportIdList())){
            List<String> agyCodeList=systemQo.getAgyCodes();
            List<String> reportIdList=systemQo.getReportIdList();
            // One timestamp and one set sign are made per call, so every row written by this call
            // carries the same creation time and set sign.
            String curTime = StringUtil.dateToStrLong(new Date());
            String setSign =StringUtil.getUUID();
            // Existing rows matching the query are deleted before any insert, so a call replaces
            // the previous assignment instead of adding to it.
            iFrAgySystemService.deleteByAgy(systemQo);
            iFrAgySystemReportService.deleteByAgy(systemQo);
            // Agencies are handled one after another, each receiving its system row and its report
            // links through drawDemo.
            agyCodeList.stream().forEach(agyVal->drawDemo(agyVal,systemQo,setSign,curTime,reportIdList));

            return CheckMsg.success("添加成功！");
        }
        return CheckMsg.fail("添加的数据有误！");
    }


    /**@description 根据会计年度/行政区划代码来查询机构体系关联
     * @param  frAgySystemReport
     * @return Map<String,Object>
     */
    public Map<String,Object> queryAllData(FrAgySystemReport frAgySystemReport){
        // Maps each agency code to a small map of agyCode and systemId; without a fiscal year, or
        // with no matching rows, the result is empty.
        Map<String,Object> returnMaps=new HashMap<>();
        List<FrAgySystem> frAgySystems=new CopyOnWriteArrayList<>();
        if (!StringUtil.isEmpty(frAgySystemReport.getFiscal())){
            FrAgySystem frAgySystem=new FrAgySystem();
            frAgySystem.setFiscal(frAgySystemReport.getFiscal());
            frAgySystem.setMofDivCode(frAgySystemReport.getMofDivCode());
            // The filter carries only the fiscal year and division code.
            frAgySystems=iFrAgySystemService.selectByAgy(frAgySystem);
        }
        if(frAgySystems.size()!=0){
            frAgySystems.stream().forEach(val->{
                Map<String, Object> returnMap=new HashMap<>();
                // The caller's argument is overwritten on each pass, so after the loop it holds
                // the last system's agency code, system id and fiscal year.
                frAgySystemReport.setAgyCode(val.getAgyCode());
                frAgySystemReport.setSystemId(val.getSystemId());
                frAgySystemReport.setFiscal(val.getFiscal());
                returnMap.put("agyCode",val.getAgyCode());
                returnMap.put("systemId",val.getSystemId());
                // An agency found in several rows keeps only its last entry, because a later put
                // replaces the earlier one.
                returnMaps.put(val.getAgyCode(),returnMap);
            });
        }
        return returnMaps;
    }
    private void deleteDemo(String agyVal, SystemQo systemQo){
        FrAgySystem frAgySystem=new FrAgySystem();
        FrAgySystemReport frAgySystemReport = new FrAgySystemReport();
        BeanUtils.copyProperties(systemQo,frAgySystemReport);

        BeanUtils.copyProperties(systemQo,frAgySystem);
        frAgySystem.setAgyCode(agyVal);
        frAgySystemReport.setAgyCode(agyVal);
        List<FrAgySystem> frAgySystems=iFrAgySystemService.selectByAgy(frAgySystem);
        if(!StringUtil.isEmpty(frAgySystems) && frAgySystems.size()!=0){
            //根据单位、会计年度、体系删除
            iFrAgySystemService.deleteByAgy(systemQo);
        }

        //查询单位与报表关系，根据单位、会计年度、体系删除
        List<FrAgySystemReport> agySystemReportList=iFrAgySystemReportService.selectByAgy(frAgySystemReport);
        if(!StringUtil.isEmpty(agySystemReportList) && agySystemReportList.size()!=0){
            //根据单位、会计年度、体系删除
            iFrAgySystemReportService.deleteByAgy(systemQo);
        }
    }

    private void drawDemo(String agyVal, SystemQo systemQo,String setSign,String curTime,List<String> reportIdList) {
        // Each input must pass StringUtil.isEmpty; if one fails, this agency is skipped silently
        // while the caller still reports success.
        if(!StringUtil.isEmpty(agyVal)
                && !StringUtil.isEmpty(systemQo)
                && !StringUtil.isEmpty(setSign)
                && !StringUtil.isEmpty(curTime)
                && !StringUtil.isEmpty(reportIdList)){

            FrAgySystem frAgySystem =new FrAgySystem();
            // Each system row gets a fresh UUID as its id, while the set sign and creation time
            // come from the caller and are shared across agencies.
            frAgySystem.setId(StringUtil.getUUID());
            frAgySystem.setAgyCode(agyVal);
            frAgySystem.setAdmCode(systemQo.getAdmCode());
            frAgySystem.setFiscal(systemQo.getFiscal());
            frAgySystem.setSystemId(systemQo.getSystemId());
            frAgySystem.setSetSign(setSign);
            frAgySystem.setCreator(systemQo.getCreator());
            frAgySystem.setCreatorName(systemQo.getCreatorName());
            frAgySystem.setCreatedTime(curTime);
            frAgySystem.setMofDivCode(systemQo.getMofDivCode());
            iFrAgySystemService.insertSystem(frAgySystem);
            //保存机构体系报表关联关系
            reportIdList.stream().forEach(reportVal->{
                FrAgySystemReport frAgySystemReport =new FrAgySystemReport();
                frAgySystemReport.setId(StringUtil.getUUID());
                frAgySystemReport.setAgyCode(agyVal);
                frAgySystemReport.setAdmCode(systemQo.getAdmCode());
                frAgySystemReport.setFiscal(systemQo.getFiscal());
                frAgySystemReport.setSystemId(systemQo.getSystemId());
                frAgySystemReport.setReportId(reportVal);
                frAgySystemReport.setCreator(systemQo.getCreator());
                frAgySystemReport.setCreatorName(systemQo.getCreatorName());
                frAgySystemReport.setCreatedTime(curTime);
                frAgySystemReport.setMofDivCode(systemQo.getMofDivCode());
                iFrAgySystemReportService.insertAgySysRep(frAgySystemReport);
            });
        }
    }
}
