/*
 * Builds the rows of the net asset change report table for one report. initReport stores the
 * report id on the query object, calls getNetAssetChange and wraps the rows under "tableList" and
 * "reportId", or logs an operation record when no rows come back. getNetAssetChange first adds
 * header rows, then fills one row per report item. It either copies amounts from saved totals or,
 * when none exist, works them out from each item's field definitions and saves them as new totals.
 * Every row uses a fixed layout sized by FrConstant.NET_ASSET_CHANGE_ARRAY: the item name comes
 * first, then the amount columns, then the item id, row level and total flag.
 */
package com.soldanix.fr.service.host;

import com.soldanix.fr.api.host.IBaseReportService;
import com.soldanix.fr.api.host.INetAssetService;
import com.soldanix.fr.common.FrConstant;
import com.soldanix.fr.dao.host.FrReportDao;
import com.soldanix.fr.dao.host.FrReportItemDao;
import com.soldanix.fr.dao.host.FrReportTotalDao;
import com.soldanix.fr.entity.host.FrReport;
import com.soldanix.fr.entity.host.FrReportItem;
import com.soldanix.fr.entity.host.FrReportTotal;
import com.soldanix.fr.entity.qo.DataSourceQo;
import com.soldanix.pa.security.log.IPtyUserOperLogService;
import com.soldanix.pa.security.log.entity.PtyUserOperLog;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;

/**
 * 资产变动表取数逻辑
 */
@Indexed
@Service
public class NetAssetService implements INetAssetService {
    /**
     * The injected services are shared by every call; the class keeps no per-request state of its
     * own, and all request data travels in the DataSourceQo passed in.
     */
    @Autowired
    FrReportDao frReportDao;
    @Autowired
    CommonMethodService commonMethodService;
    @Autowired
    FrReportTotalDao frReportTotalDao;
    @Autowired
    FrReportItemDao frReportItemDao;
    @Autowired
    IBaseReportService iBaseReportService;
    @Autowired
    DataSourceService dataSourceService;
    @Autowired
    IPtyUserOperLogService operLogService;

    /**
     * Returns an empty map for a null report. It also returns an empty map when the row list is
     * empty, for example after the early return in getNetAssetChange when no totals can be found
     * at all; in that case an operation log entry is written and neither "tableList" nor
     * "reportId" is set.
     */
    @Override
    public Map<String, Object> initReport(DataSourceQo dataSourceQo, FrReport resultReport) throws Exception {
        Map<String, Object> resultMap = new HashMap<>();
        if (resultReport != null) {
            // The report id is written onto the shared query object before the rows are built,
            // because getNetAssetChange and the DAO calls it makes receive only dataSourceQo for
            // filtering.
            dataSourceQo.setReportId(resultReport.getReportId());
            List<Map<String, Object>> netAssetChange = getNetAssetChange(resultReport, dataSourceQo);
            if (netAssetChange.size()==0){
                PtyUserOperLog ptyUserOperLog = PtyUserOperLog.create("FR", "initReport","资产变动表初始化","政府会计报表页面初始化报表", "政府会计报表页面",null);
                ptyUserOperLog.setRemark("报表数据项为空");
                operLogService.inserOperLog(ptyUserOperLog);
                return resultMap;
            }
            resultMap.put("tableList", netAssetChange);
            resultMap.put("reportId", resultReport.getReportId());
        }
        return resultMap;
    }

