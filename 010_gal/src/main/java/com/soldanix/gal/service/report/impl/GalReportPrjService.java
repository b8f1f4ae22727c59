/*
 * Saves, lists, deletes and flags report query schemes, storing each scheme's query content as
 * JSON through the scheme DAO. A save validates the input map, builds a ReportScheme from it and
 * generates a code when none is given. It then inserts, updates in place or inserts a derived
 * copy, depending on whether the id exists and who created it. System-scope saves also check
 * custom items and rewrite their selected codes against system-level base data. That data is
 * fetched by raw SQL and held in the gal_report_base_info cache that getBaseData and getCache
 * share.
 */
package com.soldanix.gal.service.report.impl;

import com.beust.jcommander.internal.Lists;
import com.google.common.collect.Maps;
import com.soldanix.gal.api.report.IGlReportPrjService;
import com.soldanix.gal.dao.report.GalReportDataDao;
import com.soldanix.gal.dao.report.GlReportPrjDao;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportData;
import com.soldanix.gal.entity.report.ReportPrintData;
import com.soldanix.gal.entity.report.ReportScheme;
import com.soldanix.mad.entity.MadAtom;
import com.soldanix.pub.common.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.soldanix.mad.api.IMadAtomService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Spring service bean whose four collaborators are injected by the container, so it works only
 * when obtained from the application context.
 */
@Indexed
@Service
public class GalReportPrjService implements IGlReportPrjService {
    private static final Logger log = LoggerFactory.getLogger(GalReportPrjService.class);

    @Autowired
    private GlReportPrjDao glRptPrjDao;
    @Autowired
    private IMadAtomService atomService;
    /**
     * Runs the raw SQL built in getBaseData and returns rows as column-name maps, read by keys
     * such as MAD_CODE and MAD_NAME.
     */
    @Autowired
    protected GalReportDataDao glReportDataDao;
    /**
     * Supplies the gal_report_base_info cache that getBaseData writes to and getCache reads from.
     */
    @Autowired
    protected CacheManager cacheManager;

    /**
     * Invalid input never yields false but throws, so callers see either true or an exception.
     */
    public boolean saveSchm(Map<String, Object> param) {
        Map<String, String> resMap = saveCheck(param);
        String isChecked = resMap.get("isChecked");
        ReportScheme schm = null;
        // saveCheck sets isChecked to N when the content map or the scheme name is empty, which
        // ends in the exception below.
        if ("Y".equals(isChecked)) {
            schm = this.setSaveParam(param);
            // A missing code is generated before the existence check, so new schemes and derived
            // copies both carry one.
            if (ObjectUtils.isEmpty(schm.getSchmCode())) {
                Integer fiscal = null;
                if (!ObjectUtils.isEmpty(param.get("fiscal"))) {
                    fiscal = Integer.parseInt(param.get("fiscal").toString());
                }
                String schmCode = newSchmCode((String)param.get("rptType"), fiscal,
                    (String)param.get("creator"));
                schm.setSchmCode(schmCode);
            }
            // An absent or blank schmId, or one with no stored row, counts as new, and the name
            // must be unique within its scope before inserting.
            if (!isExistsScheme(schm)) {
                schm = queryDupName(schm);
                glRptPrjDao.insert(schm);
            } else {
                // 校验数据是否是本人
                ReportScheme res = this.querySchemeById(schm.getSchmId());
                // Only the stored creator edits the row in place; the update is keyed by scheme
                // code.
                if (res.getCreator().equals(param.get("creator"))) {
                    this.upatePrj(schm);
                } else {
                    // Another user's save becomes a new row: parentId points at the direct source
                    // and srcSchmId keeps the first scheme of the chain, e.g. copying a copy whose
                    // srcSchmId is S1 keeps S1.
                    schm.setCounterCnt(1);
                    schm.setParentId(res.getSchmId());
                    schm.setSrcSchmId(StringUtil.isEmpty(res.getSrcSchmId()) ? res.getSchmId() : res.getSrcSchmId());
                    glRptPrjDao.insert(schm);
                }
            }
            return true;
        } else {
            throw new RuntimeException("保存失败，方案内容为空");
        }
    }

