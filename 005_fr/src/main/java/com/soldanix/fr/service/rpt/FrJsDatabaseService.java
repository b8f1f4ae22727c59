/*
 * Copies report data from the local database into an external intermediate database that is
 * configured per fiscal year, and keeps the mapping metadata that drives the copy. queryTask
 * starts from task-agency links of type "js". It hands the task ids to queryReports, which parses
 * each report template's JSON, saves one FrJsTemplate per qualifying template through saveTemp,
 * and attaches transfer flags read through queryTrans. jsDataTransfer reads the source rows for
 * each configured template, rebuilds the agency table and writes each row as an INSERT built by
 * sql and run by addData. It then records a FrJsTrans row. The external connection lives in the
 * jdbcUtil and connection fields; connDataBase or connectionTest fills them, and closeAll plus
 * isNull clear them.
 */
package com.soldanix.fr.service.rpt;

import com.alibaba.fastjson.JSONObject;
import com.soldanix.fr.api.rpt.IFrJsDatabaseService;
import com.soldanix.fr.api.rpt.IFrReportTaskService;
import com.soldanix.fr.api.rpt.IFrTaskTemplateService;
import com.soldanix.fr.api.rpt.IFrTemplateService;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.common.JDBCUtil;
import com.soldanix.fr.dao.rpt.FrJsDatabaseDao;
import com.soldanix.fr.dao.rpt.FrJsTemplateDao;
import com.soldanix.fr.dao.rpt.FrJsTemplateRelationDao;
import com.soldanix.fr.dao.rpt.FrJsTransDao;
import com.soldanix.fr.dao.rpt.FrReportTaskDao;
import com.soldanix.fr.dao.rpt.FrTaskAgyDao;
import com.soldanix.fr.entity.qo.FrTemRelQo;
import com.soldanix.fr.entity.rpt.FrJsDatabase;
import com.soldanix.fr.entity.rpt.FrJsTemplate;
import com.soldanix.fr.entity.rpt.FrJsTemplateRelation;
import com.soldanix.fr.entity.rpt.FrJsTrans;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.fr.entity.rpt.FrTaskAgy;
import com.soldanix.fr.entity.rpt.FrTaskTemplate;
import com.soldanix.fr.entity.rpt.FrTemplate;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pub.api.IPaDbMetaService;
import com.soldanix.pub.common.util.StringUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.cache.Cache;
import org.springframework.cache.CacheManager;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;
import org.springframework.util.StopWatch;

/**
 * The external-database helpers keep their JDBC objects in instance fields, not locals. So each
 * method that opens the intermediate database ends by calling jdbcUtil.closeAll and then isNull,
 * usually in a finally block, to leave the fields empty for the next call.
 */
@Indexed
@Service
public class FrJsDatabaseService implements IFrJsDatabaseService {
    private static final Logger log = LoggerFactory.getLogger(FrJsDatabaseService.class);

    /**
     * These are the report codes that queryReports accepts: only templates whose getReportCode is
     * one of these 21 values get a FrJsTemplate. Templates with any other code are skipped without
     * a log entry.
     */
    public final static List<String> TASKNAMELIST = Arrays.asList("Z01", "Z01-1", "Z02", "Z03", "Z04", "Z05-1", "Z05-2",
            "Z05-3", "Z06", "Z07", "Z08-1", "Z08-2", "Z09", "Z10-1", "Z10-2", "F01", "F02", "F03", "F04", "CS-01",
            "CS-03");

    @Autowired
    FrJsDatabaseDao frJsDatabaseDao;

    @Autowired
    FrJsTemplateRelationDao frJsTemplateRelationDao;

    @Autowired
    FrJsTemplateDao frJsTemplateDao;

    @Autowired
    FrTableService frTableService;

    @Autowired
    IPaDbMetaService paDbMetaService;

    @Autowired
    IFrReportTaskService frReportTaskService;

    @Autowired
    FrTaskAgyDao frTaskAgyDao;

    @Autowired
    IFrTaskTemplateService frTaskTemplateService;

    @Autowired
    IFrTemplateService frTemplateService;

    @Autowired
    FrJsTransDao frJsTransDao;

    @Autowired
    FrReportTaskDao frReportTaskDao;

    /**
     * Supplies the cache named fr_cache that getTemplateInfo and queryReport read and fill.
     * Nothing in this class evicts those entries, so a cached result is reused until the cache
     * itself drops it.
     */
    @Autowired
    CacheManager cacheManager;

    /**
     * Set by connectionTest and connDataBase, and read by jsDataTransfer, targetStructure and
     * targetTableName. Those four public methods are synchronized on this instance, which keeps
     * them from interleaving on this field and on connection.
     */
    private JDBCUtil jdbcUtil = null;

    /**
     * Opened through jdbcUtil.getConnection and passed explicitly into addData and the JDBCUtil
     * calls. It is released only through jdbcUtil.closeAll, after which isNull drops the
     * reference.
     */
    private Connection connection = null;

    /**
     * Reassigned for every row in addData and closed right after its executeUpdate, so it never
     * holds an open statement between rows.
     */
    private PreparedStatement statement = null;

    @Override
    public synchronized CheckMsg connectionTest(FrJsDatabase jsData) throws Exception {
        // Clearing first means the emptiness check below always passes. The outcome then depends
        // only on jsData and on whether a connection can be opened.
        isNull();
        if (StringUtil.isEmpty(jdbcUtil) && StringUtil.isEmpty(connection)) {
            if (!StringUtil.isEmpty(jsData)) {
                String url = null;
                String driver = null;
                // A null dbType throws NullPointerException here, and the exception propagates to
                // the caller because the method declares throws Exception.
                if (jsData.getDbType().equals("oracle")) {
                    url = "jdbc:" + jsData.getDbType() + ":thin:@" + jsData.getDbAddr() + ":" + jsData.getDbPort()
                            + ":" + jsData.getDbSid();
                    driver = "oracle.jdbc.driver.OracleDriver";
                } else {
                    url = "jdbc:" + jsData.getDbType() + "://" + jsData.getDbAddr() + ":" + jsData.getDbPort() + "/"
                            + jsData.getDbDatabase()
                            + "?tinyInt1isBit=false&useUnicode=true&characterEncoding=utf8&autoReconnect=true&failOverReadOnly=false&serverTimezone=CTT&zeroDateTimeBehavior=convertToNull&useSSL=false&allowMultiQueries=true";
                    driver = "com.mysql.cj.jdbc.Driver";
                }
                try {
                    Class.forName(driver);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                    isNull();
                }
                jdbcUtil = new JDBCUtil(driver, url, jsData.getDbUserName(), jsData.getDbPassword());
                connection = jdbcUtil.getConnection();
                // Both branches close the helper and clear the fields. A successful test therefore
                // does not leave an open connection for later transfers, which reconnect through
                // connDataBase.
                if (StringUtil.isEmpty(connection)) {
                    jdbcUtil.closeAll();
                    isNull();
                    return CheckMsg.fail().setData("数据库连接信息有误，请重新输入！");
                } else {
                    jdbcUtil.closeAll();
                    isNull();
                    return CheckMsg.success().setData("数据库连接成功！");
                }
            }
        }
        // Reached only when jsData is empty, because isNull has just made the outer condition
        // true. In that case jdbcUtil is still null, so the close is skipped.
        if (!StringUtil.isEmpty(jdbcUtil)) {
            jdbcUtil.closeAll();
        }
        isNull();
        return CheckMsg.fail().setData("数据库连接失败！");
    }

