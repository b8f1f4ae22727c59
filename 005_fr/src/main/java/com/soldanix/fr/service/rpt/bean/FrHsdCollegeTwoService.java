/*
 * Builds report rows in two passes over fr_hsd_collect_2. The first pass turns each row into a map
 * keyed by the values of its sbs- and pfs-prefixed code columns, holding that row's sbs and pfs
 * amounts. The second pass reads codes starting with 3 from mad_expeco and, for each code, sums
 * sbs and pfs over every row whose mad_code starts with that code. One list holds both kinds of
 * map: per-row maps first, then one map per code.
 */
package com.soldanix.fr.service.rpt.bean;

import com.soldanix.fr.common.FrTool;
import com.soldanix.fr.dao.rpt.FrDataSourceDao;
import com.soldanix.pub.common.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;

/**
 * 报表数据bean
 * bean类型：service
 *
 */
@Indexed
@Service
public class FrHsdCollegeTwoService {

    private static final Logger log = LoggerFactory.getLogger(FrHsdCollegeTwoService.class);

    @Autowired
    public FrBeanCommonService frBeanCommonService;

    @Autowired
    public FrDataSourceDao frDataSourceDao;

    /**
     * 获取报表数据，并按经济分类编码汇总sbs、pfs
     *
     * @param params 报表参数
     * @return
     */
    public List<Map<String, Object>> getReportData(Map<String, Object> params) {
        String sql = "select * from fr_hsd_collect_2";
        // This call has no try, so a failed query propagates to the caller.
        List<Map<String, Object>> result = frDataSourceDao.querySql(sql);

        // Each row of result adds one map here, even an empty one.
        List<Map<String, Object>> mapLasts = new ArrayList();

        if (FrTool.listMapIsNotEmpty(result)) {
            String sbs = "sbs";
            String pfs = "pfs";
            result.stream().forEach(row -> {
                Map<String, Object> map = new HashMap<>();

                // The keys start as null, so a row with no matching key column is skipped by the
                // checks below; the values start as fresh objects.
                Object sbsKey = null;
                Object sbsValue = new Object();
                Object pfsKey = null;
                Object pfsValue = new Object();

                // Columns are matched in the row map's iteration order, so if several columns
                // share a prefix, the last one seen sets the key. An exact sbs or pfs name is
                // tested before the prefix, so those amount columns are never read as keys.
                for (Map.Entry<String, Object> entry : row.entrySet()) {
                    if (!StringUtil.isNotEmpty(entry.getKey())) {
                        continue;
                    }
                    if (entry.getKey().equals(sbs)) {
                        sbsValue = entry.getValue();
                        continue;
                    } else if (entry.getKey().startsWith(sbs)) {
                        sbsKey = entry.getValue();
                        continue;
                    }
                    if (entry.getKey().equals(pfs)) {
                        pfsValue = entry.getValue();
                        continue;
                    } else if (entry.getKey().startsWith(pfs)) {
                        pfsKey = entry.getValue();
                        continue;
                    }


                }
                // Example: sbs_code 30101, sbs 12, pfs_code 30102, pfs 7 gives {30101=12,
                // 30102=7}. If both codes were 30101, the pfs amount would overwrite the sbs one.
                if (!StringUtil.isEmpty(sbsKey)) {
                    map.put(sbsKey.toString(), sbsValue);
                }
                if (!StringUtil.isEmpty(pfsKey)) {
                    map.put(pfsKey.toString(), pfsValue);
                }

                mapLasts.add(map);

            });
        }
        if (FrTool.listMapIsNotEmpty(mapLasts)) {
            String madSql = "select mad_code,mad_name from mad_expeco where agy_code = '001' and fiscal = 2020 and is_leaf <> 1 and mad_code LIKE '3%'";

            // Only codes returned here get a summary map.
            List<Map<String, Object>> madCodeList = frDataSourceDao.querySql(madSql);
            if (FrTool.listMapIsNotEmpty(madCodeList)) {
                madCodeList.stream().forEach(madRow -> {

                    Map<String, Object> map = new HashMap<>();
                    // A null mad_code becomes the empty string, which as a prefix matches every
                    // row of result.
                    String madCode = StringUtil.nvl(madRow.get("mad_code"), "");
                    // Prefix matching lets a parent code collect its descendants: code 301 picks
                    // rows 30101 and 30102.
                    List<Map<String, Object>> collects = result.stream().filter(item -> StringUtil.nvl(item.get("mad_code"), "").startsWith(madCode)).collect(Collectors.toList());

                    if (FrTool.listMapIsNotEmpty(collects)) {
                        // sbs
                        BigDecimal sbs = collects.stream()
                                .map(item -> {
                                    BigDecimal bigDecimal = BigDecimal.valueOf(0.0);
                                    try {
                                        // A missing sbs counts as 0, and a value that fails to
                                        // parse becomes 0 through the catch. The return in finally
                                        // yields bigDecimal however the try ends. Example: sbs
                                        // values 10 and abc sum to 10.
                                        bigDecimal = new BigDecimal(StringUtil.nvl(item.get("sbs"), "0"));
                                    } catch (Exception e) {
                                        bigDecimal = BigDecimal.valueOf(0.0);

                                    } finally {
                                        return bigDecimal;
                                    }
                                })
                                .reduce(BigDecimal.ZERO, BigDecimal::add);
                        // The key is the code with sbs appended, for example 301sbs.
                        map.put(madCode.concat("sbs"), sbs);

                        //pfs
                        BigDecimal pfs = collects.stream()
                                .map(item -> {
                                    BigDecimal bigDecimal = BigDecimal.valueOf(0.0);
                                    try {
                                        bigDecimal = new BigDecimal(StringUtil.nvl(item.get("pfs"), "0"));
                                    } catch (Exception e) {
                                        bigDecimal = BigDecimal.valueOf(0.0);

                                    } finally {
                                        return bigDecimal;
                                    }
                                })
                                .reduce(BigDecimal.ZERO, BigDecimal::add);
                        map.put(madCode.concat("pfs"), pfs);
                    } else {
                        // With no matching rows, the zeros are stored as the String 0, not as
                        // BigDecimal, so readers of these maps can see either type.
                        map.put(madCode.concat("sbs"), "0");
                        map.put(madCode.concat("pfs"), "0");
                    }
                    mapLasts.add(map);
                });
            }

        }

        return mapLasts;
    }

}
