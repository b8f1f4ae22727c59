/*
 * Serves printing for ledger reports along two paths. The first builds print data through
 * GalReportPrintContextService, stores it in the gal_print cache under a new id, and returns that
 * id with a report file name taken from the report's attachment. The second saves and lists
 * per-user page settings. Settings are stored as GalPrintScheme rows whose functionCode carries
 * the suffix _PAGE_SETTING. The same suffix is appended when the print templates for a user are
 * merged with the settings saved for them, which links the two lists. Validation helpers return a
 * failing CheckMsg rather than throwing, and callers stop at the first result that does not
 * succeed.
 */
package com.soldanix.gal.service.print;

import com.soldanix.fileservice.api.IPaAttachService;
import com.soldanix.fileservice.entity.PaAttach;
import com.soldanix.gal.api.print.IGalPrintSchemeService;
import com.soldanix.gal.api.print.IGalReportPrintService;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportTypeEnum;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.print.GalPrintScheme;
import com.soldanix.gal.qo.GalQO;
import com.soldanix.gal.service.print.impl.GalBalPrintService;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.IDGenerator;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaPrtPrintTmplService;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;
import org.springframework.util.StringUtils;

@Indexed
@Service
public class GalReportPrintService implements IGalReportPrintService {

    private static final Logger log = LoggerFactory.getLogger(GalReportPrintService.class);

    @Autowired
    private GalReportPrintContextService galReportPrintContextService;

    @Autowired
    private IGalPrintSchemeService galPrintSchemeService;

    @Autowired
    PaPrtPrintTmplService paPrtPrintTmplService;

    /**
     * Used directly by the overload that already holds a ReportData; that path always renders it
     * as a balance report.
     */
    @Autowired
    GalBalPrintService balPrintService;

    @Autowired
    private IPaAttachService attachService;

    @Autowired
    private CacheManager cacheManager;

    /**
     * Delegates the whole fetch-and-build flow to the context service.
     */
    public CheckMsg getReportPrintData(ReportCondition condition){
        return galReportPrintContextService.getReportPrintData(condition);
    }

    @Override
    public CheckMsg getReportPrintData(ReportCondition condition, ReportData reportData) {
        if(!ObjectUtils.isEmpty(reportData)){
            ReportPrintData printData = balPrintService.getReportPrintData(reportData,condition);
            return CheckMsg.success().setData(printData);
        }else{
            return CheckMsg.fail("余额表打印异常:打印数据为空");
        }
    }

    /**
     * The params map must carry rptType and a numeric fiscal; Integer.parseInt throws for a fiscal
     * that is missing or not a number. The other identity keys fall back to the default passed to
     * getGenericsValue.
     */
    public CheckMsg cacheUreportData(Map<String,Object> params){
        if(StringUtils.isEmpty(params.get("rptType"))){
            return CheckMsg.fail().setMsgInfo("账表代码获取失败");
        }
        GalQO paramQo = new GalQO();
        if(params != null){
            paramQo.setAgyCode(StringUtil.getGenericsValue(params.get("agyCode"),new String()));
            paramQo.setMofDivCode(StringUtil.getGenericsValue(params.get("mofDivCode"),new String()));
            paramQo.setTenantId(StringUtil.getGenericsValue(params.get("tenantId"),new String()));
            paramQo.setAcbCode(StringUtil.getGenericsValue(params.get("acbCode"),new String()));
            paramQo.setFiscal(Integer.parseInt(params.get("fiscal").toString()));
            paramQo.setUserCode(StringUtil.getGenericsValue(params.get("creator"),new String()));
        }
        // The remaining params entries go to createReportCondition along with the identity QO.
        ReportCondition condition = ReportConditionUtil.getInstance().createReportCondition(paramQo,params);
        CheckMsg checkMsg = getReportPrintData(condition);
        if(!checkMsg.isSuccess()){
            return checkMsg;
        }
        // A successful result is read here as a map with a printData entry, and with an attachId
        // entry that getUreportFileName uses.
        final Map<String,Object> data = (Map<String, Object>) checkMsg.getData();
        Map<String,Object> printData = (Map<String, Object>)data.get("printData");
        // The report type is stored inside the cached payload, so whatever later reads the cache
        // entry has it without the condition.
        printData.put("rptType",condition.getRptType());
        String id = IDGenerator.id();
        // Each call caches under a fresh id, so repeated prints never overwrite each other's
        // entries. The caller gets only the id and the file name and must fetch the data from the
        // cache by that id.
        cacheManager.getCache("gal_print").put(id,printData);
        String fileName = getUreportFileName(data,condition);
        Map<String,Object> map = new HashMap<>();
        map.put("id",id);
        map.put("fileName",fileName);
        checkMsg.setData(map);
        return checkMsg;
    }

    /**
     * Validation runs before functionCode gets its suffix, so the suffix is never checked. The
     * scheme name is set from the template name because selectPrintScheme matches existing rows on
     * that name.
     */
    public CheckMsg savePrintSetting(GalPrintScheme printScheme){
        CheckMsg checkMsg = checkSaveParam(printScheme);
        if(!checkMsg.isSuccess()){
            return checkMsg;
        }
        printScheme.setFunctionCode(printScheme.getFunctionCode()+"_PAGE_SETTING");
        printScheme.setSchemeName(printScheme.getTmplName());
        checkMsg = savePrintScheme(printScheme);
        return checkMsg;
    }

