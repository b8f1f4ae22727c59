/*
 * Builds print rows for a set of vouchers and records who printed them and when. genPrintData
 * loads voucher heads, details and, when any auxiliary option is marked for printing, aggregated
 * auxiliary rows from a SQL string built here. It fills a missing fiscal year, agency or account
 * book code from the first head, assembles the print data and stamps the print info.
 * transformToPrint then copies the system template for the user, reads the page size and turns
 * each detail into a flat row map with page numbers and per-page running totals.
 * getPageInfoAdngroupSum does that paging for one fac or bac group.
 */
package com.soldanix.gal.service.voucher.print;

import com.google.common.collect.Lists;
import com.soldanix.gal.api.print.IGalPrintSchemeService;
import com.soldanix.gal.api.voucher.IVoucherPrintSetService;
import com.soldanix.gal.api.voucher.query.IVoucherQueryService;
import com.soldanix.gal.dao.voucher.VoucherDao;
import com.soldanix.gal.entity.print.VouPrintCondition;
import com.soldanix.gal.entity.print.VoucherPrintResult;
import com.soldanix.gal.entity.print.voucher.VouDetailPrintData;
import com.soldanix.gal.entity.print.voucher.VouHeadPrintData;
import com.soldanix.gal.entity.print.voucher.VoucherPrintData;
import com.soldanix.gal.vo.GalVO;
import com.soldanix.mad.entity.MadAcItem;
import com.soldanix.pa.metric.api.anno.MetricsAll;
import com.soldanix.pa.metric.api.anno.MetricsCounter;
import com.soldanix.pa.metric.api.anno.MetricsError;
import com.soldanix.pa.metric.api.anno.MetricsHistogram;
import com.soldanix.pub.common.util.StringUtil;
import com.soldanix.setting.api.PaPrtPrintTmplService;
import com.soldanix.setting.entity.PaPrtPrintTmpl;
import com.soldanix.setting.entity.PaPrtPrintset;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;

import net.sf.json.JSONObject;

import org.soldanix.mad.api.IMadAcitemService;
import org.soldanix.mad.api.IMadCommonService;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * 凭证打印数据生成
 */
@Indexed
@Service
public class VoucherPrintService {
	private final static Logger log = LoggerFactory.getLogger(VoucherPrintService.class);

	/**
	 * Injected collaborators for querying vouchers and auxiliary elements, updating print info in
	 * the DAO and copying or reading print templates.
	 */
	@Autowired
	private IVoucherQueryService vouQueryService;
	@Autowired
	private IMadAcitemService acitemService;
	@Autowired
	private VoucherDao voucherDao;
	@Autowired
    IMadCommonService commonService;
	@Autowired
	IVoucherPrintSetService voucherPrintSetService;
	@Autowired
	private PaPrtPrintTmplService paPrtPrintTmplService;

	/**
	 * 生成打印数据
	 *
	 * @param condition 打印条件
	 * @return 打印结果
	 */
	@MetricsAll
	@MetricsCounter
	@MetricsError
	@MetricsHistogram
	public VoucherPrintResult genPrintData(VouPrintCondition condition) {
		// 查询打印的所有凭证
		List<VouHeadPrintData> heads = vouQueryService.selectPrintVous(condition.getVouIds());
		// 明细

		List<VouDetailPrintData> details = vouQueryService.selectPrintDetails(condition.getVouIds());
		// 查询辅助核算
		List<Map> auxs = selectAuxData(condition);
		//会计年度

		if (null == condition.getFiscal()) {
			// The first head supplies the fiscal year only when the caller gave none; a missing
			// value needs at least one head, or get() throws NoSuchElementException.
			condition.setFiscal(heads.stream().findFirst().get().getFiscal());
		}
		//单位编码
		if(StringUtil.isEmpty(condition.getAgyCode())){
			condition.setAgyCode(heads.stream().findFirst().get().getAgyCode());
		}
		//账套编码
		if(StringUtil.isEmpty(condition.getAcbCode())){
			condition.setAcbCode(heads.stream().findFirst().get().getAcbCode());
		}

		List<VoucherPrintData> printDatas = null;
		try {
			// 拼凑打印数据
			printDatas = assembleVouPrintData(condition, heads, details, auxs);

			// 更新凭证的打印信息
			udpateVoucherPrintInfo(condition);
		} catch (Exception e) {
			// Any failure while assembling or stamping print info is logged and rethrown wrapped
			// in a RuntimeException, so callers see only unchecked exceptions.
			log.error("VoucherPrintService->genPrintData", e);
			throw new RuntimeException(e);
		}

		// Runs outside the try, so template and paging errors propagate without the extra wrap or
		// log line.
		return transformToPrint(printDatas, condition);
	}

