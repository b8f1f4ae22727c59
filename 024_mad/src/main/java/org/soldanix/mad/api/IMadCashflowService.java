/*
 * Declares operations on MadCashflow and its linked MadCashflowAco and MadCashflowAcoAcitem rows:
 * paged and plain queries, insert, update, deletion, lookups of the linked ids, export and a
 * totals check. Deletion comes both as deleteMadIds over a list of ids and as one delete method
 * per table that takes a MadCashflow. The nested ExportResult pairs the exported rows with the
 * ExcelExportVO report built from them.
 */
package org.soldanix.mad.api;

import com.soldanix.mad.common.CheckMsg;
import com.soldanix.mad.entity.MadCashflow;
import com.soldanix.mad.entity.MadCashflowAco;
import com.soldanix.mad.entity.MadCashflowAcoAcitem;
import com.soldanix.pub.common.bean.PageResult;
import com.soldanix.pub.common.bean.Response;
import com.soldanix.pub.entity.vo.ExcelExportVO;

import java.util.List;
import java.util.Map;

public interface IMadCashflowService {

    public PageResult<MadCashflow> selectWithPage(MadCashflow madCashflow);

    public List<MadCashflow> selectMadCashflows(MadCashflow madCashflow);

    MadCashflow getMadCashflow(MadCashflow madCashflow);

    Response insert(MadCashflow madCashflow);

    Response update(MadCashflow madCashflow);

    /**
     * Returns a Response, while cashflowAcoIds and cashflowAcoAcitemIds map the same kind of id
     * list to the ids of the linked rows.
     */
    Response deleteMadIds(List<String> ids);

    /**
     * 根据mad_cashflow id 集合查询 对应的账户集合
     * @return 封装查询结果
     */
    List<String> cashflowAcoIds(List<String> ids);

    /**
     * 根据mad_cashflow id 集合查询 对应的账户离散   集合
     * @return 封装查询结果
     */
    List<String> cashflowAcoAcitemIds(List<String> ids);

    List<MadCashflow> selectByIds(List<String> ids);

    List<Map> agyCacheInfo(Map params);

    /**
     * Takes untyped export parameters and returns an ExportResult, so a caller gets both the rows
     * and the report from one call.
     */
    ExportResult getExportResult(Map<String, Object> params);

    List<MadCashflowAco> setCashflowCodes(MadCashflowAco acquireDate);

    public void deleteCashflow(MadCashflow madCashflow);


    public List<MadCashflowAco> selectCashflowAco(MadCashflow cashflow);

    public void deleteCashflowAco(MadCashflow madCashflow);

    public List<MadCashflowAcoAcitem> selectCashflowAcoAcitem(MadCashflow madCashflow);

    public void deleteCashflowAcoAcitem(MadCashflow madCashflow);

    public List<MadCashflowAco> selectCashflowAcos(MadCashflowAco madCashflowAco);

    /** 资金收支管理 根据资金计划ID查看合计是否一致
     *@param: madCashflow
     *@return: CheckMsg
     */
    public CheckMsg checkTotalFunction(MadCashflow madCashflow);

    /** 资金收支表导出类
     */
    interface ExportResult {
        /** 获取表数据
         */
        List<MadCashflow> getData();
        /** 根据表数据获取报表
         */
        ExcelExportVO getExcelExportVO();
    }
}
