/*
 * Produces the daily journal. It works as the inherited journal report with daily sums switched
 * on, except in book printing, where the inherited report runs once for each leaf account. In that
 * mode it works out which accounts to print, clones the condition for each one, and replaces the
 * clone's query items with a single ACO item for that account. It then installs the clone with
 * setReportCondition and concatenates the resulting rows. reportCondition is rewritten during the
 * loop and ends holding the last account's condition.
 */
package com.soldanix.gal.service.report.impl;

import com.google.common.collect.Lists;
import com.soldanix.gal.common.exception.GalException;
import com.soldanix.gal.common.report.GalReportException;
import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.entity.report.row.RowBeanDailyJournal;
import com.soldanix.gal.entity.report.row.RowBeanJournal;
import com.soldanix.gal.service.report.model.TableColumnInfo;
import com.soldanix.gal.service.report.model.col.ColumnInfoGalDailyJournal;
import com.soldanix.gal.service.report.util.ReportConditionUtil;
import com.soldanix.gal.service.report.util.RowBeanUtil;
import com.soldanix.pub.common.bean.ParamBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Scope;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Indexed
@Service(value = "glDailyJournalReportDataService")
@Scope(value = "prototype")
public class GalDailyJournalReportDataService extends GalJournalAccReportDataService {

   private static final Logger log = LoggerFactory.getLogger(GalDailyJournalReportDataService.class);

   public GalDailyJournalReportDataService() {
      super("GAL_RPT_DAILYJOURNAL");
      isShowDailySum = true;
   }

   @Override
   public List<TableColumnInfo> getColumnInfo() {
      ColumnInfoGalDailyJournal columnInfoGalDailyJournal = new ColumnInfoGalDailyJournal(this.reportCondition);
      return columnInfoGalDailyJournal.getColumnInfo();
   }

   @Override
   protected List<RowBeanJournal> getReportData() throws GalReportException {

      // Book printing applies only when isPrint is true and getIsBook() equals 1. Every other case
      // uses the inherited report unchanged.
      if (reportCondition.isPrint() && reportCondition.getIsBook().equals(1)) {
         return getReportDataResultForBookPrint();
      }

      return super.getReportData();
   }

   @Override
   protected RowBeanDailyJournal getRowBeanT() {
      return new RowBeanDailyJournal();
   }

   /**
    * 账簿打印
    */
   private List<RowBeanJournal> getReportDataResultForBookPrint() throws GalReportException {
      // 1. get aco list
      List<ReportQueryItem> qryItems = reportCondition.getQryItems();
      //按照科目代码，名称排序
      ReportConditionUtil.getInstance().sortQryItemByCode(reportCondition);
      // Only the first query item's selections are used, so the condition must hold at least one
      // query item. Each selection is a map with "code" and "name" keys.
      List<Map<String, Object>> items = qryItems.get(0).getItems();
      //2.获取科目数据信息
      ParamBean commonParam = getCommonParam();
      List<RowBeanJournal> acoList = getAccoList(getEleParam(commonParam, "ACO"), new RowBeanJournal());
      // Collectors.toMap throws IllegalStateException if two accounts share the same code.
      Map<String, RowBeanJournal> acoMap = acoList.stream().collect(Collectors.toMap(aco -> aco.getACO_CODE(), aco -> aco));
      //3.整理要打印的科目
      buildItems(items, acoList, acoMap);

      List<RowBeanJournal> tableDataList = Lists.newArrayList();

      for (Map<String, Object> map : items) {
         RowBeanJournal madAco = acoMap.get(map.get("code").toString());
         //非末级科目不取数
         if (madAco.getELE_IS_LEAF().intValue() != 1) {
            continue;
         }
         //1.由查询条件的值赋值给新条件
         ReportCondition condition = new ReportCondition();
         try {
            // Cloning keeps all other filters of the caller's condition. A clone failure is logged
            // and rethrown as GalException.
            condition = reportCondition.clone();
         } catch (Exception e) {
            log.error("日记账账簿打印查询数据异常", e);
            throw new GalException("日记账账簿打印查询数据异常", e);
         }
         //2.过滤掉  ACO条件
         condition.setQryItems(new ArrayList<>());
         //3.添加查询条件
         ReportQueryItem item = new ReportQueryItem();
         item.setItemDir("dr");
         item.setIsColumn(0);
         item.setIsGradSum(1);
         item.setIsShowCode(1);
         item.setIsShowFullName(1);
         item.setItemPos("column");
         item.setItemType("ACO");
         // The single ACO item carries only this account's map, so the inherited query is limited
         // to that account.
         item.setItems(Arrays.asList(map));
         condition.setQryItems(Arrays.asList(item));
         //4.重置查询条件
         this.setReportCondition(condition);
         //5.查询数据
         List<RowBeanJournal> data = super.getReportData();
         //打印科目
         List<RowBeanJournal> result = new ArrayList<>();
         for (Object o : data) {
            RowBeanJournal rowBeanJournal = (RowBeanJournal) o;
            // Each returned row has its ACO_FULLNAME overwritten with the account code.
            RowBeanUtil.setRowBeanAttribute(rowBeanJournal, "ACO_FULLNAME", madAco.getACO_CODE());
            result.add(rowBeanJournal);
         }
         tableDataList.addAll(result);
      }
      return tableDataList;
   }

   /**
    * Changes items in place, so the list must be mutable. With no selection, every account becomes
    * an item. When exactly one account is selected and it is not a leaf, it is replaced by the
    * accounts whose MAD_CODE01 equals its code. For example, selecting non-leaf "1001" yields the
    * accounts whose MAD_CODE01 is "1001". Any other selection passes through unchanged.
    */
   private void buildItems(List<Map<String, Object>> items, List<RowBeanJournal> acoList, Map<String, RowBeanJournal> acoMap) {
      if (CollectionUtils.isEmpty(items)) {
         acoList.forEach(aco -> {
            Map<String, Object> map1 = new HashMap<>();
            map1.put("code", aco.getACO_CODE());
            map1.put("name", aco.getACO_NAME());
            items.add(map1);
         });
      }
      if (items.size() == 1) {
         String code = items.get(0).get("code").toString();
         RowBeanJournal rowBeanJournal = acoMap.get(code);
         if (rowBeanJournal.getELE_IS_LEAF().intValue() != 1) {
            items.clear();
            for (RowBeanJournal journal : acoList) {
               if (Objects.equals(journal.getMAD_CODE01(), code)) {
                  Map<String, Object> map = new HashMap<>();
                  map.put("code", journal.getACO_CODE());
                  map.put("name", journal.getACO_NAME());
                  items.add(map);
               }
            }
         }
      }
   }
}