	/**
	 * Stamps the latest printer code, name and current time on every listed voucher in one DAO
	 * call; with no voucher ids it does nothing.
	 */
	private void udpateVoucherPrintInfo(VouPrintCondition condition) {
		if (CollectionUtils.isEmpty(condition.getVouIds())) {
			return;
		}

		// The map keys are the parameter names the DAO update reads, and vouIdList carries the
		// whole id list.
		Map<String, Object> param = new HashMap<>();

		param.put("latestPrinter", condition.getUserCode());
		param.put("latestPrinterName", condition.getUserName());
		param.put("latestPrintTime", GalVO.getCurrentTime());
		param.put("vouIdList", condition.getVouIds());

		voucherDao.updatePrintInfo(param);
	}

	/**
	 * 组装打印数据
	 *
	 * @param vous   头信息
	 * @param auxs   辅助核算
	 * @return 打印数据
	 */
	private List<VoucherPrintData> assembleVouPrintData(VouPrintCondition condition, List<VouHeadPrintData> vous, List<VouDetailPrintData> details, List<Map> auxs) {
		return null;
	}


	/**
	 * <p>查询辅助核算</p>
	 *
	 * @return 辅助核算
	 */
	private List<Map> selectAuxData(VouPrintCondition condition) {

		// 如果未设置辅助核算，不对辅助核算项进行查询
		if (condition.getAuxOptions().size() == 0) {
			// getAuxOptions must be non-null here; an empty list skips the query and returns an
			// empty, mutable list.
			return new ArrayList<>();
		}

		if (CollectionUtils.isEmpty(condition.getVouIds())) {
			return new ArrayList<>();
		}

		// 判断是否有辅助项进行打印
		boolean hasAuxPrint = condition.getAuxOptions().stream().anyMatch(auxOption -> auxOption.getIsPrint() == 1);
		if (!hasAuxPrint) {
			return new ArrayList<>();
		}

		StringBuilder builder = new StringBuilder();
		// Rows are aggregated per detail: text fields take min and CUR_AMT, QTY and STAD_AMT are
		// summed across the aux records of the same group.
		builder.append("SELECT ")
			   .append(" DETAIL_ID,")
			   .append(" ACA_CODE,")
			   .append(" DETAIL_SEQ,")
			   .append(" min(REMARK) as REMARK,")
			   .append(" min(ACO_CODE) as ACO_CODE,")
			   .append(" min(BILL_NO) as BILL_NO,")
			   .append(" min(BILL_DATE) as BILL_DATE,")
			   .append(" min(ACO_NAME)  as ACO_NMAE,")
			   .append(" min(DR_CR) as DR_CR,")
			   .append(" min(CUR_CODE)  as CUR_CODE,")
			   .append(" sum(CUR_AMT) as CUR_AMT,")
			   .append(" min(FX_RATE) as FX_RATE,")
			   .append(" sum(QTY) as QTY,")
			   .append(" sum(STAD_AMT)  as STAD_AMT");
		// The agency's auxiliary elements are queried with fiscal year, agency, division and
		// tenant taken from the condition as it stands at this point.
		MadAcItem acitemCond = new MadAcItem();
		acitemCond.setFiscal(condition.getFiscal());
		acitemCond.setAgyCode(condition.getAgyCode());
		acitemCond.setMofDivCode(condition.getMofDivCode());
		acitemCond.setTenantId(condition.getTenantId());
		// 查询单位辅助核算要素
		List<Map> agyAcitems = acitemService.selectAcitemByAgy(acitemCond);

		List<String> columns = new ArrayList<>();
		List<String> groupColumns = new ArrayList<>();

		// An option with no matching agency element is only logged. It is not removed from the
		// options. A matched option with isPrint 1 adds its code and name columns to the select
		// and the group by.
		condition.getAuxOptions().forEach(auxOption -> {
			Optional<Map> matchAcitem = agyAcitems.stream().filter(acitem -> acitem.get("acitemCode").equals(auxOption.getAcitemCode())).findFirst();
			if (!matchAcitem.isPresent()) {
				log.warn("单位[{}]->辅助核算[{}] 在要素表中不存在", condition.getAgyName(), auxOption.getAcitemCode());
			} else if (auxOption.getIsPrint() == 1) {
				// The matched code is upper-cased to form column names, so an element code dept
				// adds DEPT_CODE and DEPT_NAME to both the select list and the group by.
				String acitemCode = matchAcitem.get().get("acitemCode").toString().toUpperCase();
				columns.add(acitemCode + "_CODE");
				columns.add(acitemCode + "_NAME");
				groupColumns.add(acitemCode + "_CODE");
				groupColumns.add(acitemCode + "_NAME");
			}
		});

		final String columnsJoin = String.join(",", columns);
		// A comma is appended only when at least one aux column was collected, keeping the select
		// list well formed.
		if (columnsJoin.length() > 0) {
			builder.append(",").append(String.join(",", columns));
		}

		builder.append(" FROM GAL_VOU_AUX ")
			   .append(" WHERE VOU_ID IN ( ");
		// 单引号转义，防止拼接 SQL 被注入
		final String ids = condition.getVouIds().stream().map(id -> "'" + String.valueOf(id).replace("'", "''") + "'").collect(Collectors.joining(",", "", ""));
		builder.append(ids);
		builder.append(" ) ")
			   .append(" GROUP BY VOU_ID, DETAIL_ID, ACO_CODE, ACA_CODE, DETAIL_SEQ");
		final String groupJoin = String.join(",", groupColumns);

		if (groupJoin.length() > 0) {
			builder.append(",").append(groupJoin);
		}

		// The finished SQL text is handed to the query service, which returns one map per
		// aggregated row.
		return vouQueryService.selectPrintAuxs(builder.toString());
	}
	/**
	 * Turns assembled voucher data into flat row maps for the print template, attaching page
	 * numbers and running totals, and returns them with the user's template settings.
	 */
	private VoucherPrintResult transformToPrint(List<VoucherPrintData> printDatas, VouPrintCondition condition) {
		List<Map<String, Object>> rows = new ArrayList<>();
		// 首先复制预置模板到用户自定义模板
		PaPrtPrintTmpl tmpl = new PaPrtPrintTmpl();
		tmpl.setAgyCode(condition.getAgyCode());
		tmpl.setAgyName(condition.getAgyName());
		tmpl.setFunctionCode(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX.toString());
		tmpl.setTmplName(condition.getTmplName());
		tmpl.setUserCode(condition.getUserCode());
		tmpl.setUserName(condition.getUserName());
		tmpl.setCreator(condition.getUserCode());
		tmpl.setCreatorName(condition.getUserName());
		tmpl.setMofDivCode(condition.getMofDivCode());
		// The system template is copied into a user template named by the condition; if the copy
		// reports false, the method returns null and no rows are built.
		Boolean b = paPrtPrintTmplService.copySysTmpl(tmpl);
		if (!b) {
			log.error("preloaded-print-temlate filed is not found.");
			return null;
		}
		//temp是用户自定义模板
		PaPrtPrintTmpl temp = paPrtPrintTmplService.getByTempName(IGalPrintSchemeService.FUNCTION_CODE.GAL_VOUBOX.toString(), condition.getAgyCode(), condition.getUserCode(), condition.getTmplName(), condition.getMofDivCode());
		// The page size comes from the caller's page settings when present, otherwise from the
		// printset JSON stored on the user template; Lists.partition later needs it to be
		// positive.
		Integer pageSize;
		if(null == condition.getPageSet()){
			String printsetStr = temp.getPrintsetContent();
			PaPrtPrintset printset = (PaPrtPrintset)JSONObject.toBean(JSONObject.fromObject(printsetStr), PaPrtPrintset.class);
			pageSize = printset.getPageSize();
		} else {
			pageSize = condition.getPageSet().getPageSize();
		}
		boolean mergePrint = (condition.getIsMergePrint() == 1) ? true : false;
		// First pass per voucher: sum debit and credit amounts separately for fac and bac details,
		// ignoring empty amounts; other aca values add to no total.
		printDatas.forEach(printData -> {
			//计算每笔会计分录的合计金额
			BigDecimal facDrSumAmt  = new BigDecimal(0);
			BigDecimal facCrSumAmt  = new BigDecimal(0);
			BigDecimal bacDrSumAmt  = new BigDecimal(0);
			BigDecimal bacCrSumAmt  = new BigDecimal(0);
			for(VoucherPrintData.DetailPrintData detailPrintData: printData.getDetails()){
				if(!ObjectUtils.isEmpty(detailPrintData.getDrAmt())){
					//判断财务会计还是预算会计
					if("fac".equals(detailPrintData.getAca())){
						 facDrSumAmt = facDrSumAmt.add(detailPrintData.getDrAmt());
					}
					if("bac".equals(detailPrintData.getAca())){
						bacDrSumAmt = bacDrSumAmt.add(detailPrintData.getDrAmt());
					}
				}
				if(!ObjectUtils.isEmpty(detailPrintData.getCrAmt())){
					//判断财务会计还是预算会计
					if("fac".equals(detailPrintData.getAca())){
						facCrSumAmt = facCrSumAmt.add(detailPrintData.getCrAmt());
					}
					if("bac".equals(detailPrintData.getAca())){
						bacCrSumAmt = bacCrSumAmt.add(detailPrintData.getCrAmt());
					}
				}
			}
			//为每笔凭证分录赋值合计金额(借贷合计金额)
			for(VoucherPrintData.DetailPrintData detailPrintData: printData.getDetails()) {
				//赋值财务合计借
				if(!ObjectUtils.isEmpty(facDrSumAmt)){
					// Every detail of the voucher receives the same voucher-level fac and bac
					// totals, so any row can show them.
					detailPrintData.setFacDrSumAmt(facDrSumAmt);
				}
				//赋值财务合计贷
				if(!ObjectUtils.isEmpty(facCrSumAmt)){
					detailPrintData.setFacCrSumAmt(facCrSumAmt);
				}
				if(!ObjectUtils.isEmpty(bacDrSumAmt)){
					detailPrintData.setBacDrSumAmt(bacDrSumAmt);
				}
				if(!ObjectUtils.isEmpty(bacCrSumAmt)){
					detailPrintData.setBacCrSumAmt(bacCrSumAmt);
				}
			}

			// 根据 财 预  分组
			Map<String, List<VoucherPrintData.DetailPrintData>> groups = printData.getDetails().stream().collect(Collectors.groupingBy(VoucherPrintData.DetailPrintData::getAca));
			LinkedHashMap<String, List<VoucherPrintData.DetailPrintData>> sortedGroups = new LinkedHashMap();
			if(null != groups){
				sortedGroups.put("fac", groups.get("fac"));
				sortedGroups.put("bac", groups.get("bac"));
			}
			List<VoucherPrintData.DetailPrintData> beforeDetail = new ArrayList<>();
			int pageCount = 0;
			if(condition.getIsMergePrint() == 1){
				// In merge mode the page count sums the pages of each aca group. For example, 6 fac
				// and 4 bac details with page size 5 give 3 pages.
				pageCount = sortedGroups.values().stream().filter(g -> !CollectionUtils.isEmpty(g)).mapToInt(g -> Lists.partition(g, pageSize).size()).sum();
			}
			for (List<VoucherPrintData.DetailPrintData> group : sortedGroups.values()) {
				if (CollectionUtils.isEmpty(group)) {
					// An absent group is stored as null in sortedGroups and is skipped here.
					continue;
				}
				//计算每一页的合计金额及页码，并赋值给每一笔分录
				if(condition.getIsMergePrint() != 1) {
					// 不合并预算,整体分组
					getPageInfoAdngroupSum(pageSize, group, beforeDetail, pageCount);
				}
				else{
					// In merge mode beforeDetail holds earlier groups, so bac pages continue after
					// fac pages; it is extended only after this group is paged.
					getPageInfoAdngroupSum(pageSize, group, beforeDetail, pageCount);
					// 已处理的分录加入前序列表，用于后续分组计算页码
					beforeDetail.addAll(group);
				}
				for (VoucherPrintData.DetailPrintData detail : group) {
					Map<String, Object> row = new HashMap<>();

					// 凭证字号
					row.put("vouTypeNo", printData.getVouTypeName() + "-" + printData.getVouNo());

					row.put("vouDate", StringUtil.nvl(printData.getVouDate(), ""));

					String vouDate = printData.getVouDate();
					// The date is split on dashes into year, month and day parts; the month also
					// goes into the original voucher number.
					String[] split = vouDate.split("-");
					String month = "";
					if(null != split && split.length > 0){
						row.put("fiscal", StringUtil.nvl(split[0], ""));
						row.put("month", StringUtil.nvl(split[1], ""));
						row.put("day", StringUtil.nvl(split[2], ""));
						month = split[1];
					}
					// Voucher number is type code, month and number joined by dashes, so type J,
					// month 05 and number 12 give J-05-12.
					String vouNo = printData.getVouTypeCode() + "-" + month + "-" + printData.getVouNo();

					// vouNoOrign keeps the number before any fac or bac suffix is added below.
					row.put("vouNoOrign", StringUtil.nvl(vouNo, ""));
					// 合并打印预算此字段不作为区分条件
					if(!mergePrint){
						// Without merging, fac rows get the 【财】 suffix and acaOnlyType 1 and bac
						// rows get 【预】 and 2, so each group prints as its own voucher; merge mode
						// uses 0 for all rows.
						if("fac".equals(detail.getAca())){
							vouNo = vouNo + "【财】";
							row.put("acaOnlyType", "1");
						}else if("bac".equals(detail.getAca())){
							vouNo = vouNo + "【预】";
							row.put("acaOnlyType", "2");
						}
					}else {
						row.put("acaOnlyType", "0");
					}
					row.put("firstAcoName", StringUtil.nvl(detail.getFirstAcoName(), ""));
					row.put("aca", StringUtil.nvl(detail.getAca(), ""));
					row.put("perd", StringUtil.nvl(printData.getPerd(), ""));
					// 会计年度
					row.put("fiscal", StringUtil.nvl(printData.getFiscal(), ""));
					row.put("acbCode", StringUtil.nvl(condition.getAcbCode(),""));
					row.put("agyCode", StringUtil.nvl(condition.getAgyCode(),""));
					row.put("mofDivCode", StringUtil.nvl(condition.getMofDivCode(),""));
					row.put("tenantId", StringUtil.nvl(condition.getTenantId(),""));
					row.put("vouTypeCode", StringUtil.nvl(printData.getVouTypeCode(), ""));
					row.put("vouId", StringUtil.nvl(printData.getVouId(), ""));
					row.put("vouVer", StringUtil.nvl(printData.getVouVer(), ""));
					row.put("vouStatus", StringUtil.nvl(printData.getVouStatus(), ""));
					row.put("vouNo", vouNo);
					row.put("vouDesc", StringUtil.nvl(detail.getRemark(), ""));
					row.put("inputor", StringUtil.nvl(printData.getCreator(), ""));
					row.put("auditor", StringUtil.nvl(printData.getAuditor(), ""));
					row.put("poster", StringUtil.nvl(printData.getPoster(), ""));
					row.put("cr", StringUtil.nvl(detail.getCrAmt(), ""));
					row.put("dr", StringUtil.nvl(detail.getDrAmt(), ""));
					// 凭证分录序号
					row.put("order", StringUtil.nvl(detail.getOrder()-1,""));

					// 单位名称
					row.put("agencyAcct", printData.getAgyName());
					String acoPrintName = "";
					row.put("accoData",StringUtil.nvl(acoPrintName,""));
					// 组内分录总条数
					row.put("count",StringUtil.nvl(group.size(),""));
					// 财务部门负责人
					row.put("fiLeader",printData.getFinChfName());
					// 附件张数
					row.put("vouCnt",printData.getAttachCnt());

					// These values were set by getPageInfoAdngroupSum and the voucher-level pass
					// above, so both must run before rows are built.
					row.put("pageInfo", detail.getPageInfo());
					row.put("groupDrSum", detail.getGroupDrSum());
					row.put("groupCrSum", detail.getGroupCrSum());
					row.put("bacDrSumAmt", detail.getBacDrSumAmt());
					row.put("bacCrSumAmt", detail.getBacCrSumAmt());
					row.put("facDrSumAmt", detail.getFacDrSumAmt());
					row.put("facCrSumAmt", detail.getFacCrSumAmt());
					row.put("totalSum", detail.getTotalSum());
					row.put("acbName", StringUtil.nvl(printData.getAcbName(),""));
					row.put("checkerName", printData.getChecker());
					row.put("curAmt",detail.getCurAmt());
					row.put("fxRate",detail.getFxRate());
					row.put("billNo",StringUtil.nvl(detail.getBillNo(),""));
					row.put("billDate",StringUtil.nvl(detail.getBillDate(),""));
					rows.add(row);
				}
			}
		});

		// The result carries the rows, the page size actually used and the user template's
		// attachment id and printset content.
		VoucherPrintResult printResult = new VoucherPrintResult();
		printResult.setRows(rows);
		printResult.setConfig("pageSize", pageSize);
		printResult.setConfig("hjfs", "2");
		printResult.setAttachId(temp.getAttachId());
		printResult.setPrintSetContent(temp.getPrintsetContent());
		return printResult;
	}