    /**
     * 系统级查询方案需校验自定义要素是否在系统级中存在,若存在,则替换,否则提交报错
     */
    private void restoreSchema(Map<String,Object> param){
        // A missing fiscal becomes 0 for both the atom lookup and the base-data queries.
        int fiscal = param.get("fiscal")==null?0:Integer.parseInt(param.get("fiscal").toString());
        Map<String,Object> schmContent = (Map<String,Object>) param.get("schmContent");
        List<Map<String,Object>> qryItemList = (List<Map<String,Object>>) schmContent.get("qryItems");
        if(qryItemList !=null) {
            /* 筛选自定义要素 */
            List<String> agyAtomCodes = qryItemList.stream().filter(query -> {
                // Custom items are those whose itemType starts with ACITEM; their atomCode values
                // are collected for the existence check.
                String itemType = (String) query.get("itemType");
                return itemType.startsWith("ACITEM");
            }).map(map -> (String) map.get("atomCode")).collect(Collectors.toList());
            /* 校验自定义要素在系统级中是否存在,存在则用系统级数据,否则报错 */
            if (!CollectionUtils.isEmpty(agyAtomCodes)) {
                // The lookup asks for MAD_EXT_DATA atoms of agency '*', the system level, in the
                // caller's fiscal year, division and tenant.
                MadAtom madAtom = new MadAtom();
                madAtom.setFiscal(fiscal);
                madAtom.setAgyCode("*");
                madAtom.setMofDivCode(String.valueOf(param.get("mofDivCode")));
                madAtom.setTenantId(StringUtil.nvl(param.get("tenantId"),""));
                madAtom.setAtomTable("MAD_EXT_DATA");
                List<MadAtom> sysAtoms = atomService.selectAgyAll(madAtom);
                List<String> sysAtomCodes = sysAtoms.stream().map(atom -> atom.getAtomCode()).collect(Collectors.toList());
                // One unknown custom atom aborts the whole save before any selected codes are
                // rewritten.
                agyAtomCodes.forEach(atom -> {
                    if (!sysAtomCodes.contains(atom)) {
                        throw new RuntimeException("自定义要素在系统级中不存在，不允许保存！");
                    }
                });
            }
            // Each item's selections are rewritten in place inside the param map, so the JSON
            // later built from schmContent reflects these changes.
            qryItemList.forEach(obj -> {
                String itemType = (String) obj.get("itemType");
                String atomCode = (String) obj.get("atomCode");
                String acsCode = (String) param.get("acsCode");
                String agyCode = (String) param.get("agyCode");
                String mofDivCode = (String) param.get("mofDivCode");
                String tenantId = StringUtil.nvl(param.get("tenantId"),"");
                String acbCode = (String) param.get("acbCode");
                List<Map<String,String>> items = (List<Map<String, String>>) obj.get("items");
                // Items with no selections are left untouched and trigger no base-data query.
                if(!CollectionUtils.isEmpty(items)){
                    /* 获取系统级基础数据 { MAD_CODE：.... } */
                    List<Map<String, Object>> sysData = getBaseData(itemType, fiscal,"*","*",acsCode,atomCode,mofDivCode,tenantId);
                    // System rows are fetched with agency and account book both set to '*'; when
                    // none exist every selection of the item is dropped.
                    if(CollectionUtils.isEmpty(sysData)){
                        // 系统级中基础数据不存在，清空items
                        items.clear();
                    }else {
                        // Selections are matched by their code key against the MAD_CODE column of
                        // the system rows.
                        List<String> sysMadCodes = sysData.stream().map(map -> (String) map.get("MAD_CODE")).collect(Collectors.toList());
                        List<String> agyMadCodes = items.stream().map(map -> map.get("code")).collect(Collectors.toList());
                        /* 获取系统级中不存在的基础数据 */
                        List<String> diffMadCodes = Lists.newArrayList();
                        agyMadCodes.forEach(madCode -> {
                            if (!sysMadCodes.contains(madCode)) {
                                diffMadCodes.add(madCode);
                            }
                        });
                        // 处理系统级中不存在的基础数据，查询上级是否在系统级中存在并替换
                        if (!CollectionUtils.isEmpty(diffMadCodes)) {
                            // 单位级基础数据 { MAD_CODE：.... }
                            List<Map<String, Object>> agyBasData = getBaseData(itemType, fiscal, agyCode, acbCode, acsCode, atomCode, mofDivCode,tenantId);
                            // Each code absent at system level is removed and, where possible,
                            // replaced by a level code that does exist there.
                            diffMadCodes.forEach(madCode -> {
                                Map<String, String> targetMap = items.stream()
                                    .filter(map -> madCode.equals(map.get("code")))
                                    .findFirst().get();
                                items.remove(targetMap);
                                /* 基础数据节点 */
                                Map baseMap = agyBasData.stream().filter(map -> madCode.equals(map.get("MAD_CODE")))
                                    .findFirst().orElse(null);
                                // This return only skips to the next code, so a code with no
                                // unit-level row is just dropped.
                                if (baseMap == null) {
                                    return;
                                }
                                // Level columns are scanned from MAD_CODE09 down to MAD_CODE01 and
                                // the first non-empty one found among system codes wins, e.g.
                                // empty 09 to 03, MAD_CODE02 = 1001 absent and MAD_CODE01 = 10
                                // present gives a replacement with code 10.
                                for (int i = 9; i >= 1; i--) {
                                    String madCodeField = String.format("MAD_CODE%02d", i);
                                    if (StringUtil.isEmpty(baseMap.get(madCodeField))){
                                        continue;
                                    }
                                    String code = (String) baseMap.get(madCodeField);
                                    if(sysMadCodes.contains(code)){
                                        Map<String, Object> sourceMap = agyBasData.stream()
                                            .filter(map -> code.equals(map.get("MAD_CODE")))
                                            .findFirst().orElse(null);
                                        if (sourceMap == null) {
                                            continue;
                                        }
                                        // The replacement's name comes from the unit-level row for
                                        // that code, not from the system row.
                                        Map<String,String> itemMap = Maps.newHashMap();
                                        itemMap.put("code",code);
                                        itemMap.put("name",(String) sourceMap.get("MAD_NAME"));
                                        // 避免同级重复
                                        if(!items.contains(itemMap)){
                                            items.add(itemMap);
                                        }
                                        // Ends the scan after the first replacement, so each
                                        // removed code adds at most one item.
                                        return;
                                    }
                                }
                            });
                        }
                    }

                }

            });
        }
    }

