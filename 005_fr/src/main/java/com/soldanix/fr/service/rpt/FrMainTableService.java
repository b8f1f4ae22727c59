/*
 * Builds one row of values for a report's main table and saves it. calcMainTableData sets each
 * cell's value from the first source that applies: data-set values joined by commas, a money
 * total, prior year-end data, previously saved data, or the cell's own value. Super-match cells
 * then add a super value on top. Money totals come from the public calcMainTableValue, which runs
 * the private overload for add items and for sub items; that overload filters source rows by the
 * merged expressions and sums credit, debit and final amounts for calcCellValue. allRecordAtomData
 * is shared across calls and rewritten under the key "DMP" during filtering.
 */
package com.soldanix.fr.service.rpt;

import com.soldanix.fr.api.rpt.IFrDataHandleService;
import com.soldanix.fr.api.rpt.IFrMainTableService;
import com.soldanix.fr.api.rpt.IFrSuperDataService;
import com.soldanix.fr.api.rpt.IFrTableService;
import com.soldanix.fr.common.FrDBTools;
import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.rpt.FrTableDao;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrExpression;
import com.soldanix.fr.entity.rpt.FrItem;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTableData;
import com.soldanix.pub.common.util.DBUtil;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

@Indexed
@Service
public class FrMainTableService implements IFrMainTableService {

	@Autowired
	IFrTableService iFrTableService;
	@Autowired
	FrTableDao frTableDao;
	@Autowired
	IFrSuperDataService iFrSuperDataService;
	@Autowired
	IFrDataHandleService iFrDataHandleService;

	@Override
	public void calcMainTableData(DataSourceQo dataSourceQo, FrTableData tableData, FrTable table, Map<String, Object> allRecordAtomData) {
		// Both prior-period lookups run once per call, before the cell loop, so every cell reads
		// the same result lists.
		List<Map<String, Object>> preMoTableData = iFrTableService.getPreMoTableData(dataSourceQo, table);
		List<Map<String, Object>> preSavedTableData = iFrTableService.getpreSavedTableData(dataSourceQo, table);
		// All cells write into this one map, keyed by column name; a later cell with the same
		// column name overwrites an earlier one.
		Map<String, Object> row = new HashMap<>();
		table.getCells().stream().forEach(cell -> {
			// The order of checks sets precedence: a cell with a data-set name takes the data-set
			// path even if its colType is "money".
			if (isDataSet(cell)) {
				// 1、数据集 - (主表/补充资料)
				String value = getDataSetValue(tableData, cell);
				row.put(cell.getColName(), value);
			} else if ("money".equals(cell.getColType())) {
				// 2、资金
				BigDecimal value = calcMainTableValue(dataSourceQo, tableData, cell, allRecordAtomData);
				row.put(cell.getColName(), value);
			} else if (cell.isPreMo()) {
				// 3、上年年末
				if (preMoTableData != null && preMoTableData.size() > 0) {
					// Only the first prior year-end row is read, and a null column value becomes
					// an empty string.
					Map<String, Object> preMoRow = preMoTableData.get(0);
					row.put(cell.getColName(), preMoRow.get(cell.getColName()) == null ? "" : preMoRow.get(cell.getColName()));
				} else if (dataSourceQo.isReturnPreMo()) {
					row.put(cell.getColName(), cell.getValue());
				}
			} else if (cell.isPreSaved()) {
				// 4、上季保存
				if (preSavedTableData != null && preSavedTableData.size() > 0) {
					// When the exact column name maps to null, the upper-cased name is tried
					// instead, so a row keyed like "AMT" still matches a cell named "amt".
					if (null == preSavedTableData.get(0).get(cell.getColName())) {
						row.put(cell.getColName(), preSavedTableData.get(0).get(cell.getColName().toUpperCase()));
					} else {
						row.put(cell.getColName(), preSavedTableData.get(0).get(cell.getColName()));
					}
				} else {
					row.put(cell.getColName(), cell.getValue());
				}
			} else {
				// 5、其他：直接取单元格的值
				row.put(cell.getColName(), cell.getValue());
			}

			// 6、超级匹配
			if(cell.isSuperQuery()){
				BigDecimal superVal = iFrSuperDataService.calcSuperDataValue(tableData, cell, true);
				Object orignalValue= FrTool.getKeyByUpOrLower(row,cell.getColName());
				// A numeric current value is added to the super value, e.g. 100 plus 25 gives 125.
				// Otherwise, such as for a joined data-set string, the super value replaces it.
				if(FrTool.isNumeric(orignalValue)){
					BigDecimal addsuperVal=new BigDecimal(orignalValue.toString()).add(superVal);
					row.put(cell.getColName(), addsuperVal);
				}else{
					row.put(cell.getColName(), superVal);
				}
			}
		});
		List<Map<String, Object>> data = table.getData();
		// Existing table data is kept and this row is appended to it, so repeated calls add one
		// row each.
		if (!FrTool.listMapIsNotEmpty(data)) {
			data = new ArrayList<>();
		}
		data.add(row);
		table.setData(data);
	}