    /**
     * Spring's timeout attribute is in seconds, so 3000 allows fifty minutes. Only fiscal narrows
     * the FrTaskAgy lookup; receiveAgyCode is used later, solely to read transfer status. The
     * returned map holds the de-duplicated tasks under "select" plus whatever queryReports adds.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    @Override
    public CheckMsg queryTask(FrTaskAgy frTaskAgy) {
        Map<String, Object> returnData = new HashMap<>();
        if (StringUtil.isEmpty(frTaskAgy)) {
            return CheckMsg.fail().setData("参数有误");
        }
        Integer fiscal = frTaskAgy.getFiscal();
        FrTaskAgy fra = new FrTaskAgy();
        fra.setFiscal(fiscal);
        fra.setTransType("js");
        List<FrTaskAgy> frTaskAgyList = frTaskAgyDao.select(fra);
        // The task-agency links repeat a task once per agency. distinct keeps one entry per task
        // id, and collect preserves encounter order even though the stream is parallel.
        List<String> taskIds = Collections.synchronizedList(frTaskAgyList)
        .parallelStream().map(FrTaskAgy::getTaskId).distinct()
                .collect(Collectors.toList());
        // With no matching links there is nothing to load, and the call succeeds with an empty
        // string as data instead of a map.
        if (taskIds.size() == 0){
            return CheckMsg.success().setData("");
        }
        List<FrReportTask> frReportTasks = frReportTaskService.selectByIds(taskIds);
        // addIfAbsent on a CopyOnWriteArrayList acts as a seen-set that parallel threads can
        // share. The first report task to claim an id passes the filter and later duplicates fail
        // it. For ids [A, A, B] the result holds one A and one B, though which A object survives
        // is not fixed.
        CopyOnWriteArrayList<String> taskId = new CopyOnWriteArrayList<>();
        List<FrReportTask> taskList = Collections.synchronizedList(frReportTasks).parallelStream()
        .filter(v -> {
            boolean flag = taskId.addIfAbsent(v.getTaskId());
            return flag;
        }).collect(Collectors.toList());
        returnData.put("select", taskList);

        // Timing only. The stopwatch label counts the de-duplicated ids in taskId, while the log
        // line counts taskIds from the links.
        StopWatch queryStopWatch = new StopWatch("query report is start");
        queryStopWatch.start("query" + taskId.size() + "report");
        queryReports(taskIds, returnData, frTaskAgy.getFiscal(), frTaskAgy.getReceiveAgyCode());
        queryStopWatch.stop();
        log.info("query " + taskIds.size() + "report time:" + queryStopWatch.getTotalTimeMillis());
        return CheckMsg.success().setData(returnData);
    }

    /**
     * Fills returnData with one entry per task id: the FrJsTemplate list for that task. It also
     * adds one entry per source table name: a map from field name to cell position. Under Spring's
     * default proxy mode, queryTask calls this method and saveTemp on this instance, so both run
     * inside queryTask's transaction rather than starting their own.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void queryReports(List<String> taskIds, Map<String, Object> returnData, Integer fiscal, String AgyCode) {
        if (!StringUtil.isEmpty(taskIds)) {
            FrJsTemplate fs = new FrJsTemplate();
            fs.setFiscal(fiscal);
            log.info("查询报表信息开始");
            long star = System.currentTimeMillis();
            // Loaded once, before the loop saves anything. A task whose templates are first
            // created during this call therefore finds no rows here, and it takes the else branch
            // below.
            List<FrJsTemplate> jsTemplateList = frJsTemplateDao.select(fs);
            // Every task's template links and all report-type-2 templates of the fiscal year come
            // back in one possibly cached map. This avoids one query per task.
            Map<String, Object> queryReport = queryReport(fiscal, taskIds);
            List<FrTaskTemplate> templateIdList = (List<FrTaskTemplate>) queryReport.get("templateIdList");
            List<FrTemplate> frTemplateList = (List<FrTemplate>) queryReport.get("frTemplateList");
            long en = System.currentTimeMillis();
            log.info("查询报表信息结束大概时间：" + (en - star) + "毫秒");
            log.info("拼装数据开始");
            long start = System.currentTimeMillis();

            for (String taskId : taskIds) {

                log.info("----------------------------------------------" + taskId + "-----------------------------------------------------");
                log.info("遍历拿template数据开始");
                long start1 = System.currentTimeMillis();
                List<FrJsTemplate> frJsTemplateList = new CopyOnWriteArrayList<>();
                List<FrTemplate> frTemplates = null;
                // Elements are null-checked, but a link with a null taskId would throw
                // NullPointerException on equals.
                List<FrTaskTemplate> frTaskTemplates = templateIdList.stream()
                        .filter(tem -> !StringUtil.isEmpty(tem) && tem.getTaskId().equals(taskId))
                        .collect(Collectors.toList());
                List<String> templateIds = frTaskTemplates.stream().map(FrTaskTemplate::getTemplateId)
                        .collect(Collectors.toList());
                // A task with no linked templates skips parsing entirely. frJsTemplateList stays
                // empty, so nothing is saved for it.
                if (templateIds.size() != 0) {
                    List<FrTemplate> templates = frTemplateList.stream()
                            .filter(tem -> !StringUtil.isEmpty(tem) && templateIds.contains
                                    (tem.getTemplateId())).collect(Collectors.toList());

                    CopyOnWriteArrayList<String> templateId = new CopyOnWriteArrayList<>();

                    // The same addIfAbsent seen-set as in queryTask keeps one FrTemplate per
                    // templateId when the list repeats an id.
                    frTemplates = Collections.synchronizedList(templates).parallelStream()
                            .filter(v -> {
                                boolean flag = templateId.addIfAbsent(v.getTemplateId());
                                return flag;
                            })
                            .collect(Collectors.toList());
                    long end1 = System.currentTimeMillis();
                    log.info("遍历拿template数据结束大概时间：" + (end1 - start1) + "毫秒");

                    long start2 = System.currentTimeMillis();
                    log.info("遍历拼装frJsTemplateList数据开始");
                    // Runs in parallel. frJsTemplateList is a CopyOnWriteArrayList so concurrent
                    // add calls are allowed, and the HashMap returnData is written only while
                    // locked. The order of the built templates varies from run to run.
                    Collections.synchronizedList(frTemplates).parallelStream()
                            .forEach(temval -> {
                                FrJsTemplate frJsTemplate = null;
                                String reportClob = temval.getReportClob();
                                if (TASKNAMELIST.contains(temval.getReportCode())) {
                                    // reportClob is parsed on every pass, even when
                                    // getTemplateInfo then answers from the cache without reading
                                    // jsonObj.
                                    JSONObject jsonObj = JSONObject
                                            .parseObject(reportClob);
                                    frJsTemplate = new FrJsTemplate();
                                    frJsTemplate.setId(StringUtil.getUUID());
                                    // "*" marks the template as not tied to one agency.
                                    // jsDataTransfer and connDataBase use the same "*" when they
                                    // load relations and connection settings.
                                    frJsTemplate.setAgyCode("*");
                                    frJsTemplate.setAdmCode("*");
                                    frJsTemplate.setAcbCode("*");
                                    frJsTemplate.setFiscal(fiscal);
                                    frJsTemplate.setTaskId(taskId);
                                    Map<String, Object> templateInfo = getTemplateInfo(temval, jsonObj);
                                    frJsTemplate
                                            .setTemplateId(StringUtil.nvl(templateInfo.get("templateId"), ""));
                                    frJsTemplate.setTemplateName(StringUtil.nvl(templateInfo.get("name"), ""));
                                    // A report JSON without a table name yields "", so its
                                    // structure map is stored under the empty key. Two templates
                                    // with the same table name leave only the later structure in
                                    // returnData.
                                    String tableName = StringUtil.nvl(templateInfo.get("tableName"), "");
                                    frJsTemplate.setSourceTableName(tableName);
                                    synchronized (returnData) {
                                        returnData.put(tableName, templateInfo.get("sturc"));
                                    }
                                    frJsTemplateList.add(frJsTemplate);
                                }
                            });
                    long end2 = System.currentTimeMillis();
                    log.info("遍历拼装frJsTemplateList数据结束大概时间：" + (end2 - start2) + "毫秒");
                }
                log.info("添加拼装frJsTemplateList数据开始");
                long start3 = System.currentTimeMillis();
                if (frJsTemplateList.size() != 0) {
                    // saveTemp reads fiscal and taskId from the first element. That holds here
                    // because every element was built with this loop's fiscal and taskId.
                    saveTemp(frJsTemplateList);
                }
                long end3 = System.currentTimeMillis();
                log.info("添加拼装frJsTemplateList数据结束大概时间：" + (end3 - start3) + "毫秒");

                log.info("查询传输状态和JsTemplates数据开始");
                long start4 = System.currentTimeMillis();
                FrJsTrans frJsTrans = new FrJsTrans();
                frJsTrans.setFiscal(fiscal);
                frJsTrans.setAgyCode(AgyCode);
                frJsTrans.setTaskId(taskId);
                // frJsTrans is never null here, so queryTrans always takes its success branch and
                // the cast gets a list.
                List<FrJsTrans> data = (List<FrJsTrans>) queryTrans(frJsTrans).getData();

                List<FrJsTemplate> frJsTemplates = jsTemplateList.stream()
                        .filter(val -> !StringUtil.isEmpty(val) && val.getTaskId().equals(taskId))
                        .collect(Collectors.toList());
                if (frJsTemplates.size() != 0) {
                    // Copies isTrans onto each persisted template from transfer rows with the same
                    // templateId. If several rows match, the last one in data wins.
                    frJsTemplates.forEach(val -> data.forEach(id -> {
                        if (val.getTemplateId().equals(id.getTemplateId())) {
                            val.setIsTrans(id.getIsTrans());
                        }
                    }));
                    returnData.put(taskId, frJsTemplates);
                } else {
                    // Every freshly built template carries this taskId, so the filter keeps the
                    // whole list. These objects never went through the status lookup above, so
                    // isTrans stays unset on them.
                    List<FrJsTemplate> collect = frJsTemplateList.stream()
                            .filter(val -> !StringUtil.isEmpty(val.getTaskId())
                                    && val.getTaskId().equals(taskId)).collect(Collectors.toList());
                    returnData.put(taskId, collect);
                }
                long end4 = System.currentTimeMillis();
                log.info("查询传输状态和JsTemplates数据结束大概时间" + (end4 - start4) + "毫秒");
            }
            long end = System.currentTimeMillis();
            log.info("拼装数据结束大概时间" + (end - start) + "毫秒");
        }
    }

    /**
     * The cache key joins templateId, fiscal and "jsInfo" with no separator; templateId "T1" and
     * fiscal 25 give "T125jsInfo". The map returned from the cache is the same instance later
     * callers receive, so callers only read it. queryReports stores its sturc value in returnData
     * unchanged.
     */
    private Map<String, Object> getTemplateInfo(FrTemplate frTemplate, JSONObject jsonObj) {
        String cacheCode = frTemplate.getTemplateId() + frTemplate.getFiscal() + "jsInfo";
        Cache.ValueWrapper fr_cache = cacheManager.getCache("fr_cache").get(cacheCode);
        if (!StringUtil.isEmpty(fr_cache)) {
            return (Map<String, Object>) fr_cache.get();
        }
        Map<String, Object> templateInfo = new HashMap<>();
        templateInfo.put("templateId", jsonObj.get("templateId"));
        templateInfo.put("name", jsonObj.get("name"));
        // The table name comes from cellStyles.tables. The first child table's name is used when
        // childTables is non-empty, otherwise mainTable's name. If the first child table is an
        // empty map, no table name is set and mainTable is not consulted.
        Map<String, Object> cellStyles = (Map<String, Object>) jsonObj.get("cellStyles");
        if (!StringUtil.isEmpty(cellStyles) && cellStyles.size() != 0) {
            Map<String, Object> tables = (Map<String, Object>) cellStyles.get("tables");
            if (!StringUtil.isEmpty(tables) && tables.size() != 0) {
                List<Map<String, Object>> childTable = (List<Map<String, Object>>) tables.get("childTables");
                if (childTable != null && childTable.size() != 0) {
                    Map<String, Object> stringObjectMap = childTable.get(0);
                    if (!StringUtil.isEmpty(stringObjectMap) &&
                            stringObjectMap.size() != 0) {
                        templateInfo.put("tableName", stringObjectMap.get("name"));
                    }
                } else {
                    Map<String, Object> mainTable = (Map<String, Object>) tables.get("mainTable");
                    if (!StringUtil.isEmpty(mainTable) && mainTable.size() != 0) {
                        String name = (String) mainTable.get("name");
                        templateInfo.put("tableName", name);
                    }
                }
            }
        }
        // The report JSON must contain a struc array; without it this stream throws
        // NullPointerException.
        List<Map<String, Object>> struc = (List<Map<String, Object>>) jsonObj.get("struc");
        Map<String, Object> map = new HashMap<>();
        struc.stream().forEach(item -> {
            // Keeps only the struc entries for the chosen table and maps fieldName to pos. Entries
            // {tableName:"A", fieldName:"amt", pos:"C3"} and {tableName:"B", fieldName:"qty",
            // pos:"D1"} with table A give {"amt":"C3"}. A repeated fieldName keeps its last pos.
            if (templateInfo.get("tableName") != null && templateInfo.get("tableName").equals(item.get("tableName"))) {
                map.put((String) item.get("fieldName"), item.get("pos"));
            }
        });
        templateInfo.put("sturc", map);
        cacheManager.getCache("fr_cache").put(cacheCode, templateInfo);
        return templateInfo;
    }

