/*
 * Supplies home-page reminder entries for bills, one entry per bill type, to users whose roles
 * reach a given menu. getRemindDatas first asks the remote menu service whether any of the
 * caller's roles has a menu at MENU_URL, and returns an empty list if none does. It then fetches
 * the user's data rights to limit bill types and runs two SQL text queries through the DAO: a
 * count per type and a list of bill details, with single quotes escaped. The detail rows are
 * grouped by type code, and one RemindData is built for each type that has rows.
 */
package com.soldanix.gal.service.portal;

import com.soldanix.gal.dao.homepage.HomePageDataDao;
import com.soldanix.pa.portal.api.IPtyRemindService;
import com.soldanix.pa.portal.pojo.RemindData;
import com.soldanix.pa.security.api.IAuthDataService;
import com.soldanix.pa.security.api.IPtyAppMenuService;
import com.soldanix.pa.security.entity.PaAuthDataright;
import com.soldanix.pa.security.entity.PtyRole;
import com.soldanix.pa.security.entity.qo.PaAuthDataQo;
import com.soldanix.pa.security.entity.vo.PtyAppMenuVo;
import com.soldanix.pub.common.rest.RestClientReference;
import com.soldanix.pub.common.util.CollectionUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.io.BufferedReader;
import java.io.Reader;
import java.sql.Clob;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Indexed
@Service
public class QuotaRemindService implements IPtyRemindService {
    private static final Logger log = LoggerFactory.getLogger(QuotaRemindService.class);

