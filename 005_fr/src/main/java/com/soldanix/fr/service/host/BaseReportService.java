/*
 * Spring service behind the government-accounting report page. It resolves a report definition,
 * then hands initialization to one of the per-report services, chosen by report code or source
 * type. It builds the left-hand report trees by following system, task, template and report links,
 * and it reads, previews and saves cell fetch formulas. Edited cell values and formula totals are
 * written into the numbered fieldN and amtN properties of stored report-total rows through
 * reflection. Submission, return and collection between units are recorded in submit-progress and
 * collect-progress rows, and collection writes aggregated rows for the receiving unit. Most
 * methods take one DataSourceQo and change it in place, so the order of those changes inside a
 * method matters.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.etc.IEtcReportFixedService;
import com.soldanix.fr.api.etc.IFrReportConfigurationService;
import com.soldanix.fr.api.host.IBalanceSheetService;
import com.soldanix.fr.api.host.IBaseReportService;
import com.soldanix.fr.api.host.ICashFlowService;
import com.soldanix.fr.api.host.ICommonMethodService;
import com.soldanix.fr.api.host.IFinancialBudgetService;
import com.soldanix.fr.api.host.IFrAgySystemReportService;
import com.soldanix.fr.api.host.IFrReportSystemService;
import com.soldanix.fr.api.host.IFrSystemTaskService;
import com.soldanix.fr.api.host.IIncomeCostService;
import com.soldanix.fr.api.host.INetAssetService;
import com.soldanix.fr.api.host.IReportNewService;
import com.soldanix.fr.api.rpt.IFrDbMetaService;
import com.soldanix.fr.common.EtcConstant;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.etc.FrReportConfigurationDao;
import com.soldanix.fr.dao.host.DataSourceDao;
import com.soldanix.fr.dao.host.FrCollectProceDao;
import com.soldanix.fr.dao.host.FrFloatTotalDao;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportFormulaDao;
import com.soldanix.fr.dao.host.FrReportItemDao;
import com.soldanix.fr.dao.host.FrReportItemDetailDao;
import com.soldanix.fr.dao.host.FrReportTotalDao;
import com.soldanix.fr.dao.host.FrSubmitProceDao;
import com.soldanix.fr.dao.rpt.FrReportTaskDao;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.entity.etc.FrReportConfiguration;
import com.soldanix.fr.entity.host.FrAgySystemReport;
import com.soldanix.fr.entity.host.FrCollectProce;
import com.soldanix.fr.entity.host.FrFloatTotal;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.host.FrReportFormula;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportItemDetail;
import com.soldanix.fr.entity.host.FrReportSystem;
import com.soldanix.fr.entity.host.FrReportTotal;
import com.soldanix.fr.entity.host.FrSubmitProce;
import com.soldanix.fr.entity.host.FrSystemTask;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.qo.ExportReportQo;
import com.soldanix.fr.entity.qo.FrBaseDataQo;
import com.soldanix.fr.entity.rpt.FrReportTask;
import com.soldanix.fr.entity.rpt.FrTaskTemplate;
import com.soldanix.fr.service.etc.EtcReportDataSourceService;
import com.soldanix.fr.service.kingBase.FrKingBaseSqlService;
import com.soldanix.fr.service.rpt.FrReportTaskService;
import com.soldanix.fr.service.rpt.FrTaskAgyService;
import com.soldanix.fr.service.rpt.FrTaskTemplateService;
import com.soldanix.mad.common.CheckMsg;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.pub.entity.vo.ExcelExportTitleRowVO;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;

import net.sf.json.JSONArray;
import net.sf.json.JsonConfig;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class BaseReportService implements IBaseReportService {

    private static final Logger log = LoggerFactory.getLogger(BaseReportService.class);
    /**
     * Pieces that prefix() joins into the export file-name suffix. GOV_PREFIX or MC_PREFIX picks
     * the accounting family, and BB (main reports) or FZB (note tables) picks the kind of table.
     */
    private static String GOV_PREFIX = "_政府会计";
    private static String MC_PREFIX = "_基层医疗卫生机构";
    private static String BB = "报表";
    private static String FZB = "附注表";

    @Autowired
    FrReportDao frReportDao;

    @Autowired
    FrReportFormulaDao frReportFormulaDao;

    @Autowired
    FrReportTotalDao frReportTotalDao;
    @Autowired
    FrFloatTotalDao frFloatTotalDao;
    @Autowired
    FrReportItemDetailDao frReportItemDetailDao;
    /**
     * Concrete helper used throughout: it filters formulas for the current unit, builds and packs
     * collection SQL results, converts maps to beans, and inserts and removes temporary collected
     * values.
     */
    @Autowired
    CommonMethodService commonMethodService;

    @Autowired
    DataSourceService dataSourceService;

    @Autowired
    FrTaskAgyService frTaskAgyService;

    @Autowired
    FrTaskTemplateService frTaskTemplateService;

    @Autowired
    FrReportTaskService frReportTaskService;

    @Autowired
    FrSubmitProceDao frSubmitProceDao;

    @Autowired
    FrFloatTotalDao FrFloatTotalDao;//体外表

    @Autowired
    DataSourceDao dataSourceDao;
    /**
     * The five services below each expose initReport(dataSourceQo, report). initReport and
     * getReportData choose among them by report code or source type, and getReportService returns
     * them through their ICommonMethodService type for IsFetch.
     */
    @Autowired
    IFinancialBudgetService iFinancialBudgetService;//财政预算支出

    @Autowired
    IIncomeCostService iIncomeCostService;//收入支出表
    @Autowired
    INetAssetService iNetAssetService;//净资产变动表

    @Autowired
    IBalanceSheetService iBalanceSheetService;
    ;//资产负债表
    @Autowired
    ICashFlowService iCashFlowService;//现金流量表

    @Autowired
    FrCollectProceDao frCollectProceDao;

    @Autowired
    IFrReportConfigurationService iFrReportConfigurationService;;

    @Autowired
    IEtcReportFixedService iEtcReportFixedService;

    @Autowired
    FrTableDao frTableDao;

    @Autowired
    EtcReportDataSourceService etcReportDataSourceService;

    @Autowired
    FrReportItemDao frReportItemDao;

    @Autowired
    IFrReportSystemService frReportSystemService;

    @Autowired
    IFrSystemTaskService frSystemTaskService;
    @Autowired
    IFrAgySystemReportService iFrAgySystemReportService;

    @Autowired
    FrReportTaskDao frReportTaskDao;

    /**
     * Handles the report_new and report_like_blance source types in initReport; the other source
     * types go to the five fixed services above.
     */
    @Autowired
    IReportNewService iReportNewService;

    @Autowired
    IFrDbMetaService frDbMetaService;

    /**
     * Supplies raw collection SQL that is run through dataSourceDao.querySql whenever
     * frDbMetaService.isKingBaseES() is true; otherwise the DAO's own collect queries are used.
     */
    @Autowired
    FrKingBaseSqlService frKingBaseSqlService;

    /**
     * Receives the operation-log records that initReport, initReportList, OneKeyFetch and
     * getCollectValues build; each of those methods sets a remark describing its outcome before
     * inserting.
     */
    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * Read by getQueryEditFormula to find the add_button configuration row for a fiscal year.
     */
    @Autowired
    FrReportConfigurationDao frReportConfigurationDao;

    /**
     * Loads the report definition and returns the map built by the matching per-report service, or
     * an empty map when the report code is empty or nothing matches. An operation-log record is
     * written on both exits.
     */
    @Override
    public Map<String, Object> initReport(DataSourceQo dataSourceQo) throws Exception {
        // The log record is created first so that both the early return and the normal return can
        // attach a remark and insert it.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "initReport", "主表初始化",
                "政府会计报表页面初始化报表", "政府会计报表页面", null);

        Map<String, Object> result = new HashMap<>();
        String curReportCode = dataSourceQo.getReportCode();
        // With no report code no definition can be looked up, so the empty result map is returned
        // after logging.
        if (StringUtil.isEmpty(curReportCode)) {
            ptyUserOperLog.setRemark("报表的reportCode为空");
            operLogService.inserOperLog(ptyUserOperLog);
            return result;
        }

        // 获取report信息
        FrReport resultReport = frReportDao.getReport(dataSourceQo);

        // No unit-specific definition exists, so the lookup is retried against the system-level
        // definition: acb, agy and adm codes all set to "*", with the same fiscal year and report
        // code.
        if (resultReport == null) {
            DataSourceQo systemReportQo = new DataSourceQo();
            systemReportQo.setAcbCode("*");
            systemReportQo.setAgyCode("*");
            systemReportQo.setAdmCode("*");
            systemReportQo.setFiscal(dataSourceQo.getFiscal());
            systemReportQo.setReportCode(dataSourceQo.getReportCode());
            resultReport = frReportDao.getReport(systemReportQo);
        }
		// An empty acb code is replaced with "*" on the caller's object, so the per-report service
		// and any later use of this object see the wildcard.
		if (!StringUtil.isNotEmpty(dataSourceQo.getAcbCode())) {
			dataSourceQo.setAcbCode("*");
		}

        // An empty source type is taken from the report definition. This dereference needs one of
        // the two lookups above to have returned a report.
        if (!StringUtil.isNotEmpty(dataSourceQo.getSoureType())) {
            dataSourceQo.setSoureType(resultReport.getSoureType());
        }

        // Two dispatch tables follow. An empty source type means one of the standard reports,
        // matched by report-code membership in FrConstant sets. A non-empty source type is matched
        // by exact string.
        String soureType = dataSourceQo.getSoureType();
        // sourceType为空 是常规的六张报表
        if (StringUtil.isEmpty(soureType)) {
            // Each FrConstant set is tested in order and the first set containing the code wins.
            // If no set contains the code, result stays the empty map.
            if (FrConstant.REPORT_INCOME_COST.contains(curReportCode)) {
                //收入支出表
                result = iIncomeCostService.initReport(dataSourceQo, resultReport);
            } else if (FrConstant.REPORT_NET_ASSET.contains(curReportCode)) {
                //净资产变动表
                result = iNetAssetService.initReport(dataSourceQo, resultReport);
            } else if (FrConstant.REPORT_FINANCIAL_BUDGET.contains(curReportCode)) {
                //财政预算支出表
                result = iFinancialBudgetService.initReport(dataSourceQo, resultReport);
            } else if (FrConstant.REPORT_CASH_FLOW.contains(curReportCode)) {
                //现金流量表
                result = iCashFlowService.initReport(dataSourceQo, resultReport);
            } else if (FrConstant.REPORT_BALANCE_SHEET.contains(curReportCode)) {
                //资产负债表
                result = iBalanceSheetService.initReport(dataSourceQo, resultReport);
            }
            // sourceTpe不为空 是常规的六张报表之外的其他报表
        } else {
            // income_cost and budget_balance_change share the income/cost service. An unknown
            // source type leaves result empty, and the log remark then records a null reportId.
            if (soureType.equals("income_cost") || soureType.equals("budget_balance_change")) {
                //收入支出表
                result = iIncomeCostService.initReport(dataSourceQo, resultReport);
            } else if (soureType.equals("net_asset_change")) {
                //净资产变动表
                result = iNetAssetService.initReport(dataSourceQo, resultReport);
            } else if (soureType.equals("financial_budget_expenditure")) {
                //财政预算支出表
                result = iFinancialBudgetService.initReport(dataSourceQo, resultReport);
            } else if (soureType.equals("cash_flow")) {
                //现金流量表
                result = iCashFlowService.initReport(dataSourceQo, resultReport);
            } else if (soureType.equals("balance_sheet")) {
                //资产负债表
                result = iBalanceSheetService.initReport(dataSourceQo, resultReport);
            } else if (soureType.equals("report_new") || soureType.equals("report_like_blance")) {
                //标准报表
                result = iReportNewService.initReport(dataSourceQo, resultReport);
            }
        }
        // The remark reads reportId from whatever map the service returned, so an empty result
        // logs "null".
        ptyUserOperLog.setRemark("报表初始化完成，id为:"+result.get("reportId"));
        operLogService.inserOperLog(ptyUserOperLog);
        return result;
    }

    /**
     * 根据单位agyCode 获取task id
     *
     * @param dataSourceQo
     * @return
     */
    public Object initReportList(DataSourceQo dataSourceQo) {
		// Builds the report tree for one unit. It takes the system linked to the unit, or a
		// default system id when there is no link, then the system's task ids, the task templates
		// for the fiscal year, and the reports under those templates. Each failed step logs a
		// remark and returns an empty list.
		PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "initReportList", "获取报表左侧列表",
				"政府会计报表页面获取报表左侧列表", "政府会计报表页面", null);
		ptyUserOperLog.setMofDivCode(dataSourceQo.getMofDivCode());

        List<Map<String, Object>> frReports = new ArrayList<>();

        // Same-named properties of the request are copied onto the FrAgySystemReport, which then
        // serves as the query criteria for the unit's saved report links.
        FrAgySystemReport frAgySystemReport = new FrAgySystemReport();
        BeanUtils.copyProperties(dataSourceQo,frAgySystemReport);

        //表数据关联体系id
        List<FrAgySystemReport> saveReportList = iFrAgySystemReportService.selectByAgy(frAgySystemReport);
		List<String> taskIds = new ArrayList<>();
		String systemId = null;
		//无关联数据时，查找总体系id
		if(saveReportList.size() == 0){
			// Default system id used when the unit has no saved links; the whole template report
			// set is then kept, because the filter below is skipped.
			systemId = "7c9c89a4e5764379913fcesfa84elajsdlg";
		}else{
			// When the unit has several links, the system id of the last link in the returned list
			// is used.
			systemId = saveReportList.get(saveReportList.size()-1).getSystemId();
		}
		//通过体系id,查询任务id
		FrSystemTask frSystemTask = new FrSystemTask();
		frSystemTask.setSystemId(systemId);
		// Task ids linked to the chosen system; the tree has one top-level node per task.
		taskIds = frSystemTaskService.selectBySysId(frSystemTask);
        // task id 不存在
        if (!StringUtil.isNotEmpty(taskIds)) {
            // No tasks for the system: the error is logged and the empty list is returned, so the
            // page shows no tree.
            log.error("task任务id不存在");
			ptyUserOperLog.setRemark("task任务id不存在");
			operLogService.inserOperLog(ptyUserOperLog);
            return frReports;
        }
        // 报表组关联的父节点id(templateId)
        List<String> templateIds = frTaskTemplateService.queryTemplateIdsByTaskIdsAndFiscal(taskIds, dataSourceQo.getFiscal());
        // Templates are the parent nodes of report groups; without them there are no reports to
        // list.
        if (StringUtil.isEmpty(templateIds)) {
            log.error("报表组关联的父节点id(templateId)不存在");
			ptyUserOperLog.setRemark("报表组关联的父节点id(templateId)不存在,taskIds:"+taskIds);
			operLogService.inserOperLog(ptyUserOperLog);
            return frReports;
        }
        // 报表明细
        List<FrReport> frReportes = frReportDao.selectByIdOrPid(templateIds, dataSourceQo.getFiscal());

        // When the unit has saved links, only reports whose ids appear in those links are kept.
        // For example, links to reports A and B leave only A and B out of the template set.
        if(!StringUtil.isEmpty(saveReportList) && saveReportList.size()>0){
            List<String> strs = new ArrayList<>();
            saveReportList.forEach(saveReport ->{
                strs.add(saveReport.getReportId());
            });
            frReportes = frReportes.stream().filter(frReport -> strs.contains(frReport.getReportId())).collect(Collectors.toList());
        }

        // Filtering can remove every report, in which case the empty list is returned with the
        // template ids recorded in the remark.
        if (!StringUtil.isNotEmpty(frReportes)) {
            log.error("报表明细不存在");
			ptyUserOperLog.setRemark("报表明细不存在,templateIds:"+templateIds);
			operLogService.inserOperLog(ptyUserOperLog);
            return frReports;
        }
		ptyUserOperLog.setRemark("读取左侧报表数信息成功");
		operLogService.inserOperLog(ptyUserOperLog);
		// The system-task list is passed as null, so agyTree stamps every task node with this
		// single systemId.
		return agyTree(frReportes, null, systemId, taskIds,frReports);

    }
	/**
	 * 获取单位体系列表下的所有报表，返回体系下报表树
	 * @param dataSourceQo
	 * @param systemList
	 */
	@Override
	public Object initSystemList(DataSourceQo dataSourceQo, List<FrReportSystem> systemList) {
        // Builds report trees for several systems at once. System-task links, task templates and
        // all reports of the fiscal year are each loaded once, then filtered in memory for each
        // system. The result maps system id to its fiscal_group task node.
        List<Map<String, Object>> frReports = new ArrayList<>();
		// task ids查询
		FrSystemTask frSystemTask = new FrSystemTask();
		frSystemTask.setFiscal(dataSourceQo.getFiscal());
		// Only the fiscal year is set on the criteria, so the system-task links for every system
		// of that year are loaded.
		List<FrSystemTask> frSystemTasks = frSystemTaskService.selectAll(frSystemTask);
		//body templateId
		List<FrTaskTemplate> taskTemplateList = frTaskTemplateService.selectAll(dataSourceQo.getFiscal());
		//所有报表数据
		FrReport frReport = new FrReport();
		frReport.setFiscal(dataSourceQo.getFiscal());
		List<FrReport> frReportes = frReportDao.select(frReport);
		// With no reports for the year, an empty map is returned instead of the per-system map.
		if (!StringUtil.isNotEmpty(frReportes)) {
			log.error("报表明细不存在");
			return new HashMap<>();
		}
        // An empty system list skips all work, and the method returns null at the end.
        if (systemList.size() != 0) {
            Map<String, Object> report = new HashMap<>();
            systemList.stream().forEach(val -> {
                List<String> taskIds = new ArrayList<>();
                //根据体系id找到task ids,taskid,systemId
                List<FrSystemTask> systemTasks = frSystemTasks.stream().filter(sysTask -> val.getId().equals(sysTask.getSystemId())).collect(Collectors.toList());
                systemTasks.stream().forEach(vals -> {
					taskIds.add(vals.getTaskId());
                });
                // A system without tasks adds no entry to the result map.
                if (taskIds.size() != 0) {
                    //根据taskId找到templateId
                    List<FrTaskTemplate> templateList = taskTemplateList.stream().filter(tempVal -> taskIds.contains(tempVal.getTaskId())).collect(Collectors.toList());
                    //通过templateId,去重，判断是否为空
                    List<String> templateIds = templateList.stream().map(FrTaskTemplate::getTemplateId).collect(Collectors.toList()).stream().distinct().collect(Collectors.toList());
                    // Template ids are deduplicated first, because several tasks can point to the
                    // same template.
                    if (templateIds.size() != 0) {
                        // Keeps each template report itself and its direct children, that is,
                        // reports whose id or parent id is a template id.
                        List<FrReport> frReportList = frReportes.stream().filter(reportVal -> templateIds.contains(reportVal.getReportId())
                                || templateIds.contains(reportVal.getParentId())).collect(Collectors.toList());
                        if (StringUtil.isNotEmpty(frReportList)) {
                            // Passing systemTasks makes agyTree take each task node's systemId
                            // from the task link, not from a single id.
                            List<Map<String, Object>> reportList = agyTree(frReportList, systemTasks, null, taskIds, frReports);
                            //通过taskId和前端effectSyste的关联关系，获取对应的体系名称显示
							if (FrTool.valuesNotEmpty(reportList)) {
                                reportList.stream().forEach(reportVal -> {
                                    // Only the node whose task code is fiscal_group is stored
                                    // under the system id.
                                    if (reportVal.get("treeCode").equals("fiscal_group")) {
                                        report.put(val.getId(), reportVal);
                                    }
                                });
                            }
                        }
                    }
                }
            });
            return report;
        }
		// Reached only when systemList is empty.
		return null;
	}

	/**
	 * Groups reports into trees keyed by task code, then emits one node per task carrying its
	 * tree, dates and period type. Nodes are appended to the caller's frReports list, and that
	 * same list is returned. systemId comes from the system-task links when they are given, and
	 * from the systemId argument otherwise.
	 */
	private List<Map<String, Object>> agyTree(List<FrReport> frReportes, List<FrSystemTask> frSystemTasks, String systemId, List<String> taskIds, List<Map<String, Object>> frReports) {
		//季度数据
		List<FrReport> perdList = new ArrayList<>();
		frReportes.forEach(frReport -> {
			// Reports with report type 0 form the period list, which both perd_group and
			// quater_group use. fiscal_group uses every report.
			if (frReport.getReportType() == 0) {
				perdList.add(frReport);
			}
		});
		Map<String, List<FrReport>> mapType = new HashMap<>();
		// A task is matched to one of these trees by its task code. A task whose code is not one
		// of the three keys gets null treeData.
		mapType.put("perd_group", perdList);
		mapType.put("quater_group", perdList);
		mapType.put("fiscal_group", frReportes);
		Map<String, List<Map<String, Object>>> mapResult = new HashMap<>();
		Set<Map.Entry<String, List<FrReport>>> entries = mapType.entrySet();
		for (Map.Entry<String, List<FrReport>> entry : entries) {
			List<Map<String, Object>> childList = new ArrayList<>();
			entry.getValue().forEach(frReport -> {
				// Only reports with parent id "0" start a tree; getChildList attaches everything
				// below them.
				if ("0".equals(frReport.getParentId())) {
					Map<String, Object> map = new HashMap<>();
					map.put("id", frReport.getReportId());
					map.put("label", frReport.getReportName());
					// isType falls back to an empty string, so the front end never receives null
					// for it.
					map.put("isType", frReport.getType() == null ? "" : frReport.getType());
					// 设置reportCode
					map.put("reportCode", frReport.getReportCode());
					map.put("pid", frReport.getParentId());
					// Children are searched in the same grouped list, so a period tree never
					// contains a child that is missing from the period list.
					map.put("children", getChildList(frReport.getReportId(), entry.getValue()));
					childList.add(map);
				}
			});
			mapResult.put(entry.getKey(), childList);
		}

		List<Map<String, Object>> systemIdMap = new ArrayList<>();
		// Each element is a one-entry map from task id to system id. The lookup below scans the
		// whole list for the current task.
		if (!StringUtil.isEmpty(frSystemTasks) && frSystemTasks.size() != 0) {
			frSystemTasks.stream().forEach(val -> {
				Map<String, Object> systemMap = new HashMap();
				systemMap.put(val.getTaskId(), val.getSystemId());
				systemIdMap.add(systemMap);
			});
		}
		//taskid
		List<FrReportTask> frReportTasks = frReportTaskService.selectByIds(taskIds);
		frReportTasks.forEach(frReportTask -> {
			Map<String, Object> treeMap = new HashMap<>();
			treeMap.put("treeCode", frReportTask.getTaskCode());
			treeMap.put("treeData", mapResult.get(frReportTask.getTaskCode()));
			treeMap.put("task_id", frReportTask.getTaskId());
			treeMap.put("start_date", frReportTask.getStartDate());
			treeMap.put("end_date", frReportTask.getEndDate());
			treeMap.put("perd_type", frReportTask.getPerdType());
			// If several links name the same task, the last matching entry sets systemId. A task
			// with no link gets no systemId key.
			if (systemIdMap.size() != 0) {
				systemIdMap.stream().forEach(val -> {
					Object taskSystemId = null;
					taskSystemId = val.get(frReportTask.getTaskId());
					if (!StringUtil.isEmpty(taskSystemId)) {
						treeMap.put("systemId", val.get(frReportTask.getTaskId()));
					}
				});
			} else {
				// Used on the initReportList path, where no system-task links are passed.
				treeMap.put("systemId", systemId);
			}
			// Appends to the caller's list, so repeated calls with the same list build up nodes
			// from every call.
			frReports.add(treeMap);
		});
		return frReports;
	}

    /**
     * Depth-first builder of the children of reportId. Each call scans the whole list for reports
     * whose parent id equals reportId, then recurses on each match. A map is created for every
     * scanned report, but only matches are added. Unlike root nodes, child nodes also carry
     * soureType.
     */
    private Object getChildList(String reportId, List<FrReport> frReportes) {
        List<Map<String, Object>> childList = new ArrayList<>();
        frReportes.forEach(frReport -> {
            Map<String, Object> map = new HashMap<>();
            if (reportId.equals(frReport.getParentId())) {
                map.put("id", frReport.getReportId());
                map.put("label", frReport.getReportName());
                map.put("isType", frReport.getType() == null ? "" : frReport.getType());
				map.put("reportCode", frReport.getReportCode());
                map.put("pid", frReport.getParentId());
                map.put("children", getChildList(frReport.getReportId(), frReportes));
                map.put("soureType", frReport.getSoureType());
                childList.add(map);
            }
        });
        return childList;
    }

    /**
     * Returns the saved fetch formulas of one item, with the amounts each formula currently
     * produces, for the formula editor.
     */
    public List queryEditFormula(DataSourceQo dataSourceQo) {
        // This report code is handled with the income_cost source type; reportCode must be
        // non-null here.
        if(dataSourceQo.getReportCode().equals("jfszyszxqk_zgh")){
            dataSourceQo.setSoureType("income_cost");
        }
        // The DAO takes a list of item ids, so the single requested item is wrapped in a
        // one-element list.
        List<String> itemIds = new ArrayList<>();
        itemIds.add(dataSourceQo.getItemId());
        //所有编辑公式
        List<FrReportFormula> frReportFormulas = frReportFormulaDao.selectByItemIds(itemIds, dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(), dataSourceQo.getAdmCode());
        // When the PA option authority is on, only system-level formulas (agy and acb codes both
        // "*") are shown. Otherwise getFitedFormularList picks the formulas that apply to the
        // requesting unit.
        if (iFrReportConfigurationService.getPaOptionAuthority(dataSourceQo.getFiscal(), null, null)) {
            frReportFormulas = frReportFormulas.stream()
                    .filter(frReportFormula -> frReportFormula.getFormulaAgyCode().equals("*") && frReportFormula.getFormulaAcbCode().equals("*"))
                    .collect(Collectors.toList());
        } else {
            //过滤出公式权限数据
            frReportFormulas = commonMethodService.getFitedFormularList(dataSourceQo, frReportFormulas);
        }
        // For budget_balance_change, budgetDataType sets the data type, and may rewrite the report
        // code, before getQueryEditFormula computes the amounts.
        if (StringUtil.isEmpty(dataSourceQo.getSoureType())) {
            if ("budget_balance_change".equals(dataSourceQo.getReportCode())) {
                budgetDataType(dataSourceQo);
            }
        } else if (dataSourceQo.getSoureType().equals("budget_balance_change")) {
            budgetDataType(dataSourceQo);
        }
        // Each formula is evaluated with the adjusted request, so the dataType and reportCode
        // changes above affect the amounts.
        return getQueryEditFormula(frReportFormulas, dataSourceQo);
    }

    /**
     * Lists one item's formulas in a compact form for the front end: subject code and name,
     * carried-forward flag, the parsed acitems grouped by type, and the effective fetch agy and
     * acb codes.
     */
    public List queryFormulaList(DataSourceQo dataSourceQo) {
        List<Map<String, Object>> resultList = new ArrayList<>();
        List<String> itemIds = new ArrayList<>();
        itemIds.add(dataSourceQo.getItemId());
        List<FrReportFormula> select = frReportFormulaDao.selectByItemIds(itemIds, dataSourceQo.getAgyCode(), dataSourceQo.getAcbCode(), dataSourceQo.getAdmCode());
        // A null request is passed here, unlike in queryEditFormula, which passes the current
        // request.
        select = commonMethodService.getFitedFormularList(null, select);
        // Nothing left after filtering gives an empty list, not null.
        if (select == null || select.size() == 0) {
            return resultList;
        }
        select.forEach(frReportFormula -> {
            Map<String, Object> map = new HashMap<>();
            map.put("acoCode", frReportFormula.getAcoCode() + " " + frReportFormula.getAcoName());
            //0是科目不带累计 1是带累计
            map.put("isIncluedCarried", FrTool.frNvl(frReportFormula.getIsIncluedCarried(), 0));
            // acitems is stored as comma-separated "type*codes" entries with codes joined by "_".
            // Parsing "A*1_2,A*3,B*4" gives type A with codes [1, 2, 3] and type B with codes [4].
            String acitems = frReportFormula.getAcitems();
            if (StringUtil.isNotEmpty(acitems)) {
                List<Map<String, Object>> list = new ArrayList<>();
                // Entries without exactly one "*" split into two parts are silently dropped.
                String[] item = acitems.split(",");
                for (String str : item) {
                    Map<String, Object> m = new HashMap<>();
                    String[] tv = str.split("\\*");
                    // An existing group of the same type absorbs the codes; a new type starts a
                    // new group map.
                    if (tv.length == 2) {
                        String type = tv[0];
                        String value = tv[1];
                        String[] values = value.split("_");
                        List<String> li = new ArrayList<>();
                        for (String s : values) {
                            li.add(s);
                        }
                        boolean flag = true;

                        // 如果map中已经存在该类型
                        for (Map<String, Object> i : list) {
                            // Every group with a matching type receives the codes. Only the first
                            // occurrence of a type ever creates a group, so there is at most one
                            // match.
                            if (type.equals(i.get("acitemType"))) {
                                List acitemCodes = (List) i.get("acitemCodes");
                                acitemCodes.addAll(li);
                                flag = false;
                            }
                        }

                        // 如果map中该类型不存在
                        if (flag) {
                            // The list li is stored by reference, so later entries of the same
                            // type append to it through the addAll above.
                            m.put("acitemType", type);
                            m.put("acitemCodes", li);
                            list.add(m);
                        }

                    }
                }
                map.put("acitems", list);
            }
            // A null, "*" or empty fetch code falls back to the request's agy code; acb code is
            // handled the same way below.
            if (frReportFormula.getFetchAgyCode() == null || frReportFormula.getFetchAgyCode().equals("*") || frReportFormula.getFetchAgyCode().equals("")) {
                map.put("fetchAgyCode", dataSourceQo.getAgyCode());
            } else {
                map.put("fetchAgyCode", frReportFormula.getFetchAgyCode());
            }

            if (frReportFormula.getFetchAcbCode() == null || frReportFormula.getFetchAcbCode().equals("*") || frReportFormula.getFetchAcbCode().equals("")) {
                map.put("fetchAcbCode", dataSourceQo.getAcbCode());
            } else {
                map.put("fetchAcbCode", frReportFormula.getFetchAcbCode());
            }
            resultList.add(map);
        });
        return resultList;
    }

    /**
     * Turns formulas into editor rows: wildcard fetch codes are resolved, each formula is
     * evaluated into column amounts and sign-adjusted, and rows are keyed field0, field1, and so
     * on. It also adds the add_button configuration flag.
     */
    public List<Map> getQueryEditFormula(List<FrReportFormula> frReportFormulas, DataSourceQo dataSourceQo) {
        List<Map> resultList = new ArrayList<>();

        int fiscal = dataSourceQo.getFiscal();
        // All configuration rows for the fiscal year are loaded; only the one with report code
        // add_button is used.
        List<FrReportConfiguration> list = frReportConfigurationDao.select(fiscal);
        // Only the first add_button row counts, through addButtonList.get(0) below.
        List<FrReportConfiguration> addButtonList = list.stream().filter(a -> a.getReportCode().equals("add_button")).collect(Collectors.toList());

        for (FrReportFormula frReportFormula : frReportFormulas) {
            // The formula objects themselves are changed: "*" fetch codes are replaced with the
            // request's codes so that getValueByFormula reads the unit's own data.
            if ("*".equals(frReportFormula.getFetchAcbCode())) {
                frReportFormula.setFetchAcbCode(dataSourceQo.getAcbCode());
            }
            if ("*".equals(frReportFormula.getFetchAgyCode())) {
                frReportFormula.setFetchAgyCode(dataSourceQo.getAgyCode());
            }
            if ("*".equals(frReportFormula.getFetchAdmCode())) {
                frReportFormula.setFetchAdmCode(dataSourceQo.getAdmCode());
            }
            // One amount per report column. Each amount is multiplied by calcSymbo; for example
            // 250.00 with calcSymbo -1 becomes -250.00.
            List<BigDecimal> formulaAmtList = dataSourceService.getValueByFormula(frReportFormula, dataSourceQo);
            List<BigDecimal> formulaAmtNewList = new ArrayList<>();
            formulaAmtList.forEach(v -> {
                // calcSymbo is converted per element; a null calcSymbo fails here.
                BigDecimal bigDecimal = BigDecimal.valueOf(frReportFormula.getCalcSymbo());
                v = v.multiply(bigDecimal);
                formulaAmtNewList.add(v);
            });

            HashMap<String, Object> map = new HashMap<>();
            map.put("acoCode", frReportFormula.getAcoCode() + " " + frReportFormula.getAcoName());
            map.put("calcSymbo", frReportFormula.getCalcSymbo());
            map.put("fetchRule", frReportFormula.getFetchRule());
            // tenarayOperator turns null acitems or names into empty strings for the front end.
            map.put("acitems", commonMethodService.tenarayOperator(frReportFormula.getAcitems()));
            map.put("acitemName", commonMethodService.tenarayOperator(frReportFormula.getAcitemName()));
            map.put("acbCode", frReportFormula.getFetchAcbCode());
            map.put("agyCode", frReportFormula.getFetchAgyCode());
            //0是科目不带累计 1是带累计
            map.put("isIncluedCarried", FrTool.frNvl(frReportFormula.getIsIncluedCarried(), 0));
            //标记为系统的公式（收入支出表特殊处理）
            map.put("isSystem", frReportFormula.getIsSystem());
            // addButton is only set when the configuration row exists. It is true only when
            // isConfiguration equals 1, and false when it is empty.
            if (StringUtil.isEmpty(addButtonList) || addButtonList.size() == 0){
            }else {
                map.put("addButton", StringUtil.isEmpty(addButtonList.get(0).getIsConfiguration()) ? false : (addButtonList.get(0).getIsConfiguration() == 1));
            }

            // The nth amount goes under key "field" + n, starting at field0; addEditFormula uses
            // the same keys.
            for (int i = 0; i < formulaAmtNewList.size(); i++) {
                map.put("field" + i, formulaAmtNewList.get(i));
            }
            resultList.add(map);
        }
        // With no formulas but a configured add_button, one row carrying only the addButton flag
        // is returned, so the front end still learns whether adding is allowed.
        if (resultList.size() == 0 && StringUtil.isEmpty(resultList) && !StringUtil.isEmpty(addButtonList) && addButtonList.size() != 0){
            HashMap<String, Object> map = new HashMap<>();
            map.put("addButton", StringUtil.isEmpty(addButtonList.get(0).getIsConfiguration()) ? false : (addButtonList.get(0).getIsConfiguration() == 1));
            resultList.add(map);
        }
        return resultList;
    }

    /**
     * Builds a formula from the editor input and evaluates it without saving, returning the same
     * row shape as getQueryEditFormula so the front end can show it before saving.
     */
    public Map<String, Object> addEditFormula(DataSourceQo dataSourceQo) {
        // A deep clone is used for the wildcard lookup, so setting agy and acb to "*" does not
        // alter the caller's request.
        DataSourceQo sourceQo = dataSourceQo.deepClone();
        sourceQo.setAgyCode("*");
        sourceQo.setAcbCode("*");
        FrReport report = frReportDao.getReport(sourceQo);
        // The system-level definition's source type, when present, decides how getValueByFormula
        // reads values.
        if (!StringUtil.isEmpty(report) && StringUtil.isNotEmpty(report.getSoureType())) {
            dataSourceQo.setSoureType(report.getSoureType());
        }
        // Read before budgetDataType runs; the request's isIncluedCarried may be 2, meaning this
        // new value applies.
        Integer newIsIncluedCarried = dataSourceQo.getNewIsIncluedCarried();
        Map<String, Object> resultMap = new HashMap<>();
        // budget_balance_change may set dataType and switch the report code to income_cost before
        // evaluation.
        if ("budget_balance_change".equals(dataSourceQo.getReportCode())) {
            budgetDataType(dataSourceQo);
        }
        List<Map<String, Object>> acitemObj = dataSourceQo.getAcitemObj();
        StringBuffer sb = new StringBuffer();
        StringBuffer acitemName = new StringBuffer();
        FrReportFormula frReportFormula = new FrReportFormula();
        // Each acitem entry adds "type*codes" to the stored string and "typeName:code name" to the
        // display name, comma-separated. For example {A,01} and {B,02} give "A*01,B*02".
        if (acitemObj != null && acitemObj.size() > 0) {
            List<String> acitemTypes = new ArrayList<>();
            for (int i = 0; i < acitemObj.size(); i++) {
                Map acitem = acitemObj.get(i);
                String acitemType = commonMethodService.tenarayOperator(acitem.get("acitemTypes"));
                String acitemTypeName = commonMethodService.tenarayOperator(acitem.get("acitemTypeName"));
                if (!acitemTypes.contains(acitemType)) {
                    acitemTypes.add(acitemType);
                }
                // The codes value is appended as given, so any "_" separators in it survive, and
                // queryFormulaList splits on them later.
                sb.append(acitemType + "*");
                acitemName.append(acitemTypeName + ":");
                String acitemcode = commonMethodService.tenarayOperator(acitem.get("acitemCodes"));
                String acitemcodeName = commonMethodService.tenarayOperator(acitem.get("acitemCodeName"));
                sb.append(acitemcode);
                acitemName.append(acitemcode + " " + acitemcodeName);
                // The comma is added between entries only, never after the last one.
                if (i != acitemObj.size() - 1) {
                    sb.append(",");
                    acitemName.append(",");
                }
            }
            // The distinct acitem types are stored on the request for getValueByFormula.
            dataSourceQo.setAcitemTypes(acitemTypes);
            frReportFormula.setAcitems(sb.toString());
            frReportFormula.setAcitemName(acitemName.toString());
        }

        // isDr from the request becomes the formula's fetch rule.
        frReportFormula.setFetchRule(dataSourceQo.getIsDr());
        frReportFormula.setCalcSymbo(dataSourceQo.getCalcSymbo());
        frReportFormula.setAcoCode(dataSourceQo.getAcoCode());
        frReportFormula.setFetchAgyCode(dataSourceQo.getAgyCode());
        frReportFormula.setFetchAcbCode(dataSourceQo.getAcbCode());
        frReportFormula.setFetchAdmCode(dataSourceQo.getAdmCode());
        // A value of 2 takes the formula's flag from newIsIncluedCarried; any other value is used
        // as is.
        if (dataSourceQo.getIsIncluedCarried() == 2) {
            frReportFormula.setIsIncluedCarried(newIsIncluedCarried);
        } else {
            frReportFormula.setIsIncluedCarried(dataSourceQo.getIsIncluedCarried());
        }

        // Evaluated with the request possibly changed by budgetDataType above.
        List<BigDecimal> formulaAmtList = dataSourceService.getValueByFormula(frReportFormula, dataSourceQo);
        List<BigDecimal> formulaAmtNewList = new ArrayList<>();
        formulaAmtList.forEach(v -> {
            BigDecimal bigDecimal = BigDecimal.valueOf(frReportFormula.getCalcSymbo());
            v = v.multiply(bigDecimal);
            formulaAmtNewList.add(v);
        });


        // acoCode is shown as "code name", matching the format getQueryEditFormula uses.
        resultMap.put("acoCode", dataSourceQo.getAcoCode() + " " + dataSourceQo.getAcoName());
        resultMap.put("calcSymbo", dataSourceQo.getCalcSymbo());
        resultMap.put("fetchRule", frReportFormula.getFetchRule());
        resultMap.put("agyCode", dataSourceQo.getAgyCode());
        resultMap.put("acbCode", dataSourceQo.getAcbCode());
        resultMap.put("acitems", sb.toString());
        resultMap.put("acitemName", acitemName.toString());
        // The returned flag is always newIsIncluedCarried, whichever branch set the formula's
        // value.
        resultMap.put("isIncluedCarried", newIsIncluedCarried);
        // Marks the row as user-added, so removeRepeat keeps it when the editor list is saved.
        resultMap.put("isSystem",false);
        for (int i = 0; i < formulaAmtNewList.size(); i++) {
            resultMap.put("field" + i, formulaAmtNewList.get(i));
        }
        return resultMap;
    }

    /**
     * Replaces one item's formulas and updates the stored totals for the period in one
     * transaction. Any exception rolls back both the delete and the insert.
     */
    @Transactional(rollbackFor = Exception.class)
    public CheckMsg saveEditFormula(DataSourceQo dataSourceQo) {
        //当前选中单位 ：dataSourceQo中的adm_code,mof_div_code,agy_code，acb_code
        //将当前单位的公式全部删除；
        List<FrReportFormula> formulaAcoCodeList = dataSourceQo.getFormulaAcoCodeList();
        // With PA option authority on, system-level formulas are replaced. Otherwise only the
        // current unit's formulas for the item are deleted and re-inserted.
        if (iFrReportConfigurationService.getPaOptionAuthority(dataSourceQo.getFiscal(), null, null)) {
            FrReportFormula systemFormulaConditon = new FrReportFormula();
            systemFormulaConditon.setFormulaAgyCode("*");
            systemFormulaConditon.setFormulaAcbCode("*");
            // The adm code criterion is "*" only when the request carries an adm code; otherwise
            // it is left unset.
            if (StringUtil.isEmpty(dataSourceQo.getAdmCode())) {
            } else {
                systemFormulaConditon.setFormulaAdmCode("*");
            }
            // Deletion is limited to this item, so formulas of other items are kept.
            systemFormulaConditon.setItemId(dataSourceQo.getItemId());
            frReportFormulaDao.del(systemFormulaConditon);
            // getSystemFormulaList turns the submitted formulas into wildcard rows and drops
            // duplicates by onlyFormulaKey.
            List<FrReportFormula> insertList = getSystemFormulaList(formulaAcoCodeList);
            if (insertList != null && insertList.size() > 0) {
                frReportFormulaDao.insertBatch(insertList);
            }
        } else {
            // The deletion criteria are the unit's own acb, agy and adm codes plus the item.
            FrReportFormula frReportFormula = new FrReportFormula();
            frReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
            frReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
            frReportFormula.setFormulaAdmCode(dataSourceQo.getAdmCode());
            frReportFormula.setItemId(dataSourceQo.getItemId());
            frReportFormulaDao.del(frReportFormula);
            // Rows flagged as system formulas are dropped, and the rest get the unit's codes and a
            // display order.
            List<FrReportFormula> insertList = removeRepeat(formulaAcoCodeList, dataSourceQo);
            //插入前端传递新的公式数据
            if (StringUtil.isNotEmpty(insertList)) {
                frReportFormulaDao.insertBatch(insertList);
            }
        }

        //修改report_total
        List<FrReportTotal> reportTotalByPerd = frReportTotalDao.getReportTotalByPerd(dataSourceQo);
        // Only the first stored total row for the item and period is updated. With no row, only
        // the formulas are saved.
        FrReportTotal frReportTotal = new FrReportTotal();
        if (reportTotalByPerd != null && reportTotalByPerd.size() > 0) {
            //分段计算
            frReportTotal = reportTotalByPerd.get(0);
            List<String> formulaAmtTotalList = dataSourceQo.getFormulaAmtTotalList();
            // Totals are written positionally: list entry i-1 goes to fieldi. For example ["10",
            // "20"] sets field1 = "10" and field2 = "20".
            for (int i = 1; i <= formulaAmtTotalList.size(); i++) {
                Field field = null;
                try {
                    field = frReportTotal.getClass().getDeclaredField("field" + i);
                    field.setAccessible(true);
                    field.set(frReportTotal, formulaAmtTotalList.get(i - 1).toString());
                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e.getMessage());
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                    throw new RuntimeException(e.getMessage());
                }
            }
            frReportTotal.setModifier(dataSourceQo.getCreator());
            frReportTotal.setModifierName(dataSourceQo.getCreatorName());
            frReportTotal.setModifiedTime(StringUtil.dateToStrLong(new Date()));
            // The version is incremented on every save.
            frReportTotal.setVer(frReportTotal.getVer() + 1);
            // The include-unposted flag of the request is saved with the totals.
            frReportTotal.setIsInclude(dataSourceQo.getIsIncludeUnPosted());
            frReportTotalDao.updateAmt(frReportTotal);
        }
        // Success is returned even when no total row existed to update.
        return CheckMsg.success();
    }

    /**
     * 过滤掉系统公式，并补全单位信息和排序
     *
     * @param list 前端新增的编辑公式
     * @return 可直接插入的编辑公式
     */
    public List<FrReportFormula> removeRepeat(List<FrReportFormula> list, DataSourceQo dataSourceQo) {
        // Display order counts only the kept rows, so [system, user, user] gives the two user rows
        // orders 0 and 1. A null isSystem counts as a user row.
        List<FrReportFormula> formulaList = new ArrayList<>();
        int i = 0;
        for (FrReportFormula frReportFormula : list) {
            //排除修改单位时候传入的系统属性的插件给的数据
            if(StringUtil.isEmpty(frReportFormula.getIsSystem())){

            }else if (frReportFormula.getIsSystem()){
                // Rows flagged as system formulas are skipped, so a unit save never duplicates
                // them as unit formulas.
                continue;
            }
            // The submitted objects themselves are changed and returned, not copies.
            frReportFormula.setFormulaAcbCode(dataSourceQo.getAcbCode());
            frReportFormula.setFormulaAgyCode(dataSourceQo.getAgyCode());
            frReportFormula.setFormulaAdmCode(dataSourceQo.getAdmCode());
            frReportFormula.setFetchAdmCode(dataSourceQo.getAdmCode());
            frReportFormula.setIsDelete(0);
            // The fetch adm code is forced to the request's adm code, while fetch agy and acb
            // codes keep their submitted values.
            frReportFormula.setDispOrder(i);
            i++;
            formulaList.add(frReportFormula);
        }
        return formulaList;
    }

    /**
     * Turns submitted formulas into system-level ones by setting every formula and fetch code to
     * "*", then keeps one formula per onlyFormulaKey.
     */
    public List<FrReportFormula> getSystemFormulaList(List<FrReportFormula> formulaList) {
        Map<String, FrReportFormula> hashMap = new HashMap<>();
        // A null or empty list is returned unchanged, so the caller checks for null.
        if (formulaList == null || formulaList.size() == 0) {
            return formulaList;
        }
        for (int i = 0; i < formulaList.size(); i++) {
            FrReportFormula frReportFormula = formulaList.get(i);
            // The wildcard codes are set on the caller's objects in place.
            frReportFormula.setFormulaAgyCode("*");
            frReportFormula.setFormulaAdmCode("*");
            frReportFormula.setFormulaAcbCode("*");
            frReportFormula.setFetchAgyCode("*");
            frReportFormula.setFetchAcbCode("*");
            frReportFormula.setFetchAdmCode("*");
            frReportFormula.setIsDelete(0);
            frReportFormula.setDispOrder(i);
            // A later formula with the same key replaces the earlier one, so the surviving
            // dispOrder values can have gaps.
            hashMap.put(onlyFormulaKey(frReportFormula), frReportFormula);
        }
        // The result comes from HashMap values, so its order is not the submission order.
        return new ArrayList<>(hashMap.values());
    }

    /**
     * Identity key for system-formula deduplication: subject code, fetch rule, acitems and calc
     * symbol concatenated with no separator, each null read as empty. A null formula gives "".
     */
    public String onlyFormulaKey(FrReportFormula frReportFormula) {
        if (frReportFormula == null) {
            return "";
        }
        // For example acoCode "1001", fetchRule "1", acitems "A*01" and calcSymbo 1 give
        // "10011A*011".
        String curKey = StringUtil.nvl(frReportFormula.getAcoCode(), "") +
                StringUtil.nvl(frReportFormula.getFetchRule(), "") +
                StringUtil.nvl(frReportFormula.getAcitems(), "") +
                StringUtil.nvl(frReportFormula.getCalcSymbo(), "");
        return curKey;
    }

    /**
     * Removes the stored total rows matching the unit, period, report type, include flag, report
     * and division. IsFetch and getAgyLevelQuery only compute fresh values when no such rows
     * exist.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public void refreshReport(DataSourceQo dataSourceQo) throws Exception {
        FrReportTotal frReportTotal = new FrReportTotal();
        frReportTotal.setFiscal(dataSourceQo.getFiscal());
        frReportTotal.setAgyCode(dataSourceQo.getAgyCode());
        frReportTotal.setAcbCode(dataSourceQo.getAcbCode());
        frReportTotal.setAdmCode(dataSourceQo.getAdmCode());
        frReportTotal.setReportType(dataSourceQo.getReportType());
        frReportTotal.setPerd(dataSourceQo.getPerd());
        frReportTotal.setIsInclude(dataSourceQo.getIsIncludeUnPosted());
        frReportTotal.setReportId(dataSourceQo.getReportId());
        frReportTotal.setMofDivCode(dataSourceQo.getMofDivCode());
        // Deletion only; nothing is recomputed here.
        frReportTotalDao.delete(frReportTotal);

    }

    /**
     * Writes cell edits from the front end into stored total rows. Each change entry names an
     * item, its display values (itemData) and its numeric values (itemDataValue). Rows are
     * collected and batch-updated at the end.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 3000)
    public CheckMsg saveChangeData(DataSourceQo dataSourceQo) {
        List<FrReportTotal> changeItemList = new ArrayList<>();
        // A null or empty change list makes no updates and still returns success.
        List<Map<String, Object>> changeData = dataSourceQo.getChangeData();
        if (changeData != null && changeData.size() > 0) {
            for (Map map : changeData) {
                // tenarayOperator turns a missing citemId into "", which the next check skips.
                String citemId = commonMethodService.tenarayOperator(map.get("citemId"));
                if(citemId.equals("c5e115f398cd4218ba52fd3af6e4ea7d")){
                    System.out.println();
                }
                if (StringUtil.isEmpty(citemId)) {
                    continue;
                }
                // The shared request is given this item id, so the total lookup below returns only
                // this item's rows.
                dataSourceQo.setItemId(citemId);
                // itemData holds one display value per column; entry i goes to field(i+1).
                List<String> amtTotalList = (List) map.get("itemData");
                List amtValue = (List) map.get("itemDataValue");
                //修改report_total

                List<FrReportTotal> reportTotalByPerd = frReportTotalDao.getReportTotalByPerd(dataSourceQo);
                FrReportTotal frReportTotal = new FrReportTotal();
                // Items with no stored total row are skipped, and no row is inserted for them.
                if (reportTotalByPerd == null || reportTotalByPerd.size() <= 0) {
                    continue;
                }

                //分段计算
                frReportTotal = reportTotalByPerd.get(0);
                // Fields are numbered from 1, so index i maps to field(i+1).
                if (amtTotalList != null && amtTotalList.size() > 0) {
                    for (int i = 0; i < amtTotalList.size(); i++) {
                        int j = i + 1;
                        try {
                            Field field = frReportTotal.getClass().getDeclaredField("field" + j);
                            field.setAccessible(true);
                            // The current cell value decides whether the edit may overwrite it.
                            Object fieldValue = field.get(frReportTotal);
                            // 单元格存量的合计公式不会被手动保存的数据覆盖
                            if(fieldValue == null || (
                                    !fieldValue.toString().contains("SUM") &&
                                    !fieldValue.toString().contains("sum") &&
                                    !fieldValue.toString().contains("--"))){
                                // A stored value containing "SUM", "sum" or "--" is kept; only
                                // plain values or null are replaced. For example "SUM(A1:A3)"
                                // stays, while "120.00" becomes the edited value.
                                field.set(frReportTotal, amtTotalList.get(i));
                            }
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                }
                // Numeric values go to amt1, amt2, and so on. The loop bound is the size of
                // itemData, so itemData must be present and no longer than itemDataValue.
                if (amtValue != null && amtValue.size() > 0) {
                    // Position i of itemDataValue is written to amt(i+1).
                    for (int i = 0; i < amtTotalList.size(); i++) {
                        //将amtValue的数据存入对应的amt字段
                        int j = i + 1;
                        try {
                            Field field = frReportTotal.getClass().getDeclaredField("amt" + j);
                            field.setAccessible(true);
                            field.get(frReportTotal);
                            // A null numeric value is stored as "0.00".
                            field.set(frReportTotal, StringUtil.nvl(amtValue.get(i), "0.00"));
                        } catch (NoSuchFieldException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                }
                // The item id is set explicitly on the row, together with modifier, time and
                // version.
                frReportTotal.setItemId(citemId);
                frReportTotal.setModifier(dataSourceQo.getCreator());
                frReportTotal.setModifierName(dataSourceQo.getCreatorName());
                frReportTotal.setModifiedTime(StringUtil.dateToStrLong(new Date()));
                // Each saved row's version goes up by one.
                frReportTotal.setVer(frReportTotal.getVer() + 1);
                frReportTotal.setMofDivCode(dataSourceQo.getMofDivCode());
                changeItemList.add(frReportTotal);
            }

            // Rows are written in slices of 50 by updateBatch.
            if (changeItemList.size() != 0) {
                updateBatch(changeItemList);
            }
        }
        return CheckMsg.success();
    }


    // 批量更新
    public void updateBatch(List<FrReportTotal> list) {
        // 每批次50条
        int maxNumber = 50;
        // 需要更新多少次
        double number = list.size() * 1.0 / maxNumber;
        // The number of batches is the ceiling of size/50. For 120 rows n = 3, giving slices
        // [0,50), [50,100) and [100,120). An empty list gives n = 0 and no DAO call.
        int n = Double.valueOf(Math.ceil(number)).intValue();

        // The last slice is shortened to the list size, so its end never passes the list.
        for (int i = 0; i < n; i++) {
            // 根据当前已执行多少次进行相应的截取
            int end = maxNumber * (i + 1);
            if (end > list.size()) {
                end = list.size();
            }
            // 执行本批次的更新
            frReportTotalDao.batchUpdate(list.subList(maxNumber * i, end));
        }
    }


    /**
     * Records or refreshes one submit-progress row per task, period, fiscal year and
     * submit/receive pair, with returnState 0 meaning submitted. Only that row is written; no
     * report data is copied.
     */
    @Transactional(rollbackFor = RuntimeException.class, timeout = 3000)
    public CheckMsg submit(DataSourceQo dataSourceQo) {
        log.warn("----------------------------------------------------------------------------------------------------------------");
        log.warn("进入上报方法-----------------------------------------------------------------------------------------------------");

        long start = System.currentTimeMillis();
        String taskId = dataSourceQo.getTaskId();
        // The same adm code and division code are used for both the submitting and the receiving
        // side.
        FrSubmitProce frSubmitProce = new FrSubmitProce();
        frSubmitProce.setGroupId(taskId);
        frSubmitProce.setPerd(dataSourceQo.getPerd());
        frSubmitProce.setPerdType(dataSourceQo.getReportType());
        frSubmitProce.setFiscal(dataSourceQo.getFiscal());
        frSubmitProce.setSubmitAgyCode(dataSourceQo.getSubmitAgyCode());
        frSubmitProce.setSubmitAdmCode(dataSourceQo.getAdmCode());
        frSubmitProce.setReceiveAgyCode(dataSourceQo.getReceiveAgyCode());
        frSubmitProce.setReceiveAdmCode(dataSourceQo.getAdmCode());
        frSubmitProce.setSubmitMofDivCode(dataSourceQo.getMofDivCode());
        frSubmitProce.setReceiveMofDivCode(dataSourceQo.getMofDivCode());
        //查询是否已经有上报进度数据
        List<FrSubmitProce> select = frSubmitProceDao.select(frSubmitProce);
        // No existing row: a new id is created and the row is inserted with version 1, an empty
        // return cause and state 0.
        if(select.size() == 0){
            frSubmitProce.setId(StringUtil.getUUID());
            frSubmitProce.setSubmitAgyName(dataSourceQo.getSubmitAgyName());
            frSubmitProce.setReceiveAgyName(dataSourceQo.getReceiveAgyName());
            frSubmitProce.setReturnState(0);
            frSubmitProce.setReturnCause("");
            frSubmitProce.setCreator(dataSourceQo.getCreator());
            frSubmitProce.setCreatorName(dataSourceQo.getCreatorName());
            frSubmitProce.setCreatedTime(StringUtil.dateToStrLong(new Date()));
            frSubmitProce.setVer(1);
            frSubmitProceDao.insert(frSubmitProce);
        }else{
            // Existing row: the first match's id is reused, the return state and cause are
            // cleared, and the version goes up by one.
            frSubmitProce.setId(select.get(0).getId());
            frSubmitProce.setReturnCause("");
            frSubmitProce.setReturnState(0);
            frSubmitProce.setVer(select.get(0).getVer() + 1);
            // The update is keyed by id and uses this criteria object, so names and creator fields
            // are not set on it.
            frSubmitProceDao.updateById(frSubmitProce);
        }
        long end = System.currentTimeMillis();
        System.out.println("执行时间"+(end-start));
        log.warn("----------------------------------------------------------------------------------------------------------------");
        log.warn("上报执行时间"+(end-start)+"------------------------------------------------------------------------------------");
        // The message text is returned as the data of a success result.
        CheckMsg success = CheckMsg.success();
        success.setData("上报成功");
        return success;
    }

    /**
     * 上报时判断是否上报成功，单位自动变绿
     * @param dataSourceQo
     * @return
     */
    public HashMap<String, Object> submitState(DataSourceQo dataSourceQo) {
        // For each submitting unit, returns {submit: codes with returnState 0, return: codes with
        // returnState 1}, keyed by the unit code, so the page can color submitted units.
        HashMap<String, Object> resultMap = new HashMap<>();
        FrSubmitProce frSubmitProce = new FrSubmitProce();
        frSubmitProce.setGroupId(dataSourceQo.getTaskId());
        frSubmitProce.setPerdType(dataSourceQo.getReportType());
        frSubmitProce.setPerd(dataSourceQo.getPerd());
        frSubmitProce.setFiscal(dataSourceQo.getFiscal());
        dataSourceQo.getIsLeafAgy();
        String admCode = dataSourceQo.getAdmCode();
        List<String> submitAgyCodes = dataSourceQo.getSubmitAgyCodes();
        // One criteria object is reused for every unit; only the submit agy and adm codes change
        // between queries.
        submitAgyCodes.forEach(submitAgyCod -> {
            HashMap<String, Object> map = new HashMap<>();
            ArrayList<String> submitList = new ArrayList<>();
            ArrayList<String> returnList = new ArrayList<>();
            frSubmitProce.setSubmitAgyCode(submitAgyCod);
            frSubmitProce.setSubmitAdmCode(admCode);
            // The receive codes are not set here, so rows toward any receiver with the same task,
            // period and fiscal year are counted.
            List<FrSubmitProce> select = frSubmitProceDao.select(frSubmitProce);
            select.forEach(sp ->{
                String submit_agy_code = sp.getSubmitAgyCode();
                // The contains checks keep each code once per list even when several progress rows
                // match.
                if(sp.getReturnState() == 0 && !submitList.contains(submit_agy_code)){
                    submitList.add(submit_agy_code);
                }
                if(sp.getReturnState() == 1 && !returnList.contains(submit_agy_code)){
                    returnList.add(submit_agy_code);
                }
            });
            map.put("submit", submitList);
            map.put("return", returnList);
            resultMap.put(submitAgyCod,map);
        });
        return resultMap;
    }

    /**
     * Marks each listed unit's submission as returned, then removes what the receiving unit
     * collected for the period: collect-progress rows and aggregated totals, plus float totals for
     * report type 2.
     */
    @Transactional(rollbackFor = {RuntimeException.class, Exception.class}, timeout = 3000)
    public CheckMsg returnFlow(DataSourceQo dataSourceQo) {
        String taskId = dataSourceQo.getTaskId();
        Integer fiscal = dataSourceQo.getFiscal();
        Integer perd = dataSourceQo.getPerd();
        Integer perdType = dataSourceQo.getReportType();
        String receiveAgyCode = dataSourceQo.getReceiveAgyCode();
        String returnCause = dataSourceQo.getReturnCause();
        String admCode = dataSourceQo.getAdmCode();
        String mofDivCode = dataSourceQo.getMofDivCode();
        List<String> submitAgyCodes = dataSourceQo.getSubmitAgyCodes();
        List<FrSubmitProce> changedData = new ArrayList<>();
        // Every unit must already have a progress row. The first missing one ends the method with
        // a failure before any update runs, because updates are only collected in changedData.
        for (String submitAgyCode : submitAgyCodes) {
            FrSubmitProce frSubmitProce = new FrSubmitProce();
            frSubmitProce.setGroupId(taskId);
            frSubmitProce.setFiscal(fiscal);
            frSubmitProce.setPerd(perd);
            frSubmitProce.setPerdType(perdType);
            frSubmitProce.setSubmitAgyCode(submitAgyCode);
            frSubmitProce.setSubmitAdmCode(admCode);
            frSubmitProce.setReceiveAgyCode(receiveAgyCode);
            frSubmitProce.setReceiveAdmCode(admCode);
            frSubmitProce.setReceiveMofDivCode(mofDivCode);
            frSubmitProce.setSubmitMofDivCode(mofDivCode);
            List<FrSubmitProce> select = frSubmitProceDao.select(frSubmitProce);
            // The first matching row is the one updated: state 1 (returned), the given cause,
            // version plus one.
            if (select.size() != 0) {
                frSubmitProce.setId(select.get(0).getId());
                frSubmitProce.setReturnCause(returnCause);
                frSubmitProce.setReturnState(1);
                frSubmitProce.setVer(select.get(0).getVer() + 1);
                changedData.add(frSubmitProce);
            } else {
                // Returning here leaves all progress rows, collect records and totals untouched.
                return CheckMsg.fail().setMsgInfo("退回失败");
            }
        }
       // All progress updates are written in one batch after every unit has been checked.
       if (changedData.size() > 0) {
            frSubmitProceDao.updateBatch(changedData);
        }

        // Collect-progress rows of the receiving unit for this task and period are removed,
        // limited to the submitted acb codes.
        FrCollectProce frCollectProce = new FrCollectProce();
        frCollectProce.setReportType(perdType);
        frCollectProce.setGroupId(taskId);
        frCollectProce.setCollectAgyCode(receiveAgyCode);
        frCollectProce.setFiscal(fiscal);
        frCollectProce.setPerd(perd);
        frCollectProce.setAcbCodes(dataSourceQo.getSubmitAcbCodes());
        frCollectProce.setSubmitMofDivCode(mofDivCode);
        frCollectProce.setCollectMofDivCode(mofDivCode);
        // Removing the collect record lets the receiving unit collect again later.
        frCollectProceDao.delCollectInfo(frCollectProce);

        // The receiving unit's aggregated totals are stored under acb code "*", which is the code
        // gradualCollect writes them with.
        FrReportTotal frReportTotal = new FrReportTotal();
        frReportTotal.setAgyCode(receiveAgyCode);
        frReportTotal.setAcbCode("*");
        frReportTotal.setFiscal(fiscal);
        // A null period is treated as period 12.
        frReportTotal.setPerd(perd == null ? 12 : perd);
        frReportTotal.setReportType(perdType);
        frReportTotal.setAdmCode(admCode);
        frReportTotal.setMofDivCode(mofDivCode);
        frReportTotalDao.delete(frReportTotal);
        //删除体外表
        if(perdType == 2){
            // Float totals are only removed for report type 2; other types keep them.
            FrFloatTotal frFloatTotal = new FrFloatTotal();
            frFloatTotal.setAgyCode(receiveAgyCode);
            frFloatTotal.setAcbCode("*");
            frFloatTotal.setFiscal(fiscal);
            frFloatTotal.setPerd(perd == null ? 12 : perd);
            frFloatTotal.setReportType(perdType);
            frFloatTotal.setAdmCode(admCode);
            frFloatTotal.setMofDivCode(mofDivCode);
            frFloatTotalDao.delete(frFloatTotal);
        }
        CheckMsg success = CheckMsg.success();
        success.setData("退回成功");
        return success;
    }

    /**
     * Collects the selected units' data into the receiving unit. Fixed-total reports, float-total
     * reports and note tables (fz_ codes) are each aggregated from the submitting units, the
     * receiving unit's old rows are deleted, and the new ones inserted. It ends by writing one
     * collect-progress row per submitting unit.
     */
    @Transactional(rollbackFor = {RuntimeException.class, Exception.class})
    public CheckMsg gradualCollect(DataSourceQo dataSourceQo) {
        // With no selected units, the method ends with the "choose units" failure message.
        if(dataSourceQo.getSubmitAgyCodes().size() != 0){
            List<String> submitAgyCodes = dataSourceQo.getSubmitAgyCodes();
            // The unit codes are rendered once into the string used in the "agy_code IN" condition
            // of the note-table queries.
            String agyCodeStr = commonMethodService.getSplitStr(submitAgyCodes);
            // 0.查询父节点:获取该单位，该体系下所有报表汇总数据
            List<String> repordPids = frTaskTemplateService.queryTemplateIdsByTaskIdAndFiscal(dataSourceQo.getTaskId(), dataSourceQo.getFiscal());
            // 查询组下面考评的id集合
            List<FrReport> frReportes = null;
            // Template ids are the parent ids used to pick this task's reports of the requested
            // type and year.
            if (repordPids != null) {
                frReportes = frReportDao.selectByPidAndReportTypeAndFiscal(repordPids, dataSourceQo.getReportType(), dataSourceQo.getFiscal());
            }
            ArrayList<String> rtReportIds = new ArrayList<>();
            ArrayList<String> rfReportIds = new ArrayList<>();
            HashMap<String, List<Map>> fzTabMap = new HashMap<>();
            Boolean isOracle = false;
            // Only reports with isCollect 0 take part; the rest are skipped.
            for (FrReport reporte : frReportes) {
                // A report's code decides its source: fz_ codes are note tables queried directly,
                // financial_budget_expenditure and its _mc variant use the float-total table, and
                // everything else uses the fixed report-total table.
                if(reporte.getIsCollect() == 0){
                    //获取附注表的数据
                    if(reporte.getReportCode().startsWith("fz_")){
                        DataSourceQo newQo = new DataSourceQo();
                        BeanUtils.copyProperties(dataSourceQo,newQo);
                        newQo.setReportCode(reporte.getReportCode());
                        // A copy of the request carries this note table's report code, so the
                        // shared request is not changed inside the loop.
                        String sb = commonMethodService.jointSelSql(newQo, "agy_code IN ".concat(agyCodeStr));
                        List<Map> maps = dataSourceDao.querySql(sb);
                        if (maps.size() != 0) {
                            // Column-name case is normalized by ignorUpperAndLower before the rows
                            // are stored under the table's report code.
                            fzTabMap.put(reporte.getReportCode(), commonMethodService.ignorUpperAndLower(maps));
                        }
                    //获取fixTotal表数据
                    }else {
                      if ("financial_budget_expenditure".equals(reporte.getReportCode()) ||
                                "financial_budget_expenditure_mc" .equals(reporte.getReportCode())) {
                          rfReportIds.add(reporte.getReportId());
                        } else {
                          rtReportIds.add(reporte.getReportId());
                        }

                    }
                }
            }
            // Aggregated fixed totals for all collected reports are read in one query using the
            // report ids set on the request.
            List<Map> rptTotalTab = new ArrayList<>();
            if (rtReportIds.size() > 0) {
                dataSourceQo.setReportIds(rtReportIds);
                // isKingBaseES decides between raw SQL from frKingBaseSqlService and the DAO's own
                // query; both results are packed the same way.
                if(frDbMetaService.isKingBaseES()){
                    rptTotalTab = commonMethodService.getPackObj(dataSourceDao.querySql(frKingBaseSqlService.getCollectRptTotalTabSql(dataSourceQo)), dataSourceQo);
                }else {
                    rptTotalTab = commonMethodService.getPackObj(dataSourceDao.collectRptTotalTab(dataSourceQo), dataSourceQo);
                }
            }

            List<Map> fltTotalTab = new ArrayList<>();
            // 获取fltTotal表中的数据
            if (rfReportIds.size() > 0) {
                dataSourceQo.setReportIds(rfReportIds);
                if (frDbMetaService.isKingBaseES()) {
                    // Float totals are also passed through handleFloatFormula after packing.
                    fltTotalTab = commonMethodService.handleFloatFormula(commonMethodService.getPackObj(dataSourceDao.querySql(frKingBaseSqlService.getCollectFltTotalTabSql(dataSourceQo)), dataSourceQo), dataSourceQo);
                } else {
                    fltTotalTab = commonMethodService.handleFloatFormula(commonMethodService.getPackObj(dataSourceDao.collectFltTotalTab(dataSourceQo), dataSourceQo), dataSourceQo);
                }
            }
            // The request is switched to the receiving unit with acb "*" only after both
            // aggregations have read the submitting units' data. The deletes and inserts below
            // then target the receiving unit.
            dataSourceQo.setAgyCode(dataSourceQo.getReceiveAgyCode());
            dataSourceQo.setAcbCode("*");
            dataSourceQo.setAdmCode(dataSourceQo.getAdmCode());
            //删除已有的汇总数据
            if(rptTotalTab.size()!=0){
                // Old aggregated rows are deleted only when new ones exist, so an empty
                // aggregation leaves earlier collected rows in place.
                frReportTotalDao.delByIdsAndWhere(dataSourceQo);
                //插入汇总数据
                List<FrReportTotal> frReportTotals = commonMethodService.listMapToListBean(rptTotalTab,FrReportTotal.class);
                frReportTotalDao.insertBatch(new ArrayList<>(frReportTotals));
            }
            // The float-total table follows the same delete-then-insert pattern under the same
            // condition.
            if(fltTotalTab.size() != 0 ){
                frFloatTotalDao.delByIdAndWhere(dataSourceQo);
                //插入体外表
                List<FrFloatTotal> frReportTotals = commonMethodService.listMapToListBean(fltTotalTab,FrFloatTotal.class);
                frFloatTotalDao.insertBatch(new ArrayList<>(frReportTotals));
            }
            Set<Map.Entry<String, List<Map>>> entries = fzTabMap.entrySet();
            Boolean finalIsOracle = isOracle;
            // Each note table is rebuilt with plain SQL: its rows for the receiving unit, acb "*",
            // year, report type and period are deleted, then the collected rows are inserted.
            entries.forEach(entry ->{
                //每次都删除
                String fzTab = entry.getKey();
                List<Map> value = entry.getValue();
                StringBuffer deleteStr = new StringBuffer();
                // Single quotes in text values are doubled before concatenation; fiscal, report
                // type and period are appended as numbers.
                deleteStr.append("DELETE FROM ").append(fzTab).append(" WHERE agy_code = '").append(String.valueOf(dataSourceQo.getReceiveAgyCode()).replace("'", "''")).append("'")
                        .append(" AND acb_code = '*'")
                        .append(" AND fiscal = ").append(dataSourceQo.getFiscal())
                        .append(" AND rptype = ").append(dataSourceQo.getReportType());
                if(StringUtil.isNotEmpty(dataSourceQo.getAdmCode())){
                    deleteStr.append(" AND adm_code = '").append(dataSourceQo.getAdmCode().replace("'", "''")).append("'");
                }
                if(StringUtil.isNotEmpty(dataSourceQo.getMofDivCode())){
                    deleteStr.append(" AND mof_div_code = '").append(dataSourceQo.getMofDivCode().replace("'", "''")).append("'");
                }
                // The period is matched against the bzq column of the note table.
                deleteStr.append(" AND bzq = ").append(dataSourceQo.getPerd());
                dataSourceDao.deleteSql(deleteStr.toString());
                ArrayList<Object> list = new ArrayList<>();
                StringBuffer insertStr = new StringBuffer();
                // Each collected row is re-labeled with the receiving unit's codes and acb "*"
                // before insertion.
                value.forEach(map ->{
                    map.put("agy_code",dataSourceQo.getReceiveAgyCode());
                    map.put("acb_code","*");
                    map.put("adm_code",dataSourceQo.getAdmCode());
                    map.put("mof_div_code",dataSourceQo.getMofDivCode());
                    // The column list comes from the first row's keys in iteration order. Later
                    // rows are read by the same keys, and a key missing from a row gives ''.
                    if(list.size()==0){
                        insertStr.append("INSERT INTO ").append(fzTab).append("(");
                        int i = 0;
                        Iterator iterator = map.keySet().iterator();
                        while(iterator.hasNext()){
                            Object columnName = iterator.next();
                            insertStr.append(columnName);
                            list.add(String.valueOf(columnName));
                            if(i<map.keySet().size()-1){
                                insertStr.append(",");
                            }
                            i++;
                        }
                        insertStr.append(")");
                        // Two insert shapes are built. Without finalIsOracle the rows form one
                        // multi-row VALUES list. With it each row becomes a SELECT ... FROM DUAL,
                        // and the rows are joined by UNION ALL.
                        if(!finalIsOracle){
                            insertStr.append(" VALUES ");
                        }
                    }
                    // Every value is written as a quoted string, whatever its column type.
                    insertStr.append(" (");
                    if(finalIsOracle){
                        insertStr.append(" select ");
                    }
                    // For example a row {a=1, b=x} becomes ('1','x') in the VALUES form.
                    for (int i1 = 0; i1 < list.size(); i1++) {
                        insertStr.append("'");
                        // 转义单引号，防止拼接SQL时被注入
                        insertStr.append(StringUtil.nvl(map.get(list.get(i1)), "").replace("'", "''"));
                        insertStr.append("'");
                        if(i1<list.size()-1){
                            insertStr.append(",");
                        }
                    }
                    if(finalIsOracle){
                        insertStr.append(" FROM DUAL ");
                    }
                    insertStr.append(")");
                    // A separator follows every row, so the text always ends with one that must be
                    // stripped.
                    if(finalIsOracle){
                        insertStr.append(" union all ");
                    } else {
                        insertStr.append(" ,");
                    }
                });
                // A trailing " union all " is cut here; the trailing comma of the VALUES form is
                // left for removeComma.
                String curValue = insertStr.toString();
                if(curValue.endsWith(" union all ")){
                    curValue = curValue.substring(0,curValue.lastIndexOf(" union all "));
                }
                //插入数据
                dataSourceDao.insertSql(commonMethodService.removeComma(curValue));
            });

            // 写进度表
            FrCollectProce fcp = new FrCollectProce();
            // The deletion criteria identify this task's previous collect records for the
            // receiving unit; collect agy is finally set to the receiving unit.
            fcp.setCollectAdmCode(dataSourceQo.getAdmCode());
            fcp.setCollectMofDivCode(dataSourceQo.getMofDivCode());
            fcp.setCollectAgyCode(dataSourceQo.getAgyCode());
            fcp.setReportType(dataSourceQo.getReportType());
            fcp.setPerd(dataSourceQo.getPerd());
            fcp.setFiscal(dataSourceQo.getFiscal());
            fcp.setIsInclude(dataSourceQo.getIsIncludeUnPosted());
            fcp.setGroupId(dataSourceQo.getTaskId());
            fcp.setCollectAgyCode(dataSourceQo.getReceiveAgyCode());
            // 删除上次的已有的记录
            frCollectProceDao.del(fcp);
            List<FrCollectProce> fcpList = new ArrayList<>();

            // 插入汇总进度记录(每次汇总都要插入一条)
            submitAgyCodes.forEach(str ->{
                FrCollectProce frCollectProce = new FrCollectProce();
                frCollectProce.setCollectAdmCode(dataSourceQo.getAdmCode());
                frCollectProce.setCollectMofDivCode(dataSourceQo.getMofDivCode());
                frCollectProce.setCollectAgyCode(dataSourceQo.getReceiveAgyCode());
                frCollectProce.setSubmitAdmCode(dataSourceQo.getAdmCode());
                frCollectProce.setSubmitMofDivCode(dataSourceQo.getMofDivCode());
                frCollectProce.setSubmitAgyCode(str);
                frCollectProce.setReportType(dataSourceQo.getReportType());
                frCollectProce.setPerd(dataSourceQo.getPerd());
                frCollectProce.setFiscal(dataSourceQo.getFiscal());
                frCollectProce.setIsInclude(dataSourceQo.getIsIncludeUnPosted());
                frCollectProce.setGroupId(dataSourceQo.getTaskId());
                frCollectProce.setCreator(dataSourceQo.getCreator());
                frCollectProce.setCreatorName(dataSourceQo.getCreatorName());
                frCollectProce.setCreatedTime(StringUtil.dateToStrLong(new Date()));
                frCollectProce.setId(StringUtil.getUUID());
                frCollectProce.setVer(1);
                fcpList.add(frCollectProce);
            });
            // One new collect-progress row per submitting unit, each with a fresh id and version
            // 1.
            frCollectProceDao.insertBatch(fcpList);
            CheckMsg success = CheckMsg.success();
            success.setData("汇总成功");
            return success;
        }
        // Only reached when no units were selected.
        return CheckMsg.fail().setMsgInfo("请选择要汇总单位");
    }

    /**
     * Returns the agy codes that already have at least one collect-progress row as collector for
     * the period, type, year and include flag.
     */
    public ArrayList<String> collectState(DataSourceQo dataSourceQo) {
        ArrayList<String> resultList = new ArrayList<>();
        FrCollectProce frCollectProce = new FrCollectProce();
        frCollectProce.setCollectAdmCode(dataSourceQo.getAdmCode());
        frCollectProce.setReportType(dataSourceQo.getReportType());
        frCollectProce.setPerd(dataSourceQo.getPerd());
        frCollectProce.setFiscal(dataSourceQo.getFiscal());
        frCollectProce.setIsInclude(dataSourceQo.getIsInclude());
        frCollectProce.setCollectMofDivCode(dataSourceQo.getMofDivCode());
        List<String> agyCodes = dataSourceQo.getAgyCodes();
        // One criteria object is reused; only the collect agy code changes per query.
        agyCodes.forEach(agyCode ->{
            frCollectProce.setCollectAgyCode(agyCode);
            Integer count = frCollectProceDao.count(frCollectProce);
            // A null count is treated like zero.
            if(count != null && count > 0){
                resultList.add(agyCode);
            }
        });
        return resultList;
    }

    /**
     * Lists collected units for one collecting unit and task via the DAO.
     */
    public List<String> collectList(DataSourceQo dataSourceQo) {
        FrCollectProce frCollectProce = new FrCollectProce();
        frCollectProce.setCollectAdmCode(dataSourceQo.getAdmCode());
        frCollectProce.setCollectAgyCode(dataSourceQo.getAgyCode());
        frCollectProce.setReportType(dataSourceQo.getReportType());
        // For report type 2 the period criterion is set to null; other types pass the requested
        // period.
        frCollectProce.setPerd(dataSourceQo.getReportType() == 2 ? null : dataSourceQo.getPerd());
        frCollectProce.setFiscal(dataSourceQo.getFiscal());
        frCollectProce.setIsInclude(dataSourceQo.getIsIncludeUnPosted());
        frCollectProce.setGroupId(dataSourceQo.getTaskId());
        return frCollectProceDao.collectList(frCollectProce);
    }

    /**
     * Returns the raw map from the DAO; paramsToExcelVo reads its reportName key.
     */
    public Map getReportByReportCode(String reportCode) {
        Map reportName = frReportDao.getReportByReportCode(reportCode);
        return reportName;
    }

    /**
     * Counterpart of refreshReport for the float-total table, which holds the
     * financial_budget_expenditure values.
     */
    @Transactional(rollbackFor = {RuntimeException.class, Exception.class}, timeout = 3000)
    @Override
    public void refreshFinancialReport(DataSourceQo dataSourceQo) {
        FrFloatTotal frFloatTotal = new FrFloatTotal();
        frFloatTotal.setFiscal(dataSourceQo.getFiscal());
        frFloatTotal.setAgyCode(dataSourceQo.getAgyCode());
        frFloatTotal.setAcbCode(dataSourceQo.getAcbCode());
        frFloatTotal.setAdmCode(dataSourceQo.getAdmCode());
        frFloatTotal.setMofDivCode(dataSourceQo.getMofDivCode());
        frFloatTotal.setReportType(dataSourceQo.getReportType());
        frFloatTotal.setPerd(dataSourceQo.getPerd());
        frFloatTotal.setIsInclude(dataSourceQo.getIsIncludeUnPosted());
        frFloatTotal.setReportId(dataSourceQo.getReportId());

        // Deletion only; the next fetch or initialization rebuilds the rows.
        frFloatTotalDao.delete(frFloatTotal);
    }

    /**
     * 一键取数
     * @param dataSourceQo
     */
    public void OneKeyFetch(DataSourceQo dataSourceQo){
        // Fills in every report of a task that has no stored values yet, one worker thread per
        // report. The log record is written in finally, so early returns and failures are also
        // logged.
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "OneKeyFetch", "一键取数",
                "一键取数", "政府会计报表页面", null);
        CountDownLatch threadSignal = null;
        ExecutorService executor = null;
        try {
            String taskId = dataSourceQo.getTaskId();
            // A missing task id ends the method; the finally block still inserts the log with this
            // remark.
            if(taskId == null || taskId.equals("")){
                ptyUserOperLog.setRemark("taskId为空！");
                return ;
            }
            //查询子表
            List<String> templatIds = frTaskTemplateService.queryTemplateIdsByTaskId(taskId);
            if(templatIds == null || templatIds.size() == 0){
                ptyUserOperLog.setRemark("报表模板不存在！");
                return;
            }

            //获取任务组下的报表
            List<FrReport> reports = frReportDao.selectByPidAndReportType(templatIds, dataSourceQo.getReportType());
            // Reports come from the task's templates, limited to the requested report type.
            if(reports == null || reports.size() == 0){
                ptyUserOperLog.setRemark("报表集合为空！");
                return;
            }
            // 将附注表及未设置类型的报表过滤掉
            List<FrReport> resultReport = reports.stream().filter(frReport -> !frReport.getReportCode().startsWith("fz") &&
                            frReport.getType() != null)
                    .collect(Collectors.toList());
            // After note tables and untyped reports are removed, there may be nothing left to
            // fetch; this exit sets no remark.
            if(resultReport == null || resultReport.size() == 0){
                return;
            }
            // The pool and the latch are both sized to the report count, so all reports are
            // fetched in parallel and the latch reaches zero only after every worker has finished.
            int threadNum = resultReport.size();
            //多线程取数
            threadSignal = new CountDownLatch(threadNum);
            // A fixed pool with one thread per report; a task with many reports creates that many
            // threads.
            executor = Executors.newFixedThreadPool(threadNum);
            for (int i = 0; i < threadNum; i++) {
                // Each worker receives the shared request but deep-clones it before changing
                // anything.
                Runnable task = new IsFetch(threadSignal, resultReport.get(i), dataSourceQo);
                executor.execute(task);
            }
            //对于所有线程调用await()后被阻塞，直到所有线程的countDown()将计数器的值变为0才继续执行
            threadSignal.await();
            // Shutdown comes after await, so every worker has already counted down.
            executor.shutdown();
        } catch (Exception e) {
            // On an exception, including an interrupted await, the pool is still shut down and the
            // message goes into the log remark.
            if (executor != null) {
                executor.shutdown();
            }
            ptyUserOperLog.setRemark("一键取数异常：" + e.getMessage());
            e.printStackTrace();
        } finally {
            // The log is inserted on every path, including the early returns inside try.
            operLogService.inserOperLog(ptyUserOperLog);
        }
    }


    /**
     * Worker for OneKeyFetch: initializes one report only when the period has no stored rows, so
     * existing saved or edited values are never recomputed over.
     */
    private class IsFetch implements Runnable {
        private CountDownLatch threadsSignal;
        private FrReport frReport;
        private DataSourceQo dataSourceQo;

        public IsFetch(CountDownLatch threadsSignal, FrReport frReport, DataSourceQo dataSourceQo) {
            this.threadsSignal = threadsSignal;
            this.frReport = frReport;
            this.dataSourceQo = dataSourceQo;
        }

        /**
         * Exceptions are printed and swallowed, so one failing report does not stop the others or
         * the waiting caller.
         */
        @Override
        public void run() {
            try {
                // The clone gets this report's id and code, which keeps threads from overwriting
                // each other's values on the shared request.
                DataSourceQo cDataSourceQo = dataSourceQo.deepClone();
                cDataSourceQo.setReportId(frReport.getReportId());
                cDataSourceQo.setReportCode(frReport.getReportCode());
                // Only this exact code checks the float-total table; every other code, including
                // the _mc variant, checks the fixed report totals.
                if (frReport.getReportCode().equals("financial_budget_expenditure")) {
                    List<FrFloatTotal> financialBEITotalData = frFloatTotalDao.getReportTotalByPerd(cDataSourceQo);
                    if (financialBEITotalData.size() == 0){
                        getReportService(frReport.getReportCode()).initReport(cDataSourceQo,frReport);
                    }
                }else {
                    List<FrReportTotal> reportTotalByPerd = frReportTotalDao.getReportTotalByPerd(cDataSourceQo);
                    // An empty result triggers initReport on the service that getReportService
                    // picks for the code.
                    if (reportTotalByPerd.size() == 0){
                        getReportService(frReport.getReportCode()).initReport(cDataSourceQo,frReport);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 无论成功与否都将标识减一，避免主线程一直等待
                threadsSignal.countDown();
            }
        }
    }

    /**
     * Maps a report code to its service; each pair accepts the plain code and its _mc variant. Any
     * other code, such as income_cost or budget_balance_change, falls to the income/cost service.
     */
    public ICommonMethodService getReportService(String reportCode) {
        ICommonMethodService matchingService = null;
        if ("financial_budget_expenditure".equals(reportCode) || "financial_budget_expenditure_mc".equals(reportCode)) {
            matchingService = this.iFinancialBudgetService;
        } else if ("net_asset_change".equals(reportCode) || "net_asset_change_mc".equals(reportCode)) {
            matchingService = iNetAssetService;
        }  else if ("balance_sheet".equals(reportCode) || "balance_sheet_mc".equals(reportCode)){
            matchingService = iBalanceSheetService;
        } else if ("cash_flow".equals(reportCode) || "cash_flow_mc".equals(reportCode)) {
            //现金流量表
            matchingService = iCashFlowService;
        } else {
            //收入支出表
            matchingService = iIncomeCostService;
        }
        return matchingService;
    }

    /**
     * Returns one unit's collected data for one report when that unit has no stored rows yet. It
     * reuses the collection queries with the unit as both the only submitter and the receiver. It
     * returns an empty list when stored rows exist.
     */
    @Override
    public List<Map> getAgyLevelQuery(FrReport frReport, DataSourceQo dataSourceQo) {
        List<Map> summaryData = new ArrayList<>();
        dataSourceQo.setReportId(frReport.getReportId());
        // A raw list holds the single agy code, so the collection SQL aggregates only this unit.
        List submitAgyCode = new ArrayList<>();
        submitAgyCode.add(dataSourceQo.getAgyCode());
        dataSourceQo.setSubmitAgyCodes(submitAgyCode);
        List<String> reportIds = new ArrayList<>();
        reportIds.add(frReport.getReportId());
        dataSourceQo.setReportIds(reportIds);
        // Receiver equals submitter, so the collection queries read this unit's own data.
        dataSourceQo.setReceiveAgyCode(dataSourceQo.getAgyCode());
        // Note-table reports are read directly with an agy_code IN condition over the single unit.
        if (frReport.getReportCode().startsWith("fz")){
            String sb = commonMethodService.jointSelSql(dataSourceQo, "agy_code IN ".concat(commonMethodService.getSplitStr(submitAgyCode)));
            summaryData = dataSourceDao.querySql(sb);
        } else if (frReport.getReportCode().equals("financial_budget_expenditure")) {
            // financial_budget_expenditure uses float totals; aggregation runs only if none are
            // stored for the period.
            List<FrFloatTotal> floatTotalValues = frFloatTotalDao.getReportTotalByPerd(dataSourceQo);
            if (floatTotalValues.size() == 0) {
                if(frDbMetaService.isKingBaseES()){
                    summaryData = commonMethodService.handleFloatFormula(commonMethodService.getPackObj(dataSourceDao.querySql(frKingBaseSqlService.getCollectFltTotalTabSql(dataSourceQo)),dataSourceQo),dataSourceQo);
                }else {
                    summaryData = commonMethodService.handleFloatFormula(commonMethodService.getPackObj(dataSourceDao.collectFltTotalTab(dataSourceQo),dataSourceQo),dataSourceQo);
                }
            }
        } else {
            // Other reports are aggregated from fixed totals, again only when none are stored.
            List<FrReportTotal> fixTotalValues = frReportTotalDao.getReportTotalByPerd(dataSourceQo);
            if (fixTotalValues.size() == 0) {
                if (frDbMetaService.isKingBaseES()){
                    summaryData = commonMethodService.getPackObj(dataSourceDao.querySql(frKingBaseSqlService.getCollectRptTotalTabSql(dataSourceQo)), dataSourceQo);
                }else {
                    summaryData = commonMethodService.getPackObj(dataSourceDao.collectRptTotalTab(dataSourceQo), dataSourceQo);
                }
            }
        }
        // Empty whenever stored rows already exist.
        return summaryData;
    }

    /**
     * 模板导出处理逻辑
     * @param params
     * @return
     */
    @Override
    public ExportReportQo paramsToExcelVo(HashMap<String, Object> params) {
        // Builds the export descriptor from front-end parameters: title rows, report name and file
        // name, signatures, fiscal year and period type, each missing value replaced with a
        // default.
        ExportReportQo exportReportQo = new ExportReportQo();
        // titleList arrives as JSON and is converted into nested lists of title-row objects.
        List<List<ExcelExportTitleRowVO>> titleList = (List<List<ExcelExportTitleRowVO>>) JSONArray.toList(JSONArray.fromObject(params.get("titleList")), new ExcelExportTitleRowVO(), new JsonConfig());
        exportReportQo.setTitle(tenarayOperator(params.get("reportName")));
        // A blank report name is looked up by report code; the title is then set from the stored
        // name.
        if(StringUtil.isEmpty(tenarayOperator(params.get("reportName")))){
            Map nameAndId = getReportByReportCode(tenarayOperator(params.get("reportCode")));
            if(nameAndId!= null) {
                // The suffix is only added when a stored name exists; a null stored name gives an
                // empty file name. For example name "X" with code "cash_flow" gives "X" followed
                // by GOV_PREFIX and BB.
                exportReportQo.setFileName(nameAndId.get("reportName")==null?"":nameAndId.get("reportName").toString() + prefix(tenarayOperator(params.get("reportCode"))));
                exportReportQo.setTitle(nameAndId.get("reportName")==null?"":nameAndId.get("reportName").toString());
            }
        }else {
            // A given report name is used for the file name with the suffix from prefix().
            exportReportQo.setFileName(tenarayOperator(params.get("reportName")) + prefix(tenarayOperator(params.get("reportCode"))));
        }
        exportReportQo.setPerd(tenarayOperator(params.get("perd")));
        exportReportQo.setTitleRowVOList(titleList);
        // A missing unit name or report label is filled with fixed placeholder text.
        exportReportQo.setAgyName(StringUtil.nvl(params.get("agyName"),"填写单位名称"));
        exportReportQo.setReportDis(StringUtil.nvl(params.get("reportDis"),"表一"));
        exportReportQo.setAgyCode(tenarayOperator(params.get("agyCode")));
        exportReportQo.setAccountLeader(tenarayOperator(params.get("accountLeader")));
        exportReportQo.setAgyLeader(tenarayOperator(params.get("agyLeader")));
        exportReportQo.setTableCreator(tenarayOperator(params.get("tableCreator")));
        exportReportQo.setSubAccount(tenarayOperator(params.get("subAccount")));
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy");
        // A missing fiscal year defaults to the current year formatted as yyyy; a non-numeric
        // value makes Integer.valueOf throw.
        exportReportQo.setFiscal(Integer.valueOf(StringUtil.nvl(params.get("fiscal"),sdf.format(new Date()))));
        // A missing report type defaults to 0.
        exportReportQo.setPerdType(Integer.valueOf(StringUtil.nvl(params.get("reportType"),"0")));
        exportReportQo.setCoverName(tenarayOperator(params.get("coverName")));
        exportReportQo.setReportCode(tenarayOperator(params.get("reportCode")));

        return exportReportQo;
    }

    /**
     * 根据前端的changeData值，组装导出用的行数据
     * @param params
     * @return
     */
    public List<Map<String, Object>> getReportDataByFront(HashMap<String, Object> params) {
        List<Map<String, Object>> data = new ArrayList<>();
        String reportId = tenarayOperator(params.get("reportId"));
        String curReportCode = tenarayOperator(params.get("reportCode"));
        List<List<ExcelExportTitleRowVO>> titleList = (List<List<ExcelExportTitleRowVO>>) JSONArray.toList(JSONArray.fromObject(params.get("titleList")), new ExcelExportTitleRowVO(), new JsonConfig());
        // Only the bottom title row is used for the keys, since it holds the leaf columns.
        List<ExcelExportTitleRowVO> lastRowVOs = titleList.get(titleList.size() - 1);
        //上报数据的头
        List<String> codeList =lastRowVOs.stream().map(ExcelExportTitleRowVO::getCode).collect(Collectors.toList());
        // changeData rows carry an item id, a name and an itemData list of column values.
        List<Map<String, Object>> changeData = (List<Map<String, Object>>)JSONArray.fromObject(params.get("changeData"));
        // The static item list of the report gives row order and levels unless item details
        // replace it below.
        List<FrReportItem> reportItemList = frReportItemDao.getReportItemByReportId(reportId);
        // fz_bnyy is exported straight from changeData, with no item lookup.
        if("fz_bnyy".equals(curReportCode)){
            data = groupReportDataCycliData(codeList, changeData);
            return data;
        }else if(FrConstant.REPORT_FINANCIAL_BUDGET.contains(curReportCode) || EtcConstant.ETC_REPORT_FLOAT.contains(curReportCode)){
            // Float-style reports take their rows from item details matched by unit, period and
            // report, built from the parameters.
            DataSourceQo dataSourceQo = transValueByMap(params);
            List<FrReportItemDetail> itemDetails = frReportItemDetailDao.selectItemDetailByCondition(dataSourceQo);
            // When item details exist they replace the static items completely.
            if(StringUtil.isNotEmpty(itemDetails)){
                reportItemList.clear();
                for (FrReportItemDetail frReportItemDetail : itemDetails) {
                    reportItemList.add(etcReportDataSourceService.transItemDetail(frReportItemDetail));
                }
            }
            // These reports get an extra total row whose id is taken from the change row named 合计,
            // so its values can be found.
            if(EtcConstant.ETC_FLOAT_SUM.contains(curReportCode)){
                FrReportItem frReportItem = new FrReportItem();
                frReportItem.setRowLevel(1);
                frReportItem.setIsTotal("1");
                frReportItem.setItemId(getItemIdByChangeData(changeData));
                frReportItem.setItemName("合计");
                reportItemList.add(frReportItem);
            }
            // Change rows are matched to items by id.
            data = groupReportDataCycliData(curReportCode, codeList, changeData, reportItemList);
        }else{
            // All other reports are laid out by item, with related items sharing a row.
            data = groupReportDataCycliItemId(codeList, changeData, reportItemList);
        }
        return data;
    }

    /**
     * Copies query parameters into a new request. reportType, fiscal and perd must be present and
     * numeric; a missing one becomes "" and Integer.valueOf throws.
     */
    public DataSourceQo transValueByMap(HashMap<String, Object> params){
        DataSourceQo dataSourceQo = new DataSourceQo();
        dataSourceQo.setAcbCode(tenarayOperator(params.get("acbCode")));
        dataSourceQo.setAgyCode(tenarayOperator(params.get("agyCode")));
        dataSourceQo.setAdmCode(tenarayOperator(params.get("admCode")));
        dataSourceQo.setReportType(Integer.valueOf(tenarayOperator(params.get("reportType"))));
        dataSourceQo.setFiscal(Integer.valueOf(tenarayOperator(params.get("fiscal"))));
        dataSourceQo.setPerd(Integer.valueOf(tenarayOperator(params.get("perd"))));
        dataSourceQo.setReportCode(tenarayOperator(params.get("reportCode")));
        dataSourceQo.setReportId(tenarayOperator(params.get("reportId")));
        return dataSourceQo;
    }

    /**
     * 预览不能区分走单位取数还是配置取数、
     * @param dataSourceQo
     * @return
     */
    public Map<String, Object> checkFetch(DataSourceQo dataSourceQo) {
        // The loop leaves on the request the agy and acb codes of the last entry whose acb code is
        // neither empty nor "*".
        Map<String, Object> result = new HashMap<>();
        // The return inside the lambda only skips the current entry.
        dataSourceQo.getAgyList().forEach(agyMap ->{
            String acbCode = agyMap.get("acbCode");
            if(StringUtil.isEmpty(acbCode) || "*".equals(acbCode)){
                return;
            }
            String agyCode = agyMap.get("agyCode");
            dataSourceQo.setAcbCode(acbCode);
            dataSourceQo.setAgyCode(agyCode);
        });

        return null;
    }

    /**
     * Reads the FR option DISPLAY_QUARTER_REPORT. It returns is_visible of the first row as an
     * integer, or 0 when the option or the value is missing.
     */
    public Integer getReportDisplay() {
        String sys_id = "FR";
        String opt_code = "DISPLAY_QUARTER_REPORT";
        List<Map> paOptions = dataSourceDao.getPaOptionAuthority(sys_id, opt_code);
        if(paOptions == null || paOptions.isEmpty()){
            return 0;
        }
        if(StringUtil.isEmpty(paOptions.get(0).get("is_visible"))){
            return 0;
        }
        // A non-numeric is_visible makes Integer.valueOf throw.
        return Integer.valueOf(paOptions.get(0).get("is_visible").toString());
    }

    /**
     * Returns the distinct agy/acb code pairs that have rows in the report's data table for the
     * given conditions; the table and conditions come from commonMethodService.contionSql.
     */
    public List<Map<String, String>> acquireValueAgys(FrBaseDataQo frBaseDataQo) {
        DataSourceQo dataSourceQo = FrTool.getDataSourceByFrBaseQo(frBaseDataQo);;
        List<Map<String, String>> saveAgys = new ArrayList<>();
        String curReportCode = dataSourceQo.getReportCode();
        // For MySQL the aliases are left unquoted; for other databases they are double-quoted so
        // the returned keys keep the exact case agyCode and acbCode.
        Boolean isMysql = DBUtil.isMysql();
        StringBuffer sb = new StringBuffer();
        // For example, without quotes a database that folds identifiers would return agycode, and
        // the FrConstant key lookup below would then find nothing.
        if(isMysql){
            sb.append("select agy_code as agyCode,acb_code as acbCode from ");
        }else{
            sb.append("select agy_code as \"agyCode\",acb_code as \"acbCode\" from ");
        }
        //传入什么表的名字，返回 ItemId 的SQL脚本
        Boolean isFzb = curReportCode.startsWith("FZ_") || curReportCode.startsWith("fz_");
        // Codes starting with fz_ or FZ_ point contionSql at the note-table form.
        sb.append(commonMethodService.contionSql(dataSourceQo, isFzb));
        // Grouping leaves one row per agy/acb pair.
        sb.append(" GROUP BY agy_code,acb_code");
        List<Map<String, Object>> agyList = frTableDao.querySql(sb.toString());
        // A first row that is empty produces an empty result even if later rows exist.
        if(StringUtil.isNotEmpty(agyList) && StringUtil.isNotEmpty(agyList.get(0))){
            agyList.stream().forEach(agy->{
                Map<String, String> map = new HashMap<>();
                map.put(FrConstant.AGYCODE,StringUtil.nvl(agy.get(FrConstant.AGYCODE),""));
                map.put(FrConstant.ACBCODE,StringUtil.nvl(agy.get(FrConstant.ACBCODE),""));
                saveAgys.add(map);
            });
        }
        return saveAgys;
    }

    /**
     * Shows the combined values of the selected units without keeping them: the collected values
     * are inserted, the report is initialized over them, and the inserted rows are deleted again.
     * All of this runs in one transaction.
     */
    @Transactional(rollbackFor = Exception.class, timeout = 6000)
    public Map<String, Object> getCollectValues(DataSourceQo dataSourceQo) {
        PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "getCollectValues",
                "汇总选择单位的数据并返回汇总后的数据", "汇总选择单位的数据并返回汇总后的数据",
                "政府会计报表页面", null);
        Map<String, Object> result = new HashMap<>();
        String curReportCode = dataSourceQo.getReportCode();
        // Codes starting with fz_ or FZ_ use the note-table service; all others go through
        // initReport.
        Boolean isFzb = curReportCode.startsWith("FZ_") || curReportCode.startsWith("fz_");
        //将汇总的数据插入数据库
        commonMethodService.collectGovernValues(dataSourceQo, isFzb);
        // Initialization errors are caught and logged, so delCollectValues below still runs; the
        // caller then gets an empty map.
        if(isFzb){
            try {
                result = iEtcReportFixedService.initReport(dataSourceQo);
            } catch (Exception e) {
                e.printStackTrace();
                ptyUserOperLog.setRemark("初始化附注表数据出错" + e.getMessage());
                log.error("初始化附注表数据出错");
            }
        }else{
            try {
                result = initReport(dataSourceQo);
            } catch (Exception e) {
                e.printStackTrace();
                ptyUserOperLog.setRemark("初始化报表数据出错" + e.getMessage());
                log.error("初始化报表数据出错：" + e.getMessage());
            }
        }
        //删除汇总时插入的数据
        commonMethodService.delCollectValues(dataSourceQo, isFzb);
        operLogService.inserOperLog(ptyUserOperLog);
        return result;
    }

    /**
     * One output row per item in list order. An item with a relationId also takes the first other
     * item sharing that relationId into the same row: the partner's values fill the rightmost
     * columns backwards, and its name goes in the column just before them.
     */
    public List<Map<String, Object>> groupReportDataCycliItemId(List<String> codeList, List<Map<String, Object>> changeData, List<FrReportItem> reportItemList) {
        List<Map<String, Object>> data = new ArrayList<>();
        List<String> itemIds = new ArrayList<>();
        for (FrReportItem frReportItem : reportItemList) {
            Map<String, Object> dataMap = new LinkedHashMap<>();
            List<Object> amtList = getAmtByChangeData(changeData, frReportItem.getItemId());
            // getMapByValue fills the left part of the row and records the item in itemIds. An
            // item already recorded as a partner leaves its own map empty.
            getMapByValue(dataMap, codeList, amtList, itemIds, frReportItem);
            // Items without a relation id keep a single-item row.
            if(StringUtil.isNotEmpty(frReportItem.getRelationId())){
                Optional<FrReportItem> first = reportItemList.stream()
                        .filter(frReportItem11 -> frReportItem.getRelationId().equals(frReportItem11.getRelationId()) &&
                                !frReportItem.getItemId().equals(frReportItem11.getItemId()))
                        .findFirst();
                if(first.isPresent()){
                    FrReportItem frItem = first.get();
                    // The partner is placed only once; itemIds stops it from being paired again.
                    if(!itemIds.contains(frItem.getItemId())){
                        itemIds.add(frItem.getItemId());
                        List<Object> amtListTwo = getAmtByChangeData(changeData, frItem.getItemId());
                        dataMap.put("rowLevelTwo", frItem.getRowLevel());
                        dataMap.put("isTotalTwo", frItem.getIsTotal());
                        if(StringUtil.isNotEmpty(codeList) && StringUtil.isNotEmpty(amtList)){
                            int j = 1;
                            // With codes [name, a, b, name2, c, d] and partner values [5, 6], d
                            // gets 6, c gets 5, and name2 gets the partner's name.
                            for (int i = amtListTwo.size() - 1; i >= 0; i--) {
                                dataMap.put(codeList.get(codeList.size() - j), amtListTwo.get(i));
                                j++;
                            }
                            // j has moved one past the last value, so this is the column just left
                            // of the partner's values.
                            dataMap.put(codeList.get(codeList.size() - j), frItem.getItemName());
                        }
                    }
                }
            }
            // Every item adds a map, including the empty ones.
            data.add(dataMap);
        }
        return data;
    }

    /**
     * Lays out change rows directly: the name goes in the first column, itemData values in the
     * following columns, and rowLevel defaults to 1.
     */
    public List<Map<String, Object>> groupReportDataCycliData(List<String> codeList, List<Map<String, Object>> changeData) {
        List<Map<String, Object>> data = new ArrayList<>();
        List<String> itemIds = new ArrayList<>();
        for (Map<String, Object> map : changeData) {
            Map<String, Object> dataMap = new LinkedHashMap<>();
            String citemId = StringUtil.nvl(map.get(FrConstant.CITEMID),"");
            // itemIds is never filled here, so every change row is exported in order.
            if(!itemIds.contains(citemId)){
                List<Object> amtList = (List<Object>)map.get(FrConstant.ITEMDATA);
                dataMap.put("rowLevel", Integer.valueOf(StringUtil.nvl(map.get("rowLevel"),"1")));
                // codeList must be non-empty, because the first column is written before the
                // emptiness check.
                dataMap.put(codeList.get(0), StringUtil.nvl(map.get(FrConstant.CITEMNAME),""));
                if(StringUtil.isNotEmpty(codeList) && StringUtil.isNotEmpty(amtList)){
                    // Value i goes to column i+1; itemData must not be longer than the columns
                    // after the name.
                    for (int i = 0; i < amtList.size(); i++) {
                        dataMap.put(codeList.get(i + 1), amtList.get(i));
                    }
                }
                data.add(dataMap);
            }
        }
        return data;
    }

    /**
     * One output row per change row, in change-row order. A row is filled from the item with the
     * same id. Unmatched rows are only filled, with their own name, for financial budget reports,
     * and stay empty maps for the rest.
     */
    public List<Map<String, Object>> groupReportDataCycliData(String curReportCode,
                                                              List<String> codeList,
                                                              List<Map<String, Object>> changeData,
                                                              List<FrReportItem> reportItemList) {
        List<Map<String, Object>> data = new ArrayList<>();
        List<String> itemIds = new ArrayList<>();
        for (Map<String, Object> map : changeData) {
            Map<String, Object> dataMap = new LinkedHashMap<>();
            String citemId = StringUtil.nvl(map.get(FrConstant.CITEMID),"");
            String citemName = StringUtil.nvl(map.get(FrConstant.CITEMNAME),"");
            List<Object> amtList = (List<Object>)map.get(FrConstant.ITEMDATA);
            if(!StringUtil.isEmpty(0)){
                // The first item with a matching id supplies row level, total flag and name.
                Optional<FrReportItem> first = reportItemList.stream().filter(frReportItem -> citemId.equals(frReportItem.getItemId()))
                        .findFirst();
                if(first.isPresent()){
                    FrReportItem reportItem = first.get();
                    getMapByValue(dataMap, codeList, amtList, itemIds, reportItem);
                }else{
                    // For financial budget reports, a temporary item is built from the change
                    // row's id and name, so rows without a stored item still export.
                    if(FrConstant.REPORT_FINANCIAL_BUDGET.contains(curReportCode)){
                        FrReportItem frReportItem = new FrReportItem();
                        frReportItem.setItemName(citemName);
                        frReportItem.setItemId(citemId);
                        getMapByValue(dataMap, codeList, amtList, itemIds, frReportItem);
                    }
                }
            }
            // Empty maps are also added, keeping a one-to-one match with changeData.
            data.add(dataMap);
        }
        return data;
    }

    /**
     * Fills one row: rowLevel, isTotal, the item name in the first column, then values in later
     * columns. With codes [name, a, b] and values [1, 2] the row gets name = item name, a = 1, b =
     * 2.
     */
    public void getMapByValue(Map<String, Object> dataMap, List<String> codeList, List<Object> amtList, List<String> itemIds, FrReportItem frReportItem) {
        // An item already in itemIds is skipped and leaves dataMap untouched; otherwise it is
        // recorded here.
        if(!itemIds.contains(frReportItem.getItemId())){
            itemIds.add(frReportItem.getItemId());
            dataMap.put("rowLevel", frReportItem.getRowLevel());
            dataMap.put("isTotal", frReportItem.getIsTotal());
            dataMap.put(codeList.get(0), frReportItem.getItemName());
            if(StringUtil.isNotEmpty(codeList) && StringUtil.isNotEmpty(amtList)){
                for (int i = 0; i < amtList.size(); i++) {
                    dataMap.put(codeList.get(i + 1), amtList.get(i));
                }
            }
        }
    }

    /**
     * Returns the itemData list of the first change row with the given id, or a new empty list
     * when there is none.
     */
    public List<Object> getAmtByChangeData(List<Map<String, Object>> changeData, String itemId) {
        // Empty input, an empty first row or a blank id goes straight to the empty list.
        if(StringUtil.isNotEmpty(changeData) && StringUtil.isNotEmpty(changeData.get(0)) && StringUtil.isNotEmpty(itemId)){
            for (Map<String, Object> datum : changeData) {
                if(!StringUtil.isEmpty(datum.get(FrConstant.CITEMID)) && itemId.equals(datum.get(FrConstant.CITEMID))){
                    return (List<Object>)datum.get(FrConstant.ITEMDATA);
                }
            }
        }
        return new ArrayList<>();
    }

    /**
     * Returns the id of the first change row named 合计, or "" when no row matches;
     * getReportDataByFront gives that id to its synthetic total item.
     */
    public String getItemIdByChangeData(List<Map<String, Object>> changeData) {
        if(StringUtil.isNotEmpty(changeData) && StringUtil.isNotEmpty(changeData.get(0))){
            for (Map<String, Object> datum : changeData) {
                if(!StringUtil.isEmpty(datum.get(FrConstant.CITEMID))){
                    if("合计".equals(datum.get(FrConstant.CITEMNAME).toString())){
                        return StringUtil.nvl(datum.get(FrConstant.CITEMID),"");
                    }
                }
            }
        }
        return "";
    }

    /**
     * Chooses the file-name suffix. Codes containing "_mc", and detailed_statement_sheet, get
     * MC_PREFIX + BB. Otherwise codes containing "fz_" get a note-table suffix, MC_PREFIX when
     * "_ylfz" is present and GOV_PREFIX otherwise. All else gets GOV_PREFIX + BB. The "_mc" test
     * runs first, so "fz_x_mc" gets MC_PREFIX + BB.
     */
    public String prefix(String reportCode){
        String prefix = GOV_PREFIX + BB;
        if(reportCode.contains("_mc") || "detailed_statement_sheet".equals(reportCode) ||
                "detailed_statement_sheet".equals(reportCode)){
            prefix = MC_PREFIX + BB;
        }else if(reportCode.contains("fz_")){
            if(reportCode.contains("_ylfz")){
                prefix = MC_PREFIX + FZB;
            }else{
                prefix = GOV_PREFIX + FZB;
            }
        }
        return prefix;
    }


    /**
     * Null becomes "", anything else its toString, so callers can chain string calls without null
     * checks.
     */
    public String tenarayOperator(Object reStr) {
        if (reStr == null) {
            return "";
        }
        return reStr.toString();
    }

    /**
     * Only acts for budget_balance_change, setting dataType 1, 2 or 3 from the FrConstant sets
     * that contain the item id. An item in none of them leaves dataType unchanged.
     */
    public void budgetDataType(DataSourceQo dataSourceQo){
        if ("budget_balance_change".equals(dataSourceQo.getReportCode())) {
            if (FrConstant.BUDGET_FIRST_NIANCHU.contains(dataSourceQo.getItemId())) {
                dataSourceQo.setDataType(1);
            } else if (FrConstant.BUDGET_SECOND_FASHENG.contains(dataSourceQo.getItemId())) {
                // Type 2 also switches the report code to income_cost, so later lookups treat the
                // item as an income/cost item.
                dataSourceQo.setDataType(2);
                dataSourceQo.setReportCode("income_cost");
            } else if (FrConstant.BUDGET_THIRD_QIMO.contains(dataSourceQo.getItemId())) {
                dataSourceQo.setDataType(3);
            }
        }
    }

    /**
     * Returns a report's body rows without the header rows. The request is built from the
     * parameters, the definition is resolved (falling back to the system level), the service is
     * chosen by report code, and the leading header rows are dropped.
     */
    public List<Map<String, Object>> getReportData(HashMap<String, Object> params) throws Exception {
        DataSourceQo dataSourceQo = new DataSourceQo();
        dataSourceQo.setAcbCode(tenarayOperator(params.get("acbCode")));
        dataSourceQo.setAgyCode(tenarayOperator(params.get("agyCode")));
        dataSourceQo.setAdmCode(tenarayOperator(params.get("admCode")));
        // reportType, fiscal, isIncludeUnPosted and perd must be present and numeric;
        // Integer.valueOf throws on the "" that a missing value becomes.
        dataSourceQo.setReportType(Integer.valueOf(tenarayOperator(params.get("reportType"))));
        dataSourceQo.setFiscal(Integer.valueOf(tenarayOperator(params.get("fiscal"))));
        dataSourceQo.setIsIncludeUnPosted(Integer.valueOf(tenarayOperator(params.get("isIncludeUnPosted"))));
        dataSourceQo.setPerd(Integer.valueOf(tenarayOperator(params.get("perd"))));
        dataSourceQo.setReportCode(tenarayOperator(params.get("reportCode")));
        List<Map<String, Object>> totalData = new ArrayList<>();
        String curReportCode = dataSourceQo.getReportCode();

        // 获取report信息
        FrReport resultReport = frReportDao.getReport(dataSourceQo);

        // As in initReport, a missing unit definition falls back to the system-level one with "*"
        // codes.
        if (resultReport == null) {
            DataSourceQo systemReportQo = new DataSourceQo();
            systemReportQo.setAcbCode("*");
            systemReportQo.setAgyCode("*");
            systemReportQo.setAdmCode("*");
            systemReportQo.setFiscal(dataSourceQo.getFiscal());
            systemReportQo.setReportCode(dataSourceQo.getReportCode());
            resultReport = frReportDao.getReport(systemReportQo);
        }

        // 根据报表编码
        if (curReportCode.equals("income_cost") || curReportCode.equals("budget_expenditure_statement") || curReportCode.equals("budget_balance_change")
                || curReportCode.equals("income_cost_kx") || curReportCode.equals("budget_expenditure_statement_kx") || curReportCode.equals("income_cost_mc")
                || curReportCode.equals("budget_expenditure_statement_mc") || curReportCode.equals("budget_balance_change_mc") || curReportCode.equals("detailed_statement_sheet")
                || curReportCode.equals("medical_public_sheet") || curReportCode.equals("zgh_cbfyb") || curReportCode.contains("zgh_srzcb")
                || curReportCode.equals("zgh_gyzcqkb")) {// 收入支出表
            totalData = (List<Map<String, Object>>) (iIncomeCostService.initReport(dataSourceQo, resultReport).get("tableData"));
        } else if (dataSourceQo.getReportCode().equals("balance_sheet")
                || curReportCode.equals("balance_sheet_mc") || curReportCode.equals("balance_sheet_qc") || curReportCode.contains("balance_sheet_zgh")) {// 资产负债表
            // The balance sheet, net asset and financial budget services return their rows under
            // tableList; the income/cost and cash-flow services use tableData.
            totalData = (List<Map<String, Object>>) (iBalanceSheetService.initReport(dataSourceQo, resultReport).get("tableList"));
        } else if (dataSourceQo.getReportCode().equals("cash_flow") || curReportCode.equals("cash_flow_mc")) {// 现金流量表
            totalData = (List<Map<String, Object>>) (iCashFlowService.initReport(dataSourceQo, resultReport).get("tableData"));
        } else if (dataSourceQo.getReportCode().equals("net_asset_change") || curReportCode.equals("net_asset_change_mc")) {// 净资产变动表
            totalData = (List<Map<String, Object>>) (iNetAssetService.initReport(dataSourceQo, resultReport).get("tableList"));
        } else if (dataSourceQo.getReportCode().equals("financial_budget_expenditure") || curReportCode.equals("financial_budget_expenditure_mc")) {//财政补助预算支出表
            totalData = (List<Map<String, Object>>) (iFinancialBudgetService.initReport(dataSourceQo, resultReport).get("tableList"));
        }

        List<Map<String, Object>> data = new ArrayList<>();
        // Fewer than four rows give an empty list. An unmatched report code leaves totalData
        // empty, with the same result.
        if (totalData != null && totalData.size() > 3) {
            if (dataSourceQo.getReportCode().equals("net_asset_change") || curReportCode.equals("net_asset_change_mc") ||
                    dataSourceQo.getReportCode().equals("financial_budget_expenditure") || curReportCode.equals("financial_budget_expenditure_mc")
            ) {    //去除前4行数据
                // Net asset and financial budget tables drop four header rows, all others three.
                // For example 10 balance-sheet rows leave rows 3 to 9. subList returns a view of
                // the service's list, not a copy.
                data = totalData.subList(4, totalData.size());
            } else {
                data = totalData.subList(3, totalData.size());
            }

        }

        return data;

    }

}