    /**
     * The key embeds the list's toString, so fiscal 25 with [A, B] gives "queryRpoert25[A, B]".
     * The same ids in another order make a separate entry.
     */
    private Map<String, Object> queryReport(Integer fiscal, List<String> taskIds) {
        String cacheCode = "queryRpoert" + fiscal + taskIds;
        Cache.ValueWrapper fr_cache = cacheManager.getCache("fr_cache").get(cacheCode);
        if (!StringUtil.isEmpty(fr_cache)) {
            return (Map<String, Object>) fr_cache.get();
        }
        Map<String, Object> map = new HashMap<>();
        FrTemplate frTemplate = new FrTemplate();
        frTemplate.setFiscal(fiscal);
        frTemplate.setReportType(2);
        List<FrTemplate> frTemplateList = null;
        try {
            // A failing template query is only printed. The method then returns an empty template
            // list and skips caching, so the next call queries again.
            frTemplateList = frTemplateService.select(frTemplate);
        } catch (Exception e) {
            e.printStackTrace();
        }
        List<FrTaskTemplate> templateIdList = frTaskTemplateService.queryTemplateByTaskIds(taskIds);
        map.put("frTemplateList", frTemplateList == null ? new ArrayList<FrTemplate>() : frTemplateList);
        map.put("templateIdList", templateIdList);
        if (frTemplateList != null) {
            cacheManager.getCache("fr_cache").put(cacheCode, map);
        }
        return map;
    }

