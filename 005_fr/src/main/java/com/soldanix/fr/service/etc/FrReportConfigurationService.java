/*
 * Keeps the per-fiscal-year report configuration table in line with the available reports, and
 * serves reads and permission checks on it. initReportConfig maps the request's report code to a
 * category query and loads matching reports. It then deletes configuration rows no report still
 * backs and inserts rows for new reports, built by transYype. insertBatch replaces rows for the
 * given report ids in one transaction and writes an operation log through operLogService. select
 * filters a year's rows by system name, and getPaOptionAuthority turns a count query into a
 * Boolean.
 */
package com.soldanix.fr.service.etc;

import com.soldanix.fr.api.etc.IFrReportConfigurationService;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.etc.FrReportConfigurationDao;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.entity.etc.FrReportConfiguration;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class FrReportConfigurationService implements IFrReportConfigurationService {
    private static final Logger log = LoggerFactory.getLogger(FrReportConfigurationService.class);
    @Autowired
    FrReportConfigurationDao frReportConfigurationDao;

    @Autowired
    FrReportDao frReportDao;

    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * 初始化配置表
     * @param dataSourceQo
     * @throws Exception
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void initReportConfig(DataSourceQo dataSourceQo) throws Exception {
        //先查询权限数据
        String reportCode = dataSourceQo.getReportCode();
        // Existing rows are read by fiscal year alone, before reportCode is rewritten, so they
        // span every category.
        List<FrReportConfiguration> configList = frReportConfigurationDao.select(dataSourceQo.getFiscal());
        // The branches are tested in order and the first substring hit wins. A code like
        // "x_ylfz_cp" therefore queries "type_fzb_mc". reportCode must be non-null.
        if(reportCode.contains("_ylfz")) {
            dataSourceQo.setReportCode("type_fzb_mc");
        }else if(reportCode.contains("_cp") ){
            dataSourceQo.setReportCode("_cp");
        }else if(reportCode.contains("_gdxx")){
            dataSourceQo.setReportCode("_gdxx");
        } else if(reportCode.contains("_mjfylzz")){
            dataSourceQo.setReportCode("_kxsydw");
        }else if(reportCode.contains("_zxx")){
            dataSourceQo.setReportCode("_zxx");
        }else if(reportCode.contains("_yy")){
            dataSourceQo.setReportCode("_yy");
        }
        else {
            // 其他类型统一按 type_fzb 查询报表
            dataSourceQo.setReportCode("type_fzb");
        }
        //获取所有的可用报表
        List<FrReport> reportList = frReportDao.selectEtc(dataSourceQo);
        // The original code is put back so the caller's object leaves as it came. An empty report
        // list then ends the method with the table untouched.
        dataSourceQo.setReportCode(reportCode);
        if(!StringUtil.isNotEmpty(reportList)){
            return;
        }
        List<String> reportIdList = new ArrayList<>();
        List<FrReport> reportListCopy = new ArrayList<>();
        if (StringUtil.isNotEmpty(reportList)) {
            //只新增和删除
            //配置表没有数据时全部新增
            if (StringUtil.isNotEmpty(configList)) {
                //本年度仍有的报表(含其他类别)，其配置不删除
                FrReport fiscalReport = new FrReport();
                fiscalReport.setFiscal(dataSourceQo.getFiscal());
                // Ids of every report in the year, of any category, so that rows of other
                // categories are not deleted.
                List<String> fiscalReportIds = frReportDao.select(fiscalReport).stream().map(FrReport::getReportId).collect(Collectors.toList());
                //需删除的数据
                for (FrReportConfiguration config : configList) {
                    // Because reportList is non-empty here, the row is kept when its id is in
                    // reportList or its synchronization equals SYNCHRONIZATION_ZERO. Otherwise it
                    // is still kept if its report exists anywhere in the fiscal year. Only rows
                    // failing all three checks are queued for deletion.
                    Boolean isDel = true;

                    for (FrReport report : reportList) {
                        if (report.getReportId().equals(config.getReportId())) {
                            isDel = false;
                            break;
                        }
                        if(FrConstant.SYNCHRONIZATION_ZERO.equals(config.getSynchronization())){
                            isDel = false;
                            break;
                        }
                    }
                    if (isDel && !fiscalReportIds.contains(config.getReportId())) {
                        reportIdList.add(config.getReportId());
                    }
                }
                FrReportConfiguration frConfiguration = new FrReportConfiguration();
                frConfiguration.setFiscal(dataSourceQo.getFiscal());
                frConfiguration.setReportIdList(reportIdList);
                try {
                    if (StringUtil.isNotEmpty(reportIdList)) {
                        frReportConfigurationDao.delByIds(frConfiguration);
                    }
                }catch (Exception e){
                    log.error("报表配置信息删除报错");
                    // Rethrowing as Exception falls under rollbackFor, so the transaction rolls
                    // back. Only the message is carried over.
                    throw  new Exception(e.getMessage());
                }
                //需新增的数据
                reportListCopy = reportList.stream()
                        .filter(frReport -> {
                            Boolean isAdd = true;
                            for (FrReportConfiguration frReportConfiguration:configList){
                                if (frReport.getReportId().equals(frReportConfiguration.getReportId())){
                                    isAdd = false;
                                    break;
                                }
                            }
                            return isAdd;
                        }).collect(Collectors.toList());
            } else {
                // With an empty configuration table, every available report is inserted.
                reportListCopy = reportList;
            }
            try {
                if (StringUtil.isNotEmpty(reportListCopy)) {
                    frReportConfigurationDao.insertBatch(transYype(reportListCopy, dataSourceQo));
                }
            }catch (Exception e){
                log.error("初始化配置信息出错");
                throw  new Exception(e.getMessage());
            }
        }
    }


    @Override
    public FrReportConfiguration selectByCode(DataSourceQo dataSourceQo) {
        return frReportConfigurationDao.selectByCode(dataSourceQo);
    }

    public List<FrReportConfiguration> select(Integer fiscal,String systemName){
        List<FrReportConfiguration> configurationList= frReportConfigurationDao.select(fiscal);
        List<FrReportConfiguration> list=new ArrayList<>();
        // An empty systemName returns an empty list. In every filter && binds tighter than ||, so
        // SYSTEM_FORMULA_AUTHORITY rows pass even when FrTool.valuesNotEmpty rejects them.
        if(StringUtil.isEmpty(systemName)){
            return list;
        }
        String firstSpell = FrTool.getFirstSpell(systemName);
        // The first named system excludes the category suffixes initReportConfig maps to, and the
        // second keeps only "_ylfz" codes. Any other name matches codes containing "_" followed by
        // the result of FrTool.getFirstSpell.
        if(systemName.equals("新政府会计制度")) {
            list = configurationList.stream()
                    .filter(val -> FrTool.valuesNotEmpty(val)
                            &&  !val.getReportCode().contains("_cp")
                            &&  !val.getReportCode().contains("type_fzb_mc")
                            &&  !val.getReportCode().contains("_gdxx")
                            &&  !val.getReportCode().contains("_kxsydw")
                            &&  !val.getReportCode().contains("_zxx")
                            &&  !val.getReportCode().contains("_yy")
                            || val.getReportCode().equals("SYSTEM_FORMULA_AUTHORITY")
                    )
                    .collect(Collectors.toList());
        } else if(systemName.equals("基层医疗")){
            list = configurationList.stream()
                    .filter(val -> FrTool.valuesNotEmpty(val)
                    && val.getReportCode().contains("_ylfz")
                    || val.getReportCode().equals("SYSTEM_FORMULA_AUTHORITY"))
                    .collect(Collectors.toList());
        }else {
            list = configurationList.stream()
                    .filter(val -> FrTool.valuesNotEmpty(val)
                            && val.getReportCode().contains("_" + firstSpell)
                            || val.getReportCode().equals("SYSTEM_FORMULA_AUTHORITY"))
                    .collect(Collectors.toList());
        }
        return list ;
    }




    /**
     * The transaction has a 3000-second timeout. Each failure is rethrown as Exception, so a
     * failed insert also undoes the delete.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void insertBatch(List<FrReportConfiguration> list) throws Exception {
        // The log entry is built before the empty check, but a null or empty list returns without
        // writing it.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR","insertBatch", "添加配置信息", "先删除，再添加配置信息","报表权限控制页面",null);
        if(!StringUtil.isNotEmpty(list)){
            return;
        }
        // 批量新增之前先删除配置表中的数据
        List<String> reportIdList = new ArrayList<>();
        // Each row takes its modifier from its own user code and name, gets a fresh modified time
        // and has ver raised by one. ver must be non-null.
        list.stream().forEach(frConfiguration-> {
            reportIdList.add(frConfiguration.getReportId());
            frConfiguration.setModifier(frConfiguration.getUserCode());
            frConfiguration.setModifierName(frConfiguration.getUserName());
            frConfiguration.setModifiedTime(StringUtil.dateToStrLong(new Date()));
            frConfiguration.setVer(frConfiguration.getVer()+1);
        });
        FrReportConfiguration frReportConfiguration = new FrReportConfiguration();
        // The delete uses the fiscal year and mofDivCode of the first row only, so all rows are
        // expected to share them. Deleting these ids before inserting the same rows makes the call
        // a replace.
        frReportConfiguration.setFiscal(list.get(0).getFiscal());
        frReportConfiguration.setReportIdList(reportIdList);
        frReportConfiguration.setMofDivCode(list.get(0).getMofDivCode());
        try {
            if (StringUtil.isNotEmpty(list)){
                frReportConfigurationDao.delByIds(frReportConfiguration);
                ptyUserOperLog.setRemark("删除年度配置信息成功");
            }
        }catch (Exception e){
            log.error("报表配置信息删除报错");
            ptyUserOperLog.setRemark("报表配置信息删除报错:"+e.getMessage());
            operLogService.inserOperLog(ptyUserOperLog);
            throw  new Exception(e.getMessage());
        }
        try {
           frReportConfigurationDao.insertBatch(list);
           ptyUserOperLog.setRemark("报表配置信息先删除后添加成功");
        }catch (Exception e){
            log.error("报表配置信息添加报错");
            ptyUserOperLog.setRemark("报表配置信息先删除成功，后添加失败："+e.getMessage());
            throw  new Exception(e.getMessage());
        }finally {
            // The operation log is written once the insert is attempted. A failure in the
            // delete step writes the log in its own catch before throwing.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }

    private List<FrReportConfiguration> transYype(List<FrReport> reportList,DataSourceQo dataSourceQo) {
        // Each report becomes a new row with a fresh UUID, ver 0, isConfiguration 0 and the
        // request user as creator. Report identity, unit, book and display order are copied
        // across. A null or empty list gives an empty list.
        List<FrReportConfiguration> configList = new ArrayList<>();
        if(StringUtil.isNotEmpty(reportList)){
            reportList.stream().forEach(frReport -> {
                FrReportConfiguration frReportConfiguration = new FrReportConfiguration();
                frReportConfiguration.setId(StringUtil.getUUID());
                frReportConfiguration.setReportId(frReport.getReportId());
                frReportConfiguration.setReportCode(frReport.getReportCode());
                frReportConfiguration.setReportName(frReport.getReportName());
                frReportConfiguration.setAgyCode(frReport.getAgyCode());
                frReportConfiguration.setAcbCode(frReport.getAcbCode());
                frReportConfiguration.setAdmCode(frReport.getAdmCode());
                frReportConfiguration.setFiscal(frReport.getFiscal());
                frReportConfiguration.setVer(0);
                frReportConfiguration.setDispOrder(frReport.getDispOrder());
                frReportConfiguration.setCreator(dataSourceQo.getUserCode());
                frReportConfiguration.setCreatorName(dataSourceQo.getUserName());
                frReportConfiguration.setCreatedTime(StringUtil.dateToStrLong(new Date()));
                frReportConfiguration.setIsConfiguration(0);
                configList.add(frReportConfiguration);
            });
        }
        return configList;
    }


    @Override
    public Boolean getPaOptionAuthority(Integer fiscal,String reportId,String reportCode){
        // Blank arguments default to FR_SYSTEM and SYSTEM_FORMULA_AUTHORITY. The result is true
        // only when selectByIsSystem returns a count that is present and not zero.
        if(StringUtil.isEmpty(reportId)) {
            reportId = FrConstant.FR_SYSTEM;
        }
        if(StringUtil.isEmpty(reportCode)) {
            reportCode = FrConstant.SYSTEM_FORMULA_AUTHORITY;
        }
        Integer num = frReportConfigurationDao.selectByIsSystem(fiscal,reportId,reportCode);
        if(!StringUtil.isEmpty(num)&&num!=0){
            return true;
        }
        return false;
    }
}
