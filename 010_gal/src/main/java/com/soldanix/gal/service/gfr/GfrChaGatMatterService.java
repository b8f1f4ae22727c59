/*
 * Supplies lookups and print data for a matter query screen: current units, matter settings, the
 * organisations a user may pick, and formatted contact details. selectOrgs returns the whole
 * organisation tree when the user holds the role coded "bj". Otherwise it returns only the
 * organisations that OrgService links to that user, converted into flat OrgTree nodes.
 * getPrintData validates the request and loads the first matching print template. It then runs the
 * query through gfrChaGatQueryDataService, builds a numbered column config, and returns the
 * template attachment id, parsed print settings and data rows inside a CheckMsg.
 */
package com.soldanix.gal.service.gfr;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.gal.api.gfr.IGfrChaGatMatterService;
import com.soldanix.gal.api.gfr.IGfrChaGatQueryDataService;
import com.soldanix.gal.dao.gfr.GfrMatterDao;
import com.soldanix.gal.entity.gfr.GfrMatter;
import com.soldanix.gal.entity.gfr.GfrResultData;
import com.soldanix.gal.qo.gfr.GfrMatterRepAcoQO;
import com.soldanix.gal.vo.gfr.GfrChaGatPageVO;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadCurrent;
import com.soldanix.mad.entity.MadGfrMatterAco;
import com.soldanix.pa.security.api.OrgService;
import com.soldanix.pa.security.api.RoleService;
import com.soldanix.pa.security.entity.PtyOrg;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.qo.PtyRoleQo;
import com.soldanix.pa.security.entity.vo.OrgTree;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaPrtPrintTmplService;
import com.soldanix.setting.entity.PaPrtPrintTmpl;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.apache.log4j.Logger;
import org.soldanix.mad.api.IMadCurrentService;
import org.soldanix.mad.api.IMadGfrMatterAcoService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class GfrChaGatMatterService implements IGfrChaGatMatterService {
    private static final Logger log = Logger.getLogger(GfrChaGatMatterService.class);
    @Autowired
    private IMadCurrentService currentServie;
    /**
     * The pa microservice clients are optional, so these fields remain null when no bean can be
     * injected.
     */
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private RoleService roleService;
    @Autowired(required = false)
    @RestClientReference(microServiceNames = "pa")
    private OrgService orgService;
    @Autowired
    private IGfrChaGatQueryDataService gfrChaGatQueryDataService;
    @Autowired
    private PaPrtPrintTmplService paPrtPrintTmplService;
    @Autowired
    private IMadGfrMatterAcoService madGfrMatterAcoService;
    @Autowired
    private GfrMatterDao gfrMatterDao;
    /**
     * Compared by exact string equality with each role code that selectOrgs fetches.
     */
    private static final String BUJI_ROLE_CODE = "bj";//部级角色编码

    /**
     * Passes the given matter as the query example straight to the DAO.
     */
    public List<GfrMatter> selectGfrMatters(GfrMatter matter) {
        return gfrMatterDao.select(matter);
    }

    @Override
    public List<MadCurrent> selectMadCurrents(GfrMatterRepAcoQO qo) {
        // The only field read from qo is fiscal. The other filters are fixed: unitType 1,
        // isEnabled 1, and orgCode set to the literal "isNotNull".
        Map<String, Object> params = new HashMap<>();
        params.put("fiscal", qo.getFiscal());
        params.put("unitType", 1);
        params.put("isEnabled", 1);
        params.put("orgCode", "isNotNull");
        List<MadCurrent> list = currentServie.selectCurrentByCodes(params);
        return list;
    }

    /**
     * Reads userCode, mofDivCode (null becomes "") and an optional fiscal from qo. An empty
     * userCode skips the role lookup, so the user-specific branch is taken.
     */
    public List<OrgTree> selectOrgs(Map<String, Object> qo) {
        String userCode = (String) qo.get("userCode");
        String mofDivCode = StringUtil.nvl(qo.get("mofDivCode"), "");
        Integer fiscal = null;
        if (qo.get("fiscal") != null) {
            // Parsing via toString accepts either a number or a numeric string. A non-numeric
            // value throws NumberFormatException.
            fiscal = Integer.parseInt(qo.get("fiscal").toString());
        }
        //查询当前用户是否含有部级角色,含部级角色时，默认所有预算单位都可以选择
        boolean isBjRole = false;
        PtyOrg queryOrg = new PtyOrg();
        if (!ObjectUtils.isEmpty(userCode)) {
            PtyRoleQo roleQo = new PtyRoleQo();
            roleQo.setFiscal(fiscal);
            roleQo.setUserCode(userCode);
            // Roles are looked up for the given user and fiscal year. A null fiscal is passed
            // through unchanged.
            List<PtyRole> roleList = roleService.selectByUser(roleQo);
            //判断是否含有部级角色
            if (!CollectionUtils.isEmpty(roleList)) {
                List<String> roleCodes = roleList.stream().map(role -> role.getRoleCode()).collect(Collectors.toList());
                //部级角色编码
                if (roleCodes.contains(BUJI_ROLE_CODE)) {
                    isBjRole = true;
                }
            }
        }
        queryOrg.setFiscal(fiscal);
        List<OrgTree> orgTrees;
        if (isBjRole) {
            // This branch ignores userCode and returns every organisation for the fiscal year and
            // division.
            orgTrees = getAllOrgs(fiscal, mofDivCode);
        } else {
            PtyOrg ptyOrg = new PtyOrg();
            ptyOrg.setUserCode(userCode);
            ptyOrg.setFiscal(fiscal);
            ptyOrg.setMofDivCode(mofDivCode);
            List<PtyOrg> ptyOrgList = orgService.getOrg(ptyOrg);
            // Stays an empty list when OrgService returns null or nothing, so callers never
            // receive null from this branch.
            orgTrees = new ArrayList<>();
            if (!CollectionUtils.isEmpty(ptyOrgList)) {
                ptyOrgList.stream().forEach(org -> {
                    OrgTree orgTree = new OrgTree();
                    orgTree.setId(org.getOrgId());
                    orgTree.setCode(org.getOrgCode());
                    orgTree.setName(org.getOrgName());
                    // Each node keeps its parent id, so the list stays flat and any tree has to be
                    // assembled from pid links.
                    orgTree.setPid(org.getParentOrgId());
                    orgTree.setBudCode(org.getBudCode());
                    orgTrees.add(orgTree);
                });
            }
            queryOrg.setUserCode(userCode);
        }
        return orgTrees;
    }

    @Override
    public List<OrgTree> getAllOrgs(Integer fiscal, String mofDivCode) {
        // String.valueOf turns a null fiscal into the text "null" before the remote call.
        List<OrgTree> orgTrees = orgService.orgTreeList(String.valueOf(fiscal), mofDivCode);
        return orgTrees;
    }

    /**
     * 联系人信息拼接，若有联系电话，拼接联系电话
     */
    @Override
    public String getLinkManInfo(MadCurrent current) {
        // A contact name N with phone P gives "N（电话：P）". A phone without a name gives only the
        // bracketed part, and a null current gives "".
        String linkManInfo = "";
        if (current != null) {
            String linkManName = current.getContactName();
            if (!ObjectUtils.isEmpty(linkManName)) {
                linkManInfo = linkManName;
            }
            String PhoneNo = current.getPhoneNo();
            if (!ObjectUtils.isEmpty(PhoneNo)) {
                linkManInfo += "（电话：" + PhoneNo + "）";
            }
        }
        return linkManInfo;
    }


    /**
     * The steps run in order: validate the parameters, then fetch the template, then query. Either
     * of the first two can return a failed CheckMsg before any data is read.
     */
    public CheckMsg getPrintData(Map<String, Object> params) {
        CheckMsg checkMsg = validParam(params);
        if (!checkMsg.isSuccess()) {
            return checkMsg;
        }
        PaPrtPrintTmpl printTmpl = getPrintTmpl(params);
        if(ObjectUtils.isEmpty(printTmpl))
            return CheckMsg.fail("获取打印模板失败");
        GfrMatterRepAcoQO qo = GfrMatterRepAcoQO.create(GfrMatterRepAcoQO.class, params);
        //设置Config，设置Rows
        GfrChaGatPageVO pageVO = gfrChaGatQueryDataService.selectResultList(qo, Boolean.FALSE);
        List<GfrResultData> rows = pageVO.getDataList();
        List<Map<String, String>> columnCodeAndNames = (List) params.get("columnCodeAndNames");
        Map<String, Object> configMap = new HashMap<>();
        // For two columns this produces col1, col1Name, col2 and col2Name from each entry's code
        // and name, with len set to 2.
        int len=columnCodeAndNames.size();
        for (int i = 0; i < len; i++) {
            Map columnMap = columnCodeAndNames.get(i);
            configMap.put("col" + (i + 1), columnMap.get("code"));
            configMap.put("col" + (i + 1) + "Name", columnMap.get("name"));
        }
        configMap.put("len", len);
        // validParam does not check fiscal, so it must be present and numeric here or this line
        // throws.
        configMap.put("fiscal",Integer.valueOf(params.get("fiscal").toString()));
        Map printData = new HashMap<>();
        // The config map is wrapped in a one-element list beside the rows list.
        printData.put("config", Arrays.asList(configMap));
        printData.put("rows", rows);
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("attachId",printTmpl.getAttachId());
        // The template's printset content is parsed as JSON into a plain Map with fastjson.
        resultMap.put("printSet",getPrintSetMap(printTmpl.getPrintsetContent()));
        resultMap.put("printData", printData);
        return CheckMsg.success().setData(resultMap);
    }

    private Map getPrintSetMap(String schemeContent){
        JSONObject jsonObject = JSONObject.parseObject(schemeContent);
        return JSONObject.toJavaObject(jsonObject, Map.class);
    }

    /**
     * Looks up templates by functionCode with the userCode and agyCode set to the literal "*". It
     * returns the first result, or null when there is none.
     */
    private PaPrtPrintTmpl getPrintTmpl(Map params) {
        PaPrtPrintTmpl printTmpl = new PaPrtPrintTmpl();
        printTmpl.setFunctionCode(String.valueOf(params.get("functionCode")));
        printTmpl.setUserCode("*");
        printTmpl.setAgyCode("*");
        List<PaPrtPrintTmpl> paPrtPrintTmpls = paPrtPrintTmplService.selectByTmpl(printTmpl);
        if (CollectionUtils.isEmpty(paPrtPrintTmpls)) {
            return null;
        }
        PaPrtPrintTmpl restPrintTmpl = paPrtPrintTmpls.get(0);
        return restPrintTmpl;
    }

    /**
     * Checks the whole map first, then columnCodeAndNames, then functionCode. ObjectUtils.isEmpty
     * treats null, empty maps, empty collections and empty strings as missing.
     */
    private CheckMsg validParam(Map params) {
        if (ObjectUtils.isEmpty(params)) {
            return CheckMsg.fail("请求参数不能为空");
        }
        if (ObjectUtils.isEmpty(params.get("columnCodeAndNames"))) {
            return CheckMsg.fail("列属性不能为空");
        }
        if (ObjectUtils.isEmpty(params.get("functionCode"))) {
            return CheckMsg.fail("模板编码不能为空");
        }
        return CheckMsg.success();
    }

    /**
     * Optional ordering values are set only when present and are parsed through toString. fiscal
     * and userCode are required, because calling toString on a missing value throws. A missing
     * mofDivCode becomes the text "null", and a missing tenantID defaults to "".
     */
    private GfrMatterRepAcoQO initQueryQo(Map params) {
        GfrMatterRepAcoQO gfrChaGatQuery = new GfrMatterRepAcoQO();
        if (!ObjectUtils.isEmpty(params.get("matterTypeCodes"))) {
            gfrChaGatQuery.setMatterTypeCodes((List<String>) params.get("matterTypeCodes"));
        }
        if (!ObjectUtils.isEmpty(params.get("matterOrd"))) {
            gfrChaGatQuery.setMatterOrd(Integer.valueOf(params.get("matterOrd").toString()));
        }
        if (!ObjectUtils.isEmpty(params.get("agyOrdA"))) {
            gfrChaGatQuery.setAgyOrdA(Integer.valueOf(params.get("agyOrdA").toString()));
        }
        if (!ObjectUtils.isEmpty(params.get("agyOrdB"))) {
            gfrChaGatQuery.setAgyOrdB(Integer.valueOf(params.get("agyOrdB").toString()));
        }
        if (!ObjectUtils.isEmpty(params.get("reportMatterOrdB"))) {
            gfrChaGatQuery.setReportMatterOrdB(Integer.valueOf(params.get("reportMatterOrdB").toString()));
        }
        if (!ObjectUtils.isEmpty(params.get("amtOrdB"))) {
            gfrChaGatQuery.setAmtOrdB(Integer.valueOf(params.get("amtOrdB").toString()));
        }

        gfrChaGatQuery.setAgyCodes((List<String>) params.get("agyCodes"));
        gfrChaGatQuery.setMofDivCode(String.valueOf(params.get("mofDivCode")));
        gfrChaGatQuery.setTenantId(StringUtil.nvl(params.get("tenantID"), ""));
        gfrChaGatQuery.setFiscal(Integer.valueOf(params.get("fiscal").toString()));
        gfrChaGatQuery.setUserCode(params.get("userCode").toString());
        // matterTypeCodes is assigned here without a check, so when the key is absent the field
        // ends up null.
        gfrChaGatQuery.setMatterTypeCodes((List<String>) params.get("matterTypeCodes"));//关注事项设置
        return gfrChaGatQuery;
    }

    @Override
    public List<MadGfrMatterAco> selectMadMatters(Integer fiscal, String mofDivCode) {
        // acbCode and agyCode are set to the literal "*". Only fiscal and mofDivCode come from the
        // caller.
        MadGfrMatterAco queryMadGfrMatterAco = new MadGfrMatterAco();
        queryMadGfrMatterAco.setFiscal(fiscal);
        queryMadGfrMatterAco.setAcbCode("*");
        queryMadGfrMatterAco.setAgyCode("*");
        queryMadGfrMatterAco.setMofDivCode(mofDivCode);
        List<MadGfrMatterAco> gfrAcos = madGfrMatterAcoService.list(queryMadGfrMatterAco);
        return gfrAcos;
    }
}