	@Override
	@Transactional(rollbackFor = Exception.class, timeout = 3000)
	public void saveMainTableData(DataSourceQo dataSourceQo, FrTable table) {
		// With no data there is nothing to save, and no delete runs either.
		if (FrDBTools.tableDataIsEmpty(table)) return;
		Boolean isMysql = DBUtil.isMysql();
		dataSourceQo.setTableName(table.getName());
		// Delete runs before insert inside one transaction that rolls back on any Exception, so a
		// failed insert also restores the deleted rows.
		frTableDao.delete(dataSourceQo);
		frTableDao.insertSql(FrDBTools.insertSql(dataSourceQo, table, isMysql));
	}

	/**
	 * 主表 - 资金计算
	 *
	 * @param tableData
	 * @param cell
	 * @return
	 */
	public BigDecimal calcMainTableValue(DataSourceQo dataSourceQo, FrTableData tableData, FrCell cell, Map<String, Object> allRecordAtomData) {
		// The result is add minus sub: add items summing to 500 and sub items to 120 give 380, and
		// a null half counts as zero.
		BigDecimal addValue = calcMainTableValue(dataSourceQo,tableData, "1", cell, allRecordAtomData);
		if (addValue == null) {
			addValue = BigDecimal.valueOf(0d);   // （n）= add - sub .
		}
		BigDecimal subValue = calcMainTableValue(dataSourceQo,tableData, "2", cell, allRecordAtomData);
		if (subValue == null) {
			subValue = BigDecimal.valueOf(0d);   // （n）= add - sub .
		}

		return addValue.subtract(subValue);
	}

