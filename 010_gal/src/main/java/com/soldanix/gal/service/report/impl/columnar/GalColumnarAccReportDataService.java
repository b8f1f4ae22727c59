package com.soldanix.gal.service.report.impl.columnar;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.MapUtil;
import com.soldanix.gal.common.NumberTools;
import com.soldanix.gal.common.SqlUtil;
import com.soldanix.gal.common.exception.GalErrorCode;
import com.soldanix.gal.common.report.GalReportConstant;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBean;
import com.soldanix.gal.entity.report.row.RowBeanGalColumnar;
import com.soldanix.gal.entity.report.row.RowBeanGalColumnarHead;
import com.soldanix.gal.service.report.bean.EleDataBean;
import com.soldanix.gal.service.report.impl.CacheDataReportDataService;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalJournal;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.ReportDBTools;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.pub.common.util.DateUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * Prototype scope gives each lookup a new instance; the instance keeps whereSql, its SQL
 * parameters and the report condition across the calls of one report, so an instance suits one
 * report run.
 */
@Indexed
@Service("glColumnarAccReportDataService")
@Scope("prototype")
public class GalColumnarAccReportDataService extends CacheDataReportDataService {
	private final static Logger log = LoggerFactory.getLogger(GalColumnarAccReportDataService.class);

	/**
	 * When true, formData builds a subtotal row for each voucher date; it starts false and no code
	 * in this class sets it.
	 */
	protected boolean isShowDailySum = false;

	/**
	 * Passes the default report type GAL_RPT_JOURNAL to the parent.
	 */
	public GalColumnarAccReportDataService() {
		super("GAL_RPT_JOURNAL");
	}

	/**
	 * Lets a subclass pass another report type to the parent while reusing this row-building
	 * logic.
	 */
	protected GalColumnarAccReportDataService(String rptType) {
		super(rptType);
	}

	@Override
	protected String getTableAlias() {
		return "B";
	}

	@Override
	public List<TableColumnInfo> getColumnInfo() {
		// Builds the column layout from the current reportCondition, so the condition must be set
		// before this is called.
		return new ColumnInfoGalJournal(reportCondition).getColumnInfo();
	}

	@Override
	protected RowBeanGalColumnar getRowBeanT() {
		return new RowBeanGalColumnar();
	}

	@Override
	protected boolean isVaildReportCondition() {
		// Adds two rules to the parent check: start and end dates must be present, since
		// initWhereSqlVoucher binds them as the VOU_DATE range. The failing rule's message goes to
		// conditionError, which getReportData puts into the exception text.
		boolean isValid = super.isVaildReportCondition();

		if (isValid) {
			if (StringUtil.isEmpty(reportCondition.getStartDate())) {
				this.conditionError = "起始日期为空";
				return false;
			} else if (StringUtil.isEmpty(reportCondition.getEndDate())) {
				this.conditionError = "截止日期为空";
				return false;
			}
		}
		return isValid;

	}