    /**
     * 获取基础数据 方便后续展开 filter
     */
    private List<Map<String,Object>> getBaseData(String itemType, int fiscal, String agyCode, String acbCode,String acsCode, String atomCode,String mofDivCode,String tenantId){
        // Example: fiscal 101, agency A1, account book B1, division M1, acs S1, atom X and empty
        // tenant give 101-A1-B1-ACO-M1-S1-X- for ACO; other types put * in the account-book slot.
        String key = createSchemeCacheKey(fiscal,agyCode,acbCode,itemType,mofDivCode) + "-" + acsCode + "-" + atomCode + "-" + tenantId;
        List<Map<String,Object>> mapList = this.getCache(key);
        // An empty cached list counts as a miss, so empty results are queried again on every call.
        if(CollectionUtils.isEmpty(mapList)){
            String paramSql = "";
            if("ACO".equals(itemType)){
                // Only the ACO query filters by account book and acs code; the other branches
                // ignore both.
                paramSql = String.format("SELECT MAD_CODE, MAD_NAME, LEVEL_NO, MAD_CODE01, MAD_CODE02, MAD_CODE03, MAD_CODE04, MAD_CODE05, MAD_CODE06, MAD_CODE07, MAD_CODE08, MAD_CODE09 FROM MAD_ACO WHERE FISCAL=%s AND AGY_CODE='%s' AND MOF_DIV_CODE='%s' AND ACB_CODE='%s' AND ACS_CODE='%s' ORDER BY MAD_CODE", fiscal,escapeSql(agyCode),escapeSql(mofDivCode),escapeSql(acbCode),escapeSql(acsCode));
            }else if("EMPLOYEE".equals(itemType)){
                // EMPLOYEE rows carry only code and name, so they have no level columns for the
                // replacement scan.
                paramSql = String.format("SELECT MAD_CODE, MAD_NAME FROM MAD_EMPLOYEE WHERE FISCAL=%s AND AGY_CODE='%s' and mof_div_code='%s' ORDER BY MAD_CODE", fiscal,escapeSql(agyCode),escapeSql(mofDivCode));
            }else if(itemType.startsWith("ACITEM")) {
                paramSql = String.format("SELECT MAD_CODE, MAD_NAME, LEVEL_NO, MAD_CODE01, MAD_CODE02, MAD_CODE03, MAD_CODE04, MAD_CODE05, MAD_CODE06, MAD_CODE07, MAD_CODE08, MAD_CODE09 FROM MAD_EXT_DATA WHERE FISCAL=%s AND AGY_CODE='%s' and mof_div_code='%s' AND ATOM_CODE='%s' ORDER BY MAD_CODE",fiscal,escapeSql(agyCode),escapeSql(mofDivCode),escapeSql(atomCode));
            }else {
                // 表名只保留标识符字符
                String table = "MAD_" + itemType.replaceAll("[^A-Za-z0-9_]", "");
                // The table name is the item type with non-identifier characters stripped, e.g.
                // DEPT-1 reads MAD_DEPT1; string values in every branch pass through escapeSql.
                paramSql = String.format("SELECT MAD_CODE, MAD_NAME, LEVEL_NO, MAD_CODE01, MAD_CODE02, MAD_CODE03, MAD_CODE04, MAD_CODE05, MAD_CODE06, MAD_CODE07, MAD_CODE08, MAD_CODE09 FROM "+ table+" WHERE FISCAL=%s AND AGY_CODE='%s' and mof_div_code='%s' ORDER BY MAD_CODE", fiscal,escapeSql(agyCode),escapeSql(mofDivCode));
            }
            mapList =  this.glReportDataDao.getQueryResult(paramSql);
            // The result, even an empty one, overwrites any entry under the same key.
            cacheManager.getCache("gal_report_base_info").put(key,mapList);
        }
        return mapList;
    }