	/**
	 * 主表 - 资金计算-原子项
	 *
	 * @param dataSourceQo 组织参数
	 * @param tableData    表数据
	 * @param calcType     计算类型：1-加，2-减
	 * @param cell         当前单元格
	 * @return
	 */
	private BigDecimal calcMainTableValue(DataSourceQo dataSourceQo, FrTableData tableData, String calcType, FrCell cell, Map<String, Object> allRecordAtomData) {
		// 获取原始数据 - FrBiData
		List<Map<String, Object>> dataList = tableData.getData(cell.getFrMoneyType());
		// A cell whose money type has no data list contributes zero to this half.
		if (dataList == null) return BigDecimal.valueOf(0d);
		// 获取操作的原子项  - 取并集 FrExpression
		Map<String, List<Map<String, Object>>> recordAtomData = (Map<String, List<Map<String, Object>>>) FrTool.frNvl(allRecordAtomData.get("DMP"),new HashMap<String, List<Map<String, Object>>>()) ;
		List<FrExpression> frExpressions = merdgerdExpByType(cell);

		// The filter runs on a parallel stream, so the predicate may run on several threads at
		// once against the shared maps.
		List<Map<String, Object>> filterData = Collections.synchronizedList(dataList).parallelStream().filter(row -> {
			// A row passes only when it passes every merged expression; an empty expression list
			// lets every row through.
			for (FrExpression expr : frExpressions) {
				String type = expr.getType();  // 原子项

				/** 1.0、原子项编码取值 */
				Object codeValue = FrTool.getKeyByUpOrLower(row,type + "_CODE");
				// A row with a missing, empty or "*" code for this atom item is dropped.
				if (codeValue == null || codeValue.toString().length() == 0 || codeValue.toString().equals("*")) {
					return false;
				}

				/** 2.0、基础设置取值 */
				List<FrItem> itemList = null;
				if ("1".equals(calcType)) {
					itemList = expr.getAdd();
				} else if ("2".equals(calcType)) {
					itemList = expr.getSub();
				}
				// 判定数据编码是否以加或减列表中某项的编码开头
				boolean isOneMatch = false;
				// Prefix match: item code "1001" matches row code "100101". The list is add items
				// for calcType "1" and sub items for "2"; no other calcType is passed here.
				for (FrItem item : itemList) {
					if (codeValue.toString().startsWith(item.getCode())) {
						isOneMatch = true;
						break;
					}
				}
				if (!isOneMatch) { //当前数据无法处理
					return false;
				} else { //可匹配
					// Only rows that pass the prefix check get the full match against the
					// expression, which may also fill recordAtomData.
					Boolean flag = iFrDataHandleService.matchDataMapByFrExp(dataSourceQo, row, expr, recordAtomData);
					allRecordAtomData.put("DMP",recordAtomData);
					if (!flag) return false;
				}
			}
			return true;
		}).collect(Collectors.toList());

		// 借贷发生额 求和
		Map linkedMap = new LinkedHashMap();

		BigDecimal fin_amt = BigDecimal.valueOf(0d);
		BigDecimal cr_amt = BigDecimal.valueOf(0d);
		BigDecimal dr_amt = BigDecimal.valueOf(0d);

		// Missing amounts count as "0.00", so rows without CR_AMT, DR_AMT or FIN_AMT keys add
		// nothing.
		for (Map map : filterData) {
			cr_amt =  cr_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map,"CR_AMT"), "0.00")));
			dr_amt = dr_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map,"DR_AMT"), "0.00")));
			fin_amt = fin_amt.add(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(map,"FIN_AMT"), "0.00")));
		}

		linkedMap.put("CR_AMT", cr_amt);
		linkedMap.put("DR_AMT", dr_amt);
		linkedMap.put("FIN_AMT", fin_amt);

		/** 3、获取cell对精确资金取值 */
		BigDecimal value = calcCellValue(linkedMap, cell);

		return value;
	}

	/**
	 * * 根据借贷方向 单元格属性，取对应的值
	 *
	 * @param row                  map中设置了，借方，贷方的 金额
	 * @param cell                 单元格
	 * @return
	 */
	public BigDecimal calcCellValue(Map row, FrCell cell) {
		BigDecimal value = BigDecimal.valueOf(0d);

		// dsMoneyType is parsed with Integer.valueOf, so non-numeric text throws
		// NumberFormatException. Values of 2 or less use the one-sided mapping below. In both
		// branches a dirType other than "-1", "1" or "0" returns zero.
		if(!StringUtil.isEmpty(cell.getDsMoneyType()) && Integer.valueOf(cell.getDsMoneyType())<=2){ //老数据
			/**
			 * 1、【*财务专属*】默认行的资金 进行对应匹配
			 * a>借方   --> 借方
			 * b>贷方   --> 贷方
			 * c>综合   --> 借贷方
			 */
			if ("-1".equals(cell.getDirType())) {
				value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row,"CR_AMT"), "0.00"));
			} else if ("1".equals(cell.getDirType())) {
				value =new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row,"DR_AMT"), "0.00"));
			} else if ("0".equals(cell.getDirType())) {
				value =new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row,"FIN_AMT"), "0.00"));
			}
		}else{ //新精确配置
			/*
			 * 【*财务专属*】默认行的资金 进行对应匹配
			 * a>借方 （是取借方金额，还是（借方-贷方））
			 * b>贷方 （是取贷方金额，还是（贷方-借方））
			 * c>综合
			 */
			if ("-1".equals(cell.getDirType())) {//贷
				// In the new branch, oneDirAmt takes one side only; otherwise the net is used.
				// With CR 300 and DR 100, a credit cell gets 200 and a debit cell gets -200.
				if(cell.isOneDirAmt()){ //只取单方向金额
					value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row,"CR_AMT"), "0.00"));
				}else{
					value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row,"CR_AMT"), "0.00")).subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row,"DR_AMT"), "0.00")));
				}
			} else if ("1".equals(cell.getDirType())) { //借
				if(cell.isOneDirAmt()){
					value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row,"DR_AMT"), "0.00"));
				}else{
					value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row,"DR_AMT"), "0.00")).subtract(new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row,"CR_AMT"), "0.00")));
				}
			} else if ("0".equals(cell.getDirType())) { //综合
				// The combined direction always uses FIN_AMT, whatever oneDirAmt says.
				value = new BigDecimal(StringUtil.nvl(FrTool.getKeyByUpOrLower(row,"FIN_AMT"), "0.00"));
			}
		}
		return value;
	}

	/**
	 * 获取数据集的值
	 *
	 * @param tableData
	 * @param cell
	 * @return
	 */
	private String getDataSetValue(FrTableData tableData, FrCell cell) {
		List<Map<String, Object>> dataSetList = tableData.getDataSet(cell.getDataSetName());
		// Rows that are empty or lack the field are skipped, and the rest are joined with commas:
		// "A" and "B" give "A,B".
		if (isDataSet(cell) && FrTool.listMapIsNotEmpty(dataSetList)) {
			String value = "";
			for (Map row : dataSetList) {
				if (!StringUtil.isNotEmpty(row)) continue;
				Object fieldValue = row.get(cell.getFieldName());
				if (fieldValue == null) continue;
				value += fieldValue + ",";
			}
			if (value.length() > 0) {
				// Removes the trailing comma; when nothing was appended, an empty string is
				// returned instead.
				value = value.substring(0, value.length() - 1);
				return value;
			}
		}
		return "";
	}

	/**
	 * 判断是否为数据集(补充资料/主表)
	 *
	 * @param cell
	 * @return
	 */
	private boolean isDataSet(FrCell cell) {
		// A null or blank name, or the literal text "null" in any case, means the cell is not a
		// data set.
		if (cell.getDataSetName() == null || cell.getDataSetName().trim().length() <= 0 || "null".equalsIgnoreCase(cell.getDataSetName())) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * @说明：是否存在相同的原子项，若有进行合并
	 * @params: [cell]
	 * @return: java.util.List<com.soldanix.fr.entity.rpt.FrExpression>
	 */
	public List<FrExpression> merdgerdExpByType(FrCell cell) {
		// No expressions gives an empty list, which lets every row through the money filter.
		if (cell == null || cell.getExpression().isEmpty()) return new ArrayList<>();

		List<String> atomType = new ArrayList<>(); // 原子项
		List<FrExpression> result = new ArrayList<>();
		cell.getExpression().forEach(exp -> {
			// Expressions sharing a type fold into the first copy of that type: type X with add
			// [A], then type X with add [B], gives one X with add [A, B].
			if (atomType.contains(exp.getType())) {
				//相同原子项，公式进行合并
				result.forEach(frExp -> {
					if (frExp.getType().equals(exp.getType())) {
						// New lists are built before adding because the shallow bean copy shares
						// list references with the cell's expression; adding in place would change
						// the cell itself.
						List<FrItem> curadd = new ArrayList<>(frExp.getAdd());
						List<FrItem> cursub = new ArrayList<>(frExp.getSub());
						curadd.addAll(exp.getAdd());
						cursub.addAll(exp.getSub());
						frExp.setSub(cursub);
						frExp.setAdd(curadd);
					}
				});
			} else {
				atomType.add(exp.getType());
				// 合并在副本上进行，单元格自身的公式不变
				FrExpression copy = new FrExpression();
				BeanUtils.copyProperties(exp, copy);
				result.add(copy);
			}
		});
		return result;
	}

}