    /**
     * Each failing check overwrites the previous one, so when several fields are blank the message
     * comes from the last blank field in this order, which is acbCode.
     */
    private CheckMsg checkSaveParam(GalPrintScheme printScheme){
        CheckMsg checkMsg = CheckMsg.success();
        if(ObjectUtils.isEmpty(printScheme)){
            return CheckMsg.fail("参数对象不能为空");
        }
        if(StringUtil.isEmpty(printScheme.getFiscal())){
            checkMsg = CheckMsg.fail("业务年度不能为空");
        }
        if(StringUtil.isEmpty(printScheme.getFunctionCode())){
            checkMsg = CheckMsg.fail("账簿编码不能为空");
        }
        if(StringUtil.isEmpty(printScheme.getTmplName())){
            checkMsg = CheckMsg.fail("模板名称不能为空");
        }
        if(StringUtil.isEmpty(printScheme.getOwnerCode())){
            checkMsg = CheckMsg.fail("用户名编码不能为空");
        }
        if(StringUtil.isEmpty(printScheme.getAgyCode())){
            checkMsg = CheckMsg.fail("单位编码不能为空");
        }
        if(StringUtil.isEmpty(printScheme.getAcbCode())){
            checkMsg = CheckMsg.fail("账套编码不能为空");
        }
        return checkMsg;
    }

    /**
     * Deduplicated templates get their printset content and modified time from a saved scheme with
     * the same tmplName when one exists. The passed scheme's functionCode is changed in place by
     * the suffix.
     */
    public CheckMsg getPrintTmplList(GalPrintScheme scheme){
        CheckMsg checkMsg = CheckMsg.success();
        checkMsg = checkGetTmplParam(scheme);
        if(!checkMsg.isSuccess()){
            return checkMsg;
        }
        List<PaPrtPrintTmpl> paPrtPrintTmplList = paPrtPrintTmplService
                .getByUser(scheme.getFunctionCode(),scheme.getAgyCode(),scheme.getOwnerCode(),scheme.getMofDivCode());
        // When the user has no templates, the empty or null list is returned as the data.
        if(!CollectionUtils.isEmpty(paPrtPrintTmplList)){
            paPrtPrintTmplList = distinctByTmplName(paPrtPrintTmplList);
            scheme.setFunctionCode(scheme.getFunctionCode()+"_PAGE_SETTING");
            List<GalPrintScheme> schemeList = galPrintSchemeService.select(scheme);
            if(!CollectionUtils.isEmpty(schemeList)){
                // Collectors.toMap throws IllegalStateException if two saved schemes share a
                // tmplName, so at most one scheme per template name is expected.
                Map<String,GalPrintScheme> schemeMap = schemeList.stream()
                        .collect(Collectors.toMap(GalPrintScheme::getTmplName,GalPrintScheme->GalPrintScheme));
                for(PaPrtPrintTmpl printTmpl : paPrtPrintTmplList){
                    if(schemeMap.containsKey(printTmpl.getTmplName())){
                        printTmpl.setPrintsetContent(schemeMap.get(printTmpl.getTmplName()).getSchemeContent());
                        // The saved page setting replaces the template's own print set, so
                        // prtPrintset is cleared to leave a single source.
                        printTmpl.setPrtPrintset(null);
                        printTmpl.setModifiedTime(schemeMap.get(printTmpl.getTmplName()).getModifiedTime());
                    }else{
                        // Templates without a saved setting get an empty time. An empty string
                        // sorts lowest, so after the reversed sort they come last. For example,
                        // times T2 > T1 and "" come out in the order T2, T1, "".
                        printTmpl.setModifiedTime("");
                    }
                }
                // The sort runs only when at least one saved scheme exists; otherwise the
                // deduplicated order is kept.
                paPrtPrintTmplList = paPrtPrintTmplList.stream()
                        .sorted(Comparator.comparing(PaPrtPrintTmpl::getModifiedTime).reversed())
                        .collect(Collectors.toList());
            }
        }
        checkMsg.setData(paPrtPrintTmplList);
        return checkMsg;
    }

    /**
     * Later failures overwrite earlier ones here too, so a blank functionCode's message takes
     * priority.
     */
    private CheckMsg checkGetTmplParam(GalPrintScheme scheme){
        CheckMsg checkMsg = CheckMsg.success();
        if(ObjectUtils.isEmpty(scheme)){
            return CheckMsg.fail("传入参数不能为空");
        }
        if(StringUtil.isEmpty(scheme.getAgyCode())){
            checkMsg = CheckMsg.fail("单位代码不能为空");
        }
        if(StringUtil.isEmpty(scheme.getOwnerCode())){
            checkMsg = CheckMsg.fail("用户编码不能为空");
        }
        if(StringUtil.isEmpty(scheme.getFunctionCode())){
            checkMsg = CheckMsg.fail("账簿编码不能为空");
        }
        return checkMsg;
    }