    /**
     * Menu path that one of the roles must reach, compared ignoring case, before any reminders are
     * produced.
     */
    private static final String MENU_URL = "/gal/gal-gipba";

    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"pa"})
    private IPtyAppMenuService iPtyAppMenuService;

    @Autowired(required = false)
    @RestClientReference(microServiceNames = {"pa"})
    private IAuthDataService authDataService;

    @Autowired
    private HomePageDataDao homePageDataDao;

    @Override
    public List<RemindData> getRemindDatas(Map params) {
        List<RemindData> resList = new ArrayList<>();
        // The role check comes first, so no data-right lookup or SQL query runs for users without
        // the menu.
        if (!this.permitCurrentRoles(params)) {
            return resList;
        }
        PaAuthDataQo paAuthDataQo = new PaAuthDataQo();
        // fiscal must be an Integer here, although permitCurrentRoles accepts any value whose text
        // parses as an integer.
        paAuthDataQo.setFiscal((Integer) params.get("fiscal"));
        paAuthDataQo.setOrgCode(StringUtil.getStringValue(params.get("agyCode")));
        paAuthDataQo.setUserCode(StringUtil.getStringValue(params.get("userCode")));
        // A blank mofDivCode falls back to a fixed code; that fallback reaches the type query,
        // while the detail query adds its region filter only when the parameter itself is present.
        paAuthDataQo.setMofDivCode(StringUtil.isEmpty(StringUtil.getStringValue(params.get("mofDivCode"))) ? "87" :StringUtil.getStringValue(params.get("mofDivCode")));
        List<PaAuthDataright> authDataList = this.authDataService.getAuthDataList(paAuthDataQo);
        String bizTypeCodeCondition = "";
        // With no data rights, the type query gets no biz type restriction at all.
        if (CollectionUtil.isNotEmpty(authDataList)) {
            List<String> bizTypeCodeList = authDataList.stream().map((authData) -> {
                return authData.getDataCode();
            }).collect(Collectors.toList());
            bizTypeCodeCondition = "  gbt.biz_type_code in (";

            // Example: data codes A and B give "  gbt.biz_type_code in ('A','B')"; the last code
            // closes the parenthesis, so a single code gives in ('A').
            for (int i = 0; i < bizTypeCodeList.size(); ++i) {
                if (i == bizTypeCodeList.size() - 1) {
                    bizTypeCodeCondition = bizTypeCodeCondition + "'" + escapeSql(bizTypeCodeList.get(i)) + "')";
                } else {
                    bizTypeCodeCondition = bizTypeCodeCondition + "'" + escapeSql(bizTypeCodeList.get(i)) + "',";
                }
            }
        }
        //查询种类
        String typeStr = "SELECT  COUNT(1) as \"sumNum\", gbt.biz_type_name as \"billTypeName\", gbt.biz_type_code as \"billTypeCode\" FROM gip_bill gb LEFT JOIN gip_biz_type gbt ON gb.biz_type_code=gbt.biz_type_code and gb.mof_div_code=gbt.mof_div_code where gb.fiscal=" + paAuthDataQo.getFiscal() + " and gb.agy_code='" + escapeSql(paAuthDataQo.getOrgCode()) + "' and gb.mof_div_code='" + escapeSql(paAuthDataQo.getMofDivCode()) + "' " + (StringUtil.isEmpty(bizTypeCodeCondition) ? "" : " and " + bizTypeCodeCondition) + " GROUP BY gbt.biz_type_code,gbt.biz_type_name";
        // Each row holds sumNum, billTypeName and billTypeCode for one type; only the code and the
        // name are read below.
        List<Map<String, Object>> temTypeList = this.homePageDataDao.getQueryResult(typeStr);

        //查询内容
        String dataStr = "SELECT gbt.biz_type_name as \"billTypeName\",gbt.biz_type_code as \"billTypeCode\",gb.bill_no as \"billNo\",gb.creator_name as \"creatorName\",gb.created_time as \"createdTime\", gb.text01 as \"content\",gb.amt01 as \"je\" FROM gip_bill gb,gip_biz_type gbt WHERE gb.biz_type_code=gbt.biz_type_code and gb.mof_div_code = gbt.mof_div_code " +
                "  AND gb.fiscal = '" + escapeSql(params.get("fiscal")) + "' AND gb.agy_code = '" + escapeSql(params.get("agyCode")) + "' ";
        // Detail rows are not filtered by biz type here; rows whose type code is absent from the
        // type query results are skipped when matched below.
        if (!StringUtil.isEmpty(params.get("mofDivCode"))) {
            dataStr += " and gb.mof_div_code='" + escapeSql(params.get("mofDivCode")) + "'";
        }
        if (!StringUtil.isEmpty(params.get("tenantId"))) {
            dataStr += " and gb.tenant_id='" + escapeSql(params.get("tenantId")) + "'";
        }
        dataStr += " ORDER BY gb.bill_date ASC";
        // The ascending bill date order survives the grouping, because groupingBy keeps encounter
        // order, so each type's rows stay oldest first.
        List<Map<String, Object>> temDataList = this.homePageDataDao.getQueryResult(dataStr);
        if (!CollectionUtils.isEmpty(temTypeList) && !CollectionUtils.isEmpty(temDataList)) {
            // Grouping by billTypeCode lets each type row find its details in one lookup; keys are
            // the raw column values, so they must equal the type query's code values under
            // equals().
            Map<Object, List<Map<String, Object>>> temDataMap = temDataList.stream().collect(Collectors.groupingBy((item) -> {
                return item.get("billTypeCode");
            }));

            for (Object typeO : temTypeList) {
                List temList = new ArrayList();
                // The cast assumes the DAO returns HashMap rows.
                Map typeMap = (HashMap) typeO;
                List<Map<String, Object>> temData = temDataMap.get(typeMap.get("billTypeCode"));
                if (temData == null) {
                    continue;
                }
                for(Map  dataMap : temData){
                    HashMap temMap = new HashMap<>();
                    Object object = dataMap.get("content");
                    // Clob content is read into a String; any other value, including null, is
                    // passed through as it is.
                    if(object != null && object instanceof Clob) {
                        temMap.put("desc",clob2Str((Clob)object));
                    }else {
                        temMap.put("desc",dataMap.get("content"));
                    }
                    temMap.put("money",dataMap.get("je"));
                    temMap.put("billTypeCode",dataMap.get("billTypeCode"));
                    temMap.put("billTypeName",dataMap.get("billNo"));
                    temMap.put("creatorName",dataMap.get("creatorName"));
                    temList.add(temMap);
                }

                if (temList.size() > 0 ) {
                    RemindData data = RemindData.create();
                    data.setId((String) typeMap.get("billTypeCode"));
                    data.setSystemId("gal");
                    // Only the RM_INCOME type, ignoring case, gets a purpose label; every other
                    // type gets an empty one.
                    if("RM_INCOME".equalsIgnoreCase(data.getId())) {
                        data.setPurpose("待入帐");
                    }else {
                        data.setPurpose("");
                    }

                    data.setTitle((String) typeMap.get("billTypeName"));
                    data.setContent(temList);
                    // temList is non-empty at this point, so the count always equals its size.
                    data.setCount(ObjectUtils.isEmpty(temList)?0:temList.size());
                    // PEX entries, ignoring case, are built but left out of the result.
                    if(!"PEX".equalsIgnoreCase(data.getId())) {
                        resList.add(data);
                    }
                }
            }

            return resList;
        } else {
            return resList;
        }
    }

    private boolean permitCurrentRoles(Map params) {
        // fiscal may be any object whose toString parses as an integer; roles must be a list of
        // role code strings, each turned into a PtyRole with that fiscal value.
        Integer fiscal = Integer.parseInt(params.get("fiscal").toString());
        List<String> codeList = (List) params.get("roles");
        List<PtyRole> ptyRoles = new ArrayList<>();

        for (String code : codeList) {
            PtyRole ptyRole = new PtyRole();
            ptyRole.setRoleCode(code);
            ptyRole.setFiscal(fiscal);
            ptyRoles.add(ptyRole);
        }

        List<PtyAppMenuVo> rolesMenuList = this.iPtyAppMenuService.getAppMenu(ptyRoles);
        if (CollectionUtils.isEmpty(rolesMenuList)) {
            log.error("QuotaRemindService  permitCurrentRoles -->> 根据角色查询到菜单数据为空");
            return Boolean.FALSE;
        } else {
            // Access is granted as soon as any returned menu's URL equals MENU_URL ignoring case.
            Optional<PtyAppMenuVo> first = rolesMenuList.stream().filter((menu) -> {
                return MENU_URL.equalsIgnoreCase(menu.getMenuUrl());
            }).findFirst();
            return first.isPresent()?Boolean.TRUE:Boolean.FALSE;
        }
    }

    // 转义单引号，防止SQL注入
    private String escapeSql(Object value) {
        // Doubling single quotes keeps the value inside its SQL string literal; a null value
        // becomes the text null.
        return String.valueOf(value).replace("'", "''");
    }

    private String clob2Str(Clob clob){
        String content="";
        try (Reader is = clob.getCharacterStream();// 得到流
             BufferedReader buff = new BufferedReader(is)) {
            // Lines are appended with no separator, so line breaks in the clob are dropped from
            // the result.
            String line = buff.readLine();
            StringBuffer sb = new StringBuffer();
            while(line!=null){                //循环遍历
                sb.append(line);
                line = buff.readLine();
            }
            content=sb.toString();
        } catch (Exception e) {
            // Any read failure is rethrown unchecked, and the message carries only the text of the
            // exception's cause.
            throw new RuntimeException("java.sql.Clob类型转java.lang.String类型出错..."+e.getCause());
        }
        return content;
    }

}