    // 转义SQL字符串字面量中的单引号
    private String escapeSql(String value){
        // Doubling each quote keeps the value inside its literal, e.g. O'K becomes O''K; null
        // passes through and String.format prints it as the text null.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds fiscal-agency-accountBook-type-division; for types other than ACO the account-book
     * part is always *, so those entries are shared across account books.
     */
    private String createSchemeCacheKey(int fiscal,String agyCode,String acbCode,String itemType,String mofDivCode){
        if("ACO".equals(itemType)){
            return String.format("%s-%s-%s-%s-%s",fiscal,agyCode,acbCode,itemType,mofDivCode,"SCHEME");
        }else {
            return String.format("%s-%s-%s-%s-%s",fiscal,agyCode,"*",itemType,mofDivCode,"SCHEME");
        }
    }

    /**
     * Returns a fresh empty list when the entry is absent or its value empty, so callers never get
     * null and need only test for emptiness.
     */
    private synchronized final List<Map<String, Object>> getCache(String key) {
        Cache.ValueWrapper valueWrapper = cacheManager.getCache("gal_report_base_info").get(key);
        if(null == valueWrapper){
            return new ArrayList<>();
        }
        Object object = valueWrapper.get();
        if(ObjectUtils.isEmpty(object)){
            return new ArrayList<>();
        }

        return (List<Map<String, Object>>) object;
    }


    /**
     * Returns null for a blank id or no match, otherwise the first row the DAO returns.
     */
    private ReportScheme querySchemeById(String schmId) {
        if (ObjectUtils.isEmpty(schmId)) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("schmId", schmId);
        List<ReportScheme> schemes = glRptPrjDao.select(map);
        if (CollectionUtils.isEmpty(schemes)) {
            return null;
        }
        return schemes.get(0);
    }

    private ReportScheme queryDupName(ReportScheme schm) {
        if (ObjectUtils.isEmpty(schm.getSchmName())) {
            // A blank name gets a generated one: nextInt(30) yields 0 to 29, padded to four
            // digits, e.g. 7 gives the suffix 0007.
            schm.setSchmName(String.format("查询方案%04d", new Random().nextInt(30)));
        }

        Map<String, Object> map = new HashMap<>();
        map.put("fiscal", schm.getFiscal());
        map.put("agyCode", schm.getAgyCode());
        map.put("mofDivCode", schm.getMofDivCode());
        map.put("tenantId", schm.getTenantId());
        map.put("acbCode", schm.getAcbCode());
        map.put("rptType", schm.getRptType());
        map.put("schmName", schm.getSchmName());
        // Personal-scope schemes only clash with the same creator's schemes; other scopes clash
        // with any scheme sharing fiscal year, agency, division, tenant, account book and report
        // type.
        if ("1".equals(schm.getSchmScope())) {
            map.put("creator", schm.getCreator());
        }
        List<ReportScheme> schemes = glRptPrjDao.select(map);
        if (CollectionUtils.isEmpty(schemes)) {
            return schm;
        }

        // Names are compared exactly on the returned rows, so only an identical name fails the
        // save.
        ReportScheme dupNameScheme = schemes.stream().filter(scheme -> {
            if (ObjectUtils.isEmpty(scheme.getSchmName())) {
                return false;
            }
            if (schm.getSchmName().equals(scheme.getSchmName())) {
                return true;
            }
            return false;
        }).findAny().orElse(null);

        if (dupNameScheme == null) {
            return schm;
        }
        throw new RuntimeException("保存失败，方案名称已存在");

    }


    /**
     * True only when the DAO counts a row with this schmId.
     */
    private boolean isExistsScheme(ReportScheme schm) {
        if (schm == null || ObjectUtils.isEmpty(schm.getSchmId())) {
            return false;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("schmId", schm.getSchmId());
        return count(map) > 0;
    }

    private int count(Map<String, Object> map) {
        if (map == null) {
            return 0;
        }
        int count = glRptPrjDao.count(map);
        return count;
    }

    public void upatePrj(ReportScheme prj) {
        // Does nothing when the scheme has no code.
        if (StringUtil.isNotEmpty(prj.getSchmCode())) {
            glRptPrjDao.updateRptPrjByPrjCode(prj);
        }
    }

    private ReportScheme setSaveParam(Map<String, Object> param) {
        ReportScheme rschm = new ReportScheme();
        rschm.setRptType((String)param.get("rptType"));
        rschm.setSchmId((String)param.get("schmId"));
        rschm.setCreator((String)param.get("creator"));
        // fiscal must be present and numeric; parseInt throws otherwise, before any database work.
        rschm.setFiscal(Integer.parseInt(param.get("fiscal").toString()));
        rschm.setAgyCode((String)param.get("agyCode"));
        // String.valueOf turns a missing division into the text null rather than a null value.
        rschm.setMofDivCode(String.valueOf(param.get("mofDivCode")));
        rschm.setTenantId(StringUtil.nvl(param.get("tenantId"),""));
        rschm.setAcbCode((String)param.get("acbCode"));
        rschm.setSchmCode((String)param.get("schmCode"));
        rschm.setSchmName((String)param.get("schmName"));
        rschm.setSchmScope((String)param.get("schmScope"));
        // 对参数schmContent进行解析(展开明细至与系统级一致)
        Map<String, Object> schmContent =
            (Map<String, Object>) param.get("schmContent");

        //如果为 系统级数据 则需校验自定义要素在系统中是否存在,存在则替换,否则否定
        if ("3".equals(param.get("schmScope"))) {
            // Must run before serialising: it rewrites schmContent inside param in place, and the
            // JSON below is built from that same map.
            restoreSchema(param);
        }
        String schmContentJson =
            JSONObject.fromObject(schmContent).toString();
        rschm.setSchmContent(schmContentJson);
        return rschm;
    }

    private String newSchmCode(String rptType, int fiscal, String creator) {
        // The suffix is (r*9+1)*100000 truncated for r in [0,1), always six digits from 100000 to
        // 999999, e.g. fiscal 101, type GL, creator u1 and r 0.5 give 101GLu1550000.
        return fiscal + rptType + creator + (int) ((Math.random() * 9 + 1) * 100000);
    }

    private Map<String, String> saveCheck(Map<String, Object> param) {
        Map<String, String> resMap = new HashMap<>();
        resMap.put("isChecked", "Y");
        Map<String, Object> prjContent =
            (Map<String, Object>)param.get("schmContent");
        // Each failed check only sets N; the name check still runs when the content is already
        // empty.
        if (prjContent.isEmpty()) {
            resMap.put("isChecked", "N");
        }
        if (ObjectUtils.isEmpty(param.get("schmName"))) {
            resMap.put("isChecked", "N");
        }
        return resMap;
    }

    @Override
    public List getScheme(Map paraMap) {
      // The result holds at most one map with psn, unit and sys keys, and is empty when the agency
      // query returns null.
      List resList = new ArrayList();
      // 个人级：1,单位级：2,系统级：3
      Map<String,Object> agyMap = Maps.newHashMap();
      agyMap.put("fiscal", paraMap.get("fiscal"));
      agyMap.put("agyCode", paraMap.get("agyCode"));
      agyMap.put("mofDivCode", paraMap.get("mofDivCode"));
      agyMap.put("tenantId", StringUtil.nvl(paraMap.get("tenantId"), ""));
      List list = glRptPrjDao.getScheme(agyMap);
      // 查询系统方案
      Map<String,Object> map = Maps.newHashMap();
      map.put("fiscal",paraMap.get("fiscal"));
      // System schemes are selected by fiscal year and scope 3 only, without agency, division or
      // tenant.
      map.put("schmScope","3");
      List<ReportScheme> sysList = glRptPrjDao.getScheme(map);
      sysList.forEach(rs1->{
          // Scope codes are replaced by labels matching the result map keys.
          rs1.setSchmScope("sys");
      });
      if(list != null){
          List<ReportScheme> psnList = new ArrayList<>();
          List<ReportScheme> unitList = new ArrayList<>();
          for (int i = 0; i < list.size(); i++) {
              ReportScheme rs =  (ReportScheme) list.get(i);
              // Personal schemes are kept only for the requesting userCode, and rows with scopes
              // other than 1 and 2 are left out.
              if("1".compareTo(rs.getSchmScope())== 0  && paraMap.get("userCode").equals(rs.getCreator()) ){
                  rs.setSchmScope("psn");
                  psnList.add(rs);
              }else if("2".compareTo(rs.getSchmScope())== 0){
                  rs.setSchmScope("unit");
                  unitList.add(rs);
              }
          }
          Map tempMap = new HashMap();
          tempMap.put("psn",psnList);
          tempMap.put("unit",unitList);
          tempMap.put("sys",sysList);
          resList.add(tempMap);
      }
      return resList;
    }

    public ReportData getReportData(ReportCondition condition) {
        // Always returns null.
        return null;
    }

    public ReportPrintData getReportPrintData(ReportCondition condition) {
        // Always returns null.
        return null;
    }

    public void removeSchmPrj(Map<String,Object> param) {
        // A missing scope counts as personal and is deleted without any creator check.
        String schmScope = param.get("schmScope")==null? "1":param.get("schmScope").toString();
        if("2".equals(schmScope)){
            ReportScheme scheme = this.querySchemeById((String) param.get("schmId"));
            if (!ObjectUtils.isEmpty(scheme)) {
                String creator = scheme.getCreator();
                // Unit-scope deletes proceed only for the stored creator; otherwise nothing
                // happens and no error is raised.
                if (creator.equals(param.get("creator"))) {
                    this.glRptPrjDao.removeSchmPrj(param);
                }
            }
        }else{
            this.glRptPrjDao.removeSchmPrj(param);
        }
    }

    public void updateSchm(Map<String, Object> param) {
        // isDefault must be an Integer in the map, and the same map also serves as the filter for
        // getScheme.
        Integer isDefault = (Integer) param.get("isDefault");
        String schmId = (String) param.get("schmId");
        List<ReportScheme> schemes = this.glRptPrjDao.getScheme(param);
        if(isDefault == null || schmId == null || CollectionUtils.isEmpty(schemes)){
            return ;
        }
        // Setting a default clears the flag on every fetched scheme, leaving the chosen one as the
        // only default in that set.
        if(isDefault == 1){
            schemes.stream().forEach(schm -> schm.setIsDefault(0));
            schemes.stream().filter(schm -> schmId.equals(schm.getSchmId())).forEach(schm -> schm.setIsDefault(1));
        }else if(isDefault == 0){
            // Unsetting touches only the chosen scheme; with any other value the list is written
            // back unchanged.
            schemes.stream().filter(schm -> schmId.equals(schm.getSchmId())).forEach(schm -> schm.setIsDefault(0));
        }
        // All fetched schemes are written in one batch, including those whose flag did not change.
        this.glRptPrjDao.updateBatch(schemes);
    }
}
