/*
 * Rebuilds each row's full name path for one table. updateFNameByTable reads the task parameters
 * and loads the fiscal year's rows. groupByAgyToUpdateFName splits them by agency, division and
 * tenant, and updateByAgyCommList indexes each group by madCode. updateFname walks every row's
 * parent chain through getCommon, joins the names root-first with slashes, and keeps only rows
 * whose stored madFname differs. updateMadCommonFName then writes those rows back one by one.
 */
package com.soldanix.mad.task;

import com.soldanix.mad.common.entity.MadCommon;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.soldanix.mad.api.IMadCommonService;
import org.soldanix.mad.api.IUpdateFNameJobService;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Indexed;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;
import org.springframework.util.ObjectUtils;

@Service
@Indexed
public class UpdateFNameJobService implements IUpdateFNameJobService {

    @Autowired
    private IMadCommonService madCommonService;

    @Override
    public void updateFNameByTable(String taskParam, Integer fiscal) {
        // Reads the keys table, agyCode and atomCode from taskParam; when table is empty, nothing
        // is loaded or written.
        Map<String, String> paramMap = MadJobUtil.getParamMap(taskParam);
        String table = paramMap.get("table");
        String agyCode = paramMap.get("agyCode");
        String atomCode = paramMap.get("atomCode");
        boolean isUpdate = false;

        if (!ObjectUtils.isEmpty(table)) {
            table = table.toUpperCase();
            // The table name is upper-cased first, so "mad_ext_data" also matches here. That table
            // is processed only when atomCode is given; any other non-empty table is always
            // processed.
            if ("MAD_EXT_DATA".equals(table)) {
                if (!ObjectUtils.isEmpty(atomCode)) {
                    isUpdate = true;
                }
            } else {
                isUpdate = true;
            }

            if (isUpdate) {
                MadCommon comm = new MadCommon();
                comm.setFiscal(fiscal);
                comm.setAgyCode(agyCode);
                comm.setTable(table);
                comm.setAtomCode(atomCode);
                // The fiscal year, agency, table and atom code set on the probe object are passed
                // to the select as its criteria.
                List<MadCommon> commList = madCommonService.select(comm);
                // Rows are split per agency, division and tenant (also for a given agyCode), so
                // parents are only looked up among rows of the same group.
                this.groupByAgyToUpdateFName(table, atomCode, commList);
            }
        }
    }

    private void groupByAgyToUpdateFName(String table, String atomCode, List<MadCommon> commList){
        //1.按agy、区划、租户分组
        Map<String, List<MadCommon>> groupByAgyCommons = commList.stream()
                .collect(Collectors.groupingBy(m -> m.getAgyCode() + "|" + m.getMofDivCode() + "|" + m.getTenantId()));
        //2.更新单个部门
        if (!CollectionUtils.isEmpty(groupByAgyCommons)) {
            Set<String> keySet = groupByAgyCommons.keySet();
            Iterator<String> keyIt = keySet.iterator();
            while (keyIt.hasNext()) {
                // Despite its name, this holds the composite key "agyCode|mofDivCode|tenantId",
                // such as "001|110000|7", not a bare agency code.
                String agyCode = keyIt.next();
                List<MadCommon> agyCommList = groupByAgyCommons.get(agyCode);
                this.updateByAgyCommList(table, atomCode, agyCommList);
            }
        }
    }

    private void updateByAgyCommList(String table, String atomCode, List<MadCommon> agyCommList) {
        // A duplicate madCode within one group makes toMap throw IllegalStateException, which
        // stops the whole job.
        Map<String, MadCommon> map = agyCommList.stream().collect(Collectors.toMap(MadCommon::getMadCode, m -> m));
        Map<String, String> parentMap = agyCommList.stream().filter(m -> !ObjectUtils.isEmpty(m.getParentCode()))
                .collect(Collectors.toMap(MadCommon::getMadCode, m -> m.getParentCode()));
        this.updateFname(table, atomCode, agyCommList, parentMap, map);
    }

    private void updateFname(String table, String atomCode, List<MadCommon> commList,
                             Map<String, String> parentMap, Map<String, MadCommon> map) {
        List<MadCommon> updateList = new ArrayList<>();
        for (MadCommon comm : commList) {
            List<String> names = new ArrayList<>();
            String parentCode = comm.getParentCode();
            // The row's own name goes first; getCommon then appends its ancestors, nearest first,
            // so the list runs leaf to root.
            names.add(comm.getMadName());
            if (!ObjectUtils.isEmpty(parentCode)) {
                // 递归获取父节点
                this.getCommon(parentCode, map, names);
            }
            String fname = "";
            if (!CollectionUtils.isEmpty(names)) {
                // The loop prepends each later name, reversing the order: names [C, B, A] give
                // "C", then "B/C", then "A/B/C".
                for (int i = 0; i < names.size(); i++) {
                    String name = names.get(i);
                    if (i == 0) {
                        fname = name;
                    } else {
                        fname = name + "/" + fname;
                    }
                }
            }
            // Falls back to the row's own name when the joined path comes out empty.
            if (ObjectUtils.isEmpty(fname)) {
                fname = comm.getMadName();
            }
            // Rows whose stored path already matches are skipped, so a rerun on unchanged data
            // writes nothing.
            if (!fname.equals(comm.getMadFname())) {
                comm.setTable(table);
                // The atom code is set again on rows of the extension table before they are
                // written.
                if ("MAD_EXT_DATA".equals(table)) {
                    comm.setAtomCode(atomCode);
                }
                comm.setMadFname(fname);
                updateList.add(comm);
            }
        }
        this.updateMadCommonFName(updateList);
    }

    private void updateMadCommonFName(List<MadCommon> updateList) {
        if (!CollectionUtils.isEmpty(updateList)) {
            // Updates run concurrently on the parallel stream's pool, so they finish in no set
            // order.
            updateList.parallelStream().forEach(m -> {
                madCommonService.updateById(m);
            });
        }
    }

    /**
     * Recursion stops at a code missing from the group's map, whether the chain reaches a root or
     * a parent in another group.
     */
    private List<String> getCommon(String madCode, Map<String, MadCommon> map, List<String> names) {
        MadCommon comm = map.get(madCode);
        if (comm != null) {
            names.add(comm.getMadName());
            this.getCommon(comm.getParentCode(), map, names);
        }
        return names;
    }

}
