/*
 * Writes the SHARE.xml shared archive for an audit data export. getShareMes stores the export VO
 * in an instance field, writes the ledger header itself, then appends XML fragments returned by
 * the builders in a fixed order: accounting periods, custom archive items, custom archive values,
 * currencies and exchange-rate types. Every builder reads fiscal year and agency code from that
 * field rather than from parameters. getShareMes is synchronized so that concurrent calls on this
 * bean cannot overwrite each other's VO while it is in use. The item numbering chosen in
 * getCustomItem is passed on to getCustomValue, and getShareMes also returns it to the caller.
 */
package com.soldanix.gal.service.audit;

import com.soldanix.gal.api.common.IGalAcbPerdService;
import com.soldanix.gal.bean.common.GalAcbPerdDO;
import com.soldanix.gal.common.audit.GalAuditConstants;
import com.soldanix.gal.service.audit.util.FileUtil;
import com.soldanix.gal.vo.audit.AuditDataExportVO;
import com.soldanix.mad.entity.MadCurrency;
import com.soldanix.mad.entity.MadExrate;
import com.soldanix.mad.entity.MadProject;
import com.soldanix.mad.entity.MadSetmode;
import com.soldanix.pub.common.bean.PageResult;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.collections.map.HashedMap;
import org.soldanix.mad.api.IAgencyInfoService;
import org.soldanix.mad.api.IMadCurrencyService;
import org.soldanix.mad.api.IMadExrateService;
import org.soldanix.mad.api.IMadProjectService;
import org.soldanix.mad.api.IMadSetModeService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

@Indexed
@Service
public class AuditShareDataService {

    private static final Logger log = LoggerFactory.getLogger(AuditShareDataService.class);
    /**
     * Overwritten at the start of each getShareMes call. It is read by the builder methods, so it
     * only holds meaningful data while a getShareMes call is running.
     */
    private AuditDataExportVO auditDataExportVO;//审计导出的基础信息

    @Autowired
    private IGalAcbPerdService acbPerdService;

    @Autowired
    private IMadSetModeService setmodeService;

    @Autowired
    private IMadProjectService projectService;

    @Autowired
    private IMadCurrencyService currecyService;

    @Autowired
    private IMadExrateService exrateService;

    /**
     * Its agyInfo result is cast to a map from an item-type key to a list of value maps, with keys
     * code, name, pcode and levelNo. getCustomValue reads it.
     */
    @Autowired
    @Qualifier("acitemForAgy")
    private IAgencyInfoService.IAgencyEleInfo acitemCacheInfo;

    /**
     * Its agyInfo result is cast to a list of item-type maps, with keys atomCode, code, name and
     * codeRule. getCustomItem reads it.
     */
    @Autowired
    @Qualifier("acitemTypeForAgy")
    private IAgencyInfoService.IAgencyEleInfo acitemTypeCacheInfo;