	@Override
	protected List<RowBeanGalColumnar> getReportData() throws GalReportException {
		// Validation runs before any SQL is built; an invalid condition stops here with the
		// illegal-condition error code and no query is issued.
		boolean isValidCondition = this.isVaildReportCondition();
		if (!isValidCondition) {
			throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION,
					"科目账-明细账参数错误：" + this.conditionError);
		}
		return generateReportData();
	}

	/**
	 * Runs the queries in a fixed order and hands their results to formData; a failure is logged
	 * and rethrown unchanged.
	 */
	private List<RowBeanGalColumnar> generateReportData() throws GalReportException {
		// 查询设置
		this.initWhereSql();

		/* 查询取数 */
		Map<String, Object> beginBalRows = null;
		Map<String, Object> beginAccrualRows = null;
		List<RowBeanGalColumnar> dataVoucher = null;
		List<RowBeanGalColumnar> resultList = null;
		try {
			// Both balance queries must run before getDataVoucher, because initWhereSqlVoucher
			// appends date and voucher-kind conditions and two date parameters to the shared
			// whereSql; run afterwards, the balance queries would inherit those filters.
			beginBalRows = this.getDataBeginFiscalBal();
			beginAccrualRows = this.getDataAccrual();

			dataVoucher = this.getDataVoucher();
			resultList = this.formData(beginBalRows, beginAccrualRows, dataVoucher);
		} catch (GalReportException e) {
			log.error("GalColumnarReportDataService->generateReportData, Exception", e);
			throw e;
		}
		return resultList;
	}

	/**
	 * Turns the three query results into the final row list. Both maps are keyed by the fiscal
	 * year as text and may lack that key, in which case an empty opening balance or accrual is
	 * used. dataVoucher must be ordered by period and date, and it is changed in place: the
	 * opening row is inserted at index 0 and daily rows are merged in.
	 */
	protected List<RowBeanGalColumnar> formData(Map<String, Object> beginBalRows, Map<String, Object> beginAccrualRows,
			List<RowBeanGalColumnar> dataVoucher) throws GalReportException {

		// 期初
		RowBeanGalColumnar rowBeginBal = (RowBeanGalColumnar) beginBalRows.get(this.reportCondition.getFiscal());
		// 累计
		RowBeanGalColumnar rowBeginAccrual = (RowBeanGalColumnar) beginAccrualRows.get(this.reportCondition.getFiscal());

		// 有凭证的月份
		Set<String> perds = dataVoucher.stream().map(RowBeanGalColumnar::getVOU_MONTH).collect(Collectors.toSet());

		// 过渡
		if (ObjectUtils.isEmpty(rowBeginAccrual)) {
			// No accrual before the start period: start from an empty row. The two head lists come
			// from separate calls, so the debit and credit sides hold their own head objects for
			// createYearCumRows to add into.
			rowBeginAccrual = new RowBeanGalColumnar();
			rowBeginAccrual.setDR_EXPAND_COLUMN(getFormedColumnarHeadList());
			rowBeginAccrual.setCR_EXPAND_COLUMN(getFormedColumnarHeadList());
		} else {
			// Cloned because createYearCumRows adds each month into this row, so setting amounts
			// on it does not change the map entry's own fields.
			rowBeginAccrual = (RowBeanGalColumnar) rowBeginAccrual.clone();
		}

		// 拼月合计、日小计
		List<RowBeanGalColumnar> tempRowsDaily = new ArrayList<>();
		List<RowBeanGalColumnar> tempRowsMonth = new ArrayList<>();

		// Inclusive period range; a range of 3 to 5 gives three passes of the loop below and three
		// month rows.
		int intFisperdFrom = ReportConditionUtil.getInstance().getStartFisperd(this.reportCondition);
		int intFisperdTo = ReportConditionUtil.getInstance().getEndFisperd(this.reportCondition);

		RowBeanGalColumnar monthRow, dayRow, tempRowBeginBal;

		// Running balance carried across all periods, starting from a clone so rowBeginBal keeps
		// the opening figures for the recalculations below. With an opening of 100, a debit of 30
		// gives 130 on that voucher and a later credit of 50 gives 80.
		tempRowBeginBal = rowBeginBal == null ? new RowBeanGalColumnar() : (RowBeanGalColumnar) rowBeginBal.clone();
		for (int fisperdIdx = intFisperdFrom; fisperdIdx <= intFisperdTo; fisperdIdx++) {
			monthRow = this.createRowBeanGalColumnarMonthSum(fisperdIdx);
			dayRow = null;

			// Each period rescans from the first voucher; the early break at the first later
			// period works because the voucher query orders by PERD first.
			for (int vouIdx = 0, vouSize = dataVoucher.size(); vouIdx < vouSize; vouIdx++) {
				RowBeanGalColumnar rowVoucher = dataVoucher.get(vouIdx);
				if (fisperdIdx == rowVoucher.getPERD().intValue()) {
					this.calcRowBalance(rowVoucher, tempRowBeginBal);
					// Adds the voucher's amounts and expand-column amounts into this period's
					// month row.
					this.calcRowAccrual(monthRow, rowVoucher);
					// 日小计，由于数据已排序，直接判断即可
					if (this.isShowDailySum) {
						// Daily subtotals rely on the vouchers being sorted by date within the
						// period: a new date closes the current subtotal row and opens another.
						if (dayRow == null) {
							// The subtotal starts as a clone of the first voucher of the day, so
							// that voucher's amounts are already in it and are not added a second
							// time.
							dayRow = this.createRowBeanGalColumnarDaily(rowVoucher);
						} else if (dayRow.getVOU_DATE().equals(rowVoucher.getVOU_DATE())) {
							this.calcRowAccrual(dayRow, rowVoucher);
						} else if (!dayRow.getVOU_DATE().equals(rowVoucher.getVOU_DATE())) {
							// 创建日小计行
							tempRowsDaily.add(dayRow);
							dayRow = this.createRowBeanGalColumnarDaily(rowVoucher);
						}
					}
				} else if (rowVoucher.getPERD() > fisperdIdx) {
					break;
				}
			}
			// dayRow is reset each period, so a subtotal never spans two periods; the last open
			// one is kept here.
			if (dayRow != null) {
				tempRowsDaily.add(dayRow);
			}
			// A month row is added for every period in range, even one without vouchers, so
			// listMerge finds one per period.
			tempRowsMonth.add(monthRow);
		}
		// Month balances are recomputed from the untouched opening balance: an opening of 100 with
		// a net of -20 in the first month and +10 in the next gives 80 and 90.
		this.calcRowsListBalance(tempRowsMonth, rowBeginBal);
		// Daily rows get end-of-day balances the same way, since each holds the whole day's debits
		// and credits.
		this.calcRowsListBalance(tempRowsDaily, rowBeginBal);

		// 拼年累计合计 累计
		List<RowBeanGalColumnar> tempRowsYear = this.createYearCumRows(tempRowsMonth, rowBeginAccrual);

		// RowBeginBal 处理完成
		rowBeginBal = this.createRowBeginBal(rowBeginBal);
		// The opening row carries the start period in VOU_MONTH, so listMerge places it at the
		// head of the first period, ahead of its vouchers.
		dataVoucher.add(0, rowBeginBal);

		// 加借贷符号列
		this.processBalSign(dataVoucher);
		// Replaces DR_CR with the sign label; the raw direction code in that field was already
		// read by loadRowBeanGalColumnarDrCrAmt when the vouchers were loaded.
		this.processBalSign(tempRowsDaily);
		this.processBalSign(tempRowsMonth);
		this.processBalSign(tempRowsYear);

		// 合并日结合计
		this.listMergeDaily(dataVoucher, tempRowsDaily);

		// 合并后的结果汇总
		List<RowBeanGalColumnar> re = null;
		// Total mode: per period only the opening row, vouchers and daily rows, followed by one
		// grand total row instead of month and year rows.
		if (reportCondition.isShowRowsMonthOrRowsYear()) {
			re = this.listMerge(dataVoucher, new ArrayList<>(), new ArrayList<>());
			// Built like a month sum for period 0 to get fresh head lists; its date is cleared and
			// its label set below.
			RowBeanGalColumnar sumColumnar = this.createRowBeanGalColumnarMonthSum(0);

			List<RowBeanGalColumnar> sumColumnars = new ArrayList<>();
			// Drops the opening row inserted at index 0 from dataVoucher only, so it is not added
			// into the total; re still holds it.
			dataVoucher.remove(0);
			for (int vouIdx = 0, vouSize = dataVoucher.size(); vouIdx < vouSize; vouIdx++) {
				RowBeanGalColumnar rowVoucher = dataVoucher.get(vouIdx);
				// Every remaining row's debit, credit and expand-column amounts are added into the
				// grand total.
				this.calcRowAccrual(sumColumnar, rowVoucher);
				this.calcRowsListBalance(sumColumnars, rowBeginBal);
			}
			sumColumnar.setVOU_DATE(null);
			// This label also keeps the row through the only-periods-with-entries filter further
			// down.
			sumColumnar.setDESCPT("合计");
			sumColumnars.add(sumColumnar);
			re.addAll(sumColumnars);
		} else {
			// Normal mode: per period, vouchers with daily rows, then the month sum, then the
			// year-to-date row.
			re = this.listMerge(dataVoucher, tempRowsMonth, tempRowsYear);
		}

		// RowBean转换
		this.adjustRowBeanListEleName(re, 1);

		// Each output row is a clone carrying CLMN_DR_AMT, a signed amount with debit positive and
		// credit negative. sumMoth collects data rows since the last month row, and sumYear
		// collects month totals.
		List<RowBeanGalColumnar> resList = new ArrayList<>();
		double sumMoth = 0d;
		double sumYear = 0d;
		for (RowBeanGalColumnar rgc : re) {
			RowBeanGalColumnar resRgc = (RowBeanGalColumnar) rgc.clone();
			// The opening row built from the balance query is a data row whose debit and credit
			// were cleared, so it adds nothing. Daily rows match no branch and keep whatever
			// CLMN_DR_AMT the clone carried.
			if (resRgc.getROW_TYPE() == RowBean.ROW_TYPE_DATA && !"期初余额".equals(resRgc.getDR_CR())) {
				if (rgc.getD_STAD_AMT() != null) {
					resRgc.setCLMN_DR_AMT(rgc.getD_STAD_AMT());
					sumMoth += Double.parseDouble(rgc.getD_STAD_AMT().toString()) * 1;
				}
				if (rgc.getC_STAD_AMT() != null) {
					// A credit overwrites any debit set just above; a credit of 50 gives
					// CLMN_DR_AMT of -50 and lowers sumMoth by 50.
					resRgc.setCLMN_DR_AMT(new BigDecimal(Double.toString(-1)).multiply(rgc.getC_STAD_AMT()));
					sumMoth += Double.parseDouble(rgc.getC_STAD_AMT().toString()) * -1;
				}
			} else if (resRgc.getROW_TYPE() == RowBean.ROW_TYPE_MONTH_SUM) {
				// The month row shows the signed net of its period's data rows: a debit of 30 and
				// a credit of 50 give -20, which is added to sumYear before sumMoth restarts at
				// zero.
				resRgc.setCLMN_DR_AMT(new BigDecimal(sumMoth));
				sumYear += sumMoth;
				sumMoth = 0d;
			} else if (resRgc.getROW_TYPE() == RowBean.ROW_TYPE_YEAR_CUM) {
				// The year-to-date row shows month totals summed from the start of the range only,
				// so amounts accrued before the start period are not in it; months of -20 and +10
				// give -10 on the second year row.
				resRgc.setCLMN_DR_AMT(new BigDecimal(sumYear));
			}
			resList.add(resRgc);
		}

		// Parent columns are totalled on the output clones after the merge, so every row type gets
		// them.
		repairUnLeafColumnAmt(resList);


		// Keeps rows of months that have vouchers, plus rows whose description is the carry-over,
		// opening-balance or total label, so those survive even in a month without entries.
		if (reportCondition.isJustshowOccfisperd()) {
			//打开后只展示有余额或者发生额的期间
			resList = resList.stream().filter(rowBeanGalColumnar -> perds.contains(rowBeanGalColumnar.getVOU_MONTH()) || "上年结转".equals(rowBeanGalColumnar.getDESCPT()) || "期初余额".equals(rowBeanGalColumnar.getDESCPT()) || "合计".equals(rowBeanGalColumnar.getDESCPT())).collect(
					Collectors.toList());
		}

		return resList;
	}

	/**
	 * For GAL_RPT_COLUMNAR only, puts a total head in front of each non-empty debit and credit
	 * expand list of every row, adding the head amounts with null read as zero: 30, null and 20
	 * give 50. The lists are changed in place, so a second call would add another total that
	 * includes the first.
	 */
	protected void createSumColumn(List<RowBeanGalColumnar> dataVoucher) {
		if (!"GAL_RPT_COLUMNAR".equals(this.reportCondition.getRptType())) {
			return;
		}

		//在展开列前增加合计栏
		if(CollectionUtils.isEmpty(dataVoucher)){
			return;
		}

		dataVoucher.stream().forEach(row -> {
			List<RowBeanGalColumnarHead> drExpandColumns = row.getDR_EXPAND_COLUMN();
			List<RowBeanGalColumnarHead> crExpandColumns = row.getCR_EXPAND_COLUMN();

			BigDecimal drSumAmt = BigDecimal.ZERO;
			BigDecimal crSumAmt = BigDecimal.ZERO;
			if (!CollectionUtils.isEmpty(drExpandColumns)) {
				//借方合计
				drSumAmt = drExpandColumns.stream().map(columnarHead -> columnarHead.getAmt() == null ? BigDecimal.ZERO : columnarHead.getAmt()).reduce(BigDecimal.ZERO,
						BigDecimal::add);
				RowBeanGalColumnarHead rowBeanGalColumnarHead = new RowBeanGalColumnarHead("drSum", "合计", 1, drSumAmt, true, "dr");
				drExpandColumns.add(0, rowBeanGalColumnarHead);
			}
			if (!CollectionUtils.isEmpty(crExpandColumns)) {
				//贷方合计
				crSumAmt = crExpandColumns.stream().map(columnarHead -> columnarHead.getAmt() == null ? BigDecimal.ZERO : columnarHead.getAmt()).reduce(BigDecimal.ZERO,
						BigDecimal::add);
				RowBeanGalColumnarHead rowBeanGalColumnarHead = new RowBeanGalColumnarHead("crSum", "合计", 1, crSumAmt, true, "cr");
				crExpandColumns.add(0, rowBeanGalColumnarHead);
			}
		});
	}

	/**
	 * Fills parent-column totals on every row. GAL_RPT_COLUMNAR rows are done on both sides; other
	 * types only on the side named by the column item's direction, and a direction that is neither
	 * dr nor cr leaves the rows as they are.
	 */
	private void repairUnLeafColumnAmt(List<RowBeanGalColumnar> resList) {
		// 多栏账父列合计数据
		if (CollectionUtils.isEmpty(resList)) {
			return;
		}
		// getColumnarQueryItem throws when the condition has no column item, so this fails before
		// touching any row.
		String itemDir = this.getColumnarQueryItem().getItemDir();
		resList.stream().forEach(row -> {
			if ("GAL_RPT_COLUMNAR".equals(this.reportCondition.getRptType())) {
				calcUnLeafColumnAmt(row.getDR_EXPAND_COLUMN());
				calcUnLeafColumnAmt(row.getCR_EXPAND_COLUMN());
			} else {
				List<RowBeanGalColumnarHead> expandColumn = new ArrayList<>();
				if ("dr".equals(itemDir)) {
					expandColumn = row.getDR_EXPAND_COLUMN();
				} else if ("cr".equals(itemDir)) {
					expandColumn = row.getCR_EXPAND_COLUMN();
				}
				calcUnLeafColumnAmt(expandColumn);
			}
		});
	}

	/**
	 * A parent (isLeaf 0) gets the sum of the leaf (isLeaf 1) columns whose code starts with its
	 * code, at any depth, and is shown when that sum is non-zero; summing leaves only keeps
	 * mid-level parents from being counted twice. A parent 5001 with leaves 500101 = 30 and 500102
	 * = null gets 30.
	 */
	private void calcUnLeafColumnAmt(List<RowBeanGalColumnarHead> expandColumn) {
		if (!CollectionUtils.isEmpty(expandColumn)) {
			List<RowBeanGalColumnarHead> leafColumns = expandColumn.stream().filter(column -> column.getIsLeaf() == 1).collect(Collectors.toList());
			List<RowBeanGalColumnarHead> unLeafColumns = expandColumn.stream().filter(column -> column.getIsLeaf() == 0).collect(Collectors.toList());

			unLeafColumns.stream().forEach(unLeafColumn -> {
				List<RowBeanGalColumnarHead> childColumns = leafColumns.stream().filter(leafColumn -> leafColumn.getCode().startsWith(unLeafColumn.getCode())).collect(Collectors.toList());
				Function<RowBeanGalColumnarHead, BigDecimal> function = column -> {
					// Null leaf amounts become zero here, in place, so the sum never meets a null;
					// the pass below turns them back to null.
					if (null == column.getAmt()) {
						column.setAmt(BigDecimal.ZERO);
					}
					return column.getAmt();
				};
				BigDecimal total = childColumns.stream().map(function).reduce(BigDecimal.ZERO, BigDecimal::add);

				// 子列合计不为0时显示父列
				if (total.compareTo(BigDecimal.ZERO) != 0) {
					unLeafColumn.setShowColumn(true);
				}
				unLeafColumn.setAmt(total);
			});

			// Every zero amount, leaf or parent, becomes null, so zero cells stay blank.
			expandColumn.stream().forEach(column -> {
				if (null != column.getAmt() && BigDecimal.ZERO.compareTo(column.getAmt()) == 0) {
					column.setAmt(null);
				}
			});
		}
	}

	/**
	 * Makes the display opening row from a clone, or an empty row when there is no balance, and
	 * tags it as a data row with the start period and the opening-balance description so listMerge
	 * and the filters can place it.
	 */
	protected RowBeanGalColumnar createRowBeginBal(RowBeanGalColumnar rowBeginBal) {
		RowBeanGalColumnar row = rowBeginBal == null ? new RowBeanGalColumnar()
				: (RowBeanGalColumnar) rowBeginBal.clone();
		row.setPERD(ReportConditionUtil.getInstance().getStartFisperd(this.reportCondition));
		row.setVOU_MONTH(String.valueOf(ReportConditionUtil.getInstance().getStartFisperd(this.reportCondition)));
		row.setDESCPT(RowBeanUtil
				.createBegBalDescptJournal(ReportConditionUtil.getInstance().getStartFisperd(this.reportCondition)));
		row.setROW_TYPE(RowBean.ROW_TYPE_DATA);
		return row;
	}

	/**
	 * Orders rows period by period: for each period in range, the vouchers of that month, then its
	 * month rows, then its year rows. All three lists must be sorted by VOU_MONTH, since each scan
	 * stops at the first later month.
	 */
	protected List<RowBeanGalColumnar> listMerge(List<RowBeanGalColumnar> vous, List<RowBeanGalColumnar> monthes,
			List<RowBeanGalColumnar> years) {

		List<RowBeanGalColumnar> re = new ArrayList<>();

		int intFisperdFrom = ReportConditionUtil.getInstance().getStartFisperd(this.reportCondition);
		int intFisperdTo = ReportConditionUtil.getInstance().getEndFisperd(this.reportCondition);

		List<RowBeanGalColumnar> monthlyRows = null;
		for (int fisperdIdx = intFisperdFrom; fisperdIdx <= intFisperdTo; fisperdIdx++) {
			monthlyRows = new ArrayList<>();

			for (int vouIdx = 0, vouSize = vous.size(); vouIdx < vouSize; vouIdx++) {
				RowBeanGalColumnar vouRow = vous.get(vouIdx);
				// VOU_MONTH is parsed as an integer, so every row in all three lists needs a
				// numeric month.
				if (Integer.parseInt(vouRow.getVOU_MONTH()) == fisperdIdx) {
					monthlyRows.add(vouRow);
				} else if (Integer.parseInt(vouRow.getVOU_MONTH()) > fisperdIdx) {
					break;
				}
			}

			// With only-periods-with-entries on, a period with no rows is skipped, and a start
			// period holding just the opening row gets that row alone, without month or year rows.
			if (reportCondition.isJustshowOccfisperd()) {
				//本期间没有余额和发生额
				if (monthlyRows.size() == 0) {
					continue;
				} else if (fisperdIdx == intFisperdFrom && monthlyRows.size() == 1) {
					//列表只有期初数据
					re.addAll(monthlyRows);
					continue;
				}

			}
			// Month and year rows come after the vouchers, so each period ends with its sum and
			// then its year-to-date row.
			for (int monthIdx = 0, monthSize = monthes.size(); monthIdx < monthSize; monthIdx++) {
				RowBeanGalColumnar monthRow = monthes.get(monthIdx);
				if (Integer.parseInt(monthRow.getVOU_MONTH()) == fisperdIdx) {
					monthlyRows.add(monthRow);
				} else if (Integer.parseInt(monthRow.getVOU_MONTH()) > fisperdIdx) {
					break;
				}
			}

			for (int yearIdx = 0, yearSize = years.size(); yearIdx < yearSize; yearIdx++) {
				RowBeanGalColumnar yearRow = years.get(yearIdx);
				if (Integer.parseInt(yearRow.getVOU_MONTH()) == fisperdIdx) {
					monthlyRows.add(yearRow);
				} else if (Integer.parseInt(yearRow.getVOU_MONTH()) > fisperdIdx) {
					break;
				}
			}
			re.addAll(monthlyRows);
		}
		return re;
	}

	/**
	 * 合并凭证行和日结行
	 *
	 * @param vous    凭证行
	 * @param dailys 日结行
	 * @context dailys 要求日期不能重复，且必须按日期从小到大的顺序排列，vous 中的日期也按日期从小到大的顺序排列
	 */
	protected void listMergeDaily(List<RowBeanGalColumnar> vous, List<RowBeanGalColumnar> dailys) {
		if (null == vous || null == dailys) {
			return;
		}

		RowBeanGalColumnar vouRow = null;
		RowBeanGalColumnar dailyRow = null;

		Iterator<RowBeanGalColumnar> dailyIt = dailys.iterator();
		if (!dailyIt.hasNext()) {
			return;
		}
		dailyRow = dailyIt.next();

		// The bound is the final merged size less one, fixed at the start while inserts grow vous.
		// When each daily date is a voucher date and the last equals the last voucher date, every
		// daily row but the last is inserted inside the loop and the trailing one is added after
		// it.
		for (int vouIdx = 0, vouSize = vous.size() + dailys.size() - 1; vouIdx < vouSize; vouIdx++) {
			vouRow = vous.get(vouIdx);
			try {
				// A daily row goes in front of the first row with a later date, which puts it
				// after the last voucher of its own day; the next pass then compares that same
				// later row with the next daily row.
				if (DateUtil.compareDate(vouRow.getVOU_DATE(), dailyRow.getVOU_DATE()) > 0) {
					vous.add(vouIdx, dailyRow);
					dailyRow = null;
					if (!dailyIt.hasNext()) {
						break;
					}
					dailyRow = dailyIt.next();
				}
			} catch (ParseException e) {
				// A date that cannot be parsed is logged and that row is passed over, with the
				// pending daily row waiting for a later one.
				log.error(e.getMessage(), e);
			}
		}
		// A daily row not placed inside the loop, and any still left in the iterator, go at the
		// end.
		if (null != dailyRow) {
			vous.add(dailyRow);
		}
		while (dailyIt.hasNext()) {
			vous.add(dailyIt.next());
		}

	}

	/**
	 * Sets DR_CR to the debit label for a positive balance, the credit label for a negative one
	 * and the balanced label for zero or null. A negative balance is stored as its absolute value
	 * together with its currency amount, price and quantity, so -80 becomes 80 with the credit
	 * label.
	 */
	protected void processBalSign(List<RowBeanGalColumnar> rows) {

		rows.stream().forEach(row -> {
			Number n = row.getB_STAD_AMT();
			row.setDR_CR("平");
			if (null != n) {
				if (n.doubleValue() > 0) {
					row.setDR_CR("借");
				} else if (n.doubleValue() < 0) {
					row.setDR_CR("贷");
					// 余额为负时，余额字段一律输出其绝对值
					row.setB_STAD_AMT((BigDecimal) NumberTools.negate(row.getB_STAD_AMT()));
					row.setB_CURR_AMT((BigDecimal) NumberTools.negate(row.getB_CURR_AMT()));
					row.setB_PRICE((BigDecimal) NumberTools.negate(row.getB_PRICE()));
					row.setB_QTY((BigDecimal) NumberTools.negate(row.getB_QTY()));
				}
			}
			// 本年累计行不显示借贷方向
			if (RowBean.ROW_TYPE_YEAR_CUM == row.getROW_TYPE().intValue()) {
				// Year-to-date rows carry no direction or balance; they are blanked after the sign
				// logic above has already run on them.
				row.setDR_CR(null);
				// 余额均输出为空
				row.setB_STAD_AMT(null);
				row.setB_CURR_AMT(null);
				row.setB_PRICE(null);
				row.setB_QTY(null);
			}
		});
	}

	/**
	 * Each month row gets a year-to-date row holding the running accrual from the year start, kept
	 * in beginAccrualRow, plus price and exchange rate from those totals. With 500 accrued before
	 * the range and months of 30 and 10, the year rows show 530 and 540.
	 */
	protected List<RowBeanGalColumnar> createYearCumRows(List<RowBeanGalColumnar> monthSumRows,
			RowBeanGalColumnar beginAccrualRow) {

		List<RowBeanGalColumnar> tempRowsYear = new ArrayList<>();
		if (monthSumRows != null) {
			monthSumRows.stream().forEach(monthRow -> {
				RowBeanGalColumnar yearRow = this.createRowBeanGalColumnarYearCum(monthRow);
				// beginAccrualRow is changed for every month, which is why formData passes a clone
				// or a fresh row.
				this.calcRowAccrual(beginAccrualRow, monthRow);
				this.loadRowAccrual(yearRow, beginAccrualRow);
				this.calcRowPrice(yearRow);
				this.calcRowExRate(yearRow);
				yearRow.setDR_CR(null);
				// A clone is stored, so later changes to yearRow do not reach the list.
				tempRowsYear.add((RowBeanGalColumnar) yearRow.clone());
			});
		}
		return tempRowsYear;
	}

	/**
	 * Exchange rate per side: standard amount divided by currency amount, through
	 * NumberTools.divide.
	 */
	protected void calcRowExRate(RowBeanGalColumnar row) {
		row.setD_EX_RATE((BigDecimal) NumberTools.divide(row.getD_STAD_AMT(), row.getD_CURR_AMT()));
		row.setC_EX_RATE((BigDecimal) NumberTools.divide(row.getC_STAD_AMT(), row.getC_CURR_AMT()));
	}

	/**
	 * Unit price per side: standard amount divided by quantity.
	 */
	protected void calcRowPrice(RowBeanGalColumnar row) {
		row.setD_PRICE((BigDecimal) NumberTools.divide(row.getD_STAD_AMT(), row.getD_QTY()));
		row.setC_PRICE((BigDecimal) NumberTools.divide(row.getC_STAD_AMT(), row.getC_QTY()));
	}

	/**
	 * Copies debit and credit amounts and the expand-column lists from the accrual row; balance
	 * fields and the description of the target stay as they were.
	 */
	protected void loadRowAccrual(RowBeanGalColumnar row, RowBeanGalColumnar srcRow) {
		row.setD_STAD_AMT(srcRow.getD_STAD_AMT());
		row.setD_CURR_AMT(srcRow.getD_CURR_AMT());
		row.setD_QTY(srcRow.getD_QTY());

		row.setC_STAD_AMT(srcRow.getC_STAD_AMT());
		row.setC_CURR_AMT(srcRow.getC_CURR_AMT());
		row.setC_QTY(srcRow.getC_QTY());

		row.setDR_EXPAND_COLUMN(srcRow.getDR_EXPAND_COLUMN());
		row.setCR_EXPAND_COLUMN(srcRow.getCR_EXPAND_COLUMN());
	}

	/**
	 * Runs calcRowBalance down the list from a clone of bal, or from an empty row when bal is
	 * null, so each row ends with the balance after it and bal itself keeps its values.
	 */
	protected void calcRowsListBalance(List<RowBeanGalColumnar> rows, RowBeanGalColumnar bal) {
		if (rows != null) {
			RowBeanGalColumnar tempBal = bal == null ? new RowBeanGalColumnar() : (RowBeanGalColumnar) bal.clone();
			rows.stream().forEach(row -> this.calcRowBalance(row, tempBal));
		}
	}

	/**
	 * Adds the row's six debit and credit amounts into beSumRow and merges its expand-column
	 * amounts by code; the source row is not changed.
	 */
	protected void calcRowAccrual(RowBeanGalColumnar beSumRow, RowBeanGalColumnar row) {
		beSumRow.setD_STAD_AMT((BigDecimal) NumberTools.add(beSumRow.getD_STAD_AMT(), row.getD_STAD_AMT()));
		beSumRow.setD_CURR_AMT((BigDecimal) NumberTools.add(beSumRow.getD_CURR_AMT(), row.getD_CURR_AMT()));
		beSumRow.setD_QTY((BigDecimal) NumberTools.add(beSumRow.getD_QTY(), row.getD_QTY()));

		beSumRow.setC_STAD_AMT((BigDecimal) NumberTools.add(beSumRow.getC_STAD_AMT(), row.getC_STAD_AMT()));
		beSumRow.setC_CURR_AMT((BigDecimal) NumberTools.add(beSumRow.getC_CURR_AMT(), row.getC_CURR_AMT()));
		beSumRow.setC_QTY((BigDecimal) NumberTools.add(beSumRow.getC_QTY(), row.getC_QTY()));

		this.formSumRowColumnarHead(beSumRow, row);
	}

	/**
	 * Merges a side only when both rows have a head list for that side.
	 */
	private void formSumRowColumnarHead(RowBeanGalColumnar beSumRow, RowBeanGalColumnar row) {

		List<RowBeanGalColumnarHead> sumCrExpandColumn = beSumRow.getCR_EXPAND_COLUMN();
		List<RowBeanGalColumnarHead> sumDrExpandColumn = beSumRow.getDR_EXPAND_COLUMN();
		List<RowBeanGalColumnarHead> drExpandColumn = row.getDR_EXPAND_COLUMN();
		List<RowBeanGalColumnarHead> crExpandColumn = row.getCR_EXPAND_COLUMN();

		if (null != drExpandColumn && null != sumDrExpandColumn) {
			formExpandColumn(sumDrExpandColumn, drExpandColumn);
		}

		if (null != crExpandColumn && null != sumCrExpandColumn) {
			formExpandColumn(sumCrExpandColumn, crExpandColumn);
		}
	}

	/**
	 * For each source head, adds its amount into every sum head with the same code and marks that
	 * head shown once its total is non-null; codes with no match are dropped.
	 */
	private void formExpandColumn(List<RowBeanGalColumnarHead> sumExpandColumn,
			List<RowBeanGalColumnarHead> expandColumn) {
		for (RowBeanGalColumnarHead columnarHead : expandColumn) {
			String code = columnarHead.getCode();
			for (RowBeanGalColumnarHead sumColumnarHead : sumExpandColumn) {
				if (code.equals(sumColumnarHead.getCode())) {
					sumColumnarHead.setAmt((BigDecimal) NumberTools.add(sumColumnarHead.getAmt(), columnarHead.getAmt()));
					if (null != sumColumnarHead.getAmt()) {
						sumColumnarHead.setShowColumn(true);
					}
				}
			}
		}

	}

	/**
	 * bal becomes bal plus debit minus credit for standard amount, currency amount and quantity,
	 * and the row receives the new values as its balance: bal 100 with a credit of 40 gives 60 on
	 * both. Price is not touched.
	 */
	protected void calcRowBalance(RowBeanGalColumnar row, RowBeanGalColumnar bal) {
		Number tempNum = NumberTools.add(bal.getB_STAD_AMT(), row.getD_STAD_AMT());
		tempNum = NumberTools.subtract(tempNum, row.getC_STAD_AMT());
		bal.setB_STAD_AMT((BigDecimal) tempNum);

		tempNum = NumberTools.add(bal.getB_CURR_AMT(), row.getD_CURR_AMT());
		tempNum = NumberTools.subtract(tempNum, row.getC_CURR_AMT());
		bal.setB_CURR_AMT((BigDecimal) tempNum);

		tempNum = NumberTools.add(bal.getB_QTY(), row.getD_QTY());
		tempNum = NumberTools.subtract(tempNum, row.getC_QTY());
		bal.setB_QTY((BigDecimal) tempNum);

		// 余额直接取累计的变量数值
		row.setB_STAD_AMT(bal.getB_STAD_AMT());
		row.setB_CURR_AMT(bal.getB_CURR_AMT());
		row.setB_QTY(bal.getB_QTY());
	}

	/**
	 * Clones the month row and gives it fresh head lists, so the month's column amounts do not
	 * stay on the year row.
	 */
	protected RowBeanGalColumnar createRowBeanGalColumnarYearCum(RowBeanGalColumnar row) {
		RowBeanGalColumnar yearCum = (RowBeanGalColumnar) row.clone();
		setRowBeanHead(yearCum);
		yearCum.setROW_TYPE(RowBean.ROW_TYPE_YEAR_CUM);
		yearCum.setDESCPT("本年累计");
		return yearCum;
	}

	/**
	 * Empty month-sum row for a period, dated the last day of that month, with fresh heads whose
	 * amounts start empty for calcRowAccrual to add into. The fiscal year text must parse as an
	 * integer.
	 */
	protected RowBeanGalColumnar createRowBeanGalColumnarMonthSum(int fisperd) {
		RowBeanGalColumnar monthRow = new RowBeanGalColumnar();
		monthRow.setROW_TYPE(RowBean.ROW_TYPE_MONTH_SUM);
		monthRow.setPERD(fisperd);
		monthRow.setVOU_MONTH(String.valueOf(fisperd));
		monthRow.setDESCPT("本月合计");
		monthRow.setFISCAL(Integer.parseInt(reportCondition.getFiscal()));
		monthRow.setVOU_DATE(DateUtil.getLastDayOfMonth(reportCondition.getFiscal().toString(), String.valueOf(fisperd)));
		setRowBeanHead(monthRow);
		return monthRow;
	}

	/**
	 * Clones the voucher, so the subtotal begins with its amounts, date and month, then drops the
	 * voucher number and marks the row as a daily row.
	 */
	protected RowBeanGalColumnar createRowBeanGalColumnarDaily(RowBeanGalColumnar row) {
		RowBeanGalColumnar daily = null;
		if (row != null) {
			daily = (RowBeanGalColumnar) row.clone();
		}
		daily.setVOU_NO(null);
		daily.setDESCPT("当日小计");
		daily.setROW_TYPE(RowBean.ROW_TYPE_DAILY);
		return daily;
	}

	/**
	 * Returns the first query item positioned as column, after checking its item type; a null
	 * condition, an empty item list or no such item raises the same columnar error.
	 */
	protected ReportQueryItem getColumnarQueryItem() {

		if (this.reportCondition == null || CollectionUtils.isEmpty(this.reportCondition.getQryItems())) {
			throw new GalReportException(GalErrorCode.RPT_COLUMNAR_WITHOUT_COLUMNAR_QUREYITEM,"多栏账查询没有设置列展开查询项");
		}
		List<ReportQueryItem> queryItems = this.reportCondition.getQryItems();
		Optional<ReportQueryItem> found = queryItems.stream().filter(item-> "column".equals(item.getItemPos())).findFirst();
		if(!found.isPresent()){
			log.error("GalColumnarAccReportDataService->formColumnarHead the columnar position query-item of reportCondition is null ");
			throw new GalReportException(GalErrorCode.RPT_COLUMNAR_WITHOUT_COLUMNAR_QUREYITEM,"多栏账查询没有设置列展开查询项");
		}
		checkItemType(found.get().getItemType());
		return found.get();
	}

	/**
	 * Item types are joined into SQL column names such as the type followed by _CODE, so only
	 * letters, digits and underscore are accepted; anything else, or null, raises an
	 * illegal-condition error.
	 */
	private static String checkItemType(String itemType) {
		if (itemType == null || !itemType.matches("[A-Za-z0-9_]+")) {
			throw new GalReportException(GalErrorCode.RPT_ILLEGAL_CONDITION, "查询项类型不合法");
		}
		return itemType;
	}

	/**
	 * Loads voucher detail rows for the date range and splits each amount into debit or credit
	 * fields. It must run after the balance queries, since it adds the voucher conditions to the
	 * shared whereSql.
	 */
	protected List<RowBeanGalColumnar> getDataVoucher() throws GalReportException {
		// 查询凭证明细行
		this.initWhereSqlVoucher();

		String sqlVoucher = null;
		String subSqlSelectGroupField = this.getSqlSelectGroupField();
		// A group field of at least two characters gets a leading comma so it can follow the fixed
		// select list and the group-by list; shorter values are used as they are.
		if (subSqlSelectGroupField.length() >= 2) {
			subSqlSelectGroupField = new StringBuilder().append(",").append(subSqlSelectGroupField).toString();
		}
		
		// With isSamvousamrow, lines of one voucher that share account, currency and direction are
		// summed into a single row; otherwise each detail line is kept.
		if (reportCondition.isSamvousamrow()) {
			sqlVoucher = new StringBuilder()
					.append("select PERD, VOU_TYPE_CODE, VOU_NO, VOU_ID, VOU_DATE, DR_CR, CUR_CODE, VOU_SEQ, ")
					.append("ACO_CODE, ACO_NAME, ACO_FULLNAME, ")
					.append(" sum(STAD_AMT) as STAD_AMT, sum(CUR_AMT) as CUR_AMT, sum(QTY) as QTY, ")
					.append("sum(DR_AMT) DR_AMT, sum(CR_AMT) CR_AMT, ")
					.append("sum(CURDR_AMT) CURDR_AMT, sum(CURCR_AMT) CURCR_AMT, sum(QTYDR_AMT) QTYDR_AMT, sum(QTYCR_AMT) QTYCR_AMT")
					.append(", ").append(ReportDBTools.caseWhenGenerator("min(VOU_SUMMARY)", "''")).append(" VOU_SUMMARY")
					.append(", ").append(ReportDBTools.caseWhenGenerator("min(SUMMARY)", "''")).append(" SUMMARY")
					.append(", ").append(ReportDBTools.caseWhenGenerator("min(VOU_DETAIL_DESC)", "''")).append(" VOU_DETAIL_DESC")
					.append(", ").append(ReportDBTools.caseWhenGenerator("min(VOU_DETAIL_ASS_DESC)", "''")).append(" VOU_DETAIL_ASS_DESC ")
					.append(subSqlSelectGroupField).toString();
		} else {
			sqlVoucher = new StringBuilder()
					.append("select PERD, ACA_CODE, VOU_TYPE_CODE, VOU_NO, VOU_ID, VOU_DATE, DR_CR, CUR_CODE,")
					.append(" STAD_AMT, CUR_AMT, QTY, ")
					.append(" ACO_CODE, ACO_NAME, ACO_FULLNAME, ")
					.append(" DR_AMT, CR_AMT, CURDR_AMT, CURCR_AMT, QTYDR_AMT, QTYCR_AMT, ").append("FX_RATE, PRICE_AMT, ")
					.append("DETAIL_SUMMARY, VOU_SUMMARY, VOU_DETAIL_DESC, VOU_DETAIL_ASS_DESC,DETAIL_SEQ,DETAIL_ID ")
					.append(subSqlSelectGroupField).toString();
			if (this.reportCondition.getQryItems() != null) {
				for (ReportQueryItem o : this.reportCondition.getQryItems()) {
					// Every query item adds its name and code columns, except types that are a
					// suffix of ACO, such as ACO itself, whose columns are already in the list.
					if(!"ACO".endsWith(o.getItemType())) {
						StringBuilder sb = new StringBuilder(sqlVoucher);
						String itemType = checkItemType(o.getItemType());
						sb.append("," + itemType + "_NAME ").append("," + itemType + "_CODE ");
						sqlVoucher = sb.toString();
					}
				}
			}
		}

		sqlVoucher = new StringBuilder().append(sqlVoucher).append(" from ").append(this.getSqlVoucherTable())
				.append(this.tableAlias).append(" where ").append(this.whereSql).toString();

		// Both sorts put periods and then dates in ascending order, which formData, listMerge and
		// listMergeDaily rely on.
		if (reportCondition.isSamvousamrow()) {
			sqlVoucher = new StringBuilder().append(sqlVoucher).append(" group by ")
					.append(SqlUtil.appendTableAlias(
							"PERD, VOU_DATE, VOU_TYPE_CODE, VOU_NO, VOU_ID, ACO_CODE, ACO_NAME, ACO_FULLNAME, CUR_CODE, VOU_SEQ, DR_CR"
									+ subSqlSelectGroupField,
							this.tableAlias))
					.append(" order by ")
					.append(SqlUtil.appendTableAlias("PERD, VOU_DATE, VOU_NO, VOU_SEQ, CUR_CODE ,ACO_CODE",
							this.tableAlias))
					.toString();
		} else {
			sqlVoucher = new StringBuilder().append(sqlVoucher).append(" order by  ")
					.append(SqlUtil.appendTableAlias("PERD, VOU_DATE, VOU_TYPE_CODE, VOU_NO, DETAIL_SEQ",
							this.tableAlias)).toString();
			// Column-item codes, when there are any, break ties after the detail sequence.
			if (!"".equals(this.getSubSqlVoucherOrderBy())) {
				sqlVoucher = new StringBuilder().append(sqlVoucher).append(" , ")
						.append(SqlUtil.appendTableAlias(this.getSubSqlVoucherOrderBy(), this.tableAlias)).toString();
			}
		}

		List<Map<String, Object>> mapList = getQueryResultListMap(sqlVoucher, this.getSqlParams());
		mapList = this.filterMapListByCondition(mapList);
		List<RowBeanGalColumnar> voucherRows = MapUtil.map2Bean(new RowBeanGalColumnar(), mapList);
		voucherRows = voucherRows == null ? new ArrayList<>() : voucherRows;

		// 修改部分数据
		if (!CollectionUtils.isEmpty(voucherRows)) {

			RowBeanGalColumnar rowBean;
			String vouDate;

			// Rows with no voucher date are left without month, day, description or debit and
			// credit split.
			for (int idx = 0, size = voucherRows.size(); idx < size; idx++) {
				rowBean = voucherRows.get(idx);
				vouDate = rowBean.getVOU_DATE();
				if (StringUtil.isEmpty(vouDate)) {
					continue;
				}
				rowBean.setDESCPT(rowBean.getVOU_DETAIL_DESC());
				// 凭证日期拆分出月份和日
				rowBean.setVOU_MONTH(DateUtil.getMonth(vouDate));
				rowBean.setVOU_DAY(DateUtil.getDayOfMonth(vouDate));

				this.loadRowBeanGalColumnarDrCrAmt(rowBean);
			}
		}
		return voucherRows;
	}

	/**
	 * Joins the code field names of all column items with commas and no trailing comma, so two
	 * items give two names and one comma. Returns an empty string when there is none, which
	 * getDataVoucher checks.
	 */
	protected String getSubSqlVoucherOrderBy() {
		List<ReportQueryItem> columnQryItems = ReportConditionUtil.getInstance()
				.getQryItemsByItemPos(this.reportCondition, "column");

		if (columnQryItems == null || columnQryItems.size() == 0) {
			return "";
		}

		String re = "";
		int len = columnQryItems.size();
		for (ReportQueryItem qryItem : columnQryItems) {
			if (len > 1) {
				re += ReportConditionUtil.getInstance().getCodeFieldName(checkItemType(qryItem.getItemType())) + ",";
				len--;
				continue;
			}
			re += ReportConditionUtil.getInstance().getCodeFieldName(checkItemType(qryItem.getItemType()));
		}
		return re;
	}

	/**
	 * Rounds quantity to four places before deriving price from it, and takes exchange rate as
	 * standard over currency amount. A direction of 1 fills the debit fields; any other value,
	 * null included, fills the credit fields, so DR_CR 2 with amount 100 sets C_STAD_AMT to 100
	 * and leaves debit empty.
	 */
	protected void loadRowBeanGalColumnarDrCrAmt(RowBeanGalColumnar rowBean) {
		if (rowBean == null) {
			return;
		}

		// 数量精度
		rowBean.setQTY((BigDecimal) NumberTools.round(rowBean.getQTY(), 4));
		rowBean.setPRICE((BigDecimal) NumberTools.divide(rowBean.getSTAD_AMT(), rowBean.getQTY()));
		rowBean.setEX_RATE((BigDecimal) NumberTools.divide(rowBean.getSTAD_AMT(), rowBean.getCURR_AMT()));

		String drCr = StringUtil.nullToEmpty(rowBean.getDR_CR());
		if ("1".equals(drCr)) {
			rowBean.setD_STAD_AMT(rowBean.getSTAD_AMT());
			rowBean.setD_PRICE(rowBean.getPRICE());
			rowBean.setD_QTY(rowBean.getQTY());
			rowBean.setD_EX_RATE(rowBean.getEX_RATE());
			rowBean.setD_CURR_AMT(rowBean.getCURR_AMT());
		} else {
			rowBean.setC_STAD_AMT(rowBean.getSTAD_AMT());
			rowBean.setC_PRICE(rowBean.getPRICE());
			rowBean.setC_QTY(rowBean.getQTY());
			rowBean.setC_EX_RATE(rowBean.getEX_RATE());
			rowBean.setC_CURR_AMT(rowBean.getCURR_AMT());
		}
	}

	protected void initWhereSqlVoucher() {
		// Appends to whereSql, so it runs once per report after initWhereSql; the two date
		// parameters follow those of initWhereSql, matching the order of the placeholders. Rows of
		// kind QC are excluded from the detail.
		this.whereSql = this.whereSql + " AND " + this.tableAlias + ".VOU_DATE>=? AND " + this.tableAlias
				+ ".VOU_DATE<=? AND " + this.tableAlias + ".VOU_KIND <>'QC'" + this.getSubWhereVouStatus()
				+ this.getSubWhereVouKind() + this.getSubWhereVouAccaCode();

		this.addSqlParam(this.reportCondition.getStartDate());
		this.addSqlParam(this.reportCondition.getEndDate());
	}
	/**
	 * 查询年初至起始期间前的累计发生额
	 */
	protected Map<String, Object> getDataAccrual(){

		ReportQueryItem queryItem = this.getColumnarQueryItem();
		String itemType = queryItem.getItemType();
		String itemDir = queryItem.getItemDir();
		String code = itemType + "_CODE";
		// 年初至起始期间前的发生额
		String beginFisperdSql = this.tableAlias + ".PERD>=1 AND " + this.tableAlias + ".PERD<?";
		String groupBySql = " GROUP BY A.FISCAL, " + this.tableAlias + "." + code;
		String sqlBeginBal = this.getSqlAccoBeginBal() + " AND " + this.whereSql + " AND " + beginFisperdSql
				+ groupBySql;

		// Parameters are cloned so the shared list is not changed; the start period fills the last
		// placeholder, PERD<?, which comes after whereSql.
		List<Object> beginBalanceParas = this.cloneSqlParams();
		Integer startFisPerd = ReportConditionUtil.getInstance().getStartFisperd(this.reportCondition);
		beginBalanceParas.add(startFisPerd);

		List<Map<String, Object>> mapList = getQueryResultListMap(sqlBeginBal, beginBalanceParas);
		mapList = this.filterMapListByCondition(mapList);

		List<RowBeanGalColumnar> accrualRows = MapUtil.map2Bean(new RowBeanGalColumnar(), mapList);
		accrualRows = accrualRows == null ? new ArrayList<>() : accrualRows;

		// 累计
		Map<String,Object> beginAccrualMap=new HashMap<>();

		// 按年度汇总
		if (!CollectionUtils.isEmpty(accrualRows)) {
			// whereSql fixes the fiscal year, so this grouping yields at most one entry.
			Map<Integer, List<RowBeanGalColumnar>> fiscalMap = accrualRows.stream().collect(Collectors.groupingBy(RowBean::getFISCAL));
			Iterator<Integer> it = fiscalMap.keySet().iterator();
			while(it.hasNext()){

				Integer fiscal = it.next();
				List<RowBeanGalColumnar> resultRows = fiscalMap.get(fiscal);

				List<RowBeanGalColumnarHead> heads = getFormedColumnarHeadList();

				// 借贷方多栏分列
				List<RowBeanGalColumnarHead> drHeaders = Lists.newArrayList();
				List<RowBeanGalColumnarHead> crHeaders = Lists.newArrayList();

				// The debit and credit lists hold the same head objects as heads, so amounts set
				// in the loop below show in them.
				if ("GAL_RPT_COLUMNAR".equals(this.reportCondition.getRptType())) {
					drHeaders = heads.stream().filter(head -> "dr".equals(head.getItemDir())).collect(Collectors.toList());
					crHeaders = heads.stream().filter(head -> "cr".equals(head.getItemDir())).collect(Collectors.toList());
				}

				RowBeanGalColumnar resultRow = new RowBeanGalColumnar();

				resultRow.setFISCAL(fiscal);
				resultRow.setROW_TYPE(RowBean.ROW_TYPE_DATA);
				BigDecimal totalDrAmt = null;
				BigDecimal totalCrAmt = null;
				// Totals are summed over all codes, while each head takes the amount of the row
				// with its exact code.
				for (RowBeanGalColumnar row : resultRows) {
					totalDrAmt = (BigDecimal) NumberTools.add(totalDrAmt, row.getD_STAD_AMT());
					totalCrAmt = (BigDecimal) NumberTools.add(totalCrAmt, row.getC_STAD_AMT());
					String codeVal = (String) RowBeanUtil.getRowBeanAttribute(row, code);

					for (RowBeanGalColumnarHead columnarHead : heads) {
						if (columnarHead.getCode().equals(codeVal)) {
							// The side comes from the column item's direction or, for split heads,
							// from the head's own: a dr head takes the row's debit amount, a cr
							// head its credit. Amounts are assigned, not added, as the query
							// groups to one row per code.
							if ("dr".equals(itemDir) || "dr".equals(columnarHead.getItemDir())) {
								columnarHead.setAmt(row.getD_STAD_AMT());
								if (null != row.getD_STAD_AMT()) {
									columnarHead.setShowColumn(true);
								}
							} else if ("cr".equals(itemDir) || "cr".equals(columnarHead.getItemDir())){
								columnarHead.setAmt(row.getC_STAD_AMT());
								if (null != row.getC_STAD_AMT()) {
									columnarHead.setShowColumn(true);
								}
							}
						}
					}
				}
				resultRow.setD_STAD_AMT(totalDrAmt);
				resultRow.setC_STAD_AMT(totalCrAmt);

				if ("GAL_RPT_COLUMNAR".equals(this.reportCondition.getRptType())) {
					resultRow.setDR_EXPAND_COLUMN(drHeaders);
					resultRow.setCR_EXPAND_COLUMN(crHeaders);
				} else if ("dr".equals(itemDir)) {
					resultRow.setDR_EXPAND_COLUMN(heads);
				} else if ("cr".equals(itemDir)) {
					resultRow.setCR_EXPAND_COLUMN(heads);
				}
				// Keyed by fiscal year text, matching the lookup in formData.
				beginAccrualMap.put(resultRow.getFISCAL().toString(),resultRow);
			}

		}

		return beginAccrualMap;
	}

	/**
	 * 查询起始期间前的期初余额
	 */
	protected Map<String, Object> getDataBeginFiscalBal() throws GalReportException {
		ReportQueryItem queryItem = this.getColumnarQueryItem();
		String itemType = queryItem.getItemType();
		String itemDir = queryItem.getItemDir();
		String code = itemType + "_CODE";

		// Periods 0 up to the start period, exclusive, so period 0 counts here but not in the
		// accrual query.
		String whereSqlBeginBal = " " + this.tableAlias + ".PERD>=0 AND " + this.tableAlias + ".PERD<?";

		String groupBySql = " GROUP BY A.FISCAL," + this.tableAlias + "." + code;

		Integer startFisPerd = ReportConditionUtil.getInstance().getStartFisperd(this.reportCondition);
		// Cloned parameters plus the start period, in placeholder order as in getDataAccrual.
		List<Object> beginBalanceParas = this.cloneSqlParams();
		beginBalanceParas.add(startFisPerd);

		String sqlBeginBal = this.getSqlAccoBeginBal() + " AND " + this.whereSql + " AND " + whereSqlBeginBal + groupBySql;

		List<Map<String, Object>> mapList = getQueryResultListMap(sqlBeginBal, beginBalanceParas);
		mapList = this.filterMapListByCondition(mapList);
		List<RowBeanGalColumnar> balanceRows = MapUtil.map2Bean(new RowBeanGalColumnar(), mapList);
		balanceRows = balanceRows == null ? new ArrayList<>() : balanceRows;

		// 期初
		Map<String,Object> beginBalMap=new HashMap<>();

		// 发生额转为余额
		if (balanceRows != null) {

			RowBeanGalColumnar row;
			Number nTempNumber;

			for (int idx = 0, size = balanceRows.size(); idx < size; idx++) {
				row = balanceRows.get(idx);

				// Each row is relabelled as the opening entry of the start period, dated its first
				// day.
				row.setPERD(startFisPerd);
				row.setVOU_MONTH(startFisPerd.toString());
				// 改为月初
				row.setVOU_DATE(DateUtil.getFirstDayOfMonth(reportCondition.getFiscal().toString(), startFisPerd.toString()));

				row.setDESCPT(RowBeanUtil.createBegBalDescptJournal(startFisPerd));

				// Net debit minus credit becomes the balance and the debit and credit fields are
				// cleared: a debit of 1000 and a credit of 400 give 600.
				nTempNumber = NumberTools.subtract(row.getD_STAD_AMT(), row.getC_STAD_AMT());
				row.setB_STAD_AMT(new BigDecimal(nTempNumber.toString()));

				nTempNumber = NumberTools.subtract(row.getD_CURR_AMT(), row.getC_CURR_AMT());
				row.setB_CURR_AMT(new BigDecimal(nTempNumber.toString()));

				nTempNumber = NumberTools.subtract(row.getD_QTY(), row.getC_QTY());
				row.setB_QTY(new BigDecimal(nTempNumber.toString()));

				row.setD_STAD_AMT(null);
				row.setD_CURR_AMT(null);
				row.setD_QTY(null);

				row.setC_STAD_AMT(null);
				row.setC_CURR_AMT(null);
				row.setC_QTY(null);
			}

			// 合并为一行期初
			if (!CollectionUtils.isEmpty(balanceRows) && balanceRows.size() > 0) {

				// The first row is reused as the single opening row and receives the summed
				// balances of all codes.
				RowBeanGalColumnar resultRow = balanceRows.stream().findFirst().get();

				List<RowBeanGalColumnarHead> heads = getFormedColumnarHeadList();

				Number sBal = null;
				Number cBal = null;
				Number qBal = null;
				for (RowBeanGalColumnar row1 : balanceRows) {
					sBal = NumberTools.add(row1.getB_STAD_AMT(), sBal);
					cBal = NumberTools.add(row1.getB_CURR_AMT(), cBal);
					qBal = NumberTools.add(row1.getB_QTY(), qBal);

					String codeVal = (String) RowBeanUtil.getRowBeanAttribute(row1, code);
					// Each head takes the balance of the row with its exact code; parents are
					// filled later by repairUnLeafColumnAmt.
					for (RowBeanGalColumnarHead columnarHead: heads) {
						if (columnarHead.getCode().equals(codeVal)) {
							columnarHead.setAmt(row1.getB_STAD_AMT());
							if (null != row1.getB_STAD_AMT()) {
								columnarHead.setShowColumn(true);
							}
						}
					}
				}

				resultRow.setB_STAD_AMT(new BigDecimal(sBal.toString()));
				resultRow.setB_CURR_AMT(new BigDecimal(cBal.toString()));
				resultRow.setB_QTY(new BigDecimal(qBal.toString()));

				// 展开项编码置空，已组装到多栏列表中
				RowBeanUtil.setRowBeanAttribute(resultRow, code, null);

				// Split heads for GAL_RPT_COLUMNAR; otherwise one list on the side of the item's
				// direction.
				if ("GAL_RPT_COLUMNAR".equals(this.reportCondition.getRptType())) {
					List<RowBeanGalColumnarHead> drHeaders = heads.stream().filter(head -> "dr".equals(head.getItemDir())).collect(Collectors.toList());
					List<RowBeanGalColumnarHead> crHeaders = heads.stream().filter(head -> "cr".equals(head.getItemDir())).collect(Collectors.toList());

					resultRow.setDR_EXPAND_COLUMN(drHeaders);
					resultRow.setCR_EXPAND_COLUMN(crHeaders);
				} else if ("dr".equals(itemDir)) {
					resultRow.setDR_EXPAND_COLUMN(heads);
				} else if ("cr".equals(itemDir)) {
					resultRow.setCR_EXPAND_COLUMN(heads);
				}
				// Only one fiscal year is in the query, so the map holds at most this entry.
				beginBalMap.put(resultRow.getFISCAL().toString(),resultRow);
			}
		}
		return beginBalMap;
	}

	/**
	 * Builds new head objects on every call, so each caller can set amounts without touching
	 * another row's heads. For GAL_RPT_COLUMNAR the item's entries are split by their own itemDir,
	 * debit heads first; other types use all entries with the item's direction. Entries with an
	 * empty code are dropped.
	 */
	protected  List<RowBeanGalColumnarHead> getFormedColumnarHeadList(){
		ReportQueryItem firstColumnarQueryItem = getColumnarQueryItem();
		if ("GAL_RPT_COLUMNAR".equals(this.reportCondition.getRptType())) {
			List<Map<String, Object>> drItems = firstColumnarQueryItem.getItems().stream().filter(item -> "dr".equals(item.get("itemDir"))).collect(
					Collectors.toList());
			List<Map<String, Object>> crItems = firstColumnarQueryItem.getItems().stream().filter(item -> "cr".equals(item.get("itemDir"))).collect(
					Collectors.toList());

			List<String> drCodes = drItems.stream().filter(m -> m != null && !ObjectUtils.isEmpty(m.get("code"))).map(m -> m.get("code").toString()).collect(Collectors.toList());
			List<String> crCodes = crItems.stream().filter(m -> m != null && !ObjectUtils.isEmpty(m.get("code"))).map(m -> m.get("code").toString()).collect(Collectors.toList());

			List<RowBeanGalColumnarHead> heads = new ArrayList<>();

			if (!CollectionUtils.isEmpty(drCodes)) {
				heads.addAll(buildColumnarHeas(drCodes, firstColumnarQueryItem.getItemType(), "dr"));
			}
			if (!CollectionUtils.isEmpty(crCodes)) {
				heads.addAll(buildColumnarHeas(crCodes, firstColumnarQueryItem.getItemType(), "cr"));
			}
			return heads;
		}
		List<String> itemCodes = firstColumnarQueryItem.getItems().stream().filter(m -> m != null && !ObjectUtils.isEmpty(m.get("code"))).map(m -> m.get("code").toString()).collect(Collectors.toList());
		return buildColumnarHeas(itemCodes, firstColumnarQueryItem.getItemType(), firstColumnarQueryItem.getItemDir());
	}

	/**
	 * Loads the elements of itemType for the condition's year, agency, division and tenant and
	 * keeps those whose code starts with any selected code, so choosing a parent brings in all its
	 * descendants. Heads keep the loaded order and are tagged with drCr and a leaf flag of 1 or 0.
	 */
	protected List<RowBeanGalColumnarHead> buildColumnarHeas(List<String> itemCodes,String itemType,String drCr){
		List<EleDataBean> acitemList = this.getMadDataList(this.reportCondition.getFiscal(), this.reportCondition.getAgyCode(), itemType, this.reportCondition.getMofDivCode(), this.reportCondition.getTenantId());
		acitemList = acitemList.stream().filter( eleBean -> {
			for(String code : itemCodes){
				if(eleBean.getMadCode().startsWith(code)){
					return true;
				}
			}
			return false;
		}).collect(Collectors.toList());

		List<RowBeanGalColumnarHead> heads = new ArrayList<>();
		for (EleDataBean eleBean : acitemList) {
			RowBeanGalColumnarHead columnarHead = new RowBeanGalColumnarHead();
			columnarHead.setCode(eleBean.getMadCode());
			columnarHead.setName(eleBean.getMadName());
			columnarHead.setIsLeaf(eleBean.isLeaf() ? 1 : 0);
			columnarHead.setItemDir(drCr);
			heads.add(columnarHead);
		}
		return heads;
	}

	protected String getSqlAccoBeginBal() {
		ReportQueryItem queryItem = this.getColumnarQueryItem();
		String itemType = queryItem.getItemType();
		String code =this.tableAlias + "." + itemType + "_CODE";
		// Sums debit and credit amounts from the balance table joined to MAD_ACO on year, agency,
		// book and account code; callers append whereSql, a PERD range and the group-by.
		String sqlBeginBal = new StringBuilder().append("select A.FISCAL, sum(DR_AMT) D_STAD_AMT, sum(CR_AMT) C_STAD_AMT, sum(CURDR_AMT) D_CURR_AMT, sum(CURCR_AMT) C_CURR_AMT, sum(QTYDR_AMT) D_QTY, sum(QTYCR_AMT) C_QTY, ")
				.append(code)
				.append(" from ").append(this.getSqlBalTable()).append(" ").append(this.tableAlias).append(", ")
				.append("MAD_ACO").append(" ").append("A").append(" where ")
				.append(this.tableAlias).append(".FISCAL=").append("A").append(".FISCAL AND ")
				.append(this.tableAlias).append(".AGY_CODE=").append("A").append(".AGY_CODE AND ")
				.append(this.tableAlias).append(".ACB_CODE=").append("A").append(".ACB_CODE AND ")
				.append(this.tableAlias).append(".ACO_CODE =").append("A").append(".MAD_CODE ").toString();

		String acaCode = this.reportCondition.getAcaCode();
		// An ALL value means no account-type filter. Otherwise the code is written into the text
		// with quotes doubled, adding no placeholder, so the parameter list cloned from whereSql
		// still matches.
		acaCode = ReportConditionUtil.getInstance().isEqualsValueALL(acaCode) ? null : acaCode;
		if (!StringUtil.isEmpty(acaCode)) {
			// 单引号转义，防止拼接注入
			sqlBeginBal = sqlBeginBal + " AND A.ACA_CODE = '" + acaCode.replace("'", "''") + "' ";
		}
		return sqlBeginBal;
	}



	@Override
	protected void initWhereSql() {
		// Resets whereSql and adds its four parameters in placeholder order.
		this.whereSql = " " + this.tableAlias + ".AGY_CODE=? AND " + this.tableAlias + ".FISCAL=? AND "
				+ this.tableAlias + ".ACB_CODE=?  AND " + this.tableAlias + ".MOF_DIV_CODE=? ";

		addSqlParam(this.reportCondition.getAgyCode());
		addSqlParam(this.reportCondition.getFiscal());
		addSqlParam(this.reportCondition.getAcbCode());
		addSqlParam(this.reportCondition.getMofDivCode());
		if (!StringUtil.isEmpty(reportCondition.getCurCode())
				&& GalReportConstant.SANLAN.intValue() != reportCondition.getRptStyle()) {
			// The currency filter applies only when a currency is given and the style is not
			// SANLAN.
			this.whereSql = this.whereSql + "  AND " + this.tableAlias + ".CUR_CODE=? ";
			addSqlParam(this.reportCondition.getCurCode());
		}
		List<ReportQueryItem> qryItems = this.reportCondition.getQryItems();

		// Each query item is passed to initWhereSqlAss in list order, after the fixed conditions.
		if (qryItems != null && qryItems.size() > 0) {
			ReportQueryItem qryItem;
			for (int idx = 0, size = qryItems.size(); idx < size; idx++) {
				qryItem = qryItems.get(idx);
				initWhereSqlAss(qryItem);
			}
		}
	}

	/**
	 * Gives the row fresh heads: split debit and credit lists for GAL_RPT_COLUMNAR, otherwise the
	 * one list set on both sides.
	 */
	protected void setRowBeanHead(RowBeanGalColumnar row){
		List<RowBeanGalColumnarHead> heads = getFormedColumnarHeadList();
		if ("GAL_RPT_COLUMNAR".equals(this.reportCondition.getRptType())){
			// 借贷方多栏账
			List<RowBeanGalColumnarHead> drHeaders = heads.stream().filter(head -> "dr".equals(head.getItemDir())).collect(Collectors.toList());
			List<RowBeanGalColumnarHead> crHeaders = heads.stream().filter(head -> "cr".equals(head.getItemDir())).collect(Collectors.toList());
			row.setDR_EXPAND_COLUMN(drHeaders);
			row.setCR_EXPAND_COLUMN(crHeaders);
		}else {
			//借贷方专栏账
			row.setDR_EXPAND_COLUMN(heads);
			row.setCR_EXPAND_COLUMN(heads);
		}
	}
}