    /**
     * Selects transfer rows using the non-null fields of the argument as the filter. A null
     * argument gets a failure carrying a message instead of a list.
     */
    @Override
    public CheckMsg queryTrans(FrJsTrans frJsTrans) {
        if (!StringUtil.isEmpty(frJsTrans)) {
            List<FrJsTrans> select = frJsTransDao.select(frJsTrans);
            return CheckMsg.success().setData(select);
        }
        return CheckMsg.fail().setData("参数有误");
    }

    /**
     * Keeps at most one saved row per agency and fiscal year by deleting any existing rows before
     * inserting. Each save gets a fresh UUID, so the id changes on every save. connDataBase later
     * reads the row saved with agency "*".
     */
    @Override
    public CheckMsg saveConnection(FrJsDatabase frJsDatabase) {
        if (!FrTool.valuesNotEmpty(frJsDatabase)) {
            return CheckMsg.fail().setData("参数有误，保存失败！");
        }
        FrJsDatabase js = new FrJsDatabase();
        js.setAgyCode(frJsDatabase.getAgyCode());
        js.setFiscal(frJsDatabase.getFiscal());
        List<FrJsDatabase> select = frJsDatabaseDao.select(js);
        frJsDatabase.setId(StringUtil.getUUID());
        if (select.size() == 0) {
            frJsDatabaseDao.insert(frJsDatabase);
        } else {
            FrJsDatabase deleteKey = new FrJsDatabase();
            deleteKey.setAgyCode(frJsDatabase.getAgyCode());
            deleteKey.setFiscal(frJsDatabase.getFiscal());
            frJsDatabaseDao.del(deleteKey);
            frJsDatabaseDao.insert(frJsDatabase);
        }
        return CheckMsg.success().setData("保存成功！");
    }

    /**
     * Returns success even when selectByJsType finds nothing, with null as data.
     */
    @Override
    public CheckMsg queryConnection(FrJsDatabase frJsDatabase) {
        if (!FrTool.valuesNotEmpty(frJsDatabase)) {
            return CheckMsg.fail().setData("参数有误，查询失败！");
        }
        FrJsDatabase database = frJsDatabaseDao.selectByJsType(frJsDatabase);
        return CheckMsg.success().setData(database);
    }

    /**
     * Only drops the references and does not close anything. Callers that opened a connection call
     * jdbcUtil.closeAll first.
     */
    private void isNull() {
        jdbcUtil = null;
        connection = null;
    }