    /**
     *  公共档案，SHARE.XML文件
     *  文件名 SHARE.XML
     * @param folerPath
     * @return
     * @throws Exception
     */
    public synchronized Map getShareMes(String folerPath,AuditDataExportVO auditDataExportVO) throws  Exception{
        // This must be assigned before any builder runs, because the builders take their query
        // parameters from this field.
        this.auditDataExportVO=auditDataExportVO;
        File file = FileUtil.createNewFile(folerPath, "SHARE.xml", true);
        FileUtil fileUtil = new FileUtil(file);
        // This is replaced by the map from getCustomItem, with keys resultStr, customItemMap and
        // customItemGalMap, and that map is what the method returns. If anything fails, the
        // exception propagates and nothing is returned.
        Map customItem=new HashedMap();
        try {
            // The encoding declared here comes from the same constant the rest of the export uses.
            fileUtil.write("<?xml version=\"1.0\" encoding=\"" + GalAuditConstants.XML_CHARSET + "\"?>");
            fileUtil.write(GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<公共档案  xsi:schemaLocation=\"http://sxbw.audit.gov.cn/AccountingSoftwareDataInterfaceStandard/2010/PSGA/XMLSchema 公共档案.xsd\" ");
            fileUtil.write("xmlns:行政事业单位=\"http://sxbw.audit.gov.cn/AccountingSoftwareDataInterfaceStandard/2010/PSGA/XMLSchema\"");
            fileUtil.write(" xmlns=\"http://sxbw.audit.gov.cn/AccountingSoftwareDataInterfaceStandard/2010/PSGA/XMLSchema\" ");
            fileUtil.write("xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\">");
            fileUtil.write(GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<电子账簿>" + GalAuditConstants.LINE_SEPARATOR);
            // The ledger code and the fiscal year are written as they are. The free-text fields
            // below go through clearSpecChar before they are embedded in the XML.
            fileUtil.write("<电子账簿编号>" + auditDataExportVO.getAcbCode() + "</电子账簿编号>" + GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<电子账簿名称>" + fileUtil.clearSpecChar(auditDataExportVO.getAcbName()) + "</电子账簿名称>" + GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<会计核算单位>" + fileUtil.clearSpecChar(auditDataExportVO.getAgyName()) + "</会计核算单位>"+ GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<组织机构代码>" + fileUtil.clearSpecChar(auditDataExportVO.getOrgCode()) + "</组织机构代码>"+ GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<单位类型>" + fileUtil.clearSpecChar(auditDataExportVO.getUnitType()) + "</单位类型>"+ GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<行业>" + fileUtil.clearSpecChar(auditDataExportVO.getIndName()) + "</行业>" + GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<行政区划代码>" + fileUtil.clearSpecChar(auditDataExportVO.getRegCode()) + "</行政区划代码>" + GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<预算管理级次>" + fileUtil.clearSpecChar(auditDataExportVO.getBudManGar()) + "</预算管理级次>" + GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<经费来源>" + fileUtil.clearSpecChar(auditDataExportVO.getFundSource()) + "</经费来源>" + GalAuditConstants.LINE_SEPARATOR);
            // The developer, version, base currency and standard version are fixed literals, not
            // data.
            fileUtil.write("<开发单位>示例开发单位</开发单位>" + GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<版本号>V1.0</版本号>" + GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<本位币>人民币元</本位币>" + GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<会计年度>" + auditDataExportVO.getFiscal() + "</会计年度>" + GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("<标准版本号>1.0</标准版本号>" + GalAuditConstants.LINE_SEPARATOR);
            fileUtil.write("</电子账簿>" + GalAuditConstants.LINE_SEPARATOR);

            // The order of sections is fixed, and getCustomValue depends on the customItemMap
            // built by getCustomItem, so the item call must come before the value call.
            fileUtil.write(getGalAcbPerd(fileUtil));
            customItem=getCustomItem(fileUtil);
            fileUtil.write(customItem.get("resultStr").toString());
            fileUtil.write(getCustomValue(fileUtil,(Map)customItem.get("customItemMap")));
            fileUtil.write(getMadCurrency(fileUtil));
            fileUtil.write(getMadExrate(fileUtil));
            fileUtil.write("</公共档案>");
            fileUtil.flush();
        }catch (Exception e){
            log.error("拼接公共档案xml内容出错",e);
            throw new Exception(e.getMessage());
        }finally {
            // Closing in finally releases the file even on failure. flush is reached only on the
            // success path, so a failed export may leave a partial SHARE.xml.
            fileUtil.close();
        }
        return customItem;
    }

    /**
     * Emits one 会计期间 element per period returned for the VO's fiscal year, agency, ledger,
     * division and tenant. Each element gets the fiscal year, the period number, and start and end
     * dates. An empty list yields an empty string.
     */
    private String getGalAcbPerd(FileUtil fileUtil) throws Exception {
            StringBuffer sb = new StringBuffer();
            int perd;
            String[] days;
            try {
                List<GalAcbPerdDO> perdsList = acbPerdService
                    .getAllPerds(auditDataExportVO.getFiscal(), auditDataExportVO.getAgyCode(),auditDataExportVO.getAcbCode(),
                        auditDataExportVO.getMofDivCode(),
                        auditDataExportVO.getTenantId());
                     for (GalAcbPerdDO galAcbPerdVO : perdsList) {
                         perd = galAcbPerdVO.getPerd();
                         sb.append("<会计期间>").append(GalAuditConstants.LINE_SEPARATOR);
                         sb.append("<会计年度>").append(galAcbPerdVO.getFiscal()).append("</会计年度>").append(GalAuditConstants.LINE_SEPARATOR);
                         sb.append("<会计期间号>").append(perd).append("</会计期间号>").append(GalAuditConstants.LINE_SEPARATOR);
                         // Period 13 has no calendar month, so both dates are set to December 31
                         // of the fiscal year. For example, fiscal 2023 gives 20231231 for both
                         // the start and the end date.
                         if (perd == 13) {
                             days = new String[] { galAcbPerdVO.getFiscal()+"1231",
                                 galAcbPerdVO.getFiscal()+"1231" };
                         } else {
                      // The start date goes in days[0] and the end date in days[1]. Both are
                      // computed by FileUtil from the fiscal year and period number.
                      days = fileUtil.getDayOfExtremum(
                  galAcbPerdVO.getFiscal(), perd);
                     }
                         sb.append("<会计期间起始日期>").append(days[0]).append(
                        "</会计期间起始日期>").append(GalAuditConstants.LINE_SEPARATOR);
                        sb.append("<会计期间结束日期>").append(days[1]).append(
                                "</会计期间结束日期>").append(GalAuditConstants.LINE_SEPARATOR);
                        sb.append("</会计期间>").append(
                             GalAuditConstants.LINE_SEPARATOR);
                   }
            } catch (Exception e) {
                // Any failure, including a query error or a bad period, is logged and replaced by
                // an exception with a fixed message.
                log.error("取会计期间出错",e);
                throw new Exception("取会计期间出错");
            }
            return sb.toString();
    }

    /**
     * Builds 结算方式 elements from the first page of settlement modes for the VO's fiscal year and
     * agency. A null page result gives an empty string. Codes and names are appended without
     * clearSpecChar.
     */
    private String getMadSetmode() throws Exception {
        StringBuffer sb=new StringBuffer();
        try {
            MadSetmode madSetmode=new MadSetmode();
            madSetmode.setFiscal(auditDataExportVO.getFiscal());
            madSetmode.setAgyCode(auditDataExportVO.getAgyCode());
            PageResult<MadSetmode> selectWithPage = setmodeService.selectWithPage(madSetmode);
            if (selectWithPage != null) {
                List<MadSetmode> madCommonList = selectWithPage.getResult();
                for(MadSetmode mc:madCommonList){
                    sb.append("<结算方式>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<结算方式编码>").append(mc.getMadCode()).append("</结算方式编码>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<结算方式名称>").append(mc.getMadName()).append("</结算方式名称>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("</结算方式>").append(GalAuditConstants.LINE_SEPARATOR);
                }
            }
        }catch (Exception e){
            log.error("取生成结算方式出错",e);
            throw new Exception("取生成结算方式出错");
        }
        return sb.toString();
    }

    /**
     * Builds 项目 elements from the first page of projects for the VO's fiscal year and agency. A
     * null name becomes placeholder text. Type, category, attribute and dates are fixed
     * placeholder literals, and only code, name and level come from the record.
     */
    private String getMadProject() throws Exception {
        StringBuffer sb=new StringBuffer();
        try {
            MadProject madProject=new MadProject();
            madProject.setFiscal(auditDataExportVO.getFiscal());
            madProject.setAgyCode(auditDataExportVO.getAgyCode());
            PageResult<MadProject> selectWithPage = projectService.selectWithPage(madProject);
            if (selectWithPage != null) {
                List<MadProject> madProjectList = selectWithPage.getResult();
                for(MadProject mp:madProjectList){
                    sb.append("<项目>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<项目编码>").append(mp.getMadCode()).append("</项目编码>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<项目名称>").append((mp.getMadName()==null)?"名称为空":mp.getMadName()).append("</项目名称>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<级次>").append(mp.getLevelNo()).append("</级次>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<项目类型>无</项目类型>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<项目类别>无</项目类别>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<项目属性>无</项目属性>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<项目起始日期>00000000</项目起始日期>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<项目结束日期>00000000</项目结束日期>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("</项目>").append(GalAuditConstants.LINE_SEPARATOR);
                }
            }
        }catch (Exception e){
            log.error("取可用项目出错",e);
            throw new Exception("取可用项目出错");
        }
        return sb.toString();
    }

    /**
     * Numbers the item types in list order, starting at 1, because count is incremented before
     * use. For example, types A and B get archive codes 1 and 2, and customItemMap becomes
     * {A.atomCode→1, B.atomCode→2}. customItemGalMap holds the same numbers keyed by each type's
     * code. If two types share an atomCode, the later number wins in customItemMap.
     */
    private Map getCustomItem(FileUtil fileUtil) throws Exception {
        StringBuffer sb = new StringBuffer();
        Map resultMap=new HashedMap();
        Map<Object,Integer> customItemMap=new HashedMap();
        Map<Object,Integer> customItemGalMap=new HashedMap();
        try {
            Map map=new HashMap();
            map.put("fiscal",auditDataExportVO.getFiscal());
            map.put("agyCode",auditDataExportVO.getAgyCode());
            // A null list from the cache makes the loop throw, which is reported as the generic
            // item error below.
            List list = (List) acitemTypeCacheInfo.agyInfo(map);
            int count=0;
            for(Object obj:list){
                Map m=(Map)obj;
                count++;//将字典项按顺序循环
                customItemMap.put(m.get("atomCode"),count);//放入map方便与字典项值对应上
                customItemGalMap.put(m.get("code"),count);
                sb.append("<自定义档案项>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<档案编码>").append(fileUtil.clearSpecChar(Integer.valueOf(count))).append("</档案编码>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<档案名称>").append(fileUtil.clearSpecChar(m.get("name"))).append("</档案名称>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<档案描述>").append(fileUtil.clearSpecChar(m.get("name"))).append("</档案描述>").append(GalAuditConstants.LINE_SEPARATOR);

                // A null or blank codeRule marks the item as non-hierarchical and emits an empty
                // rule element. Otherwise the flag is 1 and the rule is written as it is. A
                // codeRule that is not a String throws ClassCastException, which the catch below
                // turns into the generic error.
                if((m.get("codeRule")==null)||(((String)m.get("codeRule")).trim().length()==0)){
                    sb.append("<是否有层级特征>0</是否有层级特征>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<档案编码规则/>").append(GalAuditConstants.LINE_SEPARATOR);
                }else{
                    sb.append("<是否有层级特征>1</是否有层级特征>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<档案编码规则>").append(m.get("codeRule")).append("</档案编码规则>").append(GalAuditConstants.LINE_SEPARATOR);
                }

                sb.append("</自定义档案项>").append(GalAuditConstants.LINE_SEPARATOR);
            }
        }catch (Exception e){
            log.error("取自定义档案项出错",e);
            throw new Exception("取自定义档案项出错");
        }
        resultMap.put("resultStr",sb.toString());
        resultMap.put(("customItemMap"),customItemMap);
        resultMap.put(("customItemGalMap"),customItemGalMap);
        return resultMap;
    }

    /**
     * Writes values only for item types whose key was numbered by getCustomItem. Each value's 档案编码
     * is that number, which links it to its 自定义档案项. The output follows the iteration order of the
     * map returned by the cache service.
     */
    private String getCustomValue(FileUtil fileUtil,Map<Object,Integer> customItem) throws Exception {
        StringBuffer sb = new StringBuffer();
        try {
            Map map=new HashMap();
            map.put("fiscal",auditDataExportVO.getFiscal());
            map.put("agyCode",auditDataExportVO.getAgyCode());
            Map<String, List<Map>> resMap = (Map<String, List<Map>>) acitemCacheInfo.agyInfo(map);
            for (Map.Entry<String, List<Map>> entry : resMap.entrySet()) {
                String key = entry.getKey();
                List<Map> list = entry.getValue();
                // The default of 1 is never written: num is reassigned from customItem inside the
                // branch before any output.
                Integer num=1;
                // Value lists whose key has no matching item are skipped entirely, so the file
                // never references an undeclared archive code.
                if(customItem.containsKey(key)){
                    num=customItem.get(key);//只输出已作为自定义档案项导出的字典项的值
                    for(Object obj:list){
                        Map m=(Map)obj;
                        sb.append("<自定义档案值>").append(GalAuditConstants.LINE_SEPARATOR);
                        sb.append("<档案编码>").append(num).append("</档案编码>").append(GalAuditConstants.LINE_SEPARATOR);
                        sb.append("<档案值编码>").append(fileUtil.clearSpecChar(m.get("code"))).append("</档案值编码>").append(GalAuditConstants.LINE_SEPARATOR);
                        sb.append("<档案值名称>").append(fileUtil.clearSpecChar(m.get("name"))).append("</档案值名称>").append(GalAuditConstants.LINE_SEPARATOR);
                        sb.append("<档案值描述>").append(fileUtil.clearSpecChar(m.get("name"))).append("</档案值描述>").append(GalAuditConstants.LINE_SEPARATOR);
                        // A null or blank pcode marks a root value with an empty parent element.
                        // Otherwise the parent code is written after clearSpecChar.
                        if((m.get("pcode")==null)||(((String)m.get("pcode")).trim().length()==0)){
                            sb.append("<档案值父节点/>").append(GalAuditConstants.LINE_SEPARATOR);
                        }else{
                            sb.append("<档案值父节点>").append(fileUtil.clearSpecChar(m.get("pcode"))).append("</档案值父节点>").append(GalAuditConstants.LINE_SEPARATOR);
                        }
                        // levelNo is passed through clearSpecChar like the text fields, so it is
                        // written in whatever form that method produces from the raw object.
                        sb.append("<档案值级次>").append(fileUtil.clearSpecChar(m.get("levelNo"))).append("</档案值级次>").append(GalAuditConstants.LINE_SEPARATOR);
                        sb.append("</自定义档案值>").append(GalAuditConstants.LINE_SEPARATOR);
                    }
                }
            }
        }catch (Exception e){
            log.error("取自定义档案值出错",e);
            throw new Exception("取自定义档案值出错");
           }
        return sb.toString();
    }

    /**
     * Builds 币种 elements from the first page of currencies for the VO's fiscal year and agency. A
     * null page result gives an empty string. Codes and names are appended without clearSpecChar.
     */
    private String getMadCurrency(FileUtil fileUtil) throws Exception {
        StringBuffer sb = new StringBuffer();
        try {
            MadCurrency madCurrency=new MadCurrency();
            madCurrency.setFiscal(auditDataExportVO.getFiscal());
            madCurrency.setAgyCode(auditDataExportVO.getAgyCode());
            PageResult<MadCurrency> selectWithPage = currecyService.selectWithPage(madCurrency);
            if (selectWithPage != null) {
                List<MadCurrency> madCurrencyList = selectWithPage.getResult();
                for(MadCurrency mp:madCurrencyList){
                    sb.append("<币种>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<币种编码>").append(mp.getMadCode()).append("</币种编码>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("<币种名称>").append(mp.getMadName()).append("</币种名称>").append(GalAuditConstants.LINE_SEPARATOR);
                    sb.append("</币种>").append(GalAuditConstants.LINE_SEPARATOR);
                }
            }
            }catch(Exception e){
            log.error("取币种出错",e);
            throw new Exception("取币种出错");
        }
        return sb.toString();
    }

    /**
     * Numbers the exchange-rate types from 1 in list order, for example three records give 1, 2
     * and 3. Only each record's name is taken from it, so the codes depend entirely on the order
     * the service returns.
     */
    private String getMadExrate(FileUtil fileUtil) throws Exception {
        StringBuffer sb = new StringBuffer();
        try {
            Map map=new HashMap();
            map.put("fiscal",auditDataExportVO.getFiscal());
            map.put("agyCode",auditDataExportVO.getAgyCode());
            // A null list from the service makes the loop throw, which is reported as the generic
            // exchange-rate error.
            List<MadExrate> madExrateList= exrateService.select(map);
            int num=1;
            for(MadExrate mp:madExrateList){
                sb.append("<汇率类型>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<汇率类型编号>").append(String.valueOf(num)).append("</汇率类型编号>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("<汇率类型名称>").append(mp.getExrateName()).append("</汇率类型名称>").append(GalAuditConstants.LINE_SEPARATOR);
                sb.append("</汇率类型>").append(GalAuditConstants.LINE_SEPARATOR);
                num++;
            }
        }catch(Exception e){
            log.error("取汇率出错",e);
            throw new Exception("取汇率出错");
        }
        return sb.toString();
    }
}