	/**
	 *
	 * @param pageSize,每页的条数
	 * @param group,组内列表
	 * @param beforeDetail,之前已处理分组的分录
	 * @param pageCount,算为一组的总页数
	 */
	private void getPageInfoAdngroupSum(Integer pageSize, List<VoucherPrintData.DetailPrintData> group, List<VoucherPrintData.DetailPrintData> beforeDetail, int pageCount) {
		// Only merge mode changes beforePage; otherwise page numbers restart at 1 within the
		// group.
		int beforePage = 0;
		// Splits the group into consecutive pages of pageSize details; the last page may be
		// shorter.
		List<List<VoucherPrintData.DetailPrintData>> pageDataList = Lists.partition(group, pageSize);

		// These sums are not reset between pages, so each page carries the running total up to its
		// end: debits 100 and 50 on page one and 30 on page two give 150 then 180.
		BigDecimal totalSum = new BigDecimal(0);
		BigDecimal groupDrSum = new BigDecimal(0);
		BigDecimal groupCrSum = new BigDecimal(0);

		//根据每页打印的明细条数做分页处理
		for (int part = 0; part < pageDataList.size(); part++) {
			String pageInfo = "";
			//如果是合并预算 那么页码接在之前已处理分组的页数之后
			if(pageCount > 0){
				// With a positive pageCount the page number is offset by the pages of earlier
				// groups: 6 fac details at size 5 make 2 pages, so the first bac page prints 3/3.
				beforePage = Lists.partition(beforeDetail, pageSize).size();
				pageInfo = ((beforePage + part + 1))  + "/" + pageCount;
			}else{
				// pageCount is 0 when not merging, so the denominator is just this group's page
				// count, such as 1/2 and 2/2.
				pageInfo = ((beforePage + part + 1))  + "/" + pageDataList.size();
			}
			List<VoucherPrintData.DetailPrintData> detailPrintDatas = pageDataList.get(part);
			// 计算合计
			for(VoucherPrintData.DetailPrintData detailPrint : detailPrintDatas){
				groupDrSum = !ObjectUtils.isEmpty(detailPrint.getDrAmt()) ? groupDrSum.add(detailPrint.getDrAmt()) : groupDrSum;
				groupCrSum = !ObjectUtils.isEmpty(detailPrint.getCrAmt()) ? groupCrSum.add(detailPrint.getCrAmt()) : groupCrSum;
				// 总合计
				totalSum = !ObjectUtils.isEmpty(detailPrint.getDrAmt()) ? totalSum.add(detailPrint.getDrAmt()) : totalSum;
			}
			for(VoucherPrintData.DetailPrintData printDetailData : detailPrintDatas){
				//赋值组内借合计
				if(!ObjectUtils.isEmpty(groupDrSum)){
					printDetailData.setGroupDrSum(groupDrSum);
				}
				if(!ObjectUtils.isEmpty(groupCrSum)){
					printDetailData.setGroupCrSum(groupCrSum);
				}
				// Every detail on the page gets that page's label and the running totals reached
				// at its end, so all rows of one page show the same sums.
				printDetailData.setPageInfo(pageInfo);
				printDetailData.setTotalSum(totalSum);
				printDetailData.setGroupCrSum(groupCrSum);
				printDetailData.setGroupDrSum(groupDrSum);
			}
		}
	}
}
