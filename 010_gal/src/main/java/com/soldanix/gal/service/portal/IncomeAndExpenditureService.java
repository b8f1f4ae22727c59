/*
 * Builds filter conditions for income and expenditure queries from a JSON string of account code
 * prefixes and hands them to the DAO. Each public method reads its own key from the parameter map,
 * parses incomeArr and expenditureArr from it, and fills either list with fixed default prefixes
 * when it is empty. It then turns each list into an OR chain of LIKE conditions on aco_code. The
 * department and expenditure queries also pass agyCode and mofDivCode, plus tenantId with a
 * missing value replaced by an empty string.
 */
package com.soldanix.gal.service.portal;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.gal.dao.portal.IncomeAndExpenditureDao;
import com.soldanix.pa.portal.api.IIncomeAndExpenditureService;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Indexed
@Service
public class IncomeAndExpenditureService implements IIncomeAndExpenditureService {
    private static final Logger log = LoggerFactory.getLogger(IncomeAndExpenditureService.class);
    @Autowired
    IncomeAndExpenditureDao incomeAndExpenditureDao;

    /**
     * Whole-scope query: reads the budInOut JSON and passes only the two LIKE fragments, with no
     * agency, region or tenant filter.
     */
    public List<Map<String, Object>> selectAgyAll(Map param) {
        String jsonParam = (String) param.get("budInOut");
        List<String> incomeCodes = new ArrayList<>();
        List<String> expenditureCodes = new ArrayList<>();
        if (jsonParam != null) {
            JSONObject paramObj = JSONObject.parseObject(jsonParam);
            incomeCodes = paramObj.getJSONArray("incomeArr").toJavaList(String.class);
            expenditureCodes = paramObj.getJSONArray("expenditureArr").toJavaList(String.class);
        }
        Map map = new HashMap();

        // Must run before getLikeSql, because it adds the defaults into these same list objects,
        // so neither fragment is ever built from an empty list.
        isListEmpty(incomeCodes, expenditureCodes);

        StringBuilder incomeLikeSql = getLikeSql(incomeCodes);

        StringBuilder expenditureLikeSql = getLikeSql(expenditureCodes);

        // The fragments go into the map as StringBuilder objects, not as String values.
        map.put("incomeLikeSql", incomeLikeSql);
        map.put("expenditureLikeSql", expenditureLikeSql);
        return incomeAndExpenditureDao.selectAgyAll(map);
    }

    //    部门级预算
    public List<Map<String, Object>> selectAgy(Map param) {
        String jsonParam = (String) param.get("agyBudInOut");
        List<String> incomeCodes = new ArrayList<>();
        List<String> expenditureCodes = new ArrayList<>();
        if (jsonParam != null) {
            JSONObject paramObj = JSONObject.parseObject(jsonParam);
            incomeCodes = paramObj.getJSONArray("incomeArr").toJavaList(String.class);
            expenditureCodes = paramObj.getJSONArray("expenditureArr").toJavaList(String.class);
        }
        Map map = new HashMap();

        isListEmpty(incomeCodes, expenditureCodes);

        StringBuilder incomeLikeSql = getLikeSql(incomeCodes);

        StringBuilder expenditureLikeSql = getLikeSql(expenditureCodes);

        map.put("incomeLikeSql", incomeLikeSql);
        map.put("expenditureLikeSql", expenditureLikeSql);
        map.put("agyCode", param.get("agyCode"));
        map.put("mofDivCode", param.get("mofDivCode"));
        map.put("tenantId", StringUtil.nvl(param.get("tenantId"), ""));
        return incomeAndExpenditureDao.selectAgy(map);
    }

    public List<Map<String, Object>> getExpenditureConstitute(Map param) {
        String jsonParam = (String) param.get("galOutAnaly");
        List<String> incomeCodes = new ArrayList<>();
        List<String> expenditureCodes = new ArrayList<>();
        if (jsonParam != null) {
            JSONObject paramObj = JSONObject.parseObject(jsonParam);
            // Only expenditureArr is read here; the income list stays empty and receives its
            // defaults, but only the expenditure fragment is sent on.
            expenditureCodes = paramObj.getJSONArray("expenditureArr").toJavaList(String.class);
        }

        isListEmpty(incomeCodes, expenditureCodes);

        StringBuilder expenditureLikeSql = getLikeSql(expenditureCodes);
        Map map = new HashMap();
        map.put("expenditureLikeSql", expenditureLikeSql);
        map.put("agyCode", param.get("agyCode"));
        map.put("mofDivCode", param.get("mofDivCode"));
        map.put("tenantId", StringUtil.nvl(param.get("tenantId"), ""));
        List<Map<String, Object>> result = incomeAndExpenditureDao.getExpenditureConstitute(map);

        result = incomeAndExpenditureDao.getExpenditureConstitute(map);
        return result;
    }

    /**
     * 功能码 为空设置缺省值
     *
     * @param incomeCodes
     * @param expenditureCodes
     */
    private void isListEmpty(List<String> incomeCodes, List<String> expenditureCodes) {
        //  预算收入功能码
        if (CollectionUtils.isEmpty(incomeCodes)) {
            // Defaults are added into the caller's list rather than a new one, so the list passed
            // in must be non-null and modifiable for the caller to see them.
            incomeCodes.add("6001");
            incomeCodes.add("6101");
        }
        // 预算支出功能码
        if (CollectionUtils.isEmpty(expenditureCodes)) {
            expenditureCodes.add("7101");
            expenditureCodes.add("7201");
        }
    }

    /**
     * 参数 转成动态sql
     *
     * @param codes
     * @return
     */
    private StringBuilder getLikeSql(List<String> codes) {
        String or = " OR aco_code LIKE";
        // For the codes 6001 and 6101 the result is aco_code LIKE '6001%' OR aco_code LIKE
        // '6101%'; an empty list would leave only "aco_code LIKE ", which the default-filling step
        // prevents.
        StringBuilder sb = new StringBuilder("aco_code LIKE ");
        for (int i = 0; i < codes.size(); i++) {
            // The OR separator goes before every code except the first, so no trailing OR remains;
            // each code is wrapped in quotes with a % suffix and has its single quotes doubled.
            if (i >= 1) {
                sb.append(or + " ");
            }
            // 转义单引号，防止SQL注入
            sb.append("'" + String.valueOf(codes.get(i)).replace("'", "''") + "%'");
        }
        return sb;
    }

}