    /**
     * Transfers one agency's rows for the templates listed in frJsDatabase.getFrJsTemplateList.
     * The local database type picks the branch. The non-MySQL branch uppercases table names and
     * looks up keys in either case; the MySQL branch uses names as given and lowercase keys. Early
     * returns inside try still pass through finally, so the connection is closed on every path.
     */
    @Override
    public synchronized CheckMsg jsDataTransfer(FrJsDatabase frJsDatabase) throws Exception {
        try {
            StopWatch stw = new StopWatch("js transfer query agency");
            stw.start("query agency");
            // Loads every agency of the fiscal year; the leaf filter below then keeps the rows
            // whose IS_LEAF is 1. fiscal is an Integer, so it is concatenated unquoted.
            String selectAgy = "SELECT * FROM MAD_AGENCY WHERE FISCAL = " + frJsDatabase.getFiscal();
            List<Map<String, Object>> queryAgyList = frJsDatabaseDao.querySql(selectAgy);
            log.info("查询单位信息" + selectAgy);
            Boolean isMysql = paDbMetaService.isMysql();
            log.info("isMysql" + isMysql);
            // Filled from inside a parallel filter, hence the concurrent map. It lets the
            // per-template step check cheaply whether the requested agency is a leaf.
            Map<String, Integer> isLeafAgy = new ConcurrentHashMap<>();
            if (!isMysql) {
                List<Map<String, Object>> mapAgyList = queryAgyList.parallelStream()
                        .filter(agyVal -> {
                            if (StringUtil.isEmpty(agyVal)) {
                                return false;
                            }
                            // A row without an IS_LEAF value turns into the text "null", which
                            // parseInt rejects. The exception reaches the outer catch and the
                            // whole call returns the failure message.
                            if (Integer.parseInt(String.valueOf(FrTool.getKeyByUpOrLower(agyVal, "IS_LEAF"))) == 1) {
                                isLeafAgy.put(StringUtil.nvl(FrTool.getKeyByUpOrLower(agyVal, "mad_code"), ""), 1);
                                return true;
                            }
                            return false;
                        })
                        .collect(Collectors.toList());
                stw.stop();
                log.info("js query agency between time " + stw.getTotalTimeMillis());
                if (mapAgyList.size() == 0) {
                    return CheckMsg.fail("无单位信息");
                }
                // Connects with the settings saved under agency "*" for this fiscal year, not with
                // connection fields of frJsDatabase. SQL dialect choices in addData and sql,
                // however, follow frJsDatabase.getDbType(), so both must name the same kind of
                // database.
                CheckMsg checkMsg = connDataBase(frJsDatabase);
                if (!checkMsg.isSuccess()) {
                    return CheckMsg.fail("数据库连接失败");
                }
                FrJsTemplate frJsTemplate = new FrJsTemplate();
                frJsTemplate.setAgyCode("*");
                frJsTemplate.setFiscal(frJsDatabase.getFiscal());
                //查询配置的模板关系
                List<FrJsTemplate> jsTemplateList = frJsDatabase.getFrJsTemplateList();
                FrJsTemplateRelation frJsTemplateRelation = new FrJsTemplateRelation();
                frJsTemplateRelation.setAgyCode("*");
                frJsTemplateRelation.setFiscal(frJsDatabase.getFiscal());
                //所有模板关系
                List<FrJsTemplateRelation> jsTemplateRelationList = frJsTemplateRelationDao.select(frJsTemplateRelation);
                if (jsTemplateList.size() != 0) {
                    // Ensures the agency table is rebuilt at most once per call, just before the
                    // first template that has source rows. If no template has rows, that table is
                    // left untouched.
                    Boolean addAgy = true;
                    for (FrJsTemplate temVal : jsTemplateList) {
                        //根据template表名查询数据
                        String souceTableName = temVal.getSourceTableName().toUpperCase();
                        String targrtTableName = temVal.getTargetTableName().toUpperCase();
                        log.info("源系统的表名：报表code为：" + temVal.getTemplateName() + ":表名为：" + souceTableName);
                        log.info("中间库系统的表名：报表code为：" + temVal.getTemplateName() + ":表名为：" + targrtTableName);
                        // Uses the table name in SQL only if a stored FrJsTemplate with the same
                        // template id and fiscal year names it. The continue also skips the status
                        // record, so such a template is not marked as transferred.
                        if (!isConfiguredSourceTable(temVal, frJsDatabase.getFiscal())) {
                            log.error("源系统的表名不在模板配置中：" + souceTableName);
                            continue;
                        }
                        // Quotes in the agency code and template id are doubled by escapeSql;
                        // agency a'b becomes 'a''b'. The table name is concatenated as is, after
                        // isConfiguredSourceTable has matched it.
                        String selectData = "SELECT * FROM " + souceTableName + " WHERE FISCAL = " + frJsDatabase.getFiscal() + " and AGY_CODE = '" + escapeSql(frJsDatabase.getAgyCode()) + "' and template_id = '" + escapeSql(temVal.getTemplateId()) + "'";
                        log.info("查询物理表数据" + selectData);
                        List<Map<String, Object>> queryData = frJsDatabaseDao.querySql(selectData);
                        log.info("查询物理表数据" + queryData);
                        if (queryData.size() != 0) {
                            if (addAgy) {
                                if (!checkMsg.isSuccess()) {
                                    continue;
                                }
                                // The agency table is DW, lowercased only when dbType is exactly
                                // "mysql". jdbcUtil.deleted is called with no agency code or
                                // field, unlike the per-agency call below. addAgyVal then maps
                                // mad_code, mad_name and fiscal of every leaf agency.
                                String tableName = "DW";
                                if (frJsDatabase.getDbType().equals("mysql")) {
                                    tableName = "dw";
                                }
                                jdbcUtil.deleted(tableName, null, connection, null, frJsDatabase.getDbType());
                                FrJsTemplate addAgytem = new FrJsTemplate();
                                addAgytem.setTargetTableName(tableName);
                                List<FrJsTemplateRelation> templateRelations = addAgyVal(mapAgyList);
                                addData(addAgytem, templateRelations, mapAgyList, connection, frJsDatabase);
                                addAgy = false;
                            }
                            CheckMsg finalCheckMsg = checkMsg;
                            // A non-leaf requested agency writes nothing to the target table. The
                            // status record below is still written for it.
                            if (isLeafAgy.containsKey(frJsDatabase.getAgyCode())) {
                                // Re-checks AGY_CODE in memory with a case-insensitive key lookup,
                                // so rows returned with either key case are matched.
                                List<Map<String, Object>> collect = queryData.stream()
                                        .filter(map -> frJsDatabase.getAgyCode().equals(FrTool.getKeyByUpOrLower(map, "AGY_CODE")))
                                        .collect(Collectors.toList());
                                log.info("当前单位匹配的数据源" + collect);
                                if (collect.size() != 0) {
                                    log.info("数据库连接是否成功" + finalCheckMsg.isSuccess());
                                    if (finalCheckMsg.isSuccess()) {
                                        List<FrJsTemplateRelation> templateRelations = jsTemplateRelationList.stream()
                                                .filter(val -> StringUtil.isNotEmpty(val.getTemplateId()) && val.getTemplateId().equals(temVal.getTemplateId())).collect(Collectors.toList());
                                        // The agency-code mapping tells jdbcUtil.deleted which
                                        // target column identifies this agency's earlier rows.
                                        // Without it the template is skipped before deleting or
                                        // inserting, and the continue skips its status record too.
                                        Optional<FrJsTemplateRelation> agy_code = templateRelations.stream()
                                                .filter(val -> FrTool.valuesNotEmpty(val) && val.getSourceFieldName().equalsIgnoreCase("agy_code")).findFirst();
                                        String targetFieldName = null;
                                        if (agy_code.isPresent()) {
                                            targetFieldName = agy_code.get().getTargetFieldName();
                                            log.info("目标库中单位编码为" + targetFieldName);
                                        } else {
                                            log.error("配置数据中不存在单位编码的配置！");
                                            continue;
                                        }
                                        jdbcUtil.deleted(targrtTableName, frJsDatabase.getAgyCode(), connection, targetFieldName, frJsDatabase.getDbType());
                                        // addData throws RuntimeException on the first failing
                                        // row. The outer catch turns that into the failure
                                        // message, and rows already inserted in this call stay as
                                        // the target database left them.
                                        addData(temVal, templateRelations, collect, connection, frJsDatabase);
                                    }
                                }
                            }
                        }
                        log.info(targrtTableName + "表数据条数" + queryData.size());
                        //数据传输状态的表记录 先删除再添加
                        FrJsTrans frJsTrans = new FrJsTrans();
                        frJsTrans.setAgyCode(frJsDatabase.getAgyCode());
                        frJsTrans.setFiscal(frJsDatabase.getFiscal());
                        frJsTrans.setIsTrans(1);
                        frJsTrans.setTemplateId(temVal.getTemplateId());
                        frJsTrans.setTaskId(temVal.getTaskId());
                        frJsTransDao.del(frJsTrans);
                        frJsTrans.setId(StringUtil.getUUID());
                        frJsTransDao.insert(frJsTrans);
                    }
                } else {
                    // An empty template list ends the call with a success flag and a message, not
                    // a failure.
                    return CheckMsg.success("数据字段配置关系不存在");
                }
            } else {
                //单位
                List<Map<String, Object>> mapAgyList = queryAgyList.stream()
                        .filter(agyVal -> FrTool.valuesNotEmpty(agyVal) && Integer.parseInt(String.valueOf(agyVal.get("is_leaf"))) == 1)
                        .collect(Collectors.toList());
                if (mapAgyList.size() == 0) {
                    return CheckMsg.fail("无单位信息");
                }
                // A failed connection does not return here. Templates with source rows are then
                // skipped at the addAgy check and get no status record, templates without rows
                // still get one, and the method ends with the success message.
                CheckMsg checkMsg = connDataBase(frJsDatabase);
                FrJsTemplate frJsTemplate = new FrJsTemplate();
                frJsTemplate.setAgyCode("*");
                frJsTemplate.setFiscal(frJsDatabase.getFiscal());
                //查询配置的模板关系
                List<FrJsTemplate> jsTemplateList = frJsDatabase.getFrJsTemplateList();
                FrJsTemplateRelation frJsTemplateRelation = new FrJsTemplateRelation();
                frJsTemplateRelation.setAgyCode("*");
                frJsTemplateRelation.setFiscal(frJsDatabase.getFiscal());
                //所有模板关系
                List<FrJsTemplateRelation> jsTemplateRelationList = frJsTemplateRelationDao.select(frJsTemplateRelation);
                if (jsTemplateList.size() != 0) {
                    Boolean addAgy = true;
                    for (FrJsTemplate temVal : jsTemplateList) {
                        //根据template表名查询数据
                        String souceTableName = temVal.getSourceTableName();
                        String targrtTableName = temVal.getTargetTableName();
                        if (!isConfiguredSourceTable(temVal, frJsDatabase.getFiscal())) {
                            log.error("源系统的表名不在模板配置中：" + souceTableName);
                            continue;
                        }
                        String selectData = "select * from " + souceTableName + " where fiscal = " + frJsDatabase.getFiscal() + " and agy_code = '" + escapeSql(frJsDatabase.getAgyCode()) + "' and template_id = '" + escapeSql(temVal.getTemplateId()) + "'";
                        List<Map<String, Object>> queryData = frJsDatabaseDao.querySql(selectData);
                        if (queryData.size() != 0) {
                            if (addAgy) {
                                if (!checkMsg.isSuccess()) {
                                    continue;
                                }
                                String tableName = "DW";
                                if (frJsDatabase.getDbType().equals("mysql")) {
                                    tableName = "dw";
                                }
                                jdbcUtil.deleted(tableName, null, connection, null, frJsDatabase.getDbType());
                                FrJsTemplate addAgytem = new FrJsTemplate();
                                addAgytem.setTargetTableName(tableName);
                                List<FrJsTemplateRelation> templateRelations = addAgyVal(mapAgyList);
                                addData(addAgytem, templateRelations, mapAgyList, connection, frJsDatabase);
                                addAgy = false;
                            }
                            CheckMsg finalCheckMsg = checkMsg;
                            // Only the leaf agency equal to the requested agency contributes. Its
                            // rows are gathered by exact mad_code to agy_code match, so a non-leaf
                            // agency writes nothing.
                            mapAgyList.stream()
                                    .forEach(agyVal -> {
                                        if (agyVal.get("mad_code").equals(frJsDatabase.getAgyCode())) {
                                            List<Map<String, Object>> collect = new ArrayList<>();
                                            queryData.stream()
                                                    .forEach(val -> {
                                                        if (agyVal.get("mad_code").equals(val.get("agy_code"))) {
                                                            collect.add(val);
                                                        }
                                                    });
                                            if (collect.size() != 0 && finalCheckMsg.isSuccess()) {
                                                // connDataBase put this same JDBCUtil into the
                                                // result data and into the field, so this
                                                // reassignment points the field at the same object.
                                                jdbcUtil = (JDBCUtil) finalCheckMsg.getData();
                                                List<FrJsTemplateRelation> templateRelations = jsTemplateRelationList.stream()
                                                        .filter(val -> val.getTemplateId().equals(temVal.getTemplateId()))
                                                        .collect(Collectors.toList());
                                                // Matches only source names "agy_code" or "AGY_CODE"
                                                // exactly. If none exists, get() throws
                                                // NoSuchElementException and the outer catch fails
                                                // the whole transfer; the other branch skips just
                                                // the template instead.
                                                FrJsTemplateRelation frJsTemplateRelation1 = templateRelations.stream()
                                                        .filter(val -> FrTool.valuesNotEmpty(val) && ("agy_code".equals(val.getSourceFieldName()) || "AGY_CODE".equals(val.getSourceFieldName()))).findFirst().get();
                                                String targetFieldName = frJsTemplateRelation1.getTargetFieldName();
                                                jdbcUtil.deleted(targrtTableName, String.valueOf(agyVal.get("mad_code")), connection, targetFieldName, frJsDatabase.getDbType());
                                                addData(temVal, templateRelations, collect, connection, frJsDatabase);
                                            }
                                        }
                                    });
                        }
                        //数据传输状态的表记录 先删除再添加
                        FrJsTrans frJsTrans = new FrJsTrans();
                        frJsTrans.setAgyCode(frJsDatabase.getAgyCode());
                        frJsTrans.setFiscal(frJsDatabase.getFiscal());
                        frJsTrans.setIsTrans(1);
                        frJsTrans.setTemplateId(temVal.getTemplateId());
                        frJsTrans.setTaskId(temVal.getTaskId());
                        frJsTransDao.del(frJsTrans);
                        frJsTrans.setId(StringUtil.getUUID());
                        frJsTransDao.insert(frJsTrans);
                    }
                } else {
                    return CheckMsg.success("数据字段配置关系不存在");
                }
            }
        } catch (Exception e) {
            // jdbcUtil is closed and cleared here, then finally runs again and finds it null. The
            // closeAll there is skipped, so nothing is closed twice.
            e.printStackTrace();
            if (!StringUtil.isEmpty(jdbcUtil)) {
                jdbcUtil.closeAll();
            }
            isNull();
            return CheckMsg.fail("数据传输失败");
        } finally {
            if (!StringUtil.isEmpty(jdbcUtil)) {
                jdbcUtil.closeAll();
            }
            isNull();
        }
        return CheckMsg.success("数据传输成功");
    }

