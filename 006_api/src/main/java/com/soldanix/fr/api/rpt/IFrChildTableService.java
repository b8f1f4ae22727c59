package com.soldanix.fr.api.rpt;

import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.fr.entity.rpt.FrCell;
import com.soldanix.fr.entity.rpt.FrTable;
import com.soldanix.fr.entity.rpt.FrTableData;

import java.util.List;
import java.util.Map;

/**
 * Per the note on calcChildTableData, this calculation must run before IFrMainTableService
 * calculates the main table.
 */
public interface IFrChildTableService {

    // 计算从表数据 - 入口 (必须先计算从表，然后才能计算主表)
    void calcChildTableData(DataSourceQo dataSourceQo, FrTableData frTableData, FrTable frTable, Map<String, Object> atomData);

    /**
     * 保存从表数据（别用计算后数据覆盖了）
     *
     * @param dataSourceQo
     * @param frTable
     */
    void saveChildTableData(DataSourceQo dataSourceQo, FrTable frTable);

    /**
     * Each getter below reads only the FrTable and returns a subset of its cells or atoms, with no
     * data source involved.
     */
    List<FrCell> getEleCells(FrTable frTable);

    List<FrCell> getMoneyCells(FrTable frTable);

    List<FrCell> getNumberCells(FrTable frTable);

    /**
     * getMoneyOrNumberCells selects the cells covered by the money and number getters together.
     */
    List<FrCell> getMoneyOrNumberCells(FrTable frTable);

    List<String> getEleGroupAtomList(FrTable frTable);

    /**
     * This returns a List<String> of atoms from the table.
     */
    List<String> getEleFisrtAtom(FrTable frTable);

    /**
     * 空数据的判断方式
     * 1. (数字、币种)单元格值如果有小数位，则全为null
     * 2. (数字、币种)单元格值如果没有小数位，则全为0 or null 隐藏行
     * 3. (数字、币种)混合一起 不隐藏
     * 4. (字符)的全为空隐藏行
     * 5.特殊gs103这些表的要注意下
     *
     * @param rowCount
     * @param eleCells
     * @param dataList
     * @return
     */
    List<Map<String, Object>> hideCellValueEmpty(Integer rowCount, List<FrCell> eleCells, List<Map<String, Object>> dataList);

}