    /**
     * Rolls back on any exception, including the RuntimeException thrown when a reflective field
     * read fails, so the batch insert of newly computed totals is not kept half done.
     */
    @Transactional(rollbackFor = Exception.class)
    public List<Map<String, Object>> getNetAssetChange(FrReport frReport, DataSourceQo dataSourceQo) {
        List<Map<String, Object>> resultMap = new ArrayList<>();
        // Header rows are appended first, so the data rows always follow them in the returned
        // list.
        commonMethodService.getMultipleHead(resultMap, frReport, dataSourceQo, FrConstant.NET_ASSET_CHANGE_ARRAY);
        List<FrReportTotal> reportTotalList = frReportTotalDao.getReportTotalByPerd(dataSourceQo);
        List<FrReportItem> reportItemList = frReportItemDao.getReportItemByReportId(frReport.getReportId());
        // With no account book filter (null or "*") and no saved totals, the agency-level query is
        // tried as a source of totals. If it is empty too, a fresh empty list is returned and the
        // header rows are dropped.
        if ((dataSourceQo.getAcbCode() == null || dataSourceQo.getAcbCode().equals("*")) && reportTotalList.size() == 0) {
            reportTotalList = commonMethodService.listMapToListBean(iBaseReportService.getAgyLevelQuery(frReport, dataSourceQo), FrReportTotal.class);
            if (reportTotalList.size() == 0) {
                return new ArrayList();
            }
        }
        dataSourceQo.getReportCode();
        dataSourceQo.getIsIncluedCarried();
        // With no report items, only the header rows are returned.
        if (reportItemList.size() > 0) {
            // No saved totals means the amounts are computed from item definitions and persisted.
            // Otherwise the saved totals are shown as they are.
            if (reportTotalList.size() == 0) {
                List<FrReportTotal> frTotals = new ArrayList<>();
                // Built once for all items and passed into every getResultMapByBaseCode call
                // below.
                Map<String, Object> finAllSameAgyAcb = commonMethodService.netAllSameAgyAcb(dataSourceQo, reportItemList, FrConstant.NET_ASSET_CHANGE_ARRAY);
                for (FrReportItem frReportItem : reportItemList) {
                    // Example layout with an array length of 10: index 0 is the name, 1..6 are
                    // amounts, 7 is the item id, 8 the row level and 9 the total flag. Unset cells
                    // stay "".
                    List<Object> itemDataList = commonMethodService.getFixedLengthList(FrConstant.NET_ASSET_CHANGE_ARRAY.length, "");
                    List<Object> amtValueList = new LinkedList<>();
                    itemDataList.set(0, frReportItem.getItemName());
                    itemDataList.set(FrConstant.NET_ASSET_CHANGE_ARRAY.length - 3, frReportItem.getItemId());
                    itemDataList.set(FrConstant.NET_ASSET_CHANGE_ARRAY.length - 2, frReportItem.getRowLevel());
                    itemDataList.set(FrConstant.NET_ASSET_CHANGE_ARRAY.length - 1, frReportItem.getIsTotal());
                    // Reads field1, field2, ... up to length-4 by reflection, one per amount
                    // column. A field that does not exist throws NoSuchFieldException.
                    for (int i = 1; i < FrConstant.NET_ASSET_CHANGE_ARRAY.length - 3; i++) {
                        BigDecimal.valueOf(0);
                        try {
                            Field field = frReportItem.getClass().getDeclaredField("field" + i);
                            field.setAccessible(true);
                            Object object = field.get(frReportItem);
                            // A null field leaves the cell "" and adds nothing to amtValueList, so
                            // that list can be shorter than the number of amount columns.
                            if (object != null) {
                                // Text containing "sum", "SUM" or "--" is shown as written, and
                                // "0.00" is recorded as its amount. Any other value is treated as
                                // a type-and-code and resolved to a BigDecimal.
                                if (object.toString().contains("sum") || object.toString().contains("SUM") || object.toString().contains("--")) {
                                    itemDataList.set(i, object);
                                    amtValueList.add("0.00");
                                } else {
                                    String typeAndCode = object.toString();
                                    BigDecimal fieldValue = commonMethodService.getResultMapByBaseCode("", typeAndCode, dataSourceQo, dataSourceQo.getReportCode(), dataSourceQo.getIsIncluedCarried(), finAllSameAgyAcb);
                                    itemDataList.set(i, fieldValue);
                                    amtValueList.add(fieldValue);
                                }
                            }
                        } catch (NoSuchFieldException | IllegalArgumentException | IllegalAccessException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e.getMessage());
                        }
                    }
                    // subList(1, size-3) passes exactly the amount columns, leaving out the name
                    // and the three trailing metadata cells.
                    frTotals.add(commonMethodService.getInstacneByData(dataSourceQo, frReportItem, itemDataList.subList(1, itemDataList.size() - 3), amtValueList));
                    resultMap.add(commonMethodService.getNetAssetTypeData(itemDataList, FrConstant.NET_ASSET_CHANGE_ARRAY));
                }
                // Inserted only after every item has been processed, so a failure partway through
                // inserts nothing.
                frReportTotalDao.insertBatch((ArrayList) frTotals);
            } else {
                for (FrReportItem frReportItem : reportItemList) {
                    List<Object> itemTotalDataList = commonMethodService.getFixedLengthList(FrConstant.NET_ASSET_CHANGE_ARRAY.length, "");
                    itemTotalDataList.set(0, frReportItem.getItemName());
                    itemTotalDataList.set(FrConstant.NET_ASSET_CHANGE_ARRAY.length - 3, frReportItem.getItemId());
                    itemTotalDataList.set(FrConstant.NET_ASSET_CHANGE_ARRAY.length - 2, frReportItem.getRowLevel());
                    itemTotalDataList.set(FrConstant.NET_ASSET_CHANGE_ARRAY.length - 1, frReportItem.getIsTotal());
                    FrReportTotal currentTotal = null;
                    // Linear search; the first saved total whose item id matches is used.
                    for (FrReportTotal frReportTotal : reportTotalList) {
                        if (frReportTotal.getItemId().equals(frReportItem.getItemId())) {
                            currentTotal = frReportTotal;
                            break;
                        }
                    }
                    // An item with no matching total keeps "" in all its amount cells.
                    if (currentTotal != null) {
                        for (int i = 1; i < FrConstant.NET_ASSET_CHANGE_ARRAY.length - 3; i++) {
                            try {
                                Field field = currentTotal.getClass().getDeclaredField("field" + i);
                                field.setAccessible(true);
                                // Copies the stored value as is, with no number conversion.
                                itemTotalDataList.set(i, field.get(currentTotal));
                            } catch (NoSuchFieldException | IllegalAccessException e) {
                                e.printStackTrace();
                                throw new RuntimeException(e.getMessage());
                            }
                        }
                    }
                    resultMap.add(commonMethodService.getNetAssetTypeData(itemTotalDataList, FrConstant.NET_ASSET_CHANGE_ARRAY));
                }
            }
        }
        return resultMap;
    }
}
