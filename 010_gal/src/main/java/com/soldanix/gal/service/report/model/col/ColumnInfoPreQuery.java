/*
 * Produces the column list for the query-condition step: a code column for each query item placed
 * on the report's rows or columns, in item order. Unlike the other layouts, no row-type column is
 * added, and items with any other position contribute nothing.
 */
package com.soldanix.gal.service.report.model.col;

import com.soldanix.gal.entity.report.ReportCondition;
import com.soldanix.gal.entity.report.ReportQueryItem;
import com.soldanix.gal.service.report.model.TableColumnInfo;

import java.util.ArrayList;

import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

/**
 * -查询条件
 */
public class ColumnInfoPreQuery extends AbstractColumnInfo {
  
      public ColumnInfoPreQuery(ReportCondition condition) {
           super(condition);
       }
    
    
    
    @Override
    public ArrayList<TableColumnInfo> getColumnInfo() {
        ArrayList<TableColumnInfo> columns = new ArrayList<TableColumnInfo>();
         
        columns.addAll(getGroupColumns());
        
        return columns;
    }

    /**
     * 获取位于行或列上的查询项对应的 _CODE 列
     */
    protected ArrayList<TableColumnInfo> getGroupColumns()
    {
        ArrayList<TableColumnInfo> groupColumns = new ArrayList<TableColumnInfo>();
        // CollectionUtils.isEmpty treats a null list and an empty list alike, and both give an
        // empty result.
        if(!CollectionUtils.isEmpty(condition.getQryItems()))
        {
            int size = condition.getQryItems().size();
            
            for(int idx = 0; idx < size; idx++)
            {
                ReportQueryItem qryItem = condition.getQryItems().get(idx);
                // Items whose position is null, empty or any other value are skipped; the match is
                // case-sensitive, so "Row" does not count.
                if(!ObjectUtils.isEmpty(qryItem.getItemPos()) && 
                        ("row".equals(qryItem.getItemPos()) || "column".equals(qryItem.getItemPos())) )
                {
                    //将信息项整理成_CODE的形式
                    String qryItemType = qryItem.getItemType();
                    String codeColumn = qryItemType + "_CODE";
                    // The header equals the field name; for example, item type ACO gives both
                    // field and header ACO_CODE.
                    groupColumns.add(createTextColunmInfo(codeColumn, codeColumn));
                }
            }
        }
        
        return groupColumns;
    }
}