    /**
     * Keeps the first template seen for each name and preserves input order. For example, the
     * names A, B, A give the first A and then B.
     */
    private List<PaPrtPrintTmpl> distinctByTmplName(List<PaPrtPrintTmpl> paPrtPrintTmplList){
        List<PaPrtPrintTmpl> restList = new ArrayList<>();
        if(CollectionUtils.isEmpty(paPrtPrintTmplList)){
            return restList;
        }
        List<String> tmplNames = new ArrayList<>();
        for(PaPrtPrintTmpl printTmpl : paPrtPrintTmplList){
            if(!tmplNames.contains(printTmpl.getTmplName())){
                restList.add(printTmpl);
                tmplNames.add(printTmpl.getTmplName());
            }
        }
        return restList;
    }

    /**
     * Inserts when no scheme matches the lookup key and otherwise updates the first match. Any
     * exception becomes a failure message and is logged instead of being thrown.
     */
    private CheckMsg savePrintScheme(GalPrintScheme galPrintScheme){
        CheckMsg msg = CheckMsg.success();
        try{
            List<GalPrintScheme> schemes = selectPrintScheme(galPrintScheme);
            if(CollectionUtils.isEmpty(schemes)){
                initPrintScheme(galPrintScheme);
                msg = galPrintSchemeService.insert(galPrintScheme);
            }else{
                if(schemes.size()>1){
                    //到这里为数据错误，一个模板不可能有多个方案
                    log.error("数据错误");
                }
                // The stored schmId is copied over so that the update targets the existing row;
                // modifier fields are refreshed from the owner.
                GalPrintScheme dbShceme = schemes.get(0);
                galPrintScheme.setSchmId(dbShceme.getSchmId());
                galPrintScheme.setModifier(galPrintScheme.getOwnerCode());
                galPrintScheme.setModifierName(galPrintScheme.getOwnerName());
                galPrintScheme.setModifiedTime(DateUtil.nowTime());
                msg = galPrintSchemeService.update(galPrintScheme);
            }
        }catch(Exception e){
            msg = CheckMsg.fail("保存打印设置失败");
            log.error("保存打印设置失败",e);
        }
        return msg;
    }

    /**
     * Creator and modifier share one timestamp and the owner's identity, and the version starts at
     * 0.
     */
    private void initPrintScheme(GalPrintScheme galPrintScheme){
        galPrintScheme.setSchmId(IDGenerator.id());
        String currentTime = DateUtil.nowTime();
        galPrintScheme.setCreatedTime(currentTime);
        galPrintScheme.setVer(0);
        galPrintScheme.setModifierName(galPrintScheme.getOwnerName());
        galPrintScheme.setModifiedTime(currentTime);
        galPrintScheme.setModifier(galPrintScheme.getOwnerCode());
        galPrintScheme.setCreator(galPrintScheme.getOwnerCode());
        galPrintScheme.setCreatorName(galPrintScheme.getOwnerName());
    }

    /**
     * The lookup key is the suffixed functionCode, fiscal, agency, division, tenant, account book,
     * template name and owner, so each owner keeps one setting per template in each context.
     */
    private List<GalPrintScheme> selectPrintScheme(GalPrintScheme galPrintScheme){
        GalPrintScheme scheme = new GalPrintScheme();
        scheme.setFunctionCode(galPrintScheme.getFunctionCode());
        scheme.setFiscal(galPrintScheme.getFiscal());
        scheme.setAgyCode(galPrintScheme.getAgyCode());
        scheme.setMofDivCode(galPrintScheme.getMofDivCode());
        scheme.setTenantId(galPrintScheme.getTenantId());
        scheme.setAcbCode(galPrintScheme.getAcbCode());
        scheme.setSchemeName(galPrintScheme.getTmplName());
        scheme.setOwnerCode(galPrintScheme.getOwnerCode());
        return galPrintSchemeService.select(scheme);
    }

    /**
     * Takes the attachment's file name up to its first dot; for example, "bal.xml" gives "bal".
     * For a balance report, a suffix chosen by rptStyle is added, so SANLAN turns "bal" into
     * "bal_sanlan". Other report types and other styles keep the bare name.
     */
    private String getUreportFileName(Map<String,Object> data,ReportCondition condition){
        String attachId = String.valueOf(data.get("attachId"));
        PaAttach paAttach = attachService.getPaAttach(attachId);
        String fileName = paAttach.getFileName();
        fileName = fileName.substring(0,paAttach.getFileName().indexOf("."));
        if(Objects.equals(condition.getRptType(), GalReportTypeEnum.GAL_RPT_BAL.name())){
            if(Objects.equals(condition.getRptStyle(), GalReportConstant.SANLAN)){
                fileName = fileName + "_sanlan";
            }else if(Objects.equals(condition.getRptStyle(),GalReportConstant.WAIBI)){
                fileName = fileName + "_waibi";
            }else if(Objects.equals(condition.getRptStyle(),GalReportConstant.SHULIANG)){
                fileName = fileName + "_shuliang";
            }
        }
        return fileName;
    }
}