    /**
     * Takes fiscal and taskId from the first distinct value only, so all elements are expected to
     * share them. If no row exists yet for that task and fiscal year, each template is deleted by
     * example and inserted. Otherwise only templates whose templateId is not stored yet are
     * inserted; with stored [T1] and incoming [T1, T2], only T2 is added. Existing rows are never
     * updated here.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public CheckMsg saveTemp(List<FrJsTemplate> frJsTemplates) {
        if (!StringUtil.isEmpty(frJsTemplates)) {
            try {
                List<Integer> fiscalList = frJsTemplates.stream()
                        .map(FrJsTemplate::getFiscal).distinct().collect(Collectors.toList());
                Integer fiscal = fiscalList.get(0);
                List<String> taskIdList = frJsTemplates.stream().map(FrJsTemplate::getTaskId)
                        .distinct().collect(Collectors.toList());
                String taskId = taskIdList.get(0);
                FrJsTemplate frJsTemplate = new FrJsTemplate();
                frJsTemplate.setTaskId(taskId);
                frJsTemplate.setFiscal(fiscal);
                List<FrJsTemplate> select = frJsTemplateDao.select(frJsTemplate);
                if (select.size() == 0) {
                    frJsTemplates.stream()
                            .forEach(val -> {
                                frJsTemplateDao.del(val);
                                frJsTemplateDao.insert(val);
                            });
                } else {
                    List<String> stringList = frJsTemplates.stream().map(FrJsTemplate::getTemplateId)
                            .collect(Collectors.toList());
                    List<String> jsTemList = select.stream().map(FrJsTemplate::getTemplateId)
                            .collect(Collectors.toList());
                    if (StringUtil.isNotEmpty(stringList)) {
                        frJsTemplates.forEach(o -> {
                            if (jsTemList.contains(o.getTemplateId())) {
                                return;
                            }
                            frJsTemplateDao.insert(o);
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                log.info("标准版初始化插入失败" + e.getMessage());
                // Marks the surrounding transaction rollback-only instead of rethrowing. When
                // called from queryReports that is queryTask's transaction, so its other writes
                // roll back as well.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return CheckMsg.fail().setData("初始化失败");
            }
            return CheckMsg.success().setData("初始化成功");
        } else {
            return CheckMsg.success().setData("初始化失败");
        }
    }

    /**
     * Queries by example using the argument's non-null fields. A null argument yields an empty
     * list instead of a query.
     */
    @Override
    public List<FrJsTemplate> selectTemp(FrJsTemplate frJsTemplate) {
        if (!StringUtil.isEmpty(frJsTemplate)) {
            List<FrJsTemplate> select = frJsTemplateDao.select(frJsTemplate);
            return select;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * Reads the source table's columns from the local database through frTableService. An empty
     * structure returns null, but a missing table name returns an empty list, so callers must
     * handle both.
     */
    @Override
    public List<Map<String, Object>> sourceStructure(FrJsTemplate frJsTemplate) {
        if (!StringUtil.isEmpty(frJsTemplate.getSourceTableName())) {
            List<Map<String, Object>> tableStructure = frTableService.getTableStructure(frJsTemplate.getSourceTableName());
            if (StringUtil.isEmpty(tableStructure)) {
                return null;
            }
            return tableStructure;
        } else {
            return new ArrayList<>();
        }
    }

    /**
     * 按年度连接配置的中间库，成功时结果数据为JDBCUtil
     */
    private CheckMsg connDataBase(FrJsDatabase frJsDatabase) throws SQLException {
        // Clearing first makes the check below always pass, but nothing is closed here. Callers
        // rely on the previous call having already closed its connection.
        isNull();
        if (StringUtil.isEmpty(jdbcUtil) && StringUtil.isEmpty(connection)) {
            if (!StringUtil.isEmpty(frJsDatabase)) {
                //查询database表的数据
                FrJsDatabase fr = new FrJsDatabase();
                fr.setFiscal(frJsDatabase.getFiscal());
                // Only rows saved with agency "*" for this fiscal year are considered, and the
                // first one wins if several exist. Of frJsDatabase itself only fiscal is read.
                fr.setAgyCode("*");
                List<FrJsDatabase> jsDataList = frJsDatabaseDao.select(fr);
                FrJsDatabase jsData = null;
                if (jsDataList.size() != 0) {
                    jsData = jsDataList.get(0);
                }
                if (!StringUtil.isEmpty(jsData)) {
                    String url = null;
                    String driver = null;
                    if (jsData.getDbType().equals("oracle")) {
                        url = "jdbc:" + jsData.getDbType() + ":thin:@" + jsData.getDbAddr() + ":" + jsData.getDbPort() + ":" + jsData.getDbSid();
                        driver = "oracle.jdbc.driver.OracleDriver";
                    } else {
                        url = "jdbc:" + jsData.getDbType() + "://" + jsData.getDbAddr() + ":" + jsData.getDbPort() + "/" + jsData.getDbDatabase()
                                + "?tinyInt1isBit=false&useUnicode=true&characterEncoding=utf8&autoReconnect=true&failOverReadOnly=false&serverTimezone=CTT&zeroDateTimeBehavior=convertToNull&useSSL=false&allowMultiQueries=true";
                        driver = "com.mysql.cj.jdbc.Driver";
                    }
                    try {
                        Class.forName(driver);
                    } catch (ClassNotFoundException e) {
                        e.printStackTrace();
                    }
                    jdbcUtil = new JDBCUtil(driver, url, jsData.getDbUserName(), jsData.getDbPassword());
                    connection = jdbcUtil.getConnection();
                    // On failure the new jdbcUtil stays in the field, so the caller's finally
                    // block can still close it.
                    if (StringUtil.isEmpty(connection)) {
                        return CheckMsg.fail("数据库连接信息有误，请重新输入！");
                    } else {
                        return CheckMsg.success().setData(jdbcUtil);
                    }
                } else {
                    log.info("没有数据库连接jsData");
                }
            }
            log.info("没有数据库连接frJsDatabase");
        }
        // Reached when no "*" row exists for the fiscal year. The data is then the null jdbcUtil
        // left by isNull.
        return CheckMsg.fail().setData(jdbcUtil);
    }

    /**
     * The template's own agency row only gates the call and supplies dbType for selectTarget. The
     * connection itself comes from the "*" row of that fiscal year. SQLException is printed and
     * the rows read so far are returned.
     */
    @Override
    public synchronized List<Map<String, Object>> targetStructure(FrJsTemplate frJsTemplate) {
        FrJsDatabase database = selectDatabase(frJsTemplate);
        List<Map<String, Object>> tableNameList = new ArrayList<>();
        if (!StringUtil.isEmpty(database)) {
            try {
                isNull();
                CheckMsg checkMsg = connDataBase(database);
                if (checkMsg.isSuccess()) {
                    ResultSet resultSet = null;
                    // Without a target table name no query runs. resultSet stays null and the loop
                    // adds nothing.
                    if (!StringUtil.isEmpty(frJsTemplate.getTargetTableName())) {
                        resultSet = jdbcUtil.selectTarget(frJsTemplate.getTargetTableName(), connection, database.getDbType());
                    }
                    while (resultSet != null && resultSet.next()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("targetFieldName", resultSet.getString("targetFieldName"));
                        tableNameList.add(map);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (!StringUtil.isEmpty(jdbcUtil)) {
                    jdbcUtil.closeAll();
                }
                isNull();
            }
        }
        return tableNameList;
    }

    /**
     * MySQL rows carry a database name, which is passed as the schema. Without one the user name
     * is passed instead, which matches Oracle, where a schema is named after its user. Each
     * TABLE_NAME becomes a {"value": name} entry; a failed connection yields an empty list.
     */
    @Override
    public synchronized List<Map<String, Object>> targetTableName(FrJsTemplate frJsTemplate) {
        FrJsDatabase database = selectDatabase(frJsTemplate);
        List<Map<String, Object>> tableNameList = new ArrayList<>();
        if (!StringUtil.isEmpty(database)) {
            try {
                isNull();
                CheckMsg checkMsg = connDataBase(database);
                if (checkMsg.isSuccess()) {
                    ResultSet resultSet = null;
                    if (!StringUtil.isEmpty(database.getDbDatabase())) {
                        resultSet = jdbcUtil.select(database.getDbDatabase(), connection, database.getDbType());
                    } else {
                        resultSet = jdbcUtil.select(database.getDbUserName(), connection, database.getDbType());
                    }
                    while (resultSet.next()) {
                        Map<String, Object> map = new HashMap<>();
                        map.put("value", resultSet.getString("TABLE_NAME"));
                        tableNameList.add(map);
                    }
                }
            } catch (SQLException e) {
                e.printStackTrace();
            } finally {
                if (!StringUtil.isEmpty(jdbcUtil)) {
                    jdbcUtil.closeAll();
                }
                isNull();
            }
        }
        return tableNameList;
    }

    /**
     * Every stored template matching fiscal, task and template id gets the new target table name
     * in memory, but only the first is written back by updateById.
     */
    @Override
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public CheckMsg save(FrJsTemplateRelation frJsTemplateRelations) {
        if (StringUtil.isEmpty(frJsTemplateRelations)) {
            return CheckMsg.fail("添加失败");
        }
        FrJsTemplate frJsTemplate = new FrJsTemplate();
        frJsTemplate.setFiscal(frJsTemplateRelations.getFiscal());
        frJsTemplate.setTaskId(frJsTemplateRelations.getTaskId());
        frJsTemplate.setTemplateId(frJsTemplateRelations.getTemplateId());
        List<FrJsTemplate> jsTemplates = frJsTemplateDao.select(frJsTemplate);
        if (jsTemplates.size() != 0) {
            jsTemplates.stream()
                    .forEach(val -> {
                        val.setTargetTableName(frJsTemplateRelations.getTargetTableName());
                        frJsTemplate.setId(val.getId());
                    });
            frJsTemplateDao.updateById(jsTemplates.get(0));
        }
        List<FrTemRelQo> postData = frJsTemplateRelations.getPostData();
        // Existing mappings for this template, source field and fiscal year are deleted before the
        // posted ones are inserted. copyProperties copies same-named properties from each
        // FrTemRelQo. A null postData throws NullPointerException, and the rollbackFor setting
        // then undoes the delete.
        FrJsTemplateRelation del = new FrJsTemplateRelation();
        del.setTemplateId(frJsTemplateRelations.getTemplateId());
        del.setSourceFieldName(frJsTemplateRelations.getSourceFieldName());
        del.setFiscal(frJsTemplateRelations.getFiscal());
        frJsTemplateRelationDao.del(del);
        postData.stream()
                .forEach(val -> {
                    FrJsTemplateRelation frJsTemplateRelation = new FrJsTemplateRelation();
                    BeanUtils.copyProperties(val, frJsTemplateRelation);
                    frJsTemplateRelationDao.insert(frJsTemplateRelation);
                });
        return CheckMsg.success("添加成功");
    }

    /**
     * Queries by example; a null argument returns an empty list.
     */
    @Override
    public List<FrJsTemplateRelation> select(FrJsTemplateRelation frJsTemplateRelation) {
        if (StringUtil.isEmpty(frJsTemplateRelation)) {
            return new ArrayList<>();
        }
        return frJsTemplateRelationDao.select(frJsTemplateRelation);
    }

    /**
     * Returns the first saved connection row for the template's fiscal year and agency, or null
     * when there is none.
     */
    private FrJsDatabase selectDatabase(FrJsTemplate frJsTemplate) {
        FrJsDatabase frJsDatabase = new FrJsDatabase();
        frJsDatabase.setFiscal(frJsTemplate.getFiscal());
        frJsDatabase.setAgyCode(frJsTemplate.getAgyCode());
        List<FrJsDatabase> select = frJsDatabaseDao.select(frJsDatabase);
        FrJsDatabase database = null;
        if (select.size() != 0 && !StringUtil.isEmpty(select.get(0))) {
            database = select.get(0);
        }
        return database;
    }

    /**
     * Maps the agency table's columns: mad_code to DWDM, mad_name to DWNAME and fiscal to SQ. The
     * source names are lowercase, and sql reads them case-insensitively only for Oracle targets.
     */
    private List<FrJsTemplateRelation> addAgyVal(List<Map<String, Object>> mapAgyList) {
        List<FrJsTemplateRelation> addAgyRel = new ArrayList<>();
        FrJsTemplateRelation SourceField = new FrJsTemplateRelation();
        SourceField.setSourceFieldName("mad_code");
        SourceField.setTargetFieldName("DWDM");

        FrJsTemplateRelation SourceField1 = new FrJsTemplateRelation();
        SourceField1.setSourceFieldName("mad_name");
        SourceField1.setTargetFieldName("DWNAME");

        FrJsTemplateRelation SourceField2 = new FrJsTemplateRelation();
        SourceField2.setSourceFieldName("fiscal");
        SourceField2.setTargetFieldName("SQ");

        addAgyRel.add(SourceField);
        addAgyRel.add(SourceField1);
        addAgyRel.add(SourceField2);

        return addAgyRel;
    }

    /**
     * Builds and runs one INSERT per row. The return value is the update count of the last
     * statement only, so three single-row inserts return 1, and an empty list returns 0.
     * Synchronized because the shared statement field is reassigned per row; calls from
     * jsDataTransfer already hold the same lock.
     */
    public synchronized int addData(FrJsTemplate temVal, List<FrJsTemplateRelation> templateRelations, List<Map<String, Object>> collect, Connection connection, FrJsDatabase frJsDatabase) {
        int count = 0;
        for (int idx = 0; idx < collect.size(); idx++) {
            String startSql = null;
            if (frJsDatabase.getDbType().equals("oracle")) {
                startSql = "insert into " + temVal.getTargetTableName().toUpperCase() + "(";
            } else {
                startSql = "insert into " + temVal.getTargetTableName() + "(";
            }
            String numSql = "(";
            Map<String, Object> row = collect.get(idx);
            //拼接一行数据的insert语句
            String finalsql = null;
            finalsql = sql(templateRelations, frJsDatabase, row, numSql, startSql);
            try {
                // sql returns null when templateRelations is empty, and such a row is skipped
                // without error.
                if (!StringUtil.isEmpty(finalsql)) {
                    String finalSql = String.valueOf(finalsql);
                    System.out.println(finalSql);
                    log.info("insert语句" + finalSql);
                    // The SQL is complete text with values inlined, so prepareStatement receives
                    // no parameters.
                    statement = connection.prepareStatement(finalSql);
                    try {
                        count = statement.executeUpdate();
                    } finally {
                        statement.close();
                    }
                    log.info("插入条数：" + count);
                }
            } catch (SQLException e) {
                // Wraps SQLException so it leaves the loop at once. Later rows are not attempted.
                throw new RuntimeException(e);
            }
        }
        return count;
    }

    //拼接sql
    public String sql(List<FrJsTemplateRelation> templateRelations, FrJsDatabase frJsDatabase, Map<String, Object> row, String numSql, String startSql) {
        String finalsql = null;
        StringBuffer columnSql = new StringBuffer();
        StringBuffer columnNumSql = new StringBuffer();
        //遍历表关系
        for (FrJsTemplateRelation val : templateRelations) {
            columnSql.append(val.getTargetFieldName()).append(",");
            if (frJsDatabase.getDbType().equalsIgnoreCase("oracle")) {
                if (val.getSourceFieldName().equalsIgnoreCase("CREATED_TIME")) {
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    columnNumSql.append("TO_DATE('").append(df.format(new Date())).append("','SYYYY-MM-DD HH24:MI:SS')").append(",");
                } else {
                    Object keyByUpOrLower = FrTool.getKeyByUpOrLower(row, val.getSourceFieldName());
                    if (StringUtil.isEmpty(keyByUpOrLower)) {
                        columnNumSql.append(keyByUpOrLower).append(",");
                    } else {
                        // Non-empty values are always quoted as strings, with single quotes
                        // doubled by escapeSql.
                        columnNumSql.append("'").append(escapeSql(keyByUpOrLower)).append("'").append(",");
                    }

                }
            } else {
                if (val.getSourceFieldName().toUpperCase().equals("CREATED_TIME")) {
                    Date date = (Date) row.get(val.getSourceFieldName().toUpperCase());
                    columnNumSql.append("'").append(date).append("'").append(",");
                } else {
                    if (StringUtil.isEmpty(row.get(val.getSourceFieldName().toUpperCase()))) {
                        columnNumSql.append(row.get(val.getSourceFieldName().toUpperCase())).append(",");
                    } else {
                        columnNumSql.append("'").append(escapeSql(row.get(val.getSourceFieldName().toUpperCase()))).append("'").append(",");
                    }
                }
            }
            // The statement is rebuilt on every pass and only the last one is returned. For
            // relations DWDM and DWNAME with values 001 and A, the lists hold "DWDM," and
            // "'001','A'," before removeComma is applied to both.
            String firstSql = JDBCUtil.removeComma(columnSql.toString());
            String endSql = JDBCUtil.removeComma(columnNumSql.toString());
            finalsql = startSql + firstSql + ") VALUES " + numSql + endSql + ")";
        }
        return finalsql;
    }

    //源表名须与已保存的模板配置一致
    private boolean isConfiguredSourceTable(FrJsTemplate temVal, Integer fiscal) {
        String tableName = temVal.getSourceTableName();
        if (StringUtil.isEmpty(tableName)) {
            return false;
        }
        FrJsTemplate query = new FrJsTemplate();
        query.setFiscal(fiscal);
        query.setTemplateId(temVal.getTemplateId());
        List<FrJsTemplate> stored = frJsTemplateDao.select(query);
        return stored != null && stored.stream()
                .anyMatch(t -> t != null && t.getSourceTableName() != null
                        && t.getSourceTableName().equalsIgnoreCase(tableName));
    }

    //单引号转义，用于拼入SQL字符串字面量
    private static String escapeSql(Object value) {
        return String.valueOf(value).replace("'", "''");
    }
}
